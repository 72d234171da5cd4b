/*
 * Holds SQL text and result-column positions for reading Active Session History across cluster
 * instances, as constants only, with nothing here that builds or runs a query. Live-window strings
 * read gv$active_session_history, either over a bound sample_time range or over the hour before
 * sysdate. History strings read DBA_HIST_ACTIVE_SESS_HISTORY within a bound dbid and snap_id
 * range. Most strings come in variants: those suffixed _121 add an inst_id filter on
 * gv$instance.instance_mode being FULL or REGULAR, some add PL/SQL, remote-instance or con_id
 * columns, and Pre10gR2 ones join v$event_name on event_id. The ? markers are positional, numbered
 * from 1 in textual order, and the column constants are 1-based positions in the select lists as
 * written here.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

/**
 * Only static final fields live here, so a change to any select list must keep the column-index
 * constants below in step with it, or readers of those positions get the wrong column.
 */
public class  RacAshSQLList {

    /**
     * Bind positions for the two sample_time markers in rollupByEvent and its variants: marker 1
     * is the exclusive lower bound (sample_time > ?) and marker 2 the inclusive upper bound (<=
     * ?), so adjacent windows that share an endpoint count each sample once. The ccc_cluster_wait
     * and top_activity_wait strings have the same two markers in the same order, though there the
     * lower bound is inclusive.
     */
    static final int PARAM_ROLLUP_BEGIN                     = 1;
    static final int PARAM_ROLLUP_END                       = 2;

    /**
     * 1-based positions in the select list shared by rollupByEvent, rollupByEvent_121 and
     * rollupByEventPre10gR2; position 4 is max(sql_plan_hash_value), which yields a single plan
     * hash per group because that column is aggregated rather than grouped, and position 5 works
     * the same way for sql_opcode.
     */
    static final int COLUMN_ROLLUP_WAITEVENT                = 1;
    static final int COLUMN_ROLLUP_INSTID                   = 2;
    static final int COLUMN_ROLLUP_SQLID                    = 3;
    static final int COLUMN_ROLLUP_SQLPLANHASH              = 4;
    static final int COLUMN_ROLLUP_SQLOPCODE                = 5;
    static final int COLUMN_ROLLUP_SESSIONID                = 6;
    static final int COLUMN_ROLLUP_P1                       = 7;
    static final int COLUMN_ROLLUP_OBJ_NUM                  = 8;
    static final int COLUMN_ROLLUP_MODULE                   = 9;
    static final int COLUMN_ROLLUP_ACTION                   = 10;
    static final int COLUMN_ROLLUP_CLIENTID                 = 11;
    /**
     * Position 12 holds DECODE(wait_time, 0, 'W', 'C'): 'W' when wait_time is 0 and 'C' for any
     * other value, a null wait_time included, since a null never equals 0 and DECODE falls to its
     * default.
     */
    static final int COLUMN_ROLLUP_CPU_INDICATOR            = 12;
    /**
     * COUNT(*) counts ASH rows in each group, and SUM(time_waited) at position 14 totals that
     * column over the same rows.
     */
    static final int COLUMN_ROLLUP_COUNT                    = 13;
    static final int COLUMN_ROLLUP_SUM_TIMEWAITED           = 14;
    static final int COLUMN_ROLLUP_SERVICE_HASH             = 15;

    /**
     * Positions in the wider per-sample lists (ccc_cluster_wait_11, top_activity_wait_11,
     * top_activity_wait, top_activity_hist_wait_11 and cccHistDtlQuery, plus their con_id
     * variants), counted from 1: event 1, sql_id 2, and so on through qc_instance_id at 24, then
     * plsql_object_id at 25 and plsql_subprogram_id at 26.
     */
    public static final int COLUMN_ROLLUP_PLSQL_OBJECT_ID       =  25;
    public static final int COLUMN_ROLLUP_PLSQL_SUBPROGRAM_ID   =  26;
    /**
     * In those lists the instance column sits at 27 (INST_ID in live strings, INSTANCE_NUMBER in
     * history ones), and REMOTE_INSTANCE# follows at 28 wherever it is selected.
     */
    public static final int COLUMN_INSTID                       =  27;
    public static final int COLUMN_REMOTE_INSTID                =  28;
    /**
     * con_id is column 29 only in the strings that select it: ccc_cluster_wait_121,
     * top_activity_wait_12, top_activity_hist_wait_121 and cccHistDtlQuery_121.
     */
    public static final int COLUMN_CON_ID                       =  29;
    /**
     * This shares the value 25 with COLUMN_ROLLUP_PLSQL_OBJECT_ID. In ccc_cluster_wait,
     * top_activity_wait_pre10gR2, top_activity_hist_wait_10 and cccHistDtlQueryPre11, the two
     * PL/SQL columns are absent, so the instance column moves up from 27 to 25 and ends the list.
     */
    public static final int COLUMN_INSTID_PRE_11                =  25;


    /*
     * Rollup for the list view
     */

