/*
 * Runs one dispatcher daemon per owned resource, each fed by a channel subscribed on a
 * message-events hub and keyed by group UUID plus resource UUID. Starting forks a launcher thread
 * that activates the hub when the configuration can supply one, then starts a daemon for every
 * owned group entity, retrying on failure. Shutdown stops the hub, unbinds the resource context
 * and shuts down every daemon. Suspend and resume reach all daemons, and a lock plus a
 * user-triggered flag decide which caller may undo a suspension.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.DaemonAlreadyActivatedException;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.DispatcherDaemon;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.LifecycleChanges;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.PropertiesBasedDispatcherDaemonConfig;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.Channel;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.HubControllerConfig;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.MessageEventsController;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.exceptions.InstanceConfigurationException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.state.PartitionManagerState;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.state.StateProvider;
import oracle.sysman.emSDK.emaas.ocs.model.monitoring.CheckpointableServiceMetrics;
import oracle.sysman.emaas.cos.internal.lease.ObserverNotInitialized;
import oracle.sysman.emaas.cos.internal.lease.types.Entity;
import oracle.sysman.emaas.cos.internal.lease.types.GroupEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Partition manager manages the daemon executors and has its own lifecycle methods.
 */
public class PartitionManager<S> extends LifecycleChanges implements StateProvider<PartitionManagerState> {

  private final static Logger logger = LogManager.getLogger(PartitionManager.class);
  /**
   * With 180 retries and 60000 ms waits, the launcher keeps trying for up to about three hours
   * (180 x 60 s) before giving up.
   */
  private final static int PM_RETRY_WAIT = 60000;// In milli seconds every thread would wait this much before it could
                                                 // make any attempt to start when it failed to start
  private final static int PM_MAX_RETRIES = 180;// how many retries before it gives up starting

  protected final String managerName;
  protected final PartitionManagerConfig partitionManagerConfig;
  /**
   * Peer manager count, default 1; it is kept even without a hub so a count set before start
   * reaches the hub once activated.
   */
  private volatile int myPeerCount = 1;
  /**
   * Serializes suspend and resume so the state check, the flag update and the state change act as
   * one step.
   */
  private final Lock userSuspendLock = new ReentrantLock();
  /**
   * Set by a user-initiated suspend; only a successful user-initiated resume clears it.
   */
  private AtomicBoolean isUserTriggered = new AtomicBoolean(false);
  /**
   * Keyed by resourceFQN such as "g1.r1"; a present key is how a second daemon for the same
   * resource is rejected.
   */
  private Map<String, DispatcherDaemon<S>> daemons = new HashMap<String, DispatcherDaemon<S>>();
  /**
   * Counts every launch attempt, failed or successful, over the life of this instance.
   */
  private int activationRetries = 0;
  CheckpointableServiceMetrics snapshotMetrics;
  /**
   * Null until activated or injected; stopAllDaemonServices treats a null hub as a manager that
   * was never started.
   */
  private MessageEventsController hub;
  
  /**
   * Creates a new PartitionManager with the specified name and configuration.
   *
   * @param name The PartitionManager name.
   * @param cfg The PartitionManager configuration.
   */
  public PartitionManager(String name, PartitionManagerConfig cfg) {
    super(false);
    managerName = name;
    partitionManagerConfig = cfg;
    initialize();
    logger.debug("Created partition manager {}", managerName);

  }

  /**
   * A hub injected here makes startAllDaemonServices skip its own activation.
   */
  public void setHub(MessageEventsController hub) {
    this.hub = hub;
  }

  public void registerCheckpointableServiceMetrics(CheckpointableServiceMetrics snapshotMetrics) {
    this.snapshotMetrics = snapshotMetrics;
  }

  @Override
  protected void handleStart() {
    // Startup runs on its own thread, so start returns at once and failures show only in the log.
    Thread activationThread = new Thread(new Runnable() {
      @Override
      public void run() {
        Thread.currentThread().setName(managerName + "::launcher");
        // Each failure is logged, followed by a 60 s sleep and another try; success returns and
        // ends the thread.
        while (activationRetries < PM_MAX_RETRIES) {
          try {
            logger.debug("Starting partition manager {}", managerName);
            startAllDaemonServices();
            return;
          } catch (Exception exp) {
            logger.error(String.format(
                "Failed to start partition manager %s will wait for a while before making any attempt %s", managerName,
                activationRetries), exp);
            sleep(PM_RETRY_WAIT);
          } finally {
            // Also runs on success, so the counter includes the attempt that worked.
            activationRetries++;
          }
        }
      }
    });
    activationThread.start();
  }

