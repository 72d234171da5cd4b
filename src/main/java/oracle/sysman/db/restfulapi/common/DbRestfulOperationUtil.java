package oracle.sysman.db.restfulapi.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Operations of the database REST API shared by its resources: the test master databases of the
 * repository, the targets of GUIDs, the submission of deployment procedures from the properties
 * of a request, and the reading of a request's JSON body into those properties.
 */
public final class DbRestfulOperationUtil
{
  private static final Logger s_log = Logger.getLogger(DbRestfulOperationUtil.class);

  /**
   * The test masters of the repository of a target type (the targets whose latest test master
   * edition is marked testMaster), with their display name, availability, version and owner.
   */
  private static final String SQL_TEST_MASTERS =
    "SELECT tgt.target_name, tgt.target_type, RAWTOHEX(tgt.target_guid) target_guid, tgt.display_name, "
    + "ca.current_status, ver.property_value db_version, tgt.owner "
    + "FROM mgmt$target tgt, mgmt_current_availability ca, mgmt$target_properties ver, "
    + "db_tm_target_versions tmv, db_tm_target_properties dbprops "
    + "WHERE tgt.target_guid = tmv.target_guid "
    + "AND ca.target_guid = tmv.target_guid "
    + "AND ver.target_guid = tmv.target_guid "
    + "AND ver.property_name = 'Version' "
    + "AND tmv.tm_version_id = dbprops.tm_version_id "
    + "AND tmv.tm_edition = (SELECT MAX(ver2.tm_edition) FROM db_tm_target_versions ver2 WHERE ver2.target_guid = tmv.target_guid) "
    + "AND dbprops.property_id = ? "
    + "AND dbprops.property_value = ? "
    + "AND tgt.target_type = ?";

  /** The name, type, host and version of the target of a GUID. */
  private static final String SQL_TARGET_BY_GUID =
    "SELECT tgt.target_name, tgt.target_type, tgt.host_name, "
    + "(SELECT p.property_value FROM mgmt$target_properties p WHERE p.target_guid = tgt.target_guid AND p.property_name = 'Version') version "
    + "FROM mgmt$target tgt WHERE tgt.target_guid = HEXTORAW(?)";

  /** Value of the test master marker property of a test master's edition */
  private static final String TEST_MASTER_MARKER = "testMaster";

  /** Id of the test master property holding the marker */
  private static final int TEST_MASTER_MARKER_PROPERTY_ID = 8;

  private DbRestfulOperationUtil()
  {
  }

  /**
   * Lists the test master databases of a target type.
   *
   * @param reposConn    the repository connection
   * @param parentDbName when not null, only the test masters made from this database
   * @param targetGuid   when not null, only the test master of this target GUID
   * @param targetType   the target type of the test masters (oracle_database, oracle_pdb ...)
   * @return one map per test master, with the keys target_name, target_type, target_guid,
   *         display_name, target_status (Up or Down), db_version, target_owner, parent_db_name
   *         and parent_db_type
   */
  public static List<Map<String, String>> fetchTestMasterDbs(Connection reposConn, String parentDbName,
                                                             String targetGuid, String targetType)
    throws Exception
  {
    List<Map<String, String>> testMasters = new ArrayList<Map<String, String>>();
    TestMasterManager testMasterManager = new TestMasterManager(reposConn);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = reposConn.prepareStatement(SQL_TEST_MASTERS);
      stmt.setInt(1, TEST_MASTER_MARKER_PROPERTY_ID);
      stmt.setString(2, TEST_MASTER_MARKER);
      stmt.setString(3, targetType);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String guid = rs.getString("target_guid");
        if (!isNullOrEmpty(targetGuid) && !targetGuid.equalsIgnoreCase(guid))
        {
          continue;
        }
        String parentName = getTestMasterProperty(testMasterManager, guid, EnumPropertyTypes.SOURCE_NAME);
        if (!isNullOrEmpty(parentDbName) && !parentDbName.equals(parentName))
        {
          continue;
        }
        Map<String, String> testMaster = new HashMap<String, String>();
        testMaster.put("target_name", rs.getString("target_name"));
        testMaster.put("target_type", rs.getString("target_type"));
        testMaster.put("target_guid", guid);
        testMaster.put("display_name", rs.getString("display_name"));
        // availability status 1 means the target is up
        testMaster.put("target_status", rs.getInt("current_status") == 1 ? "Up" : "Down");
        testMaster.put("db_version", rs.getString("db_version"));
        testMaster.put("target_owner", rs.getString("owner"));
        testMaster.put("parent_db_name", parentName);
        testMaster.put("parent_db_type",
                       getTestMasterProperty(testMasterManager, guid, EnumPropertyTypes.SOURCE_TYPE));
        testMasters.add(testMaster);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return testMasters;
  }

  private static String getTestMasterProperty(TestMasterManager manager, String targetGuid,
                                              EnumPropertyTypes property)
    throws Exception
  {
    TMTargetProperty prop = manager.getTargetProperty(targetGuid, property);
    return (prop != null) ? prop.getPropertyValue() : null;
  }

