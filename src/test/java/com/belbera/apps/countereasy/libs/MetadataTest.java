/*
 * Builds protobuf bytes by hand with the Kotlin-internal protobuf runtime and checks that the
 * metadata loader and the Settings and ItemList messages parse and re-serialize them. in() and
 * bytes() run a Writer against a CodedOutputStream. registry() registers every extension in
 * Extensions so extension fields are parsed instead of skipped. read() puts a header of four
 * big-endian ints in front of a package fragment. Tests compare parsed fields and byte-for-byte
 * round trips.
 */
package com.belbera.apps.countereasy.libs;

import static org.junit.Assert.*;

import app.items.ItemList;
import app.items.Settings;

import java.io.*;
import java.util.*;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.*;

import metadata.Extensions;
import metadata.MetadataLoader;

import org.junit.Test;

public class MetadataTest {
  interface Writer { void write(CodedOutputStream out) throws IOException; }

  private static InputStream in(Writer writer) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // 64 is the output buffer size. flush() is needed before the bytes are taken, or buffered
    // output would be missing.
    CodedOutputStream out = CodedOutputStream.newInstance(bytes, 64);
    writer.write(out);
    out.flush();
    return new ByteArrayInputStream(bytes.toByteArray());
  }

  private static byte[] bytes(Writer writer) throws IOException { return in(writer).readAllBytes(); }

  private static ExtensionRegistryLite registry() {
    ExtensionRegistryLite registry = ExtensionRegistryLite.newInstance();
    Extensions.registerAllExtensions(registry);
    return registry;
  }

  private static Pair read(int patch) throws IOException {
    // A package fragment whose package carries the value 5 in the packageFqName extension.
    ProtoBuf.Package pkg = ProtoBuf.Package.newBuilder().setExtension(Extensions.packageFqName, 5).build();
    byte[] fragment = ProtoBuf.PackageFragment.newBuilder().mergePackage(pkg).build().toByteArray();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream data = new DataOutputStream(bytes);
    // DataOutputStream writes each int as four big-endian bytes. The version string read back,
    // such as "1.0.7", is built from the last three ints.
    for (int v : new int[] {3, 1, 0, patch}) data.writeInt(v);
    data.write(fragment);
    return MetadataLoader.readMetadata(new ByteArrayInputStream(bytes.toByteArray()));
  }

  @Test
  public void metadataLoaderReadsVersionThenPackageWhenNewEnough() throws IOException {
    // At patch 7 the fragment is parsed and its extension value 5 survives.
    Pair pair = read(7);
    assertEquals("1.0.7", pair.getSecond().toString());
    assertEquals(5, ((ProtoBuf.PackageFragment) pair.getFirst()).getPackage().getExtension(Extensions.packageFqName));
    // At patch 6 only the version is returned and the fragment is null, so the package is read
    // only from 1.0.7 on.
    pair = read(6);
    assertNull(pair.getFirst());
    assertEquals("1.0.6", pair.getSecond().toString());
  }

  private static Writer settings(boolean packed) {
    return out -> {
      // Field 1 is an int32, field 2 an embedded message, field 31 a repeated int written either
      // packed or unpacked, and field 150 an extension message.
      out.writeInt32(1, 3);
      out.writeMessage(2, ProtoBuf.ValueParameter.newBuilder().setName(7).build());
      if (packed) {
        // Wire type 2 marks the packed form. The first varint, 2, is the byte length, so the
        // values are 4 and 5.
        out.writeTag(31, 2);
        for (int v : new int[] {2, 4, 5}) out.writeRawVarint32(v);
      } else {
        out.writeInt32(31, 4);
        out.writeInt32(31, 5);
      }
      out.writeMessage(150, ProtoBuf.Annotation.newBuilder().setId(9).build());
    };
  }

  @Test
  public void settingsParsesAndSerializes() throws IOException {
    byte[] unpacked = bytes(settings(false));
    for (boolean packed : new boolean[] {false, true}) {
      Settings s = (Settings) Settings.PARSER.parseFrom(in(settings(packed)), registry());
      assertEquals(3, s.getLevel());
      assertEquals(7, s.getRules(0).getName());
      // Both encodings parse to the same list [4, 5].
      assertEquals(Arrays.asList(4, 5), s.getCodesList());
      assertEquals(9, ((ProtoBuf.Annotation) ((List) s.getExtension(Extensions.settingsAnnotation)).get(0)).getId());
      // Serializing always produces the unpacked form, whichever form was parsed, both directly
      // and through a copied builder.
      assertArrayEquals(unpacked, s.toByteArray());
      assertArrayEquals(unpacked, Settings.newBuilder(s).build().toByteArray());
    }
    // A message with no level field reports 6.
    assertEquals(6, Settings.getDefaultInstance().getLevel());
  }

  @Test
  public void itemListParsesAndSerializes() throws IOException {
    Writer items = out -> {
      // Field 1 written twice parses as two items in order.
      out.writeMessage(1, ProtoBuf.VersionRequirement.newBuilder().setVersion(1).build());
      out.writeMessage(1, ProtoBuf.VersionRequirement.newBuilder().setVersion(2).build());
    };
    ItemList list = (ItemList) ItemList.parser.parseFrom(in(items), registry());
    assertEquals(2, list.getItemsCount());
    assertEquals(2, ((ProtoBuf.VersionRequirement) list.getItemsList().get(1)).getVersion());
    // The parsed list re-serializes to exactly the input bytes, both directly and through
    // newBuilderFrom.
    assertArrayEquals(bytes(items), list.toByteArray());
    assertArrayEquals(bytes(items), ItemList.newBuilderFrom(list).build().toByteArray());
  }
}
