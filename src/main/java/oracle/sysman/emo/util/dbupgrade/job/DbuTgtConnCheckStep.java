package oracle.sysman.emo.util.dbupgrade.job;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.NLSUtil;

public class DbuTgtConnCheckStep extends DBConfigStep
{
	private static final Log4jLogger s_log  = Log4jLogger.getInstance(DbuTgtConnCheckStep.class);	
	private ResourceBundle m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", NLSUtil.getClientLocale());
	boolean m_preUpgrade;

	/**
	 * Constructor
	 * @param preUpgrade If this task will be executed before or after the upgrade.
	 */
  public DbuTgtConnCheckStep(boolean preUpgrade)
  {
    m_preUpgrade = preUpgrade;
  }
  
  /**
   * Executes the check for target connection to a database
	 * @param context Job context that will be used during the execution
	 * @return 0 if executed successfully; -1 otherwise
	 */
  @Override
  public int execute(ConfigContext context)
  {
		s_log.debug("Executing execute() of DbuTgtConnCheckStep.");
		String targetName = context.getJobCmdParam("sourceTargetName");
		String targetType = context.getJobCmdParam("sourceTargetType");
		s_log.debug("Trying to establish connection with target db using sysdba credentials");
		boolean success  = false;
		if(checkTargetConnection(context, targetName, targetType))
		{
			success = true;
			s_log.debug("Trying to establish connection with target db using monitoring credentials");
			checkMonitoringConnection(context, targetName, targetType);
		}
		else
		{
			s_log.debug("Connection to target db can't be established using sysdba credentials");
			success = false;
		}
		return (success ? 0 : -1);
  }

	/**
	 *  Verifies target database Monitoring/Normal connection 
	 * @param context Job context that will be used during the execution 
	 * @param targetName Target name
	 * @param targetType Target type
	 * @return true if connect is successful; false otherwise
	 */
	private boolean checkMonitoringConnection(ConfigContext context, String targetName, String targetType)
	{
		writeOutput(MessageFormat.format(m_configBundle.getString("EMDBU_JOB_VERIFY_MONITOR_CONN"),targetName),
				context.getCommandManager());
		
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		
		//Check whether current EM user has configure permission on the target
		TargetPermission tp = new TargetPermission(targetType, targetName,"CONFIGURE_TARGET");
		EMAuthzService authServ = sc.getEMAuthzService();
		
		boolean success = false;
		
		if(authServ.checkEMPermission(tp))
		{
			//Retrieve Monitoring credentials from store
			EMCredentialService service = EMSecurityContext.getCredentialService();
		
			try
			{
				Connection repoConn = context.getCommandManager().getJobOwnerConnection();

				EMCredential creds = service.getMonitoringCredential(
									repoConn,
									targetName,
									targetType,
									"DBCredsMonitoring");

				String monitorUser = creds.getTargetUsername();
				char[] monitorArr = creds.getAttributeValue("DBPassword");
				
				//Try for monitoring user connection
				EMConnection monitorConn = null;
				DBConnectionFactory connFactory = (DBConnectionFactory)DBConnectionFactory.getSharedFactory();
				try {
					monitorConn = (EMConnection)connFactory.createConnection(targetName, targetType, creds);
				} catch (SQLException sqle) {
					//ORA-28000: the account is locked
					if(sqle.getMessage().contains("ORA-28000")){
						s_log.debug("Monitoring account is locked for user  " + monitorUser, sqle);
						writeOutput(MessageFormat.format(m_configBundle.getString("EMDBU_JOB_MONITOR_USER_LOCKED"),targetName, monitorUser),
								context.getCommandManager());
						//Unlock the monitoring user account
						if(unlockMonitoringAccount(context, targetName, targetType, monitorUser, new String(monitorArr))){
							writeOutput(MessageFormat.format(m_configBundle.getString("EMDBU_JOB_UNLOCK_MONITOR_USER_SUCC"),monitorUser),
									context.getCommandManager());
							//Try for connection again
							monitorConn = (EMConnection)connFactory.createConnection(targetName, targetType, creds);
						}else{
							writeOutput(MessageFormat.format(m_configBundle.getString("EMDBU_JOB_UNLOCK_MONITOR_USER_FAIL"),monitorUser),
									context.getCommandManager());
						}
					}
				}

				if(monitorConn != null)
				{
					writeOutput(MessageFormat.format(m_configBundle.getString("EMDBU_JOB_VERIFY_MONITOR_CONN_SUCC"),targetName,monitorUser),
								context.getCommandManager());
					success = true;
					try {
						monitorConn.close();
					} catch (Exception closeEx) {
						s_log.debug("Failed to close the monitoring connection", closeEx);
					}
				}
				else{
					writeOutput(MessageFormat.format(m_configBundle.getString("EMDBU_JOB_VERIFY_MONITOR_CONN_FAIL"),targetName,monitorUser),
							context.getCommandManager());
					success = false;
				}
			}
			catch (SQLException sqle)
			{
				s_log.debug("Failed to unlock the monitoring account",sqle);
				writeOutput(MessageFormat.format(m_configBundle.getString("EMDBU_JOB_VERIFY_MONITOR_CONN_FAIL"), targetName,""), context.getCommandManager());
				success = false;
			}
			catch(EMCredentialException emcex)
			{
				s_log.debug("Cannot obtain monitoring credentials",emcex);
				writeOutput(MessageFormat.format(m_configBundle.getString("EMDBU_JOB_FAIL_MONITOR_CREDENTIALS"), targetName), context.getCommandManager());
				success = false;
			}
		}
		else
		{
			String emUser = sc.getEMUser();
			writeOutput(MessageFormat.format(m_configBundle.getString("EMDBU_JOB_VERIFY_MONITOR_CONN_FAIL_EMUSER"), emUser), context.getCommandManager());
			success = false;
		}
		return success;
	}

