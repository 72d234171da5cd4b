// Stand-in for the management server SDK class oracle.sysman.emSDK.core.diag.dump.TargetDump (the server is not available here).
package oracle.sysman.emSDK.core.diag.dump;

public class TargetDump {

    public TargetDump(String str, String str2) {
    }

    public TargetDump() {
    }

    public oracle.sysman.emSDK.core.util.jdbc.EMConnection getEMConnection() {
        return null;
    }

    public static final String DB_DUMP_OWNER = "DB_DUMP_OWNER";
}
