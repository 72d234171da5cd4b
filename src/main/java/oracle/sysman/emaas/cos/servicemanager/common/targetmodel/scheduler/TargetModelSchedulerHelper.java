/*
 * Rebuilds a tenant's scheduler state from the target model by finding active workflow-status
 * schedules and joining them with their entity properties and orchestration capabilities.
 * getAllActiveScheduleForReconstruction first runs a count query, then pages through a column
 * query that uses the same FROM and WHERE clauses. It parses each row's schedule and partition
 * JSON into a CreateScheduleMessage. When slice management is off, it drops rows whose partition
 * does not match the resource group. It also tracks the latest previous scheduled time, never
 * earlier than 24 hours before now, and returns that time with the messages.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.scheduler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.constants.CosConstants;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.ResourceContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.SimpleQueryNode;
import oracle.sysman.emaas.cos.internal.model.scheduler.CreateScheduleMessage;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleStatusMetric;
import oracle.sysman.emaas.cos.internal.model.scheduler.impl.CreateScheduleMessageImpl;
import oracle.sysman.emaas.cos.internal.model.scheduler.impl.ScheduleMessagesWithLastFireTime;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.OdsQueryServiceClient;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class TargetModelSchedulerHelper {

    /**
     * Created on the first getInstance call and reused afterwards, so the page-size property is
     * read only once per instance.
     */
    private static TargetModelSchedulerHelper instance;

    private String errorMessage;

    /**
     * Number of rows asked for per page query; the constructor sets it again.
     */
    private int pageSize = TargetModelConstants.TM_QUERY_LIMIT;

    // Runtime property key for the target model page size
    private static String PAGE_SIZE_PROPERTY_KEY="stateLoadFromTMPageSize";

    // Format of the previous scheduled time values returned by the target model
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private static final Logger LOG = LogManager.getLogger(TargetModelSchedulerHelper.class);

    /**
     * Returns the shared instance
     *
     * @return
     */
    public static TargetModelSchedulerHelper getInstance()
    {
        if (null == instance) {
            instance = new TargetModelSchedulerHelper();
        }
        return instance;
    }

    TargetModelSchedulerHelper()
    {
        // A non-blank runtime property overrides the default page size; a value that is not an
        // integer makes Integer.valueOf throw NumberFormatException and construction fails.
        if(RuntimeEnvironment.getInstance() != null &&
                StringUtils.isNotBlank(RuntimeEnvironment.getInstance().getValue(PAGE_SIZE_PROPERTY_KEY)))
        {
            String pageSizeStr = RuntimeEnvironment.getInstance().getValue(PAGE_SIZE_PROPERTY_KEY);
            pageSize = Integer.valueOf(pageSizeStr).intValue();
        }
        else
        {
            pageSize = TargetModelConstants.TM_QUERY_LIMIT;
        }
    }

    /**
     * Get all active schedules from target model
     *
     * @param tenantId
     * @param resourceGroup
     * @param odsQueryServiceClient
     *
     * @return
     */
    public ScheduleMessagesWithLastFireTime getAllActiveScheduleForReconstruction(String tenantId, String resourceGroup,
                                                                                  OdsQueryServiceClient odsQueryServiceClient) throws ServiceException {
        LOG.info("Reconstructing scheduler state using target model for tenant " + tenantId + ", resourceGroup " + resourceGroup +", PAGE_SIZE " + pageSize);
        // The count bounds the paging loop; a count of 0 means no page query runs and an empty
        // message list is returned.
        int totalCount = getScheduleCountForTenantAndResourceGroup(tenantId, resourceGroup, odsQueryServiceClient);

        List<CreateScheduleMessage> scheduleMessages = new ArrayList <>();

        boolean isSliceEnabled = ResourceContext.isSliceManagementEnabled();
        // Starts at now minus 24 hours, so the returned time is never older than that, even when
        // no row carries a previous scheduled time.
        Date lastKnownPreviousScheduledTime = DateUtils.addTime(DateUtils.getCurrentTimeUTC(), Calendar.HOUR, -24);

        int processedCount = 0;
        // Example: totalCount 250 with pageSize 100 runs queries at offsets 0, 100 and 200, then
        // stops when processedCount reaches 300.
        while ( totalCount > processedCount ) {

            // Create a QueryBuilder instance
            QueryBuilder queryBuilder = new QueryBuilder();

            selectCol(queryBuilder);

            fromTables(queryBuilder);

            whereCond(queryBuilder);

            // Build the query
            SimpleQueryNode simpleQueryNode = queryBuilder.build();

            // Passes the row range from processedCount to processedCount + pageSize, so each
            // iteration fetches the next page of the same query.
            List<List<String>> queryResults = odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode), processedCount, processedCount + pageSize, null);

            LOG.info("Scheduler State Reconstruction: Found " + queryResults.size() + "results for tenant " + tenantId);
            ObjectMapper objectMapper = new ObjectMapper();
            for (List<String> row : queryResults) {
                // Column indexes follow the select order in selectCol: meId, schedule, partition
                // info, capability name, then capability data source.
                String submissionId = row.get(0);
                String scheduleJson = row.get(1);
                String partitionJson = row.get(2);
                String isEmbeddedCap = row.get(3);
                String callServiceName = row.get(4);

                // Optional columns may be missing from the row
                String previousScheduledTime = null;
                String sliceName = null;
                String uploadToLA = String.valueOf(false);

                // Indexes 5 to 7 hold the previous schedule time, slice name and uploadToLA; if a
                // row is shorter, they stay null, null and "false".
                if(row.size() > 5) {
                    previousScheduledTime = row.get(5);
                    if(row.size() > 6) {
                        sliceName = row.get(6);
                    }
                    if(row.size() > 7) {
                        uploadToLA = row.get(7);
                    }
                }

                // A row with a blank schedule is skipped without logging.
                if (StringUtils.isBlank(scheduleJson))
                {
                    continue;
                }
                try {
                    // A null parse result throws here, and the catch below logs it and skips the
                    // row.
                    JsonNode scheduleObj = Objects.requireNonNull(objectMapper.readTree(scheduleJson));
                    Integer partition = null;
                    // Partition filtering applies only when slice management is disabled; the
                    // partition comes from the numeric "SS" field. Example: resourceGroup "3" with
                    // SS 5 skips the row. A missing or non-numeric SS gives null and keeps the
                    // row.
                    if(!isSliceEnabled) {
                        JsonNode partitionObj = Objects.requireNonNull(objectMapper.readTree(partitionJson));
                        partition = getIntFromJson(partitionObj, "SS");

                        if(StringUtils.isNotBlank(resourceGroup) &&
                                partition != null &&
                                !resourceGroup.equals(partition.toString()))
                        {
                            continue;
                        }
                    }

                    if (scheduleObj != null && scheduleObj.isObject()) {

                        // A retry is flagged only when retryCount is a text value made only of
                        // digits and greater than zero; a JSON number yields null from
                        // getStringFromJson and counts as no retry.
                        boolean isRetry = StringUtils.isNumeric(getStringFromJson(scheduleObj, "retryCount"))
                                ? Integer.parseInt(getStringFromJson(scheduleObj, "retryCount")) > 0
                                : false;

                        // Embedded only when the capability name column equals "DISABLED" exactly.
                        boolean isEmbedded = StringUtils.isNotBlank(isEmbeddedCap) && isEmbeddedCap.equals("DISABLED")?
                                true : false;

                        // creationTimeUTC fills two date arguments; any missing date field becomes
                        // the current time through getDateFromJson. The raw partition JSON is
                        // passed through unchanged.
                        CreateScheduleMessage scheduleMessage = new CreateScheduleMessageImpl(submissionId,
                                getStringFromJson(scheduleObj, "scheduleType"),
                                getStringFromJson(scheduleObj, "scheduleExpr"),
                                getDateFromJson(scheduleObj, "creationTimeUTC"),
                                getDateFromJson(scheduleObj, "startTime"),
                                getDateFromJson(scheduleObj, "endTime"),
                                getStringFromJson(scheduleObj, "timezone"),
                                false,
                                partitionJson,
                                getStringFromJson(scheduleObj, "userId"),
                                getDateFromJson(scheduleObj, "creationTimeUTC"),
                                getStringFromJson(scheduleObj, "tenantId"),
                                isEmbedded,
                                callServiceName,
                                isRetry,
                                null,
                                Boolean.valueOf(uploadToLA));
                        scheduleMessage.setSliceName(sliceName);
                        scheduleMessages.add(scheduleMessage);

                        // Only rows that produced a message move the tracked time forward.
                        lastKnownPreviousScheduledTime = getLatestKnownPreviousScheduledTime(previousScheduledTime, lastKnownPreviousScheduledTime);
                    }
                }catch (Exception e) {
                    LOG.error("Failed to reconstruct schedule for submissionId " + submissionId + " due to deserialization error");
                    LOG.debug("Schedule json " + scheduleJson + "\npartition json " + partitionJson );
                }
            }

            // Advances by pageSize even when the page returned fewer rows, so the loop still ends
            // after the counted total.
            processedCount += pageSize;
        }
        LOG.debug("Scheduler state reconstruction CreateScheduleMessages fetched from TM for slice/partition - "+ resourceGroup +" with message count " + scheduleMessages.size());
        // The latest previous scheduled time is returned as epoch milliseconds from Date.getTime.
        return new ScheduleMessagesWithLastFireTime(scheduleMessages, lastKnownPreviousScheduledTime.getTime());
    }

    /**
     * Get active schedule count
     *
     * @param tenantId
     * @param resourceGroup
     * @param odsQueryServiceClient
     *
     * @return
     * @throws ServiceException
     */
    private int getScheduleCountForTenantAndResourceGroup(String tenantId, String resourceGroup, OdsQueryServiceClient odsQueryServiceClient)
            throws ServiceException {

        LOG.info("Reconstructing scheduler state using target model for tenant " + tenantId);
        // Create a QueryBuilder instance
        QueryBuilder queryBuilder = new QueryBuilder();

        ResourceContext.isSliceManagementEnabled();

        selectCount(queryBuilder);

        fromTables(queryBuilder);

        whereCond(queryBuilder);

        // Build the query
        SimpleQueryNode simpleQueryNode = queryBuilder.build();

        // Runs without a row range, since the count query returns a single aggregate row.
        List<List<String>> queryResults = odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));

        // Returns the count only when exactly one row comes back and its first cell is all digits;
        // an empty result or a value such as "-1" gives 0.
        if(queryResults.size() == 1)
        {
            String value = queryResults.get(0).get(0);
            if(StringUtils.isNumeric(value))
            {
                return Integer.parseInt(value);
            }
        }
        return 0;
    }

    /**
     * The count query and the page queries share these conditions, so the count matches the rows
     * being paged. All conditions are ANDed: active status, a join on meId across the three
     * aliases, and the orchestration data source.
     */
    private void whereCond(QueryBuilder queryBuilder)
    {
        // Only active schedules
        queryBuilder.andWhere(Cond.eq(Expr.column("scheduleSMG", TargetModelConstants.METRIC_COLS_WORKFLOW_STATUS.status.name()),
                Expr.num(ScheduleStatusMetric.STATUS.ACTIVE.getValue())));

        // Join with property on meId
        queryBuilder.andWhere(Cond.eq(Expr.column("scheduleSMG", "meId"),
                Expr.column("entityPropAlias", "meId")));

        // Join with capabilities on meId
        queryBuilder.andWhere(Cond.eq(Expr.column("scheduleSMG", "meId"),
                Expr.column("capMG", "meId")));

        // Only capabilities whose data source is the orchestration service
        queryBuilder.andWhere(Cond.eq(Expr.column("capMG",TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.dataSource.name()),
                Expr.str("Orchestration Service")));

    }

    /**
     * The aliases here must match the ones used in selectCol, selectCount and whereCond.
     */
    private void fromTables(QueryBuilder queryBuilder)
    {
        // From COS_WorkflowStatus (alias scheduleSMG)
        queryBuilder.from("omc_workflow_submission:COS_WorkflowStatus", "scheduleSMG");

        // From Property (alias entityPropAlias)
        queryBuilder.from("omc_workflow_submission:Property", "entityPropAlias");

        // From OmcEntityCapabilities (alias capMG)
        queryBuilder.from("omc_workflow_submission:OmcEntityCapabilities", "capMG");
    }

    /**
     * The order of these select calls fixes the row indexes read in
     * getAllActiveScheduleForReconstruction, so adding or reordering columns must be mirrored
     * there.
     */
    private void selectCol(QueryBuilder queryBuilder)
    {
        // To return scheduleSmg.meId in queryResults
        queryBuilder.select(Expr.column("scheduleSMG", "meId"));

        // To return entityPropAlias.schedule in queryResults
        queryBuilder.select(Expr.column("entityPropAlias", "schedule"));

        queryBuilder.select(Expr.column("entityPropAlias", "omc_partition_info"));

        // To return OmcEntityCapabilities name
        queryBuilder.select(Expr.column("capMG", TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.name.name()));

        // To return OmcEntityCapabilities data source
        queryBuilder.select(Expr.column("capMG", TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.dataSource.name()));

        // Previous schedule time, used to track missed schedules
        queryBuilder.select(Expr.column("scheduleSMG", TargetModelConstants.METRIC_COLS_WORKFLOW_STATUS.previousScheduleTime.name()));

        // Property holding the slice name
        queryBuilder.select(Expr.column("entityPropAlias", "omc_slice_name"));

        // Property holding uploadToLA
        queryBuilder.select(Expr.column("entityPropAlias", "omc_upload_to_la"));
    }

    private void selectCount(QueryBuilder queryBuilder)
    {
        // select count(scheduleSMG.meId)
        queryBuilder.select(Expr.count(Expr.column("scheduleSMG", "meId")));
    }

    private boolean getBooleanFromJson(JsonNode node, String elementName) {
        if(node.path(elementName) != null) {
            return node.path(elementName).getBooleanValue();
        }
        return false;
    }

    /**
     * Gives null for a missing or non-text field, because getTextValue returns null for
     * non-textual nodes.
     */
    private String getStringFromJson(JsonNode node, String elementName) {
        if(node.path(elementName) != null) {
            return node.path(elementName).getTextValue();
        }
        return null;
    }

    /**
     * Gives null unless the field is a JSON number; a numeric string such as "5" also yields null.
     */
    private Integer getIntFromJson(JsonNode node, String elementName)
    {
        if(node.path(elementName).isNumber())
        {
            return node.path(elementName).getIntValue();
        }
        return null;
    }

    /**
     * Converts a numeric field through DateUtils.getTimeInUTC; a missing or non-numeric field
     * falls back to the current UTC time rather than null, so an absent endTime reads as now.
     */
    private Date getDateFromJson(JsonNode node, String elementName) {
        if(node.path(elementName).isNumber()) {
            Long epochTime = node.path(elementName).getLongValue();
            if(epochTime != null){
                return DateUtils.getTimeInUTC(epochTime);
            }
        }
        return DateUtils.getCurrentTimeUTC();
    }

    /**
     * Parses the string with DATE_FORMAT in UTC and keeps whichever time is later. Example: known
     * 10:00 and new "…T12:00:00.000Z" returns 12:00. A blank string keeps the known time, and an
     * unparseable one propagates to the caller's catch.
     */
    private Date getLatestKnownPreviousScheduledTime(String newPreviousScheduledTime, Date latestKnownPreviousScheduledTime)
    {
        if(StringUtils.isNotBlank(newPreviousScheduledTime))
        {
            Date newPrevSchedTime = DateUtils.convertStringToDateUsing(newPreviousScheduledTime, CosConstants.UTC_TIME_ZONE, DATE_FORMAT);

            if(newPrevSchedTime.getTime() > latestKnownPreviousScheduledTime.getTime()) {
                return newPrevSchedTime;
            }
        }
        return latestKnownPreviousScheduledTime;
    }

}