    static final String rollupByEvent =
        "SELECT event#, inst_id, sql_id, max(sql_plan_hash_value), max(sql_opcode), session_id, p1, current_obj#, module, action, client_id, DECODE(wait_time, 0, 'W', 'C'), COUNT(*), SUM(time_waited), service_hash FROM gv$active_session_history " +
        "WHERE sample_time > ? AND sample_time <= ? GROUP BY event#, inst_id, sql_id, session_id, p1, current_obj#, module, action, client_id, DECODE(wait_time, 0, 'W', 'C'), service_hash";

    /**
     * Uses the same select list and the same two sample_time binds as rollupByEvent, plus a
     * subquery that keeps only rows whose inst_id appears in gv$instance with instance_mode FULL
     * or REGULAR; samples from any other instance drop out before grouping.
     */
    static final String rollupByEvent_121 =
        "SELECT event#, inst_id, sql_id, max(sql_plan_hash_value), max(sql_opcode), session_id, p1, current_obj#, module, action, client_id, DECODE(wait_time, 0, 'W', 'C'), COUNT(*), SUM(time_waited), service_hash FROM gv$active_session_history " +
        "WHERE sample_time > ? AND sample_time <= ? AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) GROUP BY event#, inst_id, sql_id, session_id, p1, current_obj#, module, action, client_id, DECODE(wait_time, 0, 'W', 'C'), service_hash";

    /**
     * Joins v$event_name on event_id and reads the grouping column as h.event# from the ASH side.
     * Being an inner join, it drops any sample whose event_id has no matching row, a null event_id
     * included. The column order matches the COLUMN_ROLLUP constants.
     */
    static final String rollupByEventPre10gR2  =
        "SELECT h.event#, inst_id, sql_id, max(sql_plan_hash_value), max(sql_opcode), session_id, p1, current_obj#, module, action, client_id, DECODE(wait_time, 0, 'W', 'C'), COUNT(*), SUM(time_waited), service_hash FROM gv$active_session_history h, v$event_name e " +
        "WHERE sample_time > ? AND sample_time <= ? AND h.event_id = e.event_id GROUP BY h.event#, inst_id, sql_id, session_id, p1, current_obj#, module, action, client_id, DECODE(wait_time, 0, 'W', 'C'), service_hash";

    /**
     * Gets all ASH rows for all the cluster wait rows
     * used to display cluster cache coherency
     */
  static final String ccc_cluster_wait_11     =
                "SELECT event#, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, " +
                "action, client_id, DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, " +
                "program, sample_time, p1, p2, p3, current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, plsql_object_id, plsql_subprogram_id, INST_ID,REMOTE_INSTANCE# " +
                "FROM gv$active_session_history " +
                "WHERE sample_time >= ? AND sample_time <= ? " +
                " and wait_class = 'Cluster' ";
  
  /**
   * Returns per-sample cluster-wait rows with both sample_time bounds inclusive (>= and <=),
   * unlike the rollup strings, whose lower bound is exclusive. It adds con_id as column 29 and the
   * FULL/REGULAR instance_mode filter. wait_class must equal the literal 'Cluster', so rows of
   * every other class are excluded; column 11 is the literal 1 on every row.
   */
  static final String ccc_cluster_wait_121     =
          "SELECT event#, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, " +
              "action, client_id, DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, " +
              "program, sample_time, p1, p2, p3, current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, " +
              "plsql_object_id, plsql_subprogram_id, INST_ID,REMOTE_INSTANCE#,con_id " +
              "FROM gv$active_session_history " +
              "WHERE sample_time >= ? AND sample_time <= ? " +
              " and wait_class = 'Cluster' " + 
              "AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) ";

    /**
     * Gets all ASH rows for all the cluster wait rows
     * used to display cluster cache coherency
     */
  static final String ccc_cluster_wait =
                "SELECT event#, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, " +
                "action, client_id, DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, " +
                "program, sample_time, p1, p2, p3, current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, INST_ID " +
                "FROM gv$active_session_history " +
                "WHERE sample_time >= ? AND sample_time <= ? " +
                " and wait_class = 'Cluster' ";

    /**
     * Cluster wait activity of the last hour, rolled up by sample time,
     * wait event, wait/CPU indicator and instance id.
     */

  static final String racAshPrepopulate =
        "SELECT event#, DECODE(wait_time, 0, 'W', 'C'), COUNT(*)  ,MAX(sample_time) end_time, 1, inst_id FROM gv$active_session_history " +
        " WHERE sample_time > sysdate - 1/24 and wait_class = 'Cluster' " +
        " GROUP BY  sample_time,event#,DECODE(wait_time, 0, 'W', 'C'), inst_id ORDER BY end_time";

  /**
   * Gives the same hourly cluster rollup as racAshPrepopulate, plus the FULL/REGULAR instance
   * filter, and takes no binds: sysdate - 1/24 is one hour back, since 1/24 of a day is 60
   * minutes. Because sample_time is a grouping column, MAX(sample_time) is simply that group's
   * sample_time, so several rows (one per event, W/C flag and instance) can share one end_time.
   */
  static final String racAshPrepopulate_121 =
          "SELECT event#, DECODE(wait_time, 0, 'W', 'C'), COUNT(*)  ,MAX(sample_time) end_time, 1, inst_id FROM gv$active_session_history " +
          " WHERE sample_time > sysdate - 1/24 and wait_class = 'Cluster' " +
          " AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )" +
          " GROUP BY  sample_time,event#,DECODE(wait_time, 0, 'W', 'C'), inst_id ORDER BY end_time";

