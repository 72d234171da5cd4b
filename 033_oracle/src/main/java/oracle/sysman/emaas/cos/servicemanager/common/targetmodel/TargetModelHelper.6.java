package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.ocs.model.entity.EntityByName;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread.WorkflowExecutionStepSummary;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread.WorkflowExecutionThread;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread.WorkflowExecutionThreadDetail;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread.WorkflowExecutionThreadsPage;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecution;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionDetails;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.CondNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.ExprList;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.SimpleQueryNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.ManageableEntityRef;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionPayloadDetails;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.TargetEntitiesResponse;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowExecutionsResponse;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowSubmissionPayloadDetailsImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowSubmissionResponse;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query.WorkflowExecutionsQueryHelper;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query.WorkflowSubmissionQueryHelper;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TargetModelHelper
{
  private static final Logger LOG = LogManager.getLogger(TargetModelHelper.class);

  private final TargetModelServiceClient targetModelServiceClient;
  private final OdsQueryServiceClient odsQueryServiceClient;

  /**
   * Builds one StepExecution per distinct step name for a thread; returns an empty list, never
   * null, when no step rows exist.
   */
  public List<StepExecution> getStepsExecutedDetail(String submissionId, String executionId, String threadId)
      throws ServiceException
  {
    List<StepExecutionDetails> stepExecutionDetailsList = queryStepStatusDetails(submissionId, executionId, threadId,
        null, true);
    List<StepExecution> stepExecutions = new ArrayList<>();
    Map<String, StepExecutionDetails> resultMap = null;

    if (stepExecutionDetailsList == null || stepExecutionDetailsList.isEmpty()) {
    }
    else {
      // LinkedHashMap keeps the sorted order of the first occurrence of each step name, so the
      // returned list stays in step order.
      resultMap = new LinkedHashMap<>();

      // Sorting must happen before the map is filled: a later row with the same step name
      // overwrites an earlier one, so the map keeps the last entry in sorted order for each step.
      TargetModelSorter.sortSteps(stepExecutionDetailsList);
      for (StepExecutionDetails details : stepExecutionDetailsList) {
        resultMap.put(details.getStepName(), details);
      }
      // The source list is emptied once its rows are copied into the map; callers never see it, as
      // only the map's values are returned.
      stepExecutionDetailsList.clear();
    }

    if (resultMap == null || resultMap.isEmpty()) {
    }
    else {
      for (StepExecutionDetails result : resultMap.values()) {
        String stepType = null;
        // The step type is exposed only for single-step requests and left null when the request
        // context is multi-step.
        if (!RequestContext.isMultiStep()) {
          stepType = result.getStepType();
        }

        stepExecutions.add(new StepExecution(result.getStepName(),
            result.getRequestTime(),
            result.getStatus(),
            stepType,
            result.getRunsOnEntity(),
            result.getRunsOnEntityId(),
            result.getGroupEntity(),
            result.getGroupEntityId(),
            result.isUploadToLA(),
            result.getLogSource()));
      }
    }

    return stepExecutions;
  }

  public List<StepExecution> getStepWorkersExecutedDetail(
      String submissionId,
      String executionId,
      String threadId,
      String stepId)
      throws ServiceException
  {
    return getStepWorkersExecutedDetail(submissionId, executionId, threadId, stepId, null, null);
  }

  /**
   * Same de-duplication by step name as getStepsExecutedDetail, but each result carries the worker
   * name instead of the step name, and the step type and runs-on entity id are always null.
   */
  public List<StepExecution> getStepWorkersExecutedDetail(
      String submissionId,
      String executionId,
      String threadId,
      String stepId,
      String stepWorkerId,
      String stage)
      throws ServiceException
  {
    List<StepExecutionDetails> stepExecutionDetailsList = queryStepWorkerStatusDetails(submissionId, executionId,
        threadId, stepId, stepWorkerId, stage, true);
    List<StepExecution> stepExecutions = new ArrayList<>();
    Map<String, StepExecutionDetails> resultMap = null;

    if (stepExecutionDetailsList != null && !stepExecutionDetailsList.isEmpty()) {
      resultMap = new LinkedHashMap<>();

      TargetModelSorter.sortSteps(stepExecutionDetailsList);
      for (StepExecutionDetails details : stepExecutionDetailsList) {
        resultMap.put(details.getStepName(), details);
      }
      stepExecutionDetailsList.clear();
    }

    if (resultMap == null || resultMap.isEmpty()) {
    }
    else {
      for (StepExecutionDetails result : resultMap.values()) {
        StepExecution stepExecution = new StepExecution(result.getStepName(),
            result.getRequestTime(),
            result.getStatus(),
            null,
            result.getRunsOnEntity(),
            null,
            result.getGroupEntity(),
            result.getGroupEntityId(),
            result.isUploadToLA(),
            result.getLogSource());
        // The step name is cleared after construction so only the worker name identifies each
        // entry.
        stepExecution.setStepName(null);
        stepExecution.setWorkerName(result.getWorkerName());
        stepExecutions.add(stepExecution);
      }
    }

    return stepExecutions;
  }

  /**
   * Returns null when the thread has no status rows; otherwise the worker name comes from the last
   * row and every row is added as a status history entry.
   */
  public WorkflowExecutionThreadDetail getWorkflowExecutionThreadDetail(String workflowSubmissionId,
      String workflowExecutionId, String threadId) throws ServiceException
  {
    WorkflowExecutionThreadDetail threadDetail = null;

    List<WorkflowExecutionThread> threadDetailList = queryThreadStatusMetric(workflowSubmissionId, workflowExecutionId,
        threadId);
    if (threadDetailList == null || threadDetailList.isEmpty()) {
    }
    else {
      int index = threadDetailList.size();
      threadDetail = new WorkflowExecutionThreadDetail();

      // The last element is used, so the worker name reflects the final row returned by the status
      // query.
      WorkflowExecutionThread thread = threadDetailList.get(index - 1);
      threadDetail.setWorkerName(thread.getWorkerName());

      for (WorkflowExecutionThread workflowExecutionThread : threadDetailList) {
        threadDetail.addStatus(workflowExecutionThread.getStatus(), workflowExecutionThread.getDate());
      }

      List<StepExecution> stepExecutions = getStepsExecutedDetail(workflowSubmissionId, workflowExecutionId, threadId);
      WorkflowExecutionStepSummary[] stepsSummaryArray = null;
      if (stepExecutions == null || stepExecutions.isEmpty()) {
      }
      else {
        stepsSummaryArray = new WorkflowExecutionStepSummary[stepExecutions.size()];
        int count = 0;
        WorkflowExecutionStepSummary summary;
        for (StepExecution result : stepExecutions) {
          String stepName = result.getStepName();
          String status = result.getStatus();
          summary = new WorkflowExecutionStepSummary();
          summary.setStepName(stepName);
          summary.setStatus(status);
          summary.setDate(result.getRequestTime());
          stepsSummaryArray[count] = summary;
          count++;
        }
      }
      // Steps stay null, not an empty array, when the thread has no executed steps.
      threadDetail.setSteps(stepsSummaryArray);
    }

    return threadDetail;
  }

  /**
   * Keeps one thread per worker name; when a worker has several status rows, the last one in the
   * list wins. The HashMap gives the items no defined order, and null is returned when there are
   * no rows.
   */
  public WorkflowExecutionThreadsPage getWorkflowExecutionThreads(String workflowSubmissionId,
      String workflowExecutionId) throws ServiceException
  {
    WorkflowExecutionThreadsPage threadsPage = null;
    List<WorkflowExecutionThread> threadDetailList = queryThreadStatusMetric(workflowSubmissionId,
        workflowExecutionId, null);
    Map<String, WorkflowExecutionThread> resultMap = null;

    if (threadDetailList == null || threadDetailList.isEmpty()) {
    }
    else {
      resultMap = new HashMap<>();
      for (WorkflowExecutionThread thread : threadDetailList) {
        resultMap.put(thread.getWorkerName(), thread);
      }
    }

    if (resultMap == null || resultMap.isEmpty()) {
    }
    else {
      threadsPage = new WorkflowExecutionThreadsPage();
      WorkflowExecutionThread[] items = new WorkflowExecutionThread[resultMap.size()];
      int count = 0;

      for (WorkflowExecutionThread item : resultMap.values()) {
        items[count] = item;
        count++;
      }

      threadsPage.setItems(items);
    }

    return threadsPage;
  }

  /**
   * Delegates with the entity license check enabled.
   */
  public WorkflowSubmissionPayloadDetails getWorkflowSubmissionPayloadDetails(
      String submissionId,
      String tenantId,
      boolean getStatus)
      throws ServiceException
  {
    return getWorkflowSubmissionPayloadDetails(submissionId, tenantId, getStatus, false);
  }

  public WorkflowSubmissionPayloadDetails getWorkflowSubmissionPayloadDetails(
      String submissionId,
      String tenantId,
      boolean getStatus,
      boolean skipEntityLicenseCheck)
      throws ServiceException
  {
    List<List<String>> results;
    try {
      List<String> columns = Arrays.asList("meId",
          "submission_name",
          "submitted_user",
          "asOf",

          "workflow_definition_1",
          "workflow_definition_2",
          "workflow_definition_3",
          "workflow_definition_4",
          "workflow_definition_5",
          "workflow_definition_6",
          "workflow_definition_7",
          "workflow_definition_8",
          "omc_partition_info",
          "omc_slice_name");

      results = WorkflowSubmissionQueryHelper.getInstance()
          .searchWorkflowSubmission(submissionId, columns, "entityProps", null, null, getStatus, skipEntityLicenseCheck,
              Collections.singletonList(Cond.eq(Expr.column("entityProps",
                  "meId"), Expr.str(submissionId))),
              odsQueryServiceClient);

    }
    catch (ServiceException e) {
      // The original exception code is kept so callers can still branch on it; the message adds
      // the submission id for the log.
      String errorMessage =
          String.format("Error code:%s Message: Error while getting workflow submission payload details [submissionId=%s]",
              e.getExceptionCode(), submissionId);
      LOG.error(errorMessage);
      throw new ServiceException(e.getExceptionCode(), errorMessage, e);
    }

    // Only a single matching row is read; more than one row, like no row at all, returns null
    // rather than guessing which submission to use.
    if (results != null && !results.isEmpty() && results.size() <= 1) {
      List<String> result = results.get(0);
      StringBuilder payload = new StringBuilder();

      // The workflow definition is split over columns 4 to 11; stop at the first blank part
      for (int rowId = 4; rowId <= 11; rowId++) {
        if (StringUtils.isNotBlank(result.get(rowId))) {
          payload.append(result.get(rowId));
        }
        else {
          break;
        }
      }

      // Indexes follow the columns list above: 0 meId, 1 submission_name, 2 submitted_user, 3
      // asOf, 12 omc_partition_info, 13 omc_slice_name.
      String submittedUser = result.get(2);
      String partitionInfo = result.get(12);
      String sliceName = result.get(13);
      LOG.info("Got WorkflowSubmissionPayloadDetails from TargetModel for submissionId={}, tenantId={}, userName={}, partitionInfo={}",
          submissionId, tenantId, submittedUser, partitionInfo);

      WorkflowSubmissionPayloadDetails workflowSubmissionPayloadDetails = new WorkflowSubmissionPayloadDetailsImpl(
          submissionId,
          payload.toString(),
          getDateValue(result.get(3)),
          submittedUser,
          tenantId,
          getStatus ? result.get(14) : null,
          partitionInfo);
      workflowSubmissionPayloadDetails.setSliceName(sliceName);
      return workflowSubmissionPayloadDetails;
    }
    else {
      return null;
    }
  }

  /**
   * Returns the first column of the first row, or null when the query yields no rows or an empty
   * row.
   */
  public String getStatusDescription(String submissionId) throws ServiceException
  {
    QueryBuilder queryBuilder = new QueryBuilder();

    queryBuilder.select(Expr.column("workflowStatus",
        TargetModelConstants.METRIC_COLS_WORKFLOW_STATUS.statusDescription.name()));

    queryBuilder.from(getLatestASTTableName("COS_WorkflowStatus"), "workflowStatus");

    queryBuilder.andWhere(Cond.eq(col("workflowStatus", "meId"),
        Expr.str(submissionId)));

    SimpleQueryNode simpleQueryNode = queryBuilder.build();
    List<List<String>> queryResult = odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));

    String attributeValue = null;

    if (queryResult == null || queryResult.size() == 0 || queryResult.get(0).size() == 0) {
    }
    else {
      attributeValue = queryResult.get(0).get(0);
    }
    return attributeValue;
  }

  /**
   * Each non-blank name, user or property filter adds one equality condition; blank or missing
   * values add no filter.
   */
  public List<WorkflowSubmissionResponse> searchWorkflowSubmissions(String workflowName, String sortBy,
      String sortDirection, Map<String, String> propertyFilters, String userName) throws ServiceException
  {
    List<String> columns = Arrays.asList("meId",
        "submission_name",
        "submitted_user",
        "asOf",
        "workflow_property_1",
        "workflow_property_2",
        "workflow_property_3",
        "workflow_property_4",
        "workflow_property_5");

    List<CondNode> filters = new ArrayList<>();
    if (StringUtils.isNotBlank(workflowName)) {
      filters.add(Cond.eq(col("entityProps", "submission_name"),
          Expr.str(workflowName)));
    }
    if (StringUtils.isNotBlank(userName)) {
      filters.add(Cond.eq(col("entityProps", "submitted_user"),
          Expr.str(userName)));
    }
    if (propertyFilters != null) {
      if (StringUtils.isNotBlank(propertyFilters.get("property1"))) {
        filters.add(Cond.eq(
            col("entityProps", "workflow_property_1"),
            Expr.str(propertyFilters.get("property1"))));
      }
      if (StringUtils.isNotBlank(propertyFilters.get("property2"))) {
        filters.add(Cond.eq(
            col("entityProps", "workflow_property_2"),
            Expr.str(propertyFilters.get("property2"))));
      }
      if (StringUtils.isNotBlank(propertyFilters.get("property3"))) {
        filters.add(Cond.eq(
            col("entityProps", "workflow_property_3"),
            Expr.str(propertyFilters.get("property3"))));
      }
      if (StringUtils.isNotBlank(propertyFilters.get("property4"))) {
        filters.add(Cond.eq(
            col("entityProps", "workflow_property_4"),
            Expr.str(propertyFilters.get("property4"))));
      }
      if (StringUtils.isNotBlank(propertyFilters.get("property5"))) {
        filters.add(Cond.eq(
            col("entityProps", "workflow_property_5"),
            Expr.str(propertyFilters.get("property5"))));
      }
    }

    List<List<String>> queryResult = WorkflowSubmissionQueryHelper.getInstance()
        .searchWorkflowSubmission(null, columns, "entityProps", sortBy, sortDirection, !RequestContext.isInternalRequest(),
            filters, odsQueryServiceClient);

    List<WorkflowSubmissionResponse> result = new ArrayList<>();
    for (List<String> row : queryResult) {
      Map<String, String> workflowProps = new HashMap<>();
      // Row indexes 4 to 8 match workflow_property_1 to 5 in the columns list; blank values are
      // left out of the map.
      if (StringUtils.isNotBlank(row.get(4))) {
        workflowProps.put("property1", row.get(4));
      }
      if (StringUtils.isNotBlank(row.get(5))) {
        workflowProps.put("property2", row.get(5));
      }
      if (StringUtils.isNotBlank(row.get(6))) {
        workflowProps.put("property3", row.get(6));
      }
      if (StringUtils.isNotBlank(row.get(7))) {
        workflowProps.put("property4", row.get(7));
      }
      if (StringUtils.isNotBlank(row.get(8))) {
        workflowProps.put("property5", row.get(8));
      }
      if (!RequestContext.isInternalRequest()) {
        result.add(new WorkflowSubmissionResponse(row.get(0), row.get(1), row.get(2), getDateValue(row.get(3)), row.get(9),
            workflowProps));
      }
      else {
        result.add(new WorkflowSubmissionResponse(row.get(0), row.get(1), row.get(2), getDateValue(row.get(3)), null,
            workflowProps));
      }
    }

    return result;
  }

  public WorkflowExecutionsResponse searchWorkflowExecutions(String status, boolean showSummary, Date fromDate, Date toDate,
      String compositeId, String entityIds) throws ServiceException
  {
    WorkflowExecutionsQueryHelper workflowExecutionsQueryHelper = WorkflowExecutionsQueryHelper.getInstance();

    return workflowExecutionsQueryHelper.searchWorkflowExecutions(odsQueryServiceClient, status, showSummary, fromDate,
        toDate, compositeId, entityIds);
  }

  public TargetEntitiesResponse getWorkflowTargetEntities(String submissionId, String executionId)
      throws ServiceException
  {
    WorkflowExecutionsQueryHelper workflowExecutionsQueryHelper = WorkflowExecutionsQueryHelper.getInstance();

    return workflowExecutionsQueryHelper.getTargetEntities(odsQueryServiceClient, submissionId, executionId);
  }

  public Entity getManageableEntityDetailsByID(String entityId) throws ServiceException
  {
    // A null id fails with NullPointerException from requireNonNull, while an empty id fails with
    // ServiceException.
    if (Objects.requireNonNull(entityId).isEmpty()) {
      LOG.error("Entity ID cannot be null/empty");
      throw new ServiceException("Entity ID cannot be null/empty");
    }
    ManageableEntity entity = null;
    try {
      entity = targetModelServiceClient.getManageableEntity(entityId);
    }
    catch (ServiceException e) {
      String errorMessage =
          String.format("Error code:%s Message: Error while getting details of manageable entity %s",
              e.getExceptionCode(), entityId);
      LOG.error(errorMessage);
      throw new ServiceException(e.getExceptionCode(), errorMessage, e);
    }

    return new Entity(entityId, entity.getEntityName(), entity.getEntityType());
  }

  public Entity getManageableEntityDetailsByID(String entityId, Entity parentEntity) throws ServiceException
  {
    if (Objects.requireNonNull(entityId).isEmpty()) {
      LOG.error("Entity ID cannot be null/empty");
      throw new ServiceException("Entity ID cannot be null/empty");
    }
    // The parent entity is checked before the remote lookup, so a missing parent costs no service
    // call.
    if (parentEntity == null) {
      throw new ServiceException("Parent entity cannot be null");
    }
    ManageableEntity entity = null;
    try {
      entity = targetModelServiceClient.getManageableEntity(entityId);
    }
    catch (ServiceException e) {
      String errorMessage =
          String.format("Error code:%s Message: Error while getting details of manageable entity %s",
              e.getExceptionCode(), entityId);
      LOG.error(errorMessage);
      throw new ServiceException(e.getExceptionCode(), errorMessage, e);
    }

    return new Entity(entityId, entity.getEntityName(), entity.getEntityType(), parentEntity);
  }

  /**
   * A single id goes through the direct service lookup; two or more ids use one query against the
   * ManageableEntity table instead.
   */
  public List<Entity> getManageableEntityDetailsByID(List<String> entityIds) throws ServiceException
  {
    if (Objects.requireNonNull(entityIds).isEmpty()) {
      LOG.error("Entity ID cannot be null/empty");
      throw new ServiceException("Entity IDs cannot be null/empty");
    }
    if (entityIds.size() == 1) {
      return Collections.singletonList(getManageableEntityDetailsByID(entityIds.get(0)));
    }
    List<List<String>> entities = queryDetailsOfEntitiesByID(entityIds);
    List<Entity> entityList = new ArrayList<>();

    // Row columns follow the select order: meId, entityName, entityType. The rows are ordered by
    // meId, not by input order, and ids that match no TARGET entity are simply absent.
    for (List<String> row : entities) {
      entityList.add(new Entity(row.get(0), row.get(1), row.get(2)));
    }
    return entityList;
  }

  private List<List<String>> queryDetailsOfEntitiesByID(List<String> entityIds) throws ServiceException
  {
    if (Objects.requireNonNull(entityIds).isEmpty()) {
      LOG.error("Entity ID cannot be null/empty");
      throw new ServiceException("Entity IDs cannot be empty");
    }

    String tableAlias = "METable";
    QueryBuilder queryBuilder = new QueryBuilder();

    select(queryBuilder, tableAlias, "meId",
        "entityName", "entityType");
    queryBuilder.from("ManageableEntity", tableAlias);
    queryBuilder.orderBy(col(tableAlias, "meId"));

    ExprList exprList = Expr.list();
    for (String entityId : entityIds) {
      exprList.add(Expr.str(entityId));
    }

    // Only entities whose meClass is TARGET are returned.
    queryBuilder.andWhere(Cond.eq(col(tableAlias, "meClass"),
        Expr.str("TARGET")));
    queryBuilder.andWhere(Cond.in(col(tableAlias, "meId"), exprList));

    SimpleQueryNode simpleQueryNode = queryBuilder.build();
    return odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));
  }

  public List<Entity> getManageableEntityDetailsByNameAndType(EntityByName entityByName) throws ServiceException
  {
    // The request is rejected only when both name and type are null or empty; either one alone is
    // enough.
    if ((Objects.requireNonNull(entityByName).getName() == null || entityByName.getName().isEmpty())
        && (entityByName.getType() == null || entityByName.getType().isEmpty())) {
      LOG.error("At least one of name or type is required");
      throw new ServiceException("At least one of name or type is required");
    }
    List<ManageableEntityRef> manageableEntityRefs = null;
    try {
      manageableEntityRefs = targetModelServiceClient.getManageableEntity(entityByName.getName(), entityByName.getType());
    }
    catch (ServiceException e) {
      String errorMessage = String.format(
          "Error code:%s Message: Error while getting details of manageable entity [name=%s, type=%s]",
          e.getExceptionCode(), entityByName.getName(), entityByName.getType());
      LOG.error(errorMessage);
      throw new ServiceException(e.getExceptionCode(), errorMessage, e);
    }
    List<Entity> entities = new ArrayList<>();
    for (ManageableEntityRef manageableEntityRef : manageableEntityRefs) {
      entities.add(new Entity(manageableEntityRef.getMeId(), manageableEntityRef.getEntityName(),
          manageableEntityRef.getEntityType()));
    }

    return entities;
  }

  /**
   * A single entry uses the name-and-type lookup; several entries go through one batched query.
   */
  public List<Entity> getManageableEntityDetailsByName(List<EntityByName> entitiesByName) throws ServiceException
  {
    if (Objects.requireNonNull(entitiesByName).isEmpty()) {
      LOG.error("Entity search details cannot be empty");
      throw new ServiceException("Entity search details cannot be empty");
    }
    if (entitiesByName.size() == 1) {
      return getManageableEntityDetailsByNameAndType(entitiesByName.get(0));
    }
    List<List<String>> entities = queryDetailsOfEntitiesByName(entitiesByName);
    List<Entity> entityList = new ArrayList<>();

    for (List<String> row : entities) {
      entityList.add(new Entity(row.get(0), row.get(1), row.get(2)));
    }
    return entityList;
  }

}