  /**
   * Synchronized with stopAllDaemonServices so hub activation and the daemon map are not changed
   * by both at once.
   */
  public synchronized void startAllDaemonServices()
      throws ServiceException, DaemonAlreadyActivatedException, InstanceConfigurationException {
    // Only a HubControllerConfig can activate a hub; the stored peer count is pushed into it
    // straight away.
    if((hub==null) && (partitionManagerConfig instanceof HubControllerConfig)){
      hub = ((HubControllerConfig) partitionManagerConfig).activate();
      hub.setHubInstances(myPeerCount);
    }
    // Empty when slice ownership is not available, which leaves the hub active with no daemons.
    Collection<GroupEntity> groups = entities();
    for (GroupEntity group : groups) {
      // A DaemonAlreadyActivatedException from one group ends this loop, and in the launcher
      // counts as a failed attempt.
      startDaemonService(group);
    }
  }

  public synchronized void stopAllDaemonServices() throws TimeoutException {
    if (hub != null) {
      hub.shutdown();
      // Hub and resource context go down before daemons are shut down immediately; clearing the
      // map and nulling the hub lets a later start activate a new hub and daemons.
      ResourceContext.unbind();
      if (!daemons.isEmpty()) {
        for (DispatcherDaemon daemon : daemons.values()) {
          daemon.shutdown(true);
        }
        daemons.clear();
      }
      hub = null;
    } else {
      logger.warn("Stop daemon services request sent to a dormant resource manager");
    }
  }

  /**
   * Each resource is released on its own: unsubscribe, immediate daemon shutdown, removal from the
   * map. A failure is logged and the next resource is still tried; the result is true regardless.
   */
  boolean releaseDaemonService(GroupEntity entity) {
    for (Entity resource : entity.elements()) {
      try {
        hub.unsubscribe(entity.group().getUuid(), resource);
        String resourceFQN = resourceFQN(entity, resource);
        daemons.get(resourceFQN).shutdown(true);
        daemons.remove(resourceFQN);
      } catch (Exception exp) {
        logger.error("exception while releasing daemon",exp);
      }
    }
    return true;
  }

  /**
   * Starts daemons in element order; an already registered key throws, leaving daemons started for
   * earlier elements running.
   */
  void startDaemonService(GroupEntity entity) throws DaemonAlreadyActivatedException, InstanceConfigurationException {
    for (Entity resource : entity.elements()) {
      String resourceFQN =resourceFQN(entity,resource);
      if(!daemons.containsKey(resourceFQN)) {
        // The channel comes from subscribing with the group UUID and resource;
        // createMessageEventsConsumer registers the daemon in the map before it is started.
        DispatcherDaemon daemon = createMessageEventsConsumer(hub.subscribe(entity.group().getUuid(), resource),
                resourceFQN);
        daemon.start();
      } else{
        throw new DaemonAlreadyActivatedException("Daemon is already activated for " + resourceFQN);
      }
    }
  }

  public DispatcherDaemon createMessageEventsConsumer(Channel channel,String resourceFQN) {
    PropertiesBasedDispatcherDaemonConfig daemonConfig = partitionManagerConfig.createDaemonConfig(channel);
    // The nanoTime suffix keeps names distinct when a daemon is recreated for the same resource,
    // e.g. "pm-g1.r1-123456789".
    String daemonName = String.format("%s-%s-%s", managerName, resourceFQN, System.nanoTime());
    DispatcherDaemon daemon = daemonConfig.createDispatcherDaemon(daemonName);
    daemons.put(resourceFQN,daemon);
    return daemon;
  }

  private String resourceFQN(GroupEntity group,Entity resource){
    return group.group().getUuid()+ "."+resource.getUuid();
  }
  public Collection<GroupEntity> entities() {
    // On ObserverNotInitialized an empty list is returned, so starting creates no daemons instead
    // of failing.
    try {
      return ResourceContext.owned();
    } catch (ObserverNotInitialized observerNotInitialized) {
      logger.warn("PM is not based on slice management");
      return new ArrayList<GroupEntity>();
    }
  }

  /**
   * An interrupt is printed and not re-raised, so the launcher loop goes on retrying.
   */
  private void sleep(int mills) {
    try {
      Thread.sleep(mills);
    } catch (InterruptedException e1) {
      e1.printStackTrace();
    }
  }

  /**
   * @return The partition manager name.
   */
  public String getName() {
    return this.managerName;
  }

