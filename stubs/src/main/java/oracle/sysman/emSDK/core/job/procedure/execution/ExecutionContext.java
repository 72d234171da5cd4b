// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.execution;

/**
 * What a running procedure step is handed: its execution (a GUID of its own) and the job it runs in, its
 * execution data, its output, the repository (a handle of its own, as the SDK hands one) and its owner, the
 * user of the security context it runs in. The agents and the server's web application are not available here.
 */
public class ExecutionContext {
    private final ExecutionData executionData = new ExecutionData();
    private final java.io.StringWriter output = new java.io.StringWriter();
    private final java.io.StringWriter errors = new java.io.StringWriter();
    private final String executionGuid = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase(java.util.Locale.ROOT);
    private final String jobId = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase(java.util.Locale.ROOT);

    public int executeRemoteCommand(String str, String[] strings, oracle.sysman.emSDK.job.model.Target target, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, String str2, String[] strings2) {
        throw new UnsupportedOperationException("Remote commands and file transfers go through the management agent, which is not available here");
    }

    public java.sql.Connection getConnection() throws java.sql.SQLException {
        return oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
    }

    public java.sql.Connection getContextConnection() throws java.sql.SQLException {
        return oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
    }

    /** The procedure of the execution the step runs in; refused for an execution the repository doesn't hold. */
    public oracle.sysman.emSDK.core.job.procedure.Procedure getCurrentProcedure() {
        try (java.sql.Connection conn = getConnection()) {
            ProcedureExecution execution = new oracle.sysman.emSDK.core.job.procedure.ProcedureManager(conn).getExecution(getExecutionGUID());
            if (execution == null) {
                throw new IllegalStateException("The repository holds no procedure execution " + getExecutionGUID());
            }
            return execution.getProcedure();
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** The state of the running step, under its execution's root (which holds the states of the sibling steps). */
    public oracle.sysman.emSDK.core.job.procedure.execution.StepState getCurrentState() {
        StepState root = new StepState(getExecutionGUID(), null, null, oracle.sysman.emSDK.job.model.Status.EXECUTING);
        return new StepState(getExecutionGUID(), root, null, oracle.sysman.emSDK.job.model.Status.EXECUTING);
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData getExecutionData() {
        return executionData;
    }

    public String getExecutionGUID() {
        return executionGuid;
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

    /** The user the step runs for: the user of its security context. */
    public String getJobOwner() {
        return oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext().getEMUser();
    }

    public java.io.Writer getOutputWriter(java.sql.Connection connection) throws java.sql.SQLException {
        return output;
    }

    public void writeOutput(String text) throws java.sql.SQLException {
        output.write(text == null ? "null" : text);
    }

    public java.sql.Connection getJobOwnerConnection() throws java.sql.SQLException {
        return oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
    }

    /**
     * The context of the management server's web application the step runs in: its attributes, as set. The
     * application's files are not here, so a path or resource in it is none (as a servlet container answers for
     * one it doesn't have); what else needs the server is refused.
     */
    public javax.servlet.ServletContext getServletContext() {
        return servletContext;
    }

    private final java.util.Map<String, Object> servletAttributes = new java.util.concurrent.ConcurrentHashMap<>();
    private final javax.servlet.ServletContext servletContext = (javax.servlet.ServletContext) java.lang.reflect.Proxy.newProxyInstance(
        ExecutionContext.class.getClassLoader(), new Class<?>[] {javax.servlet.ServletContext.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getAttribute": return servletAttributes.get((String) args[0]);
                case "setAttribute":
                    if (args[1] == null) servletAttributes.remove((String) args[0]); else servletAttributes.put((String) args[0], args[1]);
                    return null;
                case "removeAttribute": servletAttributes.remove((String) args[0]); return null;
                case "getAttributeNames": return java.util.Collections.enumeration(servletAttributes.keySet());
                case "getInitParameter": case "getRealPath": case "getResource": case "getResourceAsStream": return null;
                case "getInitParameterNames": return java.util.Collections.emptyEnumeration();
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return "the management server's web application";
                default: throw new UnsupportedOperationException(method.getName() + " needs the management server's web application, which is not available here");
            }
        });

    public oracle.sysman.emSDK.job.agent.AgentProxy getAgentProxy(oracle.sysman.emSDK.job.model.Target target, boolean flag) {
        throw new UnsupportedOperationException("Remote commands and file transfers go through the management agent, which is not available here");
    }

    /** The target of a step that runs once for each target of a list; this step was given none. */
    public oracle.sysman.emSDK.core.job.procedure.configuration.Target getCurrentTarget() {
        throw new IllegalStateException("The step runs on no target of a target list");
    }

    public String getExecutionId() {
        return getExecutionGUID();
    }

    /** The job the step runs in. */
    public String getJobId() {
        return jobId;
    }
}
