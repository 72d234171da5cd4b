// Stand-in for the UIX class oracle.cabo.share.url.EncoderUtils: URL query encoding.
package oracle.cabo.share.url;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class EncoderUtils {

    private EncoderUtils() { }

    /** Appends the value URL-encoded (UTF-8). */
    public static void appendUIXQueryParameter(StringBuffer buffer, String value) {
        if (value != null) buffer.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
    }
}
