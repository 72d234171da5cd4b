/*
 * Restricts the base history query to one session, identified by session id and serial number, and
 * supplies its own bucketed query over dba_hist_active_sess_history. The two session values are
 * appended after the superclass's bind values, so the placeholders in getQuery, the count from
 * getBindVariableNumber and both bind methods must stay in the same order.
 */
package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class AshHistSessCtx extends AshHistCtx
{
  //---------------------------------------------------------------------
  // Data
  //---------------------------------------------------------------------
  private long m_sessionId;
  private long m_sessionSerialNumber;
  
  //---------------------------------------------------------------------
  // Code
  //---------------------------------------------------------------------
  public AshHistSessCtx(long dbId,
                        int  instanceNumber,
                        long sessionId,
                        long serialNumber)
  {
    super(dbId, instanceNumber);
    m_sessionId = sessionId;
    m_sessionSerialNumber = serialNumber;
  }  

  protected String getQuery()
  {
    // Rows are grouped per bucket of trunc(sample_id/360), per wait ('W') or CPU ('C') flag and
    // per event; the count is scaled by _ash_disk_filter_ratio, or by 10 if that parameter is
    // absent, e.g. 36 rows give 36/360*10 = 1.
    final String query =
       "select min(snap_id),"
     + "        trunc(sample_id/360),"
     + "        min(sample_id),"
     + "        min(sample_time),"
     + "        count(*)/360*(select ("
     + "     case when a.count = 0 then 10"
     + "     else"
     + "         (select to_number(value)"
     + "          from v$parameter"
     + "          where name = '_ash_disk_filter_ratio')"
     + "     end ) from"
     + "    (select count(*) count"
     + "     from v$parameter"
     + "     where name = '_ash_disk_filter_ratio') a),"
     + "        decode(wait_time, 0, 'W', 'C'),"
     + "        event_id"
     + " from dba_hist_active_sess_history"
     + " where dbid = ? and"
     + "       snap_id >= ? and"
     + "       snap_id <= ? and"
     + "       instance_number = ? and"
     + "       session_id = ? and"
     + "       session_serial# = ?"
     + " group by trunc(sample_id/360),"
     + "          decode(wait_time, 0, 'W', 'C'),"
     + "          event_id"
     + " order by min(sample_time)";

    return query;
  }
  
  protected int getBindVariableNumber()
  {
    // Six placeholders: dbid, two snapshot bounds, instance number, session id, serial number.
    return 6;
  }

  protected Object[] getBindVariables()
  {
    Object[] values = super.getBindVariables();
    // The superclass's count is the first free array slot.
    int idx = super.getBindVariableNumber();
    values[idx++] = new Long(m_sessionId);
    values[idx++] = new Long(m_sessionSerialNumber); 
    return values;
  }

  protected int setBindVariables(PreparedStatement stmt)
    throws SQLException
  {
    int idx = super.setBindVariables(stmt);
    stmt.setLong(idx++, m_sessionId);
    stmt.setLong(idx++, m_sessionSerialNumber);
    return idx;
  }
}
