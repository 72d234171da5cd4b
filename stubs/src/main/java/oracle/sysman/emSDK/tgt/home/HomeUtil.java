// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.home.HomeUtil (the server is not available here).
package oracle.sysman.emSDK.tgt.home;

public class HomeUtil {

    /** The link to the page's path with the properties as its parameters (URL-encoded, in name order). */
    public static String getURL(oracle.sysman.emSDK.svlt.PageInfo pageInfo, String path, java.util.HashMap properties) {
        StringBuilder url = new StringBuilder(path == null ? "" : path);
        char separator = url.indexOf("?") < 0 ? '?' : '&';
        if (properties != null) {
            for (Object name : new java.util.TreeSet<Object>(properties.keySet())) {
                Object value = properties.get(name);
                url.append(separator).append(java.net.URLEncoder.encode(String.valueOf(name), java.nio.charset.StandardCharsets.UTF_8))
                    .append('=').append(java.net.URLEncoder.encode(value == null ? "" : String.valueOf(value), java.nio.charset.StandardCharsets.UTF_8));
                separator = '&';
            }
        }
        return url.toString();
    }
}
