// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.TargetConfigHandler (the server is not available here).
package oracle.sysman.emSDK.tgt;

/** The pages that add, modify and delete a target's configuration: their links carry the properties given, URL-encoded. */
public class TargetConfigHandler {

    public TargetConfigHandler(boolean flag) {
    }

    public TargetConfigHandler() {
    }

    private static String url(String page, java.util.Map map) {
        StringBuilder url = new StringBuilder("/em/console/targetConfig/").append(page);
        char separator = '?';
        if (map != null) {
            for (Object name : new java.util.TreeSet<Object>(map.keySet())) {
                Object value = map.get(name);
                url.append(separator).append(java.net.URLEncoder.encode(String.valueOf(name), java.nio.charset.StandardCharsets.UTF_8))
                    .append('=').append(java.net.URLEncoder.encode(value == null ? "" : String.valueOf(value), java.nio.charset.StandardCharsets.UTF_8));
                separator = '&';
            }
        }
        return url.toString();
    }

    public String getModifyURL(javax.servlet.ServletContext servletContext, javax.servlet.ServletRequest servletRequest, java.util.Map map) {
        return url("modify", map);
    }

    public String getAddURL(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, java.util.Map map) {
        return url("add", map);
    }

    public String getDeleteURL(javax.servlet.ServletContext servletContext, javax.servlet.ServletRequest servletRequest, java.util.Map map) {
        return url("delete", map);
    }
}
