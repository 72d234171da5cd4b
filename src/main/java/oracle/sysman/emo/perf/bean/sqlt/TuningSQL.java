/*
 * Holds the SQL and PL/SQL text that the SQL tuning beans send to the database through the
 * dbms_sqltune package and the advisor, SQL tuning set and workload history dictionary views, plus
 * a few builders for statements whose shape depends on their input. Most members are constant
 * strings with JDBC "?" or Oracle ":n" positional markers, and callers bind values in the order
 * the markers appear. Suffixed variants of a name differ only in the arguments they pass or the
 * columns they read, which shifts the bind or column positions. The tuning set loaders are
 * assembled by concatenating a Part1 string, a buffer length, a Part2 string and a Part3 string in
 * that order.
 */
package oracle.sysman.emo.perf.bean.sqlt;

/**
 * Only static members, so every builder's result depends solely on its arguments.
 */
class TuningSQL {
    /**
     * The first marker is the function result (the created task name, registered as an out
     * parameter); then sqlset name, scope, time limit, task name and description are bound in that
     * order.
     */
    static String createTaskFromSTS_PRE10gR2 = "BEGIN ? := dbms_sqltune.create_tuning_task(sqlset_name => ?, " + "scope => ?, time_limit => ?, task_name => ?, description => ?); END;";
    /**
     * Same as the previous statement with a seventh marker for the tuning set owner.
     */
    static String createTaskFromSTS = "BEGIN ? := dbms_sqltune.create_tuning_task(sqlset_name => ?, " + "scope => ?, time_limit => ?, task_name => ?, description => ?, sqlset_owner => ?); END;";
    static String createTaskFromCacheForOneSQL = "BEGIN ? := dbms_sqltune.create_tuning_task(sql_id => ?, plan_hash_value => ?, scope => ?, " + "TIME_LIMIT => ?, TASK_NAME => ?, DESCRIPTION => ?); END;";
    /**
     * Adds container name and database link as the eighth and ninth markers after the description.
     */
    static String createTaskFromCacheForOneSQLDB122 = "BEGIN ? := dbms_sqltune.create_tuning_task(sql_id => ?, plan_hash_value => ?, scope => ?, " + "TIME_LIMIT => ?, TASK_NAME => ?, DESCRIPTION => ?, CON_NAME => ?, DATABASE_LINK_TO => ?); END;";
    /**
     * Without plan_hash_value, every marker after sql_id moves one position earlier compared with
     * the plan hash form.
     */
    static String createTaskFromCacheForOneSQLWithNoPlanHashValue = "BEGIN ? := dbms_sqltune.create_tuning_task(sql_id => ?, scope => ?, " + "TIME_LIMIT => ?, TASK_NAME => ?, DESCRIPTION => ?); END;";
    static String createTaskFromCacheForOneSQLWithNoPlanHashValueDB122 = "BEGIN ? := dbms_sqltune.create_tuning_task(sql_id => ?, scope => ?, " + "TIME_LIMIT => ?, TASK_NAME => ?, DESCRIPTION => ?, CON_NAME => ?, DATABASE_LINK_TO => ?); END;";
    /**
     * Snapshot range comes first: markers are result, begin snap, end snap, sql id, plan hash,
     * scope, time limit, task name, description.
     */
    static String createTaskFromSWRFForOneSQL = "BEGIN ? := dbms_sqltune.create_tuning_task(begin_snap => ?, end_snap => ?, sql_id => ?, " + "plan_hash_value => ?, scope => ?, " + "TIME_LIMIT => ?, TASK_NAME => ?, DESCRIPTION => ?); END;";
    /**
     * Twelve markers in all; container name, dbid and database link follow the description in that
     * order.
     */
    static String createTaskFromSWRFForOneSQLDB122 = "BEGIN ? := dbms_sqltune.create_tuning_task(begin_snap => ?, end_snap => ?, sql_id => ?, " + "plan_hash_value => ?, scope => ?, " + "TIME_LIMIT => ?, TASK_NAME => ?, DESCRIPTION => ?, CON_NAME => ?, DBID => ?, DATABASE_LINK_TO => ?); END;";
    static String createTaskFromSWRFForOneSQLNoPlanHashValue = "BEGIN ? := dbms_sqltune.create_tuning_task(begin_snap => ?, end_snap => ?, sql_id => ?, " + "scope => ?, " + "TIME_LIMIT => ?, TASK_NAME => ?, DESCRIPTION => ?); END;";
    static String createTaskFromSWRFForOneSQLNoPlanHashValueDB122 = "BEGIN ? := dbms_sqltune.create_tuning_task(begin_snap => ?, end_snap => ?, sql_id => ?, " + "scope => ?, " + "TIME_LIMIT => ?, TASK_NAME => ?, DESCRIPTION => ?, CON_NAME => ?, DBID => ?, DATABASE_LINK_TO => ?); END;";
    /**
     * Ends inside "VARCHAR2(", so the caller must append a length and then a Part2 string, which
     * closes the parenthesis and opens the BEGIN block.
     */
    public static final String createSTSPart1 = "DECLARE sqlset_cur  dbms_sqltune.sqlset_cursor; basic_filter  VARCHAR2(";
    /**
     * Binds sqlset name, description and owner; the block is left open so a Part3 string can
     * follow.
     */
    public static final String createSTSPart2 = "); BEGIN dbms_sqltune.create_sqlset(sqlset_name => ?, description => ?, sqlset_owner => ?);  ";
    /**
     * Two markers only, with no owner, matching the Part3 strings whose load_sqlset takes no
     * owner.
     */
    public static final String createSTSPart2_PRE10gR2 = "); BEGIN dbms_sqltune.create_sqlset(sqlset_name => ?, description => ?);  ";
    /**
     * Reads both the cursor cache (source 1) and the workload repository (source 2), numbers rows
     * per sql_id and plan_hash_value by ascending source, and keeps rn = 1, so the cursor cache
     * copy wins. For example, sql abc with plan 7 found in both gets rn 1 from the cache and rn 2
     * from the repository, and only the cache row is loaded. Markers: begin snap, end snap, sqlset
     * name, owner.
     */
    public static final String createSTSPart3Both = "OPEN sqlset_cur FOR SELECT val FROM (  SELECT val  FROM (   select row_number() over (partition by sql_id, plan_hash_value order by source asc) rn, val   from    (select value(c) as val, 1 as source,      sql_id, plan_hash_value      from table (         dbms_sqltune.select_cursor_cache(          basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL)      ) c      union all     select value(a) as val, 2 as source,       sql_id, plan_hash_value       from table (          dbms_sqltune.select_workload_repository(?, ?,            basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL, 'Y')      ) a) )    where rn = 1); dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, sqlset_owner => ?);  END; ";
    /**
     * Same as the previous string but without the trailing 'Y' argument to
     * select_workload_repository.
     */
    public static final String createSTSPart3Both_PRE11202 = "OPEN sqlset_cur FOR SELECT val FROM (  SELECT val  FROM (   select row_number() over (partition by sql_id, plan_hash_value order by source asc) rn, val   from    (select value(c) as val, 1 as source,      sql_id, plan_hash_value      from table (         dbms_sqltune.select_cursor_cache(          basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL)      ) c      union all     select value(a) as val, 2 as source,       sql_id, plan_hash_value       from table (          dbms_sqltune.select_workload_repository(?, ?,            basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL)      ) a) )    where rn = 1); dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, sqlset_owner => ?);  END; ";
    /**
     * One fewer NULL in each select call and no owner in load_sqlset, so it has three markers and
     * pairs with createSTSPart2_PRE10gR2.
     */
    public static final String createSTSPart3Both_PRE10gR2 = "OPEN sqlset_cur FOR SELECT val FROM (  SELECT val  FROM (   select row_number() over (partition by sql_id, plan_hash_value order by source asc) rn, val   from    (select value(c) as val, 1 as source,      sql_id, plan_hash_value      from table (         dbms_sqltune.select_cursor_cache(          basic_filter, NULL, NULL, NULL, NULL, 1, NULL)      ) c      union all     select value(a) as val, 2 as source,       sql_id, plan_hash_value       from table (          dbms_sqltune.select_workload_repository(?, ?,            basic_filter, NULL, NULL, NULL, NULL, 1, NULL)      ) a) )    where rn = 1); dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur);  END; ";
    /**
     * Workload repository only; markers are begin snap, end snap, sqlset name and owner.
     */
    public static final String createSTSPart3 = "OPEN sqlset_cur FOR SELECT VALUE(P) FROM TABLE( " + "dbms_sqltune.select_workload_repository(?, ?, basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL, 'Y') " + ") P; " + " dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, " + "sqlset_owner => ?);" + "  END; ";
    /**
     * An extra marker after 'Y' sits between the snapshot range and the sqlset name, giving five
     * markers in this part.
     */
    public static final String createSTSPart3DB122 = "OPEN sqlset_cur FOR SELECT VALUE(P) FROM TABLE( dbms_sqltune.select_workload_repository(?, ?, basic_filter, NULL, NULL, NULL, " + "NULL, 1, NULL, NULL, 'Y', ?) ) P; " + " dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, " + "sqlset_owner => ?);" + "  END; ";
    public static final String createSTSPart3_PRE11202 = "OPEN sqlset_cur FOR SELECT VALUE(P) FROM TABLE( " + "dbms_sqltune.select_workload_repository(?, ?, basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL) " + ") P; " + " dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, " + "sqlset_owner => ?);" + "  END; ";
    public static final String createSTSPart3_PRE10gR2 = "OPEN sqlset_cur FOR SELECT VALUE(P) FROM TABLE( " + "dbms_sqltune.select_workload_repository(?, ?, basic_filter, NULL, NULL, NULL, NULL, 1, NULL) " + ") P; " + " dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur);" + "  END; ";
    /**
     * Cursor cache only, so there is no snapshot range; just sqlset name and owner are bound.
     */
    public static final String createSTSPart3Spot = "OPEN sqlset_cur FOR SELECT VALUE(P) FROM TABLE( " + "dbms_sqltune.select_cursor_cache(basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL) " + ") P; " + " dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, " + "sqlset_owner => ?);" + "  END; ";
    public static final String createSTSPart3Spot_PRE10gR2 = "OPEN sqlset_cur FOR SELECT VALUE(P) FROM TABLE( " + "dbms_sqltune.select_cursor_cache(basic_filter, NULL, NULL, NULL, NULL, 1, NULL) " + ") P; " + " dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur);" + "  END; ";
    /**
     * Binds task name, then the value for LOCAL_TIME_LIMIT.
     */
    static String setPerStatementTimeLimitParameter = "BEGIN dbms_sqltune.set_tuning_task_parameter(?, 'LOCAL_TIME_LIMIT', ?); END;";
    /**
     * Same text as executeTuningTask below.
     */
    static String executeTask = "BEGIN dbms_sqltune.execute_tuning_task(?); END;";
    /**
     * Returns a row only when a task of that name exists for that owner.
     */
    static String getTaskName = "SELECT task_name   FROM dba_advisor_tasks  WHERE task_name = ? and owner = ?";
    static String getTaskId = "SELECT task_id   FROM dba_advisor_tasks  WHERE task_name = ? and owner = ?";
    /**
     * The task id is bound twice, once for the outer filter and once for the MAX subquery, so both
     * markers take the same value. Every row sharing the latest last_update_time is returned, so
     * ties give more than one row.
     */
    static String getTaskProgress = "SELECT sofar, totalwork, benefit_sofar, time_remaining, start_time, last_update_time, elapsed_seconds  FROM v$advisor_progress  WHERE task_id = ? " + " AND last_update_time = " + " (SELECT MAX(last_update_time) FROM v$advisor_progress " + " WHERE task_id = ? )";
    /**
     * Has no benefit_sofar column, so time_remaining and later columns sit one position earlier
     * than in getTaskProgress.
     */
    static String getTaskProgress_101 = "SELECT sofar, totalwork, time_remaining, start_time, last_update_time, elapsed_seconds  FROM v$advisor_progress  WHERE task_id = ? " + " AND last_update_time = " + " (SELECT MAX(last_update_time) FROM v$advisor_progress " + " WHERE task_id = ? )";
    static String getTaskLog = "SELECT task_name, status, recommendation_count, execution_start, execution_end,owner " + "  FROM dba_advisor_log " + " WHERE task_id = ?";
    static String getJobStatus = "SELECT status   FROM dba_scheduler_job_log  WHERE operation='RUN' and job_name = ?";
    /**
     * Filters by name alone, so tasks of that name under different owners all match.
     */
    static String getTaskStatus = "SELECT status   FROM dba_advisor_log  WHERE task_name = ?";
    static String getParams = "SELECT parameter_name, parameter_value   FROM dba_advisor_parameters  WHERE task_id = ?";
    /**
     * The attr3 column is the third column here; the _PRE10gR2 form stops after attr1.
     */
    static String getObjAttr = "SELECT type, attr1, attr3   FROM dba_advisor_objects  WHERE task_id = ? " + "   AND object_id = ?";
    static String getObjAttr_PRE10gR2 = "SELECT type, attr1   FROM dba_advisor_objects  WHERE task_id = ? " + "   AND object_id = ?";
    static String sqlsetDefByName_PRE10gR2 = "SELECT id, owner, description, created, last_modified   FROM dba_sqlset" + " WHERE name = ?";
    static String sqlsetDefByName = "SELECT id, owner, description, created, last_modified   FROM dba_sqlset" + " WHERE name = ? and owner = ?";
    /**
     * The (+) outer join keeps statements whose parsing schema id has no user row, returning a
     * null username for them.
     */
    static String sqlsetStmts = "SELECT s.sql_id, s.sql_text, u.username   FROM dba_sqlset_statements s," + " dba_users u" + "  WHERE s.parsing_schema_id = u.user_id(+)" + "    AND sqlset_id = ?";
    /**
     * Binds task id, then sqlset id; advisor objects are tied to statements by sql_id = attr1 and
     * come back in object_id order.
     */
    static String getResultStmts = "SELECT o.object_id, s.sql_id, s.sql_text, u.username   FROM dba_advisor_objects o," + " dba_sqlset_statements s, dba_users u" + "  WHERE o.task_id = ? " + "   AND s.sql_id = o.attr1" + "    AND s.sqlset_id = ?" + "    AND s.parsing_schema_id = u.user_id(+)" + " ORDER BY o.object_id";
    /**
     * Uses :1 and :2, which the Oracle driver binds by position just like "?".
     */
    static String getResultStmtForOneSQL = "SELECT attr1 sql_id, attr4 sql_text " + "FROM   dba_advisor_objects " + "WHERE  task_id = :1 " + "AND object_id = :2";
    /**
     * Binds task id, then object id; the statement text comes from tuning set statements matched
     * on sql_id = attr1.
     */
    static String getSQLDetailsManual = "SELECT s.sql_id, s.sql_text,o.owner   FROM dba_sqlset_statements s, dba_advisor_objects o " + " WHERE o.task_id = ? "
        + "    AND o.object_id = ?" + "    AND s.sql_id = o.attr1";
    static String getTaskNameFromDB = "SELECT task_name, status, recommendation_count, execution_start, execution_end,owner" + "   FROM dba_advisor_log" + "  WHERE task_name = ?";
    static String getTableSpaceNameFromDB = "SELECT tablespace_name   FROM dba_tablespaces" + "  WHERE tablespace_name = ?";
    /**
     * Takes the text from workload history instead of a tuning set; binds task id, then object id.
     */
    static String getSQLDetailsAuto = "SELECT attr1, sql_text, o.owner " + "FROM dba_advisor_objects o, dba_hist_sqltext h " + "WHERE h.sql_id = o.attr1 " + "AND o.task_id = ? " + "AND o.object_id = ? ";
    static String getSQLDetailsForOneSQL = "SELECT attr1, attr4,owner " + "FROM dba_advisor_objects " + "WHERE task_id=? AND object_id =?";
    /**
     * Adds attr3 and attr16 columns and also requires s.con_dbid to equal attr11, so statements
     * from another container with the same sql_id are not matched.
     */
    static String getSQLDetailsManualCDB = "SELECT s.sql_id, s.sql_text,o.owner, o.attr3, o.attr16   FROM dba_sqlset_statements s, dba_advisor_objects o " + " WHERE o.task_id = ? "
        + "    AND o.object_id = ?" + "    AND s.sql_id = o.attr1" + "    AND s.con_dbid = o.attr11";
    /**
     * Container form of getSQLDetailsAuto, matching h.con_dbid to attr11.
     */
    static String getSQLDetailsAutoCDB = "SELECT attr1, sql_text, o.owner, o.attr3, o.attr16 " + "FROM dba_advisor_objects o, dba_hist_sqltext h " + "WHERE h.sql_id = o.attr1 " + "AND o.task_id = ? " + "AND o.object_id = ? " + "AND h.con_dbid = o.attr11";
    static String getSQLDetailsForOneSQLCDB = "SELECT attr1, attr4, owner, attr3, attr16 " + "FROM dba_advisor_objects " + "WHERE task_id=? AND object_id =?";
    /**
     * DISTINCT collapses several actions of one recommendation into one row; rows come highest
     * rec_id first.
     */
    static String getStmtRecommendations = "SELECT DISTINCT a.rec_id, r.benefit   FROM dba_advisor_actions a," + " dba_advisor_recommendations r" + "  WHERE a.task_id = r.task_id" + "    AND a.rec_id = r.rec_id" + "    AND r.task_id = ?" + "    AND a.object_id = ?" + " ORDER BY rec_id DESC";
    static String getActionSummary = "SELECT object_id, command   FROM dba_advisor_actions" + "  WHERE task_id = ? ";
    /**
     * Lists object ids that have ERROR findings, in object_id order; getErrors then reads the
     * messages for one of them.
     */
    static String getErrorSummary = "SELECT object_id FROM dba_advisor_findings WHERE task_id = :1 and type = 'ERROR' order by object_id";
    static String getErrors = "SELECT message FROM dba_advisor_findings WHERE task_id = ? AND object_id = ? AND type = 'ERROR'";
    /**
     * Same pattern as the error pair, but for INFORMATION findings.
     */
    static String getMiscSummary = "SELECT object_id FROM dba_advisor_findings WHERE task_id = :1 and type = 'INFORMATION' order by object_id";
    static String getMiscs = "SELECT message FROM dba_advisor_findings WHERE task_id = ? AND object_id = ? AND type = 'INFORMATION'";
    /**
     * Binds task id, object id, then the object id again for the findings filter; only PROBLEM
     * findings are joined.
     */
    static String getActions10 = "SELECT a.rec_id, a.action_id, a.command, a.attr1, a.attr2, a.attr3, a.attr4, a.attr5, a.message, r.benefit, f.message FROM dba_advisor_actions a, dba_advisor_recommendations r, dba_advisor_findings f WHERE a.task_id = ? AND a.object_id = ? AND f.object_id = ? AND a.task_id = r.task_id AND a.rec_id = r.rec_id AND f.task_id = r.task_id AND f.finding_id = r.finding_id AND f.type = 'PROBLEM'";
    /**
     * Four markers: task id for the profile subquery, then task id, object id and object id again.
     * The p.task_rec_id(+) outer join keeps recommendations with no matching profile, leaving
     * p.name and p.status null. Rows are ordered by rec_id, then command.
     */
    static String getActions = "SELECT a.rec_id, a.action_id, a.command, a.attr1, a.attr2, a.attr3, a.attr4, a.attr5, a.message, r.benefit, f.message, p.name,p.status FROM dba_advisor_actions a, " + "dba_advisor_recommendations r, (select * from dba_sql_profiles where task_id=?)p, "
        + " dba_advisor_findings f WHERE a.task_id = ? AND a.object_id = ? AND f.object_id" + " = ? AND a.task_id = r.task_id AND a.rec_id = r.rec_id AND f.task_id = r.task_id AND p.task_rec_id(+)=r.rec_id" + " and f.finding_id = r.finding_id AND f.type = 'PROBLEM' order by a.rec_id, a.command";
    /**
     * Joins each rationale to its plan row on task, object and rationale id, so only rationales
     * with a plan row are returned.
     */
    static String getRationale = "SELECT r.rec_id, r.message, r.attr1, p.operation_id, r.type   FROM dba_advisor_rationale r," + " dba_sqltune_rationale_plan p" + "  WHERE r.task_id = ? AND r.task_id=p.task_id AND r.object_id=p.object_id " + "  AND r.object_id = ? AND r.rationale_id = p.rationale_id";
    /**
     * Ends with "rec_id in ", so the caller must append a parenthesized list before running it.
     */
    static String getRationaleImpl = "select  rec_id,message,attr1 from   dba_advisor_rationale " + "where task_id = ? and object_id = ? and type = 'IMPLEMENTATION' and rec_id in ";
    /**
     * The cdb_users form below differs only in the user view joined.
     */
    static String getSQLInfoFromCursorCache = "SELECT s.sql_text, u.username FROM v$sql s, all_users u WHERE s.sql_id = :1 AND s.parsing_schema_id = u.user_id";
    static String getSQLInfoFromCursorCache12 = "SELECT s.sql_text, u.username FROM v$sql s, cdb_users u WHERE s.sql_id = :1 AND s.parsing_schema_id = u.user_id";
    /**
     * replace=>TRUE lets accepted profiles overwrite existing ones of the same name.
     */
    static String implementAllProfiles = "BEGIN dbms_sqltune.accept_all_sql_profiles(task_name=>?, replace=>TRUE); END;";
    /**
     * No task_owner argument, so three markers: result, task name, object id.
     */
    static String implementHintsetRecommendationBETA = "BEGIN ? := dbms_sqltune.accept_sql_profile(task_name => ?, object_id => ?); END;";
    /**
     * Markers are result, task name, object id, task owner; requests a parallel profile type.
     */
    static String implementHintsetRecommendationWithParallel = "BEGIN ? := dbms_sqltune.accept_sql_profile(task_name => ?, object_id => ?, task_owner => ?, profile_type=>dbms_sqltune.PX_PROFILE); END;";
    /**
     * Adds force_match => TRUE to the parallel form.
     */
    static String implementHintsetRecommendationForceMatchWithParallel = "BEGIN ? := dbms_sqltune.accept_sql_profile(task_name => ?, object_id => ?, task_owner => ?, force_match => TRUE, profile_type=>dbms_sqltune.PX_PROFILE); END;";
    static String implementHintsetRecommendation = "BEGIN ? := dbms_sqltune.accept_sql_profile(task_name => ?, object_id => ?, task_owner => ?); END;";
    /**
     * Same binds as implementHintsetRecommendation, with force_match => TRUE.
     */
    static String implementHintsetRecommendationForceMatch = "BEGIN ? := dbms_sqltune.accept_sql_profile(task_name => ?, object_id => ?, task_owner => ?, force_match => TRUE); END;";

