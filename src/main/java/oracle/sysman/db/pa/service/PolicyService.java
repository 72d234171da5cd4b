/*
 * Runs Oracle privilege analysis work against one monitored database target. It creates, enables,
 * disables and drops captures through DBMS_PRIVILEGE_CAPTURE, and can schedule those operations as
 * one-shot DBMS_SCHEDULER jobs. Job names link back to captures by a naming rule: a one-letter
 * operation prefix and an underscore, then the capture name with double quotes turned into
 * underscores and cut to 28 characters. The listing and job-history queries join on that same
 * rule. Read methods turn dictionary rows, which DbUtil returns as DynaBeans, into bean lists,
 * including the unused and used grants that feed revoke-script generation. Generated revoke and
 * regrant scripts are stored as CLOBs in a DBSNMP table, which deployPrivAnalysis_DBSNMPSchema
 * creates and the script methods read, write and delete.
 */
package oracle.sysman.db.pa.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.CLOB;
import oracle.sql.TIMESTAMPTZ;
import oracle.sysman.db.audit.DbUtil;
import oracle.sysman.db.audit.Sql;
import oracle.sysman.db.audit.service.BaseService;
import oracle.sysman.db.pa.bean.CaptureInfo;
import oracle.sysman.db.pa.bean.CapturePolicyBean;
import oracle.sysman.db.pa.bean.GranteeInfo;
import oracle.sysman.db.pa.bean.JobInfo;
import oracle.sysman.db.pa.bean.ObjectPrivDetail;
import oracle.sysman.db.pa.bean.RevokeScriptInfo;
import oracle.sysman.db.pa.bean.RoleInfo;
import oracle.sysman.db.pa.bean.ScheduleInfo;
import oracle.sysman.db.pa.bean.SysPrivDetail;
import oracle.sysman.db.pa.model.PrivilegeAndRoleRevokeScriptModel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Category;

/**
 * Every query and call uses the target name and type held through BaseService's getters, so an
 * instance must come from getInstance before it is used. Methods without a throws clause catch
 * SQLException, log it and return an empty, false or default value. Most declaring methods pass
 * the exception on, but deletePolicy and validateCondition turn some failures into false.
 */
public class PolicyService extends BaseService
{
  /**
   * Shared logger under the "db.pa" category. Mutating calls log info lines when they start and
   * finish. The catch blocks of the read helpers log their errors here instead of throwing.
   */
  private static final Category s_log = Category.getInstance("db.pa");
  /**
   * Built once per instance by the constructor and reused by listPolicies.
   */
  private Sql policyListSql;

