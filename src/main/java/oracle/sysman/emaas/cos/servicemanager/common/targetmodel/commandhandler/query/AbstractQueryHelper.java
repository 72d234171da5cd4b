/*
 * Builds table names and query fragments for the target-model AST query API. Table names follow
 * the pattern entityType:metricGroup, with "~" appended for historical tables and "_rts~" for
 * real-time streaming ones. The single-argument overloads use omc_workflow_submission as the
 * entity type. Protected helpers convert raw result values into Date and Integer, and add columns
 * to a QueryBuilder from strings, lists or enum constants. Two more helpers build queries that
 * join the workflow-entities history table with ManageableEntity to find ENTERPRISE-licensed
 * TARGET entities.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.constants.CosConstants;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.ColumnExprNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryNode;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants;

public abstract class AbstractQueryHelper {
	

	/**
	 *
	 * @param entityType
	 * @param metricGroupName
	 * @return the tableName in AST
	 */
	public String getASTTableName(final String entityType, final String metricGroupName) {
		// Example: ("omc_workflow_submission", "G") gives "omc_workflow_submission:G~"; the
		// trailing "~" is the only difference from the latest-values name below.
		return entityType + ":" + metricGroupName + "~";
	}

	/**
	 *
	 * @param metricGroupName
	 * @return the default virtual table name used to query historical values
	 */
	public String getASTTableName(final String metricGroupName) {
		return getASTTableName("omc_workflow_submission", metricGroupName);

	}


	/**
	 *
	 * @param entityType
	 * @param metricGroupName
	 * @return the tableName used for latest metrics in AST
	 */
	public static String getLatestASTTableName(String entityType, final String metricGroupName) {

		return entityType + ":" + metricGroupName;
	}

	/**
	 *
	 * @param metricGroupName
	 * @return the default virtual table name used to query latest values
	 */
	public String getLatestASTTableName(final String metricGroupName) {

		return getLatestASTTableName("omc_workflow_submission", metricGroupName);
	}


	/**
	 *
	 * @param entityType
	 * @param metricGroupName
	 * @return the table name in AST for real time streaming metrics
	 */
	public String getRTSTableName(final String entityType, final String metricGroupName) {
		// Example: ("omc_workflow_submission", "G") gives "omc_workflow_submission:G_rts~", with
		// the suffix placed before the history marker.
		return entityType + ":" + metricGroupName + "_rts~";
	}

	/**
	 *
	 * @param metricGroupName
	 * @return the default table name for querying realtime streaming values
	 */
	public String getRTSTableName(final String metricGroupName) {
		return getRTSTableName("omc_workflow_submission", metricGroupName);
	}

	protected Date getDateValue(final Object dateObj) throws ServiceException {
		if(dateObj == null) {
			return null;
		}
		try {
			// A new formatter is built on each call because SimpleDateFormat holds mutable state.
			// The input must be a String in this millisecond pattern and is read as UTC; a
			// non-String argument fails with ClassCastException rather than ServiceException.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			simpleDateFormat.setTimeZone(CosConstants.UTC_TIME_ZONE);
			return simpleDateFormat.parse((String)dateObj);
		} catch (ParseException e) {
			// Only parse errors are wrapped, as DATA_CONVERSION_ERROR with the offending value in
			// the message.
			throw new ServiceException(ServiceErrorCode.DATA_CONVERSION_ERROR, "Error converting date:" + dateObj);
		}
	}

	/**
	 * Accepts a numeric String ("42" gives 42) or an Integer. A non-numeric String throws
	 * NumberFormatException, and null or any other type, such as Long, yields null.
	 */
	protected Integer getIntegerValue(final Object object) {
		if (object instanceof String) {
			return Integer.parseInt((String) object);
		}
		else if(object instanceof Integer) {
			return (Integer)object;
		}
		return null;
	}


	protected static ColumnExprNode col(final String table, final String colName) {
		return Expr.column(table, colName);
	}

	protected QueryBuilder select(final QueryBuilder qb, final String table, final String... cols) {
		for (String col : cols) {
			qb.select(col(table, col));
		}
		return qb;
	}
	protected QueryBuilder select(final QueryBuilder qb, final String table, final List<String> cols) {
		for (String col : cols) {
			qb.select(col(table, col));
		}
		return qb;
	}
	protected static <T extends Enum<T>> QueryBuilder select(final QueryBuilder qb, final String table, final Class<T> enumClass) {
		// EnumSet iterates in declaration order, so columns are selected in the order the enum
		// constants are declared, each named by its constant name.
		EnumSet<T> enums = EnumSet.allOf(enumClass);
		return select(qb, table, enums);
	}
	protected static <T extends Enum<T>> QueryBuilder select(final QueryBuilder qb, final String table, final EnumSet<T> enums) {
		for(T e : enums) {
			qb.select(col(table, e.name()));
		}
		return qb;
	}

	/**
	 * Selects a constant "1" for each matching row, so a non-empty result means the given meId
	 * appears in the workflow-entities history table and its entityId matches a ManageableEntity
	 * row of class TARGET with licenseEdition ENTERPRISE.
	 */
	protected QueryNode identifyIfEntitiesAreLicensedFor(String meId) {
		final QueryBuilder queryBuilder = new QueryBuilder();
		queryBuilder.select(Expr.str("1"));
		// Resolves to "omc_workflow_submission:omc_COS_WorkflowEntities~".
		queryBuilder.from(getASTTableName("omc_COS_WorkflowEntities"), "entities");
		queryBuilder.from("ManageableEntity", "meTable");
		queryBuilder.where(Cond.eq(Expr.column("meTable", "meClass"), Expr.str("TARGET")));
		queryBuilder.andWhere(Cond.eq(Expr.column("entities", "meId"), Expr.str(meId)));
		queryBuilder.andWhere(Cond.eq(Expr.column("entities",TargetModelConstants.METRIC_COLS_WORKFLOW_ENTITIES.entityId.name()), Expr.column("meTable", "meId")));
		queryBuilder.andWhere(Cond.eq(Expr.column("meTable", "licenseEdition"), Expr.str("ENTERPRISE")));
		return queryBuilder.build();
	}

	/**
	 * Uses the same join and license conditions as above but without the meId filter, and returns
	 * the meId of each workflow entity whose entity is a licensed TARGET.
	 */
	protected QueryNode identifyLicensedEntities() {
		final QueryBuilder queryBuilder = new QueryBuilder();
		queryBuilder.select(Expr.column("entities", "meId"));
		queryBuilder.from(getASTTableName("omc_COS_WorkflowEntities"), "entities");
		queryBuilder.from("ManageableEntity", "meTable");
		queryBuilder.andWhere(Cond.eq(Expr.column("meTable", "meClass"), Expr.str("TARGET")));
		queryBuilder.andWhere(Cond.eq(Expr.column("entities",TargetModelConstants.METRIC_COLS_WORKFLOW_ENTITIES.entityId.name()), Expr.column("meTable", "meId")));
		queryBuilder.andWhere(Cond.eq(Expr.column("meTable", "licenseEdition"), Expr.str("ENTERPRISE")));
		return queryBuilder.build();
	}

}
