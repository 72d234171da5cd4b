package oracle.sysman.emo.rac;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.DatabaseNServerPools;
import oracle.sysman.db.rac.util.DatabaseType;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacHostsSVGChart;
import oracle.sysman.db.rac.util.RacIOSVGChart;
import oracle.sysman.db.rac.util.RacInstanceSVGChart;
import oracle.sysman.db.rac.util.RacLinesSVGChart;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacPDBChart;
import oracle.sysman.db.rac.util.RacPQSVGChart;
import oracle.sysman.db.rac.util.RacServiceSVGChart;
import oracle.sysman.db.rac.util.RacWaitsSVGChart;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.rac.cluster.RacClusterInitializer;
import oracle.sysman.emo.rac.services.ProblemServices;
import oracle.sysman.emo.smap.BaseSVGChart;
import oracle.sysman.emo.smap.RootInstance;
import oracle.sysman.emo.util.ValueResolver;

import org.apache.log4j.Category;

/**
 * Bean of the performance pages of a cluster (RAC) database: the overview read by
 * RacDBInitializer (status, cluster, version, server pools), the member instances, the summary and
 * tab charts of the real-time performance page with their selections (tab, throughput rate, I/O
 * breakdown), the drill-down charts with their instance selections, and the XML the chart pages
 * read.
 * <p>
 * Tabs: 0 throughput, 1 I/O, 2 parallel execution, 3 services, 4 instances, 5 pluggable databases.
 */
public class RacDB extends RootInstance
{
  private static Category s_log = Category.getInstance("db." + "rac");

  /** The console runs with database credentials only, without the repository. */
  public static boolean m_isDBAdminOnly = false;

  /** The console is the embedded database console. */
  public static boolean m_isEmbedded = false;

  //------------------------------------------------------------------------------------------
  // Tabs and radio buttons
  //------------------------------------------------------------------------------------------

  private static final int _TAB_THROUGHPUT = 0;
  public static final String TAB_THROUGHPUT = String.valueOf(_TAB_THROUGHPUT);
  private static final int _TAB_IO = 1;
  public static final String TAB_IO = String.valueOf(_TAB_IO);
  private static final int _TAB_PQ = 2;
  public static final String TAB_PQ = String.valueOf(_TAB_PQ);
  private static final int _TAB_SERVICES = 3;
  public static final String TAB_SERVICES = String.valueOf(_TAB_SERVICES);
  private static final int _TAB_INSTANCES = 4;
  public static final String TAB_INSTANCES = String.valueOf(_TAB_INSTANCES);
  private static final int _TAB_PDB = 5;
  public static final String TAB_PDB = String.valueOf(_TAB_PDB);
  public static final String TAB_DEFAULT = TAB_THROUGHPUT;

  public static final int RATE_PER_SEC = 0;
  public static final int RATE_PER_TRANS = 1;

  public static final int IO_FUNCTION = 0;
  public static final int IO_TYPE = 1;
  public static final int IO_CONSUMER_GROUP = 2;
  public static final int IO_CHOICE_COUNT = 3;

  /** Drill-down charts, as the chart pages name them. */
  public static final String DRILLDOWN_WAIT = "WAIT";
  public static final String DRILLDOWN_THRUPUT = "THRUPUT";
  public static final String DRILLDOWN_IO = "IO";
  public static final String DRILLDOWN_PQ = "PQ";

  /** Instance status codes of the member table: down, up, error, agent down, unreachable, blackout, unknown. */
  private static final int STATUS_DOWN = 0;
  private static final int STATUS_UP = 1;
  private static final int STATUS_ERROR = 2;
  private static final int STATUS_AGENT_DOWN = 3;
  private static final int STATUS_UNREACHABLE = 4;
  private static final int STATUS_BLACKOUT = 5;
  private static final int STATUS_UNKNOWN = 6;

  //------------------------------------------------------------------------------------------
  // Overview (filled by RacDBInitializer)
  //------------------------------------------------------------------------------------------

  public String m_displayType;
  public Timestamp m_lastUpdatedTime;
  public String m_clusterName;
  public String m_clusterTargetName;
  public String m_dbVersion;
  public String m_dbName;
  public String m_serviceName;
  public short m_tbspSeverity = SEV_UNKNOWN;
  public int m_tbspCount = 0;
  public String m_timezone;
  public String m_targetGuid;
  public String m_racAutoImplEnable;
  public String m_racKeyProfileEnable;
  public int m_racKeyProfileCount = 0;
  public String m_racDBTargetName;

  /** Instances read from gv$instance in admin-only mode: name, status, host, startup time. */
  public ArrayList m_insts = new ArrayList();
  public String m_dbStatus;
  public String m_startupTime;

  /** Cluster databases of the cluster (rows whose column 0 is the target name). */
  public ArrayList m_racdbList = new ArrayList();

  /** Member instances with their status (RacCompDataSource rows) and the metric columns. */
  public ArrayList m_comps = null;
  public Vector m_compCols = null;
  private RacCompDataSource m_compsDataSource = null;
  private int[] m_instStatusTable = null;

  private DatabaseNServerPools m_dbNPoolInfo = null;
  private DatabaseType m_databaseType = DatabaseType.RAC;
  private ProblemServices m_problemServices = null;

  //------------------------------------------------------------------------------------------
  // Active sessions, CPU (values below 0 mean not collected)
  //------------------------------------------------------------------------------------------

  public double m_userCpuTime = -1;
  public double m_userioWait = -1;
  public double m_otherWait = -1;
  public double m_actInstCPU = -1;
  public double m_cpuUsagePct = -1;
  public int m_maxCpu = -1;
  public boolean m_hyperThreaded = false;
  public int m_waitsGifMaxValue = -1;
  public long m_firstTimestamp = -1;
  public long m_lastTimestamp = -1;

  //------------------------------------------------------------------------------------------
  // Charts
  //------------------------------------------------------------------------------------------

