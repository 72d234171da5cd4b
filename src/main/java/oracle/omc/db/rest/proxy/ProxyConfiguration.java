package oracle.omc.db.rest.proxy;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.omc.db.service.EntityNamingService;
import oracle.omc.db.util.StringUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Represents the proxy configuration used by the client to connect to
 * the numerous REST hosts.
 *
 */

public class ProxyConfiguration {
    
    private static final Logger LOG = LogManager.getLogger(ProxyConfiguration.class);

    private static final ProxyConfiguration instance = new ProxyConfiguration();

    private static final Pattern PATTERN_TESTURL_SPLITTER = Pattern.compile(",");

    /**
     * Default HTTP port for test url
     */
    public static final int DEF_HTTP_PORT = 80;

    private AutoProxy autoProxy = null;
    private boolean isAutoProxy = false;

    private Map<ProxyProperty, String> proxySettings;

    private Proxy httpProxy = null;
    private Proxy httpsProxy = null;
    private Boolean useJVMSettings = null;
    private MultiPatternMatcher noProxyPatterns = null;

    /**
     * Gets the singleton instance of the proxy configuration
     *
     * @return the singleton instance
     */
    public static ProxyConfiguration getInstance() {
        return instance;
    }

    /**
     * Gets the URLs which when GET succeeds means a HTTP connection is established successfully
     * Since the connection can be made to any URL there is no distinction between HTTP and HTTPS
     *
     * @return The List of URLs of the connection established successfully
     * @throws Exception
     */
    public String[] getHttpTestUrls() throws Exception {
        return splitTestUrls(get(ProxyProperty.HTTP_TESTURLS));
    }

    /**
     * Gets the URLs which when GET succeeds means a HTTPs connection is established successfully
     * Since the connection can be made to any URL there is no distinction between HTTP and HTTPS
     *
     * @return The List of URLs of the connection established successfully
     * @throws Exception
     */
    public String[] getHttpsTestUrls() throws Exception {
        return splitTestUrls(get(ProxyProperty.HTTPS_TESTURLS));
    }

    synchronized boolean useJVMSettings() throws Exception {
        getProxyData();
        return useJVMSettings;
    }

    /**
     * Gets the Proxy for URL.
     *
     * @param url the URL to connect to
     * @return the proxy to use, or null if the JVM settings apply
     * @throws Exception
     */
    public synchronized Proxy getProxy(URL url) throws Exception {
        if (useJVMSettings()) {
            // JVM settings exist. Return null proxy and let system take care of it
            return null;
        }

        if(isAutoProxy && autoProxy != null) {
            Proxy proxy = autoProxy.getProxyForURL(url.getHost(), DEF_HTTP_PORT);
            LOG.info("proxy result is: " + proxy);
            return proxy;
        } else {
            return noProxyPatterns.matches(url.getHost()) ? Proxy.NO_PROXY :
                    ("https".equalsIgnoreCase(url.getProtocol()) ? httpsProxy : httpProxy);
        }
    }

    /**
     * Get HTTPConnection for the given URL
     *
     * @param url URL needing HTTPConnection
     * @return HttpURLConnection for url
     * @throws Exception
     */
    public HttpURLConnection getConnection(URL url) throws Exception {
        Proxy p = getProxy(url);
        LOG.debug("Using proxy {} for url {}", p, url);
        return (HttpURLConnection) (p == null ? url.openConnection() : url.openConnection(p));
    }

    /**
     * Destroys the static instance of current ProxyConfiguration.
     * Will be reinitialized next time if getProxy/getTestUrls is called
     */
    public static void destroy() {
        instance.reset();
        LOG.warn("Destroyed current ProxyConfiguration");
    }

    private synchronized void reset() {
        useJVMSettings = null;
        httpProxy = null;
        httpsProxy = null;
        noProxyPatterns = null;
    }

    /**
     * Gets the proxy setting property from the loaded proxy settings
     *
     * @param property The property to be read
     * @return The proxy setting value
     *
     * @throws Exception
     */
    private String get(ProxyProperty property) throws Exception {
        return getProxyData().get(property);
    }

    /**
     * split the test urls string into array of urls
     *
     * @param setting comma separated urls
     * @return array of urls
     */
    static String[] splitTestUrls(String setting) {
        return MultiPatternMatcher.split(PATTERN_TESTURL_SPLITTER, setting);
    }

