/*
 * Builds the historical RAC performance detail charts for a chosen time window. Metrics covered
 * are host load, cache coherency, wait class, throughput, I/O latency, I/O by function, type and
 * consumer group, parallel query and service. Each one is drawn either as a single combined chart
 * with a clickable legend image map, or as a grid of per-instance tile charts (a UINode, or XML
 * for the SVG/flex client). Every public chart getter hands off to a private init method. That
 * method returns early on a table "sort" postback and reuses a non-tile chart already built for
 * the same interval. Otherwise it calls initTimeInterval, fetches per-instance data, rebuilds the
 * shared m_instancesDS table through createInstancesTableDS, filters by the RacCustomization
 * selection and writes the shown instances back to it. m_pageInfo must be set before any getter,
 * and outputXML only returns the XML strings that earlier init calls left in the fields.
 */
package oracle.sysman.emo.rac;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.Vector;

import oracle.cabo.ui.UINode;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.TileChartLayout;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.smap.HistPerfPageBean;

import org.apache.log4j.Category;
import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.AreaChartGraphicsSVG;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.TileChartLayoutItem;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.model.OraActInstCtx;
import oracle.sysman.emo.model.OraWaitClass;
import oracle.sysman.emo.perf.hist.InstanceShutdownException;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbIOConsumerGroup;
import oracle.sysman.emo.perf.metric.rt.DbIOFunction;
import oracle.sysman.emo.perf.metric.rt.DbPQ;
import oracle.sysman.emo.perf.metric.rt.DbServiceSummary;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.MetricUIAdaptor;
import oracle.sysman.emo.smap.WaitsAreaHistoricChart;

/**
 * Relies on state not declared here (m_connection, m_oraInstance, m_startTimestamp,
 * m_endTimestamp, m_waitsChart) and on helpers such as convertToChart, _replaceNaNs, getUseSVG and
 * _enumerateTimestamps from the HistPerfPageBean hierarchy. Every chart method reads and
 * overwrites the shared fields below, so the values left after one chart build belong to that
 * build.
 */
public class RacHistDetailsBean extends HistPerfPageBean
{
  //-----------------------------------------------------------------------------------------------
  // Fields
  //-----------------------------------------------------------------------------------------------
  private static Category s_log = Category.getInstance("db.rac");

  // The start and end date
  private String m_startLong = null;
  /**
   * Epoch-millisecond strings of the last window handed to initTimeInterval. Some init methods
   * shift the start back before that call, so these hold the shifted value. The cache checks
   * compare against the shifted argument and therefore still match on the next identical request.
   */
  private String m_endLong = null;
  /**
   * Built from the same two timestamps in initTimeInterval and passed to every historical data
   * query and IntervalDataSeries call.
   */
  private Interval m_interval = null;

  // RacDB object
  private RacDB m_racDBBean = null;

  // PageInfo
  private PageInfo m_pageInfo = null;

  /**
   * Per-instance table whose rows are {name, 0, average, peak, drill-down URL, instance ID}. It is
   * replaced on every chart build by createInstancesTableDS, and its sorted row order decides the
   * order of tiles, legends and image-map items.
   */
  private RacHistInstsDS m_instancesDS = null;
  /**
   * Holds the result of cloneInstancesDS so a second table view can be sorted or made unsortable
   * apart from m_instancesDS.
   */
  private RacHistInstsDS m_instancesDSClone = null;

  /**
   * Scratch values: each per-instance loop writes that instance's average and peak here just
   * before copying them into its table row, so after a build they hold the last values computed.
   */
  private Float m_avg = null; 
  private Float m_max = null;

  // Maximum total value used to scale the host load tile charts
  private Float m_maxTotal = new Float(2.0F);

  // Charts on the thumbnail page
  private SimpleChartDataSource m_cccPageChart1 = null;
  /**
   * Together with m_cccPageChart1 these are filled as a set by initCCCPageCharts and reset
   * together to empty charts on missing or failed data.
   */
  private SimpleChartDataSource m_cccPageChart2 = null;
  private SimpleChartDataSource m_cccPageChart3 = null;

  // The chart showing service time on thumbnail page
  private SimpleChartDataSource m_serviceChart = null;

  // Image maps for the thumbnail page charts
  private EmChartImageMapDataSource m_cccPageImageMap1 = null;
  /**
   * Built by initCCCPageImageMaps, two legend items each, and set to null whenever the matching
   * page chart falls back to empty.
   */
  private EmChartImageMapDataSource m_cccPageImageMap2 = null;
  private EmChartImageMapDataSource m_cccPageImageMap3 = null;
  private EmChartImageMapDataSource m_serviceImageMap = null;

  // The chart -- "Average Host Load"
  private SimpleChartDataSource m_hostLoadAvgChart = null;
  // The chart -- "Cluster Cache Coherency"
  private SimpleChartDataSource m_cccChart = null;
  // The chart -- "Wait Class"
  private SimpleChartDataSource m_waitClassChart = null;
  // The chart -- "Rate of Change in Throughput"
  private SimpleChartDataSource m_throughputChart = null;
  // The chart -- "Average Response Time for Single Block I/O"
  private SimpleChartDataSource m_ioLatencyChart = null;
  // The chart -- "File I/O for Each RAC Function for All Instances"
  private SimpleChartDataSource m_ioFunctionChart = null;
  // The chart -- "Throughput for Each RAC Function Type for All Instances"
  private SimpleChartDataSource m_ioTypeChart = null;
  // The chart -- "File I/O for Each Consumer Group for All Instances"
  private SimpleChartDataSource m_ioConsumerGroupChart = null;
  // The chart -- "PQ Slaves For..."
  private SimpleChartDataSource m_pqChart = null;

  // XML strings for each chart
  private String m_hostAvgLoadXML = "";
  /**
   * XML bodies for the flex client, one per drill-down key. They stay empty until the matching
   * chart is built, and outputXML appends the one asked for.
   */
  private String m_ioLatencyXML = "";
  private String m_ioFunctionXML = "";
  private String m_ioTypeXML = "";
  private String m_ioCGXML = "";
  private String m_pqXML = "";
  private String m_throughputXML = "";
  private String m_cccChartXML = "";
  private String m_cccTop3ChartsXML = "";
  /**
   * Starts null, unlike the other XML strings, and is set by either wait-class path and by the
   * 11.2 wait path.
   */
  private String m_waitChartXML = null;

  // The height for the flex chart for the tile chart style
  private String m_flexWindowHeightForTileChart = "200";
  
  // All the image maps
  private EmChartImageMapDataSource m_hostLoadAvgImageMap = null;
  /**
   * Legend image maps for the combined charts. Each is set to null by its single-argument fallback
   * init method, so the page shows no links for an empty chart.
   */
  private EmChartImageMapDataSource m_cccImageMap = null;
  private EmChartImageMapDataSource m_waitClassImageMap = null;
  private EmChartImageMapDataSource m_throughputImageMap = null;
  private EmChartImageMapDataSource m_ioLatencyImageMap = null;
  private EmChartImageMapDataSource m_ioFunctionImageMap = null;
  private EmChartImageMapDataSource m_ioTypeImageMap = null;
  private EmChartImageMapDataSource m_ioConsumerGroupImageMap = null;
  private EmChartImageMapDataSource m_pqImageMap = null;

  /* Tile chart mode charts */
  // The tile chart -- "Average Host Load" in tile chart mode
  private UINode m_hostLoadAvgTileChart = null;
  // The tile chart -- "Cluster Cache Coherency" in tile chart mode
  private UINode m_cccTileChart = null;
  // The tile chart -- "Wait Class" in tile chart mode
  private UINode m_waitClassTileChart = null;
  // The tile chart -- "Rate of Change in Throughput" in tile chart mode
  private UINode m_throughputTileChart = null;
  // The tile chart -- "Average Response Time for Single Block I/O" in tile chart mode
  private UINode m_ioLatencyTileChart = null;
  // The tile chart -- "File I/O for Each RAC Function for All Instances" in tile chart mode
  private UINode m_ioFunctionTileChart = null;
  // The tile chart -- "Throughput for Each RAC Function Type for All Instances" in tile chart mode
  private UINode m_ioTypeTileChart = null;
  // The tile chart -- "File I/O for Each Consumer Group for All Instances" in tile chart mode
  private UINode m_ioConsumerGroupTileChart = null;
  // The tile chart -- "PQ Slaves For..." in tile chart mode
  private UINode m_pqTileChart = null;

  // The instances datasource
  private RacHistInstsDS m_hostLoadAvgInstsDS = null;
  private RacHistInstsDS m_cccInstsDS = null;
  private RacHistInstsDS m_waitClassInstsDS = null;
  private RacHistInstsDS m_throughputInstsDS = null;
  private RacHistInstsDS m_ioLatencyInstsDS = null;
  private RacHistInstsDS m_ioFunctionInstsDS = null;
  private RacHistInstsDS m_ioTypeInstsDS = null;
  private RacHistInstsDS m_ioConsumerGroupInstsDS = null;
  private RacHistInstsDS m_pqInstsDS = null;
  
  /**
   * Cache for getOracleDBTimeZone. Once a query returns a row the zone is kept, and later calls
   * skip the database.
   */
  private TimeZone m_timeZone = null;

  // Number of retries on timeouts
  public static int TIMEOUT_RETRY_COUNT = 3;
  // Parameter indicating creation of Summary chart
  private static boolean SUMMARY_CHART = false;
  // Parameter indicating tile chart
  private static boolean TILE_CHART = true;

  /*
   * Set the RacDBBean
   */
  public void setRacDBBean(RacDB racDBBean)
  {
    // Plain setter; the bean keeps the reference as given.
    m_racDBBean = racDBBean;
  }

  /*
   * Set the PageInfo
   */
  public void setPageInfo(PageInfo pageInfo)
  {
    // Must be called before any chart getter. Every init method reads the servlet request, and
    // initTimeInterval reads the client locale through this object.
    m_pageInfo = pageInfo;
  }

  /*
   * Get the "Average Host Load" chart
   */
  public  SimpleChartDataSource getHostLoadAvgChart(String startLong, String endLong, 
                                                   int numItemsInChart)
  {
    // Summary mode: isTileChart is false, charts per row is 0 and there is no y-axis label. A null
    // order option makes createInstancesTableDS fall back to sorting by average, highest first.
    initHostLoadAvgChart(startLong, endLong, SUMMARY_CHART, 
                         numItemsInChart, 0, null, null);
    // May be a chart reused from an earlier call with the same interval, or the empty chart left
    // by the fallback path.
    return m_hostLoadAvgChart;
  }
  
  /*
   * Get the "Cluster Cache Coherency" chart
   */
  public  SimpleChartDataSource getCCCChart(String cccMetric, String startLong, String endLong,
                                            int numItemsInChart)
  {
    // cccMetric doubles as the value column read from each sample and as the miscMetric that
    // decides the drill-down URL of each instance.
    initCCCChart(cccMetric, startLong, endLong, SUMMARY_CHART,
                 numItemsInChart, 0, null, null);
    return m_cccChart;
  }

  /*
   * Get the "Wait Class" chart
   */
  public  SimpleChartDataSource getWaitClassChart(String waitClass, String startLong,
                                                  String endLong, int numItemsInChart)
  {  
    // Databases at 11.2 or later take the per-sample wait breakdown query. Older ones go through
    // OraWaitClass interval series; both write the same chart, map and XML fields.
    if (m_connection.isVersionEqualOrHigher("11.2"))
      initWaitClassChart112(waitClass, startLong, endLong,  SUMMARY_CHART,
                          numItemsInChart, 0, null, null);
    else
      initWaitClassChart(waitClass, startLong, endLong,  SUMMARY_CHART,
                       numItemsInChart, 0, null, null);
    // Both wait paths return early on a sort event, so this then yields the chart from the
    // previous build.
    return m_waitClassChart;
  }

  /*
   * Get the "Rate of Change in Throughput" chart
   */
  public  SimpleChartDataSource getThroughputChart(String rateType, String throughputMetric,
                                                   String startLong, String endLong,
                                                   int numItemsInChart)
  {  
    // rateType picks per-second or per-transaction rates in getThroughputDataRows;
    // throughputMetric picks which instance series is fetched.
    initThroughputChart(rateType, throughputMetric, startLong, endLong, SUMMARY_CHART,
                        numItemsInChart, 0, null, null);
    return m_throughputChart;
  }

  /*
   * Get the "Average Response Time for Single Block I/O" chart
   */
  public  SimpleChartDataSource getIOLatencyChart(String rateType, String startLong,
                                                  String endLong, int numItemsInChart)
  {  
    // Before version 11 the init method returns at once, so this yields whatever the field already
    // holds, which is null on a fresh bean.
    initIOLatencyChart(rateType, startLong, endLong, SUMMARY_CHART,
                       numItemsInChart, 0, null, null);
    return m_ioLatencyChart;
  }
  
  /*
   * Get the "File I/O for Each RAC Function for All Instances" chart
   */
  public  SimpleChartDataSource getIOFunctionChart(String rateType, String ioMetric,
                                                   String ioRateType, String startLong,
                                                   String endLong, int numItemsInChart)
  {  
    // Same version gate as the latency chart: below version 11 the field is left untouched.
    initIOFunctionChart(rateType, ioMetric, ioRateType, startLong, endLong, SUMMARY_CHART,
                        numItemsInChart, 0, null, null);
    return m_ioFunctionChart;
  }
  
  /*
   * Get the "Throughput for Each RAC Function Type for All Instances" chart
   */
  public  SimpleChartDataSource getIOTypeChart(String rateType, String ioMetric,
                                               String ioRateType, String startLong,
                                               String endLong, int numItemsInChart)
  {  
    // The I/O type chart sums one column across all functions of each sample, whereas the function
    // chart reads the row of one function.
    initIOTypeChart(rateType, ioMetric, ioRateType, startLong, endLong, SUMMARY_CHART,
                    numItemsInChart, 0, null, null);
    return m_ioTypeChart;
  } 

  /*
   * Get the "File I/O for Each Consumer Group for All Instances" chart
   */
  public  SimpleChartDataSource getIOConsumerGroupChart(String rateType, String ioMetric,
                                                        String ioRateType, String startLong,
                                                        String endLong, int numItemsInChart)
  {  
    // Also gated on version 11; the consumer group named by ioMetric is matched against the group
    // keys found in the data.
    initIOConsumerGroupChart(rateType, ioMetric, ioRateType, startLong, endLong,  SUMMARY_CHART,
                             numItemsInChart, 0, null, null);
    return m_ioConsumerGroupChart;
  }
  
  /*
   * Get the "PQ Slaves For..." chart
   */
  public  SimpleChartDataSource getPQChart(String pqMetric, String startLong, String endLong,
                                           int numItemsInChart)
  {  
    // The parallel query chart has no version gate; pqMetric is a localized label mapped to a
    // metric column inside initPQChart.
    initPQChart(pqMetric, startLong, endLong, SUMMARY_CHART,
                numItemsInChart, 0, null, null);
    return m_pqChart;
  }

  /*
   * Get HostLoadAvg Chart Image Map
   */
  public EmChartImageMapDataSource getHostLoadAvgImageMap()
  {
    // Null until a summary host-load chart is built, and null again whenever that chart falls back
    // to empty.
    return m_hostLoadAvgImageMap;
  }

  /*
   * Get the image map for the first chart on the thumbnail page
   */
  public EmChartImageMapDataSource getCCCPageImageMap1()
  {
    return m_cccPageImageMap1;
  }

  /*
   * Get the image map for the second chart on the thumbnail page
   */
  public EmChartImageMapDataSource getCCCPageImageMap2()
  {
    return m_cccPageImageMap2;
  }
  
  /*
   * Get the image map for the third chart on the thumbnail page
   */
  public EmChartImageMapDataSource getCCCPageImageMap3()
  {
    return m_cccPageImageMap3;
  }

  /*
   * Get CCC Chart Image Map
   */
  public EmChartImageMapDataSource getCCCImageMap()
  {
    return m_cccImageMap;
  }

  /*
   * Get Wait Class Chart Image Map
   */
  public EmChartImageMapDataSource getWaitClassImageMap()
  {
    return m_waitClassImageMap;
  }

  /*
   * Get Throughput Chart Image Map
   */
  public EmChartImageMapDataSource getThroughputImageMap()
  {
    return m_throughputImageMap;
  }
  
  /*
   * Get IO Latency Chart Image Map
   */
  public EmChartImageMapDataSource getIOLatencyImageMap()
  {
      return m_ioLatencyImageMap;
  }

  /*
   * Get IO Function Chart Image Map
   */
  public EmChartImageMapDataSource getIOFunctionImageMap()
  {
    return m_ioFunctionImageMap;
  }

  /*
   * Get IO Type Image Map
   */
  public EmChartImageMapDataSource getIOTypeImageMap()
  {
    return m_ioTypeImageMap;
  }

  /*
   * Get IO Consumer Group Image Map
   */
  public EmChartImageMapDataSource getIOConsumerGroupImageMap()
  {
    return m_ioConsumerGroupImageMap;
  }

  /*
   * Get PQ Slaves Image Map
   */
  public EmChartImageMapDataSource getPQImageMap()
  {
    return m_pqImageMap;
  }
  
  /*
   * Get the image map for the service time chart on the thumbnail page
   */
  public EmChartImageMapDataSource getServiceImageMap()
  {
    return m_serviceImageMap;
  }
  
  /*
   * Get the HostLoadAvg tile chart
   */
  public  UINode getHostLoadAvgTileChart(String startLong, String endLong, String yAxisLabel,
                                         int numChartsPerRow, String orderOption)
  {
    // Tile mode: numItemsInChart is unused here (0); the number of tiles comes from the table rows
    // and the selection.
    initHostLoadAvgChart(startLong, endLong, TILE_CHART, 0,
                         numChartsPerRow, yAxisLabel, orderOption);
    // When getUseSVG() is true the init path writes XML instead and leaves this node as it was, so
    // callers in SVG mode read the XML through outputXML.
    return m_hostLoadAvgTileChart;
  }
  
  /*
   * Get the "CCC" tile chart
   */
  public  UINode getCCCTileChart(String cccMetric, String startLong, String endLong,
                                 String yAxisLabel, int numChartsPerRow, String orderOption)
  {
    // Tile charts are rebuilt on every call, because the reuse check in initCCCChart only applies
    // to the summary chart.
    initCCCChart(cccMetric, startLong, endLong, TILE_CHART, 0,
                 numChartsPerRow, yAxisLabel, orderOption);
    return m_cccTileChart;
  }

  /*
   * Get the "WaitClass" tile chart
   */
  public  UINode getWaitClassTileChart(String waitClass, String startLong,
                                       String endLong, String yAxisLabel,
                                       int numChartsPerRow, String orderOption)
  {  
    // Same version split as the summary wait chart; both paths set m_waitClassTileChart only in
    // the non-SVG case.
    if (m_connection.isVersionEqualOrHigher("11.2"))
     initWaitClassChart112(waitClass, startLong, endLong, TILE_CHART, 0,
                    numChartsPerRow, yAxisLabel, orderOption);
    else 
      initWaitClassChart(waitClass, startLong, endLong, TILE_CHART, 0,
                    numChartsPerRow, yAxisLabel, orderOption);
    return m_waitClassTileChart;
  }

  /*
   * Get the "Throughput" tile chart
   */
  public  UINode getThroughputTileChart(String rateType, String throughputMetric,
                                        String startLong, String endLong, 
                                        String yAxisLabel, int numChartsPerRow, 
                                        String orderOption)
  {  
    // In SVG mode throughput tiles go through parseTileDataToXML, which also honours the top-N
    // automatic option; the other tile XML paths filter only by selection.
    initThroughputChart(rateType, throughputMetric, startLong, endLong, TILE_CHART, 0,
                        numChartsPerRow, yAxisLabel, orderOption);
    return m_throughputTileChart;
  }
  
  /*
   * Get the "IO Latency" tile chart
   */
  public  UINode getIOLatencyTileChart(String rateType, String startLong,
                                       String endLong, String yAxisLabel,
                                       int numChartsPerRow, String orderOption)
  {  
    // Below version 11 this returns the previous tile node, null on a fresh bean.
    initIOLatencyChart(rateType, startLong, endLong, TILE_CHART, 0,
                       numChartsPerRow, yAxisLabel, orderOption);
    return m_ioLatencyTileChart;
  }

  /*
   * Get the "IO Function" tile chart
   */
  public  UINode getIOFunctionTileChart(String rateType, String ioMetric,
                                        String ioRateType, String startLong,
                                        String endLong, String yAxisLabel,
                                        int numChartsPerRow, String orderOption)
  {  
    // ioRateType chooses bytes or request counts; ioMetric names the function key matched in the
    // data.
    initIOFunctionChart(rateType, ioMetric, ioRateType, startLong, endLong,  TILE_CHART,
                        0, numChartsPerRow, yAxisLabel, orderOption);
    return m_ioFunctionTileChart;
  }
  
  /*
   * Get the "IO Type" tile chart
   */
  public  UINode getIOTypeTileChart(String rateType, String ioMetric,
                                    String ioRateType, String startLong,
                                    String endLong, String yAxisLabel,
                                    int numChartsPerRow, String orderOption)
  {  
    // ioMetric must equal one of the localized small/large read/write labels to pick its column;
    // anything else charts small-read values.
    initIOTypeChart(rateType, ioMetric, ioRateType, startLong, endLong, TILE_CHART,
                    0, numChartsPerRow, yAxisLabel, orderOption);
    return m_ioTypeTileChart;
  }

  /*
   * Get the "IO ConsumerGroup" tile chart
   */
  public  UINode getIOConsumerGroupTileChart(String rateType, String ioMetric,
                                             String ioRateType, String startLong,
                                             String endLong, String yAxisLabel,
                                             int numChartsPerRow, String orderOption)
  {  
    // ioRateType chooses megabytes or request counts for the consumer group named by ioMetric.
    initIOConsumerGroupChart(rateType, ioMetric, ioRateType, startLong, endLong, TILE_CHART,
                             0, numChartsPerRow, yAxisLabel, orderOption);
    return m_ioConsumerGroupTileChart;
  }

  /*
   * Get the "PQ Slaves" tile chart
   */
  public  UINode getPQTileChart(String pqMetric, String startLong, String endLong,
                                String yAxisLabel, int numChartsPerRow, 
                                String orderOption)
  {  
    // The tile node is rebuilt on each call unless the request is a sort postback.
    initPQChart(pqMetric, startLong, endLong, TILE_CHART,
                0, numChartsPerRow, yAxisLabel, orderOption);
    return m_pqTileChart;
  }
  
