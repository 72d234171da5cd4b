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

/**
 * This class contains functionality required to query the target model service.
 */
public class TargetModelHelper {
  private static final Logger LOG = LogManager.getLogger(TargetModelHelper.class);
  private static final ObjectMapper MAPPER = new ObjectMapper();

  private final TargetModelServiceClient targetModelServiceClient;
  private final OdsQueryServiceClient odsQueryServiceClient;
  private final TargetModelMetricGroupWriter targetModelMetricGroupWriter;
  private final String tenantId;
  private static final String SERVICE_TARGET_MODEL = "TARGET_MODEL";
  private static final String SERVICE_ODS_QUERY = "ODS_QUERY";
  private static final String SERVICE_DATA_PIPELINE_WRITER_QUERY = "DATA_WRITER_SERVICE";
  public static final int TARGET_MODEL_STRING_MAX_LENGTH = 4000;
  public static final int STEP_EXECUTION_RESULT_INFO_EXTRA_DATA_MAX_LENGTH = 2800;
  public static final int STEP_EXECUTION_RESULT_INFO_LOG_REFERENCE_MAX_LENGTH = 1000;
  public static final String BUFFERED_WAIT_MS = "bufferedWaitMS";

  /**
   * Cache with no bound or expiry: one helper per tenant id, kept for the life of the process.
   */
  private static Cache<String, TargetModelHelper> targetModelHelperCache = CacheBuilder.newBuilder().build();
  private final CacheLoader<String, Set<String>> entitySubTypesLoader;
  private volatile LoadingCache<String, Set<String>> entitySubTypesCache;

