/*
 * Backs the database home page: when created, it resolves the target name and type from the page
 * context. It then probes the database through a metric collector to learn its version, open state
 * and whether it can be reached, and works out license, container and privilege flags. The page's
 * getters read these flags to decide which charts, tiles and regions to render. While the target
 * cannot be reached, getPollInterval and processPollEvent run a bounded polling loop that reruns
 * initialize until a connection appears or the attempt count runs out. The HA, ADDM, PDB picker,
 * fast recovery chart and shard regions are built on first access and cached in fields; initialize
 * clears some of them so they are rebuilt on the next refresh.
 */
package oracle.sysman.db.homepage.ui;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.adf.view.page.editor.mode.ModeContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichLink;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.homepage.model.DbHomepagePageTileBean;
import oracle.sysman.db.homepage.model.StorageDetailsBean;
import oracle.sysman.db.pdb.ui.PDBPickerUtils;
import oracle.sysman.db.pdb.ui.common.PDBPickerRegionPageModel;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cdbpdb.PDBUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.PermissionDescriptor;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.PDBPickerResult;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.ha.DGTableItem;
import oracle.sysman.emo.ha.HABean;
import oracle.sysman.emo.ha.HAUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeyPropertyModel;

//---------------------------------------------------------------------------
// Bean that holds the variables for the db home page.
//---------------------------------------------------------------------------
public class DbHomeBean implements RefreshListener
{
  /**
   * Target name and type that identify the database; when either is null at initialize, both are
   * read from the current page context.
   */
  private String   m_target             = null;
  private String   m_type               = null;
  /**
   * Parent container of a PDB. setParent fills these only while the name is still null, and they
   * are passed to the collector and metric calls for PDB targets.
   */
  private String   m_parentTargetName   = null;
  private String   m_parentTargetType   = null;
  /**
   * Value of the target instance's "Version" property, null until initDbVersion reads it; every
   * version comparison and several cached render flags depend on it.
   */
  private String   m_dbVersion          = null;
  /**
   * True only when the last probe got a connection and a non-null database state; it stays false
   * while no agent connection is available.
   */
  private boolean  m_isTargetUp         = false;
  /**
   * Connection status copied from the collector on each probe; together with
   * m_connectionErrorMessage it chooses the status message at the top of the page and whether
   * polling goes on.
   */
  private boolean  m_bTargetConnInProgress = false;
  private boolean  m_bIsConnectionAttempted = false;
  private String   m_connectionErrorMessage = null;

  private static final String  INTERVAL_5S   = "5000";
  private static final String  INTERVAL_NONE = "-1";
  /**
   * Whether the page should keep polling for the target to come up; initDbVersion and
   * processPollEvent set it, and getPollInterval reads it.
   */
  private Boolean doPgLoadRefresh = Boolean.FALSE;
  /**
   * Polling limit: once m_fetchAttemptCount reaches 15, initDbVersion gives up, marks the fetch
   * abandoned and stops polling.
   */
  private static int MAX_FETCH_ATTEMPT_COUNT = 15;
  private int m_fetchAttemptCount = 0;
  /**
   * Set when a probe gives up polling; cleared at the start of every initDbVersion so each probe
   * decides afresh.
   */
  private boolean m_bFetchAbandoned = false;
  
  // diag/tuning licensing related variables
  private boolean  m_isDiagPackLicensed = false;
  private boolean  m_isTuningPackLicensed = false;
  
  // container related variables
  private PDBPickerOption m_pdbPickerOption;
  /**
   * Result map handed to the PDB picker; getPdbPickerResultMap creates it empty on first access.
   */
  private Map m_pdbPickerResultMap;
  /**
   * Whether the target is a consolidated database, as reported by TargetUtils in initializeData.
   */
  private boolean m_cdb = false;
  private PluggableDB m_pluggableDB = null;
  /**
   * Application root and application PDB flags; initializeData sets them only to true, for PDB
   * targets, from the cached PluggableDB.
   */
  private boolean m_applicationRoot = false;
  private boolean m_applicationPdb = false;
  /**
   * m_dbState is the raw state string from DbHomepageUtil.getDBState; m_dbStateOpen is derived
   * from it and forced to false when a probe abandons polling.
   */
  private boolean m_dbStateOpen = false;
  private String m_dbState = null;


  //info tile related variables
  private CollectionModel m_infoTiles;
  private InfoTile m_selectedTile;
  private int m_selectedTileIndex;
  
  //  variables for ha region

  private HABean       m_haBean          = null;
  /**
   * Rows of the standby database table, each a HashMap keyed by column name, filled by getHaBean.
   */
  private ArrayList<HashMap> m_standbyDbTableDS = null;

  private DbHomePageAddmBean m_addmBean = null;

  private PDBPickerRegionPageModel m_pdbBean = null;
  private PDBPickerRegionPageModel m_appRootsBean = null;

  private GraphDataModel m_fastRecPieGraphDS = null;

  /**
   * Tile polling limits: refreshCount counts calls to getPollIntervalTile, and polling stops from
   * the tenth call; isTargetFetchingData turns false once the tile bean reports that its data has
   * arrived.
   */
  private static final int MAX_REFRESH_COUNT=10;
  private int refreshCount = 0;
  private boolean isTargetFetchingData = true;
  /**
   * Three-state caches: null means not computed yet; once set, the value holds for the bean's
   * lifetime, across reset and polls.
   */
  private Boolean m_isRootPdb = null;
  private Boolean m_renderAutoSQLTuning = null;
  private Boolean m_renderADDMFindings = null;

  /**
   * Privilege results keyed by action name, filled in a single batch on the first hasPrivilege
   * call.
   */
  private Hashtable<String,Boolean> m_privilegesArray = null;
  /**
   * Null until first checked, then whether DBUtil reports access to the target; it is computed
   * once and never cleared.
   */
  private Boolean isAgentConnAvailable = null;

  /**
   * Looks up the parent container only while the name is unset; when no parent is found, as for a
   * non-PDB target, both fields stay null and the lookup repeats on the next call.
   */
  private void setParent()
  {
    if(m_parentTargetName == null){
      ConsolidatedDB cdb = DbHomepageUtil.getParent(m_target, m_type);
      if(cdb != null){
        m_parentTargetName = cdb.getTargetName();
        m_parentTargetType = cdb.getTargetType();
      }
    }
  }

  /**
   * Current servlet request taken from the faces context, so it can only be called during a faces
   * request.
   */
  private HttpServletRequest getRequest()
  {
    return (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
  }

  /**
   * Loads the home page message bundle for the view root's locale; when the bundle cannot be found
   * it returns null instead of throwing.
   */
  private static ResourceBundle getBundle()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
  
    java.util.Locale locale = fc.getViewRoot().getLocale();

    ResourceBundle bundle = null;
    try
    {
      bundle = ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", locale);
    }
    catch (MissingResourceException e)
    {
      // no resource bundle => not internationalized?
    }
    return bundle;
  }


  /**
   * Leaves target and type null, so initialize takes them from the page context.
   */
  public DbHomeBean()
  {

  }

  /**
   * Drops the PDB and application-root picker models so they are rebuilt with fresh data, then
   * reruns the full initialization; privilege and render caches are kept.
   */
  public void reset()
  {
    m_pdbBean = null;
    m_appRootsBean = null;
    initialize();
  }

