/*
 * Runs Data Guard broker (DBMS_DRS) functions and PL/SQL blocks over JDBC, and builds broker
 * maintenance scripts as text. A caller picks an operation key; drsOperationMap turns it into SQL,
 * and an executeDbmsDrsFunction overload binds string or numeric arguments in order and reads the
 * one integer the SELECT returns, while executeDbmsDrsOperation runs the BEGIN-block entries that
 * yield a code plus text output. getSQLErrorMsg turns a non-zero code into message text, which
 * getDbMonitorProperty uses before it throws. The redo-apply and disable methods run generated
 * blocks directly and report only through dbms_output, while getModifyRedoRouteScript and
 * prepareResetBroker only return script text. Every method is static and closes its statement in a
 * finally block, but the connection always stays open and belongs to the caller.
 */
package oracle.sysman.db.dg.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.dg.xml.DRSOperationResult;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Util class for DRS operations.
 */
public class DGUtil
{

  // DRS Operations
  public static final String DRS_REMOVE_DATABASE          = "remove_database";
  /**
   * Operation keys. Each key is looked up in drsOperationMap to find the SQL it runs, so a key
   * used with an executor needs a map entry.
   */
  public static final String DRS_ADD_DATABASE             = "add_database";
  public static final String DRS_CREATE_CONFIG            = "create_config";
  public static final String DRS_REMOVE_CONFIG            = "remove_config";
  public static final String DRS_ENABLE_FSFO              = "enable_fsfo";
  public static final String DRS_DISABLE_FSFO             = "disable_fsfo";
  public static final String DRS_DISABLE_DATABASE         = "disable_database";
  public static final String DRS_ENABLE_DATABASE          = "enable_database";
  public static final String DRS_STOP_OBSERVER            = "stop_observer";
  public static final String DRS_TOGGLE_HC                = "toggle_hc";
  public static final String DRS_HEALTH_CHECK             = "health_check";
  /**
   * DRS_GET_DB_PROPERTY and DRS_GET_DG_STATUS have no drsOperationMap entry, so looking them up in
   * the map returns null.
   */
  public static final String DRS_GET_DB_PROPERTY          = "get_db_property";
  public static final String DRS_SET_DB_PROPERTY          = "set_db_property";
  public static final String DRS_RESET_DB_PROPERTY        = "reset_db_property";
  public static final String DRS_SET_CONFIG_PROPERTY      = "set_config_property";
  public static final String DRS_SET_PROTECTION_MODE      = "set_protection_mode";
  public static final String DRS_GET_DG_STATUS            = "get_dg_status";
  public static final String DRS_ENABLE_FS_FAILOVER_CONDITION  = "enable_fsfo_condition";
  public static final String DRS_DISABLE_FS_FAILOVER_CONDITION = "disable_fsfo_condition";
  public static final String DRS_DO_FAILOVER              = "failover";
  public static final String DRS_DO_SWITCHOVER            = "switchover";
  public static final String DRS_REINSTATE_DB             = "reinstate";
  public static final String DRS_CONVERT_TO_PHYSICAL      = "convert_to_physical";
  public static final String DRS_CONVERT_TO_SNAPSHOT      = "convert_to_snapshot";
  public static final String DRS_DISABLE_CONFIGURATION    = "disable_configuration";
  public static final String DRS_ENABLE_CONFIGURATION     = "enable_configuration";
  public static final String DRS_APPLY_ON                 = "apply_on";
  public static final String DRS_INSTANCE_APPLY_ON        = "instance_apply_on";
  public static final String DRS_APPLY_OFF                = "apply_off";
  public static final String DRS_TRANSPORT_ON             = "transport_on";
  public static final String DRS_TRANSPORT_OFF            = "transport_off";

  /**
   * Integer flags for call sites that pass booleans as numbers, for example through the numeric
   * executeDbmsDrsFunction overload.
   */
  public static final int TRUE                            = 1;
  public static final int FALSE                           = 0;

  /**
   * Failover type words, passed as string arguments rather than used in the SQL text here.
   */
  public static final String COMPLETE_FAILOVER            = "COMPLETE";
  public static final String IMMEDIATE_FAILOVER           = "IMMEDIATE";
  /**
   * Severity text, compared against the SEVERITY column of GET_STATUS_SQL.
   */
  public static final String SEVERITY_WARNING             = "WARNING";

