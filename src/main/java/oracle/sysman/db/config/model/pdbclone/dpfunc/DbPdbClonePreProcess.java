/*
 * Prepares a job step that clones a non-CDB database into a new pluggable database of a
 * destination CDB. execute copies the job variables into a shared map, adds source and destination
 * credential references to it, then makes sure a working database link exists, creating a
 * temporary source user and link when none was named, and validates it. It builds the CREATE
 * PLUGGABLE DATABASE script and, when requested, a noncdb_to_pdb follow-up script, stages each on
 * the destination host and publishes their paths as job variables. Finally it records whether the
 * source must change state and, in EXPIMP TDE mode, exports the source master keys.
 */
package oracle.sysman.db.config.model.pdbclone.dpfunc;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * Data Processor Function that performs the preprocessing steps for DB clone as PDB
 * Sets the input parameters
 * Creates a DB link and other prerequisite objects
 * Generates the SQL
 * 
 */
public class DbPdbClonePreProcess extends DBConfigDpFunction
{
	/**
	 * Execution context.
	 */
	protected ExecutionContext ctx = null;

	/**
	 * Stores the input parameters required for operation
	 */
	private Map<String, Object> inputParams = null;
	
	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(DbPdbClonePreProcess.class);

	/**
	 * Message bundle from PDBConfigUtil; only its CHECKING_HOT_CLONE entry is read, for the
	 * hot-clone section header in the job log.
	 */
	private ResourceBundle resourceBundle = PDBConfigUtil.getConfigJobMsgBundle();
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.sysman.emSDK.core.job.procedure.execution.DpFunction#execute(oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext, java.lang.Object[])
	 */
	@Override
	public Object execute(ExecutionContext executionContext, Object[] arg) throws ProcedureException
	{
		// Initialize the execution context, jobs data interesting for this function
		this.ctx = executionContext;
		ExecutionData data = this.ctx.getExecutionData();
		// Without execution data there are no variables to read, so the function does no work and
		// returns null.
		if (data == null)
		{
			return null;
		}
		
		// This map is the state every later step reads and extends, so it must be built first.
		// populateCredInfo adds the *_CRED_REF entries that the link, hot-clone and TDE steps cast
		// back. prepareDbLink may add DB_LINK_NAME, which generateSqlAndStage then needs.
		this.inputParams = fetchInputParams(data);
		
		// Parse the credentials and populate them in Map
		populateCredInfo();
		
		// Create a DB link if one isnt provided
		prepareDbLink(data);
		
		// Generate the DB clone as PDB Script and stage it on the destination CDB host.
		generateSqlAndStage();
		
		// Generate the noncdb_to_pdb SQL
		if("N".equals(this.inputParams.get("IS_CONVERT_NONCDB_ON_OPEN"))){
		  // An absent IS_CONVERT_NONCDB_ON_OPEN reads as null, which is not "N", so this script is
		  // built and staged only when the variable is explicitly N.
		  generateNonCdbToPdbSqlScript(); 
		}

		// Populate the information whether hot cloning is possible
		checkIfHotCloneApplcable();

		
		// EXPIMP exports the source keys to a file here. DIRECT mode is handled instead inside
		// generateSqlAndStage by a KEYSTORE clause.
		if((this.inputParams.containsKey("TDE_CONFIG_MODE") && 
				"EXPIMP".equals(this.inputParams.get("TDE_CONFIG_MODE")))){
			exportTdeWalletKeys();
		}
		
		// Nothing to return 
		return null;
	}
	
	/**
	 * Builds a new map holding only the listed variables that have non-empty values. Later code
	 * relies on this: containsKey means a non-empty value was supplied, and a missing key reads as
	 * null. Keys listed twice are simply read again and put with the same value.
	 */
	private Map<String, Object> fetchInputParams(ExecutionData data){
		Map<String, Object> inputParams = new HashMap<String, Object>();
		
		//SOURCE Details
		setValueToInputParam(data, inputParams, "SRC_DB_TARGET_NAME");
		setValueToInputParam(data, inputParams, "SRC_DB_TARGET_TYPE");
		setValueToInputParam(data, inputParams, "SRC_DB_CRED");
		setValueToInputParam(data, inputParams, "SRC_HOST_CRED");
		setValueToInputParam(data, inputParams, "SRC_WALLET_PWD");
		setValueToInputParam(data, inputParams, "SRC_WORK_DIR");
		
		
		//DESTINATION Details
		setValueToInputParam(data, inputParams, "DEST_PDB_NAME");
		setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_NAME");
		setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_TYPE");
		setValueToInputParam(data, inputParams, "DB_LINK_NAME");
		setValueToInputParam(data, inputParams, "DEST_CDB_CRED");
		setValueToInputParam(data, inputParams, "DEST_HOST_CRED");
		setValueToInputParam(data, inputParams, "TDE_CONFIG_MODE");
		setValueToInputParam(data, inputParams, "DEST_WALLET_PWD");
		setValueToInputParam(data, inputParams, "DEST_WORK_DIR");
		
		//Structure Details
		setValueToInputParam(data, inputParams, "DATAFILES_LOCATION");
		setValueToInputParam(data, inputParams, "STORAGE_MAX_SIZE");
		setValueToInputParam(data, inputParams, "STORAGE_MAX_SHARED_TEMP_SIZE");
		setValueToInputParam(data, inputParams, "LOGGING_TYPE");

		//Pdb Settings
		setValueToInputParam(data, inputParams, "EXCLUDE_STANDBYS");
		
		// fetch db version info
		setValueToInputParam(data, inputParams, "SRC_DB_VERSION");
		setValueToInputParam(data, inputParams, "SRC_ORACLE_HOME_LOC");
		setValueToInputParam(data, inputParams, "DEST_CDB_VERSION");
		setValueToInputParam(data, inputParams, "DEST_HOST_NAME");
		setValueToInputParam(data, inputParams, "DEST_WORK_DIR");
		setValueToInputParam(data, inputParams, "DEST_ORACLE_HOME_LOC");
		setValueToInputParam(data, inputParams, "TDE_CONFIG_MODE");
		setValueToInputParam(data, inputParams, "IS_CONVERT_NONCDB_ON_OPEN");
		setValueToInputParam(data, inputParams, "UPGRADE_PDB");
		setValueToInputParam(data, inputParams, "USE_CLASSIC_UPGRADE");
		setValueToInputParam(data, inputParams, "IS_CONVERT_NONCDB_ON_OPEN");
		
		return inputParams;
	}
	
