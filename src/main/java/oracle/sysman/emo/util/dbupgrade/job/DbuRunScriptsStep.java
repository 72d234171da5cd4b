/*
 * Runs a list of user-supplied SQL scripts against a database as a job step, before or after an
 * upgrade depending on the type given to the constructor. The constructor picks the job parameter
 * that holds the script list and the index into the staging-location array. execute reads job
 * parameters and credentials from the context and, for software-library scripts, rewrites each
 * entry to a staged path on the host. It then checks that each file is readable on the host and
 * runs it remotely through a Perl program built by getRunSqlPerlScript. A failed script either
 * ends the step with -1 or is skipped, depending on the continue-on-error setting.
 */
package oracle.sysman.emo.util.dbupgrade.job;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.validation.FileValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.rec.RecUtils;

/***
 * Class to run custom scripts for pre and post upgrade
 * operations
 */
public class DbuRunScriptsStep extends DBConfigStep
{
    private static final Log4jLogger s_log = Log4jLogger
                                                           .getInstance(DbuRunScriptsStep.class);

    private String m_scriptsArrayJobParamName = null;  // Holds job param name of the list of scripts to run

    private String m_type = null; // Holds type of scripts to run (pre-upgrade or post-upgrade)

    /**
     * Stays -1 when the constructor gets any type other than the two recognized ones.
     */
    private int m_stageLocationIndex = -1; // Holds index of appropriate stageLocation string array

    /**
     * Every message written to the job output is looked up in this bundle, in the client's locale.
     */
    private ResourceBundle m_configBundle = ResourceBundle
                                                            .getBundle(
                                                                       "oracle.sysman.db.config.ui.DbConfigUiMsg",
                                                                       NLSUtil.getClientLocale());

    /***
     * Constructor
     * @param type type of scripts to be run (pre-upgrade or post-upgrade)
     */
    public DbuRunScriptsStep(String type)
    {
        m_type = type;

        // Only these two exact, case-sensitive strings are recognized; any other value leaves the
        // job parameter name null and the stage index -1.
        if (m_type != null && m_type.equals("pre-upgrade"))
        {
            m_scriptsArrayJobParamName = "preUpgradeScripts";
            m_stageLocationIndex = 0;
        }
        else if (m_type != null && m_type.equals("post-upgrade"))
        {
            m_scriptsArrayJobParamName = "postUpgradeScripts";
            m_stageLocationIndex = 1;
        }
    }

