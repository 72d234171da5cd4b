/*
 * Moves the settings of a database clone wizard's configuration step between the page and the
 * procedure's runtime bean. loadDataFromProcedure resets the page defaults. It then reads the
 * clone-type flags and source and destination details from the runtime bean, and fills storage,
 * listener, user, TDE and parallelism fields from repository, software library and target lookups.
 * The page edits these fields through the setters, and DbCloneConfigValidator checks them.
 * saveStateData writes the fields back as procedure variables, choosing its helpers from the snap,
 * continuous-sync and clone-source flags. loadDataFromProcedure has to run before saveStateData,
 * because the save helpers read the lists and locations that loading builds.
 */
package oracle.sysman.db.config.model.dbclone.states;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.api.BackupData;
import oracle.sysman.db.config.model.dbclone.beans.DbUserDataBean;
import oracle.sysman.db.config.model.dbclone.beans.ListenerDataBean;
import oracle.sysman.db.config.model.dbclone.rb.DbCloneMsg;
import oracle.sysman.db.config.model.dbclone.validate.DbCloneConfigValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.rman.RMANDatabaseComponent;
import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emInternalSDK.db.thinprov.VolumeMetadataBean;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * DbCloneConfigState deals with data and operations needed in Config State of Database Clone Procedure.
 */
public class DbCloneConfigState extends ProvisioningState {

	/**
	 * Holds the CLONE_TYPE procedure variable. loadDataFromProcedure compares it with SPARSE and
	 * RMAN_PROFILE ignoring case, and with CONT_SYNC_PROFILE exactly, to set the sparse and
	 * continuous-sync flags and to decide whether parallelism is read from the profile.
	 */
	private String m_cloneType = null;

	/**
	 * Rebuilt on each load by initializeListenerInfo from listeners on the destination host.
	 * saveListenerDetails uses the first entry flagged selected, and
	 * initializeRecreateDatabaseDetails may flag another entry by its port.
	 */
	private List<ListenerDataBean> m_listenersList = null;

	/**
	 * Reset on each load to SYS, SYSTEM and DBSNMP with empty passwords. It is only read on save
	 * when m_diffDbPassword is set, and entries are matched by exact upper-case user name.
	 */
	private List<DbUserDataBean> m_dbUserList = null;

	private boolean m_useFra = false;

	/**
	 * A LinkedHashMap, so keys keep their insertion order. Each list holds one value per
	 * destination volume, and values at the same index belong to the same volume.
	 * getVolumeDetailsMap fills an empty map with seven empty lists.
	 */
	private Map<String, List<String>> m_volumeDetailsMap = new LinkedHashMap<String, List<String>>();

	/**
	 * Per-volume beans that fetchSmfStorageDetails builds from the volume details map.
	 * saveSmfStorageDetails reads them back one column at a time through getMountInfoAsList.
	 */
	List<VolumeMetadataBean> m_destMountPoints = new ArrayList<VolumeMetadataBean>();

	/**
	 * Taken from REF_TARGET_INSTANCE on load. fetchSourceFraSize uses its name and type to look up
	 * the source recovery area size, so it must be read before that call.
	 */
	private TargetInstance srcDbTarget = null;
	private String srcReferenceDbName = null;

	/**
	 * resetDataOnLoad sets this and its confirmation to empty strings. On save it goes either into
	 * one procedure variable or into three per-user variables, depending on the clone kind.
	 */
	private String m_commonDbPassword = null;

	private String m_confirmCommonDbPassword = null;

	/**
	 * Set true by the constructor, so the common-password branch of saveDbUserAccountDetails runs
	 * unless the page turns it off. It is checked before m_diffDbPassword, so when both flags are
	 * true the per-user list is not read.
	 */
	private boolean m_sameDbPassword = false;

	private boolean m_diffDbPassword = false;

	/**
	 * Read from the profile's configuration properties for snap clones, or from its data map for
	 * continuous-sync clones. It stays null when the software library lookup fails, because those
	 * errors are only logged.
	 */
	private String m_snapshotGroupId = null;

	private String hostTargetName = null;

	/**
	 * When true and storage is a file system, saveStorageDetails saves separate data, temp, redo
	 * and control file locations instead of the single file system location.
	 */
	private boolean useOFA = false;
	/**
	 * Holds the ASM disk groups found on the destination host. Its first entry becomes the default
	 * data and recovery disk group, so sparse groups must be filtered out before that default is
	 * picked.
	 */
	private ArrayList<DiskGroupAttributes> dgList = new ArrayList<DiskGroupAttributes>();
	private ArrayList<DiskGroupAttributes> sparseDgList = new ArrayList<DiskGroupAttributes>();

	/**
	 * Loading first selects file system storage, then switches to ASM when an ASM target exists on
	 * the host and the clone is not a CloneDB clone. The recreate-database step can switch it
	 * again.
	 */
	private boolean fsStorage = false;
	private boolean asmStorage = false;
	/**
	 * Holds the name of the ASM target found on the destination host. Null means none was found;
	 * isASMInstanceAvail reports that, and file system storage then stays selected.
	 */
	private String asmInstanceName = null;
	private String asmStorageLoc = null;
	private String asmCtlStorageLoc = null;
	/**
	 * File system paths here may begin with the {ORACLE_BASE} placeholder, which the save helpers
	 * replace with the Oracle base location. The recreate-database step instead sets absolute
	 * paths read from the destination instance.
	 */
	private String fsStorageLoc = null;
	private String fraStorageLoc = null;
	private String fraDiskGroup = null;
	/**
	 * Kept as text. fetchSourceFraSize divides the source value by 1048576, and the
	 * recreate-database step divides db_recovery_file_dest_size by 1024 twice; both write the
	 * quotient as a decimal string.
	 */
	private String fraSize = null;

	//OFA data
	private String dbFileLoc = null;
	/**
	 * On load, all four OFA locations start equal to {ORACLE_BASE}, the oradata folder and the
	 * SID, joined with the destination home's separator. On save, each location is resolved
	 * against the Oracle base on its own.
	 */
	private String tempFileLoc = null;
	private String ctrlFileLoc = null;
	private String redoLogFileLoc = null;

	/**
	 * m_snapClone, m_snapCloneEmc and m_cloneDbClone come from runtime bean custom attributes on
	 * load, while m_contSyncClone and m_sparseClone are derived from CLONE_TYPE. Snap and
	 * continuous-sync clones take the volume-based storage path on save.
	 */
	private boolean m_snapClone = false;
	private boolean m_contSyncClone = false;
	private boolean m_snapCloneEmc = false;
	private boolean m_cloneDbClone = false;
	private boolean m_sparseClone = false;

	/**
	 * Created once in the constructor and returned by getValidator for the framework to check this
	 * state's fields.
	 */
	private ProvisioningValidator m_validator = null;

	/**
	 * When the page sets this, loading ends with initializeRecreateDatabaseDetails. That step
	 * overrides the storage, recovery and listener defaults using the existing destination
	 * database that destTargetProperties describes.
	 */
	private boolean m_recreateDatabase = false;
	private boolean archiveLog = false;
	private String m_tmTargetGuid;

	/**
	 * Read only by initializeRecreateDatabaseDetails, which uses the keys destTargetName,
	 * destTargetType and srcDbCredGuid. It has to be set before load whenever m_recreateDatabase
	 * is true.
	 */
	private Map<String, String> destTargetProperties = null;
	
	/**
	 * Set by setExadataProperty when TM_PURPOSE is exadataSnapshot. It makes saveExadataData write
	 * the four ACL variables. For a RAC database at version 18c or later, it also sets
	 * CONFIGURE_WITH_ORACLE_RESTART to Y.
	 */
	private boolean exadataTestmaster;
	private boolean testmaster;
	private String datafilesOwner;
	private String datafilesGroup;
	/**
	 * Default permissions for the owner and group of the data files; they are only saved for an
	 * Exadata test master.
	 */
	private String datafilesOwnerPerm = "read only";
	private String datafilesGroupPerm = "read only";
	private List<String> oracleHomeGroups;
	
	private String redoLogSize;
	
	/**
	 * Zero means not chosen. Loading fills it from the profile's RMAN channel count, then from the
	 * host CPU count, then with 2. Saving writes DEGREE_OF_PARALLELISM only when the value is
	 * non-zero.
	 */
	private int degreeOfParallelism = 0;

	/**
	 * Set on load to true when the SRC_WALLET_PWD variable is neither null nor empty; there is no
	 * setter.
	 */
	private boolean m_srcTdeEnabled = false;

	/**
	 * Defaults to true, so a source with TDE enabled reuses SRC_WALLET_PWD at the destination
	 * unless the page supplies a separate password.
	 */
	private boolean m_useSameWalletPwd = true;
	private String m_destWalletPassword = null;
	private String m_confirmDestWalletPassword = null;
	private boolean m_configureTdeAtDest = false;

	/**
	 * m_oracleHomeLoc and m_oracleBaseLoc are loaded only for the cl_cld_pr source with CLONE_HOME
	 * set to Y, and saveStorageDetails writes them back in that case. m_destOracleHomeLoc takes
	 * ORACLE_HOME_LOC on every load that gets that far.
	 */
	private String m_oracleHomeLoc = null;
	private String m_destOracleHomeLoc = null;
	private String m_oracleBaseLoc = null;
	/**
	 * Defaults that saveNewListenerDetails writes for the cl_cld_pr source with CLONE_HOME set to
	 * Y. On that path the listener comes from these fields rather than from m_listenersList.
	 */
	private String m_listenerName = "LISTENER";
	private String m_listenerPort = "1521";

	/**
	 * When m_useSameGrp is true, m_oracleGroupName is written to all six group variables.
	 * Otherwise the per-role fields are used, and the backupdba, dgdba and kmdba fields only when
	 * the source version compares at least 12.1.0.
	 */
	private String m_oracleGroupName = "dba";
	private String m_oracleGroupOinstall = "oinstall";
	private String m_oracleGroupOsdba = "dba";
	private String m_oracleGroupOsoper = "oper";
	private String m_oracleGroupOsbackupdba = "backupdba";
	private String m_oracleGroupOsdgdba = "dgdba";
	private String m_oracleGroupOskmdba = "kmdba";

	private boolean m_useSameGrp = true;

	/**
	 * Fetched near the end of load from the source target. The 18c check in saveStorageDetails and
	 * the 12.1.0 check in saveDatabaseUsrGrps both read it.
	 */
	private String m_dbVersion = null;

	private boolean m_showAllGrps = false;
	
	/**
	 * Holds the CLONE_HOME variable; load and save compare it with Y to choose new-home handling
	 * for the cl_cld_pr clone source.
	 */
	private String m_cloneHome;
	
	private boolean cloneToCloud;
	private boolean m_targetCdb = false;

	private static final Logger s_logger = Logger.getLogger(DbCloneConfigState.class);
	/**
	 * ORACLE_BASE_PLACEHOLDER builds the default paths. The escaped form below is the pattern
	 * passed to String.replaceAll, which needs the braces escaped because they are regular
	 * expression metacharacters.
	 */
	public static final String ORACLE_BASE_PLACEHOLDER = "{ORACLE_BASE}";
	public static final String ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR = "\\{ORACLE_BASE\\}";

