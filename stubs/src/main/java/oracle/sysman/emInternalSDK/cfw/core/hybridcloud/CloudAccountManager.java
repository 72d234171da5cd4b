// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cfw.core.hybridcloud.CloudAccountManager (the server is not available here).
package oracle.sysman.emInternalSDK.cfw.core.hybridcloud;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;

public interface CloudAccountManager {
    /** The accounts registered for the cloud service type. */
    List<CloudAccount> fetchCloudAccounts(String serviceType) throws CfwException, SQLException;
}
