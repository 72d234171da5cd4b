/*
 * Holds string constants for the REST resource paths of this orchestration service and of the
 * services it calls, plus one shared LeasingUri. Many entries come in pairs: a public path and an
 * internal or static form of it. Some of those forms are derived from the public constant when the
 * class initializes, often by stripping its leading slash with substring(1) and adding a routing
 * prefix. A derived constant must be declared after the one it reads, since Java rejects forward
 * references in static initializers. Some paths keep a leading slash and some do not, so callers
 * that join them must use each form as it is.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.constants;

/**
 * Final with a private constructor, so it is used only through its static members and cannot be
 * subclassed or instantiated.
 */
public final class PathConstants {

  /****************************
   * Common COS service resources
   *****************************/
  public static final String COS_STATUSES_RESOURCE = "/statuses";
  public static final String COS_JOINER_RESOURCE = "/joiners";
  public static final String COS_WORKFLOW_EXECUTOR_RESOURCE = "/workflow-executor";

  /******************************
   * Authentication service resources
   *******************************/
  public static final String GET_CREDENTIAL_RESOURCE = "/ws/v1/getCredentialInternal";
  /**
   * Dropping the first seven characters removes "/ws/v1/", so this evaluates to
   * "internal/credStore.getCredentialInternal"; a change to the prefix of GET_CREDENTIAL_RESOURCE
   * changes this value too.
   */
  public static final String INTERNAL_GET_CREDENTIAL_RESOURCE = "internal/credStore." + GET_CREDENTIAL_RESOURCE.substring(7);
  /**
   * Has no leading slash, so appending it after "credentialStore/resources/" gives
   * "credentialStore/resources/ws/v1/createCredentialType" with no doubled slash.
   */
  public static final String CREATE_CREDENTIAL_TYPE_RESOURCE = "ws/v1/createCredentialType";
  // The internal resource uses credentialStore/resources rather than just resources
  public static final String INTERNAL_CREATE_CREDENTIAL_TYPE_RESOURCE = "credentialStore/resources/" + CREATE_CREDENTIAL_TYPE_RESOURCE;

  /**
   * The static form on the next line is a separate literal, not derived from this path, so editing
   * one leaves the other unchanged.
   */
  public static final String WRITE_CREDENTIAL_RESOURCE = "/resources/ext/api/v1/credentials";
  public static final String STATIC_WRITE_CREDENTIAL_RESOURCE = "static/credentialStore/credentials";

  /**
   * As with the credential pair, the static alert rules form is an independent literal.
   */
  public static final String ALERT_RULES_RESOURCE = "/alertrules";
  public static final String STATIC_ALERT_RULES_RESOURCE = "static/alertRules";

  /******************************
   * Security client resources
   *******************************/
  // resource name prefix
  private static final String AUTH_SVC_RESOURCE_PREFIX = "api/v1/";

  /**
   * The prefix has no leading slash, so this evaluates to "api/v1/priv/grants/checkPrivilege"; the
   * security resources that follow share the same prefix, so changing it moves all of them.
   */
  public static final String CHECK_PRIV_RESOURCE = AUTH_SVC_RESOURCE_PREFIX + "priv/grants/checkPrivilege";
  public static final String STATIC_CHECK_PRIV_RESOURCE = "static/checkPrivilege";
  public static final String SYNC_GRANTS_RESOURCE = AUTH_SVC_RESOURCE_PREFIX + "user/syncGrants";
  public static final String REGISTER_SECURITY_CLASS_RESOURCE = AUTH_SVC_RESOURCE_PREFIX + "securityclass/register";
  public static final String REGISTER_OOB_ROLES_RESOURCE = AUTH_SVC_RESOURCE_PREFIX + "ootbrole/register";
  public static final String COS_PRIVILEGES_RESOURCE = AUTH_SVC_RESOURCE_PREFIX + "privs/ORCHESTRATION";
  public static final String GET_GRANTS_RESOURCE = AUTH_SVC_RESOURCE_PREFIX + "priv/grants/getUserGrants";

