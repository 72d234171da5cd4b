/*
 * Fetches the most recent variable-context record for one workflow submission and context path
 * hash. getPreviousExecutionResult builds a query on the variable-context history table in three
 * steps: selecting columns, adding the table and adding the two filters. It then sorts by
 * collectionTime, newest first, and runs the query through the given OdsQueryServiceClient.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.OrderByEntryNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.SimpleQueryNode;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.OdsQueryServiceClient;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PreviousExecutionResultQueryHelper {

    private static PreviousExecutionResultQueryHelper instance;
	private static final Logger LOG = LogManager.getLogger(PreviousExecutionResultQueryHelper.class);


	/**
	 * Created on the first call and returned unchanged afterwards; the class holds no per-call
	 * state.
	 */
	public static PreviousExecutionResultQueryHelper getInstance() {
		if (null == instance) {
			instance = new PreviousExecutionResultQueryHelper();
		}
		return instance;
	}
	public List<List<String>> getPreviousExecutionResult(String tenantId, String submissionId, String contextPathHash, final OdsQueryServiceClient odsQueryServiceClient) throws ServiceException {
		LOG.info("Getting previous execution result using target model for tenant " + tenantId + ", submissionId " + submissionId + ", contextPathHash " + contextPathHash);
		final QueryBuilder queryBuilder = new QueryBuilder();
		selectCol(queryBuilder);
		fromTables(queryBuilder);
		whereCond(queryBuilder, submissionId, contextPathHash);
		// Descending order puts the row with the latest matching collectionTime first.
		queryBuilder.orderBy(Expr.column("VariableContextTable", "collectionTime"), OrderByEntryNode.Direction.DESC);
		SimpleQueryNode simpleQueryNode = queryBuilder.build();
		LOG.debug("Generated AST:" + simpleQueryNode.toString());
		return odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode), 0, 1, null);
	}

	private void whereCond(final QueryBuilder queryBuilder, final String submissionId, final String contextPathHash) {
		// Compares meId in this table with the submission id, and contextPathHash narrows the
		// result to one context path within that submission.
		queryBuilder.andWhere(Cond.eq(Expr.column("VariableContextTable", "meId"), Expr.str(submissionId)));
		queryBuilder.andWhere(Cond.eq(Expr.column("VariableContextTable", TargetModelConstants.METRIC_COLS_VARIABLE_CONTEXT.contextPathHash.name()), Expr.str(contextPathHash)));
	}

	private void fromTables(final QueryBuilder queryBuilder) {
		// This is the same name that
		// AbstractQueryHelper.getASTTableName("omc_COS_VariableContext") would build, written out
		// here because this class does not extend it.
		queryBuilder.from("omc_workflow_submission:omc_COS_VariableContext~", "VariableContextTable" );
	}

	private void selectCol(final QueryBuilder queryBuilder) { // Select Column List in the Query
		// Row layout is meId, workflowExecutionId, contextPathHash, contextPath, then each value
		// column of VALUE_METRIC_COLS_VARIABLE_CONTEXT in its iteration order.
		queryBuilder.select(Expr.column("VariableContextTable", "meId"));
		// The column name comes from the execution-summary constants but is read from the
		// variable-context table.
		queryBuilder.select(Expr.column("VariableContextTable", TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.workflowExecutionId.name()));
		queryBuilder.select(Expr.column("VariableContextTable", TargetModelConstants.METRIC_COLS_VARIABLE_CONTEXT.contextPathHash.name()));
		queryBuilder.select(Expr.column("VariableContextTable", TargetModelConstants.METRIC_COLS_VARIABLE_CONTEXT.contextPath.name()));
		for(String value: TargetModelConstants.VALUE_METRIC_COLS_VARIABLE_CONTEXT) {
			queryBuilder.select(Expr.column("VariableContextTable", value));
		}
	}
}
