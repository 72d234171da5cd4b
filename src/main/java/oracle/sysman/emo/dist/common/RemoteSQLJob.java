package oracle.sysman.emo.dist.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.CLOB;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.ScheduleData;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

/**
 * This class encapsulate Job related functionalities
 *
 */
public class RemoteSQLJob
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /**
   * Job submission relative
   */
  public static final String JOB_SCRIPT_NAME = "SetupStreams";
  public static final String JOB_HOST_CREDS = "streamsHostCreds";
  
  /**
   * Database job related
   */
  public static final String DBSCRIPT_JOB_NAME = "SQLScript";
  public static final String DBJOB_HOST_CREDS = "defaultHostCred" ;
  public static final String DBJOB_DB_CREDS = "defaultDBCred" ;

  
  
  String targetName; // source or destination database name
  String targetType; // source or destination database type
  String oracleHome;
  String oracleSID;
  ScheduleBean scheduleBean;
  EMCredentialReference hostCredRef;
  String jobName;
  String jobDescription ="Streams Job";
  Connection reposConn;
  String jobSql;
  String jobID;
  String executionID;
  
  public RemoteSQLJob(String target, String type, String oh, String sid, Connection reposConn, String jobName, EMCredentialReference hostCredRef, ScheduleBean schBean){
    this.targetName = target;
    this.targetType = type;
    this.reposConn = reposConn;
    this.jobName = jobName;
    this.hostCredRef = hostCredRef;
    this.scheduleBean = schBean;
    this.oracleHome = oh;
    this.oracleSID = sid;

  }
  
  /**
   * This form leaves oracleHome and oracleSID null, so submit() would send null oracle_home and
   * oracle_sid values.
   */
  public RemoteSQLJob(String target, String type, Connection reposConn, String jobName, EMCredentialReference hostCredRef, ScheduleBean schBean){
    this.targetName = target;
    this.targetType = type;
    this.reposConn = reposConn;
    this.jobName = jobName;
    this.scheduleBean = schBean;
    this.hostCredRef = hostCredRef;
  }
  
  /**
   * submit remote script execution job
   * @throws Exception
   */
  public Job submit() throws Exception{
    return submit(jobSql);
  }
  
  /**
   * Stores sql in jobSql first, so getJobSql() returns this script afterwards even if the
   * submission fails partway.
   */
  public Job submit(String sql) throws Exception{
    Job job=null;
    try {
      jobSql = sql;

      // Job type JOB_SCRIPT_NAME expects the five variables added below, and the host credential
      // under JOB_HOST_CREDS.
      job = Job.createForNew(jobName, JOB_SCRIPT_NAME, jobDescription);
      // Add target. For Streams, the target is the source or the dest database
      Target target = new JobTarget(targetName, targetType);
      job.addTarget(target);


      // Schedule (provided by user) 
      if (scheduleBean != null) {
        // With a null scheduleBean no schedule is set on the job, and the job manager's default
        // schedule applies.
        ScheduleData schData = new ScheduleData(scheduleBean);
        Schedule schedule = schData.getSchedule();
        job.setSchedule(schedule);
      }

      // Now, save the host CredentialReference.
      EMSecurityContext.getSecurityContext(); // Initiate the security context
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      // The credential reference is saved in the repository before the job names it, so the
      // submitted job can resolve it.
      cs.saveCredentialReference(reposConn, hostCredRef);
      // That is the host credentials to be used.
      job.addJobCredential(target, JOB_HOST_CREDS, hostCredRef);

      // Set the parameters to be used with the job
      // one requied, please refer to job type 
      List<Variable> variables = new ArrayList<Variable>();
      variables.add(new JobVariable("oracle_sid",oracleSID));
      variables.add(new JobVariable("oracle_home",oracleHome));
      // Created without a value because the script can exceed a normal variable; its text is
      // written into a CLOB after submission.
      variables.add(new JobVariable("setup_streams_sql")); // leave this blank to add later as a large paraemter
      variables.add(new JobVariable("target_type",targetType));
      variables.add(new JobVariable("target_name",targetName));
      job.addVariables( variables );

      // Submit the job
      JobManager.instance().submitJob(reposConn, job);
      // The job and execution ids exist only after submitJob, and the large parameter row can only
      // be looked up with them.
      jobID = job.getJobId();
      executionID = job.getExecutionId();

      // Add the large param (sql) to the job
      CLOB largeParam = JobManager.instance().getLargeParameterForUpdate(reposConn, jobID, executionID, "setup_streams_sql");
      // CLOB positions start at 1, so this writes the script from the start of the parameter.
      largeParam.setString(1, jobSql);
      // Commits the CLOB write and the submission together on the repository connection. If
      // anything before this throws, nothing here rolls back.
      reposConn.commit();
    }
    catch (Exception sqe) {
      if (s_log.isDebugEnabled()) {
        // The exception is logged only when debug is enabled and is always rethrown unchanged to
        // the caller.
        s_log.debug("StreamsCommandHandler::removeStreams(): "+sqe.toString());
      }
      throw(sqe);
    }
    return job;
  }
  
  /**
   * Submits a DBSCRIPT_JOB_NAME job that runs getJobSql() against the target database, so
   * setJobSql must be called first. It needs both a host credential and the target's database
   * credential.
   */
  public Job submitDBSQLScript () throws SQLException, EMCredentialException {
    Job  job=null;
    try {
      job = Job.createForNew(jobName, DBSCRIPT_JOB_NAME, jobDescription);
      // Add target. For Streams, the target is the source or the dest database
      Target target = new JobTarget(targetName, targetType);
      job.addTarget(target);


      // Schedule (provided by user) 
      if (scheduleBean != null) {
        ScheduleData schData = new ScheduleData(scheduleBean);
        Schedule schedule = schData.getSchedule();
        job.setSchedule(schedule);
      }

      // Now, save the host CredentialReference.
      EMSecurityContext.getSecurityContext(); // Initiate the security context
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      cs.saveCredentialReference(reposConn, hostCredRef);
      // That is the host credentials to be used.
      job.addJobCredential(target, DBJOB_HOST_CREDS, hostCredRef);
      
      // now save the DB Credential Reference 
      EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
      // The target connection is cast to DBMetaConnection; any other connection type fails here
      // with ClassCastException, which is not among the declared exceptions.
      EMTargetConnection targetConn = secContext.getTargetConnection(targetName, targetType);
      DBMetaConnection metaConn = (DBMetaConnection)targetConn;
      EMCredentialReference dbCredRef = metaConn.getCredentialReference();
      // The database credential is saved the same way as the host credential, before the job names
      // it under DBJOB_DB_CREDS.
      cs.saveCredentialReference(reposConn, dbCredRef);
      job.addJobCredential(target, DBJOB_DB_CREDS, dbCredRef);

      // Set the parameters to be used with the job
      // one requied, please refer to job type 
      List<Variable> variables = new ArrayList<Variable>();
      // Left empty like setup_streams_sql in submit(); filled through getLargeParameterForUpdate
      // after submission.
      variables.add(new JobVariable("large_sql_script")); // leave this blank to add later as a large paraemter
      job.addVariables( variables );

      // Submit the job
      JobManager.instance().submitJob(reposConn, job);
      jobID = job.getJobId();
      executionID = job.getExecutionId();

      // Add the large param (sql) to the job
      CLOB largeParam = JobManager.instance().getLargeParameterForUpdate(reposConn, jobID, executionID, "large_sql_script");
      largeParam.setString(1, getJobSql());
      reposConn.commit();
    }
    catch (SQLException sqe) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("RemoteSQLJob::submitDBSQLScript(): "+sqe.toString());
      }
      throw(sqe);
    } 
    catch (EMCredentialException cre) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("RemoteSQLJob::submitDBSQLScript(): "+cre.toString());
      }
      throw(cre);
    }
    return job;
  }
  
  
  public void setJobName(String jobName) {
    this.jobName = jobName;
  }

  public String getJobName() {
    return jobName;
  }

  public void setJobDescription(String jobDescription) {
    this.jobDescription = jobDescription;
  }

  public String getJobDescription() {
    return jobDescription;
  }

  public String getJobID(){
    return jobID;
  }
  
  public String getExecutionID(){
    return executionID;
  }
  public void setJobSql(String jobSql) {
    this.jobSql = jobSql;
  }

  public String getJobSql() {
    return jobSql;
  }
  
}
