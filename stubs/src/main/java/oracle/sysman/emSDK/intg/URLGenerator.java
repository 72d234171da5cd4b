// Stand-in for the management server SDK class oracle.sysman.emSDK.intg.URLGenerator (the server is not available here).
package oracle.sysman.emSDK.intg;

/**
 * Builds the URL of a console page from its page name, the servlet it is under (the console's, or
 * the faces servlet for "FACES"), its fixed request parameters and the page properties it carries
 * (all of them, or the ones named by setProperties): as query parameters (REQUEST_PARAMETER, the
 * default) or as {@code $NAME=VALUE} path pieces (PATHINFO).
 */
public class URLGenerator {

    public static final String PATHINFO = "PATHINFO";
    public static final String FACES = "FACES";

    private String encodeType;
    private String pageName;
    private String[] properties;
    private String servletName;
    private final java.util.Map<String, String> requestParams = new java.util.LinkedHashMap<>();

    public static oracle.sysman.emSDK.intg.URLGenerator create(String str) {
        URLGenerator generator = new URLGenerator();
        generator.setPageName(str);
        return generator;
    }

    public static oracle.sysman.emSDK.intg.URLGenerator create(String str, String str2) {
        URLGenerator generator = create(str);
        generator.setEncodeType(str2);
        return generator;
    }

    public static oracle.sysman.emSDK.intg.URLGenerator create(String page, String[] properties) {
        URLGenerator generator = create(page);
        generator.setProperties(properties);
        return generator;
    }

    public void setEncodeType(String str) {
        this.encodeType = str;
    }

    public void setPageName(String str) {
        this.pageName = str;
    }

    public void setProperties(String[] strings) {
        this.properties = strings;
    }

    public void setServletName(String str) {
        this.servletName = str;
    }

    public void addRequestParam(String str, String str2) {
        requestParams.put(str, str2);
    }

        /** The page's URL in the web application of the servlet context, carrying the page properties. */
    public String getURL(javax.servlet.ServletContext servletContext, javax.servlet.ServletRequest servletRequest, java.util.Map map) {
        return getURL(servletContext, servletRequest, map, null);
    }

    /** The same, carrying also the properties the list names. */
    public String getURL(javax.servlet.ServletContext servletContext, javax.servlet.ServletRequest servletRequest, java.util.Map map, java.util.ArrayList arrayList) {
        String base = FACES.equalsIgnoreCase(servletName) ? oracle.sysman.emSDK.svlt.EMServletUtil.getFacesServletPath(servletContext)
            : oracle.sysman.emSDK.svlt.EMServletUtil.getConsoleServletPath(servletContext);
        String page = pageName == null ? "" : pageName.startsWith("/") ? pageName : "/" + pageName;
        java.util.Map<Object, Object> params = new java.util.LinkedHashMap<>(requestParams);
        if (map != null) {
            if (properties == null) {
                params.putAll(map);
                        } else {
                java.util.List<Object> names = new java.util.ArrayList<>(java.util.Arrays.asList((Object[]) properties));
                if (arrayList != null) {
                    names.addAll(arrayList);
                }
                for (Object name : names) {
                    if (map.get(name) != null) {
                        params.put(name, map.get(name));
                    }
                }
            }
        }
        if (!PATHINFO.equalsIgnoreCase(encodeType)) {
            return oracle.sysman.emSDK.util.jdk.URLUtil.getURL(base + page, params);
        }
        StringBuilder url = new StringBuilder(base).append(page);
        params.forEach((k, v) -> url.append('$').append(oracle.sysman.emSDK.util.jdk.URLUtil.encode(String.valueOf(k)))
            .append('=').append(v == null ? "" : oracle.sysman.emSDK.util.jdk.URLUtil.encode(String.valueOf(v))));
        return url.toString();
    }
}
