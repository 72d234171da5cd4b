/*
 * Runs as a job step after a database clone. It reads the clone inputs from the execution data,
 * builds one map of test master property values and stores it against the cloned database target.
 * The backup details come from one of three paths: a software library profile (when the profile
 * internal path resolves to a URN), an RMAN backup tag found on the source, or a live clone whose
 * time is read from the source database. After the write it adds a cloned-from association to the
 * source, removes this submission's GUID from the profile version and deletes a custom script
 * input file on the first destination host. execute stores the context in a field before anything
 * else, and the data source update, profile entry removal and cleanup helpers read that field.
 */
package oracle.sysman.db.config.model.dbclone.dpfunc;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import oracle.sysman.db.config.model.dbclone.DBCloneDataHandlerFactory;
import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.api.BackupData;
import oracle.sysman.db.config.model.dbclone.model.DbCloneSrcDestModel;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Collects backup, source and clone details of the cloned database and records them as test master
 * target properties.
 */

public class AddProperties extends DBConfigDpFunction{
	
	/*
	 * Loggers
	 */
	private static final Logger s_logger = Logger.getLogger(AddProperties.class);
	
	/*
	 * Execution context
	 */
	private ExecutionContext ctx = null;
	/**
	 * Pattern for every timestamp property written here: abbreviated weekday, day, abbreviated
	 * month, four-digit year, 24-hour time and numeric zone offset. Each use formats it with the
	 * client locale.
	 */
	public static final String DATE_FORMAT="EEE, d MMM yyyy HH:mm:ss Z";
	