  public RacHostsSVGChart m_hostChart = null;
  public RacLinesSVGChart m_coherencySVGChart = null;
  public RacWaitsSVGChart m_waitsChart = null;
  public RacLinesSVGChart m_countChart = null;
  public RacLinesSVGChart m_blockChart = null;
  public RacIOSVGChart m_IOLatencyChart = null;
  public RacIOSVGChart m_IOThroughputChart = null;
  public RacIOSVGChart m_IORateChart = null;
  public RacPQSVGChart m_PQParSessChart = null;
  public RacPQSVGChart m_PQQCSlavesChart = null;
  public RacPQSVGChart m_PQDdlDmlChart = null;
  public RacPQSVGChart m_PQDowngradesChart = null;
  public RacServiceSVGChart m_servicesChart = null;
  public RacInstanceSVGChart m_instanceChart = null;
  public RacPDBChart m_PDBChart = new RacPDBChart();

  private RacHostsSVGChart m_hostsSVGDetailChart = null;
  private RacLinesSVGChart m_thruputDetailsSVGChart = null;
  private RacIOSVGChart m_IODetailsSVGChart = null;
  private RacPQSVGChart m_PQDetailsSVGChart = null;
  private BaseSVGChart m_minMaxAvgChart = null;

  private RacChartDataSource m_racChartDataSource = null;

  /** Instance target names and display names of the legend of the chart shown. */
  public ArrayList m_instTgtNames = new ArrayList();
  public ArrayList m_instDispNames = new ArrayList();

  /** Instances of the top N table of a drill-down. */
  public ArrayList m_topNInstsList = null;
  private ArrayList m_topNInstsListOfDS = null;
  private RacTopNInstsDS m_racTopNInstsDS = null;

  private ArrayList m_tileChartDataList = null;
  private double m_flexTileChartYAxisMaxValue = -1;
  private int m_tileNoOfChartsPerRow = 4;

  //------------------------------------------------------------------------------------------
  // Page state
  //------------------------------------------------------------------------------------------

  public String m_tabSelection = TAB_DEFAULT;
  public int m_rateType = RATE_PER_SEC;
  private String m_racRateType = "statPerSec";
  private String m_racIOType = "0";
  private boolean m_includeBackground = false;
  private String m_refreshChoice = null;
  private String m_startLong = null;
  private String m_endLong = null;
  private String m_detailsTitle = null;
  private String m_customizeCancelUrl = null;
  private String m_tnsAddress = null;
  private String m_datasource = null;
  private String m_rtAddmReport = null;
  private boolean m_homeTabMetricLoading = false;
  private boolean m_sortedPref = false;
  private boolean m_isSvrMan = false;

  private EMConnection m_targetDBConnection = null;

  /** Instances selected for the charts, and those left out. */
  private Vector m_selInsts = null;
  private Vector m_availInsts = null;
  private ArrayList m_selection = null;

  private int m_initFlags = 0;

  public RacDB()
  {
  }

  public String getHeader()
  {
    return getTargetName();
  }

  /**
   * Loads the overview and the member instances of the cluster database.
   */
  protected void init(EMConnection conn) throws Exception
  {
    init(conn, 1, true);
  }

  /**
   * Loads the overview of the cluster database (all of it in admin-only mode, where only the
   * instance list is read when incComp is set), and with incComp the member instances.
   */
  public void init(EMConnection conn, int pagenum, boolean incComp)
  {
    RacDBInitializer.initialize(this, conn, pagenum, incComp);
    if (incComp && !m_isDBAdminOnly)
    {
      initComps(conn);
    }
  }

  /**
   * Reads the member instances with their status and metric columns.
   */
  private void initComps(EMConnection conn)
  {
    m_comps = new ArrayList();
    m_compCols = new Vector();
    m_compsDataSource = null;
    m_instStatusTable = null;
    try
    {
      RacClusterInitializer.initComps(m_comps, getTargetName(), getTargetType(), getLocale(),
          m_compCols, conn, false, getBajaContext(), new int[7], false, null, new int[7]);
    }
    catch (Exception e)
    {
      s_log.error("Could not read the instances of " + getTargetName(), e);
    }
  }

  /**
   * @return whether a part of the overview with a bit of the given flag was loaded
   */
  public boolean initialized(int flag)
  {
    return (m_initFlags & flag) != 0;
  }

  public void setInitFlag(int flag)
  {
    m_initFlags |= flag;
  }

  //------------------------------------------------------------------------------------------
  // Overview
  //------------------------------------------------------------------------------------------

  public String getClusterName()
  {
    return m_clusterName;
  }

  public void setClusterName(String clusterName)
  {
    m_clusterName = clusterName;
  }

  public String getServiceName()
  {
    return m_serviceName;
  }

  public String getClusterTargetName()
  {
    return m_clusterTargetName;
  }

  /**
   * Home page of the cluster of the database.
   */
  public String getClusterDest()
  {
    String cluster = (m_clusterTargetName != null) ? m_clusterTargetName : m_clusterName;
    HttpServletRequest request = getServletRequest();
    if (request != null)
    {
      return RacLinkingUtil.getHomepageURL(request, cluster, "cluster");
    }
    return RacLinkingUtil.getHomepageURL(cluster, "cluster");
  }

  public String getDbName()
  {
    return m_dbName;
  }

  public void setDbName(String dbName)
  {
    m_dbName = dbName;
  }

  public String getDbVersion()
  {
    return m_dbVersion;
  }

  public void setDbVersion(String dbVersion)
  {
    m_dbVersion = dbVersion;
  }

  public Timestamp getLastUpdatedTime()
  {
    return m_lastUpdatedTime;
  }

  public ArrayList getRacdbList()
  {
    return m_racdbList;
  }

  public DatabaseNServerPools getDbNPoolInfo()
  {
    return m_dbNPoolInfo;
  }

  public void setDbNPoolInfo(DatabaseNServerPools dbNPoolInfo)
  {
    m_dbNPoolInfo = dbNPoolInfo;
  }

  public DatabaseType getDatabaseType()
  {
    return m_databaseType;
  }

  public void setDatabaseType(DatabaseType databaseType)
  {
    m_databaseType = databaseType;
  }

  public boolean isRACOneNodeDatabase()
  {
    return DatabaseType.RACONENODE == m_databaseType;
  }

  public boolean getIsNotRacOneNodeDatabase()
  {
    return !isRACOneNodeDatabase();
  }

