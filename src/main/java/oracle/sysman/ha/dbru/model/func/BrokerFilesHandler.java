/*
 * Moves or deletes the Data Guard broker configuration files of database targets on their hosts.
 * execute checks the job arguments and hands each target to handleTarget, which allows only MOVE
 * or DELETE and writes a success line to the job log when operateBrokerFiles reports work done.
 * operateBrokerFiles reads the broker file and file destination parameters from the database and
 * may skip a MOVE whose files already sit under a destination. Otherwise it builds a Perl script
 * from dgutil_o.pl plus one call, runs it on the target host, and writes any new file paths
 * printed by the script back into the broker parameters.
 */
package oracle.sysman.ha.dbru.model.func;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.ha.dbru.model.DbruUtil;

/**
 *
 * BrokerFilesHandler : Moves or deletes the DataGuard Broker configuration files of database targets.
 *
 */
public class BrokerFilesHandler extends DbProvCommonComputeStep
{
  private static final EMLogger m_logger = new EMLogger(
      "oracle.sysman.ha.dbru.model.func.BrokerFilesHandler");

  /**
   * Message keys for success and error are built at run time from the operation name, so the
   * bundle is read with DBRU_DP_MOVE_ and DBRU_DP_DELETE_ variants of each key.
   */
  ResourceBundle m_resourceBundle = ResourceBundle.getBundle(
      "oracle.sysman.ha.dbru.ui.HADbruDPMsg", NLSUtil.getClientLocale());

  public static final String DELETE_OP = "DELETE";

  public static final String MOVE_OP = "MOVE";

  /**
   * Keys of the parameter map read from the database; the two broker file names are also the
   * parameters altered after the script runs.
   */
  public static final String DB_CREATE_FILE_DEST = "db_create_file_dest";

  public static final String DB_RECOVERY_FILE_DEST = "db_recovery_file_dest";

  public static final String DG_BROKER_CONFIG_FILE1 = "dg_broker_config_file1";

  public static final String DG_BROKER_CONFIG_FILE2 = "dg_broker_config_file2";

  /**
   * Scope passed with each broker parameter change made after the script runs.
   */
  public static final String SCOPE_BOTH = "BOTH";

  public BrokerFilesHandler()
  {
  }

