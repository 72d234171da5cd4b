package oracle.sysman.dbTarget.db.console.databeans;

import java.sql.Timestamp;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.EMDLocator;
import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.DatabeanBase;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

import org.apache.log4j.Category;

/**
 * Wraps one AWR metric query against an agent; each instance runs a single query and then serves
 * its rows by position and column name.
 */
public class AWRAgentQuery 
{
    private static final Category m_log = Category.getInstance(AWRAgentQuery.class);
  
   /**
    * Pooled agent client; close() hands its connection back, so callers must call close() when
    * done.
    */
   EMDClient m_agent;
  /**
   * Set before the agent is contacted, so a failed request still counts as executed and a retry on
   * the same instance only logs an error.
   */
  boolean   m_bExecuted = false;
  String    m_targetName;
  String    m_targetType;
  /**
   * Stays 0 when the agent returns no row list, which makes numRows() report 0 rather than
   * failing.
   */
  int       m_metricRowSize;
  java.util.Vector m_metricRows;
  TypeHeader m_typeHeader;
  /**
   * Holds the period actually queried, which may be AWR_HOUR after a downgrade; the min, avg and
   * max getters pick their column from it.
   */
  String    m_timePeriod;
  
  /**
   * runs a set of sample AWR queries and logs how long each one took
   *
   */
  public static void runTests(ServletContext servletContext, HttpServletRequest request, String targetName, String targetType)
  {
    // Each sample query is timed on its own and logged at error level so the timings show even
    // when debug logging is off.
    long start = System.currentTimeMillis();
    AWRAgentQuery.doTest(servletContext, request, targetName, targetType, "instance_efficiency", "cpuusage_ps", null,  "AWR_HOUR");
    long speed = System.currentTimeMillis() - start;
    m_log.error("TIME of AWR query: " + speed);

    start = System.currentTimeMillis();
    AWRAgentQuery.doTest(servletContext, request, targetName, targetType, "wait_bottlenecks", "userio_wait_cnt", null, "AWR_HOUR");
    speed = System.currentTimeMillis() - start;
    m_log.error("TIME of AWR query: " + speed);

    start = System.currentTimeMillis();
    AWRAgentQuery.doTest(servletContext, request, targetName, targetType, "wait_sess_cls", "dbtime_waitclass_pct", "Commit", "AWR_HOUR");
    speed = System.currentTimeMillis() - start;
    m_log.error("TIME of AWR query: " + speed);

    start = System.currentTimeMillis();
    AWRAgentQuery.doTest(servletContext, request, targetName, targetType, "service", "cpu_cs", "SYS$USERS", "AWR_HOUR");
    speed = System.currentTimeMillis() - start;
    m_log.error("TIME of AWR query: " + speed);

    start = System.currentTimeMillis();
    AWRAgentQuery.doTest(servletContext, request, targetName, targetType, "instance_efficiency", "cpuusage_ps", null,  "AWR_DAY");
    speed = System.currentTimeMillis() - start;
    m_log.error("TIME of AWR query: " + speed);

    start = System.currentTimeMillis();
    AWRAgentQuery.doTest(servletContext, request, targetName, targetType, "instance_efficiency", "cpuusage_ps", null,  "AWR_MONTH");
    speed = System.currentTimeMillis() - start;
    m_log.error("TIME of AWR query: " + speed);

    start = System.currentTimeMillis();
    AWRAgentQuery.doTest(servletContext, request, targetName, targetType, "problemTbsp", "pctUsed", "NONE",  "AWR_WEEK");
    speed = System.currentTimeMillis() - start;
    m_log.error("TIME of AWR query: " + speed);
  }


  /**
   * Runs one query and logs at debug level whether it failed; only hourly queries are checked, and
   * they pass with 61 or more rows.
   */
  public static void doTest(ServletContext servletContext, HttpServletRequest request, String targetName, String targetType, String metricCategory, String metricName, String keyName, String period)
  {
    AWRAgentQuery query = new AWRAgentQuery(servletContext, request, targetName, targetType);

    try
    {
      query.executeQuery(metricCategory, metricName, keyName,  period);
    }
    catch (Exception e)
    {
      m_log.debug("TEST (" + metricCategory + " , " + metricName + " , " + period + ") FAILED: ERROR: " + e);
      e.printStackTrace();
    }
    finally
    {
      query.close();
    }
    boolean bSuc = true;
    // Reference comparison works only because callers pass the TimePeriod constants or string
    // literals, which are interned to the same object.
    if (period == TimePeriod.AWR_HOUR)
    {
      if (query.numRows() < 61)
      {
      m_log.debug("TEST (" + metricCategory + " , " + metricName + " , " + period + ") FAILED: num rows: " + query.numRows());
      return;
      }
      m_log.debug("TEST (" + metricCategory + " , " + metricName + " , " + period + ") SUCCESS: num rows: " + query.numRows());
    }
  }