	/**
	 * Stores the variable's string value under the same key. Null or empty values are skipped, so
	 * the key stays absent rather than holding an empty string.
	 */
	private void setValueToInputParam(ExecutionData data, Map<String, Object> inputParams, String key)
	{
		String value = getVariableValueAsString(data, key);
		if (isNullOrEmpty(value))
		{
			return;
		}
		inputParams.put(key, value);
	}
	

	/**
	 * Resolves four credential references and stores them as SRC_DB_CRED_REF, SRC_HOST_CRED_REF,
	 * DEST_CDB_CRED_REF and DEST_HOST_CRED_REF. The two database references use the DBCredsSYSDBA
	 * set and are completed by ConfigUtil.populatePrefCredRef. The host references come from
	 * getHostCredentialReference. SQL and credential failures share one message; it is logged,
	 * written to the job log as an error and rethrown as ProcedureException, which ends the step.
	 */
	private void populateCredInfo() throws ProcedureException
	{
		try
		{
			// source details
			EMCredentialReference srcDbCredRef = getCredentialReference((String) this.inputParams.get("SRC_DB_CRED"),
					(String) this.inputParams.get("SRC_DB_TARGET_NAME"), (String) this.inputParams.get("SRC_DB_TARGET_TYPE"),
					"DBCredsSYSDBA");
			ConfigUtil.populatePrefCredRef(srcDbCredRef, (String) this.inputParams.get("SRC_DB_TARGET_NAME"), (String) this.inputParams.get("SRC_DB_TARGET_TYPE"));
			this.inputParams.put("SRC_DB_CRED_REF", srcDbCredRef);
			
			this.inputParams.put("SRC_HOST_CRED_REF", getHostCredentialReference((String) this.inputParams.get("SRC_HOST_CRED"), (String) this.inputParams.get("SRC_HOST_NAME")));

			
			// destination details
			EMCredentialReference destCdbCredRef = getCredentialReference((String) this.inputParams.get("DEST_CDB_CRED"),
					(String) this.inputParams.get("DEST_CDB_TARGET_NAME"), (String) this.inputParams.get("DEST_CDB_TARGET_TYPE"),
					"DBCredsSYSDBA");
			ConfigUtil.populatePrefCredRef(destCdbCredRef, (String) this.inputParams.get("DEST_CDB_TARGET_NAME"), (String) this.inputParams.get("DEST_CDB_TARGET_TYPE"));
			this.inputParams.put("DEST_CDB_CRED_REF", destCdbCredRef);
			this.inputParams.put("DEST_HOST_CRED_REF", getHostCredentialReference((String) this.inputParams.get("DEST_HOST_CRED"), (String) this.inputParams.get("DEST_HOST_NAME")));
		}
		catch (SQLException e)
		{
			String errorMsg = "Error while populating credentials." + e.getLocalizedMessage();
			logger.severe(errorMsg, e);
			writeToJobLog(this.ctx, errorMsg, true);
			throw new ProcedureException(errorMsg, e);
		}
		catch (EMCredentialException e)
		{
			String errorMsg = "Error while populating credentials." + e.getLocalizedMessage();
			logger.severe(errorMsg, e);
			writeToJobLog(this.ctx, errorMsg, true);
			throw new ProcedureException(errorMsg, e);
		}

	}

	/**
	 * When no DB_LINK_NAME was supplied, derives a user name and a link name from one
	 * System.nanoTime() value. Both names are stored in inputParams and published as the job
	 * variables DB_LINK_USER and DB_LINK_NAME, so later steps can find them. The user is then
	 * created on the source and the link on the destination, with a shared random password. In
	 * both cases the link is tested afterwards.
	 */
	private void prepareDbLink(ExecutionData data) throws ProcedureException
	{
		// Check if an existing database link has been specified as an input parameter
		String existingDbLink = (String) this.inputParams.get("DB_LINK_NAME");
		if (PDBConfigUtil.isNullOrEmpty(existingDbLink))
		{
			// Create a user on the database to be cloned
			long timestamp = System.nanoTime();
			
			// Example: a timestamp of 987654321 yields user USER987654321 and link LINK987654321,
			// so the pair can be matched by their common suffix.
			String userName = "USER" + timestamp;
			// Push the generated database user name to the data processor layer
			this.inputParams.put("DB_LINK_USER", userName);
			try
			{
				// A LockedVariableException here is fatal and stops the step before anything is
				// created in either database.
				setVariableValue("DB_LINK_USER", userName, data);
			}
			catch (LockedVariableException e)
			{
				String errorMsg = "Error while setting DP variable." + e.getLocalizedMessage();
				logger.severe(errorMsg, e);
				writeToJobLog(this.ctx, errorMsg, true);
				throw new ProcedureException(errorMsg, e);
			}

			// Generate a DBLink name
			String newDbLink = "LINK" + timestamp;
			this.inputParams.put("DB_LINK_NAME", newDbLink);
			try
			{
				setVariableValue("DB_LINK_NAME", newDbLink, data);
			}
			catch (LockedVariableException e)
			{
				String errorMsg = "Error while setting DP variable." + e.getLocalizedMessage();
				logger.severe(errorMsg, e);
				writeToJobLog(this.ctx, errorMsg, true);
				throw new ProcedureException(errorMsg, e);
			}

			// Random password shared by the temporary user and the DB link
			String password = generateDbLinkPassword();

			// Create the new user
			createNewUserForDBLink(userName, password);

			// Create the new DB Link wrt new DB User
			createNewDBLink(userName, password, newDbLink);
		}

		// Test the existing DB Link
		testDBLink();
	}
	
