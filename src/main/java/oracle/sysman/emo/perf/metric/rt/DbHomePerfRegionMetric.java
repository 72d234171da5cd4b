/*
 * Turns the result rows of a database activity query into metric samples with four float columns:
 * other wait time, CPU time, user I/O time and cluster time. prePopulate loads a whole history of
 * samples, while getData fetches only the newest interval. Both paths pass each result row through
 * processQueryResult, which groups rows by end timestamp into WaitTimeRowList objects holding one
 * WaitTimeRow per class. A list must have its totals computed, by computeWaitClassTimes or
 * computeWaitClassTimesForRAC, before its getters are read, because the getters reject the -1
 * sentinel. m_v112 records whether the connected database is 11.2 or later and selects the query
 * text.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.util.ValueResolver;

public class DbHomePerfRegionMetric
  extends MetricCached
{
  protected static final Logger logger = Logger.getLogger("db.home");
  protected List<String> m_waitClasses;

  /**
   * Holds one class's time at one end timestamp; the constructor puts the time, divided by 100,
   * into exactly one of the four class fields and leaves the other three at zero.
   */
  public static class WaitTimeRow
  {
    public final Timestamp m_endTime;
    public final String m_waitClassName;
    public float m_cpuTime;
    public float m_ioTime;
    public float m_waitTime;
    public float m_clusterTime;
    public float m_dbTime;
    public static final int HUNDRED = 100;

    public WaitTimeRow(Timestamp endTime, String waitClassName, float time, float dbTime)
    {
      m_cpuTime = 0.0F;

      m_ioTime = 0.0F;

      m_waitTime = 0.0F;

      m_clusterTime = 0.0F;

      m_dbTime = 0.0F;

      m_endTime = endTime;
      m_waitClassName = waitClassName;

      // For example "User I/O" with time 40 gives m_ioTime 0.4, and any unmatched name, such as
      // "waitTime", lands in m_waitTime through the final else.
      if ("User I/O".equals(waitClassName))
        m_ioTime = (time / 100.0F);
      else if ("CPU Used".equals(waitClassName)) {
        m_cpuTime = (time / 100.0F);
        // Only the CPU row keeps dbTime, and it is stored as given, not divided by 100.
        m_dbTime = dbTime;
      } else if ("Cluster".equals(waitClassName)) {
        m_clusterTime = (time / 100.0F);
      } else {
        m_waitTime = (time / 100.0F);
      }
    }
  }

  /**
   * Collects the WaitTimeRows sharing one end timestamp, keyed by class name and optionally by
   * instance.
   */
  public static class WaitTimeRowList
  {
    public final Timestamp m_endTime;
    public final Map<String, WaitTimeRow> m_rowMap;
    public final Map<String, Map<String, WaitTimeRow>> m_rowMapByInst;
    /**
     * -1 marks a total as not yet computed; each getter throws IllegalStateException until a
     * compute method overwrites it.
     */
    public float m_cpuTime = -1.0F;

    public float m_ioTime = -1.0F;

    public float m_waitTime = -1.0F;

    public float m_clusterTime = -1.0F;

    public WaitTimeRowList(Timestamp endTime) {
      this.m_endTime = endTime;
      this.m_rowMap = new HashMap<>();
      this.m_rowMapByInst = new HashMap<>();
    }

    public void addRow(DbHomePerfRegionMetric.WaitTimeRow row)
    {
      // Keyed by class name, so a second row of the same class for this timestamp replaces the
      // first.
      this.m_rowMap.put(row.m_waitClassName, row);
    }

    public void computeWaitClassTimes()
    {
      // Summing m_waitTime over all rows counts only rows that fell into the constructor's else
      // branch, since every other class leaves that field at zero.
      this.m_waitTime = 0.0F;
      for (DbHomePerfRegionMetric.WaitTimeRow row : this.m_rowMap.values()) {
        this.m_waitTime += row.m_waitTime;
      }

      // If the User I/O or Cluster row is absent, that total stays -1 and its getter still throws.
      if (this.m_rowMap.get("User I/O") != null)
        this.m_ioTime = this.m_rowMap.get("User I/O").m_ioTime;
      if (this.m_rowMap.get("Cluster") != null)
        this.m_clusterTime = this.m_rowMap.get("Cluster").m_clusterTime;
      float dbTime = 0.0F;
      float cpuTime = 0.0F;
      if (this.m_rowMap.get("CPU Used") != null) {
        dbTime = this.m_rowMap.get("CPU Used").m_dbTime;
        cpuTime = this.m_rowMap.get("CPU Used").m_cpuTime;
      }
      // CPU time is the larger of the CPU row's own time and what remains of DB time after wait
      // and I/O; for example cpu 150, uio 40, wt 60, aas 3.0 give max(3.0 - 0.6 - 0.4, 1.5) = 2.0.
      this.m_cpuTime = Math.max(dbTime - this.m_waitTime - this.m_ioTime, cpuTime);
    }

    public String instanceMappingKey(String id, String name)
    {
      // Instance id 3 and name "orcl" give the key "3:orcl".
      return new StringBuffer(id).append(":").append(name).toString();
    }

    public void addRowByInst(DbHomePerfRegionMetric.WaitTimeRow row, int instId, String instName)
    {
      String instKey = instanceMappingKey(Integer.toString(instId), instName);
      Map<String, WaitTimeRow> rowMapEntry = this.m_rowMapByInst.get(instKey);
      if (rowMapEntry == null) {
        rowMapEntry = new HashMap<>();
        this.m_rowMapByInst.put(instKey, rowMapEntry);
      }
      rowMapEntry.put(row.m_waitClassName, row);
    }

    /**
     * Applies the same per-class formulas to each instance's row map, sums the four results across
     * instances, and returns the rolled-up map at index 0 and the per-instance maps, keyed by
     * instance key, at index 1.
     */
    public Object[] computeWaitClassTimesForRAC() {
      Map<String, Map<String, Float>> actSessInstwiseData = new HashMap<>();

      float aggWaitTime = 0.0F;
      float aggIOTime = 0.0F;
      float aggCpuTime = 0.0F;
      float aggClusterTime = 0.0F;

      for (String instKey : this.m_rowMapByInst.keySet())
      {
        Map<String, WaitTimeRow> waitTimeRowObjs = this.m_rowMapByInst.get(instKey);

        float waitTime = 0.0F;
        float ioTime = 0.0F;
        float dbTime = 0.0F;
        float cpuTime = 0.0F;
        float clusterTime = 0.0F;

        for (DbHomePerfRegionMetric.WaitTimeRow rowObj : waitTimeRowObjs.values()) {
          waitTime += rowObj.m_waitTime;
        }

        ioTime = waitTimeRowObjs.get("User I/O").m_ioTime;
        clusterTime = waitTimeRowObjs.get("Cluster").m_clusterTime;
        dbTime = waitTimeRowObjs.get("CPU Used").m_dbTime;
        // Same formula as computeWaitClassTimes, applied to this instance's rows only.
        cpuTime = Math.max(dbTime - waitTime - ioTime, waitTimeRowObjs.get("CPU Used").m_cpuTime);

        // Each instance key is visited once, so a fresh map is created here for every instance.
        Map<String, Float> actSessData = actSessInstwiseData.get(instKey);
        if (actSessData == null) {
          actSessData = new HashMap<>();
        }

        actSessData.put("ioTime", ioTime);
        actSessData.put("waitTime", waitTime);
        actSessData.put("dbCpuTime", cpuTime);
        actSessData.put("racDbClusterTime", clusterTime);

        actSessInstwiseData.put(instKey, actSessData);

        aggWaitTime += waitTime;
        aggIOTime += ioTime;
        aggCpuTime += cpuTime;
        aggClusterTime += clusterTime;
      }

      Map<String, Float> actSessRolledUpData = new HashMap<>();
      actSessRolledUpData.put("ioTime", aggIOTime);
      actSessRolledUpData.put("waitTime", aggWaitTime);
      actSessRolledUpData.put("dbCpuTime", aggCpuTime);
      actSessRolledUpData.put("racDbClusterTime", aggClusterTime);

      // Stores the cross-instance totals in the list's own fields so the getters work after this
      // call.
      setupRowListMembersForRAC(aggWaitTime, aggIOTime, aggClusterTime, aggCpuTime);

      // Positions match ROLLEDUP_DATA (0) and INSTANCE_DATA (1).
      Object[] actSessDataRefs = new Object[2];
      actSessDataRefs[0] = actSessRolledUpData;
      actSessDataRefs[1] = actSessInstwiseData;
      return actSessDataRefs;
    }

    public void setupRowListMembersForRAC(float waitTime, float ioTime, float clusterTime, float cpuTime)
    {
      this.m_waitTime = waitTime;
      this.m_ioTime = ioTime;
      this.m_clusterTime = clusterTime;
      this.m_cpuTime = cpuTime;
    }

    public float getCpuTime() {
      if (this.m_cpuTime == -1.0F) {
        throw new IllegalStateException("values not computed yet");
      }
      return this.m_cpuTime;
    }

    public float getIoTime() {
      if (this.m_ioTime == -1.0F) {
        throw new IllegalStateException("values not computed yet");
      }
      return this.m_ioTime;
    }

    public float getClusterTime()
    {
      if (this.m_clusterTime == -1.0F) {
        throw new IllegalStateException("values not computed yet");
      }
      return this.m_clusterTime;
    }

    public float getWaitTime()
    {
      if (this.m_waitTime == -1.0F) {
        throw new IllegalStateException("values not computed yet");
      }
      return this.m_waitTime;
    }
  }

  /**
   * Builds the metric history from the full query; returns false on an unexpected failure and true
   * otherwise, closing the connection in every case.
   */
  protected boolean prePopulate()
  {
    if (logger.isFineEnabled())
    {
      logger.entering(getClass().getName(), "prePopulate", new Object[] { this.m_metricLogID });
    }
    EMConnection conn = null;

    try
    {
      conn = (EMConnection)getCollectorThread().getConnection();

      SortedMap<Timestamp, WaitTimeRowList> rows = getAllWaitClassData(conn);

      // 240 is only the starting capacity; the vector grows for more samples.
      Vector<MetricResult> history = new Vector<>(240);

      for (WaitTimeRowList rowList : rows.values()) {
        // Totals must be computed before addSample, whose getters throw on uncomputed values; the
        // TreeMap yields samples in ascending timestamp order.
        rowList.computeWaitClassTimes();
        addSample(history, rowList);
      }

      // An empty history is stored as null rather than as an empty vector.
      if ((history == null) || (history.size() == 0))
        setMetricHistory(null);
      else
        setMetricHistory(history);
    }
    catch (SQLSyntaxErrorException sqlsee)
    {
      // A syntax error is only logged and does not return false, so the method still returns true
      // with no history set.
      if (logger.isFineEnabled())
      {
        logger.fine(this.m_metricLogID + ": " + sqlsee.getMessage(), sqlsee);
      }
    }
    catch (Exception e)
    {
      if (logger.isFineEnabled())
      {
        logger.fine(this.m_metricLogID + ": " + e.getMessage(), e);
      }
      // Any other failure reports false; the finally block still closes the connection.
      return false;
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    if (logger.isFineEnabled())
    {
      logger.exiting(getClass().getName(), "prePopulate", this.m_metricLogID);
    }

    return true;
  }

  protected SortedMap<Timestamp, WaitTimeRowList> getAllWaitClassData(EMConnection conn)
    throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // The version check must run before prePopulateQuery, because that method reads m_v112.
    boolean isVersion112 = conn.isVersionEqualOrHigher("11.2");
    try {
      if (logger.isFineEnabled())
      {
        logger.entering(getClass().getName(), "getAllWaitClassData", new Object[] { this.m_metricLogID });
      }

      this.m_v112 = isVersion112;
      String query = prePopulateQuery();

      if (logger.isFineEnabled())
      {
        logger.fine(this.m_metricLogID + ": Begin getAllWaitClassData query: " + query);
      }
      stmt = conn.prepareStatement(query);
      // Fetches 100 rows per round trip.
      stmt.setFetchSize(100);
      rs = stmt.executeQuery();
      if (logger.isFineEnabled())
      {
        logger.fine(this.m_metricLogID + ": End getAllWaitClassData query");
      }
      SortedMap<Timestamp, WaitTimeRowList> rows = new TreeMap<>();

      while (rs.next()) {
        processQueryResult(rs, isVersion112, null, rows, true);
      }
      if (logger.isFineEnabled())
      {
        logger.fine(this.m_metricLogID + ": Completed processing getAllWaitClassData query results");
      }
      if (logger.isFineEnabled())
      {
        logger.exiting(getClass().getName(), "getAllWaitClassData", this.m_metricLogID);
      }
      return rows;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public void processQueryResult(ResultSet rs, boolean isVersion112, ValueResolver vr, SortedMap<Timestamp, WaitTimeRowList> rows, boolean isPreProcess)
    throws SQLException
  {
    // Rows that share an endTime share one WaitTimeRowList, and each row adds four WaitTimeRows to
    // it.
    Timestamp date = rs.getTimestamp("endTime");
    WaitTimeRowList rowList = rows.get(date);
    if (rowList == null)
    {
      rowList = new WaitTimeRowList(date);
      rows.put(date, rowList);
    }

    // The query must alias its columns cpu, uio, wt, clu and aas, and its timestamp endTime.
    float cpuTime = rs.getFloat("cpu");
    float userioTime = rs.getFloat("uio");
    float waitTime = rs.getFloat("wt");
    float clusterTime = rs.getFloat("clu");
    float dbTime = rs.getFloat("aas");

    WaitTimeRow cpuRow = new WaitTimeRow(date, "CPU Used", cpuTime, dbTime);
    rowList.addRow(cpuRow);

    // "waitTime" matches no named class in the WaitTimeRow constructor, so its time goes into
    // m_waitTime.
    WaitTimeRow waitRow = new WaitTimeRow(date, "waitTime", waitTime, 0.0F);
    rowList.addRow(waitRow);

    WaitTimeRow userioRow = new WaitTimeRow(date, "User I/O", userioTime, 0.0F);
    rowList.addRow(userioRow);

    WaitTimeRow clusterRow = new WaitTimeRow(date, "Cluster", clusterTime, 0.0F);
    rowList.addRow(clusterRow);
  }

  protected static void addSample(Vector history, WaitTimeRowList rowList)
  {
    Map<String, Float> activityClassTimes = getActivityClassTimes(rowList);
    // The sample's compute time is the interval end timestamp in milliseconds.
    MetricResult result = createMetricResult(rowList.m_endTime.getTime());
    addRow(result, activityClassTimes);
    history.addElement(result);
  }

  public static Map<String, Float> getActivityClassTimes(WaitTimeRowList rowList)
  {
    Map<String, Float> activityClassTimes = new HashMap<>();
    activityClassTimes.put("ioTime", rowList.getIoTime());
    activityClassTimes.put("waitTime", rowList.getWaitTime());
    activityClassTimes.put("dbCpuTime", rowList.getCpuTime());
    activityClassTimes.put("racDbClusterTime", rowList.getClusterTime());
    return activityClassTimes;
  }

  public static void addRow(MetricResult result, Map<String, Float> activityClassTimes)
  {
    // The value row is sized to the shared header's column count, which is four.
    ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());
    row.setValue("waitTime", activityClassTimes.get("waitTime").floatValue());
    row.setValue("dbCpuTime", activityClassTimes.get("dbCpuTime").floatValue());
    row.setValue("racDbClusterTime", activityClassTimes.get("racDbClusterTime").floatValue());
    row.setValue("ioTime", activityClassTimes.get("ioTime").floatValue());
  }

  public static MetricResult createMetricResult(long timestamp)
  {
    MetricResult result = new MetricResult();
    // Every result shares the static header built in the static block.
    result.setTypeHdr(s_header);
    result.setComputeTime(timestamp);
    return result;
  }

  /**
   * Produces a sample with all four columns set to zero.
   */
  protected MetricResult createEmptyMetric(long timestamp)
  {
    MetricResult result = createMetricResult(timestamp);
    ValueRow row = addValueRow(result);
    row.setValue("waitTime", 0.0F);
    row.setValue("dbCpuTime", 0.0F);
    row.setValue("racDbClusterTime", 0.0F);
    row.setValue("ioTime", 0.0F);
    return result;
  }

  /**
   * If the connection is null or the query hits a syntax error, the stored and returned result has
   * no value row.
   */
  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
  {
    MetricResult result = createMetricResult(collectDate.getTime());
    EMConnection conn = null;
    try {
      conn = (EMConnection)getCollectorThread().getConnection();
      WaitTimeRowList rowList = getWaitTimeRowList(conn);
      if (rowList != null) {
        computeWaitClassTime(rowList);
        populateMetricResult(result, rowList);
      }
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    setMetricResult(result);
    return result;
  }

  public void computeWaitClassTime(WaitTimeRowList rowList)
  {
    rowList.computeWaitClassTimes();
  }

  public boolean m_v112 = false;
  /**
   * Indices into the array returned by computeWaitClassTimesForRAC and
   * getActivityClassTimesForRAC.
   */
  public static final int ROLLEDUP_DATA = 0;
  public static final int INSTANCE_DATA = 1;
  public static final String END_TIME_DATE = "endTime";
  public static final String WAIT_TIME_USERS = "wait_time_users";
  public static final String WAIT_TIME = "waitTime";
  public static final String DB_TIME_USERS = "db_time_users";
  public static final String DB_CPU_TIME = "dbCpuTime";

  public static final String RACDB_CLUSTER_TIME = "racDbClusterTime";

  public static final String IO_TIME = "ioTime";

  public static final String INST_ID = "instId";

  public static final String DB_TIME = "DBTime";

  public static final String CPU_TIME = "CPUTime";

  public static final String DB_CPU_USERS = "db_cpu_users";

  public static final String USERIO_USERS = "userio_users";

  public boolean isDbVersion112AndLater()
  {
    return this.m_v112;
  }

  /**
   * Runs the current-interval query and returns the list for the latest end timestamp, or null
   * when there is no connection, no rows or a syntax error.
   */
  protected WaitTimeRowList getWaitTimeRowList(EMConnection conn)
    throws Exception
  {
    if (logger.isFineEnabled())
    {
      logger.entering(getClass().getName(), "getWaitTimeRowList", new Object[] { this.m_metricLogID });
    }
    if (conn == null) {
      if (logger.isFineEnabled())
      {
        logger.fine(this.m_metricLogID + ": database connection is null");
      }
      return null;
    }
    boolean isVersion112 = conn.isVersionEqualOrHigher("11.2");
    this.m_v112 = isVersion112;
    String query = populateMetricQuery(isVersion112);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (logger.isFineEnabled())
      {
        logger.fine(this.m_metricLogID + ": Begin getWaitTimeRowList query: " + query);
      }
      stmt = conn.prepareStatement(query);
      rs = stmt.executeQuery();
      if (logger.isFineEnabled())
      {
        logger.fine(this.m_metricLogID + ": End getWaitTimeRowList query");
      }
      SortedMap<Timestamp, WaitTimeRowList> rows = new TreeMap<>();

      while (rs.next()) {
        processQueryResult(rs, isVersion112, null, rows, false);
      }
      WaitTimeRowList rowList = null;

      // keep the latest sample
      for (WaitTimeRowList curRowList : rows.values()) {
        rowList = curRowList;
      }
      if (logger.isFineEnabled())
      {
        logger.fine(this.m_metricLogID + ": Completed processing getWaitTimeRowList query results");
      }
      return rowList;
    }
    catch (SQLSyntaxErrorException sqlsee)
    {
      // Logged at warning level here, unlike prePopulate; the method then returns null after
      // closing the statement.
      logger.warning(this.m_metricLogID + ": " + sqlsee.getMessage(), sqlsee);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // Reached only on the syntax-error path, since the success path has already returned.
    if (logger.isFineEnabled())
    {
      logger.exiting(getClass().getName(), "getWaitTimeRowList", this.m_metricLogID);
    }
    return null;
  }

  protected Map<String, Float> getActivityClassTimes(EMConnection conn)
    throws Exception
  {
    WaitTimeRowList rowList = getWaitTimeRowList(conn);
    if (rowList != null) {
      rowList.computeWaitClassTimes();
      return getActivityClassTimes(rowList);
    }
    // An empty map means no data; callers cannot read the four keys from it.
    return new HashMap<>();
  }

  /**
   * This returns empty maps when getWaitTimeRowList returns null. It also relies on
   * m_rowMapByInst, which processQueryResult never fills.
   */
  public Object[] getActivityClassTimesForRAC(EMConnection conn)
    throws Exception
  {
    WaitTimeRowList rowList = getWaitTimeRowList(conn);
    if (rowList == null) {
      return new Object[] { new HashMap<String, Float>(), new HashMap<String, Map<String, Float>>() };
    }
    return rowList.computeWaitClassTimesForRAC();
  }

  /**
   * Writes one value row with the list's computed totals; the list must already be computed.
   */
  protected static void populateMetricResult(MetricResult result, WaitTimeRowList rowList)
    throws Exception
  {
    Map<String, Float> activityClassTimes = getActivityClassTimes(rowList);
    addRow(result, activityClassTimes);
  }

  public String prePopulateQuery()
    throws Exception
  {
    return DbHomePerfRegionSQLList.getPrePopulateQuery(this.m_v112);
  }

  public String populateMetricQuery(boolean isVersion112orLater)
    throws Exception
  {
    return DbHomePerfRegionSQLList.getMetricQuery(isVersion112orLater);
  }

  protected static TypeHeader s_header = new TypeHeader();

  protected long getDataWaitPeriod()
  {
    return -1L;
  }
  static {
    // Column order of every sample is waitTime, dbCpuTime, ioTime, racDbClusterTime, all with the
    // same type taken from Metric.TYPES[0].
    s_header.addColType(new MetricColType("waitTime", Metric.TYPES[0], 0));

    s_header.addColType(new MetricColType("dbCpuTime", Metric.TYPES[0], 0));

    s_header.addColType(new MetricColType("ioTime", Metric.TYPES[0], 0));

    s_header.addColType(new MetricColType("racDbClusterTime", Metric.TYPES[0], 0));
  }
}
