package oracle.sysman.emSDK.emaas.authz.listener.util;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.Random;

import oracle.sysman.emSDK.emaas.authz.exception.AuthorizationException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The InvokeRestApi is used to make a generic Rest API listener to invoke a
 * Kafka Topic REST Call
 * 
 */
public class RESTInvoker {
	public static final Logger log = LogManager
            .getLogger(RESTInvoker.class);
	/**
	 * Set when the object is created, so the logged time includes the time between construction
	 * and the call.
	 */
	long start = System.currentTimeMillis();

	private int MAX_RETRY = 4;
	private int MAX_RETRY_ON_SAME_INSTANCE = 2;

	/**
	 * Calls the REST API of an instance of the queried service, retrying with
	 * a growing delay.
	 * 
	 * @param queryInfo the service to look up
	 * @param invokeGetGrants the call to make
	 * @param params the call parameters
	 * @return the valid response
	 * @throws AuthorizationException if no valid response was received
	 */

	public ClientResponse invokeRestApi(InstanceInfo queryInfo, InvokeRestService invokeGetGrants,
			Map<String, Object> params) 
					throws AuthorizationException {

		
		InstanceInfo used = null;
		
		Client client = KafkaUtil.getRemoteClient();
		// to store the response from the web service
		ClientResponse response = null;

		// Initialize to true if you want to Retry on Connection Read Timeout
		boolean retryOnReadTimeout = true;

		// This default is thrown only if no response was ever received and no client exception
		// replaced it, for example when lookups keep returning null.
		Exception ret_exception = new AuthorizationException(
				"Instance info is  null for security app");

		Random delayRand = new Random(System.currentTimeMillis());
		int retry = 0;
		int retry_on_same = 0;
		double delaySecs = 2;
		
		while (true) {
			retry++;
			// At most 3 attempts run: retry 4 breaks. Two attempts in a row on the same instance
			// also stop the loop.
			if (retry > MAX_RETRY || retry_on_same >=MAX_RETRY_ON_SAME_INSTANCE) {
				break;
			}
			log.debug("retry=" + retry);

			// Passing the previous instance lets the lookup pick a different one.
			InstanceInfo instanceInfo = getServiceInstance(queryInfo,used);
			if (instanceInfo == null) {
				used = null;
				// No sleep before the last counted attempt, since that attempt only breaks the
				// loop.
				if (retry != MAX_RETRY) {
					try {
						log.debug("Got instanceinfo as null: Sleep for "+ (long)(delaySecs * 1000));
						Thread.sleep((long) (delaySecs * 1000));
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						break;
					}
					delaySecs = computeDelay(delayRand, delaySecs);
				}
				continue;
			}

			
			// Counts consecutive attempts that landed on the same instance.
			if (instanceInfo.equals(used)) {
				retry_on_same++;
			} else {
				retry_on_same = 0;
			}
			used = instanceInfo;

			try {
				params.put(KafkaConstants.CLIENT_KEY, client);
				params.put(KafkaConstants.INSTANCE_INFO_KEY, instanceInfo);
				ClientResponse next = invokeGetGrants.invoke(params);
				if (response != null) {
					response.close();
				}
				response = next;
				log.debug("Got status:" + response.getStatus());
				int code = response.getStatus();
				if (invokeGetGrants.isValidResponse((int)response.getStatus(), (String)params.get(KafkaConstants.METHOD_KEY))) {
					// success
					break;
				} else {
					// A 401 or 404 with no valid-response override falls through to a retry.
					if (code == 401 || code == 404) {
						/* retry */
					} else if (code == 500 || code == 400) {
						// no retry on server or request errors
						break;
					} else {
						/* retry */
					}
				}
			} catch (ClientHandlerException e) {
				// Kept so that if no response ever arrives, the last transport error becomes the
				// cause of the thrown exception.
				ret_exception = e;
				Throwable cause = e.getCause();
				if (cause != null && cause instanceof SocketTimeoutException) {
					log.info("read timeout");
					// A read timeout stops the loop only if the service opts out of retrying.
					if (!invokeGetGrants.retryOnReadTimeout()) {
						break;
					}
				}
				if (cause != null && cause instanceof ConnectException) {
					log.info("connect timeout");
				}

			} catch (AuthorizationException e) {
				log.info("Failed request..retrying " + e.getMessage());
			}
			
			// Between attempts the delay starts at 2 s and roughly doubles, e.g. 2 s, then about 4
			// s, then about 8 s.
			if (retry != MAX_RETRY) {
				try {
					log.debug("Sleep for "+ (long) (delaySecs * 1000));
					Thread.sleep((long) (delaySecs * 1000));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
				delaySecs = computeDelay(delayRand, delaySecs);
			}
		}

		long end = System.currentTimeMillis();
		log.debug("Time to invoke-ws:" + (end - start));
		// A null response means no attempt reached the service.
		if (response == null) {
			throw new AuthorizationException(ret_exception);
		}

		// The last response is checked again because the loop may end on a retryable code once
		// attempts run out.
		if (!invokeGetGrants.isValidResponse((int)response.getStatus(), (String)params.get(KafkaConstants.METHOD_KEY))) {
			// the entity stream can be read only once
			String body = response.getEntity(String.class);
			log.error("Error: Failed request \nStatus:"
					+ response.getStatus() + " "
					+ body);
			throw new AuthorizationException(
					"Bad response from authorization app:"
							+ response.getStatus()
							+ body);
		}
		

		return response;
	}

	private InstanceInfo getServiceInstance(InstanceInfo queryInfo, InstanceInfo used) throws AuthorizationException {
		try {
		    log.info("Trying to get instance for Service :" +queryInfo.getServiceName());
			if (LookupManager.getInstance() != null) {
				log.info("==== LookupManager.getInstance() is not null");
				if (LookupManager.getInstance().getLookupClient() != null) {
					log.info("LookupManager.getInstance().getLookupClient() is not null");
					// This and the nested checks call the lookup once more before the real lookup,
					// only for logging.
					if (LookupManager.getInstance().getLookupClient().getInstance(queryInfo, used) != null) {
						log.info("LookupManager.getInstance().getLookupClient().getInstance(queryInfo, used) in not null");
					}
				}
			}
			// Any failure here, including a null LookupManager, turns into an
			// AuthorizationException that ends invokeRestApi.
			return (InstanceInfo) LookupManager.getInstance()
					.getLookupClient().getInstance(queryInfo, used);
		} catch (Exception e) {
			log.error("Failed to get Instance of service "
					+ queryInfo.getServiceName());
			throw new AuthorizationException("Failed to get Instance of service "
							+ queryInfo.getServiceName() + " "
							+ e.getMessage());
		}
	}
	
	/**
	 * For example, 2 s becomes between 3.6 s and 4.4 s.
	 */
	private double computeDelay(Random delayRand, double delaySecs) {
		// doubles the delay with a random jitter of +/-10%
		return delaySecs * 2 * (0.9 + delayRand.nextDouble() * 0.2);
	}
}
