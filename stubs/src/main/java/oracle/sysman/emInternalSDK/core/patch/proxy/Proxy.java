// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.proxy.Proxy (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.proxy;

public class Proxy {
    private final String host;
    private final int port;

    public Proxy(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() { return host; }
    /** -1 when no port is set. */
    public int getPort() { return port; }
}
