/*
 * Backs one step of a database clone flow: it gathers facts about the source database, its
 * credentials and candidate backups, keeps the choices made on the page, and turns them into
 * procedure variables and custom attributes on a ProvisioningRuntimeBean. initialize is the entry
 * point and must run first, after the clone-mode flags, recreate flag and destination properties
 * have been set, because it branches on them. It sets the source target, queries the repository
 * for host, home, version, TDE and archive-log facts, prepares credential beans, and loads backups
 * and default names. The page then changes fields through the setters, and saveStateData reads
 * that shared state and dispatches on m_cloneSourceType to a profile, live or backup path. Backups
 * load in a fixed order: point-in-time maps first, then profile backups, which claim matching
 * jobs, then the remaining RMAN backups.
 */
package oracle.sysman.db.config.model.dbclone.states;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.api.BackupData;
import oracle.sysman.db.config.model.dbclone.beans.DbBackupPointInTimeBean;
import oracle.sysman.db.config.model.dbclone.beans.RMANBackupBean;
import oracle.sysman.db.config.model.dbclone.beans.TargetDataBean;
import oracle.sysman.db.config.model.dbclone.impl.ProfileBackup;
import oracle.sysman.db.config.model.dbclone.impl.RMANBackupDetails;
import oracle.sysman.db.config.model.dbclone.model.DbCloneSrcDestModel;
import oracle.sysman.db.config.model.dbclone.rb.DbCloneMsg;
import oracle.sysman.db.config.model.dbclone.validate.DbCloneSrcDestValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * Of the state callbacks, initialize, saveStateData and getValidator carry the work; loadData and
 * loadDataFromProcedure do nothing, so nothing is read back from a procedure into this state.
 */
public class DbCloneSrcDestState extends ProvisioningState {

	/**
	 * Used over a connection to the source database to read backup point-in-time details and tags,
	 * and to test whether a backup tag is on OSS or encrypted.
	 */
	private DbCloneSrcDestModel m_srcDestModel = null;
	
	/**
	 * Code that picks the save path; the codes compared in this class are th_pr, th_li, fu_pr,
	 * fu_li, cl_li_sp, cs_pr, cl_pr and cl_cld_pr. saveStateData swaps the th and fu codes between
	 * their _li and _pr forms to match cloneType before dispatching, so the value read back after
	 * a save can differ from the one set.
	 */
	private String m_cloneSourceType = null;
	
	/**
	 * Set from the repository by populateSrcDetails, or again by populateDataForRecreate; when
	 * true, saveStateData writes the source wallet password.
	 */
	private boolean m_tdeEnabled = false;
	private boolean m_fullClone = false;
	/**
	 * Switches default naming to the TestMaster pattern and makes saveStateData send
	 * IS_TESTMASTER_DATABASE as Y; populateDataForRecreate also turns it on when usageMode is
	 * testMaster.
	 */
	private boolean m_createTestMaster = false;
	private boolean m_snapClone = false;
	/**
	 * Set in initialize for snap clones from whether the reference database is on ASM; when true,
	 * the profile save is replaced by a live clone and grid-infrastructure credentials are
	 * written.
	 */
	private boolean m_snapCloneEmc = false;
	
	/**
	 * Either this flag or m_contSyncClone makes initialize force cloneType to PRIOR_CLONE and the
	 * database type to SI, and both lead to a profile-backup fetch.
	 */
	private boolean m_cloneDbClone = false;
	/**
	 * Makes initialize prefill destination host, home and ASM data from the source through
	 * populateHostInfo, and keeps saveCredentialsData from writing the ASM SYS password.
	 */
	private boolean m_sparseClone = false;
	/**
	 * When true, source database and source host credentials are neither initialized nor saved,
	 * and m_dbCredRef is not looked up in initialize.
	 */
	private boolean m_contSyncClone = false;
	/**
	 * Makes initialize force PRIOR_CLONE, a SI database and home cloning, and load profile and
	 * RMAN backups; it also changes which home variables saveDbIdentificationData writes.
	 */
	private boolean m_cloneToCloud = false;
	private boolean m_cloneFromCloud = false;
	/**
	 * Within-cloud clones skip the source hybrid check and the forwarder lookup, and reuse the
	 * backup location as stage location when staging on the source host.
	 */
	private boolean m_cloneWithinCloud = false;
	
	private boolean m_useForwarder = false;
	/**
	 * True when the source target is itself hybrid, per fetchSrcHybridDetail; then no forwarder
	 * host is looked up and saveHybridAgentData writes nothing.
	 */
	private boolean m_srcForwarder = false;
	
	/**
	 * Forwarder host and its stage directory, set by fetchHybridHost; any failure there leaves
	 * them as empty strings rather than null.
	 */
	private String m_forwarderHost = null;
	private String m_hybridHostCredName = null;
	private String m_forwarderStageLoc = null;
	
	/**
	 * Source database target; populateSrcDetails overwrites its GUID and host with repository
	 * values, which the later lookups rely on.
	 */
	private TargetInstance m_reftgt = null;
	/**
	 * Database whose facts stand for the source: the source name for a single instance, the master
	 * instance for a cluster database, falling back to the source name when that lookup fails.
	 */
	private String m_referenceDbName = null;
	/**
	 * Built by populateSrcDetails from the repository row and given the home owner in initialize;
	 * its version and target name feed the profile folder, name and notes.
	 */
	private TargetDataBean m_srcHostTarget = null;
	private String m_srcOracleHomeVersion = null;
	private TargetDataBean m_destTarget = null;
	/**
	 * Stays null until fetchProfileBackups runs with a known GUID; after each fetch or merge it is
	 * sorted by the natural order of BackupData.
	 */
	private List<BackupData> m_backups = null;
	private BackupData m_selectedBackup = null;
	/**
	 * Display string of the backup picked on the page; saveStateData resolves it against m_backups
	 * by equal display string, the last equal entry winning.
	 */
	private String selectedBackupName = "";
	/**
	 * Keyed by backup job id; filled by initializePitrDetails and read when matching profile tags
	 * and when listing RMAN backups.
	 */
	private Map<String, DbBackupPointInTimeBean> m_backupPitrMap = null;
	/**
	 * Per job id, a map whose DATAFILE and CONTROLFILE entries hold that job's backup tags.
	 */
	private Map<String, HashMap<String, String>> m_tagMap = null;
	private String m_backupLocation = null;
	/**
	 * Stage location, sent as DEST_LOCATION for cl_cld_pr clones; set by fetchHybridHost.
	 */
	private String m_backupStageLocation = null;
	private String m_backupPieces = null;
	
	/**
	 * One of SI, RAC or RAC_ONE; anything other than SI takes the cluster branch when
	 * identification data is saved.
	 */
	private String m_dbType = null;
	/**
	 * CLONE_ORACLE_HOME when the home is cloned with the database, USE_EXISTING_HOME when
	 * recreating onto an existing cloud target.
	 */
	private String m_homeCloneType = null;
	private String m_destCloudHost = null;
	/**
	 * Filled from the cloud host each time getDestShape is called.
	 */
	private String m_destShape = null;
	private String m_destSite = null;
	
	/**
	 * Sent as SRC_WALLET_PWD only when TDE is on.
	 */
	private String m_srcWalletPassword = null;
	/**
	 * Never sent directly; saveStateData trades it for a GUID and sends that instead.
	 */
	private String m_decryptPassword = null;
	
	/**
	 * SID and global name; a SID derived in this class is at most eight characters, while the
	 * global name may carry the source domain.
	 */
	private String m_dbSid = null;
	private String m_globalDbName = null;
	private String m_dbDisplayName = null;
	private String m_destOracleHome = null;
	/**
	 * Home path sent as ORACLE_HOME_LOC for cluster destinations, in place of a home read from the
	 * reference node.
	 */
	private String m_destOracleHomeForRacNodes = null;
	private String m_clusterTargetName = null;
	private String m_referenceNodeForOracleHome = null;
	/**
	 * Cluster member hosts; the first entry serves as fallback reference node and the selected
	 * entries form RAC_NODE_LIST.
	 */
	private List<TargetDataBean> m_nodeList = null;
	private boolean m_displaySiComponents = false;
	private boolean m_displayOracleHomeForRacNodes = false;
	private boolean m_displayRacComponents = false;
	private boolean m_displayFileBrowserLov = false;
	
	/**
	 * Created in the constructor with this state and the message bundle for the locale.
	 */
	private ProvisioningValidator m_validator = null;
	
	private Date m_dataPointTime = null;
	private boolean pointInTime = false;
	
	private static final Logger s_logger = Logger.getLogger(DbCloneSrcDestState.class);
	
	/**
	 * Credential references to send; each pairs with a name field below, and the name Preferred
	 * Credentials means the preferred set rather than a named credential.
	 */
	private EMCredentialReference m_srcHostCredRef = null;
	private EMCredentialReference m_dbCredRef = null;
	private EMCredentialReference m_destHostCredRef = null;
	private EMCredentialReference m_privHostCredRefForSi = null;
	private EMCredentialReference m_clusterCredRef = null;
	private EMCredentialReference m_privHostCredRefForRac = null;
	private EMCredentialReference m_gridInfraCredRef = null;
	private EMCredentialReference m_hybridHostCredRef = null;
	private EMCredentialReference m_destAsmCredRef = null;
	
	/**
	 * Credential segment beans for the page; the source ones are built in initSrcDbCreds and
	 * initSrcHostCreds, most others are created on their first get.
	 */
	private EMCredsSegmentBean m_srcHostCredsBean = null;
	private EMCredsSegmentBean m_dbCredsBean = null;
	private EMCredsSegmentBean m_destHostCredsBean = null;
	private EMCredsSegmentBean m_privHostCredsBeanForSi = null;
	private EMCredsSegmentBean m_clusterCredsBean = null;
	private EMCredsSegmentBean m_privHostCredsBeanForRac = null;
	private EMCredsSegmentBean m_destAsmCredsBean = null;
	private EMCredsSegmentBean	m_gridInfraBean	= null;
	private EMCredsSegmentBean m_hybridHostCredsBean = null;
	
	private String m_srcHostCredsName = null;
	private String m_dbCredsName = null;
	private String m_destHostCredsName = null;
	private String m_privHostCredsNameForSi = null;
	private String m_clusterCredsName = null;
	private String m_privHostCredsNameForRac = null;
	private String m_destAsmCredsName = null;
	private String m_gridInfraCredsName = null;
    private boolean m_displayGILov = false;
    
	/**
	 * Defaults built by initProfileData and sent by saveProfileData when a new snapshot profile is
	 * saved.
	 */
	private String m_profileLocation = null;
	private String m_profileName = null;
	private String m_profileDesc = null;
	private String m_profileVersion = null;
	private String m_profileVendor = null;
	private String m_profileNotes = null;
	
	private boolean useScn;
	
	/**
	 * Picks timestamp mode in savePointInTime when true and SCN mode when false; it starts true.
	 */
	private boolean useTimestamp = true;
	private Date sliderStartDate = new Date();
	private Date sliderEndDate = new Date();
	/**
	 * Point in time chosen on the page; in timestamp mode it must be set before saving, since
	 * savePointInTime compares it with the backup date.
	 */
	private Date restorePoint = null;
	
	private long pickedDateAsLong = 0;
	private long startScn = 0;
	private long endScn = 0;
	/**
	 * SCN chosen in SCN mode; sent as PIT_SCN only when it differs from the selected backup's SCN.
	 */
	private long scnSelected = 0;
	private long sliderScnSelected = 0;
	
	/**
	 * LIVE_CLONE or PRIOR_CLONE; initialize switches it to PRIOR_CLONE for clone-DB,
	 * continuous-sync and cloud clones, and saveStateData uses it to normalize m_cloneSourceType.
	 */
	private String cloneType = "LIVE_CLONE";
	/**
	 * Archive-log state of the source; given to every backup built here and sent as
	 * SRC_DB_ARCHIVELOG_MODE.
	 */
	private boolean sourceDbArchiveLogEnabled = false;
	/**
	 * When true, initialize loads the destination from destTargetProperties and skips default
	 * naming.
	 */
	private boolean m_recreateDatabase = false;
	
	/**
	 * Existing clone count from DbCloneUtil; the clone number used in names is this plus one.
	 */
	private int clonesCount;
	
	/**
	 * Set when an ASM instance is found on the source host; makes saveCredentialsData send ASM
	 * credentials.
	 */
	private boolean destDbAsm;
	private String m_destAsmTargetName = null;
	
	/**
	 * Keys read here are srcDbCredGuid, srcHostCredGuid, destHostCredGuid, destTargetName,
	 * destTargetType and usageMode; the map must be set before initialize when recreating.
	 */
	private Map<String, String> destTargetProperties = null;
	
	/**
	 * The two flags are kept opposite by their setters; only the not-provided flag is read when
	 * saving.
	 */
	private boolean m_privCredsForOracleHome = true;
	private boolean m_privCredsForOracleHomeNotProvided = false;
	private boolean backupOnOss;
    
    private boolean dataSourceHybridUsecase;
	
	/**
	 * True when the source target's CDB property equals YES, in any case.
	 */
	private boolean m_targetCdb = false;
	
	/**
	 * The validator gets this state so it can read the fields the page fills in.
	 */
	public DbCloneSrcDestState(String stateId, Locale locale) {
		super(stateId, locale);
		
		m_srcDestModel = new DbCloneSrcDestModel();
		
		ResourceBundle rb = ResourceBundle.getBundle(DbCloneMsg.class.getName(), locale);
		m_validator = new DbCloneSrcDestValidator(this, rb);
	}

	@Override
	public ProvisioningValidator getValidator() {
		return m_validator;
	}

