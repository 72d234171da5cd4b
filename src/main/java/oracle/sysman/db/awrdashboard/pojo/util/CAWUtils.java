package oracle.sysman.db.awrdashboard.pojo.util;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil;
import oracle.sysman.db.awrdashboard.utils.AWRErrMsgID;
import oracle.sysman.db.awrdashboard.utils.DbAwrConstants;
import oracle.sysman.db.awrdashboard.utils.DbAwrUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRConstants;
import oracle.sysman.dbTarget.db.cawr.util.CAWRSourceUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *         <b>CAWUtils </b>
 *         <p>
 *         Utility methods for CAW operations.
 *         </p>
 */

public class CAWUtils
{
  private static Logger m_log = Logger.getLogger(CAWUtils.class);

  /**
   * A single space, not empty, stands in for a null job parameter.
   */
  private static String EMPTY_PARAM = " ";

  private static String jobNvl(String param)
  {
    return null != param ? param : EMPTY_PARAM;
  }

  public static EMConnection getCentralAWRConnection(boolean useOld) throws SQLException
  {
    return CAWRUtils.getCentralAWRConnection(useOld);
  }

  public static EMConnection getCentralAWRConnection() throws SQLException, EMCredentialException
  {
    return CAWRUtils.getCentralAWRConnection();
  }

  public static void resetCAWRConnectionCache()
  {
    CAWRUtils.resetCAWRConnectionCache();
  }

