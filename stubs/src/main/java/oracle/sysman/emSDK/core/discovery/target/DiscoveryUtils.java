// Stand-in for the management server SDK class oracle.sysman.emSDK.core.discovery.target.DiscoveryUtils (the server is not available here).
package oracle.sysman.emSDK.core.discovery.target;

/** Discovery runs on the agent of the host (the agent at the URL given), which is not here: nothing is pushed or discovered. */
public class DiscoveryUtils {

    public static void deployDiscoveryContentToAgent(oracle.sysman.emSDK.sec.authz.EMSecurityContext eMSecurityContext, String str, String str2) throws oracle.sysman.emSDK.core.discovery.target.DeployDiscoveryPluginException {
        throw new DeployDiscoveryPluginException("The management agent " + str2 + " is not available");
    }

    public static Object discoverTargetsNow(oracle.sysman.emSDK.sec.authz.EMSecurityContext eMSecurityContext, String str, String str2, String str3, java.util.Vector<oracle.sysman.emSDK.emd.dtd.TargetInstance> vector, java.util.Vector<oracle.sysman.emSDK.emd.dtd.DiscoveryWarning> vector2, oracle.sysman.emSDK.emd.comm.DiscoveryCategory discoveryCategory, boolean flag, int num)
            throws DeployDiscoveryPluginException, IllegalAccessException, TargetDiscoveryException {
        throw new TargetDiscoveryException("The management agent " + str3 + " is not available");
    }

    public static void discoverTargetsNow(oracle.sysman.emSDK.sec.authz.EMSecurityContext eMSecurityContext, String str, String str2, java.util.Vector<oracle.sysman.emSDK.emd.dtd.TargetInstance> vector, java.util.Vector<oracle.sysman.emSDK.emd.dtd.DiscoveryWarning> vector2, oracle.sysman.emSDK.emd.comm.DiscoveryCategory discoveryCategory, boolean flag, int num)
            throws DeployDiscoveryPluginException, IllegalAccessException, TargetDiscoveryException {
        throw new TargetDiscoveryException("The management agent " + str2 + " is not available");
    }
}
