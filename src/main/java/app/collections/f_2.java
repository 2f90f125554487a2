/*
 * Wraps two Kotlin Intrinsics calls: one raises the null-parameter error for a given name, the
 * other compares two objects with null-aware equality.
 */
package app.collections;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null and equality checks that the models, requests and players share.
 */
public final class f_2 {

    /**
     * Always throws: reports that the parameter of this name was null.
     */
    public static void a(String name) {
        Intrinsics.checkNotNullParameter(null, name);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