  /**
   * A policy managed database runs in server pools, so its instances come and go with the
   * servers and are addressed through services.
   */
  public boolean isServiceCentric()
  {
    return m_dbNPoolInfo != null && m_dbNPoolInfo.isPolicyManagedDB();
  }

  public boolean isSvrMan()
  {
    return m_isSvrMan;
  }

  public void setSvrMan(boolean isSvrMan)
  {
    m_isSvrMan = isSvrMan;
  }

  public void setTnsAddress(String tnsAddress)
  {
    m_tnsAddress = tnsAddress;
  }

  public String getTnsAddress()
  {
    return m_tnsAddress;
  }

  //------------------------------------------------------------------------------------------
  // Versions
  //------------------------------------------------------------------------------------------

  private String getVersion()
  {
    if (m_dbVersion != null && m_dbVersion.trim().length() > 0)
    {
      return m_dbVersion.trim();
    }
    if (m_targetDBConnection != null)
    {
      try
      {
        return m_targetDBConnection.getDBVersion();
      }
      catch (Exception e)
      {
        s_log.debug(e, e);
      }
    }
    return null;
  }

  private boolean isVersionGte(String version)
  {
    String dbVersion = getVersion();
    if (dbVersion == null || dbVersion.length() == 0)
    {
      return false;
    }
    return -1 != VersionUtil.compareVersion(dbVersion, version);
  }

  public boolean getInstanceVersion_gte10()
  {
    return isVersionGte("10.1.0.0.0");
  }

  /**
   * Same test as getInstanceVersion_gte10: 10g Release 1 or later.
   */
  public boolean getInstanceVersion_gte10iR1()
  {
    return getInstanceVersion_gte10();
  }

  /**
   * True for a 10g or later database.
   */
  public boolean isVersion10iOrHigher()
  {
    return getInstanceVersion_gte10();
  }

  public boolean getInstanceVersion_gte10gR2()
  {
    return isVersionGte("10.2.0.0.0");
  }

  /**
   * The historical view of a page reads the workload repository history, which a 10g Release 2
   * or later database keeps; older databases get no historical option.
   */
  public boolean getRenderHistoricalOption()
  {
    return getInstanceVersion_gte10gR2();
  }

  public boolean getInstanceVersion_gte11()
  {
    return isVersionGte("11.1.0.0.0");
  }

  public boolean getInstanceVersion_gte112()
  {
    return isVersionGte("11.2.0.0.0");
  }

  public boolean getInstanceVersion_below11()
  {
    return !getInstanceVersion_gte11();
  }

  /**
   * ADDM runs on demand from 10g on, and not on a physical standby.
   */
  public boolean getRunADDMSupported()
  {
    return getInstanceVersion_gte10() && !isPhysicalStandby();
  }

  public boolean isPhysicalStandby()
  {
    boolean isPhysicalStandby = false;
    try
    {
      if (m_targetDBConnection != null)
      {
        isPhysicalStandby = ValueResolver.getValueResolver(m_targetDBConnection).isPhysicalStandby();
      }
    }
    catch (Exception e)
    {
      s_log.debug(e, e);
    }
    return isPhysicalStandby;
  }

  //------------------------------------------------------------------------------------------
  // Instances
  //------------------------------------------------------------------------------------------

  /**
   * Member instances with their status.
   */
  public RacCompDataSource getRacCompDataSource()
  {
    if (m_compsDataSource == null)
    {
      m_compsDataSource = new RacCompDataSource((m_comps != null) ? m_comps : new ArrayList());
      m_compsDataSource.setLocale(getLocale());
      if (m_compCols != null && !m_compCols.isEmpty())
      {
        String[] cols = new String[m_compCols.size()];
        m_compCols.copyInto(cols);
        m_compsDataSource.setColumnNames(cols);
      }
      m_compsDataSource.setIndexOfFirstVisibleRow(0);
      m_compsDataSource.setContextPath(getContextPath());
      if (m_comps != null && !m_comps.isEmpty())
      {
        m_compsDataSource.sort(0, true);
      }
    }
    return m_compsDataSource;
  }

  /**
   * Number of member instances by status code (0 down ... 6 unknown). In admin-only mode the
   * instances read from gv$instance count as up when OPEN and down otherwise.
   */
  private int[] getInstStatusTable()
  {
    if (m_instStatusTable == null)
    {
      int[] table = new int[7];
      if (m_comps != null)
      {
        RacCompDataSource ds = getRacCompDataSource();
        for (int i = 0; i < ds.getRowCount(); i++)
        {
          Object status = ds.getDataAt(i, RacCompDataSource.STATUS_COL);
          int s = (status instanceof Integer) ? ((Integer) status).intValue() : STATUS_UNKNOWN;
          table[(s >= 0 && s < table.length) ? s : STATUS_UNKNOWN]++;
        }
      }
      else if (m_insts != null)
      {
        for (Object obj : m_insts)
        {
          Object[] row = (Object[]) obj;
          table["OPEN".equals(row[1]) ? STATUS_UP : STATUS_DOWN]++;
        }
      }
      m_instStatusTable = table;
    }
    return m_instStatusTable;
  }

  public int getTotalInstanceCount()
  {
    int total = 0;
    for (int count : getInstStatusTable())
    {
      total += count;
    }
    return total;
  }

  public int getUpInstCount()
  {
    return getInstStatusTable()[STATUS_UP];
  }

  public int getDownInstCount()
  {
    return getInstStatusTable()[STATUS_DOWN];
  }

  public int getErrorInstCount()
  {
    return getInstStatusTable()[STATUS_ERROR];
  }

  public int getAgentDownInstCount()
  {
    return getInstStatusTable()[STATUS_AGENT_DOWN];
  }

  public int getUnreachableInstCount()
  {
    return getInstStatusTable()[STATUS_UNREACHABLE];
  }

  public int getBlackoutInstCount()
  {
    return getInstStatusTable()[STATUS_BLACKOUT];
  }

  public int getUnknownInstCount()
  {
    return getInstStatusTable()[STATUS_UNKNOWN];
  }

  public Vector getSelInsts()
  {
    return m_selInsts;
  }

