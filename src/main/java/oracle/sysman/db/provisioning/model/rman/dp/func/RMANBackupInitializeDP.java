package oracle.sysman.db.provisioning.model.rman.dp.func;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.beans.factory.DbProvisioningModelFactory;
import oracle.sysman.db.provisioning.model.beans.rman.BackupPieceDetailBean;
import oracle.sysman.db.provisioning.model.dp.func.common.ProfileBuilderAbstractComputeStep;
import oracle.sysman.db.provisioning.model.rman.statemodel.RMANBackupContentStateModel;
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
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.hamanager.HAUtil;

public class RMANBackupInitializeDP extends ProfileBuilderAbstractComputeStep {

	private String dbName; // Name of the database target
	private String dbSID;
	// ORALCE_HOME of the database
	private String dbOracleHome;
	private String backupType;
	private String noOfChannles;
	private String retainUntil;
	private String encryptionType;
	private String compressionType;
	private String rmanBackupLocation;
	private String backupTag;
	private String controlFileTag;
	private String backupFileFormat;
	private String controlFileNmae;

	private Set<String> backupTypeSet = new HashSet<String>();
	private Set<String> compressionTypeSet = new HashSet<String>();
	private Set<String> encryptionTypeSet = new HashSet<String>();

	private String workDir;
	private String refHost;

	private TargetInstance m_targetInstance = null;
	private boolean m_windows = false;
	private String m_pathSep = null;

	private boolean useExistingBackup = false;
	private boolean isRAC = false;

	private RMANBackupContentStateModel stateModel = null;

	@Override
	public Object execute() throws ProcedureException {

		writeDebugMsgToJobLog("\n=============================Start of DbProvisioningRMANBackupInitializeDP=============\n");

		// Must run first, because isDbTargetAvailable decides between the targetless checks and
		// the full target-based flow.
		setDbNotAvailableFlag();

		if (!this.isDbTargetAvailable()) {
			// Database target is not available on EM. So get all data from user
			// provided inputs.
			parseAndValidateTargetlessProfileVars();
		} else {

			backupTypeSet.add("ONLINE");
			backupTypeSet.add("OFFLINE");

			compressionTypeSet.add("HIGH");
			compressionTypeSet.add("MEDIUM");
			compressionTypeSet.add("LOW");

			encryptionTypeSet.add("ON");
			encryptionTypeSet.add("OFF");

			String useExistingBackup = getVariableValueAsString("USE_EXISTING_BACKUP");
			if ("YES".equals(useExistingBackup)) {
				this.useExistingBackup = true;
			}

			String dbType = getVariableValueAsString("DB_TARGET_TYPE");
			// Only "rac_database" marks the database as RAC. Any other or missing type is treated
			// as single instance. isRAC also decides, in deriveTargetData, which target's
			// properties are read.
			if (!DbProvCommonUtil.isNullOrEmpty(dbType) && "rac_database".equals(dbType)) {
				writeDebugMsgToJobLog("\nDatabase Target type is RAC..setting into DP var");
				try {
					setVariableValue("DATABASE_TYPE", "dbTypeRAC");
					isRAC = true;
				} catch (LockedVariableException e) {
					logError(e.getMessage());
				}
			} else {
				writeDebugMsgToJobLog("\nDatabase Target not specified/known..setting SI into DP var");
				try {
					setVariableValue("DATABASE_TYPE", "dbTypeSI");
					isRAC = false;
				} catch (LockedVariableException e) {
					logError(e.getMessage());
				}
			}

			String dbTargetName = getVariableValueAsString("DB_TARGET_NAME");
			String targetType = getVariableValueAsString("DB_TARGET_TYPE");
			String dbCredName = getVariableValueAsString("DATABASE_CREDENTIAL");
			String refNodeSelected = getVariableValueAsString("REF_NODE_SELECTED");
			
			try {
				// If building the state model fails, logError throws, so the later steps never see
				// a null stateModel.
				stateModel = new RMANBackupContentStateModel(dbTargetName, targetType,
						refNodeSelected, RMANModelUtil.getCredentialReference(dbCredName,
								dbTargetName, targetType, "DBCredsSYSDBA"));
				
			} catch (EMCredentialException e) {
				logError(e.getMessage());
			} catch (SQLException e) {
				logError(e.getMessage());
			}

			// The order of these calls matters. deriveTargetData sets m_targetInstance,
			// ORACLE_DB_SID and ORACLE_HOME, and setWindowsFlag reads that instance.
			// createWorkDirectory needs m_pathSep, and validateDPVars reads the SID, the home and
			// the work directory. createRMANBackupDir needs the validated location, and
			// createRefHost needs refHost and workDir.
			deriveTargetData();

			setWindowsFlag();

			createWorkDirectory();

			validateDPVars();

			createRMANBackupDir();

			createRefHost(refHost);

			setInitFileName();
		}
		writeDebugMsgToJobLog("\n==============================End of DbProvisioningRMANBackupInitializeDP================\n");
		return null;
	}

	private void setDbNotAvailableFlag() throws ProcedureException {
		String dbTargetNotAvailable = getVariableValueAsString("DB_TARGET_AVAILABLE");

		writeDebugMsgToJobLog("================================================================\n");

		// An empty or missing value ends the step through logError. Any value other than "false",
		// in any letter case, counts as available.
		if (dbTargetNotAvailable == null || dbTargetNotAvailable.isEmpty()) {
			logError("Unsupported values of DB_TARGET_AVAILABLE.\n"
					+ "The Value of DB_TARGET_AVAILABLE has to be either TRUE or FALSE");
		}
		if (Boolean.FALSE.toString().equalsIgnoreCase(dbTargetNotAvailable)) {
			this.setDbTargetAvailable(false);
			writeDebugMsgToJobLog("\t\tDatabase target not available\n");
		} else {

			this.setDbTargetAvailable(true);
			writeDebugMsgToJobLog("\t\tDatabase target is available\n");

		}

		writeDebugMsgToJobLog("================================================================\n");

	}

