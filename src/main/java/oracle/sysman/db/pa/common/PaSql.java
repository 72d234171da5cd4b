package oracle.sysman.db.pa.common;

/**
 * Interface fields are implicitly public, static and final, so each constant is a compile-time
 * String usable wherever PaSql is referenced.
 */
public interface PaSql {

	/**
	 * Binds, in order, the capture name, its description and its type. Named notation means the
	 * order written here, not the procedure's own parameter order, decides which argument each
	 * bind index feeds. Roles and condition are not passed, so the procedure's defaults apply to
	 * them.
	 */
	public final static String create_db_policy_sql = "BEGIN "
			+ "DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( "
			+ "name        => ? , "
			+ "description => ? , "
			+ "type        => ? "
			+ ");"
			+ "END; ";

    /**
     * Same call as create_db_policy_sql with a fourth bind passed as the roles argument, so four
     * values are needed: name, description, type, roles.
     */
    public final static String create_roles_policy_sql = "BEGIN "
            + "DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( "
            + "name        => ? , "
            + "description => ? , "
            + "type        => ? , "
            + "roles       => ? "
            + ");"
            + "END; ";

	/**
	 * The fourth bind goes to the condition argument instead of roles, so this statement also
	 * takes four values.
	 */
	public final static String create_context_policy_sql = "BEGIN "
			+ "DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( "
			+ "name        => ? , "
			+ "description => ? , "
			+ "type        => ? , "
			+ "condition   => ? "
			+ ");"
			+ "END; ";

	/**
	 * Five binds in this order: name, description, type, roles, condition. Swapping the last two
	 * would hand the roles value to condition.
	 */
	public final static String create_roles_and_context_policy_sql = "BEGIN "
			+ "DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( "
			+ "name        => ? , "
			+ "description => ? , "
			+ "type        => ? , "
			+ "roles       => ? , "
			+ "condition   => ? "
			+ ");"
			+ "END; ";

	/**
	 * One bind, the capture name, passed positionally as the first argument of DROP_CAPTURE.
	 */
	public final static String delete_policy_sql = "BEGIN "
			+ "DBMS_PRIVILEGE_CAPTURE.DROP_CAPTURE(?); "
			+ "END; ";

	/**
	 * The bind is the job name. force => TRUE lets the scheduler drop the job even while it is
	 * running rather than raising an error.
	 */
	public final static String delete_job_sql = "BEGIN "
			+ "DBMS_SCHEDULER.DROP_JOB (job_name=>?,force=>TRUE); "
			+ "END; ";

	/**
	 * One bind, the name of the capture to start recording.
	 */
	public final static String enable_policy_sql = "BEGIN "
			+ "DBMS_PRIVILEGE_CAPTURE.ENABLE_CAPTURE(?); "
			+ "END; ";

	/**
	 * Creates a one-shot job that enables the capture at a later time. Binds: job name, capture
	 * name, start time text, comments. The capture name is not a bind inside the job body:
	 * DBMS_ASSERT.ENQUOTE_LITERAL wraps it in single quotes, and the result is concatenated into
	 * the PL/SQL text stored as job_action, hence the || around the second placeholder. The start
	 * text must fit 'YYYY-MM-DD HH24:MI:SS TZH:TZM', a numeric zone offset. auto_drop removes the
	 * job after its run, and enabled arms it at once.
	 */
	public final static String schedule_enable_policy_sql = " BEGIN "
			+ " sys.dbms_scheduler.create_job( "
			+ " job_name => ?, "
			+ " job_type => 'PLSQL_BLOCK', "
			+ " job_action => "
			+ "' BEGIN "
			+ "       DBMS_PRIVILEGE_CAPTURE.ENABLE_CAPTURE('||sys.dbms_assert.enquote_literal(?)||');"
			+ "                   END; ', "
			+ " start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'), "
			+ " job_class => '\"DEFAULT_JOB_CLASS\"', "
			+ " comments => ?, "
			+ " auto_drop => TRUE, "
			+ " enabled => TRUE); "
			+ " END; ";

	/**
	 * One bind, the name of the capture to stop recording.
	 */
	public final static String disable_policy_sql = "BEGIN "
			+ "DBMS_PRIVILEGE_CAPTURE.DISABLE_CAPTURE(?); "
			+ "END; ";

	/**
	 * Same job template as schedule_enable_policy_sql with DISABLE_CAPTURE in the job body. It
	 * takes the same four binds in the same order.
	 */
	public final static String schedule_disable_policy_sql = " BEGIN "
			+ " sys.dbms_scheduler.create_job( "
			+ " job_name => ?, "
			+ " job_type => 'PLSQL_BLOCK', "
			+ " job_action => "
			+ "' BEGIN "
			+ "       DBMS_PRIVILEGE_CAPTURE.DISABLE_CAPTURE('||sys.dbms_assert.enquote_literal(?)||');"
			+ "                   END; ', "
			+ " start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'), "
			+ " job_class => '\"DEFAULT_JOB_CLASS\"', "
			+ " comments => ?, "
			+ " auto_drop => TRUE, "
			+ " enabled => TRUE); "
			+ " END; ";

	/**
	 * The job body calls DISABLE_CAPTURE and then GENERATE_RESULT in that order, inside one job.
	 * Five binds: job name, capture name for the disable call, capture name again for the generate
	 * call, start time text, comments. The name is bound twice because each enquote_literal call
	 * has its own placeholder.
	 */
	public final static String schedule_disable_and_generate_policy_sql = " BEGIN "
			+ " sys.dbms_scheduler.create_job( "
			+ " job_name => ?, "
			+ " job_type => 'PLSQL_BLOCK', "
			+ " job_action => "
			+ "' BEGIN "
			+ "       DBMS_PRIVILEGE_CAPTURE.DISABLE_CAPTURE('||sys.dbms_assert.enquote_literal(?)||');"
			+ "       DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT('||sys.dbms_assert.enquote_literal(?)||');"
			+ "                   END; ', "
			+ " start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'), "
			+ " job_class => '\"DEFAULT_JOB_CLASS\"', "
			+ " comments => ?, "
			+ " auto_drop => TRUE, "
			+ " enabled => TRUE); "
			+ " END; ";

	/**
	 * Unlike the scheduled variants, start_date is the current time in the database time zone, so
	 * the job runs as soon as it is created. It takes only three binds: job name, capture name,
	 * comments.
	 */
	public final static String generate_report_sql = " BEGIN "
			+ " sys.dbms_scheduler.create_job( "
			+ " job_name => ?, "
			+ " job_type => 'PLSQL_BLOCK', "
			+ " job_action => "
			+ "' BEGIN "
			+ "       DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT('||sys.dbms_assert.enquote_literal(?)||');"
			+ "                   END; ', "
			+ " start_date => systimestamp at time zone dbtimezone, "
			+ " job_class => '\"DEFAULT_JOB_CLASS\"', "
			+ " comments => ?, "
			+ " auto_drop => TRUE, "
			+ " enabled => TRUE); "
			+ " END; ";

	/**
	 * Deferred form of generate_report_sql. It takes four binds, with the start time text third,
	 * in the same TZH:TZM format as the other scheduled jobs.
	 */
	public final static String schedule_generate_report_sql = " BEGIN "
			+ " sys.dbms_scheduler.create_job( "
			+ " job_name => ?, "
			+ " job_type => 'PLSQL_BLOCK', "
			+ " job_action => "
			+ "' BEGIN "
			+ "       DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT('||sys.dbms_assert.enquote_literal(?)||');"
			+ "                   END; ', "
			+ " start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'), "
			+ " job_class => '\"DEFAULT_JOB_CLASS\"', "
			+ " comments => ?, "
			+ " auto_drop => TRUE, "
			+ " enabled => TRUE); "
			+ " END; ";

