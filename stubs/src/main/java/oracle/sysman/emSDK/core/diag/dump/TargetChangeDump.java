// Stand-in for the management server SDK class oracle.sysman.emSDK.core.diag.dump.TargetChangeDump (the server is not available here).
package oracle.sysman.emSDK.core.diag.dump;

public class TargetChangeDump {

    public TargetChangeDump(oracle.sysman.emSDK.core.util.jdbc.EMConnection eMConnection, String str, String str2) {
    }
}