	private void parseAndValidateTargetlessProfileVars() throws ProcedureException {

		writeDebugMsgToJobLog("================================================================\n");

		// Database SID
		String sid = getVariableValueAsString("ORACLE_DB_SID");
		writeDebugMsgToJobLog("\t\tDatabase SID:" + sid + "\n");
		if (sid == null || sid.isEmpty()) {
			logError("Database SID Required");
		}

		// Name of the database.
		String dbName = getVariableValueAsString("DATABASE_NAME");
		writeDebugMsgToJobLog("\t\tDatabase Name:" + dbName + "\n");
		if (dbName == null || dbName.isEmpty()) {
			logError("Database Name Required");
		}

		// Oracle version of the database
		String dbVersion = getVariableValueAsString("DATABASE_VERSION");
		writeDebugMsgToJobLog("\t\tDatabase Version:" + dbVersion + "\n");
		if (dbVersion == null || dbVersion.isEmpty()) {
			logError("Database Version Required");
		}

		// The location where the backup files will be created
		String backupLocation = getVariableValueAsString("RMAN_BACKUP_LOCATION");
		writeDebugMsgToJobLog("\t\tDatabase backup location:" + backupLocation + "\n");
		if (backupLocation == null || backupLocation.isEmpty()) {
			logError("Database Backup location Required");
		}

		// The name of control file backup file
		String controlFileName = getVariableValueAsString("CONTROL_FILE_NAME");
		writeDebugMsgToJobLog("\t\tDatabase control file backup name:" + controlFileName + "\n");
		if (controlFileName == null || controlFileName.isEmpty()) {
			logError("Database control file backup name Required");
		}

		// The name of init(pfile) backup file
		String initFileName = getVariableValueAsString("INIT_FILE_NAME");
		writeDebugMsgToJobLog("\t\tDatabase pfile name:" + initFileName + "\n");
		if (initFileName == null || initFileName.isEmpty()) {
			logError("Pfile backup file Name Required");
		} else {
			// The pfile backup name must begin with "init", for example "initORCL.ora".
			if (!initFileName.startsWith("init")) {
				writeErrMsgToJobLog("\t\tPfile backup name must start with init. e.g. init<SID>.ora");
				logError("Pfile backup name must start with init. e.g. init<SID>.ora");
			}
		}

		// The name of userlist backup file - "dbusers.lst"
		String userListName = getVariableValueAsString("USERLIST_FILE_NAME");
		writeDebugMsgToJobLog("\t\tDatabase user list backup file name:" + userListName + "\n");
		if (userListName == null || userListName.isEmpty()) {
			logError("User list backup file Name Required");
		} else {
			// The user list file name must be exactly "dbusers.lst", with case compared.
			if (!userListName.equals("dbusers.lst")) {
				writeErrMsgToJobLog("\t\tUser list backup file name needs to be :" + "dbusers.lst");
				logError("User list backup file name needs to be :" + "dbusers.lst");

			}
		}
	}

	/**
	 * 
	 * Validates the DP variables.
	 * 
	 * @throws ProcedureException
	 */
	private void validateDPVars() throws ProcedureException {
		writeDebugMsgToJobLog("\n===================== validateDPVars Start =================");

		writeDebugMsgToJobLog("\nValidating DB Name");
		dbName = getVariableValueAsString("DB_TARGET_NAME");
		if (DbProvCommonUtil.isNullOrEmpty(dbName)) {
			throw new ProcedureException("Database name can be null or empty");
		}
		writeDebugMsgToJobLog("\nDB name validated");

		writeDebugMsgToJobLog("\nValidating DB SID");
		dbSID = getVariableValueAsString("ORACLE_DB_SID");
		if (DbProvCommonUtil.isNullOrEmpty(dbSID)) {
			throw new ProcedureException("Database SID can be null or empty");
		}
		writeDebugMsgToJobLog("\nDB SID validated");

		writeDebugMsgToJobLog("\nValidating DB Oracle Home");
		dbOracleHome = getVariableValueAsString("ORACLE_HOME");
		if (DbProvCommonUtil.isNullOrEmpty(dbOracleHome)) {
			throw new ProcedureException("Database oracle home can be null or empty");
		}
		writeDebugMsgToJobLog("\nDatabase oracle home validated");

		fetchInitFileTypeFromSrcDb();

		if (useExistingBackup) {
			validateDpVarsForExisingBackup();
		} else {
			validateDpVarsForNewBackup();
		}
		writeDebugMsgToJobLog("\n===================== validateDPVars end =================");
	}