	/**
	 * Returns a 26-character password: the fixed prefix "P1" followed by 12 SecureRandom bytes,
	 * each written as two uppercase hex digits. The result therefore contains only P, the digits
	 * and the letters A to F.
	 */
	private static String generateDbLinkPassword()
	{
		byte[] bytes = new byte[12];
		new SecureRandom().nextBytes(bytes);
		// Leading letter and digit keep the password valid for Oracle's rules
		StringBuilder pwd = new StringBuilder("P1");
		for (byte b : bytes)
		{
			// A negative byte formats as its unsigned value, so -1 becomes "FF". Each byte always
			// adds exactly two characters, and 12 bytes give 24.
			pwd.append(String.format("%02X", b));
		}
		return pwd.toString();
	}
	
	/**
	 * Connects to the source database with the stored SYSDBA reference and runs CREATE USER and
	 * GRANT as one batch. The batch runs in that order because the grant needs the user to exist.
	 * The job log shows the user name and privileges but not the password. Any failure, including
	 * a missing credential reference, is wrapped in ProcedureException. The statement and
	 * connection are closed in finally on both success and failure.
	 */
	private void createNewUserForDBLink(String userName, String password) throws ProcedureException
	{
		writeToJobLog(this.ctx, "\n\t===========   Creating a temporary user for DB link   ===========\n", false);

		String createUserSql = "CREATE USER " + userName + " IDENTIFIED BY \"" + password + "\"";
		writeToJobLog(this.ctx, "User Name: " + userName + "\n", false);

		String grantPrivSql = "GRANT CREATE SESSION, SYSOPER, CREATE PLUGGABLE DATABASE TO " + userName;
		writeToJobLog(this.ctx, "Privileges: CREATE SESSION, SYSOPER and CREATE PLUGGABLE DATABASE\n", false);
		
		EMCredentialReference srcCredRef = (EMCredentialReference) this.inputParams.get("SRC_DB_CRED_REF");
		Connection srcDbConn = null;
		Statement stmt = null;
		try
		{
			srcDbConn = DBConnectionUtil.getConnection((String) this.inputParams.get("SRC_DB_TARGET_NAME"), (String) this.inputParams.get("SRC_DB_TARGET_TYPE"),
					srcCredRef.getCredential(), this.ctx.getContextConnection());
			stmt = srcDbConn.createStatement();
			
			stmt.addBatch(createUserSql);
			stmt.addBatch(grantPrivSql);
			stmt.executeBatch();

			writeToJobLog(this.ctx, "User '" + userName + "' created successfully in the source DB." + "\n", false);
		}
		catch (Exception e)
		{
			String errorMsg = "Error while creating user in the source DB." + e.getLocalizedMessage();
			logger.severe(errorMsg, e);
			writeToJobLog(this.ctx, errorMsg, true);
			throw new ProcedureException(errorMsg, e);
		}
		finally
		{
			JDBCUtil.close(stmt);
			JDBCUtil.close(srcDbConn);
		}
	}

	/**
	 * Runs on the destination CDB and creates a link there that logs in to the source as the
	 * temporary user. The connect descriptor pointing at the source is the single-instance one for
	 * oracle_database. Any other target type gets the RAC descriptor. The descriptor is written to
	 * the job log; the password is not.
	 */
	private void createNewDBLink(String userName, String password, String dbLinkName) throws ProcedureException
	{
		String srcDbTargetName = (String) this.inputParams.get("SRC_DB_TARGET_NAME");
		String srcDbTargetType = (String) this.inputParams.get("SRC_DB_TARGET_TYPE");
		EMCredentialReference destCredRef = (EMCredentialReference) this.inputParams.get("DEST_CDB_CRED_REF");
		
		writeToJobLog(this.ctx, "\n\t===========   Creating a temporary DB Link   ===========\n", false);
		writeToJobLog(this.ctx, "DB Link Name: " + dbLinkName + "\n", false);
		
		Connection cdbConn = null;
		PreparedStatement createDBLinkStmt = null;
		
		try
		{
			String connStr = null;
			if("oracle_database".equals(srcDbTargetType)){
			   connStr = DBConnectionUtil.getConnectDescriptor(srcDbTargetName, srcDbTargetType, this.ctx.getContextConnection());
			   
			}else{
				connStr = DBConnectionUtil.getRacConnectDescriptor(srcDbTargetName, null, null, this.ctx.getContextConnection(), null);
			}
			writeToJobLog(this.ctx, "Connect Descriptor: " + connStr + "\n", false);
			
			// DDL takes no bind variables, so the statement is built as a string
			String createDbLinkSql = "CREATE DATABASE LINK " + dbLinkName + " CONNECT TO " + userName + " IDENTIFIED BY \"" + password + "\" USING '" + connStr + "'";
			cdbConn = DBConnectionUtil.getConnection((String) this.inputParams.get("DEST_CDB_TARGET_NAME"), (String) this.inputParams.get("DEST_CDB_TARGET_TYPE"),
					destCredRef.getCredential(), this.ctx.getContextConnection());
			// The DDL is prepared and executed once with no parameters. The statement and
			// connection are released in finally.
			createDBLinkStmt = cdbConn.prepareStatement(createDbLinkSql);
			createDBLinkStmt.execute();
			
			writeToJobLog(this.ctx, "DB Link '" + dbLinkName + "' created successfully in the destination CDB.\n", false);
		}
		catch (Exception e)
		{
			String errorMsg = "Error while creating DB link in the destination CDB" + e.getLocalizedMessage();
			logger.severe(errorMsg, e);
			writeToJobLog(this.ctx, errorMsg, true);
			throw new ProcedureException(errorMsg, e);
		}
		finally
		{
			JDBCUtil.close(createDBLinkStmt);
			JDBCUtil.close(cdbConn);
		}
	}

