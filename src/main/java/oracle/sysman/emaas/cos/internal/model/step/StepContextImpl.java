/*
 * Carries one workflow step's identity on top of the workflow-level state kept by
 * ExecutionContextImpl: step and worker ids, thread, name, type, stage, level, target entity and
 * an optional parent step type name. The workflow-level constructors hand tenant, submission and
 * timing values straight to the parent. The copy constructors take those values from an existing
 * ExecutionContext or StepContext and then fill in the step fields. Jackson writes only non-null
 * properties and skips unknown ones on read, so the empty stage and level that most constructors
 * set appear in JSON, while null fields do not. Equality joins the step fields with the parent's
 * check.
 */
package oracle.sysman.emaas.cos.internal.model.step;

import java.util.Date;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown=true)
public class StepContextImpl extends ExecutionContextImpl implements StepContext {

	private String stepId;
	private String stepWorkerId;
	private String threadId;
	private String stepName;
	private String stepType;
	/**
	 * Most constructors start stage and level as empty strings. The no-argument constructor and
	 * the ExecutionContext-plus-ids constructor leave them null, and that difference shows up in
	 * both equals and the JSON output.
	 */
	private String stage;
	private String level;
    private Entity entity;
    /**
     * Only the constructors that take this value and its setter set it; every other constructor
     * leaves it null.
     */
    private String parentStepTypeName;

    /**
     * Every step field starts null, including stage and level, so they must be filled afterwards
     * through the setters.
     */
    public StepContextImpl() {
    }
   
	public StepContextImpl(String tenantId, String userId, String stepId, String stepWorkerId, String wfSubmissionId,
			String wfSubmissionName, String workflowName, String wfExecutionId, String threadId, String stepName, String stepType,
			Entity entity, boolean uploadToLA, Date expectedExecutionTime) {
		// Delegates to the eighteen-argument form with no log source, partition info or request
		// time, and with an empty notification-status string.
		this(tenantId, userId, stepId, stepWorkerId, wfSubmissionId, wfSubmissionName, workflowName, wfExecutionId, threadId, stepName,
				stepType, entity, uploadToLA, null, expectedExecutionTime, null, null, "");
	}

	public StepContextImpl(String tenantId, String userId, String stepId, String stepWorkerId, String wfSubmissionId,
			String wfSubmissionName, String workflowName, String wfExecutionId, String threadId, String stepName, String stepType,
			Entity entity, boolean uploadToLA, String logSource, Date expectedExecutionTime) {
		// Same as above, but keeps the given log source.
		this(tenantId, userId, stepId, stepWorkerId, wfSubmissionId, wfSubmissionName, workflowName, wfExecutionId, threadId, stepName,
				stepType, entity, uploadToLA, logSource, expectedExecutionTime, null, null, "");
	}

	public StepContextImpl(String tenantId, String userId, String stepId, String stepWorkerId, String wfSubmissionId,
			String wfSubmissionName, String workflowName, String wfExecutionId, String threadId, String stepName, String stepType,
			Entity entity, boolean uploadToLA, String logSource, Date expectedExecutionTime, String partitionInfo, Date requestTime) {
		// Passes an empty notification-status string to the parent, so this acts like the next
		// constructor called with "".
		super(tenantId, userId, wfSubmissionId, wfSubmissionName, workflowName, wfExecutionId, uploadToLA, logSource,
				expectedExecutionTime, partitionInfo, requestTime, "");
		this.stepId = stepId;
		this.stepWorkerId = stepWorkerId;
		this.threadId = threadId;
		this.stepName = stepName;
		this.stepType = stepType;
		this.entity = entity;
		this.stage = "";
		this.level = "";
	}

	/**
	 * The full workflow-level form: the parent gets every non-step value, and stage and level are
	 * reset to empty.
	 */
	public StepContextImpl(String tenantId, String userId, String stepId, String stepWorkerId, String wfSubmissionId,
			String wfSubmissionName, String workflowName, String wfExecutionId, String threadId, String stepName, String stepType,
			Entity entity, boolean uploadToLA, String logSource, Date expectedExecutionTime, String partitionInfo, Date requestTime, String notificationStatuses) {
		super(tenantId, userId, wfSubmissionId, wfSubmissionName, workflowName, wfExecutionId, uploadToLA, logSource,
				expectedExecutionTime, partitionInfo, requestTime, notificationStatuses);
		this.stepId = stepId;
		this.stepWorkerId = stepWorkerId;
		this.threadId = threadId;
		this.stepName = stepName;
		this.stepType = stepType;
		this.entity = entity;
		this.stage = "";
		this.level = "";
	}
	
