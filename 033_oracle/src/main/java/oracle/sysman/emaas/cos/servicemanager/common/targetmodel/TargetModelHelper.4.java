package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;
import static oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY;
import static oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_VARIABLE_CONTEXT;
import static oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_CURRENT_EXECUTION_STATUS;
import static oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY;
import static oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS_SUMMARY;
import static oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.VALUE_METRIC_COLS_VARIABLE_CONTEXT;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.UUIDGenerator;
import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroup;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowVariableContextMessage;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query.WorkflowExecutionQueryHelper;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TargetModelHelper {

	private static final Logger LOG = LogManager.getLogger(TargetModelHelper.class);

	// writes metric groups to the target model
	private final TargetModelMetricGroupWriter targetModelMetricGroupWriter;
	private final OdsQueryServiceClient odsQueryServiceClient;

	public void postWorkflowCurrentExecutionStatus(WorkflowStatusMessage workflowStatusMessage) throws ServiceException {
		// Submitted and aborted statuses are not saved
		if (!((workflowStatusMessage.getStatus().getCode() == WorkflowExecutionStatus.SUBMITTED.getCode())
				|| (workflowStatusMessage.getStatus().getCode() == WorkflowExecutionStatus.ABORTED.getCode()))) {
			// A LinkedHashMap keeps insertion order, so the key list and the value list built from
			// it below stay aligned column for column. A plain HashMap here would pair column
			// names with the wrong values.
			Map<String, Object> metricMap = new LinkedHashMap<>();

			ExecutionContext executionContext = workflowStatusMessage.getExecutionContext();
			metricMap.put(METRIC_COLS_WORKFLOW_CURRENT_EXECUTION_STATUS.workflowExecutionId.name(),
					executionContext.getWorkflowExecutionId());
			metricMap.put(METRIC_COLS_WORKFLOW_CURRENT_EXECUTION_STATUS.status.name(),
					workflowStatusMessage.getStatus().getCode());
			metricMap.put(METRIC_COLS_WORKFLOW_CURRENT_EXECUTION_STATUS.statusDescription.name(), workflowStatusMessage.getStatus());
			metricMap.put(METRIC_COLS_WORKFLOW_CURRENT_EXECUTION_STATUS.scheduledRunTime.name(),
					executionContext.getWorkflowExpectedExecutionTime());
			metricMap.put(METRIC_COLS_WORKFLOW_CURRENT_EXECUTION_STATUS.creationTime.name(),
					workflowStatusMessage.getCreationTimeUTC());

			List<List<Object>> metricColumnValues = new ArrayList<>();
			metricColumnValues.add(new LinkedList<>(metricMap.values()));

			// One metric group holds a single row, keyed by the submission id under the
			// omc_workflow_submission entity type. The request time is the timestamp of that row.
			MetricGroup metricGroup = new MetricGroup(executionContext.getWorkflowSubmissionId(), "omc_workflow_submission",
					"omc_COS_WorkflowCurrentExecutionStatus",
					workflowStatusMessage.getExecutionContext().getRequestTime(), new LinkedList<>(metricMap.keySet()),
					metricColumnValues);

			try {
				targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
			}
			catch (ServiceException e) {
				// The write failure is logged and rethrown with the same exception code. Callers
				// see the original cause, plus the execution and submission ids.
				String errorMessage = String.format(
						"Error code:%s Message: Error while posting workflow current execution status %s for [executionId=%s, submissionId=%s]",
						e.getExceptionCode(), workflowStatusMessage.getStatus(),
						workflowStatusMessage.getExecutionContext().getWorkflowExecutionId(), metricGroup.getMeId());
				LOG.error(errorMessage);
				throw new ServiceException(e.getExceptionCode(), errorMessage, e);
			}
		}
	}

	/**
	 * Returns the earliest and latest status messages of one execution. An empty query result
	 * gives an empty list. If one message is both earliest and latest, the list holds it only
	 * once.
	 */
	public List<WorkflowStatusMessage> queryWorkflowStartEndStatusMessages(String workflowSubmissionId, String workflowExecutionId, String userId, String tenantId, String sortBy,
			String sortDirection) throws ServiceException {
		WorkflowExecutionQueryHelper workflowExecutionQueryHelper = WorkflowExecutionQueryHelper.getInstance();
		List<WorkflowStatusMessage> workflowStatusMessages = workflowExecutionQueryHelper
				.queryWorkflowStatusMessages(odsQueryServiceClient, workflowSubmissionId, workflowExecutionId, null, userId, tenantId, sortBy, sortDirection);
		// Sort executions
		TargetModelSorter.sortExecs(workflowStatusMessages);
		WorkflowStatusMessage startStatusMessage = null;
		WorkflowStatusMessage endStatusMessage = null;
		for (WorkflowStatusMessage statusMessage: workflowStatusMessages) {
			// Each message is compared with the current pick, so the result depends on the order
			// left by sortExecs above.
			if ((startStatusMessage == null) || isEarlier(statusMessage, startStatusMessage)) {
				startStatusMessage = statusMessage;
			}
			if ((endStatusMessage == null) || isEarlier(endStatusMessage, statusMessage)) {
				endStatusMessage = statusMessage;
			}
		}
		List<WorkflowStatusMessage> workflowStartEndStatusMessages = new ArrayList<WorkflowStatusMessage>();
		if (startStatusMessage != null) {
			workflowStartEndStatusMessages.add(startStatusMessage);
			// This is a reference comparison. With a single message, start and end are the same
			// object, so it is not added twice.
			if (endStatusMessage != startStatusMessage) {
				workflowStartEndStatusMessages.add(endStatusMessage);
			}
		}
		return workflowStartEndStatusMessages;
	}

	/**
	 * A message counts as earlier when its status code is lower, or when its request time is
	 * before the other's. Either condition alone is enough.
	 */
	private boolean isEarlier(WorkflowStatusMessage current, WorkflowStatusMessage other) {
		return (current.getStatus().getCode() < other.getStatus().getCode()) ||
				(current.getExecutionContext().getRequestTime().before(other.getExecutionContext().getRequestTime()));
	}


	/**
	 * The execution id is passed as null, so every execution of the submission is returned in the
	 * requested sort order.
	 */
	public List<WorkflowStatusMessage> queryWorkflowExecStatusMessages(String workflowSubmissionId, String userId, String tenantId, String sortBy, String sortDirection)
			throws ServiceException {

		WorkflowExecutionQueryHelper workflowExecutionQueryHelper = WorkflowExecutionQueryHelper.getInstance();
		return workflowExecutionQueryHelper.queryWorkflowStatusMessages(odsQueryServiceClient, workflowSubmissionId, null, null,
				userId, tenantId, sortBy, sortDirection);
	}

	/**
	 * Returns the elapsed time it was given, unchanged, once the row is written.
	 */
	public Long postWorkflowExecutionStatusSummary(WorkflowStatusMessage workflowStatusMessage, long elapsedTimeInMillis,
			int successfulStepCount, int failureStepCount) throws ServiceException {
		final ExecutionContext executionContext = workflowStatusMessage.getExecutionContext();

		Map<String, Object> metricMap = new LinkedHashMap<>();
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.workflowExecutionId.name(), executionContext.getWorkflowExecutionId());
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.status.name(), workflowStatusMessage.getStatus().getCode());
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.statusDescription.name(), workflowStatusMessage.getStatus());
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.elapsedTimeInMillis.name(), elapsedTimeInMillis);

		// save the steps count in workflow execution status summary
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.successfulStepsCount.name(), successfulStepCount);
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.failedStepsCount.name(), failureStepCount);

		// The log text is cut to the size allowed for the logInfo column before it is stored.
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.logInfo.name(),
			trimToMaxSize(workflowStatusMessage.getLogInfo(), METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.logInfo.name()));

		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.creationTime.name(), workflowStatusMessage.getCreationTimeUTC());
		// The errorCode column is always written as null, so the column list stays the same for
		// every row.
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.errorCode.name(), null);
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.errorMessage.name(), workflowStatusMessage.getErrorMessage());
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.referencedWorkflowName.name(), executionContext.getWorkflowReferenceName());
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.referencedWorkflowVersion.name(),
				executionContext.getWorkflowReferenceVersion());

		List<List<Object>> metricColumnValues = new ArrayList<>();
		metricColumnValues.add(new LinkedList<>(metricMap.values()));

		MetricGroup metricGroup = new MetricGroup(executionContext.getWorkflowSubmissionId(), "omc_workflow_submission",
				"COS_WorkflowExecutionStatusSummary",
				executionContext.getRequestTime(), new LinkedList<>(metricMap.keySet()),
				metricColumnValues);

		try {
			targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
		}
		catch (ServiceException e) {
			String errorMessage = String.format("Error code:%s Message: Error while posting workflow summary for [executionId=%s, submissionId=%s]",
					e.getExceptionCode(), workflowStatusMessage.getExecutionContext().getWorkflowExecutionId(),
					workflowStatusMessage.getExecutionContext().getWorkflowSubmissionId());
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}

		return elapsedTimeInMillis;
	}

	/**
	 * Writes one step row for the submission. The entity and its parent are optional, and their
	 * columns become null when either is missing.
	 */
	public Long postStepStatusSummary(StepStatusMessage stepStatusMessage, long elapsedTimeInMillis)
			throws ServiceException {
		final StepContext stepContext = stepStatusMessage.getStepContext();

		Map<String, Object> metricMap = new LinkedHashMap<>();

		Entity entity = stepContext.getEntity();
		// The parent is looked up only when the step has an entity. Without one, the group columns
		// below stay null instead of throwing.
		Entity parentEntity = entity != null ? entity.getParentEntity() : null;

		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.workflowExecutionId.name(), stepContext.getWorkflowExecutionId());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.threadId.name(), stepContext.getThreadId());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.stepId.name(), stepContext.getStepId());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.stepType.name(), stepContext.getStepType());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.status.name(), stepStatusMessage.getStatus().getCode());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.statusDescription.name(), stepStatusMessage.getStatus());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.runsOnEntityId.name(), entity != null ? entity.getEntityId() : null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.runsOnEntity.name(), 		entity != null ? entity.toString() : null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.elapsedTimeInMillis.name(), elapsedTimeInMillis);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.logInfo.name(),
			trimToMaxSize(stepStatusMessage.getLogInfo(), METRIC_COLS_WORKFLOW_STEPS_SUMMARY.logInfo.name()));
		// The flag is stored as the text "true" or "false", not as a boolean.
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.uploadToLA.name(), String.valueOf(stepStatusMessage.getStepContext().isUploadToLA()));
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.groupEntityId.name(), parentEntity != null ? parentEntity.getEntityId() : null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.groupEntity.name(), parentEntity != null ? parentEntity.toString() : null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.creationTime.name(), stepStatusMessage.getCreationTimeUTC());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.errorCode.name(), null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.errorMessage.name(), null);

		List<List<Object>> metricColumnValues = new ArrayList<>();
		metricColumnValues.add(new LinkedList<>(metricMap.values()));

		MetricGroup metricGroup = new MetricGroup(stepContext.getWorkflowSubmissionId(), "omc_workflow_submission",
				"COS_WorkflowStepStatusSummary",
				stepContext.getRequestTime(), new LinkedList<>(metricMap.keySet()),
				metricColumnValues);

		try {
			targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
		}
		catch (ServiceException e) {
			String errorMessage = String.format("Error code:%s Message: Error while posting step summary for [stepId=%s, threadId=%s, executionId=%s, submissionId=%s]",
					e.getExceptionCode(), stepStatusMessage.getStepContext().getStepId(),
					stepStatusMessage.getStepContext().getThreadId(), stepStatusMessage.getStepContext().getWorkflowExecutionId(),
					stepStatusMessage.getStepContext().getWorkflowSubmissionId());
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}

		return elapsedTimeInMillis;
	}

	/**
	 * This method is used to post the step summary metric to the base entity.
	 */
	public long postBaseEntitySummaryMetric(StepStatusMessage stepStatusMessage, long elapsedTimeInMillis)
			throws ServiceException {

		final StepContext stepContext = stepStatusMessage.getStepContext();

		Map<String, Object> metricMap = new LinkedHashMap<>();

		Entity entity = stepContext.getEntity();
		Entity parentEntity = entity != null ? entity.getParentEntity() : null;
		// With no entity there is no base entity to write to. The method returns -1 and saves
		// nothing, while the other post methods always return the elapsed time.
		if (entity == null) {
			return -1;
		}
		// If no submission entity is found for the id, the name column is stored as null and the
		// row is still written.
		Entity workflowSubmissionEntity = getManageableEntityDetailsByID(stepContext.getWorkflowSubmissionId());
		String workflowSubmissionName = workflowSubmissionEntity != null ? workflowSubmissionEntity.getEntityName() : null;

		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.submissionEntityId.name(), stepContext.getWorkflowSubmissionId());
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.submissionEntityName.name(), workflowSubmissionName);
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.workflowExecutionId.name(), stepContext.getWorkflowExecutionId());
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.threadId.name(), stepContext.getThreadId());
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.stepId.name(), stepContext.getStepId());
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.stepType.name(), stepContext.getStepType());
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.status.name(), stepStatusMessage.getStatus().getCode());
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.statusDescription.name(), stepStatusMessage.getStatus());
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.elapsedTimeInMillis.name(), elapsedTimeInMillis);
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.logInfo.name(),
			trimToMaxSize(stepStatusMessage.getLogInfo(), BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.logInfo.name()));
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.uploadToLA.name(), String.valueOf(stepStatusMessage.getStepContext().isUploadToLA()));
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.groupEntityId.name(), parentEntity != null ? parentEntity.getEntityId() : null);
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.groupEntity.name(), parentEntity != null ? parentEntity.toString() : null);
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.creationTime.name(), stepStatusMessage.getCreationTimeUTC());
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.errorCode.name(), null);
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.errorMessage.name(), null);

		List<List<Object>> metricColumnValues = new ArrayList<>();
		metricColumnValues.add(new LinkedList<>(metricMap.values()));

		String baseEntityMEID = entity.getEntityId();

		MetricGroup baseEntityMetricGroup;

		// This row is keyed by the step's own entity id and entity type, not by the submission. So
		// it lands on the base entity, and the submission id is carried as a column.
		baseEntityMetricGroup = new MetricGroup(baseEntityMEID, entity.getEntityType(),
				"OmcWorkflowExecutionStatusSummary",
				stepContext.getRequestTime(), new LinkedList<>(metricMap.keySet()),
				metricColumnValues);
		try {
			targetModelMetricGroupWriter.saveMetricGroup(baseEntityMetricGroup);
		}
		catch (ServiceException e) {
			String errorMessage = String.format("Error code:%s Message: Error while posting base entity summary for [stepId=%s, threadId=%s, executionId=%s, submissionId=%s]",
					e.getExceptionCode(), stepStatusMessage.getStepContext().getStepId(),
					stepStatusMessage.getStepContext().getThreadId(),
					stepStatusMessage.getStepContext().getWorkflowExecutionId(),
					stepStatusMessage.getStepContext().getWorkflowSubmissionId());
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}

		return elapsedTimeInMillis;
	}


	public void postVariableContextMetrics(WorkflowVariableContextMessage workflowVariableContextMessage)
			throws ServiceException {
		// The value array must have at least as many elements as
		// VALUE_METRIC_COLS_VARIABLE_CONTEXT, because the loop below indexes it by that length.
		String[] valueArray = getContextValueParts(workflowVariableContextMessage.getContextValue());

		Map<String, Object> metricMap = new LinkedHashMap<>();

		// The context path is stored both as an MD5 hash and in full. The hash gives a
		// fixed-length column derived from the path.
		String contextPathHash = UUIDGenerator.getMD5String(workflowVariableContextMessage.getContextPath());
		metricMap.put(METRIC_COLS_VARIABLE_CONTEXT.workflowExecutionId.name(), workflowVariableContextMessage.getExecutionId());
		metricMap.put(METRIC_COLS_VARIABLE_CONTEXT.contextPathHash.name(), contextPathHash);
		metricMap.put(METRIC_COLS_VARIABLE_CONTEXT.contextPath.name(), workflowVariableContextMessage.getContextPath());
		for (int i = 0 ; i < VALUE_METRIC_COLS_VARIABLE_CONTEXT.length; i ++) {
			// Null or empty parts are left out of the map entirely. Keys and values still come
			// from the same map, so the stored column set can vary per row but always stays
			// matched.
			if ((valueArray[i] != null) && (valueArray[i].length() != 0)) {
				metricMap.put(VALUE_METRIC_COLS_VARIABLE_CONTEXT[i], valueArray[i]);
			}
		}

		List<List<Object>> metricColumnValues = new ArrayList<>();
		metricColumnValues.add(new LinkedList<>(metricMap.values()));

		MetricGroup metricGroup = new MetricGroup(workflowVariableContextMessage.getWorkflowSubmissionId(), "omc_workflow_submission",
				"omc_COS_VariableContext", workflowVariableContextMessage.getRequestTime(),
				new LinkedList<>(metricMap.keySet()), metricColumnValues);

		try {
			targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
		}
		catch (ServiceException e) {
			// Only the submission id is reported here, taken from the entity id of the group.
			String errorMessage = String.format(
					"Error code:%s Message: Error while posting variable context for [submissionId=%s]",
					e.getExceptionCode(), metricGroup.getEntityId());
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
	}

	/**
	 * Builds a map from context path to the value joined back from its parts.
	 */
	public Map<String, String> getVariableContextMetrics(String submissionId, String executionId) throws ServiceException {
		List<List<String>> queryResult = queryVariableContext(submissionId, executionId);
		LOG.debug("variableContextQueryResult ", new Object[]{queryResult});
		Map<String, String> result = new HashMap<>();
		for (List<String> list: queryResult) {
			// Rows with fewer than four columns are skipped, because the context path is read from
			// index 3.
			if ((list != null) && (list.size() > 3)) {
				String contextValue = getConcatenatedValue(list);
				String contextPath = list.get(3);
				// If two rows share a context path, the later row in the query result replaces the
				// earlier one.
				result.put(contextPath, contextValue);
			}
		}
		return result;
	}

}