  /**
   * Returns per-sample rows of every wait class over an inclusive sample_time range, with the
   * event name (event) rather than event# in column 1; there are 28 columns, ending with INST_ID
   * at 27 and REMOTE_INSTANCE# at 28.
   */
  static final String top_activity_wait_11 =
                "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, " +
                "action, client_id, DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, " +
                "program, sample_time, p1, p2, p3, current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, plsql_object_id, plsql_subprogram_id, INST_ID,REMOTE_INSTANCE# " +
                "FROM gv$active_session_history " +
                "WHERE sample_time >= ? AND sample_time <= ? " ;
    /**
     * Extends top_activity_wait_11 with con_id as column 29 and the instance_mode FULL/REGULAR
     * filter; it still takes two binds, the begin and then the end sample_time.
     */
    static final String top_activity_wait_12 =
                "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, " +
                "action, client_id, DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, " +
                "program, sample_time, p1, p2, p3, current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, plsql_object_id, plsql_subprogram_id, INST_ID,REMOTE_INSTANCE#,con_id " +
                "FROM gv$active_session_history " +
                "WHERE sample_time >= ? AND sample_time <= ? " +
                "AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) " ;

  /**
   * Keeps both PL/SQL columns but stops at INST_ID, 27 columns in all, with no REMOTE_INSTANCE#.
   */
  static final String top_activity_wait =
                "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, " +
                "action, client_id, DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, " +
                "program, sample_time, p1, p2, p3, current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, plsql_object_id, plsql_subprogram_id, INST_ID " +
                "FROM gv$active_session_history " +
                "WHERE sample_time >= ? AND sample_time <= ? ";

  /**
   * The shortest live per-sample list, 25 columns: no PL/SQL ids, and INST_ID at 25. The event
   * name is taken as h.event through an inner join to v$event_name on event_id, so ASH rows with
   * no matching event_id are left out.
   */
  static final String top_activity_wait_pre10gR2 =
                "SELECT h.event, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, " +
                "action, client_id, DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, " +
                "program, sample_time, p1, p2, p3, current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, INST_ID " +
                "FROM gv$active_session_history h, v$event_name e " +
                "WHERE sample_time >= ? AND sample_time <= ? AND h.event_id = e.event_id ";



 /**
  * Counts samples per instance in 15-second buckets over the last hour, oldest bucket first. The
  * inner query floors each sample's seconds since midnight to a multiple of 15 and adds that to
  * trunc(sample_time). For example, 10:07:38 is 36458 s; 36458/15 = 2430.5, floored to 2430, times
  * 15 = 36450 s, giving bucket 10:07:30. The outer query reads that inline view, aliased
  * gv$active_session_history, and returns INST_ID, COUNT(*), interval and the literal 1.
  */
 static final String racTopActInstQuery=
   " select INST_ID, COUNT(*),interval, 1 from "+
   "(select ( (trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) as interval,  1,INST_ID  from gv$active_session_history " +
   "  WHERE sample_time > sysdate - 1/24  ) gv$active_session_history " +
   "   group by interval," +
   "inst_id  " +
   "  order by interval asc  ";

  /**
   * Uses the same 15-second per-instance bucketing, with the FULL/REGULAR instance_mode filter
   * applied inside the inline view before counting; it takes no binds.
   */
  static final String racTopActInstQuery_121=
    " select INST_ID, COUNT(*),interval, 1 from " +
    "(select ( (trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) as interval,  1,INST_ID  from gv$active_session_history " +
    "  WHERE sample_time > sysdate - 1/24  AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )  " +
    " ) gv$active_session_history " +
    "   group by interval," +
    "inst_id  " +
    "  order by interval asc  ";

 /**
  * Gives per-instance 15-second buckets for one service: the only ? binds service_hash, and if no
  * row carries that hash in the last hour the result is empty.
  */
 static final String racTopActInstServHashQuery=
   " select INST_ID, COUNT(*),interval, 1 from "+
   "(select ( (trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND'))  as interval,  1,INST_ID  from gv$active_session_history " +
   "  WHERE sample_time > sysdate - 1/24  and service_hash = ? ) gv$active_session_history " +
   "   group by interval," +
   "inst_id  " +
   "  order by interval asc  ";

  /**
   * Gives service-filtered per-instance buckets plus the instance_mode filter; service_hash is
   * still the only bind.
   */
  static final String racTopActInstServHashQuery_121 =
    " select INST_ID, COUNT(*),interval, 1 from " +
    "(select ( (trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) as interval,  1,INST_ID  from gv$active_session_history " +
    "  WHERE sample_time > sysdate - 1/24  and service_hash = ? AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )  " +
    " ) gv$active_session_history " +
    "   group by interval," +
    "inst_id  " +
    "  order by interval asc  ";

