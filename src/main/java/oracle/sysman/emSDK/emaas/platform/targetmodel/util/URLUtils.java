package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Utility class for url utility functions
 */
public class URLUtils {

    /** Returns a url encoded string for the given field
     *  Throws IllegalArgumentException if the field is null
     *  Throws runtime exception wrapped around UnsupportedEncodingException if UTF-8 encoding is not found
     *
     * @param field field to encode
     * @return  URL Encoded string
     */
    public static String enc(String field) {
        if (field == null) {
            throw new IllegalArgumentException("Field cannot be null");

        }
        try {
            return URLEncoder.encode(field, "UTF-8");
        }
        catch (UnsupportedEncodingException uee) {
            // UTF-8 is required to be supported by every Java platform, so this exception is
            // wrapped as unchecked rather than declared.
            throw new RuntimeException("Unexpected encoding exception", uee);
        }
    }
}