  /****************************
   * Execution-intake Facade resource URIs
   ****************************/
  public static final String COS_FACADE_WORKFLOWS_SUBMISSION_RESOURCE = "/submissions";
  /**
   * Each facade name is one segment that starts with a slash, so names can be joined end to end,
   * for example "/workflows" + "/executions" gives "/workflows/executions".
   */
  public static final String COS_FACADE_WORKFLOWS_RESOURCE            = "/workflows";
  public static final String COS_FACADE_WORKFLOW_DEFINITION_RESOURCE  = "/definition";
  public static final String COS_FACADE_EXECUTIONS_RESOURCE           = "/executions";
  public static final String COS_FACADE_THREADS_RESOURCE              = "/threads";
  public static final String COS_FACADE_WORKERS_RESOURCE              = "/workers";
  public static final String COS_FACADE_STEPS_RESOURCE                = "/steps";
  public static final String COS_FACADE_RESULT_RESOURCE               = "/result";
  public static final String COS_FACADE_RESULT_INFO_RESOURCE          = "/resultInfo";
  public static final String COS_AVAILABILITY_RESOURCE                = "/availability";
  public static final String COS_BUSINESS_METRICS_RESOURCE            = "/business-metrics";
  /**
   * This is a query parameter name, not a path, so it has no leading slash.
   */
  public static final String COS_NUM_DAYS_QUERY_PARAM                 = "numDays";

  public static final String COS_UI_INTERNAL_RESOURCE                 = "/ui-internal";
  /**
   * Evaluates to "/ui-internal/avaliableTimeZones".
   */
  public static final String COS_UI_INTERNAL_TIME_ZONES               = COS_UI_INTERNAL_RESOURCE + "/avaliableTimeZones";
  public static final String COS_UI_INTERNAL_TARGET_ENTITIES_RESOURCE = "/ui-targetEntities";

  /**
   * Equal in value to COS_FACADE_WORKFLOWS_SUBMISSION_RESOURCE, and
   * COS_FACADE_STEP_WORKERS_RESOURCE below equals COS_FACADE_WORKERS_RESOURCE; changing one
   * constant of a pair leaves the other as it was.
   */
  public static final String COS_FACADE_MULTI_STEP_SUBMISSION_RESOURCE  = "/submissions";
  public static final String COS_FACADE_STEP_WORKERS_RESOURCE = "/workers";
  public static final String COS_KAFKA_METRICS_RESOURCE = "/metrics/kafka";
  public static final String DEPLOYMENT_VERIFICATION_RESOURCE = "/ping";

  public static final String COS_SEARCH_FACADE_STEP_RESOURCE                = "/step";
  /**
   * Equal in value to COS_FACADE_RESULT_RESOURCE and COS_FACADE_RESULT_INFO_RESOURCE above, but
   * declared separately.
   */
  public static final String COS_SEARCH_FACADE_RESULT_RESOURCE              = "/result";
  public static final String COS_SEARCH_FACADE_RESULT_INFO_RESOURCE         = "/resultInfo";

  /**
   * Each coordinator action below is one slash-prefixed segment, like this base, so base plus
   * action gives, for example, "/coordinators/start".
   */
  public static final String COS_COORDINATOR_SERVICES                       = "/coordinators";
  public static final String COS_COORDINATOR_SERVICES_START                 = "/start";
  public static final String COS_COORDINATOR_SERVICES_STOP                  = "/stop";
  public static final String COS_COORDINATOR_SERVICES_TAKE_SNAPSHOT         = "/snapshot";
  public static final String COS_COORDINATOR_SERVICES_RELEASE               = "/release";
  public static final String COS_COORDINATOR_SERVICES_ACQUIRE               = "/acquire";
  public static final String COS_PROPERTY_FILE                              = "/propertyFile";

