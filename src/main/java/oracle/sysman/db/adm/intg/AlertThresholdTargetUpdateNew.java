package oracle.sysman.db.adm.intg;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.mtrx.AbstractMetricSettingsCustomizer;
import oracle.sysman.emSDK.page.mtrx.MetricRecord;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Pushes alert threshold changes from the metric settings page to the target database by running
 * one generated PL/SQL block per batch of records against a direct connection to the target.
 */
public class AlertThresholdTargetUpdateNew extends AbstractMetricSettingsCustomizer {

  Logger g_log = Logger.getLogger(AlertThresholdTargetUpdateNew.class);

  //Constants used in the procedure
  private static final int NUM_COL = 9;
  private static final String METRIC_NAME = "METRIC_NAME";
  private static final String METRIC_COLUMN = "METRIC_COLUMN";
  private static final String WARNING_OPERATOR = "WARNING_OPERATOR";
  private static final String WARNING_THRESHOLD = "WARNING_THRESHOLD";
  private static final String CRITICAL_OPERATOR = "CRITICAL_OPERATOR";
  private static final String CRITICAL_THRESHOLD = "CRITICAL_THRESHOLD";
  private static final String NUM_OCCURENCES = "NUM_OCCURENCES";
  private static final String NUM_CRITICALS = "NUM_CRITICALS";
  private static final String NUM_WARNINGS = "NUM_WARNINGS";
  private static final String KEY_OPERATOR = "KEY_OPERATOR";
  private static final String KEY_VALUE = "KEY_VALUE";
  /**
   * Upper bound on records per generated PL/SQL block, so 250 records are sent as three blocks of
   * 100, 100 and 50.
   */
  private static final int MAX_ROW_SIZE = 100;
  private static final String TABLESPACE_METRIC = "problemTbsp";
  // service/file metrics support multiple key values, so no default threshold is generated
  // when the user does not enter a specific key value
  private static final String SERVICE_METRIC = "service";
  private static final String FILE_METRIC = "file";
  /**
   * Operator code sent for a tablespace threshold the user left empty, paired with the value "0".
   */
  private static final int OPERATOR_DO_NOT_CHECK = 7;
  private static final String ORACLE_DATABASE_TYPE = "oracle_database";
  private static final String RAC_DATABASE_TYPE = "rac_database";
  private static final String INSTANCE_NAME_PROP = "InstanceName";

  private static String targetUpdateQuery1 = null;
  private static String targetUpdateQuery2 = null;
  private static String targetUpdateQuery3 = null;

