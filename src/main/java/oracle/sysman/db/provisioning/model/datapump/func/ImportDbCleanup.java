/*
 * Deletes temporary files from the import host after an import. Host credentials are resolved
 * first, and a preferred credential set is swapped for the named credential it maps to on that
 * host. The file list holds the custom script input file, added only when a post script URN is set
 * and the file ends in ".txt", plus the TNS_ADMIN_LOC directory and the instClient directory under
 * UNIQUE_WORK_DIR. All entries are removed in one call, and a credential or deletion error fails
 * the step.
 */
package oracle.sysman.db.provisioning.model.datapump.func;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * 
 * Cleanup for TNS_ADMIN location, Instant client and custom script files
 *
 */
public class ImportDbCleanup extends DbProvCommonComputeStep
{
  private final static Logger logger = Logger.getLogger(ImportDbCleanup.class);

  //Variable inputs/directive step outputs
  private static final String DP_VAR_HOST_NAMED_CREDENTIAL =
      "HOST_NAMED_CREDENTIAL";
  private static final String DP_VAR_IMPORT_HOST_NAME = "IMPORT_HOST_NAME";
  private static final String DP_VAR_CUSTOM_POST_SCRIPT_URN =
      "CUSTOM_POST_SCRIPT_URN";
  private static final String DP_VAR_CUSTOM_SCRIPT_INPUT_FILE =
      "CUSTOM_SCRIPT_INPUT_FILE";

  /**
   * The preferred host credential set used when HOST_NAMED_CREDENTIAL is empty.
   */
  private static final String HOST_CREDS_SET_NORMAL = "HostCredsNormal";

  @Override
  public Object execute() throws ProcedureException
  {
    String customScriptUrn =
        getVariableValueAsString(DP_VAR_CUSTOM_POST_SCRIPT_URN);
    String hostName = getVariableValueAsString(DP_VAR_IMPORT_HOST_NAME);
    writeDebugMsgToJobLog("Host Name: " + hostName + "\n");
    String hostCredName =
        getVariableValueAsString(DP_VAR_HOST_NAMED_CREDENTIAL);
    writeDebugMsgToJobLog("Host Credentials: " + hostCredName + "\n");

    EMCredentialReference hostCredRef = null;
    try
    {
      hostCredRef =
          DbProvCommonUtil.getCredentialReference(hostCredName, hostName,
              "host", HOST_CREDS_SET_NORMAL);
      // A named credential reference passes unchanged; only a set reference is replaced by its
      // named credential for hostName.
      if (hostCredRef instanceof EMCredentialReferenceForCredSet)
      {
        EMCredentialReferenceForCredSet prefHostCreds =
            (EMCredentialReferenceForCredSet) hostCredRef;
        hostCredRef =
            prefHostCreds.getAssociatedNamedCredentialReference(hostName);
      }
    }
    catch (EMCredentialException | SQLException e)
    {
      logger.severe("Error while getting host credentials: "
          + e.getLocalizedMessage(), e);
      // Only the message is passed on; the cause is logged above but not chained.
      throw new ProcedureException("Error while getting host credentials: "
          + e.getLocalizedMessage());
    }

    List<String> dirList = new ArrayList<String>();

    // Add the custom script input file to be deleted.
    if (!DbProvCommonUtil.isNullOrEmpty(customScriptUrn))
    {
      String customScriptInputFile =
          getVariableValueAsString(DP_VAR_CUSTOM_SCRIPT_INPUT_FILE);
      // A null name or one without ".txt", such as "input.sh", is logged as an error, but the step
      // keeps going without deleting it.
      if (customScriptInputFile != null
          && customScriptInputFile.endsWith(".txt"))
      {
        dirList.add(customScriptInputFile);
        writeDebugMsgToJobLog("File '" + customScriptInputFile
            + "' will be deleted.\n");
      }
      else
      {
        String errMsg =
            "Cannot find the file '" + customScriptInputFile + "'.";
        writeErrMsgToJobLog(errMsg);
        logger.severe(errMsg);
      }
    }
    else
    {
      writeDebugMsgToJobLog("\nCustom post-backup script not specified.\n");
    }

    // Add the TNS_ADMIN location directory to be deleted.
    String tnsAdmin = getVariableValueAsString("TNS_ADMIN_LOC");
    // Add the instant client out directory to be deleted
    String instantClientOuterDir =
        getVariableValueAsString("UNIQUE_WORK_DIR")
            + File.separator + "instClient";

    // Both directories are added whether or not a custom script was given.
    dirList.add(tnsAdmin);
    // For example, UNIQUE_WORK_DIR "/u01/work" gives "/u01/work/instClient" with a "/" separator.
    dirList.add(instantClientOuterDir);
    writeDebugMsgToJobLog("Directory '" + tnsAdmin + "' will be deleted.\n");
    writeDebugMsgToJobLog("File '" + instantClientOuterDir
        + "' will be deleted.\n");

    try
    {
      // Every path is removed in one remote call with the resolved host credential, and any
      // exception from it fails the step.
      ConfigUtil.removeFile(hostName, dirList, hostCredRef);
      writeDebugMsgToJobLog("Files deleted successfully.\n");
    }
    catch (Exception e)
    {
      String errMsg = "Error during cleanup: " + e.getLocalizedMessage();
      writeErrMsgToJobLog(errMsg);
      logger.severe(errMsg, e);
      throw new ProcedureException(errMsg);
    }

    return null;
  }
}
