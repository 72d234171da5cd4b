/*
 * Maps each service endpoint to two paths: url and serviceEndpoint. The path is chosen at call
 * time from whether RuntimeEnvironment reports the API gateway as enabled and from a per-constant
 * flag. Every constant reaches the five-argument constructor through one of the shorter ones.
 * Neither of those ever sets callCloudServiceEndpointViaGateway, and only the four-argument one
 * sets lookupInGatewaySM. Callers resolve the owning OMCService through getService and take the
 * path from one of the two getServiceEndpoint overloads.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.lookups;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;

/**
 * URLs to access IG endpoints should be added here.
 */
public enum OMCServiceEndpoint {

  /**
   * The first string is the url, returned when the gateway is off. The second is the
   * serviceEndpoint, returned when the gateway is on and the deciding flag is false.
   */
  AUTHORIZATION_SERVICE_CHECK_PRIVILEGE(OMCService.AUTHORIZATION_SERVICE,
                                        "api/v1/priv/grants/checkPrivilege",
                                        "static/checkPrivilege"),
  CREDENTIAL_STORE_GET_CREDENTIAL(OMCService.CREDENTIAL_STORE,
                                        "/ws/v1/getCredentialInternal",
                                        "internal/credStore.getCredentialInternal"),
  CREDENTIAL_STORE_CREATE_CREDENTIAL_TYPE(OMCService.CREDENTIAL_STORE,
                                        "credentialStore/resources/ws/v1/createCredentialType",
                                        "ws/v1/createCredentialType"),
  CREDENTIAL_STORE_WRITE_CREDENTIAL(OMCService.CREDENTIAL_STORE,
                                        "/resources/ext/api/v1/credentials",
                                        "static/credentialStore/credentials"),
  ENTITY_NAMING_LOOKUPS(OMCService.ENTITY_NAMING,
                                        "/lookups",
                                        "internal/entityNamingService_api.lookups"),
  DATA_RECEIVER_READER(OMCService.DATA_RECEIVER_READER,
                                        "/reader",
                                        "internal/reader"),
  DATA_RECEIVER_STORAGE(OMCService.DATA_RECEIVER_STORAGE,
                                        "/storage",
                                        "static/data.storage"),
  DATA_ADMIN_DATATYPES(OMCService.DATA_RECEIVER_ADMIN,
                                        "/datatypes",
                                        "internal/datatypes"),
  EVENT_SERVICE_ALERTS(OMCService.EVENT_SERVICE,
                                        "/alertrules",
                                        "static/alertRules"),
  LOG_ANALYTICS_INTERNAL(OMCService.LOG_ANALYTICS,
                                        "/internal",
                                        "internal/loganService"),
  ODS_QUERY(OMCService.ODS_QUERY,
                                        "/query",
                                        "internal/datamodel-query"),
  TARGET_MODEL_ENTITY_MODEL_MGMT(OMCService.TARGET_MODEL_MGMT,
                                        "/entityModel/management/data",
                                        "/internal/dm-management/data"),
  TARGET_MODEL_DATA(OMCService.TARGET_MODEL_MGMT,
                                        "/data",
                                        "static/datamodel-data"),
  TARGET_MODEL_METADATA(OMCService.TARGET_MODEL_MGMT,
                                        "/metadata",
                                        "static/datamodel-metadata"),
  TARGET_MODEL_ENTITY_MODEL_DATA(OMCService.TARGET_MODEL_MGMT,
                                        "/entityModel/data",
                                        "static/dm-data"),
  TENANT_SERVICE_GET_SUBSCRIPTIONS(OMCService.TENANT_SERVICE,
                                        "tenant/customerSubscriptions",
                                        "internal/tenant.customerSubscriptions"),
  TENANT_SERVICE_GET_ALL_TENANTS(OMCService.TENANT_SERVICE,
                                        "/tenant-list",
                                        "/internal/tenant.list"),
  WORK_DEPOT_QUEUE(OMCService.WORK_DEPOT,
                                        "/queue",
                                        "static/workdepot.queue"),
  WORK_DEPOT_RESULT(OMCService.WORK_DEPOT,
                                        "/result",
                                        "static/workdepot.result"),
  /**
   * The trailing true goes to lookupInGatewaySM. Both constants that use it give identical paths,
   * so either branch yields "/api/v1" or "registryconfig".
   */
  LEASE_MANAGER(OMCService.LEASE_MANAGER,
                                        "/api/v1",
                                        "/api/v1", true),
  REGISTRY_CONFIG_UPDATE(OMCService.REGISTRY_SERVICE,
                                        "registryconfig",
                                        "registryconfig", true);

