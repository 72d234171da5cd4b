/*
 * Reads workflow step status rows from the step metric table through AST queries and turns each
 * row into a StepStatusMessage or a StepExecutionDetails. The two public query methods share
 * buildFilters, which always matches the submission id on meId, adds optional equality filters,
 * and adds license conditions for external single-step requests. The two methods differ only in
 * which path converts the rows. searchStepRecords builds its own query with a separate alias and
 * returns the raw rows unconverted. One shared instance is handed out through getInstance.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query;

import static oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond.eq;
import static oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr.num;
import static oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr.str;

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
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.SimpleQueryNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.VirtualTableNode;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.impl.StepStatusMessageImpl;
import oracle.sysman.emaas.cos.internal.model.step.StepContextImpl;
import oracle.sysman.emaas.cos.internal.model.step.StepExecutionResultImpl;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.OdsQueryServiceClient;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Step status query helper
 */
@SuppressWarnings("unchecked")
public class StepQueryHelper extends AbstractStatusQueryHelper {

	/**
	 * Lazily created shared instance. It is set only inside the class-level lock in getInstance.
	 */
	private static StepQueryHelper instance = null;
	/**
	 * Alias used by buildFilters and both public query methods. searchStepRecords declares its own
	 * local "stepMG" alias, which hides this field inside that method.
	 */
	private final String tableAlias = "wfStep";
	private static final Logger LOG = LogManager.getLogger(StepQueryHelper.class);
	/**
	 * A single mapper reused across calls to parse the result metadata JSON of each row.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	protected StepQueryHelper() {};

	/**
	 * Locking on the class object means concurrent first callers create only one instance. Later
	 * callers get the same object.
	 */
	public static StepQueryHelper getInstance() {
		synchronized(StepQueryHelper.class) {
			if(instance == null) {
				instance = new StepQueryHelper();
			}
		}
		
		return instance;
	}

	@Override
	protected String getMetricGroupName() {
		return "COS_WorkflowStepStatus";
	}

	@Override
	protected List<String> getMetricColumnNames() {
		// Column names come from values(), so the list follows the declaration order of
		// METRIC_COLS_WORKFLOW_STEPS.
		final TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS[] values = TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS.values();
		final List<String> colNames = new ArrayList<>(values.length);
		for(TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS value: values) {
			colNames.add(value.name());
		}
		return colNames;
	}

