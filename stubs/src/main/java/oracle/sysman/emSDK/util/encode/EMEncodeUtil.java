// Stand-in for the management server SDK class oracle.sysman.emSDK.util.encode.EMEncodeUtil (the server is not available here).
package oracle.sysman.emSDK.util.encode;

public class EMEncodeUtil {

    /** The URL made safe for a redirect's Location header: each character a URL may not hold (line breaks, spaces, non-ASCII) percent-encoded as UTF-8. */
    public static String encodeForRedirectURL(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(str.length());
        for (byte b : str.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if (c < 0x80 && (Character.isLetterOrDigit(c) || "-._~:/?#[]@!$&'()*+,;=%".indexOf(c) >= 0)) {
                out.append(c);
            } else {
                out.append('%').append(String.format("%02X", b & 0xff));
            }
        }
        return out.toString();
    }

    public static String encodeRedirectURL(String str) {
        return encodeForRedirectURL(str);
    }
}
