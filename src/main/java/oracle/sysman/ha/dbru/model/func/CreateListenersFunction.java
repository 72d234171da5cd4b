/*
 * Creates a database listener on each given target's host through a remote configuration command,
 * then registers that listener as a monitored listener target. execute checks the arguments and
 * calls createListener once per target. createListener resolves the host credentials and builds a
 * ListenerInfo XML request, adding Windows service credentials when the target asks for them. It
 * runs the request and checks the response, then reads TNS_ADMIN from the host to choose the
 * configuration directory and registers the target. Each of the two phases logs, writes a job-log
 * message and throws ProcedureException on failure; a throw ends the loop over a target list.
 */
package oracle.sysman.ha.dbru.model.func;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.netconfig.ListenerInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.dbupgrade.ListenerTaskInfo;
import oracle.sysman.emo.util.rconfig.Credentials;
import oracle.sysman.emo.util.rconfig.Response;
import oracle.sysman.ha.dbru.model.DbruUtil;

public class CreateListenersFunction extends DbProvCommonComputeStep
{
  private static final EMLogger m_logger = new EMLogger("oracle.sysman.ha.dbru.model.func.CreateListenersFunction");
  /**
   * Resolved with the client locale and used for every job-log message and ProcedureException text
   * in this class.
   */
  ResourceBundle                m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HADbruDPMsg", NLSUtil.getClientLocale());

  @Override
  public Object execute() throws ProcedureException
  {
    Object[] args = getArguments();

    // A null argument array is not an error: the step does nothing and returns null.
    if (args != null)
    {
      // Index 0 must be a Target or a List, and indices 1 to 3 must be strings; they are passed on
      // in order as listener name, port and upgrade target version.
      if ((!(args[1] instanceof String)) || (!(args[2] instanceof String)) || (!(args[3] instanceof String))
          || (!(args[0] instanceof Target) && !(args[0] instanceof List<?>)))
      {
        m_logger.error("BrokerFilesHandler.execute(): Insufficient number of arguments or invalid arguments passed.");
        throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
      }
      if (args[0] instanceof Target)
      {
        createListener(getExecutionContext(), (Target) args[0], (String) args[1], (String) args[2], (String) args[3]);
      }
      else if (args[0] instanceof List<?>)
      {
        // Elements are cast to Target without a check, and since createListener throws on failure,
        // targets after the first failing one are not processed.
        for (Target t : (List<Target>) args[0])
        {
          createListener(getExecutionContext(), t, (String) args[1], (String) args[2], (String) args[3]);
        }
      }
    }
    return null;
  }

