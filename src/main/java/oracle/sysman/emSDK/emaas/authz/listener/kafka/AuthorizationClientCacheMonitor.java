/*
 * Keeps the grants cache switched on only while its Kafka feed is in place. initialize starts a
 * one-thread scheduler that runs checkStatus at once and again ten minutes after each run ends.
 * Each check looks for the topic, starts the UserAccessPolicyClientCacheKafkaConsumer if its task
 * is not running, and then turns OCIUserCompartmentGrantsCache on or off. The cache is enabled
 * only when the entity flag, the topic and a running consumer all hold, and any exception turns it
 * off. terminate stops the scheduler before the consumer, so no later check can restart the
 * consumer.
 */
package oracle.sysman.emSDK.emaas.authz.listener.kafka;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emSDK.emaas.authz.exception.AuthorizationException;
import oracle.sysman.emSDK.emaas.authz.listener.OCIUserCompartmentGrantsCache;
import oracle.sysman.emSDK.emaas.authz.listener.util.KafkaUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthorizationClientCacheMonitor implements Runnable {

	/**
	 * Shared by initialize and stopCacheKafkaElementsMonitor; if initialize never ran it stays
	 * null and stopping skips the shutdown.
	 */
	private static ScheduledExecutorService clientCacheMonitorScheduler;
	private static final Logger logger = LogManager
			.getLogger(AuthorizationClientCacheMonitor.class);
	/**
	 * Caches a positive topic lookup: once true, later checks skip KafkaUtil.existTopic and never
	 * set it back to false.
	 */
	private static boolean isTopicExists = false;
	private static AuthorizationClientCacheMonitor authorizationClientCacheMonitor = new AuthorizationClientCacheMonitor();

	public void initialize() {
		logger.info("===== AuthorizationClientCacheMonitor:initialize - called");
		clientCacheMonitorScheduler = Executors.newScheduledThreadPool(1);
		// An initial delay of 0 runs the first check right away; with a fixed delay, the next run
		// starts 10 minutes after the previous one finishes, so runs never overlap.
		clientCacheMonitorScheduler.scheduleWithFixedDelay(this, 0, 10,TimeUnit.MINUTES);
	}

	public static AuthorizationClientCacheMonitor getInstance() {
		return authorizationClientCacheMonitor;
	}

	@Override
	public void run() {
		logger.info("===== AuthorizationClientCacheMonitor: Starting kafka topic,Producer and consumer monitoring Scheduler");
		checkStatus();
	}

	/**
	 * Worked case: the entity flag is true, the topic is found and the consumer task is not
	 * running. startConsumers submits a new task whose Future is not done, so isConsumerExists
	 * becomes true and the cache is enabled if it was off. If startConsumers throws instead,
	 * control jumps to the AuthorizationException handler and the cache is turned off.
	 */
	public static void checkStatus() {
		logger.info("===== AuthorizationClientCacheMonitor: checkStatus starting");
		boolean isConsumerExists = false;
		try {
			
			if (!isTopicExists) {
				isTopicExists = KafkaUtil.existTopic();
				logger.info("===== AuthorizationClientCacheMonitor: checkStatus - isTopicExists: " + isTopicExists);
			}
			
			logger.info("===== AuthorizationClientCacheMonitor: checkStatus - isTopicExists: " + isTopicExists);
			if (isTopicExists) { 
				// Starts the consumer only when its Future is missing or done; a running task is
				// left alone, so the consumer is not rebuilt every ten minutes.
				if (!UserAccessPolicyClientCacheKafkaConsumer.isKafkaConsumerRunning()) {
					logger.info("===== AuthorizationClientCacheMonitor: checkStatus - Consumer - not running - inliaze start"); 
					UserAccessPolicyClientCacheKafkaConsumer.startConsumers();
					logger.info("===== AuthorizationClientCacheMonitor: checkStatus - Consumer - inilialize end"); 
					// Re-reads the handle that startConsumers just set; a task that has already
					// ended counts as not started.
					if (UserAccessPolicyClientCacheKafkaConsumer.isKafkaConsumerRunning()) {
						logger.info("===== AuthorizationClientCacheMonitor: checkStatus - Consumer - running"); 
						isConsumerExists = true;
					} else {
						logger.info("===== AuthorizationClientCacheMonitor: checkStatus - Disabling cache as Consumer  - did not start");
					}
				} else {
					logger.info("===== AuthorizationClientCacheMonitor: checkStatus - Consumer - already runninh"); 
					isConsumerExists = true;
				}
			} else {
				logger.info("===== AuthorizationClientCacheMonitor: checkStatus - Disabling cache as topic does not exists");
			}
			logger.info("===== AuthorizationClientCacheMonitor: checkStatus - isTopicExists: "+ isTopicExists + ", isConsumerExists: " + isConsumerExists + ", CacheEnabledEntityFlag: "+OCIUserCompartmentGrantsCache.isCacheEnabledEntityFlag());
			// All three conditions are checked again on every run, so clearing the entity flag
			// turns the cache off at the next run even while the topic and consumer are in place.
			if (OCIUserCompartmentGrantsCache.isCacheEnabledEntityFlag() && isTopicExists && isConsumerExists) {
				if(!OCIUserCompartmentGrantsCache.isCacheEnabled()) {
					logger.info("===== AuthorizationClientCacheMonitor: checkStatus - Enabling cache as Entity, Topic and Consume exists");  
					OCIUserCompartmentGrantsCache.setCacheEnabled(true);
				} else {
					logger.info("===== AuthorizationClientCacheMonitor: checkStatus - Cache is enabled as Entity, Topic and Consume exists");
				}	
			} else {
				if(OCIUserCompartmentGrantsCache.isCacheEnabled()) {
					logger.info("===== AuthorizationClientCacheMonitor: checkStatus - Disabling cache as Entity, Topic and Consume does not exists");
					OCIUserCompartmentGrantsCache.setCacheEnabled(false);
				} else {
					logger.info("===== AuthorizationClientCacheMonitor: checkStatus - Cache is disabled as Entity, Topic and Consume does not exists");
				}	
			}
		} catch (AuthorizationException aex) {
			logger.info("===== AuthorizationClientCacheMonitor: checkStatus - Disabling cache as AuthorizationException: "+aex);
			if(OCIUserCompartmentGrantsCache.isCacheEnabled()) {
				OCIUserCompartmentGrantsCache.setCacheEnabled(false);
			}
		} catch (Exception ex) {
			logger.info("===== AuthorizationClientCacheMonitor: checkStatus - Disabling cache as exception: "+ex);
			if(OCIUserCompartmentGrantsCache.isCacheEnabled()) {
				OCIUserCompartmentGrantsCache.setCacheEnabled(false);
			}
		}
	}


	public void terminate() {
		logger.info( "===== AuthorizationClientCacheMonitor:terminate - cacheMonitorScheduler - start stop");
		// Runs first so that no scheduled check can start the consumer again after stopConsumers
		// below.
		stopCacheKafkaElementsMonitor();

		try {
			logger.info( "===== AuthorizationClientCacheMonitor:terminate - Consumer - start stop");
			UserAccessPolicyClientCacheKafkaConsumer.stopConsumers();
		} catch (Exception ex) {
			logger.info( "===== AuthorizationClientCacheMonitor:terminate - Consumer - stop - exception : " + ex);
		}
	}


	public void stopCacheKafkaElementsMonitor() {
		logger.info( "===== AuthorizationClientCacheMonitor:stopCacheKafkaElementsMonitor - Stopping kafka topic,Producer and consumer monitoring scheduler");
		if( clientCacheMonitorScheduler != null) {
			logger.info( "===== AuthorizationClientCacheMonitor:stopCacheKafkaElementsMonitor - cacheMonitorScheduler - shutdown start");
			clientCacheMonitorScheduler.shutdown();

			try {
				// Gives a running check up to one second to finish before shutdownNow interrupts
				// it; an interrupt during the wait forces the shutdown at once.
				if (!clientCacheMonitorScheduler.awaitTermination(1000, TimeUnit.MILLISECONDS)) {
					clientCacheMonitorScheduler.shutdownNow();
				}
			} catch (InterruptedException e) {
				clientCacheMonitorScheduler.shutdownNow();
			}
		}
		logger.info( "===== AuthorizationClientCacheMonitor:stopCacheKafkaElementsMonitor - Successfullt stopped kafka topic,Producer and consumer monitoring scheduler" );
	}

}