	/**
	 * Validates whichever link is now in DB_LINK_NAME, whether it was supplied or just created, by
	 * connecting to the destination CDB and asking PDBConfigUtil whether the link works. A false
	 * result throws inside the try, so the general handler catches and rewraps it. The final
	 * message then repeats the verification text.
	 */
	private void testDBLink() throws ProcedureException
	{
		writeToJobLog(this.ctx, "\n\t===========   Validating the DB Link   ===========\n", false);
		
		Connection cdbConn = null;
		EMCredentialReference destCredRef = (EMCredentialReference) this.inputParams.get("DEST_CDB_CRED_REF");
		
		String dbLinkName = (String) this.inputParams.get("DB_LINK_NAME");
		writeToJobLog(this.ctx, "DB Link Name: " + dbLinkName + "\n", false);

		try
		{
			cdbConn = DBConnectionUtil.getConnection((String) this.inputParams.get("DEST_CDB_TARGET_NAME"), (String) this.inputParams.get("DEST_CDB_TARGET_TYPE"),
					destCredRef.getCredential(), this.ctx.getContextConnection());
			
			// connect to the destination CDB and ping the DB link
			boolean isDbLinkValid = PDBConfigUtil.isDatabaseLinkValid(cdbConn, dbLinkName);
			if(!isDbLinkValid)
			{
				throw new ProcedureException("DB Link '" + dbLinkName + "' verification failed.");
			}
			writeToJobLog(this.ctx, "DB Link '" + dbLinkName + "' verified successfully.\n", false);
		}
		catch (Exception e)
		{
			String errorMsg = "DB Link '" + dbLinkName + "' verification failed." + e.getLocalizedMessage();
			logger.severe(errorMsg, e);
			writeToJobLog(this.ctx, errorMsg, true);
			throw new ProcedureException(errorMsg, e);
		}
		finally
		{
			JDBCUtil.close(cdbConn);
		}
	}


