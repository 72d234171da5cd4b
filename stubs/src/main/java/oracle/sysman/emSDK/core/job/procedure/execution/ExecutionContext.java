// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.execution;

public class ExecutionContext {

    public int executeRemoteCommand(String str, String[] strings, oracle.sysman.emSDK.job.model.Target target, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, String str2, String[] strings2) {
        return 0;
    }

    public java.sql.Connection getConnection() {
        return null;
    }

    public java.sql.Connection getContextConnection() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.Procedure getCurrentProcedure() {
        return null;
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.StepState> getCurrentState() {
        return new java.util.ArrayList<>();
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData getExecutionData() {
        return null;
    }

    public String getExecutionGUID() {
        return null;
    }

    public java.io.InputStream getFile(oracle.sysman.emSDK.job.model.Target target, String str, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference) throws java.io.IOException {
        return null;
    }

    public void putFile(oracle.sysman.emSDK.job.model.Target target, java.io.ByteArrayInputStream byteArrayInputStream, int num, String str, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, boolean flag) {
    }

    public java.io.Writer getErrorWriter(java.sql.Connection connection) throws java.sql.SQLException {
        return null;
    }

    public String getJobOwner() {
        return null;
    }

    public java.io.Writer getOutputWriter(java.sql.Connection connection) throws java.sql.SQLException {
        return null;
    }

    public void writeOutput(String str) {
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
