/*
 * Holds SQL and PL/SQL texts with JDBC '?' placeholders, bound by position, that build a One Click
 * flow in the database: Scheduler programs, a chain with steps and rules, a CHAIN job that runs
 * it, SQL Performance Analyzer tasks and SQL tuning sets. The Scheduler texts refer to each other
 * by name, so a program must exist before a chain step names it, and the chain must exist before
 * its steps, its rules and the job whose job_action names it. Texts that open with '? :=' return
 * the new task name through their first placeholder, so they must run as callable statements with
 * that output parameter registered.
 */
package oracle.sysman.emo.perf.bean.spia.oneclick;

/**
 * Placeholders bind in the order they appear in the text. In createChain the third one is the name
 * passed to dbms_scheduler.enable, so the chain is enabled only if it repeats the chain name.
 * createSPAAutoSTS takes, in order, the tuning task id, the set name, a type filter, the set owner
 * and two time bounds. Its begin snapshot is the one with the earliest begin_interval_time after
 * the first bound, and its end snapshot is the one with the latest end_interval_time before the
 * second bound. The type filter is pasted unquoted inside IN (...), so it must already be a valid
 * value list of at most 20 characters. Every SELECT INTO here raises NO_DATA_FOUND when no row
 * matches.
 */
public class OneClickFlowSQLs {
  // Program definition used for One Click flow
  public static final String createJobProgram = 
    "BEGIN " +
    " dbms_scheduler.create_program(program_name=> ?,"+
    "          program_type =>'PLSQL_BLOCK',"+
    "          program_action => ?,"+
    "          enabled => TRUE); END;";

  // Job definition used for One Click flow
  public static final String createJob = 
    "BEGIN " + 
    " dbms_scheduler.create_job(job_name => ?,"+ 
    "    job_type =>'CHAIN',"+ 
    "    job_action => ?,"+ 
    "    comments => ?,"+
    "    enabled => TRUE,"+
    "    auto_drop => FALSE); END; ";

  // Chain definition used for One Click flow
  public static final String createChain =
    "BEGIN " +
    " dbms_scheduler.create_chain(" +
    "   chain_name => ?,"+ 
    "    comments=> ?);"+
    "  dbms_scheduler.enable("+
    "    name => ? ); END; ";

  // Chain step definition used for One Click flow
  public static final String defineChainStep =
    "BEGIN " +
    " dbms_scheduler.define_chain_step(" +
    "   chain_name => ?,"+ 
    "    step_name => ?,"+ 
    "    program_name => ?); END; ";

  // Chain rule definition used for One Click flow
  public static final String defineChainRule =
    "BEGIN " +
    " dbms_scheduler.define_chain_rule(" +
    "   chain_name => ?,"+
    "   condition => ?,"+ 
    "   action => ?,"+ 
    "   comments => ?); END; ";

  // Create SPA task on a SQL Tuning Set
  public static final String createSPATask = 
    "BEGIN "+
    " ? := dbms_sqlpa.create_analysis_task(sqlset_name => ?," +
    "   sqlset_owner => ?,"+ 
    "    task_name => ?,"+ 
    "   description => ?); END;";

  // Get SPA Task Id
  public static final String getSpaTaskId = 
     "select task_id "+
     " from dba_advisor_tasks where owner = ? "+
     "  and task_name = ?";

  // Set SPA Task Work-flow parameters.
  public final static String setSpaTaskParam = 
     "BEGIN "+
     "  dbms_sqlpa.set_analysis_task_parameter(task_name => ?,"+ 
     " parameter => ?, value => ?); END;";