	/**
	 * Builds the SQL*Plus script in a fixed order. The CREATE clause comes first, then an optional
	 * keystore clause, the file destination and optional storage limits. An optional standby
	 * clause and the logging mode follow, then optional upgrade statements, then EXIT. WHENEVER
	 * SQLERROR EXIT FAILURE makes the staged script stop at the first failing statement.
	 */
	private void generateSqlAndStage() throws ProcedureException
	{
		// Generate the SQL that needs to be executed on the destination CDB
		
		writeToJobLog(this.ctx, "\n\t===========   Generating the SQL for DB clone as PDB   ===========\n", false);
		
		String destCdbName = (String) this.inputParams.get("DEST_CDB_TARGET_NAME");
		String destCdbType = (String) this.inputParams.get("DEST_CDB_TARGET_TYPE");
		String destPdbName = (String) this.inputParams.get("DEST_PDB_NAME");
		// Locale.ROOT keeps the upper-casing independent of the server's default locale. An absent
		// DEST_PDB_NAME raises a NullPointerException here, which is not caught in this method.
		destPdbName = destPdbName.toUpperCase(Locale.ROOT);
		String dbLinkName = (String) this.inputParams.get("DB_LINK_NAME");
	
		
		StringBuilder sqlBuilder = new StringBuilder("WHENEVER SQLERROR EXIT FAILURE;");
		// Example: PDB name sales and link LINK42 give "CREATE PLUGGABLE DATABASE SALES FROM
		// NON$CDB@LINK42 ".
		sqlBuilder.append("\nCREATE PLUGGABLE DATABASE ").append(destPdbName).append(" FROM ").append("NON$CDB").append("@").append(dbLinkName).append(" ");

		// If the destination CDB is TDE encrypted
		if ((this.inputParams.containsKey("TDE_CONFIG_MODE") && 
			"DIRECT".equals(this.inputParams.get("TDE_CONFIG_MODE"))))
		{
			// In DIRECT mode the destination wallet password goes into the script text. Only the
			// logged copy is masked, further down.
			sqlBuilder.append(" KEYSTORE IDENTIFIED BY \"").append(this.inputParams.get("DEST_WALLET_PWD")).append("\" ");
		}

		String destStorageLocation = (String) this.inputParams.get("DATAFILES_LOCATION");
		// CREATE_FILE_DEST is always emitted. The size values below are appended as gigabytes.
		sqlBuilder.append("CREATE_FILE_DEST='").append(destStorageLocation).append("' ");

		String maxStorageSize = (String) this.inputParams.get("STORAGE_MAX_SIZE");
		if (!isNullOrEmpty(maxStorageSize))
		{
			sqlBuilder.append("STORAGE ( MAXSIZE ").append(maxStorageSize).append("G");
		}

		// The storage clause opens and closes depending on which limits are present. With MAXSIZE
		// 10 and shared temp 2 it reads "STORAGE ( MAXSIZE 10G MAX_SHARED_TEMP_SIZE 2G ) ". With
		// only 10 it reads "STORAGE ( MAXSIZE 10G ) ". With only 2 it reads "STORAGE (
		// MAX_SHARED_TEMP_SIZE 2G ) ".
		String maxSharedTempSize = (String) this.inputParams.get("STORAGE_MAX_SHARED_TEMP_SIZE");
		if (!isNullOrEmpty(maxSharedTempSize))
		{
			if (isNullOrEmpty(maxStorageSize))
			{
				sqlBuilder.append("STORAGE ( ");
			}
			sqlBuilder.append(" MAX_SHARED_TEMP_SIZE ").append(maxSharedTempSize).append("G").append(" ) ");
		}
		else if (!isNullOrEmpty(maxStorageSize))
		{
			sqlBuilder.append(" ) ");
		}
		
		// The Data Guard lookup uses the repository connection from EMSecurityContext. An
		// SQLException is only logged and leaves false, so no STANDBYS clause is emitted.
		boolean destCdbAssocStdby = false;
		try
		{
			destCdbAssocStdby = PDBConfigUtil.isCdbConfigWithDataGuard(EMSecurityContext.getConnection(), destCdbName, destCdbType);
		}
		catch (SQLException e)
		{
			logger.severe("Exception while fetching Data Guard details: " + e.getMessage(), e);
		}
		if (destCdbAssocStdby)
		{
			// Only the exact value "Y" excludes standbys. Any other value, or no value, gives
			// STANDBYS=ALL.
			if ("Y".equals(this.inputParams.get("EXCLUDE_STANDBYS")))
			{
				sqlBuilder.append("STANDBYS=NONE ");
			}
			else
			{
				sqlBuilder.append("STANDBYS=ALL ");
			}
		}
		

		// Only the exact value NO_LOGGING selects NOLOGGING. No value, or any other value, gives
		// LOGGING.
		boolean isLogging = true;
		if(this.inputParams.containsKey("LOGGING_TYPE") && "NO_LOGGING".equals(this.inputParams.get("LOGGING_TYPE"))){
			isLogging = false;
		}
		
		if(isLogging){
			sqlBuilder.append("LOGGING");
		}else{
			sqlBuilder.append("NOLOGGING");
		}	 
		
		// Modify the generated SQL to include a upgrade clause if UPGRADE_PDB is set to Y.
		String upgradeFlag = (this.inputParams.containsKey("UPGRADE_PDB") ? (String)this.inputParams.get("UPGRADE_PDB") : "N");
		// Upgrade statements are added only when UPGRADE_PDB is exactly "Y" and PDBConfigUtil
		// accepts DEST_CDB_VERSION as 21c or later. The CREATE statement is terminated first.
		// USE_CLASSIC_UPGRADE is compared ignoring case. With Y, the new PDB is opened in UPGRADE
		// mode, the session switches into it and ALTER DATABASE UPGRADE SYNC OFF is issued.
		// Otherwise the PDB is opened READ WRITE.
		if("Y".equals(upgradeFlag) && PDBConfigUtil.isDbVersion21cOrGreater((String)this.inputParams.get("DEST_CDB_VERSION"))){
			sqlBuilder.append(";\n");
			sqlBuilder.append("ALTER PLUGGABLE DATABASE ").append(destPdbName);
			String useClassicUpgrade = this.inputParams.containsKey("USE_CLASSIC_UPGRADE") ? (String)this.inputParams.get("USE_CLASSIC_UPGRADE") : "N";
			if("Y".equalsIgnoreCase(useClassicUpgrade)){
				sqlBuilder.append(" OPEN UPGRADE;\n");
				sqlBuilder.append("ALTER SESSION SET CONTAINER=").append(destPdbName).append(";\n");
				sqlBuilder.append("ALTER DATABASE UPGRADE SYNC OFF");
			}else{
				sqlBuilder.append(" OPEN READ WRITE");
			}
			
		}
		
		// Terminates whichever statement was appended last: the CREATE statement or the final
		// upgrade statement.
		sqlBuilder.append(";\n");
		sqlBuilder.append("EXIT;\n");


		String cloneNonCdbAsPdbSql = sqlBuilder.toString();
		String displayScript = cloneNonCdbAsPdbSql;
		
		// Masking depends only on whether DEST_WALLET_PWD is present, whatever the TDE mode. The
		// masked text is used only for the job log; the unmasked script is the one staged.
		if(this.inputParams.containsKey("DEST_WALLET_PWD")){
			displayScript = DbCloneMgmtUtil.getCreatePdbStmtWithMaskedTdePwd(cloneNonCdbAsPdbSql, (String) this.inputParams.get("DEST_WALLET_PWD"));
		}

		writeToJobLog(this.ctx, "SQL generated: \n"+displayScript, false);

				
		// The CLONE_SQL_SCRIPT_LOC tag selects the clone branch of the staging method.
		createSqlScriptInDestHost(cloneNonCdbAsPdbSql,"CLONE_SQL_SCRIPT_LOC");

	}


