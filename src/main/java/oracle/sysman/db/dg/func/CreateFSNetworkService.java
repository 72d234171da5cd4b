/*
 * Prepares the network side of a failover standby on the destination host: executeFSStep
 * optionally creates a new listener there, then always updates the standby instance.
 * createListener sends an rconfig request to create the listener, checks the reply in three
 * stages, then reads TNS_ADMIN or the Oracle base home to find where listener.ora lives, and adds
 * the listener as a monitored target. updateFSInstance builds a Perl script that adds an oratab
 * entry and runs SQL to create an spfile, mount, point LOCAL_LISTENER at the host and port fields,
 * and register. All inputs come from fields inherited from FSDGAbstractComputeStep.
 */
package oracle.sysman.db.dg.func;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.config.netconfig.ListenerInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.dbupgrade.ListenerTaskInfo;
import oracle.sysman.emo.util.rconfig.Credentials;
import oracle.sysman.emo.util.rconfig.Response;

public class CreateFSNetworkService extends FSDGAbstractComputeStep
{
    @Override
    public Object executeFSStep() throws Exception
    {
        // A listener is created only when a new one is flagged; in both cases the instance update
        // below still runs.
        if (m_isFSNewLsnr)
        {
            createListener(m_destHostTarget, m_fsLsnrName, m_fsLsnrPort, m_dbVer);
        }
        // This always runs, and it sets LOCAL_LISTENER to m_fsHostName and m_fsLsnrPort, so when a
        // new listener is requested it is created before the instance is pointed at it.
        updateFSInstance(m_srcDBCred, m_destHostCred);
        return null;
    }

