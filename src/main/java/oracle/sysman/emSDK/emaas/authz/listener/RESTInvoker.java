/*
 * Sends one authorization request through a shared Jersey client and retries across service
 * instances. invokeRestApi asks LookupManager for an instance, excluding the one used last, and
 * hands it to the InvokeRestService. It then uses the returned status to decide whether to stop or
 * try again, sleeping a randomized, roughly doubling delay between attempts. Only a 200 response
 * is returned; any other result throws AuthorizationException.
 */
package oracle.sysman.emSDK.emaas.authz.listener;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Random;

import oracle.sysman.emSDK.emaas.authz.exception.AuthorizationException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RESTInvoker {
	
	public static final Logger log = LogManager.getLogger(RESTInvoker.class);
	/**
	 * Taken when the RESTInvoker is constructed, so the logged invoke time counts from
	 * construction, not from the call.
	 */
	long start = System.currentTimeMillis();
	private static int CONNECTION_TIMEOUT = 30000; //ms
	private static int READ_TIMEOUT = 10000; // ms
	private int MAX_RETRY = 4;
	private int MAX_RETRY_ON_SAME_INSTANCE = 2;
	/**
	 * Static, so a single Client with a 30 s connect timeout and a 10 s read timeout is shared by
	 * every RESTInvoker.
	 */
	private static ClientConfig config = new DefaultClientConfig();
	private static Client client = null;
	 static {
		client = Client.create(config);
		client.setConnectTimeout(CONNECTION_TIMEOUT);;
		client.setReadTimeout(READ_TIMEOUT);
	 }

	public ClientResponse invokeRestApi(InstanceInfo queryInfo, InvokeRestService invokeGetGrants, String userName,String tenantName) throws AuthorizationException {
		invokeGetGrants.addClientConfigProperty(config);
		boolean retryOnReadTimeout = true;
		Exception ret_exception = new AuthorizationException("Instance info is  null for security app");
		Random delayRand = new Random(System.currentTimeMillis());
		int retry = 0 ;
		int retry_on_same = 0;
		double delaySecs = 2;

		InstanceInfo used = null;
		ClientResponse response = null;

		// retry with a randomized, growing delay between attempts
		do
		{
			retry++;
			
			// retry is raised before this test, so at most four attempts run. The loop also stops
			// once the same instance has come back twice more in a row; for example, A, A, A gives
			// retry_on_same values of 0, 1 and 2.
			if(retry>MAX_RETRY || retry_on_same >= MAX_RETRY_ON_SAME_INSTANCE) break;

			log.debug("retry=" + retry);

			// A lookup failure throws AuthorizationException out of this method at once, with no
			// further retries.
			InstanceInfo instanceInfo = getServiceInstance(queryInfo, used);
			if(instanceInfo == null) { //no instance found
				used = null;	
				// There is no sleep on the last attempt; continue returns to the top, where retry
				// reaching 5 ends the loop.
				if(retry == MAX_RETRY) continue;

				try {
					log.debug("Got instanceinfo as null: Sleep for " + (long)(delaySecs*1000));
					Thread.sleep((long)(delaySecs*1000));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
				delaySecs = computeDelay(delayRand, delaySecs);
				continue;
			}
			if(instanceInfo.equals(used))
				retry_on_same++;
			else	
				retry_on_same = 0;
			// Remembering used tells the next lookup to skip this instance; the same-instance
			// count limits repeats if it is returned anyway.
			used = instanceInfo;

			try
			{
				// The response being replaced is closed, so each retry releases the previous one.
				ClientResponse previous = response;
				response = invokeGetGrants.invoke(client, instanceInfo, tenantName, userName);
				if (previous != null) {
					previous.close();
				}
				log.debug("Got status:" + response.getStatus());
				//For cross-tenant errors, let's retry cause it could be that this SA instance is out-off-sync
				//or there is a bug in the react/requested instance
				int code = response.getStatus();
				// The loop stops on 500, on 400, or on a status the service accepts as valid; 401
				// and 404 are retried, and the status check after the loop turns any non-200
				// result into an exception.
				if(code != 401 && code != 404
						&& (code == 500 || code == 400 || invokeGetGrants.isValidResponse(response.getStatus()))) {  
					break;
				}
			} catch(ClientHandlerException e) {
				// Kept so that, if no response was ever obtained, the thrown
				// AuthorizationException wraps the last client failure instead of the default
				// message.
				ret_exception = e;
				Throwable cause = e.getCause();
				if (cause != null && cause instanceof SocketTimeoutException) {
					log.info("read timeout");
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
			if(retry != MAX_RETRY) {
				try {
					log.debug("Sleep for " + (long)(delaySecs*1000));
					Thread.sleep((long)(delaySecs*1000));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
				delaySecs = computeDelay(delayRand, delaySecs);
			}
		} 
		while (true);
		
		long end = System.currentTimeMillis();
		log.debug("Time to invoke-ws:" + (end-start));

		// response stays null when no attempt produced a response, for example because every
		// lookup found no instance or every call threw.
		if (response == null) {
			throw new AuthorizationException(ret_exception);
		}

		if (response.getStatus() != 200) {// had an error
			log.error("Error: Failed request \nStatus:" + response.getStatus()
					+ " " + response.getEntity(String.class));
			throw new AuthorizationException("Bad response from authorization app:" + response.getStatus());
		}


		return response;
		
	}

	private InstanceInfo getServiceInstance(InstanceInfo queryInfo,
			InstanceInfo used) throws AuthorizationException {
		try {
			
			log.info("Trying to get instance for Service :"
					+ queryInfo.getServiceName());
			return LookupManager.getInstance().getLookupClient()
					.getInstance(queryInfo, used);
		} catch (Exception e) {
			log.error("Failed to get Instance of service " + queryInfo.getServiceName());
			throw new AuthorizationException("Failed to get Instance of service " +queryInfo.getServiceName() + " "
					+e.getMessage());
		}
	}
	
	// doubles the delay, with +/-10% jitter
	private double computeDelay(Random delayRand, double delaySecs) {
		// Starting from 2 s, the next delay is 2*2*(0.9 to 1.1), that is 3.6 to 4.4 s, and the one
		// after that is about 8 s.
		return delaySecs*2*(0.9+((delayRand.nextDouble()*0.2))) ;
	}
	
}
