/*
 * Far-sync setup job steps share this base. executeComputeStep reads the job variables into
 * fields, picks the primary database target and the far-sync host target, resolves credential
 * references from them, and then hands control to the subclass's executeFSStep. The fields are
 * shared state that subclass steps read, so they are only valid once the populate methods have run
 * in that order. The helpers run a SQL statement on a database target, build small Perl scripts
 * that copy files or remove directories on a remote host, and create remote directories, and they
 * report any failure as an exception. Messages go both to the logger and to a per-run job log
 * buffer, which is written out when the step ends.
 */
package oracle.sysman.db.dg.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.HADGAbstractComputeStep;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.NLSUtil;

/**
 * This is the abstract class for far sync setup jobs.
 * 
 */
public abstract class FSDGAbstractComputeStep extends HADGAbstractComputeStep
{
	/**
	 * Shared by every instance; the debug and error output of the helpers below goes here.
	 */
	protected static final EMLogger m_logger = new EMLogger(FSDGAbstractComputeStep.class.getName());
	
	/** this is the name of the Primary Db */
	protected static final String SOURCE_DB_TARGET_NAME_VAR = "SOURCE_DB_TARGET_NAME";
	/**
	 * Each of these constants is a job variable key passed to getVariableValueAsString in
	 * populateVariables.
	 */
	protected static final String SOURCE_DB_TARGET_TYPE_VAR = "SOURCE_DB_TARGET_TYPE";
	/**
	 * Unlike its neighbours, the key string itself ends in _VAR, so the job variable must be
	 * defined under exactly that name.
	 */
	protected static final String SOURCE_DB_MASTER_INSTANCE_TARGET_NAME_VAR = "SOURCE_DB_MASTER_INSTANCE_TARGET_NAME_VAR";
	
	/** Primary DB's SID */
	protected static final String SOURCE_SID_VAR = "SOURCE_SID";
	
	/** Primary DB's unique name */
	protected static final String SOURCE_DB_UNIQUE_NAME_VAR = "SOURCE_DB_UNIQUE_NAME";
	/** Primary DB Host */
	protected static final String SOURCE_HOST_VAR = "SOURCE_HOST";
	/** Primary DB's Oracle Home on the Primary Host */
	protected static final String SOURCE_OH_VAR = "SOURCE_OH";
	/** Primary DB's ORABASE */
	protected static final String SOURCE_ORABASE_VAR = "SOURCE_ORABASE";
	
	/** Primary DB's listener port */
	protected static final String SOURCE_LISTENER_PORT_VAR = "SOURCE_LISTENER_PORT";
	
	protected static final String USING_BROKER_VAR = "USING_BROKER";
	
	protected static final String IS_ASM_STORAGE_VAR = "IS_ASM_STORAGE";
	
	protected static final String IS_RAC_VAR = "IS_RAC";
	
	protected static final String IS_WINDOWS_HOST_VAR = "IS_WINDOWS_HOST";