    /**
     * This methods performs following tasks: 1. creates a listener on failover host (using
     * rconfig) 2. adds the listener as a target
     * 
     * @param target
     *            destination host where the listener should be created.
     * @param commonListenerName
     *            name for this listener
     * @param commonListenerPort
     *            port for this listener
     * @param upgradeTargetVersion
     *            target version passed to rconfig
     * @return null
     */
    public Object createListener(Target target, String commonListenerName, String commonListenerPort,
            String upgradeTargetVersion) throws Exception
    {
        printToDebugJob("FS_CREATING_LISTENER", new String[] { commonListenerName, commonListenerPort, target.getName() });
        ListenerTaskInfo task = null;

        /*
         * Using rconfig for creating a standalone listener on target, with the failover oh and
         * secure oh values.
         */

        String secureHome = null;
        // Declared outside the try so the target-registration phase can reuse the path found here.
        String oracleHome = null;
        String omsPerlPath = null;
        try
        {
            omsPerlPath = DBVerify.getOMSPerlPath(getExecutionContext().getServletContext(), null);
            // The home and secure-home flag come from fields, not from the parameters, so the
            // listener always goes into m_fsOH whatever target is passed.
            oracleHome = m_fsOH;
            secureHome = m_fsSecureOH;
            task = new ListenerTaskInfo();
            // setting the oracle home and port.
            task.setHome(oracleHome);
            task.setPort(commonListenerPort);

            task.setName(commonListenerName);
            task.setType("create");

            // ListenerInfo builds the XML action request for rconfig and later parses its reply.
            ListenerInfo lsnrInfo = new ListenerInfo("ConfigureListener");
            lsnrInfo.setName(task.getName());
            lsnrInfo.setPort(task.getPort());

            lsnrInfo.setAction("create");
            // creating custom listener.
            lsnrInfo.setInstallType("custom");

            // For Windows service passing the NT credentials to get the listener started.
            if (m_winSVCHostCred != null && secureHome != null && secureHome.equals("Y"))
            {
                // Windows service credentials are added only when service host credentials exist
                // and the secure-home flag is exactly "Y" (case-sensitive); any other value, or
                // null, skips this block.
                String userName = m_winSVCHostCred.getCredential().getTargetUsername();
                String password = new String(m_winSVCHostCred.getCredential().getAttributeValue("HostPassword"));
                Credentials windowsSecurityCreds = new Credentials(userName, password, "windows_svc", oracleHome, null, null);
                lsnrInfo.setWindowsServiceCreds(windowsSecurityCreds);
            }

            String listenerActionXml = lsnrInfo.toXML();

            // Runs the XML request through rconfig on the target host with the destination host
            // credentials, the task's home and the given version.
            RemoteOperationResult result = ConfigUtil.executeRConfigCommand(target.getName(), target.getType(), m_destHostCred, task.getHome(), listenerActionXml,
                    "CONFIG_TYPE_DBUPGRADE", upgradeTargetVersion, omsPerlPath);

            Response rconfResponse = new Response(result.getOutput());

            // The reply is checked in order: server-side exception, then client exception, then
            // the parsed listener result; each failure is logged and thrown, and the first one
            // found stops the rest.
            if (rconfResponse.getException() != null)
            {
                printMsgToDebugJob(rconfResponse.getException());
                printMsgToDebugJob(result.getOutput());
                throw new Exception(rconfResponse.getException());
            }

            if (rconfResponse.getClientException() != null)
            {
                printMsgToDebugJob(rconfResponse.getClientException());
                printMsgToDebugJob(result.getOutput());
                throw new Exception(rconfResponse.getClientException());
            }

            // parseDocument fills in the success flag and error text read by isSuccess and
            // getError.
            lsnrInfo.parseDocument(rconfResponse.getDocument());
            if (!(lsnrInfo.isSuccess()))
            {
                m_logger.error(lsnrInfo.getError());
                throw new Exception(lsnrInfo.getError());

            }
        }
        catch (Exception e)
        {

            // Every failure is rethrown as a new Exception holding only the message, so callers
            // see the text and not the original exception type.
            m_logger.error(e.getMessage());

            printMsgToDebugJob(e.getMessage());
            throw new Exception(e.getMessage());
        }
        printToDebugJob("FS_LISTENER_SUCCESS", new String[] { commonListenerName, commonListenerPort, target.getName() });

        // Add this new listener as a target
        printToDebugJob("FS_LISTENER_ADD_EM", new String[] { commonListenerName });
        try
        {
            // Asks Perl on the remote host to print TNS_ADMIN; when the variable is unset the
            // output is empty.
            RemoteOperationResult res = ConfigUtil.executePerlScript(target.getName(), target.getType(), m_destHostCred, "print $ENV{\"TNS_ADMIN\"};",
                    null);

            // A null result counts as a failure to add the listener target, not as an unset
            // TNS_ADMIN.
            if (res == null)
            {
                throw new Exception(StandbyUtil.getMessage("FS_LISTENER_ADD_EM_ERR", new String[] { commonListenerName, commonListenerPort,
                        target.getName() }, m_dgBundle));
            }

            // Trimming removes trailing whitespace and newlines, so a blank output becomes an
            // empty string and selects the Oracle base home branch below.
            String tnsAdmin = res.getOutput().trim();
            String listenerOraDir = null;

            // Fetched again only if the first lookup returned null.
            if (omsPerlPath == null)
            {
                omsPerlPath = DBVerify.getOMSPerlPath(getExecutionContext().getServletContext(), null);
            }

            /*
             * Fetching ROOH information from the repository.
             */
            ROOHConfig roohConfig = ConfigUtil.getROOHConfig((EMConnection) getNormalRepConn(), m_fsHostName, m_destHostCred, omsPerlPath, m_fsOH);

            // Without read-only home details there is no base home for the fallback path, so the
            // step stops with a localized message naming the home and host.
            if (roohConfig == null)
            {
                m_logger.error("CreateFSNetworkService.createListener(): " + "Error occurred while fetching read-only Oracle home details for " + "Oracle home " + m_fsOH
                        + ", on host " + m_fsHostName);
                Object args[] = { m_fsOH, m_fsHostName };
                throw new Exception(StandbyUtil.getMessage("FETCH_ROOH_POJO_FOR_OH_ERROR", args, m_dgBundle));
            }
            String newOracleBaseHome = roohConfig.getOracleBaseHome();

            // determine whether the TNS_ADMIN environment variable is set
            if (tnsAdmin != null && tnsAdmin.length() > 0)
            {
                // this is the directory where the listener.ora file containing the specific
                // configuration should be looked for by EM
                listenerOraDir = tnsAdmin;
            }
            else
            {
                // The remote command shell picks the path separator: "cmd" means backslash,
                // anything else, including null, keeps "/".
                String cmd = HostUtils.getCommandShell(getExecutionContext().getJobOwnerConnection(), target.getName(), target.getType());

                String separator = "/";
                if (cmd != null && cmd.equals("cmd"))
                {
                    separator = "\\";
                }

                // A separator is appended only when missing: "/u01/base" gives
                // "/u01/base/network/admin", and "C:\base\" gives "C:\base\network\admin".
                newOracleBaseHome = newOracleBaseHome.endsWith(separator) ? newOracleBaseHome : newOracleBaseHome + separator;
                // listener.ora directory under the Oracle base home
                listenerOraDir = newOracleBaseHome + "network" + separator + "admin";
            }

            // The starting 1 is always overwritten by the registration result; only 0 means
            // success.
            int success = 1;

            // Generating the new listener target name.
            String targetName = task.getName() + "_" + target.getName() + "_" + task.getPort();

            // The target name joins listener name, host name and port, e.g. LSNR_FS, host1 and
            // 1522 give "LSNR_FS_host1_1522".
            success = TargetUtil.addListenerTarget(getExecutionContext().getJobOwnerConnection(), targetName, target.getName(), task.getName(), task.getPort(),
                    task.getHome(), listenerOraDir);
            if (success != 0)
            {
                throw new Exception(StandbyUtil.getMessage("FS_LISTENER_ADD_EM_ERR", new String[] { commonListenerName, commonListenerPort, target.getName() },
                        m_dgBundle));
            }
        }
        catch (Exception e)
        {
            // Same wrapping as the first phase: the error is logged and written to the job output,
            // and only its message is rethrown.
            m_logger.error(e.getMessage());

            printMsgToDebugJob(e.getMessage());
            throw new Exception(e.getMessage());
        }
        printToDebugJob("FS_LISTENER_ADD_EM_SUCCESS", new String[] { commonListenerName });
        return null;
    }

