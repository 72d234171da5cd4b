// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.execution.StepState (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.execution;

public class StepState {

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.StepState> getChildren() {
        return new java.util.ArrayList<>();
    }

    public String getEmbeddedExecutionGUID() {
        return null;
    }

    public oracle.sysman.emSDK.job.model.Status getStatus() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.Step getStep() {
        return null;
    }

    public String getExecutionGUID() {
        return null;
    }

    public String getJobExecID() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.StepState getParent() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.Target getTarget() {
        return null;
    }

    public java.util.Date getEndTime() {
        return null;
    }

    public java.util.Date getStartTime() {
        return null;
    }

    public String getJobID() {
        return null;
    }
}
