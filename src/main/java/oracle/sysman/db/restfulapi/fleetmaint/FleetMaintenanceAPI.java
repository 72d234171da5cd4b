/*
 * Exposes fleet maintenance operations over REST as JSON POST endpoints: update, rollback, deploy,
 * listener migration, emergency deploy, and the CDB/PDB operations. Each endpoint first checks its
 * mandatory fields, then calls setContext and fills a Properties bag with the keys that
 * FleetOperationHelper reads. It runs helper.performOperation with a PrintStream that captures the
 * helper's output in a byte buffer. It then copies that output into the response, looks up the job
 * id of the target's most recent maintenance window, and appends EMCLI and browser hints for
 * monitoring it. The repository connection in m_repConn is shared by the endpoints and the query
 * helpers below; initializeManager sets it, and findTargetGuid and findJobId set it again from the
 * execution context each time they run.
 */
package oracle.sysman.db.restfulapi.fleetmaint;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.fleetmaint.types.DeployOperationData;
import oracle.sysman.db.restfulapi.fleetmaint.types.EmergencyDeployOperationData;
import oracle.sysman.db.restfulapi.fleetmaint.types.PdbaasOperationData;
import oracle.sysman.db.restfulapi.fleetmaint.types.UpdateOperationData;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Every endpoint path below is relative to this base path; each operation adds its own
 * "/performOperation/..." suffix.
 */
@Path("/emws/db/fleetmaintenance")
public class FleetMaintenanceAPI extends DbAbstractRestAPI {
	private static final LoggerWrapper s_log =
		LoggerWrapper.getInstance(FleetMaintenanceAPI.class);
	/**
	 * Returns the target GUID as hex text (rawtohex) and its host name; getTargetGuidAndHostName
	 * binds the name first and the type second, and reads only the first row.
	 */
	private static final String GET_TGT_GUID_AND_HOST_NAME =
		" SELECT rawtohex(target_guid),host_name " +
		" FROM mgmt$target " +
		" WHERE target_name = ? " +
		" AND target_type = ?";
	private static final String GET_DST_HOME_LOCATION =
		"SELECT PROPERTY_VALUE FROM MGMT$TARGET_PROPERTIES  WHERE PROPERTY_NAME='INSTALL_LOCATION'  AND TARGET_GUID    =   (SELECT SUCCESSOR_OH_GUID   FROM DB_GI_OH_LINEAGE   WHERE CONNECT_BY_ISLEAF = 1     START WITH OH_GUID    =     (SELECT TARGET_GUID     FROM MGMT$TARGET     WHERE TARGET_TYPE = 'oracle_home'     AND TARGET_NAME   =       (SELECT ASSOC_TARGET_NAME       FROM MGMT$TARGET_ASSOCIATIONS       WHERE SOURCE_TARGET_TYPE= ?       AND SOURCE_TARGET_NAME  = ?       AND ASSOC_DEF_NAME      = 'installed_at'       )     )     CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID   ) ";
	/**
	 * Finds the install location of the OLD_ORACLE_HOME_GUID in the lifecycle history row with the
	 * latest ACTION_DATE for the target; both placeholders take the same target GUID.
	 */
	private static final String GET_DST_HOME_LOCATION_FOR_ROLLBACK =
		"SELECT PROPERTY_VALUE " + " FROM MGMT$TARGET_PROPERTIES" + " WHERE PROPERTY_NAME='INSTALL_LOCATION'" + " AND TARGET_GUID  = " +
		" (SELECT OLD_ORACLE_HOME_GUID " + " FROM DB_GI_TGT_LCM_HISTORY " + " WHERE TARGET_GUID = ? "+
        " AND  ACTION_DATE = (SELECT MAX(ACTION_DATE) " + " FROM DB_GI_TGT_LCM_HISTORY "+
		" WHERE TARGET_GUID = ?) "+
        " )";
	/**
	 * Returns the distinct ARU_ID property values of the oracle_home targets that the given target
	 * is installed_at; binds the target name first, then the type.
	 */
	private final String GET_ARU_ID_FOR_DB_RAC_CRS =
		"select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME='ARU_ID' " +
		"and TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN " +
		"(select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? " +
		"and ASSOC_DEF_NAME = 'installed_at')";
	/**
	 * Finds oracle_listener targets whose Port property equals the database's Port and that run on
	 * the database's host; both placeholders take the database GUID.
	 */
	private static final String GET_LSNR_NAME_FOR_DB_GUID =
		"SELECT target_name" + " FROM mgmt$target" + " WHERE target_guid IN" + "  (SELECT target_guid" + "  FROM mgmt$target_properties" +
		"  WHERE property_value =" + "    (SELECT property_Value" + "    FROM mgmt$target_properties " + "    WHERE target_guid = ?" +
		"    AND property_name = 'Port'" + "    )" + "  AND property_name = 'Port'" + "  AND target_type   = 'oracle_listener'" +
		"  )" + "  AND host_name =" + "   ( SELECT host_name FROM mgmt$target WHERE target_guid = ?" + "  ) ";
	/**
	 * Calls a repository PL/SQL function with the target GUID, the destination home and the host
	 * name, in that order; validateAllStandbyDBsArePatched binds them this way.
	 */
	private static final String GET_VALIDATE_STBY_PRIM_PATCH_LEVEL =
		"select em_gold_image.validate_stby_prim_patch_lvl(?,?,?) from dual";
	
	/**
	 * Used when the target itself is an oracle_home: reads the version of the oracle.rdbms
	 * component of that home.
	 */
	private final String GET_RDBMS_VERSION_FOR_ORACLE_HOME =
		"select version from MGMT$OH_COMPONENT where target_guid = "
				+ "(select target_guid from mgmt_targets where target_name = ? and target_type = ?) "
				+ "and COMPONENT_NAME = 'oracle.rdbms'";

	/**
	 * Used for any other target type: goes through the installed_at association to the home, then
	 * reads that home's oracle.rdbms component version.
	 */
	private final String GET_RDBMS_VERSION_FOR_TRAGET_HOME =
		"select version from MGMT$OH_COMPONENT where target_guid = "
				+ "(select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = "
				+ "(select target_guid from mgmt_targets where target_name = ? and target_type = ?) "
				+ "and ASSOC_TYPE = 'installed_at') and COMPONENT_NAME = 'oracle.rdbms'";
	/**
	 * The purpose names compared case-insensitively in performOperation and in
	 * validateMandatoryInputsForPdbUpgradeFlow.
	 */
	private static final String ATTACH_CDB = "ATTACH_CDB";
	private static final String UPGRADE_PDB = "UPGRADE_PDB";
	private static final String UPDATE_PDB = "UPDATE_PDB";
	private static final String DEPLOY_CDB = "DEPLOY_CDB";
	
	/**
	 * initializeManager sets this connection, and findTargetGuid and findJobId replace it with the
	 * execution context connection. It is passed to every FleetOperationHelper and to the static
	 * query helpers.
	 */
	private Connection m_repConn = null;
	private Object patchList;
	/**
	 * Host name lookup by target name and type; getRefTargetHostName uses it to map each RAC
	 * instance to its node.
	 */
	public static final String REF_TARGET_QUERY =
		"SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";
	
	/**
	 * Simple GET endpoint that reports the request as accepted.
	 * 
	 * @return service result with result data
	 */
	@GET
	@Path("/simpleget")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getData() {
		// Returns 202 Accepted with fixed text and does no other work.
		return Response.status(Response.Status.ACCEPTED).entity("Succesfully submitted").build();
	}
	
	
	/**
	 * If getting the connection fails, the error is only logged and m_repConn stays null until
	 * findTargetGuid or findJobId assigns it.
	 */
	@Override
	public void initializeManager() {
		try {
			m_repConn = EMExecutionContext.getExecutionContext().getConnection();
		} catch (SQLException e) {
			s_log.error("Error while initializing connection to repos: " + e.getMessage(), e);
		}
	}
	/**
	 * Treats whitespace-only text as empty, so "   " counts the same as null or "".
	 */
	private static final boolean isNullOrEmpty(String str) {
		if (str == null || "".equals(str.trim()))
			return true;
		return false;
	}
	/**
	 * Returns the message for the first missing field, checked in this order, or null when all
	 * fields are present; callers run it before setContext, so a bad request never touches the
	 * repository.
	 */
	private String validateMandatoryInputsForDeploy(DeployOperationData data) {
		String validateString = null;
		if (isNullOrEmpty(data.getTargetName()))
			validateString = "Target name cannot be null or empty";
		else if (isNullOrEmpty(data.getName()))
			validateString = "Operation name cannot be null or empty";
		else if (isNullOrEmpty(data.getTargetType()))
			validateString = "Target type cannot be null or empty";
		else if (isNullOrEmpty(data.getNewOracleHomeLoc()))
			validateString = "New Oracle home location cannot be null or empty";
		return validateString;
		
	}
	
	/**
	 * Same order as the deploy check, with the patch list checked between the target type and the
	 * new home location.
	 */
	private String validateMandatoryInputsForEmergencyDeploy(EmergencyDeployOperationData data) {
		String validateString = null;
		if (isNullOrEmpty(data.getTargetName()))
			validateString = "Target name cannot be null or empty";
		else if (isNullOrEmpty(data.getName()))
			validateString = "Operation name cannot be null or empty";
		else if (isNullOrEmpty(data.getTargetType()))
			validateString = "Target type cannot be null or empty";
		else if (isNullOrEmpty(data.getPatchList()))
			validateString = "Patch List cannot be null or empty";
		else if (isNullOrEmpty(data.getNewOracleHomeLoc()))
			validateString = "New Oracle home location cannot be null or empty";
		return validateString;
		
	}

	/**
	 * Listener migration needs only name, operation name and type; unlike deploy, no new home
	 * location is required.
	 */
	private String validateMandatoryInputsForMigrate(DeployOperationData data) {
		String validateString = null;
		if (isNullOrEmpty(data.getTargetName()))
			validateString = "Target name cannot be null or empty";
		else if (isNullOrEmpty(data.getName()))
			validateString = "Operation name cannot be null or empty";
		else if (isNullOrEmpty(data.getTargetType()))
			validateString = "Target type cannot be null or empty";
		return validateString;
		
	}
	