  /**
   * Runs after construction and again on each reset and poll. Target and type are resolved first
   * and agent availability next, because initDbVersion depends on both. initDbVersion must come
   * before initializeData, since initializeData reads m_isTargetUp and the connection fields that
   * the probe sets. Any exception is logged, not thrown.
   */
  @PostConstruct
  private void initialize()
  {
    if (g_log.isFineEnabled())
    {
      g_log.entering(getClass().getName(), "initialize", new Object[]{"Target: "+m_target+", Type: "+m_type});
    }
    HttpServletRequest request = getRequest();
    // A bean created through the two-argument constructor keeps its own target, so only a missing
    // name or type falls back to the page context.
    if (m_target == null || m_type == null)
    {
      EMContext emContext = EMContext.getCurrentEMContext();
      ContextObject pageContext = emContext.getPageContext();
      m_type = pageContext.getType();
      m_target = pageContext.getName();
    }
    if(isAgentConnAvailable == null){
      setAgentConnectionAvailable();
    }

    //Clear current container cache and add last visited URL for the pdb switcher
    //to remember last active target
    try{
      // Nothing is probed for an empty target or type. For a non-PDB consolidated database, the
      // container cache's current container is cleared and this page's URL is stored, so the PDB
      // switcher comes back here; a PDBException is logged and the remaining steps still run.
      if(ClusterUtil.isValidStringValue(m_target) && ClusterUtil.isValidStringValue(m_type)){
        try{
          if(!"oracle_pdb".equals(m_type) && TargetUtils.isConsolidatedDB(getTarget(), getType(), request.getSession())) {
            final HttpSession session = request.getSession();
            PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
            pdbCache.clearCurrentContainer(m_target, m_type);
            final String pageView = PDBUtil.getUixPageName();
            final String lastVisitedURL = "/em/faces" + pageView;
            pdbCache.setLastVisitedURL(m_target, m_type, lastVisitedURL);
          }
        } catch (PDBException pdbe){
          g_log.severe("Exception while clearing current container in DbHomeBeanTarget: " + m_target + "Type: "+ m_type + pdbe.getMessage(),pdbe);
        }

        // clear the table data, which will be refreshed in next auto-refresh
        m_haBean = null;
        m_standbyDbTableDS = null;
        m_addmBean = null;
        m_fastRecPieGraphDS = null;
        
        initDbVersion(request, m_target, m_type);
        initializeData();
      }
      if (g_log.isFineEnabled())
      {
        g_log.fine("DbHomeBean:getDbVersion:"+ "Target: "+m_target+ "Type: "+m_type);
      }
    }
    catch (Exception e)
    {
      g_log.severe("DbHomeBean:getDbVersion:"+ "Target: "+m_target+ "Type: "+m_type + e.getMessage(), e);
    }
    if (g_log.isFineEnabled())
    {
      g_log.exiting(getClass().getName(), "initialize", "Target: "+m_target+", Type: "+m_type);
    }
  }

  /**
   * Leaves the flag null when target or type is missing, so the check is tried again later.
   */
  private void setAgentConnectionAvailable(){
    if(m_target != null && m_type != null){
      isAgentConnAvailable = DBUtil.isDBTargetAccessAvailable(m_target, m_type);
    }
  }

  /**
   * Computes availability on first use and returns the cached answer afterward.
   */
  private boolean getAgentConnectionAvailable(){
    if(isAgentConnAvailable == null){
      setAgentConnectionAvailable();
    }
    return isAgentConnAvailable;
  }

  /**
   * Sets target and type up front, so initialize uses these values instead of the page context.
   */
  public DbHomeBean(String target, String type)
  {
    m_target = target;
    m_type = type;
  }

  /**
   * Formats PAGE_TITLE with the target name as {0} and an instance label as {1}: single-instance
   * and cloud ATP/ADW types use DATABASE_INSTANCE, RAC uses RAC_INSTANCE, and every other type
   * gets an empty string.
   */
  public String getPagetitle()
  {
    String[] args = new String[2];
    
    ResourceBundle rb = getBundle();
    
    args[0] = m_target;
    if ("oracle_database".equals(m_type) || "oracle_cloud_atp".equals(m_type) || "oracle_cloud_adw".equals(m_type))
    {
      args[1] = rb.getString("DATABASE_INSTANCE");
    }
    else if ("rac_database".equals(m_type))
    {
      args[1] = rb.getString("RAC_INSTANCE");
    }
    else
    {
      args[1] = "";
    }
  
    return MessageFormat.format(rb.getString("PAGE_TITLE"), args);
  }

  
  /**
   * ADW always counts as new enough; other types compare m_dbVersion against the release through
   * DbHomepageUtil.getCompareVersion. The three methods below follow the same pattern for 11.2, 11
   * and 10.
   */
  public boolean getDbVersionGte122()
  {
    if ("oracle_cloud_adw".equals(m_type))
    {
      return true;
    }
    else
    {
      return DbHomepageUtil.getCompareVersion(m_dbVersion, "12.2");
    }
  }
  
  public boolean getDbVersionGte112()
  {
    if ("oracle_cloud_adw".equals(m_type))
    {
      return true;
    }
    else
    {
      return DbHomepageUtil.getCompareVersion(m_dbVersion, "11.2");
    }
  }  
  public boolean getDbVersionGte11()
  {
    if ("oracle_cloud_adw".equals(m_type))
    {
      return true;
    }
    else
    {
      return DbHomepageUtil.getCompareVersion(m_dbVersion, "11");
    }
  }
  public boolean getDbVersionGte10()
  {
    if ("oracle_cloud_adw".equals(m_type))
    {
      return true;
    }
    else
    {
      return DbHomepageUtil.getCompareVersion(m_dbVersion, "10");
    }
  }
  public boolean getIsTargetDown()
  {
    return !m_isTargetUp;
  }

  public boolean getIsTargetUp()
  {
    return m_isTargetUp;
  }

  public boolean isDBStateOpen()
  {
    return m_dbStateOpen;
  }

  /**
   * Open state as the string "true" or "false", for EL expressions that expect text.
   */
  public String getOpenState()
  {
    return Boolean.toString(isDBStateOpen());
  }

  /**
   * Without an agent connection the chart is shown regardless of privilege or state; with one, it
   * also needs the privilege, a reachable target in open state, and version 10 or later.
   */
  public boolean getShowPerformanceChart()
  {
    if(getAgentConnectionAvailable()){
      return getHasPerformancePriv() && getIsTargetUp() && getDbVersionGte10() && isDBStateOpen();
    }else{
      return true;
    }
  }
  /**
   * Without an agent connection every type except PDB shows this chart; with one, PDBs are still
   * excluded and the privilege and open state are also required.
   */
  public boolean getShowResourcesChart()
  {
    if(getAgentConnectionAvailable()){
      return getHasResourcePriv() && getIsTargetUp() && !getIsPDB() && isDBStateOpen();
    }else{
      if(getIsPDB()){
        return false;
      }else{
        return true;
      }
    }
  }
  public boolean getShowSqlMonitorChart()
  {
    if(getAgentConnectionAvailable()){
      // With a connection, the SQL monitor chart also needs version 11 or later and is hidden when
      // the user may not see container data (isHidingPDBInfo).
      return getHasSQLMonitorPriv() && getIsTargetUp() && getDbVersionGte11() && !isHidingPDBInfo() && 
            isDBStateOpen(); 
    }else{
      return true;
    }
  }

  /**
   * Probes the target and sets the version, state and polling fields. The version comes from the
   * target instance and the parent is resolved next, because PDB collectors need it. Without an
   * agent connection only those two steps run; otherwise the collector's connection decides
   * whether the target is up and whether the page should keep polling.
   */
  private void initDbVersion(HttpServletRequest request, String target,String type)
  {
    if (g_log.isFineEnabled())
    {
      g_log.entering(getClass().getName(), "initDbVersion", new Object[]{"Target: "+target+", Type: "+type});
    }
    m_bFetchAbandoned = false;
    try
    {
      // A TargetException leaves m_dbVersion unchanged and is only logged; the probe goes on.
      TargetInstance t = TargetManager.getInstance().getTargetInstance(target, type);
      m_dbVersion = t.getProperty("Version");
    }
    catch (TargetException e)
    {
      g_log.warning("Error " + e.getMessage() + "TargetName: " + target + "TargetType:" + type, e);
    }
    setParent();
    try{
      if(getAgentConnectionAvailable()){
        MetricCollectorTarget collTarget = null;
        // PDB targets are collected through their parent container, so setParent must have run
        // before this point.
        if (getIsPDB())
        {
          collTarget = DBUtil.getCollectorTarget(request, target, type, m_parentTargetName, m_parentTargetType, true);
        }
        else
        {
          collTarget = DBUtil.getCollectorTarget(request, target, type);
        }
  
        // With no collector target the method returns early and keeps the previous up/down and
        // polling values.
        if(collTarget==null)
        {
          return ;
        }
        // On the first probe this starts a metric collection, so later probes find the connection
        // attempt under way.
        if(!collTarget.isConnectionAttempted()){
          initiateMetricCollection();
        }
        EMConnection conn  = (EMConnection)collTarget.getAvailableConnection();
        m_connectionErrorMessage = collTarget.getConnectionErrorMessage();
 
        m_isTargetUp = false;
        if (conn != null)
        {
        
          m_dbState = DbHomepageUtil.getDBState(conn, target, type);
          m_dbStateOpen = DbHomepageUtil.isDBStateOpen(m_dbState);
          
          // The target counts as up only when a state string came back; a null connection or a
          // null state means down.
          m_isTargetUp = (m_dbState != null);        

        }
        if (m_isTargetUp)
        {
          m_bTargetConnInProgress = false;
          m_bIsConnectionAttempted = true;
          doPgLoadRefresh = Boolean.FALSE;
          // Reaching the target ends polling and resets the counter, so a later outage gets the
          // full 15 attempts again.
          m_fetchAttemptCount = 0;  // reset for future target down detection
        }
        else
        {
          // Determine whether need to poll or not
          m_bTargetConnInProgress = collTarget.isAttemptingConnection();
          m_bIsConnectionAttempted = collTarget.isConnectionAttempted();
          // Gives up at once when no connection has been attempted yet an error message exists, or
          // once 15 attempts have been made. For example, count 14 takes the else branch and
          // becomes 15; the next probe sees 15, abandons, and resets the count to 0.
          if ((!m_bIsConnectionAttempted && m_connectionErrorMessage != null)
              || m_fetchAttemptCount >= MAX_FETCH_ATTEMPT_COUNT)
          {
            // Target not defined on this collector agent or other errors
            m_fetchAttemptCount = 0; // reset the fetch count
            doPgLoadRefresh = Boolean.FALSE;
            m_bFetchAbandoned = true;
            m_dbStateOpen = false;
          }
          else
          {
            // Keep polling until the target connection is available
            m_fetchAttemptCount++;
            doPgLoadRefresh = Boolean.TRUE;
          }
        }
      }
    }catch (Exception e){
      // Any other failure is logged, and the fields set so far in this probe keep their values.
      g_log.severe("DbHomeBean:getDbVersion:" + e.getMessage(), e);
    }
    if (g_log.isFineEnabled())
    {
      g_log.exiting(getClass().getName(), "initDbVersion", "Target: "+target+", Type: "+type);
    }
  }



  
  public String getDBVersion()
  {
    return m_dbVersion;
  }

