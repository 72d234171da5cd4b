package oracle.sysman.emaas.cos.mq.kafka.consumer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Monitoring thread that runs in a periodic fashion checking if the consumers on that controller are under provisioned and
 * if there is a need to re-rebalance them if there is free partitions
 */
public class FairRebalancingMonitoringThread extends Thread {
	private static final Logger logger = LogManager.getLogger(FairRebalancingMonitoringThread.class);

	/**
	 * WAIT_TIME is not used. The wait comes from the constructor argument.
	 */
	private static final int WAIT_TIME = 10000; // In milli-seconds.
	private final AtomicBoolean shutdown = new AtomicBoolean();

	private final FairRebalancingController controller;

	private final long waitTimeInMills;

	/**
	 * Creates the monitoring thread
	 *
	 * @param controller the controller that is monitored by this thread
	 * @param waitTIme the wait time between calls to controller to do the jobs
	 */
	public FairRebalancingMonitoringThread(FairRebalancingController controller, long waitTIme) {
		this.controller = controller;
		this.waitTimeInMills = waitTIme;
	}

	@Override
	public void run() {
		Thread.currentThread().setName("FairRebalancingMonitoringThread");
		logger.info("Monitoring thread started for controller {} wait time is {}", controller, waitTimeInMills);

		// Each cycle sleeps first, so the first check happens one full wait period after start. An
		// interrupt during the sleep ends the thread.
		while (!shutdown.get()) {
			boolean interrupted = dormant(waitTimeInMills);
			if (interrupted) {
				break;
			}
			// Exceptions are logged and the loop keeps going, so one bad cycle does not stop
			// monitoring.
			try {
				execute();
			} catch (Exception exp) {
				logger.error("exception in controllers consumer re-balancing", exp);
			}
		}
		logger.info("Monitoring thread shutdown for controller {}", controller);
	}

	protected void execute() {
		/*
		 * Alternatively implement below in follows: if( nobody is re-balancing
		 * now && for this controller A: isAnyFreePartitionUpForGrabs() && B:
		 * isUnderAllocated() ) => Then call rebalanceNow() on this
		 * FairRebalancingController
		 */
		
		// First check if there is anyone re-balancing right now ? if so, we have
		// to wait until they finish
		if (!controller.anyOfTheConsumerRebalanceIsInProgress()) {
			//do we have stale consumer that had ownership conflicts ?
			controller.runOwnershipConflictFixingRule();
			
			// do dynamic rebalance check
			if (controller.isUnderAllocated() && controller.isAnyFreePartitionsUpForGrabs()) {
				logger.info("Controller {} is under allocated hence need a re-balance", controller);
				controller.rebalanceConsumers();
			}			
		} else {
			logger.info("Consumers Re-balance in-progress hence will check at next event ");
		}
	}

	private boolean dormant(long time) {
		try {
			Thread.sleep(time);
			return false;
		} catch (InterruptedException e) {
			return true;
		}
	}

	/**
	 * Interrupts the thread only while it sleeps (TIMED_WAITING). If it is running, this waits 10
	 * s and checks again, up to 3 times, so the call can block for about 30 s. If the thread is
	 * busy the whole time it is never interrupted, and the flag stops it after its current cycle.
	 */
	public void shutdown() {
		shutdown.set(true);
		for (int retries = 0; retries < 3; ++retries) {
			logger.info(" State of the monitoring thread {} alive {}", this.getState(), this.isAlive());
			if (!this.isAlive()) {
				break;
			}
			if (this.getState() == Thread.State.TIMED_WAITING) {
				this.interrupt();
				break;
			} else {
				dormant(10000);
			}
		}
	}
}