  /**
   * Looks up the agent location from the request; when none is found an error is logged, but the
   * client is still created with a null location.
   */
  public AWRAgentQuery(ServletContext servletContext, HttpServletRequest request, String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;

    if (m_log.isDebugEnabled())
      m_log.debug("getting EM Client for: " + servletContext + request + " : " + targetName + " : " + targetType);

    String emd = EMDLocator.locateEMD(servletContext, request, targetName, targetType);
    if (emd == null)
      makeError("Failed to find EM AGent location");
    else if (m_log.isDebugEnabled())
      m_log.debug("creating connection to EM Agent: " + emd);

    m_agent = EMDClient.createRemoteEMDClient(emd);

    if (m_log.isDebugEnabled())
      m_log.debug("STARTING EMD CLIENT REQUEST FOR AWR DATA.......");
  }


  /**
   * Connects directly to the given agent location, skipping the lookup.
   */
  public AWRAgentQuery(String agentURL, String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;

    if (m_log.isDebugEnabled())
      m_log.debug("getting EM Client for: " + agentURL + " : " + targetName + " : " + targetType);

    m_agent = EMDClient.createRemoteEMDClient(agentURL);
    if (m_log.isDebugEnabled())
      m_log.debug("STARTING EMD CLIENT REQUEST FOR AWR DATA.......");
  }


  /**
   * Reuses a client the caller already holds; close() still returns its connection.
   */
  public AWRAgentQuery(EMDClient agent, String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
    m_agent = agent;

    if (m_log.isDebugEnabled())
      m_log.debug("STARTING EMD CLIENT REQUEST FOR AWR DATA.......");
  }


  /**
   * Only logs the message; nothing is thrown, so execution carries on after the reported problem.
   */
  public void makeError(String msg)
  {
    m_log.error(msg);
  }

  /*
   * Runs the AWR query on the agent and stores the returned rows.
   */
  public void executeQuery(String metricCategory, String metricName, String keyName, String timePeriod)
     throws oracle.sysman.emSDK.emd.comm.NoSuchTargetException,
            oracle.sysman.emSDK.emd.comm.NoSuchMetricException,
            oracle.sysman.emSDK.emd.comm.MetricGetException,
            oracle.sysman.emSDK.emd.comm.CommException
  {
    executeQuery(metricCategory, metricName, keyName, timePeriod, null, null);
  }

  /*
   * Runs the AWR query on the agent and stores the returned rows.
   */
  public void executeQuery(String metricCategory, String metricName, String timePeriod)
     throws oracle.sysman.emSDK.emd.comm.NoSuchTargetException,
            oracle.sysman.emSDK.emd.comm.NoSuchMetricException,
            oracle.sysman.emSDK.emd.comm.MetricGetException,
            oracle.sysman.emSDK.emd.comm.CommException
  {
    executeQuery(metricCategory, metricName, null, timePeriod, null, null);
  }
  
