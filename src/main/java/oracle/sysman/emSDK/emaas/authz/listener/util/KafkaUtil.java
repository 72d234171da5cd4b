/*
 * Checks for and creates the Kafka topic through the DataReceiver.admin service, using one Jersey
 * client configured once at class load. existTopic sends a GET and createTopic a POST; each builds
 * a service query, an InvokeDataReceiverAdmin call and a parameter map holding method and tenant
 * name, then hands them to RESTInvoker, which looks up an instance, adds the client and instance
 * to the map and retries. getRemoteClient gives RESTInvoker the shared client, and
 * getResourceServiceID reads a characteristic of the local instance.
 */
package oracle.sysman.emSDK.emaas.authz.listener.util;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.emaas.authz.bean.LoginDataStore;
import oracle.sysman.emSDK.emaas.authz.exception.AuthorizationException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class KafkaUtil {
	private static final Logger log = LogManager
            .getLogger(KafkaUtil.class);
	// Service that checks for and creates the Kafka topic
	private static final String SERVICE_NAME = "DataReceiver.admin";
	private static final String SERVICE_VERSION = "1.0+";

	/**
	 * Milliseconds: 30 s to connect, 10 s to read; a read timeout reaches RESTInvoker as a
	 * ClientHandlerException and is retried, since InvokeDataReceiverAdmin keeps
	 * retryOnReadTimeout returning true.
	 */
	private static final int CONNECTION_TIMEOUT = 30000;
	private static final int READ_TIMEOUT = 10000;
	/**
	 * Assigned only in the static block, so every call shares the same timeouts and features.
	 */
	private static Client client;

	static {
		// Enables Jersey's JSON mapping of plain Java objects on this client.
		ClientConfig clientConfig = new DefaultClientConfig();
		clientConfig.getFeatures().put(
				"com.sun.jersey.api.json.POJOMappingFeature", Boolean.TRUE);
		client = Client.create(clientConfig);
		client.setConnectTimeout(CONNECTION_TIMEOUT);
		client.setReadTimeout(READ_TIMEOUT);
	}


	/**
	 * Returns true only on 200; RESTInvoker also accepts 404 for GET and returns it, which yields
	 * false, while any other final code makes it throw AuthorizationException, which is logged and
	 * rethrown here.
	 */
	public static boolean existTopic() throws AuthorizationException {
		long grantsStartTime = System.currentTimeMillis();
	   log.info(" KafkaUtil:existTopic called to check for topic :" + KafkaConstants.TOPIC);
	   boolean result = false;
	   try {
		    InstanceInfo instanceinfo = InstanceInfo.Builder.newBuilder()
	                .withServiceName(SERVICE_NAME).withVersion(SERVICE_VERSION)
	                .build();
	        	    
		    //Kafka Topic  call to Desired Web Service
	        InvokeRestService invkApi = null;
	        
            // static topic name (topic name is static as a single topic is for all users for the repo)
            invkApi = new InvokeDataReceiverAdmin();
        
            // invoker object to invoke the DataReceiver.admin service
	        RESTInvoker invoker = new RESTInvoker(); 
	        ClientResponse response = null;
	        // Must be mutable: RESTInvoker puts the client and instance into this map before each
	        // attempt.
	        Map<String, Object> params = new HashMap<String, Object>(); 
	        params.put(KafkaConstants.METHOD_KEY, KafkaConstants.METHOD_VAL_GET);
		    params.put(KafkaConstants.TENANT_NAME_KEY, LoginDataStore.getTenantName()); 
	          
		    log.info(" KafkaUtil:existTopic tenant name: "+ LoginDataStore.getTenantName());
		    //Kafka Topic  Get Topic Status call to Desired Web Service        
		    response = invoker.invokeRestApi(instanceinfo,
		                invkApi, params);
		          
		     log.info(" KafkaUtil:existTopic response code : " +response.getStatus());
		  
		    if (response.getStatus() == Response.Status.OK.getStatusCode()) {
		       result = true;
		       log.info(" KafkaUtil:existTopic returned true");
		    }
		    // Only the status is used, so the response is closed here to release its connection.
		    response.close();

		   return result;
	       } catch (AuthorizationException ex) {
	           log.error("Unable to check kafka topic exists, failed with ex :"+ ex.getMessage());
	        throw ex;
	       }finally {
                long grantsTimeTaken = (System.currentTimeMillis() - grantsStartTime); 
                // toMillis on a millisecond value returns it unchanged; the finally block logs the
                // time on both return and throw.
                log.info("[PERF] Total time taken by KafkaUtil:existTopic is " + TimeUnit.MILLISECONDS.toMillis(grantsTimeTaken));

           }
 }
 	   
 	   
 	/**
 	 * Sends a POST whose body asks for one partition, with a JSON content type; RESTInvoker throws
 	 * AuthorizationException unless the final code is 200 or 409.
 	 */
 	public static boolean createTopic() throws AuthorizationException {
 		long grantsStartTime = System.currentTimeMillis();
 		log.info("KafkaUtil:createTopic called for topic :" + KafkaConstants.TOPIC);
 		boolean result = false;
	  try {
          InstanceInfo instanceinfo = InstanceInfo.Builder.newBuilder()
                  .withServiceName(SERVICE_NAME).withVersion(SERVICE_VERSION)
                  .build();
	        		    
           InvokeRestService invkApi = null;
                        
           // static topic name (topic name is static as a single topic is for all users for the repo)
           invkApi = new InvokeDataReceiverAdmin();
        
           // invoker object to invoke the DataReceiver.admin service
           RESTInvoker invoker = new RESTInvoker(); 
           ClientResponse response = null;
           Map<String, Object> params = new HashMap<String, Object>(); 
           // The POST value makes InvokeRestServiceImpl call post with the input and
           // InvokeDataReceiverAdmin add the Content-Type header.
           params.put(KafkaConstants.METHOD_KEY, KafkaConstants.METHOD_VAL_POST);
		   params.put(KafkaConstants.TENANT_NAME_KEY, LoginDataStore.getTenantName()); 
		          
		   //Kafka Topic  Creation  call to Desired Web Service        
		   response = invoker.invokeRestApi(instanceinfo,
		                        invkApi, params);
		   
		   log.info(" KafkaUtil:createTopic response code : " +response.getStatus());
		        
		    // 409 CONFLICT means the topic already exists, so it counts as success just like 200.
		    if (response.getStatus() != Response.Status.OK.getStatusCode() && 
		    		response.getStatus() != Response.Status.CONFLICT.getStatusCode()) {
		        log.info(" KafkaUtil:Problem with topic exist/create  : " +response.getStatus());
		
		    }
		    else
		      {
		       log.info(" KafkaUtil:Topic exist/created successfully : " +response.getStatus());
		       result = true;
		      }
		    response.close();

		   return result;
	       } catch (AuthorizationException ex) {
	           log.error("Unable to create kafka topic, failed with ex :" + ex);
	        throw ex;
	       }finally {
	             long grantsTimeTaken = (System.currentTimeMillis() - grantsStartTime);
	             log.info("[PERF] Total time taken by KafkaUtil:createTopic is " + TimeUnit.MILLISECONDS.toMillis(grantsTimeTaken));
	       }
	 }
 	   
	
	
	/**
	 * Reads "resource.service.ID" from the characteristics of the local instance and returns it as
	 * found, after logging it.
	 */
	public static String getResourceServiceID() {
		log.info("getResourceServiceID called ...");
		InstanceInfo localInfo = InfoManager.getInstance().getInfo();
		String resSerID = (String) localInfo.getCharacteristics().get(
				"resource.service.ID");
		log.info("Resource service id : " + resSerID);

		return resSerID;
	}
	
	/**
	 * Hands out the shared client; RESTInvoker stores it in the parameter map under CLIENT_KEY.
	 */
	public static Client getRemoteClient() {
		return client;
	}
}