  static {
    // The block is built in three pieces: a header declaring shared variables, one nested block
    // per record, and a trailer that raises any errors gathered along the way.
    StringBuffer sb = new StringBuffer();

    sb.append("DECLARE \n");
    sb.append("metric_id BINARY_INTEGER ;\n");
    sb.append("metric_name VARCHAR2(100) ; \n");
    sb.append("metric_column VARCHAR2(100) ; \n");
    sb.append("warning_operator VARCHAR2(100) ; \n");
    sb.append("warning_threshold VARCHAR2(100) ; \n");
    sb.append("critical_operator VARCHAR2(100) ; \n");
    sb.append("critical_threshold VARCHAR2(100) ; \n");
    sb.append("observation_period BINARY_INTEGER ; \n");
    sb.append("num_occurance BINARY_INTEGER ; \n");
    sb.append("object_type BINARY_INTEGER ; \n");
    sb.append("object_name VARCHAR2(100) ; \n");
    sb.append("instance_name VARCHAR2(100); \n");
    sb.append("error_msg VARCHAR2(32000); \n");
    sb.append("BEGIN \n");
    sb.append("error_msg := ''; \n");  // empty error_msg in beginning
    targetUpdateQuery1 = sb.toString();
    sb.setLength(0);

    // Each record gets its own nested BEGIN/EXCEPTION/END, so one failing record adds to error_msg
    // and the remaining records still run.
    sb.append("BEGIN \n");
    sb.append("metric_name :=? ; \n");
    sb.append("metric_column :=? ; \n");
    sb.append("warning_operator :=? ; \n");
    sb.append("warning_threshold :=? ; \n");
    sb.append("critical_operator :=? ; \n");
    sb.append("critical_threshold :=? ; \n");
    sb.append("observation_period :=2 ; \n");
    sb.append("num_occurance :=? ; \n");
    sb.append("object_name :=? ; \n");
    sb.append("instance_name :=? ; \n\n");
    sb.append("select METRICS_ID,");
    // Maps the threshold type's OBJECT_TYPE name to the numeric object type SET_THRESHOLD expects;
    // a name not listed here decodes to null.
    sb.append("decode(b.OBJECT_TYPE,'SYSTEM',1,   'FILE',2,  'SERVICE',3,'EVENT_CLASS',4,   'TABLESPACE',5,  'SESSION',9,  'WORKLOAD REPLAY CLIENT',16, 'RECOVERY AREA', 8) \n");
    sb.append("into metric_id, object_type \n");
    sb.append("from v$alert_types a, v$threshold_types b \n");
    sb.append("where reason_id = alert_reason_id and \n");
    sb.append("internal_metric_category=metric_name \n");
    sb.append(" and \n");
    sb.append("internal_metric_name=metric_column;\n\n");
    // Zero consecutive occurrences is sent as 1.
    sb.append("if num_occurance = 0 then num_occurance:=1; \n\n");
    sb.append("end if;\n\n");
    sb.append("dbms_server_alert.SET_THRESHOLD( \n");
    sb.append("METRICS_ID                     => metric_id, \n");
    sb.append("WARNING_OPERATOR               => warning_operator, \n");
    sb.append("WARNING_VALUE                  => warning_threshold, \n");
    sb.append("CRITICAL_OPERATOR              => critical_operator, \n");
    sb.append("CRITICAL_VALUE                 => critical_threshold, \n");
    sb.append("OBSERVATION_PERIOD             => observation_period, \n");
    sb.append("CONSECUTIVE_OCCURRENCES        => num_occurance,   --- default \n");
    // INSTANCE_NAME value will be set to null if non-null value is not provided
    sb.append("INSTANCE_NAME                  => instance_name,              \n");
    sb.append("OBJECT_TYPE                    => object_type, \n");
    sb.append("OBJECT_NAME                  => object_name \n");
    sb.append("); \n");
    // A metric/column pair with no matching row in the views is skipped silently rather than
    // reported.
    sb.append("EXCEPTION WHEN NO_DATA_FOUND THEN NULL;\n");
    sb.append("  WHEN OTHERS THEN \n");
    // Error text is appended with "; " separators and capped at 32000 characters to fit the
    // declared error_msg size.
    sb.append("    error_msg := SUBSTR(error_msg || '; ' || 'Failed to set thresholds for ' || \n");
    sb.append("       metric_name || ':' || metric_column || ' WA: ' || \n");
    sb.append("       warning_operator ||':' || warning_threshold || \n");
    sb.append("       ' CR: ' || critical_operator || ':' || critical_threshold || \n");
    sb.append("       ' instance name ' || instance_name || ' object_type ' || object_type || \n");
    sb.append("       ' object_name ' || object_name || ' ' || SQLERRM, 1, 32000); \n");
    sb.append("END; \n");
    targetUpdateQuery2 = sb.toString();
    sb.setLength(0);

    // Raising only after every record has run means the earlier SET_THRESHOLD calls in the block
    // already took effect, and the caller sees one combined error for all failed records.
    sb.append("IF (error_msg is not null) THEN \n");
    sb.append("  raise_application_error('-20001', error_msg); \n");
    sb.append("END IF; \n");
    sb.append("END; \n");
    targetUpdateQuery3 = sb.toString();

  } // end of anonymous static block

