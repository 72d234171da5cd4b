/*
 * Gathers a database instance's performance history over a chosen time interval and turns it into
 * chart models and XML for a chart client, or into row arrays for image charts. doGetData is the
 * main entry point. Once the bean is initialized with a valid interval, it fills the sysstat
 * series and then the wait, IO, parallel query, services and sysstat chart models, choosing among
 * them by selected tab, rate type, database version and SVG mode. Data comes from the regular
 * connection, or from a central AWR connection opened per call and closed in finally blocks when
 * the refresh choice is CENTRAL_AWR. The waits setup sets m_startTimestamp and m_endTimestamp,
 * which bound every later history query, so it must run before the other init methods.
 * outputXMLMetadata, outputXML and the GIF getters then read the filled charts.
 */
package oracle.sysman.emo.smap;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.bsln.model.BSLNEngine;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.model.OraWaitClass;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import oracle.sysman.emo.perf.ds.hist.SnapshotDescriptor;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.metric.rt.WaitsList;
import oracle.sysman.emo.rac.RacDB;
import oracle.sysman.emo.rac.RacHistPerfPageBean;
import oracle.sysman.emo.util.ValueResolver;

/**
 * HistPerfPageBean is a data bean for the Performance Home page.
 */
public class HistPerfPageBean extends DBHistoricalObject
{
  // ---- DATA MEMBERS ----

  // ==
  // System Stats charts
  //

  // ---- Sysstat counts charts data
  protected ArrayList                m_sysstatCounts        = new ArrayList();
  /**
   * Holds the physical reads series followed by redo size converted to blocks, filled by doGetData
   * on the Throughput tab; index i here is labelled by index i of m_sysstatBlocksNames.
   */
  protected ArrayList                m_sysstatBlocks        = new ArrayList();
  protected ArrayList                m_waitSeries           = new ArrayList();
  // ---- Data series titles (filled at runtime according to locale)
  protected ArrayList                m_sysstatCountsNames   = new ArrayList();
  /**
   * Localized names parallel to m_sysstatBlocks, built from the SYSSTAT_BLOCKS_NAMES resource keys
   * in the same order.
   */
  protected ArrayList                m_sysstatBlocksNames   = new ArrayList();

  /**
   * Written into the metadata XML, and used in hasLoad as the host target name when looking up the
   * repository load metric for databases below 10.2.
   */
  protected String                   m_hostName             = null;
  protected String                   m_emdUrl               = null;
  /**
   * Set by initializeMaxCpu: the core count when hyperthreading is detected, otherwise cpu_count;
   * it stays 1 if neither value can be read.
   */
  protected int                      m_cpuCount             = 1;
  /**
   * Set to true by initializeMaxCpu when fewer cores than cpu_count are reported, and written into
   * the metadata XML.
   */
  protected boolean                  m_hyperThreaded        = false;
  /**
   * Thread count (cpu_count) set alongside m_cpuCount on version 11 and up; pre-11 databases leave
   * it at its default.
   */
  protected int                      m_cpuThreads           = 1;

  // should we also count PMON, etc.
  public boolean                     m_includeBackground    = false;

  /**
   * Set from index 1 of the series or snapshot timestamps by setupWaitsData or setupWaitsData112;
   * together with m_endTimestamp it bounds the getData queries of the other init methods and the
   * drilldown links.
   */
  protected Timestamp                m_startTimestamp       = null;

  // show first available sec - last availabe sec

  protected Timestamp                m_endTimestamp         = null;

  // show first available sec - last availabe sec

  /** Currently selected tab on the performance page */
  protected String                   m_tabSelection         = DBInstance.TAB_THROUGHPUT;
  /**
   * Four row lists in the fixed order serial/parallel, QC slaves, DDL/DML, downgrades, filled by
   * initPQChartGIF and read by position in the PQ GIF getters.
   */
  protected ArrayList                m_pqData               = new ArrayList();

  /**
   * Shared by the IO and services image charts. The IO path stores throughput and rate and then
   * inserts latency at the front, giving latency 0, throughput 1, rate 2. The services path
   * replaces the whole list with service rows.
   */
  protected ArrayList                m_ioData               = new ArrayList();

  /**
   * Only stored here and echoed as the disableTimeout element of the metadata XML.
   */
  protected boolean m_disableTimeout = false;

  // end System Stats charts

  // ---- WAITS CHART DATA ----
  protected ArrayList                m_hostChartRunQueueGIF    = new ArrayList();
  protected ArrayList                m_sysstatSessionsChartGIF = new ArrayList();

  protected int                      m_throughputChart;               // current chart displayed in
                                                                       // the
                                                                       // Throughput tab (i.e. chart
                                                                       // id)
  protected int                      m_rateType;                      // current rate type
  // (i.e. per sec/per trans/per active sess)
  protected int                      m_hostChartNum;                  // current chart displayed in
                                                                       // the
                                                                       // Host Resources tab

  protected SysstatHistoricChart     m_sysstatChart            = new SysstatHistoricChart(this);             // data
                                                                                                             // for
                                                                                                             // one
                                                                                                             // actual
                                                                                                             // chart
                                                                                                             // ("curves")
  protected SysstatHistoricChart     m_sysstatBlocksChart      = new SysstatHistoricChart(this);             // data
                                                                                                             // for
                                                                                                             // one
                                                                                                             // actual
                                                                                                             // chart
                                                                                                             // ("curves")

  protected HostHistoricChart        m_hostChartPaging         = new HostHistoricChart(this);               // data
                                                                                                             // for
                                                                                                             // one
                                                                                                             // actual
                                                                                                             // chart
                                                                                                             // ("curves")
  protected HostHistoricChart        m_hostChartRunQueue       = new HostHistoricChart(this);               // data
                                                                                                             // for
                                                                                                             // one
                                                                                                             // actual
                                                                                                             // chart
                                                                                                             // ("curves")
  protected Host112HistoricChart     m_host112Chart            = new Host112HistoricChart(this);            // data
                                                                                                             // for
                                                                                                             // one
                                                                                                             // actual
                                                                                                             // chart
                                                                                                             // ("curves")
  protected WaitsAreaHistoricChart   m_waitsChart              = new WaitsAreaHistoricChart(this);          // data
                                                                                                             // for
                                                                                                             // one
                                                                                                             // actual
                                                                                                             // chart
                                                                                                             // ("curves")

  protected IOHistoricChart m_ioChart = new IOHistoricChart(this);

  // new tabbed pages ("throughput", "parallel query", "disk I/O")
  public PQHistoricChart             m_PQParSessChart       = new PQHistoricChart(this);
  public PQHistoricChart             m_PQQCSlavesChart      = new PQHistoricChart(this);
  public PQHistoricChart             m_PQDdlDmlChart          = new PQHistoricChart(this);
  public PQHistoricChart             m_PQDowngradesChart    = new PQHistoricChart(this);
  /**
   * A PQHistoricChart even though it holds IO latency, because initIOLatencyChart fills it from
   * the same PQ history query as the parallel query tab.
   */
  public PQHistoricChart             m_IOLatencyChart       = new PQHistoricChart(this);
  public IO11HistoricChart           m_IOThroughputChart    = new IO11HistoricChart(this);
  public IO11HistoricChart           m_IORateChart          = new IO11HistoricChart(this);
  public ServicesHistoricChart       m_servicesChart        = new ServicesHistoricChart(this);

  // user selected baseline
  public String                      m_baselineName         = null;

  // does selected interval have baseline data?
  public boolean                     m_hasBaselineData      = false;

  // baseline engine for accessing baseline data
  public BSLNEngine                  m_bslnEngine           = null;

  // Base waits bean includes base waits chart (the chart in top-left corner, actually diaplayed at
  // "active sessions" chart)

  public BaseWaitsBean               m_baseWaitsBean        = null;

  /**
   * When true, charts are built as models and sent as XML; when false, the GIF getters convert
   * chart data into row arrays, and getShowTabs can become true.
   */
  public boolean m_useSVG = true;

  /**
   * Cached answer of hasLoad; null means it has not been computed yet, and once set it is kept for
   * the bean's lifetime, including a FALSE caused by a failed query.
   */
  private Boolean m_hasLoad = null;
  /**
   * Supplies the private connection that hasLoad uses for databases below 10.2, so it must be set
   * through setConnectionService before that path runs.
   */
  private ConnectionService m_connSvc;

  /** Are we in historical (repository) or performance (AWR) mode? */
  private boolean                    m_isRepositoryMode     = true;

  // Flag used to determine if target is "down".
  private boolean                    m_bInstDown            = false;

  /**
   * A ready-made XML fragment that outputXML appends verbatim when it is non-null.
   */
  private String                     m_rtAddmReport         = null;
  
  // Regular versus Central AWR (for Oracle Target Only).
  private String                     m_refreshChoice        = "HIST_CUST";
  
  // Constants.
  private static final String CENTRAL_AWR = "CENTRAL_AWR";

  // Database version.
  private String m_dbVersion = null;

  // ---- METHODS ----

  /**
   * Returns whether this is the RAC page bean.
   * 
   * @return <code>true</code> if this is a RacHistPerfPageBean
   */
  public boolean isRac()
  {
    // Many methods below cast this to RacHistPerfPageBean after this check, so the runtime class
    // alone switches query names, chart sources and XML sections.
    return (this instanceof RacHistPerfPageBean);
  }

  public void setRepositoryMode(boolean isRepositoryMode)
  {
    m_isRepositoryMode = isRepositoryMode;
  }

  /**
   * The selected tab decides which charts doGetData fills and which sections outputTabXMLData
   * writes, so it needs to be set before those calls.
   */
  public void setTabSelection(String tab)
  {
    m_tabSelection = tab;
  }

  public String getTabSelection()
  {
    return m_tabSelection;
  }

  /**
   * Determines whether or not the currently selected tab is the "PDB" tab
   * 
   * @return <code>true</code> if the PDB tab is currently selected
   */
  public boolean getOnPDBTab()
  {
    return ((DBInstance.TAB_PDB.equals(getTabSelection())));
  }

  /**
   * Determines whether or not the currently selected tab is the "Throughput" tab
   * 
   * @return <code>true</code> if the Throughput tab is currently selected
   */
  public boolean getOnThroughputTab()
  {
    return ((DBInstance.TAB_THROUGHPUT.equals(getTabSelection())));
  }

  /**
   * Determines whether or not the currently selected tab is the "IO" tab
   * 
   * @return <code>true</code> if the IO tab is currently selected
   */
  public boolean getOnIOTab()
  {
    return ((DBInstance.TAB_IO.equals(getTabSelection())));
  }

  /**
   * Determines whether or not the currently selected tab is the "Parallel Query" tab
   * 
   * @return <code>true</code> if the PQ tab is currently selected
   */
  public boolean getOnPQTab()
  {
    return DBInstance.TAB_PQ.equals(getTabSelection());
  }

  /**
   * Determines whether or not the currently selected tab is the "Services" tab
   * 
   * @return <code>true</code> if the Services tab is currently selected
   */
  public boolean getOnServicesTab()
  {
    return DBInstance.TAB_SERVICES.equals(getTabSelection());
  }

  /**
   * Each Show getter pairs its tab test with the inherited getShowData, so a tab reports visible
   * only when there is data to show.
   */
  public boolean getShowThroughputTab()
  {
    return getOnThroughputTab() && getShowData();
  }

  public boolean getShowIOTab()
  {
    return getOnIOTab() && getShowData();
  }

  public boolean getShowPQTab()
  {
    return getOnPQTab() && getShowData();
  }
  
  public boolean getShowServicesTab()
  {
    return getOnServicesTab() && getShowData();
  }

  /**
   * Determines whether the tabs should be shown.
   * 
   * @return <code>true</code> if the tabs should be shown
   */
  public boolean getShowTabs()
  {
    // Tabs are rendered for version 11 and up, with data, in image (non-SVG) mode; in SVG mode the
    // tab names reach the client through outputXMLMetadata instead.
    return getVersion_gte11() && getShowData() && !getUseSVG();
  }

  
  public boolean getShowThroughputRadios()
  {
    // Pre-11 databases never get tabs from getShowTabs but still get the throughput rate radios,
    // hence the second operand.
    return getShowTabs() || getVersion_below11();
  }
  
  public boolean getShowSysstatChart()
  {
    // Pre-11 pages always show the counts chart; from 11 on it is shown only for the per-second
    // rate, matching outputTabXMLData, which writes ssPoint only in that case.
    return getVersion_below11() || getRateType() == RATE_PER_SEC;
  }