	/**
	 * Always returns null. With no execution data it ends without writing anything. URN lookup
	 * failures, and SQL, entity, target and credential failures in the main block, become
	 * ProcedureException. Many sub-steps only log their errors, so the stored property map can be
	 * partial.
	 */
	public Object execute(ExecutionContext ctx, Object arg[]) throws ProcedureException {
		// Must come first: removeProfileEntry, updateToDataSource and performCleanup read this
		// field rather than taking the context as a parameter.
		this.ctx = ctx;
		ExecutionData data = ctx.getExecutionData();
		
		if(data == null){
			
			return null;
		}
		
		// Compared below against DBCloneDataHandlerFactory constants to choose the backup type,
		// the converted clone type and how the target name is resolved.
		String cloneType = getVariableValueAsString(data, "CLONE_TYPE");
		
		writeDebugMsgToJobLog(ctx, "\t" + "============= Adding Properties =============");
		String sourceName = getVariableValueAsString(data, "SRC_DB_TARGET_NAME");
		writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Source Name: " + sourceName);
		String sourceType = getVariableValueAsString(data, "SRC_DB_TARGET_TYPE");
		writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Source Type : " + sourceType);
		String profileInternalPath = getVariableValueAsString(data, "PROFILE_INTERNAL_PATH");
		writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Profile Location: " + profileInternalPath);
		String profileVersionUrnString = getVariableValueAsString(data, "PROFILE_VERSION_URN");
		// The RAC parent name and type, not the SRC_DB_TARGET_* values logged above, are what get
		// recorded as the source and used for credentials, the backup lookup and the association.
		String racParentDatabaseName = getVariableValueAsString(data, "RAC_PARENT_DATABASE_NAME");
		String racParentDatabaseType = getVariableValueAsString(data, "RAC_PARENT_DATABASE_TYPE");
		
		// An empty URN means no profile was used, which sends control to the backup tag or live
		// clone branch below.
		String urnString ="";
		try {
			if ((profileInternalPath != null) && (!profileInternalPath.isEmpty())) {
				urnString = ConfigUtil.getUrnFromInternalPath(profileInternalPath);
			}
		} catch (Exception e) {
			s_logger.severe("Exception while retriving urn for profile internal path:"+ profileInternalPath, e);
			throw new ProcedureException("Exception while retriving urn for profile internal path:"+ profileInternalPath, e);
		}

		try {

			// This context connection is reused for the component and GI version lookups, the
			// entity GUID lookups and the test master edition query.
			Connection conn = ctx.getContextConnection();
			Map<EnumPropertyTypes, String> properties = new HashMap<EnumPropertyTypes, String>();
			
			String isSaveTargetProfile = getVariableValueAsString(data,"IS_SAVE_TARGET_PROFILE");
			
			// Destination profile details are recorded only when the flag is "Y", ignoring case.
			// The path joins location and name with a slash, so location /stage and name p1 give
			// /stage/p1.
			if ("Y".equalsIgnoreCase(isSaveTargetProfile)) {
				String destProfilePath = getVariableValueAsString(data,"NEW_PROFILE_LOCATION") 
												+ "/" + getVariableValueAsString(data,"NEW_PROFILE_NAME");
				properties.put(EnumPropertyTypes.DEST_PROFILE_PATH, destProfilePath);
				writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Destination Profile Path: " + destProfilePath);
				properties.put(EnumPropertyTypes.DEST_PROFILE_BACKUP_MODE, getVariableValueAsString(data,"BACKUP_TYPE"));
				writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Destination Profile Backup Mode: " + getVariableValueAsString(data,"BACKUP_TYPE"));
				properties.put(EnumPropertyTypes.DEST_PROFILE_BACKUP_LOCATION, getVariableValueAsString(data,"RMAN_BACKUP_LOCATION"));
				writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Destination Profile Backup Location: " + getVariableValueAsString(data,"RMAN_BACKUP_LOCATION"));
				properties.put(EnumPropertyTypes.DATA_CONTENT_MODE, getVariableValueAsString(data,"DATA_CONTENT_MODE"));
				writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Data Content Mode: " + getVariableValueAsString(data,"DATA_CONTENT_MODE"));
			}
			// These stay empty unless a branch sets them. An empty backupType is still stored
			// below, and an empty cloneTypeForAssoc is still passed to the association call.
			String backupCreated = "";
			String backupType = "";
			String cloneTypeForAssoc = "";
			String subBackupType = "";
			// Profile branch: a URN was resolved from the profile internal path, so the clone came
			// from an existing profile backup.
			if ((urnString != null) && (!urnString.isEmpty())) {
				writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Clone Type - prior point in time selected");
				// Any exception inside this block is only logged. Properties put before the
				// failure remain in the map, and the rest of the block is skipped.
				try {
					// getBackupCreated returns the current time when no GI version row matches the
					// version URN.
					backupCreated = getBackupCreated(profileVersionUrnString,conn);
					
					ComponentManager componentManager = ComponentManagerFactory.getInstance().getComponentManager();
					Component component = componentManager.getComponent(URN.fromString(urnString));
					// Association type recorded for profile-based clones; the live clone branch
					// uses FROM_LIVE_DATABASE instead.
					cloneTypeForAssoc  = "FROM_EXISTING_BACKUPS";

					properties.put(EnumPropertyTypes.PROFILE_COMPONENT_URN, urnString);
					
					PropertyGetter parentProps = component
							.getConfigurationProperties();
					// The image id is recorded only when the profile component carries a non-empty
					// value.
					String imageId = (String) parentProps.getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
					
					writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Image Id: " + imageId);
					if ((imageId != null) && (!imageId.isEmpty())) {
						properties.put(EnumPropertyTypes.PROFILE_IMAGE_ID, imageId);
					}
					
				
					// Version-specific details are added only when a profile version URN was
					// supplied. The marker for a non-profile backup is set to false here.
					if (!DbProvCommonUtil.isNullOrEmpty(profileVersionUrnString)) {
						properties.put(EnumPropertyTypes.NON_PROFILE_BACKUP_USED, "false");
						
						URN versionUrn = URN.fromString(profileVersionUrnString);
						Component dataComponent = componentManager.getComponent(versionUrn);
						PropertyGetter props = dataComponent
								.getConfigurationProperties();
						
						
						// Its BackupTypeName entry later decides between RMAN image backup and
						// plain RMAN backup for RMAN profiles.
						Map<String, String> dataMapProps = DbCloneUtil.copyDataMapValuesFromConfig(props);
						
						subBackupType = dataMapProps
								.get("BackupTypeName");

						
						// The control file backup tag and the component display name are stored as
						// the backup tag and backup name.
						String backupTag = (String) dataMapProps.get("ControlFileBackupTag");
						properties.put(EnumPropertyTypes.BACKUP_TAG, backupTag);
						properties.put(EnumPropertyTypes.BACKUP_NAME, dataComponent.getDisplayName());
				
							
						String versionId = (String) props.getAsString("PROFILE_IMAGE_VERSION");
						
						writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Version Id: " + versionId);
							
						// With a version id present, the GI manager resolves that version and its
						// position is recorded alongside the id.
						if (versionId != null && (!versionId.isEmpty())) {
							properties.put(EnumPropertyTypes.PROFILE_VERSION_ID, versionId);
							GIManager giManager = new GIManager(conn);
							GIVersionObject version = giManager
									.getVersion(versionId);
							String position = version.getmPosition();
							
							properties.put(EnumPropertyTypes.PROFILE_VERSION_POSITION, position);
						}
						if ((profileVersionUrnString != null)&& (!profileVersionUrnString.isEmpty())) {
							properties.put(EnumPropertyTypes.PROFILE_VERSION_URN, profileVersionUrnString);
						}
					
						writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Profile Version URN: " + profileVersionUrnString);
					}
					// Mapping: SNAP gives SNAPSHOT, CONT_SYNC_PROFILE gives TEST_MASTER_SNAPSHOT,
					// RMAN_PROFILE gives RMAN_IMAGE_BACKUP when the sub type is exactly
					// "RMANImage" and RMAN_BACKUP otherwise, and DNFS_PROFILE gives
					// RMAN_IMAGE_BACKUP. Any other clone type leaves backupType empty.
					if (cloneType.equals(DBCloneDataHandlerFactory.SNAP.toString())) {
						backupType = TMTargetProperty.BackupTypes.SNAPSHOT.toString();
						
					} else if (cloneType.equals(DBCloneDataHandlerFactory.CONT_SYNC_PROFILE.toString())) {
						backupType = TMTargetProperty.BackupTypes.TEST_MASTER_SNAPSHOT.toString();
						
					} else if (cloneType.equals(DBCloneDataHandlerFactory.RMAN_PROFILE.toString())) {
							if (subBackupType != null && subBackupType.equals("RMANImage")) {
								backupType = TMTargetProperty.BackupTypes.RMAN_IMAGE_BACKUP.toString();
							} else {
								backupType = TMTargetProperty.BackupTypes.RMAN_BACKUP.toString();
							}
					}else if (cloneType.equals(DBCloneDataHandlerFactory.DNFS_PROFILE.toString())) {
						backupType = TMTargetProperty.BackupTypes.RMAN_IMAGE_BACKUP.toString();
                    }

					writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Backup Type: " + backupType);
					
					// The profile component's creator is recorded as the backup owner.
					String owner = component.getCreator();
					properties.put(EnumPropertyTypes.BACKUP_OWNER, owner);
					writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Owner: " + owner);

					
					properties.put(EnumPropertyTypes.BACKUP_CREATED, backupCreated);
					writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Backup Created: " + backupCreated);
				} catch (Exception e) {
					s_logger.severe("Unable to fetch profile details.",e);
				}
			} else {
				
				// Non-profile branch: a non-empty backup tag takes priority over the clone type.
				String backupTag = getVariableValueAsString(data, "BACKUP_TAG");
				String sourceDbCred = getVariableValueAsString(data, "SRC_DB_CRED");
				// Resolves SYSDBA credentials for the RAC parent database. The same reference is
				// used for the RMAN backup listing and for reading the source clock.
				EMCredentialReference sourceDBCredRef = DbProvCommonUtil.getCredentialReference(sourceDbCred, racParentDatabaseName, racParentDatabaseType, "DBCredsSYSDBA");
				if(!DbProvCommonUtil.isNullOrEmpty(backupTag)) {
					properties.put(EnumPropertyTypes.NON_PROFILE_BACKUP_USED, "true");
					properties.put(EnumPropertyTypes.BACKUP_TAG, backupTag);
					properties.put(EnumPropertyTypes.BACKUP_NAME, backupTag);
					backupType = TMTargetProperty.BackupTypes.RMAN_BACKUP.toString();
					// The same value is put again under BACKUP_TYPE after the branches.
					properties.put(EnumPropertyTypes.BACKUP_TYPE, backupType);
					writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Backup Type: " + backupType);
					

					// Returns null when no backup on the source has this tag, in which case no
					// owner or backup creation time is recorded.
					BackupData backupData = getBackupData(backupTag, racParentDatabaseName, racParentDatabaseType,sourceDBCredRef);
					if (backupData != null) {
						String owner =backupData.getOwner();
						properties.put(EnumPropertyTypes.BACKUP_OWNER, owner);
						writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Owner: " + owner);
						SimpleDateFormat  sdf = new SimpleDateFormat(DATE_FORMAT, NLSUtil.getClientLocale());
						backupCreated = sdf.format(backupData.getBackUpDate());
						properties.put(EnumPropertyTypes.BACKUP_CREATED, backupCreated);
						writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Backup Created: " + backupCreated);
					}
				} else if(!DbProvCommonUtil.isNullOrEmpty(cloneType)) {
					properties.put(EnumPropertyTypes.NON_PROFILE_BACKUP_USED, "false");
					writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Clone Type - live clone is selected.");
					cloneTypeForAssoc  = "FROM_LIVE_DATABASE";

					// Only SNAP (LIVE_DATA) and DUPLICATE (RMAN_DUPLICATE) are mapped here; other
					// clone types leave backupType empty.
					if (cloneType.equals(DBCloneDataHandlerFactory.SNAP.toString())) {
						backupType = TMTargetProperty.BackupTypes.LIVE_DATA.toString();
						
					} else if (cloneType.equals(DBCloneDataHandlerFactory.DUPLICATE.toString())) {
						backupType = TMTargetProperty.BackupTypes.RMAN_DUPLICATE.toString();
					}
					
					
					// Uses the source database's own clock rather than the local time. The value
					// is an empty string if the connection or query fails.
					String timeNow = getTimeNowFromDB(racParentDatabaseName, racParentDatabaseType,sourceDBCredRef);
					properties.put(EnumPropertyTypes.BACKUP_CREATED, timeNow);
				
				}else{
					writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Clone Type - not known.");
				}
			}
			// This single put sets BACKUP_TYPE for all three branches, overriding any earlier
			// entry.
			properties.put(EnumPropertyTypes.BACKUP_TYPE, backupType);
			writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Backup Type: " + backupType);
		
			
			SimpleDateFormat  sdf = new SimpleDateFormat(DATE_FORMAT, NLSUtil.getClientLocale());
			// CREATED_TIME is the local time at this step, separate from BACKUP_CREATED, which
			// describes the backup or source time.
			String createdTime = sdf.format(new Date());
			
			properties.put(EnumPropertyTypes.SOURCE_NAME, racParentDatabaseName);
			writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Source Name: " + racParentDatabaseName);
			properties.put(EnumPropertyTypes.SOURCE_TYPE, racParentDatabaseType);
			writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Source Type: " + racParentDatabaseType);
			properties.put(EnumPropertyTypes.CREATED_TIME, createdTime);
			writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Created Time: " + createdTime);
			// Null when cloneType is null or empty.
			properties.put(EnumPropertyTypes.CLONE_TYPE, convertedCloneType(cloneType));
			
			
			// Failure while deriving the cloud clone type is only logged; the step continues
			// without that property.
			try{
				String opcCloneType = getOPCCloneType(data);
				properties.put(EnumPropertyTypes.OPC_CLONE_TYPE, opcCloneType);
				writeDebugMsgToJobLog(ctx, "\n" + "\t" + "OPC clone Type: " + opcCloneType);
				boolean isDestOPC = getVariableValueAsBoolean(data, "IS_DESTINATION_OPC");
				if(!DbProvCommonUtil.isNullOrEmpty(String.valueOf(isDestOPC))){
					properties.put(EnumPropertyTypes.OPC_TARGET, String.valueOf(isDestOPC));
					writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Is target in OPC: " + isDestOPC);
				}
				
			}catch(Exception e){
				s_logger.severe("Unable to opc clone type.", e);
			}
		
			String isTestMaster = getVariableValueAsString(data, "IS_TESTMASTER_DATABASE");
			
			// This compares exactly with "Y", case-sensitive, unlike the case-insensitive check
			// for IS_SAVE_TARGET_PROFILE.
			String usageMode = "Y".equals(isTestMaster)?
									TMTargetProperty.UsageModes.testMaster.toString() : TMTargetProperty.UsageModes.clonedDatabase.toString();
			properties.put(EnumPropertyTypes.USAGE_MODE, usageMode);
			writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Usage Mode: " + usageMode);
									
			

			
			try{
				// If the creation date lookup fails, it is logged and the property is left out.
				String createdDate = DbProvCommonUtil.getDBCreationDate(racParentDatabaseName);
				properties.put(EnumPropertyTypes.SOURCE_DB_CREATED_DATE,createdDate);
				writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Source DB Created Date: " + createdDate);
			}catch(Exception ex){
				s_logger.severe("Unable to fetch source db created date." ,ex);
			}
			
			// Records credential GUIDs for the source DB, source host and destination host. A
			// failure on one skips those after it in this block.
			try{
				//source DB creds
				String sourceDbCred = getVariableValueAsString(data, "SRC_DB_CRED");
				writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Source DB Credentials: " + sourceDbCred);
				// Unlike the SYSDBA lookup above, no target or credential set is given here, so
				// only the named credential value decides the reference.
				EMCredentialReference reference = DbProvCommonUtil.getCredentialReference(sourceDbCred, null, null, null);
				if(reference!=null) {
					properties.put(EnumPropertyTypes.SOURCE_DB_CRED_GUID, reference.getReferenceGuid());
				}
				
				//source host creds
				String srcHostNormalCred = getVariableValueAsString(data, "SRC_HOST_NORMAL_NAMED_CRED");
				writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Source Host Credentials: " + srcHostNormalCred);
				reference = DbProvCommonUtil.getCredentialReference(srcHostNormalCred, null, null, getVariableValueAsString(data, "SRC_HOST_NORMAL_PREF_CRED_SET_NAME"));
				if(reference!=null) {
					properties.put(EnumPropertyTypes.SOURCE_HOST_CRED_GUID, reference.getReferenceGuid());
				}
				
				//destination host creds
				String destHostNormalNamedCred = getVariableValueAsString(data, "HOST_NORMAL_NAMED_CRED");
				writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Dest Host Credentials: " + destHostNormalNamedCred);
				reference = DbProvCommonUtil.getCredentialReference(destHostNormalNamedCred, null, null, getVariableValueAsString(data, "HOST_NORMAL_PREF_CRED_SET_NAME"));
				if(reference!=null) {
					properties.put(EnumPropertyTypes.DEST_HOST_CRED_GUID, reference.getReferenceGuid());
				}
			}catch(Exception ex){
				s_logger.severe("Unable to add Source and Destination host Credentials.", ex);
			}
			
			// Any value other than dbTypeSI is treated as a RAC database.
			String dbType = getVariableValueAsString(data, "DATABASE_TYPE");
			if(dbType.equals("dbTypeSI")){
				dbType = "oracle_database";
			}else{
				dbType = "rac_database";
			}
			
			writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Database Type: " + dbType);
			// For SNAP clones the target name is derived by getThinProvTargetName. Every other
			// clone type uses DB_TARGET_NAME as given.
			String dbName = DBCloneDataHandlerFactory.SNAP.toString().equals(cloneType) ?
					getThinProvTargetName(data,dbType) : getVariableValueAsString(data, "DB_TARGET_NAME");
			writeDebugMsgToJobLog(ctx, "\n" + "\t" + "Database Name: " + dbName);
			ManageableEntity tgtInstance = new ManageableEntity(dbType, dbName);
			// GUID of the newly cloned target. It is the key for the stored properties and for the
			// data source update.
			String dbGuid = EntityManager.instance().getEntityGuid(conn, tgtInstance);
			
			// Does nothing unless the hybrid data source flag is set.
			updateToDataSource(dbGuid,data);
			
			// The source GUID and its latest test master edition are recorded only when the RAC
			// parent name is non-empty.
			if (!DbProvCommonUtil.isNullOrEmpty(racParentDatabaseName)) {
				ManageableEntity tgtSourceInstance = new ManageableEntity(racParentDatabaseType, racParentDatabaseName);
				String sourceTargetGuid = EntityManager.instance().getEntityGuid(conn, tgtSourceInstance);
				properties.put(EnumPropertyTypes.SOURCE_DB_TARGET_GUID, sourceTargetGuid);
				// Stored as a string. It is 1 when the source has no editions yet.
				long tmVersion = getLatestTMVersion(sourceTargetGuid, conn);
				properties.put(EnumPropertyTypes.SOURCE_VERSION, tmVersion+"");
			}

			// submission guid
			ProcedureManager procMgr = ProcedureManagerFactory.instance(ctx.getContextConnection()).getManager();
			String execGuid = ctx.getExecutionGUID();
			ProcedureExecution procExec = procMgr.getExecution(execGuid);
			if(procExec!=null) {
				properties.put(EnumPropertyTypes.CREATE_INSTANCE_GUID,procExec.getInstanceGUID());
			}
	
		  properties.put(EnumPropertyTypes.CREATE_EXECUTION_GUID,execGuid); 

			   String dataMaskDefinition = getVariableValueAsString(data, "MASKING_DEFINITION_NAME");
			
				// DATA_MASKED is true exactly when a masking definition name was given.
				if (DbProvCommonUtil.isNullOrEmpty(dataMaskDefinition)) {
					properties.put(EnumPropertyTypes.DATA_MASKED, Boolean.FALSE.toString());
				}else{
					properties.put(EnumPropertyTypes.DATA_MASKED, Boolean.TRUE.toString());
			
				}
			  // Always false on this path.
			  properties.put(EnumPropertyTypes.CLOUD_TARGET, Boolean.FALSE.toString());

			TestMasterManager testMasterManager = new TestMasterManager(ctx.getContextConnection());
			// One write for every property collected above.
			testMasterManager.addTargetProperties(dbGuid, properties);
			
			
			ManageableEntity tgtRacSourceInstance = new ManageableEntity(racParentDatabaseType, racParentDatabaseName);
			// The association type comes from the branch taken. It stays empty when neither the
			// profile branch nor the live clone branch set it.
			DbProvCommonUtil.createClonedFromAssociation(conn, tgtInstance, tgtRacSourceInstance, cloneTypeForAssoc);
			
			//remove submission guid from source profile
			removeProfileEntry(profileVersionUrnString);
			
			
		} catch (SQLException e) {
			// Each of these four checked exceptions is logged and rethrown with its message
			// appended. Any other exception leaves execute unwrapped.
			s_logger.severe("Exception while adding target properties.",e);
			throw new ProcedureException("Exception while adding target properties."+e.getMessage(),e);			
		} catch (InvalidEntityException e) {
			s_logger.severe("Exception while adding target properties.",e);
			throw new ProcedureException("Exception while adding target properties."+e.getMessage(),e);			
		} catch (TargetException e) {
			s_logger.severe("Exception while adding target properties.",e);
			throw new ProcedureException("Exception while adding target properties."+e.getMessage(),e);			
		} catch (EMCredentialException e) {
			s_logger.severe("Exception while adding target properties.",e);
			throw new ProcedureException("Exception while adding target properties."+e.getMessage(),e);			
		}
		
		//Remove the custom script input file (if any) from the destination host
		performCleanup();
		// Reached only when the main block finished without throwing, so the cleanup above also
		// runs only then.
		return null;
	}


