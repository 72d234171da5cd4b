/*
 * Locates, inspects and changes a database's encryption wallet (keystore) for provisioning jobs. A
 * location lookup first runs a Perl script on the target host that parses sqlnet.ora under the
 * database home, or under its ROOH base home. If that yields nothing, it falls back to a path
 * built from the database's base directory; a second lookup goes through NetConfigHandler and
 * fills in SID or unique-name placeholders. The wallet operations run over a JDBC connection to
 * the target database. Except for the password change, they read the target's DBVersion property
 * to choose between ADMINISTER KEY MANAGEMENT statements and the older ALTER SYSTEM forms.
 */
package oracle.sysman.db.provisioning.model.tde.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.ha.net.NetConfigHandler;

/**
 * Holds only static helpers; the private constructor keeps it from being instantiated, and no
 * state is shared between calls apart from the logger.
 */
public class ConfigureTdeUtil {

	private static final Logger s_log = Logger.getLogger(ConfigureTdeUtil.class);

	/**
	 * Prefers the wallet path parsed from the host's sqlnet.ora and uses the constructed default
	 * path only when that result is null or empty, so a host without a wallet entry still gets a
	 * usable answer.
	 */
	public static String getTdeWalletLocation(ExecutionContext ctx, TargetInstance dbTgtInst, EMCredentialReference hostCredRef)
			throws Exception {
		s_log.info("Reading the wallet location from sqlnet.ora file.");
		// The remote read throws on a nonzero script exit, so a failing script aborts the lookup
		// instead of falling through to the default.
		String walletLoc = getTdeWalletLocationFromSQLNetOra(ctx, dbTgtInst, hostCredRef);
		if (DbProvCommonUtil.isNullOrEmpty(walletLoc)) {
			s_log.info("Wallet location obtained from sqlnet.ora file is null or empty.");
			s_log.info("Constructing default wallet location.");
			walletLoc = getDefaultTdeWalletLocation(ctx.getContextConnection(), dbTgtInst);
			s_log.info("Default wallet location constructed: " + walletLoc);
		} else {
			s_log.info("Wallet location obtained from sqlnet.ora file: " + walletLoc);
		}

		return walletLoc;
	}

	/**
	 * Derives the sqlnet.ora path from the home recorded in the repository and hands it to the
	 * four-argument overload, which does the remote read.
	 */
	public static String getTdeWalletLocationFromSQLNetOra(ExecutionContext ctx, TargetInstance dbTgtInst,
			EMCredentialReference hostCredRef) throws Exception {
		String oracleHomeLoc = DbProvCommonUtil.getOracleHomeLocation(ctx.getContextConnection(), dbTgtInst.getName(),
				dbTgtInst.getType());
		s_log.info("ConfigureTdeUtil::getTdeWalletLocationFromSQLNetOra() -> Oracle Home Location: " + oracleHomeLoc + "\n");
		ROOHConfig destROOHConfig = null;

		// A failed ROOH lookup is only logged, so the plain database home is then used as the base
		// for sqlnet.ora.
		try {
			destROOHConfig = TargetUtils.getROOHConfigFromReposForOH(EMSecurityContext.getConnection(), oracleHomeLoc,
					dbTgtInst.getHost());
		} catch (Exception e) {
			s_log.severe("Error while checking if the destination Oracle Home provided"
					+ "is running on ROOH: " + e.getLocalizedMessage(), e);
		}

		// For a ROOH home the configuration files live under the base home, so that path replaces
		// the home before sqlnet.ora is located.
		if (destROOHConfig != null && destROOHConfig.isROOH()) {
			s_log.info("ConfigureTdeUtil::getTdeWalletLocationFromSQLNetOra() ->" + oracleHomeLoc + " is ROOH. \n");
			oracleHomeLoc = destROOHConfig.getOracleBaseHome();
		}

		String fileSeparator = ConfigUtil.getFileSeparator(oracleHomeLoc);
		// Only one trailing separator is cut, so appending below gives a single separator, e.g.
		// "/u01/db/" becomes "/u01/db" and then "/u01/db/network/admin/sqlnet.ora".
		if (oracleHomeLoc.endsWith(fileSeparator)) {
			oracleHomeLoc = oracleHomeLoc.substring(0, oracleHomeLoc.lastIndexOf(fileSeparator));
		}
		s_log.info("ConfigureTdeUtil::getTdeWalletLocationFromSQLNetOra() ->" + "Oracle Base Home:" + oracleHomeLoc + "\n");

		StringBuilder sqlnetLoc = new StringBuilder(oracleHomeLoc);
		sqlnetLoc.append(fileSeparator).append("network").append(fileSeparator).append("admin").append(fileSeparator)
				.append("sqlnet.ora");
		s_log.info("ConfigureTdeUtil::getTdeWalletLocationFromSQLNetOra() ->" + "sqlnet.ora location:" + sqlnetLoc.toString()
				+ "\n");

		return getTdeWalletLocationFromSQLNetOra(ctx, dbTgtInst, hostCredRef, sqlnetLoc.toString());

	}