  public void setSelInsts(Vector selInsts)
  {
    m_selInsts = selInsts;
  }

  public Vector getAvailInsts()
  {
    return m_availInsts;
  }

  public void setAvailInsts(Vector availInsts)
  {
    m_availInsts = availInsts;
  }

  /**
   * Selection of the instance table of a drill-down: one map per row holding a Boolean under
   * "selected".
   */
  public ArrayList getSelection()
  {
    return m_selection;
  }

  public void setSelection(ArrayList selection)
  {
    m_selection = selection;
  }

  public void setInstTgtNames(ArrayList instTgtNames)
  {
    m_instTgtNames = instTgtNames;
  }

  public void setInstdispNames(ArrayList instDispNames)
  {
    m_instDispNames = instDispNames;
  }

  //------------------------------------------------------------------------------------------
  // Services
  //------------------------------------------------------------------------------------------

  private ProblemServices getProblemServices()
  {
    if (m_problemServices == null)
    {
      m_problemServices = new ProblemServices(getTargetName(), m_clusterTargetName);
      m_problemServices.computeStatus();
    }
    return m_problemServices;
  }

  public int getServicesDefined()
  {
    return getProblemServices().getDefinedServicesCount();
  }

  public boolean getShowCriticalProblemServices()
  {
    return getProblemServices().getCriticalSvcExists().booleanValue();
  }

  public String getCriticalProblemServices()
  {
    return getProblemServices().getCriticalServicesCount();
  }

