/*
 * Connects workflow orchestration to the target model. It registers workflow submissions as
 * manageable entities and turns workflow, thread, step, schedule and variable-context events into
 * metric groups. It also reads those records back through ODS queries to rebuild execution
 * histories. Each instance holds three collaborators: a target model client for entity calls and a
 * few direct writes, an ODS query client for every read, and a metric-group writer that, in
 * per-tenant instances, buffers most status posts. Per-tenant instances come from a static Guava
 * cache, while the three-client factory builds an uncached instance with no tenant id. Each metric
 * group here is built in a LinkedHashMap whose key order becomes the column list and whose value
 * order becomes the row, so the two always line up.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;

import com.google.common.base.Splitter;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;

import oracle.sysman.emInternalSDK.emaas.cos.common.Pair;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.UUIDGenerator;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.EntityProperty;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroup;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleStatusMetric;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMetrics;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.CapabilityMetricDetails;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowEntityRelationshipDetails;
import oracle.sysman.emaas.cos.servicemanager.common.datapipeline.BufferedMetricWriterImpl;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.entitymodel.EntityModelMetricGroupWriterImpl;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import com.sun.jersey.core.util.MultivaluedMapImpl;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import oracle.sysman.emInternalSDK.emaas.cos.common.constants.CosConstants;
import oracle.sysman.emInternalSDK.emaas.cos.common.merge.Merger;
import oracle.sysman.emInternalSDK.emaas.cos.common.merge.WorkflowInputMerger;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutionResult;
import oracle.sysman.emSDK.emaas.cos.model.workflow.step.StepWorkerExecutionResult;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emSDK.emaas.ocs.library.shared.ResourceAttribute;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.ocs.model.entity.EntityByName;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread.WorkflowExecutionStepSummary;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread.WorkflowExecutionThread;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread.WorkflowExecutionThreadDetail;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread.WorkflowExecutionThreadsPage;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecution;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionDetails;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionMicroStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResultInfo;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.ColumnExprNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.CondNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.ExprList;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.ExprNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.FunctionExprNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.OrderByEntryNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.SimpleQueryNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.EntityTypeRef;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.ManageableEntityRef;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.RefItemList;
import oracle.sysman.emaas.cos.internal.model.entity.EntityInfo;
import oracle.sysman.emaas.cos.internal.model.library.LibraryResourceMessage;
import oracle.sysman.emaas.cos.internal.model.library.resourcetype.ResourceType;
import oracle.sysman.emaas.cos.internal.model.library.resourcetypes.workflow.WorkflowResourceType;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleActivityMetric;
import oracle.sysman.emaas.cos.internal.model.scheduler.StatusEnum;
import oracle.sysman.emaas.cos.internal.model.scheduler.impl.ScheduleDetails;
import oracle.sysman.emaas.cos.internal.model.scheduler.impl.ScheduleMessagesWithLastFireTime;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.ThreadStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;
import oracle.sysman.emaas.cos.internal.model.step.StepContextImpl;
import oracle.sysman.emaas.cos.internal.model.step.StepExecutionResultImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.Plan;
import oracle.sysman.emaas.cos.internal.model.workflow.Reference;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowActionContextMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowDefinition;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowExecutionMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowInput;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionPayloadDetails;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowVariableContextMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.TargetEntitiesResponse;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowDefinitionImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowExecutionsResponse;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowStatusMessageInfo;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowSubmissionPayloadDetailsImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowSubmissionResponse;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_ACTION_MAPPING;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_ENTITIES;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_STATUS;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_THREADS;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_THREADS_SUMMARY;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query.PreviousExecutionResultQueryHelper;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query.StepQueryHelper;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query.StepWorkerQueryHelper;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query.ThreadQueryHelper;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query.WorkflowExecutionQueryHelper;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query.WorkflowExecutionsQueryHelper;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query.WorkflowSubmissionQueryHelper;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.library.SimpleStorageAdapter;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.library.UISimpleStorageAdapter;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.scheduler.TargetModelSchedulerHelper;
import org.codehaus.jackson.JsonNode;
import static oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY;
import static oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_VARIABLE_CONTEXT;
import static oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_CURRENT_EXECUTION_STATUS;
import static oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY;
import static oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.METRIC_COLS_WORKFLOW_STEPS_SUMMARY;
import static oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants.VALUE_METRIC_COLS_VARIABLE_CONTEXT;

/**
 * This class contains functionality required to query the target model service.
 */
public class TargetModelHelper {
  private static final Logger LOG = LogManager.getLogger(TargetModelHelper.class);
  /**
   * Shared Jackson mapper, one instance for all helpers and threads. It serializes notifications,
   * schedules, step result info and step error info into column text, and it parses workflow
   * definition JSON.
   */
  private static final ObjectMapper MAPPER = new ObjectMapper();

  /**
   * Used for entity create, read and update calls and for the unbuffered metric writes in
   * postWorkflowSubmissionMetrics and postDirectWorkflowStatus.
   */
  private final TargetModelServiceClient targetModelServiceClient;
  /**
   * Read side: every method that runs a QueryDescriptor, or that delegates to one of the query
   * helpers or storage adapters, passes this client.
   */
  private final OdsQueryServiceClient odsQueryServiceClient;
  /**
   * Write path for most status and summary metric groups. In per-tenant instances it is a
   * BufferedMetricWriterImpl wrapping an entity-model writer.
   */
  private final TargetModelMetricGroupWriter targetModelMetricGroupWriter;
  /**
   * Null for instances built by the three-client getInstance. It then reaches the step queries,
   * getAllActiveSchedules and getPreviousExecutionResult as a null tenant.
   */
  private final String tenantId;
  /**
   * Keys accepted by loadEnvProperties to pick which service's properties to load; any other value
   * loads only the identity header.
   */
  private static final String SERVICE_TARGET_MODEL = "TARGET_MODEL";
  private static final String SERVICE_ODS_QUERY = "ODS_QUERY";
  private static final String SERVICE_DATA_PIPELINE_WRITER_QUERY = "DATA_WRITER_SERVICE";
  /**
   * Chunk size used when a workflow definition or a variable-context value is split over several
   * target model fields.
   */
  public static final int TARGET_MODEL_STRING_MAX_LENGTH = 4000;
  public static final int STEP_EXECUTION_RESULT_INFO_EXTRA_DATA_MAX_LENGTH = 2800;
  public static final int STEP_EXECUTION_RESULT_INFO_LOG_REFERENCE_MAX_LENGTH = 1000;
  public static final String BUFFERED_WAIT_MS = "bufferedWaitMS";

  /**
   * One helper per tenant id, created on first request and kept for the life of the process,
   * because the builder sets no size limit and no expiry.
   */
  private static Cache<String, TargetModelHelper> targetModelHelperCache = CacheBuilder.newBuilder().build();
  /**
   * Delegates each load to getSubTypesOf. It is built in the constructor so that the lazily
   * created cache can use it later.
   */
  private final CacheLoader<String, Set<String>> entitySubTypesLoader;
  /**
   * Stays null until initializeEntitySubTypesCache runs; every reader calls that method first.
   */
  private volatile LoadingCache<String, Set<String>> entitySubTypesCache;

  /**
   * Returns the cached helper for the tenant, building it with createTargetModelHelper the first
   * time. Guava runs the loader once per key even under concurrent callers, who wait for that
   * result. Any failure is rethrown as a new ServiceException with the original as cause. This
   * covers a loader ServiceException wrapped by Guava, and a null tenant id, which Guava caches
   * reject. A failed load is not cached, so the next call tries again.
   */
  public static TargetModelHelper getInstance(final String tenantId) throws ServiceException {

    try {
      return targetModelHelperCache.get(tenantId, new Callable<TargetModelHelper>() {
        @Override
        public TargetModelHelper call() throws Exception {
          return createTargetModelHelper(tenantId);
        }
      });
    } catch (Exception e) {
      throw new ServiceException("Exception while creating TargetModelHelper instance", e);
    }
  }

  /**
   * Builds a fresh, uncached helper around caller-supplied clients and writer. Its tenantId stays
   * null, so the methods that pass the field on send a null tenant.
   */
  public static TargetModelHelper getInstance(TargetModelServiceClient targetModelServiceClient,
                                              OdsQueryServiceClient odsQueryServiceClient,
                                              TargetModelMetricGroupWriter targetModelMetricGroupWriter) {
    return new TargetModelHelper(targetModelServiceClient, odsQueryServiceClient, targetModelMetricGroupWriter, null);
  }

  /**
   * Starts from the chosen service's OMCService properties and always adds the tenant as
   * X-USER-IDENTITY-DOMAIN-NAME. For example, ODS_QUERY yields the ODS query properties plus that
   * header, and an unrecognized service yields only the header. Properties is a Hashtable, so a
   * null tenant id throws NullPointerException here.
   */
  private static Properties loadEnvProperties(String tenantId, String service) throws ServiceException {
    Properties envProps = new Properties();
    if (SERVICE_TARGET_MODEL.equals(service)) {
      envProps.putAll(OMCService.TARGET_MODEL_MGMT.toProperties());
    }
    else if (SERVICE_ODS_QUERY.equals(service)) {
      envProps.putAll(OMCService.ODS_QUERY.toProperties());
    }
    else if (SERVICE_DATA_PIPELINE_WRITER_QUERY.equals(service)) {
      envProps.putAll(OMCService.DATA_RECEIVER_STORAGE.toProperties());
    }
    envProps.put("X-USER-IDENTITY-DOMAIN-NAME", tenantId);

    return envProps;
  }

  /**
   * Wires a per-tenant helper: an ODS query client, a target model client, and a buffered writer
   * around an entity-model writer. All three share one service lookup, and each gets properties
   * carrying the tenant header.
   */
  private static TargetModelHelper createTargetModelHelper(String tenantId) throws ServiceException {
    CosServiceLookup cosServiceLookup = new CosServiceLookup();

    final OdsQueryServiceClient odsQueryServiceClient = new OdsQueryServiceClientImpl(cosServiceLookup,
                                                                                      loadEnvProperties(tenantId,
                                                                                                        SERVICE_ODS_QUERY));
    final TargetModelServiceClient targetModelServiceClient =
      new TargetModelServiceClientImpl(cosServiceLookup,
                                       loadEnvProperties(tenantId,
                                                         SERVICE_TARGET_MODEL));

    // This entity-model writer reuses the TARGET_MODEL properties and becomes the inner writer
    // that the buffered writer forwards to.
    TargetModelMetricGroupWriter metricGroupWriter =
      new EntityModelMetricGroupWriterImpl(cosServiceLookup, loadEnvProperties(tenantId, SERVICE_TARGET_MODEL));

    TargetModelMetricGroupWriter targetModelMetricGroupWriter;
    // Zero means no usable override, so the buffered writer keeps its own default wait. Any other
    // value, negative ones included, is passed through as the wait; bufferedWaitMS=250 selects the
    // four-argument constructor with 250.
    long bufferedWaitOverride = getBufferedDataPipelineWriterWaitOverride();
    if (bufferedWaitOverride == 0l) {
      // Both constructors also receive the service name taken from the current RequestContext.
      targetModelMetricGroupWriter =
        new BufferedMetricWriterImpl(tenantId, metricGroupWriter, RequestContext.getEMCOSService());
    }
    else {
      targetModelMetricGroupWriter =
        new BufferedMetricWriterImpl(tenantId, metricGroupWriter, RequestContext.getEMCOSService(), bufferedWaitOverride);
    }

    return new TargetModelHelper(targetModelServiceClient, odsQueryServiceClient, targetModelMetricGroupWriter, tenantId);
  }

  /**
   * Private, so instances come only from the two getInstance factories. The subtype loader is
   * created here, but the cache that uses it is built on first use.
   */
  private TargetModelHelper(final TargetModelServiceClient targetModelServiceClient,
                            final OdsQueryServiceClient odsQueryServiceClient,
                            final TargetModelMetricGroupWriter targetModelMetricGroupWriter,
                            final String tenantId) {
    this.targetModelServiceClient = targetModelServiceClient;
    this.odsQueryServiceClient = odsQueryServiceClient;
    this.targetModelMetricGroupWriter = targetModelMetricGroupWriter;
    this.tenantId = tenantId;
    this.entitySubTypesLoader = new CacheLoader<String, Set<String>>() {
      @Override
      public Set<String> load(final String entityType) throws Exception {
        return getSubTypesOf(entityType);
      }
    };
  }

  /**
   * Builds the property map stored on the submission entity. Absent values are stored as text. A
   * null notification list or schedule becomes "null", a missing tenant id or log info becomes
   * "null" through String.valueOf, and absent workflow properties become "". Only a Jackson
   * serialization failure is caught; it is logged with its cause and rethrown as a
   * ServiceException carrying just the message.
   */
  private Map<String, EntityProperty> getWorkflowSubmissionEntityProperties(WorkflowSubmissionMessage workflowSubmissionMessage)
                                                                                                                                throws ServiceException {
    try {
      String notification = workflowSubmissionMessage.getNotifications() == null ? "null"
                                                                                 : MAPPER.writeValueAsString(workflowSubmissionMessage.getNotifications());
      String schedule = workflowSubmissionMessage.getSchedule() == null ? "null"
                                                                        : MAPPER.writeValueAsString(workflowSubmissionMessage.getSchedule());
      // Local variable shadowing the field: this tenant id comes from the message, not from the
      // helper.
      String tenantId = String.valueOf(workflowSubmissionMessage.getTenantId());

      String logInfoURL = String.valueOf(workflowSubmissionMessage.getSubmissionLogInfo());
      String submittedUser = workflowSubmissionMessage.getUserId();
      String submissionName = workflowSubmissionMessage.getName();

      Map<String, String> workflowProperties = workflowSubmissionMessage.getWorkflowProperties();

      Map<String, EntityProperty> entityProperties = new HashMap<String, EntityProperty>();
      entityProperties.put("notification", newEntityProperty(notification));
      entityProperties.put("schedule", newEntityProperty(schedule));
      entityProperties.put("tenantId", newEntityProperty(tenantId));
      entityProperties.put("omc_slice_name",
                           newEntityProperty(workflowSubmissionMessage.getSliceName()));

      entityProperties.put("submitted_user", newEntityProperty(submittedUser));
      entityProperties.put("submission_name", newEntityProperty(submissionName));
      entityProperties.put("log_info", newEntityProperty(logInfoURL));
      entityProperties.put("omc_display_ui",
                           newEntityProperty(RequestContext.getDisplayOnUI().get().toString()));

      // The five property fields are written only when the message has a property map; then each
      // missing key is stored as "" rather than left out.
      if (workflowProperties != null) {
        String workflowProperty1 = emptyIfNull(workflowProperties, "property1");
        String workflowProperty2 = emptyIfNull(workflowProperties, "property2");
        String workflowProperty3 = emptyIfNull(workflowProperties, "property3");
        String workflowProperty4 = emptyIfNull(workflowProperties, "property4");
        String workflowProperty5 = emptyIfNull(workflowProperties, "property5");

        entityProperties.put("workflow_property_1", newEntityProperty(workflowProperty1));
        entityProperties.put("workflow_property_2", newEntityProperty(workflowProperty2));
        entityProperties.put("workflow_property_3", newEntityProperty(workflowProperty3));
        entityProperties.put("workflow_property_4", newEntityProperty(workflowProperty4));
        entityProperties.put("workflow_property_5", newEntityProperty(workflowProperty5));

      }
      // The workflow type is the type of the first plan step; with no workflow, no plan or no
      // steps it is stored as "".
      String workflowType = "";
      if (workflowSubmissionMessage.getWorkflow() != null && workflowSubmissionMessage.getWorkflow().getPlan() != null &&
          CollectionUtils.isNotEmpty(workflowSubmissionMessage.getWorkflow().getPlan().getSteps())) {
        workflowType = workflowSubmissionMessage.getWorkflow().getPlan().getSteps().get(0).getType();
      }
      entityProperties.put("workflow_type", newEntityProperty(workflowType));

      // A null upload flag counts as false, so the stored text is always "true" or "false".
      entityProperties.put("omc_upload_to_la",
                           newEntityProperty(String.valueOf((workflowSubmissionMessage.isUploadToLA() != null) &&
                                                            workflowSubmissionMessage.isUploadToLA())));

      // Library submissions store the library payload, others the raw submitted text.
      String workflowDefinition =
        RequestContext.isWorkflowLibrary() ? workflowSubmissionMessage.getWorkflowLibraryPayload()
                                           : workflowSubmissionMessage.getRawSubmissionText();
      String[] parts = getWorkflowDefinitionParts(workflowDefinition);
      // Writes one field per definition property name, taking part i for name i.
      // getWorkflowDefinitionParts always returns eight entries, so the constant array must not
      // name more than eight fields.
      for (int i = 0; i < TargetModelConstants.ENTITY_PROPERTY_WORKFLOW_DEFINITIONS.length; i++) {
        // Unlike newEntityProperty, setProperty also stores the property name inside the
        // EntityProperty.
        setProperty(entityProperties, TargetModelConstants.ENTITY_PROPERTY_WORKFLOW_DEFINITIONS[i], parts[i]);
      }
      // Partition info is stored as given, null included.
      final String partitionInfo = workflowSubmissionMessage.getPartitionInfo();
      entityProperties.put("omc_partition_info", newEntityProperty(partitionInfo));
      // As with the checks above, the reference is read only when a workflow is present.
      if (workflowSubmissionMessage.getWorkflow() != null && workflowSubmissionMessage.getWorkflow().getReference() != null) {
        entityProperties.put("omc_referenced_workflow_name",
                             newEntityProperty(workflowSubmissionMessage.getWorkflow().getReference().getName()));
        entityProperties.put("omc_referenced_workflow_version",
                             newEntityProperty(workflowSubmissionMessage.getWorkflow().getReference().getVersion()));
      }
      // The internal-request flag and the caller service name both come from the current
      // RequestContext; an empty caller name is stored as NOT_AVAILABLE.
      boolean isEmbeddedUsage = RequestContext.isInternalRequest();
      final String callingServiceName = StringUtils.isEmpty(RequestContext.getCallerServiceName()) ? "NOT_AVAILABLE"
                                                                                                   : RequestContext.getCallerServiceName();
      entityProperties.put("omc_embedded_usage", newEntityProperty(String.valueOf(isEmbeddedUsage)));
      entityProperties.put("omc_source_service", newEntityProperty(callingServiceName));

      return entityProperties;
    } catch (IOException ie) {
      String errorMessage = String.format("Unable to create entity properties for submission: %s",
                                          workflowSubmissionMessage.getId());
      LOG.error(errorMessage, ie);
      throw new ServiceException(errorMessage);
    }
  }

