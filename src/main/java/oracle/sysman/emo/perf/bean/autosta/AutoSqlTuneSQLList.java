/*
 * Holds the SQL and PL/SQL text for the automatic SQL tuning task SYS_AUTO_SQL_TUNING_TASK:
 * status, time windows, counts, findings, reports, execution ids, parameters, profile acceptance
 * and index lookups. The initializer runs getParams, and the SQL generator fills setTaskParam or
 * setTaskParam112. A ? is a JDBC bind, including the ? := OUT targets of the report blocks. A %s
 * is replaced in the text before execution, and :1 and :2 are positional binds.
 */
package oracle.sysman.emo.perf.bean.autosta;

public class AutoSqlTuneSQLList
{
	/**
	 * One bind: the autotask client name.
	 */
	public static final String autoSqlTuneStatus = 
	"SELECT status FROM dba_autotask_client WHERE client_name=?";

	/**
	 * Returns the database time zone offset as +HH:MM together with the current timestamp.
	 */
	public static final String timeZone = 
	"SELECT to_char(systimestamp, 'TZH:TZM'), systimestamp FROM dual ";
	/**
	 * The %s is a number of days subtracted from systimestamp, so 7 yields a window starting one
	 * week before now; columns are start, end and offset.
	 */
	public static final String startEndTime =	
	"SELECT systimestamp-%s, systimestamp, to_char(systimestamp, 'TZH:TZM') FROM dual ";
	/**
	 * The window starts at the task's last execution if that one is COMPLETED or INTERRUPTED, and
	 * otherwise returns no row.
	 */
	public static final String startEndTimeLastRun =	
	"SELECT e.execution_start, systimestamp, to_char(systimestamp, 'TZH:TZM') "
	+"FROM dba_advisor_tasks t, dba_advisor_executions e "
	+"WHERE t.task_name='SYS_AUTO_SQL_TUNING_TASK' "
	+"AND  e.task_name='SYS_AUTO_SQL_TUNING_TASK' "
	+"AND e.status IN ('COMPLETED', 'INTERRUPTED') AND t.last_execution = e.execution_name";

	/**
	 * MIN is an aggregate, so one row always comes back, and NVL makes the start fall back to now
	 * when the task has never run.
	 */
	public static final String startEndTimeAll =	
	"SELECT NVL(min(execution_start), systimestamp), systimestamp, to_char(systimestamp, 'TZH:TZM') "
	+"FROM dba_advisor_executions "
	+"WHERE task_name='SYS_AUTO_SQL_TUNING_TASK'" ;

	public static final String getTaskId =
	"SELECT task_id FROM dba_advisor_tasks WHERE task_name='SYS_AUTO_SQL_TUNING_TASK'";

	/**
	 * Binds: task id, window start, window end; sums attr1 of the workload objects for executions
	 * in that window, giving NULL when none match.
	 */
	public static final String totalSQLs =
	"SELECT sum(attr1) "
	+"FROM dba_advisor_objects o,  dba_advisor_executions e "
	+"WHERE o.task_id=1 AND o.task_name='SYS_AUTO_SQL_TUNING_TASK' "
	+"AND o.TYPE='AUTOMATIC SQL WORKLOAD' "
	+"AND e.task_name='SYS_AUTO_SQL_TUNING_TASK' "
	+"AND e.task_id=? AND o.execution_name=e.execution_name "
	+"AND e.execution_start >= ? AND e.execution_start <= ?";

	/**
	 * Same three binds as totalSQLs; counts the SQL objects of executions in the window.
	 */
	public static final String tunedSQLs =
	"SELECT count(1) "
	+"FROM dba_advisor_objects o,  dba_advisor_executions e "
	+"WHERE o.task_id=1 AND o.task_name='SYS_AUTO_SQL_TUNING_TASK' "
	+"AND o.TYPE='SQL' "
	+"AND e.task_name='SYS_AUTO_SQL_TUNING_TASK' "
	+"AND e.task_id=? AND o.execution_name=e.execution_name "
	+"AND e.execution_start >= ? AND e.execution_start <= ?";

