package oracle.sysman.dbTarget.db.changemgr.emo.job;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCommandHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCredentials;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecSQLList;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMSynchGenerator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * Submits and edits the Change Manager jobs: baseline captures
 * ({@link CaptureBaselineJob}), comparisons ({@link ComparisonJob}) and the
 * synchronization jobs ({@link AbsSynchJob} and its subclasses).
 * <p>
 * The job parameters and credential usages are the ones the job classes read
 * in validateRuntimeParameters. The schedule methods return
 * <code>{jobId, executionId, jobName}</code>.
 * <p>
 * Credential set names are kept in the signatures for the callers; the
 * credentials themselves are passed as references in {@link CMCredentials}.
 */
public class JobHandler
{
  // job types
  public static final String JOB_TYPE_CAPTURE = "CaptureBaseline";
  public static final String JOB_TYPE_COMPARISON = "Comparison";
  public static final String JOB_TYPE_SYNCHRONIZATION = "Synchronization";
  public static final String JOB_TYPE_SYNCH_COMPARISON = "SynchComparison";
  public static final String JOB_TYPE_SYNCH_SCRIPT_GENERATION = "SynchScriptGeneration";
  public static final String JOB_TYPE_SYNCH_SCRIPT_EXECUTION = "SynchScriptExecution";

  // credential usages
  static final String CRED_DB = "defaultDBCred";
  static final String CRED_DB_1 = "defaultDBCred1";
  static final String CRED_DB_2 = "defaultDBCred2";
  static final String CRED_HOST = "defaultHostCred";

  /** Target type the jobs of baseline-only operations run against. */
  public static final String REPOSITORY_TARGET_TYPE = "oracle_emrep";

  /** Longest job name the job system takes. */
  public static final int MAX_JOB_NAME_LENGTH = 40;

  private static final String SOURCE_BASELINE = "SOURCE_BASELINE";

  private static final String s_getBaselineName =
    "select baseline_name from mgmt_cm_baselines where baseline_guid = hextoraw(?)";
  private static final String s_getComparisonName =
    "select comparison_name from mgmt_cm_comparisons where comparison_guid = hextoraw(?)";
  private static final String s_getSynchName =
    "select synch_name from mgmt_cm_synchronizations where synch_guid = hextoraw(?)";
  private static final String s_getChangePlanName =
    "select change_plan_name from mgmt_cm_change_plans where change_plan_id = ?";
  private static final String s_getComparisonSides =
    "select left_type, right_type from mgmt_cm_comparisons where comparison_guid = hextoraw(?)";
  private static final String s_getLatestSynchVersion =
    "select max(synch_version) from mgmt_cm_synch_versions where synch_guid = hextoraw(?)";
  private static final String s_getJob =
    "select job_name, job_owner from mgmt$jobs where job_id = hextoraw(?)";

  private static final Category s_log = Category.getInstance(JobHandler.class.getName());

  private static JobHandler s_instance;

  protected JobHandler()
  {
  }

  public static synchronized JobHandler instance()
  {
    if (s_instance == null)
    {
      s_instance = new JobHandler();
    }
    return s_instance;
  }

  // Names
  // -----

  /**
   * @return the name of the baseline, comparison, synchronization or change
   *         plan with the given id, or "" if there is none
   */
  public static String getNameForJob(Connection repConn, SpecType type, String guid)
    throws SQLException
  {
    String sql;
    if (SpecType.BASELINES.equals(type))
    {
      sql = s_getBaselineName;
    }
    else if (SpecType.COMPARISONS.equals(type))
    {
      sql = s_getComparisonName;
    }
    else if (SpecType.SYNCHRONIZATIONS.equals(type))
    {
      sql = s_getSynchName;
    }
    else if (SpecType.CHANGE_PLANS.equals(type))
    {
      sql = s_getChangePlanName;
    }
    else
    {
      throw new IllegalArgumentException("Unknown specification type " + type);
    }
    String name = queryString(repConn, sql, guid);
    return (name == null) ? "" : name;
  }