	/**
	 * Returns one row per capture in sys.priv_capture$, with each derived figure attached through
	 * Oracle (+) outer joins, so a capture lacking runs, grants or jobs still appears with nulls.
	 * n and z take the start of the lowest and the end of the highest run_seq# per capture. w sums
	 * the day, hour and minute fields of every run separately, measuring an unfinished run up to
	 * now, so two 20h50m runs give n_day 0, n_hour 40 and n_minute 100. B, C and D count distinct
	 * unused system, object and PUBLIC grants. S, F, E and t key scheduler rows by the job name
	 * after its first underscore.
	 */
	public final static String policy_list_sql = " select "
			+ "A.name as name,"
			+ "A.description as description,"
			+ "A.context as context, "
			+ "A.type as type,"
			+ "A.enabled as enabled,"
			+ "n.start_time as start_time,"
			+ "z.end_time as end_time,"
			+ "w.n_day as n_day, "
			+ " w.n_hour as n_hour,"
			+ "w.n_minute as n_minute,"
			+ "p.users_count as users_count, "
			+ " B.unused_system as unused_system,"
			+ "C.unused_objects as unused_objects, "
			+ "D.unused_public_system as unused_public_system, "
			+ "S.succeeded_jobs as succeeded_jobs, "
			+ "F.failed_jobs as failed_jobs, "
			+ "E.scheduled_jobs as scheduled_jobs,  "
			+ "t.recent_job_name as recent_job_name,"
			+ "t.recent_job_owner as recent_job_owner, "
			+ "t.recent_job_status as recent_job_status,"
			+ "t.recent_job_schedule as recent_job_schedule  "
			+ "from sys.priv_capture$ A, "
			+ " ( select l.capture as capture ,"
			+ "to_char(m.start_time,'Mon DD, YYYY HH:MI AM') as start_time "
			+ "from (select capture,min(run_seq#) as seq from sys.capture_run_log$ "
			+ " group by capture) l, sys.capture_run_log$ m "
			+ "where m.run_seq#=l.seq and m.capture=l.capture) n, "
			+ " ( select x.capture as capture ,to_char(y.end_time,'Mon DD, YYYY HH:MI AM') as end_time "
			+ "from (select capture,max(run_seq#) as seq from sys.capture_run_log$ "
			+ " group by capture) x, sys.capture_run_log$ y "
			+ "where y.run_seq#=x.seq and x.capture=y.capture) z, "
			+ " ( select capture, count(username) as users_count from "
			+ "(select distinct capture,username from (select capture,username from sys.dba_used_privs UNION ALL "
			+ "select capture,username from sys.dba_unused_privs)) group by capture) p, "
			+ " (select capture, sum(extract(day from duration)) as n_day,"
			+ "sum(extract(hour from duration)) as n_hour, "
			+ "sum(extract(minute from duration)) as n_minute from (select capture ,"
			+ "(NVL(end_time,systimestamp) - NVL(start_time,systimestamp)) as duration from sys.capture_run_log$)"
			+ " group by capture) w , "
			+ " (select capture,count(*) as unused_system from ( "
			+ "select distinct CAPTURE,USERNAME,ROLENAME,SYS_PRIV from SYS.DBA_UNUSED_SYSPRIVS) "
			+ "group by capture) B, "
			+ " (select capture,count(*) as unused_objects from ( "
			+ "select distinct CAPTURE,USERNAME,ROLENAME,OBJECT_OWNER,OBJECT_NAME,OBJECT_TYPE,COLUMN_NAME,OBJ_PRIV from SYS.DBA_UNUSED_OBJPRIVS) "
			+ "group by capture) C, "
			+ " (select capture,count(capture) as unused_public_system from "
			+ "(select capture from sys.dba_unused_privs where rolename = 'PUBLIC' and (sys_priv is not null or OBJ_PRIV is not null or USER_PRIV is not null)) "
			+ " group by capture) D, "
			+ " (select SUBSTR(job_name,INSTR(job_name,'_')+1) as capture_name,count(*) as succeeded_jobs from sys.dba_scheduler_job_log where  "
			+ "status='SUCCEEDED' group by SUBSTR(job_name,INSTR(job_name,'_')+1)) S, "
			+ " (select SUBSTR(job_name,INSTR(job_name,'_')+1) as capture_name,count(*) as failed_jobs from sys.dba_scheduler_job_log where  "
			+ "status='FAILED' group by SUBSTR(job_name,INSTR(job_name,'_')+1)) F, "
			+ " (select SUBSTR(job_name,INSTR(job_name,'_')+1) as capture_name,count(*) as scheduled_jobs from sys.dba_scheduler_jobs  "
			+ "where job_name not like 'I_%' group by SUBSTR(job_name,INSTR(job_name,'_')+1)) E, "
			+ " (select q.job_name as recent_job_name ,q.owner as recent_job_owner,q.status as recent_job_status,"
			+ "to_char(q.log_date,'Mon DD, YYYY HH:MI AM TZR') as recent_job_schedule,r.capture_name as capture_name "
			+ "from sys.dba_scheduler_job_log q,(select SUBSTR(job_name,INSTR(job_name,'_')+1) as capture_name,max(log_date) as log_date from "
			+ "sys.dba_scheduler_job_log group by SUBSTR(job_name,INSTR(job_name,'_')+1) ) r where SUBSTR(q.job_name,INSTR(q.job_name,'_')+1) "
			+ "= r.capture_name and q.log_date=r.log_date ) t "
			+ " where A.name  = B.capture (+) and A.name = C.capture (+) and "
			+ "A.name  = D.capture (+)  and A.ID# = w.capture (+) and "
			+ "SUBSTR(REPLACE(A.name,'\"','_'),0,28) = t.capture_name (+) "
			+ " and SUBSTR(REPLACE(A.name,'\"','_'),0,28) = E.capture_name (+) and "
			+ "SUBSTR(REPLACE(A.name,'\"','_'),0,28) = F.capture_name (+) and "
			+ "SUBSTR(REPLACE(A.name,'\"','_'),0,28) = S.capture_name (+) and "
			+ "A.ID# = z.capture (+) and A.ID# = n.capture(+) and A.name = p.capture(+) "
			+ "order by  A.enabled desc,z.end_time desc,A.name asc";

	/*
	 * Fetches the details of a capture policy by name.
	 */
	public final static String capture_policy_sql = "SELECT NAME,DESCRIPTION,TYPE,ENABLED,CONTEXT "
			+ " FROM SYS.DBA_PRIV_CAPTURES WHERE NAME=?";

	/**
	 * Unnests each capture's ROLES collection, whose elements are matched against USER# numbers,
	 * and turns them into names through SYS._BASE_USER. One bind, the capture name; role names
	 * come back sorted.
	 */
	public final static String roleslist_ofpolicy_sql = "SELECT ROLE FROM (SELECT  "
			+ "P.NAME AS NAME, U.NAME AS ROLE FROM SYS.DBA_PRIV_CAPTURES P, "
			+ "TABLE(P.ROLES) R, SYS.\"_BASE_USER\" U WHERE U.USER#=R.COLUMN_VALUE) WHERE NAME=? ORDER BY ROLE";

	/*
	 * Fetches roles info based on the search text.
	 */

	public final static String rolesList_sql = "SELECT ROLE FROM SYS.DBA_ROLES "
			+ "WHERE ROLE LIKE ? ORDER BY ROLE";

	public final static String scheduledJob_sql = " SELECT a.owner,a.job_name,to_char(a.start_date,'Mon DD, YYYY HH:MI AM TZR') as start_date,"
			+ "'ENABLE_OPERATION_TEXT' as operation,a.state,b.name as policy_name from sys.dba_scheduler_jobs a,"
			+ "sys.priv_capture$ b where a.job_name like 'E_'||? and "
			+ "SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1)   UNION ALL "
			+ " SELECT a.owner,a.job_name,to_char(a.start_date,'Mon DD, YYYY HH:MI AM TZR') as start_date,"
			+ "'DISABLE_OPERATION_TEXT' as operation,a.state,b.name as policy_name from sys.dba_scheduler_jobs a,"
			+ "sys.priv_capture$ b where a.job_name like 'D_'||? and "
			+ "SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1)   UNION ALL "
			+ " SELECT a.owner,a.job_name,to_char(a.start_date,'Mon DD, YYYY HH:MI AM TZR') as start_date,"
			+ "'GENERATE_REPORT_OPERATION_TEXT' as operation,a.state,b.name as policy_name from sys.dba_scheduler_jobs a,"
			+ "sys.priv_capture$ b where (a.job_name like 'G_'||? or a.job_name like 'I_'||?) and "
			+ "SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1)  ";

