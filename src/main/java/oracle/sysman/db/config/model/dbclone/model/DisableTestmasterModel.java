/*
 * Drives a page flow that disables a test master database or pluggable database. It gathers the
 * credentials the operation needs, lists the sparse clones built from the target, checks the
 * chosen credentials and submits a deployment procedure. initializeData must run first: it loads
 * the message bundle that validate reads and builds the database, host and ASM credential segment
 * beans, prefilling preferred credentials where they are set. The UI then writes the chosen
 * credential references and names through the setters, and validate stops at the first missing or
 * wrong credential. submitProcedure picks the procedure by target type, copies the target and
 * credential names into its variables and returns the execution tracking URL, or an empty string
 * when anything fails.
 */
package oracle.sysman.db.config.model.dbclone.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.rb.DbCloneMsg;
import oracle.sysman.db.config.model.dbclone.util.DBConfigDataUtil;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.clone.ClonedDatabaseDetailsBean;
import oracle.sysman.db.provisioning.model.util.CloneDatabaseUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * The POJO Implementation for the Disable Test Master model.
 * 
 */
public class DisableTestmasterModel {

	/**
	 * Target name and type given to the constructor; every credential lookup, clone query and
	 * procedure variable is keyed on them.
	 */
	private String                   m_targetName;
	private String                   m_targetType;
	private String                   m_targetDisplayName;
	/**
	 * Set by initAsmCreds; when true, an ASM credential bean is built and validate both demands
	 * and tests an ASM credential.
	 */
	private boolean                  m_targetOnAsm                  = false;
	/**
	 * ASM instance target found on the database's host, or for a PDB on the parent CDB's host.
	 */
	private String                   m_asmTargetName                = null;
	/**
	 * Credential segment beans bound to the UI; all three are built in initializeData, the ASM one
	 * only when m_targetOnAsm is set.
	 */
	private EMCredsSegmentBean       m_dbCredsBean                  = null;
	private EMCredsSegmentBean       m_hostCredsBean                = null;
	private EMCredsSegmentBean       m_asmCredsBean                 = null;
	/**
	 * References to the chosen credentials; prefilled from preferred credentials when found,
	 * otherwise set through the setters.
	 */
	private EMCredentialReference    m_dbCredRef                    = null;
	private EMCredentialReference    m_asmCredRef                   = null;
	private EMCredentialReference    m_hostCredRef                  = null;
	/**
	 * Names of the chosen credentials; an empty name means none was chosen, which validate
	 * rejects. The value "Preferred Credentials" marks a prefilled preferred credential and keeps
	 * the host name out of the procedure variables.
	 */
	private String                   m_dbCredsName                  = "";
	private String                   m_hostCredsName                = "";
	private String                   m_asmCredsName                 = "";
	/**
	 * Holds only clones whose type is SPARSE_CLONE, appended by initSparseCloneList.
	 */
	private List<ClonedDatabaseDetailsBean> testMasterSnapshotClones      = new ArrayList<ClonedDatabaseDetailsBean>();
	private boolean		             testMasterSnapshotClonesPresent;
	/**
	 * Loaded in initializeData; validate reads its error texts from it, so it is null until
	 * initializeData has run.
	 */
	private ResourceBundle           m_rb                           = null;

	/**
	 * Separator used both to split and to prefix the tracking URL in appendEMIfNeeded.
	 */
	static final String PATH_SEP                     = "/";
	private static final Logger s_logger = Logger.getLogger(DisableTestmasterModel.class);

	public DisableTestmasterModel(String targetName, String targetType) {
		this.m_targetName = targetName;
		this.m_targetType = targetType;
	}

	/**
	 * Provides information about the source master database. Information like
	 * credentails and host details are gathered.
	 */
	public void initializeData() {
		// Messages follow the locale of the current execution context.
		m_rb = ResourceBundle.getBundle(DbCloneMsg.class.getName(),
		EMExecutionContext.getExecutionContext().getLocale());
		initdbCreds();
		// initHostCreds and initAsmCreds catch and log their own lookup failures, so a failing
		// lookup there leaves its bean or flag unset and the later steps still run.
		initHostCreds();
		initAsmCreds();
		initSparseCloneList();
	}

