/*
 * Holds the settings for an RMAN backup step: backup type, channels, compression, encryption,
 * retention, location, and file and control-file names and tags. It can also hold a list of
 * existing backup jobs, and it lists cloud storage accounts with their details. The constructor
 * loads the message bundle and creates the companion function object. setInputParam must then be
 * called with input data, which runs initialize: it builds the state model first, because every
 * later step reads from it. Next come the config-data values, the host file browser, the
 * new-or-existing branch, the container name and the storage accounts. The accessors expose every
 * field as a bean property.
 */
package oracle.sysman.db.provisioning.model.rman.state;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.rman.BackupJobBean;
import oracle.sysman.db.provisioning.model.beans.rman.BackupJobDetailBean;
import oracle.sysman.db.provisioning.model.beans.rman.BackupStorageAccountBean;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileContentInputParam;
import oracle.sysman.db.provisioning.model.rman.rb.RMANBackupDataModelMsg;
import oracle.sysman.db.provisioning.model.rman.statemodel.RMANBackupContentStateModel;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.db.provisioning.model.rman.validator.RMANBackupDataContentFunction;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The fields are mutable and set separately, so their consistency depends on the initialize path
 * and on callers using the setters together.
 */
public class RMANBackupDataContentState {
	/**
	 * Supplies the input map and the config data that every initialize step reads; set only
	 * through setInputParam.
	 */
	private ProfileContentInputParam m_inputParam = null;

	private ResourceBundle m_rb = null;

	private RfbHostBean m_remoteFileBrowserBean = null;

	/**
	 * Created in the constructor with this instance and the bundle, and handed to the input param
	 * during initialize.
	 */
	private RMANBackupDataContentFunction m_function = null;

	/**
	 * Built by initializeStateModel. Host name, archive mode, compression, FRA location, backup
	 * details and TDE state are all read from it afterwards, so it must exist before those steps
	 * run.
	 */
	private RMANBackupContentStateModel m_stateModel = null;

	/**
	 * Class Logger
	 */
	private final Logger s_logger = Logger.getLogger(RMANBackupDataContentState.class);

	/**
	 * Defaults to ONLINE, but getBackupType never returns this field; it derives its answer from
	 * onlineBackup.
	 */
	private String backupType = "ONLINE";

	private boolean onlineBackup;

	// add boolean flag to handle online backup disabled/enabled on the basis of archive mode.
	// if Archivemode is enabled then don't disale online option otherwise disale online backup option.
	private boolean disableOnlineBackup;

	private boolean offlineBackup;

	/**
	 * Kept as a string and defaulted to "2", both here and when the config value is empty; it is
	 * not checked as a number in this class.
	 */
	private String noOfChannels = "2";

	private boolean useCompression;

	private boolean disableCompression;

	/**
	 * The three level flags are set one at a time from COMPRESSION_TYPE; the setters do not clear
	 * the other levels.
	 */
	private boolean useHighCompression;

	private boolean useMediumCompression;

	private boolean useLowCompression;

	/**
	 * Raw COMPRESSION_TYPE value; NONE, HIGH, MEDIUM and LOW are the values that drive the flags.
	 */
	private String compressionType;

	private boolean useEncryption;

	private String encryptionPassword;

	private String confEncryptionPassword;

	private String backupLocation;

	private boolean useFRAForBackup;

	private boolean useFSForBackup;

	private boolean fRAConfigured;

	private boolean keepBackup;

	/**
	 * True when RETAIN_UNTIL holds a date rather than NONE or FOREVER.
	 */
	private boolean keepUntill;

	private boolean keepForever;

	/**
	 * Parsed from a yyyy-MM-dd string; stays null when the value is missing, NONE or FOREVER, or
	 * when parsing fails.
	 */
	private Date retainUntil;

	private String backupFileNameFormate;

	private String backupFileTag;

	private String controlFileName;

	private String controlFileTag;

	private List<BackupJobBean> backupJobList;

	/**
	 * Keyed by job bean, so the lookup in setBackupDetailsForSelectedRow depends on
	 * BackupJobBean's equals and hashCode matching the keys loaded here.
	 */
	private HashMap<BackupJobBean, List<BackupJobDetailBean>> backupjobDetailsMap;

	// Backup storage account details
	private HashMap<String, BackupStorageAccountBean> backupstorageDetailsMap;