 /**
  * Groups the last hour by bucket and SERVICE_HASH instead of instance, so each row is one
  * service's sample count in one 15-second bucket, summed over all instances.
  */
 static final String racTopActServiceQuery=
   " select  SERVICE_HASH, COUNT(*) ,interval ,1  from "+
   "(select ( (trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) as interval, SERVICE_HASH,1  from gv$active_session_history " +
   " WHERE sample_time > sysdate - 1/24  ) gv$active_session_history " +
   " group by interval,SERVICE_HASH " +
   " order by interval asc ";

 /**
  * Gives per-service 15-second buckets, counting only instances that gv$instance lists with
  * instance_mode FULL or REGULAR; it takes no binds.
  */
 static final String racTopActServiceQuery_121=
   " select  SERVICE_HASH, COUNT(*) ,interval ,1  from "+
   "(select (  (trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) as interval, SERVICE_HASH,1  from gv$active_session_history " +
   " WHERE sample_time > sysdate - 1/24  AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )   ) gv$active_session_history " +
   " group by interval,SERVICE_HASH " +
   " order by interval asc ";

 /**
  * Gives per-service buckets for the one service_hash bound to the sole ?, so SERVICE_HASH holds
  * the same value on every returned row.
  */
 static final String racTopActServiceHashQuery=
   " select  SERVICE_HASH, COUNT(*) ,interval ,1  from "+
   "(select (  (trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) as interval, SERVICE_HASH,1  from gv$active_session_history " +
   " WHERE sample_time > sysdate - 1/24  and service_hash = ?  ) gv$active_session_history " +
   " group by interval,SERVICE_HASH " +
   " order by interval asc ";

 /**
  * Gives single-service buckets with the instance_mode filter; it takes one bind, the
  * service_hash.
  */
 static final String racTopActServiceHashQuery_121=
   " select  SERVICE_HASH, COUNT(*) ,interval ,1  from "+
   "(select ( (trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) as interval, SERVICE_HASH,1  " +
   "from gv$active_session_history  " +
   "WHERE sample_time > sysdate - 1/24  " +
   "and service_hash = ?  " +
   "AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )  " +
   " ) gv$active_session_history  "  +
   "group by interval,SERVICE_HASH  "  +
   "order by interval asc ";


 /**
  * Rolls up the last hour by 15-second bucket, event#, W/C flag and instance. The flag, aliased
  * wait_interval, holds DECODE's 'W' for wait_time 0 and 'C' otherwise. Columns come out as
  * event#, flag, count, bucket, literal 1 and inst_id. ORDER BY names only the bucket, so rows
  * within one bucket have no set order.
  */
 static final String racTopActWaitQuery=
   "select  EVENT#, wait_interval,count(*),interval,1,inst_id "+
   " from " +
   "(select ( (trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) " +
   " as interval, EVENT#,   DECODE(wait_time, 0, 'W', 'C') as wait_interval,1,inst_id " +
   "  from gv$active_session_history  " +
   "  WHERE sample_time > sysdate - 1/24  ) gv$active_session_history " +
   "  group by interval, EVENT#,wait_interval,inst_id " +
   "  order by interval asc  ";

 /**
  * Gives the event rollup of racTopActWaitQuery with the FULL/REGULAR instance_mode filter; it
  * takes no binds.
  */
 static final String racTopActWaitQuery_121=
   "select  EVENT#, wait_interval,count(*),interval,1,inst_id " +
   " from " +
   "(select ( (trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) " +
   " as interval, EVENT#,   DECODE(wait_time, 0, 'W', 'C') as wait_interval,1,inst_id " +
   "  from gv$active_session_history  " +
   "  WHERE sample_time > sysdate - 1/24  AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )   " +
   " ) gv$active_session_history  " +
   " group by interval, EVENT#,wait_interval,inst_id  " +
   " order by interval asc  ";

 /**
  * Gives the event rollup limited to the service_hash bound to its one marker; the returned
  * columns are the same six.
  */
 static final String racTopActWaitSerQuery=
   "select  EVENT#, wait_interval,count(*),interval,1,inst_id "+
   " from " +
   "(select ( (trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) " +
   " as interval, EVENT#,   DECODE(wait_time, 0, 'W', 'C') as wait_interval,1,inst_id " +
   "  from gv$active_session_history  " +
   "  WHERE sample_time > sysdate - 1/24  and service_hash = ?  ) gv$active_session_history " +
   "  group by interval, EVENT#,wait_interval,inst_id " +
   "  order by interval asc  ";

 /**
  * Gives the service-limited event rollup with the instance_mode filter; the only bind is
  * service_hash.
  */
 static final String racTopActWaitSerQuery_121=
   "select  EVENT#, wait_interval,count(*),interval,1,inst_id "+
   " from " +
   "(select ( (trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) " +
   " as interval, EVENT#,   DECODE(wait_time, 0, 'W', 'C') as wait_interval,1,inst_id " +
   "  from gv$active_session_history  " +
   "  WHERE sample_time > sysdate - 1/24  and service_hash = ? " +
   " AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )   " +
   " ) gv$active_session_history " +
   "  group by interval, EVENT#,wait_interval,inst_id " +
   "  order by interval asc  ";

