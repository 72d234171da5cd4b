package oracle.sysman.db.pdb.model.relocate.states;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.pdb.model.datarefresh.clone.util.PdbCloneUtil;
import oracle.sysman.db.pdb.model.relocate.rb.PdbRelocateMsg;
import oracle.sysman.db.pdb.model.relocate.validator.PdbRelocateSrcDestValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.util.pdbrefresh.beans.CdbTargetBean;
import oracle.sysman.emo.util.pdbrefresh.beans.PdbTargetBean;

/**
 *
 * State to capture source and destination PDB details, destination CDB credentials,
 * relocation type for a PDB relocate operation.
 *
 */
public class PdbRelocateSrcDestState extends ProvisioningState {
	// Source PDB details
	private PdbTargetBean m_srcPdbInstance = null;
	private String m_srcCdbCredsName = null;
	private EMCredsSegmentBean m_srcCdbCredsBean = null;
	private String m_srcHostCredsName = null;
	private EMCredsSegmentBean m_srcHostCredsBean = null;
	private String m_srcWalletPassword = null;
	private String m_srcBkpStageLoc = null;
	private String m_availability = null;

	// Destination PDB details
	private String m_destPdbDisplayName = null;
	private String m_destPdbName = null;
	private CdbTargetBean m_destCdbInstance = null;
	private String m_destCdbCredsName = null;

	private EMCredsSegmentBean m_destCdbCredsBean = null;
	private String m_destHostCredsName = null;
	private boolean m_upgrade = false;
	private EMCredsSegmentBean m_destHostCredsBean = null;
	private String m_destWalletPassword = null;
	private boolean m_useExistingDbLink = false;

	private String m_dbLink = null;

	private String m_destBkpStageLoc = null;
	private boolean m_stageLocShared = false;

	// Relocation details
	private boolean m_dbVersionGreaterThanOrEquals122 = false;
	private boolean m_srcHotClonePrereq = false;
	private boolean m_destHotClonePrereq = false;
	private String m_relocationType = null;

	private ResourceBundle m_rb = null;
	private ProvisioningValidator m_validator = null;

	private static final Logger s_logger = Logger.getLogger(PdbRelocateSrcDestState.class);

	/**
	 * The validator is built with this state so it can read the current field values when
	 * validating.
	 */
	public PdbRelocateSrcDestState(String stateId, Locale locale) {
		super(stateId, locale);
		m_rb = ResourceBundle.getBundle(PdbRelocateMsg.class.getName(), locale);
		m_validator = new PdbRelocateSrcDestValidator(this, m_rb);
	}

	@Override
	public ProvisioningValidator getValidator() {
		return m_validator;
	}

	@Override
	public void saveStateData(ProvisioningRuntimeBean runtimeBean)
			throws LockedVariableException, ProcedureVariableNotFoundException {

		// Source PDB details
		saveSrcDetails(runtimeBean);
		// Whole bean objects travel as custom attributes, alongside the plain string variables, so
		// later states can reuse them without rebuilding them.
		runtimeBean.addCustomAttribute("SRC_PDB_TARGET_BEAN", m_srcPdbInstance);

		// Destination PDB details
		saveDestDefn(runtimeBean);

		// Destination container database details
		saveDestCreds(runtimeBean);
		// saveDestCreds must run before this line and saveDestStorage after it. Both dereference
		// the destination bean, so it must have been set through setDestCdbDetails or
		// setDestCdbInstance.
		runtimeBean.addCustomAttribute("DEST_CDB_TARGET_BEAN", m_destCdbInstance);

		// DB Link details
		if (m_useExistingDbLink) {
			// A DB link name is recorded only when the user chose an existing link.
			runtimeBean.setStringValue("DB_LINK_NAME", m_dbLink, false);
		}

		// Relocation details
		runtimeBean.addCustomAttribute("RELOCATE_TYPE", m_relocationType);
		// Availability only applies to a DB link relocation. The backup path instead needs the
		// destination work directory and, optionally, the shared-location flag.
		if ("USING_DBLINK".equals(m_relocationType)) {
			runtimeBean.setStringValue("AVAILABILITY", m_availability, false);
		}
		else {
			runtimeBean.setStringValue("DEST_WORK_DIR", m_destBkpStageLoc, false);
			// IS_BKP_LOC_SHARED is written only as "Y". When the location is not shared, the
			// variable is left unset rather than set to "N".
			if (m_stageLocShared) {
				runtimeBean.setStringValue("IS_BKP_LOC_SHARED", "Y", false);
			}
		}
		// The upgrade flag is always written, as "Y" or "N", regardless of the relocation type.
		final String upgradeFlag = m_upgrade ? "Y" : "N";
		runtimeBean.setStringValue("UPGRADE_PDB", upgradeFlag, false);

		// Destination CDB storage details
		saveDestStorage(runtimeBean);

		// instance name
		String dpInstName = DbProvCommonUtil.getDefaultInstanceNameWithSeconds("Relocate_PDB");
		// The instance name includes seconds so that repeated submissions get distinct procedure
		// instance names.
		runtimeBean.setProcedureInstanceName(dpInstName);
	}

