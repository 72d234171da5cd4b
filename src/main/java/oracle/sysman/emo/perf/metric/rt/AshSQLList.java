/*
 * Holds the SQL text that reads Oracle's v$active_session_history view, along with the bind and
 * column positions callers use to run it and read its rows. The rollup and session raw queries
 * each come in four widths, named by version, and each width adds columns to the one before; the
 * COLUMN_ROLLUP constants index those select lists. The prepopulate queries summarise the last
 * hour in 15-sample buckets, for the whole database, one session, one SQL, one service or one
 * module. The module queries give per-module history and ranking for one service.
 */
package oracle.sysman.emo.perf.metric.rt;

public class AshSQLList {

	// Args passed to the execution of ASH query.
	static public final int PARAM_ROLLUP_BEGIN = 1;
	/**
	 * Together with PARAM_ROLLUP_BEGIN, these are the 1-based positions of the two sample_time
	 * placeholders in the rollup and session raw queries. Begin is an exclusive lower bound and
	 * end an inclusive upper bound, so back-to-back windows never count a sample twice.
	 */
	static public final int PARAM_ROLLUP_END = 2;

	// Columns of v$active_session_history by which ASH data is rolled up. The rollup
	// column for each field value in each row returned after executing the ASH query.
	static public final int COLUMN_ROLLUP_WAITEVENT = 1; // v$active_session_history event#
	/**
	 * Each COLUMN_ROLLUP value is the 1-based position of its column in the rollupByEvent and
	 * ashSessRaw select lists; for example, sql_id is the second item, so its value is 2.
	 */
	static public final int COLUMN_ROLLUP_SQLID = 2; // v$active_session_history sql_id
	static public final int COLUMN_ROLLUP_SQLPLANHASH = 3; // v$active_session_history sql_plan_hash_value
	static public final int COLUMN_ROLLUP_SQLOPCODE = 4; // v$active_session_history sql_opcode
	static public final int COLUMN_ROLLUP_SESSIONID = 5; // v$active_session_history session_id
	static public final int COLUMN_ROLLUP_SESSION_SERIAL_NUMBER = 6; // v$active_session_history session_serial#
	static public final int COLUMN_ROLLUP_MODULE = 7; // v$active_session_history module
	static public final int COLUMN_ROLLUP_ACTION = 8; // v$active_session_history action
	static public final int COLUMN_ROLLUP_CLIENTID = 9; // v$active_session_history client_id
	static public final int COLUMN_ROLLUP_CPU_INDICATOR = 10; // v$active_session_history wait_time; 0 => session is waiting
	/**
	 * Position 11 is the literal 1 selected for every row, so summing this column counts samples.
	 */
	static public final int COLUMN_ROLLUP_COUNT = 11;
	/**
	 * Position 12 is time_waited.
	 */
	static public final int COLUMN_ROLLUP_SUM_TIMEWAITED = 12;
	static public final int COLUMN_ROLLUP_SERVICE_HASH = 13; // v$active_session_history service_hash
	static public final int COLUMN_ROLLUP_USER_ID = 14; // v$active_session_history user_id
	static public final int COLUMN_ROLLUP_PROGRAM = 15; // v$active_session_history program
	/**
	 * sample_time is the 16th select item.
	 */
	static public final int COLUMN_ROLLUP_SAMPLE_TIME = 16;
	static public final int COLUMN_ROLLUP_P1 = 17;
	static public final int COLUMN_ROLLUP_P2 = 18;
	static public final int COLUMN_ROLLUP_P3 = 19;
	static public final int COLUMN_ROLLUP_CURRENT_FILE_NUM = 20;
	static public final int COLUMN_ROLLUP_CURRENT_OBJ_NUM = 21;
	static public final int COLUMN_ROLLUP_CURRENT_BLOCK_NUM = 22;
	static public final int COLUMN_ROLLUP_QC_SESSION_ID = 23;
	static public final int COLUMN_ROLLUP_QC_INSTANCE_ID = 24;
	/**
	 * Declared out of numeric order: qc_session_serial# sits at position 28, after
	 * plsql_subprogram_id at 27, and only the 11g and 12g variants select it.
	 */
	static public final int COLUMN_ROLLUP_QC_SESSION_SERIAL = 28;
	/**
	 * plsql_object_id and plsql_subprogram_id, at 26 and 27, appear from the 10gR2 variants onward
	 * but not in rollupByEvent or ashSessRaw.
	 */
	static public final int COLUMN_ROLLUP_PLSQL_OBJECT_ID = 26;
	static public final int COLUMN_ROLLUP_PLSQL_SUBPROGRAM_ID = 27;
	/**
	 * con_id at 29 is selected only by the 12g variants.
	 */
	static public final int COLUMN_ROLLUP_CON_ID = 29;