	/**
	 * Single-instance targets are named from the SID, with the domain appended when one is set:
	 * SID orcl and domain dom give "orcl.dom", and SID orcl alone gives "orcl". RAC targets keep
	 * DB_TARGET_NAME.
	 */
	private String getThinProvTargetName(ExecutionData data, String dbType) {
		String dbTargetName = getVariableValueAsString(data, "DB_TARGET_NAME");

		if("oracle_database".equals(dbType)){
			String domainName = getVariableValueAsString(data, "COMMON_DOMAIN_NAME");
			String dbSid = getVariableValueAsString(data, "COMMON_DB_SID");
			dbTargetName = (!DbProvCommonUtil.isNullOrEmpty(domainName)) ? dbSid + "." + domainName : dbSid;
		}
		return dbTargetName;
	}


	/**
	 * SNAP and CONT_SYNC_PROFILE map to SNAP_CLONE, DNFS_PROFILE to DNFS_CLONE and SPARSE to
	 * SPARSE_CLONE. Any other non-empty type, for example RMAN_PROFILE or DUPLICATE, maps to
	 * FULL_CLONE. Null or empty input returns null.
	 */
	private String convertedCloneType(String cloneType) {
		if(cloneType!=null && !cloneType.isEmpty()){
			String cloneTypeStr;
			if(cloneType.equals(DBCloneDataHandlerFactory.SNAP.toString()) || cloneType.equals(DBCloneDataHandlerFactory.CONT_SYNC_PROFILE.toString())) {
				cloneTypeStr = TMTargetProperty.CloneTypes.SNAP_CLONE.toString();
				
		} else if (cloneType.equals(DBCloneDataHandlerFactory.DNFS_PROFILE.toString())) {
			cloneTypeStr = TMTargetProperty.CloneTypes.DNFS_CLONE.toString();

		} else if (cloneType.equals(DBCloneDataHandlerFactory.SPARSE.toString())) {
			cloneTypeStr = TMTargetProperty.CloneTypes.SPARSE_CLONE.toString();

			}else {
				cloneTypeStr = TMTargetProperty.CloneTypes.FULL_CLONE.toString();
			
			}
			return cloneTypeStr;
		}
		
		return null;
	}