	/**
	 * Same three-branch shape as scheduledJob_sql, but over the scheduler run log, so each past
	 * run gives a row with its log time and status. Five binds: the four job-name suffixes, in the
	 * same order as scheduledJob_sql, then the status string the outer query keeps, such as
	 * SUCCEEDED or FAILED.
	 */
	public final static String completedJob_sql_filter = " SELECT * from "
			+ "(SELECT a.owner ,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,"
			+ "'ENABLE_OPERATION_TEXT' as operation, a.status,b.name as policy_name "
			+ " from sys.dba_scheduler_job_log a,sys.priv_capture$ b  "
			+ "where job_name like 'E_'||? and "
			+ "SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1)   "
			+ "UNION ALL  SELECT a.owner,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,"
			+ "'DISABLE_OPERATION_TEXT' as operation,a.status,b.name as policy_name from sys.dba_scheduler_job_log a,"
			+ "sys.priv_capture$ b  where job_name like 'D_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = "
			+ "SUBSTR(a.job_name,INSTR(a.job_name,'_')+1)  UNION ALL  SELECT a.owner,a.job_name,to_char(a.log_date,"
			+ "'Mon DD, YYYY HH:MI AM TZR') as log_date,'GENERATE_REPORT_OPERATION_TEXT' as operation,a.status,b.name as policy_name from"
			+ " sys.dba_scheduler_job_log a,sys.priv_capture$ b  where (job_name like 'G_'||? or job_name like 'I_'||?) "
			+ "and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1)  ) "
			+ "where status=?";

	/**
	 * Unfiltered form of completedJob_sql_filter: the same four suffix binds and no status bind,
	 * so every logged run is returned.
	 */
	public final static String completedJob_sql = " SELECT * from "
			+ "(SELECT a.owner ,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,"
			+ "'ENABLE_OPERATION_TEXT' as operation,a.status,b.name as policy_name from sys.dba_scheduler_job_log a, sys.priv_capture$ b "
			+ "where a.job_name like 'E_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1)  "
			+ "UNION ALL  SELECT a.owner,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,"
			+ "'DISABLE_OPERATION_TEXT' as operation,a.status,b.name as policy_name from sys.dba_scheduler_job_log a, sys.priv_capture$ b "
			+ " where job_name like 'D_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1)  "
			+ "UNION ALL  SELECT a.owner,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,"
			+ "'GENERATE_REPORT_OPERATION_TEXT' as operation,a.status,b.name as policy_name  from sys.dba_scheduler_job_log a, sys.priv_capture$ b "
			+ "where (job_name like 'G_'||? or job_name like 'I_'||?) and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1)  "
			+ " ) ";

	/**
	 * Returns one row per run of the named capture, with seq being run_seq#. Each run's interval
	 * is split into day, hour and minute fields without carrying, and a run with no end time is
	 * measured up to now. The outer join keeps a capture that never ran as one row with null times
	 * and a null seq. Both ends then fall back to SYSTIMESTAMP, which gives zero fields.
	 */
	public final static String capturesInfo_sql = "select capture_name,start_time,end_time,seq,"
			+ "extract(day from duration) as n_day,extract(hour from duration) as n_hour,extract(minute from duration) as n_minute"
			+ " from  ( select x.name as capture_name ,y.run_seq# as seq ,"
			+ "to_char(y.start_time,'Mon DD, YYYY HH:MI AM') as start_time ,to_char(y.end_time,'Mon DD, YYYY HH:MI AM')"
			+ " as end_time,(NVL(y.end_time,systimestamp) - NVL(y.start_time,systimestamp)) as duration "
			+ "from sys.priv_capture$ x,sys.capture_run_log$ y where x.ID# = y.capture (+)) where capture_name=? ";

	/**
	 * sign(count(*)) turns the count into 1 when the session holds CREATE JOB and 0 when it does
	 * not, so the result reads as a flag.
	 */
	public final static String check_createJob_privsql = "select sign(count(*)) as priv "
			+ "from session_privs where privilege = 'CREATE JOB'";

	/**
	 * Same 1-or-0 flag for CREATE ANY JOB.
	 */
	public final static String check_createAnyJob_privsql = "select sign(count(*)) as priv "
			+ "from session_privs where privilege = 'CREATE ANY JOB'";

	/**
	 * Returns 1 when a job with the bound name exists under any owner and 0 otherwise. The name is
	 * compared exactly, so it must be given in its stored case.
	 */
	public final static String check_jobExists_inAnySchema_sql = "select sign(count(*)) as jobs "
			+ "from sys.dba_scheduler_jobs where job_name=?";

	/**
	 * Same 1-or-0 test, limited through owner=USER to jobs owned by the connected user.
	 */
	public final static String check_jobExists_inOwnSchema_sql = "select sign(count(*)) as jobs from "
			+ "sys.dba_scheduler_jobs where job_name=? and owner=USER";

	/**
	 * One bind, the exact job name. It returns several rows when jobs of that name exist under
	 * different owners.
	 */
	public final static String scheduledJob_Infosql = "SELECT owner,job_name,start_date,state from sys.dba_scheduler_jobs where job_name =?";

	/**
	 * Reschedules an existing job in three steps, in this order: disable, change start_date,
	 * enable again. It takes seven binds: owner and job name for disable, owner and job name for
	 * set_attribute, the new start text in 'YYYY-MM-DD HH24:MI:SS TZR' format, then owner and job
	 * name for enable. Owner and name are joined with a dot inside the SQL, so they must be bound
	 * separately.
	 */
	public final static String editJobSchedule_sql = " BEGIN "
			+ " sys.dbms_scheduler.disable( ?||'.'||? ); "
			+ " sys.dbms_scheduler.set_attribute("
			+ " name => ?||'.'||?," + " attribute => 'start_date'," + " value => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZR')); "
			+ " sys.dbms_scheduler.enable( ?||'.'||? ); " + " END;";

	/**
	 * Returns distinct usernames from both the used and unused privilege views for one capture,
	 * sorted. There is no not-null filter, so rows without a username, such as role-only grants,
	 * come back as a single null entry.
	 */
	public final static String usersInCapture_sql = "select distinct username from ("
			+ "select capture,username from sys.dba_used_privs UNION ALL select capture,username from sys.dba_unused_privs)"
			+ " where capture=? order by username";

	/*
	 * capture administrator can get the users, objects and system privileges
	 * info from this views.
	 */
	public final static String unUsedDirectlyGranted_sysPrivs = " select * from (select distinct capture,username as name,"
			+ "'USER' as type,sys_priv as priv,admin_option from SYS.DBA_UNUSED_SYSPRIVS_PATH where path is not null and "
			+ "(select count(*) from table(path)) =1 and username is not null "
			+ " union "
			+ " select distinct capture,rolename as name,'ROLE' as type,sys_priv as priv,admin_option from SYS.DBA_UNUSED_SYSPRIVS_PATH where"
			+ " path is not null and (select count(*) from table(path)) =1 and rolename is not null) where capture=? ";

	/**
	 * Lists unused object privileges granted straight to a user or a role. A path of exactly one
	 * element means the grant reaches the grantee with no role in between. grant_option is exposed
	 * under the admin_option alias, the same column name the system-privilege query uses. One
	 * bind, the capture name, applied outside the union.
	 */
	public final static String unUsedDirectlyGranted_objPrivs = "select * from "
			+ "(select distinct capture,username as name,'USER' as type,obj_priv as priv,object_owner,object_name,object_type,column_name,"
			+ "grant_option as admin_option from SYS.DBA_UNUSED_OBJPRIVS_PATH where"
			+ " path is not null and (select count(*) from table(path)) =1 and username is not null"
			+ " union select distinct capture,rolename as name,'ROLE' as type,obj_priv as priv,object_owner,object_name,object_type,column_name,grant_option as admin_option"
			+ " from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and rolename is not null) "
			+ "where capture=? ";