	/**
	 * Constructor
	 * 
	 * @param stateId
	 * @param locale
	 */
	public DbCloneConfigState(final String stateId, final Locale locale) {
		// The validator receives this state and the message bundle for the given locale, so it
		// checks the same fields that the page edits.
		super(stateId, locale);
		m_sameDbPassword = true;
		ResourceBundle rb = ResourceBundle.getBundle(DbCloneMsg.class.getName(), locale);
		m_validator = new DbCloneConfigValidator(this, rb);
	}

	/**
	 * Checks if there is any ASM instance on the clone target host
	 * 
	 * @return
	 */
	public boolean isASMInstanceAvail() {
		// Only meaningful after loadDataFromProcedure has run the ASM lookup; before that, or for
		// snap and continuous-sync clones, the name stays null.
		return asmInstanceName != null;
	}

	@Override
	public ProvisioningValidator getValidator() {
		return this.m_validator;
	}

	@Override
	public void saveStateData(final ProvisioningRuntimeBean runtimeBean) throws LockedVariableException,
			ProcedureVariableNotFoundException {
		// Every value in this save is written unlocked; the same flag is passed through to each
		// helper.
		final boolean fieldLocked = false;

		String cloneSource = (String) runtimeBean.getCustomAttribute("DBCLONE_CLONE_TYPE_KEY");
		
		// Snap and continuous-sync clones save volume and mount details; every other clone saves
		// file system or ASM locations.
		if (!m_snapClone && !m_contSyncClone) {
			saveStorageDetails(runtimeBean, fieldLocked);
		} else {
			saveSmfStorageDetails(runtimeBean, fieldLocked);
		}

		// For the cl_cld_pr source with a new home, the listener name, port and OS groups come
		// from the page fields instead of the discovered listener list.
		if ("cl_cld_pr".equals(cloneSource) && m_cloneHome.equals("Y")) {
			saveNewListenerDetails(runtimeBean, fieldLocked);
			saveDatabaseUsrGrps(runtimeBean, fieldLocked);
		} else {
			saveListenerDetails(runtimeBean, fieldLocked);
		}
			
		saveTdeConfigDetails(runtimeBean, fieldLocked);
		
		// For continuous-sync clones the volume path above writes no file locations, so this step
		// adds DB_STORAGE_TYPE, DB_FILE_LOC and the recovery area settings.
		if(m_contSyncClone){
		    saveFraDetailsForContSync(runtimeBean, fieldLocked);
		}
		saveDbUserAccountDetails(runtimeBean, fieldLocked);

		String emStageDir = null;

		// A failed lookup of the stage directory is only logged, and DB_TEMPLATE_STAGE is then
		// written as null.
		try {
			emStageDir = DbCloneUtil.fetchEmStageDirectory(EMSecurityContext.getConnection(), hostTargetName);
		} catch (Exception ex) {
			s_logger.warning("Error while fetching EM stage directory: " + ex.getMessage(), ex);
		}
		runtimeBean.setStringValue("DB_TEMPLATE_STAGE", emStageDir, fieldLocked);
		if(degreeOfParallelism != 0){
			runtimeBean.setStringValue("DEGREE_OF_PARALLELISM",String.valueOf(degreeOfParallelism),fieldLocked);
		}
	}

	private void saveSmfStorageDetails(final ProvisioningRuntimeBean runtimeBean, final boolean fieldLocked)
			throws LockedVariableException, ProcedureVariableNotFoundException {
		// Rebuilds m_destMountPoints from the volume details map first, so the lists saved below
		// reflect the page's latest edits.
		fetchSmfStorageDetails();

		// For the EMC variant, only the disk group prefixes go to MOUNT_POINT_LIST; none of the
		// other volume lists are written.
		if (m_snapCloneEmc) {
			try {
				runtimeBean.setListValue("MOUNT_POINT_LIST",
						getMountInfoAsList("DiskGroupPrefix", getDestMountPoints()), fieldLocked,
						getReposConnection());
			} catch (SQLException ex) {
				s_logger.severe("Error while saving Disk Group prefix to the DP: " + ex.getMessage(), ex);
			}
		} else {

			// Only the mount point generated for the first volume is saved as MOUNT_POINT_PREFIX;
			// the full list follows in the other variables.
			String mountPointPrefix = getMountInfoAsList("MountPointPrefix", getDestMountPoints())
					.get(0);
			runtimeBean.setStringValue("MOUNT_POINT_PREFIX", mountPointPrefix, fieldLocked);

			//saving details into DP
			try {
				// Each list has one entry per volume in the same order, so the procedure can pair
				// entries by index. A SQLException stops the remaining lists from being written
				// and is only logged.
				runtimeBean.setListValue("MOUNT_POINT_LIST",
						getMountInfoAsList("StorageVolumeName", getDestMountPoints()), fieldLocked,
						getReposConnection());
				runtimeBean.setListValue("MOUNT_ADDL_SIZE_LIST",
						getMountInfoAsList("WritableSpace", getDestMountPoints()), fieldLocked,
						getReposConnection());
				runtimeBean.setListValue("STORAGE_PROJECT_NAME_LIST",
						getMountInfoAsList("StorageProject", getDestMountPoints()), fieldLocked,
						getReposConnection());
				runtimeBean.setListValue("VOL_QUOTA_LIMITED_LIST",
						getMountInfoAsList("quotaLimited", getDestMountPoints()), fieldLocked,
						getReposConnection());
				runtimeBean.setListValue("VOL_SPACE_GUARANTEE_LIST",
						getMountInfoAsList("spaceGuarantee", getDestMountPoints()), fieldLocked,
						getReposConnection());

				runtimeBean.setListValue("PREF_STORAGE_ALIAS_NAME",
						getMountInfoAsList("StorageAlias", getDestMountPoints()), fieldLocked,
						getReposConnection());

			} catch (SQLException ex) {
				s_logger.severe("Error while saving mount point details to the DP: " + ex.getMessage(), ex);
			}
		}
	}

	private void saveStorageDetails(final ProvisioningRuntimeBean runtimeBean, final boolean fieldLocked)
			throws LockedVariableException, ProcedureVariableNotFoundException {
		String storageType = null;
		String storageLocation = null;
		String recStorageLocation = null;
		final String cloneSource = (String) runtimeBean.getCustomAttribute("DBCLONE_CLONE_TYPE_KEY");
		String oracleBaseLocation = "";

		// File system paths are resolved against the Oracle base. For the cl_cld_pr source with
		// CLONE_HOME set to Y, the base comes from the page fields, which are written back along
		// with the home. Otherwise it is read from ORACLE_BASE_LOC.
		if (isFsStorage()) {
			storageType = "FS";
			if ("cl_cld_pr".equals(cloneSource) && "Y".equals(m_cloneHome)) {

				oracleBaseLocation = getOracleBaseLoc();
				runtimeBean.setStringValue("ORACLE_BASE_LOC", oracleBaseLocation, fieldLocked);
				final String oracleHomeLocation = getOracleHomeLoc();
				runtimeBean.setStringValue("ORACLE_HOME_LOC", oracleHomeLocation, fieldLocked);
			} else {
				oracleBaseLocation = runtimeBean.getStringValue("ORACLE_BASE_LOC");
			}
			// replaceAll treats backslashes in the replacement text as escapes, so a Windows base
			// would lose them. Turning them into slashes first avoids that: C:\app\oracle becomes
			// C:/app/oracle, and {ORACLE_BASE}/oradata then resolves to C:/app/oracle/oradata.
			if (oracleBaseLocation.contains("\\")) {
				oracleBaseLocation = oracleBaseLocation.replaceAll("\\\\", "/");
			}
			storageLocation = fsStorageLoc.replaceAll(DbCloneConfigState.ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR,
					oracleBaseLocation);
			// With OFA, the data file location replaces the plain file system location, and the
			// temp, redo and control file locations are saved under their own variables.
			if (useOFA) {
				storageLocation = dbFileLoc
						.replaceAll(DbCloneConfigState.ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR, oracleBaseLocation);
				final String tempfilesLoc = tempFileLoc.replaceAll(
						DbCloneConfigState.ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR, oracleBaseLocation);
				final String redoLogsLoc = redoLogFileLoc.replaceAll(
						DbCloneConfigState.ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR, oracleBaseLocation);
				final String ctrlFilesLoc = ctrlFileLoc.replaceAll(
						DbCloneConfigState.ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR, oracleBaseLocation);

				runtimeBean.setStringValue("USE_OFA", "true", fieldLocked);
				runtimeBean.setStringValue("OFA_TEMP_FILE_LOCATION", tempfilesLoc, fieldLocked);
				runtimeBean.setStringValue("OFA_REDO_LOG_LOCATION", redoLogsLoc, fieldLocked);
				runtimeBean.setStringValue("OFA_CONTROL_FILE_LOCATION", ctrlFilesLoc, fieldLocked);

			}
			if (isUseFra()) {
				recStorageLocation = fraStorageLoc.replaceAll(
						DbCloneConfigState.ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR, oracleBaseLocation);
			}
		} else {
			// ASM locations are disk group names and contain no placeholder. Sparse clones also
			// save the redo log size computed during load.
			storageType = "ASM";
			storageLocation = asmStorageLoc;
			if (isUseFra()) {
				recStorageLocation = fraDiskGroup;
			}
			if(isSparseClone()) {
				runtimeBean.setStringValue("REDO_LOG_SIZE",redoLogSize,fieldLocked);
				
			}
		}
		// The recovery area values are saved only when the FRA option is on. For ASM, the location
		// is the chosen recovery disk group.
		if (isUseFra()) {
			runtimeBean.setStringValue("FRA_STORAGE_TYPE", storageType, fieldLocked);
			runtimeBean.setStringValue("FLASH_REC_AREA", recStorageLocation, fieldLocked);
			runtimeBean.setStringValue("FLASH_REC_AREA_SIZE", fraSize, fieldLocked);
			runtimeBean.setStringValue("ARCHIVE_LOG_MODE",
					Boolean.TRUE.equals(archiveLog) ? "YES" : "NO", fieldLocked);
		}
		runtimeBean.setStringValue("DB_STORAGE_TYPE", storageType, fieldLocked);
		runtimeBean.setStringValue("DB_FILE_LOC", storageLocation, fieldLocked);
		String configureWithOraRestart = "N";
		try {
			String databaseType = runtimeBean.getStringValue("DATABASE_TYPE");
			// Oracle Restart is requested only for an Exadata test master on RAC whose source
			// version is 18c or later. Any exception during the check leaves the value N.
			if (exadataTestmaster && DbCloneUtil.isDbVersion18cOrGreater(m_dbVersion)
					&& "dbTypeRAC".equalsIgnoreCase(databaseType)) {
				configureWithOraRestart = "Y";
			}
		} catch (Exception e) {
			s_logger.warning("Error while checking if database version is equal to or greater than 18c: "
					+ e.getMessage(), e);
			configureWithOraRestart = "N";
		}
		runtimeBean.setStringValue("CONFIGURE_WITH_ORACLE_RESTART", configureWithOraRestart, fieldLocked);
		saveExadataData(runtimeBean, false);
	}

