// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.execution;

public class ExecutionData {

    public oracle.sysman.emSDK.core.job.procedure.configuration.TargetList getTargetList(String str) {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.Variable getVar(String str) {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData getInnerExecutionData(oracle.sysman.emSDK.core.job.procedure.execution.StepState stepState) {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.Variable getVariable(String str) {
        return null;
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.VariableDef> getProcedure() {
        return new java.util.ArrayList<>();
    }
}
