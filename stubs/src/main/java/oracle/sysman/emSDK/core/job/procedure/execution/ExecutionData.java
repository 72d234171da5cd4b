// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.execution;

/** The variable values of a running procedure; the data of an inner procedure is kept per step state. */
public class ExecutionData extends oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData {
    private final java.util.Map<StepState, ExecutionData> innerData = new java.util.HashMap<>();

    public ExecutionData() {}

    /** The data of an execution of the procedure, its variables as the procedure defines them. */
    public ExecutionData(oracle.sysman.emSDK.core.job.procedure.Procedure procedure) { super(procedure); }

    public oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData getInnerExecutionData(oracle.sysman.emSDK.core.job.procedure.execution.StepState stepState) {
        return innerData.computeIfAbsent(stepState, k -> new ExecutionData());
    }
}
