/*
 * Holds the SQL and PL/SQL text for the SQL diagnosis feature. It has anonymous blocks that create
 * and run dbms_sqldiag diagnosis tasks from a tuning set, a single statement, the cursor cache or
 * workload repository snapshots. It has queries over the dba_advisor views that read a task's log,
 * objects, findings, recommendations and rationale, plus fragments for a scheduler job. Most
 * members are fixed strings with positional ? or numbered :n binds that callers must fill in
 * placeholder order. The _PRE10gR2 variants drop some arguments or columns, such as sqlset_owner,
 * and a few static methods build statements whose IN lists depend on the input.
 */
package oracle.sysman.emo.perf.bean.sqldiag;

import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;

class SqlDiagSQL
{

	/**
	 * The first ? is the output that receives the function's return value, and the six inputs
	 * follow it in the order written.
	 */
	static String createTaskFromSTS_PRE10gR2 =
		"BEGIN ? := dbms_sqldiag.create_diagnosis_task(" +
				"sqlset_name => ?, " +
				"scope => ?, " +
				"time_limit => ?, " +
				"task_name => ?, " +
				"description => ?, " +
				"problem_type => ?); END;";

	/**
	 * Same as the pre-10gR2 form, except sqlset_owner sits before problem_type, so problem_type
	 * becomes the eighth bind instead of the seventh.
	 */
	static String createTaskFromSTS =
		"BEGIN ? := dbms_sqldiag.create_diagnosis_task(" +
				"sqlset_name => ?, " +
				"scope => ?, " +
				"time_limit => ?, " +
				"task_name => ?, " +
				"description => ?, " +
				"sqlset_owner => ?, " +
				"problem_type => ?); END;";

	/**
	 * Diagnoses one statement supplied as text, with the user that parses it given as the third
	 * bind.
	 */
	static String createTaskFromOneSQLStmt =
		"BEGIN ? := dbms_sqldiag.create_diagnosis_task(" +
				"sql_text => ?, " +
				"user_name => ?, " +
				"scope => ?, " +
				"TIME_LIMIT => ?, " +
				"TASK_NAME => ?, " +
				"DESCRIPTION => ?, " +
				"problem_type => ?); END;";

	static String createTaskFromCacheForOneSQL
	= "BEGIN ? := dbms_sqldiag.create_diagnosis_task(" +
			"sql_id => ?, " +
			"plan_hash_value => ?, " +
			"scope => ?, " +
			"TIME_LIMIT => ?, " +
			"TASK_NAME => ?, " +
			"DESCRIPTION => ?, " +
			"problem_type => ?); END;";

	/**
	 * Without plan_hash_value every bind after sql_id moves one position left compared with the
	 * form above.
	 */
	static String createTaskFromCacheForOneSQLWithNoPlanHashValue
	= "BEGIN ? := dbms_sqldiag.create_diagnosis_task(" +
			"sql_id => ?, " +
			"scope => ?, " +
			"TIME_LIMIT => ?, " +
			"TASK_NAME => ?, " +
			"DESCRIPTION => ?, " +
			"problem_type => ?); END;";

	/**
	 * Picks the statement from the workload repository between two snapshots, so begin_snap and
	 * end_snap come before sql_id.
	 */
	static String createTaskFromSWRFForOneSQL
	= "BEGIN ? := dbms_sqldiag.create_diagnosis_task(" +
			"begin_snap => ?, " +
			"end_snap => ?, " +
			"sql_id => ?, " +
			"plan_hash_value => ?, " +
			"scope => ?, " +
			"TIME_LIMIT => ?, " +
			"TASK_NAME => ?, " +
			"DESCRIPTION => ?, " +
			"problem_type => ?); END;";

	static String createTaskFromSWRFForOneSQLNoPlanHashValue
	= "BEGIN ? := dbms_sqldiag.create_diagnosis_task(" +
			"begin_snap => ?, " +
			"end_snap => ?, " +
			"sql_id => ?, " +
			"scope => ?, " +
			"TIME_LIMIT => ?, " +
			"TASK_NAME => ?, " +
			"DESCRIPTION => ?, " +
			"problem_type => ?); END;";

	/**
	 * Takes only the task name and returns nothing, so the task must already exist from one of the
	 * create statements.
	 */
	static String executeDiagTask =
		"BEGIN dbms_sqldiag.execute_diagnosis_task(?); END;";

