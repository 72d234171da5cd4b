/*
 * Reads host, property and metric data for managed targets from the repository through JDBC
 * prepared statements. Each method runs one query, turns the rows into TargetItem or MetricItem
 * objects or a single string, and closes the statement and result set in finally through
 * EmoJDBCUtil.close. A SQLException is logged and not rethrown, so callers get whatever was
 * collected before the failure: a possibly empty list, or null for the single-value lookups. The
 * instance methods log through the logger given to the constructor, while the static ones take
 * their own connection and logger.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.EmoJDBCUtil;

/**
 * This class is responsible for fetching target information from the OMR.
 */

public class TargetObject extends ObObject
{

  private oracle.sysman.emo.hamanager.HALogger m_logger = null;
  private TargetItem[] m_targets = null;
  private ArrayList m_Targets = null;

  /**
   * Keeps the logger in m_logger for the instance query methods; the same arguments also go to
   * ObObject.
   */
  public TargetObject(Connection repConn, ResourceBundle obBundle,
          String target, EMCredentialReference ec,
          EMCredentialReference osb_ec, String abPath,
          oracle.sysman.emo.hamanager.HALogger logger)
  {
    super(repConn, obBundle, target, ec, osb_ec, abPath, logger);

    setAbPath(abPath);
    m_logger = logger;
  }

  /**
   * Runs the query on the repConn connection held by ObObject rather than on one passed in.
   */
  public ArrayList getHostList()
  {
    return getHostList(repConn);
  }

  /**
   * Builds one TargetItem per host target, holding only its name, in whatever order the database
   * returns them, since the query has no order by.
   */
  public ArrayList getHostList(Connection repConn)
  {
    ArrayList results = new ArrayList();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String name = null;
    TargetItem item = null;

    try
    {
      stmt = repConn
                          .prepareStatement("select target_name FROM mgmt_targets where target_type = 'host'");
      rs = stmt.executeQuery();
      while (rs.next())
      {
        name = rs.getString(1);

        item = new TargetItem();
        item.setTarget(name);
        results.add(item);

      }

    }
    catch (SQLException e)
    {
      // Rows read before the failure stay in results, so a failed query can still return a partial
      // list.
      m_logger.error("TargetsDS.getHostList() SQLException: " + e);
    }
    finally
    {
      EmoJDBCUtil.close(stmt, rs);
    }
    return results;

  }

  public ArrayList searchHostList(Connection repConn, String searchText)
  {
    ArrayList results = new ArrayList();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String name = null;
    // The search text is wrapped as %text% so LIKE matches it anywhere in the name; for "db" the
    // pattern is %db%, and any % or _ in the text also acts as a wildcard. A null searchText is
    // appended as the letters null.
    StringBuffer sTxt = new StringBuffer("%");
    TargetItem item = null;

    sTxt.append(searchText);
    sTxt.append("%");

    try
    {
      stmt = repConn
                          .prepareStatement("select target_name FROM mgmt_targets where target_type = 'host' and target_name like ?");
      stmt.setString(1, sTxt.toString());
      rs = stmt.executeQuery();
      while (rs.next())
      {
        name = rs.getString(1);

        item = new TargetItem();
        item.setTarget(name);
        results.add(item);

      }
    }
    catch (SQLException e)
    {
      m_logger.error("TargetsDS.searchHostList() SQLException: " + e);
    }
    finally
    {
      EmoJDBCUtil.close(stmt, rs);
    }
    return results;

  }

  /**
   * Returns every property of the named target as MetricItem name/value pairs, joining
   * mgmt_targets and mgmt_target_properties on target_guid; only name and value are set. An
   * unknown name or type gives an empty list.
   */
  public static ArrayList getTargetInstanceProperties(Connection repConn,
          String targetname, String targettype,
          oracle.sysman.emo.hamanager.HALogger logger)
  {

    ArrayList results = new ArrayList();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String name = null;
    String value = null;

    try
    {
      stmt = repConn
                    .prepareStatement("select property_name, property_value "
                                    + " from mgmt_targets, "
                                    + " mgmt_target_properties where target_name = ? and "
                                    + "      target_type = ? and "
                                    + "       mgmt_targets.target_guid = mgmt_target_properties.target_guid");
      stmt.setString(1, targetname);
      stmt.setString(2, targettype);

      rs = stmt.executeQuery();

      while (rs.next())
      {
        name = rs.getString("property_name");
        value = rs.getString("property_value");
        MetricItem item = new MetricItem();
        item.setName(name);
        item.setValue(value);
        results.add(item);
      }

    }
    catch (SQLException e)
    {
      logger.error("TargetsDS.getTargetInstanceProperties() SQLException: " + e);
    }
    finally
    {
      EmoJDBCUtil.close(stmt, rs);
    }

    return results;

  }

