// Stand-in for the vendor HTTP client helper HTTPClient.Codecs; URL and Base64 coding through java.net and java.util.
package HTTPClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class Codecs {
    private Codecs() {
    }

    public static String URLDecode(String s, String charset) throws ParseException {
        try {
            return URLDecoder.decode(s, charset == null ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ParseException(e.getMessage(), e);
        }
    }

    public static String URLEncode(String s, String charset) {
        try {
            return URLEncoder.encode(s, charset == null ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String base64Encode(String s) {
        return java.util.Base64.getEncoder().encodeToString(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static String base64Decode(String s) {
        return new String(java.util.Base64.getMimeDecoder().decode(s), java.nio.charset.StandardCharsets.UTF_8);
    }
}
