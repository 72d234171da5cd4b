/*
 * Serves the test master resource under /db/clonemanagement/testmaster. GET looks up test master
 * databases for the parentDbName and targetGuid query parameters and returns them as a collection
 * with its total count. POST parses a JSON payload into a property map, reports missing mandatory
 * keys, fills defaults, lets CreateTestMasterPropHandler populate the map and submits it as a
 * procedure. It answers with the status endpoint for the new request. Both handlers call
 * setContext first and removeContext in finally.
 */
package oracle.sysman.db.restfulapi.dbaas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CommonTestMasterAPI;
import oracle.sysman.db.restfulapi.common.DBRestfulCollection;
import oracle.sysman.db.restfulapi.common.DBRestfulErrorMessage;
import oracle.sysman.db.restfulapi.common.DBRestfulResource;
import oracle.sysman.db.restfulapi.common.DBRestfulStatusMessage;
import oracle.sysman.db.restfulapi.common.DbRestfulOperationUtil;
import oracle.sysman.dbprov.clonemgmt.handler.impl.CreateTestMasterPropHandler;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

@Path ("/db/clonemanagement/testmaster")
public class DbTestmasterAPI  extends CommonTestMasterAPI {
	// LOGGER
	private static final Logger s_log = Logger.getLogger ("DbTestmasterAPI.class");
	@GET
    @Produces ({MediaType.APPLICATION_JSON})
    public Response getTestMasterC(@Context UriInfo ui) {
		try {

            MultivaluedMap<String, String> queryParams = ui.getQueryParameters();

            String pdbName = null;
            String targetGuid = null;
            // getFirst returns null for an absent parameter, and that null is passed on to the
            // lookup unchanged.
            pdbName = queryParams.getFirst("parentDbName");
            targetGuid = queryParams.getFirst("targetGuid");

            setContext();

            DBRestfulCollection coll = new DBRestfulCollection();

            List<Map<String, String>> testMasterList = DbRestfulOperationUtil.fetchTestMasterDbs(EMExecutionContext.getExecutionContext().getConnection(),
            		                                                                             pdbName, targetGuid, "oracle_database");
             Set<DBRestfulResource> tmSet = convertTestMastersToSet(testMasterList);

            coll.setItems(new ArrayList<DBRestfulResource>(tmSet));
            // Counts the set, not the fetched list, so totalResults matches the items returned.
            coll.setTotalResults(tmSet.size());

            return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();
        } catch (Exception ex) {
        	// The cause is logged here; the client gets only a fixed message.
        	s_log.warning("Error occurred while getting test master clones " + ex , new Object [] {});
        	String internalErrMsg = "Error occurred while getting test master clones";
            List<String> errorMessages = new ArrayList<>(Arrays.asList(new String[] {internalErrMsg}));

            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();

        } finally {
           removeContext();           
        }
            
    }

