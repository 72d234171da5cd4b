// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.execution.StepState (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.execution;

/**
 * The state of a step in an execution (or, with no step, of the execution as a whole): its execution, parent,
 * step, status, start and end and the states under it, as made (a step's as the repository records it). Nothing
 * runs a step on an agent here, so a state has no job, target or embedded execution.
 */
public class StepState {
    private final String executionGuid;
    private final StepState parent;
    private final oracle.sysman.emSDK.core.job.procedure.Step step;
    private final oracle.sysman.emSDK.job.model.Status status;
    private final java.util.Date startTime;
    private final java.util.Date endTime;
    private final java.util.List<StepState> children = new java.util.ArrayList<>();

    /** The state of the step of the execution, under the parent's state (null: the execution's root), not started. */
    public StepState(String executionGuid, StepState parent, oracle.sysman.emSDK.core.job.procedure.Step step, oracle.sysman.emSDK.job.model.Status status) {
        this(executionGuid, parent, step, status, null, null);
    }

    /** The state of the step of the execution, under the parent's state, started and ended when given (null: not yet). */
    public StepState(String executionGuid, StepState parent, oracle.sysman.emSDK.core.job.procedure.Step step, oracle.sysman.emSDK.job.model.Status status,
                     java.util.Date startTime, java.util.Date endTime) {
        this.executionGuid = executionGuid;
        this.parent = parent;
        this.step = step;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.StepState> getChildren() {
        return children;
    }

    /** No step runs here, so none ran an embedded procedure: none. */
    public String getEmbeddedExecutionGUID() {
        return null;
    }

    public oracle.sysman.emSDK.job.model.Status getStatus() {
        return status;
    }

    public oracle.sysman.emSDK.core.job.procedure.Step getStep() {
        return step;
    }

    public String getExecutionGUID() {
        return executionGuid;
    }

    /** No step runs a job on an agent here: no job execution. */
    public String getJobExecID() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.StepState getParent() {
        return parent;
    }

    /** No step runs on a target here: none. */
    public oracle.sysman.emSDK.core.job.procedure.configuration.Target getTarget() {
        return null;
    }

    /** When it ended; none until it has. */
    public java.util.Date getEndTime() {
        return endTime;
    }

    /** When it started; none until it has. */
    public java.util.Date getStartTime() {
        return startTime;
    }

    /** No step runs a job on an agent here: no job. */
    public String getJobID() {
        return null;
    }
}
