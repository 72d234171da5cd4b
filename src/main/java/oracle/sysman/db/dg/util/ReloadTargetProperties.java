/*
 * Runs a job step that has the agent recompute a database target's properties and then waits until
 * the repository reflects the change. It recomputes the target and, for rac_database, each member
 * instance, then re-evaluates the Response metric and updates dynamic properties for the given
 * role. Next it polls up to six times at ten-second intervals until a check that depends on the
 * role passes. For the Standby role it then synchronizes pluggable targets when the database is a
 * container. Messages build up in a shared buffer and writeOutput flushes them to the job output.
 * An exception anywhere sets the second return value to 1.
 */
package oracle.sysman.db.dg.util;

import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.DBTarget;

public class ReloadTargetProperties implements CommandExecutor
{
  private static final Logger  s_log           = Logger.getLogger(ReloadTargetProperties.class);
  private static final String  TARGETNAME_PARAM      = "targetName";
  private static final String  TARGETTYPE_PARAM      = "targetType";
  private static final String  ROLE                  = "role";
  private static final String  STANDBY_UNIQUE_NAME   = "standbyUniqueName";
  /**
   * Taken from the job owner connection; while it stays null, writeOutput discards the buffered
   * messages instead of writing them.
   */
  Writer                       outputWriter;
  /**
   * Holds messages not yet written; appendMsg adds to it and writeOutput empties it by replacing
   * the builder.
   */
  private StringBuilder output = new StringBuilder( "" );
  private static final String NEW_LINE = "\n";

  /**
   * The first return element is always 5; the second is 0 on success and 1 if any exception
   * reached the outer catch.
   */
  public int[] executeCommand(String commandname, HashMap commandparams, CommandManager manager)
  {
    int ret = 0;

    try
    {
      // This local array hides the output field inside this method; appendMsg and writeOutput
      // still use the field.
      String[] output = new String[1];
      String targetName = CommandHelper.getStringParam(commandparams, TARGETNAME_PARAM, output);
      String targetType = CommandHelper.getStringParam(commandparams, TARGETTYPE_PARAM, output);
      String role = CommandHelper.getStringParam(commandparams, ROLE, output);
      // Stays empty unless the role is Primary, and is used only by the Primary check in the
      // polling loop below.
      String standbyUniqueName = "";

      if ("Primary".equalsIgnoreCase(role))
      {
        standbyUniqueName = CommandHelper.getStringParam(commandparams, STANDBY_UNIQUE_NAME, output);
      }

      OracleConnection jobOwnerConn = (OracleConnection)manager.getJobOwnerConnection();
      outputWriter = manager.getOutputWriter(jobOwnerConn);
      TargetID id = TargetID.generateID(targetType, targetName);
      // The agent is found through the plugin metadata's agent id for this target id.
      TMClient emd = TMClientFactory.getTMClient(TMClientManager.getInstance().getPluginMetadata()
          .getAgentId(id));
      final StringBuffer strbufLogging_msg_1 = new StringBuffer(
          "ReloadTargetProperties.executeCommand(): reloading props for database ");
      strbufLogging_msg_1.append(targetName);
      s_log.info(strbufLogging_msg_1.toString());

      appendMsg(MessageFormat.format(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
          Locale.getDefault()).getString("RELOAD_TARGET_PROPERTIES"), new Object[] {
          targetName, targetType }));

      appendMsg(MessageFormat.format(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
          Locale.getDefault()).getString("ROLE"), role));

      // The messages are flushed before the recompute call, so they appear in the job output even
      // if that call fails.
      writeOutput();

      emd.recomputeTargetProperties(id);

      // Only the exact type string "rac_database" enables the per-instance pass.
      if (targetType.equals("rac_database"))
      {
        Vector mlist = RacTargetUtil.getComps(jobOwnerConn, targetName, targetType);
        if (mlist != null && !mlist.isEmpty())
        {
          for (int i = 0; i < mlist.size(); i++)
          {
            String inst = (String) mlist.elementAt(i);
            // Each member instance is treated as an oracle_database and gets its own agent lookup
            // instead of reusing emd.
            TargetID tid = TargetID.generateID("oracle_database", inst);
            final StringBuffer strbufLogging_msg_2 = new StringBuffer(
                "ReloadTargetProperties.executeCommand(): reloading props for RAC inst ");
            strbufLogging_msg_2.append(inst);
            s_log.info(strbufLogging_msg_2.toString());

            appendMsg(MessageFormat.format(ResourceBundle.getBundle(DBCloneCommonMsg.class
                .getName(), Locale.getDefault()).getString(
                "RELOAD_TARGET_PROPERTIES_FOR_RAC"), new Object[] { inst }));

            writeOutput();

            TMClient inst_emd = TMClientFactory.getTMClient(TMClientManager.getInstance()
                .getPluginMetadata().getAgentId(tid));
            inst_emd.recomputeTargetProperties(tid);
          }
        }
      }

      // Re-evaluate response metric after recomputing target properties
      StandbyTargetService.reevaluateMetric(jobOwnerConn, "Response", targetName, targetType);