    /**
     * Delegates with showSQL false, giving the doubled-quote form meant for embedding inside
     * another literal.
     */
    static String getCreateHintsetCommand(String taskName, int objectId) {
        return getCreateHintsetCommand(taskName, objectId, false);
    }

    /**
     * Example with task name T1 and object 5: when showSQL is false the result is sname :=
     * dbms_sqltune.accept_sql_profile(task_name => ''T1'', object_id => 5); and when it is true
     * the name appears as 'T1'. A quote inside the task name is written as two of the quotes
     * around it, so it stays inside the literal.
     */
    static String getCreateHintsetCommand(String taskName, int objectId, boolean showSQL) {
        // Unless shown as SQL, the task name is quoted twice for embedding in a PL/SQL literal
        String cmd = "sname := dbms_sqltune.accept_sql_profile(task_name => \'";
        if (!showSQL) {
            cmd += "\'";
        }
        // A name such as O'K becomes 'O''K' when showSQL is true and ''O''''K'' when false, so
        // each level of quoting still closes only at the outer quotes.
        cmd += (showSQL ? taskName.replace("'", "''") : taskName.replace("'", "''''")) + "\'";
        if (!showSQL) {
            cmd += "\'";
        }
        // objectId is written in decimal by string concatenation, with a leading minus if
        // negative.
        cmd += ", object_id => " + objectId + ");";
        return cmd;
    }