	/**
	 * Reads date_created for the GI version whose external id equals the given URN. It starts from
	 * the current time, so no match returns now, and with several rows the last one read wins.
	 */
	private String getBackupCreated(String urn, Connection conn) throws SQLException {
		java.util.Date  createdDate = new java.util.Date();
		
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		final String GET_DATE_CREATED="select date_created from db_gi_versions where external_id = ?";
		try {
			pStmt = conn.prepareStatement(GET_DATE_CREATED);
			pStmt.setString(1,urn);
			rs = pStmt.executeQuery();
			// The calendar gives the driver the default time zone and client locale to use when
			// building the date.
			Calendar cal = new GregorianCalendar(TimeZone.getTimeZone(NLSUtil.getDefaultTimeZone()), NLSUtil.getClientLocale());
			while (rs.next()) {
				 createdDate = rs.getDate("date_created",cal);
			}
		}finally{
			JDBCUtil.close(pStmt, rs);
		}

		SimpleDateFormat  sdf = new SimpleDateFormat(DATE_FORMAT, NLSUtil.getClientLocale());
		return sdf.format(createdDate);
	}

	/**
	 * Returns the highest test master edition stored for the target, or 1 when there is none.
	 */
	private long getLatestTMVersion(String targetGuid, Connection conn) throws SQLException {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		long tmEdition = 1;
		// The GUID arrives as a hex string and is converted to raw to match the stored column.
		final String GET_TM_EDITION="select max(tm_edition) from db_tm_target_versions where target_guid=hextoraw(?)";
		try {
			pStmt = conn.prepareStatement(GET_TM_EDITION);
			pStmt.setString(1,targetGuid);
			rs = pStmt.executeQuery();
			if(rs!=null){
				while (rs.next()) {
					long edition = rs.getLong(1);
					// max() gives NULL when the source has no editions, which keeps the default 1.
					if (!rs.wasNull())
						tmEdition = edition;
				}
			}
		}finally{
			JDBCUtil.close(pStmt, rs);
		}

		return tmEdition;
	}

