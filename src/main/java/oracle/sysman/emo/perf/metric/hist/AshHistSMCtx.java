package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Class for a module identified by a service hash and a module name.
 */
public class AshHistSMCtx extends AshHistCtx
{
  //---------------------------------------------------------------------
  // Data
  //---------------------------------------------------------------------
  /**
   * The service hash.
   */
  private long m_serviceHash;
  
  /**
   * The module name.
   */
  private String m_module;

  //---------------------------------------------------------------------
  // Code
  //---------------------------------------------------------------------
  /**
   * Constructor.
   * 
   * @param dbId database id
   * @param instanceNumber instance number
   * @param serviceHash service hash
   * @param module module
   */
  public AshHistSMCtx(long dbId,
                      int  instanceNumber,
                      long serviceHash,
                      String module)
  {
    super(dbId, instanceNumber);
    m_serviceHash = serviceHash;
    m_module = module;
  }

  /**
   * Gets the query for this context.
   * 
   * @return the query string
   */
  protected String getQuery()
  {
    // Samples are grouped into buckets of 360 sample ids, so a bucket's count(*)/360 is the
    // average number of sampled rows per sample id in that bucket. This is scaled by
    // '_ash_disk_filter_ratio', or by 10 when that parameter is absent. For example, 72 rows in
    // one bucket with the default ratio give 72/360*10 = 2.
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
     + "       module = ?"
     + " group by trunc(sample_id/360),"
     + "          decode(wait_time, 0, 'W', 'C'),"
     + "          event_id"
     + " order by min(sample_time)";

    return query;
  }  

  /**
   * Gets the number of bind variables.
   * 
   * @return the number of bind variables
   */
  protected int getBindVariableNumber()
  {
    // This must equal the number of '?' placeholders in getQuery(): four from the parent plus
    // service hash and module.
    return 6;
  }

  /**
   * Gets the bind variables.
   * 
   * @return the bind variables array
   */
  protected Object[] getBindVariables()
  {
    Object[] variables = super.getBindVariables();
    int idx = super.getBindVariableNumber();
    // Values go in right after the parent's slots, so the order here must match the order of the
    // placeholders in the query: service hash, then module.
    variables[idx++] = new Long(m_serviceHash);
    variables[idx++] = m_module;
    return variables;
  }

  /**
   * Set the bind variables.
   * 
   * @param stmt the prepared statement
   * @return next index
   */
  protected int setBindVariables(PreparedStatement stmt)
    throws SQLException
  {
    int idx = super.setBindVariables(stmt);
    // The placeholder order is dbid, begin snap, end snap, instance, service hash, module. The
    // parent binds the first four and returns the next free index.
    stmt.setLong(idx++, m_serviceHash);
    stmt.setString(idx++, m_module);
    return idx;
  }
}
