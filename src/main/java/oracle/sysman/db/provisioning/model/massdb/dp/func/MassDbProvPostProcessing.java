package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.File;
import java.math.BigDecimal;
import java.sql.CallableStatement;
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
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.patch.PatchDBUtils;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.massdb.dp.func.migration.MigrateDBtoPDBUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetLCMObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class MassDbProvPostProcessing extends DbProvCommonComputeStep{
	private static final String VAL_SEP = ",";
	
	/**
	 * The second bind is a hex GUID. The subquery must return a single host for the old home,
	 * otherwise the "=" comparison fails.
	 */
	private static final String GET_NEW_HOME_GUID_SQL= 
			  "SELECT A.SOURCE_ME_GUID"        
			+ "    FROM GC$ASSOC_INSTANCES A, MGMT$TARGET B, "
			+ " GC$TARGET_PROPERTIES C "
			+ " WHERE     "     
			+ " ASSOC_TYPE='hosted_by' "
			+ "   AND B.TARGET_GUID = A.SOURCE_ME_GUID "
			+ "   AND B.TARGET_GUID = C.TARGET_GUID "                   
			+ "   AND B.TARGET_TYPE = 'oracle_home' "
			+ "   AND C.PROPERTY_NAME = 'INSTALL_LOCATION' "
			+ "   AND C.PROPERTY_VALUE=? "      
			+ "   AND DEST_ME_GUID=(Select DEST_ME_GUID  "
			+ " FROM GC$ASSOC_INSTANCES \n"  
			+ "  WHERE SOURCE_ME_GUID=hextoraw(?)    AND ASSOC_TYPE='hosted_by')";
	
	/**
	 * "#" is replaced by a literal, already quoted list of target types before the statement is
	 * prepared, so only fixed type names may go there.
	 */
	private static final String SQL_GET_TARGET_ASSOCS_PER_TYPE = 
			  "SELECT DISTINCT ASSOC_TARGET_NAME, ASSOC_TARGET_TYPE "
			+ "FROM MGMT$TARGET_ASSOCIATIONS "
    		+ "WHERE SOURCE_TARGET_NAME=? "
    		+ "AND ASSOC_TARGET_TYPE IN (#)";

	public static final String SQL_CORRECT_OH_ASSOCIATION = " BEGIN"
			+ "\n"
			+ "   EM_DERIV.CORRECT_OH_ASSOCIATION("
			+ "             P_TARGET_NAME => ?); "
			+ "\n"
			+ "  END;";

	/**
	 * Returns only targets whose associated home's INSTALL_LOCATION differs from the configured
	 * OracleHome property, compared case-insensitively with trailing slashes and backslashes
	 * trimmed, or that have no associated home at all. "#" is replaced by type placeholders and
	 * "%" by name placeholders before the statement is prepared.
	 */
	public static final String GET_OH_ASSOCS = "SELECT T.HOST_NAME HOST, T.TARGET_NAME TARGET,"
			+ " T.TARGET_TYPE, T.TARGET_GUID GUID ,"
			+ " A.ASSOC_TARGET_NAME ORACLE_HOME,"
			+ " P.PROPERTY_VALUE TARGET_OH_LOCATION ,"
			+ " P1.PROPERTY_VALUE OH_CONFIGURED,"
			+ " P.TARGET_GUID OH_GUID"
			+ " FROM MGMT_TARGETS T "
			+ " LEFT JOIN MGMT$TARGET_ASSOCIATIONS A ON A.SOURCE_TARGET_NAME = T.TARGET_NAME AND A.ASSOCIATION_TYPE = 'installed_at' "
			+ " LEFT JOIN MGMT$TARGET_PROPERTIES P ON P.TARGET_NAME = A.ASSOC_TARGET_NAME AND P.PROPERTY_NAME = 'INSTALL_LOCATION'"
			+"   JOIN MGMT$TARGET_PROPERTIES P1 ON P1.TARGET_NAME = T.TARGET_NAME AND P1.PROPERTY_NAME = 'OracleHome'" 
			+" WHERE T.TARGET_TYPE IN (#)"
			+" AND (A.ASSOC_TARGET_TYPE = 'oracle_home' OR A.ASSOC_TARGET_TYPE IS NULL)"
			+" AND T.TARGET_NAME IN (%) "
			+" AND (UPPER(RTRIM(P.PROPERTY_VALUE,'\\/')) !=  UPPER(RTRIM(P1.PROPERTY_VALUE,'\\/')) OR P.TARGET_GUID IS NULL)";
	
	public static final String SQL_GET_TARGET_GUID = "SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?";
	private String mMaintenanceWindowId = null;
	private String mMaintenanceWindowTargetType = null;
	private GIMaintenanceWindowManager giMaintenanceWindowManager = null;
	private GIManager mGIManager = null;
	private HashMap<String, String> mOldNewHomeMapping = null;
	private String mMaintenanceWindowStatus = "FAILED";
	private boolean mOnePassed = false;
	private boolean mOneFailed = false;
	private String mMaintenanceWindowPurpose;
	private Map<String, String> updatedTgts = new HashMap<String, String>();
	
	private static final Logger s_log = Logger.getLogger(MassDbProvPostProcessing.class);
	
	

	@Override
	public Object execute() throws ProcedureException {
try{
			
			giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
			mGIManager =new GIManager(getConn());
			writeDebugMsgToJobLog("\nStarting post procesessing routine...");

			writeDebugMsgToJobLog("\n\t Getting Maintenance window ID...");
			mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
			writeDebugMsgToJobLog("\n\t \t Maintenance window ID = " + mMaintenanceWindowId);
			
			writeDebugMsgToJobLog("\n\t Getting Maintenance window target type...");
			mMaintenanceWindowTargetType = giMaintenanceWindowManager.getMaintenanceWindowTargetType(mMaintenanceWindowId);
			writeDebugMsgToJobLog("\n\t \t Maintenance window target type = " + mMaintenanceWindowTargetType);
			
			writeDebugMsgToJobLog("\n\t Getting Maintenance purpose...");
			setMaintenanceWindowsPurpose();
			// For GI updates and rollbacks, blackouts are stopped before any other step. A failure
			// for one GUID is only logged, so the remaining GUIDs are still processed.
			if (this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI") || this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI")) {
				List<String> blackGuids = getVariableValueAsList("blackoutguids", getExecData());
				for (String guid : blackGuids) {
					try {
						writeDebugMsgToJobLog("\nStopping blackout for guid:" + guid);
						DbProvisioningUtil.stopBlackout(this.getConn(), guid);
					} catch (Exception e) {
						writeDebugMsgToJobLog("\n\t Unable to stop blackout for guid :" + guid);
					}
				}
			} 
			
			/* Check OH Assoc */
			validateOHAssocs();
			
			if(this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE") ||
					this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE") ||
					this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE")||
					this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_SIHA_SOFTWARE")||
					this.mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE") ||
					this.mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE") )
			{
				writeDebugMsgToJobLog("\n\t Updating Oracle Home lineage...");
				updateOHLineage();
				writeDebugMsgToJobLog("\n\t Updating Oracle Home lineage complete.");
				

				writeDebugMsgToJobLog("\n\t Updating maintenance target status...");
				// Must run after updateOHLineage, which fills the old-to-new home map, and before
				// the window status update, which reads mMaintenanceWindowStatus as set by this
				// call. That field starts as FAILED, so a window with no matching targets is
				// recorded as failed.
				updateTargetMaintenanceStatus();
				writeDebugMsgToJobLog("\n\t Updating maintenance target status complete.");

				writeDebugMsgToJobLog("\n\t Updating overall maintenance window status...");
				giMaintenanceWindowManager.updateMaintenanceWindowStatus(mMaintenanceWindowId, mMaintenanceWindowStatus);
				writeDebugMsgToJobLog("\n\t Updating overall maintenance window status complete.");
				
				/* Add the new homes to the Oracle Home target list */
				createHomeTgtList();
			}
			else if(this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_DB") ||
					this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_RACDB") ||
					this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI")||
					this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_SIHA"))
			{
				List<String> targetList = null;
				List<String> oldHomeList = null;
				List<String> newHomeList = null;
				String str_targetList = getVariableValueAsString("DATABASE_TARGET_LIST");
				String str_oldHomeList = getVariableValueAsString("OLD_ORACLE_HOME_GUID_LIST");
				String str_newHomeList = getVariableValueAsString("NEW_ORACLE_HOME_GUID_LIST");
				targetList = DbProvCommonUtil.explodeString(str_targetList, VAL_SEP);
				oldHomeList  = DbProvCommonUtil.explodeString(str_oldHomeList, VAL_SEP);
				newHomeList = DbProvCommonUtil.explodeString(str_newHomeList, VAL_SEP);
				List<GITargetLCMObject> lcmRecords = new ArrayList<GITargetLCMObject>();

				String imageId = getVariableValueAsString("IMAGE_ID");
				String parentId = getVariableValueAsString("PARENT_ID");
				// versionId is reset for each target, and the version found for each target is
				// kept by target GUID.
				String versionId = null;
				Map<String, String> targetVersionIds = new HashMap<String, String>();
					int idx = 0;
					// The three lists are matched by position: the target at index i uses old home
					// i and new home i. A shorter home list throws IndexOutOfBoundsException.
					for (String targetGuid : targetList) {
					versionId = null;
					String oldHomeGuid = oldHomeList.get(idx);
					String newHomeGuid = newHomeList.get(idx);
					String actionDate  = getFormattedDateCurrentDate();
					String actionJobType = "DP";
					String actionJobGuid = "TO BE IMPLEMENTED";
					String actionType = "UPDATE_DB";
						
					try {
						String ohTargetName =   DbProvCommonUtil.getTargetInstance(newHomeGuid).getName();		
						String hashcode = mGIManager.generateHashCode(ohTargetName); 
						 /* Validate the HASHCODE and the version ID*/
						List<GIVersionObject> versions = mGIManager.getVersions(imageId,null);

						if (!DbProvCommonUtil.isNullOrEmpty(hashcode)) {
							for (GIVersionObject version : versions) {
								if (hashcode.equalsIgnoreCase(version.getmHashCode())) {
									versionId = version.getmVersionId();
									break;
								}
							}
						}
					} catch (TargetException e) {
						s_log.severe("Unable to calculate version id for the home "
								+ newHomeGuid);
					}

					lcmRecords.add(new GITargetLCMObject(targetGuid,oldHomeGuid,newHomeGuid,actionDate,actionJobType,actionJobGuid,actionType));   
					idx++;
					targetVersionIds.put(targetGuid, versionId);
					
					
					
					/* Gold image pre-requiste */
					if(!DbProvCommonUtil.isNullOrEmpty(imageId)) {
						
						writeDebugMsgToJobLog("\n\t Update of subscription for update for target " + targetGuid + "...");
						mGIManager.updateTargetSubscription(targetGuid, parentId, imageId, 0, versionId,"false");
						// Data Guard partners updated here are recorded in updatedTgts, so the
						// next loop skips them and they keep their own subscription.
						updateStandbyAndPrimary(targetGuid,imageId);
					}
				}//END of For Loop
					// Targets not already updated as a Data Guard partner get their subscription
					// written a second time, using the version ID found for that target.
					for(String targetGuid:targetList){
						if(!updatedTgts.containsKey(targetGuid)){
							/* Gold image pre-requiste */
							if(!DbProvCommonUtil.isNullOrEmpty(imageId)) {
								
								writeDebugMsgToJobLog("\n\t Updating subscription for update for target " + targetGuid + "...");
								mGIManager.updateTargetSubscription(targetGuid, parentId, imageId, 0, targetVersionIds.get(targetGuid), "false");
								updatedTgts.put(targetGuid, parentId);
							}
							writeDebugMsgToJobLog("Complete");
							
						}
						
					}
				if (this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI") || this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI")) {
					List<String> blackGuids = getVariableValueAsList("blackoutguids", getExecData());
				}
				
				writeDebugMsgToJobLog("\n\t Updating Life Cycle Mamangement history for the targets in maintenenace window...");
				giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);
				writeDebugMsgToJobLog("\n\t Updating Life Cycle Mamangement history for the targets in maintenenace window complete.");
				
				
				writeDebugMsgToJobLog("\n\t Updating overall maintenance window status...");
				giMaintenanceWindowManager.updateMaintenanceWindowStatus(mMaintenanceWindowId, "COMPLETED");
				writeDebugMsgToJobLog("\n\t Updating overall maintenance window status complete.");

				writeDebugMsgToJobLog("\n\t Updating maintenance target status...");
				updateTargetMaintenanceStatusForUpdate();
				writeDebugMsgToJobLog("\n\t Updating maintenance target status... Complete");
			}
			else if(this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_DB") ||
					this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_RACDB") ||
					this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI") ||
					this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_SIHA"))
			{
				List<String> targetList = null;
				String str_targetList = getVariableValueAsString("DATABASE_TARGET_LIST");
				String imageId = getVariableValueAsString("IMAGE_ID");
				String parentId = getVariableValueAsString("PARENT_ID");
				targetList = DbProvCommonUtil.explodeString(str_targetList, VAL_SEP);
				if(!DbProvCommonUtil.isNullOrEmpty(imageId)) {
					for(String targetGuid:targetList){
						writeDebugMsgToJobLog("\n\t Updating subscription for rollback for target " + targetGuid + "...");
						mGIManager.updateTargetSubscription(targetGuid, imageId, parentId,"false");
						writeDebugMsgToJobLog("Complete");
					}
				}
			} else if (this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_CDB")) 
			{
				String imageId = getVariableValueAsString("IMAGE_ID");
				writeDebugMsgToJobLog("\n\tImageID= " + imageId);
				if (!DbProvCommonUtil.isNullOrEmpty(imageId)) {
					writeDebugMsgToJobLog("\n\t Updating Lineage and Subscription for the Maintenance window targets...");
					updateCDBLineageAndSubscription();
				}
				writeDebugMsgToJobLog("\n\t Updating overall maintenance window status...");
				giMaintenanceWindowManager.updateMaintenanceWindowStatus(mMaintenanceWindowId, "COMPLETED");

				writeDebugMsgToJobLog("\n\t Updating maintenance target status...");
				updateTargetMaintenanceStatusForUpdate();
				
			} else if (this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_PDB") || this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPGRADE_PDB")) {
				writeDebugMsgToJobLog("\n\t Updating Lineage and Subscription for the Maintenance window targets...");
				updatePDBLineageAndSubscription();
				writeDebugMsgToJobLog("\n\t Updating overall maintenance window status...");
			} else if (this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPGRADE_RACDB") || this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPGRADE_DB")) {
				writeDebugMsgToJobLog("\n\t Updating Lineage and Subscription for the Maintenance window targets...");
				upgradeDBPDBLineageAndSubscription();
				writeDebugMsgToJobLog("\n\t Updating overall maintenance window status...");
			}
			else if (this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_PDB")) {
				writeDebugMsgToJobLog("\n\t Updating Lineage and Subscription for the Maintenance window targets...");
				updatePDBLineageAndSubscription();
				writeDebugMsgToJobLog("\n\t Updating overall maintenance window status...");
				
			} else if(this.mMaintenanceWindowPurpose.equalsIgnoreCase("ATTACH_CDB")){
					writeDebugMsgToJobLog("\n\t Updating Oracle Home lineage...");
					String imageId = getVariableValueAsString("IMAGE_ID");
					try {
						String versionId = null;
						String sourceCDBTgtGuid = null;
						String destCDBHomeTgtName = null;
						
						versionId = getVariableValueAsString("MAINTENANCE_VERSION_ID");
						// Derive the Version ID for the lineage from the hashcode of the destination CDB homes
						if (null == versionId || versionId.isEmpty()) {
							TargetList tgtList = getTargetList("CDB_DEPLOY_TARGET_LIST");
							if (null != tgtList) {
								@SuppressWarnings("unchecked")
								List<Target> tgts = tgtList.getValues();
								if (null != tgts && tgts.size() > 0) {
									for (Target tgt:tgts){
										writeDebugMsgToJobLog("\n\tTarget :" + tgt.getName());
										writeDebugMsgToJobLog("\n\tType :" + tgt.getType());
										String sourceCDB = getStringTargetProperty(tgt, "CDB_TARGET");
										String tgtType = getStringTargetProperty(tgt, "CDB_TARGET_TYPE");
										
										
										String destSID =   getStringTargetProperty(tgt, "NEW_CDB_SID");
										String destCDBTargetName = getVariableValueAsString("DESTINATION_CDB");
										if (DbProvCommonUtil.isNullOrEmpty(destCDBTargetName)) {
											if (tgtType != null && "rac_database".equalsIgnoreCase(tgtType)) {
												destCDBTargetName = getTargetNameFromSIDOrDBName(tgtType, "DBName", destSID);
											} else {
												destCDBTargetName = getTargetNameFromSIDOrDBName(tgtType, "SID", destSID);
											}
										}
										// get the destination CDB's oracle_home target name
										 destCDBHomeTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(),destCDBTargetName);
										 writeDebugMsgToJobLog("\n\tSource CDB : " + sourceCDB); 
										 sourceCDBTgtGuid = getTargetGuid(sourceCDB, tgtType);
									}
								}
								
								// If no image ID is given, use the image of the source CDB's subscription
								if ((null == imageId || imageId.isEmpty()) && null != sourceCDBTgtGuid && !sourceCDBTgtGuid.isEmpty()) {
									List<GISubscriptionObject> tgtSub = this.mGIManager.getTargetSubscriptions(sourceCDBTgtGuid,null);
									if (null != tgtSub) {
										for (GISubscriptionObject s : tgtSub) {
											imageId = s.getmImageId();
											break;
										}
									}
								}
								
								String hashcode = mGIManager.generateHashCode(destCDBHomeTgtName); 
								 
								 List<GIVersionObject> versions = mGIManager.getVersions(imageId,null);

									if (!DbProvCommonUtil.isNullOrEmpty(hashcode)) {
										for (GIVersionObject version : versions) {
											if (hashcode.equalsIgnoreCase(version.getmHashCode())) {
												versionId = version.getmVersionId();
														writeDebugMsgToJobLog("\n\tVersion ID associated with the destination CDB Target's home is " + versionId); 
												break;
											}
										}
									}
							}

							// The derived version is written back so that updateOHLineage, which
							// reads the variable, uses it.
							setVariableValue("MAINTENANCE_VERSION_ID", versionId);
						}
						
					} catch (LockedVariableException e) {
						writeDebugMsgToJobLog("Error while setting version ID");
						s_log.severe("Error while setting version ID");
					} catch (SQLException e) {
						throw new ProcedureException(e.getMessage(),e);
					}
					// The ATTACH_CDB flow writes home lineage first and then the CDB lineage and
					// subscription.
					updateOHLineage();
					writeDebugMsgToJobLog("\n\t Updating Oracle Home lineage complete.");
					writeDebugMsgToJobLog("\n\t Updating Lineage and Subscription for the Maintenance window targets...");
					updateCDBLineageAndSubscription();
					writeDebugMsgToJobLog("\n\t Updating overall maintenance window status...");
					giMaintenanceWindowManager.updateMaintenanceWindowStatus(mMaintenanceWindowId, "COMPLETED");
					
					
					writeDebugMsgToJobLog("\n\t Updating maintenance target status...");
					updateTargetMaintenanceStatusForUpdate();
					
			} 
			return null;
		}
		catch (SQLException e)
		{
			throw new ProcedureException(e.getMessage());
		}	
	
	}

	/**
	 * Updates the subscription of the Data Guard partners of the given target
	 * 
	 * @param targetGuid
	 * @param imageId
	 * @throws ProcedureException 
	 */
	private void updateStandbyAndPrimary(String targetGuid, String imageId) throws ProcedureException {

		try{
			ManageableEntity me = DbProvCommonUtil.getManageableEntity(targetGuid, getConn());
			GIManager gimanager = new GIManager(this.getConn());
			if (null != me) {
					String targetName = me.getName();
					String dgStatus = PatchDBUtils.getDGStatus(getConn(), targetName);
					Map<String, String> dbList = null;
					if (!DbProvCommonUtil.isNullOrEmpty(dgStatus)) {
							/*
							 * Update the subscription
							 */
							if (dgStatus.equalsIgnoreCase("Primary")) {
								dbList = getStandbyDBFromPrimary(getConn(), targetName);
							} else if (dgStatus.endsWith("Standby")) {
								dbList = getPrimaryDBWithStandby(getConn(), targetName);
							}

							if (null != dbList) {
								Set<Map.Entry<String, String>> meset = dbList.entrySet();

								for (Map.Entry<String, String> mevals : meset) {
									// The map keys are target GUIDs. The standby query returns the
									// GUID column without rawtohex, while the primary query
									// converts it, so the two keys can differ in format.
									String stargetGuid = mevals.getKey();
									List<GISubscriptionObject> sub = gimanager
											.getTargetSubscriptions(stargetGuid, null);
									// A partner without a subscription aborts with
									// ProcedureException. This exception is not caught by the
									// SQLException handler below, so it reaches the caller.
									if(null != sub && !sub.isEmpty()) {
										String poolGuid = sub.get(0).getmParentGuid();
										String imageGuid = sub.get(0).getmImageId();
										this.mGIManager.updateTargetSubscription(stargetGuid, imageGuid, poolGuid, "false");
										this.updatedTgts.put(stargetGuid, poolGuid);
									}else {
										throw new ProcedureException("Primary Database is not subscribed to any image");
									}
								}
							}
						}
					}
			}
		catch(SQLException e) {
			throw new ProcedureException(e.getMessage(), e);
			
		}
	}
	
	/**
	 * Function to retrieve the Standby Databases for the given primary db
	 * 
	 * @param conn
	 * @param name
	 * @return
	 * @throws SQLException
	 */
	private Map<String, String> getStandbyDBFromPrimary(Connection conn, String name) throws SQLException {
		String sql = "SELECT tgts.target_guid,   tgts.target_name"
				+ " FROM mgmt$target_properties tgts"
				+ " WHERE tgts.property_name ='DBName'"
				+ " AND tgts.property_value IN" + "   (SELECT dg.stby_list"
				+ "    FROM mgmt$ha_dg_target_summary dg," + "     mgmt_targets tgt"
				+ "    WHERE dg.target_guid=tgt.target_guid" + "    AND (tgt.target_type='oracle_database'"
				+ "    OR tgt.target_type  ='rac_database')" + "   AND tgt.target_name =?"
				+ "   AND dg.role         ='PRIMARY'" + "    ) ";
		Map<String, String> primaryDB = new HashMap<String, String>();
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = conn.prepareStatement(sql);
			pStmt.setString(1, name);
			rs = pStmt.executeQuery();
			// Every matching row is taken, so all standbys are returned.
			while (rs.next()) {
				String targetGuid = rs.getString(1);
				String targetName = rs.getString(2);
				primaryDB.put(targetGuid, targetName);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return primaryDB;
	}
	
	/**
	 * Function to retrieve the Primary Databases for the given standby db
	 * 
	 * @param conn
	 * @param name
	 * @return
	 * @throws SQLException
	 */
	private Map<String, String> getPrimaryDBWithStandby(Connection conn, String name) throws SQLException {
		Map<String, String> primaryDB = new HashMap<String, String>();
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = conn.prepareStatement(
					"SELECT rawtohex(tgt.target_guid), tgt.target_name FROM mgmt$ha_dg_target_summary dg, mgmt_targets tgt"
							+ " WHERE dg.target_guid=tgt.target_guid"
							+ " AND (tgt.target_type='oracle_database' OR tgt.target_type='rac_database')"
							+ " AND dg.db_unique_name IN"
							+ " (SELECT prmy_db_unique_name FROM mgmt$ha_dg_target_summary dg1,"
							+ " mgmt_targets tgt1 WHERE dg1.target_guid=tgt1.target_guid"
							+ " AND tgt1.target_type='oracle_database'"
							+ " AND tgt1.target_name=?"
							+ " AND (dg1.role='PHYSICAL STANDBY' OR dg1.role='LOGICAL STANDBY')) AND tgt.target_name NOT IN"
							+ " ("
							+ " SELECT distinct e2.entity_name FROM gc_assoc_instances,gc_manageable_entities e1,gc_manageable_entities e2"
							+ " WHERE source_me_guid = e1.entity_guid AND dest_me_guid = e2.entity_guid AND"
							+ " e1.entity_type='rac_database' AND e2.entity_type='oracle_database' AND e2.promote_status = 3 AND assoc_type='cluster_contains'"
							+ ")");
			pStmt.setString(1, name);
			rs = pStmt.executeQuery();
			// Only the first row is used, so at most one primary is returned. Cluster member
			// instances of a RAC database are excluded by the NOT IN subquery.
			if (rs.next()) {
				String targetGuid = rs.getString(1);
				String targetName = rs.getString(2);
				primaryDB.put(targetGuid, targetName);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return primaryDB;
	}
	
	private String getTargetNameFromSIDOrDBName(String tgtType, String propertyName, String propertyValue)
			throws SQLException {
			String tgtName = null;
			final String sql = "select target_name from mgmt$target_properties where target_guid in (select target_guid from mgmt$target where target_type=? ) and lower(property_name)=lower(?) and lower(property_value) like lower(?)";
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				stmt = getConn().prepareStatement(sql);
				stmt.clearParameters();
				stmt.setString(1, tgtType);
				stmt.setString(2, propertyName);
				stmt.setString(3, propertyValue);
				rs = stmt.executeQuery();
				// When several targets match, the last row wins. propertyValue is matched with
				// LIKE, so any "%" or "_" characters in it act as wildcards.
				while (rs.next()) {
					tgtName = rs.getString(1);
				}
			} finally {
				JDBCUtil.close(stmt, rs);
			}
			return tgtName;
		}
	
	private void extractAndSaveCredentials(String srcCDBName, String targetType, String tgtCDBName)
			throws ProcedureException, EMCredentialException {
		// Check if any credential has been set
		String dbCredName = getVariableValueAsString("SRC_DATABASE_CREDENTIAL");
		EMCredentialReference emCredRef = null;
		// check if the preferred credential set
		if (DbProvCommonUtil.isNullOrEmpty(dbCredName)) {
			writeDebugMsgToJobLog(
					"\nThe Database Credential is not set. Checking if the source database has preferred credentials set.");
			try {
				// fetch the consolidated cred reference
				emCredRef = getPreferredCredentials(srcCDBName, targetType, "DBCredsSYSDBA");
			} catch (EMCredentialException e) {
				throw new ProcedureException(e.getMessage(), e);
			}
			if (null == emCredRef) {
				throw new ProcedureException(
						"\nDatabase Credential is empty and no Preferred Credential set for Source Database Target");
			} else {
				// Save the information of the credentials for the destination target
				// get the actual named credential reference from the preferred credentials
				EMCredentialReferenceForCredName credNameRef = ((EMCredentialReferenceForCredSet) emCredRef)
						.getAssociatedNamedCredentialReference(srcCDBName, targetType);
				EMCredentialService cs = EMSecurityContext.getCredentialService();
				cs.setPreferredCredential(this.getConn(), tgtCDBName, targetType, "DBCredsSYSDBA",
						credNameRef.getCredOwner(), credNameRef.getCredName());
			}
		}
	}
	
	private void updateCDBLineageAndSubscription() throws ProcedureException {
		List<GITargetLCMObject> lcmRecords = new ArrayList<GITargetLCMObject>();
		String imageId = getVariableValueAsString("IMAGE_ID");
		String parentId =  getVariableValueAsString("PARENT_ID");
		String actionJobType = "DP";
		String actionJobGuid = "TO BE IMPLEMENTED";
		String actionType = "DEPLOY_CDB";
		String actionDate  = getFormattedDateCurrentDate();

		TargetList tgtList = getTargetList("CDB_DEPLOY_TARGET_LIST");
		if(null != tgtList){
			@SuppressWarnings({ "rawtypes", "unchecked" })
			List<Target> tgts = tgtList.getValues();
			if(null != tgts && tgts.size() >  0){
				for (Target tgt:tgts){
					writeDebugMsgToJobLog("\n\tTarget :" + tgt.getName());
					writeDebugMsgToJobLog("\n\tType :" + tgt.getType());
					String sourceCDB = getStringTargetProperty(tgt, "CDB_TARGET");
					writeDebugMsgToJobLog("\n\tSource CDB : " + sourceCDB); 
					String destSID =   getStringTargetProperty(tgt, "NEW_CDB_SID");
					writeDebugMsgToJobLog("\n\tDestination SID : " + destSID); 
					String tgtType = getStringTargetProperty(tgt, "CDB_TARGET_TYPE"); 
					writeDebugMsgToJobLog("\n\tTarget Type : " + tgtType); 
					try{
						String destCDBTargetName = getVariableValueAsString("DESTINATION_CDB");
						if (DbProvCommonUtil.isNullOrEmpty(destCDBTargetName)) {
							if (tgtType != null && "rac_database".equalsIgnoreCase(tgtType)) {
								destCDBTargetName = getTargetNameFromSIDOrDBName(tgtType, "DBName", destSID);
							} else {
								destCDBTargetName = getTargetNameFromSIDOrDBName(tgtType, "SID", destSID);
							}
						}

						writeDebugMsgToJobLog("\n\tThe Destination Target name : " + destCDBTargetName);
						
						if(!DbProvCommonUtil.isNullOrEmpty(destCDBTargetName)){
							String destCDBTgtGuid = getTargetGuid(destCDBTargetName,tgtType);
							// get the named credentials and save to the target preferred credentials
							try {
								String namedCredForCDB = getStringTargetProperty(tgt, "SRC_CDB_NC");
								if (DbProvCommonUtil.isNullOrEmpty(namedCredForCDB)) {
									extractAndSaveCredentials(sourceCDB, tgtType, destCDBTargetName);
								}
							} catch (EMCredentialException e) {
								throw new ProcedureException(e.getMessage(), e);
							}
							String sourceCDBTgtGuid = getTargetGuid(sourceCDB,tgtType);
							String srcCDBHomeTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(), sourceCDB);
							writeDebugMsgToJobLog("\n\tSource CDB Target's Home Target Name " + srcCDBHomeTgtName);
							// get the destination CDB's oracle_home target name
							String destCDBHomeTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(), destCDBTargetName); 
							writeDebugMsgToJobLog("\n\tDestination CDB Target's Home Target Name " + destCDBHomeTgtName);
							
							String oldOHGuid = getTargetGuid(srcCDBHomeTgtName, "oracle_home"); // Get hold on to the old home
							String newOHGuid = getTargetGuid(destCDBHomeTgtName, "oracle_home"); // Get hold on to the new home
							String versionId = null;
							// If imgaeID is not passed as parameter, see if the source database is in subscription list.
							if ((null == imageId || imageId.isEmpty()) && null != sourceCDBTgtGuid && !sourceCDBTgtGuid.isEmpty()) {
								List<GISubscriptionObject> tgtSub = this.mGIManager.getTargetSubscriptions(sourceCDBTgtGuid,
										null);
								if (null != tgtSub) {
									for (GISubscriptionObject s : tgtSub) {
										imageId = s.getmImageId();
										break;
									}
								}
							}

							String hashcode = mGIManager.generateHashCode(destCDBHomeTgtName);

							// If imageId is still null, getVersions receives null. versionId stays
							// null when no version hash matches, and that null is written to the
							// lineage and the subscription.
							List<GIVersionObject> versions = mGIManager.getVersions(imageId, null);

							if (!DbProvCommonUtil.isNullOrEmpty(hashcode)) {
								for (GIVersionObject version : versions) {
									if (hashcode.equalsIgnoreCase(version.getmHashCode())) {
										versionId = version.getmVersionId();
										writeDebugMsgToJobLog(
												"\n\tVersion ID associated with the destination CDB Target's home is "
														+ versionId);
										break;
									}
								}
							}

							writeDebugMsgToJobLog("\n\tSetting the lineage between " + sourceCDB + "and " + destCDBTargetName );
							upsertLineage(sourceCDBTgtGuid, destCDBTgtGuid,versionId,getConn());
							
							writeDebugMsgToJobLog("\n\tAdding an LCM Object entry in the tables");
							lcmRecords.add(new GITargetLCMObject(destCDBTgtGuid,oldOHGuid,newOHGuid,actionDate,actionJobType,actionJobGuid,actionType)); 
							writeDebugMsgToJobLog("\n\tParent ID : " + parentId + " Image ID : " + imageId + " Version ID : " + versionId);
							writeDebugMsgToJobLog("\n\tUpdating the Target Subscription for " + destCDBTargetName);
							mGIManager.upsertTargetSubscription(destCDBTgtGuid,parentId, imageId, 0, versionId,"false");
							writeDebugMsgToJobLog("\n\tUpdating Life Cycle Mamangement history for the targets in maintenenace window...");
							// The record list is never cleared, so each target re-upserts the
							// records of all earlier targets as well.
							giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);
							
							
							// Wildcard "%" for the CDB GUID and host name removes the SID whatever
							// CDB and host it was recorded under. A 0 out value is logged as
							// success.
							int result = delSidFromInProgressList(getConn(),destSID,"%","%");
							
							if(result == 0)
								writeDebugMsgToJobLog("\n\t"+ destSID + " successfully removed from inprogress table");
							else
								writeDebugMsgToJobLog("\n\t"+ destSID + " was not removed from inprogress table");
						}else{
							throw new ProcedureException("Unable to retrive the destination target name");
						}

	                }catch(SQLException e) {
	                	throw new ProcedureException(e.getMessage(),e);
	                }
				}
			}
		}
	}
	
	private void updatePDBLineageAndSubscription() throws ProcedureException {
		List<GITargetLCMObject> lcmRecords = new ArrayList<GITargetLCMObject>();
		String imageId = getVariableValueAsString("IMAGE_ID");
		String parentId =  getVariableValueAsString("PARENT_ID");
		String actionJobType = "DP";
		String actionJobGuid = "TO BE IMPLEMENTED";
		String actionType = "UPDATE_PDB";
		String actionDate  = getFormattedDateCurrentDate();
		
		
		// get the pdb details from maintenance window id
		List<GIMaintenanceWindowTarget> maintTargets = null;
		String sourcePDBTgtGuid = null;
		try {
			maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
		} catch (SQLException e) {
			throw new ProcedureException(e.getMessage(), e);
		}
		// A failure loading the targets is raised above as ProcedureException.
		if(maintTargets.size() < 1){
			writeDebugMsgToJobLog("\n No targets are added to the maintenance windows");
			throw new ProcedureException("\n No targets are added to the maintenance windows");
		}else{
			// When there are several window targets, the last one's GUID is used as the source
			// PDB.
			for(GIMaintenanceWindowTarget tgt:maintTargets){
				sourcePDBTgtGuid = tgt.getmTargetGuid();
			}
		}
		
		String sourcePDB = getVariableValueAsString("target_name");
		String destPDBName = getVariableValueAsString("dest_pdb_name");
		String destCDBName = getVariableValueAsString("dest_target_name");
		String destCDBType = getVariableValueAsString("dest_target_type");
		
		writeDebugMsgToJobLog("\n\tDestination CDB Name  " + destCDBName + " and Type " + destCDBType);
		writeDebugMsgToJobLog("\n\tDestination PDB Name  " + destPDBName);
		writeDebugMsgToJobLog("\n\tSource PDB Name  " + sourcePDB);
		String destPDBTgtName = null; 
		try{
			destPDBTgtName = getPDBTargetNameFromParent(destCDBName, destCDBType, destPDBName, getConn());
			writeDebugMsgToJobLog("\n\tDestination PDB Target Name  " + destPDBTgtName);
			if(DbProvCommonUtil.isNullOrEmpty(destPDBTgtName)){
				throw new ProcedureException("Unable to find the target PDB in EM");
			}
			String destPDBTgtGuid = getTargetGuid(destPDBTgtName,"oracle_pdb");

			// Without an image ID, only an LCM record is written. For a rollback it is keyed on
			// the source PDB with action ROLLBACK_PDB, and otherwise on the destination PDB; no
			// lineage is set. The list is cleared so this record is not upserted again below.
			if (DbProvCommonUtil.isNullOrEmpty(imageId)) {

				String guid = null;
				if (this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_PDB")) {
					writeDebugMsgToJobLog("\n\tNot changing the existing lineage between " + sourcePDB + "("
							+ sourcePDBTgtGuid + ") and " + destPDBTgtName + "(" + destPDBTgtGuid + ")");
					guid = sourcePDBTgtGuid;
					actionType = "ROLLBACK_PDB";

				} else {
					guid = destPDBTgtGuid;
				}

				String srcCDBTgtGuid = getVariableValueAsString("src_cdb_guid");
				String destCDBTgtGuid = getVariableValueAsString("dest_cdb_guid");

				writeDebugMsgToJobLog("\n\tSource CDB Guid = " + srcCDBTgtGuid);
				writeDebugMsgToJobLog("\n\tDestination CDB Guid = " + destCDBTgtGuid);
				writeDebugMsgToJobLog("\n\tDestination PDB Guid = " + destPDBTgtGuid);
				lcmRecords.add(new GITargetLCMObject(guid, srcCDBTgtGuid, destCDBTgtGuid, actionDate, actionJobType,
						actionJobGuid, actionType));
				writeDebugMsgToJobLog(
						"\n\tUpdating Life Cycle Mamangement history for the targets in maintenenace window...");
				giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);
				lcmRecords.clear();
			} else if (this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_PDB")) {
				writeDebugMsgToJobLog("\n\tNot changing the existing lineage between " + sourcePDB + "("
						+ sourcePDBTgtGuid + ") and " + destPDBTgtName + "(" + destPDBTgtGuid + ")");
			} else {
				writeDebugMsgToJobLog("\n\tSetting the lineage between " + sourcePDB + "(" + sourcePDBTgtGuid
						+ ") and " + destPDBTgtName + "(" + destPDBTgtGuid + ")");
				upsertLineage(sourcePDBTgtGuid, destPDBTgtGuid, null, getConn());
			}
			 
		
			 
			 String srcCDBTgtGuid = getSRCCDBGuid(destCDBName, destCDBType, getConn());
			 String destCDBTgtGuid =  getTargetGuid(destCDBName, destCDBType);
			// get the destination PDB's oracle_home target name
			 String destPDBHomeTgtName;
			try {
				destPDBHomeTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(), destPDBTgtName);
			} catch (SQLException e) {
				throw new ProcedureException(e.getMessage(),e);
			} 
			 writeDebugMsgToJobLog("\n\tDestination PDB Target's Home Target Name " + destPDBHomeTgtName);
			 
			 try {
				 List<GISubscriptionObject> tgtSub = this.mGIManager.getTargetSubscriptions(destCDBTgtGuid, null); 
				 // The subscription is copied from the destination CDB's first subscription, but
				 // only when an image ID was given. The source PDB's subscription to that image is
				 // then removed.
				 if(null != tgtSub && tgtSub.size() > 0 && !DbProvCommonUtil.isNullOrEmpty(imageId)) {
						 GISubscriptionObject obj = tgtSub.get(0);

						 writeDebugMsgToJobLog("\n\tAdding an LCM Object entry in the tables");
						 lcmRecords.add(new GITargetLCMObject(sourcePDBTgtGuid, srcCDBTgtGuid, destCDBTgtGuid, actionDate,
									actionJobType, actionJobGuid, actionType));
						 writeDebugMsgToJobLog("\n\tParent ID : " +  obj.getmParentGuid() + " Image ID : " +  obj.getmImageId() + " Version ID : " + obj.getmVersionId());	
						 writeDebugMsgToJobLog("\n\tUpdating the Target Subscription for " + destPDBTgtName);
						 mGIManager.upsertTargetSubscription(destPDBTgtGuid, destCDBTgtGuid, obj.getmImageId(), 0, obj.getmVersionId(),"false");
						 writeDebugMsgToJobLog("\nRemoving the target subscription of the source PDB");
						 mGIManager.deleteTargetSubscription(sourcePDBTgtGuid, obj.getmImageId());
						 writeDebugMsgToJobLog("\n\tUpdating Life Cycle Mamangement history for the targets in maintenenace window...");
						 giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);
					 }
			 }catch(SQLException e) {
				 throw new ProcedureException(e.getMessage(),e);
			 }
		 }catch(SQLException e) {
			throw new ProcedureException(e.getMessage(),e);
		 }
	 }

	
	private void upgradeDBPDBLineageAndSubscription() throws ProcedureException {
		List<GITargetLCMObject> lcmRecords = new ArrayList<GITargetLCMObject>();
		String imageId = getVariableValueAsString("IMAGE_ID");
		String parentId =  getVariableValueAsString("PARENT_ID");
		String actionJobType = "DP";
		String actionJobGuid = "TO BE IMPLEMENTED";
		String actionType = this.mMaintenanceWindowPurpose;
		String actionDate  = getFormattedDateCurrentDate();
		
		
		// get the pdb details from maintenance window id
		List<GIMaintenanceWindowTarget> maintTargets = null;
		String sourcePDBTgtGuid = null;
		try {
			maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
		} catch (SQLException e) {
			throw new ProcedureException(e.getMessage(), e);
		}
		if(maintTargets.size() < 1){
			writeDebugMsgToJobLog("\n No targets are added to the maintenance windows");
			throw new ProcedureException("\n No targets are added to the maintenance windows");
		}else{
			for(GIMaintenanceWindowTarget tgt:maintTargets){
				sourcePDBTgtGuid = tgt.getmTargetGuid();
			}
		}
		
		String sourceDB = getVariableValueAsString("target_name");
		String destPDBName = getVariableValueAsString("DEST_PDB_NAME");
		String destCDBType = getVariableValueAsString("target_type");
		
		String destCDBName = getVariableValueAsString("DEST_CDB_NAME");
		if(DbProvCommonUtil.isNullOrEmpty(destCDBName)){
			String srcCDBGuid = DbProvCommonUtil.getTargetGUID(sourceDB, destCDBType);
			try {
				destCDBName = MigrateDBtoPDBUtil.getDesctTargetCDBName(srcCDBGuid,getConn());
			} catch (SQLException e) {
				throw new ProcedureException(e.getMessage(), e);
			}
		}
		
		writeDebugMsgToJobLog("\n\tDestination CDB Name  " + destCDBName + " and Type " + destCDBType);
		writeDebugMsgToJobLog("\n\tDestination PDB Name  " + destPDBName);
		writeDebugMsgToJobLog("\n\tSource Name  " + sourceDB);
		String destPDBTgtName = null; 
		try{
			
			destPDBTgtName = getPDBTargetName(destCDBName, destCDBType, destPDBName.toUpperCase(Locale.ROOT), getConn());
			writeDebugMsgToJobLog("\n\tDestination PDB Target Name  " + destPDBTgtName);
			if(DbProvCommonUtil.isNullOrEmpty(destPDBTgtName)){
				throw new ProcedureException("Unable to find the target PDB in EM");
			}
			String destPDBTgtGuid = getTargetGuid(destPDBTgtName,"oracle_pdb");
			 
			 String srcCDBTgtGuid = getSRCCDBGuid(destCDBName, destCDBType, getConn());
			 String destCDBTgtGuid =  getTargetGuid(destCDBName, destCDBType);
			 if(this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_PDB")){
				 writeDebugMsgToJobLog("\n\tNot changing the existing lineage between " + sourceDB + "(" + sourcePDBTgtGuid + ") and " + destPDBTgtName + "(" + destPDBTgtGuid + ")");
			 }else{
				 
				 writeDebugMsgToJobLog("\n\tSetting the lineage between " + sourceDB + "(" + sourcePDBTgtGuid + ") and " + destPDBTgtName + "(" + destPDBTgtGuid + ")");
				 upsertLineage(sourcePDBTgtGuid, destPDBTgtGuid,null,getConn());
			 }
			 String destPDBHomeTgtName;
			try {
				destPDBHomeTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(), destPDBTgtName);
			} catch (SQLException e) {
				throw new ProcedureException(e.getMessage(),e);
			} 
			 writeDebugMsgToJobLog("\n\tDestination PDB Target's Home Target Name " + destPDBHomeTgtName);
			 
			 try {
				 List<GISubscriptionObject> tgtSub = this.mGIManager.getTargetSubscriptions(destCDBTgtGuid, null); 
				 if(null != tgtSub && tgtSub.size() > 0 && !DbProvCommonUtil.isNullOrEmpty(imageId)) {
						 GISubscriptionObject obj = tgtSub.get(0);

						 writeDebugMsgToJobLog("\n\tAdding an LCM Object entry in the tables");
						 lcmRecords.add(new GITargetLCMObject(sourcePDBTgtGuid, srcCDBTgtGuid, destCDBTgtGuid, actionDate,
									actionJobType, actionJobGuid, actionType));
						 writeDebugMsgToJobLog("\n\tParent ID : " +  obj.getmParentGuid() + " Image ID : " +  obj.getmImageId() + " Version ID : " + obj.getmVersionId());	
						 writeDebugMsgToJobLog("\n\tUpdating the Target Subscription for " + destPDBTgtGuid);
						 mGIManager.upsertTargetSubscription(destPDBTgtGuid, obj.getmParentGuid(), obj.getmImageId(), 0, obj.getmVersionId());
						 writeDebugMsgToJobLog("\nRemoving the target subscription of the source PDB");
						 mGIManager.deleteTargetSubscription(sourcePDBTgtGuid, obj.getmImageId());
						 writeDebugMsgToJobLog("\n\tUpdating Life Cycle Mamangement history for the targets in maintenenace window...");
						 giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);
					 }
			 }catch(SQLException e) {
				 throw new ProcedureException(e.getMessage(),e);
			 }
		 }catch(SQLException e) {
			throw new ProcedureException(e.getMessage(),e);
		 }
	}
	
	
	
	
	/**
	 * Update the Oracle Home lineage
	 * 
	 * @throws ProcedureException
	 */
	private void updateOHLineage() throws ProcedureException {		
		String oracleHomeList = getVariableValueAsString("ORACLE_HOME_TARGET_LIST");
		String versionID = getVariableValueAsString("MAINTENANCE_VERSION_ID");
		List<String> guidList = DbProvCommonUtil.explodeString(oracleHomeList, VAL_SEP);
		 
		// Make Old new Target GUID mapping
		mOldNewHomeMapping = new HashMap<String, String>();
		
		String newOracleHomeList = getVariableValueAsString("NEW_ORACLE_HOME_LIST");
		
		List<String> homeList = DbProvCommonUtil.explodeString(newOracleHomeList, VAL_SEP);
		
		String newHomeLocation = null;
 
		 
		// Only the first entry of NEW_ORACLE_HOME_LIST is used; every old home is mapped to a new
		// home at this same location on its own host.
		for (String home : homeList) {
			newHomeLocation = home;
			break;
		}
		
		// Trailing separators are stripped so that the location matches the stored home path.
		// Example: "/u01/db/" becomes "/u01/db". If NEW_ORACLE_HOME_LIST is empty, newHomeLocation
		// stays null and this line throws; an empty string entry throws
		// StringIndexOutOfBoundsException.
		while(newHomeLocation.charAt(newHomeLocation.length() -1) == File.separator.charAt(0)) {
			newHomeLocation = newHomeLocation.substring(0, newHomeLocation.length() -1);
		}
		
		
		if (guidList == null || guidList.size() < 1){
			throw new ProcedureException("Unable to fetch the new Oracle Home GUID and therefore not able to create lineage");
		}
		
		// For each old home GUID, the new home is found by host name plus the new location.
		// Lineage is written except for emergency deploys, and old maps to new in
		// mOldNewHomeMapping. For an emergency deploy a null new GUID is still stored, and
		// getTargetDeploymentStatus later reports it as FAILED.
		for (String homeguid : guidList) {
			String newOHGuid = null;
			try {
				writeDebugMsgToJobLog("\n\t\t working on lineage for " +  homeguid + " Oracle Home ...");
				String oldHomeHostname = getTargetsHostNamebyGUID(getConn(), homeguid);
				String newOHName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(), oldHomeHostname, newHomeLocation);
				newOHGuid = getTargetGuid(newOHName, "oracle_home");
			
				// if emerg deploy mode the lineage does not decide to change 
				if (this.mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE") 
						|| this.mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE")) { 
					//do nothin for the moment, will decide later
				} else {
					if (newOHGuid == null) {
						writeDebugMsgToJobLog("\n\t\t ERROR: The GUID for Oracle Home " +  newOHName + " was not found!!!");
						writeDebugMsgToJobLog("\n\t\t Lineage will be missing");
						throw new ProcedureException("The GUID for Oracle Home to create lineage was not found");
					} else {
						writeDebugMsgToJobLog("\n\t\t Starting lineage for target " +  newOHGuid + " and source " + homeguid);
						upsertLineage(homeguid, newOHGuid,versionID,getConn());
					}
				}
			 
				mOldNewHomeMapping.put(homeguid, newOHGuid);
			} catch (SQLException e) {
				throw new ProcedureException("Unable to fetch the new OH GUID: ", e);
			}
			catch(Exception ex) {
				throw new ProcedureException("Exception caugth creating lineage: ", ex);
			}
		}
	}
	
	/**
	 * Returns the GUID of the Oracle Home at the given location on the host of the old Oracle Home
	 * 
	 * @param oldOracleGuid
	 * @param newOracleHomeLocation
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public static String getNewHomeGuid(String oldOracleGuid, String newOracleHomeLocation, Connection conn) throws SQLException
	{
		String newHomeGuid = null;	
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		stmt = conn.prepareStatement(GET_NEW_HOME_GUID_SQL);
		stmt.clearParameters();
		stmt.setString(1, newOracleHomeLocation);
		stmt.setString(2, oldOracleGuid);
		
		rs = stmt.executeQuery();
		while (rs.next()) 
		{ 
			newHomeGuid = rs.getString(1);
		}
		
		JDBCUtil.close(rs);
		JDBCUtil.close(stmt);
		return newHomeGuid;
	}
	
	/**
	 * Stored-procedure failures are logged with all three values and then rethrown.
	 */
	private void upsertLineage(String oldOHGuid, String newOHGuid, String verionId, Connection conn ) throws SQLException
	{
		final String ADD_SID_TO_INPROG = "BEGIN EM_GOLD_IMAGE.insert_oh_lineage(?,?,?); END;";
		OracleCallableStatement cstmt = null;
		try	{
			cstmt = (OracleCallableStatement) conn.prepareCall(ADD_SID_TO_INPROG);
			cstmt.setString(1, oldOHGuid);
			cstmt.setString(2, newOHGuid);
			cstmt.setString(3, verionId);
			cstmt.execute();
		}catch(SQLException se){
			writeDebugMsgToJobLog("Error while inserting the lineage for: " + oldOHGuid + " : " + newOHGuid + " : " + verionId);
			s_log.severe("Error while inserting the lineage for: " + oldOHGuid + " : " + newOHGuid + " : "+ verionId + se.getMessage());
			throw se;
		}finally	{
			JDBCUtil.close(cstmt);
			cstmt = null;
		}		
	}
	
	
	/**
	 * Update the maintenance window targets status
	 * @throws SQLException 
	 */
	private void updateTargetMaintenanceStatus() throws SQLException {		
		String oracleHomeList = getVariableValueAsString("ORACLE_HOME_TARGET_LIST");
		List<String> guidList = null;
			 
			if (!DbProvCommonUtil.isNullOrEmpty(oracleHomeList)) {
				writeDebugMsgToJobLog("\n\n\n**** GET ORACLE HOME INFO START ******\n");
				guidList = DbProvCommonUtil.explodeString(oracleHomeList, VAL_SEP);
			}
		
		List<GIMaintenanceWindowTarget> maintTargetList = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
	
		// guidList stays null when ORACLE_HOME_TARGET_LIST is empty, and then this loop throws
		// NullPointerException. Only maintenance targets whose GUID matches an old home, ignoring
		// case, get a new status.
		for(String targetGuid : guidList)
		{
			for(GIMaintenanceWindowTarget maintTarget : maintTargetList )
			{	
				if (maintTarget.getmTargetGuid().equalsIgnoreCase(targetGuid))
				{
					maintTarget.setmStatus(getTargetDeploymentStatus(targetGuid));
				}
			}
		}
	
		giMaintenanceWindowManager.updateMaintenanceWindowTargets(maintTargetList);
	}

	
	/**
	 * Update the target maintenance status
	 * @throws SQLException 
	 */
	private void updateTargetMaintenanceStatusForUpdate() throws SQLException
	{		
		List<GIMaintenanceWindowTarget> maintTargetList = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
		
		for(GIMaintenanceWindowTarget maintTarget : maintTargetList )
		{
			maintTarget.setmStatus("COMPLETED");
		}
	
		giMaintenanceWindowManager.updateMaintenanceWindowTargets(maintTargetList);
	}

	
	/**
	 * 
	 * @param conn
	 * @param sid
	 * @param cdbTargetGuid
	 * @param hostname
	 * @return
	 * @throws SQLException
	 */
	private int delSidFromInProgressList(Connection conn, String sid, String cdbTargetGuid,String hostname) throws SQLException
	{
		int result = 0;
		final String ADD_SID_TO_INPROG = "BEGIN EM_GOLD_IMAGE.deleteFromProgressDeployDB(?,?,?,?); END;";
		CallableStatement cStmt = null;
		ResultSet rs = null;
		try
		{
			cStmt = conn.prepareCall(ADD_SID_TO_INPROG);
			cStmt.clearParameters();
			cStmt.registerOutParameter(4, OracleTypes.NUMBER);
			cStmt.setString(1, sid);
			cStmt.setString(2, cdbTargetGuid);
			cStmt.setString(3, hostname);
			cStmt.execute();
			// The out parameter is read as BigDecimal; intValueExact throws if the value has a
			// fraction or does not fit in an int.
			Object o =  (BigDecimal)cStmt.getObject(4);
		    result = ((BigDecimal)o).intValueExact();
		}
		finally
		{
			JDBCUtil.close(cStmt,rs);
		} 
		return result;
	}
	

	/**
	 * Returns the target status based on the new Oracle Home
	 * @param targetGuid
	 * @return
	 */
	private String getTargetDeploymentStatus(String targetGuid)
	{
		// mOldNewHomeMapping must have been filled by updateOHLineage first; otherwise this throws
		// NullPointerException.
		String newOHGuid = mOldNewHomeMapping.get(targetGuid);
		
		// The overall status follows the targets seen so far: all passed gives COMPLETED, all
		// failed gives FAILED, and a mix gives COMPLETED_WITH_ERRORS, whatever the order. Example:
		// pass, fail, pass ends as COMPLETED_WITH_ERRORS.
		if (newOHGuid == null || newOHGuid.equalsIgnoreCase(""))
		{
			// Set the overall maintenance window to fail if one target has failed to deploy db
			mOneFailed = true;
			if(mOnePassed)
			{
				mMaintenanceWindowStatus = "COMPLETED_WITH_ERRORS";
			}
			else
			{
				mMaintenanceWindowStatus = "FAILED";
			}
			return "FAILED";
		}

		mOnePassed = true;
		if(mOneFailed)
		{
			mMaintenanceWindowStatus = "COMPLETED_WITH_ERRORS";
		}
		else
		{
			mMaintenanceWindowStatus = "COMPLETED";
		}
		return "COMPLETED";
	}
	
	/**
	 * Returns GUID based on the target name provided
	 * @param targetName
	 * @return
	 */
	private String getTargetGuid(String targetName, String targetType)
	{
		// Any error is logged and null is returned. When several rows match, the last one wins.
		String targetGuid = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try{
			stmt = this.getConn().prepareStatement(SQL_GET_TARGET_GUID);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			
			while (rs.next()) 
			{
				
				targetGuid = rs.getString(1);
			}	
			
			// These close calls repeat the ones in finally; closing twice relies on JDBCUtil.close
			// tolerating already closed objects.
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} 
		catch(SQLException se)
		{
			writeDebugMsgToJobLog("Error in pool details. Check OMS logs for more details.");
			s_log.severe("Error in pool details." + se.getMessage());
			return targetGuid;
    	}
		 catch(Exception se)
		{
			writeDebugMsgToJobLog("Error in pool details. Check OMS logs for more details.");
			s_log.severe("Error in pool details." + se.getMessage());
			return targetGuid;
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		
		return targetGuid;
	}
	
	public static String getTargetsHostNamebyGUID(Connection conn, String guid) throws SQLException
	{   
		String hostName = null;			
		if(guid!=null && !guid.isEmpty())
	    {
		     PreparedStatement pStmt  = null;
		     ResultSet rs             = null;
		     String query             = "select HOST_NAME from MGMT$TARGET where target_guid=hextoraw(?)";
		     
		    try 
		    {			     
		     pStmt  = conn.prepareStatement(query);
		     pStmt.clearParameters();
		     pStmt.setString(1, guid);
		     rs          = pStmt.executeQuery();
		     
		     while (rs.next()) 
		     {
		    	 hostName       = rs.getString("HOST_NAME");
		     }//Ends while(rs.next())
		    }//Ends Try  
		    finally
		    {
			    JDBCUtil.close(pStmt,rs); 
			    pStmt = null;    
		    }
	    }// Ends if(guid!=null && !guid.isEmpty())
		
		return hostName;
	}//Ends static getTargetsHostNamebyGUID
	
	
	/**
	 * This method sets the maintenance window purpose
	 * @throws SQLException 
	 */
	private void setMaintenanceWindowsPurpose() throws SQLException 
	{	
		// Uses the first definition of the window and throws if the list is empty. The purpose
		// value chooses the branch in execute.
		this.mMaintenanceWindowPurpose = ((GIMaintenanceWindowsDefObj) giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId).get(0)).getmPurpose();
		writeDebugMsgToJobLog("\n\t \t Maintenance window purpose = " + mMaintenanceWindowPurpose);
	}
	
	private  String getFormattedDateCurrentDate()
	{
		 // Dates are formatted in the server's default time zone, in the form "2024-01-31
		 // 13:05:00".
		 SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 Date now = new Date();
		 return dateFormat.format(now);
	}
	
	
	/** UNUSED
	 * Writes the version ID for the target subscription
	 * 
	 * @param targetGuid
	 * @param imageId
	 */
	private void updateVersionId(String targetGuid, String imageId) {
		final String sql = "Update DB_GI_SUBSCRIPTIONS SET VERSION_ID = ?  WHERE IMAGE_ID = ? AND TARGET_GUID = ?";
		PreparedStatement stmt = null;
		try {
			stmt = this.getConn().prepareStatement(sql);
			stmt.setString(1, "1A6C888A1DB96F2EE0530E43F50A2F50");
			stmt.setString(2, imageId);
			stmt.setString(3, targetGuid);
			stmt.executeUpdate();
		} catch (SQLException e) {
			//Do Nothing
		}finally {
			JDBCUtil.close(stmt);
		}
	}
	
	private String getSRCCDBGuid(String succCDBName, String succCDBType, Connection conn) throws SQLException {
		String srcCDBTgtGuid = null;
		String cdbTgtGuid = getTargetGuid(succCDBName, succCDBType); 
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select oh_guid from gp_db_gi_oh_lineage where successor_oh_guid = ?";
		// For a rollback the lineage is read the other way round, giving the successor instead of
		// the predecessor. With several rows, the last one wins.
		if(this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_PDB")){
			sql = "select successor_oh_guid from gp_db_gi_oh_lineage where oh_guid = ?";
		}
		try {
			
			stmt = conn.prepareStatement(sql) ;
			stmt.clearParameters();
			stmt.setString(1, cdbTgtGuid);
			 rs = stmt.executeQuery();
			while (rs.next()) {
				srcCDBTgtGuid = rs.getString(1);
			}
			
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return srcCDBTgtGuid;
	}

	private String getPDBTargetNameFromParent(String parentCDBName, String parentCDBType, String pdbName, Connection conn) throws SQLException{
		String newPDBTgtName = null;
		String cdbTgtGuid = getTargetGuid(parentCDBName, parentCDBType); 
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "SELECT DISTINCT target_name FROM mgmt$target_properties WHERE target_type ='oracle_pdb' "
				+"AND property_name ='Name' AND property_value=? AND target_guid  "
				+ "IN   (SELECT dest_me_guid   FROM gc_assoc_instances   WHERE source_me_guid = hextoraw(?) "
				+ "  AND assoc_type       ='app_composite_contains')";
		try {
			
			stmt = conn.prepareStatement(sql) ;
			stmt.clearParameters();
			stmt.setString(1, pdbName);
			stmt.setString(2, cdbTgtGuid);
			 rs = stmt.executeQuery();
			while (rs.next()) {
				newPDBTgtName = rs.getString(1);
			}
			
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		
		return newPDBTgtName;
	
	}

	/**
	 * Checks the main target and its associated targets for wrong Oracle Home associations, asks
	 * the repository to correct each one, and then checks again. Returns 0 when nothing is wrong
	 * or everything was corrected, and -1 on any error or any remaining mismatch. The caller
	 * ignores the result, so a failure here never stops post processing.
	 */
	private int validateOHAssocs()  {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Boolean anyFailInAssocs = false;
		Connection conn = getConn();
		HashMap<String, String> analyzeTargets = new HashMap<String, String>();
		HashMap<String, String> failedTargets  = new HashMap<String, String>();
		Set <String> hosts = new HashSet<String>();
		
		String mainTargetType = this.getVariableValueAsString("target_type");
		String mainTargetName = this.getVariableValueAsString("target_name");
		writeDebugMsgToJobLog("\n\t Checking OH Associations...");
		analyzeTargets.put(mainTargetName, mainTargetType);
		
		String repQry = null;
		try {
			
			//Depending on the type of the target add into the list of targets the rest of the targets that need to be checked
			String target_type_toassoc = "";
			// The main target type picks which associated target types are also checked. For an
			// unknown type the list stays empty and the IN () query fails, so the method returns
			// -1 from the catch block.
			switch(mainTargetType.toLowerCase()) {
				case "oracle_database":
					target_type_toassoc = "'oracle_listener'";
					break;
				case "rac_database":
					target_type_toassoc = "'oracle_listener','oracle_database'";
					break;
				case "has":
					target_type_toassoc = "'oracle_listener'";
					break;
				case "cluster":
					//Get the rest. At least will look for OH against the targets in cluster.
					target_type_toassoc = "'has','oracle_listener','osm_instance','osm_cluster','osm_proxy'";
					break;
				case "oracle_pdb":
					target_type_toassoc = "'oracle_listener'";
					break;
				default:
					break;
			}
			//Build the query depending of the type of the main target
			repQry = SQL_GET_TARGET_ASSOCS_PER_TYPE.replace("#", target_type_toassoc);
			stmt = conn.prepareStatement(repQry);
			stmt.clearParameters();
			stmt.setString(1, mainTargetName);
			rs = stmt.executeQuery();
			
			// isBeforeFirst is true only when the result set has rows, so an empty result leaves
			// just the main target in the map.
			if (rs != null && rs.isBeforeFirst()){
				while (rs.next()){
					String assocTarg = rs.getString(1);
					String assocTargType = rs.getString(2);
					analyzeTargets.put(assocTarg, assocTargType);
				}
			}
		}	
		catch(Exception se)
		{
			writeDebugMsgToJobLog("Error in Oracle Home Association details. Check OMS logs for more details.");
			s_log.severe("Error in Oracle Home Association details." + se.getMessage());
			return -1;
    		}
		 finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		
		try {
			failedTargets = getOhWrongAssoc(analyzeTargets);
			/* OH Assoc acceptable */
			if(failedTargets.size() <=0) return 0;
			else{
				// Correct if possible
				for(Map.Entry<String, String> entry : failedTargets.entrySet()) {
					writeDebugMsgToJobLog("Correcting association for the target " + entry.getKey() + ", " + entry.getValue());
					// The same variable is reused for a callable statement here, and each
					// statement is closed after its call.
					stmt = conn.prepareCall(SQL_CORRECT_OH_ASSOCIATION);
					stmt.clearParameters();
					stmt.setString(1, entry.getKey());
					stmt.execute();
					JDBCUtil.close(stmt);
				}
				
			}
			// The check is run again after the corrections so that only associations the procedure
			// could not fix are reported.
			failedTargets = getOhWrongAssoc(analyzeTargets);
			/* OH Assoc acceptable */
			if(failedTargets.size() ==0) {
				writeDebugMsgToJobLog("Associations with were Oracle Home fully corrected");
				return 0;
			}else {
				writeDebugMsgToJobLog("ERROR: The following targets where not able to correct their Oracle Home associations");
				for(Map.Entry<String, String> entry : failedTargets.entrySet()) {
					writeDebugMsgToJobLog(entry.getKey() + ", " + entry.getValue());
				}
				return -1;
			}	
		}	
		catch(Exception se)
		{
			writeDebugMsgToJobLog("Error in Oracle Home Association details. Check OMS logs for more details.");
			s_log.severe("Error in Oracle Home Association details.");
			return -1;
		}finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}		
	}
	
	/**
	 * Builds one bind placeholder per entry for both lists and binds all types first, then all
	 * names, matching the order "#" (types) and "%" (names) appear in GET_OH_ASSOCS. Example: two
	 * entries give "?,?" in each slot and four binds, types at 1..2 and names at 3..4. An empty
	 * map leaves "IN ()", which the database rejects, so callers always pass at least the main
	 * target.
	 */
	private HashMap<String, String> getOhWrongAssoc(HashMap<String, String> analyzeTargets) throws Exception {
		String anaTargNames ="";
		String anaTargTypes ="";
		List<String> anaTargNameValues = new ArrayList<String>();
		List<String> anaTargTypeValues = new ArrayList<String>();
		PreparedStatement stmt = null;
		HashMap<String, String> failedTargets  = new HashMap<String, String>();
		ResultSet rs = null;
		Connection conn = getConn();
		//Build one bind placeholder per target name and type for the sql to be generated
		for(Map.Entry<String, String> entry : analyzeTargets.entrySet()) {
			anaTargNames = anaTargNames + "?,";
			anaTargTypes = anaTargTypes + "?,";
			anaTargNameValues.add(entry.getKey());
			anaTargTypeValues.add(entry.getValue());
		}
		
		//Strip last comma of the string
		anaTargNames = anaTargNames.replaceAll(",$", "");
		anaTargTypes = anaTargTypes.replaceAll(",$", "");
		try {
			/* Query for OH Assoc*/
			String repQry = GET_OH_ASSOCS.replace("#", anaTargTypes);
			// The "#" replacement must run before "%": neither placeholder string contains the
			// other, but the types are bound before the names, so the textual order of the slots
			// has to stay types-then-names.
			repQry = repQry.replace("%", anaTargNames);
			stmt = conn.prepareStatement(repQry);
			stmt.clearParameters();
			// target types are bound before target names, in query order
			int paramIdx = 1;
			for (String targType : anaTargTypeValues) {
				stmt.setString(paramIdx++, targType);
			}
			for (String targName : anaTargNameValues) {
				stmt.setString(paramIdx++, targName);
			}
			rs = stmt.executeQuery();
			if (rs != null && rs.isBeforeFirst()){
				while (rs.next()) {
	            	// Keyed by target name, so a target that matches more than once is reported
	            	// once, with the last type read.
	            	failedTargets.put(rs.getString(2),rs.getString(3));
	            	String OHConfPath = rs.getString(7);
	            	String OHTargetAssoc = rs.getString(5);
                	s_log.info("The target has an Oracle Home associated missing/different/extra from the one configured:" + rs.getString(2));
                	s_log.info("Oracle Home Configured: " + OHConfPath);
                	s_log.info("Oracle Home Target Associated: " + OHTargetAssoc);
                }
			}
		}	
		catch(Exception e)
		{
			writeDebugMsgToJobLog("Error in Oracle Home Association details. Check OMS logs for more details.");
			s_log.severe("Error in Oracle Home Association details." + e.getMessage());
			writeDebugMsgToJobLog(e.getMessage());
			throw e;
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return failedTargets;
	}
	
	private void createHomeTgtList() 
	{
		String newOracleHomeList = getVariableValueAsString("NEW_ORACLE_HOME_LIST");

		List<String> homeList = DbProvCommonUtil.explodeString(newOracleHomeList, VAL_SEP);

		String newHomeLocation = null;
		String newOHTgtName = null;

		TargetList targetList = this.getTargetList("OracleHomeTargetList");
		EMCredentialReference credReference = null;

			String oracleHomeList = getVariableValueAsString("ORACLE_HOME_TARGET_LIST");

			List<String> guidList = DbProvCommonUtil.explodeString(oracleHomeList, VAL_SEP);

			String prefCredSetName = getVariableValueAsString("ORACLE_HOME_NORMAL_CREDSET_NAME");

			writeDebugMsgToJobLog("\nORACLE_HOME_NORMAL_CREDSET_NAME:" + prefCredSetName);

					// A named credential is fetched unless the preferred set is HostCredsNormal.
					// When it is null, the credential is worked out for each home separately.
					if (!"HostCredsNormal".equalsIgnoreCase(prefCredSetName)) {
					try {
							credReference = fetchCredRef("ORACLE_HOME_NORMAL_CRED_NAME", null);
							} catch (ProcedureException e) {
								writeDebugMsgToJobLog("\n\tException occurred while fetching credentials for the target : \n"
										+ e.getMessage());
					}
					}
					try {
							for (String home : homeList) {
													newHomeLocation = home;
													break;
								}

							// A null or empty home list makes this throw; the error is only
							// logged, and every home then gets its name looked up with a null
							// location.
							while (newHomeLocation.charAt(newHomeLocation.length() - 1) == File.separator.charAt(0)) {
									newHomeLocation = newHomeLocation.substring(0, newHomeLocation.length() - 1);
								}
					} catch (Exception e) {
						writeDebugMsgToJobLog(
								"\n\tException occurred for the target : " + newHomeLocation + "\n" + e.getMessage());
					}

					for (String homeguid : guidList) {
						try {
							writeDebugMsgToJobLog("\n\t\t Setting target properties for  " + homeguid
									+ " Oracle Home ...");
							String oldHomeHostname = getTargetsHostNamebyGUID(getConn(), homeguid);
							EMCredentialReference homeCredRef = credReference;
							if (homeCredRef == null) {
								// if GI deployment fetch the cred from the cluster
								if (this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE")) {
									EMCredentialReference credRef = null;
									String clusterTarget = DbProvCommonUtil.getHASTargetName(
											EMExecutionContext.getExecutionContext().getConnection(), oldHomeHostname);
									writeDebugMsgToJobLog("\n Cluster Target :" + clusterTarget);
									EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet) DbProvCommonUtil
											.getCredentialReference(null, clusterTarget, "has", "HostCreds");
									homeCredRef = prefCred.getAssociatedNamedCredentialReference(clusterTarget);
								} else {
									homeCredRef = DbProvCommonUtil.getAssocCredNameForOracleHome(oldHomeHostname, newHomeLocation);
								}
							}

							newOHTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(), oldHomeHostname,
									newHomeLocation);
							Target innerTarget = this.createTarget(targetList);
							innerTarget.setName(newOHTgtName);
							innerTarget.setType("oracle_home");
							writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + newOHTgtName + "\n");
							// Each new home is added to OracleHomeTargetList with the normal home
							// credential. Errors for one home are logged and the loop moves on to
							// the next.
							innerTarget.addCredential("HomeCreds_Normal", homeCredRef);
							targetList.add(innerTarget);
				} catch (SQLException e) {
					writeDebugMsgToJobLog("\n\tException occurred while fetching target Name for Tgt Guid : "
							+ homeguid + "\n" + e.getMessage());
				} catch (CredentialException e) {
					writeDebugMsgToJobLog("\n\tException occurred while setting credentials for the target : "
							+ newOHTgtName + "\n" + e.getMessage());
				} catch (Exception e) {
					writeDebugMsgToJobLog("\n\tException occurred while fetching target Name for Tgt Guid : "
							+ homeguid + "\n" + e.getMessage());
				}
			}
		}
	
	/**
	 * utility method - fetches the host credential reference
	 * 
	 * @param nameCredVar    - name of the variable holding the named cred name
	 * @param prefCredVar    - name of the variable holding the preferred cred set name
	 * @return Returns the credential references or null
	 * @throws ProcedureException
	 */
	protected EMCredentialReference fetchCredRef(String nameCredVar, String prefCredVar) throws ProcedureException {
		EMCredentialReference ref = null;
			String credName = null;
			String prefCredSetName = null;
			if (!DbProvCommonUtil.isNullOrEmpty(nameCredVar)) {
				credName = getVariableValueAsString(nameCredVar);
			}
			if (!DbProvCommonUtil.isNullOrEmpty(prefCredVar)) {
				prefCredSetName = getVariableValueAsString(prefCredVar);
			}

			if (!DbProvCommonUtil.isNullOrEmpty(credName)) {
				writeDebugMsgToJobLog("\n\nNamed cred is : " + credName);
			}
			if (prefCredSetName != null) {
				writeDebugMsgToJobLog("\n\nPreferred cred set name is : " + prefCredSetName);
			}
			try {
				
				// fetch the credential reference based on the cred name, cred set name and
				// target
				ref = getEMCredRef(credName, null, "host", prefCredSetName);
				
			} catch (EMCredentialException e) {
				// write the error to log file
				writeDebugMsgToJobLog("Error occured while fetching credentials." + credName + "\n" + e.getMessage());
			}
		
		return ref;
	}
	
	/**
	 * Function to get the PDB target name based on PDBName and parent CDB Name
	 * 
	 * @param parentCDBName
	 * @param parentCDBType
	 * @param pdbName
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	private String getPDBTargetName(String parentCDBName, String parentCDBType, String pdbName, Connection conn)
			throws SQLException {
		String newPDBTgtName = null;
		String cdbTgtGuid = getTargetGuid(parentCDBName, parentCDBType);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "SELECT DISTINCT target_name FROM mgmt$target_properties WHERE target_type ='oracle_pdb' "
				+ "AND property_name ='Name' AND upper(property_value)=? AND target_guid  "
				+ "IN   (SELECT dest_me_guid   FROM gc_assoc_instances   WHERE source_me_guid = hextoraw(?) "
				+ "  AND assoc_type       ='app_composite_contains')";
		try {

			stmt = conn.prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, pdbName);
			stmt.setString(2, cdbTgtGuid);
			rs = stmt.executeQuery();
			while (rs.next()) {
				newPDBTgtName = rs.getString(1);
			}

		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return newPDBTgtName;

	}
}
