package oracle.sysman.emo.smap;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.AreaChartGraphicsSVG;
import oracle.sysman.db.rac.util.RacWaitsSVGChart;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.metric.rt.DbIOConsumerGroup;
import oracle.sysman.emo.perf.metric.rt.DbIOFunction;
import oracle.sysman.emo.perf.metric.rt.DbPQ;
import oracle.sysman.emo.perf.metric.rt.DbServiceSummary;
import oracle.sysman.emo.perf.metric.rt.DbThroughput;
import oracle.sysman.emo.perf.metric.rt.DbThroughputSQLList;
import oracle.sysman.emo.perf.metric.rt.WaitsList;
import oracle.sysman.emo.rac.RacDB;

/**
 * This class holds methods to initialize/retrieve the elements of the performance pages of an
 * Oracle Database instance (the sitemap): the overview read from the repository, the charts of the
 * real-time page filled from the metric history of the collectors, the charts of the historical
 * page filled from the samples of the historical data service, the ADDM run icons, and the XML the
 * chart pages read.
 * <p>
 * The real-time and historical samples have the same form: one MetricResult per time, whose value
 * rows hold the figures of the collector (DbWaitClass, DbThroughput, DbPQ, DbIOFunction,
 * DbIOConsumerGroup, DbServiceSummary, DbHost112 ...).
 */
public class DBInstanceInitializer
{
  //--------------------------------------------------------------------------------------------
  // Chart names
  //--------------------------------------------------------------------------------------------

  public static final String CHART_NAME_WAITS = "waitMetricsChart";
  public static final String CHART_NAME_COUNTS = "sysstatCountsChart";
  public static final String CHART_NAME_BLOCKS = "sysstatBlocksChart";
  public static final String CHART_NAME_CPU = "cpuChart";
  public static final String CHART_NAME_IO = "ioChart";
  public static final String CHART_NAME_IO_LATENCY = "ioChartLatency";
  public static final String CHART_NAME_IO_THROUGHPUT = "ioChartThroughput";
  public static final String CHART_NAME_IO_RATE = "ioChartRate";
  public static final String CHART_NAME_IO_LOAD = "ioChartLoad";
  public static final String CHART_NAME_EXA_IO_RATE = "exaIOChartRate";
  public static final String CHART_NAME_EXA_IO_THROUGHPUT = "exaIOChartThroughput";
  public static final String CHART_NAME_PQ_PAR_SESS = "pqParSessChart";
  public static final String CHART_NAME_PQ_QC_SLAVES = "pqQCSlavesChart";
  public static final String CHART_NAME_PQ_DDL_DML = "pqDdlDmlChart";
  public static final String CHART_NAME_PQ_DOWNGRADES = "pqDowngradesChart";
  public static final String CHART_NAME_SERVICES = "servicesChart";
  public static final String CHART_NAME_PDB = "pdbChart";

  /**
   * Statistics of the throughput charts, each prefixed with "sysstat" (7 characters) before the
   * statistic name the top sessions page is viewed by. SYSTAT_0 is the counts chart (logons,
   * transactions), SYSTAT_1 the blocks chart (physical reads, redo size).
   */
  public static final String[] SYSTAT_0 = { "sysstatlogons cumulative", "sysstatuser commits" };
  public static final String[] SYSTAT_1 = { "sysstatphysical reads", "sysstatredo size" };

  /** Number of services (or events) charted one by one; the others are summed. */
  public static final int PERF_TOP_COUNT = 5;

  /** Columns of the Exadata cell I/O collector (EXA_IO_FUNCTION): cell, requests/s, MB/s. */
  public static final String EXA_COL_CELL = "cellName";
  public static final String EXA_COL_IO_REQUESTS = "ioRequests";
  public static final String EXA_COL_IO_MB = "ioMegabytes";

  /** Wait class row of the CPU time in the DbWaitClass samples. */
  private static final String CPU_USED = "CPU Used";
  private static final String WAIT_NAME_COL = "waitName";
  private static final String WAIT_TIME_COL = "waitTime";
  private static final String BG_TIME_COL = "bgTime";

  /** I/O function summed last in the function charts. */
  private static final String IO_FUNCTION_OTHERS = "Others";

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sitemap");

  /** Reads the value of one curve from one sample. */
  private interface SampleReader
  {
    float read(MetricResult sample, int curve);
  }

  //--------------------------------------------------------------------------------------------
  // Overview
  //--------------------------------------------------------------------------------------------

  /**
   * Method to initialize desired attributes of the input instance object by querying the
   * repository
   */
  public static void initialize(DBInstance attribute, EMConnection con)
  {
    initialize(attribute, con, 1);
  }

  /**
   * Reads the overview of the instance from the repository; the performance page (2) also reads
   * the CPU count of the instance.
   */
  public static void initialize(DBInstance attribute, EMConnection con, int pagenum)
  {
    initializeGeneral(attribute, con);
    if (pagenum == 2)
    {
      initializeMaxCpu(attribute);
    }
  }

  /**
   * Reads the target properties (Oracle home, instance name, version, listener) and the overview
   * of the instance.
   */
  public static void initializeInstanceProperties(DBInstance attribute, EMConnection con)
  {
    initializeGeneral(attribute, con);
  }

