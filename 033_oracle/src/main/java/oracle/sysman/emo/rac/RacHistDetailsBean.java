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

/**
 * Page bean for the RAC historical details page. Each chart has a summary data source, an image
 * map and a tile chart node, all kept in fields. The chart getters rebuild those fields. The image
 * map getters only return what the last chart build left, so a chart getter must run first.
 */
public class RacHistDetailsBean extends HistPerfPageBean
{
  //-----------------------------------------------------------------------------------------------
  // Fields
  //-----------------------------------------------------------------------------------------------
  private static Category s_log = Category.getInstance("db.rac");

  // The start and end date
  private String m_startLong = null;
  private String m_endLong = null;
  private Interval m_interval = null;

  // RacDB object
  private RacDB m_racDBBean = null;

  // PageInfo
  private PageInfo m_pageInfo = null;

  private RacHistInstsDS m_instancesDS = null;
  private RacHistInstsDS m_instancesDSClone = null;

  private Float m_avg = null; 
  private Float m_max = null;

  // Maximum total value used to scale the host load tile charts
  private Float m_maxTotal = new Float(2.0F);

  // Charts on the thumbnail page
  private SimpleChartDataSource m_cccPageChart1 = null;
  private SimpleChartDataSource m_cccPageChart2 = null;
  private SimpleChartDataSource m_cccPageChart3 = null;

  // The chart showing service time on thumbnail page
  private SimpleChartDataSource m_serviceChart = null;

  // Image maps for the thumbnail page charts
  private EmChartImageMapDataSource m_cccPageImageMap1 = null;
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
  private String m_ioLatencyXML = "";
  private String m_ioFunctionXML = "";
  private String m_ioTypeXML = "";
  private String m_ioCGXML = "";
  private String m_pqXML = "";
  private String m_throughputXML = "";
  private String m_cccChartXML = "";
  private String m_cccTop3ChartsXML = "";
  private String m_waitChartXML = null;

  // The height for the flex chart for the tile chart style
  private String m_flexWindowHeightForTileChart = "200";
  
