package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/*
 * Null-safe helpers for the equals/hashCode methods of the target model classes.
 */
public final class ObjectUtils {

    /** Relative tolerance used by {@link #equalsDouble(Double, Double)}. */
    public static final double DOUBLE_TOLERANCE = 1.0E-9;

    private ObjectUtils() {
    }

    /** True when both are null, or both are non-null and equal. */
    public static boolean equals(Object o1, Object o2) {
        if (o1 == o2) {
            return true;
        }
        if (o1 == null || o2 == null) {
            return false;
        }
        if (o1.getClass().isArray() && o2.getClass().isArray()) {
            return Arrays.deepEquals(new Object[] { o1 }, new Object[] { o2 });
        }
        return o1.equals(o2);
    }

    /**
     * Compares two doubles with a tolerance relative to their magnitude; two nulls are equal,
     * a null and a value are not, and two NaNs are equal.
     */
    public static boolean equalsDouble(Double d1, Double d2) {
        if (d1 == d2) {
            return true;
        }
        if (d1 == null || d2 == null) {
            return false;
        }
        double a = d1.doubleValue();
        double b = d2.doubleValue();
        if (Double.isNaN(a) || Double.isNaN(b)) {
            return Double.isNaN(a) && Double.isNaN(b);
        }
        if (a == b) {
            return true;
        }
        if (Double.isInfinite(a) || Double.isInfinite(b)) {
            return false;
        }
        double scale = Math.max(Math.abs(a), Math.abs(b));
        return Math.abs(a - b) <= DOUBLE_TOLERANCE * Math.max(scale, 1.0);
    }

    /** Hash code of the object, 0 for null. */
    public static int hashCode(Object o) {
        if (o == null) {
            return 0;
        }
        if (o.getClass().isArray()) {
            return Arrays.deepHashCode(new Object[] { o });
        }
        return o.hashCode();
    }

    /** Hash code of a single value, 0 for null (same as {@link #hashCode(Object)}). */
    public static int hash(Object o) {
        return hashCode(o);
    }

    /** Combined hash code of several values, null values counting as 0. */
    public static int hash(Object... values) {
        if (values == null) {
            return 0;
        }
        int result = 1;
        for (Object v : values) {
            result = 31 * result + hashCode(v);
        }
        return result;
    }

    /** True for null or a string of only white space. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** True for a null or empty map. */
    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    /** True for a null or empty array. */
    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }
}