  /*
   * Runs the AWR query on the agent and stores the returned rows.
   * A null metricCategory fetches the current values of all metrics.
   */
  public void executeQuery(String metricCategory, String metricName, String keyName, String timePeriod, String startDate, String endDate)
     throws oracle.sysman.emSDK.emd.comm.NoSuchTargetException,
            oracle.sysman.emSDK.emd.comm.NoSuchMetricException,
            oracle.sysman.emSDK.emd.comm.MetricGetException,
            oracle.sysman.emSDK.emd.comm.CommException
  {
    if (m_log.isDebugEnabled()) { 
      m_log.debug("inside AWRAgentQuery: executeQuery"); 
      m_log.debug("metricCategory:= " + metricCategory); 
      m_log.debug("metricName:= " + metricName); 
      m_log.debug("keyName:= " + keyName); 
      m_log.debug("timePeriod:= " + timePeriod); 
      m_log.debug("startDate:= " + startDate); 
      m_log.debug("endDate:= " + endDate); 
    }
    // store time period for later column selection
    m_timePeriod = timePeriod;
    MetricResult  rs = null;

    // An empty key is treated like a missing key and is sent as "NONE".
    if (keyName != null && keyName.equals(""))
      keyName = null;

    // a query cannot be re-executed
    if (m_bExecuted)
      makeError("Cannot reexecute a AWR Query");
    m_bExecuted = true;

    // prepare metric query parameters for AWR access

    NVProperty  prop1 = null;
    NVProperty  prop2 = null;
    NVProperty  prop3 = null;
    // The category, name and key properties are sent only for a specific metric; the
    // current-values query takes none.
    if (metricCategory != null)
    {
      prop1 = new NVProperty("MetricCategory",metricCategory, true);
      prop2 = new NVProperty("MetricName",metricName, true);
      if (keyName == null)
        prop3 = new NVProperty("KeyValue","NONE", true);
      else
        prop3 = new NVProperty("KeyValue",keyName, true);

      // see if the requested query's history is available
      if (!DatabeanBase.qualify("AWR",metricCategory,metricName,8,1,true)) {
        if (m_log.isDebugEnabled()) m_log.debug("AWR query DOWNGRADED to one hour data.  Nothing more is available");
        timePeriod = TimePeriod.AWR_HOUR;
        m_timePeriod = TimePeriod.AWR_HOUR;
      }
    }
    
    NVProperty  prop4 = null;
    MetricQuery mq = null;
    NVProperty  prop5 = null;
    NVProperty  prop6 = null;
    if (m_log.isDebugEnabled()) m_log.debug("TimePeriod := " + timePeriod);
    // The time periods are compared by reference with the TimePeriod constants. An unknown period
    // leaves mq null, and the next call on it throws NullPointerException.
    if (metricCategory == null)
    { 
      mq = new MetricQuery(m_targetType,m_targetName,"current_AWR");
    }
    else if (timePeriod == TimePeriod.AWR_HOUR)
    { 
      mq = new MetricQuery(m_targetType,m_targetName,"hour_AWR");
    }
    else if (timePeriod == TimePeriod.AWR_DAY)
    { 
      mq = new MetricQuery(m_targetType,m_targetName,"summary_AWR");
      // The duration is a day count: 1 for a day, 7 for a week, 31 for a month.
      prop4 = new NVProperty("Duration","1", true);
      prop5 = new NVProperty("StartDate","NONE", true);
      prop6 = new NVProperty("EndDate","NONE", true);
    }
    else if (timePeriod == TimePeriod.AWR_WEEK)
    { 
      mq = new MetricQuery(m_targetType,m_targetName,"summary_AWR");
      prop4 = new NVProperty("Duration","7", true);
      prop5 = new NVProperty("StartDate","NONE", true);
      prop6 = new NVProperty("EndDate","NONE", true);
    }
    else if (timePeriod == TimePeriod.AWR_MONTH)
    { 
      mq = new MetricQuery(m_targetType,m_targetName,"summary_AWR");
      prop4 = new NVProperty("Duration","31", true);
      prop5 = new NVProperty("StartDate","NONE", true);
      prop6 = new NVProperty("EndDate","NONE", true);
    }
    else if (timePeriod == TimePeriod.AWR_CUSTOM)
    { 
      mq = new MetricQuery(m_targetType,m_targetName,"summary_AWR");
      // A duration of 0 selects the explicit start and end dates; a missing date is sent as
      // "NONE".
      prop4 = new NVProperty("Duration","0", true);
      if (startDate != null)
        prop5 = new NVProperty("StartDate", startDate, true);
      else
        prop5 = new NVProperty("StartDate", "NONE", true);
      if (endDate != null)
        prop6 = new NVProperty("EndDate", endDate, true);
      else
        prop6 = new NVProperty("EndDate", "NONE", true);
    }

    //add the parameter NVProperties to the query parameters (metricQuery) object
    if (prop1 != null) mq.addNVProperty(prop1);
    if (prop2 != null) mq.addNVProperty(prop2);
    if (prop3 != null) mq.addNVProperty(prop3);
    if (prop4 != null) mq.addNVProperty(prop4);
    if (prop5 != null) mq.addNVProperty(prop5);
    if (prop6 != null) mq.addNVProperty(prop6);

    rs = m_agent.getMetric(mq, false);

    m_typeHeader = rs.getTypeHdr();
    // The return value is ignored; only the header object is kept in m_typeHeader.
    m_typeHeader.getColTypes();

    //retrieve all rows into "m_metricRows"
    m_metricRows = rs.getValueRows();
    if (m_metricRows != null)
      m_metricRowSize = m_metricRows.size();

    if (m_log.isDebugEnabled()) m_log.debug("total rows returned from Agent's AWR query=" + m_metricRowSize);
  }

  /*
   * returns the number of rows retrieved for the query.  The query should have been
   * executed prior to calling this method
   */
  public int numRows()
  {
    if (!m_bExecuted)
      makeError("AWR Query not yet executed");
    return m_metricRowSize;
  }

