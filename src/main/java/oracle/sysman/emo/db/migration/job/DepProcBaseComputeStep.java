/*
 * Provides shared setup and helpers for deployment-procedure steps. The two-argument execute
 * stores the procedure, arguments, job owner, repository connection, execution data and OMS Perl
 * path in fields, then calls the subclass's no-argument execute(). Subclass code reads that state
 * through the protected getters. It uses the helpers to open target database connections, fill
 * validation contexts, validate credentials and Oracle homes, and write to the job's output and
 * error logs. Every helper reads these fields, so the helpers work as intended only after the
 * two-argument execute has run on the same instance.
 */
package oracle.sysman.emo.db.migration.job;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.rsc.config.ConfigJobMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;
import oracle.sysman.emo.db.validation.CredentialValidator;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.emo.util.dbcreate.CustomStorageOptions;
import oracle.sysman.emo.util.rconfig.Credentials;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationException;
import oracle.sysman.emo.validation.ValidationResult;

/**
 * Per-run state is kept in instance fields, and each call to the two-argument execute overwrites
 * the values left by the previous call.
 */
public abstract class DepProcBaseComputeStep implements Function
{
	private ProcedureConfigurationManager procedureConfigManager;
	private ProcedureManager procedureManager;
	private Procedure currentProcedure;
	private ExecutionData execData;
	private String loginUserName;
	private Connection conn;
	private ExecutionContext executionContext;

	/**
	 * Stays null until execute resolves it from the servlet context; the validations receive it
	 * under the keys OmsPerlPath and OMS_PERL_PATH.
	 */
	private String omsPerlPath = null;


	/*
	 * This will contain arguments passed from precedure
	 */
	private Object[] arguments;

	/**
	 * Reloaded on every call to the two-argument execute, using the client locale and the
	 * ConfigJobMsg bundle, so subclasses can localize their messages.
	 */
	protected ResourceBundle messageBundle;

	/*
	 * Logger for error
	 */

	private static final Logger    logger = Logger.getLogger(DepProcBaseComputeStep.class);
	private static final Log4jLogger s_log = Log4jLogger.getInstance(DepProcBaseComputeStep.class);

	@Override
	public Object execute(ExecutionContext executionContext, Object[] objects) throws ProcedureException {

		this.currentProcedure = executionContext.getCurrentProcedure();
		this.arguments        = objects;
		this.loginUserName    = executionContext.getJobOwner();

		// The bundle is looked up before the try block, so a missing bundle surfaces as the
		// library's MissingResourceException rather than as a ProcedureException.
		Locale locale = NLSUtil.getClientLocale();
		messageBundle = ResourceBundle.getBundle(ConfigJobMsg.class.getName(), locale);

		try {
			this.conn                  = executionContext.getConnection();
			this.procedureConfigManager = ProcedureManagerFactory.instance( executionContext.getConnection()).getConfigurationManager();
			this.procedureManager = ProcedureManagerFactory.instance( executionContext.getConnection()).getManager();

			execData = executionContext.getExecutionData();
			this.executionContext = executionContext;

			// This runs after the connection lookups, so a SQLException from those lookups skips
			// it and leaves the field as it was.
			omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(executionContext.getServletContext(),null);

		}
		catch (SQLException e) {
			if (getConn() != null) {
				writeErrMsgToJobLog("Exception occured while fetching connection data from the Deployment Procedure");
			}

			// Any SQLException becomes a ProcedureException with a fixed message, and the subclass
			// execute() is not reached in that case.
			throw new ProcedureException("Exception occured while fetching connection data from the Deployment Procedure");
		}

		// Called only after every field above is set; its return value becomes the step's result.
		return execute();
	}

	/**
	 * Subclass hook, invoked by the two-argument execute once the shared fields are filled.
	 */
	abstract public Object execute() throws ProcedureException;
	/**
	 * @return the conn
	 */
	protected Connection getConn() {
		return this.conn;
	}

	/**
	 * @return the executionData
	 */
	protected ExecutionData getExecData() {
		return execData;
	}

	/**
	 * @return the arguments
	 */
	protected Object[] getArguments() {
		return arguments;
	}

	public void writeErrMsgToJobLog( String errorMessage ) {
		writeToJobLog(errorMessage, true);
	}


