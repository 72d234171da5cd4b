/*
 * Turns a workflow submission into an execution message and, for ad hoc runs, executes it and
 * posts its first status. startAdHocWorkflowExecution drives the path: getWorkflowExecutionMessage
 * builds the execution context, the execute command runs the message, and getWorkflowStatusMessage
 * wraps the context for the status command. Each execution without explicit partition information
 * takes the next value from the shared round-robin partition profile, which
 * getNextPartitionProfile also advances. The remaining protected helpers build contexts, messages
 * and schedule messages for callers elsewhere.
 */
package oracle.sysman.emaas.cos.service.common.execution;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.commands.status.PostWorkflowStatusCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.ExecuteWorkflowCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.submission.GetWorkflowSubmissionCommand;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.partition.RoundRobinPartitionProfile;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emaas.cos.internal.model.scheduler.CreateScheduleMessage;
import oracle.sysman.emaas.cos.internal.model.scheduler.impl.CreateScheduleMessageImpl;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.impl.WorkflowStatusMessageImpl;
import oracle.sysman.emaas.cos.internal.model.step.ExecutionContextImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.Schedule;
import oracle.sysman.emaas.cos.internal.model.workflow.Step;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowActionContext;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowDefinition;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowExecutionMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowExecutionMessageImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.NotificationStatus;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.Notifications;
import oracle.sysman.emaas.cos.service.common.cache.WorkflowSubmissionCache;
import oracle.sysman.emaas.cos.service.common.metrics.FacadeMetrics;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CommonExecutionFrameworkProvider {
	private static final Logger LOG = LogManager.getLogger(CommonExecutionFrameworkProvider.class);

    private WorkflowSubmissionCache workflowSubmissionCache;
    private final GetWorkflowSubmissionCommand getWorkflowSubmissionCommand;
    private final ExecuteWorkflowCommand executeWorkflowCommand;
    private final PostWorkflowStatusCommand postWorkflowStatusCommand;
    private final FacadeMetrics facadeMetricsRecorder;
    private final RoundRobinPartitionProfile rrPartitionProfile;

    public CommonExecutionFrameworkProvider(final WorkflowSubmissionCache workflowSubmissionCache,
			final GetWorkflowSubmissionCommand getWorkflowSubmissionCommand,
			final ExecuteWorkflowCommand executeWorkflowCommand, final PostWorkflowStatusCommand postWorkflowStatusCommand, RoundRobinPartitionProfile rrPartitionProfile) {
        this.workflowSubmissionCache = workflowSubmissionCache;
        this.getWorkflowSubmissionCommand = getWorkflowSubmissionCommand;
        this.executeWorkflowCommand = executeWorkflowCommand;
        this.postWorkflowStatusCommand = postWorkflowStatusCommand;

        // The metrics recorder is the shared FacadeMetrics instance, not one passed in, so every
        // provider reports into the same recorder.
        this.facadeMetricsRecorder = FacadeMetrics.getInstance();
        this.rrPartitionProfile = rrPartitionProfile;
    }
    
    /**
     * Leaves the execute command unset, so an instance made this way supports the message-building
     * and status helpers; startAdHocWorkflowExecution needs the five-argument constructor because
     * it is the only method that calls that command.
     */
    public CommonExecutionFrameworkProvider(final WorkflowSubmissionCache workflowSubmissionCache,
			final GetWorkflowSubmissionCommand getWorkflowSubmissionCommand,
			 final PostWorkflowStatusCommand postWorkflowStatusCommand, RoundRobinPartitionProfile rrPartitionProfile) {
        this.workflowSubmissionCache = workflowSubmissionCache;
        this.getWorkflowSubmissionCommand = getWorkflowSubmissionCommand;
        this.executeWorkflowCommand = null;
        this.postWorkflowStatusCommand = postWorkflowStatusCommand;

        this.facadeMetricsRecorder = FacadeMetrics.getInstance();
        this.rrPartitionProfile = rrPartitionProfile;
    }

	/**
	 * Start workflow execution
	 *
	 * @param workflowSubmissionMessage
	 * @return workflow's execution context
	 * @throws ServiceException
	 */
	public ExecutionContext startAdHocWorkflowExecution(WorkflowSubmissionMessage workflowSubmissionMessage,
			Date expectedExecutionStartTime, boolean isEntityValidated, boolean internalRequest,
			String callerServiceName)
			throws ServiceException {
		// Ad hoc runs are never marked as scheduled and pass no partition information, so they
		// always draw the next round-robin partition.
		WorkflowExecutionMessageImpl workflowExecutionMessage =
				getWorkflowExecutionMessage(workflowSubmissionMessage, expectedExecutionStartTime, isEntityValidated,	 internalRequest, callerServiceName, false, null);

		// The slice name is copied onto the context before execution so the execute command sees
		// it.
		workflowExecutionMessage.getExecutionContext().setSliceName(workflowSubmissionMessage.getSliceName());

		// Latency is measured against the creation time stamped when the message was built, so it
		// covers only the delay up to now, not the execution itself.
		addOnDemandWfExecutionLatency(workflowExecutionMessage);

		executeWorkflowCommand.execute(workflowExecutionMessage);
		LOG.debug("ExecuteWorkflowCommand.execute completed successfully");

		// The SUBMITTED status is posted only after execute returns; if execute throws, the
		// exception propagates and no status is posted.
		WorkflowStatusMessage workflowStatusMessage = getWorkflowStatusMessage(workflowExecutionMessage);
		postWorkflowStatusCommand.post(workflowStatusMessage);
		LOG.debug("PostWorkflowStatusCommand.post completed successfully");

		return workflowExecutionMessage.getExecutionContext();
	}

	/**
	 * Generate workflow execution ID using expected execution start date and time Format: yyyyMMddHHmmss
	 *
	 * @param expectedExecutionTime
	 * @return
	 */
	protected String generateWorkflowExecutionIdUsing(Date expectedExecutionTime) {
		// The id has one-second resolution, so two executions expected within the same second get
		// the same id.
		return DateUtils.getSimpleDateFormatUsing("yyyyMMddHHmmss").format(expectedExecutionTime);

	}
	

	/**
	 * Get WorkflowStatusMessage object
	 *
	 * @param workflowExecutionMessage
	 * @return
	 * @throws ServiceException
	 */
	protected WorkflowStatusMessage getWorkflowStatusMessage(WorkflowExecutionMessage workflowExecutionMessage)
			throws ServiceException {
		// Always reports SUBMITTED and uses the message's creation time, not the expected
		// execution time, as the status time.
		final WorkflowStatusMessageImpl workflowStatusMessage =
				new WorkflowStatusMessageImpl(workflowExecutionMessage.getExecutionContext(),
						WorkflowExecutionStatus.SUBMITTED, workflowExecutionMessage.getCreationTimeUTC());
		return workflowStatusMessage;
	}
	/**
	 * Get WorkflowStatusMessage object
	 *
	 * @param workflowExecutionMessage
	 * @return
	 * @throws ServiceException
	 */
	protected WorkflowStatusMessage getWorkflowStatusMessageWithStatus(WorkflowExecutionMessage workflowExecutionMessage, WorkflowExecutionStatus workflowExecutionStatus)
			throws ServiceException {
		final WorkflowStatusMessageImpl workflowStatusMessage =
				new WorkflowStatusMessageImpl(workflowExecutionMessage.getExecutionContext(),
						workflowExecutionStatus, workflowExecutionMessage.getCreationTimeUTC());
		return workflowStatusMessage;
	}

	/**
	 * Create ExecutionContext object
	 *
	 * @param tenantId
	 * @param userId
	 * @param workflowSubmissionId
	 * @param workflowSubmissionName
	 * @param workflowSubmissionVersion
	 * @param workflowName
	 * @param referenceWorkflowName
	 * @param referenceWorkflowVersion
	 * @return
	 * @throws ServiceException
	 */
	protected ExecutionContextImpl createExecutionContext(final String tenantId,
			final String userId,
			final String workflowSubmissionId,
			final String workflowSubmissionName,
			final String workflowSubmissionVersion,
			final String workflowName,
			final String referenceWorkflowName,
			final String referenceWorkflowVersion,
			final Date expectedExecutionStartTime,
			final boolean internalRequest,
			final boolean uploadToLA,
			final String callerServiceName,
			boolean isScheduleWfExecution,
			String logSource, String partitionInfo,
			final List<Notifications> notificationsList,
			final boolean isEntityValidated) throws ServiceException {
		// set the partition profile
		String partitionInfoForCurrentExecution;
		// A null or empty partitionInfo takes the next round-robin value, which advances the
		// shared profile for every other caller too.
		if (partitionInfo != null && !partitionInfo.isEmpty()) {
			partitionInfoForCurrentExecution = partitionInfo;
		}
		else {
			partitionInfoForCurrentExecution = rrPartitionProfile.next();
		}

		final String workflowExecutionId = generateWorkflowExecutionIdUsing(expectedExecutionStartTime);
		if (workflowExecutionId == null) {
			String message = "Unable to create execution Id";
			LOG.error(message);
			throw new ServiceException(ServiceErrorCode.DATA_CONVERSION_ERROR, message);
		}

		// The request time is the expected start time itself, not the time this method runs.
		final Date requestTime = expectedExecutionStartTime; // Execution context's request Date&time

		final String notificationStatuses = identifyStatusesForWhichNotificationRequired(notificationsList);

		// Unlike getWorkflowExecutionMessage, this context carries the caller's logSource and
		// uploadToLA directly, with no step-input override.
		final ExecutionContextImpl executionContext =
				new ExecutionContextImpl(tenantId, userId, workflowSubmissionId, workflowSubmissionName,
						workflowSubmissionVersion, workflowName, workflowExecutionId, uploadToLA, logSource,
						expectedExecutionStartTime, partitionInfoForCurrentExecution, requestTime, notificationStatuses, isEntityValidated);
		executionContext.setScheduledWfExecution(isScheduleWfExecution);
		executionContext.setWorkflowReferenceName(referenceWorkflowName);
		executionContext.setWorkflowReferenceVersion(referenceWorkflowVersion);

		// A null or empty caller service name leaves the context's caller service unset rather
		// than storing an empty value.
		if (!StringUtils.isEmpty(callerServiceName)) {
			executionContext.setCallerService(callerServiceName);
			LOG.info("Set callerServiceName: " + callerServiceName + " to Execution Context");
		}
		return executionContext;
	}

	/**
	 * Create WorkflowExecutionMessageImpl object
	 *
	 * @param executionContext
	 * @param workflowDefinition
	 * @return
	 */
	protected WorkflowExecutionMessageImpl createWorkflowExecutionMessage(ExecutionContext executionContext,
			WorkflowDefinition workflowDefinition,
			boolean internalRequest,
			WorkflowActionContext workflowActionContext) {
		// The creation time is taken here, so it is the time the message is built;
		// addOnDemandWfExecutionLatency depends on it.
		return new WorkflowExecutionMessageImpl(executionContext, workflowDefinition, DateUtils.getCurrentTimeUTC(),
						internalRequest, workflowActionContext);
	}

	/**
	 * Builds the execution context from the submission message itself and wraps it with the
	 * submission's workflow and action context. It also writes the resolved uploadToLA flag back
	 * into the submission message.
	 */
	protected WorkflowExecutionMessageImpl getWorkflowExecutionMessage(
			final WorkflowSubmissionMessage workflowSubmissionMessage,
			final Date expectedExecutionStartTime,
			final boolean isEntityValidated,
			final boolean internalRequest,
			final String callerServiceName,
			final boolean isScheduleWfExecution, String partitionInfo) throws ServiceException {
		// set the partition profile
		String partitionInfoForCurrentExecution;
		if (partitionInfo != null && !partitionInfo.isEmpty()) {
			partitionInfoForCurrentExecution = partitionInfo;
		}
		else {
			partitionInfoForCurrentExecution = rrPartitionProfile.next();
		}

		final String workflowExecutionId = generateWorkflowExecutionIdUsing(expectedExecutionStartTime);
		if (workflowExecutionId == null) {
			String message = "Unable to create execution Id";
			LOG.error(message);
			throw new ServiceException(ServiceErrorCode.DATA_CONVERSION_ERROR, message);
		}

		final Date requestTime = expectedExecutionStartTime; // Execution context's request Date&time

		final String notificationStatuses = identifyStatusesForWhichNotificationRequired(workflowSubmissionMessage.getNotifications());

		String referenceWorkflowName = null;
		String referenceWorkflowVersion = null;
		// When the submission gives no uploadToLA value, external requests default to true and
		// internal ones to false.
		boolean uploadToLA = workflowSubmissionMessage.isUploadToLA() == null ? (!internalRequest) : workflowSubmissionMessage.isUploadToLA();

		//Override uploadToLA value from the first step input whose uploadToLA parameter differs.
		//The resulting value is stored back in the workflowSubmissionMessage.
		if(workflowSubmissionMessage.getWorkflow().getPlan().getSteps() != null) {
			// Only the first step whose uploadToLA input differs from the current value changes
			// it; matching steps are skipped. Example: a null message flag with an external
			// request starts at true, a step with "true" leaves it, and a later step with "false"
			// sets false and ends the scan. Any string other than "true", ignoring case, reads as
			// false.
			for (Step step : workflowSubmissionMessage.getWorkflow().getPlan().getSteps()) {
				if(step.getStepInput() != null && step.getStepInput().containsKey("uploadToLA")) {
					boolean newUploadToLA = Boolean.valueOf(step.getStepInput().get("uploadToLA").toString());
					if (uploadToLA != newUploadToLA) {
						uploadToLA = newUploadToLA;
						break;
					}
				}
			}
		}
		// This write must come before the context is built, because the context reads uploadToLA
		// back from the message rather than from the local variable.
		workflowSubmissionMessage.setUploadToLA(uploadToLA);

		// Without a workflow reference, both reference fields stay null on the context.
		if (workflowSubmissionMessage.getWorkflow().getReference() != null) {
			referenceWorkflowName = workflowSubmissionMessage.getWorkflow().getReference().getName();
			referenceWorkflowVersion = workflowSubmissionMessage.getWorkflow().getReference().getResolvedVersion();
		}

		// The log source is always null on this path; only createExecutionContext sets one.
		final ExecutionContext executionContext =
				new ExecutionContextImpl(workflowSubmissionMessage.getTenantId(),
						workflowSubmissionMessage.getUserId(), workflowSubmissionMessage.getId(),
						workflowSubmissionMessage.getName(), workflowSubmissionMessage.getVersion(), workflowSubmissionMessage.getWorkflow().getPlan().getName(),
						workflowExecutionId, workflowSubmissionMessage.isUploadToLA(),
						null, expectedExecutionStartTime, partitionInfoForCurrentExecution,
						requestTime, notificationStatuses, isEntityValidated);
		((ExecutionContextImpl) executionContext).setScheduledWfExecution(isScheduleWfExecution);
		((ExecutionContextImpl) executionContext).setWorkflowReferenceName(referenceWorkflowName);
		((ExecutionContextImpl) executionContext).setWorkflowReferenceVersion(referenceWorkflowVersion);

		if (!StringUtils.isEmpty(callerServiceName)) {
			((ExecutionContextImpl) executionContext).setCallerService(callerServiceName);
			LOG.info("Set callerServiceName: " + callerServiceName + " to Execution Context");
		}
		return new WorkflowExecutionMessageImpl(executionContext, workflowSubmissionMessage.getWorkflow(),
						DateUtils.getCurrentTimeUTC(), internalRequest,
						workflowSubmissionMessage.getWorkflowActionContext());
	}
	
	/**
	 * Get WorkflowExecutionMessageImpl object for submissionId. Retrieve submission using getWorkflowSubmissionCommand.
	 *
	 * @param submissionId
	 * @param tenantId
	 * @param internalRequest
	 * @return
	 * @throws IOException
	 * @throws ServiceException
	 */
	protected WorkflowExecutionMessageImpl getWorkflowExecutionMessage(final String submissionId,
																	   final String tenantId,
			final Date expectedExecutionStartTime,
			final boolean isEntityValidated,
			final boolean internalRequest,
			final String callerServiceName,
			final boolean isScheduledWfExecution, String partitionInfo, boolean uploadToLA)
			throws IOException, ServiceException {
		// The caller's uploadToLA is set before delegating, so it replaces the internal-request
		// default as the starting value; step inputs can still override it.
		WorkflowSubmissionMessage workflowSubmissionMessage =
				workflowSubmissionCache.get(submissionId, tenantId, getWorkflowSubmissionCommand, true);

		workflowSubmissionMessage.setUploadToLA(uploadToLA);

		return getWorkflowExecutionMessage(workflowSubmissionMessage, expectedExecutionStartTime, isEntityValidated, internalRequest, callerServiceName, isScheduledWfExecution, partitionInfo);
	}

	protected void addOnDemandWfExecutionLatency(WorkflowExecutionMessage workflowExecutionMessage) {
		// Positive when the message is created after the expected time: expected at 1000 ms and
		// created at 3500 ms gives 2500. A future expected time gives a negative value, which is
		// passed on unchanged.
		long latencyInMilliSeconds =
				workflowExecutionMessage.getCreationTimeUTC().getTime() - workflowExecutionMessage
				.getExecutionContext().getWorkflowExpectedExecutionTime().getTime();
		facadeMetricsRecorder.addOnDemandExecutionLatency(latencyInMilliSeconds);
	}

	/**
	 * @param notifications
	 * @return
	 */
	private String identifyStatusesForWhichNotificationRequired(final List<Notifications> notifications) {
		String notificationStatusesString = null;
		// Null and empty lists both fall back to the default status string.
		if (notifications == null || notifications.isEmpty()) {
			notificationStatusesString = NotificationStatus.DEFAULT_STATUS_STRING;
		}
		else {
			// Statuses are flattened across all notifications in their given order, keeping any
			// duplicates, before conversion to a single string.
			List<NotificationStatus> notificationStatuses = new ArrayList<>();
			for (Notifications notification : notifications) {
				for (NotificationStatus notificationStatus : notification.getStatuses()) {
					notificationStatuses.add(notificationStatus);
				}
			}
			notificationStatusesString = NotificationStatus.notificationStatusesToString(notificationStatuses);
		}
		return notificationStatusesString;
	}

	/**
	 *
	 * @param schedule
	 * @param submissionId
	 * @param requestTime
	 * @param internalRequest
	 * @param callerServiceName
	 * @param partitionProfile
	 * @param uploadToLA
	 * @return
	 */
	protected CreateScheduleMessage getCreateScheduleMessage(Schedule schedule, String submissionId, Date requestTime,
															 boolean internalRequest, String callerServiceName, String partitionProfile, boolean uploadToLA) {

		// The two false flags and the null are fixed for every message built here; all other
		// values come from the schedule or the arguments.
		return new CreateScheduleMessageImpl(submissionId,schedule.getScheduleType(),
				schedule.getScheduleExprression(),
				requestTime,
				schedule.getStartTime(),
				schedule.getEndTime(),
				schedule.getTimezone(),
				false,
				partitionProfile,
				schedule.getUserId(),
				schedule.getCreationTimeUTC(),
				schedule.getTenantId(),
				internalRequest,
				callerServiceName,
				false,
				null,
				uploadToLA);

	}

	protected String getNextPartitionProfile () throws ServiceException
	{
		// Each call advances the shared round-robin profile, so it also shifts the partitions
		// later executions receive.
		return rrPartitionProfile.next();
	}
}
