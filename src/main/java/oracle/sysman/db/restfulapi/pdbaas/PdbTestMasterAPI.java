/*
 * Serves a REST resource that lists, creates and deletes test master clones of pluggable
 * databases. Every handler calls setContext before any work and removeContext in its finally
 * block, so the inherited execution context and its connection exist only for that request. GET
 * reads two optional query parameters, fetches matching rows for target type oracle_pdb and
 * returns them as a JSON collection. POST and DELETE parse a JSON body into a property map, and a
 * private validation helper resolves GUIDs to target names and fills in hosts and credentials. The
 * map is then handed to DbRestfulOperationUtil.submitDP, and the reply carries a status URL built
 * from the returned id; any exception becomes a 500 response.
 */
package oracle.sysman.db.restfulapi.pdbaas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CommonTestMasterAPI;
import oracle.sysman.db.restfulapi.common.DBRestfulCollection;
import oracle.sysman.db.restfulapi.common.DBRestfulErrorMessage;
import oracle.sysman.db.restfulapi.common.DBRestfulResource;
import oracle.sysman.db.restfulapi.common.DBRestfulStatusMessage;
import oracle.sysman.db.restfulapi.common.DbRestfulOperationUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.codehaus.jettison.json.JSONObject;

/**
 * All three handlers share this path and are told apart only by HTTP method.
 */
@Path("/db/pdb/clonemanagement/testmaster")
public class PdbTestMasterAPI extends CommonTestMasterAPI
{
  private final static Logger s_log = Logger.getLogger("PdbTestMasterAPI.class");
  /**
   * These keys name entries in the request property map that the delete validation reads or fills
   * before the map is submitted.
   */
  public final static String PDB_TARGET_GUID = "PDB_TARGET_GUID";
  public final static String TARGET_NAME = "TARGET_NAME";
  public final static String HOST_NAME = "HOST_NAME";
  public final static String HOST_NAMED_CRED = "HOST_NAMED_CRED";
  public final static String DATABASE_CREDS = "DATABASE_CREDS";
  
  /**
   * Nothing is set up here; the mapper and filter provider used for responses are not declared in
   * this class.
   */
  public PdbTestMasterAPI() {
    
  }
  