	// The statement creating a SQL tuning set is assembled from 3 parts:
	public static final String createSTSPart1 =
		"DECLARE sqlset_cur  dbms_sqltune.sqlset_cursor; "
		+ "basic_filter  VARCHAR2(";

	/**
	 * createSTSPart1 stops inside VARCHAR2(, so the text placed between it and this part must be
	 * the declared length of basic_filter; this part closes that declaration and opens the block.
	 */
	public static final String createSTSPart2 =
		"); BEGIN dbms_sqltune.create_sqlset(" +
				"sqlset_name => ?, " +
				"description => ?, " +
				"sqlset_owner => ?); " +
		" ";

	public static final String createSTSPart2_PRE10gR2 =
		"); BEGIN dbms_sqltune.create_sqlset(" +
				"sqlset_name => ?, " +
				"description => ?); " +
		" ";

	/**
	 * Binds across the assembled block run sqlset_name, description and sqlset_owner, then the two
	 * snapshot bounds of select_workload_repository, then sqlset_name and sqlset_owner again. The
	 * same name and owner must be bound twice.
	 */
	public static final String createSTSPart3 =
		"OPEN sqlset_cur FOR " +
				"SELECT VALUE(P) FROM TABLE( " +
				"dbms_sqltune.select_workload_repository(?, ?, basic_filter, " +
				"NULL, NULL, NULL, NULL, 1, NULL, NULL) ) P; " +
		" " +
		"dbms_sqltune.load_sqlset(" +
				"sqlset_name => ?, " +
				"populate_cursor => sqlset_cur, " +
				"sqlset_owner => ?); " +
		" " +
		"END; ";

	/**
	 * Passes one fewer trailing NULL to select_workload_repository and no owner to load_sqlset,
	 * matching createSTSPart2_PRE10gR2.
	 */
	public static final String createSTSPart3_PRE10gR2 =
		"OPEN sqlset_cur FOR " +
				"SELECT VALUE(P) FROM TABLE( " +
				"dbms_sqltune.select_workload_repository(?, ?, basic_filter, " +
				"NULL, NULL, NULL, NULL, 1, NULL) ) P; " +
		" " +
		"dbms_sqltune.load_sqlset(" +
				"sqlset_name => ?, " +
				"populate_cursor => sqlset_cur); " +
		" " +
		"END; ";

	/**
	 * Reads from the cursor cache instead of the repository, so no snapshot binds appear and only
	 * the set name and owner are bound here.
	 */
	public static final String createSTSPart3Spot =
		"OPEN sqlset_cur FOR " +
				"SELECT VALUE(P) FROM TABLE( " +
				"dbms_sqltune.select_cursor_cache(basic_filter, " +
				"NULL, NULL, NULL, NULL, 1, NULL, NULL) ) P; " +
		" " +
		"dbms_sqltune.load_sqlset(" +
				"sqlset_name => ?, " +
				"populate_cursor => sqlset_cur, " +
				"sqlset_owner => ?); " +
		" " +
		"END; ";

	public static final String createSTSPart3Spot_PRE10gR2 =
		"OPEN sqlset_cur FOR " +
				"SELECT VALUE(P) FROM TABLE( " +
				"dbms_sqltune.select_cursor_cache(basic_filter, " +
				"NULL, NULL, NULL, NULL, 1, NULL) ) P; " +
		" " +
		"dbms_sqltune.load_sqlset(" +
				"sqlset_name => ?, " +
				"populate_cursor => sqlset_cur); " +
		" " +
		"END; ";

	/**
	 * Both name and owner are needed because task names are only looked up within one owner.
	 */
	static String getTaskId =
		"SELECT task_id"+
		"   FROM dba_advisor_tasks"+
		"  WHERE task_name = ?"+
		" and owner = ?";

	static String getTaskLog =
		"SELECT task_name, status, recommendation_count, execution_start, " +
		"execution_end" +
		"   FROM dba_advisor_log"+
		"  WHERE task_id = ?";

	/**
	 * Only rows for RUN operations count, so other log operations of the same job are ignored.
	 */
	static String getJobStatus =
		"SELECT status"+
		"   FROM dba_scheduler_job_log"+
		"  WHERE operation='RUN' and job_name = ?";

	static String getTaskStatus =
		"SELECT status"+
		"   FROM dba_advisor_log"+
		"  WHERE task_name = ?";

