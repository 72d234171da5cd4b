// Stand-in for the Bali class oracle.bali.share.util.IntegerUtils: cached Integer and String forms of ints.
package oracle.bali.share.util;

public final class IntegerUtils {

    private IntegerUtils() { }

    public static Integer getInteger(int value) { return Integer.valueOf(value); }
    public static String getString(int value) { return Integer.toString(value); }
}
