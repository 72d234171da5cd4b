package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroup;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleStatusMetric;
import oracle.sysman.emaas.cos.internal.model.status.ThreadStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowActionContextMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowEntityRelationshipDetails;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_ACTION_MAPPING;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_ENTITIES;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_STATUS;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_THREADS;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Builds metric groups for entity capability, workflow entity relations, workflow status,
 * execution status, thread status and action context, and posts them through the metric
 * group writer or service client.
 */
public class TargetModelHelper {

    /**
     * This logger is shared by all instances. Error paths log before they rethrow.
     */
    private static final Logger LOG = LogManager.getLogger(TargetModelHelper.class);

    /**
     * Used only by postDirectWorkflowStatus. Every other post goes through the metric group
     * writer.
     */
    private final TargetModelServiceClient targetModelServiceClient;

    private final TargetModelMetricGroupWriter targetModelMetricGroupWriter;

    /**
     * Method to post entity capability metric to target model
     * @param entityId Entity Id (meid)
     * @param entityType entity Type (metadata)
     * @param isEnableCosSvc true: Enable Orchestration service, false: disable
     * @throws ServiceException
     */
    public void postEntityCapabilityMetric(String entityId, String entityType, boolean isEnableCosSvc, Date metricCreationTime) throws ServiceException {
        // Objects.requireNonNull throws NullPointerException on a null ID, so only an empty string
        // reaches the INVALID_ARGUMENT ServiceException below.
        if (Objects.requireNonNull(entityId).isEmpty()) {
            LOG.error("Entity ID cannot be null/empty");
            throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT, "Entity ID cannot be null/empty");
        }
        // As with the entity ID, a null type fails with NullPointerException before this check
        // runs. Only an empty type is reported as INVALID_ARGUMENT.
        if (Objects.requireNonNull(entityType).isEmpty()) {
            LOG.error("Entity Type cannot be null/empty for entityId: " + entityId);
            throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT, "Entity Type cannot be null/empty for entityId: " + entityId);
        }

        LOG.info(String.format("Starting to post Capability metric for the entity - [meid: %s]", entityId));
        MetricGroup metricGroup = generateEntityCapabilityMetric(entityId, entityType, isEnableCosSvc,metricCreationTime);
        try{
            targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
        }catch (ServiceException e){
            String errorMessage = String.format("Error code:%s Message: Error while posting capability metric for submission ID %s", e.getExceptionCode(), entityId);
            LOG.error(errorMessage, e);
            throw new ServiceException(e.getExceptionCode(), errorMessage, e);
        }
        LOG.info(String.format("Posted Capability metric for the entity - [meid: %s]", entityId));
    }

    private MetricGroup generateEntityCapabilityMetric(String entityId, String entityType, boolean isEnableCosSvc, Date collectionTimeUTC){
        List<List<Object>> metricColumnValues = new ArrayList<>();
        // LinkedHashMap keeps insertion order, so keySet() and values() line up one-to-one as
        // column names and row values. Reordering the puts reorders the columns.
        Map<String, Object> metricMap = new LinkedHashMap<>();
        metricMap.put(METRIC_COLS_OMC_ENTITY_CAPABILITIES.dataSource.name(), "Orchestration Target Entity");
        metricMap.put(METRIC_COLS_OMC_ENTITY_CAPABILITIES.type.name(), "SERVICE: Orchestration Service");
        metricMap.put(METRIC_COLS_OMC_ENTITY_CAPABILITIES.name.name(), isEnableCosSvc? "ENABLED": "DISABLED");
        metricMap.put(METRIC_COLS_OMC_ENTITY_CAPABILITIES.priority.name(), 0);
        // The same time is written both as the capability timestamp column and as the collection
        // time of the group.
        metricMap.put(METRIC_COLS_OMC_ENTITY_CAPABILITIES.capabilityCollectionTsUtc.name(), collectionTimeUTC);

        // The capability group always holds exactly one row.
        metricColumnValues.add(new LinkedList<>(metricMap.values()));
        return new MetricGroup(entityId, entityType,
                "OmcEntityCapabilities", collectionTimeUTC,
                new LinkedList<>(metricMap.keySet()), metricColumnValues);
    }

    /**
      * Generates the workflow entity relation MetricGroup object in Target Model (TM)
      * @param workflowEntityRelationshipDetails Entity relationships of the workflow.
      * @param requestTime The time of request used as collection time
     */
    public MetricGroup generateWorkflowEntityRelationMetric (final WorkflowEntityRelationshipDetails workflowEntityRelationshipDetails, final Date requestTime) throws ServiceException {

        final List<List<Object>> metricColumnValues = new ArrayList<>();
        List<String> metricColumnNames = new ArrayList<>();

        // An empty entity list produces a group with no column names and no rows.
        for(Entity entity : workflowEntityRelationshipDetails.getEntities()){
            final Map<String, Object> metricMap = new LinkedHashMap<>();
            metricMap.put(METRIC_COLS_WORKFLOW_ENTITIES.entityId.name(), entity.getEntityId());
            metricMap.put(METRIC_COLS_WORKFLOW_ENTITIES.entityName.name(), entity.getEntityName());
            metricMap.put(METRIC_COLS_WORKFLOW_ENTITIES.entityType.name(), entity.getEntityType());
            // Entities without a parent are written with a null parentEntityId rather than being
            // skipped.
            String parentEntityId = entity.getParentEntity() == null ? null : entity.getParentEntity().getEntityId();
            metricMap.put(METRIC_COLS_WORKFLOW_ENTITIES.parentEntityId.name(), parentEntityId);

            metricColumnValues.add(new LinkedList<>(metricMap.values()));
            // Column names are taken from the first row only. Every row is built with the same
            // keys in the same order, so they match all rows.
            if(metricColumnNames.isEmpty())
                metricColumnNames.addAll(metricMap.keySet());
        }

        // The meid is the workflow submission ID, not an entity ID, so every row is filed under
        // the submission.
        final MetricGroup metricGroup = new MetricGroup(workflowEntityRelationshipDetails.getWorkflowSubmissionId(),
                "omc_workflow_submission",
                "omc_COS_WorkflowEntities",
                requestTime == null ? DateUtils.getCurrentTimeUTC() : requestTime,
                metricColumnNames, metricColumnValues);

        return metricGroup;
    }

    /**
      * Generates the workflow status MetricGroup object in Target Model (TM)
      * @param statusMessage Status of the workflow.
     */
    public MetricGroup generateWorkflowStatusMetric (final ScheduleStatusMetric statusMessage) throws ServiceException {

        final Map<String, Object> metricMap = new LinkedHashMap<>();
        // getStatus() must be non-null here. Its value and description fill two separate columns.
        metricMap.put(METRIC_COLS_WORKFLOW_STATUS.status.name(), statusMessage.getStatus().getValue());
        metricMap.put(METRIC_COLS_WORKFLOW_STATUS.statusDescription.name(), statusMessage.getStatus().getDescription());
        metricMap.put(METRIC_COLS_WORKFLOW_STATUS.previousScheduleTime.name(), statusMessage.getPreviousScheduleTime());
        metricMap.put(METRIC_COLS_WORKFLOW_STATUS.nextScheduleTime.name(), statusMessage.getNextScheduleTime());

        final List<List<Object>> metricColumnValues = new ArrayList<>();
        metricColumnValues.add(new LinkedList<>(metricMap.values()));

        // The group's collection time comes from the status message, not the current time.
        final MetricGroup metricGroup = new MetricGroup(statusMessage.getSubmissionID(),
                "omc_workflow_submission",
                "COS_WorkflowStatus",
                statusMessage.getCollectionTime(),
                new LinkedList<>(metricMap.keySet()), metricColumnValues);

        return metricGroup;
    }

    /**
      * Post workflow status to Target Model (TM)
      * @param statusMessage Status of the workflow.
     */
    public void postWorkflowStatus(final ScheduleStatusMetric statusMessage) throws ServiceException {
        final MetricGroup metricGroup = generateWorkflowStatusMetric(statusMessage);

        try{
            // Failures are logged and rethrown with the same exception code, with the original as
            // the cause.
            targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
        }catch (ServiceException e){
            final String errorMessage = String.format("Error code:%s Message: Error while posting workflow status %s for [submissionId=%s]",
                    e.getExceptionCode(), statusMessage.getStatus(), metricGroup.getMeId());
            LOG.error(errorMessage);
            throw new ServiceException(e.getExceptionCode(), errorMessage, e);
        }
    }

    /**
      * Post workflow status to Target Model (TM) directly through the service client
      * @param statusMessage Status of the workflow.
     */
    public void postDirectWorkflowStatus(final ScheduleStatusMetric statusMessage) throws ServiceException {
        final MetricGroup metricGroup = generateWorkflowStatusMetric(statusMessage);

        try{
            // This goes straight through the service client instead of the metric group writer
            // used by postWorkflowStatus. The group content is the same.
            targetModelServiceClient.saveMetricGroup(metricGroup);
        }catch (ServiceException e){
            final String errorMessage = String.format("Error code:%s Message: Error while posting workflow status %s for [submissionId=%s]",
                    e.getExceptionCode(), statusMessage.getStatus(), metricGroup.getMeId());
            LOG.error(errorMessage);
            throw new ServiceException(e.getExceptionCode(), errorMessage, e);
        }
    }

    /**
      * Post workflow execution status to Target Model (TM)
      * @param workflowStatusMessage Status of the workflow execution object.
     */
    public void postWorkflowExecutionStatus(final WorkflowStatusMessage workflowStatusMessage) throws ServiceException {

        final Map<String, Object> metricMap = new LinkedHashMap<>();
        // The execution context supplies the IDs, schedule time and workflow reference columns. It
        // must be non-null.
        ExecutionContext executionContext = workflowStatusMessage.getExecutionContext();
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.workflowExecutionId.name(), executionContext.getWorkflowExecutionId());
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.status.name(), workflowStatusMessage.getStatus().getCode());
        // The status object itself is put in the description column, next to its code in the
        // status column.
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.statusDescription.name(), workflowStatusMessage.getStatus());
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.scheduledRunTime.name(), executionContext.getWorkflowExpectedExecutionTime());
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.creationTime.name(), workflowStatusMessage.getCreationTimeUTC());
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.logInfo.name(), workflowStatusMessage.getLogInfo());
        // errorCode is put as an explicit null so the column still appears in the names and keeps
        // values aligned. errorMessage is taken from the message.
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.errorCode.name(), null);
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.errorMessage.name(), workflowStatusMessage.getErrorMessage());
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.referencedWorkflowName.name(), executionContext.getWorkflowReferenceName());
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.referencedWorkflowVersion.name(), executionContext.getWorkflowReferenceVersion());

        final List<List<Object>> metricColumnValues = new ArrayList<>();
        metricColumnValues.add(new LinkedList<>(metricMap.values()));

        // The meid is the submission ID, and the collection time is the context's request time, so
        // several executions of one submission post under the same entity.
        final MetricGroup metricGroup = new MetricGroup(executionContext.getWorkflowSubmissionId(),
                "omc_workflow_submission",
                "COS_WorkflowExecutionStatus",
                workflowStatusMessage.getExecutionContext().getRequestTime(),
                new LinkedList<>(metricMap.keySet()), metricColumnValues);

        try{
            targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
        }catch (ServiceException e){
            final String errorMessage = String.format("Error code:%s Message: Error while posting workflow execution status %s for [executionId=%s, submissionId=%s]",
                    e.getExceptionCode(), workflowStatusMessage.getStatus(), workflowStatusMessage.getExecutionContext().getWorkflowExecutionId(), metricGroup.getMeId());
            LOG.error(errorMessage);
            throw new ServiceException(e.getExceptionCode(), errorMessage, e);
        }

    }

    /**
      * Post thread status to Target Model (TM)
      * @param threadStatusMessage Status of the thread in a workflow execution.
     */
    public void postThreadStatus(final ThreadStatusMessage threadStatusMessage) throws ServiceException {
        final Map<String, Object> metricMap = new LinkedHashMap<>();
        ExecutionContext executionContext = threadStatusMessage.getExecutionContext();
        // The row ties the thread to its execution through workflowExecutionId, while the group
        // meid is the submission ID.
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.workflowExecutionId.name(), executionContext.getWorkflowExecutionId());
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.threadId.name(), threadStatusMessage.getThreadId());
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.status.name(), threadStatusMessage.getStatus().getCode());
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.statusDescription.name(), threadStatusMessage.getStatus());
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.scheduledRunTime.name(), executionContext.getWorkflowExpectedExecutionTime());
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.creationTime.name(), threadStatusMessage.getCreationTimeUTC());
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.logInfo.name(), threadStatusMessage.getLogInfo());
        // These four columns are always null here. They are still put so the column list stays
        // fixed and aligned with the values.
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.groupEntityId.name(), null);
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.groupEntity.name(), null);
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.errorCode.name(), null);
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.errorMessage.name(), null);

        final List<List<Object>> metricColumnValues = new ArrayList<>();
        metricColumnValues.add(new LinkedList<>(metricMap.values()));

        final MetricGroup metricGroup = new MetricGroup(executionContext.getWorkflowSubmissionId(),
                "omc_workflow_submission",
                "COS_WorkflowThreadStatus",
                threadStatusMessage.getExecutionContext().getRequestTime(),
                new LinkedList<>(metricMap.keySet()), metricColumnValues);

        try{
            targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
        }catch (ServiceException e){
            final String errorMessage = String.format("Error code:%s Message: Error while posting thread status %s for [threadId=%s, executionId=%s, submissionId=%s]",
                    e.getExceptionCode(), threadStatusMessage.getStatus(), threadStatusMessage.getThreadId(), threadStatusMessage.getExecutionContext().getWorkflowExecutionId(),
                    metricGroup.getMeId());
            LOG.error(errorMessage);
            throw new ServiceException(e.getExceptionCode(), errorMessage, e);
        }

    }

    /**
     * Save action mapping details in target model
     * @param workflowActionContextMessage
     */
    public void postWorkflowActionContext(final WorkflowActionContextMessage workflowActionContextMessage) throws ServiceException {

        LOG.debug("Attempting to save action context in metric group omc_COS_WorkflowActionMapping for submission id : {} and execution id : {}",
                workflowActionContextMessage.getWorkflowSubmissionId(),
                workflowActionContextMessage.getExecutionId());

        List<MetricGroup> metricGroups = new ArrayList<>();
        // The loop runs once per entity ID. An empty list sends an empty list of groups to the
        // writer.
        for(int count=0; count<workflowActionContextMessage.getEntityIds().size(); count++) {
            String entityId = workflowActionContextMessage.getEntityIds().get(count);
            final Map<String, Object> metricMap = new LinkedHashMap<>();
            // Every row repeats the execution, action mapping and start time. Only entityId
            // changes between rows.
            metricMap.put(METRIC_COLS_WORKFLOW_ACTION_MAPPING.workflowExecutionId.name(), workflowActionContextMessage.getExecutionId());
            metricMap.put(METRIC_COLS_WORKFLOW_ACTION_MAPPING.actionMappingId.name(), workflowActionContextMessage.getActionMappingId());
            metricMap.put(METRIC_COLS_WORKFLOW_ACTION_MAPPING.entityId.name(), entityId);
            metricMap.put(METRIC_COLS_WORKFLOW_ACTION_MAPPING.startTime.name(), workflowActionContextMessage.getStartTime());

            final List<List<Object>> metricColumnValues = new ArrayList<>();
            metricColumnValues.add(new LinkedList<>(metricMap.values()));

            //adding each entityId with an incremented step value
            Date collectionTime = DateUtils.addTime(workflowActionContextMessage.getStartTime(), Calendar.MILLISECOND, count);

            final MetricGroup metricGroup = new MetricGroup(workflowActionContextMessage.getWorkflowSubmissionId(),
                    "omc_workflow_submission",
                    "omc_COS_WorkflowActionMapping",
                    collectionTime,
                    new LinkedList<>(metricMap.keySet()), metricColumnValues);

            metricGroups.add(metricGroup);
        }
        try{
            // All groups are saved in a single writer call rather than one call per entity.
            targetModelMetricGroupWriter.saveMetricGroups(metricGroups);
        }catch (ServiceException e){
            final String errorMessage = String.format("Message: Error while posting action details %s for [executionId=%s, submissionId=%s]",
                    e.getExceptionCode(), workflowActionContextMessage.getExecutionId(), workflowActionContextMessage.getWorkflowSubmissionId());
            LOG.error(errorMessage);
            // The original exception is rethrown unchanged after logging. Its code and cause reach
            // the caller as they were.
            throw e;
        }
    }

}
