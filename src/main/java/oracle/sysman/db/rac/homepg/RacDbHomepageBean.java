/*
 * Backs a cluster database home page, which may also show a pluggable database, as a view bean. On
 * construction it reads the target name and type from the page context, resets the container
 * selection for a consolidated database, and validates the target. It may start a background
 * thread that loads cluster configuration, then probes the database status and checks pack
 * licensing. Two poll-interval getters drive the page's refresh: one re-runs the status probe, the
 * other fetches tile data. The region, tile and ADDM/SQL-tuning getters combine a once-fetched
 * privilege cache with version, reachability and open state; while target access is unavailable,
 * most of them return true.
 */
package oracle.sysman.db.rac.homepg;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.page.editor.mode.ModeContext;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.homepage.model.DbHomepagePageTileBean;
import oracle.sysman.db.homepage.ui.DbHomeBean;
import oracle.sysman.db.homepage.ui.InfoTile;
import oracle.sysman.db.pdb.ui.PDBPickerUtils;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cdbpdb.PDBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.PermissionDescriptor;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeyPropertyModel;

public class RacDbHomepageBean extends EMObject {

  /**
   * Thread name given to the on-demand configuration loader started by startOnDemandConfigLoader.
   */
  private static final String CONF_LOADER_THREADID = "RACHOMEPG_ONDEMAND_CONFIG_LOADER";

  /**
   * Limit on page-load polls made while a connection attempt is pending. Both checkAndSetDbStatus
   * and getPollInterval compare initialPgLoadRefreshCnt against it, and reaching it moves the
   * status probe to its give-up branch.
   */
  private static final int PAGELOAD_MAX_AUTO_REFRESH_COUNT = 15;

  /**
   * Collection name the loader thread asks the agent to collect for this target.
   */
  private static final String RAC_DATABASE_CONFIG_COLL = "rac_database_config";

  private static final String REGION_EXPANSION_MODE_NORMAL = "normal";

  private static final String REGION_EXPANSION_MODE_MINIMIZED = "minimized";

  private static final String DBSTATUS_OPEN = "OPEN";

  /**
   * Bundle base name used for the info tile titles; RAC_HOMEPG_RES_BUNDLE supplies the
   * connection-attempt and error prefix messages.
   */
  public static String SI_HOMEPG_RES_BUNDLE =
      "oracle.sysman.db.homepage.ui.DbHomepageUiMsg";

  public static String RAC_HOMEPG_RES_BUNDLE = "oracle.sysman.db.rac.ui.DbRacUiMsg";
  private static final Logger logger =
      Logger.getLogger(RacDbHomepageBean.class);

  private String targetName;

  private String targetType;

  /**
   * Changed only through setDbUnreachableState, together with version and dbUnreachableMsg.
   */
  private Boolean isDbUnReachable = Boolean.FALSE;

  private String dbUnreachableMsg = "";

  /**
   * Filled from the target's Version property on a successful probe and set to an empty string on
   * failure. The version-gated getters return false for a value that fails
   * ClusterUtil.isValidStringValue.
   */
  private String version               = "";

  private DbHomeBean.AutoRefreshChoiceItem autoRefresh = DbHomeBean.AutoRefreshChoiceItem.OFF;

  /**
   * Written by handleDelayedRACConfigDataAvailability just before the loader thread starts, and
   * read by that thread.
   */
  private String emdUrl;

  private boolean isDiagPackLicensed   = false;

  private boolean isTuningPackLicensed = false;

  /**
   * True only while a connection attempt is pending and the poll limit has not been reached;
   * getPollInterval returns -1 whenever it is false.
   */
  private Boolean doPgLoadRefresh      = Boolean.FALSE;

  /**
   * Set in initialize before initializeData unboxes it, so initializeData must not run before
   * initialize.
   */
  private Boolean inParamsValid;

  /**
   * Incremented by each processPollEvent and reset to 0 when checkAndSetDbStatus gives up on
   * connecting.
   */
  private int     initialPgLoadRefreshCnt;

  /**
   * Set in setupLicensingCheck from the original target, not from a PDB's parent.
   */
  private boolean m_cdb                = false;

  private PDBPickerOption m_pdbPickerOption;

  private Map                m_pdbPickerResultMap;

  /**
   * True only when a state query over an available connection returned non-null, or when bootstrap
   * mode forces it.
   */
  private boolean            m_isTargetUp = false;

  private boolean            m_bIsConnectionAttempted = false;

  /**
   * Collector's connection error text; null means no error has been reported, which keeps both
   * polling loops alive.
   */
  private String             m_connectionErrorMessage = null;

  private String             dbVersion               = null;

  private boolean            m_dbStateOpen = false;

  private String             m_dbState = null;

  /**
   * Built lazily by getInfoTiles; infoTileSelect reads it directly, so getInfoTiles must have run
   * first.
   */
  private CollectionModel     m_infoTiles;
  
  private InfoTile          m_selectedTile;

  private int               m_selectedTileIndex;

  /**
   * Tile polling stops on the call where refreshCount reaches this value.
   */
  private static final int MAX_REFRESH_COUNT = 10;

  /**
   * Never reset, so tile polling runs at most nine times per bean instance.
   */
  private int refreshCount = 0;

  /**
   * Starts true so that tile polling begins on the first getPollIntervalTile call.
   */
  private boolean        isTargetFetchingData = true;
  

  /**
   * For these three caches, null means the value has not been computed yet.
   */
  private Boolean m_isRootPdb = null;

  private Boolean m_renderAutoSQLTuning = null;

  private Boolean m_renderADDMFindings = null;

