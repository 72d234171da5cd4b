/*
 * Builds and submits a "SQLScript" job for one target, then stores the SQL text as a large job
 * parameter. A caller constructs the object with the target, the repository connection, credential
 * references and an optional schedule, sets the SQL with setJobSql (and optionally a description),
 * and then calls submitSCNCompatSQLScript. That call creates the job, attaches the target,
 * schedule, host and database credentials and the large_sql_script variable, and submits the job.
 * It then records the job and execution IDs, writes the SQL into that parameter's CLOB and commits
 * on the repository connection.
 */
package oracle.sysman.emo.dblinks;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.ScheduleData;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;

public class ScnCompatSQLScriptJob {
  private static final Log4jLogger s_log =  
          Log4jLogger.getInstance("ScnCompatSQLScriptJob");

  /**
   * This is the job type name passed to Job.createForNew. The next two constants are the names
   * under which the host and database credentials are attached to the target.
   */
  public static final String DBSCRIPT_JOB_NAME  = "SQLScript";
  public static final String DBJOB_HOST_CREDS   = "defaultHostCred";
  public static final String DBJOB_DB_CREDS     = "defaultDBCred";
  
  String targetName;
  String targetType;
  String oracleHome;
  String oracleSID;
  ScheduleBean scheduleBean;
  EMCredentialReference hostCredRef;
  EMCredentialReference dbCredRef;
  String jobName;
  String jobDescription;
  Connection reposConn;
  String jobSql;

  /**
   * Set only by a successful submitSCNCompatSQLScript and null before that, as is executionID.
   */
  String jobID;
  String executionID;

  public ScnCompatSQLScriptJob(String target, 
                               String type,
                               String oh,
                               String sid,
                               Connection reposConn,
                               String jobName,
                               EMCredentialReference hostCredRef, EMCredentialReference dbCredRef, 
                               ScheduleBean schBean) {
    this.targetName = target;
    this.targetType = type;
    this.reposConn = reposConn;
    this.jobName = jobName;
    this.hostCredRef = hostCredRef;
    this.dbCredRef = dbCredRef;
    this.scheduleBean = schBean;
    this.oracleHome = oh;
    this.oracleSID = sid;

  }

  /**
   * Leaves oracleHome and oracleSID null, unlike the other constructor.
   */
  public ScnCompatSQLScriptJob(String target, 
                               String type,
                               Connection reposConn,
                               String jobName,
                               EMCredentialReference hostCredRef, EMCredentialReference dbCredRef, 
                               ScheduleBean schBean) {
    this.targetName = target;
    this.targetType = type;    
    this.reposConn = reposConn;
    this.jobName = jobName;
    this.scheduleBean = schBean;
    this.hostCredRef = hostCredRef;
    this.dbCredRef = dbCredRef;

  }
  
  /**
   * The order of steps matters here. The large_sql_script variable must be declared before
   * submitJob, because the CLOB can only be fetched afterwards using the job and execution IDs
   * that submission assigns. A SQLException is logged at debug level and rethrown, while
   * EMCredentialException passes through uncaught.
   */
  public Job submitSCNCompatSQLScript() 
  throws SQLException, EMCredentialException {
    Job job = null;


    try  {      
      

    // jobDescription is null here unless setJobDescription was called first.
    job = Job.createForNew(jobName, DBSCRIPT_JOB_NAME, jobDescription);
    
    Target target =
    new JobTarget(targetName, targetType);
    job.addTarget(target);
    

    // When scheduleBean is null, no schedule is set on the job.
    if (scheduleBean != null) {
      ScheduleData schData = new ScheduleData(this.scheduleBean);
      Schedule schedule = schData.getSchedule();
      job.setSchedule( schedule );
    }

    job.addJobCredential(target, DBJOB_HOST_CREDS, hostCredRef);
    job.addJobCredential(target, DBJOB_DB_CREDS, dbCredRef);

    List<Variable> variables = new ArrayList<Variable>();
    variables.add(new JobVariable("large_sql_script"));
    job.addVariables(variables);

    JobManager.instance().submitJob(reposConn, job);
    jobID = job.getJobId();
    executionID = job.getExecutionId();

    
      
    // Fetched for update under the variable name declared above. A different name here would not
    // match that variable.
    Clob largeParam = 
    JobManager.instance().getLargeParameterForUpdate(reposConn, 
                            jobID, 
                            executionID, 
                            "large_sql_script");
    
    // CLOB positions start at 1, so the SQL text is written from the first character.
    largeParam.setString(1L, getJobSql());

    // Commits on reposConn so that the CLOB write is kept.
    reposConn.commit();


    } catch(SQLException sqe) {
      if (s_log.isDebugEnabled())
        s_log.debug("ScnCompatSQLScriptJob::submitSCNCompatSQLScript(): " + sqe.toString());
      throw sqe;
    }

    return job;
  }

  
  /**
   * @param jobName the jobName to set
   */
  public void setJobName(String jobName)
  {
    this.jobName = jobName;
  }

  /**
   * @return the jobName
   */
  public String getJobName()
  {
    return jobName;
  }

  /**
   * @param jobDescription the jobDescription to set
   */
  public void setJobDescription(String jobDescription)
  {
    this.jobDescription = jobDescription;
  }

  /**
   * @return the jobDescription
   */
  public String getJobDescription()
  {
    return jobDescription;
  }


  public String getJobID() {
    return jobID;
  }

  public String getExecutionID() {
    return executionID;
  }

   /**
   * @param jobSql the jobSql to set
   */
  public void setJobSql(String jobSql)
  {
    this.jobSql = jobSql;
  }

  /**
   * @return the jobSql
   */
  public String getJobSql()
  {
    return jobSql;
  }
}
