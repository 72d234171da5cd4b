/*
 * Looks up a user's compartment grants as string maps. getUserPrivilegeMap reads a
 * whitespace-separated mock file when one exists on disk or isTestRun is set, and otherwise calls
 * the SecurityAuthorization service through RESTInvoker and parses the JSON body into a map. The
 * two WithName variants always call the service, with TenantContext set to the tenant before the
 * call and cleared afterwards. The group variant also turns each JSON key into an
 * OCIGroupWithCompartment. Every public method catches its own errors, logs them, and returns
 * whatever map it had built, often an empty one.
 */
package oracle.sysman.emSDK.emaas.authz.listener;

import com.sun.jersey.api.client.ClientResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import oracle.sysman.emSDK.emaas.authz.bean.OCIGroupWithCompartment;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.TenantContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Fetches the compartment privileges of OCI users, either from a mock input
 * file or from the SecurityAuthorization service.
 */

public class OCIDataFetcher {
	public static final Logger log = LogManager.getLogger(OCIDataFetcher.class);
	
	/**
	 * Fixed on-disk paths; whether these files exist decides which source getUserPrivilegeMap
	 * uses.
	 */
	static String mockInputFile= "/var/opt/ORCLemaas/logs/MockOCIInput.properties";
	static String ocIInputFile= "/var/opt/ORCLemaas/logs/OCICreds.properties";

	static File mockFile =  new File(mockInputFile);
	static File ocIFile = new File(ocIInputFile);

	/**
	 * When true, mock data is read from a classpath resource instead of the file, even if no mock
	 * file exists on disk.
	 */
	public static boolean isTestRun = false;
/**
 * SecurityAuthorization(Account Manager) service name.
 */
	private static final String AUTHORIZATION = "SecurityAuthorization";
	/**
	 * Fetches the compartment privileges of a user in the given tenant.
	 *
	 * @param userName name of the user
	 * @param tenantName name of the tenant
	 */
	public static Map<String,String> getUserPrivilegeMap(String userName,String tenantName) throws FileNotFoundException {

	// Returned unchanged if an exception is thrown before it is reassigned, so callers get an
	// empty map on failure rather than null.
	Map<String, String> userCompartment =  new HashMap<String, String>();

        try {
		// The mock check comes first, so a mock file on disk takes precedence over both the
		// credentials file and the service.
		if ((mockFile.exists() && mockFile.isFile()) || isTestRun) {
			log.info("Mock Properties file exists :"+ mockFile);
		   	userCompartment =  getUserPrivilegeMapFromMockInput(userName, tenantName) ;
		} else if (ocIFile.exists() && ocIFile.isFile()) {
			log.info("Mock OCI Creds file exists");

		} else {
				log.info("Reading policies authored in OMC");
				InstanceInfo queryInfo = InstanceInfo.Builder.newBuilder().withServiceName(AUTHORIZATION)
							.withVersion("1.0").build();
				// The three public methods pass 0, 1 and 2 respectively to this constructor.
				InvokeGetUserAccessPolicies invokeCheckTenantAccess = new InvokeGetUserAccessPolicies(0);

				RESTInvoker apiInvoke = new RESTInvoker();
				// invokeRestApi hands back only a 200 response; any other outcome throws and ends
				// in the catch below.
				ClientResponse response = apiInvoke.invokeRestApi(queryInfo,invokeCheckTenantAccess,userName,tenantName);
				log.info("Call to fetch the useer compartment privileges is successful");

				ObjectMapper mapper = new ObjectMapper();

				// The body must be a flat JSON object with string values; otherwise readValue
				// throws and the empty map is kept.
				userCompartment = mapper.readValue(response.getEntity(String.class), new TypeReference<HashMap<String, String>>() {});

				log.info("Compartments returned for user " + userName + ": " + userCompartment);
		  }
        } catch(Exception e) {
				log.error("Error in fetching compartment mapping for user {} : "+ e, userName);
		};
		return userCompartment;

	}

	public static Map<String,String> getUserPrivilegeMapWithName (String userName,String tenantName)  {

	Map<String, String> userCompartment =  new HashMap<String, String>();

        try {
                // The lookup tenant is set before invokeRestApi runs and cleared in finally, so it
                // does not outlive this call even when the request fails.
                TenantContext.setLookupTenantId(tenantName);
                log.info("Reading policies authored in OMC");
                InstanceInfo queryInfo = InstanceInfo.Builder.newBuilder().withServiceName(AUTHORIZATION).withVersion("1.0").build();
			
		InvokeGetUserAccessPolicies invokeCheckTenantAccess = new InvokeGetUserAccessPolicies(1);
		RESTInvoker apiInvoke = new RESTInvoker();
	        ClientResponse response = apiInvoke.invokeRestApi(queryInfo,invokeCheckTenantAccess,userName,tenantName);

	        log.info("Call to fetch the checkUserOCITenancyAccess successful");
		ObjectMapper mapper = new ObjectMapper();

		userCompartment = mapper.readValue(response.getEntity(String.class), new TypeReference<HashMap<String, String>>() {});
		log.info("Compartments returned for user " + userName + ": " + userCompartment);
        } catch(Exception e) {
	       	log.error("Error in fetching compartment mapping with name for user {} : "+ e, userName);
	} finally {
	        TenantContext.clearLookupTenantId();
	}


	return userCompartment;
	}

