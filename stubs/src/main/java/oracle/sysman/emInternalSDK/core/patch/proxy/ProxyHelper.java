// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.proxy.ProxyHelper (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.proxy;

import java.sql.Connection;

public class ProxyHelper {
    /** The proxy set up for the support site in the management server (setting console.mos.proxy, HOST[:PORT]); null when none is set up, as the server answers. */
    public Proxy getProxyForMOS(Connection conn) {
        String proxy = System.getProperty("console.mos.proxy");
        if (proxy == null || proxy.trim().isEmpty()) {
            return null;
        }
        String[] hp = proxy.trim().split(":", 2);
        return new Proxy(hp[0], hp.length > 1 ? Integer.parseInt(hp[1]) : -1);
    }
}