  /*
   * Initialize the datasource with the "Average Host Load" chart
   */  
  private void initHostLoadAvgChart(String startLong, String endLong, boolean isTileChart, 
                                    int numItemsInChart, int numChartsPerRow, String yAxisLabel, 
                                    String orderOption)
  {
      // A "sort" event is a table re-sort postback; returning keeps the chart fields and
      // m_instancesDS from the previous build on this bean.
      String event = m_pageInfo.getServletRequest().getParameter("event");
      if ( "sort".equals(event) )
          return;

    // A missing bound falls through to the else branch, which installs the empty chart for the
    // requested mode.
    if (startLong != null && endLong != null)
    {
      // Reuse the summary chart already built for the same interval
      if (!startLong.equals(m_startLong) || !endLong.equals(m_endLong) || isTileChart || m_hostLoadAvgChart == null)
      {
        // Any exception below, including a non-numeric bound in initTimeInterval, is logged and
        // replaced by the empty chart.
        try
        {
          // Set the start and end date
          initTimeInterval(startLong, endLong);

          // Query metric host load avg -- "Average Host Load"
          HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
          Vector dataVector = null;

          // The second query argument is hasLoad() as a Boolean; the database and instance numbers
          // come from the monitored instance, and the window from m_interval.
          dataVector = (Vector)ds.getData("RAC_HIST_DETAIL_HOST_LOAD_AVG", hasLoad() ? Boolean.TRUE : Boolean.FALSE, 
                                          m_oraInstance.getDbId(), 
                                          m_oraInstance.getInstanceNumber(), m_interval);
       
          // Check whether data are retrieved successfully
          if (dataVector == null || dataVector.size() < 3)
          {
              // Fall back to the default chart
              initHostLoadAvgChart(isTileChart);
              // With fewer than three samples the default chart is kept and the table is not
              // rebuilt, so m_instancesDS still holds the previous chart's rows.
              return;
          }
          // Reset before processMetricDataForAvgMax, which stores the largest host peak here (at
          // least 2) for the tile y-axis.
          m_maxTotal = new Float(2.0F);
       
          // Create the chart
          ArrayList adaptors = new ArrayList();
          // processMetricDataForAvgMax fills adaptors and keySet, and processMetricData reuses
          // both below, so the order of these two calls must not change.
          HashSet keySet = new HashSet();

          // Besides the tile items, this call rebuilds m_instancesDS sorted by orderOption and, in
          // SVG mode, stores m_hostAvgLoadXML. The image-map loop below reads that rebuilt table.
          Vector vecTileChart = 
              processMetricDataForAvgMax(dataVector, getLocale(), adaptors, keySet,
                                             orderOption, yAxisLabel, numChartsPerRow);
          if(isTileChart)
          { 
              // In SVG mode nothing is left to do: the tile XML was written during
              // processMetricDataForAvgMax.
              if (!getUseSVG())
              {
                m_hostLoadAvgTileChart = TileChartLayout.getTileChart(m_pageInfo, 
                                             vecTileChart, numChartsPerRow, 
                                             yAxisLabel, calculateMaxValue(m_maxTotal), false);
              }        
          }  
          else
          {
              // processMetricData keeps the first rows of m_instancesDS, capped in automatic mode,
              // so chart series follow the sorted table order.
              ArrayList dataArray = 
                 processMetricData(dataVector, getLocale(), numItemsInChart, adaptors, keySet);
              // The XML below is generated from the same rows, so the image chart and the flex
              // chart show identical data.
              m_hostLoadAvgChart = convertToChart(dataArray);
           
              // Process all data to generate XML string
              m_hostAvgLoadXML = parseDataToXML(dataArray, new StringBuffer(), "Host");
           
              // Image-map items must line up with the chart series, so they come from the same
              // capped, filtered walk over the table.
              ArrayList mapItemsList = new ArrayList();
            
              // Process all the image maps for the bargraphs
              RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
              // In automatic mode the count is capped at the configured number of items. For
              // example, 6 rows with a setting of 4 map only the first 4 sorted hosts.
              int count = m_instancesDS.getRowCount();
              if(RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()))
              {
                  if(racCustomObj.getNumItemsInChart() < count)
                      count = racCustomObj.getNumItemsInChart();
              }  
              // The stored selection holds instance names without the host part, which is why the
              // label is parsed below before comparing.
              Vector instsList = racCustomObj.getSelectedItems();
              Vector newInstsList = new Vector();
              
              for(int i=0; i < count; i++)
              {
                  // Row labels may carry an instance name in parentheses. For "a (b)" the text
                  // between the first "(" and first ")" is trimmed to "b"; a label without a
                  // well-formed pair is compared whole.
                  String instanceName = (String)m_instancesDS.getDataAt(i, 0);
                  String hostName = instanceName; 
                  int startIDX = hostName.indexOf("(");
                  int endIDX = hostName.indexOf(")");
                  if (startIDX > -1 && endIDX > -1 && endIDX > startIDX)
                  {
                    instanceName = hostName.substring(startIDX + 1, endIDX); 
                    instanceName = instanceName.trim();
                  }
                  // Included when nothing is selected, when the instance is selected, or in
                  // automatic mode, which ignores the stored list.
                  if(instsList == null || instsList.size() == 0 || 
                     instsList.contains(instanceName)                     ||
                     RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()))
                  {
                      // Drill-down destination for the host
                      String dest = (String)m_instancesDS.getDataAt(i, 4);
                      // Display text is the full host label and the link is the row's column 4
                      // URL, which was built for host drill-down.
                      mapItemsList.add(new EmChartImageMapItem(hostName, dest));
                      newInstsList.add(instanceName);
                  }
              }    
              // Writes back the instance names actually charted, so the next request's selection
              // matches what the user saw.
              racCustomObj.setSelectedItems(newInstsList);
                      
              // The image-map constructor takes an array, so the list is copied in order.
              EmChartImageMapItem mapItems[] = new EmChartImageMapItem[mapItemsList.size()];
              for (int i = 0; i < mapItemsList.size(); i++)
                mapItems[i] = (EmChartImageMapItem)mapItemsList.get(i);
            
              // Create the image map
              m_hostLoadAvgImageMap = new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);           
          }
        } 
        catch (Exception e)
        {
          // Logged at error level; the catch then swaps in the empty chart for the mode.
          s_log.error(e,e);

            // Set the default value (no records can be shown)
            initHostLoadAvgChart(isTileChart);
        }
      }
    }
    else
    {
      initHostLoadAvgChart( isTileChart);
    }      
  }


    /*
     * Initializes CCC historical chart
     */
    private void initCCCChart(String cccMetric, String startLong, String endLong,
        boolean isTileChart, int numItemsInChart, int numChartsPerRow, String yAxisLabel, String orderOption)
    {

        // Check if sorting the instances
        String event = m_pageInfo.getServletRequest().getParameter("event");
        // On a sort postback the existing CCC fields and table are kept unchanged.
        if ("sort".equals(event))
        {
            // Return. We already have the CCC chart
            return;
        }

        // Either bound missing means no window, so the empty chart for the mode is installed.
        if (startLong == null || endLong == null)
        {
            initCCCChart(isTileChart);
            return;
        }

        // The cache only covers the summary chart. Tile requests always rebuild, because the tile
        // node also depends on charts per row, label and order.
        if (startLong.equals(m_startLong) && endLong.equals(m_endLong) &&
            !isTileChart && m_cccChart != null)
        {
            return;
        }

        // Any failure below, such as a bad bound or a query error, ends in the empty-chart
        // fallback after logging.
        try
        {
            initTimeInterval(startLong, endLong);

            HistoricalDataService ds = m_oraInstance.getHistoricalDataService();

            // Gets instances IDs
            Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);


            // Gets historical data
            Enumeration keys = instancesWithIDs.keys();

            // Declared but not filled in this method.
            Hashtable histStats = new Hashtable();

            // Each value of the hashtable is an ArrayList of Object[]{name, Date, Float}
            Hashtable resultsTable = new Hashtable();

            // Collects one row per instance in enumeration order; createInstancesTableDS sorts
            // them afterwards.
            ArrayList histInstsArray = new ArrayList();

            // Values are fetched for all instances before the selection filtering
            RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
            // The selection is read once before the loop and used both for the per-instance filter
            // and for the tile-count height.
            Vector instsList = racCustomObj.getSelectedItems();

            // A baseline of 2 means calculateMaxValue never yields a y-axis maximum below 2,
            // however small the data.
            m_maxTotal = new Float(2f);

            while (keys.hasMoreElements())
            {
                String instanceName = (String) keys.nextElement();
                // The ID is the query's instance argument and is also stored in column 5 of the
                // table row.
                Integer instanceID = (Integer) instancesWithIDs.get(instanceName);

                ArrayList result = new ArrayList();
                // One query per instance. Instances come out of the Hashtable in no fixed order,
                // which is why the table is sorted afterwards.
                Vector data = (Vector)ds.getData(
                            "RAC_HIST_DETAIL_CCC",
                            instanceID,
                            m_oraInstance.getDbId(),
                            m_oraInstance.getInstanceNumber(),
                            m_interval);

                // A null result for any instance abandons the whole build: empty chart, and no new
                // table.
                if (data == null)
                {
                    initCCCChart(isTileChart);
                    return;
                }
                // Per-instance totals start fresh; maxTotal below is a snapshot of the running
                // scale, so the scale only grows across instances.
                float avg = 0.0f;
                int cnt = 0;
                float max = 0.0f;
                // Example: the scale starts at 2, instance A peaks at 5 and raises it to 5, then
                // instance B peaks at 3 and is compared with 5, so it stays 5.
                float maxTotal = m_maxTotal.floatValue();

                for (int hist=0; hist<data.size(); hist++)
                {
                    MetricResult rs = (MetricResult)data.elementAt(hist);
                    // Only the first value row of each sample is read.
                    ValueRow row = (ValueRow)rs.getValueRows().elementAt(0);

                    Date date = new Date(rs.getComputeTime());
                    // cccMetric is the column name; an unknown name is passed through to
                    // getNumValue as is.
                    float value = row.getNumValue(cccMetric);
                    result.add(new Object[]{instanceName, date, new Float(value)});
                    if (value > max)
                    {
                        max = value;
                    }
                    avg += value;
                    cnt++;
                }

                // With no samples the average stays 0 rather than dividing by zero.
                if (cnt > 0)
                {
                    avg = avg / cnt;
                }
                // These per-instance values go into the table row below before the next instance
                // overwrites them.
                m_avg = new Float(avg);
                m_max = new Float(max);
                if (max > maxTotal)
                {
                    m_maxTotal = new Float(max);
                }

                // Keep the instance's results if it is selected, if nothing is selected,
                // or, for a non-tile chart, in automatic selection mode
                if ((instsList == null) ||
                    (instsList.size() == 0) ||
                    (instsList.contains(instanceName)) ||
                    (!isTileChart && RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
                {
                    resultsTable.put(instanceName, result);
                }

                // Build destination URL
                String dest = getRACInstanceDestinationURL(
                    m_pageInfo,
                    getTargetName(),
                    instanceName,
                    null,
                    null,
                    null,
                    cccMetric,
                    null,
                    null,
                    null,
                    startLong,
                    endLong);

                // Column layout shared by every chart: 0 name, 1 placeholder zero, 2 average, 3
                // peak, 4 URL, 5 instance ID. createInstancesTableDS sorts on columns 2, 3 or 5.
                Object[] histInstsRow = new Object[]{
                                instanceName,           // inst name
                                new Float(0f),          // CPU%
                                m_avg,                  // AVG
                                m_max,                  // MAX
                                dest,                   // Destination URL
                                instanceID};            // instance ID

                // Every instance gets a table row whatever the selection, so the table always
                // lists all instances.
                histInstsArray.add(histInstsRow);
            }

            // Built and sorted before rendering, because tile order, legend order and the
            // summary's capped count all read this table.
            createInstancesTableDS(histInstsArray, orderOption);

            // Create instance CCC details tile chart: the chart XML string with SVG,
            // otherwise the tile chart node
            if (isTileChart)
            {
                if (getUseSVG())
                {
                    // parseTileDataToXML_1DArray walks the sorted table, keeps selected rows and
                    // takes their data from resultsTable; every tile shares the rounded maximum.
                    m_cccChartXML = parseTileDataToXML_1DArray(resultsTable, new StringBuffer(), "cccDetails", "tile", yAxisLabel, calculateMaxValue(m_maxTotal));
                    // Height uses the selection size, or all table rows when nothing is selected.
                    m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart(numChartsPerRow, getTileChartCount(instsList));

                    return;
                }

                Vector vecTileChart = new Vector();

                // Tiles follow the sorted table. An instance left out of resultsTable passes null
                // to convertToChart, and only non-null data sources become tiles.
                for (int i=0; i<m_instancesDS.getRowCount(); i++)
                {
                    String instanceName = (String)m_instancesDS.getDataAt(i, 0);
                    String dest = (String)m_instancesDS.getDataAt(i,4);
                    SimpleChartDataSource simpleChartDS = convertToChart((ArrayList)resultsTable.get(instanceName));
                    if (simpleChartDS != null)
                    {
                        TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);
                        vecTileChart.add(item);
                    }
                }

                // All tiles share calculateMaxValue(m_maxTotal) as their y maximum, so instances
                // are drawn on one scale.
                m_cccTileChart = TileChartLayout.getTileChart(
                        m_pageInfo,
                        vecTileChart,
                        numChartsPerRow,
                        yAxisLabel,
                        calculateMaxValue(m_maxTotal),
                        false);
                return;
            }

            // Process resultsTable so only the selected instances remain to be rendered by the chart
            ArrayList results = new ArrayList();
            ArrayList mapItemsList = new ArrayList();

            // Same capping as the host chart: automatic mode keeps only the first configured
            // number of sorted rows.
            int count = m_instancesDS.getRowCount();
            if (RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()) &&
                racCustomObj.getNumItemsInChart() < count)
            {
                count = racCustomObj.getNumItemsInChart();
            }
            Vector newInstsList = new Vector();
            // The walk follows the sorted table, so the combined series and map items come out in
            // the chosen order.
            for (int i=0; i<count; i++)
            {
                String instanceName = (String)m_instancesDS.getDataAt(i, 0);
                if ((instsList == null) ||
                    (instsList.size() == 0) ||
                    (instsList.contains(instanceName)) ||
                    (RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
                {
                    String dest = (String)m_instancesDS.getDataAt(i,4);
                    mapItemsList.add(new EmChartImageMapItem(instanceName, dest));
                    // In automatic summary mode every instance was stored in resultsTable, so the
                    // lookup finds a list for any row reached here.
                    ArrayList result = (ArrayList)resultsTable.get(instanceName);
                    for (int j=0; j<result.size(); j++)
                    {
                         results.add(result.get(j));
                    }
                    newInstsList.add(instanceName);
                }
            }
            // Update the custom object with new values (correct instances selection)
            racCustomObj.setSelectedItems(newInstsList);

            // The image chart and the XML are built from the same combined rows, kept in table
            // order.
            m_cccChart = convertToChart(results);
            // The point tag is "sum" and the y-axis title comes from the request attribute
            // yAxisLabel.
            m_cccChartXML = parseDataToXML(results, new StringBuffer(), "cccDetails");

            // Map items match the order the series were appended in.
            EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapItemsList.size()];
            for (int i=0; i<mapItemsList.size(); i++)
            {
                mapItems[i] = (EmChartImageMapItem)mapItemsList.get(i);
            }

            // The first argument is null; only the one-dimensional item list is supplied.
            m_cccImageMap = new EmChartImageMapDataSource(
                        (EmChartImageMapItem[][])null, mapItems, null);

        }
        catch (Exception e)
        {
            // Logged, then the empty chart for the requested mode replaces any partial result.
            s_log.error(e, e);
            initCCCChart(isTileChart);
        }

    }

 // initCCCChart


    private void initWaitClassChart(String waitClass, String startLong, String endLong,
        boolean isTileChart, int numItemsInChart, int numChartsPerRow, String yAxisLabel, String orderOption)
    {
        // Check if sorting the instances
        String event = m_pageInfo.getServletRequest().getParameter("event");
        // On a sort postback the previous wait chart, map and table are kept.
        if ("sort".equals(event))
        {
            // Return. We already have the wait class chart
            return;
        }

        // For queueing - do not display anything
        if (waitClass.equals("Queueing"))
        {
            // The "Queueing" class always gets the empty chart for its mode, without any query.
            initWaitClassChart(isTileChart);
            return;
        }

        if (startLong == null || endLong == null)
        {
            initWaitClassChart(isTileChart);
            return;
        }

        // Both bounds are parsed as epoch milliseconds; a non-numeric bound throws
        // NumberFormatException here, before the try block.
        long timediff = (new Long(endLong).longValue() - new Long(startLong).longValue());

        // For a non-empty interval, move its start back by two hours
        if (timediff > 0)
        {
            // 7,200,000 ms is two hours. For example, a start of 10:00 becomes 08:00, and the
            // shifted value is what initTimeInterval stores and what the cache check below
            // compares against.
            long startLongValue = new Long(startLong).longValue() - 7200000;
            startLong = String.valueOf(startLongValue);
        }

        // Reuse only applies to the summary chart and only when the shifted window equals the
        // stored one.
        if (startLong.equals(m_startLong) && endLong.equals(m_endLong) &&
            !isTileChart && m_waitClassChart != null)
        {
            return;
        }

        try
        {
            // Sets m_interval, which every series call below uses.
            initTimeInterval(startLong, endLong);

            // May return null for an unknown class; the loop then uses an empty series instead of
            // querying.
            OraWaitClass wc = m_oraInstance.getWaitClass(waitClass);

            // Gets instances IDs
            Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);

            // Gets historical data
            Enumeration keys = instancesWithIDs.keys();

            // Only one of the two tables is created, according to the mode; the other stays null
            // and is never touched in that mode.
            Hashtable instancesCharts = null;
            Hashtable resultsTable = null;

            if (isTileChart)
            {
                instancesCharts = new Hashtable();
            }
            else
            {
                resultsTable = new Hashtable();
            }

            ArrayList histInstsArray = new ArrayList();
            // Values are fetched for all instances before the selection filtering
            RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
            // Baseline for the shared tile scale.
            m_maxTotal = new Float(2f);

            while (keys.hasMoreElements())
            {
                String instanceName = (String) keys.nextElement();
                // The selection is read inside the loop; the same customization object supplies it
                // for every instance.
                Vector instsList = racCustomObj.getSelectedItems();

                Integer instanceID = (Integer) instancesWithIDs.get(instanceName);

                // The context scopes the series calls to this instance's ID.
                OraActInstCtx ctx = new OraActInstCtx(instanceID);

                IntervalDataSeries result;

                try
                {
                    // "CPU Used" is taken from the instance CPU usage, divided by 100
                    if ("CPU Used".equals(waitClass))
                    {
                        IntervalDataSeries cpuIDS = null;

                        // CPU is charted from the instance's CPU-used series rather than a
                        // wait-class series.
                        cpuIDS = m_oraInstance.getDBInstCpuUsed(m_interval, ctx);

                        // Each value is divided by 100, so 150 becomes 1.5, putting CPU on the
                        // same footing as the wait-class totals.
                        result = IntervalDataSeries.divideValues(cpuIDS, 100.0);
                    }
                    else
                    {
                        // A null wait class yields an empty series over the interval, which charts
                        // as no data.
                        result = wc != null ? wc.getDBInstTotalTime(m_interval, ctx) : new IntervalDataSeries(m_interval);
                    }
                }
                catch (Exception e)
                {
                    // A failure for one instance is logged and gives that instance an empty
                    // series, without aborting the chart.
                    s_log.error(e, e);
                    result = new IntervalDataSeries(m_interval);
                }

                // Add to the instances only if this is a selected instance in the custom popup,
                // if nothing is selected, or, for a non-tile chart, in auto selection mode
                if ((instsList == null) ||
                    (instsList.size() == 0) ||
                    (instsList.contains(instanceName)) ||
                    (!isTileChart && RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
                {
                    // Tile mode stores a finished per-instance chart, while summary mode keeps the
                    // raw series for one combined chart later.
                    if (isTileChart)
                    {
                        // One chart per instance for the tile chart
                        ArrayList instancesSeriesList = new ArrayList();
                        // A one-element list makes processIntervalDataSeriesList build a
                        // single-curve chart for this instance.
                        instancesSeriesList.add(result);
                        ArrayList instancesList = new ArrayList();
                        instancesList.add(instanceName);

                        // Each tile gets its own chart object because
                        // processIntervalDataSeriesList creates a new one per call.
                        WaitsAreaHistoricChart chart = processIntervalDataSeriesList(instancesSeriesList, instancesList);
                        // Keyed by the plain instance name, which is also what the table rows hold
                        // in column 0.
                        instancesCharts.put(instanceName, chart);
                    }
                    else
                    {
                        // Keep the series for the combined chart
                        resultsTable.put(instanceName, result);
                    }
                }

                // Build destination URL
                String dest = getRACInstanceDestinationURL(
                    m_pageInfo,
                    getTargetName(),
                    instanceName,
                    waitClass,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    startLong,
                    endLong);

                // m_avg and m_max hold this instance's average and peak of the charted rates.
                float avg = 0.0f;
                float max = 0.0f;
                if (result != null && !result.isEmpty())
                {
                    // NaN gaps are replaced before summing so they do not poison the average. For
                    // example, rates [2, 4] give an average of 3 and a peak of 4.
                    double[] rates = _replaceNaNs(result.getRacRates());
                    for (int r = 0; r < rates.length; r++)
                    {
                        if (rates[r] > max) max = (float)rates[r];
                        avg += rates[r];
                    }
                    // An empty rates array leaves the average at 0.
                    if (rates.length > 0) avg = avg / rates.length;
                }
                m_avg = new Float(avg);
                m_max = new Float(max);
                // Same six-column row layout as the other charts.
                Object[] histInstsRow = new Object[]{
                                instanceName,           // inst name
                                new Float(0f),          // CPU%
                                m_avg,                  // AVG
                                m_max,                  // MAX
                                dest,                   // Destination URL
                                instanceID};            // instance ID

                histInstsArray.add(histInstsRow);
            }

            // The table is rebuilt and sorted before tiles or legends are assembled from it.
            createInstancesTableDS(histInstsArray, orderOption);

            if (isTileChart)
            {
                // Re-read for the tile filter and for the height calculation.
                Vector instsList = racCustomObj.getSelectedItems();

                // Create instance wait class details chart
                if (getUseSVG())
                {
                    // parseTileWaitsDataToXML writes one point per timestamp of the first charted
                    // instance, lettering each instance's value in table order.
                    m_waitChartXML = parseTileWaitsDataToXML(instancesCharts, new StringBuffer(), "wait", "tile", yAxisLabel, calculateMaxValue(m_maxTotal));
                    // One 200-pixel band per row of tiles.
                    m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart(numChartsPerRow, getTileChartCount(instsList));
                    return;
                }

                Vector vecTileChart = new Vector();

                // Walks the sorted table so tiles appear in the chosen order.
                for (int i=0; i<m_instancesDS.getRowCount(); i++)
                {
                    String instanceName = (String)m_instancesDS.getDataAt(i, 0);

                    // Only selected instances, or all when nothing is selected
                    if ((instsList == null) ||
                        (instsList.size() == 0) ||
                        (instsList.contains(instanceName)))
                    {

                        String dest = (String)m_instancesDS.getDataAt(i,4);
                        // The filter here matches the one used when charts were stored in tile
                        // mode, so the lookup finds a chart for every row that passes.
                        WaitsAreaHistoricChart chart = (WaitsAreaHistoricChart)instancesCharts.get(instanceName);
                        SimpleChartDataSource simpleChartDS = chart.getChartTagDataSource();
                        TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);
                        vecTileChart.add(item);
                    }
                }

                // Tiles share one rounded y maximum.
                m_waitClassTileChart = TileChartLayout.getTileChart(
                        m_pageInfo,
                        vecTileChart,
                        numChartsPerRow,
                        yAxisLabel,
                        calculateMaxValue(m_maxTotal),
                        false);
                return;
            }

            // Process resultsTable so only the selected instances remain to be rendered by the chart
            ArrayList instancesSeriesList = new ArrayList();
            ArrayList instancesList = new ArrayList();
            ArrayList mapItemsList = new ArrayList();

            Vector instsList = racCustomObj.getSelectedItems();
            // The instance count equals the table's row count, since every instance got one row.
            int count = instancesWithIDs.size();
            if (RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()) &&
                racCustomObj.getNumItemsInChart() < count)
            {
                count = racCustomObj.getNumItemsInChart();
            }

            // Walks the sorted table so the curves of the combined chart follow the chosen order.
            for (int i=0; i<count; i++)
            {
                String instanceName = (String)m_instancesDS.getDataAt(i, 0);
                if ((instsList == null) ||
                    (instsList.size() == 0) ||
                    (instsList.contains(instanceName)) ||
                    (RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
                {
                    String dest = (String)m_instancesDS.getDataAt(i,4);
                    mapItemsList.add(new EmChartImageMapItem(instanceName, dest));
                    // In automatic summary mode every series was stored, so a series exists for
                    // any row reached here.
                    instancesSeriesList.add(resultsTable.get(instanceName));
                    instancesList.add(instanceName);
                }
            }

            // Update the custom object with new values (correct instances selection)
            racCustomObj.setSelectedItems(new Vector(instancesList));
            // Builds one multi-curve chart, with one curve per kept instance in table order.
            WaitsAreaHistoricChart chart = processIntervalDataSeriesList(instancesSeriesList, instancesList);

            // Set the chart data source and its XML with the legend mapping
            m_waitClassChart = chart.getChartTagDataSource();
            StringBuffer buf = new StringBuffer();
            // The chart writes its own XML with point tag "sum"; the legend mapping for "wait" is
            // appended after it.
            chart.outputXML("sum", buf);
            buf.append(getLegendMapping("wait", chart));
            m_waitChartXML = buf.toString();

            // Map items follow the same order as the curves.
            EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapItemsList.size()];
            for (int i=0; i<mapItemsList.size(); i++)
            {
                mapItems[i] = (EmChartImageMapItem)mapItemsList.get(i);
            }

            // Only the one-dimensional item list is given.
            m_waitClassImageMap = new EmChartImageMapDataSource(
                        (EmChartImageMapItem[][])null, mapItems, null);
        }
        catch (Exception e)
        {
            // The fallback resets both the chart and its image map for summary mode.
            s_log.error(e, e);
            initWaitClassChart(isTileChart);
        }

    }

    /**
     * Wait-class chart for databases at 11.2 or later. It reads per-sample rows of wait name,
     * foreground, background and DB time, and derives the requested class from them, including the
     * computed "CPU Wait" class.
     */
    private void initWaitClassChart112(String waitClass, String startLong,
                                    String endLong, boolean isTileChart,
                                    int numItemsInChart, int numChartsPerRow, String yAxisLabel,
									String orderOption)
    {
        // The request's event parameter; "sort" means keep the previous chart.
        String previndex = m_pageInfo.getServletRequest().getParameter("event");

        if("sort".equals(previndex))
			return;
		
        // It shares the pre-11.2 fallback, which resets the same wait-class fields.
        if((startLong == null) || (endLong == null))
        {
            initWaitClassChart(isTileChart);
            return;
        }
        
        // For a non-empty range, move the start back by two hours
        long timediff = new Long(endLong).longValue()  - new Long(startLong).longValue();
        if (timediff > 0)
        {
        	// 3600000 × 2 = 7,200,000 ms, two hours earlier, the same shift as the older wait
        	// path.
        	long startLongValue = new Long(startLong).longValue() - (3600000 * 2 ); 
        	startLong = String.valueOf( startLongValue);            	        	
        }        		
        
        
        // Reuse is limited to the summary chart and an identical shifted window.
        if(startLong.equals(m_startLong) && endLong.equals(m_endLong) && !isTileChart && m_waitClassChart !=null)
            return;
        
        try
        {
            initTimeInterval(startLong, endLong);

            // All instances are read through the historical data service with one query name.
            HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
            
            Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);
            Enumeration keys = instancesWithIDs.keys();
            
            Hashtable instancesCharts = new Hashtable();
            Hashtable resultsTable = new Hashtable();
            //Used to generate table
            ArrayList histInstsArray = new ArrayList();
       
            m_maxTotal = new Float(2.0f);

            // Selection read once for the filter and for the tile count.
            RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
            Vector instsList = (Vector) racCustomObj.getSelectedItems();

            m_maxTotal = new Float(2.0f);  //Set an initial minimum of 2
            
            while(keys.hasMoreElements())
            {
                String instanceName = (String) keys.nextElement();
                Integer instanceID =(Integer)instancesWithIDs.get(instanceName);
                // Rows of {instance, date, Float} for the requested class, in sample order.
                ArrayList result = new ArrayList();
                                
                Vector data=null;
                    
                // Per-instance query; each sample carries one value row per wait class.
                data = (Vector) ds.getData("RAC_HIST_DETAIL_WAITS112" , instanceID,m_oraInstance.getDbId(),m_oraInstance.getInstanceNumber(),m_interval);
                
                // A null result for any instance replaces the whole chart with the empty one and
                // skips the table rebuild.
                if(data == null)
                {
                    initWaitClassChart(isTileChart);
                    return;
                }

                float avg = 0.0f;
                int cnt = 0;
                float max = 0.0f;

                // Snapshot of the running scale before this instance.
                float maxTotal = m_maxTotal.floatValue();

                for (int hist = 0; hist<data.size(); hist++)
                {
                    MetricResult rs = (MetricResult)data.elementAt(hist);
                    Vector valueRows = rs.getValueRows();
                    // dbTime is taken from the "CPU Used" row and sumOfFG adds up the foreground
                    // time of every row; both feed the "CPU Wait" figure below.
                    float dbTime = 0.0f;
                    float sumOfFG = 0.0f;
                    int kleng = valueRows.size();

                    for (int k = 0; k < kleng; k++)
                    {
                        // Each row's date is the sample's compute time, so all rows of a sample
                        // share one timestamp.
                        ValueRow row = (ValueRow) rs.getValueRows().elementAt(k);
                        Date date  = new java.util.Date(rs.getComputeTime());
                        String wclass = row.getValue("waitName");
                        // waitTime and bgTime are divided by 100. For example, 250 becomes 2.5.
                        float value = row.getNumValue("waitTime") / 100.0f;
                        float bg = row.getNumValue("bgTime") / 100.0f;
                        // Summed before the value is replaced below, so sumOfFG is the foreground
                        // total of all classes in the sample.
                        sumOfFG += value;

                        // For "CPU Used" the charted value is foreground plus background time, and
                        // the row's dbTime is kept; for any other class the charted value is the
                        // row's background time.
                        if("CPU Used".equals(wclass))
                        {
                            dbTime = row.getNumValue("dbTime");
                            value += bg;
                        }
                        else
                            value = bg;

                        // Only rows of the requested class add points; for "CPU Wait" no row
                        // matches and the point comes from the block below.
                        if(waitClass.equals(wclass))
                        {
                            Object[] histValues = new Object[3];
                            histValues[0] = instanceName;
                            histValues[1] = date;
                            histValues[2] = new Float(value);

                            result.add(histValues);
                            if(value > max)
                                max = value;
                            avg += value;
                            cnt++;
                        }
                    }

                    // CPU Wait is the DB time less the foreground time of all classes
                    if("CPU Wait".equals(waitClass))
                    {
                        Date date  = new java.util.Date(rs.getComputeTime());
                        // Example: dbTime 5 and foreground total 3.5 give 1.5. A negative
                        // difference, as when no "CPU Used" row set dbTime, is clamped to 0.
                        float value = dbTime - sumOfFG;
                        if(value < 0.0f)
                            value = 0.0f;

                        Object[] histValues = new Object[3];
                        histValues[0] = instanceName;
                        histValues[1] = date;
                        histValues[2] = new Float(value);

                        result.add(histValues);
                        if(value > max)
                            max = value;
                        avg += value;
                        cnt++;
                    }
                 }
                 
                 // With no matching rows the average stays 0.
                 if(cnt > 0)
                     avg = avg/cnt;

                 m_avg = new Float(avg);
                 
                 m_max = new Float(max);

                // Collect info for table
                if (max > maxTotal)
                    m_maxTotal = new Float(max);
                
                 // Stored when selected, when nothing is selected, or for an automatic summary
                 // chart.
                 if(instsList == null || instsList.size() == 0 || instsList.contains(instanceName) || (!isTileChart && RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
                     resultsTable.put(instanceName, result);
                                
                 // A non-null waitClass sends the link to the instance wait-details page for the
                 // shifted window.
                 String dest = getRACInstanceDestinationURL(m_pageInfo, getTargetName(), instanceName,
                                                              waitClass, null, null, null, null, null, null, startLong, endLong );
                
                 // Same six-column table row as the other charts.
                 Object[] histInstsRow = new Object[6];
                 histInstsRow[0] = instanceName;
                 histInstsRow[1] = new Float(0.0f);
                 histInstsRow[2] = m_avg;
                 histInstsRow[3] = m_max;
                 histInstsRow[4] = dest;
                 histInstsRow[5] = instanceID;
                 histInstsArray.add(histInstsRow);
            }

            // Sorted before the tile or summary assembly below reads it.
            createInstancesTableDS(histInstsArray, orderOption);
			
            if(isTileChart)
            {
                if (getUseSVG())
                {
                    // Every tile shares the rounded maximum of all instance peaks.
                    m_waitChartXML= parseTileDataToXML_1DArray(resultsTable, new StringBuffer(), "wait", "tile", yAxisLabel, calculateMaxValue(m_maxTotal));
                    m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart(numChartsPerRow, getTileChartCount(instsList));
                }
                else
                {
                    Vector vecTileChart = new Vector();
                    // If customization is not there, display all instances
                    for(int i=0; i < m_instancesDS.getRowCount() ; i++)
                    {
                        // The tile loop follows the sorted table and skips unselected instances
                        // when a selection exists.
                        String instanceName=(String)m_instancesDS.getDataAt(i, 0);
                        // if there are specific instances to show, instance in the list and display that
                        if(instsList != null && instsList.size() != 0 && !instsList.contains(instanceName))
                            continue;
				
                        String dest=(String)m_instancesDS.getDataAt(i, 4);
						// For a row that passed the filter the rows were stored above, since the
						// two filters agree in tile mode.
						SimpleChartDataSource simpleChartDS = convertToChart((ArrayList)resultsTable.get(instanceName));
                        TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);                           
                        vecTileChart.add(item);
                    }
                    // One tile per kept instance on the shared scale.
                    m_waitClassTileChart =TileChartLayout.getTileChart(m_pageInfo, vecTileChart, numChartsPerRow, yAxisLabel, calculateMaxValue(m_maxTotal), false);
                }
                return;
            }

            ArrayList results = new ArrayList();
            ArrayList mapItemsList = new ArrayList();

            // If customization is not there, display all instances
            int count = m_instancesDS.getRowCount();
            // Replaces the table count just read; both equal the number of instances.
            count = instancesWithIDs.size();

            if(RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()) && racCustomObj.getNumItemsInChart() < count)
                count = racCustomObj.getNumItemsInChart();

                Vector newInstsList = new Vector();
                // The walk follows the sorted table so series and map items share one order.
                for(int i=0; i < count ; i++)
                {
                    String instanceName=(String)m_instancesDS.getDataAt(i, 0);
                // if there are specific instances to show, instance in the list and
                // display that
                    if(instsList != null && instsList.size() != 0 && !instsList.contains(instanceName)
                              && !RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())) {
                            continue;
                    }	
                    String dest=(String)m_instancesDS.getDataAt(i, 4);
                    mapItemsList.add(new EmChartImageMapItem(instanceName, dest));
                    ArrayList result = (ArrayList)resultsTable.get(instanceName);

                    // Each kept instance's rows are appended whole, so the combined list is
                    // grouped by instance.
                    for(int j=0;j < result.size(); j++)
                    {
                        results.add(result.get(j));
                    }
                    
                    newInstsList.add(instanceName);
                }

                // Saves the instances actually charted as the new selection.
                racCustomObj.setSelectedItems(newInstsList);

                // The chart and the XML come from the same combined rows.
                m_waitClassChart = convertToChart(results);

                m_waitChartXML = parseDataToXML(results, new StringBuffer(), "wait");
                EmChartImageMapItem mapItems[] = new EmChartImageMapItem[mapItemsList.size()];
                for (int i = 0; i < mapItemsList.size(); i++) {
                    mapItems[i] = (EmChartImageMapItem)mapItemsList.get(i);
                }
                // Items line up with the order the instances were appended.
                m_waitClassImageMap = new EmChartImageMapDataSource((EmChartImageMapItem[][]) null, mapItems, null);

        }
        catch(Exception e)
        {
            // Logged; the shared fallback empties the wait chart and its image map.
            s_log.error(e,e);
            initWaitClassChart(isTileChart);
        }
    }

    //convert the data for charts to accomodate for heterogenous instances
	//by making the minimum number of points to be shown according to thet instance which has minimum number of total points
	private Object getThroughputDataRows(ArrayList instancesList,ArrayList instancesSeriesList,Hashtable instancesWithIDs,Interval interval, String rateType) throws Exception
	{
		// The smallest rate count across the series, with -1 meaning none seen yet. For example,
		// counts 10 and 8 give 8, so every instance contributes the same number of points.
		int pointCount=-1;
		//finding out the minimum number of points for which the instances have data to be shown for the same time duration
		for (int pC=0;pC < instancesSeriesList.size() ;++pC)
		{
			int min=((IntervalDataSeries)instancesSeriesList.get(pC)).getRates().length;
			if (pointCount == -1 || min < pointCount)
				pointCount = min;
		}
		// Flat instance-major array: instance i point j sits at i × pointCount + j, so i = 1, j =
		// 2, pointCount 8 lands at 10. With no series pointCount stays -1, and -1 × 0 gives a
		// zero-length array.
		Object[][] dataRows = new Object[pointCount*instancesSeriesList.size()][3];
        double avg = 0;
        int cnt = 0;
        double max = 0;
        // Snapshot of the running tile scale.
        double maxTotal = m_maxTotal.doubleValue();
		for(int i=0; i < instancesSeriesList.size() ; i++)
		{
			String instanceName = (String)instancesList.get(i);
			IntervalDataSeries ids = (IntervalDataSeries)instancesSeriesList.get(i);
			double[] rates = null;
						
			// "statPerSec" uses the series' own rates.
			if ("statPerSec".equals(rateType))
			{
				rates = _replaceNaNs(ids.getRates());
			}
			else if ("statPerTran".equals(rateType))
			{
				// "statPerTran" divides by the instance's transaction series, fetched here for
				// each instance over the given interval.
				Integer instanceID = RacChartDataSource.getIDForInstance(instanceName, instancesWithIDs);
				OraActInstCtx ctx = new OraActInstCtx(instanceID);
				IntervalDataSeries transData = m_oraInstance.getDBInstTransactions(interval,ctx);
				rates = _replaceNaNs(ids.getRates(transData));
			}
			else // as no data series for Stat/Time, just use stat per sec
			{
				// Any other rate type falls back to per-second rates.
				rates = _replaceNaNs(ids.getRates());
			}
			// There is one more timestamp than rates.
			Timestamp[] times=ids.getTimestamps();
			
			for (int j=0 ;j<pointCount ;j++)
			{
				double rate = rates[j];
				Object[] obj=new Object[3];
                obj[0]=instanceName;
                // Rate j is placed at timestamp j + 1, the end of the sample it covers, the same
                // rule _extractValueMatrix follows.
                obj[1]=times[j+1];
                // Stored as Double; the XML writers accept Double and Float values.
                obj[2]=new Double(rate);
                dataRows[i*pointCount+j]=obj;
                    
                if (rate > max)
                    max = rate;
                avg += rate;
                cnt ++;
			}
		}

        if(cnt > 0)
            avg = avg / cnt;

        // Average and peak cover every point of every series passed in. With one instance, as in
        // the per-instance loop, they are that instance's figures.
        m_avg = new Float(avg);
        
        m_max = new Float(max);

        // Raises the shared tile scale when this call saw a larger peak.
        if (max > maxTotal)
            m_maxTotal = new Float(max);
        
		// Returned as Object; callers cast it back to Object[][].
		return dataRows;
	}

    /**
     * Throughput chart: per instance it fetches logons, commits, physical reads or redo size
     * (converted to blocks). getThroughputDataRows turns each series into rows and per-instance
     * statistics, and the selected instances' series are run through it together for the summary
     * chart.
     */
    private void initThroughputChart(String rateType, String throughputMetric, String startLong, String endLong,
                                          boolean isTileChart, int numItemsInChart, int numChartsPerRow, String yAxisLabel,
                                          String orderOption)
    {
        // A "sort" postback keeps the previous throughput chart.
        String previndex = m_pageInfo.getServletRequest().getParameter("event");

        if("sort".equals(previndex))
            return;

        if((startLong == null) || (endLong == null))
        {
            // Missing bounds give the empty chart for the mode.
            initThroughputChart(isTileChart);
            return;
        }

        // For a non-empty range, move the start back by two hours
        long timediff = new Long(endLong).longValue()  - new Long(startLong).longValue();
        if (timediff > 0)
        {
        	// Two hours earlier, the same shift as the wait charts.
        	long startLongValue = new Long(startLong).longValue() - (3600000 * 2 ); 
        	startLong = String.valueOf( startLongValue);            	        	
        }        		
        
        // Reuse applies only to the summary chart with an identical shifted window.
        if(startLong.equals(m_startLong) && endLong.equals(m_endLong) && !isTileChart && m_throughputChart!=null)
            return;

        try
        {
            // m_interval must be set before the series calls below.
            initTimeInterval(startLong, endLong);
            
            Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);
            Enumeration keys = instancesWithIDs.keys();
            
            Hashtable instancesCharts = new Hashtable();
            Hashtable resultsTable = new Hashtable();
            //Used to generate table
            ArrayList histInstsArray = new ArrayList();

            // Baseline for the shared tile scale; getThroughputDataRows raises it.
            m_maxTotal = new Float(2.0f);

            RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
            Vector instsList = (Vector) racCustomObj.getSelectedItems();

            while(keys.hasMoreElements())
            {
                String instanceName = (String) keys.nextElement();
                Integer instanceID =(Integer)instancesWithIDs.get(instanceName);
                OraActInstCtx ctx = new OraActInstCtx(instanceID);

                IntervalDataSeries result;
            
                try
                {
                    // The metric name picks the series; an unrecognised name yields an empty
                    // series and therefore no points.
                    if ("logons cumulative".equals(throughputMetric))
                    {
                        result = m_oraInstance.getDBInstLogons(m_interval,ctx);
                    }
                    else if ("user commits".equals(throughputMetric))
                    {
                        result = m_oraInstance.getDBInstTransactions(m_interval,ctx);
                    }
                    else if ("physical reads".equals(throughputMetric))
                    {
                        result = m_oraInstance.getDBInstPhysicalReads(m_interval,ctx);
                    }
                    else if ("redo size".equals(throughputMetric))
                    {
                        IntervalDataSeries rs = m_oraInstance.getDBInstRedoSize(m_interval,ctx);
                        // Redo size is divided by the db_block_size parameter read for the
                        // interval. If that value does not parse, the divisor stays 1.0 and the
                        // values pass through unchanged.
                        String sBlockSize = m_oraInstance.getParameterData("db_block_size", m_interval);
                        double dBlockSize = 1.0f;
                        try
                        {
                            dBlockSize = Double.parseDouble(sBlockSize);
                        }
                        catch(Exception ex){}
                        // Example: a redo value of 16384 with a block size of 8192 becomes 2.
                        result = IntervalDataSeries.divideValues(rs,dBlockSize);
                    }
                    else
                    {
                        result = new IntervalDataSeries(m_interval);
                    }
                }
                catch(Exception ex)
                {
                    // A failure for one instance is logged and leaves it with an empty series, so
                    // the other instances still chart.
                    s_log.error(ex,ex);
                    result = new IntervalDataSeries(m_interval);
                }

                ArrayList instanceList = new ArrayList();
                instanceList.add(instanceName);
                ArrayList instanceSeriesList = new ArrayList();
                instanceSeriesList.add(result);
                // Called per instance to set m_avg, m_max and the shared scale before the table
                // row is built; its rows are only kept for tile mode.
                Object[][] dataRows=(Object[][])getThroughputDataRows(instanceList, instanceSeriesList, instancesWithIDs, m_interval, rateType);

                // Every instance is stored whatever the selection; filtering happens when the
                // chart is assembled.
                if(isTileChart)
                    instancesCharts.put(instanceName, dataRows);
                else
                    resultsTable.put(instanceName, result);
                    
                // throughputMetric arrives as miscMetric; it is not a cache-coherency name, so the
                // link goes to the top-sessions view for that metric.
                String dest = getRACInstanceDestinationURL(m_pageInfo, getTargetName(), instanceName,
                                                              null, rateType, null, throughputMetric, null, null, null, startLong, endLong );

                Object[] histInstsRow = new Object[6];
                histInstsRow[0] = instanceName;
                histInstsRow[1] = new Float(0.0f);
                histInstsRow[2] = m_avg;
                histInstsRow[3] = m_max;
                histInstsRow[4] = dest;
                histInstsRow[5] = instanceID;
                histInstsArray.add(histInstsRow);
            }
            
            // Sorted table drives both tile and summary order.
            createInstancesTableDS(histInstsArray, orderOption);
            
            if(isTileChart) {
                Vector vecTileChart = new Vector();
                if (getUseSVG())
                {
                    // parseTileDataToXML also caps the count for an automatic top-N chart before
                    // writing the tiles.
                    m_throughputXML = parseTileDataToXML(instancesCharts, new StringBuffer(), "throughput", "tile", yAxisLabel, calculateMaxValue(m_maxTotal));
                    m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart(numChartsPerRow, getTileChartCount(instsList));
                }
                else
                {
                    // If customization is not there, display all instances
                    for(int i=0; i < m_instancesDS.getRowCount() ; i++)
                    {
                        // The tile loop follows the sorted table and honours the selection.
                        String instanceName=(String)m_instancesDS.getDataAt(i, 0);
                        // if there are specific instances to show, instance in the list and
                        // display that
                        if(instsList != null && instsList.size() != 0 && !instsList.contains(instanceName))
                            continue;
                                    
                        String dest=(String)m_instancesDS.getDataAt(i, 4);
                        // The rows computed for this instance in the first loop.
                        Object[][] dataRows=(Object[][])instancesCharts.get(instanceName);
                        //Create simple chart
                        SimpleChartDataSource simpleChartDS = new SimpleChartDataSource(dataRows);
            
                        TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);                           
                        vecTileChart.add(item);
                    }
                        // Tiles share the rounded maximum of all instance peaks.
                        m_throughputTileChart=
                        TileChartLayout.getTileChart(m_pageInfo, vecTileChart, numChartsPerRow, yAxisLabel, calculateMaxValue(m_maxTotal), false);
                }
            } else {
                Object[][] dataRows = null;
                ArrayList instancesSeriesList = new ArrayList();
                ArrayList instancesList = new ArrayList();
                ArrayList mapItemsList = new ArrayList();
                // If customization is not there, display all instances

                int count = m_instancesDS.getRowCount();
                // Both counts equal the number of instances.
                count = instancesWithIDs.size();

                if(RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()) && racCustomObj.getNumItemsInChart() < count)
                    count = racCustomObj.getNumItemsInChart();

                // Walks the sorted table so series and map items share one order.
                for(int i=0; i < count ; i++) {
                    String instanceName=(String)m_instancesDS.getDataAt(i, 0);
                    // if there are specific instances to show, instance in the list and
                    // display that
                    if(instsList != null && instsList.size() != 0 && !instsList.contains(instanceName)
                              && !RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()))
                            continue;

                    String dest=(String)m_instancesDS.getDataAt(i, 4);

                    mapItemsList.add(new EmChartImageMapItem(instanceName, dest));
                    // The raw series is kept so getThroughputDataRows can align all kept instances
                    // on one point count.
                    instancesSeriesList.add(resultsTable.get(instanceName));
                    instancesList.add(instanceName);
                }
                        
                // update in session whatever are the servlet level customizations
                racCustomObj.setSelectedItems(new Vector(instancesList));

                // generate the throughput dataRows appropriately depending on metric
                dataRows=(Object[][])getThroughputDataRows(instancesList, instancesSeriesList, instancesWithIDs, m_interval, rateType);

                //Create simple chart
                m_throughputChart = new SimpleChartDataSource(dataRows);
                m_throughputXML = parseDataToXML(dataRows , new StringBuffer(), "throughput");

                EmChartImageMapItem mapItems[] = new EmChartImageMapItem[mapItemsList.size()];
                for (int i = 0; i < mapItemsList.size(); i++) {
                    mapItems[i] = (EmChartImageMapItem)mapItemsList.get(i);
                }
                // Only the one-dimensional item list is given.
                m_throughputImageMap = new EmChartImageMapDataSource((EmChartImageMapItem[][]) null, mapItems, null);
            }
        }
        catch(Exception e)
        {
            s_log.error(e, e);
            // Logged; the fallback empties the throughput chart and its map.
            initThroughputChart(isTileChart);
        }
    }

   /**
    * I/O latency chart for version 11 and later: per instance it charts the latency column of each
    * sample, then builds tiles or one combined chart as the other metric charts do.
    */
   private void initIOLatencyChart(String rateType,
                                   String startLong,
                                   String endLong,
                                   boolean isTileChart,
                                   int numItemsInChart,
                                   int numChartsPerRow,
                                   String yAxisLabel,
                                   String orderOption)
   {
        // Before version 11 nothing runs and every latency field keeps its previous value.
        if(!this.getVersion_gte11()) return;
        
       // Skip loading when the page posts back for a table sort
       String event = m_pageInfo.getServletRequest().getParameter("event");
        // A sort postback keeps the previous latency chart.
        if ("sort".equals(event)) return;

       // Missing bounds take the final else, which installs the empty chart; unlike the wait
       // charts, the window is not shifted.
       if ( (startLong != null ) && (endLong != null) )
       {
           // don't need to reload data if the start and end times are unchanged and a non-tile chart is already loaded

            if ( startLong.equals( m_startLong ) && endLong.equals( m_endLong ) && ( isTileChart == false ) && ( m_ioLatencyChart != null ) )
                return;

           try
           {
               // A non-numeric bound throws here and ends in the fallback.
               initTimeInterval(startLong, endLong);
               HistoricalDataService ds = m_oraInstance.getHistoricalDataService();

               Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);
               Enumeration keys = instancesWithIDs.keys();

               String instanceName = null;
               Integer instanceID = null;
               ArrayList result = null;
               Hashtable resultsTable = new Hashtable();
               ArrayList histInstsArray = new ArrayList();
               // Baseline for the shared tile scale.
               m_maxTotal = new Float(2);

               RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
               // The selection is read once and used for filtering and the tile height.
               Vector instsList = racCustomObj.getSelectedItems();

               while( keys.hasMoreElements() )
               {
                   instanceName = (String)keys.nextElement();
                   instanceID = (Integer)instancesWithIDs.get(instanceName);
                   result = new ArrayList();

                   // Latency is read from the same per-instance data set that initPQChart queries,
                   // using DbPQ.LATENCY_METRICID as the column.
                   Vector data = (Vector)ds.getData(
                                                    "RAC_HIST_DETAIL_PQ",
                                                    instanceID,
                                                    m_oraInstance.getDbId(),
                                                    m_oraInstance.getInstanceNumber(),
                                                    m_interval);

                   //
                   // No data: fall back to the default chart and return
                   //
                   if (data==null)
                    {
                      // A null result for any instance replaces the whole chart with the empty
                      // one.
                      this.initIOLatencyChart(isTileChart);
                      return;
                    }

                   float avg = 0;
                   int cnt=0;
                   float max = 0;
                   float maxTotal = m_maxTotal.floatValue();
                   float value = 0;

                   for(int hist=0;hist<data.size();hist++)
                   {
                       MetricResult rs = (MetricResult)data.elementAt(hist);
                       // Only the first value row of each sample is read.
                       ValueRow row = (ValueRow)rs.getValueRows().elementAt(0);
                       Date date = new Date(rs.getComputeTime());

                       value = row.getNumValue(DbPQ.LATENCY_METRICID);
                       Object[] histValues = new Object[] { instanceName , date , new Float(value)};
                       result.add(histValues);
                       if ( value > max)
                       {
                          max = value;
                       }
                       avg += value;
                       cnt++;
                   }

                   // With no samples the average stays 0.
                   if (cnt > 0)
                     avg = avg/cnt;

                   m_avg = new Float(avg);
                   m_max = new Float(max);

                   // The shared scale only grows across instances.
                   if (max > maxTotal)
                   {
                     m_maxTotal = new Float(max);
                   }

                   // only keep the results of the selected instances
                   if ( ((instsList == null) || (instsList.size() == 0) || ( instsList.contains(instanceName) ))
                        || ( ( isTileChart == false ) && ( RacCustomization.SELECTION_AUTOMATIC.equals( racCustomObj.getSelectionOption() ) ) ) )
                   {
                       // Stored when selected, when nothing is selected, or for an automatic
                       // summary chart.
                       resultsTable.put(instanceName,result);
                   }

                   // With waitClass, ioRateType and miscMetric null and no RAC target name,
                   // getRACInstanceDestinationURL matches none of its branches and returns null.
                   String dest = RacHistDetailsBean.getRACInstanceDestinationURL(
                          m_pageInfo,
                          getTargetName(),
                          instanceName,
                          null,
                          rateType,
                          null,
                          null,
                          "ioLatencyChart",
                          null,
                          null,
                          startLong,
                          endLong);

                   // Same six-column table row as the other charts.
                   Object[] histInstsRow = new Object[] { instanceName, new Float(0), m_avg, m_max, dest ,instanceID};
                   histInstsArray.add(histInstsRow);
               }

               // The table is sorted before the tiles and the summary read it.
               createInstancesTableDS(histInstsArray, orderOption);

               if ( isTileChart )
               {

                   if (getUseSVG() == true)
                   {
                      // Tiles share the rounded maximum of all instance peaks.
                      m_ioLatencyXML = parseTileDataToXML_1DArray(resultsTable,
                                                   new StringBuffer(), "ioLatency", "tile", yAxisLabel, calculateMaxValue(m_maxTotal));
                       
                      // Height comes from the selection size, or from all rows when nothing is
                      // selected.
                      m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart( numChartsPerRow, getTileChartCount(instsList));
                      return;
                   }


                   Vector vecTileChart = new Vector();
                   // Tiles follow the sorted table.
                   for ( int i = 0; i < m_instancesDS.getRowCount(); i++ )
                   {
                       instanceName = (String) m_instancesDS.getDataAt(i, 0);

                       if ( ((instsList == null) || (instsList.size() == 0) || ( instsList.contains(instanceName) )) )
                       {
                           String dest = (String) m_instancesDS.getDataAt(i, 4);
                           // Rows that pass this filter were stored above, since in tile mode the
                           // two filters agree.
                           SimpleChartDataSource simpleChartDS = convertToChart( (ArrayList)resultsTable.get(instanceName) );

                           TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);
                           vecTileChart.add(item);
                       }
                   }

                   // Non-SVG tile node on the shared scale.
                   m_ioLatencyTileChart = TileChartLayout.getTileChart( m_pageInfo, vecTileChart,
                                       numChartsPerRow, yAxisLabel, calculateMaxValue(m_maxTotal), false);

               }
               else
               {
                   ArrayList results = new ArrayList();
                   ArrayList mapItemsList = new ArrayList();

                   int count = m_instancesDS.getRowCount();
                   // Replaces the table count; both equal the number of instances.
                   count = instancesWithIDs.size();

                   if ( ( RacCustomization.SELECTION_AUTOMATIC.equals( racCustomObj.getSelectionOption() ) ) &&
                          ( racCustomObj.getNumItemsInChart() < count ) )
                   {
                        count = racCustomObj.getNumItemsInChart(); // honor customization for number of automatic charts
                   }

                   Vector newInstsList = new Vector();
                   // Walks the sorted table so series and map items share one order.
                   for(int i=0; i< count; i++)
                   {
                       instanceName = (String) m_instancesDS.getDataAt(i, 0);

                       if ( ((instsList == null) || (instsList.size() == 0) || ( instsList.contains(instanceName) ))
                            || ( RacCustomization.SELECTION_AUTOMATIC.equals( racCustomObj.getSelectionOption() ) ) )
                       {
                            String dest = (String)m_instancesDS.getDataAt(i,4);

                            mapItemsList.add( new EmChartImageMapItem(instanceName, dest));

                            result = (ArrayList)resultsTable.get(instanceName);
                            // Rows are appended whole, grouped by instance.
                            for(int j=0; j< result.size(); j++)
                                results.add(result.get(j));

                            newInstsList.add( instanceName );
                       }
                   }
                   // Saves the instances actually charted as the new selection.
                   racCustomObj.setSelectedItems(newInstsList);



                   m_ioLatencyChart = convertToChart(results);
                   // Same rows as the image chart, so both views agree.
                   m_ioLatencyXML = parseDataToXML(results, new StringBuffer(), "ioLatency");
                   EmChartImageMapItem mapItems[] = new EmChartImageMapItem[mapItemsList.size()];

                   for(int i=0; i< mapItemsList.size(); i++)
                       mapItems[i]= (EmChartImageMapItem)mapItemsList.get(i);


                   // Only the one-dimensional item list is given.
                   m_ioLatencyImageMap = new EmChartImageMapDataSource((EmChartImageMapItem[][]) null, mapItems, null);
               }



           }
           catch(Exception e)
           {   s_log.error(e, e);
                // fall back to the default chart
                initIOLatencyChart(isTileChart);
           }
        
    }
    else this.initIOLatencyChart(isTileChart);
   }

   /**
    * I/O-by-function chart for version 11 and later. It builds metric adaptors per sample keyed by
    * function ID, charts the value of the function named by ioMetric, and then assembles tiles or
    * one combined chart.
    */
   public void initIOFunctionChart(String rateType,
                                   String ioMetric,
                                   String ioRateType,
                                   String startLong,
                                   String endLong,
                                   boolean isTileChart,
                                   int numItemsInChart,
                                   int numChartsPerRow,
                                   String yAxisLabel,
                                   String orderOption
                                   )
   {
    // Before version 11 the method returns and leaves every function-chart field as it was.
    if(!this.getVersion_gte11()) return;
     
   // Skip loading when the page posts back for a table sort
   String event = m_pageInfo.getServletRequest().getParameter("event");
    // A sort postback keeps the previous chart.
    if ("sort".equals(event)) return;

    if ( (startLong != null ) && (endLong != null) )
    {
      // If the time window is not empty, move the start time back by one hour
      long timediff = new Long(endLong) - new Long(startLong);
      if (timediff > 0)
      {
         // 3,600,000 ms moves the start one hour earlier. For example, 10:00 becomes 09:00.
         long startLongValue = new Long(startLong) - (60*60*1000);
         startLong = String.valueOf(startLongValue);
      }

      // don't need to reload data if the start and end times are unchanged and a non-tile chart is already loaded
      if ( startLong.equals( m_startLong ) && endLong.equals( m_endLong ) && ( isTileChart == false )
           && ( m_ioFunctionChart != null ) )
           return;

           try
           {
               // Sets m_interval for the query below.
               initTimeInterval(startLong, endLong);
               HistoricalDataService ds = m_oraInstance.getHistoricalDataService();

               Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);
               Enumeration keys = instancesWithIDs.keys();

               String instanceName = null;

               Integer instanceID = null;
               ArrayList result = null;
               Hashtable resultsTable = new Hashtable();
               ArrayList histInstsArray = new ArrayList();

               RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
               Vector instsList = racCustomObj.getSelectedItems();

               ResourceBundle.getBundle(DBMsg.class.getName(), this.getLocale());


               String metricCol;

               // THROUGHPUT reads the byte sums, RATE the request sums, and anything else falls
               // back to bytes. A null ioRateType throws here and ends in the empty-chart
               // fallback.
               if (ioRateType.equals("THROUGHPUT"))
               {   metricCol = "COL_BYTES_SUM"; }
               else if (ioRateType.equals("RATE"))
                  { metricCol = "COL_REQS_SUM"; }
               else
                  { metricCol = "COL_BYTES_SUM"; }


               // Baseline for the shared tile scale.
               m_maxTotal = new Float(2);

               while( keys.hasMoreElements() )
               {
                   instanceName = (String)keys.nextElement();
                   instanceID = (Integer)instancesWithIDs.get(instanceName);
                   result = new ArrayList();

                   // Per-instance query for the function breakdown.
                   Vector data = (Vector)ds.getData( "RAC_HIST_DETAIL_IO_FUNCTION",
                                                     instanceID,
                                                     m_oraInstance.getDbId(), 
                                                     m_oraInstance.getInstanceNumber(),
                                                     m_interval );

                   // A null result for any instance empties the whole chart.
                   if (data==null)
                    {
                      initIOFunctionChart(isTileChart);
                      return;
                    }

                   float max =0;
                   float avg = 0;
                   int cnt=0;
                   float maxTotal = m_maxTotal.floatValue();
                   float value = 0;

                   // create adaptors for the DbIOFunction metric
                	ArrayList adaptors = new ArrayList(20);
                	// Holds the function keys
                	TreeSet functionSet = new TreeSet(DBInstanceInitializer.getIOFunctionComparator());
                	// iterate through metric results and create adaptors
                	DBInstanceInitializer.createMetricAdaptors(data,adaptors,DbIOFunction.COL_FUNCTION_ID,functionSet);


                   // Starts at index 1, so the first adaptor's sample is not charted.
                   for(int hist=1;hist<adaptors.size();hist++)
                   {
                       MetricUIAdaptor adaptor = (MetricUIAdaptor)adaptors.get(hist);

                       // Now loop through the col_function_ids in the TreeSet, these
                       // will be used in the adaptor queries
                       Iterator iter = functionSet.iterator();

                       // Scans every function key and acts only on the one equal to ioMetric,
                       // which gives at most one point per sample.
                       while (iter.hasNext())
                       {
                          String key = (String) iter.next();

                          if (key.equals(ioMetric))
                          {
                              Date date = new Date(adaptor.getComputeTime());
                              // Reads the chosen column for that function from this sample's
                              // adaptor.
                              value = adaptor.getValue(key,metricCol);

                              Object[] histValues = new Object[] { instanceName , date , new Float(value)};
                              result.add(histValues);

                              if ( value > max)
                              {
                                 max = value;
                              }
                                
                              avg += value;
                              cnt++;
                          }
                       }
                   }

                   // With no matching points the average stays 0.
                   if (cnt > 0)
                   {
                        avg = avg/cnt;
                   }
                    
                   m_avg = new Float(avg);
                   m_max = new Float(max);

                   // The shared scale only grows across instances.
                   if (max > maxTotal)
                   {
                    m_maxTotal = new Float(max);
                   }

                   // only keep the results of the selected instances
                   if ( ((instsList == null) || (instsList.size() == 0) || ( instsList.contains(instanceName) ))
                        || ( ( isTileChart == false ) && ( RacCustomization.SELECTION_AUTOMATIC.equals( racCustomObj.getSelectionOption() ) ) ) )
                   {
                       // Stored when selected, when nothing is selected, or for an automatic
                       // summary chart.
                       resultsTable.put(instanceName,result);
                   }
                        
                   // A non-null ioRateType sends the link to the instance I/O drill-down page with
                   // ioMetric as the function.
                   String dest = RacHistDetailsBean.getRACInstanceDestinationURL(
                          m_pageInfo,
                          getTargetName(),
                          instanceName,
                          null,
                          rateType,
                          ioRateType,
                          null,
                          ioMetric,
                          null,
                          null,
                          startLong,
                          endLong);
                       


                   // Same six-column table row as the other charts.
                   Object[] histInstsRow = new Object[] { instanceName, new Float(0), m_avg, m_max, dest ,instanceID};
                   histInstsArray.add(histInstsRow);
               }

               // Sorted table drives tiles, legends and the summary count.
               createInstancesTableDS(histInstsArray, orderOption);

               if ( isTileChart )
               {
                   if (getUseSVG() == true)
                   {
                        // Tiles share the rounded maximum of all instance peaks.
                        m_ioFunctionXML = parseTileDataToXML_1DArray(resultsTable,
                                 new StringBuffer(), "ioFunction", "tile", yAxisLabel, calculateMaxValue(m_maxTotal) );
                        

                        m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart( numChartsPerRow, getTileChartCount(instsList));
                        return;
                   }

                   Vector vecTileChart = new Vector();
                   // Tiles follow the sorted table.
                   for ( int i = 0; i < m_instancesDS.getRowCount(); i++ )
                   {
                       instanceName = (String) m_instancesDS.getDataAt(i, 0);

                       if ( ((instsList == null) || (instsList.size() == 0) || ( instsList.contains(instanceName) )) )
                       {
                           String dest = (String) m_instancesDS.getDataAt(i, 4);
                           SimpleChartDataSource simpleChartDS = convertToChart( (ArrayList)resultsTable.get(instanceName) );

                           TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);
                           vecTileChart.add(item);
                       }
                   }

                   // Non-SVG tile node on the shared scale.
                   m_ioFunctionTileChart = TileChartLayout.getTileChart( m_pageInfo, vecTileChart, numChartsPerRow, yAxisLabel, calculateMaxValue(m_maxTotal), false );

               }
               else
               {
                   ArrayList results = new ArrayList();
                   ArrayList mapItemsList = new ArrayList();
                   int count = m_instancesDS.getRowCount();
                   // Replaces the table count; both equal the number of instances.
                   count = instancesWithIDs.size();

                   if ( ( RacCustomization.SELECTION_AUTOMATIC.equals( racCustomObj.getSelectionOption() ) ) &&
                          ( racCustomObj.getNumItemsInChart() < count ) )
                   {
                        count = racCustomObj.getNumItemsInChart(); // honor customization for number of automatic charts
                   }
                        
                   Vector newInstsList = new Vector();
                   // Walks the sorted table so series and map items share one order.
                   for(int i=0; i< count; i++)
                   {
                       instanceName = (String)m_instancesDS.getDataAt(i,0);
                        
                       if ( ((instsList == null) || (instsList.size() == 0) || ( instsList.contains(instanceName) ))
                            || ( RacCustomization.SELECTION_AUTOMATIC.equals( racCustomObj.getSelectionOption() ) ) )
                       {                            
                            String dest = (String)m_instancesDS.getDataAt(i,4);
                            mapItemsList.add( new EmChartImageMapItem(instanceName, dest));

                            result = (ArrayList)resultsTable.get(instanceName);
                            for(int j=0; j< result.size(); j++)
                                results.add(result.get(j));

                            newInstsList.add( instanceName );
                       }
                   }
                   // Saves the instances actually charted as the new selection.
                   racCustomObj.setSelectedItems(newInstsList);

                   m_ioFunctionChart = convertToChart(results);
                   // The chart and its XML are built from the same combined rows.
                   m_ioFunctionXML = parseDataToXML(results, new StringBuffer(), "ioFunction");
                   EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapItemsList.size()];

                   for(int i=0; i< mapItemsList.size(); i++)
                       mapItems[i]= (EmChartImageMapItem)mapItemsList.get(i);

                   // Only the one-dimensional item list is given.
                   m_ioFunctionImageMap = new EmChartImageMapDataSource((EmChartImageMapItem[][]) null, mapItems, null);
               }

           }
           catch(Exception e)
           {  s_log.error(e, e);
                // fall back to the default chart
              initIOFunctionChart(isTileChart);
           }
        
      }
      else this.initIOFunctionChart(isTileChart);
   }

  /**
   * I/O-by-type chart for version 11 and later: for each sample it sums one read/write column
   * across all function rows, then assembles tiles or a combined chart.
   */
  private void initIOTypeChart(String rateType,
                               String ioMetric,
                               String ioRateType,
                               String startLong,
                               String endLong,
                               boolean isTileChart,
                               int numItemsInChart,
                               int numChartsPerRow,
                               String yAxisLabel,
                               String orderOption)
  {
    // Before version 11 the fields keep their previous values.
    if (!getVersion_gte11())
    {
      return;
    }

    String event = m_pageInfo.getServletRequest().getParameter("event");

    // A sort postback keeps the previous chart.
    if ("sort".equals(event))
    {
      return;
    }

    if ((startLong == null) || (endLong == null))
    {
      // Missing bounds give the empty chart for the mode.
      initIOTypeChart(isTileChart);
      return;
    }

    long timediff = new Long(endLong).longValue() - new Long(startLong).longValue();

    if (timediff > 0)
    {
      // One hour earlier, the same shift as the function chart.
      long startLongValue =  new Long(startLong).longValue() - 3600000;  // one hour earlier
      startLong = String.valueOf(startLongValue);
    }

    // Reuse only for the summary chart with an identical shifted window.
    if (startLong.equals(m_startLong) && endLong.equals(m_endLong) &&
        !isTileChart && (m_ioTypeChart != null))
    {
      return;
    }

    try
    {
      // A non-numeric bound throws here and ends in the fallback.
      initTimeInterval(startLong, endLong);

      HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
      Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);
      Enumeration keys = instancesWithIDs.keys();
      Hashtable histValuesTable = new Hashtable();

      Hashtable resultsTable = new Hashtable();
      ArrayList histInstsArray = new ArrayList();

      RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
      Vector instsList = racCustomObj.getSelectedItems();

      // ioMetric is compared against localized DBMsg labels, so callers must pass the label in the
      // page locale.
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale() );

      String metricCol;

          // Four labels times two rate types pick the column. For example, the LARGE_WRITES label
          // with RATE selects COL_LARGE_WRITE_REQS; an unknown label charts small reads.
          if (ioMetric.equals(rb.getString("SMALL_READS")))
          {
            if (ioRateType.equals("THROUGHPUT"))
            {
              metricCol = DbIOFunction.COL_SMALL_READ_BYTES;
            }
            else if (ioRateType.equals("RATE"))
            {
              metricCol = DbIOFunction.COL_SMALL_READ_REQS;
            }
            else
            {
              metricCol = DbIOFunction.COL_SMALL_READ_BYTES;
            };
          }
          else if (ioMetric.equals(rb.getString("LARGE_READS")))
          {
            if (ioRateType.equals("THROUGHPUT"))
            {
              metricCol = DbIOFunction.COL_LARGE_READ_BYTES;
            }
            else if (ioRateType.equals("RATE"))
            {
              metricCol = DbIOFunction.COL_LARGE_READ_REQS;
            }
            else
            {
              metricCol = DbIOFunction.COL_LARGE_READ_BYTES;
            };
          }
          else if (ioMetric.equals(rb.getString("SMALL_WRITES")))
          {
            if (ioRateType.equals("THROUGHPUT"))
            {
              metricCol = DbIOFunction.COL_SMALL_WRITE_BYTES;
            }
            else if (ioRateType.equals("RATE"))
            {
              metricCol = DbIOFunction.COL_SMALL_WRITE_REQS;
            }
            else
            {
              metricCol = DbIOFunction.COL_SMALL_WRITE_BYTES;
            };
          }
          else if (ioMetric.equals(rb.getString("LARGE_WRITES")))
          {
            if (ioRateType.equals("THROUGHPUT"))
            {
              metricCol = DbIOFunction.COL_LARGE_WRITE_BYTES;
            }
            else if (ioRateType.equals("RATE"))
            {
              metricCol = DbIOFunction.COL_LARGE_WRITE_REQS;
            }
            else
            {
              metricCol = DbIOFunction.COL_LARGE_WRITE_BYTES;
            };
          }
          else
          {
            if (ioRateType.equals("THROUGHPUT"))
            {
              metricCol = DbIOFunction.COL_SMALL_READ_BYTES;
            }
            else if (ioRateType.equals("RATE"))
            {
              metricCol = DbIOFunction.COL_SMALL_READ_REQS;
            }
            else
            {
              metricCol = DbIOFunction.COL_SMALL_READ_BYTES;
            };
          }

          // Baseline for the shared tile scale.
          m_maxTotal = new Float(2);
          while (keys.hasMoreElements())
          {
            String instanceName = (String)keys.nextElement();
            Integer instanceID = (Integer)instancesWithIDs.get(instanceName);
            ArrayList result = new ArrayList();

            // Reads the same function data set as the function chart.
            Vector data = (Vector)ds.getData("RAC_HIST_DETAIL_IO_FUNCTION", instanceID,
                                             m_oraInstance.getDbId(),
                                             m_oraInstance.getInstanceNumber(),
                                             m_interval);

            // A null result for any instance empties the whole chart.
            if (data == null)
            {
              initIOTypeChart(isTileChart);
              return;
            }

            // maxTotal is a snapshot of the running scale before this instance.
            float avg = 0,max = 0,maxTotal = m_maxTotal;

            int cnt = 0;

            // Starts at index 1, so the first sample is not charted.
            for (int hist = 1; hist < data.size(); hist++)
            {
              MetricResult rs = (MetricResult) data.elementAt(hist);

              Vector rows = rs.getValueRows();
              Date date = new Date(rs.getComputeTime());

              float value = 0;

              // Sums the chosen column over every value row of the sample. For example, rows of
              // 10, 20 and 5 give one point of 35.
              for (int rowNum=0; rowNum<rows.size(); rowNum++)
              {
                ValueRow row = (ValueRow) rows.elementAt(rowNum);
                value += row.getNumValue(metricCol);
              }

              Object[] histValues = { instanceName, date, new Float(value) };

              result.add(histValues);

              if (value > max)
              {
                max = value;
              }
              avg += value;
              cnt ++;
            }
            // With no samples the average stays 0.
            if(cnt > 0)
            {
              avg = avg/cnt;
            }

            m_avg = new Float(avg);
            m_max = new Float(max);

            // The shared scale only grows across instances.
            if (max > maxTotal)
            {
              m_maxTotal = new Float(max);
            }

            // Stored when selected, when nothing is selected, or for an automatic summary chart.
            if ((instsList == null) || (instsList.size() == 0) ||
                (instsList.contains(instanceName)) ||
                (!isTileChart &&
                 RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
            {
              resultsTable.put(instanceName, result);
            }

            // The ioRateType branch builds an I/O drill-down link with ioMetric as the function.
            String dest = getRACInstanceDestinationURL(m_pageInfo, getTargetName(), instanceName, null,
                                                       rateType, ioRateType, null, ioMetric, null, null, startLong, endLong);

            // Same six-column table row as the other charts.
            Object[] histInstsRow =
            {
              instanceName, new Float(0), m_avg, m_max, dest, instanceID
            };

            histInstsArray.add(histInstsRow);
          } // while

          // Sorted before any output is assembled.
          createInstancesTableDS(histInstsArray, orderOption);

          if (isTileChart)
          {
            if (getUseSVG())
            {
              // Tiles share the rounded maximum of all instance peaks.
              m_ioTypeXML = parseTileDataToXML_1DArray(resultsTable, new StringBuffer(), "ioType", "tile", yAxisLabel, calculateMaxValue(m_maxTotal));
              m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart(numChartsPerRow, getTileChartCount(instsList));
            }
            else
            {
              Vector vecTileChart = new Vector();

              // Tiles follow the sorted table.
              for (int i=0; i < m_instancesDS.getRowCount(); i++)
              {
                String instanceName = (String)m_instancesDS.getDataAt(i, 0);
  
                if ((instsList == null) ||
                    (instsList.size() == 0) ||
                    instsList.contains(instanceName))
                {
                  String dest = (String)m_instancesDS.getDataAt(i, 4);
                  SimpleChartDataSource simpleChartDS = convertToChart((ArrayList)resultsTable.get(instanceName));
                  TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);
                  vecTileChart.add(item);
                }
              }
              // Non-SVG tile node on the shared scale.
              m_ioTypeTileChart = TileChartLayout.getTileChart(m_pageInfo, vecTileChart, numChartsPerRow, yAxisLabel, calculateMaxValue(m_maxTotal), false);
            }
            // Both tile branches stop here, so the summary fields below stay as they were.
            return;
          }

          ArrayList results = new ArrayList();
          ArrayList mapItemsList = new ArrayList();

          int count = m_instancesDS.getRowCount();
          // Replaces the table count; both equal the number of instances.
          count = instancesWithIDs.size();

          if (RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()) &&
              (racCustomObj.getNumItemsInChart() < count))
          {
            count = racCustomObj.getNumItemsInChart();
          }

          Vector newInstsList = new Vector();

          // Walks the sorted table so series and map items share one order.
          for (int i=0; i < count; i++)
          {
            String instanceName = (String)m_instancesDS.getDataAt(i, 0);

            if ((instsList == null) ||
                (instsList.size() == 0) ||
                (instsList.contains(instanceName)) ||
                (RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
            {
              String dest = (String)m_instancesDS.getDataAt(i, 4);
              mapItemsList.add(new EmChartImageMapItem(instanceName, dest));
              ArrayList result = (ArrayList) resultsTable.get(instanceName);

              for (int j = 0; j < result.size(); j++)
              {
                results.add(result.get(j));
              }
              newInstsList.add(instanceName);
            }
          }

          // Saves the instances actually charted as the new selection.
          racCustomObj.setSelectedItems(newInstsList);

          m_ioTypeChart = convertToChart(results);
          // Same rows as the image chart.
          m_ioTypeXML = parseDataToXML(results, new StringBuffer(), "ioType");

          EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapItemsList.size()];

          for (int i=0; i < mapItemsList.size(); i++)
          {
             mapItems[i] = (EmChartImageMapItem) mapItemsList.get(i);
          }

          // Only the one-dimensional item list is given.
          m_ioTypeImageMap = new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
    }
    catch (Exception e)
    {
      s_log.error(e,e);
      initIOTypeChart(isTileChart);
    }

  }

  /**
   * Consumer-group I/O chart for version 11 and later. It builds adaptors keyed by consumer group,
   * charts the group named by ioMetric and assembles tiles or one combined chart; its window is
   * not shifted.
   */
  private void initIOConsumerGroupChart(String rateType,
                                        String ioMetric,
                                        String ioRateType,
                                        String startLong,
                                        String endLong,
                                        boolean isTileChart,
                                        int numItemsInChart,
                                        int numChartsPerRow,
                                        String yAxisLabel,
                                        String orderOption)
  {
    // Before version 11 the fields keep their previous values.
    if (!getVersion_gte11())
    {
      return;
    }

    String event = m_pageInfo.getServletRequest().getParameter("event");

    // A sort postback keeps the previous chart.
    if ("sort".equals(event))
    {
      return;
    }

    if ((startLong == null) || (endLong == null))
    {
      // Missing bounds give the empty chart for the mode.
      initIOConsumerGroupChart(isTileChart);
      return;
    }

    // Reuse only for the summary chart with the same window.
    if (startLong.equals(m_startLong) && endLong.equals(m_endLong) &&
        !isTileChart && (m_ioConsumerGroupChart != null))
    {
      return;
    }

    try
    {
      // A non-numeric bound throws here and ends in the fallback.
      initTimeInterval(startLong, endLong);

      HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
      Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);
      Enumeration keys = instancesWithIDs.keys();
      Hashtable histValuesTable = new Hashtable();

      Hashtable resultsTable = new Hashtable();
      ArrayList histInstsArray = new ArrayList();

      RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
      Vector instsList = racCustomObj.getSelectedItems();

      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale() );

      String metricCol;

          // THROUGHPUT reads megabytes, RATE reads request counts, and anything else falls back to
          // megabytes.
          if (ioRateType.equals("THROUGHPUT"))
          {
            metricCol = DbIOConsumerGroup.COL_CG_IO_MEGABYTES;
          }
          else if (ioRateType.equals("RATE"))
          {
            metricCol = DbIOConsumerGroup.COL_CG_IO_REQUESTS;
          }
          else
          {
            metricCol = DbIOConsumerGroup.COL_CG_IO_MEGABYTES;
          };


          // Baseline for the shared tile scale.
          m_maxTotal = new Float(2);

          while (keys.hasMoreElements())
          {
            String instanceName = (String)keys.nextElement();
            Integer instanceID = (Integer)instancesWithIDs.get(instanceName);
            ArrayList result = new ArrayList();

            // Per-instance consumer-group query.
            Vector data = (Vector)ds.getData("RAC_HIST_DETAIL_IO_CONSUMER_GROUP", instanceID,
                                             m_oraInstance.getDbId(),
                                             m_oraInstance.getInstanceNumber(),
                                             m_interval);

            // A null result for any instance empties the whole chart.
            if (data == null)
            {
              initIOConsumerGroupChart(isTileChart);
              return;
            }

            float avg = 0,max = 0,maxTotal = m_maxTotal;

            int cnt = 0;

            // The list and set receive the adaptors and the group keys; the numbers only size them
            // initially.
            ArrayList adaptors  = new ArrayList(270);
            HashSet   consumerGroupSet = new HashSet(15);
            DBInstanceInitializer.createMetricAdaptors(data, adaptors, DbIOConsumerGroup.COL_CG_CONSUMER_GROUP_ID, consumerGroupSet);

            // Starts at index 0, so every sample is charted, unlike the function and type charts.
            for(int hist = 0; hist < adaptors.size(); hist++) {
              MetricUIAdaptor adaptor = (MetricUIAdaptor)adaptors.get(hist);
              Iterator iter = consumerGroupSet.iterator();
              while (iter.hasNext()) {
                  String key = (String) iter.next();
                  // Only the group equal to ioMetric adds a point, at most one per sample.
                  if (key.equals(ioMetric)) {
                      Date date = new Date(adaptor.getComputeTime());
                      float value = adaptor.getValue(key,metricCol);
                      Object[] histValues = { instanceName, date, new Float(value) };
                      result.add(histValues);

                      if (value > max)
                      {
                        max = value;
                      }
                      avg += value;
                      cnt ++;
                      }
                  }
              }
            // With no matching points the average stays 0.
            if(cnt > 0)
            {
            avg = avg/cnt;
           }

            m_avg = new Float(avg);
            m_max = new Float(max);

            // The shared scale only grows across instances.
            if (max > maxTotal)
            {
              m_maxTotal = new Float(max);
            }

            // Stored when selected, when nothing is selected, or for an automatic summary chart.
            if ((instsList == null) || (instsList.size() == 0) ||
                (instsList.contains(instanceName)) ||
                (!isTileChart &&
                 RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
            {
              resultsTable.put(instanceName, result);
            }

            // The ioRateType branch yields an I/O drill-down link with ioMetric as the function.
            String dest = getRACInstanceDestinationURL(m_pageInfo, getTargetName(), instanceName, null,
                                                       rateType, ioRateType, null, ioMetric, null, null, startLong, endLong);

            Object[] histInstsRow =
            {
              instanceName, new Float(0), m_avg, m_max, dest, instanceID
            };

            histInstsArray.add(histInstsRow);
          } // while

          // Sorted before output is assembled.
          createInstancesTableDS(histInstsArray, orderOption);

          if (isTileChart)
          {

            if (getUseSVG())
            {
              // Tiles share the rounded maximum of all instance peaks.
              m_ioCGXML = parseTileDataToXML_1DArray(resultsTable, new StringBuffer(), "ioCG", "tile", yAxisLabel, calculateMaxValue(m_maxTotal));
              m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart(numChartsPerRow, getTileChartCount(instsList));
            }
            else
            {
              Vector vecTileChart = new Vector();

              // Tiles follow the sorted table.
              for (int i=0; i < m_instancesDS.getRowCount(); i++)
              {
                String instanceName = (String)m_instancesDS.getDataAt(i, 0);
  
                if ((instsList == null) ||
                    (instsList.size() == 0) ||
                    instsList.contains(instanceName))
                {
                  String dest = (String)m_instancesDS.getDataAt(i, 4);
                  SimpleChartDataSource simpleChartDS = convertToChart((ArrayList)resultsTable.get(instanceName));
                  TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);
                  vecTileChart.add(item);
                }
              }
              // Non-SVG tile node on the shared scale.
              m_ioConsumerGroupTileChart = TileChartLayout.getTileChart(m_pageInfo, vecTileChart, numChartsPerRow, yAxisLabel, calculateMaxValue(m_maxTotal), false);
            }            
            // Both tile branches stop here.
            return;
          }

          ArrayList results = new ArrayList();
          ArrayList mapItemsList = new ArrayList();

          int count = m_instancesDS.getRowCount();
          // Replaces the table count; both equal the number of instances.
          count = instancesWithIDs.size();

          if (RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()) &&
              (racCustomObj.getNumItemsInChart() < count))
          {
            count = racCustomObj.getNumItemsInChart();
          }

          Vector newInstsList = new Vector();

          // Walks the sorted table so series and map items share one order.
          for (int i=0; i < count; i++)
          {
            String instanceName = (String)m_instancesDS.getDataAt(i, 0);

            if ((instsList == null) ||
                (instsList.size() == 0) ||
                (instsList.contains(instanceName)) ||
                (RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
            {
              String dest = (String)m_instancesDS.getDataAt(i, 4);
              mapItemsList.add(new EmChartImageMapItem(instanceName, dest));
              ArrayList result = (ArrayList) resultsTable.get(instanceName);

              for (int j = 0; j < result.size(); j++)
              {
                results.add(result.get(j));
              }
              newInstsList.add(instanceName);
            }
          }

          // Saves the instances actually charted as the new selection.
          racCustomObj.setSelectedItems(newInstsList);

          m_ioConsumerGroupChart = convertToChart(results);
          // Same rows as the image chart.
          m_ioCGXML = parseDataToXML(results, new StringBuffer(), "ioCG");

          EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapItemsList.size()];

          for (int i=0; i < mapItemsList.size(); i++)
          {
             mapItems[i] = (EmChartImageMapItem) mapItemsList.get(i);
          }

          // Only the one-dimensional item list is given.
          m_ioConsumerGroupImageMap = new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
    }
    catch (Exception e)
    {
      s_log.error(e,e);
      initIOConsumerGroupChart(isTileChart);
    }

  }

    /**
     * Initialize the parallel query chart.
     * @param isTileChart  True if this is a Tile Chart
     */
    private void initPQChart(String pqMetric, String startLong, String endLong, boolean isTileChart,
            int numItemsInChart, int numChartsPerRow,
            String yAxisLabel, String orderOption)
    {
        // The request's event parameter; "sort" keeps the previous chart.
        String event = m_pageInfo.getServletRequest().getParameter("event");

        // Charts are not regenerated on a sort event
        if(("sort".equals(event)))
        {
        	return;
        }

        if(startLong == null || endLong == null)
        {
            // Missing bounds give the empty chart for the mode.
            initPQChart(isTileChart);
            return;
        }

        // Reuse only for the summary chart with the same window; this chart is not shifted.
        if(startLong.equals(m_startLong) && endLong.equals(m_endLong) && (isTileChart == false && m_pqChart != null))
        {
            return;
        }

        try
        {
            // A non-numeric bound throws here and ends in the fallback.
            initTimeInterval(startLong, endLong);

            HistoricalDataService ds = m_oraInstance.getHistoricalDataService();

            // Get Instance List
            Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);
            Enumeration keys     = instancesWithIDs.keys();

            Hashtable instsIDtable = new Hashtable();
            Hashtable resultsTable = new Hashtable();
            ArrayList histInstsArray = new ArrayList();

            // Filter Selected instances from Customization page
            RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
            Vector instsList = racCustomObj.getSelectedItems();

            // pqMetric is matched against localized DBMsg labels, so callers pass the label shown
            // in the page locale.
            ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());
            String metricName;

            // Each label maps to one DbPQ column; an unmatched label charts active serial
            // sessions.
            if(pqMetric.equals(rb.getString("ACTIVE_SERIAL_SESSIONS")))
            {
                metricName = DbPQ.ACTIVE_SERIAL_SESSIONS_METRICID;
            }
            else if(pqMetric.equals(rb.getString("ACTIVE_PARALLEL_SESSIONS")))
            {
                metricName = DbPQ.ACTIVE_PARALLEL_SESSIONS_METRICID;
            }
            else if(pqMetric.equals(rb.getString("PARALLEL_QC")))
            {
                metricName = DbPQ.PARALLEL_QC_METRICID;
            }
            else if(pqMetric.equals(rb.getString("PARALLEL_SLAVES")))
            {
                metricName = DbPQ.PARALLEL_SLAVES_METRICID;
            }
            else if(pqMetric.equals(rb.getString("DDL_PARALLELIZED")))
            {
                metricName = DbPQ.DDL_PARALLELIZED_METRICID;
            }
            else if(pqMetric.equals(rb.getString("DML_PARALLELIZED")))
            {
                metricName = DbPQ.DML_PARALLELIZED_METRICID;
            }
            else if(pqMetric.equals(rb.getString("QUERIES_PARALLELIZED")))
            {
                metricName = DbPQ.QUERIES_PARALLELIZED_METRICID;
            }
            else if(pqMetric.equals(rb.getString("SERIALIZED")))
            {
                metricName = DbPQ.SERIALIZED_METRICID;
            }
            else if(pqMetric.equals(rb.getString("DOWNGRADED_100")))
            {
                metricName = DbPQ.DOWNGRADED_100_METRICID;
            }
            else if(pqMetric.equals(rb.getString("DOWNGRADED_75")))
            {
                metricName = DbPQ.DOWNGRADED_75_METRICID;
            }
            else if(pqMetric.equals(rb.getString("DOWNGRADED_50")))
            {
                metricName = DbPQ.DOWNGRADED_50_METRICID;
            }
            else if(pqMetric.equals(rb.getString("DOWNGRADED_25")))
            {
                metricName = DbPQ.DOWNGRADED_25_METRICID;
            }
            else if(pqMetric.equals(rb.getString("DOWNGRADED_0")))
            {
                metricName = DbPQ.DOWNGRADED_0_METRICID;
            }
            else
            {
                metricName = DbPQ.ACTIVE_SERIAL_SESSIONS_METRICID;
            }

            // Baseline for the shared tile scale.
            m_maxTotal = new Float(2);
            while(keys.hasMoreElements())
            {
                String instanceName = (String) keys.nextElement();
                Integer instanceID = (Integer)instancesWithIDs.get(instanceName);

                ArrayList    result = new ArrayList();
                // Per-instance query; the latency chart reads the same data set.
                Vector       data   = (Vector)ds.getData("RAC_HIST_DETAIL_PQ", instanceID,
                                            m_oraInstance.getDbId(),
                                            m_oraInstance.getInstanceNumber(),
                                            m_interval);

                // A null result for any instance empties the whole chart.
                if(data == null)
                {
                    initPQChart(isTileChart);
                    return;
                }

                float avg     = 0;
                int   cnt     = 0;
                float max     = 0;
                // Snapshot of the running scale before this instance.
                float maxTotal = m_maxTotal;

                for (int hist=0; hist < data.size(); hist++)
                {
                    MetricResult rs   = (MetricResult)data.elementAt(hist);
                    // Only the first value row of each sample is read.
                    ValueRow     row  = (ValueRow)rs.getValueRows().elementAt(0);
                    Date         date = new Date(rs.getComputeTime());
                    float        value = row.getNumValue(metricName);

                    Object[]     histValues = new  Object[3];

                    histValues[0] = instanceName;
                    histValues[1] = date;
                    histValues[2] = new Float(value);

                    result.add(histValues);

                    if(value > max)
                    {
                        max = value;
                    }

                    avg += value;
                    cnt ++;
                }

                // Initialize average, maximum values
                if(cnt > 0)
                {
                    avg = avg / cnt;
                }
                m_avg = new Float(avg);
                m_max = new Float(max);
                // The shared scale only grows across instances.
                if (max > maxTotal)
                {
                    m_maxTotal = new Float(max);
                }

                // Check if this instance is in the list
                if(instsList == null || instsList.size() == 0 ||
                   instsList.contains(instanceName) ||
                     (isTileChart == false &&
                      RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
                {
                    // Stored when selected, when nothing is selected, or for an automatic summary
                    // chart.
                    resultsTable.put(instanceName, result);
                }

                // With waitClass, ioRateType and miscMetric null and no RAC target name, no branch
                // of getRACInstanceDestinationURL matches and it returns null.
                String dest = getRACInstanceDestinationURL(
                            m_pageInfo,
                            getTargetName(),
                            instanceName,
                            null,   //waitClass
                            null,   //rateType
                            null,   //ioRateType
                            null,   //miscMetric
                            metricName,
                            null,   //racTargetName
                            null,   //racTargetType
                            startLong,
                            endLong);


                // Same six-column table row as the other charts.
                Object[] histInstsRow = new Object[6];
                histInstsRow[0] = instanceName;
                histInstsRow[1] = new Float(0f);     // % Value
                histInstsRow[2] = m_avg;
                histInstsRow[3] = m_max;
                histInstsRow[4] = dest;
                histInstsRow[5] = instanceID;
                histInstsArray.add(histInstsRow);
            }

            // Sorted before tiles or the summary read it.
            createInstancesTableDS(histInstsArray, orderOption);

            if(isTileChart)
            {
                // Take XML simple path here...
                if (getUseSVG())
                {
                    // Tiles share the rounded maximum of all instance peaks.
                    m_pqXML = parseTileDataToXML_1DArray(resultsTable, new StringBuffer(), "pq", "tile", yAxisLabel, calculateMaxValue(m_maxTotal));
                    // One 200-pixel band per row of tiles.
                    m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart(numChartsPerRow, getTileChartCount(instsList));
                    return;
                }

                // Prepare Chart to add to TileChartLayoutItem
                Vector vecTileChart = new Vector();
                
                // Tiles follow the sorted table.
                for(int i=0; i < m_instancesDS.getRowCount(); i++)
                {
                    String instanceName = (String)m_instancesDS.getDataAt(i, 0);
                    if(instsList == null ||
                       instsList.size() == 0 ||
                       instsList.contains(instanceName))
                    {
                        String dest = (String)m_instancesDS.getDataAt(i, 4);
                        SimpleChartDataSource simpleChartDS = convertToChart((ArrayList)resultsTable.get(instanceName));
                        TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);
                        vecTileChart.add(item);
                    }
                }

                // Non-SVG tile node on the shared scale.
                m_pqTileChart = TileChartLayout.getTileChart(
                                m_pageInfo,
                                vecTileChart,
                                numChartsPerRow,
                                yAxisLabel,
                                calculateMaxValue(m_maxTotal),
                                false);
                return;
            }

            // Combine all results for all instances into a single table
            ArrayList  results = new ArrayList();
            ArrayList mapItemsList = new ArrayList();

            int count = m_instancesDS.getRowCount();
            // Replaces the table count; both equal the number of instances.
            count = instancesWithIDs.size();

            // Automatic mode caps the summary at the configured number of sorted rows.
            if(RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()) &&
                    racCustomObj.getNumItemsInChart() < count)
            {
                count = racCustomObj.getNumItemsInChart();
            }

            Vector newInstsList = new Vector();
            // Walks the sorted table so series and map items share one order.
            for(int i=0; i < count; i++)
            {
                String instanceName = (String)m_instancesDS.getDataAt(i, 0);

                if (instsList == null ||
                    instsList.size() == 0 ||
                    instsList.contains(instanceName) ||
                    RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()) )
                {
                    String dest = (String)m_instancesDS.getDataAt(i, 4);
                    mapItemsList.add( new EmChartImageMapItem(instanceName, dest) );

                    ArrayList result = (ArrayList)resultsTable.get(instanceName);
                    // Rows are appended whole, grouped by instance.
                    for(int j=0; j < result.size(); j++)
                    {
                        results.add(result.get(j));
                    }

                    newInstsList.add(instanceName);
                }
            }
            // Set the new list
            racCustomObj.setSelectedItems(newInstsList);

            // The chart and its XML are built from the same rows.
            m_pqChart = convertToChart(results);
            m_pqXML = parseDataToXML(results, new StringBuffer(), "pq");

            EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapItemsList.size()];
            for(int i=0; i < mapItemsList.size(); i++)
            {
                mapItems[i] = (EmChartImageMapItem)mapItemsList.get(i);
            }
            // Only the one-dimensional item list is given.
            m_pqImageMap = new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
        }
        catch (Exception e)
        {
            s_log.error(e,e);
            // Logged; the fallback empties the chart and its image map.
            initPQChart(isTileChart);
        }
    }

    /**
     * Initialize the three cluster-wide charts that display on the
     * Details page.
     */
    public void initCCCPageCharts(String startLong, String endLong)
    {
        // Without a window all three page charts become empty charts and their maps null.
        if(startLong == null || endLong == null)
        {
            m_cccPageChart1 = RacHistPerfPageBean.emptyChart();
            m_cccPageImageMap1 = null;

            m_cccPageChart2 = RacHistPerfPageBean.emptyChart();
            m_cccPageImageMap2 = null;

            m_cccPageChart3 = RacHistPerfPageBean.emptyChart();
            m_cccPageImageMap3 = null;

            return;
        }

        // Reused only when all three charts exist for the same window.
        if(startLong.equals(m_startLong) && endLong.equals(m_endLong) &&
           m_cccPageChart1 != null && m_cccPageChart2 != null && m_cccPageChart3 != null)
        {
            return;
        }

        try
        {
            // A non-numeric bound throws here and lands in the catch, which empties all three
            // charts.
            initTimeInterval(startLong, endLong);

            HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
            // Cluster-wide query; the null argument means no single instance is chosen.
            Vector        data = (Vector)ds.getData
                    ("RAC_HIST_PERF_CCC", null, m_oraInstance.getDbId(),
                                                m_oraInstance.getInstanceNumber(),
                                                m_interval);

            // Fewer than two samples cannot draw a line, so all three charts become empty.
            if(data == null || data.size() < 2)
            {
                m_cccPageChart1 = RacHistPerfPageBean.emptyChart();
                m_cccPageImageMap1 = null;

                m_cccPageChart2 = RacHistPerfPageBean.emptyChart();
                m_cccPageImageMap2 = null;

                m_cccPageChart3 = RacHistPerfPageBean.emptyChart();
                m_cccPageImageMap3 = null;

                return;
            }

            // Legend labels and units come from the RacCommonMsg bundle in the page locale.
            ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(),getLocale());
            String avgcurtimeLabel = racrb.getString("AVGCURTIME");
            String avgcrtimeLabel = racrb.getString("AVGCRTIME");
            String curratioLabel = racrb.getString("CURRATIO");
            String crratioLabel = racrb.getString("CRRATIO");
            String physicalLabel = racrb.getString("PHYSICAL");
            String totalLabel = racrb.getString("TOTAL");

            // Each sample yields two rows per chart, at i × 2 and i × 2 + 1. For example, three
            // samples give six rows, and sample 1 fills rows 2 and 3.
            Object[][] dataRowsChart1 = new Object[data.size()*2][2];
            Object[][] dataRowsChart2 = new Object[data.size()*2][2];
            Object[][] dataRowsChart3 = new Object[data.size()*2][2];

            for(int i=0; i< data.size(); i++)
            {
                MetricResult rs = (MetricResult)data.elementAt(i);
                Timestamp timestamp = new Timestamp(rs.getComputeTime());
                // Only the first value row of each sample is read.
                ValueRow info =  (ValueRow)rs.getValueRows().firstElement();

                // Chart 1 pairs the two average transfer times.
                dataRowsChart1[i*2] = RacHistPerfPageBean.createGifRow(avgcurtimeLabel, timestamp, info.getNumValue("AVGCURTIME"));
                dataRowsChart1[i*2 + 1] = RacHistPerfPageBean.createGifRow(avgcrtimeLabel, timestamp, info.getNumValue("AVGCRTIME"));

                // Chart 2 pairs the two ratio columns.
                dataRowsChart2[i*2] = RacHistPerfPageBean.createGifRow(curratioLabel, timestamp, info.getNumValue("CURRATIO"));
                dataRowsChart2[i*2 + 1] = RacHistPerfPageBean.createGifRow(crratioLabel, timestamp, info.getNumValue("CRRATIO"));

                // Chart 3 pairs the PHYSICAL and TOTAL columns.
                dataRowsChart3[i*2] = RacHistPerfPageBean.createGifRow(physicalLabel, timestamp, info.getNumValue("PHYSICAL"));
                dataRowsChart3[i*2 + 1] = RacHistPerfPageBean.createGifRow(totalLabel, timestamp, info.getNumValue("TOTAL"));
            }

            m_cccPageChart1 = new SimpleChartDataSource(dataRowsChart1);
            m_cccPageChart2 = new SimpleChartDataSource(dataRowsChart2);
            m_cccPageChart3 = new SimpleChartDataSource(dataRowsChart3);

            // Parse Top 3 Charts to XML
            StringBuffer buf = new StringBuffer();
            // All three calls append to one buffer and each returns the whole buffer. The value
            // kept from the last call therefore holds all three sections, in the order chart 3,
            // chart 1, chart 2, each with its own point tag and unit.
            parseDataToXML(dataRowsChart3, buf, "cccTop3Page", "sd", racrb.getString("PERC_UNIT"));
            parseDataToXML(dataRowsChart1, buf, "cccTop3Page", "av", racrb.getString("MS_UNIT"));
            m_cccTop3ChartsXML = parseDataToXML(dataRowsChart2, buf, "cccTop3Page", "tr", racrb.getString("BLOCKS_UNIT"));

            // Must follow initTimeInterval, because the map URLs are built from m_startTimestamp
            // and m_endTimestamp.
            initCCCPageImageMaps(startLong, endLong);
        }
        catch (Exception e)
        {
            s_log.error(e,e);
            m_cccPageChart1 = RacHistPerfPageBean.emptyChart();
            m_cccPageImageMap1 = null;

            m_cccPageChart2 = RacHistPerfPageBean.emptyChart();
            m_cccPageImageMap2 = null;

            m_cccPageChart3 = RacHistPerfPageBean.emptyChart();
            m_cccPageImageMap3 = null;
        }
    }

    public void initCCCPageImageMaps(String startLong, String endLong)
    {
        // One parameter table is reused for all six links; only drillDown changes between URLs.
        Hashtable params = new Hashtable();
        params.put("target", getTargetName());
        params.put("type",   getTargetType());
        params.put("event",  "doLoad");
        // The timestamps set by the last initTimeInterval call, so this method must not run before
        // one.
        params.put("startLong", String.valueOf(m_startTimestamp.getTime()));
        params.put("endLong",   String.valueOf(m_endTimestamp.getTime()));
        params.put("refreshChoice", "HIST_CUST");
        // All six links target the racHistDetails page under the console servlet path.
        String path = EMServletUtil.getConsoleServletPath(m_pageInfo.getServletContext());

        ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(),getLocale());
        String url;

        // Two items per map, matching the two series of each page chart.
        EmChartImageMapItem[] mapItems = new EmChartImageMapItem[2];
        params.put("drillDown", "AVGCURTIME");
        url = URLUtil.getURL( path + "/rac/racHistDetails", params );
        mapItems[0] = new EmChartImageMapItem(rb.getString("AVGCURTIME"), url);

        params.put("drillDown", "AVGCRTIME");
        url = URLUtil.getURL( path + "/rac/racHistDetails", params );
        mapItems[1] = new EmChartImageMapItem(rb.getString("AVGCRTIME"), url);

        // Each map holds only the one-dimensional item list.
        m_cccPageImageMap1 = new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);

        mapItems = new EmChartImageMapItem[2];
        params.put("drillDown", "CURRATIO");
        url = URLUtil.getURL( path + "/rac/racHistDetails", params );
        mapItems[0] = new EmChartImageMapItem(rb.getString("CURRATIO"), url);

        params.put("drillDown", "CRRATIO");
        url = URLUtil.getURL( path + "/rac/racHistDetails", params );
        mapItems[1] = new EmChartImageMapItem(rb.getString("CRRATIO"), url);

        m_cccPageImageMap2 = new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);

        mapItems = new EmChartImageMapItem[2];
        params.put("drillDown", "PHYSICAL");
        url = URLUtil.getURL( path + "/rac/racHistDetails", params );
        mapItems[0] = new EmChartImageMapItem(rb.getString("PHYSICAL"), url);

        params.put("drillDown", "TOTAL");
        url = URLUtil.getURL( path + "/rac/racHistDetails", params );
        mapItems[1] = new EmChartImageMapItem(rb.getString("TOTAL"), url);

        m_cccPageImageMap3 = new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
    }

    public SimpleChartDataSource getCCCPageChart1()
    {
        return m_cccPageChart1;
    }

    public SimpleChartDataSource getCCCPageChart2()
    {
        return m_cccPageChart2;
    }

    public SimpleChartDataSource getCCCPageChart3()
    {
        return m_cccPageChart3;
    }

  /**
   * Returns the chart of the given service over the selected instances for the given time interval.
   */
  public SimpleChartDataSource getServiceChart(String service, String startLong, String endLong, int numItemsInChart)
  {
    // Not available before version 11
    if(!getVersion_gte11())   return null;
    // Without a window the service chart becomes empty and its map null.
    if ((startLong == null) || (endLong == null))
    {
      m_serviceChart = RacHistPerfPageBean.emptyChart();
      m_serviceImageMap = null;
      return m_serviceChart;
    }
    // Rebuilt when the window changed or no chart exists yet.
    if ( (!startLong.equals(m_startLong)) || (!endLong.equals(m_endLong)) || (m_serviceChart == null))
    {
      HistoricalDataService ds = m_oraInstance.getHistoricalDataService ();
      try
      {
        ResourceBundle rb = ResourceBundle.getBundle( DBMsg.class.getName(),
                                                      getLocale() );
        // The localized "all others" label marks the bucket that is skipped below.
        String   allOthers = rb.getString("ALL_OTHERS");
        /*
         Create RacChartDataSource
        */
        RacChartDataSource racChartDS = new RacChartDataSource(getTargetName(), getTargetType(), "Cluster", m_pageInfo);
        racChartDS.setLocale(getLocale());
        // The instance count asked of the chart source comes from the caller's numItemsInChart.
        racChartDS.setInstNum(numItemsInChart);
        RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
        Vector instsList = racCustomObj.getSelectedItems();
        // An empty list stands in for no selection.
        racChartDS.setSelInsts(instsList == null ? new ArrayList() : new ArrayList(instsList));
        int i = 1;
        ArrayList topNInstancesList = null;

        // Retries only on MetricCollectorTimeoutException, up to TIMEOUT_RETRY_COUNT attempts.
        // With the default 3, attempts run with i = 1, 2 and 3, and a third timeout returns the
        // empty chart; any other exception goes to the outer catch.
        while(i <= TIMEOUT_RETRY_COUNT)
        {
            try{
                racChartDS.getWaitDetailDataSource(getVersion_gte11_2());
                topNInstancesList = racChartDS.getTopNInstances();
                break;
            }catch(MetricCollectorTimeoutException e){
                if(s_log.isDebugEnabled())
                   s_log.debug("~~ RacHistDetailsBean.getServiceChart() TimeoutException "+i+": "+e);
                if(i != TIMEOUT_RETRY_COUNT) i++; else {m_serviceChart = RacHistPerfPageBean.emptyChart();
                                                        m_serviceImageMap = null;
                                                         return m_serviceChart;}
            }
        }
        // Instance IDs are looked up by name for the per-instance queries.
        Hashtable instancesWithIDs = racChartDS.getInstancesWithIDs(m_connection);
        ArrayList results = new ArrayList();
        ArrayList mapItemsList = new ArrayList();

        // Runs after the top-N fetch and before the queries below, which all need m_interval.
        initTimeInterval(startLong, endLong);

        for( int iInstIndex = 0 ; iInstIndex < topNInstancesList.size() ; iInstIndex++)
        {
           String instanceName = (String)topNInstancesList.get(iInstIndex);
           // Skips the localized "all others" bucket and any instance left out of a non-empty
           // selection, so each chart series and map item is a real selected instance.
           if(instanceName.equals(allOthers)) continue;
           else if(instsList != null && instsList.size() != 0 && !instsList.contains(instanceName)) continue;
           // Resolves the ID for the query's instance argument.
           Integer instanceID = RacChartDataSource.getIDForInstance(instanceName, instancesWithIDs);
           new OraActInstCtx(instanceID);
           // Per-instance service query over the window.
           Vector data = (Vector) ds.getData("RAC_HIST_DETAIL_SERVICE", instanceID, m_oraInstance.getDbId(), m_oraInstance .getInstanceNumber (), m_interval);

          // A null result for any instance empties the whole chart and returns at once.
          if(data == null) {
                m_serviceChart = RacHistPerfPageBean.emptyChart();
                m_serviceImageMap = null;
                return m_serviceChart;
            }
            // The charted column is the service's DB time per second.
            String metricCol = DbServiceSummary.COL_SERVICE_DBTIMEPERSEC;
            ArrayList adaptors = new ArrayList(270);
            HashSet serviceSet = new HashSet(15);
            // Builds one adaptor per sample and collects the service names found.
            DBInstanceInitializer.createMetricAdaptors(data, adaptors, DbServiceSummary.COL_SERVICE_NAME, serviceSet);
            for (int iHist=0; iHist<adaptors.size(); iHist++)
            {
              MetricUIAdaptor adaptor = (MetricUIAdaptor)adaptors.get(iHist);
              Date date = new Date(adaptor.getComputeTime());
              Iterator iter = serviceSet.iterator();
              while (iter.hasNext())
              {

                String key = (String)iter.next();
                // Only the service being charted adds a point, at most one per sample.
                if(key.equals(service))
                {
                  Object[] histValues = new Object[3];
                  histValues[0] =  instanceName;
                  histValues[1] =  date;
                  histValues[2] =  new Float(adaptor.getValue(key, metricCol));
                  results.add(histValues);
                }
              }
            }
            // service fills the rateType, ioRateType and iopqMetric arguments; the non-null
            // ioRateType selects the I/O drill-down branch.
            String instanceChartUrl = RacHistDetailsBean.getRACInstanceDestinationURL(m_pageInfo, getTargetName(), instanceName, null, service, service, null, service, null, null, startLong, endLong);
            mapItemsList.add (new EmChartImageMapItem(instanceName, instanceChartUrl));
          }// End of For Loop
          // Build the chart from the collected values
          m_serviceChart = convertToChart (results);
          //creating EMChartImageMapDataSource object
          EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapItemsList.size()];
          // Copied in instance order to match the series.
          for (int iItem=0; iItem<mapItemsList.size(); iItem++)
          {
            mapItems[iItem] = (EmChartImageMapItem) mapItemsList.get (iItem);
          }
          // Only the one-dimensional item list is given.
          m_serviceImageMap = new EmChartImageMapDataSource ((EmChartImageMapItem[][]) null, mapItems, null);

          // Set up the instances table

          setupInstancesTableDS(racChartDS, null, "rateType", "ioRateType", null, "ioMetric", startLong, endLong);
      }
      catch (Exception e) {
            // Logged; the chart becomes empty and its map null.
            s_log.error(e, e);
            m_serviceChart = RacHistPerfPageBean.emptyChart();
            m_serviceImageMap = null;
      }
    }
    // The cached chart when the window was unchanged.
    return m_serviceChart;
 }

  public RacHistInstsDS getInstancesDS()
  {
    // Lazily gives pages an empty table before any chart has been built.
    if (m_instancesDS == null)
    {
      m_instancesDS = new RacHistInstsDS(new ArrayList());
    }
    return m_instancesDS;
  }

  public void sortInstances(int column, boolean ascending)
  {
    // m_instancesDS must already exist, from a chart build or getInstancesDS.
    m_instancesDS.sort(column, ascending);
  }

  public void cloneInstancesDS()
  {
    // Keeps the result of m_instancesDS.clone() separately, so it can be sorted and flagged on its
    // own; m_instancesDS must be set first.
    m_instancesDSClone = m_instancesDS.clone();
  }

  public RacHistInstsDS getInstancesDSClone()
  {
    return m_instancesDSClone;
  }

  public void sortInstancesClone(int column, boolean ascending)
  {
    // Requires cloneInstancesDS to have run first.
    m_instancesDSClone.sort(column, ascending);
  }

  public void setInstancesCloneNotSortable()
  {
    // Requires the clone to exist.
    m_instancesDSClone.setNotSortable();
  }

  public void setInstancesCloneSortable()
  {
    m_instancesDSClone.setSortable();
  }

  /**
   * Every chart path ends here, replacing the shared table; the previous table object is dropped.
   */
  private void createInstancesTableDS(ArrayList histInstsArray, String orderOption)
  {
    m_instancesDS = new RacHistInstsDS(histInstsArray);
    m_instancesDS.setLocale(getLocale());
    // Resets paging to the first row.
    m_instancesDS.setIndexOfFirstVisibleRow(0);
    m_instancesDS.setContextPath(getContextPath());

    // Average or peak descending, or ascending on column 5, the instance ID, for the name option.
    // Any other value, null included, sorts by average descending.
    if(RacCustomization.ORDER_BY_AVG_VALUE.equals(orderOption))
      m_instancesDS.sort(2, false);
    else if(RacCustomization.ORDER_BY_MAX_VALUE.equals(orderOption))
      m_instancesDS.sort(3, false);
    else if(RacCustomization.ORDER_BY_NAME.equals(orderOption))
      m_instancesDS.sort(5, true);
    else
      m_instancesDS.sort(2, false);
  }

  /**
   * Builds the table for the service chart from the chart source's top-N rows rather than from
   * locally computed statistics.
   */
  private void setupInstancesTableDS(RacChartDataSource racChartDS, String waitClass, String rateType,
                                     String ioRateType, String miscMetric, String pqMetric, String startLong,
                                     String endLong)
  {
    // Used to fill column 5 with each instance's ID.
    Hashtable instancesWithIDs = racChartDS.getInstancesWithIDs(m_connection);

    // Columns 0 to 3 are copied from each top-N row as they are.
    ArrayList topNInstsArray = racChartDS.getTopInstsList();
    ArrayList histInstsArray = new ArrayList(topNInstsArray.size());
    for( int index = 0; index < topNInstsArray.size(); index++)
    {
      Object[] topNInstsRow = (Object[])topNInstsArray.get(index);
      String target = (String)topNInstsRow[0];
      Object[] histInstsRow = new Object[6];
      histInstsRow[0] = topNInstsRow[0];
      histInstsRow[1] = topNInstsRow[1];
      histInstsRow[2] = topNInstsRow[2];
      histInstsRow[3] = topNInstsRow[3];
      // The literal "rateType" and "ioRateType" strings make the URL take the host branch when the
      // row name has a parenthesis, and otherwise the I/O drill-down branch.
      histInstsRow[4] = getRACInstanceDestinationURL(m_pageInfo, getTargetName(), (String)topNInstsRow[0], waitClass, rateType, ioRateType, miscMetric, pqMetric, getTargetName(), getTargetType(), startLong, endLong);
      histInstsRow[5] = RacChartDataSource.getIDForInstance((String)topNInstsRow[0], instancesWithIDs);
      histInstsArray.add(histInstsRow);
    }
    // The service table is always sorted by average, highest first.
    createInstancesTableDS(histInstsArray, RacCustomization.ORDER_BY_AVG_VALUE);
  }

  /**
   * Turns adaptor samples into {host, date, value} rows for the summary host-load chart, in sorted
   * table order.
   */
  private ArrayList processMetricData(Vector data, Locale locale, int numItemsInChart, ArrayList adaptors, HashSet keySet)
  {
    ArrayList results = new ArrayList();
    try
    {
        // The table must already be rebuilt by processMetricDataForAvgMax, because its rows choose
        // the hosts.
        int count = m_instancesDS.getRowCount();
        RacCustomization  racCustomObj  = RacCustomization.getObject(m_pageInfo);
        // Automatic mode caps the number of hosts at the configured item count.
        if(RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()))
          if(racCustomObj.getNumItemsInChart() < count)
            count = racCustomObj.getNumItemsInChart();
        Vector instsList        = racCustomObj.getSelectedItems();
        for (int i = 0; i < count; i++)
        {
            String host = (String) m_instancesDS.getDataAt(i, 0);
            String instName = host;
            int startIDX = host.indexOf("(");
            int endIDX = host.indexOf(")");
            // Extracts the instance name from a label of the form "a (b)" so it can be checked
            // against the stored selection.
            if(startIDX > -1 && endIDX > -1 && endIDX > startIDX)
              instName = (host.substring(startIDX+1,endIDX)).trim();
            // Outside automatic mode, hosts not in a non-empty selection are skipped.
            if(!RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()))
              if(instsList != null && instsList.size() > 0)
                if(!instsList.contains(instName))
                  continue;
          // Every sample is scanned for the key equal to this row's host label, so rows come out
          // grouped by host in table order.
          for (int iHist=0; iHist<adaptors.size(); iHist++)
          {
            MetricUIAdaptor adaptor = (MetricUIAdaptor)adaptors.get(iHist);
            Date date = new Date(adaptor.getComputeTime());
            Iterator iter = keySet.iterator();
            while (iter.hasNext())
            {

              String key = (String)iter.next();
              if(key.equals(host))
              {
                Object[] histValues = new Object[3];
                histValues[0] =  key;
                histValues[1] =  date;
                // Reads the adaptor's "value" column for that host.
                histValues[2] =  new Float(adaptor.getValue(key, "value"));
                results.add(histValues);
              }
            }
          }
        }
    }
    catch (Exception e) {
        // Failures are only logged at debug level, and the rows gathered so far are still
        // returned.
        if(s_log.isDebugEnabled()) {
            s_log.debug("~~ RacHistDetailsBean.processMetricData() exception: "+e);
            s_log.debug(e, e);
        }
    }
    return results;
  }

    /*
        Returns:
            TileChartLayoutItem Vector
            where TileChartLayoutItem consists of a title, a link, and a SimpleChartDataSource.
            Similarly the data source consists of a data set and a title.
    */
    private Vector processMetricDataForAvgMax(Vector   data, Locale locale,  ArrayList adaptors, HashSet keySet, String orderOption, String yAxisLabel, int numChartsPerRow)
    {
        SimpleChartDataSource simpleChartDS = null;
        Vector vecTileChart = new Vector();
        // Floor of 2 for the host tile scale, raised by any larger host peak.
        float maxValue = 2.00f;

        try{
            HashSet topSet = new HashSet();
            RacCustomization  racCustomObj  = RacCustomization.getObject(m_pageInfo);
            Vector instsList        = racCustomObj.getSelectedItems();
            // A top count of 0 leaves topSet empty; the call is used here to fill adaptors and
            // keySet keyed by "name".
            createMetricAdaptorsWithTop(data, adaptors, "name", keySet, topSet, "value", 0);
            Hashtable resultsTable = new Hashtable();
            float max = 0.0f;
            ArrayList histInstsArray = new ArrayList();
            // Used to fill column 5 of each host row.
            Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);

            // Host keys come out of a HashSet in no fixed order; the table sort below fixes the
            // order.
            Iterator iterKeySet = (Iterator)keySet.iterator();
            while (iterKeySet.hasNext())
            {
                String host = (String)iterKeySet.next();
                ArrayList results = new ArrayList();
                float avg = 0.0f;
                int cnt = 0;
                // Peak and average are reset for each host.
                max = 0.0f;
                // Every sample is scanned for this host's key.
                for (int iHist=0; iHist<adaptors.size(); iHist++)
                {
                    MetricUIAdaptor adaptor = (MetricUIAdaptor)adaptors.get(iHist);
                    Date date = new Date(adaptor.getComputeTime());
                    Iterator iter = keySet.iterator();
                    while (iter.hasNext())
                    {
                        String key = (String)iter.next();
                        if(key.equals(host))
                        {
                            Object[] histValues = new Object[3];
                            histValues[0] =  key;
                            histValues[1] =  date;
                            float value = adaptor.getValue(key, "value");
                            histValues[2] =  new Float(value);
                            results.add(histValues);
                            if(value > max) max = value;
                            avg += value;
                            cnt++;
                        }
                    }
                }
                // Each host's rows are kept for its tile.
                resultsTable.put(host, results);
                if(cnt > 0) avg = avg/cnt;
                // Tracks the largest host peak for the shared scale.
                if(max>maxValue) maxValue = max;

                // With a RAC target name given and a label containing "(", the URL takes the
                // host-summary branch; otherwise it returns null.
                String dest = getRACInstanceDestinationURL(m_pageInfo, null, host, null, null, null, null, null, getTargetName(), getTargetType(), null, null);
                Object[] histInstsRow = new Object[6];
                histInstsRow[0] = host;
                histInstsRow[1] = new Float(0.0f);
                histInstsRow[2] = new Float(avg);
                histInstsRow[3] = new Float(max);
                histInstsRow[4] = dest;
                // The ID is looked up by the full host label.
                histInstsRow[5] = RacChartDataSource.getIDForInstance(host, instancesWithIDs);
                histInstsArray.add(histInstsRow);

            }
            // Rebuilds and sorts the shared table that the caller's image-map loop reads.
            createInstancesTableDS(histInstsArray, orderOption);
            /*
                Build the tile charts.
            */
            if(getUseSVG())
            {
                // maxValue already holds the largest value across all hosts of this call.
                m_hostAvgLoadXML = parseTileDataToXML_1DArray(       resultsTable, new StringBuffer(), "Host", "tile", yAxisLabel, calculateMaxValue(new Float(maxValue)));
                // In SVG mode the height counts every table row.
                m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart(numChartsPerRow, m_instancesDS.getRowCount());
            }
            else
            {
                int count = m_instancesDS.getRowCount();
                boolean isTopAutoOption = false;
                // For an automatic top-N chart the tile count is capped and the selection is
                // ignored.
                if(RacCustomization.TOP_CHART.equals(racCustomObj.getChartType()) && RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()))
                {
                    if(racCustomObj.getNumItemsInChart() < count)
                        count = racCustomObj.getNumItemsInChart();
                    isTopAutoOption = true;
                }
                for (int i = 0; i < count; i++)
                {
                    String host = (String) m_instancesDS.getDataAt(i, 0);
                    int startIDX = host.indexOf("(");
                    int endIDX = host.indexOf(")");
                    // An empty instance name, from a label without parentheses, is never filtered
                    // out.
                    String instanceName = "";
                    if(startIDX > -1 && endIDX > -1 && endIDX > startIDX)
                        instanceName = host.substring(startIDX+1,endIDX);
                    if(instsList != null && instsList.size() != 0)
                        if(instanceName.length() != 0 && !instsList.contains(instanceName) && !isTopAutoOption)
                            continue;
                    String dest = (String)m_instancesDS.getDataAt(i, 4);
                    // Each tile gets its host's rows as a chart source.
                    simpleChartDS = convertToChart((ArrayList)resultsTable.get(host));
                    TileChartLayoutItem item = new TileChartLayoutItem(host, dest, simpleChartDS);
                    vecTileChart.add(item);
                }
            }
            // Example: host peaks 1.5 and 3.2 leave 3.2 here; calculateMaxValue rounds it to 3 and
            // adds 1, giving a y maximum of 4.
            m_maxTotal = new Float(maxValue);
        }
        catch (Exception e) {
            // Failures are logged at debug level; the tiles built so far are returned, and
            // m_maxTotal is not updated.
            if(s_log.isDebugEnabled()) {
                s_log.debug("~~ RacHistDetailsBean.processMetricDataForTileChart() exception: "+e);
                s_log.debug(e, e);
            }
        }
        return vecTileChart;
    }

  //end of processMetricDataForAvgMax() method