  /**
   * Combined the list of 'add' operation and 'modify' operation into one list
   * @param targetName target name
   * @param addList List of metrics with add action
   * @param updateList List of metrics with modify action
   * @return List of metrics with assign add/modify threshold
   **/
  private List<MetricRecord> combineAddAndUpdate(String targetName, List<MetricRecord> addList,
                                                 List<MetricRecord> updateList) {
    List<MetricRecord> retList = new ArrayList<MetricRecord>();
    // Service and file metrics with a blank key value are skipped because these metrics have no
    // single default threshold to set.
    for (MetricRecord r : addList) {
      if (("service".equals(r.getMetricName()) || "file".equals(r.getMetricName())) &&
          (r.getKeyValue() == null || r.getKeyValue().trim().length() == 0)) {
        if (g_log.isLoggable(Level.INFO)) {
          g_log.info(" For target " + targetName + " skip add default threshold for metric " + r.getMetricName() + "/" +
                     r.getMetricColumn());
        }
        continue;
      }
      // Only records flagged for push are sent to the target; the rest are dropped silently.
      if (needPushToServer(r)) {
        g_log.info("For target " + targetName + " add metric threshold " + r.getMetricName() + ":" + r.getMetricColumn() +
                   ":" + r.getKeyValue() + ":" + r.getWarningThreshold() + ":" + r.getCriticalThreshold());
        retList.add(r);
      }
    }

    for (MetricRecord r : updateList) {
      if (("service".equals(r.getMetricName()) || "file".equals(r.getMetricName())) &&
          (r.getKeyValue() == null || r.getKeyValue().trim().length() == 0)) {
        if (g_log.isLoggable(Level.INFO)) {
          g_log.info(" For target " + targetName + " skip modify default threshold for metric " + r.getMetricName() +
                     "/" + r.getMetricColumn());
        }
        continue;
      }
      if (needPushToServer(r)) {
        g_log.info("For target " + targetName + " update metric threshold " + r.getMetricName() + ":" +
                   r.getMetricColumn() + ":" + r.getKeyValue() + ":" + r.getWarningThreshold() + ":" +
                   r.getCriticalThreshold());
        retList.add(r);
      }
    }
    return retList;
  }


  /**
   * Returns 0 on success or when there is nothing to do, and -1 if the delete step fails or the
   * last add/modify batch fails.
   */
  public int process(Connection repConn, String targetName, String targetType) {

    boolean updateResult = true;

    // check target is RW
    if (!checkDbRWMode(repConn, targetName, targetType)) {
      g_log.warning("Target " + targetName + " type " + targetType +
                    " is not in READ WRITE mode. Not setting Threshold.");
      return 0;
    }

    Map<OperationType, List<MetricRecord>> policies = getPolicies();

    // Exit if there are no modifications at all
    if (policies == null || policies.size() == 0) {
      g_log.warning("Did not find threshold change for target " + targetName);
      return 0;
    }

    // List for deletes
    List<MetricRecord> delList = (List<MetricRecord>)policies.get(OperationType.DELETE);

    // Drop records that need not be pushed to the server and clear warning and critical
    // thresholds of the records to be deleted.
    Iterator<MetricRecord> itDel = delList.iterator();
    for (; itDel.hasNext(); ) {
      MetricRecord r = itDel.next();
      if (!needPushToServer(r)) {
        itDel.remove();
        continue;
      }
      g_log.info("For target " + targetName + " delete metric threshold " + r.getMetricName() + ":" +
                 r.getMetricColumn() + ":" + r.getKeyValue());
      // Deleting is done by sending null thresholds through the same SET_THRESHOLD path.
      r.setCriticalThreshold(null);
      r.setWarningThreshold(null);
    }

    try {
      // Deletes run as a single block with no batch limit, and they run before adds and modifies
      // so a threshold removed and re-added ends in its new state.
      updateResult = updateThresholdForTarget(delList, repConn, targetName, targetType, true);
    }
    catch (Exception ex) {
      updateResult = false;
      g_log.severe("process: Exception occured while calling updateThresholdForTarget for deletion:", ex);
      ex.printStackTrace();
    }

    if (!updateResult) {
      g_log.severe("process: Error occurred when updating thresholds for the target.", new Object[0]);
      return -1;
    }

    List<MetricRecord> addOrUpdateList = combineAddAndUpdate(targetName, (List<MetricRecord>)policies.get(OperationType.ADD),
                                          (List<MetricRecord>)policies.get(OperationType.MODIFY));

    List<MetricRecord> partialData = new ArrayList<MetricRecord>();
    for (int i = 0; i < addOrUpdateList.size(); i++) {
      partialData.add(addOrUpdateList.get(i));
      // Flushes a batch every 100 records and at the last record.
      if ((i + 1) % MAX_ROW_SIZE == 0 || (i + 1) == addOrUpdateList.size()) {
        try {
          // updateResult is overwritten by every batch, so only the outcome of the final batch
          // sets the return code.
          updateResult = updateThresholdForTarget(partialData, repConn, targetName, targetType, false);
        }
        catch (Exception ex) {
          // just print the stack and continue to next batch.
          updateResult = false;
          g_log.severe("process: Exception occured while calling updateThresholdForTarget:", ex);
          ex.printStackTrace();
        }
        partialData = new ArrayList<MetricRecord>();
      }
    }

    // "0" is the success, "-1" is the failure.
    return (updateResult ? 0 : -1);
  }