  //Since we cannot initialize all the content for the diff tables at one go
  // Each table uses a seperate call to initialize the content

 public void initializeData()
  {
    if (g_log.isFineEnabled())
    {
      g_log.entering(getClass().getName(), "initializeData", new Object[]{"Target: "+m_target+", Type: "+m_type});
    }
    HttpServletRequest request = getRequest();
    if(getIsTargetDown())
    {
      //Initializing a faces message for posting at top of page.
      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage fm = new FacesMessage();
      fm.setSeverity(FacesMessage.SEVERITY_INFO);
      String errorMessage = m_connectionErrorMessage;
      if(errorMessage == null)
        {
          // Without a collector error: an attempt still in progress and not abandoned gives
          // TRYING_DB_CONN_MSG; otherwise a connection already attempted gives UNAVAILABLE_MSG,
          // and in any other case no message is posted.
          if(m_bTargetConnInProgress && !m_bFetchAbandoned)
                errorMessage = getBundle().getString("TRYING_DB_CONN_MSG");
          else if(m_bIsConnectionAttempted)
            errorMessage = getBundle().getString("UNAVAILABLE_MSG");
            else
                errorMessage = null;
        }
        else
        {
            // Replace the default connection cache error with the generic
            // unavailable message once fetching has been abandoned
            if(errorMessage.startsWith("Connection Cache") 
              && m_bTargetConnInProgress
              && m_bFetchAbandoned && !m_bIsConnectionAttempted)
                errorMessage = getBundle().getString("UNAVAILABLE_MSG");

        }
        if( errorMessage != null)
        {
          fm.setDetail(errorMessage);
          FacesContext.getCurrentInstance().addMessage(null, fm);
        }
       }

    String target = m_target;
    String type = m_type;
    if (target != null && type != null)
    {
      // target and type switch to the parent container; if that lookup fails, they keep the PDB's
      // own values.
      if (getIsPDB())
      {
        try
        {
          ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(target);
          target = cdb.getTargetName();
          type = cdb.getTargetType();
        }
        catch (Exception e)
        {
          g_log.severe("getParentConsolidatedDB:"+ e.getMessage(), e);
        }

        //determine current container is APPLICATION ROOT or not
        initPluggableDB();
        if(null != m_pluggableDB && m_pluggableDB.isAppRoot()){
          m_applicationRoot = true;
        }else if(null != m_pluggableDB && m_pluggableDB.isAppPdb()){
          m_applicationPdb = true;
        }
        
      }

      ArrayList packList = new ArrayList();
      packList.add("db_diag");
      // all diagnostics pack features should be free for cloud target type
      if("oracle_cloud_atp".equals(m_type) || "oracle_cloud_adw".equals(m_type))
      {
          m_isDiagPackLicensed = true;
      }
      else
      {
      m_isDiagPackLicensed = LicenseUtil.isTargetLicensedForPacks(type, target, packList,request, new HashMap());
      }
      packList = new ArrayList();
      packList.add("db_tuning");
      // all tuning pack features should be free for cloud target type
      if("oracle_cloud_adw".equals(m_type) || "oracle_cloud_atp".equals(m_type))
      {
          m_isTuningPackLicensed = true;
      }
      else
      {
          m_isTuningPackLicensed = LicenseUtil.isTargetLicensedForPacks(type, target, packList, request, new HashMap());
      }
      try
      {
        // Uses getTarget and getType, the page's own target rather than the parent substituted
        // above, so a PDB is tested on itself.
        m_cdb = TargetUtils.isConsolidatedDB(getTarget(), getType(), getRequest().getSession());
      }
      catch (PDBException e)
      {
        g_log.severe("Exception in isCDB() ", e);
      }

      // The "msgBox" request attribute is read as a map, and only its "mainText" entry is shown as
      // an info message.
      HashMap errors = (HashMap) request.getAttribute("msgBox");
      if (errors != null)
      {
        String msg = (String) errors.get("mainText");
        if (msg != null)
        {
          FacesContext context = FacesContext.getCurrentInstance();
          FacesMessage fm = new FacesMessage();
          fm.setSeverity(FacesMessage.SEVERITY_INFO);
          fm.setDetail(msg);
          FacesContext.getCurrentInstance().addMessage(null, fm);
        }
      }
      
  
      MessageManager messageMgr = MessageManager.getInstance(request.getSession());
      InterPageMessage messagesIPM = MessageManager.peekMessage(request);
      // Only a PageMsgBoxData body is relayed, as its summary text.
      if(messagesIPM !=null && messagesIPM.getBody() instanceof PageMsgBoxData)
      {
        PageMsgBoxData pageMsgBoxData = (PageMsgBoxData) messagesIPM.getBody();
        if(pageMsgBoxData != null)
        {
          FacesContext context = FacesContext.getCurrentInstance();
          FacesMessage fm = new FacesMessage();
          fm.setSeverity(FacesMessage.SEVERITY_INFO);
          fm.setDetail(pageMsgBoxData.getSummaryMessageText());
          FacesContext.getCurrentInstance().addMessage(null, fm);
        }
      }

      if (g_log.isFineEnabled())
      {
        g_log.exiting(getClass().getName(), "initializeData", "Target: "+m_target+", Type: "+m_type);
      }
    }
    else
    {
      g_log.info("DbHomeBean missing name or type. Target " + target + " type " + type, new Object[0]);
    }
  }


  /**
   * License flags as strings for EL.
   */
  public String getIsDiagPackLicensed()
  {
    return Boolean.toString(m_isDiagPackLicensed);
  }


  /**
   * Licensed packs render their regions "normal"; unlicensed ones start "minimized".
   * getTuningPackExpansionMode below follows the same rule.
   */
  public String getDiagPackExpansionMode()
  {
    if(m_isDiagPackLicensed)
    {
      return "normal";
    }
    else
    {
      return "minimized";
    }

  }
  public String getTuningPackExpansionMode()
  {
    if(m_isTuningPackLicensed)
    {
      return "normal";
    }
    else
    {
      return "minimized";
    }

  }

  public String getIsTuningPackLicensed()
  {
    return Boolean.toString(m_isTuningPackLicensed);
  }


  public void setTarget(String target)
  {
    m_target = target;
  }

