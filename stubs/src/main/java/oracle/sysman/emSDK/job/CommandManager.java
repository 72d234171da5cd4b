// Stand-in for the management server SDK class oracle.sysman.emSDK.job.CommandManager (the server is not available here).
package oracle.sysman.emSDK.job;

public interface CommandManager {
    default Object addJobParams(oracle.sysman.emSDK.job.dtd.Parameter[] a0) throws java.sql.SQLException { return null; }
    default Object addJobParams(java.sql.Connection a0, oracle.sysman.emSDK.job.dtd.Parameter[] a1) throws java.sql.SQLException { return null; }
    // Runs a command on the target's host through its agent, which is not available here: refused.
    default int executeRemoteCommand(String a0, String[] a1, oracle.sysman.emSDK.job.model.Target a2, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference a3, String a4, String[] a5) throws java.sql.SQLException, oracle.sysman.emSDK.emd.comm.CommException, oracle.sysman.emSDK.emd.comm.RemoteOperationException {
        throw new oracle.sysman.emSDK.emd.comm.RemoteOperationException("Running " + a0 + " on " + (a2 == null ? "a target" : a2.getName()) + " needs a management agent, which is not available here");
    }
    default oracle.sysman.emSDK.job.agent.AgentProxy getAgentProxy(oracle.sysman.emSDK.job.model.JobTarget a0, boolean a1) { return null; }
    default java.sql.Connection getConnection() throws java.sql.SQLException { return null; }
    default java.sql.Connection getContextConnection() throws java.sql.SQLException { return null; }
    default oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference getCredentialReference(String a0, Object a1) throws java.sql.SQLException, oracle.sysman.emSDK.core.job.cred.exception.CredentialException { return null; }
    default java.io.Writer getErrorWriter(java.sql.Connection a0) { return null; }
    default String getExecutionId() { return null; }
    default String getJobId() { return null; }
    default String getJobOwner() { return null; }
    default java.sql.Connection getJobOwnerConnection() throws java.sql.SQLException { return null; }
    default String getJobType() { return null; }
    default java.io.Writer getOutputWriter(Object a0) throws java.sql.SQLException, java.io.IOException { return null; }
    default javax.servlet.ServletContext getServletContext() { return null; }
    default void getSpecialTargetProperty(oracle.sysman.emSDK.job.dtd.Target a0, String a1) { }
    default String getStepId() { return null; }
    default oracle.sysman.emSDK.util.logging.Logger getUserLogger() { return null; }
    default Object getVariable(String a0) throws java.sql.SQLException { return null; }
    // Copies a file to the target's host through its agent, which is not available here.
    default void putFile(oracle.sysman.emSDK.job.dtd.Target target, String source, String destination,
                         oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference credential) {
        throw new UnsupportedOperationException("Copying " + source + " to a target host needs a management agent, which is not available here");
    }
    default int[] handleCommException(oracle.sysman.emSDK.emd.comm.CommException a0) { return new int[0]; }
    default int[] handleIOException(java.io.IOException a0) { return new int[0]; }
    default int[] handleRemoteOperationException(oracle.sysman.emSDK.emd.comm.RemoteOperationException a0) { return new int[0]; }
    default Object requestRemoteCommand(String a0, String[] a1, java.io.ByteArrayInputStream a2, Object a3, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference a4, String a5) throws java.sql.SQLException, java.io.IOException, oracle.sysman.emSDK.emd.comm.CommException, oracle.sysman.emSDK.emd.comm.RemoteOperationException {
        throw new oracle.sysman.emSDK.emd.comm.RemoteOperationException("Running " + a0 + " on a target host needs a management agent, which is not available here");
    }
    default Object writeOutput(String a0) throws java.sql.SQLException { return null; }
}
