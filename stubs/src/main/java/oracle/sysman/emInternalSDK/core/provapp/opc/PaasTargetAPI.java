// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provapp.opc.PaasTargetAPI (the server is not available here).
package oracle.sysman.emInternalSDK.core.provapp.opc;

import java.sql.Connection;
import java.util.List;

/** Tells whether targets are PaaS (cloud service) targets: the repository knows; it is not reachable here. */
public class PaasTargetAPI
{
    public static boolean isPaasTarget(Connection conn, String targetName, String targetType)
    {
        throw new IllegalStateException("Cannot tell whether " + targetType + " " + targetName
                                        + " is a PaaS target: the management repository is not reachable");
    }

    public static boolean checkIfAnyTargetIsOPCTarget(Connection conn, List<String> targetNames, String targetType)
    {
        throw new IllegalStateException("Cannot tell whether targets of type " + targetType
                                        + " are PaaS targets: the management repository is not reachable");
    }
}