  /**
   * This method edits the sql text for each call to update thresholds for a target.
   * @param batchSize Number of rows
   * @return The sql text for the number of rows in the table
   **/
  private String constructSQLForTarget(int batchSize) {
    StringBuffer sb = new StringBuffer();

    sb.append(targetUpdateQuery1);

    for (int i = 0; i < batchSize; i++) {
      sb.append(targetUpdateQuery2);
    }

    sb.append(targetUpdateQuery3);

    return sb.toString();
  }

  /**
   * This method converts string to int.
   * @param value String
   * @return converted value as int
   **/
  private int convertToInt(String value) {
    int i = 0;
    try {
      i = Integer.parseInt(value);
    } catch (NumberFormatException nfe) {
      g_log.severe("AlertThresholdTargetUpdate: Exception occurred: ", nfe);
      nfe.printStackTrace();
    }
    return i;
  }


  /**
   * This method establishes connection to target and updates threshold values for the target.
   * @param Table data, repository connection, target name and target type
   * @return boolean value indicating success or failure of update. Return 'false' if connection
   *         to database cannot be established or the update fails.
   **/
  private boolean updateThresholdForTarget(List<MetricRecord> data, Connection repConn, String targetName,
                                           String targetType, boolean isDelete) {
    Connection conn = null;
    CallableStatement stmt = null;
    String instanceName = null;
    try {
      // The instance name is looked up only for single-instance database targets; other types send
      // a null instance name.
      if (ORACLE_DATABASE_TYPE.equals(targetType)) {
        instanceName = getInstanceNameProp(repConn, targetName, targetType);
      }
      conn = getTargetConnection(repConn, targetName, targetType);

      if (conn == null) {
        g_log.severe("updateThresholdForTarget: Returning false as update thresholds did not succeed.");
        return false;
      }

      // The statement text must be built for exactly data.size() records so the placeholder count
      // matches the binds below.
      stmt = (OracleCallableStatement)conn.prepareCall(constructSQLForTarget(data.size()));

      stmt.clearParameters();
      
      //From here: we need column index is 1 based
      int j = 0;
      for (int i = 0; i < data.size(); i++) {
        MetricRecord row = (MetricRecord)data.get(i);
        String warnValue = row.getWarningThreshold();
        String criticalValue = row.getCriticalThreshold();


        stmt.setString(j * NUM_COL + 1, row.getMetricName());
        stmt.setString(j * NUM_COL + 2, row.getMetricColumn());

        // Remember that in case of 'delete' warning threshold value can be null as well
        if (((warnValue != null) && !"".equals(warnValue.trim())) ||
            ((criticalValue != null) && !"".equals(criticalValue.trim()))) {
          // at least one threshold is non-null
          if (warnValue != null && !"".equals(warnValue.trim())) {
            if (criticalValue != null && !"".equals(criticalValue.trim())) {
              // We need both number
              stmt.setInt(j * NUM_COL + 3, row.getWarningOperator());
              stmt.setString(j * NUM_COL + 4, warnValue);
              stmt.setInt(j * NUM_COL + 5, row.getCriticalOperator());
              stmt.setString(j * NUM_COL + 6, criticalValue);
            } else {
              // Warning is not null, but critical is null value.
              stmt.setInt(j * NUM_COL + 3, row.getWarningOperator());
              stmt.setString(j * NUM_COL + 4, warnValue);
              // Matching uses contains, so any metric name that includes problemTbsp is treated as
              // a tablespace metric.
              if (row.getMetricName().contains(TABLESPACE_METRIC)) {
                // For tablespace only, the critical threshold is set to "do not check"
                stmt.setInt(j * NUM_COL + 5, OPERATOR_DO_NOT_CHECK);
                stmt.setString(j * NUM_COL + 6, "0");
              } else {
                stmt.setObject(j * NUM_COL + 5, null);
                stmt.setObject(j * NUM_COL + 6, null);
              }
            }
          } else {
            // critical threshold is non-null, but warning is null
            if (row.getMetricName().contains(TABLESPACE_METRIC)) {
              // For tablespace only, the warning threshold is set to "do not check"
              stmt.setInt(j * NUM_COL + 3, OPERATOR_DO_NOT_CHECK);
              stmt.setString(j * NUM_COL + 4, "0");
            } else {
              stmt.setObject(j * NUM_COL + 3, null);
              stmt.setObject(j * NUM_COL + 4, null);
            }
            stmt.setInt(j * NUM_COL + 5, row.getCriticalOperator());
            stmt.setString(j * NUM_COL + 6, criticalValue);
          }
        } else {
          // warning and critical both are null:
          // a tablespace metric outside of deletion gets "do not check" for both,
          // everything else gets null values
          if (isDelete || !row.getMetricName().contains(TABLESPACE_METRIC)) {
            stmt.setObject(j * NUM_COL + 3, null);
            stmt.setObject(j * NUM_COL + 4, null);
            stmt.setObject(j * NUM_COL + 5, null);
            stmt.setObject(j * NUM_COL + 6, null);
          } else {
            stmt.setInt(j * NUM_COL + 3, OPERATOR_DO_NOT_CHECK);
            stmt.setString(j * NUM_COL + 4, "0");
            stmt.setInt(j * NUM_COL + 5, OPERATOR_DO_NOT_CHECK);
            stmt.setString(j * NUM_COL + 6, "0");
          }
        }
        stmt.setInt(j * NUM_COL + 7, row.getOccurrenceCount());
        // A null key value is sent as a null object name.
        stmt.setString(j * NUM_COL + 8, row.getKeyValue() == null ? null : row.getKeyValue().trim());
        // Set value to null if null value provided
        if (instanceName == null) {
          stmt.setObject(j * NUM_COL + 9, null);
        } else {
          stmt.setString(j * NUM_COL + 9, instanceName);
        }
        

        j++;
      }//for (int i = 0; i < data.size(); i++)

      stmt.execute();
      // The commit is explicit, so the target connection is assumed not to be in auto-commit mode.
      conn.commit();
    }//try
    catch (Exception sqle) {
      g_log.severe("AlertThresholdTargetUpdate: Exception occurred while updating threshold values: ", sqle);
      sqle.printStackTrace();
      return false;
    }
    finally {
      JDBCUtil.close(stmt);
      targetConnectionCleanup(conn);
    }
    return true;
  }

