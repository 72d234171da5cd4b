package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.Interval;

public class ADDMFindingHistory extends DataGatherer {

  public ADDMFindingHistory() {
    super();
  }


  /**
   * Get history data
   * 
   * @param clientContext is a 2-element string array. First is target type, second is finding name
   * @return A vector of history data with row size = 4 (timestamp|long|double|double).
   * @throws Exception
   */
  @Override
  public Object getData(Object clientContext, long targetID, int instanceNumber, Interval interval) throws Exception {
    // Expects at least two elements: target type first, finding name second.
    String[] context = (String[])clientContext;
    String findingName = context[1];
    
    if (findingName==null || findingName.length()==0)
      return null;
    
    String targetType = context[0];
    
    // For rac_database the instance parameter is the literal "UNUSED"; the query must accept it in
    // place of an instance number.
    String instanceParam = ((targetType!=null) && targetType.equals("rac_database"))? "UNUSED" : String.valueOf(instanceNumber);
    
    Vector findingHistoryData = new Vector();
    
    String query = null;
    // The bind order below must match the placeholders in this SQL.
    query = SqlSQLList.getADDMFindingHistorySQL;

    EMConnection cxn = _getConnection();
      
    if (cxn != null) {
      ResultSet result = null ;
      PreparedStatement stmt = null;
      
      try {
        stmt = cxn.prepareStatement(query);
        int idx = 1;
        
        // The query parameter must be the same in the same order 
        // as defined in the SqlSQLList.getADDMFindingHistorySQL 
        // query definition.
        // order is:  startTime, endTime, instanceNum, findingName

        stmt.setTimestamp(idx++, interval.getStartTime());
        stmt.setTimestamp(idx++, interval.getEndTime());
        stmt.setString(idx++, instanceParam);
        stmt.setString(idx++, findingName);

        result = stmt.executeQuery();
        while (result != null && result.next()) {
          Object[] row = new Object[4];
          // Columns 4 and 5 are the period end and start. Periods of zero or negative length are
          // skipped, which also avoids dividing by zero.
          double periodDurationMillis = result.getTimestamp(4).getTime() - result.getTimestamp(5).getTime();
          if (periodDurationMillis > 0)
          {
            row[0] = result.getTimestamp(5);
            row[1] = new Long(result.getLong(1));
            //normalize by the period length in microseconds
            row[2] = new Double(result.getDouble(2) / (periodDurationMillis*1000.0));
            row[3] = new Double(result.getDouble(3) / (periodDurationMillis*1000.0));
            
            findingHistoryData.add(row);
  
            //add a point 1 second before the period end
            Object[] row2 = new Object[4];
            // Each period yields two points with the same values, at its start and 1 second before
            // its end, which draws a flat step over the period.
            row2[0] = new Timestamp(result.getTimestamp(4).getTime() - 1000);
            row2[1] = new Long(result.getLong(1));
            //normalize by the period length in microseconds
            row2[2] = new Double(result.getDouble(2) / (periodDurationMillis*1000.0));
            row2[3] = new Double(result.getDouble(3) / (periodDurationMillis*1000.0));
            
            findingHistoryData.add(row2);
          }
        }
      } finally {
        JDBCUtil.close(stmt, result);
      }
    }
    // Empty when there is no connection or no rows; null only when the finding name is missing.
    return findingHistoryData;
  }

  
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.metric");
}