	/**
	 * Initializes database credential and prefills preferred credentials,
	 * if any.
	 */
	private void initdbCreds() {
		// "dbInstance" is the instance name handed to the segment bean.
		m_dbCredsBean = EMCredentialObjectFactory.
		createCredsSegmentBean("dbInstance");
		m_dbCredsBean.setTitle("");
		m_dbCredsBean.setInstruction("");
		boolean isSearchByCredSet = false;
		// Preferred credentials are looked up against the database target itself, in the SYSDBA
		// credential set.
		if (CredsUtil.isPrefCredsSet(
		"DBCredsSYSDBA", getTargetName(), getTargetType())) {
			m_dbCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
			isSearchByCredSet = true;
			// If the lookup fails or returns null, the bean still searches the preferred set but
			// the name stays empty, so validate will ask the user for a credential.
			EMCredentialReference prefCredsRef = null;
			try {
				prefCredsRef = DbProvCommonUtil
				.getCredentialReference("", getTargetName(), getTargetType(),
				"DBCredsSYSDBA");
				if (null != prefCredsRef) {
					setDbCredRef(prefCredsRef);
					setDbCredsName("Preferred Credentials");
				}
			} catch (EMCredentialException e) {
				// Lookup errors are logged at fine level only; the user can still pick a
				// credential by hand.
				s_logger.fine("Error occured in searching for preferred credentials.");
			} catch (SQLException e) {
				s_logger.fine("Error occured in searching for preferred credentials.");
			}
		}
		// True only when preferred credentials exist for this target.
		m_dbCredsBean.setSearchByCredSet(isSearchByCredSet);
		// Need the credential to be Sysdba
		m_dbCredsBean
		.addConfigOption("dbcreds.force_sysdba_role", "true");
		m_dbCredsBean
		.setSupportedCredSets(
		new String[] { "DBCredsSYSDBA" });
		// The database is both the bound target and the authenticating target type.
		initCredsSegBean(m_dbCredsBean, 
			getTargetName(),
			getTargetType(),
			getTargetType());
	}
	
