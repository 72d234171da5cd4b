package oracle.sysman.emaas.cos.service.rest.thottling;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.ResourceContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emaas.cos.internal.lease.ObserverNotInitialized;
import oracle.sysman.emaas.cos.internal.lease.types.GroupEntity;
import oracle.sysman.emaas.cos.lease.client.ClientConfig;
import oracle.sysman.emaas.cos.lease.server.LeaseServerProxy;
import oracle.sysman.emaas.cos.lease.server.exceptions.OutboundCallException;
import oracle.sysman.emaas.cos.lease.server.exceptions.ResourceGroupNotFoundException;
import oracle.sysman.emaas.cos.lease.server.exceptions.ResourceNotFoundException;
import oracle.sysman.emaas.cos.lease.server.impl.ServerResponse;
import oracle.sysman.emaas.cos.lease.vo.Owner;
import oracle.sysman.emaas.cos.lease.vo.Resource;
import oracle.sysman.emaas.cos.lease.vo.ResourceGroup;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This task will read throttling data from lease manager and send throttling data to lease manager periodically
 */
public class ThrottlingManagerTask implements Runnable {
  private static final Logger logger = LogManager.getLogger(ThrottlingManagerTask.class);
  private static final long WRITE_TO_LEASE_MANAGER_DURATION_MS = 300000; //5 min by default
  /**
   * Static, so cached entity versions per resource UUID are shared by every task instance in the
   * process.
   */
  private static final Map<String, Integer> entityVersionMap = new ConcurrentHashMap<String, Integer>();
  private final ClientConfig config;
  private final Owner owner;
  private final LeaseServerProxy serverProxy;
  private final OperationCountKeeper operationCountKeeper;

  /**
   * Constructor
   *
   * @param operationCountKeeper thread  safe {@link oracle.sysman.emaas.cos.service.rest.thottling.OperationCountKeeper}
   * @param serverProxy {@link oracle.sysman.emaas.cos.lease.server.LeaseServerProxy}
   * @param config {@link oracle.sysman.emaas.cos.lease.client.ClientConfig}
   * @param owner {@link oracle.sysman.emaas.cos.lease.vo.Owner}
   */
  public ThrottlingManagerTask(OperationCountKeeper operationCountKeeper, LeaseServerProxy serverProxy, ClientConfig config, Owner owner) {
    this.operationCountKeeper = operationCountKeeper;
    this.serverProxy = serverProxy;
    this.config = config;
    this.owner = owner;
    // Mutates the passed owner so its expiration follows the session expiry time.
    this.owner.setExpirationDelta(config.getSessionExpiryTime());
  }

  /**
   * Constructor
   *
   * @param operationCountKeeper thread safe {@link oracle.sysman.emaas.cos.service.rest.thottling.OperationCountKeeper}
   * @param config {@link oracle.sysman.emaas.cos.lease.client.ClientConfig}
   */
  public ThrottlingManagerTask(OperationCountKeeper operationCountKeeper, ClientConfig config) {
    this(operationCountKeeper, config.getServerProxy(), config, new Owner(config.isGenerateOwnerIdPerHost()));
  }

  /**
   * Constructor
   */
  public ThrottlingManagerTask() {
    this(RuntimeEnvironment.getInstance()
        .getBean("operationCountKeeper", OperationCountKeeper.class), new ClientConfig());
  }
  
  /**
   * read from lease manager: get the ResourceGroup (lease) that this thread owns and slices(resources) of this resource group.
   * 
   * @return ResourceGroup
   */
  public ResourceGroup getResourceGroup() {
    ResourceGroup resourceGroup = null;
    try {
      // Uses only the first owned group; returns null when this process owns no group.
      Collection<GroupEntity> owned = ResourceContext.owned();
      if (owned.isEmpty()) {
        return null;
      }
      GroupEntity group = owned.iterator().next();
      resourceGroup = serverProxy.resources((ResourceGroup) group.group());
      Collection<Resource> ownedResources = (Collection<Resource>) group.elements();
      List<Resource> resources = new ArrayList<Resource>();
      Set<String> ownedSlices = new HashSet<String>();
      for (Resource resource : ownedResources) {
        ownedSlices.add(resource.getUuid());
      }
      // Keeps only the server's resources whose UUID is among the slices this thread owns.
      for (Resource resource : resourceGroup.getResources()) {
        if (ownedSlices.contains(resource.getUuid())) {
          resources.add(resource);
        }
      }
      resourceGroup.setResources(resources);
    }catch (ObserverNotInitialized observerNotInitialized) {
      logger.error("observerNotInitialized ", observerNotInitialized);
    } catch (ResourceGroupNotFoundException e) {
      logger.error("resource group not found ", e);
    } catch (OutboundCallException e) {
      logger.error("Exception during outBoundCall ", e);
    }
    // Returns null when one of the caught lease exceptions occurs; callers then skip this run.
    return resourceGroup;
  }