	/**
	 * Needs initialize to have run, so that m_reftgt and m_cloneSourceType are set; backup-based
	 * source types also need m_backups. Every variable here is written unlocked.
	 */
	@Override
	public void saveStateData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException {
		
		// Clearing both names makes the privilege checks in saveCredentialsData see null and skip
		// HOST_PRIV_*, and the stored variable is reset in case an earlier save set it.
		if(m_privCredsForOracleHomeNotProvided) {
			m_privHostCredsNameForRac = null;
			m_privHostCredRefForRac = null;
			m_privHostCredsNameForSi = null;
			m_privHostCredRefForSi = null;
			runtimeBean.setStringValue("HOST_PRIV_NAMED_CRED", null, false);
		}
		
		// Example: with cloneType PRIOR_CLONE, fu_li becomes fu_pr; with LIVE_CLONE, th_pr becomes
		// th_li. Codes without a counterpart, such as cl_cld_pr, stay as they are.
		if (cloneType.equals("LIVE_CLONE")) {
			if(m_cloneSourceType.equals("th_pr")) {
				m_cloneSourceType = "th_li";
			} else if(m_cloneSourceType.equals("fu_pr")) {
				m_cloneSourceType = "fu_li";
			}
		} else {
			if(m_cloneSourceType.equals("th_li")) {
				m_cloneSourceType = "th_pr";
			} else if(m_cloneSourceType.equals("fu_li")) {
				m_cloneSourceType = "fu_pr";
			}
		}
		
		boolean fieldLocked = false;
		
		runtimeBean.setStringValue("SRC_DB_TARGET_NAME", m_reftgt.getName(), fieldLocked);
		runtimeBean.setStringValue("SRC_DB_TARGET_TYPE", m_reftgt.getType(), fieldLocked);
		
		// Only three codes take a profile or live path; every other code, cl_cld_pr included, goes
		// through the selected backup and a point in time.
		if ("th_li".equals(m_cloneSourceType)) {
			saveProfileData(runtimeBean, fieldLocked);
		} else if ("fu_li".equals(m_cloneSourceType)) {
			runtimeBean.setStringValue("CLONE_TYPE", "DUPLICATE", fieldLocked);
			runtimeBean.setStringValue("ENABLE_LIVE_CLONE", "true", fieldLocked);
		} else if ("cl_li_sp".equals(m_cloneSourceType)) {
			runtimeBean.setStringValue("CLONE_TYPE", "SPARSE", fieldLocked);
			runtimeBean.setStringValue("ENABLE_LIVE_CLONE", "true", fieldLocked);
		} else {
			// If no display string matches, the selection made earlier through setSelectedBackup
			// is kept; saveBackupData needs one of the two to be set.
			for(BackupData bd : m_backups) {
				if(bd.getBackupDisplayString().equals(selectedBackupName)) {
					m_selectedBackup = bd;
				}
			}
			saveBackupData(runtimeBean);
			savePointInTime(runtimeBean);
		}
		
		// Identification must be saved first: it stores DBCLONE_DEST_HOST_NAME, which the
		// test-master check below reads back.
		saveDbIdentificationData(runtimeBean, fieldLocked);
		saveCredentialsData(runtimeBean, fieldLocked);
		saveHybridAgentData(runtimeBean, fieldLocked);
		
		// Custom attributes carry objects to later steps, apart from the string procedure
		// variables; the normalized source type is what gets stored.
		runtimeBean.addCustomAttribute("DBCLONE_CLONE_TYPE_KEY", m_cloneSourceType);
		runtimeBean.addCustomAttribute("IS_SNAP_CLONE", m_snapClone);
		runtimeBean.addCustomAttribute("IS_SNAP_CLONE_EMC", m_snapCloneEmc);
		
		runtimeBean.addCustomAttribute("IS_CLONEDB_CLONE", m_cloneDbClone);
		runtimeBean.addCustomAttribute("SRC_DB_ARCHIVELOG_MODE", sourceDbArchiveLogEnabled);
		
		String createTestMaster = "N";
		if (isCreateTestMaster()) {
			createTestMaster = "Y";
			
			// TM_PURPOSE is added only when both DbProvCommonUtil checks pass for the destination
			// host set during identification.
			String destHostTargetName = (String) runtimeBean.getCustomAttribute("DBCLONE_DEST_HOST_NAME");
			if (DbProvCommonUtil.isExadataMachine(destHostTargetName) && DbProvCommonUtil.exadataCloningEnabled()) {
				runtimeBean.addCustomAttribute("TM_PURPOSE", "exadataSnapshot");
			}
		}
		
		if("cl_cld_pr".equals(m_cloneSourceType)) {
			runtimeBean.setStringValue("CLONE_TO_CLOUD", "true", fieldLocked);
			runtimeBean.addCustomAttribute("IS_CLONE_TO_CLOUD", true);
			// Home cloning sends the source's AdrBase and OracleHome properties as base and home;
			// saveDbIdentificationData left these out for this case.
			if(m_homeCloneType != null && m_homeCloneType.equals("CLONE_ORACLE_HOME")) {
				runtimeBean.setStringValue("ORACLE_BASE_LOC", m_reftgt.getProperty("AdrBase"), fieldLocked);
				runtimeBean.setStringValue("ORACLE_HOME_LOC", m_reftgt.getProperty("OracleHome"), fieldLocked);
				runtimeBean.setStringValue("CLONE_HOME", "Y", fieldLocked);
			} else {
				runtimeBean.setStringValue("CLONE_HOME", "N", fieldLocked);
			}
			
			// saveBackupData also writes these two locations for this source type, with the same
			// values.
			runtimeBean.setStringValue("DEST_LOCATION", m_backupStageLocation, fieldLocked);
			runtimeBean.setStringValue("SOURCE_BACKUP_LOCATION", m_backupLocation, fieldLocked);
			// A decryption password is passed only as a GUID. If the GUID lookup fails with an SQL
			// or credential error, saving stops with that error.
			if (m_decryptPassword != null) {
				runtimeBean.setStringValue("USE_DECRYPTION", "ON",fieldLocked);
				String decryptionPwdGuid = null;
				try {
					decryptionPwdGuid = HAUtil.fetchGuidFromPasswd(m_decryptPassword);
				}catch(SQLException e) {
					s_logger.severe("Error while fetching the decryption password GUID: " + e.getMessage(), e);
					throw new RuntimeException(e.getMessage(), e);
				}catch(EMCredentialException e) {
					s_logger.severe("Error while fetching the decryption password GUID: " + e.getMessage(), e);
					throw new RuntimeException(e.getMessage(), e);
				}
				runtimeBean.setStringValue("DECRYPTION_PASSWORD_GUID", decryptionPwdGuid, fieldLocked);
			}
		} else {
			// Clones that are not cl_cld_pr never clone the home.
			runtimeBean.addCustomAttribute("IS_CLONE_TO_CLOUD", false);
			runtimeBean.setStringValue("CLONE_HOME", "N", fieldLocked);
		}
				
		runtimeBean.setStringValue("IS_TESTMASTER_DATABASE", createTestMaster, false);
		
		if(m_tdeEnabled) {
			runtimeBean.setStringValue("SRC_WALLET_PWD", m_srcWalletPassword, fieldLocked);
		}
        
        // The attribute must already hold a Boolean; initialize reads it too and keeps a copy, but
        // this save reads the bean again.
        boolean dataSourceHybridUsecase = (Boolean) runtimeBean
                .getCustomAttribute("DATA_SOURCE_HYBRID_USECASE");

        if (dataSourceHybridUsecase) {
            saveDataSourceDetails(runtimeBean, fieldLocked);
        }
        runtimeBean.addCustomAttribute("IS_TARGET_CDB",m_targetCdb);
	}
    
	/**
	 * Maps source type and backup type to CLONE_TYPE: th_pr with PROFILE_SNAP gives SNAP, cs_pr
	 * with PROFILE_CONT_SYNC gives CONT_SYNC_PROFILE, cl_pr with PROFILE_RMAN_IMAGE gives
	 * DNFS_PROFILE, and any other source type gives RMAN_PROFILE, for example cl_cld_pr with an
	 * RMAN backup. For th_pr, cs_pr or cl_pr with another backup type the value stays null.
	 */
	private void saveBackupData(ProvisioningRuntimeBean runtimeBean)
			throws LockedVariableException,
			ProcedureVariableNotFoundException {
		boolean fieldLocked = false;
	
		BackupData.BACKUP_TYPE backupType = m_selectedBackup.getBackupType();
		// Local value, separate from the cloneType field.
		String cloneType = null;
		if("th_pr".equals(m_cloneSourceType)) {
			if(backupType.equals(BackupData.BACKUP_TYPE.PROFILE_SNAP)) {
				cloneType = "SNAP";
			}
		} else if("cs_pr".equals(m_cloneSourceType)) {
			if(backupType.equals(BackupData.BACKUP_TYPE.PROFILE_CONT_SYNC)) {
				cloneType = "CONT_SYNC_PROFILE";
			}
		} else if("cl_pr".equals(m_cloneSourceType)) {
			if(backupType.equals(BackupData.BACKUP_TYPE.PROFILE_RMAN_IMAGE)) {
				cloneType = "DNFS_PROFILE";
			}
		} else {
			cloneType = "RMAN_PROFILE";
		}
		
		runtimeBean.setStringValue("CLONE_TYPE", cloneType, fieldLocked);
		runtimeBean.setStringValue("ENABLE_LIVE_CLONE", "false", fieldLocked);
		
		// Every type other than RMAN_BACKUP is a ProfileBackup, which is what the cast relies on.
		if(!m_selectedBackup.getBackupType().equals(BackupData.BACKUP_TYPE.RMAN_BACKUP)) {
			ProfileBackup selectedProfileBackup = (ProfileBackup) m_selectedBackup;
			runtimeBean.setStringValue("PROFILE_INTERNAL_PATH", selectedProfileBackup.getProfilePath(), fieldLocked);
			runtimeBean.setStringValue("PROFILE_VERSION_URN", selectedProfileBackup.getProfileVersionUrn(), fieldLocked);
			runtimeBean.setStringValue("OSS_BACKUP", String.valueOf(selectedProfileBackup.isBackupOnOss()), fieldLocked);
			runtimeBean.addCustomAttribute("DBCLONE_PROFILE_URN", m_selectedBackup.getId());
			
			// Snap clones send no backup location.
			if(!m_snapClone) { 
				runtimeBean.setStringValue("BACKUP_LOCATION_NAME", m_backupLocation, fieldLocked);
			}
		} else {
			// An RMAN backup sends its id and tag as the two tags, and the backup location only
			// when one is set.
			RMANBackupDetails selectedRMANBackup = (RMANBackupDetails) m_selectedBackup;
			runtimeBean.setStringValue("BACKUP_TAG", selectedRMANBackup.getId(), fieldLocked);
			runtimeBean.setStringValue("CONTROL_FILE_TAG", selectedRMANBackup.getTag(), fieldLocked);
			runtimeBean.setStringValue("OSS_BACKUP", String.valueOf(selectedRMANBackup.isBackupOnOss()), fieldLocked);
			if(!DbProvCommonUtil.isNullOrEmpty(m_backupLocation)) {
				runtimeBean.setStringValue("BACKUP_LOCATION_NAME", m_backupLocation, fieldLocked);
			}
		}
		
		if("cl_cld_pr".equals(m_cloneSourceType)) {
			runtimeBean.setStringValue("DEST_LOCATION", m_backupStageLocation, fieldLocked);
			runtimeBean.setStringValue("SOURCE_BACKUP_LOCATION", m_backupLocation, fieldLocked);
		}
		runtimeBean.setStringValue("EXECUTION_MODE", "PROVISIONING", fieldLocked);
		
		// The enum's string form is stored for later steps.
		runtimeBean.addCustomAttribute("SELECTED_BACKUP_TYPE", m_selectedBackup.getBackupType().toString());
	}