	/**
	 * One SelectItem per account, with the account name as both label and value.
	 */
	private List<SelectItem> storageBackupAccounts;

	private String selectedStorageAccnt;

	private BackupStorageAccountBean selectedStorageAccntDetails = null;

	private boolean useExistingBackup;

	private BackupJobBean selectedBackupJob;

	private List<BackupJobDetailBean> backupDetailsList;

	private boolean ossBackup = false;

	private String storageUrn;

	private String storageUser;

	private String storagePwd;

	private String identityDomain;

	private String serviceName;

	/**
	 * Starts empty and is replaced with the upper-cased reference database name during initialize;
	 * account detail loading falls back to it when an account has no container property.
	 */
	private String containerName = "";

	private String opcHost;

	private String backupDbId;

	private boolean srcTdeEnabled = false;

	private String controlFileHandle;

	/**
	 * Defaults to "Disk"; nothing in this class changes it except the setter.
	 */
	private String mediaType = "Disk";

	public RMANBackupDataContentState() {
		// The bundle follows the locale of the current execution context, so messages and the
		// backup-job lookup use that locale.
		m_rb = ResourceBundle.getBundle(RMANBackupDataModelMsg.class.getName(),
				EMExecutionContext.getExecutionContext().getLocale());

		// The function receives this instance before any input is set; initialize later registers
		// it on the input param.
		m_function = new RMANBackupDataContentFunction(this, m_rb);
	}

	/**
	 * Entry point that fills the state. A null param or null input data throws EMSystemException
	 * with the localized MISSING_INPUT_PARAM message. Otherwise the full initialization runs again
	 * on each call.
	 */
	public void setInputParam(ProfileContentInputParam inputParam) {
		m_inputParam = inputParam;
		if (m_inputParam != null && m_inputParam.getInputData() != null) {
			initialize();
		} else {
			LocalizedMessage lm = new LocalizedMessage(
					m_rb.getString("MISSING_INPUT_PARAM_SYS_EXCEPTION"));
			throw new EMSystemException(MessageType.ERROR, lm, lm);
		}
	}

	private void initialize() {
		m_inputParam.setProfileStateFunction(m_function);

		// Must run first: later steps dereference m_stateModel, and a failure here throws before
		// anything else is loaded.
		initializeStateModel();

		// Sets useExistingBackup from USE_EXISTING_BACKUP and reads the matching config values;
		// the CREATE_DATA_OPTION check below then replaces useExistingBackup.
		intializeValueFromDP();

		initializeRemoteFileBrowerBean();

		Map<String, Object> inputMap = m_inputParam.getInputData();
		String createFlag = (String) inputMap.get("CREATE_DATA_OPTION");
		// Only "TRUE", in any case, selects a new backup; any other value, including null, selects
		// an existing backup. For example, "true" gives useExistingBackup false and loads the TDE
		// flag, while null loads the job table.
		if ("TRUE".equalsIgnoreCase(createFlag)) {
			useExistingBackup = false;
			fetchSrcTdeInfo();
		} else {
			useExistingBackup = true;
			// initializeBackupJobTable only loads when useExistingBackup is true, which was just
			// set.
			initializeBackupJobTable();
		}

		// REFERENCE_DATABASE must be present, since toUpperCase on null throws
		// NullPointerException.
		String targetName = (String) inputMap.get("REFERENCE_DATABASE");

		// Set before the storage accounts are loaded, because each account's detail falls back to
		// this container name.
		setContainerName(targetName.toUpperCase());
		initializeBackupStorageAccnts();
	}

	/**
	 * Builds the state model with the reference database's SYSDBA credentials. A credential or SQL
	 * failure is logged and reported as a system error.
	 */
	private void initializeStateModel() {
		Map<String, Object> inputMap = m_inputParam.getInputData();
		// The same four input keys locate the target; the credential is looked up as the SYSDBA
		// type for that target.
		String targetName = (String) inputMap.get("REFERENCE_DATABASE");
		String targetType = (String) inputMap.get("REFERENCE_DATABASE_TYPE");
		String dbCredName = (String) inputMap.get("REF_DB_CREDENTIALS");
		String refNodeSelected = (String) inputMap.get("REF_NODE_SELECTED");

		try {
			m_stateModel = new RMANBackupContentStateModel(targetName, targetType, refNodeSelected, RMANModelUtil
					.getCredentialReference(dbCredName, targetName, targetType, "DBCredsSYSDBA"));
		} catch (EMCredentialException e) {
			s_logger.severe("Exception occured while fetching credentials. " + e.getMessage(), e);
			LocalizedMessage lm = new LocalizedMessage("Exception occured while fetching credentials. " + e.getMessage());
			throw new EMSystemException(MessageType.ERROR, lm, lm);
		} catch (SQLException e) {
			s_logger.severe("Exception occured while initializing state model. " + e.getMessage(), e);
			LocalizedMessage lm = new LocalizedMessage("Exception occured while initializing state model. " + e.getMessage());
			throw new EMSystemException(MessageType.ERROR, lm, lm);
		}
	}