  /***********************************
   * New Workflow Execution Resources
   *
   *************************************/

  public static final String COS_FACADE2_RESOURCE                           = "/services";
  public static final String COS_LIBRARY_TOP_LEVEL                          = "/library";
  /**
   * A bare parameter name with no braces or slash; the templates below wrap it as
   * "{resourceType}".
   */
  public static final String COS_LIBRARY_RESOURCE_TYPE                      = "resourceType";
  public static final String COS_LIBRARY_RESOURCE_TYPE_PATH                 = "/{" + COS_LIBRARY_RESOURCE_TYPE + "}";
  public static final String COS_LIBRARY_RESOURCE_NAME                      = "resourceName";
  /**
   * Built from the name constants so that each placeholder matches its parameter name; it
   * evaluates to "/{resourceType}/{resourceName}", and renaming a parameter constant renames it in
   * every template that uses it.
   */
  public static final String COS_LIBRARY_RESOURCE_NAME_PATH                 = "/{" + COS_LIBRARY_RESOURCE_TYPE + "}/{" + COS_LIBRARY_RESOURCE_NAME + "}";
  public static final String COS_LIBRARY_RESOURCE_PAYLOAD                   = "/payload";
  /**
   * Evaluates to "/{resourceType}/{resourceName}/payload"; the last segment is a literal rather
   * than COS_LIBRARY_RESOURCE_PAYLOAD, so changing that constant leaves this path as it is.
   */
  public static final String COS_LIBRARY_RESOURCE_PAYLOAD_PATH              = "/{" + COS_LIBRARY_RESOURCE_TYPE + "}/{" + COS_LIBRARY_RESOURCE_NAME + "}/payload";
  public static final String COS_LIBRARY_RESOURCE_SUB_PAYLOAD               = "subPayload";
  /**
   * Evaluates to "/{resourceType}/{resourceName}/payload/{subPayload}", which adds a third
   * placeholder after the literal payload segment.
   */
  public static final String COS_LIBRARY_RESOURCE_PAYLOAD_SUB_PATH          = "/{" + COS_LIBRARY_RESOURCE_TYPE + "}/{" + COS_LIBRARY_RESOURCE_NAME + "}/payload/{" + COS_LIBRARY_RESOURCE_SUB_PAYLOAD + "}";
  public static final String COS_LIBRARY_RESOURCE_DESCRPTION                = "resourceDescription";
  public static final String COS_LIBRARY_RESOURCE_CONFIGS                   = "resourceConfigs";
  /**
   * Fixed segments follow the type placeholder, giving "/{resourceType}/system" here and
   * "/{resourceType}/metadata" on the next line.
   */
  public static final String COS_LIBRARY_SYSTEM_RESOURCE_TYPE_PATH          = "/{" + COS_LIBRARY_RESOURCE_TYPE + "}/system";
  public static final String COS_LIBRARY_INTERNAL_METADATA_PATH             = "/{" + COS_LIBRARY_RESOURCE_TYPE + "}/metadata";

  public static final String COS_LIBRARY_UI_TOP_LEVEL                       = "/libraryUI";

  public static final String COS_UI_SEARCH_SUGGESTION                       = "/searchSuggestions";
  /**
   * Appends the slash-prefixed segment after the closing brace, giving
   * "/{resourceType}/searchSuggestions".
   */
  public static final String COS_UI_SEARCH_SUGGESTION_PATH                  = "/{" + COS_LIBRARY_RESOURCE_TYPE + "}" + COS_UI_SEARCH_SUGGESTION;

  /***************************************
   *  Filter URI node on thread results
   **************************************/
  public static final String COS_ENTITYSTEP_RECEIVER_RESOURCE = "/postEntityStepResults";

  /*********************************
   * Ephemeral Job
   ********************************/

  public static final String COS_EPHEM_JOB_RESOURCE = "/ephemeralJob";

  /*********************************
   * SyncRest job
   ********************************/