	private void saveSrcDetails(ProvisioningRuntimeBean runtimeBean)
			throws LockedVariableException, ProcedureVariableNotFoundException {

		runtimeBean.setStringValue("SRC_PDB_TARGET_NAME", m_srcPdbInstance.getTargetName(), false);
		runtimeBean.setStringValue("SRC_CDB_TARGET_NAME", m_srcPdbInstance.getParentCdb().getName(), false);
		runtimeBean.setStringValue("SRC_CDB_TARGET_TYPE", m_srcPdbInstance.getParentCdb().getType(), false);

		// The literal "Preferred Credentials" acts as a marker set during initialization. Only an
		// explicitly named credential is written to the procedure, and a null name is also written
		// as "null:owner". This string must match the value assigned in loadDataFromProcedure and
		// setDestCdbDetails.
		if (!"Preferred Credentials".equals(m_srcCdbCredsName)) {
			runtimeBean.setStringValue("SRC_CDB_CRED",
					getFormattedCredNameForDp(m_srcPdbInstance.getParentCdb().getCdbCredRef(), m_srcCdbCredsName), false);
		}

		// Source host credentials are needed for a backup-based relocation or for an upgrade. A DB
		// link relocation without upgrade never records them.
		if (("USING_BACKUP".equals(m_relocationType) || m_upgrade)
				&& !"Preferred Credentials".equals(m_srcHostCredsName)) {
			runtimeBean.setStringValue("SRC_HOST_CRED",
					getFormattedCredNameForDp(m_srcPdbInstance.getParentCdb().getHostCredRef(), m_srcHostCredsName), false);
		}

		// The source wallet password and work directory are used only by the backup-based
		// relocation, and the password only when the source PDB has TDE enabled.
		if ("USING_BACKUP".equals(m_relocationType)) {
			if (m_srcPdbInstance.isTdeEnabled()) {
				runtimeBean.setStringValue("SRC_WALLET_PWD", m_srcWalletPassword, false);
			}
			runtimeBean.setStringValue("SRC_WORK_DIR", m_srcBkpStageLoc, false);
		}

		if (m_srcPdbInstance.isTdeEnabled() && "USING_BACKUP".equals(m_relocationType)) {
			runtimeBean.setStringValue("SRC_WALLET_PWD", m_srcWalletPassword, false);
		}
	}

	private void saveDestDefn(ProvisioningRuntimeBean runtimeBean)
			throws LockedVariableException, ProcedureVariableNotFoundException {

		runtimeBean.setStringValue("DEST_PDB_NAME", m_destPdbName, false);
		runtimeBean.setStringValue("DEST_PDB_DISPLAY_NAME", m_destPdbDisplayName, false);
		runtimeBean.setStringValue("DEST_CDB_TARGET_NAME", m_destCdbInstance.getName(), false);
		runtimeBean.setStringValue("DEST_CDB_TARGET_TYPE", m_destCdbInstance.getType(), false);
	}

	private void saveDestCreds(ProvisioningRuntimeBean runtimeBean)
			throws LockedVariableException, ProcedureVariableNotFoundException {

		if (!"Preferred Credentials".equals(m_destCdbCredsName)) {
			runtimeBean.setStringValue("DEST_CDB_CRED",
					getFormattedCredNameForDp(m_destCdbInstance.getCdbCredRef(), m_destCdbCredsName), false);
		}
		if (!"Preferred Credentials".equals(m_destHostCredsName)) {
			runtimeBean.setStringValue("DEST_HOST_CRED",
					getFormattedCredNameForDp(m_destCdbInstance.getHostCredRef(), m_destHostCredsName), false);
		}
		// The destination wallet password is passed only for a TDE-enabled destination CDB.
		if (m_destCdbInstance.isTdeEnabled()) {
			runtimeBean.setStringValue("DEST_WALLET_PWD", m_destWalletPassword, false);
		}
	}

