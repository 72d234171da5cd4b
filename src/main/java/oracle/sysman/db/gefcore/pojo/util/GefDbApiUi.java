package oracle.sysman.db.gefcore.pojo.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import oracle.sysman.db.gefcommon.pojo.util.GefConstants;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.bean.GefErrors;
import oracle.sysman.db.gefcore.pojo.bean.GefHealthCheck;
import oracle.sysman.db.gefcore.pojo.bean.GefJobs;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Repository access of the ETL dashboard and its services: the JSON the dashboard renders, the
 * ETL job list, pausing and resuming ETL, removing a group, de-configuring an analytic type and the
 * health checks of an analytic type, over the statements of GefSQLList. Writes are not committed
 * here; the callers own the transaction.
 */
public final class GefDbApiUi
{
  /** Value of the visible column of analytic types shown in the dashboard. */
  static final String VISIBLE = "yes";

  /** Results of a health check, as the dashboard shows them. */
  static final String RESULT_COMPLETE = "complete";
  static final String RESULT_WARNING = "warning";
  static final String RESULT_ERROR = "error";
  static final String RESULT_RUNNING = "running";

  private GefDbApiUi()
  {
  }

  /**
   * The visible registered analytic types as JSON: [{"analytic_id", "analytic_type_name",
   * "analytic_type_desc"}].
   */
  public static String getAnalyticJson(Connection conn) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.GET_ANALYTICTLST_UI_JSON);
    try
    {
      cs.setInt(1, GefConstants.ACTIVE);
      cs.setString(2, VISIBLE);
      cs.registerOutParameter(3, Types.CLOB);
      cs.execute();
      return cs.getString(3);
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * The object storage set-ups as JSON.
   */
  public static String getCloudDetailJson(Connection conn) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.CLOUD_DETAILS_JSON);
    try
    {
      cs.registerOutParameter(1, Types.CLOB);
      cs.execute();
      return cs.getString(1);
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * The dashboard charts as two JSON arrays: the sources by analytic type and ETL status, and the
   * number of active sources of each analytic type.
   */
  public static ArrayList<String> getETLDashboardJson(Connection conn) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.GET_DASHBOARD_UI_JSON);
    try
    {
      cs.setString(1, VISIBLE);
      cs.setString(2, GefConstants.VIRTUAL_SOURCE);
      cs.setString(3, GefConstants.VIRTUAL_SOURCE);
      cs.setString(4, VISIBLE);
      setSourceStatuses(cs, 5);
      cs.setString(9, GefConstants.VIRTUAL_SOURCE);
      cs.setString(10, GefConstants.VIRTUAL_SOURCE);
      cs.registerOutParameter(11, Types.CLOB);
      cs.registerOutParameter(12, Types.CLOB);
      cs.execute();
      ArrayList<String> list = new ArrayList<String>();
      list.add(cs.getString(11));
      list.add(cs.getString(12));
      return list;
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * The sources of the visible analytic types as JSON, for the source tree table.
   */
  public static String getSourceDetailsJson(Connection conn) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.GET_SOURCE_DETAILS_JSON);
    try
    {
      cs.setString(1, VISIBLE);
      cs.setString(2, GefConstants.VIRTUAL_SOURCE);
      cs.setString(3, GefConstants.VIRTUAL_SOURCE);
      cs.setString(4, GefConstants.NOT_APPLICABLE);
      setSourceStatuses(cs, 5);
      cs.registerOutParameter(9, Types.CLOB);
      cs.execute();
      return cs.getString(9);
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * The last successful transfer of each analytic type as JSON.
   */
  public static String getLastSuccessfulETL(Connection conn) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.LAST_SUCCESSFUL_ETL_DETAIL);
    try
    {
      cs.setInt(1, GefConstants.COMPLETE);
      cs.registerOutParameter(2, Types.CLOB);
      cs.execute();
      return cs.getString(2);
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * The size and time of the last upload of each analytic type as JSON.
   */
  public static String getTransferSummary(Connection conn) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.TRANSFER_SUMMARY);
    try
    {
      cs.setInt(1, GefConstants.SUCCESS);
      cs.setInt(2, GefConstants.COMPLETE);
      cs.setInt(3, GefConstants.SUCCESS);
      cs.setInt(4, GefConstants.COMPLETE);
      cs.registerOutParameter(5, Types.CLOB);
      cs.execute();
      return cs.getString(5);
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * The scheduled main ETL jobs and the last run of each worker job type.
   */
  public static ArrayList<GefJobs> getGefJobInfo(Connection conn) throws SQLException
  {
    ArrayList<GefJobs> list = new ArrayList<GefJobs>();
    PreparedStatement ps = conn.prepareStatement(GefSQLList.JOB_DETAILS);
    ResultSet rs = null;
    try
    {
      rs = ps.executeQuery();
      while (rs.next())
      {
        String jobType = rs.getString("job_type");
        list.add(new GefJobs(rs.getString("analytic_id"), null, rs.getString("analytic_type_desc"),
                             jobOperation(jobType), rs.getString("job_name"), jobType, rs.getString("execution_id"),
                             rs.getString("status"), rs.getString("start_time"), rs.getString("end_time"),
                             rs.getString("state_cycle"), rs.getString("target_name"), rs.getString("target_type")));
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return list;
  }

  /** Extract or transfer, by job type. */
  private static String jobOperation(String jobType)
  {
    return jobType != null && jobType.toUpperCase().contains("TRANSFER") ? GefConstants.MODULE_TRANSFER
                                                                           : GefConstants.MODULE_EXTRACT;
  }

  /**
   * The visible analytic types without an object storage set-up, for the credential page.
   */
  public static ArrayList<GefAnalytics> getAnalyticsLovForCred(Connection conn) throws SQLException
  {
    ArrayList<GefAnalytics> list = new ArrayList<GefAnalytics>();
    PreparedStatement ps = conn.prepareStatement(GefSQLList.GEF_CRED_ANALYTICS_LOV);
    ResultSet rs = null;
    try
    {
      ps.setString(1, VISIBLE);
      ps.setInt(2, GefConstants.ACTIVE);
      rs = ps.executeQuery();
      while (rs.next())
      {
        GefAnalytics a = new GefAnalytics();
        a.setAnalyticId(rs.getString("analytic_id"));
        a.setAnalyticTypeDesc(rs.getString("analytic_type_desc"));
        list.add(a);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return list;
  }

  /**
   * The errors of a source (or of all sources of the analytic type, when null): framework errors,
   * failed extracts and failed transfers.
   */
  public static ArrayList<GefErrors> getSourceErrors(Connection conn, String analyticId, String sourceId)
    throws SQLException
  {
    ArrayList<GefErrors> list = new ArrayList<GefErrors>();
    PreparedStatement ps = conn.prepareStatement(GefSQLList.SHOW_ERROR);
    ResultSet rs = null;
    try
    {
      for (int i = 0; i < 3; i++)
      {
        ps.setString(2 * i + 1, sourceId);
        ps.setString(2 * i + 2, analyticId);
      }
      rs = ps.executeQuery();
      while (rs.next())
      {
        list.add(new GefErrors(sourceId, analyticId, null, rs.getString(2), rs.getString(1), rs.getTimestamp(3)));
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return list;
  }

  /**
   * Removes the sources added through a group to an analytic type, with their records.
   *
   * @return 0
   */
  public static int removeGroup(Connection conn, String groupGuid, String analyticId) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.DELETE_GROUP);
    try
    {
      cs.setString(1, analyticId);
      cs.setString(2, groupGuid);
      cs.execute();
      return 0;
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * Resumes the ETL of the active sources of an analytic type (of one group of it, when given):
   * their ETL status and that of the analytic's virtual sources become SUCCESS, and failed transfers
   * get their retries back.
   *
   * @return 0
   */
  public static int resumeETL(Connection conn, String analyticId, String groupGuid) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.RESUME_ETL);
    try
    {
      cs.setInt(1, GefConstants.SUCCESS);
      cs.setString(2, analyticId);
      cs.setString(3, groupGuid);
      cs.setInt(4, GefConstants.ACTIVE);
      cs.setInt(5, GefConstants.SUCCESS);
      cs.setString(6, analyticId);
      cs.setString(7, GefConstants.VIRTUAL_SOURCE);
      cs.setString(8, analyticId);
      cs.setInt(9, GefConstants.ERROR);
      cs.setString(10, analyticId);
      cs.setString(11, groupGuid);
      cs.execute();
      return 0;
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * Pauses the ETL of the active sources of an analytic type (of one group of it, when given).
   *
   * @return the number of sources paused
   */
  public static int pauseETL(Connection conn, String analyticId, String groupGuid) throws SQLException
  {
    PreparedStatement ps = conn.prepareStatement(GefSQLList.UPDATE_ETL_STATUS);
    try
    {
      ps.setInt(1, GefConstants.ETL_PAUSED);
      ps.setString(2, analyticId);
      ps.setString(3, groupGuid);
      ps.setInt(4, GefConstants.ACTIVE);
      return ps.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(ps);
    }
  }

  /**
   * Pauses the ETL of one source, or resumes it when paused.
   *
   * @return the number of sources changed
   */
  public static int toggleETLStatus(Connection conn, String analyticId, String sourceId) throws SQLException
  {
    PreparedStatement ps = conn.prepareStatement(GefSQLList.TOGGLE_ETL_STATUS);
    try
    {
      ps.setInt(1, GefConstants.ETL_PAUSED);
      ps.setInt(2, GefConstants.SUCCESS);
      ps.setInt(3, GefConstants.SUCCESS);
      ps.setInt(4, GefConstants.ETL_PAUSED);
      ps.setString(5, analyticId);
      ps.setString(6, sourceId);
      return ps.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(ps);
    }
  }

  /**
   * Removes an analytic type's sources (but its virtual ones) and all its records; its virtual
   * sources are set back to SUCCESS.
   *
   * @return 0
   */
  public static int deConfigureAnalyticsType(Connection conn, String analyticId) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.DECONF_ANALYTICS);
    try
    {
      cs.setString(1, analyticId);
      cs.setString(2, GefConstants.VIRTUAL_SOURCE);
      cs.setInt(3, GefConstants.SUCCESS);
      cs.setString(4, GefConstants.VIRTUAL_SOURCE);
      cs.execute();
      return 0;
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * The health checks of an analytic type: availability of its sources, their ETL status, the
   * errors recorded, whether its extract job is scheduled, and whether its object storage is set up.
   */
  public static ArrayList<GefHealthCheck> runAnalyticsDiagnosis(Connection conn, String analyticId, String diagAction)
    throws SQLException
  {
    ArrayList<GefHealthCheck> checks = new ArrayList<GefHealthCheck>();

    StringBuilder avail = new StringBuilder();
    boolean allUp = true;
    for (String[] row : rows(conn, GefSQLList.SRC_AVAIL_SUMMARY, analyticId))
    {
      append(avail, row[0] + ": " + row[1]);
      allUp &= "Target Up".equalsIgnoreCase(row[0]) || "Up".equalsIgnoreCase(row[0]);
    }
    checks.add(check("Source availability", avail.toString(), avail.length() == 0 || allUp ? RESULT_COMPLETE
                                                                                             : RESULT_WARNING,
                     allUp ? null : "Check the targets that are not up.", diagAction));

    StringBuilder etl = new StringBuilder();
    boolean etlOk = true;
    for (String[] row : rows(conn, GefSQLList.SRC_ETL_SUMMARY, analyticId))
    {
      append(etl, row[0] + ": " + row[1]);
      etlOk &= GefConstants.SUCCESS_UI.equalsIgnoreCase(row[0]);
    }
    checks.add(check("Source ETL status", etl.toString(), etlOk ? RESULT_COMPLETE : RESULT_WARNING,
                     etlOk ? null : "Resume the paused sources after fixing their errors.", diagAction));

    StringBuilder errors = new StringBuilder();
    for (String[] row : rows(conn, GefSQLList.ETL_ERROR_SUMMARY, analyticId))
    {
      append(errors, row[1] + " " + row[0]);
    }
    checks.add(check("ETL errors", errors.toString(), errors.length() == 0 ? RESULT_COMPLETE : RESULT_ERROR,
                     errors.length() == 0 ? null : "Review the errors of the sources.", diagAction));

    String jobs = first(conn, GefSQLList.ETL_JOB_SCHEDULED, analyticId);
    boolean scheduled = jobs != null && !"0".equals(jobs);
    checks.add(check("Extract job", scheduled ? "Scheduled" : "Not scheduled",
                     scheduled ? RESULT_RUNNING : RESULT_ERROR,
                     scheduled ? null : "Schedule the extract job of the analytic type.", diagAction));

    PreparedStatement ps = conn.prepareStatement(GefSQLList.GEF_CRED_EXISTS);
    ResultSet rs = null;
    int creds = 0;
    try
    {
      ps.setString(1, analyticId);
      ps.setInt(2, GefConstants.ACTIVE);
      rs = ps.executeQuery();
      creds = rs.next() ? rs.getInt(1) : 0;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    checks.add(check("Object storage", creds > 0 ? "Configured" : "Not configured",
                     creds > 0 ? RESULT_COMPLETE : RESULT_ERROR,
                     creds > 0 ? null : "Set up the object storage credential of the analytic type.", diagAction));
    return checks;
  }

  private static GefHealthCheck check(String name, String output, String result, String action, String diagAction)
  {
    GefHealthCheck hc = new GefHealthCheck();
    hc.setHealthCheckName(name);
    hc.setHealthCheckOutput(output);
    hc.setHealthCheckResult(result);
    hc.setSuggestedUsrAction(action);
    hc.setDiagAction(diagAction);
    return hc;
  }

  private static void append(StringBuilder sb, String s)
  {
    if (sb.length() > 0)
    {
      sb.append(", ");
    }
    sb.append(s);
  }

  /** The source statuses the dashboard counts. */
  private static void setSourceStatuses(CallableStatement cs, int from) throws SQLException
  {
    cs.setInt(from, GefConstants.ACTIVE);
    cs.setInt(from + 1, GefConstants.PENDING);
    cs.setInt(from + 2, GefConstants.INACTIVE);
    cs.setInt(from + 3, GefConstants.ERROR);
  }

  private static ArrayList<String[]> rows(Connection conn, String sql, String bind) throws SQLException
  {
    ArrayList<String[]> rows = new ArrayList<String[]>();
    PreparedStatement ps = conn.prepareStatement(sql);
    ResultSet rs = null;
    try
    {
      ps.setString(1, bind);
      rs = ps.executeQuery();
      int n = rs.getMetaData().getColumnCount();
      while (rs.next())
      {
        String[] row = new String[n];
        for (int i = 0; i < n; i++)
        {
          row[i] = rs.getString(i + 1);
        }
        rows.add(row);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return rows;
  }

  private static String first(Connection conn, String sql, String bind) throws SQLException
  {
    ArrayList<String[]> r = rows(conn, sql, bind);
    return r.isEmpty() ? null : r.get(0)[0];
  }
}