	/**
	 * Writes a script through the agent's RemoteCtrl into DEST_WORK_DIR on DEST_HOST_NAME, using
	 * the destination host credential reference. The file name carries a nanoTime stamp. A job
	 * variable is then set to "@" plus the path, the SQL*Plus form for running a script file.
	 * scriptLocation only selects the branch. CLONE_SQL_SCRIPT_LOC sets that variable, and any
	 * other value takes the noncdb_to_pdb branch and sets NONCDB_PDB_SCRIPT_LOC. Failures in
	 * either branch are rethrown with the clone-script message.
	 */
	private void createSqlScriptInDestHost(String sqlScript, String scriptLocation) throws ProcedureException {
		
		
		String destHost = (String) this.inputParams.get("DEST_HOST_NAME");
		
		// File based transport using working directory
		String tempStagingDir = (String) this.inputParams.get("DEST_WORK_DIR");
		String remotePath = "";
		try
		{
			// The separator comes from ConfigUtil for the work directory path, so the remote file
			// name follows that path's style rather than the style of the local server.
			String sep = ConfigUtil.getFileSeparator(tempStagingDir);
			RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(this.ctx.getContextConnection(), destHost, "host");
			// The stream and the length passed to remotePut are both taken from the UTF-8 bytes,
			// so the declared size matches the content even when the script holds non-ASCII
			// characters.
			InputStream in = new ByteArrayInputStream(sqlScript.getBytes("UTF-8"));

			// prepare host credential
			EMCredentialReference hostCred = (EMCredentialReference) this.inputParams.get("DEST_HOST_CRED_REF");

			if (scriptLocation.equals("CLONE_SQL_SCRIPT_LOC"))
			{
				// Example: work directory /u01/stage with separator / and nanoTime 5000 gives
				// /u01/stage/CloneNonCdbAsPdb_5000.sql. The variable is then set to
				// @/u01/stage/CloneNonCdbAsPdb_5000.sql.
				remotePath = tempStagingDir + sep + "CloneNonCdbAsPdb_" + System.nanoTime() + ".sql";
				writeDebugMsgToJobLog(this.ctx, 
						"\n\t===========   Staging the SQL script on destination host   ===========\n");
				writeDebugMsgToJobLog(this.ctx, "Destination Host: " + destHost + "\n");
				writeDebugMsgToJobLog(this.ctx, "Staging location of DB clone script : " + remotePath + "\n");
				
				ctrl.remotePut(hostCred, in, sqlScript.getBytes("UTF-8").length, remotePath, false);

				String sqlCmd = "@" + remotePath;
				setVariableValue("CLONE_SQL_SCRIPT_LOC", sqlCmd, this.ctx.getExecutionData());
				
				writeDebugMsgToJobLog(this.ctx, "\nSQL script for DB clone created and staged successfully.\n\n");
				
			}
			else
			{
				remotePath = tempStagingDir + sep + "NonCdbToPdbSql_" + System.nanoTime() + ".sql";
				writeDebugMsgToJobLog(this.ctx,
						"\n\t===========   Staging the noncdb_to_pdb SQL script on destination host   ===========\n");
				writeDebugMsgToJobLog(this.ctx, "Destination Host: " + destHost + "\n");
				writeDebugMsgToJobLog(this.ctx, "Staging location of noncdb_to_pdb script : " + remotePath + "\n");

				ctrl.remotePut(hostCred, in, sqlScript.getBytes("UTF-8").length, remotePath, false);

				String sqlCmd = "@" + remotePath;
				setVariableValue("NONCDB_PDB_SCRIPT_LOC", sqlCmd, this.ctx.getExecutionData());
				
				writeDebugMsgToJobLog(this.ctx, "\nSQL script for noncdb_to_pdb created and staged successfully.\n\n");
			}
		}catch (Exception e)
		{
			String errorMsg = "Error while staging the DB clone script. " + e.getLocalizedMessage();
			logger.severe(errorMsg, e);
			writeToJobLog(this.ctx, errorMsg, true);
			throw new ProcedureException(errorMsg, e);
		}
		
		
	}	
	