	/**
	 * Initializes host credential and prefills preferred credentials,
	 * if any.
	 */
	private void initHostCreds() {
		try {
			// Host credentials belong to the host that runs the database, so the target instance
			// is read first to learn that host.
			TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(
				getTargetName(), getTargetType());
			String instanceName = "srcHostInstance";
			String targetName = tgtInst.getHost();
			String targetType = "host";
			setTargetDisplayName(tgtInst.getDisplayName());
			// A "rac_database" target binds the bean to instance "clusterTargetInstance", an empty
			// name and type "cluster" instead of the host; authentication still uses type "host".
			if (getTargetType().equalsIgnoreCase("rac_database")) {
				instanceName = "clusterTargetInstance";
				targetName = "";
				targetType = "cluster";
			}
			m_hostCredsBean = EMCredentialObjectFactory.
				createCredsSegmentBean(instanceName);
			m_hostCredsBean.setTitle("");
			m_hostCredsBean.setInstruction("");
			boolean isSearchByCredSet = false;
			// Preferred host credentials are always checked on the host itself, even in the
			// cluster case.
			if (CredsUtil.isPrefCredsSet("HostCredsNormal", tgtInst.getHost(), 
				"host")) {
				m_hostCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
				isSearchByCredSet = true;
				EMCredentialReference prefCredsRef = null;
				try {
					prefCredsRef = DbProvCommonUtil
					.getCredentialReference("", tgtInst.getHost(), 
						"host",
						"HostCredsNormal");
					if (null != prefCredsRef) {
						setHostCredRef(prefCredsRef);
						setHostCredsName("Preferred Credentials");
					}
				} catch (EMCredentialException e) {
					s_logger.fine("Error occured in searching for preferred credentials.");
				} catch (SQLException e) {
					s_logger.fine("Error occured in searching for preferred credentials.");
				}
			}
			m_hostCredsBean.setSearchByCredSet(isSearchByCredSet);
			m_hostCredsBean
			.setSupportedCredSets(
			new String[] { "HostCredsNormal" });
			initCredsSegBean(
				m_hostCredsBean, 
				targetName,
				targetType,
				"host");
		} catch (TargetException e) {
			// If the target cannot be read, m_hostCredsBean stays null and the display name stays
			// unset.
			s_logger.fine("Error occured in accessing database target.");
		}
	}
	
	
	/**
	 * Initializes ASM credential and prefills preferred credentials,
	 * if any.
	 */
	private void initAsmCreds() {
		try {
			// For a PDB the storage is read from the parent CDB's host, and ASM counts only when
			// that host also passes the host-type check on the next line.
			if("oracle_pdb".equals(getTargetType())) {
				ConsolidatedDB parentCdb = TargetUtils.getParentConsolidatedDB(getTargetName());
				TargetInstance cdbTgtInst = TargetManager.getInstance().getTargetInstance(
					parentCdb.getTargetName(), parentCdb.getTargetType());
				m_asmTargetName = DbProvCommonTargetUtil
					.getASMOnHost(cdbTgtInst.getHost());
				if (!DbProvCommonUtil.isNullOrEmpty(m_asmTargetName)
					&& DbProvCommonUtil.isExadataMachine(cdbTgtInst.getHost())) {
					m_targetOnAsm = true;
				}
			} else {
				// For other types, any ASM instance on the database host is enough.
				TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(
					getTargetName(), getTargetType());
				m_asmTargetName = DbProvCommonTargetUtil
					.getASMOnHost(tgtInst.getHost());
				if (!DbProvCommonUtil.isNullOrEmpty(m_asmTargetName)) {
					m_targetOnAsm = true;
				}
			}
			
		} catch (Exception e) {
			// Any detection failure is logged and leaves m_targetOnAsm false, so no ASM bean is
			// built and validate skips the ASM checks.
			s_logger.warning("Exception while checking if database storage" +
					"is ASM: " + e.getMessage(), e);
		}
		if (m_targetOnAsm) {
			m_asmCredsBean = EMCredentialObjectFactory.createCredsSegmentBean(
			"asmInstCreds");
			m_asmCredsBean.setTitle("");
			m_asmCredsBean.setInstruction("");
			// Unlike the database and host beans, no reference or name is prefilled here, so an
			// ASM credential must be chosen even when preferred credentials exist.
			boolean isSearchByCredSet = false;
			if (CredsUtil.isPrefCredsSet(
				"ASMCredsSYSDBA", m_asmTargetName,
				"osm_instance")) {
				m_asmCredsBean.setCredSetUsageType(
				EMCredentialService.CredSetType.Preferred);
				isSearchByCredSet = true;
			}
			m_asmCredsBean.setSearchByCredSet(isSearchByCredSet);
			m_asmCredsBean.setSupportedCredSets(new String[] {
				"ASMCredsSYSDBA" });
			// Bound to the ASM instance and authenticated as type "osm_instance".
			initCredsSegBean(
				m_asmCredsBean,
				m_asmTargetName,
				"osm_instance",
				"osm_instance");
		}
	}
	
	/**
	 * Initialize Credential bean with appropriate target information.
	 * 
	 * @param credsSegBean
	 *            credential segment bean
	 * @param targetName
	 *            target name
	 * @param targetType
	 *            target type
	 * @param authTargetType
	 *            target type for authentication
	 */
	public void initCredsSegBean(EMCredsSegmentBean credsSegBean,
	String targetName, String targetType, String authTargetType) {
		// Shared setup for every bean: edit mode, new credentials allowed and always saved, test
		// button and password verification shown.
		credsSegBean.setTarget(targetName, targetType);
		credsSegBean.setStripeName("TARGETS");
		credsSegBean
		.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		credsSegBean.setNewCredAllowed(true);
		credsSegBean.setAlwaysSaveNewCred(true);
		credsSegBean.setShowTestButton(true);
		credsSegBean.setShowBorder(false);
		credsSegBean.setPasswordVerificationAllowed(true);
		try {
			// applyInputSettings runs last so it sees every setting made above; a credential error
			// is logged and leaves the bean only partly set.
			EMActivity activity = EMCredentialObjectFactory
			.createDefaultActivity();
			credsSegBean.setActivity(activity);
			credsSegBean.setAuthenticatingTargetType(authTargetType);
			credsSegBean.applyInputSettings();
		} catch (EMCredentialException e) {
			s_logger
			.severe(
			"Exception occured while initializing credential segment bean " +
			"for target " + targetName + ": " + e);
		}
	}
	
