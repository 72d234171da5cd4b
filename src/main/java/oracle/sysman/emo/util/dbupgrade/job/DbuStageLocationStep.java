/*
 * Creates or deletes staging directories on the database host as a job step, with the operation
 * chosen by the type given to the constructor. execute acts only when the needSwlibStage job
 * parameter is Y. It then fetches host credentials for the source target and asks ConfigUtil
 * either to create every directory in allStagingLocations or to remove the single stageBaseDir.
 * The remote command's exit value becomes the step's result, with -1 when no command ran, and undo
 * calls execute again with the same type.
 */
package oracle.sysman.emo.util.dbupgrade.job;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.util.ConfigUtil;

public class DbuStageLocationStep extends DBConfigStep
{

    /**
     * Expected to be create or delete; once staging is needed, any other value makes execute log
     * an error and return -1.
     */
    private String m_type;

    private final static Log4jLogger s_log = Log4jLogger
                                                        .getInstance(DbuStageLocationStep.class);

    private ResourceBundle m_configBundle = ResourceBundle
                                                            .getBundle(
                                                                       "oracle.sysman.db.config.ui.DbConfigUiMsg",
                                                                       NLSUtil.getClientLocale());

    public DbuStageLocationStep(String type)
    {
        m_type = type;
    }

    @Override
    public int execute(ConfigContext context) throws ConfigException
    {
        s_log.debug("Entering method: execute in DbuStageLocationStep");
        int retVal;
        // The check trims and ignores case, so y and " Y " also enable staging; null or any other
        // value makes the step return 0 without doing anything.
        String needSWLibStage = context.getJobCmdParam("needSwlibStage");
        if (needSWLibStage != null
                && needSWLibStage.trim().compareToIgnoreCase("Y") == 0)
        {
            s_log.debug("Performing stageLocation operation");
        }
        else
        {
            s_log
                    .debug("Leaving method: execute in DbuStageLocationStep with 0(step not needed)");
            return 0; // stage location not needed.
        }
        RemoteOperationResult res = null;
        String[] allStagingLocations = (String[]) context
                                                         .getJobCmdParamObject("allStagingLocations");
        String[] deleteList = null;
        String targetName = context.getJobCmdParam("prefInstanceTarget");
        String sourceTargetName = context.getJobCmdParam("sourceTargetName");
        String sourceTargetType = context.getJobCmdParam("sourceTargetType");
        EMCredentialReference hostCredRef = null;
        // Lookup failures are only logged, which leaves hostCredRef null so that the branch below
        // reports missing credentials.
        try
        {
            hostCredRef = context.getCredentialReference("target_host_creds",
                                                         sourceTargetName,
                                                         sourceTargetType);
        }
        catch (SQLException se)
        {
            s_log.debug("Caught SQLException while fetching hostCredRef:"
                    + se.getMessage());
        }
        catch (CredentialException ce)
        {
            s_log.debug("Caught CredentialException while fetching hostCredRef:"
                    + ce.getMessage());
        }

        // No remote command runs in this case, so res stays null and the step returns -1.
        if (hostCredRef == null)
        {
            s_log.debug("Unable to get host credential reference.");
            writeOutput(m_configBundle.getString("PRECHECK_MISSING_HOST_CRED"),
                        context.getCommandManager());
        }
        else if ("create".equals(m_type))
        {
            s_log.debug("Attempting to perform stageLocation directory creation");
            // All staging locations are created in one remote call; success needs both a non-null
            // result and an exit value of 0.
            res = ConfigUtil.createRemoteHostDirectory(targetName,
                                                       "oracle_database",
                                                       hostCredRef,
                                                       allStagingLocations);
            if (res != null && res.getExitVal() == 0)
            {
                writeOutput(m_configBundle
                                          .getString("STAGE_LOCATION_CREATE_SUCCESS"),
                            context.getCommandManager());
            }
            else
            {
                writeOutput(m_configBundle
                                          .getString("STAGE_LOCATION_CREATE_FAIL"),
                            context.getCommandManager());
            }
            // The location list is written after either message, so the job output shows which
            // paths were meant.
            writeOutput(Arrays.toString(allStagingLocations),
                        context.getCommandManager());
        }
        else if ("delete".equals(m_type))
        {
            s_log.debug("Attempting to perform stageLocation directory deletion");
            String baseDir = context.getJobCmdParam("stageBaseDir");
            s_log.debug("Deleting base directory " + baseDir);
            // A missing or empty base directory skips the remote call and leaves res and
            // deleteList null, so the fail message is followed by the text null and the step
            // returns -1.
            if (baseDir != null && baseDir.length() > 0)
            {
                deleteList = new String[]
                { baseDir };
                res = ConfigUtil.deleteRemoteHostDirectory(targetName,
                                                           "oracle_database",
                                                           hostCredRef,
                                                           deleteList);
            }
            if (res != null && res.getExitVal() == 0)
            {
                s_log.debug("Base Directory deleted successfully");
                writeOutput(m_configBundle
                                          .getString("STAGE_LOCATION_DELETE_SUCCESS"),
                            context.getCommandManager());
            }
            else
            {
                s_log.debug("Error in deleting Base Directory");
                writeOutput(m_configBundle
                                          .getString("STAGE_LOCATION_DELETE_FAIL"),
                            context.getCommandManager());
            }
            writeOutput(Arrays.toString(deleteList),
                        context.getCommandManager());
        }
        else
        {
            s_log.error("Incorrect stage location step type set.");
        }

        // The remote exit value is returned as it is, so any nonzero exit, not only -1, becomes
        // the step's result.
        retVal = (res != null ? res.getExitVal() : -1);
        s_log.debug("Leaving method: execute in DbuStageLocationStep with "
                + retVal);
        return retVal;
    }

    @Override
    public int undo(ConfigContext context) throws ConfigException
    {
        // Undo re-runs the stage location operation
        return execute(context);
    }

    @Override
    public String getConfigStepID()
    {
        // Unlike the script step, the ID is the same for both the create and the delete instance.
        return "DBU_STAGE_LOCATION_STEP_ID";
    }
}
