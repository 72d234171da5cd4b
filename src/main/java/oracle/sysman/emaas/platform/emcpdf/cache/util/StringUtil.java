package oracle.sysman.emaas.platform.emcpdf.cache.util;

/**
 * String helpers of the cache and registry utilities.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * True for null or a string of only white space.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
