/*
 * Null checks that return the argument; they differ only in whether a NullPointerException or a
 * plain RuntimeException is thrown.
 */
package d.c.b.util;

public class ObjectUtils {

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) throw new NullPointerException(message);
        return obj;
    }

    public static <T> T requireNonNullRuntime(T obj, String message) {
        if (obj == null) throw new RuntimeException(message);
        return obj;
    }
}
