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

import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.util.ValueResolver;

/**
 * Home page performance region metric that, when no direct database access is
 * available, runs its queries through the agent.
 */
public class DbHomePerfRegionAgentMetric extends DbHomePerfRegionMetric
{
  protected static final Logger logger = Logger.getLogger("db.home");

  protected List<String> m_waitClasses;

  public DbHomePerfRegionAgentMetric ()
  {
    super ();
  }
  
  protected boolean prePopulate()
  {
    if (logger.isFineEnabled())
    {
        logger.entering(getClass().getName(), "prePopulate", new Object[] {m_metricLogID});
    } 
    
    if (isDBTargetAccessAvailable())
    {
  	  return super.prePopulate();
    }

    EMConnection conn = null;
    
    try
    {
      // Only reached when direct database access is unavailable; the connection stays null because
      // the agent path never uses it. A failure in getAllWaitClassData is thrown, and the generic
      // catch turns it into a false return.
      SortedMap<Timestamp, WaitTimeRowList> rows = getAllWaitClassData(conn);

      Vector<MetricResult> history = new Vector<MetricResult>(240);

      for (WaitTimeRowList rowList: rows.values())
      {
        // Wait class times must be computed before addSample reads the getters on the row list;
        // each sample in history holds one TreeMap entry, in ascending timestamp order.
        rowList.computeWaitClassTimes();
        
        addSample(history, rowList);
      }

      // An empty history is stored as null rather than as an empty vector, so no history at all
      // and no samples look the same to callers.
      if ((history == null) || (history.size() == 0))
      {
        setMetricHistory(null);
      }
      else
      {
        setMetricHistory(history);
      }
         
    }
    catch (SQLSyntaxErrorException sqlsee)
    {
      if (logger.isFineEnabled())
      {
        logger.fine(m_metricLogID + ": " + sqlsee.getMessage(), sqlsee);
      }
    }
    catch (Exception e)
    {
      if (logger.isFineEnabled())
      {
        logger.fine(m_metricLogID + ": " + e.getMessage(), e);
      }
      return false;
    }

    if (logger.isFineEnabled())
    {
        logger.exiting(getClass().getName(), "prePopulate", m_metricLogID);
    }
    
    return true;
  }
  
  public String prePopulateQuery()
    throws Exception
  {
    return DbHomePerfRegionSQLList.getPrePopulateQuery(m_v112);
  }

  protected SortedMap<Timestamp, WaitTimeRowList> getAllWaitClassData(EMConnection conn)
    throws Exception
  {
    // NOTE: This method fetches all of the pre-roll up data
    // and then processes it.
    if (isDBTargetAccessAvailable())
    {
      return super.getAllWaitClassData(conn);
    }
    else
    {

      PreparedStatement stmt = null;
      ResultSet rs = null;

      boolean v112 = isVersionEqualOrHigher("11.2");
      
      try
      {
        if (logger.isFineEnabled())
        {
          logger.entering(getClass().getName(), "getAllWaitClassData", new Object[] {m_metricLogID});
        }
        
        // Set the value for this member variable so that it is available for all methods. We
        // will make the assumption that once we determine this version, we can depend upon it for 
        // this particular instantiation of this class
        m_v112 = v112;
        
        String query = prePopulateQuery();
        
        if (logger.isFineEnabled())
        {
          logger.fine(m_metricLogID + ": Begin getAllWaitClassData query: " + query);
        }
        
        rs = executeQueryOMSAgent(query);        
        
        if (logger.isFineEnabled())
        {
          logger.fine(m_metricLogID + ": End getAllWaitClassData query");
        }
        
        // Keyed and sorted by end time, so rows that share a timestamp merge into one
        // WaitTimeRowList and iteration runs oldest to newest.
        SortedMap<Timestamp, WaitTimeRowList> rows = new TreeMap<Timestamp, WaitTimeRowList>();
        
        // The map we make needs to be based off of a TS (timestamp) and each of these
        // is a bean which is filled with multiple rows. IOW we need to re-build
        // an object which is similar to the WaitTimeRowList we make in the
        // getWaitTimeRowList method

        while (rs.next())
        {

          // ValueResolver is null on this path because the agent branch of processQueryResult
          // never reads it.
          processQueryResult(rs, v112, null, rows, true);

        }

        if (logger.isFineEnabled())
        {
          logger.fine(m_metricLogID + ": Completed processing getAllWaitClassData query results");
        }
        
        if (logger.isFineEnabled())
        {
          logger.exiting(getClass().getName(), "getAllWaitClassData", m_metricLogID);
        }
        
        return rows;

      }
      catch (Exception e)
      {
        // Any failure here is passed on to the caller.
        throw e;
      }
      finally
      {
        // stmt is never assigned on the agent path, so only the result set is really closed here.
        JDBCUtil.close(stmt, rs);
      }
    }
  }

