package oracle.sysman.emSDK.emaas.authz.listener;

import com.sun.jersey.api.client.ClientResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emSDK.emaas.authz.exception.AuthorizationException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.TenantContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * This class implements caching to store user grants in memory
 * using an LRUCache.
 */
public class AuthorizationCache
{

  public static final Logger log = LogManager.getLogger(AuthorizationCache.class);

  private static LRUCache <String, List<String>> userGrantsCache = null;

  /*
   * Default timeout and size used in case they are not obtained from Entity Naming service
   */
  private static String timeout = "1800";

  private static String size = "300";

  private static final String ENTITY_NAMING = "EntityNaming";

  private static final String AUTHORIZATION = "SecurityAuthorization";

  private static final String INTERNAL_APP_ID_USER=    "emcs_global_inter_service_appid";

  private static final String GW_SERVICE_ZONE = "gway";
  
  private static final String APIGW = "ApiGateway";
  
  private static ScheduledExecutorService scheduledExecutorService;
  
  private static Runnable task;
  
  private static ScheduledFuture<?> futureTask;
  
  
  
  private static AuthorizationCache authorizationCache = new AuthorizationCache();

  static
  {
    try
    {
      log.info("Trying to fetch cache time out value from EntityNaming");
      timeout = getEntityValues("timeout");
      log.info("Got the {} as timeout value from EntityNaming : " + timeout);
    }
    catch (Exception e)
    {

      log.info("Exception caught while getting timeout value from EntityNaming..defaulting values");
      log.info("Default Value of timeout is set to : " + timeout);
    }
    try
    {
      log.info("Trying to fetch cache size value from EntityNaming");
      size = getEntityValues("size");
      log.info("Got the {} as size value from EntityNaming : " + size);
    }
    catch (Exception e)
    {

      log.info("Exception caught while getting cache size value from EntityNaming..defaulting values");
      log.info("Default Value of size is set to : " + size);
    }
    userGrantsCache = new LRUCache<String, List<String>>(Integer.parseInt(size));
  }

  /**
   * Returns the shared AuthorizationCache instance.
   */
  public static AuthorizationCache getInstance()
  {
    return authorizationCache;
  }

  /**
   * Initialize Authorization Cache
   */
  public void initialize()
  {
    scheduledExecutorService = Executors.newScheduledThreadPool(1);
    
    task = new Runnable() {
        public void run() {
            log.info("Invalidating Cache after timeout of : "+timeout);
            userGrantsCache.invalidate();
        }
    };
    
   
    futureTask = scheduledExecutorService.scheduleWithFixedDelay(task, Integer.parseInt(timeout), Integer.parseInt(timeout), TimeUnit.SECONDS);
  }

  /**
   * This API will be used in the AuthorizationFilter class to determine if a
   * particular caller has a particular privilege in the cache. If not found in
   * cache, or the privilege is missing from the cached grants, fetches the
   * grants from the SecurityAuthorization service to populate the cache and
   * then checks for the privilege.
   *
   * @param userName
   * @param tenantName
   *
   * @param privName
   * @return true if caller has the privilege, false otherwise.
   */
  public static boolean checkPrivilege(String userName, String tenantName, String privName) throws AuthorizationException
  {
    boolean hasPriv = false;
    boolean isInternalUser=false;
    long cacheStartTime=System.currentTimeMillis();
    if (userName == null || userName.length() == 0)
    {
      log.error("User name is null");
      throw new AuthorizationException("Error: User name is passed as null");
    }
    if (tenantName == null || tenantName.length() == 0)
    {
      log.error("Tenant Id is null");
      throw new AuthorizationException("Error: Tenant ID is passed as null");
    }
    if (privName == null)
    {
      log.error("Privilage name is null");
      throw new AuthorizationException("Error: Privilege Name is passed as null");
    }
    
    log.info("Checking privilege {} for user:" + userName + " in tenant : " + tenantName, privName);
    
    /**
     * In case of internal authorization , the user name ends with the internal APP_ID user
     * name and the user is granted every privilege.
     */
    isInternalUser=       userName.toLowerCase().endsWith(INTERNAL_APP_ID_USER);
        if(isInternalUser)
        {
          log.debug("grantee is internal app id user ,hence returning true");
          hasPriv=true;
        }
        else
        {
          //case where User name is a custom user and is associated to more than one domain.
          if(!userName.contains(tenantName))
          {
            log.error("Grantee {}  is not valid for given tenant {} ", userName, tenantName);
            throw new AuthorizationException("Grantee " + userName + " is not valid for given tenant " + tenantName);
          }
            List<String> cacheUserVal = userGrantsCache.get(userName);
            if (cacheUserVal == null)
            {
              log.info("Privlege not found in cache, calling the SecurityAuthorization Service to populate cache for user: " + userName);
              try
              {
                cacheUserVal = getUserGrantsInternal(userName, tenantName);
                log.info("Got the following privileges :" + cacheUserVal + " from SecurityAuthorization Service for user : " + userName);
  
                hasPriv = checkPrivGrant(cacheUserVal, privName);
  
              }
              catch (AuthorizationException e)
              {
                //some exception occurred in call to getUserGrants in AuthorizationApp, then set false and proceed.
                log.error("Got exception from Authorization App,returning false " + e);
                hasPriv = false;
              }
              
            }
            else
            {
              log.info("Current grants for user {} in the cache  are {}", userName, cacheUserVal);
              hasPriv = checkPrivGrant(cacheUserVal, privName);
              if (!hasPriv)
              {
                try
                {
                log.info("Refreshing cache for user : " + userName + " as the user is found in cache but privilege is not found in cache");
                cacheUserVal = getUserGrantsInternal(userName, tenantName);
                log.info("Got the following privileges :" + cacheUserVal + " from SecurityAuthorization Service for user : " + userName);
                hasPriv = checkPrivGrant(cacheUserVal, privName);
                }
                catch(AuthorizationException e)
                {
                log.error("Got exception from Authorization App,returning false " + e);
                hasPriv = false;    
                }
              }
            }
        }
      
    
    log.info("Privilege check for user:" + userName + " in tenant : " + tenantName + " for privilege : " + privName + " returning " + hasPriv + " from cache");

    long cacheTimeTaken = System.currentTimeMillis()-cacheStartTime;

    log.info("[PERF] Total time taken to check privilege from cache: {} " , TimeUnit.MILLISECONDS.toMillis(cacheTimeTaken));
    return hasPriv;
  }