  public String getTarget()
  {
    return m_target;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public String getType()
  {
    return m_type;
  }


  /**
   * A PDB is recognised only by the type string "oracle_pdb".
   */
  public boolean getIsPDB()
  {
    return "oracle_pdb".equals(m_type);
  }

  /**
   * Cached after the first call; false when the container cannot be found, is not the root, or the
   * lookup throws.
   */
  public boolean getIsRootPdb()
  {
    if(m_isRootPdb == null){
      try{
        PluggableDB pdb = initPluggableDB();
        if(pdb != null && pdb.isRoot()){
          m_isRootPdb = new Boolean(true);
        }else{
          m_isRootPdb = new Boolean(false);
        }
      }catch (Exception e){
        m_isRootPdb = new Boolean(false);
        g_log.warning("Exception checking if root PDB", e);
      }
    }
    return m_isRootPdb; 
  }

  public boolean isHidingPDBInfo()
  {
      return getHidePDBInfo(m_target, m_type);
  }
  
  /**
   * Returns true only when the target is a container type and the logged-in user is not a
   * container DBA, for example a CDB viewed by a user without CDBA rights. PDB types,
   * non-container types and a PDBException all give false.
   */
  public static boolean getHidePDBInfo(String target, String type)
  {
    boolean ret = false;
    if ("oracle_pdb".equals(type)){ //is it a pdb?
      return ret;
    }
    try
    {
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
      HttpSession session = request.getSession();
      if(!TargetUtils.isContainerType(target, type, session)){
        return false;
      }
      ConsolidatedDB cdb = new ConsolidatedDB(target, type);
      ret = TargetAuthUtils.isLoggedInUserCDBA(cdb, session);
      return !ret;
    }
    catch (PDBException e)
    {
      g_log.fine("Failed to check isLoggedInUserCDBA for target " + target, e);
      return false;
    }
  }
  
  public void setAutoRefresh(String autoRefresh)
  {  
    // An unknown or null id falls back to OFF through valueOfId.
    m_autoRefresh = AutoRefreshChoiceItem.valueOfId(autoRefresh);
  }

  public String getAutoRefresh()
  {
    return m_autoRefresh.getId();
  }
  
  /**
   * Auto-refresh starts off.
   */
  AutoRefreshChoiceItem m_autoRefresh = AutoRefreshChoiceItem.OFF;
  
  /**
   * Builds one SelectItem per enum constant in declaration order, using the id as the value and
   * the bundle text of the label key as the label; each call builds a new list.
   */
  public static List<SelectItem> refreshIntervalOptionsList()
  {
    AutoRefreshChoiceItem autoRefreshArr[] = AutoRefreshChoiceItem.values();

    SelectItem timePeriodEntry = null;

    ArrayList<SelectItem> autoRefreshList = new ArrayList<SelectItem>();

    for (AutoRefreshChoiceItem tp:autoRefreshArr)
    {
      timePeriodEntry = new SelectItem (tp.getId(), getBundle().getString(tp.getLabelKey()));
      autoRefreshList.add(timePeriodEntry);
    }

    return autoRefreshList;
  }

  public List<SelectItem> getAutoRefreshList()
  {
    return refreshIntervalOptionsList();
  }

  /**
   * Built on first access without the root container; per-instance PDB state is shown when the
   * target is a RAC instance or host, that is when a non-empty parent name comes back.
   */
  public PDBPickerOption getPdbPickerOption()
  {
    if (m_pdbPickerOption == null)
    {
      boolean showRoot = false;
      m_pdbPickerOption = PDBPickerUtils.getPdbListingPDBPickerOption(getTarget(), getType(), showRoot);
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
      String parentTargetName = ClusterUtil.isRacInstanceOrHost(request.getSession().getServletContext(), request, getTarget(), getType());
      if (parentTargetName != null && parentTargetName.length()>0)
      {
        m_pdbPickerOption.setShowPdbStateOnInstance(true);
      }
    }
    return m_pdbPickerOption;
  }

  public void setPdbPickerResultMap(Map m_pdbPickerResultMap)
  {
    this.m_pdbPickerResultMap = m_pdbPickerResultMap;
  }

  public Map getPdbPickerResultMap()
  {
    if (m_pdbPickerResultMap == null)
    {
      m_pdbPickerResultMap = new HashMap();
    }
    return m_pdbPickerResultMap;
  }

  public String getIsCDB()
  {
    return Boolean.toString(m_cdb);
  }

  public boolean isCdb()
  {
    return m_cdb;
  }

  /**
   * Only PDB targets look up their current container from the session's container cache, and the
   * result is cached. A failure is logged and leaves null, so the next call tries again.
   */
  private PluggableDB initPluggableDB()
  {
    if (getIsPDB() && m_pluggableDB == null)
    {
      try
      {
        HttpSession session = getRequest().getSession();
        PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
        m_pluggableDB = pdbCache.getCurrentContainer(m_target, m_type);
      }
      catch (Exception e)
      {
        g_log.warning("Exception getting pluggable database object", e);
      }
    }

    return m_pluggableDB;

  }

  public String getIsApplicationRoot(){
    return Boolean.toString(m_applicationRoot);
  }

  public boolean isApplicationRoot(){
    return m_applicationRoot;
  }
  
  public String getIsApplicationPdb(){
    return Boolean.toString(m_applicationPdb);
  }
  
  public boolean isApplicationPdb(){
    return m_applicationPdb;
  }

  public void setParentTargetName(String m_parentTargetName)
  {
    this.m_parentTargetName = m_parentTargetName;
  }

  public String getParentTargetName()
  {
    return m_parentTargetName;
  }

  public void setParentTargetType(String m_parentTargetType)
  {
    this.m_parentTargetType = m_parentTargetType;
  }

  public String getParentTargetType()
  {
    return m_parentTargetType;
  }


  /**
   * Auto Refresh drop down choice item list
   */
  public enum AutoRefreshChoiceItem
  {
    /**
     * Ids are refresh periods in seconds, with "-1" meaning off; the second value is the bundle
     * key for the label.
     */
    OFF   ("-1", "REFRESH_OFF"),
    _30_SECONDS   ("30", "REFRESH_30_SECONDS"),
    _1_MINUTE   ("60","REFRESH_1_MINUTE");

    private String m_id;
    private String m_labelKey;

    AutoRefreshChoiceItem(String id, String labelKey)
    {
      this.m_id = id;
      this.m_labelKey = labelKey;
    }

    public String getId()
    {
      return this.m_id;
    }

    public String getLabelKey()
    {
      return this.m_labelKey;
    }

    /**
     * Linear search over the constants; no match, including a null id, returns OFF.
     */
    public static AutoRefreshChoiceItem valueOfId(String id)
    {
      for (AutoRefreshChoiceItem ar:AutoRefreshChoiceItem.values())
      {
        if (ar.getId().equals(id))
          return ar;
      }
      return AutoRefreshChoiceItem.OFF; //default to OFF
    }
  }

  /**
   * Returns the page poll interval in milliseconds, or -1 to stop. Edit mode never polls. Polling
   * also needs doPgLoadRefresh set, either an attempted connection or no error message, and fewer
   * than 15 attempts: counts 0–3 give 300, 4–14 give 2000, and 15 gives -1.
   */
  public int getPollInterval()
  {
    int pollInterval = -1;

    if(ModeContext.getCurrent().isInEditMode())
    {
      return -1;
    }
// Only poll when the target is not up yet or the connection is reestablished.
    if(doPgLoadRefresh &&
        (m_bIsConnectionAttempted || m_connectionErrorMessage == null) &&
        m_fetchAttemptCount < MAX_FETCH_ATTEMPT_COUNT)
    {
      if(m_fetchAttemptCount < 4)
        pollInterval = 300;
      else
        pollInterval = 2000;
    }
    
    return pollInterval;
  }

  /**
   * Stops page-load refresh unless a connection attempt is in progress, then reprobes through
   * initialize, which may switch it back on. It then repaints "emT:pgl1" if that component exists
   * and advances the counter. Because initDbVersion also increments the counter while the target
   * is down, one poll can advance it by two.
   */
  public void processPollEvent(final PollEvent pollEvent)
  {
    
    if (!m_bTargetConnInProgress)
      doPgLoadRefresh = Boolean.FALSE;

    initialize();

    if(AdfUtil.findComponent("emT:pgl1") != null)
      AdfUtil.addPartialTarget("emT:pgl1");

    ++m_fetchAttemptCount;
  }

  
  /**
   * Each call is counted, and while there is no connection error and data is still arriving, it
   * also fetches tile data. Calls 1–3 return 1000, calls 4–9 return 3000, and from the tenth call
   * on it returns -1.
   */
  public int getPollIntervalTile()
  {
    int pollInterval = -1;
    refreshCount ++;
    if(m_connectionErrorMessage == null)
    {
      if(isTargetFetchingData && refreshCount < MAX_REFRESH_COUNT )
      {
        if(refreshCount < 4)
        {
          pollInterval = 1000;
    }
        else
        {
          pollInterval = 3000;
        }
      initializeTileDataFromTarget();
      }
    }
    return pollInterval;
  }
  /**
   * Tile 5 has its own call counter and fetching flag, separate from the other tiles.
   */
  private int refreshCountTile5=0;
  private boolean isTargetFetchingTile5Data = true;
  
  
  /**
   * Poll listener that reloads tile 5 data.
   */
  public void refreshTile5Data(PollEvent event)
  {
    initializeTile5DataFromTarget();
  }
  
  
  /**
   * Returns 3000 while there is no error, tile 5 is still fetching and fewer than 10 calls have
   * been made; each such call also fetches the data.
   */
  public int getPollIntervalTile5()
  {
    int pollInterval = -1;
    refreshCountTile5 ++;
    if(m_connectionErrorMessage == null)
    {
      if(isTargetFetchingTile5Data && refreshCountTile5 < MAX_REFRESH_COUNT)
      {
        pollInterval = 3000;
        initializeTile5DataFromTarget();
      }
    }
    return pollInterval;
  }
  
  /**
   * A database that is not open stops tile 5 polling at once. Otherwise the work goes to the
   * view-scope tile bean, whose fetching flag is mirrored here; when that bean is missing the flag
   * stays true, so later polls retry.
   */
  private void initializeTile5DataFromTarget()
  {
    //return immediately if target db is not open
    if(!isDBStateOpen()){
      isTargetFetchingTile5Data = false;
      return;
    }
    Object obj = AdfFacesContext.getCurrentInstance().getViewScope().get("db_homepage_pageTileBean");
    if(obj != null && obj instanceof DbHomepagePageTileBean)
    {
      ((DbHomepagePageTileBean)obj).initializeTargetTile5Data();
      if(((DbHomepagePageTileBean)obj).getIsTargetFetchingTile5Data()) {
        isTargetFetchingTile5Data = true;
      }
      else {
        isTargetFetchingTile5Data = false;
      }
    }
    else
    {
      isTargetFetchingTile5Data = true;
    }
  }
  
  /**
   * Reads the first entry of the metric history: PDBs use the summary tile metric through their
   * parent, other targets the homepage data metric. A timeout or other failure leaves the result
   * null, which keeps isTargetFetchingData true so polling goes on. With a result, the flag
   * mirrors the tile bean's, or stays true if the bean is missing.
   */
  public void initializeTileDataFromTarget()
  {
    Vector metricHistory = null;
    MetricResult metricResult = null;
    HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
    try {
      if(getIsPDB())
        metricHistory = DBUtil.getMetricHistory(request, m_target, m_type, m_parentTargetName,m_parentTargetType, "PDB_HOME_SUMMARY_TILE_METRIC", null);
      else
        metricHistory = DBUtil.getMetricHistory(request, m_target, m_type, "HOMEPAGE_DATA_FROM_TARGET_METRIC");
        metricResult = (MetricResult)metricHistory.get(0);
        }
    catch(MetricCollectorTimeoutException tout) {
        if(g_log.isFineEnabled())
          g_log.exiting(this.getClass().getName(), "DbHomeBean:initializeTileDataFromTarget", "Target: "+m_target+", Type: "+m_type);
    }
    catch(Exception ex) {
        g_log.severe(this.getClass().getName(), new Object[] { "DbHomeBean:initializeTileDataFromTarget", "Target: "+m_target+", Type: "+m_type } );
    }
      if(metricResult == null)
        isTargetFetchingData = true;
      else
      {
        Object obj = AdfFacesContext.getCurrentInstance().getViewScope().get("db_homepage_pageTileBean");
        if(obj != null && obj instanceof DbHomepagePageTileBean)
        {
          if(((DbHomepagePageTileBean)obj).getIsTargetFetchingData())
            isTargetFetchingData = true;
          else
            isTargetFetchingData = false;
        }
        else
          isTargetFetchingData = true;
      }
  }
  /**
   * Counts come from EL method bindings on the page definition, cast to Integer.
   */
  public int getCriticalCount()
  {
    return (Integer) AdfUtil.invokeEL("#{bindings.getCriticalListCount.execute}");
  }

  public int getWarningCount()
  {
    return (Integer) AdfUtil.invokeEL("#{bindings.getWarningListCount.execute}");
  }

  public int getFatalCount()
  {
    return (Integer) AdfUtil.invokeEL("#{bindings.getFatalListCount.execute}");
  }

  /**
   * Requests a metric history only to start collection and discards the result. For non-PDB
   * targets it passes m_dbState, which still holds the value from an earlier probe (null on the
   * first), because initDbVersion calls this before reading the state. Timeouts are logged at fine
   * level only.
   */
  private void initiateMetricCollection()
  {
    if(m_type == null)
      return;
    HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
    Vector metricHistory = null;
    try
    {
      if (getIsPDB())
      {
        metricHistory = DBUtil.getMetricHistory(request, m_target, m_type, m_parentTargetName, m_parentTargetType, "PDB_HOME_PERFREGION_ACTIVITY_METRIC", null);
      }
      else
      {
          metricHistory = DBUtil.getMetricHistory(request, m_target, m_type, "HOMEPAGE_COMMON_METRIC", m_dbState);
      }
    }
    catch(MetricCollectorTimeoutException tout) {
      if(g_log.isFineEnabled())
        g_log.fine("Target: "+m_target+", Type: "+m_type+ ": Metric Timeout");
    }
    catch(Exception e)
    {
      g_log.severe("DbHomeBean:initiateMetricCollection:", e);
    }

  }

  /**
   * One logger shared by all instances.
   */
  private static final Logger        g_log                =
      Logger.getLogger("dbhome.ui");

  
  // info tile related methods
  
  /**
   * Get the infotiles
   *  
   * @return CollectionModel
   */
  public CollectionModel getInfoTiles()
  {
    // Built once; initialize does not clear it, so which tiles appear is fixed for the bean's
    // life.
    if(m_infoTiles == null)
      createInfoTileList();
    return m_infoTiles;
  }
  
  /**
   * Adds tiles in the order 1, 2, 3, 6, 4, 5, each with a localized title and a type key
   * "DBHOME_TILEn". The selection resets to the first tile, and the model's row key is each tile's
   * "type" property.
   */
  private void createInfoTileList()
  {

    if(g_log.isFineEnabled())
    {
      g_log.fine("Creating dbhome infotile list for target/type: "+ m_target+ "/"+ m_type);
    }
    ResourceBundle rb = getBundle();
    
    List<InfoTile> infoTileItemList = new ArrayList<InfoTile>();
    if (includeInfoTile1())
    {
      InfoTile infoTile = new InfoTile(rb.getString("DBHOME_TILE1_TITLE"), "DBHOME_TILE1");
      infoTileItemList.add(infoTile);
    }
    if (includeInfoTile2())
    {
      InfoTile infoTile = new InfoTile(rb.getString("DBHOME_TILE2_TITLE"), "DBHOME_TILE2");
      infoTileItemList.add(infoTile);
    }
    if (includeInfoTile3())
    {
      InfoTile infoTile = new InfoTile(rb.getString("DBHOME_TILE3_TITLE"), "DBHOME_TILE3");
      infoTileItemList.add(infoTile);
    }
    if (includeInfoTile6())
    {
      InfoTile infoTile = new InfoTile(rb.getString("DBHOME_TILE6_TITLE"), "DBHOME_TILE6");
      infoTileItemList.add(infoTile);
    }
    if (includeInfoTile4())
    {
      InfoTile infoTile = new InfoTile(rb.getString("DBHOME_TILE4_TITLE"), "DBHOME_TILE4");
      infoTileItemList.add(infoTile);
    }    
    if (includeInfoTile5())
    {
      InfoTile infoTile = new InfoTile(rb.getString("DBHOME_TILE5_TITLE"), "DBHOME_TILE5");
      infoTileItemList.add(infoTile);
    }
    
    m_selectedTileIndex = 0;
    m_selectedTile = (InfoTile) infoTileItemList.get(m_selectedTileIndex);
    
    m_infoTiles = new RowKeyPropertyModel(infoTileItemList, "type");
  }

  /**
   * Get the Selected Tile Index
   * @return int
   */
  public int getSelectedTileIndex()
  {
    return m_selectedTileIndex;
  }
  
  /**
   * Process the user click event on the tile
   * @param clientEvent
   */
  public void infoTileSelect(ClientEvent clientEvent)
  {
    // Only "tileSelected" events are handled; "index" is a row position in the tile model, so 0 is
    // the first tile that was included.
    if ("tileSelected".equals(clientEvent.getType()))
    {
      int index = ((Number) clientEvent.getParameters().get("index")).intValue();
      m_selectedTileIndex = index;
      m_selectedTile = (InfoTile) getInfoTiles().getRowData(index);
    }
  }
  
  /**
   * Get the Selected InfoTile 
   * @return InfoTile
   */
  public InfoTile getSelectedInfoTile()
  {
    return m_selectedTile;
  }
  
  /**
   * Get the Selected Tile Type in  String format
   * @return String
   */
  public String getSelectedTileType()
  {
    // Returns an empty string rather than null when no tile or type is set.
    String type =  "";
    if(m_selectedTile != null && m_selectedTile.getType() != null)
      type = m_selectedTile.getType();
    return type;
  }

  /**
   * Tile 1 is included when the user holds any of the performance home, resource or SQL monitor
   * view privileges.
   */
  private boolean includeInfoTile1()
  {

    //if any of the following conditions are met, this page/tile will be included
    if(!hasPrivilege("DB_PERFORMANCE_HOME_VIEW") && 
       !hasPrivilege("DB_RESOURCE_VIEW") && 
       !hasPrivilege("DB_SQLMONITOR_VIEW"))
    {
      return false;
    }
    return true;
  }

  /**
   * Tile 2 is left out only for cloud ATP and ADW targets.
   */
  private boolean includeInfoTile2()
  {
    if (!"oracle_cloud_atp".equals(m_type) && 
        !"oracle_cloud_adw".equals(m_type))
    { 
      return true;
    }
    else
    {
      return false;
    }
  }
  
  /**
   * Tile 3 is left out for cloud ATP and ADW and for PDBs that are not the root; otherwise it
   * needs the ADDM view, AMT view or operator privilege.
   */
  private boolean includeInfoTile3()
  {
    if ("oracle_cloud_atp".equals(m_type) || 
        "oracle_cloud_adw".equals(m_type) ||   
       (getIsPDB() && !getIsRootPdb()))
    {
      return false;
    }
    else 
    {
    //if any of the following conditions are met, this page/tile will be included
    if(!hasPrivilege("DB_ADDM_VIEW") && 
       !hasPrivilege("DB_AMT_VIEW") && 
       !hasPrivilege("OPERATOR_TARGET"))
    {
      return false;
    }
    return true;
  }
  }

  /**
   * Tile 4 is left out for cloud types, PDBs and RAC instances or hosts; otherwise it needs the
   * backup view, recovery view or Data Guard admin privilege.
   */
  private boolean includeInfoTile4()
  {
    if(isCloudDBTargetType())
    {
        return false;
    }
    if(getIsPDB() || "oracle_cloud_adw".equals(m_type) ||
        "oracle_cloud_atp".equals(m_type) || "oracle_cloud_atpd".equals(m_type))
    {
      return false;
    }
    
    HttpServletRequest request = getRequest();
    ServletContext context = request.getSession().getServletContext();
    String racTarget = ClusterUtil.isRacInstanceOrHost(context, request, m_target, m_type);
    
    if (racTarget != null && racTarget.length() > 0)
    {
      return false;
    }
    
    //if any of the following conditions are met, this page/tile will be included
    if(!hasPrivilege("DB_BACKUP_VIEW") && 
       !hasPrivilege("DB_RECOVERY_VIEW") && 
       !hasPrivilege("DB_DATAGUARD_ADMIN", "DATAGUARD"))
    {
      return false;
    }
    return true;
    
  }  
    
  /**
   * Tile 5 is shown for every non-cloud type.
   */
  private boolean includeInfoTile5()
  {
    if (isCloudDBTargetType())
    {
      return false;
    }
    return true;
  } 
  
  /**
   * Tile 6 appears only for shards, and the check's result is also stored in m_isShard.
   */
  private boolean includeInfoTile6()
  {
    if (isCloudDBTargetType())
    {
      return false;
    }
     
    m_isShard = DbHomePageShardBean.isShard(m_target, m_type);
    return m_isShard;
  } 
  
  private boolean hasPrivilege(String name)
  {
    return hasPrivilege(name, null);
  }
  
  /**
   * Cloud ATP and ADW targets get every privilege without a lookup. Otherwise the first call
   * checks all ten listed privileges in one batch and caches each result under its action name.
   * Later calls read the cache, and securityClass does not take part in the lookup because entries
   * are keyed by action alone.
   */
  private boolean hasPrivilege(String name, String securityClass)
  {
    if("oracle_cloud_adw".equals(m_type) || "oracle_cloud_atp".equals(m_type))
    {
      return true;
    }
    Boolean privilegeValue = null;
    if(m_privilegesArray == null)
    {
      m_privilegesArray = new Hashtable<String,Boolean>();
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      EMAuthzService authzService = sc.getEMAuthzService();
      Map<PermissionDescriptor, Boolean> mapPrivilegesArray = new HashMap<PermissionDescriptor, Boolean>();
      //get all permissions then cache the boolean value in hashtable
      mapPrivilegesArray = EMAuthzService.
          checkEMPermission(new EMAuthzService.SecClassPrivName[] {
              new EMAuthzService.SecClassPrivName(null, "DB_PERFORMANCE_HOME_VIEW"),
              new EMAuthzService.SecClassPrivName(null, "DB_RESOURCE_VIEW"),
              new EMAuthzService.SecClassPrivName(null, "DB_SQLMONITOR_VIEW"),
              new EMAuthzService.SecClassPrivName(null, "OPERATOR_TARGET"),
              new EMAuthzService.SecClassPrivName(null, "DB_BACKUP_VIEW"),
              new EMAuthzService.SecClassPrivName(null, "DB_RECOVERY_VIEW"),
              new EMAuthzService.SecClassPrivName("DATAGUARD", "DB_DATAGUARD_ADMIN"), 
              new EMAuthzService.SecClassPrivName(null, "DB_ADDM_VIEW"),
              new EMAuthzService.SecClassPrivName(null, "DB_AMT_VIEW"),
              new EMAuthzService.SecClassPrivName(null, "MANAGE_TARGET_COMPLIANCE"),
                        });
      
      Set set = mapPrivilegesArray.entrySet();
      Iterator iterator = set.iterator();
      while(iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry) iterator.next();
        PermissionDescriptor pd = (PermissionDescriptor)entry.getKey();
        Boolean bool = (Boolean)entry.getValue();
        String action = pd.getAction();
        m_privilegesArray.put(action, bool);
      }
    }
    privilegeValue = (Boolean)m_privilegesArray.get(name);
    return privilegeValue;
  }
  
