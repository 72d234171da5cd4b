// Stand-in for the management server SDK class oracle.sysman.emSDK.core.diag.dump.RepositoryTableDump (the server is not available here).
package oracle.sysman.emSDK.core.diag.dump;

public class RepositoryTableDump {

    public RepositoryTableDump(oracle.sysman.emSDK.core.util.jdbc.EMConnection eMConnection, String[] strings) {
    }
}