	private void saveExadataData(final ProvisioningRuntimeBean runtimeBean, final boolean fieldLocked)
			throws LockedVariableException, ProcedureVariableNotFoundException {
		// The ACL owner, group and permissions are saved only for an Exadata test master;
		// otherwise nothing is written here.
		if (exadataTestmaster) {
			runtimeBean.setStringValue("ACL_DF_OWNER",datafilesOwner, fieldLocked);
			runtimeBean.setStringValue("ACL_DF_GROUP",datafilesGroup, fieldLocked);
			runtimeBean.setStringValue("ACL_DF_OWNER_PERM",datafilesOwnerPerm, fieldLocked);
			runtimeBean.setStringValue("ACL_DF_GROUP_PERM",datafilesGroupPerm, fieldLocked);
		}

	}

	private void saveTdeConfigDetails(final ProvisioningRuntimeBean runtimeBean, final boolean fieldLocked)
			throws LockedVariableException, ProcedureVariableNotFoundException {
		if (isSrcTdeEnabled()) {
			// When the source has TDE enabled, the destination wallet password is either the
			// source wallet password or the one entered on the page.
			String destWalletPwd = isUseSameWalletPwd() ? runtimeBean.getStringValue("SRC_WALLET_PWD")
					: getDestWalletPassword();
			runtimeBean.setStringValue("DEST_WALLET_PWD", destWalletPwd, fieldLocked);
		} else if (isConfigureTdeAtDest()) {
			runtimeBean.setStringValue("DEST_WALLET_PWD", getDestWalletPassword(), fieldLocked);
		}
	}

	private void saveListenerDetails(final ProvisioningRuntimeBean runtimeBean, final boolean fieldLocked)
			throws LockedVariableException, ProcedureVariableNotFoundException {
		ListenerDataBean selectedListener = null;

		// Takes the first selected listener. initializeListenerInfo preselects the first listener
		// found, or every grid listener for RAC, and the page may change that choice.
		for (ListenerDataBean lsnr : m_listenersList) {
			if (lsnr.isSelected()) {
				selectedListener = lsnr;
				break;
			}
		}
		// The name is saved only for a listener in create mode, while the port is saved in both
		// modes.
		if (selectedListener.isCreateMode()) {
			runtimeBean.setStringValue("LISTENER_NAME", selectedListener.getListenerName(), fieldLocked);
		}
		runtimeBean.setStringValue("LISTENER_PORT", selectedListener.getListenerPort(), fieldLocked);
		final String cloneSource = (String) runtimeBean.getCustomAttribute("DBCLONE_CLONE_TYPE_KEY");
		// Only the fu_li and fu_pr sources record whether the chosen listener runs from the grid
		// infrastructure or from the destination home.
		if ("fu_li".equals(cloneSource) || "fu_pr".equals(cloneSource)) {
			String lsnrSel = null;
			if (selectedListener.isGiListener()) {
				lsnrSel = "GRID_INFRA";
			} else {
				lsnrSel = "DEST_DB_HOME";
			}
			runtimeBean.setStringValue("DEST_LISTENER_SELECTION", lsnrSel, fieldLocked);
		}
	}

	private void saveNewListenerDetails(final ProvisioningRuntimeBean runtimeBean, final boolean fieldLocked)
			throws LockedVariableException, ProcedureVariableNotFoundException {
		runtimeBean.setStringValue("LISTENER_NAME", getListenerName(), fieldLocked);
		runtimeBean.setStringValue("LISTENER_PORT", getListenerPort(), fieldLocked);
	}
	
	private void saveDbUserAccountDetails(final ProvisioningRuntimeBean runtimeBean, final boolean fieldLocked)
			throws LockedVariableException, ProcedureVariableNotFoundException {
		// With one common password, non-snap clones save it once in DATABASE_PASSWORDS. Snap and
		// continuous-sync clones save it under each of the three per-user variables.
		if (m_sameDbPassword) {
			runtimeBean.setStringValue("DB_ADMIN_PASSWORD_SAME", "true", fieldLocked);
			if (!m_snapClone && !m_contSyncClone) {
				runtimeBean.setStringValue("DATABASE_PASSWORDS", m_commonDbPassword, fieldLocked);
			} else {
				runtimeBean.setStringValue("COMMON_DB_SYS_PASSWORD", m_commonDbPassword, fieldLocked);
				runtimeBean.setStringValue("COMMON_DB_SYSTEM_PASSWORD", m_commonDbPassword, fieldLocked);
				runtimeBean.setStringValue("COMMON_DB_DBSNMP_PASSWORD", m_commonDbPassword, fieldLocked);
			}

		} else if (m_diffDbPassword) {
			runtimeBean.setStringValue("DB_ADMIN_PASSWORD_SAME", "false", fieldLocked);
			// Users other than SYS, SYSTEM and DBSNMP are skipped, and names are matched
			// case-sensitively. If neither password flag is set, this method saves nothing.
			for (DbUserDataBean dbUser : m_dbUserList) {
				String username = dbUser.getUsername();
				String password = dbUser.getPassword();

				if ("SYS".equals(username)) {
					runtimeBean.setStringValue("COMMON_DB_SYS_PASSWORD", password, fieldLocked);
					continue;
				}
				if ("SYSTEM".equals(username)) {
					runtimeBean.setStringValue("COMMON_DB_SYSTEM_PASSWORD", password, fieldLocked);
					continue;
				}
				if ("DBSNMP".equals(username)) {
					runtimeBean.setStringValue("COMMON_DB_DBSNMP_PASSWORD", password, fieldLocked);
					continue;
				}
			}
		}
	}

	private void fetchSrcDatabaseVersion(final ProvisioningRuntimeBean runtimeBean) {
		try {
			final String srcDbName = runtimeBean.getStringValue("SRC_DB_TARGET_NAME");
			final String srcDbTargetName = runtimeBean.getStringValue("SRC_DB_TARGET_TYPE");

			m_dbVersion = DbCloneUtil.getDBVersion(srcDbName, srcDbTargetName);

			if (m_dbVersion != null && (VersionUtil.compareVersion(m_dbVersion, "12.1.0") >= 0)) {
				m_showAllGrps = true;
			}

		} catch (Exception ex) {
			s_logger.severe("Error while fetching source database version  " + ex.getMessage(), ex);
		}

	}

	private void saveDatabaseUsrGrps(final ProvisioningRuntimeBean runtimeBean, final boolean fieldLocked)
			throws LockedVariableException, ProcedureVariableNotFoundException {

		// One group name fills every OS group variable, including the three that the
		// separate-groups branch saves only for 12.1.0 and later.
		if (m_useSameGrp) {
			runtimeBean.setStringValue("OINSTALL_GROUP", m_oracleGroupName, fieldLocked);
			runtimeBean.setStringValue("OSBACKUPDBA_GROUP", m_oracleGroupName, fieldLocked);
			runtimeBean.setStringValue("OSDBA_GROUP", m_oracleGroupName, fieldLocked);
			runtimeBean.setStringValue("OSDGDBA_GROUP", m_oracleGroupName, fieldLocked);
			runtimeBean.setStringValue("OSKMDBA_GROUP", m_oracleGroupName, fieldLocked);
			runtimeBean.setStringValue("OSOPER_GROUP", m_oracleGroupName, fieldLocked);
		} else {
			runtimeBean.setStringValue("OINSTALL_GROUP", m_oracleGroupOinstall, fieldLocked);
			runtimeBean.setStringValue("OSDBA_GROUP", m_oracleGroupOsdba, fieldLocked);
			runtimeBean.setStringValue("OSOPER_GROUP", m_oracleGroupOsoper, fieldLocked);

			// Below 12.1.0, or when the version is unknown, the backupdba, dgdba and kmdba
			// variables are not written.
			if (m_dbVersion != null && (VersionUtil.compareVersion(m_dbVersion, "12.1.0") >= 0)) {
				runtimeBean.setStringValue("OSBACKUPDBA_GROUP", m_oracleGroupOsbackupdba, fieldLocked);
				runtimeBean.setStringValue("OSDGDBA_GROUP", m_oracleGroupOsdgdba, fieldLocked);
				runtimeBean.setStringValue("OSKMDBA_GROUP", m_oracleGroupOskmdba, fieldLocked);
			}
		}
	}

	private void saveFraDetailsForContSync(final ProvisioningRuntimeBean runtimeBean, final boolean fieldLocked)
			throws LockedVariableException, ProcedureVariableNotFoundException {
		String storageType = null;
		String storageLocation = null;
		String recStorageLocation = null;

		// Only file system storage gets locations here. For ASM, the storage type and both
		// locations stay null and are saved as null.
		if (isFsStorage()) {
			storageType = "FS";
			String oracleBaseLocation = runtimeBean.getStringValue("ORACLE_BASE_LOC");
			if (oracleBaseLocation.contains("\\")) {
				oracleBaseLocation = oracleBaseLocation.replaceAll("\\\\", "/");
			}
			storageLocation = fsStorageLoc.replaceAll(DbCloneConfigState.ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR,
					oracleBaseLocation);

			if (isUseFra()) {
				recStorageLocation = fraStorageLoc.replaceAll(
						DbCloneConfigState.ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR, oracleBaseLocation);
			}
		}
		if (isUseFra()) {
			runtimeBean.setStringValue("FRA_STORAGE_TYPE", storageType, fieldLocked);
			runtimeBean.setStringValue("FLASH_REC_AREA", recStorageLocation, fieldLocked);
			runtimeBean.setStringValue("FLASH_REC_AREA_SIZE", fraSize, fieldLocked);
			runtimeBean.setStringValue("ARCHIVE_LOG_MODE",
					Boolean.TRUE.equals(archiveLog) ? "YES" : "NO", fieldLocked);
		}
		runtimeBean.setStringValue("DB_STORAGE_TYPE", storageType, fieldLocked);
		runtimeBean.setStringValue("DB_FILE_LOC", storageLocation, fieldLocked);
	}

	/**
	 * Does nothing; this state loads all of its data in loadDataFromProcedure.
	 */
	@Override
	public void loadData() {
	}

