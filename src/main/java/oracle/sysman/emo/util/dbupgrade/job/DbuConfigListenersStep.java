/*
 * Runs as one step of a database upgrade job and acts only on listeners whose action is create.
 * execute parses each string in the "listeners" job parameter with ListenerTaskInfo, then fetches
 * host credentials and branches on the step type. In pre-upgrade mode it creates the listeners one
 * by one through performListenerTask, which sends ListenerInfo XML to a remote rconfig command and
 * reads back the Response. In post-upgrade mode it works out the listener.ora directory and
 * registers each listener as a target. Execute returns 0 for success or a skipped step and -1 for
 * failure.
 */
package oracle.sysman.emo.util.dbupgrade.job;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.netconfig.ListenerInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.dbupgrade.ListenerTaskInfo;
import oracle.sysman.emo.util.rconfig.Credentials;
import oracle.sysman.emo.util.rconfig.Response;

/**
 * *
 *  Configuration step for performing listener changes for
 * for database upgrade.
 **
 */
public class DbuConfigListenersStep extends DBConfigStep
{
    private static final Log4jLogger s_log =
            Log4jLogger.getInstance(DbuConfigListenersStep.class);

    private ResourceBundle m_configBundle = null;

    /**
     * Chooses the branch in execute; it is compared ignoring case with "pre-upgrade" and
     * "post-upgrade". Because the comparison happens after the early return for "no create
     * listeners", an unknown type still yields 0 when there is nothing to create.
     */
    private String         m_type         = null;

    public DbuConfigListenersStep(String type)
    {
        // All message keys read below, such as LISTENER_CREATION_START, come from this bundle in
        // the client's locale.
        m_configBundle =
                ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg",
                        NLSUtil.getClientLocale());

