// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.target.MultiTargetTable (the server is not available here).
package oracle.sysman.emInternalSDK.target;

import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class MultiTargetTable {
    /**
     * The members of the target (a group, cluster or database) of the kind asked for, each wrapped
     * with the command. The membership is kept by the management server; none is known here.
     */
    public static Vector<ObjWrapper> expandGroup(EMConnection conn, String targetName, String targetType,
                                                 String memberKind, String cmd, String cmdArgs) {
        return new Vector<ObjWrapper>();
    }
}
