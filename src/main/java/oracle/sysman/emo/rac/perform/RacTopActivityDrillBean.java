package oracle.sysman.emo.rac.perform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.rac.RacBaseDataSource;
import oracle.sysman.emo.rac.RacCCCTopInstDS;
import oracle.sysman.emo.util.NLSUtil;

/**
 * Drill down bean class for Top Activity Drill Down on Live Page
 */
public class RacTopActivityDrillBean extends ClusterWaitDtlDrill
{
  /**
   * Member to keep ResourceBundle.
   */
    ResourceBundle m_resBundle = null;

    /**
     * Member to keep list of instance from which the events are selected in top instance section.
     */
    ArrayList m_selInstNames = new ArrayList();

    /**
     * Member to keep the selected event.
     */
    String m_selEvent = "";

    /**
     * Default key appended to the chart name; subclasses read it when naming their chart.
     */
    protected String m_waitKey = "Overview";

  /**
   * constructor to create a RacTopActivityDrillBean
   */
  public RacTopActivityDrillBean()
  {
    super();
    // Subclass constructors may replace this chart after super() returns.
    m_waitAreaChart = new RacTopActivityDrillChart(this);
  }

  /**
   * Gets the header for the chart title
   * @return String Header
   */
  public String getHeader()
  {
    ResourceBundle rb = NLSUtil.getBundle(RacCommonMsg.class.getName(), getServletRequest());
    return rb.getString("ACTIVE_SESSIONS_BY_INST");
  }

  /***************************************************************************
     * Overloaded version of abstract getWaitAreaChart method
     * @return waitEventAreaChart - An WaitEventAreaChart object
     **************************************************************************/
  public WaitEventAreaChart getWaitAreaChart()
  {
    WaitEventAreaChart chart = m_waitAreaChart.getWaitAreaChart();
    chart.setChartName("current.TopActivityDrillDownChart"+m_waitKey);
    return chart;
  }
  
  public void setSelEvent(String selEvent)
  {
    m_selEvent = selEvent;
  }
  
  public String getSelEvent()
  {
    return m_selEvent;
  }
  
  @SuppressWarnings("deprecation")
  public RacCCCTopInstDS getRacTopNInstsDS()
  {
  	// The cast assumes m_waitAreaChart is a RacTopActivityDrillChart, which both constructors
  	// shown set.
  	return ((RacTopActivityDrillChart) m_waitAreaChart).getRacTopNInstsDS();
  }

  @SuppressWarnings("deprecation")
  public RacCCCTopInstDS getTable()
  {
  	return ((RacTopActivityDrillChart) m_waitAreaChart).getTable();
  }
  
  @SuppressWarnings("deprecation")
  public RacBaseDataSource getRacBaseTopNInstsDS()
  {
  	return ((ClusterWaitDtlDrillChart) m_waitAreaChart).getRacBaseTopNInstsDS();
  }
  
  @SuppressWarnings("deprecation")
  public RacBaseDataSource getBaseTable()
  {
  	return ((ClusterWaitDtlDrillChart) m_waitAreaChart).getBaseTable();
  }
  
  /**
   * Gets the reference to the chart for Top Activity Drill Down
   */
  public RacTopActivityDrillChart getTopActDrillChart()
  {
    return (RacTopActivityDrillChart)m_waitAreaChart;
  }
  
  /**
   * Context that is the entry point to TopActivityDrillBean, can be
   * Context_Top_ACTIVITY or CONTEXT_SERVICE
   */
  public static String CONTEXT_SERVICE             = "CONTEXT_SERVICE";
  public static String CONTEXT_TOP_ACTIVITY        = "CONTEXT_TOP_ACTIVITY";
  public static String CONTEXT_UNKNOWN             = "CONTEXT_UNKNOWN";
  private String       m_context                   = CONTEXT_UNKNOWN;
  private String       m_service                   = null;
  
  public void setContext(String context)
  {
     m_context = context;
  }
  
  public String getContext()
  {
    return m_context;
  }
  
  public void setService(String service)
  {
    m_service = service;
  }
  
  public String getService()
  {
    return m_service;
  }
  
  /**
   * Output the XML subdocument for the metrics information
   * @return String - XML subdocument
   */
  public String outputXMLMetadata() 
  {
    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n");
    buf.append(" <target>" + getTargetName() +"</target>\n");
    buf.append(" <type>" + getTargetType() + "</type>\n");
    buf.append("<sumHeader>" +  getWaitAreaChart().getChartHeader()+"</sumHeader>\n");
    buf.append("<mmaHeader>" +  ((RacTopActivityDrillChart)m_waitAreaChart).getMinMaxAvgChart().getChartHeader()+"</mmaHeader>\n");
    buf.append("</data>");
    return buf.toString();
  }
  
