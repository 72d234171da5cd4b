/*
 * Builds counting queries for the target model query AST, runs them through an
 * OdsQueryServiceClient and returns the single count in the reply. getNoOfSubmissions counts rows
 * of the latest Property table, and getTotalNoOfSteps counts grouped step-status rows within a
 * time window. Both rely on the inner SimpleQueryBuilder, which turns its stored options into a
 * QueryBuilder, nesting subqueries recursively and, by default, joining the Property table to keep
 * only rows whose omc_display_ui is "true" or null. runCountsQuery builds the node, sends it, and
 * passes the rows to extractCountInNumber.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.common.constants.CosConstants;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emSDK.emaas.ocs.model.StepType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.ColumnExprNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.ExprNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.SimpleQueryNode;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BusinessMetricsQueryHelper {
    private static final Logger LOG = LogManager.getLogger(BusinessMetricsQueryHelper.class);

    private OdsQueryServiceClient odsQueryServiceClient;

    /**
     * The client gets the ODS query service properties plus an identity-domain header set to
     * tenantId, so every query is scoped to that tenant.
     */
    public BusinessMetricsQueryHelper(String tenantId) throws ServiceException {
        Properties envProps = new Properties();
        envProps.putAll(OMCService.ODS_QUERY.toProperties());
        envProps.put("X-USER-IDENTITY-DOMAIN-NAME", tenantId); //$NON-NLS-1$
        this.odsQueryServiceClient = new OdsQueryServiceClientImpl(new CosServiceLookup(), envProps);
    }

    public BusinessMetricsQueryHelper(OdsQueryServiceClient odsQueryServiceClient) {
        this.odsQueryServiceClient = odsQueryServiceClient;
    }

    /**
     * numDays of -1 puts "#executions" → 0 without running a query. Any other value stores
     * getNoOfSubmissions() under a key such as "No. of Executions Last 30 Days", and numDays
     * affects only that key.
     */
    public Map<String, Integer> getPluginMetrics(int numDays) throws ServiceException {
        Map<String, Integer> metricsMap = new LinkedHashMap<String, Integer>();
        Date now = DateUtils.getCurrentTimeUTC();

        LOG.info("Starting to collect {}, time={}", numDays == -1 ? BusinessMetricsConstants.NO_OF_EXECUTIONS
                : (BusinessMetricsConstants.NO_OF_EXECUTION_PREFIX + numDays + BusinessMetricsConstants.NO_OF_EXECUTION_SUFFIX), now.toString());

        if (numDays == -1 ) {
            metricsMap.put(BusinessMetricsConstants.NO_OF_EXECUTIONS, 0);
        }
        else {
            metricsMap.put((BusinessMetricsConstants.NO_OF_EXECUTION_PREFIX + numDays + BusinessMetricsConstants.NO_OF_EXECUTION_SUFFIX), getNoOfSubmissions());
        }

        // The clock is read again so that the completion log shows the end time rather than the
        // start time.
        now = DateUtils.getCurrentTimeUTC();
        LOG.info("Completed collecting metrics. time={}", now.toString());
        return metricsMap;
    }

    /**
     * Append "~" at end of metric group name to get the historical AST table name.
     *
     * @param metricGroupName
     * @return
     */
    private String getASTTableName(String metricGroupName) {
        // For example, "COS_WorkflowStepStatusSummary_rts" becomes
        // "omc_workflow_submission:COS_WorkflowStepStatusSummary_rts~".
        return "omc_workflow_submission:" + metricGroupName + "~";
    }

    /**
     * Get the latest metric AST table name.
     *
     * @param metricGroupName
     * @return
     */
    private String getLatestASTTableName(String metricGroupName) {
        // This value is also the marker that buildQuery compares table names against, to decide
        // whether the Property table is the main source or must be joined.
        return "omc_workflow_submission:" + metricGroupName;
    }

    /**
     * Only the first cell of the first row is read, and extra rows or cells are ignored; for
     * example, [["42"]] gives 42.
     */
    private Integer extractCountInNumber(List<List<String>> resultMap) throws ServiceException {
        LOG.info("Enter extractCountInNumber(). resultMap={}", resultMap);
        String count = null;
        if (resultMap != null && !resultMap.isEmpty()) {
            List<String> list = resultMap.get(0);
            // An outer list that is empty or null, or a first row that is empty, raises a
            // ServiceException instead of returning zero.
            if (!list.isEmpty()) {
                count = list.get(0);
            }
            else {
                LOG.error("The list from Target Model is empty.");
                throw new ServiceException("The result from TargetModel is empty.");
            }

            LOG.info("count=" + count);
            try {
                // A non-numeric or null cell throws NumberFormatException, which is wrapped in the
                // ServiceException below.
                return Integer.valueOf(count);
            }
            catch (Exception e) {
                LOG.error("Error whiling parsing TargetModel returned count from string: string=" + count, e);
                throw new ServiceException(e);
            }
        }
        else {
            LOG.error("The result from Target Model is empty.");
            throw new ServiceException("The result from Target Model is empty.");
        }
    }

    private Integer runCountsQuery(QueryBuilder queryBuilder) throws ServiceException {
        LOG.info("Going to execute AST query.");
        SimpleQueryNode simpleQueryNode = queryBuilder.build();
        // The built node is wrapped in a QueryDescriptor and run at once, and the reply is a list
        // of rows of string cells.
        List<List<String>> resultMap = this.odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));

        return extractCountInNumber(resultMap);
    }

    public Integer getNoOfSubmissions() throws ServiceException {
        LOG.info("Entering getNoOfSubmissions()");

        // Counts property.meId over the Property table with the licensing filter on. Because the
        // table is Property itself, buildQuery adds it only once and adds no meId join, leaving
        // just the omc_display_ui condition.
        SimpleQueryBuilder simpleQueryBuilder = new SimpleQueryBuilder(getLatestASTTableName("Property"), "property", "meId", true,
                null, null, null, null, null, null, false, true);
        QueryBuilder queryBuilder = simpleQueryBuilder.buildQuery();

        return runCountsQuery(queryBuilder);
    }

    /**
     * get total number of steps.
     * Counts the rows of a subquery grouped by step, thread, workflow execution and meId within the time range.
     *
     * @param startTime
     * @param endTime
     * @return
     * @throws ServiceException
     */
    public Integer getTotalNoOfSteps(Date startTime, Date endTime) throws ServiceException {
        LOG.info("Entering getTotalNoOfSteps(startTime={}, endTime={})", startTime, endTime);

        List<String> groupByColumns = new ArrayList<String>();
        groupByColumns.add("stepId");
        groupByColumns.add("threadId");
        groupByColumns.add("workflowExecutionId");
        groupByColumns.add("meId");

        // The inner query selects stepId from the historical step table within (startTime,
        // endTime] and groups by the four columns, so each distinct step/thread/execution/meId
        // combination yields one row. The 9-argument constructor turns on the licensing join.
        SimpleQueryBuilder subSimpleQueryBuilder = new SimpleQueryBuilder(getASTTableName("COS_WorkflowStepStatusSummary_rts"), "stepMG", "stepId", false,
                startTime, endTime, null, groupByColumns, null);

        // The outer query has no table of its own; it counts stepTbl.stepId over the subquery's
        // rows, so the result is the number of groups. The Property filter is not added a second
        // time at this level.
        SimpleQueryBuilder simpleQueryBuilder = new SimpleQueryBuilder(null, "stepTbl", "stepId", true, null, null, null, null,
                subSimpleQueryBuilder);
        QueryBuilder queryBuilder = simpleQueryBuilder.buildQuery();
        return runCountsQuery(queryBuilder);
    }

    /**
     * A non-static inner class, so it can call the enclosing getLatestASTTableName when deciding
     * how to add the Property table.
     */
    private class SimpleQueryBuilder {
        String tableName;
        String tableAlias;
        boolean isAddLicensingFilter;
        String columnName;
        boolean isDistinct;
        boolean isCount;
        Date startTime;
        Date endTime;
        StepType stepType;
        /**
         * Never null: a null list passed to the constructor is stored as empty.
         */
        List<String> groupByList = new ArrayList<String>();
        SimpleQueryBuilder subQueryBuilder;
        /**
         * When set, buildQuery adds its clauses to this builder instead of a new one, so the
         * caller's builder is modified.
         */
        QueryBuilder additionalQueryBuilder;

        SimpleQueryBuilder(String tableName, String tableAlias, String columnName, boolean isCount, Date startTime, Date endTime,
                StepType stepType, List<String> groupByList, SimpleQueryBuilder subQueryBuilder, QueryBuilder additionalQueryBuilder, boolean isDistinct,
                boolean isAddLicensingFilter) {
            this.tableName = tableName;
            this.tableAlias = tableAlias;
            this.isAddLicensingFilter = isAddLicensingFilter;
            this.columnName = columnName;
            this.isDistinct = isDistinct;
            this.isCount = isCount;
            this.startTime = startTime;
            this.endTime = endTime;
            this.stepType = stepType;
            this.groupByList.addAll(groupByList != null ? groupByList : Collections.<String> emptyList());
            this.subQueryBuilder = subQueryBuilder;
            this.additionalQueryBuilder = additionalQueryBuilder;

        }

        /**
         * Defaults isDistinct to false and isAddLicensingFilter to true.
         */
        SimpleQueryBuilder(String tableName, String tableAlias, String columnName, boolean isCount, Date startTime, Date endTime,
                StepType stepType, List<String> groupByList, SimpleQueryBuilder subQueryBuilder, QueryBuilder additionalQueryBuilder) {
            this(tableName, tableAlias, columnName, isCount, startTime, endTime, stepType, groupByList, subQueryBuilder, additionalQueryBuilder, false,
                    true);
        }

        /**
         * Same defaults as the overload above, with no additional builder.
         */
        SimpleQueryBuilder(String tableName, String tableAlias, String columnName, boolean isCount, Date startTime, Date endTime,
                StepType stepType, List<String> groupByList, SimpleQueryBuilder subQueryBuilder) {
            this(tableName, tableAlias, columnName, isCount, startTime, endTime, stepType, groupByList, subQueryBuilder, null, false, true);
        }

        /**
         * Clauses are added in the order distinct, select, from, where and group by, all qualified
         * by tableAlias.
         */
        public QueryBuilder buildQuery() {
            QueryBuilder queryBuilder = this.additionalQueryBuilder != null ? this.additionalQueryBuilder : new QueryBuilder();
            if (this.isDistinct) {
                queryBuilder.distinct();
            }
            if (this.isCount) {
                ExprNode exprNode = new ColumnExprNode(this.tableAlias, this.columnName);
                queryBuilder.select(Expr.count(exprNode));
            }
            else {
                queryBuilder.select(Expr.column(this.tableAlias, this.columnName));
            }

            // A subquery is built recursively and becomes the only source under this alias;
            // tableName and the licensing filter are ignored in this branch.
            if (this.subQueryBuilder != null) {
                SimpleQueryNode simpleSubQueryNode = this.subQueryBuilder.buildQuery().build();
                queryBuilder.fromSubquery(simpleSubQueryNode, this.tableAlias);
            }
            else {
                // If getLatestASTTableName("Property") then dont add from Property clause again
                if (!getLatestASTTableName("Property").equalsIgnoreCase(this.tableName)) {
                    queryBuilder.from(this.tableName, this.tableAlias);
                }
                // Add join to property table
                if (this.isAddLicensingFilter) {
                    // Propagate the tablealias. Default alias is property.
                    String propTblAlias = "property";
                    if (getLatestASTTableName("Property").equalsIgnoreCase(this.tableName)) {
                        if (!propTblAlias.equals(this.tableAlias)) {
                            propTblAlias = this.tableAlias;
                        }
                    }
                    queryBuilder.from(getLatestASTTableName("Property"), propTblAlias);
                    // The meId equality join is added only when the main table is not Property,
                    // since Property cannot be joined to itself here.
                    if (!getLatestASTTableName("Property").equalsIgnoreCase(this.tableName)) {
                        queryBuilder.andWhere(Cond.eq(Expr.column(this.tableAlias, "meId"), Expr.column(propTblAlias, "meId")));
                    }
                    // Rows are kept when omc_display_ui is the string "true" or is missing (null).
                    queryBuilder.andWhere(Cond.or(Cond.eq(Expr.column(propTblAlias, "omc_display_ui"), Expr.str("true")),
                            Cond.isNull(Expr.column(propTblAlias, "omc_display_ui"))));
                }

            }
            // A new formatter is made on each call, set to UTC, so the timestamps are rendered
            // with a millisecond field and a literal Z.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(CosConstants.UTC_TIME_ZONE);
            String recCreationTimeCol = "creationTime";
            // The start bound is exclusive (gt) and the end bound inclusive (le), so back-to-back
            // windows count no row twice.
            if (this.startTime != null) {
                String startTimeUTC = simpleDateFormat.format(this.startTime);
                queryBuilder.andWhere(Cond.gt(Expr.column(this.tableAlias, recCreationTimeCol), Expr.timeStamp(startTimeUTC)));
            }
            if (this.endTime != null) {
                String endTimeUTC = simpleDateFormat.format(this.endTime);
                queryBuilder.andWhere(Cond.le(Expr.column(this.tableAlias, recCreationTimeCol), Expr.timeStamp(endTimeUTC)));
            }
            // Adds a stepType equality filter only when a StepType is given; the callers here
            // always pass null.
            if (this.stepType != null) {
                queryBuilder.andWhere(Cond.eq(Expr.column(this.tableAlias, "stepType"), Expr.str(this.stepType.toString())));
            }
            if (this.groupByList != null) {
                for (String groupByColumn : this.groupByList) {
                    queryBuilder.groupBy(Expr.column(this.tableAlias, groupByColumn));
                }
            }
            return queryBuilder;
        }
    }

}