	protected static final String DB_VER_VAR = "DB_VER";
	protected static final String IS_NEW_CONFIG_VAR = "IS_NEW_CONFIG";
	protected static final String FS_SID_VAR = "FS_SID";
	protected static final String FS_DB_UNIQUE_NAME_VAR = "FS_DB_UNIQUE_NAME";
	protected static final String FS_EM_TARGET_NAME_VAR = "FS_EM_TARGET_NAME";
	protected static final String FS_HOST_VAR = "FS_HOST";
	protected static final String FS_OH_VAR = "FS_OH";
	protected static final String FS_ORABASE_VAR = "FS_ORABASE";
	protected static final String FS_SECURE_OH_VAR = "FS_SECURE_OH";
	protected static final String FS_NEW_LISTENER_VAR = "FS_NEW_LISTENER";
	protected static final String FS_LISTENER_NAME_VAR  = "FS_LISTENER_NAME";
	protected static final String FS_LISTENER_PORT_VAR  = "FS_LISTENER_PORT";
	protected static final String FS_LISTENER_PROTOCOL_VAR = "FS_LISTENER_PROTOCOL";
	protected static final String FS_FRA_SIZE_VAR = "FS_FRA_SIZE";
	protected static final String FS_FRA_LOCATION_VAR = "FS_FRA_LOCATION";
	protected static final String FS_DB_CREATE_DEST_VAR = "FS_DB_CREATE_DEST";
	protected static final String FS_CONTROLFILE_VAR = "FS_CONTROLFILE";
	protected static final String FS_AUDIT_DUMP_LOCATION_VAR = "FS_AUDIT_DUMP_LOCATION";
	protected static final String FS_SRL_FILE_NAMES_VAR = "FS_SRL_FILE_NAMES";
	/**
	 * This flag is separate from USING_BROKER_VAR: it sets m_useBroker, while USING_BROKER_VAR
	 * sets m_usingBroker.
	 */
	protected static final String USE_BROKER_VAR = "USE_BROKER";
	protected static final String IS_DIFF_HOST_VAR = "IS_DIFF_HOST";
	protected static final String IS_DEST_NT_VAR = "IS_DEST_NT";
	protected static final String REDO_SOURCE_VAR = "REDO_SOURCE";
	protected static final String REDO_DEST_VAR = "REDO_DEST";
	protected static final String REDO_MODE_VAR = "REDO_MODE";
	protected static final String FS_STORAGE_TYPE_VAR = "FS_STORAGE_TYPE";
	/**
	 * These are credential map keys. The src_* keys are looked up on the primary database target,
	 * and the others on the far-sync host target, in populateCredentials.
	 */
	protected static final String SRC_DB_CRED_VAR = "src_db_cred";
	protected static final String SRC_HOST_CRED_VAR ="src_host_cred";
	protected static final String DEST_HOST_CRED_VAR = "dest_host_cred";
	protected static final String WIN_SVC_HOST_CRED_VAR = "win_svc_host_cred";
	protected static final String DEST_ASM_CRED_VAR = "dest_asm_cred";
	protected static final String FS_FILES_TEMP_DIR_VAR = "FS_FILES_TEMP_DIR";
	protected static final String DEST_FILES_TEMP_DIR_VAR = "DEST_FILES_TEMP_DIR";

	/**
	 * Despite the _VAR suffix, these hold literal values rather than variable keys: the default
	 * temp directory for Unix-style and Windows hosts, and a fixed control file name.
	 */
	protected static final String LINUX_TEMP_DIR_VAR = "/tmp";
	protected static final String WIN_TEMP_DIR_VAR = "%TEMP%";
	protected static final String TEMP_CONTROL_FILE_NAME_VAR = "control01.ctl";
	
	/**
	 * Primary-side values, all filled by populateVariables.
	 */
	protected String m_srcDBTargetName;
	protected String m_srcDBTargetType;
	protected String m_srcDBMasterInstTargetName;
	protected String m_srcSid;
	protected String m_srcHostName;
	protected String m_srcOH;
	protected String m_srcOrabase;
	protected String m_srcLsnrPort;
	protected String m_dbVer;
	/**
	 * m_srcDirLim is the path separator and m_srcTemp the temp directory for the primary host;
	 * IS_WINDOWS_HOST chooses between "/" with /tmp and "\\" with %TEMP%.
	 */
	protected String m_srcDirLim;
	protected String m_srcTemp;
	protected String m_srcDBUniqueName;
	protected String m_srcTempDir;	
	protected boolean m_isASM;
	protected boolean m_isRAC;
	protected boolean m_isWinHost;
	protected boolean m_usingBroker;
	protected boolean m_isNewConfig;

	/**
	 * Far-sync-side values, also filled by populateVariables.
	 */
	protected String m_fsSid;
	protected String m_fsDBUniqueName;
	protected String m_fsHostName;
	protected String m_fsOH;
	protected String m_fsSecureOH;
	protected String m_fsLsnrName;	
	protected String m_fsLsnrPort;
	/**
	 * Stays "TCP" unless FS_LISTENER_PROTOCOL holds a non-blank value.
	 */
	protected String m_fsLsnrProtocol = "TCP";
	protected String m_fsFRASize;
	protected String m_fsFRALocation;
	protected String m_fsControlFile;
	protected String m_fsAdminDumpDir;
	protected String m_fsSRLFileNames;
	/**
	 * m_destDirLim and m_destTemp are the separator and temp directory for the far-sync host,
	 * switched by IS_DEST_NT.
	 */
	protected String m_destDirLim;
	protected String m_destTemp;
	/**
	 * Built as "init" + FS_SID + ".ora"; for example, FS_SID "fs1" gives "initfs1.ora".
	 */
	protected String m_pFileName;
	protected String m_destTempDir;
	protected String m_fsOrabase;
	protected String m_destAuditDir;
	protected String m_fsEMTargetName;
	protected String m_redoSrc;
	protected String m_redoDest;
	protected String m_fsDBCreateDest;
	protected String m_redoMode;
	protected String m_fsStorageType;
	
