/*
 * Records the outcome of a central AWR warehouse setup run in the repository and reports each step
 * to the job output. The action parameter picks the branch. A load action stores the status code
 * in DB_CAW_REPOS, enables the warehouse metric unless the target is a PDB, and on restore or
 * callback runs restarts transfer for each source. An extract action stores the status for the
 * named source through CAWRUtils. The result is {4, -1} when the status update fails and {5, 0}
 * otherwise.
 */
package oracle.sysman.db.awrdashboard.pojo.jobs;

import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.awrdashboard.pojo.rsc.CAWJobMsg;
import oracle.sysman.db.awrdashboard.pojo.util.CAWUtils;
import oracle.sysman.db.awrdashboard.utils.DbAwrConstants;
import oracle.sysman.db.awrdashboard.utils.DbAwrUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Target;

public class CAWUpdateStatusCommand implements CommandExecutor, DbAwrConstants {

  /**
   * Message patterns for the default locale, shared by both branches and by the metric and
   * transfer messages.
   */
  ResourceBundle m_rb = ResourceBundle.getBundle(CAWJobMsg.class.getName(), Locale.getDefault());

  @Override
  @SuppressWarnings("rawtypes")
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {

    int exitCode = 0;

    String targetName = (String) commandParameters.get("targetName");
    String targetType = (String) commandParameters.get("targetType");
    String action = (String) commandParameters.get("action");
    String custom1 = (String) commandParameters.get("customParam1");
    // Compares from the constant side, so a missing customParam1 simply gives false; an "upgrade"
    // value also gives false and skips the transfer restart.
    boolean isRestoreDG = ACTION.RESTORE_DG.toString().equals(custom1) || ACTION.DG_CALLBACK.toString().equals(custom1);

    String cawrSetupStatus = (String) commandParameters.get("cawrSetupStatus");
    // A missing status counts as failure, so setupStatus becomes 2.
    if(cawrSetupStatus == null){
      cawrSetupStatus= "failed";
    }
    // "Succeeded" in any letter case maps to 1; every other value maps to 2, e.g. "failed" or
    // "running".
    int setupStatus = cawrSetupStatus.equalsIgnoreCase("succeeded") ? 1 : 2;

    // action must be present, since toLowerCase is called on it. Any action containing "load" in
    // any case, such as "LOAD", takes this branch.
    if(action.toLowerCase().contains("load")) {

      MessageFormat m1 = new MessageFormat(m_rb.getString("CAW_CONFIG_STATUS_MSG"));
      Object[] args1 = {setupStatus};
      writeOutput(m1.format(args1), manager);

      Connection repConn = null;
      PreparedStatement ps = null;
      // Without a WHERE clause, every row of DB_CAW_REPOS receives the status.
      String sql = "UPDATE SYSMAN.DB_CAW_REPOS SET STATUS = ?";

      try {
        repConn = manager.getConnection();
        ps = repConn.prepareStatement(sql);
        ps.setInt(1, setupStatus);

        ps.execute();
      } catch(SQLException sqle) {
        writeOutput("Error updating status", manager);
        writeOutput(sqle.getMessage(), manager);
        // Returning here skips the metric enabling and the transfer restart.
        return new int[] {4, -1};
      } finally {
        JDBCUtil.close(repConn, ps);
      }

      // A failure to enable the metric is only reported and does not change the job result.
      try {
        repConn = DbAwrUtils.getRepConnection();
        if(!"oracle_pdb".equals(targetType) ) {
          CAWUtils.enableCawMetric(repConn);
        }

        MessageFormat m2 = new MessageFormat(m_rb.getString("METRIC_ENABLE_MSG"));
        Object[] args2 = {m_rb.getString("SUCCEEDED")};
        writeOutput(m2.format(args2), manager);
      } catch (Exception e) {
        MessageFormat m2 = new MessageFormat(m_rb.getString("METRIC_ENABLE_MSG"));
        Object[] args2 = {m_rb.getString("FAILED")};
        writeOutput(m2.format(args2), manager);
      } finally {
        JDBCUtil.close(repConn);
      }

      if (isRestoreDG ) {
        writeOutput("Start Transfer on all sources...", manager);
        try {
          ArrayList<Target> allSrcs = CAWUtils.getCAWRSourceDbs();
          for (Target t : allSrcs) {
            String sourceName = t.getName();
            String sourceType = t.getType();
            // Each source runs in its own transaction, so a failure for one source is reported and
            // the loop moves on to the next.
            try (EMConnection conn = DbAwrUtils.startAwrTransaction()) {
              CAWUtils.startTransferJob(sourceName, sourceType);
              //state set back to enabled
              DbAwrUtils.markEnabled(conn, Long.parseLong(CAWRUtils.getEMId()), sourceName, sourceType);
              DbAwrUtils.commitTransaction(conn);
            } catch (Exception e) {
              writeOutput(String.format("Error starting Transfer for source: %s, %s : %s", sourceName, sourceType, e.getMessage()), manager);
            }
          }
        } catch (Exception e) {
          // Reached when the source list itself cannot be fetched, so no transfer is started.
          writeOutput("Error restarting Transfer: " + e.getMessage(), manager);
        }
      }

    } else if("extract".equalsIgnoreCase(action)) {

      MessageFormat m1 = new MessageFormat(m_rb.getString("SRC_CONFIG_STATUS_MSG"));
      Object[] args1 = {setupStatus};
      writeOutput(m1.format(args1), manager);

      try {
        CAWRUtils.setSrcSetupStatus(targetName, targetType, setupStatus);
      } catch(Exception e) {
        writeOutput("Error updating status", manager);
        writeOutput(e.getMessage(), manager);
        return new int[] {4, -1};
      }
    }

    // Also reached when the action matches neither branch.
    writeOutput("No Errors", manager);
    return new int[] {5, 0};
  }

  /**
   * Opens a fresh job-owner connection for every message. It writes the text with a trailing
   * newline, closes the writer and commits before closing the connection. Any Throwable along the
   * way is ignored, so output problems never change the returned status.
   */
  protected void writeOutput(String text, CommandManager manager) {
    Connection conn = null;
    Writer writer = null;
    try {
      conn = manager.getJobOwnerConnection();
      writer = manager.getOutputWriter(conn);
      writer.write(text + "\n");
    } catch(Throwable e) {

    } finally {
      try {
        if(writer != null) {
          writer.flush();
          writer.close();
        }
      } catch(Throwable e) {
      }
      try {
        if(conn != null) {
          conn.commit();
        }
      } catch(Throwable e) {
      }
      JDBCUtil.close(conn);
    }
  }
}
