/*
 * Exposes REST endpoints under a versioned discovery path that submit a PDB sync job, add a PDB to
 * a container database, add an autonomous cloud database target, and add a single-instance or
 * cluster database target. Each endpoint reads its input from query parameters or from a JSON body
 * read with optString, which yields an empty string for a missing key. It validates that input in
 * a fixed order and returns a 400 or 500 response at the first failure. The repository connection
 * m_repConn, set in initializeManager, is shared by job submission, the emd_url lookups in
 * getEmdURL and the target-addition calls. Every endpoint that calls setContext pairs it with
 * removeContext in a finally block.
 */
package oracle.sysman.db.restfulapi.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.db.conf.targetopscore.MultiAgentTargetOps;
import oracle.sysman.db.conf.targetopscore.TargetOps;
import oracle.sysman.db.conf.targetopscore.TargetOpsConstants;
import oracle.sysman.db.conf.targetopscore.TargetOpsFactory;
import oracle.sysman.db.conf.targetopscore.TargetOpsParameters;
import oracle.sysman.db.conf.targetopscore.TargetOpsUtil;
import oracle.sysman.db.conf.targetopscore.TargetValidationException;
import oracle.sysman.db.conf.targetopscore.ValidationError;
import oracle.sysman.db.conf.targetopscore.autonomous.AddCloudTargetManager;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.target.TargetBrokenException;
import oracle.sysman.emSDK.core.target.TimedOutException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.db.pdb.PdbDiscoveryUtil;

import org.codehaus.jettison.json.JSONObject;

/**
 * REST endpoints for PDB sync-up and for adding database and cloud database targets.
 */
@Path("/emws/oracle.sysman.db/{version}/discovery")
public class DiscoveryApi extends DbAbstractRestAPI {

  /**
   * Shared by every request handled through this class; messages from all endpoints and helpers go
   * through it.
   */
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(DiscoveryApi.class);
  /**
   * Stays null until initializeManager runs, so every endpoint that submits a job, looks up an
   * emd_url or adds a target depends on that call having succeeded first.
   */
  private Connection m_repConn = null;
  /**
   * Job type, base name and description for the job syncPdbs submits; the name gets a timestamp
   * suffix per submission.
   */
  private String m_jobType = "DiscoverPDBEntities";
  private String m_jobName = "DiscoverPDBEntities";
  private String m_jobDesc = "DiscoverPDBEntities job to sync up CDB target with updated PDB information";

  /**
   * Names of the job variables that carry the CDB target name and type into the submitted job.
   */
  private String PARAM_TARGET_NAME = "dbTargetName";
  private String PARAM_TARGET_TYPE = "dbTargetType";

  /**
   * Status values written into the JSON bodies that returnJson builds for add_cloud_db_target.
   */
  private static final String SUCCESS = "Success";
  private static final String FAILURE = "Failure";

  /**
   * Target type strings compared against request input; addPdb maps every CDB type other than DB
   * to RAC, and addTarget accepts only these two.
   */
  private static final String RAC = "rac_database";
  private static final String DB = "oracle_database";
  private static final String CLUSTER = "cluster";

  public DiscoveryApi() {
    super();
  }

  /**
   * Fetches the connection from the current execution context; a SQLException is logged and
   * rethrown, so the connection field is left null.
   */
  @Override
  public void initializeManager() throws Exception {
    try {
      m_repConn = EMExecutionContext.getExecutionContext().getConnection();
    } catch (SQLException e) {
      s_log.error("Error while initializing connection to repos: " + e.getMessage(), e);
      throw e;
    }
  }

  /**
   * Submits one job against the named CDB target and returns its id; the job is asynchronous, so a
   * 200 means only that submission and commit succeeded.
   */
  @GET
  @Path("/sync_pdbs")
  public Response syncPdbs(@PathParam(value = "version") String p_version, @QueryParam(value = "cdbTargetName") String targetName, @QueryParam(value = "cdbTargetType") String targetType) {
    Response res = null;
    // Both query parameters are required; a missing one yields 400 before any context is set up.
    if (targetName == null || targetType == null) {
      res = Response.status(Status.BAD_REQUEST).entity("Query paramaters cdbTargetName and cdbTargetType mandatory.").build();
      return res;
    }
    try {
      // Set before the job is built so that job creation and submission run in the request's
      // context; the finally block below undoes it on every path.
      setContext();

      // Create the job
      Job job = Job.createForNew(m_jobName + "_" + System.currentTimeMillis() ,m_jobType, m_jobDesc);
      // The CDB is both the job's target and, through the two variables, its input parameters.
      Target tgt = new JobTarget(targetName, targetType);
      job.addTarget(tgt);
      job.addVariable(new JobVariable(this.PARAM_TARGET_NAME, targetName));
      job.addVariable(new JobVariable(this.PARAM_TARGET_TYPE, targetType));

      // Submission goes through the shared repository connection, and the commit that follows
      // persists it; if submission throws, the commit is skipped and the catch returns 500 with
      // the exception message.
      JobManager.instance().submitJob(this.m_repConn, job);
      this.m_repConn.commit();
      String id = job.getJobId();
      res = Response.status(200).entity("Successfully submited job with id:" + id ).build();
    }
    catch (Exception e) {
      s_log.error("Exception : " + e);
      res = Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }
    finally {
      removeContext();
    }
    return res;
  }