 /**
  * Rolls up by wait_class instead of event and drops inst_id, so each row totals one class and
  * flag across every instance for a 15-second bucket; it returns four columns, with no trailing
  * literal 1.
  */
 static final String  racTopActWaitQueryClassName=
    "select  wait_class, wait_interval,count(*),interval from " +
    "(select ( (trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) "+
     " as interval, wait_class,   DECODE(wait_time, 0, 'W', 'C') as wait_interval "+
     " from gv$active_session_history  "+
      "  WHERE sample_time > sysdate - 1/24  ) gv$active_session_history "+
     "  group by interval, wait_class,wait_interval  "+
     "order by interval asc  ";

  /**
   * Gives the class rollup with the FULL/REGULAR instance_mode filter; it takes no binds.
   */
  static final String  racTopActWaitQueryClassName_121=
    "select  wait_class, wait_interval,count(*),interval from " +
    "(select ( (trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) "+
     " as interval, wait_class,   DECODE(wait_time, 0, 'W', 'C') as wait_interval "+
     "from gv$active_session_history  "+
     "  WHERE sample_time > sysdate - 1/24  AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )   " +
     " ) gv$active_session_history "+
     "  group by interval, wait_class,wait_interval  "+
     " order by interval asc  ";

 /**
  * Gives the class rollup for the one bound service_hash, summed across instances.
  */
 static final String  racTopActWaitSerClassNameQuery=
    "select  wait_class, wait_interval,count(*),interval from " +
    "(select (  (trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) "+
     " as interval, wait_class,   DECODE(wait_time, 0, 'W', 'C') as wait_interval "+
     "from gv$active_session_history  "+
     "  WHERE sample_time > sysdate - 1/24  and service_hash = ?  ) gv$active_session_history "+
     "  group by interval, wait_class,wait_interval  "+
     " order by interval asc  ";

 /**
  * Gives the class rollup for one bound service_hash, over FULL/REGULAR instances only.
  */
 static final String  racTopActWaitSerClassNameQuery_121=
    "select  wait_class, wait_interval,count(*),interval from " +
    "(select ( (trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) "+
     " as interval, wait_class,   DECODE(wait_time, 0, 'W', 'C') as wait_interval " +
     "from gv$active_session_history  " +
     "  WHERE sample_time > sysdate - 1/24  and service_hash = ?  AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )   " +
     " ) gv$active_session_history "+
     "  group by interval, wait_class,wait_interval  "+
     " order by interval asc  ";

/**
 * History counterpart of the event rollup, read from DBA_HIST_ACTIVE_SESS_HISTORY in 360-second
 * buckets. For example, 10:07:38 gives 36458/360 = 101.27, floored to 101, times 360 = 36360 s, so
 * the bucket is 10:06:00. Binds in order are dbid, first snap_id and last snap_id, both ends
 * inclusive. Instance numbers absent from gv$instance at query time are left out.
 */
static final String racTopActHistWaitQuery=
    " select  event, wait_interval,count(*),interval,1,"+
        "INSTANCE_NUMBER "+
    "from  (" +
    "select event, DECODE(wait_time, 0, 'W', 'C') as wait_interval, "+
    " ((trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/360)*360,'SECOND')) "+
    " as interval,  1,INSTANCE_NUMBER  " +
    "FROM DBA_HIST_ACTIVE_SESS_HISTORY a  " +
    "WHERE a.dbid = ? "+
    " AND a.snap_id >= ? "+
    " AND a.snap_id <= ? "+
    " AND a.instance_number in (select inst_id from gv$instance)  " +
    ") DBA_HIST_ACTIVE_SESS_HISTORY  "+
    "group by interval, event,wait_interval,INSTANCE_NUMBER  "+
    "order by interval asc " ;

/**
 * Gives the same six-minute history rollup, keeping only instance numbers whose gv$instance row
 * has instance_mode FULL or REGULAR; it takes three binds: dbid, then the snap_id range.
 */
static final String racTopActHistWaitQuery_121=
    " select  event, wait_interval,count(*),interval,1,"+
        "INSTANCE_NUMBER "+
    "from  (" +
    "select event, DECODE(wait_time, 0, 'W', 'C') as wait_interval, "+
    " ((trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/360)*360,'SECOND')) "+
    " as interval,  1,INSTANCE_NUMBER  " +
    "FROM DBA_HIST_ACTIVE_SESS_HISTORY a  " +
    "WHERE a.dbid = ? "+
    " AND a.snap_id >= ? "+
    " AND a.snap_id <= ? "+
    " AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )  " +
    ") DBA_HIST_ACTIVE_SESS_HISTORY  "+
    "group by interval, event,wait_interval,INSTANCE_NUMBER  "+
    "order by interval asc " ;

/**
 * Gives the six-minute history event rollup narrowed to one service. It takes four binds in marker
 * order: dbid, first snap_id, last snap_id, then service_hash last.
 */
static final String racTopActHistServiceQuery=
    " select  event, wait_interval,count(*),interval,1,"+
        "INSTANCE_NUMBER "+
    "from  (" +
    "select event, DECODE(wait_time, 0, 'W', 'C') as wait_interval, "+
    " ((trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/360)*360,'SECOND')) "+
    " as interval,  1,INSTANCE_NUMBER  " +
    "FROM DBA_HIST_ACTIVE_SESS_HISTORY a  " +
    "WHERE a.dbid = ? "+
    " AND a.snap_id >= ? "+
    " AND a.snap_id <= ? "+
    " AND a.instance_number in (select inst_id from gv$instance) " +
    " AND a.service_hash = ?  "+
    " ) DBA_HIST_ACTIVE_SESS_HISTORY  "+
    "group by interval, event,wait_interval,INSTANCE_NUMBER  "+
    "order by interval asc " ;

/**
 * Gives the service-narrowed six-minute history rollup with the instance_mode filter; it takes the
 * same four binds in the same order.
 */
static final String racTopActHistServiceQuery_121=
    " select  event, wait_interval,count(*),interval,1,"+
    "INSTANCE_NUMBER "+
    "from  (" +
    "select event, DECODE(wait_time, 0, 'W', 'C') as wait_interval, "+
    " ((trunc( sample_time)) + NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/360)*360,'SECOND')) "+
    " as interval,  1,INSTANCE_NUMBER  " +
    "FROM DBA_HIST_ACTIVE_SESS_HISTORY a  " +
    "WHERE a.dbid = ? "+
    " AND a.snap_id >= ? "+
    " AND a.snap_id <= ? "+
    " AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR')  ) " +
    " AND a.service_hash = ?  "+
    " ) DBA_HIST_ACTIVE_SESS_HISTORY  "+
    "group by interval, event,wait_interval,INSTANCE_NUMBER  "+
    "order by interval asc " ;

//TOP ACT DRILL DOWN
    static final String top_activity_hist_wait_11 =
                "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, " +
                "action, client_id, DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, " +
                "program, sample_time, p1, p2, p3, current_file#, current_obj#, current_block#, qc_session_id, " +
                "qc_instance_id, plsql_object_id, plsql_subprogram_id, INSTANCE_NUMBER,REMOTE_INSTANCE# " +
                "FROM DBA_HIST_ACTIVE_SESS_HISTORY a " +
                "WHERE dbid = ? " +
                " AND  snap_id >= ?"+
                " AND snap_id <= ? "+
                " AND a.instance_number in (select inst_id from gv$instance) " +
                " and sample_time >= ? " +
                " and sample_time <= ? " ;