  private static final String getInstanceNameQuery = " select property_value " +
                                                     "    from mgmt$target_properties " +
                                                     "   where target_name = ? " +
                                                     "     and target_type = ? " +
                                                     "     and property_name = 'InstanceName'";

  /**
   * This method finds the instance name property value of a target.
   * @param repConn repository connection
   * @param targetName target name
   * @param targetType target type
   * @return String containing instance name.
   **/
  private String getInstanceNameProp(Connection repConn, String targetName,
                                     String targetType) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String instanceName = null;

    try {
      stmt = repConn.prepareStatement(getInstanceNameQuery);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);

      rs = stmt.executeQuery();
      // If several rows match, the last one read wins; with no rows the result is null.
      while (rs.next()) {
        instanceName = rs.getString(1);
      }
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
    return instanceName;
  }

  /**
   * This method verifies if a database is 'Read Write' mode.
   * @param repConn repository connection
   * @param targetName target name
   * @param targetType target type
   * @return boolean value indicating true if in RW mode, false otherwise.
   **/
  private boolean checkDbRWMode(Connection repConn, String targetName, String targetType) {
    // oracle_pdb always readWrite mode
    if ("oracle_pdb".equals(targetType))
      return true;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean returnVal = false;

    try {
      String dbModeSql =
        "select p.property_value " +
        " from mgmt_target_properties p,mgmt_targets t " +
        " where p.property_name = ? " +
        "   and t.target_guid = p.target_guid " +
        "   and t.target_name = ? " +
        "   and t.target_type = ? " +
        "   and p.property_type = 'INSTANCE' ";
      stmt = repConn.prepareStatement(dbModeSql);

      stmt.setString(1, "OpenMode");
      stmt.setString(2, targetName);
      stmt.setString(3, targetType);

      rs = stmt.executeQuery();

      String val = "";
      // A missing OpenMode property, or a failed query, counts as not READ WRITE.
      if (rs.next()) {
        val = rs.getString(1);
      }
      if ("READ WRITE".equals(val)) {
        returnVal = true;
      } else {
        returnVal = false;
      }
    } catch (Exception e) {
      g_log.severe("checkDbRWMode: Exception occurred: ", e);
      e.printStackTrace();
      return returnVal;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return returnVal;
  }

  /**
   * This method returns a database connection
   * @param repository connection, target name and target type
   * @return connection to target database
   **/
  private Connection getTargetConnection(Connection repConn, String target, String type) {

    Connection targetConn = null;

    try {
      EMCredentialService service = EMSecurityContext.getCredentialService();
      // Uses the target's DBCredsMonitoring monitoring credential; any failure is logged and null
      // is returned.
      EMCredential creds = service.getMonitoringCredential(repConn, target, type, "DBCredsMonitoring");

      targetConn = DBConnectionUtil.getConnection(target, type, creds, repConn);

    }
    catch (SQLException e) {
      g_log.severe("AlertThresholdTargetUpdate: Exception occurred: ", e);
      e.printStackTrace();
    }
    catch (Exception e1) {
      g_log.severe("AlertThresholdTargetUpdate: Exception occurred: ", e1);
      e1.printStackTrace();
    }
    return targetConn;
  }


  /**
   * This method cleans up database connection.
   * @param target database connection
   **/

  private void targetConnectionCleanup(Connection targetConn) {

    try {
      if (targetConn != null) {
        targetConn.close();
      }
    }
    catch (Exception e) {
      g_log.severe("AlertThresholdTargetUpdate: Exception occurred: ", e);
      e.printStackTrace();
    }
  }

  /**
   * This method returns the boolean value as to whether the metric information needs to be pushed to the server or not.
   * @param MetricData
   * @return boolean
   **/

  private boolean needPushToServer(MetricRecord metric) {
    // Only a push flag of exactly 1 means push.
    if (metric.getHasPush() == 1) {
      return true;
    } else {
      return false;
    }
  }

}