  /**
   * Permission results keyed by action name, filled on the first hasPrivilege call and reused
   * afterwards.
   */
  private Hashtable<String, Boolean> m_privilegesArray = null;

  public RacDbHomepageBean() {

  }

  /**
   * The order of steps matters here. The container reset runs before validation, the config loader
   * starts only for valid parameters, initializeData always runs but returns early when the
   * parameters are invalid, and licensing is checked in every case.
   */
  @PostConstruct
  public void initialize() {

    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    setTargetName(pageContext.getName());
    setTargetType(pageContext.getType());

    FacesContext fc = FacesContext.getCurrentInstance();
    HttpServletRequest request =
        (HttpServletRequest) fc.getExternalContext().getRequest();
    HttpSession session = request.getSession();

    try {
      // For a consolidated database that is not itself a PDB, any container selected earlier for
      // this target is cleared, and "/em/faces" plus the current view name is stored as the last
      // visited URL.
      if (!"oracle_pdb".equals(getTargetType())
          && TargetUtils.isConsolidatedDB(getTargetName(), getTargetType(),
              session)) {
        PDBContainerCache pdbCache = PDBContainerCache
            .getPDBContainerCache(session);
        pdbCache.clearCurrentContainer(getTargetName(), getTargetType());
        String pageView = PDBUtil.getUixPageName();
        String lastVisitedURL = "/em/faces"
            + pageView;

        pdbCache.setLastVisitedURL(getTargetName(), getTargetType(),
            lastVisitedURL);
      }
    } catch (PDBException pdbe) {
      // A failure is only logged, and the page load continues.
      logger.severe(
          "Exception while clearing current container in RacDbHomepageBean",
          pdbe);
    }

    inParamsValid =
        RacDbSummaryRegionAttrs.checkRACDbTargetParamsValidity(targetName,
            targetType, RacDbHomepageBean.class);
    if (inParamsValid) {
      handleDelayedRACConfigDataAvailability();
    }
    this.initializeData();
    setupLicensingCheck();

  }

  /**
   * Runs once from initialize and again on every poll event via processPollEvent, so the status
   * and unreachable message are refreshed on each cycle.
   */
  public void initializeData() {

    if (!inParamsValid) {
      logger.severe(
          "Cannot proceed with Cluster Database home page initialization due to invalid target parameters (target/type): "
              + targetName + "/" + targetType,
          new Object[0]);
      return;
    }

    // check database status and update
    checkAndSetDbStatus();

    // check if database is unreachable and ensure that database unavailable
    // warning message is always displayed regardless of user visiting page
    // for first time or in middle of auto-refresh cycle.
    if (this.getIsDbUnReachable()) {
      this.setupDatabaseUnreachableMsg();
    }
  }

  /**
   * For a PDB, licensing is checked against the parent consolidated database. If the parent lookup
   * fails, the PDB's own name and type are used instead. Each pack is checked separately with its
   * own one-element list.
   */
  private void setupLicensingCheck() {
    String tmptargetName = targetName;
    String tmpTargetType = targetType;

    if (this.getIsPDB()) {
      try {
        ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(tmptargetName);
        tmptargetName = cdb.getTargetName();
        tmpTargetType = cdb.getTargetType();
      } catch (Exception e) {
        logger.severe("getParentConsolidatedDB:" + e.getMessage(), e);
      }
    }

    ArrayList packList = new ArrayList();
    packList.add("db_diag");
    isDiagPackLicensed =
        LicenseUtil.isTargetLicensedForPacks(tmpTargetType, tmptargetName,
            packList, this.getRequest(), new HashMap<String, Object>());

    packList = new ArrayList();
    packList.add("db_tuning");
    isTuningPackLicensed =
        LicenseUtil.isTargetLicensedForPacks(tmpTargetType, tmptargetName,
            packList, this.getRequest(), new HashMap<String, Object>());

    try {
      // Uses the original target name and type, not the parent resolved above.
      m_cdb =
          ((TargetUtils.isConsolidatedDB(targetName, targetType, this.getRequest().getSession())));
    } catch (PDBException e) {
      logger.severe("Exception in isCDB() ", e);
    }

  }

  /**
   * Adds up to three info-level messages to the faces context. These are the unreachable message,
   * the "mainText" of a "msgBox" request attribute, and the summary of a pending inter-page
   * message whose body is PageMsgBoxData.
   */
  private void setupDatabaseUnreachableMsg() {
    HttpServletRequest request = this.getRequest();

    // if db is unreachable set unreachable state message
    if (this.getIsDbUnReachable()) {
      FacesContext.getCurrentInstance();
      FacesMessage fm = new FacesMessage();
      fm.setSeverity(FacesMessage.SEVERITY_INFO);
      fm.setDetail(this.dbUnreachableMsg);
      FacesContext.getCurrentInstance().addMessage(null, fm);
    }

    // The "msgBox" request attribute is expected to be a HashMap; a missing attribute or a missing
    // "mainText" adds nothing.
    HashMap errors = (HashMap) request
        .getAttribute("msgBox");
    if (errors != null) {
      String msg = (String) errors.get("mainText");
      if (msg != null) {
        FacesContext.getCurrentInstance();
        FacesMessage fm = new FacesMessage();
        fm.setSeverity(FacesMessage.SEVERITY_INFO);
        fm.setDetail(msg);
        FacesContext.getCurrentInstance().addMessage(null, fm);
      }
    }

    // Getting IPM out only once
    MessageManager.getInstance(request.getSession());
    InterPageMessage messagesIPM = MessageManager.peekMessage(request);
    if (messagesIPM != null
        && messagesIPM.getBody() instanceof PageMsgBoxData) {
      PageMsgBoxData pageMsgBoxData = (PageMsgBoxData) messagesIPM.getBody();
      if (pageMsgBoxData != null) {
        FacesContext.getCurrentInstance();
        FacesMessage fm = new FacesMessage();
        fm.setSeverity(FacesMessage.SEVERITY_INFO);
        fm.setDetail(pageMsgBoxData.getSummaryMessageText());
        FacesContext.getCurrentInstance().addMessage(null, fm);
      }
    }
  }