	/**
	 * Builds a Perl script from clone_util.pl, the OMS config common file and a call to
	 * getWalletLocation, then runs it on the target host with the host credential; whatever the
	 * script prints is returned as the wallet location.
	 */
	public static String getTdeWalletLocationFromSQLNetOra(ExecutionContext ctx, TargetInstance dbTgtInst,
			EMCredentialReference hostCredRef, String sqlnetFile) throws Exception {
		s_log.info("ConfiguretdeUtil::getTdeWalletLocationFromSQLNetOra() -> Reading wallet location from sqlnet.ora file.."
				+ " \n");
		String walletLoc = null;
		String perlPath = DBVerifyRemoteOp.getOMSPerlPath(ctx.getServletContext(), null);
		// When no OMS Perl path is found, this fixed placeholder string is used instead, so the
		// config common path below is still computed from a non-empty value.
		if (DbProvCommonUtil.isNullOrEmpty(perlPath)) {
			perlPath = "%perlbin%/perl";
		}
		String CLONE_UTIL_PL = "require \"db/dbclone/clone_util.pl\";\n";
		String config_common = ConfigUtil.getOmsPerlConfigCommonPath(perlPath);

		/*
		 * Read SQLNET Wallet Location
		 */

		StringBuffer script = new StringBuffer(CLONE_UTIL_PL + DBVerifyRemoteOp.getFileContent(config_common)
				+ " my $sqlnetPath = $ARGV[0];\n");

		script.append("my $retVal .= getWalletLocation($sqlnetPath);\n");

		script.append("print \"$retVal\";\n" + "exit 0;\n");
		// The script reads the sqlnet.ora path from $ARGV[0]; here it is passed after the "-"
		// argument.
		String[] arguments = { "-", sqlnetFile };

		RemoteOperationResult opResult = ConfigUtil.executePerlScript(dbTgtInst.getHost(), "host", hostCredRef,
				script.toString(), arguments);
		int exitVal = opResult.getExitVal();
		// A nonzero exit becomes an exception that carries the script output, so the caller never
		// receives error text as if it were a path.
		if (exitVal != 0) {
			String errMsg = opResult.getOutput();
			throw new Exception("Error getting wallet location using remote op: " + errMsg);
		}
		String remoteOpOutput = opResult.getOutput();
		// Null output leaves walletLoc null, which the caller treats like an empty result and
		// replaces with the default path.
		if (remoteOpOutput != null) {
			walletLoc = remoteOpOutput;
		}

		return walletLoc;
	}

	/**
	 * Builds the conventional path base/admin/<placeholder>/wallet without reading anything on the
	 * host. For example, base "/u01/app" with "/" gives "/u01/app/admin/$ORACLE_SID/wallet" for an
	 * oracle_database target and "/u01/app/admin/$ORACLE_UNQNAME/wallet" for any other type. The
	 * placeholder is left literally in the result.
	 */
	public static String getDefaultTdeWalletLocation(Connection reposConn, TargetInstance dbTgtInst) throws SQLException {
		String walletLoc = null;
		String oracleHomeLoc = DbProvCommonUtil.getOracleHomeLocation(reposConn, dbTgtInst.getName(),
				dbTgtInst.getType());
		String fileSep = ConfigUtil.getFileSeparator(oracleHomeLoc);
		// The trailing separator is stripped before the home is used as a key to look up the base
		// directory, so "/u01/db/" and "/u01/db" resolve alike.
		if (oracleHomeLoc.endsWith(fileSep)) {
			oracleHomeLoc = oracleHomeLoc.substring(0, oracleHomeLoc.lastIndexOf(fileSep));
		}
		String oracleBase = DbProvCommonUtil.getOracleBase(reposConn, dbTgtInst.getHost(), oracleHomeLoc);

		/*
		 * Single instance databases use the SID, others the unique name.
		 */
		String placeHolder = "oracle_database".equals(dbTgtInst.getType()) ? "$ORACLE_SID" : "$ORACLE_UNQNAME";
		StringBuilder defaultWalletLoc = new StringBuilder(oracleBase);
		defaultWalletLoc.append(fileSep).append("admin").append(fileSep).append(placeHolder).append(fileSep)
				.append("wallet");
		walletLoc = defaultWalletLoc.toString();

		return walletLoc;
	}