  /**
   * read from lease manager: get the ResourceGroup (lease) that this thread owns and slices (resources) of this resource group.
   * Populate operationCountKeeper with the data read from lease manager.
   */
  public void readFromLeasManagerAndUpdateOperationCountKeeper() {
    logger.info("Reading throttling data from lease manager");
    ResourceGroup resourceGroup = getResourceGroup();
    if (resourceGroup == null) {
      return;
    }
    // for each resource, extract properties to operationCountKeeper
    for (Resource resource : resourceGroup.getResources()) {
      Properties properties = resource.getProperties();
      Map<String, OperationCount> propertiesMap = new HashMap<String, OperationCount>();
      for (Object key : properties.keySet()) {
        // A non-map entry, one without "count", or a count that is not an Integer starts at 0.
        Integer count = 0;
        if (properties.get(key) instanceof LinkedHashMap && ((LinkedHashMap) properties.get(key)).get("count") != null) {
          Object countValue = ((LinkedHashMap) properties.get(key)).get("count");
          count = (countValue instanceof Integer) ? (Integer) countValue : 0;
        }
        logger.debug("key: " + (String) key + " count: " + count);
        propertiesMap.put((String) key, new OperationCount(count));
      }
      // Slice key is "groupUuid.resourceUuid", the same form OperationCountKeeper.increment looks
      // up.
      operationCountKeeper.addSliceOperationCount(resourceGroup.getUuid() + "." + resource.getUuid(), propertiesMap);
      logger.info("Retrieved and saved Operation Count info for slice: " + resource.getUuid() + " from lease manager.");
    }
  }

  /**
   * initialize thread pool to write throttling data to lease manager
   */
  public void initThrottlingExecutor() {
    long writeToLeaseManagerDurationMS = getWriteToLeaseManagerDurationMS();
    logger.debug("Schedule to write throttling data to lease manager every " + writeToLeaseManagerDurationMS / 1000 + " seconds");
    ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("SendDataToLeaseManager-Thread-%d").build();
    // A single thread runs the writes, so two runs of this task never overlap.
    ScheduledExecutorService throttlingScheduledExecutor = Executors.newSingleThreadScheduledExecutor(namedThreadFactory);
    // Fixed delay: the next write starts the configured interval after the previous one ends, and
    // the first after one interval.
    throttlingScheduledExecutor.scheduleWithFixedDelay(this, writeToLeaseManagerDurationMS, writeToLeaseManagerDurationMS, TimeUnit.MILLISECONDS );
  }

  /**
   * batch write the operationCountKeeper data of the slices this task owns to lease Manager.
   * When an update does not return 200, fetch the latest entity version from the server and re-update this resource
   * while that version differs from the one last tried.
   * On a successful update, update version map with entity version from server response.
   */
  public void sendThrottlingDataToLeaseManager() {
    logger.info("Starting to update the data of OperationCountKeeper to lease manager");
    ConcurrentHashMap<String, ConcurrentHashMap<String, OperationCount>> sliceMap = operationCountKeeper.getSliceMap();
    logger.debug("sliceMap: " + sliceMap.toString());
    ResourceGroup group = getResourceGroup();
    if (group == null) {
      return;
    }
    for (Resource resource : group.getResources()) {
      Properties properties = new Properties();
      String sliceName = group.getUuid() + "." + resource.getUuid();
      // A slice absent from the keeper keeps whatever properties the server returned and is
      // written back unchanged.
      if (sliceMap.containsKey(sliceName)) {
        properties.putAll(sliceMap.get(sliceName));
        resource.setProperties(properties);
      }
      // update the runtime entityVersionMap and the current resource
      int responseCode = 200;
      try {
        // retry while the update fails and the entity version on the server keeps changing
        Integer attemptedVersion = null;
        do {
          // fetch the latest entity version if it is not cached or the previous update failed
          if (!entityVersionMap.containsKey(resource.getUuid()) || responseCode != 200) {
            Resource updatedResource = serverProxy.getResource(group.getUuid(), resource.getUuid());
            entityVersionMap.put(resource.getUuid(), updatedResource.getEntityVersion());
            logger.debug("Get the latest entityVersion " + updatedResource.getEntityVersion() + " for resource " + updatedResource.getUuid());
          }
          if (responseCode != 200 && attemptedVersion != null && attemptedVersion.equals(entityVersionMap.get(resource.getUuid()))) {
            break;
          }
          attemptedVersion = entityVersionMap.get(resource.getUuid());
          //Do update
          resource.setEntityVersion(attemptedVersion);
          ServerResponse<Resource> response = serverProxy.updateResource(group.getUuid(), resource);
          // The server's new version is cached so the next write on this resource does not
          // conflict with our own update.
          if (response.isSuccessful()) {
            //Update entityVersion cache with the latest entityVersion returned from the server since more than
            // one property of this resource might be updated in this update call
            entityVersionMap.put(resource.getUuid(), response.getResponse().getEntityVersion());
          }
          responseCode = response.getStatus();
          logger.debug("response code of update is: " + responseCode);
        } while (responseCode != 200);
        if (responseCode == 200) {
          logger.debug(
              "Successfully write the resource " + resource.getUuid() + " to lease manager. Its properties are: " + resource.getProperties());
        } else {
          logger.error("Update resource " + resource.getUuid() + " failed with response code " + responseCode);
        }
      } catch (ResourceGroupNotFoundException | OutboundCallException | ResourceNotFoundException e) {
        logger.error("Update resource failed", e);
      }
    }
    logger.info("Updated the data of OperationCountKeeper to lease manager");
  }

  @Override
  public void run() {
    sendThrottlingDataToLeaseManager();
  }

  /**
   * Get time interval for writing to Lease Manager from configuration manager
   *
   * @return time interval for writing to Lease Manager in milliseconds
   */
  public long getWriteToLeaseManagerDurationMS() {
    String throttlingWriteToLeaseManagerDurationMSStr = RuntimeEnvironment.getInstance().getValue("throttling.writeToLeaseManagerMS");
    // Digits only; an unset, negative or malformed value uses the 5-minute default.
    if (!StringUtils.isNumeric(throttlingWriteToLeaseManagerDurationMSStr)) {
      return WRITE_TO_LEASE_MANAGER_DURATION_MS;
    }
    return Long.parseLong(throttlingWriteToLeaseManagerDurationMSStr);
  }
}