    /**
     * Returns per-sample history rows bounded twice: the snap_id range selects snapshots, and the
     * inclusive sample_time range trims within them, so a sample outside either range is excluded.
     * It takes five binds: dbid, first snap_id, last snap_id, begin time and end time. Like
     * top_activity_hist_wait_11, it has 28 leading columns, and it adds con_id as 29 and the
     * instance_mode filter.
     */
    static final String top_activity_hist_wait_121 =
                "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, " +
                "action, client_id, DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, " +
                "program, sample_time, p1, p2, p3, current_file#, current_obj#, current_block#, qc_session_id, " +
                "qc_instance_id, plsql_object_id, plsql_subprogram_id, INSTANCE_NUMBER,REMOTE_INSTANCE#,con_id " +
                "FROM DBA_HIST_ACTIVE_SESS_HISTORY a " +
                "WHERE dbid = ? " +
                " AND  snap_id >= ?"+
                " AND snap_id <= ? "+
                " AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR')  ) " +
                " and sample_time >= ? " +
                " and sample_time <= ? " ;

    /**
     * The history per-sample list without PL/SQL or REMOTE_INSTANCE# columns, so INSTANCE_NUMBER
     * sits at 25; it takes the same five binds as the other drill-down strings.
     */
    static final String top_activity_hist_wait_10 =
                "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, " +
                "action, client_id, DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, " +
                "program, sample_time, p1, p2, p3, current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, INSTANCE_NUMBER " +
                "FROM DBA_HIST_ACTIVE_SESS_HISTORY a " +
                "WHERE dbid = ? " +
                " AND snap_id >= ?"+
                " AND snap_id <= ? "+
                " AND a.instance_number in (select inst_id from gv$instance) " +
                " and sample_time >= ? " +
                " and sample_time <= ? " ;

/**
 * Counts history samples per instance for each distinct sample_time, with no bucketing. It takes
 * five binds: dbid, first snap_id, last snap_id, then the same two snap_id bounds again for
 * HAVING, which can name snap_id because it is a grouping column. Rows come back ascending by
 * end_time, which is the sample_time itself.
 */
static final String racTopActHistInstQuery=
   "SELECT INSTANCE_NUMBER, COUNT(*)  "+
   ",sample_time end_time, 1 "+
   "FROM DBA_HIST_ACTIVE_SESS_HISTORY a  "+
   "WHERE a.dbid = ? "+
   " AND a.snap_id >= ? "+
    " AND a.snap_id <= ? "+
    " AND a.instance_number in (select inst_id from gv$instance)  "+
    "GROUP BY sample_time,snap_id, INSTANCE_NUMBER  "+
    "HAVING (a.snap_id >= ?"+
    " and a.snap_id <= ?"+
    ")  ORDER BY end_time asc";

/**
 * Gives the per-instance history counts limited to FULL/REGULAR instances; it takes the same five
 * binds in the same order.
 */
static final String racTopActHistInstQuery_121=
    "SELECT INSTANCE_NUMBER, COUNT(*)  "+
    ",sample_time end_time, 1 "+
    "FROM DBA_HIST_ACTIVE_SESS_HISTORY a  "+
    "WHERE a.dbid = ? "+
    " AND a.snap_id >= ? "+
    " AND a.snap_id <= ? "+
    " AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR')  )  "+
    "GROUP BY sample_time,snap_id, INSTANCE_NUMBER  "+
    "HAVING (a.snap_id >= ?"+
    " and a.snap_id <= ?"+
    ")  ORDER BY end_time asc";

/**
 * Counts history samples per SERVICE_HASH for each sample_time, summed across instances; it takes
 * five binds, as racTopActHistInstQuery does.
 */
static final String racTopActHistServQuery=
    "SELECT SERVICE_HASH, COUNT(*)  "+
    ",sample_time end_time, 1 "+
    "FROM DBA_HIST_ACTIVE_SESS_HISTORY a  "+
    "WHERE a.dbid = ? "+
    " AND a.snap_id >= ? "+
    " AND a.snap_id <= ? "+
    " AND a.instance_number in (select inst_id from gv$instance)  "+
    "GROUP BY sample_time,snap_id,  SERVICE_HASH  "+
    "HAVING (a.snap_id >= ?"+
    " and a.snap_id <= ?"+
    ")  ORDER BY end_time asc ";

/**
 * Gives the per-service history counts with the instance_mode filter; it takes five binds: dbid,
 * snap_id range, then the snap_id range again.
 */
static final String racTopActHistServQuery_121=
    "SELECT SERVICE_HASH, COUNT(*)  "+
    ",sample_time end_time, 1 "+
    "FROM DBA_HIST_ACTIVE_SESS_HISTORY a  "+
    "WHERE a.dbid = ? "+
    " AND a.snap_id >= ? "+
    " AND a.snap_id <= ? "+
    " AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR')  )  "+
    "GROUP BY sample_time,snap_id,  SERVICE_HASH  "+
    "HAVING (a.snap_id >= ?"+
    " and a.snap_id <= ?"+
    ")  ORDER BY end_time asc ";

/**
 * Gives per-instance history counts for one service. It takes six binds: dbid, first snap_id, last
 * snap_id, service_hash, then the two snap_id bounds of the HAVING clause.
 */
static final String racTopActHistInstServQuery=
    "SELECT INSTANCE_NUMBER, COUNT(*)  "+
    ",sample_time end_time, 1 "+
    "FROM DBA_HIST_ACTIVE_SESS_HISTORY a  "+
    "WHERE a.dbid = ? "+
    " AND a.snap_id >= ? "+
    " AND a.snap_id <= ? "+
    " AND a.service_hash = ? "+
    " AND a.instance_number in (select inst_id from gv$instance)  "+
    "GROUP BY sample_time,snap_id,  INSTANCE_NUMBER  "+
    "HAVING (a.snap_id >= ?"+
    " and a.snap_id <= ?"+
    ")  ORDER BY end_time asc ";

/**
 * Works as racTopActHistInstServQuery does, with the instance_mode filter added; it takes the same
 * six binds in order.
 */
static final String racTopActHistInstServQuery_121=
    "SELECT INSTANCE_NUMBER, COUNT(*)  "+
    ",sample_time end_time, 1 "+
    "FROM DBA_HIST_ACTIVE_SESS_HISTORY a  "+
    "WHERE a.dbid = ? "+
    " AND a.snap_id >= ? "+
    " AND a.snap_id <= ? "+
    " AND a.service_hash = ? "+
    " AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR')  )  "+
    "GROUP BY sample_time,snap_id,  INSTANCE_NUMBER  "+
    "HAVING (a.snap_id >= ?"+
    " and a.snap_id <= ?"+
    ")  ORDER BY end_time asc ";

//SERVICE HASH FILTER IS CHOSEN
static final String racTopActHistServFilterQuery=
    "SELECT SERVICE_HASH, COUNT(*)  "+
    ",sample_time end_time, 1 "+
    "FROM DBA_HIST_ACTIVE_SESS_HISTORY a  "+
    "WHERE a.dbid = ? "+
    " AND a.snap_id >= ? "+
    " AND a.snap_id <= ? "+
    " AND a.service_hash = ? "+
    " AND a.instance_number in (select inst_id from gv$instance)  "+
    "GROUP BY sample_time,snap_id,  SERVICE_HASH  "+
    "HAVING (a.snap_id >= ?"+
    " and a.snap_id <= ?"+
    ")  ORDER BY end_time asc ";

/**
 * Takes the same six binds as racTopActHistServFilterQuery, whose rows all carry the bound
 * service_hash, and adds the FULL/REGULAR instance_mode filter.
 */
static final String racTopActHistServFilterQuery_121=
    "SELECT SERVICE_HASH, COUNT(*)  "+
    ",sample_time end_time, 1 "+
    "FROM DBA_HIST_ACTIVE_SESS_HISTORY a  "+
    "WHERE a.dbid = ? "+
    " AND a.snap_id >= ? "+
    " AND a.snap_id <= ? "+
    " AND a.service_hash = ? "+
    " AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR')  )  "+
    "GROUP BY sample_time,snap_id,  SERVICE_HASH  "+
    "HAVING (a.snap_id >= ?"+
    " and a.snap_id <= ?"+
    ")  ORDER BY end_time asc ";

/*
 * history drill down
 */
    static  final String cccHistDtlQuery =
        "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, " +
        "action, client_id, DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, " +
        "program, sample_time, p1, p2, p3, current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, plsql_object_id, plsql_subprogram_id, INSTANCE_NUMBER,REMOTE_INSTANCE# " +
        "FROM DBA_HIST_ACTIVE_SESS_HISTORY a " +
        "WHERE dbid = ? " +
        " AND  snap_id >= ?" +
        " AND snap_id <= ? " +
        " and a.wait_class = 'Cluster' " +
        " AND a.instance_number in (select inst_id from gv$instance) " +
        " and sample_time >= ? " +
        " and sample_time <= ? ";

