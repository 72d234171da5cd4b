// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cloud.rest.RestManagerFactory (the server is not available here).
package oracle.sysman.emInternalSDK.cloud.rest;

import java.io.IOException;

public class RestManagerFactory {
    /** Signed cloud REST calls are made by the management server's cloud framework, which is not here. */
    public static RestManager getRestManager(RestManagerType type) {
        return request -> {
            throw new IOException("Cloud REST calls need the management server, which is not available here");
        };
    }
}
