/*
 * Narrows Active Session History data to one session, keyed by session id plus serial number, so a
 * reused id with a new serial counts as a different session. It supplies the hour-long
 * pre-populate query and raw-sample queries with progressively more columns. It also gives the
 * bind values for the session, an in-memory filter over already loaded samples, and a
 * session-detail dimension.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.util.ArrayList;

import oracle.sysman.emo.perf.metric.ash.AshDimension;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.ash.AshSessDetailDimension;

public class AshSessCtx extends AshCtx
{
  private long m_sessionId;
  private long m_sessionSerialNumber;

  /**
   * @param sessionId
   * @param sessionSerialNumber
   */
  public AshSessCtx(String sessionId, String sessionSerialNumber)
  {
    // Parses both strings as decimal longs; a null or non-numeric value throws
    // NumberFormatException before any field is set.
    this(Long.valueOf(sessionId).longValue(), Long.valueOf(sessionSerialNumber).longValue());
  }
  /**
   * @param sessionId
   * @param sessionSerialNumber
   */
  public AshSessCtx(long sessionId, long sessionSerialNumber)
  {
    super();
    m_sessionId= sessionId;
    m_sessionSerialNumber= sessionSerialNumber;
  }


  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
    {
      return false;
    }
    if (this == obj)
    {
      return true;
    }
    if (obj instanceof AshSessCtx)
    {
      AshSessCtx sessCtx= (AshSessCtx)obj;
      return (m_sessionId == sessCtx.m_sessionId)
             && (m_sessionSerialNumber == sessCtx.m_sessionSerialNumber);
    }
    else
      return false;
  }

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    return m_sessionId+" "+m_sessionSerialNumber;
  }

  @Override
  String getPrePopulateSql()
  {
    // Uses the same 15-sample bucketing as the service query, but with two placeholders:
    // session_id first, then session_serial#.
    return "SELECT event#, DECODE(wait_time, 0, 'W', 'C'), COUNT(*)  ,MAX(sample_time) end_time, trunc(sample_id/15) FROM v$active_session_history  WHERE sample_time > sysdate - 1/24 and  session_id = ? and session_serial# = ? AND sample_time < sysdate  GROUP BY trunc(sample_id/15), event#, DECODE(wait_time, 0, 'W', 'C')  ORDER BY end_time";
  }

  @Override
  String getRawAshSql()
  {
    // Returns one row per sample, with the constant 1 as its sample count. The first two
    // placeholders bound a time window that excludes the first time and includes the second; the
    // last two select the session.
    return "SELECT event#, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, action, client_id, DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, program, sample_time, p1, p2, p3, current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id FROM v$active_session_history WHERE sample_time > ? AND sample_time <= ? AND session_id = ? AND session_serial# = ?";
  }

  @Override
  String getRawAshSql10gR2()
  {
    // Appends sql_child_number, plsql_object_id and plsql_subprogram_id to the base column list;
    // the placeholders are unchanged.
    return "SELECT event#, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, action, client_id, DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, program, sample_time, p1, p2, p3, current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, sql_child_number, plsql_object_id, plsql_subprogram_id FROM v$active_session_history WHERE sample_time > ? AND sample_time <= ? AND session_id = ? AND session_serial# = ?";
  }

  @Override
  String getRawAshSql11g()
  {
    // Adds qc_session_serial# after the 10gR2 columns.
    return "SELECT event#, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, action, client_id, DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, program, sample_time, p1, p2, p3, current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, sql_child_number, plsql_object_id, plsql_subprogram_id, qc_session_serial# FROM v$active_session_history WHERE sample_time > ? AND sample_time <= ? AND session_id = ? AND session_serial# = ?";
  }

  @Override
  String getRawAshSql12g()
  {
    // Adds con_id after the 11g columns, so each later query keeps the earlier column positions.
    return "SELECT event#, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, action, client_id, DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, program, sample_time, p1, p2, p3, current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, sql_child_number, plsql_object_id, plsql_subprogram_id, qc_session_serial#, con_id FROM v$active_session_history WHERE sample_time > ? AND sample_time <= ? AND session_id = ? AND session_serial# = ?";
  }
  @Override
  Object[] getBindVariables()
  {
    // The order matches the placeholders of getPrePopulateSql: id, then serial.
    return new Object[]{new Long(m_sessionId), new Long(m_sessionSerialNumber)};
  }

  @Override
  AshRawData[] filter(AshRawData[] rawData)
  {
    // Null or empty input comes back unchanged. Otherwise the result is a fresh array of samples
    // matching both id and serial, possibly empty.
    if (rawData == null || rawData.length == 0)
      return rawData;

    ArrayList list = new ArrayList(rawData.length);
    for (int i = 0; i < rawData.length; i++)
    {
      AshRawData data = rawData[i];
      if ((data.getSessionId() == m_sessionId)
          && (data.getSessionSerialNumber() == m_sessionSerialNumber))
        list.add(data);
    }

    AshRawData[] newData = new AshRawData[list.size()];
    newData = (AshRawData[])list.toArray(newData);
    return newData;

  }

  @Override
  AshDimension createDimension()
  {
    return new AshSessDetailDimension();
  }


}
