/*
 * Builds target-model queries over the workflow submission, execution, step-status and schedule
 * tables, and turns their positional string rows into execution lists, status summaries and
 * target-entity lists. Each public entry method first stores the caller's query client in a
 * per-thread slot, because getQueryResult reads the client from there. searchWorkflowExecutions
 * then routes by status: COMPLETED and the other terminal filters go to the execution summary
 * table, RUNNING to a query that joins the latest execution status with step counts, SCHEDULED to
 * active schedules, and showSummary to grouped counts. Shared helpers add UTC date bounds, status
 * filters, the display-ui filter and global-context entity or composite filters to a QueryBuilder
 * before it is built and run.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.emaas.cos.common.constants.CosConstants;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.UiInternalStatusFilter;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.ExprList;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.FunctionExprNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.OrderByEntryNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleStatusMetric;
import oracle.sysman.emaas.cos.internal.model.status.DashboardWorkflowExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.status.StatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.TargetEntitiesResponse;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.TargetEntityResponse;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowExecutionResponse;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowExecutionsResponse;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.OdsQueryServiceClient;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Table-name and column helpers such as getASTTableName, getLatestASTTableName, getRTSTableName,
 * col and select are inherited from the base class. The three abstract record hooks at the end of
 * this class throw UnsupportedOperationException whenever they are called.
 */
public class WorkflowExecutionsQueryHelper extends AbstractStatusQueryHelper
{
	/**
	 * Set at most once, inside the class lock in getInstance, and shared by every caller after
	 * that.
	 */
	private static WorkflowExecutionsQueryHelper instance = null;
	private static final Logger LOG = LogManager.getLogger(WorkflowExecutionsQueryHelper.class);
	private static final ObjectMapper MAPPER = new ObjectMapper();


	/**
	 * Holds one client per thread, so two threads using the shared instance at the same time never
	 * read each other's client. Every query reads it through get(), so it must be set on the
	 * calling thread before any query runs.
	 */
	private final ThreadLocal<OdsQueryServiceClient> odsQueryServiceClient = new ThreadLocal<>();
	/**
	 * A single fixed alias, so a query can hold the capabilities table only once through
	 * filterEmbeddedWorkflows.
	 */
	private static final String capMGAlias = "capMG";

	/**
	 * Lazily creates a single shared instance under the class lock. The instance keeps the query
	 * client passed to each public call per thread, so calls on different threads each use their
	 * own client.
	 */
	public static WorkflowExecutionsQueryHelper getInstance()
	{
		// Both the null check and the assignment run inside the lock, so two first callers racing
		// here still create only one instance.
		synchronized (WorkflowExecutionsQueryHelper.class) {
			if (instance == null) {
				instance = new WorkflowExecutionsQueryHelper();
			}
		}
		return instance;
	}

	public TargetEntitiesResponse getTargetEntities(OdsQueryServiceClient odsQueryServiceClient, String submissionId, String executionId)
			throws ServiceException
	{
		LOG.info("In getTargetEntities, submissionId={}, executionId={}", submissionId, executionId);
		// Kept per thread because getQueryResult reads it; it must be set before any query is run.
		this.odsQueryServiceClient.set(odsQueryServiceClient);
		// Both aliases are local to this query and do not go through
		// getExecLevelLicensedEntitiesCondition, which would add its own aliases.
		final String workFlowExecEntityAlias = "workFlowExecEntityAlias";
		final String entityTableAlias = "entityTableAlias";

		QueryBuilder queryBuilder = new QueryBuilder();
		// The five selected columns set the row positions 0 to 4 that the loop below reads, so
		// this order and the setter order must match.
		select(queryBuilder, entityTableAlias, "meId", "displayName", "entityType", "licenseEdition", "entityName");
		queryBuilder.from("ManageableEntity", entityTableAlias)
			.from(getASTTableName("omc_COS_WorkflowExecutionEntities"), workFlowExecEntityAlias);
		// Only entities whose meClass is TARGET are returned, and they are joined to the
		// execution-entity rows through entityId.
		queryBuilder.andWhere(Cond.eq(col(entityTableAlias,"meClass"),Expr.str("TARGET")));
		queryBuilder.where(Cond.eq(col(workFlowExecEntityAlias,"meId"), Expr.str(submissionId)));
		queryBuilder.andWhere(Cond.eq(col(entityTableAlias,"meId"),col(workFlowExecEntityAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION_ENTITIES.entityId.name())));
		queryBuilder.andWhere(Cond.eq(col(workFlowExecEntityAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION_ENTITIES.workflowExecutionId.name()), Expr.str(executionId)));
		List<List<String>> queryResult = getQueryResult(queryBuilder);

		TargetEntitiesResponse result = new TargetEntitiesResponse();
		List<TargetEntityResponse> targetList = new ArrayList<TargetEntityResponse>();

		// The rows map one-to-one to responses, except that a row whose response is already in the
		// list is dropped.
		for (List<String> row : queryResult) {
			TargetEntityResponse targetEntity = new TargetEntityResponse();
			targetEntity.setEntityId(row.get(0));
			targetEntity.setEntityDisplayName(row.get(1));
			targetEntity.setEntityType(row.get(2));
			targetEntity.setLicenseEdition(row.get(3));
			targetEntity.setEntityName(row.get(4));
			// contains relies on TargetEntityResponse equality, so duplicates are removed only as
			// far as that equality treats two rows as equal. The check scans the whole list, so
			// the cost grows with the square of the row count.
			if (!targetList.contains(targetEntity)) {
				targetList.add(targetEntity);
			}
		}
		// The total is the count after duplicates are removed, not the raw number of rows.
		result.setTotalCount(targetList.size());
		result.addItems(targetList);
		return result;
	}

	public WorkflowExecutionsResponse searchWorkflowExecutions(OdsQueryServiceClient odsQueryServiceClient, String status, boolean showSummary,
															   Date fromDate, Date toDate, String compositeId, String entityIds) throws ServiceException
	{
		LOG.info("In searchWorkflowExecutions, status={}, showSummary={}, fromDate={}, toDate={}, composite Id {}", status, showSummary, fromDate, toDate, compositeId);
		this.odsQueryServiceClient.set(odsQueryServiceClient);
		// COMPLETED is checked before any status lookup. It expands to every terminal status and
		// always returns the list form, so showSummary has no effect for it.
		String STATUS_COMPLETED = DashboardWorkflowExecutionStatus.COMPLETED.toString();
		if (Objects.equals(status, STATUS_COMPLETED)) {
			List<WorkflowExecutionStatus> statusFilters = (getCompletedStatus());
			return getCompletedWorkflowExecutions(fromDate, toDate, compositeId, entityIds, statusFilters.toArray(new WorkflowExecutionStatus[statusFilters.size()]));
		}

		UiInternalStatusFilter statusFilter = DashboardWorkflowExecutionStatus.statusFor(status);
		LOG.info("statusFilter={}", statusFilter);
		// A non-blank status that maps to no filter is rejected. A status that maps to no filter
		// but is blank continues, and a null filter means "all statuses" in the summary path.
		if (StringUtils.isNotBlank(status) && (null == statusFilter)) {
			throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT,"Invalid status filter " + status + " for retreiving list of execution" + (showSummary? "" : " details"));
		}

