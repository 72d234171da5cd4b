/*
 * Backs a database instance performance and health page as a bean. It holds metric snapshots,
 * alert and incident counts, chart data and two connection handles. DBInstanceInitializer and
 * similar callers fill many of its public fields, and its getters turn them into localized
 * strings, severity images, links and chart data sources. The order of calls matters: init(conn,
 * pagenum) stores the repository connection, setTargetDBConnection attaches the monitored database
 * and its version, and then initSVGCharts or initTabCharts fill the charts chosen by the selected
 * tab and rate type. Version checks on m_instanceVersion gate many features, and negative numbers
 * in numeric fields mean "not configured" or "not available". Several getters build objects on
 * their first call and keep them in fields, so the locale and inputs of that first call stay in
 * effect.
 */
package oracle.sysman.emo.smap;

import java.awt.Color;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.DatabaseType;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.bsln.model.BSLNEngine;
import oracle.sysman.emInternalSDK.core.job.ui.JobStatusBean;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.swb.IUiProvider;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.dist.streams.StreamsStatusInfo;
import oracle.sysman.emo.ha.HAUtil;
import oracle.sysman.emo.model.OraInstance;
import oracle.sysman.emo.perf.bean.hdm.HDMFindingsDataSource;
import oracle.sysman.emo.perf.bean.hdm.HDMFindingsUIDataSource;
import oracle.sysman.emo.perf.bean.hdm.HDMResultsInitializer;
import oracle.sysman.emo.perf.bean.hdm.HDMTaskCommonAttributes;
import oracle.sysman.emo.perf.metric.rt.WaitsList;
import oracle.sysman.emo.util.ValueResolver;

public class DBInstance extends RootInstance

{
  /**
   * State is kept in public fields so that initializer code and page bindings can read and write
   * it directly. Many numeric fields use negative sentinels that the getters below turn into
   * localized "not available" or "not configured" text.
   */
  public String m_typeDisplayName = "";
  public Timestamp m_lastUpdatedTime;
  public String m_timezone;
  public String m_instanceVersion;
  public String m_openMode = "READ WRITE";

  /**
   * Starts at -5. getAvgResp reports any value below -4 as not configured and other negative
   * values as not available. getSqlConfigured treats a value of -4 or more as set.
   */
  public double m_response = -5;
  public short m_responseSeverity = 0;               
  public double m_responseBaseline  = -5;
  public String m_responseVersion = "";
  /**
   * getIncidentSeverity and getIncidentSeverityDesc read this field. Null or NORMAL gives the
   * clear/green result, WARNING gives yellow, and every other value gives the critical/red result.
   */
  public String m_incident_meter_severity = "NORMAL";   // colored by incident severity

  public int m_incident_meter_count = 0;            // colored by incident severity

  public int m_sqlCount;
  public short m_sqlSeverity = 0;
  public int m_topSqlCount;
  public int m_tbspCount;
  public short m_tbspSeverity = 0;

  /**
   * Read by getArchMode and getArchUsage. A negative value means unknown (not available), 0 means
   * archiving is disabled, and any positive value means enabled.
   */
  public int m_archLogMode;
  public int m_archCount;
  public int m_badArchCount;
  public double m_archAreaPctUsed;
  public short m_archAreaSeverity = 0;

  /**
   * Like m_archAreaPctUsed, a negative percentage makes getDumpUsage return the not-available text
   * instead of a formatted number.
   */
  public double m_dumpAreaPctUsed;
  public short m_dumpAreaSeverity = 0;

  public float m_DBSize;
  public int m_stgPerfCount;
  public short m_stgPerfSeverity = 0;
  public String m_listenerName;

  public double m_cpuUsagePct = -1;

  public boolean m_error = false;
  public String m_errMsg = ""; 

  /**
   * Static, so it is shared by every DBInstance in the class loader. Only getInstanceVersion
   * writes it, setting it from the last non-blank version string that getter saw.
   */
  public static boolean ver10i = false;

  public  double  m_responseTimeAve = -1;

  public String m_dbBits;
  public String m_DGStatus;
  public String m_DGRole;
  public String m_prmyEMName;
  public String m_prmyType;

  public String m_targetGuid;
  public boolean m_isRacInstance;

  public String m_DVStatus = "";

  public StreamsStatusInfo m_streamsStatus;

  public String m_tabSelection = "0";

  /**
   * Read as a list of per-chart lists. Each inner list is indexed by the PQ_CHART_* constants and
   * holds Object[] rows of three columns for convertToChart.
   */
  public ArrayList m_pqData = new ArrayList();
  
  private boolean m_isSvrMan = false;
  /**
   * Returned unchanged by getDatasource. Nothing in this class interprets it.
   */
  private String m_datasource = null;

  public OraInstance m_oraInstance = null;
  private String m_rtAddmReport = null;
  /**
   * Read in two shapes. The IO getters treat it as a list of per-chart lists indexed by
   * IO_CHART_*, while getIOChartGIF and the services getters treat it as a flat list of Object[]
   * rows.
   */
  public ArrayList m_ioData = new ArrayList();
  public ArrayList m_sysstatData = new ArrayList();
  public ArrayList m_sysstatBlocksData = new ArrayList();



  public long m_firstTimestamp;
  public long m_lastTimestamp;

  /**
   * Every chart object is built eagerly with a back reference to this bean. The
   * DBInstanceInitializer methods called from initSVGCharts and initTabCharts fill them, and the
   * getters below only hand them out.
   */
  public WaitsAreaChart m_waitsChart = new WaitsAreaChart(this);
  public SysstatChart m_sysstatChart = new SysstatChart(this);
  public SysstatChart m_sysstatBlocksChart = new SysstatChart(this);
  public IOChart m_ioChart = new IOChart(this);
  public HostChart m_hostChart = new HostChart(this);
  public Host112Chart m_host112Chart = new Host112Chart(this);
  public PQChart m_PQParSessChart = new PQChart(this);
  public PQChart m_PQQCSlavesChart = new PQChart(this);
  public PQChart m_PQDdlDmlChart = new PQChart(this);
  public PQChart m_PQDowngradesChart = new PQChart(this);
  public PQChart m_IOLatencyChart = new PQChart(this);
  public IOLoadChart m_IOLoadChart = new IOLoadChart(this);
  public ExaIORateChart m_ExaIORateChart = new ExaIORateChart(this);
  public ExaIOThroughputChart m_ExaIOThroughputChart = new ExaIOThroughputChart(this);
  public boolean isExaAvailable = false;
  public boolean isExaAvailableInitalized = false;
  public String m_ExadataSystemTgt = null;
  public String m_ExaSysmHealthColor = "0x00FF00";
  public ArrayList<String> m_CellTgts = new ArrayList<String>();
  public Vector m_ExadataDBIORM = new Vector();
  public IO11Chart m_IORateChart = new IO11Chart(this);
  public IO11Chart m_IOThroughputChart = new IO11Chart(this);
  public ServicesChart m_servicesChart = new ServicesChart(this);
  public ServicesChart m_PDBChart = new ServicesChart(this);
  public String m_baselineName = null;
  public boolean m_hasBaselineData = false;
  public BSLNEngine m_bslnEngine = null;
  /**
   * Compared with m_waitsGifMaxValue in getWaitsChartGIFMaxValue, so the waits chart axis reaches
   * at least the CPU count.
   */
  public int m_maxCpu = 1;
  public boolean m_hyperThreaded = false;
  public int m_cpuThreads = 1;
  public boolean m_includeBackground = false;
  /**
   * Holds Object[] rows of three columns. getWaitsChartGIF returns null unless this list has more
   * rows than WaitsList.RAC_NON_DISCARDED_WAIT_CLASSES has entries.
   */
  public ArrayList m_waits = new ArrayList();
  /**
   * Serves two selectors. On the throughput tab it holds RATE_PER_SEC or RATE_PER_TRANS. On the IO
   * tab the same values 0, 1 and 2 pick IO_FUNCTION, IO_TYPE and IO_CONSUMER_GROUP, as
   * getIOTypesList and initSVGCharts show.
   */
  public int m_rateType = RATE_PER_SEC;

  /**
   * Largest value seen in the waits data. getWaitsChartGIFMaxValue returns it as text when it
   * reaches or passes m_maxCpu.
   */
  public float m_waitsGifMaxValue;
  public int m_dupSqlCount = 0;
  public short m_dupSqlSeverity = 0;
  private HashMap m_waitIndexHash = null;
  private ArrayList m_serviceClassNames = null;
  /**
   * Each row is an Object[] whose column 8 holds the alert message (see getAlertFilterIndex).
   * getAlertsCount, getHealthMeterCount and getAlertsFilterList call size() on it, so it must be
   * set before they run.
   */
  public ArrayList m_alerts = null;
  private AlertsDataSource m_AlertsDataSource=null;
  private AlertsUIDataSource m_AlertsUIDataSource=null;
  public String m_alertsFilter = "ALL";
  public int m_warningAlertsCount = 0;
  public int m_criticalAlertsCount = 0;
  public int m_warningNonIncidentsCount = 0;
  public int m_criticalNonIncidentsCount = 0;
  public int m_warningIncidentsCount = 0;
  public int m_criticalIncidentsCount = 0;
  public ArrayList m_relatedAlerts = null;
  private RelatedAlertsDataSource m_RelatedAlertsDataSource = null;
  private RelatedAlertsUIDataSource m_RelatedAlertsUIDataSource = null;
  public String[] hostDetails = null;
  public boolean m_showLast = false;
  /**
   * getUseSVG and getNotUseSVG both read this flag, so a page can switch between the SVG charts
   * and the image-based chart getters.
   */
  public boolean m_useSVG = true;

  /**
   * Set only by init(conn, pagenum). Used for repository queries on mgmt_targets and
   * mgmt_target_properties, for the chart initializers, and for option checks when the mode is not
   * a repository mode.
   */
  private EMConnection m_connection = null;
  /**
   * The connection to the monitored database. Setting it also refreshes m_instanceVersion, and the
   * feature and option checks in repository mode consult it.
   */
  private EMConnection m_targetDBConnection = null; 



  /**
   * One of MODE_REPOSITORY, MODE_STANDALONE or MODE_EMBEDDED_DB. isRepositoryMode treats both the
   * repository mode and the embedded mode as repository modes.
   */
  public short m_mode = MODE_REPOSITORY;
  protected String m_osmTargetName="";
  /**
   * Zero or negative values hide the MTTR row (getShowMTTR) and show the short not-applicable text
   * (getMTTR).
   */
  public int m_dbMTTR;
  public String m_backupStatus = "";
  public Timestamp m_backupTimestamp = null;
  public String m_flashbackLogging = "";
  public Timestamp m_flashbackTimestamp;
  /**
   * Stays hidden while negative. getShowReusableRecoveryArea also needs a non-empty
   * m_flashRecoveryArea and a non-RAC instance.
   */
  public double m_recoveryReclaimablePct = -1;
  public String m_flashRecoveryArea;
  private boolean m_isEm2goApp = false;

  public HDMTaskCommonAttributes m_hdmTaskCommonAttr = new HDMTaskCommonAttributes();
  protected HDMFindingsUIDataSource m_hdmFindingsUIDataSource;
  protected HDMFindingsDataSource m_hdmFindingsDataSource;
  public JobStatusBean m_jobStatusBean = null;
  public double m_activeSessCount = -1;
  public double m_userCpuTime = -1;
  public double m_userioWait = -1;
  public double m_otherWait = -1;
  public double m_actInstCPU  = -1;
  public double m_runQueue;
  public double m_pageOutRate;
  public String m_errorMsg = null;
  
  // FOR RULES MANAGER
  protected String m_rulesManagerURL     = null;
  protected String m_rulesManagerUser    = "";
  protected String m_rulesManagerConnectID = null;
  protected boolean m_bRulesManagerInit  = false;

    // Database type - can be 
    // - RACONENODE 
    // - SINGLE - standalone
  protected DatabaseType m_databaseType = DatabaseType.SINGLE;

  // Database config type - can be 
  // - POLICY_MANAGED
  // - NONE until looked up
  protected String m_dbConfigType="NONE";

  /**
   * Bit mask of finished initialization steps. setInitFlag ORs flags in and initialized tests
   * them, so each step is remembered independently.
   */
  private int m_initFlags;

  public static final int INIT_GENERAL = 1;

  public static final String OPEN_MODE_READ_ONLY = "READ ONLY";
  public static final String OPEN_MODE_READ_WRITE = "READ WRITE";
  public static final String LEVEL_MINIMUM = "Minimum";

  /**
   * The three values of m_mode. Only MODE_STANDALONE changes which name getViewAllPropertiesHeader
   * shows, and MODE_EMBEDDED_DB also delays the target-down check in getTargetDown.
   */
  public static final short MODE_REPOSITORY = 0;
  public static final short MODE_STANDALONE = 1;
  public static final short MODE_EMBEDDED_DB = 2;

  /**
   * Flags accumulate and are never cleared here. For example, setInitFlag(INIT_GENERAL) turns
   * m_initFlags from 0 into 1, and initialized(INIT_GENERAL) then returns true.
   */
  public void setInitFlag(int flag)
  {
    m_initFlags |= flag;
  }

  /**
   * True when any bit of flag is set. With m_initFlags = 1, initialized(1) is true and
   * initialized(2) is false.
   */
  public boolean initialized(int flag)
  {
    return (m_initFlags & flag) != 0;
  }

  /**
   * Unlike the two-argument overload, this one does not store conn in m_connection. The chart
   * initializers, the option checks and the repository queries that depend on m_connection
   * therefore still see null after this call.
   */
  @Override
  public void init(EMConnection conn) throws SQLException
  {
    DBInstanceInitializer.initialize(this, conn);
  }

  /**
   * Stores conn before delegating, so that initSVGCharts, initTabCharts and the repository queries
   * later run against the same connection.
   */
  public void init(EMConnection conn, int pagenum) throws SQLException
  {
    this.m_connection = conn;
    DBInstanceInitializer.initialize(this, conn,pagenum);
  }

  /**
   * Copies the database version from the connection into m_instanceVersion, which drives every
   * version check in this class. Passing null detaches the connection and keeps the old version
   * string.
   */
  public void setTargetDBConnection(EMConnection conn){
    m_targetDBConnection = conn;
    if(conn != null)
      m_instanceVersion = conn.getDBVersion();

  }

  public EMConnection getTargetDBConnection(){
    return m_targetDBConnection;
  }
  
  
  /**
   * Builds every chart the page may show. The waits and throughput charts are always built, and
   * the others only when the selected tab, the rate type, the mode and the target database version
   * call for them. m_connection must already be set by init(conn, pagenum).
   */
  public void initSVGCharts() throws SQLException
  {
    
      
    DBInstanceInitializer.initializeWaits(this, this.m_connection);
    DBInstanceInitializer.initializeThroughput(this, this.m_connection);

    if (m_targetDBConnection != null) {
      if(m_targetDBConnection.isVersionEqualOrHigher("10.2") && !m_targetDBConnection.isVersionEqualOrHigher("11"))
      DBInstanceInitializer.initializeIO(this, this.m_connection);
    }

    if (getOnPQTab() && m_targetDBConnection != null) {
      if (m_targetDBConnection.isVersionEqualOrHigher("11"))
        DBInstanceInitializer.initializePQ(this, this.m_connection);
    }

    if (getOnIOTab() && m_targetDBConnection != null) {
      if (m_targetDBConnection.isVersionEqualOrHigher("11")) {
        DBInstanceInitializer.initializeIOLatency(this, this.m_connection);
        DBInstanceInitializer.initializeIOLoad(this, this.m_connection);
        DBInstanceInitializer.initializeExaIORate(this, this.m_connection);
        DBInstanceInitializer.initializeExaIOThroughput(this, this.m_connection);
        // The IO breakdown follows m_rateType. 0 (RATE_PER_SEC) gives the IO function chart, 2
        // (RATE_PER_ACT_USER) gives the consumer group chart, and any other value, including 1,
        // gives the IO type chart.
        if (getRateType() == RATE_PER_SEC)
          DBInstanceInitializer.initializeIOFunction(this, this.m_connection);
        else if (getRateType() == RATE_PER_ACT_USER)
          DBInstanceInitializer.initializeIOConsumerGroup(this, this.m_connection);
        else 
          DBInstanceInitializer.initializeIOType(this, this.m_connection);
      }
    }
    if (getOnServicesTab() && m_targetDBConnection != null) {
      if (m_targetDBConnection.isVersionEqualOrHigher("11"))
        DBInstanceInitializer.initializeServices(this, this.m_connection);
    }
    // The host chart is built only in repository or embedded mode. Version 11.2 or later fills
    // m_host112Chart, and older or unknown versions fill m_hostChart, matching the choice in
    // getHostChart.
    if (isRepositoryMode()) {

      if (m_targetDBConnection != null && m_targetDBConnection.isVersionEqualOrHigher("11.2"))
        DBInstanceInitializer.initializeHost112(this, this.m_connection);
      else 
        DBInstanceInitializer.initializeHostChart(this, this.m_connection);

    }

    // Baselines are loaded only when a target database connection exists, and they use that
    // connection rather than the repository connection.
    if (this.m_targetDBConnection != null){
    
      DBInstanceInitializer.initializeBaselines(this, this.m_targetDBConnection);
    }

    // The PDB chart is built only when the PDB tab is selected and the target is a container
    // database (see getShowPDBTab).
    if(getShowPDBTab())
      DBInstanceInitializer.initializePDB(this, this.m_connection);
    
  }

