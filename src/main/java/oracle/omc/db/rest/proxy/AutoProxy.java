/*
 * Fetches a proxy auto-config script from a URL, evaluates it in a JavaScript script engine along
 * with an added isPlainHostName helper, and then answers lookups by calling the script's
 * FindProxyForURL. The constructor runs readAutoProxyFile and then initEngine, so the engine
 * already holds the script's functions when getProxyForURL is called. getProxyForURL turns the
 * string the script returns into a java.net.Proxy.
 */
package oracle.omc.db.rest.proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AutoProxy {

    private static final Logger LOG = LogManager.getLogger(AutoProxy.class);

    /**
     * Set by the constructor; getProxyForURL returns null whenever this is null.
     */
    ScriptEngine scriptEngine = null;
    String autoProxyURL;

    /**
     * A null or empty URL throws IllegalArgumentException. Read failures (UncheckedIOException)
     * and script failures (ScriptException) propagate, so construction fails instead of leaving an
     * unusable engine.
     */
    public AutoProxy(String autoProxyURL) throws Exception {
        this.autoProxyURL = autoProxyURL;
        if ((null == this.autoProxyURL) || (this.autoProxyURL.isEmpty())) {
            throw new IllegalArgumentException
                    ("Auto proxy URL passed is null or empty: " + this.autoProxyURL);
        } else {
            LOG.info("Fetching auto proxy file: " + this.autoProxyURL);
            String autoProxyContent = readAutoProxyFile(this.autoProxyURL);
            LOG.trace("Fetching auto proxy file content: " + autoProxyContent);
            LOG.info("Initializing script engine");
            scriptEngine = initEngine(autoProxyContent);
            LOG.info("Done Initializing script engine");
        }
    }

    /**
     * Returns Proxy.NO_PROXY for a result of exactly "DIRECT". Returns null when there is no
     * engine, when the script returns null, when the script throws, or when the result has no
     * PROXY token.
     */
    public Proxy getProxyForURL(String url, Integer port){
        // escape the value so it cannot break out of the JavaScript string literal
        String host = url == null ? null : url.replace("\\", "\\\\").replace("'", "\\'");
        // The same escaped value is passed as both the URL and the host argument, so scripts that
        // inspect the full URL see only the host.
        String functionCall = "FindProxyForURL('"+host+"', '"+host+"');";
        Proxy proxy = null;
        String proxyUrl = null;
        LOG.info("getProxyForURLfunctionCall: " + functionCall);
        if (null == scriptEngine) {
            LOG.error("engine has not been initialized.");
            return proxy;
        }
        try {
            proxyUrl = (String) scriptEngine.eval(functionCall);
            LOG.info("proxyUrl: " + proxyUrl);
            if (proxyUrl == null) {
                return proxy;
            }
            // Only an exact "DIRECT" match lands here. For "DIRECT; PROXY p:3128", the split on
            // PROXY gives ["DIRECT; ", " p:3128"], which yields host p and port 3128.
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
                        // For an entry like "h:abc", parsing fails and proxyPort keeps the port
                        // passed in.
                        proxyPort = Integer.valueOf(proxyEntry.substring(colon + 1).trim());
                    } catch (NumberFormatException e) {
                        LOG.error("Invalid proxy port in auto proxy result: " + proxyUrl);
                    }
                }
                // InetSocketAddress with a host string tries to resolve the name when it is
                // created.
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyString, proxyPort));
                LOG.info("proxyString: " + proxyString);
            }
        } catch ( ScriptException e) {
            LOG.error("get ScriptException when running gerProxyForURL: " + e );
        }
        return proxy;
    };

    protected ScriptEngine initEngine(String autoProxyFileContent) throws ScriptException {
        ScriptEngine  engine = null;
        try {
            ScriptEngineManager factory = new ScriptEngineManager();
            engine = factory.getEngineByName("JavaScript");
            // The script is evaluated before the helper, so the helper replaces any
            // isPlainHostName the script defines.
            engine.eval(autoProxyFileContent + "\n");

            // some functions that the autoproxy javascript file uses that are not implemented
            // by the script engine
            String newfunc =
                "function isPlainHostName(host){\n" +
                "    if (host.indexOf(\".\") != -1)\n" +
                "        return false;\n" +
                "    return true;\n" +
                "}";

            // In the helper, any host containing a dot is treated as not plain; for example,
            // "intranet" is plain and "a.b" is not.
            engine.eval(newfunc + "\n");

            return engine;

        } catch(ScriptException e) {
            LOG.error("ScriptException when running initEngine: " + e);
            // The exception is rethrown so that the constructor fails.
            throw e;
        }
    }

    protected String readAutoProxyFile(String autoProxyUrl) {
      StringBuilder sb = new StringBuilder();
      try {
          URL url = new URL(autoProxyUrl);
          URLConnection urlConn = url.openConnection();
          InputStream is = urlConn.getInputStream();
          byte[] buff = new byte[1024];
          int len = 0;
          try {
              // read returns -1 at end of stream, which ends the loop.
              while((len = is.read(buff)) > 0){
                  // Each chunk is decoded on its own with the platform default charset.
                  sb.append(new String(buff, 0, len));
              }
          }finally {
              is.close();
          }
      } catch (IOException e) {
          LOG.error("get IOException when running readAutoProxyFile: " + e);
          // The IOException is wrapped in an unchecked exception so it escapes the constructor
          // without a checked-exception declaration.
          throw new UncheckedIOException(e);
      }

      return sb.toString();
    }


}
