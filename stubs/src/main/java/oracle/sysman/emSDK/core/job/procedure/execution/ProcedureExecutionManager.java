// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.execution;

public class ProcedureExecutionManager {

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo> getExecutionInfosBySubmissionID(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return new java.util.ArrayList<>();
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getExecution(String str) {
        return null;
    }

    public java.util.Map<String, String> getCustomAttributesForExec(String str) {
        return null;
    }

    public oracle.sysman.emSDK.job.model.Status getStatus(String str) {
        return null;
    }

    public void ignoreState(oracle.sysman.emSDK.core.job.procedure.execution.StepState stepState) {
    }

    public void markStatus(oracle.sysman.emSDK.core.job.procedure.execution.StepState stepState, String str, java.util.Map<String, String> map) {
    }

    public void markStatus(oracle.sysman.emSDK.core.job.procedure.execution.StepState stepState, String str) {
    }

    public void resumeExecution(String str) {
    }

    public void retryExecution(String str) {
    }

    public void setCustomAttributeValuesForExec(String str, java.util.Map<String, String> map) {
    }

    public boolean stop(String str) {
        return false;
    }

    public void stopExecution(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }

    public String submitProcedure(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration procedureConfiguration, String str) {
        return null;
    }

    public void suspendExecution(String str) {
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getExecutionBySubmissionID(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return null;
    }

    public String submitProcedure(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration procedureConfiguration) {
        return null;
    }
    public void markStatus(oracle.sysman.emSDK.core.job.procedure.execution.StepState stepState, oracle.sysman.emSDK.job.model.Status status, java.util.Map<String, String> values) { }
    public void markStatus(oracle.sysman.emSDK.core.job.procedure.execution.StepState stepState, oracle.sysman.emSDK.job.model.Status status) { }
}