    static String getSqlTextFromSWRF = "SELECT sql_text FROM dba_hist_sqltext WHERE sql_id = :1";

    /**
     * Only the array length is read, giving one marker per statement; three statements give "in
     * (?,?,?)". A null array throws NullPointerException at stmts.length.
     */
    public static String getSqlsTextFromSWRFCmd(SQLStmt[] stmts) {
        StringBuffer cmd = new StringBuffer("SELECT sql_id, sql_text ");
        cmd.append("FROM dba_hist_sqltext WHERE sql_id in (");
        for (int i = 0; i < stmts.length; ++i) {
            if (i != 0) {
                cmd.append(',');
            }
            cmd.append('?');
        }
        cmd.append(')');
        return cmd.toString();
    }

    /**
     * Builds two independent IN lists of n markers each, then the snapshot range, for 2n + 2
     * binds. With two statements, sql ids go at 1 and 2, plan hashes at 3 and 4, snaps at 5 and 6.
     * Because the lists are independent, a row matches any listed id with any listed plan hash.
     */
    static String getParsingSchemaForSqlsFromSWRFCmd(SQLStmt[] stmts) {
        StringBuffer cmd = new StringBuffer("SELECT s.sql_id, s.plan_hash_value, u.username ");
        cmd.append("FROM dba_hist_sqlstat s,  dba_users u ");
        cmd.append("WHERE s.sql_id in (");
        for (int i = 0; i < stmts.length; ++i) {
            if (i != 0) {
                cmd.append(',');
            }
            cmd.append('?');
        }
        cmd.append(") AND s.plan_hash_value in (");
        for (int i = 0; i < stmts.length; ++i) {
            if (i != 0) {
                cmd.append(',');
            }
            cmd.append('?');
        }
        cmd.append(") AND s.snap_id >= ? AND s.snap_id <= ? ");
        cmd.append("and s.parsing_schema_id = u.user_id");
        return cmd.toString();
    }

