/*
 * Builds a per-instance time series of one wait event, named by the collection context, across the
 * instances of a cluster database. prePopulate reads the last hour of samples once, turns them
 * into history entries spaced 15 seconds apart, and pads the series up to the target's clock.
 * getData then queries the last 15 seconds on each collection. Both paths divide the raw value by
 * the 15-second interval and key instance rows as "Cluster:<instance name>", with one total row
 * named after the wait class. getData reads the instance map that populateInstTable fills during
 * prePopulate.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.rt.DbFilterConstants;

import org.apache.log4j.Category;

public class RacClusterDrillDown extends MetricCached
  implements DbFilterConstants
{
  /**
   * Column layout of every result built here: a text waitName column followed by a numeric
   * waitTime column, both added in the static block.
   */
  protected static TypeHeader s_header;
  public static final String WAITNAME = "waitName";
  public static final String WAITTIME = "waitTime";
  private static Category s_log;
  /**
   * Window lengths in milliseconds, assigned in the static block: one hour for prePopulate and 15
   * seconds for getData.
   */
  private static long LAST_ONE_HOUR;
  private static long LAST_FIFTEEN_SEC;
  protected int m_totalInsts = -1;
  protected Hashtable m_instsNameTable = null;

  /**
   * Result-set positions shared by both queries: 1 instance id, 2 sample time, 3 wait value, 4
   * sample id; the methods below read these positions as literals.
   */
  public static final int INST_IND = 1;

  public static final int SAMPLE_TIME = 2;

  public static final int VALUE_IND = 3;

  public static final int SAMPLE_ID = 4;
  /**
   * Length of one sample slot in seconds: raw values are divided by it to give a per-second rate,
   * and history entries are spaced by it times 1000 ms.
   */
  protected static int PRE_POPULATE_TIME_INTERVAL_SEC = 15;
  protected static String WAIT_CLASS = "Cluster";

  protected boolean prePopulate()
  {
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet resultSet = null;

    PRE_POPULATE_TIME_INTERVAL_SEC = 15;

    try
    {
      conn = (EMConnection)getCollectorThread().getConnection();
      // Must run before the loop, because the gap-filling calls below walk m_instsNameTable to
      // emit one zero entry per instance.
      populateInstTable(conn);

      Timestamp end = new Timestamp(System.currentTimeMillis());
      Timestamp start = new Timestamp(end.getTime() - LAST_ONE_HOUR);
      String event = (String)getContext();

      String sql = RacSQLList.getRacCCCDrillDownMetric;

      if (conn.isVersionEqualOrHigher("12.1"))
      {
        sql = RacSQLList.getRacCCCDrillDownMetric_121;
      }

      stmt = conn.prepareStatement(sql);

      stmt.setFetchSize(100);
      stmt.setTimestamp(1, start);
      stmt.setTimestamp(2, end);
      stmt.setString(3, event);
      resultSet = stmt.executeQuery();
      Timestamp maxTimestamp = null;
      Timestamp currTimestamp = null;
      long prevSample = -1L;
      long currSample = -1L;
      // Sized for one hour of 15-second slots: 3600 / 15 = 240 entries.
      Vector history = new Vector(240);
      MetricResult metResult = null;
      ValueRow row = null;

      // histTable persists across the loop, so addResult can see timestamps already handled;
      // instTable stays null, which makes addResult start a new entry for each unseen timestamp.
      TreeMap histTable = new TreeMap();
      Hashtable instTable = null;
      while (resultSet.next())
      {
        currTimestamp = resultSet.getTimestamp(2);
        currTimestamp.getTime();
        currSample = resultSet.getLong(4);
        // Example: a raw value of 45 over the 15-second slot gives 3.0.
        float count = 1.0F * resultSet.getFloat(3) / PRE_POPULATE_TIME_INTERVAL_SEC;
        Integer inst_id = new Integer(resultSet.getInt(1));
        String instName = (String)this.m_instsNameTable.get(inst_id);
        if ((maxTimestamp == null) || (maxTimestamp.getTime() < currTimestamp.getTime()))
          maxTimestamp = currTimestamp;
        if (prevSample == -1L)
        {
          metResult = createMetricResult(currTimestamp, count, instName, instTable, histTable);
          history.addElement(metResult);
          prevSample = currSample;
        }
        else
        {
          // A row whose sample id is not greater than the last handled one is skipped, so each
          // sample id produces at most one entry from a query row.
          if (currSample <= prevSample)
            continue;
          // fill skipped sample ids with empty results
          long sample = prevSample + 1L;
          // Example: previous id 5 and current id 8 give zero entries for every instance for ids 6
          // and 7, stamped with the current row's time, then the real entry for 8.
          while (sample <= currSample)
          {
            if (sample == currSample)
            {
              metResult = createMetricResult(currTimestamp, count, instName, instTable, histTable);
              history.addElement(metResult);
            }
            else
            {
              createMetricResult(currTimestamp, history);
            }
            sample += 1L;
          }

          prevSample = currSample;
        }

      }

      long deltaTime = conn.getDeltaTime();
      long omsTime = System.currentTimeMillis();
      // Target-side time is the local clock minus conn.getDeltaTime(); all padding below runs up
      // to this value.
      long tgtTime = omsTime - deltaTime;

      if (history.size() == 0)
      {
        // With no rows, the hour before tgtTime is filled with 240 zero slots, each holding one
        // entry per known instance.
        for (long stepTime = tgtTime - 3600000L; stepTime < tgtTime; stepTime += PRE_POPULATE_TIME_INTERVAL_SEC * 1000)
        {
          createMetricResult(new Timestamp(stepTime), history);
        }
      }
      else
      {
        // spread the collected results evenly back from the newest sample
        int totalSize = history.size();
        for (int i = totalSize - 1; i >= 0; i--)
        {
          metResult = (MetricResult)history.elementAt(i);
          // Compute times are rewritten backwards from the newest sample: with 3 entries and
          // newest time T they become T-30000, T-15000 and T.
          metResult.setComputeTime(maxTimestamp.getTime() - PRE_POPULATE_TIME_INTERVAL_SEC * 1000 * (totalSize - 1 - i));
        }

        metResult = (MetricResult)history.elementAt(0);
        long minTime = metResult.getComputeTime();
        metResult = (MetricResult)history.elementAt(history.size() - 1);
        long maxTime = metResult.getComputeTime();
        // Pads forward from one slot after the last entry until tgtTime.
        long stepTime = maxTime + PRE_POPULATE_TIME_INTERVAL_SEC * 1000;
        while (stepTime < tgtTime)
        {
          createMetricResult(new Timestamp(stepTime), history);
          stepTime += PRE_POPULATE_TIME_INTERVAL_SEC * 1000;
        }

        // Pads from one hour before tgtTime up to the earliest entry; these entries are appended
        // at the end of the vector.
        stepTime = tgtTime - 3600000L;
        while (stepTime < minTime)
        {
          createMetricResult(new Timestamp(stepTime), history);
          stepTime += PRE_POPULATE_TIME_INTERVAL_SEC * 1000;
        }
      }

      setMetricHistory(history);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any failure reports false; the connection, statement and result set are closed either way.
      return false;
    }
    finally {
      JDBCUtil.close(conn, stmt, resultSet);
    }
    return true;
  }

  /**
   * Builds one entry holding an instance row and a wait-class total row. When addResult asks for a
   * new entry, a fresh instance map is stored in histTable under this timestamp and the entry is
   * rebuilt with RacWait's header; otherwise the caller's instTable receives the value. Any
   * exception is printed and null is returned.
   */
  protected MetricResult createMetricResult(Timestamp timestamp, float value, String instName, Hashtable instTable, TreeMap histTable)
  {
    MetricResult result = null;
    try {
      result = new MetricResult();
      result.setTypeHdr(s_header);
      result.setComputeTime(timestamp.getTime());
      String key = concateInst(WAIT_CLASS, instName);
      if (addResult(key, timestamp, instTable, histTable))
      {
        instTable = new Hashtable();
        histTable.put(timestamp, instTable);
        result = new MetricResult();
        result.setTypeHdr(RacWait.s_header);
        result.setComputeTime(timestamp.getTime());
      }
      instTable.put(key, new Float(value));
      ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());
      row.setValue("waitName", key);
      row.setValue("waitTime", value);
      // Looks up the total row by its waitName; when none exists it is created starting from this
      // value.
      ValueRow dbRow = hasAdded(result, WAIT_CLASS, "waitName");
      if (dbRow == null)
      {
        dbRow = result.addValueRow(result.getTypeHdr().getColTypes().size());
        dbRow.setValue("waitName", WAIT_CLASS);
        dbRow.setValue("waitTime", value);
      }
      else
      {
        float dbValue = dbRow.getNumValue("waitTime");
        dbRow.setValue("waitTime", dbValue + value);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }

    return result;
  }

  /**
   * Adds one zero-valued entry per known instance at the given time, using fresh maps so these
   * fillers do not merge with entries built from query rows.
   */
  protected void createMetricResult(Timestamp time, Vector history)
  {
    Hashtable instTable = new Hashtable();
    TreeMap histTable = new TreeMap();
    Enumeration insts = this.m_instsNameTable.elements();
    while (insts.hasMoreElements())
    {
      String instName = (String)insts.nextElement();
      history.addElement(createMetricResult(time, 0.0F, instName, instTable, histTable));
    }
  }

  /**
   * Per-instance rates are gathered into clsMap, then every known instance gets a row, 0 when the
   * query returned nothing for it, followed by a total row. Example: instance A reports 30 and B
   * nothing, giving A 2.0, B 0 and total 2.0. A null connection returns an empty metric; query
   * errors are logged and rethrown.
   */
  protected MetricResult getData(Date collectDate, Object clientContext)
    throws Exception
  {
    EMConnection conn = null;
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);
    PreparedStatement stmt = null;
    ResultSet resultSet = null;

    Timestamp end = new Timestamp(System.currentTimeMillis());
    Timestamp start = new Timestamp(end.getTime() - LAST_FIFTEEN_SEC);
    String event = (String)clientContext;
    ArrayList m_upInsts = new ArrayList();
    try {
      conn = (EMConnection)getCollectorThread().getConnection();
      if (conn == null)
      {
        result = createEmptyMetric(collectDate.getTime());
        return result;
      }

      String sql = RacSQLList.getRacCCCDrillDownMetric;

      if (conn.isVersionEqualOrHigher("12.1"))
      {
        sql = RacSQLList.getRacCCCDrillDownMetric_121;
      }

      stmt = conn.prepareStatement(sql);

      stmt.setTimestamp(1, start);
      stmt.setTimestamp(2, end);
      stmt.setString(3, event);
      resultSet = stmt.executeQuery();
      Hashtable clsMap = new Hashtable();
      while (resultSet.next())
      {
        Integer inst_id = new Integer(resultSet.getInt(1));
        String instName = (String)this.m_instsNameTable.get(inst_id);
        if (!m_upInsts.contains(inst_id))
          m_upInsts.add(inst_id);
        float _value = resultSet.getFloat(3);
        _value = 1.0F * _value / PRE_POPULATE_TIME_INTERVAL_SEC;
        clsMap.put(concateInst(WAIT_CLASS, instName), new Float(_value));
      }

      result.setComputeTime(collectDate.getTime());
      // Keys stored above use WAIT_CLASS while lookups here use this literal, so they match only
      // while WAIT_CLASS is "Cluster".
      String waitClass = "Cluster";
      float value = 0.0F;

      Enumeration insts = this.m_instsNameTable.elements();
      while (insts.hasMoreElements())
      {
        String instName = (String)insts.nextElement();
        Float instValue = (Float)clsMap.get(concateInst(waitClass, instName));
        float _value = 0.0F;
        if (instValue != null)
          _value = instValue.floatValue();
        ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());
        row.setValue("waitName", concateInst(waitClass, instName));
        row.setValue("waitTime", _value);
        value += _value;
      }
      ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());
      row.setValue("waitName", waitClass);
      row.setValue("waitTime", value);

      setMetricResult(result);
    }
    catch (Exception e)
    {
      RacTargetUtil.logStackTrace(s_log, "RacClusterDrillDown", e);
      e.printStackTrace();
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, resultSet);
    }
    return result;
  }

  protected void populateInstTable(EMConnection connection)
    throws Exception
  {
    // Starts from the collector thread's map; if the query fails, that map stays in the field and
    // the thread's copy is left as it was.
    this.m_instsNameTable = ((RacMetricCollectorThread)getCollectorThread()).m_instsNameTable;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      String sql = RacSQLList.instQuery;

      if (connection.isVersionEqualOrHigher("12.1"))
      {
        sql = RacSQLList.instQuery_121;
      }

      stmt = connection.prepareStatement(sql);
      rs = stmt.executeQuery();
      // Rebuilt from the query rows, instance id to name, then written back to the collector
      // thread so other metrics on that thread see the same map.
      this.m_instsNameTable = new Hashtable();
      while (rs.next())
      {
        this.m_instsNameTable.put(new Integer(rs.getInt(1)), rs.getString(2));
      }
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    ((RacMetricCollectorThread)getCollectorThread()).m_instsNameTable = this.m_instsNameTable;
  }

  /**
   * Example key: name Cluster and instance inst1 give Cluster:inst1.
   */
  protected String concateInst(String name, String instName) {
    StringBuffer key = new StringBuffer();
    key.setLength(0);
    key.append(name);
    key.append(":");
    key.append(instName);
    return key.toString();
  }

  /**
   * Linear scan returning the first row whose colName value equals waitName, or null when there
   * are no rows or no match.
   */
  protected ValueRow hasAdded(MetricResult result, String waitName, String colName)
  {
    Vector values = result.getValueRows();
    if ((values == null) || (values.size() == 0))
      return null;
    for (int i = 0; i < values.size(); i++)
    {
      ValueRow row = (ValueRow)values.elementAt(i);
      if (row.getValue(colName).equals(waitName))
        return row;
    }
    return null;
  }

  // Tells whether a new history entry has to be started for this timestamp.
  protected boolean addResult(String instTableKey, Timestamp timestamp, Hashtable instTable, TreeMap histTable)
  {
    // One minute: a timestamp at least this far from the newest key in histTable starts a new
    // entry.
    int interval = 60000;
    boolean addResult = true;
    // A timestamp already in histTable continues the existing entry. Otherwise a new entry starts
    // if it is a minute or more from the newest key, if instTable is null, or if instTable already
    // holds this key; an empty histTable makes lastKey throw, which is treated as time 0.
    if ((histTable != null) && (histTable.containsKey(timestamp)))
    {
      addResult = false;
    }
    else {
      Timestamp lastTimestamp = null;
      try
      {
        lastTimestamp = (Timestamp)histTable.lastKey();
      }
      catch (Exception e)
      {
      }

      long lTimestamp = 0L;
      long lLastTimestamp = 0L;
      if (timestamp != null)
      {
        lTimestamp = timestamp.getTime();
      }
      if (lastTimestamp != null)
      {
        lLastTimestamp = lastTimestamp.getTime();
      }

      if ((Math.abs(lTimestamp - lLastTimestamp) >= interval) || (instTable == null) || (instTable.containsKey(instTableKey)))
      {
        addResult = true;
      }
      else {
        addResult = false;
      }
    }return addResult;
  }

  static
  {
    s_header = new TypeHeader();

    s_header.addColType(new ColType("waitName", Metric.TYPES[1]));

    s_header.addColType(new MetricColType("waitTime", Metric.TYPES[0], 0));

    s_log = Category.getInstance("db.rac");

    LAST_ONE_HOUR = 3600000L;

    LAST_FIFTEEN_SEC = 15000L;
  }
}