  /**
   * Fetches one property value; if several rows match only the first is read, and null comes back
   * when none match or the query fails.
   */
  public static String getTargetInstanceProperty(Connection repConn,
          String targetname, String targettype, String propertyname,
          oracle.sysman.emo.hamanager.HALogger logger)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String value = null;
    try
    {
      stmt = repConn
                    .prepareStatement("select property_value "
                                    + " from mgmt_targets, "
                                    + " mgmt_target_properties where target_name = ? and "
                                    + "      target_type = ? and "
                                    + "       property_name = ? and        mgmt_targets.target_guid = mgmt_target_properties.target_guid");
      stmt.setString(1, targetname);
      stmt.setString(2, targettype);
      stmt.setString(3, propertyname);

      rs = stmt.executeQuery();

      if (rs.next())
      {
        value = rs.getString(1);
      }

    }
    catch (SQLException e)
    {
      logger.error("TargetsDS.getTargetInstanceProperty() SQLException: " + e);
    }
    finally
    {
      EmoJDBCUtil.close(stmt, rs);
    }
    return value;
  }

  /**
   * Reads the latest values of one metric group from gc_metric_latest, one MetricItem per key and
   * column. Ordering by key then column keeps a key's columns together, e.g. key A with columns x
   * and y before key B.
   */
  public static ArrayList getTargetMetrics(Connection repConn,
          String targetname, String targettype, String metric_name,
          oracle.sysman.emo.hamanager.HALogger logger)
  {

    ArrayList results = new ArrayList();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String key = null;
    String name = null;
    String value = null;

    try
    {
      stmt = repConn
                    .prepareStatement("SELECT METRIC_KEY_VALUE key, METRIC_COLUMN_NAME col, value "
                                    + " FROM gc_metric_latest "
                                    + " WHERE ENTITY_NAME = ? and "
                                    + "       ENTITY_TYPE = ? and "
                                    + "(METRIC_GROUP_NAME = ?) order by key, col");
      stmt.setString(1, targetname);
      stmt.setString(2, targettype);
      stmt.setString(3, metric_name);

      rs = stmt.executeQuery();

      while (rs.next())
      {
        // The columns are read by the aliases key and col given in the select, so renaming an
        // alias means changing these labels too.
        key = rs.getString("key");
        name = rs.getString("col");
        value = rs.getString("value");
        MetricItem item = new MetricItem();
        item.setKey(key);
        item.setName(name);
        item.setValue(value);
        results.add(item);
      }

    }
    catch (SQLException e)
    {
      logger.error("TargetsDS.getTargetMetrics() SQLException: " + e);
    }
    finally
    {
      EmoJDBCUtil.close(stmt, rs);
    }
    return results;

  }

  /**
   * Looks up host_name by target name and returns the first matching row's value, or null when no
   * row matches or the query fails.
   */
  public static String getTargetHostName(Connection repConn, String targetname,
          String targettype, oracle.sysman.emo.hamanager.HALogger logger)
  {
    String hostname = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {

      stmt = repConn
                    .prepareStatement("select host_name FROM mgmt_targets where target_name=?");
      stmt.setString(1, targetname);
      rs = stmt.executeQuery();

      if (rs.next())
        hostname = rs.getString(1);

    }
    catch (SQLException e)
    {
      logger.error("TargetsObject.getTargetHostName() SQLException: " + e);
    }
    finally
    {
      EmoJDBCUtil.close(stmt, rs);
    }
    return hostname;
  }
}
