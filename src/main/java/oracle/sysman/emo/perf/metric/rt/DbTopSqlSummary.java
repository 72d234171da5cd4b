package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

/**
 * Metric class that returns the instance startup timestamp and the current timestamp.
 */

public class DbTopSqlSummary extends MetricCached  implements DbFilterConstants
{
  // Default constructor.
  public DbTopSqlSummary ()
  {
  }
  
  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
  {

    Connection connection = null;

    // Initialize the metric.
    MetricResult result = new MetricResult();

    result.setTypeHdr(s_header);

    // Query statement.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    boolean bDeltaBased = true;
    // A missing context, or one that is not a Boolean, means delta-based collection.
    if ( clientContext != null && clientContext instanceof Boolean)
      bDeltaBased = ((Boolean)clientContext).booleanValue();
    
    try
    {
      // Get the database connection.
      connection = (Connection)getCollectorThread().getConnection();

      // Prepare the query.
      // Default statement. Retrieve startup timestamp from v$instance
      String sql = "SELECT startup_time, sysdate FROM v$instance";
      
      // Delta based collection retrieves no startup timestamp
      if ( bDeltaBased )
        sql = "SELECT null, sysdate FROM v$sql";
      
      stmt = connection.prepareStatement(sql);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        // Update the metric data result.
        ValueRow row = addValueRow(result);
        Timestamp startupTimestamp = rs.getTimestamp(1);
        // The startup timestamp is null in delta mode, so that column is left unset.
        if ( startupTimestamp != null )
          row.setValue("startupTimestamp", startupTimestamp.toString());
        row.setValue("currentTimestamp", rs.getTimestamp(2).toString());
      }

      // Set the metric result so that what we collected can be saved in the cache.
      setMetricResult(result);
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(connection, stmt, rs);
    }
    return result;
  }


  // Metric schema.
  private static TypeHeader s_header = new TypeHeader();
  static
  {
    s_header.addColType(new MetricColType("startupTimestamp", Metric.TYPES[1],0));
    s_header.addColType(new MetricColType("currentTimestamp", Metric.TYPES[1],0));
  }

}
