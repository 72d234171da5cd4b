package oracle.sysman.db.dg;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.crt.CreateConfigBean;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.ConnectBean;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGConnectionMgr;
import oracle.sysman.db.dg.util.DGCredentialsMgr;
import oracle.sysman.db.dg.util.DGHostCredentialsMgr;
import oracle.sysman.db.dg.util.DGThread;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.PropertyInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.db.dg.xml.ConfigImpl12;
import oracle.sysman.db.dg.xml.ConfigImpl21;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBStateUtil;

/** 
* Collects information about the Oracle Data Guard configuration.
**/

public class ConfigBean
{
  // SSDK variables
  private ResourceBundle m_DGBundle = null;
  private Locale locale;
  private PageInfo m_pageInfo;
  private ServletContext m_servletContext;

  // Local variables
  private DBList dbList = null;
  private DataProtectionTable m_dataProtectionTable = null;
  private StandbyRedoLogsTable m_standbyRedoLogsTable = null;
  private PrimaryLogTable m_primaryLogTable = null;
  private Vector m_dbLoginMgr = new Vector();
  private ConfigInfo configInfo = null;
  private ConfigImpl configImpl = null;
  private EMConnection m_conn = null;
  private DBInfo m_contextDBInfo = null;
  public String agentVersion = null;
  public String agentReason = null;
  public boolean agentValid = false;
  private String lastUpdated="";
  private String m_targetName = null;
  private String m_targetType = null;
  private String dbName = null;
  private boolean initialized=false;
  public boolean fastRefresh =false;
  public boolean skipProtMode =false;
  public int clientOpsInProg = 0;
  public String bounceError = null;
  public String bouncePrimarySite = null;
  public boolean setAsyncMode=false;
  
  private boolean convertToMinutes=false;
  private boolean convertToHours=false;
  
  private boolean nuggetUpdated = false;
  private boolean threadInProg = false;
  
  // representing a Data Guard configuration which is non-broker managed:
  private boolean m_isNonBroker = false;  

  private String m_loginUserName = null;
  private String lastConnException = null;
  
  private DGConnectionMgr connMgr = new DGConnectionMgr();
  private DGCredentialsMgr dbCredMgr; 
  private DGHostCredentialsMgr hostCredMgr;
  private String refererURL;
  private String currentChartUnits = "";
  private String m_dbstatePerlPath = null;
  private Vector metricData = null;
  private Vector metricDataRefreshTime = null;
  private ConnectBean connBean;
  private Hashtable m_metricThreads = new Hashtable();

  private StateBean stateBean;
  private ChartBean chartBean = null;
  private VerifyBean verifyBean = null;
  private EditProtBean protBean = null;
  private OracleConnection m_normalRepConn = null;

  public static int GRACEFUL = 1;
  public static int FORCED = 2;

  public static String TESTSQL = "select progress from dgTest.dataguard_counter";
  public static final String GET_LAG_VALUES = new StringBuffer()
    .append(" declare \n ").append(" targetGuid MGMT_TARGETS.target_guid%type :=null; \n")
    .append(" foTime varchar2(32) :=null; \n").append(" applyLag varchar2(32) :=null; \n")
    .append(" transLag varchar2(32) :=null; \n").append(" begin \n").append(" begin \n")
    .append(" select target_guid into targetGuid from mgmt_targets where target_name = ? and target_type = ?; \n")
    .append(" exception \n").append(" when no_data_found then \n")
    .append(" targetGuid:=null; \n foTime:=null; \n applyLag:=null; \n transLag:=null; \n").append(" end; \n")
    .append(" if targetGuid is not null then \n").append(" begin \n")
    .append("FOR item IN (select metric_column_name, value from gc_metric_latest where ENTITY_GUID = targetGuid and metric_group_name = 'dataguard_sperf' \n")
    .append("and metric_column_name in ('dg_fot', 'dg_lag', 'dg_pdl')) \n").append("LOOP \n")
    .append("IF item.metric_column_name = 'dg_fot' THEN foTime := item.value; \n")
    .append("ELSIF item.metric_column_name = 'dg_lag' THEN applyLag := item.value; \n")
    .append("ELSIF item.metric_column_name = 'dg_pdl' THEN transLag := item.value; \n").append("END IF; \n")
    .append("END LOOP; \n").append(" end;").append(" end if;").append(" ? := foTime; \n")
    .append(" ? := applyLag; \n").append(" ? := transLag; \n").append(" end;").toString();
  public static final String GET_LAG_VALUES_112 = new StringBuffer().append(" declare \n ")
    .append(" targetGuid MGMT_TARGETS.target_guid%type :=null; \n").append(" foTime varchar2(32) :=null; \n")
    .append(" applyLag varchar2(32) :=null; \n").append(" transLag varchar2(32) :=null; \n")
    .append(" applyLagTime varchar2(4000) :=null; \n").append(" transLagTime varchar2(4000) :=null; \n")
    .append(" timezoneRegion varchar2(64) :=null; \n").append(" begin \n").append(" begin \n")
    .append(" select target_guid into targetGuid from mgmt_targets where target_name = ? and target_type = ?; \n")
    .append(" exception \n").append(" when no_data_found then \n")
    .append(" targetGuid:=null; \n foTime:=null; \n applyLag:=null; \n transLag:=null; \n applyLagTime:=null; \n transLagTime:=null; \n timezoneRegion:=null; \n")
    .append(" end; \n").append(" if targetGuid is not null then \n").append(" begin \n")
    .append("FOR item IN (select metric_column_name, value from gc_metric_latest where ENTITY_GUID = targetGuid and metric_group_name = 'dataguard_sperf_112' \n")
    .append("and metric_column_name in ('dg_fot', 'dg_lag', 'dg_pdl', 'apply_lag_time', 'transport_lag_time')) \n")
    .append("LOOP \n").append("IF item.metric_column_name = 'dg_fot' THEN foTime := item.value; \n")
    .append("ELSIF item.metric_column_name = 'dg_lag' THEN applyLag := item.value; \n")
    .append("ELSIF item.metric_column_name = 'dg_pdl' THEN transLag := item.value; \n")
    .append("ELSIF item.metric_column_name = 'apply_lag_time' THEN applyLagTime := item.value; \n")
    .append("ELSIF item.metric_column_name = 'transport_lag_time' THEN transLagTime := item.value; \n")
    .append("END IF; \n").append("END LOOP; \n").append(" end; \n")
    .append(" select timezone_region into timezoneRegion from mgmt_targets where target_name = ? and target_type = ?; \n")
    .append(" end if; \n").append(" ? := foTime; \n").append(" ? := applyLag; \n").append(" ? := transLag; \n")
    .append(" ? := applyLagTime; \n").append(" ? := transLagTime; \n").append(" ? := timezoneRegion; \n")
    .append(" end;").toString();
  
  public String m_refreshChoice = "99999"; 
  
  public ConfigBean()
  {
  }

  /** ConfigBean constructor 
  * @param pageInfo pageInfo
  **/
  public ConfigBean(PageInfo pageInfo) {
    m_pageInfo = pageInfo;
    if (pageInfo != null)
    {
      m_dbstatePerlPath = DBStateUtil.getDBStatePerlPath(m_pageInfo);
      m_loginUserName = LoginUtil.getUserName(m_pageInfo.getServletRequest());
    }
    nuggetUpdated = false;
  }

  /** Sets the resource bundle, also on existing credential managers
  * @param bundle resource bundle 
  **/
  public void _setDGBundle(ResourceBundle bundle) { 
    m_DGBundle = bundle; 
    if (dbCredMgr != null)
      dbCredMgr.setBundle(m_DGBundle);
    if (hostCredMgr != null)
      hostCredMgr.setBundle(m_DGBundle);
  }

  /** Sets the resource bundle
  * @param bundle resource bundle 
  **/
  public void setDGBundle(ResourceBundle bundle) 
  {
    m_DGBundle = bundle; 
    // This rebuilds both credential managers and the connection manager, discarding any state they
    // held. _setDGBundle only updates the bundle on the existing ones.
    hostCredMgr = new DGHostCredentialsMgr(m_DGBundle);
    hostCredMgr.setLoginUserName(m_loginUserName);

    dbCredMgr= new DGCredentialsMgr(m_DGBundle);
    dbCredMgr.setLoginUserName(m_loginUserName);

    connMgr= new DGConnectionMgr();
  }

  /** Returns the login username
  * @return user name
  **/
  public String getLoginUserName() { return m_loginUserName; }

  /** Gets the resource bundle
  * @return resource bundle 
  **/
  public ResourceBundle getBundle() { return m_DGBundle; }

  /** Compare current bundle with new one
  * @return true if same locale
  **/
  public boolean checkBundle(ResourceBundle bundle) {
    // Throws if no bundle has been set yet. A locale change signals that the bean must be
    // re-initialized.
    if (bundle.getLocale().equals(m_DGBundle.getLocale())) {
        return true;
    }
    if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigBean.checkBundle: locale changed. Re-init bean...");
    return false;
  }
 
  /** Returns the configInfo 
  * @return config info
  **/
  public ConfigInfo getConfig() { return configInfo; }

  /** Sets the configInfo 
  * @param config config info
  **/
  public void setConfig(ConfigInfo config) { configInfo = config; }

  /** Returns the chartBean
  * @return chartBean
  **/
  public ChartBean getChartBean() { return chartBean; }

  /** Sets the chartBean
  * @param bean chart bean
  **/
  public void setChartBean(ChartBean bean) { chartBean = bean; }

  /** Returns the verifyBean
  * @return verifyBean
  **/
  public VerifyBean getVerifyBean() { return verifyBean; }

  /** Sets the verifyBean
  * @param bean verify bean
  **/
  public void setVerifyBean(VerifyBean bean) { verifyBean = bean; }

