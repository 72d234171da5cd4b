/*
 * Names each proxy setting under two keys: one for the entity naming lookup map and one for the
 * JVM system property. The configuration loader walks every constant and reads the key that
 * matches its source.
 */
package oracle.omc.db.rest.proxy;

/**
 * Enum for proxy properties
 */
public enum ProxyProperty {
    HTTP_HOST("http_host", "http.proxyHost"),
    HTTP_PORT("http_port", "http.proxyPort"),
    HTTP_TESTURLS("http_testurls", "http.proxyTestUrls"),
    HTTPS_HOST("https_host", "https.proxyHost"),
    HTTPS_PORT("https_port", "https.proxyPort"),
    HTTPS_TESTURLS("https_testurls", "https.proxyTestUrls"),
    HTTP_NON_PROXY_HOSTS("http_non_proxy_hosts", "http.nonProxyHosts"),
    /**
     * Both sources use the same key here.
     */
    AUTO_PROXY_URL("auto_proxy_url", "auto_proxy_url"),
    IS_AUTO_PROXY("isAutoProxy", "isAutoProxy");

    private final String propertyName;
    private final String jvmPropertyName;

    ProxyProperty(String propertyName, String jvmPropertyName) {
        this.propertyName = propertyName;
        this.jvmPropertyName = jvmPropertyName;
    }
    /**
     * For example, HTTP_HOST gives "http.proxyHost" for true and "http_host" for false.
     */
    public String getPropertyName(boolean isJVMProperty) {
        return isJVMProperty ? jvmPropertyName : propertyName;
    }
}
