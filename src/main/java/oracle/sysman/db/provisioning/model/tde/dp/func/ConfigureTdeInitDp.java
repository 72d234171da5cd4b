/*
 * Prepares Transparent Data Encryption (TDE) for a database clone by finding the source wallet and
 * deciding how its key file reaches the destination. After reading and checking the inputs, it
 * takes the source wallet type and location from a stored database profile or from a SYSDBA
 * connection to the source database, then checks whether the destination already has TDE. If it
 * does not, it picks reference hosts, decides whether the wallet must cross hosts, and creates the
 * destination wallet directory and any staging directories. It then either fills the data
 * migration procedure's configuration data or copies the wallet file on the destination host. The
 * map m_inputParams is the shared state that the methods read and add to, and results reach later
 * procedure steps through setVariableValue.
 */
package oracle.sysman.db.provisioning.model.tde.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

/**
 * A compute step that only does work for the CLONE configuration type; for NEW it only checks its
 * inputs.
 */
public class ConfigureTdeInitDp extends DbProvCommonComputeStep {
	
	private static final Logger s_log = Logger
	.getLogger(ConfigureTdeInitDp.class);
	
	/**
	 * Holds the step's inputs by variable name, along with values derived along the way: host
	 * names, wallet locations, ASM flags and the Boolean transfer flag. It is rebuilt on every run
	 * by collectVariableValues.
	 */
	private Map<String, Object> m_inputParams = null;
	
	/**
	 * Names of inputs whose values are written to the job log as asterisks rather than in clear
	 * text.
	 */
	private static final String[] MASK_PARAMS = {"SRC_WALLET_PWD", 
		"DEST_DB_SYS_PWD",
		"DEST_WALLET_PWD"};
	
	/**
	 * Key used both in m_inputParams, where it holds a Boolean, and as the procedure variable
	 * name, where it is set to "Y".
	 */
	private static final String IS_WALLET_TRANSFER_REQD = "IS_WALLET_TRANSFER_REQD";
	
	private static final String SRC_HOST_NAME = "SRC_HOST_NAME";
	private static final String SRC_WALLET_LOC = "SRC_WALLET_LOC";
	private static final String IS_SRC_WALLET_ON_ASM = "IS_SRC_WALLET_ON_ASM";
	
	private static final String DEST_HOST_NAME = "DEST_HOST_NAME";
	private static final String DEST_WALLET_LOC = "DEST_WALLET_LOC";
	private static final String IS_DEST_WALLET_ON_ASM = "IS_DEST_WALLET_ON_ASM";
	
	/**
	 * Variable names inside the data migration procedure's configuration data, filled by
	 * setDataTransferConfigData.
	 */
	private static final String DATA_TRANSFER_SRC_HOST = "SRC_HOST";
	private static final String DATA_TRANSFER_SRC_HOST_CREDS = "SRC_HOST_CREDS";
	private static final String DATA_TRANSFER_SOURCE_LOCATION = "SOURCE_LOCATION";
	private static final String DATA_TRANSFER_DEST_HOST = "DEST_HOST";
	private static final String DATA_TRANSFER_DEST_HOST_CREDS = "DEST_HOST_CREDS";
	private static final String DATA_TRANSFER_DEST_LOCATION = "DEST_LOCATION";

	
	/*
	 * This compute step determines whether wallet transfer across hosts is
	 * required in case of a clone use-case. It then sets the variables
	 * necessary to enable the callout of the data migration deployment
	 * procedure.
	 */

	@Override
	public Object execute() throws ProcedureException {
		
		// Collection must come first, because validation and every later step read only from
		// m_inputParams.
		collectVariableValues();
		validateParameters();
		
		String configType = (String) m_inputParams
		.get("CONFIG_TYPE");
		
		// The comparison is case-sensitive, but validation has already rejected any value other
		// than "NEW" or "CLONE".
		if ("CLONE".equals(configType)) {
			initializeTdeConfigForClone();
		}
		
		// The step has no result of its own; its outputs are the procedure variables it sets.
		return null;
	}
	
	private void collectVariableValues() {

		writeDebugMsgToJobLog("\n\t===========   Reading the input parameters   ===========\n");
		// A new map is created on each call, so no values carry over from an earlier run of this
		// instance.
		m_inputParams = new HashMap<String, Object>();

		// Read the parameters.
		setValueToInputParam(m_inputParams,
				"CONFIG_TYPE");
		
		// For clone.
		setValueToInputParam(m_inputParams,
				"SRC_DB_PROFILE_INTERNAL_PATH");
		setValueToInputParam(m_inputParams,
				"SRC_DB_TARGET_NAME");
		setValueToInputParam(m_inputParams,
				"SRC_DB_TARGET_TYPE");
		setValueToInputParam(m_inputParams,
				"SRC_DB_CRED");
		setValueToInputParam(m_inputParams,
				"SRC_HOST_CRED");
		setValueToInputParam(m_inputParams,
				"SRC_WALLET_PWD");
		
		setValueToInputParam(m_inputParams,
				"DEST_DB_TARGET_NAME");
		setValueToInputParam(m_inputParams,
				"DEST_DB_TARGET_TYPE");
		setValueToInputParam(m_inputParams,
				"DEST_DB_SYS_PWD");
		setValueToInputParam(m_inputParams,
				"DEST_HOST_CRED");
		setValueToInputParam(m_inputParams,
				"DEST_WALLET_PWD");		
	}
	