	/*
	 * Reads the encryption wallet location through the net configuration API.
	 */
	public static String getTdeWalletLocationViaNetConfigApi(Connection reposConn, TargetInstance dbTgtInst,
			EMCredentialReference hostCredRef, Locale locale) throws Exception {
		String oracleHome = null;
		try {
			// A SQLException here is only logged, and NetConfigHandler is then built with a null
			// home.
			oracleHome = DbProvCommonUtil.getOracleHomeLocation(reposConn, dbTgtInst.getName(), dbTgtInst.getType());
		} catch (SQLException e) {
			String errMsg = "Error while fetching Oracle Home location: " + e.getLocalizedMessage();
			s_log.severe(errMsg, e);
		}
		NetConfigHandler netConfigHandler = new NetConfigHandler(reposConn, locale, dbTgtInst.getName(),
				dbTgtInst.getType(), hostCredRef, oracleHome, null);
		String walletLocation = netConfigHandler.getEncryptionWalletLocation();

		/*
		 * Need to remove place holders
		 */
		if (walletLocation.contains("$ORACLE_SID")) {
			walletLocation = walletLocation.replace("$ORACLE_SID", getDbName(dbTgtInst));
		}

		if (walletLocation.contains("$ORACLE_UNQNAME")) {
			walletLocation = walletLocation.replace("$ORACLE_UNQNAME", getDbUniqueName(reposConn, dbTgtInst));
		}

		return walletLocation;
	}

	/**
	 * Reads the SID property for oracle_database targets and the DBName property for every other
	 * type, matching the placeholder choice in getDefaultTdeWalletLocation.
	 */
	public static String getDbName(TargetInstance dbTgtInst) {
		String propertyName = "oracle_database".equals(dbTgtInst.getType()) ? "SID" : "DBName";
		return dbTgtInst.getProperty(propertyName);
	}

	/**
	 * Asks the repository for the unique name; both a SQLException and a null or empty answer fall
	 * back to getDbName, so the result is null only if that property is also missing.
	 */
	public static String getDbUniqueName(Connection reposConn, TargetInstance dbTgtInst) {
		String dbUnqName = null;
		try {
			dbUnqName = DbProvCommonUtil.getDbUniqueName(reposConn, dbTgtInst.getName(), dbTgtInst.getType());
		} catch (SQLException e) {
			s_log.severe("Error while getting DB Unique Name: " + e.getLocalizedMessage(), e);
		}
		if (DbProvCommonUtil.isNullOrEmpty(dbUnqName)) {
			dbUnqName = getDbName(dbTgtInst);
		}

		return dbUnqName;
	}

	/**
	 * Resolves the latest registered procedure with the given name through the procedure manager,
	 * creates a fresh configuration for it and returns that configuration's data.
	 */
	public static ConfigData getConfigurationData(Connection reposConn, String dpName) throws PAFException {
		ProcedureManager procMgr = ProcedureManagerFactory.instance(reposConn).getManager();
		Procedure dataMigrationProc = procMgr.getLatestProcedureByName(dpName);
		ProcedureConfiguration dynamicConfiguration = procMgr.createProcedureConfiguration(dataMigrationProc);
		return dynamicConfiguration.getConfigData();
	}

	/**
	 * Gets implementation of WalletBean representing the wallet.
	 * 
	 * @param conn
	 *            :Connection object
	 * @param targetName
	 *            :target name
	 * @param targetType
	 *            :target type
	 * @return WalletBean that contains info. about the wallet.
	 */
	public static WalletBean getWallet(Connection conn, String targetName, String targetType) throws WalletException {

		TargetInstance dbTgtInst = null;
		try {
			dbTgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		} catch (TargetException e) {
			s_log.warning("Error getting database target instance: " + e.getLocalizedMessage());
		}
		return getWallet(conn, dbTgtInst);
	}

