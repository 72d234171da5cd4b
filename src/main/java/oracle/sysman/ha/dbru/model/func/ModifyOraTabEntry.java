/*
 * For each non-RAC target listed in the first procedure argument, runs a Perl script on the
 * target's host through the agent, which calls the routines commentOutEntryInOratab,
 * addEntryToOratab and runOradim for that target's SID and new Oracle home. The SID and home come
 * from the SID and NEW_OH target properties. A failure for one target does not stop the loop:
 * modifyOraTabEntry writes the error to the job log and sets m_isError. After every target has
 * been tried, execute checks that flag and raises a single ProcedureException.
 */
package oracle.sysman.ha.dbru.model.func;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.ha.dbru.model.DbruUtil;

public class ModifyOraTabEntry extends DbProvCommonComputeStep
{
  /**
   * One logger is shared by all instances of this step.
   */
  private static final EMLogger m_logger = new EMLogger("oracle.sysman.ha.dbru.model.func.ModifyOraTabEntry");

  /**
   * Localized messages for the job log and exceptions are looked up here by key, in the client's
   * locale.
   */
  ResourceBundle            m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HADbruDPMsg",
                                                                        NLSUtil.getClientLocale());

  /**
   * Set by modifyOraTabEntry on any failure and read once by execute after the loop. Nothing in
   * this class clears it, so once set it stays true for the life of this instance.
   */
  private boolean          m_isError        = false;

  /**
   * Perl program fed to the interpreter on standard input. modifyOraTabEntry passes the arguments
   * {"-", home, sid}; the "-" makes perl read its program from stdin, so the home becomes $ARGV[0]
   * and the SID becomes $ARGV[1].
   */
  private static final String stdin= (new StringBuilder()).
  append("require \"db/dbclone/db_clone.pl\";\n").
  append("require \"db/dbclone/clone_util.pl\";\n").
  append("$oracle_home = $ARGV[0]; \n").
  append("$oracle_sid = $ARGV[1]; \n").
  append("set_env($oracle_home, $oracle_sid); \n").
  append("commentOutEntryInOratab($oracle_sid);\n").
  append("addEntryToOratab();\n").
  append("runOradim();\n").
  append("`$exit 0`;\n").toString();

  @Override
  public Object execute() throws ProcedureException
  {
    m_logger.debug("ModifyOraTabEntry:execute()");
    Connection repConn = getConn();

    // Only the first argument is required; it holds the target list.
    Object[] args = getArguments();

    // Raise error since this is a mandatory check for this function to be correct
    if ((args == null) || args.length < 1)
    {
      m_logger
          .error("Insufficient number of arguments or invalid arguments passed. args is null or of zero size.");
      throw new ProcedureException(m_resourceBundle.
          getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
    }

    List<Target> targetList = DbruUtil.getTargetList(args[0], m_logger, m_resourceBundle);
    for(Target target: targetList)
    {
      // Targets of type rac_database are skipped here, so every call below passes a non-RAC type
      // and takes the single-instance path.
      if(target.getType().equals("rac_database"))
        continue;

      String targetName = target.getName();
      String targetType = target.getType();

      // Both values are read from target properties, so the steps that set SID and NEW_OH must run
      // before this one.
      String sid = getStringTargetProperty(target, "SID");
      String targetOracleHome = getStringTargetProperty(target, "NEW_OH");

      targetTypeCheckAndModifyOratab(repConn,
                                     target,
                                     targetName,
                                     targetType,
                                     sid,
                                     targetOracleHome);
    }
      // m_isError will be set in case error occurs during modifying any oratab entry
    if (m_isError)
    {
      // One exception covers all failed targets; the details were already written to the job log
      // per target.
      throw new ProcedureException(m_resourceBundle
          .getString("DBRU_DP_MODIFY_ORATAB_ENTRY_FAIL"));
    }

    return null;
  }

  /**
   * Resolves the host credential once per target, then updates oratab either once for the given
   * SID or once per RAC instance. Failures are not thrown from here; they are recorded in
   * m_isError.
   */
  private void targetTypeCheckAndModifyOratab(Connection repConn,
                                               Target target,
                                               String targetName,
                                               String targetType,
                                               String sid,
                                               String targetOracleHome)
  {
    m_logger.debug("ModifyOraTabEntry:targetTypeCheckAndModifyOratab(): Target Oracle Home being set for the target:" +
                   "Target Name:" + targetName + " and Target Type: " + targetType +  " is: " + targetOracleHome);

    EMCredentialReference targetHostCredRef = DbruUtil.getTargetHostCredRefFromCredMap(target);

    if (targetType.equals("rac_database")) {
      String instance_name = null;
      StringBuilder instancesDebug = new StringBuilder("");
      // Repository map from SID (key) to instance name (value). If the map is null, nothing is
      // updated and nothing is logged.
      Hashtable instancesHash = RacDatabaseUtil.getInstNamesMap(repConn, targetName, targetType);
      if (instancesHash != null) {
        for (Enumeration enumaration = instancesHash.keys(); enumaration.hasMoreElements(); ) {
          // The sid parameter is overwritten by each key, so the SID passed in is not used on this
          // path.
          sid = (String)enumaration.nextElement();
          instance_name = (String)instancesHash.get(sid);

          instancesDebug.append(", ").append(instance_name);
          // Each instance runs against the RAC target's name with type oracle_database, and
          // isRACInstance is true so that the RAC message keys are chosen.
          modifyOraTabEntry(targetHostCredRef, sid, targetName, "oracle_database",
                            targetOracleHome, true);
        }
        m_logger.debug("Fetched the RAC instances for the RAC target: " + targetName
            + " : " +  instancesDebug);
      }
    }
    else
    {
      modifyOraTabEntry(targetHostCredRef, sid, targetName, targetType,
                        targetOracleHome, false);
    }
  }

  /**
   * Modifies the oratab entry for the sid passed-in with the new Oracle Home
   *
   *
   * @param ec
   *          the EMCredentialReference of the target
   * @param sid
   *          the SID whose oratab entry is modified
   * @param targetName
   *          name of the target the remote operation runs against
   * @param targetType
   *          type of the target the remote operation runs against
   * @param targetOracleHome
   *          Oracle Home of the target being set
   * @param isRACInstance
   *          boolean indicating whether the instance is an instance of a RAC
   *          target. This is needed so that appropriate messages can be output.
   */
  private void modifyOraTabEntry(
      EMCredentialReference ec,
      String sid,
      String targetName,
      String targetType,
      String targetOracleHome,
      boolean isRACInstance)
   {
    String returnMsg = null;
    // "-" tells perl to take its program from stdin; the home and then the SID follow, in the
    // order the stdin script reads them from @ARGV.
    String args[] = new String[]
    {
        "-", targetOracleHome, sid
    };
    RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
    final String PLUGIN_ID = "oracle.sysman.db";
    boolean isError = false;
    RemoteOperationResult result = null;
    try
    {
      // Runs perl (its path is resolved through the %perlbin% placeholder) under plugin
      // oracle.sysman.db with the given credential, feeding the stdin script as the program.
      result = remoteCtrl.remoteOperation(ec, PLUGIN_ID,
          "%perlbin%/perl", args, stdin, true);
      int exitCode = result.getExitVal();
      // Only exit code 0 counts as success. For any other code, the failure message includes the
      // script's output.
      switch (exitCode)
      {
        case 0:
          returnMsg = MessageFormat.format(m_resourceBundle
              .getString((isRACInstance) ? "DBRU_DP_MODIFY_ORATAB_ENTRY_FOR_RAC_INSTANCE_SUC"
                  : "DBRU_DP_MODIFY_ORATAB_ENTRY_FOR_SI_DB_SUC"), targetName);
          break;
        default:
          isError = true;
          returnMsg = MessageFormat.format(m_resourceBundle
              .getString((isRACInstance) ? "DBRU_DP_MODIFY_ORATAB_ENTRY_FOR_RAC_INSTANCE_FAIL"
                  : "DBRU_DP_MODIFY_ORATAB_ENTRY_FOR_SI_DB_FAIL"), targetName,
              result.getOutput());
          break;
      }
    }
    catch (Exception e)
    {
      // If remoteOperation itself threw, result is still null, so the literal "NULL" is put into
      // the message instead of the output.
      m_logger.debug("Exception modifying the oratab entries."
          + e.getMessage());
      isError = true;
      returnMsg = MessageFormat.format(m_resourceBundle
          .getString((isRACInstance) ? "DBRU_DP_MODIFY_ORATAB_ENTRY_FOR_RAC_INSTANCE_FAIL"
              : "DBRU_DP_MODIFY_ORATAB_ENTRY_FOR_SI_DB_FAIL"), targetName,
          ((null == result) ? "NULL" : result.getOutput()));
    }

    // Errors go to the job log as errors and set the shared flag; successes are logged only at
    // debug level.
    if (isError)
    {
      writeErrMsgToJobLog(returnMsg);
      m_isError = true;
    }
    else
      writeDebugMsgToJobLog(returnMsg);
  }
}