	private void validateDpVarsForExisingBackup() throws ProcedureException {

		writeDebugMsgToJobLog("\n===================== validateDpVarsForExisingBackup Start =================");

		// Validate Backup Tag
		writeDebugMsgToJobLog("\nValidating Backup tag");
		backupTag = getVariableValueAsString("BACKUP_FILE_TAG");

		if (DbProvCommonUtil.isNullOrEmpty(backupTag)) {
			throw new ProcedureException("\nBackup tag for existing backup can not be null of empty");
		}

		writeDebugMsgToJobLog("\nBackup Location validated");

		// Validate Control file backup for the selected tag
		controlFileTag = getVariableValueAsString("CONTROL_FILE_TAG");
		writeDebugMsgToJobLog("\nValidating Control file backup in tag : " + controlFileTag);

		// The control file piece is looked up by CONTROL_FILE_TAG, which can differ from the data
		// file tag. If no usable piece is found, the CONTROL_FILE_HANDLE variable is used as a
		// fallback. When both are missing, the step fails.
		BackupPieceDetailBean controlBackup = stateModel.getControlFileForTag(controlFileTag);

		if (controlBackup != null && !DbProvCommonUtil.isNullOrEmpty(controlBackup.getFileNmae())) {
			writeDebugMsgToJobLog("\nControlfile backup :" + controlBackup.getFileNmae() + " Found in tag :"
					+ controlFileTag);

			// The full piece name is split into a directory and a file name and stored as two
			// variables.
			String controlFileBackupName = RMANModelUtil.getFileNameFromPath(controlBackup.getFileNmae());
			String controlFileBackupPath = RMANModelUtil.getFilePath(controlBackup.getFileNmae());
			try {
				setVariableValue("CONTROL_FILE_LOCATION", controlFileBackupPath);
				setVariableValue("CONTROL_FILE_NAME", controlFileBackupName);
			} catch (LockedVariableException e) {
				logError(e.getMessage());
			}

			writeDebugMsgToJobLog("\nControl file name set in DP:" + getVariableValueAsString("CONTROL_FILE_NAME"));

			writeDebugMsgToJobLog("\nControl file location set in DP:"
					+ getVariableValueAsString("CONTROL_FILE_LOCATION"));
		} else {
			String controlFileHandle = getVariableValueAsString("CONTROL_FILE_HANDLE");
			if (DbProvCommonUtil.isNullOrEmpty(controlFileHandle)) {
				logError("Unable to find control file backup in the selected tag:" + controlFileTag);
			} else {
				try {

					setVariableValue("CONTROL_FILE_LOCATION", RMANModelUtil.getFilePath(controlFileHandle));
					setVariableValue("CONTROL_FILE_NAME",
							RMANModelUtil.getFileNameFromPath(controlFileHandle));
				} catch (LockedVariableException e) {
					logError(e.getMessage());
				}

				writeDebugMsgToJobLog("\nControl file name set in DP:" + getVariableValueAsString("CONTROL_FILE_NAME"));

				writeDebugMsgToJobLog("\nControl file location set in DP:"
						+ getVariableValueAsString("CONTROL_FILE_LOCATION"));
			}
		}

		String ossBackup = getVariableValueAsString("OSS_BACKUP");
		boolean OSS_BACKUP = false;
		// OSS_BACKUP is true for "YES" in any letter case, but only for "true" in lower case.
		if ("YES".equalsIgnoreCase(ossBackup) || "true".equals(ossBackup)) {
			OSS_BACKUP = true;
		}

		// At this point we have control file backup location .
		// Get the backup loaction from data files using backup tag.
		writeDebugMsgToJobLog("\nValidated Control file backup in tag : " + controlFileTag);
		writeDebugMsgToJobLog("\nValidating Data files backup in tag : " + backupTag);
		List<BackupPieceDetailBean> dataBackupList = stateModel.getBackupFilesforTag(backupTag);
		if (dataBackupList != null && dataBackupList.size() > 0) {

			// A set keeps each directory once even when many pieces share it. The joined result is
			// comma separated, for example "/b1,/b2", and its order follows the HashSet, not the
			// order of the pieces.
			Set<String> backupLocationSet = new HashSet<String>();

			for (BackupPieceDetailBean bean : dataBackupList) {
				// Get the distinct backup location.
				writeDebugMsgToJobLog("\nBackup Piece:" + bean.getFileNmae());
				backupLocationSet.add(RMANModelUtil.getFilePath(bean.getFileNmae()));
			}
			String backupLoaction = DbProvCommonUtil.implodeList(new ArrayList<String>(backupLocationSet), ",");
			// For an OSS backup, the piece directories are replaced by the work directory.
			if (OSS_BACKUP) {
				backupLoaction = workDir;
			}
			writeDebugMsgToJobLog("\nFecthed Backup Location(s):" + backupLoaction);
			if (DbProvCommonUtil.isNullOrEmpty(backupLoaction) && !OSS_BACKUP) {
				logError("\nBackup Location can not be null of empty");
			} else {

				try {
					setVariableValue("RMAN_BACKUP_LOCATION", backupLoaction);
				} catch (LockedVariableException e) {
					logError(e.getMessage());
				}
			}
		} else {
			logError("Unable to find data files backup in tag:" + backupTag);
		}

		writeDebugMsgToJobLog("\nValidated Data files backup in tag : " + backupTag);
		writeDebugMsgToJobLog("\nValidating Backup Location");
		rmanBackupLocation = getVariableValueAsString("RMAN_BACKUP_LOCATION");
		if (DbProvCommonUtil.isNullOrEmpty(rmanBackupLocation) && !OSS_BACKUP) {
			throw new ProcedureException("\nBackup Location can not be null of empty");
		}

		// On Unix the location must be absolute, that is, start with "/".
		if (!rmanBackupLocation.matches("^/.*$") && !m_windows) {
			throw new ProcedureException("\nBackup Location :" + rmanBackupLocation + " is invalid");
		}

		// On Windows the location must start with a drive letter and a backslash, for example
		// "C:\backup".
		if (!rmanBackupLocation.matches("^[a-zA-Z]:\\\\.*$") && m_windows) {
			throw new ProcedureException("\nBackup Location :" + rmanBackupLocation
					+ " is invalid for windows environment");
		}
		writeDebugMsgToJobLog("\nBackup Location validated");

		writeDebugMsgToJobLog("\n===================== validateDpVarsForExisingBackup End =================");
	}

