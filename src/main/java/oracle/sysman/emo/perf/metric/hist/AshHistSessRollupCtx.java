package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.metric.ash.AshEventData;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.ash.AshSessDetailData;
import oracle.sysman.emo.util.ValueResolver;

/**
 * Class for rollup context for a session from history.
 */
public class AshHistSessRollupCtx extends AshHistSessCtx
{
  //---------------------------------------------------------------------
  // Data
  //---------------------------------------------------------------------
  protected long m_beginSampleId = -1;
  protected long m_endSampleId   = -1;
  
  //---------------------------------------------------------------------
  // Code
  //---------------------------------------------------------------------

  /**
   * Constructor.
   * 
   * @param dbId DB identifier
   * @param instanceNumber instance number
   * @param sessionId session id
   * @param sessionSerialNumber session serial number
   * @param beginSnapId begin snapshot id
   * @param endSnapId end snapshot id
   * @param beginSampleId begin sample id
   * @param endSampleId end sample id
   */
  public AshHistSessRollupCtx(long dbId,
                              int  instanceNumber,
                              long sessionId,
                              long sessionSerialNumber,
                              long beginSnapId,
                              long endSnapId,
                              long beginSampleId, 
                              long endSampleId)
  {
    super(dbId, instanceNumber, sessionId, sessionSerialNumber);
    // The snapshot bounds are written straight into fields the parent class declares. They become
    // the second and third placeholders, through the parent's binding.
    m_beginSnapId = beginSnapId;
    m_endSnapId = endSnapId;
    m_beginSampleId = beginSampleId;
    m_endSampleId = endSampleId;
  }

  /**
   * Gets a rollup query.
   * 
   * @return the query
   */
  protected String getQuery()
  {
    // The first two columns tell CPU from wait: wait_time 0 means waiting, with the event id in
    // column 2. Otherwise the row is 'C' and column 2 is 0. getRollupData reads columns in exactly
    // this order.
    final String query =
        "SELECT DECODE(wait_time, 0, 'W', 'C'),"
      + "        DECODE(wait_time, 0,event_id,0),"
      + "        sql_id,"
      + "        sql_plan_hash_value,"
      + "        max(sql_opcode),"
      + "        module,"
      + "        action,"
      + "        client_id,"
      + "        sum(time_waited),"
      + "        count(*)"
      + " FROM dba_hist_active_sess_history"
      + " WHERE dbid = ? AND"
      + "       snap_id BETWEEN ? AND ? AND"
      + "       instance_number = ? AND"
      + "       session_id = ? AND"
      + "       session_serial# = ? AND"
      + "       sample_ID BETWEEN ? AND ?"
      + " GROUP BY sql_id, sql_plan_hash_value, module, action,"
      + "          client_id, DECODE(wait_time, 0,event_id,0),"
      + "DECODE(wait_time, 0, 'W', 'C')";
    return query;
  }

  /**
   * Gets the number of bind variables.
   * 
   * @return number of bind variables
   */
  protected int getBindVariableNumber()
  {
    // Six session-context variables plus the begin and end sample ids for the BETWEEN range.
    return 8;
  }

  /**
   * Gets the bind variables array.
   * 
   * @return the bind variables
   */
  protected Object[] getBindVariables()
  {
    Object[] values = super.getBindVariables();
    int idx = super.getBindVariableNumber();
    values[idx++] = new Long(m_beginSampleId);
    values[idx++] = new Long(m_endSampleId);
    return values;
  }

  /**
   * Sets the bind variables.
   * 
   * @param stmt the statement holding the query
   * @return the new bind variable index
   */
  protected int setBindVariables(PreparedStatement stmt)
    throws SQLException
  {
    int idx = super.setBindVariables(stmt);
    // The sample-id range comes last, after the session serial number, matching the final BETWEEN
    // in the query.
    stmt.setLong(idx++, m_beginSampleId);
    stmt.setLong(idx++, m_endSampleId);
    return idx;
  }
  
  /**
   * Gets the rollup data row from the resultset row or null if the event
   * is to be filtered out.
   * 
   * @param resultSet the resultset
   * @param cxn the connection
   * @param resolver the value resolver
   * @return the session data row
   */
  protected AshEventData getRollupData(ResultSet resultSet,
                                       EMConnection cxn, 
                                       ValueResolver resolver)
    throws SQLException
  {
    AshSessDetailData dataRow = null;
    int idx = 1;
    // 13 marks an event that is filtered out
    int waitClassIdx = 13;
    String eventName = null;
    // A CPU row carries no real event in column 2, so that column is skipped to keep idx in step
    // with sql_id.
    if (resultSet.getString(idx++).equals("C"))
    {
      waitClassIdx = 0;
      eventName = "CPU";
      idx++;
    }
    else
    {
      long eventId = resultSet.getLong(idx++);
      eventName = resolver.getEventNameFromId(m_dbId, eventId);
      // The wait-state index comes from the event name. An index of 13 drops the row, and the
      // method then returns null.
      waitClassIdx = AshHelper.getWaitStateIndexForEvent(eventName, cxn);
    }
    if (waitClassIdx != 13)
    {
      AshRawData rdata = new AshRawData();
      rdata.setWaitStateIdx(waitClassIdx);
      if (eventName != null)
      {
        // Interning shares one String instance for each distinct event name across the many rows.
        eventName = eventName.intern();
      }
      rdata.setWaitEvent(eventName);
      rdata.setSqlId(resultSet.getString(idx++));
      rdata.setSqlPlanHash(resultSet.getLong(idx++));
      // The value is max(sql_opcode), because opcode is not one of the grouping columns.
      rdata.setSqlOpcode(resultSet.getInt(idx++));
      rdata.setModule(resultSet.getString(idx++));
      rdata.setAction(resultSet.getString(idx++));
      rdata.setClientID(resultSet.getString(idx++));
      rdata.setTime(resultSet.getLong(idx++));
      rdata.setCount(resultSet.getInt(idx++)); 
      dataRow = new AshSessDetailData(rdata);
    }
    return dataRow;
  }
}
