package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;
import com.google.common.cache.LoadingCache;
import com.sun.jersey.core.util.MultivaluedMapImpl;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.merge.Merger;
import oracle.sysman.emInternalSDK.emaas.cos.common.merge.WorkflowInputMerger;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.UUIDGenerator;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emSDK.emaas.ocs.library.shared.ResourceAttribute;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroup;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.FunctionExprNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.SimpleQueryNode;
import oracle.sysman.emaas.cos.internal.model.library.LibraryResourceMessage;
import oracle.sysman.emaas.cos.internal.model.library.resourcetype.ResourceType;
import oracle.sysman.emaas.cos.internal.model.library.resourcetypes.workflow.WorkflowResourceType;
import oracle.sysman.emaas.cos.internal.model.scheduler.impl.ScheduleMessagesWithLastFireTime;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.workflow.Plan;
import oracle.sysman.emaas.cos.internal.model.workflow.Reference;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowDefinition;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowExecutionMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowInput;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowDefinitionImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowStatusMessageInfo;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query.PreviousExecutionResultQueryHelper;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.library.SimpleStorageAdapter;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.library.UISimpleStorageAdapter;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.scheduler.TargetModelSchedulerHelper;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Wraps the target model, ODS query and metric group clients for one tenant, delegating library
 * resource operations to the shared storage adapters.
 */
public class TargetModelHelper {

  private static final Logger LOG = LogManager.getLogger(TargetModelHelper.class);

  private static final ObjectMapper MAPPER = new ObjectMapper();

  private final TargetModelServiceClient targetModelServiceClient;

  private final OdsQueryServiceClient odsQueryServiceClient;

  private final TargetModelMetricGroupWriter targetModelMetricGroupWriter;

  private final String tenantId;

  /**
   * Volatile so that a cache built by one thread through initializeEntitySubTypesCache is seen by
   * others; it is filled lazily on first use.
   */
  private volatile LoadingCache<String, Set<String>> entitySubTypesCache;

