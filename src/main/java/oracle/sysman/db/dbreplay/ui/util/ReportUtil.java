package oracle.sysman.db.dbreplay.ui.util;

import java.io.IOException;
import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Reads the reports and results kept in the repository for captures (workloads) and replays
 * (EM_DBREPLAY_CAPTURE_RESULT / EM_DBREPLAY_REPLAY_RESULT, by data name).
 */
public final class ReportUtil
{
  private static final Logger s_log = Logger.getLogger(ReportUtil.class);

  /** Job type of the replays; its results are replay results. */
  public static final String REPLAY_JOB_TYPE = "DBReplay_Replay";

  private static final String s_getReplayReport =
    "DECLARE l_replay_id gc_rat_trials.id%TYPE := ?; " +
    "l_data_name em_dbreplay_replay_result.data_name%TYPE := ?; " +
    "BEGIN ? := em_dbreplay.get_replay_report(p_replay_id => l_replay_id, p_data_name => l_data_name); END;";

  private static final String s_getCaptureReport =
    "DECLARE l_workload_id gc_rat_resources.id%TYPE := ?; " +
    "l_data_name em_dbreplay_capture_result.data_name%TYPE := ?; " +
    "BEGIN ? := em_dbreplay.get_capture_report(p_workload_id => l_workload_id, p_data_name => l_data_name); END;";

  private ReportUtil()
  {
  }

  /** The result of a replay kept under the data name, or null. */
  public static String getReplayReportClobData(Number trialId, String dataName)
  {
    return getClobData(s_getReplayReport, trialId, dataName);
  }

  /** The result of a captured workload kept under the data name, or null. */
  public static String getCaptureReportClobData(Number workloadId, String dataName)
  {
    return getClobData(s_getCaptureReport, workloadId, dataName);
  }

  /**
   * Whether a report is kept for the entity: a replay's result for the replay job type, a
   * captured workload's result for any other.
   */
  public static boolean isReportAvailable(String jobType, Number entityId, String dataName)
  {
    String data = REPLAY_JOB_TYPE.equals(jobType) ? getReplayReportClobData(entityId, dataName)
                                                  : getCaptureReportClobData(entityId, dataName);
    return data != null && data.length() > 0;
  }

  private static String getClobData(String sql, Number id, String dataName)
  {
    if (id == null || dataName == null)
    {
      return null;
    }
    CallableStatement call = null;
    try
    {
      Connection repConn = DbreplayPojoUtil.getConnection();
      call = repConn.prepareCall(sql);
      call.setLong(1, id.longValue());
      call.setString(2, dataName);
      call.registerOutParameter(3, Types.CLOB);
      call.execute();
      Clob clob = call.getClob(3);
      return (clob == null) ? null : read(clob);
    }
    catch (SQLException e)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Cannot read report " + dataName + " of " + id, e);
      }
      return null;
    }
    finally
    {
      JDBCUtil.close(call);
    }
  }

  private static String read(Clob clob) throws SQLException
  {
    StringBuilder sb = new StringBuilder();
    Reader in = clob.getCharacterStream();
    char[] buf = new char[8192];
    int n;
    try
    {
      while ((n = in.read(buf)) != -1)
      {
        sb.append(buf, 0, n);
      }
    }
    catch (IOException e)
    {
      throw new SQLException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(in);
    }
    return sb.toString();
  }
}