	/**
	 * Gets implementation of WalletBean representing the wallet.
	 * 
	 * @param conn
	 *            :Connection object
	 * @param dbTgtInst
	 *            :Database target instance
	 * @return WalletBean that contains info. about the wallet.
	 */
	public static WalletBean getWallet(Connection conn, TargetInstance dbTgtInst) throws WalletException {
		if (conn == null) {
			throw new WalletException("Connection object passed to the method is null.");
		}
		if (dbTgtInst == null) {
			throw new WalletException("Database Target Instance object passed to the method is null.");
		}

		String version = dbTgtInst.getProperty("DBVersion");
		if (DbProvCommonUtil.isNullOrEmpty(version)) {
			throw new WalletException("Database version could not be retrieved.");
		}
		boolean post121v = true;
		// A comparison result of 1 selects the older form; any other result, including equal
		// versions, selects the 12.1 query.
		if (VersionUtil.compareVersions("12.1.0.0.0", version) == 1) {
			post121v = false;
		}

		String getWalletSql = post121v ? "select decode(wrl_type,'FILE','WALLET',wrl_type) as type,"
				+ "wrl_parameter, status,WALLET_TYPE from  v$encryption_wallet where WALLET_ORDER IN ('SINGLE','PRIMARY')"
				: "select decode(wrl_type,'FILE','WALLET','file','WALLET',wrl_type) as type,"
						+ "wrl_parameter, status from  v$encryption_wallet";
		WalletBean walletInfo = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(getWalletSql);
			if (rs.next()) {
				walletInfo = new WalletBean();
				String type = rs.getString(1);
				// The strings from the view are converted with valueOf on WalletBean's nested
				// types; only a SQLException is turned into a WalletException, so any other
				// failure while converting the row propagates unchanged.
				walletInfo.setKeystoreType(WalletBean.KeystoreTypes.valueOf(type));
				String location = rs.getString(2);
				walletInfo.setLocation(location);
				String status = rs.getString(3);
				walletInfo.setStatus(WalletBean.WalletStatus.valueOf(status));

				if (post121v) {
					String walletType = rs.getString(4);
					walletInfo.setWalletType(WalletBean.WalletTypes.valueOf(walletType));
				}
			}

		} catch (SQLException sqle) {
			String errMsg = "Error while fetching wallet details: " + sqle.getLocalizedMessage();
			s_log.severe(errMsg, sqle);
			throw new WalletException(errMsg);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return walletInfo;
	}

	/**
	 * Creates a keystore at the given location. The location and password are bound parameters
	 * that DBMS_ASSERT quotes inside the PL/SQL block, as a literal and as a case-preserving
	 * identifier, before EXECUTE IMMEDIATE runs the assembled statement. SQL errors propagate
	 * unwrapped.
	 */
	public static void createKeystore(Connection conn, String walletLocation, String walletPwd) throws SQLException {

		CallableStatement cStmtProc = null;
		final String CREATE_KEYSTORE = "BEGIN "
				+ "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||"
				+ "' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);"
				+ "END;";
		try {
			cStmtProc = conn.prepareCall(CREATE_KEYSTORE);
			cStmtProc.setString(1, walletLocation);
			cStmtProc.setString(2, walletPwd);
			cStmtProc.execute();
		} finally {
			JDBCUtil.close(cStmtProc);
		}
	}

	/**
	 * Determines if TDE is configured on the database.
	 * 
	 * @param dbTgtConn
	 *            :Database connection
	 * @param targetName
	 *            :target name
	 * @param targetType
	 *            :target type
	 * @return true if TDE is configured.
	 */
	public static boolean isTDEConfigured(Connection dbTgtConn, String targetName, String targetType)
			throws WalletException {

		TargetInstance dbTgtInst = null;
		try {
			dbTgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		} catch (TargetException e) {
			s_log.warning("Error getting database target instance: " + e.getLocalizedMessage());
		}
		return isTDEConfigured(dbTgtConn, dbTgtInst);
	}