    /**
     * Same bind layout as the previous builder, joining cdb_users instead of dba_users.
     */
    static String getParsingSchemaForSqlsFromSWRFCmd12(SQLStmt[] stmts) {
        StringBuffer cmd = new StringBuffer("SELECT s.sql_id, s.plan_hash_value, u.username ");
        cmd.append("FROM dba_hist_sqlstat s,  cdb_users u ");
        cmd.append("WHERE s.sql_id in (");
        for (int i = 0; i < stmts.length; ++i) {
            if (i != 0) {
                cmd.append(',');
            }
            cmd.append('?');
        }
        cmd.append(") AND s.plan_hash_value in (");
        for (int i = 0; i < stmts.length; ++i) {
            if (i != 0) {
                cmd.append(',');
            }
            cmd.append('?');
        }
        cmd.append(") AND s.snap_id >= ? AND s.snap_id <= ? ");
        cmd.append("and s.parsing_schema_id = u.user_id");
        return cmd.toString();
    }

    /**
     * Binds sql id, plan hash, begin snap and end snap in that order.
     */
    static String getParsingSchemaForSqlFromSWRF = "SELECT u.username " + "FROM dba_hist_sqlstat s,  dba_users u " + "WHERE s.sql_id = :1 AND s.plan_hash_value = :2 " + "AND s.snap_id >= :3 AND s.snap_id <= :4 and s.parsing_schema_id = u.user_id";
    static String getParsingSchemaForSqlFromSWRF12 = "SELECT u.username " + "FROM dba_hist_sqlstat s,  cdb_users u " + "WHERE s.sql_id = :1 AND s.plan_hash_value = :2 " + "AND s.snap_id >= :3 AND s.snap_id <= :4 and s.parsing_schema_id = u.user_id";