	protected boolean m_isFSNewLsnr;
	protected boolean m_useBroker;
	protected boolean m_isDifHost;
	protected boolean m_isDestWin;

	/**
	 * Set by populateTargets and populateCredentials; the credentials depend on these two targets
	 * being set first.
	 */
	protected Target m_srcDBTarget;
	protected Target m_destHostTarget;
	protected EMCredentialReference m_srcDBCred;
	protected EMCredentialReference m_srcHostCred;
	protected EMCredentialReference m_destHostCred;
	protected EMCredentialReference m_winSVCHostCred;
	protected EMCredentialReference m_destAsmCred;
	
	/**
	 * A fresh buffer is created on each executeComputeStep run. The printing helpers append to it,
	 * so they need that run to have started.
	 */
	protected StringBuilder jobLog;
	/**
	 * Used only for the logger copy of messages; the job log copy is formatted with m_dgBundle.
	 */
	protected ResourceBundle localBundle = ResourceBundle.getBundle(DGMsg.class.getName(), Locale.getDefault());
	
	/**
	 * The subclass's own work. It runs after all three populate methods, and its return value
	 * becomes the result of executeComputeStep.
	 */
	public abstract Object executeFSStep() throws Exception;
  
	protected static final String REDO_ROUTES = "redoroutes";

	
  
	/**
	 * Execute compute step.
	 * 
	 * @return Object
	 * @throws  ProcedureException
	 * 
	 */
	public Object executeComputeStep() throws ProcedureException
	{
		Object returnObj = null;
		try 
		{
			// A new buffer per run keeps messages from an earlier execution out of this run's job
			// log.
			jobLog = new StringBuilder();
			// The order matters: populateCredentials reads m_srcDBTarget and m_destHostTarget,
			// which populateTargets sets.
			populateVariables();
			populateTargets();
			populateCredentials();
			returnObj = executeFSStep();
		}
		catch (Exception e)
		{
			// Any exception, including one from the populate steps, is rethrown as a
			// ProcedureException that carries only the message text.
			throw new ProcedureException(e.getMessage());
		}
		finally
		{
			// Running in finally means the messages gathered before a failure still reach the job
			// output.
			writeDebugMsgToJobLog(jobLog.toString());
		}
		return returnObj;
	}


