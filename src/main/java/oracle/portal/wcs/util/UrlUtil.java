package oracle.portal.wcs.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Packs the values of a request parameter into one string and back. A parameter with one value is
 * kept as that value; a parameter with several values (a String[]) becomes its URL-encoded
 * values joined with '&amp;', and a string holding '&amp;' unpacks to a String[] again.
 */
public class UrlUtil {

    private static final String VALUE_SEPARATOR = "&";
    private static final String ENCODING = "UTF-8";

    private UrlUtil() {
    }

    /**
     * @param value a String, a String[] or null
     * @return the value as one string, null for null
     */
    public static String encodeMultipleParams(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String[]) {
            String[] values = (String[]) value;
            if (values.length == 0) {
                return "";
            }
            if (values.length == 1) {
                return values[0];
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    sb.append(VALUE_SEPARATOR);
                }
                sb.append(encode(values[i]));
            }
            return sb.toString();
        }
        return value.toString();
    }

    /**
     * @param name  the parameter name (for the log)
     * @param value the packed value
     * @return a String[] when the value holds several values, else the value itself
     */
    public static Object decodeMultipleParams(String name, String value) {
        if (value == null || value.indexOf(VALUE_SEPARATOR) < 0) {
            return value;
        }
        List values = new ArrayList();
        StringTokenizer st = new StringTokenizer(value, VALUE_SEPARATOR, true);
        boolean lastWasSeparator = true;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (VALUE_SEPARATOR.equals(token)) {
                if (lastWasSeparator) {
                    values.add("");
                }
                lastWasSeparator = true;
            } else {
                values.add(decode(token));
                lastWasSeparator = false;
            }
        }
        if (lastWasSeparator) {
            values.add("");
        }
        oracle.portal.wcs.util.log.Logger.instance.log("TRACE", "UrlUtil: parameter " + name + " has "
                + values.size() + " values");
        return (String[]) values.toArray(new String[values.size()]);
    }

    private static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            // not an encoded value; keep it as it is
            return s;
        }
    }
}
