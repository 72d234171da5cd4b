/*
 * Holds the data behind a cluster target's pages: status, version and configuration strings,
 * cached table data sources, instance and CRS status counts, chart selections and listener status
 * maps. The init overloads hand this object, the connection and the request context to
 * RacClusterInitializer, create the HGrid proxy, and then call setListenerStatus, which opens its
 * own repository connection and fills six name-to-status maps. Most data-source getters build
 * their source on first use from a row list held in a field and return the cached one afterwards,
 * so the row lists should be set before the first call. Status counts index seven-slot tables by
 * status code 0 to 6 and add rim-node tables to hub-node ones. Chart customization keeps a saved
 * and a working data source, each with a selection Vector, and the copy methods move state between
 * them.
 */
package oracle.sysman.emo.rac.cluster;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacHostsSVGChart;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.rac.RacAlertsDataSource;
import oracle.sysman.emo.rac.RacCompDataSource;
import oracle.sysman.emo.rac.RacTileChartInstsDS;
import oracle.sysman.emo.rac.RacTileChartInstsDSWoMove;
import oracle.sysman.emo.rac.RacTopChartInstsDS;
import oracle.sysman.emo.smap.RootInstance;
import oracle.sysman.has.util.HASUtil;

public class RacCluster extends DBMonitoringObject
{

  /**
   * Status and summary values. The getters below return them directly or replace null and blank
   * values with a localized placeholder. m_currentStatus feeds both getTrafficStatusStr and
   * getTrafficImage.
   */
  public String m_currentStatus;
  public String m_clusterName;
  public String m_clusterVersion;
  public String m_timeZone;
  public Timestamp m_lastUpdatedTime;
  public String m_sinceTime;
  /**
   * Availability as text. getTrafficAvailStr rewrites it to "0" when it is null, not a number, or
   * negative.
   */
  public String m_availPct;
  public String m_upNodes;
  /**
   * A value of 1 makes getComputedCRSStatus report up without looking at any counts. Null or any
   * other value falls through to the count-based rules.
   */
  public Integer m_crsStatus;

  /**
   * Column names copied into the comps data source, but only when that source is first built with
   * a non-null m_comps.
   */
  public Vector m_compCols;
  public ArrayList m_comps;
  private RacClusterCompDataSource m_compsDataSource = null;
  public ArrayList m_alerts = null;
  private RacAlertsDataSource m_alertsDataSource = null;
  public ArrayList m_relatedAlerts = null;
  private RacAlertsDataSource m_relatedAlertsDataSource = null;

  public ArrayList m_racDBs = null;
  public ArrayList m_clusterASM = null;
  /**
   * Services view choice. It starts as "DB_VIEW" until setDbServicesView changes it.
   */
  public String m_dbServicesView = "DB_VIEW";
  public String m_focusRacDB = null;
  private boolean m_gcMode = false;
  private DictionaryData m_racDBsTree = null;
  private DictionaryData m_clusterASMTree = null;
  private ClientStateHGridDataProxy m_proxy = null;
  private RacClusterDBDataSource m_racDBDataSource = null;
  private ClusterASMDataSource m_clusterASMDataSource = null;
  public ArrayList m_racOFSs = null;
  private RacClusterOFSDataSource m_racOFSDataSource = null;
  public ArrayList m_allAlerts = null;
  public ArrayList<String[]> m_clsInterconns = null;
  private RacClusterInterconnDataSource m_clsInterconnsDataSource = null;
  private RacClusterInterconnHgridDS m_clsInterconnsHgridDS = null;
  public ArrayList<String[]> m_clsDBInterconns = null;
  private RacClusterDBInterconnDataSource m_clsDBInterconnsDataSource = null;
  private RacClusterInterconnHgridDS m_clsDBInterconnsHgridDS = null;
  private String m_filterRacDB = null;
  public String m_privateTraffic = null;
  public String m_OSInfo;
  public String m_HWInfo;
  public String m_CRSVersion;
  public String m_CRSHome;
  public String m_targetGuid;
  public Boolean m_isVendorCW = null;
  /**
   * Must be non-null and non-empty, together with a CRS version of 10.2 or higher. Only then is
   * isCrsStatusShowing true and can getCrsCountForStatus fill its table.
   */
  public HashMap<String, HashMap<String, Object>> m_crsStatusMap = null;
  /**
   * Rows for the targets table. They go to RacClusterTargetsDataSource on creation and through
   * setObjects on later calls.
   */
  public ArrayList<Object[]> m_allTargets = null;
  private RacClusterTargetsDataSource m_racClusterTargetsDataSource = null;
  /**
   * Set by setPageInfo. When present, several data-source getters pass its servlet context and
   * request on each call.
   */
  private PageInfo pageInfo = null;

  /**
   * Interconnect filter value, "NO" until setFilterType runs. It is applied as the filter on
   * column 3 of the interconnect data source.
   */
  public String m_filterType = "NO";
  private String m_alertsFilter = null;

  protected final static short SEV_UNKNOWN = 0;
  /**
   * Only a value above SEV_UNKNOWN (0) selects a severity image in getRacIntrconnSeverity. Zero or
   * a negative value shows the checkmark instead.
   */
  public short m_intrconnSeverity = SEV_UNKNOWN;
  public int m_intrconnAlerts = 0;
  public boolean m_hasOldData = false;
  public String m_agentVersion = null;

  private String scanName;
  private String scanPort;
  private boolean m_repDown;
  private String m_clusterPerfMetric = null;

  private RacChartDataSource m_metricDataSource;

  private RacHostsSVGChart m_cpuUtilChart;
  private RacHostsSVGChart m_memUtilChart;
  private RacHostsSVGChart m_diskUtilChart;
  private ArrayList<RacHostsSVGChart> m_tileChartList = null;
  /**
   * Row width for tile charts, read by getFlexWindowHeight. It must stay positive because it is a
   * divisor there.
   */
  private int m_noOfChartsPerRow = 4;
  /**
   * Starts at -1 until a caller sets it through setFlexTileChartYAxisMaxValue.
   */
  private double m_flexTileChartYAxisMaxValue = -1;

  /**
   * Resource counts, returned as strings by the summary getters. isResourceWarning,
   * isResourceCritical and isNoResourceProblems read only the warning and critical counts.
   */
  public int m_resource_total_count = 0;
  public int m_resource_online_count = 0;
  public int m_resource_offline_count = 0;
  public int m_resource_unknown_count = 0;
  public int m_resource_intermediate_count = 0;
  public int m_resource_warning_count = 0;
  public int m_resource_critical_count = 0;

  //changes to add interconnects as a separate tab
  public static final int CLUSTER_INTERCONNECTS_TAB_INDEX_WITHOUT_ADMIN_TAB = 3;
  /**
   * getIndexForInterconnsTab returns 4 when the CRS version is 11.2 or higher, and 3 otherwise.
   */
  public static final int CLUSTER_INTERCONNECTS_TAB_INDEX_WITH_ADMIN_TAB = 4;
  public static final int CLUSTER_TOPO_TAB_INDEX_WITH_ADMIN_TAB_AND_INTERCONN_TAB = 5;
  /**
   * Values returned by getClusterMode when m_isBigCluster is true and false.
   */
  public static final String BIG_CLUSTER = "big";
  public static final String REGULAR_CLUSTER = "regular";
  private boolean isHostCredsValid = false;
  private boolean m_isBigCluster = false;
  /**
   * Read when the targets and comps data sources are constructed. A change therefore takes effect
   * only after toggleRimNodes drops those caches.
   */
  private boolean m_showRimNodes;

  /**
   * UI modes for the hosts view. getMode matches a string to a constant ignoring case and falls
   * back to OVERVIEW for null or any unmatched string. So "member_targets" gives MEMBER_TARGETS
   * and "xyz" gives OVERVIEW.
   */
  public enum ClusterHostsUIMode
  {
    OVERVIEW, MEMBER_TARGETS;

    public static ClusterHostsUIMode getMode(String uiMode)
    {
      for (ClusterHostsUIMode mode : values())
      {
        if (mode.toString().equalsIgnoreCase(uiMode))
        {
          return mode;
        }
      }
      return OVERVIEW;
    }
  }

  /**
   * Null until one of the setUiMode overloads runs. getUiMode calls toString on it and so needs it
   * set first, while the two is-mode checks simply return false.
   */
  private ClusterHostsUIMode m_uiMode;

  /**
   * Metric and column names passed to TargetUtil.getMetricDetailDest by
   * getPrivateInterconnectTrafficUrl.
   */
  public static final String PRIV_INTRCON_METRIC = "priv_intrcon";
  public static final String PRIVTRANSFERRATE_METRIC_COL = "privTransferRate";
  private Hashtable m_properties;

  public void setIsHostCredsValid(boolean valid)
  {
    isHostCredsValid = valid;
  }

  public boolean getIsHostCredsValid()
  {
    return isHostCredsValid;
  }

  /**
   * The RacClusterInitializer setters are static calls, so the context path, locale, servlet
   * context and request are stored on that class. They must be set before initialize runs with
   * this object, and this overload passes true as the last argument. After initialization a new
   * HGrid proxy without breadcrumbs replaces any earlier one, and setListenerStatus loads the
   * listener and ASM status maps.
   */
  @Override
  public void init(EMConnection conn)
  {
    RacClusterInitializer.setContextPath(this.getContextPath());
    RacClusterInitializer.setLocale(this.getLocale());
    RacClusterInitializer.setServletContext(this.getServletContext());
    RacClusterInitializer.setServletRequest(this.getServletRequest());
    RacClusterInitializer.initialize(this, conn, true);
    this.m_proxy = new ClientStateHGridDataProxy();
    this.m_proxy.setBreadCrumbsEnabled(false);
    setListenerStatus(getTargetName());
  }


  /**
   * Same sequence as init(EMConnection), but passes pageNum on to the initializer with true as the
   * last argument.
   */
  public void init(EMConnection conn, int pageNum) throws java.sql.SQLException
  {
    RacClusterInitializer.setContextPath(this.getContextPath());
    RacClusterInitializer.setLocale(this.getLocale());
    RacClusterInitializer.setServletContext(this.getServletContext());
    RacClusterInitializer.setServletRequest(this.getServletRequest());
    RacClusterInitializer.initialize(this, conn, pageNum, true);
    this.m_proxy = new ClientStateHGridDataProxy();
    this.m_proxy.setBreadCrumbsEnabled(false);
    setListenerStatus(getTargetName());
  }

  /**
   * Lets the caller choose the last initializer argument; the remaining steps match the other
   * overloads.
   */
  public void init(EMConnection conn, int pageNum, boolean incComp) throws java.sql.SQLException
  {
    RacClusterInitializer.setContextPath(this.getContextPath());
    RacClusterInitializer.setLocale(this.getLocale());
    RacClusterInitializer.setServletContext(this.getServletContext());
    RacClusterInitializer.setServletRequest(this.getServletRequest());
    RacClusterInitializer.initialize(this, conn, pageNum, incComp);
    this.m_proxy = new ClientStateHGridDataProxy();
    this.m_proxy.setBreadCrumbsEnabled(false);
    setListenerStatus(getTargetName());
  }

  public String getFlexKey()
  {
    return "racClusterBean@@" + URLUtil.encode(this.getTargetName());
  }

  public void setTileNoOfChartsPerRow(int noOfCharts)
  {
    m_noOfChartsPerRow = noOfCharts;
  }

  public int getTileNoOfChartsPerRow()
  {
    return m_noOfChartsPerRow;
  }

  /**
   * Rounds the row count up with integer arithmetic and allows 200 per row. For example, 9 charts
   * at 4 per row gives (9 + 3) / 4 = 3 rows and "600", while no charts gives "0". m_tileChartList
   * must be set first, because size is called on it.
   */
  public String getFlexWindowHeight()
  {
    int totalCharts = m_tileChartList.size();
    int totalRows = (totalCharts + m_noOfChartsPerRow - 1) / m_noOfChartsPerRow;
    int size = 200 * totalRows;
    return String.valueOf(size);
  }

  public RacChartDataSource getRacChartDataSource()
  {
    return m_metricDataSource;
  }

  public void setRacChartDataSource(RacChartDataSource ds)
  {
    this.m_metricDataSource = ds;
  }

  /**
   * Chart setup is done by RacClusterInitializer using this object and the request context.
   */
  public void initMetricCharts(HttpServletRequest request, ServletContext context)
  {
    RacClusterInitializer.initializeMetricCharts(this, request, context);
  }

  public void setCpuUtilChart(RacHostsSVGChart chart)
  {
    this.m_cpuUtilChart = chart;
  }

  public RacHostsSVGChart getCpuUtilChart()
  {
    return m_cpuUtilChart;
  }

  public void setMemUtilChart(RacHostsSVGChart chart)
  {
    this.m_memUtilChart = chart;
  }

  public RacHostsSVGChart getMemUtilChart()
  {
    return m_memUtilChart;
  }

  public void setDiskUtilChart(RacHostsSVGChart chart)
  {
    this.m_diskUtilChart = chart;
  }

  public RacHostsSVGChart getDiskUtilChart()
  {
    return m_diskUtilChart;
  }

  /**
   * Chart XML is produced by RacClusterInitializer from this object's state.
   */
  public String outputXML(HttpServletRequest request)
  {
    return RacClusterInitializer.outputXML(this, request);
  }

  public String outputXMLForTilechart()
  {
    return RacClusterInitializer.outputXMLForTilechart(this);
  }

  public String outputXMLMetadataForTilechart()
  {
    return RacClusterInitializer.outputXMLMetadataForTilechart(this);
  }

  public ArrayList getTileChartList()
  {
    return m_tileChartList;
  }

  public void setTileChartList(ArrayList tileChartList)
  {
    this.m_tileChartList = tileChartList;
  }

  public double getFlexTileChartYAxisMaxValue()
  {
    return m_flexTileChartYAxisMaxValue;
  }

  public void setFlexTileChartYAxisMaxValue(double yAxisMaxValue)
  {
    m_flexTileChartYAxisMaxValue = yAxisMaxValue;
  }

  public String getCurrentStatus()
  {
    return this.m_currentStatus;
  }

  public String getTrafficStatusStr()
  {
    return RacTargetUtil.getTrafficStatusStr(this.m_currentStatus, this.getLocale());
  }

