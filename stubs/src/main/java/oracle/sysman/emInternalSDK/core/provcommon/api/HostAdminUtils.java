// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.api.HostAdminUtils (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.api;

import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.svlt.PageInfo;

/** Host administration helpers; the host's agent is reached through the management server, not available here. */
public class HostAdminUtils
{
    public static EMDClient getEMDClient(String hostName, PageInfo pageInfo) throws Exception
    {
        throw new IllegalStateException("No agent client for host " + hostName + ": the management server is not available");
    }
}