  public Object execute() throws ProcedureException
  {
    // args[0] is a Target or a List of Targets and args[1] the operation; null arguments make this
    // step do nothing and return null.
    Object[] args = getArguments();
    String operation = null;
    if (args != null)
    {
      try
      {
        if (!(args[1] instanceof String)
            || (!(args[0] instanceof Target) && !(args[0] instanceof List)))
        {
          m_logger
              .error("BrokerFilesHandler.execute(): Insufficient number of arguments or invalid arguments passed.");
          throw new ProcedureException(
              m_resourceBundle
                  .getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
        }

        operation = (String) args[1];

        if (args[0] instanceof Target)
          handleTarget((Target) args[0], operation);
        else if (args[0] instanceof List)
        {
          // Targets are handled one by one; the first failure ends the loop, and files of earlier
          // targets stay moved or deleted.
          for (Target target : (List<Target>) args[0])
          {
            handleTarget(target, operation);
          }
        }
      }
      catch (ProcedureException e)
      {
        // Every ProcedureException from any target is logged once more with this method's prefix
        // and then rethrown unchanged.
        m_logger.error(new StringBuffer("BrokerFilesHandler.execute(): ")
            .append(e.getMessage()).toString());
        throw e;
      }
    }

    return null;
  }

  private void handleTarget(Target target, String operation)
      throws ProcedureException
  {
    // Case-sensitive check, made per target, so with a list and a bad operation the first target
    // fails before any remote work.
    if (!operation.equals(DELETE_OP) && !operation.equals(MOVE_OP))
    {
      m_logger
          .error("BrokerFilesHandler.handleTarget():Invalid operation passed."+
              " Can only be one of either 'MOVE' or'DELETE'");
      throw new ProcedureException(
          m_resourceBundle.getString("DBRU_DP_ERROR_BROKER_OP"));
    }

    // operateBrokerFiles
    boolean operationDone = operateBrokerFiles(operation, target.getName(),
        target.getType(), DbruUtil.getTargetHostCredRefFromCredMap(target),
        DbruUtil.getTargetSysdbaCredRefFromCredMap(target),
        getStringTargetProperty(target, "HOST"),
        getStringTargetProperty(target, "OLD_OH"));

    // operateBrokerFiles returns false only for a skipped MOVE, which has already logged its own
    // skip line. The key is built from the operation; for example, MOVE reads
    // DBRU_DP_MOVE_BROKER_FILES_SUCCESS.
    if (operationDone)
      writeDebugMsgToJobLog(MessageFormat
          .format(
              m_resourceBundle.getString(new StringBuffer("DBRU_DP_").append(
                  operation).append("_BROKER_FILES_SUCCESS").toString()),
              target.getName()));
  }

  /**
   * Returns true when the script ran and the parameters were checked, and false when a MOVE is
   * skipped. Parameters are read and altered with the SYSDBA credential and the script runs with
   * the host credential; hostName and oracleHome only serve to find the ASM grid home and SID.
   */
  private boolean operateBrokerFiles(String operation, String targetName,
      String targetType, EMCredentialReference hostCredRef,
      EMCredentialReference dbCredRef, String hostName, String oracleHome)
      throws ProcedureException
  {
    EMConnection repConn = (EMConnection) getConn();

    try
    {
      Map<String, String> map = DbruUtil.getDBParameters(targetName, targetType,
          dbCredRef);

      String dbCreateFileDest = map.get(DB_CREATE_FILE_DEST);
      String dbRecoveryFileDest = map.get(DB_RECOVERY_FILE_DEST);
      String brokerFile1 = map.get(DG_BROKER_CONFIG_FILE1);
      String brokerFile2 = map.get(DG_BROKER_CONFIG_FILE2);

      if (operation.equals(MOVE_OP))
      {
        // If brokers files already exist in one of the valid location, do not attempt to move broker files
        boolean isBrokerFile1InValidPath = isBrokerFileInValidPath(brokerFile1, dbCreateFileDest, dbRecoveryFileDest);
        boolean isBrokerFile2InValidPath = isBrokerFileInValidPath(brokerFile2, dbCreateFileDest, dbRecoveryFileDest);

        // The skip needs both files under db_create_file_dest or db_recovery_file_dest; if only
        // one is, both names still go to the script. A missing broker file parameter makes
        // isBrokerFileInValidPath throw, ending a MOVE here, while DELETE never makes that check.
        if(isBrokerFile1InValidPath && isBrokerFile2InValidPath)
        {
          writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle
              .getString("DBRU_DP_MOVE_BROKER_FILES_SKIPPED"), targetName));
          return false;
        }
      }

      StringBuffer script = new StringBuffer();
      String[] res = null;
      String omsPerlPath = DBVerify.getOMSPerlPath(
          getExecutionContext().getServletContext(), null);
      // Embedded console mode uses the local separator; otherwise the path is built with "/".
      String fileSeparator = (EMServletUtil.isEmbeddedDBConsoleMode()) ? File.separator
          : "/";

      // The whole helper script is copied in first, so the single call appended below can invoke
      // its moveBrokerFiles or deleteBrokerFiles subroutine.
      script.append(DBVerifyRemoteOp.getFileContent(omsPerlPath
          + fileSeparator + "db" + fileSeparator + "dg" + fileSeparator
          + "dgutil_o.pl"));

      // A "+" at the start of any of the four values marks an ASM location; the grid home and ASM
      // SID are then looked up and later appended to the call. For a rac_database target the
      // lookup uses the master instance host instead of the HOST property.
      if (isAsmPath(brokerFile1, brokerFile2, dbCreateFileDest,
          dbRecoveryFileDest))
      {
        //Set the hostname to be that of master instance in case of RAC database being used for ASM environment
        if(targetType.equalsIgnoreCase("rac_database"))
        {
          hostName = DbruUtil.getMasterInstanceHost(repConn, targetName);
        }

        res = ConfigUtil
            .getGridInrastructureHomeAndAsmSid(repConn, hostName, hostCredRef, omsPerlPath, oracleHome);

        // Both values must be non-empty, because the script call passes them as its fifth and
        // sixth arguments.
        if (res[0].isEmpty() || res[1].isEmpty())
        {
          throw new ProcedureException(MessageFormat.format(m_resourceBundle
              .getString("DBRU_DP_ASM_HOME_SID_EMPTY"), hostName, oracleHome,
              oracleHome, res[0], oracleHome, res[1]));
        }
      }

      if (operation.equals(MOVE_OP))
      {
        // Example: files '/u01/dr1.dat' and '/u01/dr2.dat', db_create_file_dest '+DATA' and no
        // recovery destination give moveBrokerFiles('/u01/dr1.dat', '/u01/dr2.dat', '+DATA', '',
        // home, sid); home and sid come from res because '+DATA' is an ASM path. A null
        // destination becomes an empty quoted string.
        script.append("moveBrokerFiles(").append("'").append(brokerFile1)
            .append("', '").append(brokerFile2).append("', '");
        if (dbCreateFileDest != null)
          script.append(dbCreateFileDest);

        script.append("', '");

        if (dbRecoveryFileDest != null)
          script.append(dbRecoveryFileDest);
        script.append("'");
      }

      else
      {
        // DELETE builds the same call with deleteBrokerFiles, again with empty quotes for a null
        // destination.
        script.append("deleteBrokerFiles(").append("'").append(brokerFile1)
            .append("', '").append(brokerFile2).append("', '");
        if (dbCreateFileDest != null)
          script.append(dbCreateFileDest);

        script.append("', '");

        if (dbRecoveryFileDest != null)
          script.append(dbRecoveryFileDest);
        script.append("'");
      }
      if(null != res)//Append ASM HOME and SID
        script.append(", '").append(res[0]).append("', '").append(res[1]).append("'");

      script.append(");\n");

      // The script runs on the target host under the Perl named by %perlbin%; any non-zero exit
      // ends the step with the operation-specific error message.
      RemoteOperationResult result = DBVerify.remoteOp(targetName, targetType,
          hostCredRef, "%perlbin%/perl", null, script.toString(), true, null);

      if ((result.getExitVal()) != 0)
      {
        m_logger
            .error("BrokerFilesHandler.operateBrokerFiles(): The remote operation failed on the target host.");
        throw new ProcedureException(
            MessageFormat.format(m_resourceBundle.getString(new StringBuffer(
                "DBRU_DP_").append(operation).append("_BROKER_FILES_ERROR")
                .toString()), targetName));
      }

      m_logger
          .debug(new StringBuffer(
              "BrokerFilesHandler.operateBrokerFiles():").append(operation)
              .append(" operation successful.").toString());

      // The output is read as lines: the first holds the resulting path of broker file 1 and the
      // second that of file 2. With fewer than two lines the index fails, and the catch-all below
      // reports the operation error.
      String[] output = result.getOutput().split("\n");

      String op1 = output[0];
      String op2 = output[1];

      if (!DbruUtil.isEmpty(op1))
      {
        // Carriage returns are stripped so that output with CRLF line ends compares equal to the
        // stored parameter value.
        op1 = op1.replaceAll("\\r", "");
        // The parameter is only altered when the path changed, for example after a move from
        // '/u01/dr1.dat' into '+DATA'.
        if (!op1.equals(brokerFile1))
        {
          DbruUtil.alterParameterString(targetName, targetType,
              DG_BROKER_CONFIG_FILE1, op1, SCOPE_BOTH, dbCredRef);
          m_logger
              .debug(new StringBuffer(
                  "BrokerFilesHandler.operateBrokerFiles(): Updated ")
                  .append(DG_BROKER_CONFIG_FILE1).append(" on target ").append(
                      targetName).append(":").append(targetType).append(" to ")
                  .append(op1).toString());
        }
      }

      if (!DbruUtil.isEmpty(op2))
      {
        op2 = op2.replaceAll("\\r", "");
        if (!op2.equals(brokerFile2))
        {
          DbruUtil.alterParameterString(targetName, targetType,
              DG_BROKER_CONFIG_FILE2, op2, SCOPE_BOTH, dbCredRef);
          m_logger
              .debug(new StringBuffer(
                  "BrokerFilesHandler.operateBrokerFiles(): Updated ")
                  .append(DG_BROKER_CONFIG_FILE2).append(" on target ").append(
                      targetName).append(":").append(targetType).append(" to ")
                  .append(op2).toString());
        }
      }

      return true;
    }
    catch (ProcedureException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      m_logger
          .error(new StringBuffer("BrokerFilesHandler.operateBrokerFiles(): ")
              .append(e.getMessage()).toString());
      throw new ProcedureException(
          MessageFormat.format(m_resourceBundle.getString(new StringBuffer(
              "DBRU_DP_").append(operation).append("_BROKER_FILES_ERROR")
              .toString()), targetName));
    }
  }

  /**
   * True as soon as one non-null value starts with "+"; null values are skipped, so input that is
   * all null gives false.
   */
  private boolean isAsmPath(String... files)
  {
    for (String f : files)
    {
      if (null != f && f.startsWith("+"))
        return true;
    }

    return false;
  }

  /**
   * Plain string prefix test: "+DATA/db/dr1.dat" counts as inside "+DATA". A null destination is
   * ignored, and a null file location throws.
   */
  private boolean isBrokerFileInValidPath(String brokerFileLoc,
      String dbCreateFileDest, String dbRecoveryFileDest)
      throws ProcedureException
  {
    if (brokerFileLoc == null)
      throw new ProcedureException("Broker Files does not exist.");

    if (dbCreateFileDest != null && brokerFileLoc.startsWith(dbCreateFileDest))
      return true;

    if (dbRecoveryFileDest != null
        && brokerFileLoc.startsWith(dbRecoveryFileDest))
      return true;

    return false;
  }

}