  public String getCriticalProblemServicesShortDesc()
  {
    ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());
    return getCriticalProblemServices() + " " + rb.getString("PROBLEM_SERVICES") + " "
        + rb.getString("CRITICAL_LABEL");
  }

  public boolean getShowWarningProblemServices()
  {
    return getProblemServices().getWarningSvcExists().booleanValue();
  }

  public String getWarningProblemServices()
  {
    return getProblemServices().getWarningServicesCount();
  }

  public String getWarningProblemServicesShortDesc()
  {
    ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());
    return getWarningProblemServices() + " " + rb.getString("PROBLEM_SERVICES") + " "
        + rb.getString("WARNING_LABEL");
  }

  //------------------------------------------------------------------------------------------
  // Tabs, rates
  //------------------------------------------------------------------------------------------

  public static String[] getTabNames(Locale loc, boolean isCDB)
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), loc);
    ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), loc);
    ArrayList<String> list = new ArrayList<String>();
    list.add(rb.getString("THROUGHPUT_METRIC"));
    list.add(rb.getString("IO"));
    list.add(rb.getString("PARALLEL_EXECUTION"));
    list.add(rb.getString("SERVICES"));
    list.add(racrb.getString("INSTANCES"));
    if (isCDB)
      list.add(rb.getString("PDBS"));
    // The order must match getTabOnClicks, which pairs with it by index.
    return Arrays.copyOf(list.toArray(), list.size(), String[].class);
  }

  public String[] getTabNames()
  {
    return getTabNames(getLocale(), getIsCDB());
  }

  public static String[] getTabOnClicks(boolean isCDB)
  {
    ArrayList<String> list = new ArrayList<String>();
    list.add("submitForm(\'foo\', true, {\'event\':\'doLoad\',\'pageNum\':\'2\',\'tabID\':\'THROUGHPUT\'})");
    list.add("submitForm(\'foo\', true, {\'event\':\'doLoad\',\'pageNum\':\'2\',\'tabID\':\'IO\'})");
    list.add("submitForm(\'foo\', true, {\'event\':\'doLoad\',\'pageNum\':\'2\',\'tabID\':\'PQ\'})");
    list.add("submitForm(\'foo\', true, {\'event\':\'doLoad\',\'pageNum\':\'2\',\'tabID\':\'SERVICES\'})");
    list.add("submitForm(\'foo\', true, {\'event\':\'doLoad\',\'pageNum\':\'2\',\'tabID\':\'INSTANCES\'})");
    if (isCDB)
      list.add("submitForm(\'foo\', true, {\'event\':\'doLoad\',\'pageNum\':\'2\',\'tabID\':\'PDB\'})");
    return Arrays.copyOf(list.toArray(), list.size(), String[].class);
  }

  public String[] getTabOnClicks()
  {
    return getTabOnClicks(getIsCDB());
  }

  /**
   * Unknown or null tab ids fall back to the throughput tab.
   */
  public static String getTabsLookup(String id)
  {
    if ("THROUGHPUT".equals(id))
      return TAB_THROUGHPUT;
    else if ("IO".equals(id))
      return TAB_IO;
    else if ("PQ".equals(id))
      return TAB_PQ;
    else if ("SERVICES".equals(id))
      return TAB_SERVICES;
    else if ("INSTANCES".equals(id))
      return TAB_INSTANCES;
    else if ("PDB".equals(id))
      return TAB_PDB;
    return TAB_DEFAULT;
  }

  /**
   * Position of the tab bar on the performance page: it follows the host, cluster cache coherency
   * and active sessions charts.
   */
  public static String getPerfTabPosition(String selectedTab)
  {
    return "3";
  }

  public static String[] getRadioButtonNames(String selectedTab, Locale loc)
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), loc);
    String[] names = null;
    if (TAB_THROUGHPUT.equals(selectedTab))
    {
      names = new String[2];
      names[RATE_PER_SEC] = rb.getString("SP_PER_SECOND");
      names[RATE_PER_TRANS] = rb.getString("SP_PER_TRANSACTION");
    }
    else if (TAB_IO.equals(selectedTab))
    {
      names = new String[IO_CHOICE_COUNT];
      names[IO_FUNCTION] = rb.getString("IO_FUNCTION");
      names[IO_TYPE] = rb.getString("IO_TYPE");
      names[IO_CONSUMER_GROUP] = rb.getString("CONSUMER_GROUP2");
    }
    return names;
  }

  public String[] getRadioButtonNames(String selectedTab)
  {
    return getRadioButtonNames(selectedTab, getLocale());
  }

  public static String getRadioButtonLabel(String selectedTab, Locale loc)
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), loc);
    if (TAB_THROUGHPUT.equals(selectedTab))
    {
      return rb.getString("THROUGHPUT_RATE");
    }
    else if (TAB_IO.equals(selectedTab))
    {
      return rb.getString("IO_BREAKDOWN");
    }
    return null;
  }

  public String getRadioButtonLabel(String selectedTab)
  {
    return getRadioButtonLabel(selectedTab, getLocale());
  }

  /**
   * The I/O tab places its radio buttons at position 3; every other tab uses 2.
   */
  public static String getRadioButtonPosition(String selectedTab)
  {
    return (TAB_IO.equals(selectedTab) ? "3" : "2");
  }

  public static String[] getRadioButtonOnClicks()
  {
    String[] radioButtonOnClicks = new String[IO_CHOICE_COUNT];
    for (int i = 0; i < radioButtonOnClicks.length; ++i)
    {
      radioButtonOnClicks[i] = "submitForm(\'foo\', true, {\'event\':\'doLoad\',\'pageNum\':\'2\',\'perfRadioButtonSelection\':\'"
          + Integer.toString(i) + "\'})";
    }
    return radioButtonOnClicks;
  }

  /**
   * Only ids "1" to "5" pass through; anything else, including null, maps to "0".
   */
  public static String getRadioButtonsLookup(String id)
  {
    if ("1".equals(id) || "2".equals(id) || "3".equals(id) || "4".equals(id) || "5".equals(id))
      return id;
    return "0";
  }

  public String getTabSelection()
  {
    return m_tabSelection;
  }

  public void setTabSelection(String tab)
  {
    m_tabSelection = (tab == null) ? TAB_DEFAULT : tab;
  }

  public boolean getOnThroughputTab()
  {
    return TAB_THROUGHPUT.equals(getTabSelection());
  }

  public boolean getOnIOTab()
  {
    return TAB_IO.equals(getTabSelection());
  }

  public boolean getOnPQTab()
  {
    return TAB_PQ.equals(getTabSelection());
  }

  public boolean getOnServicesTab()
  {
    return TAB_SERVICES.equals(getTabSelection());
  }

  public boolean getOnInstancesTab()
  {
    return TAB_INSTANCES.equals(getTabSelection());
  }

  public boolean getOnPDBTab()
  {
    return TAB_PDB.equals(getTabSelection());
  }

  /**
   * Below 11g the throughput charts are shown without tabs, so they carry their own header.
   */
  public boolean getShowThroughputHeader()
  {
    return getInstanceVersion_below11() && getOnThroughputTab();
  }

  public int getRateType()
  {
    return m_rateType;
  }

  public void setRateType(int rateType)
  {
    m_rateType = rateType;
  }

  /**
   * Throughput rate of the charts: statPerSec or statPerTran.
   */
  public String getRacRateType()
  {
    return m_racRateType;
  }

  public void setRacRateType(String racRateType)
  {
    m_racRateType = racRateType;
  }

  /**
   * I/O breakdown of the charts: "0" by function, "1" by I/O type, "2" by consumer group.
   */
  public String getRacIOType()
  {
    return m_racIOType;
  }

  public void setRacIOType(String racIOType)
  {
    m_racIOType = racIOType;
  }

  public boolean getIncludeBackground()
  {
    return m_includeBackground;
  }

  public void setIncludeBackground(boolean includeBackground)
  {
    m_includeBackground = includeBackground;
  }

  public String getRefreshChoice()
  {
    return m_refreshChoice;
  }

  public void setRefreshChoice(String refreshChoice)
  {
    m_refreshChoice = refreshChoice;
  }

  public String getStartLong()
  {
    return m_startLong;
  }

  public void setStartLong(String startLong)
  {
    m_startLong = startLong;
  }

  public String getEndLong()
  {
    return m_endLong;
  }

  public void setEndLong(String endLong)
  {
    m_endLong = endLong;
  }

  public String getDetailsTitle()
  {
    return m_detailsTitle;
  }

  public void setDetailsTitle(String detailsTitle)
  {
    m_detailsTitle = detailsTitle;
  }

  public String getCustomizeCancelUrl()
  {
    return m_customizeCancelUrl;
  }

  public void setCustomizeCancelUrl(String customizeCancelUrl)
  {
    m_customizeCancelUrl = customizeCancelUrl;
  }

  public boolean getSortedPref()
  {
    return m_sortedPref;
  }

  public void setSortedPref(boolean sortedPref)
  {
    m_sortedPref = sortedPref;
  }

  public String getDatasource()
  {
    return m_datasource;
  }

  public void setDatasource(String datasource)
  {
    m_datasource = datasource;
  }

  public String getRtAddmReport()
  {
    return m_rtAddmReport;
  }

  public void setRtAddmReport(String rtAddmReport)
  {
    m_rtAddmReport = rtAddmReport;
  }

  public boolean isHomeTabMetricLoading()
  {
    return m_homeTabMetricLoading;
  }

  public void setHomeTabMetricLoading(boolean loading)
  {
    m_homeTabMetricLoading = loading;
  }

  public EMConnection getTargetDBConnection()
  {
    return m_targetDBConnection;
  }

  public void setTargetDBConnection(EMConnection conn)
  {
    m_targetDBConnection = conn;
  }

  /**
   * Key of this bean in the session for the chart pages.
   */
  public String getFlexKey()
  {
    return "racdbBean@@" + getTargetName();
  }

  //------------------------------------------------------------------------------------------
  // Charts
  //------------------------------------------------------------------------------------------

  public RacChartDataSource getRacChartDataSource()
  {
    return m_racChartDataSource;
  }

  public void setRacChartDataSource(RacChartDataSource ds)
  {
    m_racChartDataSource = ds;
  }

  public void setHostSVGChart(RacHostsSVGChart chart)
  {
    m_hostChart = chart;
  }

  public RacHostsSVGChart getHostSVGChart()
  {
    return m_hostChart;
  }

  public void setHostsSVGDetailChart(RacHostsSVGChart chart)
  {
    m_hostsSVGDetailChart = chart;
  }

  public RacHostsSVGChart getHostsSVGDetailChart()
  {
    return m_hostsSVGDetailChart;
  }

  public void setCoherencySVGChart(RacLinesSVGChart chart)
  {
    m_coherencySVGChart = chart;
  }

  public void setWaitsSVGChart(RacWaitsSVGChart chart)
  {
    m_waitsChart = chart;
  }

  public RacWaitsSVGChart getWaitsSVGChart()
  {
    return m_waitsChart;
  }

  public void setCountChart(RacLinesSVGChart chart)
  {
    m_countChart = chart;
  }

  public void setBlockChart(RacLinesSVGChart chart)
  {
    m_blockChart = chart;
  }

  public void setThruputDetailsSVGChart(RacLinesSVGChart chart)
  {
    m_thruputDetailsSVGChart = chart;
  }

  public void setLatencySVGChart(RacIOSVGChart chart)
  {
    m_IOLatencyChart = chart;
  }

  public void setIOThroughputChart(RacIOSVGChart chart)
  {
    m_IOThroughputChart = chart;
  }

  public void setIORateChart(RacIOSVGChart chart)
  {
    m_IORateChart = chart;
  }

  public void setIODetailsSVGChart(RacIOSVGChart chart)
  {
    m_IODetailsSVGChart = chart;
  }

  public void setPQParrSessChart(RacPQSVGChart chart)
  {
    m_PQParSessChart = chart;
  }

  public void setPQQCSlavesChart(RacPQSVGChart chart)
  {
    m_PQQCSlavesChart = chart;
  }

  public void setPQDdlDmlChart(RacPQSVGChart chart)
  {
    m_PQDdlDmlChart = chart;
  }

  public void setPQDowngradesChart(RacPQSVGChart chart)
  {
    m_PQDowngradesChart = chart;
  }

  public void setPQDetailsSVGChart(RacPQSVGChart chart)
  {
    m_PQDetailsSVGChart = chart;
  }

  public void setServiceChart(RacServiceSVGChart chart)
  {
    m_servicesChart = chart;
  }

  public void setInstanceSVGChart(RacInstanceSVGChart chart)
  {
    m_instanceChart = chart;
  }

  public RacPDBChart getPDBSVGChart()
  {
    return m_PDBChart;
  }

  public void setPDBSVGChart(RacPDBChart chart)
  {
    m_PDBChart = chart;
  }

  /**
   * Minimum, maximum and average chart of the drill-down shown.
   */
  public BaseSVGChart getMinMaxAvgChart()
  {
    return m_minMaxAvgChart;
  }

  public void setMinMaxAvgChart(BaseSVGChart chart)
  {
    m_minMaxAvgChart = chart;
  }

  /**
   * Summary chart of the drill-down of the given kind (WAIT, THRUPUT, IO or PQ).
   */
  private BaseSVGChart getDrillDownSummaryChart(String drillDown)
  {
    if (DRILLDOWN_WAIT.equals(drillDown))
      return m_waitsChart;
    else if (DRILLDOWN_THRUPUT.equals(drillDown))
      return m_thruputDetailsSVGChart;
    else if (DRILLDOWN_IO.equals(drillDown))
      return m_IODetailsSVGChart;
    else if (DRILLDOWN_PQ.equals(drillDown))
      return m_PQDetailsSVGChart;
    return null;
  }

  public void initTabFlexCharts(ServletContext context, HttpServletRequest request)
  {
    RacDBInitializer.initTabFlexCharts(this, m_racChartDataSource, context, request);
  }

  //------------------------------------------------------------------------------------------
  // Tile and top N charts of the drill-downs
  //------------------------------------------------------------------------------------------

  public ArrayList getTileChartDataList()
  {
    return m_tileChartDataList;
  }

  public void setTileChartDataList(ArrayList tileChartDataList)
  {
    m_tileChartDataList = tileChartDataList;
  }

  public double getFlexTileChartYAxisMaxValue()
  {
    return m_flexTileChartYAxisMaxValue;
  }

  public void setFlexTileChartYAxisMaxValue(double value)
  {
    m_flexTileChartYAxisMaxValue = value;
  }

  public int getTileNoOfChartsPerRow()
  {
    return m_tileNoOfChartsPerRow;
  }

  public void setTileNoOfChartsPerRow(int noOfCharts)
  {
    m_tileNoOfChartsPerRow = noOfCharts;
  }

  /**
   * Table of the top N instances of the drill-down, rebuilt when a new list was read.
   */
  public RacTopNInstsDS getRacTopNInstsDS()
  {
    if (m_racTopNInstsDS == null || m_topNInstsListOfDS != m_topNInstsList)
    {
      m_topNInstsListOfDS = m_topNInstsList;
      m_racTopNInstsDS = new RacTopNInstsDS((m_topNInstsList != null) ? m_topNInstsList : new ArrayList());
      m_racTopNInstsDS.setLocale(getLocale());
      m_racTopNInstsDS.setIndexOfFirstVisibleRow(0);
      m_racTopNInstsDS.setContextPath(getContextPath());
    }
    return m_racTopNInstsDS;
  }

  private ArrayList m_topChartInstsListWork = null;
  private ArrayList m_topChartInstsListOrig = null;
  private RacTopChartInstsDS m_racTopChartInstsDSWork = null;
  private RacTopChartInstsDS m_racTopChartInstsDSOrig = null;
  private Vector m_selTopChartInstsOrig;
  private Vector m_selTopChartInstsWork;

  /**
   * Replaces the saved list and data source, sorted on column 1. The working copy is built
   * separately by copyRacTopChartInstsDSOrigToWork.
   */
  public void initRacTopChartInstsDSOrig(ArrayList instsList)
  {
    m_topChartInstsListOrig = instsList;
    m_racTopChartInstsDSOrig = new RacTopChartInstsDS(m_topChartInstsListOrig, true);
    m_racTopChartInstsDSOrig.setLocale(this.getLocale());
    m_racTopChartInstsDSOrig.setIndexOfFirstVisibleRow(0);
    m_racTopChartInstsDSOrig.setContextPath(this.getContextPath());
    m_racTopChartInstsDSOrig.sort(1, false);
  }

  private void initRacTopChartInstsDSWork(ArrayList instsList)
  {
    m_topChartInstsListWork = instsList;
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
   * Created on demand and empty, so page code can read it before any copy.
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
   * Copies the rows and the sort state into a new working data source; the saved selection
   * becomes the working selection.
   */
  public void copyRacTopChartInstsDSOrigToWork()
  {
    this.m_topChartInstsListWork = new ArrayList<Object[]>(m_racTopChartInstsDSOrig.getObjects());
    initRacTopChartInstsDSWork(m_topChartInstsListWork);
    for (int i = 0; i < m_racTopChartInstsDSOrig.getColumnCount(); i++)
    {
      m_racTopChartInstsDSWork.myGetSortingStatus()[i] = m_racTopChartInstsDSOrig.getColumnSortingStatus(i);
    }
    setTopChartSelInstsWork(m_selTopChartInstsOrig);
  }

  /**
   * Commits the working copy back as the saved one.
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
      m_racTopChartInstsDSOrig.myGetSortingStatus()[i] = m_racTopChartInstsDSWork.getColumnSortingStatus(i);
    }
    setTopChartSelInstsOrig(m_selTopChartInstsWork);
  }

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
   * The tile chart keeps the same saved and working pairs as the top chart, but sorts on column 0
   * in ascending order.
   */
  public void initRacTileChartInstsDSOrig(ArrayList instsList)
  {
    m_tileChartInstsListOrig = instsList;
    m_racTileChartInstsDSOrig = new RacTileChartInstsDS(m_tileChartInstsListOrig, true);
    m_racTileChartInstsDSOrig.setLocale(this.getLocale());
    m_racTileChartInstsDSOrig.setIndexOfFirstVisibleRow(0);
    m_racTileChartInstsDSOrig.setContextPath(this.getContextPath());
    m_racTileChartInstsDSOrig.sort(0, true);
  }

  /**
   * The variant without move support keeps its own lists, data sources and selections.
   */
  public void initRacTileChartInstsDSOrigWoMove(ArrayList instsList)
  {
    m_tileChartInstsListOrigWoMove = instsList;
    m_racTileChartInstsDSOrigWoMove = new RacTileChartInstsDSWoMove(m_tileChartInstsListOrigWoMove, true);
    m_racTileChartInstsDSOrigWoMove.setLocale(this.getLocale());
    m_racTileChartInstsDSOrigWoMove.setIndexOfFirstVisibleRow(0);
    m_racTileChartInstsDSOrigWoMove.setContextPath(this.getContextPath());
    m_racTileChartInstsDSOrigWoMove.sort(0, true);
  }

  private void initRacTileChartInstsDSWork(ArrayList instsList)
  {
    m_tileChartInstsListWork = instsList;
    m_racTileChartInstsDSWork = new RacTileChartInstsDS(m_tileChartInstsListWork, true);
    m_racTileChartInstsDSWork.setLocale(this.getLocale());
    m_racTileChartInstsDSWork.setIndexOfFirstVisibleRow(0);
    m_racTileChartInstsDSWork.setContextPath(this.getContextPath());
  }

  private void initRacTileChartInstsDSWorkWoMove(ArrayList instsList)
  {
    m_tileChartInstsListWorkWoMove = instsList;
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

  public void copyRacTileChartInstsDSOrigToWork()
  {
    this.m_tileChartInstsListWork = new ArrayList<Object[]>(m_racTileChartInstsDSOrig.getObjects());
    initRacTileChartInstsDSWork(m_tileChartInstsListWork);
    for (int i = 0; i < m_racTileChartInstsDSOrig.getColumnCount(); i++)
    {
      m_racTileChartInstsDSWork.myGetSortingStatus()[i] = m_racTileChartInstsDSOrig.getColumnSortingStatus(i);
    }
    setTileChartSelInstsWork(m_selTileChartInstsOrig);
  }

  public void copyRacTileChartInstsDSOrigToWorkWoMove()
  {
    this.m_tileChartInstsListWorkWoMove = new ArrayList<Object[]>(m_racTileChartInstsDSOrigWoMove.getObjects());
    initRacTileChartInstsDSWorkWoMove(m_tileChartInstsListWorkWoMove);
    for (int i = 0; i < m_racTileChartInstsDSOrigWoMove.getColumnCount(); i++)
    {
      m_racTileChartInstsDSWorkWoMove.myGetSortingStatus()[i] = m_racTileChartInstsDSOrigWoMove.getColumnSortingStatus(i);
    }
    setTileChartSelInstsWorkWoMove(m_selTileChartInstsOrigWoMove);
  }

  public void copyRacTileChartInstsDSWorkToOrig()
  {
    this.m_tileChartInstsListOrig = new ArrayList<Object[]>(m_racTileChartInstsDSWork.getObjects());
    m_racTileChartInstsDSOrig = new RacTileChartInstsDS(m_tileChartInstsListOrig, true);
    m_racTileChartInstsDSOrig.setLocale(this.getLocale());
    m_racTileChartInstsDSOrig.setIndexOfFirstVisibleRow(0);
    m_racTileChartInstsDSOrig.setContextPath(this.getContextPath());
    for (int i = 0; i < m_racTileChartInstsDSWork.getColumnCount(); i++)
    {
      m_racTileChartInstsDSOrig.myGetSortingStatus()[i] = m_racTileChartInstsDSWork.getColumnSortingStatus(i);
    }
    setTileChartSelInstsOrig(m_selTileChartInstsWork);
  }

  public void copyRacTileChartInstsDSWorkToOrigWoMove()
  {
    this.m_tileChartInstsListOrigWoMove = new ArrayList<Object[]>(m_racTileChartInstsDSWorkWoMove.getObjects());
    m_racTileChartInstsDSOrigWoMove = new RacTileChartInstsDSWoMove(m_tileChartInstsListOrigWoMove, true);
    m_racTileChartInstsDSOrigWoMove.setLocale(this.getLocale());
    m_racTileChartInstsDSOrigWoMove.setIndexOfFirstVisibleRow(0);
    m_racTileChartInstsDSOrigWoMove.setContextPath(this.getContextPath());
    for (int i = 0; i < m_racTileChartInstsDSWorkWoMove.getColumnCount(); i++)
    {
      m_racTileChartInstsDSOrigWoMove.myGetSortingStatus()[i] = m_racTileChartInstsDSWorkWoMove.getColumnSortingStatus(i);
    }
    setTileChartSelInstsOrigWoMove(m_selTileChartInstsWorkWoMove);
  }

  public Vector getTileChartSelInstsOrig()
  {
    if (m_selTileChartInstsOrig == null)
    {
      m_selTileChartInstsOrig = new Vector();
    }
    return m_selTileChartInstsOrig;
  }

  public void setTileChartSelInstsOrig(Vector selTileChartInsts)
  {
    m_selTileChartInstsOrig = selTileChartInsts;
  }

  public Vector getTileChartSelInstsOrigWoMove()
  {
    if (m_selTileChartInstsOrigWoMove == null)
    {
      m_selTileChartInstsOrigWoMove = new Vector();
    }
    return m_selTileChartInstsOrigWoMove;
  }

  public void setTileChartSelInstsOrigWoMove(Vector selTileChartInsts)
  {
    m_selTileChartInstsOrigWoMove = selTileChartInsts;
  }

  public Vector getTileChartSelInstsWork()
  {
    if (m_selTileChartInstsWork == null)
    {
      m_selTileChartInstsWork = new Vector();
    }
    return m_selTileChartInstsWork;
  }

  public void setTileChartSelInstsWork(Vector selTileChartInsts)
  {
    m_selTileChartInstsWork = selTileChartInsts;
  }

  public Vector getTileChartSelInstsWorkWoMove()
  {
    if (m_selTileChartInstsWorkWoMove == null)
    {
      m_selTileChartInstsWorkWoMove = new Vector();
    }
    return m_selTileChartInstsWorkWoMove;
  }

  public void setTileChartSelInstsWorkWoMove(Vector selTileChartInsts)
  {
    m_selTileChartInstsWorkWoMove = selTileChartInsts;
  }

  //------------------------------------------------------------------------------------------
  // XML of the chart pages
  //------------------------------------------------------------------------------------------

  /**
   * Metadata of the performance page: the target, the selected tab and rate.
   */
  public String outputXMLMetadata()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n");
    buf.append(" <target>" + getTargetName() + "</target>\n");
    buf.append(" <type>" + getTargetType() + "</type>\n");
    buf.append(" <selectedTabIndex>" + getTabSelection() + "</selectedTabIndex>\n");
    buf.append(" <rateType>" + getRateType() + "</rateType>\n");
    buf.append(" <hyperThreaded>" + m_hyperThreaded + "</hyperThreaded>\n");
    buf.append("</data>");
    return buf.toString();
  }

  public String outputXML(ServletContext context, HttpServletRequest request)
  {
    return RacDBInitializer.outputXML(this, context, request);
  }

  public String outputTabXML(ServletContext context, HttpServletRequest request)
  {
    return RacDBInitializer.outputTabXML(this, context, request);
  }

  public String outputXMLMetadataForTilechart()
  {
    return RacDBInitializer.outputXMLMetadataForTilechart(this);
  }

  /**
   * Metadata of the hosts drill-down.
   */
  public String outputHostsDrilDownXMLMetadata()
  {
    return RacDBInitializer.outputHostsDrillDownXMLMetadata(this);
  }

  /**
   * The hosts drill-down chart with the host target of each curve.
   */
  public String outputHostsDrillDownXML(ServletContext context, HttpServletRequest request)
  {
    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n");
    if (m_hostsSVGDetailChart != null)
    {
      m_hostsSVGDetailChart.outputXML("sum", buf);
      RacDBInitializer.getHostLegendMapping(this, context, request);
      appendInstMapping(buf);
    }
    appendTimezoneOffset(buf);
    buf.append("</data>\n");
    return buf.toString();
  }

  public String outputHostsDrillDownTileChartXML(ServletContext context, HttpServletRequest request)
  {
    return RacDBInitializer.outputDrillDownTileChartXML(this, true, context, request);
  }

  /**
   * Metadata of the drill-down of the given kind (WAIT, THRUPUT, IO or PQ).
   */
  public String outputDrillDownXMLMetadata(String drillDown)
  {
    BaseSVGChart summary = getDrillDownSummaryChart(drillDown);
    if (summary == null || m_minMaxAvgChart == null)
    {
      return outputXMLMetadataForTilechart();
    }
    return RacDBInitializer.outputDrillDownXMLMetadata(this, summary);
  }

  /**
   * The summary and the minimum/maximum/average charts of the drill-down of the given kind, with
   * the instance target of each curve.
   */
  public String outputDrillDownXML(String drillDown, ServletContext context, HttpServletRequest request)
  {
    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n");
    BaseSVGChart summary = getDrillDownSummaryChart(drillDown);
    if (summary != null)
    {
      summary.outputXML("sum", buf);
      RacDBInitializer.getLegendMapping(this, summary, context, request);
      appendInstMapping(buf);
    }
    if (m_minMaxAvgChart != null)
    {
      m_minMaxAvgChart.outputXML("mma", buf);
    }
    appendTimezoneOffset(buf);
    buf.append("</data>\n");
    return buf.toString();
  }

  public String outputDrillDownTileChartXML(String drillDown, ServletContext context, HttpServletRequest request)
  {
    return RacDBInitializer.outputDrillDownTileChartXML(this, false, context, request);
  }

  /**
   * The instance targets and display names of the legend of the chart shown.
   */
  public String outputXMLInstMapping()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n");
    appendInstMapping(buf);
    buf.append("</data>\n");
    return buf.toString();
  }

  private void appendInstMapping(StringBuffer buf)
  {
    buf.append("<map>\n");
    for (int i = 0; m_instTgtNames != null && i < m_instTgtNames.size(); i++)
    {
      buf.append("<it>" + (String) m_instTgtNames.get(i) + "</it>\n");
    }
    for (int i = 0; m_instDispNames != null && i < m_instDispNames.size(); i++)
    {
      buf.append("<dn>" + (String) m_instDispNames.get(i) + "</dn>\n");
    }
    buf.append("</map>\n");
  }

  private void appendTimezoneOffset(StringBuffer buf)
  {
    int offset = getOmsTZOffset();
    if (offset != -1)
    {
      buf.append("<timezoneOffset>" + offset + "</timezoneOffset>\n");
    }
  }
}