	/**
	 * Finds unused role grants. From paths of two or more elements whose first element is the
	 * grantee, the second element is the role granted directly to it. '(rownum <= 2) MINUS (rownum
	 * <= 1)' yields that second element, so the path [U1, R1, R2] gives R1. The MINUS then drops
	 * rows whose role shows up as used: a used_role that is not a user name, a third path element
	 * paired with the second, or the second element of any used path. One bind, the capture.
	 */
	public final static String unUsedDirectlyGranted_roles = " select * from (select distinct capture,username as name , 'USER' as type, "
			+ "((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename "
			+ "from sys.dba_unused_privs  where path is not null and (select count(*) from table(path))>=2 and username is not null and "
			+ "(select column_value from table(path) where rownum <=1) = username"
			+ "  UNION "
			+ " select distinct capture,rolename as name , 'ROLE' as type,((select column_value from table(path) where rownum <=2) MINUS "
			+ "(select column_value from table(path) where rownum <=1)) as rolename from sys.dba_unused_privs  where path is not null and (select count(*)"
			+ " from table(path))>=2 and rolename is not null and (select column_value from table(path) where rownum <=1) = rolename"
			+ "  MINUS"
			+ "  select distinct * from (select distinct capture,username as name, 'USER' as type, used_role as rolename  from "
			+ "sys.dba_used_privs  where used_role is not null and used_role not in (select distinct username from sys.dba_users)"
			+ "  union "
			+ " select distinct capture,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as name , 'ROLE' as type,"
			+ "((select column_value from table(path) where rownum <=3) MINUS (select column_value from table(path) where rownum <=2)) "
			+ "as rolename  from sys.dba_used_privs  where path is not null and (select count(*) from table(path))>=3"
			+ "   union "
			+ " select distinct capture,username as name,'USER' as type,((select column_value from table(path) where rownum <=2) "
			+ "MINUS (select column_value from table(path) where rownum <=1)) as rolename  from sys.dba_used_privs  where path is not null and "
			+ "(select count(*) from table(path))>=2)) where capture = ? ";

	/**
	 * Templates for narrowing rows: %s takes a String.format replacement, an IN list whose text is
	 * spliced into the SQL as given. name and type must match the aliases that the row queries
	 * expose.
	 */
	public final static String user_clause = " name IN (%s) and type='USER' ";

	/**
	 * Role counterpart of user_clause, testing for the type value 'ROLE'.
	 */
	public final static String role_clause = " name IN (%s) and type='ROLE' ";

	/**
	 * Matches on the priv alias that both the directly granted system-privilege and
	 * object-privilege queries define.
	 */
	public final static String syspriv_clause = " priv IN (%s) ";

	/**
	 * Matches owner and object joined with a dot, so list entries must be written as OWNER.OBJECT,
	 * for example APP.ORDERS.
	 */
	public final static String object_clause = " object_owner||'.'||object_name IN (%s) ";

	/**
	 * Matches the rolename alias that the role-grant queries define.
	 */
	public final static String rolegrant_clause = " rolename in (%s) ";

	/**
	 * Users with at least one unused privilege in the bound capture; one bind.
	 */
	public final static String usersInvoledInCapture_sql = "select distinct username from sys.dba_unused_privs where username is not null and capture=? ";

	/**
	 * Roles holding at least one unused privilege in the bound capture; one bind.
	 */
	public final static String rolesInvolvedInCapture_sql = "select distinct rolename from sys.dba_unused_privs where rolename is not null and capture= ? ";

	/**
	 * Returns distinct unused directly granted roles, built as in unUsedDirectlyGranted_roles but
	 * carrying only capture and rolename. The MINUS therefore compares role names per capture, not
	 * per grantee: a role used by any grantee is removed for all of them. PUBLIC is excluded at
	 * the end, and the statement takes one bind.
	 */
	public final static String unusedRoleGrantsInvolvedInCapture_sql = " "
			+
			"select distinct rolename from (select distinct capture,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename"
			+ " from sys.dba_unused_privs  where path is not null and (select count(*) from table(path))>=2 and"
			+ " username is not null and (select column_value from table(path) where rownum <=1) = username  "
			+ "UNION "
			+ " select distinct capture,((select column_value from"
			+ " table(path) where rownum <=2) MINUS (select column_value from"
			+ " table(path) where rownum <=1)) as rolename  from"
			+ " sys.dba_unused_privs  where path is not null and (select"
			+ " count(*) from table(path))>=2 and rolename is not null and"
			+ " (select column_value from table(path) where rownum <=1) ="
			+ " rolename"
			+ "  MINUS "
			+ " (select distinct capture, used_role as rolename  from"
			+ " sys.dba_used_privs   where used_role is not null and used_role"
			+ " not in (select distinct username from sys.dba_users)  "
			+ " union  "
			+ " select distinct capture,((select column_value from table(path) where rownum <=2) MINUS "
			+ "(select column_value from table(path) where rownum <=1)) as rolename  from sys.dba_used_privs    where path is not null and (select count(*) from table(path))>=2) ) where capture=? and rolename != 'PUBLIC' ";

	/**
	 * Direct unused object grants, from single-element paths, to users and to roles other than
	 * PUBLIC, reduced to owner, object, column and privilege. The PUBLIC test applies only to the
	 * role branch. One bind.
	 */
	public final static String unusedObjPrivsInvolvedInCapture_sql = "select distinct object_owner,object_name,column_name,priv from "
			+ "(select distinct capture,username as name,'USER' as type,obj_priv as priv,object_owner,object_name,object_type,column_name"
			+ " from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*)"
			+ " from table(path)) =1 and username is not null union select distinct capture,rolename as name,'ROLE' as type,"
			+ "obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null"
			+ " and (select count(*) from table(path)) =1 and rolename is not null and rolename != 'PUBLIC') where capture=? ";

	/**
	 * Returns the same columns, under the same filters, as unusedObjPrivsInvolvedInCapture_sql.
	 */
	public final static String unusedObjectPrivsInvolvedInCapture_sql = "select distinct object_owner,object_name,column_name,priv from "
			+ "(select distinct capture,username as name,'USER' as type,obj_priv as priv,object_owner,object_name,object_type,column_name"
			+ " from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 "
			+ "and username is not null union select distinct capture,rolename as name,'ROLE' as type,obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null "
			+ "and (select count(*) from table(path)) =1 and rolename is not null and rolename != 'PUBLIC') where capture=? ";

	/**
	 * The same direct unused object grants, collapsed to distinct owner and object pairs, so
	 * privilege and column detail are dropped.
	 */
	public final static String unusedObjectsInvolvedInCapture_sql = "select distinct object_owner,object_name from "
			+ "(select distinct capture,username as name,'USER' as type,obj_priv as priv,object_owner,object_name,object_type,column_name"
			+ " from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 "
			+ "and username is not null union select distinct capture,rolename as name,'ROLE' as type,obj_priv as priv,object_owner,object_name,"
			+ "object_type,column_name from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null "
			+ "and (select count(*) from table(path)) =1 and rolename is not null and rolename != 'PUBLIC') where capture=? ";

	/**
	 * Distinct unused system privileges granted directly to users or to roles other than PUBLIC,
	 * leaving out UNLIMITED TABLESPACE; one bind.
	 */
	public final static String unusedSysPrivsInvolvedInCapture_sql = " select distinct priv from (select distinct capture,username as name,"
			+ "'USER' as type,sys_priv as priv from SYS.DBA_UNUSED_SYSPRIVS_PATH where path is not null and (select count(*) from table(path)) =1"
			+ " and username is not null " + " union " + " select distinct capture,rolename as"
			+ " name,'ROLE' as type,sys_priv as priv from"
			+ " SYS.DBA_UNUSED_SYSPRIVS_PATH where path is not null and"
			+ " (select count(*) from table(path)) =1 and rolename is not null"
			+ " and rolename != 'PUBLIC') where capture=? and priv!='UNLIMITED TABLESPACE'";