	/**
	 * Populate variables.
	 */
	protected void populateVariables(){

		m_srcDBTargetName = getVariableValueAsString(SOURCE_DB_TARGET_NAME_VAR);
		m_srcDBMasterInstTargetName = getVariableValueAsString(SOURCE_DB_MASTER_INSTANCE_TARGET_NAME_VAR);
		m_srcDBTargetType   = getVariableValueAsString(SOURCE_DB_TARGET_TYPE_VAR);
		m_srcSid   = getVariableValueAsString(SOURCE_SID_VAR);
		m_srcDBUniqueName = getVariableValueAsString(SOURCE_DB_UNIQUE_NAME_VAR);
		m_srcHostName = getVariableValueAsString(SOURCE_HOST_VAR);
		m_srcOH = getVariableValueAsString(SOURCE_OH_VAR);
		m_srcOrabase = getVariableValueAsString(SOURCE_ORABASE_VAR);
		m_srcLsnrPort = getVariableValueAsString(SOURCE_LISTENER_PORT_VAR);
		m_dbVer = getVariableValueAsString(DB_VER_VAR);
		m_srcTempDir = getVariableValueAsString(FS_FILES_TEMP_DIR_VAR);
		// Starts from the Unix-style separator and /tmp; the Windows check below overrides both.
		m_srcDirLim =  "/";
		m_srcTemp = LINUX_TEMP_DIR_VAR;
		
		// Each flag is set only when isYesOrTrue accepts the variable and is never set back to
		// false here, so its initial false stands otherwise.
		if (isYesOrTrue(getVariableValueAsString(USING_BROKER_VAR))){
			m_usingBroker = true;
		}
		if (isYesOrTrue(getVariableValueAsString(IS_ASM_STORAGE_VAR))){
			m_isASM = true;
		}
		if (isYesOrTrue(getVariableValueAsString(IS_RAC_VAR))){
			m_isRAC = true;
		}
		if (isYesOrTrue(getVariableValueAsString(IS_WINDOWS_HOST_VAR))){
			m_isWinHost = true;
			m_srcDirLim =  "\\";
			m_srcTemp = WIN_TEMP_DIR_VAR;
			
		}


		if (isYesOrTrue(getVariableValueAsString(IS_NEW_CONFIG_VAR))){
			m_isNewConfig = true;
		}
		m_fsSid = getVariableValueAsString(FS_SID_VAR);
		// Depends on m_fsSid, so it must follow the FS_SID read.
		m_pFileName = new StringBuilder().append(("init")).append((m_fsSid)).append((".ora")).toString();
		m_fsDBUniqueName = getVariableValueAsString(FS_DB_UNIQUE_NAME_VAR);
		m_fsEMTargetName = getVariableValueAsString(FS_EM_TARGET_NAME_VAR);

		m_fsHostName = getVariableValueAsString(FS_HOST_VAR);
		m_fsOH = getVariableValueAsString(FS_OH_VAR);
		m_fsOrabase = getVariableValueAsString(FS_ORABASE_VAR);
		m_fsSecureOH = getVariableValueAsString(FS_SECURE_OH_VAR);
		m_fsLsnrName = getVariableValueAsString(FS_LISTENER_NAME_VAR);
		m_fsLsnrPort = getVariableValueAsString(FS_LISTENER_PORT_VAR);
		String protocol = getVariableValueAsString(FS_LISTENER_PROTOCOL_VAR);
		// A null or all-blank value keeps the TCP default. For example, "  " leaves TCP in place,
		// while "TCPS" replaces it.
		if (protocol != null && !protocol.trim().equals(""))
		{
			m_fsLsnrProtocol = protocol ;
		}
		m_fsFRASize = getVariableValueAsString(FS_FRA_SIZE_VAR);
		m_fsFRALocation = getVariableValueAsString(FS_FRA_LOCATION_VAR);
		m_fsDBCreateDest = getVariableValueAsString(FS_DB_CREATE_DEST_VAR);
		m_fsControlFile = getVariableValueAsString(FS_CONTROLFILE_VAR);
		m_fsAdminDumpDir = getVariableValueAsString(FS_AUDIT_DUMP_LOCATION_VAR);
		m_fsSRLFileNames = getVariableValueAsString(FS_SRL_FILE_NAMES_VAR);

		m_redoSrc = getVariableValueAsString(REDO_SOURCE_VAR);
		m_redoDest = getVariableValueAsString(REDO_DEST_VAR);
		
		m_redoMode = getVariableValueAsString(REDO_MODE_VAR);
		
		m_fsStorageType = getVariableValueAsString(FS_STORAGE_TYPE_VAR);
		
		m_destTempDir = getVariableValueAsString(DEST_FILES_TEMP_DIR_VAR);
		// The far-sync side gets the same defaults, switched by IS_DEST_NT below rather than by
		// IS_WINDOWS_HOST.
		m_destDirLim =  "/"; 
		m_destTemp =  LINUX_TEMP_DIR_VAR;

		if (isYesOrTrue(getVariableValueAsString(FS_NEW_LISTENER_VAR))){
			m_isFSNewLsnr = true;
		}

		if (isYesOrTrue(getVariableValueAsString(USE_BROKER_VAR))){
			m_useBroker = true;
		}

		if (isYesOrTrue(getVariableValueAsString(IS_DIFF_HOST_VAR))){
			m_isDifHost = true;
		}
		if (isYesOrTrue(getVariableValueAsString(IS_DEST_NT_VAR))){
			m_isDestWin = true;
			m_destDirLim =  "\\";
			m_destTemp = WIN_TEMP_DIR_VAR;
		}
		
		
		// This step must come after the IS_DEST_NT check because it uses m_destDirLim. For
		// example, orabase /u01/app/oracle and unique name fs1 on a Unix-style host give
		// /u01/app/oracle/admin/fs1/adump.
		m_destAuditDir = new StringBuilder().append(m_fsOrabase).append(m_destDirLim)
									.append("admin").append(m_destDirLim)
									.append(m_fsDBUniqueName).append(m_destDirLim)
									.append("adump").toString();	
	}
	
    /**
     * Populate targets.
     */
    protected void populateTargets()
    {
    	// Only the first target of each list is used. get(0) throws if a list is empty, which
    	// executeComputeStep then reports as a ProcedureException.
    	TargetList tgtList = getTargetList("primaryDatabase");
        List<Target> targets = tgtList.getValues();
        m_srcDBTarget = targets.get(0);

        tgtList = getTargetList("farSyncHost");
        targets = tgtList.getValues();
        m_destHostTarget = targets.get(0);
    }