  public String getTrafficImage()
  {
    return RacTargetUtil.getTrafficImage(this.m_currentStatus, this.getContextPath());
  }

  /**
   * Normalizes m_availPct in place as well as returning it. Null, text that Float.valueOf cannot
   * parse, and negative numbers all become "0"; other values pass through unchanged. For example
   * "99.5" stays "99.5", while "-2" and "abc" both become "0".
   */
  public String getTrafficAvailStr()
  {
    if (m_availPct == null)
    {
      m_availPct = "0";
    }
    else
    {
      try
      {
        Float avail = Float.valueOf(m_availPct);
        if (avail < 0)
        {
          m_availPct = "0";
        }
      }
      catch (Exception e)
      {
        m_availPct = "0";
      }
    }
    return m_availPct;
  }

  public String getSinceText()
  {
    return "Up Since";
  }

  public String getSinceTime()
  {
    return m_sinceTime;
  }

  public String getUpNodes()
  {
    return m_upNodes;
  }

  public String getTimeZone()
  {
    return m_timeZone;
  }

  /**
   * A null, empty or whitespace-only name is replaced by the localized UNAVAILABLE string from the
   * SDKUIMsg bundle. The scan, CRS, OS and hardware getters below use the same rule.
   */
  public String getClusterName()
  {
    if (m_clusterName == null || m_clusterName.trim().equals(""))
    {
      ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), this.getLocale());
      return rb.getString("UNAVAILABLE");
    }
    return m_clusterName;
  }

  public String getScanName()
  {
    if (scanName == null || scanName.trim().equals(""))
    {
      ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), this.getLocale());
      return rb.getString("UNAVAILABLE");
    }
    return scanName;
  }

  /**
   * Protected setters, so subclasses and classes in this package can fill the scan name and port
   * that the public getters read.
   */
  protected void setScanName(String scanName)
  {
    this.scanName = scanName;

  }

  public String getScanPort()
  {
    if (scanPort == null || scanPort.trim().equals(""))
    {
      ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), this.getLocale());
      return rb.getString("UNAVAILABLE");
    }
    return scanPort;
  }

  protected void setScanPort(String scanPort)
  {
    this.scanPort = scanPort;

  }

  /**
   * The first call with no timestamp stores the current time. Every later call returns that same
   * moment rather than a fresh one.
   */
  public Date getLastUpdatedTime()
  {
    if (m_lastUpdatedTime == null)
    {
      m_lastUpdatedTime = new Timestamp(System.currentTimeMillis());
    }
    return m_lastUpdatedTime;
  }

  public String getGuid()
  {
    return m_targetGuid;
  }

  /**
   * Builds the comps data source once, and afterwards only passes the current m_comps through
   * setObjects. The full setup happens only when m_comps is non-null on the first call:
   * big-cluster flag, UI mode, rim-node flag, visible OSM column, locale, column names, and
   * ascending sort on column 0. A first call with null m_comps creates a bare source, which later
   * calls keep until toggleRimNodes drops it.
   */
  public RacClusterCompDataSource getRacClusterCompDataSource()
  {
    if (m_compsDataSource == null)
    {
      if (m_comps != null)
      {
        m_compsDataSource = new RacClusterCompDataSource(m_comps, isBigCluster(), getUiModeValue(), isShowRimNodes());
        m_compsDataSource.setIsOsmColumnVisible(true);
        m_compsDataSource.setLocale(this.getLocale());
        if (m_compCols != null)
        {
          String[] cols = new String[m_compCols.size()];
          m_compCols.copyInto(cols);
          m_compsDataSource.setColumnNames(cols);
        }
        m_compsDataSource.setIndexOfFirstVisibleRow(0);
        m_compsDataSource.setContextPath(this.getContextPath());
        m_compsDataSource.sort(0, true);
      }
      else
      {
        m_compsDataSource = new RacClusterCompDataSource(m_comps);
      }
    }
    else
    {
      m_compsDataSource.setObjects(m_comps);
    }
    return m_compsDataSource;
  }

  public boolean isCrsStatusShowing()
  {
    // show only if CRS is 10.2 or higher and only if there is some crsStatus data
    if (m_crsStatusMap == null || m_crsStatusMap.size() == 0 || !isCRSVersion102OrHigher())
      return false;
    else
      return true;
  }

  /**
   * pageInfo is read on every call of the DB, ASM, OFS, targets and interconnect getters. Setting
   * it once therefore reaches all of them on their next access.
   */
  public void setPageInfo(PageInfo pi)
  {
    pageInfo = pi;
  }

  /**
   * Rebuilds the source whenever either it or m_racDBs is null, so a null list yields a new source
   * on each call; otherwise the cached source receives the current list. The ascending sort on
   * column 0 is applied only when rebuilding. The servlet context and request are refreshed on
   * every call when pageInfo is set.
   */
  public RacClusterDBDataSource getRacDBDataSource()
  {
    if (m_racDBDataSource == null || m_racDBs == null)
    {
      m_racDBDataSource = new RacClusterDBDataSource(m_racDBs);
      m_racDBDataSource.setLocale(this.getLocale());
      m_racDBDataSource.setIndexOfFirstVisibleRow(0);
      m_racDBDataSource.setContextPath(this.getContextPath());
      m_racDBDataSource.sort(0, true);
    }
    else
    {
      m_racDBDataSource.setObjects(m_racDBs);
    }

    if (pageInfo != null)
    {
      m_racDBDataSource.setServletContext(pageInfo.getServletContext());
      m_racDBDataSource.setServletRequest(pageInfo.getServletRequest());
    }
    return m_racDBDataSource;
  }

  /**
   * Follows the same rebuild rules as getRacDBDataSource. Before rebuilding, it logs at debug
   * level which of the cached source and m_clusterASM was null.
   */
  public ClusterASMDataSource getClusterASMDataSource()
  {
    if (m_clusterASMDataSource == null || m_clusterASM == null)
    {
      if (m_clusterASMDataSource == null)
      {
        s_log.debug("clusterASMDataSource is null");
      }
      if (m_clusterASM == null)
      {
        s_log.debug("m_clusterASM is null");
      }
      m_clusterASMDataSource = new ClusterASMDataSource(m_clusterASM);
      m_clusterASMDataSource.setLocale(this.getLocale());
      m_clusterASMDataSource.setIndexOfFirstVisibleRow(0);
      m_clusterASMDataSource.setContextPath(this.getContextPath());
      m_clusterASMDataSource.sort(0, true);
    }
    else
    {
      m_clusterASMDataSource.setObjects(m_clusterASM);
    }

    if (pageInfo != null)
    {
      m_clusterASMDataSource.setServletContext(pageInfo.getServletContext());
      m_clusterASMDataSource.setServletRequest(pageInfo.getServletRequest());
    }

    return m_clusterASMDataSource;
  }

  /**
   * Rebuilds only when the cached source or m_racOFSs is null, passing the cluster name and locale
   * to the constructor. Otherwise the cached source is returned as it is, with no setObjects call.
   * pageInfo is handed to the source when present.
   */
  public RacClusterOFSDataSource getRacOFSDataSource()
  {
    if (m_racOFSDataSource == null || m_racOFSs == null)
    {
      m_racOFSDataSource =
          new RacClusterOFSDataSource(m_racOFSs, this.m_clusterName, this.getLocale());
    }

    if (pageInfo != null)
    {
      m_racOFSDataSource.setPageInfo(pageInfo);
    }

    return m_racOFSDataSource;
  }

  /**
   * Created once without a sort, then given the current m_alerts on each later call.
   */
  public RacAlertsDataSource getRacAlertsDataSource()
  {
    if (m_alertsDataSource == null)
    {
      m_alertsDataSource = new RacAlertsDataSource(m_alerts);
      m_alertsDataSource.setLocale(this.getLocale());
      m_alertsDataSource.setIndexOfFirstVisibleRow(0);
      m_alertsDataSource.setContextPath(this.getContextPath());
    }
    else
    {
      m_alertsDataSource.setObjects(m_alerts);
    }
    return m_alertsDataSource;
  }

  /**
   * Like getRacAlertsDataSource, but sorts descending on column 0 when first created.
   */
  public RacAlertsDataSource getRacRelatedAlertsDataSource()
  {
    if (m_relatedAlertsDataSource == null)
    {
      m_relatedAlertsDataSource = new RacAlertsDataSource(m_relatedAlerts);
      m_relatedAlertsDataSource.setLocale(this.getLocale());
      m_relatedAlertsDataSource.setIndexOfFirstVisibleRow(0);
      m_relatedAlertsDataSource.setContextPath(this.getContextPath());
      m_relatedAlertsDataSource.sort(0, false);
    }
    else
    {
      m_relatedAlertsDataSource.setObjects(m_relatedAlerts);
    }
    return m_relatedAlertsDataSource;
  }

  /**
   * The big-cluster and rim-node flags are fixed when this source is constructed; toggleRimNodes
   * clears it so the next call rebuilds with the current flags. Later calls give it m_allTargets
   * through setObjects, plus the servlet context and request from pageInfo.
   */
  public RacClusterTargetsDataSource getRacClusterTargetsDataSource()
  {
    if (m_racClusterTargetsDataSource == null)
    {
      m_racClusterTargetsDataSource =
          new RacClusterTargetsDataSource(m_allTargets, getIsBigCluster(), isShowRimNodes());
      m_racClusterTargetsDataSource.setLocale(this.getLocale());
      m_racClusterTargetsDataSource.setIndexOfFirstVisibleRow(0);
      m_racClusterTargetsDataSource.setContextPath(this.getContextPath());
      m_racClusterTargetsDataSource.sort(0, false);
    }
    else
    {
      m_racClusterTargetsDataSource.setObjects(m_allTargets);
    }

    if (pageInfo != null)
    {
      m_racClusterTargetsDataSource.setServletContext(pageInfo.getServletContext());
      m_racClusterTargetsDataSource.setServletRequest(pageInfo.getServletRequest());
    }

    return m_racClusterTargetsDataSource;
  }

  /**
   * Created once from m_clsInterconns, with an ascending sort on column 0 and the current
   * m_filterType as the filter on column 3. Later calls return the same source without passing
   * m_clsInterconns again. setFilterType updates the filter on this same instance.
   */
  public RacClusterInterconnDataSource getRacClusterInterconnsDataSource()
  {
    if (m_clsInterconnsDataSource == null)
    {
      m_clsInterconnsDataSource = new RacClusterInterconnDataSource(m_clsInterconns);
      m_clsInterconnsDataSource.setLocale(this.getLocale());
      m_clsInterconnsDataSource.setIndexOfFirstVisibleRow(0);
      m_clsInterconnsDataSource.sort(0, true);
      m_clsInterconnsDataSource.setFilter(3, m_filterType);
    }

    if (pageInfo != null)
    {
      m_clsInterconnsDataSource.setServletContext(pageInfo.getServletContext());
      m_clsInterconnsDataSource.setServletRequest(pageInfo.getServletRequest());
    }
    return m_clsInterconnsDataSource;
  }

  /**
   * Wraps the interconnect data source in an HGrid whose root carries the target name and the
   * localized CLUSTER_TYPE label. It is cached after the first call, and setFilterType rebuilds
   * its tree rather than the object.
   */
  public RacClusterInterconnHgridDS getClsInterconnsHgridDS()
  {
    if (m_clsInterconnsHgridDS == null)
    {
      ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), this.getLocale());
      m_clsInterconnsHgridDS = new RacClusterInterconnHgridDS(getTargetName(),
          rb.getString("CLUSTER_TYPE"), getRacClusterInterconnsDataSource());
    }

    return m_clsInterconnsHgridDS;
  }

  /**
   * Builds header data from the cached HGrid with the localized IC_OBJTYPE label, creating the
   * HGrid first if needed.
   */
  public GenDataObjectList getClsIntrConnHgridHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), this.getLocale());
    return getClsInterconnsHgridDS()
        .getHGridColumnHeaderData(rb.getString("IC_OBJTYPE"), 0);
  }

  /**
   * Built once over the DB interconnect data source, with its root removed. m_filterRacDB is read
   * only here, so setFilterRacDB must be called before the first call for its filter to apply.
   * When RacClusterDBInterconnDataSource.isFilterApplicable accepts the filter, all nodes are
   * collapsed and only the node it names is expanded.
   */
  public RacClusterInterconnHgridDS getClsDBInterconnsHgridDS()
  {
    if (m_clsDBInterconnsHgridDS == null)
    {
      ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), this.getLocale());
      m_clsDBInterconnsHgridDS = new RacClusterInterconnHgridDS(getTargetName(),
          rb.getString("CLUSTER_TYPE"), getRacClusterDBInterconnsDataSource());
      m_clsDBInterconnsHgridDS.setRemoveRoot(true);

      if (RacClusterDBInterconnDataSource.isFilterApplicable(m_filterRacDB))
      {
        m_clsDBInterconnsHgridDS.setExpanded(false);
        m_clsDBInterconnsHgridDS.addExpandedNode(m_filterRacDB);
      }

    }
    return m_clsDBInterconnsHgridDS;
  }

  /**
   * Same as getClsIntrConnHgridHeader, but over the DB interconnect HGrid and with the
   * IC_TARGET_TYPE label.
   */
  public GenDataObjectList getClsDBIntrConnHgridHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), this.getLocale());
    return getClsDBInterconnsHgridDS()
        .getHGridColumnHeaderData(rb.getString("IC_TARGET_TYPE"), 0);
  }

  /**
   * Created once from m_clsDBInterconns with an ascending sort on column 0. Later calls only
   * refresh the servlet context and request from pageInfo.
   */
  public RacClusterDBInterconnDataSource getRacClusterDBInterconnsDataSource()
  {
    if (m_clsDBInterconnsDataSource == null)
    {
      m_clsDBInterconnsDataSource = new RacClusterDBInterconnDataSource(m_clsDBInterconns);
      m_clsDBInterconnsDataSource.setLocale(this.getLocale());
      m_clsDBInterconnsDataSource.setIndexOfFirstVisibleRow(0);
      m_clsDBInterconnsDataSource.sort(0, true);
    }

    if (pageInfo != null)
    {
      m_clsDBInterconnsDataSource.setServletContext(pageInfo.getServletContext());
      m_clsDBInterconnsDataSource.setServletRequest(pageInfo.getServletRequest());
    }

    return m_clsDBInterconnsDataSource;
  }


  public void setFilterRacDB(String filterRacDB)
  {
    m_filterRacDB = filterRacDB;
  }

  /**
   * Treats null, "" and the exact string "0" as no data and returns the localized UNAVAILABLE
   * text. Any other string, such as "0.0" or "12.5", is returned as is.
   */
  public String getPrivateInterconnectTraffic()
  {
    if ((m_privateTraffic == null) || (m_privateTraffic.equals("")) ||
        (m_privateTraffic.equals("0")))
    {
      ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), this.getLocale());
      return rb.getString("UNAVAILABLE");
    }
    return m_privateTraffic;
  }

  /**
   * Builds the metric detail link for the priv_intrcon metric's privTransferRate column with the
   * "byDay" period. It uses this target's name and type and the current request.
   */
  public String getPrivateInterconnectTrafficUrl()
  {
    return TargetUtil.getMetricDetailDest(getServletRequest(), null, getTargetName(),
        getTargetType(), null, PRIV_INTRCON_METRIC,
        PRIVTRANSFERRATE_METRIC_COL,
        "byDay", null, false, false);
  }

  public String getCRSVersion()
  {
    if (m_CRSVersion == null || m_CRSVersion.trim().equals(""))
    {
      ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), this.getLocale());
      return rb.getString("UNAVAILABLE");
    }
    return m_CRSVersion;
  }

  public String getCRSHome()
  {
    if (m_CRSHome == null || m_CRSHome.trim().equals(""))
    {
      ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), this.getLocale());
      return rb.getString("UNAVAILABLE");
    }
    return m_CRSHome;
  }

  /**
   * Uses the same null-or-blank test as getCRSHome, so the two agree on whether a real home
   * exists.
   */
  public boolean isCRSHomeSet()
  {
    return !(m_CRSHome == null || m_CRSHome.trim().equals(""));
  }

  /**
   * 
   * @return true when the crs version is 10.0 or higher
   */
  public boolean isCRSVersion10iOrHigher()
  {
    boolean isOK = false;
    if (HASUtil.isProperString(m_CRSVersion))
    {
      // A version that VersionUtil.compareVersion ranks equal to or above "10" passes. A null or
      // empty version fails the isProperString guard first and gives false.
      if (VersionUtil.compareVersion(m_CRSVersion, "10") >= 0)
        isOK = true;
    }
    return isOK;
  }

  /**
   * 
   * @return true when the crs version is 10.2 or higher
   */
  public boolean isCRSVersion102OrHigher()
  {
    boolean isOK = false;
    if (HASUtil.isProperString(m_CRSVersion))
    {
      // Same rule with "10.2" as the lower bound; isCrsStatusShowing depends on this result.
      if (VersionUtil.compareVersion(m_CRSVersion, "10.2") >= 0)
        isOK = true;
    }
    return isOK;
  }

  /**
   * 
   * @return true when the clusterware version is a proper string, i.e. not null or empty
   */
  public boolean getValidClusterwareVersion()
  {
    boolean isOK = false;
    if (HASUtil.isProperString(m_CRSVersion))
      isOK = true;
    return isOK;
  }

  /**
   * The interconnects tab index moves up by one when isCRSVersion112OrHigher is true.
   */
  public int getIndexForInterconnsTab()
  {
    return (isCRSVersion112OrHigher())
        ? CLUSTER_INTERCONNECTS_TAB_INDEX_WITH_ADMIN_TAB
        : CLUSTER_INTERCONNECTS_TAB_INDEX_WITHOUT_ADMIN_TAB;
  }

  /**
   * Negates getCrsVersion11gTBOrHigher. A null or empty version therefore counts as 11.1 or lower
   * and returns true.
   */
  public boolean isCRSVersion111OrLower()
  {
    return !getCrsVersion11gTBOrHigher();
  }

  public boolean isCRSVersion112OrHigher()
  {
    return getCRSVersion112OrHigher();
  }

  /**
   * Null or empty gives false. Otherwise any version that compareVersion does not rank below
   * "11.2" gives true, including an equal one.
   */
  public boolean getCRSVersion112OrHigher()
  {
    if (m_CRSVersion != null && !m_CRSVersion.equals(""))
    {
      if (VersionUtil.compareVersion(m_CRSVersion, "11.2") < 0)
      {
        return false;
      }
      else
      {
        return true;
      }
    }
    else
    {
      return false;
    }
  }

  public boolean isCrsVersion11gTBOrHigher()
  {
    return getCrsVersion11gTBOrHigher();
  }

  /**
   * Returns true only when compareVersion against "11.1" returns exactly 1. A result of 0 for an
   * equal version, or any other value, gives false, as do null and empty versions.
   */
  public boolean getCrsVersion11gTBOrHigher()
  {
    if (m_CRSVersion != null && !m_CRSVersion.equals(""))
    {
      if (VersionUtil.compareVersion(m_CRSVersion, "11.1") != 1)
      {
        return false;
      }
      else
      {
        return true;
      }
    }
    else
    {
      return false;
    }
  }

  public boolean isCrsVersion12cOrHigher()
  {
    return getCrsVersion12cOrHigher();
  }

  /**
   * A version ranked equal to or above "12.1" gives true; null or empty gives false.
   */
  public boolean getCrsVersion12cOrHigher()
  {
    if (m_CRSVersion != null && !m_CRSVersion.equals(""))
    {
      if (VersionUtil.compareVersion(m_CRSVersion, "12.1") >= 0 )
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    else
    {
      return false;
    }
  }

  /**
   * Page header in the form "<localized CLUSTER_TYPE>: <target name>".
   */
  @Override
  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), this.getLocale());
    return rb.getString("CLUSTER_TYPE") + ": " + getTargetName();
  }

  public String getInterconnUsageHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), this.getLocale());
    return rb.getString("IC_CURR_IC");
  }

  public String getOSInfo()
  {
    if (m_OSInfo == null || m_OSInfo.trim().equals(""))
    {
      ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), this.getLocale());
      return rb.getString("UNAVAILABLE");
    }
    return m_OSInfo;
  }

  public String getHWInfo()
  {
    if (m_HWInfo == null || m_HWInfo.trim().equals(""))
    {
      ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), this.getLocale());
      return rb.getString("UNAVAILABLE");
    }
    return m_HWInfo;
  }

  /**
   * The order matters. First the new type is stored, then the interconnect data source (built here
   * if still absent) gets the filter on column 3. Last, the HGrid over that same source rebuilds
   * its tree so the filtered rows appear. When the data source is created here, its constructor
   * path already applies the stored m_filterType, so the filter is set twice in that case.
   */
  public void setFilterType(String filterType)
  {
    this.m_filterType = filterType;

    RacClusterInterconnDataSource ds = this.getRacClusterInterconnsDataSource();
    ds.setFilter(3, filterType);

    RacClusterInterconnHgridDS hds = this.getClsInterconnsHgridDS();
    hds.initHgridDataTree();
  }

  public String getFilterType()
  {
    return this.m_filterType;
  }

  /**
   * Builds a new two-item choice list on each call, with labels from the RacCommonMsg bundle.
   * Value "0" is the status view and "1" is the configuration view.
   */
  public DataObjectList getContentChoices()
  {
    ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), this.getLocale());

    GenDataObjectList list = new GenDataObjectList(false);

    DictionaryData column = new DictionaryData();

    column.put("text", rb.getString("VIEW_STATUS_OPTION"));
    column.put("val", "0");
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("VIEW_CFG_OPTION"));
    column.put("val", "1");
    list.addItem(column);

    return list;
  }

  /**
   * Content choice starts as Boolean.FALSE.
   */
  public Boolean getContentChoice()
  {
    return m_contentChoice;
  }

  public void setContentChoice(Boolean contentChoice)
  {
    m_contentChoice = contentChoice;
  }

  public String getViewChoice()
  {
    return m_viewChoice;
  }

  public void setViewChoice(String viewChoice)
  {
    m_viewChoice = viewChoice;
  }

  public Hashtable getProperties()
  {
    return m_properties;
  }

  public void setProperties(Hashtable properties)
  {
    m_properties = properties;
  }

  private Boolean m_contentChoice = Boolean.FALSE;
  private String m_viewChoice;
  /**
   * Caches filled lazily by getInstStatusTable, getCrsCountForStatus and getTotalInstanceCount.
   * Once computed they are not reset in this class, except that a total of zero is recomputed on
   * each call.
   */
  private int[] m_instStatusTable = null;
  private int[] m_crsStatusTable = null;
  private int m_totalInstCount = 0;

  /**
   * Rim-node status counts: seven slots indexed by the same status codes as the instance table.
   * They are package-private and all zero at construction, nothing in this class writes them, and
   * the combined getters add them to the hub counts.
   */
  int[] m_rimNodeStatusTable =
        {
            0, 0, 0, 0, 0, 0, 0
        };
  int[] m_rimNodeCrsStatusTable =
        {
            0, 0, 0, 0, 0, 0, 0
        };

  /**
   * On the first call only, counts comp rows by the Integer status in column 1, one slot per
   * status code. With three rows whose statuses are 1, 1 and 0, the table becomes {1, 2, 0, 0, 0,
   * 0, 0}. Each status must lie between 0 and 6, or the increment throws
   * ArrayIndexOutOfBoundsException. Later changes to m_comps do not alter the cached table.
   */
  public int[] getInstStatusTable()
  {
    if (m_instStatusTable == null)
    {
      m_instStatusTable =
          new int[]
          {
              0, 0, 0, 0, 0, 0, 0
          };

      RacCompDataSource cmpDS = getRacClusterCompDataSource();
      if (cmpDS != null)
      {
        for (int i = 0; i < cmpDS.getRowCount(); i++)
        {
          Integer s = (Integer) cmpDS.getDataAt(i, 1);
          m_instStatusTable[s.intValue()]++;
        }
      }
    }

    return m_instStatusTable;
  }

  /**
   * Combined count: hub nodes from the comp rows plus rim nodes. The per-status instance getters
   * and getComputedCRSStatus use this sum.
   */
  public int getInstCountForStatus(int status)
  {
    return getInstStatusTable()[status] + getRimNodeCountForStatus(status);
  }

  public int getHubNodeCountForStatus(int status)
  {
    return getInstStatusTable()[status];
  }

  public int getRimNodeCountForStatus(int status)
  {
    return m_rimNodeStatusTable[status];
  }

  /**
   * Derives a cluster CRS status when none is reported as up. If every counted instance is up, any
   * up CRS gives 1 and none gives 0. If only some are up, an up CRS gives 1, else unreachable
   * instances give 4, else 6. If none is up, unreachable gives 4, then blackout, agent-down or
   * unknown give 6, then error gives 2, else 0. For example, 3 instances with 1 up, 2 unreachable
   * and no up CRS give 4. With a total of 0 the up count equals it, so the first branch applies.
   */
  public int getComputedCRSStatus()
  {
    int crsStatus = -1;
    // a reported crs status of up takes precedence
    if (m_crsStatus != null && m_crsStatus.intValue() == 1)
    {
      crsStatus = 1;
    }
    else if (getUpInstCount() == getTotalInstanceCount())
    {
      if (getUpCrsCount() > 0)
      {
        crsStatus = 1;
      }
      else
      {
        crsStatus = 0;
      }
    }
    else if (getUpInstCount() > 0)
    {
      if (getUpCrsCount() > 0)
      {
        crsStatus = 1;
      }
      else
      {
        if (getUnreachableInstCount() > 0)
        {
          crsStatus = 4; // Unreachable
        }
        else
        {
          crsStatus = 6; // Unknown
        }

      }
    }
    else
    {
      if (getUnreachableInstCount() > 0)
      {
        crsStatus = 4;
      }
      else if (getBlackoutInstCount() > 0 || getAgentDownInstCount() > 0 ||
               getUnknownInstCount() > 0)
      {
        crsStatus = 6; // Unknown
      }
      else if (getErrorInstCount() > 0)
      {
        crsStatus = 2; // Error
      }
      else
      { // both up/ down are zero and there is no unknown/ unreachable
        crsStatus = 0;
      }
    }
    return crsStatus;
  }

  /**
   * Builds the CRS table once, and only while isCrsStatusShowing is true. Until then the table
   * stays null and every status returns 0, so a later call can still build it. Each comp row
   * contributes the string at column 3, index 1, parsed as an int; -1 is skipped and any other
   * value must be 0 to 6. Rows "1", "1", "-1" and "0" give 2 up and 1 down. A null or non-numeric
   * string makes parseInt throw NumberFormatException.
   */
  public int getCrsCountForStatus(int status)
  {
    if (m_crsStatusTable == null && isCrsStatusShowing())
    {
      RacCompDataSource cmpDS = getRacClusterCompDataSource();
      if (cmpDS != null)
      {
        m_crsStatusTable =
            new int[]
            {
                0, 0, 0, 0, 0, 0, 0
            };
        for (int i = 0; i < cmpDS.getRowCount(); i++)
        {
          String scrs = (String) cmpDS.getDataAt(i, 3, 1);
          s_log.debug("In RacCluster.getCrsCountForStatus: status " + status +
                      " value for status string " + scrs);
          Integer crs = new Integer(Integer.parseInt(scrs));
          if (crs.intValue() != -1)
          {
            m_crsStatusTable[crs.intValue()]++;
          }
        }
      }
    }
    if (m_crsStatusTable != null)
      return m_crsStatusTable[status];
    else
      return 0;
  }

  public int getRimCrsCountForStatus(int status)
  {
    return m_rimNodeCrsStatusTable[status];
  }

  // these crs counts include both hub and rim nodes
  public int getDownCrsCount()
  {
    return getCrsCountForStatus(0) +
           getRimCrsCountForStatus(0);
  }

  /**
   * Combined hub and rim up CRS count. It is the only CRS count getComputedCRSStatus reads, so a
   * positive value from either table counts as CRS up.
   */
  public int getUpCrsCount()
  {
    return getCrsCountForStatus(1) +
           getRimCrsCountForStatus(1);
  }

  public int getErrorCrsCount()
  {
    return getCrsCountForStatus(2) +
           getRimCrsCountForStatus(2);
  }

  public int getUnreachableCrsCount()
  {
    return getCrsCountForStatus(4) +
           getRimCrsCountForStatus(4);
  }

  public int getBlackoutCrsCount()
  {
    return getCrsCountForStatus(5) +
           getRimCrsCountForStatus(5);
  }

  public int getAgentDownCrsCount()
  {
    return getCrsCountForStatus(3) +
           getRimCrsCountForStatus(3);
  }

  public int getUnknownCrsCount()
  {
    return getCrsCountForStatus(6) +
           getRimCrsCountForStatus(6);
  }

  /**
   * Hub-only variants read just the comp-row CRS table and leave out the rim counts.
   */
  public int getDownCrsCountForHub()
  {
    return getCrsCountForStatus(0);
  }

  public int getUpCrsCountForHub()
  {
    return getCrsCountForStatus(1);
  }

  public int getErrorCrsCountForHub()
  {
    return getCrsCountForStatus(2);
  }

  public int getUnreachableCrsCountForHub()
  {
    return getCrsCountForStatus(4);
  }

  public int getBlackoutCrsCountForHub()
  {
    return getCrsCountForStatus(5);
  }

  public int getAgentDownCrsCountForHub()
  {
    return getCrsCountForStatus(3);
  }

  public int getUnknownCrsCountForHub()
  {
    return getCrsCountForStatus(6);
  }

  /**
   * Rim-only variants read m_rimNodeCrsStatusTable directly; nothing in this class changes its
   * initial zeros.
   */
  public int getDownCrsCountForRim()
  {
    return getRimCrsCountForStatus(0);
  }

  public int getUpCrsCountForRim()
  {
    return getRimCrsCountForStatus(1);
  }

  public int getErrorCrsCountForRim()
  {
    return getRimCrsCountForStatus(2);
  }

  public int getUnreachableCrsCountForRim()
  {
    return getRimCrsCountForStatus(4);
  }

  public int getBlackoutCrsCountForRim()
  {
    return getRimCrsCountForStatus(5);
  }

  public int getAgentDownCrsCountForRim()
  {
    return getRimCrsCountForStatus(3);
  }

  public int getUnknownCrsCountForRim()
  {
    return getRimCrsCountForStatus(6);
  }

  /**
   * Instance counts include rim nodes, because they go through getInstCountForStatus. The hub-node
   * getters further down exclude them.
   */
  public int getDownInstCount()
  {
    return getInstCountForStatus(0);
  }

  public int getUpInstCount()
  {
    return getInstCountForStatus(1);
  }

  public int getErrorInstCount()
  {
    return getInstCountForStatus(2);
  }

  public int getUnreachableInstCount()
  {
    return getInstCountForStatus(4);
  }

  public int getBlackoutInstCount()
  {
    return getInstCountForStatus(5);
  }

  public int getAgentDownInstCount()
  {
    return getInstCountForStatus(3);
  }

  public int getUnknownInstCount()
  {
    return getInstCountForStatus(6);
  }

  public int getDownHubNodeCount()
  {
    return getHubNodeCountForStatus(0);
  }

  public int getUpHubNodeCount()
  {
    return getHubNodeCountForStatus(1);
  }

  public int getErrorHubNodeCount()
  {
    return getHubNodeCountForStatus(2);
  }

  public int getUnreachableHubNodeCount()
  {
    return getHubNodeCountForStatus(4);
  }

  public int getBlackoutHubNodeCount()
  {
    return getHubNodeCountForStatus(5);
  }

  public int getAgentDownHubNodeCount()
  {
    return getHubNodeCountForStatus(3);
  }

  public int getUnknownHubNodeCount()
  {
    return getHubNodeCountForStatus(6);
  }

  public int getDownRimNodeCount()
  {
    return getRimNodeCountForStatus(0);
  }

  public int getUpRimNodeCount()
  {
    return getRimNodeCountForStatus(1);
  }

  public int getErrorRimNodeCount()
  {
    return getRimNodeCountForStatus(2);
  }

  public int getUnreachableRimNodeCount()
  {
    return getRimNodeCountForStatus(4);
  }

  public int getBlackoutRimNodeCount()
  {
    return getRimNodeCountForStatus(5);
  }

  public int getAgentDownRimNodeCount()
  {
    return getRimNodeCountForStatus(3);
  }

  public int getUnknownRimNodeCount()
  {
    return getRimNodeCountForStatus(6);
  }

  /**
   * Each show flag is true exactly when the matching count is above zero.
   */
  public boolean getShowDownInstCount()
  {
    return 0 < getInstCountForStatus(0);
  }

  public boolean getShowUpInstCount()
  {
    return 0 < getInstCountForStatus(1);
  }

  public boolean getShowErrorInstCount()
  {
    return 0 < getInstCountForStatus(2);
  }

  public boolean getShowUnreachableInstCount()
  {
    return 0 < getInstCountForStatus(4);
  }

  public boolean getShowBlackoutInstCount()
  {
    return 0 < getInstCountForStatus(5);
  }

  public boolean getShowAgentDownInstCount()
  {
    return 0 < getInstCountForStatus(3);
  }

  public boolean getShowUnknownInstCount()
  {
    return 0 < getInstCountForStatus(6);
  }

  /**
   * True when the comp rows hold at least one instance of any status.
   */
  public boolean getShowHubNodeCount()
  {
    return 0 < getTotalHubNodeCount();
  }

  public boolean getShowDownHubNodeCount()
  {
    return 0 < getHubNodeCountForStatus(0);
  }

  public boolean getShowUpHubNodeCount()
  {
    return 0 < getHubNodeCountForStatus(1);
  }

  public boolean getShowErrorHubNodeCount()
  {
    return 0 < getHubNodeCountForStatus(2);
  }

  public boolean getShowUnreachableHubNodeCount()
  {
    return 0 < getHubNodeCountForStatus(4);
  }

  public boolean getShowBlackoutHubNodeCount()
  {
    return 0 < getHubNodeCountForStatus(5);
  }

  public boolean getShowAgentDownHubNodeCount()
  {
    return 0 < getHubNodeCountForStatus(3);
  }

  public boolean getShowUnknownHubNodeCount()
  {
    return 0 < getHubNodeCountForStatus(6);
  }

  public boolean getShowRimNodeCount()
  {
    return 0 < getTotalRimNodeCount();
  }

  public boolean getShowDownRimNodeCount()
  {
    return 0 < getRimNodeCountForStatus(0);
  }

  public boolean getShowUpRimNodeCount()
  {
    return 0 < getRimNodeCountForStatus(1);
  }

  public boolean getShowErrorRimNodeCount()
  {
    return 0 < getRimNodeCountForStatus(2);
  }

  public boolean getShowUnreachableRimNodeCount()
  {
    return 0 < getRimNodeCountForStatus(4);
  }

  public boolean getShowBlackoutRimNodeCount()
  {
    return 0 < getRimNodeCountForStatus(5);
  }

  public boolean getShowAgentDownRimNodeCount()
  {
    return 0 < getRimNodeCountForStatus(3);
  }

  public boolean getShowUnknownRimNodeCount()
  {
    return 0 < getRimNodeCountForStatus(6);
  }

  /**
   * Each icon path is the context path followed by MetricUtil's short availability icon for that
   * status code.
   */
  public String getDownInstIconSource()
  {
    return getContextPath() + MetricUtil.getAvailShortIconSource(0);
  }

  public String getUpInstIconSource()
  {
    return getContextPath() + MetricUtil.getAvailShortIconSource(1);
  }

  public String getErrorInstIconSource()
  {
    return getContextPath() + MetricUtil.getAvailShortIconSource(2);
  }

  public String getUnreachableInstIconSource()
  {
    return getContextPath() + MetricUtil.getAvailShortIconSource(4);
  }

  public String getBlackoutInstIconSource()
  {
    return getContextPath() + MetricUtil.getAvailShortIconSource(5);
  }

  public String getAgentDownInstIconSource()
  {
    return getContextPath() + MetricUtil.getAvailShortIconSource(3);
  }

  public String getUnknownInstIconSource()
  {
    return getContextPath() + MetricUtil.getAvailShortIconSource(6);
  }

  /**
   * Localized availability labels for each status code in the current locale.
   */
  public String getDownStatusShortDesc()
  {
    return MetricUtil.getAvailabilityLabel(this.getLocale(), 0);
  }

  public String getUpStatusShortDesc()
  {
    return MetricUtil.getAvailabilityLabel(this.getLocale(), 1);
  }

  public String getErrorStatusShortDesc()
  {
    return MetricUtil.getAvailabilityLabel(this.getLocale(), 2);
  }

  public String getUnreachableStatusShortDesc()
  {
    return MetricUtil.getAvailabilityLabel(this.getLocale(), 4);
  }

  public String getBlackoutStatusShortDesc()
  {
    return MetricUtil.getAvailabilityLabel(this.getLocale(), 5);
  }

  public String getAgentDownStatusShortDesc()
  {
    return MetricUtil.getAvailabilityLabel(this.getLocale(), 3);
  }

  public String getUnknownStatusShortDesc()
  {
    return MetricUtil.getAvailabilityLabel(this.getLocale(), 6);
  }

  /**
   * On the first call, sums all seven hub slots plus the rim total and caches the result. Because
   * 0 also means not yet computed, a cluster with no instances recomputes on every call. Example:
   * hub table {1, 2, 0, 0, 0, 0, 0} and 1 rim node give 4.
   */
  public int getTotalInstanceCount()
  {
    if (m_totalInstCount == 0)
    {
      for (int i = 0; i < getInstStatusTable().length; i++)
      {
        m_totalInstCount = m_totalInstCount + getInstStatusTable()[i];
      }
      m_totalInstCount = m_totalInstCount + getTotalRimNodeCount();
    }

    return m_totalInstCount;
  }

  /**
   * Recomputed on each call from the cached instance table, without rim nodes and without caching
   * the sum.
   */
  public int getTotalHubNodeCount()
  {
    int hubNodeCount = 0;

    for (int i = 0; i < getInstStatusTable().length; i++)
    {
      hubNodeCount = hubNodeCount + getInstStatusTable()[i];
    }
    return hubNodeCount;
  }

  /**
   * Sum over the rim table; zero while the table keeps its initial values.
   */
  public int getTotalRimNodeCount()
  {
    int rimNodeCount = 0;
    for (int i = 0; i < m_rimNodeStatusTable.length; i++)
    {
      rimNodeCount = rimNodeCount + m_rimNodeStatusTable[i];
    }
    return rimNodeCount;
  }

  /**
   * Uses the RootInstance severity image for a positive severity; otherwise returns a fixed
   * checkmark image path.
   */
  public String getRacIntrconnSeverity()
  {
    if (m_intrconnSeverity > 0)
      return RootInstance.getSeverityImage(m_intrconnSeverity);
    else
      return "images/checkmark.png";
  }

  /**
   * Always true, so the interconnect status is shown whatever the data.
   */
  public boolean getShowRacIntrconnStatus()
  {
    return true;
  }

  public int getRacInterconnectAlerts()
  {
    return m_intrconnAlerts;
  }

  public HashMap<String, HashMap<String, Object>> getCrsStatusMap()
  {
    return m_crsStatusMap;
  }

  public boolean isHasOldData()
  {
    return m_hasOldData;
  }

  public boolean isAgentVersion10104OrHiger()
  {
    if (m_agentVersion != null && !m_agentVersion.equals(""))
    {
      if (VersionUtil.compareVersion(m_agentVersion, "10.1.0.4") < 0)
      {
        return false;
      }
    }
    return true;
  }

  private boolean isAgentVersion10205OrHiger()
  {
    if (m_agentVersion != null && !m_agentVersion.equals(""))
    {
      if (VersionUtil.compareVersion(m_agentVersion, "10.2.0.5") < 0)
      {
        return false;
      }
    }
    return true;
  }

  public boolean getDisplayDbSvcOptions()
  {
    if (isAgentVersion10205OrHiger() && isCRSVersion10iOrHigher())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean isAgentVersion10104Lower()
  {
    if (m_agentVersion != null && !m_agentVersion.equals(""))
    {
      if (VersionUtil.compareVersion(m_agentVersion, "10.1.0.4") < 0)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Same lenient rule against "11.0.0.0.0": an unknown agent version counts as high enough.
   */
  public boolean isAgentVersion110000OrHigher()
  {
    if (m_agentVersion != null && !m_agentVersion.equals(""))
    {
      if (VersionUtil.compareVersion(m_agentVersion, "11.0.0.0.0") < 0)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Top chart customization keeps two data sources: the saved one and a working one. Each has its
   * own row list and a Vector of selected instance names taken from column 0.
   */
  private ArrayList m_topChartInstsListWork = null;
  private ArrayList m_topChartInstsListOrig = null;
  private RacTopChartInstsDS m_racTopChartInstsDSWork = null;
  private RacTopChartInstsDS m_racTopChartInstsDSOrig = null;
  private Vector m_selTopChartInstsOrig;
  private Vector m_selTopChartInstsWork;

  /**
   * Replaces the saved source with one over instsList, sorted descending on column 1. It must run
   * before any saved-side selection or copy method, because those call into this source without a
   * null check.
   */
  public void initRacTopChartInstsDSOrig(ArrayList instsList)
  {
    m_topChartInstsListOrig = instsList;
    m_racTopChartInstsDSOrig = null;
    m_racTopChartInstsDSOrig = new RacTopChartInstsDS(m_topChartInstsListOrig, true);
    m_racTopChartInstsDSOrig.setLocale(this.getLocale());
    m_racTopChartInstsDSOrig.setIndexOfFirstVisibleRow(0);
    m_racTopChartInstsDSOrig.setContextPath(this.getContextPath());
    m_racTopChartInstsDSOrig.sort(1, false);
  }

  /**
   * Working source over instsList, left unsorted, and reached through getRacTopChartInstsDSWork.
   */
  private void initRacTopChartInstsDSWork(ArrayList instsList)
  {
    m_topChartInstsListWork = instsList;
    m_racTopChartInstsDSWork = null;
    m_racTopChartInstsDSWork = new RacTopChartInstsDS(m_topChartInstsListWork, true);
    m_racTopChartInstsDSWork.setLocale(this.getLocale());
    m_racTopChartInstsDSWork.setIndexOfFirstVisibleRow(0);
    m_racTopChartInstsDSWork.setContextPath(this.getContextPath());
  }

  public RacTopChartInstsDS getRacTopChartInstsDSOrig()
  {
    return m_racTopChartInstsDSOrig;
  }

  /**
   * Creates an empty working source on first access, so callers of this getter never get null.
   */
  public RacTopChartInstsDS getRacTopChartInstsDSWork()
  {
    if (m_racTopChartInstsDSWork == null)
    {
      initRacTopChartInstsDSWork(new ArrayList<Object[]>());
    }
    return m_racTopChartInstsDSWork;
  }

  /**
   * Copies the rows into a new list, so edits to the working copy leave the saved list alone. The
   * sort state is copied column by column. The selection is copied into a new Vector as well.
   */
  public void copyRacTopChartInstsDSOrigToWork()
  {
    // Requires initRacTopChartInstsDSOrig to have run, since m_racTopChartInstsDSOrig is used
    // directly. The ArrayList copy is shallow, so the Object[] rows themselves are shared by both
    // lists.
    this.m_topChartInstsListWork = new ArrayList<Object[]>(m_racTopChartInstsDSOrig.getObjects());
    m_racTopChartInstsDSWork = new RacTopChartInstsDS(m_topChartInstsListWork, true);
    m_racTopChartInstsDSWork.setLocale(this.getLocale());
    m_racTopChartInstsDSWork.setIndexOfFirstVisibleRow(0);
    m_racTopChartInstsDSWork.setContextPath(this.getContextPath());
    for (int i = 0; i < m_racTopChartInstsDSOrig.getColumnCount(); i++)
    {
      // Writes straight into the array returned by myGetSortingStatus, one entry per column of the
      // saved source. This relies on both sources having the same column count.
      m_racTopChartInstsDSWork.myGetSortingStatus()[i] = m_racTopChartInstsDSOrig.getColumnSortingStatus(
          i);
    }
    setTopChartSelInstsWork(new Vector(getTopChartSelInstsOrig()));
  }

  /**
   * Rows and per-column sort state are copied as in copyRacTopChartInstsDSOrigToWork, but the
   * selection is not. The saved field takes the very Vector the working side uses, so both share
   * it until copyRacTopChartInstsDSOrigToWork gives the working side a new one.
   */
  public void copyRacTopChartInstsDSWorkToOrig()
  {
    this.m_topChartInstsListOrig = new ArrayList<Object[]>(m_racTopChartInstsDSWork.getObjects());
    m_racTopChartInstsDSOrig = new RacTopChartInstsDS(m_topChartInstsListOrig, true);
    m_racTopChartInstsDSOrig.setLocale(this.getLocale());
    m_racTopChartInstsDSOrig.setIndexOfFirstVisibleRow(0);
    m_racTopChartInstsDSOrig.setContextPath(this.getContextPath());
    for (int i = 0; i < m_racTopChartInstsDSWork.getColumnCount(); i++)
    {
      m_racTopChartInstsDSOrig.myGetSortingStatus()[i] = m_racTopChartInstsDSWork.getColumnSortingStatus(
          i);
    }
    setTopChartSelInstsOrig(m_selTopChartInstsWork);
  }

  /**
   * Rebuilds the saved selection from a page list of maps. It is cleared first, and a null list or
   * one longer than the row count leaves it empty. Entry i is matched to row firstVisibleRow + i,
   * and that row's column 0 name is added when "selected" is true. With first visible row 10 and
   * entries {false, true}, only row 11 is added. A map without a "selected" entry fails when the
   * null Boolean is unboxed.
   */
  public void setTopChartSelectionOrig(ArrayList selection)
  {
    getTopChartSelInstsOrig().clear();
    if (selection == null ||
        selection.size() > m_racTopChartInstsDSOrig.getRowCount())
      return;
    int firstVisibleRow = m_racTopChartInstsDSOrig.getIndexOfFirstVisibleRow();
    for (int i = firstVisibleRow; i < selection.size() + firstVisibleRow; i++)
    {
      HashMap map = (HashMap) selection.get(i - firstVisibleRow);
      //just keep track of selected instances, no need to track deseleced ones
      //since we are clearing all elesments to start with. 
      Boolean selected = (Boolean) map.get("selected");
      if (selected)
        getTopChartSelInstsOrig().add(
          (String) m_racTopChartInstsDSOrig.getDataAt(i, 0));
    }
  }

  /**
   * Reverse of setTopChartSelectionOrig: one map per row, from the first visible row to the last.
   * "selected" is true when that row's instance name is in the saved selection.
   */
  public ArrayList getTopChartSelectionOrig()
  {
    ArrayList selection = new ArrayList();
    int firstVisibleRow = m_racTopChartInstsDSOrig.getIndexOfFirstVisibleRow();
    for (int i = firstVisibleRow; i < m_racTopChartInstsDSOrig.getRowCount(); i++)
    {
      HashMap map = new HashMap();
      String inst = (String) m_racTopChartInstsDSOrig.getDataAt(i, 0);
      if (this.getTopChartSelInstsOrig().contains(inst))
        map.put("selected", new Boolean(true));
      else
        map.put("selected", new Boolean(false));

      selection.add(map);
    }
    return selection;
  }

  /**
   * Creates an empty Vector on first access, so the clear and contains calls above never meet
   * null.
   */
  public Vector getTopChartSelInstsOrig()
  {
    if (m_selTopChartInstsOrig == null)
    {
      m_selTopChartInstsOrig = new Vector();
    }
    return m_selTopChartInstsOrig;
  }

  public void setTopChartSelInstsOrig(Vector selTopChartInsts)
  {
    m_selTopChartInstsOrig = selTopChartInsts;
  }

  /**
   * Same mapping as setTopChartSelectionOrig, on the working side. It reads
   * m_racTopChartInstsDSWork directly rather than through the lazy getter, so the working source
   * must already exist.
   */
  public void setTopChartSelectionWork(ArrayList selection)
  {
    getTopChartSelInstsWork().clear();
    if (selection == null ||
        selection.size() > m_racTopChartInstsDSWork.getRowCount())
      return;
    int firstVisibleRow = m_racTopChartInstsDSWork.getIndexOfFirstVisibleRow();
    for (int i = firstVisibleRow; i < selection.size() + firstVisibleRow; i++)
    {
      HashMap map = (HashMap) selection.get(i - firstVisibleRow);
      // just keep track of selected instances, no need to track deseleced ones
      // since we are clearing all elesments to start with. 
      Boolean selected = (Boolean) map.get("selected");
      if (selected)
        getTopChartSelInstsWork().add(
          (String) m_racTopChartInstsDSWork.getDataAt(i, 0));
    }
  }

  /**
   * Working-side counterpart of getTopChartSelectionOrig; it also reads the working source field
   * directly.
   */
  public ArrayList getTopChartSelectionWork()
  {
    ArrayList selection = new ArrayList();
    int firstVisibleRow = m_racTopChartInstsDSWork.getIndexOfFirstVisibleRow();
    for (int i = firstVisibleRow; i < m_racTopChartInstsDSWork.getRowCount(); i++)
    {
      HashMap map = new HashMap();
      String inst = (String) m_racTopChartInstsDSWork.getDataAt(i, 0);
      if (this.getTopChartSelInstsWork().contains(inst))
        map.put("selected", new Boolean(true));
      else
        map.put("selected", new Boolean(false));

      selection.add(map);
    }
    return selection;
  }

  public Vector getTopChartSelInstsWork()
  {
    if (m_selTopChartInstsWork == null)
    {
      m_selTopChartInstsWork = new Vector();
    }
    return m_selTopChartInstsWork;
  }

  public void setTopChartSelInstsWork(Vector selTopChartInsts)
  {

    m_selTopChartInstsWork = selTopChartInsts;

  }


  /**
   * Tile chart customization repeats the saved and working pattern of the top chart. It does so
   * once with RacTileChartInstsDS and once with RacTileChartInstsDSWoMove, each set with its own
   * lists, sources and selection Vectors.
   */
  private ArrayList m_tileChartInstsListWork = null;
  private ArrayList m_tileChartInstsListOrig = null;
  private RacTileChartInstsDS m_racTileChartInstsDSWork = null;
  private RacTileChartInstsDS m_racTileChartInstsDSOrig = null;
  private Vector m_selTileChartInstsWork = null;
  private Vector m_selTileChartInstsOrig = null;
  
  private ArrayList m_tileChartInstsListWorkWoMove = null;
  private ArrayList m_tileChartInstsListOrigWoMove = null;
  private RacTileChartInstsDSWoMove m_racTileChartInstsDSWorkWoMove = null;
  private RacTileChartInstsDSWoMove m_racTileChartInstsDSOrigWoMove = null;
  private Vector m_selTileChartInstsWorkWoMove = null;
  private Vector m_selTileChartInstsOrigWoMove = null;

  /**
   * Saved tile source over instsList, sorted ascending on column 0, unlike the top chart's
   * descending sort on column 1.
   */
  public void initRacTileChartInstsDSOrig(ArrayList instsList)
  {
    m_tileChartInstsListOrig = instsList;
    m_racTileChartInstsDSOrig = null;
    m_racTileChartInstsDSOrig = new RacTileChartInstsDS(m_tileChartInstsListOrig, true);
    m_racTileChartInstsDSOrig.setLocale(this.getLocale());
    m_racTileChartInstsDSOrig.setIndexOfFirstVisibleRow(0);
    m_racTileChartInstsDSOrig.setContextPath(this.getContextPath());
    m_racTileChartInstsDSOrig.sort(0, true);
  }

  /**
   * WoMove counterpart of initRacTileChartInstsDSOrig, with the same ascending sort on column 0.
   */
  public void initRacTileChartInstsDSOrigWoMove(ArrayList instsList)
  {
    m_tileChartInstsListOrigWoMove = instsList;
    m_racTileChartInstsDSOrigWoMove = null;
    m_racTileChartInstsDSOrigWoMove = new RacTileChartInstsDSWoMove(m_tileChartInstsListOrigWoMove, true);
    m_racTileChartInstsDSOrigWoMove.setLocale(this.getLocale());
    m_racTileChartInstsDSOrigWoMove.setIndexOfFirstVisibleRow(0);
    m_racTileChartInstsDSOrigWoMove.setContextPath(this.getContextPath());
    m_racTileChartInstsDSOrigWoMove.sort(0, true);
  }
  
  /**
   * Working tile sources are built unsorted. Their getters create them lazily, and the copy
   * methods replace them.
   */
  private void initRacTileChartInstsDSWork(ArrayList instsList)
  {
    m_tileChartInstsListWork = instsList;
    m_racTileChartInstsDSWork = null;
    m_racTileChartInstsDSWork = new RacTileChartInstsDS(m_tileChartInstsListWork, true);
    m_racTileChartInstsDSWork.setLocale(this.getLocale());
    m_racTileChartInstsDSWork.setIndexOfFirstVisibleRow(0);
    m_racTileChartInstsDSWork.setContextPath(this.getContextPath());
  }
  
  private void initRacTileChartInstsDSWorkWoMove(ArrayList instsList)
  {
    m_tileChartInstsListWorkWoMove = instsList;
    m_racTileChartInstsDSWorkWoMove = null;
    m_racTileChartInstsDSWorkWoMove = new RacTileChartInstsDSWoMove(m_tileChartInstsListWorkWoMove, true);
    m_racTileChartInstsDSWorkWoMove.setLocale(this.getLocale());
    m_racTileChartInstsDSWorkWoMove.setIndexOfFirstVisibleRow(0);
    m_racTileChartInstsDSWorkWoMove.setContextPath(this.getContextPath());
  }

  public RacTileChartInstsDS getRacTileChartInstsDSOrig()
  {
    return m_racTileChartInstsDSOrig;
  }
  
  public RacTileChartInstsDSWoMove getRacTileChartInstsDSOrigWoMove()
  {
    return m_racTileChartInstsDSOrigWoMove;
  }

  /**
   * Creates an empty working source on first access, as for the top chart.
   */
  public RacTileChartInstsDS getRacTileChartInstsDSWork()
  {
    if (m_racTileChartInstsDSWork == null)
    {
      initRacTileChartInstsDSWork(new ArrayList<Object[]>());
    }
    return m_racTileChartInstsDSWork;
  }
  
  public RacTileChartInstsDSWoMove getRacTileChartInstsDSWorkWoMove()
  {
    if (m_racTileChartInstsDSWorkWoMove == null)
    {
      initRacTileChartInstsDSWorkWoMove(new ArrayList<Object[]>());
    }
    return m_racTileChartInstsDSWorkWoMove;
  }

  /**
   * Copies the rows and the sort state into a new working data source. The saved selection is
   * copied into a new Vector for the working selection.
   */
  public void copyRacTileChartInstsDSOrigToWork()
  {
    this.m_tileChartInstsListWork = new ArrayList<Object[]>(m_racTileChartInstsDSOrig.getObjects());
    m_racTileChartInstsDSWork = new RacTileChartInstsDS(m_tileChartInstsListWork, true);
    m_racTileChartInstsDSWork.setLocale(this.getLocale());
    m_racTileChartInstsDSWork.setIndexOfFirstVisibleRow(0);
    m_racTileChartInstsDSWork.setContextPath(this.getContextPath());
    for (int i = 0; i < m_racTileChartInstsDSOrig.getColumnCount(); i++)
    {
      m_racTileChartInstsDSWork.myGetSortingStatus()[i] = m_racTileChartInstsDSOrig.getColumnSortingStatus(
          i);
    }
    // A new Vector holds the same names, so selecting on the working side does not touch the saved
    // selection.
    setTileChartSelInstsWork(new Vector(getTileChartSelInstsOrig()));
  }

  /**
   * Needs initRacTileChartInstsDSOrigWoMove to have run. It copies rows, per-column sort state and
   * selection into the WoMove working set in the same way as copyRacTileChartInstsDSOrigToWork.
   */
  public void copyRacTileChartInstsDSOrigToWorkWoMove()
  {
    this.m_tileChartInstsListWorkWoMove = new ArrayList<Object[]>(m_racTileChartInstsDSOrigWoMove.getObjects());
    m_racTileChartInstsDSWorkWoMove = new RacTileChartInstsDSWoMove(m_tileChartInstsListWorkWoMove, true);
    m_racTileChartInstsDSWorkWoMove.setLocale(this.getLocale());
    m_racTileChartInstsDSWorkWoMove.setIndexOfFirstVisibleRow(0);
    m_racTileChartInstsDSWorkWoMove.setContextPath(this.getContextPath());
    for (int i = 0; i < m_racTileChartInstsDSOrigWoMove.getColumnCount(); i++)
    {
      m_racTileChartInstsDSWorkWoMove.myGetSortingStatus()[i] = m_racTileChartInstsDSOrigWoMove.getColumnSortingStatus(
          i);
    }
    setTileChartSelInstsWorkWoMove(new Vector(getTileChartSelInstsOrigWoMove()));
  }

  /**
   * Saves the working tile state. As with the top chart, the selection Vector is handed over by
   * reference, so afterwards the saved and working selections are the same object.
   */
  public void copyRacTileChartInstsDSWorkToOrig()
  {
    this.m_tileChartInstsListOrig = new ArrayList<Object[]>(m_racTileChartInstsDSWork.getObjects());
    m_racTileChartInstsDSOrig = new RacTileChartInstsDS(m_tileChartInstsListOrig, true);
    m_racTileChartInstsDSOrig.setLocale(this.getLocale());
    m_racTileChartInstsDSOrig.setIndexOfFirstVisibleRow(0);
    m_racTileChartInstsDSOrig.setContextPath(this.getContextPath());
    for (int i = 0; i < m_racTileChartInstsDSWork.getColumnCount(); i++)
    {
      m_racTileChartInstsDSOrig.myGetSortingStatus()[i] = m_racTileChartInstsDSWork.getColumnSortingStatus(
          i);
    }
    setTileChartSelInstsOrig(m_selTileChartInstsWork);
  }

  /**
   * WoMove counterpart. A null working selection leaves the saved one null until
   * getTileChartSelInstsOrigWoMove creates an empty Vector.
   */
  public void copyRacTileChartInstsDSWorkToOrigWoMove()
  {
    this.m_tileChartInstsListOrigWoMove = new ArrayList<Object[]>(m_racTileChartInstsDSWorkWoMove.getObjects());
    m_racTileChartInstsDSOrigWoMove = new RacTileChartInstsDSWoMove(m_tileChartInstsListOrigWoMove, true);
    m_racTileChartInstsDSOrigWoMove.setLocale(this.getLocale());
    m_racTileChartInstsDSOrigWoMove.setIndexOfFirstVisibleRow(0);
    m_racTileChartInstsDSOrigWoMove.setContextPath(this.getContextPath());
    for (int i = 0; i < m_racTileChartInstsDSWorkWoMove.getColumnCount(); i++)
    {
      m_racTileChartInstsDSOrigWoMove.myGetSortingStatus()[i] = m_racTileChartInstsDSWorkWoMove.getColumnSortingStatus(
          i);
    }
    setTileChartSelInstsOrigWoMove(m_selTileChartInstsWorkWoMove);
  }

  /**
   * Same rules as setTopChartSelectionOrig: clear first, ignore null or oversized input, and map
   * entry i to row firstVisibleRow + i by its column 0 name.
   */
  public void setTileChartSelectionOrig(ArrayList selection)
  {
    getTileChartSelInstsOrig().clear();
    if (selection == null ||
        selection.size() > m_racTileChartInstsDSOrig.getRowCount())
      return;
    int firstVisibleRow = m_racTileChartInstsDSOrig.getIndexOfFirstVisibleRow();
    for (int i = firstVisibleRow; i < selection.size() + firstVisibleRow; i++)
    {
      HashMap map = (HashMap) selection.get(i - firstVisibleRow);
      //just keep track of selected instances, no need to track deseleced ones
      //since we are clearing all elesments to start with. 
      Boolean selected = (Boolean) map.get("selected");
      if (selected)
        getTileChartSelInstsOrig().add(
          (String) m_racTileChartInstsDSOrig.getDataAt(i, 0));
    }
  }

  /**
   * WoMove variant of the saved tile selection setter, against m_racTileChartInstsDSOrigWoMove.
   */
  public void setTileChartSelectionOrigWoMove(ArrayList selection)
  {
    getTileChartSelInstsOrigWoMove().clear();
    if (selection == null ||
        selection.size() > m_racTileChartInstsDSOrigWoMove.getRowCount())
      return;
    int firstVisibleRow = m_racTileChartInstsDSOrigWoMove.getIndexOfFirstVisibleRow();
    for (int i = firstVisibleRow; i < selection.size() + firstVisibleRow; i++)
    {
      HashMap map = (HashMap) selection.get(i - firstVisibleRow);
      //just keep track of selected instances, no need to track deseleced ones
      //since we are clearing all elesments to start with. 
      Boolean selected = (Boolean) map.get("selected");
      if (selected)
        getTileChartSelInstsOrigWoMove().add(
          (String) m_racTileChartInstsDSOrigWoMove.getDataAt(i, 0));
    }
  }
  
  /**
   * One map per row from the first visible row on, with "selected" taken from the saved tile
   * selection.
   */
  public ArrayList getTileChartSelectionOrig()
  {
    ArrayList selection = new ArrayList();
    int firstVisibleRow = m_racTileChartInstsDSOrig.getIndexOfFirstVisibleRow();
    for (int i = firstVisibleRow; i < m_racTileChartInstsDSOrig.getRowCount(); i++)
    {
      HashMap map = new HashMap();
      String inst = (String) m_racTileChartInstsDSOrig.getDataAt(i, 0);
      if (this.getTileChartSelInstsOrig().contains(inst))
        map.put("selected", new Boolean(true));
      else
        map.put("selected", new Boolean(false));

      selection.add(map);
    }
    return selection;
  }
  
  public ArrayList getTileChartSelectionOrigWoMove()
  {
    ArrayList selection = new ArrayList();
    int firstVisibleRow = m_racTileChartInstsDSOrigWoMove.getIndexOfFirstVisibleRow();
    for (int i = firstVisibleRow; i < m_racTileChartInstsDSOrigWoMove.getRowCount(); i++)
    {
      HashMap map = new HashMap();
      String inst = (String) m_racTileChartInstsDSOrigWoMove.getDataAt(i, 0);
      if (this.getTileChartSelInstsOrigWoMove().contains(inst))
        map.put("selected", new Boolean(true));
      else
        map.put("selected", new Boolean(false));

      selection.add(map);
    }
    return selection;
  }

  /**
   * Lazily created, which also covers a null handed over by copyRacTileChartInstsDSWorkToOrig.
   */
  public Vector getTileChartSelInstsOrig()
  {
    if (m_selTileChartInstsOrig == null)
    {
      m_selTileChartInstsOrig = new Vector();
    }
    return m_selTileChartInstsOrig;
  }
  
  public Vector getTileChartSelInstsOrigWoMove()
  {
    if (m_selTileChartInstsOrigWoMove == null)
    {
      m_selTileChartInstsOrigWoMove = new Vector();
    }
    return m_selTileChartInstsOrigWoMove;
  }

  public void setTileChartSelInstsOrig(Vector selTileChartInsts)
  {
    m_selTileChartInstsOrig = selTileChartInsts;
  }
  
  public void setTileChartSelInstsOrigWoMove(Vector selTileChartInsts)
  {
    m_selTileChartInstsOrigWoMove = selTileChartInsts;
  }

  /**
   * Working tile selection follows the same clear-then-add rules. m_racTileChartInstsDSWork must
   * already exist, because it is read without the lazy getter.
   */
  public void setTileChartSelectionWork(ArrayList selection)
  {
    getTileChartSelInstsWork().clear();
    if (selection == null ||
        selection.size() > m_racTileChartInstsDSWork.getRowCount())
      return;
    int firstVisibleRow = m_racTileChartInstsDSWork.getIndexOfFirstVisibleRow();
    for (int i = firstVisibleRow; i < selection.size() + firstVisibleRow; i++)
    {
      HashMap map = (HashMap) selection.get(i - firstVisibleRow);
      // just keep track of selected instances, no need to track deseleced ones
      // since we are clearing all elesments to start with. 
      Boolean selected = (Boolean) map.get("selected");
      if (selected)
        getTileChartSelInstsWork().add(
          (String) m_racTileChartInstsDSWork.getDataAt(i, 0));
    }
  }
  
  /**
   * WoMove working variant; m_racTileChartInstsDSWorkWoMove must already exist for the same
   * reason.
   */
  public void setTileChartSelectionWorkWoMove(ArrayList selection)
  {
    getTileChartSelInstsWorkWoMove().clear();
    if (selection == null ||
        selection.size() > m_racTileChartInstsDSWorkWoMove.getRowCount())
      return;
    int firstVisibleRow = m_racTileChartInstsDSWorkWoMove.getIndexOfFirstVisibleRow();
    for (int i = firstVisibleRow; i < selection.size() + firstVisibleRow; i++)
    {
      HashMap map = (HashMap) selection.get(i - firstVisibleRow);
      // just keep track of selected instances, no need to track deseleced ones
      // since we are clearing all elesments to start with. 
      Boolean selected = (Boolean) map.get("selected");
      if (selected)
        getTileChartSelInstsWorkWoMove().add(
          (String) m_racTileChartInstsDSWorkWoMove.getDataAt(i, 0));
    }
  }

  /**
   * Also reads the working source field directly, so that source must exist before this runs.
   */
  public ArrayList getTileChartSelectionWork()
  {
    ArrayList selection = new ArrayList();
    int firstVisibleRow = m_racTileChartInstsDSWork.getIndexOfFirstVisibleRow();
    for (int i = firstVisibleRow; i < m_racTileChartInstsDSWork.getRowCount(); i++)
    {
      HashMap map = new HashMap();
      String inst = (String) m_racTileChartInstsDSWork.getDataAt(i, 0);
      if (this.getTileChartSelInstsWork().contains(inst))
        map.put("selected", new Boolean(true));
      else
        map.put("selected", new Boolean(false));

      selection.add(map);
    }
    return selection;
  }
  
  public ArrayList getTileChartSelectionWorkWoMove()
  {
    ArrayList selection = new ArrayList();
    int firstVisibleRow = m_racTileChartInstsDSWorkWoMove.getIndexOfFirstVisibleRow();
    for (int i = firstVisibleRow; i < m_racTileChartInstsDSWorkWoMove.getRowCount(); i++)
    {
      HashMap map = new HashMap();
      String inst = (String) m_racTileChartInstsDSWorkWoMove.getDataAt(i, 0);
      if (this.getTileChartSelInstsWorkWoMove().contains(inst))
        map.put("selected", new Boolean(true));
      else
        map.put("selected", new Boolean(false));

      selection.add(map);
    }
    return selection;
  }

  public Vector getTileChartSelInstsWork()
  {
    if (m_selTileChartInstsWork == null)
    {
      m_selTileChartInstsWork = new Vector();
    }
    return m_selTileChartInstsWork;
  }
  
  public Vector getTileChartSelInstsWorkWoMove()
  {
    if (m_selTileChartInstsWorkWoMove == null)
    {
      m_selTileChartInstsWorkWoMove = new Vector();
    }
    return m_selTileChartInstsWorkWoMove;
  }

  public void setTileChartSelInstsWork(Vector selTileChartInsts)
  {
    m_selTileChartInstsWork = selTileChartInsts;
  }
  
  public void setTileChartSelInstsWorkWoMove(Vector selTileChartInstsWoMove)
  {
    m_selTileChartInstsWorkWoMove = selTileChartInstsWoMove;
  }


  /**
   * Cancel URL for the customize page, stored and returned unchanged.
   */
  private String m_customizeCancelURL = null;

  public String getCustomizeCancelURL()
  {
    return m_customizeCancelURL;
  }

  public void setCustomizeCancelURL(String url)
  {
    m_customizeCancelURL = url;
  }

  /**
   * HGrid tree roots for the DB and ASM views, set by callers and returned as is.
   */
  public void setRacDBsTree(DictionaryData root)
  {
    m_racDBsTree = root;
  }

  public DictionaryData getRacDBsTree()
  {
    return m_racDBsTree;
  }

  public void setClusterASMTree(DictionaryData root)
  {
    m_clusterASMTree = root;
  }

  public DictionaryData getClusterASMTree()
  {
    return m_clusterASMTree;
  }

  /**
   * Each init overload creates a fresh proxy; setProxy replaces it.
   */
  public ClientStateHGridDataProxy getProxy()
  {
    return m_proxy;
  }

  public void setProxy(ClientStateHGridDataProxy proxy)
  {
    m_proxy = proxy;
  }

  /**
   * Builds a new style with a fixed text color on each call. getWarningStyleText turns it into
   * inline CSS text.
   */
  public CSSStyle getWarningStyle()
  {
    CSSStyle style = new CSSStyle();
    style.setProperty("color", "#ff9900");
    return style;
  }

  public String getWarningStyleText()
  {
    return getWarningStyle().toInlineString();
  }

  public String getDbServicesView()
  {
    return m_dbServicesView;
  }

  public void setDbServicesView(String dbServicesView)
  {
    m_dbServicesView = dbServicesView;
  }

  public String getFocusRacDB()
  {
    return m_focusRacDB;
  }

  public void setFocusRacDB(String focusRacDB)
  {
    m_focusRacDB = focusRacDB;
  }

  /**
   * GC mode flag, false until setGCMode runs.
   */
  public void setGCMode(boolean isGC)
  {
    m_gcMode = isGC;
  }

  public boolean isGCMode()
  {
    return m_gcMode;
  }

  /**
   * True when a focus DB name is set, as judged by HASUtil.isProperString.
   */
  public boolean getFocusServices()
  {
    return HASUtil.isProperString(getFocusRacDB());
  }

  /**
   * Link to the resources page with event=doLoad. crsHome is added only when isCRSHomeSet is true,
   * so the UNAVAILABLE placeholder from getCRSHome never enters the URL.
   */
  public String getViewResourcesDestination()
  {
    Hashtable params = new Hashtable();

    params.put("event", "doLoad");
    if (isCRSHomeSet())
    {
      params.put("crsHome", getCRSHome());
    }
    return URLUtil.getURL("/console/has/resources", params);
  }

  /**
   * Same link, with afterLoginEvent=add as an extra parameter.
   */
  public String getAddResourceDestination()
  {
    Hashtable params = new Hashtable();

    params.put("event", "doLoad");
    params.put("afterLoginEvent", "add");
    if (isCRSHomeSet())
    {
      params.put("crsHome", getCRSHome());
    }
    return URLUtil.getURL("/console/has/resources", params);
  }

  /**
   * Resource types page with the same doLoad and optional crsHome parameters.
   * getAddResourceTypeDestination also adds afterLoginEvent=add.
   */
  public String getViewResourceTypesDestination()
  {
    Hashtable params = new Hashtable();

    params.put("event", "doLoad");
    if (isCRSHomeSet())
    {
      params.put("crsHome", getCRSHome());
    }
    return URLUtil.getURL("/console/has/resourceTypes", params);
  }

  public String getAddResourceTypeDestination()
  {
    Hashtable params = new Hashtable();

    params.put("event", "doLoad");
    params.put("afterLoginEvent", "add");
    if (isCRSHomeSet())
    {
      params.put("crsHome", getCRSHome());
    }
    return URLUtil.getURL("/console/has/resourceTypes", params);
  }

  public boolean getRepDown()
  {
    return m_repDown;
  }

  public void setRepDown(boolean repDown)
  {
    this.m_repDown = repDown;
  }

  public String getClusterPerfMetric()
  {
    return m_clusterPerfMetric;
  }

  public void setClusterPerfMetric(String name)
  {
    m_clusterPerfMetric = name;
  }

  /**
   * Summary counts are rendered with String.valueOf, so zero shows as "0".
   */
  public String getResourcesCountSummary()
  {
    return String.valueOf(m_resource_total_count);
  }

  public String getResourcesOnlineSummary()
  {
    return String.valueOf(m_resource_online_count);
  }

  public String getResourcesOnlineShortDesc()
  {
    ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), this.getLocale());
    return rb.getString("RESOURCE_ONLINE");
  }

  public String getResourcesOfflineSummary()
  {
    return String.valueOf(m_resource_offline_count);
  }

  public String getResourcesOfflineShortDesc()
  {
    ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), this.getLocale());
    return rb.getString("RESOURCE_OFFLINE");
  }

  public String getResourcesUnknownSummary()
  {
    return String.valueOf(m_resource_unknown_count);
  }

  public String getResourcesUnknownShortDesc()
  {
    ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), this.getLocale());
    return rb.getString("RESOURCE_UNKNOWN");
  }

  public String getResourcesIntermediateSummary()
  {
    return String.valueOf(m_resource_intermediate_count);
  }

  public String getResourcesIntermediateShortDesc()
  {
    ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), this.getLocale());
    return rb.getString("RESOURCE_INTERMEDIATE");
  }

  public String getResourcesWarningSummary()
  {
    return String.valueOf(m_resource_warning_count);
  }

  public String getResourcesWarningShortDesc()
  {
    ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), this.getLocale());
    return rb.getString("RESOURCE_WARNING");
  }

  public boolean isResourceWarning()
  {
    return m_resource_warning_count > 0;
  }

  public String getResourcesCriticalSummary()
  {
    return String.valueOf(m_resource_critical_count);
  }

  public String getResourcesCriticalShortDesc()
  {
    ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), this.getLocale());
    return rb.getString("RESOURCE_CRITICAL");
  }

  public boolean isResourceCritical()
  {
    return m_resource_critical_count > 0;
  }

  public String getResourcesNoProblemShortDesc()
  {
    ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), this.getLocale());
    return rb.getString("RESOURCE_NO_PROBLEMS");
  }

  /**
   * No problems means both the critical and warning counts are zero; offline, unknown and
   * intermediate counts do not affect it.
   */
  public boolean isNoResourceProblems()
  {
    return m_resource_critical_count == 0 && m_resource_warning_count == 0;
  }

  /**
   *
   * @return "big" for a big cluster, otherwise "regular"
   */
  public String getClusterMode()
  {
    return (m_isBigCluster) ? BIG_CLUSTER : REGULAR_CLUSTER;
  }

  /**
   * getIsBigCluster and isBigCluster return the same flag.
   */
  public boolean getIsBigCluster()
  {
    return m_isBigCluster;
  }

  public boolean isBigCluster()
  {
    return m_isBigCluster;
  }

  public void setIsBigCluster(boolean isBigCluster)
  {
    m_isBigCluster = isBigCluster;
  }

  /**
   * Opens a repository connection on every call to ask ClusterUtil whether this target is a big
   * cluster. For a big cluster, a null or empty role defaults to HUB_NODE and an existing choice
   * is kept; any other cluster is forced to ALL_NODES. On any exception the error is logged and
   * the role is returned unchanged ("" at first). The connection is closed in finally either way.
   */
  public String getSelectedRole(PageInfo pageInfo)
  {
    Connection conn = null;
    try
    {
      conn = Utils.getReposConnection();
      if (ClusterUtil.isBigCluster(conn, this.getTargetName(), this.getTargetType()))
      {
        if (m_selRole == null || m_selRole.equals(""))
        {
          m_selRole = HUB_NODE;
        }
      }
      else
      {
        m_selRole = ALL_NODES;
      }
    }
    catch (Exception e)
    {
      s_log.error("Failed to get cluster mode", e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return m_selRole;
  }

  public String getSelectedRole()
  {
    return m_selRole;
  }

  public void setSelectedRole(String selRole)
  {
    m_selRole = selRole;
  }

  /**
   * Fetches hub node names on a new repository connection. When the lookup throws, it logs and
   * returns null. The connection is closed in all cases.
   */
  public ArrayList<String> getHubNodeList(PageInfo pageInfo)
  {
    Connection conn = null;
    ArrayList<String> hubNodes = null;
    try
    {
      conn = Utils.getReposConnection();
      hubNodes = ClusterUtil.getHubNodesList(conn, this.getTargetName());
    }
    catch (Exception e)
    {
      s_log.error("Failed to get hub node list", e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return hubNodes;
  }

  /**
   * Loads all six status maps over one repository connection: ASM, hub, rim and SCAN listeners,
   * then ASM instances and IO servers. Each loader catches its own SQLException and returns the
   * rows read so far, so when no other exception occurs, every map is non-null afterwards. Any
   * other exception stops the sequence, leaves the later maps as they were, and is logged. The
   * connection is always closed.
   */
  public void setListenerStatus(String targetName)
  {
    Connection conn = null;
    try
    {
      conn = Utils.getReposConnection();
      setASMListenerStatus(conn, targetName);
      setHUBListenerStatus(conn, targetName);
      setRIMListenerStatus(conn, targetName);
      setSCANListenerStatus(conn, targetName);
      setASMInstanceStatus(conn, targetName);
      setASMIOServerStatus(conn, targetName);
    }
    catch (Exception e)
    {
      s_log.error("Failed to get hub node list", e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Stores a fresh map on each call, replacing the previous one.
   */
  public void setASMInstanceStatus(Connection conn, String targetName)
  {
    asmInstanceMap = getASMInstanceStatus(conn, targetName);
  }

  public void setASMIOServerStatus(Connection conn, String targetName)
  {
    asmIOServerMap = getASMIOServerStatus(conn, targetName);
  }

  public void setASMListenerStatus(Connection conn, String targetName)
  {
    asmLsnrMap = getListenerStatus(conn, targetName, "ASM");
  }

  public void setRIMListenerStatus(Connection conn, String targetName)
  {
    rimLsnrMap = getListenerStatus(conn, targetName, "RIM");
  }

  /**
   * The hub map is queried with the lsnr_type value "RAC", but getEachLsnrCount looks it up under
   * the key "HUB".
   */
  public void setHUBListenerStatus(Connection conn, String targetName)
  {
    hubLsnrMap = getListenerStatus(conn, targetName, "RAC");
  }

  public void setSCANListenerStatus(Connection conn, String targetName)
  {
    scanLsnrMap = getListenerStatus(conn, targetName, "SCAN");
  }

  /**
   * Returns a new map from listener target name to current availability status; a second row with
   * the same name overwrites the first. Both the cluster name and the lsnr_type value are bound as
   * parameters. On SQLException the error is logged and the rows read so far are returned, so the
   * result is never null. The statement and result set are closed in finally.
   */
  public HashMap<String, Integer> getListenerStatus(Connection conn, String targetName,
                                                    String propValue)
  {
    ResultSet result = null;
    PreparedStatement stmt = null;
    // show an accurate count from this repos call instead of depending on
    // just UI data
    HashMap<String, Integer> lsnrStatusMap = new HashMap<String, Integer>();
    try
    {
        // Joins the cluster's host memberships to listener targets on those hosts. It keeps
        // listeners whose lsnr_type property equals the second parameter and takes each one's
        // current availability.
        String sql =
            "select lsnr.target_name,aval.current_status from mgmt$rac_memberships mgmt, mgmt_targets lsnr,mgmt_target_properties p,mgmt_current_availability aval where " +
            " mgmt.COMPOSITE_TARGET_NAME = ? " +
            "and mgmt.composite_target_type = 'cluster' " +
            "and mgmt.MEMBER_TARGET_TYPE = 'host' " +
            "and mgmt.MEMBER_TARGET_name = lsnr.host_name " +
            "and lsnr.target_type = 'oracle_listener' " +
            "and lsnr.target_guid = p.target_guid " +
            "and p.property_name = 'lsnr_type' " +
            "and p.property_value = ? " +
            "and aval.target_guid = lsnr.target_guid";
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, propValue);
      result = stmt.executeQuery();
      while (result.next())
      {
        String lsnrTgtName = result.getString(1);
        int lsnrStatus = result.getInt(2);
        lsnrStatusMap.put(lsnrTgtName, lsnrStatus);
      }
    }
    catch (SQLException e)
    {
      s_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return lsnrStatusMap;
  }

  /**
   * Totals are map sizes, and 0 while a map has not been loaded.
   */
  public int getTotalASMLsnr()
  {
    int totalCnt = 0;
    if (asmLsnrMap != null)
    {
      totalCnt = asmLsnrMap.size();
    }
    return totalCnt;
  }

  public int getTotalHUBLsnr()
  {
    int totalCnt = 0;
    if (hubLsnrMap != null)
    {
      totalCnt = hubLsnrMap.size();
    }
    return totalCnt;
  }

  public int getTotalRIMLsnr()
  {
    int totalCnt = 0;
    if (rimLsnrMap != null)
    {
      totalCnt = rimLsnrMap.size();
    }
    return totalCnt;
  }

  public int getTotalSCANLsnr()
  {
    int totalCnt = 0;
    if (scanLsnrMap != null)
    {
      totalCnt = scanLsnrMap.size();
    }
    return totalCnt;
  }

  public boolean getShowASMLsnrCount()
  {
    return 0 < getTotalASMLsnr();
  }

  public boolean getShowHUBLsnrCount()
  {
    return 0 < getTotalHUBLsnr();
  }

  public boolean getShowRIMLsnrCount()
  {
    return 0 < getTotalRIMLsnr();
  }

  public boolean getShowSCANLsnrCount()
  {
    return 0 < getTotalSCANLsnr();
  }

  /**
   * Per-status listener counts pass a type key and a status code to getEachLsnrCount. The codes
   * are 1 up, 0 down, 2 error, 4 unreachable, 5 blackout, 3 agent down and 6 unknown.
   */
  public int getUpASMLsnr()
  {
    return getEachLsnrCount("ASM", 1);
  }

  public int getDownASMLsnr()
  {
    return getEachLsnrCount("ASM", 0);
  }

  public int getErrorASMLsnr()
  {
    return getEachLsnrCount("ASM", 2);
  }

  public int getUnReachableASMLsnr()
  {
    return getEachLsnrCount("ASM", 4);
  }

  public int getBlackOutASMLsnr()
  {
    return getEachLsnrCount("ASM", 5);
  }

  public int getAgentDownASMLsnr()
  {
    return getEachLsnrCount("ASM", 3);
  }

  public int getUnknownASMLsnr()
  {
    return getEachLsnrCount("ASM", 6);
  }

  public int getUpHUBLsnr()
  {
    return getEachLsnrCount("HUB", 1);
  }

  public int getDownHUBLsnr()
  {
    return getEachLsnrCount("HUB", 0);
  }

  public int getErrorHUBLsnr()
  {
    return getEachLsnrCount("HUB", 2);
  }

  public int getUnReachableHUBLsnr()
  {
    return getEachLsnrCount("HUB", 4);
  }

  public int getBlackOutHUBLsnr()
  {
    return getEachLsnrCount("HUB", 5);
  }

  public int getAgentDownHUBLsnr()
  {
    return getEachLsnrCount("HUB", 3);
  }

  public int getUnknownHUBLsnr()
  {
    return getEachLsnrCount("HUB", 6);
  }

  public int getUpRIMLsnr()
  {
    return getEachLsnrCount("RIM", 1);
  }

  public int getDownRIMLsnr()
  {
    return getEachLsnrCount("RIM", 0);
  }

  public int getErrorRIMLsnr()
  {
    return getEachLsnrCount("RIM", 2);
  }

  public int getUnReachableRIMLsnr()
  {
    return getEachLsnrCount("RIM", 4);
  }

  public int getBlackOutRIMLsnr()
  {
    return getEachLsnrCount("RIM", 5);
  }

  public int getAgentDownRIMLsnr()
  {
    return getEachLsnrCount("RIM", 3);
  }

  public int getUnknownRIMLsnr()
  {
    return getEachLsnrCount("RIM", 6);
  }

  public int getUpSCANLsnr()
  {
    return getEachLsnrCount("SCAN", 1);
  }

  public int getDownSCANLsnr()
  {
    return getEachLsnrCount("SCAN", 0);
  }

  public int getErrorSCANLsnr()
  {
    return getEachLsnrCount("SCAN", 2);
  }

  public int getUnReachableSCANLsnr()
  {
    return getEachLsnrCount("SCAN", 4);
  }

  public int getBlackOutSCANLsnr()
  {
    return getEachLsnrCount("SCAN", 5);
  }

  public int getAgentDownSCANLsnr()
  {
    return getEachLsnrCount("SCAN", 3);
  }

  public int getUnknownSCANLsnr()
  {
    return getEachLsnrCount("SCAN", 6);
  }

  /**
   * Each show flag is true when its count is above zero.
   */
  public boolean getShowUpASMLsnr()
  {
    return 0 < getUpASMLsnr();
  }

  public boolean getShowDownASMLsnr()
  {
    return 0 < getDownASMLsnr();
  }

  public boolean getShowErrorASMLsnr()
  {
    return 0 < getErrorASMLsnr();
  }

  public boolean getShowUnReachableASMLsnr()
  {
    return 0 < getUnReachableASMLsnr();
  }

  public boolean getShowBlackOutASMLsnr()
  {
    return 0 < getBlackOutASMLsnr();
  }

  public boolean getShowAgentDownASMLsnr()
  {
    return 0 < getAgentDownASMLsnr();
  }

  public boolean getShowUnknownASMLsnr()
  {
    return 0 < getUnknownASMLsnr();
  }

  public boolean getShowUpHUBLsnr()
  {
    return 0 < getUpHUBLsnr();
  }

  public boolean getShowDownHUBLsnr()
  {
    return 0 < getDownHUBLsnr();
  }

  public boolean getShowErrorHUBLsnr()
  {
    return 0 < getErrorHUBLsnr();
  }

  public boolean getShowUnReachableHUBLsnr()
  {
    return 0 < getUnReachableHUBLsnr();
  }

  public boolean getShowBlackOutHUBLsnr()
  {
    return 0 < getBlackOutHUBLsnr();
  }

  public boolean getShowAgentDownHUBLsnr()
  {
    return 0 < getAgentDownHUBLsnr();
  }

  public boolean getShowUnknownHUBLsnr()
  {
    return 0 < getUnknownHUBLsnr();
  }

  public boolean getShowUpRIMLsnr()
  {
    return 0 < getUpRIMLsnr();
  }

  public boolean getShowDownRIMLsnr()
  {
    return 0 < getDownRIMLsnr();
  }

  public boolean getShowErrorRIMLsnr()
  {
    return 0 < getErrorRIMLsnr();
  }

  public boolean getShowUnReachableRIMLsnr()
  {
    return 0 < getUnReachableRIMLsnr();
  }

  public boolean getShowBlackOutRIMLsnr()
  {
    return 0 < getBlackOutRIMLsnr();
  }

  public boolean getShowAgentDownRIMLsnr()
  {
    return 0 < getAgentDownRIMLsnr();
  }

  public boolean getShowUnknownRIMLsnr()
  {
    return 0 < getUnknownRIMLsnr();
  }

  public boolean getShowUpSCANLsnr()
  {
    return 0 < getUpSCANLsnr();
  }

  public boolean getShowDownSCANLsnr()
  {
    return 0 < getDownSCANLsnr();
  }

  public boolean getShowErrorSCANLsnr()
  {
    return 0 < getErrorSCANLsnr();
  }

  public boolean getShowUnReachableSCANLsnr()
  {
    return 0 < getUnReachableSCANLsnr();
  }

  public boolean getShowBlackOutSCANLsnr()
  {
    return 0 < getBlackOutSCANLsnr();
  }

  public boolean getShowAgentDownSCANLsnr()
  {
    return 0 < getAgentDownSCANLsnr();
  }

  public boolean getShowUnknownSCANLsnr()
  {
    return 0 < getUnknownSCANLsnr();
  }

  /**
   * Picks the map for the type key and counts the entries whose status equals selStatus. An
   * unrecognized key keeps the empty map made at the start and gives 0. With an ASM map {l1=1,
   * l2=0, l3=1} and selStatus 1, the result is 2.
   */
  public int getEachLsnrCount(String lsnrType, int selStatus)
  {
    HashMap<String, Integer> lsnrStatus = new HashMap<String, Integer>();
    if ("ASM".equals(lsnrType))
    {
      lsnrStatus = asmLsnrMap;
    }
    else if ("HUB".equals(lsnrType))
    {
      lsnrStatus = hubLsnrMap;
    }
    else if ("RIM".equals(lsnrType))
    {
      lsnrStatus = rimLsnrMap;
    }
    else if ("SCAN".equals(lsnrType))
    {
      lsnrStatus = scanLsnrMap;
    }
    else if ("ASM_INSTANCE".equals(lsnrType))
    {
      lsnrStatus = asmInstanceMap;
    }
    else if ("ASM_IOSERVER".equals(lsnrType))
    {
      lsnrStatus = asmIOServerMap;
    }
    int i = 0;
    // The map used must already be loaded by setListenerStatus. A status map that was never loaded
    // is null at this point and counts as 0.
    if (lsnrStatus == null)
    {
      return 0;
    }
    Set<String> keys = lsnrStatus.keySet();
    Iterator<String> keysI = keys.iterator();
    while (keysI.hasNext())
    {
      String key = keysI.next();
      int status = lsnrStatus.get(key).intValue();
      if (status == selStatus)
      {
        i++;
      }
    }
    return i;
  }

  /**
   * ASM instance and IO server counts reuse getEachLsnrCount with the ASM_INSTANCE and
   * ASM_IOSERVER keys.
   */
  public int getTotalASMInstance()
  {
    int totalCnt = 0;
    if (asmInstanceMap != null)
    {
      totalCnt = asmInstanceMap.size();
    }
    return totalCnt;
  }

  public boolean getShowASMInstanceCount()
  {
    return 0 < getTotalASMInstance();
  }

  public int getUpASMInstance()
  {
    return getEachLsnrCount("ASM_INSTANCE", 1);
  }

  public int getDownASMInstance()
  {
    return getEachLsnrCount("ASM_INSTANCE", 0);
  }

  public int getErrorASMInstance()
  {
    return getEachLsnrCount("ASM_INSTANCE", 2);
  }

  public int getUnReachableASMInstance()
  {
    return getEachLsnrCount("ASM_INSTANCE", 4);
  }

  public int getBlackOutASMInstance()
  {
    return getEachLsnrCount("ASM_INSTANCE", 5);
  }

  public int getAgentDownASMInstance()
  {
    return getEachLsnrCount("ASM_INSTANCE", 3);
  }

  public int getUnknownASMInstance()
  {
    return getEachLsnrCount("ASM_INSTANCE", 6);
  }

  public boolean getShowUpASMInstance()
  {
    return 0 < getUpASMInstance();
  }

  public boolean getShowDownASMInstance()
  {
    return 0 < getDownASMInstance();
  }

  public boolean getShowErrorASMInstance()
  {
    return 0 < getErrorASMInstance();
  }

  public boolean getShowUnReachableASMInstance()
  {
    return 0 < getUnReachableASMInstance();
  }

  public boolean getShowBlackOutASMInstance()
  {
    return 0 < getBlackOutASMInstance();
  }

  public boolean getShowAgentDownASMInstance()
  {
    return 0 < getAgentDownASMInstance();
  }

  public boolean getShowUnknownASMInstance()
  {
    return 0 < getUnknownASMInstance();
  }

  public int getTotalASMIOServer()
  {
    int totalCnt = 0;
    if (asmIOServerMap != null)
    {
      totalCnt = asmIOServerMap.size();
    }
    return totalCnt;
  }

  public boolean getShowASMIOServerCount()
  {
    return 0 < getTotalASMIOServer();
  }

  public int getUpASMIOServer()
  {
    return getEachLsnrCount("ASM_IOSERVER", 1);
  }

  public int getDownASMIOServer()
  {
    return getEachLsnrCount("ASM_IOSERVER", 0);
  }

  public int getErrorASMIOServer()
  {
    return getEachLsnrCount("ASM_IOSERVER", 2);
  }

  public int getUnReachableASMIOServer()
  {
    return getEachLsnrCount("ASM_IOSERVER", 4);
  }

  public int getBlackOutASMIOServer()
  {
    return getEachLsnrCount("ASM_IOSERVER", 5);
  }

  public int getAgentDownASMIOServer()
  {
    return getEachLsnrCount("ASM_IOSERVER", 3);
  }

  public int getUnknownASMIOServer()
  {
    return getEachLsnrCount("ASM_IOSERVER", 6);
  }

  public boolean getShowUpASMIOServer()
  {
    return 0 < getUpASMIOServer();
  }

  public boolean getShowDownASMIOServer()
  {
    return 0 < getDownASMIOServer();
  }

  public boolean getShowErrorASMIOServer()
  {
    return 0 < getErrorASMIOServer();
  }

  public boolean getShowUnReachableASMIOServer()
  {
    return 0 < getUnReachableASMIOServer();
  }

  public boolean getShowBlackOutASMIOServer()
  {
    return 0 < getBlackOutASMIOServer();
  }

  public boolean getShowAgentDownASMIOServer()
  {
    return 0 < getAgentDownASMIOServer();
  }

  public boolean getShowUnknownASMIOServer()
  {
    return 0 < getUnknownASMIOServer();
  }

  /**
   * Maps ASM instance target names to current status. Logging, closing and the never-null result
   * work as in getListenerStatus.
   */
  public HashMap<String, Integer> getASMInstanceStatus(Connection conn, String targetName)
  {
    ResultSet result = null;
    PreparedStatement stmt = null;
    HashMap<String, Integer> asmInstStatusMap = new HashMap<String, Integer>();
    try
    {
      // Finds the osm_cluster linked to the named target by runs_on_cluster, then the osm_instance
      // targets it links by cluster_contains. Each is joined to its current availability.
      String sql =
        "select asmInst.target_name,aval.current_status from mgmt_targets s ,gc_assoc_instances a ,mgmt_targets d," +
          "gc_assoc_instances a2,mgmt_targets asmInst,mgmt_current_availability aval " +
          "where s.target_type='osm_cluster' and s.target_guid = a.source_ME_GUID and a.ASSOC_TYPE = 'runs_on_cluster' " +
          "and d.target_guid = a.DEST_ME_GUID and d.target_name = ? " +
          "and s.target_guid = a2.source_ME_GUID and a2.ASSOC_TYPE ='cluster_contains' and a2.DEST_ME_GUID = asmInst.target_guid " +
          "and asmInst.target_type = 'osm_instance' " +
          "and aval.target_guid = asmInst.target_guid";
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      result = stmt.executeQuery();
      while (result.next())
      {
        String asmInstTgtName = result.getString(1);
        int asmStatus = result.getInt(2);
        asmInstStatusMap.put(asmInstTgtName, asmStatus);
      }

    }
    catch (SQLException e)
    {
      s_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return asmInstStatusMap;
  }

  public HashMap<String, Integer> getASMIOServerStatus(Connection conn, String targetName)
  {
    ResultSet result = null;
    PreparedStatement stmt = null;
    HashMap<String, Integer> asmIOServerStatusMap = new HashMap<String, Integer>();
    try
    {

      // Starts from the named cluster target and follows cluster_contains to its hosts. It then
      // follows hosted_by back to osm_ioserver targets on those hosts and joins their current
      // availability.
      String sql =
        "select io.target_name,aval.current_status " +
          "from mgmt_targets cls,gc_assoc_instances a1,mgmt_targets host,gc_assoc_instances a2,mgmt_targets io," +
          "mgmt_current_availability aval " +
          "where cls.target_name = ? and cls.target_type = 'cluster' and cls.target_guid = a1.source_ME_GUID " +
          "and a1.ASSOC_TYPE in ('cluster_contains') and host.target_guid = a1.DEST_ME_GUID " +
          "and host.target_type='host' " +
          "and host.target_guid = a2.DEST_ME_GUID " +
          "and a2.ASSOC_TYPE in ('hosted_by') " +
          "and a2.source_ME_GUID = io.target_guid " +
          "and io.target_type = 'osm_ioserver' " +
          "and aval.target_guid = io.target_guid";
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      result = stmt.executeQuery();
      while (result.next())
      {
        String asmIOServerName = result.getString(1);
        int asmIOServerStatus = result.getInt(2);
        asmIOServerStatusMap.put(asmIOServerName, asmIOServerStatus);
      }

    }
    catch (SQLException e)
    {
      s_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return asmIOServerStatusMap;
  }

  /**
   * Package-private status maps, null until setListenerStatus loads them. The total and count
   * getters treat null as zero.
   */
  HashMap<String, Integer> asmLsnrMap = null;
  HashMap<String, Integer> rimLsnrMap = null;
  HashMap<String, Integer> hubLsnrMap = null;
  HashMap<String, Integer> scanLsnrMap = null;
  HashMap<String, Integer> asmInstanceMap = null;
  HashMap<String, Integer> asmIOServerMap = null;
  /**
   * Role choice, "" until set. getSelectedRole(PageInfo) may replace it with HUB_NODE or
   * ALL_NODES.
   */
  public String m_selRole = "";
  public static final String HUB_NODE = "HUB_NODE";
  public static final String ALL_NODES = "ALL_NODES";
  private static Log4jLogger s_log = Log4jLogger.getInstance("db.rac");

  public void setShowRimNodes(boolean showRimNodes)
  {
    this.m_showRimNodes = showRimNodes;
  }

  public boolean isShowRimNodes()
  {
    return m_showRimNodes;
  }

  /**
   * Does not change m_showRimNodes itself. Call setShowRimNodes first, so the targets and comps
   * data sources, rebuilt on next access, pick up the new flag. Cached status tables and totals
   * stay as they are.
   */
  public void toggleRimNodes()
  {
    // Drop the cached data sources so they are rebuilt on next access
    m_racClusterTargetsDataSource = null;
    m_compsDataSource = null;
  }

  public void setUiMode(ClusterHostsUIMode uiMode)
  {
    this.m_uiMode = uiMode;
  }

  /**
   * Unmatched or null strings select OVERVIEW through ClusterHostsUIMode.getMode.
   */
  public void setUiMode(String uiMode)
  {
    this.m_uiMode = ClusterHostsUIMode.getMode(uiMode);
  }

  public String getUiMode()
  {
    return m_uiMode.toString();
  }

  public ClusterHostsUIMode getUiModeValue()
  {
    return m_uiMode;
  }

  /**
   * Both mode checks compare by identity and return false while no mode is set.
   */
  public boolean isOverviewMode()
  {
    return ClusterHostsUIMode.OVERVIEW == m_uiMode;
  }

  public boolean isMemberTargetsMode()
  {
    return ClusterHostsUIMode.MEMBER_TARGETS == m_uiMode;
  }
}
