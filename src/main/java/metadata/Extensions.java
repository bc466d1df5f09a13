package metadata;

import app.items.AnnotationProto;
import app.items.ClassProto;
import app.items.ConstructorProto;
import app.items.EnumEntryProto;
import app.items.FunctionProto;
import app.items.PropertyProto;
import app.items.Settings;
import app.items.TypeParameterProto;
import app.items.TypeProto;
import app.items.ValueParameterProto;

import protobuf.ExtensionRegistryLite;
import protobuf.GeneratedMessageLite;
import protobuf.WireFormat;

/**
 * Protobuf extensions on the metadata messages. parseFrom decodes them only if
 * registerAllExtensions has added them to the registry it gets.
 */
public abstract class Extensions {

    /**
     * Singular int32 field 151 on ConstructorProto; reads as 0 when absent.
     */
    public static final GeneratedMessageLite.GeneratedExtension intExtension = GeneratedMessageLite.newSingularGeneratedExtension(ConstructorProto.getDefaultInstance(), 0, null, null, 151, WireFormat.FieldType.INT32, Integer.class);

    public static final GeneratedMessageLite.GeneratedExtension classAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension packageAnnotation;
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
        ClassProto classProto = ClassProto.getDefaultInstance();
        AnnotationProto annotationProto = AnnotationProto.getDefaultInstance();
        WireFormat.FieldType messageKind = WireFormat.FieldType.MESSAGE;
        // Field numbers need only be unique within each extended message, so 150 recurs across
        // different protos. The false is isPacked; repeated message fields are never packed.
        classAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(classProto, annotationProto, null, 150, messageKind, false, AnnotationProto.class);

        packageAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(Settings.getDefaultInstance(), AnnotationProto.getDefaultInstance(), null, 150, messageKind, false, AnnotationProto.class);
        functionAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(FunctionProto.getDefaultInstance(), AnnotationProto.getDefaultInstance(), null, 150, messageKind, false, AnnotationProto.class);
        propertyAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(PropertyProto.getDefaultInstance(), AnnotationProto.getDefaultInstance(), null, 150, messageKind, false, AnnotationProto.class);
        // PropertyProto already uses 150 and 151, so the getter and setter take 152 and 153. All
        // four must stay distinct on that message.
        propertyGetterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(PropertyProto.getDefaultInstance(), AnnotationProto.getDefaultInstance(), null, 152, messageKind, false, AnnotationProto.class);
        propertySetterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(PropertyProto.getDefaultInstance(), AnnotationProto.getDefaultInstance(), null, 153, messageKind, false, AnnotationProto.class);

        // Singular, with the default Value instance as its default, so an absent field reads as an
        // empty Value rather than null.
        compileTimeValueAnnotation = GeneratedMessageLite.newSingularGeneratedExtension(PropertyProto.getDefaultInstance(), AnnotationProto.Argument.Value.getDefaultInstance(), AnnotationProto.Argument.Value.getDefaultInstance(), null, 151, messageKind, AnnotationProto.Argument.Value.class);
        typeAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(TypeProto.getDefaultInstance(), AnnotationProto.getDefaultInstance(), null, 150, messageKind, false, AnnotationProto.class);

        typeParameterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(TypeParameterProto.getDefaultInstance(), AnnotationProto.getDefaultInstance(), null, 150, messageKind, false, AnnotationProto.class);
        valueParameterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ValueParameterProto.getDefaultInstance(), AnnotationProto.getDefaultInstance(), null, 150, messageKind, false, AnnotationProto.class);
        enumEntryAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(EnumEntryProto.getDefaultInstance(), AnnotationProto.getDefaultInstance(), null, 150, messageKind, false, AnnotationProto.class);
    }

    /**
     * Every extension declared above must be added here, or its field is not decoded as that
     * extension.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
        registry.add(intExtension);

        registry.add(classAnnotation);
        registry.add(packageAnnotation);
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