	@Override
	public void loadDataFromProcedure(final ProvisioningRuntimeBean runtimeBean) {
		// Resets the storage choices and passwords and rebuilds the default user list before
		// anything is read, so a reload starts from the same defaults.
		resetDataOnLoad();
		initializeDbUserInfo();
		// These custom attributes are cast and unboxed directly, so each of them must be present
		// on the runtime bean.
		m_snapClone = (Boolean) runtimeBean.getCustomAttribute("IS_SNAP_CLONE");
		m_snapCloneEmc = (Boolean) runtimeBean.getCustomAttribute("IS_SNAP_CLONE_EMC");
		m_cloneDbClone = (Boolean) runtimeBean.getCustomAttribute("IS_CLONEDB_CLONE");
		hostTargetName = (String) runtimeBean.getCustomAttribute("DBCLONE_DEST_HOST_NAME");
		cloneToCloud = (Boolean)runtimeBean.getCustomAttribute("IS_CLONE_TO_CLOUD");
		m_targetCdb =  (Boolean) runtimeBean.getCustomAttribute("IS_TARGET_CDB");
		
		String destinationOracleHome = null;
		String dbSid = null;
		
		try {
			m_cloneType = runtimeBean.getStringValue("CLONE_TYPE");
			m_cloneHome = runtimeBean.getStringValue("CLONE_HOME");
			srcReferenceDbName = (String) runtimeBean.getCustomAttribute("DBCLONE_SRC_REFERENCE_DB");
			
			// Sparse clones start from the DB_FILE_LOC and FLASH_REC_AREA values already in the
			// procedure. The redo log size is the reference database's size divided by 1024 twice,
			// so 524288000 gives 500.0.
			if ("SPARSE".equalsIgnoreCase(m_cloneType)) {
				m_sparseClone = true;
				asmStorageLoc = runtimeBean.getStringValue("DB_FILE_LOC");
				fraDiskGroup = runtimeBean.getStringValue("FLASH_REC_AREA");
				double redoLogsSize = DbProvCommonUtil.getRedoLogsSize(srcReferenceDbName);
				redoLogSize = String.valueOf((redoLogsSize)/1024.0/1024.0);
			} else if ("CONT_SYNC_PROFILE".equals(m_cloneType)) {
			    m_contSyncClone = true;    
			    final String strReprProfileUrn = runtimeBean.getStringValue("PROFILE_VERSION_URN");
			    setSnapshotGroupIdForContSyncProfile(strReprProfileUrn);
			    
			}
			
			// TDE at the source is inferred only from a non-empty source wallet password.
			final String srcWalletPwd = runtimeBean.getStringValue("SRC_WALLET_PWD");
			m_srcTdeEnabled = !DbCloneUtil.isNullOrEmpty(srcWalletPwd);
			this.srcDbTarget = (TargetInstance) runtimeBean.getCustomAttribute("REF_TARGET_INSTANCE");
			//Below is the destination Oracle home which is taken during the wizard interview
			destinationOracleHome = runtimeBean.getStringValue("ORACLE_HOME_LOC");
			setDestOracleHomeLoc(destinationOracleHome);
			dbSid = runtimeBean.getStringValue("COMMON_DB_SID");
			// Parallelism is read from the profile only for RMAN_PROFILE clones whose selected
			// backup type is not the plain RMAN backup. A non-numeric channel count is logged and
			// ignored.
			if ("RMAN_PROFILE".equalsIgnoreCase(this.m_cloneType)) {
				final String selectedBackup = (String) runtimeBean
						.getCustomAttribute("SELECTED_BACKUP_TYPE");
				if(!BackupData.BACKUP_TYPE.RMAN_BACKUP.equals(selectedBackup)){
					final String strReprProfileUrn = (String) runtimeBean.getCustomAttribute("DBCLONE_PROFILE_URN");
					final String channels = getDegreeOfParallelismFromProfile(strReprProfileUrn);
					if(channels != null){
						try{
							degreeOfParallelism = Integer.parseInt(channels);
						}catch(NumberFormatException ne){
							s_logger.severe("Error while parsing parallelism from profile: "+ne.getMessage(),ne);
						}
					}
				}
			}
			final String cloneSource = (String) runtimeBean.getCustomAttribute("DBCLONE_CLONE_TYPE_KEY");
			
			if ("cl_cld_pr".equals(cloneSource) && m_cloneHome.equals("Y")) {
			
			setOracleHomeLoc(runtimeBean.getStringValue("ORACLE_HOME_LOC"));
			setOracleBaseLoc(runtimeBean.getStringValue("ORACLE_BASE_LOC"));
			}
			// Fallback order: the profile's channels, then the destination host's CPU count, then
			// 2. For example, with no channels and a CPU count of 0, the result is 2.
			if (degreeOfParallelism == 0) {
				degreeOfParallelism = CreateDBUtil.getCpuCount(hostTargetName);
			}
			if(degreeOfParallelism == 0) {
				degreeOfParallelism = 2;
			}
			
		} catch (ProcedureVariableNotFoundException ex) {
			// A missing variable skips the rest of this block, but the steps after it still run
			// with whatever was read so far.
			s_logger.severe("Error while reading procedure data: " + ex.getMessage(), ex);
		}

		// Non-snap clones get default paths built on the placeholder. Snap clones only need the
		// snapshot group ID from the profile.
		if (!m_snapClone) {
			// The separator follows the path style of the destination home when that is known, and
			// falls back to a forward slash.
			String pathSep = "/";
			if(destinationOracleHome!=null)
				pathSep = ConfigUtil.getFileSeparator(destinationOracleHome);
			// With separator / and SID orcl, the defaults become {ORACLE_BASE}/oradata and
			// {ORACLE_BASE}/fast_recovery_area, and every OFA location becomes
			// {ORACLE_BASE}/oradata/orcl.
			fsStorageLoc = DbCloneConfigState.ORACLE_BASE_PLACEHOLDER + pathSep + "oradata";

			fraStorageLoc = DbCloneConfigState.ORACLE_BASE_PLACEHOLDER + pathSep
					+ "fast_recovery_area";
			// Relies on srcDbTarget, which was read earlier in the try block.
			fraSize = fetchSourceFraSize();
				
			final String commonOfaLoc = fsStorageLoc + pathSep + dbSid;
			setDbFileLoc(commonOfaLoc);
			setTempFileLoc(commonOfaLoc);
			setRedoLogFileLoc(commonOfaLoc);
			setCtrlFileLoc(commonOfaLoc);

			fsStorage = true;
			// Continuous-sync clones skip the ASM lookup, so they stay on file system storage.
			if (!m_contSyncClone){
				try {
					asmInstanceName = DbCloneUtil.getAsmTargetName(getReposConnection(), hostTargetName);
				} catch (Exception ex) {
					s_logger.severe("Unable to read ASM information: " + ex.getMessage(), ex);
				}
			}
			// Only when an ASM target was found and the clone is not a CloneDB clone does storage
			// switch to ASM and the disk groups get listed.
			if ((null != asmInstanceName) && (!isCloneDbClone())) {
				fsStorage = false;
				asmStorage = true;
				try {
					dgList = DbCloneUtil.getListOfAsmDiskGroups(getReposConnection(), asmInstanceName);
				} catch (SQLException e) {
					s_logger.info("Exception occured while querying ASM Disk Groups: "+e.getMessage(),new Object[]{});
					s_logger.severe("Exception during ASM disk group query: ",e);
				}
				// Sparse disk groups are queried only on Exadata hosts, using the destination ASM
				// named credential from the runtime bean.
				if(DbProvCommonUtil.isExadataMachine(hostTargetName)) {
					EMCredentialReference srcASMCredRef = (EMCredentialReference) runtimeBean.getCustomAttribute("DBCLONE_DEST_ASM_NAMED_CRED");
					sparseDgList = DbProvCommonUtil.getListOfAsmSparseDiskGroups(asmInstanceName,srcASMCredRef);
				}
				// Non-sparse clones must not offer sparse disk groups, so they are removed before
				// the default disk group is picked.
				if (!isSparseClone()) {
					filterSparseDiskGroups();
				}
				// The first remaining disk group becomes the default for data and recovery. For
				// sparse clones, the first sparse group then replaces the data default. This also
				// replaces the sparse values read from the procedure earlier.
				if (dgList.size() > 0) {
					asmStorageLoc = dgList.get(0).getDgName();
					fraDiskGroup = dgList.get(0).getDgName();
				}
				if(isSparseClone() && !sparseDgList.isEmpty()) {
					asmStorageLoc = sparseDgList.get(0).getDgName();
					
				}
			}
		} else {
			final String strReprProfileUrn = (String) runtimeBean.getCustomAttribute("DBCLONE_PROFILE_URN");
			setSnapshotGroupIdFromSwlib(strReprProfileUrn);
		}
		// These run on both branches. The version fetch must happen before save, which reads
		// m_dbVersion. The recreate step runs last, so its values override the defaults above.
		initializeListenerInfo(runtimeBean);
		setExadataProperty(runtimeBean);
		fetchSrcDatabaseVersion(runtimeBean);
		if (isRecreateDatabase()) {
			initializeRecreateDatabaseDetails();

		}
	}

	/**
	 * testmaster follows the interview's operation parameter, and exadataTestmaster follows
	 * TM_PURPOSE. Only exadataTestmaster is set back to false when its value does not match.
	 */
	private void setExadataProperty(final ProvisioningRuntimeBean runtimeBean) {
		final InterviewContext interviewContext = (InterviewContext) runtimeBean
				.getCustomAttribute("INTERVIEW_CONTEXT");
		final Object operationType = interviewContext.getInterviewParams().get("operation");
		if(null != operationType && "CREATE_TEST_MASTER".equalsIgnoreCase(String.valueOf(operationType))){
			testmaster = true;
		}
		
		String tmPurpose = "";
		if(null != runtimeBean.getCustomAttribute("TM_PURPOSE")){
			tmPurpose = (String) runtimeBean.getCustomAttribute("TM_PURPOSE");
		}
		if("exadataSnapshot".equalsIgnoreCase(tmPurpose)){
			exadataTestmaster = true;
			String oracleHomeGroupsStr = "";
			try {
				// The home's owner groups are split on semicolons, and the first group becomes the
				// data file group. An ACL_DF_OWNER already in the procedure takes precedence.
				// Owner and group fall back to oh_owner and oh_group when empty.
				Map<String, String> oracleHomeInfo = DbProvCommonUtil.getOracleHomeGroups(runtimeBean.getStringValue("ORACLE_HOME_NAME"));
				oracleHomeGroupsStr = oracleHomeInfo.get("oh_owner_groups");
				oracleHomeGroups =  DbProvCommonUtil.explodeString(oracleHomeGroupsStr, ";");
				datafilesOwner = runtimeBean.getStringValue("ACL_DF_OWNER");
				if(DbProvCommonUtil.isNullOrEmpty(datafilesOwner)){
					datafilesOwner = oracleHomeInfo.get("oh_owner");
				}
				datafilesGroup = oracleHomeGroups.get(0);
				if(DbProvCommonUtil.isNullOrEmpty(datafilesGroup)){
					datafilesGroup = oracleHomeInfo.get("oh_group");
				}
			} catch (ProcedureVariableNotFoundException e) {
				s_logger.severe("Error reading data from post processing bean: "+e.getMessage(),e);
			}
		}	else{
			exadataTestmaster = false;
		}
	}

	/**
	 * Clears the storage, FRA, OFA and archive log choices and sets both common password fields to
	 * empty strings. Clone-type flags, locations and lists are not touched here.
	 */
	private void resetDataOnLoad() {
		fsStorage = false;
		asmStorage = false;
		useOFA = false;
		m_useFra = false;
		archiveLog = false;
		this.m_commonDbPassword = "";
		this.m_confirmCommonDbPassword = "";
	}