	static String getParams =
		"SELECT parameter_name, parameter_value" +
		"   FROM dba_advisor_parameters" +
		"  WHERE task_id = ?";

	static String getObjAttr =
		"SELECT type, attr1, attr3" +
		"   FROM dba_advisor_objects" +
		"  WHERE task_id = ?" +
		"    AND object_id = ?";

	static String getObjAttr_PRE10gR2 =
		"SELECT type, attr1" +
		"   FROM dba_advisor_objects" +
		"  WHERE task_id = ?" +
		"    AND object_id = ?";

	/**
	 * Matches on name alone, so it can return one row per owner that has a set of that name.
	 */
	static String sqlsetDefByName_PRE10gR2 =
		"SELECT id, owner, description, created, last_modified " +
		"  FROM dba_sqlset WHERE name = ?";

	static String sqlsetDefByName =
		"SELECT id, owner, description, created, last_modified "+
		"  FROM dba_sqlset WHERE name = ? and owner = ?";

	/**
	 * The outer join (+) keeps statements whose parsing schema has no row in dba_users, with a
	 * null username.
	 */
	static String sqlsetStmts =
		"SELECT s.sql_id, s.sql_text, u.username " +
		"  FROM dba_sqlset_statements s, dba_users u" +
		"  WHERE s.parsing_schema_id = u.user_id(+)" +
		"    AND sqlset_id = ?";

	/**
	 * Binds are the task id and then the tuning set id, and rows come back sorted by object_id.
	 */
	static String getResultStmts =
		"SELECT o.object_id, s.sql_id, s.sql_text, u.username " +
		"  FROM dba_advisor_objects o, dba_sqlset_statements s, dba_users u" +
		"  WHERE o.task_id = ?" +
		"    AND s.sql_id = o.attr1" +
		"    AND s.sqlset_id = ?" +
		"    AND s.parsing_schema_id = u.user_id(+)" +
		" ORDER BY o.object_id";

	/**
	 * Uses numbered binds :1 and :2, and reads the text from the advisor object rather than from a
	 * tuning set.
	 */
	static String getResultStmtForOneSQL =
		"SELECT attr1 sql_id, attr4 sql_text " +
		"FROM   dba_advisor_objects " +
		"WHERE  task_id = :1 " +
		"AND object_id = :2";

	static String getSQLDetails =
		"SELECT s.sql_id, s.sql_text " +
		"  FROM dba_sqlset_statements s, dba_advisor_objects o" +
		"  WHERE o.task_id = ?" +
		"    AND o.object_id = ?" +
		"    AND s.sql_id = o.attr1";

	static String getSQLDetailsForOneSQL =
		"SELECT attr1, attr4 FROM dba_advisor_objects WHERE task_id = :1 AND object_id = :2";

	/**
	 * DISTINCT collapses the several actions of one recommendation into a single row, and the
	 * highest rec_id comes first.
	 */
	static String getStmtRecommendations =
		"SELECT DISTINCT a.rec_id, r.benefit " +
		"  FROM dba_advisor_actions a, dba_advisor_recommendations r" +
		"  WHERE a.task_id = r.task_id" +
		"    AND a.rec_id = r.rec_id" +
		"    AND r.task_id = ?" +
		"    AND a.object_id = ?" +
		" ORDER BY rec_id DESC";

	static String getActionSummary =
			"SELECT object_id, command" +
			"   FROM dba_advisor_actions" +
			"  WHERE task_id = ? ";

	static String getErrorSummary =
		"SELECT object_id FROM dba_advisor_findings" +
		" WHERE task_id = :1 and type = 'ERROR' order by object_id";

	static String getErrors =
		"SELECT message FROM dba_advisor_findings" +
		" WHERE task_id = ? AND object_id = ? AND type = 'ERROR'";

	static String getMiscSummary =
		"SELECT object_id FROM dba_advisor_findings" +
		" WHERE task_id = :1 and type = 'INFORMATION' order by object_id";

	static String getMiscs =
		"SELECT message FROM dba_advisor_findings" +
		" WHERE task_id = ? AND object_id = ? AND type = 'INFORMATION'";

	/**
	 * Narrows the INFORMATION findings to those whose message mentions execution time.
	 */
	static String getAdditionalStats =
		"SELECT message FROM dba_advisor_findings" +
		" WHERE task_id = ? AND object_id = ? AND type = 'INFORMATION' AND message LIKE '%execution time%'";

