package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.dependency;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;

/**
 * This interface defines the contract for any class that is to be used
 * to track dependencies.
 */
public interface DependencyTracker
{
  /**
   * Called by the lookup client before the lookup results are checked.
   *
   * @param instanceInfoMap lookup results on a service.
   */
  public void preCheck(Map<String, List<InstanceInfo>> instanceInfoMap) throws Exception;

  /**
   * So all the required dependencies are there for this service. Now do anything around
   * that, if needed. Like start a thread pool etc.
   */
  public void available() throws Exception;

  /**
   * Couldn't find some dependencies
   *
   * @param missingDependencies
   *          list of missing dependencies.
   */
  public void missing(List<InstanceInfo> missingDependencies) throws Exception;

  /**
   * Set the next status report so that it can be sent asynchronously e.g. through kafka queue.
   * This can get overridden after a new report is ready and the sending thread hasn't picked
   * up the earlier report to send.
   *
   * @param report Status report of the instance
   */
  public void setNextStatusReport(StatusReport report);

  /**
   * Get the next status report to make sure that it does get sent out. Called by the lookupClient,
   * so that it can incorporate the missing depedencies in the instanceInfo of registration calls.
   *
   * @return The next status report.
   */
  public StatusReport getNextStatusReport();

  /**
   * Send the next status report to some endpoint.
   */
  public void sendStatusReport() throws Exception;

  /**
   * If there is a need to enable sending missing notifications to some endpoint.
   *
   * @return true or false
   */
  public boolean enableMissingNotification();

  /**
   * If there is a need to enable sending available notifications to some endpoint.
   *
   * @return true or false
   */
  public boolean enableAvailableNotification();

  /**
   * The method that will be called by this lookup client to enable any tracker specific
   * stuff that can be done once the lookup is completed.
   *
   * @param instanceInfoMap lookup results on a service. e.g. labelservice:11.1.2.2
   *
   */
  public void postCheck(Map<String, List<InstanceInfo>> instanceInfoMap) throws Exception;

  /**
   * Listener method that can be used to be notified about lookup failure. This should be the reason for most of the
   * missing dependencies
   * @param dependency Dependency instance info
   */
  public void lookupFailed(InstanceInfo dependency) throws Exception;

  /**
   * Pairs with lookupFailed the same way the other enable methods pair with their notifications.
   */
  @SuppressWarnings("unused")
  public boolean enableLookupFailureNotification();

  /**
   * Method that will get called for each of the dependency collected during a lookup request. This can be used to
   * save the track of the dependency that is being looked up.
   * @param dependency Dependency instance
   */
  public void collect(InstanceInfo dependency) throws Exception;

  /**
   * Send the collection data for all the dependencies collected during lookup requests. This will be called at the end of a lookup call (post check).
   * This is not a blocking call.
   */
  public void sendCollection() throws Exception;

  /**
   * Method used to enabled dependency collection.
   *
   * @return true or false
   */
  public boolean enableDependencyCollection();

  /**
   * Checks if the input instance info is in the list of dependencies.
   * @param instanceInfo Instance info of the service
   * @return True if this is already in the dependencies list. false otherwise.
   */
  public boolean contains(InstanceInfo instanceInfo);

  /**
   * Get all the dependencies that are there.
   *
   * @return Collection of dependencies.
   */
  public List<InstanceInfo> getDependencies();

  /**
   * Enum that determines the type of dependency.
   */
  static enum DependencyType
  {
    /**
     * UNKNOWN can be treated as noncritical, depending on the config setting
     * treatUnknownAsNoncritical.
     */
    HARD, SOFT, IGNORED, UNKNOWN, BYPASSED
  };

  /**
   * Add a dependency to the ignore list
   *
   * @param dependency Dependency to be ignored.
   */
  public void ignore(InstanceInfo dependency);

  /**
   * List form of ignore, for adding several dependencies to the ignore list at once.
   */
  public void ignore(List<InstanceInfo> dependencies);

  /**
   * Remove a component from the ignore list. Can also be used to remove from the bypass list.
   *
   * @param dependency Dependency to remove from the ignore list or the bypassed list.
   */
  public void notIgnore(InstanceInfo dependency);

  /**
   * Check if a dependency is marked for ignoring.
   *
   * @param dependency Dependency to check for
   * @return true if dependency to be ignored, false otherwise.
   */
  public boolean isIgnored(InstanceInfo dependency);

  /**
   * Get all the dependencies marked to be ignored.
   *
   * @return List of dependencies that are ignored.
   */
  public List<InstanceInfo> getIgnoreList();

  /**
   * Add a dependency to the hard depencency list
   *
   * @param dependency InstanceInfo to be marked as hard dependency.
   */
  public void hard(InstanceInfo dependency);

  /**
   * Add dependencies to the hard dependency list
   *
   * @param dependencies List of dependencies to be marked as hard dependency.
   */
  public void hard(List<InstanceInfo> dependencies);

  /**
   * Check if a dependency is marked hard.
   *
   * @param dependency Dependency to check for
   * @return true if dependency is marked hard, false otherwise.
   */
  public boolean isHard(InstanceInfo dependency);

  /**
   * Get all the dependencies marked as hard dependencies.
   *
   * @return List of dependencies that are marked as hard dependencies.
   */
  public List<InstanceInfo> getHardList();

  /**
   * Add a dependency to the soft dependency list
   *
   * @param dependency Dependency to be marked as soft dependency.
   */
  public void soft(InstanceInfo dependency);

  /**
   * Add a dependency to the soft dependency list
   *
   * @param dependencies List of dependencies to be marked as soft dependency.
   */
  public void soft(List<InstanceInfo> dependencies);

  /**
   * Check if a dependency is marked soft.
   *
   * @param dependency Dependency to check for
   * @return true if dependency is marked soft, false otherwise.
   */
  public boolean isSoft(InstanceInfo dependency);

  /**
   * Get all the dependencies marked as soft dependencies.
   *
   * @return List of dependencies that are marked as soft dependencies.
   */
  public List<InstanceInfo> getSoftList();

  /**
   * Add a dependency to the bypass list
   *
   * @param dependency Dependency to be marked as bypassed dependency.
   */
  public void bypass(InstanceInfo dependency);

  /**
   * Check if a dependency is marked as bypassed
   *
   * @param dependency Dependency to check for
   * @return true if dependency is marked as bypassed, false otherwise.
   */
  public boolean isBypassed(InstanceInfo dependency);

  /**
   * Method that will get called whenever the dependencies are changed, added
   * or removed.
   *
   */
  public void dependencyChanged();

  /**
   * Method that will get called when the shutdown of the registration client is called.
   * Remember to clean up the resources and let go of the dependencies with the dependency
   * tracker, if any, that is used by this class.
   */
  public void shutdown();

}