  /**
   * Instances come only from getInstance, which sets the target before any query.
   */
  private PolicyService()
  {
    this.policyListSql = null;

    // This is one row per capture from priv_capture$, with every other figure outer-joined, so
    // captures with no runs, jobs or results still appear with nulls. Run start comes from the
    // lowest run_seq#, end from the highest. Duration parts are summed per unit over all runs,
    // with open runs measured to systimestamp. Jobs link to captures through the text after the
    // first '_' in the job name, compared to the first 28 characters of the name with quotes
    // turned into underscores. 'I_' jobs are left out of the scheduled count.
    this.policyListSql = new Sql(" select A.name as name,A.description as description," +
      "A.context as context, A.type as type," +
      "A.enabled as enabled,n.start_time as start_time,z.end_time as end_time," +
      "w.n_day as n_day, " +
      " w.n_hour as n_hour,w.n_minute as n_minute,p.users_count as users_count," +
      " B.unused_system as unused_system,C.unused_objects as unused_objects," +
      " D.unused_public_system as unused_public_system, S.succeeded_jobs as succeeded_jobs," +
      " F.failed_jobs as failed_jobs, E.scheduled_jobs as scheduled_jobs," +
      " t.recent_job_name as recent_job_name,t.recent_job_owner as recent_job_owner," +
      " t.recent_job_status as recent_job_status,t.recent_job_schedule as recent_job_schedule" +
      " from sys.priv_capture$ A, " +
      " ( select l.capture as capture ,to_char(m.start_time,'Mon DD, YYYY HH:MI AM') as start_time" +
      " from (select capture,min(run_seq#) as seq from sys.capture_run_log$ " +
      " group by capture) l, sys.capture_run_log$ m where m.run_seq#=l.seq and m.capture=l.capture) n, " +
      " ( select x.capture as capture ,to_char(y.end_time,'Mon DD, YYYY HH:MI AM') as end_time" +
      " from (select capture,max(run_seq#) as seq from sys.capture_run_log$ " +
      " group by capture) x, sys.capture_run_log$ y where y.run_seq#=x.seq and x.capture=y.capture) z, " +
      " ( select capture, count(username) as users_count from (select distinct capture,username " +
      "from (select capture,username from sys.dba_used_privs UNION ALL select capture,username from sys.dba_unused_privs)) group by capture) p, " +
      " (select capture, sum(extract(day from duration)) as n_day," +
      "sum(extract(hour from duration)) as n_hour, sum(extract(minute from duration)) as n_minute " +
      "from (select capture ,(NVL(end_time,systimestamp) - NVL(start_time,systimestamp)) as duration from sys.capture_run_log$) group by capture) w , " +
      " (select capture,count(*) as unused_system from ( select distinct CAPTURE,USERNAME,ROLENAME,SYS_PRIV" +
      " from SYS.DBA_UNUSED_SYSPRIVS) group by capture) B, " +
      " (select capture,count(*) as unused_objects from ( select distinct CAPTURE,USERNAME,ROLENAME," +
      "OBJECT_OWNER,OBJECT_NAME,OBJECT_TYPE,COLUMN_NAME,OBJ_PRIV" +
      " from SYS.DBA_UNUSED_OBJPRIVS) group by capture) C, " +
      " (select capture,count(capture) as unused_public_system from (select capture from sys.dba_unused_privs where rolename = 'PUBLIC' and (sys_priv is not null or OBJ_PRIV is not null or USER_PRIV is not null)) " +
      " group by capture) D, " +
      " (select SUBSTR(job_name,INSTR(job_name,'_')+1) as capture_name,count(*) as succeeded_jobs from sys.dba_scheduler_job_log where  status='SUCCEEDED' " +
      "group by SUBSTR(job_name,INSTR(job_name,'_')+1)) S, " +
      " (select SUBSTR(job_name,INSTR(job_name,'_')+1) as capture_name,count(*) as failed_jobs from sys.dba_scheduler_job_log where  status='FAILED' " +
      "group by SUBSTR(job_name,INSTR(job_name,'_')+1)) F, " +
      " (select SUBSTR(job_name,INSTR(job_name,'_')+1) as capture_name,count(*) as scheduled_jobs from sys.dba_scheduler_jobs  where job_name not like 'I_%'" +
      " group by SUBSTR(job_name,INSTR(job_name,'_')+1)) E, " +
      " (select q.job_name as recent_job_name ,q.owner as recent_job_owner," +
      "q.status as recent_job_status,to_char(q.log_date,'Mon DD, YYYY HH:MI AM TZR') as recent_job_schedule," +
      "r.capture_name as capture_name from sys.dba_scheduler_job_log q," +
      "(select SUBSTR(job_name,INSTR(job_name,'_')+1) as capture_name," +
      "max(log_date) as log_date from sys.dba_scheduler_job_log group by SUBSTR(job_name,INSTR(job_name,'_')+1) ) r " +
      "where SUBSTR(q.job_name,INSTR(q.job_name,'_')+1) = r.capture_name and q.log_date=r.log_date ) t " +
      " where A.name  = B.capture (+) and A.name = C.capture (+) " +
      "and A.name  = D.capture (+) " +
      " and A.ID# = w.capture (+) and SUBSTR(REPLACE(A.name,'\"','_'),0,28) = t.capture_name (+) " +
      " and SUBSTR(REPLACE(A.name,'\"','_'),0,28) = E.capture_name (+) and SUBSTR(REPLACE(A.name,'\"','_'),0,28) = F.capture_name (+)" +
      " and SUBSTR(REPLACE(A.name,'\"','_'),0,28) = S.capture_name (+) and A.ID# = z.capture (+) " +
      "and A.ID# = n.capture(+) and A.name = p.capture(+) " +
      "order by  A.enabled desc,z.end_time desc,A.name asc", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
  }

  /**
   * Each call returns a new instance bound to the given target. No instance is shared.
   */
  public static PolicyService getInstance(String targetName, String targetType)
  {
    PolicyService ps = new PolicyService();
    ps.setTargetName(targetName);
    ps.setTargetType(targetType);

    return ps;
  }

  /**
   * The PL/SQL call gets a roles argument for ROLE and ROLE_AND_CONTEXT, and a condition for
   * CONTEXT and ROLE_AND_CONTEXT. Any other type calls the three-argument form.
   */
  public void createPolicy(CapturePolicyBean policy)
      throws SQLException
  {
    s_log.info("PolicyService.createPolicy() started");
    // The named placeholders must stay in the same order as the addParameter calls below: name,
    // description, type, then roles, then condition. If a longer form were chosen without binding
    // its extra value, a placeholder would be left with no value.
    String sql = "BEGIN DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name        => ? , description => ? , type        => ? );END; ";

    // The type comparisons are exact and case-sensitive, so a lower-case "role" matches none of
    // the branches and keeps the three-argument form.
    if (policy.getType().equals("ROLE"))
      sql = "BEGIN DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name        => ? , description => ? , type        => ? , roles       => ? );END; ";
    else if (policy.getType().equals("CONTEXT"))
      sql = "BEGIN DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name        => ? , description => ? , type        => ? , condition   => ? );END; ";
    else if (policy.getType().equals("ROLE_AND_CONTEXT")) {
      sql = "BEGIN DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name        => ? , description => ? , type        => ? , roles       => ? , condition   => ? );END; ";
    }
    // Parameters are added by position and must follow the placeholder order in sql. The Sql
    // object is run against the target database as a PL/SQL block.
    Sql createPolSql = new Sql(sql, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);
    createPolSql.addParameter(Sql.InputDataType.STRING, policy.getName());
    createPolSql.addParameter(Sql.InputDataType.STRING, policy.getDescription());
    // The numeric type comes from the bean's type map. An unmapped type is sent as 1.
    Integer typeValue = (Integer)policy.getTypeMap().get(policy.getType());
    if (typeValue == null)
    {
      typeValue = new Integer(1);
    }
    createPolSql.addParameter(Sql.InputDataType.INT, typeValue.intValue());

    if ((policy.getType().equals("ROLE")) || (policy.getType().equals("ROLE_AND_CONTEXT")))
    {
      Connection conn = DbUtil.getTargetConnection(getTargetName(), getTargetType());
      // Roles are bound as a SYS.ROLE_NAME_LIST collection, which needs a descriptor from the same
      // target connection.
      ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("SYS.ROLE_NAME_LIST", conn);
      String[] rolesArray = policy.getRolesArray();
      // Each string in rolesArray becomes one element of the SYS.ROLE_NAME_LIST collection, in
      // array order. The descriptor and the ARRAY are both tied to conn.
      ARRAY array = new ARRAY(arrayDesc, conn, rolesArray);
      createPolSql.addParameter(Sql.InputDataType.SQL_ARRAY, array);
    }

    // The condition is bound after the roles so the bind order matches the placeholder order.
    if ((policy.getType().equals("ROLE_AND_CONTEXT")) || (policy.getType().equals("CONTEXT")))
    {
      createPolSql.addParameter(Sql.InputDataType.STRING, policy.getConditionForExecute());
    }
    // The capture is created in this single call. Nothing here enables it; enablePolicy or a
    // scheduled E_ job does that.
    DbUtil.executeSql(getTargetName(), getTargetType(), createPolSql);
    s_log.info("PolicyService.createPolicy() executed");
  }

  /**
   * This builds the same statement as createPolicy as display text only. Roles are shown as a
   * quoted string instead of an array. A null policy, or a null or blank type, gives "".
   */
  public String getSQLForCreatePolicy(CapturePolicyBean policy)
  {
    // A null policy returns the empty string before any type check, so callers can show the result
    // without checking for null first.
    if (policy == null) return "";

    String sql = "BEGIN DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name        => ? , description => ? , type        => ? );END; ";

    // A blank or null type skips building the statement and falls through to the empty string at
    // the end. Any other type, known or not, gets at least the three-argument text.
    if ((policy.getType() != null) && (!policy.getType().trim().equals("")))
    {
      if (policy.getType().equals("ROLE"))
        sql = "BEGIN DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name        => ? , description => ? , type        => ? , roles       => ? );END; ";
      else if (policy.getType().equals("CONTEXT"))
        sql = "BEGIN DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name        => ? , description => ? , type        => ? , condition   => ? );END; ";
      else if (policy.getType().equals("ROLE_AND_CONTEXT")) {
        sql = "BEGIN DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name        => ? , description => ? , type        => ? , roles       => ? , condition   => ? );END; ";
      }
      Sql createPolSql = new Sql(sql, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);
      createPolSql.addParameter(Sql.InputDataType.STRING, policy.getName());
      createPolSql.addParameter(Sql.InputDataType.STRING, policy.getDescription());
      // The type-map lookup and the fallback to 1 are the same as in createPolicy, so the text
      // shown matches what createPolicy would run.
      Integer typeValue = (Integer)policy.getTypeMap().get(policy.getType());
      if (typeValue == null)
      {
        typeValue = new Integer(1);
      }
      createPolSql.addParameter(Sql.InputDataType.INT, typeValue.intValue());

      if ((policy.getType().equals("ROLE")) || (policy.getType().equals("ROLE_AND_CONTEXT")))
      {
        // For display, roles are bound as the bean's double-quoted string instead of a
        // SYS.ROLE_NAME_LIST array, so building this text needs no database connection.
        createPolSql.addParameter(Sql.InputDataType.STRING, policy.getDoubleQuotedRolesString());
      }

      if ((policy.getType().equals("ROLE_AND_CONTEXT")) || (policy.getType().equals("CONTEXT")))
      {
        createPolSql.addParameter(Sql.InputDataType.STRING, policy.getConditionForExecute());
      }
      // The statement and its parameters are passed to DbUtil.getShowSQL and its text is returned.
      // Nothing runs on the target.
      return DbUtil.getShowSQL(createPolSql);
    }
    return "";
  }

  /**
   * Drops a capture after removing its pending scheduler jobs. Returns true once DROP_CAPTURE has
   * run, and false as soon as any job cannot be dropped.
   */
  public boolean deletePolicy(String policyName)
    throws SQLException
  {
    s_log.info("PolicyService.deletePolicy() started");
    // The drop statement is built first, but it runs only after every pending job for the policy
    // has been dropped.
    Sql deletePolSql = new Sql("BEGIN DBMS_PRIVILEGE_CAPTURE.DROP_CAPTURE(?); END; ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);
    deletePolSql.addParameter(Sql.InputDataType.STRING, policyName);

    // Pending jobs for this policy are dropped before the capture itself. If any job cannot be
    // dropped, the method returns false and the capture is left in place. Passing false means the
    // name is not given a trailing '%'.
    List scheduledJobInfo = getScheduledJobInfo(policyName, false);
    if ((scheduledJobInfo != null) && (scheduledJobInfo.size() > 0))
    {
      JobInfo job = null;
      for (int i = 0; i < scheduledJobInfo.size(); i++)
      {
        // Each JobInfo holds the job name as read from dba_scheduler_jobs, without quotes.
        // deleteJob adds the quotes itself.
        job = (JobInfo)scheduledJobInfo.get(i);
        try
        {
          deleteJob(job.getJobName());
        } catch (SQLException e) {
          s_log.error("Error while dropping the job : ", e);
          // Jobs dropped before the one that failed stay dropped, so a false result can leave the
          // capture with fewer pending jobs than it had before.
          return false;
        }
      }
    }
    // A SQLException from DROP_CAPTURE itself is not caught and reaches the caller. Only failures
    // to drop jobs are turned into false.
    DbUtil.executeSql(getTargetName(), getTargetType(), deletePolSql);
    s_log.info("PolicyService.deletePolicy() executed");
    return true;
  }

  public void deleteJob(String jobName)
    throws SQLException
  {
    // force=>TRUE asks DBMS_SCHEDULER to drop the job even if it is running. The name has no owner
    // prefix, so it is resolved in the session's own schema.
    Sql deleteJobSql = new Sql("BEGIN DBMS_SCHEDULER.DROP_JOB (job_name=>?,force=>TRUE); END; ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);
    // The job name is quoted so a mixed-case name is matched as stored.
    deleteJobSql.addParameter(Sql.InputDataType.STRING, "\"" + jobName + "\"");
    // Any failure propagates. deletePolicy relies on this to stop dropping jobs and return false.
    DbUtil.executeSql(getTargetName(), getTargetType(), deleteJobSql);
  }

  public void enablePolicy(String policyName)
    throws SQLException
  {
    s_log.info("PolicyService.enablePolicy() started");
    Sql enablePolSql = new Sql("BEGIN DBMS_PRIVILEGE_CAPTURE.ENABLE_CAPTURE(?); END; ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);
    // The name is bound here as a plain value. The scheduled variants instead splice it into a
    // PL/SQL literal, so they must quote and escape it themselves.
    enablePolSql.addParameter(Sql.InputDataType.STRING, policyName);
    DbUtil.executeSql(getTargetName(), getTargetType(), enablePolSql);
    s_log.info("PolicyService.enablePolicy() executed");
  }

  /**
   * This always returns null.
   */
  public ScheduleInfo getEnableScheduleInfo(CapturePolicyBean policy)
  {
    return null;
  }

  /**
   * Creates a one-off scheduler job that runs ENABLE_CAPTURE at the chosen date and time, and
   * returns the job name with its double quotes. A SQLException from create_job reaches the
   * caller; this includes the error raised when a job with that name already exists.
   */
  public String scheduleEnablePolicy(CapturePolicyBean policy, ScheduleInfo scheduleInfo)
    throws SQLException
  {
    s_log.info("PolicyService.scheduleEnablePolicy() started");
    // Calendar.getInstance with only a locale uses the JVM default time zone. The day, month and
    // year are therefore those of the selected Date as seen in that zone. The zone offset is
    // appended separately from the ScheduleInfo.
    Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
    cal.setTime(scheduleInfo.getSelectedDate());
    // The Calendar fields are 5 = DAY_OF_MONTH, 2 = MONTH and 1 = YEAR. MONTH is zero-based, so it
    // is incremented next. Month and day are then padded to two digits, e.g. month index 2 becomes
    // "03", to fit the YYYY-MM-DD mask.
    int day = cal.get(5);
    int month = cal.get(2);
    month++;
    int year = cal.get(1);
    // The "00" starting values are always overwritten. Each branch gives exactly two digits for
    // months 1 to 12 and days 1 to 31.
    String monthString = "00";
    if (month < 10)
    {
      monthString = "0" + String.valueOf(month);
    }
    else
    {
      monthString = String.valueOf(month);
    }

    String dayString = "00";
    if (day < 10)
    {
      dayString = "0" + String.valueOf(day);
    }
    else
    {
      dayString = String.valueOf(day);
    }

    // For month 3 and day 7, the string ends in "-03-07", filling the YYYY-MM-DD part of the
    // to_timestamp_tz mask.
    String timeString = String.valueOf(year) + "-" + monthString + "-" + dayString;

    // The time zone ID has the form "UTC <offset>", as built in getScheduledJobInfoForEdit.
    // Dropping the first three characters and trimming leaves the offset, e.g. "UTC +5:30" becomes
    // "+5:30". The result fills the TZH:TZM part of the to_timestamp_tz mask.
    timeString = timeString + " " + scheduleInfo.getSelectedHrs() + ":" + scheduleInfo.getSelectedMins() + ":" + scheduleInfo.getSelectedSecs() + " " + scheduleInfo.getTimeZoneID().substring(3).trim();

    // Job name is the operation prefix plus the policy name, cut to 30 characters
    String jobName = "E_" + policy.getName().replaceAll("\"", "_");
    // Job names are the prefix plus at most 28 characters of the policy name, with double quotes
    // turned into underscores. This matches SUBSTR(REPLACE(name,'"','_'),0,28) in the listing and
    // job-history queries, which join jobs to policies on the text after the first underscore. For
    // a 35-character name, "E_" plus the name is 37 characters and is cut to 30.
    if (policy.getName().length() > 28)
    {
      // substring(0, 30) keeps the prefix and the first 28 name characters. replaceAll does not
      // change the length, so testing the original name's length gives the same answer as testing
      // the replaced text.
      jobName = jobName.substring(0, 30);
    }
    // The job name is double-quoted so the scheduler keeps its case as given rather than folding
    // it to upper case. Callers get this quoted form back.
    jobName = "\"" + jobName + "\"";

    // The comment text uses the name unchanged, quotes included, so the scheduler's job comment
    // shows the capture name as the user gave it.
    String comments = "This job schedules the enable operation for privilege capture policy: " + policy.getName();

    // The job runs once at the start date, and auto_drop removes it after it runs. The job_action
    // literal is assembled in SQL from the bound, already-quoted policy name.
    Sql scheduleEnablePolSql = new Sql(" BEGIN " +
      " sys.dbms_scheduler.create_job( " +
      " job_name => ?, " +
      " job_type => 'PLSQL_BLOCK', " +
      " job_action => ' BEGIN" + "        " + "DBMS_PRIVILEGE_CAPTURE.ENABLE_CAPTURE('||?||');                   END; '," + " start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'), " + " job_class => '\"DEFAULT_JOB_CLASS\"', " + " comments => ?, " + " auto_drop => TRUE, " + " enabled => TRUE); " + " END; ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);

    scheduleEnablePolSql.addParameter(Sql.InputDataType.STRING, jobName);
    // The policy name is put into the job_action literal through '||?||', so it must arrive as a
    // quoted SQL string literal. Single quotes are doubled so a name such as AB'C becomes 'AB''C'
    // and the generated block still parses.
    scheduleEnablePolSql.addParameter(Sql.InputDataType.STRING, "'" + policy.getName().replace("'", "''") + "'");
    // The time string is bound as text and parsed by to_timestamp_tz on the target. An hours,
    // minutes or seconds value outside the HH24, MI or SS range therefore fails there, as a
    // SQLException from this call.
    scheduleEnablePolSql.addParameter(Sql.InputDataType.STRING, timeString);
    scheduleEnablePolSql.addParameter(Sql.InputDataType.STRING, comments);

    // With enabled => TRUE, the job is live as soon as it is created; no separate enable call is
    // needed.
    DbUtil.executeSql(getTargetName(), getTargetType(), scheduleEnablePolSql);
    s_log.info("PolicyService.scheduleEnablePolicy() executed");

    // Callers get the quoted form. deleteJob, getScheduledJobInfoForEdit and the isJobExist checks
    // take the bare name, so the quotes must be removed before passing it to them.
    return jobName;
  }

  /**
   * Moves an existing job to a new start time without recreating it. jobInfo must hold the owner,
   * the bare job name and a ScheduleInfo, in the form getScheduledJobInfoForEdit builds them.
   */
  public void editJobSchedule(CapturePolicyBean policy, JobInfo jobInfo)
    throws SQLException
  {
    s_log.info("PolicyService.editJobSchedule() started");

    ScheduleInfo scheduleInfo = jobInfo.getScheduleInfo();
    Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
    // Same date handling as scheduleEnablePolicy: the Calendar fields are read in the JVM default
    // zone, the month index is raised by one, and month and day are padded to two digits.
    cal.setTime(scheduleInfo.getSelectedDate());
    int day = cal.get(5);
    int month = cal.get(2);
    month++;
    int year = cal.get(1);
    String monthString = "00";
    if (month < 10)
    {
      monthString = "0" + String.valueOf(month);
    }
    else
    {
      monthString = String.valueOf(month);
    }

    String dayString = "00";
    if (day < 10)
    {
      dayString = "0" + String.valueOf(day);
    }
    else
    {
      dayString = String.valueOf(day);
    }

    String timeString = String.valueOf(year) + "-" + monthString + "-" + dayString;

    timeString = timeString + " " + scheduleInfo.getSelectedHrs() + ":" + scheduleInfo.getSelectedMins() + ":" + scheduleInfo.getSelectedSecs() + " " + scheduleInfo.getTimeZoneID().substring(3).trim();

    String jobName = jobInfo.getJobName();

    // The stored job name is quoted here to keep its exact case inside the owner.name string.
    jobName = "\"" + jobName + "\"";
    // The owner is left unquoted and joined to the quoted job name with '.', so the scheduler sees
    // a name such as OWNER."E_CAP".
    String owner = jobInfo.getOwner();

    // The job is disabled, its start_date is changed, and then it is enabled again, all in one
    // block. Each name is built as owner.jobName, so jobs owned by other schemas are addressed.
    // The mask here uses TZR, which accepts the "+H:MM" offset text as well as region names.
    Sql editJobScheduleSql = new Sql(" BEGIN " +
      " sys.dbms_scheduler.disable( ?||'.'||? ); " +
      " sys.dbms_scheduler.set_attribute( " +
      " name => ?||'.'||?, " +
      " attribute => 'start_date', " +
      " value => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZR'));" +
      " sys.dbms_scheduler.enable( ?||'.'||? ); " +
      " END;", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);

    // Binds follow the placeholders in order: owner and name for disable, owner and name for
    // set_attribute, the time string, then owner and name for enable.
    editJobScheduleSql.addParameter(Sql.InputDataType.STRING, owner);
    editJobScheduleSql.addParameter(Sql.InputDataType.STRING, jobName);
    editJobScheduleSql.addParameter(Sql.InputDataType.STRING, owner);
    editJobScheduleSql.addParameter(Sql.InputDataType.STRING, jobName);
    editJobScheduleSql.addParameter(Sql.InputDataType.STRING, timeString);
    editJobScheduleSql.addParameter(Sql.InputDataType.STRING, owner);
    editJobScheduleSql.addParameter(Sql.InputDataType.STRING, jobName);
    // All three scheduler calls run in one anonymous block. A failure in any of them raises a
    // SQLException to the caller.
    DbUtil.executeSql(getTargetName(), getTargetType(), editJobScheduleSql);
  }

  /**
   * Same as scheduleEnablePolicy, but with the prefix "D_" and a DISABLE_CAPTURE action.
   * listPolicies and the job queries read that prefix as a disable operation.
   */
  public String scheduleDisablePolicy(CapturePolicyBean policy, ScheduleInfo scheduleInfo)
    throws SQLException
  {
    s_log.info("PolicyService.scheduleDisablePolicy() started");
    Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
    cal.setTime(scheduleInfo.getSelectedDate());
    // The date is split into fields in the JVM default zone, as in the other schedule methods.
    int day = cal.get(5);
    int month = cal.get(2);
    month++;
    int year = cal.get(1);
    String monthString = "00";
    if (month < 10)
    {
      monthString = "0" + String.valueOf(month);
    }
    else
    {
      monthString = String.valueOf(month);
    }

    String dayString = "00";
    if (day < 10)
    {
      dayString = "0" + String.valueOf(day);
    }
    else
    {
      dayString = String.valueOf(day);
    }

    String timeString = String.valueOf(year) + "-" + monthString + "-" + dayString;

    timeString = timeString + " " + scheduleInfo.getSelectedHrs() + ":" + scheduleInfo.getSelectedMins() + ":" + scheduleInfo.getSelectedSecs() + " " + scheduleInfo.getTimeZoneID().substring(3).trim();

    String jobName = "D_" + policy.getName().replaceAll("\"", "_");
    // A 28-character name gives "D_" plus 28 characters, exactly 30, so nothing is cut. A
    // 29-character name gives 31 characters, which are cut to 30, dropping the name's last
    // character.
    if (policy.getName().length() > 28)
    {
      jobName = jobName.substring(0, 30);
    }
    jobName = "\"" + jobName + "\"";

    String comments = "This job schedules the disable operation for privilege capture policy: " + policy.getName();

    Sql scheduleDisablePolSql = new Sql(" BEGIN " +
      " sys.dbms_scheduler.create_job( " +
      " job_name => ?, " +
      " job_type => 'PLSQL_BLOCK', " +
      " job_action => ' BEGIN" + "        " + "DBMS_PRIVILEGE_CAPTURE.DISABLE_CAPTURE('||?||');                   END; '," + " start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'), " + " job_class => '\"DEFAULT_JOB_CLASS\"', " + " comments => ?, " + " auto_drop => TRUE, " + " enabled => TRUE); " + " END; ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);

    scheduleDisablePolSql.addParameter(Sql.InputDataType.STRING, jobName);
    scheduleDisablePolSql.addParameter(Sql.InputDataType.STRING, "'" + policy.getName().replace("'", "''") + "'");
    scheduleDisablePolSql.addParameter(Sql.InputDataType.STRING, timeString);
    scheduleDisablePolSql.addParameter(Sql.InputDataType.STRING, comments);

    DbUtil.executeSql(getTargetName(), getTargetType(), scheduleDisablePolSql);
    s_log.info("PolicyService.scheduleDisablePolicy() executed");

    return jobName;
  }

  /**
   * Schedules one job whose PL/SQL block disables the capture and then generates its results. It
   * uses the same "D_" name as scheduleDisablePolicy, so listings show it as a disable operation,
   * and only one of the two can be pending for a policy at a time.
   */
  public String scheduleDisablePolicyAndGenerate(CapturePolicyBean policy, ScheduleInfo scheduleInfo)
    throws SQLException
  {
    s_log.info("PolicyService.scheduleDisablePolicy() started");
    Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
    cal.setTime(scheduleInfo.getSelectedDate());
    int day = cal.get(5);
    int month = cal.get(2);
    month++;
    int year = cal.get(1);
    String monthString = "00";
    if (month < 10)
    {
      monthString = "0" + String.valueOf(month);
    }
    else
    {
      monthString = String.valueOf(month);
    }

    String dayString = "00";
    if (day < 10)
    {
      dayString = "0" + String.valueOf(day);
    }
    else
    {
      dayString = String.valueOf(day);
    }

    String timeString = String.valueOf(year) + "-" + monthString + "-" + dayString;

    timeString = timeString + " " + scheduleInfo.getSelectedHrs() + ":" + scheduleInfo.getSelectedMins() + ":" + scheduleInfo.getSelectedSecs() + " " + scheduleInfo.getTimeZoneID().substring(3).trim();

    String jobName = "D_" + policy.getName().replaceAll("\"", "_");
    if (policy.getName().length() > 28)
    {
      jobName = jobName.substring(0, 30);
    }
    jobName = "\"" + jobName + "\"";

    String comments = "This job schedules the disable operation for privilege capture policy: " + policy.getName();

    // The action disables the capture and then generates results, so the name is bound twice, once
    // for each call.
    Sql scheduleDisablePolSql = new Sql(" BEGIN " +
      " sys.dbms_scheduler.create_job( " +
      " job_name => ?, " +
      " job_type => 'PLSQL_BLOCK', " +
      " job_action => ' BEGIN" + "        " + "DBMS_PRIVILEGE_CAPTURE.DISABLE_CAPTURE('||?||');        " + "DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT('||?||');                   END; '," + " start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'), " + " job_class => '\"DEFAULT_JOB_CLASS\"', " + " comments => ?, " + " auto_drop => TRUE, " + " enabled => TRUE); " + " END; ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);

    scheduleDisablePolSql.addParameter(Sql.InputDataType.STRING, jobName);
    scheduleDisablePolSql.addParameter(Sql.InputDataType.STRING, "'" + policy.getName().replace("'", "''") + "'");
    scheduleDisablePolSql.addParameter(Sql.InputDataType.STRING, "'" + policy.getName().replace("'", "''") + "'");
    // Binds go in this order: job name, the two name literals, start time, then comments. Adding
    // another call to the action would shift every bind after it.
    scheduleDisablePolSql.addParameter(Sql.InputDataType.STRING, timeString);
    scheduleDisablePolSql.addParameter(Sql.InputDataType.STRING, comments);

    DbUtil.executeSql(getTargetName(), getTargetType(), scheduleDisablePolSql);
    s_log.info("PolicyService.scheduleDisablePolicy() executed");

    return jobName;
  }

  /**
   * Schedules GENERATE_RESULT alone under the "G_" prefix. Unlike the immediate "I_" jobs from
   * generateReport, these jobs count toward scheduled_jobs in listPolicies.
   */
  public String scheduleGenerateReport(CapturePolicyBean policy, ScheduleInfo scheduleInfo)
    throws SQLException
  {
    s_log.info("PolicyService.scheduleGenerateReport() started");
    Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
    cal.setTime(scheduleInfo.getSelectedDate());
    int day = cal.get(5);
    int month = cal.get(2);
    month++;
    int year = cal.get(1);
    String monthString = "00";
    if (month < 10)
    {
      monthString = "0" + String.valueOf(month);
    }
    else
    {
      monthString = String.valueOf(month);
    }

    String dayString = "00";
    if (day < 10)
    {
      dayString = "0" + String.valueOf(day);
    }
    else
    {
      dayString = String.valueOf(day);
    }

    String timeString = String.valueOf(year) + "-" + monthString + "-" + dayString;

    timeString = timeString + " " + scheduleInfo.getSelectedHrs() + ":" + scheduleInfo.getSelectedMins() + ":" + scheduleInfo.getSelectedSecs() + " " + scheduleInfo.getTimeZoneID().substring(3).trim();

    // A name containing a double quote, such as A"B, gives the job name G_A_B. That suffix equals
    // what SUBSTR(REPLACE(name,'"','_'),0,28) produces in the join queries.
    String jobName = "G_" + policy.getName().replaceAll("\"", "_");
    if (policy.getName().length() > 28)
    {
      jobName = jobName.substring(0, 30);
    }
    jobName = "\"" + jobName + "\"";

    String comments = "This job schedules the generate report for privilege capture policy: " + policy.getName();

    Sql scheduleGenerateReportSql = new Sql(" BEGIN " +
      " sys.dbms_scheduler.create_job( " +
      " job_name => ?, " +
      " job_type => 'PLSQL_BLOCK', " +
      " job_action => ' BEGIN" + "        " + "DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT('||?||');                   END; '," + " start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'), " + " job_class => '\"DEFAULT_JOB_CLASS\"', " + " comments => ?, " + " auto_drop => TRUE, " + " enabled => TRUE); " + " END; ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);

    scheduleGenerateReportSql.addParameter(Sql.InputDataType.STRING, jobName);
    scheduleGenerateReportSql.addParameter(Sql.InputDataType.STRING, "'" + policy.getName().replace("'", "''") + "'");
    scheduleGenerateReportSql.addParameter(Sql.InputDataType.STRING, timeString);
    scheduleGenerateReportSql.addParameter(Sql.InputDataType.STRING, comments);

    DbUtil.executeSql(getTargetName(), getTargetType(), scheduleGenerateReportSql);
    s_log.info("PolicyService.scheduleGenerateReport() executed");

    return jobName;
  }

  /**
   * Disables the capture at once with a single DISABLE_CAPTURE call. No scheduler job is created.
   */
  public void disablePolicy(String policyName)
    throws SQLException
  {
    s_log.info("PolicyService.disablePolicy() started");
    Sql disablePolSql = new Sql("BEGIN DBMS_PRIVILEGE_CAPTURE.DISABLE_CAPTURE(?); END; ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);
    disablePolSql.addParameter(Sql.InputDataType.STRING, policyName);
    DbUtil.executeSql(getTargetName(), getTargetType(), disablePolSql);
    s_log.info("PolicyService.disablePolicy() executed");
  }

  /**
   * Creates a report job that starts at once, instead of calling GENERATE_RESULT in this session,
   * and returns the quoted job name.
   */
  public String generateReport(String policyName)
    throws SQLException
  {
    s_log.info("PolicyService.generateReport() started");
    // The "I_" prefix marks an immediate report job. It is counted as a generate-report job in
    // listings but left out of the scheduled-job count.
    String jobName = "I_" + policyName.replaceAll("\"", "_");
    // Uses the same 28-character rule as the scheduled variants, so the I_ job joins to its policy
    // in the history queries.
    if (policyName.length() > 28)
    {
      jobName = jobName.substring(0, 30);
    }
    jobName = "\"" + jobName + "\"";

    String comments = "This job immediately generates report for privilege capture policy: " + policyName;

    // The start is the current time in the database time zone, so no time string is bound here.
    Sql scheduleGenerateReportSql = new Sql(" BEGIN " +
      " sys.dbms_scheduler.create_job( " +
      " job_name => ?, " +
      " job_type => 'PLSQL_BLOCK', " +
      " job_action => ' BEGIN" + "        " + "DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT('||?||');                   END; '," + " start_date => systimestamp at time zone dbtimezone, " + " job_class => '\"DEFAULT_JOB_CLASS\"', " + " comments => ?, " + " auto_drop => TRUE, " + " enabled => TRUE); " + " END; ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);

    scheduleGenerateReportSql.addParameter(Sql.InputDataType.STRING, jobName);
    // With no start-time placeholder in this block, the binds are the job name, this name literal,
    // then the comments.
    scheduleGenerateReportSql.addParameter(Sql.InputDataType.STRING, "'" + policyName.replace("'", "''") + "'");
    scheduleGenerateReportSql.addParameter(Sql.InputDataType.STRING, comments);

    DbUtil.executeSql(getTargetName(), getTargetType(), scheduleGenerateReportSql);
    s_log.info("PolicyService.generateReport() executed");

    return jobName;
  }

  /**
   * Runs the prebuilt policyListSql and maps each row to a CapturePolicyBean. Rows stay in the
   * query's order: enabled flag descending, then end time descending, then name.
   */
  public List<CapturePolicyBean> listPolicies()
    throws SQLException
  {
    // The same Sql object is reused on every call. No parameter is ever added to it, so nothing
    // needs resetting between runs.
    List policiesDyna = DbUtil.executeSql(getTargetName(), getTargetType(), this.policyListSql);

    List paPolicies = null;
    // No rows gives an empty list, not null.
    if ((policiesDyna == null) || (policiesDyna.isEmpty())) {
      return new ArrayList(0);
    }

    paPolicies = new ArrayList();
    for (Iterator it = policiesDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();
      CapturePolicyBean aPolicy = new CapturePolicyBean();
      // String.valueOf turns a null name into the text "null". The name from priv_capture$ is the
      // key that every other figure in the row was joined on.
      String policyName = String.valueOf(item.get("name"));
      aPolicy.setName(policyName);
      Object description = item.get("description");
      // A description that comes back as the text "null" is treated as absent.
      if ((description != null) && (!description.equals("null"))) {
        aPolicy.setDescription(String.valueOf(description));
      }
      aPolicy.setType(String.valueOf(item.get("type")));
      aPolicy.setEnabled(String.valueOf(item.get("enabled")));
      // String.valueOf turns a missing context into "null", which passes this check and is stored
      // as the condition.
      String condition = String.valueOf(item.get("context"));
      if ((condition != null) && (!condition.equals("")))
      {
        aPolicy.setCondition(condition);
      }
      // The start and end times arrive already formatted by to_char. They are null when the
      // capture has no run log rows.
      aPolicy.setLastCaptureEndTime((String)item.get("end_time"));
      aPolicy.setFirstCaptureStartTime((String)item.get("start_time"));
      // Oracle NUMBER columns arrive as BigDecimal. Each count is null when its outer-joined
      // subquery has no row for this capture.
      BigDecimal unusedObjectsValue = (BigDecimal)item.get("unused_objects");
      BigDecimal unusedPublicSystem = (BigDecimal)item.get("unused_public_system");
      BigDecimal unusedSystem = (BigDecimal)item.get("unused_system");
      BigDecimal scheduled_jobs = (BigDecimal)item.get("scheduled_jobs");
      BigDecimal succeeded_jobs = (BigDecimal)item.get("succeeded_jobs");
      BigDecimal failed_jobs = (BigDecimal)item.get("failed_jobs");
      BigDecimal users_count = (BigDecimal)item.get("users_count");
      // An empty job name marks "no job". It stays empty when the scheduler log has no entry for
      // this capture's name suffix.
      JobInfo mostRecentJob = new JobInfo();
      mostRecentJob.setJobName("");
      // The most recent job is the log entry with the latest log_date for this capture's name
      // suffix. Its prefix decides the operation text key. Unmatched prefixes leave the operation
      // unset.
      String jobName = (String)item.get("recent_job_name");
      if ((jobName != null) && (!jobName.equals("")))
      {
        mostRecentJob.setJobName(jobName);
        mostRecentJob.setOwner((String)item.get("recent_job_owner"));
        mostRecentJob.setJobStatus((String)item.get("recent_job_status"));
        // This date text includes the zone region from TZR, unlike the capture start and end
        // times.
        mostRecentJob.setScheduledDate((String)item.get("recent_job_schedule"));
        if (jobName.startsWith("E_")) {
          mostRecentJob.setOperation("ENABLE_OPERATION_TEXT");
        }
        else if (jobName.startsWith("D_")) {
          mostRecentJob.setOperation("DISABLE_OPERATION_TEXT");
        }
        else if ((jobName.startsWith("G_")) || (jobName.startsWith("I_")))
        {
          mostRecentJob.setOperation("GENERATE_REPORT_OPERATION_TEXT");
        }

      }

      aPolicy.setMostRecentJob(mostRecentJob);

      // Only non-null counts are copied. A capture with no unused privileges, jobs or users keeps
      // the bean's default value for that count.
      if (unusedObjectsValue != null)
        aPolicy.setUnUsedObjectPrivileges(unusedObjectsValue.intValue());
      if (unusedPublicSystem != null)
        aPolicy.setUnUsedPublicPrivileges(unusedPublicSystem.intValue());
      if (unusedSystem != null)
        aPolicy.setUnUsedSystemPrivileges(unusedSystem.intValue());
      if (succeeded_jobs != null)
        aPolicy.setSucceededJobs(succeeded_jobs.intValue());
      if (failed_jobs != null)
        aPolicy.setFailedJobs(failed_jobs.intValue());
      if (scheduled_jobs != null)
        aPolicy.setScheduledJobs(scheduled_jobs.intValue());
      if (users_count != null) {
        aPolicy.setUsersInCapture(users_count.intValue());
      }
      // Duration labels are looked up per row in the client locale's bundle.
      Locale locale = NLSUtil.getClientLocale();
      String rb = "oracle.sysman.db.pa.model.DbPrivilegeAnalysisModelMsg";

      // ResourceBundle.getBundle caches the bundles it loads, so looking one up on every row does
      // not reload it.
      ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);

      BigDecimal dayObj = (BigDecimal)item.get("n_day");
      BigDecimal hourObj = (BigDecimal)item.get("n_hour");
      BigDecimal minObj = (BigDecimal)item.get("n_minute");
      // Example: sums of 2 days, 30 hours and 75 minutes give "2" + DAYS_TITLE + " 30" +
      // HOURS_TITLE + " 75" + MINS_TITLE. Only the day and hour parts end with a space.
      String durationString = "";
      // Each unit is added only when it is above zero, so no capture time gives an empty string.
      // Because units are summed separately, hours can exceed 23 and minutes can exceed 59.
      if (dayObj != null) {
        int days = dayObj.intValue();
        if (days > 0) {
          if (days == 1)
            durationString = days + resourceBundle.getString("DAY_TITLE") + " ";
          else {
            durationString = days + resourceBundle.getString("DAYS_TITLE") + " ";
          }
        }
      }

      if (hourObj != null) {
        int hrs = hourObj.intValue();
        if (hrs > 0) {
          if (hrs == 1)
            durationString = durationString + hrs + resourceBundle.getString("HOURS_TITLE") + " ";
          else {
            durationString = durationString + hrs + resourceBundle.getString("HOURS_TITLE") + " ";
          }
        }
      }
      if (minObj != null) {
        int mins = minObj.intValue();
        if (mins > 0) {
          if (mins == 1)
            durationString = durationString + mins + resourceBundle.getString("MINS_TITLE");
          else {
            durationString = durationString + mins + resourceBundle.getString("MINS_TITLE");
          }
        }
      }
      // An empty string means every part was null or summed to zero.
      aPolicy.setTotalCaptureDuration(durationString);
      paPolicies.add(aPolicy);
    }

    return paPolicies;
  }

  /**
   * Reads one capture by its exact name and fills a bean for editing, including its roles from two
   * further queries. A name that matches nothing returns an empty bean, not null.
   */
  public CapturePolicyBean getPolicyBean(String policyName)
    throws SQLException
  {
    CapturePolicyBean policy = new CapturePolicyBean();
    Sql policySql = new Sql("SELECT NAME,DESCRIPTION,TYPE,ENABLED,CONTEXT  FROM SYS.DBA_PRIV_CAPTURES WHERE NAME=?", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    // The parameter is bound before the empty check. A null or empty name returns a blank bean
    // without running the query.
    policySql.addParameter(Sql.InputDataType.STRING, policyName);

    if ((policyName == null) || (policyName.equals("")))
    {
      return policy;
    }
    List policiesDyna = DbUtil.executeSql(getTargetName(), getTargetType(), policySql);

    if ((policiesDyna != null) && (!policiesDyna.isEmpty())) {
      // Only the first matching row is used.
      DynaBean item = (DynaBean)policiesDyna.get(0);
      if (item != null) {
        // The name is read back from the row, so the role lookups below use the form stored in the
        // dictionary.
        policyName = String.valueOf(item.get("name"));
        policy.setName(policyName);
        Object description = item.get("description");
        if ((description != null) && (!description.equals("null"))) {
          policy.setDescription(String.valueOf(description));
        }
        policy.setType(String.valueOf(item.get("type")));
        policy.setEnabled(String.valueOf(item.get("enabled")));
        // getPolicyRoles and getPolicyRolesList run the same role query: one returns a
        // comma-joined string, the other a list. Both log their own errors and swallow them, so a
        // failed role lookup leaves "" or an empty list.
        policy.setRolesString(getPolicyRoles(policyName));
        policy.setSelectedRoles(getPolicyRolesList(policyName));
        // A null context becomes the text "null" and is kept as the condition.
        // getPolicyBeanForCreateLike replaces it with a default instead.
        String condition = String.valueOf(item.get("context"));
        if ((condition != null) && (!condition.equals("")))
        {
          policy.setCondition(condition);
        }
      }
    }
    return policy;
  }

  /**
   * Returns role names that match the pattern, in role order. Example: "DB" becomes "DB%" and
   * matches every role that starts with DB, while "DB%" is used unchanged. Oracle's LIKE is
   * case-sensitive by default.
   */
  public ArrayList<String> getRolesList(String serachRolePattern)
  {
    ArrayList rolesList = new ArrayList();

    // Null searches all roles, and a trailing '%' is added so the search is a prefix match.
    if (serachRolePattern == null) {
      serachRolePattern = "%";
    }

    if (!serachRolePattern.endsWith("%"))
      serachRolePattern = serachRolePattern + "%";
    Sql rolesListSql = new Sql("SELECT ROLE FROM SYS.DBA_ROLES WHERE ROLE LIKE ? ORDER BY ROLE", 
      Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    rolesListSql.addParameter(Sql.InputDataType.STRING, serachRolePattern);

    List rolesDyna = null;
    try {
      // If the query fails, the error is logged and the empty list is returned.
      rolesDyna = DbUtil.executeSql(getTargetName(), getTargetType(), rolesListSql);
      if ((rolesDyna != null) && (!rolesDyna.isEmpty()))
        for (Iterator it = rolesDyna.iterator(); it.hasNext(); ) {
          DynaBean item = (DynaBean)it.next();
          rolesList.add(String.valueOf(item.get("role")));
        }
    }
    catch (SQLException e) {
      s_log.error("Exception while getting roles list :" + e.getMessage());
    }

    return rolesList;
  }

  /**
   * Returns true when the condition passes DBMS_RULE.IS_FAST, and false on any SQLException,
   * including a rejected or unparsable condition. The only SQLException that can reach the caller
   * is one thrown while closing the statement.
   */
  public boolean validateCondition(String condition)
    throws SQLException
  {
    // DBMS_RULE.IS_FAST reports whether the condition qualifies. A false result is turned into an
    // error, so any SQLException here, including a parse error, means the condition is rejected.
    String fast_sql = "DECLARE RESULT_VAL BOOLEAN; BEGIN DBMS_RULE.IS_FAST(?,null,null,RESULT_VAL); if RESULT_VAL = false then raise_application_error (-20001,'app error'); end if; END; ";
    CallableStatement cs = null;
    boolean validate = true;
    try {
      Connection conn = DbUtil.getTargetConnection(getTargetName(), getTargetType());
      cs = conn.prepareCall(fast_sql);
      // Null or empty input skips the collapsing and is bound as given. Example:
      // SYS_CONTEXT(''USERENV'',''SESSION_USER'') is checked as
      // SYS_CONTEXT('USERENV','SESSION_USER').
      if ((condition != null) && (condition.length() > 0))
      {
        // Doubled single quotes are collapsed to single ones before the condition is checked.
        condition = condition.replaceAll("''", "'");
      }
      cs.setString(1, condition);
      cs.execute();
    } catch (SQLException se) {
      // validate starts as true and only this catch sets it to false, so true is returned only
      // when the whole try block ran without error.
      validate = false;
    }
    finally {
      // Only the statement is closed here. The connection comes from DbUtil.
      if (cs != null) cs.close();
    }

    return validate;
  }

  /**
   * Returns the capture's roles as one comma-joined string in role order; for example, roles A and
   * B give "A,B". No roles, or a failed query, give an empty string.
   */
  public String getPolicyRoles(String policyName)
  {
    String roles = "";

    // Role numbers stored with the capture are turned into names through _BASE_USER. The names
    // come back sorted and are joined with commas.
    Sql rolesListSql = new Sql("SELECT ROLE FROM (SELECT  P.NAME AS NAME, U.NAME AS ROLE FROM SYS.DBA_PRIV_CAPTURES P, TABLE(P.ROLES) R, SYS.\"_BASE_USER\" U WHERE U.USER#=R.COLUMN_VALUE) WHERE NAME=? ORDER BY ROLE", 
      Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    rolesListSql.addParameter(Sql.InputDataType.STRING, policyName);

    List rolesDyna = null;
    boolean first = true;
    try
    {
      rolesDyna = DbUtil.executeSql(getTargetName(), getTargetType(), rolesListSql);
      if ((rolesDyna != null) && (!rolesDyna.isEmpty()))
        for (Iterator it = rolesDyna.iterator(); it.hasNext(); ) {
          DynaBean item = (DynaBean)it.next();
          if (first) {
            roles = String.valueOf(item.get("role"));
            first = false;
          } else {
            roles = roles + "," + String.valueOf(item.get("role"));
          }
        }
    }
    catch (SQLException e)
    {
      s_log.error("Exception while getting policy rolesString :" + e.getMessage());
    }

    return roles;
  }

  /**
   * Runs the same query as getPolicyRoles but returns a list in role order. 20 is only the
   * starting capacity.
   */
  public List<String> getPolicyRolesList(String policyName)
  {
    List roles = new ArrayList(20);

    Sql rolesListSql = new Sql("SELECT ROLE FROM (SELECT  P.NAME AS NAME, U.NAME AS ROLE FROM SYS.DBA_PRIV_CAPTURES P, TABLE(P.ROLES) R, SYS.\"_BASE_USER\" U WHERE U.USER#=R.COLUMN_VALUE) WHERE NAME=? ORDER BY ROLE", 
      Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    rolesListSql.addParameter(Sql.InputDataType.STRING, policyName);

    List rolesDyna = null;
    try
    {
      rolesDyna = DbUtil.executeSql(getTargetName(), getTargetType(), rolesListSql);
      if ((rolesDyna != null) && (!rolesDyna.isEmpty()))
        for (Iterator it = rolesDyna.iterator(); it.hasNext(); ) {
          DynaBean item = (DynaBean)it.next();
          roles.add(String.valueOf(item.get("role")));
        }
    }
    catch (SQLException e)
    {
      s_log.error("Exception while getting policy roles list :" + e.getMessage());
    }

    return roles;
  }

  /**
   * This copies a policy as a template: the name is blank, it is disabled, and a missing or "null"
   * condition is replaced with a default one. The original name is still used to read its roles.
   */
  public CapturePolicyBean getPolicyBeanForCreateLike(String policyName)
    throws SQLException
  {
    CapturePolicyBean policy = new CapturePolicyBean();
    Sql policySql = new Sql("SELECT NAME,DESCRIPTION,TYPE,ENABLED,CONTEXT  FROM SYS.DBA_PRIV_CAPTURES WHERE NAME=?", 
      Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    policySql.addParameter(Sql.InputDataType.STRING, policyName);

    if ((policyName == null) || (policyName.equals("")))
    {
      return policy;
    }
    // Query errors reach the caller here, as in getPolicyBean. No row for the name leaves the bean
    // empty.
    List policiesDyna = DbUtil.executeSql(getTargetName(), getTargetType(), policySql);

    if ((policiesDyna != null) && (!policiesDyna.isEmpty())) {
      DynaBean item = (DynaBean)policiesDyna.get(0);
      if (item != null) {
        policyName = String.valueOf(item.get("name"));
        policy.setName("");
        Object description = item.get("description");
        if ((description != null) && (!description.equals("null"))) {
          policy.setDescription(String.valueOf(description));
        }
        policy.setType(String.valueOf(item.get("type")));
        policy.setEnabled("N");
        policy.setSelectedRoles(getPolicyRolesList(policyName));
        String condition = String.valueOf(item.get("context"));
        if ((condition != null) && (!condition.equals("")) && (!condition.equals("null")))
        {
          policy.setCondition(condition);
        }
        else policy.setCondition("SYS_CONTEXT ('USERENV','CURRENT_SCHEMA') = 'SYSTEM'");
      }
    }
    return policy;
  }

  /**
   * "ALL" is neither SUCCEEDED nor FAILED, so the unfiltered query runs.
   */
  public List<JobInfo> getCompletedJobInfo(String policyName)
  {
    return getCompletedJobInfo(policyName, "ALL");
  }

  /**
   * Lists logged runs of this policy's E_, D_, G_ and I_ jobs from dba_scheduler_job_log, each
   * tagged with an operation text key. A filter of "SUCCEEDED" or "FAILED" keeps only that status.
   * Query errors are logged and give an empty list, which looks the same as a policy with no runs.
   */
  public List<JobInfo> getCompletedJobInfo(String policyName, String filter)
  {
    ArrayList completedJobInfo = new ArrayList();
    // Quotes become underscores and the name is cut to 28 characters, to match how job names were
    // built from policy names.
    if (policyName.length() > 28)
    {
      policyName = policyName.substring(0, 28);
    }
    policyName = policyName.replaceAll("\"", "_");
    // The name is used in LIKE with no '%', so it must match the whole suffix. In LIKE, every '_'
    // also matches any single character, including the one after the prefix letter.
    Sql completedJobSql = new Sql(" SELECT * from (SELECT a.owner ,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'ENABLE_OPERATION_TEXT' as operation,a.status,b.name as policy_name from sys.dba_scheduler_job_log a, sys.priv_capture$ b where a.job_name like 'E_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1) " + " UNION ALL " + " SELECT a.owner,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'DISABLE_OPERATION_TEXT' as operation,a.status,b.name as policy_name from sys.dba_scheduler_job_log a, sys.priv_capture$ b " + " where job_name like 'D_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1) " + " UNION ALL " + " SELECT a.owner,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'GENERATE_REPORT_OPERATION_TEXT' as operation,a.status,b.name as policy_name " + " from sys.dba_scheduler_job_log a, sys.priv_capture$ b where (job_name like 'G_'||? or job_name like 'I_'||?) and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1) " + "  ) ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    // Four binds, one for each LIKE: E_, D_, then G_ and I_ in the generate-report branch.
    completedJobSql.addParameter(Sql.InputDataType.STRING, policyName);
    completedJobSql.addParameter(Sql.InputDataType.STRING, policyName);
    completedJobSql.addParameter(Sql.InputDataType.STRING, policyName);
    completedJobSql.addParameter(Sql.InputDataType.STRING, policyName);

    // Only "SUCCEEDED" or "FAILED" adds a status filter. Any other value keeps the unfiltered
    // query.
    if ((filter != null) && ((filter.equals("SUCCEEDED")) || (filter.equals("FAILED"))))
    {
      // The filtered form wraps the same union and adds status=? outside it, so the status filter
      // applies to every operation type.
      completedJobSql = new Sql(" SELECT * from (SELECT a.owner ,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'ENABLE_OPERATION_TEXT' as operation, a.status,b.name as policy_name " + " from sys.dba_scheduler_job_log a,sys.priv_capture$ b " + " where job_name like 'E_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1)  " + " UNION ALL " + " SELECT a.owner,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'DISABLE_OPERATION_TEXT' as operation,a.status,b.name as policy_name from sys.dba_scheduler_job_log a,sys.priv_capture$ b " + " where job_name like 'D_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1) " + " UNION ALL " + " SELECT a.owner,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'GENERATE_REPORT_OPERATION_TEXT' as operation,a.status,b.name as policy_name from sys.dba_scheduler_job_log a,sys.priv_capture$ b " + " where (job_name like 'G_'||? or job_name like 'I_'||?) and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1) " + " ) where status=?", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

      completedJobSql.addParameter(Sql.InputDataType.STRING, policyName);
      completedJobSql.addParameter(Sql.InputDataType.STRING, policyName);
      completedJobSql.addParameter(Sql.InputDataType.STRING, policyName);
      completedJobSql.addParameter(Sql.InputDataType.STRING, policyName);

      // The status is bound last, after the four name binds, matching the outer status=?
      // placeholder.
      completedJobSql.addParameter(Sql.InputDataType.STRING, filter);
    }

    List jobsDyna = null;
    try
    {
      jobsDyna = DbUtil.executeSql(getTargetName(), getTargetType(), completedJobSql);
      if ((jobsDyna != null) && (!jobsDyna.isEmpty()))
        for (Iterator it = jobsDyna.iterator(); it.hasNext(); ) {
          DynaBean item = (DynaBean)it.next();
          JobInfo jobInfo = new JobInfo();
          jobInfo.setOwner(String.valueOf(item.get("owner")));
          jobInfo.setJobName(String.valueOf(item.get("job_name")));
          jobInfo.setScheduledDate(String.valueOf(item.get("log_date")));
          jobInfo.setOperation((String)item.get("operation"));
          jobInfo.setJobStatus((String)item.get("status"));
          completedJobInfo.add(jobInfo);
        }
    }
    catch (SQLException e) {
      s_log.error("Exception while getting completed Jobs list :" + e.getMessage());
    }

    return completedJobInfo;
  }

  /**
   * Works like getCompletedJobInfo, but takes a name pattern across policies, sets the policy name
   * on each row, and throws query errors instead of logging them.
   */
  public List<JobInfo> getJobHistory(String policyNameFilter, String filter)
    throws SQLException
  {
    ArrayList completedJobInfo = new ArrayList();
    // Blank matches every policy. A name without a wildcard is cut to 28 characters before '%' is
    // added, matching the length kept in job names. A name already ending in '%' is cut to 29 and
    // '%' is added back if the cut removed it.
    if ((policyNameFilter == null) || (policyNameFilter.trim().equals("")))
    {
      policyNameFilter = "%";
    } else if (!policyNameFilter.endsWith("%")) {
      // Example: a 35-character name becomes its first 28 characters plus '%'. "CAP%" is short and
      // is kept as it is. A 31-character filter ending in '%' is cut to 29 characters, loses its
      // '%', and gets one added back, 30 characters in all.
      if (policyNameFilter.length() > 28) {
        policyNameFilter = policyNameFilter.substring(0, 28);
      }
      policyNameFilter = policyNameFilter + "%";
    } else if (policyNameFilter.length() > 29) {
      policyNameFilter = policyNameFilter.substring(0, 29);
      if (!policyNameFilter.endsWith("%")) {
        policyNameFilter = policyNameFilter + "%";
      }
    }
    // Quotes become underscores after the wildcard handling, in the same way job names were built.
    // replaceAll keeps the length unchanged.
    policyNameFilter = policyNameFilter.replaceAll("\"", "_");
    Sql completedJobSql = new Sql(" SELECT * from (SELECT a.owner ,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'ENABLE_OPERATION_TEXT' as operation,a.status,b.name as policy_name from sys.dba_scheduler_job_log a, sys.priv_capture$ b where a.job_name like 'E_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1) " + " UNION ALL " + " SELECT a.owner,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'DISABLE_OPERATION_TEXT' as operation,a.status,b.name as policy_name from sys.dba_scheduler_job_log a, sys.priv_capture$ b " + " where job_name like 'D_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1) " + " UNION ALL " + " SELECT a.owner,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'GENERATE_REPORT_OPERATION_TEXT' as operation,a.status,b.name as policy_name " + " from sys.dba_scheduler_job_log a, sys.priv_capture$ b where (job_name like 'G_'||? or job_name like 'I_'||?) and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1) " + "  ) ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    completedJobSql.addParameter(Sql.InputDataType.STRING, policyNameFilter);
    completedJobSql.addParameter(Sql.InputDataType.STRING, policyNameFilter);
    completedJobSql.addParameter(Sql.InputDataType.STRING, policyNameFilter);
    completedJobSql.addParameter(Sql.InputDataType.STRING, policyNameFilter);

    if ((filter != null) && ((filter.equals("SUCCEEDED")) || (filter.equals("FAILED"))))
    {
      completedJobSql = new Sql(" SELECT * from (SELECT a.owner ,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'ENABLE_OPERATION_TEXT' as operation, a.status,b.name as policy_name " + " from sys.dba_scheduler_job_log a,sys.priv_capture$ b " + " where job_name like 'E_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1)  " + " UNION ALL " + " SELECT a.owner,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'DISABLE_OPERATION_TEXT' as operation,a.status,b.name as policy_name from sys.dba_scheduler_job_log a,sys.priv_capture$ b " + " where job_name like 'D_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1) " + " UNION ALL " + " SELECT a.owner,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'GENERATE_REPORT_OPERATION_TEXT' as operation,a.status,b.name as policy_name from sys.dba_scheduler_job_log a,sys.priv_capture$ b " + " where (job_name like 'G_'||? or job_name like 'I_'||?) and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1) " + " ) where status=?", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

      completedJobSql.addParameter(Sql.InputDataType.STRING, policyNameFilter);
      completedJobSql.addParameter(Sql.InputDataType.STRING, policyNameFilter);
      completedJobSql.addParameter(Sql.InputDataType.STRING, policyNameFilter);
      completedJobSql.addParameter(Sql.InputDataType.STRING, policyNameFilter);
      completedJobSql.addParameter(Sql.InputDataType.STRING, filter);
    }
    List jobsDyna = DbUtil.executeSql(getTargetName(), getTargetType(), completedJobSql);
    if ((jobsDyna != null) && (!jobsDyna.isEmpty())) {
      for (Iterator it = jobsDyna.iterator(); it.hasNext(); ) {
        DynaBean item = (DynaBean)it.next();
        JobInfo jobInfo = new JobInfo();
        jobInfo.setOwner(String.valueOf(item.get("owner")));
        jobInfo.setJobName(String.valueOf(item.get("job_name")));
        jobInfo.setScheduledDate(String.valueOf(item.get("log_date")));
        jobInfo.setOperation((String)item.get("operation"));
        jobInfo.setJobStatus((String)item.get("status"));
        jobInfo.setPolicyName((String)item.get("policy_name"));
        completedJobInfo.add(jobInfo);
      }
    }
    return completedJobInfo;
  }

  /**
   * Lists jobs still defined in dba_scheduler_jobs, either for one policy or for a name-prefix
   * search. Rows hold the scheduled start date and the job state. Query errors are logged and give
   * an empty list.
   */
  public List<JobInfo> getScheduledJobInfo(String policyNameFilter, boolean isSearch)
  {
    ArrayList scheduledJobInfo = new ArrayList();
    // The filter is cut to the 28 characters kept in job names. With isSearch, a trailing '%'
    // makes it a prefix search. Without it, the name is used exactly.
    if ((policyNameFilter != null) && (policyNameFilter.length() > 28))
    {
      policyNameFilter = policyNameFilter.substring(0, 28);
    }
    // Example: with isSearch, "CAP" becomes "CAP%" and matches CAP, CAP1 and so on. deletePolicy
    // passes false, so only jobs whose suffix equals the name are found.
    if (isSearch) {
      if (policyNameFilter == null)
        policyNameFilter = "%";
      else
        policyNameFilter = policyNameFilter + "%";
    }
    // A null filter with isSearch false reaches this call.
    policyNameFilter = policyNameFilter.replaceAll("\"", "_");
    // Each branch joins the job to priv_capture$ with the same SUBSTR rule, so jobs whose suffix
    // matches no existing capture are left out.
    Sql scheduledJobSql = new Sql(" SELECT a.owner,a.job_name,to_char(a.start_date,'Mon DD, YYYY HH:MI AM TZR') as start_date,'ENABLE_OPERATION_TEXT' as operation,a.state,b.name as policy_name from sys.dba_scheduler_jobs a,sys.priv_capture$ b where a.job_name like 'E_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1) " + "  UNION ALL " + " SELECT a.owner,a.job_name,to_char(a.start_date,'Mon DD, YYYY HH:MI AM TZR') as start_date,'DISABLE_OPERATION_TEXT' as operation,a.state,b.name as policy_name from sys.dba_scheduler_jobs a,sys.priv_capture$ b where a.job_name like 'D_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1) " + "  UNION ALL " + " SELECT a.owner,a.job_name,to_char(a.start_date,'Mon DD, YYYY HH:MI AM TZR') as start_date,'GENERATE_REPORT_OPERATION_TEXT' as operation,a.state,b.name as policy_name from sys.dba_scheduler_jobs a,sys.priv_capture$ b where (a.job_name like 'G_'||? or a.job_name like 'I_'||?) and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1) " + " ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    scheduledJobSql.addParameter(Sql.InputDataType.STRING, policyNameFilter);
    scheduledJobSql.addParameter(Sql.InputDataType.STRING, policyNameFilter);
    scheduledJobSql.addParameter(Sql.InputDataType.STRING, policyNameFilter);
    scheduledJobSql.addParameter(Sql.InputDataType.STRING, policyNameFilter);
    try
    {
      List jobsDyna = DbUtil.executeSql(getTargetName(), getTargetType(), scheduledJobSql);
      if ((jobsDyna != null) && (!jobsDyna.isEmpty())) {
        for (Iterator it = jobsDyna.iterator(); it.hasNext(); ) {
          DynaBean item = (DynaBean)it.next();
          JobInfo jobInfo = new JobInfo();
          jobInfo.setOwner(String.valueOf(item.get("owner")));
          jobInfo.setJobName(String.valueOf(item.get("job_name")));
          jobInfo.setScheduledDate(String.valueOf(item.get("start_date")));
          jobInfo.setOperation((String)item.get("operation"));
          // The scheduler state, such as SCHEDULED, is stored as the job status.
          jobInfo.setJobStatus((String)item.get("state"));
          jobInfo.setPolicyName((String)item.get("policy_name"));
          scheduledJobInfo.add(jobInfo);
        }
      }
    }
    catch (SQLException e) {
      s_log.error("Exception while getting scheduled Jobs list :" + e.getMessage());
    }

    return scheduledJobInfo;
  }

  /**
   * Reads one job by its bare name. The JobInfo it returns has a ScheduleInfo that splits the
   * start instant into date, hours, minutes, seconds and a "UTC +H:MM" zone ID for editing.
   * editJobSchedule later strips the "UTC" part again.
   */
  public JobInfo getScheduledJobInfoForEdit(String jobName)
  {
    JobInfo scheduledJobInfo = new JobInfo();
    // The job name must be given unquoted and in the case stored in the dictionary.
    Sql scheduledJobSql = new Sql("SELECT owner,job_name,start_date,state from sys.dba_scheduler_jobs where job_name =?", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    scheduledJobSql.addParameter(Sql.InputDataType.STRING, jobName);
    try
    {
      List jobsDyna = DbUtil.executeSql(getTargetName(), getTargetType(), scheduledJobSql);
      // The target connection is needed to convert the TIMESTAMPTZ start date below.
      EMConnection conn = (EMConnection)DbUtil.getTargetConnection(getTargetName(), getTargetType());
      if ((jobsDyna != null) && (!jobsDyna.isEmpty())) {
        // Each found row replaces the result, so the last row wins. A job with no start date, or
        // no row at all, leaves an empty JobInfo.
        Timestamp targetDate = getSysDate();
        for (Iterator it = jobsDyna.iterator(); it.hasNext(); ) {
          DynaBean item = (DynaBean)it.next();
          JobInfo jobInfo = new JobInfo();
          ScheduleInfo scheduleInfo = new ScheduleInfo(targetDate);
          Calendar calendar = Calendar.getInstance(NLSUtil.getClientLocale());
          jobInfo.setOwner(String.valueOf(item.get("owner")));
          jobInfo.setJobName(String.valueOf(item.get("job_name")));
          jobInfo.setJobStatus((String)item.get("state"));
          TIMESTAMPTZ timeStampTZ = (TIMESTAMPTZ)item.get("start_date");
          if (timeStampTZ != null) {
            // The start instant is turned into milliseconds through timeValue and a Date. The
            // Calendar then reads it in the JVM default zone, the same zone whose offset is
            // written into the zone ID below.
            Time time = timeStampTZ.timeValue(conn);
            long timeVal = time.getTime();
            Date date = new Date(timeVal);
            calendar.setTime(date);
            scheduleInfo.setSelectedDate(date);
            // Field 11 is HOUR_OF_DAY, 12 is MINUTE and 13 is SECOND. Minutes and seconds are
            // padded to two digits and hours are not.
            scheduleInfo.setSelectedHrs(String.valueOf(calendar.get(11)));
            // Example: minute 5 becomes "05" and minute 45 stays "45", while hour 7 stays "7".
            String mins = String.valueOf(calendar.get(12));
            if ((mins != null) && (mins.length() == 1))
              scheduleInfo.setSelectedMins("0" + mins);
            else {
              scheduleInfo.setSelectedMins(mins);
            }
            String secs = String.valueOf(calendar.get(13));
            if ((secs != null) && (secs.length() == 1))
              scheduleInfo.setSelectedSecs("0" + secs);
            else {
              scheduleInfo.setSelectedSecs(secs);
            }

            // Offset of the default time zone at the start date, written as +H:MM or -H:MM
            TimeZone tz = TimeZone.getDefault();
            // The offset is the default zone's offset at the job start instant, so daylight saving
            // at that date is included. Example: 19800000 ms gives 19800 s, which is 5 h with 1800
            // s left, or 30 min, so the result is "+5:30". For -12600000 ms, Java's truncating
            // division and remainder give -3 h and -30 min, so both are negated and the result is
            // "-3:30".
            int offSet = tz.getOffset(timeVal);

            offSet /= 1000;

            // Integer division splits the seconds into hours, and the remainder into minutes. The
            // remainder keeps the sign of the offset.
            int hrsOffSet = offSet / 3600;
            offSet %= 3600;
            int minsOffSet = offSet / 60;

            String offSetString = "";
            // Minutes below 10 get a leading zero. For example, an offset of 3600000 ms gives
            // "+1:00", and an offset of zero gives "+0:00".
            if (hrsOffSet >= 0)
            {
              if (minsOffSet < 10)
                offSetString = "+" + String.valueOf(hrsOffSet) + ":0" + String.valueOf(minsOffSet);
              else {
                offSetString = "+" + String.valueOf(hrsOffSet) + ":" + String.valueOf(minsOffSet);
              }

            }
            else
            {
              hrsOffSet = 0 - hrsOffSet;
              minsOffSet = 0 - minsOffSet;

              if (minsOffSet < 10)
                offSetString = "-" + String.valueOf(hrsOffSet) + ":0" + String.valueOf(minsOffSet);
              else
                offSetString = "-" + String.valueOf(hrsOffSet) + ":" + String.valueOf(minsOffSet);
            }
            // The "UTC " prefix is what the schedule methods strip with substring(3) when they
            // build the start timestamp again.
            scheduleInfo.setTimeZoneID("UTC " + offSetString);
            jobInfo.setScheduleInfo(scheduleInfo);
            scheduledJobInfo = jobInfo;
          }
        }
      }
    } catch (SQLException e) {
      s_log.error("Exception while getting scheduled Jobs list :" + e.getMessage());
    }

    return scheduledJobInfo;
  }

  /**
   * Returns each user once, in username order. A query failure is logged and the list comes back
   * empty.
   */
  public List<String> getUsersInCapture(String policyName)
  {
    List usersList = new ArrayList();

    // Users are counted from both used and unused results, so a user who appears in either is
    // listed once.
    Sql usersInCaptureSql = new Sql("select distinct username from (select capture,username from sys.dba_used_privs UNION ALL select capture,username from sys.dba_unused_privs) where capture=? order by username", 
      Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    usersInCaptureSql.addParameter(Sql.InputDataType.STRING, policyName);
    try
    {
      List usersDyna = DbUtil.executeSql(getTargetName(), getTargetType(), usersInCaptureSql);
      if ((usersDyna != null) && (!usersDyna.isEmpty()))
        for (Iterator it = usersDyna.iterator(); it.hasNext(); ) {
          DynaBean item = (DynaBean)it.next();
          usersList.add((String)item.get("username"));
        }
    }
    catch (SQLException e)
    {
      s_log.error("Exception while getting users list in capture  :" + e.getMessage());
    }

    return usersList;
  }

  /**
   * Returns one CaptureInfo per run log row of the named capture, with formatted start and end
   * times and a localized duration. A capture with no runs still yields one row because of the
   * outer join.
   */
  public List<CaptureInfo> getCapturesInfoList(String policyName)
  {
    List capturesInfoList = new ArrayList();
    // The outer join keeps a row for a capture with no runs. An open run is timed up to
    // systimestamp.
    Sql cpaturesInfoSql = new Sql("select capture_name,start_time,end_time,seq,extract(day from duration) as n_day,extract(hour from duration) as n_hour,extract(minute from duration) as n_minute from  ( select x.name as capture_name ,y.run_seq# as seq ,to_char(y.start_time,'Mon DD, YYYY HH:MI AM') as start_time ,to_char(y.end_time,'Mon DD, YYYY HH:MI AM') as end_time,(NVL(y.end_time,systimestamp) - NVL(y.start_time,systimestamp)) as duration from sys.priv_capture$ x,sys.capture_run_log$ y where x.ID# = y.capture (+)) where capture_name=? ", 
      Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    cpaturesInfoSql.addParameter(Sql.InputDataType.STRING, policyName);
    try
    {
      // A query failure is logged and the list comes back empty.
      List capturesDyna = DbUtil.executeSql(getTargetName(), getTargetType(), cpaturesInfoSql);
      if ((capturesDyna != null) && (!capturesDyna.isEmpty())) {
        CaptureInfo captureInfo = null;
        for (Iterator it = capturesDyna.iterator(); it.hasNext(); ) {
          DynaBean item = (DynaBean)it.next();
          captureInfo = new CaptureInfo();
          // String.valueOf turns a missing time into the text "null". Examples are the single row
          // of a capture that has never run, and the end time of a run that is still open.
          captureInfo.setCaptureName(String.valueOf(item.get("capture_name")));
          captureInfo.setStartDate(String.valueOf(item.get("start_time")));
          captureInfo.setEndDate(String.valueOf(item.get("end_time")));

          BigDecimal dayObj = (BigDecimal)item.get("n_day");
          BigDecimal hourObj = (BigDecimal)item.get("n_hour");
          BigDecimal minObj = (BigDecimal)item.get("n_minute");

          Locale locale = NLSUtil.getClientLocale();
          String rb = "oracle.sysman.db.pa.model.DbPrivilegeAnalysisModelMsg";
          ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
          String durationString = "";
          // Example: a run of 1 day, 2 hours and 5 minutes gives "1" + DAY_TITLE + " 2" +
          // HOURS_TITLE + " 5" + MINS_TITLE + " ".
          if (dayObj != null) {
            int days = dayObj.intValue();
            if (days > 0) {
              if (days == 1)
                durationString = days + resourceBundle.getString("DAY_TITLE") + " ";
              else {
                durationString = days + resourceBundle.getString("DAYS_TITLE") + " ";
              }
            }
          }
          // Unlike listPolicies, this is per run, and each part has a trailing space.
          if (hourObj != null) {
            int hrs = hourObj.intValue();
            if (hrs > 0) {
              durationString = durationString + hrs + resourceBundle.getString("HOURS_TITLE") + " ";
            }
          }
          if (minObj != null) {
            int mins = minObj.intValue();
            if (mins > 0) {
              durationString = durationString + mins + resourceBundle.getString("MINS_TITLE") + " ";
            }
          }
          captureInfo.setDuration(durationString);
          capturesInfoList.add(captureInfo);
        }
      }
    }
    catch (SQLException e) {
      s_log.error("Exception while getting captures list :" + e.getMessage());
    }

    return capturesInfoList;
  }

  /**
   * Checks the connected session through EMConnection.hasRole. A failure to get the connection
   * reaches the caller as a SQLException.
   */
  public boolean isPaFeatureAccessible()
    throws SQLException
  {
    EMConnection conn = (EMConnection)DbUtil.getTargetConnection(getTargetName(), getTargetType());
    String[] captureAdminRole = { "CAPTURE_ADMIN" };

    // Access depends on the session holding the CAPTURE_ADMIN role.
    return conn.hasRole(captureAdminRole, 0);
  }

  /**
   * Returns true only if a returned row has a priv value above zero. session_privs lists the
   * privileges available in the current session, including those from enabled roles. A failed
   * query is logged and gives false.
   */
  public boolean canCreateAnyJob() {
    BigDecimal result = null;
    // sign(count(*)) gives 1 when the privilege is held and 0 when not. Query failure also gives
    // false.
    Sql checkSql = new Sql("select sign(count(*)) as priv from session_privs where privilege = 'CREATE ANY JOB'", 
      Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    List checkDyna = null;
    try {
      checkDyna = DbUtil.executeSql(getTargetName(), getTargetType(), checkSql);
      if ((checkDyna != null) && (!checkDyna.isEmpty())) {
        for (Iterator it = checkDyna.iterator(); it.hasNext(); ) {
          DynaBean item = (DynaBean)it.next();
          result = (BigDecimal)item.get("priv");
          if ((result != null) && (result.intValue() > 0)) {
            return true;
          }
        }
      }
    }
    catch (SQLException e) {
      s_log.error("Exception while checking CREATE ANY JOB privilege :" + e.getMessage());
    }

    return false;
  }

  /**
   * Makes the same check as canCreateAnyJob, for CREATE JOB, which allows creating jobs in the
   * session's own schema.
   */
  public boolean canCreateJobInSchema() {
    BigDecimal result = null;
    Sql checkSql = new Sql("select sign(count(*)) as priv from session_privs where privilege = 'CREATE JOB'", 
      Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    List checkDyna = null;
    try {
      checkDyna = DbUtil.executeSql(getTargetName(), getTargetType(), checkSql);
      if ((checkDyna != null) && (!checkDyna.isEmpty())) {
        for (Iterator it = checkDyna.iterator(); it.hasNext(); ) {
          DynaBean item = (DynaBean)it.next();
          result = (BigDecimal)item.get("priv");
          if ((result != null) && (result.intValue() > 0)) {
            return true;
          }
        }
      }
    }
    catch (SQLException e) {
      s_log.error("Exception while checking CREATE JOB privilege :" + e.getMessage());
    }

    return false;
  }

  /**
   * The name must be the bare dictionary form, such as E_CAP, not the quoted name the schedule
   * methods return. A failed query is logged and counted as not found.
   */
  public boolean isJobExistInAnySchema(String jobName)
  {
    BigDecimal result = null;
    // Exact match on the stored job name across all schemas.
    Sql checkSql = new Sql("select sign(count(*)) as jobs from sys.dba_scheduler_jobs where job_name=?", 
      Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    checkSql.addParameter(Sql.InputDataType.STRING, jobName);
    List checkDyna = null;
    try {
      checkDyna = DbUtil.executeSql(getTargetName(), getTargetType(), checkSql);
      if ((checkDyna != null) && (!checkDyna.isEmpty())) {
        for (Iterator it = checkDyna.iterator(); it.hasNext(); ) {
          DynaBean item = (DynaBean)it.next();
          result = (BigDecimal)item.get("jobs");
          if ((result != null) && (result.intValue() > 0)) {
            return true;
          }
        }
      }
    }
    catch (SQLException e) {
      s_log.error("Exception while checking job in any schema :" + e.getMessage());
    }

    return false;
  }

  /**
   * A failed query is logged and gives false, the same answer as when no job exists.
   */
  public boolean isJobExistInOwnSchema(String jobName)
  {
    BigDecimal result = null;
    // USER restricts the match to the session's own schema.
    Sql checkSql = new Sql("select sign(count(*)) as jobs from sys.dba_scheduler_jobs where job_name=? and owner=USER", 
      Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    checkSql.addParameter(Sql.InputDataType.STRING, jobName);
    List checkDyna = null;
    try {
      checkDyna = DbUtil.executeSql(getTargetName(), getTargetType(), checkSql);
      if ((checkDyna != null) && (!checkDyna.isEmpty())) {
        for (Iterator it = checkDyna.iterator(); it.hasNext(); ) {
          DynaBean item = (DynaBean)it.next();
          result = (BigDecimal)item.get("jobs");
          if ((result != null) && (result.intValue() > 0)) {
            return true;
          }
        }
      }
    }
    catch (SQLException e) {
      s_log.error("Exception while checking CREATE ANY JOB privilege :" + e.getMessage());
    }
    return false;
  }

  /**
   * Lists direct role grants that no used privilege path went through, for the model's policy.
   * With the grantee option "FEW", only the chosen users and roles are included. Each RoleInfo
   * holds the policy, the grantee type USER or ROLE, the grantee name and the role. No match gives
   * an empty list.
   */
  public List<RoleInfo> getUnusedDirectlyGrantedRoles(PrivilegeAndRoleRevokeScriptModel model) throws SQLException
  {
    // The second element of a grant path is the role granted directly to the grantee, obtained by
    // subtracting the first-row set from the first-two-rows set. Role grants seen in
    // used-privilege paths are removed, so only unused direct role grants remain. used_role values
    // that are user names are excluded from that removal set.
    String sql = " select * from (select distinct capture,username as name , 'USER' as type, ((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename from sys.dba_unused_privs  where path is not null and (select count(*) from table(path))>=2 and username is not null  and " + " (select column_value from table(path) where rownum <=1) = username  " + " UNION " + " select distinct capture,rolename as name , 'ROLE' as type,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename from sys.dba_unused_privs  where path is not null and (select count(*) from table(path))>=2 and rolename is not null  and " + " (select column_value from table(path) where rownum <=1) = rolename  " + " MINUS " + " select distinct * from (select distinct capture,username as name, 'USER' as type, used_role as rolename " + " from sys.dba_used_privs  " + " where used_role is not null and used_role not in (select distinct username from sys.dba_users) " + " union " + " select distinct capture,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as name , 'ROLE' as type,((select column_value from table(path) where rownum <=3) MINUS (select column_value from table(path) where rownum <=2)) as rolename " + " from sys.dba_used_privs  " + " where path is not null and (select count(*) from table(path))>=3  " + " union " + " select distinct capture,username as name,'USER' as type,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename " + " from sys.dba_used_privs  " + " where path is not null and (select count(*) from table(path))>=2)) where capture = ? ";

    List users = null;
    List roles = null;

    // With the "FEW" option, results are limited to the chosen users and roles. The %s markers are
    // filled with one placeholder per element.
    if (model.getGranteeOption().equals("FEW")) {
      users = model.getSelectedUsersForRevoke();
      roles = model.getSelectedGranteeRolesForRevoke();

      String user_clause = " name IN (%s) and type='USER' ";
      String role_clause = " name IN (%s) and type='ROLE' ";

      // Example: two users and no roles give " name IN (?,?) and type='USER' " and " name IN (?)
      // and type='ROLE' ". AND binds more tightly than OR, so each IN list stays tied to its own
      // type.
      if ((users != null) && (users.size() > 0))
        user_clause = user_clause.replaceFirst("%s", getStatementParameters(users.size()));
      else {
        // An empty selection still needs one placeholder. It is bound to the empty string, which
        // Oracle treats as NULL, so that side of the OR matches nothing.
        user_clause = user_clause.replaceFirst("%s", "?");
      }
      if ((roles != null) && (roles.size() > 0))
        role_clause = role_clause.replaceFirst("%s", getStatementParameters(roles.size()));
      else {
        role_clause = role_clause.replaceFirst("%s", "?");
      }

      // The query ends with "where capture = ?", so the appended text extends that outer WHERE and
      // filters rows after the MINUS has been applied.
      sql = sql + " and ( " + user_clause + " or " + role_clause + " ) ";
    }

    Sql unUsedDirectlyGranted_rolesSql = new Sql(sql, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    // The policy name is bound first because capture = ? comes before the appended IN lists. Users
    // are bound next, then roles, in the same order the clauses were appended.
    unUsedDirectlyGranted_rolesSql.addParameter(Sql.InputDataType.STRING, model.getPolicyName());

    if (model.getGranteeOption().equals("FEW")) {
      if ((users != null) && (users.size() > 0))
      {
        for (int i = 0; i < users.size(); i++) {
          unUsedDirectlyGranted_rolesSql.addParameter(Sql.InputDataType.STRING, (String)users.get(i));
        }
      }
      else {
        unUsedDirectlyGranted_rolesSql.addParameter(Sql.InputDataType.STRING, "");
      }
      if ((roles != null) && (roles.size() > 0))
      {
        for (int i = 0; i < roles.size(); i++) {
          unUsedDirectlyGranted_rolesSql.addParameter(Sql.InputDataType.STRING, (String)roles.get(i));
        }
      }
      else {
        unUsedDirectlyGranted_rolesSql.addParameter(Sql.InputDataType.STRING, "");
      }

    }

    // Query errors are not caught here and reach the caller.
    List unUsedRolesDyna = DbUtil.executeSql(getTargetName(), getTargetType(), unUsedDirectlyGranted_rolesSql);

    List unUsedRoles = null;
    if ((unUsedRolesDyna == null) || (unUsedRolesDyna.isEmpty())) {
      return new ArrayList(0);
    }

    unUsedRoles = new ArrayList();
    RoleInfo aRole = null;
    for (Iterator it = unUsedRolesDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();
      aRole = new RoleInfo();
      // String.valueOf keeps every field non-null; a missing value becomes the text "null".
      aRole.setPolicyName(String.valueOf(item.get("capture")));
      aRole.setGranteeType(String.valueOf(item.get("type")));
      aRole.setGranteeName(String.valueOf(item.get("name")));
      aRole.setRoleName(String.valueOf(item.get("rolename")));
      unUsedRoles.add(aRole);
    }
    return unUsedRoles;
  }

  /**
   * Gives the same result as the model overload without any grantee filter, covering every grantee
   * in the policy.
   */
  public List<RoleInfo> getUnusedDirectlyGrantedRoles(String policyName)
    throws SQLException
  {
    String sql = " select * from (select distinct capture,username as name , 'USER' as type, ((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename from sys.dba_unused_privs  where path is not null and (select count(*) from table(path))>=2 and username is not null  and " + " (select column_value from table(path) where rownum <=1) = username  " + " UNION " + " select distinct capture,rolename as name , 'ROLE' as type,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename from sys.dba_unused_privs  where path is not null and (select count(*) from table(path))>=2 and rolename is not null  and " + " (select column_value from table(path) where rownum <=1) = rolename  " + " MINUS " + " select distinct * from (select distinct capture,username as name, 'USER' as type, used_role as rolename " + " from sys.dba_used_privs  " + " where used_role is not null and used_role not in (select distinct username from sys.dba_users) " + " union " + " select distinct capture,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as name , 'ROLE' as type,((select column_value from table(path) where rownum <=3) MINUS (select column_value from table(path) where rownum <=2)) as rolename " + " from sys.dba_used_privs  " + " where path is not null and (select count(*) from table(path))>=3  " + " union " + " select distinct capture,username as name,'USER' as type,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename " + " from sys.dba_used_privs  " + " where path is not null and (select count(*) from table(path))>=2)) where capture = ? ";

    Sql unUsedDirectlyGranted_rolesSql = new Sql(sql, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    unUsedDirectlyGranted_rolesSql.addParameter(Sql.InputDataType.STRING, policyName);

    List unUsedRolesDyna = DbUtil.executeSql(getTargetName(), getTargetType(), unUsedDirectlyGranted_rolesSql);

    List unUsedRoles = null;
    if ((unUsedRolesDyna == null) || (unUsedRolesDyna.isEmpty())) {
      return new ArrayList(0);
    }

    unUsedRoles = new ArrayList();
    RoleInfo aRole = null;
    for (Iterator it = unUsedRolesDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();
      aRole = new RoleInfo();
      aRole.setPolicyName(String.valueOf(item.get("capture")));
      aRole.setGranteeType(String.valueOf(item.get("type")));
      aRole.setGranteeName(String.valueOf(item.get("name")));
      aRole.setRoleName(String.valueOf(item.get("rolename")));
      unUsedRoles.add(aRole);
    }
    return unUsedRoles;
  }

  /**
   * Lists system privileges granted directly to a user or role and unused in the capture. It can
   * be narrowed to the model's chosen grantees, as in getUnusedDirectlyGrantedRoles.
   */
  public List<SysPrivDetail> getUnusedDirectlyGrantedSystemPrivileges(PrivilegeAndRoleRevokeScriptModel model) throws SQLException
  {
    // A path of length 1 means the privilege was granted directly to the user or role, so only
    // directly granted privileges are listed.
    String sql = " select * from (select distinct capture,username as name,'USER' as type,sys_priv as priv,admin_option from SYS.DBA_UNUSED_SYSPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null " + " union " + " select distinct capture,rolename as name,'ROLE' as type,sys_priv as priv,admin_option from SYS.DBA_UNUSED_SYSPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and rolename is not null) where capture=? ";

    List users = null;
    List roles = null;

    if (model.getGranteeOption().equals("FEW")) {
      users = model.getSelectedUsersForRevoke();
      roles = model.getSelectedGranteeRolesForRevoke();

      String user_clause = " name IN (%s) and type='USER' ";
      String role_clause = " name IN (%s) and type='ROLE' ";

      if ((users != null) && (users.size() > 0))
        user_clause = user_clause.replaceFirst("%s", getStatementParameters(users.size()));
      else {
        user_clause = user_clause.replaceFirst("%s", "?");
      }
      if ((roles != null) && (roles.size() > 0))
        role_clause = role_clause.replaceFirst("%s", getStatementParameters(roles.size()));
      else {
        role_clause = role_clause.replaceFirst("%s", "?");
      }

      // This is appended after "where capture=?" at the end of the query, so it filters the
      // union's rows by name and type. Binds go in the order policy, users, then roles.
      sql = sql + " and ( " + user_clause + " or " + role_clause + " ) ";
    }

    Sql unUsedDirectlyGranted_sysPrivsSql = new Sql(sql, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    unUsedDirectlyGranted_sysPrivsSql.addParameter(Sql.InputDataType.STRING, model.getPolicyName());

    if (model.getGranteeOption().equals("FEW")) {
      if ((users != null) && (users.size() > 0))
      {
        for (int i = 0; i < users.size(); i++) {
          unUsedDirectlyGranted_sysPrivsSql.addParameter(Sql.InputDataType.STRING, (String)users.get(i));
        }
      }
      else {
        unUsedDirectlyGranted_sysPrivsSql.addParameter(Sql.InputDataType.STRING, "");
      }
      if ((roles != null) && (roles.size() > 0))
      {
        for (int i = 0; i < roles.size(); i++) {
          unUsedDirectlyGranted_sysPrivsSql.addParameter(Sql.InputDataType.STRING, (String)roles.get(i));
        }
      }
      else {
        unUsedDirectlyGranted_sysPrivsSql.addParameter(Sql.InputDataType.STRING, "");
      }

    }

    List unUsedSysPrivsDyna = DbUtil.executeSql(getTargetName(), getTargetType(), unUsedDirectlyGranted_sysPrivsSql);

    List unUsedSysPrivs = null;
    if ((unUsedSysPrivsDyna == null) || (unUsedSysPrivsDyna.isEmpty())) {
      return new ArrayList(0);
    }

    unUsedSysPrivs = new ArrayList();
    SysPrivDetail aSysPriv = null;
    for (Iterator it = unUsedSysPrivsDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();
      aSysPriv = new SysPrivDetail();
      aSysPriv.setPolicyName(String.valueOf(item.get("capture")));
      aSysPriv.setGranteeType(String.valueOf(item.get("type")));
      aSysPriv.setGranteeName(String.valueOf(item.get("name")));
      BigDecimal adminOption = (BigDecimal)item.get("admin_option");
      // An admin_option value of 1 means granted with admin option. A null value leaves the bean's
      // default.
      if (adminOption != null)
        aSysPriv.setAdminOption(adminOption.intValue() == 1);
      aSysPriv.setPrivilege(String.valueOf(item.get("priv")));
      unUsedSysPrivs.add(aSysPriv);
    }
    return unUsedSysPrivs;
  }

  /**
   * Unfiltered form: all grantees of the given policy.
   */
  public List<SysPrivDetail> getUnusedDirectlyGrantedSystemPrivileges(String policyName)
    throws SQLException
  {
    String sql = " select * from (select distinct capture,username as name,'USER' as type,sys_priv as priv,admin_option from SYS.DBA_UNUSED_SYSPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null " + " union " + " select distinct capture,rolename as name,'ROLE' as type,sys_priv as priv,admin_option from SYS.DBA_UNUSED_SYSPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and rolename is not null) where capture=? ";

    Sql unUsedDirectlyGranted_sysPrivsSql = new Sql(sql, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    unUsedDirectlyGranted_sysPrivsSql.addParameter(Sql.InputDataType.STRING, policyName);

    List unUsedSysPrivsDyna = DbUtil.executeSql(getTargetName(), getTargetType(), unUsedDirectlyGranted_sysPrivsSql);

    List unUsedSysPrivs = null;
    if ((unUsedSysPrivsDyna == null) || (unUsedSysPrivsDyna.isEmpty())) {
      return new ArrayList(0);
    }

    unUsedSysPrivs = new ArrayList();
    SysPrivDetail aSysPriv = null;
    for (Iterator it = unUsedSysPrivsDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();
      aSysPriv = new SysPrivDetail();
      aSysPriv.setPolicyName(String.valueOf(item.get("capture")));
      aSysPriv.setGranteeType(String.valueOf(item.get("type")));
      aSysPriv.setGranteeName(String.valueOf(item.get("name")));
      BigDecimal adminOption = (BigDecimal)item.get("admin_option");
      if (adminOption != null)
        aSysPriv.setAdminOption(adminOption.intValue() == 1);
      aSysPriv.setPrivilege(String.valueOf(item.get("priv")));
      unUsedSysPrivs.add(aSysPriv);
    }
    return unUsedSysPrivs;
  }

  /**
   * Lists object privileges that were granted directly and not used, per grantee and object, with
   * a column name for column-level grants. The model filter works as it does for the role and
   * system privilege lists.
   */
  public List<ObjectPrivDetail> getUnusedDirectlyGrantedObjectPrivileges(PrivilegeAndRoleRevokeScriptModel model) throws SQLException
  {
    // grant_option is aliased to admin_option so the mapping loop reads it under one column name.
    String sql = "select * from (select distinct capture,username as name,'USER' as type,obj_priv as priv,object_owner,object_name,object_type,column_name,grant_option as admin_option from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null union select distinct capture,rolename as name,'ROLE' as type,obj_priv as priv,object_owner,object_name,object_type,column_name,grant_option as admin_option from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and rolename is not null) where capture=? ";

    List users = null;
    List roles = null;

    if (model.getGranteeOption().equals("FEW")) {
      users = model.getSelectedUsersForRevoke();
      roles = model.getSelectedGranteeRolesForRevoke();

      String user_clause = " name IN (%s) and type='USER' ";
      String role_clause = " name IN (%s) and type='ROLE' ";

      if ((users != null) && (users.size() > 0))
        user_clause = user_clause.replaceFirst("%s", getStatementParameters(users.size()));
      else {
        user_clause = user_clause.replaceFirst("%s", "?");
      }
      if ((roles != null) && (roles.size() > 0))
        role_clause = role_clause.replaceFirst("%s", getStatementParameters(roles.size()));
      else {
        role_clause = role_clause.replaceFirst("%s", "?");
      }

      sql = sql + " and ( " + user_clause + " or " + role_clause + " ) ";
    }

    Sql unUsedDirectlyGranted_objPrivsSql = new Sql(sql, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    unUsedDirectlyGranted_objPrivsSql.addParameter(Sql.InputDataType.STRING, model.getPolicyName());

    if (model.getGranteeOption().equals("FEW")) {
      if ((users != null) && (users.size() > 0))
      {
        for (int i = 0; i < users.size(); i++) {
          unUsedDirectlyGranted_objPrivsSql.addParameter(Sql.InputDataType.STRING, (String)users.get(i));
        }
      }
      else {
        unUsedDirectlyGranted_objPrivsSql.addParameter(Sql.InputDataType.STRING, "");
      }
      if ((roles != null) && (roles.size() > 0))
      {
        for (int i = 0; i < roles.size(); i++) {
          unUsedDirectlyGranted_objPrivsSql.addParameter(Sql.InputDataType.STRING, (String)roles.get(i));
        }
      }
      else {
        unUsedDirectlyGranted_objPrivsSql.addParameter(Sql.InputDataType.STRING, "");
      }

    }

    List unUsedObjectPrivsDyna = DbUtil.executeSql(getTargetName(), getTargetType(), unUsedDirectlyGranted_objPrivsSql);

    List unUsedObjectPrivs = null;
    if ((unUsedObjectPrivsDyna == null) || (unUsedObjectPrivsDyna.isEmpty())) {
      return new ArrayList(0);
    }

    unUsedObjectPrivs = new ArrayList();
    ObjectPrivDetail aObjectPriv = null;
    for (Iterator it = unUsedObjectPrivsDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();
      aObjectPriv = new ObjectPrivDetail();
      aObjectPriv.setPolicyName(String.valueOf(item.get("capture")));
      aObjectPriv.setGranteeType(String.valueOf(item.get("type")));
      aObjectPriv.setGranteeName(String.valueOf(item.get("name")));
      BigDecimal adminOption = (BigDecimal)item.get("admin_option");
      if (adminOption != null)
        aObjectPriv.setAdminOption(adminOption.intValue() == 1);
      aObjectPriv.setObjectPrivilege(String.valueOf(item.get("priv")));
      aObjectPriv.setObjectOwner(String.valueOf(item.get("object_owner")));
      aObjectPriv.setObjectName(String.valueOf(item.get("object_name")));
      aObjectPriv.setObjectType(String.valueOf(item.get("object_type")));
      // Only a non-null column name is copied; otherwise the bean keeps its default.
      Object columnName = item.get("column_name");
      if (columnName != null)
        aObjectPriv.setColumnName(String.valueOf(columnName));
      unUsedObjectPrivs.add(aObjectPriv);
    }
    return unUsedObjectPrivs;
  }

  /**
   * Unfiltered form of the object privilege list for one policy.
   */
  public List<ObjectPrivDetail> getUnusedDirectlyGrantedObjectPrivileges(String policyName)
    throws SQLException
  {
    String sql = "select * from (select distinct capture,username as name,'USER' as type,obj_priv as priv,object_owner,object_name,object_type,column_name,grant_option as admin_option from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null union select distinct capture,rolename as name,'ROLE' as type,obj_priv as priv,object_owner,object_name,object_type,column_name,grant_option as admin_option from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and rolename is not null) where capture=? ";

    Sql unUsedDirectlyGranted_objPrivsSql = new Sql(sql, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    unUsedDirectlyGranted_objPrivsSql.addParameter(Sql.InputDataType.STRING, policyName);

    List unUsedObjectPrivsDyna = DbUtil.executeSql(getTargetName(), getTargetType(), unUsedDirectlyGranted_objPrivsSql);

    List unUsedObjectPrivs = null;
    if ((unUsedObjectPrivsDyna == null) || (unUsedObjectPrivsDyna.isEmpty())) {
      return new ArrayList(0);
    }

    unUsedObjectPrivs = new ArrayList();
    ObjectPrivDetail aObjectPriv = null;
    for (Iterator it = unUsedObjectPrivsDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();
      aObjectPriv = new ObjectPrivDetail();
      aObjectPriv.setPolicyName(String.valueOf(item.get("capture")));
      aObjectPriv.setGranteeType(String.valueOf(item.get("type")));
      aObjectPriv.setGranteeName(String.valueOf(item.get("name")));
      BigDecimal adminOption = (BigDecimal)item.get("admin_option");
      if (adminOption != null)
        aObjectPriv.setAdminOption(adminOption.intValue() == 1);
      aObjectPriv.setObjectPrivilege(String.valueOf(item.get("priv")));
      aObjectPriv.setObjectOwner(String.valueOf(item.get("object_owner")));
      aObjectPriv.setObjectName(String.valueOf(item.get("object_name")));
      aObjectPriv.setObjectType(String.valueOf(item.get("object_type")));
      Object columnName = item.get("column_name");
      if (columnName != null)
        aObjectPriv.setColumnName(String.valueOf(columnName));
      unUsedObjectPrivs.add(aObjectPriv);
    }
    return unUsedObjectPrivs;
  }

  /**
   * Lists each user that has unused privileges in the capture once, marked for revoke by default.
   * Unlike getUsersInCapture, users that appear only in used results are not included.
   */
  public List<GranteeInfo> getUsersInvolvedInCapture(String policyName)
    throws SQLException
  {
    Sql usersInvolvedInCaptureSql = new Sql("select distinct username from sys.dba_unused_privs where username is not null and capture=? ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    usersInvolvedInCaptureSql.addParameter(Sql.InputDataType.STRING, policyName);

    List usersInCaptureDyna = DbUtil.executeSql(getTargetName(), getTargetType(), usersInvolvedInCaptureSql);
    List usersInCapture = null;
    if ((usersInCaptureDyna == null) || (usersInCaptureDyna.isEmpty())) {
      return new ArrayList(0);
    }

    usersInCapture = new ArrayList();
    GranteeInfo user = null;
    for (Iterator it = usersInCaptureDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();
      user = new GranteeInfo();
      user.setName(String.valueOf(item.get("username")));
      user.setRevoke(true);
      usersInCapture.add(user);
    }

    return usersInCapture;
  }

  /**
   * Lists each role that has unused privileges in the capture once, marked for revoke. No rows
   * gives an empty list.
   */
  public List<GranteeInfo> getRolesInvolvedInCapture(String policyName)
    throws SQLException
  {
    Sql rolesInvolvedInCaptureSql = new Sql("select distinct rolename from sys.dba_unused_privs where rolename is not null and capture= ? ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    rolesInvolvedInCaptureSql.addParameter(Sql.InputDataType.STRING, policyName);

    List rolesInCaptureDyna = DbUtil.executeSql(getTargetName(), getTargetType(), rolesInvolvedInCaptureSql);
    List rolesInCapture = null;
    if ((rolesInCaptureDyna == null) || (rolesInCaptureDyna.isEmpty())) {
      return new ArrayList(0);
    }

    rolesInCapture = new ArrayList();
    GranteeInfo role = null;
    for (Iterator it = rolesInCaptureDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();
      role = new GranteeInfo();
      role.setName(String.valueOf(item.get("rolename")));
      role.setRevoke(true);
      rolesInCapture.add(role);
    }

    return rolesInCapture;
  }

  /**
   * Returns role names the capture saw in use, taken from used_role where it is not a user name
   * and from the second path element, with PUBLIC left out. Each name appears once.
   */
  public List<String> getUsedRoleGrantsInvolvedInCapture(String policyName)
    throws SQLException
  {
    Sql roleGrantsInvolvedInCaptureSql = new Sql(" select distinct rolename from (" + " select distinct capture,username as name, 'USER' as type, used_role as rolename from sys.dba_used_privs  " + " where used_role is not null and used_role not in (select distinct username from sys.dba_users) " + " union " + " select distinct capture,username as name,'USER' as type,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename " + " from sys.dba_used_privs  " + " where path is not null and (select count(*) from table(path))>=2) " + " where capture=? and rolename != 'PUBLIC' ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    roleGrantsInvolvedInCaptureSql.addParameter(Sql.InputDataType.STRING, policyName);

    List roleGrantsInCaptureDyna = DbUtil.executeSql(getTargetName(), getTargetType(), roleGrantsInvolvedInCaptureSql);
    List roleGrantsInCapture = null;
    if ((roleGrantsInCaptureDyna == null) || (roleGrantsInCaptureDyna.isEmpty())) {
      return new ArrayList(0);
    }

    roleGrantsInCapture = new ArrayList();
    for (Iterator it = roleGrantsInCaptureDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();

      roleGrantsInCapture.add(String.valueOf(item.get("rolename")));
    }

    return roleGrantsInCapture;
  }

  /**
   * Lists used object privileges granted directly to users and not used through PUBLIC, optionally
   * only for the chosen objects. Rows are distinct by owner, object, column and privilege, so a
   * privilege used by several users appears once.
   */
  public List<ObjectPrivDetail> getUsedObjectPrivsInvolvedInCapture(String policyName, List<String> selectedObjects)
    throws SQLException
  {
    String sql = "select distinct object_owner,object_name,column_name,priv from (select distinct capture,username as name,'USER' as type,obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_USED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null and used_role!='PUBLIC' ) " + " where capture=? ";

    if ((selectedObjects != null) && (selectedObjects.size() > 0)) {
      // Objects are matched as owner.name strings, the same form returned by
      // getUsedObjectsInvolvedInCapture. Placeholders are added one per selected object and bound
      // after the policy name.
      String object_clause = " object_owner||'.'||object_name IN (%s) ";

      String parameterString = "";
      // Builds one placeholder per selected object; for example, three objects give "?,?,?". The
      // bind loop below must add the same number of values in the same order.
      for (int i = 0; i < selectedObjects.size(); i++) {
        if (i == 0)
          parameterString = "?";
        else {
          parameterString = parameterString + ",?";
        }
      }

      object_clause = object_clause.replaceFirst("%s", parameterString);

      sql = sql + " and " + object_clause;
    }

    Sql objectsInvolvedInCaptureSql = new Sql(sql, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    objectsInvolvedInCaptureSql.addParameter(Sql.InputDataType.STRING, policyName);

    if ((selectedObjects != null) && (selectedObjects.size() > 0))
      for (int i = 0; i < selectedObjects.size(); i++) {
        objectsInvolvedInCaptureSql.addParameter(Sql.InputDataType.STRING, (String)selectedObjects.get(i));
      }

    List objectsInCaptureDyna = DbUtil.executeSql(getTargetName(), getTargetType(), objectsInvolvedInCaptureSql);
    List objectsInCapture = null;
    if ((objectsInCaptureDyna == null) || (objectsInCaptureDyna.isEmpty())) {
      return new ArrayList(0);
    }

    objectsInCapture = new ArrayList();
    ObjectPrivDetail objPriv = null;
    for (Iterator it = objectsInCaptureDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();
      objPriv = new ObjectPrivDetail();
      objPriv.setObjectOwner(String.valueOf(item.get("object_owner")));
      objPriv.setObjectName(String.valueOf(item.get("object_name")));
      objPriv.setObjectPrivilege(String.valueOf(item.get("priv")));
      Object columnName = item.get("column_name");
      if (columnName != null)
        objPriv.setColumnName(String.valueOf(columnName));
      objectsInCapture.add(objPriv);
    }

    return objectsInCapture;
  }

  /**
   * Returns each object whose direct user grants were used, once, as an owner.name string. These
   * are the values that the object filter of getUsedObjectPrivsInvolvedInCapture matches.
   */
  public List<String> getUsedObjectsInvolvedInCapture(String policyName) throws SQLException
  {
    Sql objectsInvolvedInCaptureSql = new Sql("select distinct object_owner,object_name from (select distinct capture,username as name,'USER' as type,obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_USED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null and used_role!='PUBLIC') " + "  where capture=? ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    objectsInvolvedInCaptureSql.addParameter(Sql.InputDataType.STRING, policyName);

    List objectsInCaptureDyna = DbUtil.executeSql(getTargetName(), getTargetType(), objectsInvolvedInCaptureSql);
    List objectsInCapture = null;
    if ((objectsInCaptureDyna == null) || (objectsInCaptureDyna.isEmpty())) {
      return new ArrayList(0);
    }

    objectsInCapture = new ArrayList();
    for (Iterator it = objectsInCaptureDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();
      objectsInCapture.add(String.valueOf(item.get("object_owner")) + "." + String.valueOf(item.get("object_name")));
    }

    return objectsInCapture;
  }

  /**
   * Only user grants with a one-element path count, so privileges used only through a role are not
   * listed here.
   */
  public List<String> getUsedSysPrivsInvolvedInCapture(String policyName)
    throws SQLException
  {
    // UNLIMITED TABLESPACE and grants through PUBLIC are excluded from the used system privileges.
    Sql sysPrivsInvolvedInCaptureSql = new Sql(" select distinct priv from " + "(select distinct capture,username as name,'USER' as type,sys_priv as priv from SYS.DBA_USED_SYSPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null and used_role!='PUBLIC') where capture=? and priv!='UNLIMITED TABLESPACE'", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    sysPrivsInvolvedInCaptureSql.addParameter(Sql.InputDataType.STRING, policyName);

    List sysPrivsInCaptureDyna = DbUtil.executeSql(getTargetName(), getTargetType(), sysPrivsInvolvedInCaptureSql);
    List sysPrivsInCapture = null;
    if ((sysPrivsInCaptureDyna == null) || (sysPrivsInCaptureDyna.isEmpty())) {
      return new ArrayList(0);
    }

    sysPrivsInCapture = new ArrayList();
    for (Iterator it = sysPrivsInCaptureDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();

      sysPrivsInCapture.add(String.valueOf(item.get("priv")));
    }

    return sysPrivsInCapture;
  }

  /**
   * Returns role names only, each once, across all grantees of the capture.
   * getUnusedDirectlyGrantedRoles instead returns one row per grantee.
   */
  public List<String> getUnusedRoleGrantsInvolvedInCapture(String policyName)
    throws SQLException
  {
    // This returns directly granted roles in unused paths minus those seen in used paths,
    // excluding PUBLIC. The capture filter is applied after the MINUS.
    Sql roleGrantsInvolvedInCaptureSql = new Sql(" select distinct rolename from (select distinct capture,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename from sys.dba_unused_privs  where path is not null and (select count(*) from table(path))>=2 and username is not null  and " + " (select column_value from table(path) where rownum <=1) = username  " + " UNION " + " select distinct capture,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename  from sys.dba_unused_privs  where path is not null and (select count(*) from table(path))>=2 and rolename is not null  and " + " (select column_value from table(path) where rownum <=1) = rolename  " + " MINUS " + " (select distinct capture, used_role as rolename " + " from sys.dba_used_privs  " + " where used_role is not null and used_role not in (select distinct username from sys.dba_users) " + " union " + " select distinct capture,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename " + " from sys.dba_used_privs  " + " where path is not null and (select count(*) from table(path))>=2) " + " ) where capture=? and rolename != 'PUBLIC' ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    roleGrantsInvolvedInCaptureSql.addParameter(Sql.InputDataType.STRING, policyName);

    List roleGrantsInCaptureDyna = DbUtil.executeSql(getTargetName(), getTargetType(), roleGrantsInvolvedInCaptureSql);
    List roleGrantsInCapture = null;
    if ((roleGrantsInCaptureDyna == null) || (roleGrantsInCaptureDyna.isEmpty())) {
      return new ArrayList(0);
    }

    roleGrantsInCapture = new ArrayList();
    for (Iterator it = roleGrantsInCaptureDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();

      roleGrantsInCapture.add(String.valueOf(item.get("rolename")));
    }

    return roleGrantsInCapture;
  }

  /**
   * Unlike the used variant, direct grants to roles are included as well as grants to users,
   * except grants to PUBLIC.
   */
  public List<ObjectPrivDetail> getUnusedObjectPrivsInvolvedInCapture(String policyName, List<String> selectedObjects)
    throws SQLException
  {
    String sql = "select distinct object_owner,object_name,column_name,priv from (select distinct capture,username as name,'USER' as type,obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null union select distinct capture,rolename as name,'ROLE' as type,obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and rolename is not null and rolename != 'PUBLIC') " + " where capture=? ";

    if ((selectedObjects != null) && (selectedObjects.size() > 0)) {
      // The owner.name IN list works as in getUsedObjectPrivsInvolvedInCapture: one placeholder
      // per selected object, bound after the policy name.
      String object_clause = " object_owner||'.'||object_name IN (%s) ";

      String parameterString = "";
      for (int i = 0; i < selectedObjects.size(); i++) {
        if (i == 0)
          parameterString = "?";
        else {
          parameterString = parameterString + ",?";
        }
      }

      object_clause = object_clause.replaceFirst("%s", parameterString);

      sql = sql + " and " + object_clause;
    }

    Sql objectsInvolvedInCaptureSql = new Sql(sql, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    objectsInvolvedInCaptureSql.addParameter(Sql.InputDataType.STRING, policyName);

    if ((selectedObjects != null) && (selectedObjects.size() > 0))
      for (int i = 0; i < selectedObjects.size(); i++) {
        objectsInvolvedInCaptureSql.addParameter(Sql.InputDataType.STRING, (String)selectedObjects.get(i));
      }

    List objectsInCaptureDyna = DbUtil.executeSql(getTargetName(), getTargetType(), objectsInvolvedInCaptureSql);
    List objectsInCapture = null;
    if ((objectsInCaptureDyna == null) || (objectsInCaptureDyna.isEmpty())) {
      return new ArrayList(0);
    }

    objectsInCapture = new ArrayList();
    ObjectPrivDetail objPriv = null;
    for (Iterator it = objectsInCaptureDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();
      objPriv = new ObjectPrivDetail();
      objPriv.setObjectOwner(String.valueOf(item.get("object_owner")));
      objPriv.setObjectName(String.valueOf(item.get("object_name")));
      objPriv.setObjectPrivilege(String.valueOf(item.get("priv")));
      Object columnName = item.get("column_name");
      if (columnName != null)
        objPriv.setColumnName(String.valueOf(columnName));
      objectsInCapture.add(objPriv);
    }

    return objectsInCapture;
  }

  /**
   * Returns each object once, as an owner.name string, for unused direct grants to users or to
   * roles other than PUBLIC. These are the values that the selectedObjects filter of
   * getUnusedObjectPrivsInvolvedInCapture expects.
   */
  public List<String> getUnusedObjectsInvolvedInCapture(String policyName) throws SQLException
  {
    Sql objectsInvolvedInCaptureSql = new Sql("select distinct object_owner,object_name from (select distinct capture,username as name,'USER' as type,obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null union select distinct capture,rolename as name,'ROLE' as type,obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and rolename is not null and rolename != 'PUBLIC') " + "  where capture=? ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    objectsInvolvedInCaptureSql.addParameter(Sql.InputDataType.STRING, policyName);

    List objectsInCaptureDyna = DbUtil.executeSql(getTargetName(), getTargetType(), objectsInvolvedInCaptureSql);
    List objectsInCapture = null;
    if ((objectsInCaptureDyna == null) || (objectsInCaptureDyna.isEmpty())) {
      return new ArrayList(0);
    }

    objectsInCapture = new ArrayList();
    for (Iterator it = objectsInCaptureDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();
      objectsInCapture.add(String.valueOf(item.get("object_owner")) + "." + String.valueOf(item.get("object_name")));
    }

    return objectsInCapture;
  }

  /**
   * Direct grants only, meaning a one-element path, to users or to any role except PUBLIC.
   */
  public List<String> getUnusedSysPrivsInvolvedInCapture(String policyName)
    throws SQLException
  {
    // The PUBLIC role and UNLIMITED TABLESPACE are left out of the unused system privileges.
    Sql sysPrivsInvolvedInCaptureSql = new Sql(" select distinct priv from " + "(select distinct capture,username as name,'USER' as type,sys_priv as priv from SYS.DBA_UNUSED_SYSPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null " + " union " + " select distinct capture,rolename as name,'ROLE' as type,sys_priv as priv from SYS.DBA_UNUSED_SYSPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and rolename is not null and rolename != 'PUBLIC') where capture=? and priv!='UNLIMITED TABLESPACE'", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    sysPrivsInvolvedInCaptureSql.addParameter(Sql.InputDataType.STRING, policyName);

    List sysPrivsInCaptureDyna = DbUtil.executeSql(getTargetName(), getTargetType(), sysPrivsInvolvedInCaptureSql);
    List sysPrivsInCapture = null;
    if ((sysPrivsInCaptureDyna == null) || (sysPrivsInCaptureDyna.isEmpty())) {
      return new ArrayList(0);
    }

    sysPrivsInCapture = new ArrayList();
    for (Iterator it = sysPrivsInCaptureDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();

      sysPrivsInCapture.add(String.valueOf(item.get("priv")));
    }

    return sysPrivsInCapture;
  }

  /**
   * Deploys using the target connection from DbUtil; the overload below does the work.
   */
  public void deployPrivAnalysis_DBSNMPSchema()
    throws SQLException
  {
    EMConnection conn = (EMConnection)DbUtil.getTargetConnection(getTargetName(), getTargetType());
    deployPrivAnalysis_DBSNMPSchema(conn);
  }

  /**
   * Creates the DBSNMP package and runs it on the given connection. The procedure creates
   * PRIV_ANALYSIS_REVOKE_SCRIPTS and grants SELECT, INSERT, UPDATE and DELETE on it to
   * CAPTURE_ADMIN.
   */
  public void deployPrivAnalysis_DBSNMPSchema(EMConnection conn)
    throws SQLException
  {
    // The package spec, then its body, then the call run in this order, because the call needs the
    // compiled body. The table creation and each grant swallow their own errors, so running this
    // again when the table or grants exist completes quietly.
    Sql createPackageSql = new Sql(" CREATE OR REPLACE PACKAGE dbsnmp.em_dbsec_pa AS " + " PROCEDURE create_table; " + " END; ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL_UPDATE);

    DbUtil.executeSql(conn, createPackageSql);

    // The table holds one row per saved script: SCRIPT_ID, a timestamp, a name that must be
    // unique, the creating user, a description, and the two scripts as CLOBs. Because SCRIPT_NAME
    // is unique, the insert in saveRevokeScripts fails when the name is already taken.
    Sql createPackageBodySql = new Sql(" CREATE OR REPLACE PACKAGE BODY dbsnmp.em_dbsec_pa AS " + " PROCEDURE create_table IS  " + " BEGIN  " + " BEGIN  " + " EXECUTE IMMEDIATE 'CREATE TABLE DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS ( " + " SCRIPT_ID VARCHAR2(250) NOT NULL," + "SCRIPT_GEN_TIME TIMESTAMP, SCRIPT_NAME VARCHAR2(200) NOT NULL, SCRIPT_DESC VARCHAR2(4000),CREATED_USER VARCHAR2(200) NOT NULL , REVOKE_SCRIPT CLOB default EMPTY_CLOB(), REGRANT_SCRIPT CLOB default EMPTY_CLOB(), " + " CONSTRAINT script_name_unique UNIQUE (SCRIPT_NAME))'; " + "   EXCEPTION  " + " WHEN OTHERS THEN  " + "  NULL;  " + " END;  " + " BEGIN  " + " EXECUTE IMMEDIATE 'GRANT DELETE ON \"DBSNMP\".\"PRIV_ANALYSIS_REVOKE_SCRIPTS\" TO \"CAPTURE_ADMIN\"';  " + "  EXCEPTION  " + " WHEN OTHERS THEN  " + "  NULL;  " + " END;  " + " BEGIN  " + " EXECUTE IMMEDIATE 'GRANT INSERT ON \"DBSNMP\".\"PRIV_ANALYSIS_REVOKE_SCRIPTS\" TO \"CAPTURE_ADMIN\"';  " + "  EXCEPTION  " + " WHEN OTHERS THEN  " + "  NULL;  " + " END;  " + " BEGIN  " + " EXECUTE IMMEDIATE 'GRANT SELECT ON \"DBSNMP\".\"PRIV_ANALYSIS_REVOKE_SCRIPTS\" TO \"CAPTURE_ADMIN\"';  " + "  EXCEPTION " + " WHEN OTHERS THEN  " + "  NULL;  " + " END;  " + " BEGIN  " + " EXECUTE IMMEDIATE 'GRANT UPDATE ON \"DBSNMP\".\"PRIV_ANALYSIS_REVOKE_SCRIPTS\" TO \"CAPTURE_ADMIN\"';   " + " COMMIT;  " + " EXCEPTION  " + " WHEN OTHERS THEN " + " NULL;  " + " END;  " + "  " + " END;  " + " END; ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL_UPDATE);

    DbUtil.executeSql(conn, createPackageBodySql);
    Sql deployPrivAnalysis_DBSNMPSchemaSql = new Sql(" BEGIN  " + " dbsnmp.em_dbsec_pa.create_table(); " + " END; ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);

    // Errors from creating the package or from running it are not caught here and reach the
    // caller. Only the table and grant errors inside the procedure are swallowed.
    DbUtil.executeSql(conn, deployPrivAnalysis_DBSNMPSchemaSql);
    s_log.debug("Deployed the DBSNMP Schema");
  }

  /**
   * Lists saved scripts whose policy name starts with the given text, ordered by SCRIPT_GEN_TIME
   * descending. A blank name lists every script. "CAP" becomes "CAP%", which matches scripts of
   * both CAP and CAP2.
   */
  public List<RevokeScriptInfo> getRevokeScriptsList(String policyName) throws SQLException
  {
    List revokeScriptList = null;
    if ((policyName == null) || (policyName.trim().equals("")))
    {
      policyName = "%";
    }
    if (!policyName.endsWith("%")) {
      // SCRIPT_ID is the 32-character SYS_GUID text, an underscore, then the policy name.
      // SUBSTR(SCRIPT_ID,34) therefore yields the policy name, and the filter is a prefix match on
      // it.
      policyName = policyName + "%";
    }
    Sql privAnalysisRevokeScriptListSql = new Sql("SELECT SCRIPT_ID,SUBSTR(SCRIPT_ID,34) as POLICY_NAME,to_char(SCRIPT_GEN_TIME,'Mon DD, YYYY HH:MI AM') as SCRIPT_GEN_TIME,SCRIPT_NAME,CREATED_USER,SCRIPT_DESC FROM DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SUBSTR(SCRIPT_ID,34) like ? order by SCRIPT_GEN_TIME desc", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    privAnalysisRevokeScriptListSql.addParameter(Sql.InputDataType.STRING, policyName);

    List revokeListDyna = DbUtil.executeSql(getTargetName(), getTargetType(), privAnalysisRevokeScriptListSql);

    if ((revokeListDyna == null) || (revokeListDyna.isEmpty())) {
      return new ArrayList(0);
    }

    revokeScriptList = new ArrayList();
    RevokeScriptInfo revokeScriptInfo = null;
    for (Iterator it = revokeListDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();
      revokeScriptInfo = new RevokeScriptInfo();
      // The ID is kept whole; it is the key that the download and delete methods take.
      revokeScriptInfo.setScriptID(String.valueOf(item.get("script_id")));
      revokeScriptInfo.setPolicyName(String.valueOf(item.get("policy_name")));
      revokeScriptInfo.setScriptGenerationTime(String.valueOf(item.get("script_gen_time")));
      Object description = item.get("script_desc");
      if ((description != null) && (!description.equals("null")))
        revokeScriptInfo.setScriptDesc(String.valueOf(description));
      revokeScriptInfo.setCreatedUser(String.valueOf(item.get("created_user")));
      revokeScriptInfo.setScriptName(String.valueOf(item.get("script_name")));
      revokeScriptList.add(revokeScriptInfo);
    }
    return revokeScriptList;
  }

  /**
   * Returns each capture name once, in no fixed order. No captures gives an empty list.
   */
  public List<String> getPolicyList() throws SQLException
  {
    Sql privAnalysisPolicyListSql = new Sql("SELECT distinct name from sys.priv_capture$ ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    List policiesDyna = DbUtil.executeSql(getTargetName(), getTargetType(), privAnalysisPolicyListSql);
    List policies = null;
    if ((policiesDyna == null) || (policiesDyna.isEmpty())) {
      return new ArrayList(0);
    }

    policies = new ArrayList();
    for (Iterator it = policiesDyna.iterator(); it.hasNext(); ) {
      DynaBean item = (DynaBean)it.next();
      policies.add(String.valueOf(item.get("name")));
    }
    return policies;
  }

  /**
   * Saves one revoke script and its matching regrant script as a new row. It fetches a GUID and a
   * formatted time from the target, inserts the row with empty CLOBs, locks it with SELECT FOR
   * UPDATE, streams both scripts into the CLOB locators and commits. Sections follow the model's
   * options, in the order roles, system privileges, object privileges.
   */
  public void saveRevokeScripts(PrivilegeAndRoleRevokeScriptModel model) throws SQLException
  {
    String guid = null;
    PrintWriter pw = null;
    Connection conn = null;
    try {
      // SYS_GUID returns a unique RAW value, and TO_CHAR turns it into hex text that starts
      // SCRIPT_ID.
      Sql getRandomGuidSql = new Sql("SELECT SYS.STANDARD.TO_CHAR(SYS_GUID()) as guid from dual ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

      List randomDyna = DbUtil.executeSql(getTargetName(), getTargetType(), getRandomGuidSql);

      // The user name of this connection also fills both script headers.
      conn = DbUtil.getTargetConnection(getTargetName(), getTargetType());
      if ((randomDyna != null) && (!randomDyna.isEmpty())) {
        DynaBean item = (DynaBean)randomDyna.get(0);
        if (item != null) {
          // The ID is the GUID text, an underscore, then the policy name. With a 32-character GUID
          // and policy CAP, the characters from position 34 onward read CAP, which is what
          // getRevokeScriptsList filters on.
          guid = (String)item.get("guid");
        }
      }
      // If no GUID row comes back, guid stays null and the ID starts with "null_". The policy-name
      // offset of 34 assumes a 32-character GUID.
      String scriptId = guid + "_" + model.getPolicyName();

      String generatedTime = "";

      // This text only fills the script headers. The row's SCRIPT_GEN_TIME is set by systimestamp
      // in the insert itself.
      Sql getGeneratedTimeSql = new Sql("select to_char(systimestamp,'Mon DD, YYYY HH:MI AM') as gen_time from dual", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

      List timeDyna = DbUtil.executeSql(getTargetName(), getTargetType(), getGeneratedTimeSql);

      if ((timeDyna != null) && (!timeDyna.isEmpty())) {
        DynaBean item = (DynaBean)timeDyna.get(0);
        if (item != null) {
          generatedTime = (String)item.get("gen_time");
        }

      }

      // Both CLOBs are inserted empty and reselected FOR UPDATE. This is the way to obtain
      // locators that the streams below can write into.
      Sql insertRowInRevokeScriptsSql = new Sql("INSERT INTO DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS (SCRIPT_ID,SCRIPT_GEN_TIME,SCRIPT_NAME,CREATED_USER,SCRIPT_DESC,REVOKE_SCRIPT,REGRANT_SCRIPT) VALUES (?,systimestamp,?,USER,?,EMPTY_CLOB(),EMPTY_CLOB()) ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL_UPDATE);

      insertRowInRevokeScriptsSql.addParameter(Sql.InputDataType.STRING, scriptId);
      insertRowInRevokeScriptsSql.addParameter(Sql.InputDataType.STRING, model.getScriptName());
      // SCRIPT_GEN_TIME and CREATED_USER are filled in SQL from systimestamp and USER, not bound.
      insertRowInRevokeScriptsSql.addParameter(Sql.InputDataType.STRING, model.getScriptDescription());

      // Auto-commit is turned off so the insert, the FOR UPDATE lock and the CLOB writes commit or
      // roll back together.
      conn.setAutoCommit(false);
      DbUtil.executeSql(getTargetName(), getTargetType(), insertRowInRevokeScriptsSql);

      Sql updateRowInRevokeScriptSql = new Sql("SELECT REVOKE_SCRIPT,REGRANT_SCRIPT FROM DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SCRIPT_ID=? FOR UPDATE ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

      updateRowInRevokeScriptSql.addParameter(Sql.InputDataType.STRING, scriptId);

      // FOR UPDATE locks the new row until commit or rollback, and the CLOB locators it returns
      // can be written within that transaction.
      List rowForUpdateDyna = DbUtil.executeSql(getTargetName(), getTargetType(), updateRowInRevokeScriptSql);

      if ((rowForUpdateDyna != null) && (!rowForUpdateDyna.isEmpty())) {
        DynaBean item = (DynaBean)rowForUpdateDyna.get(0);
        if (item != null) {
          CLOB revokeScript = (CLOB)item.get("revoke_script");
          CLOB grantScript = (CLOB)item.get("regrant_script");

          pw = new PrintWriter(revokeScript.getCharacterOutputStream());

          // A null list and an empty list both leave a section out. The header line is written
          // either way, so a script with no category chosen holds only that line.
          List roleRevokeScriptList = null;
          // A category whose option is "NONE" gets no section in either script.
          if (!model.getGrantedRoleOption().equals("NONE"))
          {
            roleRevokeScriptList = model.getRoleRevokeScriptList();
          }
          List objPrivRevokeScriptList = null;
          if (!model.getObjPrivOption().equals("NONE"))
          {
            objPrivRevokeScriptList = model.getObjPrivRevokeScriptList();
          }
          List sysPrivRevokeScriptList = null;
          if (!model.getSysPrivOption().equals("NONE"))
          {
            sysPrivRevokeScriptList = model.getSysPrivRevokeScriptList();
          }
          // Both scripts start with a header naming the connected user in upper case and the
          // target's generation time.
          pw.println("-- REVOKE SCRIPT GENERATED BY " + ((EMConnection)conn).getUserName().toUpperCase(Locale.US) + " AT " + generatedTime + ".");

          // Each section is a title comment, a blank line, one line per statement, then two blank
          // lines. The regrant script uses the same layout and section order.
          if ((roleRevokeScriptList != null) && (roleRevokeScriptList.size() > 0)) {
            pw.println("-- SCRIPT FOR REVOKING DIRECTLY GRANTED UNUSED ROLES : ");
            pw.println("");
            for (int i = 0; i < roleRevokeScriptList.size(); i++) {
              pw.println((String)roleRevokeScriptList.get(i));
            }
            pw.println("");
            pw.println("");
          }
          if ((sysPrivRevokeScriptList != null) && (sysPrivRevokeScriptList.size() > 0)) {
            pw.println("-- SCRIPT FOR REVOKING DIRECTLY GRANTED UNUSED SYSTEM PRIVILEGES : ");
            pw.println("");
            for (int i = 0; i < sysPrivRevokeScriptList.size(); i++) {
              pw.println((String)sysPrivRevokeScriptList.get(i));
            }
            pw.println("");
            pw.println("");
          }
          if ((objPrivRevokeScriptList != null) && (objPrivRevokeScriptList.size() > 0)) {
            pw.println("-- SCRIPT FOR REVOKING DIRECTLY GRANTED UNUSED OBJECT PRIVILEGES : ");
            pw.println("");
            for (int i = 0; i < objPrivRevokeScriptList.size(); i++) {
              pw.println((String)objPrivRevokeScriptList.get(i));
            }
            pw.println("");
            pw.println("");
          }
          // The writer must be closed to flush the revoke text into the CLOB before the regrant
          // writer replaces pw.
          pw.close();

          // The regrant lists use the same "NONE" options as the revoke lists, so both scripts
          // cover the same categories.
          List roleReGrantScriptList = null;
          if (!model.getGrantedRoleOption().equals("NONE"))
          {
            roleReGrantScriptList = model.getRoleReGrantScriptList();
          }
          List objPrivReGrantScriptList = null;
          if (!model.getObjPrivOption().equals("NONE"))
          {
            objPrivReGrantScriptList = model.getObjPrivReGrantScriptList();
          }
          List sysPrivReGrantScriptList = null;
          if (!model.getSysPrivOption().equals("NONE"))
          {
            sysPrivReGrantScriptList = model.getSysPrivReGrantScriptList();
          }
          pw = new PrintWriter(grantScript.getCharacterOutputStream());
          pw.println("-- RE-GRANT SCRIPT GENERATED BY " + ((EMConnection)conn).getUserName().toUpperCase(Locale.US) + " AT " + generatedTime + ".");

          if ((roleReGrantScriptList != null) && (roleReGrantScriptList.size() > 0)) {
            pw.println("-- SCRIPT FOR REGRANTING DIRECTLY GRANTED UNUSED ROLES : ");
            pw.println("");
            for (int i = 0; i < roleReGrantScriptList.size(); i++) {
              pw.println((String)roleReGrantScriptList.get(i));
            }
            pw.println("");
            pw.println("");
          }
          if ((sysPrivReGrantScriptList != null) && (sysPrivReGrantScriptList.size() > 0)) {
            pw.println("-- SCRIPT FOR REGRANTING DIRECTLY GRANTED UNUSED SYSTEM PRIVILEGES : ");
            pw.println("");
            for (int i = 0; i < sysPrivReGrantScriptList.size(); i++) {
              pw.println((String)sysPrivReGrantScriptList.get(i));
            }
            pw.println("");
            pw.println("");
          }
          if ((objPrivReGrantScriptList != null) && (objPrivReGrantScriptList.size() > 0)) {
            pw.println("-- SCRIPT FOR REGRANTING DIRECTLY GRANTED UNUSED OBJECT PRIVILEGES : ");
            pw.println("");
            for (int i = 0; i < objPrivReGrantScriptList.size(); i++) {
              pw.println((String)objPrivReGrantScriptList.get(i));
            }
            pw.println("");
            pw.println("");
          }
          pw.close();

          // Commit only happens when the FOR UPDATE select returned the row. Otherwise the
          // inserted row waits for a later commit on the same connection.
          conn.commit();
          conn.setAutoCommit(true);
        }
      }
    } catch (SQLException e) {
      // On failure the open writer is closed, the transaction is rolled back and auto-commit is
      // restored before the exception is rethrown.
      if (pw != null) pw.close();
      if (conn != null) {
        // The rollback undoes the inserted row along with any CLOB data already written.
        conn.rollback();
        conn.setAutoCommit(true);
      }
      // The original exception is rethrown after cleanup. An exception thrown by rollback or
      // setAutoCommit would replace it.
      throw e;
    }
    finally
    {
      // Closing a PrintWriter that is already closed has no effect, so this second close does no
      // harm on any path.
      if (pw != null) pw.close();
    }
  }

  /**
   * Returns the stored revoke script as lines without line terminators. A null or empty ID, or an
   * ID with no row, gives an empty list.
   */
  public List<String> getRevokeScriptForDownLoad(String scriptId)
    throws SQLException
  {
    List revokeScriptList = new ArrayList();

    if ((scriptId == null) || (scriptId.equals("")))
    {
      return revokeScriptList;
    }
    Sql downloadRevokeScriptSql = new Sql(" SELECT REVOKE_SCRIPT FROM DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SCRIPT_ID=? ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    downloadRevokeScriptSql.addParameter(Sql.InputDataType.STRING, scriptId);

    List rowForDownloadDyna = DbUtil.executeSql(getTargetName(), getTargetType(), downloadRevokeScriptSql);

    if ((rowForDownloadDyna != null) && (!rowForDownloadDyna.isEmpty())) {
      DynaBean item = (DynaBean)rowForDownloadDyna.get(0);
      if (item != null) {
        CLOB revokeScriptClob = (CLOB)item.get("revoke_script");

        // An IOException while reading stops silently, returning the lines read so far.
        Reader reader = revokeScriptClob.getCharacterStream();
        BufferedReader br = new BufferedReader(reader);

        String line = null;
        try {
          while (null != (line = br.readLine()))
            revokeScriptList.add(line);
        }
        catch (IOException e) {
        }
      }
    }
    return revokeScriptList;
  }

  /**
   * Same as getRevokeScriptForDownLoad, but reads the REGRANT_SCRIPT column, with the same
   * empty-list cases and the same silent stop on IOException.
   */
  public List<String> getReGrantScriptForDownLoad(String scriptId) throws SQLException
  {
    List reGrantScriptList = new ArrayList();

    if ((scriptId == null) || (scriptId.equals("")))
    {
      return reGrantScriptList;
    }
    Sql downloadReGrantScriptSql = new Sql(" SELECT REGRANT_SCRIPT FROM DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SCRIPT_ID=? ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    downloadReGrantScriptSql.addParameter(Sql.InputDataType.STRING, scriptId);

    List rowForDownloadDyna = DbUtil.executeSql(getTargetName(), getTargetType(), downloadReGrantScriptSql);

    if ((rowForDownloadDyna != null) && (!rowForDownloadDyna.isEmpty())) {
      DynaBean item = (DynaBean)rowForDownloadDyna.get(0);
      if (item != null) {
        CLOB reGrantScriptClob = (CLOB)item.get("regrant_script");

        Reader reader = reGrantScriptClob.getCharacterStream();
        BufferedReader br = new BufferedReader(reader);

        String line = null;
        try {
          while (null != (line = br.readLine()))
            reGrantScriptList.add(line);
        }
        catch (IOException e) {
        }
      }
    }
    return reGrantScriptList;
  }

  /**
   * Deletes the saved row for this exact ID. An ID with no row deletes nothing and raises no
   * error.
   */
  public void deleteRevokeScriptEntry(String scriptId)
    throws SQLException
  {
    Sql deleteRowOfRevokeScriptsSql = new Sql("DELETE FROM DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SCRIPT_ID=?  ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL_UPDATE);
    deleteRowOfRevokeScriptsSql.addParameter(Sql.InputDataType.STRING, scriptId);

    DbUtil.executeSql(getTargetName(), getTargetType(), deleteRowOfRevokeScriptsSql);
  }

  /**
   * Returns true when the count is above zero. A query failure is logged and read as the table
   * being absent.
   */
  public boolean isPrivAnalysisDBSNMPSchemaExists() {
    boolean privAnalysisDBSNMPSchemaExists = false;
    // The table counts as present only if a DBSNMP table with this exact name exists.
    Sql checkDBSNMPSchemaExistsSql = new Sql("select count(*) as schema_check from SYS.DBA_OBJECTS WHERE OWNER='DBSNMP' and OBJECT_NAME='PRIV_ANALYSIS_REVOKE_SCRIPTS' and OBJECT_TYPE='TABLE' ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    List checkDyna = null;
    try {
      checkDyna = DbUtil.executeSql(getTargetName(), getTargetType(), checkDBSNMPSchemaExistsSql);
      if ((checkDyna != null) && (!checkDyna.isEmpty())) {
        for (Iterator it = checkDyna.iterator(); it.hasNext(); ) {
          DynaBean item = (DynaBean)it.next();
          BigDecimal result = (BigDecimal)item.get("schema_check");
          if ((result != null) && (result.intValue() > 0))
            privAnalysisDBSNMPSchemaExists = true;
        }
      }
    }
    catch (SQLException e) {
      s_log.error("Exception while checking DBSNMP Schema :" + e.getMessage());
    }
    return privAnalysisDBSNMPSchemaExists;
  }

  /**
   * Counts CAPTURE_ADMIN's SELECT, UPDATE, DELETE and INSERT grants on the DBSNMP script table.
   * Holding only three of the four, or a failed query, gives false.
   */
  public boolean isPermissionOnPrivAnalysisDNMPSchemaExists() {
    boolean permissionOnPrivAnalysisDBSNMPSchemaExists = false;
    Sql checkPermissionOnDBSNMPSchemaExistsSql = new Sql("SELECT count(*) as priv_check  FROM sys.dba_tab_privs WHERE grantee='CAPTURE_ADMIN' and owner='DBSNMP' and table_name='PRIV_ANALYSIS_REVOKE_SCRIPTS' and privilege IN ('SELECT','UPDATE','DELETE','INSERT') ", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

    List checkDyna = null;
    try {
      checkDyna = DbUtil.executeSql(getTargetName(), getTargetType(), checkPermissionOnDBSNMPSchemaExistsSql);
      if ((checkDyna != null) && (!checkDyna.isEmpty())) {
        for (Iterator it = checkDyna.iterator(); it.hasNext(); ) {
          DynaBean item = (DynaBean)it.next();
          BigDecimal result = (BigDecimal)item.get("priv_check");
          // A count of 4 means CAPTURE_ADMIN holds all four of SELECT, UPDATE, DELETE and INSERT.
          if ((result != null) && (result.intValue() == 4))
            permissionOnPrivAnalysisDBSNMPSchemaExists = true;
        }
      }
    }
    catch (SQLException e) {
      s_log.error("Exception while checking Permission on DBSNMP Schema :" + e.getMessage());
    }
    return permissionOnPrivAnalysisDBSNMPSchemaExists;
  }

  /**
   * Gets the target connection and delegates. A connection failure is logged and gives false.
   */
  public boolean canDBSNPSchemaBeDeployed() {
    try {
      EMConnection conn = (EMConnection)DbUtil.getTargetConnection(getTargetName(), getTargetType());
      return canDBSNPSchemaBeDeployed(conn);
    } catch (SQLException e) {
      s_log.error("Unable to get the connection while checking whether required privileges are there for DBSchema deployment.");
    }
    return false;
  }

  /**
   * Decides from session_privs whether the connected user can create and run the DBSNMP package.
   * Example: a non-DBSNMP session holding only CREATE ANY PROCEDURE counts 1 and gets false. A
   * query failure is logged and gives false.
   */
  public boolean canDBSNPSchemaBeDeployed(EMConnection conn)
  {
    boolean canDBSNPSchemaBeDeployed = false;
    try {
      String currentUser = conn.getUserName();

      // Connected as DBSNMP, one of the two procedure privileges is enough. Any other user needs
      // both ANY privileges, a count of 2, to create and run the package in the DBSNMP schema.
      if ((currentUser != null) && (currentUser.equalsIgnoreCase("dbsnmp"))) {
        Sql checkIfUserHasCREATE_TABLEPriv_sql = new Sql("select count(*) as priv_check from session_privs where privilege IN ('CREATE ANY PROCEDURE','CREATE PROCEDURE')", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

        List checkDyna = null;
        checkDyna = DbUtil.executeSql(conn, checkIfUserHasCREATE_TABLEPriv_sql);
        if ((checkDyna != null) && (!checkDyna.isEmpty())) {
          for (Iterator it = checkDyna.iterator(); it.hasNext(); ) {
            DynaBean item = (DynaBean)it.next();
            BigDecimal result = (BigDecimal)item.get("priv_check");
            if ((result != null) && (result.intValue() >= 1))
              canDBSNPSchemaBeDeployed = true;
          }
        }
      } else {
        Sql checkIfDBSNMPSchemaCanBeDeployedSql = new Sql("select count(*) as priv_check from session_privs where privilege IN ('CREATE ANY PROCEDURE','EXECUTE ANY PROCEDURE')", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

        List checkDyna = null;
        checkDyna = DbUtil.executeSql(conn, checkIfDBSNMPSchemaCanBeDeployedSql);
        if ((checkDyna != null) && (!checkDyna.isEmpty())) {
          for (Iterator it = checkDyna.iterator(); it.hasNext(); ) {
            DynaBean item = (DynaBean)it.next();
            BigDecimal result = (BigDecimal)item.get("priv_check");
            if ((result != null) && (result.intValue() == 2))
              canDBSNPSchemaBeDeployed = true;
          }
        }
      }
    } catch (SQLException e) {
      s_log.error("Unable to get the information whether required privileges are there for DBSchema deployment.");
    }
    return canDBSNPSchemaBeDeployed;
  }

  /**
   * Runs the given statements on the target connection and returns the failures keyed by statement
   * text. The overload holds the commit and abort rules.
   */
  public HashMap<String, String> createRole(List<Sql> sqls)
    throws SQLException, Exception
  {
    EMConnection conn = null;
    conn = (EMConnection)DbUtil.getTargetConnection(getTargetName(), getTargetType());
    return createRole(sqls, conn);
  }

  /**
   * Returns a map from the toString text of each failed statement to its error message. A null or
   * empty list returns an empty map without touching the connection.
   */
  public HashMap<String, String> createRole(List<Sql> sqls, EMConnection conn)
    throws SQLException, Exception
  {
    // Each statement runs on its own, with a commit after each one, so earlier statements stay
    // committed if a later one aborts.
    if (conn == null) throw new Exception("Connection is null");

    // Two failed statements with the same text share one map entry; the later message replaces the
    // earlier one.
    HashMap excludedPrivileges = new HashMap();

    if ((sqls != null) && (sqls.size() > 0)) {
      Sql sql = null;
      for (int i = 0; i < sqls.size(); i++) {
        try {
          sql = (Sql)sqls.get(i);
          DbUtil.executeSql(conn, sql);
        } catch (SQLException e) {
          // A role name conflict aborts; any other failing statement is only recorded
          if ((e.getMessage() != null) && (e.getMessage().toUpperCase(Locale.US).contains("ORA-01921"))) {
            s_log.error("error during create role based on privilege analysis results. ", e);
            throw e;
          }

          // Failed statements are reported by their text with the error message, and the loop
          // continues.
          excludedPrivileges.put(sql.toString(), e.getMessage());
        }

        conn.commit();
      }
    }

    return excludedPrivileges;
  }

  /**
   * Compares the connecting role without regard to case, so "SYSDBA" and "sysdba" both give true.
   */
  public boolean isCurrentUserSYSDBA(EMConnection conn)
  {
    // A null connecting role would throw here.
    return conn.getConnectingRole().equalsIgnoreCase("sysdba");
  }

  /**
   * Returns the user name of the target connection, which is the same name saveRevokeScripts
   * writes into script headers.
   */
  public String getLoggedInUserName() {
    // If no connection is available, a single space is returned.
    String userName = " ";
    try {
      EMConnection conn = (EMConnection)DbUtil.getTargetConnection(getTargetName(), getTargetType());
      userName = conn.getUserName();
    } catch (SQLException e) {
      s_log.error("Error while getting logged in user.");
    }
    return userName;
  }

  /**
   * Returns the target's current_timestamp as a java.sql.Timestamp, converted on the target
   * connection. getScheduledJobInfoForEdit uses it to seed each ScheduleInfo. Any SQLException is
   * logged and null is returned.
   */
  public Timestamp getSysDate()
  {
    Sql sysdateSql = new Sql("select current_timestamp from dual", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    Timestamp sysdate = null;

    List sysDateDyna = null;
    try {
      sysDateDyna = DbUtil.executeSql(getTargetName(), getTargetType(), sysdateSql);

      if ((sysDateDyna != null) && (!sysDateDyna.isEmpty())) {
        DynaBean item = (DynaBean)sysDateDyna.get(0);
        TIMESTAMPTZ tz = (TIMESTAMPTZ)item.get("current_timestamp");
        // A null result means the query failed or returned nothing.
        sysdate = tz.timestampValue(DbUtil.getTargetConnection(getTargetName(), getTargetType()));
      }
    } catch (SQLException e) {
      s_log.error("Error while getSysDate.", e);
    }
    return sysdate;
  }

  /**
   * Returns the database time zone as DBTIMEZONE reports it, either as an offset such as "+00:00"
   * or as a region name.
   */
  public String getDBTimeZone()
  {
    Sql dbTZSql = new Sql("SELECT DBTIMEZONE FROM DUAL", Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
    // "+00:00" is returned if the query fails or returns no row.
    String dbTimeZone = "+00:00";

    List sysTZDyna = null;
    try {
      sysTZDyna = DbUtil.executeSql(getTargetName(), getTargetType(), dbTZSql);

      if ((sysTZDyna != null) && (!sysTZDyna.isEmpty())) {
        DynaBean item = (DynaBean)sysTZDyna.get(0);
        dbTimeZone = (String)item.get("dbtimezone");
      }
    } catch (SQLException e) {
      s_log.error("Error while getDBTimeZone.", e);
    }
    return dbTimeZone;
  }
}
