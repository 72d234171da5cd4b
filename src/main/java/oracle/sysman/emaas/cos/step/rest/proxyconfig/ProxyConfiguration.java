package oracle.sysman.emaas.cos.step.rest.proxyconfig;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.StringParseUtils;
import oracle.sysman.emaas.cos.servicemanager.common.proxy.COSProxyProperty;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Abstraction to provide consistent proxy specifications for use in the REST Executor service. Using {@link RuntimeEnvironment}.
 * Maintains listing of proxy servers. If not supplied, returns <code>null</code> (indicates direct connection).
 * Uses the Entity Naming Service for Dynamic Proxy Configuration passing.
 */
public class ProxyConfiguration {

    private final static Logger LOG = LogManager.getLogger(ProxyConfiguration.class);

    private static final ProxyConfiguration instance = new ProxyConfiguration();

    private static final Pattern PATTERN_TESTURL_SPLITTER = Pattern.compile(",");

    public static final int DEF_HTTP_PORT = 80;

    //Feature: Support for Autoproxy
    private AutoProxy autoProxy = null;
    /**
     * This flag is not cleared by reset, so it keeps its old value when a reload has no
     * IS_AUTO_PROXY setting.
     */
    private boolean isAutoProxy = false;

    private Map<COSProxyProperty, String> proxySettings;

    /** specification to use for all HTTP needs. */
    private Proxy httpProxy = null;
    /** specification to use for all HTTPS needs. Falls back to the HTTP proxy when no HTTPS proxy host is set. */
    private Proxy httpsProxy = null;
    /**
     * null means not yet loaded. true means settings come from ENS and are reloaded when the cache
     * entry expires. false means RuntimeEnvironment is read once.
     */
    private Boolean useENSSettings = null;

    /** collection of patterns and immediate matches for URLs not to proxy in localhost */
    private MultiPatternMatcher noProxyPatterns = null;

    public static ProxyConfiguration getInstance() {
        return instance;
    }

    public String[] getHttpTestUrls() throws Exception {
        return splitTestUrls(get(COSProxyProperty.HTTP_TESTURLS));
    }

    public String[] getHttpsTestUrls() throws Exception {
        return splitTestUrls(get(COSProxyProperty.HTTPS_TESTURLS));
    }

    /**
     * To check if we used Entity Naming Service Settings.
     * @return true if loaded Using Entity Naming service Settings.
     * @throws Exception
     */
    boolean useENSSettings() throws Exception {
        // Also reloads the settings if the ENS cache entry has expired.
        getProxyData(); // Force an initialization if necessary
        return useENSSettings;
    }

    /**
     * Determine correct proxy based on None, static definition or auto proxy 
     * Get the correct proxy specification based on protocol (and NoProxy rules). Supports HTTP & HTTPS.
     * @param url
     * @return Proxy
     * @throws Exception
     */
    public Proxy getProxy(URL url) throws Exception {
        if (useENSSettings()) {
            LOG.info("Loaded Proxy from EntityNaming Service");
        }
        if (isAutoProxy && autoProxy != null) {
            //construct the auto-proxy 
            Proxy proxy = autoProxy.getProxyForURL(url.getHost(), DEF_HTTP_PORT);
            LOG.info("proxy result is: " + proxy);
            if (proxy != null) {
                return proxy;
            }
        }
        //check for no-proxy options
        return noProxyPatterns.matches(url.getHost()) ? Proxy.NO_PROXY : "https".equalsIgnoreCase(url.getProtocol()) ? httpsProxy : httpProxy;
    }

    /**
     * Get connection based on protocol and proxy definition. Supports HTTP & HTTPS.
     * @param url
     * @return HttpURLConnection
     * @throws Exception
     */
    public HttpURLConnection getConnection(URL url) throws Exception {
        Proxy p = getProxy(url);
        LOG.debug("Using proxy {} for url {}", p, url);
        // A null proxy means openConnection() without arguments, which leaves proxy selection to
        // the JVM's default settings.
        return (HttpURLConnection) (p == null ? url.openConnection() : url.openConnection(p));
    }

    public static void destroy() {
        instance.reset();
        LOG.warn("Destroyed current ProxyConfiguration");
    }

    private synchronized void reset() {
        // Setting this to null is what makes getProxyData call initialize again. proxySettings and
        // autoProxy are kept until then.
        this.useENSSettings = null;
        this.httpProxy = null;
        this.httpsProxy = null;
        this.noProxyPatterns = null;
    }

