// Stand-in for the management server SDK class oracle.sysman.emSDK.core.diag.dump.TargetDump (the server is not available here).
package oracle.sysman.emSDK.core.diag.dump;

public class TargetDump extends oracle.dfw.dump.DiagnosticDump {
    private String targetName;
    private String targetType;

    public TargetDump(String targetName, String targetType) {
        this.targetName = targetName;
        this.targetType = targetType;
    }

    public TargetDump() {
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    /** A connection to the management repository, which only the server can open. */
    public oracle.sysman.emSDK.core.util.jdbc.EMConnection getEMConnection() throws java.sql.SQLException {
        throw new java.sql.SQLException("The management repository is not available here");
    }

    /** The target's alerts are kept in the management repository, which only the server can read. */
    protected void dumpAlerts(oracle.dfw.dump.DumpWriter writer, String targetName, String targetType) throws java.sql.SQLException {
        throw new java.sql.SQLException("The management repository is not available here: no alerts for " + targetType + " " + targetName);
    }
}
