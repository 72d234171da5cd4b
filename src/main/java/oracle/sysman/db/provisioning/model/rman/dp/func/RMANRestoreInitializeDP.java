/*
 * Job step that checks and derives the procedure variables an RMAN restore or clone needs before
 * it runs on one or more destination hosts. execute runs the stages in a fixed order. First come
 * the host platform and path separator, then a per-session work directory. Next come the backup
 * facts, taken either from a software-library profile component or from the live source database
 * and its backup tags. Then it handles destination storage, passwords, scripts, names, homes, the
 * listener and the per-host target list. Private fields pass values between stages, and most
 * failures go through logError, which logs the message and throws ProcedureException to end the
 * step.
 */
package oracle.sysman.db.provisioning.model.rman.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.factory.DbProvisioningModelFactory;
import oracle.sysman.db.provisioning.model.beans.rman.BackupPieceDetailBean;
import oracle.sysman.db.provisioning.model.beans.rman.RMANDatabaseComponent;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.datapump.impl.RemoteDatabaseConnectionImpl;
import oracle.sysman.db.provisioning.model.rman.statemodel.RMANBackupContentStateModel;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.ui.PluginMinVersion;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * One instance serves one job run. Its fields are filled by execute's earlier stages and read by
 * later ones, so the private methods depend on execute's call order rather than working on their
 * own.
 */
public class RMANRestoreInitializeDP extends DbProvCommonComputeStep {
	/**
	 * Set only by getPlatformForHost from the destination hosts' ARU id. updateWorkDir runs after
	 * that call, so the work directory is converted for the right platform.
	 */
	private boolean isWindows = false;
	/**
	 * ARU id of the first destination host. validateAndDeriveProfileData requires the profile's
	 * ARU id to equal it, ignoring case.
	 */
	private String platformId;
	private String hostList;
	/**
	 * Per-instance suffix for the work directory, fixed when the step object is created: RMAN-
	 * followed by the current time in milliseconds. Separate runs that share one base directory
	 * therefore get their own subfolders.
	 */
	private String sessionTS = "RMAN-"+((new Date()).getTime());
	/**
	 * True only when DB_STORAGE_TYPE is exactly ASM. It is set by validatePublicVars, which
	 * execute calls before createHostTargetList and printData read it.
	 */
	private boolean isASM;
	/**
	 * Backslash for Windows hosts, slash otherwise. It would stay null if no platform were found,
	 * but that case already throws in getPlatformForHost.
	 */
	private String m_pathSep = null;
	/**
	 * SCN the restore starts from. The derive methods fill it from the backup or the profile, and
	 * it is passed to the archived-log check for point-in-time restores; it stays null if no SCN
	 * was found.
	 */
	private String profileCreationSCN;
	/**
	 * Comma-separated source data file names. The backup path reads them from the repository and
	 * the profile path from the profile; saveSrcDbDatafileInfo later writes them to each host.
	 */
	private String dataFileList;
	public static final String OPEN_MODE = "open_mode";
	/**
	 * Map key under which getOpenModeFromRemote stores the database role and getDBRefSCN reads it
	 * back. Both sides use this same constant, so the pair stays consistent whatever its text.
	 */
	public static final String DATABASE_ROLE = "database_rol\0e";

	/**
	 * Runs every stage in order and always returns null. Results go into procedure variables and
	 * the host_target_list target list, and any ProcedureException from a stage stops the stages
	 * that follow it.
	 */
	@Override
	public Object execute() throws ProcedureException {
		writeDebugMsgToJobLog("\n=================== Start of Initialize DP Step ======================");
		
		// Destination hosts as a comma-separated list. getPlatformForHost, verifyHomeDetails,
		// createHostTargetList and getOracleHomeVersion each split this field again.
		hostList = getVariableValueAsString("TARGET_HOST_LIST");
		writeDebugMsgToJobLog("\nHost list :"+hostList+"\n");
		
		// Must run first: it sets isWindows and m_pathSep, which every later path built in this
		// class depends on.
		platformId = getPlatformForHost();
		writeDebugMsgToJobLog("\nPlatform ID :"+platformId+"\n");
		
		// Must follow getPlatformForHost, because the native-path conversion reads isWindows. It
		// must also precede every later read of WORK_DIR_LOC, which from here on includes the
		// session suffix.
		updateWorkDir();
		
		String enableLiveClone =  getVariableValueAsString("ENABLE_LIVE_CLONE");
		
		// Boolean.valueOf gives false for null and for any text other than true in any case. The
		// backup validation below therefore runs unless live cloning is explicitly enabled.
		if(Boolean.FALSE.equals(Boolean.valueOf(enableLiveClone)))
		{
		  // A non-empty PROFILE_INTERNAL_PATH selects the profile path. Otherwise BACKUP_TAG and
		  // CONTROL_FILE_TAG name an existing backup of the source database.
		  if(isProfileBackup())
		  { 
			validateAndDeriveProfileData();
		  }
		  else
		  {
			validateAndDeriveBackupData();
		  }
		  // Runs after the derive methods because it passes on the SCN they stored in
		  // profileCreationSCN.
		  checkArchiveLogFilesNeeded();
		}
		
		// validatePublicVars sets isASM and expands location templates; createHostTargetList and
		// verifyFilesLocationInRooh read those results later in this sequence.
		validatePublicVars();
		checkCustomScriptData();
		// Builds COMMON_GLOBAL_DB_NAME before validateTargetName runs, because that method may
		// copy it into DB_TARGET_NAME for RAC destinations.
		updateDBName();
		// Also records IS_DEST_ROOH through checkIfDestIsRooh, which the next call needs.
		verifyHomeDetails();
		// Relies on IS_DEST_ROOH, which verifyHomeDetails has just stored.
		verifyFilesLocationInRooh();
		validateListener();
		validateTargetName();
		try
		{
			// Credential lookup failures are rethrown as ProcedureException with the same message,
			// so execute's declared exception type covers them.
			createHostTargetList();
		}
		catch (EMCredentialException e)
		{
			throw new ProcedureException(e.getMessage());
		}
		catch (CredentialException e)
		{
			throw new ProcedureException(e.getMessage());
		}
		// Runs after the derive methods, so a user-given COMMON_DB_SID replaces the SID they
		// copied from the source.
		overrideSourceSidName();
		// Reads SOURCE_DATABASE_VERSION, which the derive methods set. In live-clone mode the
		// variable keeps whatever value it already had.
		checkIfUpgradeDataRequired();
		
		if(Boolean.FALSE.equals(Boolean.valueOf(enableLiveClone)))
		{
		  // Writes the data file list to every host in host_target_list, so it has to follow
		  // createHostTargetList.
		  saveSrcDbDatafileInfo();
		}
		else { //get is cdb from source db
			//check if is cdb is set already
			
			String cdbTarget = getVariableValueAsString ("IS_CDB");
            // An IS_CDB value that is already present is kept. Otherwise the source target is
            // asked whether it is a container database. SQL and lock failures are only logged,
            // which leaves IS_CDB unset and lets the step continue.
            if(DbProvCommonUtil.isNullOrEmpty(cdbTarget)) {
                writeDebugMsgToJobLog("\n\n**** Checking if the source database is a CDB ****");
                
                try{
                	String srcTargetName = getVariableValueAsString ("SRC_DB_TARGET_NAME");
                	String srcTargetType = getVariableValueAsString ("SRC_DB_TARGET_TYPE");
                	
                	writeDebugMsgToJobLog("\nSource Database Target Name: " + srcTargetName);
                	writeDebugMsgToJobLog("\nSource Database Target Type: " + srcTargetType);
                	
                    boolean isCdb = DbProvCommonUtil.isTargetCdb(srcTargetName,srcTargetType,null);
                    cdbTarget = String.valueOf(isCdb);
                    setVariableValue("IS_CDB", cdbTarget);
                }
                catch (SQLException e)
                {
                    writeErrMsgToJobLog(e.getMessage());
                }
                catch (LockedVariableException e)
                {
                    writeErrMsgToJobLog(e.getMessage());
                }
            }
		
            writeDebugMsgToJobLog("\nIs CDB: "+cdbTarget+"\n");
		
		}
		
		 String nonAdminUsers = getVariableValueAsString("OTHER_DB_ADMIN_USERS");
		 // Matcher.quoteReplacement escapes dollar signs and backslashes, so the value is inserted
		 // literally if it is used as a regex replacement. It is applied only when a dollar sign
		 // is present; a value with backslashes but no dollar is left as it is.
		 if(null != nonAdminUsers && nonAdminUsers.contains("$"))
	        {
			 nonAdminUsers = Matcher.quoteReplacement(nonAdminUsers);
	        }
			writeDebugMsgToJobLog("\nNon Admin Users are "+ nonAdminUsers);
	      
	   
			try
			{
	        // The value is written back even when unchanged. A locked variable fails the step
	        // through logError.
	        setVariableValue("OTHER_DB_ADMIN_USERS", nonAdminUsers);
			}catch (LockedVariableException e){
				logError(e.getMessage());
			}
			
			 // Same escaping and write-back as for OTHER_DB_ADMIN_USERS, applied to
			 // SELECTED_USERS.
			 String selectedUsers = getVariableValueAsString("SELECTED_USERS");
			 if(null != selectedUsers && selectedUsers.contains("$"))
		        {
				 selectedUsers = Matcher.quoteReplacement(selectedUsers);
		        }
				writeDebugMsgToJobLog("\nSelected Users are "+ selectedUsers);
		      
		   
				try
				{
		        setVariableValue("SELECTED_USERS", selectedUsers);
				}catch (LockedVariableException e){
					logError(e.getMessage());
				}
		
		writeDebugMsgToJobLog("\n\n**** Checking TDE configuration ****");
		
		// Only the presence of the TDE wallet passwords is checked, and the log shows them masked.
		// Their values are neither validated nor changed here.
		String srcWalletPwd = getVariableValueAsString("SRC_WALLET_PWD");
		if(!DbProvCommonUtil.isNullOrEmpty(srcWalletPwd))
		{
			writeDebugMsgToJobLog("\nSource Wallet Password: ********");
		}
		String destWalletPwd = getVariableValueAsString("DEST_WALLET_PWD");
		if(!DbProvCommonUtil.isNullOrEmpty(destWalletPwd))
		{
			writeDebugMsgToJobLog("\nDestination Wallet Password: ********");
		}
		
		writeDebugMsgToJobLog("\n\n=================== End of Initialize DP Step ======================\n\n");
		
		return null;
	}
	
	/**
	 * Checks if the backup was taken from a profile or existing backup.
	 */
	private boolean isProfileBackup() {
		String profileName = getVariableValueAsString("PROFILE_INTERNAL_PATH");
		return !DbProvCommonUtil.isNullOrEmpty(profileName);
	}
	
