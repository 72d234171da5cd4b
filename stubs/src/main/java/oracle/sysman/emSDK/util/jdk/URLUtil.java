// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.URLUtil (the server is not available here); builds and encodes URLs through java.net.
package oracle.sysman.emSDK.util.jdk;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class URLUtil {
    public static String encode(String s) {
        return s == null ? null : URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    public static String encode(String s, String enc) {
        return s == null ? null : URLEncoder.encode(s, java.nio.charset.Charset.forName(enc));
    }

    public static String decode(String s) {
        return s == null ? null : URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public static String decode(String s, String enc) {
        return s == null ? null : URLDecoder.decode(s, java.nio.charset.Charset.forName(enc));
    }

    /** Appends the entries as encoded query parameters, after '?' or '&' as the URL needs. */
    public static String appendQueryParams(String url, Map<?, ?> params) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        if (params == null || params.isEmpty()) {
            return sb.toString();
        }
        char sep = sb.indexOf("?") >= 0 ? '&' : '?';
        for (Map.Entry<?, ?> e : params.entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append(sep);
            }
            sep = '&';
            sb.append(encode(String.valueOf(e.getKey()))).append('=');
            if (e.getValue() != null) {
                sb.append(encode(String.valueOf(e.getValue())));
            }
        }
        return sb.toString();
    }

    public static String getURL(String url, Map<?, ?> params) {
        return appendQueryParams(url, params);
    }

    public static String getURL(String url) {
        return url;
    }

    public String appendQueryParams(String str, java.util.HashMap hashMap, boolean flag) {
        return null;
    }

    public String getURL(String str, java.util.HashMap hashMap, Object value, boolean flag) {
        return null;
    }

    public String getURL(String str, java.util.Hashtable hashtable, Object value) {
        return null;
    }

    public static String getUixURL(oracle.cabo.servlet.BajaContext bajaContext, String str, Object value, java.util.HashMap hashMap) {
        return null;
    }

    public static String getUixURL(javax.servlet.http.HttpServletRequest httpServletRequest, Object value, javax.servlet.ServletContext servletContext, String str, java.util.Hashtable<String, String> hashtable, Object value2) {
        return null;
    }
}