	/**
	 * sql_child_number at 25 is absent from the two base variants.
	 */
	static public final int COLUMN_ROLLUP_CHILD_NUMBER = 25;

	/**
	 * Widest rollup at 29 columns: the 11g list plus con_id. A column added here needs a matching
	 * COLUMN_ROLLUP position.
	 */
	static final String rollupByEvent12g =
			"SELECT event#, sql_id, sql_plan_hash_value, sql_opcode, "
			+ "session_id, session_serial#, module, action, client_id, "
			+ "DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, program, "
			+ "sample_time, "
			+ "p1, p2, p3, "
			+ "current_file#, current_obj#, current_block#, "
			+ "qc_session_id, qc_instance_id, sql_child_number, "
			+ "plsql_object_id, plsql_subprogram_id, qc_session_serial#, "
			+ "con_id "

			+ "FROM v$active_session_history "
			+ "WHERE sample_time > ? AND sample_time <= ? ";

	/**
	 * 28 columns: the 10gR2 list plus qc_session_serial#.
	 */
	static final String rollupByEvent11g =
			"SELECT event#, sql_id, sql_plan_hash_value, sql_opcode, "
			+ "session_id, session_serial#, module, action, client_id, "
			+ "DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, program, "
			+ "sample_time, "
			+ "p1, p2, p3, "
			+ "current_file#, current_obj#, current_block#, "
			+ "qc_session_id, qc_instance_id, sql_child_number, "
			+ "plsql_object_id, plsql_subprogram_id, qc_session_serial# "

			+ "FROM v$active_session_history "
			+ "WHERE sample_time > ? AND sample_time <= ? ";

	/**
	 * 27 columns: the base list plus sql_child_number, plsql_object_id and plsql_subprogram_id.
	 */
	static final String rollupByEvent10gR2 =
			"SELECT event#, sql_id, sql_plan_hash_value, sql_opcode, "
			+ "session_id, session_serial#, module, action, client_id, "
			+ "DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, program, "
			+ "sample_time, "
			+ "p1, p2, p3, "
			+ "current_file#, current_obj#, current_block#, "
			+ "qc_session_id, qc_instance_id, sql_child_number, "
			+ "plsql_object_id, plsql_subprogram_id "

			+ "FROM v$active_session_history "
			+ "WHERE sample_time > ? AND sample_time <= ? ";


	/**
	 * Base rollup of 24 columns ending at qc_instance_id; its rows have nothing at position 25 or
	 * beyond.
	 */
	static final String rollupByEvent =
			"SELECT event#, sql_id, sql_plan_hash_value, sql_opcode, "
			+ "session_id, session_serial#, module, action, client_id, "
			+ "DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, program, "
			+ "sample_time, "
			+ "p1, p2, p3, "
			+ "current_file#, current_obj#, current_block#, "
			+ "qc_session_id, qc_instance_id "

			+ "FROM v$active_session_history "
			+ "WHERE sample_time > ? AND sample_time <= ? ";

