/*
 * Holds a list of length-delimited messages stored under field number 1 and reads and writes it in
 * protobuf wire format, keeping any other fields as raw bytes that are written back unchanged.
 * Parsing goes from the static parser into the stream constructor. Building goes through
 * ItemListBuilder, which gathers items by merging other lists or parsed input and hands its list
 * to a new ItemList in buildPartial(). getSerializedSize() caches its total, and writeTo() calls
 * it before writing. One shared default instance holds the empty list, and merging it does
 * nothing.
 */
package app.items;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.AbstractMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.AbstractParser;
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder;
import kotlin.reflect.jvm.internal.impl.protobuf.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemList extends GeneratedMessageLite implements MessageLiteOrBuilder {
  /**
   * Shared empty message built in the static block; mergeFromItemList() compares against it by
   * identity to skip work.
   */
  private static final ItemList defaultInstance;
  /**
   * Every parsePartialFrom() call runs the stream constructor, so a parse error carries the partly
   * filled message.
   */
  public static Parser parser = new AbstractParser() {
    @Override
    public ItemList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new ItemList(input, extensionRegistry);
    }
  };
  /**
   * -1 means not yet computed. getSerializedSize() fills it once, which is valid because a finished message's
   * fields no longer change.
   */
  private int memoizedSerializedSize = -1;
  /**
   * -1 unknown, 0 false, 1 true; see isInitialized().
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Raw bytes of every field other than field 1, in read order; writeTo() appends them after the
   * items and getSerializedSize() counts them.
   */
  private final ByteString unknownFields;
  /**
   * Empty by default and unmodifiable once construction ends; the builder may share this same list
   * object rather than a copy.
   */
  private List items_;

  /**
   * Used by buildPartial(), which assigns items_ after this runs, so only the builder's unknown
   * bytes are taken here.
   */
  private ItemList(GeneratedMessageLite.Builder builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Only the default instance uses this; the flag is not read.
   */
  private ItemList(boolean noInit) { this.unknownFields = ByteString.EMPTY; }

  static {
    defaultInstance = new ItemList(true);
    defaultInstance.initFields();
  }

  public static ItemList getDefaultInstance() {
    return defaultInstance;
  }

  public static ItemListBuilder newBuilder() {
    return ItemListBuilder.create();
  }

  private ItemList(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
  {
    initFields();
    // Bit 0x1 records whether a private ArrayList exists yet, so the first item replaces the
    // shared empty list and later items append to it.
    int mutable_bitField0_ = 0;
    ByteString.Output unknownFields =
        ByteString.newOutput();
    CodedOutputStream unknownFieldsCodedOutput =
        CodedOutputStream.newInstance(unknownFields, 1);
    boolean done = false;
    try {
      while (!done) {
        // Tag 0 ends the loop, and so does a false return from parseUnknownField() for any tag not matched below.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default:
            if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag))
            {
              done = true;
            }
            break;
          // field 1, length-delimited: one item
          case 10:
            // With three items in the input, the list is created on the first and the bit stays
            // set for the other two.
            if ((mutable_bitField0_ & 0x1) != 1) {
              this.items_ = new ArrayList();
              mutable_bitField0_ |= 1;
            }
            this.items_.add(input.readMessage(ProtoBuf.VersionRequirement.PARSER, extensionRegistry));
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaching this lets the builder's mergeFrom() still merge whatever items were read before
      // the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Other I/O errors are wrapped the same way, so callers see one exception type.
      throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on success and failure alike, so the stored list is read-only even for a partial
      // message; with no items it stays the empty list from initFields().
      if ((mutable_bitField0_ & 0x1) == 1) this.items_ = Collections.unmodifiableList(this.items_);
      try {
        // A flush error is ignored, and whatever was buffered becomes the unknown bytes.
        unknownFieldsCodedOutput.flush();
      } catch (IOException e) {
      } finally {
        // unknownFields here is the local output declared above, which shadows the field; this
        // assigns the final field.
        this.unknownFields = unknownFields.toByteString();
      }
      makeExtensionsImmutable();
    }
  }

  /**
   * Sets the empty default before parsing and for the default instance.
   */
  private void initFields() { this.items_ = Collections.emptyList(); }

  /**
   * Returns the stored list itself, which is unmodifiable after parsing or building.
   */
  public List getItemsList() { return this.items_; }

  public int getItemsCount() { return this.items_.size(); }
  @Override
  public ItemList getDefaultInstanceForType() { return defaultInstance; }
  @Override
  public final boolean isInitialized() {
    // No field is required: the cache starts at -1, the first call stores 1, and the call returns
    // true.
    byte isInitialized = this.memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    this.memoizedIsInitialized = 1; return true;
  }
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Fills memoizedSerializedSize before writing; the return value is not needed.
    getSerializedSize();
    // Each item is written as field 1 with a length prefix, in list order.
    for (int i = 0; i < this.items_.size(); i++)
      output.writeMessage(1, (MessageLite)this.items_.get(i));
    output.writeRawBytes(this.unknownFields);
  }
  @Override
  public int getSerializedSize() {
    int size = this.memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < this.items_.size(); i++) {
      // Each item costs its tag, its length varint and its body: a 5-byte item takes 1 + 1 + 5 = 7
      // bytes, since tag 10 and length 5 each fit in one byte.
      size += CodedOutputStream
        .computeMessageSize(1, (MessageLite)this.items_.get(i));
    }
    size += this.unknownFields.size();
    this.memoizedSerializedSize = size;
    return size;
  }
  @Override
  public ItemListBuilder newBuilderForType() { return newBuilder(); } 
  @Override
  public ItemListBuilder toBuilder() { return newBuilderFrom(this); }

  /**
   * A fresh builder takes the prototype's items and unknown bytes; the list object is shared until
   * the builder needs to add to it.
   */
  public static ItemListBuilder newBuilderFrom(ItemList prototype) {
    return newBuilder().mergeFromItemList(prototype);
  }

  /**
   * Collects items for a new ItemList. When bit 0x1 of bitField0_ is set, items_ is a private
   * ArrayList this builder may change; when clear, items_ may be shared with a message and is
   * copied before any change.
   */
  public static final class ItemListBuilder extends GeneratedMessageLite.Builder
    implements MessageLiteOrBuilder
  {
    private int bitField0_;
    private List items_ = Collections.emptyList();
    /**
     * Copy on write: the first change after sharing copies the list, so messages that hold the old
     * list do not see it.
     */
    private void ensureItemsMutable() {
      if ((this.bitField0_ & 0x1) != 1) {
        this.items_ = new ArrayList(this.items_);
        this.bitField0_ |= 1;
      }
    }

    private static ItemListBuilder create() {
      return new ItemListBuilder();
    }

    private ItemListBuilder() {
      initFields();
    }

    private void initFields() {
    }

    @Override
    public ItemListBuilder clone() {
      // Builds a message from the current state and merges it into a new builder, so both builders
      // share the list until one of them changes it.
      return create().mergeFromItemList(buildPartial());
    }

    @Override
    public ItemList getDefaultInstanceForType() { return ItemList.getDefaultInstance(); }

    @Override
    public final boolean isInitialized() { return true; }

    @Override
    public ItemList build() {
      // result.isInitialized() returns true here, so build() gives the same result as
      // buildPartial().
      ItemList result = buildPartial();
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    public ItemList buildPartial() {
      // Freezing the list and clearing bit 0x1 means a later change in this builder copies the
      // list instead of altering the one the new message holds.
      ItemList result = new ItemList(this);
      if ((this.bitField0_ & 0x1) == 1) {
        this.items_ = Collections.unmodifiableList(this.items_);
        this.bitField0_ &= -2;
      }
      result.items_ = this.items_;
      return result;
    }

    public ItemListBuilder mergeFromItemList(ItemList other) {
      // Identity test; merging the shared default adds nothing.
      if (other == ItemList.getDefaultInstance()) return this;
      if (!other.items_.isEmpty()) {
        // An empty builder takes the other list object without copying and clears the bit, so a
        // later add copies first; otherwise items are appended, so lists of 2 and 3 items give 5
        // in order.
        if (this.items_.isEmpty()) {
          this.items_ = other.items_;
          this.bitField0_ &= -2;
        } else {
          ensureItemsMutable();
          this.items_.addAll(other.items_);
        }
      }
      // The other message's unknown bytes go after this builder's own.
      setUnknownFields(getUnknownFields().concat(other.unknownFields));

      return this;
    }

    @Override
    public ItemListBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
      // If parsing fails, the items read so far are still merged in the finally block before the
      // exception is rethrown.
      ItemList parsedMessage = null;
      try {
        parsedMessage = 
          (ItemList)ItemList.parser.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (ItemList)e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) mergeFromItemList(parsedMessage);
      }

      return this;
    }
    @Override
    public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
      // A message that is not an ItemList fails the cast with ClassCastException.
      return mergeFromItemList((ItemList)other);
    }
  }
}
