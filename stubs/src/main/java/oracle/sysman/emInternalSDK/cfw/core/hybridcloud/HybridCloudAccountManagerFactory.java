// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cfw.core.hybridcloud.HybridCloudAccountManagerFactory (the server is not available here).
package oracle.sysman.emInternalSDK.cfw.core.hybridcloud;

import java.util.ArrayList;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;

public class HybridCloudAccountManagerFactory {
    private static final HybridCloudAccountManagerFactory INSTANCE = new HybridCloudAccountManagerFactory();

    public static HybridCloudAccountManagerFactory getFactoryInstance() { return INSTANCE; }

    /** The server's registry of cloud accounts is not here: it holds no accounts. */
    public CloudAccountManager getHybridAccountManager(CfwContext context) throws CfwException {
        return serviceType -> new ArrayList<CloudAccount>();
    }
}