  // Create SPA Task from the SQL text and binds of the statement of an advisor task
  public static final String createSPATaskNoSts = 
    "DECLARE " + 
    "  l_parsing_schema dba_advisor_objects.attr3%type;" + 
    "  l_sql_text clob;" + 
    "  l_bind_list sys.sql_binds;" + 
    "  l_task_id dba_advisor_objects.task_id%type:= ?;" + 
    "BEGIN" + 
    "  BEGIN" + 
    "  select attr3, attr4 into l_parsing_schema, l_sql_text" + 
    "  from dba_advisor_objects" + 
    "  where task_id = l_task_id" + 
    "    and type = 'SQL';" + 
    "  END;" + 
    "  BEGIN" + 
    "  select value bulk collect into l_bind_list" + 
    "  from dba_sqltune_binds b, dba_advisor_objects o" + 
    "  where b.task_id = o.task_id" + 
    "    and b.object_id = o.object_id" + 
    "    and o.task_id = l_task_id" + 
    "    and o.type = 'SQL'" + 
    "  order by b.position;" + 
    "  END;" + 
    "  ?:= dbms_sqlpa.create_analysis_task(sql_text=>l_sql_text," +
    "                                       bind_list=>l_bind_list," +
    "                                       parsing_schema=>l_parsing_schema," +
    "                                      description=> ?);" +
    "END;";

  // Create and load a SQL Tuning Set from AWR with the statements that have
  // recommendations of the given types in the given tuning task
  public static final String createSPAAutoSTS = 
    "DECLARE " + 
    " cur sys_refcursor;" + 
    "  l_begin_snap dba_hist_snapshot.snap_id%type;" + 
    "  l_end_snap dba_hist_snapshot.snap_id%type;" + 
    "  l_basic_filter VARCHAR2(1000);" + 
    "  l_sta_taskId NUMBER:= ?;" + 
    "  l_autoStsName VARCHAR2(30):= ?;" + 
    "  l_type_filter VARCHAR2(20):= ?;" + 
    "BEGIN" + 
    "  dbms_sqltune.create_sqlset(sqlset_name => l_autoStsName, sqlset_owner => ?);" + 
    "  select snap_id into l_begin_snap" + 
    "  from dba_hist_snapshot s, (select min(begin_interval_time) begin_interval_time" + 
    "                              from dba_hist_snapshot" + 
    "                              where begin_interval_time > ?) m" + 
    "  where " + 
    " s.begin_interval_time = m.begin_interval_time;" + 
    "  select snap_id into l_end_snap" + 
    "  from dba_hist_snapshot s, (select max(end_interval_time) end_interval_time" + 
    "                              from dba_hist_snapshot" + 
    "                              where end_interval_time < ?) m" + 
    "  where " + 
    " s.end_interval_time = m.end_interval_time;" + 
    "  l_basic_filter := ' SQL_ID in (select o.attr1 sql_id" + 
    "                                from dba_advisor_recommendations r, dba_advisor_findings f, dba_advisor_objects o" + 
    "                                where f.task_id = ' || l_sta_taskId || ' and r.task_id = f.task_id and o.task_id = f.task_id and f.finding_id = r.finding_id and" + 
    "                                r.type in (' || l_type_filter || ') and o.object_id = f.object_id and o.type = ''SQL'')';" + 
    "  OPEN cur FOR" + 
    "    SELECT VALUE (P)" + 
    "    FROM table(dbms_sqltune.select_workload_repository(begin_snap=>l_begin_snap, end_snap=>l_end_snap, basic_filter=>l_basic_filter)) P;" + 
    "    DBMS_SQLTUNE.LOAD_SQLSET(l_autoStsName, cur);" + 
    "  CLOSE cur;" + 
    "END;";

  // Create a SQL Tuning Set and load it with one statement from the cursor cache
  public static final String createSPAOneStmtSts = 
    "DECLARE\n" + 
    "  cur DBMS_SQLTUNE.SQLSET_CURSOR;\n" + 
    "  l_stsName VARCHAR2(30):= ?;\n" + 
    "  l_stsOwner VARCHAR2(30):= ?;\n" + 
    "  l_sqlId VARCHAR2(30):= ?;\n" + 
    "BEGIN\n" + 
    "  dbms_sqltune.create_sqlset(sqlset_name => l_stsName, sqlset_owner => l_stsOwner);\n" + 
    "  \n" + 
    "  OPEN cur FOR\n" + 
    "    SELECT VALUE(P)\n" + 
    "    FROM table(\n" + 
    "      DBMS_SQLTUNE.SELECT_CURSOR_CACHE('sql_id = ''' || replace(l_sqlId, '''', '''''') || '''')) P;\n" + 
    "  \n" + 
    "  DBMS_SQLTUNE.LOAD_SQLSET(sqlset_name => l_stsName,\n" + 
    "                           populate_cursor => cur);\n" + 
    "\n" + 
    "END;";

