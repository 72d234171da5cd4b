/*
 * Builds a JSON description of a monitored database target from either its GUID or its name and
 * type. getTargetProperties fills in a missing name or type by looking up the GUID in
 * MGMT_TARGETS. It then gathers the target's unencrypted properties through TargetManager and
 * attaches the properties of its host target. Depending on the target type it also adds a RAC
 * master instance's or a PDB container's properties, and either storage metrics or TNS names plus
 * cpu_count. Every method is static and shares no mutable state; each uses the caller's Connection
 * without closing it and closes only the statements and result sets it opens.
 */
package oracle.sysman.db.migration.model.internal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.migration.model.util.MigrationUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.DatabaseConnectDescriptor;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

import org.codehaus.jettison.json.JSONObject;

/**
 * Helper class to get target properties for internal API calls
 *
 */
public class MigrationInternalApiTargetUtil {
  private final static Logger s_log = Logger.getLogger(MigrationInternalApiTargetUtil.class);
  public static final String TARGET_TYPE_ADW = "oracle_cloud_adw";
  public static final String TARGET_TYPE_ATP = "oracle_cloud_atp";
  public static final String TARGET_TYPE_DATABASE = "oracle_database";
  public static final String CRED_TYPE_NAMED = "named";
  public static final String CRED_TYPE_PREFERRED = "preferred";

  /**
   * The single bind is the GUID as hex text, which hextoraw turns into the raw form held in
   * TARGET_GUID, so callers pass the GUID as a hex string.
   */
  private static final String TARGET_NAME_AND_TYPE_QUERY_PREFIX =
      "SELECT  T.TARGET_NAME as target_name,    \n" + "        T.TARGET_TYPE as target_type     \n" + "FROM    MGMT_TARGETS T\n"
          + "WHERE   T.TARGET_GUID = hextoraw(?) ";

  /**
   * Binds are target name, target type and snapshot type, in that order; getConfigProperties may
   * append an IN filter on ci.NAME after the last bind.
   */
  private static final String CONFIG_PROPERTIES_QUERY_PREFIX =
      " SELECT ci.NAME as name,   \n" + "        ci.VALUE as value, \n" + "        ci.ISDEFAULT as isDefault       \n"
          + " FROM   MGMT_DB_INIT_PARAMS_ECM ci,     \n" + "        MGMT$ECM_VISIBLE_SNAPSHOTS s    \n"
          + " WHERE  ci.ecm_snapshot_id = s.ecm_snapshot_id AND  \n" + " TARGET_NAME = ? AND TARGET_TYPE = ? AND SNAPSHOT_TYPE = ? ";

  /**
   * The text ends with "in ", so getTargetMetrics must append a parenthesised list of column names
   * before the statement is complete.
   */
  private static final String TARGET_METRICS_QUERY_PREFIX =
      " SELECT m.METRIC_COLUMN_NAME as name, m.VALUE as value   \n" + " FROM   GC_METRIC_LATEST m \n"
          + " WHERE  m.ENTITY_GUID = hextoraw(?) AND m.METRIC_GROUP_NAME = ? AND m.METRIC_COLUMN_NAME in ";

  /**
   * Read from the host target's properties; the platform text derived from it is written back into
   * that same host JSON under PROPERTY_KEY_ARU_PLATFORM_TEXT.
   */
  private static final String PROPERTY_KEY_ARUID = "ARUID";
  private static final String PROPERTY_KEY_ARU_PLATFORM_TEXT = "ARU_PLATFORM_TEXT";

