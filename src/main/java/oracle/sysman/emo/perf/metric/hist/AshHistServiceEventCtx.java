package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Class for history query context for service and wait class.
 */
public class AshHistServiceEventCtx extends AshHistServiceCtx
{
  //---------------------------------------------------------------------
  // Data
  //---------------------------------------------------------------------
  /**
   * Wait class.
   */
  private String m_waitClass;
  
  //---------------------------------------------------------------------
  // Code
  //---------------------------------------------------------------------
  /**
   * Constructor.
   * @param dbId DB identifier
   * @param instanceNumber instance number
   * @param serviceHash service hash
   * @param waitClass wait class
   */
  public AshHistServiceEventCtx(long dbId,
                                int  instanceNumber,
                                long serviceHash,
                                String waitClass)
  {
    super(dbId, instanceNumber, serviceHash);
    m_waitClass = waitClass;
  }

  /**
   * Gets the history query string.
   * 
   * @return query string 
   */
  protected String getQuery()
  {
    // "Overview" takes no wait-class filter; the count stays at 6, but setBindVariables does not
    // bind the wait class for this query, so the statement gets exactly as many values as it has
    // placeholders.
    if ("Overview".equals(m_waitClass))
    {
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
       + "       service_hash = ?"
       + " group by trunc(sample_id/360),"
       + "          decode(wait_time, 0, 'W', 'C'),"
       + "          event_id"
       + " order by min(sample_time)";
  
      return query;
    } 
     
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
     + "       service_hash = ? and"
     + "       NVL(wait_class, 'CPU Used') = ?"
     + " group by trunc(sample_id/360),"
     + "          decode(wait_time, 0, 'W', 'C'),"
     + "          event_id"
     + " order by min(sample_time)";

    return query;
  }  
  
  /**
   * Gets the number of bind variables.
   * 
   * @return number of bind variables
   */
  protected int getBindVariableNumber()
  {
    // Five inherited variables plus the wait class.
    return 6;
  }

  /**
   * Gets the bind variables.
   * 
   * @return bind variables
   */
  protected Object[] getBindVariables()
  {
    Object[] values = super.getBindVariables();
    int idx = super.getBindVariableNumber();
    values[idx++] = m_waitClass;
    return values;
  }

  /**
   * Sets the bind variables.
   * @param stmt the prepared statement
   * @return updated index
   */
  protected int setBindVariables(PreparedStatement stmt)
    throws SQLException
  {
    int idx = super.setBindVariables(stmt);
    if (!"Overview".equals(m_waitClass))
      stmt.setString(idx++, m_waitClass);
    return idx;
  }

  /**
   * Sets a new wait class.
   * @param waitClass the new wait class.
   */
  public void setWaitClass(String waitClass)
  {
    // The wait class also chooses which query getQuery() returns, so this must be set before the
    // statement is prepared.
    m_waitClass = waitClass;
  }
}