    /**
     * One list of n sql ids followed by the snapshot range, for n + 2 binds.
     */
    static String getParsingSchemaForSqlsFromSWRFWithoutPlanHashValueCmd(SQLStmt[] stmts) {
        StringBuffer cmd = new StringBuffer("SELECT s.sql_id, u.username ");
        cmd.append("FROM dba_hist_sqlstat s,  dba_users u ");
        cmd.append("WHERE s.sql_id in (");
        for (int i = 0; i < stmts.length; ++i) {
            if (i != 0) {
                cmd.append(',');
            }
            cmd.append('?');
        }
        cmd.append(") AND s.snap_id >= ? AND s.snap_id <= ? ");
        cmd.append("and s.parsing_schema_id = u.user_id");
        return cmd.toString();
    }

    /**
     * Same layout as the previous builder, joining cdb_users.
     */
    static String getParsingSchemaForSqlsFromSWRFWithoutPlanHashValueCmd12(SQLStmt[] stmts) {
        StringBuffer cmd = new StringBuffer("SELECT s.sql_id, u.username ");
        cmd.append("FROM dba_hist_sqlstat s,  cdb_users u ");
        cmd.append("WHERE s.sql_id in (");
        for (int i = 0; i < stmts.length; ++i) {
            if (i != 0) {
                cmd.append(',');
            }
            cmd.append('?');
        }
        cmd.append(") AND s.snap_id >= ? AND s.snap_id <= ? ");
        cmd.append("and s.parsing_schema_id = u.user_id");
        return cmd.toString();
    }

