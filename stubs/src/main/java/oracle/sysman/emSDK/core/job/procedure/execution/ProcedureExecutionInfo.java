// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.execution;

public class ProcedureExecutionInfo {

    public String getGUID() {
        return null;
    }

    public String getName() {
        return null;
    }

    public oracle.sysman.emSDK.job.model.Status getStatus() {
        return null;
    }
}
