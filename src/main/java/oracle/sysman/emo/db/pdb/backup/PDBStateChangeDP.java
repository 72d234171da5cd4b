package oracle.sysman.emo.db.pdb.backup;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;

/**
 * Final job step: puts the source PDB back into the state recorded by PDBBackupInitDP, using the
 * same job variables and credential fallback.
 */
public class PDBStateChangeDP extends DBConfigDpFunction
{

  /*-----------------------------------------------------------------------
  //  Declare Static Variables
  //
  //  s_log                  is the static variable initialized for Logging.
  //-----------------------------------------------------------------------*/
  private final static Logger s_log = Logger.getLogger(PDBStateChangeDP.class);

  /*
   * Default constructor
   */
  public PDBStateChangeDP()
  {

  }

  private ResourceBundle bundle = PDBConfigUtil.getConfigJobMsgBundle();

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.emSDK.core.job.procedure.execution.ExecutionFunction#execute
   * (oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext,
   * java.lang.Object[])
   */
  public Object execute(ExecutionContext ctx, Object[] object)
  throws ProcedureException
  {
    writeToJobLog(ctx, bundle.getString("PDB_START_POST"), false);

    ExecutionData data = ctx.getExecutionData();

    if (data == null)
    {
      return null;
    }

    TargetList hostTargets = data.getTargetList(PDBBackupConstants.HOST_TARGET_LIST);
    // The host list is filled by the init step; an empty list means that step did not run, so the
    // restore is refused.
    if ((hostTargets == null) || (hostTargets.getValues() == null)
        || (hostTargets.getValues().size() <= 0))
    {
      throw new ProcedureException(
          PDBConfigUtil.getConfigJobMsgBundle().getString("NO_CDB_TARGETS"));
    }

    String srcCdbTarget = getVariableValueAsString(data, PDBBackupConstants.SRC_CDB_TARGET_NAME);
    String srcCdbType = getVariableValueAsString(data, PDBBackupConstants.SRC_CDB_TARGET_TYPE);
    String srcPdbTarget = getVariableValueAsString(data,
        PDBBackupConstants.SRC_PDB_TARGET_NAME);
    List<Target> hostTargetList = hostTargets.getValues();
    Target hostTarget = hostTargetList.get(0);
    hostTarget.getCredentials();

    boolean isRac = "rac_database".equals(srcCdbType);

    // restore the PDB to its original state
    EMConnection srcCdbConn = null;
    try
    {
      String srcCdbNamedCred = getVariableValueAsString(data,
          PDBBackupConstants.SRC_CDB_NAMED_CRED);
      // Credentials are resolved again here rather than reused from the init step, with the same
      // named-then-default fallback.
      EMCredentialReference srcCdbRef = getCredentialReference(srcCdbNamedCred,
          srcCdbTarget, srcCdbType, PDBBackupConstants.SRC_CDB_DEFAULT_CRED);
      ConfigUtil.populatePrefCredRef(srcCdbRef, srcCdbTarget, srcCdbType);
      srcCdbConn = TargetUtil.getTargetDBConnection(srcCdbTarget, srcCdbType, srcCdbRef);
      // The value saved by PDBBackupInitDP before it set READ ONLY; it is passed straight to
      // changePDBState.
      final String intendedState = getVariableValueAsString(data, PDBBackupConstants.SRC_PDB_ORIG_STATE);
              
      writeToJobLog(
          ctx,
          MessageFormat.format(bundle.getString("RESTORE_PDB_ARGS"),
              new String[] { srcPdbTarget, intendedState}), false);
      PDBConfigUtil.changePDBState(srcCdbConn, srcPdbTarget, intendedState,
          isRac);
    }
    catch (Exception e)
    {
      writeToJobLog(ctx, "Error while executing PDB state change step.",
          true);

      // Reports the state that was being restored so the operator can set it by hand.
      writeErrMsgToJobLog(
          ctx,
          MessageFormat.format(bundle.getString("CHANGE_STATE_PDB_ERROR"),
              new String[] { srcPdbTarget, getVariableValueAsString(data, PDBBackupConstants.SRC_PDB_ORIG_STATE) }) + " : " + e.toString());
      s_log.severe("Error while executing PDB state change step.", e);
      throw new ProcedureException(e.getLocalizedMessage());
    }
    finally
    {
      // Runs on success and failure so the CDB connection never outlives the step.
      JDBCUtil.close(srcCdbConn);
    }
    writeToJobLog(ctx, bundle.getString("PDB_END_POST"), false);
    return null;
  }

}