	/**
	 * Determines if TDE is configured on the database, based on the status of
	 * the encryption wallet.
	 * 
	 * @param dbTgtConn
	 *            :Database connection
	 * @param dbTgtInst
	 *            :TargetInstance object
	 * @return true if TDE is configured.
	 */
	public static boolean isTDEConfigured(Connection dbTgtConn, TargetInstance dbTgtInst) throws WalletException {
		if (dbTgtConn == null) {
			throw new WalletException("Connection object passed to the method is null.");
		}
		if (dbTgtInst == null) {
			throw new WalletException("Database Target Instance object passed to the method is null.");
		}
		String version = dbTgtInst.getProperty("DBVersion");
		if (DbProvCommonUtil.isNullOrEmpty(version)) {
			throw new WalletException("Database version could not be retrieved.");
		}
		boolean post121v = true;
		if (VersionUtil.compareVersions("12.1.0.0.0", version) == 1) {
			post121v = false;
		}

		String getWalletSql = post121v ? "select decode(wrl_type,'FILE','WALLET',wrl_type) as type,"
				+ "wrl_parameter, status,WALLET_TYPE from  v$encryption_wallet where WALLET_ORDER IN ('SINGLE','PRIMARY')"
				: "select decode(wrl_type,'FILE','WALLET','file','WALLET',wrl_type) as type,"
						+ "wrl_parameter, status from  v$encryption_wallet";

		boolean tdeConfigured = false;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = dbTgtConn.createStatement();
			rs = stmt.executeQuery(getWalletSql);

			if (rs.next()) {
				String status = rs.getString("status");
				if (!DbProvCommonUtil.isNullOrEmpty(status)) {
					if (post121v) {
						// From 12.1 on, any status other than the NOT_AVAILABLE value counts as
						// configured.
						tdeConfigured = !WalletBean.WalletStatus.NOT_AVAILABLE.getValue().equals(status);
					} else {
						// Before 12.1 a non-CLOSED status counts as configured, while CLOSED is
						// ambiguous and is settled by the probe below.
						boolean walletClosed = WalletBean.WalletStatus.CLOSED.getValue().equals(status);
						if (walletClosed) {
							CallableStatement proc = null;
							try {
								proc = dbTgtConn
										.prepareCall("BEGIN "
												+ "EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY "
												+ "'||SYS.DBMS_ASSERT.enquote_name(? , FALSE);"
												+ "END;");
								// The timestamp suffix gives a password that differs from run to
								// run.
								proc.setString(1, "walletpassword" + new Date().getTime());
								/*
								 * Opening with a dummy password is expected to fail;
								 * the error code tells whether a wallet is configured.
								 */
								proc.execute();
							} catch (SQLException sqle) {
								// Error 28367 leaves the result false and 28353 sets it true; any
								// other error code keeps the initial false, and every probe error
								// is only logged, never rethrown.
								if (sqle.getErrorCode() == 28367) {
									tdeConfigured = false;
								} else if (sqle.getErrorCode() == 28353) {
									tdeConfigured = true;
								}
								s_log.info(sqle.getLocalizedMessage(), sqle);
							} finally {
								JDBCUtil.close(proc);
							}
						} else {
							tdeConfigured = true;
						}
					}
				}
			}
		} catch (SQLException e) {
			String errMsg = "Error while fetching wallet details: " + e.getLocalizedMessage();
			s_log.severe(errMsg, e);
			throw new WalletException(errMsg);
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return tdeConfigured;
	}

	/**
	 * Opens Encryption wallet.
	 * 
	 * @param conn
	 *            :Connection object
	 * @param walletPassword
	 *            :password to access the wallet
	 * @throws WalletException
	 *             : if processing throws an exception
	 */
	public static void openWallet(Connection conn, String targetName, String targetType, String walletPassword)
			throws WalletException {

		TargetInstance dbTgtInst = null;
		try {
			dbTgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		} catch (TargetException e) {
			s_log.warning("Error getting database target instance: " + e.getLocalizedMessage());
		}

		openWallet(conn, dbTgtInst, walletPassword);
	}

