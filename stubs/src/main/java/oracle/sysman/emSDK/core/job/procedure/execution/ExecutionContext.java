// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.execution;

/** What a running procedure step is handed: its execution data and its output; the server's connections and agents are not available here. */
public class ExecutionContext {
    private final ExecutionData executionData = new ExecutionData();
    private final java.io.StringWriter output = new java.io.StringWriter();
    private final java.io.StringWriter errors = new java.io.StringWriter();

    public int executeRemoteCommand(String str, String[] strings, oracle.sysman.emSDK.job.model.Target target, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, String str2, String[] strings2) {
        throw new UnsupportedOperationException("Remote commands and file transfers go through the management agent, which is not available here");
    }

    public java.sql.Connection getConnection() throws java.sql.SQLException {
        return null;
    }

    public java.sql.Connection getContextConnection() throws java.sql.SQLException {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.Procedure getCurrentProcedure() {
        return null;
    }

    /** The state of the running step (its parent holds the states of the sibling steps). */
    public oracle.sysman.emSDK.core.job.procedure.execution.StepState getCurrentState() {
        return new StepState();
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData getExecutionData() {
        return executionData;
    }

    public String getExecutionGUID() {
        return null;
    }

    public java.io.InputStream getFile(oracle.sysman.emSDK.job.model.Target target, String str, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference) throws java.io.IOException {
        throw new java.io.IOException("Remote commands and file transfers go through the management agent, which is not available here");
    }

    public int putFile(oracle.sysman.emSDK.job.model.Target target, java.io.InputStream byteArrayInputStream, int num, String str, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, boolean flag) {
        throw new UnsupportedOperationException("Remote commands and file transfers go through the management agent, which is not available here");
    }

    public java.io.Writer getErrorWriter(java.sql.Connection connection) throws java.sql.SQLException {
        return errors;
    }

    public String getJobOwner() {
        return null;
    }

    public java.io.Writer getOutputWriter(java.sql.Connection connection) throws java.sql.SQLException {
        return output;
    }

    public void writeOutput(String text) throws java.sql.SQLException {
        output.write(text == null ? "null" : text);
    }

    public java.sql.Connection getJobOwnerConnection() throws java.sql.SQLException {
        return null;
    }

    public javax.servlet.ServletContext getServletContext() {
        return null;
    }

    public oracle.sysman.emSDK.job.agent.AgentProxy getAgentProxy(oracle.sysman.emSDK.job.model.Target target, boolean flag) {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.Target getCurrentTarget() {
        return null;
    }

    public String getExecutionId() {
        return null;
    }

    public String getJobId() {
        return null;
    }
}
