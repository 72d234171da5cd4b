/*
 * Wraps a LookupManager in one shared instance and finds registered instances of a service by
 * name, keeping only those whose status is UP. getInstance builds and initializes the instance
 * lazily. setInstance swaps in another instance or lookup manager, and reset destroys the lookup
 * manager and clears the slot. Each public lookup method builds an InstanceQuery holding only the
 * service name and runs it through the shared instance rather than this one. It throws
 * ServiceException SERVICE_NOT_AVAILABLE when no UP instance is found.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.lookups;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Abstraction of the interaction with the Service Manager (both on-2-Prem and /platform on IMCE)
 */
public class ServiceManagerInteraction {
  private static final Logger LOGGER = LogManager.getLogger(ServiceManagerInteraction.class);

  /**
   * Same strings as the names of the matching OMCService constants.
   */
  public static final String KAFKA_SERVICE_NAME = "Kafka";
  public static final String ZOOKEEPER_SERVICE_NAME = "Zookeeper";
  public static final String RESOURCE_MANAGER_SERVICE_NAME = "ResourceManagement.ResourceManagerService";

  /**
   * getInstance(Properties) reads and writes this under the class lock, but setInstance and reset
   * write it without that lock.
   */
  private static ServiceManagerInteraction _theOneInstance = null;

  /**
   * Set by init or injected by setInstance; destroy sets it back to null.
   */
  protected LookupManager lookupManager;

  public static ServiceManagerInteraction getInstance() {
    // Passes null props, so if this call creates the instance, initLookupManager is skipped and
    // the manager stays as LookupManager.getInstance() returned it.
    return getInstance(null);
  }

  /**
   * Props are used only on the first call that creates the instance, and they are ignored
   * afterwards. The lazy check is synchronized, so concurrent first calls build and init only one
   * instance.
   */
  public static synchronized ServiceManagerInteraction getInstance(Properties props) {
    if (_theOneInstance == null) {
      ServiceManagerInteraction smi = new ServiceManagerInteraction();
      smi.init(props);
      _theOneInstance = smi;
    }
    return _theOneInstance;
  }

  /**
   * Replaces the shared instance with a new one that only has the given lookupManager injected.
   * 
   * @param lookupManager the lookup manager to use
   */
  public static void setInstance(LookupManager lookupManager) {
    // init is not called, so no properties are applied and the injected manager is used exactly as
    // given.
    ServiceManagerInteraction smi = new ServiceManagerInteraction();
    smi.lookupManager = lookupManager;
    setInstance(smi);
  }

  /**
   * Replaces the shared instance, for example with a customized subclass of ServiceManagerInteraction.
   * 
   * @param newInstance the instance to use
   */
  public static void setInstance(ServiceManagerInteraction newInstance) {
    // The previous instance is not destroyed here; only reset calls destroy.
    ServiceManagerInteraction._theOneInstance = newInstance;
  }

  protected void init(Properties props) {
    // Assigned before initLookupManager, which calls initComponent on this field.
    this.lookupManager = LookupManager.getInstance();
    if (props != null) {
      // project with a different SM (NMS and ESA for example)
      this.initLookupManager(props);
    }
  }

  protected void destroy() {
    // The field is nulled afterwards, so a second destroy on the same instance would throw
    // NullPointerException; reset avoids this by also clearing the shared slot.
    this.lookupManager.destroy();
    this.lookupManager = null;
  }

  public static void reset() {
    if (_theOneInstance != null) {
      _theOneInstance.destroy();
    }
    // After this, the next getInstance call builds and initializes a fresh instance.
    _theOneInstance = null;
  }

  protected void initLookupManager(Properties props) {
    try {
      // An IOException is only logged, so getInstance still publishes the instance with whatever
      // state initComponent left behind.
      this.lookupManager.initComponent(props);
    }
    catch (IOException ex) {
      LOGGER.error("Cannot read from Properties File for registryURL.", ex);
    }
  }

  protected List<InstanceInfo> lookupMatchingServices(InstanceQuery iq) {

    List<InstanceInfo> instanceList = new ArrayList<InstanceInfo>();
    try {
      // Any exception from getting the client, running the lookup or iterating is logged. The
      // instances collected so far are returned, so callers see an empty or partial list instead
      // of an error.
      for (InstanceInfo serviceInstance : this.lookupManager.getLookupClient().lookup(iq)) {
        if (this.isServiceUp(serviceInstance)) {
          instanceList.add(serviceInstance);
        }
        else {
          LOGGER.info("Skipping service instance [" + serviceInstance.toString() + "], since it is not UP.");
        }
      }
    }
    catch (Exception ex) {
      LOGGER.error("Exception caught while looking up services.", ex);
    }
    return instanceList;
  }