	public StepContextImpl(String tenantId, String userId, String stepId, String stepWorkerId, String wfSubmissionId,
			String wfSubmissionName, String workflowName, String wfExecutionId, String threadId, String stepName, String stepType,
			Entity entity, boolean uploadToLA, String logSource, Date expectedExecutionTime, String partitionInfo, Date requestTime,
			String notificationStatuses, String stage, String level, int retryCount, String workflowSubmissionVersion) {
		// Uses the wider parent constructor, so the submission version and retry count are passed
		// on. Stage and level come from the caller instead of being defaulted.
		super(tenantId, userId, wfSubmissionId, wfSubmissionName, workflowSubmissionVersion, workflowName, wfExecutionId, uploadToLA, logSource,
				expectedExecutionTime, partitionInfo, requestTime, retryCount, notificationStatuses, false);
		this.stepId = stepId;
		this.stepWorkerId = stepWorkerId;
		this.threadId = threadId;
		this.stepName = stepName;
		this.stepType = stepType;
		this.entity = entity;
		this.stage = stage;
		this.level = level;
	}

	public StepContextImpl(String stepId, String stepWorkerId, String threadId, String stepName, String stepType,
			Entity entity, boolean uploadToLA, String logSource, ExecutionContext executionContext) {
		// executionContext must be non-null. getRetryCount is called on it while the parent
		// arguments are built, so a null throws NullPointerException before any field is set.
		super(executionContext, uploadToLA, logSource, executionContext.getRetryCount());
		this.stepId = stepId;
		this.stepWorkerId = stepWorkerId;
		this.threadId = threadId;
		this.stepName = stepName;
		this.stepType = stepType;
		this.entity = entity;
		this.stage = "";
		this.level = "";
	}

	public StepContextImpl(String stepId, String stepWorkerId, String threadId, String stepName, String stepType,
			Entity entity, boolean uploadToLA, String logSource, ExecutionContext executionContext, String parentStepTypeName) {
		// Same as the previous constructor, plus a parent step type name; the retry count again
		// comes from executionContext.
		super(executionContext, uploadToLA, logSource, executionContext.getRetryCount());
		this.stepId = stepId;
		this.stepWorkerId = stepWorkerId;
		this.threadId = threadId;
		this.stepName = stepName;
		this.stepType = stepType;
		this.entity = entity;
		this.stage = "";
		this.level = "";
		this.parentStepTypeName = parentStepTypeName;
	}

	public StepContextImpl(String stepId, String stepWorkerId, String threadId, String stepName, String stepType,
			Entity entity, boolean uploadToLA, String logSource, ExecutionContext executionContext, String stage, String level, int retryCount) {
		// The retry count comes from the argument, not from executionContext, so the two may
		// differ. For example, passing 2 while the context reports 1 hands 2 to the parent.
		super(executionContext, uploadToLA, logSource, retryCount);
		this.stepId = stepId;
		this.stepWorkerId = stepWorkerId;
		this.threadId = threadId;
		this.stepName = stepName;
		this.stepType = stepType;
		this.entity = entity;
		this.stage = stage;
		this.level = level;
	}

	public StepContextImpl(StepContext stepInfo) {
		// Copies with no parent step type name and, through the chain, no caller service.
		this(stepInfo,null);
	}

	public StepContextImpl(StepContext stepInfo, String parentStepTypeName) {
		this(stepInfo, parentStepTypeName, null);
	}

	public StepContextImpl(StepContext stepInfo, String parentStepTypeName, String callerServiceName) {
		// stepInfo must be non-null, since its getters are called directly. Stage and level are
		// copied as they are, null included, and the caller service then goes through the
		// inherited setter (null when reached from the shorter overloads).
		super(stepInfo);
		this.stepId = stepInfo.getStepId();
		this.stepWorkerId = stepInfo.getStepWorkerId();
		this.threadId = stepInfo.getThreadId();
		this.stepName = stepInfo.getStepName();
		this.stepType = stepInfo.getStepType();
		this.entity = stepInfo.getEntity();
		this.stage = stepInfo.getStage();
		this.level = stepInfo.getLevel();
		this.parentStepTypeName = parentStepTypeName;
		this.setCallerService(callerServiceName);
	}

