/*
 * A configuration job step that creates a network listener on a target host. execute reads the
 * host, Oracle home, listener name and port from the job parameters and builds a ListenerInfo
 * create request. It runs that request's XML through ConfigUtil.executeRConfigCommand with the
 * host credentials, then parses the response back into the same ListenerInfo. Finally it writes
 * success or failure text to the job output through writeOutput, which discards its own errors.
 * The step returns 0 on success or when no listener is requested, and 1 on failure.
 */
package oracle.sysman.emo.config.netconfig;

import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.IConfigStep;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.rconfig.Credentials;
import oracle.sysman.emo.util.rconfig.Response;

public class CreateListenerStep implements IConfigStep
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(CreateListenerStep.class);
  private ResourceBundle bundle;
  
  public CreateListenerStep()
  {
    this.bundle = CreateDBUtil.getConfigJobMsgBundle();
  }

  /**
   * No rollback is done: a created listener stays in place and 0 is returned.
   */
  public int undo(ConfigContext configContext) throws ConfigException
  {
    return 0;
  }

  /**
   * Each message opens its own job-owner connection. The finally block flushes and closes the
   * writer and then commits and closes the connection, so every write is committed separately.
   * Errors at any stage are discarded, so a failed write never changes the step's result.
   */
  protected void writeOutput(String strMessage, CommandManager mgr)
  {
    Connection conn = null;
    Writer outputWriter = null;
    try{
        conn = mgr.getJobOwnerConnection();
        outputWriter = mgr.getOutputWriter(conn);
        outputWriter.write(strMessage + "\n");
    }catch(Throwable e)
    {
      // The finally block still runs after this early return, so the writer and connection are
      // released.
      return;	
    }finally
    {
    try{
      if(outputWriter!= null)
      {
	outputWriter.flush();
        outputWriter.close();
      }
    }catch(Throwable th)
    {
      //ignore
    }
    try{
      if(conn!= null)
      {
        conn.commit();
      }
    }catch(Throwable th)
    {
      //ignore
    }
    JDBCUtil.close(conn);
    }
  }

  /**
   * Returns null when the credential name is blank or when no reference exists for it on the
   * target. SQL and credential errors are passed to the caller.
   */
  protected EMCredentialReference credentialDetails(CommandManager mgr,Target t, String CredName)throws SQLException, CredentialException
	{
		EMCredentialReference ref = null;
		if(CredName == null || CredName.trim().length() == 0)
		{
			return null;
		}
		ref  = mgr.getCredentialReference(CredName,t);
		if(ref == null)
		{
			return null;
		}
		return ref;
	}
  public int execute(ConfigContext context) throws ConfigException
  {
    int retVal = 0;
    String targetName = context.getJobCmdParam("targetHost");
    String oracleHome = context.getJobCmdParam("targetOracleHome");
    String listenerName = context.getJobCmdParam("listenerName");
    String listenerPort = context.getJobCmdParam("listenerPort");
    String omsPerlPath = context.getJobCmdParam("omsPerlPath");
    String dbHomeVersion = context.getJobCmdParam("JOB_PARAM_TARGET_DB_VERSION");
    Target t = new Target(targetName,"host");

    // A missing or blank name or port skips creation entirely, and the step reports 0.
    if(listenerName != null && !listenerName.trim().equals("") && listenerPort !=null && !listenerPort.trim().equals(""))
    {
      try{
        // A null reference returned here is passed unchanged to the remote command.
        EMCredentialReference ref = credentialDetails(context.getCommandManager(), t,"target_host_creds");

	ListenerInfo lsnrInfo = new ListenerInfo("ConfigureListener");
	lsnrInfo.setAction("create");
	lsnrInfo.setInstallType("custom");
	lsnrInfo.setName(listenerName);
	lsnrInfo.setPort(listenerPort);
	try
        {
                EMCredentialReference windowsSecurityCredsRef = context.getCredentialReference("windows_svc_creds",targetName,"host");
                String secureHome = context.getJobCmdParam("isSecureHome");
                // Windows service credentials are attached only when a reference exists and
                // isSecureHome is exactly "Y". Any failure here is logged, and creation continues
                // without them.
                if(windowsSecurityCredsRef != null && "Y".equals(secureHome))
                {
                	String userName = windowsSecurityCredsRef.getCredential().getTargetUsername();
                	String winSecPassword = new String(windowsSecurityCredsRef.getCredential().getAttributeValue("HostPassword"));
                        Credentials windowsSecurityCreds = new Credentials(userName,winSecPassword,"windows_svc",oracleHome,null,null);
                        lsnrInfo.setWindowsServiceCreds(windowsSecurityCreds);
                	}
        }
        catch(Exception e)
        {
                s_log.severe("Error getting win svc creds: ",e);
        }
        String listenerCreateXml = lsnrInfo.toXML();
        // Runs the request remotely. The result output becomes a Response, whose document is
        // parsed back into lsnrInfo to set its success flag and error text.
        RemoteOperationResult result = ConfigUtil.executeRConfigCommand(targetName, "host", ref, oracleHome, listenerCreateXml, "CONFIG_TYPE_DBCONFIGURE", dbHomeVersion, omsPerlPath);
        Response rconfResponse  = new Response(result.getOutput());
        rconfResponse.setExitValue(result.getExitVal());
        
        lsnrInfo.parseDocument(rconfResponse.getDocument());
        
        if(!lsnrInfo.isSuccess())
        {
        	// The detailed error is written before the formatted failure line.
        	String output = lsnrInfo.getError();
          	writeOutput(output, context.getCommandManager());
        }
        
        s_log.debug("Leaving method: performListenerTask with " + lsnrInfo.isSuccess());
        if(!lsnrInfo.isSuccess())
        {
        	// The message arguments are passed in the order listener name, port, host, and a
        	// return value of 1 marks the step as failed.
        	writeOutput(MessageFormat.format(bundle.getString("CREATE_LISTENER_STATUS_FAILURE"), new String[]{listenerName, listenerPort, targetName}), context.getCommandManager());
        	retVal = 1;
        }
        else
        {
        	writeOutput(MessageFormat.format(bundle.getString("CREATE_LISTENER_STATUS_SUCCESS"), new String[]{listenerName, listenerPort, targetName}), context.getCommandManager());
        }
        // At most one extra line is written: the server-side exception if there is one, otherwise
        // the client-side one.
        if(rconfResponse.getException() != null) {
            writeOutput(rconfResponse.getException(), context.getCommandManager());
          }
          else if(rconfResponse.getClientException() != null) {
            writeOutput(rconfResponse.getClientException(), context.getCommandManager());
          }else if(rconfResponse.getDocument() != null){//Success
          }
        }catch(Exception e)
        {
          // Any exception from the credential lookup, remote call or parsing is reported with its
          // text appended to the failure message, and the step fails.
          writeOutput(MessageFormat.format(bundle.getString("CREATE_LISTENER_STATUS_FAILURE"), new String[]{listenerName, listenerPort, targetName}) + " : " + e.toString(), context.getCommandManager());
          retVal = 1;
        }
    }
    return retVal;
  }

  /**
   * Return the ID associated with the step.
   * @return The step ID.
   */
  public String getConfigStepID()
  {
    return "CREATE_LISTENER_STEP";
  }

}
