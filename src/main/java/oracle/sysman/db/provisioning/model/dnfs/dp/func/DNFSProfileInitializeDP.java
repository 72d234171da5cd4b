/*
 * Prepares a database backup procedure: it reads the procedure's variables, checks them, and looks
 * up the database target and its host. It then writes derived values back into procedure variables
 * for later steps: SID, Oracle home, open mode, the work and backup directories, and the init file
 * name. execute calls the helpers in a fixed order because each one relies on fields set by an
 * earlier one. deriveTargetData fills targetInstance and may fill referenceHost; setWindowsFlag
 * needs targetInstance and sets pathSeparator; the two directory helpers need pathSeparator. The
 * last step adds the reference host, with its host credential, to the host target list and, for a
 * standby database, saves a properties file of variable values on that host. Most failures go
 * through logError, which writes to the job log and throws ProcedureException, so the step stops
 * at the first one.
 */
package oracle.sysman.db.provisioning.model.dnfs.dp.func;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Procedure step whose fields carry values from one helper to the next during a single execute
 * call.
 */
public class DNFSProfileInitializeDP extends DbProvCommonComputeStep {

	/**
	 * Key used to read the open mode from the map returned by RMANModelUtil.getOpenModeFromRemote.
	 */
	public static final String OPEN_MODE = "open_mode";

	public static final String DATABASE_ROLE = "database_rol\0e";

	/**
	 * Value of BACKUP_IMAGE_TYPE. validate proceeds only for RMANImage, stops on OSImage after its
	 * checks, and stops on any other value.
	 */
	private String imageType;

	/**
	 * Value of BACKUP_IMAGE_MODE, either OnlineImage or OfflineImage. It also decides
	 * DB_ARCHIVE_LOG in the standby properties file.
	 */
	private String imageMode;

	/**
	 * Set by deriveTargetData; setWindowsFlag reads its host, so deriveTargetData must run first.
	 */
	private TargetInstance targetInstance = null;

	/**
	 * Taken from REF_NODE_SELECTED. When that is empty, deriveTargetData replaces it with the
	 * database target's host.
	 */
	private String referenceHost;

	/**
	 * True only when DB_TARGET_TYPE is exactly rac_database.
	 */
	private boolean isRAC = false;

	private String dbTargetType;

	private String dbTargetName;

	private String dbCredName;

	private boolean isWindows = false;

	/**
	 * Stays null until setWindowsFlag sets it to a backslash on Windows hosts and a slash
	 * otherwise.
	 */
	private String pathSeparator = null;

	/**
	 * Rewritten by createWorkDirectory to a fresh rmanwork subdirectory, which is then stored back
	 * into WORK_DIR_LOC.
	 */
	private String workDir;

	private String backupLocation;

	private String useExistingBackupStr;

	/**
	 * The comparison is case-sensitive, so only the exact text TRUE enables reuse; for example,
	 * true or True gives false.
	 */
	private boolean useExistingBackup = false;

	/**
	 * When empty, validateRMANImageDPVars replaces it with a generated tag.
	 */
	private String backupTag;

	private String backupFileFormat;

	@Override
	public Object execute() throws ProcedureException {
		
		writeDebugMsgToJobLog("\n============================ Initialize DP Step : Start ================\n");
		
		parseDPVars();
		
		validate();
		
		deriveTargetData();
		
		setWindowsFlag();
		
		createWorkDirectory();
		
		createBackupDir();

		setInitFileName();
		
		// referenceHost is read here, after deriveTargetData, so it may be the host taken from the
		// database target.
		createTargetList(referenceHost);
		
		writeDebugMsgToJobLog("\n============================ Initialize DP Step : End ================\n");

		// The step's results are left in procedure variables rather than returned.
		return null;
	}

