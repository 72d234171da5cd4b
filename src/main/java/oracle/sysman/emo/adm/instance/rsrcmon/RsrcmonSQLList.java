/*
 * Holds the SQL text, as string constants, for reading Oracle Resource Manager state from dynamic
 * performance views and DBA dictionary views, plus a few statements that change it. Each ? is a
 * JDBC bind parameter the caller must set, usually the plan name. Result-set helpers in this
 * package read columns by position, so reordering a select list breaks them.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

public class RsrcmonSQLList
{
  /**
   * Reads the plan from the init parameter instead of v$rsrc_plan; upper() normalizes case and
   * rownum <= 1 caps the result at one row.
   */
  public static final String RsrcmonActivePlan_pre10 =
    "SELECT upper(value) value "
    + "FROM v$parameter "
    + "WHERE name = 'resource_manager_plan' "
    + "AND rownum <= 1 ";

  public static final String RsrcmonActivePlan =
    "SELECT upper(name) value "
    + "FROM v$rsrc_plan "
    + "WHERE is_top_plan='TRUE' "
    + "AND rownum <= 1 ";

  public static final String RsrcmonTotalCpus =
    "select value from v$osstat "
    + "where stat_name = 'NUM_CPUS'";

  /**
   * Binds the plan name and returns a row only if that plan is currently the top plan.
   */
  public static final String RsrcmonInstanceCaging =
    "select instance_caging from v$rsrc_plan "
    + "WHERE is_top_plan='TRUE' "
    + "and name=? ";

  public static final String RsrcmonCpuCount =
    "select value from v$parameter "
    + "where name = 'cpu_count'";

  public static final String RsrcmonparallelTargets =
    "select value from v$parameter "
    + "where name = 'parallel_servers_target'";

  /**
   * Outer joins (+) keep each consumer group with id > 0 even when the bound plan has no directive
   * for it, and nvl turns the missing percentage and timeout into -1. The decode guards the
   * average queue time against division by zero: pq_queued_time 6000 with pqs_queued 3 gives
   * round(6000/1000/3) = 2, while pqs_queued 0 gives 0.
   */
  public static final String RsrcmonPQ11202 =
    "select g.name, nvl(d.parallel_target_percentage,-1), "
    + "nvl(d.parallel_queue_timeout,-1), "
    + "g.CURRENT_PQS_ACTIVE, g.CURRENT_PQ_SERVERS_ACTIVE, "
    + "g.CURRENT_PQS_QUEUED, g.PQS_COMPLETED,pqs_queued, "
    + "round(decode(pqs_queued, 0, 0, pq_queued_time / 1000 / pqs_queued)), "
    + "pq_queue_time_outs "
    + "from dba_rsrc_plan_directives d,v$rsrc_consumer_group g "
    + "where d.GROUP_OR_SUBPLAN(+)=g.name "
    + "and d.plan(+)=? "
    + "and type(+)='CONSUMER_GROUP' "
    + "and id > 0 "
    + "order by g.name ";

  /**
   * Uses the same outer join as RsrcmonPQ11202 and adds each group's CPU limit and rounded average
   * CPU use; both are null for a group with no row in v$rsrcmgrmetric.
   */
  public static final String RsrcmonDirectives11202 =
    "select g.name,a.max_cpu,a.cur_cpu "
    + "from "
    + "   (select consumer_group_name, cpu_utilization_limit max_cpu, "
    + "           round(avg_cpu_utilization,0) cur_cpu "
    + "    from v$rsrcmgrmetric "
    + "  ) a, dba_rsrc_plan_directives d,v$rsrc_consumer_group g "
    + "where d.GROUP_OR_SUBPLAN(+)=g.name "
    + "and d.plan(+)=? "
    + "and type(+)='CONSUMER_GROUP' "
    + "and id > 0 "
    + "and a.consumer_group_name(+)=g.name "
    + "order by g.name ";

  /**
   * Eight columns, in the order RsrcmonSQLMonitorHelper reads them by position; every column after
   * the name must parse as a long there.
   */
  public static final String RsrcmonPlanStatistics =
    "SELECT name, active_sessions, execution_waiters, requests, cpu_wait_time, cpu_waits, "
    + "consumed_cpu_time, yields "
    + "FROM v$rsrc_consumer_group order by name desc";

  /**
   * The IS NULL test is needed because status <> 'PENDING' is not true for a null status, so plans
   * without a status would otherwise be dropped.
   */
  public static final String RsrcmonAvailPlans = "SELECT plan FROM sys.dba_rsrc_plans WHERE "
    + "(status <> 'PENDING' OR status IS NULL)";

  /**
   * Not a complete statement: a plan value must be appended after the trailing space before it can
   * run.
   */
  public static final String RsrcmonActivatePlan = "ALTER SYSTEM SET resource_manager_plan = ";

  public static final String RsrcmonChartData =
    "SELECT a.CONSUMER_GROUP_NAME, a.BEGIN_TIME, a.CPU_CONSUMED_TIME, a.CPU_WAIT_TIME, "
    + " a.IO_REQUESTS, a.IO_MEGABYTES " +
      " FROM V$RSRCMGRMETRIC_HISTORY "
    + " a, DBA_RSRC_PLAN_DIRECTIVES b " +
      " WHERE a.CONSUMER_GROUP_NAME=b.GROUP_OR_SUBPLAN AND b.plan=? " +
      " ORDER BY a.BEGIN_TIME ";

  public static final String avgRunningSession =
    "SELECT a.CONSUMER_GROUP_NAME, a.BEGIN_TIME, a.avg_running_sessions, a.avg_waiting_sessions, "
    + "NUM_CPUS, RUNNING_SESSIONS_LIMIT " +
      " FROM V$RSRCMGRMETRIC_HISTORY "
    + " a, v$rsrc_consumer_group b where a.consumer_group_name=b.name and id > 0 ORDER BY a.BEGIN_TIME asc "
    + ",a.CONSUMER_GROUP_NAME desc ";

  /**
   * Eighteen columns in the order RsrcmonSQLStatisticsDataHelper reads them; columns 9 and 10 each
   * sum the switches for CPU time, I/O megabytes and I/O requests. The outer join keeps groups
   * that have no directive in the bound plan and leaves their directive columns null.
   */
  public static final String RsrcmonStatisticsDataWithPlan = "select stat.name,"
    + "directive.Active_sess_pool_p1, directive.Queueing_p1, stat.queue_length,"
    + "stat.ACTIVE_SESSION_LIMIT_HIT,stat.Queued_time, stat.Queue_time_outs, directive.SWITCH_TIME, "
    + "(stat.switches_in_cpu_time + stat.switches_in_io_megabytes + stat.switches_in_io_requests) , "
    + "(stat.switches_out_cpu_time + stat.switches_out_io_megabytes + stat.switches_out_io_requests), "
    + "stat.SQL_CANCELED, stat.ACTIVE_SESSIONS_KILLED, "
    + "directive.MAX_IDLE_TIME, stat.IDLE_SESSIONS_KILLED,"
    + "directive.MAX_IDLE_BLOCKER_TIME,stat.IDLE_BLKR_SESSIONS_KILLED, directive.switch_io_megabytes, directive.switch_io_reqs "
    + "from v$rsrc_consumer_group stat,"
    + "dba_rsrc_plan_directives directive "
    + " where stat.name = directive.GROUP_OR_SUBPLAN(+) "
    + " and directive.plan(+)=? and type(+)='CONSUMER_GROUP' and id > 0 "
    + " order by stat.name";

  /**
   * Same select list as RsrcmonStatisticsDataWithPlan, but with no bind parameter: it matches only
   * directives whose plan is null.
   */
  public static final String RsrcmonStatisticsData = "select stat.name,"
    + "directive.Active_sess_pool_p1, directive.Queueing_p1, stat.queue_length,"
    + "stat.ACTIVE_SESSION_LIMIT_HIT,stat.Queued_time, stat.Queue_time_outs, directive.SWITCH_TIME, "
    + "(stat.switches_in_cpu_time + stat.switches_in_io_megabytes + stat.switches_in_io_requests) , "
    + "(stat.switches_out_cpu_time + stat.switches_out_io_megabytes + stat.switches_out_io_requests), "
    + "stat.SQL_CANCELED, stat.ACTIVE_SESSIONS_KILLED, "
    + "directive.MAX_IDLE_TIME, stat.IDLE_SESSIONS_KILLED,"
    + "directive.MAX_IDLE_BLOCKER_TIME,stat.IDLE_BLKR_SESSIONS_KILLED, directive.switch_io_megabytes, directive.switch_io_reqs "
    + "from v$rsrc_consumer_group stat,"
    + "dba_rsrc_plan_directives directive "
    + " where stat.name = directive.GROUP_OR_SUBPLAN(+) "
    + " and directive.plan(+) is null and type(+)='CONSUMER_GROUP' and id > 0 "
    + " order by stat.name";

  public static final String RsrcmonParallelQueryData = "select CONSUMER_GROUP_NAME, "
    + "BEGIN_TIME, AVG_ACTIVE_PARALLEL_SERVERS,AVG_QUEUED_PARALLEL_SERVERS, "
    + "AVG_ACTIVE_PARALLEL_STMTS, AVG_QUEUED_PARALLEL_STMTS "
    + "from v$rsrcmgrmetric_history order by BEGIN_TIME asc, CONSUMER_GROUP_NAME desc ";

  public static final String RsrcmonCalibrate =
    "SELECT STATUS, START_TIME, END_TIME, MAX_IOPS, MAX_MBPS FROM SYS.DBA_RSRC_IO_CALIBRATE";
    
  /**
   * Anonymous PL/SQL block whose two binds are the disk count and the maximum latency, set in that
   * order.
   */
  public static final String ApplyCalibration = "BEGIN \n"
		+ "DBMS_RESOURCE_MANAGER.CALIBRATE_IO(num_disks=>?, max_latency=>?); \n END;";


  public static final String cpuConsumedThreshold =
    "select value from v$osstat " +
    "where stat_name = 'NUM_CPUS'";

  public static final String chartThreshold ="select max(NUM_CPUS), max(RUNNING_SESSIONS_LIMIT) \n" +
    "from sys.dba_rsrc_plan_directives a, v$rsrcmgrmetric_history b \n" +
    "where a.plan = ? and b.CONSUMER_GROUP_NAME=a.group_or_subplan";

  /**
   * decode shows 'Disabled' when IO_MANAGED is OFF and passes any other value through unchanged.
   */
  public static final String ioRequestThreshold ="select d.max_iops, d.max_mbps,\tdecode(v.IO_MANAGED,'OFF','Disabled',v.IO_MANAGED) " +
    "from dba_rsrc_plans d, v$rsrc_plan v where v.id =d.plan_id and v.NAME=?" ;

  public static final String getPDP =
    "select nvl(value,'') from v$parameter where name='parallel_degree_policy'";
  
  /**
   * Returns only sessions with a nonzero DOP; both times are divided by 1000 and rounded to whole
   * numbers.
   */
  public static final String getPQ = 
    "select si.STATE,nvl(s.sid,''),s.serial#,ROUND(CURRENT_PQ_ACTIVE_TIME/1000,0), "+
    "DOP, ROUND(ESTIMATED_EXECUTION_TIME/1000,0),sql_id from gv$rsrc_session_info si,"+ 
    " V$SESSION s  where si.sid=s.sid and si.dop <> 0";
 
}