      appendMsg(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), Locale.getDefault())
          .getString("RECOMPUTING_DYN_PROP"));

      writeOutput();

      // Update the dynamic properties of the target
      StandbyTargetService.updateDynamicProperties(jobOwnerConn, targetName, targetType,
          "Primary".equalsIgnoreCase(role),
          ResourceBundle.getBundle(DGMsg.class.getName(), Locale.getDefault()));

      // Allows at most six checks. After a failed check the loop sleeps ten seconds, so if none
      // pass the loop waits about 60 seconds and breaks when the counter reaches 0 on the seventh
      // pass.
      int maxLoopCount = 6;
      do
      {
        if (maxLoopCount-- > 0)
        {
          String dgStatus = StandbyUtil.getDatabaseRole(jobOwnerConn, targetName, targetType);

          if (StandbyUtil.logger.isDebugEnabled())
          {
            StandbyUtil.logger.debug(
                "ReloadTargetProperties.executeCommand() :  Dataguard Status : " + dgStatus);
          }

          boolean isStandbyExist = false;
          // For Primary, the loop succeeds only once the repository also reports Primary and the
          // standby named standbyUniqueName appears in the targets list.
          if ("Primary".equalsIgnoreCase(role) && "Primary".equalsIgnoreCase(dgStatus))
          {
            isStandbyExist = StandbyUtil.isStandbyExistsInTargetsList(jobOwnerConn, targetName,
                targetType, standbyUniqueName);
            if (isStandbyExist)
            {
              appendMsg(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
              Locale.getDefault()).getString("UPDATED_DYN_PROP"));
              break;
            }
          }
          else if ("Standby".equalsIgnoreCase(role) && dgStatus.contains("Standby"))
          {
            // For Standby, any reported status that contains "Standby" qualifies, and success
            // depends on the HA Data Guard snapshot having been collected.
            isStandbyExist = StandbyUtil
                .isHADGSnapshotCollected(jobOwnerConn, targetName, targetType);
            if (isStandbyExist)
            {
              appendMsg(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                    Locale.getDefault()).getString("UPDATED_DYN_PROP"));
              break;
            }
          }

          // An interruption here reaches the outer catch and makes the return value 1.
          Thread.sleep(10 * 1000);
          if (StandbyUtil.logger.isDebugEnabled())
          {
            StandbyUtil.logger
                .debug("ReloadTargetProperties.executeCommand() : trying to recheck if the dynamic properties are updated after 10secs ");
          }
        }
        else
        {
          break;
        }
      }
      while (true);

      // If all six checks failed, no UPDATED_DYN_PROP message was added and the job goes on with
      // no error.
      writeOutput();

      //sync pluggable targets for standby
      if(role.equalsIgnoreCase("Standby")){
          // Connects to the database with the job credential "src_db_cred" for this target.
          Target target = new Target(targetName, targetType);
          EMCredentialReference dbCredRef = manager.getCredentialReference("src_db_cred", target);
          DBTarget dbTarget = new DBTarget(targetName, targetType);
          dbTarget.setCredRef(dbCredRef);
          OracleConnection conn = null;
          conn = dbTarget.getConnection();
          try {
          // A null connection only logs a warning, and the pluggable sync is skipped.
          if (conn == null) {
              s_log.warning("ReloadTargetProperties.executeCommand() : " + targetName + " :connection null", new Object[0]);
          }
          if (conn != null && DBCloneUtil.getIsCDB(conn )) {
              s_log.info("ReloadTargetProperties.executeCommand() : Synchronizing pluggable targets for: "+ targetName, new Object[0]);
              appendMsg(MessageFormat.format(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), Locale.getDefault()).getString("SYNC_PLUGGABLE_TARGETS"), targetName , targetType));
              writeOutput();
              DBConfigUtil.syncPluggableDbTargets(targetName, targetType);
              appendMsg(MessageFormat.format(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), Locale.getDefault()).getString("SYNCED_PLUGGABLE_TARGETS"), targetName , targetType));
              writeOutput();
          }
          } finally {
              // Closing happens in its own finally block, so a close failure is logged without
              // replacing an exception thrown by the sync.
              if (conn != null) {
                  try {
                      conn.close();
                  } catch (Exception closeEx) {
                      s_log.warning("ReloadTargetProperties.executeCommand() : " + closeEx.getMessage());
                  }
              }
          }
      }
    }
    catch (Exception e)
    {
      // Only the message is logged; the exception is not written to the job output.
      ret = 1;
      s_log.warning("ReloadTargetProperties.executeCommand() : " + e.getMessage());
    }
    finally
    {
      try
      {
        // Writes any messages still in the buffer, including those added before a failure, and
        // then closes the writer. A close failure is logged but does not change ret.
        writeOutput();
        // Close file writer
        if (outputWriter != null)
        {
          outputWriter.close();
        }
      }
      catch (IOException e)
      {
        s_log.severe("Exception occurred while closing the output writer. "
            + "Please refer to the Management Server Logs for more information.", e);
      }
    }
    return new int[] { 5, ret };
  }

  /**
   * The buffer is reset even when there is no writer; for example, appendMsg("A") followed by
   * writeOutput writes "\nA" and leaves the buffer empty.
   */
  private void writeOutput() throws IOException
  {
    if (outputWriter != null)
    {
      outputWriter.write(output.toString());
      outputWriter.flush();
    }
    output = new StringBuilder( "" );
  }

  /**
   * Each message also goes to the server log at info level, so it still appears there if the
   * output writer is never obtained.
   */
  private void appendMsg( final String msg )
  {
    output.append( NEW_LINE + msg );
    s_log.info( msg );
  }

}
