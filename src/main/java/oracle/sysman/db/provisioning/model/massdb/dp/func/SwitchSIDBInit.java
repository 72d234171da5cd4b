/*
 * Prepares a job procedure that moves a database onto the home held in destOh. After the parent
 * class runs its own execute step, execute logs the database and listener state. It then builds a
 * source host target, a destination host target and, for a standby with enableDG set, a primary
 * host target, filling each with home, base path, version, SID, name, listener and TNS properties.
 * Next it creates a timestamped work directory on each source host, normalises the standby start
 * option, checks whether TDE is on and where its wallet lives, and copies database and Windows
 * credential details into job variables. The order of calls matters: createDestHostTarget stores
 * installedOracleHome and the Windows credential fields, which verifyTdeConfigured and
 * validateCredentials read later. The conn field is shared by the helpers that open connections
 * and is closed in execute's finally block.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Extends SwitchDBInit and reads its fields targetName, targetType, destOh, dbTargetGuid,
 * dataguard_role, workDir and normalCredRef; each execute call both reads and rewrites job
 * variables.
 */
public class SwitchSIDBInit extends SwitchDBInit
{
	/**
	 * Install location of the database's current home, stored by createDestHostTarget.
	 * verifyTdeConfigured uses it as the prefix that decides whether the TDE wallet sits inside
	 * that home, so it must be set before that check runs.
	 */
	private String installedOracleHome = null;
	/**
	 * Shared database connection. getDatabaseCurrentMode and verifyTdeConfigured open it, and
	 * execute closes and clears it in its finally block whatever the outcome.
	 */
	private Connection conn = null;
	/**
	 * Directory holding sqlnet.ora. When it is non-empty, verifyTdeConfigured reads the wallet
	 * location from the sqlnet.ora file in it; otherwise it asks
	 * ConfigureTdeUtil.getTdeWalletLocation directly.
	 */
	private String tnsAdminLoc = null;
	/**
	 * Separator between a credential name and its owner, as in NAME:OWNER; used both to build
	 * DB_CREDS_NAME and to split WIN_SEC_NAMED_CRED_NAME.
	 */
	private static final String CRED_SEP = ":";
	/**
	 * Raw value of the WIN_SEC_NAMED_CRED_NAME variable, read only when the destination host is
	 * Windows.
	 */
	private String winSecCreds = null;
	/**
	 * Windows user and password published as WIN_SEC_USERNAME and WIN_SEC_PWD. They come from the
	 * named Windows credential when one is given, else from the host credential's HostUserName and
	 * HostPassword attributes.
	 */
	private String winSecUsername = "";
	private String winSecPwd = "";
	/**
	 * Reference resolved from the named Windows credential; validateWindowsCredentials tests it
	 * only when winSecCredsPassed is true.
	 */
	private EMCredentialReference wCreds = null;
	/**
	 * True only after a non-empty WIN_SEC_NAMED_CRED_NAME was found on a Windows destination;
	 * decides whether Windows credential validation runs or is skipped.
	 */
	private boolean winSecCredsPassed = false;
	
	private String dbUsername = "";
	private String dbPwd = "";
	
