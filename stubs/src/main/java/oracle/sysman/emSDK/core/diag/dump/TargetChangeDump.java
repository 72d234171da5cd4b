// Stand-in for the management server SDK class oracle.sysman.emSDK.core.diag.dump.TargetChangeDump (the server is not available here).
package oracle.sysman.emSDK.core.diag.dump;

public class TargetChangeDump extends oracle.dfw.dump.DiagnosticDump {
    private final oracle.sysman.emSDK.core.util.jdbc.EMConnection connection;
    private final String targetName;
    private final String targetType;

    public TargetChangeDump(oracle.sysman.emSDK.core.util.jdbc.EMConnection connection, String targetName, String targetType) {
        this.connection = connection;
        this.targetName = targetName;
        this.targetType = targetType;
    }

    public oracle.sysman.emSDK.core.util.jdbc.EMConnection getEMConnection() {
        return connection;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }
}
