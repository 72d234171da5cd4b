/*
 * Builds the SQL for a historical Active Session History breakdown that groups rows of
 * dba_hist_active_sess_history into fixed sample_id buckets, split by waiting versus on-CPU state
 * and by event id. The query's four placeholders expect, in order, the database id, the lowest and
 * the highest snapshot id of the range (both inclusive) and the instance number.
 */
package oracle.sysman.emo.perf.metric.hist;

public class AshHistWaitClassCtx extends AshHistCtx
{   
    /*
     * Each bucket covers 360 samples of sample_id. The sample count is divided
     * by 360 and scaled by the ASH disk filter ratio (10 when the
     * '_ash_disk_filter_ratio' parameter is not present).
     */
    public AshHistWaitClassCtx(long databaseID, int asInstNo)
    {
        // The database id and instance number go straight to the parent constructor; this class
        // adds no state of its own.
        super(databaseID, asInstNo);
    }

    /**
     * A result-set reader must follow this select-list order: first snap id, bucket number, first
     * sample id, first sample time, scaled count, state flag, event id.
     */
    protected String getQuery()
    {
        // Example: sample_id 725 falls in bucket trunc(725/360) = 2, which holds sample_ids 720 to
        // 1079, and 36 rows sharing that bucket, state and event give 36/360*10 = 1.0 when the
        // parameter row is absent. The inner count over v$parameter picks the default 10 only when
        // no such parameter row exists. A wait_time of 0 maps to 'W' and any other value maps to
        // 'C'.
        String query =
            "select min(snap_id), "                                                    +
            "       trunc(sample_id/360), "                                            + 
            "       min(sample_id), "                                                  + 
            "       min(sample_time), "                                                + 
            "       count(*)/360*(select ( "                                           +
            "    case when a.count = 0 then 10 "                                       +
            "    else "                                                                +
            "        (select to_number(value) "                                        + 
            "         from v$parameter "                                               + 
            "         where name = '_ash_disk_filter_ratio') "                         + 
            "    end "                                                                 + 
            ") from "                                                                  +
            "   (select count(*) count "                                               +
            "    from v$parameter "                                                    +
            "    where name = '_ash_disk_filter_ratio') a"                             +   
            "), "                                                                      +
            "       decode(wait_time, 0, 'W', 'C'), "                                  +
            "       event_id "                                                         +
            "from dba_hist_active_sess_history "                                       +
            "where dbid = ? and "                                                      +
            "      snap_id >= ? and "                                                  + 
            "      snap_id <= ? and "                                                  +
            "      instance_number = ? "                                               +
            "group by trunc(sample_id/360), "                                          + 
            "         decode(wait_time, 0, 'W', 'C'), "                                +
            "         event_id "                                                       +
            "order by min(sample_time)";
            
        return query;
    }   
}
