package oracle.sysman.emo.adm.usage;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * facility initializer class
 *
 */
public class DBUsageInitializer extends EMObjectInitializer
{
  // the static one and only instance of this class
  private static DBUsageInitializer s_instance = null;

  /**
   * Lazy singleton; creation is not synchronized.
   */
  public static DBUsageInitializer getInstance()
  {
    if (s_instance == null)
      s_instance = new DBUsageInitializer();
    return s_instance;
  }

  private DBUsageInitializer()
  {
  }

   /**
   * Initialize Attributes with the feature usage statistics and high water marks of the database
   */
  public void initialize(Attributes attribute, EMConnection conn) throws AdminObjectException
  {
    // Both refreshes replace their vectors on these attributes with fresh query results.
    UsageAttributes usageAttr = (UsageAttributes) attribute;

    // get feature usage statistics
    refreshFeatureUsageStatistics(usageAttr, conn);

    // get high water marks
    refreshHighWaterMarks(usageAttr, conn);
  }

  /**
   * Refresh feature usage statistics. work with dba_feature_usage_statistics.
   *
   * @param attr usage attributes
   * @param conn database connection
   */
  private void refreshFeatureUsageStatistics(UsageAttributes attr, EMConnection conn)
  {
    // sample_interval is in seconds; dividing by 86400 turns it into days for date arithmetic, so
    // 604800 seconds adds 7 days.
    String sql
        = "SELECT a.name name,"
        + " a.currently_used currently_used,"
        + " a.detected_usages detected_usages,"
        + " a.total_samples total_samples,"
        + " a.first_usage_date first_usage_date,"
        + " a.last_usage_date last_usage_date,"
        + " a.version version,"
        + " a.description description,"
        + " a.aux_count aux_count,"
        + " a.feature_info feature_info,"
        + " a.last_sample_date last_sample_date,"
        + " a.last_sample_date + (a.sample_interval / 86400) next_sample_date,"
        + " a.last_sample_period last_sample_period"
        + " FROM ( select * from dba_feature_usage_statistics where  dbid = ? ) a"
        + " ORDER BY version DESC, name";

    Vector args = new Vector();

    // When the database id cannot be read, args stays empty and the query runs without a value for
    // its dbid placeholder.
    try
    {
      // The id is bound as a string, as in 1234567 becoming "1234567".
      String dbid = new String(Long.toString(conn.getDBID()));
      args.addElement(dbid);
    }
    catch (SQLException e)
    {
      // database id not available
    }

    // execute query
    UsageSQLFeatureUsageHelper sqlHelper = new UsageSQLFeatureUsageHelper(conn);
    attr.featureUsageStatistics = (Vector)sqlHelper.executeQuery(sql, args);
  }


  /**
   * Refresh high water marks - work with dba_high_water_mark_statistics.
   *
   * @param attr usage attributes
   * @param conn database connection
   */
  private void refreshHighWaterMarks(UsageAttributes attr, EMConnection conn)
  {
    // Rows are ordered by the first selected column, description.
    String sql
        = "SELECT description,"
        + " highwater,"
        + " last_value,"
        + " version"
        + " FROM dba_high_water_mark_statistics"
        + " WHERE dbid = ?"
        + " ORDER BY 1";

    Vector args = new Vector();

    try
    {
      String dbid = new String(Long.toString(conn.getDBID()));
      args.addElement(dbid);
    }
    catch (SQLException e)
    {
      // database id not available
    }

    // execute query
    UsageSQLHighWaterHelper sqlHelper = new UsageSQLHighWaterHelper(conn);
    attr.highWaterMarks = (Vector)sqlHelper.executeQuery(sql, args);
  }
}