		if (showSummary) {
			return getWorkflowExecutionsSummary(statusFilter, fromDate, toDate, compositeId, entityIds);
		}

		// Only the summary path accepts a null filter. Listing executions needs a concrete status.
		if (statusFilter == null) {
			throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT,"Empty status filter for retrieving list of execution details");
		}

		if (statusFilter == WorkflowExecutionStatus.RUNNING) {
			return getRunningWorkflowExecutions(fromDate, toDate, compositeId, entityIds);
		} else if (statusFilter == DashboardWorkflowExecutionStatus.SCHEDULED) {
			return getScheduledWorkflowExecutions(compositeId, entityIds);
		}else {
			// Any filter other than RUNNING and SCHEDULED has to be a WorkflowExecutionStatus, or
			// this cast throws ClassCastException.
			WorkflowExecutionStatus wfExecStatusFilter = (WorkflowExecutionStatus)statusFilter ;
			return getCompletedWorkflowExecutions(fromDate, toDate, compositeId, entityIds, wfExecStatusFilter);
		}
	}


	/**
	 * Uses the default collectionTime column.
	 */
	private QueryBuilder addDateCriteria(QueryBuilder queryBuilder, Date fromDate, Date toDate, String metricGroupAlias) {
		return addDateCriteria(queryBuilder,fromDate, toDate,metricGroupAlias,null);
	}
	private QueryBuilder addDateCriteria(QueryBuilder queryBuilder, Date fromDate, Date toDate, String metricGroupAlias,String dateColumn) {
		// Both bounds are formatted in UTC with milliseconds and a literal Z, and compared as
		// timestamps. A new formatter is created on each call, so no formatter is shared between
		// threads.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		simpleDateFormat.setTimeZone(CosConstants.UTC_TIME_ZONE);
		String collectionTimeColName = dateColumn;
		
		// A blank column name, and not only a null one, falls back to collectionTime.
		if(StringUtils.isBlank(collectionTimeColName))
			collectionTimeColName = "collectionTime"; //default collection time column

		// Each bound is optional and inclusive. With both null the query gets no time condition at
		// all.
		if (fromDate != null) {
			String fromDateUTC = simpleDateFormat.format(fromDate);
			LOG.info("To query data fromDateUTC=" + fromDateUTC);
			queryBuilder.andWhere(Cond.ge(col(metricGroupAlias,collectionTimeColName), Expr.timeStamp(fromDateUTC)));
		} 
		if (toDate != null) {
			String toDateUTC = simpleDateFormat.format(toDate);
			LOG.info("To query data toDateUTC=" + toDateUTC);
			queryBuilder.andWhere(Cond.le(col(metricGroupAlias,collectionTimeColName), Expr.timeStamp(toDateUTC)));
		}
		return queryBuilder;
	}


	/**
	 * The result carries counts only and no items. The counts come from grouping each execution by
	 * its highest status and then counting executions for each status.
	 */
	private WorkflowExecutionsResponse getWorkflowExecutionsSummary(UiInternalStatusFilter statusFilter, Date fromDate, Date toDate, 
			String compositeId, String entityIds) throws ServiceException
	{
		LOG.info("In getWorkflowExecutionsSummary, status={}, fromDate={}, toDate={}, compositeId={}, entityIds {}", statusFilter, fromDate, toDate, compositeId, entityIds);
		// SCHEDULED counts come from the schedule tables, not from execution status, so they take
		// a separate query.
		if (statusFilter == DashboardWorkflowExecutionStatus.SCHEDULED) {
			return getScheduledWorkflowsSummary(fromDate, toDate, compositeId, entityIds);
		}
		final String latestExecAlias = "latestExecs";
		final String execMGAlias = "execMG";
		final String wfSubmissionAlias = "wfSubmissionProp";

		WorkflowExecutionStatus workflowExecutionStatusFilter = (WorkflowExecutionStatus)statusFilter;

		QueryBuilder subQueryBuilder = new QueryBuilder();
		subQueryBuilder.select(col(execMGAlias, "meId"));
		subQueryBuilder.select(col(execMGAlias, "workflowExecutionId"));
		// The highest status code among an execution's rows is taken as its current status,
		// exposed as maxStatus.
		subQueryBuilder.select(Expr.function(FunctionExprNode.Name.MAX, col(execMGAlias, "status")), "maxStatus");
		subQueryBuilder.from(getASTTableName("COS_WorkflowExecutionStatus"), execMGAlias);
		subQueryBuilder.from("omc_workflow_submission:Property", wfSubmissionAlias);

		getExecLevelLicensedEntitiesCondition(subQueryBuilder, execMGAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION.workflowExecutionId.name(), compositeId, entityIds);
		
		//collectionTime is of type "timestamp", while fromDate and toDate are java "Date" type, so need to do some conversion before using in SQL
		addDateCriteria(subQueryBuilder, fromDate, toDate, execMGAlias);

		subQueryBuilder.andWhere(Cond.eq (col(wfSubmissionAlias, "meId"), col(execMGAlias, "meId")));
		// Submissions whose omc_display_ui is "true" or unset are kept; any other value hides the
		// submission. The same condition appears in every list query in this class.
		subQueryBuilder.andWhere(Cond.or(Cond.eq(col(wfSubmissionAlias, "omc_display_ui"), Expr.str("true")),
				Cond.isNull(col(wfSubmissionAlias,"omc_display_ui"))));
		subQueryBuilder.groupBy(col(execMGAlias, "meId"));
		subQueryBuilder.groupBy(col(execMGAlias, "workflowExecutionId"));
		// Without a filter every execution is kept, so the outer query returns one count row for
		// each status present.
		if (workflowExecutionStatusFilter != null) {
			// The status code is compared as a string, so the filter code is turned into text with
			// + "".
			subQueryBuilder.having(Cond.eq(Expr.function(FunctionExprNode.Name.MAX, col(execMGAlias, "status")), Expr.str(workflowExecutionStatusFilter.getCode() + "")));
		}

		QueryBuilder queryBuilder = new QueryBuilder();
		queryBuilder.select(col(latestExecAlias, "maxStatus"));
		// The outer query returns rows of (maxStatus, count of executions having that status).
		queryBuilder.select(Expr.function(FunctionExprNode.Name.COUNT, col(latestExecAlias, "maxStatus")));
		queryBuilder.fromSubquery(subQueryBuilder.build(), latestExecAlias);
		queryBuilder.groupBy(col(latestExecAlias, "maxStatus"));

		queryBuilder.build();


		List<List<String>> queryResult = getQueryResult(queryBuilder);

		WorkflowExecutionsResponse result = new WorkflowExecutionsResponse();

		for (List<String> row : queryResult) {

			// A row with a blank status or a blank count adds nothing to the result.
			if (StringUtils.isNotBlank(row.get(0)) && StringUtils.isNotBlank(row.get(1))) {
				// Example: rows ("2","5") and ("3","1") set two status counts to 5 and 1,
				// whichever statuses codes 2 and 3 map to, and leave totalCount at 6.
				WorkflowExecutionStatus execStatus = WorkflowExecutionStatus.findByCode (Integer.parseInt(row.get(0)));
				switch (execStatus) {
				case TIMEOUT:
					result.setTimeoutExecutions(Integer.parseInt(row.get(1)));
					break;
				case ABORTED:
					result.setAbortedExecutions(Integer.parseInt(row.get(1)));
					break;
				case FAILED:
					result.setFailedExecutions(Integer.parseInt(row.get(1)));
					break;
				case RUNNING:
					result.setRunningExecutions(Integer.parseInt(row.get(1)));
					break;
				case SUCCEEDED:
					result.setSuccessfulExecutions(Integer.parseInt(row.get(1)));
					break;
				case SUBMITTED:
					result.setSubmittedExecutions(Integer.parseInt(row.get(1)));
					break;
				// Statuses that have no field in the response still add to totalCount below.
				default:
					break;
				}
				result.setTotalCount(result.getTotalCount() + Integer.parseInt(row.get(1)));
			}
		}
		return result;
	}

	/**
	 * Builds the query and runs it with the client stored for the current thread, with no row or
	 * time limit.
	 */
	private List<List<String>> getQueryResult( QueryBuilder queryBuilder) throws ServiceException
	{
		QueryDescriptor queryDescriptor = new QueryDescriptor(queryBuilder.build());
		return odsQueryServiceClient.get().runQuery(queryDescriptor);
	}

	/**
	 * Same as above, but passes a row cap and a time limit in seconds to the client.
	 */
	private List<List<String>> getQueryResult( QueryBuilder queryBuilder, Integer rowsLimit, Integer timeLimitSecs) throws ServiceException
	{
		QueryDescriptor queryDescriptor = new QueryDescriptor(queryBuilder.build());
		return odsQueryServiceClient.get().runQuery(queryDescriptor, rowsLimit, timeLimitSecs);
	}


	/**
	 * The main query joins four sources: the latest execution rows in the date window, kept
	 * through a WITH clause; the executions whose highest status is RUNNING; step counts by
	 * status; and the submission properties. It returns one row per running execution and step
	 * status, with the newest collectionTime first.
	 */
	private QueryBuilder getRunningExecStepsDetailsQuery(Date fromDate, Date toDate, String compositeId, String entityIds)
	{
		final String stepStatusAlias = "stepsStatusMG";
		final String latestExecsAlias = "latestExecs";
		final String wfSubmissionAlias = "wfSubmissionProp";
		final String execStepStatusAlias = "execStepStatus";
		final String execStatusWithAlias = "execStatus_with";
		final String execMGAlias = "execStatusMG";
		
		QueryBuilder qExecStatus = new QueryBuilder();
		
		// exec status custom query
		qExecStatus.distinct();
		qExecStatus.select(col(execMGAlias, "meId"));
		qExecStatus.select(col(execMGAlias, "workflowExecutionId"));
		qExecStatus.select(col(execMGAlias, "scheduledRunTime"));
		qExecStatus.select(col(execMGAlias, "statusDescription"));
		qExecStatus.select(col(execMGAlias, "status"));
		qExecStatus.select(col(execMGAlias, "creationTime"));
		qExecStatus.select(col(execMGAlias, "logInfo"));
		qExecStatus.select(col(execMGAlias, "errorCode"));
		qExecStatus.select(col(execMGAlias, "errorMessage"));
		qExecStatus.select(col(execMGAlias, "collectionTime"));
		qExecStatus.from(getLatestASTTableName("COS_WorkflowExecutionStatus"), execMGAlias);

		
		// collection time predicates
		Date newFromDate = fromDate;
		LOG.info(" From date {}", fromDate);
		// When the window is shorter than 24 hours the lower bound is widened to exactly 24 hours
		// before toDate. Example: from 10:00 to 14:00 becomes from 14:00 the day before. With
		// no toDate the fromDate is used as given.
		if (fromDate != null && toDate != null && isFromDateUnderLast24Hours(fromDate,toDate)) {
			newFromDate = getNewFromDate(toDate);
		}
		// The widened lower bound is applied only to the execution rows in the WITH clause. The
		// step counts below carry no date condition.
		addDateCriteria(qExecStatus, newFromDate, toDate, execMGAlias);
		
		// step count subquery
		QueryBuilder qExecStepCount = new QueryBuilder();
		qExecStepCount.select(col(stepStatusAlias, "meId"),"meId");
		qExecStepCount.select(col(stepStatusAlias, "workflowExecutionId"),"workflowExecutionId");
		qExecStepCount.select(col(stepStatusAlias, "status"),"stepStatus");
		qExecStepCount.select(Expr.function(FunctionExprNode.Name.COUNT, col(stepStatusAlias, "status")), "stepStatusCount");
		// Step rows come from the AST step table with microStatus "0", grouped per execution and
		// per step status. This gives one count row for each status a step has reached.
		qExecStepCount.from(getASTTableName("COS_WorkflowStepStatus"), stepStatusAlias);
		qExecStepCount.andWhere(Cond.eq(col(stepStatusAlias, "microStatus"), Expr.str("0")));
		qExecStepCount.groupBy(col(stepStatusAlias, "meId"))
		.groupBy(col(stepStatusAlias, "workflowExecutionId"))
		.groupBy(col(stepStatusAlias, "status"));
		
		// latest execs subquery
		QueryBuilder qLatestExecs = new QueryBuilder();
		qLatestExecs.select(col(latestExecsAlias, "meId"),"meId");
		qLatestExecs.select(col(latestExecsAlias, "workflowExecutionId"),"workflowExecutionId");
		qLatestExecs.select(Expr.function(FunctionExprNode.Name.MAX, col(latestExecsAlias, "status")), "maxStatus");
		// Reads from the WITH clause registered on qMain under execStatus_with, so this name and
		// the one used in with() must stay the same.
		qLatestExecs.fromWithAlias(execStatusWithAlias, latestExecsAlias);
		qLatestExecs.groupBy(col(latestExecsAlias, "meId"));
		qLatestExecs.groupBy(col(latestExecsAlias, "workflowExecutionId"));
		// Keeps only executions whose highest status code equals RUNNING.
		qLatestExecs.having(Cond.eq(Expr.function(FunctionExprNode.Name.MAX, col(latestExecsAlias, "status")), Expr.str(WorkflowExecutionStatus.RUNNING.getCode() + "")));
		
		QueryBuilder qExecStatusWith = new QueryBuilder();
		qExecStatusWith.select(col(execStatusWithAlias, "meId"));
		qExecStatusWith.select(col(execStatusWithAlias, "workflowExecutionId"));
		qExecStatusWith.select(col(execStatusWithAlias, "scheduledRunTime"));
		qExecStatusWith.select(col(execStatusWithAlias, "statusDescription"));
		qExecStatusWith.select(col(execStatusWithAlias, "status"));
		qExecStatusWith.select(col(execStatusWithAlias, "creationTime"));
		qExecStatusWith.select(col(execStatusWithAlias, "logInfo"));
		qExecStatusWith.select(col(execStatusWithAlias, "errorCode"));
		qExecStatusWith.select(col(execStatusWithAlias, "errorMessage"));
		qExecStatusWith.select(col(execStatusWithAlias, "collectionTime"));
		
		qExecStatusWith.fromWithAlias(execStatusWithAlias, execStatusWithAlias);
		// **** Main query ****
		//select/from clause
		QueryBuilder qMain = new QueryBuilder();
		qMain.with(qExecStatus.build(), execStatusWithAlias);
		// The select order fixes the row positions read later: submission meId 0, name 1, type 2,
		// user 3, execution id 4, scheduledRunTime 5, step status 6, step count 7.
		select(qMain, wfSubmissionAlias, "meId", "submission_name", "workflow_type", "submitted_user");
		qMain.select(col(execMGAlias, "workflowExecutionId"),"workflowExecutionId");
		qMain.select(col(execMGAlias, "scheduledRunTime"));
		qMain.select(col(execStepStatusAlias, "stepStatus"),"stepStatus");
		qMain.select(col(execStepStatusAlias, "stepStatusCount"),"stepStatusCount");
		
		qMain.fromSubquery(qLatestExecs.build(), latestExecsAlias)
		.fromSubquery(qExecStepCount.build(), execStepStatusAlias)
		.from("omc_workflow_submission:Property", wfSubmissionAlias)
		.fromSubquery(qExecStatusWith.build(), execMGAlias);
		
		//filter by entities
		getExecLevelLicensedEntitiesCondition(qMain, execMGAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION.workflowExecutionId.name(), compositeId, entityIds);
		
		//andwhere clause
		qMain.andWhere(Cond.eq(col(latestExecsAlias, "meId"), col(execMGAlias, "meId")));
		qMain.andWhere(Cond.eq(col(latestExecsAlias, "workflowExecutionId"), col(execMGAlias, "workflowExecutionId")));
		qMain.andWhere(Cond.eq(col(wfSubmissionAlias, "meId"), col(execMGAlias, "meId")));
		qMain.andWhere(Cond.or( Cond.eq(col(wfSubmissionAlias,"omc_display_ui"), Expr.str("true")),
				Cond.isNull(col(wfSubmissionAlias,"omc_display_ui"))));
		qMain.andWhere(Cond.eq(Expr.column(execStepStatusAlias, "meId"), Expr.column(execMGAlias, "meId")));
		qMain.andWhere(Cond.eq(col(execStepStatusAlias, "workflowExecutionId"), col(execMGAlias, "workflowExecutionId")));
		// Keeps only the execution row whose status equals its highest status, which drops the
		// older rows of the same execution.
		qMain.andWhere(Cond.eq(col(execMGAlias,"status"), col(latestExecsAlias, "maxStatus")));
				
		qMain.orderBy(col(execMGAlias, "collectionTime"), OrderByEntryNode.Direction.DESC);

		return qMain;
	}

	private WorkflowExecutionsResponse getRunningWorkflowExecutions(Date fromDate, Date toDate, String compositeId, String entityIds) throws ServiceException
	{
		LOG.info("In getRunningWorkflowExecutions, fromDate={}, toDate={}", fromDate, toDate);
		//STEP 1 - get querybuilder
		QueryBuilder q1 = getRunningExecStepsDetailsQuery(fromDate, toDate,compositeId, entityIds);

		
		//STEP 2 - execute query
		List<List<String>> queryResult = getQueryResult(q1, 500, 120);

		WorkflowExecutionsResponse result = new WorkflowExecutionsResponse();
		// Keyed by submission id joined with execution id, in insertion order, so the newest-first
		// order of the query is kept in the output.
		Map<String, WorkflowExecutionResponse> executionsMap = new LinkedHashMap<String, WorkflowExecutionResponse>();
		for (List<String> row : queryResult) {


			String submissionId = row.get(0);
			String executionId = row.get(4);
			boolean isSubIdNotBlank=StringUtils.isNotBlank(submissionId);
			boolean isExecIdNotBlank=StringUtils.isNotBlank(executionId);
			 // A row is skipped only when both ids are blank. A row with one id present is still
			 // grouped, under a key made from the other id.
			 if(!isSubIdNotBlank && !isExecIdNotBlank)
					continue;
			 
			String combinedId = submissionId+ executionId;
			WorkflowExecutionResponse executionResponse = executionsMap.get(combinedId);
			// The first row of an execution creates its response and sets its fields. Later rows
			// for the same execution only add step counts.
			if (executionResponse == null) {
				executionResponse = new WorkflowExecutionResponse();
				executionsMap.put(combinedId, executionResponse);
				executionResponse.setSubmissionId(submissionId);
				executionResponse.setSubmissionName(row.get(1));
				executionResponse.setWorkflowType(row.get(2));
				executionResponse.setUserName(row.get(3));
				executionResponse.setExecutionId(executionId);
				WorkflowExecutionStatus execStatus = WorkflowExecutionStatus.RUNNING;
				executionResponse.setStatus(execStatus.getCode().intValue());
				executionResponse.setStatusDescription(execStatus.toString());
				result.setRunningExecutions(result.getRunningExecutions() + 1);

				// The start time comes from scheduledRunTime at position 5. Elapsed time is
				// measured against the current clock, so it grows with each call.
				if (StringUtils.isNotBlank(row.get(5)) ) {
					Date startTime = DateUtils.convert(row.get(5));
					Date now = new Date();
					executionResponse.setStartTime(startTime);
					executionResponse.setElapsedTimeInMillisecs(now.getTime()-startTime.getTime());
				} else {
					LOG.warn("startTime is missing for submission={}, executionId={}", submissionId, executionId);
				}
			}
			if (StringUtils.isNotBlank(row.get(6))) {
				StepExecutionStatus stepExecutionStatus =StepExecutionStatus.findByCode(Integer.parseInt(row.get(6)));
				if (stepExecutionStatus == StepExecutionStatus.SUCCEEDED) {
					executionResponse.setSuccessfulStepsCount(Integer.parseInt(row.get(7)));
				}else if(stepExecutionStatus == StepExecutionStatus.RUNNING) {
					executionResponse.setRunningStepsCount(Integer.parseInt(row.get(7)));
				}else if(stepExecutionStatus == StepExecutionStatus.SUBMITTED) {
					executionResponse.setSubmittedStepsCount(Integer.parseInt(row.get(7)));
				}else if(stepExecutionStatus.isTerminalStatus()){
					executionResponse.setFailedStepsCount(executionResponse.getFailedStepsCount() + Integer.parseInt(row.get(7)));
				}
			}

		}
		// Treats the step counts as nested and leaves only the steps still in each state. Example:
		// submitted 5, running 4, succeeded 2, failed 1 gives submitted 5-4=1 and running 4-2-1=1.
		for(WorkflowExecutionResponse executionReponse: executionsMap.values()) {
			executionReponse.setSubmittedStepsCount(executionReponse.getSubmittedStepsCount() - executionReponse.getRunningStepsCount());//only submitted count
			executionReponse.setRunningStepsCount(executionReponse.getRunningStepsCount() - executionReponse.getSuccessfulStepsCount()-executionReponse.getFailedStepsCount());//only running count
		}

		result.addItems(executionsMap.values());
		// The total is the number of distinct executions, not the number of rows.
		result.setTotalCount(result.getItems().size());
		return result;
	}

	/**
	 * Adds the submission property table and the latest workflow status table, joined on meId. It
	 * keeps submissions that have an ACTIVE schedule status, a schedule that is not the string
	 * "null", and are visible in the UI. The list and the count queries share this so they agree.
	 */
	private QueryBuilder getScheduledWorkflowsCondition(QueryBuilder queryBuilder,String wfSubmissionAlias,String wfStatusMG, String compositeId, String entityIds)
	{
		queryBuilder.from("omc_workflow_submission:Property", wfSubmissionAlias)
				.from(getLatestASTTableName("COS_WorkflowStatus"), wfStatusMG);

		queryBuilder.andWhere(Cond.eq(col(wfSubmissionAlias, "meId"), col(wfStatusMG, "meId")));
		queryBuilder.andWhere(Cond.eq(col(wfStatusMG, TargetModelConstants.METRIC_COLS_WORKFLOW_STATUS.status.name()), Expr.str(ScheduleStatusMetric.STATUS.ACTIVE.getValue() + "")));
		queryBuilder.andWhere(Cond.ne(col(wfSubmissionAlias, "schedule"), Expr.str("null")));
		queryBuilder.andWhere(Cond.or( Cond.eq(col(wfSubmissionAlias,"omc_display_ui"), Expr.str("true")),
				Cond.isNull(col(wfSubmissionAlias,"omc_display_ui"))));
		
		// The global-context filter is applied at the workflow level through an IN subquery of
		// workflow meIds.
		if (!StringUtils.isEmpty(compositeId) || !StringUtils.isEmpty(entityIds)) {
			queryBuilder.andWhere(Cond.in(col(wfStatusMG,"meId"),getGlobalContextFilterSubQuery(compositeId,entityIds).build()));
		}
		return queryBuilder;
	}

	/**
	 * Does nothing when both entityIds and compositeId are empty. Otherwise it joins the
	 * ManageableEntity and execution-entity tables under fixed aliases, so a caller must not
	 * already use those aliases. It matches them on meId and execution id, keeps TARGET entities,
	 * and filters by the given entities or composite.
	 */
	private void getExecLevelLicensedEntitiesCondition(QueryBuilder queryBuilder, String wfStatusMGAlias, String executionIdCol,
			String compositeId, String entityIds)
	{
		if (StringUtils.isEmpty(entityIds) && StringUtils.isEmpty(compositeId)) {
			return;
		}else {
			//Filter Workflow execution result by provided global context.
			final String workFlowExecEntityAlias = "workFlowExecutionEntityAlias";
			final String entityTableAlias = "entityTableAlias";
			queryBuilder.from("ManageableEntity", entityTableAlias)
			.from(getASTTableName("omc_COS_WorkflowExecutionEntities"), workFlowExecEntityAlias);
			// Both the submission meId and the execution id must match, so an entity of one
			// execution does not pull in other executions of the same submission.
			queryBuilder.andWhere(Cond.eq(col(wfStatusMGAlias, "meId")
					, col(workFlowExecEntityAlias, "meId")));
			setMeClassToTargetCriteria(queryBuilder, entityTableAlias);
			addEntityesAndCompositeId(queryBuilder, workFlowExecEntityAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION_ENTITIES.entityId.name(), entityIds, compositeId);
			queryBuilder.andWhere(Cond.eq(col(wfStatusMGAlias, executionIdCol), col(workFlowExecEntityAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION_ENTITIES.workflowExecutionId.name())));
			queryBuilder.andWhere(Cond.eq(col(workFlowExecEntityAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION_ENTITIES.entityId.name()), col(entityTableAlias, "meId")));

		}
	}


	/**
	 * Returns a query, not yet built, of workflow meIds from the latest workflow-entity table. The
	 * rows are inner-joined to TARGET entities and filtered by entity ids or composite, and they
	 * feed the IN condition for schedules.
	 */
	private QueryBuilder getGlobalContextFilterSubQuery(String compositeId, String entityIds) {
		QueryBuilder queryBuilder = new QueryBuilder();
		final String workFlowEntityAlias = "workFlowEntityAlias";
		final String entityTableAlias = "entityTable";
		
		queryBuilder.select(col(workFlowEntityAlias, "meId"));
		queryBuilder.fromInnerJoin(getLatestASTTableName("omc_COS_WorkflowEntities"), workFlowEntityAlias, "ManageableEntity", entityTableAlias,
				Cond.eq(col(workFlowEntityAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_ENTITIES.entityId.name()), col(entityTableAlias, "meId")));
		setMeClassToTargetCriteria(queryBuilder, entityTableAlias);
		addEntityesAndCompositeId(queryBuilder, workFlowEntityAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION_ENTITIES.entityId.name(), entityIds, compositeId);
		return queryBuilder;
	}
	
	private WorkflowExecutionsResponse getScheduledWorkflowExecutions(String compositeId, String entityIds) throws ServiceException
	{
		LOG.info("In getScheduledWorkflowExecutions");

		final String wfSubmissionAlias = "wfSubmissionProp";
		final String wfStatusMG = "wfStatusMG";
		
		QueryBuilder queryBuilder = new QueryBuilder();
		// distinct keeps one row per submission even when the joined status rows repeat.
		queryBuilder.distinct();
		select(queryBuilder, wfSubmissionAlias, "meId", "submission_name", "workflow_type", "submitted_user", "schedule");
		// The rows are read by position 5 to 8 as status, statusDescription, previousScheduleTime
		// and nextScheduleTime, so the selected order of these columns must stay the same.
		select(queryBuilder, wfStatusMG, EnumSet.of(TargetModelConstants.METRIC_COLS_WORKFLOW_STATUS.status, TargetModelConstants.METRIC_COLS_WORKFLOW_STATUS.statusDescription
				,TargetModelConstants.METRIC_COLS_WORKFLOW_STATUS.previousScheduleTime, TargetModelConstants.METRIC_COLS_WORKFLOW_STATUS.nextScheduleTime));

		getScheduledWorkflowsCondition(queryBuilder, wfSubmissionAlias,wfStatusMG, compositeId, entityIds);
		// Schedules whose next run is furthest away come first. Capped at 100 rows and 120
		// seconds.
		queryBuilder.orderBy(col(wfStatusMG, TargetModelConstants.METRIC_COLS_WORKFLOW_STATUS.nextScheduleTime.name()), OrderByEntryNode.Direction.DESC);
		
		List<List<String>> queryResult = getQueryResult(queryBuilder, 100, 120);
		WorkflowExecutionsResponse result = new WorkflowExecutionsResponse();
		List<WorkflowExecutionResponse> executionsList = new ArrayList<WorkflowExecutionResponse>();
		for (List<String> row : queryResult) {
			WorkflowExecutionResponse executionResponse = new WorkflowExecutionResponse();
			String submissionId = row.get(0);
			executionResponse.setSubmissionId(submissionId);
			executionResponse.setSubmissionName(row.get(1));
			executionResponse.setWorkflowType(row.get(2));
			executionResponse.setUserName(row.get(3));
			String schedule = truncateSchedule(submissionId, row.get(4));
			executionResponse.setSchedule(schedule);

			// The status is a schedule status code, not an execution status code, and its value is
			// stored as the response status.
			ScheduleStatusMetric.STATUS scheduleStatus = ScheduleStatusMetric.STATUS.findByCode(Integer.parseInt(row.get(5)));
			executionResponse.setStatus(scheduleStatus.getValue());
           String statusDescription=row.get(6);
           LOG.info("For submission={}, before converting, statusDescription={}", submissionId, statusDescription);
           // When the stored description equals the schedule status description, ignoring case, it
           // is shown as SCHEDULED. Any other text is passed through unchanged.
           if(scheduleStatus.getDescription().equalsIgnoreCase(row.get(6)))
        	   statusDescription= DashboardWorkflowExecutionStatus.SCHEDULED.toString();
			executionResponse.setStatusDescription(statusDescription);
			String prevScheduleTime = row.get(7);
			String nextScheduleTime = row.get(8);
			LOG.debug("For submission={}, before converting, previousScheduleTime={}, nextScheduleTime={}", submissionId, prevScheduleTime, nextScheduleTime);

			executionResponse.setPreviousScheduleTime(DateUtils.convert(prevScheduleTime));
			executionResponse.setNextScheduleTime(DateUtils.convert(nextScheduleTime));
			result.setScheduledExecutions(result.getScheduledExecutions() + 1);
			executionsList.add(executionResponse);
		}

		result.addItems(executionsList);
		// The scheduled count is added to the total the response already holds, and equals the
		// number of rows read.
		result.setTotalCount(result.getTotalCount() + result.getScheduledExecutions());
		return result;

	}
	
	private WorkflowExecutionsResponse getScheduledWorkflowsSummary(Date fromDate, Date toDate, String compositeId, String entityIds) throws ServiceException
	{
		LOG.info("In getScheduledWorkflowsSummary, fromDate={}, toDate={}, compositeId={},  Entity Ids ={}", fromDate, toDate, compositeId, entityIds);
		 final String wfSubmissionAlias = "wfSubmissionProp";
		final String wfStatusMG = "wfStatusMG";
		
			QueryBuilder queryBuilder = new QueryBuilder();
		// A single COUNT row gives the number of active, visible schedules that match the context
		// filter. A blank count leaves the count at its initial value.
		queryBuilder.select(Expr.function(FunctionExprNode.Name.COUNT, col(wfStatusMG, "meId")));
		getScheduledWorkflowsCondition(queryBuilder, wfSubmissionAlias,wfStatusMG, compositeId, entityIds);

		List<List<String>> queryResult = getQueryResult(queryBuilder, 100, 120);

		WorkflowExecutionsResponse result = new WorkflowExecutionsResponse();

		for (List<String> row : queryResult) {

			if (StringUtils.isNotBlank(row.get(0)) ) {
				result.setScheduledExecutions(Integer.parseInt(row.get(0)));
			}
		}

		result.setTotalCount(result.getTotalCount() + result.getScheduledExecutions());
		return result;

	}

	/**
	 * Cuts a stored schedule string down to the part from "scheduleType up to the last ,"userId.
	 * Example: {"scheduleType":"DAILY","time":"10:00","userId":"u1"} becomes
	 * "scheduleType":"DAILY","time":"10:00". Blank or unmatched input is returned as it is.
	 */
	private String truncateSchedule(String submissionId, String schedule)
	{
		LOG.debug("schedule={} for submission={}", schedule, submissionId);
		if (StringUtils.isNotBlank(schedule)) {
			// .+ is greedy, so the match ends at the last ,"userId in the string, not the first.
			Pattern pattern = Pattern.compile("\\\"scheduleType.+,\\\"userId");
			Matcher matcher = pattern.matcher(schedule);
			if (matcher.find()) {
				int start = matcher.start();
				int end = matcher.end();
				// end - 8 removes the eight characters of ,"userId from the end of the match.
				String truncStr = schedule.substring(start, end - 8);
				LOG.debug("Truncated string=" + truncStr);
				return truncStr;
			} else {
				LOG.warn("Cannot truncate schedule because it's in wrong format");
				return schedule;
			}
		} else {
			return schedule;
		}
	}

	/**
	 * Reads finished executions from the execution status summary table, filtered by one or more
	 * statuses and the date window, newest first. Capped at 100 rows and 120 seconds. It fills
	 * per-status counters alongside the items.
	 */
	private WorkflowExecutionsResponse getCompletedWorkflowExecutions(Date fromDate, Date toDate, String compositeId,
			String entityIds, WorkflowExecutionStatus... statusFilter)
					throws ServiceException
	{
		LOG.info("In getCompletedWorkflowExecutions, fromDate={}, toDate={}, status={}, compositeId= {}", fromDate, toDate, statusFilter, compositeId);
		
		final String wfSubmissionAlias = "wfSubmissionProp";
		final String execStatusSummaryAlias = "execStatusSummary";

		QueryBuilder queryBuilder = new QueryBuilder();
		queryBuilder.distinct();
		
		select(queryBuilder, wfSubmissionAlias, "meId", "submission_name", "workflow_type", "submitted_user");
		// Row positions follow these selects: submission fields 0 to 3, then execution id 4,
		// collectionTime 5, status 6, description 7, elapsed 8, step counts 9 and 10, and log and
		// error fields 11 to 13.
		select(queryBuilder, execStatusSummaryAlias, "workflowExecutionId", "collectionTime","status", "statusDescription", "elapsedTimeInMillis",
				"successfulStepsCount", "failedStepsCount", "logInfo", "errorCode", "errorMessage");

		queryBuilder.from("omc_workflow_submission:Property", wfSubmissionAlias)
		.from(getRTSTableName("COS_WorkflowExecutionStatusSummary"), execStatusSummaryAlias);

		getExecLevelLicensedEntitiesCondition(queryBuilder, execStatusSummaryAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.workflowExecutionId.name(), compositeId, entityIds);
		queryBuilder.andWhere(Cond.eq(col(wfSubmissionAlias, "meId"), col(execStatusSummaryAlias, "meId")));

		queryBuilder.andWhere(Cond.or( Cond.eq(col(wfSubmissionAlias,"omc_display_ui"), Expr.str("true")),
								Cond.isNull(col(wfSubmissionAlias,"omc_display_ui"))));

		addStatusCriteria(queryBuilder, execStatusSummaryAlias, statusFilter);
		addDateCriteria(queryBuilder, fromDate, toDate, execStatusSummaryAlias);
		queryBuilder.orderBy(col(execStatusSummaryAlias, "collectionTime"), OrderByEntryNode.Direction.DESC);
		List<List<String>> queryResult = getQueryResult(queryBuilder, 100, 120);
		WorkflowExecutionsResponse result = new WorkflowExecutionsResponse();
		List<WorkflowExecutionResponse> executionsList = new ArrayList<>();

		for (List<String> row : queryResult) {
			WorkflowExecutionResponse executionResponse = new WorkflowExecutionResponse();
			executionResponse.setSubmissionId(row.get(0));
			executionResponse.setSubmissionName(row.get(1));
			executionResponse.setWorkflowType(row.get(2));
			executionResponse.setUserName(row.get(3)); 
			executionResponse.setExecutionId(row.get(4));
			if (StringUtils.isNotBlank(row.get(5)) ) {
				// Sets elapsed time from collectionTime to now first. A non-blank stored
				// elapsedTimeInMillis at position 8 later replaces it.
				Date timestamp = DateUtils.convert(row.get(5));
				Date now = new Date();
				executionResponse.setCollectionTime(timestamp);
				executionResponse.setElapsedTimeInMillisecs(now.getTime()-timestamp.getTime());
			}
			WorkflowExecutionStatus execStatus = WorkflowExecutionStatus.findByCode(Integer.parseInt(row.get(6))) ;
			executionResponse.setStatus(execStatus.getCode().intValue());
			executionResponse.setStatusDescription(row.get(7));

			// Counts each returned row under its status, so these counters cover only rows inside
			// the cap.
			switch (execStatus) 
			{
			case TIMEOUT: result.setTimeoutExecutions(result.getTimeoutExecutions()+1); break;
			case ABORTED: result.setAbortedExecutions(result.getAbortedExecutions()+1); break;
			case FAILED: result.setFailedExecutions(result.getFailedExecutions()+1); break;
			case RUNNING: result.setRunningExecutions(result.getRunningExecutions()+1); break;
			case SUCCEEDED: result.setSuccessfulExecutions(result.getSuccessfulExecutions()+1); break;
			case SUBMITTED: result.setSubmittedExecutions(result.getSubmittedExecutions()+1);break;
			default: break;
			}
			// The stored elapsed time takes priority over the value computed from collectionTime
			// above.
			if (StringUtils.isNotBlank(row.get(8)) ) {

				executionResponse.setElapsedTimeInMillisecs(Long.parseLong(row.get(8)));
			}
			if (StringUtils.isNotBlank(row.get(9)) ) {
				executionResponse.setSuccessfulStepsCount(Integer.parseInt(row.get(9)));
			}
			if (StringUtils.isNotBlank(row.get(10)) ) {
				executionResponse.setFailedStepsCount(Integer.parseInt(row.get(10)));
			}
			if (StringUtils.isNotBlank(row.get(11)) ) {
				executionResponse.setLogInfo(row.get(11));
			}
			if (StringUtils.isNotBlank(row.get(12)) ) {
				executionResponse.setErrorCode(row.get(12));
			}
			if (StringUtils.isNotBlank(row.get(13)) ) {
				executionResponse.setErrorMessage(row.get(13));
			}

			executionsList.add(executionResponse);

		}

		result.addItems(executionsList);
		// The total is the number of rows returned, which is at most 100 because of the cap.
		result.setTotalCount(executionsList.size());

		return result;
	}

	/**
	 * Adds the capabilities table under the shared capMG alias and joins it to the given alias
	 * when one is given. It can also fix it to one submission, and it keeps Orchestration Service
	 * rows whose capability name is DISABLED for embedded use and ENABLED otherwise.
	 */
	private void filterEmbeddedWorkflows(QueryBuilder queryBuilder, String wfMGAlias, String submissionId, boolean isEmbeddedUsage) {
		queryBuilder.from(getASTTableName("OmcEntityCapabilities"), capMGAlias);
		if (StringUtils.isNotBlank(wfMGAlias)) {
			queryBuilder.andWhere(Cond.eq(col(wfMGAlias, "meId"), col(capMGAlias, "meId")));
		}
		if (StringUtils.isNotBlank (submissionId)) {
			queryBuilder.andWhere(Cond.eq(col(capMGAlias, "meId"), Expr.str(submissionId)));
		}
		queryBuilder.andWhere(Cond.eq(col(capMGAlias, TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.dataSource.name()),
				Expr.str("Orchestration Service")));
		String entityCapability = isEmbeddedUsage? "DISABLED" : "ENABLED";
		queryBuilder.andWhere(Cond.eq(col(capMGAlias, TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.name.name()), Expr.str(entityCapability)));
	}


	/**
	 * Collects every execution status whose isTerminalStatus is true, in enum declaration order.
	 * COMPLETED expands to this list.
	 */
	private List<WorkflowExecutionStatus> getCompletedStatus() {
		List<WorkflowExecutionStatus> statusFilters = new ArrayList<WorkflowExecutionStatus>();
		for (WorkflowExecutionStatus workflowStatus: WorkflowExecutionStatus.values()) {
			if (workflowStatus.isTerminalStatus()) {
				statusFilters.add(workflowStatus);
			}
		}
		return statusFilters;
	}

	private void addStatusCriteria(QueryBuilder queryBuilder, String execSummaryMG, WorkflowExecutionStatus... statusFilter) {
		// we support multiple objects.
		if (statusFilter.length > 1) {
			ExprList exprList = Expr.list();
			for(WorkflowExecutionStatus status  : statusFilter) {
				exprList.add(Expr.str(status.getCode() + ""));
			}
			queryBuilder.andWhere(Cond.in(Expr.column(execSummaryMG, "status"), exprList));
		} else {
			queryBuilder.andWhere(Cond.eq (Expr.column(execSummaryMG, "status"), Expr.str(statusFilter[0].getCode() + "")));
		}
	}

	@Override
	protected String getMetricGroupName()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	protected List<String> getMetricColumnNames()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	protected List<? extends StatusMessage> convertAstQueryRecords(List<List<String>> queryResult, String userId, String tenantId)
			throws ServiceException
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}
	
	// Adding support for fromDate less than 24 hours

	private Date getNewFromDate(Date toDate)
	{
		Date newFromDate = null;
		Calendar cal = Calendar.getInstance();
		cal.setTime(toDate);
		cal.add(Calendar.HOUR, -24);
		newFromDate = cal.getTime();
		return newFromDate;
	}

	/**
	 * Returns true when the span from fromDate to toDate is shorter than 24 whole hours. toDate
	 * must not be null, since it is read without a check.
	 */
	private boolean isFromDateUnderLast24Hours(Date fromDate, Date toDate)
	{
		if (fromDate == null) {
			return false;
		}
		Date newFromDate = fromDate;
		long diffInMillies = toDate.getTime() - fromDate.getTime();
		LOG.info("time difference between from date and to date {} ms", diffInMillies);
		boolean underLast24Hours = false;
		// The conversion drops the part below an hour, so 23h59m gives 23 and returns true, while
		// exactly 24h returns false. A fromDate after toDate gives a negative span and also
		// returns true.
		if (TimeUnit.HOURS.convert(diffInMillies, TimeUnit.MILLISECONDS) < 24) {
			LOG.info(" from date - {} changed to - {} ", fromDate, newFromDate);
			underLast24Hours = true;
		}
		return underLast24Hours;

	}
	
	/**
	 * Functon to add the condition for entity ids and composite id selected based on the global context picker.
	 * @param queryBuilder
	 * @param workFlowEntityAlias
	 * @param entities
	 * @param compositeId
	 */
	private void addEntityesAndCompositeId(QueryBuilder queryBuilder, String workFlowEntityAlias, String columnName,
			String entities, String compositeId) {
		if(!StringUtils.isEmpty(entities) || !StringUtils.isEmpty(compositeId))
		{
				// Both values given: an entity must be in the list or have the composite as
				// parentEntityId. Entities only: list membership. Composite only: parentEntityId
				// equality.
				if(StringUtils.isNotEmpty(entities)){
					ExprList exprList = getExprList(entities);		
					if(StringUtils.isNotEmpty(compositeId)){
						queryBuilder.andWhere(Cond.or(Cond.in(col(workFlowEntityAlias, columnName),exprList),
								Cond.eq(col(workFlowEntityAlias,TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION_ENTITIES.parentEntityId.name()),Expr.str(compositeId))));
					}else{
						queryBuilder.andWhere(Cond.in(col(workFlowEntityAlias, columnName),exprList));
					}
				}else if(StringUtils.isNotBlank(compositeId)){
						queryBuilder.andWhere(Cond.eq(col(workFlowEntityAlias,TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION_ENTITIES.parentEntityId.name()),Expr.str(compositeId)));
				}
		}
	
	}
	/**
	 * Function to return the names in the given string by separating them using the comma seperator
	 * @param entities
	 * @return
	 */
	private ExprList getExprList(String entities) {
		// Splits on commas without trimming, so "a, b" yields "a" and " b". Empty trailing pieces
		// are dropped by split, but an inner empty piece such as the middle of "a,,b" is kept as
		// "".
		final List<String> entityIdList = Arrays.asList(entities.split(","));
		ExprList exprList = Expr.list();
		for(String entityId : entityIdList ){
			exprList.add(Expr.str(entityId));
		}
		return exprList;

	}
	/**
	 * Function to set the meClass of the metric Groups with same value.
	 * @param queryBuilder
	 * @param metricAliases
	 */
	private void setMeClassToTargetCriteria(QueryBuilder queryBuilder, String...metricAliases) {
		// The first alias is pinned to meClass TARGET. Each other alias that differs from it and
		// is not blank must have the same meClass as the first. At least one alias is required.
		queryBuilder.andWhere(Cond.eq(col(metricAliases[0],"meClass"),Expr.str("TARGET")));
		for(String metric : metricAliases){
			if(!StringUtils.equals(metric, metricAliases[0]) && StringUtils.isNotBlank(metric))
				queryBuilder.andWhere(Cond.eq(col(metricAliases[0],"meClass"),col(metric,"meClass")));
		}
	}
}