    /**
     * Gets the proxy information data
     *
     * @return the loaded proxy settings
     * @throws Exception
     */
    private Map<ProxyProperty, String> getProxyData() throws Exception {
        if (useJVMSettings == null) {
            initialize();
        }
        return proxySettings;
    }  
    /**
     * Reads the proxy settings from EntityNaming
     *
     * @return the proxy settings, or null if they could not be read
     */
    protected Map<String, String> getProxyFromEN() {
        Map<String, String> proxySettings = null;
        EntityNamingService ens = new EntityNamingService("collection/lookups", true);
        try {
            proxySettings = ens.getProxyResourcesValues();
        } catch(Exception ex) {
            LOG.warn("Error in getting the proxy setting from EntityNaming", ex);
        }
        return proxySettings;
    }

    /**
     * Initializes the proxy details
     *
     * @throws Exception
     */
    private synchronized void initialize() throws Exception {
        if (useJVMSettings != null) {
            return;
        }

        String httpHostProp = ProxyProperty.HTTP_HOST.getPropertyName(false);
        /* logic will check from Entity Naming and then JVM if the proxy server is not defined in the EN */
        Map<String, String> proxyFromEN = getProxyFromEN();
        final boolean hasJVMSettings = proxyFromEN == null || proxyFromEN.get(httpHostProp) == null;
        LOG.info("Load proxy settings from EntityNaming: {}", !hasJVMSettings);

        proxySettings = new EnumMap<>(ProxyProperty.class);
        try {
            loadProxyMetaData(proxySettings, hasJVMSettings, proxyFromEN);
            LOG.info("Proxy settings: {}", proxySettings);
        } catch (Exception e) {
            LOG.error("Error while initializing proxy configuration ", e);
        }

        String isAutoProxyString = proxySettings.get(ProxyProperty.IS_AUTO_PROXY);
        if(isAutoProxyString != null){
            isAutoProxy = isAutoProxyString.equalsIgnoreCase("true");
        }
        LOG.info("isAutoProxy: " + isAutoProxy);

        if (hasJVMSettings) {
            // Proxy being set at the system level will be taken care of by jvm
            httpProxy = null;
            httpsProxy = null;

        } else if( !isAutoProxy) {
            LOG.info("AutoProxy is turned off as false. Proxy settings from Runtime Environment.");
            String httpProxyHost = proxySettings.get(ProxyProperty.HTTP_HOST);
            String httpsProxyHost = proxySettings.get(ProxyProperty.HTTPS_HOST);

            Integer httpPort = StringUtils.getInt(proxySettings.get(ProxyProperty.HTTP_PORT), ProxyConfiguration.DEF_HTTP_PORT);
            Integer httpsPort = StringUtils.getInt(proxySettings.get(ProxyProperty.HTTPS_PORT), ProxyConfiguration.DEF_HTTP_PORT);

            httpProxy = getProxy(httpProxyHost, httpPort, null);
            httpsProxy = getProxy(httpsProxyHost, httpsPort, httpProxy);

            String noProxyHosts = proxySettings.get(ProxyProperty.HTTP_NON_PROXY_HOSTS);
            noProxyPatterns = new MultiPatternMatcher(noProxyHosts, (String) null);
        } else {
            LOG.info("AutoProxy is turned on as true.");
            String autoProxyUrl = proxySettings.get(ProxyProperty.AUTO_PROXY_URL);
            LOG.info("autoProxyUrl: " + autoProxyUrl);
            autoProxy = new AutoProxy(autoProxyUrl);
        }

        useJVMSettings = hasJVMSettings;
    }

    /**
     * Loads the proxy settings
     *
     * @param proxyMap property map to be populated
     * @param fromJVM If JVM settings have to be read
     * @param proxyFromEN Property from entity naming
     * @throws Exception
     */
    private static void loadProxyMetaData(
            Map<ProxyProperty, String> proxyMap,
            boolean fromJVM,
            Map<String, String> proxyFromEN)
            throws Exception {
        String proxySource = fromJVM ? "JVM OPT parameters" : "RuntimeEnvironment";
        for (ProxyProperty field : ProxyProperty.values()) {

            String fieldName = field.getPropertyName(fromJVM);
            String proxyValue = getProxyProperty(fieldName, fromJVM, proxyFromEN);

            proxyMap.put(field, proxyValue);

            LOG.info("Loaded proxy setting {} from {} as '{}'", fieldName, proxySource, proxyValue);
        }
    }