	/**
	 * Selects the listener whose port matches the destination target's Port property, ignoring
	 * case. It then connects with the credential named by srcDbCredGuid and reads the instance's
	 * file destinations. Any exception is logged, and the fields set before it are kept.
	 */
	private void initializeRecreateDatabaseDetails() {
		try {
			final String destTargetName = destTargetProperties.get("destTargetName");
			final String destTargetType = destTargetProperties.get("destTargetType");

			TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(destTargetName, destTargetType);
			String listenerInstalled = tgtInst.getProperty("Port");
			Iterator<ListenerDataBean> itr = getListenersList().iterator();
			while (itr.hasNext()) {
				ListenerDataBean lsnr = itr.next();
				if (lsnr.getListenerPort().equalsIgnoreCase(listenerInstalled)) {
					lsnr.setSelected(true);
					break;
				}
			}

			// The connection is opened to the target named by destTargetName and destTargetType.
			DBTarget srcDB = new DBTarget(destTargetName, destTargetType);
			EMCredentialReference m_srcDBCredRef = EMSecurityContext.getCredentialService()
					.getCredentialReference(destTargetProperties.get("srcDbCredGuid"));
			srcDB.setCredRef(m_srcDBCredRef);
			Connection srcDBConn = srcDB.getConnection();
			if(srcDBConn != null) {
				Map<String, String> datafileDetails = getDatafileDetailsForTarget(srcDBConn);
				String dataFileLoc = datafileDetails.get("db_create_file_dest");
				String dataFileType = "FS";
				// A destination starting with + is an ASM disk group and is stored without the +,
				// so +DATA becomes DATA. Otherwise the path is used for data, temp and control
				// files, and the redo location comes from the recovery area below.
				if (dataFileLoc != null && !dataFileLoc.isEmpty()) {
					if (dataFileLoc.startsWith("+")) {
						dataFileType = "ASM";
						dataFileLoc = dataFileLoc.replaceAll("\\+", "");
						fsStorage = false;
						asmStorage = true;
						asmStorageLoc = dataFileLoc;
					} else {
						fsStorage = true;
						asmStorage = false;
						fsStorageLoc = dataFileLoc;
						setDbFileLoc(fsStorageLoc);
						setTempFileLoc(fsStorageLoc);
						setCtrlFileLoc(fsStorageLoc);
					}

				}
				String fraFileLoc = datafileDetails.get("db_recovery_file_dest");
				String fraFileType = "FS";
				// A non-empty recovery destination turns FRA on. Its size is divided by 1024
				// twice, so 4294967296 gives 4096.0. Archive log mode follows the target's
				// log_archive_mode property.
				if (null != fraFileLoc && !fraFileLoc.isEmpty()) {
					setUseFra(true);
					if (fraFileLoc.startsWith("+")) {
						fraFileType = "ASM";
						fraFileLoc = fraFileLoc.replaceAll("\\+", "");
						fraDiskGroup = fraFileLoc;
					} else {
						fraStorageLoc = fraFileLoc;
					}
					if("FS".equalsIgnoreCase(fraFileType)) {
						setRedoLogFileLoc(fraFileLoc);
					}
					double fraSize = Double.parseDouble(datafileDetails.get("db_recovery_file_dest_size")) / 1024 / 1024;
					setFraSize(String.valueOf((fraSize) ));
				
				
					final String archiveLogMode = tgtInst.getProperty("log_archive_mode");
					if ("ARCHIVELOG".equalsIgnoreCase(archiveLogMode)) {
						archiveLog = true;
					}
				}
				
			}
		} catch (Exception ex) {
			s_logger.severe("Error occured while recreate database data: " + ex.getMessage(), ex);
		}
	}

	/**
	 * Set the snapshot group ID from SMF, which is stored in software library.
	 * 
	 * @param strReprUrn
	 *            representation URN
	 */
	private void setSnapshotGroupIdFromSwlib(final String strReprUrn) {
		// Sets a software library provisioning context on the repository connection before the
		// component manager is used, then reads SNAPSHOT_GROUP_ID from the profile's configuration
		// properties. Any failure is logged and leaves the ID unchanged.
		try {
			EMSecurityContext.getSecurityContext();
			SwlibProvisionContext swlibCtx = new SwlibProvisionContext(EMSecurityContext.getConnection());
			ProvisioningRequest.setContext(swlibCtx);
			ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
			Component tempCmpt = compMgr.getComponent(URN.fromString(strReprUrn));
			final PropertyGetter pg = tempCmpt.getConfigurationProperties();
			m_snapshotGroupId = pg.getAsString("SNAPSHOT_GROUP_ID");
		} catch (Exception ex) {
			s_logger.severe("Error while obtaining Snapshot group ID from software library: " + ex.getMessage(), ex);
		}
	}
	
	/**
     * Set the snapshot group ID and test master GUID from the profile's data map,
     * which is stored in software library.
     * 
     * @param strReprUrn
     *            representation URN
     */
    private void setSnapshotGroupIdForContSyncProfile(final String strReprUrn) {
        // Same lookup as setSnapshotGroupIdFromSwlib, except that the values come from the
        // profile's data map, which also supplies the test master GUID.
        try {
            EMSecurityContext.getSecurityContext();
            SwlibProvisionContext swlibCtx = new SwlibProvisionContext(EMSecurityContext.getConnection());
            ProvisioningRequest.setContext(swlibCtx);
            ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
            Component tempCmpt = compMgr.getComponent(URN.fromString(strReprUrn));
            final PropertyGetter pg = tempCmpt.getConfigurationProperties();
            Map<String,String> dataMapProps = DbCloneUtil.copyDataMapValuesFromConfig(pg);
            m_snapshotGroupId = dataMapProps.get("SNAPSHOT_GROUP_ID");
            m_tmTargetGuid = dataMapProps.get("TESTMASTER_GUID");
        } catch (Exception ex) {
            s_logger.severe("Error while obtaining Snapshot group ID from software library: " + ex.getMessage(), ex);
        }
    }
    
    /**
     * 
     * @param profileUrn
     *            ,for getting component data from software library,
     *            channels information is obtained from the RMAN component of the profile
     * @return the number of RMAN channels, or null if not available
     */
    private String getDegreeOfParallelismFromProfile(final String profileUrn) {
    	// Follows DATA_CONTENT_ENTITY_URN from the profile to its RMAN component and returns that
    	// component's channel count. It returns null when any link is missing or any step throws.
    	String channels = null;
    	try{
    		EMSecurityContext.getSecurityContext();
			SwlibProvisionContext swlibCtx = new SwlibProvisionContext(EMSecurityContext.getConnection());
			ProvisioningRequest.setContext(swlibCtx);
			ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
			Component comp = compMgr.getComponent(URN.fromString(profileUrn));
			String rmanCompURN = comp.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN");
			if (rmanCompURN != null) {
				URN urn = URN.fromString(rmanCompURN);
				if (urn != null) {
					String rmanCompLoc = ComponentManagerFactory.getInstance().getComponentManager().getComponentInternalPath(urn);
					comp = DbProvCommonUtil.getComponent(rmanCompLoc);
					if(null != comp){
						EMSecurityContext.getSecurityContext();
						RMANDatabaseComponent rmanCompBean = RMANDatabaseComponent.getRMANDatabaseComponentFromComp(
								EMSecurityContext.getConnection(), comp.getUrn());
						channels = rmanCompBean.getNoOfChannels();
					}
				}
			}
		} catch (Exception ex) {
			s_logger.severe("Error while obtaining RMAN parallelism from software library: " + ex.getMessage(), ex);
		}
    	return channels;
    }

	public String getSnapshotGroupId() {
		return this.m_snapshotGroupId;
	}

