package oracle.sysman.emaas.platform.uifwk.bootstrap;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Builds the JavaScript that HTML pages of the UI framework get injected while they are served:
 * the JET loader version, the SDK version, and the bootstrap data of the request (user, tenant,
 * locale) that the page would otherwise have to fetch after loading.
 */
public final class HtmlBootstrapJsUtil {

    private static final Logger LOGGER = LogManager.getLogger(HtmlBootstrapJsUtil.class);

    /** System property overriding the JET loader version the pages load. */
    public static final String JET_LOADER_VERSION_PROPERTY = "uifwk.jetLoaderVersion";

    /** Header naming the tenant (identity domain) of the request. */
    public static final String TENANT_HEADER = "X-USER-IDENTITY-DOMAIN-NAME";

    /** Header naming the user of the request, when the container has no remote user. */
    public static final String REMOTE_USER_HEADER = "X-REMOTE-USER";

    private static final String UNKNOWN_VERSION = "unknown";

    private HtmlBootstrapJsUtil() {
    }

    /**
     * @param defaultVersion the JET loader version the page was built with
     * @return the version set in the "uifwk.jetLoaderVersion" system property, else the default
     */
    public static String getJetLoaderVersion(String defaultVersion) {
        String override = System.getProperty(JET_LOADER_VERSION_PROPERTY);
        if (override != null && override.trim().length() > 0) {
            return override.trim();
        }
        return defaultVersion;
    }

    /**
     * @return the version of the UI framework SDK, from the manifest of its jar; "unknown" when the
     *         classes do not come from a versioned jar
     */
    public static String getSDKVersion() {
        Package pkg = HtmlBootstrapJsUtil.class.getPackage();
        String version = pkg == null ? null : pkg.getImplementationVersion();
        return (version == null || version.trim().isEmpty()) ? UNKNOWN_VERSION : version.trim();
    }

    /**
     * @return a script statement that sets window.omcUifwkSdkVersion (without the script tags)
     */
    public static String getSDKVersionJS() {
        return "window.omcUifwkSdkVersion=" + jsString(getSDKVersion()) + ";";
    }

    /**
     * @return script statements (without the script tags) that hand the bootstrap data of the
     *         request to the page as window._uifwk.bootstrapData: the user, the tenant and the
     *         locale of the request
     */
    public static String getAllBootstrapJS(HttpServletRequest request) {
        Map<String, String> data = new LinkedHashMap<String, String>();
        if (request != null) {
            String user = request.getRemoteUser();
            if (user == null || user.isEmpty()) {
                user = request.getHeader(REMOTE_USER_HEADER);
            }
            data.put("userName", user);
            data.put("tenantName", request.getHeader(TENANT_HEADER));
            Locale locale = request.getLocale();
            data.put("locale", locale == null ? null : locale.toLanguageTag());
            data.put("contextPath", request.getContextPath());
        }
        data.put("sdkVersion", getSDKVersion());

        StringBuilder sb = new StringBuilder();
        sb.append("window._uifwk=window._uifwk||{};");
        sb.append("window._uifwk.bootstrapData={");
        boolean first = true;
        for (Map.Entry<String, String> e : data.entrySet()) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            sb.append(jsString(e.getKey())).append(':').append(e.getValue() == null ? "null" : jsString(e.getValue()));
        }
        sb.append("};");
        LOGGER.debug("bootstrap data for {}: {} entries", request == null ? null : request.getRequestURI(), data.size());
        return sb.toString();
    }

    /**
     * A JavaScript string literal of the text, safe inside a script element.
     */
    static String jsString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '"': sb.append("\\\""); break;
            case '\\': sb.append("\\\\"); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            case '\t': sb.append("\\t"); break;
            case '<': sb.append("\\u003c"); break;
            case '>': sb.append("\\u003e"); break;
            case '&': sb.append("\\u0026"); break;
            case '\u2028': sb.append("\\u2028"); break;
            case '\u2029': sb.append("\\u2029"); break;
            default:
                if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
        }
        sb.append('"');
        return sb.toString();
    }
}
