/*
 * Finds the time of one SQL statement's latest or earliest recorded activity within the snapshots
 * covering an interval, and returns it as a Timestamp or null when nothing matches. The client
 * context is an ArrayList of sql id, isLeft flag, isASH flag and plan hash value. An optional
 * fifth hash value string switches the search to perfstat.stats$sql_summary when the sql id is
 * empty. ASH queries return a sample_time directly; the other queries return a snap_id, which
 * getTimestampAt maps back to a time from the snapshot sets.
 */
package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;

/**
 * Scan for activity for a historical SQL times.
 */
public class ScanForActivity extends DataGatherer
{
  public Object getData(
    Object clientContext, 
    long   dbId, 
    int    instanceNumber, 
    Interval interval 
    ) throws SQLException, NoSuchInstanceException
  {
    // A missing or short context returns null before any database work; elements 1 to 3 must be a
    // Boolean, a Boolean and a Long, or the casts fail.
    ArrayList ctx = (ArrayList)clientContext;
    if (ctx == null || ctx.size() < 4)
      return null;

    boolean is10g       = true;      // by default data is 10g
    String  sqlId       = (String)ctx.get(0);
    boolean isLeft      = ((Boolean)ctx.get(1)).booleanValue();
    boolean isASH       = ((Boolean)ctx.get(2)).booleanValue();
    long    planHashValue = ((Long)ctx.get(3)).longValue();
    long    hashValue     = -1;

    // The fifth entry counts only when sqlId is empty.
    if ((ctx.size() >= 5) && (sqlId.length()) == 0)
    {
        is10g = false;  // there is a hash value passed, so data is 9i
        String hashValueStr = (String)ctx.get(4);
        try {
            // A string that fails to parse leaves hashValue at -1, and that value is still bound
            // into the query.
            hashValue = Long.parseLong(hashValueStr);
        } catch (Exception e) {
        }
    }

    // Get interval in requested format
    TimestampAndSnapIDSet[] timeAndSnapIds =
        ((HistoricalDataService)(m_dataService)).getTimestampAndSnapIDSets(
            dbId, instanceNumber, interval, true);
    // The first and last sets supply the lower and upper snapshot bounds bound into every query
    // below.
    int bSnapId = timeAndSnapIds[0].getSnapID();
    int eSnapId = timeAndSnapIds[timeAndSnapIds.length-1].getSnapID();

    // Construct the query needed for retrieving info from history

    String query = null;
    if (is10g)
    {
        // A negative planHashValue means no plan filter. The binding code tests the same
        // condition, so the extra placeholder and the extra bound value stay in step.
        if (planHashValue < 0)
        {
            if (isASH)
            {
                // isLeft picks the newest sample (DESC) and otherwise the oldest; rownum = 1
                // keeps only that row after the inner sort.
                query = (isLeft )
                    ? "SELECT * FROM (SELECT sample_time FROM dba_hist_active_sess_history WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND instance_number = ? AND sql_id = ? ORDER BY snap_id DESC, sample_time DESC) WHERE rownum = 1"
                    : "SELECT * FROM (SELECT sample_time FROM dba_hist_active_sess_history WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND instance_number = ? AND sql_id = ? ORDER BY snap_id ASC, sample_time ASC) WHERE rownum = 1";
            }
            else
            {
                // dba_hist_sqlstat yields only snap ids, so the time comes from getTimestampAt.
                query = (isLeft )
                    ? "SELECT * FROM (SELECT snap_id FROM dba_hist_sqlstat WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND instance_number = ? AND sql_id = ? ORDER BY snap_id DESC) WHERE rownum = 1"
                    : "SELECT * FROM (SELECT snap_id FROM dba_hist_sqlstat WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND instance_number = ? AND sql_id = ? ORDER BY snap_id ASC) WHERE rownum = 1";
            }
        }
        else
        {
            if (isASH)
            {
                query = (isLeft )
                    ? "SELECT * FROM (SELECT sample_time FROM dba_hist_active_sess_history WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND instance_number = ? AND sql_id = ? AND sql_plan_hash_value = ? ORDER BY snap_id DESC, sample_time DESC) WHERE rownum = 1"
                    : "SELECT * FROM (SELECT sample_time FROM dba_hist_active_sess_history WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND instance_number = ? AND sql_id = ? AND sql_plan_hash_value = ? ORDER BY snap_id ASC, sample_time ASC) WHERE rownum = 1";
            }
            else
            {
                query = (isLeft )
                    ? "SELECT * FROM (SELECT snap_id FROM dba_hist_sqlstat WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND instance_number = ? AND sql_id = ? AND plan_hash_value = ? ORDER BY snap_id DESC) WHERE rownum = 1"
                    : "SELECT * FROM (SELECT snap_id FROM dba_hist_sqlstat WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND instance_number = ? AND sql_id = ? AND plan_hash_value = ? ORDER BY snap_id ASC) WHERE rownum = 1";
            }
        }
    } else
    {
        // Statement-summary branch, keyed by hash_value with no plan filter; it also returns a
        // snap_id.
        query = (isLeft )
           ? "SELECT * FROM (SELECT snap_id FROM perfstat.stats$sql_summary WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND instance_number = ? AND hash_value = ? ORDER BY snap_id DESC) WHERE rownum = 1"
           : "SELECT * FROM (SELECT snap_id FROM perfstat.stats$sql_summary WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND instance_number = ? AND hash_value = ? ORDER BY snap_id ASC) WHERE rownum = 1";

    }

    Timestamp resTimestamp = null;

    // Without a connection no query runs and the result stays null.
    EMConnection cxn = _getConnection();
    if (cxn != null)
    {
        ResultSet result = null;
        PreparedStatement stmt = null;
        try
        {
          stmt = cxn.prepareStatement (query);
          // Placeholders are bound as dbid, lower snap id, upper snap id, instance, then the
          // identifier. This is the reverse of the IOHistSQLList bound order, because these
          // queries test snap_id >= ? first.
          int idx = 1;
          stmt.setLong (idx++, dbId);
          stmt.setInt  (idx++, bSnapId);
          stmt.setInt  (idx++, eSnapId);
          stmt.setInt  (idx++, instanceNumber);
          if (is10g) {
            stmt.setString(idx++, sqlId);
            if (planHashValue >= 0) {
                stmt.setLong(idx++, planHashValue);
            }
          } else {
            stmt.setLong(idx++, hashValue);
          }
          result = stmt.executeQuery();
          if (result != null)
          {
            // rownum = 1 leaves at most one row, so a single next() is enough; with no row the
            // result stays null.
            if (result.next())
            {
                if (isASH)
                {
                    resTimestamp = result.getTimestamp (1);
                } else
                {
                    resTimestamp = getTimestampAt(timeAndSnapIds, result.getLong(1), isLeft, is10g);
                }
            }
          }
        } finally
        {
          JDBCUtil.close(stmt, result);
        }
    }

    return resTimestamp;
  }


  /**
   * Scans the sets for the one whose snap id equals snapId and returns null when none does. For
   * sqlstat data, isLeft takes the set's getTimestamp and otherwise its getBeginTimestamp; for
   * statement-summary data getTimestamp is used in both directions. Example: a latest-activity
   * search that finds snap 120 returns the getTimestamp of the set with snap id 120.
   */
  private Timestamp getTimestampAt(TimestampAndSnapIDSet[] timeAndSnapIds, long snapId, boolean isLeft, boolean is10g)
  {
    Timestamp time = null;
    for (int i = 0; i < timeAndSnapIds.length; i++)
    {
        if (snapId == timeAndSnapIds[i].getSnapID())
        {
            if (is10g) {
                time = (isLeft) ?  timeAndSnapIds[i].getTimestamp() : timeAndSnapIds[i].getBeginTimestamp();
            } else {
                time = timeAndSnapIds[i].getTimestamp();
            }
            break;
        }
    }
    return time;
  }


  // Logger and logging interface
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.metric");
}
