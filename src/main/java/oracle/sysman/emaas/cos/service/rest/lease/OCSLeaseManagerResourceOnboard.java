/*
 * Registers the configured resource groups with a lease server, then each group's slice resources,
 * on a background thread. Any failed step is retried after a delay until both steps succeed or
 * shutdown is requested. start launches the thread only when the onboard-enabled property is
 * "true" and the running flag is not set. The thread runs processLeaseManagerOnboarding, which is
 * driven by a DelayQueue of notifications: groups first, then resources once the groups succeed.
 * If the loop ends without shutdown, listeners registered through events are told. stop sets the
 * shutdown flag, which both queue helpers check, and clears the running flag.
 */
package oracle.sysman.emaas.cos.service.rest.lease;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;
import oracle.sysman.emaas.cos.internal.lease.AppEvents;
import oracle.sysman.emaas.cos.internal.lease.ServiceLifeCycle;
import oracle.sysman.emaas.cos.lease.client.DelayedNotification;
import oracle.sysman.emaas.cos.lease.client.NotificationTypes;
import oracle.sysman.emaas.cos.lease.client.events.DispatchableAppEvents;
import oracle.sysman.emaas.cos.lease.client.events.DispatchableAppEventsImpl;
import oracle.sysman.emaas.cos.lease.client.events.EventDispatcher;
import oracle.sysman.emaas.cos.lease.server.LeaseServerProxy;
import oracle.sysman.emaas.cos.lease.server.exceptions.OutboundCallException;
import oracle.sysman.emaas.cos.lease.server.impl.BulkRequestResponseCodes;
import oracle.sysman.emaas.cos.lease.server.impl.LeaseManagerServiceInvoker;
import oracle.sysman.emaas.cos.lease.server.impl.LeaseServerProxyImpl;
import oracle.sysman.emaas.cos.lease.vo.Time;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OCSLeaseManagerResourceOnboard implements ServiceLifeCycle
{
  private static final Logger logger = LogManager.getLogger(OCSLeaseManagerResourceOnboard.class);

  private final LeaseServerProxy leaseServerProxy;
  private final Properties ctxProperties;
  /**
   * Cleared by start, so an instance that was stopped can onboard again;
   * placeNotification and dequeueNotification both check it to end the loop.
   */
  private final AtomicBoolean shutdown = new AtomicBoolean();
  /**
   * Set true by the worker thread once it runs and false by stop; start reads it through isRunning
   * before launching a thread.
   */
  private AtomicBoolean running = new AtomicBoolean();
  /**
   * Default pause before a failed step is retried.
   */
  private static final long DEFAULT_LEASE_MANAGER_WAIT_TIME_MS = 5000;
  /**
   * Prefix of generated resource names, giving names like slice0000.
   */
  private static final String SLICE = "slice";

  /**
   * Holds the next step of the onboarding loop; take releases an element only after its delay has
   * elapsed, so a retry queued with the pause waits that long.
   */
  private final DelayQueue<DelayedNotification> notifications = new DelayQueue<>();

  /**
   * Listeners added through events() receive complete() when onboarding succeeds.
   */
  private final DispatchableAppEvents<LeaseManagerOnboardCompletionNotification> events = new DispatchableAppEventsImpl<>();
  /**
   * Delay, in milliseconds, used for every retry the loop queues.
   */
  private final long leaseManagerWaitTimeMs;

  public  OCSLeaseManagerResourceOnboard(Properties ctxProperties, LeaseManagerServiceInvoker leaseManagerServiceInvoker)
  {
    this(ctxProperties, leaseManagerServiceInvoker, DEFAULT_LEASE_MANAGER_WAIT_TIME_MS);
  }

  public OCSLeaseManagerResourceOnboard(Properties ctxProperties, LeaseManagerServiceInvoker leaseManagerServiceInvoker, long leaseManagerWaitTimeMs)
  {
    this.ctxProperties = ctxProperties;
    this.leaseServerProxy = getLeaseServerProxy(leaseManagerServiceInvoker);
    this.leaseManagerWaitTimeMs = leaseManagerWaitTimeMs;
  }

  /**
   * Wraps the invoker in a LeaseServerProxyImpl, or returns null for a null invoker; it is public
   * and called from the constructor, so a subclass override runs before that subclass's own fields
   * are set.
   */
  public LeaseServerProxy getLeaseServerProxy(LeaseManagerServiceInvoker leaseManagerServiceInvoker)
  {
    return (leaseManagerServiceInvoker != null) ? new LeaseServerProxyImpl(leaseManagerServiceInvoker) : null;
  }

  public AppEvents<LeaseManagerOnboardCompletionNotification> events()
  {
    return events;
  }

  @Override
  public void start()
  {
    // Clearing shutdown before the thread starts lets a stopped instance onboard again and ensures
    // the loop's first check sees false.
    if (!isRunning() && isLeaseManagerOnboardEnabled(ctxProperties)) {
      shutdown.set(false);
      new Thread() {
        @Override
        public void run()
        {
          try {
            // running is set only once this thread executes, not in start itself.
            running.set(true);
            Thread.currentThread().setName("OCSLeaseManagerOnboardingThread");
            // Blocks this thread until the loop exits; a BasicServiceMalfunctionException thrown
            // here ends up in the catch below, and listeners are not notified.
            processLeaseManagerOnboarding();
            // Listeners are told only when the loop did not end because of shutdown.
            if (!shutdown.get()) {
              notifyOnboardComplete();
            }
          }
          catch (Exception e) {
            // The exception is logged with the message.
            logger.error("Error in OCSLeaseManagerOnboardingThread execution", e);
          }
        }
      }.start();
    }
  }

  @Override
  public void stop()
  {
    // Shutdown is only signalled when onboarding is enabled; the loop sees it at its next check,
    // and placeNotification then stops queuing retries.
    if (isLeaseManagerOnboardEnabled(ctxProperties))
    {
      logger.debug("Shutdown lease manager onboarding thread if still running");
      shutdown.set(true);
    }
    running.set(false);
  }

  /**
   * Runs the onboarding loop on the calling thread. Example with groups "a,b":
   * REGISTER_RESOURCE_GROUPS is queued with no delay; if registration fails, it is requeued with
   * the pause (5000 ms by default). Once it succeeds, REGISTER_RESOURCES is queued and each
   * group's slices are registered in order. The first failing group stops the pass and requeues
   * REGISTER_RESOURCES, so the next pass registers every group again; entries that already exist
   * count as success. The loop ends when every group succeeded.
   */
  public void processLeaseManagerOnboarding()
      throws BasicServiceMalfunctionException
  {
    try {
      final long pauseValue = leaseManagerWaitTimeMs;
      if (isLeaseManagerOnboardEnabled(ctxProperties)) {
        // Values are split on commas without trimming, so "a, b" yields "a" and " b".
        Collection<String> resourceGroups =
            getResourceGroupsFromProperty(ctxProperties, "emaas.emcos.leaseManager.resourcegroups");
        placeNotification(0, NotificationTypes.REGISTER_RESOURCE_GROUPS);

        boolean onboardSuccess = false;
        // TERMINATE from dequeueNotification matches neither branch below, so the loop simply
        // rechecks shutdown.
        while((!shutdown.get()) && (!onboardSuccess)) {
          NotificationTypes event = dequeueNotification();
          try {
            if (event==NotificationTypes.REGISTER_RESOURCE_GROUPS) {
              if (onboardResourceGroups(resourceGroups))
              {
                logger.debug("Resource Group Creation successful");
                placeNotification(0, NotificationTypes.REGISTER_RESOURCES);
              }
              else
              {
                logger.debug("Resource group creation failed. Added to retry queue");
                placeNotification(pauseValue, NotificationTypes.REGISTER_RESOURCE_GROUPS);
              }
            }
            else if (event==NotificationTypes.REGISTER_RESOURCES)
            {
              // Stays false when resourceGroups is empty, though that case cannot get here because
              // onboardResourceGroups returns false for no groups.
              boolean resourceCreation = false;
              for (String group : resourceGroups) {
                Collection<String> resources = getResourcesForGroup(ctxProperties, group);

                if (onboardResources(group, resources))
                {
                  resourceCreation = true;
                }
                else
                {
                  logger.debug("Resource creation failed. Added to retry queue");
                  resourceCreation = false;
                  placeNotification(pauseValue, NotificationTypes.REGISTER_RESOURCES);
                  break;
                }
              }
              onboardSuccess = resourceCreation;
            }
          }
          catch (Exception e)
          {
            logger.error("exception in lease manager bootstrap", e);
            // Any exception from a step requeues the same event after the pause, so a failure is
            // retried instead of ending the loop.
            placeNotification(pauseValue, event);
          }
        }
      }
    } catch (Exception e) {
      logger.error("Error in OCS Lease Manager onboarding process");
      // Reached when something outside the per-step catch throws, such as reading properties or
      // queuing the first notification; the thread in start logs it.
      throw new BasicServiceMalfunctionException("Error in OCS Lease Manager onboarding process", "AbstractServiceBootstrap", e);
    }
  }

  /**
   * Returns true only when the bulk response reports success or already-exists for every item; a
   * null or empty group list, or any exception from the proxy, gives false, which the loop treats
   * as a retry.
   */
  protected boolean onboardResourceGroups(Collection<String> resourceGroups) throws OutboundCallException
  {
    try {
      logger.debug("Onboarding resource groups : " + resourceGroups);
      if (CollectionUtils.isNotEmpty(resourceGroups)) {
        List<Map> response = leaseServerProxy.registerResourceGroups(resourceGroups);
        return getBulkPostCallStatus(response);
      }
      logger.error("Resource groups not defined in peoperties file");
    }
    catch (Exception e)
    {
      logger.error("Error in onboarding resource groups", e);
    }
    return false;
  }

  /**
   * An empty resource list, for example from a missing or non-numeric numSlices, gives false, so
   * REGISTER_RESOURCES keeps being retried for that group.
   */
  protected boolean onboardResources(String resourceGroup, Collection<String> resources)
  {
    try {
      logger.debug("Onboarding resources " + resources + "for " + resourceGroup);
      if (CollectionUtils.isNotEmpty(resources)) {
        List<Map> response = leaseServerProxy.registerResources(resourceGroup, resources);
        return getBulkPostCallStatus(response);
      }
      logger.error("Resources not defined for resource group " + resourceGroup);
      return false;
    } catch (Exception e) {
      logger.error("Error in onboarding resources", e);
    }
    return false;
  }


  protected boolean getBulkPostCallStatus(List<Map> response)
  {
    // A null or empty response counts as failure.
    if (CollectionUtils.isNotEmpty(response))
    {
      for (Map item : response) {
        BulkRequestResponseCodes.Status status = leaseServerProxy.status(item);
        // Accepting ALREADY_EXISTS lets a repeated registration after a partial failure still
        // succeed.
        if ((status != BulkRequestResponseCodes.Status.SUCCESS) && (status != BulkRequestResponseCodes.Status.ALREADY_EXISTS)) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  private boolean isLeaseManagerOnboardEnabled(Properties ps) {
    // Only the exact string "true" enables onboarding; "TRUE" or " true" do not.
    String value = ps.getProperty("emaas.emcos.leaseManager.onboard.enabled");
    if (("true".equals(value))) {
      return true;
    }
    return false;
  }

  protected Collection<String> getResourceGroupsFromProperty(Properties propSrc, String property)
  {
    String groupsString = propSrc.getProperty(property);
    if (groupsString != null) {
      // Arrays.asList returns a fixed-size list backed by the split array; a missing property
      // gives an empty list.
      return Arrays.asList(groupsString.split(","));
    }
    return new ArrayList<>();
  }

  protected Collection<String> getResourcesForGroup(Properties propSrc, String resourceGroup)
  {
    Collection<String> resources = new ArrayList<>();
    // For group "g1" this builds "emaas.emcos.leaseManager.resourcegroups.g1.numSlices"; appending
    // "" adds nothing.
    String propertyName = new StringBuilder().append("emaas.emcos.leaseManager.resourcegroups.").
        append(resourceGroup).append("").append(".numSlices").toString();
    // A value from RuntimeEnvironment takes precedence; the passed properties are consulted only
    // when it has none.
    String numSlices = (RuntimeEnvironment.getInstance() != null) ?
        RuntimeEnvironment.getInstance().getValue(propertyName) : null;
    numSlices = (numSlices == null) ? propSrc.getProperty(propertyName) : numSlices;
    if (numSlices != null) {
      // A value of 3 yields slice0000, slice0001 and slice0002. isNumber also accepts "2.5", but
      // toInt returns 0 for it, so no resources are produced.
      if (NumberUtils.isNumber(numSlices)) {
        for (int i = 0; i < NumberUtils.toInt(numSlices); i++) {
          resources.add(String.format("%s%04d", new Object[] { SLICE, Integer.valueOf(i) }));
        }
      }
    }
    return resources;
  }

  /**
   * Blocks on take until a queued notification's delay has elapsed. Returns TERMINATE when
   * shutdown is set at that point or the wait is interrupted.
   */
  private NotificationTypes dequeueNotification()
  {
    try
    {
      DelayedNotification event = this.notifications.take();
      if (!this.shutdown.get()) {
        logger.info("New event triggered #{} {}", new Object[] { Integer.valueOf(event.hashCode()), event.notification() });
        return event.notification();
      }
      logger.info("Shutdown is requested while processing notification.");
    }
    catch (InterruptedException e) {
      logger.error("InterruptedException", e);
    }
    return NotificationTypes.TERMINATE;
  }

  private void placeNotification(long delay, NotificationTypes notification)
  {
    // After shutdown no notification is queued, so no further retry is scheduled.
    if (!this.shutdown.get()) {
      DelayedNotification event = new DelayedNotification(notification, new Time(delay, TimeUnit.MILLISECONDS));
      logger.info("Placing this event #{} {} in notifications queue time {}", new Object[] { Integer.valueOf(event.hashCode()), notification, Long.valueOf(delay) });
      this.notifications.offer(event);
    } else {
      logger.info("Shutdown is requested while processing notification.");
    }
  }

  /**
   * Invokes complete() on each listener through the dispatcher.
   */
  private void notifyOnboardComplete()  {
    events.dispatch(new EventDispatcher<LeaseManagerOnboardCompletionNotification> () {

      @Override
      public void dispatch(LeaseManagerOnboardCompletionNotification listener) {
        listener.complete();
      }
    });
  }

  public boolean isRunning()
  {
    return running.get();
  }

}
