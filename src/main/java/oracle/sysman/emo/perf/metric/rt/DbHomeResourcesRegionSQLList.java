/*
 * Holds the SQL text for a home-page resources region that reports memory and CPU use. Nearly
 * every query returns rows of one shape: resource_type, component, v1, v2, v3. Memory queries
 * return one row per component with a byte size in v1 and nulls in v2 and v3. CPU queries return a
 * single row with a null component and three rounded figures. There are variants over local v$
 * views and cluster-wide gv$ views, and the session-activity query returns a different shape.
 * Nothing in this class runs the strings; the SQL is assembled from the constants when the class
 * loads.
 */
package oracle.sysman.emo.perf.metric.rt;

/**
 *Contains the static SQL strings for the resources region of the database home page
 */

public class DbHomeResourcesRegionSQLList
{
    /**
     * Column aliases used in the select list of every query here except the session-activity one,
     * so result columns can be looked up by these names whichever variant produced them.
     */
    public final static String COL_RESOURCE_TYPE = "resource_type";
    public final static String COL_COMPONENT = "component";
    /**
     * On memory rows v1 carries the size in bytes and v2 and v3 are null; the CPU queries fill all
     * three columns.
     */
    public final static String COL_V1 = "v1";
    public final static String COL_V2 = "v2";
    public final static String COL_V3 = "v3";

    /**
     * These resource_type literals are spliced into the SQL as quoted strings, so rows can still
     * be told apart after the queries are combined.
     */
    public final static String VAL_RS_TYPE_MEMORY = "memory";
    public final static String VAL_RS_TYPE_CPU = "cpu";
    /**
     * Component names for the two summary memory rows; every other memory component name comes
     * straight from the views.
     */
    public final static String COMP_TOTAL_SGA = "total_sga";
    public final static String COMP_PGA = "pga";

    /**
     * Three parts: one row with the summed SGA, one with the PGA allocated, then one row per
     * dynamic SGA component larger than zero. The pattern needs a space on each side of the
     * wildcard, so a component named like 'DEFAULT x buffer cache' is renamed but 'DEFAULT buffer
     * cache' keeps its own name. KEEP and RECYCLE are renamed as well. The rename does not
     * aggregate, so several rows can come back named 'Other buffer cache'.
     */
    final static String getAllSqlMain =
      "select '"+VAL_RS_TYPE_MEMORY+"' resource_type, "+
      "'"+COMP_TOTAL_SGA+"' component, \n"+
      "sum(value) v1, null v2, null v3 \n"+
      "  from v$sga \n union all \n"+
      "select '"+VAL_RS_TYPE_MEMORY+"' resource_type, "+
      "'"+COMP_PGA+"' component, \n"+
      "value      v1, null v2, null v3 \n"+
      "  from v$pgastat \n where name = 'total PGA allocated' \n union all \n"+
      "select '"+VAL_RS_TYPE_MEMORY+"'   resource_type, component, \n"+
      "current_size v1, null v2, null v3 \n"+
      "  from ( \n"+
      "    select case when component like 'DEFAULT % buffer cache' \n"+
      "                or component in ('KEEP buffer cache','RECYCLE buffer cache') \n"+
      "                then 'Other buffer cache' \n"+
      "                else component \n"+
      "             end     component, \n"+
      "           current_size \n"+
      "      from v$sga_dynamic_components \n"+
      "     where current_size > 0) \n";

    /**
     * Returns one memory row for the In-Memory area, or no row when v$sgainfo has no entry of that
     * name. Its five columns line up with getAllSqlMain, so the two can be joined with a union.
     */
    final static String getInMemoryPoolSize =
      "select '"+VAL_RS_TYPE_MEMORY+"' resource_type,'InMemory Pool' component, \n"+
      "bytes v1, null v2, null v3 \n"+
      " from v$sgainfo \n where name = 'In-Memory Area Size' ";

    /**
     * Cluster-wide memory query: the PGA figure is summed over all instances in gv$pgastat. SGA
     * rows are grouped by pool, falling back to the entry name where pool is null, so there is no
     * separate total_sga row here.
     */
    final static String getAllSqlMainATPD =
      "select '"+VAL_RS_TYPE_MEMORY+"' resource_type, '"+COMP_PGA+"' component, \n" +
      "sum(value) v1, null v2, null v3 \n" +
      "from gv$pgastat \n" +
      "where name = 'total PGA allocated' \n" +
      "union all \n" +
      "select '"+VAL_RS_TYPE_MEMORY+"' resource_type, nvl(pool,name) component, \n" +
      "sum(bytes) v1, null v2, null v3 \n" +
      "from gv$sgastat \n" +
      "group by nvl(pool,name) \n";

    /**
     * Separator text for combining the queries above into one statement; it ends with its own
     * newline.
     */
    final static String UNION_ALL = "union all \n";    
    