	private void validateParameters() throws ProcedureException {

		writeDebugMsgToJobLog("\n\t===========   Validating inputs   ===========\n");

		String configType = (String) m_inputParams
				.get("CONFIG_TYPE");

		// Configuration type.
		if (DbProvCommonUtil.isNullOrEmpty(configType)) {
			// Reached when CONFIG_TYPE was empty or absent, since setValueToInputParam leaves
			// empty values out of the map. For example, "clone" in lower case falls to the next
			// branch, because equals is case-sensitive.
			String errMsg = "Configuration type not specified. Allowed values: "
					+ "NEW"
					+ " | "
					+ "CLONE";
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			throw new ProcedureException(errMsg);
		} else if (!("NEW".equals(configType) || "CLONE"
				.equals(configType))) {
			String errMsg = "Invalid configuration type specified: '"
					+ configType
					+ "'. Allowed values: "
					+ "NEW"
					+ " | "
					+ "CLONE";
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			throw new ProcedureException(errMsg);
		}
		
		// Only a clone needs the source wallet password, so a NEW run passes without it.
		if ("CLONE".equals(configType)) {
			
			String srcWalletPwd = (String) m_inputParams
					.get("SRC_WALLET_PWD");

			if (DbProvCommonUtil.isNullOrEmpty(srcWalletPwd)) {
				String errMsg = "Source wallet password not specified.";
				s_log.severe(errMsg);
				writeErrMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			}
		}
		
		writeDebugMsgToJobLog("Inputs validated successfully." + "\n");	
	}
	
