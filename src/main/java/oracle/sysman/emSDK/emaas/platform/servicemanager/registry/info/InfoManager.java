package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info;

import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap.DependencyServiceNotThereException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap.ZookeeperCommunicator;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.config.InstanceConfig;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.dependency.DefaultDependencyTracker;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.exception.EnvironmentException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.registration.RegistrationClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.registration.RegistrationManager;

/**
 * This class is a place for storing configuration information of the
 * application running in the container in object representation.
 *
 */

public class InfoManager implements RegistrationClient.NSClearCallback{

  private static final Logger LOGGER = LogManager.getLogger(InfoManager.class.getName());

  private static final InfoManager instance = new InfoManager();

  private InstanceInfo instanceInfo;

  private InstanceConfig config;

  public static enum ServiceScope {
    Tenant,
  }

  public static enum ServiceTenantStatus {
    SUSPENDED,
    TERMINATED
  }

  private static final String KEY_TENANT = "X-USER-IDENTITY-DOMAIN-NAME";

  public static final String CHARACTERISTIC_RESOURCEID = "resource.service.ID";

  // system property (or characteristic) used for defaulting container ID
  public static final String CONTAINER_RESOURCE_UUID_PROP = "resource.wlscontainer.uuid";

  public static final String CHARACTERISTIC_CONTAINERID = "resource.wlscontainer.ID";

  public static final String CHARACTERISTIC_SHARDNAME = "applicationshard.name";

  public static final String CHARACTERISTIC_NAMESPACE = "tenant.namespace";

  public static final String CHARACTERISTIC_INSTALLATION_TIME = "installation.time";

  public static final String CHARACTERISTIC_HOSTNAME = "hostname";

  // public IP of the container host
  public static final String CHARACTERISTIC_PUBLIC_IP = "publicIp";

  // Service zone in SaaS solution
  public static final String CHARACTERISTIC_SERVICE_ZONE = "serviceZone";

  // Deployment uuid in SaaS solution
  public static final String CHARACTERISTIC_DEPLOYMENT_UUID = "SAAS_deploymentUuid";

  // key to tenant group assignment
  public static final String CHARACTERISTIC_APPNAME = "_applicationName";

  // whichever of _tenantAssignmentRedirect and _tenantAssignmentGroup is not available
  // will be defaulted using the one that does have a value
  public static final String CHARACTERISTIC_TENANTREDIRECT = "_tenantAssignmentRedirect";

  public static final String CHARACTERISTIC_TENANTGROUP = "_tenantAssignmentGroup";

  // key to tenant Independent service
  public static final String CHARACTERISTIC_TENANTAGNOSTIC = "_tenantAgnostic";

  // Denotes whether the given service with associated oauth configuration has been registered
  // or not
  public static final String CHARACTERISTIC_OAUTHREADY = "_oauthReady";

  /**
   * The thread safe Map that stores the list of supported tenants
   */
  private ConcurrentHashMap<String, Object> supportedTenants = new ConcurrentHashMap<String, Object>();
  /**
   * Starts as an alias of supportedTenants and is replaced by syncSupportedTenants; all tenant
   * queries read this field.
   */
  private volatile Map<String, Object> retsupportedTenants = supportedTenants;
  private boolean tenantAgnostic = false;

  private InfoManager() {
  }

  public static InfoManager getInstance() {
    return instance;
  }