  /**
   * In the SELECT ... FROM DUAL forms, each ? is an IN argument bound in order, and the function
   * result comes back as the single column of one row. That row is what the executeDbmsDrsFunction
   * overloads read with getInt(1).
   */
  public static final String DRS_ADD_DATABASE_SQL        = "SELECT DBMS_DRS.add_database(?, ?) FROM DUAL";
  public static final String DRS_REMOVE_DATABASE_SQL     = "SELECT DBMS_DRS.remove2(?, ?) FROM DUAL";
  public static final String DRS_REMOVE_CONFIG_SQL       = "SELECT DBMS_DRS.remove_configuration2(?) FROM DUAL";
  public static final String DRS_CREATE_CONFIG_SQL      = "SELECT DBMS_DRS.create_configuration(?, ?) FROM DUAL";
  /**
   * This statement has no placeholders, so it suits only the executeDbmsDrsFunction overload that
   * takes no arguments.
   */
  public static final String DRS_ENABLE_FSFO_SQL        = "SELECT DBMS_DRS.enable_fs_failover() FROM DUAL";
  public static final String DRS_DISABLE_FSFO_SQL       = "SELECT DBMS_DRS.disable_fs_failover2(?) FROM DUAL";
  public static final String DRS_DISABLE_DATABASE_SQL   = "SELECT DBMS_DRS.disable_database(?) FROM DUAL";
  public static final String DRS_ENABLE_DATABASE_SQL    = "SELECT DBMS_DRS.enable_database(?) FROM DUAL";
  /**
   * The observer argument is fixed to null in the SQL, so the no-argument overload runs it.
   */
  public static final String DRS_STOP_OBSERVER_SQL      = "SELECT DBMS_DRS.stop_observer(null) FROM DUAL";
  /**
   * Only the value is bound; the property name is fixed. Paired with the numeric overload, the int
   * argument becomes the interval.
   */
  public static final String DRS_TOGGLE_HC_SQL          = "SELECT DBMS_DRS.set_configuration_property('HEALTH_CHECK_INTERVAL', ?) FROM DUAL";
  public static final String DRS_HEALTH_CHECK_SQL       = "SELECT DBMS_DRS.HEALTH_CHECK() FROM DUAL";
  /**
   * The two leading arguments are fixed to null, so only the property name is bound;
   * getDbmsDrsProperty runs this.
   */
  public static final String DRS_GET_CONFIG_PROPERTY_SQL            = "SELECT DBMS_DRS.GET_PROPERTY(null, null, ?) FROM DUAL";
  public static final String DRS_GET_MONITOR_PROPERTY_SQL            = "SELECT DBMS_DRS.GET_PROPERTY2(?, null, ?) FROM DUAL";
  /**
   * Binds the object ID first and the property name second; getDbmsDrsPropertyUsingID keeps that
   * order.
   */
  public static final String DRS_GET_PROPERTY_USING_ID_SQL         = "SELECT DBMS_DRS.GET_PROPERTY_OBJ(?, ?) FROM DUAL";
  public static final String DRS_SET_DB_PROPERTY_SQL    = "SELECT DBMS_DRS.SET_DATABASE_PROPERTY(?, ?, ?) FROM DUAL";
  public static final String DRS_RESET_DB_PROPERTY_SQL  = "SELECT DBMS_DRS.RESET_DATABASE_PROPERTY(?, ?) FROM DUAL";
  public static final String DRS_SET_CONFIG_PROPERTY_SQL="SELECT DBMS_DRS.SET_CONFIGURATION_PROPERTY(?, ?) FROM DUAL";
  public static final String DRS_SET_PROTECTION_MODE_SQL="SELECT DBMS_DRS.SET_PROTECTION_MODE(?) FROM DUAL";
  public static final String DRS_ENABLE_FS_FAILOVER_CONDITION_SQL = "SELECT DBMS_DRS.enable_fs_failover_condition(?) FROM DUAL";
  public static final String DRS_DISABLE_FS_FAILOVER_CONDITION_SQL = "SELECT DBMS_DRS.disable_fs_failover_condition(?) FROM DUAL";
  /**
   * Reads the broker status row for one database name; not used by any method in this class.
   */
  public static final String GET_STATUS_SQL             =
    "SELECT STATUS, STATUS_MESSAGE, SEVERITY FROM V$DG_BROKER_CONFIG WHERE DATABASE = ?";
  /**
   * The code is negated inside the block, so callers pass the positive return code. For example,
   * binding 1 makes the block evaluate SQLERRM(-1).
   */
  public static final String GET_SQL_ERROR_MSG          = "BEGIN ? := SQLERRM(-?); END;";
  /**
   * Same as DRS_GET_CONFIG_PROPERTY_SQL with the property name fixed to 'STATUS', so it needs no
   * binds.
   */
  public static final String GET_DG_STATUS_SQL          = "SELECT DBMS_DRS.GET_PROPERTY(NULL, NULL, 'STATUS') FROM DUAL";
  /**
   * In the BEGIN-block forms, position 1 is the numeric return code registered as an OUT
   * parameter, and the remaining positions follow the function arguments. For GET_PROPERTY2, the
   * last position is a text OUT value.
   */
  public static final String DRS_GET_MONITOR_PROPERTY2_SQL  = "BEGIN ? := DBMS_DRS.GET_PROPERTY2(?, ?, ?);  END;";
  /**
   * Switchover, reinstate and convert-to-physical use the BEGIN form with a trailing OUT argument,
   * so executeDbmsDrsOperation runs them. For example, one string argument binds at 2 and the
   * output text is read from 3.
   */
  public static final String DRS_DO_SWITCHOVER_SQL      = "BEGIN ? := DBMS_DRS.SWITCHOVER(?, ?);  END;";
  /**
   * Failover is in SELECT form with two IN arguments, so it fits the string-list
   * executeDbmsDrsFunction overload.
   */
  public static final String DRS_DO_FAILOVER_SQL          = "SELECT DBMS_DRS.FAILOVER(?, ?) FROM DUAL";
  public static final String DRS_REINSTATE_DB_SQL          = "BEGIN ? := DBMS_DRS.REINSTATE(?, ?);  END;";
  public static final String DRS_DO_CONVERT_TO_PHYSICAL_SQL      = "BEGIN ? := DBMS_DRS.CONVERT_TO_PHYSICAL(?, ?);  END;";
  public static final String DRS_DO_CONVERT_TO_SNAPSHOT_SQL      = "SELECT DBMS_DRS.CONVERT_TO_SNAPSHOT(?) FROM DUAL";
  public static final String DRS_DISABLE_CONFIGURATION_SQL   = "SELECT DBMS_DRS.DISABLE_CONFIGURATION() FROM DUAL";
  public static final String DRS_ENABLE_CONFIGURATION_SQL   = "SELECT DBMS_DRS.ENABLE_CONFIGURATION() FROM DUAL";
  public static final String DRS_APPLY_ON_SQL  = "SELECT DBMS_DRS.SET_STATE_APPLY_ON(?) FROM DUAL";
  public static final String DRS_INSTANCE_APPLY_ON_SQL  = "SELECT DBMS_DRS.SET_STATE_APPLY_ON(?, ?) FROM DUAL";
  public static final String DRS_APPLY_OFF_SQL = "SELECT DBMS_DRS.SET_STATE_APPLY_OFF(?) FROM DUAL";
  public static final String DRS_TRANSPORT_ON_SQL  = "SELECT DBMS_DRS.SET_STATE_TRANSPORT_ON(?) FROM DUAL";
  public static final String DRS_TRANSPORT_OFF_SQL = "SELECT DBMS_DRS.SET_STATE_TRANSPORT_OFF(?) FROM DUAL";
  /**
   * Both ? placeholders take a SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY of database names. The first
   * branch returns one row per oracle_database or oracle_farsync target, with instance name, SID
   * and machine name and a null cluster name. The second returns rac_database targets with only
   * the cluster name set. UNION ALL keeps both kinds of row, so a name that has a RAC target and
   * instance targets appears more than once.
   */
  public static final String GET_RAC_INST_PROPERTIES_SQL  = "(SELECT p0.property_value AS DBUniqueName, p1.property_value AS InstanceName, p2.property_value AS SID, p3.property_value as MachineName, \n"
                                                                + "null as ClusterName, t.target_type as TargetType\n  "
                                                                + "FROM mgmt$target t, mgmt$target_properties p0, mgmt$target_properties p1, mgmt$target_properties p2, mgmt$target_properties p3\n "
                                                                + "WHERE t.target_guid = p0.target_guid\n   "
                                                                + "AND t.target_guid = p1.target_guid\n   "
                                                                + "AND t.target_guid = p2.target_guid\n   "
                                                                + "AND t.target_guid = p3.target_guid\n   "
                                                                + "AND t.target_type IN ('oracle_database', 'oracle_farsync')\n   "
                                                                + "AND p0.property_name = 'DBName'\n   "
                                                                + "AND p0.property_value IN (SELECT column_value FROM table (cast(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY))) \n   "
                                                                + "AND p1.property_name = 'InstanceName'\n   "
                                                                + "AND p2.property_name = 'SID'\n   "
                                                                + "AND p3.property_name = 'MachineName')\n"
                                                                + "UNION ALL\n"
                                                                + "(SELECT p0.property_value as DBUniqueName, null as InstanceName, null as SID, null as MachineName, p1.property_value as ClusterName, t.target_type as TargetType\n  "
                                                                + "FROM mgmt$target t, mgmt$target_properties p0, mgmt$target_properties p1\n "
                                                                + "WHERE t.target_guid = p0.target_guid\n   "
                                                                + "AND t.target_guid = p1.target_guid\n   "
                                                                + "AND t.target_type IN ('rac_database')\n   "
                                                                + "AND p0.property_name = 'DBName'\n   "
                                                                + "AND p0.property_value IN (SELECT column_value FROM table (cast(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY))) \n   "
                                                                + "AND p1.property_name = 'ClusterName')";

  /**
   * Takes one array bind of names. The WITH clause collects every matching target. The NOT EXISTS
   * then drops every name that also has a rac_database row. For example, a name with rac_database
   * and oracle_database rows is excluded entirely, while a name with only an oracle_farsync row is
   * returned.
   */
  public static final String VERIFY_TARGET_TYPES_SQL     = "WITH name_type AS " +
                                                                       "  (SELECT p0.property_value as DBUniqueName, t.target_type as TargetType\n     " +
                                                                       "FROM mgmt$target t, mgmt$target_properties p0 \n    " +
                                                                       "WHERE t.target_guid = p0.target_guid\n      " +
                                                                       "AND t.target_type IN ('rac_database', 'oracle_database', 'oracle_farsync')\n      " +
                                                                       "AND p0.property_name = 'DBName'\n      " +
                                                                       "AND p0.property_value IN (SELECT column_value FROM table (cast(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY)))) \n" +
                                                                       "SELECT DBUniqueName, TargetType\n  " +
                                                                       "FROM name_type n1\n " +
                                                                       "WHERE NOT EXISTS(SELECT 1 from name_type n2\n                   " +
                                                                       "WHERE n1.DBUniqueName = n2.DBUniqueName\n                     " +
                                                                       "AND n2.TargetType = 'rac_database')\n";