  public static Connection getRepConnection() throws SQLException
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    // Returns null without a security context; callers that dereference the result will fail
    // there.
    if (sc != null)
    {
      Connection repConn = null;

      try
      {
        repConn = EMSecurityContext.getConnection();
      }
      catch (SQLException e)
      {
        m_log.severe(AWRErrMsgID.EMDB705, null, e);
        throw e;
      }
      return repConn;
    }
    return null;

  }

  /**
   * Persist CAWR instance details in the central CAWR schema
   * 
   * @param cawConn
   *          CentralAWRConnection
   * @param targetName
   *          targetName of the database target
   * @param targetType
   *          database target type
   * @throws SQLException
   *           SQLException
   */
  public static void populateInstanceInfoInCawr(Connection cawConn, String targetName, String targetType) throws SQLException
  {
    CAWRUtils.populateInstanceInfoInCawr(cawConn, targetName, targetType);
  }

  /**
   * Persist CAWR instance details in the central CAWR schema
   * 
   * @param tgtList
   *          List of targets(rac databases) for which transfer job has to be
   *          setup
   * @throws SQLException
   *           SQLException
   * @throws EMCredentialException
   *           EMCredentialException
   */
  public static void populateInstancesInCawr(ArrayList<Target> tgtList) throws SQLException, EMCredentialException
  {
    CAWRUtils.populateInstancesInCawr(tgtList);
  }

  /**
   * setupCAWTransfer
   * 
   * @param repConn
   *          :repository connection
   * @param dbProps
   *          : target properties
   * @throws Exception
   *           Exception
   */
  public static void setupCAWTransfer(Connection repConn, HashMap<String, Object> dbProps) throws Exception
  {
    CAWRUtils.setupCAWTransfer(repConn, dbProps);
  }

  /**
   * Stops and removes the transfer jobs of the AWR warehouse (run as SYSMAN).
   * 
   * @throws SQLException
   *           SQLException
   * @throws EMCredentialException
   *           EMCredentialException
   */
  public static void removeCAWTransfer() throws SQLException, EMCredentialException
  {
    CAWRUtils.removeCAWTransfer();
  }

  /**
   * setupCAWLoad
   * 
   * @param reposConn
   *          : repository connection
   * @param jobParams
   *          : load job params
   * @return String : execution id of the submitted job
   * @throws SQLException
   *           : SQLException
   */
  public static String setupCAWLoad(Connection reposConn, Map<String, Object> jobParams) throws java.sql.SQLException
  {
    // The millisecond timestamp keeps job names distinct between submissions.
    String jobName = "CAW_Load_Setup_" + System.currentTimeMillis();
    String jobDesc = "CAW Load Setup Job";
    String targetName = (String) jobParams.get("dest_target_name");
    String targetType = (String) jobParams.get("dest_target_type");
    String retainForever = (String) jobParams.get("dest_retain_forever");
    String retentionPeriod = (String) jobParams.get("dest_retention_period_yrs");
    String transferInterval = (String) jobParams.get("dest_transfer_interval_hrs");
    String destDir = (String) jobParams.get("dest_dir");
    String maxTotalDumpSize = (String) jobParams.get("max_total_dump_size");
    String maxSrcDumpSize = (String) jobParams.get("max_src_dump_size");
    String schemaPwd = (String) jobParams.get("schema_pwd");
    String tablespace = (String) jobParams.get("tablespace_name");
    String[] customList = (String[]) jobParams.get("customList");
    String[] customArray = (String[]) jobParams.get("customArray");
    // CustomArray param has tableSpaceName in case of on-prem DB
    // case of ADB it has 5 values { tablespaceName, ocicredName, ociBaseURI, ociNamespace, ociBucket}
    DbAwrConstants.ACTION act = (DbAwrConstants.ACTION) jobParams.get("action");
    String action = act.toString();
    String xaTransferInterval = (String) jobParams.get("xa_transfer_interval_hrs");
    String xaDestDir = (String) jobParams.get("xa_dest_dir");

    boolean isXA = CAWRSourceUtils.isExaEnabled();
    boolean isADB = "oracle_cloud_adw".equals(targetType);
    // The ADB branch forces isXA off and replaces any caller-supplied customArray with the five
    // OCI values, tablespace first.
    if (isADB)
    {
      isXA = false;
      // Note: ACTION sent over for ADW is LoadADB and not Load
      action = String.valueOf(DbAwrConstants.ACTION.LOAD_ADB);
      
      String OCICredName= (String) jobParams.get("oci_cred_name");
      String OCIBaseURI = (String) jobParams.get("oci_base_uri");
      String OCINamespace = (String) jobParams.get("oci_namespace");
      String OCIBucket = (String) jobParams.get("oci_bucket"); 
      customArray = new String[] {tablespace, OCICredName, OCIBaseURI, OCINamespace, OCIBucket};
    }
    // Defaults are applied only when the caller gave no array, so for ADB the OCI array built
    // above is kept.
    if (customList == null)
    {
      customList = new String[] { String.valueOf(isXA), xaTransferInterval, xaDestDir };
    }
    if (customArray == null)
    {
      customArray = new String[] { tablespace };
    }

    // Actions other than load are warehouse restores
    if (!action.toLowerCase().contains("load"))
    {
      jobName = "CAW_WH_Restore_" + System.currentTimeMillis();
      jobDesc = "CAW Warehouse Restore Job";
    }

    // Having Default values for maxTotalDumpSize and maxSourceSize
    if (null == maxTotalDumpSize || maxTotalDumpSize.isEmpty())
    {
      maxTotalDumpSize = String.valueOf(CAWRConstants.m_defaultCawMaxTotalDumpSize);
    }
    if (null == maxSrcDumpSize || maxSrcDumpSize.isEmpty())
    {
      maxSrcDumpSize = String.valueOf(CAWRConstants.m_defaultCawMaxSrcDumpSize);
    }
    if (null == destDir || destDir.isEmpty())
    {
      String emStateDirStr = CAWUtils.getEMStateDir(targetType, targetName);

      Boolean unixStyleDir = false;
      // A null or empty state directory leaves unixStyleDir false, so the backslash branch is taken and
      // the result starts with the string "null".
      if (emStateDirStr != null && !emStateDirStr.isEmpty()) {
         // The separator follows the style of the state directory path rather than File.separator,
         // since the directory may be on another host.
         unixStyleDir = emStateDirStr.contains("/"); 
      }
      if (unixStyleDir)
         destDir = emStateDirStr + "/" + "awr_t";
      else
         destDir = emStateDirStr + "\\" + "awr_t";     
    }

    JobTarget t = null;
    Job job = Job.createForNew(jobName, "dbSetupCAW", jobDesc);
    CredentialData credData = new CredentialData();

    // Add job params as variables
    job.addVariable(new JobVariable("extractInterval", transferInterval));
    // Non-ADB jobs always get "load" here even for restores; the real action travels in
    // customParam1.
    job.addVariable(new JobVariable("action", isADB ? action : "load"));
    job.addVariable(new JobVariable("retainForever", retainForever));
    job.addVariable(new JobVariable("retentionPeriod", retentionPeriod));
    job.addVariable(new JobVariable("dumpDir", destDir));
    job.addVariable(new JobVariable("max_total_dump_size", maxTotalDumpSize));
    job.addVariable(new JobVariable("max_src_dump_size", maxSrcDumpSize));
    job.addVariable(new JobVariable("customParam2", schemaPwd));
    job.addVariable(new JobVariable("customParam1", action));
    job.addVariable(new JobVariable("customList", customList));
    job.addVariable(new JobVariable("customArray", customArray));

    // Get Credentials information
    EMCredentialReference dbCredRef = (EMCredentialReference) jobParams.get("dest_db_creds");
    EMCredentialReference localHost = null;
    // A failure to find the host credential is ignored; localHost then stays null and is only used
    // for ADB, which adds no host credential.
    try
    {
      localHost = CAWRUtils.getEmCredRef("NC_HOST_PK");
    }
    catch (Exception ee)
    {
    }
    EMCredentialReference hostCredRef = ("oracle_cloud_adw".equals(targetType)) ? localHost
        : (EMCredentialReference) jobParams.get("dest_host_creds");

    t = new JobTarget(targetName, targetType);

    // Add Job and Credential to the Job Targets
    job.addTarget(t);
    credData.addCredential(t, "srcDbCreds", dbCredRef);
    // ADB targets carry only a database credential.
    if (!isADB)
      credData.addCredential(t, "srcHostCreds", hostCredRef);

    // Add Credentials to the Job
    job.addJobCredentials(credData);

    // Submit the job
    JobManager.instance().submitJob(reposConn, job);

    job.getJobId();
    String executionID = job.getExecutionId();

    // The submission is committed on the caller's connection before returning.
    reposConn.commit();

    return executionID;
  }

  /**
   * Setup CAWR Extract jobs.
   * 
   * @param repConn
   *          : repository connection
   * @param jobParams
   *          : job params
   * @throws SQLException
   *           SQLException
   * @throws EMCredentialException
   *           EMCredentialException
   */
  public static void setupCAWExtract(Connection repConn, HashMap<String, Object> jobParams) throws SQLException,
      EMCredentialException
  {
    CAWRUtils.setupCAWExtract(repConn, jobParams);
  }

  /**
   * Submit Transfer job.
   * 
   * @param repConn
   *          : repository connection
   * @param jobParams
   *          : job params
   * @throws Exception
   *           Exception
   */
  public static void submitTransferJob(Connection repConn, HashMap<String, Object> jobParams) throws Exception
  {
    CAWRUtils.submitTransferJob(repConn, jobParams);
  }

  /**
   * Submit Extract, Transfer and Load job immediately.
   * 
   * @param repConn
   *          : repository connection
   * @param destTarget
   *          : job params
   * @return string[] : { jobId,executionId }
   * @throws SQLException
   *           SQLException
   * @throws EMCredentialException
   *           EMCredentialException
   */
  public static String[] runEtlNow(Connection repConn, HashMap<String, Object> destTarget) throws SQLException,
      EMCredentialException
  {
    // "-1" pairs mean no job was submitted because no destination was given.
    String[] ret = { "-1", "-1" };

    if (destTarget != null)
    {
      String jobName = "CAW_RUN_ETL_NOW_" + System.currentTimeMillis();
      ret = submitRunEtlNowJob(repConn, jobName, "Extract Transfer and Load immediately Job", false, destTarget);
    }
    return ret;

  }

  private static String[] submitRunEtlNowJob(Connection repConn, String jobName, String jobDesc, boolean isLibrary,
      HashMap<String, Object> jobParams) throws SQLException, EMCredentialException
  {
    String[] ret = new String[2];
    Job job = new Job(jobName, "dbRunAwrEtlNow", jobDesc, isLibrary);
    setRunEtlNowJobParams(job, jobParams);

    JobManager.instance().submitJob(repConn, job);

    ret[0] = job.getJobId();
    ret[1] = job.getExecutionId();
    return ret;
  }

  private static void setRunEtlNowJobParams(Job job, HashMap<String, Object> jobParams) throws EMCredentialException,
      SQLException
  {
    CredentialData credData = new CredentialData();
    String targetName = (String) jobParams.get("src_target_name");
    String targetType = (String) jobParams.get("src_target_type");

    // Get Credentials information
    EMCredentialReference dbCredRef = (EMCredentialReference) jobParams.get("src_db_creds");
    EMCredentialReference hostCredRef = (EMCredentialReference) jobParams.get("src_host_creds");

    JobTarget t = new JobTarget(targetName, targetType);

    // Add Job and Credential to the Job Targets
    job.addTarget(t);
    credData.addCredential(t, "srcDbCreds", dbCredRef);
    credData.addCredential(t, "srcHostCreds", hostCredRef);

    // Add Credentials to the Job
    job.addJobCredentials(credData);

    String destTgtName = (String) jobParams.get("dest_target_name");
    String destTgtType = (String) jobParams.get("dest_target_type");
    boolean isADBWH = "oracle_cloud_adw".equals(destTgtType);
    String destDir = (String) jobParams.get("dest_dir");
    String srcDir = (String) jobParams.get("src_dir");
    String destHost = (String) jobParams.get("dest_db_host");
    String destPort = (String) jobParams.get("dest_db_port");
    String destProtocol = (String) jobParams.get("dest_db_protocol");
    String destSID = (String) jobParams.get("dest_db_sid");
    String destService = (String) jobParams.get("dest_db_service");
    String extractSQL = (String) jobParams.get("src_extr_awr_sql");
    String loadSQL = (String) jobParams.get("dest_load_awr_sql");

    // Here the separator is the OMS File.separator, unlike setupCAWLoad which derives it from the
    // path.
    if (null == destDir || destDir.isEmpty())
    {
      destDir = CAWUtils.getEMStateDir(destTgtType, destTgtName) + File.separator + "awr_t";
    }

    // Add targetName and targetType information to the job
    job.addVariable(new JobVariable("dest_target_name", destTgtName));
    job.addVariable(new JobVariable("dest_target_type", destTgtType));
    job.addVariable(new JobVariable("dest_dir", destDir));
    job.addVariable(new JobVariable("src_dir", srcDir));
    // jobNvl substitutes a single space for null host, port and SID so these variables are always
    // set; protocol and service are added only when non-empty.
    job.addVariable(new JobVariable("dest_db_host", jobNvl(destHost)));
    job.addVariable(new JobVariable("dest_db_port", jobNvl(destPort)));
    job.addVariable(new JobVariable("dest_db_sid", jobNvl(destSID)));
    if (destProtocol != null && !destProtocol.isEmpty())
    {
      job.addVariable(new JobVariable("dest_db_protocol", destProtocol));
    }
    if (destService != null && !destService.isEmpty())
    {
      job.addVariable(new JobVariable("dest_db_service", destService));
    }
    job.addVariable(new JobVariable("src_extr_awr_sql", extractSQL));
    job.addVariable(new JobVariable("em_id", CAWRUtils.getEMId()));

    String transferJobType = "dbTransferAWR";
    if (isADBWH)
    {
      HashMap cawProps = getCawProperties();
      String ociCredName = (String) cawProps.get("oci_cred_name");
      String ociBaseUri = (String) cawProps.get("oci_base_uri");
      String ociNamespace = (String) cawProps.get("oci_namespace");
      String ociBucket = (String) cawProps.get("oci_bucket");
      
      String ociMethod = "PUT";
      transferJobType = "dbTransferADB";
      String ociUri = String.format("%s/n/%s/b/%s/o/", ociBaseUri, ociNamespace, ociBucket);
      job.addVariable(new JobVariable("oci_uri", ociUri));
      job.addVariable(new JobVariable("oci_method", ociMethod));
      job.addVariable(new JobVariable("oci_cred_name", ociCredName));

    }
    job.addVariable(new JobVariable("transfer_job_type", transferJobType));

  }

  /**
   * gets the EM_ID for which CAWR is configured for this OMR represetation of the EM id of the OMS.
   * If the EM ID is not 0 that means it is already assigned.
   * 
   * @return EM id
   */
  public static long getEmId() throws SQLException
  {
    m_log.entering("CAWUtils", "getEmId", null);
    long emId = 0;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      conn = getRepConnection();
      ps = conn.prepareStatement("select em_id from db_caw_repos");
      rs = ps.executeQuery();

      // With no row in db_caw_repos the id stays 0, which callers read as unassigned.
      if (rs.next())
      {
        emId = rs.getLong(1);
      }
    }
    finally
    {
      JDBCUtil.close(conn, ps, rs);
    }
    m_log.exiting("CAWUtils", "getEmId", emId);

    return emId;
  }

  /**
   * Check if EM_ID is set in the OMR. If EM id is not 0, then the id was already assigned.
   * 
   * @return boolean
   * @throws SQLException
   */
  public static boolean isEmIdSet() throws SQLException
  {
    m_log.entering("CAWUtils", "isEmIdSet", null);

    boolean emIdSet = false;
    long emId = getEmId();
    // Zero is the unassigned marker, so a real id of 0 cannot be told apart.
    if (emId != 0)
    {
      emIdSet = true;
    }

    m_log.exiting("CAWUtils", "isEmIdSet", emIdSet);

    return emIdSet;
  }

  public static void assignIdToEm(long id) throws SQLException
  {
    m_log.entering("CAWUtils", "assignIdToEm", new Object[] { id });

    Connection conn = null;
    PreparedStatement ps = null;

    try
    {
      conn = getRepConnection();
      // No where clause: every row in db_caw_repos gets the id.
      ps = conn.prepareStatement("update db_caw_repos set em_id = ?");
      ps.setLong(1, id);
      ps.execute();
    }
    finally
    {
      JDBCUtil.close(conn, ps);
    }

    m_log.exiting("CAWUtils", "assignIdToEm");
  }

  public static long genNewEmId(Connection cawrConn) throws SQLException
  {
    m_log.entering("CAWUtils", "genNewEmId", new Object[] { cawrConn });

    long emId = 0;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = cawrConn.prepareStatement("select caw_em_id_seq.nextval from dual");
      rs = ps.executeQuery();
      // No row from the sequence query leaves 0, the unassigned marker.
      if (rs.next())
      {
        emId = rs.getLong(1);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    m_log.exiting("CAWUtils", "genNewEmId", emId);
    return emId;
  }

  /**
   * Checks whether the expected CAW Extract package version is installed.
   * 
   * @param dbConn
   * @return
   * @throws SQLException
   */
  public static boolean isCAWExtractSetup(Connection dbConn) throws SQLException
  {
    String ver = null;
    try
    {
      ver = getCAWExtractVersion(dbConn);
    }
    catch (SQLException se)
    {
      // package might be missing. report ver as zero than raising an exception
      ver = "0.0";
    }

    // Only an exact version match counts; a newer installed package also returns false.
    return "13.4.5".equals(ver);
  }

  public static String getCAWExtractVersion(Connection dbConn) throws SQLException
  {
    return CAWUtils.executeQueryGetSingleResult(dbConn, "select mgmt_caw_extract.get_version from dual", null);
  }

  /**
   * isCawLoadSetup
   * 
   * @param cawConn
   *          : central awr connection
   * @return boolean : true if installed version is same as expected
   * @throws SQLException
   *           : sql exception
   */
  public static boolean isCawLoadSetup(Connection cawConn) throws SQLException
  {
    m_log.entering("CAWUtils", "isCawLoadSetup", new Object[] { cawConn });
    String ver = getCawLoadPkgVersion(cawConn);
    boolean loadSetup = "13.4.5".equals(ver);
    m_log.exiting("CAWUtils", "isCawLoadSetup", loadSetup);
    return loadSetup;
  }

  /**
   * getCawLoadPkgVersion
   * 
   * @param cawConn
   *          : central awr connection
   * @return String : version
   * @throws SQLException
   *           : sql exception
   */
  public static String getCawLoadPkgVersion(Connection cawConn) throws SQLException
  {
    return CAWRUtils.getCawLoadPkgVersion(cawConn);
  }

  public static void updateCawProperties(HashMap<String, String> properties, Connection cawConn) throws SQLException
  {
    m_log.entering("CAWUtils", "updateCawProperties", new Object[] { properties, cawConn });
    // Null or empty input returns before the delete, so existing properties are kept.
    if (properties == null || properties.isEmpty())
    {
      return;
    }

    long emId = 0;
    if (properties.get("em_id") == null)
    {
      emId = getEmId();
    }
    else
    {
      // An explicit em_id takes precedence over the repository value and is stripped so it is not
      // stored as a property row; a non-numeric value throws NumberFormatException.
      emId = Long.parseLong(properties.get("em_id"));
      properties.remove("em_id");
    }

    // Replace all properties: delete the existing ones, then insert the given ones.
    deleteCawProperties(emId, cawConn);

    StringBuilder sb = new StringBuilder();
    sb.append("begin insert all ");
    // One "into ... values(?, ?, ?)" clause per remaining property, so the statement has 3 * size
    // placeholders; em_id was removed above so it is not inserted as a property row. Example: 4
    // properties give 12 bind variables.
    for (int i = 0; i < properties.size(); i++)
    {
      sb.append("into caw_properties ");
      sb.append("(em_id, property_name, property_value) ");
      sb.append("values(?, ?, ?) ");
    }
    // INSERT ALL needs a trailing subquery; selecting one row from dual makes each clause insert
    // exactly once.
    sb.append("select 1 from dual; end;");

    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      ps = cawConn.prepareStatement(sb.toString());
      int index = 1;
      // Binds in keySet order, three per entry, matching the clause count built above; the map
      // must not change between building the SQL and binding.
      for (String s : properties.keySet())
      {
        String value = properties.get(s);

        ps.setLong(index++, emId);
        ps.setString(index++, s);
        ps.setString(index++, value);
      }
      ps.execute();
      CAWRUtils.commitConnection(cawConn);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    m_log.exiting("CAWUtils", "updateCawProperties");
  }

  /**
   * deleteCawProperties
   * 
   * @param cawConn
   * @throws SQLException
   */
  public static void deleteCawProperties(Connection cawConn) throws SQLException
  {
    m_log.entering("CAWUtils", "deleteCawProperties", new Object[] { cawConn });
    deleteCawProperties(getEmId(), cawConn);
    m_log.exiting("CAWUtils", "deleteCawProperties");
  }

  /**
   * deleteCawProperties
   * 
   * @param emId
   * @param cawConn
   * @throws SQLException
   */
  public static void deleteCawProperties(long emId, Connection cawConn) throws SQLException
  {
    m_log.entering("CAWUtils", "deleteCawProperties", new Object[] { emId, cawConn });

    PreparedStatement ps = null;
    try
    {
      ps = cawConn.prepareStatement("delete from caw_properties where em_id = ?");
      ps.setLong(1, emId);
      ps.execute();
      CAWRUtils.commitConnection(cawConn);
    }
    finally
    {
      JDBCUtil.close(ps);
    }

    m_log.exiting("CAWUtils", "deleteCawProperties");

  }

  public static boolean isDuplicateDb(String targetName, String targetType, Connection cawConn) throws SQLException
  {
    m_log.entering("CAWUtils", "isDuplicateDb", new Object[] { targetName, targetType, cawConn });
    boolean duplicate = false;
    long emId = 0;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int dbCount = 0;

    try
    {
      emId = getEmId();

      // rownum < 2 stops at the first match, so count is 0 or 1.
      ps = cawConn.prepareStatement("select count(*) "
          + "  from caw_src_dbs " + " where em_id = ? " + "   and target_name = ? " + "   and target_type = ? "
          + "   and rownum <2");
      ps.setLong(1, emId);
      ps.setString(2, targetName);
      ps.setString(3, targetType);
      rs = ps.executeQuery();

      if (rs.next())
      {
        dbCount = rs.getInt(1);
      }

      if (dbCount > 0)
      {
        duplicate = true;
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    m_log.exiting("CAWUtils", "isDuplicateDb");
    return duplicate;
  }

  public static void updateUploadInterval(String val) throws SQLException, EMCredentialException
  {
    long emId = 0;
    Connection cawConn = null;
    PreparedStatement ps = null;

    try
    {
      emId = getEmId();
      cawConn = getCentralAWRConnection();

      // Not committed here, and closing cawConn may hide the change depending on the connection's
      // commit mode.
      ps = cawConn
          .prepareStatement("update caw_properties " + "  set property_value = ? " + "  where "
              + "      property_name = 'dest_transfer_interval_hrs' "
              + "  and em_id = ? ");
      ps.setString(1, val);
      ps.setLong(2, emId);
      ps.execute();
    }
    finally
    {
      JDBCUtil.close(cawConn, ps);
    }
  }

  public static HashMap getCawProperties() throws SQLException, EMCredentialException
  {
    return CAWRUtils.getCawProps();
  }

  /**
   * GetDbTimezone
   * 
   * @param dbConn
   *          : database connection
   * @return String : tenant db's time zone
   * @throws SQLException
   *           : sql exception
   */
  public static String getDbTimezone(Connection dbConn) throws java.sql.SQLException
  {
    String tz = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      ps = dbConn.prepareStatement("select mgmt_caw_extract.system_tzr from dual");
      rs = ps.executeQuery();
      if (rs.next())
      {
        tz = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return tz;
  }

  public static void updateDbTimezone(String targetName, String targetType, String tz) throws SQLException,
      EMCredentialException
  {
    updateDbTimezone(getEmId(), targetName, targetType, tz);
  }

  public static void updateDbTimezone(long emId, String targetName, String targetType, String tz) throws SQLException,
      EMCredentialException
  {
    PreparedStatement ps = null;
    Connection cawConn = null;

    try
    {
      cawConn = getCentralAWRConnection();

      ps = cawConn.prepareStatement("update caw_src_dbs "
          + "   set db_timezone = ? "
          + " where em_id = ? "
          + "   and target_name = ? "
          + "   and target_type = ?");
      ps.setString(1, tz);
      ps.setLong(2, emId);
      ps.setString(3, targetName);
      ps.setString(4, targetType);
      ps.execute();
      CAWRUtils.commitConnection(cawConn);
    }
    finally
    {
      JDBCUtil.close(cawConn, ps);
    }
  }

  public static void rmSrcDb(Connection cawConn, String targetName, String targetType) throws SQLException
  {
    CAWRUtils.rmSrcDb(cawConn, targetName, targetType);
  }

  public static void rmSrcDb(Connection cawConn, long emId, String targetName, String targetType) throws SQLException
  {
    CAWRUtils.rmSrcDb(cawConn, String.valueOf(emId), targetName, targetType);
  }

  public static void rmAllSrcDbs(Connection cawConn) throws SQLException
  {
    CAWRUtils.rmAllSrcDbs(cawConn);
  }

  public static void rmAllSrcDbs(Connection cawConn, long emId) throws SQLException
  {
    CAWRUtils.rmAllSrcDbs(cawConn, String.valueOf(emId));
  }

  /**
   * unconfigCawDb
   * 
   * @param cawConn
   *          : central awr connection
   * @throws SQLException
   *           : sqlexception
   */
  public static void unconfigCawDb(Connection cawConn) throws SQLException
  {
    unconfigCawDb(cawConn, getEmId());
  }

  public static void unconfigCawDb(Connection cawConn, long emId) throws SQLException
  {
    PreparedStatement ps = null;
    try
    {
      ps = cawConn.prepareStatement("begin   mgmt_caw_load.cleanup(?); end;");

      ps.setLong(1, emId);
      ps.execute();
    }
    finally
    {
      JDBCUtil.close(ps);
    }
  }

  public static String getDbVersion(String targetName, String targetType) throws SQLException
  {
    return CAWRUtils.getDbVersion(targetName, targetType);
  }

  public static String getCawVersion() throws SQLException
  {
    return CAWRUtils.getCawVersion();
  }

  public static boolean isCawVersionValid(String targetName, String targetType) throws SQLException
  {
     return isCawVersionValid(targetName, targetType, false);
  }

  public static boolean isCawVersionValid(String targetName, String targetType, boolean isUI) throws SQLException
  {
    String version = getDbVersion(targetName, targetType);
    // PDBs need at least 12.2 whatever the isUI value.
    if (targetType.equals("oracle_pdb") && compareVersions(version, "12.2") < 0)
    {
      return false;
    }
    if (!isUI)
    {
      return compareVersions(version, "11.2.0.4") >= 0;
    }
    else
    { 
       return compareVersions(version, "12.1.0.2") >= 0;
    }    
  }

  /**
   * isCawVersionWarn
   * 
   * @param targetName
   *          : targetName
   * @param targetType
   *          : targetType
   * @return boolean : warn if the version is between 11.2.0.4.0 and 12.1.0.1.0
   * @throws SQLException
   *           : target exception
   */
  public static boolean isCawVersionWarn(String targetName, String targetType) throws SQLException
  {
    String version = getDbVersion(targetName, targetType);
    // Both bounds are inclusive.
    return (compareVersions(version, "11.2.0.4.0") >= 0 && compareVersions(version,
        "12.1.0.1.0") <= 0);
  }

  public static boolean isSourceVersionValid(String targetName, String targetType) throws SQLException
  {
    return CAWRUtils.isSourceVersionValid(targetName, targetType);
  }

  public static int compareVersions(String version1, String version2)
  {
    return CAWRUtils.compareVersions(version1, version2);
  }

  /**
   * GetEMStateDir
   * 
   * @param targetName
   *          :targetname
   * @param targetType
   *          :targetType
   * @return string
   */
  public static String getEMStateDir(String targetType, String targetName)
  {
    String emStageDir = null;
    try
    {
      emStageDir = CAWRUtils.getEMStateDir(targetType, targetName);
    }
    catch (Exception ex)
    {
      String[] params = { targetName, targetType };
      m_log.severe(AWRErrMsgID.EMDB711, params, ex);
    }
    return emStageDir;
  }

  /**
   * executeQueryGetSingleResult
   * 
   * @param conn
   *          : database connection
   * @param qry
   *          : query
   * @param params
   *          : query parameters
   * @return String : query result
   * @throws SQLException
   */
  public static String executeQueryGetSingleResult(Connection conn, String qry, String[] params) throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    String result = null;

    try
    {
      ps = conn.prepareStatement(qry);
      if (params != null)
      {
        for (int i = 0; i < params.length; i++)
        {
          ps.setString(i + 1, params[i]);
        }
      }
      rs = ps.executeQuery();

      if (rs.next())
      {
        result = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return result;
  }

  /**
   * validateSourceDb
   * 
   * @param targetName
   * @param targetType
   * @return
   * @throws SQLException
   * @throws EMCredentialException
   */
  public static boolean validateSourceDb(String targetName, String targetType) throws SQLException, EMCredentialException
  {
    boolean status = true;
    Connection reposConn = null;
    EMConnection cawrConn = null;
    long emId;

    try
    {
      reposConn = getRepConnection();
      cawrConn = getCentralAWRConnection();

      emId = getEmId();

      String valid = CAWUtils.executeQueryGetSingleResult(reposConn,
          "select count(*) from mgmt_targets where target_name = ? and target_type = ?", new String[] { targetName,
              targetType });
      // The count comes back as a string; anything other than exactly "1" marks the target stale
      // and its CAWR row is removed.
      if (!"1".equals(valid))
      {
        status = false;
        try
        {
          deleteSourceDatabase(cawrConn, emId, targetName, targetType, false);
        }
        catch (Exception e)
        {
          // A failed cleanup is logged only, so the method still reports false.
          m_log.severe("Error deleting stale source db ", e);
        }
      }

    }
    finally
    {
      JDBCUtil.close(reposConn);
      JDBCUtil.close(cawrConn);
    }

    return status;
  }

  public static ArrayList<Target> getSITargetsForRac(String targetName, String targetType) throws SQLException
  {
    return CAWRUtils.getSITargetsForRac(targetName, targetType);
  }

  public static ArrayList<Target> getSITargetsForRac(Target tgt) throws SQLException
  {
    return CAWRUtils.getSITargetsForRac(tgt);
  }

  /**
   * Return a list of source databases configured for Central AWR
   * 
   * @return List of Target Pojos
   * @throws SQLException
   *           SQLException
   * @throws EMCredentialException
   *           EMCredentialException
   */
  public static ArrayList<Target> getCAWRSourceDbs() throws SQLException, EMCredentialException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection cawConn = null;
    ArrayList<Target> tgts = null;
    try
    {
      cawConn = CAWRUtils.getCentralAWRConnection();

      ps = cawConn
          .prepareStatement("select target_name, target_type "
              + "  from caw_src_dbs "
              + " where deleted = 'N' "
              + "   and inactive = 'N' "
              + "   and em_id = ?");
      ps.setLong(1, getEmId());

      rs = ps.executeQuery();

      tgts = new ArrayList<Target>();

      while (rs.next())
      {
        String tgtName = rs.getString("target_name");
        String tgtType = rs.getString("target_type");

        // only valid targets are returned; stale ones are removed by the validation
        boolean isValid = validateSourceDb(tgtName, tgtType);
        if (isValid)
        {
          JobTarget t = new JobTarget(tgtName, tgtType);
          tgts.add(t);
        }
      }
    }
    finally
    {
      JDBCUtil.close(cawConn, ps, rs);
    }
    return tgts;
  }

  /**
   * Return all Transfer job details
   * 
   * @param reposConn
   *          Repository Connection
   * @return ArrayList of [jobName, jobId]
   * @throws SQLException
   *           SQLException
   */
  public static ArrayList<String[]> getAllTransferJobDetails(Connection reposConn) throws SQLException
  {
    // A query failure is logged and an empty list returned instead of an exception.
    ArrayList<String[]> jobs = new ArrayList<String[]>();
    try
    {
      jobs = CAWRUtils.getAllTransferJobDetails(reposConn);
    }
    catch (java.sql.SQLException se)
    {
      m_log.severe(AWRErrMsgID.EMDB707, null, se);
    }
    return jobs;
  }

  /**
   * Return Transfer Job details
   * 
   * @param reposConn
   *          Repository Connection
   * @param targetName
   *          targetname of the target in CC
   * @param targetType
   *          targetType of the target in CC
   * @return ArrayList of [jobName, jobId]
   * @throws SQLException
   *           SQLException
   */
  public static ArrayList<String[]> getTransferJobDetails(Connection reposConn, String targetName, String targetType)
        throws SQLException
  {
    return CAWRUtils.getTransferJobDetails(reposConn, targetName, targetType);
  }

  /**
   * Returns the transfer job status from the job execution history.
   * 
   * @param reposConn
   *          repository connection
   * @return Status status
   * @throws SQLException
   *           sql exception
   */
  public static Status getTransferJobStatus(Connection reposConn) throws SQLException
  {
    // Takes the first row ordered by start_time descending, i.e. the latest execution; null when
    // none exists.
    String stat = executeQueryGetSingleResult(
        reposConn,
        "select * from (select status from mgmt$job_execution_history where job_type = ? order by start_time desc) where rownum < 2",
        new String[] { "dbTransferAWR" });

    return Status.get(stat);
  }

  public static void enableCAWExtract(String targetName, String targetType) throws EMCredentialException, SQLException,
      InvalidArgumentException
  {
    EMCredentialReference ecr = CAWRSourceUtils.getSrcDbCredentialReference(targetName, targetType);

    Connection tgtConn = CAWRUtils.getDbConnection(targetName, targetType, ecr);
    PreparedStatement ps = null;

    try
    {
      ps = tgtConn.prepareCall("begin    mgmt_caw_extract.setup(?); end; ");
      // A missing or non-numeric upload_interval throws NumberFormatException before the setup
      // call.
      ps.setInt(1, Integer.parseInt(CAWRSourceUtils.getSrcProperty(targetName, targetType, "upload_interval")));
      ps.execute();
      tgtConn.commit();
    }
    finally
    {
      JDBCUtil.close(tgtConn, ps);
    }
  }

  /**
   * Remove all extract related scheduler jobs and programs.
   * 
   * @param targetName
   *          targetname of the target in CC
   * @param targetType
   *          targettype of the target in CC
   * @throws SQLException
   *           :sql exception
   * @throws EMCredentialException
   *           EMCredentialException
   * @throws InvalidArgumentException
   *           InvalidArgumentException
   */
  public static void disableCAWExtract(String targetName, String targetType) throws java.sql.SQLException,
      InvalidArgumentException, EMCredentialException
  {
    EMCredentialReference ecr = CAWRSourceUtils.getSrcDbCredentialReference(targetName, targetType);

    Connection tgtConn = CAWRUtils.getDbConnection(targetName, targetType, ecr);
    PreparedStatement ps = null;

    try
    {
      ps = tgtConn.prepareCall("begin    mgmt_caw_extract.drop_job; end;");
      ps.execute();

      tgtConn.commit();
    }
    finally
    {
      JDBCUtil.close(tgtConn, ps);
    }

  }

  /**
   * retrieveDBPluginHome
   * 
   * @param conn
   *          : connection to the repository database
   * @return pluginHome : home of the deployed DB plugin on this OMS
   */
  public static String retrieveDBPluginHome(Connection conn) throws Exception
  {
    String pluginHome = null;
    try
    {
      ConfigManager cm = ConfigManager.getInstance();
      String omsName = null;
      if (cm != null)
      {
        // With no ConfigManager the OMS name is null and the query binds null, returning no row.
        omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
      }

      m_log.fine(" OMS name is " + omsName);
      // Joins the OMS deployment to the repository deployment of the same version, so a mismatched
      // plugin version yields null.
      pluginHome = executeQueryGetSingleResult(conn, "select a.PLUGIN_HOME from gc_current_deployed_plugin a, "
          + "     gc_current_deployed_plugin b where a.plugin_id= 'oracle.sysman.db' " + "     and a.destination_type= 'OMS' "
          + "     and a.destination_name = ? " + "     and b.plugin_id = a.plugin_id "
          + "     and b.destination_type = 'Repository' " + "     and b.version = a.version",
          new String[] { omsName });
      return pluginHome;
    }
    catch (Exception e)
    {
      m_log.severe("Error retrieving plugin home.", e);
      throw e;
    }
  }

  /**
   * Runs the grant inside EMWork so it executes under another user's context.
   */
  static class RunGrantProc implements EMWork
  {
    String credGuid;

    RunGrantProc(String guid)
    {
      credGuid = guid;
    }

    public void doWork() throws Exception
    {
      Connection conn = getRepConnection();
      try
      {
        grantViewOnCredToSysman(conn, credGuid);
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }
  }

  public static void giveGrantToSysman(String credGuid)
  {
    try
    {
      // get the owner of the cred
      String owner = null;
      EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();

      // The cast assumes a named credential reference; any other type ends in the catch below.
      EMCredentialReferenceForCredName credInfo = (EMCredentialReferenceForCredName) cs.getCredentialReference(credGuid);

      owner = credInfo.getCredOwner();

      // work to be done in new user context
      RunGrantProc work = new RunGrantProc(credGuid);

      // The grant runs as the credential owner so that user grants GET_CREDENTIAL to SYSMAN.
      secCtx.doWorkAsUser(owner, work);
    }
    catch (Exception e)
    {
      // Failures are logged only; callers are not told the grant failed.
      m_log.severe(AWRErrMsgID.EMDB764, null, e);
    }
  }

  public static void grantViewOnCredToSysman(Connection repConn, String credGuid) throws SQLException
  {
    PreparedStatement ps = null;

    try
    {
      ps = repConn
          .prepareStatement("begin "
              + "  mgmt_user.grant_priv(grantee_in   => 'SYSMAN', "
              + "                       priv_name_in => 'GET_CREDENTIAL', "
              + "                       guid_in      => ?); end;");
      ps.setString(1, credGuid);
      ps.execute();
    }
    finally
    {
      JDBCUtil.close(ps);
    }
  }

  public static Connection getTargetDBConnection(String targetName, String targetType) throws SQLException,
      EMCredentialException, InvalidArgumentException
  {
    return CAWRUtils.getSrcDbConnection(targetName, targetType);
  }

  /**
   * Removes the source database from Central AWR.
   * 
   * @param sourceName
   * @param sourceType
   * @param unprivilegedContext
   *          - passed on to CAWRUtils.deleteSourceDatabase
   * @throws Exception
   */

  public static void deleteSourceDatabase(String sourceName, String sourceType, boolean unprivilegedContext) throws Exception
  {
    CAWRUtils.deleteSourceDatabase(sourceName, sourceType, unprivilegedContext);
  }

  public static void deleteSourceDatabase(EMConnection conn, long emId, String sourceName, String sourceType,
      boolean unprivilegedContext) throws Exception
  {
    CAWRUtils.deleteSourceDatabase(conn, String.valueOf(emId), sourceName, sourceType, unprivilegedContext);
  }

  /**
   * Enables the CAW metric.
   * 
   * @param repConn
   *          : repository connection
   * @throws Exception
   *           generic exception
   */

  public static void enableCawMetric(Connection repConn) throws SQLException, Exception
  {
    CAWRUtils.enableCawMetric(repConn);
  }

  public static void disableCawMetric(Connection repConn) throws SQLException, Exception
  {
    CAWRUtils.disableCawMetric(repConn);
  }

  public static void enableMetricOnSrc(Connection repConn, String targetName, String targetType) throws SQLException, Exception
  {
    CAWRUtils.enableMetricOnSrc(repConn, targetName, targetType);
  }

  public static void disableMetricOnSrc(Connection repConn, String targetName, String targetType) throws SQLException, Exception
  {
    CAWRUtils.disableMetricOnSrc(repConn, targetName, targetType);
  }

  public static ArrayList getRacInstanceNames(Connection repConn, String racDBName) throws SQLException
  {
    return CAWRUtils.getRacInstanceNames(repConn, racDBName);
  }

  public static EMCredentialReference getNamedCredFromPref(String targetName, String targetType, EMCredentialReference credRef)
      throws EMCredentialException
  {
    return CAWRUtils.getNamedCredFromPref(targetName, targetType, credRef);
  }

  // extractProps have (key,value) pairs of the extract properties written to the target db

  public static void populateCAWExtractProperties(Connection targetConn, HashMap<String, String> extractProps,
      String targetType, String targetName) throws SQLException
  {
    String dumpDir = extractProps.get("dumpDir");
    // These defaults overwrite any caller-supplied values for the same keys, and the map passed in
    // is modified.
    extractProps.put("max_snaps", "500");
    extractProps.put("max_transfer_pending_mb", "2048");
    extractProps.put("max_retry", "3");
    extractProps.put("flag", "0");
    extractProps.put("target_name", targetName);
    extractProps.put("target_type", targetType);
    if (targetType.equalsIgnoreCase("rac_database"))
    {
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection reposConn = null;
      try
      {
        reposConn = getRepConnection();

        ps = reposConn
            .prepareStatement("select inst.target_name as target_name, prop.property_value as instance_number "
                + "  from gc_assoc_instances assoc, "
                + "       mgmt_targets rac, "
                + "       mgmt_targets inst, "
                + "       mgmt_target_properties prop "
                + " where assoc.source_me_guid = rac.target_guid "
                + "   and assoc.dest_me_guid   = inst.target_guid "
                + "   and assoc.assoc_type     = 'cluster_contains' "
                + "   and rac.target_name      = ? "
                + "   and rac.target_type      = 'rac_database' "
                + "   and inst.target_type     = 'oracle_database' "
                + "   and prop.target_guid     = inst.target_guid "
                + "   and prop.property_name   = 'RACInstNum'");
        ps.setString(1, targetName);
        rs = ps.executeQuery();

        while (rs.next())
        {
          String tName = rs.getString("target_name");
          String instNum = rs.getString("instance_number");

          // each instance defaults to its own state directory
          String instDumpDir = dumpDir;
          if (null == instDumpDir || instDumpDir.isEmpty())
          {
            // An empty shared dumpDir falls back to each instance's own state directory, not the
            // cluster's.
            instDumpDir = CAWUtils.getEMStateDir("oracle_database", tName);
          }

          // Keys are per RAC instance number, e.g. instance 2 gets "dump_dir_2"; instances without
          // a RACInstNum property are not returned by the query and get no entry.
          extractProps.put("dump_dir_" + instNum, instDumpDir);
        }
      }
      finally
      {
        JDBCUtil.close(reposConn, ps, rs);
      }
    }
    else if (targetType.equalsIgnoreCase("oracle_pdb"))
    {
      if (null == dumpDir || dumpDir.isEmpty())
      {
        dumpDir = CAWUtils.getEMStateDir(targetType, targetName);
      }
      // A PDB has a single dump directory, keyed as instance 1.
      extractProps.put("dump_dir_1", dumpDir);
    }
    else
    { // Oracle_database, oracle_service,
      // Any other type is treated as a single instance and resolved as an oracle_database target.
      if (null == dumpDir || dumpDir.isEmpty())
      {
        dumpDir = CAWUtils.getEMStateDir("oracle_database", targetName);
      }
      extractProps.put("dump_dir_1", dumpDir);
    }
    populateCAWExtractProperties(targetConn, extractProps);

  }

  public static void populateCAWExtractProperties(Connection targetConn, HashMap<String, String> extractProps)
      throws SQLException
  {
    m_log.fine("CAW extract properties: " + extractProps);
    StringBuilder sb = new StringBuilder();
    sb.append("begin insert all ");
    // One two-placeholder clause per entry; the extract properties are bound in keySet order
    // below, so the clause count and bind count must both equal size().
    for (int i = 0; i < extractProps.size(); i++)
    {
      sb.append("into caw_extract_properties ");
      sb.append("(property_name, property_value) ");
      sb.append("values(?, ?) ");
    }
    sb.append("select 1 from dual; end;");

    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      ps = targetConn.prepareStatement(sb.toString());
      int index = 1;
      for (String s : extractProps.keySet())
      {
        String value = extractProps.get(s);

        ps.setString(index++, s);
        ps.setString(index++, value);
      }
      ps.execute();
      CAWRUtils.commitConnection(targetConn);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  public static HashMap<String, Object> genSrcDbMap(String targetName, String targetType) throws EMCredentialException
  {
    return CAWRUtils.genSrcDbMap(targetName, targetType);
  }

  /**
   * Enables ETL for the target: logs feature usage, sets up the extract on the source database and starts the
   * transfer job.
   * 
   * @param targetName
   *          of the target
   * @param targetType
   *          of the target
   * @throws Exception
   *           generic exception
   */
  public static void enableETL(String targetName, String targetType) throws Exception
  {
    CAWRUtils.logAWRFeatureUsage(targetName, targetType);
    enableCAWExtract(targetName, targetType);

    startTransferJob(targetName, targetType);
  }

  /**
   * Submit XDMP transfer job for the database.
   * 
   * @throws Exception
   *           generic exception
   */
  public static void startTransferJob(String targetName, String targetType) throws Exception
  {
    // get jobparams required and do transfer setup
    Connection cawConn = null;
    try
    {
      cawConn = getCentralAWRConnection();

      // populate instance info before the transfer job is set up
      populateInstanceInfoInCawr(cawConn, targetName, targetType);
      // Instance info is committed before the transfer job is set up, so the job finds it.
      CAWRUtils.commitConnection(cawConn);
    }
    finally
    {
      JDBCUtil.close(cawConn);
    }

    HashMap<String, Object> jobParams = DbAwrUtils.getExtractTransferParams();
    ArrayList srcDBList = new ArrayList();
    srcDBList.add(genSrcDbMap(targetName, targetType));
    jobParams.put("src_dbs_info", srcDBList);
    jobParams.put("upload_interval", CAWRSourceUtils.getSrcProperty(targetName, targetType, "upload_interval"));
    jobParams.put("dumpDir", CAWRSourceUtils.getSrcProperty(targetName, targetType, "dumpDir"));

    Connection repConn = null;
    try
    {
      repConn = getRepConnection();

      setupCAWTransfer(repConn, jobParams);
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }

  /**
   * Disables the Extract for the given target: stops the transfer job and removes the extract job from the target Db.
   * 
   * @param targetName
   *          of the target
   * @param targetType
   *          of the target
   * @throws SQLException
   * @throws EMCredentialException
   * @throws InvalidArgumentException
   */
  public static void disableETL(String targetName, String targetType) throws SQLException, EMCredentialException,
      InvalidArgumentException
  {
    CAWRUtils.logAWRFeatureUsage(targetName, targetType);

    Connection repConn = null;
    try
    {
      repConn = getRepConnection();
      // repConn is opened and closed but not passed to stopTransferJob.
      CAWRUtils.stopTransferJob(targetName, targetType);
    }
    finally
    {
      JDBCUtil.close(repConn);
    }

    // The transfer job is stopped before the extract job is dropped on the source.
    disableCAWExtract(targetName, targetType);
  }

  /**
   * Retrieve a list of credentials required to make a connection to the source database.
   * <p>
   * This list contains the instance-level and host-level credentials
   * </p>
   * 
   * @param targetName
   *          Name of the target
   * @param targetType
   *          Type of the target
   * 
   * @return A list of credentials
   */
  public static EMCredentialReference[] getSrcDBCredentials(String targetName, String targetType)
  {
    EMCredentialReference[] credRefs = new EMCredentialReference[2];
    credRefs[0] = DbAwrUtils.getValidCredentialReference(targetName, targetType);
    credRefs[1] = DbAwrUtils.getHostCredentialReference(targetName, targetType);
    return credRefs;
  }

  /**
   * Retrieve the schedule for the extract job. The extraction interval is the ETL interval if it is below 6 hours,
   * otherwise 3 hours.
   * 
   * @return Schedule String for the extract.
   * @throws EMCredentialException
   *           EMCredentialException
   * @throws SQLException
   *           SQLException
   */
  public static String getExtractSchedule() throws SQLException, EMCredentialException
  {
    String uploadInterval = (String) getCawProperties().get("dest_transfer_interval_hrs");
    int etlInterval = Integer.parseInt(uploadInterval);
    // Intervals below 6 hours are used as is; 6 or more give a fixed 3. Example: 4 gives
    // FREQ=HOURLY;INTERVAL=4, 12 gives INTERVAL=3. A missing property throws
    // NumberFormatException.
    int extractInterval = etlInterval < 6 ? etlInterval : 3;
    return "FREQ=HOURLY;INTERVAL=" + extractInterval;
  }

  public static void setSchemaAuth(String pwd, Connection cawConn) throws SQLException
  {
    CAWRUtils.setSchemaAuth(pwd, cawConn);
  }

  public static boolean isCAWPrivWarn(String targetName, String targetType) throws SQLException
  {
    String version = getDbVersion(targetName, targetType);
    return (compareVersions(version, "12.2") >= 0);
  }

  public static void setupXATransfer(String targetName, String targetType, HashMap<String, Object> jobParams)
      throws Exception
  {
    String jobName = "XA_TRANSFER_" + System.currentTimeMillis();
    String jobDesc = "XA Transfer Job";

    m_log.fine("Submitting XA transfer job. targetname: " + targetName + ", jobname: " + jobName);

    Job job = new Job(jobName, "dbTransferXA", jobDesc);
    CredentialData credData = new CredentialData();
    JobTarget t = new JobTarget(targetName, targetType);

    job.addTarget(t);

    // host cred of the source db, if given
    EMCredentialReference hostRef = (EMCredentialReference) jobParams.get("src_host_creds");
    if (hostRef != null)
    {
      credData.addCredential(t, "srcHostCreds", hostRef);
    }

    // get the dest db info, dest dir and push it in the subsequent lines

    String destTgtName = (String) jobParams.get("dest_target_name");
    String destTgtType = (String) jobParams.get("dest_target_type");

    String destDir = (String) jobParams.get("xa_dest_dir");

    String destHost = (String) jobParams.get("dest_db_host");
    String destPort = (String) jobParams.get("dest_db_port");
    String destProtocol = (String) jobParams.get("dest_db_protocol");
    String destSID = (String) jobParams.get("dest_db_sid");
    String destService = (String) jobParams.get("dest_db_service");

    if (null == destDir || destDir.isEmpty())
    {
      destDir = CAWRUtils.getEMStateDir(destTgtType, destTgtName) + File.separator + "xa_t";
    }
    // set the source info, dumpdir here

    String srcDir = (String) jobParams.get("dumpDir");
    // Only null falls back to the state directory; an empty string is passed through.
    if (srcDir == null)
    {
      srcDir = CAWRUtils.getEMStateDir(targetType, targetName);
    }

    // Add targetName and targetType information to the job
    job.addVariable(new JobVariable("dest_target_name", destTgtName));
    job.addVariable(new JobVariable("dest_target_type", destTgtType));
    job.addVariable(new JobVariable("dest_dir", destDir));
    job.addVariable(new JobVariable("src_dir", srcDir));
    job.addVariable(new JobVariable("dest_db_host", destHost));
    job.addVariable(new JobVariable("dest_db_port", destPort));
    job.addVariable(new JobVariable("dest_db_sid", destSID));
    if (destProtocol != null && !destProtocol.isEmpty())
    {
      job.addVariable(new JobVariable("dest_db_protocol", destProtocol));
    }
    if (destService != null && !destService.isEmpty())
    {
      job.addVariable(new JobVariable("dest_db_service", destService));
    }

    // Add Credentials to the Job
    job.addJobCredentials(credData);

    // The XA interval must be present as an integer string or NumberFormatException is thrown.
    int interval = Integer.parseInt((String) (getCawProperties()).get("xa_transfer_interval_hrs"));
    Schedule s = CAWRUtils.getTransferSchedule(interval);
    job.setSchedule(s);

    // This repository connection is committed and then closed here.
    Connection reposConn = getRepConnection();
    try
    {
      // Submit the job
      JobManager.instance().submitJob(reposConn, job);

      reposConn.commit();
    }
    finally
    {
      JDBCUtil.close(reposConn);
    }

    m_log.fine("XA transfer job submitted. jobid: " + job.getJobId());
  }
  
  public static void executeSql(Connection conn, String query) throws SQLException {
    // prepareCall lets the query be a PL/SQL block as well as plain SQL.
    PreparedStatement ps = conn.prepareCall(query);
    // Tracks the failure so a close error is attached as suppressed rather than replacing it; with
    // no failure a close error propagates.
    Throwable primaryException = null;
    try {
      ps.execute();
    } catch (Throwable t) {
      primaryException = t;
      throw t;
    } finally {
      if (ps != null) 
      {
        if (primaryException != null)
        {
          try
          {
            ps.close();
          } 
          catch (Throwable closeException)
          {
            primaryException.addSuppressed(closeException);
          }
        }
        else
        {
          ps.close();
        }
      }
    }
  }
}