  private final OMCService service;
  /**
   * The path returned when RuntimeEnvironment has no instance, when the gateway is disabled, or
   * when the deciding flag is true.
   */
  private final String url;
  /**
   * The path returned only when the gateway is enabled and the deciding flag is false.
   */
  private final String serviceEndpoint;
  //Some cloud services have "endPoint" configured. This needs to be used while looking up through gateway
  private final boolean callCloudServiceEndpointViaGateway;
  /**
   * Lookup is required on gateway SMI, if this flag is set to true. If it is set to false, then on-premises SMI is used
   * to lookup
   */
  private final boolean lookupInGatewaySM;

  /**
   * Both flags false, so with the gateway on, getServiceEndpoint() returns serviceEndpoint.
   */
  OMCServiceEndpoint(OMCService service, String url, String serviceEndpoint) {
    this(service, url, serviceEndpoint, false, false);
  }

  /**
   * The boolean lands in the last parameter of the five-argument form, lookupInGatewaySM, while
   * callCloudServiceEndpointViaGateway stays false.
   */
  OMCServiceEndpoint(OMCService service, String url, String serviceEndpoint, boolean lookupInGatewaySM) {
    this(service, url, serviceEndpoint, false, lookupInGatewaySM);
  }

  OMCServiceEndpoint(OMCService service, String url, String serviceEndpoint,
                     boolean callCloudServiceEndpointViaGateway, boolean lookupInGatewaySM) {
    this.service = service;
    this.url = url;
    this.serviceEndpoint = serviceEndpoint;
    this.callCloudServiceEndpointViaGateway = callCloudServiceEndpointViaGateway;
    this.lookupInGatewaySM = lookupInGatewaySM;
  }

  public OMCService getService() {
    return service;
  }

  /**
   * Returns the raw url without the gateway decision that getServiceEndpoint applies.
   */
  protected String getServiceUrl() { return url;}

  protected String getEndpoint() { return serviceEndpoint;}

  public String getServiceEndpoint() {
    // Because callCloudServiceEndpointViaGateway is false for every constant, the result depends
    // only on the gateway. For example, ODS_QUERY gives "internal/datamodel-query" with the
    // gateway enabled, and "/query" when it is disabled or RuntimeEnvironment.getInstance()
    // returns null. The null check comes first, so the second getInstance call is only made on a
    // non-null instance.
    return ((RuntimeEnvironment.getInstance() != null && RuntimeEnvironment.getInstance().isApiGatewayEnabled()) &&
           !(callCloudServiceEndpointViaGateway)
           ? serviceEndpoint : url);
  }

  public String getServiceEndpoint(boolean lookupInGatewaySM) {
    // Same decision, but driven by the caller's argument, which shadows the field of the same
    // name. Passing isLookupInGatewaySM() for LEASE_MANAGER selects url, while passing false for
    // it with the gateway on selects serviceEndpoint.
    return ((RuntimeEnvironment.getInstance() != null && RuntimeEnvironment.getInstance().isApiGatewayEnabled()) &&
           !(lookupInGatewaySM)
           ? serviceEndpoint : url);
  }
  public boolean isCallCloudServiceEndpointViaGateway() {
    return callCloudServiceEndpointViaGateway;
  }
  public boolean isLookupInGatewaySM() { return lookupInGatewaySM;}
}
