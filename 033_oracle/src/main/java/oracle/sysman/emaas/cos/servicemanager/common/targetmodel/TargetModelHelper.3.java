package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutionResult;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResultInfo;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroup;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.ThreadStatusMessage;
import oracle.sysman.emaas.cos.internal.model.step.StepExecutionResultImpl;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_THREADS_SUMMARY;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Builds and posts target model metric groups for workflow step status, step worker status
 * and thread status summaries.
 */
public class TargetModelHelper
{
	/**
	 * Shared by every call. A Jackson ObjectMapper can be used from several threads once it is no
	 * longer being configured, and nothing here configures it.
	 */
	private static final Logger LOG = LogManager.getLogger(TargetModelHelper.class);

	/**
	 * Serializes the result info and error info into the JSON string columns.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();


	/** The target model metric group writer. */
	private final TargetModelMetricGroupWriter targetModelMetricGroupWriter;

	/**
	 * Posts one row to the COS_WorkflowStepStatus group. The entity and its parent may be null and
	 * then give null columns, but the status, micro status and step context must not be null, or a
	 * NullPointerException is thrown before anything is posted.
	 */
	public void postStepStatus(StepStatusMessage stepStatusMessage)
			throws ServiceException
	{
		// Insertion order matters. The key set becomes the column names and the values become the
		// single row, so both must come out in the same order. A plain HashMap could give them
		// different orders and shift values into the wrong columns.
		Map<String, Object> metricMap = new LinkedHashMap<>();
		StepContext stepContext = stepStatusMessage.getStepContext();
		Entity entity = stepContext.getEntity();
		Entity parentEntity = entity != null ? entity.getParentEntity() : null;

		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.workflowExecutionId.name(), stepContext.getWorkflowExecutionId());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.threadId.name(), stepContext.getThreadId());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepId.name(), stepContext.getStepId());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepType.name(), stepContext.getStepType());
		// The code goes in the status column and the status object itself in the description
		// column. A null status fails here.
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.status.name(), stepStatusMessage.getStatus().getCode());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.statusDescription.name(), stepStatusMessage.getStatus());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.microStatus.name(), stepStatusMessage.getMicroStatus().getCode());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.microStatusDescription.name(), stepStatusMessage.getMicroStatus());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.microStatusDetails.name(), stepStatusMessage.getMicroStatusDetails());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.runsOnEntityId.name(),
				entity != null ? entity.getEntityId() : null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.runsOnEntity.name(), entity != null
				? entity.toString() : null);

		StepExecutionResult stepExecutionResult = stepStatusMessage.getStepResult();
		// Both branches put the same keys in the same order, with nulls where there is no result.
		// This keeps the column list identical whether or not a step result exists.
		if (stepExecutionResult != null) {
			metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepResult.name(), trimToMaxSize(
					stepExecutionResult.getPrimaryOutput(),
					METRIC_COLS_WORKFLOW_STEPS.stepResult.name()));
			StepExecutionResultInfo resultInfoObj = new StepExecutionResultInfo(stepExecutionResult.getResultCode(),
					stepExecutionResult.isPrimaryOutputTruncated(),
					stepExecutionResult.getExtraData(),
					stepExecutionResult.isExtraDataTruncated(),
					stepExecutionResult.getExtraDataContentType(),
					stepExecutionResult.isFailure(),
					null);
			try {
				metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepResultInfo.name(), trimToMaxSize(
						MAPPER.writeValueAsString(resultInfoObj),
						METRIC_COLS_WORKFLOW_STEPS.stepResultInfo.name()));
			}
			catch (IOException exc) {
				throw new ServiceException(
						"Unable to serialize resultInfo of a step to the step status raw metric",
						exc);
			}
			try {
				metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepErrorInfo.name(), trimToMaxSize(
						MAPPER.writeValueAsString(stepStatusMessage.getStepError()),
						METRIC_COLS_WORKFLOW_STEPS.stepErrorInfo.name()));
			}
			catch (IOException e) {
				throw new ServiceException("Unable to serialize errorInfo of a step to the step status raw metric", e);
			}
			// This cast assumes every result is a StepExecutionResultImpl. Any other
			// implementation throws ClassCastException here.
			metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepLogRef.name(), trimToMaxSize(
					((StepExecutionResultImpl) stepExecutionResult).getResultHDFSLocation(),
					METRIC_COLS_WORKFLOW_STEPS.stepLogRef.name()));
		}
		else {
			metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepResult.name(), null);
			metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepResultInfo.name(), null);
			// The error info is serialized even when there is no result. Jackson writes a null
			// error as the text "null", not as a null column value.
			try {
				metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepErrorInfo.name(), trimToMaxSize(
						MAPPER.writeValueAsString(stepStatusMessage.getStepError()),
						METRIC_COLS_WORKFLOW_STEPS.stepErrorInfo.name()));
			}
			catch (IOException e) {
				throw new ServiceException("Unable to serialize errorInfo of a step to the step status raw metric", e);
			}
			metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepLogRef.name(), null);
		}

		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.scheduledRunTime.name(),
				stepContext.getWorkflowExpectedExecutionTime());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.logInfo.name(), trimToMaxSize(
				stepStatusMessage.getLogInfo(),
				METRIC_COLS_WORKFLOW_STEPS.logInfo.name()));
		// Stored as the text "true" or "false", not as a boolean.
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.uploadToLA.name(),
				String.valueOf(stepStatusMessage.getStepContext().isUploadToLA()));
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.groupEntityId.name(),
				parentEntity != null ? parentEntity.getEntityId() : null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.groupEntity.name(), parentEntity != null ? parentEntity.toString()
				: null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.creationTime.name(), stepStatusMessage.getCreationTimeUTC());

		// These columns are always null here. They are kept so the column set stays complete.
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.errorCode.name(), null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepResultType.name(), null);

		List<List<Object>> metricColumnValues = new ArrayList<>();
		// Only one row is ever posted per call.
		metricColumnValues.add(new LinkedList(metricMap.values()));
		// The guard skips the date formatting and array copy when debug logging is off.
		if (LOG.isDebugEnabled()) {
			LOG.debug(
					"Buffering the following metrics for posting to TM with collection time = {}: {}",
					stepStatusMessage.getStepContext().getRequestTime().toGMTString(),
					metricColumnValues.toArray());
		}

		// The collection time is the step context's request time, not the message creation time.
		// The submission id is the target the row is posted under.
		MetricGroup metricGroup = new MetricGroup(
				stepContext.getWorkflowSubmissionId(),
				"omc_workflow_submission",
				"COS_WorkflowStepStatus",
				stepStatusMessage.getStepContext().getRequestTime(),
				new LinkedList<String>(metricMap.keySet()), metricColumnValues);

		try {
			targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
		}
		catch (ServiceException e) {
			String errorMessage = String.format("Error code:%s Message: Error while posting step status %s for "
							+ "[stepId=%s, threadId=%s, executionId=%s, submissionId=%s]",
					e.getExceptionCode(),
					stepStatusMessage.getStatus(),
					stepStatusMessage.getStepContext().getStepId(),
					stepStatusMessage.getStepContext().getThreadId(),
					stepStatusMessage.getStepContext().getWorkflowExecutionId(),
					metricGroup.getMeId());
			LOG.error(errorMessage);

			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
	}

	/**
	 * Posts one row to the step worker status group, but only for stage-level messages. It follows
	 * the same column rules as postStepStatus, plus the worker, stage and retry columns.
	 */
	public void postStepWorkerStatus(StepStatusMessage stepStatusMessage)
			throws ServiceException
	{
		StepContext stepContext = stepStatusMessage.getStepContext();
		String stage = stepContext.getStage();

		// A null, empty or whitespace-only stage posts nothing and returns quietly.
		if (StringUtils.isBlank(stage)) {//to exclude saving of non-stage status
			return;
		}
		Map<String, Object> metricMap = new LinkedHashMap<>();
		Entity entity = stepContext.getEntity();
		Entity parentEntity = entity != null ? entity.getParentEntity() : null;

		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.workflowExecutionId.name(),
				stepContext.getWorkflowExecutionId());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.threadId.name(),
				stepContext.getThreadId());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.stepId.name(), stepContext.getStepId());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.stepType.name(),
				stepContext.getStepType());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.status.name(),
				stepStatusMessage.getStatus().getCode());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.statusDescription.name(),
				stepStatusMessage.getStatus());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.microStatus.name(),
				stepStatusMessage.getMicroStatus().getCode());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.microStatusDescription.name(),
				stepStatusMessage.getMicroStatus());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.microStatusDetails.name(),
				stepStatusMessage.getMicroStatusDetails());
		// Joins the two codes with a colon. For example, a status code A and a micro status code B
		// give "A:B".
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.combinedKeyColumn.name(),
				stepStatusMessage.getStatus().getCode() + ":" + stepStatusMessage.getMicroStatus().getCode());

		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.runsOnEntityId.name(),
				entity != null ? entity.getEntityId() : null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.runsOnEntity.name(),
				entity != null ? entity.toString() : null);

		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.stepWorkerId.name(),
				stepContext.getStepWorkerId());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.stage.name(), stepContext.getStage());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.retryNumber.name(),
				stepContext.getRetryCount());
		// Always posted as an empty string, never as the context itself.
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.stepContext.name(), "");

		StepExecutionResult stepExecutionResult = stepStatusMessage.getStepResult();
		if (stepExecutionResult != null) {
			metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepResult.name(),
					trimToMaxSize(
							stepExecutionResult.getPrimaryOutput(),
							METRIC_COLS_WORKFLOW_STEP_WORKERS.stepResult.name()));
			StepExecutionResultInfo resultInfoObj = new StepExecutionResultInfo(
					stepExecutionResult.getResultCode(),
					stepExecutionResult.isPrimaryOutputTruncated(),
					stepExecutionResult.getExtraData(),
					stepExecutionResult.isExtraDataTruncated(),
					stepExecutionResult.getExtraDataContentType(),
					stepExecutionResult.isFailure(),
					null);
			try {
				metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepResultInfo.name(), trimToMaxSize(
						MAPPER.writeValueAsString(resultInfoObj),
						METRIC_COLS_WORKFLOW_STEP_WORKERS.stepResultInfo.name()));
			}
			catch (IOException exc) {
				throw new ServiceException(
						"Unable to serialize resultInfo of a step to the step status raw metric", exc);
			}
			try {
				metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepErrorInfo.name(), trimToMaxSize(
						MAPPER.writeValueAsString(stepStatusMessage.getStepError()),
						METRIC_COLS_WORKFLOW_STEP_WORKERS.stepErrorInfo.name()));
			}
			catch (IOException e) {
				throw new ServiceException("Unable to serialize errorInfo of a step to the step status raw metric", e);
			}
			// Same cast assumption as in postStepStatus: a result that is not a
			// StepExecutionResultImpl throws here.
			metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepLogRef.name(), trimToMaxSize(
					((StepExecutionResultImpl) stepExecutionResult).getResultHDFSLocation(),
					METRIC_COLS_WORKFLOW_STEP_WORKERS.stepLogRef.name()));
		}
		else {
			metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepResult.name(), null);
			metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepResultInfo.name(), null);
			// The error info is serialized in both branches, so a null error is stored as "null".
			try {
				metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepErrorInfo.name(), trimToMaxSize(
						MAPPER.writeValueAsString(stepStatusMessage.getStepError()),
						METRIC_COLS_WORKFLOW_STEP_WORKERS.stepErrorInfo.name()));
			}
			catch (IOException e) {
				throw new ServiceException("Unable to serialize errorInfo of a step to the step status raw metric", e);
			}
			metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepLogRef.name(), null);
		}

		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.scheduledRunTime.name(),
				stepContext.getWorkflowExpectedExecutionTime());
		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.logInfo.name(), trimToMaxSize(
				stepStatusMessage.getLogInfo(), METRIC_COLS_WORKFLOW_STEP_WORKERS.logInfo.name()));
		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.uploadToLA.name(),
				String.valueOf(stepStatusMessage.getStepContext().isUploadToLA()));
		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.groupEntityId.name(),
				parentEntity != null ? parentEntity.getEntityId() : null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.groupEntity.name(), parentEntity != null ? parentEntity.toString()
				: null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.creationTime.name(), stepStatusMessage.getCreationTimeUTC());

		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.errorCode.name(), null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepResultType.name(), null);

		List<List<Object>> metricColumnValues = new ArrayList<>();
		metricColumnValues.add(new LinkedList(metricMap.values()));
		if (LOG.isDebugEnabled()) {
			LOG.debug("Buffering the following metrics for posting to TM with collection time = {}: {}",
					stepStatusMessage.getStepContext().getRequestTime().toGMTString(),
					metricColumnValues.toArray());
		}
		// The request time is used as the collection time, as for the step status group.
		Date collectionTime = stepStatusMessage.getStepContext().getRequestTime();
		MetricGroup metricGroup = new MetricGroup(
				stepContext.getWorkflowSubmissionId(),
				"omc_workflow_submission",
				"omc_COS_WorkflowStepWorkerStatusMetric",
				collectionTime,
				new LinkedList<String>(metricMap.keySet()), metricColumnValues);

		try {
			targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
		}
		catch (ServiceException e) {
			String errorMessage = String.format("Error code:%s Message: Error while posting step status %s for "
							+ "[stepId=%s, threadId=%s, executionId=%s, submissionId=%s]",
					e.getExceptionCode(),
					stepStatusMessage.getStatus(),
					stepStatusMessage.getStepContext().getStepId(),
					stepStatusMessage.getStepContext().getThreadId(),
					stepStatusMessage.getStepContext().getWorkflowExecutionId(),
					metricGroup.getMeId());
			LOG.error(errorMessage);

			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
	}

	/**
	 * Post thread status summary.
	 *
	 * @param threadStatusMessage
	 * 		the thread status message
	 * @param elapsedTimeInMillis
	 * 		the elapsed time in millis
	 * @throws ServiceException
	 * 		the cOS exception
	 */
	public Long postThreadStatusSummary(ThreadStatusMessage threadStatusMessage, long elapsedTimeInMillis)
			throws ServiceException
	{
		// Posts one row to COS_WorkflowThreadStatusSummary for a thread. The thread's execution
		// context and status must not be null.
		ExecutionContext executionContext = threadStatusMessage.getExecutionContext();
		Map<String, Object> metricMap = new LinkedHashMap<>();
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.workflowExecutionId.name(),
				executionContext.getWorkflowExecutionId());
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.threadId.name(), threadStatusMessage.getThreadId());
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.status.name(),
				threadStatusMessage.getStatus().getCode());
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.statusDescription.name(), threadStatusMessage.getStatus());
		// Stored exactly as passed in. The method does not measure it.
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.elapsedTimeInMillis.name(), elapsedTimeInMillis);
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.logInfo.name(), trimToMaxSize(
				threadStatusMessage.getLogInfo(),
				METRIC_COLS_WORKFLOW_THREADS_SUMMARY.logInfo.name()));
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.creationTime.name(),
				threadStatusMessage.getCreationTimeUTC());

		//Set the group entity to be null explicitly.
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.groupEntityId.name(), null);
		// These columns are always null for thread summaries. They are kept so the column list
		// stays fixed.
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.groupEntity.name(), null);
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.errorCode.name(), null);
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.errorMessage.name(), null);

		List<List<Object>> metricColumnValues = new ArrayList<>();
		metricColumnValues.add(new LinkedList(metricMap.values()));
		// Uses the execution context's request time as the collection time.
		MetricGroup metricGroup = new MetricGroup(
				executionContext.getWorkflowSubmissionId(),
				"omc_workflow_submission",
				"COS_WorkflowThreadStatusSummary",
				executionContext.getRequestTime(),
				new LinkedList<String>(metricMap.keySet()), metricColumnValues);

		try {
			targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
		}
		catch (ServiceException e) {
			String errorMessage = String.format("Error code:%s Message: Error while posting thread summary for "
							+ "[threadId=%s, executionId=%s, submissionId=%s]",
					e.getExceptionCode(),
					threadStatusMessage.getThreadId(),
					threadStatusMessage.getExecutionContext().getWorkflowExecutionId(),
					threadStatusMessage.getExecutionContext().getWorkflowSubmissionId());
			LOG.error(errorMessage);

			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
		// Returns the elapsed time argument unchanged, and only when posting succeeded.
		return elapsedTimeInMillis;
	}
}