  public boolean getHasPerformancePriv()
  {
    return hasPrivilege("DB_PERFORMANCE_HOME_VIEW"); 
  }
  
  public boolean getHasResourcePriv()
  {
    return hasPrivilege("DB_RESOURCE_VIEW"); 
  }
  
  public boolean getHasSQLMonitorPriv()
  {
    return hasPrivilege("DB_SQLMONITOR_VIEW"); 
  }

  public boolean getHasOperatorPriv()
  {
    return hasPrivilege("OPERATOR_TARGET"); 
  }

  public boolean getHasHABackupPriv()
  {
    return hasPrivilege("DB_BACKUP_VIEW"); 
  }

  public boolean getHasHARecoveryPriv()
  {
    return hasPrivilege("DB_RECOVERY_VIEW"); 
  }

  /**
   * The Data Guard privilege counts only when an agent connection is available; otherwise this
   * returns false.
   */
  public boolean getHasHADataGuardPriv()
  {
    if(getAgentConnectionAvailable()){
      return hasPrivilege("DB_DATAGUARD_ADMIN", "DATAGUARD"); 
    }else{
      return false;
    }
  }  
  
  public boolean getHasManageCompliancePriv()
  {
    return hasPrivilege("MANAGE_TARGET_COMPLIANCE"); 
  }
  
  
  /**
   * Cached once decided: false without ADDM view privilege or for a PDB, otherwise true for
   * version 10 and later. While the version is still unknown it returns false without caching, so
   * a later call decides again.
   */
  public boolean getRenderADDMFindings()
  {
    if (m_renderADDMFindings == null)
    {
       if (!hasPrivilege("DB_ADDM_VIEW"))
      {
        m_renderADDMFindings = new Boolean(false);
      }
      else if (getIsPDB()) {
        m_renderADDMFindings = new Boolean(false);
        }
      else
      {
          if(m_dbVersion == null)
            return false;
        if (!getDbVersionGte10())
        {
          m_renderADDMFindings = new Boolean(false);
        }
        else
        {
          m_renderADDMFindings = new Boolean(true);
        }
      }
    }
    return m_renderADDMFindings.booleanValue();
  }
  