    private String get(COSProxyProperty property) throws Exception {
        return getProxyData().get(property);
    }

    // convenience for subclassing and UTs.
    static String[] splitTestUrls(String setting) {
        return MultiPatternMatcher.split(PATTERN_TESTURL_SPLITTER, setting);
    }

    /**
     * Do the very initial ProxyConfiguration load here (and not in ctor, purely to support UTs)
     * Or when Entity Naming Service Configuration is changed.
     * @return
     * @throws Exception
     */
    private Map<COSProxyProperty, String> getProxyData() throws Exception {
        // Not synchronized. A reader can see the fields between reset and initialize, when
        // noProxyPatterns is null.
        if (useENSSettings == null) {
            initialize();
        } else if (useENSSettings && ProxyConfigCache.isCacheExpired()) {
            //if Settings are loaded from ENS, check for any changes.
            destroy();
            initialize();
        }
        return proxySettings;
    }

    private synchronized void initialize() throws Exception {
        if (useENSSettings != null) {
            //useENSSettings cannot be null if initialize is already called.
            return;
        }
        //Determine if we are using ENS Settings
        useENSSettings = !ProxyConfigCache.getProxyConfig(false).isEmpty();
        proxySettings = new EnumMap<COSProxyProperty, String>(COSProxyProperty.class);
        try {
            // A failure part-way leaves some settings unset. Those give null, and getProxy(null,
            // ...) then throws.
            loadProxyMetaData(proxySettings);
            LOG.info("Proxy settings: {}", proxySettings);
        } catch (Exception e) {
            LOG.error("Error while initializing proxy configuration ", e);
        }
        //need to explicitly check for 'true'
        String isAutoProxyString = proxySettings.get(COSProxyProperty.IS_AUTO_PROXY);
        if (isAutoProxyString != null) {
            isAutoProxy = isAutoProxyString.equals("true");
        }
        LOG.info("isAutoProxy: " + isAutoProxy);

        LOG.info("Proxy settings from {}.", useENSSettings ? "EntityNamingService" : "Runtime Environment");

        String httpProxyHost = proxySettings.get(COSProxyProperty.HTTP_HOST);
        String httpsProxyHost = proxySettings.get(COSProxyProperty.HTTPS_HOST);
        // Both ports default to 80 when unset or unparseable, HTTPS included.
        Integer httpPort = StringParseUtils.getInt(proxySettings.get(COSProxyProperty.HTTP_PORT), DEF_HTTP_PORT);
        Integer httpsPort = StringParseUtils.getInt(proxySettings.get(COSProxyProperty.HTTPS_PORT), DEF_HTTP_PORT);

        this.httpProxy = getProxy(httpProxyHost, httpPort, null);
        this.httpsProxy = getProxy(httpsProxyHost, httpsPort, this.httpProxy);

        // hosts which are not to be proxied, plus the local host name and address
        String noProxyHosts = proxySettings.get(COSProxyProperty.HTTP_NON_PROXY_HOSTS);
        // The local host's name and address are always matched directly, so calls to this machine
        // bypass the proxy.
        this.noProxyPatterns = new MultiPatternMatcher(noProxyHosts, getLocalhostMatches());

        if (isAutoProxy) {
            LOG.info("AutoProxy is turned on as true.");
            String autoProxyUrl = proxySettings.get(COSProxyProperty.AUTO_PROXY_URL);
            LOG.info("autoProxyUrl: " + autoProxyUrl);
            //construct the auto-proxy if possible, no exception shall be thrown
            try {
                autoProxy = new AutoProxy(autoProxyUrl);
            } catch (Exception e) {
                LOG.warn("AutoProxy initialization failed, will go thru static proxy", e);
                // With autoProxy null, getProxy uses the static proxy and no-proxy rules.
                autoProxy = null;
            }
        }
    }

    // host name and address of the local host, or null if they cannot be determined.
    static String[] getLocalhostMatches() {
        try {
            InetAddress localhost = InetAddress.getLocalHost();
            return new String[] { localhost.getHostName(), localhost.getHostAddress() };
        } catch (UnknownHostException e) {
            LOG.warn("Unable to determine localhost inet address", e);
        }
        return null;
    }