	@Override
	protected List<StepStatusMessage> convertAstQueryRecords(List<List<String>> queryResult, String userId, String tenantId) throws ServiceException {
		// A null or empty result gives a new empty mutable list, never null, so callers can
		// iterate without checks.
		if(queryResult == null || queryResult.isEmpty()) {
			return new ArrayList<>();
		}

		final List<StepStatusMessage> result = new ArrayList<>(queryResult.size());

		// Each row is read by fixed position from 0 to 24, so a shorter row throws
		// IndexOutOfBoundsException. Positions 7 and 9 are never read.
		for(List<String> row: queryResult) {
			final String submissionId = row.get(0);
			final Date requestTime = getDateValue(row.get(1));
			final String executionId = row.get(2);
			final String threadId = row.get(3);
			final String stepId = row.get(4);
			final String stepType = row.get(5);
			// Status and micro status arrive as text. They are turned into integers first and then
			// looked up by code.
			final StepExecutionStatus status = StepExecutionStatus.findByCode(getIntegerValue(row.get(6)));
			final StepExecutionMicroStatus microStatus = StepExecutionMicroStatus.findByCode(getIntegerValue(row.get(8)));
			final String microStatusDetails = row.get(10);
			final String runsOnEntityId = row.get(11);
			// The entity is parsed only when its text is present. A null column leaves
			// runsOnEntity null.
			final Entity runsOnEntity = row.get(12) != null ? Entity.fromString(row.get(12)) : null;
			final String stepResult = row.get(13); // Result
			final String stepResultInfo = row.get(14); // Result Metadata
			final String errorInfo = row.get(15); //errorInfo
			final String resultHDFSLoc = row.get(16); // HDFS Location
			final Date expectedExecutionTime = getDateValue(row.get(17));		
			final String logInfo = row.get(18);
			// A null value gives false. Boolean.valueOf is true only for "true" in any case, so
			// "TRUE" gives true while "yes" or "1" gives false.
			final boolean uploadToLA = row.get(19) != null ? Boolean.valueOf(row.get(19)) : false;
			final String groupEntityId = row.get(20);
			final Entity groupEntity = row.get(21) != null ? Entity.fromString(row.get(21)) : null;
			final Date resultCreationTimeUTC = getDateValue(row.get(22));
			final String errorCode = row.get(23);
			final String stepResultType = row.get(24);
			StepExecutionResult stepExecutionResult = null;
			StepExecutionResultInfo resultInfo = null;
			// De-serialize the result info metadata string into a POJO
			try {
				// Any failure while parsing the metadata or building the result is caught and
				// logged at debug level only. stepExecutionResult then stays null, and the row is
				// still added with no result.
				resultInfo = MAPPER.readValue(stepResultInfo, StepExecutionResultInfo.class);
				// The result combines the parsed metadata (code, truncation flag, extra data,
				// content type, failure flag) with the raw result text and the HDFS location from
				// the row.
				stepExecutionResult = new StepExecutionResultImpl(resultInfo.getResultCode(), stepResult, 
						resultInfo.isResultTruncated(), resultInfo.getExtraData(),false, resultInfo.getExtraDataContentType(),
						resultInfo.isFailure(), false, resultHDFSLoc);
			} catch (Exception exc) {
				// The message carries the row's identifiers and status, so a bad row can be traced
				// without the stack trace.
				String errorMessage = String.format("Error in de-serializing resultInfo field from StepStatusMetrics [executionId=%s, submissionId=%s, threadId=%s, stepId=%s, status=%s]", executionId, submissionId, threadId, stepId, status);
				LOG.debug(errorMessage, exc);
			}		

			// Construct step context from available data in the query
			StepContextImpl stepContext = new StepContextImpl(tenantId, userId, stepId, null, submissionId, 
					null, null, executionId, threadId, stepId, stepType, runsOnEntity, uploadToLA, logInfo, expectedExecutionTime, null, requestTime);
			// The context passes stepId in two argument positions. The message gets
			// resultCreationTimeUTC as its time and logInfo twice, once inside the context and
			// once directly.
			result.add(new StepStatusMessageImpl(stepContext, status, microStatus, microStatusDetails, stepExecutionResult, null, resultCreationTimeUTC, logInfo));			
		}

		return result;
	}

	/**
	 * Decodes query result and return them as StepExecutionDetails instances.
	 *
	 * @param queryResult query result input
	 * @param userId user ID from the original request
	 * @param tenantId tenant ID from the original request
	 * @return set of StepExecutionDetails instances corresponding to the query results
	 * @throws ServiceException
	 */
	protected List<StepExecutionDetails> convertAstQueryRecordsWithResults(List<List<String>> queryResult, String userId, String tenantId) throws ServiceException {
		// This uses the same empty-input rule as convertAstQueryRecords: null or empty gives a new
		// empty list.
		if(queryResult == null || queryResult.isEmpty()) {
			return new ArrayList<>();
		}

		final List<StepExecutionDetails> stepExecutionDetails = new ArrayList<>(queryResult.size());
		
	
		for(List<String> row: queryResult) {
			final String submissionId = row.get(0);
			final Date requestTime = getDateValue(row.get(1));
			final String executionId = row.get(2);
			final String threadId = row.get(3);
			final String stepId = row.get(4);
			final String stepType = row.get(5);
			final StepExecutionStatus status = StepExecutionStatus.findByCode(getIntegerValue(row.get(6)));
			final StepExecutionMicroStatus microStatus = StepExecutionMicroStatus.findByCode(getIntegerValue(row.get(8)));
			final String microStatusDetails = row.get(10);
			// Unlike convertAstQueryRecords, a blank id is turned into null here. For example "  "
			// becomes null, while "abc" is kept as it is.
			final String runsOnEntityId = ((row.get(11) != null && !row.get(11).trim().isEmpty()) ? row.get(11): null);
			final Entity runsOnEntity = row.get(12) != null ? Entity.fromString(row.get(12)) : null;
			final String resultStepOutput = row.get(13);
			final String resultInfo = row.get(14);
			final String errorInfo = row.get(15);
			final String resultHDFSLoc = row.get(16);
			final Date expectedExecutionTime = getDateValue(row.get(17));
			final String logInfo = row.get(18);
			final boolean uploadToLA = row.get(19) != null ? Boolean.valueOf(row.get(19)) : false;
			final String groupEntityId = row.get(20);
			final Entity groupEntity = row.get(21) != null ? Entity.fromString(row.get(21)) : null;
			final Date creationTime = getDateValue(row.get(22));
			final String errorCode = row.get(23);
			final String stepResultType = row.get(24);

			StepExecutionDetails stepResult = new StepExecutionDetails();
			stepResult.setStepName(stepId);
			stepResult.setRequestTime(requestTime);
			stepResult.setCreationTime(creationTime);
			// The readable status and its numeric code are stored separately. Callers may read
			// either one.
			stepResult.setStatus(String.valueOf(status));
			stepResult.setStatusCode(status.getCode());
			// The EMPTY micro status gets no name. Its code and user-visible flag are still set on
			// the next lines.
			if(microStatus != StepExecutionMicroStatus.EMPTY) {
				stepResult.setMicroStatus(String.valueOf(microStatus));
			}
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
			// The HDFS location column is exposed as the log references of the details.
			stepResult.setLogRefs(resultHDFSLoc);
	
			// Add to the list of returned step results
			stepExecutionDetails.add(stepResult);
		}

		return stepExecutionDetails;
	}