	private void saveDestStorage(ProvisioningRuntimeBean runtimeBean)
			throws LockedVariableException, ProcedureVariableNotFoundException {

		// OMF storage was already resolved in setDestCdbDetails. For non-OMF CDBs the datafile
		// area is read from the destination database at save time. If that fails, the error is
		// logged and the save stops rather than writing whatever location the bean already holds.
		if (!m_destCdbInstance.isUseOmf()) {
			EMConnection conn = null;
			try {
				conn = (EMConnection) DBConnectionUtil.getConnection(m_destCdbInstance.getName(), m_destCdbInstance.getType(),
						m_destCdbInstance.getCdbCredRef().getCredential(), EMSecurityContext.getConnection());
				String destLocation = PdbCloneUtil.getDefaultCdbDatafileArea(conn);
				s_logger.info("The default (non-OMF) storage location of thedestination CDB is: " + destLocation);
				// A leading "+" marks an ASM disk group name, for example "+DATA". Any other path
				// is treated as a file system location.
				if (destLocation.startsWith("+")) {
					m_destCdbInstance.setStorageType("ASM");
				}
				else {
					m_destCdbInstance.setStorageType("FS");
				}
				m_destCdbInstance.setStorageLoc(destLocation);
			}
			catch (Exception e) {
				s_logger.severe("Exception while getting destination CDB storage location: " + e.getMessage(), e);
				throw new IllegalStateException("Unable to get destination CDB storage location: " + e.getMessage(), e);
			}
			finally {
				JDBCUtil.close(conn);
			}
		}

		runtimeBean.setStringValue("STORAGE_LOCATION", m_destCdbInstance.getStorageLoc(), false);
	}

	@Override
	public void loadData() {
	}