	/**
	 * Populate the list of sparse (snapshot) clones of the test master
	 */
	private void initSparseCloneList() {
		try {
			// Reads the clones of this target over the security-context connection and keeps only
			// the sparse ones.
			List<ClonedDatabaseDetailsBean> testMasterClones = CloneDatabaseUtil
				.getCloneDatabases(EMSecurityContext.getConnection(), getTargetName(), false);
			if (!testMasterClones.isEmpty()) {
				for (ClonedDatabaseDetailsBean clone : testMasterClones) {
					if (TMTargetProperty.CloneTypes.SPARSE_CLONE == clone.getCloneType()) {
						getTestMasterSnapshotClones().add(clone);
					}
				}
			}
			// The flag turns true when at least one sparse clone was found; on SQLException it
			// keeps its previous value.
			if (!getTestMasterSnapshotClones().isEmpty()) {
				this.testMasterSnapshotClonesPresent = true;
			}
		} catch (SQLException e) {
			s_logger
			.severe(
			"Exception occured while initializing snapshot clones list " +
			"for target " + getTargetName() + ": " + e);
		}
	}
	
	/**
	 * Validate the credential and check if they have appropriate roles.
	 * 
	 * @throws ProvisioningValidationException
	 *             Exception
	 */
	public void validate() throws ProvisioningValidationException {
		// Each check throws at once with a one-message list, so only the first failure is
		// reported, in the order database name, database role, host name, ASM name, ASM test.
		List<ProvisioningFlowMessage> msgList = new ArrayList<ProvisioningFlowMessage>();
		// Validate if source database credentials are given
		if (DbProvCommonUtil.isNullOrEmpty(getDbCredsName())) {
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
			"DBCLONE_SRC_DB_CREDS_NOT_SPECIFIED",
			m_rb
			.getString("DBCLONE_SRC_DB_CREDS_NOT_SPECIFIED"),
			ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
			throw new ProvisioningValidationException(msgList);
		}
		// Validate if source database has SYSDBA role
		EMCredentialReference srcDbCredRef = getDbCredRef();
		// A null reference skips the role check and moves on to the host checks.
		if (srcDbCredRef != null) {
			try {
				EMCredential cred = srcDbCredRef.getCredential();
				char[] roleArr = cred
				.getAttributeValue("DBRole");
				// String.valueOf turns the char array into its text, e.g.
				// {'s','y','s','d','b','a'} becomes "sysdba", which passes because the comparison
				// ignores case.
				String dbRole = String.valueOf(roleArr);
				if (!"SYSDBA".equalsIgnoreCase(dbRole)) {
					ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
					"DBCLONE_SRC_DB_ROLE_NOT_SYSDBA",
					m_rb
					.getString("DBCLONE_SRC_DB_ROLE_NOT_SYSDBA"),
					ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
					msgList.add(errMsg);
					throw new ProvisioningValidationException(msgList);
				}
			} catch (EMCredentialException e) {
				// A failure reading the credential is logged and validation goes on to the host
				// checks.
				s_logger
				.severe("Exception while getting the database credential information: " +
				e.getMessage(), e);
			}
		}
		// Validate if Host credentials are given
		if (DbProvCommonUtil.isNullOrEmpty(getHostCredsName())) {
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
			"DBCLONE_SRC_HOST_CREDS_NOT_SPECIFIED",
			m_rb
			.getString("DBCLONE_SRC_HOST_CREDS_NOT_SPECIFIED"),
			ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
			throw new ProvisioningValidationException(msgList);
		}
		// If database using ASM storage, validate ASM credential
		if (m_targetOnAsm) {
			if (DbProvCommonUtil.isNullOrEmpty(getAsmCredsName())) {
				ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
				"DBCLONE_ASM_CREDS_NOT_SPECIFIED",
				m_rb.getString("DBCLONE_ASM_CREDS_NOT_SPECIFIED"),
				ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
				throw new ProvisioningValidationException(msgList);
			}
			// The ASM credential is tested against the ASM instance, not only checked for
			// presence.
			if (!DbProvCommonUtil.testASMCredential(m_asmCredRef,
				"osm_instance", m_asmTargetName)) {
				ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
					"DBCLONE_INVALID_ASM_CREDS",
					m_rb.getString("DBCLONE_INVALID_ASM_CREDS"),
					ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
				throw new ProvisioningValidationException(msgList);
			}
		}
	}