	/**
	 * Runs the setup in a fixed order: destination target building must come before
	 * verifyTdeConfigured, which needs installedOracleHome, and before validateCredentials, which
	 * needs the Windows credential fields. Any exception, checked or not, is logged and rethrown
	 * wrapped in a ProcedureException, and the shared connection is closed in every case; the
	 * return value is always null.
	 */
	@Override
	public Object execute() throws ProcedureException
	{
		try
		{
			//Call the super class execute method
			super.execute();
			//Print database target details
			printDbDetails();

			//Get the oracle home target and set the base version.
			builSourcedOracleHomeTarget();
			//Get the oracle home target and set the base version.
			buildDestOracleHomeTarget();
			
			// Publishes the destination home so later job steps can read it as
			// NEW_ORACLE_HOME_LOCATION.
			setVariableValue("NEW_ORACLE_HOME_LOCATION", this.destOh);
			
			// This list already holds the source host target appended by
			// builSourcedOracleHomeTarget above.
			TargetList targetList = getTargetList("SRC_HOST_FOR_DB_UPDATE");
			String workDirLocal = null;
			for (Target target : targetList.getValues())
			{
				//Adding work directory.
				Map<String,EMCredentialReference> credMap = target.getCredentials();
				// Each host gets a directory named by the current time in milliseconds under
				// workDir. For example, /tmp/w plus the separator plus 12345 gives /tmp/w/12345,
				// so each run uses a new directory.
				workDirLocal = workDir + ConfigUtil.getFileSeparator(workDir) + System.currentTimeMillis();
				writeDebugMsgToJobLog("\n\nCreating work directory on host " + " - " + target.getName() + " with name "
						+ workDirLocal +"\n\n");
				// Creates the directory with mode 0755, using the host OS credential stored on the
				// target under db_os_creds.
				ConfigUtil.createRemoteHostDirectory(target.getName(), target.getType(), credMap.get("db_os_creds"), new String[]{workDirLocal}, "0755");
				// work_dir is rewritten on each pass, so with several hosts the variable ends up
				// holding the last host's directory.
				setVariableValue("work_dir",workDirLocal);
			}
			
			// A primary host target is built only for a standby whose enableDG variable is true,
			// compared without regard to case.
			if(dataguard_role != null && dataguard_role.equalsIgnoreCase("standby")
					&& getVariableValueAsString("enableDG") != null
					&& getVariableValueAsString("enableDG").equalsIgnoreCase("true")) {
				//Get the primary host target and the details associated with it.
				buildPrimaryDBTarget();
			}
			// Start-option handling applies to any standby, whether or not enableDG is set.
			if(dataguard_role != null && dataguard_role.equalsIgnoreCase("standby")) {
				
				String standbyStartOption = getVariableValueAsString("STANDBY_START_OPTION");
				boolean isValid = false;
				// Accepted options. Read Write is in the list, so it passes the format check and
				// is then rejected separately with its own message.
				String standbyModes[] = new String[] { "Open", "mount", "nomount", "Read Only", "Read Only With Apply", "Read Write" } ;
				// A null or empty option becomes an empty STANDBY_START_OPTION instead of failing.
				if(!DbProvCommonUtil.isNullOrEmpty(standbyStartOption)){
					// Trimmed before matching, so ' mount ' is accepted.
					standbyStartOption = standbyStartOption.trim();
					// Case-insensitive linear match; for example, 'read only with apply' matches
					// 'Read Only With Apply'.
					for (int i = 0; i < standbyModes.length; i++) {
						if (standbyStartOption.equalsIgnoreCase(standbyModes[i])) {
							isValid = true;
							break;
						}
					}
					if (!isValid) {
						writeErrMsgToJobLog("\n The given standby database startup option is invalid. Startup option can be OPEN/MOUNT/NOMOUNT/READ ONLY/READ ONLY WITH APPLY.");
						throw new ProcedureException("\n The given standby database startup option is invalid. Startup option can be OPEN/MOUNT/NOMOUNT/READ ONLY/READ ONLY WITH APPLY.");
					}
					// Values are normalised for later steps: 'Read Only' becomes READONLY and
					// 'Read Only With Apply' becomes READONLYWITHAPPLY. The rest are upper-cased,
					// so 'mount' becomes MOUNT and 'Open' becomes OPEN.
					if(standbyStartOption.equalsIgnoreCase("Read Write")){
						writeErrMsgToJobLog("\n You cannot specify \"Read Write\" mode as startup option for physical standby database.Start up option can be OPEN/MOUNT/NOMOUNT/READ ONLY.");
						throw new ProcedureException("\n You cannot specify \"Read Write\" mode as startup option for physical standby database " +
						".Start up option can be OPEN/MOUNT/NOMOUNT/READ ONLY.");
					}else if(standbyStartOption.equalsIgnoreCase("Read Only")) {
						setVariableValue("STANDBY_START_OPTION", "READONLY");
					} else if(standbyStartOption.equalsIgnoreCase("Read Only With Apply")) {
						setVariableValue("STANDBY_START_OPTION", "READONLYWITHAPPLY");
					} else {
						setVariableValue("STANDBY_START_OPTION", standbyStartOption.toUpperCase());
					}
				} else {
					setVariableValue("STANDBY_START_OPTION", "");
				}
				writeDebugMsgToJobLog("\nStandby Start option given by the user: "+ getVariableValueAsString("STANDBY_START_OPTION")+"\n");
			}

			// Runs after the destination target is built because the wallet check compares against
			// installedOracleHome; it may also open the shared connection.
			verifyTdeConfigured(this.targetName);
			
			// Null when DB_CREDS_GUID is empty, in which case DB_USER_NAME and DB_USER_PASSWORD
			// are left unchanged.
			String[] dbCreds = getDatabaseUserAndPwd();	
			
			if(dbCreds != null)
			{
				setVariableValue("DB_USER_NAME", dbCreds[0]);
				setVariableValue("DB_USER_PASSWORD", dbCreds[1]);
			}
			
			// Credential checks run only for Windows and only log problems; a failed check does
			// not stop the job.
			if(isWindows())
			{
				validateCredentials();
			}
		}
		catch (Exception e)
		{
			// Catching Exception also turns runtime errors, such as a version string whose major
			// part is not a number, into a ProcedureException that carries the cause.
			writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + e.getMessage());
			throw new ProcedureException("\n Error Setting the Computed Variables", e);
		}
		finally
		{
			// The connection may have been opened by getDatabaseCurrentMode or
			// verifyTdeConfigured. It is closed here and set to null even when closing fails, so
			// the field does not outlive execute.
			if (this.conn != null)
			{
				try
				{
					this.conn.close();
				}
				catch (SQLException e)
				{
					// A close failure is only logged, so it cannot replace an exception already
					// leaving the try block.
					writeDebugMsgToJobLog("\n Error closing the remote database connection: " + e.getMessage());
				}
				this.conn = null;
			}
		}
		return null;
	}
	//Get the DB instance Mode
	private String getDatabaseCurrentMode(String dbInstanceName, String dbCredStr) 
			throws EMCredentialException, ProcedureException, InvalidArgumentException, SQLException, LockedVariableException
	{
		// Resolves the SYSDBA credential first; a null reference makes getRemoteDbConnection
		// return null, and this method then logs and returns null.
		EMCredentialReference dbCredRef = null;		
		dbCredRef = this.getDatabaseSysCredential(dbInstanceName, dbCredStr);
		
		String openMode = null;
		
		try
		{
			// The connection is stored in the shared field and left open so the TDE check can
			// reuse it; execute closes it.
			this.conn = this.getRemoteDbConnection(dbInstanceName, dbCredRef);
						
			if (this.conn != null)
			{
				openMode = ConfigUtil.getDatabaseOpenMode(this.conn);
			}
			else
			{
				writeErrMsgToJobLog("\n Could not get remote database connection to the DB Instance '" + dbInstanceName + "'" + " for fetching open_mode.");
			}
			
			// Returns whatever ConfigUtil.getDatabaseOpenMode reports, or null when no connection
			// was made.
			return openMode;
		}
		catch (TargetException e)
		{
			// Only TargetException is wrapped here; SQL, credential and argument errors pass to
			// the caller unchanged.
			writeDebugMsgToJobLog("Target Exception Occurred while fetching open_mode for the DB instance '" + dbInstanceName + "' \n" + e.getMessage());
			throw new ProcedureException("Exception Occurred while fetching open_mode for the DB instance '" + dbInstanceName + "' \n" + e.getMessage(), e);
		}			
	}
	
	/**
	 * Picks the SYSDBA credential for a database. A named credential string, when given, wins
	 * outright; otherwise the preferred credential set DBCredsSYSDBA for the target is used, but
	 * only when it is backed by a named credential. Returns null after logging when neither is
	 * found or a credential lookup fails, so callers must handle null.
	 */
	private EMCredentialReference getDatabaseSysCredential(String dbInstanceName, String dbCredStr) throws LockedVariableException
	{
		String dbCredName = null;
		EMCredentialReference dbCredRef = null;
		
		try
		{
			if ( !(DbProvCommonUtil.isNullOrEmpty(dbCredStr)) )
			{
				// The named-credential path returns without setting DB_CREDS_NAME.
				dbCredRef = this.getNamedCredentials(dbCredStr);
				return dbCredRef;
			}
			
			EMCredentialReferenceForCredSet credRefForCredSet = ConfigUtil.getCredentialCredSet(dbInstanceName, "oracle_database", "DBCredsSYSDBA");
			dbCredRef = credRefForCredSet;
			
			if (null != dbCredRef)
			{
				// A preferred set with no associated named credential is treated like no
				// credential at all.
				if (credRefForCredSet.getAssociatedNamedCredentialReference(dbInstanceName) != null)
				{
					// Records the backing credential as NAME:OWNER; for example, name SYSCRED and
					// owner ADMIN give SYSCRED:ADMIN. verifyTdeConfigured can later pass this
					// value back in from DB_CREDS_NAME and take the named-credential path.
					dbCredName = credRefForCredSet.getAssociatedNamedCredentialReference(dbInstanceName).getCredName() + CRED_SEP + credRefForCredSet.getAssociatedNamedCredentialReference(dbInstanceName).getCredOwner();
					writeDebugMsgToJobLog("\nDB credential for the target '" + dbInstanceName + "'" + " : " + dbCredName +  " is fetched successfully.\n");
					setVariableValue("DB_CREDS_NAME", dbCredName);
					return dbCredRef;
				}
				else
				{
					writeDebugMsgToJobLog("\nUnable to fetch SYSDBA preferred credential for the target '" + dbInstanceName + ". \n");
					return null;
				}
				
			}
			else
			{
				writeDebugMsgToJobLog("\nUnable to fetch SYSDBA preferred credential for the target '" + dbInstanceName + ". \n");
				return null;
			}		
			
		}
		catch(EMCredentialException emCredentialException)
		{
			// EMCredentialException is turned into a null result, while a LockedVariableException
			// from setVariableValue still propagates.
			writeDebugMsgToJobLog("\nUnable to get Named Credential / SYSDBA " +
									"preferred credential for the target '" + dbInstanceName +  ". \n");
			return null;
		}
	}
		
	/**
	 * Opens a JDBC connection from the connection descriptor for the database target, using the
	 * given credential. Returns null after logging when the descriptor, the credential reference
	 * or its credential is missing; the caller owns any non-null connection and must close it.
	 */
	private Connection getRemoteDbConnection(String dbInstanceName, EMCredentialReference dbCredRef)  
			throws TargetException, SQLException, InvalidArgumentException, EMCredentialException
	{	
		Connection conn = null;
		RemoteDatabaseConnection dbConn = ExportDataFactory.instance().getRemoteDatabaseConnection(dbInstanceName, 
				"oracle_database", null);
		
		if (dbConn != null && dbConn.getConnectionDescriptor() != null && dbCredRef != null && dbCredRef.getCredential() != null)
		{
			conn = DBConnectionUtil.getConnection(dbConn.getConnectionDescriptor(), dbCredRef.getCredential(), false);
		}
		else
		{
			writeErrMsgToJobLog("\n Could not get connection descriptor or credential for the DB Instance '" + dbInstanceName + "'.");
		}		
		
		return conn;
	}
	
	/**
	 * Logs the database's up or down state, home, version and open mode, then the same kind of
	 * details for its listener target, all read from repository target properties. It sets no job
	 * variables, and a down target only produces a log line.
	 */
	private void printDbDetails() throws SQLException,EntityException, ProcedureException
	{		
		writeDebugMsgToJobLog("\n\n**** Checking the database target status : Start ******\n");
		DbProvCommonTargetUtil.getTargetProperties(getConn(), this.targetName, this.targetType);
		if(DbProvCommonTargetUtil.isTargetAvailable(this.getConn(), this.targetName, this.targetType))
		{
			writeDebugMsgToJobLog("Database '" + this.targetName + "' is up\n");
		}			
		else
		{
			writeDebugMsgToJobLog("Database '" + this.targetName + "' is down\n");
		}			
		
		String oracleHome = DbProvCommonTargetUtil.getTargetPropertyValue(this.getConn(), this.targetName, this.targetType, "OracleHome");
		writeDebugMsgToJobLog("Oracle Home: " + oracleHome + "\n");
		
		String version = DbProvCommonTargetUtil.getTargetPropertyValue(this.getConn(), this.targetName, this.targetType, "Version");
		writeDebugMsgToJobLog("Version: " + version + "\n");
		
		String openMode = DbProvCommonTargetUtil.getTargetPropertyValue(this.getConn(), this.targetName, this.targetType, "OpenMode");
		writeDebugMsgToJobLog("Open Mode: " + openMode + "\n");
		
		String lsnrTargetName = getLsnrForDB(this.targetName, this.targetType);
		writeDebugMsgToJobLog("\nListener Target for Database:" + lsnrTargetName + "\n");
		
		if(DbProvCommonTargetUtil.isTargetAvailable(this.getConn(), lsnrTargetName, "oracle_listener"))
		{
			writeDebugMsgToJobLog("Listener '" + lsnrTargetName + "' is up\n");
		}				
		else
		{
			writeDebugMsgToJobLog("Listener '" + lsnrTargetName + "' is down\n");
		}
		
		String lsnrName = DbProvCommonTargetUtil.getTargetPropertyValue(this.getConn(), lsnrTargetName, "oracle_listener", "LsnrName");
		writeDebugMsgToJobLog("Listener Name: " + lsnrName + "\n");
		
		String lsnrOracleHome = DbProvCommonTargetUtil.getTargetPropertyValue(this.getConn(), lsnrTargetName, "oracle_listener", 
				"OracleHome");
		writeDebugMsgToJobLog("Listener Oracle Home: " + lsnrOracleHome + "\n");
		
		writeDebugMsgToJobLog("**** Checking the database target status : End ******\n");
	}
	
	/**
	 * Looks up the database's home GUID, builds a source host target from it and appends it to
	 * SRC_HOST_FOR_DB_UPDATE, which execute then walks to create work directories.
	 */
	private void builSourcedOracleHomeTarget() throws ProcedureException
	{
		String ohGuid = getHomeGuidForDB(this.targetName, this.targetType);
		writeDebugMsgToJobLog("\n\n**** GET ORACLE HOME INFO START ******\n");
		
		TargetList targetList = getTargetList("SRC_HOST_FOR_DB_UPDATE");
		Target sourceHostTarget = createSourceHostTarget(targetList, ohGuid);
		targetList.add(sourceHostTarget);
	}
	
	/**
	 * Builds the destination host target for the same current home and appends it to
	 * DEST_HOST_FOR_DB_UPDATE. This also records installedOracleHome and, on Windows, the Windows
	 * credential fields.
	 */
	private void buildDestOracleHomeTarget() throws ProcedureException
	{
		String ohGuid = getHomeGuidForDB(this.targetName, this.targetType);
		
		TargetList targetList = getTargetList("DEST_HOST_FOR_DB_UPDATE");
		Target destHostTarget = createDestHostTarget(targetList, ohGuid, this.dbTargetGuid);
		targetList.add(destHostTarget);
	}	
	
	/**
	 * Fills a new target with the properties later steps need on the source host: current and
	 * destination homes with their base paths, version flag, SID, name, standby and HAS details.
	 * When the home GUID maps to no name, the newly created target is returned with nothing set on
	 * it. SQL and target lookup failures go to writeToErrLogAndThrowException, and credential
	 * failures are rethrown as ProcedureException.
	 */
	private Target createSourceHostTarget(TargetList targetList, String ohGuid) throws ProcedureException {
		Target hostTarget = null;
		try
		{
			hostTarget = targetList.createTarget();
			String homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), ohGuid);
			if(!DbProvCommonUtil.isNullOrEmpty(homeName)) {
				TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(homeName, "oracle_home");
				
				String host = tgtInst.getHost();
				hostTarget.setName(host);
				List<String> hostL = new ArrayList<String>();
				hostL.add(host);
				setPlatformDetails(hostL);
				
				String prefCredsetTargetType = (String) getVariableValueAsString("CREDSET_TARGET_TYPE");
				
				setCredentialReference(host, prefCredsetTargetType,homeName);
				hostTarget.addCredential("db_os_creds",normalCredRef);
				
				// On the source target, oracleHome is the currently installed home and
				// destOracleHome below is destOh; the destination target reverses these roles
				// under the keys switch_home and oracleHome.
				String oracleHome = tgtInst.getProperty("INSTALL_LOCATION");
				writeDebugMsgToJobLog("\n\ninstalled oracle home is : " + oracleHome);
				setTargetPropertyForStringVal(hostTarget, "oracleHome",oracleHome);
				
				// Base config and base home default to the home itself and are replaced only when
				// the repository reports the home as ROOH; any lookup error fails the step.
				String srcOracleBaseConfig = oracleHome;
				String srcOracleBaseHome = oracleHome;
				
				try {
					ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(getConn(), oracleHome, host);
					if (roohConfig != null && roohConfig.isROOH()) {	
						srcOracleBaseHome = roohConfig.getOracleBaseHome();
						srcOracleBaseConfig = roohConfig.getOracleBaseConfig();
					}
				} catch (Exception e) {
					writeErrMsgToJobLog("Error occured while checking the source home is ROOH." + e.getMessage());
					throw new ProcedureException("Error occured while checking the source home is ROOH.." + e.getMessage());
				}	
				
				writeDebugMsgToJobLog("\n Source oacle base home is : " + srcOracleBaseHome);
				writeDebugMsgToJobLog("\n Source oacle base config is : " + srcOracleBaseConfig);
				
				setTargetPropertyForStringVal(hostTarget, "srcOracleBaseConfig", srcOracleBaseConfig);
				setTargetPropertyForStringVal(hostTarget, "srcOracleBaseHome", srcOracleBaseHome);				

				boolean isCDB = false; 
				try {
					isCDB = isCDB(getConn(), this.targetName, this.targetType);
					writeDebugMsgToJobLog("\n CDB Property is: "+isCDB);
				} catch ( SQLException e) {
					throw new ProcedureException("Error in getting CDB Property", e);
				}
				setTargetPropertyForStringVal(hostTarget, "IS_CDB", (isCDB)? "true" : "false" );
				String version = null;
				version = DbProvCommonTargetUtil.getHomeVersionbyGUID(getConn(),ohGuid);
				writeDebugMsgToJobLog("\n\nversion is : " + version);
				
				String newOracleHome = this.destOh;
				writeDebugMsgToJobLog("\n Oracle Home is" + newOracleHome);
				setTargetPropertyForStringVal(hostTarget,"destOracleHome",newOracleHome);
				
				String destOracleBaseConfig = newOracleHome;
				String destOracleBaseHome = newOracleHome;
				
				try {
					ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(getConn(), newOracleHome, host);					
					if (roohConfig != null && roohConfig.isROOH()) {	
						destOracleBaseHome = roohConfig.getOracleBaseHome();
						destOracleBaseConfig = roohConfig.getOracleBaseConfig();
					}
				} catch (Exception e) {
					writeErrMsgToJobLog("Error occured while checking the source home is ROOH." + e.getMessage());
					throw new ProcedureException("Error occured while checking the source home is ROOH.." + e.getMessage());
				}
				
				writeDebugMsgToJobLog("\n Destination oacle base home is : " + destOracleBaseHome);
				writeDebugMsgToJobLog("\n Destination oacle base config is : " + destOracleBaseConfig);
				
				setTargetPropertyForStringVal(hostTarget, "destOracleBaseConfig", destOracleBaseConfig);
				setTargetPropertyForStringVal(hostTarget, "destOracleBaseHome", destOracleBaseHome);
				
				// Windows hosts get backslash paths. For example, with source base /u01/a and
				// destination base /u01/b on Linux, db_tns_admin is /u01/a/network/admin and
				// tns_admin is /u01/b/network/admin,/u01/a/network/admin.
				String separator = "/"; 
				if (isWindows()) {
					separator = "\\";	
				} 
				
				/**
				 * Set to the current oracle base home network/admin.
				 */
				setTargetPropertyForStringVal(hostTarget,"db_tns_admin",srcOracleBaseHome + separator + "network"+separator+"admin");
				
				/**
				 * Set to the destination network/admin followed by the current network/admin.
				 */
				setTargetPropertyForStringVal(hostTarget,"tns_admin",destOracleBaseHome + separator + "network"+separator+"admin" + "," + srcOracleBaseHome + separator + "network" + separator + "admin");
				setTargetPropertyForStringVal(hostTarget,"version",version);
				
				// Only the part before the first dot counts: 12.1.0.2.0 gives 12, so is121AndAbove
				// is true, while 11.2.0.4.0 gives false. A null version or a non-numeric major
				// part raises a runtime exception here.
				String majorversion = version.split("\\.")[0];
				setTargetPropertyForStringVal(hostTarget,"is121AndAbove",String.valueOf(Integer.parseInt(majorversion) > 11));
				
				// SID and name come from the GUID of the database being switched.
				String dbSid = getSIDForDatabase(this.dbTargetGuid);
				setTargetPropertyForStringVal(hostTarget, "commaSepDbSID", dbSid);
				String dbname = getDBNameForDatabase(this.dbTargetGuid);
				setTargetPropertyForStringVal(hostTarget, "commaSepDbName", dbname);
				setTargetPropertyForStringVal(hostTarget, "agentDBPluginHome", DbProvCommonUtil.getAgentDBPluginHome(getConn(), host));	
				
				// For a standby, the database unique name is added as commaSepStdDbUniqueName;
				// when none is found, only a log line is written.
				if(dataguard_role != null && dataguard_role.equalsIgnoreCase("standby")) {
					writeDebugMsgToJobLog("Adding DB_UNIQUE_NAME for standby DB in the source host target");
					String dbUniqueName = DbProvCommonUtil.getDbUniqueName(getConn(), this.targetName, this.targetType);
					if (!DbProvCommonUtil.isNullOrEmpty(dbUniqueName)) {
						writeDebugMsgToJobLog("\n db unique name for source is :" + dbUniqueName);
						setTargetPropertyForStringVal(hostTarget, "commaSepStdDbUniqueName", dbUniqueName);
					} else {
						writeDebugMsgToJobLog("\n No DB unique name for source data found. Please enable DG manually");
					 }
				}
				
				// The reported status selects which SID property is set: Primary fills
				// commaSepPrimDbSID, Physical Standby fills commaSepStdDbSID, and any other or
				// empty status sets neither.
				String dgStatus = getDGStatus(dbTargetGuid);
				if(!DbProvCommonUtil.isNullOrEmpty(dgStatus) && dgStatus.equalsIgnoreCase("Primary"))
				{
					setTargetPropertyForStringVal(hostTarget, "commaSepPrimDbSID",dbSid);
				}
				
				dgStatus = getDGStatus(dbTargetGuid);
				if(!DbProvCommonUtil.isNullOrEmpty(dgStatus) && dgStatus.equalsIgnoreCase("Physical Standby"))
				{
					setTargetPropertyForStringVal(hostTarget, "commaSepStdDbSID",dbSid);
				}
				
				// HAS details are added only when the repository returns a HAS path for the host;
				// that path goes into has_home_path.
				String hasHome = DbProvCommonUtil.getHASTarget(getConn(), host);
				if(!DbProvCommonUtil.isNullOrEmpty(hasHome))
				{
					writeDebugMsgToJobLog("\n\n HAS home path is " + hasHome);
					setTargetPropertyForStringVal(hostTarget, "has_home_path", hasHome);
					String dbUniqueName = DbProvCommonUtil.getDbUniqueName(getConn(), this.targetName, this.targetType);
					logger.info("DB Unique Name of the target " + this.targetName + " is " + dbUniqueName);
					writeDebugMsgToJobLog("\nDB Unique Name of the target " + this.targetName + " is " + dbUniqueName);
					try
					{
						// Defaults to false first, so a missing unique name or a failed check
						// leaves the property false.
						setTargetPropertyForStringVal(hostTarget, "isTargetHAManaged","false");
						if(!DbProvCommonUtil.isNullOrEmpty(dbUniqueName)) {
							String omsPerlPath = DBVerify.getOMSPerlPath(super.getExecutionContext().getServletContext(), null);
							if(RecUtils.isTargetHASManaged(getConn(), this.targetName, this.targetType, normalCredRef, NLSUtil.getClientLocale(), omsPerlPath,hasHome,dbUniqueName))
							{
								setTargetPropertyForStringVal(hostTarget, "isTargetHAManaged", "true");
								writeDebugMsgToJobLog("\n The target " + this.targetName + " is managed by HA. ");
							}else
							{
								writeDebugMsgToJobLog(this.targetName + " target is not managed by High Availability.");
							}
						}
					}catch(Exception e) {
						// Errors from the check are logged and ignored; the job continues with
						// isTargetHAManaged as it was last set.
						logger.severe(dbUniqueName + " target is not managed by High Availability.");
					}
				}
				
				// When migrate_lsnr is true in any case, the listener target name is added. On
				// this target lsnrTargetName holds the target name, whereas the destination target
				// stores the listener's LsnrName property under the same key.
				if (getVariableValueAsString("migrate_lsnr") != null && getVariableValueAsString("migrate_lsnr").equalsIgnoreCase("true")) {
					writeDebugMsgToJobLog("\n Migrate listener is true.");
					String lsnrTargetName = getLsnrForDB(this.targetName, this.targetType);
					setTargetPropertyForStringVal(hostTarget, "lsnrTargetName", lsnrTargetName);
				}	
				
				writeDebugMsgToJobLog("\n\n**** GET ORACLE HOME INFO END ******\n");
			}
		}
		catch (SQLException e)
		{
			writeToErrLogAndThrowException("Error occured while get target properties for oraclehome: " + ohGuid);
		}
		catch (TargetException e)
		{
			writeToErrLogAndThrowException("Error occured while get target properties for oraclehome: " + ohGuid);
		} catch (EMCredentialException e) {
			// Credential errors are rethrown with the message text only, without the original
			// exception as cause.
			writeErrMsgToJobLog("Error occured while setting credentials to target." +e.getMessage());
			throw new ProcedureException("Error occured while setting credentials to target." + e.getMessage());
		} catch (CredentialException e) {
			writeErrMsgToJobLog("Error occured while setting credentials to target." + e.getMessage());
			throw new ProcedureException("Error occured while setting credentials to target." + e.getMessage());
		}
		
		return hostTarget;
	}
	
	
	/**
	 * Fills the destination host target: switch_home is the currently installed home, and
	 * oracleHome is destOh, plus base paths, version flag, SID, name, CDB flag, the
	 * dynamic-property target list and listener details. It also stores installedOracleHome and,
	 * for Windows hosts, resolves the Windows user and password into fields and job variables. As
	 * with the source target, an unresolvable home GUID yields an empty target.
	 */
	private Target createDestHostTarget(TargetList targetList, String ohGuid, String dbGuid) throws ProcedureException {
		Target hostTarget = null;
		try
		{
			hostTarget = targetList.createTarget();
			String homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), ohGuid);
			if(!DbProvCommonUtil.isNullOrEmpty(homeName)) {
				TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(homeName, "oracle_home");
				
				String host = tgtInst.getHost();
				hostTarget.setName(host);
				
				String prefCredsetTargetType = (String) getVariableValueAsString("CREDSET_TARGET_TYPE");
				setCredentialReference(host,prefCredsetTargetType,homeName);
				hostTarget.addCredential("db_os_creds",normalCredRef);
				
				String oracleHome = tgtInst.getProperty("INSTALL_LOCATION");
				// Kept for verifyTdeConfigured, which uses this path as the prefix that decides
				// whether the wallet must move.
				this.installedOracleHome = oracleHome;
				writeDebugMsgToJobLog("\n\ninstalled oracle home is : " + oracleHome);
				setTargetPropertyForStringVal(hostTarget, "switch_home",oracleHome);
				
				// Same base resolution as on the source target: the home itself, unless the
				// repository reports it as ROOH.
				String srcOracleBaseConfig = oracleHome;
				String srcOracleBaseHome = oracleHome;
				
				try {
					ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(getConn(), oracleHome, host);
					if (roohConfig != null && roohConfig.isROOH()) {	
						srcOracleBaseHome = roohConfig.getOracleBaseHome();
						srcOracleBaseConfig = roohConfig.getOracleBaseConfig();
					}
				} catch (Exception e) {
					writeErrMsgToJobLog("Error occured while checking the source home is ROOH." + e.getMessage());
					throw new ProcedureException("Error occured while checking the source home is ROOH.." + e.getMessage());
				}				
				
				writeDebugMsgToJobLog("\n Source oacle base home is : " + srcOracleBaseHome);
				writeDebugMsgToJobLog("\n Source oacle base config is : " + srcOracleBaseConfig);
				
				setTargetPropertyForStringVal(hostTarget, "srcOracleBaseConfig", srcOracleBaseConfig);
				setTargetPropertyForStringVal(hostTarget, "srcOracleBaseHome", srcOracleBaseHome);
				
				String version = null;
				version = DbProvCommonTargetUtil.getHomeVersionbyGUID(getConn(),ohGuid);
				writeDebugMsgToJobLog("\n\nversion is : " + version);
				
				String newOracleHome = this.destOh;
				writeDebugMsgToJobLog("\n Oracle Home is" + newOracleHome);
				setTargetPropertyForStringVal(hostTarget,"oracleHome",newOracleHome);
				
				String destOracleBaseConfig = newOracleHome;
				String destOracleBaseHome = newOracleHome;
				
				try {
					ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(getConn(), newOracleHome, host);					
					if (roohConfig != null && roohConfig.isROOH()) {	
						destOracleBaseHome = roohConfig.getOracleBaseHome();
						destOracleBaseConfig = roohConfig.getOracleBaseConfig();
					}
				} catch (Exception e) {
					writeErrMsgToJobLog("Error occured while checking the source home is ROOH." + e.getMessage());
					throw new ProcedureException("Error occured while checking the source home is ROOH.." + e.getMessage());
				}
				
				writeDebugMsgToJobLog("\n Destination oacle base home is : " + destOracleBaseHome);
				writeDebugMsgToJobLog("\n Destination oacle base config is : " + destOracleBaseConfig);
				
				setTargetPropertyForStringVal(hostTarget, "destOracleBaseConfig", destOracleBaseConfig);
				setTargetPropertyForStringVal(hostTarget, "destOracleBaseHome", destOracleBaseHome);

				setTargetPropertyForStringVal(hostTarget,"version",version);
				
				String majorversion = version.split("\\.")[0];
				setTargetPropertyForStringVal(hostTarget,"is121AndAbove",String.valueOf(Integer.parseInt(majorversion) > 11));
				String dbSid = getSIDForDatabase(dbGuid);
				setTargetPropertyForStringVal(hostTarget, "commaSepDbSID", dbSid);
				String dbname = getDBNameForDatabase(dbGuid);
				setTargetPropertyForStringVal(hostTarget, "commaSepDbName", dbname);
				setTargetPropertyForStringVal(hostTarget, "agentDBPluginHome", DbProvCommonUtil.getAgentDBPluginHome(getConn(), host));	
				// Recorded as NAME:TYPE, for example db1:oracle_database.
				setTargetPropertyForStringVal(hostTarget, "targetListWithTargetType" ,this.targetName + ":" + this.targetType);				
				String dgStatus = getDGStatus(dbGuid);
				if(!DbProvCommonUtil.isNullOrEmpty(dgStatus) && dgStatus.equalsIgnoreCase("Primary"))
				{
					setTargetPropertyForStringVal(hostTarget, "commaSepPrimDbSID",dbSid);
				}
				dgStatus = getDGStatus(dbGuid);
				if(!DbProvCommonUtil.isNullOrEmpty(dgStatus) && dgStatus.equalsIgnoreCase("Physical Standby"))
				{
					setTargetPropertyForStringVal(hostTarget, "commaSepStdDbSID",dbSid);
				}
				
				boolean isCDB = false; 
				try {
					isCDB = isCDB(getConn(), this.targetName, this.targetType);
					writeDebugMsgToJobLog("\n CDB Property is: "+isCDB);
				} catch ( SQLException e) {
					throw new ProcedureException("Error in getting CDB Property", e);
				}
				setTargetPropertyForStringVal(hostTarget, "IS_CDB", (isCDB)? "true" : "false" );

				// Lists the home and the database as NAME:TYPE pairs joined by a comma, for
				// example home1:oracle_home,db1:oracle_database.
				String dynPropString =  homeName + ":" + "oracle_home" + "," +getTargetNamebyGUID(getConn(), dbGuid) + ":" + "oracle_database";
				setTargetPropertyForStringVal(hostTarget,"dynPropTargetList" ,dynPropString);
			
				String lsnrTargetName = getLsnrForDB(this.targetName, this.targetType);
				writeDebugMsgToJobLog("\nListener Target for Database is :" + lsnrTargetName);
				
				// Here lsnrTargetName receives the listener's LsnrName property rather than its
				// target name.
				String lsnrName = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), lsnrTargetName,"oracle_listener", "LsnrName");
				writeDebugMsgToJobLog("\nListener property name is : " + lsnrName);
				setTargetPropertyForStringVal(hostTarget, "lsnrTargetName", lsnrName);
				
				// ListenerOraDir is trimmed when present; a null value is kept and later written
				// to lsnr_loc unchanged.
				String lsnrLocation = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), lsnrTargetName,"oracle_listener", "ListenerOraDir");
				if (lsnrLocation != null) {
					lsnrLocation = lsnrLocation.trim();
				}
				writeDebugMsgToJobLog("\nTNS location for listener is : " + lsnrLocation);
				
				// Unix-style defaults; both branches below reassign them, the Windows branch with
				// backslashes.
				String tnsAdminCUrrent = srcOracleBaseHome+"/network/admin";
				String tnsAdminnew = destOracleBaseHome+"/network/admin";
				
				
				if (isWindows()) {
					tnsAdminCUrrent = srcOracleBaseHome + "\\network\\admin";
					tnsAdminnew = destOracleBaseHome + "\\network\\admin";
					
					// A named Windows credential, given as NAME:OWNER, takes priority over the
					// host credential.
					winSecCreds = getVariableValueAsString("WIN_SEC_NAMED_CRED_NAME");
					
					if(!(DbProvCommonUtil.isNullOrEmpty(winSecCreds))) {						
						winSecCredsPassed = true;
						String[] winSecUserAndPwd = getWindowsSecUserAndPwd(winSecCreds);
						
						winSecUsername = winSecUserAndPwd[0];
						winSecPwd = winSecUserAndPwd[1];
					} else {
						// Without a named Windows credential, the host credential's own user and
						// password are reused.
						winSecUsername = new String(normalCredRef.getCredential().getAttributeValue("HostUserName"));
						winSecPwd = new String(normalCredRef.getCredential().getAttributeValue("HostPassword"));
					}
					try {
						setVariableValue("WIN_SEC_USERNAME", winSecUsername);
						setVariableValue("WIN_SEC_PWD", winSecPwd);		
					} catch (LockedVariableException e) {
						// LockedVariableException is wrapped so callers see only
						// ProcedureException here.
						throw new ProcedureException("Error in setting Windows credentials properties", e);
					}
				} else {
					tnsAdminCUrrent = srcOracleBaseHome+"/network/admin";
					tnsAdminnew = destOracleBaseHome+"/network/admin";
				}
				// Only one trailing separator is removed: /u01/net/admin/ becomes /u01/net/admin,
				// while an empty or null location is left as it is.
				if(lsnrLocation != null && !lsnrLocation.isEmpty() && (lsnrLocation.endsWith("/") || lsnrLocation.endsWith("\\")))
				{
					//remove the trailing slash
					lsnrLocation = lsnrLocation.substring(0, lsnrLocation.length()-1);
				}
				
				// Unlike on the source target, tns_admin here holds only the new directory, not a
				// comma-joined pair.
				setTargetPropertyForStringVal(hostTarget,"db_tns_admin",tnsAdminCUrrent);
				setTargetPropertyForStringVal(hostTarget,"tns_admin",tnsAdminnew);
				setTargetPropertyForStringVal(hostTarget,"lsnr_loc",lsnrLocation);
				writeDebugMsgToJobLog("\n Default location for TNS Admin is : " + tnsAdminCUrrent);
				writeDebugMsgToJobLog("\n Default destination location for TNS Admin is  : " + tnsAdminnew);
				writeDebugMsgToJobLog("\n\n**** GET ORACLE HOME INFO END ******\n");
			}
		}
		catch (SQLException e)
		{
			writeToErrLogAndThrowException("Error occured while get target properties for oraclehome: " + ohGuid);
		}
		catch (TargetException e)
		{
			writeToErrLogAndThrowException("Error occured while get target properties for oraclehome: " + ohGuid);
		} catch (EMCredentialException e) {
			writeErrMsgToJobLog("Error occured while setting credentials to target." + e.getMessage());
			throw new ProcedureException("Error occured while setting credentials to target." + e.getMessage());
		} catch (CredentialException e) {
			writeErrMsgToJobLog("Error occured while setting credentials to target." + e.getMessage());
			throw new ProcedureException("Error occured while setting credentials to target." + e.getMessage());
		}
		
		return hostTarget;
	}
	
	/**
	 * Builds a host target for the standby's primary database and appends whatever
	 * createPrimHostTarget returns to PRIM_HOST_FOR_DB_UPDATE.
	 */
	private void buildPrimaryDBTarget() throws ProcedureException
	{
		TargetList targetList = getTargetList("PRIM_HOST_FOR_DB_UPDATE");
		Target destHostTarget = createPrimHostTarget(targetList);
		targetList.add(destHostTarget);
	}	
	/**
	 * Looks up the primary database of this standby. When one is found, it returns a host-typed
	 * target named after the primary's host, carrying its home, SID and name and the primary's own
	 * host credential. When no primary GUID is found it logs and returns null, and every exception
	 * is logged and passed with its message to writeToErrLogAndThrowException.
	 */
	private Target createPrimHostTarget(TargetList targetList) throws ProcedureException 
	{
		Target hostTarget = null;
		try
		{
			String primaryDBGuid = getPrimaryDBForStandby(this.targetName, this.targetType);
			if(!DbProvCommonUtil.isNullOrEmpty(primaryDBGuid))
			{
				String primtargetName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), primaryDBGuid);
				writeDebugMsgToJobLog("\n Primary database is :" + primtargetName);
				String primTargetType = DbProvCommonTargetUtil.getTargetTypebyGUID(getConn(), primaryDBGuid);
				
				String host = DbProvCommonTargetUtil.getRefTargetHostName(getConn(), primtargetName, primTargetType);
				writeDebugMsgToJobLog("\n Primary database host is :" + host);
				
				String dbSID = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), primtargetName,primTargetType, 
						"SID");
				writeDebugMsgToJobLog("\n Primary database SID is :" + dbSID);
				
				String dbName = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), primtargetName,primTargetType, 
						"DBName");
				writeDebugMsgToJobLog("\n Primary database Name is :" + dbName);
				
				String home = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), primtargetName,primTargetType, 
						"OracleHome");
				writeDebugMsgToJobLog("\n Primary database home is :" + home);
				
				// The target is created only after all repository lookups for the primary have
				// succeeded.
				hostTarget = targetList.createTarget();
				hostTarget.setName(host);
				hostTarget.setType("host");
				
				this.setCredentialReferenceForPrimary(host);
				hostTarget.addCredential("db_os_creds",primaryNormalCredRef);

				setTargetPropertyForStringVal(hostTarget, "oracleHome", home);
				setTargetPropertyForStringVal(hostTarget, "commaSepDbSID", dbSID);
				setTargetPropertyForStringVal(hostTarget, "commaSepDbName", dbName);
			}else
			{
				writeDebugMsgToJobLog("\n No primary DB data found. Please enable DG manually");
			}
		}catch(Exception e)
		{
			logger.severe(e.getMessage());
			writeToErrLogAndThrowException("\n Error in creation of target list for primary host. \n" + e.getMessage());
		}
		return hostTarget;
	}

	/**
	 * Decides whether TDE is on for the database and, if its wallet lies inside the current home,
	 * publishes SRC_WALLET_LOC and DEST_WALLET_LOC for moving it. If no connection or TDE status
	 * can be had, it logs, returns early and leaves TDE_ENABLED unset; otherwise TDE_ENABLED ends
	 * as true or false. A password wallet without SRC_WALLET_PWD, or a missing wallet location, is
	 * sent to writeToErrLogAndThrowException.
	 */
	private void verifyTdeConfigured(String dbInstanceName) throws LockedVariableException, ProcedureException
	{
		writeDebugMsgToJobLog("\nValidating if TDE is enabled...");
		boolean isTdeEnabled = false;
		
		// Conn may already be set for fetching open_mode
		if (conn == null)
		{
			EMCredentialReference dbCredRef = null;		
			// DB_CREDS_NAME may have been set by getDatabaseSysCredential; when it is empty, the
			// preferred SYSDBA credential is looked up again.
			String dbCredStr = getVariableValueAsString("DB_CREDS_NAME");
			
			dbCredRef = this.getDatabaseSysCredential(dbInstanceName, dbCredStr);
			
			try
			{
				// Stored in the shared field, so execute closes it afterwards.
				conn = this.getRemoteDbConnection(dbInstanceName, dbCredRef);	
				
				if (conn == null)
				{
					logger.warning("Could not get remote database connection to the DB Instance '" + dbInstanceName + "' to verify if TDE is enabled.");
					writeDebugMsgToJobLog("\nCould not validate if TDE is enabled. TDE configuration will be skipped\n");
					return;
				}
			} 
			catch (Exception e)
			{
				logger.warning("Exception occurred while validating if TDE is enabled for the DB instance '" + dbInstanceName + "' \n" + e.getMessage());
				writeDebugMsgToJobLog("\nCould not validate if TDE is enabled. TDE configuration will be skipped\n");
				return;
			}
		}
	
		try {
			isTdeEnabled = ConfigureTdeUtil.isTDEConfigured(conn, this.targetName, this.targetType);
		} catch (WalletException e) {
			logger.warning("Exception occurred while validating if TDE is enabled for the DB instance '" + dbInstanceName + "' \n" + e.getMessage());
			writeDebugMsgToJobLog("\nCould not validate if TDE is enabled. TDE configuration will be skipped\n");
			return;
		}
		TargetInstance dbTgtInst = null;
		String walletLocation = null;
		String newWalletLocation = null;
		if (isTdeEnabled) {
			writeDebugMsgToJobLog("\nTDE is enabled for the DB instance '" + dbInstanceName + "'.");
			try {
				// Get database instance target
				dbTgtInst = TargetManager.getInstance().getTargetInstance(this.targetName, this.targetType);
				
				WalletBean wallet = ConfigureTdeUtil.getWallet(conn, dbTgtInst);
				// Only PASSWORD wallets need SRC_WALLET_PWD; the plain Exception thrown when it is
				// missing is caught below and reported.
				if (WalletBean.WalletTypes.PASSWORD.equals(wallet.getWalletType())) {
					// pwd protected wallet. TDE password is required to open the wallet
					String walletPwd = getVariableValueAsString("SRC_WALLET_PWD");
					if (DbProvCommonUtil.isNullOrEmpty(walletPwd)) {
						throw new Exception(
								"TDE wallet password was not provided. Provide password to open the wallet\n");
					} else {
						setVariableValue("TDE_PWD_ENABLED", "true");
					}
				}
				
				// When tnsAdminLoc is set, the wallet location is read from its sqlnet.ora;
				// otherwise ConfigureTdeUtil works the location out from the target and host
				// credential.
				if (!DbProvCommonUtil.isNullOrEmpty(tnsAdminLoc)) {
					String sqlnetFile = tnsAdminLoc + "/sqlnet.ora";
					walletLocation = ConfigureTdeUtil.getTdeWalletLocationFromSQLNetOra(getExecutionContext(), dbTgtInst, normalCredRef, sqlnetFile);
				} else {
					// Get wallet location
					walletLocation = ConfigureTdeUtil.getTdeWalletLocation(getExecutionContext(), dbTgtInst, normalCredRef);
				}
			}
			catch(TargetException e)
			{
				// Caught ahead of the general Exception handler, as Java requires for a subclass,
				// so target lookup errors get their own message.
				writeToErrLogAndThrowException("\nError getting database target instance: " + e.getLocalizedMessage());
			}
			catch (Exception e) {
				writeToErrLogAndThrowException("\nError occurred while trying to retrieve TDE configuration: " + e.getLocalizedMessage());
			}
			if (!DbProvCommonUtil.isNullOrEmpty(walletLocation)) {
				// Replace ORACLE_SID in wallet location
				if (walletLocation.contains("$ORACLE_SID")) {
					// $ORACLE_SID is replaced with the name ConfigureTdeUtil.getDbName returns;
					// for example, /wallets/$ORACLE_SID becomes /wallets/ORCL for the name ORCL.
					walletLocation = walletLocation.replace("$ORACLE_SID", ConfigureTdeUtil.getDbName(dbTgtInst));
				}
				writeDebugMsgToJobLog("\nTDE wallet location: " + walletLocation + "\n");				
				// A wallet outside the current home sets neither SRC_WALLET_LOC nor
				// DEST_WALLET_LOC.
				if(isWindows()) {
					// Comparison ignores case and uses forward slashes. For example, wallet
					// C:\OH1\wallet and installed home C:\oh1 give c:/oh1/wallet and c:/oh1; with
					// destOh C:\OH2 the new location is c:\oh2\wallet, in lower case.
					String tWL = walletLocation.replace("\\", "/").toLowerCase();
					String tIOH = this.installedOracleHome.replace("\\", "/").toLowerCase();
					// The prefix includes a trailing slash, so a wallet in c:/oh10 is not taken as
					// being inside c:/oh1; an exact match also counts.
					if (tWL.equals(tIOH) || tWL.startsWith(tIOH.endsWith("/") ? tIOH : tIOH + "/")) {
						String tDOH = this.destOh.replace("\\", "/").toLowerCase();
						setVariableValue("SRC_WALLET_LOC", walletLocation);
						writeDebugMsgToJobLog("Wallet is located inside the Oracle Home. It will be moved to the new Oracle Home");
						newWalletLocation = tWL.replace(tIOH, tDOH);
						newWalletLocation = newWalletLocation.replace("/", "\\");
						writeDebugMsgToJobLog("\nTDE wallet will be copied to: " + newWalletLocation + "\n");
						setVariableValue("DEST_WALLET_LOC", newWalletLocation);
					}
				} else {
					// Same test without case folding: with home /u01/oh1 and destOh /u01/oh2,
					// wallet /u01/oh1/wallet moves to /u01/oh2/wallet, while /u01/oh10/wallet
					// stays put because the prefix ends in a slash.
					if (walletLocation.equals(this.installedOracleHome) || walletLocation.startsWith(this.installedOracleHome.endsWith("/") ? this.installedOracleHome : this.installedOracleHome + "/")) {
						// Wallet is under OH
						setVariableValue("SRC_WALLET_LOC", walletLocation);
						writeDebugMsgToJobLog("Wallet is located inside the Oracle Home. It will be moved to the new Oracle Home");
						// Set a new location under the destination oracle home
						newWalletLocation = walletLocation.replace(this.installedOracleHome, this.destOh);
						writeDebugMsgToJobLog("\nTDE wallet will be copied to: " + newWalletLocation + "\n");
						setVariableValue("DEST_WALLET_LOC", newWalletLocation);
					}
				}
			}  else {
				/* If we are unable to get the wallet location, fail the
				 * operation.
				 */ 
				writeToErrLogAndThrowException("\nCould not get TDE wallet location. Ensure TDE is correctly configured\n");
			}
		} else {
			writeDebugMsgToJobLog("\nTDE is not enabled for the DB instance '" + dbInstanceName + "'.");
		}	
		// Set property telling whether the database has TDE enabled or not
		setVariableValue("TDE_ENABLED", String.valueOf(isTdeEnabled));	}
	
	//Get the user and password of the windows security credential passed
	private String[] getWindowsSecUserAndPwd(String winSecCreds) throws ProcedureException
	{
		// Returns a two-element array, user then password; both stay null when the credential
		// string is empty.
		String[] winCreds = new String[2];
		
		try {
			if( !(DbProvCommonUtil.isNullOrEmpty(winSecCreds)) )
			{
				// Splits NAME:OWNER, for example WINCRED:OPS; parts after the second are ignored,
				// and a value without a colon is rejected.
				String []tokens = winSecCreds.split(CRED_SEP);
				if((tokens == null) || (tokens.length < 2))
				{
					throw new ProcedureException("Wrong format in windows security credentials. Expected: CRED_NAME:OWNER. Found " + winSecCreds + "\n");
				}
				
				// getCredentialId takes the owner first, then the name.
				String wCredGUID = EMSecurityContext.getCredentialService().getCredentialId(tokens[1], tokens[0]);
				// Kept in wCreds for validateWindowsCredentials.
				this.wCreds = getCredentialReference(wCredGUID);
				
				winCreds[0] = new String(wCreds.getCredential().getAttributeValue("HostUserName"));
				winCreds[1] = new String(wCreds.getCredential().getAttributeValue("HostPassword"));
			}					
	
			return winCreds;
			
		} catch (Exception e) {
			// Every failure, including the format error above, is logged and rethrown as a new
			// ProcedureException carrying only the localized message.
			writeErrMsgToJobLog("Error while retrieving the windows security credentials\n");
			throw new ProcedureException(e.getLocalizedMessage());
		}
	}

	//Get the user and password of the database credential passed
	private String[] getDatabaseUserAndPwd() throws ProcedureException
	{
		
		try {
			// Resolves DB_CREDS_GUID to its DBUserName and DBPassword attributes. Returns null
			// when the GUID is empty and turns any lookup error into a ProcedureException.
			String[] databaseCreds = new String[2];
			String dbCredGUID = getVariableValueAsString("DB_CREDS_GUID");
			
			if( DbProvCommonUtil.isNullOrEmpty(dbCredGUID) ) {
				return null;
			}
			
			EMCredentialReference dbCreds = getCredentialReference(dbCredGUID);
			
			databaseCreds[0] = new String(dbCreds.getCredential().getAttributeValue("DBUserName"));
			databaseCreds[1] = new String(dbCreds.getCredential().getAttributeValue("DBPassword"));
			
			return databaseCreds;
			
		} catch (Exception e) {
			writeErrMsgToJobLog("Error while retrieving the windows security credentials\n");
			throw new ProcedureException(e.getLocalizedMessage());
		}
	}
	
	/**
	 * Checks host, Windows and database credentials in turn, using the host of the first
	 * DEST_HOST_FOR_DB_UPDATE target; failed tests and credential exceptions are only logged as
	 * warnings.
	 */
	private void validateCredentials()
	{
		writeDebugMsgToJobLog("\n\n********** Credential validation start **********\n");
		TargetList targetList = getTargetList("DEST_HOST_FOR_DB_UPDATE");
		// get(0) needs a non-empty list, which buildDestOracleHomeTarget provides earlier in
		// execute.
		String host = targetList.getValues().get(0).getName();
		
		validateNormalCredentials(host);
		validateWindowsCredentials(host);
		validateDBCredentials();
		
		writeDebugMsgToJobLog("*********** Credential validation end ***********\n\n");
	}
	
	/**
	 * Tests normalCredRef against the host; a failed test or an EMCredentialException produces
	 * warnings, and the operation proceeds.
	 */
	private void validateNormalCredentials(String host) {
		try
		{			
			writeDebugMsgToJobLog("Normal credentials passed\n");			
						
			writeDebugMsgToJobLog("Validating host credentials for host " + host + " \n");						
			EMTestResult result = DbProvCommonUtil.validateTargetCredential(host,"host", this.normalCredRef);
			if (result.isTestFailed())
			{
				writeDebugMsgToJobLog("Warning: Validation of host credentials failed:\n");
				writeDebugMsgToJobLog("Exit code: " + result.getExitCode() + " Error:" + result.getError() + "\n");
				writeDebugMsgToJobLog("Proceeding with the operation\n");
			}
			else
			{
				writeDebugMsgToJobLog("Validated host credentials successfully\n");
			}								
		}
		catch(EMCredentialException emce)
		{
			writeDebugMsgToJobLog("Warning: Validation of host credentials failed:\n");
			writeDebugMsgToJobLog(emce.getMessage() + "\n");
			writeDebugMsgToJobLog("Proceeding with the operation\n");
		}		
	}
	
	/**
	 * Tests the named Windows credential only when one was supplied; otherwise it logs that the
	 * same credentials serve both users.
	 */
	private void validateWindowsCredentials(String host) {
		try
		{			
			if(this.winSecCredsPassed) {
				writeDebugMsgToJobLog("Windows credentials passed\n");
				
				writeDebugMsgToJobLog("Validating windows credentials for host " + host + " \n");				
				EMTestResult result = DbProvCommonUtil.validateTargetCredential(host,"host", this.wCreds);
				if (result.isTestFailed())
				{
					writeDebugMsgToJobLog("Warning: Validation of windows credentials failed:\n");
					writeDebugMsgToJobLog("Exit code: " + result.getExitCode() + " Error:" + result.getError() + "\n");
					writeDebugMsgToJobLog("Proceeding with the operation\n");
				}
				else
				{
					writeDebugMsgToJobLog("Validated windows credentials successfully\n");
				}							
			} else {
				writeDebugMsgToJobLog("Windows credentials not passed. Same credentials will be used for Installation User and Oracle Home User. Skipping windows credential valitation\n");
			}
		}
		catch(EMCredentialException emce)
		{
			writeDebugMsgToJobLog("Warning: Validation of windows credentials failed:\n");
			writeDebugMsgToJobLog(emce.getMessage() + "\n");
			writeDebugMsgToJobLog("Proceeding with the operation\n");
		}		
	}
	
	/**
	 * Tests the credential named by DB_CREDS_GUID against the database target itself. The check is
	 * skipped when the GUID is empty, and failures are only logged.
	 */
	private void validateDBCredentials()
	{
		try
		{
			String dbCredGUID = getVariableValueAsString("DB_CREDS_GUID");
			
			if( DbProvCommonUtil.isNullOrEmpty(dbCredGUID) ) {
				writeDebugMsgToJobLog("Database credentials not passed. Skipping database credential validation\n");
				return;
			}
			
			writeDebugMsgToJobLog("Database credentials passed\n");
			
			EMCredentialReference dbCreds = getCredentialReference(dbCredGUID);
						
			writeDebugMsgToJobLog("Validating database credentials for target " + this.targetName + " \n");						
			EMTestResult result = DbProvCommonUtil.validateTargetCredential(this.targetName, this.targetType, dbCreds);
			if (result.isTestFailed())
			{
				writeDebugMsgToJobLog("Warning: Validation of database credentials failed:\n");
				writeDebugMsgToJobLog("Exit code: " + result.getExitCode() + " Error:" + result.getError() + "\n");
				writeDebugMsgToJobLog("Proceeding with the operation\n");
			}
			else
			{
				writeDebugMsgToJobLog("Validated database credentials successfully\n");
			}								
		}
		catch(EMCredentialException emce)
		{
			writeDebugMsgToJobLog("Warning: Validation of database credentials failed:\n");
			writeDebugMsgToJobLog(emce.getMessage() + "\n");
			writeDebugMsgToJobLog("Proceeding with the operation\n");
		}	
	}
	
}
