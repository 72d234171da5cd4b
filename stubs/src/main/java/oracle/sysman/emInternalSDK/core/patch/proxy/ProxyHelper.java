// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.proxy.ProxyHelper (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.proxy;

import java.sql.Connection;

public class ProxyHelper {
    /** The proxy set up for My Oracle Support in the management server; none here. */
    public Proxy getProxyForMOS(Connection conn) {
        return null;
    }
}
