/*
 * Implements the modify case of the archive destination change. On the destination database, the
 * existing destination back to the source is synced and then deferred unless skip-defer was set.
 * On the source, the destination for the destination database is set to ship online logs in the
 * primary role, synced and enabled. After each side, performLogSwitch switches the log file when
 * that database is a read-write primary. The base class calls the destination hook before the
 * source hook, and each hook turns any failure into a localized ProcedureException naming both
 * targets.
 */
package oracle.sysman.ha.dbru.model.func;

import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;

import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.ha.lad.LogArchDest;

/********************************************************************************************
 ** This file implements the section of the Log Archive Destination functionality for Modify
 ** operation.
 ********************************************************************************************/
public class ModifyLogArchiveDestFunction extends LogArchiveDestFunction

{
  private static final EMLogger m_logger = new EMLogger("oracle.sysman.ha.dbru.model.func.ModifyLogArchiveDestFunction");

  @Override
  protected void useLADforDestination(LogArchDest destLADObj, EMConnection destDbConn)
    throws ProcedureException
  {
    try
    {
      // Written before the state change; if it throws, neither the defer nor the log switch
      // happens.
      destLADObj.sync(destDbConn, false);
      // The base class sets skip-defer only for the argument YES; the destination then keeps its
      // current state and only a note is logged.
      if (destLADObj.getSkipDefer())
      {
        writeDebugMsgToJobLog(m_resourceBundle.getString("DBRU_DP_DEFER_LAD_SKIPPED")+"\n");
      }
      else
      {
        /** Defer LAD on destinationTarget **/
        destLADObj.setState("defer", destDbConn, false);
        m_logger.debug("ModifyLogArchiveDestFunction.disableLadOnDestinationDb(): Deferred the LAD on destination database "
            + destTargetForBlankLADChg.getName() + " for source database "
            + srcTargetForLADChg.getName());
        writeDebugMsgToJobLog(MessageFormat.format(
            m_resourceBundle.getString("DBRU_DP_DEFER_LAD_SUC"), destTargetForBlankLADChg.getName(),
            srcTargetForLADChg.getName()));
      }// End if (destLADObj.getSkipDefer())

      // Runs in both branches, but does nothing unless the destination database is a read-write
      // primary.
      performLogSwitch(destTargetForBlankLADChg, destDbConn);
    }
    catch (final Exception e)
    {
      m_logger.error("ModifyLogArchiveDestFunction.useLADforDestination(): Exception while "
          + "deferring the LAD on Target: " + destTargetForBlankLADChg.getName() + ":"
          + destTargetForBlankLADChg.getType() + " for the Target : "
          + srcTargetForLADChg.getName() + ":" + srcTargetForLADChg.getType()
          + " with the following exception :\n" + ((null == e) ? "NULL" : e.getMessage()));
      throw new ProcedureException(MessageFormat.format(
          m_resourceBundle.getString("DBRU_DP_DEFER_LAD_FAILED"),
          destTargetForBlankLADChg.getName(), srcTargetForLADChg.getName(), e.getMessage()));
    }
  }

  @Override
  protected void useLADforSource(LogArchDest sourceLADObj, EMConnection srcDbConn)
    throws ProcedureException
  {
    try
    {
      // Overrides whatever VALID_FOR the base class chose, including its ALL_LOGFILES default,
      // before the sync writes the object.
      sourceLADObj.setProperty("VALID_FOR", "(ONLINE_LOGFILE, PRIMARY_ROLE)");
      sourceLADObj.sync(srcDbConn, false);
      // Enabled only after the sync succeeds; if the sync throws, the destination is not enabled
      // and no log switch happens.
      sourceLADObj.setState("enable", srcDbConn, false);

      m_logger.debug("ModifyLogArchiveDestFunction.useLADforSource(): Enabled LAD for destination database "
          + destTargetForBlankLADChg.getName() + " on source database "
          + srcTargetForLADChg.getName());
      writeDebugMsgToJobLog(MessageFormat.format(
          m_resourceBundle.getString("DBRU_DP_MODIFY_LAD_SUC"), srcTargetForLADChg.getName(),
          destTargetForBlankLADChg.getName()));

      performLogSwitch(srcTargetForLADChg, srcDbConn);
    }
    catch (final Exception e)
    {
      m_logger.error("ModifyLogArchiveDestFunction.useLADforSource(): Exception while "
          + "enabling the LAD on Target: " + srcTargetForLADChg.getName() + ":"
          + srcTargetForLADChg.getType() + " for the Target : "
          + destTargetForBlankLADChg.getName() + ":" + destTargetForBlankLADChg.getType()
          + " with the following exception :\n" + ((null == e) ? "NULL" : e.getMessage()));
      throw new ProcedureException(MessageFormat.format(
          m_resourceBundle.getString("DBRU_DP_MODIFY_LAD_FAILED"),
          srcTargetForLADChg.getName(), destTargetForBlankLADChg.getName(), e.getMessage()));
    }
  }

  /**
   * Switches the log file when the database is a primary opened read write.
   *
   * @param target the target the connection belongs to
   * @param conn connection to the database
   */
  public void performLogSwitch(Target target, EMConnection conn)
  {
    // A null connection only logs a warning; no exception reaches the caller.
    if (conn == null)
    {
      m_logger.warn("Connection is Null. Skipping Log Switch\n");
      return;
    }

    // The checks below read index 0 as the database role and index 1 as its open mode.
    String[] roleNMode = DBCloneUtil.isSrcStandbyAndIsReadOnly(conn);
    writeDebugMsgToJobLog("Role:" + roleNMode[0] + ", Mode:" + roleNMode[1] + "\n");
    // Only PRIMARY together with READ WRITE goes on; for example, PRIMARY with READ ONLY, or any
    // other role, returns without switching.
    if (!"PRIMARY".equals(roleNMode[0]) || !"READ WRITE".equals(roleNMode[1]))
    {
      return;
    }
    Statement stmt = null;
    try
    {
      stmt = conn.createStatement();
      stmt.executeUpdate("ALTER SYSTEM SWITCH LOGFILE");
      writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_LOG_SWITCH_SUCCESSFUL"),target.getName()));
    }
    catch (SQLException e)
    {
      // SQL failures are only logged, so a failed switch never makes the calling hook throw.
      m_logger.error(e.getMessage());
    }
    finally
    {
      // Only the statement is closed; the caller owns the connection and closes it.
      JDBCUtil.close(stmt);
    }
  }
}