	/**
	 * Each action is joined to its recommendation and to the PROBLEM finding that recommendation
	 * belongs to. An action whose recommendation has no PROBLEM finding yields no row.
	 */
	static String getActions =
		"SELECT a.rec_id, a.action_id, a.command, a.attr1, a.attr2, a.attr3, " +
		"a.attr4, a.attr5, a.message, r.benefit, f.message " +
		"FROM dba_advisor_actions a, dba_advisor_recommendations r, dba_advisor_findings f " +
		"WHERE a.task_id = ? " +
		"AND a.task_id = r.task_id " +
		"AND a.rec_id = r.rec_id " +
		"AND a.object_id = ? " +
		"AND f.task_id = r.task_id " +
		"AND f.finding_id = r.finding_id " +
		"AND f.type = 'PROBLEM'";

	/**
	 * The inner join to dba_sqltune_rationale_plan drops any rationale without a plan operation
	 * row.
	 */
	static String getRationale =
		"SELECT r.rec_id, r.message, r.attr1, p.operation_id" +
		"   FROM dba_advisor_rationale r, dba_sqltune_rationale_plan p" +
		"  WHERE r.task_id = ?" +
		"    AND r.object_id = ?" +
		"  AND r.task_id = p.task_id AND r.object_id=p.object_id AND r.rationale_id = p.rationale_id";

	/**
	 * v$sql holds one row per child cursor, so one sql_id can return several rows.
	 */
	static String getSQLInfoFromCursorCache =
		"SELECT s.sql_text, u.username FROM v$sql s, all_users u WHERE s.sql_id = :1 AND s.parsing_schema_id = u.user_id";

	static String implementHintsetRecommendationBETA =
		"BEGIN ? := dbms_sqldiag.accept_sql_patch"+
		"(task_name => ?, object_id => ?); END;";

	/**
	 * Adds task_owner as the fourth bind; the first ? receives the name of the accepted patch.
	 */
	static String implementHintsetRecommendation =
		"BEGIN ? := dbms_sqldiag.accept_sql_patch"+
		"(task_name => ?, object_id => ?, task_owner => ?); END;";

	/**
	 * Produces the escaped form for embedding, as if showSQL were false.
	 */
	static String getCreateHintsetCommand(String taskName, int objectId){
		return getCreateHintsetCommand(taskName, objectId, false);
	}

	/**
	 * Builds an assignment to a variable named sname rather than a full block. For task O'X and
	 * object 3, showSQL true gives task_name => 'O''X', object_id => 3);. With false it gives
	 * task_name => ''O''''X'', which is that text doubled again so the command can itself sit
	 * inside a single-quoted literal.
	 */
	static String getCreateHintsetCommand(String taskName, int objectId, boolean showSQL){
		String cmd = "sname := dbms_sqldiag.accept_sql_patch(task_name => '";
		if (!showSQL){
			cmd += "'";
		}
		cmd += (showSQL ? taskName.replace("'", "''") : taskName.replace("'", "''''")) + "'";
		if (!showSQL){
			cmd += "'";
		}
		cmd += ", object_id => " + objectId + ");";
		return cmd;
	}


	static String getSqlTextFromSWRF = "SELECT sql_text FROM dba_hist_sqltext WHERE sql_id = :1";

	/**
	 * For ids a and b this yields SELECT sql_id, sql_text FROM dba_hist_sqltext WHERE sql_id in
	 * ('a','b'). An empty array leaves the list as in ().
	 */
	public static String getSqlsTextFromSWRFCmd(SQLStmt[] stmts)
	{
		StringBuffer cmd = new StringBuffer("SELECT sql_id, sql_text ");
		cmd.append("FROM dba_hist_sqltext WHERE sql_id in (");
		for (int i=0; i<stmts.length; i++)
		{
			if (i != 0)
			{
				cmd.append(',');
			}
			appendQuotedLiteral(cmd, String.valueOf(stmts[i].getSqlId()));
		}
		cmd.append(')');
		return cmd.toString();
	}

	/**
	 * Doubles each quote inside the value, so it's becomes 'it''s'.
	 */
	private static void appendQuotedLiteral(StringBuffer cmd, String value)
	{
		cmd.append('\'');
		cmd.append(value.replace("'", "''"));
		cmd.append('\'');
	}
	