  /**
   * Adds one PDB under an existing CDB from a JSON body; pdb_target_name and cdb_target_type are
   * optional, and the work is delegated to addPdbEMAAS, whose returned message is appended to the
   * success text.
   */
  @POST
  @Path("/add_pdb")
  @Consumes("application/json")
  public Response addPdb(@PathParam (value = "version") String version, String inputjson) {
    Response response = null;
    try {
       JSONObject json = new JSONObject(inputjson);
       String i_cdbTargetName = json.optString("cdb_target_name");
       String i_cdbTargetType = json.optString("cdb_target_type");
       String i_pdbName = json.optString("pdb_name");
       String i_pdbGuid = json.optString("pdb_guid");
       String i_pdbTargetName = json.optString("pdb_target_name");
       String i_pdbEMUser = json.optString("pdb_em_user");

       // The four fields checked here must be present and non-empty; the 400 body echoes all four
       // so the caller can see which one was blank.
       if (empty(i_cdbTargetName) || empty(i_pdbName) || empty(i_pdbGuid) || empty(i_pdbEMUser)) {
         String error = "Missing required parameter. Input passed cdb_target_name="+ i_cdbTargetName+", pdb_name ="+i_pdbName+", pdb_guid ="+i_pdbGuid+", pdb_em_user ="+i_pdbEMUser;
         s_log.error(error);
         response = Response.status(Status.BAD_REQUEST).entity(error).build();
         return response;
       }

       // Any type other than oracle_database, including a missing one (optString gives ""), is
       // treated as rac_database; for example cdb_target_type "" becomes rac_database.
       if (!DB.equals(i_cdbTargetType) ) {
          i_cdbTargetType = this.RAC;
       }

       PdbDiscoveryUtil pdbDiscoveryUtil = new PdbDiscoveryUtil();
       String msg = pdbDiscoveryUtil.addPdbEMAAS(i_cdbTargetName, i_cdbTargetType, i_pdbName, i_pdbTargetName, i_pdbGuid, i_pdbEMUser);
       response = Response.ok("Add PDB Successful "+msg).build();
     }
     catch(Exception e) {
       s_log.error("Error occured during add_pdb with error :"+e.getMessage());
       response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
     }
     return response;
  }

  /**
   * Builds the response body by plain string concatenation with four fields, e.g. returnJson("t1",
   * "oracle_cloud_atp", "Failure", "msg") gives
   * {"targetName":"t1","targetType":"oracle_cloud_atp","status":"Failure","message":"msg"}; values
   * are inserted as given.
   */
  private static String returnJson(String targetName, String targetType, String status, String message) {
    StringBuilder ret = new StringBuilder();
    ret.append("{");
    ret.append("\"targetName\":\""+targetName+"\",");
    ret.append("\"targetType\":\""+targetType+"\",");
    ret.append("\"status\":\""+status+"\",");
    ret.append("\"message\":\""+message+"\"}");
    return ret.toString();
  }

