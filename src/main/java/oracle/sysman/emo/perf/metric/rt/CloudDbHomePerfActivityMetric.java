/*
 * Collects per-minute activity for the last hour and a current-interval activity breakdown from
 * the connected database. _getPDBActivities, reached from both prePopulate and getData, reads a
 * minute-truncated start time and runs the ASH query into a time-sorted map from wait class to
 * average active sessions. It then pads missing minutes with empty maps, turns each minute into a
 * MetricResult, and hands the list to setMetricHistory. getResActivityClassTimes instead reads the
 * latest row of the resource query through getWaitTimeRowList and derives class times from it.
 * Below version 12.1 nothing is collected.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;

  public class CloudDbHomePerfActivityMetric extends DbHomePerfRegionMetric
  {
  
  private static final Logger s_log= Logger.getLogger(CloudDbHomePerfActivityMetric.class);
    
  /**
   * These are the column aliases of PDB_RES_ACTIVITY_SQL, so its pivoted values can be read by
   * name.
   */
  public static final String SQL_DB_TIME= "aas";
  public static final String SQL_CPU_TIME= "cpu";
  public static final String SQL_USERIO_TIME= "uio";
  public static final String SQL_WAIT_TIME= "wt";
  public static final String SQL_CLUSTER_TIME= "clu";
  public static final String SQL_END_TIME= "endTime";
    
  /**
   * Gives the start of the hour window, truncated to the whole minute; at 11:05:30 it returns
   * 10:05:00.
   */
  private static final String PDB_ACTIVITY_START_TIME =
          "select trunc(SYSDATE,'mi') - interval '1' hour from dual";
  
  // Average active sessions per minute over the last hour, grouped into CPU, User I/O, Cluster and Wait
  private static final String PDB_ACTIVITY_SQL =
          "select bucket_end_time endtime, wait_class waitclass, "+
          "round(sum(sample_count)/60,2) aas from "+
           "( select trunc(sample_time,'mi') + 1/1440 bucket_end_time, "+
           "case "+
           "  when session_state = 'ON CPU' then 'CPU' "+
           "  when session_state = 'WAITING' and wait_class = 'User I/O' "+
           "  then 'User I/O' "+
           "  when session_state = 'WAITING' and wait_class = 'Cluster' "+
           "  then 'Cluster' "+
           "  else 'Wait' "+
           "end "+
           " wait_class, count(*) sample_count "+
         "from v$active_session_history where "+ 
         " sample_time >= sysdate - 1/24 "+
         "group by trunc(sample_time, 'mi'),  "+ 
         "case "+ 
         "  when session_state = 'ON CPU' then 'CPU' "+
         "  when session_state = 'WAITING' and wait_class = 'User I/O' "+
         "  then 'User I/O' "+
         "  when session_state = 'WAITING' and wait_class = 'Cluster' "+
         "  then 'Cluster' "+
         "  else 'Wait' "+
         " end "+
         " ) gvtf "+
         "group by bucket_end_time, wait_class "+
         "order by bucket_end_time, wait_class ";
  
  /**
   * Current-interval activity per container: wait-class time divided by interval seconds gives
   * centiseconds per second, e.g. 300 cs waited over a 6000 cs interval gives 300/60 = 5, which
   * WaitTimeRow divides by 100 into 0.05 average sessions, like CPU Usage Per Sec. CPU and total
   * average sessions come from system metrics, and all rows are pivoted into one row per end_time.
   */
  public static final String PDB_RES_ACTIVITY_SQL =
          "select end_time endTime, \n" +
          "       round(sum(case when wait_class = 'CPU Usage Per Sec' then aas else 0 end),2) cpu, \n" +
                
          "       round(sum(case when wait_class = 'User I/O' then aas else 0 end),2) uio, \n" +
          "       round(sum(case when wait_class = 'Cluster' then aas else 0 end),2) clu,\n" +
          "       round(sum(case when wait_class = 'Wait' then aas else 0 end),2) wt, \n" +
          "       round(sum(case when wait_class = 'Average Active Sessions' \n" + 
          "                 then aas \n" +
          "                 else 0   \n" +
          "                 end),2) aas \n " +
          "from (  \n" +
          "      select h.end_time, \n" +
          "             case when c.wait_class = 'User I/O' then c.wait_class \n" +
          "                  when c.wait_class = 'Cluster' then c.wait_class \n" +
          "                 else 'Wait' \n" +
          "            end wait_class, \n" +
          "             h.time_waited/(h.intsize_csec/100) aas \n" +
          "        from V$CON_WAITCLASSMETRIC h, \n" +
          "             V$CON_SYSTEM_WAIT_CLASS c \n" +
          "       where h.wait_class# = c.wait_class# \n" +
          "         and c.wait_class != 'Idle' \n" +
          "      union all \n" +
          "      select end_time, \n" +
          "             metric_name, \n" +
          "             case when metric_name = 'CPU Usage Per Sec' then value \n" +
          "                  when metric_name = 'Average Active Sessions' then value \n" +
          "             end aas \n" +
          "        from V$CON_SYSMETRIC \n" +
          "       where metric_name in ('CPU Usage Per Sec','Average Active Sessions') \n" +
          "         --and group_id = 2\n" +
          "         ) \n" +
          "        group by end_time \t";

  /**
   * These are the result labels read from PDB_ACTIVITY_SQL; JDBC label lookup ignores case.
   */
  private static final String END_TIME = "endtime";
  
  private static final String WAITCLASS_CAT = "waitclass";
  
  private static final String WAITCLASSCAT_AAS = "aas";

  /**
   * These are wait-class names produced by the CASE in PDB_ACTIVITY_SQL and used as keys in each
   * minute's map; addSample uses "Cluster" as a literal.
   */
  protected static final String CPU = "CPU";
  
  protected static final String USER_IO = "User I/O";
  
  protected static final String WAIT = "Wait";
  
  @Override
  protected boolean prePopulate() {
  // Any failure, including the RuntimeException that _getPDBActivities wraps errors in, is logged
  // and reported as false rather than thrown.
  try {
      _getPDBActivities();
      return true;
    } catch (Exception e) {
      s_log.info("Failed to prePopulate PDB Activity " + e.getMessage(), new Object[] { e });
    }
    return false;
  }

  @Override
  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception {
      // The collected rows are delivered through setMetricHistory; _getPDBActivities returns null
      // on every path.
      return _getPDBActivities();
  }

  protected void processQueryResult(ResultSet rs,
                                    SortedMap<Timestamp, Map<String, Float>> rows)
    throws SQLException {
    Timestamp endTime= rs.getTimestamp(END_TIME);
    String waitClassCat = rs.getString(WAITCLASS_CAT);
    // The value is the query's sum(sample_count)/60 rounded to two places. ASH samples each active
    // session once a second, so 90 samples in one minute give 1.50 average sessions. A SQL NULL
    // reads as 0.
    Float waitClassCatAAS= rs.getFloat(WAITCLASSCAT_AAS);
    // Rows with the same bucket end time share one map, so each minute collects up to four
    // classes. The query groups by time and class, so no key is written twice.
    Map<String, Float> aases= rows.get(endTime);
    if (aases == null) {
      aases = new HashMap<String, Float>();
      rows.put(endTime, aases);
    }
    aases.put(waitClassCat, waitClassCatAAS);
  }
  
  protected SortedMap<Timestamp, Map<String, Float>> getPDBWaitClassData(EMConnection conn, Timestamp startTime) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      // startTime is not bound into this query, which reads sysdate itself; startTime is used only
      // for the padding below.
      stmt = conn.prepareStatement(PDB_ACTIVITY_SQL);
      rs= stmt.executeQuery();
      SortedMap<Timestamp, Map<String, Float>> rows= new TreeMap<Timestamp, Map<String, Float>>();
      while (rs.next()) {
        processQueryResult(rs, rows);
      }
      //Sampling > curBucket is not retrieved so adding 0 values
      for (int i = 1; i <= 60;  i++) {     
        // Keys are the minute ends startTime+1 through startTime+60 minutes, in the form of the
        // query's trunc(sample_time,'mi')+1/1440 bucket ends. With start 10:05 this pads 10:06
        // through 11:05, and a lookup finds an existing bucket only when the Timestamps are equal.
        Timestamp timepoint = new Timestamp(startTime.getTime() + (i * 60 *1000));
         Map<String, Float> data = rows.get(timepoint);
        if (data == null) {
          data = new HashMap<String, Float>();
          rows.put(timepoint, data);
        } 
      }
      return rows;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Builds one MetricResult per minute, stamped with the bucket end time; a padded minute's empty
   * map yields an all-zero row.
   */
  protected void addSample(Vector<MetricResult> history, Timestamp endTime,Map<String, Float> aases) {
      MetricResult result= createMetricResult(endTime.getTime());
      // Sizes the row to the result's column count before the four named values are set.
      ValueRow row= result.addValueRow(result.getTypeHdr().getColTypes().size());
      // A missing class yields 0.
      row.setValue("waitTime", (aases.get(WAIT) == null) ? 0: aases.get(WAIT));
      row.setValue("dbCpuTime", (aases.get(CPU) == null) ? 0 : aases.get(CPU));
      row.setValue("racDbClusterTime", (aases.get("Cluster") == null) ? 0 : aases.get("Cluster"));
      row.setValue("ioTime", (aases.get(USER_IO) == null) ? 0 : aases.get(USER_IO));
      history.addElement(result);
   }
  
  private Timestamp getStartTime(EMConnection conn) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Timestamp startTime = null;
    try {
      stmt = conn.prepareStatement(PDB_ACTIVITY_START_TIME);
      rs = stmt.executeQuery();
      // Selecting from dual yields one row, which is read here as the single start timestamp.
      rs.next();
      startTime = rs.getTimestamp(1);
      return startTime;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  protected MetricResult  _getPDBActivities() {
    EMConnection conn= null;
    try {
      conn= (EMConnection)getCollectorThread().getConnection();
      // With no connection the method returns without touching the stored history.
      if (conn == null) {
        //Do not crash db disconnected
        return null;
      }
      // Below 12.1 nothing is queried and the stored history is left as it was.
      if (conn.isVersionEqualOrHigher("12.1")) {
        //If db < 12.1 do not return the metricresult 
        Timestamp startTime = getStartTime(conn);
        SortedMap<Timestamp, Map<String, Float>> rows = getPDBWaitClassData(conn, startTime);
        // Capacity 61 covers the 60 padded minutes plus the bucket for the still-open current
        // minute, which ends after the padded range.
        Vector<MetricResult> history= new Vector<MetricResult>(61);
        // TreeMap key order makes history chronological, oldest minute first.
        for (Timestamp key: rows.keySet()) {
          Map<String, Float> aases = rows.get(key);
          addSample(history, key, aases);
        }
        if (history == null || history.size() == 0) {
          setMetricHistory(null);
          return null;
        }
        setMetricHistory(history);
      }
      return null;
    } catch (Exception e) {
      s_log.info("Failed to collect PDB activities " + e.getMessage(), new Object[] { e });
      // Errors are logged, then rethrown unchecked; the finally block still closes the connection.
      throw new RuntimeException(e);
    } finally {
      JDBCUtil.close(conn);
    }
  }
  
  Map<String, Float> getResActivityClassTimes(EMConnection conn) throws Exception
  {
  // A null list, from a missing connection, a syntax error or no rows, yields an empty map instead
  // of null.
  WaitTimeRowList rowList= getWaitTimeRowList(conn);
  //Expecting rowList will contain single data.
  if (rowList != null)
   {
    // Class times must be computed on the list before getActivityClassTimes reads them.
    rowList.computeWaitClassTimes();
    return getActivityClassTimes(rowList);
   }
  else
   {
    return new HashMap<String, Float>();
   }
  }
  

  @Override
  protected WaitTimeRowList getWaitTimeRowList(EMConnection conn)
                                         throws Exception
    {
      if (s_log.isFineEnabled() )
      {
        s_log.entering(this.getClass().getName() , "getWaitTimeRowList", new Object[]{ m_metricLogID });
      }
      if (conn == null)
      {
        if (s_log.isFineEnabled() )
          s_log.fine(m_metricLogID+ ": database connection is null");
        return null;
      }
      PreparedStatement stmt= null;
      ResultSet rs= null;
      try
      {
        if (s_log.isFineEnabled())
        {
            s_log.fine(m_metricLogID + ": Begin getWaitTimeRowList query: "
                       + PDB_RES_ACTIVITY_SQL );
        }
        stmt= conn.prepareStatement(PDB_RES_ACTIVITY_SQL);
        rs= stmt.executeQuery();
        if (s_log.isFineEnabled())
        {
            s_log.fine(m_metricLogID + ": End getWaitTimeRowList query");
        }
        // The map is keyed by timestamp in ascending order; the inherited five-argument
        // processQueryResult fills it.
        SortedMap<Timestamp, WaitTimeRowList> rows= new TreeMap<Timestamp, WaitTimeRowList>();
        while (rs.next())
        {
          processQueryResult(rs, true, null, rows,false);
        }
        WaitTimeRowList rowList= null;

        // Iterating in ascending order leaves rowList at the latest end time, so when several
        // intervals come back only the newest is kept.
        for (WaitTimeRowList curRowList : rows.values())
        {  // expecting this to be a single invocation
          rowList= curRowList;
        }
        if (s_log.isFineEnabled())
        {
          s_log.fine(m_metricLogID + ": Completed processing getWaitTimeRowList query results");
        }
        return rowList;
      }
      catch(SQLSyntaxErrorException sqlsee)
      {
          // A syntax error is logged as a warning and the method ends in null; other SQLExceptions
          // propagate to the caller.
          s_log.warning(m_metricLogID+ ": "+sqlsee.getMessage(), sqlsee );
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
      // This point is reached only after a caught syntax error, since the try block returns on
      // success.
      if (s_log.isFineEnabled() )
      {
        s_log.exiting(this.getClass().getName(), "getWaitTimeRowList", m_metricLogID);
      }
      return null;
    }


}
