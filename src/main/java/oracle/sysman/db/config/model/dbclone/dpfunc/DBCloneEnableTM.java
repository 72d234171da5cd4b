/*
 * Sets up job variables and host targets for a step that marks a database target as a test master,
 * by setting IS_TESTMASTER_DATABASE to Y. execute checks the required inputs, finds the database's
 * host, and adds that host with its named host credential to hostsForDBCreation. It then stores
 * the stage directory, database type, credential name, listener port, home, SID and clone type.
 * When a post-SQL script is given, it requires a run-as user, and then either takes the sys
 * password from the SYSDBA credential or requires a supplied password. As in DBCloneDisableTM, ctx
 * is set by execute before validateInputs and logError read it.
 */
package oracle.sysman.db.config.model.dbclone.dpfunc;

import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;

public class DBCloneEnableTM extends DBConfigDpFunction
{
	private final static Logger s_log = Logger.getLogger(DBCloneEnableTM.class);
	private ExecutionContext ctx = null;
	private static final String DEFAULT_HOST_PREF_CREDS_USAGE = "HostCredsNormal";
	public static final	String DB_PREFERRED_CRED = "DBCredsSYSDBA";
	
	/**
	 * Always returns null. Any exception in the try block is logged and rethrown as a new
	 * ProcedureException that wraps it, including the ones raised by logError.
	 */
	public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
	{
		this.ctx = ctx;
		ExecutionData data = ctx.getExecutionData();
		
		if(data==null)
			return null;
		
		try{
			
			validateInputs();
			//get the targets
			String dbTargetName = getVariableValueAsString(data,"DB_TARGET_NAME");
			String dbTargetType = getVariableValueAsString(data,"DB_TARGET_TYPE");
			
			TargetInstance dbTarget = TargetManager.getInstance().getTargetInstance(dbTargetName, dbTargetType);
			String host = dbTarget.getHost();

			writeDebugMsgToJobLog(ctx, "Target Name: "+dbTargetName);
			writeDebugMsgToJobLog(ctx, "Target Type: "+dbTargetType);
			writeDebugMsgToJobLog(ctx, "Target Host Name: "+host);
			
			TargetList hostTargets = data.getTargetList("hostsForDBCreation");
			List<Target> targets = hostTargets.getValues();
			Target t = hostTargets.createTarget();
			t.setName(host); 
			t.setType("host");
			targets.add(t); 
	
			setVariableValue("DB_TEMPLATE_STAGE",DbProvCommonUtil.fetchStageDirectory(host),data);
	
			String hostCredName = getVariableValueAsString(data,"HOST_NORMAL_NAMED_CRED");
			writeDebugMsgToJobLog(ctx, "Target Host Cred Name: "+hostCredName);
	
			EMCredentialReference hostCredRef =	getCredentialReference(hostCredName,host,"host",DEFAULT_HOST_PREF_CREDS_USAGE);
			t.addCredential("dbhost_creds", hostCredRef);
			
			setVariableValue("TARGET_HOST_LIST",host,data);
			
			String databaseType = dbTargetType.equalsIgnoreCase("oracle_database") ? "dbTypeSI" : "dbTypeRAC"; 
			setVariableValue("DATABASE_TYPE",databaseType,data);	
			setVariableValue("IS_TESTMASTER_DATABASE","Y",data);
	
			// Copied as-is from the SYSDBA credential name, which validateInputs has already
			// checked is not empty.
			setVariableValue("TARGET_DB_CRED", getVariableValueAsString(data, "SRC_DB_SYSDBA_NAMED_CRED"), data);
			setVariableValue("LISTENER_PORT",dbTarget.getProperty("Port"),data);
			setVariableValue("ORACLE_HOME_LOC",dbTarget.getProperty("OracleHome"),data);
			setVariableValue("COMMON_DB_SID",dbTarget.getProperty("DBName"),data);
			setVariableValue("CLONE_TYPE", DbProvCommonUtil.getCloneType(dbTargetName,dbTargetType),data);
			
			String postSQLScript = getVariableValueAsString(data,"POST_SQL_SCRIPT_URN");
			// The run-as checks happen only when a post-SQL script URN is given; otherwise
			// RUN_AS_USER and its password are not checked.
			if(!DbProvCommonUtil.isNullOrEmpty(postSQLScript))
			{
				String runAsUser = getVariableValueAsString(data,"RUN_AS_USER");
				if(DbProvCommonUtil.isNullOrEmpty(runAsUser))
					logError("Run as user input not provided. This is required for executing Post SQL script.");
				
				// Case-sensitive. Only the exact value sys takes its password from the DBPassword
				// attribute of the SYSDBA credential; any other user, such as SYS, must supply
				// RUN_AS_USER_PWD.
				if("sys".equals(runAsUser))
				{
					writeDebugMsgToJobLog(ctx, "Post SQL script specified for execution. Extracting database password from credentials.");
					
					EMCredentialReference dbCredRef =	DbProvCommonUtil.getCredentialReference(getVariableValueAsString(data,"SRC_DB_SYSDBA_NAMED_CRED"),dbTargetName,dbTargetType,DB_PREFERRED_CRED);
					EMCredential dbCred = dbCredRef.getCredential();
					char[] dbSysPwdArr = dbCred.getAttributeValue("DBPassword");
					setVariableValue("RUN_AS_USER_PWD",String.valueOf(dbSysPwdArr),data);
				}
				else
				{
					String runAsUserPwd = getVariableValueAsString(data,"RUN_AS_USER_PWD");
					if(DbProvCommonUtil.isNullOrEmpty(runAsUserPwd))
						logError("Run as user password input not provided. This is required for executing Post SQL script.");
				}
			}
			
			if(DbProvCommonUtil.isExadataMachine(host))
			{
				setVariableValue("IS_EXADATA_TESTMASTER","true",data);
			}
			else
			{
				setVariableValue("IS_EXADATA_TESTMASTER","false",data);
			}
		}catch(Exception e){
			s_log.severe("Error while initializing data for enable test master operation.",e);
			throw new ProcedureException(e.getLocalizedMessage(),e);
		}
		
		return null;
	}

