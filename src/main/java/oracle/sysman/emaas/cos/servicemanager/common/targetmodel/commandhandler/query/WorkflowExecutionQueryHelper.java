/*
 * Queries workflow execution status records from the COS_WorkflowExecutionStatus metric group for
 * one submission and converts each row into a WorkflowStatusMessage. queryWorkflowStatusMessages
 * collects AND filters on the execution table alias and adds a license condition for external
 * requests. It then passes the filters and the sort settings to the inherited queryMetrics. The
 * overridden hooks supply the group name, its column list and the positional row conversion.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.CondNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.impl.WorkflowStatusMessageImpl;
import oracle.sysman.emaas.cos.internal.model.step.ExecutionContextImpl;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.OdsQueryServiceClient;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WorkflowExecutionQueryHelper extends AbstractStatusQueryHelper {
	private static WorkflowExecutionQueryHelper instance = null;
	/**
	 * Alias used for every column reference in the filters; it is also passed to queryMetrics.
	 */
	private final String tableAlias = "wfExec";
	private static final Logger LOG = LogManager.getLogger(WorkflowExecutionQueryHelper.class);

	protected WorkflowExecutionQueryHelper() {

	}

	/**
	 * Returns the single instance of this helper
	 *
	 * @return the WorkflowExecutionQueryHelper
	 */

	public static WorkflowExecutionQueryHelper getInstance() {
		// The lock ensures that concurrent first calls create only one instance.
		synchronized (WorkflowExecutionQueryHelper.class) {
			if (instance == null) {
				instance = new WorkflowExecutionQueryHelper();
			}
		}

		return instance;
	}

	@Override
	protected String getMetricGroupName() {
		return "COS_WorkflowExecutionStatus";
	}

	@Override
	protected List<String> getMetricColumnNames() {
		METRIC_COLS_WORKFLOW_EXECUTION[] values = METRIC_COLS_WORKFLOW_EXECUTION.values();
		List<String> colNames = new ArrayList<>(values.length);
		for (METRIC_COLS_WORKFLOW_EXECUTION value : values) {
			colNames.add(value.name());
		}
		return colNames;
	}

	@Override
	protected List<WorkflowStatusMessage> convertAstQueryRecords(List<List<String>> queryResult, String userId, String tenantId)
			throws ServiceException {
		// Null and empty results both give a new empty list.
		if (queryResult == null || queryResult.isEmpty()) {
			return new ArrayList<>();
		}
		List<WorkflowStatusMessage> result = new ArrayList<>(queryResult.size());

		for (List<String> row : queryResult) {
			// Columns are read by position: 0 submission id, 1 request time, 2 execution id, 3
			// status code, 4 skipped, 5 expected execution time, 6 result creation time, 7 log
			// info, 8 error code, 9 error message. Each row therefore needs at least 10 values.
			int i = 0;
			String submissionId = row.get(i++);
			Date requestTime = getDateValue(row.get(i++));
			String executionId = row.get(i++);

			WorkflowExecutionStatus status = WorkflowExecutionStatus.findByCode(getIntegerValue(row.get(i++)));
			// the next column is not mapped
			i++;
			Date expectedExecutionTime = getDateValue(row.get(i++));
			Date resultCreationTimeUTC = getDateValue(row.get(i++));
			String logInfo = row.get(i++);
			String errorCode = row.get(i++);
			String errorMessage = row.get(i++);

			ExecutionContext context = new ExecutionContextImpl(tenantId, userId, submissionId, null, null, executionId, false,
					logInfo, expectedExecutionTime, null, requestTime);
			// Unlike thread messages, the error message column is carried into the status message.
			result.add(new WorkflowStatusMessageImpl(context, status, resultCreationTimeUTC, logInfo, errorMessage));
		}
		return result;
	}

	/**
	 * Returns the WorkflowStatusMessage objects for the given input workflowSubmission/Execution Id
	 */
	public List<WorkflowStatusMessage> queryWorkflowStatusMessages(OdsQueryServiceClient odsQueryServiceClient,
			String workflowSubmissionId, String workflowExecutionId, WorkflowExecutionStatus status, String userId, String tenantId,
			String sortBy, String sortDirection) throws ServiceException {
		// A null submission id throws NullPointerException; a blank one is not rejected.
		Objects.requireNonNull(workflowSubmissionId);
		List<CondNode> filters = new ArrayList<>();
		filters.add(Cond.eq(Expr.column(tableAlias, "meId"), Expr.str(workflowSubmissionId)));
		if (StringUtils.isNotBlank(workflowExecutionId)) {
			filters.add(Cond.eq(Expr.column(tableAlias, METRIC_COLS_WORKFLOW_EXECUTION.workflowExecutionId.name()),
					Expr.str(workflowExecutionId)));
		}
		if (status != null) {
			// Here the status is matched by its string form against statusDescription, not by its
			// numeric code.
			filters.add(Cond.eq(Expr.column(tableAlias, METRIC_COLS_WORKFLOW_EXECUTION.statusDescription.name()),
					Expr.str(status.toString())));
		}
		//Check entity licensing only if the request is not internal
		//For internal direct API access , include all entities
		if(!RequestContext.isInternalRequest()) {
			// The filter holds only when the constant "1" is among the values produced by the
			// license lookup for this submission. It refers to no row column, so it keeps or drops
			// every row at once.
			filters.add(Cond.in(Expr.str("1"), identifyIfEntitiesAreLicensedFor(workflowSubmissionId)));
		}
		List<WorkflowStatusMessage> queryResult = null;
		try {
			// sortBy and sortDirection are passed through unchanged.
			queryResult = (List<WorkflowStatusMessage>) queryMetrics(odsQueryServiceClient, userId, tenantId, tableAlias, filters, sortBy, sortDirection);

		} catch (ServiceException e) {
			// The rethrown exception keeps the original code and cause.
			String errorMessage = String
					.format("Error code:%s Message: Error while querying workflow status for [executionId=%s, submissionId=%s]",
							e.getExceptionCode(), workflowExecutionId, workflowSubmissionId);
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
		return queryResult;
	}

}