	/**
	 * The same 28 columns as rollupByEvent11g, restricted to one session, with session_id and
	 * session_serial# as binds 3 and 4 after the two time bounds.
	 */
	static final String ashSessRaw11g =
			"SELECT event#, sql_id, sql_plan_hash_value, sql_opcode, "
			+ "session_id, session_serial#, module, action, client_id, "
			+ "DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, program, "
			+ "sample_time, "
			+ "p1, p2, p3, "
			+ "current_file#, current_obj#, current_block#, "
			+ "qc_session_id, qc_instance_id, sql_child_number, "
			+ "plsql_object_id, plsql_subprogram_id, qc_session_serial# "
			+ "FROM v$active_session_history "
			+ "WHERE sample_time > ? AND sample_time <= ? AND session_id = ? AND session_serial# = ?";

	/**
	 * The 12g width, 29 columns, with the same four binds.
	 */
	static final String ashSessRaw12g =
			"SELECT event#, sql_id, sql_plan_hash_value, sql_opcode, "
			+ "session_id, session_serial#, module, action, client_id, "
			+ "DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, program, "
			+ "sample_time, "
			+ "p1, p2, p3, "
			+ "current_file#, current_obj#, current_block#, "
			+ "qc_session_id, qc_instance_id, sql_child_number, "
			+ "plsql_object_id, plsql_subprogram_id, qc_session_serial#, "
			+ "con_id "
			+ "FROM v$active_session_history "
			+ "WHERE sample_time > ? AND sample_time <= ? AND session_id = ? AND session_serial# = ?";

	/**
	 * The 10gR2 width, 27 columns, with the same four binds.
	 */
	static final String ashSessRaw10gR2 =
			"SELECT event#, sql_id, sql_plan_hash_value, sql_opcode, "
			+ "session_id, session_serial#, module, action, client_id, "
			+ "DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, program, "
			+ "sample_time, "
			+ "p1, p2, p3, "
			+ "current_file#, current_obj#, current_block#, "
			+ "qc_session_id, qc_instance_id, sql_child_number, "
			+ "plsql_object_id, plsql_subprogram_id "
			+ "FROM v$active_session_history "
			+ "WHERE sample_time > ? AND sample_time <= ? AND session_id = ? AND session_serial# = ?";

	/**
	 * The base width, 24 columns, with the same four binds.
	 */
	static final String ashSessRaw =
			"SELECT event#, sql_id, sql_plan_hash_value, sql_opcode, "
			+ "session_id, session_serial#, module, action, client_id, "
			+ "DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, service_hash, user_id, program, "
			+ "sample_time, "
			+ "p1, p2, p3, "
			+ "current_file#, current_obj#, current_block#, "
			+ "qc_session_id, qc_instance_id "
			+ "FROM v$active_session_history "
			+ "WHERE sample_time > ? AND sample_time <= ? AND session_id = ? AND session_serial# = ?";


	/**
	 * Covers the last hour of the whole database, since sysdate - 1/24 is one hour back.
	 * trunc(sample_id/15) puts each 15 consecutive sample ids into one bucket (ids 30 to 44 become
	 * bucket 2). Each row gives the event, the wait or CPU flag, the sample count and the bucket's
	 * latest sample time, ordered by that time.
	 */
	static final String ashPrepopulate =
			"SELECT event#, DECODE(wait_time, 0, 'W', 'C'), COUNT(*) "
			+ " ,MAX(sample_time) end_time, trunc(sample_id/15) "
			+ "FROM v$active_session_history "
			+ " WHERE sample_time > sysdate - 1/24 "
			+ " AND sample_time < sysdate "
			+ " GROUP BY trunc(sample_id/15), event#, DECODE(wait_time, 0, 'W', 'C') "
			+ " ORDER BY end_time";

	/**
	 * As ashPrepopulate, limited to one session; binds are session_id, then session_serial#.
	 */
	static final String ashSessPrepopulate =
			"SELECT event#, DECODE(wait_time, 0, 'W', 'C'), COUNT(*) "
			+ " ,MAX(sample_time) end_time, trunc(sample_id/15) "
			+ "FROM v$active_session_history "
			+ " WHERE sample_time > sysdate - 1/24 and  session_id = ? and session_serial# = ?"
			+ " AND sample_time < sysdate "
			+ " GROUP BY trunc(sample_id/15), event#, DECODE(wait_time, 0, 'W', 'C') "
			+ " ORDER BY end_time";