  public void processQueryResult(ResultSet rs, boolean v112, ValueResolver vr,
      SortedMap<Timestamp, WaitTimeRowList> rows, boolean isPreProcess)
    throws SQLException
  {
    if (isDBTargetAccessAvailable())
    {
      super.processQueryResult(rs, v112, vr, rows, isPreProcess);
    }
    else
    {
      // Rows with an equal end time are grouped into the same list; the first row at a new
      // timestamp creates it.
      Timestamp date = rs.getTimestamp(END_TIME_DATE);
      WaitTimeRowList rowList = rows.get(date);
      
      if (rowList == null)
      {
        rowList = new WaitTimeRowList(date);
        rows.put(date, rowList);
      }
      float cpuTime = rs.getFloat("cpu");
      float userioTime = rs.getFloat("uio");
      float waitTime = rs.getFloat("wt");
      float clusterTime = rs.getFloat("clu");
      float dbTime = rs.getFloat("aas");

      WaitTimeRow row = null;
      // Only the CPU row carries the database time taken from the "aas" column; the other three
      // rows pass 0 for it.
      row = new WaitTimeRow(date, "CPU Used", cpuTime, dbTime);
      rowList.addRow(row);
      
      row = new WaitTimeRow(date, WAIT_TIME, waitTime, 0f);
      rowList.addRow(row);
      
      row = new WaitTimeRow(date, "User I/O", userioTime, 0f);
      rowList.addRow(row);
      
      row = new WaitTimeRow(date, "Cluster", clusterTime, 0f);
      rowList.addRow(row);
    }
  }

  protected static void addSample(Vector history, WaitTimeRowList rowList)
  {
    Map<String, Float> activityClassTimes = getActivityClassTimes(rowList);
    // The sample's compute time is the end timestamp of its row list, in epoch milliseconds.
    MetricResult result = createMetricResult(rowList.m_endTime.getTime());
    addRow(result, activityClassTimes);
    history.addElement(result);
  }
  
  public static Map<String, Float> getActivityClassTimes(WaitTimeRowList rowList)
  {
    Map<String,Float> activityClassTimes = new HashMap<String,Float>();

    activityClassTimes.put(IO_TIME, rowList.getIoTime());
    activityClassTimes.put(WAIT_TIME, rowList.getWaitTime());
    activityClassTimes.put(DB_CPU_TIME, rowList.getCpuTime());
    activityClassTimes.put(RACDB_CLUSTER_TIME, rowList.getClusterTime());
    return activityClassTimes;
  }
    
  public static void addRow(MetricResult result, Map<String, Float> activityClassTimes)
  {
    // The row is sized from the shared header, which declares exactly the four columns set below.
    ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());