  /*
   * returns the value for @param colName for the row at @param rowPos.  The query must
   * first be executed and @param rowPos must be within number of rows returned by the
   * query
   */
  public String getColumnValue(int rowPos, String colName)
  {
    String val;
    if (!m_bExecuted)
      makeError("AWR Query not yet executed");
    // An out-of-range position is only logged, so elementAt below throws
    // ArrayIndexOutOfBoundsException.
    if ( rowPos >= m_metricRowSize)
      makeError("invalid row position requested: " + rowPos);
    // A null row list returns null, but only after the bounds check above has already logged an
    // error for any position, since the size is 0.
    if (m_metricRows == null)   {
      makeError("no rows found in AWR!");
      return null;
    }
    //grab a valuerow from the desired row position, and ask for the value of given column.
    //ValueRow is an object representing a row from AWR query.
    ValueRow row  = (ValueRow)m_metricRows.elementAt(rowPos);
    val = row.getValue(colName);

    return val;
  }

  /*
   * Returns "time" value as timestamp
   */
  public java.sql.Timestamp getTimeValue(int rowPos)
  {
    java.sql.Timestamp result = null;
    String strTime = getColumnValue(rowPos, "time");
    try
    {
      // Expects the JDBC escape format yyyy-mm-dd hh:mm:ss[.f...]. Any other text is logged and
      // null is returned. A null string throws NullPointerException, which is not caught here.
      result = java.sql.Timestamp.valueOf(strTime);
    }
    catch (IllegalArgumentException e)
    {
      m_log.error(e.getMessage(), e);
      m_log.error("Failed converting timestamp: " + strTime);
    }
    return result;
  }

  /*
   * Returns the "metric_name" value for the row at @param rowPos of the last query executed
   */
  public String getMetricName(int rowPos)
  {
    return getColumnValue(rowPos, "metric_name");
  }

  /*
   * Returns the "metric_category" value for the row at @param rowPos of the last query executed
   */
  public String getMetricCategory(int rowPos)
  {
    return getColumnValue(rowPos, "metric_category");
  }

  /*
   * Returns the "key_name" value for the row at @param rowPos of the last query executed
   */
  public String getKeyName(int rowPos)
  {
    return getColumnValue(rowPos, "key_name");
  }

  /*
   * Returns the "metric_value" value for the row at @param rowPos
   * of the last query executed
   */
  public String getMetricValue(int rowPos)
  {
    return getColumnValue(rowPos, "metric_value");
  }

  /*
   * Returns the "metric_avg" value for the row at @param rowPos of the last query executed.
   * The hourly time period returns the "metric_value" instead.
   */
  public String getMetricAvgValue(int rowPos)
  {
    String result = null;
    // Hourly rows hold raw samples with only metric_value, so that column stands in for the
    // average, minimum and maximum.
    if (m_timePeriod == TimePeriod.AWR_HOUR)
      result = getColumnValue(rowPos, "metric_value");
    else
      result = getColumnValue(rowPos, "metric_avg");
    return result;
  }

  /*
   * Returns the "metric_min" value for the row at @param rowPos of the last query executed.
   * The hourly time period returns the "metric_value" instead.
   */
  public String getMetricMinValue(int rowPos)
  {
    String result = null;
    if (m_timePeriod == TimePeriod.AWR_HOUR)
      result = getColumnValue(rowPos, "metric_value");
    else
      result = getColumnValue(rowPos, "metric_min");
    return result;
  }

  /*
   * Returns the "metric_max" value for the row at @param rowPos of the last query executed.
   * The hourly time period returns the "metric_value" instead.
   */
  public String getMetricMaxValue(int rowPos)
  {
    String result = null;
    if (m_timePeriod == TimePeriod.AWR_HOUR)
      result = getColumnValue(rowPos, "metric_value");
    else
      result = getColumnValue(rowPos, "metric_max");
    return result;
  }

  public void close()
  {
    m_agent.returnConnection();
    if (m_log.isDebugEnabled()) m_log.debug("closing agent connection for AWR databean");
  }
  
  /**
   * These string constants are compared by reference throughout, so the period arguments must be
   * these same objects.
   */
  public class TimePeriod {
    public static final String AWR_HOUR = "AWR_HOUR";
    public static final String AWR_DAY = "AWR_DAY";
    public static final String AWR_WEEK = "AWR_WEEK";
    public static final String AWR_MONTH = "AWR_MONTH";
    public static final String AWR_CUSTOM = "AWR_CUSTOM";
  }
}