  public boolean getShowPDBTab()
  {
    // This class reports no PDB tab and a non-CDB target, so tab names and click handlers are
    // fetched for the non-CDB set.
    return false;
  }
  @Override
  public boolean getIsCDB() 
  {
    return false;
  }
  /**
   * Builds one map per tab with text, onClick and render keys; the loop runs over the onClick
   * array, so the names array must be at least as long, and every entry gets the same render flag.
   */
  public ArrayList getTabsList()
  {
    ArrayList list = new ArrayList();
    
    String [] onClicks = DBInstance.getTabOnClicks(getIsCDB());
    String [] names = DBInstance.getTabNames(getLocale(), getIsCDB());
    boolean render = getShowTabs();
    
    for (int i = 0; i < onClicks.length; i++)
    {
      HashMap map = new HashMap(3);
      map.put("text", names[i]);
      map.put("onClick", onClicks[i]);
      map.put("render", new Boolean(render));
      
      list.add(map);
    }
    
    return list;
  }

  public String getRadioButtonLabel(String selectedTab)
  {
    return DBInstance.getRadioButtonLabel(selectedTab, getLocale());
  }

  /**
   * Gets the default window height for 11.2 pages.
   * 
   * @return the window height
   */
  public String getFlexWindowHeight112()
  {
    // Adds 80 to the 11g height; for example the Throughput tab at the per-second rate gives 910,
    // so this returns 990.
    return (new Integer(Integer.parseInt(getFlexWindowHeight11()) + 80)).toString();
  }
  
  /**
   * Gets the default window height for 11g pages.
   * 
   * @return the window height
   */
  public String getFlexWindowHeight11()
  {
    // Starts at 810 and adds a tab-dependent amount: Throughput gives 910 at the per-second rate
    // and 830 otherwise, IO 1530, Parallel Query 1160, and any other tab 980.
    int height = 810;
    
    if (getOnThroughputTab())
    {
      if (getRateType() == RATE_PER_SEC)
      {
        height += 100;
      }
      else
      {
        height += 20;
      }
    }
    else if (getOnIOTab())
    {
      height += 720;
    }
    else if (getOnPQTab())
    {
      height += 350;
    }
    else
    {
      height += 170;
    }
    
    return Integer.toString(height);
  }
  
  /**
   * Gets the default window height for pages before 11g.
   * 
   * @return the window height
   */
  public String getFlexWindowHeightPre11()
  {
    // Pre-11 heights depend on 10.2-or-later and rate type: 10.2 gives 1010 for per-second and 910
    // otherwise, and older versions give 890 and 790.
    if (getVersion_gte10_2())
    {
      if (getRateType() == RATE_PER_SEC)
      {
        return "1010";
      }
      else
      {
        return "910";
      }
    }
    else
    {
      if (getRateType() == RATE_PER_SEC)
      {
        return "890";
      }
      else
      {
        return "790";
      }
    }
  }

  public void setRtAddmReport(String s)
  {
    m_rtAddmReport = s;
  }

  public String getRtAddmReport()
  {
    return m_rtAddmReport;
  }

  public String getFlexKey()
  {
    // The key is a fixed prefix joined to the target name, so beans for different targets get
    // different keys.
    return "historicalBean@@" + getTargetName();
  }

  /**
   * Prepare the XML data sent down to the flex client for the performance charts.
   * 
   * @return the XML data as a string
   */
  public String outputXML()
  {
    // Builds the full chart payload: base waits chart, slider bounds, time zone offset, available
    // date range, host chart, active sessions chart with ADDM icons, the optional real-time ADDM
    // fragment, the 10.2 IO chart and finally the tab data. It dereferences m_baseWaitsBean, so
    // that must be set, and it reads charts that doGetData is expected to have filled.
    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n");
    
    m_baseWaitsBean.getWaitsChart().outputXML("bwc", buf);
    // Without a stored left slider position, the slider falls back to the X value of the first
    // point of curve 0; with no points either, the text null is written.
    Object sliderLeft = m_baseWaitsBean.getWaitsChart().getSliderLeft();
    if(sliderLeft == null && m_baseWaitsBean.getWaitsChart().getPointCount(0) > 0)
    {
      sliderLeft = m_baseWaitsBean.getWaitsChart().getCurvePointX(0, 0);
    }
    buf.append("<sliderLeft>" + sliderLeft + "</sliderLeft>");
    // The right slider is written as-is, so a missing value appears as the text null.
    Object sliderRight = m_baseWaitsBean.getWaitsChart().getSliderRight();
    buf.append("<sliderRight>" + sliderRight + "</sliderRight>");
    outputTZOffsetXML(buf, false);
    buf.append("<firstAvailableDate>" 
               + m_baseWaitsBean.getFirstAvailableDateForFlex()
               + "</firstAvailableDate>");
    buf.append("<lastAvailableDate>" 
               + m_baseWaitsBean.getLastAvailableDateForFlex()
               + "</lastAvailableDate>");

    // The RAC bean sends its own run-queue and coherency charts; a single instance sends whichever
    // host chart getHostHistoricChart picks for its version.
    if (isRac())
    {
      ((RacHistPerfPageBean)this).m_hostChartRunQueue.outputXML("host", buf);
      ((RacHistPerfPageBean)this).m_coherencySVGChart.outputXML("cohe", buf);
    }
    else
    {
      getHostHistoricChart().outputXML("host", buf);
    }
    
    m_waitsChart.outputXML("actSess", buf);
    Object[] addmTimes = m_waitsChart.getIconPositions();
    String[] addmUrls = m_waitsChart.getIconURLs();
    
    // Icons are written only when the time and URL arrays pair up one-to-one; on a length mismatch
    // no icons are emitted at all.
    if(addmTimes != null && addmTimes.length > 0
       && addmTimes.length == addmUrls.length)
    {
      // Output two empty ADDM icons to force
      // the chart to span the reports to avoid confusion
      if(m_waitsChart.getPointCount(0) > 0)
      {
        // The two bracketing icons use the X values of the first and last point of curve 0 and
        // carry no value or task_id attribute.
        buf.append(" <addmIcon time=\"" 
                   + ((Long)m_waitsChart.getCurvePointX(0, 0)).toString()
                   + "\"/>");
        buf.append(" <addmIcon time=\"" 
                   + ((Long)m_waitsChart.getCurvePointX(0,
                                                        m_waitsChart.getPointCount(0) - 1)).toString()
                   + "\"/>");
      }
      
      // Output the ADDM icon data
      for(int i = 0; i < addmTimes.length; ++i)
      {
        buf.append(" <addmIcon time=\"" 
                   + ((Long)addmTimes[i]).toString() 
                   + "\" value=\"1\" ");
        // The task id is the text between task_id= (8 characters) and the next ampersand; for
        // example ...?task_id=42&x=1 yields 42. Each URL is expected to have another parameter
        // after task_id.
        int taskIdIdx = addmUrls[i].indexOf("task_id=");
        int nextIndex = addmUrls[i].indexOf("&", taskIdIdx + 8);
        buf.append("task_id=\"" + addmUrls[i].substring(taskIdIdx + 8,
                                                        nextIndex)
                   + "\"/>\n");
      }
    }
    
    if (getRtAddmReport() != null)
    {
      buf.append(getRtAddmReport());
    }
    
    // Only 10.2 will have IO Rate Chart we retrieve with the
    // summart query
    if(getVersion_gte10_2() && !getVersion_gte11())
    {
      // Only 10.2.x databases (at least 10.2 and below 11) get the top-level IO chart here; from
      // 11 on, IO data goes through the IO tab instead.
      m_ioChart.outputXML("iorPoint", buf);
    }
    
    // Tab data is written last, inside the same data element, using the same method that
    // outputTabXML uses.
    outputTabXMLData(buf);
    buf.append("</data>\n");

    return buf.toString();
  }
  
  public void outputTabXMLData(StringBuffer buf)
  {
    // Writes only the sections for the selected tab; on Throughput the counts series goes out only
    // for the per-second rate, while the blocks series is always written.
    if (getOnThroughputTab())
    {
      if (getRateType() == RATE_PER_SEC) 
      {
        m_sysstatChart.outputXML("ssPoint", buf);
      }
      
      m_sysstatBlocksChart.outputXML("sbPoint", buf);
    }
    
    if (getOnIOTab())
    {
      m_IOLatencyChart.outputXML("latPoint", buf);
      m_IOThroughputChart.outputXML("iotPoint", buf);
      m_IORateChart.outputXML("iorPoint", buf);
    }
    
    if (getOnServicesTab())
    {
      m_servicesChart.outputXML("servicePoint", buf);
    }
    
    if (getOnPQTab())
    {
      m_PQParSessChart.outputXML("parSess", buf);
      m_PQQCSlavesChart.outputXML("pqQC", buf);
      m_PQDdlDmlChart.outputXML("ddlDml", buf);
      m_PQDowngradesChart.outputXML("pqDown", buf);
    }
    
    // The instances section exists only for RAC beans, and the cast is reached only after isRac
    // has passed.
    if (isRac() && ((RacHistPerfPageBean) this).getOnInstancesTab())
    {
      ((RacHistPerfPageBean) this).appendInstancesChartData(buf);
    }    
  }
  
  public String outputTabXML()
  {
    // Wraps just the tab-dependent part in the same data element that outputXML uses.
    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n");
    outputTabXMLData(buf);
    buf.append("</data>\n");
    
    return buf.toString();
  }

  public String outputXMLMetadata() 
  {
    StringBuffer buf = new StringBuffer();
    // Emits labels, flags and settings for the chart client. It also initializes baselines through
    // DBInstanceInitializer for non-central data, which can change m_hasBaselineData before it is
    // written further down.
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                 getLocale());
    
    buf.append("<data>\n");
    buf.append(" <target>" + getTargetName() + "</target>\n");
    buf.append(" <type>" + getTargetType() + "</type>\n");    
    buf.append(" <hostName>" + m_hostName + "</hostName>\n");
    
    buf.append(" <actionButtons>\n");
    // The ASH report button is offered for 10.2 and up on single-instance beans only; otherwise
    // the actionButtons element stays empty.
    if(getVersion_gte10_2() && !isRac())
    {
      // Show ASH Report button.
      buf.append("  <button>\n");
      buf.append("   <text>" + rb.getString("ASH_REPORT")
                 + "</text>\n");
      buf.append("   <linkID>ASH_REPORT</linkID>\n");
      buf.append("  </button>\n");
    }    
    buf.append(" </actionButtons>\n");
    buf.append("<topActivity>" + _getResourceBundle().getString("ACTIVITY_DETAILS")
               + "</topActivity>");
    
    String[] tabNames = null;
    if (isRac())
    {
      tabNames = RacDB.getTabNames(getLocale(), getIsCDB());
    }
    else
    {
      tabNames = DBInstance.getTabNames(getLocale(), getIsCDB());
    }

    buf.append(" <tabNames>\n");    
    for (int i = 0; i < tabNames.length; i++)
    {
      buf.append("  <n>" + tabNames[i] + "</n>\n");
    }
    buf.append(" </tabNames>\n");
    // Despite the element name, this carries the tab selection string, not a numeric index.
    buf.append(" <selectedTabIndex>" + getTabSelection()
               + "</selectedTabIndex>");

    // Legend links are turned off while the instance is flagged as down through setInstDown.
    if(!isInstDown())
    {
      buf.append(" <showLegandLinks>true</showLegandLinks>");
    }
    else
    {
      buf.append(" <showLegandLinks>false</showLegandLinks>");      
    }
    
    // Central AWR or Regular.
    buf.append(" <refreshChoice>" + this.getRefreshChoice()
               + "</refreshChoice>");
    
    // A null array means the current tab has no radio choices; showRadioButtons is then false and
    // no radioButton elements follow.
    String[] radioButtons = DBInstance.getRadioButtonNames(getTabSelection(),
                                                           getLocale());

    // The rate type doubles as the radio index: button i is marked selected when i equals the rate
    // type, so RATE_PER_SEC (0) selects the first button.
    int radioIndex = getRateType();
    boolean showRadioButtons = (radioButtons != null);
    
    buf.append("<showRadioButtons>" + showRadioButtons + "</showRadioButtons>");
    if (showRadioButtons)
    {
      for (int i = 0; i < radioButtons.length; i++)
      {
        buf.append(" <radioButton>\n");
        buf.append("  <n>" + radioButtons[i] + "</n>\n");
        buf.append("  <selected>" + (radioIndex == i) + "</selected>\n");
        buf.append(" </radioButton>\n");
      }

      buf.append("<radioButtonLabel>" + getRadioButtonLabel(getTabSelection())
                 + "</radioButtonLabel>\n");
    }
    
    if(isRac())
    {
      buf.append("<hostLabel>" +
                 ((RacHistPerfPageBean)this).m_hostChartRunQueue.getCurveLegend(0) + 
                 "</hostLabel>");
      buf.append("<hostHeader>" +
                 ((RacHistPerfPageBean) this).m_hostChartRunQueue.getChartHeader() + 
                 "</hostHeader>");
      buf.append("<coheHeader>" +
                 ((RacHistPerfPageBean) this).m_coherencySVGChart.getChartHeader() + 
                 "</coheHeader>");
    }
    else
    {
      buf.append("<hostLabel>" +
                 getHostHistoricChart().getCurveLegend(0) +
                 "</hostLabel>");
      buf.append("<hostHeader>" +
                 getHostHistoricChart().getChartHeader() +
                 "</hostHeader>");
    }
    