  /**
   * Adds or updates an autonomous cloud database target from a JSON body; every outcome, success
   * or failure, is reported through returnJson with the HTTP status set per case.
   */
  @POST
  @Path("/add_cloud_db_target")
  @Consumes("application/json")
  @Produces("application/json")
  public Response addCloudDB(@PathParam(value = "version") String version, String inputjson) {
    Response response = null;
    // Declared outside the try so the catch blocks can put the target name and type into their
    // error bodies; they stay "" if the body fails to parse.
    boolean update = false;
    String i_targetName = "";
    String i_targetType = "";

    try {
      JSONObject json = new JSONObject(inputjson);

      i_targetName = json.optString("target_name");
      i_targetType = json.optString("target_type");
      String i_host = json.optString("agent_host");
      String i_sb_host = json.optString("standby_agent_host");
      String i_credentials = json.optString("credentials");
      String i_zipFileLocation = json.optString("zip_file_location");
      String i_serviceName = json.optString("service_name");
      String i_protocol = json.optString("protocol");
      String i_updateFlag = json.optString("update");
      String i_httpProxyHost = json.optString("http_proxy_host");
      String i_httpProxyPort = json.optString("http_proxy_port");
      String i_walletPassword = json.optString("wallet_password");
      String i_isDedicated = json.optString("is_dedicated");

      // Only the string "true", in any case, makes the target dedicated; a missing or other value
      // means shared.
      boolean isDedicated = "true".equalsIgnoreCase(i_isDedicated ) ? true : false;

      // First check: name, type, agent host and zip location are all required.
      if (empty(i_targetName) || empty(i_targetType) ||  empty(i_host) ||  empty(i_zipFileLocation)) {
        String error = "Missing required parameter. Input passed target_name="+ i_targetName +", target_type="+i_targetType+", agent_host="+i_host+", zip_file_location="+i_zipFileLocation;
         s_log.error(error);
         String retJson = returnJson(i_targetName, i_targetType, FAILURE, error);
         response = Response.status(Status.BAD_REQUEST).entity(retJson).build();
         return response;
      }

      // A supplied protocol must be TCP or TCPS (case-insensitive), and TCPS is then refused here;
      // an absent protocol defaults to "TCP". Shared targets are switched to TCPS further down, so
      // only dedicated targets end up with TCP.
      if (!empty(i_protocol)) {
        if (!("tcp".equalsIgnoreCase(i_protocol) || "tcps".equalsIgnoreCase(i_protocol)) ) {
          String error = "Invalid value for protocol. It can only be either TCP or TCPS.";
          s_log.error(error);
          String retJson = returnJson(i_targetName, i_targetType, FAILURE, error);
          response = Response.status(Status.BAD_REQUEST).entity(retJson).build();
          return response;
        }

        if ("tcps".equalsIgnoreCase(i_protocol)) {
          String error = "TCPS protocol is not supported is the current version.";
          s_log.error(error);
          String retJson = returnJson(i_targetName, i_targetType, FAILURE, error);
          response = Response.status(Status.BAD_REQUEST).entity(retJson).build();
          return response;
        }
      } else {
        i_protocol = "TCP";
      }

      // Only the two autonomous types are accepted, compared case-sensitively.
      if (!(i_targetType.equals("oracle_cloud_atp")
          || i_targetType.equals("oracle_cloud_adw"))) {
        String error = "Unsupported target type: " + i_targetType + ". Supported target types: "
          + "oracle_cloud_atp" + " and "
          + "oracle_cloud_adw";
        s_log.error(error);
        String retJson = returnJson(i_targetName, i_targetType, FAILURE, error);
        response = Response.status(Status.BAD_REQUEST).entity(retJson).build();
        return response;
      }

      // The wallet password is required for both dedicated and shared targets.
      if (empty(i_walletPassword)) {
        String error = "Wallet password cannot be empty. Please provide valid wallet password for parameter \"Wallet Password\"";
        s_log.error(error);
        String retJson = returnJson(i_targetName, i_targetType, FAILURE, error);
        response = Response.status(Status.BAD_REQUEST).entity(retJson).build();
        return response;
      }

      // Shared targets need a service name; e.g. a body without is_dedicated and without
      // service_name is rejected here with 400.
      if (!isDedicated) {
        if(empty(i_serviceName)) {
          String error = "service_name is a mandatory property to be passed in the json payload for shared ADW and ATP services";
          s_log.error(error);
          String retJson = returnJson(i_targetName, i_targetType, FAILURE, error);
          response = Response.status(Status.BAD_REQUEST).entity(retJson).build();
          return response;
        }
        // shared services always use TCPS, whatever protocol was passed
        i_protocol = "TCPS";
      }

      // Reported in the success message; switched to "updated" once the zip has been processed, if
      // the update flag was set.
      String action = "added";

      // The update flag only lifts the "already exists" check below; it does not change which
      // calls are made to add the target.
      if (i_updateFlag != null && "true".equalsIgnoreCase(i_updateFlag)) {
        update = true;
      }

      // All checks above return without touching the repository; from here on the repository
      // connection and request context are in use, and removeContext still runs through the
      // finally block on every return.
      setContext();
      EMSecurityContext.getSecurityContext();

      // A non-empty emd_url for this name and type means a row with that name and type is already
      // in MGMT_TARGETS; that is a 400 unless update is true.
      String tgtEmdUrl = getEmdURL(i_targetName, i_targetType, this.m_repConn);

      if (tgtEmdUrl != null && !"".equals(tgtEmdUrl) && !update ) {
        String error = "Target with name "+i_targetName+" of type "+ i_targetType +" already exists. Please pass 'update':'true' in request json if the existing target needs to be updated.";
        s_log.error(error);
        String retJson = returnJson(i_targetName, i_targetType, FAILURE, error);
        response = Response.status(Status.BAD_REQUEST).entity(retJson).build();
        return response;
      }


     // Credentials are checked only for shape (two or three pairs, role absent or Normal); returns
     // null when acceptable.
     String credValidationError = isCloudDBCredValid(i_credentials);
     if (credValidationError != null ) {

        s_log.error(credValidationError);
        String retJson = returnJson(i_targetName, i_targetType, FAILURE, credValidationError);
        response = Response.status(Status.BAD_REQUEST).entity(retJson).build();
        return response;
      }

      // The agent host must itself be a known host target; unlike the input checks above, a miss
      // here is answered with 500.
      String emdUrl = getEmdURL(i_host, "host", this.m_repConn);
      s_log.info("emdurl = "+emdUrl);
      if (null == emdUrl || "".equals(emdUrl)) {
        String error = "Host " + i_host +" is not a managed target in Enterprise Manager";
        s_log.error(error);
        String retJson = returnJson(i_targetName, i_targetType, FAILURE, error);
        response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(retJson).build();
        return response;
      }

      // The standby host is optional; when given it must resolve like the primary host, otherwise
      // sbEmdUrl stays null and is passed as such.
      String sbEmdUrl = null;
      if (i_sb_host != null && !"".equals(i_sb_host)) {
        sbEmdUrl = getEmdURL(i_sb_host, "host", this.m_repConn);
        s_log.info("sbEmdUrl = "+sbEmdUrl);
        if (null == sbEmdUrl || "".equals(sbEmdUrl)) {
          String error = "Host " + i_sb_host +" is not a managed target in Enterprise Manage. Standby agent host is a optional parameter. Provide valid value or do not pass standby_agent_host parameter in the payload.";
          s_log.error(error);
          String retJson = returnJson(i_targetName, i_targetType, FAILURE, error);
          response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(retJson).build();
          return response;
        }
      }

      // Cloud mode appends Role=Normal when the credentials have exactly two pairs, so a
      // "UserName:u1;password:p1" input becomes three pairs.
      List<NVPair> credsList = parseParam(i_credentials, true);
      AddCloudTargetManager acManager = new AddCloudTargetManager(i_targetName, i_targetType, i_zipFileLocation, emdUrl, i_serviceName, "", "", "", i_walletPassword, i_protocol, i_host, credsList, null, isDedicated);
      try {
        // Zip processing has its own catch so its failure is reported as a zip error with 500,
        // separate from the exception mapping at the end of the method.
        acManager.processZipAndInitialize();
      } catch (Exception e) {
        String error = "Error occured while processing the zip file. Error is " + e.getMessage();
        s_log.error(error);
        String retJson = returnJson(i_targetName, i_targetType, FAILURE, error);
        response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(retJson).build();
        return response;
      }

      if (update) {
        action = "updated";
      }
      // Proxy host/port and standby URL are applied after the zip is processed and before
      // doTargetAddition; empty proxy strings are passed as they are.
      acManager.setHttpProxyHost(i_httpProxyHost);
      acManager.setHttpProxyPort(i_httpProxyPort);
      acManager.setStandbyAgentUrl(sbEmdUrl);
      // The success message uses the name of the entity returned here.
      ManageableEntity returnedTarget = acManager.doTargetAddition();


      String retJson = returnJson(i_targetName, i_targetType, SUCCESS, "Successfully " + action + " target :" + returnedTarget.getName());
      response = Response.status(200).entity(retJson).build();

    } catch (TargetValidationException e) {
      String retJson = "";
      // Error code 0 means the detail is in the nested ValidationError, so its code selects the
      // message; any other code is read from the exception itself. Both branches answer with 500.
      if (e.getErrorCode() == 0) {
        ValidationError error = e.getValidationError();
        switch (error.getErrorCode()) {
          case -1: {
            s_log.error("AddTarget REST failed - Missing Properties");
            String msg = "Incomplete target properties";
            retJson = returnJson(i_targetName, i_targetType, FAILURE, msg);
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(retJson).build();
            break;
          }
          case -2: {
            s_log.error("AddTarget REST failed - Error unknown");
            String msg = "Incomplete target properties";
            retJson = returnJson(i_targetName, i_targetType, FAILURE, msg);
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(retJson).build();
            break;
          }
          case -18: {
            s_log.error("AddTarget REST failed - User has insufficient monitoring credentials");
            String msg = "User has insufficient monitoring privileges";
            retJson = returnJson(i_targetName, i_targetType, FAILURE, msg);
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(retJson).build();
            break;
          }
        }
      } else {
        switch (e.getErrorCode()) {
          case -1: {
            s_log.error("AddTarget REST failed - Missing Properties", e);
            String msg = "Required properties are missing";
            retJson = returnJson(i_targetName, i_targetType, FAILURE, msg);
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(retJson).build();
            break;
          }
          case -4: {
            s_log.error("AddTarget REST failed - Agent URL null", e);
            // Error parameters 0 and 1 are inserted into the message as the missing instance
            // target's name and type.
            String msg = "Error: Instance target " + (String) e.getErrorParams().get(0) + ":" + (String) e.getErrorParams().get(1) + " does not exist";
            retJson = returnJson(i_targetName, i_targetType, FAILURE, msg);
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(retJson).build();
            break;
          }
          case -16: {
            String msg = "No monitoring credential set found";
            retJson = returnJson(i_targetName, i_targetType, FAILURE, msg);
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(retJson).build();
            break;
          }
        }
      }
    } catch (OperationException e) {
      // Also reached when a wait failure is rethrown as OperationException, though only addTarget
      // waits.
      String msg = "Cannot save the target to the agent";
      String retJson = returnJson(i_targetName, i_targetType, FAILURE, msg);
      response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(retJson).build();
    } catch (CommException e) {
      String msg = "Agent unreachable";
      String retJson = returnJson(i_targetName, i_targetType, FAILURE, msg);
      response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(retJson).build();
    } catch (InsufficientPrivilegesException e) {
      String msg = "CREATE_TARGET privilege is required to create this target";
      String retJson = returnJson(i_targetName, i_targetType, FAILURE, msg);
      response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(retJson).build();
    } catch (EntityException e) {
      String errMsg = null;
      // Code 20500 gets a fixed "already exists" message; any other entity error passes its own
      // message through.
      if (e.getErrorCode() == 20500) {
        String msg = "Target already exists in repository";
        String retJson = returnJson(i_targetName, i_targetType, FAILURE, msg);
        response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(retJson).build();
      } else {
        errMsg = e.getMessage();
        String retJson = returnJson(i_targetName, i_targetType, FAILURE, errMsg);
        response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(retJson).build();
      }
    } catch (Exception ex) {
      // Anything not matched above, including JSON parse errors from a malformed body, ends here
      // as 500 with the exception message.
      s_log.error("AddTarget REST failed", ex);
      String msg = "Add Target REST failed " + ex.getMessage();
      String retJson = returnJson(i_targetName, i_targetType, FAILURE, msg);
      response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(retJson).build();
    } finally {
      removeContext();
    }
    return response;
  }