  /**
   * This method calls the SecurityAuthorization service (or the API gateway on
   * the gateway tier) to get the privileges of the given user and stores them
   * in cache
   */
  private static List<String> getUserGrantsInternal(String userName, String tenantName) throws AuthorizationException
  {
    try
    {
      TenantContext.setLookupTenantId(tenantName);
      long grantsStartTime=System.currentTimeMillis();
      String serviceName = AUTHORIZATION;
      if (isGatewayTier()) {
        serviceName = APIGW;
      }
      InstanceInfo queryInfo = InstanceInfo.Builder.newBuilder().withServiceName(serviceName).withVersion("1.0").build();
      InvokeGetUserGrants invokeUserGrant = new InvokeGetUserGrants();
      RESTInvoker apiInvoke = new RESTInvoker();
      ClientResponse response = apiInvoke.invokeRestApi(queryInfo, invokeUserGrant, userName, tenantName);
      log.debug("Call to fetch the userGrants successful");

      String json = response.getEntity(String.class);

      List<String> privList = new ArrayList<String>(Arrays.asList(json.split(",")));

      log.info("Received the following grants for user {} {}", userName, privList);

      userGrantsCache.put(userName, privList);

      long grantsTimeTaken = System.currentTimeMillis() - grantsStartTime;

      log.info("[PERF] Total time taken to get grants from Security Service is {} ms", TimeUnit.MILLISECONDS.toMillis(grantsTimeTaken));

      return privList;
    }
    finally
    {
      TenantContext.clearLookupTenantId();
    }
  }

  /**
   * This API returns the list of privileges assigned to the given user
   * directly or indirectly. If it is not there in cache, it calls the internal
   * function of the same call to populate the cache
   */
  public static List<String> getUserGrants(String userName, String tenantName) throws AuthorizationException
  {

    long startTime=System.currentTimeMillis();

    long timeTaken=0;
    if (userName == null || userName.length() == 0)
    {
      log.error("User name is null");
      throw new AuthorizationException("Error: User name is null");
    }
    if (tenantName == null || tenantName.length() == 0) {
      log.error("tenantId is null");
      throw new AuthorizationException("Error: tenantId is null");
    }
    log.info("getUserGrants method called for user : " + userName + " in tenant :" + tenantName) ;
      //case where User name is a custom user and is associated to more than one domain.
    if(!userName.contains(tenantName))
    {
      log.error("Grantee {}  is not valid for given tenant {} ", userName, tenantName);
      throw new AuthorizationException("Grantee " + userName + " is not valid for given tenant " + tenantName);
    }
      List<String> cacheUserVal = userGrantsCache.get(userName);
      if(cacheUserVal !=null)
      {
      log.info("Grants for user: " + userName + " found in cache are: " + cacheUserVal);
      }
      if (cacheUserVal == null || (cacheUserVal != null && cacheUserVal.isEmpty()))
      {
        log.info("Grants not found in cache, calling the SecurityAuthorization Service to populate cache for user: " + userName);
        cacheUserVal = getUserGrantsInternal(userName, tenantName);
        log.debug("userGrantsCache populated successfully for user: " + userName);
      }


    timeTaken=System.currentTimeMillis()-startTime;


    log.info("[PERF] Total time taken to get grants from Cache is {} ms", TimeUnit.MILLISECONDS.toMillis(timeTaken));

    return cacheUserVal;
  }


  /**
   * This method will be used to invalidate the whole cache
   */
  public static void invalidateCache()
  {
    log.info("Calling invalidateCache method to reset the cache by clearing the data");
    userGrantsCache.invalidate();
  }