	/**
	 * A null submission id throws NullPointerException at once. Every other string filter is
	 * skipped when it is blank, so threadId "  " adds no condition. The conditions are returned as
	 * a list, and the caller decides how to apply them.
	 */
	private List<CondNode> buildFilters(final String workflowSubmissionId,
			final String workflowExecutionId,
			final String threadId,
			final String stepId,
			final StepExecutionStatus status,
			final StepExecutionMicroStatus microStatus) {
		Objects.requireNonNull(workflowSubmissionId);

		final List<CondNode> filters = new ArrayList<>();
		// The submission id is matched against the meId column, not a dedicated submission column.
		filters.add(eq(Expr.column(tableAlias, "meId"), str(workflowSubmissionId)));

		if(StringUtils.isNotBlank(workflowExecutionId)) {
			filters.add(eq(Expr.column(tableAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS.workflowExecutionId.name()), str(workflowExecutionId)));
		}

		if(StringUtils.isNotBlank(threadId)) {
			filters.add(eq(Expr.column(tableAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS.threadId.name()), str(threadId)));
		}

		if(StringUtils.isNotBlank(stepId)) {
			filters.add(eq(Expr.column(tableAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS.stepId.name()), str(stepId)));
		}

		if(status != null) {
			// Status is compared as a number. Micro status below is compared as the text of its
			// code, for example code 3 becomes "3".
			filters.add(eq(Expr.column(tableAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS.status.name()), num(status.getCode())));
		}

		if(microStatus != null) {
			filters.add(eq(Expr.column(tableAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS.microStatus.name()), str(String.valueOf(microStatus.getCode()))));
		}
		
		// License conditions on runsOnEntityId are added only when the request is neither internal
		// nor multi-step. queryMetricsWithResult uses the same test when it decides whether to add
		// the ManageableEntity table.
		if(!RequestContext.isInternalRequest() && !RequestContext.isMultiStep()){ // only external query check licensing
		// Add queries to check if licensing conditions are met
			filters.addAll(queryLicenseOfEntity(Expr.column(tableAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS.runsOnEntityId.name())));
		}

		return filters;
	}