    private void loadProxyMetaData(Map<COSProxyProperty, String> proxyMap) throws Exception {
        for (COSProxyProperty field : COSProxyProperty.values()) {
            String fieldName = field.getPropertyName();
            String proxyValue = getProxyProperty(fieldName);
            proxyMap.put(field, proxyValue);
            LOG.info("Loaded proxy setting {} from {} as '{}'", fieldName, useENSSettings ? "EntityNamingService Proxy Resources Values"
                    : "RuntimeEnvironment", proxyValue);
        }
    }

    private String getProxyProperty(String fieldName) throws Exception {
        String value;
        if (useENSSettings) {
            value = ProxyConfigCache.getProxyConfig(false).get(fieldName);
        } else {
            value = RuntimeEnvironment.getInstance().getValue(fieldName);
        }
        // Missing values become "", which getProxy below reads as "no proxy host".
        return value == null ? "" : value.trim();
    }

    /**
     * Build the proxy for supplied host settings (and optional fallback to proxy).
     * @param host
     * @param port
     * @param defaultProxy
     * @return
     */
    private static Proxy getProxy(String host, Integer port, Proxy defaultProxy) {
        Proxy proxy;
        // Only the empty string falls back to the default proxy; a null host reaches
        // InetSocketAddress, which rejects it.
        if ("".equals(host)) {
            proxy = defaultProxy;
        } else {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
            LOG.debug("Created proxy with {}:{}", host, port);
        }
        return proxy;
    }

    /**
     * Convenience to manage matches of a URL to a list of patterns, both string and regular expression matching.
     */
    public static class MultiPatternMatcher {

        private static final Pattern PATTERN_NO_PROXY_SPLITTER = Pattern.compile("\\|");
        private final List<Pattern> patterns;
        // Used to test static/exact matches
        private final String[] directMatches;

        /**
         * @param valuesStr splittable (via regex) string of regular expression patterns. null & empty return no patters.
         * @param directMatches array of exact string matches. null is treated as empty.
         */
        public MultiPatternMatcher(String valuesStr, String... directMatches) {
            // The array is kept as passed and not copied. Entries are compared exactly and may be
            // null.
            this.directMatches = directMatches == null ? new String[] {} : directMatches;
            String[] values = splitNoProxies(valuesStr);
            List<Pattern> patterns = new ArrayList<Pattern>();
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

        public static String[] splitNoProxies(String valuesStr) {
            return split(PATTERN_NO_PROXY_SPLITTER, valuesStr);
        }

        /**
         * Determines if the supplied string matches exact (to this class' instance) or pattern (PatternMatcher) entries.
         * @param s
         * @return
         */
        public boolean matches(String s) {
            if (s == null) {
                return false;
            }
            // Direct matches are compared after lower-casing the input, so entries with uppercase
            // letters never match.
            s = s.toLowerCase(Locale.ENGLISH); // locale-independent lower-casing
            for (String s1 : this.directMatches) {
                if (s1 != null && s1.equals(s)) {
                    return true;
                }
            }
            for (Pattern p : this.patterns) {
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
            for (Pattern p : this.patterns) {
                b.append(p.pattern()).append("', '");
            }
            b.append("'] directMatches=[");
            b.append(Arrays.toString(this.directMatches)).append("]");
            return b.toString();
        }

        /**
         * @param pattern
         * @param value
         * @return
         */
        public static String[] split(Pattern pattern, String value) {
            if (value == null || "".equals(value)) {
                return null;
            }
            // For "localhost| *.corp |" the result is ["localhost", "*.corp"]. Blank pieces are
            // dropped, and an all-blank input gives an empty array, not null.
            String[] values = pattern.split(value);
            List<String> trimmedValues = new ArrayList<String>();
            for (String v : values) {
                v = v.trim();
                if (!"".equals(v)) {
                    trimmedValues.add(v);
                }
            }
            return trimmedValues.toArray(new String[] {});
        }

        /**
         * value will be converted to "lowercase" and work with "*" as a wild card (represents (.*)), and "." will be escaped.
         * e.g. localhost is unchanged, while 127.0.0.* becomes 127\.0\.0\..*
         * empty returns null.
         * @param value
         * @return
         */
        public static Pattern getPattern(String value) {
            Pattern compile = null;
            // A null value throws here, but callers only pass trimmed, non-empty pieces.
            value = value.toLowerCase();
            if (!"".equals(value)) {
                value = value.replace(".", "\\.");
                // Characters other than "." and "*" are not escaped, so regex metacharacters in a
                // setting stay active. The whole host must match.
                value = value.replace("*", ".*");
                compile = Pattern.compile(value);
            }
            return compile;
        }
    }

}