	/**
	 * Opens Encryption wallet.
	 * 
	 * @param conn
	 *            :Connection object
	 * @param walletPassword
	 *            :password to access the wallet
	 * @throws WalletException
	 *             : if processing throws an exception
	 */
	public static void openWallet(Connection conn, TargetInstance dbTgtInst, String walletPassword)
			throws WalletException {

		if (conn == null) {
			throw new WalletException("Connection object passed to the method is null.");
		}
		if (dbTgtInst == null) {
			throw new WalletException("Database Target Instance object passed to the method is null.");
		}
		String version = dbTgtInst.getProperty("DBVersion");
		if (DbProvCommonUtil.isNullOrEmpty(version)) {
			throw new WalletException("Database version could not be retrieved.");
		}

		// A comparison result other than 1 uses ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN; a
		// result of 1 uses ALTER SYSTEM SET ENCRYPTION WALLET OPEN. Both bind the password as a
		// quoted case-preserving name.
		String openWalletSql = VersionUtil.compareVersions("12.1.0.0.0", version) != 1

				? "BEGIN "
						+ "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY "
						+ "'||SYS.DBMS_ASSERT.enquote_name(? , FALSE);"
						+ "END;"
						: "BEGIN "
						+ "EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY "
						+ "'||SYS.DBMS_ASSERT.enquote_name(? , FALSE);"
						+ "END;";
						CallableStatement proc = null;
						try {
							proc = conn.prepareCall(openWalletSql);
							proc.setString(1, walletPassword);
							proc.execute();
						} catch (SQLException e) {
							String errMsg = "Error while opening wallet: " + e.getLocalizedMessage();
							s_log.severe(errMsg, e);
							throw new WalletException(errMsg);
						} finally {
							JDBCUtil.close(proc);
						}

	}

	/**
	 * Closes Encryption wallet.
	 * 
	 * @param conn
	 *            :Connection object
	 * @param walletPassword
	 *            :password to access the wallet
	 * @throws WalletException
	 *             : if processing throws an exception
	 */
	public static void closeWallet(Connection conn, String targetName, String targetType, String walletPassword)
			throws WalletException {
		TargetInstance dbTgtInst = null;
		try {
			dbTgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		} catch (TargetException e) {
			s_log.warning("Error getting database target instance: " + e.getLocalizedMessage());
		}
		closeWallet(conn, dbTgtInst, walletPassword);
	}

	/**
	 * Closes Encryption wallet.
	 * 
	 * @param conn
	 *            :Connection object
	 * @param walletPassword
	 *            :password to access the wallet
	 * @throws WalletException
	 *             : if processing throws an exception
	 */
	public static void closeWallet(Connection conn, TargetInstance dbTgtInst, String walletPassword) throws WalletException {

		if (conn == null) {
			throw new WalletException("Connection object passed to the method is null.");
		}
		if (dbTgtInst == null) {
			throw new WalletException("Database Target Instance object passed to the method is null.");
		}
		String version = dbTgtInst.getProperty("DBVersion");
		if (DbProvCommonUtil.isNullOrEmpty(version)) {
			throw new WalletException("Database version could not be retrieved.");
		}
		// Chooses the close statement with the same version test as openWallet, so both always use
		// the same syntax family for a given target.
		String closeWalletSql = VersionUtil.compareVersions("12.1.0.0.0", version) != 1
				? "BEGIN " + "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY "
						+ "'||SYS.DBMS_ASSERT.enquote_name(? , FALSE);" + "END;"
						: "BEGIN " + "EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE IDENTIFIED BY "
								+ "'||SYS.DBMS_ASSERT.enquote_name(? , FALSE);" + "END;";
								CallableStatement proc = null;
								try {
									proc = conn.prepareCall(closeWalletSql);
									proc.setString(1, walletPassword);
									proc.execute();
								} catch (SQLException e) {
									String errMsg = "Error while closing wallet: " + e.getLocalizedMessage();
									s_log.severe(errMsg, e);
									throw new WalletException(errMsg);
								} finally {
									JDBCUtil.close(proc);
								}
	}

	/**
	 * Performs master key rekey operation.
	 * 
	 * @param conn
	 *            :Connection object
	 * @param walletPassword
	 *            :password to access the wallet
	 * @throws WalletException
	 *             : if processing throws an exception
	 */
	public static void performRekey(Connection conn, String targetName, String targetType, String walletPassword,
			boolean forceKeystore) throws WalletException {
		TargetInstance dbTgtInst = null;
		try {
			dbTgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		} catch (TargetException e) {
			s_log.warning("Error getting database target instance: " + e.getLocalizedMessage());
		}
		performRekey(conn, dbTgtInst, walletPassword, forceKeystore);

	}