//////////////////////////////////////////////////////////////////////////////////////////////////
    private static void createMetricAdaptorsWithTop(Vector metricHistory, ArrayList adaptorList, String keyColumn, Set keySet, Set topSet, String topColumn, int topCount)
    {
        // Sums each key's topColumn values across all samples for the top-N ranking.
        HashMap topMap = new HashMap(20);
        for( int hist = 0 ; hist < metricHistory.size() ; hist++ )
        {
          MetricResult rs = (MetricResult)metricHistory.elementAt(hist);
          Vector rows = rs.getValueRows();
          // One adaptor per sample, added even when the sample has no rows.
          MetricUIAdaptor adaptor = new MetricUIAdaptor(rs, keyColumn);

          if (rows != null)
          {
            for (int rowNum = 0; rowNum < rows.size(); rowNum++)
            {
              ValueRow row = (ValueRow)rows.elementAt(rowNum);
              String key = row.getValue(keyColumn);
              // Null or empty keys are ignored, both for the key set and for the sums.
              if (key != null && !key.equals(""))
              {
                keySet.add(key);
                float value = row.getNumValue(topColumn);
                // Values accumulate into the key's running total.
                addValuesForTop(topMap, key, value);
              }
            }
          }
          adaptorList.add(adaptor);
        }
        Set entrySet = topMap.entrySet();
        // In the one call shown keySet starts empty, so it holds the same keys as topMap and the
        // array fits exactly.
        Map.Entry[] entries = (Map.Entry[])entrySet.toArray(new Map.Entry[keySet.size()]);
        // Sort entries by summed value, largest first
        Arrays.sort(entries, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        Map.Entry e1 = (Map.Entry)o1;
                        Map.Entry e2 = (Map.Entry)o2;
                        Float v1 = (Float)e1.getValue();
                        Float v2 = (Float)e2.getValue();
                        return v2.compareTo(v1);
                    }
                });
        topSet.clear();
        // Keeps the first topCount keys; with topCount 0 topSet stays empty.
        for (int i = 0; i < entries.length && i < topCount; i++)
        {
          topSet.add((String)entries[i].getKey());
        }
    }