	/**
	 * Shared by the update and rollback endpoints.
	 */
	private String validateMandatoryInputsForUpdate(UpdateOperationData data) {
		String validateString = null;
		if (isNullOrEmpty(data.getTargetName()))
			validateString = "Target name cannot be null or empty";
		else if (isNullOrEmpty(data.getName()))
			validateString = "Operation name cannot be null or empty";
		else if (isNullOrEmpty(data.getTargetType()))
			validateString = "Target type cannot be null or empty";
		return validateString;
		
	}
	/**
	 * The destination CDB is required only when purpose is ATTACH_CDB; callers always pass a
	 * literal purpose, so purpose is never null here.
	 */
	private String validateMandatoryInputsForPdbUpgradeFlow(PdbaasOperationData data, String purpose) {
		String validateString = null;
		if (isNullOrEmpty(data.getTargetName()))
			validateString = "Target name cannot be null or empty";
		else if (isNullOrEmpty(data.getName()))
			validateString = "Operation name cannot be null or empty";
		else if (isNullOrEmpty(data.getTargetType()))
			validateString = "Target type cannot be null or empty";
		else if (purpose.equalsIgnoreCase(ATTACH_CDB) && isNullOrEmpty(data.getDestinationCdb()))
			validateString = "Destination CDB cannot be null or empty";
		return validateString;
		
	}
	
	
	@POST
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/performOperation/update")
	public Response performUpdateFleeOperation(UpdateOperationData fleetData) {
		Response res = null;
		StringBuilder responseString = new StringBuilder();
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		// Holds the inverse of the rolling flag, because the helper expects a non_rolling
		// property.
		String nonRollingArgValue = null;
		//validate Inputs
		String validateStr = validateMandatoryInputsForUpdate(fleetData);
		if (!isNullOrEmpty(validateStr))
			return Response.status(Response.Status.BAD_REQUEST).entity(validateStr).build();
		
		try {
			// Called before any property is read from the repository, so the helper and queries
			// below run in the request's context.
			setContext();
			Properties props = new Properties();
			props.setProperty("name", fleetData.getName());
			// The description is set to the operation name.
			props.setProperty("description", fleetData.getName() );
			if (fleetData.getDpNamePrefix() != null)
				props.setProperty("procedure_name_prefix", fleetData.getDpNamePrefix());
			if (fleetData.getSkipCVUChecks() != null)
				props.setProperty("SKIP_CVU_CHECK", fleetData.getSkipCVUChecks());
			if (fleetData.getStartSchedule() != null)
				props.setProperty("start_schedule", fleetData.getStartSchedule());
			if (fleetData.getEndSchedule() != null)
				props.setProperty("end_schedule", fleetData.getEndSchedule());
			if (fleetData.getDestinationOracleHomeLocation() != null)
				props.setProperty("DESTINATION_ORACLE_HOME_LOCATION", fleetData.getDestinationOracleHomeLocation());
			if (fleetData.getForce() != null)
				props.setProperty("force", fleetData.getForce());
			
			// A type outside the four listed leaves purpose null; Properties rejects null values,
			// so setProperty then throws and the catch block turns it into a 400 response.
			String purpose = null;
			String targetType = fleetData.getTargetType();
			if (targetType.equalsIgnoreCase("cluster"))
				purpose = "UPDATE_GI";
			else if (targetType.equalsIgnoreCase("rac_database"))
				purpose = "UPDATE_RACDB";
			else if (targetType.equalsIgnoreCase("oracle_database"))
				purpose = "UPDATE_DB";
			else if (targetType.equalsIgnoreCase("has"))
				purpose = "UPDATE_SIHA";
			props.setProperty("purpose", purpose);
			
			if (fleetData.getWorkingDirectory() != null)
				props.setProperty("workingDir", fleetData.getWorkingDirectory());
			props.setProperty("target_type", fleetData.getTargetType());
			// Both credential strings must be non-null, since Properties.setProperty throws on a
			// null value.
			props.setProperty("normal_credential", fleetData.getNormalCredString());
			props.setProperty("privilege_credential", fleetData.getPrivCredString());
			if (fleetData.getSql_Seq() != null)
				props.setProperty("sql_seq", fleetData.getSql_Seq());
			// Worked values: rolling "true" sends non_rolling "false", "FALSE" sends "true",
			// "maybe" is refused with 400, an absent value sets no non_rolling property, and an
			// empty string is passed through unchanged as non_rolling "".
			String rollingArgValue = fleetData.getRolling();
			nonRollingArgValue = rollingArgValue;
			if(!isNullOrEmpty(rollingArgValue)) {
				if (rollingArgValue.equalsIgnoreCase("true"))
				nonRollingArgValue = "false";
				else if (rollingArgValue.equalsIgnoreCase("false"))
				nonRollingArgValue = "true";
				else
					return Response.status(Response.Status.BAD_REQUEST).entity("\n Invalid value for rolling flag").build();
			}
			if (nonRollingArgValue != null)
				props.setProperty("non_rolling", nonRollingArgValue);

			if (fleetData.getNodeList() != null)
				props.setProperty("node_list", fleetData.getNodeList());
			if(fleetData.getDgRole() != null)
				props.setProperty("dataguard_role", fleetData.getDgRole());
			if(fleetData.getEnableDG() != null)
				props.setProperty("enableDG", fleetData.getEnableDG());
			if(fleetData.getDisableDG() != null)
				props.setProperty("disableDG", fleetData.getDisableDG());
			if(fleetData.getStandbyStartOption() != null)
				props.setProperty("STANDBY_START_OPTION", fleetData.getStandbyStartOption());

			// Three request fields map to startupAfterSwitch; each later non-empty one overwrites
			// the earlier, so StartupDBAfterSwitch wins over StartupDatabase, which wins over
			// StartupAfterSwitch.
			if(fleetData.getStartupAfterSwitch() != null && !(fleetData.getStartupAfterSwitch().isEmpty()))
				props.setProperty("startupAfterSwitch", fleetData.getStartupAfterSwitch());
			if(fleetData.getStartupDatabase() != null && !(fleetData.getStartupDatabase().isEmpty()))
				props.setProperty("startupAfterSwitch", fleetData.getStartupDatabase());
			
			if(fleetData.getSkipSwitchDatabase() != null)
				props.setProperty("skipSwitch", fleetData.getSkipSwitchDatabase());
			if(fleetData.getPrereqsOnly() != null)
				props.setProperty("PREREQS_ONLY", fleetData.getPrereqsOnly());
			if(fleetData.getSkipValidations() != null)
				props.setProperty("SKIP_VALIDATIONS", fleetData.getSkipValidations());
			// The new home location is forwarded only when SKIP_VALIDATIONS parses as true through
			// Boolean.valueOf, which accepts "true" in any case and treats null or other text as
			// false.
			if(fleetData.getNewOracleHomeLoc() != null && Boolean.valueOf(fleetData.getSkipValidations()))
				props.setProperty("NEW_ORACLE_HOME_LOCATION", fleetData.getNewOracleHomeLoc());
			if(fleetData.getCustomPreScriptURN() != null)
				props.setProperty("CUSTOM_PRE_SCRIPTS_URN", fleetData.getCustomPreScriptURN());
			if(fleetData.getCustomPostScriptURN() != null)
				props.setProperty("CUSTOM_POST_SCRIPTS_URN", fleetData.getCustomPostScriptURN());
			if(fleetData.getRunPreScriptAsRoot() != null)
				props.setProperty("RUN_PRE_SCRIPT_AS_ROOT", fleetData.getRunPreScriptAsRoot());
			if(fleetData.getRunPostScriptAsRoot() != null)
				props.setProperty("RUN_POST_SCRIPT_AS_ROOT", fleetData.getRunPostScriptAsRoot());
			// A non-rolling request with a node list is refused. This runs after most properties are
			// set but before any repository check.
			if(fleetData.getRolling() != null && fleetData.getRolling().equalsIgnoreCase("false") &&
					fleetData.getNodeList() != null && !fleetData.getNodeList().isEmpty())
				return Response.status(Response.Status.BAD_REQUEST).entity("\n Node list is applicable only for rolling patches.").build();
			if(fleetData.getStartupDBAfterSwitch() != null && !fleetData.getStartupDBAfterSwitch().isEmpty())
				props.setProperty("startupAfterSwitch", fleetData.getStartupDBAfterSwitch());
			if(fleetData.getBlackoutguid() != null)
				props.setProperty("blackoutguids", fleetData.getBlackoutguid());

			// Runs after all options are collected; it returns an error text for a node not
			// hosting the target or for a Data Guard role that does not match the -dataguard_role
			// value.
			String type = fleetData.getTargetType();
			String validateString = validateTargetsHomogeneity(fleetData.getTargetName(), type, fleetData);
			if (validateString != null)
				return Response.status(Response.Status.BAD_REQUEST).entity("\n" + validateString).build();
			
			String dgRoleOptionValue = fleetData.getDgRole();
			// Only the text "true", in any case, skips the standby check; null, empty or any other
			// value keeps it.
			boolean ignoreStandbyPrereq = (fleetData.getIgnoreStandbyPrereq() != null && !(fleetData.getIgnoreStandbyPrereq().isEmpty()) && 
					fleetData.getIgnoreStandbyPrereq().equalsIgnoreCase("true"))?true:false;
			// The standby patch level is compared only for a primary; for UPDATE purposes the
			// destination home is resolved through get_dest_home_property, and the primary's GUID
			// and host select which standbys the repository function checks.
			if(!ignoreStandbyPrereq && dgRoleOptionValue != null && dgRoleOptionValue.equalsIgnoreCase("primary")) {
				//Checked the target specified in the operations is primary. Now check whether standbys are patched or not
				
				String nodeList = fleetData.getNodeList();
				String destHomelocation = getDestinationHomeProperty(m_repConn, fleetData.getTargetName(), type, purpose, nodeList);
				// Both entries are null when the target name and type match no row, and null is
				// then bound into the validation call.
				String[] guidAndHost = getTargetGuidAndHostName(m_repConn, fleetData.getTargetName(), type);
				if(!validateAllStandbyDBsArePatched(m_repConn, guidAndHost[0], guidAndHost[1], destHomelocation)) {
					s_log.error("Error: All the standby databases for target: "+  fleetData.getTargetName() + " are not patched at the same level as destination home " + destHomelocation);
					return Response.status(Response.Status.BAD_REQUEST).entity("\n Standby databases for this primary database are not patched at same level.This target will be skipped").build();
				}
				
			}
			// The whole target name string is passed as the target list, exactly as received.
			props.setProperty("target_list", fleetData.getTargetName());
			// A fresh buffer per operation collects everything the helper prints, so the response
			// contains only this run's output.
			os= new ByteArrayOutputStream();
			ps = new PrintStream(os);
			
			FleetOperationHelper opHelper = new FleetOperationHelper(props, m_repConn, ps);
			int retValue = opHelper.performOperation();
			// The buffer is read before it and the print stream are closed; the text is decoded
			// with the UTF8 charset name.
			responseString.append(os.toString("UTF8"));
			os.flush();
			os.close();
			ps.close();
			
			// If no job id is found, the captured output is returned with OK and no monitoring
			// hint.
			if(retValue == 0) {
				res = Response.status(Response.Status.OK).entity(responseString.toString()).build();
				// The job id comes from the newest maintenance window that contains the target's
				// GUID; an empty result means no monitoring hint is added and the plain output is
				// returned.
				String jobId = findJobId(findTargetGuid(fleetData.getTargetName(),targetType));
				if(jobId != null && !jobId.isEmpty()) {
					String prString = getPrintString(purpose, fleetData.getTargetName());
					responseString.append("                                                    ");
					responseString.append("                                                    ");
					responseString.append("                                                    ");
					responseString.append("                                                    ");
					responseString.append("\n" + prString + ":\nEMCLI:\n" + "  emcli get_instance_status -exec="+jobId+" -details -xml");
					// EM_HOST and EM_PORT come from the OMS process environment; when either is
					// missing, a visible placeholder is put in the browser hint instead.
					String emHostName = System.getenv("EM_HOST");
					String emPort  = System.getenv("EM_PORT");
					if(emHostName == null || emHostName.isEmpty())
					  emHostName = "<EM Host>";
					if(emPort == null || emPort.isEmpty())
						emPort = "<EM Port>";
					
					responseString.append(" \n Browser:\n  https://"+emHostName+":"+emPort+"/em/faces/core-jobs-procedureExecutionTracking?executionGUID="+jobId+"\n");
					// The response is built again because the first one, built before the hint was
					// appended, holds only the helper output.
					res = Response.status(Response.Status.OK).entity(responseString.toString()).build();
					
				}
			}
			else
			{
				// Any non-zero helper result is reported as 400, with the captured output kept
				// ahead of the error line.
				responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
				res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
			}
				
		}catch (Exception e) {
			try{
			// When the exception happened before the buffer was created, os is null; the inner
			// catch then only logs that failure and the exception message is still appended.
			responseString.append(os.toString("UTF8"));
			os.flush();
			os.close();
			ps.close();
			}catch(Exception f){
				s_log.error("Error While Closing ByteArrayOutputStream or PrintStream", f);
			}
			responseString.append("\n\n " +e.getMessage());
			res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
			
		}
		
		return res;
	}
	