	private void parseDPVars() throws ProcedureException {

		writeDebugMsgToJobLog("\n\nParsing Variables...");

		imageType = getVariableValueAsString("BACKUP_IMAGE_TYPE");
		writeDebugMsgToJobLog("\n\tBackup Image Type : " + imageType);

		imageMode = getVariableValueAsString("BACKUP_IMAGE_MODE");
		writeDebugMsgToJobLog("\n\tBackup Image Mode : " + imageMode);
		
		referenceHost = getVariableValueAsString("REF_NODE_SELECTED");
		writeDebugMsgToJobLog("\n\tReference Host : " + referenceHost);

		dbTargetType = getVariableValueAsString("DB_TARGET_TYPE");
		
		writeDebugMsgToJobLog("\n\tDB Target Type : " + dbTargetType);

		// Any other type, including null or empty, takes the single-instance branch and stores
		// dbTypeSI.
		if (!DbProvCommonUtil.isNullOrEmpty(dbTargetType) && "rac_database".equals(dbTargetType)) {
			
			writeDebugMsgToJobLog("\n\tDatabase Target type is RAC..setting into DP var as :dbTypeRAC");
			
			try {
				
				setVariableValue("DATABASE_TYPE", "dbTypeRAC");
				
				isRAC = true;
				writeDebugMsgToJobLog("\n\tDatabase Target type is RAC..setting into DP var as :" + getVariableValueAsString("DATABASE_TYPE"));
			}
			catch (LockedVariableException e) {
				// logError always throws, so failing to set DATABASE_TYPE ends the step.
				logError(e.getMessage());
			}
		} else {
			writeDebugMsgToJobLog("\n\tDatabase Target not specified/known..setting SI into DP var as :dbTypeSI");
			
			try {
				
				setVariableValue("DATABASE_TYPE", "dbTypeSI");
				isRAC = false;
				
				writeDebugMsgToJobLog("\n\tDatabase Target not specified/known..setting SI into DP var as :" + getVariableValueAsString("DATABASE_TYPE"));
			}
			catch (LockedVariableException e) {
				logError(e.getMessage());
			}
		}

		dbTargetName  = getVariableValueAsString("DB_TARGET_NAME");
		writeDebugMsgToJobLog("\n\tDB Target Name : " + dbTargetName);

		dbCredName    = getVariableValueAsString("DATABASE_CREDENTIAL");
		writeDebugMsgToJobLog("\n\tDB Cred Name : " + dbCredName);

		backupLocation = getVariableValueAsString("BACKUP_LOCATION");
		writeDebugMsgToJobLog("\n\tBackup Image Location : " + backupLocation);

		workDir = getVariableValueAsString("WORK_DIR_LOC");
		writeDebugMsgToJobLog("\n\tWorking Directory Location : " + workDir);

		useExistingBackupStr = getVariableValueAsString("USE_EXISTING_BACKUP");
		writeDebugMsgToJobLog("\n\tUse Existing Backup : " + useExistingBackupStr);

		// For example, TRUE sets the flag, while FALSE, true or an unset variable all clear it.
		if (useExistingBackupStr != null && "TRUE".equals(useExistingBackupStr) ) {
			useExistingBackup = true;
		}
		else {
			useExistingBackup = false;
		}

		writeDebugMsgToJobLog("\n\tUse Existing Backup Changed to : " + useExistingBackup);

		backupTag = getVariableValueAsString("BACKUP_FILE_TAG");
		writeDebugMsgToJobLog("\n\tBackup tag : " + backupTag);

		backupFileFormat = getVariableValueAsString("BACKUP_FILE_FORMAT");
		writeDebugMsgToJobLog("\n\tBackup file format : " + backupFileFormat);
		
		writeDebugMsgToJobLog("\nParsing Variables...Completed\n");

	}