  /**
   * Cached once decided; an unknown version or state returns false without caching. A down or
   * closed database, or version below 11, gives false. A PDB gives true only as the root, a
   * consolidated database gives false, and any other target with the privilege gives true.
   */
  public boolean getRenderAutoSQLTuning()
  {
    if (m_renderAutoSQLTuning == null)
    {
      if (!hasPrivilege("DB_AMT_VIEW"))
      {
        m_renderAutoSQLTuning = new Boolean(false);
      }
      else
      {
          if(m_dbVersion == null || m_dbState == null)
            return false;
          if(getIsTargetDown() || !isDBStateOpen() ){
            m_renderAutoSQLTuning = new Boolean(false);
          } else if (!getDbVersionGte11())
        {
          m_renderAutoSQLTuning = new Boolean(false);
        }
        else if (getIsPDB())
        {
          if (getIsRootPdb())
          {
            m_renderAutoSQLTuning = new Boolean(true);
          }
          else
          {
            m_renderAutoSQLTuning = new Boolean(false);
          }
        }
        else if(m_cdb)
        {
          m_renderAutoSQLTuning = new Boolean(false);
        }
        else
        {
          m_renderAutoSQLTuning = new Boolean(true);
        }
        
      }
    }
    return m_renderAutoSQLTuning.booleanValue();
  }
  