  /**
   * Must run before getInfo or any setter, which otherwise act on a null instanceInfo.
   * Characteristics from the config take precedence over hostname, public IP, deployment UUID and
   * service zone, which are only added when absent.
   */
  public void initComponent(InstanceConfig config) throws EnvironmentException {

    this.config = config;

    LeaseInfo.Builder leaseInfoBuilder = LeaseInfo.Builder.newBuilder()
        .withRenewalIntervalInSecs(30).withDurationInSecs(80);

    InstanceInfo.Builder builder = InstanceInfo.Builder.newBuilder();

    builder
        .withServiceName(config.getServiceName()).withVersion(config.getVersion())
        .withDataTypes(config.getDataTypes())
        .withCannonicalEndpoints(config.getCanonicalEndpoints())
        .withVirtualEndpoints(config.getVirtualEndpoints())
        .withCharacteristics(config.getCharacteristricsMap()).withLinks(config.getLinks());

    if (config.getEnvironment() != null) {
      try {
        LOGGER.info("Setting the environment of the service to '{}' from property.", new Object[]{config.getEnvironment()});
        RegistrationManager.getInstance().setEnvironment(config.getEnvironment());
      } catch (EnvironmentException e) {
        // A clash with an environment that is already set is only logged and the existing value is
        // kept; an unsafe environment stops initialization.
        switch (e.getType()) {
          case ALREADY_BEEN_SET:
            LOGGER.warn("Environment has been manually set to '{}'. Ignoring '{}' from properties file.",
                new Object[]{RegistrationManager.getInstance().getEnvironment(), config.getEnvironment()});
            break;
          case CONFLICT_WITH_CONTAINER_ENVIRONMENT:
            LOGGER.warn("Environment in properties '{}' is conflict with the environment '{}' in container system property. Ignoring '{}' from properties file.",
            new Object[]{config.getEnvironment(), RegistrationManager.getInstance().getEnvironment()});
            break;
          case UNSAFE_ENVIRONMENT:
            LOGGER.error("The 'applicationShard.environment' system property is not set, the WLS Container is not in the EM Cloud.");
            throw e;
          default:
            throw e;
        }
      }
    } else if (RegistrationManager.getInstance().getEnvironment() == null) {
      LOGGER.error("The 'applicationShard.environment' system property is not set, the WLS Container is not in the EM Cloud.", new Object[]{config.getEnvironment(), RegistrationManager.getInstance().getEnvironment()});
      throw new EnvironmentException("The application shard environment system property is not set. The container may not be in the EM Cloud Services.").withType(EnvironmentException.Type.UNSAFE_ENVIRONMENT);
    }
    builder.withEnvironment(RegistrationManager.getInstance().getEnvironment());

    instanceInfo = builder.withLeaseInfo(leaseInfoBuilder.build()).build();

    instanceInfo.setInfoManagerInstance();

    // before the instance info is returned to users, the resourceID
    // needs to be set
    String resourceID = computeResourceID(instanceInfo);
    if (resourceID != null) {
      instanceInfo.setCharacteristic(InfoManager.CHARACTERISTIC_RESOURCEID, resourceID);
    }

    String containerID = getContainerID(instanceInfo);
    if (containerID != null) {
      instanceInfo.setCharacteristic(InfoManager.CHARACTERISTIC_CONTAINERID, containerID);
    }

    //Setting applicationshard.name in instanceInfo
    String appshardname = System.getProperties().getProperty(CHARACTERISTIC_SHARDNAME);
    if (appshardname != null && !appshardname.isEmpty()) {
      instanceInfo.setCharacteristic(InfoManager.CHARACTERISTIC_SHARDNAME, appshardname.trim());
    }

    //Set tenant namespace
    String namespace = System.getProperties().getProperty(CHARACTERISTIC_NAMESPACE);
    if (namespace != null && !namespace.isEmpty()) {
      instanceInfo.setCharacteristic(InfoManager.CHARACTERISTIC_NAMESPACE, namespace.trim());
    }

    //Set installation time
    String installationTime = System.getProperties().getProperty(CHARACTERISTIC_INSTALLATION_TIME);
    if (installationTime != null && !installationTime.isEmpty()) {
      instanceInfo.setCharacteristic(InfoManager.CHARACTERISTIC_INSTALLATION_TIME, installationTime.trim());
    }


    //Set host name in instance info, doesn't assume it is alway set in the properties file
    String hostname = System.getProperties().getProperty(CHARACTERISTIC_HOSTNAME);
    if (hostname == null || hostname.isEmpty()) {
      try {
        hostname = InetAddress.getLocalHost().getCanonicalHostName().trim();
      } catch (UnknownHostException e) {
        e.printStackTrace();
      }
    }
    if (hostname != null && !hostname.isEmpty() && !instanceInfo.getCharacteristics().containsKey(CHARACTERISTIC_HOSTNAME)) {
      instanceInfo.setCharacteristic(InfoManager.CHARACTERISTIC_HOSTNAME, hostname.trim());
    }

    //Set public ip in instance info
    String publicIp = System.getProperties().getProperty(CHARACTERISTIC_PUBLIC_IP);
    if (publicIp != null && !publicIp.trim().isEmpty() && !instanceInfo.getCharacteristics().containsKey(CHARACTERISTIC_PUBLIC_IP)) {
      instanceInfo.setCharacteristic(InfoManager.CHARACTERISTIC_PUBLIC_IP, publicIp.trim());
    }

    //Set deploymentUuid in instance info
    String deploymentUuid = System.getProperties().getProperty(CHARACTERISTIC_DEPLOYMENT_UUID);
    if (deploymentUuid != null && !deploymentUuid.isEmpty() && !instanceInfo.getCharacteristics().containsKey(CHARACTERISTIC_DEPLOYMENT_UUID)) {
      instanceInfo.setCharacteristic(InfoManager.CHARACTERISTIC_DEPLOYMENT_UUID, deploymentUuid.trim());
    }

    //Set serviceZone in instance info
    String serviceZone = LookupManager.getServiceZone();
    if (serviceZone != null && !serviceZone.trim().isEmpty() && !instanceInfo.getCharacteristics().containsKey(CHARACTERISTIC_SERVICE_ZONE)) {
      instanceInfo.setCharacteristic(InfoManager.CHARACTERISTIC_SERVICE_ZONE, serviceZone.trim());
    }

    // When both keys are present the group wins and overwrites the redirect, so the two always end
    // up equal if either was set.
    if(instanceInfo.getCharacteristics().containsKey(CHARACTERISTIC_TENANTGROUP)) {
      instanceInfo.setCharacteristic(CHARACTERISTIC_TENANTREDIRECT, instanceInfo.getCharacteristic(CHARACTERISTIC_TENANTGROUP));
    }
    else {
      if(instanceInfo.getCharacteristics().containsKey(CHARACTERISTIC_TENANTREDIRECT))
        instanceInfo.setCharacteristic(CHARACTERISTIC_TENANTGROUP, instanceInfo.getCharacteristic(CHARACTERISTIC_TENANTREDIRECT));
    }

    //default TenantAssignment Group if not specified
    if (!instanceInfo.getCharacteristics().containsKey(InfoManager.CHARACTERISTIC_TENANTREDIRECT)) {
      String envApplicationShardName = System.getProperties().getProperty(CHARACTERISTIC_SHARDNAME);
      String characteristicAppName = instanceInfo.getCharacteristic(CHARACTERISTIC_APPNAME);
      String characteristicTenantRedirect = null;
      if (envApplicationShardName != null && envApplicationShardName.length() > 0) {
        if (characteristicAppName != null && characteristicAppName.length() > 0) {
          // Example: shard "shard1" and app name "app" give "shard1~app"; with no app name the
          // redirect is just "shard1". With no shard name nothing is set.
          characteristicTenantRedirect = envApplicationShardName + "~" + characteristicAppName;
        } else {
          characteristicTenantRedirect = envApplicationShardName;
        }
      }
      //Setting default tenant assignment group in both characteristics
      if(characteristicTenantRedirect != null) {
        instanceInfo.setCharacteristic(InfoManager.CHARACTERISTIC_TENANTREDIRECT, characteristicTenantRedirect);
        instanceInfo.setCharacteristic(CHARACTERISTIC_TENANTGROUP, characteristicTenantRedirect);
      }
      LOGGER.info("Setting the Tenant Association Group to {}", new Object[]{characteristicTenantRedirect});
    }

    tenantAgnostic = "true".equalsIgnoreCase(instanceInfo.getCharacteristic(CHARACTERISTIC_TENANTAGNOSTIC));
    if (!tenantAgnostic)
    {
      String tenantRedirect = instanceInfo.getCharacteristic(CHARACTERISTIC_TENANTREDIRECT);
      String tenantGroup = instanceInfo.getCharacteristic(CHARACTERISTIC_TENANTGROUP);
      // An empty redirect or group value makes the service tenant-agnostic.
      if ((tenantRedirect != null && tenantRedirect.length() == 0 ) || (tenantGroup != null && tenantGroup.length() == 0)) {
        tenantAgnostic = true;
      }
      // Without an applicationshard.name system property the service is always treated as
      // tenant-agnostic, and the characteristic is written so it shows in the registered info.
      if (appshardname == null || appshardname.isEmpty()) {
        instanceInfo.setCharacteristic(CHARACTERISTIC_TENANTAGNOSTIC, Boolean.toString(true));
        tenantAgnostic = true;
      }
    }

    LookupManager.getInstance().withDependencyTracker(new DefaultDependencyTracker());
  }