    // Initialize baselines.
    if (!CENTRAL_AWR.equals(m_refreshChoice))
    {
      // Runs before hasBaselineData and showBaselines are written so they reflect freshly loaded
      // baselines; central AWR data keeps whatever values were already set.
      DBInstanceInitializer.initializeBaselines(this, m_connection);
    }
    
    buf.append("<hasBaselineData>" + m_hasBaselineData + "</hasBaselineData>");
    buf.append("<hyperThreaded>" + m_hyperThreaded + "</hyperThreaded>");
    // Baselines count as shown only for a non-null, non-empty baseline name.
    buf.append("<showBaselines>" +
               (m_baselineName != null && !m_baselineName.equals(""))
               + "</showBaselines>\n");
    buf.append("<showLogons>" + ((radioIndex == RATE_PER_SEC) &&
                                 getOnThroughputTab())
               + "</showLogons>\n");
    buf.append("<onThroughputTab>" + getOnThroughputTab() + "</onThroughputTab>\n");
    buf.append("<onIOTab>" + getOnIOTab() + "</onIOTab>\n");
    // On the IO tab the rate index selects the view the same way doGetData does: 0 is function, 1
    // is IO type and 2 is consumer group.
    buf.append("<onIOFunction>" + ((radioIndex == RATE_PER_SEC) &&
                                 getOnIOTab())
               + "</onIOFunction>\n");
    buf.append("<onIOTypes>" + ((radioIndex == RATE_PER_TRANS) &&
                                getOnIOTab())
               + "</onIOTypes>\n");
    buf.append("<onIOCG>" + ((radioIndex == RATE_PER_ACT_USER) &&
                             getOnIOTab())
               + "</onIOCG>\n");
    buf.append("<onPQTab>" + getOnPQTab() + "</onPQTab>\n");    
    buf.append("<onServicesTab>" + getOnServicesTab() + "</onServicesTab>\n");

    if (isRac())
    {
      buf.append("<onInstancesTab>" + ((RacHistPerfPageBean)this).getOnInstancesTab() + "</onInstancesTab>\n");
    }
    
    // True only for 10.2.x, meaning at least 10.2 but below 11.
    buf.append("<is102>" + (getVersion_gte10_2() && !getVersion_gte11())
               + "</is102>");
    buf.append("<is10gOrUp>" + getVersion_gte10() + "</is10gOrUp>");        
    
    // Get the poll timeout parameter
    String timeout = getServletContext()
                      .getInitParameter("oracle.adf.view.rich.poll.TIMEOUT");
    // Falls back to the fixed value 600000 when the servlet context has no poll timeout init
    // parameter.
    if(timeout == null)
      timeout = String.valueOf(600000l);
    
    buf.append("<timeout>" + timeout + "</timeout>");
    buf.append("<addmRunText>" + _getResourceBundle().getString("VIEW_HDM_RUN")
               + "</addmRunText>");
    
    buf.append("<nnPercentileText>" + _getResourceBundle().getString("PERCENTILE_99TH")
               + "</nnPercentileText>\n");
    
    buf.append("<activeSessHeader>" + m_waitsChart.getChartHeader() 
               + "</activeSessHeader>");
    
    if (getOnIOTab())
    {
      buf.append("<latencyLabel>" + _getResourceBundle().getString("LATENCY")
                 + "</latencyLabel>\n");
      buf.append("<latencyHeader>" + _getResourceBundle().getString("LATENCY_SINGLE_BLOCK_READS")
                 + "</latencyHeader>\n");
      buf.append("<ioThroughputHeader>" + m_IOThroughputChart.getChartHeader()
               + "</ioThroughputHeader>\n");
      buf.append("<ioRateHeader>" + m_IORateChart.getChartHeader() 
                 + "</ioRateHeader>\n");
      // The small/large read and write labels belong to the IO type view, so they are sent only
      // for that rate index.
      if (radioIndex == RATE_PER_TRANS)
      {
        buf.append("<smallReads>" + _getResourceBundle().getString("SMALL_READS")
                   + "</smallReads>\n");
        buf.append("<largeReads>" + _getResourceBundle().getString("LARGE_READS")
                   + "</largeReads>\n");
        buf.append("<smallWrites>" + _getResourceBundle().getString("SMALL_WRITES")
                   + "</smallWrites>\n");
        buf.append("<largeWrites>" + _getResourceBundle().getString("LARGE_WRITES")
                   + "</largeWrites>\n");
      }      
    }
    
    buf.append("<disableTimeout>" + getDisableTimeout() + "</disableTimeout>");
    
    buf.append("</data>\n");
    