  public List<WorkflowStatusMessageInfo> getLatestInProgressExecutionIdsOfSubmission(String workflowSubmissionId) throws ServiceException {
    String executionAlias = "execStatus";
    QueryBuilder queryBuilder = new QueryBuilder();
    queryBuilder.select(Expr.function(FunctionExprNode.Name.MAX, Expr.column(executionAlias, "collectionTime")));
    queryBuilder.select(
        Expr.column(executionAlias,
            TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION.workflowExecutionId.name()),
        "workflowExecutionId");
    queryBuilder.from(getASTTableName("COS_WorkflowExecutionStatus"),
        executionAlias);
    queryBuilder.where(Cond.eq(Expr.column(executionAlias, "meId"),
        Expr.str(workflowSubmissionId)));
    queryBuilder.groupBy(Expr.column(executionAlias, "workflowExecutionId"));
    // The HAVING keeps only executions whose highest recorded status code is below SUCCEEDED's
    // code, so any execution with a status row at or above that code is excluded; this relies on
    // the status codes being ordered with in-progress values below SUCCEEDED.
    queryBuilder.having(Cond.lt(Expr.function(FunctionExprNode.Name.MAX, Expr.column(executionAlias, "status")),
        Expr.num(WorkflowExecutionStatus.SUCCEEDED.getCode().intValue())));
    SimpleQueryNode simpleQueryNode = queryBuilder.build();
    List<WorkflowStatusMessageInfo> workflowStatusMessageInfos = new ArrayList<>();
    List<List<String>> result = odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));
    // Only the first row is checked for emptiness; if it holds values, every row is assumed to
    // have at least two columns.
    if (result != null && !result.isEmpty() && result.get(0) != null
        && !result.get(0).isEmpty()) {
      for (List<String> values : result) {
        // Column 0 is the MAX(collectionTime) and column 1 is workflowExecutionId, following the
        // order of the select calls above; reordering the selects would swap these indexes.
        WorkflowStatusMessageInfo workflowStatusMessageInfo = new WorkflowStatusMessageInfo(
            workflowSubmissionId, values.get(1), WorkflowExecutionStatus.RUNNING,
            getDateValue(values.get(0)));
        workflowStatusMessageInfos.add(workflowStatusMessageInfo);
      }
      return workflowStatusMessageInfos;
    }

    // An empty or null result gives an immutable empty list, so callers must not add to it.
    return Collections.<WorkflowStatusMessageInfo>emptyList();
  }

  public List<Resource> getResource(ResourceType resourceType, String resourceName,
      MultivaluedMap<String, String> queryParams) throws ServiceException {
    return SimpleStorageAdapter.getInstance().getResource(resourceType, resourceName, queryParams,
        odsQueryServiceClient);
  }

  public List<Resource> getResourceList(ResourceType resourceType,
      MultivaluedMap<String, String> queryParams, boolean mgmtEntities) throws ServiceException {
    return SimpleStorageAdapter.getInstance().getResourceList(resourceType, queryParams,
        odsQueryServiceClient, mgmtEntities);
  }

  public Resource createResource(LibraryResourceMessage libraryResourceMessage)
      throws ServiceException {
    return SimpleStorageAdapter.getInstance().createResource(libraryResourceMessage,
        targetModelServiceClient);
  }

  public Resource updateResource(LibraryResourceMessage libraryResourceMessage)
      throws ServiceException {
    return SimpleStorageAdapter.getInstance().updateResource(libraryResourceMessage,
        odsQueryServiceClient, targetModelServiceClient);
  }

  public Response deleteResource(ResourceType resourceType, String resourceName,
      String callingService, String userId, boolean isMgmtEntity) throws ServiceException {
    return SimpleStorageAdapter.getInstance().deleteResource(resourceType, resourceName,
        callingService, userId, this.odsQueryServiceClient, this.targetModelServiceClient, isMgmtEntity);
  }

  public Map<String, String> getSystemResources(ResourceType resourceType) throws ServiceException {
    return SimpleStorageAdapter.getInstance().getSystemResources(targetModelServiceClient,
        resourceType);
  }

  public boolean isDeletable(ResourceType resourceType, String resourceName)
      throws ServiceException {
    MultivaluedMapImpl queryParams = new MultivaluedMapImpl();
    queryParams.add("referenceWorkflowName", resourceName);
    return SimpleStorageAdapter.getInstance().isDeletable(resourceType,
        (MultivaluedMap<String, String>) queryParams, odsQueryServiceClient);
  }

  public List<Resource> getWorkflowdefinitionFromWorkflowResource(String workflowName,
      MultivaluedMap<String, String> queryParams) throws ServiceException {
    List<Resource> workflowResources = new ArrayList<Resource>();
    ResourceType resourceType = new WorkflowResourceType();
    List<Resource> resources = getResource(resourceType, workflowName, null);
    if (CollectionUtils.isEmpty(resources)) {
      throw new ServiceException("Resource is either null or empty");
    }
    Resource workflowSubmissionResource = resources.get(0);
    String workflowState = getResourceWorkflowState(workflowSubmissionResource);
    String workflowDefinitionPayload = null;
    // Only ACTIVE or DRAFT workflows may be read; any other state fails before the payload is
    // parsed.
    if (!"ACTIVE".equals(workflowState)
        && !"DRAFT".equals(workflowState)) {
      throw new ServiceException(
          "Workflow resource is neither in ACTIVE state nor in DRAFT state");
    } else {
      // With query params (such as a version) a second lookup selects the matching resource; if it
      // returns nothing, the unfiltered first resource is kept.
      if(queryParams != null && !queryParams.isEmpty()){
        resources = getResource(resourceType, workflowName, queryParams);
        if(!CollectionUtils.isEmpty(resources)){
          workflowSubmissionResource = resources.get(0);
        }
      }
      workflowDefinitionPayload = workflowSubmissionResource.getPayload();
    }
    // The payload is reassigned the value it already holds, so this line leaves the resource
    // unchanged.
    workflowSubmissionResource.setPayload(workflowDefinitionPayload);
    workflowResources.add(workflowSubmissionResource);

    try {
      JsonNode workflowDefinitionNode = MAPPER.readTree(workflowDefinitionPayload);
      // A definition that points at another workflow through "reference" adds that referenced
      // resource as a second list entry; without a reference the list holds one entry.
      if (workflowDefinitionNode.has("reference")) {
        JsonNode referenceNode = workflowDefinitionNode.get("reference");
        // A reference without a "name" field makes get return null and fails here; the exception
        // is wrapped as a ServiceException below.
        String innerReferenceName = referenceNode.get("name").asText();
        String innerReferenceVersion =
            referenceNode.has("version") ? referenceNode.get("version").asText() : null;
        Resource workflowSubmissionReferenceResource = getWorkflowSubmissionResourceUsingReference(
            innerReferenceName, innerReferenceVersion, resourceType);
        workflowResources.add(workflowSubmissionReferenceResource);
      }
      return workflowResources;
    } catch (Exception ex) {
      String errorMessage = String.format("Error while getting workflow definition for: %s", workflowName);
      LOG.error(errorMessage, ex);
      throw new ServiceException(errorMessage, ex);
    }
  }

  private Resource getWorkflowSubmissionResourceUsingReference(String workflowName, String version,
      ResourceType resourceType) throws ServiceException {
    // The first lookup is unversioned and only serves to read the workflow state.
    List<Resource> resources = getResource(resourceType, workflowName, null);
    Resource workflowSubmissionResource = null;
    if (resources.isEmpty()){
      throw new ServiceException("Resource is empty");
    }
    workflowSubmissionResource = resources.get(0);
    String workflowState = getResourceWorkflowState(workflowSubmissionResource);

    // for in-active resources, version is not required
    @SuppressWarnings("unchecked")
    MultivaluedMap<String, String> queryParams = new MultivaluedMapImpl();
    if (version != null && !version.isEmpty()) {
      queryParams.putSingle("version", version);
    }
    String workflowDefinitionPayload = null;
    // The version filter is applied only to ACTIVE resources; in any other state the unversioned
    // first resource is returned even when a version was given.
    if ("ACTIVE".equals(workflowState)) {
      if(queryParams != null && !queryParams.isEmpty()){
        resources = getResource(resourceType, workflowName, queryParams);
        if (CollectionUtils.isEmpty(resources)) {
          throw new ServiceException("Resource is empty");
        }
        workflowSubmissionResource = resources.get(0);
      }
    }
    return workflowSubmissionResource;
  }

  private String getResourceWorkflowState(Resource workflowSubmissionResource)
      throws ServiceException {
    List<ResourceAttribute> resourceAttributes = workflowSubmissionResource
        .getResourceAttributes();
    String workflowStateValue = null;
    // An absent workflowState attribute is an error rather than a null result, so callers can
    // compare the returned state directly.
    if (resourceAttributes == null || resourceAttributes.isEmpty()) {
      throw new ServiceException(
          "ResourceAttributes is null in resource with meId: "
              + workflowSubmissionResource.getMeId());
    } else {
      for (ResourceAttribute attribute : resourceAttributes) {
        if ("workflowState".equals(attribute.getKey())) {
          workflowStateValue = attribute.getValue();
          break;
        }
      }
      if (workflowStateValue == null) {
        throw new ServiceException(
            "ResourceAttributes doesn't have attribute with key workflowState in resource with meId: "
                + workflowSubmissionResource.getMeId());
      }
    }
    return workflowStateValue;
  }

  /**
   * Builds a new definition that keeps every field of the original except the plan, which is
   * replaced, and the input, which is the union of the existing and given inputs.
   */
  private WorkflowDefinition mergePlanNInputToWorkflowDefinition(
      WorkflowDefinition workflowDefinition, Plan planToReplace, WorkflowInput inputToMerge)
      throws ServiceException {
    Merger<WorkflowInput> merger = new WorkflowInputMerger();
    WorkflowInput mergedWorkflowInput = merger.union(workflowDefinition.getInput(), inputToMerge);
    return new WorkflowDefinitionImpl(workflowDefinition.getName(),
        workflowDefinition.getSource(), workflowDefinition.getVersion(), planToReplace,
        mergedWorkflowInput, workflowDefinition.getReference(),
        workflowDefinition.getEntityType(), workflowDefinition.getOptions());
  }

  /**
   * Builds a new definition identical to the original except for its reference.
   */
  private WorkflowDefinition mergeReferenceToWorkflowdefinition(
      WorkflowDefinition workflowDefinition, Reference reference) {
    return new WorkflowDefinitionImpl(workflowDefinition.getName(),
        workflowDefinition.getSource(), workflowDefinition.getVersion(),
        workflowDefinition.getPlan(), workflowDefinition.getInput(), reference,
        workflowDefinition.getEntityType(), workflowDefinition.getOptions());
  }

  public List<Resource> getUIResourceList(ResourceType resourceType,
      MultivaluedMap<String, String> queryParams, int maxResultSize) throws ServiceException {
    return UISimpleStorageAdapter.getInstance().getUIResourceList(resourceType, queryParams,
        odsQueryServiceClient, maxResultSize);
  }

  public List<String> getUISearchSuggestionsList(ResourceType resourceType,
      MultivaluedMap<String, String> queryParams) throws ServiceException {
    return UISimpleStorageAdapter.getInstance().getSearchSuggestions(resourceType,
        queryParams, odsQueryServiceClient);
  }

  /**
   * Get all active schedules of the tenant in the given slice
   */
  public ScheduleMessagesWithLastFireTime getAllActiveSchedules(String slice)
      throws ServiceException {
    return TargetModelSchedulerHelper.getInstance().getAllActiveScheduleForReconstruction(
        tenantId, slice, odsQueryServiceClient);
  }

  public Set<Entity> isEntitySubTypeOf(String entityType, Set<Entity> entities)
      throws ServiceException {
    // A null or empty entity type is rejected even when there are no entities to check.
    if (entityType == null || entityType.isEmpty()) {
      LOG.error("Given entity type is empty. So cannot verify the provided entities.");
      throw new ServiceException(
          "Given entity type is empty. So cannot verify the provided entities.");
    }
    // Returns the entities whose type is not among the subtypes of entityType; an empty result
    // means all entities passed.
    Set<Entity> invalidEntities = new HashSet<>();
    if (entities == null || entities.isEmpty()) {
      return invalidEntities;
    }

    this.initializeEntitySubTypesCache();
    // getUnchecked wraps any loader failure in an unchecked exception instead of a
    // ServiceException.
    Set<String> entitySubTypes = this.entitySubTypesCache.getUnchecked(entityType);

    for (Entity entity : entities) {
      // A null entity aborts the whole check instead of being skipped.
      if (entity == null) {
        LOG.error("Entity is null. Cannot check subtype.");
        throw new ServiceException(
            "Given entity type is empty. So cannot verify the provided entities.");
      }

      if (!entitySubTypes.contains(entity.getEntityType())) {
        invalidEntities.add(entity);
      }
    }
    return invalidEntities;
  }

  public Map<String, String> getTagsForManageableEntity(String meId) throws ServiceException {
    return targetModelServiceClient.getTagsForManageableEntity(meId);
  }

  public void postWorkflowExecutionEntityRelationMetric(
      WorkflowExecutionMessage workflowExecutionMessage, List<Entity> entities)
      throws ServiceException {
    // Submission ID is metric group entity id.
    List<List<Object>> metricColumnValues = new ArrayList<List<Object>>();
    List<String> metricColumnNames = new ArrayList<String>();
    String submissionId = workflowExecutionMessage.getExecutionContext().getWorkflowSubmissionId();
    String workflowExecutionId = workflowExecutionMessage.getExecutionContext()
        .getWorkflowExecutionId();
    // Only the first execution of a submission (no submission version) uses the message creation
    // time; later executions are stamped with the current UTC time.
    Date requestTime = null;
    // Set requestTime for initial workflow execution.
    if (workflowExecutionMessage.getExecutionContext().getWorkflowSubmissionVersion() == null) {
      requestTime = workflowExecutionMessage.getCreationTimeUTC();
    }
    for (Entity entity : entities) {
      // LinkedHashMap keeps insertion order so that the values list and the column names list line
      // up by position.
      Map<String, Object> metricMap = new LinkedHashMap<String, Object>();
      metricMap.put(
          TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION_ENTITIES.workflowExecutionId.name(),
          workflowExecutionId);
      metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION_ENTITIES.entityId.name(),
          entity.getEntityId());
      metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION_ENTITIES.entityName.name(),
          entity.getEntityName());
      metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION_ENTITIES.entityType.name(),
          entity.getEntityType());
      String parentEntityId = entity.getParentEntity() == null ? null : entity.getParentEntity()
          .getEntityId();
      metricMap.put(
          TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION_ENTITIES.parentEntityId.name(),
          parentEntityId);

      metricColumnValues.add(new LinkedList<Object>(metricMap.values()));
      // Column names come from the first entity's map; every map has the same keys in the same
      // order, so one copy serves all rows. With no entities, both the names and values lists stay
      // empty.
      if (metricColumnNames.isEmpty()) {
        metricColumnNames.addAll(metricMap.keySet());
      }
    }
    MetricGroup metricGroup = new MetricGroup(submissionId,
        "omc_workflow_submission",
        "omc_COS_WorkflowExecutionEntities",
        requestTime == null ? DateUtils.getCurrentTimeUTC() : requestTime, metricColumnNames,
        metricColumnValues);

    try {
      targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
    } catch (ServiceException e) {
      String errorMessage = String
          .format(
              "Error code:%s Message: Error while posting workflow execution entity relations for [submissionId=%s]",
              e.getExceptionCode(), metricGroup.getEntityId());
      // Only the message is logged here; the cause stays attached to the rethrown exception with
      // the same exception code.
      LOG.error(errorMessage);
      throw new ServiceException(e.getExceptionCode(), errorMessage, e);
    }
  }

  public Map<String, String> getPreviousExecutionResult(String submissionId,
      String workflowWorkerId) throws ServiceException {
    // Results are stored keyed by the MD5 of the context path, so the lookup hashes
    // "workers.<workerId>.result" in the same way; for a worker id of "w1" the hashed string is
    // "workers.w1.result".
    String contextPathHash = UUIDGenerator.getMD5String("workers." + workflowWorkerId + ".result");
    List<List<String>> queryResult = PreviousExecutionResultQueryHelper.getInstance()
        .getPreviousExecutionResult(tenantId, submissionId, contextPathHash, odsQueryServiceClient);
    // No placeholder is in this message, so queryResult is not printed.
    LOG.debug("getPreviousExecutionResult ", queryResult);
    Map<String, String> result = new HashMap<String, String>();
    for (List<String> list : queryResult) {
      // Rows need at least four columns because index 3 holds the context path; shorter or null
      // rows are skipped.
      if (list != null && list.size() > 3) {
        String contextValue = this.getConcatenatedValue(list);
        String contextPath = list.get(3);
        LOG.debug("getPreviousExecutionResult result contextValue:" + contextValue);
        // Rows that share a context path overwrite each other, so the last row wins.
        result.put(contextPath, contextValue);
      }

    }
    return result;
  }

  /**
   * Get override value for buffered data pipeline writer
   *
   * @return buffered wait in millisec
   */
  protected static long getBufferedDataPipelineWriterWaitOverride() {
    String bufferedWaitMSStr = RuntimeEnvironment.getInstance().getValue("bufferedWaitMS");
    // Zero is returned when the setting is missing, blank or not a valid long; the value is parsed
    // without trimming, so surrounding spaces make it invalid.
    long bufferedWaitOverride = 0;
    if ((bufferedWaitMSStr != null) && !bufferedWaitMSStr.trim().equals("")) {
      try {
        bufferedWaitOverride = Long.parseLong(bufferedWaitMSStr);
        LOG.debug("Using override for buffered wait for BufferedDataPipelineWriter:"
            + bufferedWaitOverride);
      } catch (NumberFormatException nfe) {
        LOG.debug(
            "Ignoring invalid configuration specified for bufferedWaitMS for BufferedDataPipelineWriter: "
                + bufferedWaitMSStr);
      }
    }
    return bufferedWaitOverride;
  }

  /**
   * Updates Workflow Submission
   */
  public void updateWorkflowSubmissionEntity(WorkflowSubmissionMessage workflowSubmissionMessage)
      throws ServiceException {
    // The creation and expiration times are formatted as UTC ISO-8601 with milliseconds, such as
    // 2000-01-01T00:00:00.000Z, matching the "UTC" time zone passed to the entity.
    ManageableEntity manageableEntity = new ManageableEntity(workflowSubmissionMessage.getId(),
        "omc_workflow_submission",
        workflowSubmissionMessage.getName(),
        "EMAAS",
        null,
        workflowSubmissionMessage.getName(),
        null,
        ManageableEntity.ManageStatus.MANAGED,
        ManageableEntity.AvailabilityStatus.NOT_APPLICABLE,
        "",
        "UTC",
        null,
        DateUtils.convert(workflowSubmissionMessage.getCreationTimeUTC(),
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
    manageableEntity.setExpirationDate(DateUtils.convert(workflowSubmissionMessage.getExpirationDate(),
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
    LOG.info("Attempting to update the manageable entity with the entity id:{}, entity name:{}",
        manageableEntity.getEntityId(), manageableEntity.getEntityName());
    targetModelServiceClient.updateManangeableEntity(manageableEntity);
  }

}
