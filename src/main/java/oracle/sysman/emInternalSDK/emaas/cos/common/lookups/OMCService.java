/*
 * Lists the services this code looks up, each with a lookup name, a version range string and an
 * optional tenant service type. Chained constructors fill in defaults, so most constants give only
 * a name. Implementing ServiceLookup lets a constant be passed wherever a name and version are
 * expected. toProperties packs the name and version, and getOMCServiceFromName maps a name back to
 * its constant.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.lookups;

import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.common.service.ServiceLookup;

/**
 * List of services with their lookup name, version and tenant service type.
 */
public enum OMCService implements ServiceLookup {

  AUTHORIZATION_SERVICE("SecurityAuthorization"),
  CREDENTIAL_STORE("CredentialStore"),
  INTERNAL_OHS("InternalOHS", "12.1.3+"),
  ENTITY_NAMING("EntityNaming"),
  EVENT_SERVICE("EventService"),
  DATA_RECEIVER_ADMIN("DataReceiver.admin"),
  DATA_RECEIVER_READER("DataReceiver.reader"),
  DATA_RECEIVER_STORAGE("DataReceiver.storage"),
  LOG_ANALYTICS("LoganService", "1.0+", "LogAnalytics"),
  ODS_QUERY("ODSQuery"),
  TARGET_MODEL_MGMT("TargetModelManagement", "1.1+"),
  TENANT_SERVICE("TenantService"),
  WORK_DEPOT("WorkDepot"),
  KAFKA_SERVICE_NAME("Kafka"),
  ZOOKEEPER_SERVICE_NAME("Zookeeper"),
  RESOURCE_MANAGER_SERVICE_NAME("ResourceManagement.ResourceManagerService"),
  LEASE_MANAGER("LeaseManager", "1.0+"),
  ORCHESTRATION_SERVICE("CosFacadeService", "1.0+", "Orchestration"),
  EPHEMERALJOB_SERVICE("CosEphemJobExecutorService", "1.0+", "CosEphemJobExecutorService"),
  SYNCRESTJOB_SERVICE("CosSyncRestExecutorService", "1.0+", "CosSyncRestExecutorService"),
  WORKFLOWEXECUTION_SERVICE("CosWorkflowExecutionService", "1.0+", "CosWorkflowExecutionService"),
  API_GATEWAY("ApiGateway"),
  REGISTRY_SERVICE("RegistryService");

  private final String name;
  private final String version;
  private final String tenantServiceType;

  /**
   * The version defaults to "1.0+" and, through the two-argument form, the tenant type to null;
   * for example ENTITY_NAMING ends up as ("EntityNaming", "1.0+", null).
   */
  OMCService(String serviceName) {
    this(serviceName, "1.0+");
  }

  OMCService(String serviceName, String serviceVersion) {
    this(serviceName, serviceVersion, null);
  }

  /**
   * Only LOG_ANALYTICS and the four Cos constants below it pass a third argument.
   */
  OMCService(String serviceName, String serviceVersion, String tenantServiceType) {
    this.name = serviceName;
    this.version = serviceVersion;
    this.tenantServiceType = tenantServiceType;
  }

  @Override
  public String getName() {
    return this.name;
  }

  @Override
  public String getVersion() {
    return this.version;
  }

  /**
   * Null for every constant built without a third constructor argument, so callers must check
   * before using it.
   */
  public String getTenantServiceType() { return this.tenantServiceType;}

  /**
   * @return properties holding the service name and version
   */
  public Properties toProperties() {
    // The tenant type is left out. Each constant passes literal name and version strings, so
    // neither is null, which matters because Properties rejects null values.
    Properties p = new Properties();
    p.setProperty("serviceName", this.name);
    p.setProperty("version", this.version);
    return p;
  }

  public static OMCService getOMCServiceFromName(String serviceName) {
    // Scans the values in declaration order and compares each name exactly and case-sensitively.
    // It returns null when nothing matches; for example "LogAnalytics" gives null, because that is
    // LOG_ANALYTICS's tenant type, not its name "LoganService".
    for (OMCService omcService : values()) {
      if (omcService.getName().equals(serviceName)) {
        return omcService;
      }
    }
    return null;
  }
}