  /**
   * Lists the test master clones of the given parent PDB or target GUID.
   */
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response getTestMasterC(@Context UriInfo ui) {
    try {
      MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
      // Either parameter may be absent, in which case getFirst returns null, and both values are
      // passed on unchanged to the fetch.
      String pdbName = queryParams.getFirst("parentDbName");
      String targetGuid = queryParams.getFirst("targetGuid");
      setContext();

      DBRestfulCollection coll = new DBRestfulCollection();

      List<Map<String, String>> testMasterList =
        DbRestfulOperationUtil.fetchTestMasterDbs(EMExecutionContext.getExecutionContext().getConnection(), pdbName, targetGuid, "oracle_pdb");

      // Because the result is a Set, items that are equal under equals appear once, so
      // totalResults counts distinct items rather than raw rows.
      Set<DBRestfulResource> tmSet = convertTestMastersToSet(testMasterList);
      coll.setItems(new ArrayList<DBRestfulResource>(tmSet));
      coll.setTotalResults(tmSet.size());
      return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();
    } catch (Exception ex) {
      s_log.warning("Error occurred while getting test master clones");
      // The caught exception is neither logged nor returned, so the client always gets this fixed
      // text.
      String internalErrMsg = "Error occurred while getting test master clones";
      List<String> errorMessages = new ArrayList<>(Arrays.asList (internalErrMsg));
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    }
    finally {
      removeContext();
    }
  }

 
  /**
   * Creates test master PDBs.
   */
  @POST
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response createTestMaster(String input) {
    try {
      setContext();
      // Validation can rewrite names and hosts in the map and throws on bad input, which the catch
      // below turns into a 500 carrying the exception message.
      Map<String, Object> properties = mandatoryValidationsCreate(input);
      String requestName = DbRestfulOperationUtil.getDefaultInstanceName("REST_Testmaster_create");
      String output =
        DbRestfulOperationUtil.submitDP(EMExecutionContext.getExecutionContext().getConnection(), "pdb_clone_procedure", requestName, properties);
      List<String> msgs = new ArrayList<>();
      // submitDP may return null, and the status message then has an empty list; for an id of 42
      // the entry ends in /em/websvcs/restful/db/job/42/status.
      if (output != null) {
        msgs.add("Endpoint to check the status of request submitted" + " : " + "/em/websvcs/restful/db/job/" + output + "/status");
      }
      DBRestfulStatusMessage status = new DBRestfulStatusMessage(msgs);
      return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(status)).build();
    } catch (Exception ex) {
      s_log.warning("Error occurred while creating test master clones " + ex);
      // If the exception has no message, the list holds a single null entry.
      List<String> errorMessages = new ArrayList<>(Arrays.asList (ex.getMessage()));
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    }
    finally {
      removeContext();
    }
  }

  @DELETE
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response deleteTestMaster(String input) {
    try {
      setContext();
      // This runs first so that TARGET_NAME and HOST_NAME are already resolved before the
      // credential check.
      Map<String, Object> properties = mandatoryValidationsForDelete(input);
      
      List<String> mandatoryPropertiesDelete =
        new ArrayList<>(Arrays.asList (HOST_NAMED_CRED, DATABASE_CREDS));
      // If either credential key is missing, the errors come back in a status message with a 200
      // code and nothing is submitted.
      List<String> errors = mandatoryValidations(mandatoryPropertiesDelete, properties.keySet());
      if (!errors.isEmpty()) {
        DBRestfulStatusMessage status = new DBRestfulStatusMessage(errors);

        return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(status)).build();
      }
      String requestName = DbRestfulOperationUtil.getDefaultInstanceName("REST_Testmaster_delete");
      String targetName = (String)properties.get(TARGET_NAME);
      // TARGET_NAME is always set by the validation step, and the PDB's service name is added so
      // the cleanup procedure receives it.
      PluggableDB srcPdb = TargetUtils.getPluggableDB(targetName);
      properties.put("PDB_SERVICE_NAME", srcPdb.getService());
      String output = DbRestfulOperationUtil.submitDP(EMExecutionContext.getExecutionContext().getConnection(), "PDB_CLEANUP_PROC", requestName, properties);
      List<String> msgs = new ArrayList<>();
      if (output != null) {
        msgs.add("Endpoint to check the status of request submitted" + " : " + "/em/websvcs/restful/db/job/" + output + "/status");
      }
      DBRestfulStatusMessage status = new DBRestfulStatusMessage(msgs);
      return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(status)).build();
    } catch (Exception ex) {
      s_log.warning("Error occurred while creating gold image versions " + ex);
      List<String> errorMessages = new ArrayList<>(Arrays.asList (ex.getMessage()));
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    }
    finally {
      removeContext();
    }
  }
  
  /**
   * The order is: parse the body, require the software library, resolve the source GUID, default
   * the source CDB credentials, resolve the destination GUID, check the destination, then derive
   * DEST_HOST. A GUID overrides any name sent with it. For example, DEST_CDB_TARGET_GUID g1
   * together with DEST_CDB_TARGET x ends with DEST_CDB_TARGET and DEST_CDB_TYPE taken from the
   * target that g1 resolves to.
   */
  private Map<String, Object> mandatoryValidationsCreate(String input) throws Exception{
    JSONObject payloadJson = new JSONObject(input);
    Map<String, Object> properties = DbRestfulOperationUtil.toMap(payloadJson);
    
    // This check runs after parsing, so a malformed body fails with the JSON error first.
    boolean isSWLIBSetup = ConfigUtil.isSwlibSetup();
    if (!isSWLIBSetup) {
      throw new Exception ("Software library not setup");
    }
    String srcPdb = (String)properties.get("SRC_PDB_TARGET");
    String srcPdbTargetGuid = (String)properties.get("SRC_PDB_TARGET_GUID");
    if (srcPdbTargetGuid != null) {
      Target srcPdbTarget = DbRestfulOperationUtil.getTargetFromGuid(srcPdbTargetGuid, EMExecutionContext.getExecutionContext().getConnection());
      if (srcPdbTarget == null) {
        throw new Exception("Source PDB target GUID is invalid");
      }
      srcPdb = srcPdbTarget.getName();
      properties.put("SRC_PDB_TARGET", srcPdb);
    }
    String srcCdbCreds = (String) properties.get("SRC_CDB_CREDS");
    // The preferred SYSDBA credential is looked up by the source PDB name with type
    // oracle_database, and only its username is stored in the map.
    if(srcCdbCreds == null) {
      EMCredential prefCred =
        CredsUtil.getPrefCredsSet("DBCredsSYSDBA",
                                  srcPdb, "oracle_database");
      srcCdbCreds = prefCred.getTargetUsername();
      properties.put("SRC_CDB_CREDS", srcCdbCreds);
    }
    String destCDBGuid = (String)properties.get("DEST_CDB_TARGET_GUID");
    String destCDB = (String)properties.get("DEST_CDB_TARGET");
    String destCDBType = (String)properties.get("DEST_CDB_TYPE");
    String destCdbTargetGuid = (String)properties.get("DEST_CDB_TARGET_GUID");
    // destCDBGuid and destCdbTargetGuid read the same key, so the put below writes back the value
    // that is already there.
    if (destCdbTargetGuid != null) {
      Target destCdbTarget = DbRestfulOperationUtil.getTargetFromGuid(destCdbTargetGuid, EMExecutionContext.getExecutionContext().getConnection());
      if (destCdbTarget == null) {
        throw new Exception ("Destination CDB target GUID is invalid");
      }
      destCDB = destCdbTarget.getName();
      destCDBType = destCdbTarget.getType();
      properties.put("DEST_CDB_TARGET_GUID", destCDBGuid);
      properties.put("DEST_CDB_TARGET", destCDB);
      properties.put("DEST_CDB_TYPE", destCDBType);
    }
    // Placed after GUID resolution, so either a valid GUID or an explicit name plus type satisfies
    // these checks.
    if (destCDB == null || destCDB.isEmpty()) {
      throw new Exception("Destination CDB is mandatory");
    }
    if (destCDBType == null || destCDBType.isEmpty()) {
      throw new Exception("Destination CDB type is mandatory");
    }
    String destHost = (String)properties.get("DEST_HOST");
    // When DEST_HOST is absent or empty, the host of the destination database, found by name and
    // type, is used instead.
    if (ConfigUtil.isNullOrEmpty(destHost)) {
      Database destDB = TargetUtils.getDatabase(destCDB, destCDBType);
      destHost = destDB.getDbHost().getName();
    }
    // Covers a lookup that yields an empty host name.
    if (ConfigUtil.isNullOrEmpty(destHost)) {
      throw new Exception("Unable to fetch destination host details");
    }
    properties.put("DEST_HOST", destHost);
    return properties;
  }
  
  /**
   * Requires either PDB_TARGET_GUID or TARGET_NAME, and a valid GUID overwrites TARGET_NAME with
   * the name of the resolved target. HOST_NAME, when absent, is taken from the host of that target
   * looked up with type oracle_pdb.
   */
  private Map<String, Object> mandatoryValidationsForDelete(String input) throws Exception {
    JSONObject payloadJson = new JSONObject(input);
    Map<String, Object> properties = DbRestfulOperationUtil.toMap(payloadJson);
    String pdbTargetGuid = (String)properties.get(PDB_TARGET_GUID);
    if (pdbTargetGuid != null) {
        Target pdbTarget = DbRestfulOperationUtil.getTargetFromGuid(pdbTargetGuid, EMExecutionContext.getExecutionContext().getConnection());
        if (pdbTarget == null) {
          throw new Exception ("PDB target GUID is invalid");
        }
        properties.put(PDB_TARGET_GUID, pdbTargetGuid);
        properties.put(TARGET_NAME, pdbTarget.getName());
      } else {
        String targetName = (String)properties.get(TARGET_NAME);
        if (targetName == null) {
          throw new Exception ("Target Name is mandatory");
        }
        properties.put(TARGET_NAME, targetName);
      }
    
      String hostName = (String)properties.get(HOST_NAME);
      // A given host name is stored back unchanged, so only a missing one triggers the database
      // lookup.
      if (hostName != null) {
        properties.put(HOST_NAME, hostName);
      } else {
        Database destDB = TargetUtils.getDatabase((String)properties.get(TARGET_NAME), "oracle_pdb");
        String host = destDB.getDbHost().getName();
        properties.put(HOST_NAME, host);
      }
    return properties;
  }
}
