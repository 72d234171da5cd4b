// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.TargetRelocate (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class TargetRelocate {

    public java.util.Vector<String[]> relocateTarget(oracle.sysman.emSDK.emd.dtd.TargetInstance[] targetInstances, String str, String str2, String str3, java.sql.Connection connection, java.util.Locale locale) {
        return null;
    }
    public java.util.Vector<String> relocateTargetCreate(java.sql.Connection conn, oracle.sysman.emSDK.emd.dtd.TargetInstance[] targets, boolean force, String srcAgent, String destAgent, String user, java.util.Locale locale) { return new java.util.Vector<>(); }
    public java.util.Vector<String> relocateTarget(oracle.sysman.emSDK.agent.client.TMTargetInstance[] targets, String srcAgent, String destAgent, String owner, String user, java.sql.Connection conn, java.util.Locale locale) { return new java.util.Vector<>(); }
}