	/**
	 * Unlocks the monitoring user account using the SYSDBA credentials
	 * @param context Job context that will be used during the execution
	 * @param targetName Target name
	 * @param targetType Target type
	 * @param monitorUser Monitoring user name
	 * @param monitorPwd Monitoring user password
	 * @return true if the account was unlocked; false otherwise
	 */
	private boolean unlockMonitoringAccount(ConfigContext context, String targetName, String targetType, String monitorUser, String monitorPwd) {
		s_log.info("Trying to unlock the account for user : "+monitorUser);
		writeOutput(MessageFormat.format(m_configBundle.getString("EMDBU_JOB_UNLOCK_MONITOR_USER"),monitorUser),
				context.getCommandManager());
		DBTarget target = new DBTarget(targetName, targetType);
		EMCredentialReference dbCredRef = null;
		boolean success  = false;
		try{
			// enquoteName is used only to validate the user name; the raw value is used afterwards
			SQLCheckUtil.enquoteName(monitorUser, false);
			StringBuilder sqlBuilder = new StringBuilder("ALTER USER ");
			sqlBuilder.append(monitorUser).append(" IDENTIFIED BY ").append(quotePassword(monitorPwd)).append(" ACCOUNT UNLOCK");
			String sql = sqlBuilder.toString();
			//Get SYSDBA creds from the wizard context
			dbCredRef = context.getCredentialReference(
					"sourcedb_op_creds", targetName, targetType);
			if (dbCredRef != null){
				target.setCredRef(dbCredRef);
				EMConnection conn = target.getConnection();
				if (conn != null) { 
					conn.executeDDL(sql);
					success = true;
				}else{
					success = false;
				}	
			} 
		}catch(Exception e){
			s_log.debug("Exception occured while unlocking the monitoring account",e);
			success = false;
		}
		return success;
	}

	/**
	 * Encloses a password in double quotes for use in an IDENTIFIED BY clause
	 * @param pwd the password
	 * @return the quoted password
	 */
	private static String quotePassword(String pwd) {
		if (pwd == null || pwd.length() == 0 || pwd.indexOf('"') >= 0 || pwd.indexOf('\u0000') >= 0) {
			throw new IllegalArgumentException("Invalid password value");
		}
		return "\"" + pwd + "\"";
	}
  
  /**
   * Tries to establish a connection to the target database used as source for the database upgrade
   * @param context Job Context that will be used during the execution
   * @param targetName Target Name
   * @param targetType Target Type
   * @return true if connect is successful; false otherwise
   */
  private boolean checkTargetConnection(ConfigContext context, String targetName, String targetType)
  {
	writeOutput(MessageFormat.format(m_configBundle.getString("EMDBU_JOB_VERIFY_SYSDBA_CONN"),targetName), context.getCommandManager());
	DBTarget target = new DBTarget(targetName, targetType);
	EMCredentialReference dbCredRef = null;
	boolean success  = false;

	try {
		//Get SYSDBA creds from the wizard context
		dbCredRef = context.getCredentialReference(
				"sourcedb_op_creds", targetName, targetType);
		String message = null;
		if (dbCredRef != null){
			target.setCredRef(dbCredRef);
			EMConnection conn = target.getConnection();
			if (conn != null) { 
				message = MessageFormat.format(m_configBundle.getString("TARGET_CONNECTION_SUCCESSFUL"),targetName);
				writeOutput(message, context.getCommandManager());
				success = true;
			}else{
				message = MessageFormat.format(m_configBundle.getString("TARGET_CONNECTION_FAILED_CHECK_LISTENER"),targetName);
				writeOutput(message, context.getCommandManager());
				success = false;
			}	
		} else {
			s_log.debug("Database credentials missing, unable to verify target database connection");
			success = true;
		}
	} catch (Exception e) {
		s_log.debug("Exception during target connection verification:",e);
		writeOutput(MessageFormat.format(m_configBundle.getString("TARGET_CONNECTION_FAILED"),targetName), context.getCommandManager());
		success = false;
	}
	return success;
  }
  /**
   * Get the config step ID for the job lifecycle
   * @return the config step ID ("DBU_TGT_CONN_CHECK_STEP_ID")
   */
  @Override
  public String getConfigStepID()
  {
    return "DBU_TGT_CONN_CHECK_STEP_ID";
  }
  
  /**
	 * Undo the job step by running the connection check again
	 * @param context to perform the action
	 * @return 0 if executed successfully; -1 otherwise
	 * @throws ConfigException when undo fails
	 */
  @Override
  public int undo(ConfigContext context) throws ConfigException
  {
    return execute(context);
  }
}