//end of createMetricAdaptorsWithTop method.
//////////////////////////////////////////////////////////////////////////////////////////////////
    private static void addValuesForTop(HashMap map, String key, float value)
    {
        // Example: values 1.5 and then 2.0 for one key leave 3.5.
        if (map.get(key) != null)
        {
          Float currentSum = (Float)map.get(key);
          map.put(key, new Float(currentSum.floatValue() + value));
        }
        else
        {
          map.put(key, new Float(value));
        }
    }

//end of addValuesForTop
//////////////////////////////////////////////////////////////////////////////////////////////////
    protected WaitsAreaHistoricChart processIntervalDataSeriesList (ArrayList instancesSeriesList, ArrayList names)
    {

      // Copied into an array for the timeline and value helpers.
      IntervalDataSeries[] instancesSeries = new IntervalDataSeries [instancesSeriesList.size()];
      for (int i=0; i<instancesSeriesList.size(); i++)
      {
        instancesSeries[i] = (IntervalDataSeries) instancesSeriesList.get(i);
      }
      // A new chart per call, so tile charts do not share state.
      WaitsAreaHistoricChart wahc = new WaitsAreaHistoricChart(this);
      int _CURVE_COUNT = instancesSeries.length;
      // One shared timeline for all curves; its length is the point count of every curve.
      List timeLine = _enumerateTimestamps (instancesSeries); // ArrayList<Timestamp>
      int _PERCURVEVALUE_COUNT = timeLine.size();

      wahc.setCurveCount (_CURVE_COUNT);
      wahc.setNames (names);
            // Feature code 0 decides whether historical ADDM icons are added and whether the chart
            // is flagged for them.
            boolean swrf = m_connection.isFeatureEnabled((short) 0);
            if(swrf) DBInstanceInitializer.addHistoricalAddmIcons(this, m_connection);
      wahc.setSwrf (swrf);
      // X values are epoch milliseconds as Longs.
      ArrayList times = new ArrayList();
      for (int i=0; i<_PERCURVEVALUE_COUNT; i++)
      {
        Timestamp thisTime = (Timestamp)timeLine.get(i);
        times.add(new Long(thisTime.getTime()));
      }
      wahc.setTimes (times);
      // Curve-major list: curve j, point i sits at j × pointCount + i. For example, 2 curves of 5
      // points put curve 1, point 3 at index 8.
      ArrayList values = (ArrayList) _extractValueMatrix(instancesSeries, timeLine);
      wahc.setValues (values);
      for (int i=0; i<_PERCURVEVALUE_COUNT; i++)
      {
        for (int j=0; j<_CURVE_COUNT; j++)
        {
          double valueHere = ((Double) values.get (j*_PERCURVEVALUE_COUNT+i)).doubleValue();
        }
      }
      // The chart's maximum is the current shared scale, not this chart's own peak.
      wahc.setMaxValue (m_maxTotal.doubleValue());
      return wahc;
    }

  /**
   * Single-series variant that fills the shared m_waitsChart and records its average and peak.
   */
  private WaitsAreaHistoricChart processIntervalDataSeries(IntervalDataSeries result,
                                                           String instance)
  {

    IntervalDataSeries instancesSeries[] = new IntervalDataSeries[1];

    instancesSeries[0] = result;

    ArrayList names = new ArrayList();
    names.add(instance);

    // Reuses the inherited chart object, so each call overwrites the previous configuration.
    WaitsAreaHistoricChart wahc = m_waitsChart;

    final int _CURVE_COUNT = instancesSeries.length;
    final List timeLine = _enumerateTimestamps(instancesSeries);
    final int _PERCURVEVALUE_COUNT = timeLine.size();

    wahc.setCurveCount(_CURVE_COUNT);
    wahc.setNames(names);

    // Same feature check as the list variant.
    boolean swrf = m_connection.isFeatureEnabled(0);
    if (swrf)
    {
      DBInstanceInitializer.addHistoricalAddmIcons(this, m_connection);
    }
    wahc.setSwrf(swrf);


    // Set X axis.
    ArrayList times = new ArrayList();

    // X values are epoch milliseconds.
    for (int i = 0; i < _PERCURVEVALUE_COUNT; i++)
    {
      Timestamp thisTime = (Timestamp)timeLine.get(i);
      times.add(new Long(thisTime.getTime()));
    }
    wahc.setTimes(times);

    // Set the Y axis values
    ArrayList values = (ArrayList)_extractValueMatrix(instancesSeries,
                                                      timeLine);

    // Values come from the overridden _extractValueMatrix.
    wahc.setValues(values);

    //Calculate average and maximum
    double avg = 0.0;
    int cnt = 0;
    double max = 0.0;
    double maxTotal = m_maxTotal.doubleValue();
    for (int i = 0; i < _PERCURVEVALUE_COUNT; i++)
    {
      for (int j = 0; j < _CURVE_COUNT; j++)
      {
        double value =
            ((Double)values.get((j * _PERCURVEVALUE_COUNT) + i)).doubleValue();
        if (value > max)
        {
          max = value;
        }
        avg += value;
        cnt++;
      }
    }

    // With no points the average stays 0.
    if (cnt > 0)
    {
      avg = (avg / (double)cnt);
    }

    m_avg = new Float(avg);
    m_max = new Float(max);

    // Raises the shared scale when this series peaks higher.
    if (max > maxTotal)
    {
      m_maxTotal = new Float(max);
    }

    // Unlike the list variant, this chart's maximum is its own peak.
    wahc.setMaxValue(max);

    return wahc;
  }

  /**
   * Aligns each series' rates onto the shared timeline and returns one flat curve-major list of
   * Doubles.
   */
  @Override
  protected List _extractValueMatrix(IntervalDataSeries[] waitClassesSeries,
                                     List timeLine)
  {
    final int _CURVE_COUNT = waitClassesSeries.length;

    final int _PERCURVEVALUE_COUNT = timeLine.size();

    ArrayList values =
      new ArrayList(_CURVE_COUNT * _PERCURVEVALUE_COUNT);
    // One buffer reused for every curve and reset to NaN first, so points a series lacks stay NaN
    // until replaced.
    final double[] waitClassValues = new double[_PERCURVEVALUE_COUNT];

    for (int i = 0; i < _CURVE_COUNT; i++)
    {
      int valueI;

      for (valueI = 0; valueI < _PERCURVEVALUE_COUNT; valueI++)
      {

        waitClassValues[valueI] = Double.NaN;
      }

      // A null or empty series leaves every point NaN.
      IntervalDataSeries ids = waitClassesSeries[i];

      if ( (ids != null) && (! ids.isEmpty()))
      {
        Timestamp[] dataTimes = ids.getTimestamps();
        // RAC rates are used, so the values match what getRacRates gives elsewhere.
        double[] dataRates = ids.getRacRates();

        final int _TIME_COUNT = dataTimes.length;

        //timeI = 1, since we assume rate always follows a timestamp.
        for (int timeI = 1; timeI < _TIME_COUNT; timeI++)
        {
          // Rate k covers the span from timestamp k to k + 1 and is stored at timestamp k + 1.
          // With timestamps t0 to t3 and rates r0 to r2, r0 lands at t1.
          final int rateI = timeI - 1; // rate corresponding to timestamp
          int targetTimeI;

          // The search starts at rateI, because a rate's timeline slot is never earlier than its
          // index. It moves past extra timeline points and stops at the first match.
          for (targetTimeI = rateI; targetTimeI < _PERCURVEVALUE_COUNT; targetTimeI
                           ++)
          {

            // Compare with equals, not ==.
            //normally targetTimeI is just rateI
            if (dataTimes[timeI].equals(timeLine.get(targetTimeI)))
            {
              waitClassValues[targetTimeI] = dataRates[rateI];
              break;
            }
          }
        }
      }

      // NaN gaps are replaced before the values are stored.
      double chartedRates[] = _replaceNaNs(waitClassValues);

      for (valueI = 0; valueI < _PERCURVEVALUE_COUNT; valueI++)
      {
        // Appends this curve's full length, keeping the curve-major layout.
        values.add(new Double(chartedRates[valueI]));
      }
    }

    return values;

  }

  /**
   * Chooses one drill-down link by checking, in order, waitClass, miscMetric, a host-style
   * instance with RAC target name and type, and ioRateType; if none applies it returns null.
   */
  public static String getRACInstanceDestinationURL(PageInfo pageInfo,
                                                    String racTarget,
                                                    String instance,
                                                    String waitClass,
                                                    String rateType,
                                                    String ioRateType,
                                                    String miscMetric,
                                                    String iopqMetric,
                                                    String racTargetName,
                                                    String racTargetType,
                                                    String startLong,
                                                    String endLong)
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    // The instance target name is resolved from the RAC target, the text "_[INST]" and the
    // instance name.
    String instanceTarget =
      RacTargetUtil.getRacInstTargetName(pageInfo.getServletContext(), request,
                                         racTarget + "_[INST]" + instance,
                                         "oracle_database");

    String url = null;

    // A wait class always wins over every other argument.
    if (waitClass != null)
    {

      Hashtable params = new Hashtable();
      params.put("target", instanceTarget);
      params.put("type", "oracle_database");
      params.put("event", "doLoad");
      params.put("refreshChoice", "HIST_CUST");
      params.put("startLong", startLong);
      params.put("endLong", endLong);
      // The wait-details page opens on the class and on the same window as the chart.
      params.put("waitClass", waitClass);

      final String page =
        EMServletUtil.getConsoleServletPath(
          pageInfo.getServletContext()) +
        "/database/instance/waitDetails";
      url = URLUtil.getURL(page, params);

    }
    else if (miscMetric != null)
    {

      // The seven cache-coherency names go to the RAC drill-down page; any other miscMetric goes
      // to top sessions.
      if (miscMetric.equals("AVGCRTIME") || miscMetric.equals("AVGCURTIME") ||
          miscMetric.equals("CRRATIO") || miscMetric.equals("CURRATIO") ||
          miscMetric.equals("TOTAL") || miscMetric.equals("PHYSICAL") ||
          miscMetric.equals("LOGICAL"))
      {
        Hashtable params = new Hashtable();
        params.put("target", racTarget);
        params.put("type", "rac_database");

        // The two transfer-time metrics open the cache-transfer view for this instance; the rest
        // open segment statistics ranked by the metric.
        if (miscMetric.equals("AVGCRTIME") || miscMetric.equals("AVGCURTIME"))
        {
          params.put("drillDown", "cacheTransfer");
          params.put("localInstance", instance);
          params.put("transferType", miscMetric);
        }
        else
        {
          params.put("drillDown", "segStats");
          params.put("instanceFilter", instance);
          params.put("topBy", miscMetric);
        }

        final String page =
          EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) +
          "/rac/racDrillDowns";
        url = URLUtil.getURL(page, params);

      }
      else
      {
        // The top-sessions view for the instance target, ranked by miscMetric.
        url =
            LinkingUtil.getTopSessionsViewBy(request.getContextPath(), instanceTarget,
                                             "oracle_database", miscMetric);
      }

    }
    else if ( (instance != null) && (instance.indexOf("(") > -1) &&
             (racTargetName != null) && (racTargetType != null))
    { //this is for host drilldown
      // Keeps the text before the first space. For example, "h1 (i1)" becomes "h1". With no space
      // indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
      instance = instance.substring(0, instance.indexOf(" "));
      // A fixed domain suffix is appended to form the host target name.
      instance = instance + ".hosts.example"; //TODO use the actual domain name

      Hashtable params = new Hashtable();
      params.put("target", instance);
      params.put("type", "host");
      // These parameters open the host summary page's overview with a weekly refresh choice.
      params.put("event", "refToOptRefresh");
      params.put("sumryChoice", "sumryOverviewOpt");
      params.put("refChoice", "byWeek");
      params.put("_em.coJS", "true");
      params.put("focusJavaScript", "");
      url = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext())+
          PageUtil.getDestination("/monitoring/hostSummary", params, null);

    }
    else if (ioRateType != null)
    { //for io drilldown
      Hashtable params = new Hashtable();
      params.put("target", instanceTarget);
      params.put("type", "oracle_database");
      params.put("event", "doLoad");
      params.put("refreshChoice", "HIST_CUST");
      params.put("startLong", startLong);
      params.put("endLong", endLong);

      //following co-relates to a particular display in io detail page
      params.put("rateType", ioRateType);
      // Page 2 of the I/O detail page, with iopqMetric as the function and empty direction and
      // band.
      params.put("pageNum", "2");
      params.put("function", iopqMetric);
      params.put("direction", "");
      params.put("selectedBand", "");
      final String page =
        EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) +
        "/database/instance/ioDrilldown";
      url = URLUtil.getURL(page, params);

    }

    // Null when no branch applied.
    return url;
  }

  /**
   * Fallback for a failed or empty build: tile mode gets an empty layout node, summary mode an
   * empty chart with no image map. The eight single-argument init methods below follow the same
   * pattern for their charts.
   */
  private void initHostLoadAvgChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_hostLoadAvgTileChart = new StackLayoutBean();
    }
    else
    {
      m_hostLoadAvgChart = RacHistPerfPageBean.emptyChart();
      m_hostLoadAvgImageMap = null;
    }
  }

  private void initCCCChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_cccTileChart = new StackLayoutBean();
    }
    else
    {
      m_cccChart = RacHistPerfPageBean.emptyChart();
      m_cccImageMap = null;
    }
  }

  private void initWaitClassChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_waitClassTileChart = new StackLayoutBean();
    }
    else
    {
      m_waitClassChart = RacHistPerfPageBean.emptyChart();
      m_waitClassImageMap = null;
    }
  }

  private void initThroughputChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_throughputTileChart = new StackLayoutBean();
    }
    else
    {
      m_throughputChart = RacHistPerfPageBean.emptyChart();
      m_throughputImageMap = null;
    }
  }

  private void initIOLatencyChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_ioLatencyTileChart = new StackLayoutBean();
    }
    else
    {
      m_ioLatencyChart = RacHistPerfPageBean.emptyChart();
      m_ioLatencyImageMap = null;
    }
  }

  private void initIOFunctionChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_ioFunctionTileChart = new StackLayoutBean();
    }
    else
    {
      m_ioFunctionChart = RacHistPerfPageBean.emptyChart();
      m_ioFunctionImageMap = null;
    }
  }

  private void initIOTypeChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_ioTypeTileChart = new StackLayoutBean();
    }
    else
    {
      m_ioTypeChart = RacHistPerfPageBean.emptyChart();
      m_ioTypeImageMap = null;
    }
  }

  private void initIOConsumerGroupChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_ioConsumerGroupTileChart = new StackLayoutBean();
    }
    else
    {
      m_ioConsumerGroupChart = RacHistPerfPageBean.emptyChart();
      m_ioConsumerGroupImageMap = null;
    }
  }

  private void initPQChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_pqTileChart = new StackLayoutBean();
    }
    else
    {
      m_pqChart = RacHistPerfPageBean.emptyChart();
      m_pqImageMap = null;
    }
  }

  private void initTimeInterval(String startLong,
                                String endLong) throws
      InstanceShutdownException,
      InvalidIntervalException, NoSuchInstanceException
  {

    // The interval object uses the instance time zone and the client locale taken from the
    // request.
    final TimeInterval timeInterval =
        new TimeInterval(m_oraInstance.getInstanceTimeZone(),
                         NLSUtil.getClientLocale(m_pageInfo.getServletRequest()),
                         2);

    // Validation failures are logged with both bounds and swallowed, so the bounds below are still
    // recorded.
    try
    {
      setTimeInterval(timeInterval);
      validateTimeInterval();
    }
    catch (InvalidIntervalException exp)
    {
      s_log.error(exp, exp);
      s_log.info("startLong:" + startLong + ":endLong:" + endLong);
      s_log.info("TimeInt start:" + timeInterval.getBeginInterval() +
                 ":Time int end :" + timeInterval.getEndInterval());
    }
    catch (NoSuchInstanceException exp)
    {
      s_log.error(exp, exp);
      s_log.info("startLong:" + startLong + ":endLong:" + endLong);
      s_log.info("TimeInt start:" + timeInterval.getBeginInterval() +
                 ":Time int end :" + timeInterval.getEndInterval());
    }
    catch (InstanceShutdownException exp)
    {
      s_log.error(exp, exp);
      s_log.info("startLong:" + startLong + ":endLong:" + endLong);
      s_log.info("TimeInt start:" + timeInterval.getBeginInterval() +
                 ":Time int end :" + timeInterval.getEndInterval());
    }

    // The cache checks in the init methods compare against these two strings.
    m_startLong = startLong;
    m_endLong = endLong;

    // A non-numeric bound throws NumberFormatException here; each caller's catch then installs its
    // empty chart.
    m_startTimestamp = new Timestamp(new Long(startLong).longValue());
    m_endTimestamp = new Timestamp(new Long(endLong).longValue());

    // Every data query in this class uses this interval.
    m_interval = new Interval(m_startTimestamp, m_endTimestamp);

  }

  public ArrayList getWaitsColor()
  {
    // Wait-class colours for the chart, read from PerfColorUtil.
    return PerfColorUtil.getWaitColorsList(true);
  }

  /**
   * Examples: 1.7 gives 2; 7.4 rounds to 7 and gives 8; 10 gives 11; 45.6 rounds to 46 and gives
   * 50; 999.6 rounds to 1000 and gives 1100; 5000 gives 6000. Above 10000 the value is only
   * rounded, so 12345.4 gives 12345.
   */
  private float calculateMaxValue(Float max)
  {
    //round off
    int calcmax = Math.round(max.floatValue());

    //round up to the next 1, 10, 100 or 1000 depending on magnitude
    if (max <= 2)
    {
      calcmax = 2;
    }
    else if (max <= 10)
    {
      calcmax = calcmax + 1;
    }
    else if (max <= 100)
    {
      calcmax = (calcmax / 10) * 10 + 10;
    }
    else if (max <= 1000)
    {
      calcmax = (calcmax / 100) * 100 + 100;
    }
    else if (max <= 10000)
    {
      calcmax = (calcmax / 1000) * 1000 + 1000;
    }

    return (float)calcmax;
  }

  public String getFlexWindowHeightForTileChart()
  {
    // 200 until an SVG tile build recomputes it.
    return m_flexWindowHeightForTileChart;
  }

  // number of tile charts drawn: the selected instances, or every instance when none is selected
  private int getTileChartCount(Vector instsList)
  {
    // m_instancesDS must exist. A non-empty selection is counted whole, even if some of its names
    // are not in the table.
    return (instsList == null || instsList.size() == 0) ? m_instancesDS.getRowCount() : instsList.size();
  }

  //get the size of flex window based on number of charts per row and total
  // number of charts
  public String calculateFlexWindowHeightForTileChart(int numChartsPerRow, int totalCharts)
  {
	  // numChartsPerRow must be positive; zero reaches the integer division and throws
	  // ArithmeticException. Fewer charts than one row still take one 200-pixel band.
	  if(totalCharts < numChartsPerRow)
	  {
		  return String.valueOf(200);
	  }
    // Rows round up. For example, 7 charts at 3 per row give 2 + 1 = 3 rows, a height of 600.
    int totalRows = (totalCharts/numChartsPerRow) + ((totalCharts%numChartsPerRow) > 0 ? 1 : 0);
    int size = 200 * totalRows;
    return String.valueOf(size);
  }

 public String outputXMLMetadataForTileChart()
 {
    StringBuffer buf = new StringBuffer();

    // Wraps the target name and type for the flex tile client.
    buf.append("<data>\n");
    buf.append(" <target>" + getTargetName() + "</target>\n");
    buf.append(" <type>" + getTargetType() + "</type>\n");
    buf.append("</data>");

    return buf.toString();
 }

 private TimeZone getOracleDBTimeZone(EMConnection conn)
  {
    // The query runs only until a zone is obtained; a failed query leaves the cache null and is
    // retried on the next call.
    if(m_timeZone==null)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt= conn.prepareStatement("SELECT DBTIMEZONE FROM DUAL");
        rs=stmt.executeQuery();
        // If several rows came back, the last one would win.
        while(rs.next())
        {
          // TimeZone.getTimeZone returns GMT for an ID it does not recognise.
          m_timeZone=TimeZone.getTimeZone(rs.getString(1));
        }
      }
      catch(Exception e)
      {
        s_log.error(e,e);
      }
      finally
      {
        // Statement and result set are closed whether or not the query succeeded.
        JDBCUtil.close(stmt,rs);
      }
    }
    // Null when the query failed or returned no rows.
    return m_timeZone;
  }

  public String outputXML(String drillDown)
  {
    StringBuffer buf = new StringBuffer();
    Vector v = new Vector();

    // Every reply is wrapped in a data element, even when nothing else is added.
    buf.append("<data>\n");
    try
    {

      // The drill-down key picks which stored XML body is sent; an unknown key sends only the
      // wrapper and the offset.
      if ("Host".equals(drillDown))
      {
        buf.append(m_hostAvgLoadXML);
      }
      else if ("ioLatency".equals(drillDown))
      {
        buf.append(m_ioLatencyXML);
      }
      else if ("ioFunction".equals(drillDown))
      {
        buf.append(m_ioFunctionXML);
      }
      else if ("ioType".equals(drillDown))
      {
        buf.append(m_ioTypeXML);
      }
      else if ("ioCG".equals(drillDown))
      {
        buf.append(m_ioCGXML);
      }
      else if ("pq".equals(drillDown))
      {
        buf.append(m_pqXML);
      }
      else if ("throughput".equals(drillDown))
      {
        buf.append(m_throughputXML);
      }
      else if ("cccDetails".equals(drillDown))
      {
        buf.append(m_cccChartXML);
      }
      else if ("cccTop3Page".equals(drillDown))
      {
        buf.append(m_cccTop3ChartsXML);
      }
      else if ("wait".equals(drillDown))
      {
        buf.append(m_waitChartXML);
      }

      // -1 marks "no zone", and then no offset element is written.
      int tzOffset = -1;
      TimeZone timezoneDBInternal = null;

      timezoneDBInternal = getOracleDBTimeZone(m_connection);

      if (timezoneDBInternal != null)
      {
        // getRawOffset gives milliseconds from UTC without daylight saving. For example, a zone
        // one hour ahead gives 3600000.
        tzOffset = timezoneDBInternal.getRawOffset();
      }

      if(tzOffset!=-1)
      {
        buf.append(
          "<timezoneOffset>" +
          tzOffset +
          "</timezoneOffset>\n");
      }


    }
    catch (Exception e)
    {
      // Errors are logged and the closing tag is still written, so the reply stays well formed.
      s_log.error(e, e);
    }
    buf.append("</data>\n");

    return buf.toString();
  }

  public String outputTop3MetadataXML()
  {
    StringBuffer buf = new StringBuffer();

    // Headers come from the RacCommonMsg bundle in the page locale.
    ResourceBundle rb =
        ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());

    buf.append("<data>\n");
    buf.append(" <target>" + getTargetName() + "</target>\n");
    buf.append(" <type>" + getTargetType() + "</type>\n");

    // One header for each of the three sections written by initCCCPageCharts.
    buf.append("<avgHeader>"+rb.getString("TIME_HEADER")+"</avgHeader>");
    buf.append("<traHeader>"+rb.getString("TRANSFER_HEADER")+"</traHeader>");
    buf.append("<coheHeader>"+rb.getString("RATIO_HEADER")+"</coheHeader>");

    buf.append("</data>");
    return buf.toString();
  }

  private String parseDataToXML(Object[][] data,
                                StringBuffer sb2,
                                String drillDown)
  {
    // The y-axis title comes from the request attribute yAxisLabel, and the point tag is "sum".
    String yAxisTitle=(String)m_pageInfo.getServletRequest().getAttribute("yAxisLabel");
    return parseDataToXML(data, sb2, drillDown, "sum", yAxisTitle);
  }

