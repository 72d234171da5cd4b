// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.execution;

public class ProcedureExecution {

    public oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData getExecutionData() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.StepState getExecutionRoot() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo getInfo() {
        return null;
    }

    public String getName() {
        return null;
    }

    public oracle.sysman.emSDK.job.model.Status getStatus() {
        return null;
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.StepState> getStepStates(oracle.sysman.emSDK.core.job.procedure.Step step) {
        return new java.util.ArrayList<>();
    }

    public String getCreatedBy() {
        return null;
    }

    public String getCustomAttributeValue(String str) {
        return null;
    }

    public String getGUID() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.Procedure getProcedure() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData getSubmissionData() {
        return null;
    }

    public String getSubmissionGUID() {
        return null;
    }

    public String getInstanceGUID() {
        return null;
    }

    public java.util.Date getStarted() {
        return null;
    }

    public java.util.Date getCompleted() {
        return null;
    }

    public java.util.Date getCreatedOn() {
        return null;
    }

    public java.util.Date getLastUpdated() {
        return null;
    }

    public boolean isDeleted() {
        return false;
    }
}
