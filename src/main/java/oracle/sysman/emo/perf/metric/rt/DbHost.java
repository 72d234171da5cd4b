/*
 * Supplies one name/value CPU metric for a database target, reporting either host load or CPU
 * utilization, a choice that _hasLoad makes once per instance and caches. For connections at
 * version 11.2 or later, getData returns null and prePopulate returns false. From 10.2 up to 11.2,
 * values come from the v$sysmetric views, except in getData for sga targets. When the connection
 * is null or older than 10.2, getData uses the agent's host Load metric and prePopulate reads the
 * last hour from gc$metric_values. Every result uses the shared s_header pair
 * cpuMetricName/cpuMetricValue, built directly in getData or through _addSample for history.
 * _getMetricQuery caches the agent query, including a null one, on first use.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.db.util.EMDLocator;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTargetFactory;

public class DbHost extends MetricCached
{

  
  /**
   * Whether or not a metric query has been constructed. Used because constructing
   * metric query is expensive and can also be null. So query is constructed and
   * cached once.
   */
  private boolean m_queryConstructed = false;

  /**
   * The metric query to get load data
   */
  private MetricQuery m_metricQuery;

  /**
   * Whether the host supports Load metrics
   */
  private Boolean m_hasLoad = null; // tri-st true, false, and unknown.

  public static final String  DB_CPU_LOAD = "Current OS Load";

  public static final String  DB_CPU_UTIL = "Host CPU Utilization (%)";

  /**
   * Passed as metric_id to the v$sysmetric queries when load is available; DB_CPU_UTIL_ID is
   * passed otherwise.
   */
  public static final int     DB_CPU_LOAD_ID = 2135;

  public static final int     DB_CPU_UTIL_ID = 2057;

  public static final String  CPU_LOAD_COL = "cpuLoad";

  public static final String  CPU_LOAD_1MIN_COL = "cpuLoad_1min";

  public static final String  CPU_UTIL_COL = "cpuUtil";

  // Logical column name For chart logic
  public static final String  LOGICAL_CPU_LOAD_COL = "cpuLoad";

  public static final String  LOGICAL_CPU_UTIL_COL = "cpuUtil";

  public static final String  CPU_METRIC_NAME = "cpuMetricName";

  public static final String  CPU_METRIC_VALUE = "cpuMetricValue";

  /**
   * Marks a column with no repository row at a given timestamp. _addSample treats any load value
   * not above zero as missing, and a utilization equal to this value as missing.
   */
  public static final float   UNKNOWN_VALUE    = -1.0f;

  public static final String  CPU_QLEN_COL = "cpuQLen";

  public static final String  PG_SCAN_RATE_COL = "pgScanRate";

  public static final String  PG_TRANSFER_RATE_COL = "pgTrnsfrRate";

  public static final String  LOGICAL_PAGING_COL = "pgScanRate";

  /**
   * Shared by every result this class builds; the name column is declared first and the numeric
   * value column second.
   */
  public static TypeHeader s_header = new TypeHeader();

  static
  {
    s_header.addColType(new MetricColType(CPU_METRIC_NAME,
                                          Metric.TYPES[1], 0));
    s_header.addColType(new MetricColType(CPU_METRIC_VALUE,
                                          Metric.TYPES[0], 0));
  }

  /**
   * Logs under DbMetricCollectorTarget's class name, so messages appear in that category.
   */
  private static Log4jLogger s_log =
     Log4jLogger.getInstance(DbMetricCollectorTarget.class.getName());

  /**
   * Overrides parent to pre-populate the metric history with recent samples.
   */
  protected boolean prePopulate()
  {
    // Raw list of MetricResult samples, handed to prePopulateMetricHistory once one source has
    // been read.
    Vector history = new Vector();
    EMConnection targetConn = null;

    // first try the target connection
    try
    {
      targetConn = (EMConnection) getCollectorThread().getConnection();
    }
    catch (Exception e)
    {
      // A connection failure ends pre-population outright; the repository fallback below runs only
      // when getConnection returns null without throwing.
      return false;
    }
    if (targetConn != null &&
        targetConn.isVersionEqualOrHigher("11.2"))
    {
      // no pre-population for 11.2 and later
      return false;
    }

    if (targetConn != null &&
        targetConn.isVersionEqualOrHigher("10.2"))
    {
      // The same load-or-utilization choice as getData, so history and live values share one
      // series.
      int metricId = _hasLoad() ? DB_CPU_LOAD_ID : DB_CPU_UTIL_ID;

      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        // Keeps only entries whose interval is above 5900 centiseconds in group 2. Rows are
        // ordered by end_time so the history is chronological.
        stmt = targetConn.prepareStatement(
          "select end_time, value " +
          "from v$sysmetric_history " +
          "where intsize_csec > 5900 and " +
          "      group_id = 2 and " +
          "      metric_id = ? " +
          "order by end_time");
        stmt.setInt(1, metricId);
        rs = stmt.executeQuery();
        while (rs.next())
        {
          int i = 1;
          Timestamp collectTime = rs.getTimestamp(i++);
          float value = rs.getFloat(i++);

          // A load reading fills the cpuLoad slot and a utilization reading fills the cpuUtil
          // slot, which is where _addSample looks for each. For example, a value of 1.7 with load
          // gives a stored value of 1.7.
          if (_hasLoad())
            _addSample(history, collectTime.getTime(), value, 0.0f, 0.0f);
          else
            _addSample(history, collectTime.getTime(), 0.0f, 0.0f, value);
        }
      }
      catch (SQLException e)
      {
        // Errors here are only logged; the method still pre-populates with whatever rows were read
        // and returns true.
        if (s_log.isEnabledFor(Log4jLevel.DEBUG))
          s_log.debug(e, e);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    else if (targetConn == null ||
             !targetConn.isVersionEqualOrHigher("10.2"))
    {
      DbMetricCollectorTarget target = (DbMetricCollectorTarget)
                    getCollectorThread().getTarget();
      MetricCollectorTargetFactory factory = target.getTargetFactory();
      ConnectionService connSvc = factory.getConnectionService();
      if (connSvc == null)
        return false;

      // The window is measured on the target's clock: (tgtTime − 3,600,000 ms, tgtTime].
      long tgtTime = target.getTargetTime();
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        conn = connSvc.getPrivateConnection();

        // order by collection_time to help with timestamp comparison
        stmt = conn.prepareStatement(
          "select collection_time, value, " +
          " metric_column_name, entity_name, entity_type " +
          "from gc$metric_values " +
          "where entity_name = ? and " +
          "      entity_type = 'host' and " +
          "      value is not null and " +
          "     metric_group_name = 'Load' and " +
          "      metric_column_name in " +
          "('cpuLoad','cpuLoad_1min','cpuUtil') and " +
          "      collection_time > ? and " +
          "     collection_time <= ?" +
          "order by collection_time, metric_column_name");
        int i = 1;
        stmt.setString(i++, target.getHostName());
        // only get the last hour
        stmt.setTimestamp(i++, new Timestamp(tgtTime - 60 * 60 * 1000L));
        stmt.setTimestamp(i++, new Timestamp(tgtTime));

        rs = stmt.executeQuery();

        Timestamp lastCollectTime = null;
        Timestamp currCollectTime = null;
        MetricResult result = null;
        ValueRow row = null;
        // The accumulators start as UNKNOWN_VALUE so a column not reported at a timestamp stays
        // marked missing.
        float cpuLoad = UNKNOWN_VALUE;
        float cpuLoad_1min = UNKNOWN_VALUE;
        float cpuUtil = UNKNOWN_VALUE;

        // there could be a different number of points for different columns...
        // so this is post processing by timestamp & column type
        while (rs.next())
        {
          i = 1;
          currCollectTime = rs.getTimestamp(i++);
          float value = rs.getFloat(i++);
          String metricColumn = rs.getString(i++);

          // a new timestamp closes the sample of the previous one
          if (lastCollectTime != null &&
              !lastCollectTime.equals(currCollectTime))
          {
            _addSample(history, lastCollectTime.getTime(),
                       cpuLoad, cpuLoad_1min, cpuUtil);

            cpuLoad = UNKNOWN_VALUE;
            cpuLoad_1min = UNKNOWN_VALUE;
            cpuUtil = UNKNOWN_VALUE;
          }
          lastCollectTime = currCollectTime;

          if (CPU_LOAD_COL.equals(metricColumn))
            cpuLoad = value;
          else if (CPU_LOAD_1MIN_COL.equals(metricColumn))
            cpuLoad_1min = value;
          else if (CPU_UTIL_COL.equals(metricColumn))
            cpuUtil = value;
        } // for each row
        
        // add final entity
        if (lastCollectTime != null)
          _addSample(history, lastCollectTime.getTime(),
                     cpuLoad, cpuLoad_1min, cpuUtil);
      }
      catch (SQLException e)
      {
        if (s_log.isEnabledFor(Log4jLevel.DEBUG))
          s_log.debug(e, e);
        // Unlike the v$ path, a repository error discards the partial history and reports no
        // pre-population.
        return false;
      }
      finally
      {
        // The private connection came from the connection service for this read alone, so it is
        // closed along with the statement.
        JDBCUtil.close(conn, stmt, rs);
      }
    }

    // Both successful paths end here with samples stamped by their own query times.
    MetricCollectorTarget target = getCollectorThread().getTarget();
    prePopulateMetricHistory(target.getTargetTime(), history);

    return true; // prePopulated
  }
  
  /**
   * Connection failures are ignored here; a null connection simply skips the v$osstat check in the
   * overload.
   */
  protected boolean _hasLoad()
  {
    EMConnection targetConn = null;

    // first try the target connection
    try
    {
      targetConn = (EMConnection) getCollectorThread().getConnection();
    }
    catch (Exception e)
    {
      // do nothing. a null connection is handled in the next step
    }
    return _hasLoad(targetConn);
  }

  /**
   * Decided on first call and then fixed: m_hasLoad goes from null to TRUE or FALSE. A check that
   * failed, for example on a SQL or agent error, is cached as FALSE and not retried.
   */
  protected boolean _hasLoad(EMConnection targetConn)
  {
    if (m_hasLoad == null)
    {
      Boolean result = null; // tri-st unknown, true, false.
      
      if (targetConn != null &&
          targetConn.isVersionEqualOrHigher("10.2"))
      {
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
          stmt = targetConn.createStatement();
  
          // Any row for the LOAD statistic means the host reports load.
          rs = stmt.executeQuery(
            "select * from v$osstat where stat_name = 'LOAD'");
          if (rs.next())
            result = Boolean.TRUE; // 10.2+ db & has load
        }
        catch (SQLException e)
        {
          if (s_log.isEnabledFor(Log4jLevel.DEBUG))
            s_log.debug(e, e);
        }
        finally
        {
          JDBCUtil.close(stmt, rs);
        }
      }
      
      // fall back to the agent's host Load metric
      if (result == null)
      {
        DbMetricCollectorTarget target = (DbMetricCollectorTarget)
                      getCollectorThread().getTarget();
        MetricCollectorTargetFactory factory = target.getTargetFactory();
        ConnectionService connSvc = factory.getConnectionService();      
        String url = EMDLocator.locateEMD(connSvc, target.getTargetName(), 
                                          target.getTargetType());
        MetricQuery query = _getMetricQuery();
        if (url != null && query != null)
        {
          try
          {
            TMClient tmClient = TMClientFactory.getTMClient(url);

            TargetID targetID = TargetID.generateID(query.getTargetType(), query.getTargetName());
            MetricID metricID = MetricID.generateID(targetID, query.getMetricName());
            TMCollectionResult collectionResult = tmClient.getMetricCollectionResult(
              metricID, query.toTMMetricInput(), false);

            MetricResult metricResult = new MetricResult(collectionResult);

            if (metricResult != null &&
                (metricResult.findColPos(CPU_LOAD_1MIN_COL) > -1 ||
                 metricResult.findColPos(CPU_LOAD_COL) > -1))
            {
              result = Boolean.TRUE;
            }
          }
          catch (NoSuchTargetException e)
          {
            if (s_log.isEnabledFor(Log4jLevel.DEBUG))
              s_log.debug (e, e);
          }
          catch (NoSuchMetricException e)
          {
            if (s_log.isEnabledFor(Log4jLevel.DEBUG))
              s_log.debug (e, e);
          }
          catch (MetricGetException e)
          {
            if (s_log.isEnabledFor(Log4jLevel.DEBUG))
              s_log.debug (e, e);
          }
          catch (CommException e)
          {
            if (s_log.isEnabledFor(Log4jLevel.DEBUG))
              s_log.debug(e, e);
          }
          catch (Exception e)
          {
            if (s_log.isEnabledFor(Log4jLevel.DEBUG))
              s_log.debug(e, e);
          }
        }
      }
      
      // Collapses the tri-state to a definite answer before caching.
      m_hasLoad = (result == null) ? Boolean.FALSE : Boolean.TRUE;
    }
    
    return m_hasLoad;
  }

  /**
   * Return the amount of time to wait in msec for direct connection data.
   *
   * @return The wait period in msec
   */
  protected long getDataWaitPeriod()
  {
    return 500L;
  }

  /**
   * Creates a metric result with a zero value for the given timestamp.
   */
  protected MetricResult createEmptyMetric(long timestamp)
  {
    MetricResult result = new MetricResult();
    result.setComputeTime(timestamp);
    result.setTypeHdr(s_header);

    ValueRow row = addValueRow(result);
    // The first call here may trigger the v$osstat or agent probe in _hasLoad.
    row.setValue(CPU_METRIC_NAME, _hasLoad() ? CPU_LOAD_COL : CPU_UTIL_COL);
    row.setValue(CPU_METRIC_VALUE, 0f);

    return result;
  }

  /**
   * Returns the metric result for this metric.
   * 
   * @param collectDate The date to collect the data for
   * @param clientContext The client context for a non cached metric
   * @return The metric result
   */
  protected MetricResult getData(Date collectDate, Object clientContext)
    throws Exception
  {

    MetricResult result = null;
    DbMetricCollectorTarget target = (DbMetricCollectorTarget)
                  getCollectorThread().getTarget();
    // Unlike prePopulate, a failure to obtain the connection propagates out of getData.
    EMConnection targetConn = (EMConnection)getCollectorThread().getConnection();
    float logical_value = 0.0f;
    
    // Returns before a result is built, so setMetricResult is not called for these versions.
    if (targetConn != null &&
        targetConn.isVersionEqualOrHigher("11.2"))
    {
      // no value is collected here for 11.2 and later
      return null;
    } 
    else if (targetConn != null &&
        targetConn.isVersionEqualOrHigher("10.2") &&
             // sga targets go through the agent instead
            !"oracle_database_sga".equals(getCollectorThread().getTarget().getTargetType()))
    {
      // Reads the current value for the chosen metric; with no matching row, logical_value stays
      // 0.0.
      int metricId = _hasLoad() ? DB_CPU_LOAD_ID : DB_CPU_UTIL_ID;
      
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt = targetConn.prepareStatement("select value " +
            "from v$sysmetric " +
            "where group_id = 2 and " +
            "      metric_id = ?");
        stmt.setInt(1, metricId);
        rs = stmt.executeQuery();
        if (rs.next())
          logical_value = rs.getFloat(1);
      }
      catch (SQLException e)
      {
        if (s_log.isEnabledFor(Log4jLevel.DEBUG))
          s_log.debug(e, e);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    else 
    {
      // Reached for a null connection, versions below 10.2, or sga targets at 10.2 up to 11.2.
      // Agent errors are logged and leave the value at 0.0.
      try
      {
        result = _getData(collectDate, clientContext);
      }
      catch (Exception e)
      {
        if (s_log.isEnabledFor(Log4jLevel.DEBUG))
          s_log.debug(e, e);
      }
  
      if (result != null && result.getValueRows() != null &&
          !result.getValueRows().isEmpty())
      {
        ValueRow row = (ValueRow)result.getValueRows().firstElement();
        if (row != null)
        {
          try
          {
            // When load is available, the 1-minute load is preferred over cpuLoad; if neither
            // column is present, the value stays 0.0.
            if (_hasLoad())
            {
              if (result.findColPos(CPU_LOAD_1MIN_COL) > -1)
                logical_value = row.getNumValue(CPU_LOAD_1MIN_COL);
              else if (result.findColPos(CPU_LOAD_COL) > -1)
                logical_value = row.getNumValue(CPU_LOAD_COL);
            }
            else
              logical_value = row.getNumValue(CPU_UTIL_COL);
          }
          catch (NullPointerException e)
          {
            // A null cell leaves logical_value at whatever it held before, normally 0.0.
            if (s_log.isEnabledFor(Log4jLevel.DEBUG))
              s_log.debug(e, e);
          }
        }
      }
    } 

    // Built on every non-null path, including after failures, so a failed read is published as a
    // 0.0 value rather than as a missing result.
    MetricResult logicalResult = new MetricResult();
    logicalResult.setTypeHdr(s_header);
    ValueRow logicalRow = addValueRow(logicalResult);
    logicalRow.setValue(CPU_METRIC_NAME,
                        _hasLoad() ? LOGICAL_CPU_LOAD_COL 
                                   : LOGICAL_CPU_UTIL_COL);
    logicalRow.setValue(CPU_METRIC_VALUE, logical_value);
    // collectDate must be non-null here.
    logicalResult.setComputeTime(collectDate.getTime());
    // set the result before returning
    setMetricResult(logicalResult);
    
    // return the metric
    return logicalResult;
  }

  /**
   * Fetches the host Load metric from the agent.
   */
  private MetricResult _getData(Date collectDate, Object clientContext)
    throws Exception
  { 
    // Returns null when no agent URL or no query is available. Exceptions from the agent call
    // propagate to getData, which logs them.
    DbMetricCollectorTarget target = (DbMetricCollectorTarget)
            getCollectorThread().getTarget();
    MetricCollectorTargetFactory factory = target.getTargetFactory();
    ConnectionService connSvc = factory.getConnectionService();      
    String url = EMDLocator.locateEMD(connSvc, target.getTargetName(), 
                                      target.getTargetType());
    MetricResult result = null;
    MetricQuery query = _getMetricQuery();
    if (url != null && query != null)
    {
      TMClient tmClient = TMClientFactory.getTMClient(url);
      TargetID targetID = TargetID.generateID(query.getTargetType(), query.getTargetName());
      MetricID metricID = MetricID.generateID(targetID, query.getMetricName());
      TMCollectionResult collectionResult = tmClient.getMetricCollectionResult(
          metricID, query.toTMMetricInput(), false);
      result = new MetricResult(collectionResult);
    }
    
    return result;
  }

  private MetricQuery _getMetricQuery()
  {
    // m_queryConstructed lets a null query, caused by a missing host name, be cached so the lookup
    // is not repeated.
    if (m_metricQuery == null && !m_queryConstructed)
    {
      DbMetricCollectorTarget target = (DbMetricCollectorTarget)getCollectorThread().getTarget();
      String hostname = target.getHostName();
      if (hostname != null) 
      {
        m_metricQuery = new MetricQuery("host", target.getHostName(), "Load");
      }
      m_queryConstructed = true;
    }

    return m_metricQuery;
  }

  /**
   * Adds one sample to the history.
   */
  private void _addSample(Vector history, long timestamp, float cpuLoad, float cpuLoad_1min, float cpuUtil)
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);
    result.setComputeTime(timestamp);
    // The result is queued before its row is added; the row is added to the same object, so it
    // still appears in the history.
    history.addElement(result);

    float logical_cpu_load = 0.0f;
    float logical_cpu_util = 0.0f;

    // A positive 1-minute load is preferred, then a positive cpuLoad, else 0.0. For example,
    // cpuLoad_1min = −1 and cpuLoad = 2.5 give 2.5, while UNKNOWN_VALUE and a real zero both
    // become 0.0.
    if (cpuLoad_1min > 0.0f)
      logical_cpu_load = cpuLoad_1min;
    else if (cpuLoad > 0.0f)
      logical_cpu_load = cpuLoad;

    // A missing utilization (UNKNOWN_VALUE) is stored as 0.0.
    if (cpuUtil != UNKNOWN_VALUE)
      logical_cpu_util = cpuUtil;
    
    ValueRow row = addValueRow(result);
    // Both logical values are computed, but only the one matching _hasLoad is stored, under the
    // matching name.
    row.setValue(DbHost.CPU_METRIC_NAME,
                 _hasLoad() ? LOGICAL_CPU_LOAD_COL 
                            : LOGICAL_CPU_UTIL_COL);
    row.setValue(DbHost.CPU_METRIC_VALUE,
                 _hasLoad() ? logical_cpu_load 
                            : logical_cpu_util);
  }

}