    /**
     * Adds the instance name to the oratab file, creates the spfile, mounts the database and
     * registers it with the listener.
     * 
     * @param dbCred
     *            database credentials used to connect as SYSDBA
     * @param hostCred
     *            host credentials used to run the remote script
     * @throws Exception
     */
    private void updateFSInstance(EMCredentialReference dbCred, EMCredentialReference hostCred) throws Exception
    {

        printToDebugJob("FS_UPDATE");
        // The Perl path is needed to fetch the read-only Oracle home configuration.
        String omsPerlPath = DBVerify.getOMSPerlPath(getExecutionContext().getServletContext(), null);
        /*
         * Fetching ROOH information from the repository.
         */
        ROOHConfig roohConfig = ConfigUtil.getROOHConfig((EMConnection) getNormalRepConn(), m_fsHostName, m_destHostCred, omsPerlPath, m_fsOH);

        if (roohConfig == null)
        {
            m_logger.error("CreateFSNetworkService.updateFSInstance(): " + "Error occurred while fetching read-only Oracle home details for " + "Oracle home " + m_fsOH
                    + ", on host " + m_fsHostName);
            Object args[] = { m_fsOH, m_fsHostName };
            throw new Exception(StandbyUtil.getMessage("FETCH_ROOH_POJO_FOR_OH_ERROR", args, m_dgBundle));
        }
        // The default init.ora directory is the base of the pfile path, e.g. "/cfg", "/" and
        // "init.ora" give "/cfg/dbs/init.ora".
        String oraBaseConfig = roohConfig.getDefaultInitOraFileDir();

        /*
         * Commands to create the spfile, mount and register with listener.
         */
        String createSPFile = "create spfile from pfile='" + oraBaseConfig + m_destDirLim + "dbs" + m_destDirLim + m_pFileName + "'";
        // The database is only mounted, not opened.
        String startUp = "startup mount";
        // Builds the listener address from the protocol, host and port fields, e.g. TCP, host1 and
        // 1522 give "(DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = host1)(PORT = 1522)))".
        String local_listener = "ALTER SYSTEM SET LOCAL_LISTENER='(DESCRIPTION = (ADDRESS = (PROTOCOL = " + m_fsLsnrProtocol + ")(HOST = " + m_fsHostName
                + ")(PORT = " + m_fsLsnrPort + ")))'";
        String register_with_lsnr = new String("ALTER SYSTEM REGISTER");
        // Runs after the spfile changes so the regenerated pfile includes the LOCAL_LISTENER
        // setting.
        String reCreatePfile = "create pfile from spfile";
        // Collects a Perl script line by line; it is sent to the remote host as one string.
        StringBuffer input = new StringBuffer();

        // The clone libraries are loaded first so later lines can call routines from them.
        input.append("require \"db/dbclone/db_clone.pl\";\n");
        input.append("require \"db/dbclone/clone_util.pl\";\n");

        // Home and SID go into double-quoted Perl strings after DBCloneUtil.convertBackslash.
        input.append("my $oracleHome = \"" + DBCloneUtil.convertBackslash(m_fsOH) + "\";\n");
        input.append("my $oracleSid = \"" + DBCloneUtil.convertBackslash(m_fsSid) + "\";\n");
        // Credentials go into q'' literals with single quotes escaped, so a quote in the value
        // cannot end the literal early.
        input.append("my $username = q'" + DBVerify.escapeSingleQuotes(oracle.sysman.db.util.dbclone.DBCloneUtil.getDBUserName(dbCred)) + "';\n");
        input.append("my $password = q'" + DBVerify.escapeSingleQuotes(oracle.sysman.db.util.dbclone.DBCloneUtil.getDBPassword(dbCred)) + "';\n");

        /* password passed as perl string var, not command line arg */
        input.append("$userID = $username.\"/\".$password;\n");
        // $sql_string collects the SQL lines in order: connect, create spfile, mount, set
        // listener, register, recreate pfile, exit; each ends with an escaped newline.
        input.append("my $sql_string = \"\";\n");

        input.append("$sql_string .= \"CONNECT $userID AS SYSDBA;\\n\";\n");
        input.append("$sql_string .= \"" + DBCloneUtil.convertBackslash(createSPFile) + ";\\n\";\n");
        input.append("$sql_string .= \"" + DBCloneUtil.convertBackslash(startUp) + ";\\n\";\n");

        input.append("$sql_string .= \"" + DBCloneUtil.convertBackslash(local_listener) + ";\\n\";\n");
        // The register command is added without convertBackslash.
        input.append("$sql_string .= \"" + register_with_lsnr + ";\\n\";\n");
        input.append("$sql_string .= \"" + DBCloneUtil.convertBackslash(reCreatePfile) + ";\\n\";\n");
        input.append("$sql_string .= \"EXIT;\\n\";\n");
        // The environment is set before the oratab entry and the SQL run, which happen in that
        // order.
        input.append("&set_env($oracleHome, $oracleSid);\n");
        input.append("addEntryToOratab();\n");
        input.append("runSqlOnSource($sql_string);\n");

        // The script runs on m_fsHostName with the given host credentials; the success message
        // follows only if this call does not throw.
        runRemoteScript(m_fsHostName, hostCred, input.toString());
        printToDebugJob("FS_UPDATE_SUCCESS", new String[] { m_fsDBUniqueName, m_fsHostName });

    }
}
