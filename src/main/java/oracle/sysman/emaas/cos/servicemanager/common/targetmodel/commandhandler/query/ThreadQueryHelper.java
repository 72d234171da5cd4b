/*
 * Queries workflow thread status records from the COS_WorkflowThreadStatus metric group and turns
 * each result row into a ThreadStatusMessage. queryThreadStatusMessages builds equality filters on
 * the thread table alias. For external requests it then adds a join to step worker rows and
 * license conditions before calling the inherited queryMetrics; internal requests query the thread
 * table alone. The overridden hooks supply the group name, its column list and the positional row
 * conversion, and getInstance hands out one shared instance.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.CondNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emaas.cos.internal.model.status.ThreadExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.status.ThreadStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.impl.ThreadStatusMessageImpl;
import oracle.sysman.emaas.cos.internal.model.step.ExecutionContextImpl;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.OdsQueryServiceClient;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_THREADS;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ThreadQueryHelper extends AbstractStatusQueryHelper {
	private static ThreadQueryHelper instance = null;
	/**
	 * Alias of the thread metric table. Every filter and join condition here names columns through
	 * it, so it has to match the alias given to fromInnerJoin and queryMetrics.
	 */
	private final String tableAlias = "wfThread";
	private static final Logger LOG = LogManager.getLogger(ThreadQueryHelper.class);

	protected ThreadQueryHelper() {

	}

	public static ThreadQueryHelper getInstance() {
		// The instance is created under the class lock, so concurrent first calls end up sharing
		// one instance.
		synchronized (ThreadQueryHelper.class) {
			if (instance == null) {
				instance = new ThreadQueryHelper();
			}
		}

		return instance;
	}

	@Override
	protected String getMetricGroupName() {
		return "COS_WorkflowThreadStatus";
	}

	@Override
	protected List<String> getMetricColumnNames() {
		// Each enum constant's name is used verbatim as a column name, in declaration order.
		METRIC_COLS_WORKFLOW_THREADS[] values = METRIC_COLS_WORKFLOW_THREADS.values();
		List<String> colNames = new ArrayList<>(values.length);
		for (METRIC_COLS_WORKFLOW_THREADS value : values) {
			colNames.add(value.name());
		}
		return colNames;
	}

	@Override
	protected List<ThreadStatusMessage> convertAstQueryRecords(List<List<String>> queryResult, String userId, String tenantId) throws ServiceException {
		// Null and empty results both give a new empty list rather than null.
		if (queryResult == null || queryResult.isEmpty()) {
			return new ArrayList<>();
		}
		List<ThreadStatusMessage> result = new ArrayList<>(queryResult.size());

		for (List<String> row : queryResult) {
			// Columns are read by position: 0 submission id, 1 request time, 2 execution id, 3
			// thread id, 4 status code, 5 skipped, 6 expected execution time, 7 result creation
			// time, 8 log info, 9 group entity id, 10 serialized group entity, 11 error code, 12
			// error message. A row with fewer than 13 values makes get throw
			// IndexOutOfBoundsException.
			int i = 0;
			String submissionId = row.get(i++);
			Date requestTime = getDateValue(row.get(i++));
			String executionId = row.get(i++);
			String threadId = row.get(i++);

			// The status column holds a numeric code, which is parsed and mapped back to a
			// ThreadExecutionStatus.
			ThreadExecutionStatus status = ThreadExecutionStatus.findByCode(getIntegerValue(row.get(i++)));
			// the next column is not mapped
			i++;
			Date expectedExecutionTime = getDateValue(row.get(i++));
			Date resultCreationTimeUTC = getDateValue(row.get(i++));
			String logInfo = row.get(i++);
			String groupEntityId = row.get(i++);
			// The index is advanced on a separate line because the value is read twice. A null
			// column leaves the group entity null instead of being parsed.
			Entity groupEntity = row.get(i) != null ? Entity.fromString(row.get(i)) : null;
			i++;
			String errorCode = row.get(i++);
			String errorMessage = row.get(i++);

			// The context takes the caller's tenant and user, not values from the row, and logInfo
			// is passed both here and to the message.
			ExecutionContext context = new ExecutionContextImpl(tenantId, userId, submissionId, null, null, executionId, false,
					logInfo, expectedExecutionTime, null, requestTime);
			result.add(new ThreadStatusMessageImpl(context, threadId, status, resultCreationTimeUTC, logInfo));
		}
		return result;
	}

	/**
	 * Returns thread status messages for one workflow submission, optionally narrowed by execution
	 * id, thread id and status; a blank id or null status adds no condition. Query failures are
	 * logged and rethrown as a ServiceException that keeps the code and names the ids.
	 */
	public List<ThreadStatusMessage> queryThreadStatusMessages(OdsQueryServiceClient odsQueryServiceClient,
			String workflowSubmissionId, String workflowExecutionId, String threadId, ThreadExecutionStatus status, String userId,
			String tenantId) throws ServiceException {
		// Only null is rejected, with a NullPointerException; a blank submission id still becomes
		// a filter.
		Objects.requireNonNull(workflowSubmissionId);
		List<CondNode> filters = new ArrayList<>();
		// The submission id is matched against the meId column of the thread table.
		filters.add(Cond.eq(Expr.column(tableAlias, "meId"), Expr.str(workflowSubmissionId)));
		if (StringUtils.isNotBlank(workflowExecutionId)) {
			filters.add(Cond.eq(Expr.column(tableAlias, METRIC_COLS_WORKFLOW_THREADS.workflowExecutionId.name()),
					Expr.str(workflowExecutionId)));
		}
		if (status != null) {
			// Status is compared by its numeric code.
			filters.add(Cond.eq(Expr.column(tableAlias, METRIC_COLS_WORKFLOW_THREADS.status.name()), Expr.num(status.getCode())));
		}

		List<ThreadStatusMessage> queryResult = null;
		try {
			// External requests are limited to licensed entities and to threads that have a
			// matching step worker; internal requests skip both limits.
			if (!RequestContext.isInternalRequest()) {
				QueryBuilder queryBuilder = new QueryBuilder();
				String stepWorkerTableName = getASTTableName("omc_COS_WorkflowStepWorkerStatusMetric");
				String stepWorkerTableAlias = "stepWorkerExec";
				// License conditions are checked against the entity each step worker runs on,
				// which is why the step worker table has to be joined below.
				filters.addAll(
						queryLicenseOfEntity(Expr.column(stepWorkerTableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.runsOnEntityId.name())));

				// A ManageableEntity source limited to meClass TARGET is added before the thread
				// and step worker join.
				queryBuilder.from("ManageableEntity", "me");
				queryBuilder.andWhere(Cond.eq(Expr.column("me",
						"meClass"), Expr.str("TARGET")));
				
				// Both branches join thread and step worker rows on thread id, meId and execution
				// id, and keep only step workers with status SUBMITTED in stage OPERATION. The
				// second branch also puts the thread id equality into the join condition.
				if (StringUtils.isBlank(threadId)) {
					queryBuilder.fromInnerJoin(getASTTableName(getMetricGroupName()), tableAlias, stepWorkerTableName, stepWorkerTableAlias, Cond.and(
							Cond.and(
									Cond.eq(Expr.column(tableAlias, METRIC_COLS_WORKFLOW_THREADS.threadId.name()),
											Expr.column(stepWorkerTableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.threadId.name())),
									Cond.and(Cond.eq(Expr.column(tableAlias, "meId"),
											Expr.column(stepWorkerTableAlias, "meId")), Cond.eq(
											Expr.column(tableAlias, METRIC_COLS_WORKFLOW_THREADS.workflowExecutionId.name()),
											Expr.column(stepWorkerTableAlias,
													METRIC_COLS_WORKFLOW_STEP_WORKERS.workflowExecutionId.name())))),
							Cond.and(
									Cond.eq(Expr.column(stepWorkerTableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.status.name()),
											Expr.num(StepExecutionStatus.SUBMITTED.getCode())),
									Cond.eq(Expr.column(stepWorkerTableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.stage.name()),
											Expr.str("OPERATION")))));
				} else {
					queryBuilder.fromInnerJoin(getASTTableName(getMetricGroupName()), tableAlias, stepWorkerTableName, stepWorkerTableAlias, Cond.and(
							Cond.and(
									Cond.and(
											Cond.eq(Expr.column(tableAlias, METRIC_COLS_WORKFLOW_THREADS.threadId.name()),
													Expr.column(stepWorkerTableAlias,
															METRIC_COLS_WORKFLOW_STEP_WORKERS.threadId.name())),
											Cond.eq(Expr.column(tableAlias, METRIC_COLS_WORKFLOW_THREADS.threadId.name()), Expr.str(threadId))),
									Cond.and(Cond.eq(Expr.column(tableAlias, "meId"),
											Expr.column(stepWorkerTableAlias, "meId")), Cond.eq(
											Expr.column(tableAlias, METRIC_COLS_WORKFLOW_THREADS.workflowExecutionId.name()),
											Expr.column(stepWorkerTableAlias,
													METRIC_COLS_WORKFLOW_STEP_WORKERS.workflowExecutionId.name())))),
							Cond.and(
									Cond.eq(Expr.column(stepWorkerTableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.status.name()),
											Expr.num(StepExecutionStatus.SUBMITTED.getCode())),
									Cond.eq(Expr.column(stepWorkerTableAlias, METRIC_COLS_WORKFLOW_STEP_WORKERS.stage.name()),
											Expr.str("OPERATION")))));
				}
				// The join repeats a thread row when several step worker rows match it, and
				// distinct collapses those repeats.
				queryBuilder.distinct();
				queryResult = (List<ThreadStatusMessage>) queryMetrics(odsQueryServiceClient, userId, tenantId, tableAlias, filters, queryBuilder);
			} else {
				if (StringUtils.isNotBlank(threadId)) {
					// Without the join, the thread id condition goes into the plain filter list.
					filters.add(Cond.eq(Expr.column(tableAlias, METRIC_COLS_WORKFLOW_THREADS.threadId.name()), Expr.str(threadId)));
				}
				queryResult = (List<ThreadStatusMessage>) queryMetrics(odsQueryServiceClient, userId, tenantId, tableAlias, filters);
			}

		} catch (ServiceException e) {
			// The new exception keeps the original code and cause; any id that was not given
			// prints as null.
			String errorMessage = String
					.format("Error code:%s Message: Error while querying thread status for [executionId=%s, submissionId=%s, threadId=%s]",
							e.getExceptionCode(), workflowExecutionId, workflowSubmissionId, threadId);
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
		return queryResult;
	}
}