	public void writeDebugMsgToJobLog( String debugMessage ) {
		writeToJobLog(debugMessage, false);
	}
	/**
	 * Every message goes to the debug log first. It reaches the job log only when both
	 * executionContext and conn are set, which happens once execute has fetched them. A new writer
	 * is taken for each message and is flushed and closed in the finally block, and no separator
	 * or newline is added. IO and SQL failures are logged as severe and not rethrown.
	 */
	private void writeToJobLog( String message, boolean isErr ) {
		s_log.debug(this.getClass().getName() + " : " + message);
		Writer writer=null;
		if(executionContext!=null && conn!=null) {
			try {
				if(isErr)
					writer=executionContext.getErrorWriter(getConn());
				else
					writer=executionContext.getOutputWriter(getConn());

				if(writer!=null) {
					writer.write(message);
				}
			} catch (IOException e) {
				logger.severe("Error occured while logging data", e);
			}
			catch (SQLException e) {
				logger.severe("Error occured while logging data", e);
			}
			finally {
				if(writer!=null) {
					try {
						writer.flush();
						writer.close();
					} catch (IOException e) {
						logger.severe("Unable to close writer",e);
					}
				}
			}
		}
	}

	protected String getOmsPerlPath() {
		return omsPerlPath;
	}

	/**
	 * Sends the combined message text to the error log when the result failed and to the output
	 * log otherwise, then returns the same pass/fail flag so callers can branch on it.
	 */
	protected boolean printResults(ValidationResult result){

		if(!result.getResult()){
			writeErrMsgToJobLog(result.getEntireMessage());
		}else{
			writeDebugMsgToJobLog(result.getEntireMessage());
		}
		return result.getResult();
	}

	/**
	 * Get the EMConnection object for the given database
	 * @return TargetConnection
	 * @throws SQLException
	 * @throws EMCredentialException
	 */
	protected EMConnection getTargetConnection(String targetName, String targetType, EMCredentialReference dbCredRef) throws SQLException, EMCredentialException{

		// Opens a new connection through the shared DBConnectionFactory with the credential behind
		// the reference; nothing here closes it, so the caller owns the returned connection.
		EMConnection dbConn = null;
		//retrieve db credential from database Credential Reference
		EMCredential dbCred = dbCredRef.getCredential();

		DBConnectionFactory conFact = (DBConnectionFactory) DBConnectionFactory.getSharedFactory();

		dbConn = (EMConnection) conFact.createConnection(targetName, targetType, dbCred);

		return dbConn;
	}

	/**
	 * Fill ValidationContext with common params which are needed by all validations
	 * @param context
	 */
	protected void setCommonStorageParams(ValidationContext context,String targetName,String targetType, EMCredentialReference dbCredRef, EMCredentialReference hostCredRef) throws EMCredentialException{

		// Reads OracleHome, DBVersion, SID and DBName through the repository connection; the cast
		// requires that getConn() holds an EMConnection, as set by execute.
		HashMap<String, String> dbMap = MigrationSQLUtil.getDatabaseProperties((EMConnection)getConn(), targetName, targetType);
		String oracleHome = dbMap.get("OracleHome");
		String targetVersion = dbMap.get("DBVersion");
		String sid = dbMap.get("SID");
		String gdbName = dbMap.get("DBName");

		String dbuser = ConfigUtil.getDBUsername(dbCredRef);
		String dbpassword = ConfigUtil.getDBPassword(dbCredRef);;
		String dbrole = ConfigUtil.getDBRole(dbCredRef);
		// The role is lowercased with the client locale before it goes into the Credentials; a
		// null role from ConfigUtil would throw a NullPointerException here.
		dbrole = dbrole.toLowerCase(oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale());
		Credentials sourceDbCreds = new Credentials(dbuser, dbpassword, dbrole, oracleHome, null, null);

		DatabaseInfo dbInfo = new DatabaseInfo(oracleHome);
		dbInfo.setDbSid(sid);
		dbInfo.setGdbName(gdbName);
		dbInfo.setCreds(sourceDbCreds);

		context.setTargetName(targetName);
		context.setTargetType(targetType);
		// The same DatabaseInfo is stored under both the source and the target key, so a
		// validation reading either key sees this one database.
		context.put("SourceDbInfo", dbInfo);
		context.put("TargetDbInfo", dbInfo);
		context.put("DatabaseCredentialsReference", dbCredRef);
		context.put("HostCredentialsReference", hostCredRef);
		context.put("OracleHome", oracleHome);
		context.put("OmsPerlPath", getOmsPerlPath());
		context.put("TargetVersion", targetVersion);
	}