  /**
   * Broker property names passed as string arguments to the property getters and setters.
   */
  public static final String FSFO_CONDITION_PROPERTIES     = "FastStartFailoverConditions";

  public static final String DRS_STATUS_SUMMARY_PROPERTY   = "StatusSummary";
  public static final String DRS_STATUS_PROPERTY           = "STATUS";
  public static final String DRS_INTENDED_STATE_PROPERTY   = "INTENDED_STATE";

  /**
   * Shared category for all debug and error logging in this class, except one error path that logs
   * through StandbyUtil.logger.
   */
  public static final Category logger                    = Category.getInstance("em.dataguard");

  /**
   * Maps the DRS Operation to SQL to run the DRS Operation.
   */
  static HashMap<String, String>  drsOperationMap    = new HashMap<String, String>()
                                                       {
                                                         {
                                                           // Each put pairs an operation key with its SQL. The
                                                           // shape of the SQL decides the overload to use:
                                                           // SELECT forms with n IN binds go to an
                                                           // executeDbmsDrsFunction overload that binds n
                                                           // values, and BEGIN forms with a leading ? go to
                                                           // executeDbmsDrsOperation.
                                                           put(DRS_REMOVE_DATABASE, DRS_REMOVE_DATABASE_SQL);
                                                           put(DRS_ADD_DATABASE, DRS_ADD_DATABASE_SQL);
                                                           put(DRS_CREATE_CONFIG, DRS_CREATE_CONFIG_SQL);
                                                           put(DRS_REMOVE_CONFIG, DRS_REMOVE_CONFIG_SQL);
                                                           put(DRS_ENABLE_FSFO, DRS_ENABLE_FSFO_SQL);
                                                           put(DRS_DISABLE_FSFO, DRS_DISABLE_FSFO_SQL);
                                                           put(DRS_DISABLE_DATABASE, DRS_DISABLE_DATABASE_SQL);
                                                           put(DRS_ENABLE_DATABASE, DRS_ENABLE_DATABASE_SQL);
                                                           put(DRS_STOP_OBSERVER, DRS_STOP_OBSERVER_SQL);
                                                           put(DRS_TOGGLE_HC, DRS_TOGGLE_HC_SQL);
                                                           put(DRS_HEALTH_CHECK, DRS_HEALTH_CHECK_SQL);
                                                           put(DRS_SET_DB_PROPERTY, DRS_SET_DB_PROPERTY_SQL);
                                                           put(DRS_RESET_DB_PROPERTY, DRS_RESET_DB_PROPERTY_SQL);
                                                           put(DRS_SET_CONFIG_PROPERTY, DRS_SET_CONFIG_PROPERTY_SQL);
                                                           put(DRS_SET_PROTECTION_MODE, DRS_SET_PROTECTION_MODE_SQL);

                                                           // Fast-start failover condition keys take one
                                                           // string, which is the condition name.
                                                           put(DRS_ENABLE_FS_FAILOVER_CONDITION, DRS_ENABLE_FS_FAILOVER_CONDITION_SQL);
                                                           put(DRS_DISABLE_FS_FAILOVER_CONDITION, DRS_DISABLE_FS_FAILOVER_CONDITION_SQL);

                                                           // BEGIN-block entries: the leading ? is an OUT
                                                           // return code, so only executeDbmsDrsOperation
                                                           // registers the binds these need.
                                                           put(DRS_DO_SWITCHOVER, DRS_DO_SWITCHOVER_SQL);
                                                           put(DRS_DO_FAILOVER, DRS_DO_FAILOVER_SQL);
                                                           put(DRS_REINSTATE_DB, DRS_REINSTATE_DB_SQL);
                                                           put(DRS_CONVERT_TO_PHYSICAL, DRS_DO_CONVERT_TO_PHYSICAL_SQL);
                                                           put(DRS_CONVERT_TO_SNAPSHOT, DRS_DO_CONVERT_TO_SNAPSHOT_SQL);
                                                           put(DRS_DISABLE_CONFIGURATION, DRS_DISABLE_CONFIGURATION_SQL);
                                                           put(DRS_ENABLE_CONFIGURATION, DRS_ENABLE_CONFIGURATION_SQL);
                                                           put(DRS_APPLY_ON, DRS_APPLY_ON_SQL);
                                                           put(DRS_INSTANCE_APPLY_ON, DRS_INSTANCE_APPLY_ON_SQL);
                                                           put(DRS_APPLY_OFF, DRS_APPLY_OFF_SQL);
                                                           put(DRS_TRANSPORT_ON, DRS_TRANSPORT_ON_SQL);
                                                           put(DRS_TRANSPORT_OFF, DRS_TRANSPORT_OFF_SQL);
                                                         }
                                                       };

  /**
   * Do the requested DRS operation. The DBMS_DRS function return value is
   * returned.
   * 
   * 
   * @param conn
   * @param drsOperation
   * @param strParam1
   * @return
   * @throws SQLException
   */
  public static int executeDbmsDrsFunction(Connection conn, String drsOperation, String strParam1) throws SQLException
  {
    // The key must be present in drsOperationMap and the SQL must have exactly one string
    // placeholder, because only parameter 1 is bound.
    String drsSQL = drsOperationMap.get(drsOperation);

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int value;

    try
    {
      // A fresh statement is prepared on each call, and nothing is cached between calls.
      pstmt = conn.prepareStatement(drsSQL);
      pstmt.setString(1, strParam1);
      rs = pstmt.executeQuery();
      // A SELECT from DUAL yields one row, so a single next() positions on the function result and
      // its return value is not checked.
      rs.next();
      value = rs.getInt(1);
    }
    finally
    {
      // The result set and statement are closed even when prepare, bind or fetch throws, so the
      // SQLException reaches the caller with no leaked cursor.
      JDBCUtil.close(pstmt, rs);
    }

    return value;
  }

  /**
   * Do the requested DRS operation without parameters. The DBMS_DRS function
   * return value is returned.
   * 
   * @param conn
   * @param drsOperation
   * @return
   * @throws SQLException
   */
  public static int executeDbmsDrsFunction(Connection conn, String drsOperation) throws SQLException
  {
    // Only for SQL without placeholders, such as enable_fsfo, stop_observer, health_check or
    // enable/disable_configuration; any ? would be left unbound.
    String drsSQL = drsOperationMap.get(drsOperation);

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int value;

    try
    {
      pstmt = conn.prepareStatement(drsSQL);
      rs = pstmt.executeQuery();
      rs.next();
      value = rs.getInt(1);
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }

    return value;
  }

  /**
   * Do the requested DRS operation with a numeric parameter. The DBMS_DRS
   * function return value is returned.
   * 
   * @param conn
   * @param drsOperation
   * @param numberParam1
   * @return
   * @throws SQLException
   */
  public static int executeDbmsDrsFunction(Connection conn, String drsOperation, int numberParam1) throws SQLException
  {
    // Same flow as the string overload, but parameter 1 is bound as an int, for example the
    // interval for toggle_hc.
    String drsSQL = drsOperationMap.get(drsOperation);

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int value;

    try
    {
      pstmt = conn.prepareStatement(drsSQL);
      pstmt.setInt(1, numberParam1);
      rs = pstmt.executeQuery();
      rs.next();
      value = rs.getInt(1);
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }

    return value;
  }

