/*
 * Carries the position of one scheduled stage of a workflow execution, from submission, execution,
 * thread and step down to stage and level, plus its attempt counters and a preferred retry stage.
 * Jackson builds it through the annotated creator or through the no-argument constructor and
 * setters, ignoring unknown JSON properties. getUniqueRetryId turns the identifying fields and
 * attempt count into a retry id, and toString renders the fields for logging.
 */
package oracle.sysman.emaas.cos.service.common.execution;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.UUIDGenerator;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScheduledStageExecutionContext {

    @JsonProperty("submissionId")
    private String submissionId;

    @JsonProperty("executionId")
    private String executionId;

    @JsonProperty("threadId")
    private String threadId;

    @JsonProperty("stepId")
    private String stepId;

    @JsonProperty("stepIndex")
    private int stepIndex;

    @JsonProperty("stepWorkerId")
    private String stepWorkerId;

    @JsonProperty("stage")
    private String stage;

    @JsonProperty("level")
    private String level;

    @JsonProperty("attempts")
    private int attempts;

    /**
     * Stored alongside attempts, but no method here compares the two.
     */
    @JsonProperty("maxAttempts")
    private int maxAttempts;

    @JsonProperty("tenantId")
    private String tenantId;

    @JsonProperty("preferredRetryStage")
    private String preferredRetryStage;
    
    /**
     * Not a creator parameter, so a context built through that constructor keeps 0 here until the
     * setter runs.
     */
    @JsonProperty("preferredStageRetryCount")
    private int preferredStageRetryCount;

    /**
     * Needed so the object can be built empty and filled through setters.
     */
    public ScheduledStageExecutionContext() {
    }
    
    @JsonCreator
    public ScheduledStageExecutionContext(@JsonProperty("submissionId") String submissionId, @JsonProperty("executionId") String executionId, @JsonProperty("threadId") String threadId, @JsonProperty("stepId") String stepId, @JsonProperty("stepIndex") int stepIndex, @JsonProperty("stepWorkerId") String stepWorkerId, @JsonProperty("stage") String stage, @JsonProperty("level") String level, @JsonProperty("attempts") int attempts, @JsonProperty("maxAttempts") int maxAttempts, @JsonProperty("tenantId") String tenantId, @JsonProperty("preferredRetryStage") String preferredRetryStage) {
        this.submissionId = submissionId;
        this.executionId = executionId;
        this.threadId = threadId;
        this.stepId = stepId;
        this.stepIndex = stepIndex;
        this.stepWorkerId = stepWorkerId;
        this.stage = stage;
        this.level = level;
        this.attempts = attempts;
        this.maxAttempts = maxAttempts;
        this.tenantId = tenantId;
        this.preferredRetryStage = preferredRetryStage;
    }

    public String getSubmissionId() {
        return this.submissionId;
    }

    public void setSubmissionId(String submissionId) {
        this.submissionId = submissionId;
    }

    public String getExecutionId() {
        return this.executionId;
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    public String getThreadId() {
        return this.threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getStepId() {
        return this.stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public int getStepIndex() {
        return this.stepIndex;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public String getStepWorkerId() {
        return this.stepWorkerId;
    }

    public void setStepWorkerId(String stepWorkerId) {
        this.stepWorkerId = stepWorkerId;
    }

    public String getStage() {
        return this.stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getAttempts() {
        return this.attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public int getMaxAttempts() {
        return this.maxAttempts;
    }

    public void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getPreferredRetryStage() {
        return this.preferredRetryStage;
    }

    public void setPreferredRetryStage(String preferredRetryStage) {
        this.preferredRetryStage = preferredRetryStage;
    }

    public int getPreferredStageRetryCount() {
        return this.preferredStageRetryCount;
    }

    public void setPreferredStageRetryCount(int preferredStageRetryCount) {
        this.preferredStageRetryCount = preferredStageRetryCount;
    }

    /**
     * Builds the id from submission, execution, thread, step, step worker, level, stage, tenant
     * and attempt count, so raising attempts changes the inputs for each retry. stepIndex,
     * maxAttempts and both preferred-retry fields are left out, so contexts differing only in them
     * give identical inputs.
     */
    public String getUniqueRetryId() {
        String uniqueId = null;
        try {
            uniqueId = UUIDGenerator.generateUUID(this.submissionId, this.executionId, this.threadId, this.stepId, this.stepWorkerId, this.level, this.stage, this.tenantId, Integer.valueOf(this.attempts));
        } catch (ServiceException se) {
            // On a ServiceException it falls back to the no-argument generator, so the id then no
            // longer follows from this context's fields.
            uniqueId = UUIDGenerator.generateUUID();
        }
        return uniqueId;
    }

    @Override
    public String toString() {
        // preferredStageRetryCount is left out of this text.
        StringBuilder message = new StringBuilder();
        message.append("submission id: ").append(this.submissionId);
        message.append(" ,execution id :").append(this.executionId);
        message.append(" ,thread id :").append(this.threadId);
        message.append(" ,step id:").append(this.stepId);
        message.append(" ,step index :").append(this.stepIndex);
        message.append(" ,step worker id :").append(this.stepWorkerId);
        message.append(" ,level :").append(this.level);
        message.append(" ,stage :").append(this.stage);
        message.append(" ,attempts :").append(this.attempts);
        message.append(" ,maxAttempts :").append(this.maxAttempts);
        message.append(" ,tenantId :").append(this.tenantId);
        message.append(" ,preferredRetryStage :").append(this.preferredRetryStage);
        return message.toString();
    }
}