  /**
   * Gives the Cluster-class history drill-down with con_id at 29 and the instance_mode filter. It
   * takes five binds, as cccHistDtlQuery does: dbid, the snap_id range, then the inclusive
   * sample_time range.
   */
  static final String cccHistDtlQuery_121 =
          "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, " +
          "action, client_id, DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, " +
          "program, sample_time, p1, p2, p3, current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, plsql_object_id, plsql_subprogram_id, INSTANCE_NUMBER,REMOTE_INSTANCE#,con_id " +
          "FROM DBA_HIST_ACTIVE_SESS_HISTORY a " +
          "WHERE dbid = ? " +
          " AND  snap_id >= ?" +
          " AND snap_id <= ? " +
          " and a.wait_class = 'Cluster' " +
          " AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR')  ) " +
          " and sample_time >= ? " +
          " and sample_time <= ? ";

  /**
   * Gives the Cluster-class history drill-down without the PL/SQL and REMOTE_INSTANCE# columns, so
   * INSTANCE_NUMBER is at 25, matching COLUMN_INSTID_PRE_11; it takes the same five binds.
   */
  static  final String cccHistDtlQueryPre11 =
        "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, " +
        "action, client_id, DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, " +
        "program, sample_time, p1, p2, p3, current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, INSTANCE_NUMBER " +
        "FROM DBA_HIST_ACTIVE_SESS_HISTORY a " +
        "WHERE dbid = ? " +
        " AND  snap_id >= ?" +
        " AND snap_id <= ? " +
        " and a.wait_class = 'Cluster' " +
        " AND a.instance_number in (select inst_id from gv$instance) " +
        " and sample_time >= ? " +
        " and sample_time <= ? ";