	/**
	 * As ashPrepopulate for a single sql_id bind, also split by sql_plan_hash_value so each plan's
	 * samples are counted apart.
	 */
	static final String ashSqlPrepopulate =
			"SELECT event#, DECODE(wait_time, 0, 'W', 'C'), COUNT(*) "
			+ " ,MAX(sample_time) end_time, trunc(sample_id/15), "
			+ " sql_plan_hash_value "
			+ "FROM v$active_session_history "
			+ " WHERE sample_time > sysdate - 1/24 and  sql_id = ? "
			+ " AND sample_time < sysdate "
			+ " GROUP BY trunc(sample_id/15), event#, DECODE(wait_time, 0, 'W', 'C'), sql_plan_hash_value "
			+ " ORDER BY end_time";
	
	
	/**
	 * Gives one SQL's activity per container over the last hour, using named binds :sql_id,
	 * :plan_hash, :db_id and :inst_id; a null :plan_hash matches every plan through nvl. A row
	 * whose container ranks past 10 by total samples, or whose container-plan rank passes 10, is
	 * folded into con_id and con_dbid -1; either rank past 10 shows as 999. The name comes from
	 * v$containers, otherwise from dba_hist_pdb_instance, where open_time formatted
	 * YYYY:MM:DD:HH24:MI:SS sorts as text, so MAX finds the latest open and substr after '#' keeps
	 * pdb_name.
	 */
	static final String ashSqlByPdb = 
					"SELECT con_id,      con_dbid,      sum(sample_count) count,      end_time,      last_sample,      sql_plan_hash_value,      (SELECT NVL((SELECT p.name                     FROM v$containers p                    WHERE p.con_id = ash.con_id),                  (SELECT substr(pdb_string, instr(pdb_string, '#') + 1) pdb_name                     FROM (SELECT max(to_char(pi.open_time, 'YYYY:MM:DD:HH24:MI:SS') ||                                      '#' || pi.pdb_name) pdb_string                             FROM dba_hist_pdb_instance pi                            WHERE pi.dbid  = :db_id                             AND pi.instance_number = :inst_id                              AND pi.con_dbid = ash.con_dbid)))         FROM dual) pdbname,      rnk,      rnk_pdb_plan FROM (SELECT case when rnk <= 10 and rnk_pdb_plan <= 10 then con_id else -1 end con_id,              case when rnk <= 10 and rnk_pdb_plan <= 10 then con_dbid else -1 end con_dbid,              sql_plan_hash_value,              sample_count, end_time, last_sample,              case when rnk <= 10 then rnk else 999 end rnk,              case when rnk_pdb_plan <= 10 then rnk_pdb_plan else 999 end rnk_pdb_plan         FROM (SELECT con_id, con_dbid, sql_plan_hash_value,                      sample_count, end_time, last_sample,                      dense_rank() over (order by con_id_sample_count desc, con_id) rnk,                      dense_rank() over (order by con_id_plan_sample_count desc, con_id) rnk_pdb_plan                 FROM (SELECT con_id, con_dbid, sql_plan_hash_value,                              count(*) sample_count,                              max(sample_time) end_time,                              trunc(sample_id/15) last_sample,                              sum(count(*)) over (partition by con_id) con_id_sample_count,                              sum(count(*)) over (partition by con_id, sql_plan_hash_value) con_id_plan_sample_count                         FROM v$active_session_history                        WHERE sample_time > sysdate - 1/24                           AND sample_time < sysdate                          AND sql_id = :sql_id                          AND sql_plan_hash_value =  nvl(:plan_hash, sql_plan_hash_value)                     GROUP BY con_id, con_dbid, sql_plan_hash_value, trunc(sample_id/15)))) ash GROUP BY con_id, con_dbid, sql_plan_hash_value, end_time, last_sample,rnk, rnk_pdb_plan ORDER BY end_time";