    @Override
    public int execute(ConfigContext context) throws ConfigException
    {
        s_log.debug("Entering method: execute in DbuRunScriptsStep (type="
                + m_type + ")");
        int retVal = 0;
        // Reuses the helper that steps share through the context, creating and storing one if none
        // exists so that later steps see the same instance.
        DBConfigHelper configHelper = (DBConfigHelper) context
                                                              .getContextObject("DBConfigHelper");
        if (configHelper == null)
        {
            configHelper = new DBConfigHelper(context.getCommandParameters());
            context.setContextObject("DBConfigHelper", configHelper);
        }
        String sourceTargetName = context.getJobCmdParam("sourceTargetName");
        String sourceTargetType = context.getJobCmdParam("sourceTargetType");
        String dbInstTargetForOperations = context
                                                  .getJobCmdParam("prefInstanceTarget");
        String omsPerlPath = context.getJobCmdParam("omsPerlPath");
        String oracleHome = context.getJobCmdParam("targetOracleHome");
        // Pre-upgrade scripts run under the source home; post-upgrade scripts keep the target home
        // read above.
        if (m_type.equals("pre-upgrade"))
        {
            oracleHome = context.getJobCmdParam("sourceOracleHome");
        }
        String targetSID = context.getJobCmdParam("targetSID");
        String targetDbPassword = null;
        String targetDBUser = null;
        String targetHost = context.getJobCmdParam("targetHost");
        String strContinueOnError = context
                                           .getJobCmdParam("continueOnScriptError");
        String scriptType = context.getJobCmdParam("scriptType");
        boolean continueOnError = false;
        try
        {
            // parseBoolean yields true only for the text true in any letter case, so a null or
            // other value leaves continueOnError false.
            continueOnError = Boolean.parseBoolean(strContinueOnError);
        }
        catch (Exception e)
        {
            // Do nothing, sane default
        }

        // This overrides whatever the continueOnScriptError job parameter said.
        if (m_type.equals("post-upgrade"))
        {
            // Post upgrade custom scripts always continue on error.
            continueOnError = true;
        }

        // The list comes from the job parameter chosen in the constructor; a null list skips all
        // running and only reports that there is no script.
        String[] scriptsArray = (String[]) context
                                                  .getJobCmdParamObject(m_scriptsArrayJobParamName);
        s_log.debug("Scripts to run-" + "\n" + Arrays.toString(scriptsArray));

        if (scriptsArray != null)
        {
            // For software-library scripts each entry is resolved to a host path: the staging
            // location for this type, a separator, then the main file path that ConfigUtil finds
            // for that entry in the library.
            if ("swlib".equals(scriptType))
            {
                String[] allStagingLocations = (String[]) context
                                                                 .getJobCmdParamObject("allStagingLocations");

                try
                {
                    Connection conn = context.getCommandManager()
                                             .getJobOwnerConnection();
                    String cmd = HostUtils.getCommandShell(conn, targetHost,
                                                           "host");

                    // The separator follows the host's command shell: a backslash when the shell
                    // reported is cmd, otherwise a forward slash.
                    String separator = "/";
                    if (cmd != null && cmd.equals("cmd"))
                    {
                        separator = "\\";
                    }

                    ProvisionContext ctx = new SwlibProvisionContext(
                                                                     context
                                                                            .getCommandManager()
                                                                            .getJobOwnerConnection());

                    String[] newScriptsArray = new String[scriptsArray.length];
                    for (int i = 0; i < scriptsArray.length; i++)
                    {
                        // Index 0 is used for pre-upgrade and 1 for post-upgrade; for example,
                        // post-upgrade with allStagingLocations[1] = /stage/post and a main file
                        // path of run.sql on a non-cmd host gives /stage/post/run.sql.
                        newScriptsArray[i] = allStagingLocations[m_stageLocationIndex]
                                                                                      + separator
                                                                                      + ConfigUtil
                                                                                                  .getMainFilePath(
                                                                                                                   ctx,
                                                                                                                   scriptsArray[i]);
                    }

                    // Replacing the array means that the validation and run loop below works on
                    // staged host paths instead of library entries.
                    scriptsArray = newScriptsArray;
                }
                catch (Exception e)
                {
                    // Any failure while resolving paths, whether in the shell lookup, the
                    // connection or the library access, ends the step with -1 before any script
                    // runs.
                    s_log
                            .debug("Exception occured while fetching the main file for custom script software library component\n"
                                    + e.getMessage());
                    writeOutput(m_configBundle
                                              .getString("RUN_SCRIPT_ERROR_STAGED_FILE"),
                                context.getCommandManager());

                    return -1;
                }
            }

            try
            {
                // Scripts run through the preferred instance target as a database target, while
                // both credentials below are looked up on the source target.
                Target target = new JobTarget(dbInstTargetForOperations,
                                              "oracle_database");

                EMCredentialReference hostCredRef = context
                                                           .getCredentialReference("target_host_creds",
                                                                                   sourceTargetName,
                                                                                   sourceTargetType);
                // Get the database credentials
                EMCredentialReference dbCredRef = context
                                                         .getCredentialReference("sourcedb_op_creds",
                                                                                 sourceTargetName,
                                                                                 sourceTargetType);

                // Only credential types that ConfigUtil accepts yield a username and password
                // here; any other type ends the step with -1 before any script starts.
                if (ConfigUtil.isDBCredentialTypeSupported(dbCredRef) == false)
                {
                    writeOutput(m_configBundle
                                              .getString("UNSUPPORTED_DB_CRED_TYPE"),
                                context.getCommandManager());
                    s_log
                            .debug("Leaving method: execute in DbuRunScriptsStep with -1 path:1");
                    return -1;
                }

                targetDBUser = ConfigUtil.getDBUsername(dbCredRef);
                targetDbPassword = ConfigUtil.getDBPassword(dbCredRef);

                writeOutput(m_configBundle.getString("RUN_SCRIPT_START"),
                            context.getCommandManager());
                // Each script is announced, then validated as a readable file on the host using
                // the host credentials, and only then run.
                for (int i = 0; i < scriptsArray.length; i++)
                {
                    writeOutput(MessageFormat
                                             .format(m_configBundle
                                                                   .getString("RUN_SCRIPT_START_INDIVIDUAL"),
                                                     scriptsArray[i]),
                                context.getCommandManager());

                    // A fresh validator and context per script hold the host target, the
                    // credential, the file-only and read-permission checks, and this script's
                    // path.
                    FileValidator fileValidator = new FileValidator();
                    ValidationContext ctx = new ValidationContext();
                    ctx.setTargetName(targetHost);
                    ctx.setTargetType("host");
                    ctx.setEMCredentialReference(hostCredRef);
                    ctx.put("ENTITY_CHECK_FILE_ONLY", true);
                    ctx.put("PERMISSION_CHECK_READ", true);
                    ctx.put("FILE_PATH", scriptsArray[i]);
                    try
                    {
                        s_log.debug("Trying to validate custom script "
                                + scriptsArray[i]);
                        fileValidator.validate(ctx);
                    }
                    catch (ValidationException ve)
                    {
                        s_log.debug("File does not exist: ", ve);
                        writeOutput(m_configBundle
                                                  .getString("RUN_SCRIPT_ERROR_INDIVIDUAL")
                                            + "\n" + ve.getMessage(),
                                    context.getCommandManager());
                        // With continue-on-error the loop moves to the next script without running
                        // this one; otherwise the step returns -1 at once and later scripts stay
                        // unrun.
                        if (!continueOnError)
                        {
                            s_log.debug("Failing step here.");
                            return -1;
                        }
                        else
                        {
                            s_log.debug("Continuing on error.");
                            continue;
                        }
                    }
                    // The generated program carries the home, SID, user, password and script path,
                    // and is passed to executeRemoteCommand together with the perl command.
                    String sqlScript = getRunSqlPerlScript(omsPerlPath,
                                                           oracleHome,
                                                           targetSID,
                                                           targetDBUser,
                                                           targetDbPassword,
                                                           scriptsArray[i]);
                    // The one-element array is an out-parameter through which executeRemoteCommand
                    // hands back the command output, which is written to the job output whatever
                    // the exit value.
                    String[] output = new String[1];
                    int exitVal = context.getCommandManager()
                                         .executeRemoteCommand("%perlbin%/perl",
                                                               new String[0],
                                                               target,
                                                               hostCredRef,
                                                               sqlScript,
                                                               output);
                    writeOutput(output[0], context.getCommandManager());
                    // A nonzero exit marks only this script as failed; with continue-on-error the
                    // loop goes on, and the step can still return 0 after failed scripts.
                    if (exitVal != 0)
                    {
                        writeOutput(m_configBundle
                                                  .getString("RUN_SCRIPT_ERROR_INDIVIDUAL"),
                                    context.getCommandManager());
                        if (!continueOnError)
                        {
                            s_log
                                    .debug("Leaving method: execute in DbuRunScriptsStep"
                                            + " , script execution failed, continueOnError not set");
                            return -1;
                        }
                    }
                }
            }
            catch (SQLException se)
            {
                // Each checked failure from the credential, remote or file calls is echoed to the
                // job output and rethrown as a ConfigException built from its message.
                writeOutput(se.getMessage(), context.getCommandManager());
                throw new ConfigException(se.getMessage());
            }
            catch (CredentialException cre)
            {
                writeOutput(cre.getMessage(), context.getCommandManager());
                throw new ConfigException(cre.getMessage());
            }
            catch (EMCredentialException cre)
            {
                writeOutput(cre.getMessage(), context.getCommandManager());
                throw new ConfigException(cre.getMessage());
            }
            catch (RemoteOperationException roe)
            {
                writeOutput(roe.getMessage(), context.getCommandManager());
                throw new ConfigException(roe.getMessage());
            }
            catch (CommException ce)
            {
                writeOutput(ce.getMessage(), context.getCommandManager());
                throw new ConfigException(ce.getMessage());
            }
            catch (IOException ie)
            {
                writeOutput(ie.getMessage(), context.getCommandManager());
                throw new ConfigException(ie.getMessage());
            }
        }
        else
        {
            // Without a script list nothing runs, and the step still returns 0.
            writeOutput(m_configBundle.getString("RUN_SCRIPT_NO_SCRIPT"),
                        context.getCommandManager());
        }

        s_log.debug("Leaving method: execute in DbuRunScriptsStep (type ="
                + m_type + ") with " + retVal);
        // retVal is still 0 here, because every failure path above has already returned -1 or
        // thrown.
        return retVal;
    }