  /**
   * Same UP filtering and error handling as the overload above, but the query runs on the caller's
   * client instead of the manager's.
   */
  protected List<InstanceInfo> lookupMatchingServices(InstanceQuery iq, LookupClient lookupClient) {

    List<InstanceInfo> instanceList = new ArrayList<InstanceInfo>();
    try {
      for (InstanceInfo serviceInstance : lookupClient.lookup(iq)) {
        if (this.isServiceUp(serviceInstance)) {
          instanceList.add(serviceInstance);
        }
        else {
          LOGGER.info("Skipping service instance [" + serviceInstance.toString() + "], since it is not UP.");
        }
      }
    }
    catch (Exception ex) {
      LOGGER.error("Exception caught while looking up services.", ex);
    }
    return instanceList;
  }

  private boolean isServiceUp(InstanceInfo serviceInstance) {
    if (InstanceInfo.InstanceStatus.UP.equals(serviceInstance.getStatus())) {
      return Boolean.TRUE;
    }
    LOGGER.info(
        serviceInstance.toString() + " " + serviceInstance.getCanonicalUrl() + " is " + serviceInstance.getStatus().toString());
    return Boolean.FALSE;
  }

  public LookupManager getLookupManager() {
    return this.lookupManager;
  }

  public List<InstanceInfo> getInstanceInfosOf(String serviceName) throws ServiceException {
    InstanceInfo instanceInfo = new InstanceInfo();
    instanceInfo.setServiceName(serviceName);
    // Goes through getInstance(), which may create the shared instance, and that instance may
    // differ from this one after setInstance.
    List<InstanceInfo> instanceInfoList = ServiceManagerInteraction.getInstance()
        .lookupMatchingServices(new InstanceQuery(instanceInfo));

    if (instanceInfoList != null && instanceInfoList.size() > 0) {
      return instanceInfoList;
    }
    throw new ServiceException(ServiceErrorCode.SERVICE_NOT_AVAILABLE, "Cannot find any service " + serviceName);
  }

  public InstanceInfo getInstanceInfoOf(String serviceName) throws ServiceException {
    InstanceInfo instanceInfo = new InstanceInfo();
    instanceInfo.setServiceName(serviceName);
    List<InstanceInfo> instanceInfoList = ServiceManagerInteraction.getInstance()
        .lookupMatchingServices(new InstanceQuery(instanceInfo));

    if (instanceInfoList != null && instanceInfoList.size() > 0) {
      // Returns the first UP instance in the order the lookup client returned them.
      return instanceInfoList.get(0);
    }
    throw new ServiceException(ServiceErrorCode.SERVICE_NOT_AVAILABLE, "Cannot find any service " + serviceName);
  }

  public InstanceInfo getInstanceInfoOf(String serviceName, LookupClient lookupClient) throws ServiceException {
    InstanceInfo instanceInfo = new InstanceInfo();
    instanceInfo.setServiceName(serviceName);
    // Only the lookup client differs; filtering and the empty-result exception match the
    // single-argument form.
    List<InstanceInfo> instanceInfoList = ServiceManagerInteraction.getInstance()
        .lookupMatchingServices(new InstanceQuery(instanceInfo), lookupClient);

    if (instanceInfoList != null && instanceInfoList.size() > 0) {
      return instanceInfoList.get(0);
    }
    throw new ServiceException(ServiceErrorCode.SERVICE_NOT_AVAILABLE, "Cannot find any service " + serviceName);
  }

  public List<InstanceInfo> getInstanceInfosOf(String serviceName, LookupClient lookupClient) throws ServiceException {
    InstanceInfo instanceInfo = new InstanceInfo();
    instanceInfo.setServiceName(serviceName);
    List<InstanceInfo> instanceInfoList = ServiceManagerInteraction.getInstance()
        .lookupMatchingServices(new InstanceQuery(instanceInfo), lookupClient);
    if (instanceInfoList != null && instanceInfoList.size() > 0) {
      return instanceInfoList;
    }
    throw new ServiceException(ServiceErrorCode.SERVICE_NOT_AVAILABLE, "Cannot find any service " + serviceName);
  }
}