  /**
   * Do the requested DRS operation. The DGpropeties for requested property is
   * returned.
   * 
   * 
   * @param conn
   * @param propertyName
   * @return
   * @throws SQLException
   */
  public static String getDbmsDrsProperty(Connection conn, String propertyName) throws SQLException
  {
    // Reads a configuration-level broker property by name and returns its text, which may be null
    // if the function returns null.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String value = null;
    if(logger.isDebugEnabled())
    {
      logger.debug("DGUtil:getDbmsDrsProperty() propertyName : " + propertyName);
    }
    try
    {
      // Uses a fixed SQL instead of drsOperationMap, so no operation key is involved.
      pstmt = conn.prepareStatement(DRS_GET_CONFIG_PROPERTY_SQL);
      pstmt.setString(1, propertyName);
      rs = pstmt.executeQuery();
      rs.next();
      value = rs.getString(1);
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }

    return value;
  }

  /**
   * Do the requested DRS operation. The DBMS_DRS.GET_PROPERTY2 function return
   * value is returned.
   * 
   * 
   * @param conn
   * @param dbName
   * @param propertyName
   * @return
   * @throws SQLException
   * @throws VxxStandbyException 
   */
  public static String getDbMonitorProperty(Connection conn, String dbName, String propertyName) throws SQLException, VxxStandbyException
  {
    // Reads a property of one member through GET_PROPERTY2. A non-zero return code raises
    // VxxStandbyException instead of returning, so a returned value always comes with return code
    // 0.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String value = null;
    if(logger.isDebugEnabled())
    {
      logger.debug("DGUtil:getDbMonitorProperty() propertyName : " + propertyName);
    }

    CallableStatement callStmt = null;
    try
    {
      // The cast requires an Oracle JDBC connection; other drivers' callable statements would fail
      // here with ClassCastException.
      callStmt = (OracleCallableStatement) conn.prepareCall(DRS_GET_MONITOR_PROPERTY2_SQL);

      // Parameter1 : Return Code
      callStmt.registerOutParameter(1, Types.NUMERIC);
      // Parameter4 : Output String
      callStmt.registerOutParameter(4, Types.VARCHAR);
      // Parameter2 :Destination DB
      callStmt.setString(2, dbName);
      //  Parameter3 : Property Name
      callStmt.setString(3, propertyName);

      // Both OUT parameters must be registered before execute, or their values cannot be fetched
      // afterwards.
      callStmt.execute();

      //Get the return code
      int retCode = callStmt.getInt(1);
      //Get the output
      value = callStmt.getString(4);

      // If the property could not be retrieved
      if(retCode != 0)
      {
        // Get the error Message for the code
        String sqlErrorMsg = getSQLErrorMsg(conn, retCode);

        // Build the VxxException message
        StringBuilder sb = new StringBuilder();
        // The message is built as "get_property2 :: <error text> <dbName> <propertyName>". If the
        // error lookup fails, getSQLErrorMsg returns an empty string, and the database and
        // property names still appear.
        sb.append("get_property2 :: ");
        sb.append(sqlErrorMsg + " " + dbName + " " + propertyName);
        if(StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.error("Error running get_property2 ORA-" + retCode);
        // The raw return code travels in the exception, so callers can branch on it without
        // parsing the message.
        throw new VxxStandbyException(retCode, sb.toString(), new String[] {});
      }
    }
    finally
    {
      // The callable statement is closed whether the value was returned or the exception was
      // thrown.
      JDBCUtil.close(callStmt, rs);
    }
    return value;
  }

  /**
   * Do the requested DRS operation using Property ID. The DBMS_DRS function
   * return value is returned.
   * 
   * 
   * @param conn
   * @param propertyName
   * @param objectID
   * @return
   * @throws SQLException
   */
  public static String getDbmsDrsPropertyUsingID(Connection conn, String propertyName, String objectID) throws SQLException
  {
    // Reads a property of a broker object identified by ID, not by name.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String value = null;
    if(logger.isDebugEnabled())
    {
      logger.debug("DGUtil:getDbmsDrsPropertyUsingID() propertyName : " + propertyName + "  objectID: " + objectID);
    }

    try
    {
      // Bind order follows the SQL: object ID first, property name second, which is the reverse of
      // this method's parameter order.
      pstmt = conn.prepareStatement(DRS_GET_PROPERTY_USING_ID_SQL);
      pstmt.setString(1, objectID);
      pstmt.setString(2, propertyName);
      rs = pstmt.executeQuery();
      rs.next();
      value = rs.getString(1);
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }

    return value;
  }

  /**
   * Do the requested DRS operation. The DBMS_DRS function return value is
   * returned.
   * 
   * @param conn
   * @param drsOperation
   * @param strParams
   * @return
   * @throws SQLException
   */
  public static int executeDbmsDrsFunction(Connection conn, String drsOperation, ArrayList<String> strParams) throws SQLException
  {
    // Binds every list entry as a string in list order at positions 1..n. The list size must match
    // the placeholder count, and the list must be non-null, because it is iterated.
    String drsSQL = drsOperationMap.get(drsOperation);

    PreparedStatement pstmt = null;
    ResultSet rs = null;

    if(logger.isDebugEnabled())
    {
      logger.debug("DGUtil:executeDbmsDrsFunction() drsOperation : " + drsOperation);
      for(String strParam : strParams)
        logger.debug("DGUtil:String Parameter :: " + strParam);
    }
    int value = 0;
    try
    {
      pstmt = conn.prepareStatement(drsSQL);

      // Run the DRS Operation
      int i = 1;
      // For example, a two-element list [db, value] for a two-argument SQL binds db at 1 and value
      // at 2.
      for(String strParam : strParams)
      {
        pstmt.setString(i++, strParam);
      }

      // Runs only SELECT-form entries; BEGIN-form entries need OUT registration, which this method
      // does not do.
      rs = pstmt.executeQuery();
      rs.next();
      value = rs.getInt(1);
      if(logger.isDebugEnabled())
        logger.debug("DGUtil:executeDbmsDrsFunction() returnValue : " + value);

    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }

    return value;
  }

  /**
   * Do the requested DRS operation. The DBMS_DRS function return value is
   * returned.
   * 
   * @param conn
   * @param drsOperation
   * @param strParams
   * @param numberParam1
   * @return
   * @throws SQLException
   */
  public static int executeDbmsDrsFunction(Connection conn, String drsOperation, ArrayList<String> strParams, int numberParam1) throws SQLException
  {
    // Binds the strings first and the int last, so the numeric argument must be the SQL's final
    // placeholder.
    String drsSQL = drsOperationMap.get(drsOperation);

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    if(logger.isDebugEnabled())
    {
      logger.debug("DGUtil:executeDbmsDrsFunction() drsOperation : " + drsOperation);
      for(String strParam : strParams)
        logger.debug("DGUtil:String Parameter :: " + strParam);
      logger.debug("DGUtil:Number Parameter :: " + numberParam1);
    }
    int value = 0;

    try
    {
      pstmt = conn.prepareStatement(drsSQL);

      // Run the DRS Operation
      int i = 1;
      for(String strParam : strParams)
      {
        pstmt.setString(i++, strParam);
      }

      // After n strings, i equals n + 1. For example, two strings occupy 1 and 2 and the number
      // goes to 3.
      pstmt.setInt(i++, numberParam1);

      rs = pstmt.executeQuery();
      rs.next();
      value = rs.getInt(1);
      if(logger.isDebugEnabled())
        logger.debug("DGUtil:executeDbmsDrsFunction() returnValue : " + value);

    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }

    return value;
  }

  /**
   * Do the requested DRS operation. The output from the DRS Operation.
   * 
   * @param conn
   * @param drsOperation
   * @param strParams
   * @return
   * @throws SQLException
   */
  public static DRSOperationResult executeDbmsDrsOperation(Connection conn, String drsOperation, ArrayList<String> strParams) throws SQLException
  {
    // For BEGIN-block SQL in the layout "? := f(args..., ?)": position 1 is the OUT return code,
    // the list fills the IN positions, and the final position is an OUT text value.
    final String drsSQL = drsOperationMap.get(drsOperation);

    CallableStatement cstmt = null;
    if(logger.isDebugEnabled())
    {
      logger.debug("DGUtil:executeDbmsDrsOperation() drsOperation : " + drsOperation);
      for(String strParam : strParams)
        logger.debug("DGUtil:String Parameter :: " + strParam);
    }
    int i = 1;
    DRSOperationResult result = null;

    try
    {
      // i counts positions across all three phases, so the OUT text position is always the list
      // size plus 2.
      cstmt = conn.prepareCall(drsSQL);
      // Parameter1 : Return Code
      cstmt.registerOutParameter(i++, Types.NUMERIC);

      // Run the DRS Operation
      for(String strParam : strParams)
      {
        cstmt.setString(i++, strParam);
      }

      // Out parameter
      // Log
      cstmt.registerOutParameter(i, Types.VARCHAR);
      // Execute operation
      cstmt.execute();

      //Get the return code
      int outCode = cstmt.getInt(1);
      //Get the output
      String opTable = cstmt.getString(i);

      // The return code and the output text are wrapped together, and a non-zero code is not
      // turned into an exception here.
      result = new DRSOperationResult(outCode, opTable);

      if(logger.isDebugEnabled())
        logger.debug("DGUtil:executeDbmsDrsOperation() returnValue : " + result.getReturnCode());

    }
    finally
    {
      // Only the callable statement is closed, because this path never opens a result set.
      JDBCUtil.close(cstmt);
    }

    return result;
  }

  /**
   * Retrieves the error text for a given error code.
   * 
   * @param errorCode
   * @return
   */
  public static String getSQLErrorMsg(Connection conn, int errorCode)
  {
    // Turns a DBMS_DRS return code into message text. It never throws; any SQLException yields an
    // empty string.
    OracleCallableStatement callStmt = null;
    ResultSet rs = null;
    try
    {
      if(logger.isDebugEnabled())
        logger.debug("DGUtil:getSQLErrorMsg() errorCode : " + errorCode);

      // A new callable statement is prepared on each lookup, so each message costs one round trip.
      callStmt = (OracleCallableStatement) conn.prepareCall(GET_SQL_ERROR_MSG);

      // Parameter1 : Error text
      callStmt.registerOutParameter(1, Types.VARCHAR);
      // Parameter : Error Code
      callStmt.setInt(2, errorCode);
      //Execute operation
      callStmt.execute();

      //Fetch the out parameter
      String retStatusText = callStmt.getString(1);
      // With a positive code the block evaluates SQLERRM of the negated value, matching the sign
      // convention the broker scripts use with SQLERRM(-outcode).
      return retStatusText;
    }
    catch(SQLException ex)
    {
      // The failure is logged only at debug level, and callers see only the empty string.
      logger.debug("DGUtil:getSQLErrorMsg() Failed getting error message :: " + ex.getMessage());
      return "";
    }
    finally
    {
      JDBCUtil.close(callStmt);
    }
  }

  /**
   * Runs a PL/SQL block whose first bind is a numeric return code.
   * @param conn
   * @param plSqlString
   * @return
   */
  public static int executeCallableStatement(Connection conn, String plSqlString)
  {
    // The block's only bind must be a numeric OUT at position 1, because nothing else is bound.
    // getModifyRedoRouteScript produces blocks in that shape.
    OracleCallableStatement callStmt = null;
    ResultSet rs = null;
    // A failure is logged and returns the SQL error code of the exception.
    int returnCode = 0;
    try
    {
      if(logger.isDebugEnabled())
        logger.debug("DGUtil:executeCallableStatement() entry. ");

      // The block must not expect IN binds, since none are set before execute.
      callStmt = (OracleCallableStatement) conn.prepareCall(plSqlString);

      // Parameter1 : Return Code
      callStmt.registerOutParameter(1, Types.NUMERIC);

      //Execute operation
      callStmt.execute();

      //Fetch the out parameter
      returnCode = callStmt.getInt(1);
      // 0 means the block's own logic succeeded, and a non-zero value is whatever the block
      // assigned.
      return returnCode;
    }
    catch(SQLException ex)
    {
      logger.error("DGUtil:executeCallableStatement() Failed getting error message :: " + ex.getMessage());
      // A JDBC failure is folded into the same int return as the driver's vendor error code, so
      // callers cannot tell a block result from an execution error by the value alone.
      return ex.getErrorCode();
    }
    finally
    {
      JDBCUtil.close(callStmt);
    }
  }

  /**
   * Helper function to get the Dbms_Drs PL/SQL block to modify redo routes for
   * a group of databases.
   * 
   * @param dbList
   * @param redoRoutes
   * @return
   */
  public static String getModifyRedoRouteScript(List<DBInfo> dbList, List<String> redoRoutes)
  {
    // p carries the last DBMS_DRS return code and starts at 0, which lets the first database's IF
    // p = 0 guard pass.
    StringBuilder modifyRedoRoutes = new StringBuilder("DECLARE \n").append("p BINARY_INTEGER := 0; \n").append("BEGIN \n");
    // If either list is null, no per-database blocks are added, and the script just returns 0
    // through the bind.
    if(dbList != null && redoRoutes != null)
      for(int i = 0; i < dbList.size(); i++)
      {
        // Entry i of dbList pairs with entry i of redoRoutes, so redoRoutes needs at least as many
        // entries as dbList, or get(i) throws.
        DBInfo info = dbList.get(i);
        // A null entry emits nothing but still uses up its index, so the routes for later
        // databases stay aligned.
        if(info != null)
        {
          // Each database's change is guarded by IF p = 0, so once one set_database_property
          // returns non-zero the later blocks are skipped and p keeps that code. For example, with
          // three databases where the second fails, the third is never changed and the bind
          // receives the second's code.
          modifyRedoRoutes.append(" IF p = 0   \n").append(" THEN   \n").append(
              "     dbms_output.put_line('Changing RedoRoutes property for database " + quoteLiteral(info.getBrokerName()) + "' );\n").append(
              "     p := dbms_drs.set_database_property(database_name => '" + quoteLiteral(info.getBrokerName()) + "',\n").append(
              "         property_name => 'redoroutes',\n").append("     value => '" + quoteLiteral(redoRoutes.get(i)) + "' );\n\n").append(
              "     dbms_output.put_line('Changing RedoRoutes property Return value: ' || p);\n").append(" END IF;   \n");
        }
      }
    // The only bind is this final OUT assignment, which is the shape executeCallableStatement
    // reads at position 1.
    modifyRedoRoutes.append(" ? := p; \n");
    modifyRedoRoutes.append("END; \n");

    return modifyRedoRoutes.toString();
  }

  /**
   * Escapes single quotes for use inside a PL/SQL string literal.
   */
  private static String quoteLiteral(String value)
  {
    // Doubling each quote keeps the value inside one PL/SQL string literal; for example a'b
    // becomes a''b. A null value comes back as null, which string concatenation then writes as the
    // text null.
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Returns the database config properties as a table.
   * 
   * @param conn
   * @param dbUniqueName
   * @return
   */
 public static Hashtable getDbConfigPropsTable(Connection conn, String dbUniqueName)
  {

    // getDbConfigProperties never returns null and swallows SQL errors, so this loop always runs,
    // possibly over an empty or partial map.
    HashMap<String, String> dbConfigProperties = getDbConfigProperties(conn, dbUniqueName);

    Hashtable dbConfigPropsTable = new Hashtable();

    for(String prop : dbConfigProperties.keySet())
    {
      // Hashtable rejects null values, so a null property value is stored as an empty string
      // instead.
      if(dbConfigProperties.get(prop) != null)
      {
        dbConfigPropsTable.put(prop, dbConfigProperties.get(prop));
      }
      else
      {
        dbConfigPropsTable.put(prop, "");
      }
    }

    return dbConfigPropsTable;
  }

  /**
   * Returns the database configurable properties.
   * 
   * @param conn
   * @param dbUniqueName
   * @return
   */
  public static HashMap<String, String> getDbConfigProperties(Connection conn, String dbUniqueName)
  {

    // Selects only configurable properties of the named member; read-only or monitorable
    // properties are excluded.
    String GET_DB_CONFIG_PROPERTIES =
       "SELECT property, value FROM V$DG_BROKER_PROPERTY_INT  WHERE member = ? and property_type = 'CONFIGURABLE'";
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    HashMap<String, String> dbConfigProperties = new HashMap<String, String>();

    try
    {
      if(logger.isDebugEnabled())
        logger.debug("DGUtil:getDbConfigProperties() entry. ");

      pStmt = conn.prepareStatement(GET_DB_CONFIG_PROPERTIES);
      pStmt.setString(1, dbUniqueName);

      rs = pStmt.executeQuery();
      // If a property name repeats, the later row's value overwrites the earlier one in the map.
      while(rs.next())
      {
        String name = rs.getString(1);
        String value = rs.getString(2);
        // Values may be null; getDbConfigPropsTable converts those to empty strings.
        dbConfigProperties.put(name, value);
      }
    }     
    catch(SQLException ex)
    {
      logger.error("DGUtil:executeCallableStatement() Failed getting database properties :: " + ex.getMessage());
      // On failure, the properties read before the error are returned, so an empty or partial map
      // can mean either no properties or an error.
      return dbConfigProperties;
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }

    return dbConfigProperties;
  }

  /**
   * Chooses between the one-argument and two-argument SET_STATE_APPLY_ON forms; the return value
   * is the DBMS_DRS code, where 0 means success.
   */
  public static int setApplyOn(Connection conn, String memberName, String args) throws SQLException
  {
    // A null args selects the member-wide form. A non-null args is passed as the second string,
    // for the per-instance form.
    if(args == null)
    {
      return executeDbmsDrsFunction(conn, DGUtil.DRS_APPLY_ON, memberName);
    }
    // The order must match DRS_INSTANCE_APPLY_ON_SQL: member name at 1, args at 2.
    ArrayList<String> strParams = new ArrayList<String>();
    strParams.add(memberName);
    strParams.add(args);
    return executeDbmsDrsFunction(conn, DGUtil.DRS_INSTANCE_APPLY_ON, strParams);
  }

  /**
   * Returns the DBMS_DRS code without turning a non-zero value into an exception.
   */
  public static int setApplyOff(Connection conn, String memberName) throws SQLException
  {
    return executeDbmsDrsFunction(conn, DGUtil.DRS_APPLY_OFF, memberName);
  }

  /**
   * Returns the DBMS_DRS code; callers check it against 0 themselves.
   */
  public static int setTransportOn(Connection conn, String memberName) throws SQLException
  {
    return executeDbmsDrsFunction(conn, DGUtil.DRS_TRANSPORT_ON, memberName);
  }

  /**
   * Returns the DBMS_DRS code; callers check it against 0 themselves.
   */
  public static int setTransportOff(Connection conn, String memberName) throws SQLException
  {
    return executeDbmsDrsFunction(conn, DGUtil.DRS_TRANSPORT_OFF, memberName);
  }

  /**
   * Stops redo apply if it is running on the target database.
   * 
   * @param targetConn
   * @param dbUniqueName
   * @throws SQLException
   */
  public static void stopRedoApply(EMConnection targetConn, String dbUniqueName) throws SQLException
  {
    // The block reports its outcome only through dbms_output and returns nothing, so a Java caller
    // learns of failure only from a SQLException.
    if(logger.isDebugEnabled())
    {
      logger.debug("Stop redo apply : init");
      logger.debug("dbUniqueName :: " + dbUniqueName);
    }

    OracleCallableStatement cstmt = null;
    ResultSet rs = null;
    try
    {
      // The database name is the block's only bind, so the name is never spliced into the SQL
      // text.
      StringBuffer input = new StringBuffer();
      input.append("declare \n");
      input.append("dbname varchar2(256) := ?;\n");
      input.append("dbhandle varchar2(8) := NULL;\n");
      input.append("mrp_on integer;\n");
      input.append("sqlstr2 varchar2(4000);\n");
      input.append("outcode integer;\n");
      input.append("errmsg varchar2(4000);\n");
      input.append("begin \n");
      // Dynamic SQL looks up the broker's handle for the name; a non-null handle means the
      // database is a broker member.
      input.append("  sqlstr2 :='select database from v$dg_broker_config where database = :1';\n");
      input.append("  execute immediate sqlstr2 into dbhandle using dbname;\n");
      // Counts apply processes whose name starts with MRP; a count of at least 1 is taken to mean
      // redo apply is running.
      input.append("  execute immediate 'select count(*) from v$dataguard_process where name like ''MRP%''' into mrp_on;\n");
      // Broker members are stopped through dbms_drs.set_state_apply_off so the broker records the
      // state. Databases without a handle are stopped with a direct recovery cancel, and in both
      // cases nothing is done if MRP is not running.
      input.append("  if (dbhandle IS NOT NULL) then \n ");
      input.append("    if (mrp_on >= 1) then \n ");
      input.append("      outcode := dbms_drs.set_state_apply_off(dbhandle);\n");
      input.append("      if (outcode != 0) then \n");
      input.append("        errmsg := SQLERRM(-outcode);\n");
      input.append("        dbms_output.put_line('Set state apply off Error: ' || errmsg);\n");
      input.append("      else \n");
      input.append("        dbms_output.put_line('Set state apply off : Success');\n");
      input.append("      end if;\n");
      input.append("    end if;\n");
      input.append("  else \n ");
      input.append("    if (mrp_on >= 1) then \n ");
      // This direct cancel bypasses the broker and runs only on the no-handle branch.
      input.append("      execute immediate 'alter database recover managed standby database cancel';\n");
      input.append("    end if;\n");
      input.append("  end if;\n");
      input.append("end;\n");

      // The full block is logged at debug level, which helps reproduce a failed run by hand.
      String redoApplyStopSQL = input.toString();

      if(logger.isDebugEnabled())
      {
        logger.debug("redoApplyStopSQL: " + redoApplyStopSQL);
      }

      // prepareCall is made on the EMConnection, and the cast requires an Oracle callable
      // statement.
      cstmt = (OracleCallableStatement) targetConn.prepareCall(redoApplyStopSQL);

      cstmt.setString(1, dbUniqueName);
      // The block is run through executeQuery, and the returned set is only kept so the finally
      // block can close it.
      rs = cstmt.executeQuery();
    }
    catch(SQLException e)
    {
      logger.error(e.getMessage(), e);
      if(logger.isDebugEnabled())
      {
        logger.debug("Stop redo apply : failed :ERROR", e);
      }
      // The exception is rethrown after logging, so callers still see the failure.
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt, rs);
    }

    if(logger.isDebugEnabled())
    {
      logger.debug("Stop redo apply : done");
    }

  }

  /**
   * Starts redo apply if it is not running on the target database.
   * 
   * @param targetConn
   * @param dbUniqueName
   * @throws SQLException
   */
  public static void startRedoApply(EMConnection targetConn, String dbUniqueName) throws SQLException
  {
    if(logger.isDebugEnabled())
    {
      logger.debug("Start redo apply : init");
      logger.debug("dbUniqueName :: " + dbUniqueName);
    }

    OracleCallableStatement cstmt = null;
    ResultSet rs = null;
    try
    {
      // Mirrors stopRedoApply, with the tests inverted: apply starts only when no MRP process is
      // counted.
      StringBuffer input = new StringBuffer();
      input.append("declare \n");
      input.append("dbname varchar2(256) := ?;\n");
      input.append("dbhandle varchar2(8) := NULL;\n");
      input.append("mrp_on integer;\n");
      input.append("sqlstr2 varchar2(4000);\n");
      input.append("flags integer;\n");
      input.append("outcode integer;\n");
      input.append("errmsg varchar2(4000);\n");
      input.append("dg_broker_start varchar2(8);\n");
      input.append("begin \n");
      // The broker readiness wait runs only when the dg_broker_start parameter reads TRUE,
      // compared in upper case.
      input.append("  execute immediate 'select upper(value) from v$parameter where name=''dg_broker_start''' into dg_broker_start;\n");
      input.append("  if (dg_broker_start = 'TRUE') then \n");
      // Polls the x$rfmp flags masked by a fixed bit pattern up to 10 times, exiting when the
      // masked value equals 1. Between checks it calls dbms_drs.sleep(10), so the wait is bounded,
      // and the block goes on even if the value never reaches 1.
      input.append("    for i in 1..10 loop \n");
      input.append("      execute immediate  'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp' into flags;\n");
      input.append("      exit when flags = 1;\n");
      input.append("      dbms_drs.sleep(10);\n");
      input.append("    end loop;\n");
      input.append("  end if;\n");

      input.append("  sqlstr2 :='select database from v$dg_broker_config where database = :1';\n");
      input.append("  execute immediate sqlstr2 into dbhandle using dbname;\n");
      // MRP is counted after the wait, so the state reflects the database once the broker has had
      // time to come up.
      input.append("  execute immediate 'select count(*) from v$dataguard_process where name like ''MRP%''' into mrp_on;\n");
      input.append("  if (dbhandle IS NOT NULL) then \n");
      // An MRP count of 0 means no apply is running. For a broker member, apply is started through
      // the broker; otherwise the block issues the managed recovery statement directly.
      input.append("    if (mrp_on < 1) then \n");
      input.append("      outcode := dbms_drs.set_state_apply_on(dbhandle);\n");
      input.append("      if (outcode != 0) then \n");
      input.append("        errmsg := SQLERRM(-outcode);\n");
      input.append("        dbms_output.put_line('Set state apply on Error: ' || errmsg);\n");
      input.append("      else \n");
      input.append("        dbms_output.put_line('Set state apply on : Success');\n");
      input.append("      end if;\n");
      input.append("    end if;\n");
      input.append("  else \n");
      input.append("    if (mrp_on < 1) then \n");
      // Starts managed recovery in the background (DISCONNECT), applying from current log files
      // and continuing through switchovers.
      input
          .append("      execute immediate 'ALTER DATABASE RECOVER MANAGED STANDBY DATABASE THROUGH ALL SWITCHOVER DISCONNECT USING CURRENT LOGFILE';\n");
      input.append("    end if;\n");
      input.append("  end if;\n");
      input.append("end;\n");

      String redoApplyStartSQL = input.toString();

      if(logger.isDebugEnabled())
      {
        logger.debug("redoApplyStartSQL: " + redoApplyStartSQL);
      }

      cstmt = (OracleCallableStatement) targetConn.prepareCall(redoApplyStartSQL);

      cstmt.setString(1, dbUniqueName);
      // The outcome reaches dbms_output only, so this call succeeds from Java even when
      // set_state_apply_on returns a non-zero code.
      rs = cstmt.executeQuery();
    }
    catch(SQLException e)
    {
      logger.error(e.getMessage(), e);
      if(logger.isDebugEnabled())
      {
        logger.debug("Start redo apply : failed :ERROR", e);
      }
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt, rs);
    }

    if(logger.isDebugEnabled())
    {
      logger.debug("Start redo apply : done");
    }

  }