  /**
   * Puts an EntityProperty that carries both its name and its value under the same key.
   */
  private static void setProperty(final Map<String, EntityProperty> entityProperties, final String property, final String value) {
    entityProperties.put(property, new EntityProperty(property, value));
  }

  /**
   * Reads one key from the property map, turning a missing or null value into "".
   */
  private static String emptyIfNull(final Map<String, String> propertyValues, final String property) {
    final String value = propertyValues.get(property);
    return (value == null) ? "" : value;
  }

  /**
   * Creates a property holding only a value; the map key it is stored under supplies its name.
   */
  private EntityProperty newEntityProperty(String value) {
    EntityProperty entityProperty = new EntityProperty();
    entityProperty.setValue(value);
    return entityProperty;
  }

  // Target model does not allow more than 4000 chars in each field.
  // The definition is broken into chunks of 4000 chars, each stored in its own field in the
  // target model.
  private String[] getWorkflowDefinitionParts(final String workflowDefinition) {
    // Eight empty slots, so unused definition fields are stored as "" rather than null.
    final String[] result = { "", "", "", "", "", "", "", "" };
    int i = 0;
    // Guava's fixed-length splitter yields 4000-character pieces with a shorter last piece. A
    // 9500-character definition gives 4000, 4000 and 1500 characters followed by five empty
    // strings. Pieces past the eighth are skipped, so at most 32000 characters are kept. A null
    // definition makes the splitter throw NullPointerException.
    for (final String part : Splitter.fixedLength(TargetModelHelper.TARGET_MODEL_STRING_MAX_LENGTH)
                                     .split(workflowDefinition)) {
      if (i < result.length) {
        result[i++] = part;
      }
    }

    return result;
  }

