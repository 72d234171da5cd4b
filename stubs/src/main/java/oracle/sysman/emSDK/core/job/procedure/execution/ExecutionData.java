// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.execution;

public class ExecutionData extends oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData {

    public oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData getInnerExecutionData(oracle.sysman.emSDK.core.job.procedure.execution.StepState stepState) {
        return null;
    }
}