  public static final String COS_SYNC_REST_JOB_RESOURCE = "/syncRestJob";
  public static final String COS_COMPUTE_RESPONSE_RESOURCE = "/computeResult";


  /*********************************
   * CRON JOB
   ********************************/
  public static final String COS_SCHEDULER_SERVICE_RESOURCE     = "/scheduler";
  public static final String COS_SCHEDULER_TENANT_OFFBOARD      = "/tenantOffboard";

  /*********************************
   * Support cross container workflow step file caching
   ********************************/
  public static final String WORKFLOW_SUBMISSION_CACHE_DIRECTORY_NAME_PREFIX = "emcos_submission_cache";
  public static final String WORKFLOW_SUBMISSION_CACHE_STORAGE_DIRECTORY = "workflow_submission_cache_storage";

  /**
   * Not final, unlike every other field here, so any code may reassign it, and every later reader
   * sees the new value.
   */
  public static String WORKFLOW_SUBMISSION_CACHE_PARENT_DIRECTORY_PROPERTY = "cache_storage_dir_path";

  /**
   * An empty private constructor; together with the final class, it stops instances being created
   * outside this class.
   */
  private PathConstants() {

  }

  public static final String LOGAN_INTERNAL            = "/internal";
  /**
   * substring(1) drops the leading slash of "/internal", so this evaluates to
   * "internal/loganService".
   */
  public static final String LOGAN_INTERNAL_RESOURCE   = LOGAN_INTERNAL.substring(1) + "/loganService";
  // Log Analytics Uploader Service resources
  public static final String LOG_ANALYTICS_UPLOAD_RESOURCE = "/v1/logdata-internal/uploads";
  public static final String LOG_ANALYTICS_TENANT_COLLINFO = "/tenant-internal/get-tenant-coll-info";

  // Entity Naming Service resources
  public static final String ENTITY_NAMING_RESOURCE = "/lookups";
  /**
   * Drops the leading slash of "/lookups" and joins the pieces, giving
   * "internal/entityNamingService_api.lookups".
   */
  public static final String INTERNAL_ENTITY_NAMING_RESOURCE = "internal/entityNamingService" + "_api." + ENTITY_NAMING_RESOURCE.substring(1);

  // Tenant Manager resources
  public static final String TENANTS_RESOURCE = "tenants";
  /**
   * Like TENANTS_RESOURCE, this has no leading slash, unlike the list paths that follow.
   */
  public static final String TENANT_RESOURCE  = "tenant";
  public static final String TENANTS_LIST = "/tenant-list";
  /**
   * Keeps a leading slash, giving "/internal/tenant.list", while the derived internal forms here
   * start with "internal" and no slash.
   */
  public static final String INTERNAL_TENANTS_LIST = "/internal/tenant.list";
  public static final String CUSTOMER_SUBSCRIPTIONS = "/customerSubscriptions";
  /**
   * Evaluates to "internal/tenant.customerSubscriptions".
   */
  public static final String INTERNAL_CUSTOMER_SUBSCRIPTIONS = "internal/tenant." + CUSTOMER_SUBSCRIPTIONS.substring(1);

  // Api Gateway resources
  public static final String API_GATEWAY_INSTANCES_RESOURCE = "/api/instances";

  // Common Data Pipeline REST API
  public static final String DATA_PIPELINE_STORAGE_RESOURCE = "/storage";
  /**
   * Evaluates to "static/data.storage".
   */
  public static final String STATIC_DATA_PIPELINE_STORAGE_RESOURCE = "static/data." + DATA_PIPELINE_STORAGE_RESOURCE.substring(1);

  // Data Management resources
  public static final String DATA_ADMIN_DATATYPES_URI = "/datatypes";
  /**
   * Plain concatenation keeps the slash of "/datatypes" as the separator, giving
   * "internal/datatypes" with no substring needed.
   */
  public static final String INTERNAL_DATA_ADMIN_DATATYPES_URI = "internal" + DATA_ADMIN_DATATYPES_URI;