  /** Returns the protBean
  * @return protBean
  **/
  public EditProtBean getEditProtBean() { return protBean; }

  /** Sets the protBean
  * @param bean protection bean
  **/
  public void setEditProtBean(EditProtBean bean) { protBean = bean; }


  /** Returns the m_pageInfo
  * @return m_pageInfo
  **/
  public PageInfo getPageInfo() { return m_pageInfo; }

  /** Returns the servlet context, caching the one from the page info
  * @return servlet context
  **/
  public ServletContext getServletContext()
    { if (m_servletContext != null)
        return m_servletContext;
      if (m_pageInfo != null)
      {
        m_servletContext = m_pageInfo.getServletContext();
        return m_servletContext;
      }
      return null;
    }
   
  /** Sets the servlet context
  * @param m_servletContext servlet context
  **/  
  public void setServletContext(ServletContext m_servletContext)
  {
    this.m_servletContext = m_servletContext;

  }

  /** Returns the config implementation
  * @return config implementation
  **/
  public ConfigImpl getConfigImpl() { return configImpl; }

  /** Sets the config implementation
  @param configImpl config implementation
  **/
  public void setConfigImpl(ConfigImpl configImpl) { this.configImpl = configImpl; }

  /** Sets the db name
  @param name db name
  **/
  public void setDBName(String name) { dbName = name; }

  /** Gets the db name
  @return dbname
  **/
  public String getDBName() { return dbName; }

  /** Gets the perl path
  @return perl path
  **/
  public String getDBStatePerlPath() { return m_dbstatePerlPath; }

  /** Sets the db state perl path
  @param dbstatePerlPath perl path
  **/
  public void setDBStatePerlPath(String dbstatePerlPath) { m_dbstatePerlPath = dbstatePerlPath;  }

  /** Return true if initialized
  @return true if initialized
  **/
  public boolean isInitialized()
  {
    if ((m_conn == null) || (configInfo == null))
      return false;
    return initialized;
  }

  /** Returns the target name
  @return target name
  **/
  public String getTargetName()
    { return m_targetName; }

  /** Sets the target name
  @param targetName target name
  **/
  public void setTargetName(String targetName)
    { m_targetName = targetName; }

  /** Returns the target type
  @return target type
  **/
  public String getTargetType()
    { return m_targetType; }

  /** Sets the target type
  @param targetType target type
  **/
  public void setTargetType(String targetType)
    { m_targetType = targetType; }

  /** Sets the PageInfo
  @param pageInfo page info
  **/
  public void setPageInfo(PageInfo pageInfo) { m_pageInfo = pageInfo; }
  
  /** Sets the EMConnection
  @param conn EM connection
  **/
  public void setEMConnection(EMConnection conn) { m_conn = conn; }
  
  /** Gets the EMConnection
  @return EM connection
  **/
  public EMConnection getEMConnection() { return m_conn; }

  public void setLastConnExc(String err) {lastConnException=err; }
  public String getLastConnExc() { return lastConnException; }
  
  /** Clears the Standby Redo Logs table
  **/
  public void clearSRLTable() { m_standbyRedoLogsTable = null; }  
  
  /** Cleans up the bean
  **/
  public void cleanup() {
    if (stateBean != null) {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigBean.cleanUp(): Cleaning up StateBean");
      stateBean.cleanup();
      stateBean = null;
    }
    if (protBean != null) {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigBean.cleanUp(): Cleaning up EditProtBean");
      protBean.cleanup();
      protBean = null;
    }
  }
  
  /** This method should be called whenever ConfigInfo is assigned to the DBConfig.
  *   It causes the DG status for each standby to be updated.
  **/

  public void initialize() throws VxxStandbyException {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigBean.initialize():start ");
    // Cached tables and child beans are dropped before the configuration is reloaded, so no view
    // keeps data from the previous ConfigInfo.
    cleanup();
    dbList = null;
    m_dataProtectionTable = null;
    clearSRLTable();
    m_primaryLogTable = null;
    initializeConfig();
    metricData = getMetricData();
    fastRefresh = false;
    skipProtMode = false;
    // The asynchronous status update runs only after a successful initializeConfig, and only until
    // it has once completed, unless demo mode is on. threadInProg stops overlapping runs.
    if (initialized && (!nuggetUpdated||StandbyUtil.getDemoMode()))
    {
      if (threadInProg)
      {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigBean.initialize -- thread already in progress... ");
      } else {
        threadInProg = true;
        updateDGStatusAsync();
      }
    }
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigBean.initialize(): done");
  }
  
 private void updateDGStatusAsync()
 {
   try {
     // The private repository connection and the security context are captured on the request
     // thread. The worker thread owns the connection, and updateDGStatus closes it.
     final OracleConnection repsess = getPrivRepConnection();
     final EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
   
     Thread updConfig = new Thread() {
         public void run()
         {
           EMSecurityContext.setSecurityContext(secCtx);
           updateDGStatus(secCtx,repsess);
         }
       }; 
     updConfig.start();
   } catch (SQLException ex) {
     StandbyUtil.logger.error("ConfigBean:updateDGStatusAsync(): SQLException "+ex);
     threadInProg = false;
     StandbyUtil.handleError(m_pageInfo, ex, m_DGBundle);
   }
 }

 private OracleConnection getPrivRepConnection() throws SQLException
 {
   OracleConnection repConn;
   if (m_pageInfo != null)
     repConn = StandbyUtil.getPrivateRepConnection(m_pageInfo);
   else 
     repConn = StandbyUtil.getPrivateRepConnection(getServletContext());
   return repConn;
 }

 private void updateDGStatus(EMSecurityContext emSecCtx,OracleConnection repsess)
 {
   if (StandbyUtil.logger.isDebugEnabled())
     StandbyUtil.logger.debug("ConfigBean.updateDGStatus: starting");
   try
   {
     DBInfo primary = getConfig().getPrimary();
     Vector allDBList = getConfig().getDBList();
     // On an early return, nuggetUpdated stays false, so the next initialize() tries again.
     if (allDBList == null) return;
     if (repsess == null)
     {
       StandbyUtil.logger.error("ConfigBean:updateDGStatus(): Could not get repository connection.");
       return;
     }     
     for (int i = 0; i < allDBList.size(); i++)
     {
       DBInfo dbInfo = (DBInfo) allDBList.elementAt(i);
       dbInfo.updateDGStatus(emSecCtx,repsess,primary);
     }
     // nuggetUpdated is set only when every database updated without an exception, which stops
     // initialize() from starting more updates.
     nuggetUpdated = true;
   }
   catch (Exception ex)
   {
     StandbyUtil.logger.error("ConfigBean:updateDGStatus(): Exception "+ex);
   }
   finally {
     // This always runs, even on an early return, so the connection is released, the in-progress
     // flag is reset, and the thread's security context is cleared.
     JDBCUtil.close(repsess);
     if (StandbyUtil.logger.isDebugEnabled())
       StandbyUtil.logger.debug("ConfigBean.updateDGStatus: done.");
     threadInProg = false;
     EMSecurityContext.clearSecurityContext();
   }
 }

  /** Returns whether the primary is multi-threaded
  @return "true" or "false"
  **/
  public String getPrimaryRAC()
  {
    String isPrimaryRAC = "false";
    if (configInfo.getPrimary() != null && configInfo.getPrimary().isMultiThreadedPrimary())
      isPrimaryRAC = "true";
    return isPrimaryRAC;
  }

  /** Initializes the log summary, reporting errors
  **/
  public void initLogSummary()
  {
    initLogSummary(true);
  }

  /** Initializes the log summary
  @param seterror true to report errors on the page
  **/
  public void initLogSummary(boolean seterror)
  {
    try {
      initialize();
      configImpl.initLogSummary(configInfo);
    }
    catch (VxxStandbyException ex) {
      StandbyUtil.logger.error("ConfigBean:initLogSummary() VxxStandbyException:"+ex.getMessage());
      if (seterror)
        StandbyUtil.handleError(m_pageInfo, ex, m_DGBundle);
    }
  }

  /** Returns the primary log table
  @return primary log table
  **/
  public PrimaryLogTable getPrimaryLogTable()
  {
    if (m_primaryLogTable == null) {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigBean:getPrimaryLogTable() new object");
      m_primaryLogTable = new PrimaryLogTable(configInfo.getPrimary(), m_DGBundle);
    }
    return m_primaryLogTable;
  }

  public DGConnectionMgr getConnMgr() { return connMgr; }

  public DGHostCredentialsMgr getHostCredMgr() { return hostCredMgr; }

  public DGCredentialsMgr getDBCredMgr() { return dbCredMgr; }

  public String getReferer() { return refererURL; }

  public void setReferer(String val) { refererURL = val; }

  public ConnectBean getConnBean() { return connBean; }

  public void setConnBean(ConnectBean val) { connBean = val; }

  public void setStateBean(StateBean bean) { stateBean = bean; }

  /** Returns the state bean with the current page info
  @return state bean
  **/
  public StateBean getStateBean()
  {
    if (stateBean != null)
      stateBean.setPageInfo(getPageInfo());
    return stateBean;
  }

  /** Removes the configuration
  @param removeDest true to remove destinations
  @return true
  **/
  public boolean removeConfig(boolean removeDest) throws VxxStandbyException, SQLException
  {
    configImpl.removeConfig(configInfo, removeDest);
    CreateConfigBean.setDrsStart((EMConnection) configImpl.getConnection(), "FALSE");
    return true;
  }

  /** Removes a database from the configuration
  @param dbInfo database to remove
  @param removeDest true to remove destinations
  @return true
  **/
  public boolean removeDatabase(DBInfo dbInfo, boolean removeDest) throws Exception
  {
    configImpl.removeSite(dbInfo, removeDest);
    return true;
  }