	/**
	 * The dbid is the value bound to h.dbid in results.
	 */
	public static final String getDBId =
	"SELECT dbid FROM v$database";

	/**
	 * One bind: the advisor object id; returns its SQL id, its text from AWR history and the start
	 * of its execution.
	 */
	public static final String getIDText =
	"SELECT attr1, sql_text, execution_start "
	+"FROM dba_advisor_objects o, dba_hist_sqltext h, dba_advisor_executions e "
	+"WHERE o.object_id = ? AND h.sql_id = o.attr1 "
	+"AND o.task_name = 'SYS_AUTO_SQL_TUNING_TASK' AND o.owner = 'SYS' "
	+"AND o.execution_name = e.execution_name AND o.task_id = e.task_id";

	/**
	 * Eight binds in order: task id for findings, objects and executions, window start and end,
	 * task id for recommendations, dbid, task id for profiles. Outer joins keep SQL objects with
	 * no finding, recommendation or profile. In that case type falls back to the finding type,
	 * bene is -1 and the profile type is null. flag is bit 1 of the recommendation flags.
	 */
	public static final String results =
	"SELECT x.attr1, x.execution_start, x.type, p.type, x.flag, x.bene, "
	+"x.sql_text, x.attr3, x.object_id, x.finding_id "
	+"FROM (SELECT b.attr1, b.execution_start, NVL(t.type, b.type) type, bitand(t.flags, 1) flag, "
	+"NVL(t.benefit, -1) bene,  h.sql_text, b.attr3, b.object_id, b.finding_id "
	+"FROM (SELECT  a.attr1, a.attr3, f.finding_id, a.object_id, a.execution_start, a.execution_name, f.type  "
	+"FROM (select * from dba_advisor_findings where task_id=?) f, "
	+"(SELECT object_id, attr1, attr3,  e.execution_start, e.execution_name "
	+"FROM dba_advisor_objects o,  dba_advisor_executions e "
	+"WHERE o.task_id=? AND o.task_name='SYS_AUTO_SQL_TUNING_TASK' AND o.TYPE='SQL' "
	+"AND e.task_id=? AND e.task_name='SYS_AUTO_SQL_TUNING_TASK' " 
	+"AND o.execution_name=e.execution_name AND e.execution_start >= ? " 
	+"AND e.execution_start <= ? )  a "
	+"WHERE  f.object_id(+)= a.object_id )   b,  "
	+"(select * from dba_advisor_recommendations u "
	+"WHERE u.task_id=? AND u.task_name='SYS_AUTO_SQL_TUNING_TASK' ) t , "
	+"dba_hist_sqltext h "
	+"WHERE b.finding_id=t.finding_id(+) AND  h.sql_id=b.attr1 AND h.dbid=?) x, "
	+"(SELECT * FROM dba_sql_profiles WHERE task_id=?) p "
	+"WHERE x.finding_id=p.task_fnd_id(+) AND x.object_id=p.task_obj_id(+) ";


	/**
	 * Binds begin and end execution ids, then the third ? receives the report, so it must be
	 * registered as an OUT parameter.
	 */
	public static final String getReport = 
	"declare\n"
	+" rref VARCHAR2(4000); \n"
	+"begin \n"
	+"  rref := dbms_report.build_report_reference_varg(          'sqltune', 'auto_summary',           'begin_exec_id', ?,            'end_exec_id', ?); \n"
	+"     ? := dbms_report.get_report(rref); \n"
	+"end;\n";

	/**
	 * Binds a manual task id; the second ? is the OUT report.
	 */
	public static final String getManualReport = 
	"declare\n"
	+" rref VARCHAR2(4000); \n"
	+"begin \n"
	+"  rref := dbms_report.build_report_reference_varg(          'sqltune', 'summary',           'task_id', ?); \n"
	+"    ? := dbms_report.get_report(rref); \n"
	+"end;\n";