  /**
   * The target, its status and properties from the repository. Read once per object.
   */
  private static void initializeGeneral(DBInstance attribute, EMConnection con)
  {
    if (attribute.initialized(DBInstance.INIT_GENERAL))
      return;
    if (con == null)
      return;

    String targetName = attribute.getTargetName();
    String targetType = attribute.getTargetType();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = con.prepareStatement(
          "SELECT t.target_guid, t.host_name, t.timezone_region, t.last_load_time, "
        + "       t.type_display_name, a.current_status, a.start_collection_timestamp "
        + "  FROM mgmt_targets t, mgmt_current_availability a "
        + " WHERE t.target_name = ? AND t.target_type = ? AND t.target_guid = a.target_guid(+)");
      stmt.setString(DBInstanceSQLList.PARAM_TARGETNAME, targetName);
      stmt.setString(DBInstanceSQLList.PARAM_TARGETTYPE, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        attribute.m_targetGuid = rs.getString(1);
        attribute.m_hostName = rs.getString(2);
        attribute.m_timezone = rs.getString(3);
        attribute.m_lastUpdatedTime = rs.getTimestamp(4);
        String typeDisplayName = rs.getString(5);
        if (typeDisplayName != null)
          attribute.m_typeDisplayName = typeDisplayName;
        short status = rs.getShort(6);
        if (!rs.wasNull())
          attribute.m_currentStatus = status;
        attribute.m_startTimestamp = rs.getTimestamp(7);
      }
      JDBCUtil.close(stmt, rs);
      stmt = null;
      rs = null;

      Map<String, String> props = getTargetProperties(con, targetName, targetType);
      String oracleHome = props.get("OracleHome");
      if (oracleHome != null)
        attribute.m_oracleHome = oracleHome;
      attribute.m_instanceName = firstOf(props, "InstanceName", "SID");
      String version = firstOf(props, "Version", "DBVersion");
      if (version != null && (attribute.m_instanceVersion == null
                              || attribute.m_instanceVersion.trim().length() == 0))
        attribute.m_instanceVersion = version;
      attribute.m_listenerName = props.get("LsnrName");
      if (attribute.m_hostName == null)
        attribute.m_hostName = props.get("MachineName");

      // A positive broken reason other than 256 marks a configuration problem.
      stmt = con.prepareStatement(DBInstanceSQLList.getDBConfigInfo);
      stmt.setString(DBInstanceSQLList.PARAM_TARGETNAME, targetName);
      stmt.setString(DBInstanceSQLList.PARAM_TARGETTYPE, targetType);
      rs = stmt.executeQuery();
      attribute.m_error = rs.next();
      JDBCUtil.close(stmt, rs);
      stmt = null;
      rs = null;

      stmt = con.prepareStatement(DBInstanceSQLList.getDGInfo);
      stmt.setString(DBInstanceSQLList.PARAM_TARGETNAME, targetName);
      stmt.setString(DBInstanceSQLList.PARAM_TARGETTYPE, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
        attribute.m_DGStatus = rs.getString(1);
      JDBCUtil.close(stmt, rs);
      stmt = null;
      rs = null;

      stmt = con.prepareStatement(DBInstanceSQLList.getDVStatus);
      stmt.setString(DBInstanceSQLList.PARAM_TARGETNAME, targetName);
      stmt.setString(DBInstanceSQLList.PARAM_TARGETTYPE, targetType);
      rs = stmt.executeQuery();
      if (rs.next() && rs.getString(1) != null)
        attribute.m_DVStatus = rs.getString(1);
    }
    catch (SQLException e)
    {
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
        s_log.error("Failed to initialize object: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // Set even when a query failed, so a failed read is not retried on this object.
    attribute.setInitFlag(DBInstance.INIT_GENERAL);
  }

  /**
   * The host and agent of the instance for the historical performance page.
   */
  public static void initialize(HistPerfPageBean bean, EMConnection con, Interval interval)
  {
    if (con == null)
      return;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = con.prepareStatement(
          "SELECT host_name, emd_url FROM mgmt_targets WHERE target_name = ? AND target_type = ?");
      stmt.setString(DBInstanceSQLList.PARAM_TARGETNAME, bean.getTargetName());
      stmt.setString(DBInstanceSQLList.PARAM_TARGETTYPE, bean.getTargetType());
      rs = stmt.executeQuery();
      if (rs.next())
      {
        bean.m_hostName = rs.getString(1);
        bean.m_emdUrl = rs.getString(2);
      }
    }
    catch (SQLException e)
    {
      s_log.error("Failed to initialize object: " + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private static Map<String, String> getTargetProperties(Connection con, String targetName,
                                                         String targetType) throws SQLException
  {
    Map<String, String> props = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = con.prepareStatement(
          "SELECT p.property_name, p.property_value "
        + "  FROM mgmt_target_properties p, mgmt_targets t "
        + " WHERE t.target_name = ? AND t.target_type = ? AND t.target_guid = p.target_guid");
      stmt.setString(DBInstanceSQLList.PARAM_TARGETNAME, targetName);
      stmt.setString(DBInstanceSQLList.PARAM_TARGETTYPE, targetType);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        props.put(rs.getString(1), rs.getString(2));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return props;
  }

  private static String firstOf(Map<String, String> props, String name1, String name2)
  {
    String value = props.get(name1);
    return (value != null && value.trim().length() > 0) ? value : props.get(name2);
  }

  /**
   * The CPU count of the instance (cpu_count), and from 11g whether it runs on hyper-threaded
   * cores: more CPUs than cores.
   */
  public static void initializeMaxCpu(DBInstance attribute)
  {
    EMConnection conn = attribute.getTargetDBConnection();
    if (conn == null)
      return;
    try
    {
      Integer cpuCount = conn.getDatabaseParameterInt("cpu_count");
      if (cpuCount != null && cpuCount.intValue() > 0)
      {
        attribute.m_maxCpu = cpuCount.intValue();
        attribute.m_cpuThreads = cpuCount.intValue();
      }
      if (conn.isVersionEqualOrHigher("11"))
      {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
          stmt = conn.prepareStatement("SELECT value FROM v$osstat WHERE stat_name = ?");
          stmt.setString(1, "NUM_CPU_CORES");
          rs = stmt.executeQuery();
          if (rs.next())
          {
            int cores = rs.getInt(1);
            if (cores > 0 && cores < attribute.m_cpuThreads)
            {
              attribute.m_hyperThreaded = true;
              attribute.m_maxCpu = cores;
            }
          }
        }
        finally
        {
          JDBCUtil.close(stmt, rs);
        }
      }
    }
    catch (Exception e)
    {
      s_log.error(e, e);
    }
  }

  /**
   * The instance number of the instance: read over its own connection, or from the repository
   * (InstanceNumber property) when there is none. 1 when it cannot be read.
   */
  public static int getInstanceNumber(EMConnection conn, String targetName, String targetType,
                                      EMConnection repConn)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (conn != null)
      {
        stmt = conn.prepareStatement("SELECT instance_number FROM v$instance");
        rs = stmt.executeQuery();
        if (rs.next())
          return rs.getInt(1);
      }
      else if (repConn != null)
      {
        String value = getTargetProperties(repConn, targetName, targetType).get("InstanceNumber");
        if (value != null)
          return Integer.parseInt(value.trim());
      }
    }
    catch (Exception e)
    {
      s_log.error("Could not read the instance number of " + targetName, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return 1;
  }

  /**
   * Starts the collectors of the performance page by asking for the history of the wait classes.
   */
  public static void startSitemapThread(HttpServletRequest request, String targetName,
                                        String targetType)
  {
    try
    {
      DBUtil.getMetricHistory(request, targetName, targetType, "DB_WAIT_CLASS");
    }
    catch (Exception e)
    {
      s_log.debug(e, e);
    }
  }

  /**
   * Adds one alert row, read from the current row of an alert query (the columns of
   * DBInstanceSQLList.getAlertEntries), to the list. The row holds: severity, message, time
   * triggered, last value, last value collected, metric, metric column, key value, category,
   * name, target name, target type, message id, impact.
   */
  public static void initializeAlerts(ResultSet resultSet, ArrayList alerts, String targetType,
                                      Locale locale, HttpServletRequest request) throws SQLException
  {
    Object[] row = new Object[14];
    row[0] = Integer.valueOf(resultSet.getInt(DBInstanceSQLList.COLUMN_SEVERITY));
    row[1] = resultSet.getString(DBInstanceSQLList.COLUMN_MESSAGE);
    row[2] = resultSet.getTimestamp(DBInstanceSQLList.COLUMN_TIMESTAMP);
    String value = resultSet.getString(DBInstanceSQLList.COLUMN_VALUE);
    row[3] = value;
    if (value != null)
    {
      try
      {
        row[3] = Float.valueOf(value.trim());
      }
      catch (NumberFormatException e)
      {
        // not a number: kept as text
      }
    }
    row[4] = resultSet.getTimestamp(DBInstanceSQLList.COLUMN_LOAD_TIME);
    row[5] = resultSet.getString(DBInstanceSQLList.COLUMN_METRIC_NAME);
    row[6] = resultSet.getString(DBInstanceSQLList.COLUMN_METRIC_COL);
    row[7] = resultSet.getString(DBInstanceSQLList.COLUMN_KEY_VAL);
    row[8] = resultSet.getString(DBInstanceSQLList.COLUMN_METRIC_LABEL);
    row[9] = resultSet.getString(DBInstanceSQLList.COLUMN_COLUMN_LABEL);
    row[10] = resultSet.getString(DBInstanceSQLList.COLUMN_TARGET_NAME);
    row[11] = targetType;
    row[12] = resultSet.getString(DBInstanceSQLList.COLUMN_MESSAGE_NLSID);
    row[13] = resultSet.getString(DBInstanceSQLList.COLUMN_IMPACT);
    alerts.add(row);
  }

  //--------------------------------------------------------------------------------------------
  // Baselines
  //--------------------------------------------------------------------------------------------

  /**
   * Whether the baseline chosen for the charts exists in the database.
   */
  public static void initializeBaselines(DBInstance attribute, EMConnection conn)
  {
    attribute.m_hasBaselineData = hasBaseline(conn, attribute.m_baselineName);
  }

  public static void initializeBaselines(HistPerfPageBean bean, EMConnection conn)
  {
    bean.m_hasBaselineData = hasBaseline(conn, bean.m_baselineName);
  }

  private static boolean hasBaseline(EMConnection conn, String baselineName)
  {
    if (conn == null || baselineName == null || baselineName.trim().length() == 0)
      return false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement("SELECT COUNT(*) FROM dba_hist_baseline WHERE baseline_name = ?");
      stmt.setString(1, baselineName);
      rs = stmt.executeQuery();
      return rs.next() && rs.getInt(1) > 0;
    }
    catch (SQLException e)
    {
      s_log.debug(e, e);
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  //--------------------------------------------------------------------------------------------
  // Real-time charts
  //--------------------------------------------------------------------------------------------

  private static Vector getHistory(DBInstance attribute, String metricId)
  {
    try
    {
      Vector v = DBUtil.getMetricHistory(attribute.getServletRequest(), attribute.getTargetName(),
                                         attribute.getTargetType(), metricId);
      return (v != null) ? v : new Vector();
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("can't get data for " + metricId, e);
      return null;
    }
  }

  /**
   * The active sessions by wait class, with the ADDM runs of the period.
   */
  public static void initializeWaits(DBInstance attribute, EMConnection conn)
  {
    Vector v = getHistory(attribute, "DB_WAIT_CLASS");
    if (v == null)
      return;
    EMConnection targetConn = attribute.getTargetDBConnection();
    initializeWaits(v, attribute.m_waitsChart, (targetConn != null) ? targetConn : conn,
                    attribute.m_includeBackground);
    if (attribute.getRunADDMSupported() && targetConn != null)
    {
      Object[][] runs = getAddmRuns(targetConn, getBeginTime(attribute.m_waitsChart),
                                    getEndTime(attribute.m_waitsChart), false, -1);
      attribute.m_waitsChart.setIconPositions((Long[]) runs[0]);
      attribute.m_waitsChart.setIconURLs(getAddmURLs((String[]) runs[1], attribute.getContextPath(),
                                                     attribute.getTargetName(),
                                                     attribute.getTargetType()));
    }
  }

  /**
   * Throughput: logons and transactions (counts chart), physical reads and redo size in blocks
   * (blocks chart), per second or per transaction as the rate type says.
   */
  public static void initializeThroughput(DBInstance attribute, EMConnection conn)
  {
    Vector v = getHistory(attribute, "DB_THROUGHPUT");
    if (v == null)
      return;
    ResourceBundle rb = getBundle(attribute.getLocale());
    final String col = (attribute.getRateType() == DBInstance.RATE_PER_TRANS)
                       ? DbThroughput.PER_TXN_COL : DbThroughput.PER_SEC_COL;

    // Per transaction, the transactions curve is left out.
    final int[] countRows = (attribute.getRateType() == DBInstance.RATE_PER_TRANS)
                            ? new int[] { DbThroughput.LOGON_ROW }
                            : new int[] { DbThroughput.LOGON_ROW, DbThroughput.TXN_ROW };
    ArrayList countNames = new ArrayList();
    countNames.add(rb.getString("SP_LP_LOGONS"));
    if (countRows.length > 1)
      countNames.add(rb.getString("SP_LP_TRANSACTIONS"));
    fillFixedCurves(attribute.m_sysstatChart, v, countRows.length,
                    (sample, curve) -> rowValue(sample, countRows[curve], col),
                    true, countNames, CHART_NAME_COUNTS);

    final int[] blockRows = { DbThroughput.PHY_READ_ROW, DbThroughput.REDO_SIZE_ROW };
    ArrayList blockNames = new ArrayList();
    blockNames.add(rb.getString("SP_LP_PHYS_READS_KB"));
    blockNames.add(rb.getString("SP_LP_REDO_SIZE_KB"));
    fillFixedCurves(attribute.m_sysstatBlocksChart, v, blockRows.length,
                    (sample, curve) -> rowValue(sample, blockRows[curve], col),
                    true, blockNames, CHART_NAME_BLOCKS);
  }

  /**
   * I/O requests of a 10gR2 instance.
   */
  public static void initializeIO(DBInstance attribute, EMConnection conn)
  {
    Vector v = getHistory(attribute, "DB_IO");
    if (v == null)
      return;
    initializeIO102(v, attribute.m_ioChart, attribute.getLocale());
  }

  public static void initializePQ(DBInstance attribute, EMConnection conn)
  {
    Vector v = getHistory(attribute, "DB_PQ");
    if (v == null)
      return;
    initializePQ(v, attribute.m_PQParSessChart, attribute.m_PQQCSlavesChart,
                 attribute.m_PQDdlDmlChart, attribute.m_PQDowngradesChart, attribute.getLocale());
    EMConnection targetConn = attribute.getTargetDBConnection();
    if (targetConn != null)
    {
      try
      {
        attribute.m_PQQCSlavesChart.m_parallelMaxServers =
          targetConn.getDatabaseParameterInt("parallel_max_servers");
      }
      catch (Exception e)
      {
        s_log.debug(e, e);
      }
    }
  }

  public static void initializeIOLatency(DBInstance attribute, EMConnection conn)
  {
    Vector v = getHistory(attribute, "DB_PQ");
    if (v == null)
      return;
    initializeIOLatency(v, attribute.m_IOLatencyChart, attribute.getLocale());
  }

  /**
   * I/O load: the sessions waiting on I/O, the I/O wait time of every function per second.
   */
  public static void initializeIOLoad(DBInstance attribute, EMConnection conn)
  {
    Vector v = getHistory(attribute, "DB_IO_FUNCTION");
    if (v == null)
      return;
    ArrayList names = new ArrayList();
    names.add(getBundle(attribute.getLocale()).getString("IO_LOAD"));
    // The wait time is in milliseconds per second.
    fillFixedCurves(attribute.m_IOLoadChart, v, 1,
                    (sample, curve) -> sumColumn(sample, DbIOFunction.COL_WAIT_TIME) / 1000f,
                    true, names, CHART_NAME_IO_LOAD);
  }

  public static void initializeIOFunction(DBInstance attribute, EMConnection conn)
  {
    Vector v = getHistory(attribute, "DB_IO_FUNCTION");
    if (v == null)
      return;
    initializeIOFunction(v, attribute.m_IOThroughputChart, attribute.m_IORateChart,
                         attribute.getLocale());
  }

  public static void initializeIOType(DBInstance attribute, EMConnection conn)
  {
    Vector v = getHistory(attribute, "DB_IO_FUNCTION");
    if (v == null)
      return;
    initializeIOType(v, attribute.m_IOThroughputChart, attribute.m_IORateChart,
                     attribute.getLocale());
  }

  public static void initializeIOConsumerGroup(DBInstance attribute, EMConnection conn)
  {
    Vector v = getHistory(attribute, "DB_IO_CONSUMER_GROUP");
    if (v == null)
      return;
    initializeIOConsumerGroupSVG(v, attribute.m_IOThroughputChart, attribute.m_IORateChart,
                                 attribute.getLocale(), null);
  }

  /**
   * I/O requests per second of the Exadata cells the database uses.
   */
  public static void initializeExaIORate(DBInstance attribute, EMConnection conn)
  {
    if (!isExadataAvailable(attribute))
      return;
    Vector v = getHistory(attribute, "EXA_IO_FUNCTION");
    if (v == null)
      return;
    List<String> cells = collectKeys(v, EXA_COL_CELL, null);
    fillKeyedCurves(attribute.m_ExaIORateChart, v, EXA_COL_CELL, cells, EXA_COL_IO_REQUESTS,
                    true, new ArrayList(cells), CHART_NAME_EXA_IO_RATE);
  }

  /**
   * I/O megabytes per second of the Exadata cells the database uses.
   */
  public static void initializeExaIOThroughput(DBInstance attribute, EMConnection conn)
  {
    if (!isExadataAvailable(attribute))
      return;
    Vector v = getHistory(attribute, "EXA_IO_FUNCTION");
    if (v == null)
      return;
    List<String> cells = collectKeys(v, EXA_COL_CELL, null);
    fillKeyedCurves(attribute.m_ExaIOThroughputChart, v, EXA_COL_CELL, cells, EXA_COL_IO_MB,
                    true, new ArrayList(cells), CHART_NAME_EXA_IO_THROUGHPUT);
  }

  public static void initializeServices(DBInstance attribute, EMConnection conn)
  {
    Vector v = getHistory(attribute, "SERVICE_METRIC");
    if (v == null)
      return;
    initializeServicesSVG(v, attribute.m_servicesChart, attribute.getLocale());
  }

  public static void initializeHost112(DBInstance attribute, EMConnection conn)
  {
    Vector v = getHistory(attribute, "DB_HOST_112");
    if (v == null)
      return;
    initializeHost112(v, attribute.m_host112Chart, attribute.getLocale());
  }

  /**
   * Host CPU (load, or utilization where the host reports no load) before 11.2.
   */
  public static void initializeHostChart(DBInstance attribute, EMConnection conn)
  {
    Vector v = getHistory(attribute, "DB_HOST");
    if (v == null)
      return;
    String metricName = null;
    for (Object obj : v)
    {
      ValueRow row = firstRow((MetricResult) obj);
      if (row != null && row.getValue("cpuMetricName") != null)
      {
        metricName = row.getValue("cpuMetricName");
        break;
      }
    }
    ArrayList names = new ArrayList();
    names.add(getBundle(attribute.getLocale()).getString(
        "cpuUtil".equals(metricName) ? "HOST_CPU_UTIL" : "LOAD_AVERAGE"));
    fillFixedCurves(attribute.m_hostChart, v, 1,
                    (sample, curve) -> rowValue(sample, 0, "cpuMetricValue"),
                    false, names, CHART_NAME_CPU);
  }

  public static void initializePDB(DBInstance attribute, EMConnection conn)
  {
    Vector v = getHistory(attribute, "HOME_PERFREGION_PDB_METRIC");
    if (v == null)
      return;
    initializePDBSVG(v, attribute.m_PDBChart, attribute.getLocale());
  }

  //--------------------------------------------------------------------------------------------
  // Charts from samples (real-time history or historical data service)
  //--------------------------------------------------------------------------------------------

  /**
   * Active sessions by wait class: CPU first, then the wait classes not discarded; with
   * includeBackground the time of the background processes is added.
   */
  public static void initializeWaits(Vector v, GenericChart chart, EMConnection conn,
                                     boolean includeBackground)
  {
    String[] waitClasses = (conn != null) ? WaitsList.getNonDiscardedWaitClasses(conn) : new String[0];
    List<String> keys = new ArrayList<String>(waitClasses.length + 1);
    keys.add(CPU_USED);
    keys.addAll(Arrays.asList(waitClasses));

    ArrayList names = new ArrayList(keys);
    names.set(0, "CPU");

    final boolean withBg = includeBackground;
    final List<String> waitKeys = keys;
    fillFixedCurves(chart, v, keys.size(), (sample, curve) -> {
      ValueRow row = findRow(sample, WAIT_NAME_COL, waitKeys.get(curve));
      if (row == null)
        return 0f;
      float value = row.getNumValue(WAIT_TIME_COL);
      if (withBg)
        value += row.getNumValue(BG_TIME_COL);
      return value;
    }, false, names, CHART_NAME_WAITS);
  }

  /**
   * Read and write I/O requests per second (10gR2).
   */
  public static void initializeIO102(Vector v, GenericChart chart, Locale locale)
  {
    ResourceBundle rb = getBundle(locale);
    final String[] cols = {
      Integer.toString(DbThroughputSQLList.TOTAL_READ_IO_REQUEST_METRICID),
      Integer.toString(DbThroughputSQLList.TOTAL_WRITE_IO_REQUEST_METRICID) };
    ArrayList names = new ArrayList();
    names.add(rb.getString("PHYS_READS_TOTAL_IO_SEC"));
    names.add(rb.getString("PHYS_WRITES_TOTAL_IO_SEC"));
    fillFixedCurves(chart, v, cols.length, (sample, curve) -> rowValue(sample, 0, cols[curve]),
                    true, names, CHART_NAME_IO);
  }

  /**
   * The four parallel execution charts: serial and parallel sessions, coordinators and slaves,
   * statements parallelized (DDL, DML, queries), and statements downgraded by degree.
   */
  public static void initializePQ(Vector v, GenericChart parSessChart, GenericChart qcSlavesChart,
                                  GenericChart ddlDmlChart, GenericChart downgradesChart,
                                  Locale locale)
  {
    ResourceBundle rb = getBundle(locale);

    fillColumnCurves(parSessChart, v,
                     new String[] { DbPQ.ACTIVE_SERIAL_SESSIONS_METRICID, DbPQ.ACTIVE_PARALLEL_SESSIONS_METRICID },
                     new String[] { rb.getString("ACTIVE_SERIAL_SESSIONS"), rb.getString("ACTIVE_PARALLEL_SESSIONS") },
                     CHART_NAME_PQ_PAR_SESS);

    fillColumnCurves(qcSlavesChart, v,
                     new String[] { DbPQ.PARALLEL_QC_METRICID, DbPQ.PARALLEL_SLAVES_METRICID },
                     new String[] { rb.getString("PARALLEL_QC"), rb.getString("PARALLEL_SLAVES") },
                     CHART_NAME_PQ_QC_SLAVES);

    fillColumnCurves(ddlDmlChart, v,
                     new String[] { DbPQ.DDL_PARALLELIZED_METRICID, DbPQ.DML_PARALLELIZED_METRICID,
                                    DbPQ.QUERIES_PARALLELIZED_METRICID },
                     new String[] { rb.getString("DDL_PARALLELIZED"), rb.getString("DML_PARALLELIZED"),
                                    rb.getString("QUERIES_PARALLELIZED") },
                     CHART_NAME_PQ_DDL_DML);

    fillColumnCurves(downgradesChart, v,
                     new String[] { DbPQ.DOWNGRADED_0_METRICID, DbPQ.DOWNGRADED_25_METRICID,
                                    DbPQ.DOWNGRADED_50_METRICID, DbPQ.DOWNGRADED_75_METRICID,
                                    DbPQ.DOWNGRADED_100_METRICID },
                     new String[] { rb.getString("DOWNGRADED_0"), rb.getString("DOWNGRADED_25"),
                                    rb.getString("DOWNGRADED_50"), rb.getString("DOWNGRADED_75"),
                                    rb.getString("DOWNGRADED_100") },
                     CHART_NAME_PQ_DOWNGRADES);
  }

  /**
   * Latency of single block reads, in milliseconds.
   */
  public static void initializeIOLatency(Vector v, GenericChart chart, Locale locale)
  {
    fillColumnCurves(chart, v, new String[] { DbPQ.LATENCY_METRICID },
                     new String[] { getBundle(locale).getString("LATENCY") }, CHART_NAME_IO_LATENCY);
  }

  /**
   * I/O megabytes and requests per second by I/O function.
   */
  public static void initializeIOFunction(Vector v, GenericChart throughputChart,
                                          GenericChart rateChart, Locale locale)
  {
    List<String> functions = collectKeys(v, DbIOFunction.COL_FUNCTION_ID, getIOFunctionComparator());
    fillKeyedCurves(throughputChart, v, DbIOFunction.COL_FUNCTION_ID, functions,
                    DbIOFunction.COL_BYTES_SUM, false, new ArrayList(functions), CHART_NAME_IO_THROUGHPUT);
    fillKeyedCurves(rateChart, v, DbIOFunction.COL_FUNCTION_ID, functions,
                    DbIOFunction.COL_REQS_SUM, false, new ArrayList(functions), CHART_NAME_IO_RATE);
  }

  /**
   * I/O megabytes and requests per second by I/O type (small and large reads and writes), summed
   * over the I/O functions.
   */
  public static void initializeIOType(Vector v, GenericChart throughputChart,
                                      GenericChart rateChart, Locale locale)
  {
    ResourceBundle rb = getBundle(locale);
    ArrayList names = new ArrayList();
    names.add(rb.getString("SMALL_READS"));
    names.add(rb.getString("SMALL_WRITES"));
    names.add(rb.getString("LARGE_READS"));
    names.add(rb.getString("LARGE_WRITES"));

    final String[] byteCols = { DbIOFunction.COL_SMALL_READ_BYTES, DbIOFunction.COL_SMALL_WRITE_BYTES,
                                DbIOFunction.COL_LARGE_READ_BYTES, DbIOFunction.COL_LARGE_WRITE_BYTES };
    final String[] reqCols = { DbIOFunction.COL_SMALL_READ_REQS, DbIOFunction.COL_SMALL_WRITE_REQS,
                               DbIOFunction.COL_LARGE_READ_REQS, DbIOFunction.COL_LARGE_WRITE_REQS };
    fillFixedCurves(throughputChart, v, byteCols.length,
                    (sample, curve) -> sumColumn(sample, byteCols[curve]),
                    false, names, CHART_NAME_IO_THROUGHPUT);
    fillFixedCurves(rateChart, v, reqCols.length,
                    (sample, curve) -> sumColumn(sample, reqCols[curve]),
                    false, new ArrayList(names), CHART_NAME_IO_RATE);
  }

  /**
   * I/O megabytes and requests per second by consumer group. Without any consumer group the
   * charts link to the resource manager page, when its URL is given.
   */
  public static void initializeIOConsumerGroupSVG(Vector v, GenericChart throughputChart,
                                                  GenericChart rateChart, Locale locale,
                                                  String rsrcMgrUrl)
  {
    List<String> groups = collectKeys(v, DbIOConsumerGroup.COL_CG_CONSUMER_GROUP_ID, null);
    fillKeyedCurves(throughputChart, v, DbIOConsumerGroup.COL_CG_CONSUMER_GROUP_ID, groups,
                    DbIOConsumerGroup.COL_CG_IO_MEGABYTES, false, new ArrayList(groups),
                    CHART_NAME_IO_THROUGHPUT);
    fillKeyedCurves(rateChart, v, DbIOConsumerGroup.COL_CG_CONSUMER_GROUP_ID, groups,
                    DbIOConsumerGroup.COL_CG_IO_REQUESTS, false, new ArrayList(groups),
                    CHART_NAME_IO_RATE);
    if (groups.isEmpty() && rsrcMgrUrl != null)
    {
      throughputChart.setNoDataAltLink(rsrcMgrUrl);
      rateChart.setNoDataAltLink(rsrcMgrUrl);
    }
  }

  /**
   * Active sessions of the top services; the others are summed as remaining services.
   */
  public static void initializeServicesSVG(Vector v, GenericChart chart, Locale locale)
  {
    ResourceBundle rb = getBundle(locale);
    final List<String> keys = new ArrayList<String>();
    final Set<String> topSet = new HashSet<String>();
    ArrayList adaptors = new ArrayList();
    Set<String> keySet = new LinkedHashSet<String>();
    createMetricAdaptorsWithTop(v, adaptors, DbServiceSummary.COL_SERVICE_NAME, keySet, topSet,
                                DbServiceSummary.COL_SERVICE_DBTIMEPERSEC);
    for (String key : keySet)
    {
      if (topSet.contains(key))
        keys.add(key);
    }
    final boolean addRemaining = keySet.size() > topSet.size();
    ArrayList names = new ArrayList(keys);
    if (addRemaining)
      names.add(rb.getString("REMAINING_SERVICES"));

    final Set<String> allKeys = keySet;
    fillFixedCurves(chart, v, names.size(), (sample, curve) -> {
      if (curve < keys.size())
      {
        ValueRow row = findRow(sample, DbServiceSummary.COL_SERVICE_NAME, keys.get(curve));
        return (row == null) ? 0f : row.getNumValue(DbServiceSummary.COL_SERVICE_DBTIMEPERSEC);
      }
      // remaining services
      float sum = 0f;
      for (String key : allKeys)
      {
        if (!topSet.contains(key))
        {
          ValueRow row = findRow(sample, DbServiceSummary.COL_SERVICE_NAME, key);
          if (row != null)
            sum += row.getNumValue(DbServiceSummary.COL_SERVICE_DBTIMEPERSEC);
        }
      }
      return sum;
    }, false, names, CHART_NAME_SERVICES);
  }

  /**
   * The services chart as rows of the image charts: curve name, date and value.
   */
  public static ArrayList initializeServicesGIF(Vector v, Locale locale)
  {
    GenericChart chart = new GenericChart();
    initializeServicesSVG(v, chart, locale);
    ArrayList rows = new ArrayList();
    chart.getSDKChartData(rows);
    return rows;
  }

  /**
   * Host CPU of 11.2 and later: foreground, background and non-database CPU, and the run queue.
   */
  public static void initializeHost112(Vector v, GenericChart chart, Locale locale)
  {
    ResourceBundle rb = getBundle(locale);
    fillColumnCurves(chart, v,
                     new String[] { DbHost112Columns.FOREGROUND, DbHost112Columns.BACKGROUND,
                                    DbHost112Columns.NON_DB, DbHost112Columns.RUNQUEUE },
                     new String[] { rb.getString("INST_FG_CPU"), rb.getString("INST_BG_CPU"),
                                    rb.getString("NON_DB_HOST_CPU"), rb.getString("LOAD_AVERAGE") },
                     CHART_NAME_CPU);
  }

  /** Columns of the DbHost112 samples. */
  private static final class DbHost112Columns
  {
    static final String RUNQUEUE = oracle.sysman.emo.perf.metric.rt.DbHost112.RUNQUEUE_METRICID;
    static final String NON_DB = oracle.sysman.emo.perf.metric.rt.DbHost112.NON_DB_HOST_CPU_METRICID;
    static final String BACKGROUND = oracle.sysman.emo.perf.metric.rt.DbHost112.BACKGROUND_CPU_METRICID;
    static final String FOREGROUND = oracle.sysman.emo.perf.metric.rt.DbHost112.FOREGROUND_CPU_METRICID;
  }

  /**
   * Active sessions by pluggable database: one curve per column (pluggable database) of the
   * samples.
   */
  public static void initializePDBSVG(Vector v, GenericChart chart, Locale locale)
  {
    final List<String> pdbs = new ArrayList<String>();
    for (Object obj : v)
    {
      MetricResult rs = (MetricResult) obj;
      if (rs.getTypeHdr() == null || rs.getTypeHdr().getColTypes() == null)
        continue;
      for (Object col : rs.getTypeHdr().getColTypes())
      {
        String name = ((oracle.sysman.emSDK.emd.dtd.ColType) col).getName();
        if (name != null && !pdbs.contains(name))
          pdbs.add(name);
      }
    }
    fillFixedCurves(chart, v, pdbs.size(), (sample, curve) -> rowValue(sample, 0, pdbs.get(curve)),
                    false, new ArrayList(pdbs), CHART_NAME_PDB);
  }

  //--------------------------------------------------------------------------------------------
  // Chart filling helpers
  //--------------------------------------------------------------------------------------------

  /**
   * Fills the chart with one point per sample and curveCount curves, read by the reader. The
   * values are stored curve by curve (curveMajor), or point by point.
   */
  private static void fillFixedCurves(GenericChart chart, Vector v, int curveCount,
                                      SampleReader reader, boolean curveMajor, ArrayList names,
                                      String chartName)
  {
    ArrayList times = new ArrayList();
    float[][] values = new float[curveCount][v.size()];
    int point = 0;
    for (Object obj : v)
    {
      MetricResult rs = (MetricResult) obj;
      times.add(Long.valueOf(rs.getComputeTime()));
      for (int curve = 0; curve < curveCount; curve++)
      {
        float value = 0f;
        try
        {
          value = reader.read(rs, curve);
        }
        catch (RuntimeException e)
        {
          s_log.debug(e, e);
        }
        values[curve][point] = value;
      }
      point++;
    }

    ArrayList chartValues = new ArrayList(curveCount * times.size());
    if (curveMajor)
    {
      for (int curve = 0; curve < curveCount; curve++)
        for (int p = 0; p < times.size(); p++)
          chartValues.add(Float.valueOf(values[curve][p]));
    }
    else
    {
      for (int p = 0; p < times.size(); p++)
        for (int curve = 0; curve < curveCount; curve++)
          chartValues.add(Float.valueOf(values[curve][p]));
    }

    chart.setCurveCount(curveCount);
    chart.setNames(names);
    chart.setTimes(times);
    chart.setValues(chartValues);
    if (chartName != null)
      chart.setChartName(chartName);
  }

  /**
   * One curve per column of the first value row of the samples, stored curve by curve.
   */
  private static void fillColumnCurves(GenericChart chart, Vector v, final String[] cols,
                                       String[] names, String chartName)
  {
    fillFixedCurves(chart, v, cols.length, (sample, curve) -> rowValue(sample, 0, cols[curve]),
                    true, new ArrayList(Arrays.asList(names)), chartName);
  }

  /**
   * One curve per key; the value of a curve is the value column of the row with its key.
   */
  private static void fillKeyedCurves(GenericChart chart, Vector v, final String keyCol,
                                      final List<String> keys, final String valueCol,
                                      boolean curveMajor, ArrayList names, String chartName)
  {
    fillFixedCurves(chart, v, keys.size(), (sample, curve) -> {
      ValueRow row = findRow(sample, keyCol, keys.get(curve));
      return (row == null) ? 0f : row.getNumValue(valueCol);
    }, curveMajor, names, chartName);
  }

  /**
   * The distinct values of the key column in the samples, in the order of the comparator or of
   * their first appearance.
   */
  private static List<String> collectKeys(Vector v, String keyCol, Comparator comparator)
  {
    Set<String> keys = new LinkedHashSet<String>();
    for (Object obj : v)
    {
      Vector rows = ((MetricResult) obj).getValueRows();
      if (rows == null)
        continue;
      for (Object r : rows)
      {
        String key = ((ValueRow) r).getValue(keyCol);
        if (key != null && key.length() > 0)
          keys.add(key);
      }
    }
    List<String> list = new ArrayList<String>(keys);
    if (comparator != null)
      list.sort(comparator);
    return list;
  }

  private static ValueRow firstRow(MetricResult sample)
  {
    Vector rows = sample.getValueRows();
    return (rows == null || rows.isEmpty()) ? null : (ValueRow) rows.elementAt(0);
  }

  private static float rowValue(MetricResult sample, int rowIdx, String col)
  {
    Vector rows = sample.getValueRows();
    if (rows == null || rowIdx >= rows.size())
      return 0f;
    return ((ValueRow) rows.elementAt(rowIdx)).getNumValue(col);
  }

  private static ValueRow findRow(MetricResult sample, String keyCol, String key)
  {
    Vector rows = sample.getValueRows();
    if (rows == null)
      return null;
    for (Object r : rows)
    {
      ValueRow row = (ValueRow) r;
      if (key.equals(row.getValue(keyCol)))
        return row;
    }
    return null;
  }

  private static float sumColumn(MetricResult sample, String col)
  {
    float sum = 0f;
    Vector rows = sample.getValueRows();
    if (rows != null)
    {
      for (Object r : rows)
        sum += ((ValueRow) r).getNumValue(col);
    }
    return sum;
  }

  private static ResourceBundle getBundle(Locale locale)
  {
    return ResourceBundle.getBundle(DBMsg.class.getName(),
                                    (locale != null) ? locale : Locale.getDefault());
  }

  //--------------------------------------------------------------------------------------------
  // Metric adaptors and top values
  //--------------------------------------------------------------------------------------------

  /**
   * Adds the value to the sum kept for the key.
   */
  public static void addValuesForTop(Map topMap, String key, float value)
  {
    Float sum = (Float) topMap.get(key);
    topMap.put(key, Float.valueOf((sum == null) ? value : sum.floatValue() + value));
  }

  /**
   * One adaptor per sample, reading values by the key column, and the keys found in the samples.
   */
  public static void createMetricAdaptors(Vector metricHistory, ArrayList adaptorList,
                                          String keyColumn, Set keySet)
  {
    for (int hist = 0; hist < metricHistory.size(); hist++)
    {
      MetricResult rs = (MetricResult) metricHistory.elementAt(hist);
      Vector rows = rs.getValueRows();
      if (rows != null)
      {
        for (int rowNum = 0; rowNum < rows.size(); rowNum++)
        {
          String key = ((ValueRow) rows.elementAt(rowNum)).getValue(keyColumn);
          if (key != null && !"".equals(key))
            keySet.add(key);
        }
      }
      adaptorList.add(new MetricUIAdaptor(rs, keyColumn));
    }
  }

  /**
   * As createMetricAdaptors, and the PERF_TOP_COUNT keys with the largest total of the top column
   * go into topSet.
   */
  public static void createMetricAdaptorsWithTop(Vector metricHistory, ArrayList adaptorList,
                                                 String keyColumn, Set keySet, Set topSet,
                                                 String topColumn)
  {
    HashMap topMap = new HashMap(20);
    for (int hist = 0; hist < metricHistory.size(); hist++)
    {
      MetricResult rs = (MetricResult) metricHistory.elementAt(hist);
      Vector rows = rs.getValueRows();
      if (rows != null)
      {
        for (int rowNum = 0; rowNum < rows.size(); rowNum++)
        {
          ValueRow row = (ValueRow) rows.elementAt(rowNum);
          String key = row.getValue(keyColumn);
          if (key != null && !"".equals(key))
          {
            keySet.add(key);
            addValuesForTop(topMap, key, row.getNumValue(topColumn));
          }
        }
      }
      adaptorList.add(new MetricUIAdaptor(rs, keyColumn));
    }

    Map.Entry[] entries = (Map.Entry[]) topMap.entrySet().toArray(new Map.Entry[topMap.size()]);
    // Largest totals first.
    Arrays.sort(entries, new Comparator()
    {
      public int compare(Object o1, Object o2)
      {
        Float v1 = (Float) ((Map.Entry) o1).getValue();
        Float v2 = (Float) ((Map.Entry) o2).getValue();
        return v2.compareTo(v1);
      }
    });
    topSet.clear();
    for (int i = 0; i < entries.length && i < PERF_TOP_COUNT; ++i)
    {
      topSet.add(entries[i].getKey());
    }
  }

  /**
   * Orders I/O function names alphabetically, with Others last.
   */
  public static Comparator getIOFunctionComparator()
  {
    return new Comparator()
    {
      public int compare(Object o1, Object o2)
      {
        String s1 = String.valueOf(o1);
        String s2 = String.valueOf(o2);
        boolean others1 = IO_FUNCTION_OTHERS.equalsIgnoreCase(s1);
        boolean others2 = IO_FUNCTION_OTHERS.equalsIgnoreCase(s2);
        if (others1 != others2)
          return others1 ? 1 : -1;
        return s1.compareToIgnoreCase(s2);
      }
    };
  }

  //--------------------------------------------------------------------------------------------
  // Exadata
  //--------------------------------------------------------------------------------------------

  /**
   * Whether the database runs on Exadata: it is associated with an Exadata system in the
   * repository. Read once per object.
   */
  public static boolean isExadataAvailable(DBInstance attribute)
  {
    if (attribute.isExaAvailableInitalized)
      return attribute.isExaAvailable;

    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(
          "SELECT assoc_target_name, assoc_target_type FROM mgmt$target_associations "
        + " WHERE source_target_name = ? AND source_target_type = ? "
        + "   AND assoc_target_type IN ('oracle_dbmachine', 'oracle_exadata')");
      stmt.setString(DBInstanceSQLList.PARAM_TARGETNAME, attribute.getTargetName());
      stmt.setString(DBInstanceSQLList.PARAM_TARGETTYPE, attribute.getTargetType());
      rs = stmt.executeQuery();
      ArrayList<String> cells = new ArrayList<String>();
      String system = null;
      while (rs.next())
      {
        if ("oracle_exadata".equals(rs.getString(2)))
          cells.add(rs.getString(1));
        else
          system = rs.getString(1);
      }
      attribute.m_CellTgts = cells;
      attribute.m_ExadataSystemTgt = system;
      attribute.isExaAvailable = (system != null || !cells.isEmpty());
    }
    catch (SQLException e)
    {
      s_log.debug(e, e);
      attribute.isExaAvailable = false;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
    attribute.isExaAvailableInitalized = true;
    return attribute.isExaAvailable;
  }

  //--------------------------------------------------------------------------------------------
  // ADDM icons
  //--------------------------------------------------------------------------------------------

  /**
   * The ADDM runs of the cluster database over the time of its active sessions chart, as icons of
   * that chart.
   */
  public static void addAddmIcons(RacDB racDB, EMConnection conn, HttpServletRequest request,
                                  ServletContext context)
  {
    RacWaitsSVGChart chart = racDB.getWaitsSVGChart();
    if (chart == null || conn == null)
      return;
    long end = (racDB.m_lastTimestamp > 0) ? racDB.m_lastTimestamp : System.currentTimeMillis();
    long begin = (racDB.m_firstTimestamp > 0) ? racDB.m_firstTimestamp : end - 3600000L;
    Object[][] runs = getAddmRuns(conn, begin, end, true, -1);
    String contextPath = (request != null) ? request.getContextPath() : racDB.getContextPath();
    chart.setIconPositions((Long[]) runs[0]);
    chart.setIconURLs(getAddmURLs((String[]) runs[1], contextPath, racDB.getTargetName(),
                                  racDB.getTargetType()));
  }

  /**
   * The ADDM runs of the interval of the historical page, as icons of its active sessions chart.
   */
  public static void addHistoricalAddmIcons(HistPerfPageBean bean, EMConnection conn)
  {
    addHistoricalAddmIcons(bean, conn, bean.getContextPath());
  }

  public static void addHistoricalAddmIcons(HistPerfPageBean bean, EMConnection conn,
                                            HttpServletRequest request, ServletContext context)
  {
    addHistoricalAddmIcons(bean, conn,
                           (request != null) ? request.getContextPath() : bean.getContextPath());
  }

  private static void addHistoricalAddmIcons(HistPerfPageBean bean, EMConnection conn,
                                             String contextPath)
  {
    if (conn == null || bean.m_startTimestamp == null || bean.m_endTimestamp == null)
      return;
    long dbId = -1;
    int instanceNumber = -1;
    if (bean.getInstance() != null)
    {
      dbId = bean.getInstance().getDbId();
      instanceNumber = bean.getInstance().getInstanceNumber();
    }
    Object[][] runs = getAddmRuns(conn, bean.m_startTimestamp.getTime(),
                                  bean.m_endTimestamp.getTime(), bean.isRac(), instanceNumber, dbId);
    bean.m_waitsChart.m_iconPositions = (Long[]) runs[0];
    bean.m_waitsChart.setIconURLs(getAddmURLs((String[]) runs[1], contextPath,
                                              bean.getTargetName(), bean.getTargetType()));
  }

  private static Object[][] getAddmRuns(EMConnection conn, long begin, long end, boolean rac,
                                        int instanceNumber)
  {
    return getAddmRuns(conn, begin, end, rac, instanceNumber, -1);
  }

  /**
   * The automatic ADDM runs that ended between begin and end: their end times (Long[]) and task
   * ids (String[]). For a cluster database the database-wide runs, otherwise the runs of the
   * instance (the current one when instanceNumber is below 1). The database id is read when not
   * given.
   */
  private static Object[][] getAddmRuns(EMConnection conn, long begin, long end, boolean rac,
                                        int instanceNumber, long dbId)
  {
    ArrayList<Long> times = new ArrayList<Long>();
    ArrayList<String> taskIds = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (dbId < 0 || instanceNumber < 1)
      {
        stmt = conn.prepareStatement(
            "SELECT d.dbid, i.instance_number FROM v$database d, v$instance i");
        rs = stmt.executeQuery();
        if (rs.next())
        {
          if (dbId < 0)
            dbId = rs.getLong(1);
          if (instanceNumber < 1)
            instanceNumber = rs.getInt(2);
        }
        JDBCUtil.close(stmt, rs);
        stmt = null;
        rs = null;
      }

      Timestamp beginTs = new Timestamp(begin);
      Timestamp endTs = new Timestamp(end);
      int i = 1;
      if (conn.isVersionEqualOrHigher("11"))
      {
        if (rac)
        {
          stmt = conn.prepareStatement(DBInstanceSQLList.getAddmRuns11Rac);
          stmt.setLong(i++, dbId);
          stmt.setTimestamp(i++, beginTs);
          stmt.setTimestamp(i++, endTs);
          stmt.setLong(i++, dbId);
        }
        else
        {
          stmt = conn.prepareStatement(DBInstanceSQLList.getAddmRuns11);
          stmt.setLong(i++, dbId);
          stmt.setLong(i++, dbId);
          stmt.setTimestamp(i++, beginTs);
          stmt.setTimestamp(i++, endTs);
          stmt.setLong(i++, dbId);
          stmt.setInt(i++, instanceNumber);
        }
      }
      else
      {
        stmt = conn.prepareStatement(DBInstanceSQLList.getAddmRuns);
        stmt.setTimestamp(i++, beginTs);
        stmt.setTimestamp(i++, beginTs);
        stmt.setTimestamp(i++, endTs);
        stmt.setInt(i++, instanceNumber);
        stmt.setLong(i++, dbId);
      }
      rs = stmt.executeQuery();
      while (rs.next())
      {
        Timestamp runEnd = rs.getTimestamp(2);
        if (runEnd != null)
        {
          taskIds.add(rs.getString(1));
          times.add(Long.valueOf(runEnd.getTime()));
        }
      }
    }
    catch (SQLException e)
    {
      s_log.debug(e, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return new Object[][] { times.toArray(new Long[times.size()]),
                            taskIds.toArray(new String[taskIds.size()]) };
  }

  /**
   * Links to the ADDM findings of the tasks; the task id comes first, followed by '&'.
   */
  private static String[] getAddmURLs(String[] taskIds, String contextPath, String targetName,
                                      String targetType)
  {
    String[] urls = new String[taskIds.length];
    for (int i = 0; i < taskIds.length; i++)
    {
      urls[i] = contextPath + "/console/database/instance/hdm?task_id=" + URLUtil.encode(taskIds[i])
              + "&event=view&target=" + URLUtil.encode(targetName)
              + "&type=" + URLUtil.encode(targetType);
    }
    return urls;
  }

  private static long getBeginTime(GenericChart chart)
  {
    return (chart.getPointCount(0) > 0) ? chart.getBeginTime() : System.currentTimeMillis() - 3600000L;
  }

  private static long getEndTime(GenericChart chart)
  {
    return (chart.getPointCount(0) > 0) ? chart.getEndTime() : System.currentTimeMillis();
  }

  //--------------------------------------------------------------------------------------------
  // Chart margins
  //--------------------------------------------------------------------------------------------

  /**
   * Width of the Y axis labels of the real-time charts, the same for all of them so they line up:
   * the widest label of their largest values, plus the Y axis title.
   */
  public static int getChartWidthRT(DBInstance attribute)
  {
    if (attribute == null)
      return getYAxisWidth(new GenericChart[0]);
    return getYAxisWidth(getCharts(attribute));
  }

  /**
   * Right margin of the real-time charts: their widest legend label plus a gap.
   */
  public static int getChartRightMarginRT(DBInstance attribute)
  {
    if (attribute == null)
      return getLegendWidth(new GenericChart[0]);
    return getLegendWidth(getCharts(attribute));
  }

  public static int getChartWidthHistoric(HistPerfPageBean bean)
  {
    return getYAxisWidth(getCharts(bean));
  }

  public static int getChartRightMarginHistoric(HistPerfPageBean bean)
  {
    return getLegendWidth(getCharts(bean));
  }

  private static GenericChart[] getCharts(DBInstance a)
  {
    return new GenericChart[] { a.m_waitsChart, a.m_sysstatChart, a.m_sysstatBlocksChart,
                                a.m_ioChart, a.m_hostChart, a.m_host112Chart, a.m_PQParSessChart,
                                a.m_PQQCSlavesChart, a.m_PQDdlDmlChart, a.m_PQDowngradesChart,
                                a.m_IOLatencyChart, a.m_IOLoadChart, a.m_IORateChart,
                                a.m_IOThroughputChart, a.m_servicesChart, a.m_PDBChart };
  }

  private static GenericChart[] getCharts(HistPerfPageBean b)
  {
    return new GenericChart[] { b.m_waitsChart, b.m_sysstatChart, b.m_sysstatBlocksChart,
                                b.m_hostChartPaging, b.m_hostChartRunQueue, b.m_host112Chart,
                                b.m_ioChart, b.m_PQParSessChart, b.m_PQQCSlavesChart,
                                b.m_PQDdlDmlChart, b.m_PQDowngradesChart, b.m_IOLatencyChart,
                                b.m_IOThroughputChart, b.m_IORateChart, b.m_servicesChart };
  }

  private static int getYAxisWidth(GenericChart[] charts)
  {
    int maxWidth = (int) AreaChartGraphicsSVG.getYAxisLabelWidth("0");
    for (GenericChart chart : charts)
    {
      if (chart == null || chart.m_values == null || chart.m_values.isEmpty())
        continue;
      double max = 0;
      for (Object value : chart.m_values)
      {
        if (value instanceof Number && ((Number) value).doubleValue() > max)
          max = ((Number) value).doubleValue();
      }
      if (chart.m_maxValue > max)
        max = chart.m_maxValue;
      Format format = chart.getYAxisLabelFormat();
      String label = (format != null) ? format.format(Double.valueOf(max))
                                      : NumberFormat.getNumberInstance().format(max);
      int width = (int) AreaChartGraphicsSVG.getYAxisLabelWidth(label);
      if (width > maxWidth)
        maxWidth = width;
    }
    return maxWidth + (int) AreaChartGraphicsSVG.getYAxisTitleWidth();
  }

  private static int getLegendWidth(GenericChart[] charts)
  {
    int maxWidth = 0;
    for (GenericChart chart : charts)
    {
      if (chart == null || chart.m_names == null)
        continue;
      for (Object name : chart.m_names)
      {
        if (name == null)
          continue;
        int width = (int) AreaChartGraphicsSVG.getLegendLabelWidth(name.toString());
        if (width > maxWidth)
          maxWidth = width;
      }
    }
    return maxWidth + 30;
  }

  //--------------------------------------------------------------------------------------------
  // XML of the chart pages
  //--------------------------------------------------------------------------------------------

  /**
   * Metadata of the performance page: target, selected tab and rate, and the charts' header data.
   */
  public static String outputXMLMetadata(DBInstance attribute)
  {
    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n");
    buf.append(" <target>" + attribute.getTargetName() + "</target>\n");
    buf.append(" <type>" + attribute.getTargetType() + "</type>\n");
    buf.append(" <selectedTabIndex>" + attribute.getTabSelection() + "</selectedTabIndex>\n");
    buf.append(" <rateType>" + attribute.getRateType() + "</rateType>\n");
    buf.append(" <maxCpu>" + attribute.m_maxCpu + "</maxCpu>\n");
    buf.append(" <hyperThreaded>" + attribute.m_hyperThreaded + "</hyperThreaded>\n");
    buf.append(" <hasBaselineData>" + attribute.m_hasBaselineData + "</hasBaselineData>\n");
    buf.append(" <showBaselines>"
               + (attribute.m_baselineName != null && !attribute.m_baselineName.equals(""))
               + "</showBaselines>\n");
    buf.append(" <version112>" + attribute.getInstanceVersion_gte112() + "</version112>\n");
    buf.append(" <tabNames>\n");
    String[] tabNames = attribute.getTabNames();
    for (int i = 0; tabNames != null && i < tabNames.length; i++)
    {
      buf.append("  <n>" + tabNames[i] + "</n>\n");
    }
    buf.append(" </tabNames>\n");
    buf.append("</data>");
    return buf.toString();
  }

  /**
   * The host and active sessions charts, with the ADDM runs, and the charts of the tab shown.
   */
  public static String outputXML(DBInstance attribute)
  {
    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n");

    if (attribute.getInstanceVersion_gte112())
      attribute.m_host112Chart.outputXML("host", buf);
    else
      attribute.m_hostChart.outputXML("host", buf);

    attribute.m_waitsChart.outputXML("actSess", buf);
    Object[] addmTimes = attribute.m_waitsChart.getIconPositions();
    String[] addmUrls = attribute.m_waitsChart.getIconURLs();
    if (addmTimes != null && addmUrls != null && addmTimes.length > 0
        && addmTimes.length == addmUrls.length)
    {
      for (int i = 0; i < addmTimes.length; i++)
      {
        int taskIdIdx = addmUrls[i].indexOf("task_id=");
        int nextIndex = addmUrls[i].indexOf("&", taskIdIdx + 8);
        String taskId = (taskIdIdx < 0) ? ""
                        : addmUrls[i].substring(taskIdIdx + 8, (nextIndex < 0) ? addmUrls[i].length() : nextIndex);
        buf.append(" <addmIcon time=\"" + addmTimes[i] + "\" value=\"1\" task_id=\"" + taskId + "\"/>\n");
      }
    }

    if (attribute.getRtAddmReport() != null)
    {
      buf.append(attribute.getRtAddmReport());
    }

    appendTabXML(attribute, buf);

    if ("SGA".equals(attribute.getDatasource()))
    {
      if (attribute.getSgaTZOffset() != -1)
        buf.append("<timezoneOffset>" + attribute.getSgaTZOffset() + "</timezoneOffset>");
    }
    else
    {
      int offset = attribute.getOmsTZOffset();
      if (offset != -1)
        buf.append("<timezoneOffset>" + offset + "</timezoneOffset>");
    }

    buf.append("</data>\n");
    return buf.toString();
  }

  /**
   * The charts of the tab shown.
   */
  public static String outputTabXML(DBInstance attribute)
  {
    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n");
    appendTabXML(attribute, buf);
    buf.append("</data>\n");
    return buf.toString();
  }

  private static void appendTabXML(DBInstance attribute, StringBuffer buf)
  {
    if (attribute.getOnThroughputTab())
    {
      attribute.m_sysstatChart.outputXML("ssPoint", buf);
      attribute.m_sysstatBlocksChart.outputXML("sbPoint", buf);
    }
    if (attribute.getOnIOTab())
    {
      attribute.m_IOLatencyChart.outputXML("latPoint", buf);
      attribute.m_IOThroughputChart.outputXML("iotPoint", buf);
      attribute.m_IORateChart.outputXML("iorPoint", buf);
      attribute.m_IOLoadChart.outputXML("ioLoad", buf);
      if (isExadataAvailable(attribute))
      {
        attribute.m_ExaIOThroughputChart.outputXML("exaIotPoint", buf);
        attribute.m_ExaIORateChart.outputXML("exaIorPoint", buf);
      }
    }
    if (attribute.getOnPQTab())
    {
      attribute.m_PQParSessChart.outputXML("parSess", buf);
      attribute.m_PQQCSlavesChart.outputXML("pqQC", buf);
      attribute.m_PQDdlDmlChart.outputXML("ddlDml", buf);
      attribute.m_PQDowngradesChart.outputXML("pqDown", buf);
    }
    if (attribute.getOnServicesTab())
    {
      attribute.m_servicesChart.outputXML("servicePoint", buf);
    }
    if (attribute.getOnPDBTab())
    {
      attribute.m_PDBChart.outputXML("pdb", buf);
    }
  }
}