	/**
	 * As ashPrepopulate, for a single service_hash bind.
	 */
	static final String ashServicePrepopulate =
			"SELECT event#, DECODE(wait_time, 0, 'W', 'C'), COUNT(*) "
			+ " ,MAX(sample_time) end_time, trunc(sample_id/15) "
			+ "FROM v$active_session_history "
			+ " WHERE sample_time > sysdate - 1/24 and "
			+ " service_hash = ? "
			+ " AND sample_time < sysdate "
			+ " GROUP BY trunc(sample_id/15), event#, DECODE(wait_time, 0, 'W', 'C') "
			+ " ORDER BY end_time";

	/**
	 * Binds module first, then service_hash; AshModuleCtx.getBindVariables supplies them in that
	 * order, so the two must change together.
	 */
	static final String ashModulePrepopulate =
			"SELECT event#, DECODE(wait_time, 0, 'W', 'C'), COUNT(*) "
			+ " ,MAX(sample_time) end_time, trunc(sample_id/15) "
			+ "FROM v$active_session_history "
			+ " WHERE sample_time > sysdate - 1/24 and "
			+ " module= ? and service_hash = ? "
			+ " AND sample_time < sysdate "
			+ " GROUP BY trunc(sample_id/15), event#, DECODE(wait_time, 0, 'W', 'C') "
			+ " ORDER BY end_time";

	/**
	 * Returns one row: the latest sample time in the whole view.
	 */
	static final String samplesEndTime =
			"select max(sample_time) from v$active_session_history";

	// to have defaults geting the modules list from ash
	static public final int COL_MODULE_NAME = 2;
	/**
	 * 1-based positions in getHistoricalModuleMetrics rows: column 2 is the module label and
	 * column 3 is count(*)/15, the bucket's sample count divided by 15.
	 */
	static public final int COL_MODULE_TIME = 3;

	/**
	 * The private constructor stops the class from being instantiated outside itself.
	 */
	private AshSQLList() {}

	/**
	 * COL_MODULE_NAME and COL_MODULE_TIME boxed as Integers, in that order.
	 */
	static public final Integer[]	HISTORICAL_MODULE_METRIC_ID =
		new Integer[] { new Integer(COL_MODULE_NAME),
				       new Integer(COL_MODULE_TIME) };

	/**
	 * Gives one row per module per 15-sample bucket in the last hour, for one service_hash bind,
	 * ordered by bucket end time and then module. Null or blank modules read 'Unnamed', but
	 * grouping uses the raw module, so a null and a blank module give two 'Unnamed' rows in the
	 * same bucket.
	 */
	static final String getHistoricalModuleMetrics =
		    "select MAX(sample_time) end_time, "
			+ "case when (TRIM(module) is null) then 'Unnamed' else module end, "
			+ "count(*)/15, trunc(sample_id/15) "
		    + "from v$active_session_history "
		    + "where sample_time > sysdate - 1/24 AND sample_time < sysdate and "
		    + "service_hash = ? group by trunc(sample_id/15), module "
		    + "order by end_time, module";

	/**
	 * Same shape as getHistoricalModuleMetrics, but the module is returned unchanged and only up
	 * to ten named modules are kept. Binds are service_hash, then exactly ten module values; a
	 * null module bind matches no row, since module = NULL is never true in SQL.
	 */
	static final String getHistoricalModuleMetricsTen =
	    "select MAX(sample_time) end_time, module, count(*)/15, trunc(sample_id/15) "
	    + "from v$active_session_history "
	    + "where sample_time > sysdate - 1/24 AND sample_time < sysdate and "
	    + "service_hash = ? and (module = ? or module = ? or module = ? or module = ? or module = ? or module = ? or module = ? or module = ? or module = ? or module = ?) "
	    + "group by trunc(sample_id/15), module "
	    + "order by end_time, module";

	/**
	 * Lists every module of one service_hash in the last hour with its sample count, busiest
	 * first; a null module forms its own group.
	 */
	static final String getTopModules =
	    "select module, count(*) "
	    + "from v$active_session_history "
	    + "where sample_time > sysdate - 1/24 AND sample_time < sysdate and "
	    + "service_hash = ? group by module "
	    + "order by count(*) desc";

}