	/**
	 * Roles in use for the capture: a used_role that is not a user name, or the second element of
	 * a used path of two or more elements. PUBLIC is left out, and one bind is taken.
	 */
	public final static String usedRoleGrantsInvolvedInCapture_sql = " select distinct rolename from (select distinct capture,username as name, 'USER' as type,"
			+ " used_role as rolename from sys.dba_used_privs   where used_role is not null and used_role not in"
			+ " (select distinct username from sys.dba_users)   union   select distinct capture,username as name,'USER' as type,((select column_value from table(path) where rownum <=2) "
			+ "MINUS (select column_value from table(path) where rownum <=1)) as rolename  from sys.dba_used_privs  "
			+ "  where path is not null and (select count(*) from table(path))>=2)  where capture=? and rolename != 'PUBLIC' ";

	/**
	 * Used object privileges granted directly to users, leaving out rows whose used_role is
	 * PUBLIC. The != test is also not true when used_role is null, so those rows are dropped as
	 * well.
	 */
	public final static String usedObjectPrivsInvolvedInCapture_sql = "select distinct object_owner,object_name,column_name,priv from (select"
			+ " distinct capture,username as name,'USER' as type,obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_USED_OBJPRIVS_PATH"
			+ " where path is not null and (select count(*) from table(path)) =1 and username is not null and used_role!='PUBLIC' ) "
			+ " where capture=? ";

	/**
	 * Owner and object pairs for the same used direct grants as
	 * usedObjectPrivsInvolvedInCapture_sql.
	 */
	public final static String usedObjectsInvolvedInCapture_sql = "select distinct object_owner,object_name from (select distinct capture,username as name,'USER' as type,"
			+ "obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_USED_OBJPRIVS_PATH where path is not null and "
			+ "(select count(*) from table(path)) =1 and username is not null and used_role!='PUBLIC')  "
			+ " where capture=? ";

	/**
	 * System-privilege counterpart: used direct grants to users, excluding UNLIMITED TABLESPACE
	 * and keeping only rows whose used_role is set and not PUBLIC.
	 */
	public final static String usedSysPrivsInvolvedInCapture_sql = " select distinct priv from (select distinct capture,username as name,"
			+ "'USER' as type,sys_priv as priv from SYS.DBA_USED_SYSPRIVS_PATH where path is not null and (select count(*) from table(path)) =1"
			+ " and username is not null and used_role!='PUBLIC') where capture=? and priv!='UNLIMITED TABLESPACE'";

	/*
	 * schema information for privilege analysis tables.
	 */

	public final static String createPackage_sql = " CREATE OR REPLACE PACKAGE dbsnmp.em_dbsec_pa AS "
			+ " PROCEDURE create_table; "
			+ " END; ";

	/**
	 * Body for the dbsnmp.em_dbsec_pa specification in createPackage_sql, which must exist before
	 * this compiles. create_table runs five steps, each in its own block: create
	 * PRIV_ANALYSIS_REVOKE_SCRIPTS, then grant DELETE, INSERT, SELECT and UPDATE on it to
	 * CAPTURE_ADMIN. Every block ends in WHEN OTHERS THEN NULL, so a step that fails, such as
	 * creating a table that already exists, is skipped and the later steps still run. SCRIPT_NAME
	 * carries a unique constraint, so inserting a second script with the same name fails.
	 */
	public final static String createPackageBody_sql = " CREATE OR REPLACE PACKAGE BODY dbsnmp.em_dbsec_pa AS "
			+ " PROCEDURE create_table IS "
			+ " BEGIN "
			+ " BEGIN "
			+ " EXECUTE IMMEDIATE 'CREATE TABLE DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS ( SCRIPT_ID VARCHAR2(250) NOT NULL,SCRIPT_GEN_TIME TIMESTAMP, SCRIPT_NAME VARCHAR2(200) NOT NULL, SCRIPT_DESC VARCHAR2(4000),CREATED_USER VARCHAR2(200) NOT NULL , REVOKE_SCRIPT CLOB default EMPTY_CLOB(), REGRANT_SCRIPT CLOB default EMPTY_CLOB(), CONSTRAINT script_name_unique UNIQUE (SCRIPT_NAME))';   "
			+ " EXCEPTION "
			+ " WHEN OTHERS THEN  "
			+ " NULL; " + " END; " + " BEGIN "
			+ " EXECUTE IMMEDIATE 'GRANT DELETE ON \"DBSNMP\".\"PRIV_ANALYSIS_REVOKE_SCRIPTS\" TO \"CAPTURE_ADMIN\"';  "
			+ " EXCEPTION " + " WHEN OTHERS THEN  " + " NULL; "
			+ " END; " + " BEGIN "
			+ " EXECUTE IMMEDIATE 'GRANT INSERT ON \"DBSNMP\".\"PRIV_ANALYSIS_REVOKE_SCRIPTS\" TO \"CAPTURE_ADMIN\"';  "
			+ " EXCEPTION " + " WHEN OTHERS THEN  " + " NULL; "
			+ " END; " + " BEGIN "
			+ " EXECUTE IMMEDIATE 'GRANT SELECT ON \"DBSNMP\".\"PRIV_ANALYSIS_REVOKE_SCRIPTS\" TO \"CAPTURE_ADMIN\"';  "
			+ " EXCEPTION " + " WHEN OTHERS THEN  " + " NULL; "
			+ " END; " + " BEGIN "
			+ " EXECUTE IMMEDIATE 'GRANT UPDATE ON \"DBSNMP\".\"PRIV_ANALYSIS_REVOKE_SCRIPTS\" TO \"CAPTURE_ADMIN\"';  "
			+ " COMMIT; " + " EXCEPTION " + " WHEN OTHERS THEN " + " NULL; "
			+ " END;  " + " END; " + " END; ";

	/**
	 * Calls create_table, so it works only after both the package specification and the body have
	 * been executed.
	 */
	public final static String deployPrivAnalysis_DBSNMPSchema = " BEGIN "
			+ " dbsnmp.em_dbsec_pa.create_table(); "
			+ " END; ";

	/**
	 * SYS_GUID returns a 16-byte RAW, and TO_CHAR renders it as 32 hexadecimal characters. An ID
	 * made of that text, one separator and then the policy name fits the SUBSTR(SCRIPT_ID,34)
	 * reads below.
	 */
	public final static String getRandomGuid = "SELECT SYS.STANDARD.TO_CHAR(SYS_GUID()) as guid from dual ";

	/**
	 * Current database time as text in the 12-hour format used across the listings, not as a
	 * timestamp value.
	 */
	public final static String getGeneratedTime_sql = "select to_char(systimestamp,'Mon DD, YYYY HH:MI AM') as gen_time from dual";

	/**
	 * Three binds: script id, script name, description. The generation time comes from
	 * SYSTIMESTAMP and the creator from USER. Both script columns start as EMPTY_CLOB(), so the
	 * row has LOB locators to write into later.
	 */
	public final static String insertRowInto_RevokeScripts = "INSERT INTO DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS (SCRIPT_ID,SCRIPT_GEN_TIME,SCRIPT_NAME,"
			+ "CREATED_USER,SCRIPT_DESC,REVOKE_SCRIPT,REGRANT_SCRIPT) VALUES (?,systimestamp,?,USER,?,EMPTY_CLOB(),EMPTY_CLOB()) ";

	/**
	 * Looks up an id by script name. Because SCRIPT_NAME is unique, this returns zero or one row.
	 */
	public final static String checkRevokeScriptName = "SELECT SCRIPT_ID as script_id FROM DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SCRIPT_NAME=? ";

	/**
	 * Selects both CLOBs with FOR UPDATE, which locks the row so its locators can be written
	 * through JDBC. The lock holds until the transaction ends with a commit or rollback.
	 */
	public final static String updateRowOf_RevokeScripts = "SELECT REVOKE_SCRIPT,REGRANT_SCRIPT "
			+ "FROM DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SCRIPT_ID=? FOR UPDATE ";

	/**
	 * One bind, a LIKE pattern matched against the policy part of SCRIPT_ID from character 34
	 * onward; '%' matches every non-null policy part. Results come newest first.
	 */
	public final static String privAnalysis_RevokeScript_List = "SELECT SCRIPT_ID,SUBSTR(SCRIPT_ID,34) as POLICY_NAME,"
			+ "to_char(SCRIPT_GEN_TIME,'Mon DD, YYYY HH:MI AM') as SCRIPT_GEN_TIME,SCRIPT_NAME,CREATED_USER,SCRIPT_DESC FROM "
			+ "DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SUBSTR(SCRIPT_ID,34) like ? order by SCRIPT_GEN_TIME desc";

