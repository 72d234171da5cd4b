/*
 * Runs the last step of a patchset update procedure against the Enterprise Manager repository.
 * After the homes are switched, it records the change for each patched target and closes out the
 * maintenance window. execute drives everything in one pass: it reads the window id from the job
 * variables, then looks up the window's target type and purpose, and the purpose picks which
 * comma-separated target list and target type are read. For each target it resolves the target and
 * old/new home GUIDs, upserts a subscription and collects a life cycle record. It then writes the
 * history, marks the window and its targets COMPLETED, stops the recorded blackouts and checks
 * that each target's associated Oracle Home matches its configured OracleHome property, asking the
 * repository to correct any mismatch. The helper methods read the window id and manager fields
 * that execute sets at its start, so they work only after that point.
 */
package oracle.sysman.db.provupgrade.model.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetLCMObject;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class PatchsetUpgradePostProcessing extends DbProvCommonComputeStep
{

	private static final Logger logger = Logger.getLogger(PatchSetUpgradeInitializeDP.class);
	/**
	 * Separator passed to DbProvCommonUtil.explodeString when splitting the comma-joined job
	 * variables for targets, homes and hosts.
	 */
	private static final String VAL_SEP = ",";
	
	/**
	 * Bound with a target name and then a target type; getTargetGuid keeps the last row returned.
	 */
	public static final String SQL_GET_TARGET_GUID = "SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?";

	/**
	 * Bound with a home location and then a host name; rownum <= 1 caps the result at one row, so
	 * if several components share a location, whichever row comes first is returned.
	 */
	public static final String SQL_GET_OH_GUID = "select target_guid from MGMT$OH_COMPONENT where HOME_LOCATION = ? and HOST_NAME = ? and rownum <= 1";
	
	private static final String GET_NEW_HOME_GUID_SQL = "SELECT A.SOURCE_ME_GUID    FROM GC$ASSOC_INSTANCES A, MGMT$TARGET B,  GC$TARGET_PROPERTIES C  WHERE      ASSOC_TYPE='hosted_by'    AND B.TARGET_GUID = A.SOURCE_ME_GUID    AND B.TARGET_GUID = C.TARGET_GUID    AND B.TARGET_TYPE = 'oracle_home'    AND C.PROPERTY_NAME = 'INSTALL_LOCATION'    AND C.PROPERTY_VALUE=?    AND DEST_ME_GUID=(Select DEST_ME_GUID   FROM GC$ASSOC_INSTANCES \n  WHERE SOURCE_ME_GUID=?     AND ASSOC_TYPE='hosted_by')";
	
	/**
	 * The # is replaced textually with a quoted, comma-separated list of target types before
	 * preparing, because an IN list cannot be bound as a single parameter; only the source target
	 * name is bound.
	 */
	private static final String SQL_GET_TARGET_ASSOCS_PER_TYPE = "SELECT DISTINCT ASSOC_TARGET_NAME, ASSOC_TARGET_TYPE FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_NAME=? AND ASSOC_TARGET_TYPE IN (#)";
	/**
	 * PL/SQL block that validateOHAssocs runs once for each mismatched target, bound with that
	 * target's name.
	 */
	public static final String SQL_CORRECT_OH_ASSOCIATION = " BEGIN\n   EM_DERIV.CORRECT_OH_ASSOCIATION(             P_TARGET_NAME => ?); \n  END;";
	
	/**
	 * Returns one row per target whose associated oracle_home INSTALL_LOCATION differs from its
	 * OracleHome property, or which has no home association at all. The paths are compared
	 * upper-cased with trailing slashes and backslashes trimmed, so '/u01/db/' and '/U01/DB'
	 * compare equal and are not reported. The inner JOIN on P1 drops targets that lack an
	 * OracleHome property. # and % become lists of bind markers filled by getOhWrongAssoc.
	 */
	public static final String GET_OH_ASSOCS = "SELECT T.HOST_NAME HOST, T.TARGET_NAME TARGET, T.TARGET_TYPE, T.TARGET_GUID GUID , A.ASSOC_TARGET_NAME ORACLE_HOME, P.PROPERTY_VALUE TARGET_OH_LOCATION , P1.PROPERTY_VALUE OH_CONFIGURED, P.TARGET_GUID OH_GUID FROM MGMT_TARGETS T  LEFT JOIN MGMT$TARGET_ASSOCIATIONS A ON A.SOURCE_TARGET_NAME = T.TARGET_NAME AND A.ASSOCIATION_TYPE = 'installed_at'  LEFT JOIN MGMT$TARGET_PROPERTIES P ON P.TARGET_NAME = A.ASSOC_TARGET_NAME AND P.PROPERTY_NAME = 'INSTALL_LOCATION'   JOIN MGMT$TARGET_PROPERTIES P1 ON P1.TARGET_NAME = T.TARGET_NAME AND P1.PROPERTY_NAME = 'OracleHome' WHERE T.TARGET_TYPE IN (#) AND (A.ASSOC_TARGET_TYPE = 'oracle_home' OR A.ASSOC_TARGET_TYPE IS NULL) AND T.TARGET_NAME IN (%)  AND (UPPER(RTRIM(P.PROPERTY_VALUE,'\\/')) !=  UPPER(RTRIM(P1.PROPERTY_VALUE,'\\/')) OR P.TARGET_GUID IS NULL)";
	
	
	/**
	 * Set from the MAINTENANCE_WINDOW_ID job variable at the start of execute; every window lookup
	 * and update in this class keys on it.
	 */
	private String mMaintenanceWindowId  = null;
	private String mMaintenanceWindowTargetType = null;
	/**
	 * Both managers are created in execute, so any helper that uses them must run after that.
	 */
	private GIMaintenanceWindowManager giMaintenanceWindowManager = null;
	private GIManager mGIManager = null;
	private HashMap<String, String> mOldNewHomeMapping = null;
	private String mMaintenanceWindowStatus = "FAILED";
	private boolean mOnePassed = false;
	private boolean mOneFailed = false;
	
	/**
	 * Purpose string of the window definition, such as PS_UPDATE_DB; it decides which target list
	 * and target type execute reads.
	 */
	private String mMaintenanceWindowPurpose;
	
	/**
	 * Job variable names; execute reads IMAGE_ID and PARENT_ID for the subscription upsert and
	 * MAINTENANCE_WINDOW_ID to find the window.
	 */
	public static final String NEW_ORACLE_HOME_LOCATION = "NEW_ORACLE_HOME_LOCATION";
	public static final String IMAGE_ID = "IMAGE_ID";
	public static final String PARENT_ID = "PARENT_ID";
	public static final String LISTENER_TARGET_LIST = "LISTENER_TARGET_LIST";
	public static final String HOST_LIST = "HOST_LIST";
	public static final String NORMAL_CREDS_GUID = "NORMAL_CREDS_GUID";
	public static final String GI_NORMAL_CREDS_GUID = "GI_NORMAL_CREDS_GUID";
	public static final String PRIVILEDGE_CREDS_GUID = "PRIVILEDGE_CREDS_GUID";
	public static final String DATABASE_TARGET_LIST = "DATABASE_TARGET_LIST";
	public static final String OLD_ORACLE_HOME_GUID_LIST = "OLD_ORACLE_HOME_GUID_LIST";
	public static final String NEW_ORACLE_HOME_GUID_LIST = "NEW_ORACLE_HOME_GUID_LIST";
	public static final String PATCHING_PLAN_ID = "PATCHING_PLAN_ID";

	
		//Common variables required for all operations
	public static final String PATCHDP_VAR_OPERATION 				= "operation";
	public static final String PATCHDP_VAR_CLOUDPLANGUID 			= "cloudPlanGuid";
	public static final String PATCHDP_VAR_TARGETGUID          		= "targetGuid";
	public static final String PATCHDP_VAR_PATCH               		= "patch";
	public static final String PATCHDP_VAR_DESHOME_SIDB        		= "desHome_sidb";
	public static final String PATCHDP_VAR_DESHOME_GI          		= "desHome_gi";
	public static final String PATCHDP_VAR_DESHOME_RAC         		= "desHome_rac";
	public static final String PATCHDP_VAR_MIGRATELISTENER     		= "migrateListener";
	public static final String PATCHDP_VAR_TARGETTODESTHOME    		= "targetToDestHome";
	public static final String PATCHDP_VAR_TARGETTOCREDENTIAL   	= "targetToCredential";
	public static final String PATCHDP_VAR_TARGETTOPLANGUID			= "targetToPlanGuid";
	
	
	public static final String DB_PROV_PROFILE_GIIMAGEID = "DB_PROV_PROFILE_GIIMAGEID";
	public static final String DB_PROV_PROFILE_DBIMAGEID = "DB_PROV_PROFILE_DBIMAGEID";
	public static final String DB_PROV_PROFILE_GIVERSIONID = "DB_PROV_PROFILE_GIVERSIONID";
	public static final String DB_PROV_PROFILE_DBVERSIONID = "DB_PROV_PROFILE_DBVERSIONID";	
	
	public static final String DB_PROV_GIIMAGE_NAME = "DB_PROV_GIIMAGE_NAME";
	public static final String DB_PROV_DBIMAGE_NAME = "DB_PROV_DBIMAGE_NAME";
	public static final String DB_PROV_GIVERSION_NAME = "DB_PROV_GIVERSION_NAME";
	public static final String DB_PROV_DBVERSION_NAME = "DB_PROV_DBVERSION_NAME";	
	
	public static final String MAINTENANCE_WINDOW_ID = "MAINTENANCE_WINDOW_ID";
	public static final String MAINTENANCE_DEPLOY_MODE = "MAINTENANCE_DEPLOY_MODE";
	public static final String MAINTENANCE_UDPATE_MODE = "MAINTENANCE_UDPATE_MODE";
	public static final String MAINTENANCE_VERSION_ID = "MAINTENANCE_VERSION_ID";
	public static final String MAINTENANCE_PURPOSE = "MAINTENANCE_PURPOSE";
	
	/**
	 * Repository target type strings; execute passes them to getTargetGuid, and validateOHAssocs
	 * switches on them after lower-casing its input.
	 */
	public static final String MAINTENANCE_ORACLE_HOME_TARGET_TYPE = "oracle_home";
	public static final String MAINTENANCE_ORACLE_DATABASE_TARGET_TYPE = "oracle_database";
	public static final String MAINTENANCE_RAC_DATABASE_TARGET_TYPE = "rac_database";
	public static final String MAINTENANCE_CLUSTER_TARGET_TYPE = "cluster";
	public static final String MAINTENANCE_HAS_TARGET_TYPE = "has";
	public static final String MAINTENANCE_TRUE = "true";
	public static final String MAINTENANCE_FALSE = "false";

	/**
	 * Records the life cycle history and subscriptions of the patched targets, completes the
	 * maintenance window, stops the blackouts and validates the Oracle Home associations.
	 */
	@Override
    public Object execute() throws ProcedureException
	{
		
		try{
			
			// Created before any lookup because every later step, including the private helpers,
			// goes through these two fields.
			giMaintenanceWindowManager = new  GIMaintenanceWindowManager(getConn());
			mGIManager = new  GIManager(getConn());
			
			writeDebugMsgToJobLog("\nStarting post procesessing routine...");
			writeDebugMsgToJobLog("\n\t Getting Maintenance window ID...");
			// Everything after this depends on the window id, since both the target type and the
			// purpose are looked up from it.
			mMaintenanceWindowId = (String) getVariableValueAsString(MAINTENANCE_WINDOW_ID);
			writeDebugMsgToJobLog("\n\t \t Maintenance window ID = " +mMaintenanceWindowId);
			
			writeDebugMsgToJobLog("\n\t Getting Maintenance window target type...");
			mMaintenanceWindowTargetType = giMaintenanceWindowManager.getMaintenanceWindowTargetType(mMaintenanceWindowId);
			writeDebugMsgToJobLog("\n\t \t Maintenance window target type = " +mMaintenanceWindowTargetType);


			writeDebugMsgToJobLog("\n\t Getting Maintenance purpose...");
			// Fills mMaintenanceWindowPurpose, which the branch below dereferences, so it must run
			// first; a null purpose would make equalsIgnoreCase throw.
			setMaintenanceWindowsPurpose();

			List<String> lTargetList = null;
			List<String> lOldOracleHomeList = new ArrayList();
			List<String> lNewOracleHomeList = new ArrayList();
			List<String> lHostList = new ArrayList();
			String strTargetList = null;
			String schedule_type = null;
			
			// Getting values as per patch type 
			if(mMaintenanceWindowPurpose.equalsIgnoreCase("PS_UPDATE_DB")){
				// PS_UPDATE_DB reads DATABASE_LIST as oracle_database targets. PS_UPDATE_GI and
				// PS_UPDATE_SIHA both read CLUSTER_NAME_LIST but resolve the names as cluster or
				// has. Any other purpose falls through to DATABASE_LIST as rac_database.
				schedule_type = MAINTENANCE_ORACLE_DATABASE_TARGET_TYPE;
				strTargetList = getVariableValueAsString("DATABASE_LIST");
			}
			else if(mMaintenanceWindowPurpose.equalsIgnoreCase("PS_UPDATE_GI")){
				strTargetList = getVariableValueAsString("CLUSTER_NAME_LIST");
				schedule_type = MAINTENANCE_CLUSTER_TARGET_TYPE;
			}
			else if(mMaintenanceWindowPurpose.equalsIgnoreCase("PS_UPDATE_SIHA")){
				strTargetList = getVariableValueAsString("CLUSTER_NAME_LIST");
				schedule_type = MAINTENANCE_HAS_TARGET_TYPE;
			}
			else
				
			{
				strTargetList = getVariableValueAsString("DATABASE_LIST");
				schedule_type = MAINTENANCE_RAC_DATABASE_TARGET_TYPE;
			} //END if

			// The home and host lists run parallel to the target list: the i-th target pairs with
			// the i-th source home, destination home and host. Each list must have at least as
			// many entries as there are targets, or get(idx) throws.
			String strOldOracleHomeList = getVariableValueAsString("SOURCE_ORACLE_HOME_LIST");
			String strNewOracleHomeList = getVariableValueAsString("DEST_ORACLE_HOME_LIST");
			String strHostList = getVariableValueAsString("TARGET_HOST_LIST");
			
			lTargetList = DbProvCommonUtil.explodeString(strTargetList,VAL_SEP);
			lOldOracleHomeList = DbProvCommonUtil.explodeString(strOldOracleHomeList,VAL_SEP);
			lNewOracleHomeList = DbProvCommonUtil.explodeString(strNewOracleHomeList,VAL_SEP);
			lHostList = DbProvCommonUtil.explodeString(strHostList,VAL_SEP);
			
			List<GITargetLCMObject> oLCMList = new ArrayList<GITargetLCMObject>();
			
			String imageId = getVariableValueAsString(IMAGE_ID);
			String parentId = getVariableValueAsString(PARENT_ID);
			String versionId = getVariableValueAsString(MAINTENANCE_VERSION_ID);
		
			int idx = 0;
			for(String targetName: lTargetList)
			{
				// Each home is resolved by its location on that target's host; a miss or a query
				// error yields null, which is passed on as is.
				String targetOldHome = getOHGuid(lOldOracleHomeList.get(idx),lHostList.get(idx));
				String targetNewHome = getOHGuid(lNewOracleHomeList.get(idx),lHostList.get(idx));
				// Looked up by name and by the type chosen above, so a name whose repository type
				// differs yields a null GUID.
				String targetGuid = getTargetGuid(targetName, schedule_type);
				String subScriptionDate = getFormattedDateCurrentDate();
				String subscriptionGuid = "DP";
				String executionId = "TO BE IMPLEMENTED";
				String targetUpdateType = this.mMaintenanceWindowPurpose;
				// Only the SIHA purpose is renamed for the history record; the other purposes are
				// stored unchanged.
				if(targetUpdateType.equalsIgnoreCase("PS_UPDATE_SIHA"))
				{
					targetUpdateType = "UPDATE_SIHA";
				}
				GITargetLCMObject oLCM = new GITargetLCMObject(targetGuid, targetOldHome, targetNewHome,  subScriptionDate, subscriptionGuid, executionId, targetUpdateType);
				oLCMList.add(oLCM);				
				// The subscription is written immediately for each target, while the history
				// records are collected and written together after the loop.
				mGIManager.upsertTargetSubscription(targetGuid,  parentId,  imageId, 0, versionId);
				idx++;
			}
			writeDebugMsgToJobLog("\n\t Updating Life Cycle Mamangement history for the targets in maintenenace window...");
			giMaintenanceWindowManager.upsertLCMHistory(oLCMList);
			writeDebugMsgToJobLog("\n\t Updating Life Cycle Mamangement history for the targets in maintenenace window complete.");
			
		
			writeDebugMsgToJobLog("\n\t Updating overall maintenance window status...");
			// The window and then its targets are marked COMPLETED unconditionally; this step
			// records no failure for individual targets.
			giMaintenanceWindowManager.updateMaintenanceWindowStatus(mMaintenanceWindowId,"COMPLETED");
			writeDebugMsgToJobLog("\n\t Updating overall maintenance window status complete.");

			writeDebugMsgToJobLog("\n\t Updating maintenance target status...");
			updateTargetMaintenanceStatusForUpdate();
			writeDebugMsgToJobLog("\n\t Updating maintenance target status... Complete");

			writeDebugMsgToJobLog("\n\n Stopping blackouts...");
			stopBlackout();
			writeDebugMsgToJobLog("\n Stopping blackouts done.");
			// Runs last; it catches errors from its own queries and reports through the job log
			// and its return code.
			validateOHAssocs();
		
		}catch(SQLException e){
			// Only SQLException is converted here; the job sees its message without the original
			// exception attached.
			throw new ProcedureException(e.getMessage());
		}
		
		return null;
		
	}	

	
	/*
	 * This procedure will get all the maintenance targets for patching, and mark them as completed
	 */
	private void updateTargetMaintenanceStatusForUpdate() throws SQLException
	
	{
				
		// Statuses are changed in memory on the fetched objects and then written back in one call,
		// so nothing is persisted until updateMaintenanceWindowTargets runs.
		List<GIMaintenanceWindowTarget> targetsToUpdate = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
		
		for(GIMaintenanceWindowTarget oCurrTarget:targetsToUpdate)
		{
			oCurrTarget.setmStatus("COMPLETED");
		}		
			
		giMaintenanceWindowManager.updateMaintenanceWindowTargets(targetsToUpdate);
		
	}
	
	
	/**
	 * Uses the first element returned for the window id as the window's definition.
	 */
	private void setMaintenanceWindowsPurpose() throws SQLException
	{
		
		//fetch Maintenance window purpose
		GIMaintenanceWindowsDefObj pCurrWiindowDef = (GIMaintenanceWindowsDefObj) giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId).get(0);
		mMaintenanceWindowPurpose = pCurrWiindowDef.getmPurpose();
		writeDebugMsgToJobLog("\n\t \t Maintenance window purpose = " + mMaintenanceWindowPurpose);
	}
	
	private String getFormattedDateCurrentDate()
	{
		// The pattern gives a 24-hour timestamp in the JVM default time zone; a new formatter is
		// built on each call.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		return dateFormat.format(date);
	}
	
	/**
	 * Returns the GUID of the named target, or null when no row matches or the query fails. Errors
	 * are logged, not thrown, so callers just receive null. If several rows match, the last one
	 * read wins.
	 */
	private String getTargetGuid(String targetName, String targetType)
	{
		String targetGuid = null;
		PreparedStatement stmt = null;
	    ResultSet rs = null;

		try
		{
			stmt = getConn().prepareStatement(SQL_GET_TARGET_GUID);
			stmt.setString(1,  targetName);
			stmt.setString(2,  targetType);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				targetGuid = rs.getString(1);
			}
		}
		catch (SQLException se)
		{
			logger.severe("Error in target details." + se.getMessage());
		}
		catch (Exception se)
		{
			logger.severe("Error in target details." + se.getMessage());
		}
		finally
		{
			//Supporting objects need to be closed explicitly.
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return targetGuid;
	}
	
	/**
	 * Same pattern as getTargetGuid, but against home components by install location and host;
	 * returns null on no match or on error.
	 */
	private String getOHGuid(String location, String hostname)
	{
		String targetGuid = null;
		PreparedStatement stmt = null;
	    ResultSet rs = null;

		try
		{
			stmt = getConn().prepareStatement(SQL_GET_OH_GUID);
			stmt.setString(1,  location);
			stmt.setString(2,  hostname);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				targetGuid = rs.getString(1);
			}
		}
		catch (SQLException se)
		{
			logger.severe("Error in OH details." + se.getMessage());
		}
		catch (Exception se)
		{
			logger.severe("Error in OH details." + se.getMessage());
		}
		finally
		{
			//Supporting objects need to be closed explicitly.
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return targetGuid;
	}
	/**
	 * Reads the blackout GUIDs recorded in the execution data; a null or empty list means there is
	 * nothing to stop.
	 */
	private void stopBlackout() throws ProcedureException{
		List<String> blackGuids =getVariableValueAsList("blackoutguids", this.getExecData());
		if(blackGuids==null || blackGuids.size()<=0)
		{
			return;
		}
		for(String guid: blackGuids){
			// Each failure is logged and skipped so the remaining blackouts are still stopped.
			try{
				writeDebugMsgToJobLog("\nStopping blackout for guid:" + guid);
				DbProvisioningUtil.stopBlackout(getConn(), guid);
			}catch (Exception e) {
				writeDebugMsgToJobLog("\n\t Unable to stop blackout for guid :" + guid);
			}
		}
	}
	
	
	
	/**
	 * Returns 0 when every checked target's home association matches, including after automatic
	 * correction, and -1 when a lookup fails or mismatches remain. The checked set is the job's
	 * main target plus its associated targets of the types chosen by the switch, keyed by name so
	 * duplicates collapse.
	 */
	private int validateOHAssocs(){
		
		PreparedStatement stmt = null;
	    ResultSet rs = null;
	    Boolean isOHassocMissing = false; 

	    Connection conn = getConn();
	    HashMap<String,String> analyzeTargets = new HashMap<String,String>();
	    HashMap<String,String> failedTargets = new HashMap<String,String>();
	    Set<String> targetList = new HashSet<String>();
	    String mainTargetType = getVariableValueAsString("target_type");
	    String mainTargetName = getVariableValueAsString("target_name");
	    
	    writeDebugMsgToJobLog("\n\t Checking OH Associations...");
	    analyzeTargets.put(mainTargetName, mainTargetType);//setting our db or RAC target in order to validate listeners as well
	    
		String repQry = null;
		try
		{
			//populating the target list
			String target_type_toassoc="";
			// A null target_type makes toLowerCase throw, which the catch below turns into -1.
			switch(mainTargetType.toLowerCase()){

			case MAINTENANCE_ORACLE_DATABASE_TARGET_TYPE:
				target_type_toassoc="'oracle_listener'";
				break;
			case MAINTENANCE_RAC_DATABASE_TARGET_TYPE:
				// For rac_database, associated oracle_database targets are checked as well as
				// listeners.
				target_type_toassoc="'oracle_listener','oracle_database'";
				break;
			case MAINTENANCE_HAS_TARGET_TYPE:
				target_type_toassoc="'oracle_listener'";
				break;
			case MAINTENANCE_CLUSTER_TARGET_TYPE:
				// A cluster pulls in its has, listener and osm_* associated targets.
				target_type_toassoc="'has','oracle_listener','osm_instance','osm_cluster','osm_proxy'";
				break;
			case "oracle_pdb":
				target_type_toassoc="'oracle_listener'";
				break;

			default:
				break;		

			}//end switch
			
			repQry = SQL_GET_TARGET_ASSOCS_PER_TYPE.replace("#", target_type_toassoc);

			stmt = conn.prepareStatement(repQry);
			stmt.clearParameters();
			stmt.setString(1,	mainTargetName);
			rs = stmt.executeQuery();
			
			// isBeforeFirst is false for an empty result, so when there are no associated targets
			// only the main target is checked.
			if (rs != null && rs.isBeforeFirst())
			{
				while (rs.next())
				{
					String assocTarg = rs.getString(1);
					String assocTargType = rs.getString(2);

					analyzeTargets.put(assocTarg, assocTargType);
					}
				}
		}
		catch (Exception se)
		{
			writeDebugMsgToJobLog("Error in Oracle Home Association details. Check OMS logs for more details.");
			return -1;
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} 
    	
    	try {
    		
    		// Mismatches come back keyed by target name, with the target type as the value.
    		failedTargets = getOhWrongAssoc(analyzeTargets);
    		
    		if(failedTargets.size()<= 0) {
    			return 0;//No missing associations
    		} else {
    			//there are failing targets, will correct them
    				for (Map.Entry<String, String> entry : failedTargets.entrySet()) {
    					  writeDebugMsgToJobLog("Correcting association for the target " + entry.getKey() + ", " + entry.getValue());
    					  // A new call is prepared and closed for each target; the stmt variable
    					  // is reused, so the finally block below sees only the last one.
    					  stmt = conn.prepareCall(SQL_CORRECT_OH_ASSOCIATION);
    					  stmt.clearParameters();
    					  stmt.setString(1, entry.getKey());
    					  stmt.execute();
    					  JDBCUtil.close(stmt);
    				}//ENDFOR					
    				//Now we will run our query again and make sure that all of them were fixed.
        			failedTargets = getOhWrongAssoc(analyzeTargets);
        			// Re-running the same check confirms the corrections; anything still reported
        			// is logged for manual repair and the method returns -1.
        			if(failedTargets.size()== 0) {
    					writeDebugMsgToJobLog("Associations with were Oracle Home fully corrected");
    					return 0;
    				} else {
    					//wasnt able to fix all of them, listing all targets in the output 
    					//so the user can correct them
    					writeDebugMsgToJobLog("ERROR: The following targets where not able to correct their Oracle Home associations");
        				for (Map.Entry<String, String> entry : failedTargets.entrySet()) {
        					  writeDebugMsgToJobLog(entry.getKey() + ", " + entry.getValue());
        				}
        				return -1;
    				}//end else 
    			}
    		
    		
			}
			catch (Exception se)
			{
			writeDebugMsgToJobLog("Error in Oracle Home Association details. Check OMS logs for more details.");
			return -1;
			}
			finally
			{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
			} 
    	}
	
		/**
		 * Builds one bind marker per entry in analyzeTargets for both the type list and the name
		 * list. With two targets, # and % each become ?,?, parameters 1-2 take the types and 3-4
		 * the names. Types come from the map values, so a type shared by several targets is bound
		 * more than once, which IN tolerates. Errors are logged and rethrown to validateOHAssocs.
		 */
		private HashMap<String,String> getOhWrongAssoc(HashMap<String,String> analyzeTargets) throws Exception{
			
	    	String anaTargNames = "";
	    	String anaTargTypes = "";
	    	List<String> targNameValues = new ArrayList<String>();
	    	List<String> targTypeValues = new ArrayList<String>();
	    	PreparedStatement stmt = null;
		    HashMap<String,String> failedTargets = new HashMap<String,String>();
		    ResultSet rs = null;
		    Connection conn = getConn();
	    	
	    	//one bind placeholder per target name and type
	    	for (Map.Entry<String, String> entry : analyzeTargets.entrySet()) {
	    		anaTargNames = anaTargNames +	"?,";
	    		anaTargTypes = anaTargTypes +   "?,";
	    		targNameValues.add(entry.getKey());
	    		targTypeValues.add(entry.getValue());
			}//end for
	    	
	    	//cleaning up the last comma
	    	anaTargNames = anaTargNames.replaceAll(",$","");
	    	anaTargTypes = anaTargTypes.replaceAll(",$","");    	
	    	
	    	try
			{
	    		//Executing the query using our target types and targets list
	    		String repQry = GET_OH_ASSOCS.replace("#", anaTargTypes);
	    		// Both replacements are textual and replace every occurrence, which works because
	    		// # and % each appear only once in GET_OH_ASSOCS.
	    		repQry = repQry.replace("%", anaTargNames);
	    		
				stmt = conn.prepareStatement(repQry);
				stmt.clearParameters();
				//target types come before target names in the query
				int paramIdx = 1;
				for (String targType : targTypeValues) {
					stmt.setString(paramIdx++, targType);
				}
				for (String targName : targNameValues) {
					stmt.setString(paramIdx++, targName);
				}
				rs = stmt.executeQuery();
				
				if (rs != null && rs.isBeforeFirst())
				{
					while (rs.next())
					{
						// Column 2 is the target name, column 3 its type, column 5 the associated
						// home and column 7 the configured OracleHome.
						failedTargets.put(rs.getString(2), rs.getString(3));
						String OHConfPath = rs.getString(7);
						String OHTargetAssoc = rs.getString(5);
						//some of the targets doesnt have the oh association
						writeDebugMsgToJobLog("The target has an Oracle Home associated missing/different/extra from the one configured:"+rs.getString(2));
						writeDebugMsgToJobLog("Oracle Home Configured: " + OHConfPath);
						writeDebugMsgToJobLog("Oracle Home Target Associated: " + OHTargetAssoc );
					}
				}
			}
			catch (Exception e)
			{
				writeDebugMsgToJobLog("Error in Oracle Home Association details. Check OMS logs for more details.");
				writeDebugMsgToJobLog(e.getMessage());
				throw e;
			}
			finally
			{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
			}       			
			// Empty when the query returns no rows, which validateOHAssocs treats as success.
			return failedTargets;
	}
	
}