	private void validateDpVarsForNewBackup() throws ProcedureException {
		writeDebugMsgToJobLog("\n===================== validateDpVarsForNewBackup Start =================");

		// Validate the backup tag
		writeDebugMsgToJobLog("\nValidating Backup tag");
		backupTag = getVariableValueAsString("BACKUP_FILE_TAG");

		if (DbProvCommonUtil.isNullOrEmpty(backupTag)) {
			throw new ProcedureException("\nBackup tag for new backup can not be null of empty");
		}
		// A tag of up to 31 characters is accepted. A tag of 32 or more characters is rejected.
		if (backupTag.length() > 31)
			throw new ProcedureException("\nBackup file tag value exceeds maximum length of 31 characters. "
					+ "Provide a valid backup file tag of less than 31 characters");

		// Validate the backup type . It should be either Online or offline
		writeDebugMsgToJobLog("\nValidating Backup Type");
		backupType = getVariableValueAsString("BACKUP_TYPE");
		if (DbProvCommonUtil.isNullOrEmpty(backupType)) {
			throw new ProcedureException("Backup Type can be null or empty..it should be either ONLINE/OFFLINE ");
		}
		// The comparison is case sensitive, so only "ONLINE" and "OFFLINE" in upper case pass.
		if (!backupTypeSet.contains(backupType)) {
			throw new ProcedureException("Backup type " + backupType + " not supported");
		}

		// An ONLINE backup requires the database to be in archive log mode, as reported by the
		// state model.
		if ("ONLINE".equals(backupType) && !stateModel.isArchiveEnabled()) {
			logError("Backup type is selected as ONLINE but the database is not in archive log mode");
		}
		writeDebugMsgToJobLog("\nBackup Type validated");

		// Validate no of channels for backup
		writeDebugMsgToJobLog("\nValidating no of channels");
		noOfChannles = getVariableValueAsString("RMAN_CHANNELS");
		// An empty channel count is defaulted to 2. A value that is given is kept as it is,
		// without a numeric check.
		if (DbProvCommonUtil.isNullOrEmpty(noOfChannles)) {
			writeDebugMsgToJobLog("\n No of channels is null or empty....setting to default value 2");
			try {
				setVariableValue("RMAN_CHANNELS", "2"); // Use 2 channels as
														// default.
			} catch (LockedVariableException e) {
				writeErrMsgToJobLog("Unable to set no of channels since it is locked");
				throw new ProcedureException(e.getMessage());
			}
		}

		writeDebugMsgToJobLog("\nNo of channels validated");

		// Validate the retention poilicy . (how many days rman will keep the
		// backup )

		writeDebugMsgToJobLog("\nValidating Retain Until");
		retainUntil = getVariableValueAsString("RETAIN_UNTIL");
		if (!DbProvCommonUtil.isNullOrEmpty(retainUntil)) {
			// "NONE" clears RETAIN_UNTIL to an empty string, while "FOREVER" fails the step. Any
			// other value passes through unchanged.
			if ("NONE".equals(retainUntil)) {
				try {
					setVariableValue("RETAIN_UNTIL", "");
				} catch (LockedVariableException e) {
					writeErrMsgToJobLog("Ubale to set Retain untill as it is locked");
				}
			} else if ("FOREVER".equals(retainUntil)) {
				logError("Keep until option FOREVER is not supported");
			}
		}
		writeDebugMsgToJobLog("\nRetain Until validated");

		// Validate the encryption type.
		String ossBackup = getVariableValueAsString("OSS_BACKUP");
		boolean OSS_BACKUP = false;
		if ("YES".equalsIgnoreCase(ossBackup) || "true".equals(ossBackup)) {
			OSS_BACKUP = true;
		}

		writeDebugMsgToJobLog("\nValidating Encryption Type");
		encryptionType = getVariableValueAsString("ENCRYPTION_TYPE");
		if (!DbProvCommonUtil.isNullOrEmpty(encryptionType)) {
			if (!encryptionTypeSet.contains(encryptionType)) {
				throw new ProcedureException("Unknown Encryption Option, Valid values are ON/OFF");
			}
			if (encryptionType.equals("ON")) {

				// Encryption password is required
				String encryptionPassword = null;
				encryptionPassword = getVariableValueAsString("ENCRYPTION_PASSWORD");
				String encryptionGuid = null;
				// When no password is given but a GUID is, the password is fetched through HAUtil
				// and written back into the variable. A credential failure leaves the password
				// null, so the check below fails the step. A locked variable is ignored, and the
				// fetched password is still used for the check.
				if (DbProvCommonUtil.isNullOrEmpty(encryptionPassword)) {
					encryptionGuid = getVariableValueAsString("ENCRYPTION_GUID");
					if (!DbProvCommonUtil.isNullOrEmpty(encryptionGuid)) {
						try {
							encryptionPassword = HAUtil.fetchPasswdFromGuid(encryptionGuid);
							setVariableValue("ENCRYPTION_PASSWORD", encryptionPassword);
						} catch (EMCredentialException e) {
							encryptionPassword = null;
						} catch (LockedVariableException e) {

						}
					}
				}
				if (DbProvCommonUtil.isNullOrEmpty(encryptionPassword)) {
					throw new ProcedureException(
							"Use encryption is set to YES, but encryption password is null or empty."
									+ "Specify a valid password.");
				}

			}

		} else {
			// When ENCRYPTION_TYPE is empty and the backup is an OSS backup, the step fails. A
			// value of "OFF" passes through the branch above for OSS backups as well.
			if (OSS_BACKUP) {
				throw new ProcedureException("Encryption password is mandatory for taking backup on oracle cloud");
			}
		}
		writeDebugMsgToJobLog("\nEncryption Type validated");
		// Compression type option
		// Valid values are High, Medium and Low
		writeDebugMsgToJobLog("\nValidating Compresion Type");
		compressionType = getVariableValueAsString("COMPRESSION_TYPE");

		// An empty value or "NONE" means no compression and skips both the version check and the
		// set check.
		if (!DbProvCommonUtil.isNullOrEmpty(compressionType) && !"NONE".equals(compressionType)) {
			if (!compressionTypeSet.contains(compressionType)) {
				throw new ProcedureException("Cmpression Tye " + compressionType + " not supported");
			}
			if (stateModel.isCompressionDisabled()) {
				logError("Compression is not supported in DB Version " + stateModel.getDbVersion());
			}
		}
		writeDebugMsgToJobLog("\nCompresion Type validated");

		// Check rman backup location
		writeDebugMsgToJobLog("\nValidating Backup Location");
		rmanBackupLocation = getVariableValueAsString("RMAN_BACKUP_LOCATION");

		// For an OSS backup with no location given, the work directory is used. This is why
		// createWorkDirectory must run before validation.
		if (OSS_BACKUP && DbProvCommonUtil.isNullOrEmpty(rmanBackupLocation)) {
			// Set rman backup location to workdir.
			rmanBackupLocation = workDir;
			try {
				setVariableValue("RMAN_BACKUP_LOCATION", rmanBackupLocation);
			} catch (LockedVariableException e) {
				writeErrMsgToJobLog("\nUnable to set rman backup location in case of oss backups since it is locked");
				throw new ProcedureException(e.getMessage());
			}
		}
		if (DbProvCommonUtil.isNullOrEmpty(rmanBackupLocation)) {
			throw new ProcedureException("\nBackup Location can not be null of empty");
		}

		if (!rmanBackupLocation.matches("^/.*$") && !m_windows) {
			throw new ProcedureException("\nBackup Location :" + rmanBackupLocation + " is invalid");
		}

		if (!rmanBackupLocation.matches("^[a-zA-Z]:\\\\.*$") && m_windows) {
			throw new ProcedureException("\nBackup Location :" + rmanBackupLocation
					+ " is invalid for windows environment");
		}
		writeDebugMsgToJobLog("\nBackup Location validated");

		// Check for backup file format.
		writeDebugMsgToJobLog("\nValidating Backup File Format");
		backupFileFormat = getVariableValueAsString("BACKUP_FILE_FORMAT");
		if (DbProvCommonUtil.isNullOrEmpty(backupFileFormat)) {
			writeDebugMsgToJobLog("\nBackup File Format is null or empty...resetting to %U");
			backupFileFormat = "%%U";
		} else {
			writeDebugMsgToJobLog("\nBackup File Format provided appending %");
			// Each percent sign in the user's format is doubled, so "db_%U" is stored as "db_%%U".
			// The default below, "%%U", follows the same doubled form, so later readers of
			// BACKUP_FILE_FORMAT always get the escaped version.
			backupFileFormat = backupFileFormat.replace("%", "%%");
		}
		try {
			setVariableValue("BACKUP_FILE_FORMAT", backupFileFormat);
			writeDebugMsgToJobLog("\nBackup File Format==" + getVariableValueAsString("BACKUP_FILE_FORMAT"));
		} catch (LockedVariableException e) {
			writeErrMsgToJobLog("\nUnable to set  default backup file formate since it is locked");
			throw new ProcedureException(e.getMessage());
		}
		writeDebugMsgToJobLog("\nBackup File Format validated="
				+ getVariableValueAsString("BACKUP_FILE_FORMAT"));

		// Check for control file name
		writeDebugMsgToJobLog("\nValidating Control File Nmae");
		controlFileNmae = getVariableValueAsString("CONTROL_FILE_NAME");

		// An empty control file name defaults to "control01.ctl".
		if (DbProvCommonUtil.isNullOrEmpty(controlFileNmae)) {
			try {
				setVariableValue("CONTROL_FILE_NAME", "control01.ctl");
			} catch (LockedVariableException e) {
				writeErrMsgToJobLog("Unable to set  default control file name since it is locked");
				throw new ProcedureException(e.getMessage());
			}
		}
		writeDebugMsgToJobLog("\nControl File Nmae validated");

		writeDebugMsgToJobLog("\n===================== validateDpVarsForNewBackup End =================");
	}