  // Data Management resources - WorkDepot
  public static final String WORKDEPOT_QUEUE_RESOURCE = "/queue";
  /**
   * Evaluates to "static/workdepot.queue"; the result form below gives "static/workdepot.result"
   * in the same way.
   */
  public static final String STATIC_WORKDEPOT_QUEUE_RESOURCE = "static/workdepot." + WORKDEPOT_QUEUE_RESOURCE.substring(1);
  /**
   * Same value as COS_FACADE_RESULT_RESOURCE, declared separately.
   */
  public static final String WORKDEPOT_RESULT_RESOURCE = "/result";
  public static final String STATIC_WORKDEPOT_RESULT_RESOURCE = "static/workdepot." + WORKDEPOT_RESULT_RESOURCE.substring(1);

  // Data Management resources - DataReader
  public static final String DATA_PIPELINE_READER_RESOURCE = "/reader";
  /**
   * Uses the public path's own slash as the separator, giving "internal/reader".
   */
  public static final String INTERNAL_DATA_PIPELINE_READER_RESOURCE = "internal" + DATA_PIPELINE_READER_RESOURCE;

  // Data Management resources - ODS
  public static final String ODS_QUERY = "/query";
  /**
   * Evaluates to "internal/datamodel-query".
   */
  public static final String INTERNAL_ODS_QUERY = "internal/datamodel-" + ODS_QUERY.substring(1);


  // Data Management resources - target model

  public static final String TARGET_MODEL_MANAGEMENT_DATA_RESOURCE = "/data";
  /**
   * Evaluates to "static/datamodel-data"; the metadata form two lines below gives
   * "static/datamodel-metadata".
   */
  public static final String SERVICEAPI_TARGET_MODEL_MANAGEMENT_DATA_RESOURCE = "static/datamodel-" + TARGET_MODEL_MANAGEMENT_DATA_RESOURCE.substring(1);
  public static final String TARGET_MODEL_MANAGEMENT_METADATA_RESOURCE = "/metadata";
  public static final String SERVICEAPI_TARGET_MODEL_MANAGEMENT_METADATA_RESOURCE = "static/datamodel-" + TARGET_MODEL_MANAGEMENT_METADATA_RESOURCE.substring(1);

  // Data Management resources - Entity model
  public static final String TARGET_MODEL_MANAGEMENT_ENTITY_MODEL_DATA_RESOURCE = "/entityModel/data";
  /**
   * A literal, not derived from the entity model data path above it.
   */
  public static final String STATIC_TARGET_MODEL_MANAGEMENT_ENTITY_MODEL_DATA_RESOURCE = "static/dm-data";

  public static final String TARGET_MODEL_MANAGEMENT_ENTITY_MODEL_MGMT_RESOURCE = "/entityModel/management/data";
  /**
   * Unlike the derived internal forms above, this one starts with a slash:
   * "/internal/dm-management/data".
   */
  public static final String SERVICEAPI_TARGET_MODEL_MANAGEMENT_ENTITY_MODEL_MGMT_RESOURCE = "/internal/dm-management/data";

  // Data Management resources - Entity Model Metric
  public static final String ENTITY_MODEL_MGMT_METRIC_UPLOAD_RESOURCE = "/metrics";

  // API_GATEWAY_RESOURCE
  public static final String STATIC_API_GATEWAY = "static/apigw";

  // Lease Resource
  public static final String LEASE_MANAGER = "/api/v1";
  /**
   * Evaluates to "internal/api/v1".
   */
  public static final String INTERNAL_LEASE_MANAGER = "internal" + LEASE_MANAGER;
  public static final String REGISTRY_CONFIG= "registryconfig";

  // Lease Manager Resources
  public static final LeasingUri LEASING = new LeasingUri();

  // Data Management resources - Entities
  public static final String ENTITY_MODEL_DATA_ENTITIES_RESOURCE = "/entities";

}
