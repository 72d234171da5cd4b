// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.execution;

/**
 * An execution of a submitted procedure as the repository records it (GC$PAF_ALL_EXECUTIONS with its
 * submission): its GUID, name, submission, procedure, owner, status, times, the variable values it was
 * submitted with, its custom attributes and the states of its steps (EM_PAF_STATES). Nothing runs a procedure
 * here, so only the states the repository records are there.
 */
public class ProcedureExecution {
    private final String guid;
    private final String name;
    private final String submissionGuid;
    private final oracle.sysman.emSDK.core.job.procedure.Procedure procedure;
    private final String createdBy;
    private final oracle.sysman.emSDK.job.model.Status status;
    private final java.util.Date scheduled;
    private final java.util.Date started;
    private final java.util.Date completed;
    private final java.util.Date lastUpdated;
    private final ExecutionData data;
    private final StepState root;
    private final java.util.Map<String, String> customAttributes;

    public ProcedureExecution(String guid, String name, String submissionGuid, oracle.sysman.emSDK.core.job.procedure.Procedure procedure,
                              String createdBy, oracle.sysman.emSDK.job.model.Status status, java.util.Date scheduled, java.util.Date started,
                              java.util.Date completed, java.util.Date lastUpdated, ExecutionData data, java.util.Map<String, String> customAttributes) {
        this.guid = guid;
        this.name = name;
        this.submissionGuid = submissionGuid;
        this.procedure = procedure;
        this.createdBy = createdBy;
        this.status = status;
        this.scheduled = scheduled;
        this.started = started;
        this.completed = completed;
        this.lastUpdated = lastUpdated;
        this.data = data == null ? new ExecutionData(procedure) : data;
        this.root = new StepState(guid, null, null, status);
        this.customAttributes = customAttributes;
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData getExecutionData() {
        return data;
    }

    /** The state of the execution as a whole; its children are the states of the steps that ran. */
    public oracle.sysman.emSDK.core.job.procedure.execution.StepState getExecutionRoot() {
        return root;
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo getInfo() {
        return new ProcedureExecutionInfo(guid, name, status);
    }

    public String getName() {
        return name;
    }

    public oracle.sysman.emSDK.job.model.Status getStatus() {
        return status;
    }

    /** The states of the step in this execution, of those the repository records. */
    public java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.StepState> getStepStates(oracle.sysman.emSDK.core.job.procedure.Step step) {
        java.util.List<StepState> states = new java.util.ArrayList<>();
        for (StepState state : root.getChildren()) {
            if (state.getStep() == step) {
                states.add(state);
            }
        }
        return states;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    /** The value of the custom attribute set for the execution; null for one not set. */
    public String getCustomAttributeValue(String str) {
        return customAttributes.get(str);
    }

    public String getGUID() {
        return guid;
    }

    public oracle.sysman.emSDK.core.job.procedure.Procedure getProcedure() {
        return procedure;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData getSubmissionData() {
        return data;
    }

    public String getSubmissionGUID() {
        return submissionGuid;
    }

    /** The instance the execution belongs to: its submission. */
    public String getInstanceGUID() {
        return submissionGuid;
    }

    /** When it started; none until it runs. */
    public java.util.Date getStarted() {
        return started;
    }

    /** When it ended; none until it has run. */
    public java.util.Date getCompleted() {
        return completed;
    }

    /** When it was scheduled to start. */
    public java.util.Date getCreatedOn() {
        return scheduled;
    }

    /** When the repository last recorded a change of it. */
    public java.util.Date getLastUpdated() {
        return lastUpdated;
    }

    /** The repository holds it, so it is not deleted. */
    public boolean isDeleted() {
        return false;
    }
}