	@POST
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/performOperation/rollback")
	public Response performRollbackFleeOperation(UpdateOperationData fleetData) {
		Response res = null;
		StringBuilder responseString = new StringBuilder();
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		String nonRollingArgValue = null;
		String validateStr = validateMandatoryInputsForUpdate(fleetData);
		if (!isNullOrEmpty(validateStr))
			return Response.status(Response.Status.BAD_REQUEST).entity(validateStr).build();
		
		try {
			setContext();
			Properties props = new Properties();
			props.setProperty("name", fleetData.getName());
			props.setProperty("description", fleetData.getName());
			if (fleetData.getStartSchedule() != null)
				props.setProperty("start_schedule", fleetData.getStartSchedule());
			if (fleetData.getEndSchedule() != null)
				props.setProperty("end_schedule", fleetData.getEndSchedule());
			if (fleetData.getSkipCVUChecks() != null)
				props.setProperty("SKIP_CVU_CHECK", fleetData.getSkipCVUChecks());
			
			String purpose = null;
			String targetType = fleetData.getTargetType();
			// A "has" or unknown type leaves purpose null, which makes the setProperty call below
			// throw and return 400 through the catch block.
			if (targetType.equalsIgnoreCase("cluster"))
				purpose = "ROLLBACK_GI";
			else if (targetType.equalsIgnoreCase("rac_database"))
				purpose = "ROLLBACK_RACDB";
			else if (targetType.equalsIgnoreCase("oracle_database"))
				purpose = "ROLLBACK_DB";
			props.setProperty("purpose", purpose);
			
			if (fleetData.getWorkingDirectory() != null)
				props.setProperty("workingDir", fleetData.getWorkingDirectory());
			props.setProperty("target_type", fleetData.getTargetType());
			props.setProperty("normal_credential", fleetData.getNormalCredString());
			props.setProperty("privilege_credential", fleetData.getPrivCredString());
			if (fleetData.getSql_Seq() != null)
				props.setProperty("sql_seq", fleetData.getSql_Seq());
			
			String rollingArgValue = fleetData.getRolling();
			nonRollingArgValue = rollingArgValue;
			if(!isNullOrEmpty(rollingArgValue)) {
				if (rollingArgValue.equalsIgnoreCase("true"))
				nonRollingArgValue = "false";
				else if (rollingArgValue.equalsIgnoreCase("false"))
				nonRollingArgValue = "true";
				else
					return Response.status(Response.Status.BAD_REQUEST).entity("\n Invalid value for rolling flag").build();
			}
			if (nonRollingArgValue != null)
				props.setProperty("non_rolling", nonRollingArgValue);
			if (fleetData.getNodeList() != null)
				props.setProperty("node_list", fleetData.getNodeList());
			if(fleetData.getDgRole() != null)
				props.setProperty("dataguard_role", fleetData.getDgRole());
			if(fleetData.getStartupAfterSwitch() != null && !(fleetData.getStartupAfterSwitch().isEmpty()))
				props.setProperty("startupAfterSwitch", fleetData.getStartupAfterSwitch());
			if(fleetData.getStartupDatabase() != null && !(fleetData.getStartupDatabase().isEmpty()))
				props.setProperty("startupAfterSwitch", fleetData.getStartupDatabase());
			if(fleetData.getSkipSwitchDatabase() != null)
				props.setProperty("skipSwitch", fleetData.getSkipSwitchDatabase());
			// Here a request whose rolling flag is "true" and that also carries a non-empty node
			// list is refused with 400.
			if(fleetData.getRolling() != null && fleetData.getRolling().equalsIgnoreCase("true") &&
					fleetData.getNodeList() != null && !fleetData.getNodeList().isEmpty())
				return Response.status(Response.Status.BAD_REQUEST).entity("\n Node list is applicable only for rolling patches.").build();
			if(fleetData.getStartupDBAfterSwitch() != null && !fleetData.getStartupDBAfterSwitch().isEmpty())
				props.setProperty("startupAfterSwitch", fleetData.getStartupDBAfterSwitch());
			if(fleetData.getBlackoutguid() != null)
				props.setProperty("blackoutguids", fleetData.getBlackoutguid());

			String type = fleetData.getTargetType();
			String validateString = validateTargetsHomogeneity(fleetData.getTargetName(), type, fleetData);
			if (validateString != null)
				return Response.status(Response.Status.BAD_REQUEST).entity("\n" + validateString).build();

			String dgRoleOptionValue = fleetData.getDgRole();
			boolean ignoreStandbyPrereq = (fleetData.getIgnoreStandbyPrereq() != null && !(fleetData.getIgnoreStandbyPrereq().isEmpty()) && 
					fleetData.getIgnoreStandbyPrereq().equalsIgnoreCase("true"))?true:false;
			if(!ignoreStandbyPrereq && dgRoleOptionValue != null && dgRoleOptionValue.equalsIgnoreCase("primary")) {
				//Checked the target specified in the operations is primary. Now check whether standbys are patched or not
				String nodeList = fleetData.getNodeList();
				// With a ROLLBACK_ purpose, getDestinationHomeProperty takes its non-UPDATE branch
				// and returns the old home recorded in the latest lifecycle history row.
				String destHomelocation = getDestinationHomeProperty(m_repConn, fleetData.getTargetName(), type, purpose, nodeList);
				String[] guidAndHost = getTargetGuidAndHostName(m_repConn, fleetData.getTargetName(), type);
				if(!validateAllStandbyDBsArePatched(m_repConn, guidAndHost[0], guidAndHost[1], destHomelocation)) {
					s_log.error("Error: All the standby databases for target: "+  fleetData.getTargetName() + " are not patched at the same level as destination home " + destHomelocation);
					return Response.status(Response.Status.BAD_REQUEST).entity("\n Standby databases for this primary database are not patched at same level.This target will be skipped").build();
				}
			}
			props.setProperty("target_list", fleetData.getTargetName());
			os= new ByteArrayOutputStream();
			ps = new PrintStream(os);
			FleetOperationHelper opHelper = new FleetOperationHelper(props, m_repConn, ps);
			int retValue = opHelper.performOperation();
			responseString.append(os.toString("UTF8"));
			os.flush();
			os.close();
			ps.close();
			// Success and failure are reported as in the update endpoint: 200 with monitoring
			// hints, or 400 with the captured output.
			if(retValue == 0){
				res = Response.status(Response.Status.OK).entity(responseString.toString()).build();
				String jobId = findJobId(findTargetGuid(fleetData.getTargetName(),targetType));
				if(jobId != null && !jobId.isEmpty()) {
					String prString = getPrintString(purpose, fleetData.getTargetName());
					responseString.append("                                                    ");
					responseString.append("                                                    ");
					responseString.append("                                                    ");
					responseString.append("                                                    ");
					responseString.append("\n" + prString + ":\nEMCLI:\n" + "  emcli get_instance_status -exec="+jobId+" -details -xml");
					String emHostName = System.getenv("EM_HOST");
					String emPort  = System.getenv("EM_PORT");
					if(emHostName == null || emHostName.isEmpty())
					  emHostName = "<EM Host>";
					if(emPort == null || emPort.isEmpty())
						emPort = "<EM Port>";
					responseString.append(" \n  Browser:\n  https://"+emHostName+":"+emPort+"/em/faces/core-jobs-procedureExecutionTracking?executionGUID="+jobId+"\n");
					res = Response.status(Response.Status.OK).entity(responseString.toString()).build();
				}
			}
			else
			{
				responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
				res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
			}
		}catch (Exception e) {
			try{
			responseString.append(os.toString("UTF8"));
			os.flush();
			os.close();
			ps.close();
			}catch(Exception f){
				s_log.error("Error While Closing ByteArrayOutputStream or PrintStream", f);
			}
			responseString.append("\n\n " +e.getMessage());
			res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
		}
		
		return res;
	}
	
