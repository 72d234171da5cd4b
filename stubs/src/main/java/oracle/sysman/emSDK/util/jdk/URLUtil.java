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
            // An array value (a servlet request's parameter map holds one per name) gives each item as its own parameter.
            Object[] values = e.getValue() instanceof Object[] ? (Object[]) e.getValue() : new Object[] {e.getValue()};
            for (Object value : values) {
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                    sb.append(sep);
                }
                sep = '&';
                sb.append(encode(String.valueOf(e.getKey()))).append('=');
                if (value != null) {
                    sb.append(encode(String.valueOf(value)));
                }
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

    public static String appendQueryParams(String url, Map<?, ?> params, boolean encode) {
        return appendQueryParams(url, params);
    }

    public static String getURL(String url, Map<?, ?> params, Object extra, boolean encode) {
        return appendQueryParams(url, params);
    }

    public static String getURL(String url, Map<?, ?> params, Object extra) {
        return appendQueryParams(url, params);
    }

    /** A UIX page URL: the page name under the request's context path, with the properties as parameters. */
    public static String getUixURL(javax.servlet.http.HttpServletRequest request, Object response, javax.servlet.ServletContext context,
                                   String pageName, Map<?, ?> properties, Object events) {
        String base = (request == null ? "" : request.getContextPath()) + "/" + pageName;
        return appendQueryParams(base, properties);
    }

    public static String getUixURL(oracle.cabo.servlet.BajaContext bajaContext, String pageName, Object events, Map<?, ?> properties) {
        return appendQueryParams(pageName, properties);
    }
}