  /**
   * The target of a GUID.
   *
   * @param targetGuid the target GUID (hexadecimal)
   * @param reposConn  the repository connection
   * @return the target, or null when no target has this GUID (or it is not a valid GUID)
   */
  public static Target getTargetFromGuid(String targetGuid, Connection reposConn)
    throws SQLException
  {
    if (isNullOrEmpty(targetGuid))
    {
      return null;
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = reposConn.prepareStatement(SQL_TARGET_BY_GUID);
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        return new Target(rs.getString(1), rs.getString(2), targetGuid, rs.getString(4), null, null,
                          rs.getString(3));
      }
      return null;
    }
    catch (SQLException e)
    {
      // ORA-01465: the GUID is not valid hexadecimal, so no target has it
      if (e.getErrorCode() == 1465)
      {
        return null;
      }
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * A name for a procedure submission: the prefix, the user and the time of the submission.
   */
  public static String getDefaultInstanceName(String prefix)
  {
    return DbProvCommonUtil.getDefaultInstanceName(prefix);
  }

  /**
   * Submits the latest out-of-box version of a deployment procedure with the given properties:
   * each property sets the variable of the same name of the procedure configuration (a list
   * sets a list variable); properties the procedure has no variable for are left out.
   *
   * @param reposConn     the repository connection
   * @param procedureName the name of the procedure
   * @param requestName   the name of the submission
   * @param properties    the values of the procedure variables
   * @return the GUID of the execution of the submission
   */
  public static String submitDP(Connection reposConn, String procedureName, String requestName,
                                Map<String, Object> properties)
    throws Exception
  {
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(reposConn);
    Procedure procedure = factory.getMetadataManager().getLatestOOBProcByName(procedureName);
    if (procedure == null)
    {
      throw new PAFException("Deployment procedure " + procedureName + " not found");
    }
    ProcedureConfigurationManager configManager = factory.getConfigurationManager();
    ProcedureConfiguration config = configManager.createProcedureConfiguration(procedure);
    ConfigData configData = config.getConfigData();
    if (properties != null)
    {
      for (Map.Entry<String, Object> property : properties.entrySet())
      {
        setVariable(configManager, configData, property.getKey(), property.getValue());
      }
    }
    String submissionGuid = factory.getManager().submitProcedure(config, requestName);
    List<ProcedureExecutionInfo> executions =
      factory.getExecutionManager().getExecutionInfosBySubmissionID(submissionGuid);
    if (executions == null || executions.isEmpty())
    {
      s_log.warning("No execution found for submission " + submissionGuid + " of " + procedureName);
      return submissionGuid;
    }
    return executions.get(0).getGUID();
  }

  /** Sets a procedure variable from a property value; a missing variable is skipped. */
  private static void setVariable(ProcedureConfigurationManager configManager, ConfigData configData,
                                  String name, Object value)
    throws Exception
  {
    Variable var = configData.getVar(name);
    if (var == null)
    {
      return;
    }
    boolean locked = var.isLocked();
    var.unlock();
    if (value instanceof List)
    {
      ListValue listValue = configManager.createListValue();
      for (Object item : (List) value)
      {
        if (item != null && item.toString().length() > 0)
        {
          ScalarValue scalar = configManager.createScalarValue();
          scalar.setActualValue(item.toString());
          listValue.add(scalar);
        }
      }
      var.setValue(listValue);
    }
    else if (var.getValue() instanceof ScalarValue)
    {
      ((ScalarValue) var.getValue()).setActualValue(value == null ? null : value.toString());
    }
    else
    {
      ScalarValue scalar = configManager.createScalarValue();
      scalar.setActualValue(value == null ? null : value.toString());
      var.setValue(scalar);
    }
    if (locked)
    {
      var.lock();
    }
  }

  /**
   * Reads a JSON object into properties: a nested object becomes a Map, an array a List, JSON
   * null null, and any other value its string form (so numbers and booleans are given as text,
   * as procedure variables take them).
   */
  public static Map<String, Object> toMap(JSONObject json)
    throws JSONException
  {
    Map<String, Object> map = new LinkedHashMap<String, Object>();
    if (json == null)
    {
      return map;
    }
    Iterator keys = json.keys();
    while (keys.hasNext())
    {
      String key = (String) keys.next();
      map.put(key, toValue(json.get(key)));
    }
    return map;
  }

  private static Object toValue(Object value)
    throws JSONException
  {
    if (value == null || JSONObject.NULL.equals(value))
    {
      return null;
    }
    if (value instanceof JSONObject)
    {
      return toMap((JSONObject) value);
    }
    if (value instanceof JSONArray)
    {
      JSONArray array = (JSONArray) value;
      List<Object> list = new ArrayList<Object>(array.length());
      for (int i = 0; i < array.length(); i++)
      {
        list.add(toValue(array.get(i)));
      }
      return list;
    }
    return value.toString();
  }

  private static boolean isNullOrEmpty(String s)
  {
    return s == null || s.trim().length() == 0;
  }
}