  public String createWorkflowSubmissionEntity(final WorkflowSubmissionMessage workflowSubmissionMessage,
                                               final boolean useAutoGeneratedEntityName, final String callerServiceName,
                                               Date requestTime) throws ServiceException {
    final List<Pair> entityNameOptions = new ArrayList<>();
    if (!useAutoGeneratedEntityName) {
      entityNameOptions.add(new Pair(workflowSubmissionMessage.getId(), workflowSubmissionMessage.getName()));
    }
    else {
      entityNameOptions.add(new Pair(workflowSubmissionMessage.getId(), workflowSubmissionMessage.getName()));
      // The request time in milliseconds gives the second candidate its suffix; requestTime is
      // read only in this mode and must then be non-null.
      entityNameOptions.add(new Pair(workflowSubmissionMessage.getId(),
                                     workflowSubmissionMessage.getName() + "_" + requestTime.getTime()));
      if (workflowSubmissionMessage.isUserProvidedSubmissionId()) {
        entityNameOptions.add(new Pair(workflowSubmissionMessage.getId(),
                                       workflowSubmissionMessage.getName() + "_" + workflowSubmissionMessage.getId()));
      }
      else {
        // The generated UUID replaces both the entity id and the name suffix, so this last
        // candidate changes the id as well as the name.
        String uuid = UUIDGenerator.generateUUID();
        entityNameOptions.add(new Pair(uuid, workflowSubmissionMessage.getName() + "_" + uuid));
      }
    }

    // The first name option is only a starting value, overwritten on each attempt below. Creation
    // and expiry times are converted with the UTC ISO pattern.
    ManageableEntity manageableEntity = new ManageableEntity(workflowSubmissionMessage.getId(),
                                                             "omc_workflow_submission",
                                                             entityNameOptions.get(0).getValue(),
                                                             "EMAAS",
                                                             null,
                                                             workflowSubmissionMessage.getName(), null,
                                                             ManageableEntity.ManageStatus.MANAGED,
                                                             ManageableEntity.AvailabilityStatus.NOT_APPLICABLE, "", "UTC",
                                                             null,
                                                             DateUtils.convert(workflowSubmissionMessage.getCreationTimeUTC(),
                                                                               "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));

    manageableEntity.setExpirationDate(DateUtils.convert(workflowSubmissionMessage.getExpirationDate(),
                                                         "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));

    if (workflowSubmissionMessage.getTags() != null) {
      Map<String, String> tags = workflowSubmissionMessage.getTags();
      manageableEntity.setTags(tags);
    }
    // The full property map is built once and reused for every attempt.
    manageableEntity.setProperties(getWorkflowSubmissionEntityProperties(workflowSubmissionMessage));

    String entityId = workflowSubmissionMessage.getId();
    // retry stays true only while no attempt has succeeded; serviceException keeps the most recent
    // duplicate-name error.
    boolean retry = true;
    ListIterator<Pair> iterator = entityNameOptions.listIterator();
    ServiceException serviceException = null;
    // The same ManageableEntity object is mutated with each candidate id and name before it is
    // sent.
    while (retry && iterator.hasNext()) {
      Pair p = iterator.next();
      entityId = p.getKey();
      String entityName = p.getValue();
      try {
        LOG.info("Attempting to save the manageable entity with the entity id:{}, entity name:{}",
                 new Object[] { entityId, entityName });

        manageableEntity.setEntityName(entityName);
        manageableEntity.setEntityId(entityId);

        targetModelServiceClient.createWorkflowSubmissionEntity(manageableEntity);
        retry = false;
      } catch (ServiceException exc) {
        // Only a duplicate-name error moves on to the next candidate. Every other error is
        // rethrown at once, so later candidates are not tried.
        if (ServiceErrorCode.SERVICE_NOT_AVAILABLE.equals(exc.getExceptionCode())) {
          //throw the retryable error to client
          throw exc;
        }
        else if (ServiceErrorCode.ENTITY_NAME_NON_UNIQUE.equals(exc.getExceptionCode())) {
          serviceException = exc;
          retry = true;
          LOG.info("Unable to save the manageable entity. The entity id:{} OR entity Name:{} already exists",
                   new Object[] { entityId, entityName });
        }
        else {
          throw exc;
        }
      }
    }
    // Reached with retry still true only when every candidate hit a duplicate name; the last such
    // error is thrown. The candidate list always has at least one entry, so a successful pass has
    // set retry to false.
    if (retry && serviceException != null) {
      throw serviceException;
    }
    LOG.info(String.format("Saved the manageable entity - [meid: %s, entityName: %s]",
                           entityId, manageableEntity.getEntityName()));
    // This can differ from the submission id when the UUID candidate was the one saved.
    return entityId;
  }

  /**
   * Turns each known submission metric into a metric group and saves them in a single call through
   * the target model client, bypassing the buffered writer. Capability, entity relationship and
   * schedule status details are recognized; any other WorkflowSubmissionMetrics subtype is
   * skipped. When nothing is recognized no call is made. A save failure is rethrown with its error
   * code and the submission id in the message.
   */
  public void postWorkflowSubmissionMetrics(String submissionId,
                                            List<WorkflowSubmissionMetrics> workflowSubmissionMetrics,
                                            Date requestTime) throws ServiceException {
    LOG.info(String.format("Starting to post Capability, Entity Relationship & Workflow Status metric for the entity - [meid: %s]",
                           submissionId));
    List<MetricGroup> metricGroups = new ArrayList<MetricGroup>();
    // Groups keep the order of the input list.
    for (WorkflowSubmissionMetrics workflowSubmissionMetric : workflowSubmissionMetrics) {
      if (workflowSubmissionMetric instanceof CapabilityMetricDetails) {
        metricGroups.add(generateCapabilityMetric((CapabilityMetricDetails) workflowSubmissionMetric, requestTime));
      }
      else if (workflowSubmissionMetric instanceof WorkflowEntityRelationshipDetails) {
        metricGroups.add(generateWorkflowEntityRelationMetric((WorkflowEntityRelationshipDetails) workflowSubmissionMetric,
                                                              requestTime));
      }
      else if (workflowSubmissionMetric instanceof ScheduleStatusMetric) {
        metricGroups.add(generateWorkflowStatusMetric((ScheduleStatusMetric) workflowSubmissionMetric));
      }
    }
    if (!metricGroups.isEmpty()) {
      try {
        targetModelServiceClient.saveMetricGroups(metricGroups);
      } catch (ServiceException e) {
        String errorMessage = String.format("Error code:%s Message: Error while posting capability metric for submission ID %s",
                                            e.getExceptionCode(), submissionId);
        LOG.error(errorMessage, e);
        throw new ServiceException(e.getExceptionCode(), errorMessage, e);
      }
    }
    LOG.info(String.format("Posted Capability, Entity Relationship & Workflow Status metric for the entity - [meid: %s]",
                           submissionId));
  }

  /**
   * Builds the capability rows for a submission. With no caller service name there is one row,
   * with the orchestration service ENABLED. With a caller name, the orchestration row is DISABLED
   * and a second row enables the caller. For caller svcA that second row has data source svcA and
   * type "SERVICE: svcA". Both maps insert keys in the same order, so the column list taken from
   * the first map fits both rows.
   */
  private MetricGroup generateCapabilityMetric(CapabilityMetricDetails capabilityMetricDetails, Date collectionTimeUTC) {
    boolean isInternal = StringUtils.isNotBlank(capabilityMetricDetails.getCallerServiceName());
    List<List<Object>> metricColumnValues = new ArrayList<List<Object>>();
    Map<String, Object> metricMap = new LinkedHashMap<String, Object>();
    metricMap.put(TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.dataSource.name(),
                  "Orchestration Service");
    metricMap.put(TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.type.name(),
                  "SERVICE: Orchestration Service");
    metricMap.put(TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.name.name(),
                  isInternal ? "DISABLED" : "ENABLED");
    metricMap.put(TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.priority.name(),
                  0);
    metricMap.put(TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.capabilityCollectionTsUtc.name(), collectionTimeUTC);

    // LinkedHashMap keeps insertion order, so values() lines up with the keySet() used as column
    // names below.
    metricColumnValues.add(new LinkedList<Object>(metricMap.values()));

    if (isInternal) {
      Map<String, Object> metricMap2 = new LinkedHashMap<String, Object>();
      metricMap2.put(TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.dataSource.name(),
                     capabilityMetricDetails.getCallerServiceName());
      metricMap2.put(TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.type.name(),
                     "SERVICE: " + capabilityMetricDetails.getCallerServiceName());
      metricMap2.put(TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.name.name(),
                     "ENABLED");
      metricMap2.put(TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.priority.name(),
                     0);
      metricMap2.put(TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.capabilityCollectionTsUtc.name(),
                     collectionTimeUTC);

      metricColumnValues.add(new LinkedList<Object>(metricMap2.values()));
    }

    // The collection time is the request time passed in, and the group is attached to the
    // submission entity.
    return new MetricGroup(capabilityMetricDetails.getWorkflowSubmissionId(),
                           "omc_workflow_submission",
                           "OmcEntityCapabilities",
                           collectionTimeUTC, new LinkedList<String>(metricMap.keySet()),
                           metricColumnValues);
  }


    /**
     * Method to post entity capability metric to target model
     * @param entityId Entity Id (meid)
     * @param entityType entity Type (metadata)
     * @param isEnableCosSvc true: Enable Orchestration service, false: disable
     * @throws ServiceException
     */
    public void postEntityCapabilityMetric(String entityId, String entityType, boolean isEnableCosSvc, Date metricCreationTime) throws ServiceException {
        // A null id or type throws NullPointerException from Objects.requireNonNull; only an empty
        // string reaches the INVALID_ARGUMENT ServiceException. The group is then saved through
        // the metric-group writer, not the direct client.
        if (Objects.requireNonNull(entityId).isEmpty()) {
            LOG.error("Entity ID cannot be null/empty");
            throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT, "Entity ID cannot be null/empty");
        }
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

    /**
     * Single-row capability group for any entity; the name column carries ENABLED or DISABLED. Its
     * data source "Orchestration Target Entity" and type "SERVICE: Orchestration Service" are the
     * values getEntityCosCapability filters on when reading capabilities back.
     */
    private MetricGroup generateEntityCapabilityMetric(String entityId, String entityType, boolean isEnableCosSvc, Date collectionTimeUTC){
        List<List<Object>> metricColumnValues = new ArrayList<>();
        Map<String, Object> metricMap = new LinkedHashMap<>();
        metricMap.put(METRIC_COLS_OMC_ENTITY_CAPABILITIES.dataSource.name(), "Orchestration Target Entity");
        metricMap.put(METRIC_COLS_OMC_ENTITY_CAPABILITIES.type.name(), "SERVICE: Orchestration Service");
        metricMap.put(METRIC_COLS_OMC_ENTITY_CAPABILITIES.name.name(), isEnableCosSvc? "ENABLED": "DISABLED");
        metricMap.put(METRIC_COLS_OMC_ENTITY_CAPABILITIES.priority.name(), 0);
        metricMap.put(METRIC_COLS_OMC_ENTITY_CAPABILITIES.capabilityCollectionTsUtc.name(), collectionTimeUTC);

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

        // One row per entity: id, name, type and parent id, with a null parent id when the entity
        // has no parent. Column names are copied from the first row's map, so an empty entity list
        // yields a group with no columns and no rows. A null request time falls back to the
        // current UTC time.
        final List<List<Object>> metricColumnValues = new ArrayList<>();
        List<String> metricColumnNames = new ArrayList<>();

        for(Entity entity : workflowEntityRelationshipDetails.getEntities()){
            final Map<String, Object> metricMap = new LinkedHashMap<>();
            metricMap.put(METRIC_COLS_WORKFLOW_ENTITIES.entityId.name(), entity.getEntityId());
            metricMap.put(METRIC_COLS_WORKFLOW_ENTITIES.entityName.name(), entity.getEntityName());
            metricMap.put(METRIC_COLS_WORKFLOW_ENTITIES.entityType.name(), entity.getEntityType());
            String parentEntityId = entity.getParentEntity() == null ? null : entity.getParentEntity().getEntityId();
            metricMap.put(METRIC_COLS_WORKFLOW_ENTITIES.parentEntityId.name(), parentEntityId);

            metricColumnValues.add(new LinkedList<>(metricMap.values()));
            // Every map adds the same keys in the same order, so names taken once match all rows.
            if(metricColumnNames.isEmpty())
                metricColumnNames.addAll(metricMap.keySet());
        }

        return new MetricGroup(workflowEntityRelationshipDetails.getWorkflowSubmissionId(),
                "omc_workflow_submission",
                "omc_COS_WorkflowEntities",
                requestTime == null ? DateUtils.getCurrentTimeUTC() : requestTime,
                metricColumnNames, metricColumnValues);
    }

    /**
      * Generates the workflow status MetricGroup object in Target Model (TM)
      * @param statusMessage Status of the workflow.
     */
    public MetricGroup generateWorkflowStatusMetric (final ScheduleStatusMetric statusMessage) throws ServiceException {

        // One-row group holding the status value, its description, and the previous and next
        // schedule times. The collection time comes from the message, not from the clock.
        final Map<String, Object> metricMap = new LinkedHashMap<>();
        metricMap.put(METRIC_COLS_WORKFLOW_STATUS.status.name(), statusMessage.getStatus().getValue());
        metricMap.put(METRIC_COLS_WORKFLOW_STATUS.statusDescription.name(), statusMessage.getStatus().getDescription());
        metricMap.put(METRIC_COLS_WORKFLOW_STATUS.previousScheduleTime.name(), statusMessage.getPreviousScheduleTime());
        metricMap.put(METRIC_COLS_WORKFLOW_STATUS.nextScheduleTime.name(), statusMessage.getNextScheduleTime());

        final List<List<Object>> metricColumnValues = new ArrayList<>();
        metricColumnValues.add(new LinkedList<>(metricMap.values()));

        return new MetricGroup(statusMessage.getSubmissionID(),
                "omc_workflow_submission",
                "COS_WorkflowStatus",
                statusMessage.getCollectionTime(),
                new LinkedList<>(metricMap.keySet()), metricColumnValues);
    }

    /**
      * Post workflow status to Target Model (TM)
      * @param statusMessage Status of the workflow.
     */
    public void postWorkflowStatus(final ScheduleStatusMetric statusMessage) throws ServiceException {
        // Goes through the metric-group writer. Failures keep their error code, and the message
        // names the status and the submission.
        final MetricGroup metricGroup = generateWorkflowStatusMetric(statusMessage);

        try{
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
        // Builds the same group as postWorkflowStatus, but writes it straight through the target
        // model client instead of the metric-group writer.
        final MetricGroup metricGroup = generateWorkflowStatusMetric(statusMessage);

        try{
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

        // One row describing an execution's status: the status column holds the numeric code and
        // the description column holds the status object itself. The error code column is always
        // null, and the error message comes from the message. The collection time is the execution
        // context's request time.
        final Map<String, Object> metricMap = new LinkedHashMap<>();
        ExecutionContext executionContext = workflowStatusMessage.getExecutionContext();
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.workflowExecutionId.name(), executionContext.getWorkflowExecutionId());
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.status.name(), workflowStatusMessage.getStatus().getCode());
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.statusDescription.name(), workflowStatusMessage.getStatus());
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.scheduledRunTime.name(), executionContext.getWorkflowExpectedExecutionTime());
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.creationTime.name(), workflowStatusMessage.getCreationTimeUTC());
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.logInfo.name(), workflowStatusMessage.getLogInfo());
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.errorCode.name(), null);
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.errorMessage.name(), workflowStatusMessage.getErrorMessage());
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.referencedWorkflowName.name(), executionContext.getWorkflowReferenceName());
        metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION.referencedWorkflowVersion.name(), executionContext.getWorkflowReferenceVersion());

        final List<List<Object>> metricColumnValues = new ArrayList<>();
        metricColumnValues.add(new LinkedList<>(metricMap.values()));

        final MetricGroup metricGroup = new MetricGroup(executionContext.getWorkflowSubmissionId(),
                "omc_workflow_submission",
                "COS_WorkflowExecutionStatus",
                workflowStatusMessage.getExecutionContext().getRequestTime(),
                new LinkedList<>(metricMap.keySet()), metricColumnValues);

        try{
            // A failure is logged and rethrown with the original code, the execution id and the
            // submission id.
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
        // Thread status row in which the group entity and both error columns are always null. The
        // collection time is the execution context's request time.
        final Map<String, Object> metricMap = new LinkedHashMap<>();
        ExecutionContext executionContext = threadStatusMessage.getExecutionContext();
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.workflowExecutionId.name(), executionContext.getWorkflowExecutionId());
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.threadId.name(), threadStatusMessage.getThreadId());
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.status.name(), threadStatusMessage.getStatus().getCode());
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.statusDescription.name(), threadStatusMessage.getStatus());
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.scheduledRunTime.name(), executionContext.getWorkflowExpectedExecutionTime());
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.creationTime.name(), threadStatusMessage.getCreationTimeUTC());
        metricMap.put(METRIC_COLS_WORKFLOW_THREADS.logInfo.name(), threadStatusMessage.getLogInfo());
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

        // Builds one metric group per entity id and saves them all in one saveMetricGroups call. A
        // null entity id list throws NullPointerException; an empty one sends an empty list.
        LOG.debug("Attempting to save action context in metric group omc_COS_WorkflowActionMapping for submission id : {} and execution id : {}",
                workflowActionContextMessage.getWorkflowSubmissionId(),
                workflowActionContextMessage.getExecutionId());

        List<MetricGroup> metricGroups = new ArrayList<>();
        for(int count=0; count<workflowActionContextMessage.getEntityIds().size(); count++) {
            String entityId = workflowActionContextMessage.getEntityIds().get(count);
            final Map<String, Object> metricMap = new LinkedHashMap<>();
            metricMap.put(METRIC_COLS_WORKFLOW_ACTION_MAPPING.workflowExecutionId.name(), workflowActionContextMessage.getExecutionId());
            metricMap.put(METRIC_COLS_WORKFLOW_ACTION_MAPPING.actionMappingId.name(), workflowActionContextMessage.getActionMappingId());
            metricMap.put(METRIC_COLS_WORKFLOW_ACTION_MAPPING.entityId.name(), entityId);
            metricMap.put(METRIC_COLS_WORKFLOW_ACTION_MAPPING.startTime.name(), workflowActionContextMessage.getStartTime());

            final List<List<Object>> metricColumnValues = new ArrayList<>();
            metricColumnValues.add(new LinkedList<>(metricMap.values()));

            //adding each entityId with an incremented step value
            Date collectionTime = DateUtils.addTime(workflowActionContextMessage.getStartTime(), Calendar.MILLISECOND, count);

            // With three entity ids starting at time T, the groups get collection times T, T+1 ms
            // and T+2 ms, so no two share a timestamp.
            final MetricGroup metricGroup = new MetricGroup(workflowActionContextMessage.getWorkflowSubmissionId(),
                    "omc_workflow_submission",
                    "omc_COS_WorkflowActionMapping",
                    collectionTime,
                    new LinkedList<>(metricMap.keySet()), metricColumnValues);

            metricGroups.add(metricGroup);
        }
        try{
            // Unlike the other posting methods, a failure here is logged and the original
            // exception is rethrown unchanged.
            targetModelMetricGroupWriter.saveMetricGroups(metricGroups);
        }catch (ServiceException e){
            final String errorMessage = String.format("Message: Error while posting action details %s for [executionId=%s, submissionId=%s]",
                    e.getExceptionCode(), workflowActionContextMessage.getExecutionId(), workflowActionContextMessage.getWorkflowSubmissionId());
            LOG.error(errorMessage);
            throw e;
        }
    }

	/**
	 * Builds one COS_WorkflowStepStatus row from a step event and saves it through the
	 * metric-group writer. Entity columns are null when the step has no entity, and group entity
	 * columns come from that entity's parent. Long text columns pass through trimToMaxSize, which
	 * cuts them to 3999 characters. The row is attached to the submission entity, with the step
	 * context's request time as collection time.
	 */
	public void postStepStatus(StepStatusMessage stepStatusMessage)
			throws ServiceException
	{
		Map<String, Object> metricMap = new LinkedHashMap<>();
		StepContext stepContext = stepStatusMessage.getStepContext();
		Entity entity = stepContext.getEntity();
		// The parent is read only when an entity exists; it fills the group entity columns further
		// down.
		Entity parentEntity = entity != null ? entity.getParentEntity() : null;

		// Keys are inserted in column order. Re-putting a key keeps its first position, so both
		// branches below put the same four keys in the same order to keep the column list stable.
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.workflowExecutionId.name(), stepContext.getWorkflowExecutionId());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.threadId.name(), stepContext.getThreadId());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepId.name(), stepContext.getStepId());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepType.name(), stepContext.getStepType());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.status.name(), stepStatusMessage.getStatus().getCode());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.statusDescription.name(), stepStatusMessage.getStatus());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.microStatus.name(), stepStatusMessage.getMicroStatus().getCode());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.microStatusDescription.name(), stepStatusMessage.getMicroStatus());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.microStatusDetails.name(), stepStatusMessage.getMicroStatusDetails());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.runsOnEntityId.name(),
				entity != null ? entity.getEntityId() : null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.runsOnEntity.name(), entity != null
				? entity.toString() : null);

		// With a result, the primary output, result info, error info and log reference are all
		// filled. Without one, only the error info is serialized and the other three are null.
		StepExecutionResult stepExecutionResult = stepStatusMessage.getStepResult();
		if (stepExecutionResult != null) {
			// The primary output is cut to 3999 characters with no marker added; the truncation
			// flags stored in result info come from the step result itself.
			metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepResult.name(), trimToMaxSize(
					stepExecutionResult.getPrimaryOutput(),
					METRIC_COLS_WORKFLOW_STEPS.stepResult.name()));
			// The result info bundles the result code, both truncation flags, the extra data with
			// its content type, and the failure flag; the last argument is always null. It is
			// serialized to JSON and then trimmed, so a long value can end part-way through the
			// JSON text.
			StepExecutionResultInfo resultInfoObj = new StepExecutionResultInfo(stepExecutionResult.getResultCode(),
					stepExecutionResult.isPrimaryOutputTruncated(),
					stepExecutionResult.getExtraData(),
					stepExecutionResult.isExtraDataTruncated(),
					stepExecutionResult.getExtraDataContentType(),
					stepExecutionResult.isFailure(),
					null);
			try {
				metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepResultInfo.name(), trimToMaxSize(
						MAPPER.writeValueAsString(resultInfoObj),
						METRIC_COLS_WORKFLOW_STEPS.stepResultInfo.name()));
			}
			catch (IOException exc) {
				throw new ServiceException(
						"Unable to serialize resultInfo of a step to the step status raw metric",
						exc);
			}
			try {
				// Jackson writes a null error as the text "null", so this column is filled even
				// when the step reported no error.
				metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepErrorInfo.name(), trimToMaxSize(
						MAPPER.writeValueAsString(stepStatusMessage.getStepError()),
						METRIC_COLS_WORKFLOW_STEPS.stepErrorInfo.name()));
			}
			catch (IOException e) {
				throw new ServiceException("Unable to serialize errorInfo of a step to the step status raw metric", e);
			}
			// Requires the result to be a StepExecutionResultImpl; any other implementation fails
			// here with ClassCastException.
			metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepLogRef.name(), trimToMaxSize(
					((StepExecutionResultImpl) stepExecutionResult).getResultHDFSLocation(),
					METRIC_COLS_WORKFLOW_STEPS.stepLogRef.name()));
		}
		else {
			// Explicit nulls keep these columns in the list even without a result.
			metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepResult.name(), null);
			metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepResultInfo.name(), null);
			try {
				metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepErrorInfo.name(), trimToMaxSize(
						MAPPER.writeValueAsString(stepStatusMessage.getStepError()),
						METRIC_COLS_WORKFLOW_STEPS.stepErrorInfo.name()));
			}
			catch (IOException e) {
				throw new ServiceException("Unable to serialize errorInfo of a step to the step status raw metric", e);
			}
			metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepLogRef.name(), null);
		}

		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.scheduledRunTime.name(),
				stepContext.getWorkflowExpectedExecutionTime());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.logInfo.name(), trimToMaxSize(
				stepStatusMessage.getLogInfo(),
				METRIC_COLS_WORKFLOW_STEPS.logInfo.name()));
		// Stored as the text "true" or "false".
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.uploadToLA.name(),
				String.valueOf(stepStatusMessage.getStepContext().isUploadToLA()));
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.groupEntityId.name(),
				parentEntity != null ? parentEntity.getEntityId() : null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.groupEntity.name(), parentEntity != null ? parentEntity.toString()
				: null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.creationTime.name(), stepStatusMessage.getCreationTimeUTC());

		// Both columns are always null.
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.errorCode.name(), null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS.stepResultType.name(), null);

		List<List<Object>> metricColumnValues = new ArrayList<>();
		metricColumnValues.add(new LinkedList(metricMap.values()));
		// The guard avoids building the argument array when debug logging is off.
		if (LOG.isDebugEnabled()) {
			LOG.debug(
					"Buffering the following metrics for posting to TM with collection time = {}: {}",
					stepStatusMessage.getStepContext().getRequestTime().toGMTString(),
					metricColumnValues.toArray());
		}

		// Attached to the submission entity, not to the entity the step ran on.
		MetricGroup metricGroup = new MetricGroup(
				stepContext.getWorkflowSubmissionId(),
				"omc_workflow_submission",
				"COS_WorkflowStepStatus",
				stepStatusMessage.getStepContext().getRequestTime(),
				new LinkedList<String>(metricMap.keySet()), metricColumnValues);

		try {
			targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
		}
		catch (ServiceException e) {
			String errorMessage = String.format("Error code:%s Message: Error while posting step status %s for "
							+ "[stepId=%s, threadId=%s, executionId=%s, submissionId=%s]",
					e.getExceptionCode(),
					stepStatusMessage.getStatus(),
					stepStatusMessage.getStepContext().getStepId(),
					stepStatusMessage.getStepContext().getThreadId(),
					stepStatusMessage.getStepContext().getWorkflowExecutionId(),
					metricGroup.getMeId());
			LOG.error(errorMessage);

			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
	}

	/**
	 * Per-stage variant of postStepStatus, written to omc_COS_WorkflowStepWorkerStatusMetric.
	 * Events whose step context has a null, empty or whitespace-only stage are dropped without
	 * error. Besides the step columns it adds the worker id, the stage, the retry count, an
	 * always-empty stepContext column, and a combined key built from the two status codes.
	 */
	public void postStepWorkerStatus(StepStatusMessage stepStatusMessage)
			throws ServiceException
	{
		StepContext stepContext = stepStatusMessage.getStepContext();
		String stage = stepContext.getStage();

		if (StringUtils.isBlank(stage)) {//to exclude saving of non-stage status
			return;
		}
		Map<String, Object> metricMap = new LinkedHashMap<>();
		Entity entity = stepContext.getEntity();
		Entity parentEntity = entity != null ? entity.getParentEntity() : null;

		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.workflowExecutionId.name(),
				stepContext.getWorkflowExecutionId());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.threadId.name(),
				stepContext.getThreadId());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.stepId.name(), stepContext.getStepId());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.stepType.name(),
				stepContext.getStepType());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.status.name(),
				stepStatusMessage.getStatus().getCode());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.statusDescription.name(),
				stepStatusMessage.getStatus());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.microStatus.name(),
				stepStatusMessage.getMicroStatus().getCode());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.microStatusDescription.name(),
				stepStatusMessage.getMicroStatus());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.microStatusDetails.name(),
				stepStatusMessage.getMicroStatusDetails());
		// The combined key is "<status code>:<micro-status code>", for example 3:7 for codes 3 and
		// 7.
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.combinedKeyColumn.name(),
				stepStatusMessage.getStatus().getCode() + ":" + stepStatusMessage.getMicroStatus().getCode());

		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.runsOnEntityId.name(),
				entity != null ? entity.getEntityId() : null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.runsOnEntity.name(),
				entity != null ? entity.toString() : null);

		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.stepWorkerId.name(),
				stepContext.getStepWorkerId());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.stage.name(), stepContext.getStage());
		// Retry count as reported by the step context.
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.retryNumber.name(),
				stepContext.getRetryCount());
		metricMap.put(TargetModelConstants.METRIC_COLS_WORKFLOW_STEP_WORKERS.stepContext.name(), "");

		StepExecutionResult stepExecutionResult = stepStatusMessage.getStepResult();
		// Same result handling as postStepStatus: error info is serialized in both branches, and
		// the log reference again requires a StepExecutionResultImpl.
		if (stepExecutionResult != null) {
			metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepResult.name(),
					trimToMaxSize(
							stepExecutionResult.getPrimaryOutput(),
							METRIC_COLS_WORKFLOW_STEP_WORKERS.stepResult.name()));
			StepExecutionResultInfo resultInfoObj = new StepExecutionResultInfo(
					stepExecutionResult.getResultCode(),
					stepExecutionResult.isPrimaryOutputTruncated(),
					stepExecutionResult.getExtraData(),
					stepExecutionResult.isExtraDataTruncated(),
					stepExecutionResult.getExtraDataContentType(),
					stepExecutionResult.isFailure(),
					null);
			try {
				metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepResultInfo.name(), trimToMaxSize(
						MAPPER.writeValueAsString(resultInfoObj),
						METRIC_COLS_WORKFLOW_STEP_WORKERS.stepResultInfo.name()));
			}
			catch (IOException exc) {
				throw new ServiceException(
						"Unable to serialize resultInfo of a step to the step status raw metric", exc);
			}
			try {
				metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepErrorInfo.name(), trimToMaxSize(
						MAPPER.writeValueAsString(stepStatusMessage.getStepError()),
						METRIC_COLS_WORKFLOW_STEP_WORKERS.stepErrorInfo.name()));
			}
			catch (IOException e) {
				throw new ServiceException("Unable to serialize errorInfo of a step to the step status raw metric", e);
			}
			metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepLogRef.name(), trimToMaxSize(
					((StepExecutionResultImpl) stepExecutionResult).getResultHDFSLocation(),
					METRIC_COLS_WORKFLOW_STEP_WORKERS.stepLogRef.name()));
		}
		else {
			metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepResult.name(), null);
			metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepResultInfo.name(), null);
			try {
				metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepErrorInfo.name(), trimToMaxSize(
						MAPPER.writeValueAsString(stepStatusMessage.getStepError()),
						METRIC_COLS_WORKFLOW_STEP_WORKERS.stepErrorInfo.name()));
			}
			catch (IOException e) {
				throw new ServiceException("Unable to serialize errorInfo of a step to the step status raw metric", e);
			}
			metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepLogRef.name(), null);
		}

		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.scheduledRunTime.name(),
				stepContext.getWorkflowExpectedExecutionTime());
		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.logInfo.name(), trimToMaxSize(
				stepStatusMessage.getLogInfo(), METRIC_COLS_WORKFLOW_STEP_WORKERS.logInfo.name()));
		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.uploadToLA.name(),
				String.valueOf(stepStatusMessage.getStepContext().isUploadToLA()));
		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.groupEntityId.name(),
				parentEntity != null ? parentEntity.getEntityId() : null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.groupEntity.name(), parentEntity != null ? parentEntity.toString()
				: null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.creationTime.name(), stepStatusMessage.getCreationTimeUTC());

		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.errorCode.name(), null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEP_WORKERS.stepResultType.name(), null);

		List<List<Object>> metricColumnValues = new ArrayList<>();
		metricColumnValues.add(new LinkedList(metricMap.values()));
		if (LOG.isDebugEnabled()) {
			LOG.debug("Buffering the following metrics for posting to TM with collection time = {}: {}",
					stepStatusMessage.getStepContext().getRequestTime().toGMTString(),
					metricColumnValues.toArray());
		}
		// The collection time is the step context's request time, as in postStepStatus.
		Date collectionTime = stepStatusMessage.getStepContext().getRequestTime();
		MetricGroup metricGroup = new MetricGroup(
				stepContext.getWorkflowSubmissionId(),
				"omc_workflow_submission",
				"omc_COS_WorkflowStepWorkerStatusMetric",
				collectionTime,
				new LinkedList<String>(metricMap.keySet()), metricColumnValues);

		try {
			targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
		}
		catch (ServiceException e) {
			String errorMessage = String.format("Error code:%s Message: Error while posting step status %s for "
							+ "[stepId=%s, threadId=%s, executionId=%s, submissionId=%s]",
					e.getExceptionCode(),
					stepStatusMessage.getStatus(),
					stepStatusMessage.getStepContext().getStepId(),
					stepStatusMessage.getStepContext().getThreadId(),
					stepStatusMessage.getStepContext().getWorkflowExecutionId(),
					metricGroup.getMeId());
			LOG.error(errorMessage);

			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
	}

	/**
	 * Post thread status summary.
	 *
	 * @param threadStatusMessage
	 * 		the thread status message
	 * @param elapsedTimeInMillis
	 * 		the elapsed time in millis
	 * @throws ServiceException
	 * 		the cOS exception
	 */
	public Long postThreadStatusSummary(ThreadStatusMessage threadStatusMessage, long elapsedTimeInMillis)
			throws ServiceException
	{
		// Writes one COS_WorkflowThreadStatusSummary row with the elapsed time supplied by the
		// caller, and returns that time unchanged after a successful save. Log info is trimmed to
		// 3999 characters; group entity and error columns are null.
		ExecutionContext executionContext = threadStatusMessage.getExecutionContext();
		Map<String, Object> metricMap = new LinkedHashMap<>();
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.workflowExecutionId.name(),
				executionContext.getWorkflowExecutionId());
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.threadId.name(), threadStatusMessage.getThreadId());
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.status.name(),
				threadStatusMessage.getStatus().getCode());
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.statusDescription.name(), threadStatusMessage.getStatus());
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.elapsedTimeInMillis.name(), elapsedTimeInMillis);
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.logInfo.name(), trimToMaxSize(
				threadStatusMessage.getLogInfo(),
				METRIC_COLS_WORKFLOW_THREADS_SUMMARY.logInfo.name()));
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.creationTime.name(),
				threadStatusMessage.getCreationTimeUTC());

		//Set the group entity to be null explicitly.
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.groupEntityId.name(), null);
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.groupEntity.name(), null);
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.errorCode.name(), null);
		metricMap.put(METRIC_COLS_WORKFLOW_THREADS_SUMMARY.errorMessage.name(), null);

		List<List<Object>> metricColumnValues = new ArrayList<>();
		metricColumnValues.add(new LinkedList(metricMap.values()));
		MetricGroup metricGroup = new MetricGroup(
				executionContext.getWorkflowSubmissionId(),
				"omc_workflow_submission",
				"COS_WorkflowThreadStatusSummary",
				executionContext.getRequestTime(),
				new LinkedList<String>(metricMap.keySet()), metricColumnValues);

		try {
			targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
		}
		catch (ServiceException e) {
			String errorMessage = String.format("Error code:%s Message: Error while posting thread summary for "
							+ "[threadId=%s, executionId=%s, submissionId=%s]",
					e.getExceptionCode(),
					threadStatusMessage.getThreadId(),
					threadStatusMessage.getExecutionContext().getWorkflowExecutionId(),
					threadStatusMessage.getExecutionContext().getWorkflowSubmissionId());
			LOG.error(errorMessage);

			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
		return elapsedTimeInMillis;
	}

	public void postWorkflowCurrentExecutionStatus(WorkflowStatusMessage workflowStatusMessage) throws ServiceException {
		// Submitted and aborted statuses are not saved
		if (!((workflowStatusMessage.getStatus().getCode() == WorkflowExecutionStatus.SUBMITTED.getCode())
				|| (workflowStatusMessage.getStatus().getCode() == WorkflowExecutionStatus.ABORTED.getCode()))) {
			// Only the execution id, status code, status, scheduled run time and creation time are
			// stored. The collection time is the execution request time.
			Map<String, Object> metricMap = new LinkedHashMap<>();

			ExecutionContext executionContext = workflowStatusMessage.getExecutionContext();
			metricMap.put(METRIC_COLS_WORKFLOW_CURRENT_EXECUTION_STATUS.workflowExecutionId.name(),
					executionContext.getWorkflowExecutionId());
			metricMap.put(METRIC_COLS_WORKFLOW_CURRENT_EXECUTION_STATUS.status.name(),
					workflowStatusMessage.getStatus().getCode());
			metricMap.put(METRIC_COLS_WORKFLOW_CURRENT_EXECUTION_STATUS.statusDescription.name(), workflowStatusMessage.getStatus());
			metricMap.put(METRIC_COLS_WORKFLOW_CURRENT_EXECUTION_STATUS.scheduledRunTime.name(),
					executionContext.getWorkflowExpectedExecutionTime());
			metricMap.put(METRIC_COLS_WORKFLOW_CURRENT_EXECUTION_STATUS.creationTime.name(),
					workflowStatusMessage.getCreationTimeUTC());

			List<List<Object>> metricColumnValues = new ArrayList<>();
			metricColumnValues.add(new LinkedList<>(metricMap.values()));

			MetricGroup metricGroup = new MetricGroup(executionContext.getWorkflowSubmissionId(), "omc_workflow_submission",
					"omc_COS_WorkflowCurrentExecutionStatus",
					workflowStatusMessage.getExecutionContext().getRequestTime(), new LinkedList<>(metricMap.keySet()),
					metricColumnValues);

			try {
				targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
			}
			catch (ServiceException e) {
				String errorMessage = String.format(
						"Error code:%s Message: Error while posting workflow current execution status %s for [executionId=%s, submissionId=%s]",
						e.getExceptionCode(), workflowStatusMessage.getStatus(),
						workflowStatusMessage.getExecutionContext().getWorkflowExecutionId(), metricGroup.getMeId());
				LOG.error(errorMessage);
				throw new ServiceException(e.getExceptionCode(), errorMessage, e);
			}
		}
	}

	/**
	 * Fetches a submission's status messages, narrowed to one execution when an execution id is
	 * given, and sorts them. It returns at most two: the earliest by isEarlier, then the latest.
	 * When both picks are the same object it returns one message, and no messages give an empty
	 * list. The tenantId parameter shadows the field and is the value the query uses.
	 */
	public List<WorkflowStatusMessage> queryWorkflowStartEndStatusMessages(String workflowSubmissionId, String workflowExecutionId, String userId, String tenantId, String sortBy,
			String sortDirection) throws ServiceException {
		WorkflowExecutionQueryHelper workflowExecutionQueryHelper = WorkflowExecutionQueryHelper.getInstance();
		List<WorkflowStatusMessage> workflowStatusMessages = workflowExecutionQueryHelper
				.queryWorkflowStatusMessages(odsQueryServiceClient, workflowSubmissionId, workflowExecutionId, null, userId, tenantId, sortBy, sortDirection);
		// Sort executions
		TargetModelSorter.sortExecs(workflowStatusMessages);
		WorkflowStatusMessage startStatusMessage = null;
		WorkflowStatusMessage endStatusMessage = null;
		// A message replaces the start pick when isEarlier(message, start) holds and replaces the
		// end pick when isEarlier(end, message) holds.
		for (WorkflowStatusMessage statusMessage: workflowStatusMessages) {
			if ((startStatusMessage == null) || isEarlier(statusMessage, startStatusMessage)) {
				startStatusMessage = statusMessage;
			}
			if ((endStatusMessage == null) || isEarlier(endStatusMessage, statusMessage)) {
				endStatusMessage = statusMessage;
			}
		}
		List<WorkflowStatusMessage> workflowStartEndStatusMessages = new ArrayList<WorkflowStatusMessage>();
		// The start pick is null only when no messages came back, and then the end pick is null
		// too.
		if (startStatusMessage != null) {
			workflowStartEndStatusMessages.add(startStatusMessage);
			// Reference comparison, so a single message serving as both start and end is returned
			// once.
			if (endStatusMessage != startStatusMessage) {
				workflowStartEndStatusMessages.add(endStatusMessage);
			}
		}
		return workflowStartEndStatusMessages;
	}

	/**
	 * True when current has a lower status code, or, whatever the codes, when current's request
	 * time is before other's. Codes 1 and 3 make the first earlier; with equal codes the request
	 * times decide.
	 */
	private boolean isEarlier(WorkflowStatusMessage current, WorkflowStatusMessage other) {
		return (current.getStatus().getCode().intValue() < other.getStatus().getCode().intValue()) ||
				(current.getExecutionContext().getRequestTime().before(other.getExecutionContext().getRequestTime()));
	}

	/**
	 * Returns the status messages of every execution of a submission in the order the query helper
	 * gives; no sorting is done here.
	 */
	public List<WorkflowStatusMessage> queryWorkflowExecStatusMessages(String workflowSubmissionId, String userId, String tenantId, String sortBy, String sortDirection)
			throws ServiceException {

		WorkflowExecutionQueryHelper workflowExecutionQueryHelper = WorkflowExecutionQueryHelper.getInstance();
		return workflowExecutionQueryHelper.queryWorkflowStatusMessages(odsQueryServiceClient, workflowSubmissionId, null, null,
				userId, tenantId, sortBy, sortDirection);
	}

	/**
	 * Writes one COS_WorkflowExecutionStatusSummary row. It holds the elapsed time and the
	 * successful and failed step counts supplied by the caller, plus the execution's referenced
	 * workflow name and version. Returns the elapsed time unchanged after a successful save.
	 */
	public Long postWorkflowExecutionStatusSummary(WorkflowStatusMessage workflowStatusMessage, long elapsedTimeInMillis,
			int successfulStepCount, int failureStepCount) throws ServiceException {
		final ExecutionContext executionContext = workflowStatusMessage.getExecutionContext();

		Map<String, Object> metricMap = new LinkedHashMap<>();
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.workflowExecutionId.name(), executionContext.getWorkflowExecutionId());
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.status.name(), workflowStatusMessage.getStatus().getCode());
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.statusDescription.name(), workflowStatusMessage.getStatus());
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.elapsedTimeInMillis.name(), elapsedTimeInMillis);

		// save the steps count in workflow execution status summary
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.successfulStepsCount.name(), successfulStepCount);
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.failedStepsCount.name(), failureStepCount);

		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.logInfo.name(),
			trimToMaxSize(workflowStatusMessage.getLogInfo(), METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.logInfo.name()));

		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.creationTime.name(), workflowStatusMessage.getCreationTimeUTC());
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.errorCode.name(), null);
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.errorMessage.name(), workflowStatusMessage.getErrorMessage());
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.referencedWorkflowName.name(), executionContext.getWorkflowReferenceName());
		metricMap.put(METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY.referencedWorkflowVersion.name(),
				executionContext.getWorkflowReferenceVersion());

		List<List<Object>> metricColumnValues = new ArrayList<>();
		metricColumnValues.add(new LinkedList<>(metricMap.values()));

		MetricGroup metricGroup = new MetricGroup(executionContext.getWorkflowSubmissionId(), "omc_workflow_submission",
				"COS_WorkflowExecutionStatusSummary",
				executionContext.getRequestTime(), new LinkedList<>(metricMap.keySet()),
				metricColumnValues);

		try {
			targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
		}
		catch (ServiceException e) {
			String errorMessage = String.format("Error code:%s Message: Error while posting workflow summary for [executionId=%s, submissionId=%s]",
					e.getExceptionCode(), workflowStatusMessage.getExecutionContext().getWorkflowExecutionId(),
					workflowStatusMessage.getExecutionContext().getWorkflowSubmissionId());
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}

		return elapsedTimeInMillis;
	}

	/**
	 * Summary row for one step in COS_WorkflowStepStatusSummary, attached to the submission
	 * entity. Entity columns are null when the step has no entity, and group columns come from its
	 * parent. Returns the elapsed time it was given.
	 */
	public Long postStepStatusSummary(StepStatusMessage stepStatusMessage, long elapsedTimeInMillis)
			throws ServiceException {
		final StepContext stepContext = stepStatusMessage.getStepContext();

		Map<String, Object> metricMap = new LinkedHashMap<>();

		Entity entity = stepContext.getEntity();
		Entity parentEntity = entity != null ? entity.getParentEntity() : null;

		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.workflowExecutionId.name(), stepContext.getWorkflowExecutionId());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.threadId.name(), stepContext.getThreadId());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.stepId.name(), stepContext.getStepId());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.stepType.name(), stepContext.getStepType());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.status.name(), stepStatusMessage.getStatus().getCode());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.statusDescription.name(), stepStatusMessage.getStatus());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.runsOnEntityId.name(), entity != null ? entity.getEntityId() : null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.runsOnEntity.name(), 		entity != null ? entity.toString() : null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.elapsedTimeInMillis.name(), elapsedTimeInMillis);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.logInfo.name(),
			trimToMaxSize(stepStatusMessage.getLogInfo(), METRIC_COLS_WORKFLOW_STEPS_SUMMARY.logInfo.name()));
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.uploadToLA.name(), String.valueOf(stepStatusMessage.getStepContext().isUploadToLA()));
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.groupEntityId.name(), parentEntity != null ? parentEntity.getEntityId() : null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.groupEntity.name(), parentEntity != null ? parentEntity.toString() : null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.creationTime.name(), stepStatusMessage.getCreationTimeUTC());
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.errorCode.name(), null);
		metricMap.put(METRIC_COLS_WORKFLOW_STEPS_SUMMARY.errorMessage.name(), null);

		List<List<Object>> metricColumnValues = new ArrayList<>();
		metricColumnValues.add(new LinkedList<>(metricMap.values()));

		MetricGroup metricGroup = new MetricGroup(stepContext.getWorkflowSubmissionId(), "omc_workflow_submission",
				"COS_WorkflowStepStatusSummary",
				stepContext.getRequestTime(), new LinkedList<>(metricMap.keySet()),
				metricColumnValues);

		try {
			targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
		}
		catch (ServiceException e) {
			String errorMessage = String.format("Error code:%s Message: Error while posting step summary for [stepId=%s, threadId=%s, executionId=%s, submissionId=%s]",
					e.getExceptionCode(), stepStatusMessage.getStepContext().getStepId(),
					stepStatusMessage.getStepContext().getThreadId(), stepStatusMessage.getStepContext().getWorkflowExecutionId(),
					stepStatusMessage.getStepContext().getWorkflowSubmissionId());
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}

		return elapsedTimeInMillis;
	}

	/**
	 * This method is used to post the step summary metric to the base entity.
	 */
	public long postBaseEntitySummaryMetric(StepStatusMessage stepStatusMessage, long elapsedTimeInMillis)
			throws ServiceException {

		// Copies a step summary onto the entity the step ran on, as that entity's
		// OmcWorkflowExecutionStatusSummary, adding the submission id and name. Steps without an
		// entity are skipped and return -1; otherwise the given elapsed time is returned. Fetching
		// the submission name costs one target model lookup per call, and a failed lookup stops
		// the post.
		final StepContext stepContext = stepStatusMessage.getStepContext();

		Map<String, Object> metricMap = new LinkedHashMap<>();

		Entity entity = stepContext.getEntity();
		Entity parentEntity = entity != null ? entity.getParentEntity() : null;
		// Checked before the submission lookup, so steps without an entity make no remote call.
		if (entity == null) {
			return -1;
		}
		Entity workflowSubmissionEntity = getManageableEntityDetailsByID(stepContext.getWorkflowSubmissionId());
		String workflowSubmissionName = workflowSubmissionEntity != null ? workflowSubmissionEntity.getEntityName() : null;

		// Submission id and name come first, followed by the same step columns as
		// postStepStatusSummary under the BE_ column names.
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.submissionEntityId.name(), stepContext.getWorkflowSubmissionId());
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.submissionEntityName.name(), workflowSubmissionName);
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.workflowExecutionId.name(), stepContext.getWorkflowExecutionId());
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.threadId.name(), stepContext.getThreadId());
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.stepId.name(), stepContext.getStepId());
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.stepType.name(), stepContext.getStepType());
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.status.name(), stepStatusMessage.getStatus().getCode());
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.statusDescription.name(), stepStatusMessage.getStatus());
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.elapsedTimeInMillis.name(), elapsedTimeInMillis);
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.logInfo.name(),
			trimToMaxSize(stepStatusMessage.getLogInfo(), BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.logInfo.name()));
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.uploadToLA.name(), String.valueOf(stepStatusMessage.getStepContext().isUploadToLA()));
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.groupEntityId.name(), parentEntity != null ? parentEntity.getEntityId() : null);
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.groupEntity.name(), parentEntity != null ? parentEntity.toString() : null);
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.creationTime.name(), stepStatusMessage.getCreationTimeUTC());
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.errorCode.name(), null);
		metricMap.put(BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.errorMessage.name(), null);

		List<List<Object>> metricColumnValues = new ArrayList<>();
		metricColumnValues.add(new LinkedList<>(metricMap.values()));

		String baseEntityMEID = entity.getEntityId();

		MetricGroup baseEntityMetricGroup;

		// Uses the run-on entity's id and type, so the row is stored on that entity rather than on
		// the submission.
		baseEntityMetricGroup = new MetricGroup(baseEntityMEID, entity.getEntityType(),
				"OmcWorkflowExecutionStatusSummary",
				stepContext.getRequestTime(), new LinkedList<>(metricMap.keySet()),
				metricColumnValues);
		try {
			targetModelMetricGroupWriter.saveMetricGroup(baseEntityMetricGroup);
		}
		catch (ServiceException e) {
			String errorMessage = String.format("Error code:%s Message: Error while posting base entity summary for [stepId=%s, threadId=%s, executionId=%s, submissionId=%s]",
					e.getExceptionCode(), stepStatusMessage.getStepContext().getStepId(),
					stepStatusMessage.getStepContext().getThreadId(),
					stepStatusMessage.getStepContext().getWorkflowExecutionId(),
					stepStatusMessage.getStepContext().getWorkflowSubmissionId());
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}

		return elapsedTimeInMillis;
	}

	/**
	 * Stores one variable-context value as a row keyed by execution id and the MD5 hash of its
	 * context path. The value is split into 4000-character parts, one per value column. Empty or
	 * missing parts are left out, so the row has only as many value columns as the value needs; a
	 * 9000-character value fills three, with 4000, 4000 and 1000 characters. A null value makes
	 * the splitter throw.
	 */
	public void postVariableContextMetrics(WorkflowVariableContextMessage workflowVariableContextMessage)
			throws ServiceException {
		String[] valueArray = getContextValueParts(workflowVariableContextMessage.getContextValue());

		Map<String, Object> metricMap = new LinkedHashMap<>();

		// The hash gives a fixed-length key for paths of any length; the full path is stored
		// beside it.
		String contextPathHash = UUIDGenerator.getMD5String(workflowVariableContextMessage.getContextPath());
		metricMap.put(METRIC_COLS_VARIABLE_CONTEXT.workflowExecutionId.name(), workflowVariableContextMessage.getExecutionId());
		metricMap.put(METRIC_COLS_VARIABLE_CONTEXT.contextPathHash.name(), contextPathHash);
		metricMap.put(METRIC_COLS_VARIABLE_CONTEXT.contextPath.name(), workflowVariableContextMessage.getContextPath());
		// valueArray has one slot per value column, so every index i has a column name.
		for (int i = 0 ; i < VALUE_METRIC_COLS_VARIABLE_CONTEXT.length; i ++) {
			if ((valueArray[i] != null) && (valueArray[i].length() != 0)) {
				metricMap.put(VALUE_METRIC_COLS_VARIABLE_CONTEXT[i], valueArray[i]);
			}
		}

		List<List<Object>> metricColumnValues = new ArrayList<>();
		metricColumnValues.add(new LinkedList<>(metricMap.values()));

		MetricGroup metricGroup = new MetricGroup(workflowVariableContextMessage.getWorkflowSubmissionId(), "omc_workflow_submission",
				"omc_COS_VariableContext", workflowVariableContextMessage.getRequestTime(),
				new LinkedList<>(metricMap.keySet()), metricColumnValues);

		try {
			targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
		}
		catch (ServiceException e) {
			String errorMessage = String.format(
					"Error code:%s Message: Error while posting variable context for [submissionId=%s]",
					e.getExceptionCode(), metricGroup.getEntityId());
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
	}

	/**
	 * Rebuilds the path-to-value map for a submission, narrowed to one execution when an execution
	 * id is given. Rows arrive ordered by collection time, so when a path appears more than once
	 * the newest row overwrites older ones. Rows with three or fewer columns are skipped, and a
	 * row with exactly four yields an empty value.
	 */
	public Map<String, String> getVariableContextMetrics(String submissionId, String executionId) throws ServiceException {
		List<List<String>> queryResult = queryVariableContext(submissionId, executionId);
		LOG.debug("variableContextQueryResult ", new Object[]{queryResult});
		Map<String, String> result = new HashMap<>();
		for (List<String> list: queryResult) {
			// Column 3 is the context path, and columns from 4 on hold the value parts, following
			// the select order in queryVariableContext.
			if ((list != null) && (list.size() > 3)) {
				String contextValue = getConcatenatedValue(list);
				String contextPath = list.get(3);
				result.put(contextPath, contextValue);
			}
		}
		return result;
	}

    /**
     * Joins the value parts from column 4 onward and skips blank ones, whitespace-only parts
     * included. A row of four columns gives "".
     */
    private String getConcatenatedValue(List<String> list){
        StringBuffer result = new StringBuffer("");
        if(list.size() > 3) {
            for (int i = 4; i < list.size(); i++) {
                if (StringUtils.isNotBlank(list.get(i))){
                    result.append(list.get(i));
                }
            }
        }
        return result.toString();
    }

    /**
     * The array is sized to the number of value columns. Parts beyond that are dropped, and unused
     * slots stay null, which postVariableContextMetrics uses to leave those columns out.
     */
    private String[] getContextValueParts(String contextValue) {
        String[] result = new String[TargetModelConstants.VALUE_METRIC_COLS_VARIABLE_CONTEXT.length];
        int i = 0;
        for (String part : Splitter.fixedLength(TargetModelHelper.TARGET_MODEL_STRING_MAX_LENGTH).split(contextValue)) {
            if (i < result.length) {
                result[i++] = part;
            }
        }
        return result;
    }

    /**
     * Parses stored UTC timestamp text in the yyyy-MM-dd'T'HH:mm:ss.SSS'Z' pattern, and null gives
     * null. The argument must be a String, or the cast throws. A new SimpleDateFormat is made per
     * call because instances are not thread-safe. Unparseable text becomes DATA_CONVERSION_ERROR,
     * without the parse cause.
     */
    private Date getDateValue(Object dateObj) throws ServiceException {
        if (dateObj == null) {
            return null;
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(CosConstants.UTC_TIME_ZONE);
            return simpleDateFormat.parse((String) dateObj);
        } catch (ParseException e) {
            throw new ServiceException(ServiceErrorCode.DATA_CONVERSION_ERROR, "Error converting date:" + dateObj);
        }
    }

    /**
     * true restricts the rows to the EMPTY micro-status, and false applies no micro-status filter.
     * The helper receives this instance's tenant id.
     */
    private List<StepExecutionDetails> queryStepStatusDetails(String submissionId, String executionId, String threadId, String stepId, boolean microStatusEmpty)
            throws ServiceException {
        StepExecutionMicroStatus microStatusFilter = microStatusEmpty ? StepExecutionMicroStatus.EMPTY : null;
        if(RequestContext.isMultiStep()){
            StepQueryHelper stepQueryHelper = StepQueryHelper.getInstance();
            return stepQueryHelper.queryStepStatusExecutionDetails(odsQueryServiceClient, submissionId, executionId, threadId, stepId, null,
                    microStatusFilter, null, tenantId);
        }else{
            StepQueryHelper stepQueryHelper = StepQueryHelper.getInstance();
            return stepQueryHelper.queryStepStatusExecutionDetails(odsQueryServiceClient, submissionId, executionId, threadId, stepId,
                    null, microStatusFilter, null, tenantId);
        }
    }

    /**
     * Same micro-status switch as queryStepStatusDetails, narrowed to one worker and stage when
     * those are given.
     */
    private List<StepExecutionDetails> queryStepWorkerStatusDetails(String submissionId, String executionId, String threadId, String stepId,
                                                                    String stepWorkerId, String stage, boolean microStatusEmpty)
            throws ServiceException {
        StepWorkerQueryHelper stepWorkerQueryHelper = StepWorkerQueryHelper.getInstance();
        StepExecutionMicroStatus microStatusFilter = microStatusEmpty ? StepExecutionMicroStatus.EMPTY : null;
        return stepWorkerQueryHelper.queryStepWorkerStatusExecutionDetails(odsQueryServiceClient, submissionId, executionId, threadId, stepId,
                stepWorkerId, stage, null, microStatusFilter, null,tenantId);
    }

    /**
     * Turns each thread status message into a WorkflowExecutionThread whose worker name is the
     * thread id, then orders the list with TargetModelSorter.sortThreads.
     * getWorkflowExecutionThreadDetail takes the last entry of this order as the latest.
     */
    private List<WorkflowExecutionThread> queryThreadStatusMetric(String workflowSubmissionId, String workflowExecutionId, String threadId) throws ServiceException {
        List<WorkflowExecutionThread> threadList = new ArrayList<>();
        ThreadQueryHelper threadQueryHelper = ThreadQueryHelper.getInstance();
        List<ThreadStatusMessage> queryResult =  threadQueryHelper.queryThreadStatusMessages(odsQueryServiceClient, workflowSubmissionId, workflowExecutionId, threadId, null,
                null, tenantId);
        for(ThreadStatusMessage row : queryResult) {
            WorkflowExecutionThread thread = new WorkflowExecutionThread();
            thread.setWorkerName(row.getThreadId());
            thread.setStatus(row.getStatus().toString());
            thread.setStatusCode(row.getStatus().getCode());
            thread.setDate(row.getExecutionContext().getRequestTime());
            threadList.add(thread);
        }
        TargetModelSorter.sortThreads(threadList);
        return threadList;
    }

    /**
     * Delegates with no worker and no stage, which getStepWorkerExecutionResult maps to WORKER1 in
     * stage OPERATION.
     */
    public List<StepExecutionDetails> getStepExecutionResult(String submissionId, String executionId, String threadId, String stepId)
            throws ServiceException {

        return this.getStepWorkerExecutionResult(submissionId, executionId, threadId, stepId, null, null);
    }

    /**
     * A null worker id selects WORKER1 in stage OPERATION and ignores the stage argument;
     * otherwise both arguments are used as given. No micro-status filter is applied.
     */
    public List<StepExecutionDetails> getStepWorkerExecutionResult(String submissionId, String executionId, String threadId, String stepId,
                                                                   String stepWorkerId, String stage) throws ServiceException{

        List<StepExecutionDetails> stepExecutionDetails = null;
        if(stepWorkerId == null){
            stepExecutionDetails = queryStepWorkerStatusDetails(submissionId, executionId, threadId, stepId,
                    "WORKER1", "OPERATION", false);
        } else {
            stepExecutionDetails = queryStepWorkerStatusDetails(submissionId, executionId, threadId, stepId,
                    stepWorkerId, stage, false);
        }

        return stepExecutionDetails;
    }

    public String getStepExecutionResultInfo(String submissionId, String executionId, String threadId, String stepId)
            throws ServiceException {

        return this.getStepWorkerExecutionResultInfo(submissionId, executionId, threadId, stepId, null, null);
    }

    /**
     * Reads only EMPTY micro-status rows for the worker and stage, defaulting to WORKER1 and
     * OPERATION when the worker id is null. Returns the result info of the last row that has one,
     * or null when none does.
     */
    public String getStepWorkerExecutionResultInfo(String submissionId, String executionId, String threadId, String stepId,
                                                                   String stepWorkerId, String stage) throws ServiceException{

        String result = null;
        StepExecutionDetails details = null;
        List<StepExecutionDetails> stepExecutionDetails = null;
        if(stepWorkerId == null){
            stepExecutionDetails = queryStepWorkerStatusDetails(submissionId, executionId, threadId, stepId,
                    "WORKER1", "OPERATION", true);
        } else {
            stepExecutionDetails = queryStepWorkerStatusDetails(submissionId, executionId, threadId, stepId,
                    stepWorkerId, stage, true);
        }
        if (stepExecutionDetails != null && !stepExecutionDetails.isEmpty()) {
            // Each non-null result info replaces the earlier pick, so the last qualifying row in
            // query order wins.
            for(StepExecutionDetails stepDetails : stepExecutionDetails){
                if(stepDetails.getResultInfo()!=null){
                    details = stepDetails;
                }
            }
            if(details != null) {
                result = details.getResultInfo();
            }
        }
        return result;
    }

    /**
     * Builds a table.field column reference for the query builder.
     */
    private static ColumnExprNode col(String table, String field) {
        return Expr.column(table, field);
    }

    /**
     * Adds one select column per name in the order given; that order fixes the column indexes of
     * the result rows.
     */
    private QueryBuilder select(QueryBuilder qb, String table, String... cols) {
        for (String col : cols) {
            qb.select(col(table, col));
        }
        return qb;
    }

    protected QueryBuilder select(QueryBuilder qb, String table, List<String> cols) {
        for (String col : cols) {
            qb.select(col(table, col));
        }
        return qb;
    }

    /**
     * Selects every enum constant as a column in declaration order, so row indexes follow the
     * enum's order.
     */
    private static <T extends Enum<T>> QueryBuilder select(QueryBuilder qb, String table, Class<T> enumClass) {
        EnumSet<T> enums = EnumSet.allOf(enumClass);
        return select(qb, table, enums);
    }

    private static <T extends Enum<T>> QueryBuilder select(QueryBuilder qb, String table, EnumSet<T> enums) {
        for (T e : enums) {
            qb.select(col(table, e.name()));
        }
        return qb;
    }

    /**
     * COS_WorkflowStatus gives omc_workflow_submission:COS_WorkflowStatus~ here, and the same name
     * without the trailing ~ from getLatestASTTableName. The variable-context and
     * in-progress-execution queries use this form.
     */
    private String getASTTableName(String metricGroupName) {
        return "omc_workflow_submission:" + metricGroupName + "~";
    }

    private String getLatestASTTableName(String metricGroupName) {
        return "omc_workflow_submission:" + metricGroupName;
    }

    private String getRTSTableName(String metricGroupName) {
        return "omc_workflow_submission:" + metricGroupName + "_rts~";
    }

    /**
     * Finds the single worker record matching the step context and entity and returns its column
     * 14 value. In multi-step mode a context without a stage is first given stage OPERATION; this
     * writes into the caller's context and requires a StepContextImpl. Finding no match, or more
     * than one, raises FORMATTED_MESSAGE.
     */
    public String searchStepExecutionResultInfo(StepContext stepContext, String entityId) throws ServiceException {
        if (RequestContext.isMultiStep()) {
            if (stepContext.getStage() == null) {
                ((StepContextImpl)stepContext).setStage("OPERATION");
            }
        }
        String result = null;
        List<List<String>> queryResult = StepWorkerQueryHelper.getInstance().searchStepWorkerRecords(
                odsQueryServiceClient, stepContext, entityId, true, true);
        if (queryResult != null && !queryResult.isEmpty()) {
            if (queryResult.size() > 1) {
                LOG.error("More than one record match the given input criteria.");
                throw new ServiceException(ServiceErrorCode.FORMATTED_MESSAGE,
                        "More than one record match the given input criteria.");
            }
            List<String> searchResults = queryResult.get(0);
            if (searchResults != null && !searchResults.isEmpty()) {
                // An empty record gives null instead of failing.
                result = searchResults.get(14);
            }
            return result;
        } else {
            LOG.error("No records found for the given input criteria.");
            throw new ServiceException(ServiceErrorCode.FORMATTED_MESSAGE, "No records found for the given input criteria.");
        }
    }

    /**
     * Builds a step status history from the worker records matching the context and entity.
     * Several records are accepted only when columns 1 through 4 equal those of the first record;
     * otherwise FORMATTED_MESSAGE is raised, as it is for no records. The last record supplies the
     * upload flag, run-on entity id, group entity id and, outside multi-step mode, the step type.
     * Every record adds a status from column 7, timed by column 0.
     */
    public oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult searchStepStatusDetails(StepContext stepContext,
                                                                                                         String entityId)
            throws ServiceException {
        if (RequestContext.isMultiStep()) {
            if (stepContext.getStage() == null) {
                ((StepContextImpl)stepContext).setStage("OPERATION");
            }
        }
        oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult stepResult = null;
        List<List<String>> queryResult = StepWorkerQueryHelper.getInstance().searchStepWorkerRecords(
                odsQueryServiceClient, stepContext, entityId, false, true);
        if (queryResult != null && !queryResult.isEmpty()) {
            if (queryResult.size() > 1) {
                List<String> previousIds = queryResult.get(0);
                for (int i = 1; i < queryResult.size(); i++) {
                    List<String> currentIds = queryResult.get(i);
                    if (!equalIds(previousIds, currentIds, 1, 4)) {
                        throw new ServiceException(ServiceErrorCode.FORMATTED_MESSAGE,
                                "More than one record match the given input criteria.");
                    }
                }
            }
            // index points at the last record in the helper's order; nothing is sorted here.
            int index = queryResult.size() - 1;
            stepResult = new oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult();
            if (!RequestContext.isMultiStep()) {
                stepResult.setStepType(queryResult.get(index).get(5));
            }
            // Column 19 counts as true only for the text true in any case; null gives false.
            boolean uploadToLA = queryResult.get(index).get(19) != null ? Boolean.valueOf(queryResult.get(index).get(19)) : false;
            stepResult.setUploadToLA(uploadToLA);
            // A blank column 11 is stored as a null entity id.
            String runsOnEntityId = (queryResult.get(index).get(11) != null &&
                    !queryResult.get(index).get(11).trim().isEmpty()) ? queryResult.get(index).get(11) : null;
            stepResult.setRunsOnEntityId(runsOnEntityId);
            stepResult.setGroupEntityId(queryResult.get(index).get(20));
            // Every record, not only the last one, adds a status.
            for (List<String> record : queryResult) {
                stepResult.addStatus(record.get(7), getDateValue(record.get(0)));
            }
            return stepResult;
        } else {
            throw new ServiceException(ServiceErrorCode.FORMATTED_MESSAGE, "No records found for the given input criteria.");
        }
    }

    /**
     * Returns a one-entry map from the last non-empty column 16 value to the last non-empty column
     * 13 value across the matching records, with the same match checks as searchStepStatusDetails.
     * Rows whose column 13 holds a and b, and whose column 16 is empty and then x, give {x=b}.
     */
    public Map<String, String> searchStepExecutionResult(StepContext stepContext,
                                                                                                         String entityId)
            throws ServiceException {
        if (RequestContext.isMultiStep()) {
            if (stepContext.getStage() == null) {
                ((StepContextImpl)stepContext).setStage("OPERATION");
            }
        }

        List<List<String>> queryResults = StepWorkerQueryHelper.getInstance().searchStepWorkerRecords(
                odsQueryServiceClient, stepContext, entityId, true, false);

        if (queryResults != null && !queryResults.isEmpty()) {
            if (queryResults.size() > 1) {
                List<String> previousIds = queryResults.get(0);
                for (int i = 1; i < queryResults.size(); i++) {
                    List<String> currentIds = queryResults.get(i);
                    if (!equalIds(previousIds, currentIds, 1, 4)) {
                        throw new ServiceException(ServiceErrorCode.FORMATTED_MESSAGE,
                                "More than one record match the given input criteria.");
                    }
                }
            }

            String hdfsLoc = null;
            String ossLoc = null;
            Map<String, String> stepResult = new HashMap<>();
            // Later records overwrite earlier picks, but an empty value never clears a value
            // already found.
            for (List<String> stepStatus : queryResults) {
                if (StringUtils.isNotEmpty(stepStatus.get(13))) {
                    ossLoc = stepStatus.get(13);
                }
                if (StringUtils.isNotEmpty(stepStatus.get(16))) {
                    hdfsLoc = stepStatus.get(16);
                }
            }

            // The empty-string key is used when no record had a column 16 value; the map value is
            // null when none had column 13.
            if(hdfsLoc == null) {
                stepResult.put("", ossLoc);
            } else {
                stepResult.put(hdfsLoc, ossLoc);
            }

            return stepResult;
        } else {
            throw new ServiceException(ServiceErrorCode.FORMATTED_MESSAGE, "No records found for the given input criteria.");
        }
    }

    /**
     * Compares the two rows at every index from startIndex to endIndex inclusive, so 1 and 4 check
     * four columns, and stops at the first mismatch.
     */
    private static boolean equalIds(List<String> previousIds, List<String> currentIds, int startIndex, int endIndex) {
        boolean equal = true;
        for (int i = startIndex; i <= endIndex; i++) {
            if (previousIds.get(i).equals(currentIds.get(i)) == false) {
                equal = false;
                break;
            }
        }
        return equal;
    }

    /**
     * Builds the history of one step, or returns null when no rows match. The last row in query
     * order supplies the run-on entity, group entity and upload flag. In multi-step mode only
     * EMPTY micro-status rows are read, repeated step-name and status pairs are collapsed, and the
     * step's workers are attached. Outside multi-step mode the step type is set instead. Only
     * user-visible rows become statuses.
     */
    public oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult getStepStatusDetails(String submissionId, String executionId,
                                                                                  String threadId, String stepId) throws ServiceException {

        oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult stepResult = null;
        boolean microStatusEmpty = false;
        if (RequestContext.isMultiStep()) {
            microStatusEmpty = true;
        }
        List<StepExecutionDetails> stepExecutionDetails = queryStepStatusDetails(submissionId, executionId, threadId, stepId, microStatusEmpty);

        if (stepExecutionDetails != null && !stepExecutionDetails.isEmpty()) {
            // The entity fields are read before sortSteps runs, so they follow query order, not
            // sorted order.
            int index = stepExecutionDetails.size();
            StepExecutionDetails details = stepExecutionDetails.get(index - 1);
            stepResult = new oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult();
            stepResult.setRunsOnEntityId(details.getRunsOnEntityId());
            stepResult.setGroupEntityId(details.getGroupEntityId());
            stepResult.setUploadToLA(details.isUploadToLA());
            // Sorted in place, which also reorders the list the query returned.
            TargetModelSorter.sortSteps(stepExecutionDetails);
            if(!RequestContext.isMultiStep()){
                stepResult.setStepType(details.getStepType());
            }else{
                // Rows are keyed by step name followed by status code, so step s1 with code 2 uses
                // key s12. A later row replaces the stored one only when the stored row's status
                // is terminal; otherwise the first row for the key is kept. The map keeps
                // first-insertion order, and the surviving rows are sorted again.
                Map<String,StepExecutionDetails> resultMap=new LinkedHashMap<>();
                for(StepExecutionDetails cureDetails: stepExecutionDetails){
                    StepExecutionDetails existingDetails=resultMap.get(cureDetails.getStepName()+cureDetails.getStatusCode());
                    if(existingDetails==null){
                        resultMap.put(cureDetails.getStepName()+cureDetails.getStatusCode(),cureDetails);
                        continue;
                    }
                    if(StepExecutionStatus.findByCode(existingDetails.getStatusCode()).isTerminalStatus()){
                        resultMap.put(cureDetails.getStepName()+cureDetails.getStatusCode(),cureDetails);
                    }
                }
                stepExecutionDetails =  new ArrayList<>(resultMap.values());
                TargetModelSorter.sortSteps(stepExecutionDetails);
            }

            // Rows that are not user-visible are read but add no status.
            for (StepExecutionDetails stepExecutionDetail : stepExecutionDetails) {
                if (stepExecutionDetail.isUserVisible()) {
                    stepResult.addStatus(stepExecutionDetail.getStatus(), stepExecutionDetail.getMicroStatus(),
                            stepExecutionDetail.getRequestTime());
                }
            }
            if(RequestContext.isMultiStep()){
                // Worker summaries reuse WorkflowExecutionThread, carrying worker name, status and
                // request time. With no workers the array stays null.
                List<StepExecution> stepWorkersExecutions=getStepWorkersExecutedDetail(submissionId, executionId, threadId, stepId,null,null);
                WorkflowExecutionThread[] stepWorkersSummaryArray=null;
                if(stepWorkersExecutions!=null&&!stepWorkersExecutions.isEmpty()) {
                    stepWorkersSummaryArray = new WorkflowExecutionThread[stepWorkersExecutions.size()];
                    int count=0;
                    for (StepExecution result : stepWorkersExecutions) {
                        String stepName = result.getWorkerName();
                        String status = result.getStatus();
                        WorkflowExecutionThread summary = new WorkflowExecutionThread();
                        summary.setWorkerName(stepName);
                        summary.setStatus(status);
                        summary.setDate(result.getRequestTime());
                        stepWorkersSummaryArray[count] = summary;
                        count++;
                    }
                }
                stepResult.setWorkers(stepWorkersSummaryArray);
            }
        }
        return stepResult;
    }

    /**
     * Expects at most one stage. Returns null for none and the single result for one, and throws
     * ServiceException for more.
     */
    public StepWorkerExecutionResult getStepWorkerStatusDetailsForOneStage(String submissionId, String executionId,
                                                                 String threadId, String stepId, String stepWorkerId,
                                                                 String stage)
            throws ServiceException{
        List<StepWorkerExecutionResult> stepWorkerExecutionResultList = getStepWorkerStatusDetails(submissionId, executionId, threadId, stepId, stepWorkerId, stage);
        if(!CollectionUtils.isEmpty(stepWorkerExecutionResultList)){
            if (stepWorkerExecutionResultList.size() != 1) {
                throw new ServiceException("Expected only one stage details, but found multiple step worker stage details");
            }
            return stepWorkerExecutionResultList.get(0);
        }
        return null;
    }

    /**
     * Groups the worker rows by stage, keeping stages in the order first seen, and returns one
     * StepWorkerExecutionResult per stage. Returns null rather than an empty list when no rows
     * match.
     */
    public List<StepWorkerExecutionResult> getStepWorkerStatusDetails(String submissionId, String executionId,
                                                                                         String threadId, String stepId, String stepWorkerId,
                                                                                         String stage)
            throws ServiceException {
        List<StepWorkerExecutionResult> stepWorkerExecutionResultList = null;

        List<StepExecutionDetails> stepExecutionDetails = queryStepWorkerStatusDetails(submissionId, executionId, threadId, stepId,
                stepWorkerId, stage, false);

        if (stepExecutionDetails != null && !stepExecutionDetails.isEmpty()) {
            Map<String, List<StepExecutionDetails>> stageMap = new LinkedHashMap<>();
            for (StepExecutionDetails stepExecutionDetail : stepExecutionDetails) {
                if (!stageMap.containsKey(stepExecutionDetail.getStage())) {
                   stageMap.put(stepExecutionDetail.getStage(),new ArrayList<StepExecutionDetails>());
                }
                stageMap.get(stepExecutionDetail.getStage()).add(stepExecutionDetail);
            }
            if (!stageMap.isEmpty()) {
                stepWorkerExecutionResultList = new ArrayList<>();
                for (String currentStage : stageMap.keySet()) {
                    List<StepExecutionDetails> stepExecutionDetailsByStage = stageMap.get(currentStage);
                    StepWorkerExecutionResult stepWorkerExecutionResult = new StepWorkerExecutionResult();
                    stepWorkerExecutionResult.setStageName(currentStage);
                    // The last row of the stage in query order, picked before sorting, supplies
                    // the step type, entity ids and upload flag. The sorted rows then supply the
                    // user-visible status history.
                    int index = stepExecutionDetailsByStage.size();
                    StepExecutionDetails details = stepExecutionDetailsByStage.get(index - 1);
                    oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult stepResult = new oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult();
                    stepResult.setStepType(details.getStepType());
                    stepResult.setRunsOnEntityId(details.getRunsOnEntityId());
                    stepResult.setGroupEntityId(details.getGroupEntityId());
                    stepResult.setUploadToLA(details.isUploadToLA());
                    TargetModelSorter.sortSteps(stepExecutionDetailsByStage);
                    for (StepExecutionDetails stepExecutionDetail : stepExecutionDetailsByStage) {
                        if (stepExecutionDetail.isUserVisible()) {
                            stepResult.addStatus(stepExecutionDetail.getStatus(), stepExecutionDetail.getMicroStatus(),
                                    stepExecutionDetail.getRequestTime());
                        }
                    }
                    stepWorkerExecutionResult.setDetails(stepResult);
                    stepWorkerExecutionResultList.add(stepWorkerExecutionResult);
                }
            }
        }
        return stepWorkerExecutionResultList;
    }

  /**
   * Lists the latest state of each step in a thread, reading only EMPTY micro-status rows, and
   * returns an empty list when nothing matches. After sorting, each row overwrites the map entry
   * for its step name. The last sorted row per step therefore wins, while the step keeps the
   * position of its first row. The step type is filled only outside multi-step mode.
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
      resultMap = new LinkedHashMap<>();

      TargetModelSorter.sortSteps(stepExecutionDetailsList);
      for (StepExecutionDetails details : stepExecutionDetailsList) {
        resultMap.put(details.getStepName(), details);
      }
      // The query result list is emptied once its rows are copied into the map.
      stepExecutionDetailsList.clear();
    }

    if (resultMap == null || resultMap.isEmpty()) {
    }
    else {
      for (StepExecutionDetails result : resultMap.values()) {
        String stepType = null;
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
   * Same latest-row-per-name reduction as getStepsExecutedDetail, applied to the worker rows of
   * one step. Each StepExecution carries a worker name instead of a step name, and its step type
   * and run-on entity id are left null.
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
        // The step name is cleared after construction, so only the worker name identifies the
        // entry.
        stepExecution.setStepName(null);
        stepExecution.setWorkerName(result.getWorkerName());
        stepExecutions.add(stepExecution);
      }
    }

    return stepExecutions;
  }

  /**
   * Returns null when the thread has no status rows. Otherwise the worker name comes from the last
   * sorted row, and every row adds a status with its date. The steps summary lists each step's
   * latest status; with no steps the array stays null.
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
      threadDetail.setSteps(stepsSummaryArray);
    }

    return threadDetail;
  }

  /**
   * Gives one item per thread of an execution, holding the thread's last row in sorted order,
   * since later rows overwrite earlier ones. Items follow HashMap iteration order, not the sort
   * order. Returns null when no thread rows exist.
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
   * Overload that does not skip the entity license check.
   */
  public WorkflowSubmissionPayloadDetails getWorkflowSubmissionPayloadDetails(
      String submissionId,
      String tenantId,
      boolean getStatus)
      throws ServiceException
  {
    return getWorkflowSubmissionPayloadDetails(submissionId, tenantId, getStatus, false);
  }

  /**
   * Reads the submission entity's stored properties and reassembles its workflow definition.
   * Columns 0 to 13 follow the list below: id, name, user, asOf, eight definition parts, partition
   * info and slice name. Index 14, past those columns, is read only when getStatus is set. Returns
   * null when no row, or more than one row, matches. Query failures are rethrown with the
   * submission id.
   */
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

      // The submission id is both the search key and an explicit meId condition on entityProps.
      results = WorkflowSubmissionQueryHelper.getInstance()
          .searchWorkflowSubmission(submissionId, columns, "entityProps", null, null, getStatus, skipEntityLicenseCheck,
              Collections.singletonList(Cond.eq(Expr.column("entityProps",
                  "meId"), Expr.str(submissionId))),
              odsQueryServiceClient);

    }
    catch (ServiceException e) {
      String errorMessage =
          String.format("Error code:%s Message: Error while getting workflow submission payload details [submissionId=%s]",
              e.getExceptionCode(), submissionId);
      LOG.error(errorMessage);
      throw new ServiceException(e.getExceptionCode(), errorMessage, e);
    }

    // More than one row is handled the same as no row.
    if (results != null && !results.isEmpty() && results.size() <= 1) {
      List<String> result = results.get(0);
      StringBuilder payload = new StringBuilder();

      // The workflow definition is split over columns 4 to 11; stop at the first blank part
      for (int rowId = 4; rowId <= 11; rowId++) {
        // A definition stored as 4000, 4000 and 1500 characters is rebuilt from columns 4, 5 and
        // 6; column 7 is empty and ends the loop.
        if (StringUtils.isNotBlank(result.get(rowId))) {
          payload.append(result.get(rowId));
        }
        else {
          break;
        }
      }

      String submittedUser = result.get(2);
      String partitionInfo = result.get(12);
      String sliceName = result.get(13);
      LOG.info("Got WorkflowSubmissionPayloadDetails from TargetModel for submissionId={}, tenantId={}, userName={}, partitionInfo={}",
          submissionId, tenantId, submittedUser, partitionInfo);

      // The creation time is parsed from asOf in column 3, and the tenant id is the caller's
      // argument, not a stored value.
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
   * Reads the status description from the latest COS_WorkflowStatus table for the submission.
   * Returns the first column of the first row, or null when there is none.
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
   * Lists submissions filtered by exact submission name, submitting user and any of property1 to
   * property5; blank filters are ignored. For example, property2=x adds the condition
   * workflow_property_2 equals x.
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

    // Status is requested only for external requests, matching the column 9 read below; internal
    // requests get a null status.
    List<List<String>> queryResult = WorkflowSubmissionQueryHelper.getInstance()
        .searchWorkflowSubmission(null, columns, "entityProps", sortBy, sortDirection, !RequestContext.isInternalRequest(),
            filters, odsQueryServiceClient);

    List<WorkflowSubmissionResponse> result = new ArrayList<>();
    // Columns 4 to 8 hold the five workflow properties; blank ones are left out of the returned
    // map.
    for (List<String> row : queryResult) {
      Map<String, String> workflowProps = new HashMap<>();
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

  /**
   * Looks up one entity through the target model client and returns its id, name and type. A null
   * id throws NullPointerException and an empty one ServiceException; client failures are rethrown
   * with their code.
   */
  public Entity getManageableEntityDetailsByID(String entityId) throws ServiceException
  {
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

  /**
   * Same as the single-id lookup, but the result also carries the given parent entity, which must
   * not be null.
   */
  public Entity getManageableEntityDetailsByID(String entityId, Entity parentEntity) throws ServiceException
  {
    if (Objects.requireNonNull(entityId).isEmpty()) {
      LOG.error("Entity ID cannot be null/empty");
      throw new ServiceException("Entity ID cannot be null/empty");
    }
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
   * One id goes to the client lookup; several ids use one ODS query. On the query path, ids with
   * no TARGET entity are simply missing, and rows are ordered by entity id rather than by input
   * order.
   */
  public List<Entity> getManageableEntityDetailsByID(List<String> entityIds) throws ServiceException
  {
    if (Objects.requireNonNull(entityIds).isEmpty()) {
      LOG.error("Entity ID cannot be null/empty");
      throw new ServiceException("Entity IDs cannot be null/empty");
    }
    // Avoids the ODS query when only one id is requested.
    if (entityIds.size() == 1) {
      return Collections.singletonList(getManageableEntityDetailsByID(entityIds.get(0)));
    }
    List<List<String>> entities = queryDetailsOfEntitiesByID(entityIds);
    List<Entity> entityList = new ArrayList<>();

    for (List<String> row : entities) {
      entityList.add(new Entity(row.get(0), row.get(1), row.get(2)));
    }
    return entityList;
  }

  /**
   * Selects meId, entityName and entityType from ManageableEntity for the listed ids, returning
   * rows in that column order, sorted by meId.
   */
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

    // Only entities of class TARGET are returned.
    queryBuilder.andWhere(Cond.eq(col(tableAlias, "meClass"),
        Expr.str("TARGET")));
    queryBuilder.andWhere(Cond.in(col(tableAlias, "meId"), exprList));

    SimpleQueryNode simpleQueryNode = queryBuilder.build();
    return odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));
  }

  /**
   * Needs a name, a type or both. Passes them to the client and maps each returned reference to an
   * Entity.
   */
  public List<Entity> getManageableEntityDetailsByNameAndType(EntityByName entityByName) throws ServiceException
  {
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
   * A single search entry goes to the name-and-type lookup; several entries use
   * queryDetailsOfEntitiesByName.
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

	/**
	 * Filters ManageableEntity on the listed names only. The types in the search entries are not
	 * part of the condition, so an entity of any type with a listed name is returned. Rows are
	 * sorted by name, then type.
	 */
	private List<List<String>> queryDetailsOfEntitiesByName(final List<EntityByName> entityNames) throws ServiceException
	{
		if (Objects.requireNonNull(entityNames).isEmpty()) {
			LOG.error("Cannot search entities with empty names");
			throw new ServiceException("Cannot search entities with empty names");
		}
		String tableAlias = "METable";

		QueryBuilder queryBuilder = new QueryBuilder();
		select(queryBuilder, tableAlias, "meId", "entityName", "entityType");

		queryBuilder.from("ManageableEntity", tableAlias);

		ExprList exprList = Expr.list();
		for (EntityByName entityByName : entityNames) {
			exprList.add(Expr.str(entityByName.getName()));
		}
		queryBuilder.andWhere(Cond.in(col(tableAlias, "entityName"), exprList));

		queryBuilder.orderBy(col(tableAlias, "entityName"));
		queryBuilder.orderBy(col(tableAlias, "entityType"));
		
		SimpleQueryNode simpleQueryNode = queryBuilder.build();
		return odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));
		
	}

	/**
	 * Reads the orchestration capability rows that generateEntityCapabilityMetric writes, matching
	 * its data source and type, for the given ids. Returns a map from entity id to data source,
	 * name (ENABLED or DISABLED) and type; ids without a row are absent. A null list throws
	 * NullPointerException, and an empty one raises INVALID_ARGUMENT.
	 */
	public Map<String, EntityInfo> getEntityCosCapability(final List<String> entityIds) throws ServiceException {
		if (Objects.requireNonNull(entityIds).isEmpty()) {
			LOG.error("Entity IDs cannot be null/empty");
			throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT, "Entity IDs cannot be null/empty");
		}

		String capTableAlias = "capTableAlias";

		QueryBuilder queryBuilder = new QueryBuilder();
        List<ExprNode> entityIdList = new ArrayList<>();
        for (String entityId:entityIds) {
        	entityIdList.add(Expr.str(entityId));
        }
		select(queryBuilder, capTableAlias,
		        		"meId",
		        		TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.dataSource.name(),
		        		TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.name.name(),
		        		TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.type.name());
		// distinct collapses repeated identical capability rows.
		queryBuilder.distinct();
		queryBuilder.from("omc_entity:OmcEntityCapabilities", capTableAlias);
		queryBuilder.where(Cond.and(
							Cond.eq(
								Expr.column(capTableAlias,TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.dataSource.name()),
								Expr.str("Orchestration Target Entity")),
							Cond.eq(
									Expr.column(capTableAlias,TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.type.name()),
									Expr.str("SERVICE: Orchestration Service"))
		));

		queryBuilder.andWhere(Cond.in(Expr.column(capTableAlias, "meId"), entityIdList));

		SimpleQueryNode simpleQueryNode = queryBuilder.build();
		List<List<String>> entities = odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));
		Map<String, EntityInfo> entityInfoMap = new HashMap<>();
        // A later row for the same id replaces an earlier one in the map.
        for (List<String> row : entities) {
			EntityInfo info = new EntityInfo();
			info.setEntityMeId(row.get(0));
			info.setDataSource(row.get(1));
			info.setName(row.get(2));
			info.setType(row.get(3));
			entityInfoMap.put(info.getEntityMeId(),info);
		}
		return entityInfoMap;
	}

	/**
	 * Selects meId, execution id, path hash, path and then every value column, in that order, from
	 * the variable-context table. A blank submission or execution id drops that filter. Rows are
	 * ordered by collection time, oldest first.
	 */
	private List<List<String>> queryVariableContext(final String submissionId, final String executionId) throws ServiceException
	{
		String tableAlias = "VariableContextTable";

		QueryBuilder queryBuilder = new QueryBuilder();
		List<String> selectColumns = new ArrayList<>();
		selectColumns.add("meId");
		selectColumns.add(TargetModelConstants.METRIC_COLS_VARIABLE_CONTEXT.workflowExecutionId.name());
		selectColumns.add(TargetModelConstants.METRIC_COLS_VARIABLE_CONTEXT.contextPathHash.name());
		selectColumns.add(TargetModelConstants.METRIC_COLS_VARIABLE_CONTEXT.contextPath.name());
		for (String value : TargetModelConstants.VALUE_METRIC_COLS_VARIABLE_CONTEXT) {
			selectColumns.add(value);
		}
		select(queryBuilder, tableAlias,selectColumns);

		queryBuilder.from(getASTTableName("omc_COS_VariableContext"), tableAlias);
		if(StringUtils.isNotBlank(submissionId)) {
			queryBuilder.andWhere(Cond.eq(col(tableAlias, "meId"), Expr.str(submissionId)));
		}
		if(StringUtils.isNotBlank(executionId)) {
			queryBuilder.andWhere(Cond.eq(col(tableAlias, TargetModelConstants.METRIC_COLS_VARIABLE_CONTEXT.workflowExecutionId.name()), Expr.str(executionId)));
		}
		queryBuilder.orderBy(col(tableAlias, "collectionTime"));
		
		SimpleQueryNode simpleQueryNode = queryBuilder.build();
		return odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));
		
	}

	/**
	 * Returns the client's licensed entities as id, name and type, kept in the client's order by a
	 * LinkedHashSet. Client failures are rethrown with their code.
	 */
	public Set<Entity> getLicensedEntities(final List<String> entityIds) throws ServiceException {
		Set<Entity> entitySet = new LinkedHashSet<>();
		List<ManageableEntity> manageableEntities = new ArrayList<>();
		try {
			manageableEntities = targetModelServiceClient.getLicensedEntities(entityIds);
		} catch (ServiceException e) {
			final String errorMessage = String.format("Error code:%s Message: Error while getting licensed entities %s", e.getExceptionCode(), entityIds);
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
		for (ManageableEntity entity: manageableEntities) {
			Entity e = new Entity(entity.getEntityId(), entity.getEntityName(), entity.getEntityType());
			entitySet.add(e);
		}
		LOG.debug("Licensed entity details {}", entitySet);
		return entitySet;
	}

	/**
	 * Overload with the license check turned off.
	 */
	public Set<Entity> getMembersOfGroupEntity(final Entity parentEntity)throws ServiceException {
		return getMembersOfGroupEntity(parentEntity,false);
	}

	/**
	 * Resolves each member id of the parent with one target model lookup per member, attaching the
	 * parent, and leaves out members that are groups or systems. A null parent throws
	 * NullPointerException before any remote call. The composite check may load the system subtype
	 * cache.
	 */
	public Set<Entity> getMembersOfGroupEntity(final Entity parentEntity, final boolean licenseCheckEnabled)throws ServiceException {
		Set<String> membersOfGroupEntity = null;
		try {
			// Member ids come back as plain strings and are resolved one by one below.
			membersOfGroupEntity = targetModelServiceClient.getMembersOfGroupEntity(Objects.requireNonNull(parentEntity).getEntityId(),licenseCheckEnabled);
		} catch (ServiceException e) {
			final String errorMessage = String.format("Error code:%s Message: Error while getting members of composite entity %s", e.getExceptionCode(), parentEntity != null ? parentEntity.getEntityId() : "");
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}

		Set<Entity> groupMembersWithDetails = new LinkedHashSet<>();
		for (String entity : membersOfGroupEntity) {
			Entity manageableEntity = getManageableEntityDetailsByID(entity,parentEntity);
			// Composite members (groups and systems) are left out of the returned set
			if(!isCompositeEntity(manageableEntity.getEntityType())) {
				groupMembersWithDetails.add(manageableEntity);
			}
		}
		return groupMembersWithDetails;
	}

	private Integer getIntegerValue(Object object)
	{
		if(object instanceof String)
		{
			return Integer.parseInt((String)object);
		}
		if(object instanceof Integer)
		{
			return (Integer)object;
		}
		return null;
	}

	/**
	 * Refreshes the schedule properties on the submission entity by reading it, changing
	 * properties and writing it back. The next schedule time is stored as epoch milliseconds and
	 * as formatted UTC text; when absent it is stored as 0 and "". The previous schedule time
	 * comes from the message's collection time. It is written only when the entity already has a
	 * status description, so the first update never sets it.
	 */
	public void updateScheduleProperties(ScheduleStatusMetric statusMessage) throws ServiceException {
		String meId = statusMessage.getSubmissionID();
		String statusDescription = statusMessage.getStatus().getDescription();
		// 0 stands for no next schedule; only a positive time is formatted, so 0 gives empty text.
		long nextScheduleTime = statusMessage.getNextScheduleTime() != null ? statusMessage.getNextScheduleTime().getTime() : 0l;
		String nextScheduleTimeStr = nextScheduleTime > 0 ? DateUtils.convert(statusMessage.getNextScheduleTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") : "";

		ManageableEntity manageableEntity = null;
		try {
			manageableEntity = targetModelServiceClient.getManageableEntity(meId);
		} catch (ServiceException e) {
			final String errorMessage = String.format("Error code:%s Message: Error while getting manageable entity %s", e.getExceptionCode(), meId);
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}

		/* The previous schedule time is recorded only when a status description is already stored */
		if (manageableEntity.getProperties().get(TargetModelConstants.SCHEDULE_STATUS_PROPS.schedule_status_description.name()) != null) {
			// A missing collection time is stored as 0 with empty text, the same as for the next
			// time.
			long prevScheduleTime = statusMessage.getCollectionTime() != null ? statusMessage.getCollectionTime().getTime() : 0l;
			String prevScheduleTimeStr = prevScheduleTime > 0 ? DateUtils.convert(statusMessage.getCollectionTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") : "";
			manageableEntity.addProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.previous_schedule_time.name(), new EntityProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.previous_schedule_time.name(), String.valueOf(prevScheduleTime)));
			manageableEntity.addProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.previous_schedule_time_str.name(), new EntityProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.previous_schedule_time_str.name(), prevScheduleTimeStr));
		}

		/* Add the status description, next schedule time and its formatted string */
		manageableEntity.addProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.schedule_status_description.name(), new EntityProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.schedule_status_description.name(), statusDescription));
		manageableEntity.addProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.next_schedule_time.name(), new EntityProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.next_schedule_time.name(), String.valueOf(nextScheduleTime)));
		manageableEntity.addProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.next_schedule_time_str.name(), new EntityProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.next_schedule_time_str.name(), nextScheduleTimeStr));

		try {
			// Sends the whole entity back, including the properties read above that this method
			// did not change.
			targetModelServiceClient.updateManangeableEntityProperties(manageableEntity);
		} catch (ServiceException e) {
			final String errorMessage = String.format("Error code:%s Message: Error while updating properties of manageable entity %s", e.getExceptionCode(), meId);
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
	}

	/**
	 * Sets omc_slice_name on the submission entity by fetching the entity, changing that one
	 * property and writing the entity back. Both remote failures are rethrown with the entity id.
	 */
	public void postWorkflowSliceName(String meId, String sliceName) throws  ServiceException {
		ManageableEntity manageableEntity = null;
		try {
			manageableEntity = targetModelServiceClient.getManageableEntity(meId);
		} catch (ServiceException e) {
			final String errorMessage = String.format("Error code:%s Message: Error while getting manageable entity %s", e.getExceptionCode(), meId);
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
		// Only this property is changed; the others are sent back as they were read.
		manageableEntity.addProperty("omc_slice_name", new EntityProperty("omc_slice_name", sliceName));
		try {
			targetModelServiceClient.updateManangeableEntityProperties(manageableEntity);
		} catch (ServiceException e) {
			final String errorMessage = String.format("Error code:%s Message: Error while updating properties of manageable entity %s", e.getExceptionCode(), meId);
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
	}

	/**
	 * Saves one COS_ScheduleActivity row through the metric-group writer.
	 */
	public void postScheduleActivity(final ScheduleActivityMetric scheduleActivityMetric) throws ServiceException
	{
		final MetricGroup metricGroup = getScheduleMetricGroup(scheduleActivityMetric);
		try {
			targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
		} catch (ServiceException e) {
			final String errorMessage = String.format("Error code:%s Message: Error while posting schedule activity metric for %s [executionId=%s, submissionId=%s]",
					e.getExceptionCode(),
					scheduleActivityMetric.getStatus(),
					scheduleActivityMetric.getSubmissionID(), metricGroup.getMeId());
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
	}

	/**
	 * The status column holds the StatusEnum's status value. The other five columns copy the
	 * message's micro-status, its details, the schedule expression and both descriptions. The
	 * collection time is the message's creation time.
	 */
	private MetricGroup getScheduleMetricGroup(final ScheduleActivityMetric scheduleActivityMetric)
	{
		Map<String, Object> metricMap = new LinkedHashMap<>();
		StatusEnum status = scheduleActivityMetric.getStatus();
		metricMap.put(TargetModelConstants.METRIC_COLS_SCHEDULE_ACTIVITY.status.name(), status.getStatus());
		metricMap.put(TargetModelConstants.METRIC_COLS_SCHEDULE_ACTIVITY.microStatus.name(), scheduleActivityMetric.getMicroStatus());
		metricMap.put(TargetModelConstants.METRIC_COLS_SCHEDULE_ACTIVITY.microStatusDetails.name(), scheduleActivityMetric.getMicroStatusDetails());
		metricMap.put(TargetModelConstants.METRIC_COLS_SCHEDULE_ACTIVITY.scheduleString.name(), scheduleActivityMetric.getScheduleExpression());
		metricMap.put(TargetModelConstants.METRIC_COLS_SCHEDULE_ACTIVITY.statusDescription.name(), scheduleActivityMetric.getStatusDescription());
		metricMap.put(TargetModelConstants.METRIC_COLS_SCHEDULE_ACTIVITY.microStatusDescription.name(), scheduleActivityMetric.getMicroStatusDescription());

		List<List<Object>> metricColumnValues = new ArrayList<>();
		metricColumnValues.add(new LinkedList(metricMap.values()));

		return new MetricGroup(scheduleActivityMetric.getSubmissionID(), "omc_workflow_submission", "COS_ScheduleActivity", scheduleActivityMetric.getCreationTimeUTC(), new LinkedList<>(metricMap.keySet()), metricColumnValues);
	}

	/**
	 * Selects collectionTime followed by every METRIC_COLS_WORKFLOW_STATUS column from the latest
	 * status table, newest first. A blank submission id removes the filter and returns rows for
	 * all submissions.
	 */
	private List<List<String>> queryLatestScheduleStatusMetric(String submissionId) throws ServiceException {
		String tableAlias = "scheduleSMG";

		QueryBuilder queryBuilder = new QueryBuilder();
		// collectionTime is selected first, so the status columns start at index 1.
		queryBuilder.select(col(tableAlias, "collectionTime"));
		select(queryBuilder, tableAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_STATUS.class);
		queryBuilder.from(getLatestASTTableName("COS_WorkflowStatus"), tableAlias);
		if(StringUtils.isNotBlank(submissionId)) {
			queryBuilder.andWhere(Cond.eq(col(tableAlias, "meId"), Expr.str(submissionId)));
		}
		// Newest first, which getLatestScheduleDetails relies on when it reads only the first row.
		queryBuilder.orderBy(col(tableAlias, "collectionTime"), OrderByEntryNode.Direction.DESC);
		
		SimpleQueryNode simpleQueryNode = queryBuilder.build();
		return odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));
	}

	/**
	 * Column 1 is turned into a status through ScheduleStatusMetric.STATUS.findByCode, so it must
	 * hold an integer code; other text throws NumberFormatException.
	 */
	public ScheduleDetails getLatestScheduleDetails(String submissionId) throws ServiceException {
		ScheduleDetails details = new ScheduleDetails();
		List<List<String>> queryResult = queryLatestScheduleStatusMetric(submissionId);
		if(queryResult != null && !queryResult.isEmpty()) {
			// Rows are ordered newest first and the loop stops after the first row, so the
			// values left in the details come from the newest row. Column 0 is
			// collectionTime, and columns 1, 3 and 4 follow the order of the workflow status enum
			// constants. An empty or null result gives details with no fields set, not even the
			// submission id.
			for(List<String> row : queryResult) {
				details.setSubmissionId(submissionId);
				details.setRequestTime(getDateValue(row.get(0)));
				details.setStatus(ScheduleStatusMetric.STATUS.findByCode(Integer.parseInt(row.get(1).toString())));
				details.setPreviousScheduledTime(getDateValue(row.get(3)));
				details.setNextScheduledTime(getDateValue(row.get(4)));
				break;
			}
		}
		return details;
	}

	/**
	 * To get list of subtype entities of the given entity type
	 */
	public Set<String> getSubTypesOf(final String entityType) throws ServiceException
	{
		// Asks the target model for the subtypes of the type and returns their names in the order
		// given. An empty answer gives an immutable empty set. A null or empty type raises
		// ServiceException, and client failures keep their code. This is the loader behind the
		// subtype cache.
		if (entityType == null || entityType.isEmpty()) {
			LOG.error("Given entity type is empty. So cannot check for subtypes");
			throw new ServiceException("Given entity type is empty. So cannot check for subtypes");
		}
		RefItemList<EntityTypeRef> result = null;
		try {
			result = targetModelServiceClient.getSubTypesOf(entityType);
		} catch (ServiceException e) {
			final String errorMessage = String.format("Error code:%s Message: Error while getting sub types of %s",
					e.getExceptionCode(),
					entityType);
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
		if (result.getItems().isEmpty()) {
			return Collections.emptySet();
		}
		Set<String> subTypes = new LinkedHashSet<>();
		for (EntityTypeRef entityTypeRef : result.getItems()) {
			subTypes.add(entityTypeRef.getEntityType());
		}
		return subTypes;

	}

	/**
	 * Returns <true> if given entity type is of type omc_group
	 */
	public boolean isGroupEntity(String entityType) throws ServiceException
	{
		// Exact, case-sensitive comparison with omc_group; no remote call is made.
		if(entityType == null || entityType.isEmpty()) {
			LOG.error("Given entity type is empty. So cannot check whether its group entity.");
			throw new ServiceException("Given entity type is empty. So cannot check whether its group entity.");
		}
		return "omc_group".equals(entityType);
	}

	/**
	 * Returns <true> if given entity type any of the subtype of omc_system or omc_system itself
	 */
	public boolean isSystemEntity(String entityType) throws ServiceException
	{
		// Answers from the cached subtype set of omc_system, which is fetched again after three
		// hours. A loader failure reaches the caller as Guava's unchecked exception, not as
		// ServiceException.
		if(entityType == null || entityType.isEmpty()) {
			LOG.error("Given entity type is empty. So cannot check whether its system entity.");
			throw new ServiceException("Given entity type is empty. So cannot check whether its system entity.");
		}
		initializeEntitySubTypesCache();
		Set<String> systemEntities = entitySubTypesCache.getUnchecked("omc_system");
		return systemEntities.contains(entityType);
	}

	/**
	 * Builds the subtype cache once per helper under the instance lock. It holds at most 200
	 * entity types, each dropped three hours after it was loaded.
	 */
	private void initializeEntitySubTypesCache(){
		synchronized(this)
		{
			if(entitySubTypesCache == null) {
				entitySubTypesCache = CacheBuilder.newBuilder().maximumSize(200).expireAfterWrite(3, TimeUnit.HOURS).build(entitySubTypesLoader);
			}
		}
	}

	/**
	 * The group check runs first, so omc_group never touches the subtype cache.
	 */
	public boolean isCompositeEntity(String entityType) throws ServiceException
	{
		return isGroupEntity(entityType) || isSystemEntity(entityType);
	}

	/**
	 * Cuts any value whose text is longer than 3999 characters down to its first 3999 characters
	 * and returns that string. Shorter values and null come back as the original object, not
	 * converted, so dates and numbers keep their type. A 5000-character log info, for example, is
	 * stored as its first 3999 characters.
	 */
	private Object trimToMaxSize(Object metricColvalue, String metricColName) {
		if(metricColvalue != null) {
			String metricColValueString = metricColvalue.toString();
			if(metricColValueString != null && metricColValueString.length() > 3999) {
				String trimmedMetricColValue = new String(metricColValueString.toCharArray(), 0, 3999);
				if(LOG.isDebugEnabled()) {
					LOG.debug("Value of {} is greater than {}. So truncating it to permissible limit", metricColName, 3999);
				}
				return trimmedMetricColValue;
			}
		}
		return metricColvalue;
	}

  /**
   * Groups the submission's execution status rows by execution id and keeps executions whose
   * highest status code is below SUCCEEDED's code. Each is reported as RUNNING with the time of
   * its newest row. No rows, or a first row that is empty, give an immutable empty list.
   */
  public List<WorkflowStatusMessageInfo> getLatestInProgressExecutionIdsOfSubmission(String workflowSubmissionId) throws ServiceException {
    String executionAlias = "execStatus";
    QueryBuilder queryBuilder = new QueryBuilder();
    // Column 0 of each result row is the execution's newest collection time, and column 1 is its
    // id.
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
    // An execution with any status code at or above SUCCEEDED's is excluded, since its maximum
    // reaches that code.
    queryBuilder.having(Cond.lt(Expr.function(FunctionExprNode.Name.MAX, Expr.column(executionAlias, "status")),
        Expr.num(WorkflowExecutionStatus.SUCCEEDED.getCode().intValue())));
    SimpleQueryNode simpleQueryNode = queryBuilder.build();
    List<WorkflowStatusMessageInfo> workflowStatusMessageInfos = new ArrayList<>();
    List<List<String>> result = odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));
    if (result != null && !result.isEmpty() && result.get(0) != null
        && !result.get(0).isEmpty()) {
      for (List<String> values : result) {
        WorkflowStatusMessageInfo workflowStatusMessageInfo = new WorkflowStatusMessageInfo(
            workflowSubmissionId, values.get(1), WorkflowExecutionStatus.RUNNING,
            getDateValue(values.get(0)));
        workflowStatusMessageInfos.add(workflowStatusMessageInfo);
      }
      return workflowStatusMessageInfos;
    }

    return Collections.<WorkflowStatusMessageInfo>emptyList();
  }

  /**
   * Library resource calls go to SimpleStorageAdapter with this instance's clients; reads use the
   * query client.
   */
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

  /**
   * Builds the query parameters with the resource name under referenceWorkflowName and leaves the
   * decision to the adapter.
   */
  public boolean isDeletable(ResourceType resourceType, String resourceName)
      throws ServiceException {
    MultivaluedMapImpl queryParams = new MultivaluedMapImpl();
    queryParams.add("referenceWorkflowName", resourceName);
    return SimpleStorageAdapter.getInstance().isDeletable(resourceType,
        (MultivaluedMap<String, String>) queryParams, odsQueryServiceClient);
  }

  /**
   * Returns the named workflow resource and, when its definition JSON has a reference, the
   * referenced resource after it. The first match must be ACTIVE or DRAFT. When query parameters
   * are given, the resource is fetched again with them, and the first result, if any, replaces it.
   * Any failure while parsing the payload or resolving the reference, including a reference
   * without a name, is rethrown as one ServiceException naming the workflow.
   */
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
    if (!"ACTIVE".equals(workflowState)
        && !"DRAFT".equals(workflowState)) {
      throw new ServiceException(
          "Workflow resource is neither in ACTIVE state nor in DRAFT state");
    } else {
      if(queryParams != null && !queryParams.isEmpty()){
        resources = getResource(resourceType, workflowName, queryParams);
        if(!CollectionUtils.isEmpty(resources)){
          workflowSubmissionResource = resources.get(0);
        }
      }
      workflowDefinitionPayload = workflowSubmissionResource.getPayload();
    }
    workflowSubmissionResource.setPayload(workflowDefinitionPayload);
    workflowResources.add(workflowSubmissionResource);

    try {
      // The payload must be JSON; parse failures are caught below.
      JsonNode workflowDefinitionNode = MAPPER.readTree(workflowDefinitionPayload);
      if (workflowDefinitionNode.has("reference")) {
        JsonNode referenceNode = workflowDefinitionNode.get("reference");
        String innerReferenceName = referenceNode.get("name").asText();
        // The version is optional; without it the referenced resource is not fetched again.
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

  /**
   * Returns the first resource found for the name. Only when it is ACTIVE and a version is given
   * is it fetched again with that version; an empty answer then raises ServiceException. Resources
   * in other states are returned as first found.
   */
  private Resource getWorkflowSubmissionResourceUsingReference(String workflowName, String version,
      ResourceType resourceType) throws ServiceException {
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
    // A null or empty version leaves the parameters empty, so no second fetch happens.
    if (version != null && !version.isEmpty()) {
      queryParams.putSingle("version", version);
    }
    String workflowDefinitionPayload = null;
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

  /**
   * Returns the value of the first workflowState attribute. Raises ServiceException when the
   * resource has no attributes or none with that key.
   */
  private String getResourceWorkflowState(Resource workflowSubmissionResource)
      throws ServiceException {
    List<ResourceAttribute> resourceAttributes = workflowSubmissionResource
        .getResourceAttributes();
    String workflowStateValue = null;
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
    // Uses this instance's tenant id, which is null for helpers built from explicit clients.
    return TargetModelSchedulerHelper.getInstance().getAllActiveScheduleForReconstruction(
        tenantId, slice, odsQueryServiceClient);
  }

  /**
   * Returns the entities whose type is not among the cached subtypes of entityType, so an empty
   * result means all passed. With subtypes {a, b}, entities of types a and c give back only the c
   * entity. A null or empty entity set returns an empty set without loading the cache. A null
   * element raises ServiceException.
   */
  public Set<Entity> isEntitySubTypeOf(String entityType, Set<Entity> entities)
      throws ServiceException {
    if (entityType == null || entityType.isEmpty()) {
      LOG.error("Given entity type is empty. So cannot verify the provided entities.");
      throw new ServiceException(
          "Given entity type is empty. So cannot verify the provided entities.");
    }
    Set<Entity> invalidEntities = new HashSet<>();
    if (entities == null || entities.isEmpty()) {
      return invalidEntities;
    }

    this.initializeEntitySubTypesCache();
    Set<String> entitySubTypes = this.entitySubTypesCache.getUnchecked(entityType);

    for (Entity entity : entities) {
      if (entity == null) {
        LOG.error("Entity is null. Cannot check subtype.");
        throw new ServiceException(
            "Given entity type is empty. So cannot verify the provided entities.");
      }

      // Membership is an exact string match of the entity's type against the cached names.
      if (!entitySubTypes.contains(entity.getEntityType())) {
        invalidEntities.add(entity);
      }
    }
    return invalidEntities;
  }

  public Map<String, String> getTagsForManageableEntity(String meId) throws ServiceException {
    return targetModelServiceClient.getTagsForManageableEntity(meId);
  }

  /**
   * Writes one omc_COS_WorkflowExecutionEntities row per entity, attached to the submission
   * entity. When the context has no submission version, the message's creation time is the
   * collection time; otherwise the current UTC time is used. Column names come from the first row,
   * so an empty entity list posts a group with no columns.
   */
  public void postWorkflowExecutionEntityRelationMetric(
      WorkflowExecutionMessage workflowExecutionMessage, List<Entity> entities)
      throws ServiceException {
    // Submission ID is metric group entity id.
    List<List<Object>> metricColumnValues = new ArrayList<List<Object>>();
    List<String> metricColumnNames = new ArrayList<String>();
    String submissionId = workflowExecutionMessage.getExecutionContext().getWorkflowSubmissionId();
    String workflowExecutionId = workflowExecutionMessage.getExecutionContext()
        .getWorkflowExecutionId();
    Date requestTime = null;
    // Set requestTime for initial workflow execution.
    if (workflowExecutionMessage.getExecutionContext().getWorkflowSubmissionVersion() == null) {
      requestTime = workflowExecutionMessage.getCreationTimeUTC();
    }
    for (Entity entity : entities) {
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
      LOG.error(errorMessage);
      throw new ServiceException(e.getExceptionCode(), errorMessage, e);
    }
  }

  /**
   * Looks up earlier results of one workflow worker by the MD5 hash of workers.<id>.result, for
   * example workers.w1.result for worker w1. Rows are decoded like variable-context rows: column 3
   * is the path, and the non-blank parts from column 4 on are joined into the value. A later row
   * for the same path replaces an earlier one.
   */
  public Map<String, String> getPreviousExecutionResult(String submissionId,
      String workflowWorkerId) throws ServiceException {
    String contextPathHash = UUIDGenerator.getMD5String("workers." + workflowWorkerId + ".result");
    List<List<String>> queryResult = PreviousExecutionResultQueryHelper.getInstance()
        .getPreviousExecutionResult(tenantId, submissionId, contextPathHash, odsQueryServiceClient);
    LOG.debug("getPreviousExecutionResult ", queryResult);
    Map<String, String> result = new HashMap<String, String>();
    // Rows with three or fewer columns are ignored.
    for (List<String> list : queryResult) {
      if (list != null && list.size() > 3) {
        String contextValue = this.getConcatenatedValue(list);
        String contextPath = list.get(3);
        LOG.debug("getPreviousExecutionResult result contextValue:" + contextValue);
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
    // Reads bufferedWaitMS from the runtime environment. A missing or blank value, or one that is
    // not a whole number, gives 0, which createTargetModelHelper treats as no override; "250"
    // gives 250. Invalid values are logged only at debug level.
    String bufferedWaitMSStr = RuntimeEnvironment.getInstance().getValue("bufferedWaitMS");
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
    // Rebuilds the submission entity from the message, using the submission name as the entity
    // name and setting no tags or properties, and sends it as an update. Unlike creation, no other
    // names are tried, and client errors pass through unwrapped.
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
