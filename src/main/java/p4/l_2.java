package p4;

import kotlin.jvm.internal.Intrinsics;

/** Hands the Kotlin null checks the Java code calls on to kotlin.jvm.internal.Intrinsics. */
public final class l_2 {

    private l_2() {
    }

    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void p(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
