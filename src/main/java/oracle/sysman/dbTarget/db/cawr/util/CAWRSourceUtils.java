/*
 * Keeps the bookkeeping for AWR Warehouse sources: per-target rows in caw_src_properties and
 * caw_src_dbs on the central warehouse connection, keyed by EM id, target name and target type. It
 * also schedules and removes the ExaAnalyticsCollection procedure through the procedure manager,
 * and submits reconfigure and restore jobs through the job manager on the repository connection.
 * getSrcProperties is the common read path, and when any of seven expected keys is missing it runs
 * sanitizeSrcProp, which derives values from preferred credentials and warehouse properties,
 * inserts them and merges them into the returned map. Soft deletion first runs disableETL, which
 * checks the source and its credentials, stops the transfer job, drops the extract job on the
 * source and marks the row inactive; only then is the row marked deleted and the warehouse
 * connection committed. Several read helpers log failures and return a default such as null, false
 * or an empty map instead of throwing.
 */
package oracle.sysman.dbTarget.db.cawr.util;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.dbTarget.db.cawr.bean.CAWSourceBean;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.MapValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * Holds only static helpers; the logger is the sole static state.
 */
public class CAWRSourceUtils {

  private static Logger m_log = Logger.getLogger(CAWRSourceUtils.class);
  /**
   * Name passed to getLatestOOBProcByName, so the latest out-of-box procedure with this name is
   * the one configured and submitted.
   */
  public static final String DP_NAME = "ExaAnalyticsCollection";
  /**
   * Name of the map-valued procedure variable into which each commonConfigMap entry is copied as a
   * scalar property.
   */
  public static final String COMMON_CONFIG_MAP = "commonConfigMap";
  /**
   * Fallback schedule length when no xa_transfer_interval_hrs is given; it becomes 3 * 24 * 60 =
   * 4320 minutes between runs.
   */
  public static final int DP_DEFAULT_SCHEDULE_DAYS = 3;
  /**
   * isSnapshotEnabled compares the day part of the source's snapshot interval against this value;
   * any smaller day count counts as enabled.
   */
  public static final int SNAP_MAX_DAYS = 40150;

  /*
   * Schedules and deploys the ExaAnalyticsCollection data procedure.
   * Returns 1 if the DP was submitted, -1 otherwise.
   */
  public static int scheduleExadataExtractDP(String targetName, String targetType,
      HashMap<String, String> srcParams) {

    int execStatus = -1;
    // Only host and oracle_dbmachine targets are accepted; any other type returns -1 before any
    // connection is opened.
    if (!("host".equals(targetType) || "oracle_dbmachine".equals(targetType))) {
      m_log.severe("Cannot schedule ExadataExtractDP for targetTypes {}. Exiting ",
          new Object[] { targetType });
      return -1;
    }
    ConnectionService connectionService = ConnectionService.getInstance();
    EMCredentialService cs = null;

    //Get parameters
    String hostCredGuid = srcParams.get("host_cred_guid");
    String cellCredGuid = srcParams.get("rest_cred_guid");
    String cnCredGuid = srcParams.get("cn_cred_guid");
    String DPScheduleHrs = srcParams.get("xa_transfer_interval_hrs");
    // The credential names, not the guids, are what get copied into the procedure configuration
    // below.
    String hostCredName = srcParams.get("host_cred_name");
    String cellCredName = srcParams.get("cell_cred_name");
    String cnCredName = srcParams.get("cn_cred_name");

    String outputDir = null;
    // The output directory is optional; when it is absent, or present but blank, no outputDir
    // entry is added to the configuration.
    if (srcParams.containsKey("dumpDir")) {
      outputDir = srcParams.get("dumpDir");
      m_log.info("outputDir is " + outputDir, new Object[0]);
    } else {
      m_log.info("outputDir is not provided as input parameter in  scheduleExadataExtractDP.",
          new Object[0]);
    }

    try {
      // This private connection is used to initialise CredentialManager; the variable is then
      // replaced by the execution-context connection, which is the one the procedure manager,
      // commit and close work on.
      Connection conn = connectionService.getPrivateConnection();
      CredentialManager.init(conn);
      //Create a procedureConfiguration for the ExaAnalyticsCollection DP.
      ProcedureManagerFactory procFactory = null;
      ProcedureManager procMgr = null;
      ProcedureConfiguration cdp = null;
      String guid = null;

      // Hashtable rejects null values, so if any of the credential names, the target name or the
      // target type is missing from the inputs, the put throws NullPointerException, which the
      // outer catch logs, and -1 is returned.
      Hashtable<String, String> commonConfigMap = new Hashtable<String, String>();
      //Populate DP config parameters
      commonConfigMap.put("computenodeCredentialName", cnCredName);
      commonConfigMap.put("cellCredentialName", cellCredName);
      commonConfigMap.put("agentCredentialName", hostCredName);
      commonConfigMap.put("targetName", targetName);
      commonConfigMap.put("targetType", targetType);
      if (outputDir != null && outputDir.trim().length() > 0) {
        commonConfigMap.put("outputDir", outputDir);
      }

      try {
        // Without an execution-context connection nothing can be submitted, so the method returns
        // -1 straight away.
        conn = EMExecutionContext.getExecutionContext().getConnection();
      } catch (Exception e) {
        m_log.severe("Not able to get EM Connection using EMExecutionContext.getExecutionContext().getConnection();", e);
        return -1;
      }
      /*
       * Create a procedure configuration(for DP) from Procedure and set values for its input parameters
       * Submit the DP
      */
      try {
        procFactory = ProcedureManagerFactory.instance(conn);
        procMgr = procFactory.getManager();
        Procedure proc = null;
        proc = procFactory.getManager().getLatestOOBProcByName(DP_NAME);
        // This is how the variables for the DP need to be set
        cdp = procMgr.createProcedureConfiguration(proc);
        ConfigData data = cdp.getConfigData();
        Set<String> props = commonConfigMap.keySet();
        // Each entry is written into the map variable named by COMMON_CONFIG_MAP; the cast relies
        // on the procedure defining that variable as a MapValue.
        for (String prop : props) {
          m_log.info("prop is" + prop + "value is " + commonConfigMap.get(prop), new Object[0]);
          ((MapValue) data.getVariable(COMMON_CONFIG_MAP).getValue()).setProperty(prop,
              procMgr.createScalarValue(commonConfigMap.get(prop)));
        }
        // The interval is in minutes: an input of "6" hours gives 6 * 60 = 360, and no input gives
        // 4320. A non-numeric value throws NumberFormatException, which the outer catch logs,
        // leaving the result at -1.
        int intervalMins =
            DPScheduleHrs == null ? DP_DEFAULT_SCHEDULE_DAYS * 24 * 60 : Integer
                .valueOf(DPScheduleHrs).intValue() * 60;

        Calendar cal = Calendar.getInstance();
        Timestamp startAt = new Timestamp(cal.getTimeInMillis());
        Timestamp endAt = null;

        // The schedule starts now, has no end time and repeats every intervalMins minutes in the
        // default time zone.
        Schedule dpSchedule = new Schedule(startAt, endAt, intervalMins, new TimeZoneInfo());
        cdp.setSchedule(dpSchedule);
        guid = procMgr.submitProcedure(cdp);

        m_log.info("Submitted ExaAnalyticsCollection procedure " + guid, new Object[0]);
        // The submission guid is stored as dp_sub_guid so that deleteExadataDP can later find and
        // stop the submission; test_prop is set to true here and back to false by the delete.
        setSrcProperty(targetName, targetType, "dp_sub_guid", guid);
        setSrcProperty(targetName, targetType, "test_prop", "true");
        execStatus = 1;
        conn.commit();
        conn.close();
      } catch (PAFException e) {
        // A procedure-framework failure returns -1 at once, without reaching the generic handler
        // below.
        m_log.severe("Encountered PAFException while Deploying Procedure for exadata source", e);
        return -1;
      }
    } catch (Exception e) {
      m_log.severe("Encountered Exception while Deploying Procedure for exadata source", e);
    }
    return execStatus;

  }