  public static TargetModelHelper getInstance(final String tenantId) throws ServiceException {

    try {
      // Cache.get with a loader runs createTargetModelHelper at most once per key at a time, so
      // concurrent callers for one tenant share one instance. Any failure is wrapped in
      // ServiceException.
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
   * Builds an uncached helper from the given clients with a null tenantId. It bypasses the
   * per-tenant cache.
   */
  public static TargetModelHelper getInstance(TargetModelServiceClient targetModelServiceClient,
                                              OdsQueryServiceClient odsQueryServiceClient,
                                              TargetModelMetricGroupWriter targetModelMetricGroupWriter) {
    return new TargetModelHelper(targetModelServiceClient, odsQueryServiceClient, targetModelMetricGroupWriter, null);
  }

  /**
   * An unknown service name yields properties holding only the tenant header.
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

  private static TargetModelHelper createTargetModelHelper(String tenantId) throws ServiceException {
    CosServiceLookup cosServiceLookup = new CosServiceLookup();

    final OdsQueryServiceClient odsQueryServiceClient = new OdsQueryServiceClientImpl(cosServiceLookup,
                                                                                      loadEnvProperties(tenantId,
                                                                                                        SERVICE_ODS_QUERY));
    final TargetModelServiceClient targetModelServiceClient =
      new TargetModelServiceClientImpl(cosServiceLookup,
                                       loadEnvProperties(tenantId,
                                                         SERVICE_TARGET_MODEL));

    // The entity-model writer uses the TARGET_MODEL properties, not DATA_WRITER_SERVICE. It is
    // then wrapped by the buffered writer below.
    TargetModelMetricGroupWriter metricGroupWriter =
      new EntityModelMetricGroupWriterImpl(cosServiceLookup, loadEnvProperties(tenantId, SERVICE_TARGET_MODEL));

    TargetModelMetricGroupWriter targetModelMetricGroupWriter;
    long bufferedWaitOverride = getBufferedDataPipelineWriterWaitOverride();
    // A zero override means no override, so the buffered writer keeps its own default wait.
    if (bufferedWaitOverride == 0l) {
      targetModelMetricGroupWriter =
        new BufferedMetricWriterImpl(tenantId, metricGroupWriter, RequestContext.getEMCOSService());
    }
    else {
      targetModelMetricGroupWriter =
        new BufferedMetricWriterImpl(tenantId, metricGroupWriter, RequestContext.getEMCOSService(), bufferedWaitOverride);
    }

    return new TargetModelHelper(targetModelServiceClient, odsQueryServiceClient, targetModelMetricGroupWriter, tenantId);
  }

  private TargetModelHelper(final TargetModelServiceClient targetModelServiceClient,
                            final OdsQueryServiceClient odsQueryServiceClient,
                            final TargetModelMetricGroupWriter targetModelMetricGroupWriter,
                            final String tenantId) {
    this.targetModelServiceClient = targetModelServiceClient;
    this.odsQueryServiceClient = odsQueryServiceClient;
    this.targetModelMetricGroupWriter = targetModelMetricGroupWriter;
    this.tenantId = tenantId;
    // Only the loader is built here; entitySubTypesCache is left null, so it must be built from
    // this loader before use.
    this.entitySubTypesLoader = new CacheLoader<String, Set<String>>() {
      @Override
      public Set<String> load(final String entityType) throws Exception {
        return getSubTypesOf(entityType);
      }
    };
  }

  private Map<String, EntityProperty> getWorkflowSubmissionEntityProperties(WorkflowSubmissionMessage workflowSubmissionMessage)
                                                                                                                                throws ServiceException {
    try {
      // A null notifications or schedule value is stored as the literal text "null", not as an
      // absent property.
      String notification = workflowSubmissionMessage.getNotifications() == null ? "null"
                                                                                 : MAPPER.writeValueAsString(workflowSubmissionMessage.getNotifications());
      String schedule = workflowSubmissionMessage.getSchedule() == null ? "null"
                                                                        : MAPPER.writeValueAsString(workflowSubmissionMessage.getSchedule());
      // String.valueOf turns a null tenant id or log info into the text "null".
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
      // This assumes getDisplayOnUI() holds a value; an empty Optional-like holder would throw
      // here.
      entityProperties.put("omc_display_ui",
                           newEntityProperty(RequestContext.getDisplayOnUI().get().toString()));

      // The five workflow_property_N fields are set only when a property map is present. Missing
      // keys within the map become "".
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
      String workflowType = "";
      // The workflow type is taken from the first plan step only. It stays "" when there is no
      // workflow, plan or step.
      if (workflowSubmissionMessage.getWorkflow() != null && workflowSubmissionMessage.getWorkflow().getPlan() != null &&
          CollectionUtils.isNotEmpty(workflowSubmissionMessage.getWorkflow().getPlan().getSteps())) {
        workflowType = workflowSubmissionMessage.getWorkflow().getPlan().getSteps().get(0).getType();
      }
      entityProperties.put("workflow_type", newEntityProperty(workflowType));

      // A null upload-to-LA flag is stored as "false".
      entityProperties.put("omc_upload_to_la",
                           newEntityProperty(String.valueOf((workflowSubmissionMessage.isUploadToLA() != null) &&
                                                            workflowSubmissionMessage.isUploadToLA())));

      String workflowDefinition =
        RequestContext.isWorkflowLibrary() ? workflowSubmissionMessage.getWorkflowLibraryPayload()
                                           : workflowSubmissionMessage.getRawSubmissionText();
      // The loop indexes parts by the length of ENTITY_PROPERTY_WORKFLOW_DEFINITIONS, so that
      // array must not be longer than the eight slots getWorkflowDefinitionParts returns.
      String[] parts = getWorkflowDefinitionParts(workflowDefinition);
      for (int i = 0; i < TargetModelConstants.ENTITY_PROPERTY_WORKFLOW_DEFINITIONS.length; i++) {
        setProperty(entityProperties, TargetModelConstants.ENTITY_PROPERTY_WORKFLOW_DEFINITIONS[i], parts[i]);
      }
      final String partitionInfo = workflowSubmissionMessage.getPartitionInfo();
      entityProperties.put("omc_partition_info", newEntityProperty(partitionInfo));
      // Unlike the checks above, getWorkflow() is not null-checked here.
      if (workflowSubmissionMessage.getWorkflow().getReference() != null) {
        entityProperties.put("omc_referenced_workflow_name",
                             newEntityProperty(workflowSubmissionMessage.getWorkflow().getReference().getName()));
        entityProperties.put("omc_referenced_workflow_version",
                             newEntityProperty(workflowSubmissionMessage.getWorkflow().getReference().getVersion()));
      }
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
   * Unlike newEntityProperty, this also sets the property name on the EntityProperty.
   */
  private static void setProperty(final Map<String, EntityProperty> entityProperties, final String property, final String value) {
    entityProperties.put(property, new EntityProperty(property, value));
  }

  private static String emptyIfNull(final Map<String, String> propertyValues, final String property) {
    final String value = propertyValues.get(property);
    return (value == null) ? "" : value;
  }

  private EntityProperty newEntityProperty(String value) {
    EntityProperty entityProperty = new EntityProperty();
    entityProperty.setValue(value);
    return entityProperty;
  }

  // Target model does not allow more than 4000 chars in each field.
  // The definition is broken into chunks of 4000 chars, each stored in its own field in the
  // target model.
  private String[] getWorkflowDefinitionParts(final String workflowDefinition) {
    // Fixed eight slots, each starting as "", so every workflow-definition field is written even
    // when the definition is short. A 9000-char definition fills slots 0-2 with 4000, 4000 and
    // 1000 chars and leaves slots 3-7 empty; anything past 8 x 4000 = 32000 chars is dropped.
    final String[] result = { "", "", "", "", "", "", "", "" };
    int i = 0;
    for (final String part : Splitter.fixedLength(TargetModelHelper.TARGET_MODEL_STRING_MAX_LENGTH)
                                     .split(workflowDefinition)) {
      // Chunks beyond the eighth are skipped rather than raising an error, so an oversized
      // definition is stored cut short.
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
      entityNameOptions.add(new Pair(workflowSubmissionMessage.getId(),
                                     workflowSubmissionMessage.getName() + "_" + requestTime.getTime()));
      if (workflowSubmissionMessage.isUserProvidedSubmissionId()) {
        entityNameOptions.add(new Pair(workflowSubmissionMessage.getId(),
                                       workflowSubmissionMessage.getName() + "_" + workflowSubmissionMessage.getId()));
      }
      else {
        String uuid = UUIDGenerator.generateUUID();
        entityNameOptions.add(new Pair(uuid, workflowSubmissionMessage.getName() + "_" + uuid));
      }
    }

    // The entity name given here is only a placeholder; the retry loop below overwrites both name
    // and id before each save.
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
    manageableEntity.setProperties(getWorkflowSubmissionEntityProperties(workflowSubmissionMessage));

    String entityId = workflowSubmissionMessage.getId();
    boolean retry = true;
    ListIterator<Pair> iterator = entityNameOptions.listIterator();
    ServiceException serviceException = null;
    // Name options are tried in list order until one save succeeds. Only a non-unique-name error
    // moves on to the next option; any other error ends the method at once.
    while (retry && iterator.hasNext()) {
      Pair p = iterator.next();
      // The entity id can change per option: the generated-UUID option swaps in a new id, so the
      // returned id may differ from the submission id.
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
        // SERVICE_NOT_AVAILABLE is rethrown straight away instead of trying another name, so the
        // caller can retry the same request.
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
    // This is reached only when every name option failed as non-unique, and the last such error is
    // rethrown. With no failure, retry is false and the entity id of the successful option is
    // returned.
    if (retry && serviceException != null) {
      throw serviceException;
    }
    LOG.info(String.format("Saved the manageable entity - [meid: %s, entityName: %s]",
                           entityId, manageableEntity.getEntityName()));
    return entityId;
  }

  public void postWorkflowSubmissionMetrics(String submissionId,
                                            List<WorkflowSubmissionMetrics> workflowSubmissionMetrics,
                                            Date requestTime) throws ServiceException {
    LOG.info(String.format("Starting to post Capability, Entity Relationship & Workflow Status metric for the entity - [meid: %s]",
                           submissionId));
    List<MetricGroup> metricGroups = new ArrayList<MetricGroup>();
    // Metric types other than the three handled here are skipped without notice.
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
    // The client is called only when at least one metric group was built. The exception code is
    // kept when rewrapping so callers can still tell retryable errors apart.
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

  private MetricGroup generateCapabilityMetric(CapabilityMetricDetails capabilityMetricDetails, Date collectionTimeUTC) {
    // A non-blank caller service name marks the submission as internal. The orchestration row is
    // then DISABLED and a second ENABLED row is added for the caller service.
    boolean isInternal = StringUtils.isNotBlank(capabilityMetricDetails.getCallerServiceName());
    List<List<Object>> metricColumnValues = new ArrayList<List<Object>>();
    // LinkedHashMap keeps insertion order, so each row's values line up with the column names
    // taken from metricMap.keySet() below.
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

    metricColumnValues.add(new LinkedList<Object>(metricMap.values()));

    if (isInternal) {
      // This row must put the same keys in the same order as metricMap, because only metricMap's
      // keys are sent as the column list.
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

    return new MetricGroup(capabilityMetricDetails.getWorkflowSubmissionId(),
                           "omc_workflow_submission",
                           "OmcEntityCapabilities",
                           collectionTimeUTC, new LinkedList<String>(metricMap.keySet()),
                           metricColumnValues);
  }

}