	@POST
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/performOperation/deploy")
	public Response performDeployFleeOperation(DeployOperationData fleetData) {
		Response res = null;
		StringBuilder responseString = new StringBuilder();
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		List<String> standbys =null;
		
		String validateStr = validateMandatoryInputsForDeploy(fleetData);
		if (!isNullOrEmpty(validateStr))
			return Response.status(Response.Status.BAD_REQUEST).entity(validateStr).build();
	
		try {
			setContext();
			
			// Pieces are not trimmed, so "db1, db2" yields " db2" as the second target name.
			String[] targets = fleetData.getTargetName().split(",");
			
		
			for (String target:targets)
			{
			
			// A new Properties object per target, so options and target_list from one target never
			// carry over to the next.
			Properties props = new Properties();
			props.setProperty("name", fleetData.getName());
			props.setProperty("description", fleetData.getName() );
			if (fleetData.getDpNamePrefix() != null)
				props.setProperty("procedure_name_prefix", fleetData.getDpNamePrefix());
			if (fleetData.getStartSchedule() != null)
				props.setProperty("start_schedule", fleetData.getStartSchedule());
			if (fleetData.getEndSchedule() != null)
				props.setProperty("end_schedule", fleetData.getEndSchedule());
			
			String purpose = null;
			String targetType = fleetData.getTargetType();
			if (targetType.equalsIgnoreCase("cluster"))
				purpose = "DEPLOY_GI_SOFTWARE";
			else if (targetType.equalsIgnoreCase("rac_database"))
				purpose = "DEPLOY_RAC_SOFTWARE";
			else if (targetType.equalsIgnoreCase("oracle_database"))
				purpose = "DEPLOY_DB_SOFTWARE";
			else if (targetType.equalsIgnoreCase("has"))
				purpose = "DEPLOY_SIHA_SOFTWARE";
			props.setProperty("purpose", purpose);
			props.setProperty("target_type", fleetData.getTargetType());
			props.setProperty("normal_credential", fleetData.getNormalCredString());
			props.setProperty("privilege_credential", fleetData.getPrivCredString());
			props.setProperty("NEW_ORACLE_HOME_LOCATION", fleetData.getNewOracleHomeLoc());
			// Add additional options if provided by user.
			if (fleetData.getWorkingDirectory() != null)
				props.setProperty("workingDir", fleetData.getWorkingDirectory());
			if (fleetData.getDispatcherLocation() != null)
				props.setProperty("dispatchLoc", fleetData.getDispatcherLocation());
			if (fleetData.getSkipCVUChecks() != null)
				props.setProperty("SKIP_CVU_CHECK", fleetData.getSkipCVUChecks());
			if (fleetData.getSkipPrereqs() != null)
				props.setProperty("SKIP_PREREQUISITES_CHECK", fleetData.getSkipPrereqs());
			if (fleetData.getPrereqsOnly()!= null)
				props.setProperty("PREREQS_ONLY", fleetData.getPrereqsOnly());
			if (fleetData.getCustomPreScriptURN() != null)
				props.setProperty("CUSTOM_PRE_SCRIPTS_URN", fleetData.getCustomPreScriptURN());
			if (fleetData.getCustomPostScriptURN() != null)
				props.setProperty("CUSTOM_POST_SCRIPTS_URN", fleetData.getCustomPostScriptURN());
			if (fleetData.getRunPreScriptAsRoot() != null)
				props.setProperty("RUN_PRE_SCRIPT_AS_ROOT", fleetData.getRunPreScriptAsRoot());
			if (fleetData.getRunPostScriptAsRoot() != null)
				props.setProperty("RUN_POST_SCRIPT_AS_ROOT", fleetData.getRunPostScriptAsRoot());
			
			
			String standbyAutoDeployString = fleetData.getStandbyAutoDeploy();
			// Standby auto deploy is on by default: only the text "false", in any case, turns it
			// off; null, empty or any other value keeps it on.
			boolean standbyAutoDeploy = ((standbyAutoDeployString == null || standbyAutoDeployString.isEmpty() || !standbyAutoDeployString.equalsIgnoreCase("false")) ? true:false);
			Map<String, String> standbyTargetAndType = new HashMap<String, String>();
			// Only DEPLOY_DB_SOFTWARE and DEPLOY_RAC_SOFTWARE look for standbys; cluster and has
			// deploys go straight to the primary.
			if(standbyAutoDeploy && (purpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE") || purpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE"))) {
			// Returns GUIDs of the primary's standbys that are not in a started blackout.
			standbys = getStandbyList(m_repConn,target, fleetData.getTargetType());
			
		
			// The map is keyed by standby name, so two GUIDs with the same name collapse into one
			// entry, and the last type read wins.
			for (String standby:standbys)
			{
				String standbytargetName = getTargetNamebyGUID( m_repConn,  standby);
				String standbytargetType = getTargetType(standby);
				standbyTargetAndType.put(standbytargetName,standbytargetType);
				
			}
			}
			
			
			
			FleetOperationHelper helper =null;
			String oracleHomeGuid = null;
			String jobId =null;
			
			if(standbyTargetAndType != null && standbyTargetAndType.size() >0)
			{
				for( Map.Entry<String, String> entry : standbyTargetAndType.entrySet() ) {
					
					String standbytargetType = entry.getValue();
					// A standby whose type differs from the primary's, for example an
					// oracle_database standby of a rac_database primary, is skipped with a note in
					// the response.
					if(!standbytargetType.equalsIgnoreCase(targetType)) {responseString.append("\n Standy database [" + entry.getKey() + "] is of different type from Primary.Deploy for this will be skipped.Please submit a separate deploy operation for the standby");
					continue;}
					
					 os = new ByteArrayOutputStream();
					  ps = new PrintStream(os);
					  // The same Properties object is reused; target_list is overwritten for each
					  // standby and set back to the primary below.
					  props.setProperty("target_list", entry.getKey());
					  helper = new FleetOperationHelper(props, m_repConn, ps);
					// The standby's return value is checked. The job id shown for it is looked
					// up through the standby's own home.
					int stbyRetValue = helper.performOperation();
					responseString.append(os.toString("UTF8"));
					os.flush();
					os.close();
					ps.close();
					if (stbyRetValue != 0) {
						responseString.append("\n\nERROR: Deploy could not be completed for standby database " + entry.getKey() + ".Check OMS logs for details");
						continue;
					}
					// The home GUID is looked up by the standby's target name through its
					// installed_at association, and the job id is then searched by that home GUID.
					oracleHomeGuid = getOldHomeGuid(m_repConn,entry.getKey());
					jobId = findJobId(oracleHomeGuid);
					responseString.append("\n Deploy submitted succesfully for standby database " + entry.getKey() + " with execution id : " + jobId);
					
				}
			}
			
			  // The primary is submitted after all its standbys, with the same options.
			  props.setProperty("target_list", target);
			  os = new ByteArrayOutputStream();
			  ps = new PrintStream(os);
			  helper = new FleetOperationHelper(props, m_repConn, ps);
			int retValue = helper.performOperation();
			responseString.append(os.toString("UTF8"));
			os.flush();
			os.close();
			ps.close();
			// Deploy jobs are tracked against the home the target is installed_at, so the home
			// GUID is fetched before the result is checked.
			oracleHomeGuid = getOldHomeGuid(m_repConn,target);
			
			if(retValue == 0)
			{
				// Deploys answer 202 Accepted on success, while update and rollback answer 200.
				res = Response.status(Response.Status.ACCEPTED).entity(responseString.toString()).build();
				jobId = findJobId(oracleHomeGuid);
				if(jobId != null && !jobId.isEmpty()) 
				{
					String prString = getPrintString(purpose, target);
					responseString.append("\n" + prString + ":\nEMCLI:\n" + "  emcli get_instance_status -exec="+jobId+" -details -xml");
			
					String emHostName = System.getenv("EM_HOST");
					String emPort  = System.getenv("EM_PORT");
					if(emHostName == null || emHostName.isEmpty())
						emHostName = "<EM Host>";
					if(emPort == null || emPort.isEmpty())
						emPort = "<EM Port>";
						responseString.append(" \n Browser:\n  https://"+emHostName+":"+emPort+"/em/faces/core-jobs-procedureExecutionTracking?executionGUID="+jobId+"\n");
						res = Response.status(Response.Status.ACCEPTED).entity(responseString.toString()).build();
						
				  }
			   }
			 else
			   {
			  	responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
				res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
				
			   }
			
		 }
			}catch (Exception e) {
			try{
			responseString.append(os.toString("UTF8"));
			os.flush();
			os.close();
			ps.close();
			}catch(Exception f){
				s_log.error("Error While Closing ByteArrayOutputStream or PrintStream", f);
			}
			responseString.append("\n\n " +e.getMessage());
			res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
		}
		
