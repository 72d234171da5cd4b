package oracle.sysman.emaas.cos.lease.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import oracle.sysman.emaas.cos.internal.lease.AppEvents;
import oracle.sysman.emaas.cos.internal.lease.ServiceLifeCycle;
import oracle.sysman.emaas.cos.lease.client.events.DispatchableAppEvents;
import oracle.sysman.emaas.cos.lease.client.events.DispatchableAppEventsImpl;
import oracle.sysman.emaas.cos.lease.client.events.EventDispatcher;
import oracle.sysman.emaas.cos.lease.server.LeaseServerProxy;
import oracle.sysman.emaas.cos.lease.server.ServerStateChangeEventListener;
import oracle.sysman.emaas.cos.lease.server.exceptions.OwnerNotFoundException;
import oracle.sysman.emaas.cos.lease.utils.LeaseUtils;
import oracle.sysman.emaas.cos.lease.vo.ClusterShapeCode;
import oracle.sysman.emaas.cos.lease.vo.Owner;
import oracle.sysman.emaas.cos.lease.vo.ResourceGroup;
import oracle.sysman.emaas.cos.lease.vo.Time;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Pings the lease manager server on every half of the expiry interval.
 *
 * If there is change in cluster shape, a cluster altered notification is issued. If the server
 * is not able to identify the owner, an owner renewal notification is issued. Keeps on trying
 * till the task is stopped.
 *
 */
public class ClientHeartBeatTask implements Runnable,ServiceLifeCycle {

	/** The Constant logger. */
	private static final Logger logger = LogManager.getLogger(ClientHeartBeatTask.class);
	
	/** The owner. */
	private final Owner owner;
	
	/** The ping time. */
	private final Time pingTime;
	
	/** The request time out. */
	private final long requestTimeOut;

	/** The server proxy. */
	private final LeaseServerProxy serverProxy;

	/** The hash by resource group. */
	private List<ClusterShapeCode> hashByResourceGroup = new ArrayList<>();

	/** The notifications. */
	private  DispatchableAppEvents<ServerStateChangeEventListener> events = new DispatchableAppEventsImpl<>();

	/** The running flag. */
	private AtomicBoolean running = new AtomicBoolean();

	/** The groups. */
	private final Collection<ResourceGroup> groups ;
	
	/** The scheduler. */
	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

	
	/**
	 * Instantiates a new client heart beat thread.
	 *
	 * @param serverProxy the server proxy
	 * @param owner the owner
	 * @param groups the groups
	 */
	public ClientHeartBeatTask(LeaseServerProxy serverProxy, Owner owner, Collection<ResourceGroup> groups) {
		// Ping at half the expiry so that at least one heartbeat lands before the session lapses,
		// e.g. 30 s expiry gives a 15 s ping.
		pingTime = owner.getExpirationDelta().byHalf();
		// The request timeout equals the ping period, so a slow call finishes or fails before the
		// next ping is due.
		requestTimeOut = pingTime.toMillis();
		this.owner = owner;
		this.groups = groups;
		this.serverProxy = serverProxy;
		logger.info("ClientHeartBeatThread configured with expiry set to {} and Ping time set to {} and HTTP Connection Timeout is {}", owner.getExpirationDelta(), pingTime,
			requestTimeOut);
	}

	public AppEvents<ServerStateChangeEventListener> events() {
		return events;
	}

	 @Override
	public void start() {
		// Guards against scheduling a second periodic run; the running flag is set only after
		// scheduling.
		if (!isRunning()) {
			initResourceGroupsHashes();
			// The first ping runs at once, then every pingTime. On a single-thread scheduler, runs
			// never overlap.
			scheduler.scheduleAtFixedRate(this,0,pingTime.getValue(), pingTime.getUnit());
			running.set(true);
		}
	}

	@Override
	public void stop() {
		running.set(false);
		// shutdownNow leaves the scheduler unusable, so calling start after stop cannot schedule
		// again.
		scheduler.shutdownNow();
		events.stop();
		logger.info("Client heart beat thread released for {}",owner.getUuid());
	}

	public boolean isRunning() {
		return running.get();
	}

	/**
	 * Inits the resource groups hashes.
	 */
	private void initResourceGroupsHashes() {
		logger.info("Resource group cache is cleared");
		// Rebuilds the expected shape codes from the configured groups, one per group in iteration
		// order, so positions line up with the server's reply.
		hashByResourceGroup.clear();
		for (ResourceGroup rGrp : groups) {
			hashByResourceGroup.add(new ClusterShapeCode(rGrp));
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		if (running.get()) {
			Thread.currentThread().setName("EMCOS-ClientHeartBeatThread-" + owner.getUuid());
			try {
				List<ClusterShapeCode> result = serverProxy.heartbeat(owner, requestTimeOut, hashByResourceGroup);
				// An empty or wrong-sized reply is ignored and the old hashes are kept, so a
				// partial answer never triggers re-balancing.
				if (result.isEmpty() || result.size() != hashByResourceGroup.size()) {
					logger.info("Lease manager returns either empty or mismatched cluster shape codes list size {} expecting for {}", result, hashByResourceGroup);
					return;
				}
				if (!LeaseUtils.matchSource(hashByResourceGroup, result)) {
					logger.info("Heartbeat response -> pHash {} cHash {}", hashByResourceGroup, result);
					// The new codes are stored before notifying, so the same change is not
					// reported again on the next ping.
					hashByResourceGroup = result;
					logger.info("Change in cluster shape, triggering re-balancing!!");
					notifyClusterAltered();
				}
			}catch (OwnerNotFoundException e) {
                      // The owner is unknown to the server. The hashes are reset to the local
                      // groups before listeners re-register, so the next ping compares against a
                      // fresh baseline.
                      try {
                          initResourceGroupsHashes();
                          notifyOwnerRenewal();
                      } catch (Exception e1) {
                          logger.error("exception in notifyOwnerRenewal call",e1);
                      }
			}catch (Exception exp) {
				// Other failures are only logged. The scheduled task keeps running, because an
				// exception escaping run would cancel later executions.
				logger.error("exception in ping call", exp);
			}
		} else {
			logger.warn("Heart beat task is running without starting it");
		}
	}

	/**
	 * Notify cluster altered.
	 */
	private void notifyClusterAltered() {
			events.dispatch(new EventDispatcher<ServerStateChangeEventListener>() {
				@Override
				public void dispatch(ServerStateChangeEventListener listener) {
					listener.clusterAltered();
				}
			});
	}
	
	/**
	 * Notify owner renewal.
	 */
	private void notifyOwnerRenewal() {
			events.dispatch(new EventDispatcher<ServerStateChangeEventListener>() {
				@Override
				public void dispatch(ServerStateChangeEventListener listener) {
					listener.ownerRenewal();
				}
			});
	}

}