	public static Map< OCIGroupWithCompartment, String> getUserPrivilegeMapWithGroupAndName (String userName,String tenantName)  {

	Map<String, String> userCompartment =  new HashMap<String, String>();
	Map< OCIGroupWithCompartment, String> finalUserCompartment =  new HashMap<OCIGroupWithCompartment, String>();
        try {
                TenantContext.setLookupTenantId(tenantName);
									 
                log.info("Reading policies authored in OMC");
                InstanceInfo queryInfo = InstanceInfo.Builder.newBuilder().withServiceName(AUTHORIZATION).withVersion("1.0").build();
			
		InvokeGetUserAccessPolicies invokeCheckTenantAccess = new InvokeGetUserAccessPolicies(2);
		RESTInvoker apiInvoke = new RESTInvoker();
	        ClientResponse response = apiInvoke.invokeRestApi(queryInfo,invokeCheckTenantAccess,userName,tenantName);
	        log.info("Call to fetch the checkUserOCITenancyAccess successful");
		ObjectMapper mapper = new ObjectMapper();
		userCompartment = mapper.readValue(response.getEntity(String.class), new TypeReference<HashMap<String, String>>() {});
		log.info("Compartments returned for user " + userName + ": " + userCompartment);


		// keys are JSON-serialized OCIGroupWithCompartment objects
		if (userCompartment!= null && userCompartment.size() >0) {
			log.info("===== Data retirned from Security Authorization with size: "+userCompartment.size());

			Iterator<String> keyIterator = userCompartment.keySet().iterator();
			OCIGroupWithCompartment keyFinal=null;
			String key=null;
			String value=null;
			
			// Each key is parsed back into an OCIGroupWithCompartment with the same mapper; a key
			// that fails to parse ends the loop, and the catch returns only the entries converted
			// so far.
			while (keyIterator.hasNext()) {
				key = keyIterator.next();
				value = userCompartment.get(key);
				keyFinal = mapper.readValue(key, new TypeReference<OCIGroupWithCompartment>() {});
				// Keys that deserialize to equal objects collapse into one entry, keeping the
				// value seen last.
				finalUserCompartment.put(keyFinal, value);
			}
		}
        } catch(Exception e) {
	       	log.error("Error in fetching compartment mapping with name for user {} : "+ e, userName);
	} finally {
	        TenantContext.clearLookupTenantId();
	}


	return finalUserCompartment;
	}

	/**
	 * Returns the key=value pairs listed under the first "#userName" token, or an empty map if the
	 * user is absent or the file cannot be read.
	 */
	private static Map<String,String> getUserPrivilegeMapFromMockInput(String userName,String tenantName) throws FileNotFoundException {

	Map<String, String> currentMap =  new HashMap<String, String>();
	Boolean found=false;
	Scanner scanner = null;

	try {
if (isTestRun) {
	// In test runs the static path is overwritten with a classpath resource name, and it stays
	// overwritten for later calls and for the log below.
	mockInputFile = "test/register/ociFile.txt";
	scanner = new Scanner (OCIDataFetcher.class.getClassLoader().getResourceAsStream(mockInputFile));
	} else
				scanner = new Scanner(new FileReader(mockInputFile));
		log.info("mock file used is :"+mockInputFile);

				// a "#<userName>" token starts the user's section; key=value tokens follow until the next "#"
				while (scanner.hasNext() && ! found) {
					// Scanner.next splits on whitespace, so tokens rather than lines are read; for
					// input "#alice c1=READ c2=MANAGE #bob x=y" and user alice the map becomes
					// {c1=READ, c2=MANAGE}.
					String line = scanner.next ();
					if (line.startsWith("#") && ! line.isEmpty()) {
						// Both sides are trimmed, and the comparison is case-sensitive.
						if (line.substring(1).trim().equals(userName.trim())){
							log.info("userName : "+ line.substring(1));
							while (scanner.hasNext()) {
							  line = scanner.next ();
							  log.info(line);
							  // The next "#" token ends the section; it is consumed here, and
							  // found stops the outer loop anyway.
							  if (line.startsWith("#"))
								break;
								// A token without "=" makes splitted[1] throw, and the catch then
								// returns the pairs collected before it; a token like "a=b=c"
								// stores only "b".
								String [] splitted = line.split("=");
								log.info(splitted [0] + " " + splitted[1]);
								currentMap.put(splitted [0],splitted[1]);
							}
						 found=true;
						}
					}
				}

	} catch (Exception e ) {
		log.error("Exception while reading mock file :"+e.getMessage());
	} finally {
		// Closing the Scanner also closes the underlying reader or stream.
		if (scanner !=null)
		  scanner.close();
	}

		log.info("User to Compartment Grants fetched from file for userName "+userName+ " Grants are :"+ currentMap);
	return currentMap;
  }
  /**
   * Returns true as soon as text contains any group string as a substring; an empty list gives
   * false.
   */
  private static boolean isUserGroupPresent( String text, List<String> userGroups) {
	for (String s: userGroups) {
		if (text.contains(s)) {
			return true;
		}
	}
	return false;
}



}