  // All the image maps
  private EmChartImageMapDataSource m_hostLoadAvgImageMap = null;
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
    m_racDBBean = racDBBean;
  }

  /*
   * Set the PageInfo
   */
  public void setPageInfo(PageInfo pageInfo)
  {
    // Must be set before any chart getter runs, because each build reads the servlet request
    // through it.
    m_pageInfo = pageInfo;
  }

  /*
   * Get the "Average Host Load" chart
   */
  public  SimpleChartDataSource getHostLoadAvgChart(String startLong, String endLong, 
                                                   int numItemsInChart)
  {
    // SUMMARY_CHART is false and fills the isTileChart flag. Row count, axis label and order
    // option are unused in summary mode, so they get 0 and nulls.
    initHostLoadAvgChart(startLong, endLong, SUMMARY_CHART, 
                         numItemsInChart, 0, null, null);
    // On a "sort" event, or when the same interval is asked for again, no rebuild happens and this
    // returns the chart from an earlier call.
    return m_hostLoadAvgChart;
  }
  
  /*
   * Get the "Cluster Cache Coherency" chart
   */
  public  SimpleChartDataSource getCCCChart(String cccMetric, String startLong, String endLong,
                                            int numItemsInChart)
  {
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
    // Servers at 11.2 or above get their own wait class build; both paths fill the same chart
    // fields.
    if (m_connection.isVersionEqualOrHigher("11.2"))
      initWaitClassChart112(waitClass, startLong, endLong,  SUMMARY_CHART,
                          numItemsInChart, 0, null, null);
    else
      initWaitClassChart(waitClass, startLong, endLong,  SUMMARY_CHART,
                       numItemsInChart, 0, null, null);
    return m_waitClassChart;
  }

  /*
   * Get the "Rate of Change in Throughput" chart
   */
  public  SimpleChartDataSource getThroughputChart(String rateType, String throughputMetric,
                                                   String startLong, String endLong,
                                                   int numItemsInChart)
  {  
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
    initPQChart(pqMetric, startLong, endLong, SUMMARY_CHART,
                numItemsInChart, 0, null, null);
    return m_pqChart;
  }

  /*
   * Get HostLoadAvg Chart Image Map
   */
  public EmChartImageMapDataSource getHostLoadAvgImageMap()
  {
    // Only the summary path of initHostLoadAvgChart assigns this. It stays null until a summary
    // build succeeds, and tile chart builds leave it unchanged.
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
    // TILE_CHART is true; the summary item count is unused in tile mode, so 0 is passed.
    initHostLoadAvgChart(startLong, endLong, TILE_CHART, 0,
                         numChartsPerRow, yAxisLabel, orderOption);
    return m_hostLoadAvgTileChart;
  }
  
  /*
   * Get the "CCC" tile chart
   */
  public  UINode getCCCTileChart(String cccMetric, String startLong, String endLong,
                                 String yAxisLabel, int numChartsPerRow, String orderOption)
  {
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
      // A "sort" request skips every rebuild, so all chart fields keep their values from the
      // previous request.
      String event = m_pageInfo.getServletRequest().getParameter("event");
      if ( "sort".equals(event) )
          return;

    // A null start or end skips the query and builds the default chart. Tile charts are rebuilt on
    // every call. A summary chart is rebuilt only when the interval strings differ or no chart
    // exists yet. equals against a null field is false, so the first call always rebuilds.
    if (startLong != null && endLong != null)
    {
      // Reuse the summary chart already built for the same interval
      if (!startLong.equals(m_startLong) || !endLong.equals(m_endLong) || isTileChart || m_hostLoadAvgChart == null)
      {
        try
        {
          // Set the start and end date
          initTimeInterval(startLong, endLong);

          // Query metric host load avg -- "Average Host Load"
          HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
          Vector dataVector = null;

          // hasLoad() is passed to the query as a boxed Boolean. A result with fewer than 3
          // elements is handled like a failed query.
          dataVector = (Vector)ds.getData("RAC_HIST_DETAIL_HOST_LOAD_AVG", hasLoad() ? Boolean.TRUE : Boolean.FALSE, 
                                          m_oraInstance.getDbId(), 
                                          m_oraInstance.getInstanceNumber(), m_interval);
       
          // Check whether data are retrieved successfully
          if (dataVector == null || dataVector.size() < 3)
          {
              // Fall back to the default chart
              initHostLoadAvgChart(isTileChart);
              // Returning here leaves m_maxTotal and the image map as an earlier build left them.
              return;
          }
          // Reset to 2.0 on every rebuild, so the scale given to calculateMaxValue starts from the
          // same base for each interval.
          m_maxTotal = new Float(2.0F);
       
          // Create the chart
          ArrayList adaptors = new ArrayList();
          // The same adaptors and keySet are shared by processMetricDataForAvgMax and then
          // processMetricData, so that call order is kept in summary mode too.
          HashSet keySet = new HashSet();

          // Runs in both modes, but its result is used only for the tile chart.
          Vector vecTileChart = 
              processMetricDataForAvgMax(dataVector, getLocale(), adaptors, keySet,
                                             orderOption, yAxisLabel, numChartsPerRow);
          if(isTileChart)
          { 
              // When SVG is in use, the tile chart field is not reassigned and keeps its previous
              // value, possibly null.
              if (!getUseSVG())
              {
                m_hostLoadAvgTileChart = TileChartLayout.getTileChart(m_pageInfo, 
                                             vecTileChart, numChartsPerRow, 
                                             yAxisLabel, calculateMaxValue(m_maxTotal), false);
              }        
          }  
          else
          {
              ArrayList dataArray = 
                 processMetricData(dataVector, getLocale(), numItemsInChart, adaptors, keySet);
              m_hostLoadAvgChart = convertToChart(dataArray);
           
              // Process all data to generate XML string
              m_hostAvgLoadXML = parseDataToXML(dataArray, new StringBuffer(), "Host");
           
              ArrayList mapItemsList = new ArrayList();
            
              // Process all the image maps for the bargraphs
              RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
              // m_instancesDS must already hold rows here. A null data source throws, and the
              // catch below turns that into the default chart. In automatic selection the count is
              // capped by the configured item count: with 8 rows and a setting of 5, only the
              // first 5 rows get image map entries.
              int count = m_instancesDS.getRowCount();
              if(RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()))
              {
                  if(racCustomObj.getNumItemsInChart() < count)
                      count = racCustomObj.getNumItemsInChart();
              }  
              Vector instsList = racCustomObj.getSelectedItems();
              Vector newInstsList = new Vector();
              
              for(int i=0; i < count; i++)
              {
                  // Column 0 holds the display name. If it has "(" followed later by ")", the
                  // trimmed text between them is the instance name, so "node (inst1)" gives
                  // "inst1". Without both brackets in that order, the whole string is used. The
                  // full display name stays as the image map label.
                  String instanceName = (String)m_instancesDS.getDataAt(i, 0);
                  String hostName = instanceName; 
                  int startIDX = hostName.indexOf("(");
                  int endIDX = hostName.indexOf(")");
                  if (startIDX > -1 && endIDX > -1 && endIDX > startIDX)
                  {
                    instanceName = hostName.substring(startIDX + 1, endIDX); 
                    instanceName = instanceName.trim();
                  }
                  // A row is kept when nothing has been selected yet, when its instance was
                  // selected, or when selection is automatic. In automatic mode all of the first
                  // count rows are kept.
                  if(instsList == null || instsList.size() == 0 || 
                     instsList.contains(instanceName)                     ||
                     RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()))
                  {
                      // Drill-down destination for the host
                      String dest = (String)m_instancesDS.getDataAt(i, 4);
                      mapItemsList.add(new EmChartImageMapItem(hostName, dest));
                      newInstsList.add(instanceName);
                  }
              }    
              // The saved selection is replaced by the instances actually charted, so names that
              // no longer appear drop out. In automatic mode it becomes the first count instances.
              racCustomObj.setSelectedItems(newInstsList);
                      
              // Copied into a typed array because the image map constructor takes
              // EmChartImageMapItem[].
              EmChartImageMapItem mapItems[] = new EmChartImageMapItem[mapItemsList.size()];
              for (int i = 0; i < mapItemsList.size(); i++)
                mapItems[i] = (EmChartImageMapItem)mapItemsList.get(i);
            
              // Create the image map
              m_hostLoadAvgImageMap = new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);           
          }
        } 
        catch (Exception e)
        {
          // Any exception, including runtime ones from the data sources, is logged and replaced by
          // the default chart. Fields assigned before the failure, such as the chart or XML, keep
          // their new values.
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

}