  /**
   * Listener creation and target registration run as two separate phases with their own messages,
   * and registration runs only after creation succeeded; the method always returns null when it
   * does not throw.
   */
  public Object createListener(ExecutionContext context, Target target, String commonListenerName, String commonListenerPort,
      String upgradeTargetVersion) throws ProcedureException
  {
    ListenerTaskInfo task = null;
    EMCredentialReference hostCredRef = null;
    EMCredentialReference winSecureCredRef = null;
    String secureHome = null;
    String commonMsg = null;
    String oracleHome = null;

    try
    {
      String omsPerlPath = DBVerify.getOMSPerlPath(getExecutionContext().getServletContext(), null);
      hostCredRef = (EMCredentialReference) target.getCredentials().get("hostCreds");

      // A credential-set reference is not used directly: a credential name is derived from it and
      // the target's INFO_TARGET_NAME property, then looked up again in the repository with an
      // empty owner to get the reference passed to the remote command.
      if (hostCredRef != null && hostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
      {
        EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
        String infoTargetName = getStringTargetProperty(target, "INFO_TARGET_NAME");
        String credName = DBCloneUtil.getCredName(hostCredRef, infoTargetName);
        hostCredRef = DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(repConn, credName, "");
      }

      winSecureCredRef = DbruUtil.getTargetWindowsSecureCredsCredRefFromCredMap(target);

      oracleHome = getStringTargetProperty(target, "OH");
      secureHome = getStringTargetProperty(target, "SECURE_OH");

      task = new ListenerTaskInfo();
      task.setHome(oracleHome);
      task.setPort(commonListenerPort);
      task.setName(commonListenerName);
      task.setType("create");
      // Used in the log messages of both phases; if a failure happens before this line it is still
      // null, and the catch's message then shows "null".
      commonMsg = new StringBuilder("\"").append(task.toString()).append("\" on host: ").append(target.getName()).toString();

      ListenerInfo lsnrInfo = new ListenerInfo("ConfigureListener");
      lsnrInfo.setName(task.getName());
      lsnrInfo.setPort(task.getPort());

      lsnrInfo.setAction("create");
      lsnrInfo.setInstallType("custom");

      // Windows service credentials are attached only when a Windows secure credential exists and
      // the target's SECURE_OH property is exactly "Y"; otherwise the listener is configured
      // without them.
      if (winSecureCredRef != null && secureHome != null && secureHome.equals("Y"))
      {
        String userName = (String) winSecureCredRef.getCredential().getTargetUsername();
        String password = new String((char[]) winSecureCredRef.getCredential().getAttributeValue("HostPassword"));
        Credentials windowsSecurityCreds = new Credentials(userName, password, "windows_svc", oracleHome, null, null);
        lsnrInfo.setWindowsServiceCreds(windowsSecurityCreds);
      }

      String listenerActionXml = lsnrInfo.toXML();

      // The command runs against the target's OH home with the OMS Perl path, and the upgrade
      // target version is passed through unchanged.
      RemoteOperationResult result = ConfigUtil.executeRConfigCommand(target.getName(), target.getType(), hostCredRef, task.getHome(),
          listenerActionXml, "CONFIG_TYPE_DBUPGRADE", upgradeTargetVersion, omsPerlPath);

      Response rconfResponse = new Response(result.getOutput());

      // Server-side and then client-side exceptions in the response are checked; either one copies
      // the raw output to the job log and aborts before the result document is parsed.
      if (rconfResponse.getException() != null)
      {
        writeDebugMsgToJobLog(rconfResponse.getException());
        writeDebugMsgToJobLog(result.getOutput());
        throw new Exception(rconfResponse.getException());
      }

      if (rconfResponse.getClientException() != null)
      {
        writeDebugMsgToJobLog(rconfResponse.getClientException());
        writeDebugMsgToJobLog(result.getOutput());
        throw new Exception(rconfResponse.getClientException());
      }

      // Parsing fills the success flag and error text that the next check reads.
      lsnrInfo.parseDocument(rconfResponse.getDocument());

      if (!(lsnrInfo.isSuccess()))
      {
        m_logger.error(new StringBuilder("lsnrInfo.isSuccess returned false for ").append(commonMsg).toString());
        throw new Exception(lsnrInfo.getError());
      }

    }
    catch (Exception e)
    {
      // Every failure in the creation phase, including the exceptions thrown above, becomes a
      // ProcedureException that carries only the message text.
      String exception = new StringBuilder("Exception creating the listener: ").append(commonMsg).append(" : ").append(e.getMessage())
          .toString();
      m_logger.error(exception);
      // String.valueOf is needed because task is still null if the failure happened before it was
      // built.
      writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_CREATE_LISTENERS_INDIVIDUAL_LISTENER_ERROR"),
          String.valueOf(task), target.getName()));

      throw new ProcedureException(exception);
    }
    m_logger.debug(new StringBuilder("Successfully created the listener ").append(commonMsg).toString());
    writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_CREATE_LISTENERS_INDIVIDUAL_LISTENER_SUCCESS"),
        task.toString(), target.getName()));

    try
    {
      // A one-line Perl script prints the agent's TNS_ADMIN environment variable; empty output
      // means it is not set.
      RemoteOperationResult res = ConfigUtil.executePerlScript(target.getName(), target.getType(), hostCredRef,
          "print $ENV{\"TNS_ADMIN\"};", null);
      if (res == null)
      {
        throw new Exception(
            new StringBuilder("Error in performing Remote Op for getting TNS_ADMIN value from agent environment when adding listener ")
                .append(commonMsg).append(" to EM").toString());
      }
      String tnsAdmin = res.getOutput().trim();
      String listenerOraDir = null;
      String newOracleHome = getStringTargetProperty(target, "OBH");
      if (tnsAdmin != null && tnsAdmin.length() > 0)
      {
        // if TNS_ADMIN defined, the sqlnet, listener, tnsnames files will
        // be stored under the TNS_ADMIN dir
        listenerOraDir = tnsAdmin;
      }
      else
      {
        // if TNS_ADMIN not defined, the config files are taken from
        // network/admin under the new Oracle home
        String cmd = HostUtils.getCommandShell(getExecutionContext().getJobOwnerConnection(), target.getName(), target.getType());
        // The separator is a backslash only when the host's command shell is reported as "cmd".
        // For example, OBH C:\app\home on cmd gives C:\app\home\network\admin, and /u01/home on
        // any other shell gives /u01/home/network/admin; note that this uses OBH, not the OH in
        // which the listener was created.
        String separator = "/";
        if (cmd != null && cmd.equals("cmd"))
          separator = "\\";
        // The separator is appended only when it is missing, so a home that already ends in one is
        // not doubled.
        newOracleHome = newOracleHome.endsWith(separator) ? newOracleHome : newOracleHome + separator;
        listenerOraDir = newOracleHome + "network" + separator + "admin";
      }

      int success = 1;
      // For example, listener LISTENER on host h1 with port 1521 gets the target name
      // LISTENER_h1_1521.
      String targetName = task.getName() + "_" + target.getName() + "_" + task.getPort();
      // register the created listener as an EM target
      success = TargetUtil.addListenerTarget(getExecutionContext().getJobOwnerConnection(), targetName, target.getName(),
          task.getName(), task.getPort(), task.getHome(), listenerOraDir);
      // Only a return code of 0 counts as success, and the initial value 1 is always overwritten
      // by the call.
      if (success != 0)
        throw new Exception(new StringBuilder("TargetUtil.addListenerTarget returned non zero code when adding listener ").append(commonMsg)
            .append(" to EM").toString());
    }
    catch (Exception e)
    {
      // Registration failures use a different message key, and nothing in this method removes the
      // listener that was already created.
      String exception = new StringBuilder("Exception adding the created listener as a target: ").append(e.getMessage()).toString();
      m_logger.error(exception);
      writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_CREATE_ADD_LISTENER_TARGET_ERROR"), task.toString(), target
          .getName()));
      throw new ProcedureException(exception);
    }
    writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_CREATE_ADD_LISTENER_TARGET_SUCCESS"), task.toString(),
        target.getName()));
    return null;
  }

}