  /**
   * Refreshes only the charts of the selected tab, without rebuilding the waits, pre-11 IO or host
   * charts. Throughput is rebuilt here only on the throughput tab and only for version 11 or
   * later.
   */
  public void initTabCharts() throws SQLException
  {
    if (getOnThroughputTab() && m_targetDBConnection != null) {
      if (m_targetDBConnection.isVersionEqualOrHigher("11"))
        DBInstanceInitializer.initializeThroughput(this, this.m_connection);
    }

    if (getOnPQTab() && m_targetDBConnection != null) {
      if (m_targetDBConnection.isVersionEqualOrHigher("11"))
        DBInstanceInitializer.initializePQ(this, this.m_connection);
    }

    if (getOnIOTab() && m_targetDBConnection != null) {
      if (m_targetDBConnection.isVersionEqualOrHigher("11")) {
        DBInstanceInitializer.initializeIOLatency(this, this.m_connection);
        DBInstanceInitializer.initializeIOLoad(this, this.m_connection);
        DBInstanceInitializer.initializeExaIORate(this, this.m_connection);
        DBInstanceInitializer.initializeExaIOThroughput(this, this.m_connection);
        if (getRateType() == RATE_PER_SEC)
          DBInstanceInitializer.initializeIOFunction(this, this.m_connection);
        else if (getRateType() == RATE_PER_ACT_USER)
          DBInstanceInitializer.initializeIOConsumerGroup(this, this.m_connection);
        else 
          DBInstanceInitializer.initializeIOType(this, this.m_connection);
      }
    }

    if (getOnServicesTab() && m_targetDBConnection != null) {
      if (m_targetDBConnection.isVersionEqualOrHigher("11"))
        DBInstanceInitializer.initializeServices(this, this.m_connection);
    }

    
    // Unlike initSVGCharts, this calls initializeBaselines even when no target database connection
    // is attached.
    DBInstanceInitializer.initializeBaselines(this, this.m_targetDBConnection);
    if(getShowPDBTab())
      DBInstanceInitializer.initializePDB(this, this.m_connection);
  }

  /**
   *  used to uniquely identify this bean instance, we
   *  prepend "instanceBean@@" to differentiate between
   *  different types of beans.
   */
  public String getFlexKey()
  {
    return "instanceBean@@" + getTargetName();
  }

  public String outputXML()
  {
    return DBInstanceInitializer.outputXML(this);
  }

  public String outputTabXML()
  {
    return DBInstanceInitializer.outputTabXML(this);
  }

  public String outputXMLMetadata()
  {
    return DBInstanceInitializer.outputXMLMetadata(this);
  }