	/**
	 * Sends a point in time only when it differs from the backup's own, so an unchanged choice
	 * restores to the backup itself. Example in SCN mode: backup SCN 5000 and scnSelected 5200
	 * send PIT_SCN 5200, while scnSelected 5000 sends nothing.
	 */
	private void savePointInTime(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException,
			ProcedureVariableNotFoundException {
		if(useTimestamp) {
			// restorePoint must be non-null here; compareTo compares the millisecond values.
			if(restorePoint.compareTo(m_selectedBackup.getBackUpDate()) != 0) {
				// The format is like "2021-03-05:14:07:09", with a colon between date and time, in
				// the US locale.
				SimpleDateFormat pitDateTimeSdf = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss", Locale.US);
				runtimeBean.setStringValue("PIT_DATETIME", pitDateTimeSdf.format(restorePoint), false);
			}
		} else {
			if(scnSelected != m_selectedBackup.getScn()) {
				runtimeBean.setStringValue("PIT_SCN", scnSelected + "", false);
			}
		}
	}

	/**
	 * Used for th_li. With an EMC snap clone no profile is saved and a live clone runs instead;
	 * otherwise the profile fields from initProfileData are sent with IS_SAVE_PROFILE Y.
	 * CLONE_TYPE is SNAP in both cases.
	 */
	private void saveProfileData(ProvisioningRuntimeBean runtimeBean,boolean fieldLocked) throws LockedVariableException, ProcedureVariableNotFoundException {
		
		if(m_snapCloneEmc) {
			runtimeBean.setStringValue("ENABLE_LIVE_CLONE", "true", fieldLocked);
		} else {
			runtimeBean.setStringValue("IS_SAVE_PROFILE", "Y", fieldLocked);
			runtimeBean.setStringValue("NEW_PROFILE_NAME", m_profileName, fieldLocked);
			runtimeBean.setStringValue("NEW_PROFILE_LOCATION", m_profileLocation, fieldLocked);
			runtimeBean.setStringValue("PROFILE_DESC", m_profileDesc, fieldLocked);
			runtimeBean.setStringValue("PROFILE_VERSION", m_profileVersion, fieldLocked);
			runtimeBean.setStringValue("PROFILE_VENDOR", m_profileVendor, fieldLocked);
			runtimeBean.setStringValue("PROFILE_NOTES", m_profileNotes, fieldLocked);
			runtimeBean.setStringValue("CREATE_DATA_OPTION", "true", fieldLocked);
		}
		
		runtimeBean.setStringValue("CLONE_TYPE", "SNAP", fieldLocked);
		runtimeBean.setStringValue("EXECUTION_MODE", "PROVISIONING", fieldLocked);
	}

	/**
	 * Sends names, destination host and home variables, and records the reference source database
	 * and destination host as custom attributes for later steps, the test-master check in
	 * saveStateData included.
	 */
	private void saveDbIdentificationData(ProvisioningRuntimeBean runtimeBean, boolean fieldLocked) throws LockedVariableException, ProcedureVariableNotFoundException {
		
		runtimeBean.setStringValue("DB_TARGET_NAME", m_globalDbName, fieldLocked);
		runtimeBean.setStringValue("DB_TARGET_DISPLAY_NAME", m_dbDisplayName, fieldLocked);
		runtimeBean.setStringValue("COMMON_DB_SID", m_dbSid, fieldLocked);
		runtimeBean.setStringValue("COMMON_GLOBAL_DB_NAME", m_globalDbName, fieldLocked);
		
		// The domain is everything after the first dot: a global name ab.cd.ef gives cd.ef, and a
		// name without a dot sends no domain.
		String domainName = null;
		if(m_globalDbName != null) {
			int domainIndex = m_globalDbName.indexOf(".");
			if(domainIndex != -1) {
				domainName = m_globalDbName.substring(domainIndex + 1);
			}
		}
		if(!DbProvCommonUtil.isNullOrEmpty(domainName)) {
			runtimeBean.setStringValue("COMMON_DOMAIN_NAME", domainName, fieldLocked);
		}
		
		
		String destHostTargetName = null;
		String databaseType = null;
		String oracleHomeName = null;
		String oracleHomeLocation = null;
		String oracleBaseLocation = null;
		
		// For a cloud clone with home cloning the home fields stay null and are not sent from
		// here.
		if("SI".equals(m_dbType)) {
			destHostTargetName = m_destTarget.getTargetName();
			databaseType = "dbTypeSI";
			if(m_cloneToCloud) {
				if(m_homeCloneType != null && !m_homeCloneType.equals("CLONE_ORACLE_HOME")) {
					oracleHomeName = m_destTarget.getOracleHomeTargetName();
					oracleHomeLocation = m_destTarget.getOracleHome();
					oracleBaseLocation = m_destTarget.getOracleBase();
				}
			} else {
				oracleHomeName = m_destTarget.getOracleHomeTargetName();
				oracleHomeLocation = m_destTarget.getOracleHome();
				oracleBaseLocation = m_destTarget.getOracleBase();
			}
		} else {
			// Picks the reference node: the first listed node if its repository status is up,
			// otherwise DbCloneUtil.getReferenceRacNode; any failure falls back to the first node.
			// m_nodeList must be non-empty.
			TargetDataBean referenceNode = null;
			try {
				TargetDataBean node = m_nodeList.get(0);
				int status = TargetUtil.getStatus(getReposConnection(), node.getTargetName(), node.getTargetType());
				if (AvailState.getAvailState(status) == AvailState.AVAIL_UP) {
					referenceNode = node;
				}
				if (referenceNode == null) {
					referenceNode = DbCloneUtil.getReferenceRacNode(m_clusterTargetName, m_nodeList); 
				}
			} catch(Exception e) {
				s_logger.severe("Exception while fetching the reference RAC node:" + e.getMessage(), e);
				referenceNode = m_nodeList.get(0);
			}
			
			destHostTargetName = referenceNode.getTargetName();
			databaseType = "dbTypeRAC";
			oracleHomeName = referenceNode.getOracleHomeTargetName();
			// The home location comes from the cluster-wide field, not from the node.
			oracleHomeLocation = m_destOracleHomeForRacNodes;
			oracleBaseLocation = referenceNode.getOracleBase();
			
			runtimeBean.setStringValue("CLUSTERNAME", m_clusterTargetName, fieldLocked);
			runtimeBean.setStringValue("RAC_CONFIG_TYPE", "ADMIN_MANAGED", fieldLocked);
			
			// Joins selected nodes with commas and drops the trailing one: with a and c selected
			// out of a, b and c this gives a,c. At least one node must be selected, since the cut
			// takes one character off the end.
			StringBuffer selectedNodeNames = new StringBuffer();
			for(TargetDataBean target : m_nodeList) {
				if(target.isSelected()) {
					selectedNodeNames.append(target.getTargetName() + ",");
				}
			}
			String nodeList = selectedNodeNames.substring(0, selectedNodeNames.length() - 1);
			runtimeBean.setStringValue("RAC_NODE_LIST", nodeList, fieldLocked);
			// RAC_ONE keeps DATABASE_TYPE dbTypeRAC and only adds IS_RAC_ONE Y.
			if("RAC_ONE".equals(m_dbType)) {
				runtimeBean.setStringValue("IS_RAC_ONE", "Y", fieldLocked);
			}
		}
		
		runtimeBean.setStringValue("TARGET_HOST_LIST", destHostTargetName, fieldLocked);
		runtimeBean.setStringValue("DATABASE_TYPE", databaseType, fieldLocked);
		
		// For cloud clones the home variables are sent only when a home type is set and it is not
		// CLONE_ORACLE_HOME; for other clones they are always sent.
		if(m_cloneToCloud) {
			if(m_homeCloneType != null && !m_homeCloneType.equals("CLONE_ORACLE_HOME")) {
				runtimeBean.setStringValue("ORACLE_HOME_NAME", oracleHomeName, fieldLocked);
				runtimeBean.setStringValue("ORACLE_HOME_LOC", oracleHomeLocation, fieldLocked);
				runtimeBean.setStringValue("ORACLE_BASE_LOC", oracleBaseLocation, fieldLocked);
			}
		} else {
			runtimeBean.setStringValue("ORACLE_HOME_NAME", oracleHomeName, fieldLocked);
			runtimeBean.setStringValue("ORACLE_HOME_LOC", oracleHomeLocation, fieldLocked);
			runtimeBean.setStringValue("ORACLE_BASE_LOC", oracleBaseLocation, fieldLocked);
		}
		
		// For a cluster source the reference is the master instance, as in initialize; a SQL error
		// falls back to the source name.
		String referenceTargetName = null;
		String srcDbName = m_reftgt.getName();
		try {
			referenceTargetName = "rac_database".equals(m_reftgt.getType()) ?
					CreateDBUtil.getMasterInstanceForRACDatabase(srcDbName) : srcDbName;
		} catch(SQLException e) {
			s_logger.severe("Error while getting the master instance for RAC: " + e.getMessage(), e);
			referenceTargetName = srcDbName;
		}
		runtimeBean.addCustomAttribute("DBCLONE_SRC_REFERENCE_DB", referenceTargetName);
		runtimeBean.addCustomAttribute("DBCLONE_SRC_HOST_TARGET", m_srcHostTarget);
		runtimeBean.addCustomAttribute("DBCLONE_DEST_HOST_NAME", destHostTargetName);
	}

	/**
	 * Sends source, destination, privileged, grid-infrastructure and ASM credentials, each as a
	 * preferred-set name or a name:owner string, and stores the references as custom attributes.
	 */
	private void saveCredentialsData(ProvisioningRuntimeBean runtimeBean, boolean fieldLocked) throws LockedVariableException, ProcedureVariableNotFoundException {
		if(!m_contSyncClone) {
			// A reference of credential-set type is not sent as SRC_DB_CRED; m_dbCredRef must be
			// non-null unless this is a continuous-sync clone.
			if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.compareTo(m_dbCredRef.getCredReferenceType()) != 0) {
				runtimeBean.setStringValue("SRC_DB_CRED", getFormattedCredNameForDp(m_dbCredRef, m_dbCredsName), fieldLocked);
			}
			
			// Preferred Credentials maps to the HostCredsNormal set; a null name sends nothing.
			if("Preferred Credentials".equals(m_srcHostCredsName)) {
				runtimeBean.setStringValue("SRC_HOST_NORMAL_PREF_CRED_SET_NAME", "HostCredsNormal", fieldLocked);
			} else if (null != m_srcHostCredsName){
				runtimeBean.setStringValue("SRC_HOST_NORMAL_NAMED_CRED", getFormattedCredNameForDp(m_srcHostCredRef, m_srcHostCredsName), fieldLocked);
			}
		}
		
		String destCredsName = null;
		EMCredentialReference destCredRef = null;
		// SI destinations use the destination host credentials, cluster destinations the cluster
		// credentials.
		if("SI".equals(m_dbType)) {
			destCredsName = m_destHostCredsName;
			destCredRef = m_destHostCredRef;
			// For SI, privileged credentials are sent only for snap, cont sync or home cloning,
			// and only when a name exists. For RAC, they are sent for snap or cont sync when a
			// name exists.
			if ((m_snapClone || m_contSyncClone || (m_homeCloneType != null && m_homeCloneType.equals("CLONE_ORACLE_HOME"))) 
					&& m_privHostCredsNameForSi != null) {
				if("Preferred Credentials".equals(m_privHostCredsNameForSi)) {
					runtimeBean.setStringValue("HOST_PRIV_PREF_CRED_SET_NAME", "HostCredsPriv", fieldLocked);
				} else {
					runtimeBean.setStringValue("HOST_PRIV_NAMED_CRED", getFormattedCredNameForDp(m_privHostCredRefForSi, m_privHostCredsNameForSi), fieldLocked);
				}
			}
		} else {
			destCredsName = m_clusterCredsName;
			destCredRef = m_clusterCredRef;
			if((m_snapClone || m_contSyncClone) && m_privHostCredsNameForRac != null) {
				if("Preferred Credentials".equals(m_privHostCredsNameForRac)) {
					runtimeBean.setStringValue("HOST_PRIV_PREF_CRED_SET_NAME", "HostCredsPriv", fieldLocked);
				} else {
					runtimeBean.setStringValue("HOST_PRIV_NAMED_CRED",  getFormattedCredNameForDp(m_privHostCredRefForRac, m_privHostCredsNameForRac), fieldLocked);
				}
			}
		}
		
		// Either the preferred-set name or the named credential is always sent for the
		// destination.
		if("Preferred Credentials".equals(destCredsName)) {
			runtimeBean.setStringValue("HOST_NORMAL_PREF_CRED_SET_NAME", "HostCredsNormal", fieldLocked);
		} else {
			runtimeBean.setStringValue("HOST_NORMAL_NAMED_CRED",  getFormattedCredNameForDp(destCredRef, destCredsName), fieldLocked);
		}
		
		if(m_snapCloneEmc) {
			// Here the preferred set is chosen by the name HostCredsNormal rather than by
			// Preferred Credentials.
			if("HostCredsNormal".equals(m_gridInfraCredsName)) {
				runtimeBean.setStringValue("GI_HOST_NORMAL_PREF_CRED_SET_NAME", "HostCredsNormal", fieldLocked);
			} else {
				runtimeBean.setStringValue("GI_HOST_NORMAL_NAMED_CRED", getFormattedCredNameForDp(m_gridInfraCredRef, m_gridInfraCredsName), fieldLocked);
			}
		}
		
		// ASM credentials are sent both as a name:owner string and as the reference; the SYS
		// password goes out only for non-sparse live clones.
		if(destDbAsm) {
			runtimeBean.setStringValue("DEST_SYSASM_NAMED_CRED", getFormattedCredNameForDp(m_destAsmCredRef, m_destAsmCredsName), fieldLocked);
			runtimeBean.addCustomAttribute("DBCLONE_DEST_ASM_NAMED_CRED", m_destAsmCredRef);
			if(!isSparseClone() && getCloneType().equals("LIVE_CLONE")) {
				try {
					EMCredential asmCred = m_destAsmCredRef.getCredential();
					// The password comes as a char array and is sent as a string; a credential
					// error is logged and ASMSYSPWD is left unset.
					char[] asmPwdArr = asmCred.getAttributeValue("DBPassword");
					runtimeBean.setStringValue("ASMSYSPWD", String.valueOf(asmPwdArr), fieldLocked);
				} catch(EMCredentialException e) {
					s_logger.severe("Error while getting ASM SYS password: " + e.getMessage(), e);
				}
			}
		}
		
		if(null != m_srcHostCredRef) {
			runtimeBean.addCustomAttribute("SRC_HOST_CREDS", m_srcHostCredRef);
		}
		// Continuous-sync clones store no source database reference.
		if(!m_contSyncClone) {
			runtimeBean.addCustomAttribute("DBCLONE_SRC_DB_CRED_REF", m_dbCredRef);
		}		
		runtimeBean.addCustomAttribute("DBCLONE_DEST_HOST_CRED_REF", destCredRef);
	}
	
	/**
	 * Only cl_cld_pr clones send forwarder data, and not when the source is hybrid itself, since
	 * then no forwarder was looked up.
	 */
	private void saveHybridAgentData(ProvisioningRuntimeBean runtimeBean, boolean fieldLocked) throws LockedVariableException, ProcedureVariableNotFoundException {
		if("cl_cld_pr".equals(m_cloneSourceType)) {
			if (m_srcForwarder) {
				return;
			}
			runtimeBean.setStringValue("FORWARDER_HOST", m_forwarderHost, fieldLocked);
			runtimeBean.setStringValue("FORWARDER_STAGE_LOCATION", m_forwarderStageLoc, fieldLocked);
			if ("Preferred Credentials".equals(m_hybridHostCredName)) {
				runtimeBean.setStringValue("FORWARDER_HOST_PREF_CREDS", "HostCredsNormal", fieldLocked);
			} else {
				runtimeBean.setStringValue("FORWARDER_HOST_CREDS", getFormattedCredNameForDp(m_hybridHostCredRef, m_hybridHostCredName), fieldLocked);
			}
		}
	}

	@Override
	public void loadData() {
		
	}
	