	private void createWorkDirectory() throws ProcedureException {

		writeDebugMsgToJobLog("\n=============Creating Working Directory======== ===");
		// Get user provided working directory
		workDir = getVariableValueAsString("WORK_DIR_LOC");
		if (DbProvCommonUtil.isNullOrEmpty(workDir)) {
			writeDebugMsgToJobLog("\nWork Dir is null or empty...setting to \tmp ");
			// With no WORK_DIR_LOC, the work directory is built from a fixed Unix path plus the
			// current time in milliseconds, for example "/tmp/rmanwork1700000000000". The
			// timestamp gives each run its own directory name.
			workDir = "/tmp/rmanwork" + System.currentTimeMillis();
		} else {
			// This uses m_pathSep, so setWindowsFlag must run before this method. Otherwise the
			// separator is still null and the path would contain the text "null". With "/u01/work"
			// on Unix the result is "/u01/work/rmanwork<millis>".
			workDir = workDir + m_pathSep + "rmanwork" + System.currentTimeMillis();
		}
		try {
			writeDebugMsgToJobLog("\nworking dir is =" + workDir);
			setVariableValue("WORK_DIR_LOC", workDir);
		} catch (LockedVariableException e) {
			writeErrMsgToJobLog("Unable to set work dir value in DP");
			throw new ProcedureException(e.getMessage());
		}

	}