  /**
   * Upserts one property for the target on its own central warehouse connection and commits it. A
   * MERGE on em_id, target name, target type and property name updates the value when the row
   * exists and inserts it otherwise, so calling it twice with the same key leaves a single row.
   */
  public static void setSrcProperty(String targetName, String targetType, String propertyName,
      String propertyValue) throws Exception {
    String sql =
        "merge into caw_src_properties s using ( "
            + "    select ? as em_id, ? as target_name, ? as target_type, "
            + "    ? as property_name from dual) t on (s.em_id = t.em_id and s.target_name = t.target_name and "
            + "    s.target_type = t.target_type and "
            + "    s.property_name = t.property_name) when matched then "
            + "    update set property_value = ? when not matched then "
            + "    insert (em_id, target_name, target_type, property_name, property_value) "
            + "    values (?, ?, ?, ?, ?)";
    // Both the statement and the connection are closed by try-with-resources, even when the update
    // or commit fails.
    try (EMConnection cawConn = CAWRUtils.getCentralAWRConnection();
        PreparedStatement ps = cawConn.prepareStatement(sql);){
      // The EM id is bound as a string here, while the insert helpers bind it as a long.
      String emId = CAWRUtils.getEMId();
      ps.setString(1, emId);
      ps.setString(2, targetName);
      ps.setString(3, targetType);
      ps.setString(4, propertyName);
      // Placeholders 1 to 4 feed the USING subquery and placeholder 5 feeds the UPDATE branch.
      ps.setString(5, propertyValue);

      // The INSERT branch has its own five placeholders, so the same values are bound again at
      // positions 6 to 10.
      ps.setString(6, emId);
      ps.setString(7, targetName);
      ps.setString(8, targetType);
      ps.setString(9, propertyName);
      ps.setString(10, propertyValue);
      ps.executeUpdate();
      cawConn.commit();
    } 
  }

  /*
   * Inserts source properties in caw_src_properties
   */
  public static void insertSrcProperty(Connection cawConn, Long emId, String targetName,
      String targetType, String propertyName, String propertyValue) throws SQLException {
    // A plain insert with no upsert and no commit; the caller owns the connection and decides when
    // the transaction ends.
    String sql =
        "insert into CAW_SRC_PROPERTIES " + " (EM_ID,TARGET_NAME,TARGET_TYPE,PROPERTY_NAME,PROPERTY_VALUE) "
            + " VALUES ( ?,?,?,?,?) ";
    // The statement is prepared before the try, so if preparing fails there is nothing to close.
    PreparedStatement ps = cawConn.prepareStatement(sql);

    try {
      ps.setLong(1, emId);
      ps.setString(2, targetName);
      ps.setString(3, targetType);
      ps.setString(4, propertyName);
      ps.setString(5, propertyValue);
      ps.executeUpdate();
    } finally {
      JDBCUtil.close(ps);
    }
  }

  /*
   * Inserts multiple source properties in caw_src_properties in one statement
   */
  public static void insertSrcProperties(Connection cawConn, Long emId, String targetName,
      String targetType, HashMap<String, String> properties) throws SQLException {
    // Writes every map entry in one multi-table INSERT ALL statement on the caller's connection,
    // without committing. sanitizeSrcProp only calls it with a non-empty map.
    String sql;

    PreparedStatement ps = null;
    try {

      // INSERT ALL INTO CAW_SRC_PROPERTIES (EM_ID,TARGET_NAME,TARGET_TYPE,PROPERTY_NAME,PROPERTY_VALUE) 
      //VALUES (my_id,my_source_name,my_source_type, my_property_name, my_property_value)
      //select * from dual;       

      sql = "INSERT ALL ";
      StringBuilder str = new StringBuilder(sql);
      // One INTO clause with five placeholders is added per entry; for three properties the
      // statement has three clauses and 15 placeholders, so the clause count must equal the number
      // of entries bound below.
      for (int i = 0; i < properties.size(); i++) {
        str.append("INTO CAW_SRC_PROPERTIES " + "(EM_ID,TARGET_NAME,TARGET_TYPE,PROPERTY_NAME,PROPERTY_VALUE) "
            + "VALUES ( ?,?,?,?,?" + " ) ");
      }

      str.append("select * from dual");

      sql = str.toString();

      ps = cawConn.prepareStatement(sql);
      // k is the running placeholder index, so the entry visited i-th (from zero) fills positions
      // 5i+1 to 5i+5; the second entry uses 6 to 10.
      int k = 0;
      // HashMap iteration order is unspecified, but each entry's five values are bound together,
      // so any order gives the same rows.
      for (Map.Entry<String, String> property : properties.entrySet()) {

        k += 1;
        ps.setLong(k, emId);
        k += 1;
        ps.setString(k, targetName);
        k += 1;
        ps.setString(k, targetType);
        k += 1;
        ps.setString(k, property.getKey());
        k += 1;
        ps.setString(k, property.getValue());
      }
      ps.executeUpdate();
    } finally {
      JDBCUtil.close(ps);
    }
  }

  /*
   * Delete Source Property
   */
  public static void deleteSrcProperty(Connection cawConn, Long emId, String targetName,
      String targetType, String propertyName) throws SQLException {
    // Removes one named property of the target on the caller's connection; it does not commit, and
    // deleting a property that is absent just updates no rows.
    String sql =
        "DELETE FROM CAW_SRC_PROPERTIES "
            + " WHERE EM_ID = ? "
            + " AND TARGET_NAME = ? AND TARGET_TYPE = ? AND PROPERTY_NAME = ? ";
    PreparedStatement ps = cawConn.prepareStatement(sql);
    try {
      ps.setLong(1, emId);
      ps.setString(2, targetName);
      ps.setString(3, targetType);
      ps.setString(4, propertyName);
      ps.executeUpdate();
    } finally {
      JDBCUtil.close(ps);
    }

  }