	/**
	 * Performs master key rekey operation.
	 * 
	 * @param conn
	 *            :Connection object
	 * @param walletPassword
	 *            :password to access the wallet
	 * @throws WalletException
	 *             : if processing throws an exception
	 */
	public static void performRekey(Connection conn, TargetInstance dbTgtInst, String walletPassword, boolean forceKeystore)
			throws WalletException {
		if (conn == null) {
			throw new WalletException("Connection object passed to the method is null.");
		}
		if (dbTgtInst == null) {
			throw new WalletException("Database Target Instance object passed to the method is null.");
		}
		String version = dbTgtInst.getProperty("DBVersion");
		if (DbProvCommonUtil.isNullOrEmpty(version)) {
			throw new WalletException("Database version could not be retrieved.");
		}
		boolean versionGreaterThanOrEqualTo12c = VersionUtil.compareVersions("12.1.0.0.0", version) == 1 ? false : true;
		CallableStatement proc = null;

		// Only the 12c forms bind three parameters, namely the tag, the password and the backup
		// identifier. The pre-12c form has a single placeholder, which takes the first binding,
		// walletPassword.
		String rekeySql = versionGreaterThanOrEqualTo12c
				? forceKeystore
						? "BEGIN "
								+ "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||"
								+ "SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||"
								+ "SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '||SYS.DBMS_ASSERT"
								+ ".enquote_literal(?);"
								+ "END;"
								: "BEGIN "
								+ "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||"
								+ "SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
								+ "||' WITH BACKUP USING  '||SYS.DBMS_ASSERT.enquote_literal(?);"
								+ "END;" : "BEGIN "
								+ "EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);"
								+ "END;";

						try {
							proc = conn.prepareCall(rekeySql);
							// The same literal serves as both the key tag and the backup
							// identifier.
							proc.setString(1, versionGreaterThanOrEqualTo12c ? "NEW_MSTR_KEY" : walletPassword);
							if (versionGreaterThanOrEqualTo12c) {
								proc.setString(2, walletPassword);
								proc.setString(3, "NEW_MSTR_KEY");
							}
							proc.execute();
						} catch (SQLException e) {
							String errMsg = "Error during rekey operation: " + e.getLocalizedMessage();
							s_log.severe(errMsg, e);
							throw new WalletException(errMsg);
						} finally {
							JDBCUtil.close(proc);
						}
	}

	/**
	 * Changes the password to access the wallet.
	 * 
	 * @param walletPassword
	 *            : current password
	 * @param newWalletPassword
	 *            : new password
	 * @throws WalletException
	 *             : if processing throws an exception
	 */
	public static void changeWalletPassword(Connection conn, String walletPassword, String newWalletPassword,
			boolean forceKeystore) throws WalletException {
		if (conn == null) {
			throw new WalletException("Connection object passed to the method is null.");
		}
		CallableStatement proc = null;
		String changeKeystorePwdSql = forceKeystore
				? "BEGIN " + "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT ALTER KEYSTORE PASSWORD FORCE KEYSTORE "
						+ "IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' SET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';"
						+ "END;"
						: "BEGIN "
						+ "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT ALTER KEYSTORE PASSWORD "
						+ "IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' SET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';"
						+ "END;";
						try {
							proc = conn.prepareCall(changeKeystorePwdSql);
							proc.setString(1, walletPassword);
							proc.setString(2, newWalletPassword);
							proc.execute();
						} catch (SQLException e) {
							String errMsg = "Error while changing wallet password: " + e.getLocalizedMessage();
							s_log.severe(errMsg, e);
							throw new WalletException(errMsg);
						} finally {
							JDBCUtil.close(proc);
						}
	}

	/**
	 * Counts rows in V$ENCRYPTED_TABLESPACES and returns 0 if the count query yields no row;
	 * unlike the wallet methods, SQL errors propagate as SQLException.
	 */
	public static int getCountOfEncryptedTablespaces(Connection conn) throws SQLException {
		int countEncrTbs = 0;
		final String encrTbsCountSql = "SELECT COUNT(*) AS ENC_TS_COUNT FROM V$ENCRYPTED_TABLESPACES";
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(encrTbsCountSql);
			if (rs.next()) {
				countEncrTbs = rs.getInt(1);
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return countEncrTbs;
	}

	/**
	 * Same pattern as the tablespace count but over DBA_ENCRYPTED_COLUMNS, so 0 means no encrypted
	 * columns or no row returned.
	 */
	public static int getCountOfEncryptedColumns(Connection conn) throws SQLException {
		int countEncrCol = 0;
		final String encrTbsCountSql = "SELECT COUNT(*) AS ENC_COL_COUNT FROM DBA_ENCRYPTED_COLUMNS";
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(encrTbsCountSql);
			if (rs.next()) {
				countEncrCol = rs.getInt(1);
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return countEncrCol;
	}

	private ConfigureTdeUtil() {
	}

}