    // Each key must be in the map: a missing one unboxes null and throws NullPointerException, so
    // the empty map returned by getActivityClassTimes(EMConnection) cannot be passed here.
    row.setValue(WAIT_TIME, (activityClassTimes.get(WAIT_TIME)).floatValue());
    row.setValue(DB_CPU_TIME, (activityClassTimes.get(DB_CPU_TIME)).floatValue());
    row.setValue(RACDB_CLUSTER_TIME, (activityClassTimes.get(RACDB_CLUSTER_TIME)).floatValue());
    row.setValue(IO_TIME, (activityClassTimes.get(IO_TIME)).floatValue());
  }

  public static MetricResult createMetricResult(long timestamp)
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);
    result.setComputeTime(timestamp);
    return result;
  }

  protected MetricResult createEmptyMetric(long timestamp)
  {
    MetricResult result = createMetricResult(timestamp);
    ValueRow row = addValueRow(result);
    row.setValue(WAIT_TIME, 0f);
    row.setValue(DB_CPU_TIME, 0f);
    row.setValue(RACDB_CLUSTER_TIME, 0f);
    row.setValue(IO_TIME, 0f);
    return result;
  }

  protected MetricResult getData(Date collectDate, Object clientContext)
    throws Exception
  {
    if (isDBTargetAccessAvailable())
    {
      return super.getData(collectDate, clientContext);
    }

    MetricResult result = createMetricResult(collectDate.getTime());

    EMConnection conn = null;
    
    // A null row list, which happens when there is no data or on a syntax error, gives a result
    // with compute time set but no value row.
    WaitTimeRowList rowList = getWaitTimeRowList (conn);
      
    if (rowList != null)
    {
      computeWaitClassTime(rowList);
      populateMetricResult(result, rowList);
    }

    setMetricResult(result);
    return result;
  }

  /**
   * Description: Just forwards the call to rowList.computeWaitClassTimes. It has been placed into an overridable 
   * method so that subclasses can alter the definitions of wait class time.
   * @param rowList
   */
  public void computeWaitClassTime(WaitTimeRowList rowList) 
  {
    rowList.computeWaitClassTimes();
  }
  
  protected long getDataWaitPeriod()
  {
    // A negative wait period is returned here for the agent-based metric, whatever the caller
    // makes of it.
    return -1;
  }
  
  public String populateMetricQuery(boolean isVersion112orLater)
    throws Exception
  {
    return DbHomePerfRegionSQLList.getMetricQuery(isVersion112orLater);
  }

  public boolean m_v112 = false; // Assume false?

  /**
   * Description: Indicates whether we have determined that the database version is 112 or later
   * or not.
   * @return boolean value which indicates whether the database version for this instance is 
   * 11.2.0.0.0 or later (true) or not
   */
  public boolean isDbVersion112AndLater()
  {
    return m_v112;
  }
  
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


  /**
   * Returns the most recent wait time row list.
   *
   * @return rowList
   * @throws Exception
   */
  protected WaitTimeRowList getWaitTimeRowList(EMConnection conn)
    throws Exception
  { 
    if (isDBTargetAccessAvailable())
    {
      return super.getWaitTimeRowList(conn);
    }
    
    if (logger.isFineEnabled())
    {
      logger.entering(getClass().getName(), "getWaitTimeRowList", new Object[] {m_metricLogID});
    }

    // Recomputed on every collection and written back to m_v112, so the flag follows the version
    // of the most recent call.
    boolean v112 = isVersionEqualOrHigher("11.2");
    m_v112 = v112;

    String query = populateMetricQuery(v112);

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      
      if (logger.isFineEnabled())
      {
        logger.fine(m_metricLogID + ": Begin getWaitTimeRowList query: " + query);
      }
      
      rs = executeQueryOMSAgent(query);
      
      if (logger.isFineEnabled())
      {
        logger.fine(m_metricLogID + ": End getWaitTimeRowList query");
      }

      SortedMap<Timestamp, WaitTimeRowList> rows = new TreeMap<Timestamp, WaitTimeRowList>();
      
      // The map we make needs to be based off of a TS (timestamp) and each of these
      // is a bean which is filled with multiple rows. IOW we need to re-build
      // an object which is similar to the WaitTimeRowList we make in the
      // getAllWaitClassData method
    
      while (rs.next())
      {
        processQueryResult(rs, v112, null, rows, false);

      }
      

      // Keep the row list with the latest timestamp
      WaitTimeRowList rowList = null;
      
      // The TreeMap is sorted by timestamp, so after this loop rowList is the latest entry, or
      // null when the query returned no rows.
      for (WaitTimeRowList curRowList : rows.values())
      {
        rowList = curRowList;
      }
      
      if (logger.isFineEnabled())
      {
        logger.fine(m_metricLogID + ": Completed processing getWaitTimeRowList query results");
      }
      
      return rowList;

    }
    catch (SQLSyntaxErrorException sqlsee)
    {
      logger.warning(m_metricLogID + ": " + sqlsee.getMessage(), sqlsee);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
     
    // The exiting trace is only logged on the syntax-error path, because the successful path
    // returns from inside the try block.
    if (logger.isFineEnabled())
    {
      logger.exiting(getClass().getName(), "getWaitTimeRowList", m_metricLogID);
    }
    return null;

  }


  /**
   * Returns the activity class times of the latest sample.
   *
   * @return activityClassTimes
   * @throws Exception
   */
  protected Map<String,Float> getActivityClassTimes(EMConnection conn)
    throws Exception
  {
    if (isDBTargetAccessAvailable())
    {
  	  return super.getActivityClassTimes(conn);
    }
    // Get the components from the new set of metrics
    WaitTimeRowList rowList = getWaitTimeRowList(conn);

    if (rowList != null)
    {
      rowList.computeWaitClassTimes();
      return getActivityClassTimes(rowList);
    }
    
    // No data: return an empty map
    return new HashMap<String,Float>();

  }
  
  public Object[] getActivityClassTimesForRAC(EMConnection conn)
    throws Exception
  {
    if (isDBTargetAccessAvailable())
    {
      return super.getActivityClassTimesForRAC(conn);
    }
    // Get the components from the new set of metrics
    WaitTimeRowList rowList = getWaitTimeRowList(conn);

    // No rows or a syntax error leave rowList null: return empty maps.
    if (rowList == null)
    {
      return new Object[] { new HashMap<String, Float>(), new HashMap<String, Map<String, Float>>() };
    }
    return rowList.computeWaitClassTimesForRAC();

  }

  protected static void populateMetricResult(MetricResult result, WaitTimeRowList rowList)
    throws Exception
  {
    Map<String, Float> activityClassTimes = getActivityClassTimes(rowList);
    addRow(result, activityClassTimes);
  }

  /**
   * Shared by every instance; column order is wait, CPU, I/O, cluster, which is separate from the
   * order the values are set in addRow.
   */
  protected static TypeHeader s_header;

  static
  {
    s_header = new TypeHeader();

    s_header.addColType(new MetricColType(WAIT_TIME, Metric.TYPES[0],
        0));
    s_header.addColType(new MetricColType(DB_CPU_TIME, Metric.TYPES[0],
        0));
    s_header.addColType(new MetricColType(IO_TIME, Metric.TYPES[0],
        0));
    s_header.addColType(new MetricColType(RACDB_CLUSTER_TIME, Metric.TYPES[0],
        0));
  }

  protected ResultSet executeQueryOMSAgent(String query) 
  throws Exception
  {
    // get connection details from EM
    getCollectorThread().getTarget().getTargetName();
    getCollectorThread().getTarget().getTargetType();
    String connectDescriptor = getCollectorThread().getTarget().getConnDesc();
    String agentURL = getCollectorThread().getTarget().getAgentURL();
    String agentHostName = getCollectorThread().getTarget().getAgentHostName();
    EMCredential dbCreds = getCollectorThread().getTarget().getEMCredential();
  
    return DBSQLUtil.executeSQLViaAgent(query, connectDescriptor,
        agentURL, agentHostName, dbCreds);
  }

  protected boolean isVersionEqualOrHigher(String version)
  {
    // The cast assumes the collector target is always a DbMetricCollectorTarget; any other target
    // fails with ClassCastException.
    DbMetricCollectorTarget tgt = (DbMetricCollectorTarget) super.getCollectorThread().getTarget();
    return tgt.isVersionEqualOrHigher(version);
  }
  
  

} /* DbHomePerfRegionAgentMetric */
