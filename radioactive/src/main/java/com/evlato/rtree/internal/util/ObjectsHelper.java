/*
 * Static helper with an exact-class cast; the private constructor blocks instances, and a
 * package-level method calls it.
 */
package com.evlato.rtree.internal.util;

public final class ObjectsHelper {

    private ObjectsHelper() {
        // prevent instantiation
    }

    static void instantiateForTestCoveragePurposesOnly() {
        new ObjectsHelper();
    }

    @SuppressWarnings({ "unchecked", "checkstyle:HiddenField" })
    public static <T> T asClass(Object o, Class<T> cls) {
        if (o == null) {
            return null;
        } else {
            // The match is exact, so an instance of a subclass of cls returns null instead of
            // being cast.
            if (o.getClass() != cls) {
                return null;
            } else {
                return (T) o;
            }
        }
    }
}