 /**
   * Utility method to get a property value for a given target/propName
   * @param targetName
   * @param targetType
   * @param propName
   * @return propName : property value
   * @throws SQLException 
   */
  public static String getSrcProp(String targetName, String targetType, String propName) throws SQLException {
    // Reads one property straight from the table on a fresh central connection. Unlike
    // getSrcProperty, it never triggers property patching.
    String propValue = null;
    ResultSet rs = null;
    Connection cawConn = null;
    PreparedStatement ps = null;
    try {
      cawConn = CAWRUtils.getCentralAWRConnection();
      ps = cawConn.prepareStatement("select property_value from caw_src_properties "
          + " where em_id = ? and target_name = ? and target_type = ? and property_name= ? ");
      ps.setString(1, CAWRUtils.getEMId());
      ps.setString(2, targetName);
      ps.setString(3, targetType);
      ps.setString(4, propName);
      rs = ps.executeQuery();
      // If several rows match, the last one read wins; with none, the result stays null.
      while (rs.next()) {
        propValue = rs.getString(1);
      }
    } catch (Exception e) {
      // Errors are only logged, so a failed lookup looks the same to the caller as a missing
      // property: null.
      m_log.severe(String.format("Error fetching CAWR source property for target (%s, %s, %s)", targetName, targetType, propName),e);      
    } finally {
      JDBCUtil.close(cawConn, ps, rs);
    }

    return propValue;

  }

  /**
   * Goes through getSrcProperties, so a lookup can insert missing default properties as a side
   * effect. An absent key gives null.
   */
  public static String getSrcProperty(String targetName, String targetType, String propName) {
    return getSrcProperties(targetName, targetType).get(propName);
  }

  /*
   * Gets source properties from caw_src_properties.
   * Serves as central method to get properties - hence missing properties are patched here.
   */
  public static HashMap<String, String> getSrcProperties(String targetName, String targetType) {
    // Collects every stored property of the target into a map. Read errors are logged and leave
    // the map as far as it was filled, after which the missing keys are patched.
    HashMap<String, String> props = new HashMap<String, String>();
    ResultSet rs = null;

    Connection cawConn = null;
    PreparedStatement ps = null;
    /* SELECT statement and No need to commit or rollback */
    try {
      cawConn = CAWRUtils.getCentralAWRConnection();
      ps = cawConn.prepareStatement("select property_name, property_value from caw_src_properties "
          + " where em_id = ? and target_name = ? and target_type = ? ");
      ps.setString(1, CAWRUtils.getEMId());
      ps.setString(2, targetName);
      ps.setString(3, targetType);
      rs = ps.executeQuery();
      // Duplicate property names overwrite each other, so the map holds the last value read for
      // each name.
      while (rs.next()) {
        props.put(rs.getString(1), rs.getString(2));
      }
    } catch (Exception e) {
      m_log.severe(String.format("Error fetching CAWR source properties for target (%s, %s)", targetName, targetType),e);
    } finally {
      JDBCUtil.close(cawConn, ps, rs);
    }
    try {
      // These seven keys must be present; a single missing key sends the whole map through
      // sanitizeSrcProp, which only fills the keys that are absent.
      if (!props.containsKey("db_cred_guid") || !props.containsKey("host_cred_guid")
          || !props.containsKey("upload_interval") ||  !props.containsKey("src_retention_period")
          || !props.containsKey("retention_period_type") || !props.containsKey("retention_puge_api_set")
          || !props.containsKey("dumpDir")) {
        // sanitizeSrcProp adds the patched entries to this same map, so the caller sees them
        // without a second query.
        sanitizeSrcProp(targetName, targetType, props);
      }
    } catch (Exception ex) {
     // Patching failures are only logged, so the map is returned with whatever keys it already
     // had.
     m_log.severe(String.format("Error patching CAWR source properties for target (%s, %s)", targetName, targetType), ex);
    }

    return props;
  }

  /*
   * Stop execution and delete DP whose submission guid is saved
   * in Oracle Central AWR Warehouse. DP guid is a property for the source. Stored under
   * 'dp_sub_guid' key in caw_src_properties table. Get dp submission guid and then delete
   * DP using PAF API
   */
  public static void deleteExadataDP(String targetName, String targetType) throws Exception {
    Connection conn = null;
    try {
      // A null guid means no submission was recorded. The failure that follows is caught by the
      // outer handler, logged and rethrown.
      String subGuid = CAWRSourceUtils.getSrcProperty(targetName, targetType, "dp_sub_guid");

      // test_prop is reset before the procedure is stopped, so it reads false even if the stop or
      // delete below fails.
      CAWRSourceUtils.setSrcProperty(targetName, targetType, "test_prop", "false");

      try {
        // A failure here is only logged, so the null connection is passed on and the resulting
        // error surfaces through the outer handler.
        conn = EMExecutionContext.getExecutionContext().getConnection();

      } catch (Exception e) {
        m_log.severe("DEBUG>>> Not able to get EM Connection using EMExecutionContext.getExecutionContext().getConnection();",
            e);
      }
      ProcedureManagerFactory procFactory = ProcedureManagerFactory.instance(conn);
      ProcedureManager procMgr = procFactory.getManager();

      // All executions of the stored submission are listed and logged before anything is stopped.
      List<ProcedureExecutionInfo> execInfos = procMgr.getExecutionInfosBySubmissionID(subGuid);
      for (ProcedureExecutionInfo ei : execInfos) {
        m_log.severe("DEBUG> exec info - guid: " + ei.getGUID() + "status: " + ei.getStatus(), new Object[0]);
      }
      /*
       * Stop all executions under the first execution of the submission,
       * then delete the procedure.
       */
      String topExecutionGuid = execInfos.get(0).getGUID();
      // With no executions the get(0) above throws IndexOutOfBoundsException, which is logged and
      // rethrown, and nothing is deleted.
      procMgr.stopAllExecutions(topExecutionGuid);
      // The submission is removed only after its executions have been asked to stop.
      procMgr.deleteBySubmissionId(subGuid, false);
      for (ProcedureExecutionInfo ei : execInfos) {
        m_log.severe("DEBUG>> exec info - guid: " + ei.getGUID() + ", status: " + ei.getStatus(),
            new Object[0]);
      }
      // The stop and delete are committed on the execution-context connection; the finally block
      // closes it again on both success and failure.
      conn.commit();
      conn.close();
    } catch (Exception e) {
      m_log.severe("Encountered Exception while removing DP instance for exadata source: ", e);
      // The original exception is rethrown after logging, so callers see the real cause.
      throw e;
    } finally {
      JDBCUtil.close(conn);
    }
  }