  /**
   * Uses m_showLast to choose between the regular performance home title and the last-known title.
   * Both titles come from the DBMsg bundle in the bean's locale.
   */
  @Override
  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());
    if (!m_showLast)
      return rb.getString("PERFORMANCE_HOME");
    else
      return rb.getString("PERFORMANCE_LAST_KNOWN");
  }

  /**
   * The message argument is normally the target name. For a RAC instance in standalone mode, the
   * instance name replaces it.
   */
  public String getViewAllPropertiesHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    MessageFormat mf = new MessageFormat(rb.getString("VIEW_ALL_PROPERTIES_NAME"));
    String[] s = { getTargetName() };
    if (m_mode == MODE_STANDALONE && m_isRacInstance)
    {
      s[0] = m_instanceName;
    }
    return mf.format(s);
  }
  
  /**
   * False when the version is unknown. For example, "9.2.0" passes, and any version below 9.0.1
   * fails.
   */
  public boolean getVersionNoLowerThan9i()
  {
    return m_instanceVersion != null &&
           VersionUtil.compareVersion(m_instanceVersion, "9.0.1") >= 0;
  }
  
  public boolean isVersion9iOrLower()
  {
    return m_instanceVersion != null && 
           VersionUtil.compareVersion(m_instanceVersion, "10.0") == -1;
  }
  
  public boolean isVersion10iOrHigher()
  {
    if(m_instanceVersion!=null && m_instanceVersion.startsWith("10"))
      return true;
    else return false;
  }
    
  
  /**
   * A blank or null version gives false. Otherwise any compareVersion result other than -1 counts
   * as at or above 10.2.0.4.
   */
  public boolean isVersion10204OrHigher()
  {
    boolean isGte10204 = false;
    if ((null != m_instanceVersion) && (0 != m_instanceVersion.trim().length())) 
    {
      isGte10204 = ( -1 != VersionUtil.compareVersion(m_instanceVersion, "10.2.0.4"));
    }
    return isGte10204;
  }

  public boolean isVersion102OrHigher()
  {
    if (m_instanceVersion!=null && m_instanceVersion.startsWith("10.2"))
      return true;
    else return false;
  }

  /**
   * Prefix match: only strings beginning with "11.2" give true, so "12.1" gives false.
   */
  public boolean isVersion112OrHigher()
  {
    if (m_instanceVersion!=null && m_instanceVersion.startsWith("11.2"))
      return true;
    else return false;
  }
  /**
   *  Returns 'true' if current database is supported by support workbench.
   *  This is true if the current database release is 11g, if the target  
   *  is already monitored by EM and if the UI provider supports it.
   *
   *  @return true or false
   */

  public boolean getShowSupportWorkbenchLink() {

    // Reads the Boolean request attribute isTargetMonitored and treats an absent request or
    // attribute as not monitored. The UI provider lookup and its isSwbSupported call run even when
    // there is no request.
    HttpServletRequest request = super.getServletRequest();
    boolean isTargetMonitored = false;
    if (request != null) {
      Boolean isTargetMonitoredObj = (Boolean) request.getAttribute("isTargetMonitored");
      isTargetMonitored = (isTargetMonitoredObj != null) ? isTargetMonitoredObj.booleanValue() : false;
    }
    IUiProvider uiProvider = UiProviderFactory.getInstance().getUiProvider(getTargetType(), getTargetName());
    boolean isSwbSupported = uiProvider.isSwbSupported(request);

    // All three conditions must hold: version 11 or later, target monitored, and support workbench
    // supported by the provider.
    return (getInstanceVersion_gte11() && isTargetMonitored && isSwbSupported);
  }

  public boolean isSvrMan(){return m_isSvrMan;}
  public void setSvrMan(boolean isSvrMan){
    m_isSvrMan = isSvrMan;
  }
  public void setMode(short s){
    m_mode = s;
  }

  public short getMode(){
    return m_mode;
  }

  /**
   * The embedded database mode counts as repository mode here. isDBConsoleMode singles that mode
   * out.
   */
  public boolean isRepositoryMode(){
    return (m_mode == MODE_REPOSITORY || m_mode == MODE_EMBEDDED_DB);
  }
  protected boolean isDBConsoleMode(){
    return m_mode == MODE_EMBEDDED_DB;
  }

  /**
   * Returns "0" only when isVersion10iOrHigher matches the "10" prefix. Every other version,
   * including unknown ones and 11 or later, gives "1".
   */
  public String getVersion()
  {
    if (isVersion10iOrHigher())
      return "0";
    else return "1";
  }

  public String getDatasource() {
    return m_datasource;
  }

  public void setDatasource(String s) {
    m_datasource = s;
  }

  public void setRtAddmReport(String s) {
    m_rtAddmReport = s;
  }

  public String getRtAddmReport() {
    return m_rtAddmReport;
  }




  /**
   * Shown only when normal data can be displayed and the response metric version is not "0".
   * m_responseVersion starts as "", which does not equal "0", so that initial value passes this
   * check.
   */
  public boolean getResponseConfigured()
  {
    return getShowNormal() 
           & !m_responseVersion.equals("0");
  }

  /**
   * Needs getShowNormal. After that, a 10.1 or later version is enough, and otherwise a response
   * value of at least -4 or SQL counts of at least -1 will do.
   */
  public boolean getSqlConfigured()
  {
    return getShowNormal() &&
        ( getInstanceVersion_gte10iR1()||m_response >= -4 ||
        m_sqlCount >= -1 || m_topSqlCount >= -1);
  }

  public boolean getSqlNotConfigured()
  {
    return !getSqlConfigured();
  }

  // SQL Activity region is shown only before 10g R1
  public boolean getShowSQLActivity()
  {
    // An unknown version makes getInstanceVersion_gte10iR1 false, so the SQL activity region is
    // also shown when the version is blank.
    if (getInstanceVersion_gte10iR1()) {
      return false;
    } else {
      return true;
    }
  }

  public boolean getShowSqlReports(){
    return getSqlConfigured()&&this.getShowSQLActivity();    
  }

  public Date getLastUpdatedTime()
  {
    return m_lastUpdatedTime;
  }

  /**
   * Gives the string "true" or "false" for the page, depending only on whether m_lastUpdatedTime
   * is set.
   */
  public String getShowTime()
  {
    return new Boolean(m_lastUpdatedTime != null).toString();
  }

  public String getTimeZone()
  {
    // A null or whitespace-only time zone shows the shared not-available text instead of an empty
    // cell.
    if (m_timezone == null || m_timezone.trim().equals("")) {
       return getNotAvailableMsg();
    }
    return m_timezone;
  }
  
  public void setShowLast(boolean b)
  {
    m_showLast = b;
  }

  public boolean getShowLast()
  {
    return m_showLast;
  }

  /**
   * True while the target is up. When it is down, this is true only if last-known data has been
   * requested through setShowLast(true).
   */
  public boolean getShowNormal()
  {
    return (!getTargetDown() || m_showLast);
  }

  // load config link
  public boolean getShowMonitoringConfigLink()
  {
    // Offers the monitoring configuration link when the target is down, or when m_currentStatus is
    // neither 1 nor 0.
    return getTargetDown() || 
           (m_currentStatus != 1 && 
            m_currentStatus != 0);
  }

  public String getDbVersion()
  {
    return m_instanceVersion;
  }

  /**
   * Has a side effect: for a non-blank version it sets the static ver10i to whether the string
   * starts with "10". A blank or null version returns the not-available text and leaves ver10i
   * unchanged.
   */
  public String getInstanceVersion()
  {
    if (m_instanceVersion == null ||
        m_instanceVersion.trim().length() == 0)
      return getNotAvailableMsg();
    else
      if(m_instanceVersion.startsWith("10"))
        ver10i = true;
      else
        ver10i = false;
    return m_instanceVersion;
  }
  
  public void setInstanceVersion(String instanceVersion)
  {
	  m_instanceVersion = instanceVersion;
  }

  /**
   * Like the other getInstanceVersion_gte* helpers, this returns false for a blank version and
   * counts any compareVersion result other than -1 as at or above the reference version.
   */
  public boolean getInstanceVersion_gte12102()
  {
    if ((null != m_instanceVersion) && (0 != m_instanceVersion.trim().length())) 
    {
      return ( -1 != VersionUtil.compareVersion(m_instanceVersion, "12.1.0.2.0"));      
    }
    else 
    {
      return false;
    }
  }   
  
  /**
   * Simply the negation of getInstanceVersion_gte11, so an unknown version counts as below 11.
   */
  public boolean getInstanceVersion_below11()
  {
    return !getInstanceVersion_gte11();
  }

  public boolean getInstanceVersion_gte10204()
  {
    boolean isGte11 = false;
    if ((null == m_instanceVersion) || (0 == m_instanceVersion.trim().length())) 
  {
      isGte11 = false;
  }
  else 
  {
    isGte11 = ( -1 != VersionUtil.compareVersion(m_instanceVersion, "10.2.0.4"));
    }
    return isGte11;
  }

  public boolean getInstanceVersion_gte11()
  {
    boolean isGte11 = false;
    if ((null == m_instanceVersion) || (0 == m_instanceVersion.trim().length())) 
    {
      isGte11 = false;
    }
    else 
    {
      isGte11 = ( -1 != VersionUtil.compareVersion(m_instanceVersion, "11.0"));
      }
    return isGte11;
  }
  public boolean getInstanceVersion_gte11gR2()
  {
    boolean isGte11gR2 = false;
    if ((null == m_instanceVersion) || (0 == m_instanceVersion.trim().length())) 
    {
      isGte11gR2 = false;
    }
    else 
    {
      isGte11gR2 = ( -1 != VersionUtil.compareVersion(m_instanceVersion, "11.2"));
      }
    return isGte11gR2;
  }
  
  public boolean getInstanceVersion_gte11R202()
  {
    boolean isGte11gR202 = false;
    if ((null == m_instanceVersion) || (0 == m_instanceVersion.trim().length())) {
      isGte11gR202 = false;
    } else {
      isGte11gR202 = (-1 != VersionUtil.compareVersion(m_instanceVersion,"11.2.0.2"));
    }
    return isGte11gR202;
  }
  
  public boolean getInstanceVersion_gte112()
  {
    return getInstanceVersion_gte11gR2();
  }

  // baseline changes are only for 11gR1 or higher
  public boolean getRenderBaselineInfo()
  {
    return getInstanceVersion_gte11();
  }

  public boolean getRender11gIOChart()
  {
    return getInstanceVersion_gte11();
  }

  public boolean getInstanceVersion_gte10gR2()
  {
    boolean isGte10gR2 = false;
    if ((null == m_instanceVersion) || (0 == m_instanceVersion.trim().length())) 
    {
      isGte10gR2 = false;
    }
    else 
    {
      isGte10gR2 = ( -1 != VersionUtil.compareVersion(m_instanceVersion, "10.2.0"));
    }
    return isGte10gR2;
  }

  public boolean getInstanceVersion_eq10gR2()
  {
    return (getInstanceVersion_gte10gR2() && getInstanceVersion_below11());
  }

  public boolean getRender10gR2IOChart()
  {
    return getInstanceVersion_eq10gR2();
  }

  /**
   * Differs from getInstanceVersion_gte10gR2 only on a blank or null version, where it returns
   * true instead of false.
   */
  public boolean getInstanceVersion_gte10gR2_Optimistic()
  {
    boolean isGte10gR2ForRconfig = false;
    if ((null == m_instanceVersion) || (0 == m_instanceVersion.trim().length())) {
      // not available - be optimistic, force it to run rconfig
      isGte10gR2ForRconfig = true;
    }
    else 
    {
      isGte10gR2ForRconfig = ( -1 != VersionUtil.compareVersion(m_instanceVersion, "10.2.0"));
    }
    return isGte10gR2ForRconfig;
  }

  public boolean getInstanceVersion_gte10iR1()
  {
    boolean isGte10iR1 = false;
    if ((null == m_instanceVersion) || (0 == m_instanceVersion.trim().length())) 
    {
      isGte10iR1 = false;
    }
    else 
    {
      isGte10iR1 = ( -1 != VersionUtil.compareVersion(m_instanceVersion, "10.1.0"));
    }
    return isGte10iR1;
  }

  public boolean getInstanceVersion_gte10gR205()
  {
    boolean isGte10gR205 = false;
    if ((null == m_instanceVersion) || (0 == m_instanceVersion.trim().length())) 
    {
      isGte10gR205 = false;
    }
    else 
    {
      isGte10gR205 = ( -1 != VersionUtil.compareVersion(m_instanceVersion, "10.2.0.5.0"));
    }
    return isGte10gR205;
  }

  public boolean getInstanceVersion_gte10iR2()
  {
    boolean isGte10iR2 = false;
    if ((null == m_instanceVersion) || (0 == m_instanceVersion.trim().length())) 
    {
      isGte10iR2 = false;
    }
    else 
    {
      isGte10iR2 = ( -1 != VersionUtil.compareVersion(m_instanceVersion, "10.2.0"));
    }
    return isGte10iR2;
  }

  public boolean getInstanceVersion_gte10()
  {
    boolean isGte10 = false;
    if ((null == m_instanceVersion) || (0 == m_instanceVersion.trim().length())) 
    {
      isGte10 = false;
    }
    else 
    {
      isGte10 = ( -1 != VersionUtil.compareVersion(m_instanceVersion, "10.0"));
    }
    return isGte10;
  }
  
  
  public boolean getInstanceVersion_gte12()
  {
    boolean isGte12 = false;
    if ((null == m_instanceVersion) || (0 == m_instanceVersion.trim().length())) 
    {
      isGte12 = false;
    }
    else 
    {
      isGte12 = ( -1 != VersionUtil.compareVersion(m_instanceVersion, "12.0"));
    }
    return isGte12;
  }
  
  
  public boolean getInstanceVersion_gte9()
  {
    boolean isGte9 = false;
    if ((null == m_instanceVersion) || (0 == m_instanceVersion.trim().length())) 
    {
      isGte9 = false;
    }
    else 
    {
      isGte9 = ( -1 != VersionUtil.compareVersion(m_instanceVersion, "9.0"));
    }  
    return isGte9;
  }

  /**
   * Starts and stays true for a blank version, so features gated on 9.2 stay on when the version
   * is unknown. Known versions such as "9.0.1" give false.
   */
  public boolean getInstanceVersion_gte9iR2()
  {
    boolean isGte92 = true;
    //current behavior:  if version info not available, assume gte9IR2
    if ((null == m_instanceVersion) || (0 == m_instanceVersion.trim().length())) 
    {
      // not available - be optimistic
      isGte92 = true;
    }
    else 
    {
      isGte92 = ( -1 != VersionUtil.compareVersion(m_instanceVersion, "9.2"));
    }  
    return isGte92;
  }

  /** RunADDM button should be enabled only if version is 10g or above and the database is not a physical standby **/   
  public boolean getRunADDMSupported()
  {
    // A physical standby disables the button even on version 10 or later. Without a target
    // connection, isPhysicalStandby reports false.
    boolean isGte10g = getInstanceVersion_gte10();
    return isGte10g && !isPhysicalStandby();
  }

  public boolean isPhysicalStandby()
  {
    boolean isPhysicalStandby = false;
    // Any exception from the resolver is swallowed and leaves the result false. An unreachable or
    // failing target is therefore treated as not being a physical standby.
    try
    {
      if(m_targetDBConnection != null)
      {
        ValueResolver resolver = ValueResolver.getValueResolver(m_targetDBConnection);
        isPhysicalStandby = resolver.isPhysicalStandby();
      }
    }
    catch(Exception e)   {}
    return isPhysicalStandby;
  }

  public boolean getIsEMUser()
  {
    return LoginUtil.isEMRepositoryUser(getServletRequest());
  }

  /**
   * Depends only on getInstanceVersion_gte9iR2, which is optimistic, so Streams is shown when the
   * version is unknown.
   */
  public boolean getShowStreams()
  {
    boolean bResult = false;
    bResult = getInstanceVersion_gte9iR2(); 

    cat.debug("strm bresult"+bResult);
    return bResult;
  }

  // we cannot get this info in pre-9i.
  public boolean getShowOLAP()
  {
    // The version test passes for 9.0 or later or for a blank version. The mode then picks which
    // connection confirms that OLAP is enabled. In repository mode without a target connection,
    // the version test alone decides.
    boolean bResult = getInstanceVersion_gte9() || this.m_instanceVersion == null ||
                      this.m_instanceVersion.trim().length() < 1;

    if (!isRepositoryMode()) {
      bResult = bResult && DBObjectsDataSource.isEnabledOLAP(m_connection);
    } else if (m_targetDBConnection != null) {
      bResult = bResult && DBObjectsDataSource.isEnabledOLAP(m_targetDBConnection);
    }

    cat.debug("bresult is " + bResult);
    return bResult;
  }

  public boolean getShowPerf112()
  {
    return getInstanceVersion_gte112();
  }
  
  /**
   * Requires both the PDB tab selection and a container database. The CDB check contacts the
   * target connection on each call.
   */
  public boolean getShowPDBTab()
  {
    return getOnPDBTab() && getIsCDB();
  }
  
  /**
   * True only for a connection at version 12 or later whose target is reported as consolidated. A
   * null connection or any exception gives false.
   */
  public static boolean getIsCDB(EMConnection conn, String targetName,  String targetType)
  {
    try {
      return conn != null && conn.isVersionEqualOrHigher("12") && TargetUtils.isConsolidatedDB(targetName, targetType) ; 
    }
    catch(Exception e) {
      return false;
    }
  }
  
  @Override
  public boolean getIsCDB()
  {
    return DBInstance.getIsCDB(m_targetDBConnection, getTargetName(), getTargetType());
  }

  public boolean getShowPerfTabs()
  {
    return getInstanceVersion_gte11();
  }

  public boolean getHidePerfTabs()
  {
    return !getShowPerfTabs();
  }
  
  /**
   * Checks option code 19 on the connection that fits the mode. When m_connection is null, or in
   * repository mode with no target connection, it falls through to true.
   */
  public boolean isJavaInstalled(){
    if (m_connection != null) {
      if (!isRepositoryMode()) {
        return m_connection.isOptionSupported((short) 19);
      } else if (m_targetDBConnection != null) {
        return m_targetDBConnection.isOptionSupported((short) 19);
      }
    }
    return true;
  }
  
  /**
   * A null open mode gives the not-available text. Only the exact value "READ ONLY" maps to the
   * YES label, so the default "READ WRITE" and any other text give NO.
   */
  public String getReadOnly()
  {
    String readOnly;
    if (m_openMode == null) {
      readOnly = getNotAvailableMsg();
    } else {
      ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
      readOnly = rb.getString(OPEN_MODE_READ_ONLY.equals(m_openMode) ? "YES" : "NO");
    }
    return readOnly;
  }


  /**
   * Needs normal display, version 10 or later, and a non-empty m_osmTargetName. setOsmTargetName
   * ignores null, so the field is never null.
   */
  public boolean getShowOsmUsage()
  {
    return getShowNormal() && getInstanceVersion_gte10() &&
           m_osmTargetName.length() > 0;
  }

  /**
   * Trims the name to 30 characters for display. getFullOsmTargetName returns it untrimmed.
   */
  public String getOsmTargetName() {
    return truncateString(30, m_osmTargetName);
  }

  public String getFullOsmTargetName() {
    return m_osmTargetName;
  }

  public void setOsmTargetName(String name) {
    if (name != null)
      m_osmTargetName = name;
  }

  /**
   * Returns null when DBUtil throws. The stack trace is logged only when debug logging is on.
   */
  public String getDbCredentials()
  {
    String creds = null;
    try
    {
      creds = DBUtil.getDbCredentialsString(getServletRequest(), getTargetName(), getTargetType());
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }
    return creds;
  }


  public void setDBSize(float size){
    m_DBSize = size;
  }
  public float getDBSize(){
    return m_DBSize;
  }
  /**
   * Formats with the grouping and decimal symbols of the bean's locale, not with Float.toString.
   */
  public String getDBSizeUI(){
    NumberFormat nf = NumberFormat.getNumberInstance(getLocale());
    return nf.format(m_DBSize);
  }

  /**
   * Creates a new NumberFormat for each call. For example, formatDouble(2.5, 2, 3) gives "2.50" in
   * an English locale, and formatDouble(2.34567, 0, 2) gives "2.35".
   */
  protected final String formatDouble(double value, int minDec, int maxDec)
  {
    NumberFormat fmt = DecimalFormat.getInstance(getLocale());
    fmt.setMaximumFractionDigits(maxDec);
    fmt.setMinimumFractionDigits(minDec);
    return fmt.format(value);
  }

  /** PROB #1 tablespaces **/
  public String getProblemTbspCountIsStr()
  {
    // The string flag is "true" for zero as well as for negative counts, while
    // getProblemTbspCountIsAvail treats zero as available.
    return m_tbspCount <= 0?"true":"false";
  }

  public boolean getProblemTbspCountIsAvail()
  {
    return m_tbspCount >= 0;
  }
  public String getProblemTbspCount()
  { 
    if (m_tbspCount < 0)
    {
      return getNotAvailableMsg();
    }
    else {
      return Integer.toString(m_tbspCount);
    }
  }

  public String getTbspSeverity()
  {
    return getSeverityImage(m_tbspSeverity);
  }

  public String getTbspSeverityShortDesc() 
  {
    return MetricUtil.getSeverityLabel(getLocale(), m_tbspSeverity);
  }

  /** PROB #2 archivers **/
  public String getArchUsageIsStr()
  {
    // "true" when archiving is off or unknown (m_archLogMode of 0 or less) or the usage percentage
    // is negative.
    return (m_archLogMode <= 0 || m_archAreaPctUsed < 0)
      ?"true":"false";
  }
  /**
   * m_archLogMode 0 gives the N_A label. A negative mode or a negative percentage gives the
   * not-available text. Otherwise the percentage is formatted, for example 42.7 when the mode is
   * 1.
   */
  public String getArchUsage()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

    if (m_archLogMode == 0)
      return rb.getString("N_A"); //"n/a"
    else if (m_archLogMode < 0 || m_archAreaPctUsed < 0)
    {
      return getNotAvailableMsg(); 
    }

    return formatDouble(m_archAreaPctUsed);
  }

  /**
   * Three-way mapping: negative gives not available, 0 gives the disabled label, and any positive
   * mode gives the enabled label.
   */
  public String getArchMode()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

    if (m_archLogMode < 0)
    {
      return getNotAvailableMsg();
    }
    else if (m_archLogMode == 0)
    {
      return rb.getString("ARCHIVE_DISABLED");
    }

    return rb.getString("ARCHIVE_ENABLED");
  }

  public String getArchAreaSeverity()
  {
    return getSeverityImage(m_archAreaSeverity);
  }

  public String getBadArchCountIsStr(){
    return m_badArchCount <= 0?"true":"false";
  }

  /**
   * Multiple archivers are shown only when there are at least two.
   */
  public boolean getShowMultiArchs()
  {
    return m_archCount > 1; 
  }

  public String getBadArchCount()
  {
    return Integer.toString(m_badArchCount);
  }

  /**
   * Hidden for RAC instances, for databases with archiving off, and whenever a flash recovery area
   * name is set.
   */
  public boolean getShowArchiveArea() {
    if (m_isRacInstance
        || m_archLogMode == 0
        || (( m_flashRecoveryArea != null && m_flashRecoveryArea.length() > 0))
    )
    {
      return false;
    }
    return true;
  }

  /** PROB #3 dump area **/
  public String getDumpUsageIsStr()
  {
    // Only a negative percentage counts as "no data" here. 0.0 is a real value.
    return m_dumpAreaPctUsed < 0?"true":"false";
  }
  /**
   * Same rule as getDumpUsageIsStr: negative gives the not-available text, and zero or more is
   * formatted.
   */
  public String getDumpUsage()
  {
    if (m_dumpAreaPctUsed < 0 )
    {
      return getNotAvailableMsg();
    }

    return formatDouble(m_dumpAreaPctUsed);
  }

  public String getDumpAreaSeverity()
  {
    return getSeverityImage(m_dumpAreaSeverity); 
  }

  public String getDumpAreaSeverityShortDesc()
  {
    return MetricUtil.getSeverityLabel(getLocale(), m_dumpAreaSeverity);
  }

  /**  PROB #4  Storage Performance **/
  public String getStgPerfIsStr()
  {
    return m_stgPerfCount < 0?"true":"false"; 
  }

  public boolean getStgPerfIsAvail()
  {
    return m_stgPerfCount >= 0;
  }

  /**
   * A count of 0 or more is shown as is. A negative count gives the "Details" label for version
   * 10.2 or later, and the not-configured text for older or unknown versions.
   */
  public String getStgPerfCount()
  {
    if (m_stgPerfCount >= 0)
    {
      return Integer.toString(m_stgPerfCount);
    }
    else if (getInstanceVersion_gte10iR2())
    {
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
      
      return rb.getString("DETAILS"); //"Details"
    }
    return getNotConfiguredMsg();
  }
  
  public String getStgPerfSeverity()
  {
    return getSeverityImage(m_stgPerfSeverity);  
  }

  public String getStgPerfSeverityShortDesc()
  {
    return MetricUtil.getSeverityLabel(getLocale(), m_stgPerfSeverity);
  }

  /**  PROB #5 -1  Average Response Time **/
  public String getAvgRespIsStr(){
    return m_response < 0?"true":"false";
  }
  /**
   * For example, -5 gives not configured, -1 gives not available, and 0.37 is formatted for
   * display.
   */
  public String getAvgResp()
  {
    if (m_response < -4)
    {
      return getNotConfiguredMsg();
    }
    else if (m_response < 0)
    {
      return getNotAvailableMsg();
    }
    return formatDouble(m_response);
  }

  public String getAveRespSeverity()
  {
    return getSeverityImage(m_responseSeverity);
  }

  public String getErrorMsg()
  {
    return m_errorMsg;
  }

  public String getListenerName()
  {
    return truncateString(30, m_listenerName);
  }

  public String getListenerFullName()
  {
    return m_listenerName;
  }

  /**
   * A null or whitespace-only value gives the not-available text.
   */
  public String getDBBits()
  {
    return (m_dbBits == null || m_dbBits.trim().length() == 0)
      ?getNotAvailableMsg()
      : m_dbBits;
  }

  /**
   * Because && binds tighter than ||, getShowOracleRestart alone decides for non-RAC instances,
   * which always show this region. RAC instances need normal display plus at least one of the
   * listed items.
   */
  public boolean getShowHA()
  {
    return getShowOracleRestart() ||
    getShowNormal() && 
    (getShowDG() || 
        getShowMTTR() || 
        getShowBackup() ||
        getShowFlashbackLogging() ||
        getShowFlashbackTime() ||
        getShowArchiveArea()
    );
  }

  /** streams monitor **/
  public boolean getShowStreamsStatus()
  {
    // Hidden when no Streams status was loaded or it has no components.
    if (m_streamsStatus == null ||
        m_streamsStatus.getComponentCount() == 0)
    {
      return false;
    }
    return true;
  }

  /** streams monitor **/
  public boolean getShowStreamsPathStatus()
  {
    // Needs a loaded status, at least one path, and the Streams role "DESIGNATED". The role is
    // compared case-sensitively.
    if (m_streamsStatus == null ||
        m_streamsStatus.getPathCount() == 0  ||
        !m_streamsStatus.getStreamsRole().equals("DESIGNATED") 
       )
    {
      return false;
    }
    return true;
  }

  public StreamsStatusInfo getStreamsStatusObj()
  {
    return m_streamsStatus;
  }

  /** streams monitor **/
  public boolean getShowStreamsMonitor()
  {
    // Reads getStreamsRole without a null check, so a loaded status must report a non-null role.
    if (m_streamsStatus == null)
    {
      return false;
    }
    return m_streamsStatus.getStreamsRole().equals("DESIGNATED");
  }

  /** streams monitor **/
  public String getStreamsMonitor()
  {
    // Returns the role text only when it is exactly "DESIGNATED", and otherwise an empty string,
    // including when no status is loaded.
    if (m_streamsStatus != null)
    {
      if (m_streamsStatus.getStreamsRole().equals("DESIGNATED"))
      {
        return m_streamsStatus.getStreamsRole();
      }
      else {
        return "";
      }
    }
    else {
      return "";
    }
  }

  /**
   * Critical components win over warnings: status with one critical component uses severity 25,
   * warnings alone use 20, and neither returns the checkmark image. A null status uses severity 0.
   */
  public String getStreamsStatusSevImage()
  {
    StreamsStatusInfo status = getStreamsStatusObj();

    int severity = 0;
    if (status == null)
      severity = 0;
    else if (status.getCritCompCount() > 0)
      severity = 25;
    else if (status.getWarnCompCount() > 0)
      severity = 20;
    else 
      return "images/checkmark.png";

    return getSeverityImage(severity);
  }

  /**
   * Only a positive count looks at issueType. Type 1 maps to 25 and type 2 to 20, while any other
   * type or a count of zero maps to 15.
   */
  public String getStreamsShortDesc(Locale locale, int count, int issueType) {
    int severity = 0;
    if (count > 0) {
      if (issueType == 1)
        severity = 25;
      else if (issueType == 2)
        severity = 20;
      else
        severity = 15;
    } else
      severity = 15;
    return MetricUtil.getSeverityLabel(locale, severity);
  }

  public ResourceBundle getStreamsMsgBundle()
  {
    return ResourceBundle.getBundle(StreamsMsg.class.getName(), getLocale());
  }

  public String getStreamsStatusShortDesc()
  {
    ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), getLocale());
    StreamsStatusInfo status = getStreamsStatusObj();


    if (status == null)
      return "No Streams defined on this database";
    else if (status.getCritCompCount() > 0)
      return rb.getString("CRITICAL_STREAMS_COMPS"); //"Critical Streams Components"
    else if (status.getWarnCompCount() > 0)
      return rb.getString("WARNING_STREAMS_COMPS"); //"Warning Streams Components"
    else 
      return rb.getString("HEALTHY_STREAMS_COMPS"); //"Healthy Streams Components"

  }

  /**
   * Localizes the three known roles case-insensitively, so "primary" and "PRIMARY" both get the
   * PRIMARY label. Any other role text passes through as is, and null gives "".
   */
  public String getDGRole()
  {
    if (m_DGRole == null) return "";

    ResourceBundle rb = ResourceBundle.getBundle(DGMsg.class.getName(), getLocale());

    if (m_DGRole.equalsIgnoreCase("Primary"))
    {
      return rb.getString("PRIMARY");    //Primary
    }
    if (m_DGRole.equalsIgnoreCase("Physical Standby"))
    {
      return rb.getString("PHYSICAL_STANDBY");    //Physical Standby
    }
    if (m_DGRole.equalsIgnoreCase("Logical Standby"))
    {
      return rb.getString("LOGICAL_STANDBY");    //Logical Standby
    }
    return m_DGRole;
  }

  /**
   *  Returns true if this database is part of configuration: primary or standby.
   *  False is standalone
   */
  public boolean getShowDG()
  {
    // The literal string "null" counts as no role as well as a real null or blank value, and RAC
    // instances never show this region.
    return  !m_isRacInstance
         && (m_DGRole != null) 
         && (m_DGRole.trim().length() != 0)
         && !m_DGRole.equals("null");

  }

  public boolean getShowDGStatus()
  {
    if (m_DGStatus == null)
    {
      return false;
    }
    return true;
  }

  /**
   * Error maps to severity 25, Warning to 20, and Normal returns the checkmark image. Null and any
   * unrecognized status fall through to the severity 0 image.
   */
  public String getDGStatus()
  {
    int severity = 0;
    if (m_DGStatus == null) {
      severity = 0;
    } else if (m_DGStatus.equals("Error")) {
      severity = 25;
    } else if (m_DGStatus.equals("Warning")) {
      severity = 20;
    } else if(m_DGStatus.equals("Normal")) {
      return "images/checkmark.png";
    }

    return getSeverityImage(severity);
  }

  /**
   * Same mapping as getDGStatus, except that Normal maps to severity 15 here instead of the
   * checkmark image.
   */
  public String getDGStatusShortDesc()
  {
    int severity = 0;
    if (m_DGStatus == null) {
      severity = 0;
    } else if (m_DGStatus.equals("Error")){
      severity = 25;
    } else if (m_DGStatus.equals("Warning")) {
      severity = 20;
    } else if(m_DGStatus.equals("Normal")){
      severity = 15;
    }
    return MetricUtil.getSeverityLabel(getLocale(), severity);
  }

  /**
   * Null gives the DETAILS2 label. Any status other than Error or Warning, including unrecognized
   * text, is reported as NORMAL.
   */
  public String getDGStatusMsg()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DGMsg.class.getName(), getLocale());
    
    if (m_DGStatus == null)
    {
      return rb.getString("DETAILS2");  //Details
    } 
    else if (m_DGStatus.equals("Error"))
    {
      return rb.getString("ERROR"); //Error
    } 
    else if (m_DGStatus.equals("Warning"))
    {
      return rb.getString("WARNING"); //Warning
    }
    return rb.getString("NORMAL"); //Normal
  }

  /**
   *  True if this database is not part of Primary configuration
   */
  public boolean getShowPrmy()
  {
    // getShowDG must hold first, which also guarantees that m_DGRole is non-null before
    // equalsIgnoreCase runs. The primary's name must be non-blank and not the literal "null".
    if (!getShowDG())
      return false;

    return !m_DGRole.equalsIgnoreCase("Primary")
      && m_prmyEMName != null
      && m_prmyEMName.trim().length() != 0
      && !m_prmyEMName.equals("null");

  }

  public String getPrmyEMName()
  {
    return m_prmyEMName;
  }

  public void setPrmyEMName(String prmyEMName)
  {
    this.m_prmyEMName = prmyEMName;
  }
  // Disaster Recovery 
  public String getPrmyEMNameDest()
  {
    // A rac_database primary gets the RAC home URL. Every other type goes to the generic database
    // home page. Without a primary type the result is "".
    if (m_prmyType == null) return "";

    if (m_prmyType.equals("rac_database"))
      return HAUtil.buildRacHomeURL(m_prmyEMName, m_prmyType);

    return HAUtil.buildGenericURL("/faces/db-homepage-home", m_prmyEMName, m_prmyType);

  }

  /** Disaster Recovery : MTTR **/
  public boolean getShowMTTR()
  {
    // MTTR is shown only when it is positive and normal data can be displayed.
    if (m_dbMTTR <= 0) return false;
    return getShowNormal();
  }

  /**
   * Non-positive values show the short not-applicable text, and positive ones show the number of
   * seconds as given.
   */
  public String getMTTR() 
  {
    if (m_dbMTTR <= 0)
      return getNotApplicableShortMsg();
    
    return Integer.toString(m_dbMTTR);
  }

  /**
   * RAC instances never show backup information here. For others, visibility follows
   * getShowNormal.
   */
  public boolean getShowBackup()
  {
    if (m_isRacInstance) {
      return false;
    }
    return getShowNormal();
    
  }

  public String getBackupMsg() 
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return rb.getString("LAST_BACKUP");   //"Last Backup"
  } 


  public boolean getShowBackupStatus()
  {
    if (m_backupStatus == null || m_backupStatus.length() == 0)    
        return false;

    return true;
  }

  /**
   * FAILED and COMPLETED match case-insensitively, but "COMPLETED WITH" is a case-sensitive
   * prefix. For example, "COMPLETED WITH WARNINGS" gives severity 20. Unrecognized or empty
   * statuses use severity 0.
   */
  public String getBackupStatus()
  {
    int severity = 0;
    if (m_backupStatus == null || m_backupStatus.length() == 0) {
      severity = 0;
    } else if (m_backupStatus.equalsIgnoreCase("FAILED")){
      severity = 25;
    } else if (m_backupStatus.startsWith("COMPLETED WITH")){
      severity = 20;
    } else if (m_backupStatus.equalsIgnoreCase("COMPLETED")){
      return "images/checkmark.png";
    }

    return getSeverityImage(severity);
  }

  public String getBackupStatusShortDesc()
  {
    int severity = 0;
    if (m_backupStatus == null || m_backupStatus.length() == 0){
      severity = 0;
    }else if (m_backupStatus.equalsIgnoreCase("FAILED")) {
      severity = 25; 
    }else if (m_backupStatus.startsWith("COMPLETED WITH")) {
      severity = 20;
    }else if (m_backupStatus.equalsIgnoreCase("COMPLETED")){
      severity = 315;
    }
    return MetricUtil.getSeverityLabel(getLocale(), severity);
  }


  /**
   * A null timestamp gives the short not-applicable text. Otherwise the timestamp is formatted
   * with medium date and time styles in the bean's locale.
   */
  public String getBackupTime()
  {
    String backupTime = "";

    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());

    if (m_backupTimestamp == null)
    {
      backupTime = getNotApplicableShortMsg();
    }
    else
    {
      backupTime = df.format(m_backupTimestamp);
    }
    return backupTime;
  }

  public boolean getShowBackupTimeAsLink() {
    return getInstanceVersion_gte9();
  }

  /**
   * Version 10.2 or later links to the backup job search. Older and unknown versions keep the
   * maintenance link.
   */
  public String getBackupTimeLink() {

    String backupTimeLink = "/console/database/rec/mnt?event=start";
    
    if (getInstanceVersion_gte10iR2()) {
      backupTimeLink = "/console/database/rec/bkpMgmt?event=startSearchJob&objType=jobs" ;
    }
    return backupTimeLink;
  }

  /**
   * Shown only when flashback logging is known, is not YES, and the instance is not RAC.
   * getFlashbackLogging and getFlashbackLoggingLink rely on it being non-null.
   */
  public boolean getShowFlashbackLogging()
  {
    if (m_flashbackLogging == null || 
        m_flashbackLogging.equalsIgnoreCase("YES") ||
        m_isRacInstance ) 
    {
        return false;
    }  
    return true;
  }

  /**
   * NO maps to the localized disabled label and RESTORE POINT ONLY to a fixed text. Other values
   * give the short not-applicable text.
   */
  public String getFlashbackLogging() 
  {
    if (m_flashbackLogging.equalsIgnoreCase("NO")) {
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
      return rb.getString("ARCHIVE_DISABLED");    //Disabled
    } else if (m_flashbackLogging.equalsIgnoreCase("RESTORE POINT ONLY")) {
      return "Restore Point Only";    
    } else 
      return getNotApplicableShortMsg();
  }

  /**
   * Only RESTORE POINT ONLY switches the link to the restore point page. Every other value keeps
   * the recovery settings link.
   */
  public String getFlashbackLoggingLink() 
  {
    String flashbackLoggingLink = "/console/database/instance/recovery?setFocus=FRA";

    if (m_flashbackLogging.equalsIgnoreCase("RESTORE POINT ONLY")) {
      flashbackLoggingLink = "/console/database/rec/restorePoint?event=start";
    } 

    return flashbackLoggingLink;
  }

  /**
   * Needs flashback logging actually on, a known timestamp, and a non-RAC instance. NO, RESTORE
   * POINT ONLY and null hide it.
   */
  public boolean getShowFlashbackTime()
  {
    if (m_flashbackLogging == null || 
        m_flashbackLogging.equalsIgnoreCase("NO") ||
        m_flashbackLogging.equalsIgnoreCase("RESTORE POINT ONLY") ||
        m_flashbackTimestamp == null ||
        m_isRacInstance )
    {
        return false;
    }
    return true;
  }

  /**
   * Returns "" unless logging is YES, so callers should check getShowFlashbackTime first.
   */
  public String getFlashbackTime()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    String flashbackTime = "";

    if (m_flashbackLogging.equalsIgnoreCase("YES")) 
    {
      DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());

      if ( m_flashbackTimestamp == null)  {
        flashbackTime = getNotApplicableShortMsg();
      } 
      else {
        flashbackTime = df.format(m_flashbackTimestamp);
      }
    }
    return flashbackTime;
  }

  /**
   * Every condition must hold: a non-empty recovery area, a non-negative reclaimable percentage,
   * and a non-RAC instance.
   */
  public boolean getShowReusableRecoveryArea()
  {
    if ( m_flashRecoveryArea == null ||
         m_flashRecoveryArea.length() == 0 ||
         m_recoveryReclaimablePct < 0 ||
         m_isRacInstance)
    {
      return false;
    }
    return true;
  }

  public String getReusableRecoveryArea()
  {
    return formatDouble(m_recoveryReclaimablePct);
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

  public String getFlexWindowHeight112() {
    int height = Integer.parseInt(getFlexWindowHeight11()) + 60;
    
    if (getInstanceVersion_gte12102() && getOnIOTab()) {
      height += 20;
    } 
    
    return new Integer(height).toString();
  }

  /**
   * Heights in pixels chosen by the selected tab. On the IO tab, Exadata availability raises the
   * height from 1360 to 1870. The throughput tab depends on the rate type.
   */
  public String getFlexWindowHeight11()
  {
    if (getOnThroughputTab()){
      if (getRateType()==RATE_PER_SEC)
        return "750";
      else return "680";
    } else if (getOnIOTab() && DBInstanceInitializer.isExadataAvailable(this)) {
      return "1870";
    } else if (getOnIOTab())
      return "1360";
    else if (getOnPQTab())
      return "1000";
    else return "820";
  }

  /**
   * Version 10.2 exactly gets 850 or 770, and other pre-11 versions get 750 or 650. In both cases
   * per-second rates get the taller window.
   */
  public String getFlexWindowHeightPre11()
  {
    if (getInstanceVersion_eq10gR2())
      if (getRateType()==RATE_PER_SEC)
        return "850";
      else return "770";
    
    if (getRateType()==RATE_PER_SEC){
      return "750";
    }
    else{
      return "650";
    }
  }

  public void setIncludeBackground(boolean includeBackground)
  {
    m_includeBackground = includeBackground;
  }

  /**
   * Rate selectors for the throughput charts. The same numeric values are reused as IO breakdown
   * choices (see IO_FUNCTION and the related constants).
   */
  public static final int RATE_PER_SEC = 0;
  public static final int RATE_PER_TRANS = 1;
  public static final int RATE_PER_ACT_USER = 2;
  

  public int getRateType()
  {
    return m_rateType;
  }
  
  public void setRateType(int t)
  {
    m_rateType = t;
  }

  /**
   * Wrapped in a Boolean object for page binding. True only for RATE_PER_TRANS.
   */
  public Boolean getTransSelected()
  {
    return new Boolean(m_rateType==RATE_PER_TRANS);
  }

  /**
   * Builds the two per-second and per-transaction choices as maps with text, val, selected and
   * onclick keys. The onclick script resubmits the page with the chosen rateType.
   */
  public ArrayList getRateTypesList() {
    ArrayList list = new ArrayList();
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    HashMap column = new HashMap();
    column.put("text",rb.getString("SP_PER_SECOND"));
    column.put("val","0");
    column.put("selected",new Boolean(m_rateType==RATE_PER_SEC));
    column.put("onclick","submitForm(\'foo\', true, {\'event\':\'doLoad\',\'pageNum\':\'2\',\'rateType\':\'0\'})");
    list.add(column);
    column = new HashMap();
    column.put("text",rb.getString("SP_PER_TRANSACTION"));
    column.put("val","1");
    column.put("selected",new Boolean(m_rateType==RATE_PER_TRANS));
    column.put("onclick","submitForm(\'foo\', true, {\'event\':\'doLoad\',\'pageNum\':\'2\',\'rateType\':\'1\'})");
    list.add(column);
    return list;
  }

  /**
   * Returns null when the host chart shows load (hasLoad true), which leaves the axis unlabeled.
   * Otherwise it returns the percent label.
   */
  public String getYAxisLabel()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    
    return hasLoad() ? null : rb.getString("PERCENT");
    
  }

  /**
   * Delegates to _getHostChartGIF, which reads the DB_HOST metric history on each call.
   */
  public SimpleChartDataSource getRunqChartGIF()
  {
    return _getHostChartGIF();
  }

  /**
   * Turns the DB_HOST metric history into chart rows of a label, the compute time as a Date, and
   * the value as a Float. The label depends on whether the row's cpuMetricName is cpuLoad.
   */
  private SimpleChartDataSource _getHostChartGIF()
  {
    Exception ex = null;

    String errMsg = "";
    Date lastLoadTime = null;
    getBajaContext();
    
    String targetName = this.getTargetName();
    String targetType = this.getTargetType();
    MetricResult rs = null;
    
    Vector v = new Vector();
    Vector results = new Vector();
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    try
    {
      // A failed history lookup leaves v empty. The loop below is skipped, and an empty data
      // source is returned.
      v = DBUtil.getMetricHistory(getServletRequest(),
        targetName, targetType, "DB_HOST");
    }
    catch (Exception e)
    {
      logStackTrace(e);
      ex = e; 
    }

    // If a row fails partway through, the rows collected so far are still charted, and the
    // exception is only logged.
    if (ex == null && v != null)
    {
      try{
        for (int hist = 0; hist < v.size(); hist++)
        {
          Object[] histValues = new Object[3];
          rs = (MetricResult)v.elementAt(hist);

          // Only the first value row of each history entry is used.
          ValueRow row = (ValueRow) rs.getValueRows().firstElement();
          String metricName = row.getValue("cpuMetricName");
          if("cpuLoad".equals(metricName))
            histValues[0] = rb.getString("LOAD_AVERAGE");
          else
            histValues[0] = rb.getString("RC_HOST_CPU_UTILIZATION");
          
          histValues[1] = new java.util.Date(rs.getComputeTime());
          float pt = (float) 0.0;
          // A missing cpuMetricValue raises NullPointerException inside getNumValue. That is
          // caught, and the point is charted as 0.0.
          try{
            pt = row.getNumValue("cpuMetricValue");
          } catch(java.lang.NullPointerException e) { }
          histValues[2] = new Float(pt);

          results.addElement(histValues);
        }
        
      } catch (Exception e) {
        logStackTrace(e);
        ex = e;
        errMsg = "init problems";
      }
    }

    // If SimpleChartDataSource rejects the collected rows, an empty data set of zero rows by three
    // columns is charted instead of throwing.
    SimpleChartDataSource ds = null;
    try {
      ds = new SimpleChartDataSource(results);
    } catch (Exception e) {
      Object[][] data = new Object[0][3];
      ds = new SimpleChartDataSource(data);
    }
    return ds;
  }

  /**
   * Caches the hasLoad answer for the life of the bean, so the metric history is read at most once
   * for this purpose.
   */
  private Boolean m_cpuChartHasLoad = null;

  /**
   * look in metric history to determine if data is of cpuUsage or Load (ActiveSessions)
   */
  public boolean hasLoad()
  {
    
    // Computed only once. Later calls return the cached Boolean even if the host metric changes.
    if(m_cpuChartHasLoad == null) {
        Exception ex = null;

        String errMsg = "";
        Date lastLoadTime = null;
        getBajaContext();
        
        String targetName = this.getTargetName();
        String targetType = this.getTargetType();
        MetricResult rs = null;
        
        Vector v = new Vector();
        Vector results = new Vector();
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        try
        {
          v = DBUtil.getMetricHistory(getServletRequest(),
            targetName, targetType, "DB_HOST");
        }
        catch (Exception e)
        {
          logStackTrace(e);
          ex = e;
        }
    
        // Looks only at the newest history entry, the last element, to decide between the load and
        // utilization metrics.
        if (ex == null && v != null && v.size() > 0)
        {
          try{
            rs = (MetricResult)v.elementAt(v.size()-1);

            ValueRow row = (ValueRow) rs.getValueRows().firstElement();
            String metricName = row.getValue("cpuMetricName");
            if("cpuLoad".equals(metricName))
              m_cpuChartHasLoad = Boolean.TRUE;
            else
              m_cpuChartHasLoad = Boolean.FALSE;
          } catch (Exception e) {
            logStackTrace(e);
            ex = e;
            errMsg = "init problems";
          }
        } 
        
        // With no history or a failed lookup, the answer defaults to load (TRUE), which also makes
        // getYAxisLabel return null.
        if(m_cpuChartHasLoad == null)
          m_cpuChartHasLoad = Boolean.TRUE;
    }
    return m_cpuChartHasLoad.booleanValue();
  }


  /**
   * Returns null unless there are more rows than RAC_NON_DISCARDED_WAIT_CLASSES entries. Each
   * element of m_waits must be an Object[] row.
   */
  public SimpleChartDataSource getWaitsChartGIF()
  {
    if( m_waits.size() <= WaitsList.RAC_NON_DISCARDED_WAIT_CLASSES.length ) {
      return null;
    }

    Object[][] dataRows = new Object[m_waits.size()][3];

    for (int i=0; i<m_waits.size(); i++){
      dataRows[i] = (Object[]) m_waits.get(i);
    }

    return new SimpleChartDataSource(dataRows);
  }

  /**
   * For example, m_maxCpu 4 with a maximum of 3.5 gives "4", while a maximum of 6.2 gives "6.2".
   */
  public String getWaitsChartGIFMaxValue(){
    if (m_maxCpu > m_waitsGifMaxValue)
      return Integer.toString(m_maxCpu);
    else
      return Float.toString(m_waitsGifMaxValue);
  }

  /**
   * Builds a new locale-aware format for each call with pattern #0.0, so 0.456 is shown as 0.5 and
   * 12 as 12.0, with the locale's decimal separator.
   */
  public NumberFormat getOneDecimalChartFormat()
  {
    DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(getLocale());
    df.applyPattern("#0.0"); 
    return df;

  }
  public WaitsAreaChart getWaitsChart() {
    return m_waitsChart;
  }

  public BaseSVGChart getWaitsSVGChart() {
    return m_waitsChart;
  }

  public SysstatChart getSysstatChart() {
    return m_sysstatChart;
  }

  public SysstatChart getSysstatBlocksChart() {
    return m_sysstatBlocksChart;
  }

  public IOChart getIOReqChart() {
    return m_ioChart;
  }

  /**
   * Chooses the same chart that initSVGCharts filled: the 11.2 chart when the target connection is
   * at 11.2 or later, and the older host chart when the version is lower or no target connection
   * is attached.
   */
  public GenericChart getHostChart() {
    if (m_targetDBConnection != null)
      return m_targetDBConnection.isVersionEqualOrHigher("11.2") ? m_host112Chart : m_hostChart;
    return m_hostChart;
  }

  public PQChart getPQParSessChart() {
    return m_PQParSessChart;
  }

  public PQChart getPQQCSlavesChart() {
    return m_PQQCSlavesChart;
  }

  public PQChart getPQDdlDmlChart() {
    return m_PQDdlDmlChart;
  }

  public PQChart getPQDowngradesChart() {
    return m_PQDowngradesChart;
  }

  public PQChart getIOLatencyChart() {
    return m_IOLatencyChart;
  }

  public IOLoadChart getIOLoadChart() {
    return m_IOLoadChart;
  }

  public IO11Chart getIOThroughputChart() {
    return m_IOThroughputChart;
  }

  public IO11Chart getIORateChart() {
    return m_IORateChart;
  }

  public ServicesChart getServicesChart() {
    return m_servicesChart;
  }
  public ServicesChart getPDBChart() {
    return m_PDBChart;
  }

  /**
   * Asks LicenseUtil whether the target is licensed for the db_diag pack. The error map it fills
   * is discarded.
   */
  public boolean isDiagPackEnabled()
  {
    ArrayList licensePackList = new ArrayList();
    HashMap errorMap = new HashMap();
    licensePackList.add("db_diag");
    return LicenseUtil.isTargetLicensedForPacks(this.getTargetType(),this.getTargetName(),
                                                licensePackList, getServletRequest(), errorMap);
  }


  /**
   * Per-second rate gives the per-second label, and every other rate type gives the
   * per-transaction label. getSysstatBlocksChartYAxisLabel uses the same rule.
   */
  public String getSysstatChartYAxisLabel()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    
    if (m_rateType == RATE_PER_SEC)
      return rb.getString("SP_PER_SECOND");
    return rb.getString("PER_TRANS");
  }

  public String getSysstatBlocksChartYAxisLabel() 
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    
    if (m_rateType == RATE_PER_SEC)
      return rb.getString("SP_PER_SECOND");
    return rb.getString("PER_TRANS");
  }
  
  /**
   * Reads m_ioData as a flat list of Object[] rows. The array shares the row objects and does not
   * copy them.
   */
  public SimpleChartDataSource getIOChartGIF(){
    Object[][] dataRows = new Object[m_ioData.size()][3];
    for (int i=0; i<m_ioData.size(); i++){
      dataRows[i] = (Object[]) m_ioData.get(i);
    }
    return new SimpleChartDataSource(dataRows);
  }

  /**
   * Built once and kept in s_ioImageMap for this bean, so the locale, context path and target of
   * the first call stay in effect. The four legend links open top sessions views sorted by the
   * named statistics.
   */
  public EmChartImageMapDataSource getIOChartImageMap(){
    if (s_ioImageMap == null) {
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
      EmChartImageMapDataSource imageMap = new EmChartImageMapDataSource();
      EmChartImageMapItem[] legendItems = new EmChartImageMapItem[] {
        new EmChartImageMapItem(rb.getString("PHYS_READS_KB"),
                                LinkingUtil.getTopSessionsViewBy(this.getContextPath(),
                                                                 this.getTargetName(),
                                                                 this.getTargetType(),
                                                                 "physical read bytes")),
        new EmChartImageMapItem(rb.getString("OTHER_READS_KB"),
                                LinkingUtil.getTopSessionsViewBy(this.getContextPath(),
                                                                 this.getTargetName(),
                                                                 this.getTargetType(),
                                                                 "physical read total bytes")),
        new EmChartImageMapItem(rb.getString("PHYS_WRITES_KB"),
                                LinkingUtil.getTopSessionsViewBy(this.getContextPath(),
                                                                 this.getTargetName(),
                                                                 this.getTargetType(),
                                                                 "physical write bytes")),
        new EmChartImageMapItem(rb.getString("OTHER_WRITES_KB"),
                                LinkingUtil.getTopSessionsViewBy(this.getContextPath(),
                                                                 this.getTargetName(),
                                                                 this.getTargetType(),
                                                                 "physical write total bytes"))
      };
      imageMap.setLegendItems(legendItems);
      s_ioImageMap = imageMap;
    }

    return s_ioImageMap;
  }



  public SimpleChartDataSource getSysstatChartGIF(){
    Object[][] dataRows = new Object[m_sysstatData.size()][3];
    for (int i=0; i<m_sysstatData.size(); i++){
      dataRows[i] = (Object[]) m_sysstatData.get(i);
    }
    return new SimpleChartDataSource(dataRows);
  }

  public SimpleChartDataSource getSysstatBlocksChartGIF(){
    Object[][] dataRows = new Object[m_sysstatBlocksData.size()][3];
    for (int i=0; i<m_sysstatBlocksData.size(); i++){
      dataRows[i] = (Object[]) m_sysstatBlocksData.get(i);
    }
    return new SimpleChartDataSource(dataRows);
  }

  /**
   * Returns null when no waits curves exist. Otherwise it builds one legend item per curve,
   * linking to waiting sessions in the em2go app and to wait details elsewhere.
   */
  public EmChartImageMapItem[] getWaitLegendItems()
  {
    if (m_waitsChart == null || m_waitsChart.getCurveCount() == 0)
    {
      return null;
    }
    EmChartImageMapItem[] array = new EmChartImageMapItem[m_waitsChart.getCurveCount()];
    for (int i=0; i<m_waitsChart.getCurveCount(); ++i)
    {
      // The curve legend text serves as the wait class key in the link, so it must match what the
      // link targets expect.
      String s =  m_waitsChart.getCurveLegend(i);
      //see url from waits chart
      if(EMServletUtil.isEm2goApp(getBajaContext().getServletRequest())) {
	  array[i] = new EmChartImageMapItem("", LinkingUtil.getWaitingSessionsEm2goURL(this.getContextPath(),
                                                            this.getTargetName(),
                                                            this.getTargetType(),
                                                            s));
      }
      else{
	 String urlStr = LinkingUtil.getWaitDetailsURL(this.getContextPath(),
						       this.getTargetName(),
						       this.getTargetType(),
						       s);
	 array[i]=new EmChartImageMapItem("", urlStr);
      }

    }
    return array;
  }

  /**
   * The initializer code sets and reads this map and the service class names through these
   * accessors. This class does not read them itself.
   */
  protected void setWaitIndexHash(HashMap waitIndexHash) {
    m_waitIndexHash = waitIndexHash;
  }

  protected HashMap getWaitIndexHash() {
    return m_waitIndexHash;
  }

  protected void setServiceClassNames(ArrayList serviceClassNames) {
    m_serviceClassNames = serviceClassNames;
  }

  protected ArrayList getServiceClassNames() {
    return m_serviceClassNames;
  }

  /**
   * Chart 0 uses DBInstanceInitializer.SYSTAT_0 and any other chartNum uses SYSTAT_1. Each link
   * uses the entry's text after its first seven characters as the statistic name.
   */
  public EmChartImageMapItem[] getSystatLegendItems(int chartNum){
    String[] names = null;
    if (chartNum == 0)
    names = DBInstanceInitializer.SYSTAT_0; 
    else
    names = DBInstanceInitializer.SYSTAT_1; 

    // On chart 0 in per-transaction mode the last SYSTAT_0 entry gets no legend item. For example,
    // with seven names, only six items are built.
    int size = (chartNum == 0 && m_rateType == RATE_PER_TRANS) ? names.length-1
                                                               : names.length;
    EmChartImageMapItem[] array = new EmChartImageMapItem[size];
    for (int i=0; i < size; i++){
      String s;
      // The em2go check repeats for every legend item. The request comes from the Baja context.
      if (EMServletUtil.isEm2goApp(getBajaContext().getServletRequest())) {
        // On chart 0 in per-second mode, the last item links to the "user commits" statistic
        // instead of its own name.
        if (chartNum == 0 && i == size-1 && m_rateType == RATE_PER_SEC) {

          s = LinkingUtil.getTopSessionsEm2goViewBy(this.getContextPath(),
                                                this.getTargetName(),
                                                this.getTargetType(),
                                                "user commits"); //no Transaction
         }
         else {
          //see url from constant-data stored in SYSTAT_0
          s = LinkingUtil.getTopSessionsEm2goViewBy(this.getContextPath(),
                                                this.getTargetName(),
                                                this.getTargetType(),
                                                names[i].substring(7));
         } 
       } else {
        if (chartNum == 0 && i == size-1 && m_rateType == RATE_PER_SEC) {
          s = LinkingUtil.getTopSessionsViewBy(this.getContextPath(),
                                                this.getTargetName(),
                                                this.getTargetType(),
                                                "user commits"); //no Transaction
        } else {
          s = LinkingUtil.getTopSessionsViewBy(this.getContextPath(),
                                                this.getTargetName(),
                                                this.getTargetType(),
                                                names[i].substring(7));

        }        
      }
      array[i] = new EmChartImageMapItem("", s);
    }
    return array;
  }

  /**
   * Tab order is throughput, IO, parallel execution, services, then PDBs only for a container
   * database. It must stay in step with getTabOnClicks and the TAB_* indexes.
   */
  public static String[] getTabNames(Locale loc, boolean isCDB) {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), loc);
    ArrayList<String> list = new ArrayList<String>();
    list.add(rb.getString("THROUGHPUT_METRIC"));
    list.add(rb.getString("IO"));
    list.add(rb.getString("PARALLEL_EXECUTION"));
    list.add(rb.getString("SERVICES"));
    if(isCDB)
        list.add(rb.getString("PDBS"));
    // Arrays.copyOf with String[].class converts the Object[] from toArray into a String[] of the
    // same length.
    return Arrays.copyOf(list.toArray(), list.size(), String[].class);
  }

  public String[] getTabNames() {
    return getTabNames(getLocale(), getIsCDB());
  }

  /**
   * Each script resubmits the page with a tabID that getTabsLookup maps back to a TAB_* index. The
   * order matches getTabNames.
   */
  public static String[] getTabOnClicks(boolean isCDB) {
      ArrayList<String> list = new ArrayList<String>();
      list.add("submitForm(\'foo\', true, {\'event\':\'doLoad\',\'pageNum\':\'2\',\'tabID\':\'THROUGHPUT\'})");
      list.add("submitForm(\'foo\', true, {\'event\':\'doLoad\',\'pageNum\':\'2\',\'tabID\':\'IO\'})");
      list.add("submitForm(\'foo\', true, {\'event\':\'doLoad\',\'pageNum\':\'2\',\'tabID\':\'PQ\'})");
      list.add("submitForm(\'foo\', true, {\'event\':\'doLoad\',\'pageNum\':\'2\',\'tabID\':\'SERVICES\'})");
      if(isCDB)
        list.add("submitForm(\'foo\', true, {\'event\':\'doLoad\',\'pageNum\':\'2\',\'tabID\':\'PDB\'})");
      
      return Arrays.copyOf(list.toArray(), list.size(), String[].class);
    }

    public String[] getTabOnClicks() {
      return getTabOnClicks(getIsCDB());
    }

  /**
   * Maps a submitted tab id to its index string, for example "PQ" to "2". Unknown or null ids fall
   * back to the throughput tab "0".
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
    else if ("PDB".equals(id))
      return TAB_PDB;
    return  TAB_DEFAULT;
  }

  /**
   * Tab indexes kept as strings because m_tabSelection and the page compare strings. TAB_DEFAULT
   * is the throughput tab, "0", which is also m_tabSelection's initial value.
   */
  private static final int _TAB_THROUGHPUT = 0;
  public static final String TAB_THROUGHPUT = String.valueOf(_TAB_THROUGHPUT);
  private static final int _TAB_IO = 1;
  public static final String TAB_IO = String.valueOf(_TAB_IO);
  private static final int _TAB_PQ = 2;
  public static final String TAB_PQ = String.valueOf(_TAB_PQ);
  private static final int _TAB_SERVICES = 3;
  public static final String TAB_SERVICES = String.valueOf(_TAB_SERVICES);
  private static final int _TAB_PDB = 4;
  public static final String TAB_PDB = String.valueOf(_TAB_PDB);
  public static final String TAB_DEFAULT = TAB_THROUGHPUT;

  /**
   * Each tab test compares the TAB_* string with m_tabSelection. A null selection matches no tab.
   */
  public boolean getOnPDBTab() {
    return TAB_PDB.equals(getTabSelection());
  }
  public boolean getOnThroughputTab() {
    return TAB_THROUGHPUT.equals(getTabSelection());
  }

  public boolean getOnIOTab() {
    return TAB_IO.equals(getTabSelection());
  }

  public boolean getOnPQTab() {
    return TAB_PQ.equals(getTabSelection());
  }

  public boolean getOnServicesTab() {
    return TAB_SERVICES.equals(getTabSelection());
  }

  /**
   * The throughput header is shown only for pre-11 or unknown versions while the throughput tab is
   * selected.
   */
  public boolean getShowThroughputHeader() {
    return getInstanceVersion_below11() && getOnThroughputTab();
  }

  // 9i and 10g show sysstat chart by default
  public boolean getShowSysstatChart() {
    // Pre-11 and unknown versions always show it. Version 11 or later shows it only at per-second
    // rate.
    return getInstanceVersion_below11() || getRateType() == DBInstance.RATE_PER_SEC;
  }

  /**
   * THROUGHPUT_CHART_* numbers the throughput charts. IO_FUNCTION, IO_TYPE and IO_CONSUMER_GROUP
   * are the IO breakdown choices, and IO_CHOICE_COUNT is their number.
   */
  public static final int THROUGHPUT_CHART_COUNTS = 0;
  public static final int THROUGHPUT_CHART_BLOCKS = 1;
  public static final int THROUGHPUT_CHART_SESSIONS = 2;
  public static final int IO_FUNCTION = 0;
  public static final int IO_TYPE = 1;
  public static final int IO_CONSUMER_GROUP = 2;
  public static final int IO_CHOICE_COUNT = 3;

  /**
   * The throughput tab gets the two rate labels, and the IO tab gets three labels at the IO_*
   * positions. Every other tab gets null.
   */
  public static String[] getRadioButtonNames(String selectedTab, Locale loc) {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), loc);
    String[] names = null;
    if (TAB_THROUGHPUT.equals(selectedTab)) {
      names = new String[2];
      names[0] = rb.getString("SP_PER_SECOND");
      names[1] = rb.getString("SP_PER_TRANSACTION");
    } else if (TAB_IO.equals(selectedTab)) {
      names = new String[IO_CHOICE_COUNT];
      names[IO_FUNCTION] = rb.getString("IO_FUNCTION");
      names[IO_TYPE] = rb.getString("IO_TYPE");
      names[IO_CONSUMER_GROUP] = rb.getString("CONSUMER_GROUP2");
    }
    return names;
  }

  /**
   * Only the throughput and IO tabs have a radio group label. Other tabs return null.
   */
  public static String getRadioButtonLabel(String selectedTab, Locale loc) {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), loc);

    if (TAB_THROUGHPUT.equals(selectedTab)) {
      return rb.getString("THROUGHPUT_RATE");
    } else if (TAB_IO.equals(selectedTab)) {
      return rb.getString("IO_BREAKDOWN");
    }
    return null;
  }

  /**
   * The IO tab's radio group sits at position "3", and every other tab uses "2".
   */
  public static String getRadioButtonPosition(String selectedTab) {
    return(TAB_IO.equals(selectedTab)?"3":"2");
  }

  public String getRadioButtonLabel(String selectedTab) {
    return getRadioButtonLabel(selectedTab, getLocale());
  }

  public String[] getRadioButtonNames(String selectedTab) {
    return getRadioButtonNames(selectedTab, getLocale());
  }

  /**
   * One script per IO choice. Each resubmits with radioButtonSelected set to its index, from 0 to
   * IO_CHOICE_COUNT - 1.
   */
  public static String[] getRadioButtonOnClicks() {
    String[] radioButtonOnClicks = new String[IO_CHOICE_COUNT];
    for (int i=0; i<radioButtonOnClicks.length; ++i) {
      radioButtonOnClicks[i] = "submitForm(\'foo\', true, {\'event\':\'doLoad\',\'pageNum\':\'2\',\'radioButtonSelected\':\'" + Integer.toString(i) + "\'})";
    }
    return radioButtonOnClicks;
  }

  /**
   * Lets only "1" to "5" through unchanged. Anything else, including null, becomes "0".
   */
  public static String getRadioButtonsLookup(String id)
  {
    if ("1".equals(id) ||
        "2".equals(id) ||
        "3".equals(id) ||
        "4".equals(id) ||
        "5".equals(id))
      return id;
    return "0";
  }

  /**
   * Builds one map per tab with text, onClick and render keys. The names and scripts arrays must
   * have the same length, since both depend on the CDB answer.
   */
  public ArrayList getTabsList()
  {
    boolean includePDB = this.getIsCDB();
    ArrayList list = new ArrayList();
    String[] onClicks = getTabOnClicks(includePDB);
    String[] names = getTabNames();
    // Every tab shares one render flag: tabs render only for version 11 or later.
    boolean render = getInstanceVersion_gte11();
    for(int i = 0; i < onClicks.length;i++){
      HashMap map = new HashMap(3);
      map.put("text", names[i]);
      map.put("onClick", onClicks[i]);
      map.put("render", new Boolean(render));
      list.add(map);
    }
    return list;
  }

  public void setTabSelection(String tab)
  {
    m_tabSelection = tab;
  }

  public String getTabSelection()
  {
    return m_tabSelection;
  }

  /**
   * Indexes into m_pqData for the four parallel query charts. The getters below cast the element
   * at each index to an ArrayList of rows.
   */
  public static final int PQ_CHART_SERIAL_PARALLEL = 0;
  public static final int PQ_CHART_QC_SLAVES = 1;
  public static final int PQ_CHART_DDL_DML_QUERIES = 2;
  public static final int PQ_CHART_DOWNGRADES = 3;

  public SimpleChartDataSource getPQSerialParallelGIF()
  {
    return convertToChart((ArrayList)m_pqData.get(PQ_CHART_SERIAL_PARALLEL));
  }

  public SimpleChartDataSource getPQ_QC_SlaveGIF()
  {
    return convertToChart((ArrayList)m_pqData.get(PQ_CHART_QC_SLAVES));
  }

  public SimpleChartDataSource getPQ_Ddl_DmlGIF()
  {
    return convertToChart((ArrayList)m_pqData.get(PQ_CHART_DDL_DML_QUERIES));
  }

  public SimpleChartDataSource getPQDowngradesGIF()
  {
    return convertToChart((ArrayList)m_pqData.get(PQ_CHART_DOWNGRADES));
  }

  /**
   * Reads m_ioData as a list of per-chart lists. An index outside the list throws
   * IndexOutOfBoundsException.
   */
  public SimpleChartDataSource getIOLatencyGIF()
  {
    return convertToChart((ArrayList)m_ioData.get(IO_CHART_LATENCY));
  }

  public SimpleChartDataSource getIOThroughputGIF()
  {
    return convertToChart((ArrayList)m_ioData.get(IO_CHART_THROUGHPUT));
  }

  public SimpleChartDataSource getIORateGIF()
  {
    return convertToChart((ArrayList)m_ioData.get(IO_CHART_RATE));
  }

  /**
   * On the services tab, m_ioData holds the service rows directly rather than nested per-chart
   * lists.
   */
  public SimpleChartDataSource getServicesGIF()
  {
    return convertToChart(m_ioData);
  }

  /**
   * Copies row references from the list into a two-dimensional array. Each element must be an
   * Object[], and an empty list gives an empty chart.
   */
  protected SimpleChartDataSource convertToChart(ArrayList list)
  {
    Object[][] dataRows = new Object[list.size()][3];
    for (int i=0; i<list.size(); i++){
      dataRows[i] = (Object[]) list.get(i);
    }
    return new SimpleChartDataSource(dataRows);
  }


  /**
   * m_rateType also marks the selected IO choice. For example, m_rateType 2 selects the third
   * entry, the consumer group label.
   */
  public ArrayList getIOTypesList() {
    ArrayList list = new ArrayList();
    String[] names = getRadioButtonNames(TAB_IO);
    int rateType=0;
    for (int i=0; i<IO_CHOICE_COUNT; ++i){
      HashMap column = new HashMap();
      column.put("text",names[i]);
      column.put("val",Integer.toString(i));
      column.put("selected",new Boolean(m_rateType==i));
      column.put("onclick","submitForm(\'foo\', true, {\'event\':\'doLoad\',\'pageNum\':\'2\',\'rateType\':\'" + Integer.toString(i) + "\'})");
      list.add(column);
    }
    return list;
  }


  /**
   * Rate type 1 gives the IO type title, 2 gives the consumer group title, and any other value
   * gives the IO function title. The same mapping is used in getIORateChartHeader.
   */
  public String getIOThroughputChartHeader() {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    
    if (getRateType()==RATE_PER_TRANS)
      return rb.getString("IO_MB_PS_BY_IOTYPE"); //IO Megabytes (per second) by I/O Type
    if (getRateType()==RATE_PER_ACT_USER)
      return rb.getString("IO_MB_PS_BY_CG"); //IO Megabytes (per second) by Consumer Group
    return rb.getString("IO_MB_PS_BY_FUNCTION");  //IO Megabytes (per second) by I/O Function
  }

  public String getIORateChartHeader() {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

    if (getRateType()==RATE_PER_TRANS)
      return rb.getString("IO_REQS_PS_BY_IOTYPE"); //IO Requests (per second) by I/O Type
    if (getRateType()==RATE_PER_ACT_USER)
      return rb.getString("IO_REQS_PS_BY_CG"); //IO Requests (per second) by Consumer Group
    return rb.getString("IO_REQS_PS_BY_FUNCTION"); //IO Requests (per second) by I/O Function
  }

  /**
   * Drill-down links exist only for the IO function breakdown (rate type 0). The other breakdowns
   * get no image map.
   */
  public EmChartImageMapDataSource getIORateImageMap() {
    if (getRateType() == RATE_PER_SEC)
      return getIoDrilldownImageMap(IO_CHART_RATE, "RATE");
    else
      return null;
  }

  public EmChartImageMapDataSource getIOThroughputImageMap() {
    if(getRateType() == RATE_PER_SEC)
      return getIoDrilldownImageMap(IO_CHART_THROUGHPUT, "THROUGHPUT");
    else
      return null;
  }

  /**
   * Returns null off the IO tab. Otherwise it collects the curve ids from column 0 of the chosen
   * chart's rows and builds one realtime drill-down link per distinct curve.
   */
  public EmChartImageMapDataSource getIoDrilldownImageMap(int chartName,
                                                          String rateType)
  {
    if (!getOnIOTab()) {
      return null;
    }
    
    ArrayList chart = (ArrayList)m_ioData.get(chartName);
    ArrayList items = new ArrayList(13);
    // Keeps the first-seen order and drops null and repeated keys. For example, rows keyed A, B,
    // A, C give three legend items in the order A, B, C.
    for (int i=0; i<chart.size(); ++i) {
      String key = (String)((Object[])chart.get(i))[0]; // 0 = CurveId position in chart ArrayList
      if (key != null && !items.contains(key)) {
        items.add(key);
      }
    }

    // Legend items are matched to curves by position, so the order of first appearance must match
    // the chart's curve order.
    EmChartImageMapItem[] array = new EmChartImageMapItem[items.size()];
    for (int curveIndex = 0; curveIndex < items.size(); ++curveIndex) {
      String link = LinkingUtil.getIoDrilldownRealtimeURL(this.getContextPath(),
                                                       this.getTargetName(),
                                                       this.getTargetType(),
                                                       (String)items.get(curveIndex),
                                                       rateType);
      array[curveIndex] = new EmChartImageMapItem("", link);
    }

    EmChartImageMapDataSource imageMap = new EmChartImageMapDataSource();
    imageMap.setLegendItems(array);
    return imageMap;
  }

  /**
   * Works like getIoDrilldownImageMap, but reads the flat services rows and links each service to
   * its activity page.
   */
  public EmChartImageMapDataSource getServicesImageMap() {
    if (!getOnServicesTab()) {
      return null;
    }
    
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

    ArrayList chart = m_ioData;
    ArrayList items = new ArrayList(20);
    for (int i=0; i<chart.size(); ++i) {
      String key = (String)((Object[])chart.get(i))[0]; // 0 = CurveId position in chart ArrayList
      if (key != null && !items.contains(key)) {
        items.add(key);
      }
    }

    EmChartImageMapItem[] array = new EmChartImageMapItem[items.size()];
    for (int curveIndex = 0; curveIndex < items.size(); ++curveIndex) {
      String link = LinkingUtil.getServiceActivityURL(this.getContextPath(),
                                                       this.getTargetName(),
                                                       this.getTargetType(),
                                                       "Overview",
                                                       (String)items.get(curveIndex));
      array[curveIndex] = new EmChartImageMapItem("", link);
      // The aggregated bucket whose key equals the localized REMAINING_SERVICES text gets a legend
      // item with a null link.
      if (((String)items.get(curveIndex)).equals(rb.getString("REMAINING_SERVICES"))) {
          array[curveIndex] = new EmChartImageMapItem("", null);
      }
    }

    EmChartImageMapDataSource imageMap = new EmChartImageMapDataSource();
    imageMap.setLegendItems(array);
    return imageMap;
  }



  public String getBaselineName()    {    return m_baselineName;       }

  // client script expects a string
  public String getBaselineDisplayName()     {
    // A null or empty baseline name shows the localized NONE text, so the client script always
    // receives a non-empty string.
    if ( (m_baselineName == null) || m_baselineName.equals("") )
    {
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
      return rb.getString("NONE");
    }
    return m_baselineName;
  }

  public void setBaselineName(String baselineName)   {      m_baselineName = baselineName;    }

  // Baseline engine associated with the baseline name
  public BSLNEngine getBaselineEngine()   {     return m_bslnEngine;  }
  public void setBaselineEngine(BSLNEngine engine)    {  m_bslnEngine = engine;   }

  /**
   * -2 gives not configured, other negative values give not available, and zero or more is shown
   * as the count.
   */
  public String getTopSqlCount() {
    if (m_topSqlCount == -2) {
      return getNotConfiguredMsg();
    }
    if (m_topSqlCount < 0) {
      return getNotAvailableMsg();
    }
    return Integer.toString(m_topSqlCount);
  }

  public String getTopSqlCountIsStr()
  {
    return (m_topSqlCount <= 0)
      ?"true"
      :"false";
  }

  public String getProblemSqlCountIsStr()
  {
    return m_sqlCount <= 0?"true":"false";
  }

  public boolean getProblemSqlCountIsAvail()
  {
    return m_sqlCount >= 0;
  }

  /**
   * Same sentinels as getTopSqlCount: -2 gives not configured, other negative values give not
   * available.
   */
  public String getProblemSqlCount()
  {
    if (m_sqlCount == -2)
    {
      return getNotConfiguredMsg();
    }
    
    if (m_sqlCount < 0)
    {
      return getNotAvailableMsg();
    }

    return Integer.toString(m_sqlCount);
  }

  /**
   * Rounds m_sqlSeverity down to 25, 20 or 15 and stores the result back into the field. For
   * example, 22 becomes 20 and 5 becomes 15.
   */
  public String getProblemSqlSeverity() {

    if (m_sqlSeverity >= 25) 
      m_sqlSeverity = 25;
    else if (m_sqlSeverity >= 20) 
      m_sqlSeverity = 20;
    else 
      m_sqlSeverity = 15;
      
    return getSeverityImage(m_sqlSeverity);
  }

  // Binary metric
  public String getDupSqlCountIsStr()
  {
    return m_dupSqlCount <= 0?"true":"false";
  }

  public boolean getDupSqlCountIsAvail()
  {
    return m_dupSqlCount >= 0;
  }

  /**
   * 0 gives the No label, positive counts give Yes, -2 gives not configured, and other negative
   * values give not available.
   */
  public String getDupSqlCount()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

    if (m_dupSqlCount == 0)
    {
      return rb.getString("LIB_CACHE_CONTENTION_NO"); //"No"
    }
    
    if (m_dupSqlCount > 0)
    {
      return rb.getString("LIB_CACHE_CONTENTION_YES");     //"Yes"
    }
    
    if (m_dupSqlCount == -2)
    {
      return getNotConfiguredMsg();
    }
    
    return getNotAvailableMsg();
  }

  public String getDupSqlSeverity() {

    if (m_dupSqlCount >= 25) 
      m_dupSqlSeverity = 25;
    else if (m_dupSqlCount >= 10) 
      m_dupSqlSeverity = 20;
    else 
      m_dupSqlSeverity = 15;
      
    return getSeverityImage(m_dupSqlSeverity);
  }

  /**
   * Built on the first call from the current m_alerts. The critical and warning counts are taken
   * from severities 25 and 20 only at that point, and later calls return the same object without
   * recounting.
   */
  public AlertsUIDataSource getAlertsUIDataSource()
  {
    if (m_AlertsUIDataSource==null)
    {
      this.m_AlertsDataSource = new AlertsDataSource(m_alerts);
      m_AlertsDataSource.setInstanceBean(this);
      m_AlertsDataSource.setLocale(getLocale());
      m_AlertsDataSource.setIsEm2goApp(m_isEm2goApp);
      m_AlertsUIDataSource = new AlertsUIDataSource(m_AlertsDataSource);
      m_AlertsUIDataSource.setIndexOfFirstVisibleRow(0);
      m_AlertsUIDataSource.setContextPath(this.getContextPath());

      // Severity 25 is counted as critical and 20 as warning. These counts feed
      // getHealthMeterSeverity.
      setCriticalAlertCount(m_AlertsUIDataSource.getSeverityCount(25));
      setWarningAlertCount(m_AlertsUIDataSource.getSeverityCount(20));
    }
    return m_AlertsUIDataSource;
  }

  /**
   * Alerts that are not incidents. For example, 7 alerts with 2 warning and 1 critical incidents
   * give "4".
   */
  public String getAlertsCount() {
    return Integer.toString(m_alerts.size() - m_warningIncidentsCount - m_criticalIncidentsCount);
  }

  /**
   * Critical wins over warning, and "clear" is returned when neither non-incident count is
   * positive.
   */
  public String getAlertsSeverity() {
    if (getCriticalNonIncidentCount() > 0)
      return "critical";
    else if (getWarningNonIncidentCount() > 0)
      return "warning";
    else //anyway draw at least the clear icon, otherwise left explorer would look weird
      return "clear";
  }


  public String getIncidentsSeverity() {
    if (getCriticalIncidentCount() > 0)
      return "critical";
    else if (getWarningIncidentCount() > 0)
      return "warning";
    else //anyway draw at least the clear icon, otherwise left explorer would look weird
      return "clear";
  }

  public String getIncidentsCount() {
    return Integer.toString(m_warningIncidentsCount+m_criticalIncidentsCount);
  }

  /**
   * Uses the counts set when the alerts data source was first built, so getAlertsUIDataSource must
   * have run for them to be filled.
   */
  public String getHealthMeterSeverity() {
    if (getCriticalAlertCount() > 0)
      return "critical";
    else if (getWarningAlertCount() > 0)
      return "warning";
    else 
      return "clear";
  }

  /**
   * Counts every alert row, incidents included, unlike getAlertsCount.
   */
  public String getHealthMeterCount() {
    return Integer.toString(m_alerts.size());
  }

  public String getIncidentCount() {
    return Integer.toString(m_incident_meter_count);
  }
  /**
   * The image path is prefixed with the context path. Null or NORMAL gives green, WARNING gives
   * yellow, and any other value gives red.
   */
  public String getIncidentSeverity() {
    if ((m_incident_meter_severity == null)||(m_incident_meter_severity.equals("NORMAL")))
      return getContextPath() + "/database/images/green.GIF";
    else if(m_incident_meter_severity.equals("WARNING"))
      return getContextPath() + "/database/images/yellow.GIF"; 
    else 
      return getContextPath() + "/database/images/red.GIF";   
  }
  
  public String getIncidentSeverityDesc() {
    ResourceBundle sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(),getLocale());

    if ((m_incident_meter_severity == null)||(m_incident_meter_severity.equals("NORMAL")))
     return sdkBundle.getString("SEV_CLEAR");
    else if(m_incident_meter_severity.equals("WARNING"))
     return sdkBundle.getString("SEV_WARNING");
    else 
     return sdkBundle.getString("SEV_CRITICAL");
  }

  /**
   * s_classLoadTime is taken once, when the class loads. MILLIS_5_MINUTES is 5 × 60 × 1000 ms, the
   * grace period used by getTargetDown.
   */
  private static final long s_classLoadTime = System.currentTimeMillis();
  private static final long MILLIS_5_MINUTES = 300000; 
  /**
   * In embedded mode, during the first five minutes after class load, the target is reported up
   * without building the alerts data source. After that, getAlertsUIDataSource runs so that
   * m_AlertsDataSource exists before isTargetDown is asked.
   */
  public boolean getTargetDown()
  {
    if (getMode() == DBInstance.MODE_EMBEDDED_DB 
        //do not check blackout status for a new db
        && System.currentTimeMillis() - s_classLoadTime < MILLIS_5_MINUTES)
      return false;

    // Called for its side effect of creating m_AlertsDataSource. Without it, the next line would
    // find the field null on a fresh bean.
    getAlertsUIDataSource();
    return this.m_AlertsDataSource.isTargetDown();
  }

  /**
   * Queries the repository only when m_currentStatus is 2. Any matching row with a broken reason
   * above 0 other than 256 marks the target as not configured, and SQL errors are logged and leave
   * the result false.
   */
  public boolean getTargetNotConfig()
  {
    boolean targetNotConfig = false;
    if (2 == m_currentStatus) {
      PreparedStatement stmt = null;
      ResultSet rset = null;

      // check target status from the repository
      try {
        // Uses the repository connection from init(conn, pagenum). A null m_connection would throw
        // NullPointerException here, which the SQLException handler does not catch.
        stmt = m_connection.prepareStatement
                   ("select broken_reason from mgmt_targets where target_name  = ? and target_type = ? and broken_reason > 0 and broken_reason != 256");
        stmt.setString(1, getTargetName());
        stmt.setString(2, getTargetType());
        rset = stmt.executeQuery();
        if(rset.next()){
           int brokenReason = rset.getInt(1);
           targetNotConfig = true;
        }
 
      } catch (SQLException e) {
        logStackTrace(e);
      } finally {
        JDBCUtil.close(stmt, rset);
      }
    }
    
    return targetNotConfig;
  } 

  /**
   * Reads m_AlertsDataSource directly, so getAlertsUIDataSource or getTargetDown must have built
   * it first.
   */
  public String getResponseAlert()
  {
    return m_AlertsDataSource.getResponseAlert();
  }
  public void setCriticalAlertCount(int count)
  {
    m_criticalAlertsCount = count;
  }

  public void setWarningAlertCount(int count)
  {
    m_warningAlertsCount = count;
  }
  
  public int getCriticalAlertCount()
  {
    return m_criticalAlertsCount;
  }
  
  public int getWarningAlertCount()
  {
    return m_warningAlertsCount;
  }
  
  // issues which can not be inserted into em responsibility framework
  public void setCriticalNonIncidentCount(int count){
    m_criticalNonIncidentsCount = count;
  }
  
  public void setWarningNonIncidentCount(int count){
    m_warningNonIncidentsCount = count;
  }

  // issues which can not be inserted into em responsibility framework
  public int getCriticalNonIncidentCount(){
    return m_criticalNonIncidentsCount;
  }
  
  public int getWarningNonIncidentCount(){
    return m_warningNonIncidentsCount;
  }


  // issue which have been inserted into em responsibility framework
  public void setCriticalIncidentCount(int count){
    m_criticalIncidentsCount = count;
  }
  
  public void setWarningIncidentCount(int count){
    m_warningIncidentsCount = count;
  }

  // issues which have been inserted into em responsibility framework
  public int getCriticalIncidentCount(){
    return m_criticalIncidentsCount;
  }
  
  public int getWarningIncidentCount(){
    return m_warningIncidentsCount;
  }

  /**
   * Column 8 of each alert row, the alert message, doubles as the filter key for
   * getAlertsFilterList and the data source filter.
   */
  public int getAlertFilterIndex() {
    return 8;  //we use alert message as a fake filter , remove it if filterable alert/incident table is available
  }

  /**
   * Returns list of issues sources (alert message).
   */
  public ArrayList getAlertsFilterList() {
    // Builds the filter list as the ALL entry followed by every distinct alert message in the
    // TreeSet's sorted order.
    ArrayList options = new ArrayList(15);
    TreeSet set = new TreeSet(); //TreeSet ensures unique alerts with no duplicates
    for (int i=0; i<m_alerts.size(); ++i){
      Object[] row = (Object[]) m_alerts.get(i);
      // A null message in column 8 would make TreeSet.add throw NullPointerException.
      String name = (String) row[getAlertFilterIndex()];
      set.add(name);
    }
    HashMap allMap = new HashMap();
    allMap.put("text",ResourceBundle.getBundle(DBMsg.class.getName(), getLocale()).getString("ALL")); //All
    allMap.put("value","ALL");
    options.add(allMap);
    Iterator iter = set.iterator();
    while (iter.hasNext()){
      HashMap map = new HashMap();
      String name = (String) iter.next();
      map.put("text",name);
      map.put("value",name);
      options.add(map);
    }
    return options;
  }

  /**
   * Sets the alerts filter selection from a list box.
   */
  public void setAlertsFilter(String filter) {
    m_alertsFilter = filter;
    // Until the alerts data source exists, the filter is only stored here. Afterwards the data
    // source is reloaded from m_alerts with the new filter.
    if (m_AlertsDataSource != null) {
      m_AlertsDataSource.setObjects(m_alerts, m_alertsFilter);
    }
  }

  /**
   * Returns the alerts filter selection.
   */
  public String getAlertsFilter() {
    return m_alertsFilter;
  }

  /**
   * Returns related alerts data source
   */
  public RelatedAlertsUIDataSource getRelatedAlertsUIDataSource() {
    // On the first call, builds the related alerts data sources from m_relatedAlerts. Later calls
    // reload the same data source with the current m_relatedAlerts, so changes to that list show
    // up.
    if (m_RelatedAlertsUIDataSource == null) {
      m_RelatedAlertsDataSource = new RelatedAlertsDataSource(m_relatedAlerts);
      m_RelatedAlertsDataSource.setLocale(getLocale());
      m_RelatedAlertsDataSource.setIsEm2goApp(m_isEm2goApp);
      m_RelatedAlertsUIDataSource = new RelatedAlertsUIDataSource(m_RelatedAlertsDataSource);
      m_RelatedAlertsUIDataSource.setIndexOfFirstVisibleRow(0);
      m_RelatedAlertsUIDataSource.setContextPath(this.getContextPath());
    }
    else {
      m_RelatedAlertsDataSource.setObjects(m_relatedAlerts);
    }
    return m_RelatedAlertsUIDataSource;
  }

  public JobStatusBean getJobStatusBean() {
    return m_jobStatusBean;
  }

  /**
   * Returns a string indicating that a
   * dbms metric result is not configured.
   */
  private String getNotConfiguredMsg() {

    // Caches the text in an instance field on the first call, so a later change of locale on this
    // bean keeps the first locale's text. getNotApplicableShortMsg works the same way.
    if (NOT_CONFIGURED_MSG == null) {
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
      NOT_CONFIGURED_MSG = rb.getString("NOT_CONFIGURED");
    }
    return NOT_CONFIGURED_MSG;
  }


  /**
   * Returns a short string indicating that a
   * value is not applicable.
   */
  private String getNotApplicableShortMsg() {
    if (NOT_APPLICABLE_SHORT_MSG == null) {
      ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
      NOT_APPLICABLE_SHORT_MSG = rb.getString("NOT_APPLICABLE_SHORT");
    }
    return NOT_APPLICABLE_SHORT_MSG;
  }

  /**
   * Public caches for getNotConfiguredMsg and getNotApplicableShortMsg. While they are null, the
   * message is looked up again.
   */
  public String NOT_CONFIGURED_MSG;
  public String NOT_APPLICABLE_SHORT_MSG;

  public String getCurrentStatus()
  {
    return Short.toString(m_currentStatus);
  }

  /**
   * Stays false until getAlertsUIDataSource has built the data source and it has at least one row.
   * getShowRelatedAlertsTable follows the same rule.
   */
  public boolean getShowAlertsTable()
  {
    return (m_AlertsUIDataSource==null || m_AlertsUIDataSource.getRowCount()<=0)
      ?false:true;
  }

  public boolean getShowRelatedAlertsTable()
  {
    return (m_RelatedAlertsUIDataSource==null || m_RelatedAlertsUIDataSource.getRowCount()<=0)
      ?false:true;
  }

  /**
   * Sets the em to go flag in the datasource components.
   */
  public void setIsEm2goApp(boolean em2go) {
    m_isEm2goApp = em2go;
  }

  /**
   * This returns the table user interface ready
   * data source (HDMFindingsUIDataSource) that
   * known about the UI look and feel.
   */
  public HDMFindingsUIDataSource getFindingsTableUI() {
    // Built once from the findings data source, the task id and the target identity. Later changes
    // to m_hdmTaskCommonAttr do not reach the existing UI data source.
    if (m_hdmFindingsUIDataSource == null) {
      ResourceBundle hdmRb = ResourceBundle.getBundle(HDMMsg.class.getName(), this.getLocale());

      m_hdmFindingsDataSource = this.getFindingsDataSource();
      m_hdmFindingsUIDataSource = new HDMFindingsUIDataSource(m_hdmFindingsDataSource, hdmRb, true);
      m_hdmFindingsUIDataSource.setContextPath(this.getContextPath());
      m_hdmFindingsUIDataSource.setTargetName(this.getTargetName());
      m_hdmFindingsUIDataSource.setTargetType(this.getTargetType());
      m_hdmFindingsUIDataSource.setTaskID(this.m_hdmTaskCommonAttr.m_taskID);
      m_hdmFindingsUIDataSource.setIndexOfFirstVisibleRow(0);
      m_hdmFindingsUIDataSource.setIsEm2goApp(this.m_isEm2goApp);
    }
    return m_hdmFindingsUIDataSource;
  }

  /**
   * This returns the findings data source.
   */
  private HDMFindingsDataSource getFindingsDataSource() {
    // Builds the findings data source once from the task's findings list, then sets the version,
    // task count and locale through setHDMAttributes.
    if (m_hdmFindingsDataSource == null) {
      ResourceBundle hdmRb = ResourceBundle.getBundle(HDMMsg.class.getName(), this.getLocale());

      m_hdmFindingsDataSource = new HDMFindingsDataSource(m_hdmTaskCommonAttr.m_findingsList, hdmRb, true);
      this.setHDMAttributes();

      // Set the old agent flag in the findings data source.
      if (HDMResultsInitializer.isGte11g(this.getDbVersion()) && (m_hdmTaskCommonAttr.m_findingsList != null)) {
        // For version 11 or later, any finding whose message (column 6) equals its name (column 1)
        // sets the old-agent flag. A null message in a row would throw here.
        for (int i = 0; i < m_hdmTaskCommonAttr.m_findingsList.size(); i++) {
          Object[] rowData = (Object[]) m_hdmTaskCommonAttr.m_findingsList.get(i);
          String findingName = (String) rowData[1];
          String findingMessage = (String) rowData[6];

          if (findingMessage.equals(findingName)) {
            m_hdmFindingsDataSource.setB11g_oldagent(true);
          }
        }
      }
    }

    return m_hdmFindingsDataSource;
  }

  /**
   * Return count of hdm findings for
   * this target.
   */
  public String getLastestHDMFindingCount() {
    // A null or empty count shows the localized not-available text. Otherwise the count string is
    // returned as stored.
    if ((m_hdmTaskCommonAttr.m_recCount == null) || (m_hdmTaskCommonAttr.m_recCount.equals(""))) {
      ResourceBundle hdmRb = ResourceBundle.getBundle(HDMMsg.class.getName(), this.getLocale());
      return(hdmRb.getString("DB_HOME_HDM_FINDINGS_NA")); // Not Available
    }
    return(m_hdmTaskCommonAttr.m_recCount);
  }

  public String getLatestHDMTaskID() {
    return(m_hdmTaskCommonAttr.m_taskID);
  }

  public String getHDMStartPeriod() {
    return(m_hdmTaskCommonAttr.m_startPeriod);
  }

  public String getHDMEndPeriod() {
    return(m_hdmTaskCommonAttr.m_endPeriod);
  }

  public String getHDMDuration() {
    return(m_hdmTaskCommonAttr.m_periodDuration);
  }

  public String getHDMRequestedAnalysis() {
    ResourceBundle hdmRb = ResourceBundle.getBundle(HDMMsg.class.getName(), this.getLocale());

    // With no requested analysis, the target name is shown. DATABASE and PARTIAL, matched
    // case-insensitively, get localized texts, and other values pass through.
    if (m_hdmTaskCommonAttr.m_requestedAnalysis == null)
      return this.getTargetName();

    if (m_hdmTaskCommonAttr.m_requestedAnalysis.equalsIgnoreCase("DATABASE")) {
      return hdmRb.getString("INSTANCE_INFO_ALL");
    } else if (m_hdmTaskCommonAttr.m_requestedAnalysis.equalsIgnoreCase("PARTIAL")) {
      return hdmRb.getString("INSTANCE_INFO_PARTIAL");
    } else {
      return(m_hdmTaskCommonAttr.m_requestedAnalysis);
    }
  }

  /**
   * This sets some HDM specific attributes
   * in the HDM datasource.
   */
  protected void setHDMAttributes() {

    // Requires m_hdmFindingsDataSource to be already assigned, as getFindingsDataSource does just
    // before calling this method.
    m_hdmFindingsDataSource.setVersion(this.getDbVersion());
    m_hdmFindingsDataSource.setTaskCount(m_hdmTaskCommonAttr.m_taskCount);
    m_hdmFindingsDataSource.setLocale(this.getLocale());
  }

  /**
   * Negative values show the not-available text. Others use two fixed decimals, so 3.14159 becomes
   * 3.14. The run queue, page out rate, CPU time and user IO getters work the same way.
   */
  public String getActSessions()
  {
    if (m_activeSessCount < 0) {
      return getNotAvailableMsg();
    }
    return formatTwoDecimalPlaces(m_activeSessCount);
  }

  public String getRunQueue()
  {
    if (m_runQueue < 0) {
      return getNotAvailableMsg();
    }
    return formatTwoDecimalPlaces(m_runQueue);
  }

  public String getPageOutRate()
  {
    if (m_pageOutRate < 0) {
      return getNotAvailableMsg();
    }
    return formatTwoDecimalPlaces(m_pageOutRate);
  }

  public String getCpuTime() {
    if (this.m_userCpuTime < 0) {
      return getNotAvailableMsg();
    } 
    return formatTwoDecimalPlaces(m_userCpuTime);
  }

  public String getUserIO() {
    if (this.m_userioWait < 0) {
      return getNotAvailableMsg();
    } 
    return formatTwoDecimalPlaces(m_userioWait);
  }

  /**
   * The #0.00 pattern always prints at least one integer digit and two decimals, so 0.5 becomes
   * 0.50, with the locale's decimal separator.
   */
  private String formatTwoDecimalPlaces(double number)
  {
    DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(getLocale());
    df.applyPattern("#0.00"); 
    return df.format(number);
  } 

  public String m_interconn;
  public String m_racDBTargetName;
  public String m_clusterTargetName;
  public short  m_intrconnSeverity;
  public int m_intrconnAlerts = 0;
  public String m_dbRegistered = null;
  public String m_agentVersion = null;
  public boolean m_homeTabTimeout = false;
  public int m_targetStatus = 0;

  /**
   * Returns the RAC database target name
   */
  public String getRacDBTargetName() {
    return(m_racDBTargetName);
  }

  /**
   * Returns the cluster target name
   */
  public String getClusterTargetName() {
    return(m_clusterTargetName);
  }

  /**
   * Returns true if the rac interconnects portion
   * of the health dashboard may be viewed
   */
  public boolean getShowRacInterconnect() {
    // Every condition must hold: normal display, a RAC instance, version 10.2 or later, a
    // repository mode, and an agent version new enough for interconnect data.
    return(getShowNormal() && m_isRacInstance
            && getInstanceVersion_gte10gR2()
            && isRepositoryMode()
            && isShowRacInterconnects());
  }

  /**
   * Returns sevrity strign for the InstanceIntrcnt metric for a RAC instance
   */
  public String getRacIntrconnSeverity() {

    // A positive severity uses its image. Zero or negative shows the checkmark.
    if (m_intrconnSeverity > 0) {
      return(getSeverityImage(m_intrconnSeverity));
    }
    else {
      return("images/checkmark.png");
    }
  }

  /**
   * Returns sevrity short description for the interconnects for a RAC instance.
   */
  public String getRacIntrconnSeverityShortDesc() {

    // Zero or negative severity is described with the label for severity 15, which matches the
    // checkmark shown by getRacIntrconnSeverity.
    if (m_intrconnSeverity > 0) {
      return(MetricUtil.getSeverityLabel(getLocale(), m_intrconnSeverity));
    }
    else {
      return(MetricUtil.getSeverityLabel(getLocale(), 15));
    }
  }

  /**
   * Returns status string for the InstanceIntrcnt metric for a RAC database instance
   */
  public boolean getShowRacIntrconnStatus(){
    return true;
  }

  /**
   *  Returns the current number of active interconnect alerts
   *  for a RAC database instance.
   */
  public int getRacInterconnectAlerts(){
    
    return m_intrconnAlerts;
  }

  // variable accessors for RULES MANAGER
  public boolean   isRulesManagerInit() { return m_bRulesManagerInit; }
  public void      setRulesManagerInit(boolean val) { m_bRulesManagerInit = val; }

  /**
   * Appends the rules manager login path to the prefix. A null prefix produces the text "null"
   * followed by the path.
   */
  public void      setRulesManagerURL(java.lang.String em_url_prefix) { m_rulesManagerURL = em_url_prefix+"/rlmgr/loginAction.do"; }
  public java.lang.String getRulesManagerURL() { 
    if (s_log.isInfoEnabled())
    {
      s_log.info("DBInstance:getRulesManagerURL value: "+ m_rulesManagerURL);
    }
    return m_rulesManagerURL; 
  }

  public void      setRulesManagerUser(java.lang.String user) { m_rulesManagerUser = user; }
  public java.lang.String getRulesManagerUser() { 
    if (s_log.isInfoEnabled()) {
       s_log.info("DBInstance:getRulesManagerUser value: "+ m_rulesManagerUser);
    }
    return m_rulesManagerUser; 
  }
 
  public void      setRulesManagerConnectID(String connDesc) { m_rulesManagerConnectID = connDesc; }

  /**
   * Joins the parts as host:port:sid. For example, "db1", "1521" and "orcl" give "db1:1521:orcl".
   */
  public void      setRulesManagerConnectID(String host, String port, String sid) 
  { m_rulesManagerConnectID = host + ":" + port + ":" + sid; }

  public java.lang.String getRulesManagerConnectID() { return m_rulesManagerConnectID; }

  /**
   * set rules manager address host:port:sid
   */
  public void setRulesManagerAddr(String target, String type, DBMetaConnection metaConn)
  {
    // Reads MachineName, Port and SID from the repository properties of the named target. The
    // address is added to metaConn only when all three are found.
    String host = null,port=null,sid=null,tnsAddress = null;

    PreparedStatement stmt = null;
    ResultSet rset = null;

    try {
      // Returning here still runs the finally block, which closes the two null handles.
      if (m_connection == null) return;
      
      stmt = m_connection.prepareStatement
              ("select prop.property_name, prop.property_value " +
               "from mgmt_target_properties prop, mgmt_targets tgt " +
               "where  tgt.target_name = ? and tgt.target_type = ? and " +
               " tgt.target_guid = prop.target_guid and  prop.property_name in ('MachineName','Port','SID') ");
      stmt.setString(1, target);
      stmt.setString(2, type);
      rset = stmt.executeQuery();
      
      // Later rows with the same property name overwrite earlier ones. Unrecognized names cannot
      // appear because of the IN clause.
      while (rset.next()) {
        String prop = rset.getString(1);
        if (prop.equals("MachineName"))
        {
          host = rset.getString(2);
        }
        else if (prop.equals("Port"))
        {
          port = rset.getString(2);
        }
        else if (prop.equals("SID"))
        {
          sid = rset.getString(2);
        }
      }
      
    } catch (SQLException e) {
      logStackTrace(e);
    } finally {
      JDBCUtil.close(stmt, rset);
    }

    // If any of the three values is missing, the address is skipped, and the failure is logged
    // only at debug level.
    if (host != null && port != null && sid != null) {
      if (s_log.isInfoEnabled())
       s_log.info("DBInstance:setRulesManagerAddr host:port:sid: "+ host+":"+port+":"+sid);

      metaConn.addAddressList(host,port,sid);
    } else {
      if (s_log.isDebugEnabled())
        s_log.debug("DBInstance.setRulesManagerAddr: ERROR: unable to get TNS info");
    }
  }

  /** we use target connection for instance version less than 10g   **/
  public boolean getShowXDB()
  {
    cat.debug("IngetShowXDB");
    // Outside repository mode, the answer is option code 22 on m_connection. In repository mode it
    // comes from the target connection. When the needed connection is absent, the version check at
    // the end decides.
    if (!isRepositoryMode())
    {
      cat.debug("Rep conn "+ m_connection);
      if (m_connection != null) {
          return m_connection.isOptionSupported((short) 22);
      }    
        
    } else if (m_targetDBConnection != null) {
      cat.debug("TargetDB");
      return m_targetDBConnection.isOptionSupported((short) 22);
    }
    
    // The fallback is optimistic: an unknown version passes getInstanceVersion_gte9iR2.
    boolean returnValue = getInstanceVersion_gte9iR2();
    cat.debug("returnValue is " + returnValue);
    return returnValue;
  }

  /** we use target connection for instance version less than 10g   **/
  public boolean getShowWorkspace()
   {
     System.out.println("getShowWorkspace--> IN");
    // Same structure as getShowXDB with option code 20, but it logs to standard output instead of
    // the class logger.
    if (!isRepositoryMode())
    {
      System.out.println("getShowWorkspace Rep conn "+ m_connection);
      if (m_connection != null) {
          return m_connection.isOptionSupported((short) 20);
      }    
        
    } else if (m_targetDBConnection != null) {
      System.out.println("getShowWorkspace TargetDB");
      return m_targetDBConnection.isOptionSupported((short) 20);
    }
    
    boolean returnValue = getInstanceVersion_gte9iR2();
    System.out.println("getShowWorkspace returnValue is " + returnValue);
    return returnValue;
   }

  /**
   * Asks for the XML DB configuration read privilege only after getShowXDB passes, using the
   * connection that fits the mode. In repository mode without a target connection, the getShowXDB
   * result stands.
   */
  public boolean isReadForXDBConfig(){
    boolean hasRead;
    hasRead= getShowXDB();
    if(hasRead){
      if (!isRepositoryMode()) 
        hasRead = hasReadPermonXDBConfig(m_connection);
      else if (m_targetDBConnection != null)  
        hasRead = hasReadPermonXDBConfig(m_targetDBConnection);
    }
    return hasRead;    
  }

  /**
   * A null connection, a SQL error, a null result or a result of 0 or less all give false. Only a
   * positive result gives true.
   */
  public static boolean hasReadPermonXDBConfig(EMConnection conn){
    cat.debug("#### DBInstance.hasReadPermonXDBConfig called...");
    boolean     hasRead = false;
    if (conn != null) {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try{
        // Asks DBMS_XDB.CheckPrivileges whether the session may read the properties and contents
        // of /xdbconfig.xml. The query is a fixed string with no bind variables.
        stmt = conn.prepareStatement("SELECT DBMS_XDB.CheckPrivileges( "+
                                "'/xdbconfig.xml', "+
                                "XMLType( "+
                                '\''+
                                "<privilege "+
                                  "xmlns=\"http://xmlns.oracle.com/xdb/acl.xsd\" "+
                                  "xmlns:dav=\"DAV:\" "+
                                  "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "+
                                  "xsi:schemaLocation=\"http://xmlns.oracle.com/xdb/acl.xsd "+
                           "http://xmlns.oracle.com/xdb/acl.xsd\"> "+
                                    "<read-properties/><read-contents/>"+
                                "</privilege>"+
                                '\''+
                         ") ) FROM DUAL");
        rs = stmt.executeQuery();
        // With no rows, hasRead stays false.
        if(rs != null && rs.next()){
          int val = rs.getInt(1);
          if(rs.wasNull() || val <= 0)
           hasRead=false;
          else hasRead = true;
        }

      }
      catch (SQLException sqlEx){
        cat.debug("### Exception in getting xdbConfig.xml permission, message is: "+ sqlEx.getMessage());
        hasRead = false;
      } finally {
        JDBCUtil.close(stmt, rs);
      }
      
    }
    cat.debug("#### DBInstance.hasReadPermonXDBConfig returned:["+hasRead+"]");

    return hasRead;

  }
  
  /**
   * Logs the current mode and connection state at debug level, then returns true regardless of
   * them.
   */
  public boolean getShowOLS()
  {
    cat.debug("getShowOLS--> isRepositoryMode(): " + isRepositoryMode());
    cat.debug("getShowOLS--> isDBConsoleMode(): " + isDBConsoleMode());
    cat.debug("getShowOLS--> getMode(): " + getMode());
    cat.debug("getShowOLS--> m_connection != null:" + (m_connection != null));
  
    boolean returnValue = true;
    cat.debug("getShowOLS--> OUT");
    return returnValue;
    
  }

  public boolean isInstanceInit()    {    return true;  }

  
  /**
   * Indexes into m_ioData for the latency, throughput and rate charts on the IO tab.
   */
  public static final int IO_CHART_LATENCY = 0;
  public static final int IO_CHART_THROUGHPUT = 1;
  public static final int IO_CHART_RATE = 2;

  /**
   * Public constant values for IO chart scaling. Nothing in this class reads them.
   */
  public static final Integer IO_SCALING_LOAD = new Integer(20);
  public static final Integer IO_SCALING_LATENCY = new Integer(10);
  public static final Integer IO_SCALING_MBPS = new Integer(50);
  public static final Integer IO_SCALING_IOPS = new Integer(500);

  /**
   * Four fixed chart colors, shared by every instance through getIOColors.
   */
  private static  Color[] s_ioColors = { new Color(   0,  74, 231 ),  //big blues
                                         new Color(   0, 148, 231 ),
                                         new Color( 140, 142, 255 ),
                                         new Color( 198, 195, 255 )
                                       };
  
  private static  ArrayList s_ioColorsList = null;
  public  ArrayList getIOColorsBinding() {
    return getIOColors();
  }
  /**
   * Builds the static color list once and returns the same list object on every call, so it is
   * shared by all beans.
   */
  public static ArrayList getIOColors() {
    if (s_ioColorsList == null) {
      ArrayList list =  new ArrayList(s_ioColors.length);
      for (int i=0; i<s_ioColors.length; ++i) {
        list.add(s_ioColors[i]);
      }
      s_ioColorsList = list;
    }
    return s_ioColorsList;
  }
  
  /**
   * Despite the s_ prefix, this is an instance field, so each bean keeps its own cached IO legend
   * map.
   */
  private EmChartImageMapDataSource s_ioImageMap = null;

  /**
   * s_log serves stack traces and the rules manager messages. cat serves the XDB, Streams and OLAP
   * debugging.
   */
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sitemap");
  private static Log4jLogger cat = Log4jLogger.getInstance("oracle.sysman.emo.smap");

  /**
   * Prints the stack into a StringWriter only when debug logging is enabled. Otherwise the
   * throwable is dropped without output.
   */
  public static final void logStackTrace(Throwable t) {
    if (s_log.isDebugEnabled()) {
      StringWriter stack = new StringWriter(1000);
      t.printStackTrace(new PrintWriter(stack));
      s_log.debug(stack.toString());
    }
  }
  
  

  
  /**
   * Returns true if the version of the agent deployed on the target host
   * supports rac interconnects.  If the version is unavailable then true is
   * returned optimistically.
   */
  public boolean isShowRacInterconnects() {
    if (m_agentVersion == null
            || m_agentVersion.equals("")
            || VersionUtil.compareVersion(m_agentVersion, "10.1.0.4") >= 0) {
      return(true);
    } else {
      return(false);
    }
  }

  public boolean isRacInstance() {
    return m_isRacInstance;
  }

  public boolean isNotRacInstance() {
    return !m_isRacInstance;
  }

  /**
   * The register button appears only for a non-RAC instance whose registration flag is "no" in any
   * case.
   */
  public boolean getShowRegisterButton() {
    return !m_isRacInstance
      && (m_dbRegistered != null)
      && "no".equalsIgnoreCase(m_dbRegistered);
  }

  public String getDatabaseRegistered() {
    if (m_dbRegistered == null) { return("N/A"); }
    return(m_dbRegistered);
  }


  public boolean getShowOracleRestart() {

    return(!m_isRacInstance);
  }

  public boolean showLegandLinks(){
    return true;
  }

  public String getDvstatus(){
    return m_DVStatus;
  }

  /**
   * Shown when the vault status is "1" or "0". Other values, such as "-1" and "-2", are handled by
   * getDatabaseVaultNotInstalledOrNotConfigured.
   */
  public boolean getShowDatabaseVault(){
    if ((m_DVStatus != null) && (m_DVStatus.equals("1") || m_DVStatus.equals("0")))
      return true;
    return false;
  }
  
  /**
   * Status "1" adds status=Enabled and "0" adds status=Disabled. Any other value leaves the base
   * link without a status.
   */
  public String getDVLink(){
    String dvLink =  "/console/database/security/dv/DV?event=reload";
    if ((m_DVStatus != null) && (m_DVStatus.equals("1")))
       dvLink +=  "&status=Enabled";
    else if ((m_DVStatus != null) && (m_DVStatus.equals("0")))
       dvLink +=  "&status=Disabled";
    return dvLink;
  }

  /**
   * True for status "-1" or "-2", but only while normal data can be displayed.
   */
  public boolean getDatabaseVaultNotInstalledOrNotConfigured(){
    if ((m_DVStatus != null)&&(m_DVStatus.equals("-1")||m_DVStatus.equals("-2")) && getShowNormal()) {
       return true;
    }
    return false;
  }

  /**
   * Only RAC instances can be policy managed. The config type is looked up once and stored in
   * m_dbConfigType, unless it is null or "NONE". Lookup errors are logged, and the result is then
   * false.
   */
  public boolean isPolicyManagedDB()
  {
    boolean isPolicyManaged = false;
    try 
    {
      if( isRacInstance() )
      {
        // A lookup that returns null leaves the field null, so the next call tries again.
        if(m_dbConfigType == null || m_dbConfigType.equals("NONE") )
          m_dbConfigType = RacDatabaseUtil.getDbConfigType(m_connection, m_racDBTargetName);
        if( m_dbConfigType != null && m_dbConfigType.equals("POLICY_MANAGED") )
          isPolicyManaged = true;
      }
    }
    catch(Exception e)
    {
      DBInstance.logStackTrace(e);
    }
    return isPolicyManaged;
  }

  public boolean getIsPolicyManagedDatabase(){
    return isPolicyManagedDB();
  }

  public boolean isPolicyManagedDatabase(){
    return isPolicyManagedDB();
  }

  public String getDbConfigType()
  {
    return m_dbConfigType;
  }

  public void setDbConfigType(String dbConfigType)
  {
    this.m_dbConfigType = dbConfigType;
  }

  public DatabaseType getDatabaseType()
  {
    return m_databaseType;
  }

  public void setDatabaseType(DatabaseType databaseType)
  {
    this.m_databaseType = databaseType;
  }

  /**
   * The database type is looked up only for a RAC instance whose type is still SINGLE. Because
   * SINGLE is also the starting value, a RAC instance whose lookup returns SINGLE is looked up
   * again on each call.
   */
  public boolean isRACOneNodeDatabase()
  {
    // Get Database Type info from the target properties, if it is being called for first time only.
    if ( m_databaseType == DatabaseType.SINGLE && isRacInstance())
    {
      try 
      {
        // On an exception, the type stays SINGLE, so the method returns false for that call.
        m_databaseType = RacDatabaseUtil.getDatabaseType(m_connection, m_racDBTargetName);
      }
      catch(Exception e)
      {
        DBInstance.logStackTrace(e);
      }
    }
    return m_databaseType == DatabaseType.RACONENODE;
  }
  
  public boolean getIsRACOneNodeDatabase()
  {
    return isRACOneNodeDatabase();
  }
  
  public boolean getIsNotRACOneNodeDatabase()
  {
    return !isRACOneNodeDatabase();
  }


    /**
     * True for RAC instances and for targets of type rac_database.
     */
    public boolean getShowDatabaseServices()
    {
        return isRacInstance() || getTargetType().equals("rac_database");
    }
    
    /**
     * Fills the RAC database name first, either from the target itself for a rac_database or from
     * the parent of a RAC instance. It then looks up the cluster name from that database's
     * ClusterName property. Each value is kept once it is non-blank.
     */
    public void initRACTargetInfo()
    {
        if(m_racDBTargetName == null || (m_racDBTargetName != null && m_racDBTargetName.trim().length() <= 0))
        {
            if(getTargetType().equals("rac_database"))
                m_racDBTargetName = getTargetName();
            else if(m_isRacInstance && m_connection != null)
                m_racDBTargetName = RacTargetUtil.getParent(m_connection, getTargetName(), getTargetType());
        }
        // The cluster lookup needs a repository connection and a non-blank RAC database name, so
        // it runs only after the step above succeeds.
        if((m_clusterTargetName == null || (m_clusterTargetName != null && m_clusterTargetName.trim().length() <= 0)) && m_connection != null && m_racDBTargetName != null && m_racDBTargetName.trim().length() > 0)
            m_clusterTargetName = ClusterUtil.getPropValue(m_connection, m_racDBTargetName, "rac_database", "ClusterName");
    }
    
    /**
     * Calls initRACTargetInfo first, so the RAC database and cluster names are filled before the
     * URL is built. getEnableQoSURL and getOmotionURL do the same.
     */
    public String getServicesURL()
    {
        initRACTargetInfo();
        return RacLinkingUtil.getServicesURL(getContextPath(), m_racDBTargetName, m_clusterTargetName);
    }
    
    public String getEnableQoSURL()
    {
        initRACTargetInfo();
        return RacLinkingUtil.getEnableQoSURL(getContextPath(), m_racDBTargetName, m_clusterTargetName);
    }
    
    public String getOmotionURL()
    {
        initRACTargetInfo();
        return RacLinkingUtil.getOmotionURL(getContextPath(), m_racDBTargetName);
    }
    /**
     * The page can read and set this flag, but nothing in this class acts on it.
     */
    public boolean m_disableTimeout = false;
    public void setDisableTimeout(boolean disableTimeout){
    this.m_disableTimeout = disableTimeout;
    }
    public boolean getDisableTimeout(){
    return m_disableTimeout;
    }
}