  // Create a STS with given name and populate workload with 7 days from
  // historical Statement Loads from cpu time, disk reads and direct writes
  public static final String createDefaultSts =
    "DECLARE \n" +
    "  begin_snap NUMBER;\n" +
    "  end_snap NUMBER;\n" +
    "  stsname VARCHAR2(30) := ?;\n" +
    "  stsdesc VARCHAR2(256) := ?;\n" +
    "  stsowner VARCHAR2(30) := ?;\n" +
    "  stscur1   dbms_sqltune.sqlset_cursor;\n" +
    "  stscur2   dbms_sqltune.sqlset_cursor;\n" +
    "  stscur3   dbms_sqltune.sqlset_cursor;\n" +
    "BEGIN\n" +
    "  select snap_id into begin_snap from\n" +
    "    (select dhs.snap_id snap_id\n" +
    "    from dba_hist_snapshot dhs,\n" +
    "         dba_hist_database_instance dhdi\n" +
    "    where dhdi.dbid             = dhs.dbid\n" +
    "          and dhdi.instance_number  = dhs.instance_number\n" +
    "          and dhdi.startup_time     = dhs.startup_time\n" +
    "          and dhs.end_interval_time >= to_date(sysdate - 7)\n" +
    "    order by dhs.begin_interval_time)\n" +
    "  where ROWNUM = 1;\n" +
    " \n" +
    "  select snap_id into end_snap from\n" +
    "    (select dhs.snap_id snap_id\n" +
    "    from dba_hist_snapshot dhs,\n" +
    "         dba_hist_database_instance dhdi\n" +
    "    where dhdi.dbid = dhs.dbid\n" +
    "          and dhdi.instance_number  = dhs.instance_number\n" +
    "          and dhdi.startup_time     = dhs.startup_time\n" +
    "          and dhs.end_interval_time >= to_date(sysdate - 7)\n" +
    "    order by dhs.begin_interval_time desc)\n" +
    "  where ROWNUM = 1;\n" +
    "  \n" +
    "  dbms_sqltune.create_sqlset(stsname, stsdesc, stsowner);\n" +
    "   \n" +
    "  OPEN stscur1 FOR\n" +
    "    SELECT VALUE(P)\n" +
    "    FROM   TABLE(dbms_sqltune.select_workload_repository( begin_snap,\n" +
    "                                                          end_snap,\n" +
    "                                                          NULL,\n" +
    "                                                          NULL,\n" + 
    "                                                          'cpu_time',\n" +
    "                                                          NULL,\n" +
    "                                                          NULL,\n" +
    "                                                          NULL,\n" +
    "                                                          100)) P;\n" + 
    "                                                          \n" +
    "  dbms_sqltune.load_sqlset(stsname, stscur1);\n" +
    "  \n" +
    "  OPEN stscur2 FOR\n" +
    "    SELECT VALUE(P)\n" +
    "    FROM   TABLE(dbms_sqltune.select_workload_repository( begin_snap,\n" +
    "                                                          end_snap,\n" +
    "                                                          NULL,\n" +
    "                                                          NULL,\n" +
    "                                                          'disk_reads',\n" +
    "                                                          NULL,\n" +
    "                                                          NULL,\n" +
    "                                                          NULL,\n" +
    "                                                          100)) P;\n" +
    "                                                          \n" +
    "  dbms_sqltune.load_sqlset(stsname, stscur2);\n" +
    "  \n" +
    "  OPEN stscur3 FOR\n" +
    "    SELECT VALUE(P)\n" +
    "    FROM   TABLE(dbms_sqltune.select_workload_repository( begin_snap,\n" +
    "                                                          end_snap,\n" +
    "                                                          NULL,\n" +
    "                                                          NULL,\n" +
    "                                                          'direct_writes',\n" +
    "                                                          NULL,\n" +
    "                                                          NULL,\n" +
    "                                                          NULL,\n" +
    "                                                          100)) P;\n" +
    "                                                          \n" +
    "  dbms_sqltune.load_sqlset(stsname, stscur3);\n" + 
    "END;";
}