  /**
   * Look up database for exadata enabled boolean and return result
   * @return
   */
  public static boolean isExaEnabled() {

    // Defaults to -1, so the result is false when the feature row is missing or the query fails;
    // only a status of exactly 1 yields true.
    int status = -1;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      // Uses the security context's repository connection, which is not closed here.
      Connection repConn = getRepConnection();
      String sql = "SELECT STATUS FROM  DB_CAW_FEATURE_STATUS WHERE NAME = 'EXADATA' ";
      ps = repConn.prepareStatement(sql);
      rs = ps.executeQuery();

      if (rs != null) {
        // Only the first row matters; more rows for the same name are ignored.
        if (rs.next()) {
          status = rs.getInt(1);
        }
      }
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    } catch (SQLException sqle) {
      m_log.severe("Encountered SQLException while trying to retrieve exadata enabled status", sqle);
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return status == 1;
  }

  /**
   * Resolves the database credential whose guid is stored as db_cred_guid. Because it goes through
   * getSrcProperties, a missing guid may first be patched from preferred credentials.
   */
  public static EMCredentialReference getSrcDbCredentialReference(String sourceName,
      String sourceType) throws EMCredentialException {
    EMCredentialReference sourceDbCredRef = null;
    HashMap<String, String> sourceProps = CAWRSourceUtils.getSrcProperties(sourceName, sourceType);
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    sourceDbCredRef = cs.getCredentialReference(sourceProps.get("db_cred_guid"));

    return sourceDbCredRef;
  }

  /**
   * Same as the database variant, but resolves the host credential stored under host_cred_guid.
   */
  public static EMCredentialReference getSrcHostCredentialReference(String sourceName,
      String sourceType) throws EMCredentialException {
    EMCredentialReference sourceHostCredRef = null;
    HashMap<String, String> sourceProps = CAWRSourceUtils.getSrcProperties(sourceName, sourceType);
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    sourceHostCredRef = cs.getCredentialReference(sourceProps.get("host_cred_guid"));
    return sourceHostCredRef;
  }

  public static void deleteSrcProperties(Connection cawConn, Long emId, String targetName,
      String targetType) throws SQLException {
    // Removes every property row of the target at once, on the caller's connection and without
    // committing.
    String sql =
        "DELETE FROM CAW_SRC_PROPERTIES " + " WHERE EM_ID = ? " + " AND TARGET_NAME = ? AND TARGET_TYPE = ? ";
    PreparedStatement ps = cawConn.prepareStatement(sql);
    try {

      ps.setLong(1, emId);
      ps.setString(2, targetName);
      ps.setString(3, targetType);
      ps.executeUpdate();
    } finally {
      JDBCUtil.close(ps);
    }
  }

  /**
   * Get repository connection OAAS/ MTR
   * @return
   * @throws SQLException
   */
  private static Connection getRepConnection() throws SQLException {
    // Returns null when there is no security context, so callers get no connection in that case.
    Connection repConn = null;
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    if (sc != null) {
      repConn = EMSecurityContext.getConnection();
    }
    return repConn;
  }

  /**
   * Utility method to check if snapshot for source is enabled
   * @param conn
   * @return
  Catch general exception. If its not able to query, return false
   */
  public static boolean isSnapshotEnabled(Connection conn) {

    // Starts from false, so any failure, including an unparsable value, reports snapshots as
    // disabled.
    boolean isSnapShotEnabled = false;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      // The dbid is taken from v$containers for the session's CON_ID, so the check applies to the
      // container the connection is in.
      String sql =
          "select extract(day from snap_interval) from cdb_hist_wr_control where " + " dbid = (select dbid from v$containers where con_id = sys_context('USERENV', 'CON_ID'))";
      ps = conn.prepareStatement(sql);
      rs = ps.executeQuery();
      if (rs != null) {
        if (rs.next()) {
          // A NULL interval makes parseInt throw NumberFormatException, which the general catch
          // logs; the result stays false.
          Integer snapIntDays = Integer.parseInt(rs.getString(1));
          // For example, an hourly interval has a day part of 0, which is below SNAP_MAX_DAYS, so
          // snapshots count as enabled.
          isSnapShotEnabled = snapIntDays < SNAP_MAX_DAYS;
        }
      }
    } catch (SQLException sqle) {
      m_log.severe("Encountered SQLException while trying to check snapshot enabled status", sqle);
    } catch (Exception e) {
     m_log.severe("Encountered Exception while trying to check snapshot enabled status", e);
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return isSnapShotEnabled;
  }

  /**
   * Utility method to check if source target supports imports by user other than SYS
   * @param targetName
   * @param targetType
   * @return
   * @throws EMCredentialException
   */
  public static boolean isSupportNonSYS(String targetName, String targetType,
      EMCredentialReference credRef) throws EMCredentialException {
    
    // Turns the reference into a credential for this target and delegates to the overload that
    // connects to the source.
    return CAWRSourceUtils.isSupportNonSYS(targetName, targetType, CAWRUtils.getCredFromCredRef(targetName, targetType,credRef));
    
  }