	/**
	 * Builds the follow-up script for the destination CDB. It sets SQL*Plus formatting, switches
	 * the session into the new PDB, runs noncdb_to_pdb.sql from the Oracle home, then closes and
	 * reopens the PDB. The whole body is inside one try, so every failure is rewrapped with the
	 * message "Error while creating noncdb_to_pdb_sql script". This covers the ProcedureException
	 * from the OS lookup or from staging, and a NullPointerException for a missing PDB name or
	 * target type.
	 */
	private void generateNonCdbToPdbSqlScript() throws ProcedureException {
		try{
			writeToJobLog(this.ctx, "\n\t===========   Preparing noncdb_to_pdb.sql   ===========\n", false);
			
			String destPdbName = (String) this.inputParams.get("DEST_PDB_NAME");
			destPdbName = destPdbName.toUpperCase(Locale.ROOT);
			String destHost = (String) this.inputParams.get("DEST_HOST_NAME");
			
			StringBuilder sqlBuilder = new StringBuilder("WHENEVER SQLERROR EXIT FAILURE;\n");
			sqlBuilder.append("SET LINESIZE 80\n");
			sqlBuilder.append("SET PAGESIZE 1000\n");
			sqlBuilder.append("SET SHOWMODE OFF\n");
			sqlBuilder.append("SET NUMWIDTH 10\n");
			sqlBuilder.append("SET TAB OFF\n");
			sqlBuilder.append("ALTER SESSION SET CONTAINER = ").append(destPdbName);
			sqlBuilder.append(";\n");


			// Running noncdb_to_pdb sql script
			boolean isUnix = false;
			try
			{
				// The OS type picks the Oracle home reference: $ORACLE_HOME with forward slashes
				// on Unix, and %ORACLE_HOME% with backslashes otherwise. The variable is written
				// unexpanded, so it is resolved on the destination host rather than here.
				isUnix = ConfigUtil.isTargetOSUnix(this.ctx.getContextConnection(), destHost, "host");
			}
			catch (SQLException sqle)
			{
				String errormsg = "Error while determining OS type for host:" + destHost;
				logger.severe(errormsg, sqle);
				throw new ProcedureException(errormsg, sqle);
			}

			if (isUnix)
			{
				sqlBuilder.append("@$ORACLE_HOME/rdbms/admin/noncdb_to_pdb.sql");
			}
			else
			{
				sqlBuilder.append("@%ORACLE_HOME%\\rdbms\\admin\\noncdb_to_pdb.sql");
			}
			sqlBuilder.append(";\n");
			
			String destCdbTargetType = (String) this.inputParams.get("DEST_CDB_TARGET_TYPE");
			
			// rac_database, matched ignoring case, closes and opens the PDB on all instances.
			// Every other type uses a plain CLOSE IMMEDIATE followed by OPEN, which restarts the
			// PDB after the conversion.
			if (destCdbTargetType.equalsIgnoreCase("rac_database"))
			{
				sqlBuilder.append("ALTER PLUGGABLE DATABASE ").append(destPdbName).append(" CLOSE IMMEDIATE INSTANCES=ALL");
				sqlBuilder.append(";\n");
				sqlBuilder.append("ALTER PLUGGABLE DATABASE ").append(destPdbName).append(" OPEN INSTANCES=ALL");
			}
			else // Single instance
			{
				sqlBuilder.append("ALTER PLUGGABLE DATABASE ").append(destPdbName).append(" CLOSE IMMEDIATE");
				sqlBuilder.append(";\n");
				sqlBuilder.append("ALTER PLUGGABLE DATABASE ").append(destPdbName).append(" OPEN");
			}
			sqlBuilder.append(";\n");
			sqlBuilder.append("EXIT;\n");


			String nonCdbToPdbSql = sqlBuilder.toString();
			writeToJobLog(this.ctx, "SQL generated: \n" + nonCdbToPdbSql, false);

			
			createSqlScriptInDestHost(nonCdbToPdbSql, "NONCDB_PDB_SCRIPT_LOC");
			
		}catch(Exception e){
			String errorMsg = "Error while creating noncdb_to_pdb_sql script: " + e.getLocalizedMessage();
			logger.severe(errorMsg, e);
			writeToJobLog(this.ctx, errorMsg, true);
			throw new ProcedureException(errorMsg, e);
		}
		
	  
	}

	
	/**
	 * Publishes IS_CHANGE_SRC_DB_STATE, which starts as "Y". It becomes "N" when both hot-clone
	 * prerequisites hold, or when they fail but the source is already READ ONLY. When the version
	 * check skips the block, "Y" is published unchanged. Example: source in ARCHIVELOG mode,
	 * destination without local undo, source open READ WRITE gives "Y", and both reasons are
	 * logged as they apply.
	 */
	private void checkIfHotCloneApplcable() throws ProcedureException
	{
		String srcDbTargetName = (String)this.inputParams.get("SRC_DB_TARGET_NAME");
		String srcDbTargetType = (String)this.inputParams.get("SRC_DB_TARGET_TYPE");
		EMCredentialReference srcCredRef = (EMCredentialReference)this.inputParams.get("SRC_DB_CRED_REF");
		Connection srcDbConn = null;
		String changeDbState = "Y";
		
		// LockedVariableException can come only from the final variable write. SQL errors from the
		// connection, archivelog or mode lookups reach the second handler. Anything else reaches
		// the third, which logs a warning rather than a severe error. All three end the step with
		// ProcedureException.
		try
		{
		    writeToJobLog(this.ctx, "\n\t===========   "+ this.resourceBundle.getString("CHECKING_HOT_CLONE") +"   ===========\n", false);

			// Hot clone prerequisites are only checked for source databases of version 12.2 or later
			if(VersionUtil.compareVersions("12.2.0.0.0", (String)this.inputParams.get("SRC_DB_VERSION")) !=1){

				// The source connection is opened before the checks but used only to read the
				// current mode in the fallback branch. The finally block closes it.
				srcDbConn = DBConnectionUtil.getConnection(srcDbTargetName, srcDbTargetType, srcCredRef.getCredential(), this.ctx.getContextConnection());

				boolean srcDbPrereq = isDbInArchivelogMode(srcDbTargetName, srcDbTargetType, this.ctx.getContextConnection());

				String destCdbTargetName = (String)this.inputParams.get("DEST_CDB_TARGET_NAME");
				String destCdbTargetType = (String)this.inputParams.get("DEST_CDB_TARGET_TYPE");
				EMCredentialReference destCredRef = (EMCredentialReference)this.inputParams.get("DEST_CDB_CRED_REF");

				boolean destCdbPrereq = PDBConfigUtil.isPdbHotCloneable(destCdbTargetName, destCdbTargetType, destCredRef.getCredential(), this.ctx.getContextConnection());

				if (srcDbPrereq && destCdbPrereq){
					changeDbState = "N";
					writeToJobLog(this.ctx, "All the prerequisites for hot clone are met." + "\n", false);
				}
				else{
					//check if source DB is already in read only mode
					String dbMode = DbCloneMgmtUtil.fetchDbState(srcDbConn);
					if(dbMode.equals("READ ONLY")){
						changeDbState = "N";
					}
					
					writeToJobLog(this.ctx, "The prerequisites for hot clone are not met. Hence, the source database will be opened in read only mode during clone." + "\n", false);
					if (!srcDbPrereq)
					{
						writeToJobLog(this.ctx, "Source database is in NOARCHIVELOG mode." + "\n", false);
					}
					if (!destCdbPrereq)
					{
						writeToJobLog(this.ctx, "Either the destination CDB is in NOARCHIVELOG mode or Local Undo is not enabled." + "\n", false);
					}
				}
				
			}		
			// Store in a DP variable whether the source DB state needs to be changed. It will determine the steps to be performed
			setVariableValue("IS_CHANGE_SRC_DB_STATE", changeDbState, this.ctx.getExecutionData());
		}
		catch (LockedVariableException lve)
		{
			String errorMsg = "Error while setting the 'IS_CHANGE_SRC_DB_STATE' DP variable: " + lve.getLocalizedMessage();
			logger.severe(errorMsg, lve);
			writeToJobLog(this.ctx, lve.getMessage(), true);
			throw new ProcedureException(errorMsg, lve);
		}
		catch (SQLException sqle)
		{
			String errorMsg = "Error while checking the original state of source database: " + sqle.getLocalizedMessage();
			logger.severe(errorMsg, sqle);
			writeToJobLog(this.ctx, sqle.getMessage(), true);
			throw new ProcedureException(errorMsg, sqle);
		}
		catch (Exception ex)
		{
			String errorMessage = "Exception while checking if hot clone is applicable: " + ex.getLocalizedMessage();
			logger.warning(errorMessage, ex);
			writeToJobLog(this.ctx, errorMessage + ex.getMessage(), true);
			throw new ProcedureException(errorMessage, ex);
		}
		finally
		{
			JDBCUtil.close(srcDbConn);
		}
	}
	