	/**
	 * Removes this job instance's submission GUID from the profile version's request entries.
	 * Failures go to the job log and the logger and are not rethrown. execute calls it whichever
	 * backup branch ran.
	 */
	private void removeProfileEntry(String profileVersionUrnString) {
		try {
			ProcedureManager procMgr = ProcedureManagerFactory.instance(ctx.getContextConnection()).getManager();
			String requestSubmissionGUID = procMgr.getExecution(ctx.getExecutionGUID()).getInstanceGUID();
			writeDebugMsgToJobLog(ctx,"Removing submissionGUID from profile entry. Submission GUID = " + requestSubmissionGUID);
			DbCloneUtil.addRemoveRequestToProfileVersion(profileVersionUrnString, requestSubmissionGUID,
					"REMOVE", ctx.getContextConnection());

		} catch (SQLException e) {
			writeDebugMsgToJobLog(ctx,"Unable to remove submissionGUID from profile properties"+ e.getMessage());
			s_logger.severe(("Unable to remove submissionGUID from profile properties" + e.getMessage()));
		} catch (ComponentException e) {
			writeDebugMsgToJobLog(ctx,"Unable to remove submissionGUID from profile properties"+ e.getMessage());
			s_logger.severe(("Unable to remove submissionGUID from profile properties" + e.getMessage()));
		} catch (UrnException e) {
			writeDebugMsgToJobLog(ctx,"Unable to remove submissionGUID from profile properties"+ e.getMessage());
			s_logger.severe(("Unable to remove submissionGUID from profile properties" + e.getMessage()));
		} catch (PropertyException e) {
			writeDebugMsgToJobLog(ctx,"Unable to remove submissionGUID from profile properties"+ e.getMessage());
			s_logger.severe(("Unable to remove submissionGUID from profile properties" + e.getMessage()));
		}
	}