  /**
   * Adds a single-instance or cluster database target; returns plain-text bodies, not returnJson,
   * and waits for the new target to be promoted before reporting success.
   */
  @POST
  @Path("/add_target")
  @Consumes("application/json")
  public Response addTarget(@PathParam (value = "version") String version, String inputjson) {
    Response response = null;
    try {
       JSONObject json = new JSONObject(inputjson);
       String i_targetName = json.optString("target_name");
       String i_targetType = json.optString("target_type");
       String i_host = json.optString("host");
       String i_credentials = json.optString("credentials");
       String i_instances = json.optString("instances");
       String i_properties = json.optString("properties");
       String i_groups = json.optString("groups");
       String i_monitorMode = json.optString("monitor_mode");

       // Name, type and host are required for every type; type-specific fields are checked next.
       if (empty(i_targetName) || empty(i_targetType) ||  empty(i_host)) {
         String error = "Missing required parameter. Input passed target_name="+ i_targetName +", target_type="+i_targetType+", host="+i_host;
         s_log.error(error);
         response = Response.status(Status.BAD_REQUEST).entity(error).build();
         return response;
       }

       // oracle_database needs credentials and properties; rac_database also needs monitor_mode
       // and instances; any other type is rejected with 400.
       if (i_targetType.equals(this.DB)) {
         if (empty(i_credentials) || empty(i_properties)  ) {
           String error = "Missing required parameter for target type oracle_database. Input passed: credentials=" + (empty(i_credentials) ? i_credentials : "*****") + ", properties=" + i_properties;
           s_log.error(error);
           response = Response.status(Status.BAD_REQUEST).entity(error).build();
           return response;
         }
       }
       else if (i_targetType.equals(this.RAC)) {
        if (empty(i_credentials) || empty(i_properties) || empty(i_monitorMode) || empty(i_instances) ) {
          String error = "Missing required parameter for target type oracle_database. Input passed: credentials=" + (empty(i_credentials) ? i_credentials : "*****") + ", properties=" + i_properties + ", monitor_mode="+ i_monitorMode + ", instances=" + i_instances;
          s_log.error(error);
          response = Response.status(Status.BAD_REQUEST).entity(error).build();
          return response;
        }
      }
      else {
         String error = "Unsupported target type:"+i_targetType;
         s_log.error(error);
         response = Response.status(Status.BAD_REQUEST).entity(error).build();
         return response;
      }

      // Role must be Normal or SYSDBA, and Normal requires user dbsnmp; returns null when
      // acceptable.
      String credValidationError = isDBCredValid(i_credentials);
      if (credValidationError != null ) {

          s_log.error(credValidationError);
          response = Response.status(Status.BAD_REQUEST).entity(credValidationError).build();
          return response;
      }

       // Each field is a "name:value;name:value" string; an absent field ("") becomes an empty
       // list, so groups and, for single instances, instances may be left out.
       List<NVPair> propsList = parseParam(i_properties);

       List<NVPair> instancesList = parseParam(i_instances);


       List<NVPair> credsList = parseParam(i_credentials);

       List<NVPair> groupList = parseParam(i_groups);

       // Context is set only after every input check has passed, so the early returns above do no
       // repository work.
       setContext();
       EMSecurityContext.getSecurityContext();

       // Works out to 1200 × 1000 = 1,200,000; passed into the parameters and read back for
       // waitForPromote.
       int timeout = new Integer(1200).intValue() * 1000;
       // Defaults to 0, which selects the single-agent path below when monitor_mode is absent.
       int mm = new Integer(0);

       // Only a one-character value is parsed, e.g. "1" gives 1 while "12" leaves 0; a non-digit
       // such as "x" throws NumberFormatException, which the final catch maps to 500.
       if (i_monitorMode != null && i_monitorMode.length() == 1) {
         mm = new Integer(i_monitorMode);
       }


       // The host must be a known host target; a missing or failed lookup both give null and a 500
       // here.
       String emdUrl = getEmdURL(i_host, "host", this.m_repConn);
       s_log.info("emdurl = "+emdUrl);
       if (null == emdUrl || "".equals(emdUrl)) {
         String error = "Host " + i_host +" is not a managed target in Enterprise Manager";
         s_log.error(error);
         response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(error).build();
         return response;
       }

       // Bundles the inputs into the parameter object; the target name is passed twice, and the
       // type, instances, monitor mode and timeout used below are read back from it.
       TargetOpsParameters params = TargetOpsUtil.constructTargetOpsInstance(i_targetName, i_targetType, i_host, i_targetName,
                                                                             emdUrl, null, mm, timeout, false,
                                                                             propsList, groupList, credsList, instancesList);

       params.getName();
       String type = params.getType();
       List<NVPair> instances = params.getInstances();
       int monitorMode = params.getMonitor_mode();

       // Selects the enum constant whose name equals, ignoring case, the type plus "_EMCLI"; for
       // example oracle_database would match a constant named ORACLE_DATABASE_EMCLI, and no match
       // leaves null.
       TargetOpsConstants.TargetType targetType = null;
       for (TargetOpsConstants.TargetType tType : TargetOpsConstants.TargetType.values()) {
        if (String.valueOf(tType).equalsIgnoreCase((type+"_EMCLI"))) {
          targetType = tType;
        }
      }
       s_log.info("TargetType selected = "+(targetType == null ? "null" : targetType.toString()));
       // Queried from the repository for the type; a value of 1, like an unmatched type, leads to
       // the 500 below.
       int typeRelationShip = TargetOpsUtil.getTypeRelationship(this.m_repConn, type);

       if ((targetType == null) || (typeRelationShip == 1)) {
         String error = "Target type not applicable for this operation";
         s_log.error("Invalid type relationship " + typeRelationShip + " for target type " + targetType);
         response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(error).build();
         return response;
       }

       ManageableEntity me = null;

       // A positive monitor mode with an instances list takes the multi-agent path, which first
       // checks in the repository that the type supports it; otherwise the single-agent operation
       // for the type is used.
       if (monitorMode > 0 && instances != null) {
         if (!TargetOpsUtil.checkMultiAgentTarget(this.m_repConn, type)) {
           response = Response.status(Status.BAD_REQUEST).entity("Invalid multi-agent target type").build();
           return response;
         }
         MultiAgentTargetOps targetOps = TargetOpsFactory.getMultiAgentInstance(targetType);
         ManageableEntity[] result = targetOps.addTarget(this.m_repConn, params);
         if (result.length > 0) {
           me = result[1];
         }
       } else {
         // Returns one entity, which is then waited on.
         TargetOps targetOps = TargetOpsFactory.getSingleAgentInstance(targetType);
         me = targetOps.addTarget(this.m_repConn, params);
       }

       if (me == null) {
         return response;
       }

       // Blocks until the entity is promoted or the timeout passes; a timeout, broken target or
       // invalid entity comes back as OperationException and is answered with "Cannot save the
       // target to the agent".
       waitForPromote(this.m_repConn, me, params.getTimeout());
       response = Response.ok("Successfully added target " + i_targetName).build();
   } catch (TargetValidationException e) {
      // Same split as in addCloudDB: code 0 reads the nested ValidationError, other codes the
      // exception's own; this endpoint maps more cluster and instance checks.
      if (e.getErrorCode() == 0) {
        ValidationError error = e.getValidationError();
        switch (error.getErrorCode()) {
          case -1: {
            s_log.error("AddTarget REST failed - Missing Properties");
            String msg = "Incomplete target properties";
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
            break;
          }
          case -2: {
            s_log.error("AddTarget REST failed - Error unknown");
            String msg = "Incomplete target properties";
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
            break;
          }
          case -18: {
            s_log.error("AddTargetVerb failed - User has insufficient monitoring credentials");
            String msg = "User has insufficient monitoring privileges";
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
            break;
          }
          case -5: {
            s_log.error("AddTarget REST failed - ClusterName cant be null");
            String msg = "ClusterName cant be null";
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
            break;
          }
          case -8: {
            s_log.error("AddTarget REST failed - Multi Cluster Check Error");
            String msg = "Instance database targets from different clusters";
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
            break;
          }
          case -7: {
            s_log.error("AddTarget REST failed - TimeZone Check Error");
            String msg = "Instance database targets have different time zone region";
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
            break;
          }
          case -6: {
            s_log.error("AddTarget REST failed - OracleHome Check Error");
            String msg = "ClusterName cant be null";
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
            break;
          }
          case -10: {
            s_log.error("AddTargetVerb failed - Invalid Host Cluster Association Check Error");
            String msg = "Input Host should match a host target of any specified input Instance targets, which is already added.";
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
            break;
          }
          case -11: {
            s_log.error("AddTargetVerb failed - Host Clust Association Failed");
            String msg = "Host target is not part of any cluster for Input Instance database targets";
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
            break;
          }
          case -9: {
            s_log.error("AddTargetVerb failed - Cluster Mismatch Check Error");
            String msg = "Host for Input Instance database target does not belong to the specified input cluster name";
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
            break;
          }
          case -19: {
            s_log.error("AddTargetVerb failed - Id attributes match for given targets");
            String msg = "Target already exists in repository based on properties";
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
            break;
          }
        }
      } else {
        // Codes -4 and -15 both name the instance target from error parameters 0 and 1.
        switch (e.getErrorCode()) {
          case -1: {
            s_log.error("AddTargetVerb failed - Missing Properties", e);
            String msg = "Required properties are missing";
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
            break;
          }
          case -4: {
            s_log.error("AddTargetVerb failed - Agent URL null", e);
            String msg = "Error: Instance target " + (String) e.getErrorParams().get(0) + ":" + (String) e.getErrorParams().get(1) + " does not exist";
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
            break;
          }
          case -15: {
            s_log.error("AddTargetVerb failed - Target doesn't exist", e);
            String msg = "Error: Instance target " + (String) e.getErrorParams().get(0) + ":" + (String) e.getErrorParams().get(1) + " does not exist";
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
            break;
          }
          case -5: {
            s_log.error("AddTargetVerb failed - ClusterName null", e);
            String msg = "Cluster Name input property not specified";
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
            break;
          }
          case -16: {
            String msg = "No monitoring credential set found";
            response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
            break;
          }
        }
     }
   } catch (OperationException e) {
     String msg = "Cannot save the target to the agent";
     response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
    } catch (CommException e) {
      String msg = "Agent unreachable";
      response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
    } catch (InsufficientPrivilegesException e) {
      String msg = "CREATE_TARGET privilege is required to create this target";
      response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
    } catch (EntityException e) {
      String errMsg = null;
      // 20621 and 20500 get fixed messages; other entity errors pass their own message through.
      if (e.getErrorCode() == 20621) {
        String msg = "Association already exists in repository";
        response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
      } else if (e.getErrorCode() == 20500) {
        String msg = "Target already exists in repository";
        response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
      } else {
        errMsg = e.getMessage();
        response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(errMsg).build();
      }
    } catch (Exception ex) {
      s_log.error("AddTarget REST failed", ex);
      String msg = "Add Target REST failed " + ex.getMessage();
      response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(msg).build();
    } finally {
      // Runs for every path, including returns made before setContext was reached.
      removeContext();
    }

    return response;
  }

