/*
 * Copies a target's push-enabled metric thresholds from the repository tables onto the monitored
 * database itself, through dbms_server_alert.SET_THRESHOLD. process checks the target's open mode,
 * reads the threshold rows with getThresholdFromRepos, clears keyed thresholds on the target, then
 * sends the rows in batches of up to 100. Each batch becomes one anonymous PL/SQL block, built
 * from the three static SQL fragments, with nine bind positions per row. Every target connection
 * is opened and closed within a single method call, while the repository connection is only
 * borrowed and is never closed here. Errors are logged and swallowed, and process returns 0 on
 * every path.
 */
package oracle.sysman.db.adm.intg;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.mtrx.MetricSettingsCustomizer;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class AlertThresholdTargetUpdate implements MetricSettingsCustomizer {
  Logger g_log = Logger.getLogger(AlertThresholdTargetUpdate.class);

  /**
   * Number of ? placeholders in one copy of targetUpdateQuery2, so row j of a batch binds
   * positions j*9+1 through j*9+9; for example, the third row (j=2) uses positions 19 to 27.
   */
  private static final int NUM_COL = 9;
  private static final String METRIC_NAME = "METRIC_NAME";
  private static final String METRIC_COLUMN = "METRIC_COLUMN";
  private static final String WARNING_OPERATOR = "WARNING_OPERATOR";
  private static final String WARNING_THRESHOLD = "WARNING_THRESHOLD";
  private static final String CRITICAL_OPERATOR = "CRITICAL_OPERATOR";
  private static final String CRITICAL_THRESHOLD = "CRITICAL_THRESHOLD";
  /**
   * These string constants serve as keys in the per-row maps that getThresholdFromRepos fills and
   * updateThresholdForTarget reads.
   */
  private static final String NUM_OCCURENCES = "NUM_OCCURENCES";

  private static final String NUM_CRITICALS = "NUM_CRITICALS";
  private static final String NUM_WARNINGS = "NUM_WARNINGS";
  private static final String KEY_OPERATOR = "KEY_OPERATOR";
  private static final String KEY_VALUE = "KEY_VALUE";
  /**
   * Rows sent per PL/SQL block; 250 rows go out as blocks of 100, 100 and 50.
   */
  private static final int MAX_ROW_SIZE = 100;
  /**
   * Matched with contains against the metric name, so any metric name that includes this text gets
   * the tablespace handling.
   */
  private static final String TABLESPACE_METRIC = "problemTbsp";
  // Do not check is 7 (OPERATOR_DO_NOT_CHECK).
  private static final int OPERATOR_DO_NOT_CHECK = 7;
  private static final String ORACLE_DATABASE_TYPE = "oracle_database";
  private static final String RAC_DATABASE_TYPE = "rac_database";
  private static final String INSTANCE_NAME_PROP = "InstanceName";
  /**
   * Filled once by the static block below: query 1 declares the variables and opens the outer
   * block, query 2 is a nested block repeated once per row, and query 3 raises any collected
   * errors and closes the outer block.
   */
  private static String targetUpdateQuery1 = null;
  private static String targetUpdateQuery2 = null;
  private static String targetUpdateQuery3 = null;
  private static String reposQuery = null;

  static {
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
    sb.append("error_msg := ''; \n");
    targetUpdateQuery1 = sb.toString();
    sb.setLength(0);
    // Each row gets its own nested BEGIN/EXCEPTION block, so a failure on one row is recorded in
    // error_msg and the following rows still run.
    sb.append("BEGIN \n");
    // metricname
    sb.append("metric_name :=? ; \n");
    // metriccolumnname
    sb.append("metric_column :=? ; \n");
    // warning operator
    sb.append("warning_operator :=? ; \n");
    // warning threshold
    sb.append("warning_threshold :=? ; \n");
    // critical operator
    sb.append("critical_operator :=? ; \n");
    // critical threshold
    sb.append("critical_threshold :=? ; \n");
    // observationperiod
    // currently it is harcoded.
    sb.append("observation_period :=2 ; \n");
    // numoccurane
    sb.append("num_occurance :=? ; \n");
    // objectname
    sb.append("object_name :=? ; \n");
    // instancename
    sb.append("instance_name :=? ; \n\n");

    // find metricid
    sb.append("select METRICS_ID,");
    // Resolves the internal metric id and a numeric object type code for the bound metric name and
    // column; the decode turns object type names into the codes that SET_THRESHOLD takes, the same
    // mapping used in removeExistingThresholds.
    sb.append("decode(b.OBJECT_TYPE,'SYSTEM',1,   'FILE',2,  'SERVICE',3," +
        "'EVENT_CLASS',4,   'TABLESPACE',5,  'SESSION',9,  'WORKLOAD REPLAY CLIENT',16) \n");
    sb.append("into metric_id, object_type \n");
    sb.append("from v$alert_types a, v$threshold_types b \n");
    sb.append("where reason_id = alert_reason_id and \n");
    sb.append("internal_metric_category=metric_name \n");
    sb.append(" and \n");
    sb.append("internal_metric_name=metric_column;\n\n");

    // Clamps a zero occurrence count to 1; convertToInt returns 0 for a null or non-numeric count,
    // so such rows end up with 1.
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
    sb.append("INSTANCE_NAME                  => instance_name,              \n");
    sb.append("OBJECT_TYPE                    => object_type, \n");
    sb.append("OBJECT_NAME                  => object_name \n");
    sb.append("); \n");
    // If the metric is not found in the views, the SELECT INTO raises NO_DATA_FOUND and the row is
    // skipped without any error. Other failures append a description to error_msg, cut to 32000
    // characters.
    sb.append("EXCEPTION WHEN NO_DATA_FOUND THEN NULL;\n");
    sb.append("  WHEN OTHERS THEN \n");
    sb.append("    error_msg := SUBSTR(error_msg || '; ' || 'Failed to set thresholds for ' || \n");
    sb.append("       metric_name || ':' || metric_column || ' WA: ' || \n");
    sb.append("       warning_operator ||':' || warning_threshold || \n");
    sb.append("       ' CR: ' || critical_operator || ':' || critical_threshold || \n");
    sb.append("       ' instance name ' || instance_name || ' object_type ' || object_type || \n");
    sb.append("       ' object_name ' || object_name || ' ' || SQLERRM, 1, 32000); \n");
    sb.append("END; \n");

    targetUpdateQuery2 = sb.toString();
    sb.setLength(0);
    // Raised only after every row in the block has been tried, so the Java side sees one ORA-20001
    // carrying all the row failures.
    sb.append("IF (error_msg is not null) THEN \n");
    sb.append("  raise_application_error('-20001', error_msg); \n");
    sb.append("END IF; \n");
    sb.append("END; \n");
    targetUpdateQuery3 = sb.toString();

    sb.setLength(0);
    //select all the thresholds for target
    sb.append("select met.metric_name, met.metric_column,thresh.key_value, ");
    sb.append("thresh.key_operator, thresh.warning_operator,");
    sb.append("thresh.warning_threshold,CRITICAL_OPERATOR,CRITICAL_THRESHOLD,");
    sb.append("NUM_OCCURENCES,NUM_WARNINGS,NUM_CRITICALS\n");
    sb.append("from \n");
    sb.append("    (select distinct METRIC_GUID,target_type, metric_name, ");
    sb.append("       metric_column from mgmt_metrics where ");
    sb.append("       TARGET_TYPE=?)met,\n");
    sb.append("    mgmt_metric_thresholds thresh, MGMT_TARGETS target \n");
    sb.append("where \n");
    sb.append("thresh.METRIC_GUID=met.METRIC_GUID and\n");
    sb.append("target.TARGET_GUID=thresh.TARGET_GUID and\n");
    sb.append("target.target_name=? and target.target_type=? and\n");
    sb.append("thresh.is_push = 1 and\n");
    // Excludes the listed service, file and wrc_client metric columns, but only where the key
    // value is a single space; the same columns with a real key are still returned.
    sb.append("(met.metric_name,met.metric_column,thresh.key_value) not in " +
        "(('service','elapsed_cs',' '),('service', 'cpu_cs', ' '), " +
        "('file', 'read_cs', ' '), ('file','write_cs', ' '), " +
        "('wrc_client', 'avg_io_lat',' '), ('wrc_client', 'p_cpu', ' '), " +
        "('wrc_client', 'p_io', ' '))\n");

    reposQuery = sb.toString();

  }

  // This is public API.
  // It will replace the metric settings at target level
  // as per repository thresholds
  public int process(Connection repConn, String targetName, String targetType) {
    // only propagate thresholds if target is in READ WRITE mode
    if ( !checkDbRWMode(repConn, targetName, targetType) ) {
      // The target is left alone when its mode is not READ WRITE or the mode lookup fails, since
      // checkDbRWMode returns false on errors.
      g_log.warning("Target " + targetName + " type " + targetType +
        " is not in READ WRITE mode." + "Not setting Threshold.");
      return 0;

    }
    //get threshold value for target from mgmt_metric_threshold
    ArrayList<HashMap<String, String>> data = getThresholdFromRepos(repConn, targetName, targetType);
    // Null means the repository query failed. An empty list still gets through, so existing keyed
    // thresholds are removed and nothing new is set.
    if (data == null) {
      return 0;
    }
    try {
      // The removal step runs before any batch, and a failure there does not stop the updates that
      // follow.
      removeExistingThresholds(repConn, targetName, targetType);
    }
    catch (Exception ex) {
      g_log.severe("process: Exception occured while calling removeExistingThresholds:", ex);
      ex.printStackTrace();
    }


    //loop thru the list to set threshold
    ArrayList<HashMap<String, String>> partialData = new ArrayList<HashMap<String, String>>();
    for (int i = 0; i < data.size(); i++) {
      HashMap<String, String> row = data.get(i);
      partialData.add(row);
      // Flushes after every 100th row and after the last row; with 250 rows the flushes happen at
      // i = 99, 199 and 249.
      if (((i + 1) % MAX_ROW_SIZE) == 0 || (i + 1) == data.size()) {
        try {
          updateThresholdForTarget(partialData, repConn, targetName, targetType);
        }
        catch (Exception ex) {
          g_log.severe("process: Exception occured while calling updateThresholdForTarget:", ex);
          ex.printStackTrace();
        }
        // A new list is started because the previous one was handed to updateThresholdForTarget.
        partialData = new ArrayList<HashMap<String, String>>();
      }
    }

    return 0;
  }


  /**
   * The block depends only on the row count: one copy of the row fragment per row, so 100 rows
   * give 900 placeholders, which updateThresholdForTarget then fills in order.
   */
  private String constructSQLForTarget(ArrayList<HashMap<String, String>> data) {
    StringBuffer sb = new StringBuffer();
    sb.append(targetUpdateQuery1);
    for (int i = 0; i < data.size(); i++) {
      HashMap<String, String> row = data.get(i);
      sb.append(targetUpdateQuery2);
    }

    sb.append(targetUpdateQuery3);
    return sb.toString();
  }

  /**
   * Returns 0 for a null or non-numeric string after logging it, so callers never see a parse
   * exception.
   */
  private int convertToInt(String str) {
    int i = 0;
    try {
      i = Integer.parseInt(str);
    }
    catch (NumberFormatException nfe) {
      g_log.severe("AlertThresholdTargetUpdate: Exception occurred: ", nfe);
      nfe.printStackTrace();
    }
    return i;
  }

  //delete all existing metric threshold for perticular target
  private void removeExistingThresholds(Connection repConn, String targetName, String targetType) {
    Connection conn = null;
    CallableStatement stmt = null;

    // Loops over every target threshold with a non-null object name and resets it with null
    // operators and values; 'database_wide' maps to a null instance name. The first failure raises
    // -20111 and ends the whole loop.
    final String removeKeyedMetricThresholds =
        " DECLARE \n" +
        " BEGIN \n" +
        "  FOR rec IN (SELECT c.metric_id, c.metric_name, \n" +
        "                     decode(d.instance_name, 'database_wide', null, \n" +
        "                                             d.instance_name) instance_name, \n" +
        "                     decode(d.object_type, 'SYSTEM', 1, 'FILE', 2, 'SERVICE', 3, \n" +
        "                               'EVENT_CLASS', 4, 'TABLESPACE', 5, 'SESSION', 9, \n" +
        "                               'WORKLOAD REPLAY CLIENT', 16) object_type, \n" +
        "                     d.object_name \n" +
        "                FROM v$metricname c, dba_thresholds d \n" +
        "               WHERE c.metric_name = d.metrics_name \n" +
        "                 AND d.object_name IS NOT NULL ) \n" +
        "  LOOP \n" +
        "    -- remove thresholds \n" +
        "    BEGIN " +
        "     dbms_server_alert.set_threshold( \n" +
        "          METRICS_ID                 => rec.metric_id, \n" +
        "          WARNING_OPERATOR           => null, \n" +
        "          WARNING_VALUE              => null, \n" +
        "          CRITICAL_OPERATOR          => null, \n" +
        "          CRITICAL_VALUE             => null, \n" +
        "          OBSERVATION_PERIOD         => 1, \n" +
        "          CONSECUTIVE_OCCURRENCES    => 1, \n" +
        "          INSTANCE_NAME              => rec.instance_name, \n" +
        "          OBJECT_TYPE                => rec.object_type, \n" +
        "          OBJECT_NAME                => rec.object_name \n" +
        "          ); \n" +
        "   EXCEPTION WHEN NO_DATA_FOUND THEN NULL;\n" +
        "             WHEN OTHERS THEN \n" +
        "              RAISE_APPLICATION_ERROR(-20111, 'Failed to delete thresholds for '|| \n" +
        "                   rec.metric_name || ' instance_name ' || rec.instance_name || \n" +
        "                   ' object_name ' || rec.object_name, TRUE); \n" +
        "   END; \n" +
        "  END LOOP; \n" +
        " END; \n";

    try {
      // A null connection means the credential lookup or connect failed, and getTargetConnection
      // has already logged it.
      conn = getTargetConnection(repConn, targetName, targetType);
      if (conn == null) {
        return;
      }
      stmt = (OracleCallableStatement) conn.prepareCall(removeKeyedMetricThresholds);
      stmt.execute();
      // Commits only when the whole removal loop succeeded; on an exception the commit is skipped.
      conn.commit();
    }

    catch (Exception sqle) {
      g_log.severe("AlertThresholdTargetUpdate: Exception occurred while removing existing thresholds: ", sqle);
      sqle.printStackTrace();
    } finally {
      JDBCUtil.close(stmt);

      // Closes the target connection opened in this method; the repository connection is left to
      // the caller.
      targetConnectionCleanup(conn);
    }
  }
  //  Update the threshold on target
  private void updateThresholdForTarget(ArrayList<HashMap<String, String>> data, Connection repConn,
                                        String targetName, String targetType) {


    Connection conn = null;
    CallableStatement stmt = null;

    String warnValue;
    String criticalValue;
    HashMap<String, String> row;
    int i, j;
    String instanceName = null;

    try {

      // get instance name if target is oracle_database
      if (ORACLE_DATABASE_TYPE.equals(targetType)) {
        // The instance name is looked up only for oracle_database targets; for any other type,
        // position 9 is bound to null.
        instanceName = getInstanceNameProp(repConn, targetName, targetType);
      }

      conn = getTargetConnection(repConn, targetName, targetType);
      if (conn == null) {
        return;
      }

      //create statement
      stmt = (OracleCallableStatement) conn.prepareCall(constructSQLForTarget(data));
      stmt.clearParameters();

      for (i = 0, j = 0; i < data.size(); i++) {
        row = data.get(i);
        warnValue = row.get(WARNING_THRESHOLD);
        criticalValue = row.get(CRITICAL_THRESHOLD);

        // Positions 1 and 2 hold the metric name and column that the PL/SQL uses to look up the
        // metric id.
        stmt.setString((j * NUM_COL) + 1, row.get(METRIC_NAME));
        stmt.setString((j * NUM_COL) + 2, row.get(METRIC_COLUMN));

        // A missing warning or critical threshold is set to blank,
        // except for tablespace metrics, which get "do not check".
        // If the OMS has a warning or critical threshold (or both),
        // its operator is set from the OMS.

        if (!((warnValue == null || "".equals(warnValue.trim())) &&
              (criticalValue == null || "".equals(criticalValue.trim())))) {

          // Reached when at least one threshold is present. For example, a problemTbsp metric with
          // a blank warning and a critical value of 90 gets warning operator 7 with value "0", and
          // its critical operator comes from the row.
          if (warnValue == null || "".equals(warnValue.trim())) {
            if (row.get(METRIC_NAME).contains(TABLESPACE_METRIC)) {
              // set some value as required like 0.
              stmt.setInt((j * NUM_COL) + 3, OPERATOR_DO_NOT_CHECK);
              stmt.setString((j * NUM_COL) + 4, "0");
            } else {
              // Outside tablespace metrics, a blank side is bound as SQL NULL for both the
              // operator and the value.
              stmt.setObject((j * NUM_COL) + 3, null);
              stmt.setObject((j * NUM_COL) + 4, null);
            }
          } else {
            // The operator is stored as text in the repository; a non-numeric operator becomes 0
            // through convertToInt.
            stmt.setInt((j * NUM_COL) + 3,
                        convertToInt(row.get(WARNING_OPERATOR)));
            stmt.setString((j * NUM_COL) + 4, warnValue);
          }

          if (criticalValue == null || "".equals(criticalValue.trim())) {
            if (row.get(METRIC_NAME).contains(TABLESPACE_METRIC)) {
              // set some value as required like 0.
              stmt.setInt((j * NUM_COL) + 5, OPERATOR_DO_NOT_CHECK);
              stmt.setString((j * NUM_COL) + 6, "0");
            } else {
              stmt.setObject((j * NUM_COL) + 5, null);
              stmt.setObject((j * NUM_COL) + 6, null);
            }
          } else {
            stmt.setInt((j * NUM_COL) + 5,
                        convertToInt(row.get(CRITICAL_OPERATOR)));
            stmt.setString((j * NUM_COL) + 6, criticalValue);
          }
        } else {
          // Both thresholds are blank here: tablespace metrics get do-not-check on both sides, and
          // all other metrics get four nulls.
          if (row.get(METRIC_NAME).contains(TABLESPACE_METRIC)) {
            stmt.setInt((j * NUM_COL) + 3, OPERATOR_DO_NOT_CHECK);
            stmt.setString((j * NUM_COL) + 4, "0");
            stmt.setInt((j * NUM_COL) + 5, OPERATOR_DO_NOT_CHECK);
            stmt.setString((j * NUM_COL) + 6, "0");
          } else {
            stmt.setObject((j * NUM_COL) + 3, null);
            stmt.setObject((j * NUM_COL) + 4, null);
            stmt.setObject((j * NUM_COL) + 5, null);
            stmt.setObject((j * NUM_COL) + 6, null);
          }
        }

        //num_occurance
        stmt.setInt((j * NUM_COL) + 7, convertToInt(row.get(NUM_OCCURENCES)));
        //obect KEY Name
        stmt.setString((j * NUM_COL) + 8, row.get(KEY_VALUE) == null ? null : row.get(KEY_VALUE).trim());
        //instance name
        if (instanceName == null) {
          // Position 7 took the occurrence count and position 8 the trimmed key value; position 9
          // is null when no InstanceName property was found.
          stmt.setObject((j * NUM_COL) + 9, null);
        } else {
          stmt.setString((j * NUM_COL) + 9, instanceName);
        }
        // j counts rows within this statement and moves in step with i, since every row is bound.
        j++;
      }
      // All rows of the batch run in one round trip. Any row failure surfaces as the ORA-20001
      // from query 3 and is caught below, so the commit is skipped.
      stmt.execute();
      conn.commit();
    }

    catch (Exception sqle) {
      g_log.severe("AlertThresholdTargetUpdate: Exception occurred while updating threshold values: ", sqle);
      sqle.printStackTrace();
    } finally {
      JDBCUtil.close(stmt);

      targetConnectionCleanup(conn);
    }
  }

  /**
   * Returns the InstanceName property, or null if it has none; with several matching rows the last
   * one read wins. SQL errors go to the caller, where they abort the current batch.
   */
  private String getInstanceNameProp(Connection repConn, String targetName, String targetType) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    final String getInstanceNameQuery = " select property_value " +
        "    from mgmt$target_properties " +
        "   where target_name = ? " +
        "     and target_type = ? " +
        "     and property_name = '" + INSTANCE_NAME_PROP + "'";
    String instanceName = null;
    try {
      stmt = repConn.prepareStatement(getInstanceNameQuery);

      stmt.clearParameters();

      stmt.setString(1, targetName);

      stmt.setString(2, targetType);
      rs = stmt.executeQuery();

      while (rs.next()) {
        instanceName = rs.getString(1);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return instanceName;
  }

  private boolean checkDbRWMode(Connection repConn, String targetName, String targetType) {
    // PDB targets are always treated as being in READ WRITE mode
    if ( "oracle_pdb".equals(targetType) ) {
      return true;
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean returnVal = false;
    try
    {
      final String dbModeSql = "select p.property_value " +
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
      // Only the first OpenMode row is used. No row, a null value or anything other than exactly
      // "READ WRITE" gives false.
      while (rs.next()) {
        val = rs.getString(1);
        break;
      }
      if ("READ WRITE".equals(val)) {
        returnVal = true;
      } else {
        returnVal = false;
      }
    } catch (Exception e) {
      g_log.severe("checkDbRWMode: Exception occurred: ", e);
      e.printStackTrace();
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return returnVal;
  }

  /**
   * Each result row becomes a map of eleven text values keyed by the constants above. Any
   * exception discards the rows read so far and returns null, which makes process stop.
   */
  private ArrayList<HashMap<String, String>> getThresholdFromRepos(Connection repConn, String targetName,
                                                                   String targetType) {

    ArrayList<HashMap<String, String>> data =
      new ArrayList<HashMap<String, String>>();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    int i;
    try {

      stmt = repConn.prepareStatement(reposQuery);
      stmt.setString(1, targetType);
      stmt.setString(2, targetName);
      stmt.setString(3, targetType);

      rs = stmt.executeQuery();

      while (rs.next()) {
        i = 0;
        HashMap<String, String> row = new HashMap<String, String>();
        data.add(row);

        row.put(METRIC_NAME, rs.getString(++i));
        row.put(METRIC_COLUMN, rs.getString(++i));
        row.put(KEY_VALUE, rs.getString(++i));
        row.put(KEY_OPERATOR, rs.getString(++i));
        row.put(WARNING_OPERATOR, rs.getString(++i));
        row.put(WARNING_THRESHOLD, rs.getString(++i));
        row.put(CRITICAL_OPERATOR, rs.getString(++i));
        row.put(CRITICAL_THRESHOLD, rs.getString(++i));
        row.put(NUM_OCCURENCES, rs.getString(++i));
        row.put(NUM_WARNINGS, rs.getString(++i));
        row.put(NUM_CRITICALS, rs.getString(++i));
      }
    }

    catch (Exception e) {
      g_log.severe("AlertThresholdTargetUpdate: Exception occurred: ", e);
      e.printStackTrace();
      data = null;
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return data;
  }
  private Connection getTargetConnection(Connection repConn, String target, String type) {
    Connection targetConn = null;
    try {
      EMCredentialService service = EMSecurityContext.getCredentialService();

      // The target connection uses the monitoring credential set named DBCredsMonitoring for the
      // target.
      EMCredential creds = service.getMonitoringCredential(repConn, target, type, "DBCredsMonitoring");

      targetConn = DBConnectionUtil.getConnection(target, type, creds, repConn);
    }
    catch (SQLException e) {
      g_log.severe("AlertThresholdTargetUpdate: Exception occurred: ", e);
      e.printStackTrace();
    }

    catch (Exception e) {
      g_log.severe("AlertThresholdTargetUpdate: Exception occurred: ", e);
      e.printStackTrace();
    }
    // Null when the credential service, the credential lookup or the connect threw an exception.
    return targetConn;
  }

  /**
   * Ignores null and logs close failures instead of throwing, so it can be called from finally
   * blocks.
   */
  public void targetConnectionCleanup(Connection targetConn) {
    try {
      if (targetConn != null) {
        targetConn.close();
      }
    } catch (Exception e) {
      g_log.severe("AlertThresholdTargetUpdate: Exception occurred: ", e);
      e.printStackTrace();
    }
  }
}