  /**
   * To output the XML subdocument containing data point arrays as well as
   * other parameters
   * 
   * @return String Xml document
   */
  public String outputXML()
  {
    StringBuffer buf = new StringBuffer();

    // Called first so the instance target and display name lists written below are filled.
    getAllLegendsMapping(); 

    buf.append("<data>\n");

    getWaitAreaChart().outputXML("sum", buf);
    
    // The time zone offset comes from the SGA or the OMS depending on the data source, and is left
    // out when it is -1.
    if("SGA".equals(getDatasource()))
    {
      if (getSgaTZOffset() != -1)
        buf.append("<timezoneOffset>" + getSgaTZOffset()+ "</timezoneOffset>");
    }
    else
    {
      if (getOmsTZOffset() != -1)
        buf.append("<timezoneOffset>" + getOmsTZOffset()+ "</timezoneOffset>");
    }

    // Get the data for minmax avg charts.
    ((RacTopActivityDrillChart)m_waitAreaChart).getMinMaxAvgChart().outputXML("mma", buf);

    // Create the instance name maps
    buf.append("<map>\n");
    // The two loops write target names and display names as separate lists that line up by index.
    for(int i=0;i<m_instTgtNames.size();i++)
      buf.append("<it>" + m_instTgtNames.get(i) +"</it>\n");
    for(int i=0;i<m_instDispNames.size();i++)
      buf.append("<dn>" + m_instDispNames.get(i) +"</dn>\n");
    buf.append("</map>\n");
    buf.append("</data>\n");
    return buf.toString();
  }
  
  /** total no of charts that will be shown in tile */
  private int      m_tileChartsCount;

  /**
   * sets the no of  charts that will be shown in tile chart
   * @param tileChartsCount
   */
  public void setTileNoOfCharts(int tileChartsCount)
  {
    m_tileChartsCount = tileChartsCount;
  }
  
  /**
   * Gets the no of charts shown in the tile chart
   * @return int number of tile charts
   */
  public int getTileChartDataList()
  {
    return m_tileChartsCount;
  }

  /* total number of drill down tiles in a single row of a row*/
  private int m_noOfChartsPerRow = 4;
  /**
   * sets the no of  tile charts per row
   * @param noOfCharts
   */
  public void setTileNoOfChartsPerRow(int noOfCharts)
  {
    m_noOfChartsPerRow = noOfCharts;
  }
  
  /**
   * Gets the no of  tile charts per row
   * @return int number of tile charts per row
   */
  public int getTileNoOfChartsPerRow()
  {
    return m_noOfChartsPerRow;
  }
  
  /**
   * Gets the actual chart tile data
   * @return String Data in XML format
   */
  public String outputDrillDownTileChartXML()
  {
    StringBuffer buf = new StringBuffer();

    getAllLegendsMapping(); 

    buf.append("<data>\n");

    getWaitAreaChart().outputXML("tile", buf);
    
    // Create the instance name maps
    buf.append("<map>\n");
    for(int i=0;i<m_instTgtNames.size();i++)
      buf.append("<it>" + m_instTgtNames.get(i) +"</it>\n");
    for(int i=0;i<m_instDispNames.size();i++)
      buf.append("<dn>" + m_instDispNames.get(i) +"</dn>\n");
    buf.append("</map>\n");
    if (getOmsTZOffset() != -1)
      buf.append("<timezoneOffset>" + getOmsTZOffset()+ "</timezoneOffset>");
    buf.append("</data>\n");
    return buf.toString();
  }
  
 /**
  * Output the XML subdocument for the time drill down metadata metrics information
  * @return String - XML subdocument
  */
  public String outputXMLMetadataForTilechart() 
  {
    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n");
    buf.append(" <target>" + getTargetName() +"</target>\n");
    buf.append(" <type>" + getTargetType() + "</type>\n");
    buf.append("</data>\n");
    return buf.toString();
  }
  
  /**
   * Gets the flex window's height for the slider chart
   * 
   * @return Height Int as a String
   */
  public String getFlexWindowHeightForTileChart()
  {
    String height = "";
    // Get the number of tile charts.
    int size = m_tileChartsCount;

    // Fewer charts than fit in one row give a single 200-pixel row.
    if (size < m_noOfChartsPerRow)
    {
      height = String.valueOf(200);
      return height;
    }
    
    // Rows are the quotient rounded up, for example 10 charts at 4 per row give 3 rows, so 600
    // pixels.
    int no_of_max_charts = (size + m_noOfChartsPerRow - 1) / m_noOfChartsPerRow;
    size = 200 * no_of_max_charts;

    // Convert to String
    height = String.valueOf(size);

    return height;
  }
  
  /**
   * This is for getting the break down options
   * @return ArrayList of text/value maps, one per break down option
   */
  public ArrayList getListOfBreakDowns()
  {
    ArrayList breakDownList = new ArrayList();
    
    String instance = getResourceBundle().getString("INSTANCES");
    String event = getResourceBundle().getString("EVENTS");
    
    HashMap item = new HashMap(2);
    item.put("text", instance);
    // The value strings INST and EVNT are what the selected break down holds; INST is the default.
    item.put("value", "INST");
    breakDownList.add(item);
    
    item = new HashMap(2);
    item.put("text", event);
    item.put("value", "EVNT");
    breakDownList.add(item);
    
    return breakDownList;
  }
  
  /**
   * This is for getting the selected break down
   */
  public String getSelBreakDown()
  {
    return m_selBreakDown;
  }
  
  /**
   * This is for setting selected break down
   * @param breakDown String to tell which break down is selected
   */
  public void setSelBreakDown(String breakDown)
  {
    m_selBreakDown = breakDown;
  }
  
  /**
   * This is for selected breakDown
   */
  String m_selBreakDown = "INST";
  
  /**
   * Returns ResourceBundle.
   * @return ResourceBundle
   */
  private ResourceBundle getResourceBundle()
  {
    // Loaded once on first use and then cached for the bean's lifetime.
    if (m_resBundle == null)
      m_resBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());
    return m_resBundle;
  }
}