        m_type = type;
    }

    /**
     * *
     *  The listeners are passed to the job in the "listeners" parameter.
     *  Only the listeners whose action is "create" are handled:
     *   - pre-upgrade: the listeners are created in their home (the new
     *     Oracle home if none is given).
     *   - post-upgrade: the created listeners are added as targets, and the
     *     port of the first one added is stored as "newListenerPort".
     **
     */
    public int execute(ConfigContext context) throws ConfigException
    {
        s_log.debug("Entering method: execute in DbuConfigListenersStep, " +
                "type: " + m_type);
        int retVal = 0;

        // Get the required information from the context.
        String newOracleHome = context.getJobCmdParam("targetOracleHome");
        String sourceTargetName = context.getJobCmdParam("sourceTargetName");
        String sourceTargetType = context.getJobCmdParam("sourceTargetType");
        String[] listeners = (String[]) context.getJobCmdParamObject("listeners");
        ArrayList<ListenerTaskInfo> lsnrTaskList = null;
        // A null or empty array leaves lsnrTaskList null, and execute returns 0 at once without
        // touching credentials.
        if (listeners != null && listeners.length > 0)
        {
            // We find the listener actions which are creating a listener.
            for (int i = 0; i < listeners.length; i++)
            {
                ListenerTaskInfo task = new ListenerTaskInfo();
                task.parseString(listeners[i]);
                s_log.debug("Listener " + i + ": " +
                        task.getHome() + "," +
                        task.getName() + "," +
                        task.getPort() + "," +
                        task.getType());
                // An entry that has no action= part leaves the type null, and isCreate then throws
                // NullPointerException out of execute.
                if (task.isCreate())
                {
                    // The list is created only on the first match, so a null list means that no
                    // entry asked for creation.
                    if (lsnrTaskList == null)
                    {
                        lsnrTaskList = new ArrayList<ListenerTaskInfo>();
                    }
                    lsnrTaskList.add(task);
                }
            }
        }
        if (lsnrTaskList == null)
        {
            s_log.debug("No listener task to be performed, leaving method: execute");
            return retVal;
        }

        // We need the host credentials in any case.
        EMCredentialReference hostCredRef = null;
        try
        {
            // The credential is looked up under "target_host_creds" for the source target. Either
            // lookup failure writes PRECHECK_MISSING_HOST_CRED with the exception text and returns
            // -1 before any listener is touched.
            hostCredRef = context.getCredentialReference("target_host_creds",
                    sourceTargetName, sourceTargetType);
        }
        catch (SQLException sqle)
        {
            s_log.debug("Failed to get the host credential reference.", sqle);
            writeOutput(m_configBundle.getString("PRECHECK_MISSING_HOST_CRED") +
                    sqle.getMessage(), context.getCommandManager());
            return -1;
        }
        catch (CredentialException ce)
        {
            s_log.debug("Failed to get the host credential reference.", ce);
            writeOutput(m_configBundle.getString("PRECHECK_MISSING_HOST_CRED") +
                    ce.getMessage(), context.getCommandManager());
            return -1;
        }

        if ("pre-upgrade".equalsIgnoreCase(m_type))
        {
            // Update the listeners now.
            DBConfigHelper configHelper =
                    (DBConfigHelper) context.getContextObject("DBConfigHelper");
            // The helper is shared through the context under the key "DBConfigHelper". It is built
            // from the command parameters only when no earlier step stored one.
            if (configHelper == null)
            {
                configHelper = new DBConfigHelper(context.getCommandParameters());
                context.setContextObject("DBConfigHelper", configHelper);
            }
            // Listeners - create
            try
            {
                if (lsnrTaskList != null)
                {
                    for (int i = 0; i < lsnrTaskList.size(); i++)
                    {
                        ListenerTaskInfo task = lsnrTaskList.get(i);
                        if (task.isCreate())
                        {
                            // The empty home is replaced on the task object itself, so
                            // performListenerTask runs the rconfig command in targetOracleHome.
                            if (task.getHome() == null ||
                                    task.getHome().length() == 0)
                            {
                                task.setHome(newOracleHome);
                            }
                            // create message
                            writeOutput(
                                    MessageFormat.format(m_configBundle.getString("LISTENER_CREATION_START"),
                                        task.getName() + ":" + task.getPort(),
                                        task.getHome()),
                                    context.getCommandManager());
                            // perform the task
                            if (!performListenerTask(task, hostCredRef,
                                            sourceTargetName, sourceTargetType,
                                            context))
                            {
                                // message
                                writeOutput(m_configBundle.getString("LISTENER_CREATION_FAILURE"),
                                        context.getCommandManager());
                                // fail
                                retVal = -1;
                                // The loop stops at the first failure. Listeners already created
                                // stay in place, since undo reverts nothing.
                                break;
                            }
                            // message
                            writeOutput(m_configBundle.getString("LISTENER_CREATION_SUCCESS"),
                                    context.getCommandManager());
                            // creation is done
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // This handler catches exceptions raised while the loop builds or writes messages.
                // performListenerTask handles its own errors and returns false instead of
                // throwing.
                s_log.debug(e);
                writeOutput(MessageFormat.format(
                        m_configBundle.getString("LISTENER_CONFIG_ERROR"), e.getMessage()),
                            context.getCommandManager());
                retVal = -1;
            }
        }
        else if ("post-upgrade".equalsIgnoreCase(m_type))
        {
            // In this branch, failures of single targets only write messages. The return value
            // stays 0 even if every target fails.
            retVal = 0;

            RemoteOperationResult res = null;

            try
            {
                // Runs a one-line Perl script through the agent on the source target's host to
                // print the agent's TNS_ADMIN. The output is empty when the variable is unset.
                res = ConfigUtil.executePerlScript(sourceTargetName,
                        sourceTargetType, hostCredRef,
                        "print $ENV{\"TNS_ADMIN\"};", null);
            }
            catch (Exception e)
            {
                s_log.debug("Failed to get the value of TNS_ADMIN.", e);
            }

            // A failed remote call leaves res null. The step is then skipped with a warning and
            // reports success instead of failing the job.
            if (res == null)
            {
                s_log.debug("Error in performing Remote Op for getting TNS_ADMIN value" +
                        "from agent environment.");
                // Skip the step with a warning message.
                writeOutput(m_configBundle.getString("LISTENER_TARGET_CREATION_FAILURE_COMMON"),
                        context.getCommandManager());
                
                // create target cannot be done
                return 0;
            }

            String targetHost = context.getJobCmdParam("targetHost");
            String omsPerlPath = DBVerify.getOMSPerlPath(
                    context.getCommandManager().getServletContext(), null);
            EMConnection emConn = null;

            // A non-empty TNS_ADMIN is used directly as the listener.ora directory; otherwise the
            // directory is derived from the Oracle homes below.
            String tnsAdmin = res.getOutput().trim();
            String listenerOraDir = null;

            if ((tnsAdmin != null) && (tnsAdmin.length() > 0))
            {
                listenerOraDir = tnsAdmin;
            }
            else
            {
                // we don't have TNS_ADMIN setup
                String cmd = null;
                try
                {
                    // The host's command shell decides the path separator: "cmd" means backslash,
                    // and anything else, including null, keeps "/".
                    cmd = HostUtils.getCommandShell(
                            context.getCommandManager().getJobOwnerConnection(),
                            targetHost, "host");
                }
                catch (SQLException sqle)
                {
                    // Skip the step with a warning message.
                    writeOutput(m_configBundle.getString("LISTENER_TARGET_CREATION_FAILURE_COMMON"),
                            context.getCommandManager());
                    s_log.debug("Unable to get the host separator information.", sqle);
                    // create target cannot be done
                    return 0;
                }

                String separator = "/";
                String orabasehome = null;
                if ((cmd != null) && cmd.equals("cmd"))
                {
                    // WINDOWS
                    separator = "\\";
                }

                try
                {
                    // A trailing separator is ensured so that appending "network" gives a valid
                    // path, for example /u01/db becomes /u01/db/ and then /u01/db/network/admin.
                    newOracleHome = (newOracleHome.endsWith(separator)) ? newOracleHome
                            : newOracleHome + separator;
                    orabasehome = ConfigUtil.getOracleBaseHome(emConn,
                            targetHost, hostCredRef, omsPerlPath, newOracleHome);
                    if ((orabasehome != null) && (!orabasehome.equals("")))
                    {
                        orabasehome = (orabasehome.endsWith(separator)) ? orabasehome
                                : orabasehome + separator;
                    }

                    // The Oracle base home is used only when it is non-empty and differs from the
                    // Oracle home. For example, base /u01/base gives /u01/base/network/admin. When
                    // the two are equal, the Oracle home path is used.
                    if ((orabasehome != null) &&
                        (!orabasehome.equals("")) &&
                        (!orabasehome.equals(newOracleHome)))
                    {
                        listenerOraDir = orabasehome + "network" + separator + "admin";
                    }
                    else
                    {
                        listenerOraDir = newOracleHome + "network" + separator + "admin";
                    }
                }
                catch (Exception e)
                {
                    // Any failure while looking up the base home falls back to the Oracle home's
                    // network/admin path.
                    listenerOraDir = newOracleHome + "network" + separator + "admin";
                }
            }

            String listenerPort = null;
            
            // These tasks were parsed afresh from the job parameter, so the home passed below is
            // exactly what the listener string carried. It may be null, because the pre-upgrade
            // default is not applied here.
            for (ListenerTaskInfo lsnr : lsnrTaskList)
            {
                // Create target if create is asked for.
                int success = 1;
                String targetName = null;
                String errMsg = "";

                try
                {
                    // For example, LISTENER2 on host h1 with port 1522 gives the target name
                    // LISTENER2_h1_1522.
                    targetName = lsnr.getName() + "_" + targetHost + "_" +
                            lsnr.getPort();
                    success = TargetUtil.addListenerTarget(
                            context.getCommandManager().getJobOwnerConnection(),
                            targetName, targetHost, lsnr.getName(),
                            lsnr.getPort(), lsnr.getHome(), listenerOraDir);
                }
                catch (TargetException e)
                {
                    s_log.debug("Unable to add listener target.", e);
                    errMsg = e.getMessage();
                }
                catch (SQLException e)
                {
                    s_log.debug("Unable to add listener target.", e);
                    errMsg = e.getMessage();
                }
                catch (InvalidEntityException e)
                {
                    s_log.debug("Unable to add listener target.", e);
                    errMsg = e.getMessage();
                }
                catch (InvalidPropertyException e)
                {
                    s_log.debug("Unable to add listener target.", e);
                    errMsg = e.getMessage();
                }
                catch (InsufficientPrivilegesException e)
                {
                    s_log.debug("Unable to add listener target.", e);
                    errMsg = e.getMessage();
                }
                catch (DuplicateEntityException e)
                {
                    s_log.debug("Unable to add listener target.", e);
                    errMsg = e.getMessage();
                }
                catch (EntityException e)
                {
                    s_log.debug("Unable to add listener target.", e);
                    errMsg = e.getMessage();
                }

                // success starts at 1, so any caught exception counts as a failure. Only a return
                // value of 0 from addListenerTarget counts as success. Runtime exceptions that are
                // not listed above propagate out of execute.
                if (success == 0)
                {
                    writeOutput(MessageFormat.format(m_configBundle.getString("LISTENER_TARGET_CREATION_SUCCESS"),
                                targetName,
                                lsnr.getName() + ":" + lsnr.getPort()),
                            context.getCommandManager());
                    // Use the first port we find in the list
                    if (listenerPort == null)
                    {
                        // Only the first successful listener in list order supplies the port;
                        // later successes are reported but not stored.
                        listenerPort = lsnr.getPort();
                    }
                }
                else
                {
                    writeOutput(MessageFormat.format(m_configBundle.getString("LISTENER_TARGET_CREATION_FAILURE"),
                                targetName,
                                lsnr.getName() + ":" + lsnr.getPort()) + "\n" +
                                errMsg, context.getCommandManager());
                }
            }
            if (listenerPort != null)
            {
                s_log.debug("Adding new context parameter listenerPort, for updating " +
                        "target properties, port =  " + listenerPort);
                // The port is passed on as a job parameter for later steps. If no target was
                // added, the parameter is not set at all.
                context.setJobCmdParam("newListenerPort", listenerPort);
            }
        }
        else
        {
            // Incorrect type for the Step
            s_log.debug("Incorrect type for the Step");
            // An unrecognised type fails the step, but only once create listeners and host
            // credentials were found.
            return -1;
        }
        s_log.debug("Leaving method: execute in DbuConfigListenersStep " + retVal);
        return retVal;
    }

    /**
     * *
     *  We log the errors here, so the callee does
     *  not have to.
     **
     * @param task
     * @param hostcreds
     * @param targetName
     * @param targetType
     * @param context
     * @return
     */
    private boolean performListenerTask(ListenerTaskInfo task,
            EMCredentialReference hostcreds, String targetName,
            String targetType, ConfigContext context)
    {
        s_log.debug("Entering method: performListenerTask");
        // Unlike the post-upgrade branch, the OMS Perl path here comes from the job parameters.
        // targetVersion is passed through to the rconfig command.
        String omsPerlPath = context.getJobCmdParam("omsPerlPath");
        String targetVersion = context.getJobCmdParam("targetVersion");
        String newOracleHome = context.getJobCmdParam("targetOracleHome");

        try
        {
            // Create a ListenerInfo object
            ListenerInfo lsnrInfo = new ListenerInfo("ConfigureListener");
            lsnrInfo.setName(task.getName());
            lsnrInfo.setPort(task.getPort());
            // The action is set to create with a custom install type. For any other action, the
            // XML carries only the name and port.
            if (task.isCreate())
            {
                lsnrInfo.setAction("create");
                lsnrInfo.setInstallType("custom");
                /* get the WindowsSecurity credentials */
                try {
                    // The Windows service credential for the source target is used only when its
                    // reference is non-null and isSecureHome is exactly "Y". Its user name and
                    // HostPassword attribute are wrapped as windows_svc credentials for the new
                    // Oracle home.
                    EMCredentialReference windowsSecurityCredsRef = context.getCredentialReference(
                        "windows_svc_creds", targetName, targetType);
                    String secureHome = context.getJobCmdParam("isSecureHome");
                    // Set windows service creds only if secure home is Y.
                    if ( (windowsSecurityCredsRef != null) && "Y".equals(secureHome) ) {
                        String userName = windowsSecurityCredsRef.getCredential().getTargetUsername();
                        String winSecPassword = new String(
                            windowsSecurityCredsRef.getCredential().getAttributeValue("HostPassword"));
                        Credentials windowsSecurityCreds = new Credentials(userName, winSecPassword,
                            "windows_svc", newOracleHome, null, null);
                        lsnrInfo.setWindowsServiceCreds(windowsSecurityCreds);
                    }
                }
                catch (Exception e) {
                  // Failing to read the Windows credential is only logged; the listener is still
                  // created without it.
                  s_log.severe("Error getting win svc creds: ", e);
                }
            }

            String listenerActionXml = lsnrInfo.toXML();
            // Runs the listener XML through rconfig in the task's home on the source target's
            // host, under the CONFIG_TYPE_DBUPGRADE config type.
            RemoteOperationResult result =
                    ConfigUtil.executeRConfigCommand(targetName, targetType,
                            hostcreds, task.getHome(), listenerActionXml,
                            "CONFIG_TYPE_DBUPGRADE", targetVersion, omsPerlPath);

            Response rconfResponse = new Response(result.getOutput());
            // The general exception is checked before the client exception. Either one writes its
            // message and the raw output, then reports failure.
            if (rconfResponse.getException() != null)
            {
                writeOutput(rconfResponse.getException(),
                        context.getCommandManager());
                writeOutput(result.getOutput(), context.getCommandManager());

                return false;
            }
            else if (rconfResponse.getClientException() != null)
            {
                writeOutput(rconfResponse.getClientException(),
                        context.getCommandManager());
                writeOutput(result.getOutput(), context.getCommandManager());

                return false;
            }

            // Parse the ListenerInfo from the XML returned
            lsnrInfo.parseDocument(rconfResponse.getDocument());

            // Success is decided by the ListenerInfo parsed from the reply. Its error text is
            // shown only when it failed.
            if (!lsnrInfo.isSuccess())
            {
                writeOutput(lsnrInfo.getError(), context.getCommandManager());
            }
            
            s_log.debug("Leaving method: performListenerTask with " +
                    lsnrInfo.isSuccess());
            return lsnrInfo.isSuccess();
        }
        catch (Exception e)
        {
            // Any exception, including one from the remote call, is shown with
            // LISTENER_PERFORM_ACTION_FAILURE. The caller then writes LISTENER_CREATION_FAILURE
            // and stops.
            s_log.debug(e);
            // Log the exception message to the user, return false
            writeOutput(MessageFormat.format(
                    m_configBundle.getString("LISTENER_PERFORM_ACTION_FAILURE"),
                        e.toString()), context.getCommandManager());

            s_log.debug("Leaving method: performListenerTask with false");
            return false;
        }
    }

    /**
     * Nothing is rolled back: listeners created in pre-upgrade and targets added in post-upgrade
     * remain.
     */
    public int undo(ConfigContext context) throws ConfigException
    {
        return 0;
    }

    public String getConfigStepID()
    {
        return "DBU_CONFIG_LISTENERS_STEP_ID";
    }

}