	/**
	 * Populate credentials.
	 */
	protected void populateCredentials()
	{
        // The database and host credentials for the primary come from the primary database
        // target's map. The far-sync host, Windows service and ASM credentials come from the
        // far-sync host target.
        m_srcDBCred = DBCloneUtil.getCredRefFromCredMap(m_srcDBTarget,SRC_DB_CRED_VAR);
        m_srcHostCred = DBCloneUtil.getCredRefFromCredMap(m_srcDBTarget,SRC_HOST_CRED_VAR);
        m_destHostCred = DBCloneUtil.getCredRefFromCredMap(m_destHostTarget,DEST_HOST_CRED_VAR);
        m_winSVCHostCred = DBCloneUtil.getCredRefFromCredMap(m_destHostTarget,WIN_SVC_HOST_CRED_VAR);
        m_destAsmCred = DBCloneUtil.getCredRefFromCredMap(m_destHostTarget,DEST_ASM_CRED_VAR);

	}
	

	/**
	 * Method to execute SQL Statements.
	 * @param dbTargetName String
	 * @param dbTargetType String
	 * @param credRef EMCredentialReference
	 * @param sql String
	 * @param bindingVars String []
	 * 
	 * @throws Exception
	 */
	protected void executeSQLQuery(String dbTargetName, String dbTargetType, 
               EMCredentialReference credRef, String sql,
               String[] bindingVars) throws Exception
{
PreparedStatement stmt = null;
Connection conn = null;
DBTarget tgt = null;

m_logger.debug(StandbyUtil.getMessage("FS_EXECUTE_SQL", new String[] {dbTargetName}, m_dgBundle));
try
  {
    tgt = new DBTarget(dbTargetName, dbTargetType);
    // A missing credential fails before any connection attempt, with the FS_MISSING_CREDENTIALS
    // message.
    if (null == credRef)
      {
	throw new Exception(m_dgBundle.getString("FS_MISSING_CREDENTIALS"));
      }
    tgt.setCredRef(credRef);
    conn = tgt.getConnection();
    stmt = conn.prepareStatement(sql);
    if (bindingVars != null)
      {
	// Values are bound in order as strings. JDBC parameter indexes start at 1, so bindingVars[0]
	// fills the first placeholder; a null array means the SQL has none.
	for (int i=0; i<bindingVars.length; i++)
	  {
	    stmt.setString(i+1, bindingVars[i]);
	  }
      }
    // The return value of execute() is not checked, so callers get no result rows and learn of
    // failure only through an exception.
    stmt.execute();
  }
finally
  {
    // The statement is closed in finally, so it is released whether execution succeeds or throws.
    JDBCUtil.close(stmt);
  }
}
	
	
	/**
	 * @param hostName String        Name of the host on which command is to be executed.
	 * @param ec EMCredentialReference  Credentials to be used for connection.
	 * @param srcFile String         File to be copied.
	 * @param destFile String        Destination file.
	 * @throws Exception
	 */
	protected void copyFile(String hostName, EMCredentialReference ec, String srcFile, String destFile) throws Exception
	{
		// The generated Perl loads db/db_common.pl, sets the two paths after convertBackslash, and
		// calls its copyFile. The script then exits with code 0, which runRemoteScript treats as
		// success.
		StringBuffer input = new StringBuffer();
		
		input.append("require \"db/db_common.pl\";\n");
		input.append("my $srcFile = \"" + 
				oracle.sysman.emo.util.dbclone.DBCloneUtil.convertBackslash(srcFile)+
				"\";\n");
		input.append("my $destFile = \"" + 
				oracle.sysman.emo.util.dbclone.DBCloneUtil.convertBackslash(destFile)+
				"\";\n");
		input.append("copyFile($srcFile, $destFile);\n");				
		input.append("exit 0;\n");
		
		runRemoteScript(hostName,ec,input.toString());				
		
	}