  /**
   * The system property takes precedence over the characteristic of the same name; returns null
   * when neither is set.
   */
  private String getContainerID(InstanceInfo instance) {
    String containerUuid = System.getProperties().getProperty(CONTAINER_RESOURCE_UUID_PROP);

    if (containerUuid == null || containerUuid.length() == 0) {
      containerUuid = instance.getCharacteristic(CONTAINER_RESOURCE_UUID_PROP);
    }

    return containerUuid;
  }

  /**
   * Example: container "c1", service "My Svc", version "1.0" give "c1.My+Svc.1.0". A null version
   * becomes empty, giving a trailing dot.
   */
  private String computeResourceID(InstanceInfo instance) {
    String containerUuid = getContainerID(instance);

    if (containerUuid == null || containerUuid.length() == 0) {
      return null;
    }

    String serviceName = instance.getServiceName();

    if (serviceName == null || serviceName.length() == 0) {
      return null;
    }

    String serviceVersion = instance.getVersion();

    if (serviceVersion == null) {
      serviceVersion = "";
    }

    try {
      return containerUuid + "." + URLEncoder.encode(serviceName, "UTF-8") + "."
              + URLEncoder.encode(serviceVersion, "UTF-8");
    } catch (Throwable thr) {
      LOGGER.warn("Could not compute resource ID based on {}, {}, {}", new Object[]{containerUuid, serviceName, serviceVersion, thr});
      return null;
    }
  }

