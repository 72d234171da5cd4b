/*
 * Makes sure a listener on the target host is ready for the test database. When
 * targetListenerIsCreate is "true", it creates the listener and then starts it; otherwise it
 * starts the listener only if it is not already running. All remote work goes through a remote
 * agent client built from the command manager's connection, together with EMDNetContextProvider
 * calls that use the target host credentials. The step needs a TestDBConfigHelper already stored
 * in the context under "TestDBConfigHelper", as CreateDirsStep stores it, so such a step must run
 * first.
 */
package oracle.sysman.emo.util.testdb;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.netconfig.EMDNetContextProvider;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

public class ConfigListenerStep extends TestDBConfigStep
{
  private static final Category s_log =
    Category.getInstance(ConfigListenerStep.class);

  public ConfigListenerStep()
  {
    super();
  }

  /**
   * Returns 0 on success. Every failure is turned into a ConfigException after its message is
   * written to the job output, so callers never get a non-zero result from this step.
   */
  public int execute(ConfigContext context) throws ConfigException
  {
    int retVal = 0;

    ResourceBundle testRb =
        NLSUtil.getBundle(TestDBMsg.class.getName() ,null);

    // get instance of config helper object
    TestDBConfigHelper configHelper =
      (TestDBConfigHelper)context.getContextObject("TestDBConfigHelper");
    // A missing helper means the step that creates it has not run in this context, so the step
    // fails before doing any remote work.
    if (configHelper == null)
    {
      throw new ConfigException("Could not get the TestDBConfigHelper instance");
    }

    String targetName = context.getJobCmdParam("targetHost");
    String oracleHome = context.getJobCmdParam("targetOracleHome");
    String listenerName = context.getJobCmdParam("targetListener");
    String port = context.getJobCmdParam("targetPort");
    String sid = context.getJobCmdParam("targetSID");
    String isCreate = context.getJobCmdParam("targetListenerIsCreate");
    String omsPerlPath = context.getJobCmdParam("omsPerlPath");
    String tnsAdmin = context.getJobCmdParam("targetTnsAdmin");

    try
    {
      EMCredentialReference destHostCredsRef =
          context.getCredentialReference("target_host_creds",
                                         targetName,"host");
      // This credential is optional. When it is present, its password selects the Windows-service
      // start path, but only for a newly created listener.
      EMCredentialReference winSvcCredsRef =
          context.getCredentialReference("windows_svc_creds",
                                         targetName,"host");

      // Create remote emd client to destination host
      RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(context.getCommandManager().getConnection(),
                                                                 targetName,"host");

      String winSvcPassword = null;
      if(winSvcCredsRef != null)
       winSvcPassword = ConfigUtil.getHostPassword(winSvcCredsRef);

      // Any value other than exactly "true", including "false", takes the existing-listener branch
      // below.
      if (isCreate.equals("true"))
      {
        EMDNetContextProvider.createListener(client,targetName,destHostCredsRef,tnsAdmin,
                                             listenerName,port,omsPerlPath);

        // The Windows service password is used only in this branch. A stopped existing listener is
        // started below without it.
        if(winSvcPassword != null)
        {
          EMDNetContextProvider.startListenerWithWindowsCreds(client,destHostCredsRef,winSvcPassword,oracleHome,sid,listenerName,tnsAdmin,omsPerlPath);
        }
        else
        {
          EMDNetContextProvider.startListener(client,destHostCredsRef,oracleHome,sid,listenerName,tnsAdmin,omsPerlPath);
        }
        // The message pattern gets the listener name as argument 0. For example, a listener named
        // LISTENER2 fills {0} with "LISTENER2".
        MessageFormat msgFmt =
          new MessageFormat(testRb.getString("LIST_CREATE_SUC"));
        Object[] arg = { listenerName };
        String msg = msgFmt.format(arg);
        writeOutput(msg, context.getCommandManager());

        if (s_log.isDebugEnabled())
        {
          s_log.debug("Listener created and started successfully");
        }
      }
      else
      {
        // check if listener is running
        boolean isRunning = EMDNetContextProvider.isListenerRunning(client,destHostCredsRef,oracleHome,
                                                                    listenerName,tnsAdmin,omsPerlPath);
        // A listener that is already running is left as it is, and no message is written for it.
        if(!isRunning)
        {
          EMDNetContextProvider.startListener(client,destHostCredsRef,oracleHome,sid,listenerName,tnsAdmin,omsPerlPath);
          MessageFormat msgFmt =
              new MessageFormat(testRb.getString("LIST_START_SUC"));
          Object[] arg = { listenerName };
          String msg = msgFmt.format(arg);
          writeOutput(msg, context.getCommandManager());

          if (s_log.isDebugEnabled())
          {
            s_log.debug("Listener started successfully");
          }
        }
      }
    }
    catch (RemoteOperationException ex)
    {
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }
    catch (CommException ex)
    {
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }

    catch (Exception ex)
    {
      // Unlike the two specific handlers above, this general handler also logs the exception at
      // error level before rethrowing.
      writeOutput(ex.getMessage(), context.getCommandManager());
      s_log.error(ex);
      throw new ConfigException(ex.getMessage());
    }

    return retVal;
  }

  public String getConfigStepID()
  {
    return "CONFIG_LISTENER_STEP_ID";
  }
}