  private HttpServletRequest getRequest() {
    return (HttpServletRequest) FacesContext.getCurrentInstance()
        .getExternalContext().getRequest();
  }

  /**
   * Resolves the bundle for the locale of the current view root, so messages follow the page's
   * locale.
   */
  private ResourceBundle getBundle(String resourceClass) {
    FacesContext fc = FacesContext.getCurrentInstance();
    Locale locale = fc.getViewRoot().getLocale();
    return ResourceBundle.getBundle(resourceClass, locale);
  }

  /**
   * Compares version against "11" using VersionUtil.compareVersion; any result of 0 or more counts
   * as true.
   */
  public boolean getDbVersionGte11() {
    if (ClusterUtil.isValidStringValue(version)) {
      return (VersionUtil.compareVersion(version, "11") >= 0);
    }
    return false;
  }

  public boolean getDbVersionGte10() {
    if (ClusterUtil.isValidStringValue(version)) {
      return (VersionUtil.compareVersion(version, "10") >= 0);
    }
    return false;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  /**
   * A null field reads as reachable.
   */
  public boolean getIsDbUnReachable() {
    return this.isDbUnReachable != null ? this.isDbUnReachable.booleanValue()
        : false;
  }

  public String getVersion() {
    return version;
  }

  /**
   * Has three outcomes. When target access is available and a connection answers, the state and
   * version are set. When no state is read, it either keeps polling with a "connection attempt"
   * message or marks the database unreachable. When target access is not yet available, it runs a
   * bootstrap branch that treats the target as open.
   */
  public void checkAndSetDbStatus() {

    // Try to query the database. If a connection is available that is.
    if (DBUtil.isDBTargetAccessAvailable(targetName, targetType)) {

      try {

        HttpServletRequest request = (HttpServletRequest) FacesContext
            .getCurrentInstance().getExternalContext().getRequest();

        MetricCollectorTarget collTarget = null;

        // The parent name and type start as the PDB's own values, so if the parent lookup throws,
        // the collector target is built with the PDB as its own parent.
        if (this.getIsPDB()) {
          String m_parentTargetName = null;
          String m_parentTargetType = null;
          try {
            m_parentTargetName = targetName;
            m_parentTargetType = targetType;

            ConsolidatedDB cdb = TargetUtils
                .getParentConsolidatedDB(m_parentTargetName);
            m_parentTargetName = cdb.getTargetName();
            m_parentTargetType = cdb.getTargetType();
          } catch (Exception e) {
            logger.severe("getParentConsolidatedDB:" + e.getMessage(), e);
          }
          collTarget = DBUtil.getCollectorTarget(request, targetName,
              targetType, m_parentTargetName, m_parentTargetType,
              true);
        } else {
          collTarget = DBUtil.getCollectorTarget(request, targetName,
              targetType);
        }

        // Without a collector target the method returns and leaves every earlier status field
        // unchanged.
        if (collTarget == null) {
          return;
        }

        // When a connection is attempted on a target, the view scoped key
        // "connection_attempted_"+targetName+"_"+targetType is set to true.
        // We have to have one time kick of metric so that key
        // connection_attempted_"+targetName+"_"+targetType gets set.
        if (!(collTarget.isConnectionAttempted())) {
          initiateMetricCollection();
        }

        // try to get connection using metric collector embedded connection get
        // methods
        EMConnection conn = (EMConnection)collTarget.getAvailableConnection();
        // Captured even when a connection is returned, because both poll-interval getters test it
        // against null.
        m_connectionErrorMessage = collTarget.getConnectionErrorMessage();
        if (conn != null) {
          m_dbState = DbHomepageUtil.getDBState(conn, targetName, targetType);
          m_dbStateOpen = DbHomepageUtil.isDBStateOpen(m_dbState);
          m_isTargetUp = (m_dbState != null);
        }

        // Set flag to update the version if the DB status is Open
        if (m_isTargetUp) {
          if (logger.isFineEnabled()) {
            logger.fine(String.format(
                        "Connection to target database %s/%s successful.",
                        targetName, targetType));
          }
          
          // get database version as part of checking status
          dbVersion = ClusterUtil.getPropValue(EMSecurityContext.getConnection(),targetName, targetType, "Version");
          setDbUnreachableState(dbVersion, Boolean.FALSE, "");                      
          doPgLoadRefresh = Boolean.FALSE;
        }
        else {
          m_bIsConnectionAttempted = collTarget.isConnectionAttempted();
          // A connection that is pending or has no error keeps polling while fewer than 15 polls
          // have run. For example, with a count of 3 and no error, doPgLoadRefresh becomes true;
          // with a count of 15, control goes to the give-up branch below.
          if( (m_bIsConnectionAttempted || m_connectionErrorMessage == null) && initialPgLoadRefreshCnt < PAGELOAD_MAX_AUTO_REFRESH_COUNT) {
            doPgLoadRefresh = Boolean.TRUE;
            setDbUnreachableState("", Boolean.TRUE,
                                  this.getBundle(RAC_HOMEPG_RES_BUNDLE).getString(
                                    "CONNECTION_ATTEMPT"));
            logger.fine(String.format("Connection to target database %s/%s Attempting.",
                                      targetName, targetType));
          }
          else {
            // reset initialPgLoadRefreshCnt and mark the database as down
            initialPgLoadRefreshCnt=0;
            doPgLoadRefresh = Boolean.FALSE;
            if (logger.isFineEnabled()) {
              logger.fine("Could not connect to target database: " + targetName
                  +
                  " using DbMetricCollectorTarget.getTargetMonitorConnection(). Setting database status to Down.");
            }
            // The message is the bundle prefix followed by the collector's error text.
            String errorMsg =
              this.getBundle(RAC_HOMEPG_RES_BUNDLE).getString("RAC_HOME_ERR_MSG_PREFIX") +
              m_connectionErrorMessage;
            setDbUnreachableState("", Boolean.TRUE, errorMsg);
            m_dbStateOpen = false;
          }
        }
      }
      catch (Throwable th) {
        // Any Throwable marks the database unreachable and clears version, so every version-gated
        // getter returns false afterwards.
        String errorMsg =
          this.getBundle(RAC_HOMEPG_RES_BUNDLE).getString("RAC_HOME_ERR_MSG_PREFIX");

        if (th != null) {
          errorMsg += th.getMessage();
          if (logger.isFineEnabled()) {
            logger.fine(errorMsg, th);
          }
        }
        else {
          if (logger.isFineEnabled()) {
            logger.fine("Throwable is null. " + errorMsg);
          }
        }
        // something went wrong getting connection - set database unreachable
        setDbUnreachableState("", Boolean.TRUE, errorMsg);
      }
    }
    else // not dbAccessAvailable - bootstrap of collectors have not finished.
    {
      // Set up bootstrapping db mode. Tiles will be blanked out till regular
      // update of tiles once bootstrapping finishes.
      try {
        // Bootstrap mode: the target counts as up and open so the page regions render, and only
        // the version is looked up.
        m_dbState = "true";
        m_dbStateOpen = true;
        m_isTargetUp = true;
        
        dbVersion = ClusterUtil.getPropValue(EMSecurityContext.getConnection(),targetName, targetType, "Version");
        setDbUnreachableState(dbVersion, Boolean.FALSE, "");                      
        doPgLoadRefresh = Boolean.FALSE;        
      }
      catch (Throwable th) {
        String errorMsg =
          this.getBundle(RAC_HOMEPG_RES_BUNDLE).getString("RAC_HOME_ERR_MSG_PREFIX");
        if (th != null) {
          errorMsg += th.getMessage();
          if (logger.isFineEnabled()) {
            logger.fine(errorMsg, th);
          }
        }
        else {
          if (logger.isFineEnabled()) {
            logger.fine("Throwable is null. " + errorMsg);
          }
        }
        // something went wrong getting connection - set database unreachable
        setDbUnreachableState("", Boolean.TRUE, errorMsg);
      }
    }
  }

  /**
   * Runs one metric collection so the collector records a connection attempt, which
   * checkAndSetDbStatus needs; the returned history is not read.
   */
  private void initiateMetricCollection() {

    Vector metricHistory = null;

    HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();

    try {
      // Make the first collection of metric.
      if (this.getIsPDB()) {
        String m_parentTargetName = null;
        String m_parentTargetType = null;
        // If no parent is found, null parent name and type are passed on.
        ConsolidatedDB cdb = DbHomepageUtil.getParent(targetName, targetType);
        if (cdb != null) {
          m_parentTargetName = cdb.getTargetName();
          m_parentTargetType = cdb.getTargetType();
        }
        metricHistory = DBUtil.getMetricHistory(request, targetName,
            targetType, m_parentTargetName, m_parentTargetType,
            "PDB_HOME_PERFREGION_ACTIVITY_METRIC", null);
      }
      else {
        // m_dbState is whatever the current probe has set so far, which can be null.
        metricHistory = DBUtil.getMetricHistory(request, targetName, targetType,
            "HOMEPAGE_COMMON_METRIC", m_dbState);
      }
    }
    catch (MetricCollectorTimeoutException tout) {
      if (logger.isFineEnabled()) {
        logger.fine("Target: " + this.getTargetName() + ", Type: "
            + this.getTargetType() +": Home Summary Metric Timeout");
      }
    }
    catch (Exception e) {
      logger.severe("RacDbHomepageBean:initiateMetricCollection:", e);
    }
  }

  /**
   * Every call overwrites all three fields together. Success passes the version, FALSE and an
   * empty message; failure passes an empty version, TRUE and the message.
   */
  private void setDbUnreachableState(String dbVersion,
                                     Boolean dbState, String dbUnreachableMsg)
  {
    this.version = dbVersion;
    this.isDbUnReachable = dbState;
    this.dbUnreachableMsg = dbUnreachableMsg;
  }

  public List<SelectItem> getAutoRefreshList() {
    return DbHomeBean.refreshIntervalOptionsList();
  }

  public void setAutoRefresh(String autoRefresh) {
    this.autoRefresh =
        DbHomeBean.AutoRefreshChoiceItem.valueOfId(autoRefresh);
  }

  public String getAutoRefresh() {
    return this.autoRefresh.getId();
  }

  /**
   * Re-runs the status probe, repaints emT:pgl1 when that component exists, and only then counts
   * the poll. The probe on poll n therefore sees a count of n-1.
   */
  public void processPollEvent(PollEvent pollEvent) {
    this.initializeData();
    if (AdfUtil.findComponent("emT:pgl1") != null) {
    AdfUtil.addPartialTarget("emT:pgl1");
    }
    initialPgLoadRefreshCnt++;
  }

  /**
   * -1 disables polling, as in edit mode. Otherwise it repeats the probe's continue condition. For
   * example, counts 0 to 3 give 300 ms, counts 4 to 14 give 2000 ms, and a count of 15 gives -1.
   */
  public int getPollInterval() {
    int pollInterval = -1;
    if (!(ModeContext.getCurrent().isInEditMode())) {
      if (doPgLoadRefresh) {

        //If there was issue in connection during first attempt, we should stop polling.
        if( (m_bIsConnectionAttempted || m_connectionErrorMessage == null) && initialPgLoadRefreshCnt < PAGELOAD_MAX_AUTO_REFRESH_COUNT) {

          if (initialPgLoadRefreshCnt < 4)  {
            pollInterval = 300;
          }
          
          else {
            pollInterval = 2000;
          }
          
        }
        else {
          //Do not poll in case of error fetching data from target
          pollInterval = -1;
        }
      } else {
        //Don't poll if doPgLoadRefresh set to false
        pollInterval = -1;
      }
    }
    return pollInterval;
  }
  
  /**
   * Each call increments refreshCount and, while polling continues, fetches tile data. Calls 1 to
   * 3 return 1000 ms, calls 4 to 9 return 3000 ms, and from call 10 onward it returns -1. A
   * connection error, or the fetching flag turning false, stops it earlier.
   */
  public int getPollIntervalTile() {
    int pollInterval = -1;

    refreshCount++;
    // Keep polling for tile data while there is no connection error, the
    // target is still fetching data and refreshCount < MAX_REFRESH_COUNT.

    if (m_connectionErrorMessage == null) {
      if (this.isTargetFetchingData) {
        if (refreshCount < MAX_REFRESH_COUNT) {

          if (refreshCount < 4)  {
            pollInterval = 1000;
          }
          else {
            pollInterval = 3000;
          }
          // The fetch runs inside the getter, so each evaluation updates isTargetFetchingData for
          // the next one.
          initializeTileDataFromTarget();
        }
      }
    }

    return pollInterval;
  }
  
  
  /**
   * Takes the first metric result for the tile metric and sets isTargetFetchingData from it. The
   * flag becomes false only when a result arrived and the view-scoped page tile bean reports that
   * it has stopped fetching; every other case leaves it true.
   */
  public void initializeTileDataFromTarget() {
    Vector metricHistory = null;
    MetricResult metricResult = null;
    
    HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
    String m_parentTargetName = targetName;
    String m_parentTargetType = targetType;
    
    try 
    {
      if (this.getIsPDB()) 
      {
        ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(m_parentTargetName);
        m_parentTargetName = cdb.getTargetName();
        m_parentTargetType = cdb.getTargetType();
        
        metricHistory = DBUtil.getMetricHistory(request,
            targetName, targetType,
            m_parentTargetName, m_parentTargetType,
            "PDB_HOME_SUMMARY_TILE_METRIC",
            null);
      }
      else
      {
        metricHistory =
        DBUtil.getMetricHistory(request, targetName, targetType,"HOMEPAGE_DATA_FROM_TARGET_METRIC");
  
      }
      
      // An empty history makes get(0) throw. The generic catch below handles that, leaving
      // metricResult null so polling continues.
      metricResult = (MetricResult)metricHistory.get(0);
    }
    catch (MetricCollectorTimeoutException tout) {
      if (logger.isFineEnabled()) {
        logger.exiting(this.getClass().getName(), 
            "RacDbHomeBean:initializeTileDataFromTarget", "Target: " + this.targetName + ", Type: " + this.targetType);
      }
    }
    catch (Exception ex) {
      logger.severe(this.getClass().getName(), 
            new Object[] { "RacDbHomeBean:initializeTileDataFromTarget", "Target: " + this.targetName + ", Type: " + this.targetType });
    }
    
    if (metricResult == null) {
      isTargetFetchingData = true;
    }
    else {
      // The view-scope key "db_homepage_pageTileBean" must hold a DbHomepagePageTileBean; a
      // missing value or another type keeps the flag true.
      Object obj = AdfFacesContext.getCurrentInstance().getViewScope().get("db_homepage_pageTileBean");
  
      if (obj != null && obj instanceof DbHomepagePageTileBean){
        if (((DbHomepagePageTileBean)obj).getIsTargetFetchingData() == true) 
        {
          isTargetFetchingData = true;
        }
        else {
          isTargetFetchingData = false;
        }
      }else{
        isTargetFetchingData = true;
      }
    }
  
  }
  
  /**
   * During bootstrap, when target access is unavailable, the region is shown without checking
   * privileges or state.
   */
  public Boolean getDisplaySQLMonitorRegion() {
    if (DBUtil.isDBTargetAccessAvailable(this.targetName, this.targetType)) {
      return getHasSQLMonitorPriv() && getDbVersionGte11() &&
          (!this.getIsDbUnReachable()) && (!isHidingPDBInfo()) &&
          (isDBStateOpen());
    } else {
      return true;
    }
  }

  /*
   * If the 'rac_database_config' data has not been loaded yet, the
   * RACHOMEPG_ONDEMAND_CONFIG_LOADER thread is started to load it.
   */
  private void handleDelayedRACConfigDataAvailability() {
    // Closed in the finally block on every path, including the early returns.
    Connection repConn = null;
    try {
      if (!RacDatabaseUtil.isRACDbConfigurationEmpty(targetName)) {
        if (logger.isFineEnabled()) {
          logger.fine(
              "Rac Database target configuration is available.");
        }
        return;
      }

      /*
       * Start thread to call EMDClient.collectDefinedColls so that the
       * rac_database_config collection is loaded at the emd side.
       */
      repConn = ConnectionService.getInstance().getPrivateConnection();
      if (repConn == null) {
        logger.warning(
            "Could not get connection to repository. Rac Home page On-Demand Config loader thread cannot be started.",
            new Object[0]);
        return;
      }
      emdUrl = ClusterUtil.getEMDFromRep(repConn, targetName,
          targetType);
      startOnDemandConfigLoader();
    } catch (Exception e) {
      logger.warning(
          "Attempt to load RAC Database target configuration data during home page start failed.",
          new Object[0]);
    } finally {
      JDBCUtil.close(repConn);
    }
  }

  /**
   * Starts a new thread on each call and does not wait for it, so initialize returns while the
   * collection is still running; failures are only logged.
   */
  private void startOnDemandConfigLoader() {
    Thread configLoader = new Thread(CONF_LOADER_THREADID) {
      @Override
      public void run() {
        if (logger.isFineEnabled()) {
          logger.fine(String.format(
              "RACHOMEPG_ONDEMAND_CONFIG_LOADER thread started for rac database target %s and emd url [%s].",
              targetName, emdUrl));
        }
        try {
          EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
          Vector<MetricQuery> queries = new Vector<MetricQuery>(1);
          queries.add(new MetricQuery(targetType, targetName,
              RAC_DATABASE_CONFIG_COLL));
          emdClient.collectDefinedColls(queries);
        } catch (Exception e) {
          logger.warning(
              "RAC Home Page On-Demand Configuration loader thread failed to load configuration data.",
              new Object[0]);
          if (logger.isFineEnabled()) {
            logger.fine("Exception: " + e.getMessage(), e);
          }
        }
        if (logger.isFineEnabled()) {
          logger.fine("RACHOMEPG_ONDEMAND_CONFIG_LOADER thread ended.");
        }
      }
    };
    configLoader.start();
  }

  /**
   * Needs the performance privilege, version 10 or later, reachability and an open state, except
   * during bootstrap.
   */
  public Boolean getDisplayPerformanceRegion() {
    if (DBUtil.isDBTargetAccessAvailable(this.targetName, this.targetType)) {
      return getHasPerformancePriv() && getDbVersionGte10() &&
          (!this.getIsDbUnReachable()) && (isDBStateOpen());
    } else {
      return true;
    }
  }

  /**
   * Hidden for a PDB in both modes; for any other target it is always shown during bootstrap.
   */
  public Boolean getDisplayResourcesRegion() {
    if (DBUtil.isDBTargetAccessAvailable(this.targetName, this.targetType)) {
      return getHasResourcePriv() && (!this.getIsDbUnReachable()) &&
          (!this.getIsPDB()) && (isDBStateOpen());
    } else {
      if (this.getIsPDB()) {
        return false;
      } else {
        return true;
      }
    }
  }

  /**
   * Returned as a string for page expressions; during bootstrap it is "true" whatever the license
   * check found.
   */
  public String getIsDiagPackLicensed() {
    if (DBUtil.isDBTargetAccessAvailable(this.targetName, this.targetType)) {
      return Boolean.toString(isDiagPackLicensed);
    } else {
      return "true";
    }
  }

  public String getIsTuningPackLicensed() {
    if (DBUtil.isDBTargetAccessAvailable(this.targetName, this.targetType)) {
      return Boolean.toString(isTuningPackLicensed);
    } else {
      return "true";
    }
  }

  /**
   * Collapses the region when the diagnostics pack is unlicensed, but only when target access is
   * available.
   */
  public String getPerformanceRegionExpansionMode() {
    if (DBUtil.isDBTargetAccessAvailable(this.targetName, this.targetType)) {
      if (isDiagPackLicensed) {
        return REGION_EXPANSION_MODE_NORMAL;
      } else {
        return REGION_EXPANSION_MODE_MINIMIZED;
      }
    } else {
      return REGION_EXPANSION_MODE_NORMAL;
    }
  }

  public String getSqlMonitoringRegionExpansionMode() {
    if (DBUtil.isDBTargetAccessAvailable(this.targetName, this.targetType)) {
      if (isTuningPackLicensed) {
        return REGION_EXPANSION_MODE_NORMAL;
      } else {
        return REGION_EXPANSION_MODE_MINIMIZED;
      }
    } else {
      return REGION_EXPANSION_MODE_NORMAL;
    }
  }

  public boolean getIsPDB() {
    return "oracle_pdb".equals(targetType);
  }

  /**
   * Computes the value once and caches it. An exception also caches false, so a later call does
   * not retry.
   */
  public boolean getIsRootPdb() {
    if (m_isRootPdb == null) {
      try {
        HttpSession session = this.getRequest().getSession();
        PDBContainerCache pdbCache = PDBContainerCache
            .getPDBContainerCache(session);
        PluggableDB pdb = pdbCache.getCurrentContainer(targetName, targetType);
        if (pdb != null && pdb.isRoot()) {
          m_isRootPdb = new Boolean(true);
        } else {
          m_isRootPdb = new Boolean(false);
        }
      } catch (Exception e) {
        m_isRootPdb = new Boolean(false);
        logger.warning("Exception checking if root PDB", e);
      }
    }

    return m_isRootPdb;
  }

  public boolean isHidingPDBInfo() {
    return DbHomeBean.getHidePDBInfo(targetName, targetType);
  }

  public String getIsCDB() {
    return Boolean.toString(m_cdb);
  }

  public boolean isCdb() {
    return m_cdb;
  }

  public void setPdbPickerOption( PDBPickerOption m_pdbPickerOption ) {
    this.m_pdbPickerOption =  m_pdbPickerOption;
  }

  /**
   * Built lazily, with the root container excluded from the listing.
   */
  public PDBPickerOption getPdbPickerOption() {
    if( m_pdbPickerOption == null ) {
        boolean showRoot = false;
        m_pdbPickerOption = PDBPickerUtils.getPdbListingPDBPickerOption(this.getTargetName(), this.getTargetType(), showRoot);
    }
    return m_pdbPickerOption;
  }

  public void setPdbPickerResultMap( Map m_pdbPickerResultMap) {
    this.m_pdbPickerResultMap =  m_pdbPickerResultMap;
  }

  public Map getPdbPickerResultMap() {
    if( m_pdbPickerResultMap == null ) {
        m_pdbPickerResultMap = new HashMap();
    }
    return m_pdbPickerResultMap;
  }

  public void setCdb(boolean m_isCDB) {
    m_cdb = m_isCDB;
  }

  public boolean isDBStateOpen() {
    return m_dbStateOpen;
  }

  /**
   * During bootstrap this reports "true", consistent with the open state forced in
   * checkAndSetDbStatus.
   */
  public String getOpenState() {
    if (DBUtil.isDBTargetAccessAvailable(this.targetName, this.targetType)) {
      return Boolean.toString(isDBStateOpen());
    } else {
      return "true";
    }
  }

  /**
   * The first call also resets the selected tile to the first one in the list.
   */
  public CollectionModel  getInfoTiles()
  {
    if (m_infoTiles == null)
    {
      createInfoTileList();
    }

    return m_infoTiles;
  }



  /**
   * Tiles 2 and 5 are always added, and tiles 1, 3 and 4 depend on privileges, so get(0) always
   * finds a tile. For example, a non-root PDB with only DB_PERFORMANCE_HOME_VIEW gets tiles 1, 2
   * and 5.
   */
  private void createInfoTileList()
  {
    if(logger.isFineEnabled())
    {
      logger.fine("Creating rachome infotile list for target/type: " +
          targetName + "/" + targetType);
    }

    ResourceBundle rb = getBundle(SI_HOMEPG_RES_BUNDLE);

    List<InfoTile> infoTileItemList = new ArrayList<InfoTile>();

    if (includeInfoTile1()) {
      InfoTile infoTile = new InfoTile(rb.getString("DBHOME_TILE1_TITLE"),
                                       "DBHOME_TILE1");
      infoTileItemList.add(infoTile);
    }

    // tile 2
    InfoTile infoTile = new InfoTile(rb.getString("DBHOME_TILE2_TITLE"),
                                     "DBHOME_TILE2");
    infoTileItemList.add(infoTile);

    if (includeInfoTile3()) {
      // tile 3
      infoTile = new InfoTile(rb.getString("DBHOME_TILE3_TITLE"),"DBHOME_TILE3");
      infoTileItemList.add(infoTile);
    }
    if (includeInfoTile4()) {
      // tile 4
      infoTile = new InfoTile(rb.getString("DBHOME_TILE4_TITLE"),"DBHOME_TILE4");
      infoTileItemList.add(infoTile);
    }

    // tile5
    infoTile = new InfoTile(rb.getString("DBHOME_TILE5_TITLE"),
                            "DBHOME_TILE5");
    infoTileItemList.add(infoTile);

    // default selected infoTile
    m_selectedTileIndex = 0;
    m_selectedTile = infoTileItemList.get(0);

    // Rows are keyed by each tile's "type" property.
    m_infoTiles = new RowKeyPropertyModel(infoTileItemList, "type");

  }

  public int getSelectedTileIndex() {
    return m_selectedTileIndex;
  }

  /**
   * Acts only on "tileSelected" client events and reads the numeric "index" parameter. Any other
   * event type leaves the selection unchanged.
   */
  public void infoTileSelect(ClientEvent clientEvent) {

    if ("tileSelected".equals(clientEvent.getType()))
    {
      int index = ((Number)clientEvent.getParameters().get("index")).intValue();
      m_selectedTileIndex = index;
      m_selectedTile = (InfoTile)m_infoTiles.getRowData(index);
    }
  }

  public InfoTile getSelectedInfoTile()
  {
    return m_selectedTile;
  }

  /**
   * Returns an empty string rather than null when no tile is selected or the tile has no type.
   */
  public String getSelectedTileType() {
    String type = "";
    if ((m_selectedTile != null) && (m_selectedTile.getType() != null)) {
      type = m_selectedTile.getType();
    }

    return type;
  }


  /**
   * Shown when any one of the three performance-related privileges is granted.
   */
  private boolean includeInfoTile1() {
    //Performance privilege included to make tile 1 dependent on overall performance privileges.
    if ((hasPrivilege("DB_PERFORMANCE_HOME_VIEW")) ||
        (hasPrivilege("DB_RESOURCE_VIEW")) ||
        (hasPrivilege("DB_SQLMONITOR_VIEW"))) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Hidden for a PDB that is not the root container; otherwise any of ADDM view, AMT view or
   * operator grants it.
   */
  private boolean includeInfoTile3() {
    if (getIsPDB() && !getIsRootPdb()) {
      return false;
    }
    if (hasPrivilege("DB_ADDM_VIEW") ||
        hasPrivilege("DB_AMT_VIEW") ||
        (hasPrivilege("OPERATOR_TARGET"))) {
      return true;
    }

    return false;
  }

  /**
   * Never included for a PDB, whatever privileges are granted.
   */
  private boolean includeInfoTile4() {
    if (getIsPDB()) {
      // N/A for PDB
      return false;
    }
    if (hasPrivilege("DB_BACKUP_VIEW") ||
        hasPrivilege("DB_RECOVERY_VIEW") ||
        hasPrivilege("DB_DATAGUARD_ADMIN",
                     "DATAGUARD")) {
      return true;
    }
    return false;
  }

  /**
   * Lookups use only the action name. All ten permissions, including the DATAGUARD-class one, are
   * fetched together on the first call.
   */
  private boolean hasPrivilege(String name) {
    return hasPrivilege(name, null);

  }

  @SuppressWarnings("unchecked")
  private boolean hasPrivilege(String name, String securityClass) {

    Boolean privilegeValue = null;

    // The first call builds the cache with a single checkEMPermission request and stores each
    // result under its descriptor's action.
    if (m_privilegesArray == null) {

      m_privilegesArray = new Hashtable<String, Boolean>();

      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      sc.getEMAuthzService();

      HashMap<PermissionDescriptor, Boolean> mapPrivilegesArray = new HashMap<PermissionDescriptor, Boolean>();

      mapPrivilegesArray =
          EMAuthzService.checkEMPermission(new EMAuthzService.SecClassPrivName[]
            { new EMAuthzService.SecClassPrivName(null, "DB_PERFORMANCE_HOME_VIEW"),
              new EMAuthzService.SecClassPrivName(null, "DB_RESOURCE_VIEW"),
              new EMAuthzService.SecClassPrivName(null, "DB_SQLMONITOR_VIEW"),
              new EMAuthzService.SecClassPrivName(null, "OPERATOR_TARGET"),
              new EMAuthzService.SecClassPrivName(null, "DB_BACKUP_VIEW"),
              new EMAuthzService.SecClassPrivName(null, "DB_RECOVERY_VIEW"),
              new EMAuthzService.SecClassPrivName("DATAGUARD", "DB_DATAGUARD_ADMIN"),
              new EMAuthzService.SecClassPrivName(null, "DB_ADDM_VIEW"),
              new EMAuthzService.SecClassPrivName(null, "DB_AMT_VIEW"),
              new EMAuthzService.SecClassPrivName(null, "MANAGE_TARGET_COMPLIANCE")
            });

      Set set = mapPrivilegesArray.entrySet();
      Iterator iterator = set.iterator();

      while (iterator.hasNext()) {

        Map.Entry entry = (Map.Entry) iterator.next();

        PermissionDescriptor pd = (PermissionDescriptor) entry.getKey();
        Boolean bool = (Boolean) entry.getValue();

        String action = pd.getAction();

        m_privilegesArray.put(action, bool);
      }

    }

    privilegeValue = m_privilegesArray.get(name);

    return privilegeValue;
  }

  public boolean getHasPerformancePriv() {
    return hasPrivilege("DB_PERFORMANCE_HOME_VIEW");
  }

  public boolean getHasResourcePriv() {
    return hasPrivilege("DB_RESOURCE_VIEW");
  }

  public boolean getHasSQLMonitorPriv() {
    return hasPrivilege("DB_SQLMONITOR_VIEW");
  }

  public boolean getHasOperatorPriv() {
    return hasPrivilege("OPERATOR_TARGET");
  }

  public boolean getHasHABackupPriv() {
    return hasPrivilege("DB_BACKUP_VIEW");
  }

  public boolean getHasHARecoveryPriv() {
    return hasPrivilege("DB_RECOVERY_VIEW");
  }

  public boolean getHasHADataGuardPriv() {
    return hasPrivilege("DB_DATAGUARD_ADMIN",
                        "DATAGUARD");
  }

  public boolean getHasManageCompliancePriv() {
    return hasPrivilege("MANAGE_TARGET_COMPLIANCE");
  }

  /**
   * The result is cached, except when version is null or empty, and then the check runs again on later
   * calls. Only a non-PDB database at version 10 or later with ADDM view shows findings.
   */
  public boolean getRenderADDMFindings() {
    // Example traces: a PDB with ADDM view caches false, and so does a target without ADDM view. A
    // non-PDB with an empty version returns false uncached. Version "10.2" caches true when
    // compareVersion rates it at or above "10".
    if (m_renderADDMFindings == null) {
      if (hasPrivilege("DB_ADDM_VIEW")) {

        if (getIsPDB()) {
          m_renderADDMFindings = new Boolean(false);
        } else {
          if ( version == null || version.length() == 0) {
            return false;
          }
          if (!getDbVersionGte10()){
            m_renderADDMFindings = new Boolean(false);
          }
          else
          {
            m_renderADDMFindings = new Boolean(true);
          }
        }
      } else {
        m_renderADDMFindings = new Boolean(false);
      }
    }
    return m_renderADDMFindings;
  }

  /**
   * Needs AMT view, a known version and state, reachability, an open state and version 11 or
   * later. Among targets that qualify, only the root PDB and non-consolidated databases get true.
   * Once cached, the value stays even if later status probes change reachability.
   */
  public boolean getRenderAutoSQLTuning() {
    if (m_renderAutoSQLTuning == null) {
      if (!hasPrivilege("DB_AMT_VIEW")) {
        m_renderAutoSQLTuning = new Boolean(false);
      } else {
        // Not cached yet, so a later call after the status probe sets these fields checks again.
        if ( version == null || m_dbState == null) {
          return false;
        }
        if(this.getIsDbUnReachable() || !(isDBStateOpen())){
          m_renderAutoSQLTuning = new Boolean(false);
        }
        else
        {
          if(!getDbVersionGte11()) {
            m_renderAutoSQLTuning = new Boolean(false);
          } else {
            if (getIsPDB()) {
              if (getIsRootPdb()) {
                m_renderAutoSQLTuning = new Boolean(true);
              } else {
                m_renderAutoSQLTuning = new Boolean(false);
              }
            } else if (m_cdb) {
              m_renderAutoSQLTuning = new Boolean(false);
            } else {
              m_renderAutoSQLTuning = new Boolean(true);
            }
          }
        }
      }
    }

    return m_renderAutoSQLTuning;

  }


}