	/**
	 * Runs the clone path in a fixed order. It resolves the source database and wallet details,
	 * publishes SRC_WALLET_TYPE, and checks the destination for existing TDE. Only when TDE is
	 * absent does it go on to host analysis, directory creation and the wallet transfer or copy.
	 */
	private void initializeTdeConfigForClone() throws ProcedureException {
		
		writeDebugMsgToJobLog("\n\t===========   Initializing data for clone use-case   ===========\n");
		
		String srcDbName = null;
		String srcDbType = null;
		String srcWalletLoc = null;
		boolean srcWalletOnAsm = false;
		String srcWalletType = null;
		
		// Presence of the profile path chooses the profile branch. Because setValueToInputParam
		// skips empty values, a blank path falls through to the target branch.
		if (m_inputParams
				.containsKey("SRC_DB_PROFILE_INTERNAL_PATH")) {

			writeDebugMsgToJobLog("Reading the source database details from the database profile..."
					+ "\n");

			String profilePath = (String) m_inputParams
					.get("SRC_DB_PROFILE_INTERNAL_PATH");

			try {

				// The profile gives the source target GUID and the TDE wallet location and type.
				// If no component is returned, all three stay null.
				Component comp = DbProvCommonUtil.getComponent(profilePath);
				String srcTgtGuid = null;

				if (comp != null) {

					EntityPropertyDictionary epd = comp
							.getEntityPropertyDictionary();
					// The GUID is the initial value of the profile's TARGET_GUID property. A null
					// value leaves srcTgtGuid null, and the query below then binds null.
					Object guid = epd.getType("TARGET_GUID")
							.getInitialValue();

					if (guid != null) {
						srcTgtGuid = (String) guid;
					}

					PropertyGetter propGetter = comp
							.getConfigurationProperties();

					srcWalletLoc = (String) propGetter
							.get("TDE_WALLET_LOCATION");
					srcWalletType = (String) propGetter
							.get("TDE_WALLET_TYPE");
				}

				PreparedStatement pStmt = null;
				ResultSet rs = null;
				
				// Resolves the source target's name and type from the repository by GUID, using
				// the step's own repository connection.
				String getTgtDetails =
					"SELECT target_name, target_type FROM mgmt$target WHERE target_guid = ?";

				try {

					pStmt = this.getConn().prepareStatement(getTgtDetails);

					pStmt.clearParameters();
					pStmt.setString(1, srcTgtGuid);

					rs = pStmt.executeQuery();

					// If several rows come back, the last row wins. If none do, srcDbName and
					// srcDbType stay null and are passed as null to getTargetInstance below.
					while (rs.next()) {
						srcDbName = rs.getString(1);
						srcDbType = rs.getString(2);
					}
				} finally {
					// The statement and result set are closed even when the query fails. The
					// SQLException then reaches the catch below and is rethrown as a
					// ProcedureException.
					JDBCUtil.close(pStmt, rs);
				}

				writeDebugMsgToJobLog("Source Database Name: " + srcDbName
						+ "\n");
				writeDebugMsgToJobLog("Source Database Type: " + srcDbType
						+ "\n");

			} catch (SQLException e) {
				String errMsg = "Error while getting the source wallet details from profile: "
						+ e.getLocalizedMessage();
				s_log.severe(errMsg);
				writeErrMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			} catch (ComponentException e) {
				String errMsg = "Error while getting the source wallet details from profile: "
						+ e.getLocalizedMessage();
				s_log.severe(errMsg);
				writeErrMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			} catch (PropertyException e) {
				String errMsg = "Error while getting the source wallet details from profile: "
						+ e.getLocalizedMessage();
				s_log.severe(errMsg);
				writeErrMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			}

			// With a profile and no source host credential given, the destination host credential
			// is reused for the source host. It is later used for staging on the source and for
			// the data transfer.
			if (!m_inputParams
					.containsKey("SRC_HOST_CRED")) {

				// Assume the destination & source host credentials to be the
				// same.
				String hostCredFromPool = (String) m_inputParams
						.get("DEST_HOST_CRED");
				m_inputParams.put(
						"SRC_HOST_CRED",
						hostCredFromPool);
			}
		} else {
			
			// A source database target is specified.
			
			writeDebugMsgToJobLog("Reading the source wallet details from the database target..."
					+ "\n");

			// In this branch the source database target is named directly by the inputs.
			srcDbName = (String) m_inputParams
					.get("SRC_DB_TARGET_NAME");
			srcDbType = (String) m_inputParams
					.get("SRC_DB_TARGET_TYPE");

			Connection srcDbConn = null;
			
			try {
				// Resolves the SRC_DB_CRED input for the source target under the "DBCredsSYSDBA"
				// credential type. That credential is then used to open a direct connection to the
				// source database.
				EMCredentialReference srcDbCredRef = DbProvCommonUtil.getCredentialReference
				((String)m_inputParams.get("SRC_DB_CRED"),
						srcDbName, srcDbType, "DBCredsSYSDBA");

				srcDbConn = DBConnectionUtil.getConnection(srcDbName, srcDbType, srcDbCredRef.getCredential());
				
				WalletBean srcWalletBean = 
					ConfigureTdeUtil.getWallet(srcDbConn, srcDbName, srcDbType);
				// Here the wallet type and location come from the live database through
				// ConfigureTdeUtil.getWallet, rather than from profile properties.
				srcWalletType = srcWalletBean.getWalletType().getValue();
				srcWalletLoc = srcWalletBean.getLocation();

			} catch (EMCredentialException e) {
				String errMsg = "Error while getting the source database wallet details: "
						+ e.getLocalizedMessage();
				s_log.severe(errMsg);
				writeErrMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			} catch (SQLException e) {
				String errMsg = "Error while getting the source database wallet details: "
						+ e.getLocalizedMessage();
				s_log.severe(errMsg);
				writeErrMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			} catch (InvalidArgumentException e) {
				String errMsg = "Error while getting the source database wallet details: "
						+ e.getLocalizedMessage();
				s_log.severe(errMsg);
				writeErrMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			} catch (WalletException e) {
				String errMsg = "Error while getting the source database wallet details: "
						+ e.getLocalizedMessage();
				s_log.severe(errMsg);
				writeErrMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			} finally {
				// The source connection is closed whether or not the wallet lookup succeeded.
				JDBCUtil.close(srcDbConn);
			}
		}
		
		// Get the source & destination database target instances.
		TargetManager targetMgr = TargetManager.getInstance();
		TargetInstance srcTargetInst = null;
		
		try {
			// The source target instance is needed later for the host and cluster checks and for
			// reading the wallet location from sqlnet.ora.
			srcTargetInst = targetMgr.getTargetInstance(srcDbName, srcDbType);
		} catch (TargetException e) {
			String errMsg = "Error getting database target instance: "
					+ e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			throw new ProcedureException(errMsg);
		}
		
		// The wallet type is required from either branch. A profile without TDE_WALLET_TYPE stops
		// the step here.
		if (DbProvCommonUtil.isNullOrEmpty(srcWalletType)) {
			String errMsg = "Source wallet type not available";
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			throw new ProcedureException(errMsg);
		}
		writeDebugMsgToJobLog("Source Wallet Type: " + srcWalletType
				+ "\n");
		
		// The type is kept in the map and also published as a procedure variable for later steps.
		m_inputParams.put("SRC_WALLET_TYPE",
				srcWalletType);
		
		try {
			setVariableValue("SRC_WALLET_TYPE", srcWalletType);
		} catch (LockedVariableException e) {
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}
		
		writeDebugMsgToJobLog("\n");
		
		String destDbName = (String) m_inputParams
				.get("DEST_DB_TARGET_NAME");
		String destDbType = (String) m_inputParams
				.get("DEST_DB_TARGET_TYPE");
		
		TargetInstance destTargetInst = null;
		
		try {
			destTargetInst = targetMgr.getTargetInstance(destDbName, destDbType);
		} catch (TargetException e) {
			String errMsg = "Error getting database target instance: "
					+ e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			throw new ProcedureException(errMsg);
		}
		
		writeDebugMsgToJobLog("Checking if the cloned database is already TDE enabled..."
				+ "\n");
		
		// Check if the destination database is already ready for TDE.
		boolean destTdeConfigured = false;
		
		// Get a connection to the database.
		Connection destDbConn = null;
		
		try {
			
			// Connects to the destination as sys with the SYSDBA role, using the DEST_DB_SYS_PWD
			// input.
			destDbConn = DBConnectionUtil.getConnection(destDbName, destDbType,
					"sys", (String) m_inputParams
							.get("DEST_DB_SYS_PWD"), "SYSDBA");
			
			destTdeConfigured = 
				ConfigureTdeUtil.isTDEConfigured(destDbConn, destTargetInst);
			
			// When TDE is already configured, only the existing destination wallet location is
			// published, and the rest of the clone preparation below is skipped.
			if (destTdeConfigured) {
				writeDebugMsgToJobLog("The database is configured with TDE."
					+ "\n");

				WalletBean destWalletBean = 
					ConfigureTdeUtil.getWallet(destDbConn, destTargetInst);
				String destWalletLoc = destWalletBean.getLocation();

				writeDebugMsgToJobLog("Destination Wallet Location: " + destWalletLoc
						+ "\n" +
						"\n");

				try {
					setVariableValue(DEST_WALLET_LOC, 
							destWalletLoc);
				} catch (LockedVariableException e) {
					s_log.severe(e.getLocalizedMessage());
					writeErrMsgToJobLog(e.getLocalizedMessage());
					throw new ProcedureException(e.getLocalizedMessage());
				}
			}
		} catch (SQLException e) {
			// Failures in this block are logged but not rethrown. destTdeConfigured keeps the
			// value it had when the exception was raised, so a failed connection leaves it false
			// and the step goes on to configure TDE.
			String errMsg = "Error while getting a connection to the destination database "
					+ e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			
		} catch (InvalidArgumentException e) {
			String errMsg = "Error while getting a connection to the destination database "
				+ e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			
		} catch (WalletException e) {
			String errMsg = "Error while checking if the destination database is already configured with TDE: "
					+ e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			
		} finally {
			// The destination connection is closed in every case, including after the logged
			// failures above.
			JDBCUtil.close(destDbConn);
		}
		
		// Everything below depends on the destination not yet having TDE.
		if (!destTdeConfigured) {
			// Since the destination is not configured for TDE, we need configure
			// it.
			writeDebugMsgToJobLog("The database will be configured with TDE."
				+ "\n" + 
				"\n");

			// Check & set if wallet-transfer across hosts is required.
			checkWalletFilesManagement(srcTargetInst, destTargetInst);
			// checkWalletFilesManagement has just stored this host name, so this read must stay
			// after that call.
			String srcHostName = (String) m_inputParams.get(SRC_HOST_NAME);
			
			// Get the reference to the source host credentials.
			EMCredentialReference srcHostCredRef = null;

			try {
				// The source host credential is resolved under the "HostCredsNormal" type. It is
				// needed both for the sqlnet.ora fallback below and for any staging on the source
				// host.
				srcHostCredRef = DbProvCommonUtil.getCredentialReference
				((String) m_inputParams.get("SRC_HOST_CRED"),
				srcHostName, "host", 
				"HostCredsNormal");
			} catch (SQLException e) {
				s_log.severe(e.getLocalizedMessage());
				writeErrMsgToJobLog(e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			} catch (EMCredentialException e) {
				String errMsg = "Error getting source host credential reference: "
						+ e.getLocalizedMessage();
				s_log.severe(errMsg);
				writeErrMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			}
			
			// The wallet location can still be empty here, for example when the profile had no
			// TDE_WALLET_LOCATION. In that case it is read through the network configuration API
			// on the source host.
			if (DbProvCommonUtil.isNullOrEmpty(srcWalletLoc)) {

				// Try to get the source wallet location directly from
				// sqlnet.ora, as it could not be fetched from the encryption
				// view.

				writeDebugMsgToJobLog("Reading the source wallet location directly from sqlnet.ora " +
						"as it could not be fetched from the encryption view..."
						+ "\n");

				try {

					srcWalletLoc = ConfigureTdeUtil.getTdeWalletLocationViaNetConfigApi(this.getConn(),
							srcTargetInst, srcHostCredRef, 
							EMExecutionContext.getExecutionContext().getLocale());
				} catch (Exception e) {
					String errMsg = "Source wallet location not available: "
							+ e.getLocalizedMessage();
					s_log.severe(errMsg);
					writeErrMsgToJobLog(errMsg);
					throw new ProcedureException(errMsg);
				}
			}

			// A location still empty after the fallback stops the step.
			if (DbProvCommonUtil.isNullOrEmpty(srcWalletLoc)) {
				String errMsg = "Source wallet location not available.";
				s_log.severe(errMsg);
				writeErrMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			}
			
			writeDebugMsgToJobLog("Source Wallet Location: " + srcWalletLoc
					+ "\n");

			m_inputParams.put(SRC_WALLET_LOC, srcWalletLoc);
			// A location beginning with "+" is treated as being on ASM, for example
			// "+DATA/wallet". That flag decides whether a staging copy is needed on the source.
			srcWalletOnAsm = srcWalletLoc.startsWith("+");
			m_inputParams.put(IS_SRC_WALLET_ON_ASM, srcWalletOnAsm);
			
			// Unboxes the Boolean that checkWalletFilesManagement stored. This cast depends on
			// that call having run first.
			boolean walletTransferReqd = (Boolean)m_inputParams.get(IS_WALLET_TRANSFER_REQD);
			String destHostName = (String) m_inputParams.get(DEST_HOST_NAME);
			
			// Get the reference to the destination host credentials.
			EMCredentialReference destHostCredRef = null;

			try {
				destHostCredRef = DbProvCommonUtil.getCredentialReference
				((String) m_inputParams.get("DEST_HOST_CRED"),
						destHostName, "host", 
						"HostCredsNormal");

			} catch (SQLException e) {
				String errMsg = "Error getting destination host credential reference: "
						+ e.getLocalizedMessage();
				s_log.severe(errMsg);
				writeErrMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			} catch (EMCredentialException e) {
				String errMsg = "Error getting destination host credential reference: "
						+ e.getLocalizedMessage();
				s_log.severe(errMsg);
				writeErrMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			}
			
			// The OMS Perl path is passed to the ASM directory creation and ASM wallet copy
			// helpers below.
			String perlPath = DBVerifyRemoteOp.getOMSPerlPath(
					super.getExecutionContext().getServletContext(), null
					);
			
			String destWalletLoc = null;
			boolean destWalletOnAsm = false;

			try {
				
				// Reads the wallet location configured for the destination using the destination
				// host credential. The raw value, placeholders included, is what goes into
				// m_inputParams.
				destWalletLoc = ConfigureTdeUtil.getTdeWalletLocation(
					super.getExecutionContext(), destTargetInst, destHostCredRef);
				m_inputParams.put(DEST_WALLET_LOC, destWalletLoc);
				// Applies the same "+" prefix rule as the source. The check runs on the raw
				// location before any placeholder is replaced.
				destWalletOnAsm = destWalletLoc.startsWith("+");
				m_inputParams.put(IS_DEST_WALLET_ON_ASM, destWalletOnAsm);
				
				// Check if the destination wallet location has the $ORACLE_SID / $ORACLE_UNQNAME
				// placeholder. If not, then the wallet is shared by all databases and we can't 
				// proceed with the clone.
				boolean walletPerDb = false;
				
				// Each recognised placeholder is replaced and marks the wallet as per database.
				// For example, "/u01/wallets/$ORACLE_SID" becomes "/u01/wallets/" followed by the
				// destination database name.
				if (destWalletLoc.contains("$ORACLE_SID")) {
					// Wallet is meant to be set up for individual database.
					destWalletLoc = destWalletLoc.replace("$ORACLE_SID",
							ConfigureTdeUtil.getDbName(destTargetInst));
					walletPerDb = true;
				}
				
				if (destWalletLoc.contains("%ORACLE_SID%")) {
					// Wallet is meant to be set up for individual database.
					destWalletLoc = destWalletLoc.replace("%ORACLE_SID%",
							ConfigureTdeUtil.getDbName(destTargetInst));
					walletPerDb = true;
				}
				
				// $ORACLE_UNQNAME is resolved to the destination's unique name through the
				// repository connection.
				if (destWalletLoc.contains("$ORACLE_UNQNAME")) {
					// Wallet is meant to be set up for individual database.
					destWalletLoc = destWalletLoc.replace("$ORACLE_UNQNAME",
						ConfigureTdeUtil.getDbUniqueName(this.getConn(), destTargetInst));
					walletPerDb = true;
				}

				writeDebugMsgToJobLog("Destination Wallet Location: "
						+ destWalletLoc + "\n"
						+ "\n");
				
				// If none of the three placeholders was present, the location is taken as shared
				// by all databases and the clone stops.
				if (!walletPerDb) {

					String errMsg = "Neither of the placeholders '$ORACLE_SID' / '$ORACLE_UNQNAME' found "
						+ "in wallet location, implying that the wallet could be shared across all "
						+ "databases. Exiting...";
					s_log.severe(errMsg);
					writeErrMsgToJobLog(errMsg);
					throw new ProcedureException(errMsg);
				}

				try {
					// The published DEST_WALLET_LOC is the resolved path. It differs from the raw
					// value kept in m_inputParams when a placeholder was replaced.
					setVariableValue(DEST_WALLET_LOC, destWalletLoc);
				} catch (LockedVariableException e) {
					s_log.severe(e.getLocalizedMessage());
					writeErrMsgToJobLog(e.getLocalizedMessage());
					throw new ProcedureException(e.getLocalizedMessage());
				}

				writeDebugMsgToJobLog("About to create the directory for wallet at the destination..."
						+ "\n");
				
				// Create the destination wallet location.
				if (destWalletOnAsm) {

					// Get Oracle Home.
					String oracleHomeLoc = DbProvCommonUtil.getOracleHomeLocation(
						super.getExecutionContext().getContextConnection(), destTargetInst
							.getName(), destTargetInst.getType());

					// For an ASM location, the directory is created through the destination Oracle
					// home and the Perl helper. Otherwise it is created as a plain directory on
					// the destination host.
					DBCloneUtil.createDirInAsm(this.getConn(), destHostName, destHostCredRef,
							perlPath, oracleHomeLoc, destWalletLoc);
					
					writeDebugMsgToJobLog("Directory '" + destWalletLoc
							+ "' created successfully in ASM."
							+ "\n"
							+ "\n");
				} else {
					ConfigUtil.createDir(destHostName, destWalletLoc,
						destHostCredRef);

					writeDebugMsgToJobLog("Directory '" + destWalletLoc
							+ "' created successfully on host '" + destHostName
							+ "'." + "\n"
							+ "\n");
				}
			} catch (Exception e) {
				// Any failure in this block is rethrown with its original exception as the cause.
				// That includes the ProcedureException from the placeholder check.
				s_log.severe(e.getLocalizedMessage());
				writeErrMsgToJobLog(e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage(), e);
			}
			
			// Default src location to the source wallet location, it changes
			// later if the wallet is on ASM.
			String fileSep = ConfigUtil.getFileSeparator(srcWalletLoc);
			// The source and destination locations default to the wallet directories themselves.
			// They are replaced by staging directories for whichever side is on ASM.
			String srcLoc = srcWalletLoc;
			String destLoc = destWalletLoc;
			
			if (srcWalletOnAsm) {
				
				writeDebugMsgToJobLog("The source wallet is on ASM."
					+ "\n");

				// An ASM wallet cannot be handed to a host file copy, so it is first copied into a
				// unique directory under the host's stage area. For example, with "/" as separator
				// the path is the stage directory plus "/STMP_STG_" and the current nanoTime.
				srcLoc = ConfigUtil.getStageDirectory(this.getConn(),
						srcHostName) + fileSep + "STMP_STG_" 
						+ System.nanoTime();

				writeDebugMsgToJobLog("Wallet staging location on source: " + srcLoc
					+ "\n");

				// Create the staging directory and copy the wallet into it.
				try {
					ConfigUtil.createDir(srcHostName, srcLoc, srcHostCredRef);

					writeDebugMsgToJobLog("Staging location created successfully."
						+ "\n");

					// Get Oracle Home.
					String oracleHomeLoc = DbProvCommonUtil.getOracleHomeLocation(
						super.getExecutionContext().getContextConnection(), srcTargetInst
							.getName(), srcTargetInst.getType());

					writeDebugMsgToJobLog("Copying the wallet to staging location..." +
							"\n");

					// eWalletSrc names the file in the new staging directory. eWalletDest names
					// the file under the ASM wallet location, with a separator added only when the
					// location lacks a trailing one: "+DATA/wallet" gives
					// "+DATA/wallet/ewallet.p12".
					String eWalletSrc = srcLoc + fileSep + "ewallet.p12";
					String eWalletDest = (srcWalletLoc.endsWith(fileSep) ? 
							srcWalletLoc : srcWalletLoc + fileSep)
						+ "ewallet.p12";

					DBCloneUtil.copyASMWalletToStagingLoc(this.getConn(), srcHostName,
							srcHostCredRef, perlPath, oracleHomeLoc, eWalletSrc, eWalletDest);
					
					writeDebugMsgToJobLog("Wallet successfully copied to staging location."
							+ "\n");
				} catch (Exception e) {
					String errMsg = "Error while copying the TDE wallet file from ASM Disk "
						+ "Group to staging location: " + e.getLocalizedMessage();
					s_log.severe(errMsg);
					writeErrMsgToJobLog(errMsg);
					throw new ProcedureException(errMsg);
				}
			}
			
			if (destWalletOnAsm) {
				
				writeDebugMsgToJobLog("The destination wallet is on ASM."
					+ "\n");

				// Create the staging directory.
				destLoc = ConfigUtil.getStageDirectory(this.getConn(),
						destHostName) + fileSep + "DTMP_STG_" +
						System.nanoTime();

				writeDebugMsgToJobLog("Wallet staging location on destination: " + destLoc
					+ "\n");

				try {
					ConfigUtil.createDir(destHostName, destLoc, destHostCredRef);
					writeDebugMsgToJobLog("Staging location created successfully."
							+ "\n");
					
					// Set the destination staging location to a global
					// variable.
					setVariableValue("DEST_WALLET_STAGE_LOC", 
							destLoc);

				} catch (Exception e) {
					s_log.severe(e.getLocalizedMessage());
					writeErrMsgToJobLog(e.getLocalizedMessage());
					throw new ProcedureException(e.getLocalizedMessage());
				}
			}
			
			// A cross-host transfer is handed to the data migration procedure through its
			// configuration data. Otherwise the file is copied here on the destination host, which
			// in that case is the same host as the source.
			if (walletTransferReqd) {
				
				writeDebugMsgToJobLog("Wallet files will be transferred to the destination."
					+ "\n");

				// Set the transfer required flag to true.
				try {
					setVariableValue(IS_WALLET_TRANSFER_REQD,
							"Y");
				} catch (LockedVariableException e) {
					s_log.severe(e.getLocalizedMessage());
					writeErrMsgToJobLog(e.getLocalizedMessage());
					throw new ProcedureException(e.getLocalizedMessage());
				}

				// Set the necessary values so that the data migration
				// deployment procedure can be called to transfer the wallet
				// files.
				setDataTransferConfigData(srcLoc, destLoc);

			} else {
				
				writeDebugMsgToJobLog("Wallet transfer across hosts is not required. " +
						"The necessary files will be copied to the destination."
						+ "\n");
				
				List<String> fileLocations = new ArrayList<String>();

				// Only ewallet.p12 is copied, from the source or source staging location into
				// destLoc.
				fileLocations.add(srcLoc + fileSep + "ewallet.p12");
				
				boolean isUnix = false;
				try {
					// The destination host's OS decides whether the plain host copy or the
					// Perl-based copy is used.
					isUnix = ConfigUtil.isTargetOSUnix(super.getExecutionContext().
							getContextConnection(), destHostName, 
							"host");
				} catch (SQLException sqle) {
					String errormsg = "Error while determining OS type for host:" + 
										destHostName;
					s_log.severe(errormsg, sqle);
					throw new ProcedureException(errormsg, sqle);
				}
				
				try {
					if (isUnix) {
						ConfigUtil.copyFile(destHostName, fileLocations, destLoc, destHostCredRef);
						writeDebugMsgToJobLog("Wallet files copied from source '" + 
								srcLoc + "' to destination '" + destLoc + "'."
								+ "\n"
								+ "\n");
					} else {
						ConfigUtil.perlFileCopy(destHostName, fileLocations, destLoc, destHostCredRef);
						writeDebugMsgToJobLog("Wallet files copied from source '" + 
								srcLoc + "' to destination '" + destLoc + "'."
								+ "\n"
								+ "\n");
					}
					
				} catch (Exception e) {
					String errMsg = "Error while copying wallet files to destination: "
							+ e.getLocalizedMessage();
					s_log.severe(errMsg);
					writeErrMsgToJobLog(errMsg);
					throw new ProcedureException(errMsg);
					}	
				} 
			} 		
	}
	
	/*
	 * This method determines the value of the flag: IS_WALLET_TRANSFER_REQD
	 */
	private void checkWalletFilesManagement(TargetInstance srcTargetInst,
	TargetInstance destTargetInst) throws ProcedureException {
		// Decides whether the wallet must move between hosts and records the source and
		// destination reference hosts. A target of type "oracle_database" is handled as single
		// instance, and any other type as a cluster whose nodes come from the repository. Between
		// two single-instance targets, hosts "a" and "b" need a transfer and equal hosts do not.
		// Against a cluster, a transfer is needed unless the other side's host is a cluster node
		// and equals the reference node. Between two clusters, it is needed unless the cluster
		// names and reference hosts both match.
		boolean walletTransferReqd = false;

		String srcHostName = null;
		String destHostName = null;

		writeDebugMsgToJobLog("Checking if wallet transfer across hosts is required..."
		+ "\n");
		
		if ("oracle_database".equals(srcTargetInst.getType())) {
			// The source is a single-instance database.
			srcHostName = srcTargetInst.getHost();

			writeDebugMsgToJobLog("Source Host: " + srcHostName
					+ "\n");
			
			destHostName = destTargetInst.getHost();
			
			if ("oracle_database".equals(destTargetInst.getType())) {
				// The destination is a single-instance database.
				destHostName = destTargetInst.getHost();

				writeDebugMsgToJobLog("Destination Host: " + destHostName
						+ "\n");

				// For example, a source and destination both on host "h1" give false, so the file
				// is copied locally.
				walletTransferReqd = !destHostName.equals(srcHostName);
				
			} else {
				// The destination is RAC.
				// Get the list of destination cluster nodes.
				List<String> destClusterNodes = null;
				
				try {
					destClusterNodes = 
						DbProvCommonUtil.getClusterNodeList(this.getConn(), destTargetInst.getName());
				} catch (TargetException e) {
					String errMsg = "Error getting list of cluster nodes: "
							+ e.getLocalizedMessage();
					s_log.severe(errMsg);
					writeErrMsgToJobLog(errMsg);
					throw new ProcedureException(errMsg);
				}
				
				writeDebugMsgToJobLog("Destination Cluster Nodes:"
						+ "\n");
				
				for (String iterNodes : destClusterNodes) {
					writeDebugMsgToJobLog(iterNodes
						+ "\n");
				}
				
				// Assume the first node in the cluster to be the destination
				// reference node.
				
				if (DbProvCommonUtil.isNullOrEmpty(destHostName)) {
					// An empty target host falls back to the first destination cluster node. An
					// empty node list makes get(0) throw IndexOutOfBoundsException.
					destHostName = destClusterNodes.get(0);
				}
				writeDebugMsgToJobLog("Destination Reference Node: " +
						destHostName + "\n");
				
				// For example, source host "n1" and destination nodes ["n1","n2"] with reference
				// node "n1" give false. Reference node "n2" gives true.
				walletTransferReqd = !destClusterNodes.contains(srcHostName) ||
					(!destHostName.equals(srcHostName));
			}
		} else {
			// The source is RAC.
			// Get list of source cluster nodes.
			List<String> srcClusterNodes = null;
			
			try {
				srcClusterNodes = DbProvCommonUtil.getClusterNodeList(this.getConn(), srcTargetInst.getName());
			} catch (TargetException e) {
				String errMsg = "Error getting list of cluster nodes: "
						+ e.getLocalizedMessage();
				s_log.severe(errMsg);
				writeErrMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			}
			
			writeDebugMsgToJobLog("Source Cluster Nodes:"
					+ "\n");
			
			for (String iterNodes : srcClusterNodes) {
				writeDebugMsgToJobLog(iterNodes
					+ "\n");
			}
			
			// A clustered source whose target host is empty falls back to the first source cluster
			// node.
			srcHostName = srcTargetInst.getHost();

			if (DbProvCommonUtil.isNullOrEmpty(srcHostName)) {
				// If the source host is not specified, assume the first
				// cluster node.
				srcHostName = srcClusterNodes.get(0);
			}
			writeDebugMsgToJobLog("Source Reference Node: " + srcHostName
					+ "\n");
			destHostName = destTargetInst.getHost();
			
			if ("oracle_database".equals(destTargetInst.getType())) {
				// The destination is a single-instance database.
				writeDebugMsgToJobLog("Destination Host: " + destHostName
						+ "\n");
				// Check if the destination host is part of the cluster.
				walletTransferReqd = !srcClusterNodes.contains(destHostName) ||
					(!srcHostName.equals(destHostName));
			} else {
				// The destination is RAC.
				if (DbProvCommonUtil.isNullOrEmpty(destHostName)) {
					// If the destination host is not specified, assume the first
					// cluster node.
					try {
						// Only queried when the destination target has no host, and then the first
						// node is taken as the reference.
						destHostName = DbProvCommonUtil.getClusterNodeList(this.getConn(),
								destTargetInst.getName()).get(0);
					} catch (TargetException e) {
						String errMsg = "Error getting list of cluster nodes: "
								+ e.getLocalizedMessage();
						s_log.severe(errMsg);
						writeErrMsgToJobLog(errMsg);
						throw new ProcedureException(errMsg);
					}
				}
				String srcClusterName = DbProvCommonUtil.getClusterNameFromHost(srcHostName);
				writeDebugMsgToJobLog("Source Cluster Name: " + srcClusterName
						+ "\n");
				String destClusterName = DbProvCommonUtil.getClusterNameFromHost(destHostName);
				writeDebugMsgToJobLog("Destination Cluster Name: " + destClusterName
						+ "\n");
				// Cluster names come from each reference host. Differing clusters, or the same
				// cluster with different reference nodes, both require a transfer.
				walletTransferReqd = (!srcClusterName.equals(destClusterName)) ||
					(!srcHostName.equals(destHostName));
				writeDebugMsgToJobLog("Destination Reference Node: " +
						destHostName + "\n");
			}
		}
		
		writeDebugMsgToJobLog("Is wallet transfer required: " + walletTransferReqd
				+ "\n" + 
				"\n");

		// Set the value of the wallet transfer required flag.
		m_inputParams.put(IS_WALLET_TRANSFER_REQD, walletTransferReqd);
		m_inputParams.put(SRC_HOST_NAME, srcHostName);
		m_inputParams.put(DEST_HOST_NAME, destHostName);
		
		try {
			// The destination reference host is published for later steps, whether or not a
			// transfer is needed.
			setVariableValue("DEST_REF_HOST", destHostName);
		} catch (LockedVariableException e) {
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}
	}
	
	/*
	 * This method sets the config data values to be sent to the
	 * WALLET_TRANSFER_CONFIG_DATA parameter.
	 */
	private void setDataTransferConfigData(String srcLoc, String destLoc)
	throws ProcedureException {
		
		// Get the input parameter.
		Variable configDataVar = this.getExecData().getVar(
				"WALLET_TRANSFER_CONFIG_DATA");

		writeDebugMsgToJobLog("About to populate config data for wallet transfer."
		+ "\n");
		
		ConfigData dataTransferConfigData = null;
		
		try {
			// Starts from the configuration data of the "data_migration" procedure and fills its
			// six host, credential and location values. The locations are the staging paths when a
			// side is on ASM.
			dataTransferConfigData = ConfigureTdeUtil.getConfigurationData(this.getConn(),
					"data_migration");
			
			// Set the parameter values.
			DbProvCommonProcedureUtil.setStringValueToDPVariable(
					dataTransferConfigData, DATA_TRANSFER_SRC_HOST,
					(String) m_inputParams.get(SRC_HOST_NAME), false);
			
			DbProvCommonProcedureUtil.setStringValueToDPVariable(
					dataTransferConfigData, DATA_TRANSFER_SRC_HOST_CREDS,
					(String) m_inputParams.get("SRC_HOST_CRED"),
					false);
			
			DbProvCommonProcedureUtil
					.setStringValueToDPVariable(dataTransferConfigData,
							DATA_TRANSFER_SOURCE_LOCATION, srcLoc, false);

			DbProvCommonProcedureUtil.
				setStringValueToDPVariable(dataTransferConfigData,
						DATA_TRANSFER_DEST_HOST,
						(String) m_inputParams.get(DEST_HOST_NAME), false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(
					dataTransferConfigData, DATA_TRANSFER_DEST_HOST_CREDS,
					(String) m_inputParams
							.get("DEST_HOST_CRED"),
					false);
			
			DbProvCommonProcedureUtil
					.setStringValueToDPVariable(dataTransferConfigData,
							DATA_TRANSFER_DEST_LOCATION, destLoc, false);

			// Assigning the filled data to WALLET_TRANSFER_CONFIG_DATA is what hands the transfer
			// details to the data migration call.
			configDataVar.setValue(dataTransferConfigData);
			
			writeDebugMsgToJobLog("Config data set successfully." + "\n" + 
			"\n");

		} catch (PAFException e) {
			String errMsg = "Error setting config data for the data migration DP: "
				+ e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			throw new ProcedureException(errMsg);
		}
		
	}
	
	private void setValueToInputParam(Map<String, Object> inputParams, String key) {

		// Get the parameter value.
		String value = getVariableValueAsString(key);

		// Empty or absent values are not stored, so the containsKey checks in the clone path act
		// as tests for a supplied, non-empty value.
		if (DbProvCommonUtil.isNullOrEmpty(value)) {
			return;
		}

		inputParams.put(key, value);

		// Masked names are logged as asterisks, while the clear value stays in the map for use by
		// the step.
		String outVal = (isMaskValue(key)) ? " ********" : value;

		writeDebugMsgToJobLog(key + " = " + outVal
				+ "\n");
	}
	
	private boolean isMaskValue(String key) {
		// Exact, case-sensitive comparison against the three masked names; any other key is logged
		// in clear text.
		for (String iterParam : MASK_PARAMS) {

			if (iterParam.equals(key))
				return true;
		}
		return false;
	}

}