  /**
   * Returns a two-element array with the name at index 0 and the type at index 1, or null when no
   * row matches or either column is null; query errors propagate after the result set and
   * statement are closed.
   */
  public static String[] getTargetTypeAndNameByGuid(Connection conn, String targetGuid) throws Exception {
    PreparedStatement stmt = null;
    ResultSet set = null;

    try {
      if (s_log.isFineEnabled()) {
        s_log.fine("[MigrationInternalApiTargetUtil] MigrationInternalApiTargetUtil -> MigrationInternalApiTargetUtil -> Query SQL : "
            + TARGET_NAME_AND_TYPE_QUERY_PREFIX);
      }
      stmt = conn.prepareStatement(TARGET_NAME_AND_TYPE_QUERY_PREFIX);
      stmt.setString(1, targetGuid);
      set = stmt.executeQuery();

      // Only the first row is read, since the GUID identifies one target.
      if (!set.next()) {
        return null;
      }

      String name = set.getString("target_name");
      String type = set.getString("target_type");

      if (name == null || type == null) {
        return null;
      }

      return new String[] { name, type };
    } catch (Exception e) {
      throw e;
    } finally {
      JDBCUtil.close(set);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Flattens a target's properties into a JSON object keyed by property name. A null propertyNames
   * copies every property, otherwise only the listed names. Properties whose value is encrypted
   * are always skipped, so they never reach callers. A target without properties yields an empty
   * object, not null.
   */
  private static JSONObject _getTargetProperties(Connection conn, Locale locale, String targetName, String targetType, List<String> propertyNames)
      throws Exception {
    try {
      TargetManager tgtMgr = TargetManager.getInstance();
      TargetInstance inst = tgtMgr.getTargetInstance(targetName, targetType, conn);

      TargetProperties targetProperties = inst.getProperties();
      JSONObject result = new JSONObject();
      if (targetProperties != null) {
        Enumeration enu = targetProperties.elements();
        if (enu != null) {
          while (enu.hasMoreElements()) {
            TargetProperty prop = (TargetProperty) enu.nextElement();
            String name = prop.getName();
            if (!prop.isValueEncrypted()) {
              if (propertyNames == null || propertyNames.contains(name)) {
                result.put(prop.getName(), prop.getValue());
              }
            }

          }
        }
      }

      return result;
    } catch (Exception e) {
      throw e;
    }

  }

  /**
   * Reads one configuration item from the visible snapshots of the given snapshot type. A null or
   * empty propertyNames adds no name filter. Only the first matching row goes into the map, so the
   * result has at most one entry and is an empty map, never null, when nothing matches.
   */
  private static Map<String, Object> getConfigProperties(Connection conn, String targetName, String targetType, String snapType,
      String[] propertyNames) throws Exception {

    String sqlString = CONFIG_PROPERTIES_QUERY_PREFIX;
    if (propertyNames != null && propertyNames.length > 0) {
      StringBuilder properties = new StringBuilder();
      for (int i = 0; i < propertyNames.length; i++) {
        if (i > 0) {
          properties.append(",");
        }
        // Names are wrapped in single quotes and joined with commas, so {"cpu_count"} appends "
        // AND ci.NAME IN ('cpu_count')".
        properties.append("'" + propertyNames[i] + "'");
      }
      sqlString += " AND ci.NAME IN (" + properties.toString() + ")";
    }

    if (s_log.isFineEnabled()) {
      s_log.fine("[MigrationInternalApiTargetUtil] getConfigPorperties -> Query SQL : " + sqlString);
    }

    PreparedStatement stmt = null;
    ResultSet set = null;
    Map<String, Object> result = new HashMap<String, Object>();
    try {
      stmt = conn.prepareStatement(sqlString);

      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, snapType);
      set = stmt.executeQuery();

      if (set.next()) {
        // get the name,value etc info
        String name = set.getString("name");
        String type = set.getString("value");
        String isDefault = set.getString("isDefault");
        // The map key is the item name and the value is the VALUE column.
        result.put(name, type);
      }

      return result;
    } catch (Exception e) {
      throw e;
    } finally {
      JDBCUtil.close(set);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Get the target metrics info
   *
   * @param conn
   * @param targetGui
   * @param metricGroupName
   * @param metricCloumnNames
   * @return
   * @throws Exception
   */
  private static Map<String, String> getTargetMetrics(Connection conn, String targetGui, String metricGroupName, String[] metricCloumnNames)
      throws Exception {

    String sqlString = TARGET_METRICS_QUERY_PREFIX;
    // Returns null rather than an empty map when the GUID or the column list is missing;
    // metricGroupName is not checked. addTargetMetricsToTargetPropertiesResult treats null as
    // nothing to add.
    if (targetGui == null || metricCloumnNames == null || metricCloumnNames.length == 0) {
      // other mandatory parameters can be null too but not checking for trailing conditions
      return null;
    }

    StringBuilder metricsNamesString = new StringBuilder();
    for (String metricsCol : metricCloumnNames) {
      if (metricsNamesString.length() > 0) {
        metricsNamesString.append(",");
      }
      metricsNamesString.append("'" + metricsCol + "'");
    }
    // For {"ALLOCATED_GB","USED_GB"} this appends " ('ALLOCATED_GB','USED_GB')". The two binds
    // that follow are the hex GUID and the metric group.
    sqlString += " (" + metricsNamesString.toString() + ")";

    if (s_log.isLoggable(Level.INFO)) {
      s_log.info("[MigrationInternalApiTargetUtil] getTargetMetrics sqlString : " + sqlString, new Object[0]);
    }

    Map<String, String> result = new HashMap<String, String>();

    PreparedStatement stmt = null;
    ResultSet set = null;
    try {
      stmt = conn.prepareStatement(sqlString);

      stmt.setString(1, targetGui);
      stmt.setString(2, metricGroupName);
      set = stmt.executeQuery();

      // Every returned row is kept, keyed by METRIC_COLUMN_NAME, so a repeated column name keeps
      // the last value read.
      while (set.next()) {
        String name = set.getString("name");
        String value = set.getString("value");
        result.put(name, value);
      }
    } catch (Exception e) {
      // Logs the failure, then rethrows it so the caller's call fails as well; the finally block
      // still closes the resources.
      s_log.warning("[MigrationInternalApiTargetUtil] Error occurred in getTargetMetrics : " + e, new Object[0]);
      throw e;
    } finally {
      JDBCUtil.close(set);
      JDBCUtil.close(stmt);
    }

    return result;
  }


  /**
   * Add the metrics of a target to the JSONObject
   * @param result JSONObject to be added
   * @param conn
   * @param targetGui target guid that is the primary key of the record
   * @param metricGroupName metric group name of which metrics is based on
   * @param metricCloumnNames metric names that is the key
   * @throws Exception
   */
  private static void addTargetMetricsToTargetPropertiesResult(JSONObject result, Connection conn, String targetGui, String metricGroupName,
      String[] metricCloumnNames) throws Exception {
    // Keys are prefixed with the group name, so group "storage" with column "storage_used" becomes
    // "storage_storage_used". Requested columns with no row add no key.
    Map<String, String> metrics = getTargetMetrics(conn, targetGui, metricGroupName, metricCloumnNames);
    if (metrics != null) {
      for (String name : metrics.keySet()) {
        String value = metrics.get(name);
        result.put(metricGroupName + "_" + name, value);
      }
    }
  }

  /**
   * targetGuid is always used for the metrics query, even when name and type are given, so it must
   * be the hex GUID of that same target.
   */
  public static JSONObject getTargetProperties(Connection conn, Locale locale, String targetGuid, String targetName, String targetType)
      throws Exception {
    try {

      // If either value is missing, both are replaced by the looked-up pair, overwriting one the
      // caller did supply.
      if (targetName == null || targetType == null) {
        String[] dbTargetNameType = getTargetTypeAndNameByGuid(conn, targetGuid);
        if (dbTargetNameType == null) {
          throw new Exception("Unable to resolve target name and type for target GUID : " + targetGuid);
        }
        targetName = dbTargetNameType[0];
        targetType = dbTargetNameType[1];
      }

      // Get the target properties
      JSONObject result = _getTargetProperties(conn, locale, targetName, targetType, null);
      // Get the host properties
      String dbHost = ConfigUtil.getDbHostTarget(conn, targetName, targetType);
      // A database without a resolvable host target fails the whole call with a localized message
      // naming the target as name(type).
      if (dbHost == null) {
        String errorMessage = MigrationUtil.getLocalizedMessage("EMUSER_PRIV_MSG_RESOLVING_HOST_ERROR", new Object[] { targetName + "(" + targetType + ")" });
        throw new Exception(errorMessage);
      }
      // A null list means every unencrypted host property is copied.
      List<String> hostPropertyName = null;
      JSONObject agentHostProperties = _getTargetProperties(conn, locale, dbHost, "host", hostPropertyName);
      // The host properties are nested under "monitoring_agent". Because agentHostProperties is
      // modified further down after being placed here, the ARU platform text ends up inside this
      // nested entry.
      result.put("monitoring_agent", agentHostProperties);
      // expose the host target of the database
      result.put("monitoring_agent_host", dbHost);

      //add the aru platform text as this is not added in the getTargetProperites above
      String aruid = agentHostProperties.optString(PROPERTY_KEY_ARUID, null);
      // optString with a null default gives null when the host lacks the key; that case is only
      // logged, and the result is still returned.
      if (aruid != null) {
        // Get the aru_platform_text
        String aruPlatformText = PrereqUtils.getPlatformString(aruid);
        if (aruPlatformText != null) {
          agentHostProperties.put(PROPERTY_KEY_ARU_PLATFORM_TEXT, aruPlatformText);
        }
      } else {
        s_log.warning("[MigrationInternalApiTargetUtil] aruid property not found for host target : " + dbHost, new Object[0]);
      }

      // For a RAC database the master instance's properties go under "master_instance_properties";
      // when none is found the call only logs and continues.
      if ("rac_database".equals(targetType)) {
        // If there is no master instance target then we will log the warning.
        JSONObject masterInstanceProperties = _getRacMasterInstanceTargetProperties(conn, locale, targetName);
        if (masterInstanceProperties != null) {
          result.put("master_instance_properties", masterInstanceProperties);
        } else {
          s_log.warning("[MigrationInternalApiTargetUtil] Not able to get Master Instance for RAC DB target " + targetName, new Object[0]);
        }
      }

      // CDBTargetGuid is read from the PDB's own properties gathered above; a missing or blank
      // value skips this block without logging.
      if ("oracle_pdb".equals(targetType)) {
        // For a PDB add the properties of its CDB, or of the master instance if the CDB is a RAC DB.
        String cdbGuid = result.optString("CDBTargetGuid", null);
        if (cdbGuid != null && cdbGuid.trim().length() > 0) {
          String[] cdbTargetNameType = getTargetTypeAndNameByGuid(conn, cdbGuid);
          if (cdbTargetNameType != null) {
            String cdbTargetType = cdbTargetNameType[1];
            String cdbTargetName = cdbTargetNameType[0];
            // When the container is a RAC database only its master instance's properties are
            // added, under the same key as the RAC case above, and "cdb_properties" is not set.
            if ("rac_database".equals(cdbTargetType)) {
              JSONObject masterInstanceProperties = _getRacMasterInstanceTargetProperties(conn, locale, cdbTargetName);
              if (masterInstanceProperties != null) {
                result.put("master_instance_properties", masterInstanceProperties);
              }
            } else {
              // Uses the container's looked-up name and type, so "cdb_properties" holds all of its
              // unencrypted properties.
              JSONObject cdbProperties = _getTargetProperties(conn, locale, cdbTargetNameType[0], cdbTargetNameType[1], null);
              result.put("cdb_properties", cdbProperties);
            }
          } else {
            s_log.warning("[MigrationInternalApiTargetUtil] Not able to get CDB target for PDB " + targetName, new Object[0]);
          }
        }
      }

      // For ADB
      if (!TARGET_TYPE_ADW.equals(targetType) && !TARGET_TYPE_ATP.equals(targetType)) {
        // add the storage information for other DB types
        String MetricsGroup = "DATABASE_SIZE";
        // Every type except the two cloud types, including rac_database and oracle_pdb, gets the
        // keys DATABASE_SIZE_ALLOCATED_GB and DATABASE_SIZE_USED_GB when those metric rows exist.
        String MetricsColAllocated = "ALLOCATED_GB";
        String MetricsColUsed = "USED_GB";

        addTargetMetricsToTargetPropertiesResult(result, conn, targetGuid, MetricsGroup, new String[] { MetricsColAllocated, MetricsColUsed });

      } else {
        // In case of 'oracle_cloud_adw' or 'oracle_cloud_atp' get the list of TNS names.
        List<DatabaseConnectDescriptor> tnsConnDescs = TargetUtil.getADBTnsNames(targetName, targetType);
        // "adb_tns_names" is always set, as an empty list when no descriptors come back; each
        // entry holds tnsAlias, connDesc and type.
        List<JSONObject> tnsNames = new ArrayList<JSONObject>();
        if (!ConfigDataUtil.isNullOrEmpty(tnsConnDescs)) {
          for (DatabaseConnectDescriptor dcd : tnsConnDescs) {
            JSONObject entry = new JSONObject();
            entry.put("tnsAlias", dcd.getTnsAlias());
            entry.put("connDesc", dcd.getConnDesc());
            entry.put("type", dcd.getConnType());
            tnsNames.add(entry);
          }
        }
        result.put("adb_tns_names", tnsNames);
        //get cpu count information
        String snapshot_type = "oracle_cloud_atpconfig";
        String[] propertiers = new String[] { "cpu_count" };
        // The same snapshot type is queried for both ADW and ATP targets; cpu_count is added only
        // when a matching row exists.
        Map<String, Object> configProperties = getConfigProperties(conn, targetName, targetType, snapshot_type, propertiers);

        if (configProperties != null) {
          Object cpuCount = configProperties.get("cpu_count");
          if (cpuCount != null) {
            result.put("cpu_count", cpuCount);
          }
        }

        // add the storage information
        String MetricsGroup = "storage";
        // These columns produce the keys storage_storage_total and storage_storage_used.
        String MetricsColAllocated = "storage_total";
        String MetricsColUsed = "storage_used";

        addTargetMetricsToTargetPropertiesResult(result, conn, targetGuid, MetricsGroup, new String[] { MetricsColAllocated, MetricsColUsed });
      }

      return result;
    } catch (Exception e) {
      // Every failure is logged and rethrown unchanged, so callers get no partial result.
      s_log.warning("MigrationInternalApiDbUtil : Exception occurred when retrieving getDatabaseInfo: ", e);
      throw e;
    }
  }

  /**
   * Looks up the master instance name for the RAC database, then reads all of that instance's
   * unencrypted properties as an oracle_database target. Returns null when no master instance
   * exists, which both callers treat as absent; lookup errors are logged and rethrown.
   */
  private static JSONObject _getRacMasterInstanceTargetProperties(Connection conn, Locale locale, String targetName) throws Exception {
    JSONObject result = null;
    try {
      String masterInstanceTargetName = CreateDBUtil.getMasterInstanceForRACDatabase(targetName);
      if (masterInstanceTargetName != null) {
        result = _getTargetProperties(conn, locale, masterInstanceTargetName, TARGET_TYPE_DATABASE, null);
      } else {
        s_log.warning("[MigrationInternalApiTargetUtil] MigrationInternalApiTargetUtil -> _getRacMasterInstanceTargetProperties : Master instance not found for RAC :"
            + targetName, new Object[0]);
      }
      return result;
    } catch (Exception e) {
      s_log.warning("[MigrationInternalApiTargetUtil] Exception occurred when retrieving getDatabaseInfo: ", e);
      throw e;
    }
  }
}