	/**
	 * Lists RMAN backups of the named target with the given credentials and returns the first
	 * whose tag equals the given tag exactly, case-sensitive. Returns null when the list is null
	 * or nothing matches.
	 */
	private BackupData getBackupData(String backupTag, String name, String type, EMCredentialReference dbCreds) throws TargetException {

		TargetInstance tgtInstance = TargetManager.getInstance().getTargetInstance(name, type);
		DbCloneSrcDestModel srcDestModel = new DbCloneSrcDestModel();
		final List<BackupData> rmanBackups = srcDestModel.getListOfRmanBackups(tgtInstance, dbCreds);
		if (rmanBackups != null) {
			for (BackupData backupData : rmanBackups) {
				if(((BackupData)backupData).getTag().equals(backupTag)) {
					return (BackupData)backupData;
				}
				
			}
		}
		return null;
	}
	
	/**
	 * Opens a connection to the target database, reads its current date and formats it with the
	 * shared pattern. The connection is closed in finally. Any failure or a null date gives an
	 * empty string.
	 */
	private String getTimeNowFromDB(String targetName, String targetType, EMCredentialReference dbCredRef) {
		Connection targetConn = null;
		String timeNowStr = "";
		try {
			
			targetConn = DbCloneUtil.getTargetConnection(targetName,targetType,dbCredRef);
			Date timeNow = DbCloneUtil.getCurrentDate(targetConn);
			SimpleDateFormat  sdf = new SimpleDateFormat(DATE_FORMAT, NLSUtil.getClientLocale());
			if(timeNow!=null){
				timeNowStr = sdf.format(timeNow);
			}
		} catch(Exception e) {
			s_logger.severe("Error while fetching current time.",e);
		} finally {
			JDBCUtil.close(targetConn);
		}
		return timeNowStr;
	}
	
	
	/**
	 * Maps the two flags to four cases: both set gives within, source only gives from, destination
	 * only gives to, and neither gives outside.
	 */
	private String getOPCCloneType(final ExecutionData data) throws Exception{
		
		// fetch isSource OPC
		String opcCloneType = null;
		boolean isSrcOPC = getVariableValueAsBoolean(data, "IS_SOURCE_OPC");
		boolean isDestOPC = getVariableValueAsBoolean(data, "IS_DESTINATION_OPC");
		
		if(isSrcOPC && isDestOPC){
			opcCloneType = TMTargetProperty.OPCCloneTypes.CLONE_WITHIN_OPC.toString();
		}else if(isSrcOPC && !isDestOPC){
			opcCloneType = TMTargetProperty.OPCCloneTypes.CLONE_FROM_OPC.toString();
		}else if(!isSrcOPC && isDestOPC){
			opcCloneType = TMTargetProperty.OPCCloneTypes.CLONE_TO_OPC.toString();
		}else{
			opcCloneType = TMTargetProperty.OPCCloneTypes.CLONE_OUTSIDE_OPC.toString();
		}
		
		return opcCloneType;
	}
	