	/**
	 * Reads the platform of every destination host from the repository, requires all of them to
	 * match, and returns the first host's ARU id. It sets isWindows and m_pathSep as side effects.
	 */
	private String getPlatformForHost() throws ProcedureException {
		writeDebugMsgToJobLog("\n****** Deriving Platform data ******");
		String platform = null;
		try
		{
			// IS_WINDOWS is written as false first, so it reads true only when a Windows ARU id is
			// actually found below.
			setVariableValue("IS_WINDOWS", Boolean.FALSE.toString());
			
			List<String> host = DbProvCommonUtil.explodeString(hostList, ",");
			List<DbProvCommonPlatform> plats = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);
			if(null != plats && plats.size()>=1)
			{
				// Compares each entry with the next one, so any differing platform fails the step.
				// For hosts A, B and C it compares A with B and then B with C.
				for(int i=0;i<plats.size()-1;i++)
				{
					if(!plats.get(i).equals(plats.get(i+1))){
						logError("The target platforms are different for the selected targets");
					}
				}
				
				// All entries are equal at this point, so the first entry's ARU id stands for
				// every host.
				platform = plats.get(0).getAruId();
				
				if(DbProvCommonTargetUtil.isWindows(platform))
				{
					setVariableValue("IS_WINDOWS", Boolean.TRUE.toString());
					isWindows = true;
					writeDebugMsgToJobLog("\n\tInputs:\n\tIs Windows :"+getVariableValueAsString("IS_WINDOWS")+"\n");
				}
				// Set only on this path. An empty platform result throws just below, before any
				// caller can use a null separator.
				m_pathSep = isWindows ? "\\" : "/";
			}
			else
			{
				logError("Unable to get the platform for host");
			}
		}
		catch(LockedVariableException e)
		{
			logError(e.getMessage());
		}
		return platform;
	}
	
	/**
	 * Used when no profile is given. It reads the source database's target properties, the SCN,
	 * the control file and data file backups for the given tags, and the repository's data file
	 * and tablespace lists, and stores each in a procedure variable. Every exception inside is
	 * wrapped in a new ProcedureException that keeps the message and the cause.
	 */
	private void validateAndDeriveBackupData() throws ProcedureException {
		
	  String backupTag =  getVariableValueAsString("BACKUP_TAG");
	  String controlFileTag = getVariableValueAsString("CONTROL_FILE_TAG");
	  
	   // Both tags are required: BACKUP_TAG locates the data files, and CONTROL_FILE_TAG locates
	   // the control file and the reference SCN.
	   if( DbProvCommonUtil.isNullOrEmpty(backupTag))
	   {
		throw new ProcedureException("\nBackup tag for existing backup can not be null of empty");
	   }
	   if( DbProvCommonUtil.isNullOrEmpty(controlFileTag))
	   {
		throw new ProcedureException("\nControl File tag for existing backup can not be null of empty");
	   }
	  
	   String sourceDBTargetName= getVariableValueAsString ("SRC_DB_TARGET_NAME");
	   String sourceDBTargetType = getVariableValueAsString ("SRC_DB_TARGET_TYPE");
	   // A missing source type defaults to a single-instance database, and only the exact type
	   // rac_database counts as a cluster.
	   sourceDBTargetType = DbProvCommonUtil.isNullOrEmpty(sourceDBTargetType) ? "oracle_database" : sourceDBTargetType;
	   String sourceDBCredName = getVariableValueAsString ("SRC_DB_SYSDBA_NAMED_CRED");
	   
	   boolean isRAC = sourceDBTargetType.equals("rac_database");
	   
	   TargetManager tgtMgr;
	try {
		tgtMgr = TargetManager.getInstance();
		
		TargetInstance targetInstance=null;
		targetInstance = tgtMgr.getTargetInstance(sourceDBTargetName, sourceDBTargetType);
		
		String sourceRefHost = targetInstance.getHost();
		
		writeDebugMsgToJobLog("\n\tSource Reference host is :"+sourceRefHost);
		// Local flag for the source database's host platform. It shadows the field, so the
		// backup-location format check further down tests the source host's platform rather than
		// the destinations'.
		boolean isWindows = isWindows(targetInstance);
		 String guid = EntityManager.instance().getEntityGuid(getConn(),
	                                                        new ManageableEntity(sourceDBTargetType, sourceDBTargetName));
	 	 writeDebugMsgToJobLog("\n\tThe entity guid is "+guid);
	 	 // The source database's repository GUID is stored as TARGET_GUID for later steps.
	 	 setVariableValue("TARGET_GUID", guid);
	 	
	 	TargetProperties props =null;
	 	TargetInstance tgtInstanceOnHost=null;
	 	
	 	// For a cluster database, properties come from the instance target that RMANModelUtil
	 	// names for the reference host, not from the cluster target.
	 	if(isRAC)
	 	{
	 		writeDebugMsgToJobLog("\n\tSource Reference Host Name:"+sourceRefHost);
	 		String tgtNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(sourceRefHost, sourceDBTargetName);
	 		writeDebugMsgToJobLog("\n\tTarget Name on this host is :"+tgtNameOnHost);
	 		tgtInstanceOnHost = tgtMgr.getTargetInstance(tgtNameOnHost, "oracle_database");
	 		props = tgtInstanceOnHost.getProperties();
	 	}
	 	else
	 	{
	 		props = targetInstance.getProperties();
	 	}
	 	
	 	boolean archiveLogMode = false;
	 	// Any value other than NOARCHIVELOG, compared ignoring case, counts as archiving and gives
	 	// ONLINE; NOARCHIVELOG gives OFFLINE. If the property is missing, BACKUP_TYPE keeps its
	 	// earlier value while SOURCE_ARCHIVE_LOG_MODE is still written as false.
	 	final String propVal = props.getValue("log_archive_mode");
        if (propVal != null) {
            archiveLogMode = !propVal
                    .equalsIgnoreCase("NOARCHIVELOG");
            String backupType = archiveLogMode ? "ONLINE" : "OFFLINE";
            writeDebugMsgToJobLog("\n\tDatabase Backup Mode: " + backupType+"\n");
            setVariableValue("BACKUP_TYPE", backupType);
        } else {
            writeDebugMsgToJobLog("\n\tDatabase Backup Mode could not be determined from source DB.\n");
        }
        setVariableValue("SOURCE_ARCHIVE_LOG_MODE", Boolean.toString(archiveLogMode));
        
	 	// SID, home and version are copied from the instance or database properties chosen above;
	 	// the target name itself becomes SOURCE_ORACLE_DB_NAME.
	 	String sid = props.getValue("SID");
	 	writeDebugMsgToJobLog("\n\tOracle SID: "+sid);
	 	
	 	setVariableValue("SOURCE_ORACLE_DB_SID", sid);
	 	setVariableValue("SOURCE_ORACLE_DB_NAME", sourceDBTargetName);
	 	
	 	String oracleHome = props.getValue("OracleHome");
	 	writeDebugMsgToJobLog("\n\tSource Oracle Home: "+oracleHome);
	 	setVariableValue("SOURCE_ORACLE_HOME_LOC", oracleHome);
	 	
	 	String srcDbVersion = props.getValue("Version");
	 	writeDebugMsgToJobLog("\n\tSource DB Version: "+srcDbVersion);
	 	setVariableValue("SOURCE_DATABASE_VERSION", srcDbVersion);
	 	
        // Builds one credential reference from SRC_DB_SYSDBA_NAMED_CRED and the DBCredsSYSDBA set.
        // The same reference serves the SCN query and the backup-content model.
        EMCredentialReference sourceDbCredRef = RMANModelUtil.getCredentialReference(sourceDBCredName, sourceDBTargetName, sourceDBTargetType, "DBCredsSYSDBA");
        // The SCN is looked up by the control file tag, not the data file tag. A null or empty
        // result stores SCN as 0 and leaves profileCreationSCN unset, so a later point-in-time
        // check receives null.
        String scn = this.getDBRefSCN(sourceDBTargetName,sourceDBTargetType,sourceDbCredRef,controlFileTag);
        if(null!=scn && !(scn.equalsIgnoreCase("")))
        {
        	setVariableValue("SCN", scn);
        	setProfileCreationSCN(scn);
        	writeDebugMsgToJobLog("\n\tDatabase SCN : " + scn);
        }
        else{
        	setVariableValue("SCN", "0");
        }
        
        RMANBackupContentStateModel stateModel = new RMANBackupContentStateModel(sourceDBTargetName, sourceDBTargetType, null, 
        																			sourceDbCredRef);
        
        // A missing control file backup fails the step through logError, so controlFileLocation is
        // non-null from here on.
        BackupPieceDetailBean controlBackup = stateModel.getControlFileForTag(controlFileTag);
        String controlFileLocation = null;
        if(controlBackup!=null && !DbProvCommonUtil.isNullOrEmpty(controlBackup.getFileNmae()))
        {
        	controlFileLocation = controlBackup.getFileNmae();
        	
        	writeDebugMsgToJobLog("\n\tControlfile backup :"+controlFileLocation+" Found in tag :"+controlFileTag);
        	setVariableValue("CONTROL_FILE_HANDLE", controlFileLocation);
        }
        else
        {
        	logError("Unable to find control file backup in the selected tag:"+controlFileTag);
        }
        
        writeDebugMsgToJobLog("\n\tValidated Control file backup in tag : "+controlFileTag);
        writeDebugMsgToJobLog("\n\tValidating Data files backup in tag : "+backupTag);
        
		// Both the piece list and the object-storage flag are read for the data file tag, not the
		// control file tag.
		List<BackupPieceDetailBean> dataBackupList = stateModel.getBackupFilesforTag(backupTag);
		boolean isBackupOnOss = stateModel.isBackupOnOSS(backupTag);
		String backupLocation = getVariableValueAsString("RMAN_BACKUP_LOCATION");
		// When the user supplies a location, only the control file's base name is kept and joined
		// to it. For example, handle /bkp/ctl_01.bkp with location /mnt/copy gives
		// /mnt/copy/ctl_01.bkp. Data piece paths are not rewritten here.
		if (!DbProvCommonUtil.isNullOrEmpty(backupLocation))
		{
			writeDebugMsgToJobLog("\n\tBackup Location provided is :" + backupLocation);
			
			String controlFileName = controlFileLocation;
			// If the handle contains no separator, the whole handle is used as the file name.
			if(controlFileName.indexOf(m_pathSep)!=-1){
				controlFileName = controlFileLocation.substring(controlFileLocation.lastIndexOf(m_pathSep)+1, controlFileLocation.length());
			}
			 controlFileLocation = backupLocation+m_pathSep+controlFileName;
			
			}
		else
		{
			 writeDebugMsgToJobLog("\n\tBackup Location not specified. Deriving the data from backup tag.");
			// Without a given location, the directories that hold the data pieces are collected:
			// ASM names starting with + contribute their disk-group path, and other names their
			// directory. The HashSet removes duplicates, so ten pieces in one directory give one
			// entry, and the order of the joined list is not fixed.
			if (dataBackupList != null && dataBackupList.size() > 0) {
				Set<String> backupLocationSet = new HashSet<String>();
				for (BackupPieceDetailBean bean : dataBackupList) {
					String fileName = bean.getFileNmae();
					writeDebugMsgToJobLog("\n\tBackup Piece:"+fileName);
					if (fileName.startsWith("+")) {
						backupLocationSet.add(RMANModelUtil.getAsmDiskGroupPath(fileName));
					} 
					else {
						backupLocationSet.add(RMANModelUtil.getFilePath(fileName));
					}
				}
				backupLocation = DbProvCommonUtil.implodeList(new ArrayList<String>(backupLocationSet), ",");
				
				if(DbProvCommonUtil.isNullOrEmpty(backupLocation))
				{
					logError("\nBackup Location can not be null or empty");
					throw new ProcedureException("\nBackup Location can not be null of empty");
				}
				writeDebugMsgToJobLog("\n\tFecthed Backup Location(s):" + backupLocation);

			} else {
				// No data pieces under the tag fails the step, because logError throws.
				logError("Unable to find data files backup from tag: " + backupTag);
			}
			// Only a derived location is saved back; a user-supplied location is left exactly as
			// entered.
			setVariableValue("RMAN_BACKUP_LOCATION", backupLocation);
		}
		
		try
		{
			setVariableValue("CONTROL_FILE_LOCATION", controlFileLocation);
			
			writeDebugMsgToJobLog("\n\tControl file name set in DP:"+getVariableValueAsString("CONTROL_FILE_LOCATION"));
			
			// Locations that are not ASM must be absolute in the host's style: starting with /
			// when not on Windows, or with a drive letter, a colon and a backslash on Windows.
			if( !backupLocation.startsWith("+") )
			{
				if(!backupLocation.matches("^/.*$") && !isWindows)
				{
					throw new ProcedureException("\nBackup Location :" +backupLocation+" is invalid");
				}
				else if ( !backupLocation.matches("^[a-zA-Z]:\\\\.*$") && isWindows)
				{
					throw new ProcedureException("\nBackup Location :" +backupLocation+" is invalid for windows environment");
				}
			}
		}
		catch (LockedVariableException e)
		{
			logError(e.getMessage());
		}
		
		// RMAN_CHANNELS must parse as an int. A non-numeric value such as four is dropped and,
		// like an empty or blank one, replaced by 2 and saved back; a valid number is left
		// untouched.
		String noOfChannels = null;
		noOfChannels = getVariableValueAsString("RMAN_CHANNELS");
		if(noOfChannels != null && !noOfChannels.trim().equals("")) {
			try
			{
				Integer.parseInt(noOfChannels);
			}
			catch(NumberFormatException nfe) {
				writeDebugMsgToJobLog("\n\tNo of channels passed :"+noOfChannels+" is not in correct format. \n");
				noOfChannels=null;
			}
		}

		if(noOfChannels == null || noOfChannels.trim().equals("")) {
			noOfChannels="2";
			setVariableValue("RMAN_CHANNELS", noOfChannels);
		}
					
		writeDebugMsgToJobLog("\n\tNo of channels:"+noOfChannels+"\n");
		
		
		// Backups in object storage need a decryption password. A plain DECRYPTION_PASSWORD wins;
		// otherwise it is fetched through HAUtil by DECRYPTION_PASSWORD_GUID, and with neither
		// value the step fails.
		if (isBackupOnOss) {
			String decryptionPassword = getVariableValueAsString("DECRYPTION_PASSWORD");
			if(DbProvCommonUtil.isNullOrEmpty(decryptionPassword))
			{
				String decryptionPasswordGuid = getVariableValueAsString("DECRYPTION_PASSWORD_GUID");
				if(DbProvCommonUtil.isNullOrEmpty(decryptionPasswordGuid)) {
					throw new ProcedureException("Encryption password not found.");
				}
				String encPassword = HAUtil.fetchPasswdFromGuid(decryptionPasswordGuid);
				writeDebugMsgToJobLog("\n\tEncryption Password fectched ***** \n");
				setVariableValue("DECRYPTION_PASSWORD", encPassword);
			}
			else 
			{
				writeDebugMsgToJobLog("\n\tEncryption Password fectched ***** \n");
				setVariableValue("DECRYPTION_PASSWORD", decryptionPassword);
			}
		}
		
	
		// USE_DECRYPTION reflects whatever DECRYPTION_PASSWORD now holds, so a password supplied
		// for a backup outside object storage also turns decryption ON.
		String useDecryption = DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("DECRYPTION_PASSWORD")) ? "OFF" : "ON";
		setVariableValue("USE_DECRYPTION", useDecryption);

		// Data file names come from the repository view for the source target. They are kept in
		// the field for saveSrcDbDatafileInfo and not stored as a variable here.
		dataFileList = DbProvCommonUtil.implodeList(DbProvCommonTargetUtil.getColumnDataFromTable(getConn(),sourceDBTargetName, "select FILE_NAME from mgmt$db_datafiles where target_name=? and (target_type='oracle_database' or target_type='rac_database')", "FILE_NAME"), ",");
		// SOURCE_ALL_DB_USERS_NAME is filled from the same TEMPORARY tablespace query that feeds
		// TEMP_TABLE_SPACES below, and it is then dollar-escaped like the user lists in execute.
		String allDbUserNames = DbProvCommonUtil.implodeList(DbProvCommonTargetUtil.getColumnDataFromTable(getConn(),sourceDBTargetName, "select TABLESPACE_NAME from MGMT$DB_TABLESPACES where target_name=?  and  CONTENTS='TEMPORARY' and (target_type='oracle_database' or target_type='rac_database')", "TABLESPACE_NAME"), ",");
		if(null != allDbUserNames && allDbUserNames.contains("$"))
        {
		    allDbUserNames = Matcher.quoteReplacement(allDbUserNames);
        }
		setVariableValue("SOURCE_ALL_DB_USERS_NAME", allDbUserNames);
		setVariableValue("TEMP_TABLE_SPACES", DbProvCommonUtil.implodeList(DbProvCommonTargetUtil.getColumnDataFromTable(getConn(),sourceDBTargetName,"select TABLESPACE_NAME from MGMT$DB_TABLESPACES where target_name=?  and  CONTENTS='TEMPORARY' and (target_type='oracle_database' or target_type='rac_database')", "TABLESPACE_NAME"),","));
		setVariableValue("DATA_FILES_BACKUP_TAG", backupTag);
		setVariableValue("CONTROL_FILE_BACKUP_TAG", controlFileTag);
		
				

		// BACKUP_PIECES_LIST holds name;size pairs joined by commas, for example
		// /b/p1.bkp;1024,/b/p2.bkp;2048. It stays unset when the tag has no pieces, which only
		// gets this far when the user supplied a location.
		if (dataBackupList != null && dataBackupList.size() > 0) {
			StringBuffer backupPieces = new StringBuffer();
			for (int i = 0; i < dataBackupList.size(); i++) {
				BackupPieceDetailBean b = dataBackupList.get(i);
				backupPieces.append(b.getFileNmae() + ";" + b.getSize());
				if(i!=dataBackupList.size()-1){
					backupPieces.append(",");
				}
			}
			
			setVariableValue("BACKUP_PIECES_LIST",  backupPieces.toString());
		}
				
	writeDebugMsgToJobLog("\n===================== validateDpVarsForExisingBackup End =================");
	} catch (Exception e) {
		throw new ProcedureException(e.getMessage(), e);
	} 
        
	  
	   
	}
	
    /**
     * Chooses the SCN query by the source's Data Guard role. A role that contains standby,
     * ignoring case, uses the backup copy details; any other role, or none, uses the backup files
     * view. It also stores the source open mode in OPEN_MODE, which is null if v$database returned
     * no row.
     */
    private String getDBRefSCN(String sourceDBTargetName,
            String sourceDBTargetType,
            EMCredentialReference sourceDbCredRef,
            String backupTag) throws LockedVariableException, ProcedureException {
    	
         Map<String,String> dbDetails = getOpenModeFromRemote(sourceDBTargetName, sourceDBTargetType,sourceDbCredRef ) ;
              
         writeDebugMsgToJobLog("\n\tSource DB Open Mode: " + dbDetails.get(RMANRestoreInitializeDP.OPEN_MODE));
         setVariableValue("OPEN_MODE", dbDetails.get(RMANRestoreInitializeDP.OPEN_MODE));
         
         String dataGuardStatus = dbDetails.get(RMANRestoreInitializeDP.DATABASE_ROLE);
         writeDebugMsgToJobLog("\n\tSource DB DataGuard Status: "+dataGuardStatus);
         
         boolean isSourceStandby = false;                
         // Lowercased with Locale.US so the match does not depend on the default locale; for
         // example, PHYSICAL STANDBY matches.
         isSourceStandby = !DbProvCommonUtil.isNullOrEmpty(dataGuardStatus) && dataGuardStatus.toLowerCase(Locale.US).contains("standby");
         
         String scn;
         if (!isSourceStandby ) {
        	 scn = getRefDatabaseSCN(sourceDBTargetName, sourceDBTargetType, sourceDbCredRef, backupTag);
         }else{
        	 scn = getRefDatabaseSCNFromViews(sourceDBTargetName, sourceDBTargetType, sourceDbCredRef, backupTag);
         }
         
         return scn;
    }

	/**
	 * Logs the platform of the database host and tells whether its ARU id is Windows. An empty
	 * result fails the step.
	 */
	private boolean isWindows(TargetInstance dbTargetInstance) throws ProcedureException {
		List<String> host = new ArrayList<String>();
		host.add(dbTargetInstance.getHost());
		List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);
		if(platform==null || platform.isEmpty()){
			logError("Unable to find the platform details for the given database target :"+dbTargetInstance.getName());
		}

		writeDebugMsgToJobLog("\nPlatform details of the database\n");
		writeDebugMsgToJobLog("\t\t Platform name : "+platform.get(0).getName()+"\n");
		writeDebugMsgToJobLog("\t\t ARU ID : "+platform.get(0).getAruId()+"\n");
		return DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());

	}
	
    /**
     * Opens a direct JDBC connection to the source with the credential and the repository
     * connection. It takes the highest checkpoint SCN among CONTROLFILE entries for the tag,
     * compared in upper case. MAX returns one row even when nothing matches, so that case gives
     * null rather than no row. The connection, statement and result set are closed in every case.
     */
    private String getRefDatabaseSCN(String targetName,
									 String targetType,
									 EMCredentialReference emDbCredRef,
									 String backupTag) throws ProcedureException
	{
	Connection conn = null;
	Connection reposConn = null;
	String scn = null;
	PreparedStatement prepStmt = null;
	ResultSet rs = null;
	try {
		reposConn = getExecutionContext().getContextConnection();
            
		conn =
				DBConnectionUtil.getConnection(targetName, targetType, emDbCredRef.getCredential(), reposConn);
		
		prepStmt = conn.prepareStatement("SELECT MAX(df_checkpoint_change#) from V$BACKUP_FILES where UPPER(BS_TAG) = ? AND FILE_TYPE = 'CONTROLFILE'");
     	// The tag is upper-cased with the execution context's locale so it lines up with the
     	// UPPER(BS_TAG) comparison.
     	prepStmt.setString(1, backupTag.toUpperCase(EMExecutionContext.getExecutionContext().getLocale()));
     	rs = prepStmt.executeQuery();
     	if(rs.next()){
     		scn = rs.getString(1);
     	}
	}catch(EMCredentialException e){
    	writeErrMsgToJobLog("Unable to get scn from db, due to EMCredential Exception");
    	throw new ProcedureException(e.getMessage());
	}catch(SQLException e){
        	writeErrMsgToJobLog("Unable to get scn from db, due to SQL Exception");
        	throw new ProcedureException(e.getMessage());
	}catch(InvalidArgumentException e){
		writeErrMsgToJobLog("Unable to get scn from db, due to Invalid Argument Exception");
		throw new ProcedureException(e.getMessage());
	} finally
	{
		JDBCUtil.close(conn, prepStmt, rs);
	}
	return scn;
	}
    
    /**
     * Used for standby sources. It reads the highest checkpoint_change# from v$backup_copy_details
     * among rows that have a control file type, matched on the upper-cased tag. Errors are logged
     * and rethrown as in getRefDatabaseSCN.
     */
    private String getRefDatabaseSCNFromViews(String targetName,
			 String targetType,
			 EMCredentialReference emDbCredRef,
			 String backupTag) throws ProcedureException {
    	Connection conn = null;
		Connection reposConn = null;
		String scn = null;
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		try {
			reposConn = getExecutionContext().getContextConnection();
					
			conn =
				DBConnectionUtil.getConnection(targetName, targetType, emDbCredRef.getCredential(), reposConn);
			
			prepStmt = conn.prepareStatement("SELECT MAX(checkpoint_change#) from v$backup_copy_details where UPPER(TAG) = ? AND controlfile_type is not null");
			prepStmt.setString(1, backupTag.toUpperCase(EMExecutionContext.getExecutionContext().getLocale()));
			rs = prepStmt.executeQuery();
			if(rs.next()){
				scn = rs.getString(1);
			}
		}catch(EMCredentialException e){
			writeErrMsgToJobLog("Unable to get scn from db, due to EMCredential Exception");
			throw new ProcedureException(e.getMessage());
		}catch(SQLException e){
	    	writeErrMsgToJobLog("Unable to get scn from db, due to SQL Exception");
	    	throw new ProcedureException(e.getMessage());
		}catch(InvalidArgumentException e){
			writeErrMsgToJobLog("Unable to get scn from db, due to Invalid Argument Exception");
			throw new ProcedureException(e.getMessage());
		}finally{
			JDBCUtil.close(conn, prepStmt, rs);
		}
		return scn;	
	}
	
	/**
	 * Appends sessionTS to the trimmed WORK_DIR_LOC with a slash, then converts the result with
	 * getNativePath using isWindows. Because the variable is overwritten, a second call would add
	 * a second suffix.
	 */
	private void updateWorkDir() throws ProcedureException {
		writeDebugMsgToJobLog("\n\n*** Updating the Working Directory ***");
		try
		{
			writeDebugMsgToJobLog("\nInputs:\n\tWorking Directory:"+getVariableValueAsString("WORK_DIR_LOC"));
			
			String workDirPath = getVariableValueAsString("WORK_DIR_LOC").trim() + "/" + sessionTS;
			workDirPath = DbProvCommonUtil.getNativePath(workDirPath, isWindows);
			
			setVariableValue("WORK_DIR_LOC", workDirPath);
			
			writeDebugMsgToJobLog("\n\tUpdated Working Directory:"+getVariableValueAsString("WORK_DIR_LOC"));
		}
		catch (LockedVariableException e)
		{
			throw new ProcedureException(e.getMessage());
		}
	}
	
	/**
	 * Profile path. It validates the profile component and the database configuration subcomponent
	 * it points to, parses that subcomponent into an RMANDatabaseComponent, and copies its fields
	 * into procedure variables. Checked exceptions from the component and variable APIs become a
	 * ProcedureException with the same message.
	 */
	private void validateAndDeriveProfileData() throws ProcedureException {
		try
		{
			writeDebugMsgToJobLog("\n****** Start of validateAndDeriveProfileData ******");
			
			String profilePath = getVariableValueAsString("PROFILE_INTERNAL_PATH");
			writeDebugMsgToJobLog("\n\tProfile Component Path : "+profilePath+"\n");
			if(DbProvCommonUtil.isNullOrEmpty(profilePath))
			{
				throw new ProcedureException ("Profile internal path variable is null/empty");
			}	
			
			// Each check throws on failure, and the PASS log line after it records success. The
			// order is existence, then subtype SUB_DbProfile, then READY or ACTIVE state.
			if(!DbProvCommonUtil.doesComponentExist( profilePath))
			{
				throw new ProcedureException("Component : "+ profilePath +" does not exist in software library");
			}
			writeDebugMsgToJobLog("\n\tComponent exists in software library ? PASS\n");
			
			if(!DbProvCommonUtil.isCompOfGivenSubType(getConn(), profilePath, "SUB_DbProfile"))
			{
				throw new ProcedureException ("Component :"+profilePath+" is not of Profile Component Subtype");
			}
			writeDebugMsgToJobLog("\n\tComponent subtype is of that of profile ? PASS\n");
			List<StateType> validStates = new ArrayList<StateType>();
			validStates.add(StateType.READY);
			validStates.add(StateType.ACTIVE);
			if(!DbProvCommonUtil.checkCompState(profilePath, validStates))
			{
				throw new ProcedureException ("Component : "+ profilePath + " does not have a valid state. It should either be Ready or Active");
			}
			writeDebugMsgToJobLog("\n\tComponent's state is either READY/ACTIVE ? PASS\n");
			Component comp = DbProvCommonUtil.getComponent(profilePath);
			
			if( null == comp)
			{
				throw new ProcedureException("Unable to get the profile component");
			}
			
			ComponentState cs = new ComponentState(comp);
			EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();
			
			// DATA_CONTENT_MODE must be RMAN or DNFS, ignoring case; a missing or empty value also
			// fails.
			String dataContentMode = (String) getEpd.getType("DATA_CONTENT_MODE").getInitialValue();
			
			writeDebugMsgToJobLog("\n\tData Content Mode from Profile is: "+dataContentMode);
			
			if(DbProvCommonUtil.isNullOrEmpty(dataContentMode) || !(dataContentMode.equalsIgnoreCase("RMAN") ||dataContentMode.equalsIgnoreCase("DNFS")))
			{
				throw new ProcedureException("Either the DATA_CONTENT_MODE is not available in the profile ["+comp.getDisplayName()+"], or it is not set to RMAN");
			}
			
			// The profile links to its data by URN. A PROFILE_VERSION_URN input replaces that URN,
			// so a chosen version of the profile is restored instead.
			String rmanCompURN = comp.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN");
			writeDebugMsgToJobLog("\n\tData content entity urn: "+rmanCompURN);
			
			URN urn = URN.fromString(rmanCompURN);
			if(null == urn)
			{
				throw new ProcedureException("Unable to get the URN from the data content entity");
			}
			
			String rmanCompLoc="";
			
			String backupLocation = getVariableValueAsString("RMAN_BACKUP_LOCATION");
			writeDebugMsgToJobLog("\n\tBackup Location provided is :" + backupLocation);
			
			String profileVersion = getVariableValueAsString("PROFILE_VERSION_URN");
			
			if(!DbProvCommonUtil.isNullOrEmpty(profileVersion)){
				writeDebugMsgToJobLog("\n\tData refresh use case found. User has selected specific version of profile.");
				writeDebugMsgToJobLog("\n\t New Data content entity urn: "+profileVersion);
				urn = URN.fromString(profileVersion);
				
			} 
			
			// The resolved internal path goes through the same three checks as the profile, with
			// subtype SUB_DatabaseConfigProfile, and is then saved as DB_RMAN_COMP_LOC.
			rmanCompLoc = ComponentManagerFactory.getInstance().getComponentManager().getComponentInternalPath(urn);
			
			if(DbProvCommonUtil.isNullOrEmpty(rmanCompLoc))
			{
				throw new ProcedureException("Empty Database Configuration Component Location");
			}
			
			writeDebugMsgToJobLog("\n\tComponent has the subcomponent location filled ? PASS\n");
			if(!DbProvCommonUtil.doesComponentExist( rmanCompLoc))
			{
				throw new ProcedureException("Component : "+ rmanCompLoc +" does not exist in software library");
			}
			writeDebugMsgToJobLog("\n\tDoes the subcomponent exist in the software library ? PASS\n");
			if(!DbProvCommonUtil.isCompOfGivenSubType(getConn(), rmanCompLoc, "SUB_DatabaseConfigProfile"))
			{
				throw new ProcedureException ("Component :"+rmanCompLoc+" is not of Database Configuration Component Subtype");
			}
			
			writeDebugMsgToJobLog("\n\tIs the subcomponent of database configuration subtpe ? PASS\n");
			
			if(!DbProvCommonUtil.checkCompState(rmanCompLoc, validStates))
			{
				throw new ProcedureException ("Component : "+ rmanCompLoc + " does not have a valid state. It should either be Ready or Active");
			}
			writeDebugMsgToJobLog("\n\tIs the subcomponent's state READY/ACTIVE ? PASS\n");
			comp = DbProvCommonUtil.getComponent(rmanCompLoc);
			
			if( null == comp)
			{
				throw new ProcedureException("Unable to get the Database Configuration Component");
			}
			
			setVariableValue("DB_RMAN_COMP_LOC", rmanCompLoc);
			
			RMANDatabaseComponent rmanCompBean =null;
			
			
			try
			{
				writeDebugMsgToJobLog("\n\t*** Parsing the sub component to extract data about the source database and its configuration ***");
				
				// The parsing failures of the component bean are converted here, so only
				// ProcedureException leaves this block.
				rmanCompBean = RMANDatabaseComponent.getRMANDatabaseComponentFromComp(getConn(), comp.getUrn());
			}
			catch(ProvAppMissingDataException e){
				throw new ProcedureException(e.getMessage());
			}
			catch(PropertyException pe)
			{
				throw new ProcedureException(pe.getMessage());
			}
			catch (ComponentException ce)
			{
				throw new ProcedureException(ce.getMessage());
			}
			
			if(null == rmanCompBean)
			{
				throw new ProcedureException("Unable to get the rman component");
			}
			
			String sourceType = rmanCompBean.getSourceType();
			writeDebugMsgToJobLog("\n\tSource Source Type Entity Property : "+sourceType+" \n");
			
			// The source type of the parsed component must also be RMAN or DNFS, ignoring case.
			if(!sourceType.equalsIgnoreCase("RMAN") && !sourceType.equalsIgnoreCase("DNFS"))
			{
				throw new ProcedureException("The Database Configuration Component is not created for RMAN Provisioning");
			}
			
			String aruId = rmanCompBean.getAruID();
			writeDebugMsgToJobLog("\n\tSource ARU Id  : "+aruId+"\n");
			
			// The profile's ARU id must equal the destination platform found by
			// getPlatformForHost, ignoring case, so a profile taken on one platform is rejected on
			// another.
			if(! platformId.equalsIgnoreCase(aruId))
			{
				throw new ProcedureException("The ARU ID of the host(s) and the profile do not match");
			}
			
			// The profile SCN seeds both profileCreationSCN and SCN. Both may be replaced further
			// down by a live lookup when a source target is named.
			setProfileCreationSCN(rmanCompBean.getSCN());
			
			String dbVersion = rmanCompBean.getVersion();			
			writeDebugMsgToJobLog("\n\tSource Database Version : "+dbVersion +"\n");
			setVariableValue("SOURCE_DATABASE_VERSION", dbVersion);
			
			String scn = rmanCompBean.getSCN();
			writeDebugMsgToJobLog("\n\tDatabase SCN: "+scn+"\n");
			setVariableValue("SCN", scn);
			
			// A backup type recorded in the profile is used as it is. Otherwise the source is
			// queried, with its monitoring credential, for archived logs under the data files tag.
			// Any hit means ONLINE. No hit, or any failure, leaves the profile's empty or null
			// value, and that value is still written.
			String backupType = rmanCompBean.getBackupType();
			if(backupType!=null && !backupType.isEmpty()){
                writeDebugMsgToJobLog("\n\tDatabase Backup Mode: " + backupType+"\n");
                setVariableValue("BACKUP_TYPE", backupType);
            } 
            else{
                String srcTargetName = rmanCompBean.getTargetName();
				String srcTargetType = rmanCompBean.getTargetType();
				String backupTag = rmanCompBean.getDataFilesTagName();
				
				Boolean isArchived = false;
				try {
					EMCredentialReference sourceDbCredRef = getSrcDbMonitoringCredential(srcTargetName, srcTargetType, backupTag);
                    if (sourceDbCredRef != null) {
                        isArchived = isArchiveLogsAvailableForTag(srcTargetName, srcTargetType, sourceDbCredRef, backupTag);
                        writeDebugMsgToJobLog("Archived logs present for backup tag " + backupTag + " : " + isArchived);
                    }
				} catch (Exception e) {
					writeErrMsgToJobLog("\n\nCould not not get backup mode form src db." + e.getMessage());
				}
				
				if(isArchived){
					backupType = "ONLINE";
					writeDebugMsgToJobLog("\n\tDatabase Backup Mode: " + backupType+"\n");
				}
                else{
                    writeDebugMsgToJobLog("\n\tDatabase Backup Mode couldnt be found from src db\n");
                }
                setVariableValue("BACKUP_TYPE", backupType);								
            }
			
			String dbName = rmanCompBean.getTargetName();
			writeDebugMsgToJobLog("\n\tSource Database Name: "+dbName+"\n");
			setVariableValue("SOURCE_ORACLE_DB_NAME", dbName);
			
			String dbSid = rmanCompBean.getSid();
			writeDebugMsgToJobLog("\n\tDatabase SID of the Profile Database configuration component : "+dbSid +"\n");
			setVariableValue("SOURCE_ORACLE_DB_SID", dbSid);
			
			// Archive-log mode comes from the profile's flag, so it may differ from the backup
			// type derived above when that came from the live query.
			String archiveLog = Boolean.toString(rmanCompBean.isArchiveLogEnabled());
			writeDebugMsgToJobLog("\n\tSource Archive Log Mode : "+archiveLog+"\n");
			setVariableValue("SOURCE_ARCHIVE_LOG_MODE", archiveLog);
			
			String srcOHLoc = rmanCompBean.getOracleHome();
			writeDebugMsgToJobLog("\n\tSource Oracle Home : "+srcOHLoc+"\n");
			setVariableValue("SOURCE_ORACLE_HOME_LOC", srcOHLoc);
						
			String srcOBaseLoc = rmanCompBean.getOracleBase();
			writeDebugMsgToJobLog("\n\tSource Oracle Base: "+srcOBaseLoc+"\n");
			setVariableValue("SOURCE_ORACLE_BASE_LOC", srcOBaseLoc);
			
			// Same channel parsing as the backup path, but a missing or non-numeric RMAN_CHANNELS
			// takes the profile's channel count instead of 2.
			String noOfChannels = null;
			noOfChannels =getVariableValueAsString("RMAN_CHANNELS");
			if(noOfChannels != null && !noOfChannels.trim().equals("")) {
				try
				{
					Integer.parseInt(noOfChannels);
				}
				catch(NumberFormatException nfe) {
					writeDebugMsgToJobLog("\n\tNo of channels passed :"+noOfChannels+" is not in correct format. \n");
					noOfChannels=null;
				}
			}

			if(noOfChannels == null || noOfChannels.trim().equals("")) {
				noOfChannels = rmanCompBean.getNoOfChannels();
				setVariableValue("RMAN_CHANNELS", noOfChannels);
			}
		
			String ossBackup = rmanCompBean.getOssBackup();
			boolean isOssBackup = false;
			// Only the exact strings YES or true mark a backup in object storage.
			if (ossBackup != null && ("YES".equals(ossBackup) || "true".equals(ossBackup))) {
				isOssBackup = true;
			}

			writeDebugMsgToJobLog("\n\tNo of channels:" + noOfChannels+"\n");
			
			// Decryption is ON only when the profile records encryption as exactly ON. The
			// password then comes from the profile directly or through its GUID, and a profile
			// with neither fails the step.
			if("ON".equals(rmanCompBean.getUseEncryption())){
				writeDebugMsgToJobLog("\n\tBackup pieces are encrypted");
				setVariableValue("USE_DECRYPTION", "ON");
				String encryptionPassword = rmanCompBean.getEncryptionPassword();
				if(DbProvCommonUtil.isNullOrEmpty(encryptionPassword)){
					String encryptionGuid = rmanCompBean.getEncryptionGuid();
					writeDebugMsgToJobLog("\n\tEncryption GUID fectched ***** \n");
					if(DbProvCommonUtil.isNullOrEmpty(encryptionGuid))
					{
						throw new ProcedureException("Unable to fetch encryption password from profile component");
					}
					String encPassword = HAUtil.fetchPasswdFromGuid(encryptionGuid);
					writeDebugMsgToJobLog("\n\tEncryption Password fectched ***** \n");
										
					setVariableValue("DECRYPTION_PASSWORD", encPassword);
				} else {
					writeDebugMsgToJobLog("\n\tEncryption Password fectched ***** \n");
					
					setVariableValue("DECRYPTION_PASSWORD", encryptionPassword);
				}				
			} else {
				setVariableValue("USE_DECRYPTION", "OFF");
			}
			
			// The profile's data file list replaces the field. It is written to the hosts only
			// later, by saveSrcDbDatafileInfo.
			dataFileList = rmanCompBean.getDataFiles();
			writeDebugMsgToJobLog("\n\tData Files from source database : "+dataFileList+"\n");
			
			String tempTableSpaces = rmanCompBean.getTempTableSpaces();
			writeDebugMsgToJobLog("\n\tTemp table spaces from source database : "+tempTableSpaces+"\n");
			setVariableValue("TEMP_TABLE_SPACES", tempTableSpaces);
			
			String allDBUsers = rmanCompBean.getAllDBUsers();
			if(null != allDBUsers && allDBUsers.contains("$"))
	        {
				allDBUsers = Matcher.quoteReplacement(allDBUsers);
	        }

			writeDebugMsgToJobLog("\n\tAll db Users from source database : "+allDBUsers+"\n");
			setVariableValue("SOURCE_ALL_DB_USERS_NAME", allDBUsers);
			
			
			// A user-supplied RMAN_BACKUP_LOCATION takes precedence. Otherwise the profile's data
			// file backup location is used and saved.
			if(DbProvCommonUtil.isNullOrEmpty(backupLocation)){
			writeDebugMsgToJobLog("\n\tBackup Location is not set..trying to fetch from the profile");
			
			 backupLocation = rmanCompBean.getDataFileBackupLocation();
			 
			 writeDebugMsgToJobLog("\n\tBackup Location found from profile:"+backupLocation+"\n");
			 setVariableValue("RMAN_BACKUP_LOCATION", backupLocation);
			 writeDebugMsgToJobLog("\n\tSaved backup location in DP:"+getVariableValueAsString("RMAN_BACKUP_LOCATION"));
			 
			}
			
			// The profile's control file entry is joined under the backup location, for example
			// /mnt/bkp with ctl.bkp gives /mnt/bkp/ctl.bkp when the separator is a slash.
			String controlFileLocation = backupLocation + m_pathSep + rmanCompBean.getControlFileBackupLocation();
			writeDebugMsgToJobLog("\n\tControl File backup Location :"+controlFileLocation+"\n");
			
			setVariableValue("CONTROL_FILE_LOCATION", controlFileLocation);
			
			String compressionType = rmanCompBean.getCompressionType();
			writeDebugMsgToJobLog("\n\tCompression Type :"+compressionType+"\n");
			setVariableValue("COMPRESSION_TYPE", compressionType);
									    
			String dataFilesTag = rmanCompBean.getDataFilesTagName();
			writeDebugMsgToJobLog("\n\tData files tag name :"+dataFilesTag+"\n");
			setVariableValue("DATA_FILES_BACKUP_TAG", dataFilesTag);
			
			String controlFileTag = rmanCompBean.getControlFileTagName();
			writeDebugMsgToJobLog("\n\tControl file  tag name :"+controlFileTag+"\n");
			setVariableValue("CONTROL_FILE_BACKUP_TAG", controlFileTag);
			
			String backupPieces = rmanCompBean.getBackupPiecesInfo();
			writeDebugMsgToJobLog("\n\tBackup Pieces :"+backupPieces+"\n");
			setVariableValue("BACKUP_PIECES_LIST", backupPieces);
			
			String sourceDBTargetName= getVariableValueAsString ("SRC_DB_TARGET_NAME");
			String sourceDBTargetType = getVariableValueAsString ("SRC_DB_TARGET_TYPE");
			String sourceDBCredName = getVariableValueAsString ("SRC_DB_SYSDBA_NAMED_CRED");
			// When a source target is named, the SCN is read again from the live source for the
			// control file tag. It replaces the profile SCN variable and profileCreationSCN only
			// when the lookup returns a value.
			if(!DbProvCommonUtil.isNullOrEmpty(sourceDBTargetName) && !DbProvCommonUtil.isNullOrEmpty(sourceDBTargetType)){
			EMCredentialReference sourceDbCredRef = RMANModelUtil.getCredentialReference(sourceDBCredName, sourceDBTargetName, sourceDBTargetType, "DBCredsSYSDBA");
            String profileSCN = this.getDBRefSCN(sourceDBTargetName,sourceDBTargetType,sourceDbCredRef,controlFileTag);
            if(!DbProvCommonUtil.isNullOrEmpty(profileSCN))
            {
            	setProfileCreationSCN(profileSCN);
            	writeDebugMsgToJobLog("\n\tDatabase SCN: "+profileSCN+"\n");
            	setVariableValue("SCN", profileSCN);
            }
			}
			
			// For backups in object storage the profile's control file handle is stored and
			// OSS_BACKUP is set to true. Neither variable is written otherwise.
			if(isOssBackup){
				setVariableValue("CONTROL_FILE_HANDLE", rmanCompBean.getControlFileHandle());
				setVariableValue("OSS_BACKUP", "true");
			}
		}
		catch (ComponentException e)
		{
			throw new ProcedureException(e.getMessage());
		} catch (SQLException e) {
			throw new ProcedureException(e.getMessage());
		} catch (PropertyException e) {
			throw new ProcedureException(e.getMessage());
		} catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage());
		} catch (EMCredentialException e) {
			throw new ProcedureException(e.getMessage());
		} catch (UrnException e) {
			throw new ProcedureException(e.getMessage());
		}
		writeDebugMsgToJobLog("\n****** End of validateAndDeriveProfileData ******");
	}
	
	

	/**
	 * Accepts either one home for all hosts or one home per host. With several homes, the host,
	 * base and home-name lists must all be the same length; for example, two hosts need two homes,
	 * two bases and two names. It ends by recording whether the destination home is read-only.
	 */
	private void verifyHomeDetails() throws ProcedureException {
		writeDebugMsgToJobLog("\n\n*** Verifying the Oracle Home Details ***");
		String OH = getVariableValueAsString("ORACLE_HOME");
		String OBase = getVariableValueAsString("ORACLE_BASE");
		String OHName = getVariableValueAsString("ORACLE_HOME_NAME");
		
		writeDebugMsgToJobLog("\nInputs:\n\tOracleHome :"+OH+"\n\tOracleBase :"+OBase+"\n\tOracle Home Name :"+OHName+"\n");
		
		List<String> OHList = DbProvCommonUtil.explodeString(OH, ",");
		
		// A single home, or none, skips the count checks, and createHostTargetList then gives
		// every host the same values.
		if(null != OHList && OHList.size()>1)
		{
			List<String> hosts = DbProvCommonUtil.explodeString(hostList,",");
			
			if(OHList.size()!=hosts.size()){
				logError("Number of Oracle Homes should be either one or equal to the number of hosts specified");
			}
			List<String> OBaseList = DbProvCommonUtil.explodeString(OBase, ",");
			List<String> OHNameList = DbProvCommonUtil.explodeString(OHName, ",");
			
			if(OHList.size()!=OBaseList.size()){
				logError("Number of Oracle Base's specified should be equal to the number of Oracle Homes provided");
			}
			if (OHList.size() != OHNameList.size())	{
				logError("Number of Oracle Home Names specified should be equal to the number of Oracle Homes provided");
			}
		}
		
		checkIfDestIsRooh();
	}
	
	private void validateListener() throws ProcedureException{
		  
		try
		{
		   	writeDebugMsgToJobLog("\n\n*** Checking the listener details ***\n");
			
			String lsnrName = getVariableValueAsString("LISTENER_NAME");
			setVariableValue("CREATE_NEW_LISTENER", Boolean.FALSE.toString());
			
			writeDebugMsgToJobLog("\nListener Name : "+lsnrName+"\n");
			
			String cloneHome = getVariableValueAsString("CLONE_HOME");
			
			// CREATE_NEW_LISTENER becomes true only when a listener name is given and CLONE_HOME
			// is empty or N. With CLONE_HOME set to Y, or with no name, it stays false.
			if(DbProvCommonUtil.isNullOrEmpty(lsnrName) || !(DbProvCommonUtil.isNullOrEmpty(cloneHome) || cloneHome.equals("N"))){
				// Do nothing
			}
			else
			{
				setVariableValue("CREATE_NEW_LISTENER", Boolean.TRUE.toString());
			}
			
			
			writeDebugMsgToJobLog("\nCreate a new Listener? : "+getVariableValueAsString("CREATE_NEW_LISTENER")+"\n");
		}
		catch(LockedVariableException e)
		{
			throw new ProcedureException(e.getMessage());
		}

	}
	
	/**
	 * With a domain, the global name is rebuilt from the SID prefix and any given
	 * COMMON_GLOBAL_DB_NAME is replaced. For example, orcl with domain corp gives orcl.corp, and a
	 * domain of .corp does not double the dot. Without a domain, a global name must already be
	 * set.
	 */
	private void updateDBName() throws ProcedureException{
		writeDebugMsgToJobLog("\n\n*** Updating the Global Database Name ***");
		
		String gdbName = getVariableValueAsString("COMMON_GLOBAL_DB_NAME");
		String sidPrefix = getVariableValueAsString("COMMON_DB_SID");
		String domain = getVariableValueAsString("COMMON_DOMAIN_NAME");
		
		writeDebugMsgToJobLog("\n Inputs :\n\tGlobalDatabase Name:"+gdbName+"\n\tSID Prefix:"+sidPrefix+"\n\tDomain:"+domain+"\n");
		
		// global db name = sid prefix + "." domain
		if(!DbProvCommonUtil.isNullOrEmpty(domain)){ // Need to combine	
			
			if(DbProvCommonUtil.isNullOrEmpty(sidPrefix))
			{
				throw new ProcedureException("SID Prefix is empty");
			}
			
			String dotPrefix = ".";
			
			if(domain.startsWith(".", 0))
				dotPrefix = "";
			
			try{
					setVariableValue("COMMON_GLOBAL_DB_NAME",sidPrefix+dotPrefix+domain);
					writeDebugMsgToJobLog("\n\tUpdated Global Database Name : "+getVariableValueAsString("COMMON_GLOBAL_DB_NAME")+"\n");
			}
			catch(LockedVariableException e)
			{
				logError(e.getMessage());
			}
		}
		else if (DbProvCommonUtil.isNullOrEmpty(gdbName))
		{
				logError("Global Database Name is empty");
		}
		
	}
	
	/**
	 * Maps DATABASE_TYPE from target-type names to the dbType values and, for RAC, requires a node
	 * list. Lock errors fail the step through logError.
	 */
	private void validateTargetName() throws ProcedureException{
		try
		{
			writeDebugMsgToJobLog("\n\n*** Validating the target type and the target name ***\n");
			String targetType = getVariableValueAsString("DATABASE_TYPE");
			writeDebugMsgToJobLog("\n\tDatabase Type is set as  "+targetType+"\n");
			String targetName = getVariableValueAsString("DB_TARGET_NAME");
			writeDebugMsgToJobLog("\n\tDatabase Target Name is set as  "+targetName +". Please note that this will change for Single Instances\n");
			
			if(!DbProvCommonUtil.isNullOrEmpty(targetType))
			{
				// rac_database becomes dbTypeRAC and oracle_database becomes dbTypeSI, both
				// matched ignoring case; values already in dbType form pass through.
				if("rac_database".equalsIgnoreCase(targetType)) {
					targetType = "dbTypeRAC";
					writeDebugMsgToJobLog("\n\tChanging target type from rac_database to "+targetType);
				}
				else if("oracle_database".equalsIgnoreCase(targetType)) {
					targetType = "dbTypeSI";
					writeDebugMsgToJobLog("\n\tChangin target type from oracle_database to "+targetType);
				}
				
				// Any other non-empty value fails. An empty DATABASE_TYPE is left untouched and
				// skips the RAC checks.
				if(!(targetType.equalsIgnoreCase("dbTypeRAC") || targetType.equalsIgnoreCase("dbTypeSI")))
				{
					throw new ProcedureException("DATABASE_TYPE should either be dbTypeRACor dbTypeSI");
				}
				
				writeDebugMsgToJobLog("\n\tUpdatiing target type in DP to "+targetType);
				setVariableValue("DATABASE_TYPE", targetType);
			}
			
			if("dbTypeRAC".equalsIgnoreCase(targetType)) {
				
				String racNodeList = getVariableValueAsString("RAC_NODE_LIST");
				if(DbProvCommonUtil.isNullOrEmpty(racNodeList)) {
					logError("Target type is RAC but not RAC target list specified");
				}
				else
				{
					writeDebugMsgToJobLog("\n\tRAC Node list provided is :"+DbProvCommonUtil.explodeString(racNodeList, ",").toString());
				}
				
				String racOne = getVariableValueAsString("IS_RAC_ONE");
				writeDebugMsgToJobLog("\n\tIs Destination RAC One Node Database ? (Y/N)  "+racOne+"\n");
			}
			
			
			if(DbProvCommonUtil.isNullOrEmpty(targetName))
			{
				
				// If DATABASE_TYPE is empty and the target name is also empty, targetType is null
				// here, and the target name is left for later steps to default.
				if("dbTypeRAC".equalsIgnoreCase(targetType))
				{
					setVariableValue("DB_TARGET_NAME", getVariableValueAsString("COMMON_GLOBAL_DB_NAME"));
					writeDebugMsgToJobLog("\n\tSince there is no database target name set, setting it to global database name as "+getVariableValueAsString("DB_TARGET_NAME")+"\n");
				}
			}
		}
		catch(LockedVariableException e)
		{
			logError(e.getMessage());
		}
		
	}
	
	/**
	 * Fills host_target_list with one host target per destination host. Each target gets a default
	 * host credential and per-host properties: listener host and protocol, home, base, home name,
	 * data and recovery locations, ASM details, DB plugin version, SID and target name. It needs
	 * isASM from validatePublicVars and a non-empty hostList.
	 */
	private void createHostTargetList() throws ProcedureException, EMCredentialException, CredentialException {
		writeDebugMsgToJobLog("\nCreate Host target list ========= Start");
		if(!DbProvCommonUtil.isNullOrEmpty(hostList))
		{
			TargetList tgtList = getTargetList("host_target_list");
			
			List<String> hosts = DbProvCommonUtil.explodeString(hostList,",");
		
			writeDebugMsgToJobLog("\n\tHosts :"+hosts);
			
			String normalCredName = getVariableValueAsString("HOST_NORMAL_NAMED_CRED");
			String credSetName = "HostCredsNormal";
			String credSettargetType = getVariableValueAsString("HOST_CREDSET_TARGET_TYPE");
			
			writeDebugMsgToJobLog("\n\tHost Named Cred Name:"+normalCredName+"\tCred Set Name:"+credSetName);
			
			List<String> hostCredList = null;
			if(!DbProvCommonUtil.isNullOrEmpty(normalCredName))
			{
				// Named credentials may be a comma-separated list that parallels the host list.
				hostCredList = DbProvCommonUtil.explodeString(normalCredName, ",");
			}
			else
			{
				writeDebugMsgToJobLog("\nNamed creds is null using pref creds");
			}
			
			String oracleHome = getVariableValueAsString("ORACLE_HOME");
			List<String> ohList = new ArrayList<String>();
			List<String> oBaseList = new ArrayList<String>();
			List<String> ohNameList = new ArrayList<String>();
			List<String> dataFileLocList = new ArrayList<String>();
			List<String> recoFileLocList = new ArrayList<String>();
			
			if(!DbProvCommonUtil.isNullOrEmpty(oracleHome))
			{
				ohList = DbProvCommonUtil.explodeString(oracleHome, ",");
				if(ohList.size()>1)
				{
					oBaseList = DbProvCommonUtil.explodeString(getVariableValueAsString("ORACLE_BASE"), ",");
					ohNameList = DbProvCommonUtil.explodeString(getVariableValueAsString("ORACLE_HOME_NAME"), ",");
					dataFileLocList = DbProvCommonUtil.explodeString(getVariableValueAsString("DATA_FILE_LOCATION"), ",");
					recoFileLocList = DbProvCommonUtil.explodeString(getVariableValueAsString("RECOVERY_FILE_LOCATION"), ",");
				}
			}
			
			int i=0;
			
			String hostcredName = null;
			
			String sidPrefix = getVariableValueAsString("COMMON_DB_SID");
			
			for(String hostName : hosts)
			{
				writeDebugMsgToJobLog("\n\tHost Name : " + hostName);
				Target tgt = tgtList.createTarget(hostName, "host");
				
				// For cloud clones the listener host name is looked up from the host and the port.
				// A SQL failure falls back to the plain host name.
				String isCloneToCloud = getVariableValueAsString("CLONE_TO_CLOUD");
				String listenerHostName = hostName;
				if(!DbProvCommonUtil.isNullOrEmpty(isCloneToCloud) && isCloneToCloud.equals("true")) {
					String listenerPort = getVariableValueAsString("LISTENER_PORT");
					try {
						listenerHostName = DbProvCommonUtil.getListenerHostName(hostName, listenerPort);
					} catch(SQLException e) {
						listenerHostName = hostName;
					}
					writeDebugMsgToJobLog("\n\tListener Host Name : " + listenerHostName);
				}
				setTargetPropertyForStringVal(tgt, "LISTENER_HOST_NAME", listenerHostName);
				
				// One named credential applies to every host. Several are matched by position, so
				// the second host gets the second name. With none, hostcredName stays null and the
				// next branch chooses the credential.
				if(null == hostCredList || hostCredList.size()==0 ){
					//Do Nothing. Use pref creds
					}
				else if(null!= hostCredList && hostCredList.size() == 1)
					hostcredName = hostCredList.get(0);
				else if(null!= hostCredList && hostCredList.size() >=1)
					hostcredName = hostCredList.get(i);
				
				writeDebugMsgToJobLog("\n\t* Host Named Credential : " + hostcredName);

				EMCredentialReference credRef = null;
						
			// Without a named credential, a non-empty HOST_CREDSET_TARGET_TYPE selects the
			// credential associated with the Oracle home. That is keyed by the first home name
			// when several homes are given, and by the single home path otherwise. In all other
			// cases a reference to the HostCredsNormal set for the host is built.
			if(hostcredName == null && !DbProvCommonUtil.isNullOrEmpty(credSettargetType))
			{
				try
				{
					String Ohname = null;
					if(ohList.size()>1)
					{
						Ohname = ohNameList.get(0);
					}
					else
					{
						Ohname = ohList.get(0);
					}
					credRef = DbProvCommonUtil.getAssocCredNameForOracleHome(hostName, Ohname);
				}
				catch(SQLException e)
				{
					logError(e.getMessage());
				}
			}
			else
			{
				try{
					credRef = RMANModelUtil.getCredentialReference(hostcredName, hostName, "host", credSetName);
				}
				catch(SQLException e)
				{
					logError(e.getMessage());
				}
			}
				
				addEMCredRefToTarget(tgt, "defaultHostCred", credRef);
				writeDebugMsgToJobLog("\n\t* Host Named Credential : " + hostcredName);
				
				String port = getVariableValueAsString("LISTENER_PORT");
				String protocol;
				try {
					// The protocol is resolved per host for the listener port, and a SQL failure
					// ends the step.
					protocol = DbProvCommonUtil.getProtocol(port, hostName);
				} catch (SQLException e) {
					throw new ProcedureException(e.getMessage());
				}
				
				setTargetPropertyForStringVal(tgt, "LISTENER_PROTOCOL", protocol);
				
				// A single home copies the shared variables to every host. With several homes,
				// each property comes from the list entry at the host's position i.
				if(ohList.size() == 1)
				{
					setTargetPropertyForStringVal(tgt, "ORACLE_HOME", oracleHome);
					setTargetPropertyForStringVal(tgt, "ORACLE_BASE", getVariableValueAsString("ORACLE_BASE"));
					setTargetPropertyForStringVal(tgt, "ORACLE_HOME_NAME", getVariableValueAsString("ORACLE_HOME_NAME"));
					setTargetPropertyForStringVal(tgt, "DATA_FILE_LOCATION", getVariableValueAsString("DATA_FILE_LOCATION"));
					setTargetPropertyForStringVal(tgt, "RECOVERY_FILE_LOCATION", getVariableValueAsString("RECOVERY_FILE_LOCATION"));
				}
				else
				{
					setTargetPropertyForStringVal(tgt, "ORACLE_HOME", ohList.get(i));
					setTargetPropertyForStringVal(tgt, "ORACLE_BASE", oBaseList.get(i));
					setTargetPropertyForStringVal(tgt, "ORACLE_HOME_NAME", ohNameList.get(i));
					setTargetPropertyForStringVal(tgt, "DATA_FILE_LOCATION", dataFileLocList.get(i));
					setTargetPropertyForStringVal(tgt, "RECOVERY_FILE_LOCATION", recoFileLocList.get(i));
				}
				String asmHome = null;
				String asmSID = null;
				
				// ASM home and instance name are looked up per host only for ASM storage, and a
				// failed lookup ends the step.
				if(isASM)
				{
					try {
						asmHome = RMANModelUtil.getASMHomeOnTarget(getConn(), hostName);
						asmSID = RMANModelUtil.getASMInstanceNameOnTarget(getConn(), hostName);
					} catch (SQLException e)
					{
						writeErrMsgToJobLog("\nError retriving ASM Home or ASM SID");
						throw new ProcedureException(e.getMessage());
					}
					writeDebugMsgToJobLog("\nFound ASM Home : "+asmHome);
					writeDebugMsgToJobLog("\nFound ASM SID : "+asmSID);
					setTargetPropertyForStringVal(tgt, "ASM_HOME", asmHome);
					setTargetPropertyForStringVal(tgt, "ASM_SID", asmSID);
				}
				
				String agentDbPluginVersion = "";
				// Plugin version of oracle.sysman.db on this host's agent, compared with the
				// minimum tag below.
				agentDbPluginVersion = ProvCommonDAO.getAgentPluginVersion(getConn(), hostName, "oracle.sysman.db");
				String agentDbPluginMinVersion = PluginMinVersion.getVersionByTagName("oracle.sysman.db");
				
				// compareVersion below 0 is treated as too old, so the agent's plugin version must
				// be at least the minimum tag.
				if(ProvCommonUtil.compareVersion(agentDbPluginVersion, agentDbPluginMinVersion) < 0){
					throw new ProcedureException("\n Db plugin version on the agent tagrget " + hostName + " is less than minimum version require - " + agentDbPluginMinVersion);
				}
				setTargetPropertyForStringVal(tgt,"DB_PLUGIN_VERSION", agentDbPluginVersion);
				
				writeDebugMsgToJobLog("\n\t\tThe updated SID for the host is " + sidPrefix+"\n");
				// Every host gets the same SID prefix; no per-node suffix is added here.
				setTargetPropertyForStringVal(tgt,"DATABASE_SID", sidPrefix);
				
				// When no target name is set, the first host derives sid.domain, or just the SID,
				// and stores it. Later hosts then read that stored name, so all hosts share it.
				String dbTargetName = getVariableValueAsString("DB_TARGET_NAME");
				if(DbProvCommonUtil.isNullOrEmpty(dbTargetName))
				{
					String domain = getVariableValueAsString("COMMON_DOMAIN_NAME");
					
					if(!DbProvCommonUtil.isNullOrEmpty(domain))
					{
						dbTargetName = sidPrefix+"."+domain; 
						writeDebugMsgToJobLog("\n\t\tThe updated target name is "+dbTargetName);
					}
					else
					{
						dbTargetName = sidPrefix;
					}
					
					try
					{	
					setVariableValue("DB_TARGET_NAME", dbTargetName);
					writeDebugMsgToJobLog("\n\t\tSetting Db target Name in DB Var :"+dbTargetName);
					}
					catch(LockedVariableException e){
						logError(e.getMessage());
					}
				}
				
				writeDebugMsgToJobLog("\n\t\tSetting target name :"+getVariableValueAsString("DB_TARGET_NAME") +" as target property.");
				setTargetPropertyForStringVal(tgt, "DB_TARGET_NAME", dbTargetName);
				i++;
			}
			writeDebugMsgToJobLog("\nCreate Host target list ========= End");
			printData();
		}
		else
		{
			throw new ProcedureException("Empty Hostlist");
		}
	}
	
	/**
	 * Debug dump of the host targets and their credential references. Named references print the
	 * name and owner, and set references print the set name.
	 */
	private void printData() {
		writeDebugMsgToJobLog("\n\n Printing Target List Data\n");
		TargetList tgtList = getTargetList("host_target_list");

				if(null != tgtList)
				{
					List<Target> tgts = tgtList.getValues();

					if( null!= tgts && tgts.size() >0)
					{
						for(Target tgt : tgts)
						{
							writeDebugMsgToJobLog("\n\tName : "+tgt.getName()+"\n");
							writeDebugMsgToJobLog("\n\tType : "+tgt.getType()+"\n");

							writeDebugMsgToJobLog("\n\tTarget name : "+getStringTargetProperty(tgt, "DB_TARGET_NAME")+"\n");
							writeDebugMsgToJobLog("\n\tSID : "+getStringTargetProperty(tgt, "DATABASE_SID")+"\n");
							writeDebugMsgToJobLog("\n\tOracle Base : "+getStringTargetProperty(tgt, "ORACLE_BASE")+"\n");
							writeDebugMsgToJobLog("\n\tHome : "+getStringTargetProperty(tgt, "ORACLE_HOME")+"\n");
							writeDebugMsgToJobLog("\n\tHome Name : "+getStringTargetProperty(tgt, "ORACLE_HOME_NAME")+"\n");
							writeDebugMsgToJobLog("\n\tData File Location : "+getStringTargetProperty(tgt, "DATA_FILE_LOCATION")+"\n\t");
							writeDebugMsgToJobLog("\n\tRecovery File Location : "+getStringTargetProperty(tgt, "RECOVERY_FILE_LOCATION")+"\n");
							writeDebugMsgToJobLog("\n\tAgent DB Plugin Version : "+getStringTargetProperty(tgt, "DB_PLUGIN_VERSION")+"\n");
							writeDebugMsgToJobLog("\n\tProtocol : "+getStringTargetProperty(tgt, "LISTENER_PROTOCOL"));
							if(isASM){
								writeDebugMsgToJobLog("\n\tASM HOME : "+getStringTargetProperty(tgt, "ASM_HOME")+"\n");
								writeDebugMsgToJobLog("\n\tASM SID : "+getStringTargetProperty(tgt, "ASM_SID")+"\n");
							}
							Map<String, EMCredentialReference> credMap = tgt.getCredentials();

							if(null != credMap)
							{
								Set set = credMap.entrySet();
								Iterator iter = set.iterator();
								while(iter.hasNext()){
									Map.Entry entry = (Map.Entry) iter.next();
									EMCredentialReference ref = (EMCredentialReference) entry.getValue();

									EMCredentialReference.CredReferenceType type = ref.getCredReferenceType();


									if(type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME))
									{
										writeDebugMsgToJobLog("\n\tCredential usage : "+ entry.getKey()+" , Credential name : "+((EMCredentialReferenceForCredName)ref).getCredName()+":"+((EMCredentialReferenceForCredName)ref).getCredOwner()+"\n");
									}
									else if(type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET))
									{

										writeDebugMsgToJobLog("\n\tCredential usage : "+ entry.getKey()+" , Credential name : "+ ((EMCredentialReferenceForCredSet)ref).getCredSetName());    

									}
								}
							}
						}
					}
				}
				
				writeDebugMsgToJobLog("\n");
	}
	

	/**
	 * Checks the storage type, expands {ORACLE_HOME} or {ORACLE_BASE} placeholders in the data,
	 * redo and recovery locations, requires the OFA locations when USE_OFA is true, and settles
	 * the admin passwords. Each logError call ends the step.
	 */
	private void validatePublicVars() throws ProcedureException{
		
		writeDebugMsgToJobLog("\n*** Validating Public vars ***");
		
		String dbStorageType = getVariableValueAsString("DB_STORAGE_TYPE");
		
		writeDebugMsgToJobLog("\n\tDatabase Storage Type:"+dbStorageType);
		
		// Storage type must be exactly FS or ASM, case-sensitive.
		if(!("FS".equals(dbStorageType) || "ASM".equals(dbStorageType)))
		{
			logError("DB Storage type is "+dbStorageType+
				"\nDB Storage type should be either "+"ASM"+" or "+"FS");
		}
		
		if("ASM".equals(dbStorageType))
		{
			isASM = true;
		}
		else
		{
			isASM = false;
		}
		
		String oracleBase = getVariableValueAsString("ORACLE_BASE");
		String oracleHome = getVariableValueAsString("ORACLE_HOME");
		
		// Group 1 is the placeholder name and group 2 the rest; for example, {ORACLE_BASE}/oradata
		// yields ORACLE_BASE and /oradata.
		Pattern pattern = Pattern.compile("^\\{(.*)\\}(.*)$"); // {ORACLE_BASE}/oradata or {ORACLE_HOME}/dat
		Matcher matcher = null;
		
		String dataFileLocation = getVariableValueAsString("DATA_FILE_LOCATION");
		writeDebugMsgToJobLog("\n\tData file location :"+dataFileLocation);
		// A data file location is required. Only a templated value is expanded and written back; a
		// literal path is left as given.
		if(DbProvCommonUtil.isNullOrEmpty(dataFileLocation)) {
			logError("Data File Location is not specified");
		}
		else if ( dataFileLocation.matches("^\\{(.*)\\}(.*)$")){
			matcher = pattern.matcher(dataFileLocation);
			
			if(matcher.matches())
			{
				// The placeholder name is compared ignoring case, and an empty home or base fails
				// before expandFileLocation is called.
				if(matcher.group(1).equalsIgnoreCase("ORACLE_HOME"))
				{
					if(oracleHome==null || oracleHome.isEmpty()){
						logError("Can not expand oradata location,since oracle_home is null or empty");
					}
					dataFileLocation = RMANModelUtil.expandFileLocation(dataFileLocation, "ORACLE_HOME", oracleHome);
					writeDebugMsgToJobLog("\nExpanded Data File location :" + dataFileLocation);
				}
				else if(matcher.group(1).equalsIgnoreCase("ORACLE_BASE"))
				{
					if(oracleBase==null || oracleBase.isEmpty()){
						logError("Can not expand oradata location,since oracle_base is null or empty");
					}
					dataFileLocation = RMANModelUtil.expandFileLocation(dataFileLocation, "ORACLE_BASE", oracleBase);
					writeDebugMsgToJobLog("\nExpanded Data File location :" + dataFileLocation);
				}
				else{
					logError("Can not expand oradata location,since "+matcher.group(1) + " is unknown.");
				}
			}
			try {
				setVariableValue("DATA_FILE_LOCATION", dataFileLocation);
			} 
			catch ( LockedVariableException e) {
				logError("Unable to set value of DATA_FILE_LOCATION");
			}
		}
		
		
		// OFA locations are only checked for presence here, not expanded.
		boolean isUseOFA = Boolean.valueOf(getVariableValueAsString("USE_OFA"));
		writeDebugMsgToJobLog("\n\tUse OFA:"+isUseOFA);
		
		if(isUseOFA)
		{
			String ofaRedoLogFileLocation = getVariableValueAsString("OFA_REDO_LOG_LOCATION");
			if (DbProvCommonUtil.isNullOrEmpty(ofaRedoLogFileLocation))
			{
				logError("OFA directory structure specified, But Redo Log File Location is not specified");
			}
			
			String ofaTempFileLocation = getVariableValueAsString("OFA_TEMP_FILE_LOCATION");
			if (DbProvCommonUtil.isNullOrEmpty(ofaTempFileLocation))
			{
				logError("OFA directory structure specified, But Temp File Location is not specified");
			}
			
			String ofaControlFileLocation = getVariableValueAsString("OFA_CONTROL_FILE_LOCATION");
			if (DbProvCommonUtil.isNullOrEmpty(ofaControlFileLocation))
			{
				logError("OFA directory structure specified, But Control File Location is not specified");
			}
		}
		
		
		String redoLogFileLocation = getVariableValueAsString("REDO_FILE_LOCATION");
		writeDebugMsgToJobLog("\n\tRedo log file location :"+redoLogFileLocation);
		// An empty redo location inherits the data file location, which is already expanded if it
		// was a template.
		if (DbProvCommonUtil.isNullOrEmpty(redoLogFileLocation)){
			writeDebugMsgToJobLog("Redo log File Location is not specified, setting it to same as data file location");
			try{
			setVariableValue("REDO_FILE_LOCATION", dataFileLocation);
			}
			catch(LockedVariableException e){
				logError(e.getMessage());
			}
		}
				else if ( redoLogFileLocation.matches("^\\{(.*)\\}(.*)$")){
					matcher = pattern.matcher(redoLogFileLocation);
					if(matcher.matches())
					{
						if(matcher.group(1).equalsIgnoreCase("ORACLE_HOME"))
						{
							if(oracleHome==null || oracleHome.isEmpty()){
								logError("Can not expand oradata location,since oracle_home is null or empty");
							}
							redoLogFileLocation = RMANModelUtil.expandFileLocation(redoLogFileLocation, "ORACLE_HOME", oracleHome);
							writeDebugMsgToJobLog("\nExpanded Redo File location :" + redoLogFileLocation);
						}
						else if(matcher.group(1).equalsIgnoreCase("ORACLE_BASE"))
						{
							if(oracleBase==null || oracleBase.isEmpty()){
								logError("Can not expand oradata location,since oracle_base is null or empty");
							}
							redoLogFileLocation = RMANModelUtil.expandFileLocation(redoLogFileLocation, "ORACLE_BASE", oracleBase);
							writeDebugMsgToJobLog("\nExpanded Data File location :" + redoLogFileLocation);
						}
						else{
							logError("Can not expand oradata location,since "+matcher.group(1) + " is unknown.");
						}
					}
					writeDebugMsgToJobLog("\nExpanded Redo location :"+redoLogFileLocation);
					try {
					setVariableValue("REDO_FILE_LOCATION", redoLogFileLocation);
					}
					catch (LockedVariableException e)
					{
						logError("Unable to set value of REDO_FILE_LOCATION");
					}
				}
		
		String recoveryLocation = getVariableValueAsString("RECOVERY_FILE_LOCATION");
		writeDebugMsgToJobLog("\n\tRedo log file location :"+recoveryLocation);
		// The recovery location is optional and is only changed when it starts with a placeholder.
		if ( !DbProvCommonUtil.isNullOrEmpty(recoveryLocation) && recoveryLocation.matches("^\\{(.*)\\}(.*)$"))
		{
					matcher = pattern.matcher(recoveryLocation);
					
					if(matcher.matches())
					{
						if(matcher.group(1).equalsIgnoreCase("ORACLE_HOME"))
						{
							if(oracleHome==null || oracleHome.isEmpty()){
								logError("Can not expand oradata location,since oracle_home is null or empty");
							}
							recoveryLocation = RMANModelUtil.expandFileLocation(recoveryLocation, "ORACLE_HOME", oracleHome);
							writeDebugMsgToJobLog("\nExpanded Redo File location :" + recoveryLocation);
						}
						else if(matcher.group(1).equalsIgnoreCase("ORACLE_BASE"))
						{
							if(oracleBase==null || oracleBase.isEmpty()){
								logError("Can not expand oradata location,since oracle_base is null or empty");
							}
							recoveryLocation = RMANModelUtil.expandFileLocation(recoveryLocation, "ORACLE_BASE", oracleBase);
							writeDebugMsgToJobLog("\nExpanded Data File location :" + recoveryLocation);
						}
						else{
							logError("Can not expand oradata location,since "+matcher.group(1) + " is unknown.");
						}
					}
					
					writeDebugMsgToJobLog("\nExpanded Recovery location :"+recoveryLocation);
					try {
					setVariableValue("RECOVERY_FILE_LOCATION", recoveryLocation);
					}
					catch (LockedVariableException e)
					{
						logError("Unable to set value of RECOVERY_FILE_LOCATION");
					}
		}
		
		writeDebugMsgToJobLog("\n\tChecking Passwords");
		
		String sysPasswd = getVariableValueAsString("DB_SYS_PASSWORD");
		String systemPasswd = getVariableValueAsString("DB_SYSTEM_PASSWORD");
		String snmpPasswd = getVariableValueAsString("DB_DBSNMP_PASSWORD");
		
		String allPasswdSame = getVariableValueAsString("DB_ADMIN_PASSWORD_SAME");
		String password = getVariableValueAsString("DATABASE_PASSWORDS");
		
		// DB_ADMIN_PASSWORD_SAME has three cases. True copies DATABASE_PASSWORDS into all three
		// admin passwords. Empty or false requires all three and sets the flag to true when they
		// are equal. Any other text does neither.
		if(!(DbProvCommonUtil.isNullOrEmpty(allPasswdSame)
				||Boolean.FALSE.toString().equalsIgnoreCase(allPasswdSame)))
		{
			if(Boolean.TRUE.toString().equalsIgnoreCase(allPasswdSame))
			{
				writeDebugMsgToJobLog("\n\tAll Admin Passwrods are Same");
				if(DbProvCommonUtil.isNullOrEmpty(password))
				{
					logError("ALL Password is same specified and DATABASE_PASSWORD is null or empty");		
				}
				else {
					try
					{
						setVariableValue("DB_SYS_PASSWORD", password);
						setVariableValue("DB_SYSTEM_PASSWORD", password);
						setVariableValue("DB_DBSNMP_PASSWORD", password);
					}
					catch(LockedVariableException e)
					{
						logError(e.getMessage());
					}
				}
			}
		}
		else
		{
			writeDebugMsgToJobLog("\n\tAll Admin Passwrods are different, since DB_ADMIN_PASSWORD_SAME is either null of empty or false/FALSE");
			
			if(DbProvCommonUtil.isNullOrEmpty(sysPasswd) || DbProvCommonUtil.isNullOrEmpty(systemPasswd) || DbProvCommonUtil.isNullOrEmpty(snmpPasswd))
			{
				logError("Either one/more of DB_SYS_PASSWORD,DB_SYSTEM_PASSWORD,DB_DBSNMP_PASSWORD is null or empty");
			}
			
			// A set of the three passwords has size 1 exactly when all are equal; for example, A,
			// A, A gives one entry and A, B, A gives two.
			Set<String> paswdSet = new HashSet<String>();
			
			paswdSet.add(sysPasswd);
			paswdSet.add(systemPasswd);
			paswdSet.add(snmpPasswd);
			
			if(paswdSet.size()==1){
				writeDebugMsgToJobLog("\n\tAll Password specified are Same");
				try{
					setVariableValue("DB_ADMIN_PASSWORD_SAME",Boolean.TRUE.toString());
				}
				catch(LockedVariableException e){
					logError(e.getMessage());
				}
			}
			else
			{
				writeDebugMsgToJobLog("\n\tAll Password specified are diffrent");
			}
		}
		
	}
	

	/**
	 * When POST_SQL is set and IS_POST_SCRIPT_FROM_SWLIB is TRUE, POST_SQL is a software-library
	 * component path, and the file name of its main entry is stored. Otherwise the flag is forced
	 * to false. Values other than TRUE or FALSE, ignoring case, fail the step.
	 */
	private void checkCustomScriptData() throws ProcedureException {
		writeDebugMsgToJobLog("\n**** Checking Custom Scripts ****");
		boolean postScript=false;
		
		String postSQLScript = getVariableValueAsString("POST_SQL");
		writeDebugMsgToJobLog("\nInputs:\n\tPost SQL script :"+postSQLScript+"\n");
		
		if(!DbProvCommonUtil.isNullOrEmpty(postSQLScript))
		{
			String swlibScript = getVariableValueAsString("IS_POST_SCRIPT_FROM_SWLIB");
			writeDebugMsgToJobLog("\n\tPost SQL Script from Swlib :"+swlibScript+"\n");
			
			if(!DbProvCommonUtil.isNullOrEmpty(swlibScript))
			{
				if(!(swlibScript.equalsIgnoreCase(Boolean.TRUE.toString())
						||swlibScript.equalsIgnoreCase(Boolean.FALSE.toString())))
				{
					throw new ProcedureException("IS_POST_SCRIPT_FROM_SWLIB value can either be TRUE or FALSE");
				}
				else if (swlibScript.equalsIgnoreCase(Boolean.TRUE.toString()))
				{
						postScript = true;
					
						if(!DbProvCommonUtil.doesComponentExist(postSQLScript))
						{
							throw new ProcedureException("Component path specified in POST_SQL do not exists in software library");
						}
						
						try
						{
							Component comp = DbProvCommonUtil.getComponent(postSQLScript);
							// If the component lookup returns null, no file name is stored, but
							// the flag keeps its TRUE value.
							if( null!= comp)
							{
								FileSet fs = comp.getFileSet();
								if( null == fs) {
									throw new ProcedureException("No fileset for the custom script");
								}
								
								FileEntry entry = fs.getMainFileEntry();
								
								if ( null == entry){
									throw new ProcedureException("No main file specified for the custom script");
								}
								
								setVariableValue("POST_SQL_SCRIPT_SWLIB_FILE", entry.getFileName());
								writeDebugMsgToJobLog("\n\tThe Filename of the custom script component in software library is :"+getVariableValueAsString("POST_SQL_SCRIPT_SWLIB_FILE")+"\n");
							}
						}
						catch(ComponentException e)
						{
							throw new ProcedureException(e.getMessage());
						} catch (LockedVariableException e) {
						
							throw new ProcedureException(e.getMessage());
						} catch (SQLException e) {
							throw new ProcedureException(e.getMessage());
						}
				}
			}
		}

		if(!postScript)
		{
			try
			{
				writeDebugMsgToJobLog("\nSetting IS_POST_SCRIPT_FROM_SWLIB to false \n");
				setVariableValue("IS_POST_SCRIPT_FROM_SWLIB", Boolean.FALSE.toString());
			}
			catch(LockedVariableException e)
			{
				throw new ProcedureException(e.getMessage());
			}
		}
	}
	
	/**
	 * Every call ends in a ProcedureException, so code after a logError call in the same branch
	 * does not run.
	 */
	private void logError(String msg) throws ProcedureException{
		writeErrMsgToJobLog(msg);
		throw new ProcedureException(msg);
	}
	
	/**
	 * A non-empty COMMON_DB_SID replaces whatever SOURCE_ORACLE_DB_SID the derive methods read
	 * from the source. A locked variable fails the step.
	 */
	private void overrideSourceSidName() throws ProcedureException{
		String newDBSid = getVariableValueAsString("COMMON_DB_SID");
		if(newDBSid!=null && !newDBSid.isEmpty()){
			writeDebugMsgToJobLog("Overriding SOURCE_ORACLE_DB_SID as " + newDBSid);
			try {
				setVariableValue("SOURCE_ORACLE_DB_SID", newDBSid);
			} catch (LockedVariableException e) {
				writeErrMsgToJobLog("\nUnable to set SOURCE_ORACLE_DB_SID in DP since it is locked");
				throw new ProcedureException("Unable to set SOURCE_ORACLE_DB_SID in DP since it is locked."+e.getMessage());
			}
		}
	}
	
	/**
	 * DATA_UPGRADE_REQUIRED ends as true if it was already true, ignoring case, or if the
	 * destination home is a newer patch set of the source version; otherwise it ends as false. A
	 * failure to read the home version ends the step.
	 */
	private void checkIfUpgradeDataRequired() throws ProcedureException {
		String dataUpgradeRequired = getVariableValueAsString("DATA_UPGRADE_REQUIRED");
		String sourceVersion = getVariableValueAsString("SOURCE_DATABASE_VERSION");
		boolean isPatchSetUpgrade = false;
		String oracleHomeVersion = null;
		try {
			oracleHomeVersion = getOracleHomeVersion();
		} catch (SQLException sq) {
			logError("Could not find oracle home version");
		}
		if (!DbProvCommonUtil.isNullOrEmpty(sourceVersion) && !DbProvCommonUtil.isNullOrEmpty(oracleHomeVersion)) {
			// The patch-set comparison runs only when both versions are known; otherwise only the
			// input flag decides.
			isPatchSetUpgrade = isPatchSetGreater(sourceVersion, oracleHomeVersion);
		}

		String varValue = null;
		if (!Boolean.TRUE.toString().equalsIgnoreCase(dataUpgradeRequired) 
						&& !isPatchSetUpgrade ) {
			writeDebugMsgToJobLog("\nData upgrade not required");
			varValue = Boolean.FALSE.toString();
		} else {
			writeDebugMsgToJobLog("\nData will be upgraded");
			varValue = Boolean.TRUE.toString();
		}
		try {
			setVariableValue("DATA_UPGRADE_REQUIRED",
								varValue);
		} catch (LockedVariableException e) {
			logError("Unable to set DATA_UPGRADE_REQUIRED");
		}
		writeDebugMsgToJobLog("\nUpgrade data is set to :" + varValue);
	}
	
	/**
	 * Only for point-in-time restores, when PIT_SCN or PIT_DATETIME is set. It registers the
	 * source host as refHost and hands the superclass overload the source target, credentials,
	 * profileCreationSCN and a deltaArchiveLogs folder under the session work directory.
	 */
	private void checkArchiveLogFilesNeeded() throws ProcedureException {
		String pitSCN = getVariableValueAsString("PIT_SCN");
		String pitDateTime = getVariableValueAsString("PIT_DATETIME");
		if(!DbProvCommonUtil.isNullOrEmpty(pitSCN) || !DbProvCommonUtil.isNullOrEmpty(pitDateTime)) {
			try {
				writeDebugMsgToJobLog("\nPoint in time restore requested. Checking archived logs required from the source database.");
				writeDebugMsgToJobLog("\nSCN requested = " + pitSCN + "\nDate requested = " + pitDateTime);
				String srcDbTargetName = getVariableValueAsString("SRC_DB_TARGET_NAME");
				String srcDbTargetType = getVariableValueAsString("SRC_DB_TARGET_TYPE");

				String sysDBACred = getVariableValueAsString("SRC_DB_SYSDBA_NAMED_CRED");

				TargetInstance dbTarget = TargetManager.getInstance().getTargetInstance(srcDbTargetName, srcDbTargetType);
				// The refHost list must be filled before the overload runs, since the source host
				// and its credential are only registered here.
				createRefHost(dbTarget.getHost());
				String srcHostCred = getVariableValueAsString("SRC_HOST_NORMAL_NAMED_CRED");

				String destArchiveLogDirectory = getVariableValueAsString("WORK_DIR_LOC") + "/" + "deltaArchiveLogs";

				checkArchiveLogFilesNeeded(pitSCN, pitDateTime, srcDbTargetName, srcDbTargetType,
						sysDBACred, null, getProfileCreationSCN(), srcHostCred, destArchiveLogDirectory);
				writeDebugMsgToJobLog("\nCompleted copy of archived logs from source database.");
			} catch (TargetException e) {
				writeErrMsgToJobLog("\nException encountered while trying to access the target\n" + e.getMessage());
				throw new ProcedureException(e.getMessage());
			}
		}
	}
	
	/**
	 * Adds the source host to the refHost target list only when that list exists and is still
	 * empty, so repeated calls add no duplicate. The credential is SRC_HOST_NORMAL_NAMED_CRED.
	 * When that is empty and HOST_CREDSET_TARGET_TYPE is OracleHome, it is the credential
	 * associated with the first ORACLE_HOME entry instead.
	 */
	private void createRefHost(String hostName) throws ProcedureException {
		
		writeDebugMsgToJobLog("\n\n****  Create reference host target list **** ");
		String targetListName = "refHost";
		TargetList tgtList = getTargetList(targetListName);
		if(null != tgtList  && tgtList.getValues().size()==0)
		{
			if(null != hostName)
			{
				Target tgt = tgtList.createTarget();					
				tgt.setName(hostName);
				writeDebugMsgToJobLog("\n\t* Target Name: "+ hostName);
				tgt.setType("host");
				writeDebugMsgToJobLog("\n\t* Target Type: host");
				tgtList.add(tgt);
				EMCredentialReference emCredRef = null;
				String hostcredName = null;
				try{
				hostcredName = getVariableValueAsString("SRC_HOST_NORMAL_NAMED_CRED");
				String credSettargetType = getVariableValueAsString("HOST_CREDSET_TARGET_TYPE");
				if(DbProvCommonUtil.isNullOrEmpty(hostcredName) && !DbProvCommonUtil.isNullOrEmpty(credSettargetType) && credSettargetType.equalsIgnoreCase("OracleHome"))
				{
				    writeDebugMsgToJobLog("\n\tHost Named Credential not provided. Preferred Credentials will be used.");
				    String oracleHome = getVariableValueAsString("ORACLE_HOME");
				        List<String> ohList = new ArrayList<String>();
				        if(!DbProvCommonUtil.isNullOrEmpty(oracleHome)){
				            ohList = DbProvCommonUtil.explodeString(oracleHome, ",");
				        }
				        String Ohname = null;            
				        Ohname = ohList.get(0);
				        emCredRef = DbProvCommonUtil.getAssocCredNameForOracleHome(hostName, Ohname);
				}
				else
				{
					emCredRef = RMANModelUtil.getCredentialReference(hostcredName, hostName, "host", "HostCredsNormal");
				}
				
				addEMCredRefToTarget(tgt,"host_creds",emCredRef);
				writeDebugMsgToJobLog("\n\t* Host Named Credential : "+hostcredName);
				} catch (CredentialException e)
				{
					writeErrMsgToJobLog("\n"+e.getLocalizedMessage());
					throw new ProcedureException(e.getLocalizedMessage());
				} catch (EMCredentialException e)
				{
					writeErrMsgToJobLog("\n"+e.getLocalizedMessage());
					throw new ProcedureException(e.getLocalizedMessage());
				}
				catch (SQLException e)
				{
				    writeErrMsgToJobLog("\n"+e.getLocalizedMessage());
				    throw new ProcedureException(e.getLocalizedMessage());
				}
			}
		}
		writeDebugMsgToJobLog("\n\n****  Create reference host target list - Complete ****\n");
	}
	
	public void setProfileCreationSCN(String profileCreationSCN) {
		this.profileCreationSCN = profileCreationSCN;
	}

	public String getProfileCreationSCN() {
		return profileCreationSCN;
	}
	
	/**
	 * True only when the first three dot-separated numbers match and the fourth number of version1
	 * is lower than that of version2. For example, 19.3.0.0.0 against 19.3.0.1.0 gives true, and
	 * against 19.4.0.0.0 gives false. Both strings need at least three numeric parts, and four
	 * when the first three match.
	 */
	private static boolean isPatchSetGreater(String version1, String version2) {
		String vals1[] = version1.split("\\.");
		String vals2[] = version2.split("\\.");
		boolean result = true;
		for (int i = 0; i < 3; i++) {
			if (Integer.parseInt(vals1[i]) != Integer.parseInt(vals2[i])) {
				result = false;
				break;

			}
		}
		System.out.println(result);
		return (result && (Integer.parseInt(vals1[3]) < Integer.parseInt(vals2[3])));
	}

	/**
	 * Resolves, in the repository, the Oracle home target for the first host and the first
	 * ORACLE_HOME entry, and returns that home's version.
	 */
	private String getOracleHomeVersion() throws SQLException {

		List<String> hosts = DbProvCommonUtil.explodeString(hostList, ",");
		String oracleHomeListString = getVariableValueAsString("ORACLE_HOME");
		List<String> oracleHomeList = DbProvCommonUtil.explodeString(oracleHomeListString, ",");
		String oracleHome = null;
		String hostName = null;
		if (hosts != null && hosts.size() > 0) {
			hostName = hosts.get(0);
		}
		if (oracleHomeList != null && oracleHomeList.size() > 0) {
			oracleHome = oracleHomeList.get(0);
		}
		Connection conn = EMExecutionContext.getExecutionContext().getConnection();
		String oracleHomeTargetname = DbProvCommonTargetUtil.getOracleHomeTargetName(conn, hostName, oracleHome);
		String oracleHomeGuid = DbProvCommonTargetUtil.getHomeGUIDbyName(conn, oracleHomeTargetname);
		return DbProvCommonTargetUtil.getHomeVersionbyGUID(conn, oracleHomeGuid);
	}
	
	private void setConnectStringToConnectToSourceDB() throws ProcedureException {

		String sourceDBTargetName = getVariableValueAsString("SRC_DB_TARGET_NAME");
		String sourceDBTargetType = getVariableValueAsString("SRC_DB_TARGET_TYPE");
		String connectDescriptor = null;
		String sourceDBCredName = getVariableValueAsString("SRC_DB_SYSDBA_NAMED_CRED");
		if (!(DbProvCommonUtil.isNullOrEmpty(sourceDBTargetName) || DbProvCommonUtil.isNullOrEmpty(sourceDBTargetType))) {
			try {
				try {
					EMCredentialReference sourceDbCredRef = RMANModelUtil.getCredentialReference(sourceDBCredName,
							sourceDBTargetName, sourceDBTargetType, "DBCredsSYSDBA");
					EMCredential emCred = sourceDbCredRef.getCredential();
					char[] dbPass = emCred.getAttributeValue("DBPassword");
					String sysPassword = String.valueOf(dbPass);
					RemoteDatabaseConnection remoteConn = new RemoteDatabaseConnectionImpl(sourceDBTargetName,
							sourceDBTargetType, null);
					connectDescriptor = remoteConn.getConnectionDescriptor();
					setVariableValue("SRC_DB_CONNECT_STRING", connectDescriptor);
					setVariableValue("SRC_DB_PASSWORD", sysPassword);
				} catch (TargetException e) {
					logError(e.getMessage());
				} catch (LockedVariableException e) {
					logError(e.getMessage());
				} catch (SQLException e) {
					logError(e.getMessage());
				}
			} catch (Exception e) {
				throw new ProcedureException(e.getMessage(), e);
			}
		}

	}
	
	/**
	 * Builds a reference to the DBCredsMonitoring set for the target. Lookup failures are only
	 * logged and return null, which the caller checks.
	 */
	private EMCredentialReference getSrcDbMonitoringCredential(
			String targetName, String targetType, String backupTag) {
		EMCredentialReference sourceDbCredRef = null;
		try {
			sourceDbCredRef = RMANModelUtil.getCredentialReference(null, targetName, targetType,
						"DBCredsMonitoring");
		} catch (EMCredentialException e) {
			writeDebugMsgToJobLog("\n\nCan not get source Monitor Credential.");
		} catch (SQLException e) {
			writeDebugMsgToJobLog("\n\nSQLException: Can not get source Monitor Credential.");
		}
		return sourceDbCredRef;
	}
    
    /**
     * True when V$BACKUP_FILES has any ARCHIVED LOG entry under the tag. The tag is upper-cased
     * before binding and compared with BS_TAG directly. Errors are logged and return false instead
     * of failing the step.
     */
    private Boolean isArchiveLogsAvailableForTag(String targetName,
										 String targetType,
										 EMCredentialReference emDbCredRef,
										 String backupTag){
	Connection conn = null;
	Connection reposConn = null;
	Boolean archivedLogsAvailable = false;
	PreparedStatement prepStmt = null;
	ResultSet rs = null;
	try {
		reposConn = getExecutionContext().getContextConnection();
            
		conn = DBConnectionUtil.getConnection(targetName, targetType, emDbCredRef.getCredential(), reposConn);
		
		prepStmt = conn.prepareStatement("select * from V$BACKUP_FILES files where files.BS_TAG = ? and files.FILE_TYPE = 'ARCHIVED LOG' ");
     	prepStmt.setString(1, backupTag.toUpperCase(EMExecutionContext.getExecutionContext().getLocale()));
     	rs = prepStmt.executeQuery();
     	// Only the existence of a first row matters; its columns are read just for the log line.
     	if(rs.next()){
     		String recId = rs.getString("RECID");
     		String stamp = rs.getString("STAMP"); 
     		String columnTwo = rs.getString(2);
     		String columnThree = rs.getString(3);   		
     		writeDebugMsgToJobLog("Value for archive log for tag : "+backupTag +" "+ recId+" "+stamp+" "+columnTwo+"  "+columnThree);     		
     		archivedLogsAvailable=true;
     	}
	}catch(EMCredentialException e){
    	writeErrMsgToJobLog("Unable to get backup mode info from db, due to EMCredential Exception "+e.getMessage());
    	return archivedLogsAvailable;
	}catch(SQLException e){
        	writeErrMsgToJobLog("Unable to get backup mode info from db, due to SQL Exception "+e.getMessage());
        	return archivedLogsAvailable;
	}catch(InvalidArgumentException e){
		writeErrMsgToJobLog("Unable to get backup mode info from db, due to Invalid Argument Exception "+e.getMessage());
		return archivedLogsAvailable;
	} finally
	{
		JDBCUtil.close(conn, prepStmt, rs);
	}
	return archivedLogsAvailable;
    }
    
    /**
     * Connects through the model factory's remote connection and reads open_mode and database_role
     * from v$database into a map under OPEN_MODE and DATABASE_ROLE. With no row the map is empty.
     * Credential, target and SQL errors become ProcedureException, and resources are closed in
     * every case.
     */
    protected Map<String,String> getOpenModeFromRemote(String targetName,
    									                          String targetType,EMCredentialReference emDbCredRef ) throws ProcedureException 
        { 
    	
    	oracle.sysman.db.provisioning.model.beans.api.RemoteDatabaseConnection remoteConn= DbProvisioningModelFactory.INSTANCE.getRemoteDatabaseConnection(targetName, targetType, emDbCredRef);
    	Map<String,String> dbDetails = new HashMap<String,String>();
    	Connection conn = null;
    	PreparedStatement prepStmt = null;
    	ResultSet rs = null;   	

        try
        {
            conn = remoteConn.createConnection();
            String query = "SELECT open_mode, database_role database_role FROM v$database";
            prepStmt = conn.prepareStatement(query);
            prepStmt.clearParameters();
            rs = prepStmt.executeQuery();
            String fname = null;
            if (rs.next()) {
                String openMode = rs.getString(1);
                dbDetails.put(RMANRestoreInitializeDP.OPEN_MODE, openMode);
                String dataGuardStatus = rs.getString(2);
                dbDetails.put(RMANRestoreInitializeDP.DATABASE_ROLE, dataGuardStatus);
            }
        } catch (EMCredentialException e){
        	writeErrMsgToJobLog("Unable to get open mode and database_role from db, due to EMCredential Exception");
        	throw new ProcedureException(e.getMessage());
		} catch (TargetException e){
			writeErrMsgToJobLog("Unable to get open mode and database_role from db, due to Target exception");
			throw new ProcedureException(e.getMessage());
		} catch (SQLException e) {
			writeErrMsgToJobLog("Unable to get open mode and database_role from db, due to SQL Exception");
			throw new ProcedureException(e.getMessage());
		}finally{
			JDBCUtil.close(conn, prepStmt, rs);
		}
        
        return dbDetails;
    }
    
    /**
     * For each host target built by createHostTargetList, looks up the host and its
     * defaultHostCred, then writes the data file list there. An empty list still produces a file,
     * after a warning.
     */
    private void saveSrcDbDatafileInfo() throws ProcedureException{
    	
    	if(DbProvCommonUtil.isNullOrEmpty(dataFileList)){
    		dataFileList = "";
    		writeErrMsgToJobLog("\n\nWarning: Data files list could not be extracted from profile!\n");
    	}
        TargetList dbTarget = getTargetList("host_target_list");
        TargetInstance m_targetInstance=null;
        List<Target> dbTargetList = dbTarget.getValues();
        oracle.sysman.emSDK.job.model.Target target = null;
        EMCredentialReference emCrdeRef = null;
        for(Target hostTarget : dbTargetList ){
        	try {
				m_targetInstance = TargetManager.getInstance().getTargetInstance(hostTarget.getName(), hostTarget.getType());
				emCrdeRef = hostTarget.getCredentials().get("defaultHostCred");
				target = new JobTarget(m_targetInstance.getHost(), "host");
			} catch (TargetException e) {
				writeErrMsgToJobLog("Unable to get taget instance");
				throw new ProcedureException("Unable to get taget instance", e);
			}
            copyDataFileNamesToFile(dataFileList, target, emCrdeRef);

        }
    }
    
    /**
     * Builds a Perl script that creates the work directory if it is missing and writes one data
     * file name per line to src_db_data_file_list.txt, then runs the script on the host with the
     * agent's Perl. A nonzero exit code fails the step; on success DATA_FILE_LIST_LOCATION holds
     * the file path.
     */
    private void copyDataFileNamesToFile(String dataFileNames, oracle.sysman.emSDK.job.model.Target target, EMCredentialReference emCrdeRef) throws ProcedureException {
        final String PERL_COMMAND = "%perlbin%/perl";
        String workDir = getVariableValueAsString("WORK_DIR_LOC");
        String dataFile = workDir + m_pathSep + "src_db_data_file_list.txt"; 
        StringBuffer out = new StringBuffer();
        // An empty list gives one empty element, so the file then holds a single blank line.
        String[] files =  dataFileNames.split(",");
        for(String file: files){
        	// Backslashes are doubled because the names are pasted into a double-quoted Perl
        	// string. For example, C:\oradata\a.dbf is inserted as C:\\oradata\\a.dbf and printed
        	// back as C:\oradata\a.dbf.
        	file = file.contains("\\") ? file.replace("\\","\\\\"): file;
        	out.append(file);
        	out.append("\n");
        }

        StringBuffer script = new StringBuffer();
        script.append("#!/usr/local/bin/perl\n");
        script.append("use Getopt::Long;\n");
        script.append("use File::Path;\n");
        script.append("use File::Spec;\n\n");
        String myLoc = "$workDir";
        // The work directory and file paths are escaped for Perl by RecUtils before they are
        // embedded.
        script.append("my " + myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(workDir)).append("\";");
        script.append("mkpath \"" + myLoc + "\", 0777 unless -d \"" + myLoc + "\";\n");
        script.append(myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(dataFile)).append("\";");
        script.append("local $PFILE = \"" + myLoc + "\";\nopen OUTPFILE, \">$PFILE\" or die \"Can not open file $PFILE.\";\nprint OUTPFILE \"" + out + "\";\nclose OUTPFILE or die $!;");
        String[] output = new String[1];
        writeDebugMsgToJobLog("\n***** Starting to create src_db_data_file_list.txt on the host *******");
        try {
        	// output receives the command's output for the log; only the exit code decides
        	// success.
        	int code = getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[0], target, emCrdeRef, script.toString(), output);
            if (code != 0) {
            	writeErrMsgToJobLog("Error: Unable to create file containing src db data files info" + dataFile);
            	writeErrMsgToJobLog("\nError code is " + code);
            	writeDebugMsgToJobLog("\nGot result" + Arrays.toString(output));
                throw new ProcedureException("Unable to run script on remote machine. Output" + Arrays.toString(output));
            }
            writeDebugMsgToJobLog("\nGot result" + Arrays.toString(output));

            try {
				setVariableValue("DATA_FILE_LIST_LOCATION", dataFile);
			} catch (LockedVariableException e) {
				throw new ProcedureException("Unable to set data_file_list.txt location");
			}
            
        } catch (RemoteOperationException e) {
            logError(e.getMessage());
		} catch (CommException e) {
			logError(e.getMessage());
		}
        
    }
    /**
     * Asks the repository whether the destination home is a read-only Oracle home on the hosts. It
     * stores IS_DEST_ROOH as Y or N, and ORACLE_BASE_CONFIG as the home path itself unless the
     * read-only configuration supplies its own base.
     */
    private void checkIfDestIsRooh() throws ProcedureException {
        String destOracleHome = getVariableValueAsString("ORACLE_HOME");
        ROOHConfig destROOHConfig = null;
        String isRooh = "N";
        String oracleBaseConfig = destOracleHome;
        try {
            destROOHConfig = 
                    TargetUtils.getROOHConfigFromReposForOH(EMSecurityContext.getConnection(), destOracleHome,
                                                            hostList);
        } catch(Exception e) {
            logError("Error while checking if the destination Oracle Home provided"+
                    "is enabled with ROOH: "+e.getLocalizedMessage());
            throw new ProcedureException(e.getMessage());
        }
        if(destROOHConfig != null && destROOHConfig.isROOH()) {
            isRooh = "Y";
            oracleBaseConfig = destROOHConfig.getOracleBaseConfig();
        } 
        try {
            setVariableValue("IS_DEST_ROOH", isRooh);
            setVariableValue("ORACLE_BASE_CONFIG", oracleBaseConfig);
        } catch(LockedVariableException e) {
            logError("Unable to set IS_DEST_OH_ROOH and ORACLE_BASE_CONFIG"+
                    e.getLocalizedMessage());
            throw new ProcedureException(e.getMessage());            
        }
        writeDebugMsgToJobLog("\tIs destination ROOH :" + isRooh);
        writeDebugMsgToJobLog("\n\tOracle Base Config :" + oracleBaseConfig);
    }
    
    /**
     * For read-only homes on file-system storage, fails the step if any of these lies inside
     * ORACLE_HOME: the data file location, the OFA temp, redo and control locations when USE_OFA
     * is true, or the recovery location. ASM storage and ordinary homes skip every check.
     */
    protected void verifyFilesLocationInRooh() throws ProcedureException {
        writeDebugMsgToJobLog("\n\n*** Verifying files location in ROOH ***");
        String isRooh = getVariableValueAsString("IS_DEST_ROOH");
       
        if("Y".equals(isRooh)) {
            String storageType = null;
             storageType = getVariableValueAsString("DB_STORAGE_TYPE");
            if("FS".equals(storageType)) {
                String oracleHomeLoc = getVariableValueAsString("ORACLE_HOME");
                if(ConfigUtil.isFileInDir(oracleHomeLoc, 
                                          getVariableValueAsString("DATA_FILE_LOCATION"))) {
                    writeErrMsgToJobLog("\n\tThe path specified for datafiles location is inside a read-only Oracle home.");
                    logError("\nThe path specified for datafiles location is inside a read-only Oracle home.");
                }
                boolean isUseOFA = Boolean.valueOf(getVariableValueAsString("USE_OFA"));
                
                if(isUseOFA)
                {
                    if(ConfigUtil.isFileInDir(oracleHomeLoc, 
                                              getVariableValueAsString("OFA_TEMP_FILE_LOCATION"))) {
                        writeErrMsgToJobLog("\n\tThe path specified for tempfiles location is inside a read-only Oracle home.");                            
                        logError("\nThe path specified for tempfiles location is inside a read-only Oracle home.");
                    }
                    
                    if(ConfigUtil.isFileInDir(oracleHomeLoc, 
                                              getVariableValueAsString("OFA_REDO_LOG_LOCATION"))) {
                        writeErrMsgToJobLog("\n\tThe path specified for redo logs location is inside a read-only Oracle home.");                            
                        logError("\nThe path specified for redo logs location is inside a read-only Oracle home.");
                    }
                    
                    if(ConfigUtil.isFileInDir(oracleHomeLoc,
                                              getVariableValueAsString("OFA_CONTROL_FILE_LOCATION"))) { 
                        writeErrMsgToJobLog("\n\tThe path specified for control files location is inside a read-only Oracle home.");                            
                        logError("\nThe path specified for control files location is inside a read-only Oracle home.");
                    }
                }
                if(ConfigUtil.isFileInDir(oracleHomeLoc,
                                          getVariableValueAsString("RECOVERY_FILE_LOCATION"))) { 
                    writeErrMsgToJobLog("\n\tThe path specified for recovery area location is inside a read-only Oracle home.");                            
                    logError("\nThe path specified for recovery area location is inside a read-only Oracle home.");
                }
                
            }
        }
    }
}