    return buf.toString();
  }

  public PQHistoricChart getPQParSessChart()
  {
    return m_PQParSessChart;    
  }

  public PQHistoricChart getPQQCSlavesChart()
  {
    return m_PQQCSlavesChart;    
  }

  public PQHistoricChart getPQDdlDmlChart()
  {
    return m_PQDdlDmlChart;    
  }

  public PQHistoricChart getPQDowngradesChart()
  {
    return m_PQDowngradesChart;    
  }

  public PQHistoricChart getIOLatencyChart()
  {
    return m_IOLatencyChart;    
  }

  public IO11HistoricChart getIOThroughputChart()
  {
    return m_IOThroughputChart;    
  }

  public IO11HistoricChart getIORateChart()
  {
    return m_IORateChart;    
  }

  public ServicesHistoricChart getServicesChart()
  {
    return m_servicesChart;
  }
  
  public String getBaselineName()
  {
    return m_baselineName;
  }

  public void setBaselineName(String baselineName)
  {
    m_baselineName = baselineName;
  }
  
  /**
   * Get the baseline name for display.
   * 
   * @return The display version of the baseline name.
   */
  public String getBaselineDisplayName()
  {
    // A null or empty baseline name is shown as the localized NONE text instead.
    if(m_baselineName != null && !m_baselineName.equals(""))
    {
      return m_baselineName;      
    }
    else
    {
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                   getLocale());
      return rb.getString("NONE");      
    }
  }

  public BSLNEngine getBaselineEngine()
  {
    return m_bslnEngine;
  }

  public void setBaselineEngine(BSLNEngine engine)
  {
    m_bslnEngine = engine;
  }
  
  @Override
  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                 getLocale());

    return rb.getString("PERFORMANCE_HOME");
  }

  /**
   * Set data used to get rendering (throught getXXXGIF methods)
   */
  @Override
  public void doGetData() throws Exception
  {
    // Returns without doing anything until the bean is initialized with a valid interval. Every
    // exception is logged rather than rethrown, so a failure part-way leaves the charts partly
    // filled.
    if (!m_isInitialized || !m_isIntervalValid)
    {
      return;
    }
    
    try
    {
      // The lists are cleared first so repeated calls do not pile up series; each call rebuilds
      // them from the current interval.
      m_sysstatCounts.clear();
      m_sysstatCountsNames.clear();      
      m_sysstatBlocks.clear();
      m_sysstatBlocksNames.clear();
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                   getLocale());
      
      // Sysstat Charts
      if(getOnThroughputTab())
      {
        try
        {
          // Logons go first and transactions last; the per-transaction chart builders depend on
          // this and remove the last entry to drop transactions.
          IntervalDataSeries logons = 
            m_oraInstance.getLogons(m_timeInterval.getInterval());
          
          m_sysstatCounts.add(logons);
          m_sysstatCounts.add(m_oraInstance.getTransactions(m_timeInterval.getInterval()));
          
          for (int i = 0; i < SYSSTAT_COUNTS_NAMES.length; i++)
          {
            m_sysstatCountsNames.add(rb.getString(SYSSTAT_COUNTS_NAMES[i]));
          }          
        }
        catch(Exception e)
        {
          logStackTrace(e);
        }
        
        try
        {
          // Physical reads go first and redo second, matching the order of SYSSTAT_BLOCKS_NAMES
          // that labels them.
          m_sysstatBlocks.add(m_oraInstance.getPhysicalReads(m_timeInterval.getInterval()));
          IntervalDataSeries rs = m_oraInstance.getRedoSize(m_timeInterval.getInterval());
          
          String s = null;
          double blockSize = 1.0;

          // Central AWR version.
          if (CENTRAL_AWR.equals(m_refreshChoice))
          {
            // The block size is read at the last snapshot of the interval; an empty snapshot array
            // fails here and is logged by the surrounding catch.
            SnapshotDescriptor[] snapshots = m_oraInstance.getSnapshots(m_timeInterval.getInterval());
            
            // Use last snapshot since that is how the repository-mode works.
            long endSnapId = snapshots[snapshots.length - 1].getSnapId();
            s = CAWRUtils.getHistParameterValue(this.getTargetName(), 
                                                this.getTargetType(), 
                                                m_oraInstance.getInstanceNumber(), 
                                                endSnapId,
                                                "db_block_size",
                                                "select value "
                                                + "from dba_hist_parameter "
                                                + "where dbid=? and instance_number=? "
                                                + "and snap_id=? and parameter_name=?");
          }
          else
          {
            // For regular data, the block size parameter comes from the instance for the current
            // interval.
            s = m_oraInstance.getParameterData("db_block_size", m_timeInterval.getInterval());
          }
          
          try
          {
            // Redo size is divided by the block size; for example 8192000 with a block size of
            // 8192 gives 1000. If parsing fails on null or non-numeric text, the divisor stays 1.0
            // and redo keeps its raw units.
            blockSize = Double.parseDouble(s);
          }
          catch(Exception e)
          {
            // We'll set the block size to 1 and it still looks okay but we
            // want IO Rate block numbers even if the block size is unknown.
          }
          
          m_sysstatBlocks.add(IntervalDataSeries.divideValues(rs, blockSize));
          
          for (int i = 0; i < SYSSTAT_BLOCKS_NAMES.length; i++)
          {
            m_sysstatBlocksNames.add(rb.getString(SYSSTAT_BLOCKS_NAMES[i]));
          }          
        }
        catch(Exception e)
        {
          logStackTrace(e);
        }
      }
      
      // variable shows if we are going to init 10.2 top level IO chart.
      boolean isgte11_2 = getVersion_gte11_2();
      // These flags start from the target database version and are replaced by the central AWR
      // schema versions below. initIOChart102 is computed before that replacement, so it still
      // follows the target version.
      boolean isgte10_2 = getVersion_gte10_2(); 
      boolean isbelow11 = getVersion_below11();
      boolean isgte11 = getVersion_gte11();
      boolean initIOChart102 = (isgte10_2 && isbelow11);
      
      // Opened only for central AWR and closed in the finally block, even when one of the chart
      // builders throws.
      EMConnection cawrConn = null;
      boolean isCawr = false;

      try
      {
        // Always use the central AWR version if needed.
        // Because currently Performance Detail pages are always
        // at the older version.
        if (CENTRAL_AWR.equals(m_refreshChoice))
        {
          // From here on, the central AWR schema version, not the target version, selects the
          // waits path and the baseline step.
          isCawr = true;
          
          // Use the versions of the Central AWR Schema.
          isgte11_2 = this.getCawrVersion_gte11_2();
          isgte10_2 = this.getCawrVersion_gte10_2();
          isbelow11 = this.getCawrVersion_below11();
          isgte11 = this.getCawrVersion_gte11();
        }
        
        // Prepare to get data from central AWR if needed.
        if (isCawr)
        {
          // Points the shared historical data service at the central AWR connection, so later
          // getData calls in this method read from it.
          HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
          cawrConn = CAWRUtils.getCentralAWRConnection();
          ds.refreshConnection(cawrConn);
        }
        
        // Fill chart data series
        if(isgte11_2)
        {
          // 11.2 and up read waits in one query; older versions build per-class series. Both set
          // m_startTimestamp and m_endTimestamp, which the init calls below use as their query
          // interval, so this must come first.
          setupWaitsData112();
        }
        else
        {
          setupWaitsData();
        }
        
        if(initIOChart102)
          initIOChart102();
        
        if(getOnPQTab())
          initPQChart();
        
        if(getOnIOTab())
        {
          // On the IO tab the rate type picks the breakdown: per second is function, per active
          // user is consumer group, and anything else is IO type; latency is filled in every case.
          if(getRateType() == RATE_PER_SEC)
          {
            initIOFunctionChart();
          }
          else if(getRateType() == RATE_PER_ACT_USER)
          {
            initIOConsumerGroupChart();
          }
          else
          {
            initIOTypeChart();
          }
          
          initIOLatencyChart();
        }
        
        if(getOnServicesTab())
        {
          initServicesChart();
        }
        
        // initialize SVG charts
        if(getOnThroughputTab() && getUseSVG())
        {
          // The SVG throughput models are built from the series gathered at the top of this
          // method, so they depend on that earlier step.
          initSysstatChart();
          initSysstatBlocksChart();
        }
        
        // CPU count and hyperthreading are refreshed on every call, whatever the tab.
        initializeMaxCpu();
        // Baselines are reloaded here only for non-central data in SVG mode on version 11 and up.
        if ( !isCawr && getUseSVG() && isgte11 )
        {
          DBInstanceInitializer.initializeBaselines( this, m_connection );
        }
      }
      finally
      {
        if (cawrConn != null)
          JDBCUtil.close(cawrConn);
      }
    }
    catch(Exception x)
    {
      logStackTrace(x);
    }
  }
  
  public void setConnectionService(ConnectionService s)
  {
    m_connSvc = s;
  }
  
  /**
   * Tells whether a LOAD OS statistic is available, using one of three sources: central AWR at the
   * last snapshot, the live v$osstat view for 10.2 and up, or the repository host metric for older
   * versions. Any failure counts as false, and the result is cached in m_hasLoad.
   */
  public boolean hasLoad()
  {
    if (m_hasLoad == null)
    {
      Boolean result = Boolean.FALSE;
      
      // Database Version 10.2 or Higher.
      if (getVersion_gte10_2())
      {
        // Central AWR version.
        if (CENTRAL_AWR.equals(m_refreshChoice))
        {
          try
          {
            // An empty snapshot array makes the index below fail; the catch then leaves the result
            // FALSE.
            SnapshotDescriptor[] snapshots = m_oraInstance.getSnapshots(m_timeInterval.getInterval());

            // Use last snapshot since that is how the repository-mode works.
            long endSnapId = snapshots[snapshots.length - 1].getSnapId();
            String loadValue = CAWRUtils.getHistParameterValue(this.getTargetName(), 
                                                        this.getTargetType(), 
                                                        m_oraInstance.getInstanceNumber(), 
                                                        endSnapId,
                                                        "LOAD",
                                                        "select value "
                                                        + "from dba_hist_osstat "
                                                        + "where dbid=? and instance_number=? "
                                                        + "and snap_id=? and stat_name=?");            
            // Any non-null value counts as present; the value itself is not inspected.
            if (loadValue != null)
            {
              result = Boolean.TRUE;
            }
          }
          catch (Exception e)
          {
            if (s_log.isDebugEnabled())
            {
              s_log.debug(e, e);
            }
          }
        }
        // Regular.
        else
        {
          Statement stmt = null;
          ResultSet rs = null;
          
          try
          {
            stmt = m_connection.createStatement();
            // Only the existence of a row matters; no column is read.
            rs = stmt.executeQuery("select * from v$osstat where stat_name = 'LOAD'");
            
            if (rs.next())
            {
              result = Boolean.TRUE;
            }
          }
          catch (SQLException e)
          {
            if (s_log.isDebugEnabled())
            {
              s_log.debug(e, e);
            }
          }
          finally
          {
            JDBCUtil.close(stmt, rs);
          }
        }
      }
      // OMS/Agent Version.
      else
      {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try
        {
          // Pre-10.2 databases are checked against the repository Load/cpuLoad metric of the host
          // in m_hostName, which needs the connection service set earlier.
          conn = m_connSvc.getPrivateConnection();
          
          stmt = conn.prepareStatement("select data.collection_time as collection_timestamp, data.value from mgmt$target_type met, gc_metric_values data " +
                                       "where met.target_name = ? and met.target_type = ? and met.metric_name = ? and met.metric_column = ? and met.metric_guid = data.metric_column_guid   " +
                                       "AND rownum = 1");
          // Parameters are bound in placeholder order: target name, target type, metric name,
          // metric column.
          int i = 1;
          stmt.setString(i++, m_hostName);
          stmt.setString(i++, "host");
          stmt.setString(i++, "Load");
          stmt.setString(i++, "cpuLoad");
          
          rs = stmt.executeQuery();

          if(rs.next())
          {
            result = Boolean.TRUE;
          }
        }
        catch (SQLException e)
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug(e, e);
          }
        }
        finally
        {
          // The private connection is closed together with the statement and result set.
          JDBCUtil.close(conn, stmt, rs);
        }
      }
      
      m_hasLoad = result;
    }
 
    return m_hasLoad;
  }

  /**
   * Sets m_cpuCount, m_cpuThreads and m_hyperThreaded from cpu_count and, on version 11 and up,
   * the core count. Any exception is logged and leaves the fields at their previous values.
   */
  protected void initializeMaxCpu()
  {
    try
    {
      SnapshotDescriptor[] snapshots = null;
      long endSnapId = 0;
      Integer cpuCount = null;
      
      // Central AWR version.
      if (CENTRAL_AWR.equals(m_refreshChoice))
      {
        snapshots = m_oraInstance.getSnapshots(m_timeInterval.getInterval());
        
        // Use last snapshot since that is how the repository-mode works.
        endSnapId = snapshots[snapshots.length - 1].getSnapId();
        String strCpuCount = CAWRUtils.getHistParameterValue(this.getTargetName(), 
                                                    this.getTargetType(), 
                                                    m_oraInstance.getInstanceNumber(), 
                                                    endSnapId,
                                                    "cpu_count",
                                                    "select value "
                                                    + "from dba_hist_parameter "
                                                    + "where dbid=? and instance_number=? "
                                                    + "and snap_id=? and parameter_name=?");
        // A missing value makes parseInt throw; the outer catch then logs it and leaves the CPU
        // fields unchanged.
        cpuCount = new Integer(Integer.parseInt(strCpuCount));
      }
      // Regular.
      else
      {
        cpuCount = m_connection.getDatabaseParameterInt("cpu_count");
      }
      
      // DB version at least 11, we collect hyperthreading info
      if(getVersion_gte11())
      {
        // Central AWR tries the NUM_CPU_CORES OS statistic first and falls back to NUM_CPUS when
        // that is missing or not a number; regular data asks ValueResolver.
        Integer cpuCores = null;
        
        // Central AWR version.
        if (CENTRAL_AWR.equals(m_refreshChoice))
        {
          String strCpuCores = CAWRUtils.getHistParameterValue(this.getTargetName(), 
                                                      this.getTargetType(), 
                                                      m_oraInstance.getInstanceNumber(), 
                                                      endSnapId,
                                                      "NUM_CPU_CORES",
                                                      "select value "
                                                      + "from dba_hist_osstat "
                                                      + "where dbid=? and instance_number=? "
                                                      + "and snap_id=? and stat_name=?");
          try
          {
            if(strCpuCores != null)
            {
              cpuCores = new Integer(Integer.parseInt(strCpuCores));
            }
          }
          catch(NumberFormatException e)
          {
            // OS Stat not there yet, we'll check 'num_cpus'
            cpuCores = null;            
          }
          
          // We can try alternate OS Stat value here if we have to.
          if(cpuCores == null)
          {
            strCpuCores = CAWRUtils.getHistParameterValue(this.getTargetName(), 
                                                                 this.getTargetType(), 
                                                                 m_oraInstance.getInstanceNumber(), 
                                                                 endSnapId,
                                                                 "NUM_CPUS",
                                                                 "select value "
                                                                 + "from dba_hist_osstat "
                                                                 + "where dbid=? and instance_number=? "
                                                                 + "and snap_id=? and stat_name=?");
            
            try
            {
              if(strCpuCores != null)
              {
                cpuCores = new Integer(Integer.parseInt(strCpuCores));
              }
            }
            catch(NumberFormatException e)
            {
              cpuCores = null;            
            }
          }
        }
        // Regular.
        else
        {
          ValueResolver resolver = ValueResolver.getValueResolver(m_connection);
          cpuCores = resolver.getCpuCores();
        }
        
        // When either count is unknown, nothing is updated and the fields keep their defaults or
        // earlier values.
        if((cpuCount != null) &&
           cpuCores != null)
        {
          // Fewer cores than cpu_count means hyperthreading: cpu_count 16 with 8 cores gives
          // m_cpuCount 8 and m_cpuThreads 16. Eight of each gives 8 and 8 with no hyperthreading.
          if(cpuCores.intValue() < cpuCount.intValue())
          {
            m_hyperThreaded = true;
            m_cpuCount = cpuCores.intValue();
            m_cpuThreads = cpuCount.intValue();
          }
          else
          {
            m_hyperThreaded = false;
            m_cpuCount = cpuCount.intValue();
            m_cpuThreads = cpuCount.intValue();
          }
        }
      }
      else if(cpuCount != null)
      {
        // Before 11 only the CPU count is set; thread count and hyperthreading keep their values.
        m_cpuCount = cpuCount.intValue();
      }
    }
    catch (Exception e)
    {
      s_log.error(e, e);
    }
  }
  
  /**
   * Null until loadCawrVersion runs; only TRUE entries are stored, so an absent key reads as
   * false.
   */
  private Map<String, Boolean> cawrVersionMap = null;
  private static final String EQ_OR_HIGHER_11_2 = "EQ_OR_HIGHER_11_2";
  private static final String EQ_OR_HIGHER_11 = "EQ_OR_HIGHER_11";
  private static final String EQ_OR_HIGHER_10_2 = "EQ_OR_HIGHER_10_2";

  /**
   * Opens a central AWR connection, records which version thresholds the schema meets, and closes
   * the connection in finally.
   */
  private void loadCawrVersion()
  {
    EMConnection cawrConn = null;
    
    try
    {
      cawrConn = CAWRUtils.getCentralAWRConnection();
      cawrVersionMap = new HashMap<String, Boolean>();
      
      // Each threshold is checked independently; an 11.2 schema gets all three keys, while a 10.2
      // schema gets only the 10.2 key.
      if (cawrConn.isVersionEqualOrHigher("11.2"))
      {
        cawrVersionMap.put(EQ_OR_HIGHER_11_2, Boolean.TRUE);
      }
      
      if (cawrConn.isVersionEqualOrHigher("11"))
      {
        cawrVersionMap.put(EQ_OR_HIGHER_11, Boolean.TRUE);
      }
      
      if (cawrConn.isVersionEqualOrHigher("10.2"))
      {
        cawrVersionMap.put(EQ_OR_HIGHER_10_2, Boolean.TRUE);
      }
    }
    catch(Exception e)
    {
      s_log.error(e, e);
    }
    finally
    {
      JDBCUtil.close(cawrConn);  
    }
  }
  
  /**
   * The version map is loaded once, on the first call to any central AWR version getter, and
   * reused after that.
   */
  public boolean getCawrVersion_gte11_2()
  {
    boolean value;
    
    if(cawrVersionMap == null)
    {
      loadCawrVersion();
    }
    
    // A version key that was never stored reads as false, as do the other getCawrVersion_* getters.
    value = Boolean.TRUE.equals(cawrVersionMap.get(EQ_OR_HIGHER_11_2));
    
    return value;
  }

  public boolean getCawrVersion_gte11()
  {
    boolean value;
    
    if(cawrVersionMap == null)
    {
      loadCawrVersion();
    }
    
    value = Boolean.TRUE.equals(cawrVersionMap.get(EQ_OR_HIGHER_11));
    
    return value;
  }
  
  public boolean getCawrVersion_below11()
  {
    boolean value;
    
    if(cawrVersionMap == null)
    {
      loadCawrVersion();
    }
    
    // Below-11 is derived from the EQ_OR_HIGHER_11 entry; a missing entry or map reads as not at
    // least 11.
    value = cawrVersionMap != null && Boolean.TRUE.equals(cawrVersionMap.get(EQ_OR_HIGHER_11));
    
    return !(value);
  }

  public boolean getCawrVersion_gte10_2()
  {
    boolean value;
    
    if(cawrVersionMap == null)
    {
      loadCawrVersion();
    }
    
    value = Boolean.TRUE.equals(cawrVersionMap.get(EQ_OR_HIGHER_10_2));
    
    return (value);
  }
  
  /**
   * Determines whether or not the database version is 11.2 or higher.
   * 
   * @return <code>true</code> if the database version is 11.2 or higher
   */
  public boolean getVersion_gte11_2()
  {
    // Compares the cached database version string with the threshold through VersionUtil; zero or
    // more means equal or higher.
    return VersionUtil.compareVersion(this.getDbVersion(),
                                      "11.2") >= 0;
  }
  
  /**
   * Determines whether or not the database version is 11 or higher.
   * 
   * @return <code>true</code> if the database version is 11 or higher
   */
  public boolean getVersion_gte11()
  {
    return VersionUtil.compareVersion(this.getDbVersion(),
                                      "11") >= 0;
  }
  
  /**
   * Determines whether or not the database version is below 11g.
   * 
   * @return <code>true</code> if the database version is below 11g.
   */
  public boolean getVersion_below11()
  {
    // Check for 11g or higher.
    return !this.getVersion_gte11();
  }
  
  /**
   * Determines whether or not the database version is 10.2 or higher.
   * 
   * @return <code>true</code> if the database version is 10.2 or higher
   */
  public boolean getVersion_gte10_2()
  {
    return VersionUtil.compareVersion(this.getDbVersion(),
                                      "10.2") >= 0;
  }

  /**
   * Gets the database version.
   * 
   * @return the database version
   */
  public String getDbVersion()
  {
    // The version is cached once looked up. A failed central AWR lookup is logged and leaves it
    // null, so the next call tries again.
    if (m_dbVersion == null)
    {
      if (CENTRAL_AWR.equals(m_refreshChoice))
      {
        try
        {
          m_dbVersion = CAWRUtils.getDbVersionInCentralAWR(getTargetName(), 
                                                   getTargetType());
        }
        catch (Exception e)
        {
          s_log.error("Exception getting db version from AWR Warehouse", e);
        }
      }
      else
      {
        m_dbVersion = m_connection.getDBVersion();
      }
    }
    
    return m_dbVersion;
  }
  
  /**
   * Reads CPU history over the current start and end timestamps, passing whether a LOAD statistic
   * exists as the query argument. For central AWR, the data service is repointed at a connection
   * that is closed afterwards.
   */
  protected Vector getHistoricalCpu()
  {
    HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
    Vector v = null;
    EMConnection cawrConn = null;
    
    try
    {
      // Always use the central AWR version if needed.
      // Because currently Performance Detail pages are always
      // at the older version.
      if (CENTRAL_AWR.equals(m_refreshChoice))
      {
        cawrConn = CAWRUtils.getCentralAWRConnection();
        ds.refreshConnection(cawrConn);
      }
      
      v = (Vector)ds.getData("CPU_HIST",
                             hasLoad() ? Boolean.TRUE : Boolean.FALSE,
                             m_oraInstance.getDbId(),
                             m_oraInstance.getInstanceNumber(),
                             new Interval(m_startTimestamp, m_endTimestamp));
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug(e, e);
    }
    finally
    {
      if (cawrConn != null)
        JDBCUtil.close(cawrConn);
    }

    // Failures are only logged at debug level and give an empty Vector, so callers never receive
    // null.
    return (v != null) ? v : new Vector();
  }
  
  public boolean getVersion_gte10()
  {
    return VersionUtil.compareVersion(this.getDbVersion(),
                                      "10") >= 0;
  }
  
  public void initFromRepository(EMConnection connection) {
    // Uses the current start and end timestamps as the interval, so they need to be set first, for
    // example by a waits setup.
    DBInstanceInitializer.initialize(this, connection, new Interval(m_startTimestamp, m_endTimestamp));
  }

  /**
   * Builds the wait class and CPU series for the waits chart.
   */
  protected void setupWaitsData()
  {
    // Builds one series per curve, with CPU in slot 0 and each non-discarded wait class from slot
    // 1; for example 3 wait classes give 4 slots.
    final Interval ivl = m_timeInterval.getInterval();
    final String[] waitClasses = WaitsList.getNonDiscardedWaitClasses(m_connection);
    final int       waitClassCount  = waitClasses.length;
    final IntervalDataSeries   [] waitClassesSeries = new IntervalDataSeries[waitClassCount+1];
    for (int waitClassI = 0 ; waitClassI < waitClassCount ; ++waitClassI)
    {
      final OraWaitClass wc = m_oraInstance.getWaitClass(waitClasses[waitClassI]);
      // A wait class the instance does not report gets an empty series over the interval, so the
      // curve count and name order stay fixed.
      waitClassesSeries[waitClassI + 1] = wc != null ? wc.getTotalTime(ivl) : new IntervalDataSeries(ivl);
    }

    IntervalDataSeries cpuIDS = null;
    try
    {
      cpuIDS = m_oraInstance.getCpuUsed(m_timeInterval.getInterval());
      // CPU used is scaled down by a factor of 100 before charting. If this fetch fails, slot 0
      // stays null and the timestamps keep their old values; null slots are skipped when
      // timestamps and values are gathered.
      waitClassesSeries[0] = IntervalDataSeries.divideValues(cpuIDS, 100.0);
      
      Timestamp[] times = cpuIDS.getTimestamps();

      // The start comes from index 1 because a rate belongs to the later timestamp of its
      // interval, so index 0 carries no value of its own.
      m_startTimestamp = times[1];
      m_endTimestamp = times[times.length - 1];
    }
    catch(Exception e)
    {
      logStackTrace(e);
    }
    
    setupWaitsChart(waitClassesSeries);
  }

  protected void setupWaitsData112() 
  {
    Vector v = null;
    Exception ex = null;
    
    try
    {
      HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
      // Snapshot timestamps set the interval before the query; index 1 needs at least two
      // snapshots, and a shorter array throws and is recorded in ex.
      Timestamp[] times = m_oraInstance.getSnapshotTimestamps(m_timeInterval.getInterval());
      
      m_startTimestamp = times[1];
      m_endTimestamp = times[times.length - 1];

      v = (Vector)ds.getData("WAITS112_HIST",
                             null,
                             m_oraInstance.getDbId(),
                             m_oraInstance.getInstanceNumber(),
                             new Interval(m_startTimestamp, m_endTimestamp));
    }
    catch (Exception e)
    {
      ex = e;
      if (s_log.isDebugEnabled())
        s_log.debug("can't get data", e);
    }
    if (ex == null && v != null)
    {
      // Get data using Central AWR.
      if ("CENTRAL_AWR".equals(this.getRefreshChoice()))
      {
        // The central AWR path fills the waits chart over its own connection and adds no ADDM
        // icons; the regular path below also adds the historical ADDM icons.
        EMConnection cawrConn = null;

        try
        {
          cawrConn = CAWRUtils.getCentralAWRConnection();
          DBInstanceInitializer.initializeWaits(v, m_waitsChart, cawrConn,
                                                m_includeBackground);          
        } 
        catch (Exception e)
        {
          s_log.error("Unable to get CAWR connection", e);
        }
        finally
        {
          if (cawrConn != null)
            JDBCUtil.close(cawrConn);          
        }
      }
      // Get data from repository (AWR schema) through Container Agent Connection.
      else
      {
        DBInstanceInitializer.initializeWaits(v, m_waitsChart, m_connection,
                                              m_includeBackground);
        DBInstanceInitializer.addHistoricalAddmIcons(this, m_connection);
      }
    }
  }

  public void setIncludeBackground(boolean includeBackground)
  {
    m_includeBackground = includeBackground;
  }

  protected void setupWaitsChart(IntervalDataSeries[] waitClassesSeries)
  {
    setupWaitsChart(waitClassesSeries, null, null);
  }
  /**
   * Loads the waits chart with curve names, times, values and stacked maximum. Names are CPU Used
   * and then the non-discarded wait classes, in the same order as the slots of waitClassesSeries,
   * so name i labels curve i.
   */
  protected void setupWaitsChart(IntervalDataSeries[] waitClassesSeries, HttpServletRequest req, ServletContext ctx)
  {
    final ArrayList    times          = new ArrayList();
    final ArrayList    names          = new ArrayList();
    final WaitsAreaHistoricChart wahc  = m_waitsChart;
    final int          curveCount     = waitClassesSeries.length;
    final List          timeLine       = _enumerateTimestamps(waitClassesSeries);
    final int          perCurveValueCount      = timeLine.size();
    wahc.setCurveCount(curveCount);

    // CPU "wait"
    names.add("CPU Used");

    // wait classes (and other "waits" like "CPU Used")
    final String[] waitClasses = WaitsList.getNonDiscardedWaitClasses(m_connection);
    for (int i = 0 ; i < waitClasses.length; ++i)
      names.add(waitClasses[i]);

    wahc.setNames(names);

    // The result of feature check 0 is kept as swrf; it gates the ADDM icons and is also handed to
    // the chart.
    final boolean swrf = m_connection.isFeatureEnabled(0);
    // Add ADDM icons
    if(swrf && isAddmSupported())
    {
      // The request-aware overload is used only when both the request and the servlet context were
      // passed in.
      if(req != null && ctx != null)
        DBInstanceInitializer.addHistoricalAddmIcons(this, m_connection, req, ctx);
      else
        DBInstanceInitializer.addHistoricalAddmIcons(this, m_connection);
    }

    // populate times
    for (int i = 0; i < perCurveValueCount; ++i)
    {
      // The timeline has already lost its earliest timestamp, so times line up with rates rather
      // than with raw snapshots.
      final Timestamp thisTime = (Timestamp) timeLine.get(i);
      times.add(new Long(thisTime.getTime()));
    }
    wahc.setSwrf(swrf);
    wahc.setTimes(times);

    // populate values
    final ArrayList values  = (ArrayList) _extractValueMatrix(waitClassesSeries, timeLine);
    // Values are flattened curve by curve: entry j times perCurveValueCount plus i is curve j at
    // time i.
    wahc.setValues(values);

    // compute maxValue
    double maxValue = -1.0;

    // The maximum is the largest stacked total at any one time; curves [1,2] and [3,1] give totals
    // 4 and 3, so the maximum is 4. An empty timeline leaves it at -1.
    for (int i = 0; i < perCurveValueCount; ++i)
    {
      double summation = 0.0;

      for (int j = 0; j < curveCount; ++j)
        summation += ((Double) values.get(j * perCurveValueCount + i)).doubleValue();
      if (summation > maxValue)
        maxValue = summation;
    }

    wahc.setMaxValue(maxValue);

    m_waitsChart = wahc;
  }

  public EmChartImageMapItem[] getWaitLegendItems()
  {
    // Builds one legend link per waits curve, in curve order, keyed by the wait class name shown
    // as that curve's legend.
    EmChartImageMapItem[] array = new EmChartImageMapItem[m_waitsChart.getCurveCount()];

    for (int i = 0; i < m_waitsChart.getCurveCount(); i++)
    {
      String waitClass = m_waitsChart.getCurveLegend(i);
      // When EMServletUtil.isEm2goApp is true for the request, a different URL is built with the
      // refresh choice appended; otherwise the historical wait details URL covers the current
      // interval.
      if (EMServletUtil.isEm2goApp(this.getBajaContext().getServletRequest())) {
        array[i] = new EmChartImageMapItem("", 
                                           LinkingUtil.getWaitingSessionsEm2goURL(getContextPath(), getTargetName(), 
                                                                               getTargetType(), waitClass) + 
                                                     "&refreshChoice=" + m_refreshChoice);
      } else {
        array[i] = new EmChartImageMapItem("", LinkingUtil.getWaitDetailsHistoricURL(getContextPath(),
                                                                    getTargetName(),
                                                                    getTargetType(),
                                                                    waitClass,
                                                                    getTimeInterval().getInterval()));
      }
    }
    return array;
  }
  
  public Timestamp getCollectionStartTime()
  {
    return m_startTimestamp;
  }
  
  public Timestamp getCollectionEndTime()
  {
    return m_endTimestamp;
  }
  
  public boolean getUseSVG()
  {
    return m_useSVG;
  }
  
  public void setUseSVG(boolean b)
  {
    m_useSVG = b;
  }
  
  public boolean getNotUseSVG()
  {
    return !m_useSVG;
  }
  
  public SimpleChartDataSource getIOChartGIF()
  {
    // In image mode the 10.2 IO chart data is turned into rows; in SVG mode this returns null.
    if(!getUseSVG())
    {
      getIOChart();
      ArrayList results = new ArrayList();
      
      m_ioChart.getSDKChartData(results);
      
      return convertToChart(results);
    }
    else
      return null;
  }

  public void initServicesChart()
  {
    // Services data exists only from version 11; image mode hands off to initServicesChartGIF, and
    // RAC beans use their own query name.
    if(!getVersion_gte11())
      return;
    
    if (!getUseSVG())
    {
      initServicesChartGIF();
      return;
    }
    
    Vector v = null;
    HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
    
    try 
    {
      if(isRac())
      {
        v = (Vector)ds.getData("RAC_HIST_PERF_SERVICE",
                               null,
                               m_oraInstance.getDbId(),
                               m_oraInstance.getInstanceNumber(),
                               new Interval(m_startTimestamp, m_endTimestamp));
        
      }
      else
      {
        v = (Vector)ds.getData("SERVICES_HIST",
                               null,
                               m_oraInstance.getDbId(),
                               m_oraInstance.getInstanceNumber(),
                               new Interval(m_startTimestamp, m_endTimestamp));
      }
    } 
    catch (Exception e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug(e, e);
    }
    
    // When no data comes back, the services chart keeps whatever it held before.
    if(v == null)
      return;
    
    DBInstanceInitializer.initializeServicesSVG(v,
                                                m_servicesChart,
                                                getLocale());
  }

  public void initServicesChartGIF()
  {
    // Replaces m_ioData with service rows, so the services image chart and the IO image charts
    // cannot both be held at once.
    if(getUseSVG() || !getVersion_gte11())
      return;
    
    HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
    Vector v = null;
    try
    {
      v = (Vector)ds.getData("SERVICES_HIST",
                             null,
                             m_oraInstance.getDbId(),
                             m_oraInstance.getInstanceNumber(),
                             new Interval(m_startTimestamp, m_endTimestamp));
    }
    catch (Exception e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug(e, e);
    }
    
    if(v == null)
      return;
    
    m_ioData = DBInstanceInitializer.initializeServicesGIF(v, getLocale());
  }
  
  /**
   * Reads the same IO function query as initIOFunctionChart but hands it to initializeIOType,
   * filling the throughput and rate charts by IO type.
   */
  public void initIOTypeChart()
  {
    if(!getVersion_gte11())
      return;
    
    Vector v = null;
    HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
    
    try 
    {
      if(isRac())
      {
        v = (Vector)ds.getData("RAC_HIST_PERF_IO_FUNCTION",
                               null,
                               m_oraInstance.getDbId(),
                               m_oraInstance.getInstanceNumber(),
                               new Interval(m_startTimestamp, m_endTimestamp));        
      }
      else
      {
        v = (Vector)ds.getData("IO_FUNCTION_HIST",
                               null,
                               m_oraInstance.getDbId(),
                               m_oraInstance.getInstanceNumber(),
                               new Interval(m_startTimestamp, m_endTimestamp));
      }
    } 
    catch (Exception e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug(e, e);
    }
    
    if(v == null)
      return;
    
    DBInstanceInitializer.initializeIOType(v,
                                           m_IOThroughputChart,
                                           m_IORateChart,
                                           getLocale());
    
    if(!getUseSVG())
    {
      initIOGIFChart();
    }
  }
  
  /**
   * Same pattern as the IO type chart, but groups by consumer group and gives the chart a link to
   * the resource manager overview.
   */
  public void initIOConsumerGroupChart()
  {
    if(!getVersion_gte11())
      return;
    
    Vector v = null;
    HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
    
    try 
    {
      if(isRac())
      {
        v = (Vector)ds.getData("RAC_HIST_PERF_IO_CONSUMER_GROUP",
                               null,
                               m_oraInstance.getDbId(),
                               m_oraInstance.getInstanceNumber(),
                               new Interval(m_startTimestamp, m_endTimestamp));        
      }
      else
      {
        v = (Vector)ds.getData("IO_CONSUMER_GROUP_HIST",
                               null,
                               m_oraInstance.getDbId(),
                               m_oraInstance.getInstanceNumber(),
                               new Interval(m_startTimestamp, m_endTimestamp));
      }
    } 
    catch (Exception e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug(e, e);
    }
    
    if(v == null)
      return;
    
    String rsrcMgrUrl = LinkingUtil.getResourceManagerOverviewURL(getContextPath(),
                                                         getTargetName(),
                                                         getTargetType());
    
    DBInstanceInitializer.initializeIOConsumerGroupSVG(v,
                                                       m_IOThroughputChart,
                                                       m_IORateChart,
                                                       getLocale(), rsrcMgrUrl);
    
    if(!getUseSVG())
    {
      initIOGIFChart();
    }
  }
  
  /**
   * Fills the throughput and rate charts by IO function; in image mode the rows are rebuilt right
   * after.
   */
  public void initIOFunctionChart()
  {
    if(!getVersion_gte11())
      return;
    
    Vector v = null;
    HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
    
    try 
    {
      if(isRac())
      {
        v = (Vector)ds.getData("RAC_HIST_PERF_IO_FUNCTION",
                               null,
                               m_oraInstance.getDbId(),
                               m_oraInstance.getInstanceNumber(),
                               new Interval(m_startTimestamp, m_endTimestamp));        
      }
      else
      {
        v = (Vector)ds.getData("IO_FUNCTION_HIST",
                               null,
                               m_oraInstance.getDbId(),
                               m_oraInstance.getInstanceNumber(),
                               new Interval(m_startTimestamp, m_endTimestamp));
      }
    } 
    catch (Exception e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug(e, e);
    }
    
    if(v == null)
      return;
    
    DBInstanceInitializer.initializeIOFunction(v,
                                               m_IOThroughputChart,
                                               m_IORateChart,
                                               getLocale());
    
    if(!getUseSVG())
    {
      initIOGIFChart();
    }
  }
  
  /**
   * Resets m_ioData to throughput then rate. initIOLatencyChartGIF later inserts latency at
   * position 0, and doGetData calls it after this, so the final order matches the getters: latency
   * 0, throughput 1, rate 2.
   */
  public void initIOGIFChart()
  {
    ArrayList results = new ArrayList();
    ArrayList typeThroughputResults = new ArrayList();
    ArrayList typeRateResults = new ArrayList();
    
    m_IOThroughputChart.getSDKChartData(typeThroughputResults);
    m_IORateChart.getSDKChartData(typeRateResults);
    
    results.add(typeThroughputResults);
    results.add(typeRateResults);
    
    m_ioData = results;
  }

  public void initIOLatencyChart()
  {
    if(!getVersion_gte11())
      return;
    
    Vector v = new Vector();
    HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
    
    try 
    {
      if(isRac())
      {
        // Latency comes from the parallel query history query, the same one initPQChart uses.
        v = (Vector)ds.getData("RAC_HIST_PERF_PQ",
                               null,
                               m_oraInstance.getDbId(),
                               m_oraInstance.getInstanceNumber(),
                               new Interval(m_startTimestamp, m_endTimestamp));        
      }
      else
      {
        v = (Vector)ds.getData("PQ_HIST",
                               null,
                               m_oraInstance.getDbId(),
                               m_oraInstance.getInstanceNumber(),
                               new Interval(m_startTimestamp, m_endTimestamp));
      }
    } 
    catch (Exception e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug(e, e);
    }
    
    if(v == null)
      return;
    
    DBInstanceInitializer.initializeIOLatency(v,
                                              m_IOLatencyChart,
                                              getLocale());
    
    if(!getUseSVG())
    {
      initIOLatencyChartGIF();
    }
  }
  
  public void initIOLatencyChartGIF()
  {
    ArrayList results = new ArrayList();
    
    m_IOLatencyChart.getSDKChartData(results);
    // Inserting at position 0 shifts the throughput and rate rows to positions 1 and 2.
    m_ioData.add(0, results);
  }
  
  public SimpleChartDataSource getIOLatencyGIF()
  {
    return convertToChart((ArrayList)m_ioData.get(0));
  }
  
  public SimpleChartDataSource getIOThroughputGIF()
  {
    return convertToChart((ArrayList)m_ioData.get(1));
  }
  
  public SimpleChartDataSource getIORateGIF()
  {
    return convertToChart((ArrayList)m_ioData.get(2));
  }
  
  public SimpleChartDataSource getServiceChartGIF()
  {
    // Here the whole of m_ioData is the row list, as set by initServicesChartGIF.
    return convertToChart(m_ioData);
  }
  
  public ArrayList getIOTypesList()
  {
    ArrayList list = new ArrayList();
    // Builds the three IO views from the IO radio names; each entry's value is its index, it is
    // selected when m_rateType equals that index, and its onclick resubmits the form with that
    // rate type.
    String[] names = DBInstance.getRadioButtonNames(DBInstance.TAB_IO,
                                                    getLocale());
    int rateType = RATE_PER_SEC;
    
    for (int i = 0; i < 3; i++)
    {
      HashMap column = new HashMap();
      
      column.put("text", names[i]);
      column.put("val", Integer.toString(i));
      column.put("selected", new Boolean(m_rateType == i));
      column.put("onclick", "submitForm('foo', true, {'event':'doLoad','pageNum':'2','rateType':'"
                 + Integer.toString(i) + "'})");
      
      list.add(column);
    }
    
    return list;
  }
  
  public EmChartImageMapDataSource getIOThroughputImageMap()
  {
    // Drilldown image maps exist only for the per-second (function) view; other rate types give
    // null.
    if (getRateType() == RATE_PER_SEC)
    {
      return getIoDrilldownImageMap(1, "THROUGHPUT");
    }
    
    return null;
  }
  
  public EmChartImageMapDataSource getIORateImageMap()
  {
    if (getRateType() == RATE_PER_SEC)
    {
      return getIoDrilldownImageMap(1, "RATE");
    }
    
    return null;
  }

  public EmChartImageMapDataSource getIoDrilldownImageMap(int chartName, String rateType)
  {
    // chartName is an index into m_ioData. Distinct first-column keys are collected in order of
    // first appearance, and each gets one drilldown link over the current interval; rows keyed A,
    // B, A, C give three links.
    ArrayList chart = m_ioData;
    
    if (chart == null || chart.size() == 0)
    {
      return null;
    }
    
    chart = (ArrayList) m_ioData.get(chartName);
    ArrayList items = new ArrayList(13);
    
    for (int i = 0; i < chart.size(); i++)
    {
      String key = ((String) ((Object[]) chart.get(i))[0]);
      if (key != null && !items.contains(key))
      {
        items.add(key);
      }
    }
    
    EmChartImageMapItem[] array = new EmChartImageMapItem[items.size()];
    for (int curveIndex = 0; curveIndex < items.size(); curveIndex++)
    {
      String link = LinkingUtil.getIoDrilldownHistoricalURL(getContextPath(),
                                                  getTargetName(),
                                                  getTargetType(),
                                                  (String) items.get(curveIndex),
                                                  rateType,
                                                  m_startTimestamp.getTime(),
                                                  m_endTimestamp.getTime());
      array[curveIndex] = new EmChartImageMapItem("", link);
    }
    EmChartImageMapDataSource imageMap = new EmChartImageMapDataSource();
    
    imageMap.setLegendItems(array);
    return imageMap;
  }
  
  public EmChartImageMapDataSource getPQSerialParallelImageMap()
  {
    return null;
  }
  
  public EmChartImageMapDataSource getServicesImageMap()
  {
    // Builds one legend link per distinct service name in the rows; the localized
    // remaining-services bucket gets an item with a null link instead.
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                 getLocale());
    ArrayList chart = m_ioData;
    ArrayList items = new ArrayList(13);
    for (int i = 0; i < chart.size(); i++)
    {
      String key = ((String) ((Object[]) chart.get(i))[0]);
      if (key != null && !items.contains(key))
      {
        items.add(key);
      }
    }
    
    EmChartImageMapItem[] array = new EmChartImageMapItem[items.size()];
    for (int curveIndex = 0; curveIndex < items.size(); curveIndex++)
    {
      String link = LinkingUtil.getServiceActivityURL(getContextPath(),
                                            getTargetName(),
                                            getTargetType(),
                                            "Overview",
                                            (String) items.get(curveIndex),
                                            "Overview",
                                            m_refreshChoice,
                                            m_startTimestamp.getTime(),
                                            m_endTimestamp.getTime());
      
      array[curveIndex] = new EmChartImageMapItem("", link);
      
      if(((String) items.get(curveIndex)).equals(rb.getString("REMAINING_SERVICES")))
      {
        array[curveIndex] = new EmChartImageMapItem("", null);
      }
    }
    
    EmChartImageMapDataSource imageMap = new EmChartImageMapDataSource();
    imageMap.setLegendItems(array);
    
    return imageMap;
  }

  public String getIOThroughputChartHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                 getLocale());
    
    // The header follows the rate type: per transaction is by IO type, per active user is by
    // consumer group, and per second or anything else is by function.
    if(getRateType() == RATE_PER_TRANS)
    {
      return rb.getString("IO_MB_PS_BY_IOTYPE");
    }
    else if(getRateType() == RATE_PER_ACT_USER)
    {
      return rb.getString("IO_MB_PS_BY_CG");
    }
    else
    {
      return rb.getString("IO_MB_PS_BY_FUNCTION");
    }
  }
  
  public String getIORateChartHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                 getLocale());
    
    if(getRateType() == RATE_PER_TRANS)
    {
      return rb.getString("IO_REQS_PS_BY_IOTYPE");
    }
    else if(getRateType() == RATE_PER_ACT_USER)
    {
      return rb.getString("IO_REQS_PS_BY_CG");
    }
    else
    {
      return rb.getString("IO_REQS_PS_BY_FUNCTION");
    }   
  }
  
  /**
   * Fills the 11.2 host chart from the host history query over the current interval. For central
   * AWR, the data service is repointed at a connection closed afterwards, and the chart is updated
   * only when the query did not throw.
   */
  public void initializeHost112()
  {
    Exception ex = null;
    Vector v = new Vector();
    EMConnection cawrConn = null;
    HistoricalDataService ds = m_oraInstance.getHistoricalDataService();

    try
    {
      // Always use the central AWR version if needed.
      // Because currently Performance Detail pages are always
      // at the older version.
      if (CENTRAL_AWR.equals(m_refreshChoice))
      {
        cawrConn = CAWRUtils.getCentralAWRConnection();
        ds.refreshConnection(cawrConn);
      }
      
      v = (Vector)ds.getData("HOST112_HIST",
                              null,
                              m_oraInstance.getDbId(),
                              m_oraInstance.getInstanceNumber(),
                              new Interval(m_startTimestamp, m_endTimestamp));
    }
    catch (Exception e)
    {
      ex = e;
      if (s_log.isDebugEnabled())
        s_log.debug("can't get data", e);
    }
    finally
    {
      if (cawrConn != null)
        JDBCUtil.close(cawrConn);
    }
    
    if (ex == null)
    {
      DBInstanceInitializer.initializeHost112(v, m_host112Chart, getLocale());
    }
  }
  
  /**
   * Initialize the chart data binding for the "Parallel Query" tab
   */
  public void initPQChart()
  {
    // Fills the four parallel query charts from the PQ history query, or the RAC variant, over the
    // current interval; null data returns before any chart is touched.
    Vector v = new Vector();
    HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
    
    try 
    {
      if(isRac())
      {
        v = (Vector)ds.getData("RAC_HIST_PERF_PQ",
                               null,
                               m_oraInstance.getDbId(),
                               m_oraInstance.getInstanceNumber(),
                               new Interval(m_startTimestamp, m_endTimestamp));        
      }
      else
      {
        v = (Vector)ds.getData("PQ_HIST",
                               null,
                               m_oraInstance.getDbId(),
                               m_oraInstance.getInstanceNumber(),
                               new Interval(m_startTimestamp, m_endTimestamp));
      }
    } 
    catch (Exception e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug(e, e);
    }
    
    if(v == null)
      return;
    
    DBInstanceInitializer.initializePQ(v,
                                       m_PQParSessChart,
                                       m_PQQCSlavesChart,
                                       m_PQDdlDmlChart,
                                       m_PQDowngradesChart,
                                       getLocale());
    
    Integer parallelMaxServers = null;

    try
    {
      // Regular.
      if (!CENTRAL_AWR.equals(m_refreshChoice))
      {
        parallelMaxServers = 
          m_connection.getDatabaseParameterInt("parallel_max_servers");
      }
    }
    catch (Exception ex)
    {
      if(s_log.isDebugEnabled())
        s_log.debug(ex, ex);
    }
    
    // Row data for the image charts is built only in image mode on version 11 and up.
    if(!getUseSVG() && getVersion_gte11())
    {
      initPQChartGIF();
    }
  }
  
  /**
   * Initialize the chart data for the "Parallel Query" tab
   */
  public void initPQChartGIF()
  {
    // The add order fixes the positions that the four PQ GIF getters read: 0 serial/parallel, 1 QC
    // slaves, 2 DDL/DML, 3 downgrades.
    ArrayList results = new ArrayList();
    ArrayList serialParallelResults = new ArrayList();
    ArrayList qcSlavesResults = new ArrayList();
    ArrayList ddlDmlQueriesResults = new ArrayList();
    ArrayList downgradesResults = new ArrayList();
    
    m_PQParSessChart.getSDKChartData(serialParallelResults);
    m_PQQCSlavesChart.getSDKChartData(qcSlavesResults);
    m_PQDdlDmlChart.getSDKChartData(ddlDmlQueriesResults);
    m_PQDowngradesChart.getSDKChartData(downgradesResults);
    
    
    results.add(serialParallelResults);
    results.add(qcSlavesResults);
    results.add(ddlDmlQueriesResults);
    results.add(downgradesResults);
    
    m_pqData = results;
  }
  
  /*
   * Getters for Parallel Query GIFs
   */
  public SimpleChartDataSource getPQSerialParallelGIF()
  {
    return convertToChart((ArrayList) m_pqData.get(0));
  }
  
  public SimpleChartDataSource getPQ_QC_SlaveGIF()
  {
    return convertToChart((ArrayList) m_pqData.get(1));
  }
  
  public SimpleChartDataSource getPQ_Ddl_DmlGIF()
  {
    return convertToChart((ArrayList) m_pqData.get(2));
  }
  
  public SimpleChartDataSource getPQDowngradesGIF()
  {
    return convertToChart((ArrayList) m_pqData.get(3));
  }
  
  protected SimpleChartDataSource convertToChart(ArrayList list)
  {
    // Each list element must be an Object[] row; the rows replace the inner arrays allocated here,
    // and their order is kept.
    Object[][] dataRows = new Object[list.size()][3];

    for(int i = 0; i < list.size(); i++)
    {
      dataRows[i] = ((Object[]) list.get(i));
    }
    
    return new SimpleChartDataSource(dataRows);
  }
  
  public SimpleChartDataSource getSysstatChartGIF()
  {
    if (!getUseSVG()) {
      // Copies are taken so that removing transactions for the per-transaction view leaves the
      // shared fields intact; transactions is the last entry, which the removal below relies on.
      ArrayList wantedStats  = new ArrayList(m_sysstatCounts);
      ArrayList wantedStatNames = new ArrayList(m_sysstatCountsNames);
    
      if (m_rateType == RATE_PER_TRANS)
      {
        // Remove transactions.
        wantedStats.remove(wantedStats.size() - 1);
        wantedStatNames.remove(wantedStatNames.size() - 1);
      }

      // The array is sized from the first series' rate count; if a later series fails to give
      // rates, its rows stay null.
      int pointCount = ((IntervalDataSeries) wantedStats.get(0)).getRates().length;
      Object[][] dataRows = new Object[wantedStats.size() * pointCount][3];
      
      IntervalDataSeries transData = null;
      
      for (int i = 0; i < wantedStats.size(); i++)
      {
        IntervalDataSeries ids = (IntervalDataSeries) wantedStats.get(i);
        double[] rates = null;
        
        try
        {
          if(m_rateType == RATE_PER_SEC)
          {
            rates = _replaceNaNs(ids.getRates());
          }
          else if(m_rateType == RATE_PER_TRANS)
          {
            // The transactions series is fetched once, on first need, and reused as the divisor
            // for every remaining series.
            if(transData == null)
            {
              transData = m_oraInstance.getTransactions(m_timeInterval.getInterval());
            }
            
            rates = _replaceNaNs(ids.getRates(transData));
          }
          else
          {
            rates = _replaceNaNs(ids.getRates());
          }
        }
        catch(Exception e)
        {
          logStackTrace(e);
        }
        
        Timestamp[] times = ids.getTimestamps();
        
        // Rows are laid out series by series at i times rates.length plus j, and rate j is stamped
        // with timestamp j+1; five timestamps give four rates at timestamps 1 to 4.
        for (int j = 0; rates != null && j < rates.length; j++) {
          Object[] obj = new Object[3];

          obj[0] = (String) wantedStatNames.get(i);
          obj[1] = times[j + 1];
          obj[2] = new Double(rates[j]);
      
          dataRows[i * rates.length + j] = obj;
        }
      }
    
      return new SimpleChartDataSource(dataRows);
    }
    else
      return null;
  }

  public SimpleChartDataSource getSysstatChartBlocksGIF()
  {
    if(!getUseSVG())
    {
      // Same layout as the counts chart, but no series is removed because reads and redo both stay
      // in every rate view.
      int pointCount = (
                        (IntervalDataSeries) 
                        m_sysstatBlocks.get(0)).getRates().length;
    
      Object[][] dataRows = new Object[m_sysstatBlocks.size() * pointCount][3];
      IntervalDataSeries transData = null;
      
      for (int i = 0; i<m_sysstatBlocks.size(); i++)
      {
        IntervalDataSeries ids = (IntervalDataSeries) m_sysstatBlocks.get(i);
        double[] rates = null;
        
        try
        {
          if(m_rateType == RATE_PER_SEC)
          {
            rates = _replaceNaNs(ids.getRates());
          }
          else if(m_rateType == RATE_PER_TRANS)
          {
            if(transData == null)
            {
              transData = m_oraInstance.getTransactions(m_timeInterval.getInterval());
            }
            
            rates = _replaceNaNs(ids.getRates(transData));
          }
          else
          {
            rates = _replaceNaNs(ids.getRates());
          }
        }
        catch(Exception e)
        {
          logStackTrace(e);
        }
        
        Timestamp[] times = ids.getTimestamps();
        
        for (int j = 0; rates != null && j<rates.length; j++)
        {
          Object[] obj = new Object[3];
          
          obj[0] = (String) m_sysstatBlocksNames.get(i); 
          obj[1] = times[j+1];
          obj[2] = new Double(rates[j]);
      
          dataRows[i*rates.length+j] = obj;
        }
      }
      return new SimpleChartDataSource(dataRows);
    }
    else
      return null;
  }
  
  public String getSystatYAxisLabels()
  {
    // Any rate type other than per second gets the per-transaction axis label.
    if (m_rateType == RATE_PER_SEC)
      return _getResourceBundle().getString("SP_PER_SECOND");
    else
      return _getResourceBundle().getString("PER_TRANS");
  }
  
  public boolean getShowIOGifChart()
  {
    // The 10.2 IO image chart is shown only for 10.2.x databases in image mode when there is data.
    return (getShowData()
            && getVersion_gte10_2()
            && !getVersion_gte11()
            && !getUseSVG());
  }

  public ArrayList getIOColorsBinding()
  {
    return DBInstance.getIOColors();
  }

  public IOHistoricChart getIOChart()
  {
    return m_ioChart;
  }

  public void initIOChart102()
  {
    // Does nothing without data; a failed or empty IO query returns before the chart is touched.
    if(getShowData())
    {
      HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
      Vector v = null; 
      // Try and get IO Data.
      try
      {
        v = (Vector)ds.getData("IO_HIST",
                               null,
                               m_oraInstance.getDbId(),
                               m_oraInstance.getInstanceNumber(),
                               new Interval(m_startTimestamp, m_endTimestamp));
      }
      catch (Exception e)
      {
        if (s_log.isDebugEnabled())
          s_log.debug(e, e);
      }

      if(v == null)
      {
        return;
      }
      
      DBInstanceInitializer.initializeIO102(v,
                                            m_ioChart,
                                            getLocale());
    }
  }

  public SysstatHistoricChart getSysstatChart()
  {
    return m_sysstatChart;
  }
  
  public void initSysstatChart()
  {
    // Builds the counts model. Times skip index 0, values are appended series by series, and the
    // maximum is the largest single value rather than a stacked total; it starts at -1.
    if(getShowData())
    {      
      SysstatHistoricChart shc = m_sysstatChart;
      ArrayList            times   = new ArrayList();
      ArrayList    values  = new ArrayList();

      ArrayList wantedStats  = new ArrayList(m_sysstatCounts);
      ArrayList wantedStatNames = new ArrayList(m_sysstatCountsNames);
      
      shc.setChartName(DBInstanceInitializer.CHART_NAME_COUNTS);
      
      if (m_rateType == RATE_PER_TRANS)
      {
        // Remove transactions.
        wantedStats.remove(wantedStats.size() - 1);
        wantedStatNames.remove(wantedStatNames.size() - 1);
      }
 
      // All curves share the first series' timestamps, so the series are expected to have the same
      // timeline.
      final IntervalDataSeries firstIDS    = (IntervalDataSeries) wantedStats.get(0);

      shc.setCurveCount(wantedStats.size());
      shc.setNames(wantedStatNames);      
      final Timestamp [] timestamps = firstIDS.getTimestamps();
      
      for (int i = 1; i < timestamps.length; ++i)
      {
        times.add(new Long(timestamps[i].getTime()));
      }
      shc.setTimes(times);
      
      double maxValue = -1.0; 
      IntervalDataSeries transData = null;
      
      for (int i = 0 ; i < wantedStats.size() ; ++i)
      {
        final IntervalDataSeries ids = (IntervalDataSeries) wantedStats.get(i);
        double [] rates = null;
        
        try
        {
          if(m_rateType == RATE_PER_SEC)
          {
            rates = _replaceNaNs(ids.getRates());
          }
          else if(m_rateType == RATE_PER_TRANS)
          {
            if(transData == null)
            {
              transData = m_oraInstance.getTransactions(
                                                        m_timeInterval.getInterval());
            }
             
            rates = _replaceNaNs(ids.getRates(transData));
          }
          else
          {
            rates = _replaceNaNs(ids.getRates());
          }
        }
        catch(Exception e)
        {
          logStackTrace(e);
        }
        
        // A series whose rates could not be computed adds no values, leaving the values list
        // shorter than the curve count times the time count.
        if (rates != null)
        {
          for (int j=0; j<rates.length; j++)
          {
            values.add(new Double(rates[j]));
            if (rates[j]>maxValue)
              maxValue = rates[j]; 
          }
        }
      }
      shc.setValues(values);
      shc.setMaxValue(maxValue);
    }
  }
  
  public SysstatHistoricChart getSysstatBlocksChart()
  {
    return m_sysstatBlocksChart;
  }
  
  public void initSysstatBlocksChart()
  {
    // Builds the blocks model the same way as the counts model, but keeps every series for all
    // rate types.
    if(getShowData())
    {
      SysstatHistoricChart shc = m_sysstatBlocksChart;    
      ArrayList            times   = new ArrayList();
      ArrayList values  = new ArrayList();

      ArrayList wantedStats = new ArrayList(m_sysstatBlocks);
      ArrayList wantedStatNames = new ArrayList(m_sysstatBlocksNames);
      
      shc.setChartName(DBInstanceInitializer.CHART_NAME_BLOCKS);
      
      final IntervalDataSeries firstIDS    = (IntervalDataSeries) wantedStats.get(0);

      shc.setCurveCount(wantedStats.size());
      shc.setNames(wantedStatNames);      
      final Timestamp [] timestamps = firstIDS.getTimestamps();
      
      for (int i = 1; i < timestamps.length; ++i)
      {
        times.add(new Long(timestamps[i].getTime()));
      }
      shc.setTimes(times);
      
      double maxValue = -1.0;
      
      IntervalDataSeries transData = null;
      
      for (int i = 0 ; i < wantedStats.size() ; ++i)
      {
        final IntervalDataSeries ids = (IntervalDataSeries) wantedStats.get(i);
        double [] rates = null;
        
        try
        {
          if(m_rateType == RATE_PER_SEC)
          {
            rates = _replaceNaNs(ids.getRates());
          }
          else if(m_rateType == RATE_PER_TRANS)
          {
            if(transData == null)
            {
              transData = m_oraInstance.getTransactions(
                                                        m_timeInterval.getInterval());
            }
             
            rates = _replaceNaNs(ids.getRates(transData));
          }
          else
          {
            rates = _replaceNaNs(ids.getRates());
          }
        }
        catch(Exception e)
        {
          logStackTrace(e);
        }
        
        for (int j=0; rates != null && j<rates.length; j++)
        {
          values.add(new Double(rates[j]));
          if(rates[j] > maxValue)
          {
            maxValue = rates[j];
          }
        }
      }
      shc.setValues(values);
      shc.setMaxValue(maxValue);
    }
  }
  

  
  public WaitsAreaHistoricChart getHistoricWaitsChart()
  {
    return m_waitsChart;
  }
  
  public SimpleChartDataSource getHistoricHostRunqueueChartGIF()
  {
    // Copies the prepared run-queue rows into an array as they are; the list is not filled
    // anywhere in this class.
    Object [][] dataRows = new Object[m_hostChartRunQueueGIF.size()][3];
    ArrayList wantedChart = m_hostChartRunQueueGIF;

    for(int i=0; i<wantedChart.size(); i++)
    {
      dataRows[i] = (Object[]) wantedChart.get(i);
    }

    return new SimpleChartDataSource(dataRows);
  }

  public HostHistoricChart getHostHistoricRunqueueChart()
  {
    return m_hostChartRunQueue;
  }
  
  public HostHistoricChart getHostHistoricPagingChart()
  {
    return m_hostChartPaging;
  }
  
  public GenericChart getHostHistoricChart()
  {
    // 11.2 and up use the 11.2 host chart; older versions use the run-queue chart.
    return getVersion_gte11_2() ? 
      (GenericChart)m_host112Chart : 
      (GenericChart)m_hostChartRunQueue;
  }
  
  public int getRateType()
  {
    return m_rateType;
  }
  
  public void setRateType(int t)
  {
    m_rateType = t;
  }
  
  public Boolean getTransSelected()
  {
    return new Boolean(m_rateType == RATE_PER_TRANS);
  }
  
  public ArrayList getRateTypesList()
  {
    // Offers only per second and per transaction; the per-active-user type is not listed here.
    ArrayList list = new ArrayList();
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                 getLocale());
    HashMap column = new HashMap();
    
    column.put("text", rb.getString("SP_PER_SECOND"));
    column.put("val", Integer.toString(RATE_PER_SEC));
    column.put("selected", new Boolean(m_rateType == RATE_PER_SEC));
    column.put("onclick", "submitForm('foo', true, {'event':'doLoad','pageNum':'2','rateType':'"
               + RATE_PER_SEC + "'})");
    
    list.add(column);
    
    column = new HashMap();
    column.put("text", rb.getString("SP_PER_TRANSACTION"));
    column.put("val", Integer.toString(RATE_PER_TRANS));
    column.put("selected", new Boolean(m_rateType == RATE_PER_TRANS));
    column.put("onclick", "submitForm('foo', true, {'event':'doLoad','pageNum':'2','rateType':'"
               + RATE_PER_TRANS + "'})");    
    
    list.add(column);
    
    return list;
  }

  public static final int THROUGHPUT_CHART_COUNTS = 0;
  public static final int THROUGHPUT_CHART_BLOCKS = 1;
  
  public static final int HOST_CHART_RUNQUEUE = 0;
  public static final int HOST_CHART_PAGING = 1;
  
  /**
   * These values double as radio indices in outputXMLMetadata and getIOTypesList, so they must
   * stay 0, 1 and 2.
   */
  public static final int RATE_PER_SEC = 0;
  public static final int RATE_PER_TRANS = 1;
  public static final int RATE_PER_ACT_USER = 2;
  
  /**
   * Resource keys whose order must match the series order in doGetData, with transactions last so
   * the per-transaction builders can drop it by removing the last entry.
   */
  public static String [] SYSSTAT_COUNTS_NAMES =
    {
    "SP_LP_LOGONS",
    "SP_LP_TRANSACTIONS"
    };
  
  /**
   * Resource keys in the same order as the series in m_sysstatBlocks: reads first, redo second.
   */
  public static String [] SYSSTAT_BLOCKS_NAMES =
    {
    "SP_LP_PHYS_READS_KB",
    "SP_LP_REDO_SIZE_KB"
    };

  /**
   * Maps each non-discarded wait class to its position in that list; built lazily by
   * _initWaitIndexHash.
   */
  private HashMap m_waitIndexHash;

  private int _getWaitIndex(String waitEvent, EMConnection conn)
  {
    // Resolves the event to its wait class and returns that class's position, or -1 when the class
    // is not among the non-discarded ones. The map is built from whichever connection is passed
    // first.
    String waitClass = WaitsList.getWaitClass(waitEvent, conn);
    
    if (m_waitIndexHash == null)
      _initWaitIndexHash(conn);   // will initialize for non-discarded wait classes

    Integer waitIndex = (Integer) m_waitIndexHash.get(waitClass);
    
    if (waitIndex == null)
    {
      return -1;
    }
    else
      return waitIndex.intValue();
  }
  
  private void _initWaitIndexHash(EMConnection conn)
  {
    // The map stores each class's position in the non-discarded list, with positions starting at
    // 0.
    String[] waitClasses = WaitsList.getNonDiscardedWaitClasses(conn);
    m_waitIndexHash = new HashMap(waitClasses.length);
    
    for (int i = 0; i < waitClasses.length; ++i)
      m_waitIndexHash.put(waitClasses[i], new Integer(i));
  }

  
  /**
   * Gets the times (sorted)
   * 
   * @param waitClassesSeries IntervalDataSeries[] the data coming from query
   * @return List (<Timestamp>) the times sorted
   */
  protected List _enumerateTimestamps(IntervalDataSeries[] waitClassesSeries)
  {
    // Merges every non-null series' timestamps into a sorted set without duplicates, then drops
    // the earliest. Series {t0,t1,t2} and {t0,t2,t3} give {t1,t2,t3}.
    final int           curveCount    = waitClassesSeries.length;
    final TreeSet allTimes    = new TreeSet();
    for (int waitClassI = 0; waitClassI < curveCount; ++waitClassI)
    {
      final Timestamp[] waitClassTimes = ( waitClassesSeries[waitClassI] == null ? null
                                          : waitClassesSeries[waitClassI].getTimestamps() );

      if (waitClassTimes != null)
      {
        final int timeCount = waitClassTimes.length;

        for (int timeI = 0; timeI < timeCount; ++timeI)
          allTimes.add(waitClassTimes[timeI]);
      }
      else
        continue;
    }
    // The size check keeps first() from throwing on an empty set; with no timestamps an empty list
    // is returned.
    if (allTimes != null && allTimes.size() > 0)
    {
      // we need to remove the first data point so it appears that
      // we have a flat line at the beginning
      allTimes.remove(allTimes.first());
    }
    return new ArrayList(allTimes);
  }
  
  /**
   * Get matrice of values.
   * 
   * @param waitClassesSeries IntervalDataSeries[]
   * @param timeLine List (<Timestamp>)
   * @return List (<Double>)
   */
  protected List _extractValueMatrix(IntervalDataSeries[] waitClassesSeries, List timeLine)
  {
    // Turns each series into one row of timeline length, placing rate k at the timeline position
    // of timestamp k+1. With timeline [t1,t2,t3] and series times [t0,t2,t3] with rates [r0,r1],
    // r0 lands at position 1, r1 at position 2, and position 0 stays NaN until _replaceNaNs.
    final int    curveCount = waitClassesSeries.length;
    final int    perCurveValueCount  = timeLine.size();
    final ArrayList values  = new ArrayList(curveCount*perCurveValueCount);
    // One buffer is reused for every curve; it is reset to NaN at the start of each pass, and its
    // values are copied out as Double objects before the next pass.
    final double[]          waitClassValues = new double[perCurveValueCount];

    for (int i = 0; i < curveCount; ++i)
    {
      for (int valueI = 0; valueI < perCurveValueCount; ++valueI)
      {
        waitClassValues[valueI] = Double.NaN;
      }

      final IntervalDataSeries       ids;
      final Timestamp[] dataTimes;
      final double[]    dataRates;
      final int         timeCount;

      ids = waitClassesSeries[i];

      if (ids != null && !ids.isEmpty())
      {
        dataTimes = ids.getTimestamps();
        dataRates = ids.getRates();
        timeCount = dataTimes.length;

        for (int timeI = 1; timeI < timeCount; ++timeI)
        {
          // this rate correspond to the second timestamp
          final int rateI = timeI - 1;

          // The search can start at rateI because the timeline drops only its earliest timestamp,
          // so timestamp timeI sits at timeline position rateI or later.
          for (int targetTimeI = rateI; targetTimeI < perCurveValueCount; ++targetTimeI)
          {
            if (dataTimes[timeI].equals(timeLine.get(targetTimeI)))
            {
              waitClassValues[targetTimeI] = dataRates[rateI];
              break;
            }
          }
        }
      }
      // Gaps left as NaN are handed to _replaceNaNs before values are stored, for series that are
      // missing or sparse.
      final double[] chartedRates  = _replaceNaNs(waitClassValues);
      
      for (int valueI = 0 ; valueI < perCurveValueCount ; valueI++)
      {
        values.add(new Double(chartedRates[valueI]));
      }
    }
    return values;
  }

  private ResourceBundle _getResourceBundle()
  {
    return ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
  }

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sitemap");
  /**
   * Writes the whole stack trace as one error-level message instead of passing the throwable to
   * the logger.
   */
  private static final void logStackTrace(Throwable t)
  {
    final StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  }
  
  public String getDateTip()
  {
    Locale locale = getLocale();
    ResourceBundle srb = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                                  locale);
    
    // Today's date in medium format is inserted into the localized date input tip.
    return MessageFormat.format(srb.getString("DATE_INPUT_TIP_CUSTOM"),
                                getCurrentDate(new Date(), DateFormat.MEDIUM, false));
  }
  
  public String getCurrentDate(java.util.Date date, int format, boolean time)
  {
    Locale locale = getLocale();
    DateFormat df = null;
    
    // With time set, a medium time part follows the date in the requested date style; otherwise
    // only the date is formatted.
    if(time)
      df = DateFormat.getDateTimeInstance(format,
                                          DateFormat.MEDIUM,
                                          locale);
    else
      df = DateFormat.getDateInstance(format,
                                      locale);
    
    return df.format(date);
  }
  
  public String getSelectedDate()
  {
    // If no start timestamp is known yet, the pre-11.2 waits setup runs to set it from the CPU
    // series.
    if(m_startTimestamp == null)
    {
      setupWaitsData();
    }
    
    return getCurrentDate(m_startTimestamp, DateFormat.MEDIUM, false);
  }
  
  public boolean isInstDown()
  {
    return m_bInstDown;
  }
  
  public void setInstDown(boolean bInstDown)
  {
    m_bInstDown = bInstDown;
  }

  protected boolean isAddmSupported()
  {
    // Always true in this class; setupWaitsChart adds ADDM icons only when this and the swrf check
    // both hold.
    return true;
  }
  
  public String getRefreshChoice()
  {
    return m_refreshChoice;
  }
  
  public void setRefreshChoice(String refreshChoice)
  {
    m_refreshChoice = refreshChoice;
  }
  
  public boolean getShowBaselineName()
  {
    // The baseline name is shown from version 11 on, and only for the HIST_CUST refresh choice,
    // which is the default value of m_refreshChoice.
    return this.getVersion_gte11() && "HIST_CUST".equals(m_refreshChoice);
  }
  
  public void setDisableTimeout(boolean disableTimeout)
  {
    m_disableTimeout = disableTimeout;
  }
  
  public boolean getDisableTimeout()
  {
    return m_disableTimeout;
  }
}