	/**
	 * Builds the file browser for the state model's host and attaches the host credential named by
	 * REF_HOST_CREDENTIALS. When that lookup fails, no credential is attached and the bean is told
	 * to always save newly entered credentials, so initialization continues instead of failing.
	 */
	private void initializeRemoteFileBrowerBean() {
		Map<String, Object> inputMap = m_inputParam.getInputData();
		m_remoteFileBrowserBean = new RfbHostBean(m_stateModel.getHostName());

		EMCredentialReference credRef = null;
		try {
			String credName = (String) inputMap.get("REF_HOST_CREDENTIALS");
			credRef = RMANModelUtil.getCredentialReference(credName, m_stateModel.getHostName(), "host",
					"HostCredsNormal");
			m_remoteFileBrowserBean.setCredentialReference(credRef);
		} catch (EMCredentialException e) {
			s_logger.severe("No credentials available. " + e.getMessage(), e);
			m_remoteFileBrowserBean.setAlwaysSaveNewCred(true);
		} catch (SQLException e) {
			s_logger.severe("No credentials available. " + e.getMessage(), e);
			m_remoteFileBrowserBean.setAlwaysSaveNewCred(true);
		}

	}

	/**
	 * Chooses which config values to load. Only an exact "YES" for USE_EXISTING_BACKUP counts as
	 * existing; null, "yes" or "NO" all take the new-backup branch.
	 */
	private void intializeValueFromDP() {
		ConfigData configData = m_inputParam.getConfigData();

		String useExisting = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
				"USE_EXISTING_BACKUP");

		setUseExistingBackup("YES".equals(useExisting));

