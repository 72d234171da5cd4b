/*
 * Owns the one Kafka consumer that feeds grants cache invalidations, behind static methods on a
 * private singleton. startConsumers builds a KafkaConsumer for the emcpsf_user_access_policy_topic
 * topic with a group id tied to the resource service ID and wires in
 * UserAccessPolicyClientCacheHandler. It then submits the consumer to a single-thread executor and
 * keeps the returned Future in a static field that isKafkaConsumerRunning reads. stopConsumers
 * clears that Future, stops the consumer and shuts the executor down. Both entry points are
 * synchronized on the class, so a start and a stop never interleave.
 */
package oracle.sysman.emSDK.emaas.authz.listener.kafka;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emSDK.emaas.authz.exception.AuthorizationException;
import oracle.sysman.emSDK.emaas.authz.listener.util.KafkaUtil;
import oracle.sysman.emSDK.emaas.platform.messaging.consumer.EventHandler;
import oracle.sysman.emSDK.emaas.platform.messaging.consumer.KafkaConsumer;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UserAccessPolicyClientCacheKafkaConsumer {

	private static Logger Logger = LogManager.getLogger(UserAccessPolicyClientCacheKafkaConsumer.class.getName());

	public static final String ZOOKEEPER_THREAD_NAME = "-SendThread(";
	public static final String KAFKA_THREAD_NAME = "_watcher_executor";

	private static final UserAccessPolicyClientCacheKafkaConsumer INSTANCE = new UserAccessPolicyClientCacheKafkaConsumer();

	/**
	 * Null before the first start and from the start of each stop; a non-null handle that is done
	 * means the consumer task returned, threw or was cancelled.
	 */
	private static Future<?> consumerHandle = null;

	public static boolean isKafkaConsumerRunning(){
		if(consumerHandle!=null && !consumerHandle.isDone()){
			return true;
		} else return false;
	}

	public static UserAccessPolicyClientCacheKafkaConsumer instance () {
		return INSTANCE;
	}

	/**
	 * Each call stops the current consumer and executor, if any, and builds new ones; callers start
	 * it only after isKafkaConsumerRunning returns false.
	 */
	public static synchronized void startConsumers() throws AuthorizationException {
		INSTANCE.startInternal();
	}

	public static synchronized void stopConsumers() {
		INSTANCE.stopInternal();
	}

	/**
	 * Both fields are set by startInternal and stopped or cleared by stopInternal; a non-null
	 * registrationExecutor is what tells startInternal that an earlier consumer must be stopped
	 * first.
	 */
	private KafkaConsumer registrationConsumer = null;
	private ExecutorService registrationExecutor = null;

	private UserAccessPolicyClientCacheKafkaConsumer() {

	}

	private void startInternal() throws AuthorizationException {
		try {
			Logger.info( "=====UserAccessPolicyCacheKafkaConsumer:startInternal - Starting access policy grants cache sync consumer");

			if (registrationExecutor != null) {
				stopInternal();
			}

			EventHandler userAccessPolicyClientCacheHandler =  new UserAccessPolicyClientCacheHandler();

			// Consumers of different resource services read the same topic under separate group
			// ids.
			String group_id = "emcpsf_user_access_policy_topic_" + KafkaUtil.getResourceServiceID();
			// Uses only the first URL from the lookup client; an empty list throws here and ends
			// in the AuthorizationException below.
			String registryUrl = (String) LookupManager.getInstance().getLookupClient().getServiceUrls().get(0);
			Logger.info( "=====UserAccessPolicyCacheKafkaConsumer:startInternal - registry url : " + registryUrl);
			registrationConsumer = new KafkaConsumer(registryUrl,"emcpsf_user_access_policy_topic",group_id,userAccessPolicyClientCacheHandler);

			registrationConsumer.configureMaxBatchSize(1);

			registrationExecutor = Executors.newSingleThreadExecutor();
			// If the consumer's run ever returns or throws, the Future becomes done and the
			// monitor's next check starts a fresh consumer.
			consumerHandle = registrationExecutor.submit(registrationConsumer);   

			Logger.info( "===== UserAccessPolicyCacheKafkaConsumer:startInternal - Successfully started access policy grants cache sync consumer");
		} catch (Exception e) {
			// Every failure, from lookup to submit, reaches the caller as AuthorizationException,
			// and the monitor then turns the cache off.
			Logger.info( "===== UserAccessPolicyCacheKafkaConsumer:startInternal - Unable to Start Kafka Consumers Threads with ex : ." + e);
			throw new AuthorizationException("Unable to start the Kakfa consumer threads");
		}

	}

	private void stopInternal() {

		Logger.info( "===== UserAccessPolicyCacheKafkaConsumer:stopInternal - Shutting down access policy  grants cache sync consumer");

		// Cleared first so that isKafkaConsumerRunning reports false as soon as a stop begins.
		consumerHandle = null;

		if (registrationConsumer != null) {
			Logger.info( "===== UserAccessPolicyCacheKafkaConsumer:stopInternal - Start shutting down access policy grants cache sync consumer");
			// The consumer is asked to stop before the executor shuts down, because shutdown does
			// not interrupt the running task and termination waits for the consumer's run to
			// return.
			registrationConsumer.stop();
			Logger.info( "===== UserAccessPolicyCacheKafkaConsumer:stopInternal - End shutting down access policy grants cache sync consumer");
		}

		if (registrationExecutor != null) {
			Logger.info( "===== UserAccessPolicyCacheKafkaConsumer:stopInternal - Start shutting down access policy grants cache sync consumer executor");
			if(Logger.isDebugEnabled()){
				Logger.debug("Stopping executors ...");
			}

			registrationExecutor.shutdown();

			// wait a limited number of rounds for the consumer thread before forcing shutdown
			int maxAttempts = 5;
			try {
				// Waits 3 s per round for up to 6 rounds, about 18 s in all, before the forced
				// shutdown below. An interrupt ends the wait early and the interrupt flag is restored.
				while(!registrationExecutor.awaitTermination(3, TimeUnit.SECONDS)){
					if(maxAttempts < 1) break;
					maxAttempts = maxAttempts-1;
				};

			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}

			// Called even after a clean termination, where it has no effect; otherwise it
			// interrupts the consumer thread that is still running. Nulling the field means a
			// later start does not try to stop this executor again.
			registrationExecutor.shutdownNow();
			registrationExecutor = null;
			Logger.info( "===== UserAccessPolicyCacheKafkaConsumer:stopInternal - End shutting down access policy grants cache sync consumer executor");
		}
	}

}
