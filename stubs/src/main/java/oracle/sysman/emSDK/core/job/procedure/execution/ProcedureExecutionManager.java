// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.execution;

public class ProcedureExecutionManager {
    private final java.util.Map<String, java.util.Map<String, String>> customAttributes = new java.util.HashMap<>();

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo> getExecutionInfosBySubmissionID(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return new java.util.ArrayList<>();
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getExecution(String str) {
        return null;
    }

    public java.util.Map<String, String> getCustomAttributesForExec(String executionGuid) {
        return customAttributes.get(executionGuid);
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

    public void setCustomAttributeValuesForExec(String executionGuid, java.util.Map<String, String> values) {
        customAttributes.computeIfAbsent(executionGuid, k -> new java.util.HashMap<>()).putAll(values);
    }

    public boolean stop(String str) {
        return false;
    }

    public void stopExecution(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }

    public String submitProcedure(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration procedureConfiguration, String instanceName) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return submitProcedure(procedureConfiguration);
    }

    public void suspendExecution(String str) {
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getExecutionBySubmissionID(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return null;
    }

    public String submitProcedure(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration procedureConfiguration) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("Procedures run on the management server, which is not available here");
    }
    public void markStatus(oracle.sysman.emSDK.core.job.procedure.execution.StepState stepState, oracle.sysman.emSDK.job.model.Status status, java.util.Map<String, String> values) { }
    public void markStatus(oracle.sysman.emSDK.core.job.procedure.execution.StepState stepState, oracle.sysman.emSDK.job.model.Status status) { }
}