	@Override
	public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean) {
		// Initial list defaults
		if (m_srcPdbInstance == null) {

			// REF_TARGET_INSTANCE is expected to hold the source PDB target. Its "Version"
			// property drives the default relocation type.
			TargetInstance srcPdbTarget = (TargetInstance) runtimeBean.getCustomAttribute("REF_TARGET_INSTANCE");

			// set the default relocation type
			final String version = srcPdbTarget.getProperty("Version");
			// compareVersions returns 1 only when 12.2.0.0.0 is the greater version. So
			// "12.1.0.2.0" gives 1 and falls back to USING_BACKUP, while "12.2.0.1.0" or
			// "19.0.0.0.0" enable the DB link path. This flag also decides whether hot-clone
			// checks are run later.
			if (VersionUtil.compareVersions("12.2.0.0.0", version) != 1) {
				m_dbVersionGreaterThanOrEquals122 = true;
				m_relocationType = "USING_DBLINK";
			}
			else {
				m_relocationType = "USING_BACKUP";
			}

			try {
				// Creating source PDB instance
				m_srcPdbInstance = PDBConfigUtil.getPdbTargetBean(EMSecurityContext.getConnection(), srcPdbTarget);

				// creating source container database instance
				CdbTargetBean srcCdbInst = m_srcPdbInstance.getParentCdb();

				// setting credentials for source CDB
				if (CredsUtil.isPrefCredsSet("DBCredsSYSDBA", srcCdbInst.getName(), srcCdbInst.getType())) {
					m_srcCdbCredsName = "Preferred Credentials";

					final EMCredentialReference srcCdbCredRef = DbProvCommonUtil.getCredentialReference("", srcCdbInst.getName(),
							srcCdbInst.getType(), "DBCredsSYSDBA");
					m_srcPdbInstance.getParentCdb().setCdbCredRef(srcCdbCredRef);

					// check if the source PDB is hot cloneable or not
					// will be required when source PDB version is >= 12.2.0.0.0
					if (m_dbVersionGreaterThanOrEquals122) {
						// The source hot-clone check needs the SYSDBA credential, so it runs only
						// when preferred credentials exist. Otherwise the flag stays false until a
						// setter changes it.
						m_srcHotClonePrereq = PDBConfigUtil.isPdbHotCloneable(srcCdbInst.getName(), srcCdbInst.getType(),
								srcCdbCredRef.getCredential(), EMSecurityContext.getConnection());
					}
				}

				// setting credentials for source host
				String hostTargetName = srcCdbInst.getHost();
				String hostTargetType = "host";
				if ("rac_database".equals(srcCdbInst.getType())) {
					// For a RAC database, preferred host credentials are looked up on a cluster
					// target with an empty name rather than on the single host.
					hostTargetName = "";
					hostTargetType = "cluster";
				}

				if (CredsUtil.isPrefCredsSet("HostCredsNormal", hostTargetName, hostTargetType)) {
					m_srcHostCredsName = "Preferred Credentials";

					final EMCredentialReference srcHostCredRef = DbProvCommonUtil.getCredentialReference("", hostTargetName,
							hostTargetType, "HostCredsNormal");
					m_srcPdbInstance.getParentCdb().setHostCredRef(srcHostCredRef);
				}

				// creating destination container database target
				m_destCdbInstance = new CdbTargetBean();

				// setting the default for availability
				m_availability = "MAXIMUM";

				// setting backup location
				final Connection repConn = EMSecurityContext.getConnection();
				// The source stage directory is looked up for the source CDB's host. Any failure
				// in this block is logged, leaving later fields at their defaults.
				m_srcBkpStageLoc = DLMCommonUtil.fetchEmStageDirectory(repConn, m_srcPdbInstance.getParentCdb().getHost());
			}
			catch (Exception e) {
				s_logger.severe("Error during initialization of PDB RelocateSource and Destination state: " + e.getMessage(), e);
			}
		}
	}

	/**
	 * Set the destination CDB details
	 *
	 * @param cdbTargetGuid GUID of the destination CDB target
	 */
	public void setDestCdbDetails(final String cdbTargetGuid) {
		// This looks up the destination CDB by GUID in the repository, then fills in OMF, Exadata,
		// TDE, credential, version and stage directory details. Errors are logged rather than
		// thrown.
		CdbTargetBean destCdb = null;
		final String prevDestCdbCredsName = m_destCdbCredsName;
		final String prevDestHostCredsName = m_destHostCredsName;
		final String prevRelocationType = m_relocationType;
		final boolean prevDestHotClonePrereq = m_destHotClonePrereq;
		Connection reposConn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			reposConn = EMSecurityContext.getConnection();
			pStmt = reposConn
					.prepareStatement("SELECT target_name, target_type, host_name FROM mgmt_targets WHERE target_guid=?");
			pStmt.clearParameters();
			pStmt.setString(1, cdbTargetGuid);
			rs = pStmt.executeQuery();
			// The GUID is expected to match at most one target. If several rows came back, the
			// last one would win. With no row, destCdb stays null and the current destination bean
			// is left unchanged.
			while (rs.next()) {
				destCdb = new CdbTargetBean(rs.getString(1), rs.getString(2));
				destCdb.setHost(rs.getString(3));
			}
			if (destCdb != null) {
				// check for OMF
				String omfLocation = PDBConfigUtil.fetchDefaultCdbOMFLocation(reposConn, destCdb.getName(), destCdb.getType());

				// A non-empty OMF location marks the destination as OMF. An empty result leaves
				// useOmf false, so saveDestStorage resolves the location from the database
				// instead.
				if (!DbProvCommonUtil.isNullOrEmpty(omfLocation)) {
					destCdb.setUseOmf(true);
					destCdb.setStorageLoc(omfLocation);
					// The same "+" rule as in saveDestStorage classifies the OMF location as ASM
					// or file system.
					if (omfLocation.startsWith("+")) {
						destCdb.setStorageType("ASM");
					}
					else {
						destCdb.setStorageType("FS");
					}
					s_logger.info("The destination CDB uses OMF. The storage location is: " + omfLocation);
				}

				// check if the destination host is an Exadata machine
				final boolean isExadata = DbProvCommonUtil.isExadataMachine(destCdb.getHost());
				destCdb.setExadataHost(isExadata);

				// check if TDE is enabled on destination container database
				destCdb.setTdeEnabled(PDBConfigUtil.isDbTargetTdeEnabled(reposConn, destCdb.getName(), destCdb.getType()));

				// set the default credentials for destination CDB
				if (CredsUtil.isPrefCredsSet("DBCredsSYSDBA", destCdb.getName(), destCdb.getType())) {
					m_destCdbCredsName = "Preferred Credentials";

					// A credential reference failure is only logged. The credential name stays
					// "Preferred Credentials" and the relocation type keeps its earlier value.
					try {
						final EMCredentialReference destCdbCredRef = DbProvCommonUtil.getCredentialReference("",
								destCdb.getName(), destCdb.getType(), "DBCredsSYSDBA");
						destCdb.setCdbCredRef(destCdbCredRef);

						// check if the destination PDB is hot cloneable or not
						if (m_dbVersionGreaterThanOrEquals122) {
							// The destination hot-clone check runs only for 12.2 or later. Below
							// that, the flag keeps its previous value and the type resolves to
							// USING_BACKUP unless both flags were already true.
							m_destHotClonePrereq = PDBConfigUtil.isPdbHotCloneable(destCdb.getName(), destCdb.getType(),
									destCdbCredRef.getCredential(), EMSecurityContext.getConnection());
						}

						// The relocation type is recomputed only when the destination CDB has
						// preferred SYSDBA credentials. Both flags must be true for USING_DBLINK.
						// The source flag can only be true if the source CDB also had preferred
						// credentials and the version is at least 12.2, so a missing credential on
						// either side yields USING_BACKUP.
						m_relocationType = m_srcHotClonePrereq && m_destHotClonePrereq ? "USING_DBLINK"
								: "USING_BACKUP";
					}
					catch (EMCredentialException e) {
						s_logger.warning(
								"Exception while getting destination CDB credential reference: " + e.getMessage(), e);
					}
				}

				// setting credentials for destination host
				String hostTargetName = destCdb.getHost();
				String hostTargetType = "host";
				if ("rac_database".equals(destCdb.getType())) {
					hostTargetName = "";
					hostTargetType = "cluster";
				}

				if (CredsUtil.isPrefCredsSet("HostCredsNormal", hostTargetName, hostTargetType)) {
					m_destHostCredsName = "Preferred Credentials";

					try {
						final EMCredentialReference destHostCredRef = DbProvCommonUtil.getCredentialReference("",
								hostTargetName, hostTargetType, "HostCredsNormal");
						destCdb.setHostCredRef(destHostCredRef);
					}
					catch (EMCredentialException e) {
						s_logger.warning(
								"Exception while getting destination host credential reference: " + e.getMessage(), e);
					}
				}

				// setting the database version
				final TargetInstance destCdbTarget = TargetManager.getInstance().getTargetInstance(destCdb.getName(), destCdb.getType());
				// The destination version comes from the target's "Version" property, the same
				// property used for the source version check.
				destCdb.setDbVersion(destCdbTarget.getProperty("Version"));

				// setting backup location
				m_destBkpStageLoc = DLMCommonUtil.fetchEmStageDirectory(EMSecurityContext.getConnection(), destCdb.getHost());

				// The new destination bean replaces the old one only after every lookup above has
				// completed. An exception part way through leaves the previous destination in
				// place, and the credential names and relocation type are restored to match it.
				m_destCdbInstance = destCdb;
			}
		}
		catch (Exception e) {
			s_logger.severe("Exception while creating container database target: " + e.getMessage(), e);
			m_destCdbCredsName = prevDestCdbCredsName;
			m_destHostCredsName = prevDestHostCredsName;
			m_relocationType = prevRelocationType;
			m_destHotClonePrereq = prevDestHotClonePrereq;
		}
		finally {
			JDBCUtil.close(pStmt, rs);
		}
	}

	private String getFormattedCredNameForDp(EMCredentialReference credRef, String credName) {
		String credOwner = "";
		try {
			credOwner = DbCloneUtil.getCredOwner(credRef);
		}
		catch (Exception e) {
			s_logger.severe("Error while retieving owner for credential: " + credName, e);
		}
		// The procedure expects "name:owner", e.g. "DbAdmin:ADMIN1". If the owner lookup fails,
		// the owner part is empty, giving "DbAdmin:", and the caller still proceeds.
		return credName + ":" + credOwner;
	}

	/**
	 * @param m_srcPdbInstance the m_srcPdbInstance to set
	 */
	public void setSrcPdbInstance(PdbTargetBean m_srcPdbInstance) {
		this.m_srcPdbInstance = m_srcPdbInstance;
	}

	/**
	 * @return the m_srcPdbInstance
	 */
	public PdbTargetBean getSrcPdbInstance() {
		return m_srcPdbInstance;
	}

	/**
	 * @param m_srcCdbCredsName the m_srcCdbCredsName to set
	 */
	public void setSrcCdbCredsName(String m_srcCdbCredsName) {
		this.m_srcCdbCredsName = m_srcCdbCredsName;
	}

	/**
	 * @return the m_srcCdbCredsName
	 */
	public String getSrcCdbCredsName() {
		return m_srcCdbCredsName;
	}

	/**
	 * @param m_srcCdbCredsBean the m_srcCdbCredsBean to set
	 */
	public void setSrcCdbCredsBean(EMCredsSegmentBean m_srcCdbCredsBean) {
		this.m_srcCdbCredsBean = m_srcCdbCredsBean;
	}

	/**
	 * @return the m_srcCdbCredsBean
	 */
	public EMCredsSegmentBean getSrcCdbCredsBean() {
		return m_srcCdbCredsBean;
	}

	/**
	 * @param m_srcHostCredsName the m_srcHostCredsName to set
	 */
	public void setSrcHostCredsName(String m_srcHostCredsName) {
		this.m_srcHostCredsName = m_srcHostCredsName;
	}

	/**
	 * @return the m_srcHostCredsName
	 */
	public String getSrcHostCredsName() {
		return m_srcHostCredsName;
	}

	/**
	 * @param m_srcHostCredsBean the m_srcHostCredsBean to set
	 */
	public void setSrcHostCredsBean(EMCredsSegmentBean m_srcHostCredsBean) {
		this.m_srcHostCredsBean = m_srcHostCredsBean;
	}

	/**
	 * @return the m_srcHostCredsBean
	 */
	public EMCredsSegmentBean getSrcHostCredsBean() {
		return m_srcHostCredsBean;
	}

	/**
	 * @param m_srcWalletPassword the m_srcWalletPassword to set
	 */
	public void setSrcWalletPassword(String m_srcWalletPassword) {
		this.m_srcWalletPassword = m_srcWalletPassword;
	}

	/**
	 * @return the m_srcWalletPassword
	 */
	public String getSrcWalletPassword() {
		return m_srcWalletPassword;
	}

	/**
	 * @param m_availability the m_availability to set
	 */
	public void setAvailability(String m_availability) {
		this.m_availability = m_availability;
	}

	/**
	 * @return the m_availability
	 */
	public String getAvailability() {
		return m_availability;
	}

	/**
	 * @param m_destPdbDisplayName the m_destPdbDisplayName to set
	 */
	public void setDestPdbDisplayName(String m_destPdbDisplayName) {
		this.m_destPdbDisplayName = m_destPdbDisplayName;
	}

	/**
	 * @return the m_destPdbDisplayName
	 */
	public String getDestPdbDisplayName() {
		return m_destPdbDisplayName;
	}

	/**
	 * @param m_destPdbName the m_destPdbName to set
	 */
	public void setDestPdbName(String m_destPdbName) {
		this.m_destPdbName = m_destPdbName;
	}

	/**
	 * @return the m_destPdbName
	 */
	public String getDestPdbName() {
		return m_destPdbName;
	}

	/**
	 * @param m_destCdbCredsBean the m_destCdbCredsBean to set
	 */
	public void setDestCdbCredsBean(EMCredsSegmentBean m_destCdbCredsBean) {
		this.m_destCdbCredsBean = m_destCdbCredsBean;
	}

	/**
	 * @return the m_destCdbCredsBean
	 */
	public EMCredsSegmentBean getDestCdbCredsBean() {
		return m_destCdbCredsBean;
	}

	/**
	 * @param m_destHostCredsBean the m_destHostCredsBean to set
	 */
	public void setDestHostCredsBean(EMCredsSegmentBean m_destHostCredsBean) {
		this.m_destHostCredsBean = m_destHostCredsBean;
	}

	/**
	 * @return the m_destHostCredsBean
	 */
	public EMCredsSegmentBean getDestHostCredsBean() {
		return m_destHostCredsBean;
	}

	/**
	 * @param m_destCdbInstance the m_destCdbInstance to set
	 */
	public void setDestCdbInstance(CdbTargetBean m_destCdbInstance) {
		this.m_destCdbInstance = m_destCdbInstance;
	}

	/**
	 * @return the m_destCdbInstance
	 */
	public CdbTargetBean getDestCdbInstance() {
		return m_destCdbInstance;
	}

	/**
	 * @param m_destCdbCredsName the m_destCdbCredsName to set
	 */
	public void setDestCdbCredsName(String m_destCdbCredsName) {
		this.m_destCdbCredsName = m_destCdbCredsName;
	}

	/**
	 * @return the m_destCdbCredsName
	 */
	public String getDestCdbCredsName() {
		return m_destCdbCredsName;
	}

	/**
	 * @param m_destHostCredsName the m_destHostCredsName to set
	 */
	public void setDestHostCredsName(String m_destHostCredsName) {
		this.m_destHostCredsName = m_destHostCredsName;
	}

	/**
	 * @return the m_destHostCredsName
	 */
	public String getDestHostCredsName() {
		return m_destHostCredsName;
	}

	/**
	 * @param m_destWalletPassword the m_destWalletPassword to set
	 */
	public void setDestWalletPassword(String m_destWalletPassword) {
		this.m_destWalletPassword = m_destWalletPassword;
	}

	/**
	 * @return the m_destWalletPassword
	 */
	public String getDestWalletPassword() {
		return m_destWalletPassword;
	}

	/**
	 * @param m_useExistingDbLink the m_useExistingDbLink to set
	 */
	public void setUseExistingDbLink(boolean m_useExistingDbLink) {
		this.m_useExistingDbLink = m_useExistingDbLink;
	}

	/**
	 * @return the m_useExistingDbLink
	 */
	public boolean isUseExistingDbLink() {
		return m_useExistingDbLink;
	}

	/**
	 * @param m_dbLink the m_dbLink to set
	 */
	public void setDbLink(String m_dbLink) {
		this.m_dbLink = m_dbLink;
	}

	/**
	 * @return the m_dbLink
	 */
	public String getDbLink() {
		return m_dbLink;
	}

	/**
	 * @return the m_dbVersionGreaterThanOrEquals122
	 */
	public boolean isDbVersionGreaterThanOrEquals122() {
		return m_dbVersionGreaterThanOrEquals122;
	}

	/**
	 * @return the m_srcHotClonePrereq
	 */
	public boolean isSrcHotClonePrereq() {
		return m_srcHotClonePrereq;
	}

	/**
	 * @param m_srcHotClonePrereq the m_srcHotClonePrereq to set
	 */
	public void setSrcHotClonePrereq(boolean m_srcHotClonePrereq) {
		this.m_srcHotClonePrereq = m_srcHotClonePrereq;
	}

	/**
	 * @return the m_destHotClonePrereq
	 */
	public boolean isDestHotClonePrereq() {
		return m_destHotClonePrereq;
	}

	/**
	 * @param m_destHotClonePrereq the m_destHotClonePrereq to set
	 */
	public void setDestHotClonePrereq(boolean m_destHotClonePrereq) {
		this.m_destHotClonePrereq = m_destHotClonePrereq;
	}

	/**
	 * @return the m_relocationType
	 */
	public String getRelocationType() {
		return m_relocationType;
	}

	/**
	 * @param m_relocationType the m_relocationType to set
	 */
	public void setRelocationType(String m_relocationType) {
		this.m_relocationType = m_relocationType;
	}

	/**
	 * @param m_srcBkpStageLoc the m_srcBkpStageLoc to set
	 */
	public void setSrcBkpStageLoc(String m_srcBkpStageLoc) {
		this.m_srcBkpStageLoc = m_srcBkpStageLoc;
	}

	/**
	 * @return the m_srcBkpStageLoc
	 */
	public String getSrcBkpStageLoc() {
		return m_srcBkpStageLoc;
	}

	/**
	 * @param m_destBkpStageLoc the m_destBkpStageLoc to set
	 */
	public void setDestBkpStageLoc(String m_destBkpStageLoc) {
		this.m_destBkpStageLoc = m_destBkpStageLoc;
	}

	/**
	 * @return the m_destBkpStageLoc
	 */
	public String getDestBkpStageLoc() {
		return m_destBkpStageLoc;
	}

	/**
	 * @param m_stageLocShared the m_stageLocShared to set
	 */
	public void setStageLocShared(boolean m_stageLocShared) {
		this.m_stageLocShared = m_stageLocShared;
	}

	/**
	 * @return the m_stageLocShared
	 */
	public boolean isStageLocShared() {
		return m_stageLocShared;
	}

	/**
	 * @param m_upgrade the m_upgrade to set
	 */
	public void setUpgrade(boolean m_upgrade) {
		this.m_upgrade = m_upgrade;
	}

	/**
	 * @return the m_upgrade
	 */
	public boolean isUpgrade() {
		return m_upgrade;
	}
}