  /**
   * Suspends the PM. A user initiated suspend marks the suspension as user triggered, which decides who may resume
   * it. If the PM is already suspended, the forked executors are suspended gracefully, the suspend is repeated and
   * false is returned.
   *
   * @param isUserInitiated distinct if the user initiated the suspend or not
   * @return Indicates if the action was performed or no-oped.
   */
  public final boolean suspend(boolean isUserInitiated) {
    // Logs the flag as it was before this call updates it.
    logger.debug("Suspend partitionManager user triggered {} ", isUserTriggered);
    boolean isSuspended = false;
    userSuspendLock.lock();
    // The flag is only set here, never cleared, so a later non-user suspend keeps an earlier user
    // suspend in force.
    if (isUserInitiated) {
      isUserTriggered.set(isUserInitiated);
    }
    try {
      // A first suspend returns true; a repeated one runs the subclass hook, suspends again and
      // returns false. If suspend() throws, the error is logged and false is returned.
      if (getCurrentState() != State.SUSPENDED) {
        suspend();
        isSuspended = true;
      } else {
          logger.warn("PartitionManager {} already suspended", managerName);
          gracefullySuspendPartitionManagerForkedExecutors();
          suspend();
      }
    } catch (Exception e) {
      logger.error("Exception suspending the daemons");
    } finally {
      userSuspendLock.unlock();
    }
    return isSuspended;

  }

  /**
   * Subclass hook, called only when suspend arrives for an already suspended manager; does nothing
   * here.
   */
  protected void gracefullySuspendPartitionManagerForkedExecutors() {}

  /**
   * Resumes the PM. Only resumes when the PM is suspended and the caller matches whether the suspend was user
   * initiated.
   *
   * @param isUserInitiated If the action was user initiated.
   * @return Indicates if the action was performed or no-oped.
   */
  public final boolean resume(boolean isUserInitiated) {
    boolean isResumed = false;
    userSuspendLock.lock();
    // Example: after a user suspend the flag is true, so resume(false) is refused and returns
    // false, while resume(true) resumes and clears the flag; a suspend never user-initiated
    // resumes only with false.
    try {
      // check for the suspend type here
      if (getCurrentState() == State.SUSPENDED && isUserInitiated == isUserTriggered.get()) {
        resume();
        isResumed = true;
      } else {
          logger.warn("PartitionManager {} cannot be resumed", managerName);
      }
    } catch (Exception e) {
      logger.error("Exception resuming the daemons");
    } finally {
      // A refused or failed user resume leaves the suspension marked as user-triggered.
      if (isUserInitiated && isResumed) {
        isUserTriggered.set(false);
      }
      userSuspendLock.unlock();
    }
    return isResumed;
  }

  @Override
  protected void handleSuspend() {
    // An exception from one daemon skips the daemons after it but is logged, so the lifecycle call
    // itself does not fail.
    try {
      suspendAll();
    } catch (Exception e) {
      logger.error("Error suspending the daemons or activating state change", e);
    }
  }

  @Override
  protected void handleResume() {
      // Unlike handleSuspend, an exception from a daemon resume reaches the caller.
      resumeAll();
  }

  private void suspendAll() {
    logger.debug("Suspending partition manager {}", managerName);
    for(DispatcherDaemon daemon : daemons.values()) {
      daemon.suspend();
    }

  }

  private void resumeAll() {
    logger.debug("Resuming partition manager {}", managerName);
    for (DispatcherDaemon daemon : daemons.values()) {
      daemon.resume();
    }
  }

  public DispatcherDaemon<S>[] getDaemons() {
    // Returns an array copy, so callers can iterate it without touching the live map.
    return daemons.values().toArray(new DispatcherDaemon[0]);
  }

  @Override
  protected boolean handleShutdown(boolean immediate) {
    logger.debug("Shutting down partition manager {}", managerName);
    try {
      stopAllDaemonServices();
      return true;
    } catch (TimeoutException e) {
      logger.error("Timeout", e);
      return false;
    }
  }

  @Override
  protected void doRun() throws Exception {
  }

  @Override
  protected void doSuspend() {

  }

  @Override
  public PartitionManagerState get() {
    // Total counts every daemon, but the list holds only daemons that are StateProviders, so the
    // two can differ.
    PartitionManagerState pms = new PartitionManagerState();
    pms.setName(managerName);
    pms.setStateful(partitionManagerConfig.isStateful());
    pms.setTotal(getDaemons().length);
    if (hub != null) {
      pms.setMessageEventsController(hub.view());
    }
    DispatcherDaemon<S>[] daemons = getDaemons();
    for (DispatcherDaemon daemon : daemons) {
      if (daemon instanceof StateProvider) {
        pms.getDaemons().add(daemon.get());
      }
    }

    return pms;
  }

  /**
   * Stored even without a hub so startAllDaemonServices can apply it once a hub is activated.
   */
  public void setResourceManagersCount(int count) {
    myPeerCount = count;
    if (hub != null) {// hub can be null if PM is not self activated
      hub.setHubInstances(count);
    }
  }
}
