/*
 * Template for status queries against one metric group: subclasses name the group and its metric
 * columns and turn raw result rows into StatusMessage objects. Each queryMetrics overload calls
 * runASTQuery, then hands the rows to convertAstQueryRecords. runASTQuery fills a QueryBuilder
 * with meId, collectionTime and the metric columns, adds any extra virtual tables and the caller's
 * filter conditions, orders by collectionTime and runs the query through the
 * OdsQueryServiceClient. queryLicenseOfEntity supplies conditions for joining a ManageableEntity
 * table aliased "me", which limits results to ENTERPRISE-licensed targets.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.CondNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.ExprNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.OrderByEntryNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.SimpleQueryNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.VirtualTableNode;
import oracle.sysman.emaas.cos.internal.model.status.StatusMessage;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.OdsQueryServiceClient;

public abstract class AbstractStatusQueryHelper extends AbstractQueryHelper {

	/**
	 * queryLicenseOfEntity's conditions refer to this alias, so any ManageableEntity table passed
	 * in for them must use it.
	 */
	protected final String MANAGEABLE_ENTITY_VIRTUAL_TABLE_ALIAS = "me";

	protected abstract String getMetricGroupName();

	protected abstract List<String> getMetricColumnNames();

	protected abstract List<? extends StatusMessage> convertAstQueryRecords(List<List<String>> queryOutput, String userId,
			String tenantId) throws ServiceException;


	protected List<List<String>> runASTQuery(final OdsQueryServiceClient odsQueryServiceClient, final String userId, final String tenantId, 
			final String tableAlias, final List<CondNode> filters, final VirtualTableNode... tables) throws ServiceException {
		return runASTQuery(odsQueryServiceClient, userId, tenantId, tableAlias, filters, null, null, null, tables);
	}

	protected List<List<String>> runASTQuery(final OdsQueryServiceClient odsQueryServiceClient, final String userId, final String tenantId, 
			final String tableAlias, final List<CondNode> filters, final QueryBuilder queryBuilder, final VirtualTableNode... tables) throws ServiceException {
		return runASTQuery(odsQueryServiceClient, userId, tenantId, tableAlias, filters, null,null,queryBuilder, tables);
	}


	protected List<List<String>> runASTQuery(final OdsQueryServiceClient odsQueryServiceClient, final String userId, final String tenantId, 
			final String tableAlias, final List<CondNode> filters, final String sortBy, final String sortDirection, 
			QueryBuilder queryBuilder, 
			final VirtualTableNode... tables) throws ServiceException {
		// Without a supplied builder, the query reads the subclass's history table (for example
		// omc_workflow_submission:G~ for group G) under tableAlias. A supplied builder is used as
		// is, so its own from clauses or the tables argument must declare that alias.
		if (queryBuilder == null) {
			queryBuilder = new QueryBuilder();
			queryBuilder.from(getASTTableName(), tableAlias);
		}

		// Each row therefore holds meId, collectionTime, then the metric columns in the order
		// getMetricColumnNames returns them; this is the layout convertAstQueryRecords receives.
		queryBuilder.select(Expr.column(tableAlias, "meId"));
		queryBuilder.select(Expr.column(tableAlias, "collectionTime"));
		for(String column : getMetricColumnNames()) {
			queryBuilder.select(Expr.column(tableAlias, column));
		}

		if (tables != null && tables.length != 0) {
			for (VirtualTableNode tableNode : tables) {
				// Null entries and a null or empty tables array are skipped. A ManageableEntity
				// table also gets a meClass = TARGET condition on its own alias.
				if (tableNode != null) {
					queryBuilder.from(tableNode.getName(), tableNode.getAlias());
					if (tableNode.getName().equals("ManageableEntity")) {
						queryBuilder.where(Cond.eq(Expr.column(tableNode.getAlias(), "meClass"),Expr.str("TARGET")));
					}
				}
			}
		}
		// filters must not be null; an empty list adds no conditions.
		for (CondNode filter : filters) {
			queryBuilder.andWhere(filter);
		}
		// Ascending order, so rows arrive oldest first.
		queryBuilder.orderBy(Expr.column(tableAlias, "collectionTime"), OrderByEntryNode.Direction.ASC);
		SimpleQueryNode simpleQueryNode = queryBuilder.build();
		return odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));
	}

	/**
	 *
	 * @return the list of status message objects
	 * @throws ServiceException
	 */
	public List<? extends StatusMessage> queryMetrics(final OdsQueryServiceClient odsQueryServiceClient, final String userId, final String tenantId, final String tableAlias, final List<CondNode> filters,
			final VirtualTableNode... tables) throws ServiceException {
		// Uses the simplest runASTQuery path: a fresh builder on the history table.
		List<List<String>> queryOutput = runASTQuery(odsQueryServiceClient, userId, tenantId, tableAlias, filters, tables);
		return convertAstQueryRecords(queryOutput, userId, tenantId);
	}


	public List<? extends StatusMessage> queryMetrics(final OdsQueryServiceClient odsQueryServiceClient, final String userId, final String tenantId, final String tableAlias, final List<CondNode> filters,
			final QueryBuilder queryBuilder, final VirtualTableNode... tables) throws ServiceException {
		// A null queryBuilder here also falls back to a fresh builder on the history table.
		List<List<String>> queryOutput = runASTQuery(odsQueryServiceClient, userId, tenantId, tableAlias, filters, queryBuilder, tables);
		return convertAstQueryRecords(queryOutput, userId, tenantId);
	}


	public List<? extends StatusMessage> queryMetrics(final OdsQueryServiceClient odsQueryServiceClient, final String userId, final String tenantId, final String tableAlias, final List<CondNode> filters,
			final String sortBy, final String sortDirection, final VirtualTableNode... tables) throws ServiceException {
		List<List<String>> queryOutput = runASTQuery(odsQueryServiceClient, userId, tenantId, tableAlias, filters, sortBy, sortDirection, null, tables);
		return convertAstQueryRecords(queryOutput, userId, tenantId);
	}

	/**
	 *
	 * @return the default table name for querying historical data
	 */
	public String getASTTableName() {
		return getASTTableName(getMetricGroupName());
	}
	

	/**
	 *
	 * @param entityDetails
	 * @return the conditions used to check if an entity is licensed or not using the MEs table
	 */
	protected List<CondNode> queryLicenseOfEntity(ExprNode entityDetails) {
		// Returns a fixed-size list from Arrays.asList. It matches entityDetails against me.meId
		// and requires meClass TARGET and licenseEdition ENTERPRISE, so it only resolves when the
		// query also has a table under alias "me".
		return Arrays.asList(Cond.eq(entityDetails, Expr.column(MANAGEABLE_ENTITY_VIRTUAL_TABLE_ALIAS, "meId")),
				Cond.eq(Expr.column(MANAGEABLE_ENTITY_VIRTUAL_TABLE_ALIAS, "meClass"), Expr.str("TARGET")),
				Cond.eq(Expr.column(MANAGEABLE_ENTITY_VIRTUAL_TABLE_ALIAS, "licenseEdition"),Expr.str("ENTERPRISE")));
	}
}