    /**
     * Binds sql id, begin snap and end snap.
     */
    static String getParsingSchemaForSqlFromSWRFWithoutPlanHashValue12 = "SELECT u.username " + "FROM dba_hist_sqlstat s,  cdb_users u " + "WHERE s.sql_id = :1 " + "AND s.snap_id >= :2 AND s.snap_id <= :3 AND s.parsing_schema_id = u.user_id";
    static String getParsingSchemaForSqlFromSWRFWithoutPlanHashValue = "SELECT u.username " + "FROM dba_hist_sqlstat s,  dba_users u " + "WHERE s.sql_id = :1 " + "AND s.snap_id >= :2 AND s.snap_id <= :3 AND s.parsing_schema_id = u.user_id";

    /**
     * Passes a null tablespace, so no TABLESPACE clause is added.
     */
    static String getIndexCreateCommand(Action action) {
        return getIndexCreateCommand(action, null);
    }

    /**
     * Index name comes from attr1, table from m_attr3 and columns from m_attr5; m_attr4 is used
     * only when it equals "BITMAP". For IDX1 on table T with columns "(A)" and no bitmap, the
     * result is "create  index IDX1 on T(A)" with two spaces where the empty type sits. Any
     * command other than "REBUILD INDEX" produces a create statement.
     */
    static String getIndexCreateCommand(Action action, String tableSpace) {
        String indexType = "";
        String indexName = action.attr1;
        String tableName = action.m_attr3;
        String indexColumns = action.m_attr5;
        if ("BITMAP".equals(action.m_attr4)) {
            indexType = action.m_attr4;
        }
        String command = action.getCommand();
        String result = null;
        // A null or empty command gives null, and the tablespace check below then adds nothing.
        if (command == null || "".equals(command)) {
            result = null;
        } else if ("REBUILD INDEX".equals(command)) {
            result = "alter index " + indexName + " rebuild ";
        } else {
            result = "create " + indexType + " index " + indexName + " on " + tableName + indexColumns;
        }
        if (result != null && tableSpace != null && tableSpace.length() > 0) {
            // The tablespace is wrapped in double quotes, so Oracle treats it as a case-sensitive
            // identifier.
            result += " TABLESPACE \"" + tableSpace + "\"";
        }
        return result;
    }

