/*
 * Builds an Enterprise Manager job from a map of request parameters and submits it, for the job
 * types SubsetImport, SubsetExec and SubsetGraph. submitJob creates the job and lets prepareJob
 * pick the type-specific method that adds targets, credentials and job variables. It then applies
 * the schedule, submits the job, and records the execution in db_dsm_executions for SubsetExec and
 * SubsetGraph. Each prepare method reads its own set of map keys. m_dsmId is shared state: the
 * SubsetExec and SubsetGraph prepare methods set it and the insert step reads it, so preparation
 * must come first, which is the order submitJob uses.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class SubsetJobHandler
{
  /**
   * Compared exactly against the three type names; any other value yields a job with no targets or
   * variables and no execution record.
   */
  private String jobType = "";
  private HashMap jobParams = null;
  private Schedule schedule = null;
  /**
   * Stays empty until prepareGenerateJob or prepareImportModelJob sets it; SubsetImport jobs never
   * set it and never read it.
   */
  private String m_dsmId = "";

  public SubsetJobHandler(HashMap jobParams,String pJobType,
                          Schedule pSchedule)
  {
    this.jobParams = jobParams;
    this.jobType = pJobType;
    this.schedule = pSchedule;
  }

  /**
   * Returns a two-element array of job id then execution id, read from the job after JobManager
   * has submitted it. PARAM_JOB_NAME and PARAM_JOB_DESCRIPTION must be present, since toString is
   * called on both.
   */
  public String[] submitJob() throws Exception
  {
    Job job = Job.createForNew(jobParams.get("PARAM_JOB_NAME").toString(), jobType,
                               jobParams.get("PARAM_JOB_DESCRIPTION").toString());
    prepareJob(job);
    // Set after prepareJob; for SubsetImport the same schedule was already set inside
    // prepareImportJob, so this applies the same value again.
    job.setSchedule(schedule);

    EMSecurityContext
      .getSecurityContext();
    Connection con = EMSecurityContext
      .getConnection();

    JobManager.instance().submitJob(con, job);
    //<jobId,execId>
    String[] jobDetails = { job.getJobId(), job.getExecutionId() };

    //add a record into db_dsm_executions table for every export/graph job
    insertJobDetailIntoDsmTable(jobDetails);

    return jobDetails;
  }

  /**
   * Writes one row for SubsetExec and SubsetGraph jobs and does nothing for other types. The
   * insert has no column list, so the bound values follow the table's column order: DSM id,
   * execution id, method code, then the UTC time from mgmt_global.sysdate_UTC.
   */
  private void insertJobDetailIntoDsmTable(String[] jobDetails) throws SQLException
  {
    if (jobType.equals("SubsetExec") ||
        jobType.equals("SubsetGraph"))
    {
      Connection repConn = SubsetModelUtil.getRepConnection();
      PreparedStatement stmt = null;
      String query = "insert into db_dsm_executions values(?,?,?,mgmt_global.sysdate_UTC)";
      // Method code 3 marks a SubsetGraph run and 4 a SubsetExec run; a SubsetExec job therefore
      // writes 4.
      int method = 3;
      if (jobType.equals("SubsetExec"))
        method = 4;
      try
      {
        stmt = repConn.prepareStatement(query);
        // m_dsmId must hold a decimal integer here; an empty or non-numeric value throws
        // NumberFormatException before anything is written.
        stmt.setInt(1, Integer.parseInt(m_dsmId));
        stmt.setString(2, jobDetails[1]);
        stmt.setInt(3, method);
        stmt.executeUpdate();
        // The row is committed explicitly on the repository connection, and the statement is
        // closed in the finally block even when the insert fails.
        repConn.commit();
      }
      finally
      {
        JDBCUtil
          .close(stmt);
      }
    }
  }

  /**
   * Dispatches on a case-sensitive match of the job type; note that SubsetGraph maps to
   * prepareImportModelJob.
   */
  private void prepareJob(Job job) throws Exception
  {
    if (jobType.equals("SubsetImport"))
    {
      prepareImportJob(job);
    }
    else if (jobType.equals("SubsetExec"))
    {
      prepareGenerateJob(job);
    }
    else if (jobType.equals("SubsetGraph"))
    {
      prepareImportModelJob(job);
    }
  }

  /**
   * Prepares a SubsetImport job from camel-case map keys, using a ready-made CredentialData from
   * credData and a target given by name and type.
   */
  private void prepareImportJob(Job job)
  {
    // Empty values of these five text parameters are replaced by a single space, so the variable
    // is never an empty string; sourceTbsp "" becomes " " while "USERS" passes through. Each key
    // must be present with a String value, since length is called on it.
    String sourceTbsp =
      (((String)jobParams.get("sourceTbsp")).length() > 0) ? (String)jobParams
        .get("sourceTbsp") : " ";
    String destTbsp =
      (((String)jobParams.get("destTbsp")).length() > 0) ? (String)jobParams
        .get("destTbsp") : " ";

    String sourceSchema =
      (((String)jobParams.get("sourceSchema")).length() > 0) ? (String)jobParams
        .get("sourceSchema") : " ";
    String destSchema =
      (((String)jobParams.get("destSchema")).length() > 0) ? (String)jobParams
        .get("destSchema") : " ";
    String encryptPassword =
      (((String)jobParams.get("encryptPassword")).length() > 0) ? (String)jobParams
        .get("encryptPassword") : " ";

    job.addJobCredentials((CredentialData)jobParams.get("credData"));
    job.setSchedule(schedule);
    job.addTarget(new JobTarget((String)jobParams.get("targetDBName"),
                                (String)jobParams.get("targetDBType")));
    job.addVariable(new JobVariable("execBundleLocation",
                                    new ScalarObject((String)jobParams
                                      .get("execBundleLocation"))));
    job.addVariable(new JobVariable("exportFileDir",
                                    new ScalarObject((String)jobParams
                                      .get("exportFileDir"))));
    job.addVariable(new JobVariable("exportFileName",
                                    new ScalarObject((String)jobParams
                                      .get("exportFileName"))));
    job.addVariable(new JobVariable("maxImpThreads",
                                    new ScalarObject((String)jobParams
                                      .get("maxImpThreads"))));
    job.addVariable(new JobVariable("importType",
                                    new ScalarObject((String)jobParams
                                      .get("importType"))));
    job.addVariable(new JobVariable("oidTransform",
                                    new ScalarObject((String)jobParams
                                      .get("oidTransform"))));
    job.addVariable(new JobVariable("schemaRemapOption",
                                    new ScalarObject((String)jobParams
                                      .get("schemaRemapOption"))));
    job.addVariable(new JobVariable("sourceTbsp", new ScalarObject(sourceTbsp)));
    job.addVariable(new JobVariable("destTbsp", new ScalarObject(destTbsp)));
    job.addVariable(new JobVariable("sourceSchema", new ScalarObject(
      sourceSchema)));
    job.addVariable(new JobVariable("destSchema", new ScalarObject(
      destSchema)));
    job.addVariable(new JobVariable("tbspCompression", new ScalarObject((String)jobParams
      .get("tbspCompression"))));
    job.addVariable(new JobVariable("isEncrypted", new ScalarObject((String)jobParams
      .get("isEncrypted"))));
    job.addVariable(new JobVariable("encryptPassword",
                                    new ScalarObject(encryptPassword)));
    job.addVariable(new JobVariable("seqId", new ScalarObject((String)jobParams
      .get("seqId"))));
    job.addVariable(new JobVariable("logFileDir", new ScalarObject((String)jobParams
      .get("logFileDir"))));
    job.addVariable(new JobVariable("logFileName", new ScalarObject((String)jobParams
      .get("logFileName"))));
    job.addVariable(new JobVariable("DBRole", new ScalarObject((String)jobParams
      .get("DBRole"))));

  }

  /**
   * Prepares a SubsetExec job from upper-case map keys: resolves the source database from DB_GUID,
   * binds database and host credentials to it, finds the db plugin's script directory on the OMS
   * and adds the job variables.
   */
  private void prepareGenerateJob(Job job) throws Exception
  {
    String[] target = null;
    String targetGuid = (String)jobParams.get("DB_GUID");
    ArrayList targets = SubsetModelUtil.getTargetDBNameAndType(targetGuid);
    // Uses the first row from getTargetDBNameAndType, with element 0 as target name and element 1
    // as target type, the order JobTarget takes.
    target = (String[])targets.get(0);

    CredentialData credData = new CredentialData();
    EMCredentialReference ecr =
      (EMCredentialReference)jobParams.get("JOB_DB_CREDS_REF");
    // A credential-set reference is bound to this target's name and type before being added; other
    // reference kinds are added as given.
    if (ecr.getCredReferenceType() == EMCredentialReference.CredReferenceType
      .CRED_REF_TYPE_SET)
    {
      ((EMCredentialReferenceForCredSet) ecr).setTargetName(target[0], target[1]);
    }
    // Database credentials are registered as dbCreds and host credentials as dbHostCreds, both for
    // the same target.
    credData.addCredential(new JobTarget(target[0], target[1]), "dbCreds", ecr);

    EMCredentialReference ecrHost =
      (EMCredentialReference)jobParams.get("JOB_HOST_CREDS_REF");
    if (ecrHost.getCredReferenceType() == EMCredentialReference.CredReferenceType
      .CRED_REF_TYPE_SET)
    {
      ((EMCredentialReferenceForCredSet) ecrHost).setTargetName(target[0], target[1]);
    }
    credData.addCredential(new JobTarget(target[0], target[1]), "dbHostCreds",
                           ecrHost);

    job.addJobCredentials(credData);

    // A missing or whitespace-only RULE_PARAMETERS becomes a single space; any other value is
    // passed untrimmed.
    String subsetParams = " ";
    if (jobParams.get("RULE_PARAMETERS") != null &&
        jobParams.get("RULE_PARAMETERS").toString().trim().length() > 0)
    {
      subsetParams = jobParams.get("RULE_PARAMETERS").toString();
    }

    //build the script location from the OMS plugin home
    EMSecurityContext.getSecurityContext();
    Connection con = EMSecurityContext.getConnection();

    String omsOH = null;
    // Takes PLUGIN_HOME from the first row for the oracle.sysman.db plugin deployed on the OMS; an
    // empty result makes get(0) throw.
    ArrayList result =
      SubsetModelUtil
        .executeQuery(
                       con,
                       "select PLUGIN_HOME from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS'",
                       null, 1);
    String[] resultRow = (String[])result.get(0);
    omsOH = resultRow[0];

    // Appends the subset script folder with the platform separator; a plugin home of
    // /oms/plugins/db gives /oms/plugins/db/sql/db/latest/subset/ on Unix.
    String driverLoc =
      omsOH + File.separator + "sql" + File.separator + "db" + File.separator + "latest" +
        File.separator + "subset" + File.separator;

    String dsmId = (String)jobParams.get("DSM_ID");
    m_dsmId = dsmId;
    job.addVariable(new JobVariable("sourceDBName", new ScalarObject(target[0])));
    job.addVariable(new JobVariable("sourceDBType", new ScalarObject(target[1])));
    job.addVariable(new JobVariable("sourceDBGuid", new ScalarObject(targetGuid)));
    job.addVariable(new JobVariable("dsmId", new ScalarObject(dsmId)));
    job.addVariable(new JobVariable("runPreScript",
                                    new ScalarObject(jobParams
                                      .get("PRE_PROCESS_SCRIPT")
                                      .toString())));
    job.addVariable(new JobVariable("runPostScript",
                                    new ScalarObject(jobParams
                                      .get("POST_PROCESS_SCRIPT")
                                      .toString())));

    job.addVariable(new JobVariable("dsmSrcTgtGuid", new ScalarObject(
      targetGuid)));
    job.addVariable(new JobVariable("method", new ScalarObject(jobParams
      .get("SUBSET_MODE").toString())));
    job.addVariable(new JobVariable("export_type",
                                    new ScalarObject(jobParams
                                      .get("EXPORT_MODE").toString())));
    job.addVariable(new JobVariable("tmpDirObject", new ScalarObject(jobParams
      .get("TMP_DIR_OBJECT").toString())));
    job.addVariable(new JobVariable("staticFilesSrc", new ScalarObject(driverLoc)));
    job.addVariable(new JobVariable("execBundleLocation",
                                    new ScalarObject(jobParams
                                      .get("EXEC_BUNDLE_LOCATION")
                                      .toString())));
    // dumpLocation and exportFileDir both take EXP_FILE_DIR, while the dump file name is fixed.
    job.addVariable(new JobVariable("dumpLocation", new ScalarObject(jobParams
      .get("EXP_FILE_DIR").toString())));
    job.addVariable(new JobVariable("dumpName", new ScalarObject(
      "subset_graph.dmp")));

    job.addVariable(new JobVariable("exportFileDir", new ScalarObject(jobParams
      .get("EXP_FILE_DIR").toString())));
    job.addVariable(new JobVariable("exportFileName", new ScalarObject(jobParams
      .get("EXP_FILE_NAME").toString())));
    job.addVariable(new JobVariable("logFileDir", new ScalarObject(jobParams
      .get("LOG_FILE_DIR").toString())));
    job.addVariable(new JobVariable("logFileName", new ScalarObject(jobParams
      .get("LOG_FILE_NAME").toString())));
    job.addVariable(new JobVariable("subsetParams", new ScalarObject(
      subsetParams)));
    job.addVariable(new JobVariable("disableLogging", new ScalarObject(
      jobParams.get("DISABLE_LOGGING").toString())));
    // A unit suffix is appended, so MAX_FILE_SIZE 500 becomes the variable value 500M.
    job.addVariable(new JobVariable("maxFileSize", new ScalarObject(jobParams
      .get("MAX_FILE_SIZE").toString() +
      "M")));
    job.addVariable(new JobVariable("maxThreads",
                                    new ScalarObject(jobParams
                                      .get("MAX_THREADS").toString())));
    job.addVariable(new JobVariable("generateExportLog",
                                    new ScalarObject(jobParams
                                      .get("GEN_LOG_FILE_OPTION").toString())));
    job.addVariable(new JobVariable("generateImportScript",
                                    new ScalarObject(jobParams
                                      .get("GEN_IMPORT_SCRIPT").toString())));
    job.addVariable(new JobVariable("reorgReclaim",
                                    new ScalarObject(jobParams
                                      .get("REORG_RECLAIM_OPTION").toString())));
    job.addVariable(new JobVariable("deleteTablesWithNoRows",
                                    new ScalarObject(jobParams
                                      .get("DROP_TABLES_WITH_NO_ROWS").toString())));
    job
      .addVariable(new JobVariable("reentrantMode", new ScalarObject("FALSE")));
    job.addVariable(new JobVariable  ("forceCleanExistingTables",
                                      new ScalarObject("TRUE")));

    job
      .addVariable(new JobVariable("seed", new ScalarObject(jobParams
        .get("MASK_SEED").toString())));
    job.addVariable(new JobVariable("enableCompression",
                                    new ScalarObject(jobParams
                                      .get("ENABLE_COMPRESSION")
                                      .toString())));
    job.addVariable(new JobVariable("enableEncryption", new ScalarObject(
      jobParams.get("ENABLE_ENCRYPTION").toString())));
    // The password variable is added only when ENABLE_ENCRYPTION reads true in any letter case,
    // such as TRUE or True; otherwise the job has no encryptPassword variable.
    if (jobParams.get("ENABLE_ENCRYPTION").toString()
                 .equalsIgnoreCase("true"))
    {
      job.addVariable(new JobVariable("encryptPassword",
                                      new ScalarObject(jobParams
                                        .get("ENCRYPT_PASSWORD")
                                        .toString())));
    }
    // Both checks parse DSM_ID as an integer and pass the answer to the job as the string TRUE or
    // FALSE.
    if (SubsetModelUtil.isColumnRulesExist(Integer.parseInt(dsmId)))
      job.addVariable(new JobVariable("isColumnRulesExist", new ScalarObject(
        "TRUE")));
    else
      job.addVariable(new JobVariable("isColumnRulesExist", new ScalarObject(
        "FALSE")));

    if (SubsetModelUtil.isMaskingDefinitionsExist(Integer.parseInt(dsmId)))
      job.addVariable(new JobVariable("isMaskingDefinitionExist",
                                      new ScalarObject("TRUE")));
    else
      job.addVariable(new JobVariable("isMaskingDefinitionExist",
                                      new ScalarObject("FALSE")));

    JobTarget jobtarget = new JobTarget(target[0], target[1]);
    job.addTarget(jobtarget);
  }

  /**
   * Prepares a SubsetGraph job from lower-case keys: dsmId is stored for the execution record and
   * passed as dsm_id, and the dbCredRef credential is attached to the given target as
   * space_estimation_job_creds.
   */
  private void prepareImportModelJob(Job job)
  {
    m_dsmId = jobParams.get("dsmId").toString();
    job.addVariable(new JobVariable("dsm_id", new ScalarObject(m_dsmId)));
    job.addVariable(new JobVariable("adm_id", new ScalarObject(jobParams
      .get("admId").toString())));
    job.addVariable(new JobVariable("mode", new ScalarObject(jobParams
      .get("mode").toString())));
    JobTarget jobtarget =
      new JobTarget(jobParams.get("targetName").toString(),
                    jobParams.get("targetType").toString());
    job.addTarget(jobtarget);
    job.addJobCredential(jobtarget, "space_estimation_job_creds",
                         (EMCredentialReference)jobParams.get("dbCredRef"));

  }
}