	/**
	 * Checks the database credentials with the SYSDBA check, then the host credentials for the
	 * host the database runs on, reusing one context and one validator. The host check runs even
	 * when the database check fails, so errors from both are logged in one pass. The method
	 * returns false if either check throws or reports failure.
	 */
	protected boolean validateCredentials(String targetName, String targetType, EMCredentialReference dbCreds, EMCredentialReference hostCreds){

		boolean valid = true;

		ValidationContext context = new ValidationContext();
		context.setTargetName(targetName);
		context.setTargetType(targetType);
		context.put("CREDENTIAL_REFERENCE", dbCreds);
		context.put("CHECK_SYSDBA", "YES");
		CredentialValidator credVldtr = new CredentialValidator(context);
		ValidationResult res = new ValidationResult();
		try {
			res = credVldtr.validate();
		} catch (ValidationException ve) {
			writeErrMsgToJobLog("\nDatabase Credential Validation failed for " + targetName + " "+ ve.getMessage());
			valid = false;
		}
		if(!res.getResult()){
			for(Iterator it = res.getResultsList().iterator(); it.hasNext();){
				ValidationResult.Message msg = (ValidationResult.Message)it.next();

				// Only ERROR-type messages are written to the job log; messages of other types are
				// dropped.
				if(msg.getMessageType() ==  ValidationResult.MessageType.ERROR){
					writeErrMsgToJobLog("\nDatabase Credential Validation failed for" + targetName + " "+ msg.getMessage());
				}
			}
			valid = false;
		}
		Database db = new Database(targetName,targetType);
		db.setDbCredRef(dbCreds);

		// The host name comes from a Database built for the target. The same context then has its
		// target name, type and credential reference overwritten for the host check.
		String hostName = db.getDbHost().getName();
		context.setTargetName(hostName);
		context.setTargetType("host");

		context.put("CREDENTIAL_REFERENCE", hostCreds);
		res = new ValidationResult();
		try {
			res = credVldtr.validate(context);
		} catch (ValidationException ve) {
			writeErrMsgToJobLog("\nHost Credential Validation failed for host " + hostName + " "+ ve.getMessage());
			valid = false;
		}
		if(!res.getResult()){
			for(Iterator it = res.getResultsList().iterator(); it.hasNext();){
				ValidationResult.Message msg = (ValidationResult.Message)it.next();

				if(msg.getMessageType() ==  ValidationResult.MessageType.ERROR){
					writeErrMsgToJobLog("\nHost Credential Validation failed for host " + hostName + " "+ msg.getMessage());
				}
			}
			valid = false;
		}

		return valid;
	}

	/**
	 * Validate the Oracle Home on the given host using the host credentials
	 * @throws Exception
	 */

	protected void validateOracleHomeOwner(String oracleHome, String hostName, EMCredentialReference hostCredRef) throws Exception{

		// Uses the config.validation ValidationContext, a different class from the
		// ValidationContext imported above. VERSION_TO_COMPARE_WITH is set to SKIP, and only an
		// exception thrown by validate reaches the caller.
		oracle.sysman.emo.config.validation.ValidationContext ctxt = null;
			ctxt= new oracle.sysman.emo.config.validation.ValidationContext();
			ctxt.setTargetName(hostName);
			ctxt.setTargetType("host");

			ctxt.setEMCredentialReference(hostCredRef);

			ctxt.put("ORACLE_HOME", oracleHome);
			ctxt.put("OMS_PERL_PATH", omsPerlPath);	
			ctxt.put("VERSION_TO_COMPARE_WITH", "SKIP");


			Locale locale = oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale();
			OracleHomeValidator oracleHomeValidator = new OracleHomeValidator(locale);
			oracleHomeValidator.validate(ctxt);
	}

	/**
	 * Get parent directory for a given directory like
	 * Input directory on Windows is : c:\dumpdir\
	 * Output directory on Windows is : c:
	 * Input directory on Unix is  : /scratch/dumpdir/
	 * Output directory on Unix is  : /scratch
	 * @param dirName
	 * @param targetName
	 * @param reposConn
	 * @return
	 */
	protected String getParentDirName(String dirName, String targetName, EMConnection reposConn){

		// Traced with separator "/": "/scratch/dumpdir//" first loses both trailing separators,
		// giving "/scratch/dumpdir", then loses its last segment, giving "/scratch". A name with
		// no separator, such as "dumpdir", comes back unchanged, and "/scratch" becomes the empty
		// string.
		String psep = MigrationSQLUtil.getPathSeparator(reposConn, targetName);
		while(dirName.endsWith(psep))
			dirName = dirName.substring(0, dirName.lastIndexOf(psep));
		if(dirName.contains(psep))
			dirName = dirName.substring(0, dirName.lastIndexOf(psep));
		return dirName;
	}

	/*
	 *Sets up the valition context with all the needed auguments for storage validation 
	 */
	protected void setContextforStorageValidation(ValidationContext context, String tarName, String tarType, EMCredentialReference dbCredRef, EMCredentialReference hostCredRef, CustomStorageOptions storageOptions) throws Exception{

		// Runs the database lookup and credential reading of setCommonStorageParams first, then
		// sets skipSpaceCheck to NO and attaches the storage options.
		setCommonStorageParams(context,tarName, tarType, dbCredRef, hostCredRef);
		context.put("skipSpaceCheck", "NO");
		context.put("StorageOptions", storageOptions);
	}

}
