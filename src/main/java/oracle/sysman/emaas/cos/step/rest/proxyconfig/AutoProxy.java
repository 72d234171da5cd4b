package oracle.sysman.emaas.cos.step.rest.proxyconfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *This class represents auto proxy configuration. It needs to get proxy.pac file from a specified URL.
 */
public class AutoProxy {
    private final static Logger LOG = LogManager.getLogger(AutoProxy.class);
    ScriptEngine se = null;
    String autoProxyURL;

    /**
     * The PAC file is fetched and evaluated eagerly, so a slow or unreachable URL delays
     * construction of this object.
     */
    public AutoProxy(String autoProxyURL) throws Exception {
        this.autoProxyURL = autoProxyURL;
        if (autoProxyURL != null && !autoProxyURL.isEmpty()) {
            LOG.info("Fetching auto proxy file: " + autoProxyURL);
            String autoProxyContent = readAutoProxyFile(autoProxyURL);
            LOG.trace("Fetching auto proxy file content: " + autoProxyContent);

            LOG.info("Initializing script engine");
            se = initEngine(autoProxyContent);
            LOG.info("Done Initializing script engine");
        } else {
            // A null or empty URL throws, and ProxyConfiguration catches this and falls back to
            // the static proxy.
            throw new IllegalArgumentException("Auto proxy URL passed is null or empty: " + autoProxyURL);
        }
    }

    /**
     * Get proxy for the new request's URL
     * @param url
     * @param port
     * @return
     */
    public Proxy getProxyForURL(String url, Integer port) {
        // escape the value so it stays inside the script string literal
        String quotedUrl = url == null ? null : url.replace("\\", "\\\\").replace("'", "\\'");
        String host = hostOf(url);
        String quotedHost = host == null ? null : host.replace("\\", "\\\\").replace("'", "\\'");
        // The url and its host are passed as the url and host arguments of FindProxyForURL.
        String functionCall = "FindProxyForURL('" + quotedUrl + "', '" + quotedHost + "');";
        Proxy proxy = null;
        String proxyUrl = null;
        LOG.info("getProxyForURLfunctionCall: " + functionCall);
        // A null return tells the caller to use its static proxy rules.
        if (se == null) {
            LOG.error("engine has not been initialized.");
            return proxy;
        }
        try {
            proxyUrl = (String) se.eval(functionCall);
            LOG.info("proxyUrl: " + proxyUrl);
            // only the first proxy of the result is used
            if (proxyUrl == null) {
                return proxy;
            }
            if (proxyUrl.equals("DIRECT")) {
                proxy = Proxy.NO_PROXY;
            } else {
                // For "PROXY host:8080; DIRECT" this takes "host" and port 8080; the given port
                // is used when the entry names none. A result with no PROXY token returns null.
                String[] proxyParts = proxyUrl.split("PROXY");
                if (proxyParts.length < 2) {
                    LOG.error("No PROXY entry in auto proxy result: " + proxyUrl);
                    return proxy;
                }
                String proxyEntry = proxyParts[1].split(";")[0].trim();
                String proxyString = proxyEntry.split(":")[0].trim();
                Integer proxyPort = port;
                int colon = proxyEntry.indexOf(':');
                if (colon >= 0) {
                    try {
                        proxyPort = Integer.valueOf(proxyEntry.substring(colon + 1).trim());
                    } catch (NumberFormatException e) {
                        LOG.error("Invalid proxy port in auto proxy result: " + proxyUrl);
                    }
                }
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyString, proxyPort));
                LOG.info("proxyString: " + proxyString);
            }

        } catch (ScriptException e) {
            LOG.error("get ScriptException when running gerProxyForURL: " + e);
        }
        return proxy;
    }

    private static String hostOf(String url) {
        if (url == null) {
            return null;
        }
        try {
            return new URL(url).getHost();
        } catch (MalformedURLException e) {
            return url;
        }
    }

    /**
     * Init the script engine for autoproxy.
     * Including the proxy file, add isPlainHostName function defined by ourselves as Java Javascript Engine doesn't define this.
     * @param autoProxyFileContent
     * @return
     * @throws ScriptException
     */
    protected ScriptEngine initEngine(String autoProxyFileContent) throws ScriptException {
        ScriptEngine engine = null;
        try {
            // create a script engine manager and a javascript engine
            ScriptEngineManager factory = new ScriptEngineManager();
            engine = factory.getEngineByName("JavaScript");
            // evaluate auto proxy file script
            engine.eval(autoProxyFileContent + "\n");
            // implement isPlainHostName function by ourselves
            String newfunc =
                    "function isPlainHostName(host){\n" + "    if (host.indexOf(\".\") != -1)\n" + "        return false;\n" + "    return true;\n" + "}";
            // Defined after the PAC script, so this version replaces any isPlainHostName the
            // script defined itself.
            engine.eval(newfunc + "\n");

            return engine;
        } catch (ScriptException e) {
            LOG.error("ScriptException when running initEngine: " + e);
            throw e;
        }

    }

    /**
     * Read auto proxy file and return it as string
     * @param autoProxyUrl
     * @return
     */
    protected String readAutoProxyFile(String autoProxyUrl) {
        StringBuilder sb = new StringBuilder();
        URL url;
        //Prepare to get file from autoproxy url
        try {
            // An IO failure is logged and thrown, so no empty or partial script is evaluated.
            url = new URL(autoProxyUrl);
            URLConnection urlConn = url.openConnection();
            // Prepare to read the file
            InputStream is = urlConn.getInputStream();
            byte[] buff = new byte[1024];
            int len = 0;// read length
            try {
                while ((len = is.read(buff)) > 0) {
                    // Bytes are decoded with the platform charset, chunk by chunk, so a multi-byte
                    // character split across reads can be garbled.
                    sb.append(new String(buff, 0, len));
                }
            } finally {
                is.close();
            }
        } catch (IOException e) {
            LOG.error("get IOException when running readAutoProxyFile: " + e);
            throw new UncheckedIOException(e);
        }
        return sb.toString();
    }

}
