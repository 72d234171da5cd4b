/*
 * Finds SQL statements in v$sql that ran only once yet look alike, groups them, and reports each
 * group of two or more as metric rows. getData picks a query by database version and buckets each
 * row into a map keyed by a grouping value. It then walks the map and emits a summary row per
 * group followed by one row per member, all typed by the static s_header. The finished result is
 * also stored through setMetricResult in the base class.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

public class DbDuplicateSql extends MetricCached
{
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");

  /**
   * Holds the four columns read from one v$sql row so a whole group can be written out row by row
   * after the scan; the third column is force_matching_signature, a -1 literal or address,
   * depending on which query ran.
   */
  private static class SqlInfo
  {
    String planHashValue;
    String sqlIdentifier;
    String additionalIdentifier;
    String sqlText;

    SqlInfo(String planHashValue, String sqlIdentifier, String additionalIdentifier, String sqlText)
    {
      this.planHashValue = planHashValue;
      this.sqlIdentifier = sqlIdentifier;
      this.additionalIdentifier = additionalIdentifier;
      this.sqlText = sqlText;
    }
  }

  public DbDuplicateSql()
  {
  } 

  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
  {
    MetricResult result = new MetricResult();

    EMConnection connection = (EMConnection)getCollectorThread().getConnection();
    connection.isVersionEqualOrHigher("10.2");

    result.setTypeHdr(s_header);

    PreparedStatement statement = null;
    ResultSet resultSet = null;

    // Maps the grouping value to an ArrayList of SqlInfo; the collections are raw types, so every
    // lookup below casts.
    HashMap duplicateSqlMap = new HashMap();

    try
    {
      // Three query shapes by version, all limited to plan_hash_value > 0, single-execution
      // cursors and at most 2000 rows: 10.2 and later also require a positive
      // force_matching_signature, 10.1 puts -1 in the third column, and older versions read
      // hash_value and address in place of sql_id and the signature.
      String sql = connection.isVersionEqualOrHigher("10.2") 
          ? "SELECT plan_hash_value, sql_id, force_matching_signature, substr(sql_text,1,100)" +
            " FROM v$sql" +
            " WHERE plan_hash_value > 0" +
            " AND force_matching_signature > 0" +
            " AND executions = 1" +
            " AND rownum <= 2000" 
          : connection.isVersionEqualOrHigher("10.1") 
              ? "SELECT plan_hash_value, sql_id, -1, substr(sql_text,1,100)" +
                " FROM v$sql" +
                " WHERE plan_hash_value > 0" +
                " AND executions = 1" +
                " AND rownum <= 2000" 
              : "SELECT plan_hash_value, hash_value, address, substr(sql_text,1,100)" +
                " FROM v$sql" +
                " WHERE plan_hash_value > 0" +
                " AND executions = 1" +
                " AND rownum <= 2000";

      statement = connection.prepareStatement(sql);
      // Fetch size equals the rownum cap of 2000 in every query.
      statement.setFetchSize(2000);
      resultSet = statement.executeQuery();
      while(resultSet.next())
      {
        String planHashValue = resultSet.getString(1);
        String sqlIdentifier = resultSet.getString(2);
        String additionalIdentifer = resultSet.getString(3);
        String sqlText = resultSet.getString(4); 
        // On 10.2 and later statements group by force_matching_signature; otherwise they group by
        // plan_hash_value, because the third column holds no signature there.
        String duplicateIdentifier = connection.isVersionEqualOrHigher("10.2") ? additionalIdentifer : planHashValue;  
        ArrayList duplicateSqls = (ArrayList)duplicateSqlMap.get(duplicateIdentifier);
        if(duplicateSqls == null)
        {
          duplicateSqls = new ArrayList();
          duplicateSqlMap.put(duplicateIdentifier, duplicateSqls);
        }
        duplicateSqls.add(new SqlInfo(planHashValue, sqlIdentifier, additionalIdentifer, sqlText));
      }

      Iterator iter = duplicateSqlMap.entrySet().iterator();
      while(iter.hasNext())
      {
        Map.Entry entry = (Map.Entry)iter.next();
        ArrayList duplicateSqls = (ArrayList)entry.getValue();
        // A group of one is not a duplicate and produces no rows.
        if (duplicateSqls.size() == 1)
          continue;
        // Summary row carrying the group size and the first member's fields; a group of 3 gives
        // this row with duplicates "3" plus three rows with "1", four rows in all. HashMap
        // iteration means groups come out in no fixed order.
        ValueRow row = addValueRow(result);
        SqlInfo sqlInfo = (SqlInfo)duplicateSqls.get(0);
        row.setValue("duplicates", String.valueOf(duplicateSqls.size()));
        row.setValue("planHashValue", sqlInfo.planHashValue);
        row.setValue("sqlIdentifier", sqlInfo.sqlIdentifier);
        row.setValue("additionalIdentifier", sqlInfo.additionalIdentifier);
        row.setValue("sqlText", sqlInfo.sqlText);
        // Starts at 0, so the first member appears in the summary row and again as its own detail
        // row.
        for (int i = 0; i < duplicateSqls.size(); i++)
        {
          sqlInfo = (SqlInfo)duplicateSqls.get(i);
          row = addValueRow(result);
          row.setValue("duplicates", "1");          
          row.setValue("planHashValue", sqlInfo.planHashValue);
          row.setValue("sqlIdentifier", sqlInfo.sqlIdentifier);
          row.setValue("additionalIdentifier", sqlInfo.additionalIdentifier);
          row.setValue("sqlText", sqlInfo.sqlText);
        }
      }
    } 
    catch(Exception e) 
    {
      // Logs only when debug is on, then rethrows so the caller sees the failure; finally still
      // closes the statement and result set, but not the collector connection.
      if(s_log.isDebugEnabled())
        s_log.debug("ERROR in DbDuplicateSql.getData(): " + e.toString());
      throw e;
    } 
    finally
    {
      JDBCUtil.close(statement, resultSet);
    }
    setMetricResult(result);   // Sets the result in the base class
    return result;
  }

  /*Specify col names and type for MetricResult object*/
  private static TypeHeader s_header;

  /**
   * Runs at class load, so s_header is filled before any getData call; each column name here must
   * match a key passed to row.setValue.
   */
  static
  {
    s_header = new TypeHeader();
    s_header.addColType(new ColType("duplicates", Metric.TYPES[0]));
    s_header.addColType(new ColType("planHashValue", Metric.TYPES[0]));    
    s_header.addColType(new ColType("sqlIdentifier", Metric.TYPES[1]));    
    s_header.addColType(new ColType("additionalIdentifier", Metric.TYPES[1]));    
    s_header.addColType(new ColType("sqlText", Metric.TYPES[1]));    
  }
}
