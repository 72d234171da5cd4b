/*
 * Builds and runs queries over workflow submission property rows, optionally joined with the
 * latest COS_WorkflowStatus records so each submission's status description is returned. The
 * public searchWorkflowSubmission overloads fill in defaults and end in the full version. That
 * version sets the select columns, ordering and caller filters, then runWorkflowSubmissionQuery
 * adds the source tables, the meId restriction and the license condition. It then executes the
 * query and returns the rows as lists of strings.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.CondNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.OrderByEntryNode.Direction;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.SimpleQueryNode;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.OdsQueryServiceClient;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants;

import org.apache.commons.lang3.StringUtils;

/**
 * Query for Workflow Submission
 *
 */
public class WorkflowSubmissionQueryHelper extends AbstractQueryHelper {
	private static WorkflowSubmissionQueryHelper workflowSubmissionQueryHelper;

	private WorkflowSubmissionQueryHelper() {

	}

	/**
	 * Returns single instance of WorkflowSubmissionQueryHelper
	 *
	 * @return WorkflowSubmissionQueryHelper instance
	 */
	public static WorkflowSubmissionQueryHelper getInstance() {
		// The instance is created on first call and reused afterwards.
		if (workflowSubmissionQueryHelper == null) {
			workflowSubmissionQueryHelper = new WorkflowSubmissionQueryHelper();
		}
		return workflowSubmissionQueryHelper;
	}

	/**
	 * Orders results by one column and ANDs in every caller condition. License checks are skipped
	 * when the caller asks for it or when the request is internal.
	 */
	public List<List<String>> searchWorkflowSubmission(String meId, List<String> selectColumns, String tableAlias, String sortBy,
			String sortDirection, boolean getStatus, boolean skipEntityLicenseCheck, List<CondNode> filters,
			OdsQueryServiceClient odsQueryServiceClient) throws ServiceException {

		QueryBuilder queryBuilder = new QueryBuilder();
		select(queryBuilder, tableAlias, selectColumns);

		// A sortBy other than statusDescription sorts that column of the submission table.
		// statusDescription sorts the workflowStatus alias, which is joined only when getStatus is
		// true. A blank sortBy with a direction sorts asOf in that direction, and neither sorts
		// asOf descending. Only the exact text ASC gives ascending, so sortBy "name" with "asc"
		// sorts name descending.
		if (StringUtils.isNotBlank(sortBy) && !"statusDescription".equals(sortBy)) {
			queryBuilder
					.orderBy(col(tableAlias, sortBy), Direction.ASC.name().equals(sortDirection) ? Direction.ASC : Direction.DESC);
		} else if (StringUtils.isNotBlank(sortBy) && "statusDescription".equals(sortBy)) {
			queryBuilder.orderBy(col("workflowStatus", sortBy),
					Direction.ASC.name().equals(sortDirection) ? Direction.ASC : Direction.DESC);
		} else if (!StringUtils.isNotBlank(sortBy) && StringUtils.isNotBlank(sortDirection)) {
			queryBuilder.orderBy(col(tableAlias, "asOf"),
					Direction.ASC.name().equals(sortDirection) ? Direction.ASC : Direction.DESC);
		} else {
			queryBuilder.orderBy(col(tableAlias, "asOf"), Direction.DESC);
		}
		// Each caller condition is ANDed into the WHERE clause in list order; a null list throws
		// NullPointerException.
		for (CondNode condNode : filters) {
			queryBuilder.andWhere(condNode);
		}

		// An internal request skips license filtering even when the caller did not ask to skip it.
		return runWorkflowSubmissionQuery(odsQueryServiceClient, queryBuilder, tableAlias, meId, getStatus,
				skipEntityLicenseCheck || RequestContext.isInternalRequest());
	}

	/**
	 * Defaults to applying the license check, unless the request is internal.
	 */
	public List<List<String>> searchWorkflowSubmission(String meId, List<String> selectColumns, String tableAlias, String sortBy,
			String sortDirection, boolean getStatus, List<CondNode> filters, OdsQueryServiceClient odsQueryServiceClient) throws ServiceException {
		return searchWorkflowSubmission(meId, selectColumns, tableAlias, sortBy, sortDirection, getStatus, false, filters, odsQueryServiceClient);
	}

	/**
	 * Defaults to including the status description join and the license check.
	 */
	public List<List<String>> searchWorkflowSubmission(String meId, List<String> selectColumns, String tableAlias, String sortBy,
			String sortDirection, List<CondNode> filters, OdsQueryServiceClient odsQueryServiceClient) throws ServiceException {
		return searchWorkflowSubmission(meId, selectColumns, tableAlias, sortBy, sortDirection, true, filters, odsQueryServiceClient);
	}

	private List<List<String>> runWorkflowSubmissionQuery(OdsQueryServiceClient odsQueryServiceClient, QueryBuilder queryBuilder,
			String tableAlias, String meId, boolean getStatus, boolean skipEntityLicenseCheck) throws ServiceException {
		// The status description column is added to the select list after the caller's columns.
		if(getStatus) {
			queryBuilder.select(Expr.column("workflowStatus", TargetModelConstants.METRIC_COLS_WORKFLOW_STATUS.statusDescription.name()));
		}
		// A blank meId searches all submissions and restricts them to licensed ids; a given meId
		// limits the query to that one submission.
		if (StringUtils.isBlank(meId)) {
			if(getStatus) {
				queryBuilder.fromInnerJoin("omc_workflow_submission:Property", tableAlias,
						getLatestASTTableName("COS_WorkflowStatus"), "workflowStatus",
						Cond.eq(Expr.column(tableAlias, "meId"), Expr.column("workflowStatus", "meId")));
			} else {
				queryBuilder.from("omc_workflow_submission:Property", tableAlias);				
			}
			//fetch only licensed Ids unless the license check is skipped
			if(!skipEntityLicenseCheck) {
				// Each submission's meId must be in the set of licensed entities.
				queryBuilder.andWhere(Cond.in(Expr.column(tableAlias, "meId"), identifyLicensedEntities()));				
			}
		} else {
			if(getStatus) {
				// With the join, the meId restriction is part of the join condition; without the
				// join it becomes a WHERE condition.
				queryBuilder.fromInnerJoin("omc_workflow_submission:Property", tableAlias,
						getLatestASTTableName("COS_WorkflowStatus"), "workflowStatus",
						Cond.and(Cond.eq(Expr.column(tableAlias, "meId"), Expr.column("workflowStatus", "meId")),
								Cond.eq(Expr.column(tableAlias, "meId"), Expr.str(meId))));
			} else {
				queryBuilder.from("omc_workflow_submission:Property", tableAlias);
				queryBuilder.andWhere(Cond.eq(Expr.column(tableAlias, "meId"), Expr.str(meId)));
			}
			//only restrict by the license of the input Id
			if(!skipEntityLicenseCheck) {
				// For a single submission, the license test is whether the constant "1" is among
				// the lookup's values for that id, so it keeps or drops every row together.
				queryBuilder.andWhere(Cond.in(Expr.str("1"), identifyIfEntitiesAreLicensedFor(meId)));				
			}			
		}

		// The built query is run as is, and the client's rows are returned without change.
		SimpleQueryNode simpleQueryNode = queryBuilder.build();
		return odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));
	}
}
