package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;

/**
 * Gathers per-snapshot user execution counts for one SQL id, optionally narrowed to one plan hash
 * value, scaled by each snapshot's interval length.
 */
public class SqlUserExec extends DataGatherer
{
  public SqlUserExec()
  {
    super();
  }

  /**
   * get historical data.
   *
   * @param clientContext Object, in this case an array of two strings
   * @param dbId long
   * @param instanceNumber int
   * @param interval Interval
   *
   * @return array of ordered-triples (sqlid, timestamp, user execution/sec)
   *
   * @exception Exception if the data cannot be obtained
   */
  public Object getData(Object clientContext, long dbId, int instanceNumber, Interval interval)
    throws Exception
  {
    TimestampAndSnapIDSet[] timeAndSnapIds =
      ((HistoricalDataService)m_dataService).getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);

    // Assumes the snapshot set is non-empty and ordered, so the first and last entries bound the
    // query range; an empty array throws here.
    int bSnapId    = timeAndSnapIds[0].getSnapID();
    int eSnapId    = timeAndSnapIds[timeAndSnapIds.length-1].getSnapID();

    Vector userExecData = getUserExecData(dbId, instanceNumber, bSnapId, eSnapId, clientContext, timeAndSnapIds);

    return userExecData;
  }

  /**
   * get user execution data for the specified dbid &amp; instance and sql query.
   *
   * @param dbId long
   * @param instanceNumber int
   * @param bSnapId int
   * @param eSnapId int
   * @param clientContext Object, in this case an array of two strings
   * @param timeAndSnapIds TimestampAndSnapIDSet[] array of timestamp and snapid sets
   *
   * @return array of ordered-triples (sqlid, timestamp, user execution/sec)
   *
   * @exception SQLException if the query fails
   */
  private Vector getUserExecData(long dbId, int instanceNumber, int bSnapId, int eSnapId, Object clientContext, TimestampAndSnapIDSet[] timeAndSnapIds)
    throws SQLException
  {
    String[] keys = (String[]) clientContext;

    // A null or empty key array yields null rather than an empty vector, so callers must handle
    // both.
    if ((keys == null) || (keys.length == 0))
      return null;

    Vector userExecData = new Vector();

    String sqlId = keys[0];
    String planHashValue = null;
    // The second key is the plan hash value; without it the query covers every plan and the SQL id
    // comes from the result set.
    if (keys.length > 1) {
      planHashValue = keys[1];
    }
    String query = null;
    if (planHashValue == null)
      query = SqlSQLList.getSQLUserExec10g;
    else
      query = SqlSQLList.getSQLUserExecPlan10g ;

    // When no connection is available an empty vector is returned, not null.
    EMConnection cxn = _getConnection();

    if (cxn != null)
    {
      ResultSet result = null;
      PreparedStatement stmt = null;

      try
      {
        stmt = cxn.prepareStatement(query);
        int idx = 1;

        // Bind order must match the parameter markers in the chosen query; the plan hash value is
        // bound last, only for the plan query.
        stmt.setLong(idx++, dbId);
        stmt.setInt(idx++, instanceNumber);
        stmt.setString(idx++, sqlId);
        stmt.setInt(idx++, bSnapId);
        stmt.setInt(idx++, eSnapId);

        if (planHashValue != null) {
          stmt.setString(idx++, planHashValue);
          result = stmt.executeQuery();

          // In the plan query the timestamp, count and snap id sit in columns 1 to 3, one column
          // earlier than in the other query.
          while((result != null) && (result.next()))
          {
            Object[] row = null;
            row = new Object[3];
            row[0] = planHashValue;
            row[1] = result.getTimestamp(1);
            int count = result.getInt(2);

            // get the interval time from the timestampandsnapid set, using the metric's snap id
            int snapId = result.getInt(3);
            // A zero interval from this lookup makes the double division give Infinity or NaN, not
            // an exception.
            long ms = TimestampAndSnapIDSet.getSnapIntervalTime(snapId, timeAndSnapIds) ;

            // now normalize the count by the interval time
            double countPerSec = (double) count / (double) ms * 1000.0;
            row[2] = new Double(countPerSec);
            userExecData.add(row);
          }
        }
        else {
          result = stmt.executeQuery();
          while((result != null) && (result.next()))
          {
            Object[] row = null;
            row = new Object[3];

            // Without a plan hash value the first column carries the row's key, so each row may
            // belong to a different plan.
            row[0] = result.getString(1);
            row[1] = result.getTimestamp(2);

            int count = result.getInt(3);

            // get the interval time from the timestampandsnapid set, using the metric's snap id
            int snapId = result.getInt(4);
            long ms = TimestampAndSnapIDSet.getSnapIntervalTime(snapId, timeAndSnapIds) ;

            // now normalize the count by the interval time
            double countPerSec = (double) count / (double) ms * 1000;
            row[2] = new Double (countPerSec);
            userExecData.add(row);
          }
        }
      }
      finally
      {
        // Closes the statement and result set even when a bind or fetch throws.
        JDBCUtil.close(stmt, result);
      }
    }

    return userExecData;
  }

  private static Log4jLogger   s_log                        = Log4jLogger.getInstance("em.db.perf.metric");

}