		if (isUseExistingBackup()) {
			intializeValueFromForExistingBackup();
		} else {
			intializeValueFromForNewBackup();
		}

	}

	/**
	 * For an existing backup nothing is copied into fields; the pre-selected tag is only logged.
	 */
	private void intializeValueFromForExistingBackup() {
		ConfigData configData = m_inputParam.getConfigData();

		// Log the backup tag if it is pre-selected
		String selectedTagName = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
				"BACKUP_FILE_TAG");
		s_logger.fine("Selected tag in DP :" + selectedTagName);

	}

	/**
	 * Copies each new-backup setting from config data and substitutes a default when a value is
	 * empty. It reads archive mode, compression support and FRA location from the state model.
	 */
	private void intializeValueFromForNewBackup() {
		ConfigData configData = m_inputParam.getConfigData();

		backupType = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
				"BACKUP_TYPE");

		// With no configured type, archive mode decides: archive enabled gives ONLINE, otherwise
		// OFFLINE. Any value other than ONLINE or OFFLINE leaves both flags false and keeps the
		// raw string, and getBackupType then reports OFFLINE.
		if (DbProvCommonUtil.isNullOrEmpty(backupType)) {
			if (m_stateModel.isArchiveEnabled()) {
				onlineBackup = true;
				backupType = "ONLINE";
			} else {
				offlineBackup = true;
				backupType = "OFFLINE";
			}
		} else if ("ONLINE".equals(backupType)) {
			onlineBackup = true;
			backupType = "ONLINE";
		} else if ("OFFLINE".equals(backupType)) {
			offlineBackup = true;
			backupType = "OFFLINE";
		}

		// set flag to disable the online backup option. [only disabling when database does not have archive mod enabled.]
		if (m_stateModel.isArchiveEnabled()) {
			disableOnlineBackup = false;
		} else {
			disableOnlineBackup = true;
		}

		noOfChannels = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
				"RMAN_CHANNELS");
		if (DbProvCommonUtil.isNullOrEmpty(noOfChannels)) {
			noOfChannels = "2";
		}

		compressionType = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
				"COMPRESSION_TYPE");
		// Empty and NONE both leave compression off while still marking HIGH as the selected
		// level. An unrecognised value leaves all three level flags false but keeps the string in
		// compressionType.
		if (DbProvCommonUtil.isNullOrEmpty(compressionType)) {
			useCompression = false;
			useHighCompression = true;
		} else if ("NONE".equals(compressionType)) {
			useCompression = false;
			useHighCompression = true;
		} else if ("HIGH".equals(compressionType)) {
			useCompression = true;
			useHighCompression = true;
		} else if ("MEDIUM".equals(compressionType)) {
			useCompression = true;
			useMediumCompression = true;
		} else if ("LOW".equals(compressionType)) {
			useCompression = true;
			useLowCompression = true;
		}

		// Taken from the state model regardless of the configured compression type.
		disableCompression = m_stateModel.isCompressionDisabled();

		// use_encryption, encryption_password, retain_until,
		String encryptionType = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
				"ENCRYPTION_TYPE");
		// Only the exact value "ON" enables encryption; otherwise the password fields keep their
		// previous values.
		if ("ON".equals(encryptionType)) {
			useEncryption = true;
			encryptionPassword = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
					"ENCRYPTION_PASSWORD");
			// Filled from the same variable as the password, so the confirmation always matches
			// the loaded password.
			confEncryptionPassword = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
					"ENCRYPTION_PASSWORD");
		} else {
			useEncryption = false;
		}

		String retainUntil = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
				"RETAIN_UNTIL");
		// Empty or NONE means no keep, yet keepForever is still set to true. FOREVER sets
		// keepBackup and keepForever. Any other value is treated as a date, so keepBackup and
		// keepUntill are set.
		if (DbProvCommonUtil.isNullOrEmpty(retainUntil) || "NONE".equals(retainUntil)) {
			keepBackup = false;
			keepForever = true;
			this.retainUntil = null;
		} else {
			keepBackup = true;
			if ("FOREVER".equals(retainUntil)) {
				keepForever = true;
			} else {
				keepUntill = true;
				// yyyy-mm-dd
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
				try {
					this.retainUntil = df.parse(retainUntil);
				} catch (ParseException e) {
					// On a bad date string the failure is only logged: keepUntill stays true while
					// retainUntil remains unset.
					s_logger.severe("Unable to parse date. " + e.getMessage(), e);
				}
			}
		}

		// backup_location, rman_location
		backupLocation = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
				"RMAN_BACKUP_LOCATION");
		// The key is read exactly as USER_FRA_FOR_BACKUP.
		String useFRAForBkp = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
				"USER_FRA_FOR_BACKUP");
		String fraConfiguredLocation = m_stateModel.getFraLocation();

		// The FRA counts as configured when the state model reports a non-empty FRA location.
		if (DbProvCommonUtil.isNullOrEmpty(fraConfiguredLocation)) {
			fRAConfigured = false;
		} else {
			fRAConfigured = true;
		}

		// An explicit value picks FRA only when it is "YES" and an FRA exists; the backup location
		// is then replaced with the FRA location. Without a value, FRA is used whenever
		// configured. For example, "NO" with an FRA configured keeps RMAN_BACKUP_LOCATION and
		// selects the file system.
		if (!DbProvCommonUtil.isNullOrEmpty(useFRAForBkp)) {
			if ("YES".equals(useFRAForBkp) && isFRAConfigured()) {
				backupLocation = fraConfiguredLocation;
				useFRAForBackup = true;
				useFSForBackup = false;
			} else {
				// even if asked to use FRA for backup, it is not set, force user to provide a location
				useFRAForBackup = false;
				useFSForBackup = true;
			}
		} else {
			if (isFRAConfigured()) {
				backupLocation = fraConfiguredLocation;
				useFRAForBackup = true;
				useFSForBackup = false;
			} else {
				useFRAForBackup = false;
				useFSForBackup = true;
			}
		}

		// file_format, file_tag
		backupFileNameFormate = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
				"BACKUP_FILE_FORMAT");
		if (DbProvCommonUtil.isNullOrEmpty(backupFileNameFormate)) {
			// Default file name format when none is configured.
			backupFileNameFormate = "backup_%U";
		}

		backupFileTag = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
				"BACKUP_FILE_TAG");
		if (DbProvCommonUtil.isNullOrEmpty(backupFileTag)) {
			// The default tag embeds the current time in milliseconds, so separate initializations
			// get different tags. The control-file tag below makes its own clock call and may
			// carry a different number.
			backupFileTag = "data_backup_" + System.currentTimeMillis();
		}

		// control_file_name, control_file_tag
		controlFileName = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
				"CONTROL_FILE_NAME");
		if (DbProvCommonUtil.isNullOrEmpty(controlFileName)) {
			// Default control file name when none is configured.
			controlFileName = "control01.ctl";
		}

		controlFileTag = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
				"CONTROL_FILE_TAG");
		if (DbProvCommonUtil.isNullOrEmpty(controlFileTag)) {
			controlFileTag = "control_bkp_" + System.currentTimeMillis();
		}
	}

	/**
	 * Loads jobs with the bundle's locale. The job list is copied from the HashMap key set, so its
	 * order follows hash iteration, not job time.
	 */
	private void initializeBackupJobTable() {
		if (useExistingBackup) {
			backupjobDetailsMap = m_stateModel.getBackupDetails(m_rb.getLocale());
			backupJobList = new ArrayList<BackupJobBean>(backupjobDetailsMap.keySet());
		}
	}

	/**
	 * Loads account names and then one detail bean per named account, all on the execution
	 * context's connection. A SQLException from getting that connection is logged, and both
	 * collections keep their previous values, which are null on the first run.
	 */
	private void initializeBackupStorageAccnts() {
		try {
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			HashSet<SelectItem> accounts = fetchCloudStorageAccounts(conn);
			// The list is copied from a HashSet, so account order is not defined.
			storageBackupAccounts = new ArrayList<SelectItem>(accounts);
			backupstorageDetailsMap = new HashMap<String, BackupStorageAccountBean>();
			for (SelectItem account : accounts) {
				// Items with a null value, for example from a null ACCOUNT_NAME, stay in the list
				// but get no detail entry.
				if (account.getValue() != null) {
					// fetch the detail and add in map.
					BackupStorageAccountBean storageDetail = fetchCloudStorageAccountDetail(conn,
							account.getValue().toString());
					backupstorageDetailsMap.put(account.getValue().toString(), storageDetail);
				}
			}

		} catch (SQLException e) {
			s_logger.severe("Unable to fetch storage accounts. " + e.getMessage(), e);
		}
	}

	/**
	 * Fetch all the cloud storage account names which have enabled the backup to cloud.
	 * @param conn
	 * @return storage account names as select items, empty on failure.
	 */
	private HashSet<SelectItem> fetchCloudStorageAccounts(Connection conn) {
		// Only accounts whose overrideBackupSettings property is 'true' are returned.
		final String FETCH_STORAGE_ACCNTS = "select ACCOUNT_NAME from GP_CFW_CLD_ACNT_SRVC_PROPS where PROPERTY_NAME = 'overrideBackupSettings' and PROPERTY_VALUE = 'true'";

		HashSet<SelectItem> storageBackupAccounts = new HashSet<SelectItem>();

		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			pStmt = conn.prepareStatement(FETCH_STORAGE_ACCNTS);
			pStmt.clearParameters();
			rs = pStmt.executeQuery();
			// Each row becomes one item whose label and value are both the account name.
			if (rs != null) {
				while (rs.next()) {
					SelectItem accnt = new SelectItem();
					String accntName = rs.getString("ACCOUNT_NAME");
					accnt.setLabel(accntName);
					accnt.setValue(accntName);
					storageBackupAccounts.add(accnt);
				}
			}
		} catch (SQLException e) {
			s_logger.severe("Unable to fetch storage accounts. " + e.getMessage(), e);
			// Rows read before a failure are discarded, so callers get either the full set or an
			// empty one.
			storageBackupAccounts.clear();
			return storageBackupAccounts;
		} finally {
			// Statement and result set are closed on every path; the connection itself is left to
			// the caller.
			JDBCUtil.close(pStmt, rs);
		}

		return storageBackupAccounts;
	}

	/**
	 * Fetch cloud storage account details. ID DOmain, Account_Guid, Backup Service and end point.
	 * @param conn
	 * @param accountName
	 * @return the account details bean.
	 */
	private BackupStorageAccountBean fetchCloudStorageAccountDetail(Connection conn, String accountName) {
		// do not store the credentials but fetch the details.

		final String FETCH_STORAGE_ACCNT_DETAIL = "select ACCOUNT_NAME, ACCT_CRED_GUID, ID_DOMAIN_TARGET_NAME, PROPERTY_NAME, PROPERTY_VALUE from GP_CFW_CLD_ACNT_SRVC_PROPS where ACCOUNT_NAME = ?";

		// The query returns one row per property, so these locals gather values across rows. The
		// identity domain and GUID repeat on each row, and the last row read wins.
		String url = null;
		String serviceName = null;
		String identityDomain = null;
		String accountGuid = null;
		String containerName = null;

		PreparedStatement pStmt = null;
		ResultSet rs = null;

		BackupStorageAccountBean storageAccnt = new BackupStorageAccountBean();
		storageAccnt.setAccountName(accountName);
		try {
			pStmt = conn.prepareStatement(FETCH_STORAGE_ACCNT_DETAIL);
			pStmt.clearParameters();
			pStmt.setString(1, accountName);
			rs = pStmt.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					identityDomain = rs.getString("ID_DOMAIN_TARGET_NAME");
					accountGuid = rs.getString("ACCT_CRED_GUID");

					String propName = rs.getString("PROPERTY_NAME");
					// Property names are matched case-insensitively; rows for any other property
					// only refresh the domain and GUID.
					if ("backupServiceName".equalsIgnoreCase(propName)) {
						serviceName = rs.getString("PROPERTY_VALUE");
					} else if ("backupRestEndPoint".equalsIgnoreCase(propName)) {
						url = rs.getString("PROPERTY_VALUE");
					} else if ("backupContainerName".equalsIgnoreCase(propName)) {
						containerName = rs.getString("PROPERTY_VALUE");
					}

				}
			}
			storageAccnt.setIdentityDomain(identityDomain);
			storageAccnt.setServiceName(serviceName);
			storageAccnt.setAccountGuid(accountGuid);
			storageAccnt.setUrl(url);
			// An empty container property falls back to the state's container name, which
			// initialize has already set to the upper-cased reference database.
			if (!DbProvCommonUtil.isNullOrEmpty(containerName)) {
				storageAccnt.setContainerName(containerName);
			} else {
				storageAccnt.setContainerName(getContainerName());
			}

		} catch (SQLException e) {
			s_logger.severe("Unable to fetch storage account details. " + e.getMessage(), e);
			// On failure the bean is returned with only its account name set, because the setters
			// after the loop are skipped.
			return storageAccnt;
		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return storageAccnt;

	}

	/**
	 * Takes the first row of the table selection and looks up its detail rows. A null or empty
	 * list leaves the previous selection in place. backupjobDetailsMap must already be loaded,
	 * which happens only in the existing-backup path; otherwise the lookup throws
	 * NullPointerException.
	 */
	public void setBackupDetailsForSelectedRow(List list) {
		if (list != null && list.size() > 0) {
			selectedBackupJob = (BackupJobBean) list.get(0);
			backupDetailsList = backupjobDetailsMap.get(selectedBackupJob);
		}
	}

	/**
	 * Stores the raw value only; calling this with "ONLINE" does not change what getBackupType
	 * returns unless onlineBackup is also set.
	 */
	public void setBackupType(String backupType) {
		this.backupType = backupType;
	}

	/**
	 * Derived solely from onlineBackup: true gives ONLINE, and false gives OFFLINE even when
	 * offlineBackup is also false.
	 */
	public String getBackupType() {
		if (onlineBackup) {
			return "ONLINE";
		} else {
			return "OFFLINE";
		}
	}

	public void setNoOfChannels(String noOfChannels) {
		this.noOfChannels = noOfChannels;
	}

	public String getNoOfChannels() {
		return noOfChannels;
	}

	public void setUseCompression(boolean useCompression) {
		this.useCompression = useCompression;
	}

	public boolean isUseCompression() {
		return useCompression;
	}

	public void setCompressionType(String compressionType) {
		this.compressionType = compressionType;
	}

	public String getCompressionType() {
		return compressionType;
	}

	public void setUseEncryption(boolean useEncryption) {
		this.useEncryption = useEncryption;
	}

	public boolean isUseEncryption() {
		return useEncryption;
	}

	public void setEncryptionPassword(String encryptionPassword) {
		this.encryptionPassword = encryptionPassword;
	}

	public String getEncryptionPassword() {
		return encryptionPassword;
	}

	public void setBackupLocation(String backupLocation) {
		this.backupLocation = backupLocation;
	}

	public String getBackupLocation() {
		return backupLocation;
	}

	public void setBackupFileNameFormate(String backupFileNameFormate) {
		this.backupFileNameFormate = backupFileNameFormate;
	}

	public String getBackupFileNameFormate() {
		return backupFileNameFormate;
	}

	public void setBackupFileTag(String backupFileTag) {
		this.backupFileTag = backupFileTag;
	}

	public String getBackupFileTag() {
		return backupFileTag;
	}

	public void setControlFileName(String controlFileName) {
		this.controlFileName = controlFileName;
	}

	public String getControlFileName() {
		return controlFileName;
	}

	public void setControlFileTag(String controlFileTag) {
		this.controlFileTag = controlFileTag;
	}

	public String getControlFileTag() {
		return controlFileTag;
	}

	/**
	 * Turning keep off also clears keepUntill and the retain date; keepForever is left as it was.
	 */
	public void setKeepBackup(boolean keepBackup) {
		this.keepBackup = keepBackup;

		// if the keep backup is not selected then clear keep-until and the retain date
		if (!keepBackup) {
			setKeepUntill(false);
			setRetainUntil(null);
		}
	}

	public boolean isKeepBackup() {
		return keepBackup;
	}

	public void setUseFRAForBackup(boolean useFRAForBackup) {
		this.useFRAForBackup = useFRAForBackup;
	}

	public boolean isUseFRAForBackup() {
		return useFRAForBackup;
	}

	public void setUseFSForBackup(boolean useFSForBackup) {
		this.useFSForBackup = useFSForBackup;
	}

	public boolean isUseFSForBackup() {
		return useFSForBackup;
	}

	public void setKeepUntill(boolean keepUntill) {
		this.keepUntill = keepUntill;
	}

	public boolean isKeepUntill() {
		return keepUntill;
	}

	public void setRemoteFileBrowserBean(RfbHostBean m_remoteFileBrowserBean) {
		this.m_remoteFileBrowserBean = m_remoteFileBrowserBean;
	}

	public RfbHostBean getRemoteFileBrowserBean() {
		return m_remoteFileBrowserBean;
	}

	public void setUseHighCompression(boolean useHighCompression) {
		this.useHighCompression = useHighCompression;
	}

	public boolean isUseHighCompression() {
		return useHighCompression;
	}

	public void setUseMediumCompression(boolean useMediumCompression) {
		this.useMediumCompression = useMediumCompression;
	}

	public boolean isUseMediumCompression() {
		return useMediumCompression;
	}

	public void setUseLowCompression(boolean useLowCompression) {
		this.useLowCompression = useLowCompression;
	}

	public boolean isUseLowCompression() {
		return useLowCompression;
	}

	public void setConfEncryptionPassword(String confEncryptionPassword) {
		this.confEncryptionPassword = confEncryptionPassword;
	}

	public String getConfEncryptionPassword() {
		return confEncryptionPassword;
	}

	/**
	 * The parameter name differs from the field, but it sets keepForever.
	 */
	public void setKeepForever(boolean retainForever) {
		this.keepForever = retainForever;
	}

	public boolean isKeepForever() {
		return keepForever;
	}

	public void setRetainUntil(Date retainUntil) {
		this.retainUntil = retainUntil;
	}

	public Date getRetainUntil() {
		return retainUntil;
	}



	public void setBackupJobList(List<BackupJobBean> backupjobList) {
		backupJobList = backupjobList;
	}

	public List<BackupJobBean> getBackupJobList() {
		return backupJobList;
	}

	public void setUseExistingBackup(boolean useExistingBackup) {
		this.useExistingBackup = useExistingBackup;
	}

	public boolean isUseExistingBackup() {
		return useExistingBackup;
	}

	public void setStateModel(RMANBackupContentStateModel stateModel) {
		m_stateModel = stateModel;
	}

	public RMANBackupContentStateModel getStateModel() {
		return m_stateModel;
	}

	public void setOnlineBackup(boolean onlineBackup) {
		this.onlineBackup = onlineBackup;
	}

	public boolean isOnlineBackup() {
		return onlineBackup;
	}

	public void setOfflineBackup(boolean offlineBackup) {
		this.offlineBackup = offlineBackup;
	}

	public boolean isOfflineBackup() {
		return offlineBackup;
	}

	public void setDisableOnlineBackup(boolean disableOnlineBackup) {
		this.disableOnlineBackup = disableOnlineBackup;
	}

	public boolean isDisableOnlineBackup() {
		return disableOnlineBackup;
	}

	public void setDisableCompression(boolean disableCompression) {
		this.disableCompression = disableCompression;
	}

	public boolean isDisableCompression() {
		return disableCompression;
	}

	public void setFRAConfigured(boolean fRAConfigured) {
		this.fRAConfigured = fRAConfigured;
	}

	public boolean isFRAConfigured() {
		return fRAConfigured;
	}

	/**
	 * Returns a new Date on each call, holding the current time at that moment.
	 */
	public Date getNowDate() {
		return new Date();
	}

	public void setBackupjobDetailsMap(HashMap<BackupJobBean, List<BackupJobDetailBean>> backupjobDetailsMap) {
		this.backupjobDetailsMap = backupjobDetailsMap;
	}

	public HashMap<BackupJobBean, List<BackupJobDetailBean>> getBackupjobDetailsMap() {
		return backupjobDetailsMap;
	}

	public void setBackupDetailsList(List<BackupJobDetailBean> backupDetailsList) {
		this.backupDetailsList = backupDetailsList;
	}

	public List<BackupJobDetailBean> getBackupDetailsList() {
		return backupDetailsList;
	}

	public void setSelectedBackupJob(BackupJobBean selectedBackupJob) {
		this.selectedBackupJob = selectedBackupJob;
	}

	public BackupJobBean getSelectedBackupJob() {
		return selectedBackupJob;
	}

	public void setOssBackup(boolean ossBackup) {
		this.ossBackup = ossBackup;
	}

	public boolean isOssBackup() {
		return ossBackup;
	}

	public void setControlFileHandle(String controlFileHandle) {
		this.controlFileHandle = controlFileHandle;
	}

	public String getControlFileHandle() {
		return controlFileHandle;
	}

	public void setStorageUrn(String storageUrn) {
		this.storageUrn = storageUrn;
	}

	public String getStorageUrn() {
		return storageUrn;
	}

	public void setStorageUser(String storageUser) {
		this.storageUser = storageUser;
	}

	public String getStorageUser() {
		return storageUser;
	}

	public void setStoragePwd(String storagePwd) {
		this.storagePwd = storagePwd;
	}

	public String getStoragePwd() {
		return storagePwd;
	}

	public void setBackupDbId(String backupDbId) {
		this.backupDbId = backupDbId;
	}

	public String getBackupDbId() {
		return backupDbId;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public String getMediaType() {
		return mediaType;
	}

	/**
	 * Runs only in the new-backup path; in the existing-backup path srcTdeEnabled keeps its
	 * initial false.
	 */
	private void fetchSrcTdeInfo() {
		srcTdeEnabled = m_stateModel.isSrcTdeEnabled();
	}

	public boolean isSrcTdeEnabled() {
		return srcTdeEnabled;
	}

	public void setIdentityDomain(String identityDomain) {
		this.identityDomain = identityDomain;
	}

	public String getIdentityDomain() {
		return identityDomain;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public String getContainerName() {
		return containerName;
	}

	public void setOpcHost(String opcHost) {
		this.opcHost = opcHost;
	}

	public String getOpcHost() {
		return opcHost;
	}

	public void setStorageBackupAccounts(List<SelectItem> storageBackupAccounts) {
		this.storageBackupAccounts = storageBackupAccounts;
	}

	public List<SelectItem> getStorageBackupAccounts() {
		return storageBackupAccounts;
	}

	public void setSelectedStorageAccnt(String selectedStorageAccnt) {
		this.selectedStorageAccnt = selectedStorageAccnt;
	}

	public String getSelectedStorageAccnt() {
		return selectedStorageAccnt;
	}

	public void setBackupstorageDetailsMap(HashMap<String, BackupStorageAccountBean> backupstorageDetailsMap) {
		this.backupstorageDetailsMap = backupstorageDetailsMap;
	}

	public HashMap<String, BackupStorageAccountBean> getBackupstorageDetailsMap() {
		return backupstorageDetailsMap;
	}

	public void setSelectedStorageAccntDetails(BackupStorageAccountBean selectedStorageAccntDetails) {
		this.selectedStorageAccntDetails = selectedStorageAccntDetails;
	}

	public BackupStorageAccountBean getSelectedStorageAccntDetails() {
		return selectedStorageAccntDetails;
	}

}