	/**
	 * Creates one bean per entry of the prefix list, which is DiskGroupPrefix for EMC and
	 * MountPointPrefix otherwise, and fills each bean from the same index of every other list. For
	 * EMC, the map must contain a DiskGroupPrefix entry, which the default map lacks. No list may
	 * be longer than the prefix list.
	 */
	public void fetchSmfStorageDetails() {
		final Map<String, List<String>> volumeDetailsMap = getVolumeDetailsMap();

		List<VolumeMetadataBean> volumeList = new ArrayList<VolumeMetadataBean>();
		String volType = null;

		if (m_snapCloneEmc) {
			volType = "DiskGroupPrefix";
		} else {
			volType = "MountPointPrefix";
		}

		/*
		 * Create volumeList with number of volumes
		 */
		for (int i = 0; i < volumeDetailsMap.get(volType).size(); i++) {
			volumeList.add(new VolumeMetadataBean());
		}

		Iterator keys = volumeDetailsMap.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			ArrayList list = (ArrayList) volumeDetailsMap.get(key);
			for (int i = 0; i < list.size(); i++) {
				VolumeMetadataBean volBean = volumeList.get(i);
				if (key.equals("MountPointPrefix")) {
					String userSpecifiedPrefix = (String) list.get(i);
					// With more than one volume, the prefix gets a suffix counting from 1, so mnt
					// for two volumes yields mnt_1 and mnt_2, while a single volume keeps mnt. The
					// bean stores the generated mount point.
					if (list.size() > 1) {
						userSpecifiedPrefix = userSpecifiedPrefix + "_" + Integer.toString(i + 1);
					}
					String[] uniqueMountPoint = DbCloneUtil.getGeneratedMountPoints(new String[] { userSpecifiedPrefix });
					volBean.setVolumeMountPoint(uniqueMountPoint[0]);
				} else if (key.equals("WritableSpace")) {
					// WritableSpace values are parsed as floats, so each must be numeric text.
					volBean.setCloneSize(Float.valueOf((String) list.get(i)));
				} else if (key.equals("StorageVolumeName")) {
					volBean.setVolumeName(volumeDetailsMap.get("StorageVolumeName").get(i));
				} else if (key.equals("StorageProject")) {
					volBean.setStorageProject(volumeDetailsMap.get("StorageProject").get(i));
				} else if (key.equals("quotaLimited")) {
					volBean.setVolQuotaLimited(volumeDetailsMap.get("quotaLimited").get(i));
				} else if (key.equals("spaceGuarantee")) {
					volBean.setVolSpaceGuarantee(volumeDetailsMap.get("spaceGuarantee").get(i));
				} else if (key.equals("StorageAlias")) {
					volBean.setPrefStorageAlias(volumeDetailsMap.get("StorageAlias").get(i));
				} else if (key.equals("DiskGroupPrefix")) {
					// For EMC volumes, the disk group prefix is stored unchanged in the mount
					// point field.
					volBean.setVolumeMountPoint((String) list.get(i));
				}
			}
		}
		// Replaces the previous bean list completely, so beans set through setDestMountPoints are
		// discarded on save.
		setDestMountPoints(volumeList);
	}

	/**
	 * This method adds 3 default users to the data bean
	 */
	private void initializeDbUserInfo() {

		DbUserDataBean dbUserDataBean = null;
		// A new list is created on every call, so a list given to setDbUserList earlier is dropped
		// on reload.
		m_dbUserList = new ArrayList<DbUserDataBean>();

		dbUserDataBean = new DbUserDataBean("SYS", "", "");
		m_dbUserList.add(dbUserDataBean);

		dbUserDataBean = new DbUserDataBean("SYSTEM", "", "");
		m_dbUserList.add(dbUserDataBean);

		dbUserDataBean = new DbUserDataBean("DBSNMP", "", "");
		m_dbUserList.add(dbUserDataBean);
	}

	/**
	 * @param m_dbUserList
	 *            the m_dbUserList to set
	 */
	public void setDbUserList(List<DbUserDataBean> m_dbUserList) {
		this.m_dbUserList = m_dbUserList;
	}

	/**
	 * @return the m_dbUserList
	 */
	public List<DbUserDataBean> getDbUserList() {
		return m_dbUserList;
	}

	/**
	 * @param useFra
	 *            the m_useFra to set
	 */
	public void setUseFra(boolean useFra) {
		this.m_useFra = useFra;
	}

	/**
	 * @return the m_useFra
	 */
	public boolean isUseFra() {
		return m_useFra;
	}

	/**
	 * @param m_volumeDetailsMap
	 *            the m_volumeDetailsMap to set
	 */
	public void setVolumeDetailsMap(Map<String, List<String>> m_volumeDetailsMap) {
		this.m_volumeDetailsMap = m_volumeDetailsMap;
	}

	/**
	 * @return the m_volumeDetailsMap
	 */
	public Map<String, List<String>> getVolumeDetailsMap() {
		// Only an empty map is filled, so a map supplied through setVolumeDetailsMap is returned
		// as it is. The seven lists start empty and are filled by the page.
		if (m_volumeDetailsMap.size() == 0) {
			List<String> volName = new ArrayList<String>();
			List<String> writableSpace = new ArrayList<String>();
			List<String> mntPrefix = new ArrayList<String>();
			List<String> projectName = new ArrayList<String>();
			List<String> quotaLimitedStatus = new ArrayList<String>();
			List<String> preferredSotrageAlias = new ArrayList<String>();
			List<String> spaceGuarantee = new ArrayList<String>();

			//Initialize list if there are no objects with it.
			m_volumeDetailsMap.put("StorageVolumeName", volName);
			m_volumeDetailsMap.put("MountPointPrefix", mntPrefix);
			m_volumeDetailsMap.put("WritableSpace", writableSpace);
			m_volumeDetailsMap.put("StorageProject", projectName);
			m_volumeDetailsMap.put("quotaLimited", quotaLimitedStatus);
			m_volumeDetailsMap.put("StorageAlias", preferredSotrageAlias);
			m_volumeDetailsMap.put("spaceGuarantee", spaceGuarantee);
		}
		return m_volumeDetailsMap;
	}

	/**
	 * @param commonDbPassword
	 *            the m_commonDbPassword to set
	 */
	public void setCommonDbPassword(String commonDbPassword) {
		this.m_commonDbPassword = commonDbPassword;
	}

	/**
	 * @return the m_commonDbPassword
	 */
	public String getCommonDbPassword() {
		return m_commonDbPassword;
	}

	/**
	 * @param confirmCommonDbPassword
	 *            the m_confirmCommonDbPassword to set
	 */
	public void setConfirmCommonDbPassword(String confirmCommonDbPassword) {
		this.m_confirmCommonDbPassword = confirmCommonDbPassword;
	}

	/**
	 * @return the m_confirmCommonDbPassword
	 */
	public String getConfirmCommonDbPassword() {
		return m_confirmCommonDbPassword;
	}

	/**
	 * @param sameDbPassword
	 *            the m_sameDbPassword to set
	 */
	public void setSameDbPassword(boolean sameDbPassword) {
		this.m_sameDbPassword = sameDbPassword;
	}

	/**
	 * @return the m_sameDbPassword
	 */
	public boolean isSameDbPassword() {
		return m_sameDbPassword;
	}

	/**
	 * @param diffDbPassword
	 *            the m_diffDbPassword to set
	 */
	public void setDiffDbPassword(boolean diffDbPassword) {
		this.m_diffDbPassword = diffDbPassword;
	}

	/**
	 * @return the m_diffDbPassword
	 */
	public boolean isDiffDbPassword() {
		return m_diffDbPassword;
	}

	/**
	 * @param listenersList
	 *            the m_listenersList to set
	 */
	public void setListenersList(List<ListenerDataBean> listenersList) {
		this.m_listenersList = listenersList;
	}

	/**
	 * @return the m_listenersList
	 */
	public List<ListenerDataBean> getListenersList() {
		return m_listenersList;
	}

	/**
	 * @param useOFA
	 *            the useOFA to set
	 */
	public void setUseOfa(boolean useOFA) {
		this.useOFA = useOFA;
	}

	/**
	 * @return the useOFA
	 */
	public boolean isUseOfa() {
		return useOFA;
	}

	/**
	 * @param hostTargetName
	 *            the hostTargetName to set
	 */
	public void setHostTargerName(String hostTargetName) {
		// Loading overwrites this value from DBCLONE_DEST_HOST_NAME, so a value set here only
		// holds until the next load.
		this.hostTargetName = hostTargetName;
	}

	/**
	 * @return the hostTargetName
	 */
	public String getHostTargetName() {
		return hostTargetName;
	}

	/**
	 * Returns one value per bean, in list order, for the named column; an unknown name gives an
	 * empty list. Clone size is formatted with Float.toString, so 10 becomes 10.0.
	 */
	public List<String> getMountInfoAsList(String type, List<VolumeMetadataBean> volumeList) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < volumeList.size(); i++) {
			VolumeMetadataBean bean = volumeList.get(i);
			if (type.equals("StorageVolumeName")) {
				list.add(bean.getVolumeName());
			} else if (type.equals("WritableSpace")) {
				list.add(Float.toString(bean.getCloneSize()));
			} else if (type.equals("StorageProject")) {
				list.add(bean.getStorageProject());
			} else if (type.equals("quotaLimited")) {
				list.add(bean.getVolQuotaLimited());
			} else if (type.equals("StorageAlias")) {
				list.add(bean.getPrefStorageAlias());
			} else if (type.equals("spaceGuarantee")) {
				list.add(bean.getVolSpaceGuarantee());
			} else if ((type.equals("MountPointPrefix"))
					|| (type.equals("DiskGroupPrefix"))) {
				list.add(bean.getVolumeMountPoint());
			}
		}
		return list;
	}

	/**
	 * Saves of snap and continuous-sync clones replace this list through fetchSmfStorageDetails.
	 */
	public void setDestMountPoints(List<VolumeMetadataBean> m_destMountPoints) {
		this.m_destMountPoints = m_destMountPoints;
	}

	public List<VolumeMetadataBean> getDestMountPoints() {
		return m_destMountPoints;
	}

	/**
	 * Logs the error and returns null if no repository connection can be obtained.
	 */
	private Connection getReposConnection() {
		Connection reposConn = null;
		try {
			reposConn = EMSecurityContext.getConnection();
		} catch (SQLException ex) {
			s_logger.severe("Error while obtaining connection to EM repository: " + ex.getMessage(), ex);
		}
		return reposConn;
	}

	/**
	 * Lists listeners on the destination host whose current status is 1. The RAC query differs
	 * only in also requiring lsnr_type RAC. Both placeholders take the destination host name: one
	 * matches the target host, the other the machine name in the port snapshot join.
	 */
	private void initializeListenerInfo(final ProvisioningRuntimeBean runtimeBean) {
		m_listenersList = new ArrayList<ListenerDataBean>();

		String databaseType = "";
		try {
			databaseType = runtimeBean.getStringValue("DATABASE_TYPE");
		} catch (ProcedureVariableNotFoundException e) {
			s_logger.severe("Error while reading procedure data: " + e.getMessage(), e);
		}
		final String listenerSQL4Non_RAC = "select  o1.target_name, nvl(o2.lsnrport ,o1.name) name  ,o1.status status ,\n         o1.oracleHome oracleHome ,o1.type type , \n         o1.lsnrName lsnrName ,nvl(o2.LsnrProtocol,'TCP') LsnrProtocol \n         from\n(\nSELECT  distinct tgt.target_name, mtp1.property_value name ,avail.current_status status ,\n         mtp2.property_value oracleHome ,mtp3.property_value type , tgt.host_name host_name,\n         mtp4.property_value lsnrName,tgt.target_guid  as target_guid \n         FROM mgmt_targets tgt ,mgmt_target_properties mtp, mgmt_target_properties mtp1, mgmt_target_properties mtp2 ,mgmt_target_properties mtp3 ,\n         mgmt_target_properties mtp4 , mgmt_current_Availability avail \n         WHERE tgt.target_type = 'oracle_listener' AND tgt.host_name=? AND tgt.target_guid = mtp.target_guid\n         and mtp1.property_name='Port' and mtp1.target_guid=tgt.target_guid and mtp2.target_guid = tgt.target_guid  and mtp2.property_name='OracleHome'\n         and mtp3.target_guid = tgt.target_guid  and mtp3.property_name='lsnr_type' and  mtp4.target_guid = tgt.target_guid  \n         and mtp4.property_name='LsnrName'  and avail.target_guid=tgt.target_guid)o1\nleft join \n         \n       ( \n       select s1.target_guid target_guid,s1.target_name,upper(s1.listener_protocol) LsnrProtocol  ,s1.listener_port lsnrport,s1.machine_name from \n         (\n         select gc.snapshot_guid ,gc.target_name ,listener_protocol,target_guid,lp.listener_port,lp.machine_name from gc$ecm_gen_snapshot gc ,MGMT_LISTENER_PORTS_ECM lp \n         where lp.ecm_snapshot_id=gc.snapshot_guid and target_guid is not null and lp.machine_name=?) s1\n        \n      ) \n      o2\n      on   o1.target_guid = o2.target_guid       ";
		final String listenerSQL4RAC = "select  o1.target_name, nvl(o2.lsnrport ,o1.name) name  ,o1.status status ,\n         o1.oracleHome oracleHome ,o1.type type , \n         o1.lsnrName lsnrName ,nvl(o2.LsnrProtocol,'TCP') LsnrProtocol \n         from\n(\nSELECT  distinct tgt.target_name, mtp1.property_value name ,avail.current_status status ,\n         mtp2.property_value oracleHome ,mtp3.property_value type , tgt.host_name host_name,\n         mtp4.property_value lsnrName,tgt.target_guid  as target_guid \n         FROM mgmt_targets tgt ,mgmt_target_properties mtp, mgmt_target_properties mtp1, mgmt_target_properties mtp2 ,mgmt_target_properties mtp3 ,\n         mgmt_target_properties mtp4 , mgmt_current_Availability avail \n         WHERE tgt.target_type = 'oracle_listener' AND tgt.host_name=? AND tgt.target_guid = mtp.target_guid\n         and mtp1.property_name='Port' and mtp1.target_guid=tgt.target_guid and mtp2.target_guid = tgt.target_guid  and mtp2.property_name='OracleHome'\n         and mtp3.target_guid = tgt.target_guid  and mtp3.property_name='lsnr_type' and mtp3.property_value='RAC' and  mtp4.target_guid = tgt.target_guid  \n         and mtp4.property_name='LsnrName'  and avail.target_guid=tgt.target_guid)o1\nleft join \n         \n       ( \n       select s1.target_guid target_guid,s1.target_name,upper(s1.listener_protocol) LsnrProtocol  ,s1.listener_port lsnrport,s1.machine_name from \n         (\n         select gc.snapshot_guid ,gc.target_name ,listener_protocol,target_guid,lp.listener_port,lp.machine_name from gc$ecm_gen_snapshot gc ,MGMT_LISTENER_PORTS_ECM lp \n         where lp.ecm_snapshot_id=gc.snapshot_guid and target_guid is not null and lp.machine_name=?) s1\n        \n      ) \n      o2\n      on   o1.target_guid = o2.target_guid       ";

		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rSet = null;
		try {
			conn = getReposConnection();
			if ("dbTypeRAC".equalsIgnoreCase(databaseType)) {
				pStmt = conn.prepareStatement(listenerSQL4RAC);
			} else {
				pStmt = conn.prepareStatement(listenerSQL4Non_RAC);
			}

			String hostName = (String) runtimeBean.getCustomAttribute("DBCLONE_DEST_HOST_NAME");

			pStmt.setString(1, hostName);
			pStmt.setString(2, hostName);
			rSet = pStmt.executeQuery();

			while (rSet.next()) {
				// The bean takes column 6 as name and column 2 as port; column 2 is the snapshot
				// port or else the Port property. It also takes columns 4, 5 and 7, the home, type
				// and protocol, with protocol defaulting to TCP.
				if (rSet.getInt(3) == 1) {
					ListenerDataBean lsnr = new ListenerDataBean(rSet.getString(6), rSet.getString(2), true,
							rSet.getString(4), rSet.getString(5), rSet.getString(7));
					getListenersList().add(lsnr);
				}
			}
		} catch (Exception ex) {
			s_logger.severe("Unable to get listener information: " + ex.getMessage(), ex);
		} finally {
			// The repository connection, statement and result set are closed together, whether or
			// not the query succeeded.
			JDBCUtil.close(conn, pStmt, rSet);
		}

		// For RAC, every grid listener is selected; otherwise only the first row returned. An
		// empty list leaves nothing selected.
		if (!m_listenersList.isEmpty()) {
			if ("dbTypeRAC".equalsIgnoreCase(databaseType)) {
				for (ListenerDataBean listener : m_listenersList) {
					if (listener.isGiListener()) {
						listener.setSelected(true);
					}
				}
			} else {
				m_listenersList.get(0).setSelected(true);
			}
		}
	}

	/**
	 * Maps each of the three parameter names to its value; names the instance does not return are
	 * absent. The connection passed in goes to JDBCUtil.close along with the statement and result
	 * set.
	 */
	private Map<String, String> getDatafileDetailsForTarget(final Connection connection) throws SQLException {

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		Map<String, String> datafileDetails = new HashMap<String, String>();
		try {

			pStmt = connection.prepareStatement("select name,value from v$parameter where name in ('db_create_file_dest','db_recovery_file_dest','db_recovery_file_dest_size')");

			rs = pStmt.executeQuery();
			while (rs.next()) {
				datafileDetails.put(rs.getString(1), rs.getString(2));
			}
		} finally {
			JDBCUtil.close(connection, pStmt, rs);

		}
		return datafileDetails;
	}

	/**
	 * Keeps only disk groups whose names match no sparse group, ignoring case. For example, DATA,
	 * SPARSEDG and RECO checked against sparsedg leave DATA and RECO. If either list is empty,
	 * dgList is left unchanged.
	 */
	private void filterSparseDiskGroups(){
		ArrayList<DiskGroupAttributes> diskGroupList = new ArrayList<DiskGroupAttributes>();
		if((!sparseDgList.isEmpty()) && (!getDgList().isEmpty())){
			for(DiskGroupAttributes diskGroup:getDgList()){
				boolean diskGroupNotSparse = true;
				for(DiskGroupAttributes sparseDiskGroup:sparseDgList){
					if(diskGroup.getDgName().equalsIgnoreCase(sparseDiskGroup.getDgName())){
						diskGroupNotSparse = false;
						break;
					}
				}
				if(diskGroupNotSparse){
					diskGroupList.add(diskGroup);
				}
			}
		
			setDgList(diskGroupList);
		}
	}
	
	/**
	 * A value of 0, or a missing value, gives the fixed fallback 4650. Any other value is divided
	 * by 1048576, so 4294967296 gives 4096.0. A failed lookup is logged and takes the fallback.
	 */
	private String fetchSourceFraSize(){
		String srcFraSize = null;
		try {
			srcFraSize = DbCloneUtil.getFraSize(srcDbTarget.getName(),srcDbTarget.getType());
		} catch (SQLException e) {
		    s_logger.warning("Unable to get FRA size from EM repository: "+e.getMessage(),e);
		}
		if(!DbProvCommonUtil.isNullOrEmpty(srcFraSize)) {
		    if("0".equals(srcFraSize)) {
		        srcFraSize = "4650";
		    } else {
		        double fraSizeMb = Double.parseDouble(srcFraSize)/1048576;
		        srcFraSize = String.valueOf(fraSizeMb);
		    }
		    
		} else {
		    //Source FRA size is not available, fall back to the default size
		    srcFraSize = "4650";
		}
		return srcFraSize;
	}

	/**
	 * @param fsStorage
	 *            the fsStorage to set
	 */
	public void setFsStorage(boolean fsStorage) {
		this.fsStorage = fsStorage;
	}

	/**
	 * @return the fsStorage
	 */
	public boolean isFsStorage() {
		return fsStorage;
	}

	/**
	 * @param asmStorage
	 *            the asmStorage to set
	 */
	public void setAsmStorage(boolean asmStorage) {
		this.asmStorage = asmStorage;
	}

	/**
	 * @return the asmStorage
	 */
	public boolean isAsmStorage() {
		return asmStorage;
	}

	/**
	 * @param asmStorageLoc
	 *            the asmStorageLoc to set
	 */
	public void setAsmStorageLoc(String asmStorageLoc) {
		this.asmStorageLoc = asmStorageLoc;
	}

	/**
	 * @return the asmStorageLoc
	 */
	public String getAsmStorageLoc() {
		return asmStorageLoc;
	}

	/**
	 * @param fsStorageLoc
	 *            the fsStorageLoc to set
	 */
	public void setFsStorageLoc(String fsStorageLoc) {
		this.fsStorageLoc = fsStorageLoc;
	}

	/**
	 * @return the fsStorageLoc
	 */
	public String getFsStorageLoc() {
		return fsStorageLoc;
	}

	/**
	 * @param fraStorageLoc
	 *            the fraStorageLoc to set
	 */
	public void setFraStorageLoc(String fraStorageLoc) {
		this.fraStorageLoc = fraStorageLoc;
	}

	/**
	 * @return the fraStorageLoc
	 */
	public String getFraStorageLoc() {
		return fraStorageLoc;
	}

	/**
	 * @param dbFileLoc
	 *            the dbFileLoc to set
	 */
	public void setDbFileLoc(String dbFileLoc) {
		this.dbFileLoc = dbFileLoc;
	}

	/**
	 * @return the dbFileLoc
	 */
	public String getDbFileLoc() {
		return dbFileLoc;
	}

	/**
	 * @param tempFileLoc
	 *            the tempFileLoc to set
	 */
	public void setTempFileLoc(String tempFileLoc) {
		this.tempFileLoc = tempFileLoc;
	}

	/**
	 * @return the tempFileLoc
	 */
	public String getTempFileLoc() {
		return tempFileLoc;
	}

	/**
	 * @param ctrlFileLoc
	 *            the ctrlFileLoc to set
	 */
	public void setCtrlFileLoc(String ctrlFileLoc) {
		this.ctrlFileLoc = ctrlFileLoc;
	}

	/**
	 * @return the ctrlFileLoc
	 */
	public String getCtrlFileLoc() {
		return ctrlFileLoc;
	}

	/**
	 * @param redoLogFileLoc
	 *            the redoLogFileLoc to set
	 */
	public void setRedoLogFileLoc(String redoLogFileLoc) {
		this.redoLogFileLoc = redoLogFileLoc;
	}

	/**
	 * @return the redoLogFileLoc
	 */
	public String getRedoLogFileLoc() {
		return redoLogFileLoc;
	}

	/**
	 * @param dgList
	 *            the dgList to set
	 */
	public void setDgList(ArrayList<DiskGroupAttributes> dgList) {
		this.dgList = dgList;
	}

	/**
	 * @return the dgList
	 */
	public ArrayList<DiskGroupAttributes> getDgList() {
		return dgList;
	}

	/**
	 * @param fraSize
	 *            the fraSize to set
	 */
	public void setFraSize(String fraSize) {
		this.fraSize = fraSize;
	}

	/**
	 * @return the fraSize
	 */
	public String getFraSize() {
		return fraSize;
	}

	/**
	 * @param recreateDatabase
	 *            the m_recreateDatabase to set
	 */
	public void setRecreateDatabase(boolean recreateDatabase) {
		this.m_recreateDatabase = recreateDatabase;
	}

	/**
	 * @return the m_recreateDatabase
	 */
	public boolean isRecreateDatabase() {
		return m_recreateDatabase;
	}

	/**
	 * @param destTargetProperties
	 *            the destTargetProperties to set
	 */
	public void setDestTargetProperties(Map<String, String> destTargetProperties) {
		// Needed only when m_recreateDatabase is true, and must be set before
		// loadDataFromProcedure runs.
		this.destTargetProperties = destTargetProperties;
	}

	/**
	 * @return the destTargetProperties
	 */
	public Map<String, String> getDestTargetProperties() {
		return destTargetProperties;
	}

	/**
	 * @return the m_snapClone
	 */
	public boolean isSnapClone() {
		return m_snapClone;
	}
	
	/**
     * @return the m_contSyncClone
     */
    public boolean isContSyncClone() {
        return m_contSyncClone;
    }
	
	/**
	 * @return the m_cloneDbClone
	 */
	public boolean isCloneDbClone() {
		return m_cloneDbClone;
	}

	/**
	 * @param archiveLog
	 *            the archiveLog to set
	 */
	public void setArchiveLog(boolean archiveLog) {
		this.archiveLog = archiveLog;
	}

	/**
	 * @return the archiveLog
	 */
	public boolean isArchiveLog() {
		return archiveLog;
	}

	public String getSrcReferenceDbName() {
		return this.srcReferenceDbName;
	}

	/**
	 * @param fraDiskGroup
	 *            the fraDiskGroup to set
	 */
	public void setFraDiskGroup(String fraDiskGroup) {
		this.fraDiskGroup = fraDiskGroup;
	}

	/**
	 * @return the fraDiskGroup
	 */
	public String getFraDiskGroup() {
		return fraDiskGroup;
	}

	/**
	 * @return the srcDbTarget
	 */
	public TargetInstance getSrcDbTarget() {
		return srcDbTarget;
	}

	/**
	 * @param snapCloneEmc
	 *            the m_snapCloneEmc to set
	 */
	public void setSnapCloneEmc(boolean snapCloneEmc) {
		this.m_snapCloneEmc = snapCloneEmc;
	}

	/**
	 * @return the m_snapCloneEmc
	 */
	public boolean isSnapCloneEmc() {
		return m_snapCloneEmc;
	}

	public void setSparseDgList(ArrayList<DiskGroupAttributes> sparseDgList) {
		this.sparseDgList = sparseDgList;
	}

	public ArrayList<DiskGroupAttributes> getSparseDgList() {
		return sparseDgList;
	}

	public void setSparseClone(boolean m_sparseClone) {
		this.m_sparseClone = m_sparseClone;
	}

	public boolean isSparseClone() {
		return m_sparseClone;
	}

	public void setAsmCtlStorageLoc(String asmCtlStorageLoc) {
		this.asmCtlStorageLoc = asmCtlStorageLoc;
	}

	public String getAsmCtlStorageLoc() {
		return asmCtlStorageLoc;
	}

	public void setExadataTestmaster(boolean exadataTestmaster) {
		this.exadataTestmaster = exadataTestmaster;
	}

	public boolean isExadataTestmaster() {
		return exadataTestmaster;
	}

	public void setDatafilesOwner(final String datafilesOwner) {
		this.datafilesOwner = datafilesOwner;
	}

	public String getDatafilesOwner() {
		return datafilesOwner;
	}

	public void setDatafilesGroup(final String datafilesGroup) {
		this.datafilesGroup = datafilesGroup;
	}

	public String getDatafilesGroup() {
		return datafilesGroup;
	}

	public void setDatafilesOwnerPerm(final String datafilesOwnerPerm) {
		this.datafilesOwnerPerm = datafilesOwnerPerm;
	}

	public String getDatafilesOwnerPerm() {
		return datafilesOwnerPerm;
	}

	public void setDatafilesGroupPerm(final String datafilesGroupPerm) {
		this.datafilesGroupPerm = datafilesGroupPerm;
	}

	public String getDatafilesGroupPerm() {
		return datafilesGroupPerm;
	}

	public void setOracleHomeGroups(List<String> oracleHomeGroups) {
		this.oracleHomeGroups = oracleHomeGroups;
	}

	public List<String> getOracleHomeGroups() {
		return oracleHomeGroups;
	}
	
	public void setTestmaster(boolean testmaster) {
		this.testmaster = testmaster;
	}

	public boolean isTestmaster() {
		return testmaster;
	}

	public void setRedoLogSize(String redoLogSize) {
		this.redoLogSize = redoLogSize;
	}

	public String getRedoLogSize() {
		return redoLogSize;
	}

	/**
	 * A value of 0 means DEGREE_OF_PARALLELISM is not saved.
	 */
	public void setDegreeOfParalellism(int degreeOfParallelism) {
		this.degreeOfParallelism = degreeOfParallelism;
	}
	
	public int getDegreeOfParallelism() {
		return degreeOfParallelism;
	}
	
	public void setCloneType(String cloneType) {
		this.m_cloneType = cloneType;
	}

	public String getCloneType() {
		return this.m_cloneType;
	}

	/**
	 * @param oracleHomeLoc
	 *            the m_oracleHomeLoc to set
	 */
	public void setOracleHomeLoc(String oracleHomeLoc) {
		this.m_oracleHomeLoc = oracleHomeLoc;
	}

	/**
	 * @return the m_oracleHomeLoc
	 */
	public String getOracleHomeLoc() {
		return m_oracleHomeLoc;
	}
	/**
	 * @param destOracleHomeLoc
	 *            the m_destOracleHomeLoc to set
	 */
	public void setDestOracleHomeLoc(String destOracleHomeLoc) {
		this.m_destOracleHomeLoc = destOracleHomeLoc;
	}

	/**
	 * @return the m_destOracleHomeLoc
	 */
	public String getDestOracleHomeLoc() {
		return m_destOracleHomeLoc;
	}

	/**
	 * @param oracleBaseLoc
	 *            the m_oracleBaseLoc to set
	 */
	public void setOracleBaseLoc(String oracleBaseLoc) {
		this.m_oracleBaseLoc = oracleBaseLoc;
	}

	/**
	 * @return the m_oracleBaseLoc
	 */
	public String getOracleBaseLoc() {
		return m_oracleBaseLoc;
	}

	/**
	 * @param listenerName
	 *            the m_listenerName to set
	 */
	public void setListenerName(String listenerName) {
		this.m_listenerName = listenerName;
	}

	/**
	 * @return the m_listenerName
	 */
	public String getListenerName() {
		return m_listenerName;
	}

	/**
	 * @param listenerPort
	 *            the m_listenerPort to set
	 */
	public void setListenerPort(String listenerPort) {
		this.m_listenerPort = listenerPort;
	}

	/**
	 * @return the m_listenerPort
	 */
	public String getListenerPort() {
		return m_listenerPort;
	}

	/**
	 * @param useSameGrp
	 *            the m_useSameGrp to set
	 */
	public void setUseSameGrp(boolean useSameGrp) {
		this.m_useSameGrp = useSameGrp;
	}

	/**
	 * @return the m_useSameGrp
	 */
	public boolean isUseSameGrp() {
		return m_useSameGrp;
	}

	/**
	 * @param oracleGroupName
	 *            the m_oracleGroupName to set
	 */
	public void setOracleGroupName(String oracleGroupName) {
		this.m_oracleGroupName = oracleGroupName;
	}

	/**
	 * @return the m_oracleGroupName
	 */
	public String getOracleGroupName() {
		return m_oracleGroupName;
	}

	/**
	 * @param oracleGroupOinstall
	 *            the m_oracleGroupOinstall to set
	 */
	public void setOracleGroupOinstall(String oracleGroupOinstall) {
		this.m_oracleGroupOinstall = oracleGroupOinstall;
	}

	/**
	 * @return the m_oracleGroupOinstall
	 */
	public String getOracleGroupOinstall() {
		return m_oracleGroupOinstall;
	}

	/**
	 * @param oracleGroupOsdba
	 *            the m_oracleGroupOsdba to set
	 */
	public void setOracleGroupOsdba(String oracleGroupOsdba) {
		this.m_oracleGroupOsdba = oracleGroupOsdba;
	}

	/**
	 * @return the m_oracleGroupOsdba
	 */
	public String getOracleGroupOsdba() {
		return m_oracleGroupOsdba;
	}

	/**
	 * @param oracleGroupOsoper
	 *            the m_oracleGroupOsoper to set
	 */
	public void setOracleGroupOsoper(String oracleGroupOsoper) {
		this.m_oracleGroupOsoper = oracleGroupOsoper;
	}

	/**
	 * @return the m_oracleGroupOsoper
	 */
	public String getOracleGroupOsoper() {
		return m_oracleGroupOsoper;
	}

	/**
	 * @param oracleGroupOsbackupdba
	 *            the m_oracleGroupOsbackupdba to set
	 */
	public void setOracleGroupOsbackupdba(String oracleGroupOsbackupdba) {
		this.m_oracleGroupOsbackupdba = oracleGroupOsbackupdba;
	}

	/**
	 * @return the m_oracleGroupOsbackupdba
	 */
	public String getOracleGroupOsbackupdba() {
		return m_oracleGroupOsbackupdba;
	}

	/**
	 * @param oracleGroupOsdgdba
	 *            the m_oracleGroupOsdgdba to set
	 */
	public void setOracleGroupOsdgdba(String oracleGroupOsdgdba) {
		this.m_oracleGroupOsdgdba = oracleGroupOsdgdba;
	}

	/**
	 * @return the m_oracleGroupOsdgdba
	 */
	public String getOracleGroupOsdgdba() {
		return m_oracleGroupOsdgdba;
	}

	/**
	 * @param oracleGroupOskmdba
	 *            the m_oracleGroupOskmdba to set
	 */
	public void setOracleGroupOskmdba(String oracleGroupOskmdba) {
		this.m_oracleGroupOskmdba = oracleGroupOskmdba;
	}

	/**
	 * @return the m_oracleGroupOskmdba
	 */
	public String getOracleGroupOskmdba() {
		return m_oracleGroupOskmdba;
	}

	public void setCloneToCloud(boolean m_cloneToCloud) {
		this.cloneToCloud = m_cloneToCloud;
	}
	
	public boolean isCloneToCloud() {
		return this.cloneToCloud;
	}

	/**
	 * @param configureTdeAtDest
	 *            the m_configureTdeAtDest to set
	 */
	public void setConfigureTdeAtDest(boolean configureTdeAtDest) {
		this.m_configureTdeAtDest = configureTdeAtDest;
	}

	/**
	 * @return the m_configureTdeAtDest
	 */
	public boolean isConfigureTdeAtDest() {
		return m_configureTdeAtDest;
	}

	/**
	 * @param destWalletPassword
	 *            the m_destWalletPassword to set
	 */
	public void setDestWalletPassword(String destWalletPassword) {
		this.m_destWalletPassword = destWalletPassword;
	}

	/**
	 * @return the m_destWalletPassword
	 */
	public String getDestWalletPassword() {
		return m_destWalletPassword;
	}

	/**
	 * @param confirmDestWalletPassword
	 *            the m_confirmDestWalletPassword to set
	 */
	public void setConfirmDestWalletPassword(String confirmDestWalletPassword) {
		this.m_confirmDestWalletPassword = confirmDestWalletPassword;
	}

	/**
	 * @return the m_confirmDestWalletPassword
	 */
	public String getConfirmDestWalletPassword() {
		return m_confirmDestWalletPassword;
	}

	/**
	 * @param useSameWalletPwd
	 *            the m_useSameWalletPwd to set
	 */
	public void setUseSameWalletPwd(boolean useSameWalletPwd) {
		this.m_useSameWalletPwd = useSameWalletPwd;
	}

	/**
	 * @return the m_useSameWalletPwd
	 */
	public boolean isUseSameWalletPwd() {
		return m_useSameWalletPwd;
	}

	/**
	 * @param cloneHome
	 *            the m_cloneHome to set
	 */
	public void setCloneHome(String cloneHome) {
		this.m_cloneHome = cloneHome;
	}

	/**
	 * @return the m_cloneHome
	 */
	public String getCloneHome() {
		return m_cloneHome;
	}

	/**
	 * @return the m_srcTdeEnabled
	 */
	public boolean isSrcTdeEnabled() {
		// Derived on load from the source wallet password, as there is no setter.
		return m_srcTdeEnabled;
	}

	public String getTmTargetGuid() {
		// Filled only for continuous-sync profiles, from the profile data map; it stays null
		// otherwise.
		return m_tmTargetGuid;
	}

	/**
	 * @param showAllGrps
	 *            the m_showAllGrps to set
	 */
	public void setShowAllGrps(boolean showAllGrps) {
		this.m_showAllGrps = showAllGrps;
	}

	/**
	 * @return True if m_dbVersion >= 12.1.0
	 */
	public boolean isShowAllGrps() {
		return m_showAllGrps;
	}
	
	public boolean isTargetCdb() {
		// Read from IS_TARGET_CDB on load, as there is no setter.
		return this.m_targetCdb;
	}
}