	/**
	 * Returns each stored script's policy part and name; no binds.
	 */
	public final static String getRevokeScriptNames = "SELECT SUBSTR(SCRIPT_ID,34) as policy_name, SCRIPT_NAME  as script_name"
			+ " FROM DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS";

	/**
	 * Returns the names of all captures, read from the base table sys.priv_capture$.
	 */
	public final static String privAnalysis_policyList_sql = "SELECT distinct name from sys.priv_capture$ ";

	/*
	 * Fetches the revoke or regrant script of a script id.
	 */

	public final static String downloadRevokeScript_sql = " SELECT REVOKE_SCRIPT FROM"
			+ " DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SCRIPT_ID=? ";

	/**
	 * One bind, the script id. It returns the regrant CLOB, or no row for an unknown id.
	 */
	public final static String downloadReGrantScript_sql = " SELECT REGRANT_SCRIPT FROM"
			+ " DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SCRIPT_ID=? ";

	/**
	 * Deletes one script row by id. It becomes permanent only when the surrounding transaction
	 * commits.
	 */
	public final static String deleteRowOf_RevokeScripts_sql = "DELETE FROM DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SCRIPT_ID=?  ";

	/**
	 * Returns 1 when the script table exists in DBSNMP and 0 before create_table has created it.
	 */
	public final static String checkPrivAnalysis_DBSNMPSchema = "select count(*) as schema_check from "
			+ "SYS.DBA_OBJECTS WHERE OWNER='DBSNMP' and OBJECT_NAME='PRIV_ANALYSIS_REVOKE_SCRIPTS' "
			+ "and OBJECT_TYPE='TABLE' ";

	/**
	 * Counts how many of the four table privileges CAPTURE_ADMIN holds on the script table. 4
	 * means every grant made by create_table is in place; anything lower means some are absent.
	 */
	public final static String checkPrivAnalysis_DBSNMPSchema_Permission = "SELECT count(*) as priv_check "
			+ " FROM sys.dba_tab_privs WHERE grantee='CAPTURE_ADMIN' and owner='DBSNMP' and "
			+ "table_name='PRIV_ANALYSIS_REVOKE_SCRIPTS' and privilege IN ('SELECT','UPDATE','DELETE','INSERT') ";

	/**
	 * Counts how many of CREATE ANY PROCEDURE and EXECUTE ANY PROCEDURE the session holds, from 0
	 * to 2; 2 means both are held.
	 */
	public final static String checkIfDBSNMPSchemaCanBeDeployed = "select count(*) as priv_check from session_privs where privilege IN ('CREATE ANY PROCEDURE','EXECUTE ANY PROCEDURE')";

	/**
	 * Counts CREATE ANY PROCEDURE and CREATE PROCEDURE among session privileges, giving 0 to 2. It
	 * tests procedure privileges, not table privileges.
	 */
	public final static String checkIfUserHasCREATE_TABLEPriv_sql = "select count(*) as priv_check from session_privs where privilege IN ('CREATE ANY PROCEDURE','CREATE PROCEDURE')";

	/*
	 * Distinct users for policy.
	 */
	public final static String unusedUsers_sql = "select distinct username from SYS.DBA_UNUSED_SYSPRIVS_PATH "
			+ "where capture = ? and username is NOT NULL";

	/*
	 * Get roles for policy.
	 */
	public final static String unusedRoles_sql = "select nvl(A.ROLENAME,B.ROLENAME) ROLENAME, nvl(A.unc,0) unc, nvl(B.unc,0) unoc from "
			+ "(select ROLENAME,count(ROLENAME) unc from SYS.DBA_UNUSED_SYSPRIVS_PATH where capture = ? and ROLENAME is NOT NULL group by ROLENAME) A "
			+ "FULL OUTER JOIN (select ROLENAME,count(ROLENAME) unc from SYS.DBA_UNUSED_OBJPRIVS_PATH where capture = ? and ROLENAME is NOT NULL group by ROLENAME) B "
			+ "ON A.ROLENAME = B.ROLENAME "
			+ "order by (unc + unoc) desc";

	/**
	 * Per role, unc counts unused system-privilege rows and unoc counts unused object-privilege
	 * rows. A full outer join keeps a role found in only one view, and nvl turns its missing side
	 * into 0. This search form takes two capture binds and a %s IN list of role names. Roles sort
	 * by total, so a role with 3 and 2 (total 5) comes before one with 4 and 0.
	 */
	public final static String unusedRoles_sql_search = "select ROLENAME, unc,unoc from ( select nvl(A.ROLENAME,B.ROLENAME) ROLENAME, nvl(A.unc,0) unc,nvl(B.unc,0) unoc "
			+ "from (select ROLENAME,count(ROLENAME) unc from SYS.DBA_UNUSED_SYSPRIVS_PATH where capture = ? and ROLENAME is NOT NULL group by ROLENAME) A "
			+ "FULL OUTER JOIN (select ROLENAME,count(ROLENAME) unc from SYS.DBA_UNUSED_OBJPRIVS_PATH where capture = ? and ROLENAME is NOT NULL group by ROLENAME) B "
			+ "ON A.ROLENAME = B.ROLENAME ) where ROLENAME in (%s) order by (unc + unoc) desc";

	/*
	 * Get Children for a System privilege parent node in the tree.
	 */
	public final static String unused_sys_childNodes_sql = "select sys_priv,path from SYS.DBA_UNUSED_SYSPRIVS_PATH "
			+ "where capture = ? and (username =? or rolename = ?) order by (select count(*) from table(path)) ";

	/**
	 * Used system-privilege paths of one user in a capture, shortest path first. Two binds,
	 * capture then username; unlike the unused form, there is no rolename match.
	 */
	public final static String used_sys_childNodes_sql = "select sys_priv,path from dba_used_sysprivs_path "
			+ "where capture = ? and username = ? order by (select count(*) from table(path)) ";

	/**
	 * Gives four counts per user for a capture: unc is unused system rows, uc is distinct used
	 * system privileges, unoc is unused object rows and uoc is used object rows. E joins the
	 * system counts and F the object counts, each by full outer join. E and F are then joined the
	 * same way, so a user found in any one source appears, with nvl filling in 0. All four binds
	 * are the capture name. Sorting is by the sum, so 3, 2, 0, 1 (total 6) comes before 5, 0, 0,
	 * 0.
	 */
	public final static String useers_privs_count_sql = "select nvl(E.username,F.username) username,nvl(unc,0) unc,nvl(uc,0) uc,nvl(unoc,0) unoc,nvl(uoc,0) uoc from "
			+ "(select nvl(A.username,B.username) username, nvl(A.unused_count,0) unc,nvl(B.used_count,0) uc from "
			+ "((select username,count(username) as unused_count from SYS.DBA_UNUSED_SYSPRIVS_PATH "
			+ "where capture = ? "
			+ "and username is NOT NULL group by username) A "
			+ "FULL OUTER JOIN "
			+ "(select username,count(username) as used_count  from (select distinct USERNAME,SYS_PRIV from SYS.DBA_USED_SYSPRIVS_PATH "
			+ "where capture = ? and USERNAME is NOT NULL) group by username) B "
			+ "ON A.username = B.username)) E "
			+ "FULL OUTER JOIN "
			+ "(select nvl(C.username,D.username) username, nvl(D.unoc,0) unoc,nvl(C.uoc,0) uoc from "
			+ "((select username,count(username) uoc from dba_used_objprivs_path where capture = ? and username is NOT NULL group by username) C "
			+ "FULL OUTER JOIN "
			+ "(select username,count(username) unoc from dba_unused_objprivs_path where capture = ? and username is NOT NULL group by username) D "
			+ "ON  C.username = D.username)) F ON E.username = F.username "
			+ "order by (unc + uc + unoc + uoc) desc";

	/*
	 * Get the object owner stats for a particular user and object privilege
	 * path. stats contains both used and unused object parent node in the
	 * hierarchy.
	 */