	/**
	 * Twelve binds: the NLS date format, then the ten named report arguments in the order shown,
	 * then the OUT report. Their names match the key constants in SqlTableAttributes.
	 */
	public static final String getDetail =
	"declare \n"
	+" rref VARCHAR2(4000); \n"
	+"begin \n"
	+"dbms_session.set_nls('nls_date_format',?); \n"
	+"  rref := dbms_report.build_report_reference_varg(          'sqltune', 'sql_table',           'task_id', ?,            'finding_filter', ?,           'order_by', ?,           'order', ?,           'result_limit', ?,           'starting_with', ?,           'stats_hash_filter',?,          'index_hash_filter',?,          'begin_exec_id',?,          'end_exec_id',?); \n"
	+"    ? := dbms_report.get_report(rref); \n"
	+"end;\n";

	/**
	 * Same as getDetail without the date format, so the OUT report is the eleventh bind.
	 */
	public static final String getDetailNoNLS =
	"declare \n"
	+" rref VARCHAR2(4000); \n"
	+"begin \n"
	+"  rref := dbms_report.build_report_reference_varg(          'sqltune', 'sql_table',           'task_id', ?,            'finding_filter', ?,           'order_by', ?,           'order', ?,           'result_limit', ?,           'starting_with', ?,           'stats_hash_filter',?,          'index_hash_filter',?,          'begin_exec_id',?,          'end_exec_id',?); \n"
	+"    ? := dbms_report.get_report(rref); \n"
	+"end;\n";

	/**
	 * Binds task id, window start and end. It returns the ids of the earliest and latest completed
	 * or interrupted executions in the window, earliest first, which fits the begin and end
	 * execution arguments of the reports. A single execution gives one row and an empty window
	 * gives none.
	 */
	public static final String getExecId =
	"with t as "
	+"(SELECT  e.execution_start, e.execution_id "
	+"FROM dba_advisor_executions e "
	+"WHERE e.task_id=? "
	+"AND e.task_name='SYS_AUTO_SQL_TUNING_TASK' "
	+"AND e.status IN ('COMPLETED', 'INTERRUPTED') " 
	+"AND e.execution_start >= ?  "
	+"AND e.execution_start <= ?) "
	+"SELECT execution_id FROM t e,  "
	+"(select max(execution_start) a, min(execution_start) bb from t) b "
	+"where e.execution_start = b.a or e.execution_start = b.bb order by e.execution_start " ;

	/**
	 * Same rows as getExecId, but returns execution names.
	 */
	public static final String getExecName =
	"with t as "
	+"(SELECT  e.execution_start, e.execution_name "
	+"FROM dba_advisor_executions e "
	+"WHERE e.task_id=? "
	+"AND e.task_name='SYS_AUTO_SQL_TUNING_TASK' "
	+"AND e.status IN ('COMPLETED', 'INTERRUPTED') " 
	+"AND e.execution_start >= ?  "
	+"AND e.execution_start <= ?) "
	+"SELECT execution_name FROM t e,  "
	+"(select max(execution_start) a, min(execution_start) bb from t) b "
	+"where e.execution_start = b.a or e.execution_start = b.bb order by e.execution_start " ;

	/**
	 * The four names are the ones the initializer copies into its attributes; other parameters are
	 * not fetched.
	 */
	public static final String getParams =
	"SELECT parameter_name, parameter_value  "
	+"FROM dba_advisor_parameters "
	+"WHERE task_name='SYS_AUTO_SQL_TUNING_TASK' "
	+"AND parameter_name in ('LOCAL_TIME_LIMIT', 'ACCEPT_SQL_PROFILES', 'MAX_SQL_PROFILES_PER_EXEC', 'MAX_AUTO_SQL_PROFILES')";

	/**
	 * A bare call ending in a semicolon, meant to be concatenated inside a BEGIN...END block; the
	 * first %s is quoted as the parameter name and the second is inserted raw as the value.
	 */
	public static final String setTaskParam = 
	"dbms_sqltune.set_tuning_task_parameter('SYS_AUTO_SQL_TUNING_TASK', '%s', %s);\n";