	/**
	 * Checks run in order: name, type, host credential, database credential, then masking. Since
	 * logError throws, only the first missing input is reported. A masking definition name is
	 * required only when ENABLE_DATA_MASK equals true ignoring case; any other value, including
	 * empty, skips that check.
	 */
	private void validateInputs() throws ProcedureException{
		ExecutionData data = ctx.getExecutionData();
		String dbTargetName = getVariableValueAsString(data,"DB_TARGET_NAME");
		String dbTargetType = getVariableValueAsString(data,"DB_TARGET_TYPE");
		String hostCredName = getVariableValueAsString(data,"HOST_NORMAL_NAMED_CRED");
		String dbCredName = getVariableValueAsString(data,"SRC_DB_SYSDBA_NAMED_CRED");
		
		if(DbProvCommonUtil.isNullOrEmpty(dbTargetName)){
			logError("Database target name not provided.");
		}
		if(DbProvCommonUtil.isNullOrEmpty(dbTargetType)){
			logError("Database target type not provided.");
		}
		if(DbProvCommonUtil.isNullOrEmpty(hostCredName)){
			logError("Database Host Credentials not provided.");
		}
		if(DbProvCommonUtil.isNullOrEmpty(dbCredName)){
			logError("Database Credentials name not provided.");
		}
		
		String enableMasking = getVariableValueAsString(data,"ENABLE_DATA_MASK");
		String maskingDefName = getVariableValueAsString(data,"MASKING_DEFINITION_NAME");
		if("true".equalsIgnoreCase(enableMasking) && DbProvCommonUtil.isNullOrEmpty(maskingDefName))
		{
			logError("Database masking requested but no masking definition provided.");
		}	
	}
	
	/**
	 * Logs to the job log, then throws. Callers depend on this to stop at the first failed check.
	 */
	private void logError(String errorMessage) throws ProcedureException{
		writeErrMsgToJobLog(ctx, errorMessage);
		throw new ProcedureException(errorMessage);
	}
}