  /**
   * Create the script to reset broker for an output template.
   * 
   * @param dbUniqueName
   * @param dbTargetName
   * @param oldInstanceName
   * @param tnsDescriptor
   * @param clusterName
   * @return
   * @throws SQLException
   */
  public static String prepareResetBroker(String dbUniqueName, String dbTargetName, String oldInstanceName, String tnsDescriptor, String clusterName) throws SQLException
  {
    // Only builds text and runs nothing. The script embeds values as literals instead of binds and
    // ends with a "/" line, so it is meant for a script runner rather than JDBC. If dbTargetName
    // is non-null, dbUniqueName must also be non-null, because equals is called on it.
    if(logger.isDebugEnabled())
    {
      logger.debug("Reset Broker: start >>");
      logger.debug("Params: dbUniqueName :: " + dbUniqueName + "  dbTargetName :: " + dbTargetName + "   oldInstanceName :: " + oldInstanceName + "   tnsDescriptor :: " + tnsDescriptor
          + "   clusterName :: " + clusterName);
    }

    // Step order in the script: wait for the broker, remove the old instance, disable the member,
    // apply the optional property changes, then enable the member.
    StringBuffer input = new StringBuffer();
    input.append("declare \n");
    // Every caller-supplied value is spliced into a PL/SQL string literal, so each goes through
    // quoteLiteral to double its single quotes; a null value other than the instance name
    // concatenates as the text "null", while a null instance name becomes NULL.
    input.append("dbname varchar2(256) := '" + quoteLiteral(dbUniqueName) + "';\n");
    input.append("instname varchar2(256) := " + (oldInstanceName == null ? "NULL" : "'" + quoteLiteral(oldInstanceName) + "'") + ";\n");
    input.append("sqlstr varchar2(4000);\n");
    input.append("sqlstr2 varchar2(4000);\n");
    input.append("flags integer;\n");
    input.append("insthandle varchar2(8) := NULL;\n");
    input.append("dbhandle varchar2(8) := NULL;\n");
    input.append("rid integer;\n");
    input.append("outcode integer;\n");
    input.append("errmsg varchar2(4000);\n");
    input.append("indoc varchar2(4000);\n");
    input.append("outdoc varchar2(4000);\n");
    input.append("p integer;\n");
    input.append("begin \n");
    // The flags are read once before the loop, and each pass that sees a value other than 1 sleeps
    // 10 and rereads. This gives at most 10 sleeps and 11 reads; if the first read is already 1,
    // the loop exits on its first pass without sleeping.
    input.append("  sqlstr := 'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp';\n");
    input.append("  execute immediate sqlstr into flags;\n");
    // When the loop ends without the value reaching 1, the script goes on to the broker steps.
    input.append("  for i in 1..10 loop \n");
    input.append("    if (flags != 1) then \n");
    input.append("      dbms_output.put_line('Waiting for broker');\n");
    input.append("      dbms_drs.sleep(10);\n");
    input.append("      execute immediate sqlstr into flags;\n");
    input.append("    else \n");
    input.append("      dbms_output.put_line('broker started');\n");
    input.append("      exit;\n");
    input.append("    end if;\n");
    input.append("  end loop;\n");

    // The member lookup uses a dynamic-SQL bind inside PL/SQL, and the name comes from the dbname
    // variable declared above.
    input.append("  sqlstr2 :='select database from v$dg_broker_config where database = :1';\n");
    input.append("  execute immediate sqlstr2 into dbhandle using dbname;\n");
    input.append("  if (dbhandle IS NOT NULL) then \n");
    // A null oldInstanceName was written as NULL in the declaration, so this test skips instance
    // removal for it.
    input.append("    if (instname IS NOT NULL) then \n");
    input.append("      dbms_output.put_line('Removing old instance');\n");
    input.append("      outcode := 0;\n");
    input.append("      outcode := DBMS_DRS.REMOVE_INSTANCE(dbhandle, instname); \n");
    input.append("      if (outcode != 0) then \n");
    input.append("        errmsg := 0;\n");
    input.append("        errmsg := SQLERRM(-outcode); \n");
    input.append("        dbms_output.put_line('Remove old instance result: ' || errmsg);\n");
    input.append("      else \n");
    input.append("        dbms_output.put_line('Remove old instance: Success');\n");
    input.append("      end if;\n");
    input.append("    end if;\n");
    // The member is disabled before any property change, and its return code is only printed.
    input.append("    outcode := dbms_drs.disable(dbhandle);\n");
    input.append("    if (outcode != 0) then \n");
    input.append("      errmsg := SQLERRM(-outcode); \n");
    input.append("      dbms_output.put_line('Disable Member Result: ' || errmsg);\n");
    input.append("    else \n");
    input.append("      dbms_output.put_line('Disable Member Result: Success');\n");
    input.append("    end if;\n");
    input.append("  end if;\n");

    // A blank or null descriptor emits no DGConnectIdentifier change at all, instead of setting an
    // empty value.
    if(tnsDescriptor != null && tnsDescriptor.trim().length() > 0)
    {
      input.append("  if (dbhandle IS NOT NULL) then \n");
      input.append("    dbms_output.put_line('Changing listener port properties');\n");
      input.append("    outcode := 0;\n");
      input.append("    outcode := DBMS_DRS.SET_DATABASE_PROPERTY(dbhandle, 'DGConnectIdentifier', '" + quoteLiteral(tnsDescriptor) + "'); \n");
      input.append("    if (outcode != 0) then \n");
      input.append("      errmsg := 0;\n");
      input.append("      errmsg := SQLERRM(-outcode); \n");
      input.append("      dbms_output.put_line('Reset listener port result: ' || errmsg);\n");
      input.append("    else \n");
      input.append("      dbms_output.put_line('Reset listener port result: Success');\n");
      input.append("    end if;\n");
      input.append("  end if;\n");
    }

    // Same rule as the descriptor: a blank cluster name leaves ClusterName untouched.
    if(clusterName != null && clusterName.trim().length() > 0)
    {
      input.append("  if (dbhandle IS NOT NULL) then \n");
      input.append("    dbms_output.put_line('Setting Cluster Name');\n");
      input.append("    outcode := 0;\n");
      input.append("    outcode := DBMS_DRS.SET_DATABASE_PROPERTY(dbhandle, 'ClusterName', '" + quoteLiteral(clusterName) + "'); \n");
      input.append("    if (outcode != 0) then \n");
      input.append("      errmsg := 0;\n");
      input.append("      errmsg := SQLERRM(-outcode); \n");
      input.append("      dbms_output.put_line('Set ClusterName result: ' || errmsg);\n");
      input.append("    else \n");
      input.append("      dbms_output.put_line('Set ClusterName result: Success');\n");
      input.append("    end if;\n");
      input.append("  end if;\n");
    }
    // The display name is set only when a target name is given and it differs from the unique
    // name. For example, unique name a with target name a emits nothing, while target name b emits
    // a dbDisplayName change to b.
    if(dbTargetName != null && !dbUniqueName.equals(dbTargetName))
    {
      input.append("  if (dbhandle IS NOT NULL) then \n");
      input.append("    dbms_output.put_line('Setting the broker name to match the target name');\n");
      input.append("    outcode := 0;\n");
      input.append("    outcode := DBMS_DRS.SET_DATABASE_PROPERTY(dbhandle, 'dbDisplayName', '" + quoteLiteral(dbTargetName) + "'); \n");
      input.append("    if (outcode != 0) then \n");
      input.append("      errmsg := 0;\n");
      input.append("      errmsg := SQLERRM(-outcode); \n");
      input.append("      dbms_output.put_line('Set broker name result: ' || errmsg);\n");
      input.append("    else \n");
      input.append("      dbms_output.put_line('Set broker name result: Success');\n");
      input.append("    end if;\n");
      input.append("  end if;\n");
    }
    // ENABLE sits outside the IF dbhandle guard, so the script always calls it, even when the
    // lookup gave no handle.
    input.append("  outcode := 0;\n");
    input.append("  outcode := DBMS_DRS.ENABLE(dbhandle); \n");
    input.append("  if (outcode != 0) then \n");
    input.append("      errmsg := 0;\n");
    input.append("    errmsg := SQLERRM(-outcode); \n");
    input.append("    dbms_output.put_line('Enable Member Result: ' || errmsg);\n");
    input.append("  else \n");
    input.append("    dbms_output.put_line('Enable Member Result: Success');\n");
    input.append("  end if;\n");
    input.append("end;\n");
    // The trailing slash line ends the block for a SQL*Plus-style runner and would not be valid in
    // a JDBC prepareCall.
    input.append("/\n");

    if(logger.isDebugEnabled())
      logger.debug("Reset Broker: << End ");

    // The caller gets the whole script as one string, and nothing here runs it.
    return input.toString();

  }

