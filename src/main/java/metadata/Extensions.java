/*
 * Declares protobuf extensions on the Kotlin metadata messages and registers them, so that a parse
 * given the registry decodes these fields. Most are repeated Annotation lists at field 150, one
 * for each message type that can carry annotations. Property also has getter and setter lists and
 * a single compile-time value. Each static field is built in the initializer, and
 * registerAllExtensions must fill a registry before parsing, as MetadataLoader does.
 */
package metadata;

import app.items.Settings;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

public abstract class Extensions {

    /**
     * Singular int32 field 151 on the package message (its name id); reads as 0 when absent.
     */
    public static final GeneratedMessageLite.GeneratedExtension packageFqName = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Package.getDefaultInstance(), 0, null, null, 151, WireFormat.FieldType.INT32, Integer.class);

    /**
     * Field number 150 can repeat across these fields because an extension number only has to be
     * unique within the message it extends.
     */
    public static final GeneratedMessageLite.GeneratedExtension classAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension settingsAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension functionAnnotation;

    public static final GeneratedMessageLite.GeneratedExtension propertyAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension propertyGetterAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension propertySetterAnnotation;

    public static final GeneratedMessageLite.GeneratedExtension compileTimeValueAnnotation;

    public static final GeneratedMessageLite.GeneratedExtension typeAnnotation;

    public static final GeneratedMessageLite.GeneratedExtension typeParameterAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension valueParameterAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension enumEntryAnnotation;

    static {
        // The default instances serve only as type descriptors: the message being extended and the
        // prototype for each element.
        ProtoBuf.Class classProto = ProtoBuf.Class.getDefaultInstance();
        ProtoBuf.Annotation annotationProto = ProtoBuf.Annotation.getDefaultInstance();
        WireFormat.FieldType messageKind = WireFormat.FieldType.MESSAGE;
        // false is the isPacked flag; protobuf packs only scalar types, so message lists are never
        // packed.
        classAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(classProto, annotationProto, null, 150, messageKind, false, ProtoBuf.Annotation.class);

        // Settings is an app message rather than a Kotlin metadata type, yet it takes the same
        // annotation list at field 150.
        settingsAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(Settings.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, messageKind, false, ProtoBuf.Annotation.class);
        functionAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Function.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, messageKind, false, ProtoBuf.Annotation.class);
        propertyAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, messageKind, false, ProtoBuf.Annotation.class);
        // ProtoBuf.Property already uses 150 and 151, so the getter and setter take 152 and 153. All
        // four must stay distinct on that message.
        propertyGetterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 152, messageKind, false, ProtoBuf.Annotation.class);
        propertySetterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 153, messageKind, false, ProtoBuf.Annotation.class);

        // A singular message extension at 151 on Property with the empty Value as its default, so
        // reading it when it is absent returns an empty value rather than null.
        compileTimeValueAnnotation = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), null, 151, messageKind, ProtoBuf.Annotation.Argument.Value.class);
        typeAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Type.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, messageKind, false, ProtoBuf.Annotation.class);

        typeParameterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.TypeParameter.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, messageKind, false, ProtoBuf.Annotation.class);
        valueParameterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.ValueParameter.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, messageKind, false, ProtoBuf.Annotation.class);
        enumEntryAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.EnumEntry.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, messageKind, false, ProtoBuf.Annotation.class);
    }

    /**
     * Each extension declared above is added once. The order of the calls does not matter, because
     * lookups are keyed by the extended message and the field number. An extension that is left
     * out is not decoded as that extension by a parse using this registry.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
        registry.add(packageFqName);

        registry.add(classAnnotation);
        registry.add(settingsAnnotation);
        registry.add(functionAnnotation);

        registry.add(propertyAnnotation);
        registry.add(propertyGetterAnnotation);
        registry.add(propertySetterAnnotation);

        registry.add(compileTimeValueAnnotation);

        registry.add(typeAnnotation);
        registry.add(typeParameterAnnotation);
        registry.add(valueParameterAnnotation);
        registry.add(enumEntryAnnotation);
    }
}