	private void validate() throws ProcedureException {
		
		writeDebugMsgToJobLog("\nValidating Variables...");

		// Each logError call throws, so the mode check below runs only when the image type passed.
		if (imageType == null || imageType.isEmpty()) {
			logError("Backup Image Type is null or emplty. It needs to be either RMANImage or OSImage");
		}
		else {
			if ("RMANImage".equals(imageType)) {
				writeDebugMsgToJobLog("\n\tBackup type specified is RMANImage");
				validateCommonDPVars();
				validateRMANImageDPVars();
			}
			else if ("OSImage".equals(imageType)) {
				
				writeDebugMsgToJobLog("\n\tBackup type specified is OSImage");
				
				validateCommonDPVars();
				validateOSImageDPVars();
				
				// The common and OS-specific checks run first, so a missing backup location is
				// reported before the unsupported message.
				throw new ProcedureException ("OS Image is not supported in this release");
			}
			else {
				logError("Unknown Image Type : " + imageType + "It needs to be either " + "RMANImage" + " or " + "OSImage");
			}
		}
		
		if (imageMode == null || imageMode.isEmpty()) {
			logError("Backup Image Mode is null or emplty. It needs to be either OnlineImage or OfflineImage");
		}
		else {
			if ("OfflineImage".equals(imageMode)) {
				writeDebugMsgToJobLog("\n\tBackup mode is Offline Image");
			}
			else if ("OnlineImage".equals(imageMode)) {
				writeDebugMsgToJobLog("\n\tBackup mode is Online Image");
			}
			else {
				logError("Unknown Image Mode : " + imageMode + "It needs to be either " + "OnlineImage" + " or " + "OfflineImage");
			}
		}
		
		writeDebugMsgToJobLog("\nValidating Variables...Completed\n");

	}

	private void validateCommonDPVars() throws ProcedureException {
		// Shared by both image types; only the backup location is required here.
		if (backupLocation == null || backupLocation.isEmpty()) {
			logError("\n\tBackup location specied is either null or empty");
		}
	}

	private void validateRMANImageDPVars() throws ProcedureException {
		
		if (backupTag == null || backupTag.isEmpty()) {
			writeDebugMsgToJobLog("\n\tBackup tag Specified is either null or empty");

			// With a clock of 12345 ms the tag becomes RMANImage_12345, and it is stored back into
			// BACKUP_FILE_TAG for later steps.
			backupTag = "RMANImage_" + System.currentTimeMillis();

			try {
				setVariableValue("BACKUP_FILE_TAG", backupTag);
			}
			catch (LockedVariableException e) {
				logError("Unable to set new Backup Tag");
			}

			writeDebugMsgToJobLog("\n\tSetting backup tag to " + getVariableValueAsString("BACKUP_FILE_TAG"));
		}

		// An empty format is only logged and does not stop the step.
		if (backupFileFormat == null || backupFileFormat.isEmpty()) {
			writeDebugMsgToJobLog("\n\tBackup File format is either null or empty");

		}
	}

	private void validateOSImageDPVars() {

	}