  //MAIN LIST
  static  final String cccHistMainQuery =

        "SELECT event, DECODE(wait_time, 0, 'W', 'C'), COUNT(*) "+
        " ,sample_time end_time, 1,INSTANCE_NUMBER "+
        "FROM DBA_HIST_ACTIVE_SESS_HISTORY a  "+
        "WHERE a.dbid = ? " +
        " AND a.snap_id >= ? "+
        " AND a.snap_id <= ? "+
        " and a.wait_class = 'Cluster' "+
        " AND a.instance_number in (select inst_id from gv$instance)  " +
        "GROUP BY sample_time,snap_id, event, DECODE(wait_time, 0, 'W', 'C'),INSTANCE_NUMBER  "+
        "HAVING (a.snap_id >= ? and a.snap_id <= ?)  "+
        "ORDER BY end_time" ;

  /**
   * Counts Cluster-class history samples per sample_time, event, W/C flag and instance, ordered by
   * end_time. It takes five binds: dbid, the snap_id range for WHERE, then the same range again
   * for HAVING. Unlike cccHistMainQuery, it counts only instances with instance_mode FULL or
   * REGULAR.
   */
  static  final String cccHistMainQuery_121 =

        "SELECT event, DECODE(wait_time, 0, 'W', 'C'), COUNT(*) "+
        " ,sample_time end_time, 1,INSTANCE_NUMBER "+
        "FROM DBA_HIST_ACTIVE_SESS_HISTORY a  "+
        "WHERE a.dbid = ? " +
        " AND a.snap_id >= ? "+
        " AND a.snap_id <= ? "+
        " and a.wait_class = 'Cluster' "+
        " AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR')  )  " +
        "GROUP BY sample_time,snap_id, event, DECODE(wait_time, 0, 'W', 'C'),INSTANCE_NUMBER  "+
        "HAVING (a.snap_id >= ? and a.snap_id <= ?)  "+
        "ORDER BY end_time" ;



    /**
     * Returns exactly one row, since dual has one row: the moment one hour before sysdate and
     * sysdate itself. That is the lower bound the sysdate - 1/24 strings apply, as of this query's
     * own run time.
     */
    static final String ashTimeQueryReal="select sysdate- 1/24 minTime,sysdate maxTime from dual";
}
