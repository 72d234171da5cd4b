/*
 * Resolves which compartments a user may access in a tenant, and with what privilege, by merging
 * per-group grants fetched through OCIDataFetcher and the tenant compartment list from the
 * authorization service. Two static maps memoise the work: one holds each user's raw
 * group-to-compartment grants and the other each tenant's compartment list. The class initialiser
 * reads timeout, size and a cache flag from the EntityNaming service, and initialize() schedules
 * an OCICacheRefresher over both maps. invalidateCache evicts entries in response to user, group
 * or tenant change messages, and stopCacheScheduledThread ends the refresher.
 */
package oracle.sysman.emSDK.emaas.authz.listener;

import com.sun.jersey.api.client.ClientResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emSDK.emaas.authz.bean.OCIGroupWithCompartment;
import oracle.sysman.emSDK.emaas.authz.bean.UserAccessPolicyCacheKafkaMessage;
import oracle.sysman.emSDK.emaas.authz.exception.AuthorizationException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.TenantContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class OCIUserCompartmentGrantsCache {

    /**
     * Parses the configured size on each call, so a non-numeric value from EntityNaming makes this
     * throw NumberFormatException.
     */
    public static int getSize() {
        return Integer.parseInt(size);
    }

    /**
     * Declared before the static block below, which logs through it; Java runs static initialisers
     * in text order, so moving the block above this line would leave log null during that block.
     */
    public static final Logger log = LogManager.getLogger(OCIUserCompartmentGrantsCache.class);

    /**
     * Keyed by user name alone, with each user's grants as a map from group-plus-compartment to
     * privilege; tenantName is not part of the key. Built once in the static block with the
     * configured size.
     */
    private static OCICache<String, Map<OCIGroupWithCompartment, String>> userCompartmentGrantsCacheWithGroupAndName = null;
    /**
     * Maps tenant name to the raw compartment strings of that tenant, whose id is the text after
     * the last comma. Filled lazily by getTenantCompartments.
     */
    private static Map<String, List<String>> tenantCompartmentCache = new ConcurrentHashMap<String, List<String>>();
    /**
     * Seconds between cache refreshes, kept as text because EntityNaming returns strings; parsed
     * in initialize().
     */
    private static String timeout = "1800";
    private static String size = "300";
    private static boolean cacheEnabled = true;
    /**
     * Holds the cliUsrPolCacEn value read at class load and is exposed through its accessors; the
     * lookups in this class are gated by cacheEnabled instead.
     */
    private static boolean cacheEnabledEntityFlag = true;
    private static final String ENTITY_NAMING = "EntityNaming";
    /**
     * Compared as a lowercase suffix of the user name; a match skips every grant lookup.
     */
    private static final String INTERNAL_APP_ID_USER = "emcs_global_inter_service_appid";
    /**
     * Service zone value that marks the gateway tier, where calls go to ApiGateway instead of
     * SecurityAuthorization.
     */
    private static final String GW_SERVICE_ZONE = "gway";
    private static final String APIGW = "ApiGateway";
    private static ScheduledExecutorService scheduledExecutorService;
    private static final String AUTHORIZATION = "SecurityAuthorization";
    private static final String READ_PRIVILEGE = "READ";
    private static final String MANAGE_PRIVILEGE = "MANAGE";
    private static final String FULL_ANY_TARGET = "FULL_ANY_TARGET";
    private static final String MANAGE = "MANAGE";
    private static final String ALL = "ALL";

    /**
     * Eager singleton; its only role here is to carry the instance method initialize(), while all
     * state lives in static fields.
     */
    private static OCIUserCompartmentGrantsCache ociUserCompartmentCache = new OCIUserCompartmentGrantsCache();

    public static OCIUserCompartmentGrantsCache getInstance() {
        return ociUserCompartmentCache;
    }

    static {
        // Each of the three settings is fetched in its own try block, so one failed lookup keeps
        // that field's default without skipping the rest. getEntityValues throws when the key is
        // absent, which is how the defaults survive. A size that is not numeric fails the parse
        // below and with it the whole class load.
        try {
            log.info("Trying to fetch cache time out value from EntityNaming");
            timeout = getEntityValues("timeout");
            log.info("Got the {} as timeout value from EntityNaming : " + timeout);
        } catch (Exception e) {
            log.info("Exception caught while getting timeout value from EntityNaming..defaulting values");
            log.info("Default Value of timeout is set to : " + timeout);
        }
        try {
            log.info("Trying to fetch cache size value from EntityNaming");
            size = getEntityValues("size");
            log.info("Got the {} as size value from EntityNaming : " + size);
        } catch (Exception e) {
            log.info("Exception caught while getting cache size value from EntityNaming..defaulting values");
            log.info("Default Value of size is set to : " + size);
        }
        try {
            log.info("Trying to fetch cache enable value from EntityNaming");
            cacheEnabledEntityFlag = Boolean.parseBoolean(getEntityValues("cliUsrPolCacEn"));
            log.info("Got the {} as cache enable value from EntityNaming : " + cacheEnabledEntityFlag);
        } catch (Exception e) {
            log.info("Exception caught while getting cache enable value from EntityNaming..defaulting values");
            log.info("Default Value of cache enable is set to : " + cacheEnabledEntityFlag);
        }

        userCompartmentGrantsCacheWithGroupAndName = new OCICache<String, Map<OCIGroupWithCompartment, String>>(Integer.parseInt(size));
    }

    /**
     * Call once after class load. The refresher captures the two map references that exist at this
     * moment, so replacing either map later through a setter does not reach the running task.
     */
    public void initialize() {
        //Starting the cache refresher executor service thread
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        log.info("Cache refresher thread - starting");
        // The first run waits one full period and each later run starts a period after the
        // previous one ends; with the default 1800 that is 30 minutes, then 30 minutes after each
        // refresh finishes.
        scheduledExecutorService.scheduleWithFixedDelay(new OCICacheRefresher(userCompartmentGrantsCacheWithGroupAndName, tenantCompartmentCache), Integer.parseInt(timeout), Integer.parseInt(timeout), TimeUnit.SECONDS);
        log.info("Cache refresher thread - started successfully");
    }

    /**
     * Returns compartment id to privilege (READ or MANAGE). Internal users get an empty map,
     * admins get MANAGE on every tenant compartment, and other users get their merged group grants
     * reduced to ids. Any failure inside the lookup is logged and swallowed, so the caller sees
     * whatever was built before it; only blank arguments throw.
     */
    public static Map<String, String> getUserCompartments(String userName, String tenantName) throws AuthorizationException {
        // Flag to check if the Source user passed into this API is internal user
        boolean isInternalUser = false;
        boolean isAdmin = false;
        long cacheStartTime = System.currentTimeMillis();
        Map<String, String> userCompartment = new HashMap<String, String>();

        if (userName == null || userName.length() == 0) {
            log.error("User name is null");
            throw new AuthorizationException("Error: User name is passed as null");
        }

        if (tenantName == null || tenantName.length() == 0) {
            log.error("Tenant Id is null");
            throw new AuthorizationException("Error: Tenant ID is passed as null");
        }
        log.info("Getting compartment privilege  for user:" + userName + " in tenant : " + tenantName);

        // Match is case-insensitive: a user name that ends with this id counts as internal.
        isInternalUser = userName.toLowerCase().endsWith(INTERNAL_APP_ID_USER);
        //Default user will always have the access
        if (isInternalUser) {
            log.info("grantee is internal app id user ,hence returning true");
        } else {
            try {
                //check admin
                if (AuthorizationCache.checkPrivilege(userName, tenantName, FULL_ANY_TARGET)) {
                    isAdmin = true;
                    //get all compartment
                    log.info("User {} is Administrator hence returning all the compartments..", userName);
                    List<String> tenantCompartments = getTenantCompartments(userName, tenantName);
                    for (String comp : tenantCompartments) {
                        // Tenant entries may be "name,id" or a bare id; the id is everything after
                        // the last comma, so "Dev,c9" becomes "c9" and "c9" stays "c9".
                        String compartmentId = comp.contains(",") ? comp.substring(comp.lastIndexOf(",") + 1) : comp;
                        userCompartment.put(compartmentId, MANAGE);
                    }
                } else { //normal user
                    //check if comp read, comp mgr then add
                    userCompartment = getUserCompartmentsWithGroupAndName(userName, tenantName);
                    // Drops the name part so the keys match the admin branch and the ALL handling
                    // below, which both work on ids.
                    userCompartment = convertCompartmentNameToId(userCompartment);
                }
            } catch (Exception e) {
                log.error("Got exception while populating cache for user  " + userName + e);
            }
        }
        long cacheTimeTaken = System.currentTimeMillis() - cacheStartTime;
        log.info("User to Compartment Grants userName " + userName + " Grants are :" + userCompartment);
        log.info("[PERF] Total time taken to check grants from cache: {} ms", TimeUnit.MILLISECONDS.toMillis(cacheTimeTaken));
        //check if tenancy wide compartment access is granted
        log.info("Check if the user has access to all the compartments");

        //tenancy wide access check, if user is not admin then check if user has access to ALL compartment
        //if yes then for each compartment, update the entry
        if (userCompartment.containsKey(ALL) && !isAdmin) {
            String privilege = userCompartment.get(ALL);
            log.info("User has {} privilege on All compartments ", privilege);
            List<String> compartments = getTenantCompartments(userName, tenantName);
            //first remove all entry
            userCompartment.remove(ALL);
            for (String comp : compartments) {
                //get comp id
                String compartmentId = comp.contains(",") ? comp.substring(comp.lastIndexOf(",") + 1) : comp;
                //if new privilage is manage then replace current privileage with new one regardless
                if (MANAGE.equals(privilege)) {
                    userCompartment.put(compartmentId, MANAGE);

                } else { //otherwise only add when the compartment has no privilege yet
                    if (!userCompartment.containsKey(compartmentId)) {
                        log.info("Adding new compartment {} with privilege {}", compartmentId, privilege);
                        userCompartment.put(compartmentId, privilege);
                    }
                }
            }
        }

        // Returns a new HashMap, so callers may change the result freely.
        return new HashMap<String, String>(userCompartment);

    }

    /**
     * Same resolution as getUserCompartments, but keys keep the full compartment string
     * ("name,id") and are not reduced to ids; for admins the keys are the raw tenant list entries.
     */
    public static Map<String, String> getUserCompartmentsWithName(String userName, String tenantName) throws AuthorizationException {
        // Flag to check if the Source user passed into this API is internal user
        boolean isInternalUser = false;
        boolean isAdmin = false;
        long cacheStartTime = System.currentTimeMillis();
        Map<String, String> userCompartment = new HashMap<String, String>();

        if (userName == null || userName.length() == 0) {
            log.error("User name is null");
            throw new AuthorizationException("Error: User name is passed as null");
        }

        if (tenantName == null || tenantName.length() == 0) {
            log.error("Tenant Id is null");
            throw new AuthorizationException("Error: Tenant ID is passed as null");
        }
        log.info("Getting compartment privilege  for user:" + userName + " in tenant : " + tenantName);

        isInternalUser = userName.toLowerCase().endsWith(INTERNAL_APP_ID_USER);
        //Default user will always have the access
        if (isInternalUser) {
            log.info("grantee is internal app id user ,hence returning true");
        } else {
            try {
                //check admin
                if (AuthorizationCache.checkPrivilege(userName, tenantName, FULL_ANY_TARGET)) {
                    isAdmin = true;
                    //get all compartment
                    List<String> compartments = getTenantCompartments(userName, tenantName);
                    for (String comp : compartments) {
                        userCompartment.put(comp, MANAGE);
                    }
                } else {//normal user
                    //check if comp read, comp mgr then add
                    userCompartment = getUserCompartmentsWithGroupAndName(userName, tenantName);
                    log.info("User to Compartment Grants found in cache for userName " + userName + " Grants are :" + userCompartment);
                }
            } catch (Exception e) {
                log.error("Got exception while populating cache for user  " + userName + e);
            }
        }
        long cacheTimeTaken = System.currentTimeMillis() - cacheStartTime;
        log.info("User to Compartment Grants userName " + userName + " Grants are :" + userCompartment);
        log.info("[PERF] Total time taken to check grants from cache: {} ms", TimeUnit.MILLISECONDS.toMillis(cacheTimeTaken));

        //check if tenancy wide compartment access is granted
        Iterator it = userCompartment.entrySet().iterator();
        // The !isAdmin condition skips expansion for admins, whose map already holds every
        // compartment. Keys are matched on their id part, so an entry such as "Tenancy,ALL" also
        // counts as tenancy-wide.
        while (it.hasNext() && !isAdmin) {
            Map.Entry entry = (Map.Entry) it.next();
            String comp = (String) entry.getKey();
            //get comp id
            String compartmentId = comp.contains(",") ? comp.substring(comp.lastIndexOf(",") + 1) : comp;
            String privilege = (String) entry.getValue();
            //if compartment id is ALL then get all compartments and update the map, remove the item
            if (ALL.equals(compartmentId)) {
                log.info("Found Tenancy wide privilege");
                List<String> compartments = getTenantCompartments(userName, tenantName);
                log.info("User has {} privilege on All compartments {} ", privilege, compartments);
                //first remove all entry
                userCompartment.remove(comp);
                for (String com : compartments) {
                    //get comp id
                    compartmentId = com.contains(",") ? com.substring(com.lastIndexOf(",") + 1) : com;
                    //if its all then continue as compartment with name 'ALL' does not exist
                    if (ALL.equals(compartmentId)) {
                        continue;
                    }
                    //if new privilage is manage then replace current privileage with new one regardless
                    if (MANAGE.equals(privilege)) {
                        userCompartment.put(com, MANAGE);

                    } else { //otherwise only add when the compartment has no privilege yet
                        // READ and other non-MANAGE privileges never downgrade an entry the user
                        // already has, so a MANAGE grant on a specific compartment wins.
                        if (!userCompartment.containsKey(com)) {
                            log.info("Adding new compartment {} with privilege {}", compartmentId, privilege);
                            userCompartment.put(com, privilege);
                        }
                    }
                }
                break;
            }//end of if
        }//end of while

        return new HashMap<String, String>(userCompartment);

    }

    /**
     * Returns compartment key (OCICompartment text) to privilege for one user. The raw per-group
     * grants come from the user cache or, on a miss, from OCIDataFetcher; they are then folded so
     * each compartment appears once with the strongest privilege. Internal users get an empty map,
     * and failures are logged with the partial result returned.
     */
    public static Map<String, String> getUserCompartmentsWithGroupAndName(String userName, String tenantName) throws AuthorizationException {
        // Flag to check if the Source user passed into this API is internal user
        boolean isInternalUser = false;
        long cacheStartTime = System.currentTimeMillis();
        Map<String, String> userCompartment = new HashMap<String, String>();
        Map<OCIGroupWithCompartment, String> userCompartmentWithGroup = null;

        if (userName == null || userName.length() == 0) {
            log.error("User name is null");
            throw new AuthorizationException("Error: User name is passed as null");
        }

        if (tenantName == null || tenantName.length() == 0) {
            log.error("Tenant Id is null");
            throw new AuthorizationException("Error: Tenant ID is passed as null");
        }
        log.info("Getting compartment privilege  for user:" + userName + " in tenant : " + tenantName);

        isInternalUser = userName.toLowerCase().endsWith(INTERNAL_APP_ID_USER);
        //Default user will always have the access
        if (isInternalUser) {
            log.info("grantee is internal app id user ,hence returning true");
        } else {
            try {
                /**instead of calling OCI get user existing compartment map,
                 * check if map is present for the userName in-memory and set the value.
                 */

                if (cacheEnabled) {
                    // When cacheEnabled is false the lookup is skipped, so every call reaches
                    // OCIDataFetcher and nothing is stored below.
                    userCompartmentWithGroup = userCompartmentGrantsCacheWithGroupAndName.get(userName);
                }
                //if map is null then fetch the record from the OCI.
                if (userCompartmentWithGroup == null) {
                    log.info("Not found in cache..calling OCI to fetch the details for user :" + userName);
                    userCompartmentWithGroup = OCIDataFetcher.getUserPrivilegeMapWithGroupAndName(userName, tenantName);
                } else {
                    log.info("User to Compartment Grants found in cache for userName " + userName + " Grants are :" + userCompartment);
                }

                //Now populate the compartment key with its privilege
                OCIGroupWithCompartment key = null;
                OCICompartment keyFirst = null;
                String value = null;

                // Grants arrive per group, so one compartment can appear under several groups;
                // they are merged into one entry per compartment.
                if (userCompartmentWithGroup != null && userCompartmentWithGroup.keySet() != null) {
                    Iterator<OCIGroupWithCompartment> i = userCompartmentWithGroup.keySet().iterator();
                    while (i.hasNext()) {
                        try {
                            key = i.next();
                            value = userCompartmentWithGroup.get(key);
                            // A null or empty privilege means the group grants nothing on that
                            // compartment, so it adds no entry.
                            if (value != null && value.length() > 0) {
                                //try to find if the entry already present in the cache.here value can be READ or MANAGE.
                                keyFirst = new OCICompartment(key.getCompartmentName(), key.getCompartmentId());
                                if (userCompartment.containsKey(keyFirst.toString())) {
                                    //if previous entry was present and not manage then over write with the MANAGE.
                                    if (READ_PRIVILEGE.equals(userCompartment.get(keyFirst.toString())) && MANAGE_PRIVILEGE.equals(value)) {
                                        userCompartment.put(keyFirst.toString(), value);
                                    }
                                } else {
                                    userCompartment.put(keyFirst.toString(), value);
                                }

                            } else {
                                log.info("Empty group with group name : " + key.getGroupName());
                            }

                        } catch (Exception ex) {
                            log.info("Got exception while populating data for user : " + userName + ":" + (key != null ? key.getCompartmentName() : ""));
                        }
                    } //end of while
                }
                if (cacheEnabled) {
                    // Caches the raw group map, not the merged result, so the merge reruns on each
                    // hit and invalidateCache can still find users by group name.
                    userCompartmentGrantsCacheWithGroupAndName.put(userName, userCompartmentWithGroup);
                }
                log.info("Got following compartments for user : " + userName + ":" + userCompartment);
            } catch (Exception e) {
                log.error("Got exception while populating cache for user  " + userName + e);
            }
        }
        long cacheTimeTaken = System.currentTimeMillis() - cacheStartTime;
        log.info("User to Compartment Grants userName " + userName + " Grants are :" + userCompartment);
        log.info("[PERF] Total time taken to check grants from cache: {} ms", TimeUnit.MILLISECONDS.toMillis(cacheTimeTaken));

        return new HashMap<String, String>(userCompartment);

    }

    /**
     * Returns the tenancy access code from the authorization service: 0 for internal users and on
     * any error, 2 when the tenant has no compartments, otherwise the integer the service returns.
     * A failed compartment fetch also yields 2, since getCompartmentsList returns an empty list on
     * error.
     */
    public static int checkUserOCITenancyAccess(String userName, String tenantName) throws AuthorizationException {
        // Flag to check if the Source user passed into this API is internal user
        boolean isInternalUser = false;
        long cacheStartTime = System.currentTimeMillis();
        int accessCode = 0;

        if (userName == null || userName.length() == 0) {
            log.error("User name is null");
            throw new AuthorizationException("Error: User name is passed as null");
        }

        if (tenantName == null || tenantName.length() == 0) {
            log.error("Tenant Id is null");
            throw new AuthorizationException("Error: Tenant ID is passed as null");
        }

        log.info("Checking tenancy wide access for :" + userName + " in tenant : " + tenantName);
        isInternalUser = userName.toLowerCase().endsWith(INTERNAL_APP_ID_USER);
        //Default user will always have the access
        if (isInternalUser) {
            log.info("grantee is internal app id user ,hence returning 0");
        } else {
            try {
                // The tenant id is set on the lookup context before any service call and cleared
                // in finally, so it does not remain on the thread after this method returns.
                TenantContext.setLookupTenantId(tenantName);
                long grantsStartTime = System.currentTimeMillis();
                String serviceName = AUTHORIZATION;

                if (isGatewayTier()) {
                    serviceName = APIGW;
                }
                //First fetch the compartments in the tenancy, if no compartments are available, then return 2!!!
                log.info("Checking if no active compartmnets are present in the tenant " + tenantName);
                // Fetched directly, not through tenantCompartmentCache, so this check always
                // reflects the service's current list.
                List<String> compartments = getCompartmentsList(userName, tenantName);
                if (compartments.isEmpty()) {
                    log.info("No active compartmnets are present in the tenant " + tenantName);
                    accessCode = 2;
                } else {
                    InstanceInfo queryInfo = InstanceInfo.Builder.newBuilder().withServiceName(serviceName)
                        .withVersion("1.0").build();
                    InvokeCheckTenantAccess invokeCheckTenantAccess = new InvokeCheckTenantAccess();

                    RESTInvoker apiInvoke = new RESTInvoker();
                    ClientResponse response = apiInvoke.invokeRestApi(queryInfo,
                        invokeCheckTenantAccess, userName, tenantName);

                    log.info("HTTP status from call to SecurityAuthz service is " + response.getStatus());
                    // The response body must be a bare integer; any other text throws
                    // NumberFormatException and the catch below turns it into 0.
                    accessCode = Integer.parseInt(response.getEntity(String.class));
                    long checkAccessTime = System.currentTimeMillis() - grantsStartTime;
                    log.info("Is tenant access user {} {}", userName, accessCode);
                    log.info("[PERF] Total time taken to get grants from Security Service is {} ms", TimeUnit.MILLISECONDS.toMillis(checkAccessTime));
                }
            } catch (Exception e) {
                log.error("Received following exception while computing tenancy wide access for user :" + userName + e);
                accessCode = 0;
            } finally {
                TenantContext.clearLookupTenantId();
                long grantsTimeTaken = System.currentTimeMillis() - cacheStartTime;
                log.info("[PERF] Total time taken to check tenant access from Security Service is {} ms", TimeUnit.MILLISECONDS.toMillis(grantsTimeTaken));

            }
        }
        return accessCode;
    }

    /**
     * Looks up one configuration key in the EntityNaming service. The response is scanned through
     * items[].values[] objects, and when the key appears more than once the last match wins. A
     * non-200 status, a parse failure or a missing key all end in AuthorizationException, which
     * lets the static block fall back to its defaults.
     */
    public static String getEntityValues(String keyName) throws AuthorizationException {
        String val = null;
        String entityService = ENTITY_NAMING;
        RESTInvoker rest = new RESTInvoker();
        JSONObject lookups = null;
        ClientResponse clientResponse = null;
        long startTime = System.currentTimeMillis();
        long timeTaken = 0;

        InstanceInfo queryInfo = InstanceInfo.Builder.newBuilder().withServiceName(entityService).withVersion("1.0").build();
        InvokeGetUserGrants invokeUserGrant = new InvokeGetUserGrants();
        try {
            log.info("Trying to get value for {} from EntityNaming Service", keyName);
            clientResponse = rest.invokeRestApi(queryInfo, invokeUserGrant, null, null);

            if (clientResponse.getStatus() == 200) {
                lookups = new JSONObject(clientResponse.getEntity(String.class));
                JSONArray array = lookups.getJSONArray("items");
                log.info("Entity Lookup response for Domain {} " + array, "OCICacheParams");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject oneLookup = array.getJSONObject(i);
                    if (oneLookup.has("values")) {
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
        } catch (Exception wsexception) {
            // Wraps every failure, including JSON errors, in AuthorizationException so callers
            // handle a single type.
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

    /**
     * Returns the tenant's compartment strings parsed as a JSON array of strings. A non-200 status
     * or any exception gives an empty list instead of throwing, so callers cannot tell an empty
     * tenant from a failed call.
     */
    public static List<String> getCompartmentsList(String userName, String tenantName) {
        String serviceName = AUTHORIZATION;
        List<String> ociList = new ArrayList<String>();
        if (isGatewayTier()) {
            serviceName = APIGW;
        }
        try {
            InstanceInfo queryInfo = InstanceInfo.Builder.newBuilder().withServiceName(serviceName).withVersion("1.0").build();
            InvokeGetCompartments invokeCompartment = new InvokeGetCompartments();
            RESTInvoker apiInvoke = new RESTInvoker();
            ClientResponse response = apiInvoke.invokeRestApi(queryInfo,
                invokeCompartment, userName, tenantName);
            if (response.getStatus() == 200) {
                ObjectMapper mapper = new ObjectMapper();
                ociList = mapper.readValue(response.getEntity(String.class), new TypeReference<List<String>>() {
                });
            }
        } catch (Exception e) {
            log.error("Error in getting compartments for tenant ", e);
        }
        return ociList;

    }

    /**
     * Calls equals on the constant, so a null service zone gives false and the default service is
     * used.
     */
    public static boolean isGatewayTier() {
        return GW_SERVICE_ZONE.equals(LookupManager.getServiceZone());
    }

    /**
     * Asks the refresher to stop, waits up to one second, then interrupts it with shutdownNow; an
     * interrupt during the wait also forces shutdownNow. Does nothing if initialize() never ran.
     */
    public static void stopCacheScheduledThread() {
        log.info("Shutting down the OCI Cache Executor Service");
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            try {
                if (!scheduledExecutorService.awaitTermination(1000l, TimeUnit.MILLISECONDS)) {
                    scheduledExecutorService.shutdownNow();
                }
            } catch (InterruptedException e) {
                scheduledExecutorService.shutdownNow();
            }
            log.info("Successfully shutdown  the OCI Cache Executor Service");
        }
    }

    public static OCICache<String, Map<OCIGroupWithCompartment, String>> getUserCompartmentGrantsCacheWithGroupAndName() {
        return userCompartmentGrantsCacheWithGroupAndName;
    }

    /**
     * Replacing the cache here does not reach a refresher already started by initialize(), which
     * keeps the map it was built with.
     */
    public static void setUserCompartmentGrantsCacheWithGroupAndName(
            OCICache<String, Map<OCIGroupWithCompartment, String>> userCompartmentGrantsCacheWithGroupAndName) {
        OCIUserCompartmentGrantsCache.userCompartmentGrantsCacheWithGroupAndName = userCompartmentGrantsCacheWithGroupAndName;
    }

    public static Map<String, List<String>> getTenantCompartmentCache() {
        return tenantCompartmentCache;
    }

    /**
     * Same rule as the user cache setter: a refresher already running keeps the previous map.
     */
    public static void setTenantCompartmentCache(Map<String, List<String>> tenantCompartmentCache) {
        OCIUserCompartmentGrantsCache.tenantCompartmentCache = tenantCompartmentCache;
    }

    /**
     * Prints the cached grants for one fixed user, then runs a full lookup for that user and
     * tenant, which also loads the class and its EntityNaming settings.
     */
    public static void main(String[] args) throws AuthorizationException {
        System.out.println("result: " + userCompartmentGrantsCacheWithGroupAndName.get("i1-emaastesttenant2.emcsadmin"));
        getUserCompartmentsWithGroupAndName("i1-emaastesttenant2.emcsadmin", "i1-emaastesttenant2");

    }

    /**
     * Clears every user's cached grants; tenantCompartmentCache is left as it is.
     */
    public static void invalidateCache() {
        log.info("Calling invalidateCache method to reset the cache by clearing the data");
        userCompartmentGrantsCacheWithGroupAndName.invalidate();
    }

    /**
     * Evicts cache entries for one change message: type 0 removes the named user, type 4 removes
     * the tenant's compartment list, and any other type removes each cached user holding a grant
     * through the message's group. Messages with missing fields change nothing, and nothing is
     * evicted while cacheEnabled is false.
     */
    public static void invalidateCache(int type, UserAccessPolicyCacheKafkaMessage accessPolicyMsg) {
        if (cacheEnabled) {
            //type=0 for user
            if (type == 0) {
                if (accessPolicyMsg != null && accessPolicyMsg.getUserSyncRequest() != null && accessPolicyMsg.getUserSyncRequest().getUserName() != null) {
                    log.info("User removed from cache with user name : " + accessPolicyMsg.getUserSyncRequest().getUserName());
                    userCompartmentGrantsCacheWithGroupAndName.remove(accessPolicyMsg.getUserSyncRequest().getUserName());
                }
            } else if (type == 4 && accessPolicyMsg != null && accessPolicyMsg.getTenantId() != null) {
                tenantCompartmentCache.remove(accessPolicyMsg.getTenantId());
            } else {
                //otherwise remove every cached user that belongs to the group
                if (accessPolicyMsg != null && accessPolicyMsg.getAccessPolicyVO() != null && accessPolicyMsg.getAccessPolicyVO().getGroupName() != null) {
                    log.info("User removed from cache having group name : " + accessPolicyMsg.getAccessPolicyVO().getGroupName());
                    String groupName = accessPolicyMsg.getAccessPolicyVO().getGroupName();
                    String userName = null;
                    Map<OCIGroupWithCompartment, String> values = null;
                    OCIGroupWithCompartment key = null;
                    if (userCompartmentGrantsCacheWithGroupAndName != null && userCompartmentGrantsCacheWithGroupAndName.keySet() != null
                        && userCompartmentGrantsCacheWithGroupAndName.keySet().size() > 0) {
                        Iterator<String> i1 = userCompartmentGrantsCacheWithGroupAndName.keySet().iterator();
                        while (i1.hasNext()) {
                            userName = i1.next();
                            log.info("Username : " + userName);
                            values = userCompartmentGrantsCacheWithGroupAndName.get(userName);
                            //Iterator through the nested map
                            if (values != null && values.keySet() != null && values.keySet().size() > 0) {
                                Iterator<OCIGroupWithCompartment> i2 = values.keySet().iterator();
                                while (i2.hasNext()) {
                                    key = i2.next();
                                    if (key != null && key.getGroupName() != null) {
                                        log.info("GroupName : " + key.getGroupName());
                                        if (key.getGroupName().equals(groupName)) {
                                            log.info("User : {} has group name : {}", userName, key.getGroupName());
                                            // One matching group is enough to drop the user, so
                                            // the inner loop stops and the scan moves on to the
                                            // next user.
                                            userCompartmentGrantsCacheWithGroupAndName.remove(userName);
                                            break;
                                        }
                                    }
                                } //end of while
                            }
                        }
                    } //end of if
                }
            }
        }
    }

    /**
     * Rekeys a name-keyed grant map by compartment id, the text after the last comma. Null or
     * empty input gives an empty map. If two names share an id, the entry iterated last wins, and
     * HashMap order decides which one that is.
     */
    private static Map<String, String> convertCompartmentNameToId(Map<String, String> accessMap) {
        Map<String, String> compartmentMap = new HashMap<String, String>();
        if (accessMap != null && !accessMap.isEmpty()) {
            log.info("converting name map to id map {} ", accessMap);
            Iterator it = accessMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                String compartmentId = key.contains(",") ? key.substring(key.lastIndexOf(",") + 1) : key;
                String value = (String) entry.getValue();
                compartmentMap.put(compartmentId, value);
            }
            log.info("converted name map to id map {} ", compartmentMap);
        }
        return compartmentMap;
    }

    /**
     * Returns the tenant's compartment list from the cache when enabled, otherwise from the
     * service. An empty list from a failed fetch is stored like any other and is served until that
     * entry is removed, for example by invalidateCache with type 4.
     */
    private static List<String> getTenantCompartments(String userName, String tenantName) {
        List<String> tenantCompartments = null;
        if (cacheEnabled) {
            tenantCompartments = tenantCompartmentCache.get(tenantName);
        }
        if (tenantCompartments == null) {
            tenantCompartments = getCompartmentsList(userName, tenantName);
            if (cacheEnabled) {
                tenantCompartmentCache.put(tenantName, tenantCompartments);
            }
        }
        return tenantCompartments;
    }

    public static boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * Turning this off makes every lookup bypass both maps and skips all writes and evictions, but
     * entries already cached are kept.
     */
    public static void setCacheEnabled(boolean cacheEnabled) {
        OCIUserCompartmentGrantsCache.cacheEnabled = cacheEnabled;
    }

    public static boolean isCacheEnabledEntityFlag() {
        return cacheEnabledEntityFlag;
    }

    public static void setCacheEnabledEntityFlag(boolean cacheEnabledEntityFlag) {
        OCIUserCompartmentGrantsCache.cacheEnabledEntityFlag = cacheEnabledEntityFlag;
    }

}