		return res;
	}
	
	@POST
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/performOperation/migrate")
	public Response performMigrateFleetOperation(DeployOperationData fleetData) {
		Response res = null;
		StringBuilder responseString = new StringBuilder();
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		
		String validateStr = validateMandatoryInputsForMigrate(fleetData);
		// Declared outside the loop so that duplicates are found across all targets of one
		// request.
		Map<String, String> lsnrDBMap = new HashMap<String, String>();
		if (!isNullOrEmpty(validateStr))
			return Response.status(Response.Status.BAD_REQUEST).entity(validateStr).build();
	
		try {
			setContext();
			
			String[] targets = fleetData.getTargetName().split(",");
			
		
			for (String target:targets)
			{
			
			Properties props = new Properties();
			props.setProperty("name", fleetData.getName());
			props.setProperty("description", fleetData.getName() );
			if (fleetData.getDpNamePrefix() != null)
				props.setProperty("procedure_name_prefix", fleetData.getDpNamePrefix());
			if (fleetData.getStartSchedule() != null)
				props.setProperty("start_schedule", fleetData.getStartSchedule());
			if (fleetData.getEndSchedule() != null)
				props.setProperty("end_schedule", fleetData.getEndSchedule());
			
			String purpose = null;
			String targetType = fleetData.getTargetType();
			// The purpose is fixed, whatever the target type.
			purpose = "MIGRATE_LISTENER";
			props.setProperty("purpose", purpose);
			props.setProperty("target_type", fleetData.getTargetType());
			props.setProperty("normal_credential", fleetData.getNormalCredString());
			props.setProperty("privilege_credential", fleetData.getPrivCredString());
			// Add additional options if provided by user.
			if (fleetData.getWorkingDirectory() != null)
				props.setProperty("workingDir", fleetData.getWorkingDirectory());
			if (fleetData.getPrereqsOnly()!= null)
				props.setProperty("PREREQS_ONLY", fleetData.getPrereqsOnly());
			if(fleetData.getSkipValidations() != null)
				props.setProperty("SKIP_VALIDATIONS", fleetData.getSkipValidations());
			// As in the update endpoint, the new home location is passed only when
			// SKIP_VALIDATIONS is true.
			if(fleetData.getNewOracleHomeLoc() != null && Boolean.valueOf(fleetData.getSkipValidations()))
				props.setProperty("NEW_ORACLE_HOME_LOCATION", fleetData.getNewOracleHomeLoc());
			
			
			FleetOperationHelper helper =null;
			String lsnrTargetGuid = null;
			String jobId =null;
			
			  props.setProperty("target_list", target);

			  // Index 0 holds the target GUID in hex, which is the value the listener query
			  // expects.
			  String[] targetGuidAndHost = getTargetGuidAndHostName(m_repConn, target, fleetData.getTargetType());

			  String lsnrName = null;

			lsnrName = getLsnrForDB(m_repConn,targetGuidAndHost[0]); 
			// For example, with db1 and db2 both served by LISTENER_A, only db1 triggers a
			// migration; db2 reaches continue.
			if(!lsnrDBMap.containsKey(lsnrName)) {
				lsnrDBMap.put(lsnrName, targetGuidAndHost[0]);
			}
			else
			continue;

			// lsnrName must be non-null here, since Properties rejects null values.
			props.setProperty("lsnr_target_name", lsnrName);
			
			  os = new ByteArrayOutputStream();
			  ps = new PrintStream(os);
			  helper = new FleetOperationHelper(props, m_repConn, ps);
			int retValue = helper.performOperation();
			responseString.append(os.toString("UTF8"));
			os.flush();
			os.close();
			ps.close();
			// The listener's target GUID is fetched before the result check and used to look up
			// the job id.
			lsnrTargetGuid = findTargetGuid(lsnrName,"oracle_listener");
			
			if(retValue == 0)
			{
				res = Response.status(Response.Status.ACCEPTED).entity(responseString.toString()).build();
				jobId = findJobId(lsnrTargetGuid);
				if(jobId != null && !jobId.isEmpty()) 
				{
					String prString = getPrintString(purpose, target);
					responseString.append("\n" + prString + ":\nEMCLI:\n" + "  emcli get_instance_status -exec="+jobId+" -details -xml");
			
					String emHostName = System.getenv("EM_HOST");
					String emPort  = System.getenv("EM_PORT");
					if(emHostName == null || emHostName.isEmpty())
						emHostName = "<EM Host>";
					if(emPort == null || emPort.isEmpty())
						emPort = "<EM Port>";
						responseString.append(" \n Browser:\n  https://"+emHostName+":"+emPort+"/em/faces/core-jobs-procedureExecutionTracking?executionGUID="+jobId+"\n");
						res = Response.status(Response.Status.ACCEPTED).entity(responseString.toString()).build();
						
				  }
			   }
			 else
			   {
			  	responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
				res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
				
			   }
			
		 }
			}catch (Exception e) {
			try{
			responseString.append(os.toString("UTF8"));
			os.flush();
			os.close();
			ps.close();
			}catch(Exception f){
				s_log.error("Error While Closing ByteArrayOutputStream or PrintStream", f);
			}
			responseString.append("\n\n " +e.getMessage());
			res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
		}
		
		return res;
	}
	
	
	@POST
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/performOperation/emergencyDeploy")
	public Response performEmergencyDeployFleeOperation(EmergencyDeployOperationData fleetData) {
		Response res = null;
		StringBuilder responseString = new StringBuilder();
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		
		String validateStr = validateMandatoryInputsForEmergencyDeploy(fleetData);
		if (!isNullOrEmpty(validateStr))
			return Response.status(Response.Status.BAD_REQUEST).entity(validateStr).build();
	
		try {
			setContext();
			
			Properties props = new Properties();
			props.setProperty("name", fleetData.getName());
			props.setProperty("description", fleetData.getName() );
			if (fleetData.getStartSchedule() != null)
				props.setProperty("start_schedule", fleetData.getStartSchedule());
			if (fleetData.getEndSchedule() != null)
				props.setProperty("end_schedule", fleetData.getEndSchedule());
			
			String purpose = null;
			String targetType = fleetData.getTargetType();
			// Only rac_database and oracle_database map to a purpose; other types leave it null
			// and setProperty throws below.
			if (targetType.equalsIgnoreCase("rac_database"))
				purpose = "EMERGENCY_DEPLOY_RAC_SOFTWARE";
			else if (targetType.equalsIgnoreCase("oracle_database"))
				purpose = "EMERGENCY_DEPLOY_DB_SOFTWARE";
			
			props.setProperty("purpose", purpose);
			// The patch list as sent is stored first, read back a few lines down, and replaced by
			// the rebuilt list before submission.
			props.setProperty("PATCH_LIST", fleetData.getPatchList());
			props.setProperty("target_type", fleetData.getTargetType());
			props.setProperty("target_type", fleetData.getTargetType());
			// Unlike the other endpoints, credentials are optional here and are simply left out
			// when absent.
			if (fleetData.getNormalCredString() != null)
				props.setProperty("normal_credential", fleetData.getNormalCredString());
			if (fleetData.getPrivCredString() != null)
				props.setProperty("privilege_credential", fleetData.getPrivCredString());
			props.setProperty("NEW_ORACLE_HOME_LOCATION", fleetData.getNewOracleHomeLoc());
			// Add additional options if provided by user.
			if (fleetData.getWorkingDirectory() != null)
				props.setProperty("workingDir", fleetData.getWorkingDirectory());
			if (fleetData.getDispatcherLocation() != null)
				props.setProperty("dispatchLoc", fleetData.getDispatcherLocation());
			if (fleetData.getSkipCVUChecks() != null)
				props.setProperty("SKIP_CVU_CHECK", fleetData.getSkipCVUChecks());
			if (fleetData.getSkipPrereqs() != null)
				props.setProperty("SKIP_PREREQUISITES_CHECK", fleetData.getSkipPrereqs());
		
			String patchList = props.getProperty("PATCH_LIST");
			String targetList = fleetData.getTargetName();
			// find the ARU_ID for the target's Oracle home
			String aruId = validateARU_ID(targetList, targetType, EMExecutionContext.getExecutionContext().getConnection());
			
			// For an oracle_home target the version is read from the home itself; for other types,
			// from the home the target is installed_at.
			String targetHomeVersion = getRdbmsVersionForHome(EMExecutionContext.getExecutionContext().getConnection(), targetList, targetType);
			String finalPatchList = validatePatch(patchList, aruId, targetHomeVersion);
			props.setProperty("PATCH_LIST", finalPatchList);
				
			// Runs on the rebuilt list; a mismatch stops the request with 400 before any job is
			// created.
			boolean matches = validateTargetARUIDEWithPatchPlatformId(finalPatchList, aruId);
			if (!matches) {
				String str = "\nPlatform ID for the given targets and the patches are not same. "+
						"Ensure that patches are from the same platform.\n";
				return Response.status(Response.Status.BAD_REQUEST).entity(str).build();
			}
			
			// Defaults to true unless the text is "false" in any case, the same rule as in the
			// deploy endpoint.
			String standbyAutoDeployString = fleetData.getStandbyAutoDeploy();
			boolean standbyAutoDeploy = ((standbyAutoDeployString == null || standbyAutoDeployString.isEmpty() || !standbyAutoDeployString.equalsIgnoreCase("false")) ? true:false);
			Map<String, String> standbyTargetAndType = new HashMap<String, String>();
			List<String> standbys =null;
			if(standbyAutoDeploy && (purpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE") || purpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE"))) {
					standbys = getStandbyList(m_repConn,targetList, fleetData.getTargetType());
					
				
					for (String standby:standbys)
					{
						String standbytargetName = getTargetNamebyGUID( m_repConn,  standby);
						String standbytargetType = getTargetType(standby);
						standbyTargetAndType.put(standbytargetName,standbytargetType);
						
					}
				}
			
			FleetOperationHelper helper = null;
			String oracleHomeGuid = null;
			String jobId = null;
			
			if(standbyTargetAndType != null && standbyTargetAndType.size() >0)
				{
					for( Map.Entry<String, String> entry : standbyTargetAndType.entrySet() ) {
						
						String standbytargetType = entry.getValue();
						if(!standbytargetType.equalsIgnoreCase(targetType)) {responseString.append("\n Standy database [" + entry.getKey() + "] is of different type from Primary.Deploy for this will be skipped.Please submit a separate deploy operation for the standby");
						continue;}
						
						 os = new ByteArrayOutputStream();
						  ps = new PrintStream(os);
						  props.setProperty("target_list", entry.getKey());
						  helper = new FleetOperationHelper(props, m_repConn, ps);
						helper.performOperation();
						responseString.append(os.toString("UTF8"));
						os.flush();
						os.close();
						ps.close();
						oracleHomeGuid = getOldHomeGuid(m_repConn,targetList);
						jobId = findJobId(oracleHomeGuid);
						responseString.append("\n Deploy submitted succesfully for standby database " + entry.getKey() + " with execution id : " + jobId);
						
					}
				}
				
				  // Submits the primary with target_list set back to the original target name.
				  props.setProperty("target_list", targetList);
				  os = new ByteArrayOutputStream();
				  ps = new PrintStream(os);
				  helper = new FleetOperationHelper(props, m_repConn, ps);
				int retValue = helper.performOperation();
				responseString.append(os.toString("UTF8"));
				os.flush();
				os.close();
				ps.close();
				// The home the target is installed_at holds the job the id lookup searches for.
				oracleHomeGuid = getOldHomeGuid(m_repConn,targetList);
				
			if(retValue == 0)
			{
				res = Response.status(Response.Status.ACCEPTED).entity(responseString.toString()).build();
				jobId = findJobId(oracleHomeGuid);
				if(jobId != null && !jobId.isEmpty()) 
				{
					String prString = getPrintString(purpose, fleetData.getTargetName());
					responseString.append("\n" + prString + ":\nEMCLI:\n" + "  emcli get_instance_status -exec="+jobId+" -details -xml");
			
					String emHostName = System.getenv("EM_HOST");
					String emPort  = System.getenv("EM_PORT");
					if(emHostName == null || emHostName.isEmpty())
						emHostName = "<EM Host>";
					if(emPort == null || emPort.isEmpty())
						emPort = "<EM Port>";
						responseString.append(" \n Browser:\n  https://"+emHostName+":"+emPort+"/em/faces/core-jobs-procedureExecutionTracking?executionGUID="+jobId+"\n");
						res = Response.status(Response.Status.ACCEPTED).entity(responseString.toString()).build();
						
					}
			 }
			else
			{
				responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
				res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
				
			}
		} catch (Exception e) {
			try{
			responseString.append(os.toString("UTF8"));
			os.flush();
			os.close();
			ps.close();
			}catch(Exception f){
				s_log.error("Error While Closing ByteArrayOutputStream or PrintStream", f);
			}
			responseString.append("\n\n " +e.getMessage());
			res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
		}
		
		return res;
	}
	
	//Attach CDB
	@POST
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/performOperation/attachcdb")
	public Response performAttachCDBFleetOperation(PdbaasOperationData fleetData) {
		Response res = null;
			// Each of the four CDB/PDB endpoints passes a fixed purpose to performOperation below.
			res = performOperation(fleetData, "ATTACH_CDB");
		return res;
		
	}
	
	//Deploy CDB
	@POST
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/performOperation/deploycdb")
	public Response performDeployCDBFleetOperation(PdbaasOperationData fleetData) {
		Response res = null;
			res = performOperation(fleetData, "DEPLOY_CDB");
		return res;
		
	}
	
	//Upgrade PDB
	@POST
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/performOperation/upgradepdb")
	public Response performUpgradePdbFleetOperation(PdbaasOperationData fleetData) {

		Response res = null;
		res = performOperation(fleetData, "UPGRADE_PDB");
		return res;
	}
	
	//Update PDB
	@POST
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/performOperation/updatepdb")
	public Response performUpdatePdbFleetOperation(PdbaasOperationData fleetData) {

		Response res = null;
		res = performOperation(fleetData, "UPDATE_PDB");
		return res;
	}
	
	
	
	
	/**
	 * Shared body of the attach, deploy-CDB, upgrade and update PDB endpoints. It validates with
	 * the given purpose and adds only that purpose's options. It submits one FleetOperationHelper
	 * run and reports 200 with a monitoring hint when a job id is found for the target's GUID, or
	 * 400 with the captured output.
	 */
	private Response performOperation(PdbaasOperationData fleetData, String purpose) {
	
		FleetOperationHelper helper = null;
		String oracleHomeGuid = null;
		String jobId = null;
		Response res = null;
		StringBuilder responseString = new StringBuilder();
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		
		String validateStr = validateMandatoryInputsForPdbUpgradeFlow(fleetData, purpose);
		if (!isNullOrEmpty(validateStr))
			return Response.status(Response.Status.BAD_REQUEST).entity(validateStr).build();
		
		try {
			setContext();
			Properties props = new Properties();
			props.setProperty("purpose", purpose);
			props.setProperty("name", fleetData.getName());
			props.setProperty("description", fleetData.getName());
			// Both target_name and target_list carry the same name for these purposes.
			props.setProperty("target_name", fleetData.getTargetName());
			props.setProperty("target_type", fleetData.getTargetType());
			props.setProperty("normal_credential", fleetData.getNormalCred());
			props.setProperty("privilege_credential", fleetData.getPrivCred());
			// The database credential is sent in addition to the host credentials.
			props.setProperty("database_credential", fleetData.getDbCred());
			
			// destinationCDBName and force are sent only for UPDATE_PDB; destinationCDB only for
			// ATTACH_CDB, where validation has already ensured it is present.
			if (purpose != null && purpose.equalsIgnoreCase(UPDATE_PDB)) {
				if (fleetData.getDestinationCDBName() != null)
					props.setProperty("destinationCDBName", fleetData.getDestinationCDBName());
				if (fleetData.getForce() != null)
					props.setProperty("force", fleetData.getForce());
			}
			if (purpose != null && purpose.equalsIgnoreCase(ATTACH_CDB)) 
				props.setProperty("destinationCDB", fleetData.getDestinationCdb());
			
			// The nested if applies only to DEPLOY_CDB, and the location is added only when
			// supplied.
			if (purpose != null && purpose.equalsIgnoreCase(DEPLOY_CDB)) 
				if (fleetData.getDestinationOracleHomeLocation() != null)
				props.setProperty("DESTINATION_ORACLE_HOME_LOCATION", fleetData.getDestinationOracleHomeLocation());
			props.setProperty("target_list", fleetData.getTargetName());
			
			String targetType = fleetData.getTargetType();
			os= new ByteArrayOutputStream();
			ps = new PrintStream(os);
			
			FleetOperationHelper opHelper = new FleetOperationHelper(props, m_repConn, ps);
			int retValue = opHelper.performOperation();
			responseString.append(os.toString("UTF8"));
			os.flush();
			os.close();
			ps.close();
			
			if(retValue == 0) {
				res = Response.status(Response.Status.OK).entity(responseString.toString()).build();
				jobId = findJobId(findTargetGuid(fleetData.getTargetName(),targetType));
				if(jobId != null && !jobId.isEmpty()) {
					String prString = getPrintString(purpose, fleetData.getTargetName());
					responseString.append("                                                    ");
					responseString.append("                                                    ");
					responseString.append("                                                    ");
					responseString.append("                                                    ");
					responseString.append("\n" + prString + ":\nEMCLI:\n" + "  emcli get_instance_status -exec="+jobId+" -details -xml");
					String emHostName = System.getenv("EM_HOST");
					String emPort  = System.getenv("EM_PORT");
					if(emHostName == null || emHostName.isEmpty())
					  emHostName = "<EM Host>";
					if(emPort == null || emPort.isEmpty())
						emPort = "<EM Port>";
					
					responseString.append(" \n Browser:\n  https://"+emHostName+":"+emPort+"/em/faces/core-jobs-procedureExecutionTracking?executionGUID="+jobId+"\n");
					res = Response.status(Response.Status.OK).entity(responseString.toString()).build();
					
				}
			}
			else
			{
				responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
				res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
			}
				
		}catch (Exception e) {
			try{
			responseString.append(os.toString("UTF8"));
			os.flush();
			os.close();
			ps.close();
			}catch(Exception f){
				s_log.error("Error While Closing ByteArrayOutputStream or PrintStream", f);
			}
			responseString.append("\n\n " +e.getMessage());
			res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
			
		}
		return res;
	}
	
	
	
	/**
	 * Returns the GUID of the last row for the name and type, "" when nothing matches, and ""
	 * after logging any error. It also resets m_repConn to the execution context connection.
	 */
	String findTargetGuid(String targetName, String targetType ) {
		String targetGuid = "";
		PreparedStatement stmt=null;
        ResultSet rset =null;
		String query = "select t.target_guid from Mgmt$target t where t.Target_Name=? and t.Target_Type=?";
		try {
			m_repConn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = m_repConn.prepareStatement(query);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rset = stmt.executeQuery();
			while (rset.next()) {
				targetGuid = rset.getString(1);
				
			}

		} catch (Exception e) {
			
			s_log.error("Error in findTargetGuid method:", e);
			return "";
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return targetGuid;
	}
	
	/**
	 * Returns the GUIDs of targets whose Data Guard summary names the given target's
	 * db_unique_name as their primary. Rows count only if the target has an installed_at
	 * association and an OracleHome property. Each candidate costs one extra blackout query, and a
	 * failure is logged and rethrown.
	 */
	public static List<String> getStandbyList(Connection conn, String targetName, String targetType)
			throws SQLException {
		
		String sql = "SELECT mt.target_guid , mt.target_name AS stby_name, mt.target_type ,     MTP.PROPERTY_VALUE stby_oracle_home,    MT.HOST_NAME AS stby_host_name  FROM mgmt_targets mt,    mgmt$ha_dg_target_summary mhd1,    mgmt$ha_dg_target_summary mhd2,    gc$assoc_instances gai ,    MGMT$TARGET_PROPERTIES mtp  WHERE mhd1.target_guid       = (select target_guid from mgmt_targets where target_name=? and target_type=?)  AND mhd2.prmy_db_unique_name = mhd1.db_unique_name  AND mhd2.target_guid         = mt.target_guid  AND gai.source_me_guid       = mt.target_guid  AND gai.assoc_type           = 'installed_at'  AND mt.target_guid           =mtp.target_guid  AND MTP.PROPERTY_NAME        ='OracleHome'  ";
		List<String> standbyTargets = new ArrayList<String>();
		PreparedStatement pSmt = null;
		ResultSet rs = null;
		try {

			pSmt = conn.prepareStatement(sql);
			pSmt.clearParameters();
			pSmt.setString(1, targetName);
			pSmt.setString(2, targetType);
			rs = pSmt.executeQuery();
			String targetGuid = null;
			String standbyTargetName = null;
			String standbyTargetType = null;
			
			while (rs.next()) {
				targetGuid = rs.getString(1);
				standbyTargetName = rs.getString(2);
				// The existing blackout check is made by standby name and type, not by GUID.
				standbyTargetType = rs.getString(3);
				//Only standby targets which are not in blackout are returned.
				//'getExistingBlackoutGuids' returns non null values for the target which are in blackout.
				if(getExistingBlackoutGuids(conn, standbyTargetName, standbyTargetType)==null)
				{standbyTargets.add(targetGuid);}
				}

		} catch (SQLException e) {
			s_log.error("SQL Exception while getting standby list", e);
			throw e;
		} finally {
			JDBCUtil.close(pSmt, rs);
		}

		return standbyTargets;
	}
	
	/**
	 * Returns the last BLACKOUT_GUID whose status begins with "Start" for the target, or null when
	 * none exists; getStandbyList treats null as not in blackout.
	 */
	private static String getExistingBlackoutGuids(Connection conn, String targetName, String targetType)
			throws SQLException {
		String existingBlackoutGuid = null;
		String sql = "select BLACKOUT_GUID from GC$BLACKOUT_TARGETS where target_name=? and target_type=? and  status like 'Start%' ";
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rset = stmt.executeQuery();
			while (rset.next()) {
				existingBlackoutGuid = rset.getString(1);
			}
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return existingBlackoutGuid;
	}
	
	/**
	 * A null or empty GUID returns null without a query; otherwise the name from the last matching
	 * row, or null.
	 */
	public static String getTargetNamebyGUID(Connection conn, String guid)
			throws SQLException {
		String targetName = null;
			if (guid != null && !guid.isEmpty()) {
			PreparedStatement pStmt = null;
			ResultSet rs = null;

			String query = "select TARGET_NAME TARGET_NAME from MGMT$TARGET where target_guid=?";

			try {
				pStmt = conn.prepareStatement(query);
				pStmt.clearParameters();
				pStmt.setString(1, guid);
				rs = pStmt.executeQuery();

				while (rs.next()) {
					targetName = rs.getString("TARGET_NAME");
				}
			} finally {
				JDBCUtil.close(pStmt, rs);
				pStmt = null;
			}
		}

		return targetName;
	}
	
	/**
	 * Looks up the type with m_repConn; on a SQL error it logs and returns whatever was read so
	 * far, usually null.
	 */
	private String getTargetType(String targetGuid) {
		String targetType = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select target_type from mgmt_targets where target_guid = ?";
		
		try {
			stmt = m_repConn.prepareStatement(sql);
			stmt.setString(1, targetGuid);
			rs = stmt.executeQuery();
			while (rs.next()) {
				targetType = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			
			s_log.error("Error while executing query to fetch target type from guid: ", se);
			return targetType;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return targetType;
	}
	
	/**
	 * Despite the parameter name, the value is bound as a target name, matched without a type, and
	 * the first installed_at home GUID is returned, or null. SQL errors become ProcedureException.
	 */
	private String getOldHomeGuid(Connection conn, String databaseGuid) throws ProcedureException {
		String homeGuid = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String GET_HOME_GUID_FOR_DB_GUID = "select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = "+ 
											"(select target_guid from mgmt_targets where target_name = ?) and "+
											"ASSOC_TYPE = 'installed_at'";
				try {
					stmt = conn.prepareStatement(GET_HOME_GUID_FOR_DB_GUID);
					stmt.clearParameters();
					stmt.setString(1, databaseGuid);
					rs = stmt.executeQuery();
					if (rs.next()) {
						homeGuid = rs.getString(1);
					}
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
					return homeGuid; 
				}
				catch (SQLException se){
					throw new ProcedureException("Unable to get  home guid: " + se.getMessage());
				}
	}
	
	
	
	/**
	 * Finds the maintenance window with the latest DATE_CREATED among those containing the GUID.
	 * It returns the job_id of the last row of that window's targets, or "" when there is none or
	 * on any error. It also resets m_repConn.
	 */
	String findJobId(String targetGuid) {
		String jobId = "";
		PreparedStatement stmt=null;
        ResultSet rset =null;
		String query = 	"SELECT job_id " + 
						" FROM DB_GI_TGT_MAINT_WINDOW_TGTS " +
	 					" WHERE MAINT_WINDOW_ID =  "+
						" (SELECT id  "+
						" FROM DB_GI_TGT_MAINT_WINDOW_DEF  "+
						"  WHERE ID IN   "+
						"   (SELECT MAINT_WINDOW_ID  "+
						"   FROM DB_GI_TGT_MAINT_WINDOW_TGTS  "+
						"   WHERE target_guid = ?    "+
						"  )  "+
						" AND DATE_CREATED =  "+
						"  (SELECT MAX(DATE_CREATED)  "+
						" FROM DB_GI_TGT_MAINT_WINDOW_DEF  "+
						" WHERE ID IN    "+
						"     (SELECT MAINT_WINDOW_ID   "+
						"      FROM DB_GI_TGT_MAINT_WINDOW_TGTS   "+
						"     WHERE target_guid = ?    "+
						"    )   "+
						"  )   "+
						")";
		try {
			m_repConn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = m_repConn.prepareStatement(query);
			stmt.setString(1, targetGuid);
			stmt.setString(2, targetGuid);
			rset = stmt.executeQuery();
			while (rset.next()) {
				jobId = rset.getString(1);
				
			}

		} catch (Exception e) {
			
			s_log.error("Error in findJobId method:", e);
			return "";
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return jobId;
	}
	
	/**
	   * Checks if this node hosts an instance of the given cluster database.
	   *
	   * @param conn The repository connection
	   * @param dbTargetName The datbase name
	   * @param nodeName node name
	   * @return true : node hosts an instance false : otherwise
	   * @throws SQLException
	   */
	public static boolean isNodeClusterMember(Connection conn, String dbTargetName, String nodeName) throws SQLException {
		// Compares the node against each instance's host case-insensitively; a target with no
		// rac_database instances gives an empty map and therefore false.
		boolean isMember = false;
		Map<String, List<String>> instanceInfo = getInstanceInfo(conn, dbTargetName);
		for (Map.Entry<String, List<String>> entry : instanceInfo.entrySet()) {
			String hostName = entry.getValue().get(0);
			if(nodeName.equalsIgnoreCase(hostName))
			{
				isMember = true;
				break;
			}
		}
		return isMember;
	}
	
	/**
	 * Get instance info (instance name & host name) for this RAC database
	 *
	 * @param conn The repository connection
	 * @param dbTargetName The datbase name
	 *
	 * @return Map<instance_name, host_name> Map containing the instance info
	 *
	 * @throw SQLException
	 */
	public static Map<String, List<String>> getInstanceInfo(Connection conn, String dbTargetName) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		Map<String, List<String>> instanceInfo = new HashMap<String, List<String>>();

		final String sql =
				" SELECT distinct MEMBER_TARGET_NAME " +
						" from MGMT_TARGET_MEMBERSHIPS " +
						" WHERE composite_target_name = ? " +
						" AND composite_target_type = 'rac_database' "+
						" AND MEMBER_TARGET_TYPE = 'oracle_database'";

		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, dbTargetName);
			rset = stmt.executeQuery();
			while (rset.next()) {
				String instanceName = rset.getString(1);
				String hostname = getRefTargetHostName(conn, instanceName, "oracle_database");
				instanceInfo.put(instanceName, new ArrayList<String>(Arrays.asList(new String[] {hostname})));
			}
		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return instanceInfo;
	}
	
	/**
	 * SQL errors are logged and swallowed, so the caller sees null exactly as if the target did
	 * not exist.
	 */
	public static String getRefTargetHostName(
			Connection conn,
			String tgtName,
			String tgtType) {
		PreparedStatement pSmt = null;
		ResultSet rs = null;
		String sql = REF_TARGET_QUERY;
		String refHostName = null;

		try {

			pSmt = conn.prepareStatement(sql);
			pSmt.clearParameters();
			pSmt.setString(1, tgtName);
			pSmt.setString(2, tgtType);
			rs = pSmt.executeQuery();
			if (rs.next()) {
				refHostName = rs.getString(1);
			}
		} catch (SQLException e) {
			s_log.error("SQL Exception while getting the ref host name", e);
		} finally {
			JDBCUtil.close(pSmt, rs);
		}
		return refHostName;
	}
	
	/**
	 * Reads the DataGuardStatus property and returns "" instead of null when the property is
	 * absent; the bind order is type, then name.
	 */
	public static String getDBRole(Connection conn, String targetName, String targetType) throws SQLException {
		String query =
				" select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_guid ="+
						" ( select target_guid from mgmt_targets where target_type=? and target_name=? )"+
						" and property_name = 'DataGuardStatus'";
		String dbRole = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			pStmt = conn.prepareStatement(query);
			pStmt.setString(1, targetType);
			pStmt.setString(2, targetName);
			rs = pStmt.executeQuery();
			if (rs.next()) {
				dbRole = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return (dbRole == null ? "" : dbRole);
	}
	
	/**
	   * Checks that the node list and the -dataguard_role option fit the target.
	   *
	   * @param targetName The target name
	   * @param targetType The target type
	   * @param fleetData The operation data
	   *
	   * @return null if the target is valid for the operation, otherwise the error message
	   *
	   * @throws SQLException
	   */
	private String validateTargetsHomogeneity(String targetName, String targetType, UpdateOperationData fleetData) throws SQLException {
		boolean containsStandByDBs = false;
		boolean containsPrimaryDBs = false;
		boolean containsNormalDBs = false;
		String responseString = null;
		
		// Check if the nodes provided by user (node_list option) run the provided target
		String nodeListOptionsValue = fleetData.getNodeList();
		
		// Each node is trimmed for the membership test, but the error text shows the untrimmed
		// value. A non-RAC target has no instances, so any node list fails.
		if (nodeListOptionsValue != null && !(nodeListOptionsValue.trim().isEmpty()) ) {
			String [] nodes = nodeListOptionsValue.split(",");
			for (String node : nodes) { 
				if(!isNodeClusterMember(m_repConn, targetName, node.trim())) {
					responseString = "\n\nTarget " + targetName + " is not running on the node " + node + ".Please provide correct value for node_list option.";
					return responseString;
				}
			}
		}
		
			// A role can match only one of the three values, so at most one flag is set and at
			// most one of the checks below can reject.
			String dbrole = getDBRole(m_repConn, targetName, targetType);
			if(dbrole.equalsIgnoreCase(""))
			  containsNormalDBs = true;
			if (dbrole.equalsIgnoreCase("PHYSICAL STANDBY")) {
				containsStandByDBs = true;
			}
			if (dbrole.equalsIgnoreCase("PRIMARY")) {
				containsPrimaryDBs = true;
			}
		
		if (containsStandByDBs) {
			String dgRoleOptionValue = fleetData.getDgRole();
			if(dgRoleOptionValue == null || dgRoleOptionValue.isEmpty() || !dgRoleOptionValue.equalsIgnoreCase("standby"))
			{
				s_log.error("Error: Provided Databases are standby and command line option -dataguard_role is mentioned as " + dgRoleOptionValue);
				responseString = "Error : Target/s mentioned is/are standby database/s.Please use correct value for option -dataguard_role in the emcli command."
									+"\nThe value should be \"standby\".";
				return responseString;
			}
		}
		if (containsPrimaryDBs) {
			String dgRoleOptionValue = fleetData.getDgRole();
			if(dgRoleOptionValue == null || dgRoleOptionValue.isEmpty() || !dgRoleOptionValue.equalsIgnoreCase("primary"))
			{
				s_log.error("Error: Provided Databases are primary and command line option -dataguard_role is mentioned as standby.");
				responseString = "Error : Target/s mentioned is/are primary database/s.Please use correct value for option -dataguard_role in the emcli command."
						+"\nThe value should be \"primary\".";
				return responseString;
			}
		}
		if (containsNormalDBs) {
			String dgRoleOptionValue = fleetData.getDgRole();
			if(dgRoleOptionValue != null && !(dgRoleOptionValue.isEmpty()))
			{
				s_log.error("Error: Provided Databases are non DG and command line option -dataguard_role is used.");
				responseString = "Error : Target/s mentioned is/are non DG database/s.Please do not use option -dataguard_role in the emcli command."
									+ "\n";
				return responseString;
			}
		}
		return responseString;
	}

	/**
	   * Returns the location of the destination home.
	   *
	   * @param conn The repository connection
	   * @param targetName The target name
	   * @param targetType The target type
	   * @param purpose The fleet operation purpose
	   * @param nodeList Comma separated node list, may be null
	   *
	   * @return The location of the destination home
	   *
	   * @throws SQLException
	   */
	public static String getDestinationHomeProperty(Connection conn, String targetName, String targetType, String purpose, String nodeList) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		String sql = GET_DST_HOME_LOCATION_FOR_ROLLBACK;
		String destHomeProp = null;

		try {
			// contains is case-sensitive: "UPDATE_RACDB" takes this branch and "ROLLBACK_DB" takes
			// the history query.
			if(purpose.contains("UPDATE")) {
				String targetNameForQuery = null;
				String targetTypeForQuery = null;
				String targetGuid = null;
				// The first instance whose host is in the node list is used, compared with exact
				// case. If none matches, null name and type are passed to the procedure along with
				// the RAC target's GUID.
				if(purpose.equalsIgnoreCase("UPDATE_RACDB") && (nodeList != null && !(nodeList.isEmpty()))) {
					List<String> nodes = explodeString(nodeList, ",");
					Map<String, List<String>> instanceNames = getInstanceInfo(conn, targetName);
					Iterator iterator = instanceNames.entrySet().iterator();
					while(iterator.hasNext()) {
						Map.Entry<String, List<String>> instEntry = (Map.Entry) iterator.next();
						String instanceTargetName = instEntry.getKey();
						String hostname = instEntry.getValue().get(0);
						if(nodes.contains(hostname)) {
							targetNameForQuery = instanceTargetName;
							targetTypeForQuery = "oracle_database";
							break;
						}
					}
					String[] tguid = getTargetGuidAndHostName(conn, targetName, targetType);
					targetGuid = tguid[0];
					destHomeProp = getDestHomeProp(conn, targetGuid, targetNameForQuery, targetTypeForQuery, "LOCATION");
					return destHomeProp;
				}
				else
				   {
					targetNameForQuery = targetName;
					targetTypeForQuery = targetType;
				   }
				String[] tguid = getTargetGuidAndHostName(conn, targetName, targetType);
				targetGuid = tguid[0];
				destHomeProp = getDestHomeProp(conn, targetGuid, targetNameForQuery, targetTypeForQuery, "LOCATION");
				return destHomeProp;
				
		}else {
				stmt = conn.prepareStatement(sql);
				stmt.clearParameters();
				String[] tguid = getTargetGuidAndHostName(conn, targetName, targetType);
				stmt.setString(1, tguid[0]);
				stmt.setString(2, tguid[0]);
				rs = stmt.executeQuery();
				if (rs.next()) {
					destHomeProp = rs.getString(1);
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
					return destHomeProp;
				}
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);
				return null;
			}
		} catch (SQLException se) {
			s_log.error("Unable to retreive destination home location: " + se.getMessage());
			throw new SQLException("Unable to retreive destination home location: " + se.getMessage());
		} 
	}
	
	/**
	 * Ignores the connection argument and uses the execution context connection. It returns the
	 * first matching listener name, or null when none runs on the database's port and host.
	 */
	private String getLsnrForDB(Connection conn, String databaseGuid) throws ProcedureException {
		String lsnrName = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(GET_LSNR_NAME_FOR_DB_GUID);
			stmt.clearParameters();
			stmt.setString(1, databaseGuid);
			stmt.setString(2, databaseGuid);
			rs = stmt.executeQuery();
			if (rs.next()) {
				lsnrName = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
			return lsnrName; 
		}
		catch (SQLException se){
			throw new ProcedureException("Unable to get  Listener data for the target: " + se.getMessage());
		}
	
	}
	
	/**
	 * Returns a two-element array of GUID hex and host name; both entries stay null when no target
	 * matches.
	 */
	public static String[] getTargetGuidAndHostName(
			Connection conn,
			String tgtName,
			String tgtType)
			throws SQLException {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String[] retString = new String[2];

		try {

			pStmt = conn.prepareStatement(
					GET_TGT_GUID_AND_HOST_NAME);
			pStmt.setString(1, tgtName);
			pStmt.setString(2, tgtType);
			rs = pStmt.executeQuery();
			if (rs.next()) {
				retString[0] = rs.getString(1);
				retString[1] = rs.getString(2);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return retString;
	}
	
	/**
	 * No row from the function counts as patched; otherwise only a result of exactly 1 passes.
	 */
	public static boolean validateAllStandbyDBsArePatched(
			Connection repConn,
			String targetGuid,
			String hostName,
			String destOH)
			throws SQLException {

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			ps = repConn.prepareStatement(GET_VALIDATE_STBY_PRIM_PATCH_LEVEL);
			ps.setString(1, targetGuid);
			ps.setString(2, destOH);
			ps.setString(3, hostName);
			rs = ps.executeQuery();
			if (!rs.next())
				return true;

			return (rs.getInt(1) == 1);
		} finally {
			JDBCUtil.close(ps, rs);
		}

	}
	
	/**
	 * Splits on the delimiter, or on a single space when it is null or empty, and trims every
	 * piece. Empty pieces between delimiters are kept, but a trailing delimiter adds none. For "a,
	 * b,,c," with "," it returns ["a","b","","c"]; null input gives an empty list.
	 */
	public static final List<String> explodeString(String str, String sDele) {
		String v_sDelim = sDele != null && !sDele.equals("") ? sDele : " ";
		int v_iDelimLen = v_sDelim.length();
		List<String> v = new ArrayList<>();
		int index = -1;

		for (String v_str = null != str ? str : ""; 0 < v_str.length(); v_str = -1 == index ? "" : v_str.substring(index + v_iDelimLen)) {
		  index = v_str.indexOf(v_sDelim, 0);
		  String sOne = -1 == index ? v_str : v_str.substring(0, index);
		  sOne = sOne.trim();
		  v.add(sOne);
		}

		return v;
	}
	
	/**
	 * Returns the lead-in text for the monitoring hint, or null for any purpose not listed, such
	 * as the ROLLBACK_ and PDB purposes.
	 */
	private String getPrintString(String purpose, String targetName) {
		String prString = null;
		if(purpose.equalsIgnoreCase("UPDATE_RACDB"))
			prString = "Patching operation for RAC database " + targetName + " can be monitored using";
		else if(purpose.equalsIgnoreCase("UPDATE_DB"))
			prString = "Patching operation for database " + targetName + " can be monitored using";
		else if(purpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE"))
			prString = "Deploy Oracle home software operation for  database " + targetName + " can be monitored using";
		else if(purpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE"))
			prString = "Deploy Oracle home software operation for RAC Database " + targetName + " can be monitored using";
		else if(purpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE"))
			prString = "Emergency Deploy Oracle home software operation for  database " + targetName + " can be monitored using";
		else if(purpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE"))
			prString = "Emergency Deploy Oracle home software operation for RAC Database " + targetName + " can be monitored using";
		else if(purpose.equalsIgnoreCase("UPDATE_GI"))
				prString = "Update operation for cluster target " + targetName + " can be monitored using";
		else if(purpose.equalsIgnoreCase("DEPLOY_CDB")) 
			prString = "Deploy CDB operation for target " + targetName + " can be monitored using";
		else if(purpose.equalsIgnoreCase("UPDATE_GI"))
			prString = "Update operation for cluster target " + targetName + " can be monitored using";
		else if(purpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE"))
		prString = "Deploy Oracle home software operation for cluster target " + targetName + " can be monitored using";
		
		return prString;
	} 
	
	/**
	 * Returns the ARU_ID from the last distinct row, or null when the target has no installed_at
	 * home with that property. Any failure is rethrown as SQLException.
	 */
	private String validateARU_ID(String targetName, String targetType, Connection mConnection) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String currentARU_ID = null;
		try {
			stmt = mConnection.prepareStatement(GET_ARU_ID_FOR_DB_RAC_CRS);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			while (rs.next()) {
				currentARU_ID = rs.getString(1);
			}
		} catch (Exception se) {
			s_log.error("Error in ARU ID home details."+se.getMessage());
			throw new SQLException("Unable to retreive ARU ID home details: " + se.getMessage());
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return currentARU_ID;
	}
	
	/**
	 * Reads "patch.<i>.platform_id" for each index from 0 to the highest, and any present value
	 * that differs from the target ARU id fails at once. The result then depends on the highest
	 * index's value: ARU "226" with patches 0 and 1 both "226" gives true, but a missing platform
	 * id on patch 1 gives false.
	 */
	private boolean validateTargetARUIDEWithPatchPlatformId(String patchList, String targetARUId)
			throws PatchCLIException {
		List<String> patchintheTarget = new ArrayList<>();
		// Each platform_id is compared as it is read. The platform_id of the highest patch index
		// is also checked after the loop.
		Map<String, String> propMap = PatchPlanParserUtil.parse(patchList);
		Set<String> commonPatchSet = new HashSet<String>();
		String platformId = null;
		int maxPatchIndex = PatchPlanParserUtil.getTargetPatchMapNumber(propMap);
		for (int i = 0; i <= maxPatchIndex; i++) {
			String platformIdPropName = "patch." + i + "."
					+ "platform_id";
			platformId = PatchPlanParserUtil.getNonEmptyPropValue(propMap, platformIdPropName);
			if (platformId != null && !targetARUId.equalsIgnoreCase(platformId))
				return false;
		}
		
		if (targetARUId.equalsIgnoreCase(platformId))
			return true;
		else
			return false;
	}
	/**
	 * Builds the final patch list from the ARU id and RDBMS version; a PatchCLIException is
	 * rethrown as a plain Exception whose message is the original message followed by the
	 * exception text.
	 */
	private String validatePatch(String patchList, String aruID, String tgtVersion) throws Exception {
		String finalPatchList = null;
		try {
				PatchPlanParserUtil parserUtil = new PatchPlanParserUtil(aruID, tgtVersion);
				finalPatchList = parserUtil.constructPatchList(patchList);
			return finalPatchList;
		} catch (PatchCLIException e) {
			throw new Exception(e.getMessage() + e);
		}

	}
	/**
	 * Both queries bind the target name first and the type second; the first row's version is
	 * returned, or null, and SQL errors become ProcedureException.
	 */
	private String getRdbmsVersionForHome(Connection conn, String targetName, String targetType) throws ProcedureException {
		String targetRdbmsVersion = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			if("oracle_home".equalsIgnoreCase(targetType))
				stmt = conn.prepareStatement(GET_RDBMS_VERSION_FOR_ORACLE_HOME);
			else
				stmt = conn.prepareStatement(GET_RDBMS_VERSION_FOR_TRAGET_HOME);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			if (rs.next()) {
				targetRdbmsVersion = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
			return targetRdbmsVersion;
		} catch (SQLException se) {
			throw new ProcedureException("Unable to get target home rdbms version " + se.getMessage());
		}
	}
	
	/**
	 * Calls the repository procedure get_dest_home_property with GUID, name, type and property
	 * name, and returns its VARCHAR out parameter in position 5; the statement is closed even when
	 * the call throws.
	 */
	public static String getDestHomeProp(
			Connection conn,
			String targetGuid,
			String target_name,
			String targetType,
			String property)
			throws SQLException {
		OracleCallableStatement cstmt = null;
		String destHomeProp = null;

		try {
			cstmt = (OracleCallableStatement) conn.prepareCall(
					"BEGIN " +
							"EM_GOLD_IMAGE.get_dest_home_property(?,?,?,?,?); " +
							"END;");
			cstmt.setString(1, targetGuid);
			cstmt.setString(2, target_name);
			cstmt.setString(3, targetType);
			cstmt.setString(4, property);
			cstmt.registerOutParameter(5, Types.VARCHAR);
			cstmt.execute();
			destHomeProp = cstmt.getString(5);
		} finally {
			JDBCUtil.close(cstmt);
		}

		return destHomeProp;
	}
	
}
