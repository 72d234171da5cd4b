/*
 * Lists the sessions that ran one SQL id within a snapshot and sample-id window, one row per
 * session, user, program, service, plan and event. The constructor sets the inherited snapshot
 * bounds and its own sample bounds, and the bind methods append the sample bounds after the SQL id
 * bound by the parent. getRollupData turns each result row into an AshSqlDetailData, or null when
 * the event's wait state is filtered out.
 */
package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.metric.ash.AshEventData;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.ash.AshSqlDetailData;
import oracle.sysman.emo.util.ValueResolver;

/**
 * Class for a sessions listing associated with an SQL id and begin/end time.
 */
public class AshHistSqlRollupCtx extends AshHistSqlCtx
{
  //---------------------------------------------------------------------
  // Data
  //---------------------------------------------------------------------
  protected long m_beginSampleId = -1;
  protected long m_endSampleId   = -1;
    
  //---------------------------------------------------------------------
  // Code
  //---------------------------------------------------------------------
  public AshHistSqlRollupCtx(long dbId,
                             int  instanceNumber,
                             String sqlId,
                             long   beginSnapId,
                             long   endSnapId,
                             long   beginSampleId,
                             long   endSampleId)
  {
    super(dbId, instanceNumber, sqlId);
    // The inherited snapshot bounds are set directly here because the parent constructor takes
    // only the database, instance and SQL id.
    m_beginSnapId  = beginSnapId;
    m_endSnapId    = endSnapId;
    m_beginSampleId = beginSampleId;
    m_endSampleId   = endSampleId;
  }

  protected String getQuery()
  {
    // For CPU samples the event column decodes to 0, so all CPU rows of a session fall into one
    // group instead of one per event id.
    final String query =
        "SELECT DECODE(wait_time, 0, 'W', 'C'),"
      + "        DECODE(wait_time, 0,event_id,0),"
      + "        session_id,"
      + "        session_serial#,"
      + "        user_id,"
      + "        program,"
      + "        sum(time_waited),"
      + "        count(*),"
      + "        service_hash,"
      + "        sql_plan_hash_value"
      + " FROM dba_hist_active_sess_history"
      + " WHERE dbid = ? AND"
      + "       snap_id BETWEEN ? AND ? AND"
      + "       instance_number = ? AND sql_id = ? AND"
      + "       sample_ID BETWEEN ? AND ?"
      + " GROUP BY session_id, session_serial#,"
      + "          user_id, program, service_hash, sql_plan_hash_value,"
      + "          DECODE(wait_time, 0,event_id,0),"
      + "          DECODE(wait_time, 0, 'W', 'C')";
    return query;
  }

  protected int getBindVariableNumber()
  {
    // Seven placeholders: dbid, two snapshot bounds, instance number, sql_id, then the two
    // sample-id bounds.
    return 7;
  }

  protected Object[] getBindVariables()
  {
    Object[] values = super.getBindVariables();
    int idx = super.getBindVariableNumber();
    values[idx++] = new Long(m_beginSampleId);
    values[idx++] = new Long(m_endSampleId);
    return values;
  }

  protected int setBindVariables(PreparedStatement stmt)
    throws SQLException
  {
    int idx = super.setBindVariables(stmt);
    stmt.setLong(idx++, m_beginSampleId);
    stmt.setLong(idx++, m_endSampleId);
    return idx;
  }

  /**
   * Gets the data row from the current resultset.
   * 
   * @param resultSet the resultset
   * @param cxn the connection
   * @param resolver the event id resolver
   * @return the class object
   */
  protected AshEventData getRollupData(ResultSet resultSet,
                                       EMConnection cxn, 
                                       ValueResolver resolver)
    throws SQLException
  {
    AshSqlDetailData dataRow = null;
    int idx = 1;
    // 13 marks an event that is filtered out
    int waitClassIdx = 13;
    String eventName = null;
    // Column 1 is the 'W'/'C' flag; for CPU, column 2 holds 0 and is skipped without being
    // resolved, and wait state index 0 is used.
    if (resultSet.getString(idx++).equals("C"))
    {
      waitClassIdx = 0;
      eventName = "CPU";
      idx++;
    }
    else
    {
      long eventId = resultSet.getLong(idx++);
      // Waits resolve the event id to a name for this database, and the name decides the wait
      // state index.
      eventName = resolver.getEventNameFromId(m_dbId, eventId);
      waitClassIdx = AshHelper.getWaitStateIndexForEvent(eventName, cxn);
    }
    if (waitClassIdx != 13)
    {
      AshRawData rdata = new AshRawData();
      rdata.setWaitStateIdx(waitClassIdx);
      if (eventName != null)
      {
        // Interning lets the many rows with the same event share one string.
        eventName = eventName.intern();
      }
      rdata.setWaitEvent(eventName);
      // Reads continue from column 3 in select order, so any change to the select list must be
      // mirrored here.
      rdata.setSessionId(resultSet.getLong(idx++));
      rdata.setSessionSerialNumber(resultSet.getLong(idx++));
      rdata.setUserId(resultSet.getLong(idx++));
      rdata.setProgram(resultSet.getString(idx++));
      rdata.setTime(resultSet.getLong(idx++));
      rdata.setCount(resultSet.getInt(idx++));
      rdata.setService(resultSet.getLong(idx++));
      rdata.setSqlPlanHash(resultSet.getLong(idx++));
      dataRow = new AshSqlDetailData(rdata);
    } 
    return dataRow;
  }
}