	@POST
    @Consumes (MediaType.APPLICATION_JSON)
    @Produces (MediaType.APPLICATION_JSON)
    public Response createTestMaster(String input) {
        try {
        	
        	setContext();

        	JSONObject payloadJson = new JSONObject(input);
            Map<String, Object> properties = DbRestfulOperationUtil.toMap(payloadJson);             

            // Only the presence of each key is checked, not its value.
            List<String> errors = mandatoryValidations(mandatoryProperties, properties.keySet());

            // Missing keys produce a 200 response carrying the error list rather than an error
            // status.
            if (!(errors.isEmpty())) {
                DBRestfulStatusMessage status = new DBRestfulStatusMessage(errors);
                return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(status)).build();
            }
            
            // populate other properties and values which are static/calculated/constants
            addAdditionalProperties(properties);
            CreateTestMasterPropHandler handler = new CreateTestMasterPropHandler(EMExecutionContext.getExecutionContext().getConnection(), 
            		EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
            
            // These are read after the defaults are added, so an absent CLONE_TYPE is already
            // LIVE; a payload value that is not a String makes a cast throw, which the catch turns
            // into a 500.
            String tgtName  = (String) properties.get("SRC_DB_TARGET_NAME");
            String tgtType =  (String) properties.get("SRC_DB_TARGET_TYPE");
            String cloneType =  (String) properties.get("CLONE_TYPE");
            // Any case of "live", such as "Live", selects DUPLICATE; every other value, including
            // null, selects RMAN_PROFILE.
            String innerDpName = "LIVE".equalsIgnoreCase(cloneType) ? "DUPLICATE" : "RMAN_PROFILE";
            
            handler.populateMap(tgtName, tgtType, cloneType, properties, innerDpName);
            
            String requestName = DbRestfulOperationUtil.getDefaultInstanceName("REST_Testmaster_create_" + "DB");
                        
            // The returned id is built into the status path: an id of ABC gives
            // /em/websvcs/restful/db/job/ABC/status.
            String output = DbRestfulOperationUtil.submitDP(EMExecutionContext.getExecutionContext().getConnection(), "db_config_procedure", requestName, properties);
            List<String> msgs = new ArrayList<>();
            msgs.add("Endpoint to check the status of request submitted : " + "/em/websvcs/restful/db/job/"  + output + "/status");
            // The raw id follows the endpoint text as the second message.
            msgs.add(output);
            DBRestfulStatusMessage status = new DBRestfulStatusMessage(msgs);

            
            return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(status)).build();
        
        } catch (Exception ex) {
            s_log.warning("Error occurred while creating test master clones " + ex , new Object [] {});
            
            // Unlike GET, the exception's own message is returned to the client.
            List<String> errorMessages = new ArrayList<>(Arrays.asList(new String[] {ex.getMessage()}));

            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();

        } finally {
           removeContext();           
        }
    }
	
    // Fourteen keys that the POST payload must contain; the defaults derived in
    // addAdditionalProperties read SRC_HOST_CRED, GLOBAL_DB_NAME and SRC_DB_TARGET_NAME from this
    // set.
    protected final static List<String> mandatoryProperties =  new ArrayList<String>(Arrays.asList(new String[] {"SRC_DB_TARGET_NAME", "SRC_DB_TARGET_TYPE", 
    		"SRC_DB_CRED", "SRC_HOST_CRED", "GLOBAL_DB_NAME", "DB_SID", "DATABASE_TYPE", "DEST_HOST_NAME", "ORACLE_HOME_LOC", "DEST_HOST_CRED", "DB_STORAGE_TYPE", "DB_FILE_LOC", "LISTENER_PORT",
    		"DATABASE_PASSWORDS"}));
    
    
	// Adds each default only when its key is absent, so payload values win, except
	// IS_TESTMASTER_DATABASE, which is always set to Y. keys is the map's live key view, so it
	// also sees entries added earlier in this method.
	private void addAdditionalProperties(Map<String, Object> properties) {	
		
		Set<String> keys = properties.keySet();	
		properties.put("IS_TESTMASTER_DATABASE",  "Y");
		if (!(keys.contains("DEGREE_OF_PARALLELISM")))
			properties.put("DEGREE_OF_PARALLELISM",  "2");
		if (!(keys.contains("CLONE_TYPE")))
			properties.put("CLONE_TYPE",  "LIVE");
		// Copies the source host credential; a key sent with a null value counts as present and is
		// left null.
		if (!(keys.contains("SRC_HOST_NORMAL_NAMED_CRED")))
			properties.put("SRC_HOST_NORMAL_NAMED_CRED", (String) properties.get("SRC_HOST_CRED"));
		if (!(keys.contains("CLONE_TYPE_LIVE")))
			properties.put("CLONE_TYPE_LIVE",  "LIVE");
		if (!(keys.contains("CONFIGURE_WITH_ORACLE_RESTART")))
			properties.put("CONFIGURE_WITH_ORACLE_RESTART",  "N");
		if (!(keys.contains("COMMON_GLOBAL_DB_NAME")))
			properties.put("COMMON_GLOBAL_DB_NAME", (String) properties.get("GLOBAL_DB_NAME"));
		if (!(keys.contains("DB_TARGET_DISPLAY_NAME"))) {
			String tgt = (String) properties.get("SRC_DB_TARGET_NAME");
			// For a source target named db1, this passes REST_TM_db1 to getDefaultInstanceName.
			String dbTgtDisplayName = DbRestfulOperationUtil.getDefaultInstanceName("REST_TM_" + tgt);
			properties.put("DB_TARGET_DISPLAY_NAME",  dbTgtDisplayName);
		}
		if (!(keys.contains("COMMON_DOMAIN_NAME")))
			properties.put("COMMON_DOMAIN_NAME",  "domain.example");
		// Defaults to the same GLOBAL_DB_NAME value that COMMON_GLOBAL_DB_NAME falls back to.
		if (!(keys.contains("DB_TARGET_NAME"))) {
			String globalDbName = (String) properties.get("GLOBAL_DB_NAME");			
			properties.put("DB_TARGET_NAME", globalDbName);
		}
		// An absent COMMON_DB_SID becomes the empty string rather than null.
		if (!(keys.contains("COMMON_DB_SID"))) 
			properties.put("COMMON_DB_SID",  "");
	}
	
}
