// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.TargetRelocate (the server is not available here).
// Relocating a target moves its monitoring from one management agent to another; the agents are not
// available here, so each target comes back with that error, as the server reports a relocation it
// could not make.
package oracle.sysman.emSDK.core.target;

public class TargetRelocate {

    private static String error(String name, String destAgent) {
        return "Target " + name + " cannot be relocated to " + destAgent + ": the management agent is not available";
    }

    /** The errors of the relocation, one {message} for each target. */
    public java.util.Vector<String[]> relocateTarget(oracle.sysman.emSDK.emd.dtd.TargetInstance[] targetInstances, String str, String str2, String str3, java.sql.Connection connection, java.util.Locale locale) {
        java.util.Vector<String[]> errors = new java.util.Vector<>();
        for (oracle.sysman.emSDK.emd.dtd.TargetInstance target : targetInstances) {
            errors.add(new String[] {error(target.getName(), str2)});
        }
        return errors;
    }

    /** The errors of the relocation, one for each target. */
    public java.util.Vector<String> relocateTargetCreate(java.sql.Connection conn, oracle.sysman.emSDK.emd.dtd.TargetInstance[] targets, boolean force, String user, String srcAgent, String destAgent, java.util.Locale locale) {
        java.util.Vector<String> errors = new java.util.Vector<>();
        for (oracle.sysman.emSDK.emd.dtd.TargetInstance target : targets) {
            errors.add(error(target.getName(), destAgent));
        }
        return errors;
    }

    /** The errors of the relocation, one for each target. */
    public java.util.Vector<String> relocateTarget(oracle.sysman.emSDK.agent.client.TMTargetInstance[] targets, String srcAgent, String destAgent, String owner, String user, java.sql.Connection conn, java.util.Locale locale) {
        java.util.Vector<String> errors = new java.util.Vector<>();
        for (oracle.sysman.emSDK.agent.client.TMTargetInstance target : targets) {
            errors.add(error(target.getName(), destAgent));
        }
        return errors;
    }
}