  public InstanceInfo getInfo() {
    return instanceInfo;
  }

  public void setInfo(InstanceInfo info) {
    instanceInfo = info;
    info.setInfoManagerInstance();
  }

  public void setStatus(InstanceInfo.InstanceStatus status) {
    getInfo().setStatus(status);
  }

  public void setServiceName(String serviceName) {
    getInfo().setServiceName(serviceName);
  }

  public void setVersion(String version) {
    getInfo().setVersion(version);
  }

  public void setVirtualEndpoints(List<String> virtualEndpoints) {
    getInfo().setVirtualEndpoints(virtualEndpoints);
  }

  public void setCanonicalEndpoints(List<String> canonicalEndpoints) {
    getInfo().setCanonicalEndpoints(canonicalEndpoints);
  }

  public void setCharacteristics(java.util.Map<String, String> characteristics) {
    getInfo().setCharacteristics(characteristics);
  }

  public void setDataTypes(List<String> dataTypes) {
    getInfo().setDataTypes(dataTypes);
  }

  public void setLinks(List<Link> links) {
    getInfo().setLinks(links);
  }

  public void setEnvironment(String environment) {
    getInfo().setEnvironment(environment);
  }

  // Check whether to allow service is available for a particular scope
  public boolean canProvideServiceFor(ServiceScope scope, Map<String, Object> requester)
      throws IllegalArgumentException {

    // Only the Tenant scope exists; a requester without a String tenant name is rejected with an
    // exception rather than answered false.
    switch (scope) {
      case Tenant:
        Object info = requester.get(KEY_TENANT);
        if (info != null && info instanceof String) {
          return retsupportedTenants.containsKey((String) info);
        }
        LOGGER.warn("The requester information {} is not valid for {} scope to determine service eligibility", new Object[]{requester, scope});
        throw new IllegalArgumentException("Could not determine Tenant ID");
    }
    return false;
  }