  /*
   * Waits until the entity is promoted; wait failures are rethrown as OperationException.
   */
  private static void waitForPromote(Connection conn,      ManageableEntity entity,      long timeOut) throws OperationException, SQLException
  {
    try
    {
      // Three wait failures are all rethrown as OperationException with code 1 and the original
      // message, so callers handle one exception type; SQLException passes through unchanged.
      EntityManager.waitForPromote(conn, entity, timeOut);
    }
    catch (TimedOutException e)
    {
      throw new OperationException(1, e.getMessage());
    }
    catch (TargetBrokenException e)
    {
      throw new OperationException(1, e.getMessage());
    }
    catch (InvalidEntityException e)
    {
      throw new OperationException(1, e.getMessage());
    }
  }

  /*
   * Looks up the agent URL of the given target; null if not found or on error.
   */
  private static String getEmdURL(String targetName, String targetType, Connection conn) throws SQLException {
    // Reads one column for an exact name and type match using bind parameters.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";
    String emd_url = null;
    s_log.info("Executing query :"+sql);
    s_log.info("targetName "+targetName+"   and targetType "+targetType);
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);

      // Only the first row is read; no row leaves emd_url null.
      rs = stmt.executeQuery();

      if (rs.next())
        emd_url = rs.getString(1);
    }
    catch(Exception e) {
      // Every exception is logged and swallowed, so callers cannot tell a failed query from an
      // absent target; both give null.
      s_log.error("Error fetching emdurl "+e.getMessage());
      e.printStackTrace();
    }
    finally{
      // the request's repository connection is used again after the lookup: not closed here
      JDBCUtil.close(stmt, rs);
    }
    return emd_url;
  }

  /**
   * True for null or zero length only; a value of spaces counts as present.
   */
  private static boolean empty(String s) {
      if (s == null)
          return true;
      if (s.length() == 0)
          return true;
      return false;
  }

  /**
   * Returns an empty list for null or "" input; String.split drops trailing empty strings, so
   * "a;b;" gives [a, b], while "a;;b" keeps an empty middle item.
   */
  private static ArrayList<String> split(String input, String delim) {
    ArrayList<String> l = new ArrayList<String>();
    if (input != null && !"".equals(input)) {
      // delim is used as a regular expression; ";" and ":" have no special meaning there.
      String[] items = input.split(delim);
      for (String item : items) {
        l.add(item);
      }
    }
    return l;
  }

  /**
   * Non-cloud form: no default role is added.
   */
  private ArrayList<NVPair> parseParam(String input) {
    return parseParam(input, false);
  }

  /**
   * Splits on ";" and then each pair on its first ":", so "password:a:b" gives name password and
   * value "a:b"; a pair without a colon makes items.get(1) throw IndexOutOfBoundsException, which
   * the endpoints' final catch turns into 500.
   */
  private ArrayList<NVPair> parseParam(String input, boolean isCloudCred) {

    if (input != null && "".equals(input)) {

    }
    ArrayList<NVPair> nvpairs = new ArrayList<NVPair>();
    List<String> pairs = split(input, ";");
    for (String pair : pairs) {
      List<String> items = java.util.Arrays.asList(pair.split(":", 2));
      NVPair nv = new NVPair(items.get(0), items.get(1));
      nvpairs.add(nv);
    }

    // The Role=Normal default depends on the count of pairs, not their names; any two-pair cloud
    // input gets it.
    if (isCloudCred && pairs.size() == 2) {
      NVPair nv = new NVPair("Role", "Normal");
      nvpairs.add(nv);
    }

    return nvpairs;
  }

  /**
   * Returns an error message or null; only the pair count and the role are checked, with role
   * matching case-insensitive.
   */
  private String isCloudDBCredValid(String creds){
    String username = "";
    String role = "";
    String error = null;
    List<String> pairs = split(creds, ";");
    // Two pairs (user and password) or three (plus role) are accepted; e.g.
    // "UserName:u1;password:p1;Role:x;extra:y" has four and fails here.
    if (pairs.size() != 3 && pairs.size() != 2) {
      error = "Syntax Error: Invalid format for credentials property. \nExpected format is: " +
        "UserName:<username>;password:<password>.";
      return error;
    }
    for (String pair : pairs) {
      // Splits on every colon, unlike parseParam, and only items 0 and 1 are read; a password
      // holding a colon is not inspected here since only username and role names are matched.
      List<String> items = split(pair, ":");
      if ("username".equalsIgnoreCase(items.get(0))) {
        username = items.get(1);
      } else if ("role".equalsIgnoreCase(items.get(0))) {
        role = items.get(1);
      }
    }

    // An absent role or Normal passes; e.g. Role:SYSDBA returns the "Normal role is expected"
    // error.
    if ("".equals(role) || role.equalsIgnoreCase("normal")) {
      // role is optional for cloud db's, so we can ignore this.
    } else {
      error = "Syntax Error: DB user with \"Normal\" role is expected.";
      return error;
    }
    return error;
  }
  /**
   * Returns an error message or null; an absent role is neither Normal nor SYSDBA, so credentials
   * must name a role explicitly.
   */
  private String isDBCredValid(String creds){
    String username = "";
    String role = "";
    String error = null;
    List<String> pairs = split(creds, ";");
    for (String pair : pairs) {
      List<String> items = split(pair, ":");
      if ("username".equalsIgnoreCase(items.get(0))) {
        username = items.get(1);
      } else if ("role".equalsIgnoreCase(items.get(0))) {
        role = items.get(1);
      }
    }

    // Normal is only accepted with user dbsnmp (case-insensitive); e.g. UserName:u1 with
    // Role:Normal fails here, while UserName:u1 with Role:SYSDBA passes.
    if (role.equalsIgnoreCase("normal") && !username.equalsIgnoreCase("dbsnmp")) {
      error = "Syntax Error: UserName not valid for Role. If role is Normal, UserName must\n"+
        "be dbsnmp. Otherwise Role must be SYSDBA, and UserName may be any SYSDBA.";
      return error;
    } else if (role.equalsIgnoreCase("normal") || role.equalsIgnoreCase("sysdba")) {
    } else {
      // Reached for any role other than Normal or SYSDBA, including a missing one.
      error = "Syntax Error: Role must be either: Normal or SYSDBA";
      return error;
    }
    return error;
  }
}
