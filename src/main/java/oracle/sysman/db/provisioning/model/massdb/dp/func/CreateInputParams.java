/*
 * Builds the parameter file for a custom script run on a host. It takes the procedure's variables
 * as properties text, strips a fixed set of entries, picks the host and its credentials, adds that
 * host to HOST_TARGET_LIST, and copies the text to the host as scriptInputFile.txt under the
 * working directory. execute must call the steps in a fixed order because they share state through
 * fields. fetchTargetDetails sets hostName and, for cleanup runs, replaces workDir;
 * createHostTargetList stores the normal credential in credRef; the final save needs both. The
 * path in CUSTOM_SCRIPT_INPUT_FILE is built after workDir may have changed, so it names the
 * directory the file is written to.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.IOException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class CreateInputParams extends DbProvCommonComputeStep

{

  protected final static Logger logger   = Logger.getLogger(CreateInputParams.class);

  /**
   * Starts as WORK_DIR_LOC; cleanup runs replace it with TMP_DIR_LOC before the file path is
   * built.
   */
  private String                workDir;

  private String                targetName;

  private String                targetType;

  /**
   * Null until fetchTargetDetails sets it; createHostTargetList and the final save both read it.
   */
  private String                hostName;

  /**
   * fetchTargetDetails only tests whether this contains CLEANUP, so any value holding that
   * substring selects the cleanup path.
   */
  private String                maintPurpose;

  /**
   * Normal host credential picked in createHostTargetList and reused to copy the file to the host.
   */
  private EMCredentialReference credRef;

  @Override
  public Object execute() throws ProcedureException
  {

    maintPurpose = getVariableValueAsString("MAINTENANCE_PURPOSE");

    workDir = this.getVariableValueAsString("WORK_DIR_LOC");
    this.writeDebugMsgToJobLog("\n working loc set to " + this.workDir);

    try {

      // The text is captured before this step sets any variable, so CUSTOM_SCRIPT_INPUT_FILE and
      // the HOST_TARGET_LIST change made below do not appear in the file.
      String appendVarValues = getVarValues();

      // Fetching host details
      fetchTargetDetails();

      // Needs hostName from the previous call and fills credRef for the save below.
      createHostTargetList();

      // Example: WORK_DIR_LOC of /tmp/w gives /tmp/w/scriptInputFile.txt.
      setVariableValue("CUSTOM_SCRIPT_INPUT_FILE", this.workDir + "/" + "scriptInputFile.txt");

      CreateInputParams.logger.info("Input file is" + this.workDir + "/" + "scriptInputFile.txt");

      // Creating and copying updated file to host
      saveVariableValues(this.workDir, "scriptInputFile.txt", hostName, appendVarValues, credRef);
    }
    catch (RemoteOperationException e) {
      // Remote, I/O and communication failures are handled the same way: each is logged with its
      // stack trace, written to the job log and rethrown as ProcedureException carrying only the
      // message.
      CreateInputParams.logger.severe("CreateInputParams step failed...", e);

      writeErrMsgToJobLog("CreateInputParams step failed.. " + e.getMessage());
      throw new ProcedureException("CreateInputParams step failed.. " + e.getMessage());
    }
    catch (IOException e) {
      CreateInputParams.logger.severe("CreateInputParams step failed...", e);

      writeErrMsgToJobLog("CreateInputParams step failed.. " + e.getMessage());
      throw new ProcedureException("CreateInputParams step failed.. " + e.getMessage());
    }
    catch (CommException e) {
      CreateInputParams.logger.severe("CreateInputParams step failed...", e);

      writeErrMsgToJobLog("CreateInputParams step failed.. " + e.getMessage());
      throw new ProcedureException("CreateInputParams step failed.. " + e.getMessage());
    }
    catch (LockedVariableException lveEx) {
      // Unlike the cases above, this keeps the original exception as the cause.
      writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + lveEx.getMessage());
      throw new ProcedureException("\n Error Setting the Computed Variables", lveEx);
    }

    return null;
  }

  /**
   * The full text is fetched here only to log it; getTrimmedDPVar fetches it again before removing
   * entries, and its result is what is returned.
   */
  private String getVarValues() throws ProcedureException
  {
    String dpVariables = "";

    dpVariables = getVariableValuesAsStringProperties(getCurrentProcedure(), getExecData());

    writeDebugMsgToJobLog("\n All DP Variables \n" + dpVariables + "\n");

    dpVariables = getTrimmedDPVar();

    writeDebugMsgToJobLog("\n Input File DP Variables \n" + dpVariables + "\n");

    return dpVariables;
  }

  /**
   * Resolves hostName, and the first matching case wins. Cleanup runs take SOURCE_HOST directly.
   * Other runs use the host part of ORACLE_HOME_TARGET_DETAILS if that is set. Failing that, they
   * use the host of the first target named in target_name, looked up with target_type.
   */
  private void fetchTargetDetails() throws ProcedureException
  {
    try {

      if (this.maintPurpose.contains("CLEANUP")) {
        this.hostName = getVariableValueAsString("SOURCE_HOST");

        // Cleanup runs write the file under TMP_DIR_LOC instead of WORK_DIR_LOC.
        this.workDir = this.getVariableValueAsString("TMP_DIR_LOC");

        this.writeDebugMsgToJobLog("\n working loc set to " + this.workDir);
      }
      else {

        String OracleHomeDetails = this.getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");

        if (!DbProvCommonUtil.isNullOrEmpty(OracleHomeDetails)) {
          // Relies on a ':' after the host name; for example 'hostA:/u01/home' gives 'hostA'.
          this.hostName = OracleHomeDetails.substring(0, OracleHomeDetails.indexOf(':'));
        }
        else {

          this.targetName = getVariableValueAsString("target_name");
          // Only the first name is used: 'db1,db2' resolves the host of db1.
          String[] targetNamelist = this.targetName.split(",");

          this.targetType = getVariableValueAsString("target_type");

          TargetInstance m_targetInstance = TargetManager.getInstance().getTargetInstance(targetNamelist[0], this.targetType);
          this.hostName = m_targetInstance.getHost();
        }
      }
      CreateInputParams.logger.info("Host is : " + this.hostName);

    }
    catch (TargetException e) {
      // A failed repository lookup stops the step before any target or credential is set up.
      logger.severe("Exception occured while fetching target data. " + e.getMessage(), e);
      writeErrMsgToJobLog("Exception occured while fetching target data. " + e.getMessage());
      throw new ProcedureException("Unable to fetch target data from repository. " + e.getMessage());
    }
  }

  // Creating target list for host
  private void createHostTargetList() throws ProcedureException
  {

    // Builds a host target named hostName and attaches os_creds and root_creds. For each one, a
    // preferred credential set name wins if present. Otherwise a named credential comes from the
    // first non-empty of three fallback variables, each of which is read once for the test and
    // again for the value.
    String normalCreds = null;
    String privCreds = null;
    TargetList targetList = getTargetList("HOST_TARGET_LIST");
    Target hostTarget = createTarget(targetList);

    writeDebugMsgToJobLog("Creating target list for host:" + hostName + "\n");

    hostTarget.setName(hostName);

    hostTarget.setType("host");

    EMCredentialReference normalCredRef = null;
    EMCredentialReference privCredRef = null;
    // Configure preferred or named credentials for host.

    try {
      normalCreds = getVariableValueAsString("ORACLE_HOME_NORMAL_CREDSET_NAME");
      privCreds = getVariableValueAsString("ORACLE_HOME_ROOT_CREDSET_NAME");

      if (!DbProvCommonUtil.isNullOrEmpty(normalCreds)) {
        writeDebugMsgToJobLog("\t Using normal preferred creds.\n");
        normalCredRef = getPreferredCredentials(hostName, "host", normalCreds);
      }
      else {
        if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME"))) {
          normalCreds = getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");
        }
        else if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("host_creds"))) {
          normalCreds = getVariableValueAsString("host_creds");
        }
        else if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("ORACLE_HOME_NAMED_CRED_LIST"))) {
          normalCreds = getVariableValueAsString("ORACLE_HOME_NAMED_CRED_LIST");
        }
        normalCredRef = getNamedCredentials(normalCreds);
      }
      logger.info("Normal creds to be used : " + normalCreds);
      writeDebugMsgToJobLog("\t Normal creds to be used : " + normalCreds);

      if (!DbProvCommonUtil.isNullOrEmpty(privCreds)) {
        writeDebugMsgToJobLog("\t Using privilege preferred creds.\n");
        privCredRef = getPreferredCredentials(hostName, "host", privCreds);
      }
      else {
        if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("ORACLE_HOME_ROOT_CRED_NAME"))) {
          privCreds = getVariableValueAsString("ORACLE_HOME_ROOT_CRED_NAME");
        }
        else if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("privilege_creds"))) {
          privCreds = getVariableValueAsString("privilege_creds");
        }
        else if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("ORACLE_HOME_NAMED_ROOT_CRED_LIST"))) {
          privCreds = getVariableValueAsString("ORACLE_HOME_NAMED_ROOT_CRED_LIST");
        }
        privCredRef = getNamedCredentials(privCreds);
      }
      logger.info("Privilege Creds to be used : " + privCreds);
      writeDebugMsgToJobLog("\t Privilege creds to be used : " + privCreds);

      // Attach credentials to target
      hostTarget.addCredential("os_creds", normalCredRef);
      // Only the normal credential is kept for the file copy; root_creds is attached to the target
      // alone.
      credRef = normalCredRef;
      hostTarget.addCredential("root_creds", privCredRef);

      writeDebugMsgToJobLog("\t Credential usage for host target is set.\n");

    }
    catch (CredentialException c) {
      // On either credential failure the step fails with the message only, and the host target is
      // never added to the list, because the add follows the try.
      CreateInputParams.logger.severe("createHostTargetList failed", c);
      throw new ProcedureException(c.getMessage());

    }
    catch (EMCredentialException c) {
      CreateInputParams.logger.severe("createHostTargetList failed, Error while fetching Named Credentials", c);
      throw new ProcedureException(c.getMessage());

    }

    // Finally add it in list
    targetList.add(hostTarget);
  }

  private String getTrimmedDPVar()
  {
    String dpVariables = "";
    // Works on the fresh variable text, feeding each reduced result into the next call; a name
    // with no matching line leaves the text unchanged.
    dpVariables = getVariableValuesAsStringProperties(getCurrentProcedure(), getExecData());
    // removeStr matches a name only at the start of a line, so a name that appears inside another
    // variable's line or value leaves that line alone.
    dpVariables = removeStr(dpVariables, "MAINTENANCE_WINDOW_ID");
    dpVariables = removeStr(dpVariables, "ORACLE_HOME_TARGET_LIST");
    dpVariables = removeStr(dpVariables, "DB_PROV_PROFILE_DBVERSIONID");
    dpVariables = removeStr(dpVariables, "DATABASE_TARGET_LIST");
    dpVariables = removeStr(dpVariables, "OLD_ORACLE_HOME_GUID_LIST");
    dpVariables = removeStr(dpVariables, "NEW_ORACLE_HOME_GUID_LIST");
    dpVariables = removeStr(dpVariables, "SESSION_TS");
    dpVariables = removeStr(dpVariables, "targetGuid");
    dpVariables = removeStr(dpVariables, "targetToDestHome");
    dpVariables = removeStr(dpVariables, "blackoutguids");
    dpVariables = removeStr(dpVariables, "targetToCredential");
    dpVariables = removeStr(dpVariables, "MAINTENANCE_VERSION_ID");
    dpVariables = removeStr(dpVariables, "NORMAL_CREDS_GUID");
    dpVariables = removeStr(dpVariables, "DELETE_SOFTWARE");
    dpVariables = removeStr(dpVariables, "DELETE_LISTENERS");
    dpVariables = removeStr(dpVariables, "DELETE_INSTANCES");
    dpVariables = removeStr(dpVariables, "RECOMPILE_OBJECTS");
    dpVariables = removeStr(dpVariables, "DISABLE_DETAILED_OGGING");
    dpVariables = removeStr(dpVariables, "TURN_OFF_ARCHIVING");
    dpVariables = removeStr(dpVariables, "BACK_UP_OPTION");
    dpVariables = removeStr(dpVariables, "UPGRADE_TIME_ZONE");
    dpVariables = removeStr(dpVariables, "GATHER_STAT");
    // This is a separate line from "blackoutguids" above.
    dpVariables = removeStr(dpVariables, "blackoutguids_string");
    dpVariables = removeStr(dpVariables, "DELETED_HOME_GUID_LIST");
    return dpVariables;
  }

  // TO remove String from the variables.
  private String removeStr(String dpVariableList, String reomveStr)
  {
    // Only the first line that starts with the name is removed, through the next newline. If no
    // newline follows, endIndex + 1 is 0 and substring throws.
    int startIndex = dpVariableList.indexOf(reomveStr);
    // Skips matches that are not a whole name at a line start. Example: removing blackoutguids
    // from 'blackoutguids_string=a\nblackoutguids=b\n' rejects index 0 because '_' follows, then
    // accepts index 23, which is preceded by '\n' and followed by '='.
    while (startIndex != -1 && !isNameAt(dpVariableList, startIndex, reomveStr.length())) {
      startIndex = dpVariableList.indexOf(reomveStr, startIndex + 1);
    }
    if (startIndex != -1) {
      CreateInputParams.logger.info("Removing DP Variable: " + reomveStr + " for Input Parameter File");
      int endIndex = dpVariableList.indexOf("\n", startIndex);
      // Only the line at startIndex is removed.
      String line = dpVariableList.substring(startIndex, endIndex + 1);
      // Example: removing B from 'A=1\nB=2\n' finds index 4 and the line 'B=2\n', and the result
      // is 'A=1\n'.
      dpVariableList = dpVariableList.substring(0, startIndex) + dpVariableList.substring(startIndex + line.length());
    }
    return dpVariableList;
  }

  /**
   * True when index starts a line (index 0 or just after '\n') and the name is not followed by a
   * letter, digit or '_', so a longer name sharing the prefix is not matched.
   */
  private static boolean isNameAt(String list, int index, int length)
  {
    if (index > 0 && list.charAt(index - 1) != '\n') {
      return false;
    }
    int after = index + length;
    return after >= list.length() || !(Character.isLetterOrDigit(list.charAt(after)) || list.charAt(after) == '_');
  }
}
