// Stand-in for the management server SDK interface oracle.sysman.emSDK.core.job.procedure.Function (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

public interface Function {
    default Object execute(oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext context, Object[] args) throws Exception { return null; }
}