    /**
   * Determines the sliding window size for this AWR warehouse.
   * @param cawConn
   * @return
   * @throws SQLException
   */
  public static int  getAwrWindowSize(Connection cawConn) throws SQLException {
    // Returns 0 when the warehouse has no moving-window baseline; SQL errors are passed to the
    // caller.
    int windowSize = 0;
    String sql = "select MOVING_WINDOW_SIZE from dba_hist_baseline where BASELINE_TYPE = 'MOVING_WINDOW' ";
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      ps = cawConn.prepareStatement(sql);
      rs = ps.executeQuery();
      if (rs.next()) {
        windowSize = rs.getInt(1);
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return windowSize;
  }
  
  /**
   * Utility method to check if source target supports imports by user other than SYS
   * @param targetName
   * @param targetType
   * @return
   */
  public static boolean isSupportNonSYS(String targetName, String targetType, EMCredential emc) {

    // A non-SYS import counts as supported when the source's dba_procedures lists an EXTRACT
    // procedure in DBMS_WORKLOAD_REPOSITORY, found by counting those rows.
    String query =
        "select count(*) from dba_procedures where object_name = 'DBMS_WORKLOAD_REPOSITORY' and procedure_name = 'EXTRACT'";
    boolean isNonSYS = false;
    // A new source connection is opened with the given credential; try-with-resources closes the
    // result set, statement and connection.
    try (Connection conn = CAWRUtils.getDbConnection(targetName, targetType, emc);
        PreparedStatement stmt = conn.prepareStatement(query);) {
      try (ResultSet rs = stmt.executeQuery();) {
        if (rs != null) {
          if (rs.next()) {
            isNonSYS = rs.getInt(1) > 0;
          }
        }
      }

    } catch (Exception e) {
      // Connection or query failures are logged, and the result is false.
      m_log.severe("Exception in isSupportNonSYS: ", e);
    }
    return isNonSYS;

  }


  /*
   * Gets the version of the mgmt_caw_extract package on the given database.
   */
  public static String getCAWExtractVersion(Connection dbConn) throws SQLException {
    // Returns the first value the package function gives, or null with no row; errors, such as the
    // package not existing on the source, are passed to the caller.
    PreparedStatement ps = null;
    ResultSet rs = null;
    String result = null;
    String qry = "select mgmt_caw_extract.get_version from dual";
    try {
      ps = dbConn.prepareStatement(qry);
      rs = ps.executeQuery();
      if (rs.next()) {
        result = rs.getString(1);
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return result;
  }

  /**
    Returns all unprivileged CDBs(Oracle_database and rac_databases) for PDBA
   * @param dbConn
   * @return
   * @throws SQLException
   */
  public static List<Database> getUnprivilegedCDBsForPDBA(Connection dbConn, List<String> types)
      throws SQLException {
    PreparedStatement ps = null;
    ResultSet rs = null;
    List<Database> returnList = new ArrayList<Database>();
    // The query lists every oracle_database and rac_database target whose CDB property is YES; the
    // privilege check below then narrows the list per target.
    String qry =
        "select mt.target_name,mt.target_type from " + "mgmt_targets mt,mgmt_target_properties mp  "
            + "where mt.target_type in ('oracle_database','rac_database') "
            + " and mp.target_guid =mt.target_guid " + "and mp.property_name='CDB' "
            + "and mp.property_value='YES'";

    try {
      ps = dbConn.prepareStatement(qry);
      rs = ps.executeQuery();
      while (rs.next()) {
        String targetName = rs.getString(1);
        String targetType = rs.getString(2);
        // Only CDBs for which TargetUtils.hasPrivsForTarget reports no privileges are returned.
        if (!TargetUtils.hasPrivsForTarget(targetName, targetType)) {
          returnList.add(new Database(targetName, targetType));
        }
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return returnList;
  }

  /**
   * Check if target is a source for AWR Warehouse
   * @param targetName
   * @param targetType
   * @return  true if target is a source for AWR warehouse, false otherwise.
   */
  public static boolean isTargetSource(String targetName, String targetType) {
    // A target counts as a source when at least one row for it is not deleted; inactive sources
    // still count. Lookup errors are logged, and the result is false.
    boolean isTargetSrc = false;
    EMConnection cawConn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      cawConn = CAWRUtils.getCentralAWRConnection();
      ps =
          cawConn.prepareStatement("select target_name, target_type, inactive, deleted from caw_src_dbs"
              + " where em_id = ? and target_name = ? and target_type = ? and deleted = 'N' ");
      ps.setString(1, CAWRUtils.getEMId());
      ps.setString(2, targetName);
      ps.setString(3, targetType);
      rs = ps.executeQuery();

      if (rs.next()) {
        isTargetSrc = true;
      }

    } catch (EMCredentialException e) {
      m_log.severe("Encountered Exception while checking if target is a AWR source", e);
    } catch (SQLException e) {
      m_log.severe("Encountered Exception while checking if target is a AWR source", e);
    } finally {
      JDBCUtil.close(cawConn, ps, rs);
    }

    return isTargetSrc;
  }

  /*
   * Utility function to patch missing source properties. Missing properties
   * are computed from preferred credentials and CAW properties, inserted into
   * caw_src_properties and added to the given map.
   */
  private static void sanitizeSrcProp(String targetName, String targetType,
      HashMap<String, String> properties) throws SQLException, EMCredentialException, Exception {
    HashMap<String, String> propertiesTopatch = new HashMap<String, String>();
    // The connection is obtained outside the try, so a failure to connect propagates to
    // getSrcProperties, which logs it.
    Connection cawConn = CAWRUtils.getCentralAWRConnection();

    try {
      // Each credential is patched in its own try, so one failure does not stop the others; a key
      // that fails stays missing and is tried again on the next read.
      if (!properties.containsKey("db_cred_guid")) {
        try {
          m_log.severe(String.format("Setting CAWR source property db_cred_guid for target (%s, %s)",
              targetName, targetType), new Object[0]);
          // The preferred SYSDBA credential is mapped to its named credential, whose reference
          // guid is what gets stored.
          EMCredentialReference dbSysdbaRef = CAWRUtils.getSysDBAPrefCreds(targetName, targetType);
          String dbRefGuid =
        	  CAWRUtils.getNamedCredFromPref(targetName, targetType, dbSysdbaRef).getReferenceGuid();
          propertiesTopatch.put("db_cred_guid", dbRefGuid);
        } catch (Exception e) {
          m_log.severe(String.format("Error setting CAWR source property db_cred_guid for target (%s, %s)",
              targetName, targetType), e);
        }
      }

      if (!properties.containsKey("host_cred_guid")) {

        try {
          m_log.severe(String.format("Setting CAWR source property host_cred_guid for target (%s, %s)",
              targetName, targetType), new Object[0]);
          // The same mapping is applied to the preferred host credential.
          EMCredentialReference hostCredref = CAWRUtils.getHostPrefCreds(targetName, targetType);
          String hostCredRefGuid = 
        		  CAWRUtils.getNamedCredFromPref(targetName, targetType, hostCredref).getReferenceGuid();
          propertiesTopatch.put("host_cred_guid", hostCredRefGuid);
        } catch (Exception e) {
          m_log.severe(String.format(
              "Error setting CAWR source property host_cred_guid for target (%s, %s)", targetName,
              targetType), e);
        }
      }
      // Warehouse-wide properties supply the defaults for the interval and retention keys.
      HashMap<String, String> cawProps = CAWRUtils.getCawProps(cawConn);

      if (!properties.containsKey("upload_interval")) {

        try {
          m_log.severe(String.format("Setting CAWR source property upload_interval for target (%s, %s)",
              targetName, targetType), new Object[0]);
          // The source's upload interval is copied from the warehouse transfer interval; if that
          // is absent, the key is patched with a null value.
          String extractInterval = cawProps.get("dest_transfer_interval_hrs");
          propertiesTopatch.put("upload_interval", extractInterval);
        } catch (Exception e) {
          m_log.severe(String.format(
              "Error setting CAWR source property upload_interval for target (%s, %s)", targetName,
              targetType), e);
        }
      }

      // The two retention keys are always written together, even when only one of them is missing.
      if (!properties.containsKey("src_retention_period") || !properties.containsKey("retention_period_type")) {

        try {
          String srcRetenPeriod = cawProps.get("dest_retention_period_yrs");
          String retainForever = cawProps.get("dest_retain_forever");
          // A dest_retain_forever of "1" gives period 0 in DAYS; any other value keeps the
          // warehouse period in YEARS, so "2" gives 2 YEARS. A missing dest_retain_forever throws
          // NullPointerException, which is logged, and neither key is patched.
          if (retainForever.equals("1")) {
            m_log.severe(String.format(
                "Setting CAWR source property src_retention_period for target (%s, %s, %s)",
                targetName, targetType, "0"), new Object[0]);
            m_log.severe(String.format(
                "Setting CAWR source property src_retention_type for target (%s, %s,%s)", targetName,
                targetType, "DAYS"), new Object[0]);
            propertiesTopatch.put("src_retention_period", "0");
            propertiesTopatch.put("retention_period_type", "DAYS");
          } else {
            m_log.severe(String.format(
                "Setting CAWR source property src_retention_period for target (%s, %s, %s)",
                targetName, targetType, srcRetenPeriod), new Object[0]);
            m_log.severe(String.format(
                "Setting CAWR source property src_retention_type for target (%s, %s,%s)", targetName,
                targetType, "YEARS"), new Object[0]);
            propertiesTopatch.put("src_retention_period", srcRetenPeriod);
            propertiesTopatch.put("retention_period_type", "YEARS");
          }
        } catch (Exception e) {
          m_log.severe(String.format(
              "Error setting CAWR source property src_retention_period for target (%s, %s)", targetName,
              targetType), e);
        }
      }
      if (!properties.containsKey("retention_puge_api_set")) {
        m_log.severe(String.format(
            "Setting CAWR source property retention_puge_api_set for target (%s, %s)", targetName,
            targetType), new Object[0]);
        // New sources get "0" for this flag.
        propertiesTopatch.put("retention_puge_api_set", "0");
      }
      if (!properties.containsKey("dumpDir")) {
        m_log.severe(String.format("Setting CAWR source property dumpDir for target (%s, %s)",
            targetName, targetType), new Object[0]);
        // The key is stored with a null value so it exists in the table and in the map afterwards;
        // later reads then find dumpDir and do not trigger patching for it again.
        propertiesTopatch.put("dumpDir", null);
      }

      // Everything is inserted in one statement and committed, and only then merged into the
      // caller's map, so the map never holds a value whose insert failed.
      if (!propertiesTopatch.isEmpty()) {

        // The EM id string is parsed as a long here; a non-numeric id throws
        // NumberFormatException, which the outer catch logs.
        insertSrcProperties(cawConn, Long.valueOf(CAWRUtils.getEMId()), targetName, targetType,
            propertiesTopatch);

        if (cawConn != null) {
          cawConn.commit();
        }
        properties.putAll(propertiesTopatch);
      }

    } catch (Exception e) { //sanitize should not affect prop computation
      m_log.severe(String.format(
          "Error sanitizeSrcProp CAWR source properties for target (%s, %s)", targetName, targetType), e);
    } finally {
      JDBCUtil.close(cawConn);
    }
    return;
  }

  /*
   * Marks Source soft deleted in CAW_SRC_DBS.
   * Stops transfer job for source
   * Drops CAWR schema from source  
   */
  public static boolean softDeleteSource(String sourceName, String sourceType) throws SQLException {
    // Returns true only after ETL is disabled, the row is marked deleted and the commit succeeds;
    // every other path returns false or throws.
    boolean softDeleted = false;
    EMConnection conn = null;
    try {
      conn = CAWRUtils.getCentralAWRConnection();
      Integer emId = Integer.valueOf(CAWRUtils.getEMId());
      // If disabling fails, the method returns false without marking the row; the finally block
      // still closes the connection.
      boolean disabled = disableETL(conn, emId, sourceName, sourceType);
      if(!disabled) {
          return false;
      }

      // The soft-delete mark and the inactive mark set during disableETL are committed together
      // below.
      markSrcSoftDel(conn, emId, sourceName, sourceType);

      softDeleted = true;

      if (conn != null) {
        conn.commit();
      }

    } catch (EMCredentialException e) {
      // Credential and SQL failures are logged and the warehouse transaction is rolled back, so
      // the result stays false.
      m_log.severe("Exception in soft deleting target " + sourceName + ": " + e.getMessage(),e);
      conn.rollback();
    } catch (SQLException e) {
      m_log.severe("Exception in soft deleting target " + sourceName + ": " + e.getMessage(),e);
      conn.rollback();
    } finally {
      JDBCUtil.close(conn);
    }

    return softDeleted;
  }

  public static void markSrcSoftDel(Connection cawConn, int emId, String sourceName, String sourceType)
      throws SQLException {
    // Sets DELETED to 'S' on every row for the target; the caller commits.
    String sql =
        "UPDATE CAW_SRC_DBS SET DELETED=" + "'S' " + " WHERE EM_ID = ? " + " AND TARGET_NAME = ? AND TARGET_TYPE = ? ";

    PreparedStatement ps = cawConn.prepareStatement(sql);
    try {
      ps.setLong(1, emId);
      ps.setString(2, sourceName);
      ps.setString(3, sourceType);
      ps.executeUpdate();
    } finally {
      JDBCUtil.close(ps);
    }
  }
  
  /*
   * Disables Source in CAW_SRC_DBS.
   */
  public static boolean disableETL(Connection conn, int emId, String sourceName, String sourceType)
          throws SQLException {
      // The checks run in order: the source must be up, a credential reference and credential must
      // exist, and the credential must validate. The first failed check returns false with nothing
      // changed.
      boolean disableSuccessFul = false;
      try {
          
          if(!CAWRUtils.isSrcDbUp(sourceName, sourceType)) {
              m_log.severe("Source DB  " + sourceName + " is down. Upload Snapshot could not be disabled", new Object[0]);
              return disableSuccessFul;
          }
          EMCredentialReference emcredRef = getSrcDbCredentialReference(sourceName, sourceType);
          if (emcredRef == null) {
              m_log.severe("DB Credentials not set for " + sourceName + ". Upload Snapshot could not be disabled", new Object[0]);
              return disableSuccessFul;
          } else {
              
              EMCredential emc = emcredRef.getCredential();
              if (emc == null) {                
                  m_log.severe("DB Credentials not set for " + sourceName + ". Upload Snapshot could not be disabled", new Object[0]);
                  return disableSuccessFul;
              }
              //Check if the credentials are valid.
              String creddError = CAWRUtils.validateDbCreds(sourceName, sourceType, emcredRef);
              if (null != creddError && creddError.length() > 0) {
                  m_log.severe("DB user credential could not be validated -  " + creddError + " - " + sourceName + ". Upload Snapshot could not be disabled", new Object[0]);
                  return disableSuccessFul;
              }
          }
          // Calls the two-argument overload, which stops the transfer job and drops the extract
          // job on the source.
          disableETL(sourceName, sourceType);
          // The source is marked inactive only after the source-side steps succeeded; the mark is
          // not committed here.
          markDisabled(conn, emId, sourceName, sourceType);
          disableSuccessFul = true;
      } catch (Exception e) {
          m_log.severe("Exception in disabling ETL for " + sourceName + ": " + e.getMessage(), e);
          // Any exception, including the RuntimeException from markDisabled, rolls back
          // uncommitted work on the warehouse connection and returns false; an exception from the
          // rollback itself reaches the caller.
          conn.rollback();
      }
      return disableSuccessFul;
  }

  
    /*
   * Stops transfer job for source
   * Drops CAWR schema from source  
   */
  private static void disableETL(String targetName, String targetType) throws SQLException,
      EMCredentialException, InvalidArgumentException {
    // Feature usage is logged before the transfer job is stopped.
    CAWRUtils.logAWRFeatureUsage(targetName, targetType);
    Connection repConn = null;
    try {
      // The repository connection is closed in the finally block even when stopping the transfer
      // job fails.
      repConn = getRepConnection();
      CAWRUtils.stopTransferJob(targetName, targetType);
    } finally {
      oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil.close(repConn);
    }
    // The source-side extract job is dropped only after the transfer job stopped without an
    // exception.
    disableCAWExtract(targetName, targetType);
  }
  
  /**
   * Drops CAW schema from the Target DB
   * @param targetName
   * @param targetType
   * @throws InvalidArgumentException
   */
  private static void disableCAWExtract(String targetName, String targetType) throws SQLException, InvalidArgumentException, EMCredentialException {

      // Connects to the source with the stored database credential, runs mgmt_caw_extract.drop_job
      // in an anonymous PL/SQL block and commits on the source; the finally block closes both the
      // statement and the connection.
      EMCredentialReference ecr = getSrcDbCredentialReference(targetName, targetType);
      Connection tgtConn = CAWRUtils.getDbConnection(targetName, targetType, ecr);
      PreparedStatement ps = null;
      try {
          ps = tgtConn.prepareCall("begin    mgmt_caw_extract.drop_job; end;");
          ps.execute();
          tgtConn.commit();        
      } finally {
          oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil.close(tgtConn, ps);
      }
  }
  
  /*
   * Marks source inactive in CAW_SRC_DBS
   */
  private static void markDisabled(Connection conn, int emId, String targetName, String targetType) {
      PreparedStatement stmt5 = null;
    try {
      // Sets inactive to 'Y' for the target on the caller's connection; the commit is left to the
      // caller.
      String query = "update caw_src_dbs SET inactive='Y' where em_id = ? and target_name = ? and target_type = ?";
      stmt5 = conn.prepareStatement(query);
      stmt5.setLong(1, emId);
      stmt5.setString(2, targetName);
      stmt5.setString(3, targetType);
      stmt5.execute();
    } catch (SQLException e) {
      // A failure here is logged and rethrown, so disableETL reports failure.
      m_log.fine("Exception in disabling ETL", e);
      // The method declares no checked exceptions, so the SQL error is wrapped in an unchecked
      // one.
      throw new RuntimeException(e);
    } finally {
      JDBCUtil.close(stmt5);
    }
  }
  
    /*
   * Updates source configuration.
   */
  private static void submitSrcConfigJob(HashMap<String, String> params, String targetName,
      String targetType) throws SQLException, EMCredentialException, ClassNotFoundException,
      EMException, Exception {
    // Fills in the dump directory, then submits reconfigure jobs through the public overload: one
    // per cluster instance for RAC databases, one for any other type.
    String dumpDir = params.get("dumpDir");
    // For a RAC database, the repository lists each instance the cluster contains, together with
    // its RACInstNum property, and each instance gets its own job.
    if (targetType.equalsIgnoreCase("rac_database")) {

      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection reposConn = null;

      try {
        reposConn = getRepConnection();
        ps =
            reposConn.prepareStatement("select inst.target_name as target_name, "
                + "prop.property_value as instance_number " + "  from gc_assoc_instances assoc, "
                + "       mgmt_targets rac, " + "       mgmt_targets inst, "
                + "       mgmt_target_properties prop " + " where assoc.source_me_guid = rac.target_guid "
                + "   and assoc.dest_me_guid   = inst.target_guid "
                + "   and assoc.assoc_type     = 'cluster_contains' "
                + "   and rac.target_name      = ? " + "   and rac.target_type      = 'rac_database' "
                + "   and inst.target_type     = 'oracle_database' "
                + "   and prop.target_guid     = inst.target_guid "
                + "   and prop.property_name   = 'RACInstNum'");
        ps.setString(1, targetName);

        rs = ps.executeQuery();

        while (rs.next()) {
          String tName = rs.getString("target_name");
          String instNum = rs.getString("instance_number");
          /*
           * Without a dump dir, default to the EM state dir of the instance
           */
          String instDumpDir = dumpDir;
          // With no given directory, each instance uses its own EM state directory; a given
          // directory is shared by all instances.
          if (null == dumpDir || dumpDir.isEmpty()) {
            instDumpDir = CAWRUtils.getEMStateDir("oracle_database", tName);

          }

          // params is changed in place and reused, so after the loop it holds the last instance's
          // directory and number, plus the jobName and executionId of the last submission.
          params.put("dumpDir", instDumpDir);
          params.put("inst_num", instNum);

          // A null stream means nothing is printed.
          CAWRSourceUtils.submitSrcConfigJob(params, null);

        }
      } finally {
        oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil.close(reposConn, ps, rs);
      }

    } else if (targetType.equalsIgnoreCase("oracle_pdb")) {
      // A PDB's default directory is looked up with its own type, while the branch below uses
      // oracle_database.
      if (null == dumpDir || dumpDir.isEmpty()) {
        dumpDir = CAWRUtils.getEMStateDir(targetType, targetName);
      }

      params.put("dumpDir", dumpDir);
      CAWRSourceUtils.submitSrcConfigJob(params, null);

    }

    else {

      if (null == dumpDir || dumpDir.isEmpty()) {
        dumpDir = CAWRUtils.getEMStateDir("oracle_database", targetName);
      }
      params.put("dumpDir", dumpDir);
      CAWRSourceUtils.submitSrcConfigJob(params, null);
    }

  }

  /*
   * Updates source configuration.
   */
  public static void submitSrcConfigJob(HashMap<String, String> params, PrintStream out)
      throws SQLException, EMCredentialException, ClassNotFoundException, EMException {
    Connection reposConn;
    String targetName;
    String targetType;
    String jobName;
    String jobDesc;

    // params must name the target; the remaining settings come from params or, failing that, from
    // the stored properties.
    targetName = params.get("target_name");
    targetType = params.get("target_type");
    String instNum = params.get("inst_num");
    // Reading the properties may patch missing ones into the table first.
    HashMap<String, String> sourceProps = getSrcProperties(targetName, targetType);
    // Explicit parameters override stored properties, including an explicit null. The fallback key
    // for upload interval is the stored upload_interval key.
    String uploadInterval = (params.containsKey("upload_interval")) ? params.get("upload_interval") : sourceProps.get("upload_interval");
    String dbCredGuid = (params.containsKey("db_cred_guid")) ? params.get("db_cred_guid") : sourceProps.get("db_cred_guid");
    String hostCredGuid = (params.containsKey("host_cred_guid")) ? params.get("host_cred_guid") : sourceProps.get("host_cred_guid");
	String srcDir = (params.containsKey("dumpDir")) ? params.get("dumpDir") : sourceProps.get("dumpDir");

    // The repository connection is closed in the finally block on every path.
    reposConn = CAWRUtils.getRepConnection();
    try {

      // Every source returned here becomes a target of the same job.
      ArrayList<CAWSourceBean> sources = CAWRUtils.getCAWRSources(targetName, targetType);

      // The millisecond timestamp keeps job names apart between calls.
      jobName = "CAW_RECONFIGURE_" + System.currentTimeMillis();
      jobDesc = "AWR Warehouse Reconfigure Job";
      Job job = Job.createForNew(jobName, "dbConfigCAW", jobDesc);

      CredentialData credData = new CredentialData();
	  // Null or blank values are replaced by a single space, so each of the three job variables is
	  // added with a non-null value.
	  uploadInterval = (uploadInterval != null && !uploadInterval.trim().isEmpty()) ? uploadInterval : " ";
	  srcDir = (srcDir != null && !srcDir.trim().isEmpty()) ? srcDir : " ";
	  instNum = (instNum != null && !instNum.trim().isEmpty()) ? instNum : " ";
	  job.addVariable(new JobVariable("upload_interval", uploadInterval));
	  job.addVariable(new JobVariable("src_dir", srcDir));
	  job.addVariable(new JobVariable("inst_num", instNum));

      for (CAWSourceBean src : sources) {
        targetName = src.getTargetName();
        targetType = src.getTargetType();

        // Soft-deleted sources are left out of the job.
        if (src.isDeleted()) { // Source in the batch is soft deleted
          continue;

        }

        // custom_param1 is a job-level variable, so one inactive source marks the whole job.
        if (src.isInactive()) {
          job.addVariable(new JobVariable("custom_param1", "inactive"));
        }

        JobTarget t = new JobTarget(targetName, targetType);

        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();

        // The same two credential guids, taken from the target named in params, are resolved for
        // every source in the batch.
        EMCredentialReference sourceDbCredRef = cs.getCredentialReference(dbCredGuid);
        EMCredentialReference sourceHostCredRef = cs.getCredentialReference(hostCredGuid);

        // A missing credential aborts with EMException before submission; nothing is committed,
        // and the connection is still closed.
        if (sourceDbCredRef != null && sourceHostCredRef != null) {
          credData.addCredential(t, "srcDbCreds", sourceDbCredRef);
          credData.addCredential(t, "srcHostCreds", sourceHostCredRef);
        } else {
          m_log.severe("Error fetching source level credentials", new Object[0]);
          throw new EMException("Error fetching source level credentials");
        }

	  job.addTarget(t);
      }
      job.addJobCredentials(credData);
      JobManager.instance().submitJob(reposConn, job);

      String jobId = job.getJobId();
      String executionId = job.getExecutionId();
      // The execution id and job name are written back into params for the caller.
      params.put("executionId", executionId);
	  params.put("jobName", jobName);
      reposConn.commit();

      if (out != null) {
        out.println("Submitted Reconfigure Job: " + jobName);
      }
      m_log.fine("Deployed CAW Config job: " + jobName + "\n Job id is " + jobId
          + "\n Execution id is " + executionId);
    } finally {
      if (reposConn != null) {
        reposConn.close();
      }
    }
  }

  /*
   * Checks whether a PDB belongs to a RAC database
   */
  public static boolean isRacPdb(String sourceName, String sourceType)
      throws SQLException {

	  // Only PDBs can be RAC PDBs; other types return false without a query.
	  if(!"oracle_pdb".equals(sourceType)) {
		  return false;
	  }
	  
	  // Finds the composite that contains the PDB through app_composite_contains; only the first
	  // row's type is examined.
	  String sql =

	          "select t2.target_type from mgmt_targets t1,mgmt_targets t2, GC_ASSOC_INSTANCES assoc "
	              + "    where assoc.assoc_type = 'app_composite_contains' "
	              + "    and assoc.dest_me_guid = t1.target_guid "
	              + "       and assoc.source_me_guid = t2.target_guid "
	              + "     and t1.target_name= ? and t1.target_type= ? ";

	      PreparedStatement ps = null;
	      ResultSet rs = null;
	      String type = null;
	      
	      
	      // try-with-resources closes the repository connection, and the finally block closes the
	      // statement and result set.
	      try (Connection reposConn = CAWRUtils.getRepConnection();) {
	        
	          ps = reposConn.prepareStatement(sql);
	          ps.setString(1, sourceName);
	          ps.setString(2, sourceType);
	          rs = ps.executeQuery();
	          if (rs.next()) {
	            type = rs.getString(1);
	          }


	      } finally {
	        JDBCUtil.close(ps, rs);
	      }
	      
	      // True only when that composite is a rac_database; no row gives false.
	      if("rac_database".equals(type)) {
	    	  
	    	  return true;
	    	  
	      }
	      return false;
	  }

 /**
   * Submit job for import/restore activity
   * @param params
   * @return
   * @throws SQLException
   * @throws EMCredentialException
   * @throws ClassNotFoundException
   * @throws EMException
   */
    public static String submitRestoreJob(HashMap<String, String> params) 
             throws SQLException, EMCredentialException, ClassNotFoundException, EMException {
         Connection reposConn = CAWRUtils.getRepConnection();
         // The job name is unique by millisecond timestamp, and the job is of type dbCAWRestore.
         String jobName = "CAW_DG_CONFIG_" + System.currentTimeMillis();
         String jobDesc = "AWR Warehouse Reconfigure Job";
         String executionId = "-1";

         Job job = Job.createForNew(jobName, "dbCAWRestore", jobDesc);
         // The four target variables are copied from params; absent keys give null values.
         job.addVariable(new JobVariable("new_p_tgt_name", params.get("new_p_tgt_name")));
         job.addVariable(new JobVariable("new_p_tgt_type",  params.get("new_p_tgt_type")));
         job.addVariable(new JobVariable("old_p_tgt_name", params.get("old_p_tgt_name")));
         job.addVariable(new JobVariable("old_p_tgt_type", params.get("old_p_tgt_type")));

         // The submission is committed on the repository connection, which is then closed. An id
         // of "-1" is returned only if submitJob leaves the execution id unset.
         try {
           JobManager.instance().submitJob(reposConn, job);
           String jobId = job.getJobId();
           executionId = job.getExecutionId();
           reposConn.commit();
         } finally {
           if (reposConn != null) {
             reposConn.close();
           }
         }
      
         return executionId;
        
     }

}
