/*
 * Turns SQL tracing and statistics aggregation on and off in the database. Each method runs an
 * anonymous PL/SQL block that calls the DBMS_MONITOR package; for sessions on connections below a
 * version threshold it calls SYS.DBMS_SYSTEM.SET_SQL_TRACE_IN_SESSION instead. The method reads
 * its target from an enable-info object: a service; a service and module; a service, module and
 * action; a client identifier; or a session SID and serial number. It prepares one statement on
 * the caller's EMConnection, binds the values in placeholder order, executes it and closes the
 * statement and result set in a finally block. The methods come in two parallel sets that issue
 * the same SQL and differ only in the logger type they accept. Java picks the overload at compile
 * time from the declared types of enableInfo and log.
 */
package oracle.sysman.emo.perf.bean.cnsmr;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Holds only static helpers and keeps no fields, so no state is shared between calls or threads.
 * Each call opens and closes its own statement and never closes the connection it is given. The
 * enable and disable methods are independent, so pairing them for the same target is left to the
 * caller.
 */
public class ConsumerActionHandler
{
  // ************************************************* //
  // *********** ENABLE TRACING - SERVICE ************ //
  // ************************************************* //

  public static void enableSQLTrace(EMConnection conn, ServiceEnableInfo enableInfo, Log4jLogger log) throws Exception {

    // Service-wide trace enable. Module and action are written into the SQL as
    // DBMS_MONITOR.ALL_MODULES and DBMS_MONITOR.ALL_ACTIONS, so only the service name and instance
    // name are bound. stmt and rs start as null because the finally block reads them, and Java
    // requires them to be definitely assigned there even when prepareStatement throws first.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      // waits and binds arrive as strings, not booleans, and are compared below with equals
      // against the exact text "TRUE". A null waits or binds therefore throws
      // NullPointerException, which the catch logs and rethrows. Any other text, such as lowercase
      // "true", selects the FALSE form.
      String waits = enableInfo.getWaits();
      String binds = enableInfo.getBinds();
      String instanceName = enableInfo.getInstanceName();
      // Only the exact value "All Instances" is mapped to an empty string. Any other name,
      // including null, is bound as given. A single-space name is not mapped here, unlike in the
      // disable methods.
      if (instanceName != null && instanceName.equals("All Instances")) {
        // replace with empty string
        instanceName = "";
      }

      // The two flags are written into the SQL text as TRUE or FALSE literals rather than bound as
      // parameters, so each of the four combinations has its own statement string. Example: waits
      // "TRUE" and binds "FALSE" take the outer true branch and the inner else, giving waits =>
      // TRUE, binds => FALSE.
      if (waits.equals("TRUE")) {
        if (binds.equals("TRUE")) {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => DBMS_MONITOR.ALL_MODULES,"
                                       + "\n       action_name => DBMS_MONITOR.ALL_ACTIONS,\n       waits => TRUE,\n       binds => TRUE," + "\n       instance_name => ?);\nEND;");
        }
        else {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => DBMS_MONITOR.ALL_MODULES,"
                                       + "\n       action_name => DBMS_MONITOR.ALL_ACTIONS,\n       waits => TRUE,\n       binds => FALSE," + "\n       instance_name => ?);\nEND;");
        }
      }
      else {
        if (binds.equals("TRUE")) {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => DBMS_MONITOR.ALL_MODULES,"
                                       + "\n       action_name => DBMS_MONITOR.ALL_ACTIONS,\n       waits => FALSE,\n       binds => TRUE," + "\n       instance_name => ?);\nEND;");

        }
        else {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => DBMS_MONITOR.ALL_MODULES,"
                                       + "\n       action_name => DBMS_MONITOR.ALL_ACTIONS,\n       waits => FALSE,\n       binds => FALSE," + "\n       instance_name => ?);\nEND;");
        }
      }
      // Placeholder numbers follow the order of the question marks in the SQL text: 1 is
      // service_name and 2 is instance_name. Any edit to the argument list in the four strings
      // above must keep these indices in step.
      stmt.setString(1, service);
      stmt.setString(2, instanceName);
      // executeQuery runs the PL/SQL block. Nothing is read from the returned result set; it is
      // kept only so the finally block can close it together with the statement.
      rs = stmt.executeQuery();
    }

    catch (Exception e) {
      // The level check skips building the message string when ERROR logging is off. The exception
      // is rethrown unchanged either way, so the caller still sees the original failure and its
      // type.
      if (log.isEnabledFor(Log4jLevel.ERROR)) {
        log.error("ConsumerActionHandler.enableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      // Runs whether the call succeeded or threw. It releases the statement and result set, but
      // the connection is not passed in and stays open for the caller.
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Turns off service-level tracing. The disable call names only service_name and instance_name,
   * so no waits or binds choice is involved and no four-way branch is needed.
   */
  public static void disableSQLTrace(EMConnection conn, ServiceEnableInfo enableInfo, Log4jLogger log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String instanceName = enableInfo.getInstanceName();
      // This mapping is wider than the one in enableSQLTrace: both "All Instances" and a single
      // space become an empty string. Longer blank strings and null are bound unchanged, because
      // no trim or isEmpty check is applied to the instance name.
      if (instanceName != null && (instanceName.equals("All Instances") || instanceName.equals(" "))) {
        instanceName = "";
      }

      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_DISABLE(\n       service_name => ?,\n       instance_name => ?);\nEND;");

      stmt.setString(1, service);
      stmt.setString(2, instanceName);
      // As in the enable method, the block is run through executeQuery and the result set is held
      // only for closing.
      rs = stmt.executeQuery();
    }

    catch (Exception e) {
      if (log.isEnabledFor(Log4jLevel.ERROR)) {
        log.error("ConsumerActionHandler.disableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Enables statistics aggregation keyed by service alone. The SQL has a single placeholder for
   * service_name, with no instance name, module, action or flags.
   */
  public static void enableStatAggr(EMConnection conn, ServiceEnableInfo enableInfo, Log4jLogger log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();

      stmt = conn.prepareStatement("BEGIN\n   DBMS_MONITOR.SERV_MOD_ACT_STAT_ENABLE(\n       service_name => ?);\nEND;");

      stmt.setString(1, service);
      // The service name is bound with setString as given; there is no blank check here, so a null
      // service reaches the driver unchanged.
      rs = stmt.executeQuery();

    }

    catch (Exception e) {
      if (log.isEnabledFor(Log4jLevel.ERROR)) {
        log.error("ConsumerActionHandler.enableStatAggr got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Counterpart of the enableStatAggr above: the same single-placeholder shape calling
   * SERV_MOD_ACT_STAT_DISABLE. Only the service name identifies what to turn off, so callers
   * should pass the value they enabled with.
   */
  public static void disableStatAggr(EMConnection conn, ServiceEnableInfo enableInfo, Log4jLogger log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();

      stmt = conn.prepareStatement("BEGIN\n   DBMS_MONITOR.SERV_MOD_ACT_STAT_DISABLE(\n       service_name => ?);\nEND;");

      stmt.setString(1, service);
      rs = stmt.executeQuery();
    }

    catch (Exception e) {
      if (log.isEnabledFor(Log4jLevel.ERROR)) {
        log.error("ConsumerActionHandler.disableStatAggr got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  // ************************************************* //
  // ********** ENABLE TRACING - SERVICE.MOD *********//
  // ************************************************* //

  public static void enableSQLTrace(EMConnection conn, SMEnableInfo enableInfo, Log4jLogger log) throws Exception {

    // Service-plus-module trace enable. The action is written into the SQL as
    // DBMS_MONITOR.ALL_ACTIONS, while service, module and instance are bound as placeholders 1, 2
    // and 3.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String module = enableInfo.getModule();
      String waits = enableInfo.getWaits();
      String binds = enableInfo.getBinds();
      String instanceName = enableInfo.getInstanceName();
      // Same single-value mapping as the service-level enable: only "All Instances" becomes an
      // empty string here.
      if (instanceName != null && instanceName.equals("All Instances")) {
        instanceName = "";
      }

      // The same four-way choice on the exact text "TRUE" as the service-level version. The only
      // change in each string is module_name => ? in place of the ALL_MODULES constant, which
      // shifts the instance placeholder to 3.
      if (waits.equals("TRUE")) {
        if (binds.equals("TRUE")) {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => ?,"
                                       + "\n       action_name => DBMS_MONITOR.ALL_ACTIONS,\n       waits => TRUE,\n       binds => TRUE," + "\n       instance_name => ?);\nEND;");
        }
        else {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => ?,"
                                       + "\n       action_name => DBMS_MONITOR.ALL_ACTIONS,\n       waits => TRUE,\n       binds => FALSE," + "\n       instance_name => ?);\nEND;");
        }
      }
      else {
        if (binds.equals("TRUE")) {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => ?,"
                                       + "\n       action_name => DBMS_MONITOR.ALL_ACTIONS,\n       waits => FALSE,\n       binds => TRUE," + "\n       instance_name => ?);\nEND;");

        }
        else {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => ?,"
                                       + "\n       action_name => DBMS_MONITOR.ALL_ACTIONS,\n       waits => FALSE,\n       binds => FALSE," + "\n       instance_name => ?);\nEND;");
        }
      }
      stmt.setString(1, service);
      // A null or blank module is bound as SQL NULL of type VARCHAR instead of as text. isEmpty
      // trims first, so "  " counts as blank. The procedure then receives no module name at all
      // rather than an empty or padded one.
      if (isEmpty(module)) {
        stmt.setNull(2, Types.VARCHAR);
      }
      else {
        stmt.setString(2, module);
      }

      // The instance name goes straight to setString, even when null; only module and action pass
      // through isEmpty anywhere in this class.
      stmt.setString(3, instanceName);
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Log4jLevel.ERROR)) {
        log.error("ConsumerActionHandler.enableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Turns off service-plus-module tracing. The instance mapping matches the other disable methods,
   * treating "All Instances" and a single space alike.
   */
  public static void disableSQLTrace(EMConnection conn, SMEnableInfo enableInfo, Log4jLogger log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String module = enableInfo.getModule();
      String instanceName = enableInfo.getInstanceName();
      if (instanceName != null && (instanceName.equals("All Instances") || instanceName.equals(" "))) {
        instanceName = "";
      }

      // Three placeholders in order: service_name, module_name and instance_name. No action_name
      // appears in this call, unlike the enable variant, which fixes it to ALL_ACTIONS.
      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_DISABLE(\n       service_name => ?,\n       module_name => ?," + "\n       instance_name => ?);\nEND;");

      stmt.setString(1, service);
      // Blank-module handling matches the enable call, so the same input module leads to the same
      // bound value, NULL or text, in both directions.
      if (isEmpty(module)) {
        stmt.setNull(2, Types.VARCHAR);
      }
      else {
        stmt.setString(2, module);
      }
      stmt.setString(3, instanceName);
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Log4jLevel.ERROR)) {
        log.error("ConsumerActionHandler.disableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Statistics aggregation for a service and module. The module follows the same isEmpty-to-NULL
   * rule as the trace methods, and no instance name is involved.
   */
  public static void enableStatAggr(EMConnection conn, SMEnableInfo enableInfo, Log4jLogger log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String module = enableInfo.getModule();

      // Two placeholders: 1 is service_name and 2 is module_name.
      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_STAT_ENABLE(\n       service_name => ?,\n       module_name => ?);\nEND;");
      stmt.setString(1, service);
      if (isEmpty(module)) {
        stmt.setNull(2, Types.VARCHAR);
      }
      else {
        stmt.setString(2, module);
      }
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Log4jLevel.ERROR)) {
        log.error("ConsumerActionHandler.enableStatAggr got error " + e.toString(), e);
      }
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Mirror of the enableStatAggr above: the same SQL shape calling the DISABLE procedure, the same
   * two placeholders and the same null handling for module.
   */
  public static void disableStatAggr(EMConnection conn, SMEnableInfo enableInfo, Log4jLogger log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String module = enableInfo.getModule();

      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_STAT_DISABLE(\n       service_name => ?,\n       module_name => ?);\nEND;");

      stmt.setString(1, service);
      if (isEmpty(module)) {
        stmt.setNull(2, Types.VARCHAR);
      }
      else {
        stmt.setString(2, module);
      }
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Log4jLevel.ERROR)) {
        log.error("ConsumerActionHandler.disableStatAggr got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  // ************************************************* //
  // ******** ENABLE TRACING - SERVICE.MOD.ACT *******//
  // ************************************************* //

  public static void enableSQLTrace(EMConnection conn, SMAEnableInfo enableInfo, Log4jLogger log) throws Exception {

    // Most specific service trace enable. Service, module, action and instance are all bound, as
    // placeholders 1 to 4 in that order, with the waits and binds literals sitting between action
    // and instance in the SQL text.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String module = enableInfo.getModule();
      String action = enableInfo.getAction();
      String waits = enableInfo.getWaits();
      String binds = enableInfo.getBinds();
      String instanceName = enableInfo.getInstanceName();
      // Only "All Instances" is mapped here; a single-space instance name is passed through as is.
      if (instanceName != null && instanceName.equals("All Instances")) {
        instanceName = "";
      }

      // Same four-string selection as the other trace enables. Each string now has four question
      // marks, because action_name is also a placeholder.
      if (waits.equals("TRUE")) {
        if (binds.equals("TRUE")) {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => ?," + "\n       action_name => ?,\n       waits => TRUE,\n       binds => TRUE," + "\n       instance_name => ?);\nEND;");
        }
        else {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => ?," + "\n       action_name => ?,\n       waits => TRUE,\n       binds => FALSE," + "\n       instance_name => ?);\nEND;");
        }
      }
      else {
        if (binds.equals("TRUE")) {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => ?," + "\n       action_name => ?,\n       waits => FALSE,\n       binds => TRUE," + "\n       instance_name => ?);\nEND;");

        }
        else {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => ?," + "\n       action_name => ?,\n       waits => FALSE,\n       binds => FALSE," + "\n       instance_name => ?);\nEND;");
        }
      }

      // Module and action are checked separately, so any mix is possible. Example: module "ORDERS"
      // with action " " binds module as text and action as SQL NULL, since " " trims to an empty
      // string.
      stmt.setString(1, service);
      if (isEmpty(module)) {
        stmt.setNull(2, Types.VARCHAR);
      }
      else {
        stmt.setString(2, module);
      }
      if (isEmpty(action)) {
        stmt.setNull(3, Types.VARCHAR);
      }
      else {
        stmt.setString(3, action);
      }
      // The instance name takes index 4 because the waits and binds values are literals and use no
      // placeholders.
      stmt.setString(4, instanceName);
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Log4jLevel.ERROR)) {
        log.error("ConsumerActionHandler.enableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Disables tracing for a service, module and action. It uses the same four-placeholder order as
   * the matching enableSQLTrace, without the waits and binds literals.
   */
  public static void disableSQLTrace(EMConnection conn, SMAEnableInfo enableInfo, Log4jLogger log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String module = enableInfo.getModule();
      String action = enableInfo.getAction();
      String instanceName = enableInfo.getInstanceName();
      if (instanceName != null && (instanceName.equals("All Instances") || instanceName.equals(" "))) {
        instanceName = "";
      }

      // Placeholders: 1 service_name, 2 module_name, 3 action_name, 4 instance_name.
      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_DISABLE(\n       service_name => ?,\n       module_name => ?," + "\n       action_name => ?,\n       instance_name => ?);\nEND;");
      stmt.setString(1, service);
      if (isEmpty(module)) {
        stmt.setNull(2, Types.VARCHAR);
      }
      else {
        stmt.setString(2, module);
      }
      if (isEmpty(action)) {
        stmt.setNull(3, Types.VARCHAR);
      }
      else {
        stmt.setString(3, action);
      }
      stmt.setString(4, instanceName);
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Log4jLevel.ERROR)) {
        log.error("ConsumerActionHandler.disableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Statistics aggregation for a service, module and action. There are three placeholders, with
   * the same blank-to-NULL handling for module and action and no instance name.
   */
  public static void enableStatAggr(EMConnection conn, SMAEnableInfo enableInfo, Log4jLogger log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String module = enableInfo.getModule();
      String action = enableInfo.getAction();

      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_STAT_ENABLE(\n       service_name => ?,\n       module_name => ?," + "\n       action_name => ?);\nEND;");
      stmt.setString(1, service);
      if (isEmpty(module)) {
        stmt.setNull(2, Types.VARCHAR);
      }
      else {
        stmt.setString(2, module);
      }
      if (isEmpty(action)) {
        stmt.setNull(3, Types.VARCHAR);
      }
      else {
        stmt.setString(3, action);
      }
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Log4jLevel.ERROR)) {
        log.error("ConsumerActionHandler.enableStatAggr got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Turns off that aggregation. The SQL and bindings mirror the enable method, so passing the same
   * three values addresses the same target.
   */
  public static void disableStatAggr(EMConnection conn, SMAEnableInfo enableInfo, Log4jLogger log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String module = enableInfo.getModule();
      String action = enableInfo.getAction();

      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_STAT_DISABLE(\n       service_name => ?,\n       module_name => ?," + "\n       action_name => ?);\nEND;");

      stmt.setString(1, service);
      if (isEmpty(module)) {
        stmt.setNull(2, Types.VARCHAR);
      }
      else {
        stmt.setString(2, module);
      }
      if (isEmpty(action)) {
        stmt.setNull(3, Types.VARCHAR);
      }
      else {
        stmt.setString(3, action);
      }
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Log4jLevel.ERROR)) {
        log.error("ConsumerActionHandler.disableStatAggr got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  // ************************************************* //
  // ************ ENABLE TRACING - CLIENT ************//
  // ************************************************* //
  public static void enableSQLTrace(EMConnection conn, ClientEnableInfo enableInfo, Log4jLogger log) throws Exception {

    // Client-identifier trace enable. A single placeholder carries the client id, and the waits
    // and binds choice is again written into the SQL text as literals.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String client = enableInfo.getClient();
      String waits = enableInfo.getWaits();
      String binds = enableInfo.getBinds();

      // Example: waits "FALSE" and binds "TRUE" skip the outer branch and take the inner true
      // branch, giving waits => FALSE, binds => TRUE.
      if (waits.equals("TRUE")) {
        if (binds.equals("TRUE")) {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.CLIENT_ID_TRACE_ENABLE(\n       client_id => ?,\n       waits => TRUE,\n       binds => TRUE);\nEND;");
        }
        else {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.CLIENT_ID_TRACE_ENABLE(\n       client_id => ?,\n       waits => TRUE,\n       binds => FALSE);\nEND;");
        }
      }
      else {
        if (binds.equals("TRUE")) {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.CLIENT_ID_TRACE_ENABLE(\n       client_id => ?,\n       waits => FALSE,\n       binds => TRUE);\nEND;");
        }
        else {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.CLIENT_ID_TRACE_ENABLE(\n       client_id => ?,\n       waits => FALSE,\n       binds => FALSE);\nEND;");
        }
      }

      // The client id is bound with setString as given; no isEmpty check or NULL substitution is
      // done for it.
      stmt.setString(1, client);
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Log4jLevel.ERROR)) {
        log.error("ConsumerActionHandler.enableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Turns off tracing keyed by client identifier. Only client_id is passed, so no flags are
   * involved.
   */
  public static void disableSQLTrace(EMConnection conn, ClientEnableInfo enableInfo, Log4jLogger log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String client = enableInfo.getClient();

      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.CLIENT_ID_TRACE_DISABLE(\n       client_id => ?);\nEND;");

      stmt.setString(1, client);
      rs = stmt.executeQuery();
    }

    catch (Exception e) {
      if (log.isEnabledFor(Log4jLevel.ERROR)) {
        log.error("ConsumerActionHandler.disableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Statistics aggregation keyed by client identifier: one placeholder and no flags or instance
   * name.
   */
  public static void enableStatAggr(EMConnection conn, ClientEnableInfo enableInfo, Log4jLogger log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String client = enableInfo.getClient();

      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.CLIENT_ID_STAT_ENABLE(\n       client_id => ?);\nEND;");
      stmt.setString(1, client);
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Log4jLevel.ERROR)) {
        log.error("ConsumerActionHandler.enableStatAggr got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Ends aggregation for a client identifier; the single bound value must match the one used when
   * enabling.
   */
  public static void disableStatAggr(EMConnection conn, ClientEnableInfo enableInfo, Log4jLogger log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String client = enableInfo.getClient();

      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.CLIENT_ID_STAT_DISABLE(\n       client_id => ?);\nEND;");
      stmt.setString(1, client);
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Log4jLevel.ERROR)) {
        log.error("ConsumerActionHandler.disableStatAggr got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  // ************************************************* //
  // *********** ENABLE TRACING - SESSION ************//
  // ************************************************* //
  public static void enableSQLTrace(EMConnection conn, SessionEnableInfo enableInfo, Log4jLogger log) throws Exception {

    // Session trace enable. The target is a SID and serial-number pair, both read as strings and
    // bound with setString as placeholders 1 and 2 in every branch.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String sid = enableInfo.getSID();
      String serialNumber = enableInfo.getSerialNumber();
      String waits = enableInfo.getWaits();
      String binds = enableInfo.getBinds();

      // The SQL depends on the connection's version check. At or above the given version,
      // DBMS_MONITOR.SESSION_TRACE_ENABLE is used with the waits and binds literals. Below it,
      // SYS.DBMS_SYSTEM.SET_SQL_TRACE_IN_SESSION is called with TRUE, and waits and binds are
      // never compared, so null values cause no error on that path.
      if (conn.isVersionEqualOrHigher("10.1.0.1")) {
        if (waits.equals("TRUE")) {
          if (binds.equals("TRUE")) {
            stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SESSION_TRACE_ENABLE(\n       session_id => ?,\n       serial_num => ?,\n       waits => TRUE,\n       binds => TRUE);\nEND;");
          }
          else {
            stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SESSION_TRACE_ENABLE(\n       session_id => ?,\n       serial_num => ?,\n       waits => TRUE,\n       binds => FALSE);\nEND;");
          }
        }
        else {
          if (binds.equals("TRUE")) {
            stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SESSION_TRACE_ENABLE(\n       session_id => ?,\n       serial_num => ?,\n       waits => FALSE,\n       binds => TRUE);\nEND;");
          }
          else {
            stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SESSION_TRACE_ENABLE(\n       session_id => ?,\n       serial_num => ?,\n       waits => FALSE,\n       binds => FALSE);\nEND;");
          }

        }
      }
      else {
        stmt = conn.prepareStatement("BEGIN\n   " + "SYS.DBMS_SYSTEM.SET_SQL_TRACE_IN_SESSION(?,?,TRUE);\nEND;");
      }

      // Binding is shared by all five statement forms because each takes the SID first and the
      // serial number second, with any further arguments fixed in the SQL text.
      stmt.setString(1, sid);
      stmt.setString(2, serialNumber);
      rs = stmt.executeQuery();

    }

    catch (Exception e) {
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Session trace disable. It makes the same version check as the enable method, so on one
   * connection both calls go through the same package.
   */
  public static void disableSQLTrace(EMConnection conn, SessionEnableInfo enableInfo, Log4jLogger log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String sid = enableInfo.getSID();
      String serialNumber = enableInfo.getSerialNumber();
      // Below the version, SET_SQL_TRACE_IN_SESSION receives FALSE as its third argument to switch
      // tracing off. Above it, SESSION_TRACE_DISABLE needs only the two identifiers.
      if (conn.isVersionEqualOrHigher("10.1.0.1")) {
        stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SESSION_TRACE_DISABLE(\n       session_id => ?,\n       serial_num => ?);\nEND;");
      }
      else {
        stmt = conn.prepareStatement("BEGIN\n   " + "SYS.DBMS_SYSTEM.SET_SQL_TRACE_IN_SESSION(?,?,FALSE);\nEND;");
      }

      // The SID and serial number are bound as strings in positions 1 and 2, the same layout as in
      // the enable call.
      stmt.setString(1, sid);
      stmt.setString(2, serialNumber);
      rs = stmt.executeQuery();
    }

    catch (Exception e) {
      if (log.isEnabledFor(Log4jLevel.ERROR)) {
        log.error("ConsumerActionHandler.disableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Returns true for null, empty and whitespace-only text. trim removes leading and trailing
   * characters at or below the space character, so " \t " counts as empty while "A " does not. The
   * module and action bindings use it to choose between setNull and setString.
   */
  protected static boolean isEmpty(String s) {
    return ((s == null) || (s.trim().equals("")));
  }

  /**
   * The constructor has no body; every method is static and none needs an instance.
   */
  public ConsumerActionHandler() {
  }

  // ************************************************* //
  // *********** ENABLE TRACING - SERVICE ************ //
  // ************************************************* //

  public static void enableSQLTrace(EMConnection conn, ServiceEnableInfo enableInfo, Category log) throws Exception {

    // Category-logger counterpart of the service-level enableSQLTrace. It issues the same SQL with
    // the same binding order and the same "All Instances" mapping; only the logger type and its
    // level check differ.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String waits = enableInfo.getWaits();
      String binds = enableInfo.getBinds();
      String instanceName = enableInfo.getInstanceName();
      if (instanceName != null && instanceName.equals("All Instances")) {
        // replace with empty string
        instanceName = "";
      }

      // The same exact-match rule on "TRUE" applies: a null waits or binds throws before any
      // statement is prepared, and the catch logs and rethrows it.
      if (waits.equals("TRUE")) {
        if (binds.equals("TRUE")) {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => DBMS_MONITOR.ALL_MODULES,"
                                       + "\n       action_name => DBMS_MONITOR.ALL_ACTIONS,\n       waits => TRUE,\n       binds => TRUE," + "\n       instance_name => ?);\nEND;");
        }
        else {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => DBMS_MONITOR.ALL_MODULES,"
                                       + "\n       action_name => DBMS_MONITOR.ALL_ACTIONS,\n       waits => TRUE,\n       binds => FALSE," + "\n       instance_name => ?);\nEND;");
        }
      }
      else {
        if (binds.equals("TRUE")) {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => DBMS_MONITOR.ALL_MODULES,"
                                       + "\n       action_name => DBMS_MONITOR.ALL_ACTIONS,\n       waits => FALSE,\n       binds => TRUE," + "\n       instance_name => ?);\nEND;");

        }
        else {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => DBMS_MONITOR.ALL_MODULES,"
                                       + "\n       action_name => DBMS_MONITOR.ALL_ACTIONS,\n       waits => FALSE,\n       binds => FALSE," + "\n       instance_name => ?);\nEND;");
        }
      }
      // Placeholder 1 is service_name and 2 is instance_name, matching the question-mark order in
      // each of the four strings above.
      stmt.setString(1, service);
      stmt.setString(2, instanceName);
      rs = stmt.executeQuery();
    }

    catch (Exception e) {
      // Category.isEnabledFor with Priority.ERROR guards building the message, as the Log4jLevel
      // check does in the other set. The exception is rethrown afterwards.
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.enableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      // The finally block closes the statement and result set on every exit path; the connection
      // stays open.
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Category-logger service trace disable, mapping both "All Instances" and a single space to an
   * empty string before binding.
   */
  public static void disableSQLTrace(EMConnection conn, ServiceEnableInfo enableInfo, Category log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String instanceName = enableInfo.getInstanceName();
      if (instanceName != null && (instanceName.equals("All Instances") || instanceName.equals(" "))) {
        instanceName = "";
      }

      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_DISABLE(\n       service_name => ?,\n       instance_name => ?);\nEND;");

      stmt.setString(1, service);
      stmt.setString(2, instanceName);
      rs = stmt.executeQuery();

    }

    catch (Exception e) {
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.disableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Category-logger service statistics enable, with one placeholder for the service name.
   */
  public static void enableStatAggr(EMConnection conn, ServiceEnableInfo enableInfo, Category log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();

      stmt = conn.prepareStatement("BEGIN\n   DBMS_MONITOR.SERV_MOD_ACT_STAT_ENABLE(\n       service_name => ?);\nEND;");

      stmt.setString(1, service);
      rs = stmt.executeQuery();
    }

    catch (Exception e) {
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.enableStatAggr got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Category-logger service statistics disable, the counterpart of the method above with the same
   * single binding.
   */
  public static void disableStatAggr(EMConnection conn, ServiceEnableInfo enableInfo, Category log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();

      stmt = conn.prepareStatement("BEGIN\n   DBMS_MONITOR.SERV_MOD_ACT_STAT_DISABLE(\n       service_name => ?);\nEND;");

      stmt.setString(1, service);
      rs = stmt.executeQuery();
    }

    catch (Exception e) {
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.disableStatAggr got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  // ************************************************* //
  // ********** ENABLE TRACING - SERVICE.MOD *********//
  // ************************************************* //

  public static void enableSQLTrace(EMConnection conn, SMEnableInfo enableInfo, Category log) throws Exception {

    // Category-logger service-plus-module trace enable. Action is fixed to ALL_ACTIONS, and
    // service, module and instance fill placeholders 1 to 3.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String module = enableInfo.getModule();
      String waits = enableInfo.getWaits();
      String binds = enableInfo.getBinds();
      String instanceName = enableInfo.getInstanceName();
      if (instanceName != null && instanceName.equals("All Instances")) {
        instanceName = "";
      }

      // Four statement strings again, chosen by exact comparison of waits and then binds against
      // "TRUE".
      if (waits.equals("TRUE")) {
        if (binds.equals("TRUE")) {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => ?,"
                                       + "\n       action_name => DBMS_MONITOR.ALL_ACTIONS,\n       waits => TRUE,\n       binds => TRUE," + "\n       instance_name => ?);\nEND;");
        }
        else {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => ?,"
                                       + "\n       action_name => DBMS_MONITOR.ALL_ACTIONS,\n       waits => TRUE,\n       binds => FALSE," + "\n       instance_name => ?);\nEND;");
        }
      }
      else {
        if (binds.equals("TRUE")) {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => ?,"
                                       + "\n       action_name => DBMS_MONITOR.ALL_ACTIONS,\n       waits => FALSE,\n       binds => TRUE," + "\n       instance_name => ?);\nEND;");

        }
        else {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => ?,"
                                       + "\n       action_name => DBMS_MONITOR.ALL_ACTIONS,\n       waits => FALSE,\n       binds => FALSE," + "\n       instance_name => ?);\nEND;");
        }
      }
      stmt.setString(1, service);
      // A blank or null module becomes SQL NULL of type VARCHAR, as in the Log4jLogger version.
      if (isEmpty(module)) {
        stmt.setNull(2, Types.VARCHAR);
      }
      else {
        stmt.setString(2, module);
      }

      stmt.setString(3, instanceName);
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.enableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Category-logger service-plus-module trace disable. Its three placeholders are service, module
   * and instance.
   */
  public static void disableSQLTrace(EMConnection conn, SMEnableInfo enableInfo, Category log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String module = enableInfo.getModule();
      String instanceName = enableInfo.getInstanceName();
      if (instanceName != null && (instanceName.equals("All Instances") || instanceName.equals(" "))) {
        instanceName = "";
      }

      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_DISABLE(\n       service_name => ?,\n       module_name => ?," + "\n       instance_name => ?);\nEND;");

      stmt.setString(1, service);
      if (isEmpty(module)) {
        stmt.setNull(2, Types.VARCHAR);
      }
      else {
        stmt.setString(2, module);
      }
      stmt.setString(3, instanceName);
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.disableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Category-logger statistics enable for a service and module, with two placeholders and the
   * isEmpty rule on the module.
   */
  public static void enableStatAggr(EMConnection conn, SMEnableInfo enableInfo, Category log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String module = enableInfo.getModule();

      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_STAT_ENABLE(\n       service_name => ?,\n       module_name => ?);\nEND;");
      stmt.setString(1, service);
      if (isEmpty(module)) {
        stmt.setNull(2, Types.VARCHAR);
      }
      else {
        stmt.setString(2, module);
      }
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.enableStatAggr got error " + e.toString(), e);
      }
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Category-logger statistics disable for a service and module, mirroring the enable just above.
   */
  public static void disableStatAggr(EMConnection conn, SMEnableInfo enableInfo, Category log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String module = enableInfo.getModule();

      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_STAT_DISABLE(\n       service_name => ?,\n       module_name => ?);\nEND;");

      stmt.setString(1, service);
      if (isEmpty(module)) {
        stmt.setNull(2, Types.VARCHAR);
      }
      else {
        stmt.setString(2, module);
      }
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.disableStatAggr got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  // ************************************************* //
  // ******** ENABLE TRACING - SERVICE.MOD.ACT *******//
  // ************************************************* //

  public static void enableSQLTrace(EMConnection conn, SMAEnableInfo enableInfo, Category log) throws Exception {

    // Category-logger service, module and action trace enable, with four placeholders in the order
    // service, module, action, instance.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String module = enableInfo.getModule();
      String action = enableInfo.getAction();
      String waits = enableInfo.getWaits();
      String binds = enableInfo.getBinds();
      String instanceName = enableInfo.getInstanceName();
      if (instanceName != null && instanceName.equals("All Instances")) {
        instanceName = "";
      }

      if (waits.equals("TRUE")) {
        if (binds.equals("TRUE")) {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => ?," + "\n       action_name => ?,\n       waits => TRUE,\n       binds => TRUE," + "\n       instance_name => ?);\nEND;");
        }
        else {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => ?," + "\n       action_name => ?,\n       waits => TRUE,\n       binds => FALSE," + "\n       instance_name => ?);\nEND;");
        }
      }
      else {
        if (binds.equals("TRUE")) {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => ?," + "\n       action_name => ?,\n       waits => FALSE,\n       binds => TRUE," + "\n       instance_name => ?);\nEND;");

        }
        else {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_ENABLE(\n       service_name => ?,\n       module_name => ?," + "\n       action_name => ?,\n       waits => FALSE,\n       binds => FALSE," + "\n       instance_name => ?);\nEND;");
        }
      }

      // Module and action are each bound as text or SQL NULL independently, depending on isEmpty.
      stmt.setString(1, service);
      if (isEmpty(module)) {
        stmt.setNull(2, Types.VARCHAR);
      }
      else {
        stmt.setString(2, module);
      }
      if (isEmpty(action)) {
        stmt.setNull(3, Types.VARCHAR);
      }
      else {
        stmt.setString(3, action);
      }
      stmt.setString(4, instanceName);
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.enableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Category-logger trace disable for the service, module and action triple. The instance mapping
   * treats "All Instances" and a single space as an empty string.
   */
  public static void disableSQLTrace(EMConnection conn, SMAEnableInfo enableInfo, Category log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String module = enableInfo.getModule();
      String action = enableInfo.getAction();
      String instanceName = enableInfo.getInstanceName();
      if (instanceName != null && (instanceName.equals("All Instances") || instanceName.equals(" "))) {
        instanceName = "";
      }

      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_TRACE_DISABLE(\n       service_name => ?,\n       module_name => ?," + "\n       action_name => ?,\n       instance_name => ?);\nEND;");
      stmt.setString(1, service);
      if (isEmpty(module)) {
        stmt.setNull(2, Types.VARCHAR);
      }
      else {
        stmt.setString(2, module);
      }
      if (isEmpty(action)) {
        stmt.setNull(3, Types.VARCHAR);
      }
      else {
        stmt.setString(3, action);
      }
      stmt.setString(4, instanceName);
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.disableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Category-logger statistics enable for a service, module and action, with three placeholders
   * and no instance.
   */
  public static void enableStatAggr(EMConnection conn, SMAEnableInfo enableInfo, Category log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String module = enableInfo.getModule();
      String action = enableInfo.getAction();

      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_STAT_ENABLE(\n       service_name => ?,\n       module_name => ?," + "\n       action_name => ?);\nEND;");
      stmt.setString(1, service);
      if (isEmpty(module)) {
        stmt.setNull(2, Types.VARCHAR);
      }
      else {
        stmt.setString(2, module);
      }
      if (isEmpty(action)) {
        stmt.setNull(3, Types.VARCHAR);
      }
      else {
        stmt.setString(3, action);
      }
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.enableStatAggr got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Category-logger statistics disable for the same triple, bound in the same order as the enable.
   */
  public static void disableStatAggr(EMConnection conn, SMAEnableInfo enableInfo, Category log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String service = enableInfo.getService();
      String module = enableInfo.getModule();
      String action = enableInfo.getAction();

      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SERV_MOD_ACT_STAT_DISABLE(\n       service_name => ?,\n       module_name => ?," + "\n       action_name => ?);\nEND;");

      stmt.setString(1, service);
      if (isEmpty(module)) {
        stmt.setNull(2, Types.VARCHAR);
      }
      else {
        stmt.setString(2, module);
      }
      if (isEmpty(action)) {
        stmt.setNull(3, Types.VARCHAR);
      }
      else {
        stmt.setString(3, action);
      }
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.disableStatAggr got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  // ************************************************* //
  // ************ ENABLE TRACING - CLIENT ************//
  // ************************************************* //
  public static void enableSQLTrace(EMConnection conn, ClientEnableInfo enableInfo, Category log) throws Exception {

    // Category-logger client-identifier trace enable. The flags are written in as literals and
    // only the client id is bound.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String client = enableInfo.getClient();
      String waits = enableInfo.getWaits();
      String binds = enableInfo.getBinds();

      if (waits.equals("TRUE")) {
        if (binds.equals("TRUE")) {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.CLIENT_ID_TRACE_ENABLE(\n       client_id => ?,\n       waits => TRUE,\n       binds => TRUE);\nEND;");
        }
        else {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.CLIENT_ID_TRACE_ENABLE(\n       client_id => ?,\n       waits => TRUE,\n       binds => FALSE);\nEND;");
        }
      }
      else {
        if (binds.equals("TRUE")) {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.CLIENT_ID_TRACE_ENABLE(\n       client_id => ?,\n       waits => FALSE,\n       binds => TRUE);\nEND;");
        }
        else {
          stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.CLIENT_ID_TRACE_ENABLE(\n       client_id => ?,\n       waits => FALSE,\n       binds => FALSE);\nEND;");
        }
      }

      // The client id is bound unchanged; a null or blank client receives no special handling.
      stmt.setString(1, client);
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.enableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Category-logger client-identifier trace disable, with one placeholder.
   */
  public static void disableSQLTrace(EMConnection conn, ClientEnableInfo enableInfo, Category log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String client = enableInfo.getClient();

      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.CLIENT_ID_TRACE_DISABLE(\n       client_id => ?);\nEND;");

      stmt.setString(1, client);
      rs = stmt.executeQuery();
    }

    catch (Exception e) {
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.disableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Category-logger client-identifier statistics enable, with one placeholder.
   */
  public static void enableStatAggr(EMConnection conn, ClientEnableInfo enableInfo, Category log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String client = enableInfo.getClient();

      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.CLIENT_ID_STAT_ENABLE(\n       client_id => ?);\nEND;");
      stmt.setString(1, client);
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.enableStatAggr got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Category-logger client-identifier statistics disable, the counterpart of the enable just
   * above.
   */
  public static void disableStatAggr(EMConnection conn, ClientEnableInfo enableInfo, Category log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String client = enableInfo.getClient();

      stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.CLIENT_ID_STAT_DISABLE(\n       client_id => ?);\nEND;");
      stmt.setString(1, client);
      rs = stmt.executeQuery();
    }
    catch (Exception e) {
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.disableStatAggr got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  // ************************************************* //
  // *********** ENABLE TRACING - SESSION ************//
  // ************************************************* //
  public static void enableSQLTrace(EMConnection conn, SessionEnableInfo enableInfo, Category log) throws Exception {

    // Category-logger session trace enable. The SID and serial number are bound as strings in
    // positions 1 and 2 on both the version paths.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String sid = enableInfo.getSID();
      String serialNumber = enableInfo.getSerialNumber();
      String waits = enableInfo.getWaits();
      String binds = enableInfo.getBinds();

      // At or above the version, DBMS_MONITOR is used with the waits and binds literals. Below it,
      // the SYS.DBMS_SYSTEM call turns tracing on and ignores both flags.
      if (conn.isVersionEqualOrHigher("10.1.0.1")) {
        if (waits.equals("TRUE")) {
          if (binds.equals("TRUE")) {
            stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SESSION_TRACE_ENABLE(\n       session_id => ?,\n       serial_num => ?,\n       waits => TRUE,\n       binds => TRUE);\nEND;");
          }
          else {
            stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SESSION_TRACE_ENABLE(\n       session_id => ?,\n       serial_num => ?,\n       waits => TRUE,\n       binds => FALSE);\nEND;");
          }
        }
        else {
          if (binds.equals("TRUE")) {
            stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SESSION_TRACE_ENABLE(\n       session_id => ?,\n       serial_num => ?,\n       waits => FALSE,\n       binds => TRUE);\nEND;");
          }
          else {
            stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SESSION_TRACE_ENABLE(\n       session_id => ?,\n       serial_num => ?,\n       waits => FALSE,\n       binds => FALSE);\nEND;");
          }

        }
      }
      else {
        stmt = conn.prepareStatement("BEGIN\n   " + "SYS.DBMS_SYSTEM.SET_SQL_TRACE_IN_SESSION(?,?,TRUE);\nEND;");
      }

      stmt.setString(1, sid);
      stmt.setString(2, serialNumber);
      rs = stmt.executeQuery();
    }

    catch (Exception e) {
      // In this set the session enable logs at ERROR before rethrowing, as the other Category
      // methods do.
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.enableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Category-logger session trace disable. It makes the same version check as the enable, so both
   * calls take the same path for a given connection.
   */
  public static void disableSQLTrace(EMConnection conn, SessionEnableInfo enableInfo, Category log) throws Exception {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;
    try {
      String sid = enableInfo.getSID();
      String serialNumber = enableInfo.getSerialNumber();
      // Above the version, SESSION_TRACE_DISABLE takes the two identifiers. Below it,
      // SET_SQL_TRACE_IN_SESSION is passed FALSE to switch tracing off.
      if (conn.isVersionEqualOrHigher("10.1.0.1")) {
        stmt = conn.prepareStatement("BEGIN\n   " + "DBMS_MONITOR.SESSION_TRACE_DISABLE(\n       session_id => ?,\n       serial_num => ?);\nEND;");
      }
      else {
        stmt = conn.prepareStatement("BEGIN\n   " + "SYS.DBMS_SYSTEM.SET_SQL_TRACE_IN_SESSION(?,?,FALSE);\nEND;");
      }

      stmt.setString(1, sid);
      stmt.setString(2, serialNumber);
      rs = stmt.executeQuery();
    }

    catch (Exception e) {
      if (log.isEnabledFor(Priority.ERROR)) {
        log.error("ConsumerActionHandler.disableSQLTrace got error " + e.toString(), e);
      }
      throw e;
    }

    finally {
      // The statement and result set are closed here on every path; the connection stays with the
      // caller.
      JDBCUtil.close(stmt, rs);
    }
  }

}