	/**
	 * The form used from 11.2, which takes no task name argument.
	 */
	public static final String setTaskParam112 = 
	"dbms_sqltune.set_auto_tuning_task_parameter( '%s', %s);\n";

	public static final String getProfileParam = "SELECT parameter_value  "
	+"FROM dba_advisor_parameters "
	+"WHERE task_name='SYS_AUTO_SQL_TUNING_TASK' "
	+"AND parameter_name ='ACCEPT_SQL_PROFILES'";

	/**
	 * Binds :1 and :2 as the execution start window; returns SQL objects whose findings carry a
	 * SQL PROFILE recommendation.
	 */
	public static final String getAllProfilesObjects = 
	"select object_id from "
	+ "dba_advisor_objects o, dba_advisor_executions e "
	+ "where e.task_name = 'SYS_AUTO_SQL_TUNING_TASK' and e.owner = 'SYS' and "
	+ "o.task_id = e.task_id and e.execution_start between :1 and :2 and "
	+ "o.execution_name = e.execution_name and e.status# in (3,4) and "
	+ "o.type = 'SQL' and exists "
	+ "(select 1 from dba_advisor_findings f, dba_advisor_recommendations r "
	+ "where f.task_id = o.task_id and r.task_id = f.task_id and "
	+ "f.execution_name = r.execution_name and f.execution_name = o.execution_name and r.type = 'SQL PROFILE' and "
	+ "f.object_id = o.object_id and f.finding_id = r.finding_id)";
	
	/**
	 * Binds: OUT result first, then task name, object id and task owner; replace => TRUE lets an
	 * existing profile be replaced.
	 */
	public static final String implementProfile =
	"BEGIN ? := dbms_sqltune.accept_sql_profile(task_name => ?, object_id => ?, task_owner => ?, replace => TRUE); END;";
	
	/**
	 * Same binds as implementProfile, with force_match added.
	 */
	public static final String implementProfileForceMatch = 
	"BEGIN ? := dbms_sqltune.accept_sql_profile(task_name => ?, object_id => ?, task_owner => ?, replace => TRUE, force_match => TRUE); END;";
	
	/**
	 * A complete block, unlike setTaskParam, so it runs on its own; the next constant is the 11.2
	 * form.
	 */
	public static final String enableAutoImplement =
	"BEGIN dbms_sqltune.set_tuning_task_parameter('SYS_AUTO_SQL_TUNING_TASK', 'ACCEPT_SQL_PROFILES', 'TRUE'); END;";
	
	public static final String enableAutoImplement112 =
	"BEGIN dbms_sqltune.set_auto_tuning_task_parameter( 'ACCEPT_SQL_PROFILES', 'TRUE'); END;";
	
	/**
	 * Reads from the executions view, so one row comes back per matching execution, each holding
	 * the task id.
	 */
	public static final String getAutoTaskID = "select task_id from dba_advisor_executions where task_name='SYS_AUTO_SQL_TUNING_TASK' AND owner='SYS'" ;

	/**
	 * One bind: task id. It returns create and rebuild index actions tied to PROBLEM findings,
	 * ordered by command, so CREATE INDEX rows come first.
	 */
	public static final String getIndexActions = "SELECT a.command, a.attr1, a.attr4 "
	+ "FROM dba_advisor_actions a, dba_advisor_recommendations r, dba_advisor_findings f "
	+ "WHERE a.task_id = ? AND a.command IN ('CREATE INDEX', 'REBUILD INDEX') "
	+ "AND a.task_id = r.task_id AND a.rec_id = r.rec_id AND f.task_id = r.task_id and f.finding_id = r.finding_id AND f.type = 'PROBLEM' order by a.command" ;
	
	/**
	 * Binds owner, table and column; returns the visibility of each index on that column, ordered
	 * by index name and column position.
	 */
	public static final String getIndexByTableColumn = "select i.visibility from dba_ind_columns c, dba_indexes i "
	+ "where i.table_owner = ? and i.table_name = ? and c.column_name = ? and i.index_name = c.index_name and i.owner = c.indeX_owner "
	+ "order by i.index_name, c.column_position";
}
//end of class