    static String executeTuningTask = "BEGIN dbms_sqltune.execute_tuning_task(?); END;";
    static String interruptTuningTask = "BEGIN dbms_sqltune.interrupt_tuning_task(?); END;";
    /**
     * Lists the task and object ids for every advisor object of a task with that name.
     */
    static String getTaskDetailsForOneStmt = "SELECT task_id, object_id " + "FROM dba_advisor_objects " + "WHERE task_name = ?";
    static String getSqlProfile = "SELECT name from dba_sql_profiles where signature=dbms_sqltune.sqltext_to_signature(?)";
    /**
     * Binds the same SQL text twice, computing the signature with 0 and with 1 as the second
     * argument, so a profile stored under either signature is found.
     */
    static String getSqlProfile102 = "SELECT name from dba_sql_profiles where signature=" + "dbms_sqltune.sqltext_to_signature(?, 0) or " + "signature=dbms_sqltune.sqltext_to_signature(?, 1)";
    static String getOutlineSignature = "BEGIN dbms_outln_edit.GENERATE_SIGNATURE (?, ?); END;";
    /**
     * ignore => TRUE keeps the call from raising an error when the profile does not exist.
     */
    static String dropSqlProfile = "BEGIN dbms_sqltune.drop_sql_profile(name => ?, ignore => TRUE); END;";
    static String getEnabledOutline = "SELECT name from dba_outlines where signature=? and " + "enabled='ENABLED'";
    /**
     * NVL turns missing cost, cardinality, bytes, CPU, I/O and time into -1 so readers get numbers
     * rather than nulls. Binds task id, object id, plan hash, attribute and execution id; steps
     * come back in id order.
     */
    public static final String getPlanSteps = "SELECT id, parent_id, operation, options, " + "nvl(cost, -1), nvl(cardinality, -1), OBJECT_OWNER, object_name, " + "access_predicates ," + "OBJECT_TYPE," + "NVL(BYTES, -1)," + "NVL(CPU_COST, -1), NVL(IO_COST,-1)," + "NVL(TIME, -1)" + "FROM dba_sqltune_plans p , dba_advisor_executions e " + "WHERE p.task_id = :1  and p.OBJECT_ID=:2 and p.plan_hash_value = :3 and " + "p.attribute=:4 and p.task_id=e.task_id and e.execution_id=:5 and e.execution_name=p.EXECUTION_NAME " + "ORDER BY id";
    /**
     * Binds task id, object id and execution id, then the last marker is an out parameter
     * receiving the report built from that reference.
     */
    public static final String getTestingReport = "declare\n rref VARCHAR2(4000); \nbegin \n  rref := dbms_report.build_report_reference_varg(          'sqltune', 'compare_plans',           'task_id', ?,            'object_id', ?,            'exec_id', ?); \n    ? := dbms_report.get_report(rref); \nend;\n";
}