	/**
	 * Submit the disable testmaster procedure. Based on the target type,
	 * submits the appropriate procedure.
	 * 
	 * @return URL for the procedure management
	 */
	public String submitProcedure(){
		// Stays empty unless submission succeeds and a tracking URL comes back.
		String procedureUrl = "";
		try {
			Connection conn = EMSecurityContext.getConnection();
			ProcedureManagerFactory pmf = ProcedureManagerFactory.instance(conn);
			ProcedureManager procMgr = pmf.getManager();
			String guid = null;
			// A PDB target uses "pdb_disable_testmaster", every other type "disable_testmaster";
			// the PDB variant is filled with different variable names.
			String procedureName = "disable_testmaster";
			if (getTargetType().equals("oracle_pdb")) {
				procedureName = "pdb_disable_testmaster";
			}
			ProcedureConfiguration procedureConfig = DBConfigDataUtil.
				getProcedureConfigurationForProcedure(conn, procedureName); 
			if (getTargetType().equals("oracle_pdb")) {
				loadProcedureConfigForPDB(procedureConfig);
			} else {
				loadProcedureConfig(procedureConfig);
			}
			// Submission returns a submission GUID; the tracking URL needs the GUID of an
			// execution, which is read back next.
			guid = procMgr.submitProcedure(procedureConfig,
					DbProvCommonUtil.getDefaultInstanceName("DisableTestmaster"));
			ProcedureExecutionManager pem = pmf.getExecutionManager();
			List<ProcedureExecutionInfo> procInfoList = pem
					.getExecutionInfosBySubmissionID(guid);
			// Only the first execution of the submission is tracked.
			if (procInfoList != null && procInfoList.size() > 0) {
				ProcedureExecutionInfo execInfo = procInfoList.get(0);
				String execGuid = execInfo.getGUID();
				// The servlet context of the current JSF request is needed to build the tracking
				// URL.
				FacesContext ctx = FacesContext.getCurrentInstance();
                ServletContext servletContext = (ServletContext)ctx.getExternalContext().getContext();
				procedureUrl = procMgr.getExecutionTrackingURL(execGuid, servletContext);
				if (!DbProvCommonUtil.isNullOrEmpty(procedureUrl)) {
					// The URL is prefixed with the "em" path only when it lacks it.
					procedureUrl = appendEMIfNeeded(procedureUrl);
				}
			} 
		} catch (ValidationException e) {
			// Every failure is logged and swallowed; the caller sees only the empty string.
			s_logger.severe("Error occurs while submitting DP.", e);
		} catch (PAFException e) {
			s_logger.severe("Error occurs while submitting DP.", e);
		} catch (SQLException e) {
			s_logger.severe("Error occurs while submitting DP.", e);
		} catch (Exception e) {
			s_logger.severe("Error occurs while submitting DP.", e);
		}
		return procedureUrl;
	}
	
	/**
	 * Holds/Loads the values to the procedure configuration
	 * @param procedureConfiguration Procedure configuration
	 */
	private void loadProcedureConfig(ProcedureConfiguration procedureConfiguration) {
		ConfigData confData = procedureConfiguration.getConfigData();
		try {
			DbProvCommonProcedureUtil.setStringValueToDPVariable(confData,
				"DB_TARGET_NAME", 
				getTargetName(), false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(confData,
				"DB_TARGET_TYPE", 
				getTargetType(), false);
			// set the source db credential
			if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET
			.compareTo(m_dbCredRef.getCredReferenceType()) != 0) {
				DbProvCommonProcedureUtil.setStringValueToDPVariable(confData,
					"SRC_DB_SYSDBA_NAMED_CRED", 
					getFormattedCredNameForDp(m_dbCredRef, m_dbCredsName), false);
			}
			// set the source host credential
			if (null != m_hostCredsName && !"Preferred Credentials".equals(m_hostCredsName)) {
				DbProvCommonProcedureUtil.setStringValueToDPVariable(confData,
					"HOST_NORMAL_NAMED_CRED", 
					getFormattedCredNameForDp(m_hostCredRef, m_hostCredsName), false);
			}
			// set the asm credential
			if (!DbProvCommonUtil.isNullOrEmpty(m_asmCredsName)) {
				DbProvCommonProcedureUtil.setStringValueToDPVariable(confData,
					"SYSASM_NAMED_CRED", 
					getFormattedCredNameForDp(m_asmCredRef, m_asmCredsName), false);
			}
		} catch (LockedVariableException e) {
			// A locked variable stops the remaining assignments; the error is logged and
			// submitProcedure still submits the procedure.
			s_logger.severe("Error occurs while submitting DP.", e);
		}
	}
	