	private void createRMANBackupDir() throws ProcedureException {
		// The value returned here is not used. The decision comes from the useExistingBackup field
		// set in execute.
		getVariableValueAsString("USE_EXISTING_BACKUP");

		if (!this.useExistingBackup) {
			String backupLocation = getVariableValueAsString("RMAN_BACKUP_LOCATION");
			writeDebugMsgToJobLog("Backup Location provided was " + backupLocation);

			// Only a new backup gets a fresh subdirectory, for example "/backup" becomes
			// "/backup/backup<millis>". An existing backup keeps the location derived from its
			// backup pieces. This must run after validateDPVars, which either sets
			// RMAN_BACKUP_LOCATION or fails.
			backupLocation = backupLocation + m_pathSep + "backup" + System.currentTimeMillis();

			try {
				writeDebugMsgToJobLog("Setting backup location to Location to " + backupLocation);
				setVariableValue("RMAN_BACKUP_LOCATION", backupLocation);
			} catch (LockedVariableException e) {
				writeErrMsgToJobLog("Unable to set backuplocation dir value in DP");
				throw new ProcedureException(e.getMessage());

			}
		}
	}

	private void setInitFileName() throws ProcedureException {
		String dbSID = getVariableValueAsString("ORACLE_DB_SID");
		writeDebugMsgToJobLog("\nDatabase base sid=" + dbSID);
		// The pfile name is built from the SID, so SID "ORCL" gives "initORCL.ora". The SID is
		// read from the variable that deriveTargetData set.
		String initFile = "init" + dbSID + ".ora";
		writeDebugMsgToJobLog("\nSetting init file name to " + initFile);

		try {
			setVariableValue("INIT_FILE_NAME", initFile);
		} catch (LockedVariableException e) {
			writeErrMsgToJobLog("Unable to set init file name value in DP");
			throw new ProcedureException(e.getMessage());
		}
	}

	/**
	 * 
	 * Creates the reference host target list and attaches the host credential
	 * reference to the reference host.
	 * 
	 * @throws ProcedureException
	 */
	@SuppressWarnings("unchecked")
	private void createRefHost(String hostName) throws ProcedureException {

		writeDebugMsgToJobLog("\n\n****  Create reference host target list **** ");
		String targetListName = "host_target_list";
		TargetList tgtList = getTargetList(targetListName);
		// A reference host is added only when the target list exists, is still empty and a host
		// name is given. Otherwise nothing is added and the standby preparation is skipped.
		if (null != tgtList && tgtList.getValues().size() == 0 && null != hostName) {
			Target tgt = tgtList.createTarget();
			tgt.setName(hostName);
			writeDebugMsgToJobLog("\n\t* Target Name: " + hostName);
			tgt.setType("host");
			writeDebugMsgToJobLog("\n\t* Target Type: host");
			tgtList.add(tgt);

			// Attach the named host credential to the reference host
			try {
				String hostcredName = getVariableValueAsString("REF_HOST_NORMAL_CREDS");

				String credSetName = "HostCredsNormal";

				EMCredentialReference credRef = RMANModelUtil.getCredentialReference(hostcredName, hostName, "host",
						credSetName);

				// The credential is attached under "host_creds". prepareStandyDatabaseForBackup
				// later reads that same key, so the two names must stay in step.
				addEMCredRefToTarget(tgt, "host_creds", credRef);
				writeDebugMsgToJobLog("\n\t* Host Named Credential : " + hostcredName);
			} catch (CredentialException e) {
				writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			} catch (EMCredentialException e) {
				writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			} catch (Exception e) {
				writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}
			
			// For a standby database, the variable values are saved to the reference host after
			// the credential is attached.
			String isStandbyDatabase = getVariableValueAsString("IS_STANDBY");
			if("true".equals(isStandbyDatabase)) {
				prepareStandyDatabaseForBackup(tgt);
			}
		}
			writeDebugMsgToJobLog("\n\n****  Create reference host target list - Complete ****\n");
		}
	
	private void prepareStandyDatabaseForBackup(Target tgt) throws ProcedureException
	{
		try {
			String hostcredName = getVariableValueAsString("REF_HOST_NORMAL_CREDS");

			String credSetName = "HostCredsNormal";

			RMANModelUtil.getCredentialReference(hostcredName, refHost, "host",
					credSetName);
			
			String varValues = getVariableValuesAsStringProperties(getCurrentProcedure(), getExecData());
			StringBuffer varValuesBfr = new StringBuffer(varValues);
			// DB_ARCHIVE_LOG is added to the saved properties text as one "key=value" line. It is
			// true only for an ONLINE backup type.
			if ("ONLINE".equals(backupType)) {
				varValuesBfr.append("DB_ARCHIVE_LOG=true\n");
			} else {
				varValuesBfr.append("DB_ARCHIVE_LOG=false\n");
			}
			
			// The file "varvalues.properties" is written into workDir on the host target, using
			// that target's "host_creds" credential. Any failure to save ends the step through
			// logError.
			saveVariableValues(workDir, "varvalues.properties", 
					tgt, varValuesBfr.toString(),
					(EMCredentialReference) tgt.getCredentials().get("host_creds"));
		} catch (IOException e) {
			logError("\nError while saving the variable values for the standby database: "
					+ e.getLocalizedMessage());
		} catch (CommException e) {
			logError("\nError while saving the variable values for the standby database: "
					+ e.getLocalizedMessage());
		} catch (RemoteOperationException e) {
			logError("\nError while saving the variable values for the standby database: "
					+ e.getLocalizedMessage());
		} catch (SQLException e) {
			logError("\nError while saving the variable values for the standby database: "
					+ e.getLocalizedMessage());
		} catch (EMCredentialException e) {
			logError("\nError while saving the variable values for the standby database: "
					+ e.getLocalizedMessage());
		}
	}

