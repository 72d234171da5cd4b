/*
 * Submits a PL/SQL action as a DBMS_SCHEDULER job, passing the job name, action, optional start
 * time and comment as bind variables.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class SPABaseDataProvider
{
  private static final LoggerWrapper s_log = LoggerWrapper
      .getInstance(SPABaseDataProvider.class);

  /**
   * timeScheduled must match the mask YYYY-MM-DD"T"HH24:MI:SS.FF3TZH:TZM. The job is enabled at
   * once, is not auto-dropped, and records taskName as its comment.
   */
  protected static void submitJob(EMConnection targetConn, String taskName,
      String jobName, String timeScheduled, String action)
      throws Exception
  {
    StringBuilder sql = new StringBuilder(500);

    sql.append("BEGIN ").append("  dbms_scheduler.create_job(")
        .append("    job_name => ?, ").append("    job_type => 'PLSQL_BLOCK', ")
        .append("    job_action => ?, ");
    // start_date is only given when a time is scheduled; otherwise the scheduler default applies
    if (timeScheduled != null) {
      sql.append("start_date => TO_TIMESTAMP_TZ(?, 'YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM'), ");
    }

    sql.append("    auto_drop => FALSE, ").append("    comments => ?, ")
        .append("    enabled => TRUE); ").append("END;");

    OracleCallableStatement stmt = null;

    try {
      stmt = (OracleCallableStatement) targetConn
          .prepareCall(sql.toString());
      // The index advances past each bind, so the comment lands on position 3 or 4, depending on
      // whether a start time was added.
      int index = 1;
      stmt.setString(index++, jobName);
      stmt.setString(index++, action);
      if (timeScheduled != null) {
        stmt.setString(index++, timeScheduled);
      }
      stmt.setString(index, taskName);

      stmt.execute();
    } finally {
      // The statement is closed even when execute throws.
      JDBCUtil.close(stmt);
    }
  }
}