  /**
   * Disable a member.
   * 
   * @param targetConn
   * @param dbUniqueName
   * @throws SQLException
   */
  public static void disableMember(EMConnection targetConn, String dbUniqueName) throws SQLException
  {
    // Disables one broker member by name. The return code and any message text go only to
    // dbms_output, formatted as "<code> :: <message>".
    if(logger.isDebugEnabled())
    {
      logger.debug("DisableBroker: start >>");
      logger.debug(" dbUniqueName::" + dbUniqueName);
    }

    OracleCallableStatement cstmt = null;
    ResultSet rs = null;

    try
    {
      // dbhandle is sized 4000 here, unlike the 8-character handle variables in the redo-apply
      // blocks.
      StringBuffer input = new StringBuffer();
      input.append("declare \n");
      input.append("dbname varchar2(256) := ?;\n");
      input.append("sqlstr varchar2(4000);\n");
      input.append("outcode number;\n");
      input.append("errmsg varchar2(4000);\n");
      input.append("dbhandle varchar2(4000) := NULL;\n");
      input.append("begin \n");
      // A non-null handle marks a broker member, and the disable runs only for members.
      input.append("  sqlstr :='select database from v$dg_broker_config where database = :1';\n");
      input.append("  execute immediate sqlstr into dbhandle using dbname;\n");
      input.append("  if (dbhandle IS NOT NULL) then \n");
      input.append("    outcode := dbms_drs.disable(dbhandle);\n");
      input.append("    if (outcode != 0) then \n");
      input.append("      errmsg := SQLERRM(-outcode); \n");
      input.append("    end if;\n");
      // The message is left null when the code is 0, so a success prints only the code followed by
      // " :: ".
      input.append("    dbms_output.put_line(outcode||' :: '||errmsg);\n");
      input.append("  end if;\n");
      input.append("end;\n");

      cstmt = (OracleCallableStatement) targetConn.prepareCall(input.toString());
      cstmt.setString(1, dbUniqueName);
      // The block is run through executeQuery like the redo-apply methods, and the returned set is
      // only closed.
      rs = cstmt.executeQuery();
    }
    catch(SQLException e)
    {
      logger.error("DisableBroker: Failed :ERROR", e);
      // Logged at error level and rethrown, so the failure reaches the caller.
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt, rs);
    }

    if(logger.isDebugEnabled())
    {
      logger.debug("DisableBroker: << End ");
    }

  }
}