	private void setWindowsFlag() throws ProcedureException {

		// Determine whether the database host runs Windows

		List<String> host = new ArrayList<String>();

		host.add(m_targetInstance.getHost());
		List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);

		if (platform == null || platform.isEmpty()) {
			logError("Unable to find the platform details for the given database target :"
					+ m_targetInstance.getName());
		}

		writeDebugMsgToJobLog("\nPlatform details of the database\n");
		writeDebugMsgToJobLog("\t\t Platform name : " + platform.get(0).getName() + "\n");
		writeDebugMsgToJobLog("\t\t ARU ID : " + platform.get(0).getAruId() + "\n");

		// Only the first platform entry for the host is used. It decides both m_windows and the
		// path separator used by later path building.
		m_windows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
		m_pathSep = m_windows ? "\\" : "/";
	}
	
	private void deriveTargetData() throws ProcedureException {

		try {
			boolean isStandby = false;
			writeDebugMsgToJobLog("\n\nDeriving target based data\n");

			String dbTargetName = getVariableValueAsString("DB_TARGET_NAME");
			String dbTargetType = getVariableValueAsString("DB_TARGET_TYPE");

			TargetManager tgtMgr = TargetManager.getInstance();

			m_targetInstance = tgtMgr.getTargetInstance(dbTargetName, dbTargetType);

			// Get ref host details
			refHost = getVariableValueAsString("REF_NODE_SELECTED");
			writeDebugMsgToJobLog("\nReference Node selected is :" + refHost);

			// When no reference node is chosen, the database target's own host is used.
			if (DbProvCommonUtil.isNullOrEmpty(refHost)) {
				writeDebugMsgToJobLog("\nReference Node selected is not specified..selecting from db target");
				refHost = m_targetInstance.getHost();
				writeDebugMsgToJobLog("\nReference host is :" + refHost);
			}

			String guid = null;
			try {
				guid = EntityManager.instance().getEntityGuid(getConn(),
						new ManageableEntity(dbTargetType, dbTargetName));
				writeDebugMsgToJobLog("\n\t The entity guid is " + guid);
			} catch (InvalidEntityException e) {
				throw new ProcedureException(e.getMessage());
			} catch (SQLException e) {
				throw new ProcedureException(e.getMessage());
			}

			TargetProperties props = null;
			TargetInstance tgtInstanceOnHost = null;

			// For RAC, properties are read from the oracle_database instance that runs on the
			// reference host, not from the cluster target.
			if (isRAC) {
				writeDebugMsgToJobLog("\n\tHost Name is :" + refHost);
				String tgtNameOnHost = RMANModelUtil
						.getTargetNameForHostInRAC(refHost, dbTargetName);

				writeDebugMsgToJobLog("\n\tTarget Name on this host is :" + tgtNameOnHost);

				tgtInstanceOnHost = tgtMgr.getTargetInstance(tgtNameOnHost,
						"oracle_database");

				props = tgtInstanceOnHost.getProperties();
			} else {
				props = m_targetInstance.getProperties();
			}

			boolean archiveLogMode = false;

			String propVal = props
					.getValue("log_archive_mode");
			// A missing log_archive_mode property leaves archiveLogMode false. Any value other
			// than "NOARCHIVELOG" counts as archive log mode. This value is only logged here.
			if (propVal != null) {
				archiveLogMode = !propVal.equalsIgnoreCase("NOARCHIVELOG");
			}

			String sid = props.getValue("SID");

			writeDebugMsgToJobLog("\n\tThe oracle sid is " + sid);
			setVariableValue("ORACLE_DB_SID", sid);

			writeDebugMsgToJobLog("\n\tThe archive log mode of the database target : " + dbTargetName
					+ " is " + archiveLogMode);

			setVariableValue("TARGET_GUID", guid);
			
			String oracleHome = props.getValue("OracleHome");
			writeDebugMsgToJobLog("Oracle Home : " + oracleHome);
			setVariableValue("ORACLE_HOME", oracleHome);
			
			// retainFlag is true only for a value other than NONE or FOREVER. It is computed here
			// but not read later in this method.
			String retainUntilLocal = getVariableValueAsString("RETAIN_UNTIL");
			boolean retainFlag = false;
			if (!DbProvCommonUtil.isNullOrEmpty(retainUntilLocal)) {
				retainFlag = true;
				if ("NONE".equals(retainUntilLocal)
						|| "FOREVER".equals(retainUntilLocal)) {
					retainFlag = false;
				}
			}
			
			//Get Database details from remote database
			String dbCredName = getVariableValueAsString("DATABASE_CREDENTIAL"); 
			EMCredentialReference dbCredRef = RMANModelUtil.getCredentialReference(dbCredName, dbTargetName, dbTargetType,
					"DBCredsSYSDBA");
			
			Map<String, String> dbDetails =RMANModelUtil.getOpenModeFromRemote(dbTargetName,dbTargetType,dbCredRef);
			writeDebugMsgToJobLog("\n\tDB Open Mode: "+dbDetails.get("open_mode"));
			setVariableValue("OPEN_MODE", dbDetails.get("open_mode"));
			
			
			//Checking whether the database is standby or not ?
			String dataGuardStatus = dbDetails.get("database_role");
			writeDebugMsgToJobLog("\n\tDataGuard Status: "+dataGuardStatus);
			// Any database_role that contains "standby", compared after lower-casing with
			// Locale.US, marks the database as standby. Using a fixed locale keeps the comparison
			// independent of the JVM's default locale.
			if(!DbProvCommonUtil.isNullOrEmpty(dataGuardStatus) && dataGuardStatus.toLowerCase(Locale.US).contains("standby"))
			{
				setVariableValue("IS_STANDBY", "true");
				isStandby = true;
			}
			
			
			String isCDB = props.getValue("CDB");
			writeDebugMsgToJobLog("\n\tIs CDB: "+isCDB);
			// For a container database, the PDB open modes are saved before the backup. Errors
			// there are only logged.
			if("YES".equalsIgnoreCase(isCDB)) {
				savePDBOpenModesInCDB(dbTargetName, dbTargetType, dbCredRef);
			}
			
			String sCredType = dbCredRef.getCredential().getCredTypeName();
			
			// The DB username and password are copied into variables only for a standby database
			// with a plain "DBCreds" credential.
			if(sCredType.equalsIgnoreCase("DBCreds") && isStandby)
			{
				String dbUserName = new String(dbCredRef.getCredential().getAttributeValue("DBUserName"));
				String dbPassword = new String(dbCredRef.getCredential().getAttributeValue("DBPassword"));
				
				setVariableValue("DB_USERNAME", dbUserName);
				setVariableValue("DB_PASSWORD", dbPassword);
			}	
		} catch (TargetException e) {
			writeErrMsgToJobLog("\nException encoutered while trying to access the target\n"
					+ e.getMessage());
			throw new ProcedureException(e.getMessage());
		} catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage());
		} catch (EMCredentialException e) {
			throw new ProcedureException(e.getMessage());
		} catch (SQLException e) {
			throw new ProcedureException(e.getMessage());
		}

	}
	
	
	
	private String getRefDatabaseSCN(String targetName, String targetType,
			EMCredentialReference emDbCredRef) throws ProcedureException {

		RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE.getRemoteDatabaseConnection(targetName, targetType, emDbCredRef);
		
		Connection conn = null;
		String scn = null;
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		try {
			conn = remoteConn.createConnection();
			prepStmt = conn
					.prepareStatement("SELECT DBMS_FLASHBACK.GET_SYSTEM_CHANGE_NUMBER SCN FROM DUAL");
			// The query has no parameters. Only the first row's SCN column is returned, and the
			// result is null if there are no rows.
			prepStmt.clearParameters();
			rs = prepStmt.executeQuery();
			
			String fname = null;
			if (rs.next()) {
				scn = rs.getString("SCN");
			}
		} catch (EMCredentialException e) {
			writeErrMsgToJobLog("Unable to get scn from db, due to EMCredential Exception");
			throw new ProcedureException(e.getMessage());
		} catch (TargetException e) {
			writeErrMsgToJobLog("Unable to get scn from db, due to Target exception");
			throw new ProcedureException(e.getMessage());
		} catch (SQLException e) {
			writeErrMsgToJobLog("Unable to get scn from db, due to SQL Exception");
			throw new ProcedureException(e.getMessage());
		} finally {
			JDBCUtil.close(conn, prepStmt, rs);
		}
		return scn;
	}
	
	private void savePDBOpenModesInCDB(String targetName, String targetType,
			EMCredentialReference emDbCredRef)
	{
		writeDebugMsgToJobLog("\n\tSaving the PDB open modes in the source CDB.");
		
		Connection conn = null;
		PreparedStatement prepStmt = null;
		String sql = "ALTER PLUGGABLE DATABASE ALL SAVE STATE";
		// For RAC, "INSTANCES=ALL" is appended so the saved state applies on every instance.
		if("rac_database".equals(targetType))
		{
			sql = sql+" INSTANCES=ALL";
		}
		try {
			
			RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE.getRemoteDatabaseConnection(targetName, targetType, emDbCredRef);
			conn = remoteConn.createConnection();
			prepStmt = conn.prepareStatement(sql);
			prepStmt.execute();
			writeDebugMsgToJobLog("\n\tSaved the PDB states successfully.\n");
		}catch(Exception e)
		{
			//Failure to save the PDB states is not fatal, only logged.
			writeDebugMsgToJobLog("\n\tUnable to save the PDB open modes in the CDB. Error: "+e.getMessage()+"\n");
		}finally {
			JDBCUtil.close(conn, prepStmt);
		}
	}
	
	
	/**
	 * Logs the message to the job log and then always throws, so every call to logError ends the
	 * step. The code after a logError call runs only when the checked condition did not hold.
	 */
	private void logError(String msg) throws ProcedureException {
		writeErrMsgToJobLog(msg);
		throw new ProcedureException(msg);
	}
	
	
	private void fetchInitFileTypeFromSrcDb() {
		try {
			//Default file type in use is spfile
			String fileType = "SPFILE";
			
			// The "SPFILE" default is replaced by the state model's answer. If that call throws,
			// FILE_TYPE_IN_USE is left unset and the step continues.
			fileType = stateModel.getInitFileTypeInUse();
			
			writeDebugMsgToJobLog("\n\tInit File Type: "+fileType);
			setVariableValue("FILE_TYPE_IN_USE", fileType);
		} catch (Exception e) {
			writeErrMsgToJobLog("Unable to get init file type from db, due to SQL Exception");
		}
	}
}