  /**
   * RAC is recognised only by the type string "rac_database".
   */
  public boolean getIsRac()
  {
    return "rac_database".equals(m_type);
  }
  
  ///////////////////////
  // HA region methods
  ///////////////////////
  /**
   *  lazy create the HABean object
   * @return HABean which includes DGBean and BRBean beans
   */
  public HABean getHaBean()
  {
    if (m_haBean == null)
    {  
      EMConnection repoConn  = null;
      try{  
        String target = m_target; 
        String type = m_type;
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        HttpServletRequest request = getRequest();
        ServletContext context = request.getSession().getServletContext();
        // For a RAC instance or host, the HA data is loaded for the cluster database instead.
        String racTarget = ClusterUtil.isRacInstanceOrHost(context, request, target, type);  
        if (racTarget != null && racTarget.length() > 0)
        {
          target = racTarget;
          type = "rac_database";
        }
        // The repository connection from the security context is handed to the HABean, which loads
        // its data through it.
        repoConn  = (EMConnection)EMSecurityContext.getConnection();
        m_haBean = new HABean(locale, null);
        m_haBean.setTargetName(target);
        m_haBean.setTargetType(type);
        m_haBean.setConnection(repoConn);
        m_haBean.initialize(repoConn);

          //get dataguard redo rate from agent
          if (m_haBean.getDGBean().getIsDataGuard())
          {
            m_haBean.getDGBean().getRedoRate(request, context);
          }
        
        // use the 11.2 standby performance metric for 11.2 and later versions
        String standbyPerfMetric  = "dataguard_sperf";
        // Version 11.2 and later use the 11.2 standby performance metric for the lag links below.
        if (getDbVersionGte112())
        {
          standbyPerfMetric  = "dataguard_sperf_112";
        }
        
        // Get the dataguard standby(ies) info if this database is primary database
        Vector<DGTableItem> dgList = m_haBean.getDGBean().getDgTableInfo();
        // Rows are built only when the Data Guard table info is non-null; otherwise the standby
        // table data stays null.
        if(dgList != null)
        {
          m_standbyDbTableDS = new ArrayList<HashMap>();
          ResourceBundle bundle = ResourceBundle.getBundle(HAPageMsg.class.getName(), locale);
          DGTableItem dgItem = null;
          for (int i = 0; i < dgList.size(); i++)
          {
            dgItem = (DGTableItem)dgList.get(i);   
            String role = dgItem.getRole();
            // A standby with real-time query enabled gets the localized RTQ label added in
            // parentheses after its role.
            if (dgItem.getIsRTQEnabled())
            {
              // get the string from the HA resource bundle
              role += " (" + bundle.getString("RTQ")+ ")";
            }   
              HashMap<String, Object> row = new HashMap<String,Object>();
              row.put ("name", dgItem.getName());
            row.put ("type", dgItem.getType());
            row.put ("host", dgItem.getActualHost());
              row.put ("status", dgItem.getStatus());
            
            // for indicator agent URL
            row.put ("statusurl", dgItem.getDgTgtUrl());
              row.put ("role", role);
              row.put ("transportlag", dgItem.getTransLag());
            
              // for transport lag metric  url
              row.put("transportlagurl", getPerfMetricUrl (context, request, dgItem.getName(), dgItem.getType(), 
                  standbyPerfMetric,  
                "dg_pdl") );
              row.put ("applylag", dgItem.getApplyLag());
              row.put("applylagurl",  getPerfMetricUrl (context, request, dgItem.getName(), dgItem.getType(), 
                  standbyPerfMetric,
                "dg_lag"));
              m_standbyDbTableDS.add(row);
            } 
          } 

      }
      catch (SQLException e)
      {
        g_log.severe("DbHomeBean:getHaBean SQLException", e);
      }
      catch (Exception e)
      {
        g_log.severe("DbHomeBean:getHaBean Exception", e);
      } 
    }
    
    return m_haBean;
  }
  
  // Given metric name and metric column name, return the metric details URL
  // for that column over the 'byDay' time period
  private static String getPerfMetricUrl (final ServletContext context, 
                                          final HttpServletRequest request,
                                          final String targetName, 
                                          final String targetType,
                                          final String metricName, 
                                          final String metricColumn)
  {
    // Passes target, type, metric, column and a "byDay" page type to the integration manager's
    // METRIC_DETAILS page.
    Map props = new HashMap();
    props.put("target", targetName);
    props.put("type", targetType);
    props.put("metric", metricName);
    props.put("metricColumn", metricColumn);
    props.put("pageType", "byDay");
    return IntegrationManager.getPageURL(context, request, "METRIC_DETAILS", props);
  }
  
  /**
   * Get the URL for the Data Guard UI
   * @return  the URL for the Data Guard UI
   */
  public String getDgUrl()
  {
    // Data Guard console URL built from this page's target and type.
    return HAUtil.buildGenericURL("/console/database/dataguard", m_target, m_type);
  }
  
  /**
   * Get standby Database information list 
   * @return list of table items for standby Databases
   */
  public List getStandbyDbTableDS()
  {
    // Lazy load
    getHaBean();
    // Calls getHaBean to fill the table data; the result is null when no Data Guard info was
    // found.
    return m_standbyDbTableDS;
  }
  
  /**
   * Get generated metric URL based on primary, metric name and column name
   * @return redo_rate metric URL in String format
   */
  public String getRedoMetricUrl()
  {
    // Loads the HA data first, then links to the redo rate column of the primary database's
    // "dataguard_pperf" metric.
    getHaBean();
    HttpServletRequest request = getRequest();
    ServletContext context = request.getSession().getServletContext();
     return getPerfMetricUrl (context, request, 
                               m_haBean.getDGBean().getPrimaryDatabase(), 
                               m_haBean.getDGBean().getPrimaryTargetType(), 
                               "dataguard_pperf", 
                               "dg_redo_rate_KB");
  }
  
  ///////////////////////////////////////
  // End of table related methods
  //////////////////////////////////////
  
  public DbHomePageAddmBean getAddmBean()
  {
    // Captures the version and up flag at creation; initialize nulls the bean, so the next access
    // sees fresh values.
    if (m_addmBean == null)
    {
      m_addmBean = new DbHomePageAddmBean(m_target,m_type,m_dbVersion,m_isTargetUp);
    }
    return m_addmBean;
  }
  

  /*
   * AddmFindingsDest has to be returned only when reports exist
   */
  public String getAddmFindingsDest()
  {
    // Returns an empty string unless the diagnostics pack is licensed, at least one finding
    // exists, and the task id is not "-1".
    if(m_isDiagPackLicensed && getAddmBean().getAddmFindingsCount() != 0 &&
       !"-1".equals(getAddmBean().getAddmFindingsTaskId()))
    {
      return getAddmBean().getAddmFindingsDest();
    }
    else
    {
      return "";
    }
  }
  
  
// PDB related methods.
  public  PDBPickerRegionPageModel getPdbBean()
  {
    // Built on first access. For a consolidated database at 12.2 or later, application roots are
    // left out of this list because getAppRootsBean lists them separately.
    if (m_pdbBean == null)
    {
      m_pdbBean = new PDBPickerRegionPageModel();
      m_pdbBean.setTargetName(m_target);
      m_pdbBean.setTargetType(m_type);
      PDBPickerOption pdbPickerOption = PDBPickerUtils.getPdbListingPDBPickerOption(m_target, m_type, false);
      if(m_cdb && getDbVersionGte122()){
        pdbPickerOption.setExcludeAppRoots(true);
      }
      m_pdbBean.setPdbPickerOption(pdbPickerOption);
      m_pdbBean.setPdbPickerResultMap(new HashMap());
      m_pdbBean.initializeData();
    }
    return m_pdbBean;
  }

  public  PDBPickerRegionPageModel getAppRootsBean()
  {
    if (m_appRootsBean == null)
    {
      m_appRootsBean = new PDBPickerRegionPageModel();
      m_appRootsBean.setTargetName(m_target);
      m_appRootsBean.setTargetType(m_type);
      PDBPickerOption appRootsPickerOption =  PDBPickerUtils.getPdbListingPDBPickerOption(m_target, m_type, false);
      appRootsPickerOption.setIncludeAppRootsOnly(true);
      m_appRootsBean.setPdbPickerOption(appRootsPickerOption);
      m_appRootsBean.setPdbPickerResultMap(new HashMap());
      m_appRootsBean.initializeData();
    }
    return m_appRootsBean;
    
  }  