	public final static String OBJECT_PRIVS_STAT = "select nvl(A.object_owner,B.object_owner) object_owner,NVL(A.unc,0) unc,NVL(B.uc,0) uc from "
			+ "(select object_owner, count(object_owner) unc from dba_unused_objprivs_path where "
			+ "(select column_value from table(path) minus select column_value from table(path) where rownum < "
			+ "(select count(*) from table(path))) = ? and username = ? and capture = ? group by object_owner) A"
			+ " FULL OUTER JOIN "
			+ "(select object_owner,count(object_owner) uc from dba_used_objprivs_path where "
			+ "(select column_value from table(path) minus select column_value from table(path) where rownum < "
			+ "(select count(*) from table(path))) = ? and username = ? and capture = ? group by object_owner) B "
			+ "ON A.OBJECT_OWNER = B.OBJECT_OWNER ";

	/*
	 * Search user based on the seach parameters.
	 */
	public final static String useers_privs_count_sql_search = "select username,unc,uc,unoc,uoc from "
			+ "( select nvl(E.username,F.username) username,nvl(unc,0) unc,nvl(uc,0) uc,nvl(unoc,0) unoc,nvl(uoc,0) uoc from "
			+ "(select nvl(A.username,B.username) username, nvl(A.unused_count,0) unc,nvl(B.used_count,0) uc from"
			+ "	((select username,count(username) as unused_count from SYS.DBA_UNUSED_SYSPRIVS_PATH "
			+ "where capture = ? "
			+ "and username is NOT NULL group by username) A "
			+ " FULL OUTER JOIN "
			+ " (select username,count(username) as used_count  from (select distinct USERNAME,SYS_PRIV from  SYS.DBA_USED_SYSPRIVS_PATH "
			+ "where capture = ? and USERNAME is NOT NULL) group by username) B "
			+ "ON A.username = B.username)) E "
			+ "FULL OUTER JOIN "
			+ "(select nvl(C.username,D.username) username, nvl(D.unoc,0) unoc,nvl(C.uoc,0) uoc from "
			+ "((select username,count(username) uoc from dba_used_objprivs_path where capture = ? and username is NOT NULL group by username) C "
			+ "FULL OUTER JOIN "
			+ "(select username,count(username) unoc from dba_unused_objprivs_path where capture = ? and username is NOT NULL group by username) D "
			+ "ON  C.username = D.username)) F ON E.username = F.username ) where username in (%s) order by (unc + uc + unoc + uoc) desc";

	/**
	 * Builds each object-privilege grant path of one user as a comma-joined string, for both
	 * unused and used rows, and UNION removes duplicates. Nodes are joined in the rownum order of
	 * the unnested rows and grouped by privilege, owner and object, so the path [U1, R1] becomes
	 * 'U1,R1'. Binds: capture, username, capture, username.
	 */
	public final static String tree_obj = "select distinct nodes from ( "
			+ "select OBJ_PRIV, OBJECT_OWNER,OBJECT_NAME, listagg(node,',') within group( order by rc ) as nodes "
			+ "from (select OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME,COLUMN_VALUE AS node,rownum as rc from sys.dba_unused_objprivs_path, table(path) B where capture= ? and username = ?) "
			+ "group by OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME) UNION select distinct nodes from ( "
			+ "select OBJ_PRIV, OBJECT_OWNER,OBJECT_NAME, listagg(node,',') within group( order by rc )"
			+ " as nodes from (select OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME,COLUMN_VALUE AS node,rownum as rc from sys.dba_used_objprivs_path, table(path) B where capture= ? and username = ?) "
			+ "group by OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME) ";

	/**
	 * All role grants as grantee and granted-role pairs, with no binds and no filter, so the
	 * result grows with the whole database.
	 */
	public final static String roleMapSqlString = "select grantee, granted_role from sys.dba_role_privs";

	/**
	 * All system-privilege grants as grantee and privilege pairs, unfiltered.
	 */
	public final static String sysprivMapSqlString = "select grantee, privilege from sys.dba_sys_privs";

	/**
	 * Counts unused and used object-privilege rows by the first element of each path, the root
	 * grantee. The full outer join with nvl keeps roots found on only one side. Two binds, both
	 * the capture name.
	 */
	public final static String object_Privs_Count = "select nvl(A.root_node, B.root_node) root_node, nvl(A.unc,0) unc, nvl(B.uc,0) uc from (select root_node , count(root_node) unc from"
			+ " ( select (select column_value from table(path) where rownum <=1) as root_node from  dba_unused_objprivs_path where capture = ?)"
			+ " group by root_node) A "
			+ "FULL OUTER JOIN "
			+ "(select root_node , count(root_node) uc from "
			+ " ( select (select column_value from table(path) where rownum <=1) as root_node from  dba_used_objprivs_path where capture = ? "
			+ ") group by root_node) B " + "ON A.root_node = B.root_node ";

	/**
	 * The same root counts, limited to root nodes in the %s IN list.
	 */
	public final static String object_Privs_Count_search = "select  root_node,  unc,uc from "
			+ "( select nvl(A.root_node, B.root_node) root_node, nvl(A.unc,0) unc, nvl(B.uc,0) uc from (select root_node , count(root_node) unc from"
			+ " ( select (select column_value from table(path) where rownum <=1) as root_node from  dba_unused_objprivs_path where capture = ?)"
			+ " group by root_node) A "
			+ "FULL OUTER JOIN "
			+ "(select root_node , count(root_node) uc from "
			+ " ( select (select column_value from table(path) where rownum <=1) as root_node from  dba_used_objprivs_path where capture = ? "
			+ ") group by root_node) B "
			+ "ON A.root_node = B.root_node) where root_node in (%s) ";

	/**
	 * Lists a capture's grantees: distinct users from used and unused privileges, followed by
	 * roles that have unused rows with no username. Two binds, both the capture; UNION ALL joins
	 * the two parts without a further duplicate check.
	 */
	public final static String grantee_list = "select distinct username as grantee from (select capture,username from sys.dba_used_privs UNION ALL "
			+ "select capture,username from sys.dba_unused_privs) where capture= ? and username is not null UNION ALL select distinct rolename as grantee from dba_unused_privs where capture= ? and username is null ";

	/**
	 * Form of tree_obj for all grantees: the same comma-joined paths with no username filter. It
	 * binds the capture twice.
	 */
	public final static String tree_obj_role_capture = "select distinct nodes from ( select OBJ_PRIV, OBJECT_OWNER,OBJECT_NAME, listagg(node,',') within group( order by rc ) as nodes  "
			+ "from (select OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME,COLUMN_VALUE AS node,rownum as rc from sys.dba_unused_objprivs_path, "
			+ "table(path) B  where capture= ?) group by OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME) UNION select distinct nodes "
			+ "from ( select OBJ_PRIV, OBJECT_OWNER,OBJECT_NAME, listagg(node,',') within group( order by rc )"
			+ " as nodes from (select OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME,COLUMN_VALUE AS node,rownum as rc from sys.dba_used_objprivs_path, "
			+ "table(path) B where capture= ?) group by OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME) ";

	/**
	 * Per object owner, gives unused and used counts for paths ending at a given node. The last
	 * path element is found as all elements MINUS the first count-1 elements: for [U1, R1, R2] the
	 * count is 3, rownum < 3 keeps U1 and R1, and R2 is left. OBJECT_PRIVS_STAT uses the same test
	 * with an added username bind. Binds here: node, capture, node, capture.
	 */
	public final static String object_privs_stats_role_policy = "select nvl(A.object_owner,B.object_owner) object_owner,NVL(A.unc,0) unc,NVL(B.uc,0) uc from (select object_owner, count(object_owner) unc from dba_unused"
			+ "_objprivs_path where "
			+ "(select column_value from table(path) minus select column_value from table(path) where rownum < "
			+ "(select count(*) from table(path))) = ? and capture = ? group by object_owner) A"
			+ " FULL OUTER JOIN "
			+ "(select object_owner,count(object_owner) uc from dba_used_objprivs_path where "
			+ "(select column_value from table(path) minus select column_value from table(path) where rownum < "
			+ "(select count(*) from table(path))) = ? and capture = ? group by object_owner) B "
			+ "ON A.OBJECT_OWNER = B.OBJECT_OWNER ";