	/**
	 * Holds/Loads the values to the procedure configuration
	 * 
	 * @param procedureConfiguration Procedure configuration
	 */
	private void loadProcedureConfigForPDB(
		ProcedureConfiguration procedureConfiguration) {
		ConfigData confData = procedureConfiguration
			.getConfigData();
		try {
			// The PDB procedure takes only the PDB name; no type variable is written.
			DbProvCommonProcedureUtil.setStringValueToDPVariable(
				confData,
				"SRC_PDB_TARGET",
				getTargetName(), false);
			// set the source cdb credential for common user
			if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET
				.compareTo(m_dbCredRef.getCredReferenceType()) != 0) {
				DbProvCommonProcedureUtil.setStringValueToDPVariable(confData,
					"SRC_CDB_CREDS", 
					getFormattedCredNameForDp(m_dbCredRef, m_dbCredsName), false);
			}
			// set the source host credential
			if (null != m_hostCredsName && !"Preferred Credentials".equals(m_hostCredsName)) {
				DbProvCommonProcedureUtil.setStringValueToDPVariable(confData,
					"SRC_HOST_CREDS", 
					getFormattedCredNameForDp(m_hostCredRef, m_hostCredsName), false);
			}
			// set the asm credential
			if (!DbProvCommonUtil.isNullOrEmpty(m_asmCredsName)) {
				DbProvCommonProcedureUtil.setStringValueToDPVariable(confData,
					"SYSASM_NAMED_CRED", 
					getFormattedCredNameForDp(m_asmCredRef, m_asmCredsName), false);
			}
		} catch (LockedVariableException e) {
			// As in loadProcedureConfig, a locked variable stops the remaining assignments and is
			// only logged.
			s_logger.severe("Error occurs while submitting DP.", e);
		}

	}
	/**
	 * Helper method to append the credential owner with the credential name.
	 * @param credRef Credential Reference
	 * @param credName credential name
	 * @return formatted credential name
	 */
	private String getFormattedCredNameForDp(
	EMCredentialReference credRef, String credName) {
		// If the owner lookup fails the owner stays empty, so "MYCRED" becomes "MYCRED:".
		String credOwner = "";
		try {
			credOwner = DbCloneUtil.getCredOwner(credRef);
		} catch (Exception emce) {
			s_logger.severe("Error while retieving owner for credential: " +
					credName, emce);
		}
		// E.g. name "HOSTC" with owner "ADMIN" gives "HOSTC:ADMIN".
		return credName + ":" + credOwner;
	}
	
	/**
	 * Helper to attach EM to the procedure execution tracking page.
	 * 
	 * @param url JobManagement Url
	 * @return Updated job manage url with EM if needed
	 */
	private String appendEMIfNeeded(String url) {
		String returl = url;
		// Examples: "console/x" becomes "/em/console/x", "/console/x" becomes "/em/console/x", and
		// "/em/x" is returned unchanged; null or empty input is returned as given.
		if (!DbProvCommonUtil.isNullOrEmpty(url)
				&& !startWithEMPrefix(url)) {
			if (url.startsWith(PATH_SEP)) {
				returl = "/em" + url;
			} else {
				returl = "/em/" + url;
			}
		}
		return returl;
	}
	
	/**
	 * True when the first path segment is "em", ignoring case and a leading slash. "/em/x" splits
	 * to ["", "em", "x"] and cont[1] is "em", so true; "em/x" gives ["em", "x"], also true. "em"
	 * alone has one segment and gives false, so appendEMIfNeeded turns it into "/em/em".
	 */
	private static boolean startWithEMPrefix(String pageName) {
		boolean retval = false;
		if (!DbProvCommonUtil.isNullOrEmpty(pageName)) {
			String[] cont = pageName.split(PATH_SEP);
			// A single segment means the string holds no separator between parts, so it is not
			// treated as prefixed.
			if (cont != null && cont.length > 1) {
				String val = cont[0];
				if (pageName.startsWith(PATH_SEP)) {
					val = cont[1];
				}
				if (val.equalsIgnoreCase("em")) {
					retval = true;
				}
			}
		}
		return retval;
	}


	// Setters and getters
	public void setTargetName(String m_targetName) {
		this.m_targetName = m_targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetType(String m_targetType) {
		this.m_targetType = m_targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public void setDbCredsBean(EMCredsSegmentBean m_dbCredsBean) {
		this.m_dbCredsBean = m_dbCredsBean;
	}

	public EMCredsSegmentBean getDbCredsBean() {
		return m_dbCredsBean;
	}

	public void setDbCredRef(EMCredentialReference m_dbCredRef) {
		this.m_dbCredRef = m_dbCredRef;
	}

	public EMCredentialReference getDbCredRef() {
		return m_dbCredRef;
	}

	public void setDbCredsName(String m_dbCredsName) {
		this.m_dbCredsName = m_dbCredsName;
	}

	public String getDbCredsName() {
		return m_dbCredsName;
	}

	public void setHostCredsBean(EMCredsSegmentBean m_hostCredsBean) {
		this.m_hostCredsBean = m_hostCredsBean;
	}

	public EMCredsSegmentBean getHostCredsBean() {
		return m_hostCredsBean;
	}

	public void setHostCredRef(EMCredentialReference m_hostCredRef) {
		this.m_hostCredRef = m_hostCredRef;
	}

	public EMCredentialReference getHostCredRef() {
		return m_hostCredRef;
	}

	public void setHostCredsName(String m_hostCredsName) {
		this.m_hostCredsName = m_hostCredsName;
	}

	public String getHostCredsName() {
		return m_hostCredsName;
	}
	
	/**
	 * Replaces the list that initSparseCloneList appends to; the present flag is not updated with
	 * it.
	 */
	public void setTestMasterSnapshotClones(
		List<ClonedDatabaseDetailsBean> testMasterSnapshotClones) {
		this.testMasterSnapshotClones = testMasterSnapshotClones;
	}

	public List<ClonedDatabaseDetailsBean> getTestMasterSnapshotClones() {
		return testMasterSnapshotClones;
	}
	/**
	 * Set independently of the list; nothing here keeps the two in step.
	 */
	public void setTestMasterSnapshotClonesPresent(
			boolean testMasterSnapshotClonesPresent) {
		this.testMasterSnapshotClonesPresent = testMasterSnapshotClonesPresent;
	}

	public boolean isTestMasterSnapshotClonesPresent() {
		return testMasterSnapshotClonesPresent;
	}
	
	public void setTargetDisplayName(String m_targetDisplayName) {
		this.m_targetDisplayName = m_targetDisplayName;
	}

	public String getTargetDisplayName() {
		return m_targetDisplayName;
	}

	public void setAsmCredsBean(EMCredsSegmentBean asmCredsBean) {
		this.m_asmCredsBean = asmCredsBean;
	}

	public EMCredsSegmentBean getAsmCredsBean() {
		return this.m_asmCredsBean;
	}

	public void setAsmCredRef(EMCredentialReference m_asmCredRef) {
		this.m_asmCredRef = m_asmCredRef;
	}

	public EMCredentialReference getAsmCredRef() {
		return m_asmCredRef;
	}

	public void setAsmCredsName(String m_asmCredsName) {
		this.m_asmCredsName = m_asmCredsName;
	}

	public String getAsmCredsName() {
		return m_asmCredsName;
	}

	/**
	 * Overrides the detection from initAsmCreds; validate reads this flag to decide whether the
	 * ASM checks run.
	 */
	public void setTargetOnAsm(boolean m_targetOnAsm) {
		this.m_targetOnAsm = m_targetOnAsm;
	}

	public boolean isTargetOnAsm() {
		return m_targetOnAsm;
	}

			
}