    /**
     * Gets proxy property
     *
     * @param fieldName property name
     * @param fromJVM If JVM settings have to be read
     * @param proxyFromEN Property from entity naming
     * @return the property value
     * @throws Exception
     */
    private static String getProxyProperty(String fieldName, boolean fromJVM, Map<String, String> proxyFromEN)
            throws Exception {
        String value = null;
        if(fromJVM) {
            value = System.getProperty(fieldName);
        }
        else if(proxyFromEN != null) {
            value = proxyFromEN.get(fieldName);
        }
        return value == null ? "" : value.trim();
    }

    /**
     * Defines the Proxy for the host and port given.
     *
     * @param host Proxy host
     * @param port Proxy port
     * @param defaultProxy Default proxy
     * @return Proxy for specified host
     */
    private static Proxy getProxy(String host, Integer port, Proxy defaultProxy) {
        Proxy proxy;
        if ("".equals(host)) {
            proxy = defaultProxy;
        } else {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
            LOG.debug("Created proxy with {}:{}", host, port);
        }
        return proxy;
    }

    /**
     * Matches multiple string values and realizes * as patterns
     */
    public static class MultiPatternMatcher {
        private static final Pattern PATTERN_NO_PROXY_SPLITTER = Pattern.compile("\\|");

        private final List<Pattern> patterns;
        private final String[] directMatches;

        /**
         * Creates multi pattern matcher from the give input
         *
         * @param valuesStr sequence of values separated by "|"
         * @param directMatches values that are matched exactly
         */
        public MultiPatternMatcher(String valuesStr, String... directMatches) {
            this.directMatches = directMatches == null ? new String[0] : directMatches;

            String[] values = splitNoProxies(valuesStr);
            List<Pattern> patterns = new ArrayList<>();
            if (values != null) {
                for (String value : values) {
                    Pattern pattern = getPattern(value);
                    if (pattern != null) {
                        patterns.add(pattern);
                    }
                }
            }
            this.patterns = Collections.unmodifiableList(patterns);
        }

        /**
         *
         * @param valuesStr string given as set of values
         * @return array of values
         */
        public static String[] splitNoProxies(String valuesStr) {
            return split(PATTERN_NO_PROXY_SPLITTER, valuesStr);
        }

        /**
         * Match the values given in the string
         *
         * @param s string with multiple values
         * @return return true, if any one of values match, else return false
         */
        public boolean matches(String s) {
            if(s == null) {
                return false;
            }
            s = s.toLowerCase(Locale.ENGLISH);
            for (String directMatch : directMatches) {
                if (directMatch != null && directMatch.equals(s)) {
                    return true;
                }
            }
            for (Pattern p : patterns) {
                if (p.matcher(s).matches()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String toString() {
            StringBuilder b = new StringBuilder();
            b.append("patterns=['");
            for(Pattern p : patterns) {
                b.append(p.pattern()).append("', '");
            }
            b.append("'] directMatches=[");
            b.append(Arrays.toString(directMatches)).append("]");
            return b.toString();
        }

        /**
         *
         * @param pattern pattern to be used to split the string
         * @param value string with set of values
         * @return array of values
         * @see java.util.regex.Pattern#split(java.lang.CharSequence)
         */
        public static String[] split(Pattern pattern, String value) {
            String[] values;
            if (value == null || "".equals(value)) {
                values = null;
            } else {
                values = pattern.split(value);
                List<String> trimmedValues = new ArrayList<>();
                for (String v : values) {
                    v = v.trim();
                    if (!"".equals(v)) {
                        trimmedValues.add(v);
                    }
                }
                values = trimmedValues.toArray(new String[0]);
            }

            return values;
        }

        /**
         *
         * @param value string with pattern
         * @return pattern for the input string
         */
        public static Pattern getPattern(String value) {
            Pattern compile = null;

            value = value.toLowerCase(Locale.ENGLISH);

            if(!"".equals(value)) {
                value = value.replace(".", "\\.");
                value = value.replace("*", ".*");

                compile = Pattern.compile(value);
            }

            return compile;
        }
    }
}
