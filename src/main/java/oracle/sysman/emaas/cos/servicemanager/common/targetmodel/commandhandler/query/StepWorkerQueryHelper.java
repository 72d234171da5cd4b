/*
 * Builds and runs queries against the workflow step-worker status metric group, then turns the
 * returned string rows into step status messages or step execution details. Filters for a
 * submission are collected as a list of conditions and handed, with the table alias, to the
 * inherited runASTQuery. For external requests a ManageableEntity table is added and license
 * conditions are tied to the entity each step runs on. Both row converters read columns by fixed
 * position, so the result order must match the index layout they expect. Callers share one lazily
 * created instance from getInstance.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutionResult;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionDetails;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionMicroStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResultInfo;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.CondNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.FunctionExprNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.SimpleQueryNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.VirtualTableNode;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.impl.StepStatusMessageImpl;
import oracle.sysman.emaas.cos.internal.model.step.StepContextImpl;
import oracle.sysman.emaas.cos.internal.model.step.StepExecutionResultImpl;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.OdsQueryServiceClient;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class StepWorkerQueryHelper extends AbstractStatusQueryHelper {
	/**
	 * Lazily created shared instance; it is only assigned inside the class-level lock in
	 * getInstance.
	 */
	private static StepWorkerQueryHelper instance = null;
	/**
	 * Alias used in every column expression built by buildFilters and passed to the query calls,
	 * so conditions and the table source refer to the same name.
	 */
	private final String tableAlias = "wfStepw";


	private static final Logger LOG = LogManager.getLogger(StepWorkerQueryHelper.class);
	private static final ObjectMapper MAPPER = new ObjectMapper();

	protected StepWorkerQueryHelper() {
	}

	public static StepWorkerQueryHelper getInstance() {
		// Locking on the class object means concurrent first callers cannot each create their own
		// helper.
		synchronized (StepWorkerQueryHelper.class) {
			if (instance == null) {
				instance = new StepWorkerQueryHelper();
			}
		}
		return instance;
	}

	@Override
	protected String getMetricGroupName() {
		return "omc_COS_WorkflowStepWorkerStatusMetric";
	}

	@Override
	protected List<String> getMetricColumnNames() {
		// Column names follow the enum's declaration order, so reordering the enum constants
		// changes the list returned here.
		METRIC_COLS_WORKFLOW_STEP_WORKERS values[] = METRIC_COLS_WORKFLOW_STEP_WORKERS.values();
		List<String> colNames = new ArrayList<>(values.length);

		for (METRIC_COLS_WORKFLOW_STEP_WORKERS value : values) {
			colNames.add(value.name());
		}

		return colNames;
	}

	@Override
	protected List<StepStatusMessage> convertAstQueryRecords(List<List<String>> queryResult, String userId, String tenantId)
			throws ServiceException {
		// A null or empty result gives a new empty list rather than null, so callers can iterate
		// without checks.
		if ((queryResult == null) || (queryResult.isEmpty())) {
			return new ArrayList<>();
		}

		List<StepStatusMessage> result = new ArrayList<>(queryResult.size());
		for (List<String> row : queryResult) {
			// Values are read by position; indexes 7 and 9 are skipped and never read, so a change
			// in column order shifts every later field.
			String submissionId = row.get(0);
			Date requestTime = getDateValue(row.get(1));
			String executionId = row.get(2);
			String threadId = row.get(3);
			String stepId = row.get(4);
			String stepType = row.get(5);
			// The numeric status code is mapped back to its enum through findByCode, after
			// conversion by the inherited getIntegerValue.
			StepExecutionStatus status = StepExecutionStatus.findByCode(getIntegerValue(row.get(6)));
			StepExecutionMicroStatus microStatus = StepExecutionMicroStatus.findByCode(getIntegerValue(row.get(8)));
			String microStatusDetails = row.get(10);
			String runsOnEntityId = row.get(11);
			// The entity is parsed only when the column is present; a null column leaves
			// runsOnEntity null.
			Entity runsOnEntity = row.get(12) != null ? Entity.fromString(row.get(12)) : null;
			String stepResult = row.get(13);
			String stepResultInfo = row.get(14);
			String errorInfo = row.get(15);
			String resultHDFSLoc = row.get(16);
			Date expectedExecutionTime = getDateValue(row.get(17));
			String logInfo = row.get(18);
			// Boolean.valueOf is true only for the text "true" in any case, so "yes", "1" or a
			// null column all give false.
			boolean uploadToLA = row.get(19) != null ? Boolean.valueOf(row.get(19)).booleanValue() : false;
			String groupEntityId = row.get(20);
			Entity groupEntity = row.get(21) != null ? Entity.fromString(row.get(21)) : null;
			Date resultCreationTimeUTC = getDateValue(row.get(22));
			String errorCode = row.get(23);
			String stepResultType = row.get(24);
			String stepWorkerId = row.get(25);
			String stage = row.get(26);
			String retryNumber = row.get(27);
			String stepContextStr = row.get(28);

			StepExecutionResult stepExecutionResult = null;
			StepExecutionResultInfo resultInfo = null;
			// The result info column holds JSON; when it cannot be read, stepExecutionResult stays
			// null and the message is still built without a result.
			try {
				resultInfo = MAPPER.readValue(stepResultInfo, StepExecutionResultInfo.class);
				stepExecutionResult = new StepExecutionResultImpl(resultInfo.getResultCode(), stepResult,
						resultInfo.isResultTruncated(), resultInfo.getExtraData(), resultInfo.isExtraDataTruncated(),
						resultInfo.getExtraDataContentType(), resultInfo.isFailure(), false, resultHDFSLoc);
			}
			catch (Exception exc) {
				String errorMessage = String.format("Error in de-serializing resultInfo field from StepStatusMetrics "
						+ "[executionId=%s, submissionId=%s, threadId=%s, stepId=%s, status=%s]", executionId, submissionId, threadId,
						stepId, status);
				// Failure to read the result info is logged only at debug level with the row's
				// identifiers, and the row is kept.
				LOG.debug(errorMessage, exc);
			}

			// The context is rebuilt from the row plus the caller's tenant and user; stepId is
			// passed in two argument positions.
			StepContextImpl stepContext = new StepContextImpl(tenantId, userId, stepId, stepWorkerId, submissionId, null, null,
					executionId, threadId, stepId, stepType, runsOnEntity, uploadToLA, logInfo, expectedExecutionTime, null,
					requestTime);

			// logInfo goes into both the context and the message.
			result.add(new StepStatusMessageImpl(stepContext, status, microStatus, microStatusDetails, stepExecutionResult, null,
					resultCreationTimeUTC, logInfo));
		}
		return result;
	}

	protected List<StepExecutionDetails> convertAstQueryRecordsWithResults(List<List<String>> queryResult, String userId,
			String tenantId) throws ServiceException {
		if ((queryResult == null) || (queryResult.isEmpty())) {
			return new ArrayList<>();
		}

		List<StepExecutionDetails> stepExecutionDetails = new ArrayList<>(queryResult.size());
		for (List<String> row : queryResult) {
			String submissionId = row.get(0);
			Date requestTime = getDateValue(row.get(1));
			String executionId = row.get(2);
			String threadId = row.get(3);
			String stepId = row.get(4);
			String stepType = row.get(5);
			StepExecutionStatus status = StepExecutionStatus.findByCode(getIntegerValue(row.get(6)));
			StepExecutionMicroStatus microStatus = StepExecutionMicroStatus.findByCode(getIntegerValue(row.get(8)));
			String microStatusDetails = row.get(10);
			// Unlike convertAstQueryRecords, a blank or whitespace runsOnEntityId is turned into
			// null here, so "  " and a missing value look the same to callers.
			String runsOnEntityId = (row.get(11) != null) && (!row.get(11).trim().isEmpty()) ? row.get(11) : null;
			Entity runsOnEntity = row.get(12) != null ? Entity.fromString(row.get(12)) : null;
			String resultStepOutput = row.get(13);
			String resultInfo = row.get(14);
			String errorInfo = row.get(15);
			String resultHDFSLoc = row.get(16);
			Date expectedExecutionTime = getDateValue(row.get(17));
			String logInfo = row.get(18);
			boolean uploadToLA = row.get(19) != null ? Boolean.valueOf(row.get(19)).booleanValue() : false;

			String groupEntityId = row.get(20);
			Entity groupEntity = row.get(21) != null ? Entity.fromString(row.get(21)) : null;
			Date creationTime = getDateValue(row.get(22));
			String errorCode = row.get(23);
			String stepResultType = row.get(24);
			String stepWorkerId = row.get(25);
			String stage = row.get(26);
			String retry = row.get(27);
			String stepContextStr = row.get(28);

			StepExecutionDetails stepResult = new StepExecutionDetails();

			stepResult.setStepName(stepId);
			stepResult.setRequestTime(requestTime);
			stepResult.setCreationTime(creationTime);


			stepResult.setStatus(String.valueOf(status));
			stepResult.setStatusCode(status.getCode());
			// The micro status name is left unset for EMPTY, but its code and user visibility
			// below are still copied for every row.
			if (microStatus != StepExecutionMicroStatus.EMPTY) {
				stepResult.setMicroStatus(String.valueOf(microStatus));
			}
			stepResult.setMicroStatusDetails(microStatusDetails);
			stepResult.setMicroStatusCode(microStatus.getCode());
			stepResult.setUserVisible(microStatus.isUserVisible());

			stepResult.setStepType(stepType);
			stepResult.setRunsOnEntity(runsOnEntity);
			stepResult.setRunsOnEntityId(runsOnEntityId);
			stepResult.setGroupEntity(groupEntity);
			stepResult.setGroupEntityId(groupEntityId);
			stepResult.setUploadToLA(uploadToLA);
			stepResult.setResult(resultStepOutput);
			stepResult.setResultInfo(resultInfo);
			stepResult.setErrorInfo(errorInfo);
			// The HDFS location column is exposed to callers as the log references.
			stepResult.setLogRefs(resultHDFSLoc);

			// The step worker id doubles as the worker name; stage and retry are copied as raw
			// strings.
			stepResult.setWorkerName(stepWorkerId);
			stepResult.setStage(stage);
			stepResult.setRetry(retry);

			stepExecutionDetails.add(stepResult);
		}
		return stepExecutionDetails;
	}

	private List<CondNode> buildFilters(String workflowSubmissionId, String workflowExecutionId, String threadId, String stepId,
			String stepWorkerId, String stage, StepExecutionStatus status, StepExecutionMicroStatus microStatus) {
		// The submission id is the one required filter; a null value throws NullPointerException
		// before any query is built.
		Objects.requireNonNull(workflowSubmissionId);

		List<CondNode> filters = new ArrayList<>();
		// The meId column is matched against the workflow submission id, so every query is scoped
		// to one submission.
		filters.add(Cond.eq(Expr.column(tableAlias, "meId"), Expr.str(workflowSubmissionId)));
		if (StringUtils.isNotBlank(workflowExecutionId)) {
			filters.add(Cond.eq(
					Expr.column(tableAlias,
							METRIC_COLS_WORKFLOW_STEP_WORKERS.workflowExecutionId.name()),
							Expr.str(workflowExecutionId)));
		}
		if (StringUtils.isNotBlank(threadId)) {
			filters.add(Cond.eq(Expr.column(tableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.threadId.name()), Expr.str(threadId)));
		}
		if (StringUtils.isNotBlank(stepId)) {
			filters.add(Cond.eq(Expr.column(tableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.stepId.name()), Expr.str(stepId)));
		}
		if (StringUtils.isNotBlank(stepWorkerId)) {
			// Both sides are upper-cased, so the match ignores case: a worker id of "worker-a"
			// matches a stored "WORKER-A".
			filters.add(Cond.eq(Expr.function(FunctionExprNode.Name.UPPER, Expr.column(tableAlias,
					METRIC_COLS_WORKFLOW_STEP_WORKERS.stepWorkerId.name())),
					Expr.str(stepWorkerId.toUpperCase())));
		} else {
			// With no worker id given, rows whose worker id is exactly a single space are
			// excluded, while all other workers of the matched steps are kept.
			filters.add(Cond.ne(
					Expr.column(tableAlias,
							METRIC_COLS_WORKFLOW_STEP_WORKERS.stepWorkerId.name()),
							Expr.str(" ")));
		}
		if (StringUtils.isNotBlank(stage)) {
			filters.add(Cond.eq(Expr.column(tableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.stage.name()), Expr.str(stage)));
		}
		// Status and micro status are compared by their numeric codes, since the metric columns
		// store codes.
		if (status != null) {
			filters.add(Cond.eq(Expr.column(tableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.status.name()),
					Expr.num(status.getCode())));
		}
		if (microStatus != null) {
			filters.add(Cond.eq(Expr.column(tableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.microStatus.name()),
					Expr.num(microStatus.getCode())));
		}
		// external requests only see steps running on licensed entities
		if (!RequestContext.isInternalRequest()) {
			// External requests get extra conditions on the entity a step runs on, so they see
			// only steps running on licensed entities.
			filters.addAll(queryLicenseOfEntity(
					Expr.column(tableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.runsOnEntityId.name())));
		}
		return filters;

	}

	public List<StepExecutionDetails> queryStepWorkerStatusExecutionDetails(OdsQueryServiceClient odsQueryServiceClient,
			String workflowSubmissionId, String workflowExecutionId, String threadId, String stepId, String stepWorkerId,
			String stage, StepExecutionStatus status, StepExecutionMicroStatus microStatus, String userId, String tenantId)
					throws ServiceException {

		// Blank optional filters add no condition, so passing only the submission id returns every
		// worker record of that submission.
		List<CondNode> filters = buildFilters(workflowSubmissionId, workflowExecutionId, threadId, stepId, stepWorkerId, stage,
				status, microStatus);
		List<StepExecutionDetails> queryResult = null;
		try {
			// The helper's own alias is passed, so the filters built above and the queried table
			// use the same alias.
			queryResult = queryMetricsWithResult(odsQueryServiceClient, userId, tenantId, tableAlias, filters);
		} catch (ServiceException e) {
			String errorMessage = String.format("Error code:%s Message: Error while querying step status for [executionId=%s, "
					+ "submissionId=%s, threadId=%s, stepId=%s, stepWorkerId=%s, status=%s, microStatus=%s]",
					e.getExceptionCode(), workflowExecutionId, workflowSubmissionId, threadId, stepId, stepWorkerId, status,
					microStatus);
			LOG.error(errorMessage);
			// The error is logged without its stack trace and rethrown with the same exception
			// code, keeping the original as the cause.
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}

		return queryResult;

	}

	protected List<StepExecutionDetails> queryMetricsWithResult(OdsQueryServiceClient odsQueryServiceClient, String userId,
			String tenantId, String tableAlias, List<CondNode> filters) throws ServiceException {
		// The ManageableEntity table, aliased "me", is added only for external requests, matching
		// the license conditions that buildFilters adds in that case.
		List<List<String>> queryOutput = runASTQuery(odsQueryServiceClient, userId, tenantId, tableAlias, filters,
				RequestContext.isInternalRequest() ? null : new VirtualTableNode("ManageableEntity", "me"));
		return convertAstQueryRecordsWithResults(queryOutput, userId, tenantId);
	}

	/**
	 * Helper Method to Search for Step Worker Records for a given Step Context
	 * 
	 * @param odsQueryServiceClient
	 *            client to run query on
	 * @param stepContext
	 *            Step Context object
	 * @param entityId
	 *            Entity Id
	 * @param completedStepsOnly
	 *            if true Succeeded, Failed, Aborted or Timeout steps are only considered
	 * @param emptyMicroStatus
	 *            if true only records with an empty micro status are considered
	 * @return List of records as a result of query
	 * @throws ServiceException
	 *             if there was an issue in querying the data
	 */
	public List<List<String>> searchStepWorkerRecords(OdsQueryServiceClient odsQueryServiceClient, StepContext stepContext,
        String entityId, boolean completedStepsOnly, boolean emptyMicroStatus) throws ServiceException {
		// This local alias hides the field of the same name and holds the same value.
		String tableAlias = "wfStepw";
		QueryBuilder queryBuilder = new QueryBuilder();
		// collectionTime and meId are selected ahead of the enum columns, so each returned row
		// starts with these two values before the metric columns.
		select(queryBuilder, tableAlias, "collectionTime", "meId");
		select(queryBuilder, tableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.class);

		if (RequestContext.isInternalRequest()) {
			// Internal requests read the metric table alone, with no license or entity join.
			queryBuilder.from(getASTTableName(), tableAlias);
		} else {
			// getting workflow steps from metrics in licensed entities only
			List<CondNode> licenseConditions = queryLicenseOfEntity(
					Expr.column(tableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.runsOnEntityId.name()));
			for (CondNode licenseCondition : licenseConditions) {
				// License conditions are added before the tables are named; the builder collects
				// the where conditions separately from the tables.
				queryBuilder.andWhere(licenseCondition);
			}
			queryBuilder.from(getASTTableName(), tableAlias);
			// Joining ManageableEntity rows restricted to meClass TARGET lets the license
			// conditions refer to managed target entities.
			queryBuilder.from("ManageableEntity", "me");
			queryBuilder.andWhere(Cond.eq(col("me", "meClass"), Expr.str("TARGET")));
		}

		// Unlike buildFilters, every context field here is optional; with all of them blank, the
		// query is limited only by license and the flags below.
		if (StringUtils.isNotBlank(stepContext.getWorkflowSubmissionId())) {
			queryBuilder.andWhere(Cond.eq(col(tableAlias, "meId"), Expr.str(stepContext.getWorkflowSubmissionId())));
		}
		if (StringUtils.isNotBlank(stepContext.getWorkflowExecutionId())) {
			queryBuilder.andWhere(Cond.eq(col(tableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.workflowExecutionId.name()),
					Expr.str(stepContext.getWorkflowExecutionId())));
		}
		if (StringUtils.isNotBlank(stepContext.getThreadId())) {
			queryBuilder.andWhere(Cond.eq(col(tableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.threadId.name()),
					Expr.str(stepContext.getThreadId())));
		}
		if (StringUtils.isNotBlank(stepContext.getStepId())) {
			queryBuilder.andWhere(Cond.eq(col(tableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.stepId.name()),
					Expr.str(stepContext.getStepId())));
		}
		if (StringUtils.isNotBlank(entityId)) {
			queryBuilder.andWhere(Cond.eq(col(tableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.runsOnEntityId.name()),
					Expr.str(entityId)));
		}
		// This worker id match is exact and case-sensitive, unlike the upper-cased comparison in
		// buildFilters.
		if (StringUtils.isNotBlank(stepContext.getStepWorkerId())) {
			queryBuilder.andWhere(Cond.eq(col(tableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.stepWorkerId.name()),
					Expr.str(stepContext.getStepWorkerId())));
		}
		if (StringUtils.isNotBlank(stepContext.getStage())) {
			queryBuilder.andWhere(Cond.eq(col(tableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.stage.name()),
					Expr.str(stepContext.getStage())));
		}

		if (completedStepsOnly) {
			// When requested, only rows in a terminal status are returned.
			queryBuilder.andWhere(addTerminalStepCondition(tableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.status.name()));
		}

		if (emptyMicroStatus) {
			// Micro status is compared by numeric code, so only rows storing the EMPTY code match.
			queryBuilder.andWhere(Cond.eq(col(tableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.microStatus.name()),
					Expr.num(StepExecutionMicroStatus.EMPTY.getCode())));
		}

		SimpleQueryNode simpleQueryNode = queryBuilder.build();
		// The raw rows are returned without conversion; callers must index them by the layout
		// selected above.
		return odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));
	}


	/**
	 * Nested ORs match a status equal to SUCCEEDED, FAILED, ABORTED or TIMEOUT; a status in any
	 * other state, such as one still running, makes the condition false.
	 */
	private CondNode addTerminalStepCondition(String tableAlias, String statusColName) {
		return Cond.or(Cond.eq(col(tableAlias, statusColName), Expr.num(StepExecutionStatus.SUCCEEDED.getCode())), Cond.or(Cond
				.eq(col(tableAlias, statusColName), Expr.num(StepExecutionStatus.FAILED.getCode())),
				Cond.or(Cond.eq(col(tableAlias, statusColName), Expr.num(StepExecutionStatus.ABORTED.getCode())),
						Cond.eq(col(tableAlias, statusColName), Expr.num(StepExecutionStatus.TIMEOUT.getCode())))));
	}

}