	/**
	 * Lists roles one level below a chosen node, with k bound as the depth. The element at
	 * position k+2 is the role, and only paths whose first element is the bound root and whose
	 * element k+1 equals the bound parent are counted. For k = 1, root U1 and parent R1, the path
	 * [U1, R1, R2] yields R2. Each side takes seven binds: k, k, capture, root, k, k, parent,
	 * fourteen in all. The final filter keeps only roles that have an unused row.
	 */
	public final static String object_privs_count_role = "select nvl(A.role,B.role) role, nvl(A.unc,0) unc, nvl(B.uc,0) uc from "
			+ " (select role , count(role) unc from (select (select column_value from table(path) where rownum < (?"
			+ " + 3) MINUS select column_value from table(path) where rownum < ( ? + 2)) as role from dba_unused_objprivs_path"
			+ " where capture = ? and  (select column_value from table(path) where rownum <2) = ? "
			+ "and  (select column_value from table(path) where rownum < (? +2) MINUS select column_value from table(path)"
			+ " where rownum < (? +1)) = ?) group by role) A "
			+ "FULL OUTER JOIN (select role , count(role) uc from (select (select column_value from table(path) where rownum < (? +3) MINUS select column_value from table(path) where rownum < (? +2)) as role from "
			+ "dba_used_objprivs_path where capture = ? and  (select column_value from table(path) where rownum <2) = ? and  "
			+ "(select column_value from table(path) where rownum < (? +2) MINUS select column_value from table(path) where rownum < (? +1)) = ?"
			+ ") group by role) B ON A.role = B.role where  A.role is not null ";

	/**
	 * Lists object types under one owner for a user, counting unused and used rows whose path
	 * element at position k+1 equals the bound node. Six binds per side: capture, username, owner,
	 * k, k, node, twelve in all. With k = 0, the node is the path's first element.
	 */
	public final static String object_type_schema = "select nvl(A.object_type,B.object_type) ob_type, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from "
			+ "(select  object_type, count(object_type) as unused_count from  dba_unused_objprivs_path where "
			+ "capture = ? and username = ? and object_owner = ? and  (select column_value from table(path) where rownum < (?+2) "
			+ "MINUS select column_value from table(path) where rownum < (?+1)) = ? group by object_type) A "
			+ "FULL OUTER JOIN "
			+ "(select  object_type, count(object_type) as used_count from  dba_used_objprivs_path where "
			+ "capture = ? and username = ? and object_owner = ? and  (select column_value from table(path) where rownum < (?+2) "
			+ "MINUS select column_value from table(path) where rownum < (?+1)) = ? group by object_type) B "
			+ "ON A.object_type = B.object_type ORDER BY ob_type ";

	/**
	 * Top-level form: only paths of exactly one element, so there are no depth or node binds.
	 * Three binds per side (capture, username, owner), six in all.
	 */
	public final static String object_type_schema_first_level = "select nvl(A.object_type,B.object_type) ob_type, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from "
			+ "(select  object_type, count(object_type) as unused_count from  dba_unused_objprivs_path where "
			+ "capture = ? and  username = ? and object_owner = ? and (select count(*) from table(path)) = 1 group by object_type) A FULL OUTER JOIN "
			+ "(select  object_type, count(object_type) as used_count from  dba_used_objprivs_path where "
			+ "capture = ? and  username = ? and object_owner = ? and  (select count(*) from table(path)) = 1 group by object_type) B ON "
			+ "A.object_type = B.object_type ORDER BY ob_type ";

	/**
	 * Lists object names under an owner and type, adding object_type to the filter. Seven binds
	 * per side: capture, username, owner, type, k, k, node, fourteen in all.
	 */
	public final static String object_name = "select nvl(A.object_name,B.object_name) ob_name, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from ("
			+ "select  object_name, count(object_name) as unused_count from  dba_unused_objprivs_path where "
			+ "capture = ? and  username = ? "
			+ "and object_owner = ? and object_type = ? and  (select column_value from table(path) where rownum < (?+2) "
			+ "MINUS select column_value from table(path) where rownum < (?+1)) = ? group by object_name) A FULL OUTER JOIN ("
			+ "select  object_name, count(object_name) as used_count from  dba_used_objprivs_path where "
			+ "capture = ? and  username = ? and object_owner = ? and object_type = ? and  (select column_value from table(path) where rownum < (?+2) "
			+ "MINUS select column_value from table(path) where rownum < (?+1)) = ? group by object_name) B ON "
			+ "A.object_name = B.object_name ORDER BY ob_name ";

	/**
	 * Single-element-path form, with four binds per side (capture, username, owner, type), eight
	 * in all.
	 */
	public final static String object_name_first_level = "select nvl(A.object_name,B.object_name) ob_name, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from ("
			+ "select  object_name, count(object_name) as unused_count from  dba_unused_objprivs_path where "
			+ "capture = ? and  username = ? "
			+ "and object_owner = ? and object_type = ? and (select count(*) from table(path)) = 1 group by object_name) A FULL OUTER JOIN ("
			+ "select  object_name, count(object_name) as used_count from  dba_used_objprivs_path where "
			+ "capture = ? and  username = ? and object_owner = ? and object_type = ? and (select count(*) from table(path)) = 1 group by object_name) B ON "
			+ "A.object_name = B.object_name ORDER BY ob_name ";

	/**
	 * Privileges on one object, counted as unused versus used. Eight binds per side: capture,
	 * username, owner, type, name, k, k, node, sixteen in all.
	 */
	public final static String object_priv = "select nvl(A.obj_priv,B.obj_priv) obj_priv, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from  ("
			+ "select  obj_priv, count(obj_priv) as unused_count from  dba_unused_objprivs_path where "
			+ "capture = ? "
			+ " and  username = ? and object_owner = ? and object_type = ? and object_name = ? and  (select column_value from table(path) where rownum < (?+2) "
			+ "MINUS select column_value from table(path) where rownum < (?+1)) = ? group by obj_priv) A FULL OUTER JOIN  ("
			+ "select  obj_priv, count(obj_priv) as used_count from  dba_used_objprivs_path where "
			+ "capture = ?"
			+ " and  username = ? "
			+ " and object_owner = ? and object_type = ? and object_name = ? and  (select column_value from table(path) where rownum < (?+2) "
			+ "MINUS select column_value from table(path) where rownum < (?+1)) = ? group by obj_priv) B ON "
			+ "A.obj_priv = B.obj_priv  ORDER BY obj_priv ";

	/**
	 * Single-element-path form, with five binds per side (capture, username, owner, type, name),
	 * ten in all.
	 */
	public final static String object_priv_first_level = "select nvl(A.obj_priv,B.obj_priv) obj_priv, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from  ("
			+ "select  obj_priv, count(obj_priv) as unused_count from  dba_unused_objprivs_path where "
			+ "capture = ? "
			+ " and  username = ? and object_owner = ? and object_type = ? and object_name = ? and (select count(*) from table(path)) = 1 group by obj_priv) A FULL OUTER JOIN  ("
			+ "select  obj_priv, count(obj_priv) as used_count from  dba_used_objprivs_path where "
			+ "capture = ?"
			+ " and  username = ? "
			+ " and object_owner = ? and object_type = ? and object_name = ? and (select count(*) from table(path)) = 1 group by obj_priv) B ON "
			+ "A.obj_priv = B.obj_priv  ORDER BY obj_priv ";

	/**
	 * CURRENT_TIMESTAMP reports the session time zone, whereas the SYSTIMESTAMP used elsewhere
	 * follows the database server's clock.
	 */
	public final static String sys_date = "select current_timestamp from dual";

	/**
	 * The database time zone, the same zone generate_report_sql uses for its immediate start.
	 */
	public final static String sys_timezone = "SELECT DBTIMEZONE FROM DUAL";

	/**
	 * Three binds: owner, object name, privilege. rownum <= 1 returns at most one grantee even
	 * when several hold the privilege, and which one is returned is not fixed.
	 */
	public final static String object_priv_grantee = "select GRANTEE from DBA_TAB_PRIVS where owner = ? and table_name = ? and privilege = ? and rownum <= 1";

}