  /**
   * This method will be used to invalidate a particular cache key/user
   *
   * @param cacheKey the userName
   */
  public static void invalidateCache(String cacheKey)
  {

    log.info("==== Cache key to be invalidated : " + cacheKey);
    userGrantsCache.remove(cacheKey);
  }

  public static void invalidateCache(int maximum)
  {
    log.debug("Calling this method to test the working of cache");
    userGrantsCache = new LRUCache<String, List<String>>(maximum);
  }


  /**
   * This method reads the value of the given key from the entityNaming service.
   * @return: Returns value of size / timeout.
   *
   * @param  keyName can be query parameter size/timeout.
   **/

  public static String  getEntityValues(String keyName) throws AuthorizationException {
    String val = null;
    final String entityService = ENTITY_NAMING;
    RESTInvoker rest = new RESTInvoker();
    JSONArray array;
    JSONObject lookups = null;
    ClientResponse clientResponse = null;
    long startTime = System.currentTimeMillis();
    long timeTaken = 0;
    InstanceInfo queryInfo = InstanceInfo.Builder.newBuilder().withServiceName(entityService).withVersion("1.0").build();
    InvokeGetUserGrants invokeUserGrant = new InvokeGetUserGrants();
    try {
      log.info("Trying to get value for {} from EntityNaming Service", keyName);
      clientResponse = rest.invokeRestApi(queryInfo, invokeUserGrant,null,null);


      if (clientResponse.getStatus() == ClientResponse.Status.OK.getStatusCode()) {

        lookups = new JSONObject(clientResponse.getEntity(String.class));
        array = lookups.getJSONArray("items");
        log.info("Entity Lookup response for Domain {} " +array, "SecurityCacheParams" );
        for (int i = 0; i < array.length(); i++) {
          //scan the values of every lookup for the requested key
          JSONObject oneLookup = array.getJSONObject(i);
          if (oneLookup.has("values"))
          {
            JSONArray keyArr = oneLookup.getJSONArray("values");
            for (int j = 0; j < keyArr.length(); j++) {
              JSONObject oneKey = keyArr.getJSONObject(j);

              if (oneKey.has(keyName)) {

                val = oneKey.getString(keyName);
                log.info("Values for the keyName {} are : " + val, keyName);
              }
            }
          }
        }
      }
      else {
        clientResponse.close();
      }
    }
    catch (Exception wsexception) {
      throw new AuthorizationException("unable to get value for key from EntityNaming:" + keyName + " " + wsexception.getMessage());

    } finally {

      timeTaken = System.currentTimeMillis() - startTime;
      log.info("[PERF] total time taken in trying to get value for key {} from EntityNaming is {}", keyName, TimeUnit.MILLISECONDS.toMillis(timeTaken));
    }
    if (val == null) {

      throw new AuthorizationException("unable to get value for key from EntityNaming:" + keyName);
    }
    return val;
  }

 
  
  private static boolean checkPrivGrant(List<String> cacheUserVal,String privName)
  {
    boolean hasPriv;
    if(cacheUserVal!=null && privName!=null)
    {
    if (cacheUserVal.contains(privName))
      hasPriv = true;
    else
      hasPriv = false;
    }
    else
      hasPriv = false;
    return hasPriv;
  }
  /**
   * This API will be used in the AuthorizationFilter class to determine if a
   * particular caller has a particular privilege in the cache
   *
   * @param userName
   * @param privName
   * @return boolean  that tells whether a user has a particular privilege in the cache
   */
  public static boolean checkIfPresentInCache(String userName,String privName)
  {
    List<String> cacheUserVal = userGrantsCache.get(userName);
    return checkPrivGrant(cacheUserVal,privName);
  }
  
  public static void changeInvalidateInterval(long time){
      if(futureTask!= null){
          futureTask.cancel(true);
      }
      log.info("changing the invalidate thread frequency to {} sec" , time);
      
      futureTask = scheduledExecutorService.scheduleWithFixedDelay(task, time, time, TimeUnit.SECONDS);
  }
  
  public static boolean isGatewayTier() {
    boolean isGwTier = false;
    String zone = LookupManager.getServiceZone();
    if(GW_SERVICE_ZONE.equals(zone)) {
      return true;
    }
    return isGwTier;
  }
  
  public static void stopCacheScheduledThread() {
    
    log.info("Shutting down the Authorization Cache Executor Service");
    if(scheduledExecutorService != null) {
      scheduledExecutorService.shutdown(); // Disable new tasks from being submitted
      try {
        // Wait a while for existing tasks to terminate
        if (!scheduledExecutorService.awaitTermination(1000, TimeUnit.MILLISECONDS)) {
          scheduledExecutorService.shutdownNow(); // Cancel currently executing tasks
        }
       } catch (InterruptedException ie) {
         // Cancel if current thread is interrupted while waiting
         scheduledExecutorService.shutdownNow();
       }
      log.info("Successfully shutdown  the Authorization Cache Executor Service");
    }
  }

  public static LRUCache<String, List<String>> getUserGrantsCache() {
    return userGrantsCache;
  }

  public static void setUserGrantsCache(LRUCache<String, List<String>> userGrantsCache) {
    AuthorizationCache.userGrantsCache = userGrantsCache;
  }

}