  // Synchronizes the supported tenant list with the default timeout of 30 seconds.
  public boolean syncSupportedTenants() throws Exception {
    return syncSupportedTenants(30000);
  }

  /**
   * Synchronize the local list of supported tenants.
   *
   * @param timeOutInMs Timeout of sync in milliseconds. The sync process will synchronously retry until timeout or successful sync.
   * @return True: succeed; False: failed with timeout or interruption.
   * @throws Exception if RegistrationManager is not initialized.
   */
  public boolean syncSupportedTenants(long timeOutInMs) throws Exception {
    // Sync needs the registration client, so RegistrationManager must be initialized before this
    // is called.
    if(RegistrationManager.getInstance().getRegistrationClient() == null) {
      LOGGER.warn("RegistrationManager is not initialized. Please initialize it before synchronizing the supported tenant list.");
      throw new Exception("RegistrationManager is not initialized. Please initialize it before synchronizing the supported tenant list.");
    }
    long startTime = System.currentTimeMillis();
    while (true) {
      try {
        // Throws DependencyServiceNotThereException while the ZooKeeper connection is not ready,
        // which drives the retry loop below.
        ZookeeperCommunicator.getInstance().getZooKeeper();
        LOGGER.info("ZookeeperCommunicator has initialized properly. Start synchronizing supported tenant Lists. ");
        TenantAssignmentWatcher.getInstance().examineTenantAssignments();
        //filter the tenants by namespace
        retsupportedTenants = processTenantsForNS();
        return true;
      } catch (DependencyServiceNotThereException e) {
        // ZookeeperCommunicator is not ready yet; retry until the timeout is reached

        if (System.currentTimeMillis() - startTime < timeOutInMs) {
          LOGGER.info("Waiting for ZookeeperCommunicator to come up.");
          try {
            // An interrupt ends the wait with false; the thread's interrupt flag is restored.
            Thread.sleep(2000);
          } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
            LOGGER.warn("Stop waiting for ZookeeperCommunicator, sleep was interrupted.");
            return false;
          }
          if (System.currentTimeMillis() - startTime >= timeOutInMs) {
            return false;
          }
        } else {
          LOGGER.warn("Time out for supported tenant sync.");
          return false;
        }
      }
    }
  }

  /**
   * Add a supported tenant for the service.
   * @param tenantId The tenant to be added into the supported tenant list.
   * @param tenantInfo The information for the tenantId. It is usually object to attached to this tenant
   */
  public void addTenantSupport(String tenantId, Object tenantInfo) {
    // A ConcurrentHashMap takes no null values, so this manager is stored as a placeholder value.
    if (tenantInfo == null) {
      tenantInfo = this;
    }
    supportedTenants.put(tenantId, tenantInfo);
  }

  /**
   * Remove a tenent from the list of supported tenants.
   * @param tenantId The tenant to be removed from the suppported tenant list.
   */
  public void removeTenantSupport(String tenantId) {
    supportedTenants.remove(tenantId);
  }

  public List<String> getSupportedTenants() {
    return new ArrayList<String>(retsupportedTenants.keySet());
  }

  public Set<String> getSupportedTenantSet() {
    // A read-only view of the current map's keys; it can change as tenants are added or removed,
    // and it stops following the tenants once a sync swaps in a new map.
    return Collections.unmodifiableSet(retsupportedTenants.keySet());
  }

  private Map<String, Object> getAllSupportedTenants() {
    return supportedTenants;
  }

  public boolean supportAllTenants() {
    return tenantAgnostic;
  }

  private boolean separateNSTenants = false;

  /**
   * Registers for namespace-clear callbacks only if the registration client already exists;
   * setting it earlier registers no callback.
   */
  public void setSeparateNSTenants(boolean separate) {
    separateNSTenants = separate;
    RegistrationClient rc = RegistrationManager.getInstance().getRegistrationClient();
    if (rc != null) {
      rc.addOnNSClrCallback(this);
    }
  }

  public boolean shouldSeparateNSTenants() {
    return separateNSTenants;
  }

  /**
   * Returns the full supported-tenant map itself, not a copy, when namespace separation is off;
   * otherwise builds a new map. If the self lookup fails, an empty map is returned, so this
   * instance then reports no supported tenants until the next sync.
   */
  Map<String, Object>  processTenantsForNS() {
    Map<String, Object>  allSupportedTenants = getAllSupportedTenants();
    if (!shouldSeparateNSTenants()) {
      return allSupportedTenants;
    }

    Set<String> svcNamespaces = new HashSet<String>();
    LookupClient lc = LookupManager.getInstance().getLookupClient();
    // find all instances of this service
    InstanceInfo srchInfo = InstanceInfo.Builder.newBuilder()
        .withServiceName(getInfo().getServiceName())
        .build();
    List<InstanceInfo> svcList = new ArrayList<InstanceInfo>();
    Map<String, Object> newsupportedTenants = new HashMap<String, Object>();
    try {
      svcList = lc.lookup(new InstanceQuery(srchInfo));
    }
    catch (Exception e) {
      e.printStackTrace();
      LOGGER.warn("Unable to look up instances of self", e);
      return newsupportedTenants;
    }
    //what namespaces exist for instances of this svc?
    for (InstanceInfo svc : svcList) {
      String ns = svc.getCharacteristic("tenant.namespace");
      if (ns != null) svcNamespaces.add(ns);
    }

    String myNS = getInfo().getCharacteristic("tenant.namespace");
    //Track if namespace or parent namespace has instance of service
    Map<String, Boolean> nsHasSvc = new HashMap<String, Boolean>();
    Map<String, Boolean> nsParentHasSvc = new HashMap<String, Boolean>();
    for (Map.Entry<String, Object> entry : allSupportedTenants.entrySet()) {
      String tenantId = entry.getKey();
      Object tenantObj = entry.getValue();
      String tenantNS = lc.getNamespaceForTenant(tenantId);
      // Results are cached per namespace so each distinct namespace is scanned against the service
      // namespaces once; a null namespace is never cached.
      Boolean tenantHasSvc = nsHasSvc.get(tenantNS);
      Boolean tenantNSParentHasSvc = nsParentHasSvc.get(tenantNS);

      if (tenantNS != null) {
        tenantHasSvc = nsHasSvc.get(tenantNS);
        if (tenantHasSvc == null) {
          for (String svcNS : svcNamespaces) {
            if (tenantNS.equals(svcNS)) {
              tenantHasSvc = true;
              break;
            }
            // Parent test is a prefix match, so "a.b" counts as a parent of "a.b.c". The loop
            // stops only at an exact match, so a parent match does not end the scan before
            // an exact match later in the set.
            if (tenantNS.startsWith(svcNS + ".")) {
              tenantNSParentHasSvc = true;
            }
          }
          if (tenantHasSvc == null) tenantHasSvc = false;
          if (tenantNSParentHasSvc == null) tenantNSParentHasSvc = false;
          nsHasSvc.put(tenantNS, tenantHasSvc);
          nsParentHasSvc.put(tenantNS, tenantNSParentHasSvc);

        }
      }
      if (myNS != null) {
        // keep tenants of my namespace, and of child namespaces without their own instance
        if (tenantNS != null && (tenantNS.equals(myNS) || (tenantNS.startsWith(myNS + ".") && !tenantHasSvc))) {
          newsupportedTenants.put(tenantId, tenantObj);
        }
      } else {
        if (tenantNS != null) {
          // keep tenant only if neither its namespace nor a parent has an instance of this svc
          if (!tenantHasSvc && !tenantNSParentHasSvc) {
            newsupportedTenants.put(tenantId, tenantObj);
          }
        } else {
          // keep legacy tenant without a namespace
          newsupportedTenants.put(tenantId, tenantObj);
        }
      }
    }
    return newsupportedTenants;
  }

  @Override
  public void onNSClear() {
    // Tenant-agnostic services serve all tenants, so no resync is needed.
    if (!tenantAgnostic) {
      try {
        syncSupportedTenants();
      }
      catch (Exception e) {
        LOGGER.warn("Exception in syncing tenant list in namespace clear callback", e);
      }
    }
  }
}