	/**
	 * Links the new database GUID to the data source. Skipped unless the hybrid flag is "true"
	 * (case-insensitive); a missing flag also skips the update. SQL errors are
	 * logged only.
	 */
	private void updateToDataSource(String targetGuid, final ExecutionData data) {
		CallableStatement cstmt = null;
		String hybridUsecase = getVariableValueAsString(data, "DATA_SOURCE_HYBRID_USECASE");
		if(!Boolean.valueOf(hybridUsecase)){
			return;
		}		
		String dataSourceName = getVariableValueAsString(data, "DATA_SOURCE_NAME");
		writeDebugMsgToJobLog(ctx, "\t" + "============= Updating database guid to data source =============");
		
		try {
			// Uses the security context connection rather than the job's context connection; only
			// the statement is closed here.
			Connection conn = EMSecurityContext.getConnection();
			// The PL/SQL call takes the data source name first and the target GUID second.
			cstmt = conn.prepareCall("BEGIN gp_data_source_util.update_database(?,?); END;");
			cstmt.setString(1, dataSourceName);
			cstmt.setString(2, targetGuid);
			cstmt.execute();
		} catch (SQLException e) {
			s_logger.severe("Error in updating the database." + e.getMessage(),e);
			return;
		} finally {
			JDBCUtil.close(cstmt);

		}
	}
	/**
	 * Deletes the custom script input file from the destination host. Credential or removal errors
	 * go to the job error log and the logger and are never thrown.
	 */
	private void performCleanup() {
		writeDebugMsgToJobLog(ctx, "\n" + "\t" + "============= Performing Cleanup =============");
		String hostCSV = getVariableValueAsString(ctx.getExecutionData(), "TARGET_HOST_LIST");
		// The first entry of the comma-separated host list is taken as the destination, so "h1,h2"
		// gives h1.
		String[] hosts = hostCSV.split(",");
		String destHostName = hosts[0];
		String destHostCredName = getVariableValueAsString(ctx.getExecutionData(), "HOST_NORMAL_NAMED_CRED");
		EMCredentialReference destHostCredRef = null;
		try {
			destHostCredRef = getHostCredentialReference(destHostCredName, destHostName);
			// A preferred credential set reference is resolved to the named credential associated
			// with this host before it is used for file removal.
			if(destHostCredRef instanceof EMCredentialReferenceForCredSet){
				EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet) destHostCredRef;
				destHostCredRef = prefHostCreds.getAssociatedNamedCredentialReference(destHostName);
			}
		} catch (EMCredentialException | SQLException e) {
			s_logger.severe("Error while fetching destination host credentials: " + e.getLocalizedMessage(), e);
			writeErrMsgToJobLog(ctx,"Error while fetching destination host credentials: " + e.getLocalizedMessage());
		}
		
		// Without a resolvable credential, no removal is attempted.
		if(destHostCredRef==null){
			return;
		}
		List<String> dirList = new ArrayList<>();
		String customScriptInputFile = getVariableValueAsString(ctx.getExecutionData(),"CUSTOM_SCRIPT_INPUT_FILE");
		// Only a file name ending in ".txt" is queued. Otherwise removeFile is still called, with
		// an empty list.
		if(customScriptInputFile!=null && customScriptInputFile.endsWith(".txt")){
			dirList.add(customScriptInputFile);
			writeDebugMsgToJobLog(ctx,"File '"+ customScriptInputFile+"' will be deleted.\n");
		}
		
		try {
			ConfigUtil.removeFile(destHostName, dirList, destHostCredRef);
			writeDebugMsgToJobLog(ctx,"File deleted successfully.\n");
		} catch (Exception e) {
			s_logger.severe("Error during cleanup: " + e.getLocalizedMessage(), e);
			writeErrMsgToJobLog(ctx,"Error during cleanup: " + e.getLocalizedMessage());
		}
	}
}
