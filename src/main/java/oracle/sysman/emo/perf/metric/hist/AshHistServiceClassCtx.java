package oracle.sysman.emo.perf.metric.hist;

/**
 * Class for history query context for service class aggregation.
 */
public class AshHistServiceClassCtx extends AshHistServiceCtx
{
  //---------------------------------------------------------------------
  // Code
  //---------------------------------------------------------------------
  /**
   * Constructor 
   * @param dbId database identifier
   * @param instanceNumber instance number
   * @param serviceHash service hash
   */
  public AshHistServiceClassCtx(long dbId,
                                int  instanceNumber,
                                long serviceHash)
  {
    super(dbId, instanceNumber, serviceHash);
  }
  
  /**
   * Gets the history query string. The sample count is scaled by the
   * disk filter ratio.
   * 
   * @return query string
   */
  protected String getQuery()
  {
    // This query is the same as the parent's, except that service_hash is the only extra filter.
    // Its five placeholders match the five bind variables the parent class sets.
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
}