	public StepContextImpl(ExecutionContext stepInfo, String stepId, String stepWorkerId, String threadId, String stepName,
			String stepType, Entity entity) {
		// Unlike the other constructors with step arguments, this one leaves stage, level and
		// parentStepTypeName null.
		super(stepInfo);
		this.stepId = stepId;
		this.stepWorkerId = stepWorkerId;
		this.threadId = threadId;
		this.stepName = stepName;
		this.stepType = stepType;
		this.entity = entity;
	}

	@Override
	public String getStepId() {
		return stepId;
	}

	public void setStepId(String stepId) {
		this.stepId = stepId;
	}

	@Override
	public String getStepWorkerId() {
		return stepWorkerId;
	}

	public void setStepWorkerId(String stepWorkerId) {
		this.stepWorkerId = stepWorkerId;
	}

	@Override
	public String getThreadId() {
		return threadId;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

	@Override
	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	@Override
	public String getStepType() {
		return stepType;
	}

	public void setStepType(String stepType) {
		this.stepType = stepType;
	}

	@Override
	public Entity getEntity() {
		return entity;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	@Override
	public String getStage() {
		return this.stage;
	}

	@Override
	public String getLevel() {
		return this.level;
	}

	@Override
	public boolean equals(Object other) {
		// instanceof also admits subclasses. The step fields are compared first and the parent's
		// check runs last, so any step-field mismatch returns false before super.equals is
		// reached.
		if (other != null && (other instanceof StepContextImpl)) {
			final StepContextImpl o = (StepContextImpl) other;
			// hashCode is inherited: the parent's uses only fields its equals compares, so two
			// equal contexts hash alike.
			return Objects.equals(this.stepId, o.stepId) && Objects.equals(this.stepWorkerId, o.stepWorkerId) &&
					Objects.equals(this.level, o.level) && Objects.equals(this.stage, o.stage) &&
					Objects.equals(this.threadId, o.threadId) && Objects.equals(this.stepName, o.stepName) &&
					Objects.equals(this.stepType, o.stepType) && Objects.equals(this.parentStepTypeName, o.parentStepTypeName) &&
					Objects.equals(this.entity, o.entity) &&
					super.equals(other);
		}
		return false;
	}
	
	@Override
	public String toString() {
		// A date is formatted only when present, so a missing time prints as null. The pattern
		// writes the letter Z after the milliseconds.
		String expectedExecutionDateStr = getWorkflowExpectedExecutionTime() == null ? null : DateUtils.getSimpleDateFormatUsing("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(getWorkflowExpectedExecutionTime());
		String requestTimeDateString = getRequestTime() == null ? null : DateUtils.getSimpleDateFormatUsing("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(getRequestTime());

		// The 21 placeholders match the 21 arguments in order. Level and notification statuses are
		// not printed, and a null entity prints as an empty string instead of null.
		return String
				.format("StepContextImpl [tenantId=%s, userId=%s, submissionId=%s, submissionName=%s, workflowName=%s, executionId=%s, threadId=%s, "
						+ "stepId=%s, stepWorkerId=%s, stepName=%s, stepType=%s, stage=%s, " 
						+ " retryCount=%s, "
						+ "entity=%s, uploadToLA=%s, logSource=%s, expectedExecutionTime=%s, partitionInfo=%s, requestTime=%s, sliceName=%s, parentStepTypeName=%s]",
						getTenantId(), getUserId(), getWorkflowSubmissionId(), getWorkflowSubmissionName(), getWorkflowName(),
						getWorkflowExecutionId(), threadId, stepId, stepWorkerId, stepName, stepType, stage,
                        getRetryCount(),
						(entity != null ? entity.toString() : ""),isUploadToLA(), getLogSource(), expectedExecutionDateStr, getPartitionInfo(), requestTimeDateString, getSliceName(), parentStepTypeName);
	}

	@Override
	public String getParentStepTypeName() {
		return parentStepTypeName;
	}

	public void setParentStepTypeName(String parentStepTypeName) {
		this.parentStepTypeName = parentStepTypeName;
	}
}