	/**
	 * The sql_id and plan hash lists are separate IN conditions, so a row matches any listed id
	 * with any listed plan hash, not only its own pair. Plan hashes are quoted as strings, and :1
	 * and :2 bound the snapshot range.
	 */
	static String getParsingSchemaForSqlsFromSWRFCmd(SQLStmt[] stmts)
	{
		StringBuffer cmd = new StringBuffer("SELECT s.sql_id, s.plan_hash_value, u.username ");
		cmd.append("FROM dba_hist_sqlstat s,  dba_users u ");
		cmd.append("WHERE s.sql_id in (");
		for (int i=0; i<stmts.length; i++)
		{
			if (i != 0)
			{
				cmd.append(',');
			}
			appendQuotedLiteral(cmd, String.valueOf(stmts[i].getSqlId()));
		}
		cmd.append(") AND s.plan_hash_value in (");
		for (int i=0; i<stmts.length; i++)
		{
			if (i != 0)
			{
				cmd.append(',');
			}
			cmd.append('\'');
			cmd.append(Long.toString(stmts[i].getPlanHashValue()));
			cmd.append('\'');
		}
		cmd.append(") AND s.snap_id >= :1 AND s.snap_id <= :2 ");
		cmd.append("and s.parsing_schema_id = u.user_id");
		return cmd.toString();
	}

	/**
	 * Single-statement form whose four binds are sql_id, plan hash value and the low and high
	 * snapshot ids.
	 */
	static String getParsingSchemaForSqlFromSWRF = "SELECT u.username FROM dba_hist_sqlstat s,  dba_users u WHERE s.sql_id = :1 AND s.plan_hash_value = :2 AND s.snap_id >= :3 AND s.snap_id <= :4 and s.parsing_schema_id = u.user_id";


	/**
	 * Same as the method above without the plan hash filter, so only the two snapshot binds
	 * remain.
	 */
	static String getParsingSchemaForSqlsFromSWRFWithoutPlanHashValueCmd(SQLStmt[] stmts)
	{
		StringBuffer cmd = new StringBuffer("SELECT s.sql_id, u.username ");
		cmd.append("FROM dba_hist_sqlstat s,  dba_users u ");
		cmd.append("WHERE s.sql_id in (");
		for (int i=0; i<stmts.length; i++)
		{
			if (i != 0)
			{
				cmd.append(',');
			}
			appendQuotedLiteral(cmd, String.valueOf(stmts[i].getSqlId()));
		}
		cmd.append(") AND s.snap_id >= :1 AND s.snap_id <= :2 ");
		cmd.append("and s.parsing_schema_id = u.user_id");
		return cmd.toString();
	}

	static String getParsingSchemaForSqlFromSWRFWithoutPlanHashValue = "SELECT u.username FROM dba_hist_sqlstat s,  dba_users u WHERE s.sql_id = :1 AND s.snap_id >= :2 AND s.snap_id <= :3 AND s.parsing_schema_id = u.user_id";

	static String getTaskDetailsForOneStmt =
		"SELECT task_id, object_id FROM dba_advisor_objects WHERE task_name = ?";


	/**
	 * The signature is computed in the database from the bound statement text, so the caller
	 * passes text, not a signature.
	 */
	static String getSqlProfile =
			"SELECT name from dba_sql_profiles where signature=dbms_sqltune.sqltext_to_signature(?)";

	static String getOutlineSignature =
		"BEGIN dbms_outln_edit.GENERATE_SIGNATURE (?, ?); END;";

	/**
	 * Drops the named SQL patch, and ignore => TRUE keeps a missing patch from raising an error.
	 */
	static String dropSqlProfile =
		"BEGIN dbms_sqldiag.drop_sql_patch(" +
		"name => ?, ignore => TRUE); END;";

	static String getEnabledOutline =
		"SELECT name from dba_outlines where signature=? and enabled='ENABLED'";

	/**
	 * The text between createJob_2 and createJob_3 must be the start_date value followed by a
	 * comma, since createJob_3 begins directly with enabled. The job_action bind carries the
	 * PL/SQL block to run.
	 */
	static String createJob_1 = "begin DBMS_SCHEDULER.CREATE_JOB( " +
			"job_name => ?, " +
			"job_type => 'PLSQL_BLOCK', " +
			"job_action => ?, ";

	static String createJob_2 = "start_date => ";

	static String	createJob_3 = "enabled => TRUE); end;";
}
