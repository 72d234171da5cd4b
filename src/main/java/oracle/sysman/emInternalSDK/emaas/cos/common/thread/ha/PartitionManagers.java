/*
 * Keeps a process-wide registry of partition managers by name and sends start, shutdown, launch
 * and release requests to each of them. initialize records the properties source for a name and
 * returns the cached manager; create builds a manager from the source stored for its name. After
 * every such lookup each cached manager gets the number of cached managers as its peer count.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.DaemonAlreadyActivatedException;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.FilteredPropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.exceptions.InstanceConfigurationException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.state.PartitionManagerState;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.state.StateProvider;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.NamedObjectMemoryMap;
import oracle.sysman.emaas.cos.internal.lease.types.GroupEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PartitionManagers {
  private final static Logger LOGGER = LogManager.getLogger(PartitionManagers.class);

  /**
   * Static, so every PartitionManagers instance and the static get share the same managers.
   */
  private static final PartitionManagerCache partitionManagers = new PartitionManagerCache();

  public PartitionManager initialize(String name, PropertiesSource ps) {
    return partitionManagers.getOrCreate(name, ps);
  }

  public static PartitionManager get(String name) {
    return partitionManagers.getExistingValue(name);
  }

  /**
   * Starts all created partition managers
   */
  public void startAll() {
    for (Map.Entry<String, PartitionManager> entry : partitionManagers.getAll().entrySet()) {
      LOGGER.debug("Starting PartitionManager '{}'", entry.getKey());
      entry.getValue().start();
    }
  }

  /**
   * Shuts down all created partition managers
   *
   * @param force True to stop each one immediately and return, or false to let each shut down safely.
   */
  public void shutdownAll(boolean force) {
    for (Map.Entry<String, PartitionManager> entry : partitionManagers.getAll().entrySet()) {
      LOGGER.debug("Shutting down (force={}) PartitionManager '{}'", force, entry.getKey());
      entry.getValue().shutdown(force /* immedeate */);
      partitionManagers.remove(entry.getKey());
    }
  }

  /**
   * Creates a PartitionManager instance that will be launching and running daemons based
   * a on the name and properties provided to it.
   *
   * @param name    Name of the PartitionManager
   * @param propSrc PropertySource that will by used to load PartitionManager properties.
   * @return PartitionManager instance
   */
  private static PartitionManager createPartitionManager(String name, PropertiesSource propSrc) {
    LOGGER.info("Initializing PartitionManager {}", name);
    try {
      // The source is wrapped together with the manager name before the config reads it; any
      // RuntimeException is logged with the name and rethrown.
      PropertiesSource ps = new FilteredPropertiesSource(name, propSrc);
      PropertiesBasedPartitionManagerConfig config = PropertiesBasedPartitionManagerConfig
          .createPartitionManagerConfig(ps);
      return config.getPartitionManager(name);
    } catch (RuntimeException e) {
      LOGGER.error("Unable to initialize PartitionManager {}", name, e);
      throw e;
    }
  }

  public static List<PartitionManagerState> getDaemonServiceState() {
    List<PartitionManagerState> pmList = new ArrayList<PartitionManagerState>();
    Map<String, PartitionManager> partitionManagersList = partitionManagers.getAll();
    // PartitionManager implements StateProvider, so every non-null cached manager adds one state
    // entry.
    if (partitionManagersList != null) {
      for (PartitionManager partitionManager : partitionManagersList.values()) {
        if (partitionManager instanceof StateProvider)
          pmList.add(partitionManager.get());
      }

    }
    return pmList;
  }

  public void releaseDaemons(GroupEntity entity) {
    LOGGER.info("Release daemon request: the entity {} and its resources {}",entity.group().getUuid(),entity.elements());
    Map<String, PartitionManager> partitionManagersList = partitionManagers.getAll();
    // Each manager releases the group's resources it holds; failures are logged per resource
    // inside releaseDaemonService.
    for (PartitionManager pm : partitionManagersList.values()) {
      pm.releaseDaemonService(entity);
    }
  }

  public void launchDaemons(GroupEntity entity) {
    LOGGER.info("launch daemon request: the entity {} and its resources {}",entity.group().getUuid(),entity.elements());
    Map<String, PartitionManager> partitionManagersList = partitionManagers.getAll();
    for (PartitionManager pm : partitionManagersList.values()) {
      // An already active daemon or bad configuration in one manager is logged and the next
      // manager is still tried.
      try {
        pm.startDaemonService(entity);
      } catch (DaemonAlreadyActivatedException | InstanceConfigurationException e) {
        LOGGER.error("exception which starting daemon",e);
      }
    }
  }

  /**
   * Cache of managers by name, plus the properties source waiting to build each one.
   */
  private static class PartitionManagerCache extends NamedObjectMemoryMap<PartitionManager> {
    private final ConcurrentHashMap<String, PropertiesSource> initializers = new ConcurrentHashMap<>();

    public PartitionManager getOrCreate(String name, PropertiesSource ps) {
      try {
        // putIfAbsent keeps the first source given for a name until create takes it, so a later
        // call with another source does not replace a pending one.
        initializers.putIfAbsent(name, ps);
        return super.getValue(name);
      } finally {
        // Runs even if creation throws: each manager gets the current cache size as its peer
        // count, e.g. three cached managers each receive 3.
        Collection<PartitionManager> pmCollection = partitionManagers.getAll().values();
        for (PartitionManager pm : pmCollection) {
          pm.setResourceManagersCount(pmCollection.size());
          LOGGER.info("Partition manager {} peer count updated to {}", pm.getName(), pmCollection.size());
        }
      }
    }

    /**
     * Redeclared so PartitionManagers, in this package, can call these protected methods inherited
     * from a class in another package.
     */
    @Override
    protected PartitionManager getExistingValue(String name) {
      return super.getExistingValue(name);
    }

    @Override
    protected Map<String, PartitionManager> getAll() {
      return super.getAll();
    }

    @Override
    protected PartitionManager create(String name) {
      // remove hands over the stored source and drops it, so only names not yet built keep a
      // source; a name never given to getOrCreate gets null.
      return createPartitionManager(name, this.initializers.remove(name));
    }
  }
}