	/**
	 * Reports archivelog status by target type. For oracle_database, the cached target property
	 * log_archive_mode must equal ARCHIVELOG exactly; a missing property gives false. For
	 * rac_database, the cluster's master instance is looked up and checked through the repository
	 * connection, which is used only in this branch. Any other type returns false.
	 */
	private boolean isDbInArchivelogMode(String dbTargetName, String dbTargetType, Connection reposConn) throws Exception 
	{
		boolean archivelogMode = false;

		TargetInstance dbTargetInst = TargetManager.getInstance().getTargetInstance(dbTargetName, dbTargetType);
		if("oracle_database".equals(dbTargetType))
		{
			String archiveMode = dbTargetInst.getProperty("log_archive_mode");
			archivelogMode = (archiveMode != null && archiveMode.equals("ARCHIVELOG"));
		}
		else if("rac_database".equals(dbTargetType))
		{
			String refDbInstance = CreateDBUtil.getMasterInstanceForRACDatabase(dbTargetName);
			archivelogMode = DbCloneMgmtUtil.isTargetinArchivelogMode(reposConn, refDbInstance);
		}
		return archivelogMode;
	}
	
	
	/**
	 * Handles EXPIMP TDE mode. It reads the source wallet, opens it with SRC_WALLET_PWD if its
	 * status is not OPEN, and exports all master keys tied to the non-CDB to a file path built
	 * from DEST_WORK_DIR. The path is then published as TDE_KEY_STAGE_LOC. SRC_WALLET_PWD is
	 * passed both as the wallet password and as the export secret, so any import of the file needs
	 * that same password. Failures are rethrown carrying only their message, not the original
	 * cause.
	 */
	private void exportTdeWalletKeys() throws ProcedureException
	{
		writeToJobLog(this.ctx, "\n\t===========   Handling TDE configuration   ===========\n", false);
		String srcdbTargetName = (String) this.inputParams.get("SRC_DB_TARGET_NAME");
		String srcDbTargetType = (String) this.inputParams.get("SRC_DB_TARGET_TYPE");
		String workDir = (String) this.inputParams.get("DEST_WORK_DIR");
		String fileSep = ConfigUtil.getFileSeparator(workDir);
		
		// Example: target ORCL and currentTimeMillis 1234 give ewallet_ORCL_1234.p12, placed under
		// the work directory with the separator ConfigUtil returns for it.
		String expKeyName = "ewallet_" + srcdbTargetName +"_" + System.currentTimeMillis() + ".p12";
		String expKeyLoc = workDir + fileSep + expKeyName;

		EMCredentialReference srcCredRef = (EMCredentialReference) this.inputParams.get("SRC_DB_CRED_REF");

		try
		{
			
			// Check if the wallet of the source DB is open
			WalletBean srcdbWalletBean = WalletManager.getWallet(srcdbTargetName, srcDbTargetType, srcCredRef.getCredential());
			writeDebugMsgToJobLog(this.ctx, "Source wallet details:");
			writeDebugMsgToJobLog(this.ctx, "----------------------");
			writeDebugMsgToJobLog(this.ctx, "DB Target: " + srcdbWalletBean);
			writeDebugMsgToJobLog(this.ctx, "Wallet Type: " + srcdbWalletBean.getWalletType());
			writeDebugMsgToJobLog(this.ctx, "Wallet Status: " + srcdbWalletBean.getStatus());
			writeNewLineToJobLog(this.ctx);
			
			// An AUTOLOGIN source wallet sets forceAutoLogin for the export call.
			boolean forceAutoLogin = WalletBean.WalletTypes.AUTOLOGIN.equals(srcdbWalletBean.getWalletType());
			
			String srcWalletPwd = (String) this.inputParams.get("SRC_WALLET_PWD");
			
			// If the wallet of the database to be cloned is closed, open it
			if (!WalletBean.WalletStatus.OPEN.equals(srcdbWalletBean.getStatus()))
			{
				writeDebugMsgToJobLog(this.ctx, "Source DB wallet not open. Trying to open it...");
				
				WalletManager.openWallet(srcWalletPwd, srcdbTargetName, srcDbTargetType, srcCredRef.getCredential());
				writeDebugMsgToJobLog(this.ctx, "Wallet opened successfully!\n");
			}

			writeDebugMsgToJobLog(this.ctx, "Exporting keys from the source DB...'");
			// Export the keys
			WalletManager.exportAllMasterKeysAssociatedWithNonCdb(srcdbTargetName, srcDbTargetType, srcWalletPwd, expKeyLoc, srcWalletPwd, srcCredRef.getCredential(),
					forceAutoLogin);
			writeDebugMsgToJobLog(this.ctx, "Keys exported successfully to '" + expKeyLoc + "'.\n");
			
			String destKeyLoc = expKeyLoc;
			// The exported file's path is published unchanged as TDE_KEY_STAGE_LOC, where later
			// job steps can find it.
			setVariableValue("TDE_KEY_STAGE_LOC", destKeyLoc, this.ctx.getExecutionData());
			
		}
		catch (LockedVariableException e)
		{
			logger.severe(e.getLocalizedMessage(),  new Object[0]);
			writeErrMsgToJobLog(this.ctx,e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
			
		}
		catch (EMCredentialException e)
		{
			logger.severe(e.getLocalizedMessage(),  new Object[0]);
			writeErrMsgToJobLog(this.ctx,e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}
		catch (WalletException e)
		{
			logger.severe(e.getLocalizedMessage(),  new Object[0]);
			writeErrMsgToJobLog(this.ctx,e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}
		
	}
	
}