	/**
	 * @param hostName String        Name of the host on which command is to be executed.
	 * @param ec EMCredentialReference  Credentials to be used for connection.
	 * @param script String          The custom script to be run remotely.
	 * @throws Exception
	 */
	protected void runRemoteScript(String hostName, EMCredentialReference ec, String script) throws Exception
	{
		String returnMsg = null;
		boolean isError = false;
		ArrayList result = null;  
		String errorMsg = null;
		m_logger.debug(StandbyUtil.getMessage("FS_RUN_REMOTE_SCRIPT", 
				new String[] {hostName}, m_dgBundle));
		try
		{
			// As used here, element 0 of the result is the exit code as a string and element 2 is
			// the error text.
			result = DBVerifyRemoteOp.runPerlScript(getNormalRepConn(), 
					hostName, 
					"host", 
					ec,
					script,
					null,
					null,
					NLSUtil.getClientLocale());
			// A non-numeric exit code throws NumberFormatException, which the catch below turns
			// into an error.
			int exitCode = Integer.parseInt((String)result.get(0));
			switch (exitCode) {
			case 0:
				returnMsg = m_dgBundle.getString("FS_REMOTE_SCRIPT_SUCCESS");
				break;
			default:
				isError = true;
				// Any non-zero exit code counts as a failure, and the remote error text is kept to
				// go into the thrown message.
				errorMsg = (String)result.get(2);
				returnMsg = m_dgBundle.getString("FS_REMOTE_SCRIPT_FAIL");
				break;
			}
		}
		catch (Exception e)
		{
			// On an exception, returnMsg takes the exception's message and errorMsg keeps its
			// initial null.
			isError = true;
			returnMsg = e.getMessage();
		}

		if (!isError)
			m_logger.debug(returnMsg);
		else
		{
			m_logger.error(errorMsg);
			m_logger.error(returnMsg);
			// The thrown message joins the status text and the remote error text, and both are
			// also logged at error level.
			throw new Exception(returnMsg +errorMsg);
		}




		
	}	
	
	
	/**
	 * @param hostName String        Name of the host on which directory is to be created.
	 * @param dir String             Name of the directory to be created.
	 * @param hostCred EMCredentialReference        Credentials to be used.
	 * @throws Exception
	 */
	protected void createDirectory(String hostName, String dir, EMCredentialReference hostCred) throws Exception
	{
		boolean isError = false;
		// As used here, element 2 of the result is the error text and element 3 is a status
		// string.
		ArrayList resParams = DBVerifyRemoteOp.mkDir(getNormalRepConn(), hostName, "host", hostCred, dir, NLSUtil.getClientLocale());
		String errMsg = (String) resParams.get(2);
		// A non-empty error text fails first. After that, a status other than exactly "OK" fails
		// with FS_DEST_DIR_FAIL, which names the directory and the host.
		if (errMsg.length() != 0)
			isError = true;

		if (isError)
			throw new Exception(errMsg);
		String retVal = (String) resParams.get(3);
		if(!retVal.equals("OK"))
			throw new Exception(StandbyUtil.getMessage("FS_DEST_DIR_FAIL", new String[]{dir,hostName},m_dgBundle));
		else
			m_logger.debug(retVal);				
		
	}
	
	
	/**
	 * @param hostName String        Name of the host on which directory is to be removed.
	 * @param dir String             Name of the directory to be removed.
	 * @param ec EMCredentialReference        Credentials to be used.
	 * @throws Exception
	 */
	protected void removeDir(String hostName, String dir, EMCredentialReference ec) throws Exception
	{
		// Follows the same pattern as copyFile: a Perl script that calls removeDir from
		// db/db_common.pl, run and checked through runRemoteScript.
		StringBuffer input = new StringBuffer();
				
		input.append("require \"db/db_common.pl\";\n");
		input.append("my $dirName = \"" + 
				oracle.sysman.emo.util.dbclone.DBCloneUtil.convertBackslash(dir)+
				"\";\n");	
		input.append("removeDir($dirName);\n");				
		input.append("exit 0;\n");
		
		runRemoteScript(hostName,ec,input.toString());				
		
	}
  	
	/**
	 * Formats the message twice, once with localBundle for the logger and once with m_dgBundle for
	 * the job log, so the two copies can differ.
	 */
	protected void printToDebugJob(String msgID, Object... args)
	{
		m_logger.debug(StandbyUtil.getMessage(msgID, args, localBundle));
		jobLog.append(StandbyUtil.getMessage(msgID, args, m_dgBundle)).append("\n");
	}
	protected void printToDebugJob(String msgID)
	{
		// For messages without placeholders, this delegates to the varargs form with a null
		// argument array.
		this.printToDebugJob(msgID, null);
	}
	
	/**
	 * Writes the text exactly as given, with no bundle lookup, to both the logger and the job log.
	 */
	protected void printMsgToDebugJob(String msg)
	{
		m_logger.debug(msg);
		jobLog.append(msg).append("\n");
	}

}
