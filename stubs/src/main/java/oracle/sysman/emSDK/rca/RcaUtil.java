// Stand-in for the management server SDK class oracle.sysman.emSDK.rca.RcaUtil (the server is not available here).
package oracle.sysman.emSDK.rca;

public class RcaUtil {
    public static int getServicesImpacted(oracle.sysman.emSDK.core.util.jdbc.EMConnection conn, String targetName, String targetType) { return 0; }
}