	private void deriveTargetData() throws ProcedureException{

		writeDebugMsgToJobLog("\nCalcualting data from DB target...");
		boolean isStandby = false;
		try
		{
			TargetManager tgtMgr = TargetManager.getInstance();
			// Resolves the target by the name and type read in parseDPVars.
			targetInstance = tgtMgr.getTargetInstance(dbTargetName, dbTargetType);
			
			writeDebugMsgToJobLog("\n\tReference Node selected is  " + referenceHost);

			if (DbProvCommonUtil.isNullOrEmpty(referenceHost)){

				writeDebugMsgToJobLog("\n\tReference Node selected is not specified..selecting from db target");

				referenceHost = targetInstance.getHost();

				writeDebugMsgToJobLog("\nReference host is :"+ referenceHost);
			}

			String guid = null;

			try {
				// The GUID lookup needs the step's database connection; lookup and SQL errors are
				// rethrown as ProcedureException.
				guid = EntityManager.instance().getEntityGuid(getConn(), new ManageableEntity(dbTargetType, dbTargetName));

				writeDebugMsgToJobLog("\n\tThe entity guid is " + guid);
			}
			catch (InvalidEntityException e) {
				throw new ProcedureException(e.getMessage());
			}
			catch (SQLException e) {
				throw new ProcedureException(e.getMessage());
			}

			TargetProperties props = null;
			TargetInstance tgtInstanceOnHost = null;
			
			if(isRAC){
				writeDebugMsgToJobLog("\n\tHost Name is :" + referenceHost);
				// For RAC, properties come from the per-host instance of type oracle_database
				// whose name is resolved for the reference host, not from the cluster target.
				String tgtNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(referenceHost, dbTargetName);
				writeDebugMsgToJobLog("\n\tTarget Name on this host is :" + tgtNameOnHost);

				tgtInstanceOnHost = tgtMgr.getTargetInstance(tgtNameOnHost, "oracle_database");
				props = tgtInstanceOnHost.getProperties();
			}
			else{
				props = targetInstance.getProperties();
			}
			// check the archive_log_mode
			boolean archiveLogMode = false;
			// For example, ARCHIVELOG gives true, NOARCHIVELOG in any case gives false, and a
			// missing property leaves false; the result is only logged.
			String propVal = props.getValue("log_archive_mode");
			
			if (propVal != null) {
				archiveLogMode = !propVal.equalsIgnoreCase("NOARCHIVELOG");
			}

			String sid = props.getValue("SID");
			writeDebugMsgToJobLog("\n\tThe oracle sid is " + sid);
			// setInitFileName later reads ORACLE_DB_SID to build the init file name.
			setVariableValue("ORACLE_DB_SID", sid);

			writeDebugMsgToJobLog("\n\tThe archive log mode of the database target is "	+ archiveLogMode);
			setVariableValue("TARGET_GUID", guid);
			
			//oracle home var put
			String oracleHome = props.getValue("OracleHome");
			writeDebugMsgToJobLog("\n\tOracle Home : " + oracleHome);

			setVariableValue("ORACLE_HOME", oracleHome);
			
			//db name var put 
			String propDBName = props.getValue("DBName");
			writeDebugMsgToJobLog("DB Name: " + propDBName);
	       	setVariableValue("DB_NAME", propDBName);

			// open mode
			EMCredentialReference dbCredRef;
			try {
				// The SYSDBA credential set is used to query the open mode and database role
				// remotely.
				dbCredRef = RMANModelUtil.getCredentialReference(dbCredName, dbTargetName, dbTargetType, "DBCredsSYSDBA");
			} catch (SQLException e) {
				writeErrMsgToJobLog("\nException encoutered while trying to get DB Credential reference.\n" + e.getMessage());
				throw new ProcedureException(e.getMessage());
			} catch (EMCredentialException e) {
				writeErrMsgToJobLog("\nException encoutered while trying to get DB Credential reference.\n" + e.getMessage());
				throw new ProcedureException(e.getMessage());
			}
			
			Map<String, String> dbDetails = RMANModelUtil.getOpenModeFromRemote(dbTargetName, dbTargetType, dbCredRef);
			
			String openMode = dbDetails.get(OPEN_MODE);
			writeDebugMsgToJobLog("\n\tDB Open Mode: " + openMode);
			setVariableValue("OPEN_MODE", openMode);
			
			String dataGuardStatus = dbDetails.get("database_role");
			writeDebugMsgToJobLog("\n\tDataGuard Status: " + dataGuardStatus);
			// For example, PHYSICAL STANDBY lowercases to physical standby, which contains
			// standby. Locale.US keeps the lowercasing independent of the server locale.
			// IS_STANDBY is only ever set to true here and is left untouched otherwise.
			if(!DbProvCommonUtil.isNullOrEmpty(dataGuardStatus) && dataGuardStatus.toLowerCase(Locale.US).contains("standby") ){
				isStandby = true;
				setVariableValue("IS_STANDBY", "true");
			}
		
		} catch (TargetException e) {
			String message = "\nException encoutered while trying to access the target\n" + e.getMessage();
			logError(message, e);
		} catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage());
		}
		
		// set db user name and password in case of stand by database
		try {
			// The credential is looked up again here. Username and password are copied into
			// variables only for a standby database whose credential type is DBCreds.
			EMCredentialReference dbCredRef = RMANModelUtil.getCredentialReference(dbCredName, dbTargetName, dbTargetType,
					"DBCredsSYSDBA");
			String sCredType = dbCredRef.getCredential().getCredTypeName();
			if(sCredType.equalsIgnoreCase("DBCreds") && isStandby)
			{
				String dbUserName = new String (dbCredRef.getCredential().getAttributeValue("DBUserName"));
				String dbPassword = new String (dbCredRef.getCredential().getAttributeValue("DBPassword"));
				setVariableValue("DB_USERNAME", dbUserName);
				setVariableValue("DB_PASSWORD", dbPassword);
			}
		} catch (EMCredentialException e) {
			String message = "\nException encoutered while trying to set DB user name password: " + e.getMessage();
			logError(message, e);
		}
		catch (SQLException e) {
			String message = "\nException encoutered while trying to set DB user name password: " + e.getMessage();
			logError(message, e);
		}
		catch (LockedVariableException e) {
			String message = "\nException encoutered while trying to set DB user name password: " + e.getMessage();
			logError(message, e);
		}

		writeDebugMsgToJobLog("\nCalcualting data from DB target...Completed\n");
	}

	private void setWindowsFlag() throws ProcedureException {

		writeDebugMsgToJobLog("\nSetting windows flag...");
		
		List<String> host = new ArrayList<String>();
		// The platform is looked up for the database target's own host.
		host.add(targetInstance.getHost());
		
		List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);
		
		// logError throws on a missing or empty list, so the get(0) calls below only run when an
		// entry exists; only the first entry is used.
		if(platform == null || platform.isEmpty()) {
			logError("Unable to find the platform details for the given database target :"+targetInstance.getName());
		}
		
		writeDebugMsgToJobLog("\n\tPlatform details of the database");
		
		writeDebugMsgToJobLog("\n\tPlatform name : " + platform.get(0).getName());
		writeDebugMsgToJobLog("\n\tARU ID : " + platform.get(0).getAruId());
		
		// The ARU id, not the platform name, decides whether the host counts as Windows.
		isWindows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
		pathSeparator = (isWindows) ? "\\" : "/" ;
		
		writeDebugMsgToJobLog("\nSetting windows flag...Completed\n");
		
	}

	private void createWorkDirectory() throws ProcedureException {
		
		writeDebugMsgToJobLog("\nSetting working directory...");
		
		if (DbProvCommonUtil.isNullOrEmpty(workDir)) {
			writeDebugMsgToJobLog("\n\tWork Dir is null or empty...setting to \tmp ");
			// Without a configured directory the default is always built with slashes, for example
			// /tmp/rmanwork12345.
			workDir = "/tmp/rmanwork" + System.currentTimeMillis();
		}
		else {
			// For example, /u01/work with separator / and clock 12345 becomes
			// /u01/work/rmanwork12345.
			workDir = workDir + pathSeparator + "rmanwork" + System.currentTimeMillis();
		}
		
		try{
			writeDebugMsgToJobLog("\n\tworking dir is " + workDir);
			setVariableValue("WORK_DIR_LOC", workDir);
		}
		catch (LockedVariableException e) {
			logError("Unable to set work dir value in DP");
		}
		
		writeDebugMsgToJobLog("\nSetting working directory...Completed\n");

	}

	private void createBackupDir() throws ProcedureException {
		
		writeDebugMsgToJobLog("\nSetting backup directory...");
		
		// When reusing an existing backup the location is kept exactly as given. Otherwise,
		// /backup becomes /backup/backup12345 with clock 12345.
		if (!useExistingBackup) {
			
			writeDebugMsgToJobLog("\n\tBackup Location provided was " + backupLocation);
			backupLocation = backupLocation + pathSeparator + "backup" + System.currentTimeMillis();			
			
			try {
				writeDebugMsgToJobLog("\n\tSetting backup location to Location to " + backupLocation);
				setVariableValue("BACKUP_LOCATION", backupLocation);
			}
			catch (LockedVariableException e) {
				logError("Unable to set backuplocation dir value in DP");
			}
		}
		
		writeDebugMsgToJobLog("\nSetting backup directory...Completed\n");

	}

	private void setInitFileName() throws ProcedureException{
		
		writeDebugMsgToJobLog("\nSetting pfile name...");
			
		// The SID is read from the variable set by deriveTargetData, not from a field.
		String dbSID = getVariableValueAsString("ORACLE_DB_SID");
			
		writeDebugMsgToJobLog("\n\tDatabase base sid=" + dbSID);
		// For example, SID orcl gives initorcl.ora; an unset SID yields initnull.ora through Java
		// string concatenation.
		String initFile = "init" + dbSID + ".ora";
		writeDebugMsgToJobLog("\n\tSetting init file name to " + initFile);
		try {
			setVariableValue("INIT_FILE_NAME", initFile);
		}
		catch (LockedVariableException e) {
			// Unlike the other setters, this writes the error and throws directly instead of going
			// through logError.
			writeErrMsgToJobLog("Unable to set init file name value in DP");
			throw new ProcedureException(e.getMessage());
		}
		
		writeDebugMsgToJobLog("\nSetting pfile name...Completed");

	}

	/**
	 * Adds the reference host to the host target list.
	 * 
	 * @param hostName
	 * @throws ProcedureException
	 */
	private void createTargetList(String hostName) throws ProcedureException {
		
		writeDebugMsgToJobLog("\n\nCreating target list...");

		String targetListName = "host_target_list";
		
		TargetList tgtList = getTargetList(targetListName);

		if (null != tgtList) {

			// The list is filled only when it exists, is empty and a host name is given. A list
			// that already has entries is left as it is.
			if (tgtList.getValues().size() == 0 && null != hostName) {
				
				Target tgt = tgtList.createTarget();
				
				tgt.setName(hostName);
				
				writeDebugMsgToJobLog("\n\tTarget Name: " + hostName);
				
				tgt.setType("host");
				
				writeDebugMsgToJobLog("\n\tTarget Type: host");
				
				tgtList.add(tgt);
				
				try {
					String hostcredName = getVariableValueAsString("REF_HOST_NORMAL_CREDS");
					String credSetName = "HostCredsNormal";
					
					String credSettargetType = getVariableValueAsString("HOST_CREDSET_TARGET_TYPE");
					String oraclehome = getVariableValueAsString("ORACLE_HOME");
					String oracleHomeTarget = null;
					EMCredentialReference credRef = null;
					
				    // With no named host credential and OracleHome as the credential-set target
				    // type, the credential tied to the Oracle home on the host is used. Otherwise
				    // the named REF_HOST_NORMAL_CREDS credential from the HostCredsNormal set is
				    // used.
				    if(DbProvCommonUtil.isNullOrEmpty(hostcredName) && !DbProvCommonUtil.isNullOrEmpty(credSettargetType) && credSettargetType.equalsIgnoreCase("OracleHome")){
				    	try{	
							credRef = DbProvCommonUtil.getAssocCredNameForOracleHome(hostName, oraclehome);							
						}catch (SQLException e) {
							writeErrMsgToJobLog("\n Error occurred while fetching OracleHome target Name on host : " + hostName  + "\n"
									+ e.getMessage());
							throw new ProcedureException("\n Error occurred while fetching OracleHome target Name on host : " + hostName  + "\n"
									+ e.getMessage());
						}
						
					}
					
				    else{
				    	credRef = RMANModelUtil.getCredentialReference(hostcredName, hostName, "host", credSetName);					

					}
					// The credential is stored on the target under host_creds;
					// prepareStandyDatabaseForBackup reads it back from there.
					addEMCredRefToTarget(tgt, "host_creds", credRef);
					
					writeDebugMsgToJobLog("\n\tHost Named Credential : " + hostcredName);
				}
				catch (CredentialException e) {
					logError(e.getMessage());
				}
				catch (EMCredentialException e) {
					logError(e.getMessage());
				}
				catch (Exception e) {
					logError(e.getMessage());
				}
				
				// IS_STANDBY is set only by deriveTargetData. Standby preparation runs after the
				// host credential has been attached to tgt.
				String isStandbyDatabase = getVariableValueAsString("IS_STANDBY");
				
				if("true".equals(isStandbyDatabase)) {
					prepareStandyDatabaseForBackup(tgt);
				}
			}
		}
		
		writeDebugMsgToJobLog("\nCreating target list...Completed");
	}
	
	/**
	 * Builds the procedure's variable values as properties text, adds standby-specific entries,
	 * and saves the result on the reference host through tgt.
	 */
	private void prepareStandyDatabaseForBackup(Target tgt) throws ProcedureException {
		try {
			String hostcredName = getVariableValueAsString("REF_HOST_NORMAL_CREDS");
			String credSetName = "HostCredsNormal";
			String oraclehome = getVariableValueAsString("ORACLE_HOME");
			String credSettargetType = getVariableValueAsString("HOST_CREDSET_TARGET_TYPE");
			EMCredentialReference credRef = null;
			
			if(DbProvCommonUtil.isNullOrEmpty(hostcredName) && !DbProvCommonUtil.isNullOrEmpty(credSettargetType) && credSettargetType.equalsIgnoreCase("OracleHome")){
		    	try{	
					credRef = DbProvCommonUtil.getAssocCredNameForOracleHome(referenceHost, oraclehome);							
				}catch (SQLException e) {
					writeErrMsgToJobLog("\n Error occurred while fetching OracleHome target Name on host : " + referenceHost  + "\n"
							+ e.getMessage());
					throw new ProcedureException("\n Error occurred while fetching OracleHome target Name on host : " + referenceHost  + "\n"
							+ e.getMessage());
				}
				
			}
		    else{
		    	credRef = RMANModelUtil.getCredentialReference(hostcredName, referenceHost, "host", credSetName);

			}
		
			// The current variable values are the base text. For example, OnlineImage adds
			// DB_ARCHIVE_LOG=true, followed by DB_ORACLE_HOME and ORACLE_SID lines taken from the
			// variables set earlier.
			String varValues = getVariableValuesAsStringProperties(getCurrentProcedure(), getExecData());
			StringBuffer varValuesBfr = new StringBuffer(varValues);
			
			if ("OnlineImage".equals(imageMode)) {
				varValuesBfr.append("DB_ARCHIVE_LOG=true\n");
			}
			else {
				varValuesBfr.append("DB_ARCHIVE_LOG=false\n");
			}
			varValuesBfr.append("DB_ORACLE_HOME=" + getVariableValueAsString("ORACLE_HOME") + "\n");
			varValuesBfr.append("ORACLE_SID=" + getVariableValueAsString("ORACLE_DB_SID") + "\n");
			
			// The file varvalues.properties goes into workDir, so createWorkDirectory must already
			// have set it. It is written using the host_creds credential attached in
			// createTargetList.
			saveVariableValues(workDir, "varvalues.properties", tgt, varValuesBfr.toString(), (EMCredentialReference) tgt.getCredentials().get("host_creds"));
			
		} catch (IOException e) {
			// Each I/O, communication, SQL or credential failure is turned into a
			// ProcedureException through logError.
			logError("\nError while saving the variable values for the standby database: " + e.getLocalizedMessage());
		} catch (CommException e) {
			logError("\nError while saving the variable values for the standby database: " + e.getLocalizedMessage());
		} catch (RemoteOperationException e) {
			logError("\nError while saving the variable values for the standby database: " + e.getLocalizedMessage());
		} catch (SQLException e) {
			logError("\nError while saving the variable values for the standby database: " + e.getLocalizedMessage());
		} catch (EMCredentialException e) {
			logError("\nError while saving the variable values for the standby database: " + e.getLocalizedMessage());
		}
	}

	/**
	 * Always throws after logging, so a call to it ends the calling method.
	 */
	private void logError(String msg) throws ProcedureException{
		writeErrMsgToJobLog(msg);
		throw new ProcedureException(msg);
	}

	/**
	 * Same as the single-argument form, but keeps the original exception as the cause.
	 */
	private void logError(String msg, Throwable e) throws ProcedureException{
		writeErrMsgToJobLog(msg);
		throw new ProcedureException(msg, e);
	}

}