  /**
   *  get Fast Recovery/usable/non_reclaimable space chart model
   */
  public GraphDataModel getFastRecPieGraphDS()
  {
    // Splits the recovery area into unused, reclaimable and non-reclaimable percentages. For
    // example, usable 80, reclaimable 30 and non-reclaimable 20 give unused 50 and total 100, so
    // 50/30/20. With usable 10, unused is clamped to 0 and the total becomes 50, giving 0/60/40.
    if (m_fastRecPieGraphDS == null)
    {
      double unused = getHaBean().getBRBean().getFraUsable() - getHaBean().getBRBean().getFraRecl();
      if (unused < 0.0)
        unused = 0.0;
      double total = unused + getHaBean().getBRBean().getFraRecl() + getHaBean().getBRBean().getFraNonRecl();
      
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      ResourceBundle bundle = ResourceBundle.getBundle(HAPageMsg.class.getName(), locale);
      String title[] = new String[1];
      title[0] = bundle.getString("FRA_YAXIS");
      String legend[] = { getHaBean().getBRBean().getUnusedCol(), 
                          getHaBean().getBRBean().getUsedReclCol(), 
                          getHaBean().getBRBean().getUsedNonReclCol()};
      Object data[][] = new Object[1][3];
      data[0][0] = new Long(Math.round((unused/total)*100));
      data[0][1] = new Long(Math.round((getHaBean().getBRBean().getFraRecl()/total)*100));
      data[0][2] = new Long(Math.round((getHaBean().getBRBean().getFraNonRecl()/total)*100));
      LocalXMLDataSource xmlDS = new LocalXMLDataSource(title, legend, data);
      m_fastRecPieGraphDS = new GraphDataModel();
      m_fastRecPieGraphDS.setDataSource(xmlDS);
    }
    return m_fastRecPieGraphDS;
  }

  public void preparePdbSelector(ActionEvent e)
  {    
    // The id of the clicked link chooses the picker mode: "rootlink" lists only application roots,
    // "pdblink" excludes them, and any other id keeps the default switcher option without the
    // root.
    String id = ((RichLink)e.getSource()).getId();

    PDBPickerOption option = PDBPickerUtils.getPdbPickerOption(getRequest(), m_target, m_type, PDBConstants.PDBPickerType.SWITCHER);    
    option.setShowRoot(false);
            
    if ("rootlink".equals(id))
    {
      option.setIncludeAppRootsOnly(true);
      option.setHeaderText(getBundle().getString("APPLICATION_ROOTS"));
      option.setInstrText(getBundle().getString("SELECT_APPLICATION_ROOT"));
    }
    else if ("pdblink".equals(id))
    {
      option.setExcludeAppRoots(true);
      if(isApplicationRoot()){
        option.setHeaderText(getBundle().getString("APPLICATION_PDBS"));
        option.setInstrText(getBundle().getString("SELECT_APPLICATION_PDB"));
      }else{
        option.setHeaderText(getBundle().getString("PLUGGABLE_DATABASES"));
        option.setInstrText(getBundle().getString("SELECT_PLUGGABLE_DATABASE"));
      }      
    }

    // The option is placed in request scope as pdbPickerOption, where the picker dialog reads it.
    AdfUtil.valueExpression("#{requestScope.pdbPickerOption}", PDBPickerOption.class).setValue(AdfUtil.elContext(), option);    
  }


  /**
   * Acts only on a single-PDB selection and uses the first selected PDB. It fills the inter-page
   * navigation parameters with the PDB's name and type, creating the parameter map if none exists,
   * and then navigates with the outcome "navigateToLogicalActivity".
   */
  public void returnFromPDBPicker(ReturnEvent re) throws PDBException
  {
    PDBPickerResult pdbPickerResult = (PDBPickerResult) re.getReturnValue();
    if (pdbPickerResult != null)
    {
      ConsolidatedDB cdb = pdbPickerResult.getParentCdb();
      if (pdbPickerResult.getSelectionLevel().equals(PDBConstants.FeatureRenderMode.SINGLE_PDB))
      {
        List<PluggableDB> pdbs = pdbPickerResult.getSelectedPDBs();
        if (pdbs != null && pdbs.size()>0)
        {
          PluggableDB pdb = pdbs.get(0);
          if (pdb != null)
          { 	 
            InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
            Map<String, String> params = ipmBean.getParams();
            
            if (params == null) 
            {  
              params = new HashMap<String, String>();
              ipmBean.setParams(params);
            }
            params.put("sdk_navi_param_activity_type", "OLD_PAGE");
            //since from the same cdb, and the cdb could be rac or single oracle_database
            //following cdb will lead to certain pdb's home page
            if(cdb != null)
            {
              String pdbParentType = cdb.getTargetType();
              // The old-page path is set only for an "oracle_pdb" selection: a single-instance
              // parent leads to db-pdb-home, a RAC parent to db-rac-pdb-home.
              if(!pdbParentType.isEmpty() && pdb.getTargetType().equals("oracle_pdb"))
              {
              if(pdbParentType.equals("oracle_database"))
              {
                params.put("sdk_navi_param_oldpage_path", "/em/faces/db-pdb-home");
              }
              else if(pdbParentType.equals("rac_database"))
              {
                params.put("sdk_navi_param_oldpage_path", "/em/faces/db-rac-pdb-home");
              }
            }
            }

            params.put("sdk_navi_param_page_encoding", "JSP");
            params.put("target", pdb.getTargetName());
            params.put("type",   pdb.getTargetType());            
            
            FacesContext context = FacesContext.getCurrentInstance();
            context.getApplication().getNavigationHandler().handleNavigation(context, null, "navigateToLogicalActivity");
          }
        }        
      }
    }
  }
  
  private List<StorageDetailsBean> storageDetails; 
  private RichPopup storageDetailsPopup;
  
  /**
   * Copies fresh storage details from the view-scope tile bean when that bean exists; the popup is
   * shown either way, with whatever details were set last.
   */
  public void initStorageDetails(ActionEvent event)
  {
    Object obj =  AdfFacesContext.getCurrentInstance().getViewScope().get("db_homepage_pageTileBean");
    DbHomepagePageTileBean tileBean = null;
    if(obj != null && obj instanceof DbHomepagePageTileBean)
    {
      tileBean = (DbHomepagePageTileBean)obj;
    }
    
    if(tileBean != null)
    {
      // Always re-initialize the storage details before showing the popup
      tileBean.initAsmStorageDetails();
      this.setStorageDetails(tileBean.getStorageDetails());
    }

    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    getStorageDetailsPopup().show(hints);
    
  }

  public void setStorageDetails(List<StorageDetailsBean> storageDetails)
  {
    this.storageDetails = storageDetails;
  }

  public List<StorageDetailsBean> getStorageDetails()
  {
    return storageDetails;
  }

  public void setStorageDetailsPopup(RichPopup storageDetailsPopup)
  {
    this.storageDetailsPopup = storageDetailsPopup;
  }

  public RichPopup getStorageDetailsPopup()
  {
    return storageDetailsPopup;
  }
  
  ///////////////////////////////////////
  // Shard region related methods
  //////////////////////////////////////


  private Boolean m_isShard = null;
  private DbHomePageShardBean m_shardBean = null;

  /**
   * Built only when the view-scope tile bean exists, taking deployment status, error info and
   * chunk count from it; otherwise this returns null and tries again on the next call.
   */
  public DbHomePageShardBean getShardBean() {

    if (m_shardBean == null) {
      Object obj = AdfFacesContext.getCurrentInstance().getViewScope().get("db_homepage_pageTileBean");
      if(obj instanceof DbHomepagePageTileBean) {
        DbHomepagePageTileBean bean = (DbHomepagePageTileBean)obj;
        m_shardBean = new DbHomePageShardBean(m_target, m_type);
        m_shardBean.setDbVersion(m_dbVersion);
        m_shardBean.setDplStatus(bean.getDeploymentStatus());
        m_shardBean.setErrorInfo(bean.getDeploymentErrorInfo());
        m_shardBean.setChunkCount(bean.getChunkCount());
      }
    }
    return m_shardBean; 
  }
  
  // Summary Region should not be shown for cloud database target types
  public boolean isShowSummaryRegion() {
    // Hidden for every cloud database type.
    if (isCloudDBTargetType()) {
      return false;
    }
    return true;
  }
  
  
  public boolean isCloudDBTargetType()
  {
    String targetType = getType();
    return isCloudDBTargetType(targetType);
  }
  
  /**
   * Delegates to DbHomepageUtil, so the list of cloud types is kept in one place.
   */
  public static boolean isCloudDBTargetType(String targetType)
  {
    return DbHomepageUtil.isCloudDBTargetType(targetType);
  }
}