    /**
     * Sums are taken per metric by CASE, so the single row holds all three values even though
     * v$sysmetric has one row per metric. v1 and v2 are divided by 100 and rounded to one decimal,
     * so a value of 250 gives 2.5. v3 turns host utilization percent into CPU count: 50 percent on
     * 8 CPUs gives 50*8/100 = 4.0.
     */
    final static String getAllSqlCPUPre112 =
      "select '"+VAL_RS_TYPE_CPU+"' resource_type, null component, \n"+
      "       round((sum(case when metric_name = 'CPU Usage Per Sec' \n"+
      "                      then value \n"+
      "                      else 0 \n"+
      "                   end)/100),1)  v1, \n"+
      "       round((sum(case when metric_name = 'Background CPU Usage Per Sec' \n"+
      "                       then value \n"+
      "                       else 0 \n"+
      "                   end)/100),1)  v2, \n"+
      "       round((sum(case when metric_name = 'Host CPU Utilization (%)' \n"+
      "                       then (value*(select value \n"+
      "                                      from v$osstat \n"+
      "                                where stat_name = 'NUM_CPUS'))/100 \n"+
      "                       else 0 \n"+
      "                   end)),1) v3 \n"+
      "  from v$sysmetric \n"+
      " where group_id = 2 and metric_name in ('CPU Usage Per Sec', \n"+
      "                       'Background CPU Usage Per Sec', \n"+
      "                       'Host CPU Utilization (%)') \n";

    /**
     * Same shape as getAllSqlCPUPre112, but v3 comes from 'Host CPU Usage Per Sec' divided by 100,
     * like v1 and v2, instead of from a percentage scaled by NUM_CPUS.
     */
    final static String getAllSqlCPU112UP =
      "select '"+VAL_RS_TYPE_CPU+"' resource_type, null component, \n"+
      "       round((sum(case when metric_name = 'CPU Usage Per Sec' \n"+
      "                      then value \n"+
      "                      else 0 \n"+
      "                   end)/100),1)  v1, \n"+
      "       round((sum(case when metric_name = 'Background CPU Usage Per Sec' \n"+
      "                       then value \n"+
      "                       else 0 \n"+
      "                   end)/100),1)  v2, \n"+
      "       round((sum(case when metric_name = 'Host CPU Usage Per Sec' \n"+
      "                       then value \n"+
      "                       else 0 \n"+
      "                   end)/100),1) v3 \n"+
      "  from v$sysmetric \n"+
      " where group_id = 2 and metric_name in ('CPU Usage Per Sec', \n"+
      "                       'Background CPU Usage Per Sec', \n"+
      "                       'Host CPU Usage Per Sec') \n";

    /**
     * Same arithmetic as getAllSqlCPU112UP, but it reads GV$CON_SYSMETRIC with a different
     * group_id. Each SUM adds up every matching row returned, so values from several rows of the
     * same metric are summed.
     */
    final static String getAllSqlCPUATPD = 
      "select '"+VAL_RS_TYPE_CPU+"' resource_type, null component, \n"+
      "              round((sum(case when metric_name = 'CPU Usage Per Sec' \n"+
      "                             then value \n"+
      "                             else 0 \n"+
      "                          end)/100),1)  v1, \n"+
      "              round((sum(case when metric_name = 'Background CPU Usage Per Sec' \n"+
      "                              then value \n"+
      "                              else 0 \n"+
      "                          end)/100),1)  v2, \n"+
      "              round((sum(case when metric_name = 'Host CPU Usage Per Sec' \n"+
      "                              then value \n"+
      "                              else 0 \n"+
      "                          end)/100),1) v3 \n"+
      "         from GV$CON_SYSMETRIC \n"+
      "        where group_id = 18 and metric_name in ('CPU Usage Per Sec', \n"+
      "                              'Background CPU Usage Per Sec', \n"+
      "                              'Host CPU Usage Per Sec') \n"; 

    // Session activity summarised for the last minute. The query returns 3 columns:
    // endtime, waitclass and aas (average active sessions).
    final static String getCloudDBASHSQL =
        "select bucket_end_time endtime, wait_class waitclass, round(sum(sample_count)/60,2) aas \n" +
        "        from table(gv$(cursor( select trunc(sample_time,'mi') + 1/1440 bucket_end_time, \n" +
        "        case \n" +
        "          when session_state = 'ON CPU' then 'CPU' \n" +
        "          when session_state = 'WAITING' and wait_class = 'User I/O' \n" +
        "          then 'uio' \n" +
        "          when session_state = 'WAITING' and wait_class = 'Cluster' \n" +
        "          then 'Cluster' \n" +
        "          else 'Wait' \n" +
        "        end \n" +
        "         wait_class, count(*) sample_count from v$active_session_history where \n" +
        "         sample_time >= sysdate - (1/(24*60)) group by trunc(sample_time, 'mi'), \n" +
        "         case \n" +
        "          when session_state = 'ON CPU' then 'CPU' \n" +
        "          when session_state = 'WAITING' and wait_class = 'User I/O' \n" +
        "          then 'uio' \n" +
        "          when session_state = 'WAITING' and wait_class = 'Cluster' \n" +
        "          then 'Cluster' \n" +
        "          else 'Wait' \n" +
        "         end \n" +
        "         ))) gvtf group by bucket_end_time, wait_class order by bucket_end_time, wait_class ";

    
}