 /** Initializes the DRC, choosing the implementation by database version and connecting role.
  **/
  public void initializeConfig() throws VxxStandbyException
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigBean.initializeConfig(): start");
    // initialized stays false when there is no session or initDRC throws, and isInitialized() then
    // reports false.
    initialized=false;
    if (m_conn == null)
    {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigBean.initializeConfig: null session");
      return;
    }

    // The broker implementation depends on both the database version and a SYSDBA or SYSDG
    // connecting role. Any other role, or a version below 12.0, falls back to the base ConfigImpl.
    // The 21.0 check must come before the 12.0 check because both match a 21 database.
    if (m_conn.isVersionEqualOrHigher("21.0") && ("SYSDBA".equalsIgnoreCase(m_conn.getConnectingRole()) || 
                                                  "SYSDG".equalsIgnoreCase(m_conn.getConnectingRole())))
    {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigBean.initializeConfig: 21.1-style init");
      configImpl = new ConfigImpl21(m_conn, m_DGBundle);
    } else if (m_conn.isVersionEqualOrHigher("12.0") && ("SYSDBA".equalsIgnoreCase(m_conn.getConnectingRole()) || 
                                                         "SYSDG".equalsIgnoreCase(m_conn.getConnectingRole())))
    {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigBean.initializeConfig: 12.1-style init");
      configImpl = new ConfigImpl12(m_conn, m_DGBundle); 
    }
    else
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigBean.initializeConfig: pre-11.2-style init");
      configImpl = new ConfigImpl(m_conn, m_DGBundle);    
    }
    configInfo=configImpl.initDRC(this);
    initialized=true;
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigBean.initializeConfig(): end");
  }

  /** Sets the locale
  @param locale locale
  **/
  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  /** Gets the locale
  @return locale
  **/
  public Locale getLocale()
  {
    return locale;
  }

  /** Gets the status text
  @return status text
  **/
  public String getConfigStatusText() 
  { 
    m_pageInfo.getServletRequest();
 
    if (configInfo != null && configInfo.getPrimary() != null) {
      return (configInfo.getPrimary()).getErrorString();
    }
    else {
      return m_DGBundle.getString("NOT_AVAILABLE");
    }
  }

  /** Gets status icon
  @return status icon
  **/
  public String getConfigStatusIcon() 
  { 
    return StandbyUtil.getStatusIcon(m_pageInfo, getConfigStatus(), m_DGBundle);
  }

  /** Gets the DG config status
  @return status
  **/
  public String getConfigStatus() 
  { 
    m_pageInfo.getServletRequest();
 
    if (configInfo != null && configInfo.getPrimary() != null) {
      String err  = m_DGBundle.getString("ERROR");
      String warn = m_DGBundle.getString("WARNING");
      Vector allDBList = getConfig().getDBList();
      if (allDBList == null)
        return m_DGBundle.getString("NOT_AVAILABLE");
      for (int i = 0; i < allDBList.size(); i++)
      {
        DBInfo dbInfo = (DBInfo) allDBList.elementAt(i);
        if (dbInfo.getStatusString().equals(err))
          return err;
      }
      for (int i = 0; i < allDBList.size(); i++)
      {
        DBInfo dbInfo = (DBInfo) allDBList.elementAt(i);
        if (dbInfo.getStatusString().equals(warn))
          return warn;
      }
      return (configInfo.getPrimary()).getStatusString();
    }
    else {
      return m_DGBundle.getString("NOT_AVAILABLE");
    }
  }

  /** Gets the configuration name
  @return config name
  **/
  public String getConfigName() 
  { 
    if (configInfo != null && configInfo.getPrimary() != null) {
      return (configInfo.getPrimary()).getName();
    }
    else if (m_targetName != null)
      return m_targetName;

    return m_DGBundle.getString("NOT_AVAILABLE");
  }

  /** Gets the primary host name
  @return primary host name
  **/
  public String getPrimaryHostName() 
  { 
    if (configInfo != null && configInfo.getPrimary() != null) {
      String host = configInfo.getPrimary().getHostName();
      if ((host != null) && ! host.equals(""))
        return host;
    }
    return m_DGBundle.getString("NOT_AVAILABLE");
  }
 
  /** Returns destination for Home page
  @return home page
  **/
  public String getHomePageDest()
  {
    return StandbyUtil.buildURL(m_pageInfo.getServletRequest(),"doLoad");
  }

  /** Returns destination for primary DB page
  @return primary db page
  **/
  public String getPrimaryDBDest()
  {
    if (configInfo != null && configInfo.getPrimary() != null) {
      String name = (configInfo.getPrimary()).getName();
      return StandbyUtil.buildURL(m_pageInfo.getServletRequest(), 
                                 "dgRedirect", "dgTarget", name, "dgType", 
                                 configInfo.getPrimary().getTargetType());                          
    }
    else {
      return "";
    }
  }

  /** Returns destination for edit primary DB page
  @return edit primary db page
  **/
  public String getEditPrimaryDBDest()
  {
    if (configInfo != null && configInfo.getPrimary() != null) {
      String name = (configInfo.getPrimary()).getName();
      return StandbyUtil.buildURL(m_pageInfo.getServletRequest(), 
                                  "editDatabase", "dbName", name);
    }
    else {
      return "";
    }
  }

  /** Returns true if host link is valid
  @return true if host link valid
  **/
  public boolean getHostLink()
  {
    if (configInfo != null && configInfo.getPrimary() != null) {
      String host = configInfo.getPrimary().getHostName();
      if ((host != null) && ! host.equals(""))
        return true;
    }
    return false;
  }

  /** Returns primary host page
  @return primary host
  **/
  public String getPrimaryHostDest()
  {
    if (configInfo != null && configInfo.getPrimary() != null) {
      String host = configInfo.getPrimary().getHostName();
      if ((host != null) && ! host.equals(""))
        if (configInfo.getPrimary().isRAC())
          return StandbyUtil.buildURL(m_pageInfo.getServletRequest(), "dgRedirect", "dgTarget", host, "dgType", "cluster");
        else
          return StandbyUtil.buildURL(m_pageInfo.getServletRequest(), "dgRedirect", "dgTarget", host, "dgType", "host");
    }
    return "";
  }

  /** Returns whether enabled or not
  @return enabled or not
  **/
  public String getEnabledString()
  {
      if (configInfo != null ) {
          return configInfo.getEnabledString();
      }
      else
          return "";
  }
    
  
  /** Returns configuration header
  @return config header
  **/
  public String getConfigHeader() 
  { 
    return m_DGBundle.getString("DATA_GUARD"); 
  }

  /** Gets the configuration title
  @return title
  **/
  public String getConfigTitle() 
  { 
    HttpServletRequest request = (HttpServletRequest) m_pageInfo.getServletRequest();
    return StandbyUtil.formatOEMTitle(request, getConfigHeader());
  }
  
  /** Gets logsummary title
  @return logsummary title
  **/
  public String getLogSummaryTitle() 
  { 
    HttpServletRequest request = (HttpServletRequest) m_pageInfo.getServletRequest();
    return StandbyUtil.formatOEMTitle(request, getLogSummaryHeader());
  }


  /** Gets logsummary header
  @return logsummary header
  **/
  public String getLogSummaryHeader() 
  { 
    return m_DGBundle.getString("LOG_FILE_DETAILS"); 
  }

  /** Gets primary db header
  @return primary db header
  **/
  public String getPrimaryDBHeader() 
  { 
    if (configInfo != null && configInfo.getPrimary() != null) {
      if (configInfo.getPrimary().isRAC())
        return m_DGBundle.getString("PRIMARY_CLUSTER"); 
      else
        return m_DGBundle.getString("PRIMARY_DB"); 
    }
    else
        return m_DGBundle.getString("PRIMARY_DB"); 
  }

  /** Gets primary host label
  @return primary host label
  **/
  public String getPrimaryHostLabel() 
  { 
    if (configInfo != null && configInfo.getPrimary() != null) {
      if (configInfo.getPrimary().isRAC())
        return m_DGBundle.getString("CLUSTER"); 
      else
        return m_DGBundle.getString("HOST"); 
    }
    else
        return m_DGBundle.getString("HOST"); 
  }

  /** Checks if current log is valid
  @return current log string
  **/
  public String checkIfCurrentLog()
  {
    if (configInfo != null && configInfo.getPrimary() != null) {
      if (configInfo.getPrimary().isMultiThreadedPrimary())
        return m_DGBundle.getString("MULTIPLE_THREADS");
      return configInfo.getPrimary().getCurrentLog();
     }
     return "";
  }

  /** Returns current log
  @return current log
  **/
  public String getCurrentLog()
  {
    String cur = checkIfCurrentLog();
    if (cur.equals(""))
      return m_DGBundle.getString("NOT_APPLICABLE");

    return cur;
  }

  /** Returns db list
  @return db list
  **/
  public DBList getDBList()
  {
    if (dbList == null) {
      boolean isSAMode = !EMServletUtil.isEnterpriseMode();
      dbList = new DBList(configInfo, m_DGBundle, locale, isSAMode);
    }
    dbList.setPageInfo(m_pageInfo);
    dbList.setBundle(m_DGBundle);
    return dbList;
  }
  
  /** Returns list of all DBs
  @return list of all DBs
  **/
  public Vector getDBs()
  {
    if (configInfo != null )
      return configInfo.getDBList();
    return null;
  }

  /** Returns a list of standby DBs
  @return list of standby DBs
  **/
  public Vector getStandbyDBList()
  {
    Vector allDBList = getDBs();
    Vector standbyDBList = null;
    // A single-database configuration gives an empty vector, not null.
    if (allDBList != null && allDBList.size() > 0)
    {
      // The capacity assumes exactly one primary among the databases. The result is null when the
      // list is null or empty.
      standbyDBList = new Vector(allDBList.size() - 1);
      for (int i = 0; i < allDBList.size(); i++)
      {
        DBInfo dbInfo = (DBInfo) allDBList.elementAt(i);
        if (!dbInfo.isPrimary())
          standbyDBList.addElement(dbInfo);
      }
    }
    return standbyDBList;
  }

  /**  Returns the DataProtection table
  @return DataProtection table
  **/
  public DataProtectionTable getDataProtectionTable()
  {
    if (m_dataProtectionTable == null) {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigBean:getDataProtectionTable() new object");
      if (protBean != null) 
        m_dataProtectionTable = new DataProtectionTable(configInfo, m_DGBundle,protBean.getIsAfo());
      else
        m_dataProtectionTable = new DataProtectionTable(configInfo, m_DGBundle);
    }
    m_dataProtectionTable.setBundle(m_DGBundle);
    return m_dataProtectionTable; 
  }

  /**  Returns the SR logs table
  @return SR logs table
  **/
  public StandbyRedoLogsTable getStandbyRedoLogsTable()
  {
    HttpServletRequest request = null;
    if (m_pageInfo != null)
      request = (HttpServletRequest) m_pageInfo.getServletRequest();
	  
    boolean disabledApplyButton = false;
    try {
      if (m_standbyRedoLogsTable == null)
      {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigBean:getStandbyRedoLogsTable() new object");
        m_standbyRedoLogsTable = new StandbyRedoLogsTable(this);
        m_standbyRedoLogsTable.getSRLsNeeded();
      }
    }
    catch (SQLException ex) {
      StandbyUtil.logger.error("ConfigBean:getStandbyRedoLogsTable() SQLException:"+ex.getMessage());
      StandbyUtil.handleError(m_pageInfo, ex,m_DGBundle);
      disabledApplyButton = true;
    }
    catch (VxxStandbyException ex) {
      StandbyUtil.logger.error("ConfigBean:getStandbyRedoLogsTable() VxxStandbyException:"+ex.getMessage());
      StandbyUtil.handleError(m_pageInfo, ex,m_DGBundle);
      disabledApplyButton = true;
    } finally {
      if (request != null) {
        // The attribute is always set when a request exists, so the page disables apply exactly
        // when the table failed to load.
        request.setAttribute("disableProtModeApply", new Boolean(disabledApplyButton));
      }
    }
    return m_standbyRedoLogsTable; 
  }

  /**  Returns the SR logs table without setting the apply button request attribute
  @return SR logs table
  **/
  public StandbyRedoLogsTable _getStandbyRedoLogsTable()
  {
    boolean disabledApplyButton = false;
    try {
      if (m_standbyRedoLogsTable == null)
      {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigBean:getStandbyRedoLogsTable() new object");
        m_standbyRedoLogsTable = new StandbyRedoLogsTable(this);
        m_standbyRedoLogsTable.getSRLsNeeded();
      }
    }    
    catch (SQLException ex) {
      StandbyUtil.logger.error("ConfigBean:getStandbyRedoLogsTable() SQLException:"+ex.getMessage());
      StandbyUtil.handleError(m_pageInfo,ex,m_DGBundle);
      disabledApplyButton = true;
    }
    catch (VxxStandbyException ex) {
      StandbyUtil.logger.error("ConfigBean:getStandbyRedoLogsTable() VxxStandbyException:"+ex.getMessage());
      StandbyUtil.handleError(m_pageInfo, ex,m_DGBundle);
      disabledApplyButton = true;
    } 
    return m_standbyRedoLogsTable; 
  }

  /**  Determines whether login to db login was done
  @param dbTargetName target name
  @return true or false
  **/
  public boolean isDBLogin(String dbTargetName)
  {
    // A vector lookup, so repeated additions of the same target are kept as duplicates but
    // harmless.
    return m_dbLoginMgr.contains(dbTargetName);
  }

  /**  Add db login
  @param dbTargetName target name to add
  **/
  public void addDBLogin(String dbTargetName)
  {
    m_dbLoginMgr.addElement(dbTargetName);
  }
        
  /** Gets the time stamp for the page
  @return time stamp
  **/
  public String getTimestamp()
  {
    return StandbyUtil.getPageRefreshTS(m_DGBundle, locale);
  }
  
  /** Gets the refresh length
  @return refresh length
  **/
   
  public String getRefreshChoice(){
  	return m_refreshChoice;
  }
    
  public void setRefreshChoice(String refreshChoice){
  	m_refreshChoice = refreshChoice;
  }

  /**
   * Any mode outside 1 to 3 is shown as an unknown type.
   */
  public String getProtectionModeStringFromInt(int mode) {

    switch (mode)  {
      case 1:
      {
        return m_DGBundle.getString("PM_EDIT_MAX_PROT");
      }
      case 2:
      {
        return  m_DGBundle.getString("PM_EDIT_MAX_AVAIL");
      }
      case 3:
      {
        return m_DGBundle.getString("PM_EDIT_MAX_PERF");
      }
    default:
      return m_DGBundle.getString("UNKNOWN_TYPE");            
    }
 
  }
  
  /** Gets the protection mode text
  @return protection mode text
  **/
  public String getProtectionModeString() 
  { 
    String str = null;
    if (configInfo == null) return "";
    // The protection mode is expected to be a numeric string; 1, 2 and 3 map to the labels below.
    // A non-numeric value throws NumberFormatException.
    int mode = Integer.parseInt(configInfo.getProtectionMode());
    str = getProtectionModeStringFromInt(mode);
    String lvl = configInfo.getProtectionLevel();
    if (lvl != null && !lvl.equals("")) {
        str = str + " " + lvl;
    }
    return str;       
  }
  
  /** Gets the current protection mode
  @return current protection mode
  **/
  public String getCurProtectionMode() 
  { 
 
    if (configInfo == null) return "0";

    if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("getCurProtectionMode() = " + configInfo.getCurProtectionMode());

    return  configInfo.getCurProtectionMode();
  }

  /** Determines whether to show maximum protection mode
  @return true if maximum protection mode should be shown
  **/
   public Boolean getShowMaxProtectionMode()
   {
      if (configInfo == null) return true;
      
      if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("getShowMaxProtectionMode = " + configInfo.getProtectionMode().equals("3"));
      
      // Maximum protection is hidden only for a 12.2 configuration whose current mode is "3".
      return (!configInfo.is122() ||  !configInfo.getProtectionMode().equals("3"));             
   }
  /** Gets the AFO mode
  @return AFO mode
  **/
  public String getAfoModeString() 
  {

    if (configInfo != null && configInfo.is10i()) {
      String mode = configInfo.getAfoMode(), target = configInfo.getAfoTarget();
      String val="";
      if (mode != null && mode.equalsIgnoreCase("ENABLED")) {
        Object[] arg = { target };

        // When EM knows the target with this DB unique name, the message shows that target's name
        // instead of the raw unique name.
        String[] emname = StandbyTargetService.getTargetFromDBUniqueName(m_pageInfo, target);
        if (emname != null)
            arg[0] = emname[1];

        val = StandbyUtil.getMessage("ENABLED_TO", arg, m_DGBundle);

      } else {
        val = m_DGBundle.getString("DISABLED"); 
      }

      String lvl = configInfo.getAFOLevel();
      if (lvl != null && !lvl.equals("")) {
        val = val + " " + lvl;
      }

      return val;
    }

    return "";
  }

  
  /** Gets the afo observer
   @return afo observer
  **/
  public String getAfoObserver() 
  { 
    // only supported by 10i+
    if (configInfo != null && configInfo.is10i()) {
      return configInfo.getAfoObserver(); 
    }
    else {
      return "";
    }
  }

  /** Determines whether to show observer
  * @return true if observer is to be shown
  **/
  public boolean getShowObserver() {
    if (configInfo == null)
      return false;
    return (configInfo.is102() && ! StandbyUtil.checkEmpty(getAfoObserver()));
  }

  /** Determines whether the db is 10i
  @return true is db is 10i
  **/
  public boolean getIs10i() 
  { 
    return configInfo.is10i(); 
  }

  /** Determines whether the db is 102
  @return true is db is 102
  **/
  public boolean getIs102() 
  { 
    return configInfo.is102(); 
  }

  /** Determines whether the db is 10203
  @return true is db is 10203
  **/
  public boolean getIs10203() 
  { 
    return configInfo.is10203(); 
  }

 /** Determines whether the db is 11.1
  @return true is db is 11.1
  **/
  public boolean getIs110() 
  { 
    return configInfo.is110(); 
  }
              
  /** Returns the edit protection mode destination
  @return text
  **/
  public String getEditProtDest()
  {
      return StandbyUtil.buildURL(m_pageInfo.getServletRequest(), "editProtMode");
  }
  
  /** Returns the edit AFO mode destination
  @return destination
  **/
  public String getEditAfoDest()
  {
    return StandbyUtil.buildURL(m_pageInfo.getServletRequest(), "editAfoMode");
  }

  /** Returns the log summary destination
  @return destination
  **/
  public String getLogSummaryDest()
  {
    return StandbyUtil.buildURL(m_pageInfo.getServletRequest(), "logSummary");
  }

  /** Returns the performance destination
  @return destination
  **/
  public String getPerformanceDest()
  {
    return StandbyUtil.buildURL(m_pageInfo.getServletRequest(), "perfOverview");
  }

  /** Sets the rac mode on or off
  @param mode on or off
  **/
  public void setRACMode(boolean mode)
  {
    if (configInfo == null) return;
    // Enabling RAC mode sets clusterdatabase on the database named in the request, or on every
    // database when none is named. It then sets the health-check value to "0".
    if (mode && configInfo.is10i()) {
      HttpServletRequest request = (HttpServletRequest) m_pageInfo.getServletRequest();
      String db = request.getParameter("dbName");

      Enumeration theEnum = configInfo.getDBEnum();
      while (theEnum.hasMoreElements()) {
        DBInfo dbInfo = (DBInfo) theEnum.nextElement();
        if (db == null || db.equals(dbInfo.getName()) ) {
          PropertyInfo newProp = new PropertyInfo("clusterdatabase", "true", 0, "");
          try {
            getConfigImpl().setMemberProperty(dbInfo, newProp);

            if (StandbyUtil.logger.isDebugEnabled())
              StandbyUtil.logger.debug("DBInfo.setProps: setting clusterdatabase ");
          }
          catch (VxxStandbyException ex)
          {
            if (StandbyUtil.logger.isDebugEnabled())
              StandbyUtil.logger.debug("ConfigBean.setRACMode exception "+ex);
          }
        }
      }
      try {
        getConfigImpl().toggleHC(configInfo.getObjectID(),"0");
      }
      catch (VxxStandbyException ex)
      {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigBean.setRACMode exception "+ex);
      }
    }
    else {
      try {
        // Any other case sets the health-check value to "60", runs verify, and then blocks the
        // request thread for 6 s.
        getConfigImpl().toggleHC(configInfo.getObjectID(),"60");
        getConfigImpl().verifyObject(m_conn);
        try{Thread.sleep(6000);} catch (InterruptedException ie){}
      }
      catch (VxxStandbyException ex)
      {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigBean.setRACMode exception "+ex);
      }
    }
  }

  /** Gets the metric data
  @return metric data
  **/
  public Vector getMetricData()
  {
    Vector data = null;
    // Metric data exists only for 10.2-and-later configurations. A fast refresh keeps the previous
    // chart state and issues no repository queries.
    if (fastRefresh || configInfo==null || !configInfo.is102())
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigBean.getMetricData(): skipping metric data");
      return data;
    }

    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigBean.getMetricData(): getting metric data");
    
    currentChartUnits = m_DGBundle.getString("SECONDS"); 
    convertToMinutes=false;
    convertToHours=false;
    // refresh times are collected anew on each pass
    metricDataRefreshTime = null;
    
    Vector allDBList = getConfig().getDBList();
    // This loop assumes the DB list is not null; the config was already checked to be non-null
    // above.
    for (int i = 0; i < allDBList.size(); i++)
    {
      DBInfo stdby = (DBInfo) allDBList.elementAt(i);
      if (!stdby.isPrimary())
      {
        if (!stdby.isCreating() && !stdby.isCreateFailed() && !stdby.isCreateUnknown())
        {
          Vector res = new Vector();

          CallableStatement cstmt = null;
          StandbyTargetInfo info = null;
          OracleConnection repConn = null;
          try
          {
  	        // The connection comes from getNormalRepConn and is reused by later calls, so it is
  	        // not closed here. The finally block closes only the statement.
  	        repConn = getNormalRepConn();
            info = stdby.getDBTargetInfo(repConn);
      		  if (info == null)
      		  {
      		    StandbyUtil.logger.warn("ConfigBean.getMetricData(): null target info");
      		    // Skipping here through 'continue' also bypasses getStandbyPerfData, so this
      		    // standby gets no chart row.
      		    continue;
      		  }
      		    // Only one reevaluation thread runs per target. A thread is replaced once it
      		    // reports done; one that failed never sets isDone, so it stays in the table and no
      		    // new one is started for that target.
      		    MetricThread metricthread = (MetricThread)m_metricThreads.get(info.targetName);

      		    if (metricthread != null)
      		    {
      		      if (metricthread.isDone())
      		        metricthread = null;
      		    }

      		    if (metricthread == null)
      		    {
      		      metricthread = new MetricThread(info,getPrivRepConnection(),configInfo.is112());
      		      m_metricThreads.put(info.targetName, metricthread);
      		      metricthread.start();
      		      // bwait(1) gives the reevaluation a short head start before the latest metric
      		      // values are read below. The read does not wait for the reevaluation to finish.
      		      metricthread.bwait(1);
      		    }

                String metricSql = GET_LAG_VALUES;
                if (configInfo.is112())
                  metricSql = GET_LAG_VALUES_112;
                
                // The parameter indexes must follow the '?' order in the PL/SQL text. In the 11.2
                // text, 1-2 look up the GUID, 3-4 look up the timezone region, and 5-10 are
                // outputs. In the older text, 1-2 are inputs and 3-5 are outputs.
                cstmt = repConn.prepareCall(metricSql);
                cstmt.clearParameters();
                cstmt.setString(1,info.targetName);
                cstmt.setString(2,info.targetType);
                if (configInfo.is112()) {
                  cstmt.setString(3,info.targetName);
                  cstmt.setString(4,info.targetType);
                  cstmt.registerOutParameter(5,java.sql.Types.VARCHAR);
                  cstmt.registerOutParameter(6,java.sql.Types.VARCHAR);
                  cstmt.registerOutParameter(7,java.sql.Types.VARCHAR);
                  cstmt.registerOutParameter(8,java.sql.Types.VARCHAR);
                  cstmt.registerOutParameter(9,java.sql.Types.VARCHAR);
                  cstmt.registerOutParameter(10,java.sql.Types.VARCHAR);
                } else {
                  cstmt.registerOutParameter(3,java.sql.Types.VARCHAR);
                  cstmt.registerOutParameter(4,java.sql.Types.VARCHAR);
                  cstmt.registerOutParameter(5,java.sql.Types.VARCHAR);                  
                }
                cstmt.execute();

                StandbyUtil.logger.debug("ResultSet generated from the query.");

                // The output slots keep the block's order: failover time, apply lag, transport
                // lag, then apply and transport refresh times, then timezone.
                String fot = null, lag = null, pdl = null, timezoneRegion = null;
                Timestamp applyLagTime = null, transLagTime = null;                  
                if (configInfo.is112()) {
                  fot = cstmt.getString(5);
                  lag = cstmt.getString(6);
                  pdl = cstmt.getString(7);
                  applyLagTime = cstmt.getTimestamp(8);
                  transLagTime = cstmt.getTimestamp(9);
                  timezoneRegion = cstmt.getString(10);
                } else {
                  fot = cstmt.getString(3);
                  lag = cstmt.getString(4);
                  pdl = cstmt.getString(5);
                }
                                                     
                // A far sync standby may report no values. Zeros and the current time are filled
                // in so that it still gets a row in the chart and in the refresh map.
                if (stdby.isFarSyncStandby())  {
                  if (fot == null) fot = "0";
                  if (lag == null) lag = "0";
                  if (pdl == null) pdl = "0";
                  if (applyLagTime == null) applyLagTime = new Timestamp(System.currentTimeMillis());
                  if (transLagTime == null) transLagTime = new Timestamp(System.currentTimeMillis());
                }
                if (StandbyUtil.logger.isDebugEnabled())
                  StandbyUtil.logger.debug("ConfigBean.getMetricData: database: "+info.targetName);
                res.addElement(fot);
                if (StandbyUtil.logger.isDebugEnabled())
                  StandbyUtil.logger.debug("ConfigBean.getMetricData: fot: "+ fot);
                res.addElement(lag);
                if (StandbyUtil.logger.isDebugEnabled())
                  StandbyUtil.logger.debug("ConfigBean.getMetricData: lag: "+ lag);
                res.addElement(pdl);
                if (StandbyUtil.logger.isDebugEnabled())
                  StandbyUtil.logger.debug("ConfigBean.getMetricData: pdl: "+ pdl);
                // A refresh-time row is added only when both timestamps exist, so
                // metricDataRefreshTime can hold fewer entries than there are standbys.
                if (applyLagTime != null && !applyLagTime.toString().equals("") && transLagTime != null && !transLagTime.toString().equals("")) {
                  if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug("ConfigBean.getMetricData: applyLagTime: "+applyLagTime+" transLagTime: "+transLagTime+" timezoneRegion: "+timezoneRegion);
                  DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
                  String shortTZ = null;
                  if (timezoneRegion != null && !timezoneRegion.trim().equals("")) {
                    TimeZone tz = TimeZone.getTimeZone(timezoneRegion);
                    shortTZ = tz.getDisplayName(true,TimeZone.SHORT);
                  }
                  Object[] lagTime = new Object[3];
                  lagTime[0] = info.targetName;
                  if (shortTZ != null) {
                    String msg = m_DGBundle.getString("DATA_REFRESHED");
                    // When a timezone region is known, each time is shown with its short zone name
                    // after the localized "data refreshed" prefix.
                    lagTime[1] = new StringBuffer(msg).append(df.format(applyLagTime)).append(" ").append(shortTZ).toString();
                    lagTime[2] = new StringBuffer(msg).append(df.format(transLagTime)).append(" ").append(shortTZ).toString();
                  } else {
                    lagTime[1] = df.format(applyLagTime);
                    lagTime[2] = df.format(transLagTime);
                  }
                  if (metricDataRefreshTime==null)
                    metricDataRefreshTime = new Vector();
                  metricDataRefreshTime.add(lagTime);
                }
                 
              }
              catch (SQLException e)
              {
                StandbyUtil.logger.warn("ConfigBean.getMetricData: SQLException: " + e.getMessage());
                continue;
              }
              catch (Exception e)
              {
                StandbyUtil.logger.error("ConfigBean.getMetricData: Exception: " + e.getMessage());
                continue;
              }
              finally
              {
                JDBCUtil.close(cstmt);
              }

              // This line is reached only when no exception occurred; the catch blocks continue
              // past it. res always holds fot, lag and pdl in that order, which getStandbyPerfData
              // relies on.
              data = getStandbyPerfData(res,data,info.targetName,info.targetType,stdby);
            }
            else
            {
              if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("ConfigBean.getMetricData(): skipping standby, creation in progress: "+stdby.getBrokerName());
            }
          }
        }
        
        // The unit flags are set as a side effect of getStandbyPerfData, so they can only be read
        // after the loop has visited every standby. The chart label in currentChartUnits must
        // change together with the data.
        if (convertToHours)
        {
          data = convertTimeUnits(3600,data);
          currentChartUnits = m_DGBundle.getString("HOURS"); 
        }
        else if (convertToMinutes)
        {
          data = convertTimeUnits(60,data);
          currentChartUnits = m_DGBundle.getString("MINUTES"); 
        }

        return data;
    }
    
    private Vector getStandbyPerfData(Vector row, Vector data, String targetName, String targetType, DBInfo dbInfo)
    {
      dbInfo.fot = (String) row.get(0);
      
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigBean.getStandbyPerfData: fot: "+ dbInfo.fot);
      
      String lag = (String) row.get(1);
      String pdl = (String) row.get(2);
      // A standby with no lag or no loss value is left off the chart but still gets its fot
      // stored. data stays null when no standby contributes a row.
      if ((lag == null) || (pdl == null))
      {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigBean.getStandbyPerfData: null pdl and/or lag");
        return data; 
      }
      if (data==null)
        data = new Vector();
      // Lag and potential data loss arrive as decimal strings of seconds and are rounded to the
      // nearest whole second, e.g. "7200.6" becomes 7201. A value that does not parse throws
      // NumberFormatException, which the caller's catch-all skips over.
      int lagVal = (int)Math.rint(Double.parseDouble(lag));
      int pdlVal = (int)Math.rint(Double.parseDouble(pdl));
      
      // check if either value needs to be converted to hours or minutes
      if ((lagVal > 7200) || (pdlVal > 7200))
        convertToHours = true;
      else if (!convertToHours && ((lagVal > 120) || (pdlVal > 120)))
        convertToMinutes = true;
      
      Object[] drow = {targetName,
                       new Integer(pdlVal),
                       new Integer(lagVal)
                      };
      data.add(drow);
      return data;
    }
    
    private Vector convertTimeUnits(double units, Vector oldData)
    {
      if (oldData==null)
        return null;
      Vector data = new Vector();
      for (int i = 0; i < oldData.size(); i++)
      {
        Object[] orow = (Object[]) oldData.elementAt(i);
        int pdlVal = ((Integer) orow[1]).intValue();
        int lagVal = ((Integer) orow[2]).intValue();
        
        // Values are converted and then rounded to one decimal place. For example, 9000 s / 3600 =
        // 2.5 h, and 150 s / 60 = 2.5 min. Rows become Double where getStandbyPerfData left
        // Integer.
        double dpdlVal = Math.rint((pdlVal / units) * 10) / 10;
        double dlagVal = Math.rint((lagVal / units) * 10) / 10;
        Object[] nrow = {(String) orow[0],
                         new Double(dpdlVal),
                         new Double(dlagVal)};
        data.add(nrow);
      }
      return data;
    }

  /** Gets the apply behind chart
  @return apply behind chart
  **/
  public SimpleChartDataSource getApplyBehindChart()
  {
    try {
      if (configInfo != null && configInfo.is102()) {
        return new SimpleChartDataSource(metricData);
      } else if (configInfo == null || checkIfCurrentLog().equals("")) {
        return new SimpleChartDataSource(new Vector());
      }
    Vector data = new Vector();
    Enumeration theEnum = configInfo.getDBEnum();

    while (theEnum.hasMoreElements()) {
      DBInfo dbInfo = (DBInfo) theEnum.nextElement();
      if (dbInfo.isPrimary() == false && (dbInfo.isEnabled())) {
        double pdl = dbInfo.getPotentialDataLoss();
        double aad = dbInfo.getActualApplyDelay();
        if (pdl >= 0 && aad >=0) {
          // skip row if not updated yet (initial)
          Object[] row = { dbInfo.getName(), new Double(pdl), new Double(aad) };
          data.add(row);
        }
      }
    }

    return new SimpleChartDataSource(data);
    }
    catch (Exception e) {
      return null;
    }
  }
  
  /** Gets image map for apply behind chart
  @return EM chart image map data source
  **/
  public EmChartImageMapDataSource getApplyBehindImageMap() {
    EmChartImageMapDataSource imageMap = null;
    EmChartImageMapItem[][] barImageMap = null;
    
    if (metricDataRefreshTime == null)
      return null;

    if (configInfo != null && configInfo.is112()) {
      Vector dbList = configInfo.getDBList();
  	  if (dbList != null && dbList.size() > 1) {
  	    // The image map has one row per standby, which is the DB list size minus the primary.
  	    barImageMap = new EmChartImageMapItem[dbList.size()-1][2];
        int idx = 0;
        
        // Include item on last row of the image map
        if (getNumStandbys() > 2)
          idx = dbList.size()-2;
          
  	    for (int i = 0; i < dbList.size(); i++) {
  	      DBInfo dbInfo = (DBInfo)dbList.get(i);

    		  if (!dbInfo.isPrimary())  {	
    		    String[] refreshedTime = null;
    		    StandbyTargetInfo standbyInfo = dbInfo.getDBTargetInfo();
    		  
    		    if (standbyInfo != null) {
    		      for (int j = 0; j < metricDataRefreshTime.size(); j++) {
    		        Object[] data = (Object[])metricDataRefreshTime.elementAt(j);
    		        if (data[0].equals(standbyInfo.getTargetName())) {
    		          refreshedTime = new String[2];
    		          refreshedTime[0] = (String)data[1];
    		          refreshedTime[1] = (String)data[2];
    		          break;
    		        }
    		      }
    		  
    		      if (refreshedTime != null) {
   		              barImageMap[idx][0] = new EmChartImageMapItem(refreshedTime[0], null);
   			          barImageMap[idx][1] = new EmChartImageMapItem(refreshedTime[1], null);  
       			      
      			      if (getNumStandbys() > 2)
      			        idx--;
           		      else
      			        idx++;
    		      }	
    		    }
  		     }
  		  }
  	  }
    }
    
    // barImageMap stays null when the configuration is not 11.2 or has no standbys.
    imageMap = new EmChartImageMapDataSource(barImageMap);
    return imageMap;
  }

  /** Gets the number of standbys
  @return number of standbys
  **/ 
  public int getNumStandbys() {
    int num = 0;
    // This assumes the configuration counts exactly one primary; it is 0 when no configuration is
    // loaded.
    if (configInfo != null) num = configInfo.getDBSize() - 1;
    return num;
  }

  /** Gets the current db
  @return current db
  **/
  public DBInfo getCurrentDB() 
  { 
     if (configInfo != null)
       return configInfo.getDB(dbName);
     return null;
  }

  /** Gets db info of context
  @return db info 
  **/
  public DBInfo getContextDBInfo()
  {
    return getContextDBInfo(null);
  }

  /** Gets DBInfo of context
  @return DBInfo of context
  **/
  public DBInfo getContextDBInfo(OracleConnection conn)
  {
     // The match is cached after the first success. If nothing matches, the search runs again on
     // each call.
     if (m_contextDBInfo == null && configInfo != null)
     {
        Enumeration theEnum = configInfo.getDBEnum();
        while(theEnum.hasMoreElements())
        {
          DBInfo dbInfo = (DBInfo) theEnum.nextElement();
          try {
              if (StandbyUtil.targetMatch(getTargetName(), dbInfo,m_pageInfo, conn)) 
              {
                m_contextDBInfo = dbInfo;
                break;
              }
          } catch (SQLException ex) {
            StandbyUtil.logger.error("ConfigBean:getContextDBInfo() VxxStandbyException:"+ex.getMessage());
          }
        }
     }

     return m_contextDBInfo;
  }

  /** Returns primary status
  @return primary status
  **/
  public String getPrimaryStatus()
  {
    m_pageInfo.getServletRequest();
 
    if (configInfo != null && configInfo.getPrimary() != null) {
      return (configInfo.getPrimary()).getStatusIcon();
    }
    else {
      return StandbyUtil.getImagePath(m_pageInfo, "images/blank.gif");
    }
  }

  /** Gets the PDL title
  @return PDL title
  **/
  public String getTitlePDL()
  {
    String title = m_DGBundle.getString("DNRL");
    if (configInfo != null) {
      DBInfo primary = configInfo.getPrimary();
      if (primary != null) {
        if (primary.is10i())
          title = m_DGBundle.getString("DNRMB");
        if (primary.is102())
         title = m_DGBundle.getString("RNA");
      }
    }
    return title;
  }

  /** Gets the chart description 
  @return chart description
  **/
  public String getChartDesc()
  {
    String title = m_DGBundle.getString("SPS_DESC");
    if (configInfo != null) {
      DBInfo primary = configInfo.getPrimary();
      if (primary != null && primary.is102()) {
        title = StandbyUtil.getMessage("PDL_DESC3", m_DGBundle);
      }
    }
    return title;
  }

  /** Gets the chart width
  @return chart width
  **/
  public String getChartWidth()
  {
    String size = "450";
    if (getNumStandbys() > 2)
    {
      // The width grows by 25 per standby above the 300 base and is capped at 500, so five
      // standbys give 425 and eight or more give 500.
      int max = 300 + getNumStandbys() * 25;
      if (max > 500)
        max = 500;
      size = Integer.toString(max);
    }
    return size;
  }
  
  /** Gets the chart height
  @return chart height
  **/
  public String getChartHeight()
  {
    String size = "150";
    if (getNumStandbys() > 2)
    {
      // The height grows by 10 per standby above the 180 base and is capped at 500, so five
      // standbys give 230.
      int max = 180 + getNumStandbys() * 10;
      if (max > 500)
        max = 500;
      size = Integer.toString(max);
    }
    return size;
  }

  /** Gets the legend position of the chart
  @return legend position
  **/
  public String getChartLegendPosition()
  {
    String pos = "east";
    if (getNumStandbys() > 2)
      pos = "south";
    return pos;
  }
  
  /** Gets the orientation of the chart
  @return orientation
  **/
  public String getChartOrientation()
  {
    String pos = "vertical";
    if (getNumStandbys() > 2)
      pos = "horizontal";
    return pos;
  }
  
  /** Gets the units on the X axis
  @return units on X axis
  **/
  public String getChartUnitsXAxis()
  {
    // The units go on the X axis only in the horizontal layout used for more than two standbys,
    // and on the Y axis otherwise.
    if (getNumStandbys() > 2)
      return getChartUnits();
    return null;

  }

  /** Gets the units on the Y axis
  @return units on Y axis
  **/  
  public String getChartUnitsYAxis()
  {
    if (getNumStandbys() <= 2) 	
      return getChartUnits();
        
    return null;
  }

 
  /** Gets the chart units
  @return chart units
  **/
  public String getChartUnits()
  {
    String title = m_DGBundle.getString("LOGS");
    if (configInfo != null) {
      DBInfo primary = configInfo.getPrimary();
      if (primary != null) {
        // The 10.2 check comes after the 10i check, so it overrides the label. The 10.2 case
        // returns the units chosen by the last getMetricData pass.
        if (primary.is10i())
          title = m_DGBundle.getString("MB");
        if (primary.is102())
          return currentChartUnits;
      }
    }
    return title;
  }

  /** Gets the RNA title
  @return RNA title
  **/
  public String getTitleRNA()
  {
    String title = m_DGBundle.getString("DNAL");
    if (configInfo != null) {
      DBInfo primary = configInfo.getPrimary();
      if (primary != null) {
        if (primary.is10i())
          title = m_DGBundle.getString("DNAMB");
        if (primary.is102())
          title = m_DGBundle.getString("LAG");
      }
    }
    return title;
  }
 
  /** Gets the normal repository connection
  @return OracleConnection repository connection
  **/
  public OracleConnection getNormalRepConn()
  {
    try 
  	{
      // The cached connection is reopened only when a page info exists. Errors are reported on the
      // page, and the stale or null connection is returned.
      if ((m_normalRepConn == null || m_normalRepConn.isClosed()) && m_pageInfo != null)
        m_normalRepConn = StandbyUtil.getRepConnection(m_pageInfo);
    }
    
    catch (SQLException ex) 
    {
      StandbyUtil.logger.error("ConfigBean:getNormalRepConn(): SQLException "+ex);
      StandbyUtil.handleError(m_pageInfo, ex,m_DGBundle);
    }
    catch (Exception ex)
    {
      StandbyUtil.logger.error("ConfigBean:getNormalRepConn(): Exception "+ex);
      StandbyUtil.handleError(m_pageInfo, ex,m_DGBundle);
    }
    return m_normalRepConn;
  }
  
  /** Sets the the normal repository connection
  @param normalRepConn OracleConnection normal repository connection
  **/
  public void setNormalRepConn(OracleConnection normalRepConn)
  {
    this.m_normalRepConn = normalRepConn;
  }
  
  /**
  * check whether primary database is a non-broker managed configuration
  * 
  * @return boolean indicates whether non-broker managed configuration is in place
  **/
  public boolean isNonBrokerPrimary()
  {
    String primary = "";
  	OracleConnection repSess = null;
    TargetProperties props = null;
    try {
      repSess = StandbyUtil.getRepConnection(m_pageInfo);
      props = StandbyTargetService.getTargetProperties(repSess, m_targetName,m_targetType, m_DGBundle);
      if (props != null)
         primary = props.getValue("DataGuardStatus");
      // Only a 10.2-or-later database whose target reports "Primary" is treated as a non-broker
      // configuration. The configuration is then rebuilt from the target properties instead of
      // from the broker.
      if (primary != null && primary.equals("Primary")&&
          m_conn.isVersionEqualOrHigher("10.2")) {
        m_isNonBroker = true; 
        parseNonBrokerConfig(repSess,props);
      }
    }
    catch (Exception ex) {
      StandbyUtil.logger.warn("ConfigBean:isNonBrokerPrimary() Exception:"+ex.getMessage());
    }
    return m_isNonBroker;
  }
  
  public void parseNonBrokerConfig(OracleConnection repSess, TargetProperties props)
  {
    // This replaces any broker-derived ConfigInfo with a 10.2, OFFLINE configuration that has one
    // placeholder instance per site.
    configInfo = new ConfigInfo();
    configInfo.setConfigBean(this);
    configInfo.setIs102(true);
    configInfo.setState("OFFLINE");

    DBInfo primarySite = new DBInfo(m_DGBundle);
    primarySite.setPrimary(true);
    primarySite.setParent(configInfo);
    primarySite.setState("PRIMARY");
    primarySite.setDefaultState("PRIMARY");
    primarySite.setStandbyType("physical");
    
    primarySite.setName(m_targetName); 
    primarySite.setRAC(m_targetType.equals("rac_database"));
    
    InstanceInfo pdb = new InstanceInfo();
    primarySite.addInstance(pdb);
    configInfo.addDB(primarySite);
    
    addAllStandbys(repSess);
    
  }
  
  public void addAllStandbys(OracleConnection repSess)
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    try {
      // Standbys are found from the primary's archive destinations. Names with no matching EM
      // target are skipped.
      String sql = "select db_unique_name from v$archive_dest where target='STANDBY'";
      pstmt = (OraclePreparedStatement) m_conn.prepareStatement(sql);
      rset = (OracleResultSet) pstmt.executeQuery();
      while (rset.next()) {
        String name = rset.getString(1);
        String[] target = StandbyTargetService.getTargetFromDBUniqueName(m_pageInfo, name);
        // target[0] is passed as the type and target[1] as the name, matching addStandby's
        // parameter order.
        if (target != null)
          addStandby(target[0],target[1],repSess);
      }
    }
    catch (SQLException e) {
      StandbyUtil.logger.error("ConfigBean.getStandbyDests SQLException " + e);
      return;
    }     
    finally {
      JDBCUtil.close(pstmt, rset);
    }
  }
    
  /** Determines if is non broker configuration
  @return true if is non broker configuration
  **/
  public boolean isNonBrokerConfig() { return m_isNonBroker; }
  
  /** Adds standby site
  @param targetType type
  @param targetName name
  @param repSess OracleConnection repository connection
  **/
  public void addStandby(String targetType, String targetName, OracleConnection repSess)
  {
    TargetProperties props = null;
    try {
      props = StandbyTargetService.getTargetProperties(repSess, targetName,targetType, m_DGBundle);
    } catch (Exception e) {
      StandbyUtil.logger.error("ConfigBean.addStandby Exception "+ e);
      return;
    }

    DBInfo standbySite = new DBInfo(m_DGBundle);
    standbySite.setPrimary(false);
    standbySite.setParent(configInfo);
    standbySite.setState("STANDBY");
    standbySite.setDefaultState("STANDBY");
    standbySite.setName(targetName);
    // Any status other than "Physical Standby", including a missing one, is recorded as logical.
    String stype = (props != null) ? props.getValue("DataGuardStatus") : null;
    if (stype != null && stype.equalsIgnoreCase("Physical Standby"))
      standbySite.setStandbyType("physical");
    else
      standbySite.setStandbyType("logical");

    standbySite.setRAC(targetType.equals("rac_database")); 

    InstanceInfo pdb = new InstanceInfo();
    standbySite.addInstance(pdb);
    configInfo.addDB(standbySite);
  }
  
    public void testAddDB()
    {
    }

    public String startTest(PageInfo pageInfo)
    {
      DBInfo pri = getConfig().getPrimary();

      pri.getDBObjectID();
      PreparedStatement stmt = null;
      EMConnection conn = null;
      String prop="";

      try {
        ConnectionUtil.getAllDBCreds(this, m_pageInfo, "startTest", true);
        prop = getTestProp(this,m_conn);
        // The state is read from the database so that a second start while running or deleting is
        // refused.
        if (prop.equals("DGTestInProg"))
          return m_DGBundle.getString("PERF_ALREADY_STARTED");
        if (prop.equals("DGTestDeleting"))
          return m_DGBundle.getString("RESTART_TEST");
      }
      catch (Exception e) {
        StandbyUtil.logger.error("ConfigBean.startTest exception "+e);
        return e.getMessage();
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
      // A paused test resumes with its existing objects. Otherwise the property is marked in
      // progress before the worker thread starts.
      if(!prop.equals("DGTestPaused"))
        setTestProp("DGTestInProg", this);
      Thread thread = new Thread(new TestThread(this));
      thread.start();
      return m_DGBundle.getString("PERF_START_TEST");
    }
    
    public boolean isTestPaused() 
    { 
      return getConfig().getPrimary().getGProp3().equals("DGTestPaused");
    }
    
    public boolean isTestInProg() 
    { 
      return getConfig().getPrimary().getGProp3().equals("DGTestInProg");
    }
    
    public boolean isTestRunning()
    {
      return isTestPaused() || isTestInProg();
    }
    
    public String stopTest()
    {
      setTestProp("done", this);
      Thread thread = new Thread(new DeleteThread(this));
      thread.start();
      return m_DGBundle.getString("PERF_STOP_TEST");
    }
    
    public String pauseTest()
    {
      setTestProp("DGTestPaused", this);
      return m_DGBundle.getString("PERF_PAUSE_TEST");
    }

    
    public void setupTest(EMConnection conn)
    {
      PreparedStatement stmt1 = null;
      PreparedStatement stmt2 = null;
      PreparedStatement stmt3 = null;
      PreparedStatement stmt4 = null;
      PreparedStatement stmt5 = null;
      PreparedStatement stmt6 = null;
      PreparedStatement stmt7 = null;
      PreparedStatement stmt8 = null;


      try {
        String usr = "create user dgTest identified by CHANGE_ME account lock";
        String gnt = "grant unlimited tablespace to dgTest";
        String seq = "create sequence dgTest.dgseq start with 1 increment by 1 cache 10000";
        String sql = "create table dgTest.dataguard_test as select object_name,object_id,dgTest.dgseq.nextval from dba_objects";
        String ctr = "create table dgTest.dataguard_counter (progress number primary key)";
        String clr = "insert into dgTest.dataguard_counter values (0)";
        String idx = "create index dgTest.dataguard_test_object_name on dgTest.dataguard_test(object_name)";
        String idxU = "create unique index dgTest.counter on dgTest.dataguard_test(nextval)";
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigBean.runTest creating tables ");
        stmt1 = conn.prepareStatement(usr);
        stmt1.execute();
        stmt2 = conn.prepareStatement(gnt);
        stmt2.execute();
        stmt3 = conn.prepareStatement(seq);
        stmt3.execute();
        stmt4 = conn.prepareStatement(sql);
        stmt4.execute();
        stmt5 = conn.prepareStatement(ctr);
        stmt5.execute();
        stmt6 = conn.prepareStatement(clr);
        stmt6.execute();
        stmt7 = conn.prepareStatement(idx);
        stmt7.execute();
        stmt8 = conn.prepareStatement(idxU);
        stmt8.execute();
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigBean.runTest done creating tables ");
      }
      catch (SQLException e) {
        StandbyUtil.logger.error("ConfigBean.setupTest exception "+e);
      }
      finally
      {
        JDBCUtil.close(stmt1);
        JDBCUtil.close(stmt2);
        JDBCUtil.close(stmt3);
        JDBCUtil.close(stmt4);
        JDBCUtil.close(stmt5);
        JDBCUtil.close(stmt6);
        JDBCUtil.close(stmt7);
        JDBCUtil.close(stmt8);
      }
    }
    
    public class DeleteThread implements Runnable
    {
      EMConnection conn = null;
      ConfigBean bean = null;
      
      public DeleteThread(ConfigBean _bean)
      {
        bean = _bean;
        // The connection is opened on the creating thread because it needs the page info. run()
        // closes it.
        conn = ConnectionUtil.getDBConnection(m_pageInfo, bean, bean.getConfig().getPrimary());
      }
      
      public void run()
      {
        cleanTests(bean,conn);
        JDBCUtil.close(conn);
        conn = null;
      }
    }
    
    public class TestThread implements Runnable
    {
      EMConnection conn = null;
      ConfigBean bean = null;
      boolean isLog = false;
                  
      public TestThread(ConfigBean _bean)
      {
        bean = _bean;
        conn = ConnectionUtil.getDBConnection(m_pageInfo, bean, bean.getConfig().getPrimary());
        Vector allDBList = getConfig().getDBList();
        DBInfo dbInfo = null;

        for (int i = 0; i < allDBList.size(); i++)
        {
          dbInfo = (DBInfo) allDBList.elementAt(i);
          // The smaller batch size is used if any database in the configuration is a logical
          // standby.
          if (dbInfo.isLogicalStandby()) isLog = true;
        }
      }
        
      public void run()
      {
        String runSQL = "declare  obj_count NUMBER;"+
		        "  begin"+
		        "  for i in 1..200"+
		        "     loop"+
		        "      insert into dgTest.dataguard_test select object_name,object_id,dgTest.dgseq.nextval from dgTest.dataguard_test where rownum < "+(isLog?"5; ":"100; ")+
		        "     update dgTest.dataguard_test set object_name = 'DG Test Demo' where object_name like 'DBA%';"+
		        "      commit;"+
		        "      update dgTest.dataguard_counter set progress = (select progress+1 FROM dgTest.dataguard_counter);"+
		        "      commit;"+
                "      select count(*) into obj_count from dgTest.dataguard_test where object_name like 'DG Test Demo';"+
		        "      delete dgTest.dataguard_test where object_name like 'DG Test Demo';"+
                "      delete from dgTest.dataguard_test where rownum < "+(isLog?"5; ":"100; ")+
		        "     commit;"+
		        "      update dgTest.dataguard_counter set progress = (select progress+1 FROM dgTest.dataguard_counter);"+
		        "      commit;"+
		        "     end loop;"+
		        "  end; ";

        PreparedStatement stmt = null;
        int loop = 0;
        
        if (conn == null)
        {
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigBean.runTest: no connection ");
          return;
        }         
        // The test schema is created only when the run is not resuming from a pause. Creation
        // errors are logged, and the run still goes on.
        String prop = getTestProp(bean,conn);
        
        if (!prop.equals("DGTestPaused"))
          setupTest(conn);
        
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigBean.runTest: starting test "+isLog);

        setTestProp("DGTestInProg",bean); 
        try
        {
          try {
            Thread.sleep(1000);
          }
          catch(InterruptedException e)
          {
          }
          stmt = conn.prepareStatement(runSQL);
          
          do
          {
            if (StandbyUtil.logger.isDebugEnabled())
              StandbyUtil.logger.debug("ConfigBean.runTest: running another test ...");
            stmt.execute();
            loop++;
            prop = getTestProp(bean,conn);
          } while (!getIs10i() || prop.equals("DGTestInProg"));
          return;
        }
        catch (Exception e) {
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigBean.runTest exception "+e);
        }
        finally {
           JDBCUtil.close(stmt);
           JDBCUtil.close(conn);
           conn = null;
        }

        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigBean.runTest: thread exiting");
      }
    }
    
    public void setTestProp(String val, ConfigBean bean)
    {
      DBInfo primary = getConfig().getPrimary();
      try {
        primary.setGProp3(val);
        // The test state is kept both in the cached primary DBInfo and as a broker member
        // property, so other sessions can see it.
        bean.getConfigImpl().setMemberProperty(bean.getConfig().getPrimary(), "guiproperty3", val);
      }
      catch (VxxStandbyException e)
      {
        StandbyUtil.logger.error("ConfigBean.setTestProp VxxStandbyException: "+e.getMessage());
      }
    }
    
    public String getTestProp(ConfigBean bean, EMConnection conn)
    {
      String prop ="";
      try {
        DBInfo dbInfo = bean.getConfig().getPrimary();
        prop = bean.getConfigImpl().getMemberProperty("guiproperty3", dbInfo, conn);
      }
      catch (Exception e)
      {
        StandbyUtil.logger.error("ConfigBean.getTestProp exception "+e);
      }
      return prop;
    }
    
    public void cleanTests(ConfigBean bean, EMConnection conn)
    {
      String delSQL = "drop table dgTest.dataguard_counter";

      if (conn != null) {
        // The objects are dropped in dependency order, with the user last. Each drop logs its own
        // failure and does not stop the rest.
        setTestProp("DGTestDeleting",bean);
        deleteTestObject(conn,delSQL);
        deleteTestObject(conn,"drop index dgTest.dataguard_test_object_name");
        deleteTestObject(conn,"drop index dgTest.counter");
        deleteTestObject(conn,"drop sequence dgTest.dgseq");
        
        String sql = "drop table dgTest.dataguard_test";
        deleteTestObject(conn, sql);

        deleteTestObject(conn,"drop user dgTest");

        setTestProp("done",bean);
      }
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigBean.cleanTest: tables dropped - test completed.");
    }
    
    public void deleteTestObject(EMConnection conn, String sql)
    {
        PreparedStatement stmt = null;
        
        try {
          stmt = conn.prepareStatement(sql);
          stmt.execute();
        }
        catch (SQLException e) {
          StandbyUtil.logger.warn("ConfigBean.deleteTest exception "+e);
        }
        finally {
          JDBCUtil.close(stmt);
        }
    }
    
    public String switchLog(PageInfo pageInfo)
    {
      Statement stmt = null;
      EMConnection conn = null;

      try {
        conn = ConnectionUtil.getDBConnection(pageInfo, this, getConfig().getPrimary());
        stmt = conn.createStatement();
        // This forces a log switch on the primary. The connection is opened and closed per call.
        stmt.execute("ALTER SYSTEM ARCHIVE LOG CURRENT");
      }
      catch (SQLException e) {
        StandbyUtil.logger.error("ConfigBean.startTest exception "+e);
        return e.getMessage();
      }
      finally {
        JDBCUtil.close(conn,stmt);
      }
      return m_DGBundle.getString("SWITCH_LOG_SUCCESS");
    }

  private static class MetricThread extends DGThread
  {
    private StandbyTargetInfo targetInfo;
    private boolean isDone;
    private boolean is112 = false;
    OracleConnection repConn;
    
    public MetricThread(StandbyTargetInfo info,OracleConnection repconn, boolean is112db)
    {
      targetInfo = info;
      repConn = repconn;
      is112 = is112db;
    }

    protected void runOperation()
    {
      try
      {
        isDone = false;

        String metricName = "dataguard_sperf";
        if (is112)
          metricName = "dataguard_sperf_112";

        // Targets of type oracle_dblra are not reevaluated.
        if (!targetInfo.targetType.equals("oracle_dblra"))
          StandbyTargetService.reevaluateMetric(repConn, metricName, targetInfo.targetName, targetInfo.targetType);

        isDone = true;
      }
      catch (Exception e)
      {
        StandbyUtil.logger.error("ConfigBean.MetricThread: " + e.toString());
      }
      finally
      {
        // The thread owns its private repository connection and always closes it. isDone stays
        // false if reevaluation threw.
        JDBCUtil.close(repConn);
      }
    }

    public boolean isDone()
    {
      return isDone;
    }
    
  }
  
    /**
     * Decides whether or not to show the Add Far Sync button.
     * 
     * @return true iff the configuration has a primary and is120() holds
     */
   public boolean getRenderAddFarSyncBtn()
   {
     if (configInfo != null && configInfo.getPrimary() != null && configInfo.is120())
       return true;
     return false;
   }   
   
   public boolean getRenderDBLRABtn()
   {
     if (configInfo != null && configInfo.getPrimary() != null && configInfo.is12102() && StandbyUtil.isDBLRADiscovered())
       return true;
       
     return false;
   }

}