/*******************************************************************************************************************************/

	private String parseDataToXML(ArrayList data, StringBuffer buf, String drillDown)
	{
		// Same defaults as the array variant: "sum" points and the request's yAxisLabel as title.
		String metricName = (String)m_pageInfo.getServletRequest().getAttribute("yAxisLabel");
		return parseDataToXML(data, buf, drillDown, "sum", metricName);
	}

	/**
	 * Groups values by timestamp in input order, and collects legend names in order of first
	 * appearance. Rows (A,t1,1), (B,t1,2), (A,t2,3) give t1: [1,2], t2: [3] and the legend [A,B].
	 */
	private String parseDataToXML(ArrayList data, StringBuffer buf, String drillDown, String pointName, String yAxisTitle)
	{
		String prevKey = null;
		HashMap timeMap = new HashMap();
		ArrayList legendList = new ArrayList();

		for (int i  = 0; i < data.size(); i++)
		{
			Object[] objRow = (Object[])data.get(i);

			String legendKey = (String)objRow[0];
			java.util.Date date = (java.util.Date)objRow[1];
			// Rows missing a name or a date are skipped.
			if( legendKey == null || date == null )
				continue;
			// The key is the date in epoch milliseconds.
			Long key = date.getTime();

			ArrayList valuesList = (ArrayList)timeMap.get(key);
			if( !legendList.contains(legendKey) )
				legendList.add(legendKey);
			if( valuesList == null )
			{
				valuesList = new ArrayList();
				timeMap.put(key, valuesList);
			}
			// Values in these lists are expected to be Floats.
			Float value = (Float)objRow[2];
			// Values are lettered later by position within their timestamp, not by instance.
			valuesList.add(value);
		}

		return parseDataToXML_generateXML(timeMap, buf, drillDown, pointName, yAxisTitle, legendList);
	}

	/**
	 * Same grouping as the list variant, but accepts Double or Float values.
	 */
	private String parseDataToXML(Object[][] data, StringBuffer buf, String drillDown, String pointName, String yAxisTitle)
	{
		String prevKey = null;
		HashMap timeMap = new HashMap();
		ArrayList legendList = new ArrayList();

		for (int i  = 0; i < data.length; i++)
		{
			Object[] objRow = data[i];

			String legendKey = (String)objRow[0];
			java.util.Date date = (java.util.Date)objRow[1];
			if( legendKey == null || date == null )
				continue;
			Long key = date.getTime();

			ArrayList valuesList = (ArrayList)timeMap.get(key);
			if( !legendList.contains(legendKey) )
				legendList.add(legendKey);
			if( valuesList == null )
			{
				valuesList = new ArrayList();
				timeMap.put(key, valuesList);
			}
			// Any other value type is dropped, leaving that timestamp one value shorter.
			if( objRow[2] instanceof Double )
			{
				Double value = (Double)objRow[2];
				valuesList.add(value);
			}
			else if ( objRow[2] instanceof Float )
			{
				Float value = (Float)objRow[2];
				valuesList.add(value);
			}
		}
		return parseDataToXML_generateXML(timeMap, buf, drillDown, pointName, yAxisTitle, legendList );
	}

	/**
	 * Parse data passed in as a table holding a list of data rows for each instance.
	 */
	private String parseTileDataToXML_1DArray(Hashtable resultsTable, StringBuffer buf, String drillDown, String pointName, String yAxisTitle, float maxValue)
	{
		// Walks the sorted table and writes one legend entry per selected instance, so legend and
		// value order follow the table.
		HashMap timeMap = new HashMap();
		ArrayList legendList = new ArrayList();

		//loop through instances
		for (int inst  = 0; inst < m_instancesDS.getRowCount(); inst++)
		{
			// Column 0 holds the full label, and the legend uses it as is.
			String instanceName = (String)m_instancesDS.getDataAt(inst,0);		//instance name
			String instNameWHost =	instanceName;
			int startIDX = 	instNameWHost.indexOf("(");
			int endIDX	 = 	instNameWHost.indexOf(")");
			// For a label "a (b)" the selection check uses "b".
			if ( startIDX > -1 && endIDX > -1 && endIDX > startIDX)
			{
				instNameWHost = instNameWHost.substring((startIDX+1),endIDX);
				instNameWHost = instNameWHost.trim();
			}
			// The selection is read again for each row from the same customization object.
			RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
			Vector instsList = racCustomObj.getSelectedItems();

			/*
			 * Include the instance if the selected instance list
			 * is empty or the instance is selected.
			 */
			if( instsList == null || instsList.size() <= 0 ||
									instsList.contains(instNameWHost))
			{
				String dest = (String)m_instancesDS.getDataAt(inst,4);
				// Legend entries are added before the data, so an instance with no rows still gets
				// a legend line.
				legendList.add(instanceName);

				// Each selected instance must have an entry in resultsTable, because its size is
				// read directly.
				ArrayList data = (ArrayList)resultsTable.get(instanceName);

				for (int i  = 0; i < data.size(); i++)
				{
					Object[] objRow = (Object[])data.get(i);

					String legendKey = (String)objRow[0];
					java.util.Date date = (java.util.Date)objRow[1];	//date
					if( legendKey == null || date == null )
						continue;
					// Values from all instances are merged per timestamp, in table order.
					Long key = date.getTime();

					ArrayList valuesList = (ArrayList)timeMap.get(key);
					if( valuesList == null )
					{
						valuesList = new ArrayList();
						timeMap.put(key, valuesList);
					}

					// Only Double and Float values are kept.
					if( objRow[2] instanceof Double )
					{
						Double value = (Double)objRow[2];		//metric value
						valuesList.add(value);
					}
					else if ( objRow[2] instanceof Float )
					{
						Float value = (Float)objRow[2];			//metric value
						valuesList.add(value);
					}
				}
			}
		}

		// A non-negative maxValue makes the metadata carry the shared y maximum.
		return parseDataToXML_generateXML(timeMap, buf, drillDown, pointName, yAxisTitle, legendList, maxValue );
	}

	/**
	 * Throughput tile XML: it caps the count for an automatic top-N chart and then merges
	 * per-instance Object[][] rows by timestamp.
	 */
	private String parseTileDataToXML(Hashtable instancesCharts, StringBuffer buf, String drillDown, String pointName, String yAxisTitle, float maxValue)
	{
		HashMap timeMap = new HashMap();
		ArrayList legendList = new ArrayList();
		RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
		Vector instsList = racCustomObj.getSelectedItems();
		boolean isTopAutoOption = false;
		int count = m_instancesDS.getRowCount();
		// The automatic top-N option caps the rows and ignores the selection.
		if(RacCustomization.TOP_CHART.equals(racCustomObj.getChartType()) && RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())){
			if(racCustomObj.getNumItemsInChart()<count)
				count = racCustomObj.getNumItemsInChart();
			isTopAutoOption = true;
		}
		//loop through instances
		for (int inst  = 0; inst < count; inst++)
		{
			// Names here are compared against the selection as they are, without the parenthesis
			// parsing.
			String instanceName = (String)m_instancesDS.getDataAt(inst,0);		//instance name
			/*
			 * Include the instance for the automatic top chart, or if the selected
			 * instance list is empty or the instance is selected.
			 */
			if( isTopAutoOption ||
							instsList == null || instsList.size() <= 0 ||
									instsList.contains(instanceName))
			{
				String dest = (String)m_instancesDS.getDataAt(inst,4);
				legendList.add(instanceName);

				// Every instance passing the filter has an array, because the throughput tile loop
				// stores one for each instance.
				Object[][] data = (Object[][])instancesCharts.get(instanceName);

				for (int i  = 0; i < data.length; i++)
				{
					Object[] objRow = data[i];

					String legendKey = (String)objRow[0];
					java.util.Date date = (java.util.Date)objRow[1];	//date
					if( legendKey == null || date == null )
						continue;
					// The key is the date in epoch milliseconds.
					Long key = date.getTime();

					ArrayList valuesList = (ArrayList)timeMap.get(key);
					if( valuesList == null )
					{
						valuesList = new ArrayList();
						timeMap.put(key, valuesList);
					}

					if( objRow[2] instanceof Double )
					{
						Double value = (Double)objRow[2];		//metric value
						valuesList.add(value);
					}
					else if ( objRow[2] instanceof Float )
					{
						Float value = (Float)objRow[2];			//metric value
						valuesList.add(value);
					}
				}
			}
		}

		// Includes the shared y maximum for the tiles.
		return parseDataToXML_generateXML(timeMap, buf, drillDown, pointName, yAxisTitle, legendList, maxValue );
	}

	/**
	 * @param	instancesCharts Hashtable of WaitsAreaHistoricChart per instance name.
	 */
	private String parseTileWaitsDataToXML(Hashtable instancesCharts, StringBuffer buf, String drillDown, String pointName, String yAxisLabel, float yMaxValue)
	{
		ArrayList legendList = new ArrayList();
		String instanceName = null;
		WaitsAreaHistoricChart chart = null;

		//- find the first instance that has a chart.
		int x = 0;
		// The first table row with a chart sets the time axis for every point.
		for( x = 0 ; x < m_instancesDS.getRowCount() ; x++ )
		{
			instanceName = (String)m_instancesDS.getDataAt(x,0);
			chart = (WaitsAreaHistoricChart)instancesCharts.get(instanceName);
			if( chart != null ) break;
		}

		//- per time point.
		if ( chart.getPointCount( 0 ) > 0 )
		{
			// Each time point of that chart becomes one point element.
			for( int pointIndex = 0 ; pointIndex < chart.getPointCount( 0 ) ; pointIndex++ )
			{
				String time = "";
				try
				{
					// The x value is an epoch-millisecond Long; any other type is caught and that
					// point is skipped.
					time = ((Long)chart.getCurvePointX( 0, pointIndex )).toString();
				}
				catch( Exception e )
				{
					continue;
				}

				//- open tag for a data point set.
				buf.append( " <" + pointName + ">\n" );

				//- time
				buf.append( "  <time>" + time + "</time>\n" );

				//- per instance.
				char startChar = 'a';
				// The letter carries on across instances: each chart's curves get consecutive
				// letters, and the caller moves one letter per chart.
				for( int i = 0 ; i < m_instancesDS.getRowCount() ; i++ )
				{
					String eachinstanceName = (String)m_instancesDS.getDataAt(i,0);
					WaitsAreaHistoricChart eachchart = (WaitsAreaHistoricChart)instancesCharts.get( eachinstanceName );
					if( eachchart != null )
					{
						// Writes one lettered value per curve of this instance's chart.
						outputXMLForTilechart( eachchart, startChar, pointIndex, buf );	// e.g. <a>20</a><b>32</b>\n
						startChar++;
					}
				}

				//- Metrics limit/baseline
				if ( pointIndex == 0 || pointIndex == ( chart.getPointCount( 0 ) - 1 ) )
					if ( chart.getMaxLevelValue() != null )
						buf.append( "  <maxVal>" + chart.getMaxLevelValue().toString() + "</maxVal>\n" );

				//- close tag for a data point set.
				buf.append( " </" + pointName + ">\n" );

			} //- per time point.
		}

		// Legend entries follow the table order, limited to instances that have a chart.
		for( int i = 0 ; i < m_instancesDS.getRowCount() ; i++ )
		{
			instanceName = (String)m_instancesDS.getDataAt(i,0);
			chart = (WaitsAreaHistoricChart)instancesCharts.get( instanceName );
			if( chart != null )
				legendList.add(instanceName);
		}

		//- parse legends and color table.
		return parseDataToXML_generateXMLMetadata(buf, yAxisLabel, yMaxValue, legendList,pointName,"waitTile");
	}

	/**
	 * Adjust any float value with fewer than 0.005 to "0".
	 */
	protected static String _format2Dec( Number f )
	{
		//- 0.005 ~ 0.01
		if( ( f.floatValue() ) < 0.005 )
		{
			// Anything below 0.005, negatives included, is written as "0". For example, 0.004
			// gives "0".
			return "0";
		}

		// Larger values are formatted to two decimals.
		return AreaChartGraphicsSVG.format2Dec( f.floatValue() );
	}

	/*
	 * Output XML entries for Tile waits drill down chart.
	 * e.g. <a>100</a> <b>50</b>
	 * @param	chart A WaitsAreaHistoricChart object.
	 * @param	startChar starting character of a series.
	 * @param	pointIndex point index of a series.
	 * @param	buffer the buffer to output to.
	 */
	public void outputXMLForTilechart( WaitsAreaHistoricChart chart, char startChar, int pointIndex, StringBuffer buffer )
	{
		try
		{
			// Each curve gets the next letter. Because startChar is a copy, the caller's letter
			// does not move here.
			for( int curveIndex = 0 ; curveIndex < chart.getCurveCount() ; curveIndex++ )
			{
				Number val = (Number)chart.getCurvePointY( curveIndex, pointIndex );

				buffer.append( "  <" + startChar + ">" + _format2Dec( val ) + "</" + startChar + ">\n" );
				startChar++;
			}

			// Baseline curve 0 goes in a y element and curve 1 in a z element; NaN baselines are
			// left out.
			Number baselineVal = (Number)chart.getMaxLevelPointY( 0, pointIndex );
			if( baselineVal instanceof Float )
			{
				if ( baselineVal != null && !Float.isNaN( ( ( Float )baselineVal).floatValue() ) )
				{
					buffer.append( "  <y>" + _format2Dec( baselineVal ) + "</y>\n" );
				}
			}
			else if( baselineVal instanceof Double )
			{
				if ( baselineVal != null && !Double.isNaN( ( ( Double )baselineVal).doubleValue() ) )
				{
					buffer.append( "  <y>" + _format2Dec( baselineVal ) + "</y>\n" );
				}
			}
			// The second baseline uses the same Float/Double checks.
			baselineVal = (Number)chart.getMaxLevelPointY( 1, pointIndex );
			if( baselineVal instanceof Float )
			{
				if ( baselineVal != null && !Float.isNaN( ( ( Float )baselineVal).floatValue() ) )
				{
					buffer.append( "  <z>" + _format2Dec( baselineVal ) + "</z>\n" );
				}
			}
			else if( baselineVal instanceof Double )
			{
				if ( baselineVal != null && !Double.isNaN( ( ( Double )baselineVal).doubleValue() ) )
				{
					buffer.append( "  <z>" + _format2Dec( baselineVal ) + "</z>\n" );
				}
			}
		}
		catch( Exception e )
		{
		}
	}

	/**
	 * -1 means no yMaxVal element is written.
	 */
	private String parseDataToXML_generateXML(HashMap timeMap, StringBuffer buf, String drillDown, String pointName,
												String yAxisTitle, ArrayList legendList)
	{
		return parseDataToXML_generateXML( timeMap, buf, drillDown, pointName, yAxisTitle, legendList, -1 );
	}

	private String parseDataToXML_generateXML(HashMap timeMapUnsorted, StringBuffer buf, String drillDown, String pointName,
												String yAxisTitle, ArrayList legendList, float yMaxValue)
	{
		// A TreeMap orders the points by timestamp, ascending.
		Map<Long, Object> timeMap = new TreeMap<Long, Object>(timeMapUnsorted);
		Iterator iter = timeMap.keySet().iterator();
		int lineCount = 0;
		for(boolean firstTime = true; iter.hasNext(); firstTime = false)
		{
			// One point element per timestamp.
			buf.append( "<" + pointName + ">\n" );
			buf.append("<time>");
			Long timestamp = (Long)iter.next();
			buf.append(timestamp);
			buf.append("</time>\n");
			ArrayList dataList = (ArrayList)timeMap.get(timestamp);
			if( dataList != null )
			{
				// Values are tagged a, b, c in list order. The letters advance by char arithmetic,
				// so a 27th value would get the character after 'z'.
				char startChar = 'a';
				int i = 0;
				for(; i < dataList.size();i++)
				{
					buf.append("<");
					buf.append(startChar);
					buf.append(">");
					buf.append(dataList.get(i));
					buf.append("</");
					buf.append(startChar);
					buf.append(">");
					buf.append("\n");
					startChar++;
				}

			}
			buf.append( "</" + pointName + ">\n" );
		}

		// Legends, colours and the target mapping are appended after all points.
		return parseDataToXML_generateXMLMetadata( buf, yAxisTitle, yMaxValue, legendList, pointName, drillDown);
	}

	/*
	 * @param pointName - name of the data point tag, e.g. sum
	 */
	private String parseDataToXML_generateXMLMetadata( StringBuffer buf, String yAxisTitle, float yMaxValue, ArrayList legendList, String pointName, String drillDown )
	{
		// The metadata element is named after the point tag, for example sumMetadata.
		buf.append( "<" + pointName + "Metadata>\n" );

		// A null title is written as empty.
		if( yAxisTitle == null )
			yAxisTitle = "";

		buf.append("  <yAxisTitle>" + yAxisTitle + "</yAxisTitle>");
		//add yMaxValue if it is tile table
		if ( yMaxValue >= 0 )
		{
			// The shared formatter allows at most two fraction digits. For example, 3.456 becomes
			// 3.46, with locale-specific grouping and separators.
			formatFlexYAxisDataWidth.setMaximumFractionDigits(2);
			buf.append( "<yMaxVal>" + formatFlexYAxisDataWidth.format(yMaxValue) + "</yMaxVal>\n");
		}

		// lineCount equals the number of legend entries.
		buf.append("<lineCount>" + (legendList.size()) + "</lineCount>\n");
		//Add points metadata to get the localized legend labels.
		//Legend mapping needs to retain ordering of the instance handles.
		for (int i = 0; i  < legendList.size(); i++)
		{
			buf.append("<legend>" + legendList.get(i) + "</legend>\n");
		}

		for( int curveIndex = 0 ; curveIndex < legendList.size() ; curveIndex++ )
		{

			// Colours are taken by curve index from the 29-entry table; more legend entries than
			// that raise IndexOutOfBoundsException.
			Color color = ( Color )colorTable.get( curveIndex );
			buf.append( " <color>" + _getFlexColor( color ) + "</color>" );
		}

		buf.append("</" + pointName + "Metadata>\n");

		//get the instance targetname and display name mapping
		//Always get the mapping, even if the legendList is empty.
		buf.append(getLegendMapping(drillDown,legendList));
		// Returns the whole buffer, including anything the caller appended before.
		return buf.toString();
	}

	public String getLegendMapping(String drillDown, ArrayList legendList)
	{
			// List form, with no chart.
			return getLegendMapping(drillDown,legendList,null);
	}

	public String getLegendMapping(String drillDown, WaitsAreaHistoricChart chart)
	{
			// Chart form, with a null legend list.
			return getLegendMapping(drillDown,null,chart);
	}

	/*
	 * for the charts not under host legend names are the instance names
	 * but flex chart i.e. tile needs the targetname of the instances.
	 * This method gets the targetnames of the instances and returns them
	 * to be added to the XML data to be provided to tiletable. 
	 */
	public String getLegendMapping(String drillDown, ArrayList legendList, WaitsAreaHistoricChart chart)
	{
		// The mapping pairs target names with display names. Only "Host" and the listed I/O,
		// throughput and wait keys produce entries; other keys such as "pq" yield an empty string.
		StringBuffer buf = new StringBuffer();
		ArrayList instTgtName = new ArrayList();
		ArrayList instDispName = new ArrayList();
		try
		{
			if("Host".equals(drillDown))
			{
				for (int i = 0; i  < legendList.size(); i++)
				{
					String instName = (String)legendList.get(i);
					// For host labels the text in brackets is used as the instance name when
					// looking up the host target.
					instName = RacTargetUtil.getInBracket(instName);
					String instanceTarget = RacTargetUtil.getHostTargetFromInstName(
												m_pageInfo.getServletContext(),
												m_pageInfo.getServletRequest(),
												this.getTargetName(),
												this.getTargetType(),
												instName);
					
					instTgtName.add(instanceTarget);
					instDispName.add(instName);
				}
			}
			else if("ioFunction".equals(drillDown)||"ioType".equals(drillDown) ||	"ioCG".equals(drillDown) || 
					"throughput".equals(drillDown) || "waitTile".equals(drillDown) || "wait".equals(drillDown))
			{
				for (int i = 0; i  < legendList.size(); i++)
				{
					String instName = (String)legendList.get(i);
					// The RAC instance target is resolved from the RAC target name, "_[INST]" and
					// the instance name.
					String instanceTarget = RacTargetUtil.getRacInstTargetName(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(),
																 this.getTargetName() + "_"+ "[INST]" + instName, "oracle_database");
					
					instTgtName.add(instanceTarget);
					instDispName.add(instName);
				}
			}
			// All target names are written first, then all display names, paired by position.
			if (instTgtName.size() > 0)
			{
				buf.append("<map>\n");
				for (int i = 0; i < instTgtName.size();i++)
				{
					buf.append( "<it>" +instTgtName.get(i) + "</it>\n");
				}
	
				for (int i = 0; i < instDispName.size();i++)
				{
					buf.append( "<dn>" +instDispName.get(i) + "</dn>\n");
				}
				buf.append("</map>\n");
			}
		}
		catch(Exception e)
		{
			// On any failure an empty map element is still returned.
			buf.append("<map>\n");
			buf.append("</map>\n");
		}
		return buf.toString();
	}

	////////////////////////////////// COLORS /////////////////////////////////////
    private static ArrayList colorTable = new ArrayList();

    /**
     * Series colours indexed by curve position; the metadata writer reads them in legend order.
     */
    static
    {
		//- Color table for the chart series, indexed by series.
   	    colorTable.add( new Color( 204, 153, 51 ) ); // brown
        colorTable.add( new Color( 102, 102, 153 ) ); // slate
        colorTable.add( new Color( 0, 204, 0 ) ); // green
        colorTable.add( new Color( 0, 153, 204 ) ); // blue
        colorTable.add( new Color( 153, 153, 255 ) ); // blue
        colorTable.add( new Color( 255, 204, 102 ) ); // light orange
        colorTable.add( new Color( 153, 51, 0 ) ); // burnt orange
        colorTable.add( new Color( 204, 204, 153 ) ); // yellow
        colorTable.add( new Color( 102, 102, 102 ) ); // gray
        colorTable.add( new Color( 0, 102, 204 ) ); // nice blue
        colorTable.add( new Color( 153, 204, 204 ) ); // grayish blue
        colorTable.add( new Color( 153, 153, 51 ) ); // dark yellow
        colorTable.add( new Color( 51, 153, 255 ) ); // blue
        colorTable.add( new Color( 102, 51, 102 ) ); // purple
        colorTable.add( new Color( 153, 153, 204 ) ); // light purple
        colorTable.add( new Color( 204, 204, 102 ) ); // light lime
        colorTable.add( new Color( 102, 153, 153 ) ); // dark teal
        colorTable.add( new Color( 51, 102, 204 ) ); // blue
        colorTable.add( new Color( 153, 204, 255 ) ); // powder blue
        colorTable.add( new Color( 204, 102, 0 ) ); // dark orange
        colorTable.add( new Color( 153, 153, 153 ) ); // gray
        colorTable.add( new Color( 153, 204, 51 ) ); // lime
        colorTable.add( new Color( 255, 204, 0 ) ); // mustard
        colorTable.add( new Color( 0, 153, 153 ) ); // caribbean
        colorTable.add( new Color( 255, 153, 0 ) ); // orange
        colorTable.add( new Color( 153, 153, 102 ) ); // khaki
        colorTable.add( new Color( 102, 204, 204 ) ); // light teal
        colorTable.add( new Color( 51, 153, 102 ) ); // sea green
        colorTable.add( new Color( 255, 153, 255 ) ); // pink
    }

    protected static String _getFlexColor( Color color )
	{
		// Writes two hex digits per channel. For example, Color(0, 153, 204) gives "0x0099cc".
		return "0x" + _fixHexString( Integer.toHexString( color.getRed() ) ) + _fixHexString( Integer.toHexString( color.getGreen() ) ) + _fixHexString( Integer.toHexString( color.getBlue() ) );
	}

	protected static String _fixHexString( String s )
	{
		// Pads single-digit hex values, so 0 becomes "00".
		if( s.length() == 1 )
			return "0" + s;

		return s;
	}

	//for flex chart
	protected java.text.NumberFormat formatFlexYAxisDataWidth = NumberFormat.getNumberInstance();

	public ArrayList getSelInstanceList()
	{
		// Returns the list set through setSelInstanceList.
		return m_selInstanceNames;
	}

	public void setSelInstanceList(ArrayList selInstanceNames)
	{
		// The list reference is stored as given.
		m_selInstanceNames = selInstanceNames;
	}

	/**
	 * Rebuilds, from the current table, one flag map per row saying whether the instance is
	 * selected, plus a parallel list of instance names.
	 */
	public ArrayList getSelTableInstance()
	{
		RacHistInstsDS histInstsArray = this.m_instancesDS;
		m_SelTableArray = new ArrayList();
		// Cleared first, so the names always match the flag list index by index.
		m_AllInstanceNames.clear();
        RacCustomization customObj = RacCustomization.getObject(m_pageInfo);
        Vector selIntanceList = customObj.getSelectedItems();

		if(histInstsArray != null)
		{
			int size = histInstsArray.getRowCount();
			for(int i = 0; i < size; i++)
			{
				String instName = (String)histInstsArray.getDataAt(i,0);
				int startIDX = 	instName.indexOf("(");
				int endIDX	 = 	instName.indexOf(")");
				// For a label "a (b)" the check and the stored name use "b".
				if ( startIDX > -1 && endIDX > -1 && endIDX > startIDX)
				{
					instName = instName.substring((startIDX+1),endIDX);
					instName = instName.trim();
				}
                HashMap map = new HashMap();
                // With no selection every row is flagged as selected.
                if(selIntanceList == null || selIntanceList.size() == 0) {
                	map.put("selected",new Boolean(true));
                } else {
                	if (selIntanceList.contains(instName)) {
                		map.put("selected",new Boolean(true));
                	} else {
                		map.put("selected",new Boolean(false));
                	}
                }

				m_SelTableArray.add(map);
				m_AllInstanceNames.add(instName);
			}
		}
		// Rows follow the current table's sort order.
		return m_SelTableArray;
	}

	public ArrayList getAllInstanceList()
	{
		// Only filled by getSelTableInstance, which must run first.
		return m_AllInstanceNames;
	}

	/**
	 * Instance names in table order, rebuilt by getSelTableInstance.
	 */
	protected ArrayList m_AllInstanceNames = new ArrayList();

	protected ArrayList m_selInstanceNames = new ArrayList();

	/**
	 * Per-row selection flags, replaced on each call to getSelTableInstance.
	 */
	protected ArrayList m_SelTableArray = new ArrayList();

	private static final String DB_TIMEZONE_INTERNAL =	"SELECT DBTIMEZONE FROM DUAL";
}