	/**
	 * Query step status messages with the provided conditions.
	 *
	 * @param odsQueryServiceClient ODS query client
	 * @param workflowSubmissionId workflow submission ID
	 * @param workflowExecutionId workflow execution ID; optional
	 * @param threadId workflow thread ID; optional
	 * @param stepId workflow step ID; optional
	 * @param status workflow step status; optional
	 * @param microStatus workflow step micro status; optional
	 * @param userId user ID from the original request
	 * @param tenantId tenant ID from the original request
	 * @return step status messages matching the conditions
	 * @throws ServiceException
	 */
	public List<StepStatusMessage> queryStepStatusMessages(final OdsQueryServiceClient odsQueryServiceClient,
			final String workflowSubmissionId,
			final String workflowExecutionId,
			final String threadId,
			final String stepId,
			final StepExecutionStatus status,
			final StepExecutionMicroStatus microStatus,
			final String userId,
			final String tenantId) throws ServiceException {
		// Filters are built outside the try block. A NullPointerException for a missing submission
		// id is not a ServiceException, so it passes straight through uncaught.
		final List<CondNode> filters = buildFilters(workflowSubmissionId, workflowExecutionId, threadId, stepId, status, microStatus);
		List<StepStatusMessage> queryResult = null;
		try {
			queryResult = (List<StepStatusMessage>) queryMetrics(odsQueryServiceClient, userId, tenantId, tableAlias, filters);
		} catch(ServiceException e) {
			// The error is logged and rethrown with the same exception code. The original
			// exception is kept as the cause, and the message now includes the query parameters.
			String errorMessage = String.format("Error code:%s Message: Error while querying step status for [executionId=%s, submissionId=%s, threadId=%s, stepId=%s, status=%s, microStatus=%s]", e.getExceptionCode(), workflowExecutionId, workflowSubmissionId, threadId, stepId, status, microStatus);
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
		return queryResult;
	}
	
	/**
	 * Query step status execution details with the provided conditions.
	 *
	 * @param odsQueryServiceClient ODS query client
	 * @param workflowSubmissionId workflow submission ID
	 * @param workflowExecutionId workflow execution ID; optional
	 * @param threadId workflow thread ID; optional
	 * @param stepId workflow step ID; optional
	 * @param status workflow step status; optional
	 * @param microStatus workflow step micro status; optional
	 * @param userId user ID from the original request
	 * @param tenantId tenant ID from the original request
	 * @return step execution details matching the conditions
	 * @throws ServiceException
	 */
	public List<StepExecutionDetails> queryStepStatusExecutionDetails(final OdsQueryServiceClient odsQueryServiceClient,
			final String workflowSubmissionId,
			final String workflowExecutionId,
			final String threadId,
			final String stepId,
			final StepExecutionStatus status,
			final StepExecutionMicroStatus microStatus,
			final String userId,
			final String tenantId) throws ServiceException {
		final List<CondNode> filters = buildFilters(workflowSubmissionId, workflowExecutionId, threadId, stepId, status, microStatus);
		List<StepExecutionDetails> queryResult = null;
		try {
			// This goes through queryMetricsWithResult, so rows come back as StepExecutionDetails
			// rather than status messages.
			queryResult = queryMetricsWithResult(odsQueryServiceClient, userId, tenantId, tableAlias, filters);
		} catch(ServiceException e) {
			// This uses the same wrap-and-rethrow handling as queryStepStatusMessages, keeping the
			// code and the cause.
			String errorMessage = String.format("Error code:%s Message: Error while querying step status for [executionId=%s, submissionId=%s, threadId=%s, stepId=%s, status=%s, microStatus=%s]", e.getExceptionCode(), workflowExecutionId, workflowSubmissionId, threadId, stepId, status, microStatus);
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
		
		return queryResult;
	}

	/**
	 * Queries collected step metric status data and converts it to step execution details.
	 *
	 * @param odsQueryServiceClient ODS query client
	 * @param userId user ID from the original request
	 * @param tenantId tenant ID from the original request
	 * @param tableAlias alias of the step metric table
	 * @param filters filtering conditions
	 * @return step execution details matching the filters
	 * @throws ServiceException
	 */
	protected List<StepExecutionDetails> queryMetricsWithResult(final OdsQueryServiceClient odsQueryServiceClient,
					String userId,
					String tenantId,
					String tableAlias,
					List<CondNode> filters) throws ServiceException{
		// The ManageableEntity table with alias "me" is passed only under the same condition that
		// adds license filters in buildFilters. Otherwise null is passed in its place.
		List<List<String>> queryOutput = runASTQuery(odsQueryServiceClient, userId, tenantId, tableAlias, filters, 
				(!RequestContext.isInternalRequest()&&!RequestContext.isMultiStep()) ? new VirtualTableNode("ManageableEntity", "me") : null);
		return this.convertAstQueryRecordsWithResults(queryOutput, userId, tenantId);
	}
	/**
	 * Search records for a step in workflow metric group
	 * @param odsQueryServiceClient
	 * @param stepContext
	 * @param entityId
	 * @param completedStepsOnly
	 * @param emptyMicroStatus
	 * @return records for the given parameters
	 * @throws ServiceException
	 */
	public List<List<String>> searchStepRecords(
		final OdsQueryServiceClient odsQueryServiceClient,
		final StepContext stepContext,
		final String entityId,
		final boolean completedStepsOnly,
		final boolean emptyMicroStatus) throws ServiceException {

	// This local alias is independent of the field, so these conditions refer to "stepMG" columns.
	final String tableAlias = "stepMG";
	final QueryBuilder queryBuilder = new QueryBuilder();

	// collectionTime and meId are selected first, followed by every column declared in
	// METRIC_COLS_WORKFLOW_STEPS.
	select(queryBuilder, tableAlias, "collectionTime", "meId");
	select(queryBuilder, tableAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS.class);
	// Internal requests query the step table alone with no license checks. Unlike buildFilters,
	// this test does not look at the multi-step flag, so a multi-step external request still gets
	// license conditions here.
	if(RequestContext.isInternalRequest()){
		queryBuilder.from(getASTTableName(), tableAlias);
	} else {
		// Add queries to check if licensing conditions are met
		List<CondNode> licenseConditions = queryLicenseOfEntity(Expr.column(tableAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS.runsOnEntityId.name()));
		for(CondNode licenseCondition : licenseConditions){
			queryBuilder.andWhere(licenseCondition);
		}
		
		queryBuilder.from(getASTTableName(), tableAlias);
		queryBuilder.from("ManageableEntity", "me");
		// On the external path the step table is paired with ManageableEntity, and only rows whose
		// meClass is TARGET are kept.
		queryBuilder.andWhere(Cond.eq(col("me", "meClass"), str("TARGET")));
	}

	// add filter conditions
	if(StringUtils.isNotBlank(stepContext.getWorkflowSubmissionId())) {
		// Every context filter here is optional, including the submission id that buildFilters
		// requires. If every id and both flags are empty or false, no filter is added beyond the
		// table and license conditions.
		queryBuilder.andWhere(Cond.eq(col(tableAlias, "meId"), str(stepContext.getWorkflowSubmissionId())));
	}

	if(StringUtils.isNotBlank(stepContext.getWorkflowExecutionId())) {
		queryBuilder.andWhere(Cond.eq(col(tableAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS.workflowExecutionId.name()), str(stepContext.getWorkflowExecutionId())));
	}

	if(StringUtils.isNotBlank(stepContext.getThreadId())) {
		queryBuilder.andWhere(Cond.eq(col(tableAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS.threadId.name()), str(stepContext.getThreadId())));
	}

	if(StringUtils.isNotBlank(stepContext.getStepId())) {
		queryBuilder.andWhere(Cond.eq(col(tableAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS.stepId.name()), str(stepContext.getStepId())));
	}

	if(StringUtils.isNotBlank(entityId)) {
		// The optional entity id narrows the results to steps that run on that entity.
		queryBuilder.andWhere(Cond.eq(col(tableAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS.runsOnEntityId.name()), str(entityId)));
	}

	if(completedStepsOnly) {
		// Restricts the rows to steps whose status is one of the four terminal codes built by
		// addTerminalStepCondition.
		queryBuilder.andWhere(addTerminalStepCondition(tableAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS.status.name()));
	}

	if(emptyMicroStatus) {
		// The EMPTY micro status is matched as the text of its code, which is the same text form
		// buildFilters uses for micro status.
		queryBuilder.andWhere(Cond.eq(col(tableAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS.microStatus.name()), str(String.valueOf(StepExecutionMicroStatus.EMPTY.getCode()))));
	}

	final SimpleQueryNode simpleQueryNode = queryBuilder.build();
	// The rows are returned as the client gives them, with no conversion. Callers must read the
	// columns in the selected order.
	return odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));
}

/**
 * Builds SUCCEEDED or (FAILED or (ABORTED or TIMEOUT)). This matches exactly when the status
 * column equals any one of those four codes.
 */
private CondNode addTerminalStepCondition(String tableAlias, String statusColName) {
	return Cond.or(Cond.eq(col(tableAlias, statusColName), num(StepExecutionStatus.SUCCEEDED.getCode())),
			Cond.or(Cond.eq(col(tableAlias, statusColName), num(StepExecutionStatus.FAILED.getCode())),
					Cond.or(Cond.eq(col(tableAlias, statusColName), num(StepExecutionStatus.ABORTED.getCode())),
							Cond.eq(col(tableAlias, statusColName), num(StepExecutionStatus.TIMEOUT.getCode())))));
}
}