    /**
     * Builds the Perl program text from the contents of db_clone_10_2.pl in the omsPerlPath
     * directory, followed by a snippet that calls set_env, setSrcDBCredential and then
     * runCustomerScript. The home, SID, user and password go into double-quoted Perl strings after
     * escaping. The script path is wrapped as @"path" and placed in a q'' literal with single
     * quotes escaped, so /tmp/a.sql gives my $script = q'@"/tmp/a.sql"';.
     */
    private String getRunSqlPerlScript(String omsPerlPath,
            String oracleHome, String targetSID, String targetDBUser,
            String targetDbPassword, String scriptFileName)
            throws IOException
    {
        s_log.debug("Entering method: getRunSqlPerlScript");
        // file.separator is the separator of the JVM running this step, not of the target host.
        String db_clone_pl = DBVerify.getFileContent(omsPerlPath
                + System.getProperty("file.separator") + "db_clone_10_2.pl");
        StringBuffer input = new StringBuffer();
        s_log.debug("Generating perl script for execution:");
        input.append(db_clone_pl);
        s_log.debug("<<db_clone_pl body>>" + "\n");
        // oracleHome is escaped directly, while the other three values go through escapeForPerl;
        // Java string concatenation writes a null value as the text null inside the quotes.
        String snippet = "my $oracle_home = \"" + RecUtils
                                                           .getEscapedOutputForPerl(oracleHome) + "\"; \n"
                + "my $oracle_sid = \"" + escapeForPerl(targetSID) + "\"; \n"
                + "set_env($oracle_home, $oracle_sid); " + "\n"
                + "my $dbUserName = \"" + escapeForPerl(targetDBUser) + "\"; \n"
                + "my $dbUserPasswd = \"" + escapeForPerl(targetDbPassword) + "\"; \n"
                + "setSrcDBCredential($dbUserName, $dbUserPasswd); \n"
                + "my $script = q'"
                + DBVerify.escapeSingleQuotes("@\"" + scriptFileName + "\"")
                + "';\n" + "runCustomerScript($script);" + "\n";
        input.append(snippet);
        // The snippet holds the database password, so only the script name is logged
        s_log.debug("Generated perl snippet to run script " + scriptFileName);
        s_log.debug("Leaving method: getRunSqlPerlScript");
        return input.toString();
    }

    // Escapes a value for use inside a double-quoted perl string; null stays null
    private static String escapeForPerl(String value)
    {
        return value == null ? null : RecUtils.getEscapedOutputForPerl(value);
    }

    @Override
    public int undo(ConfigContext context) throws ConfigException
    {
        // Nothing is rolled back; scripts that already ran stay applied, and 0 reports success.
        return 0;
    }

    @Override
    public String getConfigStepID()
    {
        // Appending the type keeps the pre-upgrade and post-upgrade instances apart, for example
        // DBU_RUN_SCRIPTSpre-upgrade.
        return "DBU_RUN_SCRIPTS" + m_type;
    }

}