  /**
   * @return the step of the job that worked on a synchronization version last
   *         (for example "SynchScriptGeneration" or "PutSynchScript"), or null
   */
  public String getSynchStepName(Connection repConn, String synchGuid, int version)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(SpecSQLList.s_getSynchronizationStepName);
      stmt.setString(1, synchGuid);
      stmt.setInt(2, version);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }

  /**
   * Builds a job name PREFIX + NAME + "_" + sequence, cutting the name so
   * that the whole fits in {@link #MAX_JOB_NAME_LENGTH}.
   */
  protected static String makeJobName(Connection repConn, String prefix, String name, Locale locale)
  {
    String seq = JobUtil.getNextJobSequence(repConn);
    String upper = (name == null) ? "" : name.toUpperCase(locale == null ? Locale.getDefault() : locale);
    int max = MAX_JOB_NAME_LENGTH - prefix.length() - seq.length() - 1;
    if (max < 0)
    {
      max = 0;
    }
    if (upper.length() > max)
    {
      upper = upper.substring(0, max);
    }
    return prefix + upper + "_" + seq;
  }

  // Baseline capture
  // ----------------

  /**
   * Submits a job that captures a version of a baseline of a database.
   *
   * @param credentials its DB right credential is the one of the database
   */
  public String[] scheduleCaptureJob(Connection repConn, Locale locale, String targetName,
                                     String targetType, String baselineGuid, String credSetName,
                                     Schedule schedule, CMCredentials credentials)
    throws Exception
  {
    String name = getNameForJob(repConn, SpecType.BASELINES, baselineGuid);
    String jobName = makeJobName(repConn, "BASELINE_CAPTURE_", name, locale);
    Job job = newJob(jobName, JOB_TYPE_CAPTURE, "Capture of baseline " + name, schedule, targetType);
    fillCaptureJob(job, locale, targetName, targetType, baselineGuid, credentials);
    return submit(repConn, job);
  }

  private void fillCaptureJob(Job job, Locale locale, String targetName, String targetType,
                              String baselineGuid, CMCredentials credentials)
  {
    JobTarget target = new JobTarget(targetName, targetType);
    job.addTarget(target);
    addVariable(job, ChangeMgrJob.TARGETNAME_PARAM, targetName);
    addVariable(job, ChangeMgrJob.TARGETTYPE_PARAM, targetType);
    addVariable(job, "baseline_id", baselineGuid);
    addVariable(job, ChangeMgrJob.LOCALE_PARAM, localeString(locale));
    if (credentials != null)
    {
      CredentialData creds = new CredentialData();
      addCredential(creds, target, CRED_DB, credentials.getDBRightCredentialRef());
      job.addJobCredentials(creds);
    }
  }

  /**
   * Schedules a new capture job for an existing baseline from an edit page
   * and records it as the baseline's job.
   */
  public String[] doEditScheduleNewCaptureJob(PageInfo pageInfo, String targetName, String targetType,
                                              String baselineGuid, String credSetName, Schedule schedule,
                                              CMCredentials credentials)
    throws Exception
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Connection repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
    try
    {
      String[] ids = scheduleCaptureJob(repConn, request.getLocale(), targetName, targetType,
                                        baselineGuid, credSetName, schedule, credentials);
      if (ids != null && ids[0] != null)
      {
        CMCommandHandler.instance().setJobID(repConn, baselineGuid, ids[0]);
      }
      return ids;
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }

  /**
   * Changes the schedule of an existing capture job. The job keeps its
   * credentials.
   */
  public String[] doEditJob(PageInfo pageInfo, String jobId, String targetName, String targetType,
                            String baselineGuid, String credSetName, Schedule schedule)
    throws Exception
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Connection repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
    try
    {
      Job job = existingJob(repConn, jobId);
      job.setSchedule(schedule != null ? schedule : new Schedule());
      fillCaptureJob(job, request.getLocale(), targetName, targetType, baselineGuid, null);
      JobManager.instance().editJob(repConn, job);
      return new String[] { jobId, job.getExecutionId(), job.getJobName() };
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }

  // Comparison
  // ----------

  /**
   * Submits a job that compares two sources; database sources are compared
   * live, baselines from the repository.
   *
   * @param credentials the DB left credential is the one of the left source
   *        when both sources are databases; the DB right credential is the
   *        one of the right source, or of the only database source
   */
  public String[] scheduleCompareJob(Connection repConn, Locale locale, String leftSource,
                                     String leftTargetType, String rightSource, String rightTargetType,
                                     String comparisonGuid, String credSetName, String rightCredSetName,
                                     Schedule schedule, CMCredentials credentials, boolean sendEmail,
                                     String emailTo, String emailSubject, String emailReplyTo)
    throws Exception
  {
    String name = getNameForJob(repConn, SpecType.COMPARISONS, comparisonGuid);
    String jobName = makeJobName(repConn, "COMPARISON_", name, locale);
    boolean[] databases = getComparisonSides(repConn, comparisonGuid, leftTargetType, rightTargetType);
    String jobTargetType = databases[0] ? leftTargetType : (databases[1] ? rightTargetType : REPOSITORY_TARGET_TYPE);
    Job job = newJob(jobName, JOB_TYPE_COMPARISON, "Comparison " + name, schedule, jobTargetType);
    fillComparisonJob(job, locale, databases, leftSource, leftTargetType, rightSource, rightTargetType,
                      comparisonGuid, credentials, sendEmail, emailTo, emailSubject, emailReplyTo);
    return submit(repConn, job);
  }

  private void fillComparisonJob(Job job, Locale locale, boolean[] databases, String leftSource,
                                 String leftTargetType, String rightSource, String rightTargetType,
                                 String comparisonGuid, CMCredentials credentials, boolean sendEmail,
                                 String emailTo, String emailSubject, String emailReplyTo)
  {
    boolean left = databases[0];
    boolean right = databases[1];
    String comparisonFlag = (left && right) ? "BOTH" : (left ? "LEFT" : (right ? "RIGHT" : "NONE"));

    addVariable(job, "comparison_id", comparisonGuid);
    addVariable(job, "comparison_flag", comparisonFlag);
    addVariable(job, ChangeMgrJob.LOCALE_PARAM, localeString(locale));
    addVariable(job, "sendEmail", String.valueOf(sendEmail));
    addVariable(job, "emailTo", emailTo);
    addVariable(job, "emailSubject", emailSubject);
    addVariable(job, "emailReplyTo", emailReplyTo);

    CredentialData creds = (credentials != null) ? new CredentialData() : null;
    if (left || right)
    {
      // "targetName" is the left source, or the only database source
      String name = left ? leftSource : rightSource;
      String type = left ? leftTargetType : rightTargetType;
      JobTarget target = new JobTarget(name, type);
      job.addTarget(target);
      addVariable(job, ChangeMgrJob.TARGETNAME_PARAM, name);
      addVariable(job, ChangeMgrJob.TARGETTYPE_PARAM, type);
      if (creds != null)
      {
        addCredential(creds, target, CRED_DB_2,
                      (left && right) ? credentials.getDBLeftCredentialRef()
                                      : credentials.getDBRightCredentialRef());
      }
    }
    if (left && right)
    {
      JobTarget target = new JobTarget(rightSource, rightTargetType);
      job.addTarget(target);
      addVariable(job, "rightTargetName", rightSource);
      addVariable(job, "rightTargetType", rightTargetType);
      if (creds != null)
      {
        addCredential(creds, target, CRED_DB_1, credentials.getDBRightCredentialRef());
      }
    }
    if (creds != null)
    {
      job.addJobCredentials(creds);
    }
  }

  /**
   * Schedules a new comparison job for an existing comparison from an edit
   * page and records it as the comparison's job.
   */
  public String[] doEditScheduleNewComparisonJob(PageInfo pageInfo, String leftSource, String leftTargetType,
                                                 String rightSource, String rightTargetType,
                                                 String comparisonGuid, String credSetName,
                                                 String rightCredSetName, Schedule schedule,
                                                 CMCredentials credentials, boolean sendEmail,
                                                 String emailTo, String emailSubject, String emailReplyTo)
    throws Exception
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Connection repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
    try
    {
      String[] ids = scheduleCompareJob(repConn, request.getLocale(), leftSource, leftTargetType,
                                        rightSource, rightTargetType, comparisonGuid, credSetName,
                                        rightCredSetName, schedule, credentials, sendEmail, emailTo,
                                        emailSubject, emailReplyTo);
      if (ids != null && ids[0] != null)
      {
        CMCommandHandler.instance().setComparisonJobID(repConn, comparisonGuid, ids[0]);
      }
      return ids;
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }

  /**
   * Changes the schedule and email options of an existing comparison job.
   * The job keeps its credentials.
   */
  public String[] doEditComparisonJob(PageInfo pageInfo, String jobId, String leftSource,
                                      String leftTargetType, String rightSource, String rightTargetType,
                                      String comparisonGuid, String credSetName, String rightCredSetName,
                                      Schedule schedule, boolean sendEmail, String emailTo,
                                      String emailSubject, String emailReplyTo)
    throws Exception
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Connection repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
    try
    {
      boolean[] databases = getComparisonSides(repConn, comparisonGuid, leftTargetType, rightTargetType);
      Job job = existingJob(repConn, jobId);
      job.setSchedule(schedule != null ? schedule : new Schedule());
      fillComparisonJob(job, request.getLocale(), databases, leftSource, leftTargetType, rightSource,
                        rightTargetType, comparisonGuid, null, sendEmail, emailTo, emailSubject,
                        emailReplyTo);
      JobManager.instance().editJob(repConn, job);
      return new String[] { jobId, job.getExecutionId(), job.getJobName() };
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }

  /**
   * @return {left is a database, right is a database}, from the comparison's
   *         definition, or from the target types if it cannot be read
   */
  private static boolean[] getComparisonSides(Connection repConn, String comparisonGuid,
                                              String leftTargetType, String rightTargetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(s_getComparisonSides);
      stmt.setString(1, comparisonGuid);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        return new boolean[] { "D".equals(rs.getString(1)), "D".equals(rs.getString(2)) };
      }
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
    return new boolean[] { isDatabaseTargetType(leftTargetType), isDatabaseTargetType(rightTargetType) };
  }

  private static boolean isDatabaseTargetType(String targetType)
  {
    return targetType != null && targetType.length() > 0 && !REPOSITORY_TARGET_TYPE.equals(targetType);
  }

  // Synchronization
  // ---------------

  /**
   * Submits the job of a synchronization. An end-to-end ("unattended") job
   * compares, generates the script and puts it on the destination host; an
   * interactive job only compares, and the later steps are submitted with
   * {@link #scheduleSynchScriptGenerateJob} and
   * {@link #scheduleSynchScriptExecuteJob}.
   * <p>
   * An end-to-end job regenerates the script of the latest version when that
   * version's generation already started, succeeded or failed.
   *
   * @param sourceType "D" (database), "B" (baseline) or "C" (change plan)
   * @param endToEnd whether the job runs all stages without user interaction
   * @param credentials DB left: the source database; DB right: the
   *        destination database; host: the destination host
   */
  public String[] scheduleSynchJob(Connection repConn, Locale locale, String source, String sourceTargetType,
                                   String sourceType, String destination, String destinationTargetType,
                                   String synchGuid, String credSetName, String secondCredSetName,
                                   Schedule schedule, String owner, String destinationOracleHome,
                                   String destinationOracleSID, String destinationTNS, boolean endToEnd,
                                   CMCredentials credentials)
    throws Exception
  {
    String name = getNameForJob(repConn, SpecType.SYNCHRONIZATIONS, synchGuid);
    int version = getLatestSynchVersion(repConn, synchGuid);
    String jobName = makeJobName(repConn, endToEnd ? "SYNCHRONIZATION_" : "SYNCH_COMPARISON_", name, locale);
    Job job = newJob(jobName, endToEnd ? JOB_TYPE_SYNCHRONIZATION : JOB_TYPE_SYNCH_COMPARISON,
                     "Synchronization " + name, schedule, destinationTargetType);
    fillSynchJob(job, locale, jobName, source, sourceTargetType, sourceType, destination,
                 destinationTargetType, synchGuid, endToEnd ? version : 0, destinationOracleHome,
                 destinationOracleSID, destinationTNS, credentials, endToEnd);
    if (endToEnd)
    {
      int state = (version > 0) ? getSynchVersionState(repConn, synchGuid, version) : -1;
      boolean regenerate = state == CMSynchGenerator.SYNCH_GENERATING
                        || state == CMSynchGenerator.SYNCH_GENERATION_SUCCEEDED
                        || state == CMSynchGenerator.SYNCH_GENERATION_FAILED;
      addVariable(job, "regenerate", String.valueOf(regenerate));
    }
    return submit(repConn, job);
  }

  private static int getSynchVersionState(Connection repConn, String synchGuid, int version) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(SpecSQLList.s_getSynchronizationVersionState);
      stmt.setString(1, synchGuid);
      stmt.setInt(2, version);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getInt(1) : -1;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }

  /**
   * Submits a job that generates the script of a synchronization version.
   */
  public String[] scheduleSynchScriptGenerateJob(Connection repConn, Locale locale, String source,
                                                 String sourceTargetType, String sourceType,
                                                 String destination, String destinationTargetType,
                                                 String synchGuid, int version, String credSetName,
                                                 String secondCredSetName, Schedule schedule, String owner,
                                                 String destinationOracleHome, String jobName,
                                                 String jobDescription, CMCredentials credentials)
    throws Exception
  {
    Job job = newJob(jobName, JOB_TYPE_SYNCH_SCRIPT_GENERATION, jobDescription, schedule,
                     destinationTargetType);
    fillSynchJob(job, locale, jobName, source, sourceTargetType, sourceType, destination,
                 destinationTargetType, synchGuid, version, destinationOracleHome, null, null,
                 credentials, credentials != null && credentials.getHostCredentialRef() != null);
    return submit(repConn, job);
  }

  /**
   * Submits a job that puts the generated script of a synchronization
   * version on the destination host and runs it there.
   */
  public String[] scheduleSynchScriptExecuteJob(Connection repConn, Locale locale, String source,
                                                String sourceTargetType, String sourceType,
                                                String destination, String destinationTargetType,
                                                String synchGuid, int version, String credSetName,
                                                String secondCredSetName, Schedule schedule, String owner,
                                                String destinationOracleHome, String destinationOracleSID,
                                                String destinationTNS, String jobName, String jobDescription,
                                                CMCredentials credentials)
    throws Exception
  {
    Job job = newJob(jobName, JOB_TYPE_SYNCH_SCRIPT_EXECUTION, jobDescription, schedule,
                     destinationTargetType);
    fillSynchJob(job, locale, jobName, source, sourceTargetType, sourceType, destination,
                 destinationTargetType, synchGuid, version, destinationOracleHome, destinationOracleSID,
                 destinationTNS, credentials, true);
    return submit(repConn, job);
  }

  private void fillSynchJob(Job job, Locale locale, String jobName, String source, String sourceTargetType,
                            String sourceType, String destination, String destinationTargetType,
                            String synchGuid, int version, String destinationOracleHome,
                            String destinationOracleSID, String destinationTNS, CMCredentials credentials,
                            boolean withHostCredential)
  {
    String sourceKind = "D".equals(sourceType) ? AbsSynchJob.SOURCE_DB
                      : ("C".equals(sourceType) ? AbsSynchJob.SOURCE_CHANGE_PLAN : SOURCE_BASELINE);

    addVariable(job, "synchID", synchGuid);
    if (version > 0)
    {
      addVariable(job, "synchVersion", String.valueOf(version));
    }
    addVariable(job, "jobName", jobName);
    addVariable(job, "sourceKind", sourceKind);
    addVariable(job, ChangeMgrJob.LOCALE_PARAM, localeString(locale));

    CredentialData creds = (credentials != null) ? new CredentialData() : null;
    if (AbsSynchJob.SOURCE_DB.equals(sourceKind))
    {
      JobTarget sourceTarget = new JobTarget(source, sourceTargetType);
      job.addTarget(sourceTarget);
      addVariable(job, "sourceTargetName", source);
      addVariable(job, "sourceTargetType", sourceTargetType);
      if (creds != null)
      {
        addCredential(creds, sourceTarget, CRED_DB_1, credentials.getDBLeftCredentialRef());
      }
    }

    JobTarget destinationTarget = new JobTarget(destination, destinationTargetType);
    job.addTarget(destinationTarget);
    addVariable(job, "destinationTargetName", destination);
    addVariable(job, "destinationTargetType", destinationTargetType);
    addVariable(job, "destinationOracleHome", destinationOracleHome);
    addVariable(job, "destinationOracleSID", destinationOracleSID);
    addVariable(job, "destinationTNS", destinationTNS);
    if (creds != null)
    {
      addCredential(creds, destinationTarget, CRED_DB_2, credentials.getDBRightCredentialRef());
      if (withHostCredential)
      {
        addCredential(creds, destinationTarget, CRED_HOST, credentials.getHostCredentialRef());
      }
      job.addJobCredentials(creds);
    }
  }

  private static int getLatestSynchVersion(Connection repConn, String synchGuid) throws SQLException
  {
    String v = queryString(repConn, s_getLatestSynchVersion, synchGuid);
    return (v == null) ? 0 : Integer.parseInt(v.trim());
  }

  // Helpers
  // -------

  private static Job newJob(String jobName, String jobType, String description, Schedule schedule,
                            String targetType)
  {
    Job job = new Job(jobName, jobType, description);
    job.setSchedule(schedule != null ? schedule : new Schedule());
    if (targetType != null)
    {
      job.setTargetType(targetType);
    }
    return job;
  }

  private static Job existingJob(Connection repConn, String jobId) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(s_getJob);
      stmt.setString(1, jobId);
      rs = stmt.executeQuery();
      if (!rs.next())
      {
        throw new SQLException("No job with id " + jobId);
      }
      Job job = Job.createForExisting(rs.getString(1), rs.getString(2));
      if (job == null)
      {
        throw new SQLException("Job " + rs.getString(1) + " cannot be edited");
      }
      return job;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }

  private static String[] submit(Connection repConn, Job job) throws SQLException
  {
    JobManager.instance().submitJob(repConn, job);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Submitted " + job.getJobType() + " job " + job.getJobName() + ": " + job.getJobId());
    }
    return new String[] { job.getJobId(), job.getExecutionId(), job.getJobName() };
  }

  private static void addVariable(Job job, String name, String value)
  {
    if (value != null)
    {
      job.addVariable(new JobVariable(name, new ScalarObject(value)));
    }
  }

  private static void addCredential(CredentialData creds, JobTarget target, String usage,
                                    EMCredentialReference ref)
  {
    if (ref != null)
    {
      creds.addCredential(target, usage, ref);
    }
  }

  /** The form the jobs parse: language_country_variant. */
  static String localeString(Locale locale)
  {
    return (locale == null ? Locale.getDefault() : locale).toString();
  }

  private static String queryString(Connection repConn, String sql, String bind) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, bind);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }
}