	/**
	 * True only for th_pr; th_li, which saveStateData may produce from th_pr for live clones,
	 * gives false.
	 */
	public boolean isThinClone() {
		if("th_pr".equals(m_cloneSourceType)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Asks EMSecurityContext for a connection on each call; a SQLException is logged and null is
	 * returned.
	 */
	private Connection getReposConnection() {
		Connection reposConn = null;
		try {
			reposConn = EMSecurityContext.getConnection();
		} catch (SQLException e) {
			s_logger.severe("Error while obtaining connection to EM repository: " + e.getMessage(), e);
		}
		return reposConn;
	}
	
	/**
	 * Failures inside the main try block are logged and skipped, so the state may be only partly
	 * filled when it returns.
	 */
	@Override
	public void initialize(TargetInstance tgtInstance, ProvisioningRuntimeBean runtimebean) {
		m_reftgt = tgtInstance;
		
		String srcDbType = m_reftgt.getType();
		String srcDbName = m_reftgt.getName();
		
		// SI sources read the archive-log mode from the target property; other types ask the
		// repository about the master instance. A SQL error uses the source name, any other error
		// leaves the archive flag false.
		if("oracle_database".equals(srcDbType)) {
			m_dbType = "SI";
			m_referenceDbName = srcDbName;
			String archiveMode = m_reftgt.getProperty("log_archive_mode");
			sourceDbArchiveLogEnabled = (archiveMode != null && archiveMode.equals("ARCHIVELOG"));
		} else {
			m_dbType = "RAC";
			try {
				m_referenceDbName = CreateDBUtil.getMasterInstanceForRACDatabase(srcDbName);
				sourceDbArchiveLogEnabled = DbCloneUtil.isTargetinArchivelogMode(getReposConnection(), m_referenceDbName);
			} catch(SQLException e) {
				s_logger.severe("Error while getting the master instance for RAC: " + e.getMessage(), e);
				m_referenceDbName = srcDbName;
			} catch(Exception e) {
				s_logger.severe("Error while checking if the RAC database instance is in ARCHIVELOG mode: " + e.getMessage(), e);
			}
		}
		
		// Runs before the rest because it sets the target's GUID and host and builds
		// m_srcHostTarget, which the credential, owner and backup lookups below use.
		populateSrcDetails(getReposConnection());
		if(!m_contSyncClone) {
			initSrcDbCreds();
			initSrcHostCreds();
		}
		
		// These overrides come after credential setup, so they do not change which beans were
		// built.
		if(m_cloneDbClone || m_contSyncClone) {
			cloneType = "PRIOR_CLONE";
			m_dbType = "SI";
		} else if(m_cloneToCloud)  {
			cloneType = "PRIOR_CLONE";
			m_homeCloneType = "CLONE_ORACLE_HOME";
			m_dbType = "SI";
		}
		
		try {
			// The SYSDBA reference looked up here replaces any preferred reference that
			// initSrcDbCreds set.
			String sourceOhOwner = DbCloneUtil.fetchOracleHomeOwner(getReposConnection(), m_srcHostTarget.getOracleHome());
			m_srcHostTarget.setOwner(sourceOhOwner);
			if(!m_contSyncClone) {
				m_dbCredRef = DbCloneUtil.getCredentialReference(null, m_reftgt.getName(), m_reftgt.getType(), "DBCredsSYSDBA", getReposConnection());
			}
			
			// populateHostInfo runs before populateDataForRecreate, so recreate data wins where
			// both set the same fields.
			if(isSparseClone()) {
				populateHostInfo();
			}
			
			if(isRecreateDatabase()) {
				populateDataForRecreate();
			}
			
			boolean dataSourceHybridUsecase = (Boolean) runtimebean
                    .getCustomAttribute("DATA_SOURCE_HYBRID_USECASE");
            setDataSourceHybridUsecase(dataSourceHybridUsecase);
            
            if (dataSourceHybridUsecase) {
                initProfileData("RMAN", true);
            }
			
			// This runs after the hybrid call above, so snapshot profile defaults overwrite RMAN
			// ones when both apply.
			if(m_snapClone) {
				m_snapCloneEmc = DbCloneUtil.isDatabaseOnAsm(getReposConnection(), m_referenceDbName);
				initProfileData("Database Snapshot", false);
			}
			
			// The hybrid check must come before fetchHybridHost, which reads m_srcForwarder.
			// Recreate is excluded below because populateDataForRecreate already loaded backups.
			if(m_cloneToCloud) {
				if(!m_cloneWithinCloud) {
					fetchSrcHybridDetail(getReposConnection());
				}
				if(m_cloneFromCloud) {
					fetchHybridHost(m_srcHostTarget.getHostName());
				}
				
				if(m_dbCredRef != null && !isRecreateDatabase()) {
					try {
						// Point-in-time maps load first so profile backups can claim matching
						// jobs, and the RMAN listing then skips claimed jobs; fetchRMANbackups
						// sits outside the try so it runs even when profile fetching fails.
						initializePitrDetails();
						fetchProfileBackups();
					} catch(Exception e) {
						s_logger.severe("Error occurred while fetching profile backups: " + e.getMessage(), e);
					}
					fetchRMANbackups();
				}
			}
			
			// Snap, clone-DB and continuous-sync clones list profile backups only.
			if(m_snapClone || m_cloneDbClone || m_contSyncClone) {
				fetchProfileBackups();
			}
			
		} catch (Exception e) {
			s_logger.severe("Error occured while initialization of the source data: " + e.getMessage(), e);
		}
		
		// Recreate takes names from the existing destination, so default naming is skipped.
		if(!isRecreateDatabase()) {
			populateIdentificationData();
		}
		// Read even when the block above failed.
		String cdbProperty = m_reftgt.getProperty("CDB");
		m_targetCdb = "YES".equalsIgnoreCase(cdbProperty);
	}
	
	/**
	 * Builds the source database credential bean limited to the SYSDBA set, forcing the SYSDBA
	 * role; when a preferred SYSDBA set exists, the bean searches by set and the reference and the
	 * name Preferred Credentials are preset. Lookup errors are logged at fine level and leave
	 * those fields unset.
	 */
	private void initSrcDbCreds() {
		m_dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("dbInstance");
		m_dbCredsBean.setTitle("");
		m_dbCredsBean.setInstruction("");
		boolean isSearchByCredSet = false;
		if(CredsUtil.isPrefCredsSet("DBCredsSYSDBA", m_reftgt.getName(), m_reftgt.getType())) {
			m_dbCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
			isSearchByCredSet = true;
			EMCredentialReference prefCredsRef = null;
			try {
				prefCredsRef = DbProvCommonUtil.getCredentialReference("", m_reftgt.getName(), m_reftgt.getType(),
						"DBCredsSYSDBA");
				if (null != prefCredsRef) {
					setDbCredRef(prefCredsRef);
					setDbCredsName("Preferred Credentials");
				}
			} catch(EMCredentialException e) {
				s_logger.fine("Error occured in searching for preferred credentials.");
			} catch(SQLException e) {
				s_logger.fine("Error occured in searching for preferred credentials.");
			}
		}
		
		m_dbCredsBean.setSearchByCredSet(isSearchByCredSet);
		m_dbCredsBean.addConfigOption("dbcreds.force_sysdba_role", "true");
		m_dbCredsBean.setSupportedCredSets(new String[]{"DBCredsSYSDBA"});
		
		initCredsSegBean(m_dbCredsBean, m_reftgt.getName(), m_reftgt.getType(), m_reftgt.getType());
	}
	
	/**
	 * For cluster sources the bean targets the cluster type with an empty name, but the
	 * preferred-set check still uses the source host; the authenticating type is host in both
	 * cases.
	 */
	private void initSrcHostCreds() {
		String instanceName = "srcHostInstance";
		String targetName = m_reftgt.getHost();
		String targetType = "host";
		if(m_reftgt.getType().equalsIgnoreCase("rac_database")) {
			instanceName = "clusterTargetInstance";
			targetName = "";
			targetType = "cluster";
		}
		
		m_srcHostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean(instanceName);
		m_srcHostCredsBean.setTitle("");
		m_srcHostCredsBean.setInstruction("");
		
		boolean isSearchByCredSet = false;
		if(CredsUtil.isPrefCredsSet("HostCredsNormal", m_reftgt.getHost(), "host")) {
			m_srcHostCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
			isSearchByCredSet = true;
			EMCredentialReference prefCredsRef = null;
			try {
				prefCredsRef = DbProvCommonUtil.getCredentialReference("", m_reftgt.getHost(), "host",
						"HostCredsNormal");
				if (null != prefCredsRef) {
					setSrcHostCredRef(prefCredsRef);
					setSrcHostCredsName("Preferred Credentials");
				}
			} catch(EMCredentialException e) {
				s_logger.fine("Error occured in searching for preferred credentials.");
			} catch(SQLException e) {
				s_logger.fine("Error occured in searching for preferred credentials.");
			}
		}
		
		m_srcHostCredsBean.setSearchByCredSet(isSearchByCredSet);
		m_srcHostCredsBean.setSupportedCredSets(new String[]{"HostCredsNormal"});
		
		initCredsSegBean(m_srcHostCredsBean, targetName, targetType, "host");
	}

	@Override
	public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean) {
		
	}
	
	/**
	 * Examples: a test master from source salesdb with 2 existing clones gives sale + tm + 3 =
	 * saletm3; a clone from salesdb with 11 gives sclone12. A longer result is cut to eight
	 * characters, so 123 clones give sclone124, cut to sclone12. The SID is the cut name, and the
	 * domain is added only to the global name.
	 */
	private void populateIdentificationData() {
		String dbCloneTypeSuffix = "tm";
		clonesCount = DbCloneUtil.getClonesCount(m_reftgt.getName());
		
		if(isCreateTestMaster()) {
			//TestMaster: First 4 characters of SourceDbName + "tm" + ++TestMaster Count
			if(m_reftgt.getName().length() > 4) {
				m_globalDbName = m_reftgt.getName().substring(0,4) + dbCloneTypeSuffix + (clonesCount+1);
			} else {
				m_globalDbName = m_reftgt.getName() + dbCloneTypeSuffix + (clonesCount+1);
			}
		} else {
			//Clone: First character of SourceDbName + "clone" + ++Clone Count
			dbCloneTypeSuffix = "clone";
			m_globalDbName = m_reftgt.getName().substring(0,1) + dbCloneTypeSuffix + (clonesCount+1);
		}
		// The display name is built before the cut and does not use the global name.
		setCustomDisplayName(new Date());
		
		if(m_globalDbName.length() > 8) {
			m_globalDbName = m_globalDbName.substring(0, 8);
		}
		m_dbSid = m_globalDbName;

		//Append the domain of source database
		String domainName = m_reftgt.getProperty("DBDomain");
		if(!DbProvCommonUtil.isNullOrEmpty(domainName)) {
			m_globalDbName = m_globalDbName + "." + domainName;
		}		
	}
	
	/**
	 * Builds source display name, an underscore, TestMaster or Clone, a dash, the date as
	 * MM-dd-yyyy in the English locale, a dash and the clone count plus one; with 2 existing
	 * clones this gives SALES_Clone-<date>-3.
	 */
	public void setCustomDisplayName(Date date) {
		String displayNamePrefix = isCreateTestMaster() ? "TestMaster" : "Clone";
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
		StringBuilder displayNameBuilder = new StringBuilder(m_reftgt.getDisplayName());
		displayNameBuilder.append("_").append(displayNamePrefix).append("-").append(sdf.format(date))
		.append("-").append(clonesCount+1);
		
		m_dbDisplayName = displayNameBuilder.toString();
	}
	
	public void setDbType(String m_dbType) {
		this.m_dbType = m_dbType;
	}
	
	public String getDbType() {
		return m_dbType;
	}
	
	public String getHomeCloneType() {
		return m_homeCloneType;
	}
	
	/**
	 * Also derives the SID: the part before the first dot, cut to eight characters, so
	 * salesclone1.dom gives salesclo. A dot at position zero keeps the whole name, and a null or
	 * empty name leaves the SID as it was.
	 */
	public void setGlobalDbName(String m_globalDbName) {
		this.m_globalDbName = m_globalDbName;
		if(!DbProvCommonUtil.isNullOrEmpty(m_globalDbName)) {
			int domainIndex = m_globalDbName.indexOf(".");
			String dbSid = domainIndex > 0 ? m_globalDbName.substring(0, domainIndex) : m_globalDbName;
			m_dbSid = dbSid.length() > 8 ? dbSid.substring(0, 8) : dbSid;
		}
	}
	
	/**
	 * Sets the SID as given, without the eight-character cut that setGlobalDbName applies.
	 */
	public void setDbSid(String m_dbSid) {
		this.m_dbSid = m_dbSid;
	}
	
	public EMCredentialReference getDbCredRef() {
		return m_dbCredRef;
	}
	
	public void setReftgt(TargetInstance m_reftgt) {
		this.m_reftgt = m_reftgt;
	}
	
	/**
	 * One repository query joins the target with its OracleHome and DBVersion properties and the
	 * OS summary of its host. With several rows the last one wins; with none the values stay null
	 * and m_srcHostTarget is built with a null host. A SQL error is logged and leaves
	 * m_srcHostTarget as it was. Only the statement and result set are closed; the caller owns the
	 * connection.
	 */
	private void populateSrcDetails(Connection conn) {
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		String targetGuid = null;
		String srcHostName = null;
		String srcDbOracleHomeLoc = null;
		String srcDbVersion = null;
		String srcOsPlatformId = null;

		try {
			pStmt = conn.prepareStatement("SELECT MT.TARGET_GUID, MT.HOST_NAME, OHIO.PROPERTY_VALUE, DBVER.PROPERTY_VALUE, MOS.PLATFORM_ID FROM MGMT_TARGETS MT, MGMT_TARGET_PROPERTIES OHIO, MGMT_TARGET_PROPERTIES DBVER, MGMT$OS_SUMMARY MOS  WHERE MT.TARGET_GUID = OHIO.TARGET_GUID AND OHIO.PROPERTY_NAME='OracleHome' AND MT.TARGET_GUID = DBVER.TARGET_GUID AND DBVER.PROPERTY_NAME='DBVersion' AND MOS.HOST = MT.HOST_NAME AND MT.TARGET_NAME = ? AND MT.TARGET_TYPE = ?");
			pStmt.clearParameters();
			pStmt.setString(1, m_reftgt.getName());
			pStmt.setString(2, m_reftgt.getType());

			rs = pStmt.executeQuery();
			while (rs.next()) {
				targetGuid = rs.getString(1);
				srcHostName = rs.getString(2);
				srcDbOracleHomeLoc = rs.getString(3);
				srcDbVersion = rs.getString(4);
				srcOsPlatformId = rs.getString(5);
			}

			s_logger.info("Source Host Name: " + srcHostName); //$NON-NLS-1$
			s_logger.info("Source Oracle Home Location: " + srcDbOracleHomeLoc); //$NON-NLS-1$
			s_logger.info("Source Database Version: " + srcDbVersion); //$NON-NLS-1$
			s_logger.info("Source Platform ID: " + srcOsPlatformId); //$NON-NLS-1$

			m_reftgt.setGUID(targetGuid);
			m_reftgt.setHost(srcHostName);

			m_srcHostTarget = new TargetDataBean(srcHostName, "host");
			m_srcHostTarget.setDbVersion(srcDbVersion);
			m_srcHostTarget.setHostName(srcHostName);
			m_srcHostTarget.setOracleHome(srcDbOracleHomeLoc);
			m_srcHostTarget.setPlatformId(srcOsPlatformId);
			
			// Home version and TDE state come from separate lookups on the same connection.
			m_srcOracleHomeVersion = DbCloneUtil.getOracleHomeVersion(conn, srcHostName, srcDbOracleHomeLoc);
			
			m_tdeEnabled = DbProvCommonUtil.isDbTargetTdeEnabled(conn, m_reftgt.getName(), m_reftgt.getType());
		} catch (java.sql.SQLException e) {
			s_logger.severe("Error occured while populating the source host and database details: ", e);
		} finally {
			JDBCUtil.close(pStmt,rs);
		}
	}
	
	/**
	 * Any failure counts as not hybrid.
	 */
	private void fetchSrcHybridDetail(Connection reposConnection) {
		try {
			m_srcForwarder = DbProvCommonUtil.isHybridTarget(m_reftgt.getName(), reposConnection);
		} catch (Exception e) {
			m_srcForwarder = false;
		}
	}
	
	/**
	 * Stage location: a within-cloud clone staging on the source host reuses the backup location,
	 * any other case asks for the host's stage directory. A forwarder is looked up only when the
	 * source is not hybrid and the clone is not within the cloud. Any exception sets all three
	 * fields to empty strings.
	 */
	public void fetchHybridHost(String hostname) {
		try {
			if (m_cloneWithinCloud && m_srcHostTarget.getHostName().equalsIgnoreCase(hostname)) {
				m_backupStageLocation = getBackupLocation();
			} else {
				m_backupStageLocation = fetchStageLocation(hostname);	
			}
			
			if (!m_srcForwarder && !m_cloneWithinCloud) {
				m_forwarderHost = DbProvCommonUtil.fetchHybridHost(getReposConnection(), hostname);
				m_forwarderStageLoc = fetchStageLocation(m_forwarderHost);	
			}
		} catch(Exception e) {
			m_forwarderHost = "";
			m_backupStageLocation = "";
			m_forwarderStageLoc = "";
		}
	}
	
	/**
	 * Gives an empty string on any failure.
	 */
	private String fetchStageLocation(String hostname) {
		String stageLoc = "";
		try {
			stageLoc = DbProvCommonUtil.fetchStageDirectory(hostname);
		} catch(Exception e) {
			stageLoc = "";
		}
		return stageLoc;
	}
	
	/**
	 * Looks up only when a cloud host is set; a failure keeps the previous shape.
	 */
	private void fetchShapeDetails(Connection conn) {
		try {
			if(m_destCloudHost != null) {
				m_destShape = DbProvCommonUtil.getHostShape(conn, m_destCloudHost);
			}
		}catch (Exception e) {
			s_logger.severe("Unable to fetch shape details", e);
		}
	}
	
	/**
	 * Connects to the source with the SYSDBA reference and loads the point-in-time and tag maps.
	 * With no connection or on failure the maps keep their earlier values, null at first, and
	 * fetchRMANbackups then returns without listing. The connection is closed in every case.
	 */
	public void initializePitrDetails() {
		Connection targetConn = null;
		try {
			targetConn = DbCloneUtil.getTargetConnection(m_reftgt.getName(), m_reftgt.getType(), m_dbCredRef);
			if(targetConn != null) {
				m_backupPitrMap = m_srcDestModel.getBackupPointInTimeDetails(targetConn);
				m_tagMap = m_srcDestModel.fetchBackupTags(targetConn);
			}
		} catch(Exception e) {
			s_logger.severe("Error while initializing point in time details for RMAN backups: " + e.getMessage(), e);
		} finally {
			JDBCUtil.close(targetConn);
		}
	}
	
	/**
	 * With a null GUID it returns before touching m_backups, which may stay null. Otherwise it
	 * replaces m_backups with a new list, so entries from earlier calls, RMAN ones included, are
	 * dropped. A software-library context is set for the search and cleared in finally, even on
	 * failure.
	 */
	public void fetchProfileBackups() throws Exception {
		if (m_reftgt.getGUID() == null) {
			s_logger.info("The target GUID is empty. Not fetching any profiles for now.");
			return;
		}
		m_backups = new ArrayList<BackupData>();
		EMConnection conn;
		try {
			conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			SwlibProvisionContext context = new SwlibProvisionContext(conn);
			ProvisioningRequest.setContext(context);
			List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
			subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbProfile"));
			ComponentManager componentManager = ComponentManagerFactory.getInstance().getComponentManager();
			SearchManager searchManager = ComponentManagerFactory.getInstance().getSearchManager();
			Filter subtypeFilter;
			// The applied search is the DbProfile subtype AND the source GUID, latest revisions
			// only.
			subtypeFilter = searchManager.createSubTypeFilter(subtypesList);
			ANDFilter andFilter = searchManager.createANDFilter();
			andFilter.addFilter(subtypeFilter);
			SearchProperty srchProp;
			srchProp = searchManager.createEntityPropertySearchProperty("TARGET_GUID");
			Filter dbTgtGuidFilter = searchManager.createEqualsFilter(srchProp, m_reftgt.getGUID());
			srchProp = searchManager.createEntityPropertySearchProperty("DATA_CONTENT_MODE");
			// The data content mode filter is built but not applied; the mode is checked per component below.
			searchManager.createStringInFilter(srchProp,
					Arrays.asList("THIN_PROVISIONING", "RMAN", "DNFS", "CONT_SYNC"));
			andFilter.addFilter(dbTgtGuidFilter);
			boolean getLatestRevision = true;
			ComponentSummary[] summaryList = searchManager.search(andFilter, getLatestRevision);
			for(ComponentSummary summary : summaryList) {
				URN urn = summary.getUrn();
				Component comp = componentManager.getComponent(urn);
				// The mode is the initial value of the DATA_CONTENT_MODE property; components with
				// other modes are ignored.
				EntityPropertyType  type =  comp.getEntityPropertyDictionary().getType("DATA_CONTENT_MODE");
				String profileType = (String)type.getInitialValue();
				if("THIN_PROVISIONING".equals(profileType)  || "RMAN".equals(profileType) || "CONT_SYNC".equals(profileType)
						|| "DNFS".equals(profileType) )
				{
					String profilePath = componentManager.getComponentInternalPath(urn);
					String strProfileUrn = urn.toString();
					String imageId = null;
					try {
						imageId = comp.getConfigurationProperties().getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
					} catch (PropertyException pe) {
						s_logger.info("Property image id not presnet." + pe.getMessage());
					}
					// Profiles with an image id read their versions from the image tables, others
					// from the component's own properties.
					if(!DbProvCommonUtil.isNullOrEmpty(imageId)) {
						getBackupDetailsFromGITable(conn, imageId, componentManager, strProfileUrn, profilePath, profileType, summary);
					} else {
						fetchBackUpDetailsNotInImageTable(profileType, strProfileUrn, comp, profilePath, summary, componentManager);
					}
				}
			}
			if(!m_backups.isEmpty()) {
				Collections.sort(m_backups);
			}
		}
		finally {
		ProvisioningRequest.clearContext();
		}
	}
	
	/**
	 * Reads the data content entity URN, loads that component and takes ControlFileBackupTag from
	 * its data map. THIN_PROVISIONING maps to PROFILE_SNAP, RMAN to PROFILE_RMAN and DNFS to
	 * PROFILE_RMAN_IMAGE; CONT_SYNC maps to nothing and adds no entry. Entries carry SCN 0 and the
	 * source's archive-log flag and are not filtered by m_cloneSourceType. Property and URN errors
	 * are logged and add nothing.
	 */
	private void fetchBackUpDetailsNotInImageTable(String profileType, String strProfileUrn,
			Component comp, String profilePath, ComponentSummary summary, ComponentManager componentManager) 
					throws ComponentException, PropertyException {
		ProfileBackup oldbackup = null;
		String dataCompUrn = comp.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN");
		try {
			Component versionComp = componentManager.getComponent(URN.fromString(dataCompUrn));
			PropertyGetter props = versionComp.getConfigurationProperties();
			String backupTag = null;
			Map<String, String> dataMapProps = DbCloneUtil.copyDataMapValuesFromConfig(props);
			backupTag = dataMapProps.get("ControlFileBackupTag");
			BackupData.BACKUP_TYPE backupType = null;
			if("THIN_PROVISIONING".equals(profileType)) {
				backupType = BackupData.BACKUP_TYPE.PROFILE_SNAP;
			} else if("RMAN".equals(profileType)) {
				backupType = BackupData.BACKUP_TYPE.PROFILE_RMAN;
			} else if("DNFS".equals(profileType)) {
				backupType = BackupData.BACKUP_TYPE.PROFILE_RMAN_IMAGE;
			}
			if(backupType != null) {
				oldbackup = new ProfileBackup(strProfileUrn, 
						comp.getCreator(), comp.getCreatedTime(), profilePath, comp.getInternalName(), backupType, summary,
						backupTag, 0L, sourceDbArchiveLogEnabled);
				oldbackup.setProfileVersionUrn(comp.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN"));
				m_backups.add(oldbackup);
			}
		} catch (PropertyException e) {
			s_logger.severe("Error while fetching backup tag: " + e.getMessage(), e);
		} catch (UrnException e) {
			s_logger.severe("Error while fetching backup tag: " + e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Turns active image versions into ProfileBackup entries, using each version component's
	 * creator, display name and tags, and a point in time from a matched RMAN job or else from the
	 * image properties. No versions means nothing is added.
	 */
	private void getBackupDetailsFromGITable(Connection conn, String imageId, ComponentManager componentManager,
			String strProfileUrn, String profilePath, String profileType, ComponentSummary summary)
					throws SQLException, ComponentException, UrnException {
		GIManager giManager = new GIManager(conn);
		List<GIVersionObject> versions = giManager.getVersions(imageId,GIVersionObject.ACTIVE);
		if(versions == null) {
			return;
		}
		int currentPositionNumber = 0;

		for(GIVersionObject version : versions) {
			// Only versions whose trimmed position parses above zero are used; a non-numeric
			// position throws NumberFormatException out of the method.
			if(Integer.parseInt(version.getmPosition().trim()) > currentPositionNumber) {
				String profileVersionUrn = version.getmExternalId();
				Component versionComp = componentManager.getComponent(URN.fromString(profileVersionUrn));
				String profileOwner = versionComp.getCreator();
				String archiveLogMode = giManager.getImageVersionPropertyValue(version.getmVersionId(), GIPropEnum.ARCHIVE_LOG_MODE);
				// Boolean.valueOf is true only for true in any case; null or other text gives
				// false.
				boolean archiveEnabled = Boolean.valueOf(archiveLogMode);
				String profileName = versionComp.getDisplayName();
				PropertyGetter props = versionComp.getConfigurationProperties();
				String backupTag = null;
				String ossBackup = null;
				String decryptionPasswd = null;
				boolean isBackupOnOss = false;
				try {
					Map<String, String> dataMapProps = DbCloneUtil.copyDataMapValuesFromConfig(props);
					backupTag = dataMapProps.get("ControlFileBackupTag");
					ossBackup = dataMapProps.get("oss_backup");
					decryptionPasswd = dataMapProps.get("EncryptionGuid");
					// OSS counts when the value is YES or true, in any case.
					if("YES".equalsIgnoreCase(ossBackup) || "true".equalsIgnoreCase(ossBackup)) {
						isBackupOnOss = true;
					}
				} catch (PropertyException e) {
					s_logger.severe("Error while fetching backup tag.", e);
				}
				ProfileBackup backup = null;
				
				String bkpScn = null;
				Date bkpTime = null;
				
				DbBackupPointInTimeBean pitBean = null;
				// The tag is upper-cased in the context locale, then the first job whose DATAFILE
				// tag occurs inside it is taken; for example a data-file tag ABC matches a profile
				// tag DB_ABC_1. The matched bean is marked as a profile backup so fetchRMANbackups
				// leaves that job out.
				if(m_backupPitrMap != null && m_tagMap != null && !DbProvCommonUtil.isNullOrEmpty(backupTag)) {
					String profileJobId = null;
					backupTag = backupTag.toUpperCase(EMExecutionContext.getExecutionContext().getLocale());
					for(String iterJobId : m_tagMap.keySet()) {
						Map<String, String> tagList = m_tagMap.get(iterJobId);
						String dataFileTag = tagList.get("DATAFILE");
						if(backupTag.contains(dataFileTag)) {
							profileJobId = iterJobId;
							break;
						}
					}
					pitBean = m_backupPitrMap.get(profileJobId);
				}
				
				if(pitBean != null) {
					bkpScn = pitBean.getBkpScn();
					bkpTime = pitBean.getBkpDate();
					pitBean.setProfileBkp(true);
				} else {
					bkpScn = giManager.getImageVersionPropertyValue(version.getmVersionId(), GIPropEnum.SCN);
					String tmstmp = giManager.getImageVersionPropertyValue(version.getmVersionId(),	GIPropEnum.BACKUP_TIME);
					if (tmstmp != null) {
						Timestamp objTmstmp = Timestamp.valueOf(tmstmp);
						bkpTime = new Date(objTmstmp.getTime());
					}
				}

				// Each source type keeps only its matching profile type: th_pr takes
				// THIN_PROVISIONING, cs_pr CONT_SYNC, cl_pr DNFS, and any other type RMAN or DNFS.
				if ("th_pr".equals(m_cloneSourceType)) {
					if(!"THIN_PROVISIONING".equals(profileType))  {
						continue;
					}
					backup = new ProfileBackup(strProfileUrn, 
							profileOwner, bkpTime, profilePath, profileName,
							BackupData.BACKUP_TYPE.PROFILE_SNAP, summary, backupTag, Long.parseLong(bkpScn), archiveEnabled);
				} else if("cs_pr".equals(m_cloneSourceType)) {
					if(!"CONT_SYNC".equals(profileType)) {
						continue;
					}
					// Continuous-sync versions missing SCN or time read both from the component
					// properties; a missing property skips the version, and an unparseable time
					// gives a null date.
					if(bkpScn == null || bkpTime == null) {
						try {
							bkpScn = props.getAsString("SCN");
							String bkupTime = props.getAsString("BACKUP_TIME");
							bkpTime = getBackupDate(bkupTime, "yyyy-MM-dd HH:mm:ss");
						} catch(PropertyException e) {
							continue;
						}
					}

					backup = new ProfileBackup(strProfileUrn,
							profileOwner, bkpTime, profilePath, profileName,
							BackupData.BACKUP_TYPE.PROFILE_CONT_SYNC, summary, backupTag, Long.parseLong(bkpScn), archiveEnabled);
				} 
				else if("cl_pr".equals(m_cloneSourceType)) {
					if(!"DNFS".equals(profileType)) {
						continue;
					}

					backup = new ProfileBackup(strProfileUrn,
							profileOwner, bkpTime, profilePath, profileName,
							BackupData.BACKUP_TYPE.PROFILE_RMAN_IMAGE, summary, backupTag, Long.parseLong(bkpScn), archiveEnabled);
				}
				
				else {
					// RMAN and DNFS entries also carry OSS and encryption details; a non-empty
					// encryption GUID marks the backup encrypted.
					if("RMAN".equals(profileType)) {
						if(bkpScn == null) {
							return;
						}
						backup = new ProfileBackup(strProfileUrn,
								profileOwner, bkpTime, profilePath, profileName,
								BackupData.BACKUP_TYPE.PROFILE_RMAN, summary, backupTag, Long.parseLong(bkpScn), archiveEnabled);
						backup.setBackupOnOss(isBackupOnOss);
						backup.setEncryptionPassword(decryptionPasswd);
                        if(!DbProvCommonUtil.isNullOrEmpty(decryptionPasswd)){
                            backup.setBackupEncrypted(true);
                        }
					} else if ("DNFS".equals(profileType)) {
						if(bkpScn == null) {
							return;
						}
						backup = new ProfileBackup(strProfileUrn,
								profileOwner, bkpTime, profilePath, profileName,
								BackupData.BACKUP_TYPE.PROFILE_RMAN_IMAGE, summary, backupTag, Long.parseLong(bkpScn), archiveEnabled);
						backup.setBackupOnOss(isBackupOnOss);
						backup.setEncryptionPassword(decryptionPasswd);
                        if(!DbProvCommonUtil.isNullOrEmpty(decryptionPasswd)){
                            backup.setBackupEncrypted(true);
                        }
					} else {
						continue;
					}
				}
				// Each entry keeps its own version URN, while strProfileUrn stays that of the
				// profile.
				backup.setProfileVersionUrn(profileVersionUrn);
				m_backups.add(backup);
			}
		}
	}
	
	/**
	 * Lists RMAN backup jobs not claimed by a profile backup. Both maps must be non-empty,
	 * otherwise it returns with a warning. A failure while connecting or listing keeps the entries
	 * built so far, and those are still merged.
	 */
	public void fetchRMANbackups() {
		if(m_backupPitrMap == null || m_backupPitrMap.isEmpty()) {
			s_logger.warning("Backup point in time details map null or empty.");
			return;
		}
		if(m_tagMap == null || m_tagMap.isEmpty()) {
			s_logger.warning("Backup tag details map null or empty.");
			return;
		}
		
		String backupOwner = null;
		try {
			// The owner shown is the SYSDBA credential's target user name; if it can't be read,
			// entries get a null owner.
			backupOwner = m_dbCredRef.getCredential().getTargetUsername();
		} catch(EMCredentialException e) {
			s_logger.severe("Error occured while fetching RMAN backup owner name: " + e.getMessage(), e);
		}
		List<BackupData> rmanBackupList = new ArrayList<BackupData>();
		Connection targetConn = null;
		try {
			targetConn = DBConnectionUtil.getConnection(m_reftgt.getName(),m_reftgt.getType(), m_dbCredRef.getCredential(), EMSecurityContext.getConnection());
			
			for(String iterJobId : m_backupPitrMap.keySet()) {
				DbBackupPointInTimeBean bean = m_backupPitrMap.get(iterJobId);
				if(!bean.isProfileBkp()) { 
					String scn = bean.getBkpScn();
					String backupFileTag = m_tagMap.get(iterJobId).get("DATAFILE");
					String controlFileTag = m_tagMap.get(iterJobId).get("CONTROLFILE");
					boolean isBackupOnOss = false;
					boolean isBackupEncrypted = false;
					// Check failures are logged and leave the flags false, or the OSS flag as
					// found when only the encryption check fails.
					try {
						isBackupOnOss = m_srcDestModel.isBackupOnOSS(backupFileTag, targetConn);
                        isBackupEncrypted = m_srcDestModel.isBackupEncrypted(backupFileTag, targetConn);
					} catch(Exception e) {
						s_logger.warning("Exception while checking if backup is on OSS/encrypted: " + e.getMessage(), e);
					}
					// Job J1 on OSS shows as J1 on OSS; since saveStateData matches by display
					// string, the suffix is part of that key.
					String displayString = iterJobId;
					if(isBackupOnOss) {
						displayString = iterJobId + " on OSS";
					}
					
					// The SCN text must parse as a long.
					BackupData rmanBackup = new RMANBackupDetails(backupFileTag, backupOwner, bean.getBkpDate(), displayString, 
							new RMANBackupBean(), controlFileTag, Long.parseLong(scn), sourceDbArchiveLogEnabled);
					((RMANBackupDetails)rmanBackup).setBackupOnOss(isBackupOnOss);
					((RMANBackupDetails)rmanBackup).setBackupEncrypted(isBackupEncrypted);
					rmanBackupList.add(rmanBackup);
				}
			}
		} catch(SQLException e) {
			s_logger.warning("Error fetching RMAN backup details: " + e.getMessage(), e);
		} catch(InvalidArgumentException e) {
			s_logger.warning("Error fetching RMAN backup details: " + e.getMessage(), e);
		} catch(EMCredentialException e) {
			s_logger.warning("Error fetching RMAN backup details: " + e.getMessage(), e);
		} finally {
			JDBCUtil.close(targetConn);
		}
		
		if(!rmanBackupList.isEmpty()) {
			// If profile fetching failed, m_backups may be null or still hold an empty list from
			// fetchProfileBackups. In that case the RMAN list replaces it. Otherwise the RMAN
			// backups are appended, and the combined list is sorted again.
			if(m_backups == null || m_backups.isEmpty()) {
				m_backups = rmanBackupList;
			} else {
				m_backups.addAll(rmanBackupList);
			}
			Collections.sort(m_backups);
		}
	}

	/**
	 * Prefills the destination from the source for sparse clones: same host, home and base, and
	 * preferred credentials where set. Cluster sources list every member host as selected, take
	 * the master agent node or else the first node as home reference, and also fill the SI fields
	 * from the first node. Any error is logged and ends the prefill.
	 */
	private void populateHostInfo() {
		try {
			if("oracle_database".equals(m_reftgt.getType())) {
				m_dbType = "SI";
				TargetDataBean destHost = new TargetDataBean(m_reftgt.getHost(), "host");
				destHost.setOracleHome(m_reftgt.getProperty("OracleHome"));
				destHost.setOracleBase(m_reftgt.getProperty("AdrBase"));
				
				String oracleHomeTargetName = getOracleHomeTargetName(m_reftgt.getHost(), m_reftgt.getProperty("OracleHome"));
				destHost.setOracleHomeTargetName(oracleHomeTargetName);
				setDestTarget(destHost);
				
				setDestOracleHome(m_reftgt.getProperty("OracleHome"));
				setDisplaySiComponents(true);
				
				if(CredsUtil.isPrefCredsSet("HostCredsNormal", m_reftgt.getHost(), "host")) {
					EMCredentialReference prefCredsRef = null;
					try {
						prefCredsRef = DbProvCommonUtil.getCredentialReference("", m_reftgt.getHost(), "host",
								"HostCredsNormal");
						if (null != prefCredsRef) {
							setDestHostCredsName("Preferred Credentials");
							setDestHostCredRef(prefCredsRef);
						}
					} catch(EMCredentialException e) {
						s_logger.fine("Error occured in searching for preferred credentials.");
					} catch(SQLException e) {
						s_logger.fine("Error occured in searching for preferred credentials.");
					}
				}
			} else if("rac_database".equals(m_reftgt.getType())) {
				// The cluster target name comes from the source's ClusterName property.
				m_clusterTargetName = ClusterUtil.getClusterTargetName(getReposConnection(), m_reftgt.getProperty("ClusterName"));
				
				String oracleHomeTargetName = getOracleHomeTargetName(m_reftgt.getHost(), m_reftgt.getProperty("OracleHome"));
				
				Vector clusterNodes = ClusterUtil.getMembers(getReposConnection(), m_clusterTargetName, "cluster");
				List<TargetDataBean> nodeList = new ArrayList<TargetDataBean>();
				for(int i=0; i < clusterNodes.size(); i++) {
					TargetDataBean node = new TargetDataBean((String)clusterNodes.get(i), "host");
					node.setOracleHomeTargetName(oracleHomeTargetName);
					node.setOracleBase(m_reftgt.getProperty("AdrBase"));
					node.setOracleHome(m_reftgt.getProperty("OracleHome"));
					node.setSelected(true);
					
					nodeList.add(node);
				}
				setNodeList(nodeList);
				
				String referenceNode = fetchMasterAgentNode(m_clusterTargetName);
				
				if (DbProvCommonUtil.isNullOrEmpty(referenceNode)) {
					referenceNode = nodeList.get(0).getHostName();
				}
				
				setReferenceNodeForOracleHome(referenceNode);
				
				setDisplayOracleHomeForRacNodes(true);
				setDestOracleHomeForRacNodes(m_reftgt.getProperty("OracleHome"));
				setDisplayRacComponents(true);
				EMCredentialReference prefCredsRef = null;
				if(CredsUtil.isPrefCredsSet("HostCredsNormal", m_clusterTargetName, "cluster")) {
					try {
						prefCredsRef = DbProvCommonUtil.getCredentialReference("", m_clusterTargetName, "cluster",
								"HostCredsNormal");
						if (null != prefCredsRef) {
							setClusterCredRef(prefCredsRef);
							setClusterCredsName("Preferred Credentials");
							// The file browser is offered only when preferred cluster credentials
							// are found.
							setDisplayFileBrowserLov(true);
						}
					} catch(EMCredentialException e) {
						s_logger.fine("Error occured in searching for preferred credentials.");
					} catch(SQLException e) {
						s_logger.fine("Error occured in searching for preferred credentials.");
					}
				}
				
				setDestTarget(nodeList.get(0));
				setDestOracleHome(m_reftgt.getProperty("OracleHome"));
				setDisplaySiComponents(true);
				if(CredsUtil.isPrefCredsSet("HostCredsNormal", nodeList.get(0).getHostName(), "host")) {
					try {
						prefCredsRef = DbProvCommonUtil.getCredentialReference("", nodeList.get(0).getHostName(), "host",
								"HostCredsNormal");
						if (null != prefCredsRef) {
							setDestHostCredsName("Preferred Credentials");
							setDestHostCredRef(prefCredsRef);
						}
					} catch(EMCredentialException e) {
						s_logger.fine("Error occured in searching for preferred credentials.");
					} catch(SQLException e) {
						s_logger.fine("Error occured in searching for preferred credentials.");
					}
				}
			}
			
			// An ASM instance on the source host marks the destination as ASM and presets
			// preferred ASMCredsSYSDBA credentials when they exist.
			String asmTargetName = DbProvCommonTargetUtil.getASMOnHost(m_reftgt.getHost());
			if(!DbProvCommonUtil.isNullOrEmpty(asmTargetName)) {
				setDestDbAsm(true);
				setDestAsmTargetName(asmTargetName);
				if(CredsUtil.isPrefCredsSet("ASMCredsSYSDBA", asmTargetName, "osm_instance")) {
					EMCredentialReference prefCredsRef = null;
					try {
						prefCredsRef = DbProvCommonUtil.getCredentialReference("", asmTargetName, "osm_instance",
								"ASMCredsSYSDBA");
						if (null != prefCredsRef) {
							setDestAsmCredRef(prefCredsRef);
							setDestAsmCredsName("Preferred Credentials");
						}
					} catch(EMCredentialException e) {
						s_logger.fine("Error occured in searching for preferred credentials.");
					} catch(SQLException e) {
						s_logger.fine("Error occured in searching for preferred credentials.");
					}
				}
			}
			
		} catch(Exception e) {
			s_logger.severe("Error occured while populating recreate database data: " + e.getMessage(), e);
		}
	}
	
	/**
	 * Loads an existing destination for recreation from destTargetProperties: credential
	 * references by GUID, names from the destination target, and a SI, RAC or RAC_ONE layout. Any
	 * error is logged and ends loading, keeping the fields set so far.
	 */
	private void populateDataForRecreate() {
		try {
			m_dbCredRef = getCredRef("srcDbCredGuid");
			m_dbCredsName = ConfigUtil.getCredName(m_dbCredRef);
			m_srcHostCredRef = getCredRef("srcHostCredGuid");
			m_tdeEnabled = DbProvCommonUtil.isDbTargetTdeEnabled(getReposConnection(), m_reftgt.getName(), m_reftgt.getType());
			String credsName = ConfigUtil.getCredName(m_srcHostCredRef);
			setSrcHostCredsName(credsName);
			EMCredentialReference destHostCredRef = getCredRef("destHostCredGuid");
			String destTargetName = destTargetProperties.get("destTargetName");
			
			// setGlobalDbName also derives the SID from the destination name.
			setGlobalDbName(destTargetName);
			String destTargetType = destTargetProperties.get("destTargetType");
			TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(destTargetName, destTargetType);
			String oracleHomeTargetName = getOracleHomeTargetName(tgtInst.getHost(), tgtInst.getProperty("OracleHome"));
			m_dbDisplayName = tgtInst.getDisplayName();
			
			if("oracle_database".equals(destTargetType)) {
				m_dbType = "SI";
				TargetDataBean destHost = new TargetDataBean(tgtInst.getHost(), "host");
				destHost.setOracleHome(tgtInst.getProperty("OracleHome"));
				destHost.setOracleBase(tgtInst.getProperty("AdrBase"));
				
				destHost.setOracleHomeTargetName(oracleHomeTargetName);
				setDestTarget(destHost);
				
				setDestOracleHome(tgtInst.getProperty("OracleHome"));
				setDisplaySiComponents(true);
				setDestHostCredRef(destHostCredRef);
				String destHostCredsName = ConfigUtil.getCredName(destHostCredRef);
				setDestHostCredsName(destHostCredsName);
			} else if("rac_database".equals(destTargetType)) {
				List<TargetInstance> tgtInstances = DbCloneUtil.fetchRACNodeList(destTargetName, destTargetType);
				m_dbType = "RAC";	
				
				boolean isDestTargetRACOneNodeDatabase = DbProvCommonUtil.isRACOneNodeDatabase(destTargetName);
				if (isDestTargetRACOneNodeDatabase) {
					m_dbType = "RAC_ONE";
				}
				
				setDisplayRacComponents(true);
				m_clusterTargetName = ClusterUtil.getClusterTargetName(getReposConnection(), tgtInst.getProperty("ClusterName"));
				Vector clusterNodes = ClusterUtil.getMembers(getReposConnection(), m_clusterTargetName, "cluster");
				List<TargetDataBean> nodeList = new ArrayList<TargetDataBean>();
				for(int i=0; i < clusterNodes.size(); i++) {
					TargetDataBean node = new TargetDataBean((String)clusterNodes.get(i), "host");
					node.setOracleHomeTargetName(oracleHomeTargetName);
					node.setOracleBase(tgtInst.getProperty("AdrBase"));
					nodeList.add(node);
					
					// A node is selected when an instance of the destination database runs on it,
					// compared case-insensitively.
					for(TargetInstance inst : tgtInstances) {
						if(inst.getHost().equalsIgnoreCase(node.getTargetName())) {
							node.setSelected(true);
						}
					}
				}
				setNodeList(nodeList);
				
				TargetDataBean referenceNode = null;
				String refNodeName = fetchMasterAgentNode(m_clusterTargetName);
				
				if (!DbProvCommonUtil.isNullOrEmpty(refNodeName)) {
					referenceNode = new TargetDataBean(refNodeName, "host");
				} else {
					referenceNode = nodeList.get(0);
				}
				setReferenceNodeForOracleHome(refNodeName);
				
				referenceNode.setOracleHomeTargetName(oracleHomeTargetName);
				referenceNode.setOracleBase(tgtInst.getProperty("AdrBase"));
				setDisplayOracleHomeForRacNodes(true);
				setDestOracleHomeForRacNodes(tgtInst.getProperty("OracleHome"));
				setClusterCredRef(destHostCredRef);
				String clusterCredsName = ConfigUtil.getCredName(destHostCredRef);
				setClusterCredsName(clusterCredsName);
			}
			m_displayFileBrowserLov = true;
			
			// Only the exact value testMaster turns test-master mode on; it is never turned off
			// here.
			String usageMode = destTargetProperties.get("usageMode");
			if(!DbProvCommonUtil.isNullOrEmpty(usageMode) && "testMaster".equals(usageMode)) {
				m_createTestMaster = true;
			}
			
			// Cloud recreation reuses the existing home and loads backups in the same order as
			// initialize, which skips its own fetch when recreating.
			if(m_cloneToCloud) {
				m_homeCloneType = "USE_EXISTING_HOME";
				try {
					initializePitrDetails();
					fetchProfileBackups();
				} catch(Exception e) {
					s_logger.severe("Error occurred while fetching profile backups: " + e.getMessage(), e);
				}
				fetchRMANbackups();
			}
			// Stage and forwarder data always come from the destination host here.
			fetchHybridHost(tgtInst.getHost());
		} catch(Exception e) {
			s_logger.severe("Error occured while populating recreate database data: " + e.getMessage(), e);
		}
	}
	
	/**
	 * Looks up a reference by the GUID stored under the given key; a credential error is logged
	 * and null returned.
	 */
	private EMCredentialReference getCredRef(String propertyName) {
		EMCredentialReference credRef = null;
		try {
			credRef = EMSecurityContext.getCredentialService().getCredentialReference(destTargetProperties.get(propertyName));
		} catch (EMCredentialException e) {
			s_logger.warning("Unable to fetch the credentials. " + e.getMessage(), e);
		}
		return credRef;
	}
	
	/**
	 * Builds default profile metadata from the source; targets other than single-instance or
	 * cluster databases return with the fields unchanged. The location is a fixed folder plus
	 * version and OS folders from DbCloneUtil, and a failed OS lookup leaves the OS part built
	 * from null.
	 */
	private void initProfileData(String dataContent, boolean isHybridDataSource) {
		String profileFolderPrefix = "Database Provisioning Profiles";
		String profilePrefix = "Database Reference Profile";
		String dataContentDisplayString = "Structure and Data";
		String dataContentModeDisplayString = dataContent;
		String targetTypeDisplayString = "";
		
		String targetType = m_reftgt.getType();
		if ("oracle_database".equals(targetType)) {
			targetTypeDisplayString = "Database";
		} else if(targetType.equals("rac_database")) {
			targetTypeDisplayString = "RAC";	
		}else{
			return;
		}
		
		String hostOs = null;
		try {
			hostOs = DbCloneUtil.getHostOsType(m_srcHostTarget.getTargetName());
		} catch(SQLException e) {
			s_logger.severe("Error while fetching OS Type details: " + e.getMessage(), e);
		}
		m_profileLocation = profileFolderPrefix +
				DbCloneUtil.getFolderWithSep(m_srcHostTarget.getDbVersion(), true, true)+
				DbCloneUtil.getFolderWithSep(hostOs, false, false);
		
		// 12-hour time with an AM/PM marker in the default locale; a name longer than 64
		// characters keeps its first 64.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aaa", Locale.getDefault());
		String currentDate = sdf.format(new Date());
		m_profileName = targetTypeDisplayString + " " + m_reftgt.getName() + " Profile "+ currentDate;
		if(m_profileName.length() > 64) {
			m_profileName = m_profileName.substring(0, 64);
		}
		
		m_profileVersion = m_srcHostTarget.getDbVersion();
		m_profileDesc = profilePrefix + " " + currentDate + " from " + m_reftgt.getName() + "\n"
				+ "Version : " + m_profileVersion;
		m_profileVendor = "Oracle";
		m_profileNotes = "Host Name: " + m_srcHostTarget.getTargetName() + "\n"
				+ targetTypeDisplayString + ": " + m_reftgt.getName() + "\n"
				+ "Data Content: " + dataContentDisplayString + "\n"
				+ "Data Content Mode: " + dataContentModeDisplayString;
	}

	public TargetInstance getReftgt() {
		return m_reftgt;
	}
	
	public List<BackupData> getBackups() {
		return m_backups;
	}
	
	public void setClusterTargetName(String m_clusterTargetName) {
		this.m_clusterTargetName = m_clusterTargetName;
	}
	
	public String getClusterTargetName() {
		return m_clusterTargetName;
	}
	
	public void setSelectedBackup(BackupData m_selectedBackup) {
		this.m_selectedBackup = m_selectedBackup;
	}
	
	public BackupData getSelectedBackup() {
		return m_selectedBackup;
	}
	
	public void setDestTarget(TargetDataBean m_destTarget) {
		this.m_destTarget = m_destTarget;
	}
	
	public TargetDataBean getDestTarget() {
		return m_destTarget;
	}

	public String getDbSid() {
		return m_dbSid;
	}

	public String getGlobalDbName() {
		return m_globalDbName;
	}
	
	/**
	 * Puts the bean in edit mode on the TARGETS stripe, allows new credentials and always saves
	 * them, and enables test and password verification. applyInputSettings comes last so it sees
	 * every setting; a credential error is logged and the bean may stay without activity or
	 * authenticating type.
	 */
	public void initCredsSegBean(EMCredsSegmentBean credsSegBean, String targetName, String targetType, String authTargetType) {
		credsSegBean.setTarget(targetName, targetType);
		credsSegBean.setStripeName("TARGETS");
		credsSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		credsSegBean.setNewCredAllowed(true);
		credsSegBean.setAlwaysSaveNewCred(true);
		credsSegBean.setShowTestButton(true);
		credsSegBean.setShowBorder(false);
		credsSegBean.setPasswordVerificationAllowed(true);
		try {
			EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
			credsSegBean.setActivity(activity);
			credsSegBean.setAuthenticatingTargetType(authTargetType);
			credsSegBean.applyInputSettings();
		} catch (EMCredentialException e) {
			s_logger.severe("Exception occured while initializing credential segment bean for target " + targetName + ": " + e, new Object[0]);
		}
	}
	
	public EMCredentialReference getSrcHostCredRef() {
		return m_srcHostCredRef;
	}
	
	public void setDestHostCredRef(EMCredentialReference m_destHostCredRef) {
		this.m_destHostCredRef = m_destHostCredRef;
	}

	public EMCredentialReference getDestHostCredRef() {
		return m_destHostCredRef;
	}

	public EMCredsSegmentBean getSrcHostCredsBean() {
		return m_srcHostCredsBean;
	}

	public void setClusterCredsBean(EMCredsSegmentBean m_clusterCredsBean) {
		this.m_clusterCredsBean = m_clusterCredsBean;
	}

	/**
	 * Created on first get with instance name clusterInstance and kept after that; the setter can
	 * replace it.
	 */
	public EMCredsSegmentBean getClusterCredsBean() {
		if (m_clusterCredsBean == null) {
			m_clusterCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("clusterInstance");
		}
		return m_clusterCredsBean;
	}
	
	public void setClusterCredRef(EMCredentialReference m_clusterCredRef) {
		this.m_clusterCredRef = m_clusterCredRef;
	}

	public EMCredentialReference getClusterCredRef() {
		return m_clusterCredRef;
	}

	public EMCredsSegmentBean getDbCredsBean() {
		return m_dbCredsBean;
	}

	public void setDestHostCredsBean(EMCredsSegmentBean m_destHostCredsBean) {
		this.m_destHostCredsBean = m_destHostCredsBean;
	}

	/**
	 * Created on first get with instance name destHostInstance, like the other lazily built beans.
	 */
	public EMCredsSegmentBean getDestHostCredsBean() {
		if (m_destHostCredsBean == null) {
			m_destHostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("destHostInstance");
		}
		return m_destHostCredsBean;
	}

	public void setSrcHostCredsName(String m_srcHostCredsName) {
		this.m_srcHostCredsName = m_srcHostCredsName;
	}

	public String getSrcHostCredsName() {
		return m_srcHostCredsName;
	}

	public void setDbCredsName(String m_dbCredsName) {
		this.m_dbCredsName = m_dbCredsName;
	}

	public String getDbCredsName() {
		return m_dbCredsName;
	}

	public void setClusterCredsName(String m_clusterCredsName) {
		this.m_clusterCredsName = m_clusterCredsName;
	}

	public String getClusterCredsName() {
		return m_clusterCredsName;
	}

	public void setDestHostCredsName(String m_destHostCredsName) {
		this.m_destHostCredsName = m_destHostCredsName;
	}

	public String getDestHostCredsName() {
		return m_destHostCredsName;
	}

	public void setSrcHostTarget(TargetDataBean m_srcHostTarget) {
		this.m_srcHostTarget = m_srcHostTarget;
	}
	
	public TargetDataBean getSrcHostTarget() {
		return m_srcHostTarget;
	}
	
	public void setDestOracleHome(String m_destOracleHome) {
		this.m_destOracleHome = m_destOracleHome;
	}
	
	public String getDestOracleHome() {
		return m_destOracleHome;
	}

	public void setPrivHostCredRefForSi(EMCredentialReference m_privHostCredRefForSi) {
		this.m_privHostCredRefForSi = m_privHostCredRefForSi;
	}

	public EMCredentialReference getPrivHostCredRefForSi() {
		return m_privHostCredRefForSi;
	}

	public void setPrivHostCredRefForRac(EMCredentialReference m_privHostCredRefForRac) {
		this.m_privHostCredRefForRac = m_privHostCredRefForRac;
	}

	public EMCredentialReference getPrivHostCredRefForRac() {
		return m_privHostCredRefForRac;
	}

	public void setPrivHostCredsBeanForSi(EMCredsSegmentBean m_privHostCredsBeanForSi) {
		this.m_privHostCredsBeanForSi = m_privHostCredsBeanForSi;
	}

	/**
	 * Created on first get and kept; the RAC bean below follows the same rule.
	 */
	public EMCredsSegmentBean getPrivHostCredsBeanForSi() {
		if (m_privHostCredsBeanForSi == null) {
			m_privHostCredsBeanForSi = EMCredentialObjectFactory.createCredsSegmentBean("privHostInstanceForSi");
		}
		return m_privHostCredsBeanForSi;
	}

	public void setPrivHostCredsBeanForRac(EMCredsSegmentBean m_privHostCredsBeanForRac) {
		this.m_privHostCredsBeanForRac = m_privHostCredsBeanForRac;
	}

	public EMCredsSegmentBean getPrivHostCredsBeanForRac() {
		if (m_privHostCredsBeanForRac == null) {
			m_privHostCredsBeanForRac = EMCredentialObjectFactory.createCredsSegmentBean("privHostInstanceForRac");
		}
		return m_privHostCredsBeanForRac;
	}

	public void setPrivHostCredsNameForSi(String m_privHostCredsNameForSi) {
		this.m_privHostCredsNameForSi = m_privHostCredsNameForSi;
	}

	public String getPrivHostCredsNameForSi() {
		return m_privHostCredsNameForSi;
	}

	public void setPrivHostCredsNameForRac(String m_privHostCredsNameForRac) {
		this.m_privHostCredsNameForRac = m_privHostCredsNameForRac;
	}

	public String getPrivHostCredsNameForRac() {
		return m_privHostCredsNameForRac;
	}

	public void setDisplaySiComponents(boolean m_displaySiComponents) {
		this.m_displaySiComponents = m_displaySiComponents;
	}

	public boolean isDisplaySiComponents() {
		return m_displaySiComponents;
	}

	public void setDisplayRacComponents(boolean m_displayRacComponents) {
		this.m_displayRacComponents = m_displayRacComponents;
	}

	public boolean isDisplayRacComponents() {
		return m_displayRacComponents;
	}

	public void setNodeList(List<TargetDataBean> m_nodeList) {
		this.m_nodeList = m_nodeList;
	}

	public List<TargetDataBean> getNodeList() {
		return m_nodeList;
	}
	
	/**
	 * Finds the host of the agent target whose emd_url equals the cluster target's; with several
	 * rows the last wins, and with none or on error it gives null. Only the statement and result
	 * set are closed.
	 */
	private String fetchMasterAgentNode(String clusterName) {
		String masterAgentNode = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try{
			pStmt = EMSecurityContext.getConnection().prepareStatement("SELECT host_name FROM mgmt_targets " +
					"WHERE target_type='oracle_emd' AND emd_url = (SELECT emd_url FROM mgmt_targets WHERE target_name = ? AND target_type = ?)");
			pStmt.clearParameters();
			pStmt.setString(1, clusterName);
			pStmt.setString(2, "cluster");
			rs = pStmt.executeQuery();
			if(rs != null) {
				while(rs.next()) {
					masterAgentNode = rs.getString(1);
				}
			}
		} catch (java.sql.SQLException e) {
			s_logger.severe("Error occured while fetching master agent node details: " + e.getMessage(), e);
		} finally {
			JDBCUtil.close(pStmt,rs);
		}
		
		return masterAgentNode;
	}
	
	 /**
	  * Finds the oracle_home entity on the host whose INSTALL_LOCATION equals the path; only the
	  * first row is used and the result is an empty string when none matches. SQL errors are
	  * passed on after the statement is closed.
	  */
	 public String getOracleHomeTargetName(String hostName, final String oracleHomePath) throws SQLException {
	        String ohTargetName = "";
	        PreparedStatement pStmt = null;
	        ResultSet rs = null;
	        try {
	            pStmt = getReposConnection().prepareStatement("SELECT gme.entity_name FROM mgmt_target_properties mtp, gc_manageable_entities gme " +
	                    " WHERE mtp.property_name='INSTALL_LOCATION' " +
	                    " AND mtp.property_value=? " +
	                    " AND mtp.target_guid = gme.entity_guid " +
	                    " AND gme.host_name=? " +
	                    " AND gme.entity_type='oracle_home' ");
	                   
	            pStmt.setString(1, oracleHomePath);
	            pStmt.setString(2, hostName);

	            rs = pStmt.executeQuery();
	            if(rs.next()) {
	                ohTargetName = rs.getString(1);
	            } 
	        }  finally {
	            JDBCUtil.close(pStmt,rs);
	        }
	        return ohTargetName;
	    }
	
	/**
	 * Returns the entry after the first match of the selected display string that has a successor:
	 * with A, B and C and B selected it gives C, with C selected it gives null. m_backups and the
	 * selection must both be set.
	 */
	public BackupData getNextToSelectedBackup() {
		for(int i = 0; i < m_backups.size(); i++) {
			BackupData backup = m_backups.get(i);
			if(backup.getBackupDisplayString().equals(m_selectedBackup.getBackupDisplayString())) {
				if(i+1 < m_backups.size()) {
					return m_backups.get(i+1);
				}
			}
		}
		return null;
	}
	
	/**
	 * Formats credName:owner, so HOSTCRED with owner admin1 gives HOSTCRED:admin1; if the owner
	 * can't be found the part after the colon is empty.
	 */
	private String getFormattedCredNameForDp(EMCredentialReference credRef, String credName) {
		String credOwner = "";
		try {
			credOwner = DbCloneUtil.getCredOwner(credRef);
		} catch(Exception emce) {
			s_logger.severe("Error while retieving owner for credential: " + credName, emce);
		}
		
		return credName + ":" + credOwner;
	}
	
	/**
	 * Parses with the US locale; an unparseable string is logged and gives null.
	 */
	private Date getBackupDate(String backupDateStr, String dateFormat) {

		Date bkpDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);

		try {
			bkpDate = sdf.parse(backupDateStr);
		} catch(ParseException pe) {
			s_logger.severe("Unable to parse the input date: " + pe.getMessage(), pe);
		}

		return bkpDate;
	}
	
	public void setDestOracleHomeForRacNodes(String m_destOracleHomeForRacNodes) {
		this.m_destOracleHomeForRacNodes = m_destOracleHomeForRacNodes;
	}
	
	public String getDestOracleHomeForRacNodes() {
		return m_destOracleHomeForRacNodes;
	}
	
	/**
	 * saveStateData may rewrite the value and backup fetching filters on it, so it must be set
	 * before initialize.
	 */
	public void setCloneSourceType(String m_cloneSourceType) {
		this.m_cloneSourceType = m_cloneSourceType;
	}
	
	public String getCloneSourceType() {
		return m_cloneSourceType;
	}

	public void setDisplayOracleHomeForRacNodes(boolean m_displayOracleHomeForRacNodes) {
		this.m_displayOracleHomeForRacNodes = m_displayOracleHomeForRacNodes;
	}

	public boolean isDisplayOracleHomeForRacNodes() {
		return m_displayOracleHomeForRacNodes;
	}
	
	public void setProfileLocation(String m_profileLocation) {
		this.m_profileLocation = m_profileLocation;
	}
	
	public String getProfileLocation() {
		return m_profileLocation;
	}
	
	public void setProfileName(String m_profileName) {
		this.m_profileName = m_profileName;
	}
	
	public String getProfileName() {
		return m_profileName;
	}
	
	public void setProfileDesc(String m_profileDesc) {
		this.m_profileDesc = m_profileDesc;
	}
	
	public String getProfileDesc() {
		return m_profileDesc;
	}
	
	public void setProfileVersion(String m_profileVersion) {
		this.m_profileVersion = m_profileVersion;
	}
	
	public String getProfileVersion() {
		return m_profileVersion;
	}
	
	public void setProfileVendor(String m_profileVendor) {
		this.m_profileVendor = m_profileVendor;
	}
	
	public String getProfileVendor() {
		return m_profileVendor;
	}
	
	public void setProfileNotes(String m_profileNotes) {
		this.m_profileNotes = m_profileNotes;
	}
	
	public String getProfileNotes() {
		return m_profileNotes;
	}
	
	public void setRecreateDatabase(boolean m_recreateDatabase) {
		this.m_recreateDatabase = m_recreateDatabase;
	}
	
	public boolean isRecreateDatabase() {
		return m_recreateDatabase;
	}
	
	/**
	 * Must be set before initialize when recreating; the keys read are listed at the field.
	 */
	public void setDestTargetProperties(Map<String, String> destTargetProperties) {
		this.destTargetProperties = destTargetProperties;
	}
	
	public Map<String, String> getDestTargetProperties() {
		return destTargetProperties;
	}
	
	public boolean isSnapClone() {
		return m_snapClone;
	}

	public String getReferenceNodeForOracleHome() {
		return m_referenceNodeForOracleHome;
	}

	public void setReferenceNodeForOracleHome(String m_referenceNodeForOracleHome) {
		this.m_referenceNodeForOracleHome = m_referenceNodeForOracleHome;
	}
	
	public void setDataPointTime(Date m_dataPointTime) {
		this.m_dataPointTime = m_dataPointTime;
	}

	public Date getDataPointTime() {
		return m_dataPointTime;
	}
	
	/**
	 * The key saveStateData uses to find the selected backup in m_backups.
	 */
	public void setSelectedBackupName(String selectedBackupName) {
		this.selectedBackupName = selectedBackupName;
	}

	public String getSelectedBackupName() {
		return selectedBackupName;
	}
	

	public void setPickedDateAsLong(long pickedDateAsLong) {
		this.pickedDateAsLong = pickedDateAsLong;
	}
	
	public long getPickedDateAsLong() {
		return pickedDateAsLong;
	}
	
	public void setSliderStartDate(Date sliderStartDate) {
		this.sliderStartDate = sliderStartDate;
	}
	
	public Date getSliderStartDate() {
		return sliderStartDate;
	}

	public void setSliderEndDate(Date sliderEndDate) {
		this.sliderEndDate = sliderEndDate;
	}
	
	public Date getSliderEndDate() {
		return sliderEndDate;
	}
	
	/**
	 * Must be set before saving in timestamp mode.
	 */
	public void setRestorePoint(Date restorePoint) {
		this.restorePoint = restorePoint;
	}
	
	public Date getRestorePoint() {
		return restorePoint;
	}
	
	public void setUseScn(boolean useScn) {
		this.useScn = useScn;
	}
	
	public boolean isUseScn() {
		return useScn;
	}
	
	public void setUseTimestamp(boolean useTimestamp) {
		this.useTimestamp = useTimestamp;
	}
	
	public boolean isUseTimestamp() {
		return useTimestamp;
	}
	
	public void setStartScn(long startScn) {
		this.startScn = startScn;
	}
	
	public long getStartScn() {
		return startScn;
	}
	
	public void setEndScn(long endScn) {
		this.endScn = endScn;
	}
	
	public long getEndScn() {
		return endScn;
	}
	
	public void setScnSelected(long scnSelected) {
		this.scnSelected = scnSelected;
	}
	
	public long getScnSelected() {
		return scnSelected;
	}
	
	public void setSliderScnSelected(long sliderScnSelected) {
		this.sliderScnSelected = sliderScnSelected;
	}
	
	public long getSliderScnSelected() {
		return sliderScnSelected;
	}
	
	/**
	 * LIVE_CLONE or PRIOR_CLONE; initialize may override what is set here.
	 */
	public void setCloneType(String cloneType) {
		this.cloneType = cloneType;
	}
	
	public String getCloneType() {
		return this.cloneType;
	}
	
	public void setPointInTime(boolean pointInTime) {
		this.pointInTime = pointInTime;
	}
	
	public boolean isPointInTime() {
		return pointInTime;
	}

	public void setSrcHostCredRef(EMCredentialReference m_srcHostCredRef) {
		this.m_srcHostCredRef = m_srcHostCredRef;
	}
	
	public void setDbCredRef(EMCredentialReference m_dbCredRef) {
		this.m_dbCredRef = m_dbCredRef;
	}

	public void setSnapClone(boolean m_snapClone) {
		this.m_snapClone = m_snapClone;
	}
	
	public void setCloneDbClone(boolean m_cloneDbClone) {
		this.m_cloneDbClone = m_cloneDbClone;
	}

	public boolean isCloneDbClone() {
		return m_cloneDbClone;
	}
	
	/**
	 * Sent as BACKUP_LOCATION_NAME and, for cloud clones, SOURCE_BACKUP_LOCATION; within-cloud
	 * staging on the source host reuses it as stage location.
	 */
	public void setBackupLocation(String m_backupLocation) {
		this.m_backupLocation = m_backupLocation;
	}

	public String getBackupLocation() {
		return m_backupLocation;
	}

	public void setDisplayFileBrowserLov(boolean m_displayFileBrowserLov) {
		this.m_displayFileBrowserLov = m_displayFileBrowserLov;
	}

	public boolean isDisplayFileBrowserLov() {
		return m_displayFileBrowserLov;
	}
	
	public boolean isSourceDbArchiveLogEnabled() {
		return this.sourceDbArchiveLogEnabled;
	}

	public void setSparseClone(boolean m_sparseClone) {
		this.m_sparseClone = m_sparseClone;
	}

	public boolean isSparseClone() {
		return m_sparseClone;
	}
	
	public void setDbDisplayName(String m_dbDisplayName) {
		this.m_dbDisplayName = m_dbDisplayName;
	}
	
	public String getDbDisplayName() {
		return m_dbDisplayName;
	}

	public void setClonesCount(int clonesCount) {
		this.clonesCount = clonesCount;
	}

	public int getClonesCount() {
		return clonesCount;
	}

	public void setDestDbAsm(boolean destDbAsm) {
		this.destDbAsm = destDbAsm;
	}

	public boolean isDestDbAsm() {
		return destDbAsm;
	}
	
	public void setDestAsmTargetName(String m_destAsmTargetName) {
		this.m_destAsmTargetName = m_destAsmTargetName;
	}

	public String getDestAsmTargetName() {
		return m_destAsmTargetName;
	}

	public void setDestAsmCredsName(String m_destAsmCredsName) {
		this.m_destAsmCredsName = m_destAsmCredsName;
	}

	public String getDestAsmCredsName() {
		return m_destAsmCredsName;
	}
	
	public void setDestAsmCredsBean(EMCredsSegmentBean m_destAsmCredsBean) {
		this.m_destAsmCredsBean = m_destAsmCredsBean;
	}
	
	/**
	 * Created on first get with instance name asmInstCreds and kept after that.
	 */
	public EMCredsSegmentBean getDestAsmCredsBean() {
		if (m_destAsmCredsBean == null) {
			m_destAsmCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("asmInstCreds");
		}
		return m_destAsmCredsBean;
	}
	
	public void setDestAsmCredRef(EMCredentialReference m_destAsmCredRef) {
		this.m_destAsmCredRef = m_destAsmCredRef;
	}

	public EMCredentialReference getDestAsmCredRef() {
		return m_destAsmCredRef;
	}

	public void setSnapCloneEmc(boolean m_snapCloneEmc) {
		this.m_snapCloneEmc = m_snapCloneEmc;
	}
	
	public boolean isSnapCloneEmc() {
		return m_snapCloneEmc;
	}

	public void setGridInfraCredRef(EMCredentialReference m_gridInfraCredRef)
	{
		this.m_gridInfraCredRef = m_gridInfraCredRef;
	}
	public EMCredentialReference getGridInfraCredRef()
	{
		return m_gridInfraCredRef;
	}

	/**
	 * Created on first get with instance name gridInfraInstance and kept after that.
	 */
	public EMCredsSegmentBean getGridInfraBean() {
		if(m_gridInfraBean == null) {
			m_gridInfraBean = EMCredentialObjectFactory.createCredsSegmentBean("gridInfraInstance");
		}
		return m_gridInfraBean;
	}
	public void setGridInfraCredsName(String m_gridInfraCredsName)
	{
		this.m_gridInfraCredsName = m_gridInfraCredsName;
	}
	public String getGridInfraCredsName()
	{
		return m_gridInfraCredsName;
	}
	public void setGridInfraBean(EMCredsSegmentBean m_gridInfraBean)
	{
		this.m_gridInfraBean=m_gridInfraBean;
	}
	
	public void setDisplayGILov(boolean m_displayGILov) {
		this.m_displayGILov = m_displayGILov;
	}

	public boolean isDisplayGILov() {
		return m_displayGILov;
	}
	
	/**
	 * Must be set before initialize, which keys home cloning and backup loading on it.
	 */
	public void setCloneToCloud(boolean m_cloneToCloud) {
		this.m_cloneToCloud = m_cloneToCloud;
	}
	
	public boolean isCloneToCloud() {
		return m_cloneToCloud;
	}
	
	public void setHomeCloneType(String m_homeCloneType) {
		this.m_homeCloneType = m_homeCloneType;
	}
	
	/**
	 * getDestShape looks up the shape for this host.
	 */
	public void setDestCloudHost(String m_destCloudHost) {
		this.m_destCloudHost = m_destCloudHost;
	}
	
	public String getDestCloudHost() {
		return m_destCloudHost;
	}
	
	public void setDestShape(String m_destShape) {
		this.m_destShape = m_destShape;
	}
	
	/**
	 * Queries the repository on every call when a cloud host is set.
	 */
	public String getDestShape() {
		fetchShapeDetails(getReposConnection());
		return m_destShape;
	}
	
	public void setDestSite(String m_destSite) {
		this.m_destSite = m_destSite;
	}
	
	public String getDestSite() {
		return m_destSite;
	}
	
	public void setUseForwarder(boolean m_useForwarder) {
		this.m_useForwarder = m_useForwarder;
	}
	
	public boolean isUseForwarder() {
		return m_useForwarder;
	}

	public void setSrcForwarder(boolean m_srcForwarder) {
		this.m_srcForwarder = m_srcForwarder;
	}
	
	public boolean isSrcForwarder() {
		return m_srcForwarder;
	}
	
	public void setForwarderHost(String m_forwarderHost) {
		this.m_forwarderHost = m_forwarderHost;
	}
	
	public String getForwarderHost() {
		return m_forwarderHost;
	}
	
	public void setForwarderStageLoc(String m_forwarderStageLoc) {
		this.m_forwarderStageLoc = m_forwarderStageLoc;
	}
	
	public String getForwarderStageLoc() {
		return m_forwarderStageLoc;
	}
	
	public void setHybridHostCredsBean(EMCredsSegmentBean m_hybridHostCredsBean) {
		this.m_hybridHostCredsBean = m_hybridHostCredsBean;
	}
	
	/**
	 * Created on first get with instance name hybridHostInstance and kept after that.
	 */
	public EMCredsSegmentBean getHybridHostCredsBean() {
		if(m_hybridHostCredsBean == null) {
			m_hybridHostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("hybridHostInstance");
		}
		return m_hybridHostCredsBean;
	}
	
	public void setHybridHostCredRef(EMCredentialReference m_hybridHostCredRef) {
		this.m_hybridHostCredRef =m_hybridHostCredRef;
	}
	
	public EMCredentialReference getHybridHostCredRef() {
		return m_hybridHostCredRef;
	}
	
	public void setHybridHostCredName(String m_hybridHostCredName) {
		this.m_hybridHostCredName = m_hybridHostCredName;
	}
	
	public String getHybridHostCredName() {
		return m_hybridHostCredName;
	}
	
	public void setBackupStageLocation(String m_backupStageLocation) {
		this.m_backupStageLocation = m_backupStageLocation;
	}
	
	public String getBackupStageLocation() {
		return m_backupStageLocation;
	}

	/**
	 * Sent only when TDE is on.
	 */
	public void setSrcWalletPassword(String m_srcWalletPassword) {
		this.m_srcWalletPassword = m_srcWalletPassword;
	}
	
	public String getSrcWalletPassword() {
		return m_srcWalletPassword;
	}

	public void setTdeEnabled(boolean m_tdeEnabled) {
		this.m_tdeEnabled = m_tdeEnabled;
	}
	
	public boolean isTdeEnabled() {
		return m_tdeEnabled;
	}
	
	public void setContSyncClone(boolean m_contSyncClone) {
		this.m_contSyncClone = m_contSyncClone;
	}

	public boolean isContSyncClone() {
		return m_contSyncClone;
	}

	public void setFullClone(boolean m_fullClone) {
		this.m_fullClone = m_fullClone;
	}

	public boolean isFullClone() {
		return m_fullClone;
	}
	
	public void setCreateTestMaster(boolean m_createTestMaster) {
		this.m_createTestMaster = m_createTestMaster;
	}
	
	public boolean isCreateTestMaster() {
		return m_createTestMaster;
	}

	public void setBackupPieces(String m_backupPieces) {
		this.m_backupPieces = m_backupPieces;
	}
	
	public String getBackupPieces() {
		return m_backupPieces;
	}

	/**
	 * Also sets the not-provided flag to the opposite value.
	 */
	public void setPrivCredsForOracleHome(boolean m_privCredsForOracleHome) {
		this.m_privCredsForOracleHome = m_privCredsForOracleHome;
		this.m_privCredsForOracleHomeNotProvided = !m_privCredsForOracleHome;
	}

	public boolean isPrivCredsForOracleHome() {
		return m_privCredsForOracleHome;
	}
	
	/**
	 * Also sets the provided flag to the opposite value; saveStateData reads this one.
	 */
	public void setPrivCredsForOracleHomeNotProvided(boolean m_privCredsForOracleHomeNotProvided) {
		this.m_privCredsForOracleHomeNotProvided = m_privCredsForOracleHomeNotProvided;
		this.m_privCredsForOracleHome = !m_privCredsForOracleHomeNotProvided;
	}

	public boolean isPrivCredsForOracleHomeNotProvided() {
		return m_privCredsForOracleHomeNotProvided;
	}

	public void setCloneFromCloud(boolean m_cloneFromCloud) {
		this.m_cloneFromCloud = m_cloneFromCloud;
	}

	public boolean isCloneFromCloud() {
		return m_cloneFromCloud;
	}

	public void setCloneWithinCloud(boolean m_cloneWithinCloud) {
		this.m_cloneWithinCloud = m_cloneWithinCloud;
	}

	public boolean isCloneWithinCloud() {
		return m_cloneWithinCloud;
	}
    
    /*
     * Fields for data source details.
     */
    private String dataSourceName = "";
    private String dataSourceDesc = "";
    
    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setDataSourceDesc(String dataSourceDesc) {
        this.dataSourceDesc = dataSourceDesc;
    }

    public String getDataSourceDesc() {
        return dataSourceDesc;
    }

    public void setBackupOnOss(boolean isBackupOnOss) {
        this.backupOnOss = isBackupOnOss;
    }
    
    public boolean isBackupOnOss() {
        return backupOnOss;
    }
    
	/**
	 * A non-null value makes cl_cld_pr clones send USE_DECRYPTION ON together with a password
	 * GUID.
	 */
	public void setDecryptPassword(String m_decryptPassword) {
		this.m_decryptPassword = m_decryptPassword;
	}

	public String getDecryptPassword() {
		return m_decryptPassword;
	}
    
    /**
     * Sends the data source name and description and marks the hybrid case; saveStateData calls it
     * only when DATA_SOURCE_HYBRID_USECASE is true.
     */
    private void saveDataSourceDetails(ProvisioningRuntimeBean runtimeBean, boolean fieldLocked)
            throws LockedVariableException, ProcedureVariableNotFoundException {
        runtimeBean.setStringValue("DATA_SOURCE_NAME", dataSourceName, fieldLocked);
        runtimeBean.setStringValue("DATA_SOURCE_DESC", dataSourceDesc, fieldLocked);
        runtimeBean.setStringValue("DATA_SOURCE_HYBRID_USECASE", "true", fieldLocked);
    }
    
    public void setDataSourceHybridUsecase(boolean dataSourceHybridUsecase) {
        this.dataSourceHybridUsecase = dataSourceHybridUsecase;
    }

    public boolean isDataSourceHybridUsecase() {
        return dataSourceHybridUsecase;
    }
    
	public boolean isTargetCdb() {
	   return m_targetCdb;
	}   
    
	public String getSrcOracleHomeVersion()
	{
		return m_srcOracleHomeVersion;
	}
}
