/*
 * Reads the getPQMetric history for the snapshots covering an interval and turns the rows into
 * samples with DbPQ.addSample, returning them in a Vector. Rows arrive sorted by end_time then
 * metric_id. The first metric id read marks the start of each end_time group: when it appears
 * again, the map collected so far is flushed with the previous group's timestamp. The last group
 * is flushed after the loop.
 */
package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;
import oracle.sysman.emo.perf.metric.rt.DbPQ;

/**
 * The PQ history metrics gatherer.
 */
public class PQHist extends DataGatherer
{
  public Object getData(
    Object clientContext, 
    long   dbId, 
    int    instanceNumber, 
    Interval interval 
    ) throws Exception
  {
    EMConnection conn = _getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    Vector v = new Vector();


    try
    {

      TimestampAndSnapIDSet[] timeAndSnapIds =  
      ((HistoricalDataService)(m_dataService)).getTimestampAndSnapIDSets(
              dbId, instanceNumber, interval, true);
  
      long bSnapId = timeAndSnapIds[0].getSnapID();
      long eSnapId = timeAndSnapIds[timeAndSnapIds.length-1].getSnapID();

      stmt = conn.prepareStatement(IOHistSQLList.getPQMetric);
      int i = 1;
      stmt.setLong(i++, dbId);
      stmt.setInt(i++, instanceNumber);
      // Upper bound first, because getPQMetric tests snap_id <= ? before snap_id >= ?.
      stmt.setLong(i++, eSnapId);
      stmt.setLong(i++, bSnapId);

      rs = stmt.executeQuery();
      Integer firstMetricInt = null;
      HashMap metricMap = new HashMap(7);
      final int lcol = 2;
      Timestamp date = null;
      while (rs.next())
      {
          int   colIdx     = lcol;
          Integer metricId = new Integer(rs.getInt(colIdx++));
          float   value    = rs.getFloat(colIdx++);
          // Example: rows (t1,A), (t1,B), (t2,A) keep A as the first id; at (t2,A) the map holding
          // A and B is sent with t1, and then date becomes t2.
          if(firstMetricInt == null || firstMetricInt.equals(metricId))
          {
            if (firstMetricInt == null)
            {
              firstMetricInt = metricId;
            }
            else
            {
              //now we are equal, send the data
              DbPQ.addSample(v, metricMap, date.getTime());
            }

            date = rs.getTimestamp(1);
          }
          metricMap.put(metricId, new Float(value));
      } //while

      // date stays null only when no row came back, which leaves the Vector empty.
      if(date != null)
      {
        DbPQ.addSample(v, metricMap, date.getTime());
      }

    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    } //finally


    return v;
  }
}
