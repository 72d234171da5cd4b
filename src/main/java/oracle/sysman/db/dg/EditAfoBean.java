package oracle.sysman.db.dg;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.adm.LovController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.dg.crt.CreateJob10g;
import oracle.sysman.db.dg.crt.DGVerify;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGConnectionMgr;
import oracle.sysman.db.dg.util.DGCredentialsMgr;
import oracle.sysman.db.dg.util.DGHostCredentialsMgr;
import oracle.sysman.db.dg.util.DGRemoteCtrl;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacSrvctlUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.convert.ConvertDataSource;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.agent.client.TMCondition;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * Page bean for editing fast-start failover settings: failover target, threshold, observer and
 * alternate observer hosts, flashback on both databases, and user-configurable failover
 * conditions. It keeps per-request state in flag pairs such as modeSet/stopSet, which the paired
 * getters read and then reset.
 */
public class EditAfoBean extends EditProtBean {
    /**
     * Unit codes for the threshold fields. The threshold logic compares timeUnits against the
     * literals "SEC" and "MIN" directly rather than through these names, so both spellings must
     * stay in step.
     */
    protected static final String SECONDS = "SEC";
    protected static final String MINUTES = "MIN";
    /**
     * Broker configuration property that holds the failover threshold. initAfoProps reads it and
     * runPostBounceOp writes it, and both use the literal name rather than this constant.
     */
    private static final String TIMEOUT_PROP = "FastStartFailoverThreshold";
    /**
     * Per-member broker property for the observer's connect identifier. initObsConnectIdentifier
     * and initFailoverCondsProperties read it, and updateObsConnectIdentifier and
     * updateUserConfigParams write it, each with the literal name.
     */
    private static final String OBSERVER_CONNECT_IDENTIFIER = "ObserverConnectIdentifier";
    /**
     * Used by checkDiscoveredHost with the host target name and the pattern from getHomeFilterVer,
     * so only client or server homes whose version matches the release prefix are candidates. For
     * example, the pattern "11.2.0.%" matches a home at version "11.2.0.4.0" but not one at
     * "12.1.0.2.0".
     */
    private static final String OHOME_SQL1 = "select home_location from MGMT$SOFTWARE_COMPONENTS where host_name = ? and name in ('oracle.client','oracle.rdbms') and version like ?";
    /**
     * Fallback for checkDiscoveredHost: the OracleHome property of any target on the host, with no
     * version filter, so a home registered only through a target can still match.
     */
    private static final String OHOME_SQL2 = "select p2.property_value from mgmt_targets p1, mgmt_target_properties p2 where p1.target_guid = p2.target_guid and p1.host_name = ? and p2.property_name = 'OracleHome'";
    /**
     * The query and statement texts below are the same strings that checkFlashback,
     * runPreBounceOp, runPostBounceOp, shutdownStandby and checkLongRunningOperations spell out
     * inline.
     */
    private static final String FLASH_CHECK_SQL = "select FLASHBACK_ON from v$database";
    private static final String MODE_CHECK_SQL = "select OPEN_MODE from v$database";
    private static final String ENABLE_FLASHBACK = "alter database flashback on";
    private static final String DISABLE_FLASHBACK = "alter database flashback off";
    private static final String STOP_BROKER = "alter system set dg_broker_start=false";
    private static final String START_BROKER = "alter system set dg_broker_start=true";
    private static final String OPEN_DB = "alter database open";
    /**
     * Read by getCAJobFromRep, which binds the metric name as the LIKE pattern for the collection,
     * then the target name and type. Only the first matching row is used, and the job must be a
     * corrective action whose name starts with DGCHECKOBSERVER.
     */
    public static final String CHECK_FOR_CA_SQL = "select critical_action_job_name, crit_action_job_id, CRITICAL_ACTION_JOB_OWNER from mgmt$target_metric_settings where collection_name like ? and critical_action_job_name like 'DGCHECKOBSERVER%' and critical_action_type ='Corrective-Action' and target_name = ?  and target_type = ? ";
    /**
     * Parameter names whose live values checkFlashback copies into the primary and target info,
     * written there as literals.
     */
    public static final String DB_UNIQUE_NAME = "db_unique_name";
    public static final String DB_DOMAIN = "db_domain";
    /**
     * Event names that handleEvent matches ignoring case. It compares against literals with the
     * same text, so renaming a constant alone changes nothing.
     */
    public static final String AFO_EDIT_OBSERVER = "editObserver";
    public static final String AFO_CANCEL_OBSERVER = "cancelObserver";
    public static final String AFO_SET_OBSERVER = "setObserver";
    public static final String AFO_CHANGE_MODE = "changeAFOMode";
    public static final String AFO_WARNING_NO = "afoWarningNo";
    public static final String AFO_SET_CA = "setCA";
    public static final String AFO_PRMY_ASM_LOV = "prmyRecArea";
    public static final String AFO_THRESHOLD_TUNING_ADVISOR = "thresholdTuningAdvisor";
    public static final String AFO_THRESHOLD_TUNING_ADVISOR_RECALCULATE = "recalculate";
    public static final String AFO_EDIT_FAILOVER_CONDITIONS = "editFailoverConditions";
    public static final String AFO_CANCEL_EDIT_FAILOVER_CONDITIONS = "cancelEditFailoverConditions";
    public static final String AFO_SET_EDIT_FAILOVER_CONDITIONS = "setEditFailoverConditions";
    public static final String AFO_DELETE_ORA_ERR_COND = "deleteOraErrCond";
    public static final String AFO_ADD_ORA_ERR_COND = "addOraErrCond";
    /**
     * Metric column, critical operator and critical threshold that observerThresholdsSet looks for
     * and that updateThresholdsAtOms and updateThresholdsAtagent write. The agent update also sets
     * the warning threshold to the not-defined value, and the repository call passes
     * KEY_VALUE_CONTAINS as the key value.
     */
    private static String OBSERVER_METRIC_KEY_COLUMN = "ob_status";
    private static String OBSERVER_METRIC_CRIT_OPERATOR = "5";
    private static String OBSERVER_METRIC_CRIT_THRESHOLD = "Error";
    private static String OBSERVER_METIC_WARN_THRESHOLD_NOT_DEFINED = "NotDefined";
    private static String KEY_VALUE_CONTAINS = "Contains";
    /**
     * Collection names chosen by getMetricCollName. The 11g name is used when is10205OrHigherAgent
     * is true and the primary reports is110; otherwise the plain name is used.
     */
    private static String METRIC_COLLNAME_11G = "observer_11g";
    private static String METRIC_COLLNAME = "observer";
    /**
     * Each condition table has three copies: temp is the one the page edits, curr holds the last
     * accepted edits and is what updateUserConfigParams applies, and orig is the snapshot made
     * when the table is first built. Copies move between them by clone.
     */
    protected OraErrCondsTable origOraErrorCondsTable;
    protected OraErrCondsTable currOraErrorCondsTable;
    protected OraErrCondsTable tempOraErrorCondsTable;
    protected FailoverCondsTable origFailoverCondsTable;
    protected FailoverCondsTable curFailoverCondsTable;
    protected FailoverCondsTable tempFailoverCondsTable;
    /**
     * Broker values for reinstate, shutdown and the condition lists. initAfoProps creates it only
     * for 11.0 and later, so the getters, setters and table builders that dereference it need that
     * version.
     */
    protected FailoverCondsProperties failoverCondsProperties;
    /**
     * Binding flags for the mode field and the stop-observer box, set by setAfoMode and
     * setStopObserver and combined and cleared by getStopObserver.
     */
    private boolean modeSet;
    private boolean stopSet;
    /**
     * Whether the current observer is stopped when failover is disabled. doEditDowngrade and
     * getDownInfo read it through getStopObserver.
     */
    private boolean stopObserver;
    /**
     * Set through setRestartObserver and setResetObserver. isNewObserver and isObserverRestart
     * treat it as a request to restart the observer on its current host.
     */
    private boolean restartObserver;
    /**
     * Set when the user asks to reset the observer. A reset reruns setObserver from
     * editConfirmUpgrade and skips static-service checks, flashback, static registration, target
     * changes and mode writes; cancelObserver clears it together with restartObserver.
     */
    private boolean resetObserver;
    /**
     * Binding flags for the restart box and the observer host field, read and cleared by
     * getRestartObserver.
     */
    private boolean restartSet;
    private boolean hostSet;
    private boolean toSet;
    /**
     * Starts true. changeAFOMode sets it true when the posted mode is ENABLED and false otherwise,
     * and getDisableStopObserver exposes it to the page.
     */
    private boolean disableStopObserver = true;
    /**
     * Binding flags for the primary recovery area field and arch-dest box, read and cleared by
     * getPrmySetArchDest.
     */
    private boolean prmyRecAreaSet;
    private boolean prmySetArchDestSet;
    /**
     * Defaults to true, so the archive destination is set when no arch-dest form was posted.
     * runPreBounceOp reads the field directly when the primary gets a new recovery area.
     */
    private boolean prmySetArchDest = true;
    /**
     * Replaced in initBounceAndProps from the agent version. It selects between the two observer
     * metric names in getMetricName and getMetricCollName.
     */
    private boolean is10205OrHigherAgent = true;
    /**
     * Posted flashback choice. editConfirmUpgrade reads the field to drop flashback on 12.2 or, on
     * a background request before 12.2, to report flashback as required; getEnableFlashback does
     * not reflect it.
     */
    private boolean enableFlashback;
    /**
     * Mode the user asked for, null until setAfoMode or editOK sets it. editOK replaces it with
     * ENABLED when failover is currently disabled.
     */
    private String newMode;
    /**
     * Threshold as entered, kept as a string. runPostBounceOp multiplies it by 60 when timeUnits
     * is MIN before writing it to the broker.
     */
    private String afoTimeout;
    private String obsTimeout;
    /**
     * Broker name of the target selected in the data protection table, set by
     * getSelLogXPTModeList. curTarget holds the broker's current target, and the two are compared
     * to detect a target change.
     */
    private String afoTarget;
    private String timeUnits;
    private String obsTimeUnits;
    /**
     * Observer host and home entered on the page or loaded from a corrective-action job by
     * verifyCA. The orig fields below are snapshots taken by editObserver so cancelObserver can
     * restore them.
     */
    private String observerHost;
    private String observerHome;
    private String origObsHost;
    private String origObsHome;
    private String origAltObsHost;
    private String origAltObsHome;
    /**
     * Name of the corrective-action job last found by verifyCA. On 12.2 without the EMCTL property
     * its presence drives getCaJobPresent, getShowCAOption2 and the warning from
     * checkCaJobPresent.
     */
    private String altObsJobName;
    /**
     * Observer host reported by the broker, replaced by the discovered host target name when one
     * is found.
     */
    private String curObserver;
    private String curTarget;
    private String obsTitle;
    private String failoverTitle;
    /**
     * Up to three leading version parts with trailing dots, built in initAfoProps and used as the
     * prefix of the home version filter.
     */
    private String homeFilterVer;
    private String obsAltHost;
    private String obsCAHost;
    private String obsAltHome;
    private String obsCAHome;
    /**
     * Script paths resolved at construction. perlPath drives Oracle base and home lookups,
     * dgPerlPath drives observer start and corrective-action jobs, and racSrvcPerlPath drives
     * static service setup.
     */
    private String perlPath;
    private String dgPerlPath;
    private String racSrvcPerlPath;
    /**
     * Credential cache suffix that goes with the host chosen by getCATargetHost.
     */
    private String caCredsKey;
    /**
     * Restart tip built by editConfirmUpgrade. While it is null, getObsRestartInfo falls back to
     * the not-possible tip.
     */
    private String obsRestartInfo;
    /**
     * Observer connect identifiers for the primary and the target, read from the broker at
     * construction and written back after the bounce.
     */
    private String prmyDGAddress;
    private String stbyDGAddress;
    /**
     * Discovered observer host, set by setObserver when the observer is new and used by
     * runPostBounceOp to start it and to build its credential key.
     */
    private StandbyTargetInfo hostInfo;
    /**
     * Discovered primary database target, required at construction.
     */
    private StandbyTargetInfo prmyInfo;
    private StandbyTargetInfo caHostInfo;
    /**
     * Flashback and recovery area details for the primary. setPrmyRecArea or checkFlashback
     * creates it, and initFlashParams fills it from the live database.
     */
    private StateBean.FlashStruct prmyFlash;
    private DGConnectionMgr connectMgr;
    /**
     * Information messages for the confirmation page. editConfirmUpgrade puts titleText first, so
     * a size above 1 means a real message was added.
     */
    private Hashtable confInfo = new Hashtable();
    /**
     * Cleared when initMonitorProps fails. getShowCAOption and the first branch of
     * getShowCAOption2 require it.
     */
    private boolean showCAOption = true;
    private ThresholdAdvisorStatistics thresholdAdvisorStatistics;
    /**
     * Force-disable link built at construction when a page exists. doEditDowngrade shows it when
     * disabling fails.
     */
    private String m_forceDisableUrl;
    /**
     * One-shot flag set by clearStandbyEditStruct. The next static-service verification in
     * editConfirmUpgrade passes it on and then clears it.
     */
    private boolean verifyStandbyStaticServiceOnly;

    /**
     * Page constructor. The base constructor runs first, then init(PageInfo) resolves the script
     * paths, loads the failover properties and builds the page titles and force-disable link.
     */
    public EditAfoBean(final ResourceBundle bundle, final PageInfo pinfo, final ConfigBean cbean,
            final EMConnection conn) throws VxxStandbyException, SQLException {
        super(bundle, pinfo, cbean, conn);
        this.init(pinfo);
    }

    /**
     * Constructor for requests driven from the servlet context without a page. The titles and the
     * force-disable link stay null.
     */
    public EditAfoBean(final ResourceBundle bundle, final ServletContext servlet, final ConfigBean cbean,
            final EMConnection conn, final OracleConnection repConn) throws VxxStandbyException, SQLException {
        super(bundle, servlet, cbean, conn, repConn);
        this.init(servlet);
    }

    private void init(final PageInfo pageInfo) throws VxxStandbyException, SQLException {
        // All three paths are resolved from the page here; the servlet variant below derives them
        // from component lists.
        this.dgPerlPath = DGRemoteCtrl.getOMSPerlPath(pageInfo);
        this.perlPath = DBVerifyRemoteOp.getOMSPerlPath(pageInfo, null);
        this.racSrvcPerlPath = RacSrvctlUtil.getServicesPerlPath(pageInfo);
        this.initBounceAndProps();
        final HttpServletRequest request = pageInfo.getServletRequest();
        // Titles are built after initBounceAndProps, which may throw and abort construction before
        // any title exists.
        this.obsTitle = StandbyUtil.formatOEMTitle(request, this.getObserverHeader());
        this.failoverTitle = StandbyUtil.formatOEMTitle(request, this.getFailoverHeader());
        // The force-disable URL carries the target and type parameters from the current request.
        this.m_forceDisableUrl = ParamUtil.appendParams("/em/console/database/dataguard?event=afoForceDisable",
                "target,type", request);
    }

    private void init(final ServletContext ctxt) throws VxxStandbyException, SQLException {
        // Component lists select the data guard and RAC script locations; null selects the base
        // path.
        final String[] dgcomps = { "db", "dg" };
        this.dgPerlPath = DBVerifyRemoteOp.getOMSPerlPath(ctxt, dgcomps);
        this.perlPath = DBVerifyRemoteOp.getOMSPerlPath(ctxt, null);
        final String[] raccomps = { "db", "rac" };
        this.racSrvcPerlPath = DBVerifyRemoteOp.getOMSPerlPath(ctxt, raccomps);
        this.initBounceAndProps();
    }

    /**
     * The agent version is read first because getMetricName depends on it, and initAfoProps can
     * reach verifyCA, which uses the metric name. connectMgr is assigned last, after the
     * properties are loaded.
     */
    private void initBounceAndProps() throws VxxStandbyException, SQLException {
        this.is10205OrHigherAgent = StandbyUtil.is10205OrHigherAgent(this.configBean, this.m_pageInfo);
        this.initNeedPrimaryBounce();
        this.initAfoProps();
        this.connectMgr = this.configBean.getConnMgr();
    }

    /**
     * Fails with INTERNAL_ERROR when the configuration has no primary, and with DB_NOT_DISCOVERED
     * when the primary's target cannot be found.
     */
    private void initAfoProps() throws VxxStandbyException, SQLException {
        final DBInfo prmy = this.configInfo.getPrimary();
        if (prmy == null) {
            throw new VxxStandbyException(
                    this.m_DGBundle.getString("INTERNAL_ERROR"));
        }
        // With a page the DBInfo resolves its own target info; without one the repository is
        // queried.
        this.prmyInfo = (
                (this.m_pageInfo != null) ? prmy.getDBTargetInfo(this.m_pageInfo)
                        : StandbyTargetService.getDBTargetInfo(this.getNormalRepConn(), this.configInfo.getPrimary()));
        if (this.prmyInfo == null) {
            final Object[] args = { prmy.getName() };
            throw new VxxStandbyException(
                    StandbyUtil.getMessage("DB_NOT_DISCOVERED", args, this.m_DGBundle));
        }
        // In CA mode a stale corrective-action job can be deleted here and the observer fields
        // reloaded, before the broker values below are read.
        if (StandbyUtil.getEnableCAMode()) {
            this.initMonitorProps();
        }
        this.curTarget = this.configInfo.getAfoTarget();
        this.curObserver = this.configInfo.getAfoObserver();
        // The broker's host name is swapped for the discovered host target name so that later
        // isSameHost checks and credential cache keys use the same name.
        if (!StandbyUtil.checkEmpty(this.curObserver)) {
            final StandbyTargetInfo testinfo = StandbyTargetService
                    .getHostTargetInfo(this.getNormalRepConn(), this.curObserver);
            if (testinfo != null && testinfo.targetName != null) {
                this.curObserver = testinfo.targetName;
            }
        }
        // The broker stores the threshold in seconds, so the unit is always set to SEC here.
        // runPostBounceOp converts minutes back to seconds.
        final String property = this.configImpl.getConfigProperty("FastStartFailoverThreshold", this.currSess);
        if (property != null) {
            this.setAfoTimeout(property);
            this.setTimeUnits("SEC");
        }
        if (this.configInfo.is10204()) {
            this.initObsConnectIdentifier();
        }
        if (this.configInfo.is110()) {
            this.initFailoverCondsProperties();
        }
        // Keeps at most the first three dot-separated parts of the database version, each with a
        // trailing dot. For example, "11.2.0.4.0" becomes "11.2.0.", and getHomeFilterVer later
        // appends "%" for the LIKE filter.
        final String ver = this.currSess.getDBVersion();
        final StringTokenizer tk = new StringTokenizer(ver.trim(), ".");
        String tmp = "";
        // count++ < 3 is checked after hasMoreTokens, so a version with fewer parts yields only
        // those parts.
        for (int count = 0; tk.hasMoreTokens() && count++ < 3; tmp = tmp + tk.nextToken() + ".") {
        }
        this.homeFilterVer = tmp;
    }

    /**
     * The protection mode codes are compared as strings, and a null mode gives false.
     */
    protected boolean isMaxPerfMode() {
        final String protmode = this.configBean.getConfig().getProtectionMode();
        return protmode != null && protmode.equals("3");
    }

    protected boolean isMaxProtMode() {
        final String protmode = this.configBean.getConfig().getProtectionMode();
        return protmode != null && protmode.equals("1");
    }

    /**
     * Delegates with a null page, the convention this class uses for calls that have no servlet
     * request.
     */
    protected void handleEvent(final String event) throws VxxStandbyException, SQLException, Exception {
        this.handleEvent(null, event);
    }

    @Override
    protected void editOK() throws VxxStandbyException, SQLException {
        this.editOK(null);
    }

    @Override
    protected void editConfirmUpgrade() throws VxxStandbyException, SQLException, Exception {
        this.editConfirmUpgrade(null);
    }

    /**
     * Returns the page path for the next view, and events not listed here go to the base handler.
     * The recalculate and thresholdTuningAdvisor branches run the same steps.
     */
    @Override
    public String handleEvent(final PageInfo pageInfo, final String event)
            throws VxxStandbyException, SQLException, Exception {
        if (event.equalsIgnoreCase("editObserver")) {
            // Resolves the selected target first, then snapshots the observer fields so
            // cancelObserver can put them back, and exposes the current database to the page as
            // dbBean.
            this.getSelLogXPTModeList(pageInfo);
            this.origObsHost = this.observerHost;
            this.origObsHome = this.observerHome;
            this.origAltObsHost = this.obsAltHost;
            this.origAltObsHome = this.obsAltHome;
            this.checkCaJobPresent();
            DBInfo dbBean = null;
            dbBean = this.configBean.getCurrentDB();
            HttpServletRequest request = null;
            if (pageInfo != null) {
                request = pageInfo.getServletRequest();
                request.setAttribute("dbBean", (Object) dbBean);
            }
            return "database/dataguard/afoObserver";
        }
        if (event.equalsIgnoreCase("cancelObserver")) {
            this.observerHost = this.origObsHost;
            this.observerHome = this.origObsHome;
            this.obsAltHost = this.origAltObsHost;
            this.obsAltHome = this.origAltObsHome;
            // A reset also set restartObserver through setResetObserver, so both are cleared
            // together.
            if (this.resetObserver) {
                this.resetObserver = false;
                this.restartObserver = false;
            }
            // A configured cancel URL wins; a blank or null one falls back to redrawing the edit
            // page.
            final String url = this.getCancelConfigureObserverURL();
            if (url != null && !url.trim().equals("")) {
                return url;
            }
            return this.editConfig(pageInfo);
        } else {
            if (event.equalsIgnoreCase("setObserver")) {
                // Observer changes are refused unless the session is connected to the primary.
                if (!StandbyUtil.isConnectedToPrimary(this.configBean)) {
                    throw new VxxStandbyException(
                            this.m_DGBundle.getString("MUST_BE_PRIMARY"));
                }
                return this.setObserver(pageInfo);
            } else if (event.equalsIgnoreCase("changeAFOMode")) {
                // Enabling disables the stop-observer choice and unchecks it. Any other mode
                // offers it checked, which getDownInfo and doEditDowngrade then read.
                if (!StandbyUtil.checkEmpty(this.newMode) && this.newMode.equals("ENABLED")) {
                    this.disableStopObserver = true;
                    this.setStopObserver(false);
                } else {
                    this.disableStopObserver = false;
                    this.setStopObserver(true);
                }
                return "database/dataguard/editAfoMode";
            } else if (event.equalsIgnoreCase("afoWarningNo")) {
                return "database/dataguard/afoFlashback";
            } else if (event.equalsIgnoreCase("setCA")) {
                // Binds posted fields onto this bean and redraws the observer page. Binding errors
                // are collected but not shown.
                final Hashtable errors = new Hashtable();
                BeanUtils.setPropertiesFromRequest((Object) this, pageInfo.getServletRequest(), errors);
                return "database/dataguard/afoObserver";
            } else if (!event.equalsIgnoreCase("thresholdTuningAdvisor")) {
                if (event.equalsIgnoreCase("recalculate")) {
                    this.getSelLogXPTModeList(pageInfo);
                    // The advisor works on the current failover target, so a different selected
                    // target is rejected with an error on the edit page.
                    if (!this.curTarget.equals(this.afoTarget)) {
                        this.processError(pageInfo,
                                this.m_DGBundle.getString("AFO_THRESHOLD_ADVISOR_ERROR_BUTTON_CLICK"));
                        return "database/dataguard/editProtSRL";
                    }
                    HttpServletRequest request = null;
                    if (pageInfo != null) {
                        request = pageInfo.getServletRequest();
                        final Hashtable errors2 = new Hashtable();
                        BeanUtils.setPropertiesFromRequest((Object) this, request, errors2);
                    }
                    // The statistics use a connection to the selected target, resolved by
                    // getSelLogXPTModeList above or kept from an earlier selection.
                    final ThresholdAdvisorStatistics thresholdAdvisorStatistics = new ThresholdAdvisorStatistics(
                            this.configBean.getLocale(), this.m_DGBundle,
                            this.connectMgr.getConnection(this.afoEMTargetInfo.targetName),
                            this.afoEMTargetInfo.targetName, this.afoEMTargetInfo.targetType);
                    // lastDays is applied only when the lastDaysSelected box was posted. A
                    // non-numeric value becomes a VxxStandbyException.
                    if (request != null && request.getParameter("lastDaysSelected") != null) {
                        final String temp = request.getParameter("lastDays");
                        if (temp != null) {
                            try {
                                thresholdAdvisorStatistics.setLastDays(Integer.parseInt(temp));
                            } catch (Exception e) {
                                throw new VxxStandbyException(e.toString());
                            }
                        }
                        thresholdAdvisorStatistics.setLastDaysSelected(true);
                    } else {
                        thresholdAdvisorStatistics.setLastDaysSelected(false);
                    }
                    thresholdAdvisorStatistics.calculate();
                    this.setThresholdAdvisorStatistics(thresholdAdvisorStatistics);
                    request.setAttribute("thresholdAdvisorStatistics",
                            (Object) this.getThresholdAdvisorStatistics());
                    return "database/dataguard/fsfoThresholdTuningAdvisor";
                } else if (event.equalsIgnoreCase("editFailoverConditions")) {
                    // Discards unsaved edits by reloading both editable tables from the accepted
                    // copies before the conditions page is drawn.
                    final Hashtable errors = new Hashtable();
                    BeanUtils.setPropertiesFromRequest((Object) this, pageInfo.getServletRequest(), errors);
                    this.revertOraErrCondsTable();
                    this.revertFailoverCondsTable();
                    return "database/dataguard/editFailoverConditions";
                } else if (event.equalsIgnoreCase("cancelEditFailoverConditions")) {
                    // Without a page the ORA table keeps its edits; the failover table is reverted
                    // either way.
                    if (pageInfo != null) {
                        this.revertOraErrCondsTable();
                    }
                    this.revertFailoverCondsTable();
                    return "database/dataguard/editProtSRL";
                } else if (event.equalsIgnoreCase("setEditFailoverConditions")) {
                    // Validation and checkbox capture need the request, so a background call just
                    // promotes the temp tables to current.
                    if (pageInfo != null && !this.checkOraErrCondsTable(pageInfo)) {
                        return "database/dataguard/editFailoverConditions";
                    }
                    if (pageInfo != null) {
                        this.updateTempFailoverCondsTable();
                    }
                    this.updateFailoverCondsTable();
                    this.updateOraErrCondsTable();
                    return this.editConfig(pageInfo);
                } else if (event.equalsIgnoreCase("deleteOraErrCond")) {
                    // Checkbox state is captured first so that toggles made before the row change
                    // are kept when the page redraws.
                    this.updateTempFailoverCondsTable();
                    this.deleteOraErrConds();
                    return "database/dataguard/editFailoverConditions";
                } else if (event.equalsIgnoreCase("addOraErrCond")) {
                    this.updateTempFailoverCondsTable();
                    this.addOraErrConds();
                    return "database/dataguard/editFailoverConditions";
                } else {
                    return super.handleEvent(pageInfo, event);
                }
            } else {
                // Same steps as the recalculate branch above: target check, binding, optional
                // lastDays, then calculation.
                this.getSelLogXPTModeList(pageInfo);
                if (!this.curTarget.equals(this.afoTarget)) {
                    this.processError(pageInfo,
                            this.m_DGBundle.getString("AFO_THRESHOLD_ADVISOR_ERROR_BUTTON_CLICK"));
                    return "database/dataguard/editProtSRL";
                }
                HttpServletRequest request = null;
                if (pageInfo != null) {
                    request = pageInfo.getServletRequest();
                    final Hashtable errors2 = new Hashtable();
                    BeanUtils.setPropertiesFromRequest((Object) this, request, errors2);
                }
                final ThresholdAdvisorStatistics thresholdAdvisorStatistics = new ThresholdAdvisorStatistics(
                        this.configBean.getLocale(), this.m_DGBundle,
                        this.connectMgr.getConnection(this.afoEMTargetInfo.targetName), this.afoEMTargetInfo.targetName,
                        this.afoEMTargetInfo.targetType);
                if (request != null && request.getParameter("lastDaysSelected") != null) {
                    final String temp = request.getParameter("lastDays");
                    if (temp != null) {
                        try {
                            thresholdAdvisorStatistics.setLastDays(Integer.parseInt(temp));
                        } catch (Exception e) {
                            throw new VxxStandbyException(e.toString());
                        }
                    }
                    thresholdAdvisorStatistics.setLastDaysSelected(true);
                } else {
                    thresholdAdvisorStatistics.setLastDaysSelected(false);
                }
                thresholdAdvisorStatistics.calculate();
                this.setThresholdAdvisorStatistics(thresholdAdvisorStatistics);
                request.setAttribute("thresholdAdvisorStatistics", (Object) this.getThresholdAdvisorStatistics());
                return "database/dataguard/fsfoThresholdTuningAdvisor";
            }
        }
    }

    /**
     * Appends a row and selects it. For example, a table of 2 rows grows to 3 with index 2
     * selected.
     */
    private void addOraErrConds() {
        this.tempOraErrorCondsTable.addRow();
        this.tempOraErrorCondsTable.setSelectedIndex(this.tempOraErrorCondsTable.getRowCount() - 1);
    }

    private void deleteOraErrConds() {
        // When no selection is posted nothing is removed. A non-numeric value throws
        // NumberFormatException.
        final String indexString = this.m_pageInfo.getServletRequest().getParameter("oraErrCondsTable:selected");
        if (indexString == null) {
            return;
        }
        final int selectedIndex = Integer.parseInt(indexString);
        this.tempOraErrorCondsTable.removeRowAt(selectedIndex);
        // After removing a row, the selection moves to the row before it. When one row or fewer is
        // left, the selection resets to 0. Removing index 0 while more than one row remains gives
        // -1.
        if (this.tempOraErrorCondsTable.getRowCount() > 1) {
            this.tempOraErrorCondsTable.setSelectedIndex(selectedIndex - 1);
        } else {
            this.tempOraErrorCondsTable.setSelectedIndex(0);
        }
    }

    /**
     * Row checkboxes post a row index under failoverCondsTable:selected:i. For example, with a
     * length of 3 and indices posted for 0 and 2 only, rows 0 and 2 are selected and row 1 is
     * unset.
     */
    private void updateTempFailoverCondsTable() {
        this.tempFailoverCondsTable = this.getFailoverCondsTable();
        final HttpServletRequest request = this.m_pageInfo.getServletRequest();
        final String rows = request.getParameter("failoverCondsTable:length");
        // Nothing changes when the length parameter is absent, and the posted length is parsed
        // again on each loop test.
        if (rows != null && this.tempFailoverCondsTable != null) {
            for (int i = 0; i < Integer.parseInt(rows); ++i) {
                final String rowIndexStr = request.getParameter("failoverCondsTable:selected:" + i);
                if (rowIndexStr != null) {
                    final int rowIndex = Integer.parseInt(rowIndexStr);
                    this.tempFailoverCondsTable.setSelectedIndex(rowIndex);
                } else {
                    this.tempFailoverCondsTable.unsetSelectedIndex(i);
                }
            }
        }
    }

    /**
     * Accepts edits by cloning temp into current. A null temp leaves current untouched.
     */
    private void updateFailoverCondsTable() {
        if (this.tempFailoverCondsTable != null) {
            this.curFailoverCondsTable = (FailoverCondsTable) this.tempFailoverCondsTable.clone();
        }
    }

    private void revertFailoverCondsTable() {
        if (this.curFailoverCondsTable != null) {
            this.tempFailoverCondsTable = (FailoverCondsTable) this.curFailoverCondsTable.clone();
        }
    }

    /**
     * Needs failoverCondsProperties, which exists only after initFailoverCondsProperties on 11.0
     * and later. The three copies start equal.
     */
    private void initOraErrCondsTable() {
        if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("EditAfoBean:initOraErrCondsTable()");
        }
        this.tempOraErrorCondsTable = new OraErrCondsTable(this.m_DGBundle,
                this.failoverCondsProperties.getErrorName(), this.failoverCondsProperties.getErrorDesc());
        this.origOraErrorCondsTable = (OraErrCondsTable) this.tempOraErrorCondsTable.clone();
        this.currOraErrorCondsTable = (OraErrCondsTable) this.tempOraErrorCondsTable.clone();
    }

    private void revertOraErrCondsTable() {
        // clearEmptyName runs on the current copy before it is cloned back, so temp starts from
        // the cleaned list.
        if (this.tempOraErrorCondsTable != null && this.currOraErrorCondsTable != null) {
            this.currOraErrorCondsTable.clearEmptyName();
            this.tempOraErrorCondsTable = (OraErrCondsTable) this.currOraErrorCondsTable.clone();
        }
    }

    /**
     * Public so that callers outside the event flow can accept edits. Both copies must exist,
     * otherwise nothing happens.
     */
    public void updateOraErrCondsTable() {
        if (this.tempOraErrorCondsTable != null && this.currOraErrorCondsTable != null) {
            this.currOraErrorCondsTable = (OraErrCondsTable) this.tempOraErrorCondsTable.clone();
        }
    }

    /**
     * Builds from the broker's condition names and statuses in failoverCondsProperties, so it
     * needs 11.0 or later. The three copies start equal.
     */
    private void initFailoverCondsTable() {
        if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("EditAfoBean:initFailoverCondsTable()");
        }
        this.tempFailoverCondsTable = new FailoverCondsTable(this.m_DGBundle,
                this.failoverCondsProperties.getFailoverCondName(),
                this.failoverCondsProperties.getFailoverCondStatus());
        this.origFailoverCondsTable = (FailoverCondsTable) this.tempFailoverCondsTable.clone();
        this.curFailoverCondsTable = (FailoverCondsTable) this.tempFailoverCondsTable.clone();
    }

    /**
     * Built on first access from the broker values loaded at construction.
     */
    public OraErrCondsTable getOraErrCondsTable() {
        if (this.tempOraErrorCondsTable == null) {
            this.initOraErrCondsTable();
        }
        return this.tempOraErrorCondsTable;
    }

    public FailoverCondsTable getFailoverCondsTable() {
        if (this.tempFailoverCondsTable == null) {
            this.initFailoverCondsTable();
        }
        return this.tempFailoverCondsTable;
    }

    private void initFailoverConds(final ConfigBean configBean,
            final FailoverCondsProperties failoverCondsProperties) throws VxxStandbyException {
        // Delegates to configImpl to fill failoverCondsProperties from the broker.
        this.configImpl.setFailoverCondsProperties(configBean, failoverCondsProperties);
    }

    private void setFSFOConfigProperty(final String property, final boolean enable) throws VxxStandbyException {
        this.configImpl.setFSFOConfigProperty(property, enable);
    }

    /**
     * Called from runPostBounceOp on 11.0 and later. Reinstate and shutdown are written
     * unconditionally, and statuses and ORA errors are written where they differ from the values
     * loaded at construction. The connect identifiers are written last.
     */
    public void updateUserConfigParams() throws VxxStandbyException {
        if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("EditAfoBean:updateUserConfigParams()");
        }
        this.configImpl.setConfigProperty("FastStartFailoverAutoReinstate",
                this.failoverCondsProperties.getReinstatePrimary());
        this.configImpl.setConfigProperty("FastStartFailoverPmyShutdown",
                this.failoverCondsProperties.getShutdownPrimary());
        this.updateLagLimit();
        if (this.curFailoverCondsTable != null) {
            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger
                        .debug("EditAfoBean:updateUserConfigParams(): Updating failover conditions");
            }
            final Vector condName = this.curFailoverCondsTable.getConditionName();
            final Vector condStatus = this.curFailoverCondsTable.getConditionStatus();
            final Vector oldCondsStatus = this.failoverCondsProperties.getFailoverCondStatus();
            if (condName != null && !condName.isEmpty()) {
                for (int i = 0; i < condName.size(); ++i) {
                    // Assumes the old status vector is index-aligned with the table's names and at
                    // least as long. A property is written only when the status actually changed.
                    final String oldStatus = (String) oldCondsStatus.elementAt(i);
                    final String newStatus = (String) condStatus.elementAt(i);
                    // Example: an old NO and a new yes write true; an old YES and a new NO write
                    // false; values equal ignoring case write nothing.
                    boolean statusValue = false;
                    if (newStatus != null
                            && (oldStatus == null || !oldStatus.equalsIgnoreCase(newStatus))) {
                        if (newStatus.equalsIgnoreCase("YES")) {
                            statusValue = true;
                        }
                        this.setFSFOConfigProperty((String) condName.elementAt(i), statusValue);
                    }
                }
            }
        }
        if (this.currOraErrorCondsTable != null) {
            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger
                        .debug("EditAfoBean:updateUserConfigParams(): Updating ora error conditions");
            }
            final Vector oldConds = this.failoverCondsProperties.getErrorName();
            if (this.currOraErrorCondsTable.getRowCount() > 0) {
                for (int j = 0; j < this.currOraErrorCondsTable.getRowCount(); ++j) {
                    // Conditions are read by index from getAllConds on each pass.
                    String newCond = (String) this.currOraErrorCondsTable.getAllConds().elementAt(j);
                    int index = -1;
                    // Strips the prefix the same way as checkOraErrCondsTable, so the stored
                    // condition is the bare number that the old list is compared against.
                    if (newCond.toUpperCase().startsWith("ORA-")) {
                        index = 4;
                    } else if (newCond.toUpperCase().startsWith("ORA")) {
                        index = 3;
                    }
                    if (index != -1) {
                        if (StandbyUtil.logger.isDebugEnabled()) {
                            StandbyUtil.logger
                                    .debug("EditAfoBean:updateUserConfigParams(): Stripping ORA from "
                                            + newCond);
                        }
                        newCond = newCond.substring(index);
                    }
                    // Only conditions missing from the old list are enabled, so an unchanged
                    // condition costs no broker call. A failure here is logged and skipped so the
                    // remaining conditions are still applied.
                    if (newCond != null && ((oldConds != null && !oldConds.contains(newCond))
                            || oldConds == null)) {
                        try {
                            this.setFSFOConfigProperty(newCond, true);
                        } catch (VxxStandbyException e) {
                            StandbyUtil.logger
                                    .error("EditAfoBean:updateUserConfigParams(): Ignoring non-fatal error setting ORA error condition: "
                                            + newCond + ": " + e.getMessage());
                        }
                    }
                }
            }
            // Every old condition that no longer appears in the table is switched off. Unlike the
            // adds above, a failure here propagates.
            if (oldConds != null && !oldConds.isEmpty()) {
                final Vector newConds = this.currOraErrorCondsTable.getAllConds();
                for (int k = 0; k < oldConds.size(); ++k) {
                    final String oldCond = (String) oldConds.get(k);
                    if (oldCond != null && ((newConds != null && !newConds.contains(oldCond))
                            || newConds == null)) {
                        this.setFSFOConfigProperty(oldCond, false);
                    }
                }
            }
        }
        // afoTargetInfo falls back to the broker's current target when no row was selected in the
        // data protection table.
        this.configImpl.setMemberProperty(this.configInfo.getPrimary(), "ObserverConnectIdentifier",
                this.getPrmyDGAddress());
        if (this.afoTargetInfo == null) {
            this.afoTargetInfo = this.configInfo.getDB(this.configInfo.getAfoTarget());
        }
        this.configImpl.setMemberProperty(this.afoTargetInfo, "ObserverConnectIdentifier", this.getStbyDGAddress());
    }

    /**
     * Empty hook. getShowFSFOLagLimit returns false here, so this class neither reads, checks nor
     * writes a lag limit.
     */
    protected void updateLagLimit() throws VxxStandbyException {
    }

    private void initFailoverCondsProperties() throws VxxStandbyException {
        // Broker values that come back null leave the properties at their defaults.
        this.failoverCondsProperties = new FailoverCondsProperties();
        String property = this.configImpl.getConfigProperty("FastStartFailoverPmyShutdown", this.currSess);
        if (property != null) {
            this.failoverCondsProperties.setShutdownPrimary(property);
        }
        property = this.configImpl.getConfigProperty("FastStartFailoverAutoReinstate", this.currSess);
        if (property != null) {
            this.failoverCondsProperties.setReinstatePrimary(property);
        }
        this.prmyDGAddress = this.configImpl.getMemberProperty("ObserverConnectIdentifier",
                this.configInfo.getPrimary(), this.configImpl.getConnection());
        // afoTargetInfo resolves to the broker's current target when nothing was selected, and the
        // target identifier is read only when that lookup succeeds.
        if (this.afoTargetInfo == null) {
            this.afoTargetInfo = this.configInfo.getDB(this.configInfo.getAfoTarget());
        }
        if (this.afoTargetInfo != null) {
            this.stbyDGAddress = this.configImpl.getMemberProperty("ObserverConnectIdentifier",
                    this.afoTargetInfo, this.configImpl.getConnection());
        }
        this.initFailoverConds(this.configBean, this.failoverCondsProperties);
        this.initLagLimit();
    }

    protected void initLagLimit() throws VxxStandbyException {
    }

    /**
     * False turns off the lag-limit checks in editConfirmUpgrade.
     */
    public boolean getShowFSFOLagLimit() {
        return false;
    }

    /**
     * Maps the page's YES, ignoring case, to the broker's TRUE; any other value stores FALSE. A
     * null value throws.
     */
    public void setReinstatePrimary(final String val) {
        if (val.equalsIgnoreCase("YES")) {
            this.failoverCondsProperties.setReinstatePrimary("TRUE");
        } else {
            this.failoverCondsProperties.setReinstatePrimary("FALSE");
        }
    }

    /**
     * Reverse mapping: TRUE ignoring case shows YES, anything else shows NO.
     */
    public String getReinstatePrimary() {
        if (this.failoverCondsProperties.getReinstatePrimary().equalsIgnoreCase("TRUE")) {
            return "YES";
        }
        return "NO";
    }

    public void setShutdownPrimary(final String val) {
        if (val.equalsIgnoreCase("YES")) {
            this.failoverCondsProperties.setShutdownPrimary("TRUE");
        } else {
            this.failoverCondsProperties.setShutdownPrimary("FALSE");
        }
    }

    public String getShutdownPrimary() {
        if (this.failoverCondsProperties.getShutdownPrimary().equalsIgnoreCase("TRUE")) {
            return "YES";
        }
        return "NO";
    }

    public boolean getHasObserver() {
        return !StandbyUtil.checkEmpty(this.curObserver);
    }

    public boolean getNoObserver() {
        return !this.getHasObserver();
    }

    public String getObserverButton() {
        return this.m_DGBundle.getString("AFO_OBSERVER_SET_OBSERVER");
    }

    @Override
    public String getModeHeader() {
        return this.m_DGBundle.getString("AFO_EDIT_HEADER");
    }

    @Override
    public String getConfigHeader() {
        return this.m_DGBundle.getString("AFO_CONFIG_HEADER");
    }

    /**
     * Built at construction from the page request; null for beans made without a page.
     */
    public String getObserverTitle() {
        return this.obsTitle;
    }

    public String getObserverHeader() {
        return this.m_DGBundle.getString("AFO_OBSERVER_HEADER");
    }

    /**
     * The headline follows the requested mode, and a null or non-ENABLED mode gives the disable
     * text.
     */
    @Override
    public String getConfirmHeader() {
        if (!StandbyUtil.checkEmpty(this.newMode) && this.newMode.equals("ENABLED")) {
            return this.m_DGBundle.getString("AFO_EDIT_CONF_HEADER_ENABLE");
        }
        return this.m_DGBundle.getString("AFO_EDIT_CONF_HEADER_DISABLE");
    }

    @Override
    public String getDownPrompt() {
        return this.m_DGBundle.getString("AFO_EDIT_CONF_DISABLE_PROMPT");
    }

    @Override
    public String getFlashHeader() {
        return StandbyUtil.getMessage("AFO_FLASHBACK_HEADER", this.m_DGBundle);
    }

    @Override
    public String getFlashTitle() {
        return this.flashTitle;
    }

    /**
     * An 11.2 primary gets the no-restart message, matching checkFlashback, which schedules no
     * primary bounce for 11.2.
     */
    public String getPrmyFlashOffInfo() {
        final Object[] args = { this.prmyInfo.targetName };
        final DBInfo prmy = this.configInfo.getPrimary();
        if (prmy.is112()) {
            return StandbyUtil.getMessage("AFO_FLASHBACK_DB_INFO_NO_RESTART", this.getDBArg(),
                    this.m_DGBundle);
        }
        return StandbyUtil.getMessage("AFO_FLASHBACK_DB_INFO", this.getDBArg(), this.m_DGBundle);
    }

    public String getPrmyFlashOnInfo() {
        final Object[] args = { this.prmyInfo.targetName };
        return StandbyUtil.getMessage("AFO_FLASHBACK_ALREADY_ON", args, this.m_DGBundle);
    }

    @Override
    public String getStbyFlashOnInfo() {
        return StandbyUtil.getMessage("AFO_FLASHBACK_ALREADY_ON", this.getDBArg(), this.m_DGBundle);
    }

    /**
     * Reads getStopObserver, which clears its flags, so it reflects the box only on the first read
     * after binding.
     */
    @Override
    public String getDownInfo() {
        if (StandbyUtil.checkEmpty(this.curObserver)) {
            return "";
        }
        final Object[] arg = { this.curObserver };
        if (this.getStopObserver()) {
            return StandbyUtil.getMessage("AFO_EDIT_CONF_DISABLE_INFO1", arg, this.m_DGBundle);
        }
        return StandbyUtil.getMessage("AFO_EDIT_CONF_DISABLE_INFO2", arg, this.m_DGBundle);
    }

    /**
     * Builds the primary part from the bounce and flashback needs, or a protection-mode note when
     * neither applies, then appends the standby flashback part after a separating space.
     */
    @Override
    public String getUpInfo() {
        final DBInfo prmy = this.configInfo.getPrimary();
        final StringBuilder msg = new StringBuilder();
        if (this.getNeedPrimaryBounce()) {
            if (this.prmyFlash != null && this.prmyFlash.needFlash) {
                msg.append(this.m_DGBundle.getString("AFO_EDIT_CONF_ENABLE_INFO3"));
            } else {
                msg.append(this.m_DGBundle.getString("AFO_EDIT_CONF_ENABLE_INFO1"));
            }
        } else if (this.prmyFlash != null && this.prmyFlash.needFlash) {
            msg.append(this.m_DGBundle.getString("AFO_EDIT_CONF_ENABLE_INFO31"));
        } else if ((this.configBean.getConfig().is110() && this.isMaxProtMode())
                || (!this.configBean.getConfig().is110() && !this.origProtModeStr.equals("2"))) {
            msg.append(this.m_DGBundle.getString("AFO_EDIT_CONF_ENABLE_INFO2"));
        }
        if (this.stbyFlash != null && this.stbyFlash.needFlash) {
            if (msg.length() != 0) {
                msg.append(" ");
            }
            if (this.stbyFlash.noRestart) {
                msg.append(StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_INFO4_NO_RESTART", this.getDBArg(),
                        this.m_DGBundle));
            } else {
                msg.append(
                        StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_INFO4", this.getDBArg(), this.m_DGBundle));
            }
        }
        return msg.toString();
    }

    /**
     * A tip exists only when the observer is new, and a restart on the same host gets the restart
     * wording.
     */
    @Override
    public String getUpTip() {
        if (this.isNewObserver()) {
            if (this.isObserverRestart()) {
                return StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_TIP_RESTART", this.getHostArg(),
                        this.m_DGBundle);
            }
            return StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_TIP", this.getHostArg(), this.m_DGBundle);
        }
        return null;
    }

    @Override
    public String getObsRestartInfo() {
        if (this.obsRestartInfo != null) {
            return this.obsRestartInfo;
        }
        return StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_RESTART_NOT_POSSIBLE_TIP",
                this.m_DGBundle);
    }

    /**
     * A needed bounce comes first, then the original protection mode code chooses between the
     * other two tips.
     */
    public String getAfoEditTip() {
        if (this.getNeedPrimaryBounce()) {
            return this.m_DGBundle.getString("AFO_EDIT_BOUNCE_TIP1");
        }
        if (this.origProtModeStr.equals("1")) {
            return this.m_DGBundle.getString("AFO_EDIT_BOUNCE_TIP3");
        }
        return this.m_DGBundle.getString("AFO_EDIT_BOUNCE_TIP2");
    }

    /**
     * Checked in order: maximum protection mode, first observer, moved or restarted observer, and
     * no observer at all. Null means no tip, and editConfig then posts no info box.
     */
    public String getObserverEditTip() {
        if (this.isMaxProtMode()) {
            return this.m_DGBundle.getString("AFO_CONFIG_OBSERVER_CHANGE_PROT_MODE_INFO");
        }
        if (StandbyUtil.checkEmpty(this.curObserver) && !StandbyUtil.checkEmpty(this.observerHost)) {
            return StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_HOST_TIP_SET", this.getHostHomeArg(),
                    this.m_DGBundle);
        }
        if (this.isNewObserver()) {
            if (this.isObserverRestart()) {
                return StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_HOST_TIP_RESTART",
                        this.getHostHomeArg(), this.m_DGBundle);
            }
            // In the move message, curObserver is the old host and observerHome the new home.
            final Object[] args = { this.curObserver, this.observerHome };
            return StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_HOST_TIP_MOVE", args, this.m_DGBundle);
        } else {
            if (StandbyUtil.checkEmpty(this.curObserver)) {
                return this.m_DGBundle.getString("AFO_CONFIG_OBSERVER_HOST_TIP1");
            }
            return null;
        }
    }

    public String getObserverInfo() {
        if (this.getHasObserver()) {
            final String[] args = { this.curObserver };
            return StandbyUtil.getMessage("AFO_OBSERVER_INFO2", args, this.m_DGBundle);
        }
        return this.m_DGBundle.getString("AFO_OBSERVER_INFO1");
    }

    @Override
    public String getDownTip() {
        return null;
    }

    @Override
    public String getDbPrompt() {
        return this.m_DGBundle.getString("AFO_CONFIG_DB_HEADER");
    }

    @Override
    public String getDbInfo() {
        return this.m_DGBundle.getString("AFO_CONFIG_UPGRADE_INFO1");
    }

    @Override
    public String getBackEvent() {
        return "editAfoModeBack";
    }

    @Override
    public String getHeader() {
        // m_isUpgrade selects the enable or the disable processing text.
        if (this.m_isUpgrade) {
            return this.m_DGBundle.getString("AFO_PROCESSING");
        }
        return this.m_DGBundle.getString("AFO_PROCESSING_DISABLE");
    }

    @Override
    public String getPageName() {
        return "editAfoPage";
    }

    /**
     * The posted mode wins, then the current mode, and DISABLED when both are empty.
     */
    public String getAfoMode() {
        if (this.newMode != null) {
            return this.newMode;
        }
        if (StandbyUtil.checkEmpty(this.curAfoMode)) {
            return "DISABLED";
        }
        return this.curAfoMode;
    }

    /**
     * modeSet tells getStopObserver that the form was posted, so a missing checkbox counts as
     * false.
     */
    public void setAfoMode(final String val) {
        this.modeSet = true;
        this.newMode = val;
    }

    public void setAfoTarget(final String tgt) {
        this.afoTarget = tgt;
    }

    /**
     * When the mode was posted without the stop-observer box, the box counts as unchecked. Both
     * flags are cleared on every read, so the second call in the same request no longer sees
     * modeSet.
     */
    public boolean getStopObserver() {
        if (this.modeSet && !this.stopSet) {
            this.stopObserver = false;
        }
        this.stopSet = false;
        this.modeSet = false;
        return this.stopObserver;
    }

    public void setStopObserver(final boolean val) {
        this.stopSet = true;
        this.stopObserver = val;
    }

    public boolean getDisableStopObserver() {
        return this.disableStopObserver;
    }

    /**
     * Same read-and-reset rule as getStopObserver. A posted host without the restart box turns
     * restart off, and the flags clear on read.
     */
    public boolean getRestartObserver() {
        if (this.hostSet && !this.restartSet) {
            this.restartObserver = false;
        }
        this.restartSet = false;
        this.hostSet = false;
        return this.restartObserver;
    }

    public void setRestartObserver(final boolean val) {
        this.restartSet = true;
        this.restartObserver = val;
    }

    /**
     * With an observer present, a reset also requests a restart through setRestartObserver, which
     * marks restartSet so getRestartObserver keeps the value.
     */
    public void setResetObserver(final boolean val) {
        if (!StandbyUtil.checkEmpty(this.curObserver)) {
            this.setRestartObserver(true);
        }
        this.resetObserver = val;
    }

    public boolean getShowRestartObserver() {
        return !StandbyUtil.checkEmpty(this.curObserver);
    }

    public String getAfoTimeout() {
        return this.afoTimeout;
    }

    public void setAfoTimeout(final String val) {
        this.afoTimeout = val;
    }

    public String getTimeUnits() {
        return this.timeUnits;
    }

    public void setTimeUnits(final String val) {
        this.timeUnits = val;
    }

    public String getObsTimeout() {
        return this.obsTimeout;
    }

    public void setObsTimeout(final String val) {
        this.obsTimeout = val;
    }

    public String getObsTimeUnits() {
        return this.obsTimeUnits;
    }

    public void setObsTimeUnits(final String val) {
        this.obsTimeUnits = val;
    }

    @Override
    public boolean getIsAfo() {
        return true;
    }

    public String getCurrentObserverHost() {
        if (!StandbyUtil.checkEmpty(this.curObserver)) {
            return this.curObserver;
        }
        return this.m_DGBundle.getString("NONE");
    }

    /**
     * An empty field shows the current observer, so the form starts with the existing host.
     */
    public String getObserverHost() {
        if (StandbyUtil.checkEmpty(this.observerHost) && !StandbyUtil.checkEmpty(this.curObserver)) {
            return this.curObserver;
        }
        return this.observerHost;
    }

    /**
     * Display variant that falls back to the current observer, then to a choose-host prompt.
     */
    public String getObserverHost2() {
        if (StandbyUtil.checkEmpty(this.observerHost)) {
            if (!StandbyUtil.checkEmpty(this.curObserver)) {
                return this.curObserver;
            }
            return this.m_DGBundle.getString("AFO_CONFIG_OBSERVER_CHOOSE_HOST");
        } else {
            return this.observerHost;
        }
    }

    public String getAltObserverHost2() {
        if (StandbyUtil.checkEmpty(this.obsAltHost)) {
            if (!StandbyUtil.checkEmpty(this.obsCAHost)) {
                return this.obsCAHost;
            }
            return this.m_DGBundle.getString("AFO_CONFIG_OBSERVER_CHOOSE_HOST");
        } else {
            return this.obsAltHost;
        }
    }

    /**
     * hostSet lets getRestartObserver treat a missing restart box as unchecked.
     */
    public void setObserverHost(final String val) {
        this.observerHost = val;
        this.toSet = true;
        this.hostSet = true;
    }

    /**
     * Sets the host without marking the binding flags, and empty input leaves the field alone.
     */
    public void _setObserverHost(final String val) {
        if (!StandbyUtil.checkEmpty(val)) {
            this.observerHost = val.trim();
        }
    }

    /**
     * Falls back to obsCAHost only when obsAltHost is null, so a field cleared to an empty string
     * on the page stays empty. The home getter below falls back on any empty value.
     */
    public String getAltObserverHost() {
        if (this.obsAltHost == null && !StandbyUtil.checkEmpty(this.obsCAHost)) {
            return this.obsCAHost;
        }
        return this.obsAltHost;
    }

    public void setAltObserverHost(final String val) {
        this.obsAltHost = val;
    }

    public String getObserverHome() {
        return this.observerHome;
    }

    /**
     * Trims the value and passes it through rmTerminator; a null value throws.
     */
    public void setObserverHome(final String val) {
        this.observerHome = StandbyUtil.rmTerminator(val.trim());
    }

    public String getAltObserverHome() {
        if (StandbyUtil.checkEmpty(this.obsAltHome) && !StandbyUtil.checkEmpty(this.obsCAHome)) {
            return this.obsCAHome;
        }
        return this.obsAltHome;
    }

    public void setAltObserverHome(final String val) {
        this.obsAltHome = StandbyUtil.rmTerminator(val.trim());
    }

    public String getEnableTip() {
        if (this.origProtModeStr.equals("2")) {
            return this.m_DGBundle.getString("AFO_EDIT_ENABLED2");
        }
        return this.m_DGBundle.getString("AFO_EDIT_ENABLED1");
    }

    /**
     * Builds the LOV servlet URL from the configuration's target name and type.
     */
    public String getLovURL() {
        return "/em/console/database/dataguard?target=" + this.configBean.getTargetName() + "&type="
                + this.configBean.getTargetType();
    }

    @Override
    protected String getOverviewMsg() {
        return this.m_DGBundle.getString("AFO_UPDATED_COMPLETE");
    }

    @Override
    protected String getOverviewMsgBounce() {
        return this.m_DGBundle.getString("AFO_UPDATED_BOUNCE_DB");
    }

    @Override
    public String getUseOMFTip() {
        final StandbyRedoLogsTable srlTable = this.configBean.getStandbyRedoLogsTable();
        if (srlTable != null && srlTable.getIsAnyASM()) {
            return this.m_DGBundle.getString("SRL_OMF_ASM_CHECKBOX_TIP_FSFO");
        }
        return this.m_DGBundle.getString("SRL_OMF_CHECKBOX_TIP_FSFO");
    }

    public String getStopObserverText() {
        if (this.configInfo.is122()) {
            return this.m_DGBundle.getString("AFO_EDIT_STOP_OBSERVER_122");
        }
        return this.m_DGBundle.getString("AFO_EDIT_STOP_OBSERVER");
    }

    public String getStopObserverTip() {
        if (this.configInfo.is122()) {
            return this.m_DGBundle.getString("AFO_EDIT_STOP_OBSERVER_122_TIP");
        }
        return this.m_DGBundle.getString("AFO_EDIT_STOP_OBSERVER_TIP");
    }

    @Override
    public String getDbTableClick() {
        return "submitForm('editProtSRLForm', true, {'event':'useOMFSRL'})";
    }

    /**
     * Example: a homeFilterVer of "11.2.0." gives "11.2.0.%" for the LIKE bind in
     * checkDiscoveredHost.
     */
    public String getHomeFilterVer() {
        return new StringBuffer(this.homeFilterVer).append("%").toString();
    }

    /**
     * Requires all of these: not 12.2 or the EMCTL alternate-observer property set, a 10.2 or
     * later agent, CA mode, and no failure in initMonitorProps.
     */
    public boolean getShowCAOption() {
        return (!this.configInfo.is122() || StandbyUtil.getEMCTLEnableAltObsProp())
                && (StandbyUtil.is102OrHigherAgent(this.configBean, this.m_pageInfo)
                        && StandbyUtil.getEnableCAMode() && this.showCAOption);
    }

    /**
     * Same as getShowCAOption except on 12.2 without the EMCTL property, where it is true when
     * verifyCA found a job name.
     */
    public boolean getShowCAOption2() {
        if (!this.configInfo.is122() || StandbyUtil.getEMCTLEnableAltObsProp()) {
            return StandbyUtil.is102OrHigherAgent(this.configBean, this.m_pageInfo)
                    && StandbyUtil.getEnableCAMode() && this.showCAOption;
        }
        return !StandbyUtil.checkEmpty(this.altObsJobName);
    }

    public boolean getCaJobPresent() {
        return this.configInfo.is122() && !StandbyUtil.getEMCTLEnableAltObsProp()
                && !StandbyUtil.checkEmpty(this.altObsJobName);
    }

    /**
     * Posts a warning naming the running alternate-observer job, and is called from editObserver
     * and editConfig. Without a page or request nothing is written.
     */
    public void checkCaJobPresent() {
        if (this.configInfo.is122() && !StandbyUtil.getEMCTLEnableAltObsProp()
                && !StandbyUtil.checkEmpty(this.altObsJobName)) {
            StandbyUtil.logger
                    .debug("EditAfoBean:checkCaJobPresent: Alternate observer " + this.altObsJobName
                            + " is running. Please delete the alternate observer first. ");
            final Hashtable warning = new Hashtable();
            warning.put("mainText", (Object) StandbyUtil.getMessage("DG_ALT_OBS_WARNING_MSG", new String[] {
                    this.altObsJobName }, this.m_DGBundle));
            HttpServletRequest request = null;
            if (this.m_pageInfo != null) {
                request = this.m_pageInfo.getServletRequest();
                if (request != null) {
                    request.setAttribute("warnings", (Object) warning);
                }
            }
        }
    }

    /**
     * Creates prmyFlash on first use. The other primary recovery setters and getters dereference
     * it directly and need it to exist already.
     */
    public void setPrmyRecArea(final String val) {
        this.prmyRecAreaSet = true;
        if (this.prmyFlash == null) {
            this.prmyFlash = new StateBean.FlashStruct();
        }
        this.prmyFlash.recArea = val;
    }

    public String getPrmyRecArea() {
        return this.prmyFlash.recArea;
    }

    public void setPrmyRecSize(final String val) {
        this.prmyFlash.recSize = val;
    }

    public String getPrmyRecSize() {
        return this.prmyFlash.recSize;
    }

    public void setPrmyRecRetention(final String val) {
        this.prmyFlash.recRetention = val;
    }

    public String getPrmyRecRetention() {
        return this.prmyFlash.recRetention;
    }

    /**
     * Standby counterpart of setPrmyRecArea, and stbyRecAreaSet feeds getStbySetArchDest.
     */
    @Override
    public void setStbyRecArea(final String val) {
        this.stbyRecAreaSet = true;
        if (this.stbyFlash == null) {
            this.stbyFlash = new StateBean.FlashStruct();
        }
        this.stbyFlash.recArea = val;
    }

    @Override
    public String getStbyRecArea() {
        return this.stbyFlash.recArea;
    }

    @Override
    public void setStbyRecSize(final String val) {
        this.stbyFlash.recSize = val;
    }

    @Override
    public String getStbyRecSize() {
        return this.stbyFlash.recSize;
    }

    @Override
    public void setStbyRecRetention(final String val) {
        this.stbyFlash.recRetention = val;
    }

    @Override
    public String getStbyRecRetention() {
        return this.stbyFlash.recRetention;
    }

    public boolean getNeedPrmyFlash() {
        return this.prmyFlash.needFlash;
    }

    @Override
    public boolean getNeedStbyFlash() {
        return this.stbyFlash.needFlash;
    }

    public boolean getPrmyUsingRecArea() {
        return this.prmyFlash.usingRecArea;
    }

    @Override
    public boolean getStbyUsingRecArea() {
        return this.stbyFlash.usingRecArea;
    }

    /**
     * The arch-dest option appears only when no recovery area is in use.
     */
    public boolean getShowPrmySetArchDest() {
        return !this.prmyFlash.usingRecArea;
    }

    @Override
    public boolean getShowStbySetArchDest() {
        return !this.stbyFlash.usingRecArea;
    }

    /**
     * Same read-and-reset pattern as getStopObserver. A posted recovery area without the arch-dest
     * box turns prmySetArchDest off.
     */
    public boolean getPrmySetArchDest() {
        if (this.prmyRecAreaSet && !this.prmySetArchDestSet) {
            this.prmySetArchDest = false;
        }
        this.prmySetArchDestSet = false;
        this.prmyRecAreaSet = false;
        return this.prmySetArchDest;
    }

    public void setPrmySetArchDest(final boolean val) {
        this.prmySetArchDestSet = true;
        this.prmySetArchDest = val;
    }

    @Override
    public boolean getStbySetArchDest() {
        if (this.stbyRecAreaSet && !this.stbySetArchDestSet) {
            this.stbySetArchDest = false;
        }
        this.stbySetArchDestSet = false;
        this.stbyRecAreaSet = false;
        return this.stbySetArchDest;
    }

    @Override
    public void setStbySetArchDest(final boolean val) {
        this.stbySetArchDestSet = true;
        this.stbySetArchDest = val;
    }

    /**
     * The primary reuses the standby tip text, chosen by the target's logical-standby state.
     */
    public String getPrmySetArchDestTip() {
        return this.getStbySetArchDestTip();
    }

    @Override
    public String getStbySetArchDestTip() {
        if (this.afoTargetInfo != null && this.afoTargetInfo.isLogicalStandby()) {
            return this.m_DGBundle.getString("AFO_SET_ARCH_DEST_TIP_LOGICAL");
        }
        return this.m_DGBundle.getString("AFO_SET_ARCH_DEST_TIP");
    }

    public void setEnableFlashback(final boolean val) {
        this.enableFlashback = val;
    }

    /**
     * Returns true regardless of setEnableFlashback.
     */
    public boolean getEnableFlashback() {
        return true;
    }

    public String getFlashbackInfo() {
        if (this.configInfo != null && this.configInfo.is122()) {
            return this.m_DGBundle.getString("AFO_FLASHBACK_INFO2");
        }
        return this.m_DGBundle.getString("AFO_FLASHBACK_INFO1");
    }

    public String getPrmySizeUnits() {
        return this.prmyFlash.sizeUnits;
    }

    public void setPrmySizeUnits(final String val) {
        this.prmyFlash.sizeUnits = val;
    }

    public String getStbySizeUnits() {
        return this.stbyFlash.sizeUnits;
    }

    public void setStbySizeUnits(final String val) {
        this.stbyFlash.sizeUnits = val;
    }

    public String getPrmyRetentionUnits() {
        return this.prmyFlash.retentionUnits;
    }

    public void setPrmyRetentionUnits(final String val) {
        this.prmyFlash.retentionUnits = val;
    }

    @Override
    public String getStbyRetentionUnits() {
        return this.stbyFlash.retentionUnits;
    }

    @Override
    public void setStbyRetentionUnits(final String val) {
        this.stbyFlash.retentionUnits = val;
    }

    public boolean getShowPrmyASM() {
        return this.prmyFlash.showASM;
    }

    @Override
    public boolean getShowStbyASM() {
        return this.stbyFlash.showASM;
    }

    /**
     * Fills the struct from the live database. An existing recovery area gives its location and
     * size; otherwise a size of twice the database and a default location are proposed. The
     * retention target is converted last either way.
     */
    @Override
    protected void initFlashParams(final EMConnection conn, final StateBean.FlashStruct struct,
            final StandbyTargetInfo targetInfo, final String connkey)
            throws SQLException, VxxStandbyException, Exception {
        String val = conn.getDatabaseParameter("db_recovery_file_dest");
        final String ohome = targetInfo.oHome;
        final Object[] creds = this.configBean.getHostCredMgr()
                .getCredentialsException(targetInfo.hostName);
        String obase = "";
        if (!StandbyUtil.checkEmpty(val)) {
            // Stored as the value getDiskgroupFromPath returns for the parameter.
            struct.recArea = StandbyUtil.getDiskgroupFromPath(val);
            struct.usingRecArea = true;
            val = conn.getDatabaseParameter("db_recovery_file_dest_size");
            if (!StandbyUtil.checkEmpty(val)) {
                // The parameter is in bytes, so dividing by 2^20 gives whole megabytes. For
                // example, 4294967296 becomes 4096.
                final long size = (long) (Long.parseLong(val) / Math.pow(2.0, 20.0));
                struct.recSize = Long.toString(size);
            }
        } else {
            final boolean isasm = StandbyUtil.checkASM(conn);
            // DB_SIZE_QUERY must return exactly one non-null row for a default size; otherwise
            // recSize keeps its earlier value.
            final String[] res = StandbyUtil.executeQuery(conn, CreateJob10g.DB_SIZE_QUERY);
            if (res != null && res.length == 1 && res[0] != null) {
                // When no recovery area exists, the default size is twice the database size in MB.
                // For example, 1073741824 bytes becomes 2048.
                final long size = (long) (2.0 * (Long.parseLong(res[0]) / Math.pow(2.0, 20.0)));
                struct.recSize = Long.toString(size);
            }
            // A location the user already posted is kept.
            if (StandbyUtil.checkEmpty(struct.recArea)) {
                if (!isasm) {
                    // Default location order on a file system: the Oracle base plus
                    // fast_recovery_area, then the Oracle home plus the same name, unless the home
                    // is read-only and flagged to raise an error. An Oracle base failure is logged
                    // and the home is tried.
                    try {
                        obase = ConfigUtil.getOracleBase((EMConnection) this.getNormalRepConn(),
                                targetInfo.hostName, DGHostCredentialsMgr.getCredRef(creds), this.perlPath, ohome);
                    } catch (Exception e) {
                        StandbyUtil.logger
                                .error("EditAfoBean:initFlashParams:Exception occured while fetching oracle base: "
                                        + e.getMessage());
                    }
                    if (!StandbyUtil.checkEmpty(obase)) {
                        struct.recArea = StandbyUtil.addTerminator(obase) + "fast_recovery_area";
                    } else if (!StandbyUtil.checkEmpty(ohome)) {
                        final ROOHConfig roohConfig = ConfigUtil.getROOHConfig(
                                (EMConnection) this.getNormalRepConn(), targetInfo.hostName,
                                DGHostCredentialsMgr.getCredRef(creds), this.perlPath, ohome);
                        if (roohConfig != null) {
                            if (!roohConfig.isROOH() || !roohConfig.isROOHIssueAnError()) {
                                struct.recArea = StandbyUtil.addTerminator(ohome) + "fast_recovery_area";
                            }
                        } else {
                            StandbyUtil.logger
                                    .error("EditAfoBean:initFlashParams:Error occured while fetching read-only Oracle home details for Oracle home : "
                                            + ohome + ", on host : " + targetInfo.hostName);
                        }
                    }
                } else if (isasm) {
                    // On ASM the diskgroup bean is built and any of its errors abort. The first
                    // row of its diskgroup table becomes the default, and with a page the
                    // connection is registered under connkey for the LOV.
                    final StateBean.DiskgroupBean cbean = (this.m_pageInfo != null)
                            ? new StateBean.DiskgroupBean(this.m_pageInfo, conn)
                            : new StateBean.DiskgroupBean(this.m_dpServletContext, conn);
                    cbean.setBeanLocale(this.configBean.getLocale());
                    cbean.setTargetDbName(targetInfo.getTargetName());
                    cbean.setType(targetInfo.getTargetType());
                    cbean.setDatabaseState(targetInfo.startupMode);
                    cbean.setBeanEMConnection(conn);
                    final Hashtable errors = new Hashtable();
                    cbean.setDefaultBeanProperties(null, errors);
                    if (!errors.isEmpty()) {
                        throw new VxxStandbyException(errors);
                    }
                    cbean.initSelectRfDiskGroupTable(errors);
                    if (!errors.isEmpty()) {
                        throw new VxxStandbyException(errors);
                    }
                    struct.showASM = true;
                    struct.diskBean = cbean;
                    final String firstdg = (String) ((ConvertDataSource) cbean.getSelectRfDiskGroupTable()
                            .getTwoDDataSource()).getDataAt(0, 0);
                    if (this.m_pageInfo != null) {
                        LovController.setSpecialEMConnection(this.m_pageInfo, conn, connkey);
                    }
                    if (!StandbyUtil.checkEmpty(firstdg)) {
                        struct.recArea = firstdg;
                    }
                }
            }
        }
        val = conn.getDatabaseParameter("db_flashback_retention_target");
        if (!StandbyUtil.checkEmpty(val)) {
            long ret_time = Long.parseLong(val);
            // The retention target is in minutes. When it divides evenly by 60 it is shown as
            // hours and the unit field is left as it was; otherwise it stays in minutes and the
            // unit is set to MIN. For example, 1440 becomes 24, and 90 stays 90 MIN.
            if (ret_time % 60L == 0L) {
                ret_time /= 60L;
            } else {
                struct.retentionUnits = "MIN";
            }
            struct.recRetention = Long.toString(ret_time);
        }
    }

    /**
     * Returns the observer page after recording an error on any failed check, otherwise continues
     * to editOK. Warnings do not stop it.
     */
    private String setObserver(final PageInfo pageInfo) throws VxxStandbyException, SQLException {
        this.warnInfo = new Hashtable();
        final OracleConnection repsess = this.getNormalRepConn();
        // Rejects a host without a home when the observer would be new, moved or restarted, and
        // rejects a home without a host. An unchanged current observer may keep an empty home.
        if ((!StandbyUtil.checkEmpty(this.observerHost) && StandbyUtil.checkEmpty(this.observerHome)
                && (StandbyUtil.checkEmpty(this.curObserver)
                        || !StandbyUtil.isSameHost(this.curObserver, this.observerHost)
                        || this.restartObserver))
                || (StandbyUtil.checkEmpty(this.observerHost) && !StandbyUtil.checkEmpty(this.observerHome))) {
            this.processError(pageInfo, this.m_DGBundle.getString("AFO_CONFIG_NO_OBSERVER_ERR"));
            return "database/dataguard/afoObserver";
        }
        if (this.isNewObserver()) {
            this.hostInfo = StandbyTargetService.getHostTargetInfo(repsess, this.observerHost);
            if (this.hostInfo == null) {
                final Object[] arg = { this.observerHost };
                this.processError(pageInfo,
                        StandbyUtil.getMessage("HOST_NOT_DISCOVERED", arg, this.m_DGBundle));
                return "database/dataguard/afoObserver";
            }
            final boolean match = this.checkDiscoveredHost(repsess, this.hostInfo, this.observerHome);
            if (!match) {
                final Object[] args = { this.observerHome, this.observerHost };
                this.processError(pageInfo, StandbyUtil.getMessage("AFO_CONFIG_OHOME_ERR", args, this.m_DGBundle));
                return "database/dataguard/afoObserver";
            }
            // A missing plugin records an error, but the method goes on.
            this.checkForDbMgmtPlugin(this.hostInfo.targetName, pageInfo);
        } else if (!StandbyUtil.checkEmpty(this.observerHost) && pageInfo != null) {
            this.observerHome = this.origObsHome;
        }
        // The alternate host goes through the same discovery and home checks, plus the same-host
        // rule.
        if (this.getShowCAOption() && !StandbyUtil.checkEmpty(this.getAltObserverHost())) {
            final StandbyTargetInfo info = StandbyTargetService.getHostTargetInfo(repsess,
                    this.getAltObserverHost());
            if (info == null) {
                final Object[] arg2 = { this.getAltObserverHost() };
                this.processError(pageInfo,
                        StandbyUtil.getMessage("HOST_NOT_DISCOVERED", arg2, this.m_DGBundle));
                return "database/dataguard/afoObserver";
            }
            final boolean match2 = this.checkDiscoveredHost(repsess, info, this.getAltObserverHome());
            if (!match2) {
                final Object[] args2 = { this.getAltObserverHome(), this.getAltObserverHost() };
                this.processError(pageInfo,
                        StandbyUtil.getMessage("AFO_CONFIG_OHOME_ERR", args2, this.m_DGBundle));
                return "database/dataguard/afoObserver";
            }
            this.checkForDbMgmtPlugin(info.targetName, pageInfo);
            // An alternate observer on the same host as the main observer is rejected except in
            // dev mode.
            if (!StandbyUtil.getDevMode() && StandbyUtil
                    .isSameHost(this.getAltObserverHost(), this.getObserverHost())) {
                this.processError(pageInfo, StandbyUtil
                        .getMessage("AFO_CONFIG_ALT_OBSERVER_SAME_HOST_ERR", this.m_DGBundle));
                return "database/dataguard/afoObserver";
            }
        }
        String obscluster = null;
        String altobscluster = null;
        // Cluster parents are looked up only when the primary or the target is clustered, so on
        // single instances the cluster tests below stay false.
        if (this.prmyInfo.ClusterName != null
                || (this.afoEMTargetInfo != null && this.afoEMTargetInfo.ClusterName != null)) {
            obscluster = ClusterUtil.getParent(this.getNormalRepConn(), this.observerHost, "host");
            altobscluster = ClusterUtil.getParent(this.getNormalRepConn(), this.getAltObserverHost(),
                    "host");
        }
        // Warns, without blocking, when a first observer is placed on the primary or target host
        // or in either database's cluster.
        if (StandbyUtil.checkEmpty(this.curObserver)
                && (StandbyUtil.isSameHost(this.observerHost, this.prmyInfo.hostName)
                        || (this.afoEMTargetInfo != null
                                && StandbyUtil.isSameHost(this.observerHost, this.afoEMTargetInfo.hostName))
                        || (obscluster != null && this.prmyInfo.ClusterName != null
                                && this.prmyInfo.ClusterName.equals(obscluster))
                        || (this.afoEMTargetInfo != null && this.afoEMTargetInfo.ClusterName != null
                                && this.afoEMTargetInfo.ClusterName.equals(obscluster)))) {
            this.warnInfo.put("mainText",
                    StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_HOST_TIP_WARN", this.m_DGBundle));
            if (pageInfo != null) {
                final HttpServletRequest request = pageInfo.getServletRequest();
                request.setAttribute("warnings", (Object) this.warnInfo);
            } else {
                this.dpWarnInfo.put("afoConfigObsHostTip", StandbyUtil
                        .getMessage("AFO_CONFIG_OBSERVER_HOST_TIP_WARN", this.m_DGBundle));
            }
        }
        // The alternate-host placement warning applies when no CA host is recorded yet.
        if (this.getShowCAOption() && StandbyUtil.checkEmpty(this.obsCAHost)
                && (StandbyUtil.isSameHost(this.obsAltHost, this.prmyInfo.hostName)
                        || (this.afoEMTargetInfo != null
                                && StandbyUtil.isSameHost(this.obsAltHost, this.afoEMTargetInfo.hostName))
                        || (altobscluster != null && this.prmyInfo.ClusterName != null
                                && this.prmyInfo.ClusterName.equals(altobscluster))
                        || (this.afoEMTargetInfo != null && this.afoEMTargetInfo.ClusterName != null
                                && this.afoEMTargetInfo.ClusterName.equals(altobscluster)))) {
            // When both warnings apply, the single mainText is split into two keyed entries and
            // mainText is blanked, so both messages appear.
            if (this.warnInfo.isEmpty()) {
                this.warnInfo
                        .put("mainText",
                        StandbyUtil.getMessage("AFO_CONFIG_ALT_OBSERVER_HOST_TIP_WARN", this.m_DGBundle));
            } else {
                final String origtext = (String) this.warnInfo.get("mainText");
                this.warnInfo.put("mainText", "");
                this.warnInfo.put(StandbyUtil.getMessage("ALT_OBSERVER_HOSTNAME", this.m_DGBundle),
                        StandbyUtil.getMessage("AFO_CONFIG_ALT_OBSERVER_HOST_TIP_WARN", this.m_DGBundle));
                this.warnInfo.put(StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_HOSTNAME", this.m_DGBundle),
                        origtext);
            }
            if (pageInfo != null) {
                final HttpServletRequest request = pageInfo.getServletRequest();
                request.setAttribute("warnings", (Object) this.warnInfo);
            } else {
                this.dpWarnInfo.put("afoConfigAltObsHostTip", StandbyUtil
                        .getMessage("AFO_CONFIG_ALT_OBSERVER_HOST_TIP_WARN", this.m_DGBundle));
            }
        }
        return this.editOK(pageInfo);
    }

    /**
     * Each home row is compared with pathMatch, which also receives a flag from isArchNT on the
     * host's OS.
     */
    private boolean checkDiscoveredHost(final OracleConnection repsess, final StandbyTargetInfo info,
            final String obshome) throws SQLException {
        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;
        try {
            final String ver = this.getHomeFilterVer();
            pstmt = (OraclePreparedStatement) repsess.prepareStatement(OHOME_SQL1);
            pstmt.setString(1, info.targetName);
            pstmt.setString(2, ver);
            // Homes registered for the host at the same version are tried first. The
            // property-based homes are tried only when none of those match. The first statement is
            // closed before the second is prepared.
            for (rset = (OracleResultSet) pstmt.executeQuery(); rset.next();) {
                final String home = rset.getString(1);
                if (StandbyUtil.pathMatch(home, obshome, StandbyUtil.isArchNT(info.OS))) {
                    return true;
                }
            }
            JDBCUtil.close(pstmt, rset);
            pstmt = (OraclePreparedStatement) repsess.prepareStatement(OHOME_SQL2);
            pstmt.setString(1, info.targetName);
            for (rset = (OracleResultSet) pstmt.executeQuery(); rset.next();) {
                final String home = rset.getString(1);
                if (StandbyUtil.pathMatch(home, obshome, StandbyUtil.isArchNT(info.OS))) {
                    return true;
                }
            }
            return false;
        } finally {
            JDBCUtil.close(pstmt, rset);
        }
    }

    /**
     * Failures of the plugin check are logged and ignored.
     */
    private void checkForDbMgmtPlugin(final String host, final PageInfo pageInfo) {
        final Object[] args = { host };
        try {
            if (!CreateDBUtil.doesHostHaveDbMgmtPlugin(host)) {
                this.processError(pageInfo,
                        StandbyUtil.getMessage("COL_HOST_PLUGIN_ERR", args, this.m_DGBundle));
            }
        } catch (Exception e) {
            StandbyUtil.logger.error("EditAfoBean:checkForDbMgmtPlugin:Exception occured while checking db plugin on host: " + host + " " + e.getMessage());
        }
    }

    /**
     * Skipped for a reset. Otherwise both connections must exist; domain and unique name are
     * refreshed from live parameters, then flashback is inspected on each side, filling the flash
     * structs and scheduling bounces as needed.
     */
    @Override
    protected String checkFlashback() throws VxxStandbyException, SQLException, Exception {
        if (this.resetObserver) {
            return null;
        }
        if (this.prmyFlash == null) {
            this.prmyFlash = new StateBean.FlashStruct();
        }
        if (this.stbyFlash == null) {
            this.stbyFlash = new StateBean.FlashStruct();
        }
        // afoEMTarget was set by getSelLogXPTModeList.
        final EMConnection pconn = this.connectMgr.getConnection(this.prmyInfo.targetName);
        final EMConnection sconn = this.connectMgr.getConnection(this.afoEMTarget);
        if (pconn == null) {
            final Object[] args = { this.prmyInfo.targetName };
            throw new VxxStandbyException(
                    StandbyUtil.getMessage("NO_CONNECTION_ERROR2", args, this.m_DGBundle));
        }
        if (sconn == null) {
            final Object[] args = { this.afoEMTarget };
            throw new VxxStandbyException(
                    StandbyUtil.getMessage("NO_CONNECTION_ERROR2", args, this.m_DGBundle));
        }
        String val = pconn.getDatabaseParameter("db_domain");
        if (!StandbyUtil.checkEmpty(val)) {
            this.prmyInfo.DBDomain = val;
        }
        val = sconn.getDatabaseParameter("db_domain");
        if (!StandbyUtil.checkEmpty(val)) {
            this.afoEMTargetInfo.DBDomain = val;
        }
        val = pconn.getDatabaseParameter("db_unique_name");
        if (!StandbyUtil.checkEmpty(val)) {
            this.prmyInfo.DBUniqueName = val;
        }
        val = sconn.getDatabaseParameter("db_unique_name");
        if (!StandbyUtil.checkEmpty(val)) {
            this.afoEMTargetInfo.DBUniqueName = val;
        }
        // Each side needs exactly one row; otherwise INTERNAL_ERROR is thrown. Before 11.2,
        // enabling flashback on the primary requires a primary bounce.
        String[] res = StandbyUtil.executeQuery(pconn, "select FLASHBACK_ON from v$database");
        if (res != null && res.length == 1 && res[0] != null) {
            // Any value other than YES counts as off.
            if (!res[0].equals("YES")) {
                this.prmyFlash.needFlash = true;
                final DBInfo prmy = this.configInfo.getPrimary();
                if (!prmy.is112()) {
                    this.bouncePrimaryDB = true;
                }
                this.checkPrimaryMasterEMDInstance(this.configInfo.getPrimary());
                this.initFlashParams(pconn, this.prmyFlash, this.prmyInfo, "prmyRecArea");
            } else {
                // Flashback that is already on is recorded as usingRecArea, which hides the
                // arch-dest option and skips the shared-location check in editConfirmUpgrade.
                this.prmyFlash.usingRecArea = true;
            }
            res = StandbyUtil.executeQuery(sconn, "select FLASHBACK_ON from v$database");
            if (res != null && res.length == 1 && res[0] != null) {
                if (!res[0].equals("YES")) {
                    this.stbyFlash.needFlash = true;
                    this.initFlashParams(sconn, this.stbyFlash, this.afoEMTargetInfo, "stbyRecArea");
                    res = StandbyUtil.executeQuery(sconn, "select OPEN_MODE from v$database");
                    if (res != null && res.length == 1 && res[0] != null
                            && res[0].equalsIgnoreCase("MOUNTED")) {
                        this.stbyFlash.isMounted = true;
                        // A mounted single-instance standby, or any standby when the primary is
                        // 11.2, can enable flashback without a restart. The mounted state is also
                        // recorded for startup.
                        if (!this.afoTargetInfo.isRAC()) {
                            this.stbyFlash.noRestart = true;
                        }
                    }
                    if (this.configInfo.getPrimary().is112()) {
                        this.stbyFlash.noRestart = true;
                    }
                    this.checkStandbyMasterEMDInstance(this.afoTargetInfo);
                } else {
                    this.stbyFlash.usingRecArea = true;
                }
                // The flashback page is returned only for UI requests. Without a page the caller
                // continues, and editConfirmUpgrade validates the details itself.
                if (this.prmyFlash.needFlash || this.stbyFlash.needFlash) {
                    this.setIsPrimaryRecDetailsRequired(true);
                    this.setEditAfoBeanType(true);
                    this.configBean.setStateBean(this);
                    if (this.m_pageInfo != null) {
                        return "database/dataguard/afoFlashback";
                    }
                }
                return null;
            }
            throw new VxxStandbyException(
                    StandbyUtil.getMessage("INTERNAL_ERROR", this.m_DGBundle));
        } else {
            throw new VxxStandbyException(
                    StandbyUtil.getMessage("INTERNAL_ERROR", this.m_DGBundle));
        }
    }

    /**
     * Routes to the enable path or, for any mode other than ENABLED, to editConfirmDowngrade.
     */
    @Override
    protected String editOK(final PageInfo pageInfo) throws VxxStandbyException, SQLException {
        // A disabled configuration is always edited toward ENABLED, whatever mode was posted.
        if (this.curAfoMode.equalsIgnoreCase("DISABLED")) {
            this.newMode = "ENABLED";
        }
        if (this.newMode.equalsIgnoreCase("ENABLED")) {
            final EMConnection conn = (EMConnection) this.configImpl.getConnection();
            // The SYSDBA role is checked on the broker connection before anything is changed.
            StandbyUtil.checkSysdbaRole(conn, this.m_DGBundle, this.configInfo.is120());
            this.initCurProtectionMode();
            // When editConfig fails, the current protection mode is reset to the configured one,
            // undoing initCurProtectionMode before the error is rethrown.
            try {
                return this.editConfig(pageInfo);
            } catch (VxxStandbyException e) {
                this.configInfo.setCurProtectionMode(this.configInfo.getProtectionMode());
                throw e;
            }
        }
        return this.editConfirmDowngrade(pageInfo);
    }

    /**
     * Hook that sets the current protection mode code. editOK undoes it when editConfig fails.
     */
    protected void initCurProtectionMode() {
        this.configInfo.setCurProtectionMode("2");
    }

    /**
     * Wraps the base editConfig with the observer tip, the alternate-observer warning and the
     * threshold advisor flag.
     */
    @Override
    protected String editConfig(final PageInfo pageInfo) throws VxxStandbyException, SQLException {
        HttpServletRequest request = null;
        String curpage = null;
        if (pageInfo != null) {
            request = pageInfo.getServletRequest();
            curpage = request.getParameter("pageName");
        }
        // Returning from the flashback page clears the log transport mode list on the
        // configuration.
        if (curpage != null && curpage.equals("database/dataguard/afoFlashback")) {
            this.configInfo.setLogXptModeList((Vector) null);
        }
        // The first call's isNewObserver already applies the restart reset, so the second call
        // sees the same restartObserver.
        if (this.getObserverEditTip() != null) {
            final Hashtable info = new Hashtable();
            info.put("titleText", this.m_DGBundle.getString("INFORMATION"));
            info.put("mainText", this.getObserverEditTip());
            if (request != null) {
                request.setAttribute("info", (Object) info);
            }
        }
        this.checkCaJobPresent();
        // The advisor is rendered only while failover is enabled.
        if (getIsAfoEnabled()) {
            setShouldThresholdAdvisorRendered(true);
        } else {
            setShouldThresholdAdvisorRendered(false);
        }
        return super.editConfig(pageInfo);
    }

    @Override
    protected String editConfirmUpgrade(final PageInfo pageInfo)
            throws VxxStandbyException, SQLException, Exception {
        HttpServletRequest request = null;
        String curpage = null;
        if (pageInfo != null) {
            request = pageInfo.getServletRequest();
            curpage = request.getParameter("pageName");
        }
        final OracleConnection repConn = this.getNormalRepConn();
        // titleText goes in first, so later size checks can tell whether real messages were added.
        this.confInfo.put("titleText", this.m_DGBundle.getString("INFORMATION"));
        if (curpage != null && curpage.equals("database/dataguard/afoFlashback")) {
            // On 12.2 the user may decline flashback, and both needs are cleared before
            // validation.
            if (this.configInfo.is122() && !this.enableFlashback) {
                if (this.prmyFlash != null) {
                    this.prmyFlash.needFlash = false;
                }
                if (this.stbyFlash != null) {
                    this.stbyFlash.needFlash = false;
                }
            }
            final StandbyTargetInfo[] infoarray = { this.prmyInfo, this.afoEMTargetInfo };
            final DBInfo[] dbinfoarray = { this.configInfo.getPrimary(), this.afoTargetInfo };
            final StateBean.FlashStruct[] flasharray = { this.prmyFlash, this.stbyFlash };
            final EMConnection pconn = this.connectMgr.getConnection(this.prmyInfo.targetName);
            final EMConnection sconn = this.connectMgr.getConnection(this.afoEMTarget);
            final EMConnection[] connarray = { pconn, sconn };
            final String[] prefixes = { "prmy", "stby" };
            String retString;
            // A non-null result is the page to show again, with this bean stored as the state
            // bean.
            if ((retString = this.validateFlashRecDetails(flasharray, infoarray, dbinfoarray,
                    connarray, repConn, pageInfo, this.confInfo, prefixes)) != null) {
                this.configBean.setStateBean(this);
                this.setEditAfoBeanType(true);
                if (retString.equalsIgnoreCase("database/dataguard/afoFlashback")) {
                    this.setIsPrimaryRecDetailsRequired(true);
                }
                return retString;
            }
        } else {
            if (StandbyUtil.checkEmpty(this.afoTimeout)) {
                this.processError(pageInfo, this.m_DGBundle.getString("AFO_CONFIG_NO_TIMEOUT_ERR"));
                return this.editConfig(pageInfo);
            }
            // The minimum threshold is 6 seconds for 11.0 and later, otherwise 1. The check
            // applies only when the unit is SEC, so a value in minutes passes at any size.
            final Object[] arg = { 1 };
            arg[0] = this.configInfo.is110() ? 6 : 1;
            try {
                if (Integer.parseInt(this.afoTimeout) < (int) arg[0]
                        && this.timeUnits.equals("SEC")) {
                    this.processError(pageInfo,
                            StandbyUtil.getMessage("AFO_CONFIG_INVALID_TIMEOUT_ERR", arg, this.m_DGBundle));
                    return this.editConfig(pageInfo);
                }
            } catch (NumberFormatException e) {
                this.processError(pageInfo,
                        StandbyUtil.getMessage("AFO_CONFIG_INVALID_TIMEOUT_ERR", arg, this.m_DGBundle));
                return this.editConfig(pageInfo);
            }
            if (this.getShowFSFOLagLimit()) {
                if (StandbyUtil.checkEmpty(this.failoverCondsProperties.getFsfoLagLimit())) {
                    this.processError(pageInfo,
                            this.m_DGBundle.getString("AFO_CONFIG_NO_LAG_LIMIT_ERR"));
                    return this.editConfig(pageInfo);
                }
                try {
                    // The lag limit must be at least 10 when given in seconds. Any non-numeric
                    // value is reported as the same error.
                    if (Integer.parseInt(this.failoverCondsProperties.getFsfoLagLimit()) < 10
                            && this.failoverCondsProperties.getFsfoLagLimitUnits().equals("SEC")) {
                        this.processError(pageInfo,
                                this.m_DGBundle.getString("AFO_CONFIG_NO_LAG_LIMIT_ERR"));
                        return this.editConfig(pageInfo);
                    }
                } catch (NumberFormatException e) {
                    this.processError(pageInfo,
                            this.m_DGBundle.getString("AFO_CONFIG_NO_LAG_LIMIT_ERR"));
                    return this.editConfig(pageInfo);
                }
            }
            // A reset reruns the observer checks. An error page sends the user back to the edit
            // page; anything else continues.
            if (this.resetObserver) {
                final String opage = this.setObserver(pageInfo);
                if (opage.equals("database/dataguard/afoObserver")) {
                    return this.editConfig(pageInfo);
                }
            }
        }
        // The base class handles protection-mode validation first. An empty return or a request
        // carrying errors stops all further steps here.
        final String retpage = super.editConfirmUpgrade(pageInfo);
        if (retpage.equals("")) {
            return retpage;
        }
        if (request != null && request.getAttribute("errors") != null) {
            return retpage;
        }
        // Each credential step that returns false has already forwarded to a login page, or has no
        // page to forward to. The empty string tells the caller to stop and wait for the repost.
        if (!this.getPrimaryNodeCreds(pageInfo, "editConfirmUpgrade")) {
            return "";
        }
        if (!this.getNodeCreds(pageInfo, "editConfirmUpgrade", this.afoTargetInfo)) {
            return "";
        }
        final DBInfo prmy = this.configInfo.getPrimary();
        // Static services are verified on the first pass, not after a reset or on return from the
        // flashback page.
        if (!this.resetObserver && (curpage == null
                || (curpage != null && !curpage.equals("database/dataguard/afoFlashback")))) {
            final DBInfo[] dbinfoarray = { this.configInfo.getPrimary(), this.afoTargetInfo };
            final StandbyTargetInfo[] infoarray = { this.prmyInfo, this.afoEMTargetInfo };
            this.warnInfo = this.verifyStaticService(repConn, this.configBean, dbinfoarray, infoarray,
                    null, this.confInfo, this.perlPath, this.racSrvcPerlPath,
                    this.verifyStandbyStaticServiceOnly);
            this.verifyStandbyStaticServiceOnly = false;
            if (this.staticEdits != null && this.staticEdits.size() > 0) {
                // A single-instance database uses its host name as the cluster key for
                // credentials.
                String clusterName = prmy.getClusterName();
                if (!prmy.isRAC()) {
                    clusterName = this.prmyInfo.hostName;
                }
                if (this.requireStaticService(clusterName) && !this.getClusterCreds(clusterName,
                        "editConfirmUpgrade", this.configInfo.getPrimary(), this.warnInfo)) {
                    return "";
                }
                clusterName = this.afoTargetInfo.getClusterName();
                if (!this.afoTargetInfo.isRAC()) {
                    clusterName = this.afoEMTargetInfo.hostName;
                }
                if (this.requireStaticService(clusterName) && !this.getClusterCreds(clusterName,
                        "editConfirmUpgrade", this.afoTargetInfo, this.warnInfo)) {
                    return "";
                }
            }
        }
        // Observer host credentials are requested only when the observer or the alternate changed;
        // alternate host credentials are requested whenever the CA option shows and an alternate
        // host is set.
        if (this.observerModified() && !this.getObserverNodeCreds(pageInfo)) {
            return "";
        }
        if (this.getShowCAOption() && !StandbyUtil.checkEmpty(this.getAltObserverHost())
                && !this.getAltObserverNodeCreds(pageInfo)) {
            return "";
        }
        // The flashback check is skipped when returning from the flashback or warning pages,
        // because those pages already collected the details.
        if (curpage == null
                || (curpage != null && (!curpage.equals("database/dataguard/afoFlashback")
                        && !curpage.equals("database/dataguard/afoWarning")))) {
            final String flashpage = this.checkFlashback();
            // Without a page, such as a background request, flashback needs are resolved inline.
            // On 12.2 they are skipped when not wanted; otherwise they are reported as an error.
            if (pageInfo == null) {
                if (!this.enableFlashback) {
                    if (this.configInfo.is122()) {
                        this.prmyFlash.needFlash = false;
                        this.stbyFlash.needFlash = false;
                    } else if (this.prmyFlash.needFlash || this.stbyFlash.needFlash) {
                        this.processError(pageInfo,
                                this.m_DGBundle.getString("AFO_FLASHBACK_REQUIRED"));
                    }
                } else {
                    final StandbyTargetInfo[] infoarray2 = { this.prmyInfo, this.afoEMTargetInfo };
                    final DBInfo[] dbinfoarray2 = { this.configInfo.getPrimary(), this.afoTargetInfo };
                    final StateBean.FlashStruct[] flasharray2 = { this.prmyFlash, this.stbyFlash };
                    final EMConnection pconn2 = this.connectMgr.getConnection(this.prmyInfo.targetName);
                    final EMConnection sconn2 = this.connectMgr.getConnection(this.afoEMTarget);
                    final EMConnection[] connarray2 = { pconn2, sconn2 };
                    final String[] prefixes2 = { "prmy", "stby" };
                    this.validateFlashRecDetails(flasharray2, infoarray2, dbinfoarray2, connarray2, repConn,
                            null, this.confInfo, prefixes2);
                }
            }
            if (flashpage != null) {
                return flashpage;
            }
        }
        // A RAC database writing outside an existing recovery area needs a location shared by all
        // instances. A non-shared result sends the user back to the flashback page.
        if (this.prmyFlash != null && !this.prmyFlash.usingRecArea && prmy.isRAC()) {
            // Credentials come from the primary's host, and the check returns a map with optional
            // Warn and Result entries.
            final Object[] creds = this.configBean.getHostCredMgr()
                    .getCredentialsException(this.prmyInfo.hostName);
            final EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(creds);
            final Map result = StandbyUtil.isSharedLocationAcrossInstances(this.getPrmyRecArea(),
                    this.prmyInfo.hostName, ecr, repConn, this.configBean.getLocale(),
                    this.prmyInfo.targetName, "host");
            if (result != null && result.get("Warn") != null) {
                this.warnInfo = new Hashtable();
                this.warnInfo.put("mainText", (String) result.get("Warn"));
                this.dpWarnInfo.put("primFlashWarn", (String) result.get("Warn"));
                if (pageInfo != null) {
                    request.setAttribute("warnings", (Object) this.warnInfo);
                }
            }
            if (result != null && result.get("Result") != null
                    && !(boolean) result.get("Result")) {
                final Object[] arg2 = { "PRIMARY_ROLE" };
                this.processError(pageInfo, StandbyUtil.getMessage("RECOVER_AREA_NON_SHARED_LOC_ERROR",
                        arg2, this.m_DGBundle));
                return "database/dataguard/afoFlashback";
            }
        }
        if (this.stbyFlash != null && !this.stbyFlash.usingRecArea && this.afoTargetInfo.isRAC()) {
            final Object[] creds = this.configBean.getHostCredMgr()
                    .getCredentialsException(this.afoEMTargetInfo.hostName);
            final EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(creds);
            final Map result = (HashMap) StandbyUtil.isSharedLocationAcrossInstances(this.getStbyRecArea(),
                    this.afoEMTargetInfo.hostName, ecr, repConn, this.configBean.getLocale(),
                    this.afoEMTargetInfo.targetName, "host");
            if (result != null && result.get("Warn") != null) {
                this.warnInfo = new Hashtable();
                this.warnInfo.put("mainText", (String) result.get("Warn"));
                this.dpWarnInfo.put("stbyFlashWarn", (String) result.get("Warn"));
                if (request != null) {
                    request.setAttribute("warnings", (Object) this.warnInfo);
                }
            }
            if (result != null && result.get("Result") != null
                    && !(boolean) result.get("Result")) {
                final Object[] arg2 = { "STANDBY_ROLE" };
                this.processError(pageInfo, StandbyUtil.getMessage("RECOVER_AREA_NON_SHARED_LOC_ERROR",
                        arg2, this.m_DGBundle));
                return "database/dataguard/afoFlashback";
            }
        }
        // getCATargetHost also sets caCredsKey. The tip names the alternate host when the CA host
        // is the alternate, and the main observer otherwise.
        final String cahost = this.getCATargetHost();
        final String cahome = this.getCATargetHome();
        if (!StandbyUtil.checkEmpty(cahost) && !StandbyUtil.checkEmpty(cahome)) {
            String id = null;
            String host = null;
            if (!this.getShowCAOption()) {
                id = "AFO_CONFIG_OBSERVER_NO_RESTART_TIP";
                host = this.getObserverHost();
            } else if (cahost.equalsIgnoreCase(this.getAltObserverHost())) {
                id = "AFO_CONFIG_OBSERVER_RESTART_ALT_TIP";
                host = this.getAltObserverHost();
            } else {
                id = "AFO_CONFIG_OBSERVER_RESTART_NO_ALT_TIP";
                host = this.getObserverHost();
            }
            this.caHostInfo = StandbyTargetService.getHostTargetInfo(repConn, host);
            if (this.caHostInfo != null && this.caHostInfo.targetName != null) {
                final Object[] args = { host };
                this.obsRestartInfo = StandbyUtil.getMessage(id, args, this.m_DGBundle);
            }
        }
        if (request != null) {
            // Info is attached only when more than titleText was collected, and the return page is
            // stored with the context path in front.
            if (this.confInfo.size() > 1) {
                request.setAttribute("info", (Object) this.confInfo);
            }
            request.setAttribute("retpage", (Object) (request.getContextPath() + retpage));
        }
        return retpage;
    }

    /**
     * Keeps primary entries, and standby entries with no info, no unique name or a matching unique
     * name; other standby entries are removed. Example: [primary, stbyA, stbyB] with the name
     * stbyB leaves [primary, stbyB] and sets the flag.
     */
    public void clearStandbyEditStruct(final String name) {
        if (this.staticEdits == null || this.staticEdits.size() == 0) {
            return;
        }
        boolean newStandbySelected = false;
        boolean foundStandby = false;
        int i = 0;
        final int numElements = this.staticEdits.size();
        // The loop is bounded by both the original and the current size because removeElementAt
        // shrinks the vector. The index advances only when nothing was removed.
        while (i < numElements && i < this.staticEdits.size()) {
            final ProcessBean.EditStruct curStruct = (ProcessBean.EditStruct) this.staticEdits
                    .elementAt(i);
            if (curStruct.dbinfo != null && !curStruct.dbinfo.isPrimary()) {
                foundStandby = true;
                if (curStruct.stbyinfo != null && curStruct.stbyinfo.DBUniqueName != null
                        && !curStruct.stbyinfo.DBUniqueName.equals(name)) {
                    this.staticEdits.removeElementAt(i);
                    newStandbySelected = true;
                } else {
                    ++i;
                }
            } else {
                ++i;
            }
        }
        // When a different standby was chosen, or no standby entry existed, the next
        // static-service check is limited to the standby.
        if (newStandbySelected || !foundStandby) {
            this.verifyStandbyStaticServiceOnly = true;
        }
    }

    /**
     * Returns the HAS home when getIsHasManaged returns YES ignoring case. A failure, a target not
     * managed by HAS, or an empty home gives null.
     */
    public static String getCRSHomeForHAS(final OracleConnection conn, final String target,
            final String type) {
        String sihaRegistered = null;
        boolean isSIHA = false;

        String sihaHasHome = null;

        try {
            try {
                sihaRegistered = ClusterUtil.getIsHasManaged(conn, target, type);
            } catch (Exception ex) {
                StandbyUtil.logger
                        .error("EditAfoBean.:getCRSHomeForHAS:Exception for target: " + target + " type: " + type
                                + " invoking ClusterUtil.getIsHasManaged Exception: " + ex.getMessage());
                return null;
            }
            if (sihaRegistered != null && sihaRegistered.equalsIgnoreCase("YES")) {
                isSIHA = true;
            }
            StandbyUtil.logger.debug("EditAfoBean.:getCRSHomeForHAS: isHasManaged" + isSIHA);
            if (!isSIHA) {
                return null;
            }
            try {
                sihaHasHome = ClusterUtil.getHasHome(conn, target, type);
            } catch (Exception ex) {
                StandbyUtil.logger
                        .error("EditAfoBean.:getCRSHomeForHAS:Exception for target: " + target + " type: " + type
                                + " invoking ClusterUtil.getHasHome Exception: " + ex.getMessage());
                return null;
            }
            if (sihaHasHome == null || sihaHasHome.equals("")) {
                StandbyUtil.logger.debug("EditAfoBean.:getCRSHomeForHAS: crsHome: is null ");
                return null;
            }
            StandbyUtil.logger.debug("EditAfoBean.:getCRSHomeForHAS: crsHome: " + sihaHasHome);
            return sihaHasHome;
        } catch (Exception e) {
            StandbyUtil.logger.error("EditAfoBean: getCRSHomeForHAS Exception: " + e.getMessage());
            return null;
        }
    }

    private boolean getClusterCreds(final String clusterName, final String eventName,
            final DBInfo dbInfo, final Hashtable warnMsg) throws SQLException, VxxStandbyException {
        // Cached credentials under the cluster name plus _CLUSTER_HOME_CREDS return true, and
        // without a page it returns false. Otherwise a login page is set up and forwarded to, and
        // false is returned.
        final String cachekey = clusterName + "_" + "CLUSTER_HOME_CREDS";
        final Object[] clusterCreds = this.configBean.getHostCredMgr().getCredentials(cachekey);
        if (clusterCreds != null) {
            return true;
        }
        if (this.m_pageInfo == null) {
            return false;
        }
        final Object[] arg = { dbInfo.getName() };
        final String loginmsg = StandbyUtil.getMessage("CLUSTER_LOGIN_MSG", arg, this.m_DGBundle);
        final String loginheader = StandbyUtil.getMessage("LOGIN_CLUSTERWARE_TITLE", arg, this.m_DGBundle);
        final String url = ConnectionUtil.setupClusterLogin(this.m_pageInfo, this.configBean, dbInfo,
                clusterName, eventName, loginmsg, loginheader, cachekey);
        String targetType = "host";
        // A RAC database logs in against a cluster target, and a single instance against its host.
        if (dbInfo.isRAC()) {
            targetType = "cluster";
        }
        this.configBean.getConnBean().initHostCredsBean(clusterName, targetType, "prmyDBHostCreds");
        if (warnMsg != null && !warnMsg.isEmpty()) {
            // this.warnInfo is handed to the connection bean as errors when warnings were passed
            // in.
            this.configBean.getConnBean().setErrors(this.warnInfo);
        }
        StandbyUtil.setPageForward(this.m_pageInfo, new PageForward(url, true));
        return false;
    }

    @Override
    protected boolean mustDisableAfo() {
        return false;
    }

    @Override
    protected boolean mustReenableAfoAfterProcess() {
        return false;
    }

    @Override
    protected boolean getOmfSRLs() {
        return true;
    }

    /**
     * Applies the changes that come before the bounce. A reset stops after the threshold and
     * corrective-action steps.
     */
    @Override
    protected void runPreBounceOp() throws VxxStandbyException, SQLException {
        // The observer metric critical threshold is written to the repository and the agent only
        // when it is not already Error with operator 5.
        if (!this.observerThresholdsSet()) {
            this.updateThresholdsAtOms();
            this.updateThresholdsAtagent(this.prmyInfo.targetName, this.prmyInfo.targetType);
        }
        if (StandbyUtil.getEnableCAMode()) {
            this.installObserverCA();
        }
        // A reset only restarts the observer, so static registration and flashback setup are
        // skipped.
        if (this.resetObserver) {
            return;
        }
        if (this.staticEdits != null) {
            final Enumeration enumEdits = this.staticEdits.elements();
            while (enumEdits.hasMoreElements()) {
                final ProcessBean.EditStruct struct = (ProcessBean.EditStruct) enumEdits
                        .nextElement();
                // Static registration for each collected edit uses the privileged repository
                // connection.
                setupStaticReg(this.getPrivRepConn(), struct, true, this.configBean.getLocale(),
                        this.perlPath, this.racSrvcPerlPath, this.m_DGBundle);
            }
        }
        final Object[] pcreds = this.configBean.getHostCredMgr()
                .getCredentialsException(this.prmyInfo.hostName);
        final Object[] screds = this.configBean.getHostCredMgr()
                .getCredentialsException(this.afoEMTargetInfo.hostName);
        final EMConnection pconn = this.connectMgr.getConnection(this.prmyInfo.targetName);
        final EMConnection sconn = this.connectMgr.getConnection(this.afoEMTarget);
        final DGCredentialsMgr mgr = this.configBean.getDBCredMgr();
        // The broker is stopped before each database's bounce. After the bounce, flashback is
        // turned on and the broker restarted. The 11g list also opens the database between those
        // steps.
        final String[] presql = { "alter system set dg_broker_start=false" };
        final String[] postsql = { "alter database flashback on", "alter system set dg_broker_start=true" };
        final String[] postsql_11g = { "alter database flashback on", "alter database open",
                "alter system set dg_broker_start=true" };
        // Fast-start failover is disabled before flashback changes, then re-enabled in
        // runPostBounceOp.
        if ((this.prmyFlash != null && this.prmyFlash.needFlash)
                || (this.stbyFlash != null && this.stbyFlash.needFlash)) {
            this.setNewAfoMode("DISABLED");
        }
        if (this.prmyFlash != null && this.prmyFlash.needFlash) {
            // When needDir is set, the directory is created on the primary host first.
            if (this.prmyFlash.needDir) {
                final EMCredentialReference pecr = DGHostCredentialsMgr.getCredRef(pcreds);
                DGVerify.mkDir(this.getPrivRepConn(), this.prmyFlash.recArea,
                        this.prmyInfo.hostName, pecr, this.configBean.getLocale());
            }
            // Size and destination are set only when no recovery area exists: size first, then the
            // quoted location.
            if (!this.prmyFlash.usingRecArea) {
                StandbyUtil.setParameterBoth(pconn, "db_recovery_file_dest_size",
                        this.prmyFlash.recSize + this.prmyFlash.sizeUnits);
                StandbyUtil.setParameterBoth(pconn, "db_recovery_file_dest",
                        "'" + this.prmyFlash.getRecAreaForSet() + "'");
                if (this.prmySetArchDest) {
                    this.setArchDest(pconn, this.configInfo.getPrimary());
                }
            }
            // Retention is combined with its unit by adjustValueByUnit and written with
            // setParameterSpfile, unlike the destination settings above.
            final String rettime = Long
                    .toString(adjustValueByUnit(this.prmyFlash.recRetention, this.prmyFlash.retentionUnits));
            StandbyUtil.setParameterSpfile(pconn, "db_flashback_retention_target", rettime);
            mgr.addPreSql(this.prmyInfo.targetName, presql);
            if (this.configInfo.getPrimary().is110()) {
                mgr.addPostSql(this.prmyInfo.targetName, postsql_11g);
            } else {
                mgr.addPostSql(this.prmyInfo.targetName, postsql);
            }
        }
        // Standby recovery details are set up and its broker SQL is registered whether or not the
        // standby needs flashback.
        this.setUpStbyFlashRecDetails(sconn, screds);
        mgr.addPreSql(this.afoEMTarget, presql);
        // A logical standby with an 11.0 or later primary gets the list that also opens the
        // database.
        if (this.afoTargetInfo.isLogicalStandby() && this.configInfo.getPrimary().is110()) {
            mgr.addPostSql(this.afoEMTarget, postsql_11g);
        } else {
            mgr.addPostSql(this.afoEMTarget, postsql);
        }
    }

    /**
     * Finishes the enable after the bounce: apply back on, live flashback on an 11.2 primary,
     * target and threshold, mode and conditions, observer start, and a wait.
     */
    @Override
    protected void runPostBounceOp() throws VxxStandbyException, SQLException, Exception {
        if (this.stbyFlash != null && this.stbyFlash.applyToggled) {
            String on_state = "PHYSICAL-APPLY-ON";
            if (this.afoTargetInfo.isLogicalStandby()) {
                on_state = "LOGICAL-APPLY-ON";
            }
            this.afoTargetInfo.setState(on_state);
            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger.debug("\tsetting db state " + this.afoTargetInfo.getName() + " to apply on");
            }
            this.configImpl.setState(this.afoTargetInfo, on_state);
        }
        // On 11.2 the primary turns flashback on live, since no bounce was scheduled for it.
        if (this.configInfo.getPrimary().is112() && this.prmyFlash != null && this.prmyFlash.needFlash) {
            final EMConnection pconn = this.connectMgr.getConnection(this.prmyInfo.targetName);
            if (pconn == null) {
                throw new VxxStandbyException(this.m_DGBundle.getString("INTERNAL_ERROR"));
            }
            pconn.executeDDL("alter database flashback on");
        }
        // Changing the target requires failover to be disabled first and the old target properties
        // cleared. On 12.2 the target also records the primary as its own failover target.
        if (!this.resetObserver && (StandbyUtil.checkEmpty(this.curTarget)
                || !this.afoTarget.equals(this.curTarget))) {
            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger.debug("EditAfoBean:runPostBounceOp(): setting new target db to " + this.afoTarget);
            }
            this.setNewAfoMode("DISABLED");
            this.clearTargetProperties();
            this.configImpl.setMemberProperty(this.configInfo.getPrimary(), "FastStartFailoverTarget",
                    this.afoTarget);
            if (this.configInfo.is122()) {
                this.configImpl.setMemberProperty(this.afoTargetInfo, "FastStartFailoverTarget",
                        this.configInfo.getPrimary().getBrokerName());
            }
        }
        // The threshold is stored in seconds, so minutes are multiplied by 60. For example, 2 MIN
        // becomes 120. A non-numeric value throws NumberFormatException here.
        if (this.timeUnits.equals("MIN")) {
            this.afoTimeout = Integer.toString(Integer.parseInt(this.afoTimeout) * 60);
        }
        if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("EditAfoBean:runPostBounceOp(): setting timeout to " + this.afoTimeout);
        }
        this.configImpl.setConfigProperty("FastStartFailoverThreshold", this.afoTimeout);
        if (this.configInfo.is10204()) {
            this.updateObsConnectIdentifier();
        }
        // The mode is set here before observer start and again afterward, so failover ends up
        // enabled even if the observer step changes broker state.
        if (!this.resetObserver) {
            this.setNewAfoMode(this.newMode);
        }
        if (this.configInfo.is110()) {
            this.updateUserConfigParams();
        }
        if (this.isNewObserver()) {
            this.nextStep();
            if (!StandbyUtil.checkEmpty(this.curObserver)) {
                if (StandbyUtil.logger.isDebugEnabled()) {
                    StandbyUtil.logger.debug("EditAfoBean:runPostBounceOp(): stopping observer");
                }
                this.configImpl.stopObserver(this.configInfo.is122());
            }
            final String[] dbcreds = (String[]) this.configBean.getDBCredMgr()
                    .getCredentialsException(this.prmyInfo.targetName);
            // hostInfo comes from setObserver, which resolves it when the observer is new. The
            // credentials are looked up under its name plus _OBSERVER_CACHE_KEY, the key
            // getObserverNodeCreds fills.
            final String cachekey = this.hostInfo.targetName + "_OBSERVER_CACHE_KEY";
            final Object[] oscreds = this.configBean.getHostCredMgr().getCredentialsException(cachekey);
            final EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(oscreds);
            // For RAC the observer connects through the master agent instance's TNS address when
            // it can be resolved. Otherwise it uses the database-level address.
            String tns = this.prmyInfo.TNSAddress;
            if (this.prmyInfo.targetType.equals("rac_database")) {
                final InstanceInfo instinfo = this.configInfo.getPrimary().getMasterEMDInfo();
                StandbyTargetInfo info = null;
                if (instinfo != null) {
                    info = StandbyTargetService.getDBTargetInfo(this.getPrivRepConn(),
                            instinfo);
                    if (info != null) {
                        tns = info.TNSAddress;
                    }
                }
            }
            final String obsOraBaseHome = getOracleBaseHome((EMConnection) this.getNormalRepConn(),
                        this.hostInfo.getTargetName(), ecr, this.perlPath, this.observerHome, this.m_DGBundle);
            if (StandbyUtil.checkEmpty(obsOraBaseHome)) {
                StandbyUtil.logError(
                        "EditAfoBean.runPostBounceOp(): Observer Oracle base home is empty or null. Cannot start observer on host "
                                + this.hostInfo.getTargetName() + ", Oracle home " + this.observerHome);
                final Object[] args = { this.observerHome, this.hostInfo.getTargetName() };
                throw new VxxStandbyException(
                        StandbyUtil.getMessage("EMPTY_ORABASE_HOME", args, this.m_DGBundle));
            }
            // The observer's version is taken from the primary's Version field.
            final String obsOHVersion = this.prmyInfo.Version;
            DGRemoteCtrl.startObserver(this.dgPerlPath, this.getPrivRepConn(), this.hostInfo, ecr,
                    dbcreds, tns, this.observerHome, obsOraBaseHome, this.m_DGBundle,
                    this.prmyInfo.DBUniqueName, obsOHVersion);
        }
        if (!this.resetObserver) {
            this.setNewAfoMode(this.newMode);
        }
        this.nextStep();
        // Waits about 60 seconds, six times 10, before the long-running-operations check.
        for (int i = 0; i < 6; ++i) {
            sleep(10);
        }
        this.checkLongRunningOperations();
    }

    /**
     * Reads the first threshold row only. Any exception or mismatch gives false, which makes
     * runPreBounceOp write the thresholds again.
     */
    private boolean observerThresholdsSet() {
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        final StringBuilder query = new StringBuilder();
        query.append("select thr.critical_operator, thr.critical_threshold from")
                .append(" mgmt_metrics met, mgmt_targets tgt, mgmt_metric_thresholds thr")
                .append(" where tgt.target_name=? and tgt.target_type=? and")
                .append(" tgt.target_type = met.target_type and met.metric_name = ? and")
                .append(" met.metric_column = ? and met.metric_guid = thr.metric_guid and ")
                .append(" tgt.target_guid = thr.target_guid");
        try {
            StandbyUtil.logger.debug("EditAfoBean.observerThresholdsSet:Entering try block.");
            final OracleConnection repConn = this.getNormalRepConn();
            stmt = (OraclePreparedStatement) repConn.prepareStatement(query.toString());
            stmt.clearParameters();
            stmt.setString(1, this.prmyInfo.targetName);
            stmt.setString(2, this.prmyInfo.targetType);
            stmt.setString(3, this.getMetricName());
            stmt.setString(4, EditAfoBean.OBSERVER_METRIC_KEY_COLUMN);
            result = stmt.executeQuery();
            if (result.next()) {
                final String operator = result.getString(1);
                final String threshold = result.getString(2);
                if (operator != null && operator.equals(EditAfoBean.OBSERVER_METRIC_CRIT_OPERATOR)
                        && threshold != null && threshold.equals(EditAfoBean.OBSERVER_METRIC_CRIT_THRESHOLD)) {
                    StandbyUtil.logger.debug("EditAfoBean.observerThresholdsSet:Exiting true from try block. ");
                    return true;
                }
            }
        } catch (Exception e) {
            StandbyUtil.logError("EditAfoBean.observerThresholdsSet: exception " + e);
        } finally {
            StandbyUtil.logger.debug("EditAfoBean.observerThresholdsSet:finally start :stmt " + stmt
                    + ", result " + result);
            JDBCUtil.close(stmt, result);
            StandbyUtil.logger.debug("EditAfoBean.observerThresholdsSet:finally end :stmt " + stmt
                    + ", result " + result);
        }
        StandbyUtil.logger.debug("EditAfoBean.observerThresholdsSet:Exiting method.");
        return false;
    }

    /**
     * Uses the privileged connection and commits. Failures are logged and ignored.
     */
    private void updateThresholdsAtOms() {
        OracleCallableStatement stmt = null;
        final String query = "{CALL MGMT_MONITORING.save_target_metric_thresholds(?,?,?,?,?,?,?)}";
        try {
            final OracleConnection repConn = this.getPrivRepConn();
            stmt = (OracleCallableStatement) repConn.prepareCall(query);
            stmt.clearParameters();
            stmt.setString("p_target_name", this.prmyInfo.targetName);
            stmt.setString("p_target_type", this.prmyInfo.targetType);
            stmt.setString("p_metric_group_name", this.getMetricName());
            stmt.setString("p_metric_column_name", EditAfoBean.OBSERVER_METRIC_KEY_COLUMN);
            stmt.setString("p_key_value", EditAfoBean.KEY_VALUE_CONTAINS);
            // Passes the warning threshold as SQL NULL.
            stmt.setNull("p_warning_threshold", 12);
            stmt.setString("p_critical_threshold", EditAfoBean.OBSERVER_METRIC_CRIT_THRESHOLD);
            stmt.execute();
            repConn.commit();
        } catch (Exception e) {
            StandbyUtil.logError("EditAfoBean.updateThresholdsAtOms: exception " + e);
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Updates the first condition whose column matches, saves the whole collection item and
     * returns; no match saves nothing. Failures are debug-logged only.
     */
    private void updateThresholdsAtagent(final String target, final String type) {
        try {
            TMClient tmClient = null;
            tmClient = DBVerifyRemoteOp.getTMClient(target, type);
            final TargetID tid = TargetID.generateID(type, target);
            StandbyUtil.logger.debug("updateThresholdsAtagent: Processing TMClient(target[" + target
                    + "], type[" + type + "])");
            final TMCollectionItem ci = tmClient.getCollectionItem(tid, this.getMetricCollName());
            final List<TMCollectionItem.MetricColl> metricColls = ci.getMetricColls();
            for (final TMCollectionItem.MetricColl metricCollection : metricColls) {
                final String metricName = metricCollection.getMetricName();
                if (this.getMetricName().equals(metricName)) {
                    final List<TMCondition> conditions = metricCollection.getConditions();
                    for (final TMCondition cond : conditions) {
                        final String colName = cond.getColumnName();
                        StandbyUtil.logger.debug("updateThresholdsAtagent: Returned column " + colName.trim());
                        if (EditAfoBean.OBSERVER_METRIC_KEY_COLUMN.equalsIgnoreCase(colName.trim())) {
                            StandbyUtil.logger.debug("updateThresholdsAtagent: Processing column "
                                    + colName.trim());
                            cond.setCritical(EditAfoBean.OBSERVER_METRIC_CRIT_THRESHOLD);
                            cond.setWarning(EditAfoBean.OBSERVER_METIC_WARN_THRESHOLD_NOT_DEFINED);
                            StandbyUtil.logger.debug("updateThresholdsAtagent: Saving to agent");
                            tmClient.setCollectionItem(tid, ci);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            StandbyUtil.logger
                    .debug("updateThresholdsAtagent: Exception while updating observer metric threshold: "
                            + e.getMessage());
        }
    }

    private void checkLongRunningOperations() throws VxxStandbyException, SQLException {
        final DBInfo info = this.configInfo.getPrimary();
        // Runs only in DG test mode on 11.2. It turns flashback off and back on with a remote
        // sleep to simulate a long operation. Errors other than SQL and broker errors are
        // swallowed.
        if (StandbyUtil.getDGMode("DGTestMode") && info.is112()) {
            try {
                final StandbyTargetInfo prmyInfo = StandbyTargetService
                    .getDBTargetInfo(this.getPrivRepConn(), info);
                final EMConnection pconn = this.connectMgr.getConnection(prmyInfo.targetName);
                if (pconn != null && !pconn.isClosed()) {
                    pconn.executeDDL("alter database flashback off");
                    final String[] dbCreds = (String[]) this.configBean.getDBCredMgr()
                            .getCredentialsException(prmyInfo.targetName);
                    final StandbyTargetInfo obsHostInfo = StandbyTargetService.getHostTargetInfo(
                            this.getPrivRepConn(), this.observerHost);
                    // A host that cannot be resolved leads to an exception here, which the generic
                    // catch below swallows.
                    final String cachekey = obsHostInfo.targetName + "_OBSERVER_CACHE_KEY";
                    final Object[] osCreds = this.configBean.getHostCredMgr()
                            .getCredentialsException(cachekey);
                    final String[] fbSql = { "alter database flashback on", "exec dbms_drs.sleep(185)" };
                    DGRemoteCtrl.runRemoteDBOp(this.getPrivRepConn(), prmyInfo, osCreds, dbCreds, fbSql,
                            true, m_DGBundle, this.configBean.getDBStatePerlPath());
                } else {
                    StandbyUtil.logger
                            .error("EditAfoBean.checkLongRunningOperation: Primary connection null or  closed");
                }
            } catch (SQLException e) {
                StandbyUtil.logger.debug(
                        "EditAfoBean.checkLongRunningOperation: SQLException in DGTestMode: " + e.getMessage());
                throw e;
            } catch (VxxStandbyException se) {
                StandbyUtil.logger.debug(
                        "EditAfoBean.checkLongRunningOperation: VxxStandbyException in DGTestMode: "
                                + se.getMessage());
                throw se;
            } catch (Exception ex) {
                StandbyUtil.logger.debug(
                        "EditAfoBean.checkLongRunningOperation: Exception in DGTestMode: " + ex.getMessage());
            }
        }
    }

    /**
     * The getRestartObserver call comes first on purpose, so that a host posted without the
     * restart box clears restartObserver before the test uses it. The observer counts as new when
     * a host is given and none exists, when the host differs, when the home changed, or when a
     * restart was asked for.
     */
    private boolean isNewObserver() {
        this.getRestartObserver();
        // Example: curObserver hostA and observerHost hostB count as new. Same host with
        // observerHome /u01/a and origObsHome /u01/b also counts as new.
        return (!StandbyUtil.checkEmpty(this.observerHost)
                && StandbyUtil.checkEmpty(this.curObserver))
                || (!StandbyUtil.checkEmpty(this.observerHost)
                        && !StandbyUtil.checkEmpty(this.curObserver)
                        && !StandbyUtil.isSameHost(this.curObserver, this.observerHost))
                || (!StandbyUtil.checkEmpty(this.observerHome)
                        && !StandbyUtil.checkEmpty(this.origObsHome)
                        && !this.observerHome.equals(this.origObsHome))
                || this.restartObserver;
    }

    /**
     * The alternate counts as new when one of the alternate and CA hosts is set and the other is
     * empty, when both are set on different hosts, or when the home changed from the editObserver
     * snapshot.
     */
    private boolean isNewAltObserver() {
        return (!StandbyUtil.checkEmpty(this.obsAltHost)
                && StandbyUtil.checkEmpty(this.obsCAHost))
                || (StandbyUtil.checkEmpty(this.obsAltHost)
                        && !StandbyUtil.checkEmpty(this.obsCAHost))
                || (!StandbyUtil.checkEmpty(this.obsAltHome)
                        && !StandbyUtil.checkEmpty(this.origAltObsHome)
                        && !this.obsAltHome.equals(this.origAltObsHome))
                || (!StandbyUtil.checkEmpty(this.obsAltHost)
                        && !StandbyUtil.checkEmpty(this.obsCAHost)
                        && !StandbyUtil.isSameHost(this.obsCAHost, this.obsAltHost));
    }

    /**
     * True for a restart request on the current host, as opposed to a move.
     */
    private boolean isObserverRestart() {
        return this.restartObserver && !StandbyUtil.checkEmpty(this.observerHost)
                && !StandbyUtil.checkEmpty(this.curObserver)
                && StandbyUtil.isSameHost(this.curObserver, this.observerHost);
    }

    /**
     * Changes the mode, optionally stops the observer and clears target properties, removes
     * corrective-action jobs in CA mode, and reverifies the broker object.
     */
    @Override
    protected void doEditDowngrade() throws VxxStandbyException, SQLException {
        this.nextStep();
        if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("EditAfoBean:editDowngrade()");
        }
        // When disabling fails with a page present, the error is shown with a force-disable link
        // and the method returns early. Without a page it throws.
        try {
            this.setNewAfoMode(this.newMode);
        } catch (VxxStandbyException e) {
            if (this.newMode.equals("DISABLED")) {
                if (this.m_pageInfo != null) {
                    final String link = this.m_DGBundle.getString("AUTO_FAILOVER_FORCE_DISABLE");
                    this.errorUrls.put(link, this.m_forceDisableUrl);
                    this.errors.put(link,
                            (Object) this.m_DGBundle.getString("AUTO_FAILOVER_FORCE_DISABLE_MSG"));
                    this.setCompletedWithError(e.getMessage());
                    return;
                }
                throw new VxxStandbyException(
                        this.m_DGBundle.getString("AUTO_FAILOVER_FORCE_DISABLE_MSG"));
            }
        }
        this.nextStep();
        // getStopObserver clears its flags, so it is read once here.
        if (this.getStopObserver()) {
            if (!StandbyUtil.checkEmpty(this.curObserver)) {
                if (StandbyUtil.logger.isDebugEnabled()) {
                    StandbyUtil.logger.debug("EditAfoBean:editDowngrade(): stopping observer");
                }
                this.configImpl.stopObserver(this.configInfo.is122());
            }
            // GUIProperty2 on the primary is cleared whenever the stop-observer choice is set.
            this.configImpl.setMemberProperty(this.configInfo.getPrimary(), "GUIProperty2", "");
            if (this.newMode.equals("DISABLED")) {
                this.clearTargetProperties();
            }
        }
        if (StandbyUtil.getEnableCAMode()) {
            StandbyUtil.logger.debug("doEditDowngrade(): Observer CA will be deleted");
            this.deleteObserverCA(this.getPrivRepConn());
        }
        if (this.configImpl.getConnection() != null) {
            this.configImpl.verifyObject(this.configImpl.getConnection());
        }
        this.nextStep();
    }

    @Override
    protected DBInfo getStbyReconnInfo() {
        return this.afoTargetInfo;
    }

    @Override
    public boolean getShowMaxProtInfo() {
        return false;
    }

    @Override
    public boolean getSupportedDB() {
        return false;
    }

    public String getReinstatePrimaryTip() {
        return this.m_DGBundle.getString("AFO_CONFIG_REINSTATE_PRIMARY_TIP");
    }

    public String getFailoverConditionTitle() {
        return this.failoverTitle;
    }

    public String getFailoverHeader() {
        return this.m_DGBundle.getString("AFO_USER_CONFIG_FAILOVER_HEADER");
    }

    public String getShutdownPrimaryTip() {
        return this.m_DGBundle.getString("AFO_CONFIG_SHUTDOWN_PRIMARY_TIP");
    }

    @Override
    public String getConfirmMsg() {
        if (this.curAfoMode.equals(this.newMode)) {
            return StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_PROMPT2", this.m_DGBundle);
        }
        return StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_PROMPT", this.getDBArg(), this.m_DGBundle);
    }

    @Override
    public String getDescription() {
        if (this.m_isUpgrade) {
            return StandbyUtil.getMessage("AFO_SHORT_DESC", this.getDBArg(), this.m_DGBundle);
        }
        return "";
    }

    /**
     * The step count must match the labels filled in below. It starts at 3 (preparing, enable or
     * disable, waiting) and gains one each for a protection-mode change, a new observer, and a
     * primary or standby bounce.
     */
    @Override
    protected String[] initSteps() {
        int numSteps = 3;
        // Example: a protection-mode change, a new observer and a primary bounce give 6 steps:
        // preparing, protection mode, bounce, start observer, enable or disable, and waiting.
        this.newProtMode = this.isNewProtMode();
        numSteps = (this.newProtMode ? (numSteps + 1) : numSteps);
        // isNewObserver is called twice; the first call clears the binding flags, and the second
        // sees the same restartObserver, so the count and the labels agree.
        numSteps = (this.isNewObserver() ? (numSteps + 1) : numSteps);
        numSteps = ((this.getNeedPrimaryBounce() || (this.stbyFlash != null && this.stbyFlash.needFlash
                && !this.stbyFlash.noRestart)) ? (numSteps + 1) : numSteps);
        final String[] steps = new String[numSteps];
        int curStep = 0;
        steps[curStep++] = this.m_DGBundle.getString("PM_STEP_PREPARING");
        if (this.newProtMode) {
            steps[curStep++] = this.m_DGBundle.getString("PM_STEP_PROTMODE");
        }
        if (this.getNeedPrimaryBounce()) {
            if (this.stbyFlash != null && this.stbyFlash.needFlash && !this.stbyFlash.noRestart) {
                steps[curStep++] = this.m_DGBundle.getString("SO_STEP_RESTART");
            } else {
                steps[curStep++] = this.m_DGBundle.getString("PM_STEP_BOUNCE");
            }
        } else if (this.stbyFlash != null && this.stbyFlash.needFlash && !this.stbyFlash.noRestart) {
            steps[curStep++] = this.m_DGBundle.getString("PM_STEP_BOUNCE_STBY");
        }
        if (this.isNewObserver()) {
            steps[curStep++] = this.m_DGBundle.getString("AFO_STEP_START_OBSERVER");
        }
        if (this.m_isUpgrade) {
            steps[curStep++] = this.m_DGBundle.getString("AFO_STEP_ENABLE");
        } else {
            steps[curStep++] = this.m_DGBundle.getString("AFO_STEP_DISABLE");
        }
        steps[curStep++] = this.m_DGBundle.getString("PM_STEP_WAITING");
        return steps;
    }

    private Object[] getHostArg() {
        final String host = this.getObserverHost();
        final Object[] arg = { host };
        return arg;
    }

    private Object[] getHostHomeArg() {
        final Object[] arg = { this.getObserverHost(), this.getObserverHome() };
        return arg;
    }

    @Override
    protected Object[] getDBArg() {
        final Object[] arg = { this.afoEMTarget };
        return arg;
    }

    @Override
    protected String getNoSupportErr() {
        return this.m_DGBundle.getString("AFO_CONFIG_UPGRADE_ERR");
    }

    @Override
    public String getNonSupportTip() {
        return this.m_DGBundle.getString("AFO_CONFIG_UPGRADE_NONSUPPORT_TIP");
    }

    /**
     * Decides the primary bounce from the original protection mode code and whether the
     * configuration is 10.2.0.3. checkFlashback can also set the bounce later.
     */
    @Override
    protected void initNeedPrimaryBounce() throws VxxStandbyException, SQLException {
        if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("EditAfoBean:needPrimaryBounce()");
        }
        if (this.origProtModeStr.equals("3") && !this.configInfo.is10203()) {
            this.bouncePrimaryDB = true;
            this.checkPrimaryMasterEMDInstance(this.configInfo.getPrimary());
        }
    }

    @Override
    protected Vector getSelLogXPTModeList(final PageInfo pageInfo)
            throws VxxStandbyException, SQLException {
        // Resolves the selected target row into afoTargetInfo, afoEMTargetInfo, afoTarget and
        // afoEMTarget. When nothing is selected it returns an empty vector and leaves those fields
        // unchanged.
        if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("EditAfoBean:getSelLogXPTModeList()");
        }
        HttpServletRequest request = null;
        String sel = null;
        final Vector vec = new Vector();
        final DataProtectionTable dptable = this.configBean.getDataProtectionTable();
        if (pageInfo != null) {
            request = pageInfo.getServletRequest();
            sel = request.getParameter("dataProtectionTable:selected");
        }
        if (sel == null) {
            return vec;
        }
        // setSelectedIndex keeps the table's selection in step with the row that was resolved.
        final int index = Integer.parseInt(sel);
        this.afoTargetInfo = dptable.getSelectedDBInfo(index);
        dptable.setSelectedIndex(index);
        if (this.afoTargetInfo == null) {
            throw new VxxStandbyException(this.m_DGBundle.getString("INTERNAL_ERROR"));
        }
        this.afoEMTargetInfo = this.afoTargetInfo.getDBTargetInfo(pageInfo);
        if (this.afoEMTargetInfo == null) {
            final Object[] arg = { this.afoTargetInfo.getName() };
            throw new VxxStandbyException(
                    StandbyUtil.getMessage("NO_DISCOVERED_ERROR", arg, this.m_DGBundle));
        }
        this.afoTarget = this.afoTargetInfo.getBrokerName();
        vec.add(this.afoEMTarget = this.afoEMTargetInfo.targetName);
        return vec;
    }

    /**
     * Returns true when no login is needed. Order: cached credentials, reuse of a database host's
     * credentials when an alternate exists, then a login page. An undiscovered host throws only
     * for a new observer.
     */
    protected boolean getObserverNodeCreds(final PageInfo pageInfo) throws VxxStandbyException, SQLException {
        final OracleConnection repConn = this.getNormalRepConn();
        final StandbyTargetInfo oinfo = StandbyTargetService.getHostTargetInfo(repConn,
                this.getObserverHost());
        if (oinfo != null && oinfo.targetName != null) {
            final String cachekey = oinfo.targetName + "_OBSERVER_CACHE_KEY";
            if (this.configBean.getHostCredMgr().getCredentials(cachekey) != null) {
                return true;
            }
            // With an alternate observer configured, a main observer sitting on the primary's or
            // target's host and home reuses that database's host credentials instead of prompting.
            if (!StandbyUtil.checkEmpty(this.getAltObserverHost())) {
                if (this.prmyInfo.hostName.equals(oinfo.targetName)
                        && this.prmyInfo.oHome.equals(this.observerHome)
                        && this.configBean.getHostCredMgr().getCredentials(this.configInfo.getPrimary(),
                                this.configBean, false) != null) {
                    this.configBean.getHostCredMgr().addCredentials(cachekey,
                            this.configBean.getHostCredMgr()
                                    .getCredentials(this.configInfo.getPrimary(), this.configBean, false));
                    return true;
                }
                if (this.afoEMTargetInfo.hostName.equals(oinfo.targetName)
                        && this.afoEMTargetInfo.oHome.equals(this.observerHome)
                        && this.configBean.getHostCredMgr().getCredentials(this.afoTargetInfo,
                                this.configBean, false) != null) {
                    this.configBean.getHostCredMgr().addCredentials(cachekey,
                            this.configBean.getHostCredMgr()
                                    .getCredentials(this.afoTargetInfo, this.configBean, false));
                    return true;
                }
            }
            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger
                        .debug("EditAfoBean:getObsNodeCreds() redirecting to dglogin page");
            }
            final Object[] arg = { oinfo.targetName };
            final String loginmsg = StandbyUtil.getMessage("AFO_OBSERVER_LOGIN_MSG", arg, this.m_DGBundle);
            final String loginheader = StandbyUtil.getMessage("LOGIN_OBSERVER_HOST_TITLE", arg,
                    this.m_DGBundle);
            final String url = ConnectionUtil.setupObserverNodeLogin(pageInfo, this.configBean,
                    oinfo.targetName, "editConfirmUpgrade", loginmsg, loginheader, cachekey);
            if (pageInfo != null) {
                if (StandbyUtil.logger.isDebugEnabled()) {
                    StandbyUtil.logger.debug("EditAfoBean:getObsNodeCreds() url=" + url);
                }
                StandbyUtil.setPageForward(pageInfo, new PageForward(url, true));
            }
            return false;
        }
        // A host that is not discovered is an error only when the observer is being changed. An
        // unchanged observer needs no credentials.
        if (this.isNewObserver()) {
            final Object[] arg = { this.getObserverHost() };
            throw new VxxStandbyException(StandbyUtil.getMessage("HOST_NOT_DISCOVERED", arg,
                    this.m_DGBundle));
        }
        return true;
    }

    /**
     * Alternate counterpart of getObserverNodeCreds, with its own cache suffix and no credential
     * reuse.
     */
    protected boolean getAltObserverNodeCreds(final PageInfo pageInfo)
            throws VxxStandbyException, SQLException {
        final OracleConnection repConn = this.getNormalRepConn();
        final StandbyTargetInfo oinfo = StandbyTargetService.getHostTargetInfo(repConn,
                this.getAltObserverHost());
        if (oinfo != null && oinfo.targetName != null) {
            final String cachekey = oinfo.targetName + "_ALT_OBSERVER_CACHE_KEY";
            if (this.configBean.getHostCredMgr().getCredentials(cachekey) != null) {
                return true;
            }
            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger
                        .debug("EditAfoBean:getObsNodeCreds() redirecting to dglogin page");
            }
            final Object[] arg = { oinfo.targetName };
            final String loginmsg = StandbyUtil.getMessage("AFO_OBSERVER_LOGIN_MSG", arg, this.m_DGBundle);
            final String loginheader = StandbyUtil.getMessage("LOGIN_ALT_OBSERVER_HOST_TITLE", arg,
                    this.m_DGBundle);
            final String url = ConnectionUtil.setupObserverNodeLogin(pageInfo, this.configBean,
                    oinfo.targetName, "editConfirmUpgrade", loginmsg, loginheader, cachekey);
            if (pageInfo != null) {
                if (StandbyUtil.logger.isDebugEnabled()) {
                    StandbyUtil.logger.debug("EditAfoBean:getAltObsNodeCreds() url=" + url);
                }
                StandbyUtil.setPageForward(pageInfo, new PageForward(url, true));
            }
            return false;
        }
        // Reached only when the alternate host is not discovered. The caller only invokes this
        // method when an alternate host is set.
        final Object[] arg = { this.getAltObserverHost() };
        throw new VxxStandbyException(
                StandbyUtil.getMessage("HOST_NOT_DISCOVERED", arg, this.m_DGBundle));
    }

    /**
     * Returns false after the four bounce steps.
     */
    @Override
    protected boolean bounceDatabases(final boolean brokerop) throws SQLException, VxxStandbyException {
        // For a broker operation, the primary's master agent instance info is refreshed first.
        if (brokerop && this.configInfo.getPrimary().getMasterEMDInfo() != null) {
            this.prmyInfo.instInfo = StandbyTargetService.getDBTargetInfo(this.getPrivRepConn(),
                    this.configInfo.getPrimary().getMasterEMDInfo());
        }
        // A no-restart standby has apply set to READY while flashback is enabled. runPostBounceOp
        // turns apply back on when applyToggled is set.
        if (this.stbyFlash != null && this.stbyFlash.needFlash && this.stbyFlash.noRestart
                && this.afoTargetInfo.isDBOnline()) {
            this.stbyFlash.applyToggled = true;
            String off_state = "PHYSICAL-APPLY-READY";
            if (this.afoTargetInfo.isLogicalStandby()) {
                off_state = "LOGICAL-APPLY-READY";
            }
            this.afoTargetInfo.setState(off_state);
            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger
                        .debug("\tsetting db state " + this.afoTargetInfo.getName() + " to apply off");
            }
            this.configImpl.setState(this.afoTargetInfo, off_state);
        }
        // The order is fixed: primary down, standby down, standby up, primary up. The standby
        // shutdown step just enables flashback live when no restart is needed.
        this.shutdownPrimary();
        this.shutdownStandby();
        this.startupStandby();
        this.startupPrimary();
        return false;
    }

    @Override
    public boolean handleBrokerOp() throws VxxStandbyException, Exception {
        // Without a protection-mode change only the bounce runs; either way true is returned.
        if (!this.newProtMode) {
            this.bounceDatabases(false);
            return true;
        }
        super.handleBrokerOp();
        return true;
    }

    @Override
    protected TableInfo runBrokerOp() throws SQLException, VxxStandbyException {
        // A null result from the base broker operation moves to the next step, sets stepLock and
        // runs the bounce.
        final TableInfo ret = super.runBrokerOp();
        if (ret == null) {
            this.nextStep();
            this.stepLock = true;
            this.bounceDatabases(false);
        }
        return ret;
    }

    private void shutdownStandby() throws VxxStandbyException, SQLException {
        // runDBOp is called with 0 here and in shutdownPrimary, and with 1 in the startup methods;
        // the standby startup also passes the recorded isMounted.
        if (this.stbyFlash != null && this.stbyFlash.needFlash) {
            if (this.stbyFlash.noRestart) {
                final EMConnection sconn = this.connectMgr.getConnection(this.afoEMTarget);
                if (sconn == null) {
                    throw new VxxStandbyException(this.m_DGBundle.getString("INTERNAL_ERROR"));
                }
                sconn.executeDDL("alter database flashback on");
            } else {
                this.runDBOp(this.afoTargetInfo, 0);
            }
        }
    }

    @Override
    protected void startupStandby() throws VxxStandbyException, SQLException {
        if (this.stbyFlash != null && this.stbyFlash.needFlash && !this.stbyFlash.noRestart) {
            this.runDBOp(this.afoTargetInfo, 1, this.stbyFlash.isMounted);
        }
    }

    private void shutdownPrimary() throws VxxStandbyException, SQLException {
        if (this.getNeedPrimaryBounce()) {
            this.runDBOp(this.configInfo.getPrimary(), 0);
        }
    }

    protected void startupPrimary() throws VxxStandbyException, SQLException {
        if (this.getNeedPrimaryBounce()) {
            this.runDBOp(this.configInfo.getPrimary(), 1);
        }
    }

    @Override
    protected int getWaitMask() {
        return 3359;
    }

    @Override
    protected boolean getNeedBounce() {
        // True when the primary needs a bounce, or when the standby needs flashback and cannot
        // enable it without a restart.
        return this.getNeedPrimaryBounce()
                || (this.stbyFlash != null && this.stbyFlash.needFlash && !this.stbyFlash.noRestart);
    }

    /**
     * With CA mode on, an existing observer CA job is removed when failover is disabled. Any
     * failure hides the CA option for this bean.
     */
    private void initMonitorProps() {
        // A verified job found while failover is disabled is deleted and the observer fields are
        // cleared.
        try {
            final OracleConnection repConn = this.getNormalRepConn();
            final String caname = this.verifyCA(repConn, true);
            if (caname != null && this.curAfoMode.equalsIgnoreCase("DISABLED")) {
                StandbyUtil.logger.debug("initMonitorProps(): Observer CA will be deleted.");
                this.deleteObserverCA(repConn);
                this.obsAltHome = (this.obsAltHost = (this.observerHost = (this.observerHome = null)));
            }
        } catch (Exception e) {
            this.showCAOption = false;
            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger
                        .debug("EditAfoBean.initMonitorProps() " + e.getMessage());
            }
        }
    }

    private void deleteObserverCAOnTarget(final OracleConnection repsess, final String targetName,
            final String targetType) {
        try {
            RestartObserverObject.deleteCA(repsess, targetName, targetType, this.getMetricName());
        } catch (Exception e) {
            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger.debug(
                        "EditAfoBean.deleteObserverCA() on Target: " + targetName + ", " + e.getMessage(), e);
            }
        }
    }

    private void deleteObserverCA(final OracleConnection repsess) {
        // Removes the job from each database in the configuration that has target info. Failures
        // per target are logged at debug level only.
        final Vector dbList = this.configInfo.getDBList();
        if (dbList != null) {
            for (int i = 0; i < dbList.size(); ++i) {
                final DBInfo dbInfo = (DBInfo) dbList.get(i);
                final StandbyTargetInfo standbyInfo = dbInfo.getDBTargetInfo();
                if (standbyInfo != null) {
                    this.deleteObserverCAOnTarget(repsess, standbyInfo.targetName, standbyInfo.targetType);
                }
            }
        }
    }

    protected String getMetricName() {
        final boolean is11gMetric = this.is10205OrHigherAgent && this.configBean.getConfig().getPrimary().is110();
        if (is11gMetric) {
            return "observer_11g";
        }
        return "observer";
    }

    protected String getMetricCollName() {
        final boolean is11gMetric = this.is10205OrHigherAgent && this.configBean.getConfig().getPrimary().is110();
        if (is11gMetric) {
            return EditAfoBean.METRIC_COLLNAME_11G;
        }
        return EditAfoBean.METRIC_COLLNAME;
    }

    private void installObserverCAOnTarget(final StandbyTargetInfo targetInfo,
            final StandbyTargetInfo standbyTargetInfo) throws Exception {
        // The alternate counts only when both its host and home are non-blank; the arrays then
        // have two slots.
        int obsHostCount = 1;
        boolean hasAltHost = false;
        if (this.obsAltHost != null && !this.obsAltHost.trim().equals("") && this.obsAltHome != null
                && !this.obsAltHome.trim().equals("")) {
            obsHostCount = 2;
            hasAltHost = true;
        }
        final String[] obsHome = new String[obsHostCount];
        final String[] obsHost = new String[obsHostCount];
        final StandbyTargetInfo obsHostInfo = StandbyTargetService.getHostTargetInfo(this.getPrivRepConn(),
                this.observerHost);
        if (obsHostInfo != null && obsHostInfo.targetName != null) {
            obsHost[0] = obsHostInfo.targetName;
            obsHome[0] = this.observerHome;
            if (hasAltHost) {
                final StandbyTargetInfo altHostInfo = StandbyTargetService
                        .getHostTargetInfo(this.getPrivRepConn(), this.obsAltHost);
                // Throws when the alternate host is not discovered, so obsHost[1] is never left
                // null.
                if (altHostInfo == null || altHostInfo.targetName == null) {
                    throw new VxxStandbyException(
                            StandbyUtil.getMessage("ERROR_VERIFY_TARGET_HOST", this.m_DGBundle));
                }
                obsHost[1] = altHostInfo.targetName;
                obsHome[1] = this.obsAltHome;
            }
            final RestartObserverObject obj = new RestartObserverObject(this.getPrivRepConn(), targetInfo,
                    obsHost, obsHome, this.dgPerlPath, this.configBean.getLoginUserName(),
                    this.m_DGBundle.getString("OBS_RESTART_JOB_DESC"), this.getMetricName(),
                    this.prmyInfo.DBUniqueName);
            // Test job mode submits a job rather than creating the corrective action.
            if (StandbyUtil.getTestJobMode()) {
                obj.submitJob(this.getCAJobCredentials(), targetInfo.targetName, targetInfo.targetType);
            } else {
                obj.createCA(this.getCAJobCredentials(), targetInfo.targetName, targetInfo.targetType);
            }
            return;
        }
        throw new VxxStandbyException(
                StandbyUtil.getMessage("ERROR_VERIFY_TARGET_HOST", this.m_DGBundle));
    }

    private EMCredentialReference[] getCAJobCredentials() throws Exception {
        final EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        if (secContext == null) {
            final Object[] args = { this.prmyInfo.targetName };
            throw new VxxStandbyException(
                    StandbyUtil.getMessage("NO_DB_CREDENTIALS_ERROR", args, this.m_DGBundle));
        }
        // Credential slot 0 holds the primary database, slot 1 the observer host, and slot 2 the
        // alternate host when one is set. The observer host's credentials must already be cached
        // under its observer key.
        int credList = 2;
        if (!StandbyUtil.checkEmpty(this.obsAltHost)) {
            credList = 3;
        }
        final EMCredentialReference[] caJobCreds = new EMCredentialReference[credList];
        EMTargetConnection prmyConn = null;
        prmyConn = secContext.getTargetConnection(this.prmyInfo.targetName, this.prmyInfo.targetType);
        caJobCreds[0] = ((DBMetaConnection) prmyConn).getCredentialReference();
        final Vector vec = new Vector();
        final StandbyTargetInfo obsHostInfo = StandbyTargetService.getHostTargetInfo(this.getPrivRepConn(),
                this.observerHost);
        StandbyTargetInfo altHostInfo = null;
        Object[] oscreds = null;
        if (obsHostInfo != null && obsHostInfo.targetName != null) {
            oscreds = this.configBean.getHostCredMgr()
                    .getCredentialsException(obsHostInfo.targetName + "_OBSERVER_CACHE_KEY");
        }
        // An undiscovered observer host leaves oscreds null and raises the credentials error.
        if (oscreds == null || oscreds[0] == null) {
            final Object[] args = { this.observerHost };
            throw new VxxStandbyException(
                    StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR", args, this.m_DGBundle));
        }
        caJobCreds[1] = DGHostCredentialsMgr.getCredRef(oscreds, true);
        // Each host credential reference is saved through ConnectionUtil before the array is
        // returned.
        ConnectionUtil.saveCredentials(caJobCreds[1]);
        if (!StandbyUtil.checkEmpty(this.obsAltHost)) {
            final StandbyTargetInfo altObsHostInfo = StandbyTargetService
                    .getHostTargetInfo(this.getPrivRepConn(), this.obsAltHost);
            if (altObsHostInfo != null && altObsHostInfo.targetName != null) {
                oscreds = this.configBean.getHostCredMgr()
                        .getCredentialsException(altObsHostInfo.targetName + "_ALT_OBSERVER_CACHE_KEY");
            }
            if (oscreds == null || oscreds[0] == null) {
                final Object[] args = { this.obsAltHost };
                throw new VxxStandbyException(
                        StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR", args, this.m_DGBundle));
            }
            caJobCreds[2] = DGHostCredentialsMgr.getCredRef(oscreds, true);
            ConnectionUtil.saveCredentials(caJobCreds[2]);
        }
        return caJobCreds;
    }

    private boolean observerModified() {
        return this.isNewObserver() || this.isNewAltObserver();
    }

    /**
     * Any failure while creating or verifying the CA job deletes the CA jobs on all members and is
     * logged only, so the enable operation still proceeds.
     */
    private void installObserverCA() {
        if (!this.getShowCAOption()) {
            return;
        }
        // Nothing is installed unless the observer or the alternate changed.
        if (!this.observerModified()) {
            return;
        }
        try {
            if (this.observerHost == null) {
                throw new VxxStandbyException(
                        StandbyUtil.getMessage("ERROR_VERIFY_TARGET_HOST", this.m_DGBundle));
            }
            this.installObserverCAOnTarget(this.prmyInfo, this.afoEMTargetInfo);
            if (this.verifyCA(this.getPrivRepConn()) == null) {
                final Object[] args = { this.prmyInfo.targetName };
                throw new VxxStandbyException(StandbyUtil.getMessage("ERROR_VERIFY_CORRECTIVE_ACTION",
                        args, this.m_DGBundle));
            }
        } catch (Exception e) {
            this.deleteObserverCA(this.getPrivRepConn());
            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger.debug("EditAfoBean.installObserverCA():" + e.getMessage(), e);
            }
        }
    }

    /**
     * Prefers the alternate observer and records which credential cache suffix goes with the
     * chosen host.
     */
    private String getCATargetHost() {
        if (!StandbyUtil.checkEmpty(this.getAltObserverHost())) {
            this.caCredsKey = "_ALT_OBSERVER_CACHE_KEY";
            return this.getAltObserverHost();
        }
        this.caCredsKey = "_OBSERVER_CACHE_KEY";
        return this.getObserverHost();
    }

    private String getCATargetHome() {
        if (!StandbyUtil.checkEmpty(this.getAltObserverHome())) {
            return this.getAltObserverHome();
        }
        return this.getObserverHome();
    }

    /**
     * Static so it can be used without a bean. It closes its statement before building the result.
     */
    protected static String[] getCAJobFromRep(final OracleConnection repsess, final String targetName,
            final String targetType, final String metricName) throws SQLException {
        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;
        String id = null;
        String name = null;
        String owner = null;
        String[] jobResult = null;
        try {
            pstmt = (OraclePreparedStatement) repsess.prepareStatement(CHECK_FOR_CA_SQL);
            pstmt.setString(1, metricName);
            pstmt.setString(2, targetName);
            pstmt.setString(3, targetType);
            rset = (OracleResultSet) pstmt.executeQuery();
            if (rset.next()) {
                name = rset.getString(1);
                id = rset.getString(2);
                owner = rset.getString(3);
            }
        } finally {
            JDBCUtil.close(pstmt, rset);
        }
        // Returns null unless both the job name and id were found in the first row.
        if (name != null && id != null) {
            jobResult = new String[3];
            jobResult[0] = name;
            jobResult[1] = id;
            jobResult[2] = owner;
        }
        return jobResult;
    }

    private String verifyCA(final OracleConnection repsess) throws SQLException {
        return this.verifyCA(repsess, false);
    }

    /**
     * Uses the primary's target name and type.
     */
    private String verifyCA(final OracleConnection repsess, final boolean verifyCAJob) throws SQLException {
        return this.verifyCA(repsess, this.prmyInfo.targetName, this.prmyInfo.targetType, verifyCAJob);
    }

    /**
     * Loads the job's variables into the observer fields and returns the job name, or null when
     * there is no job or it was deleted.
     */
    private String verifyCA(final OracleConnection repsess, final String targetName,
            final String targetType, final boolean verifyCAJob) throws SQLException {
        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;
        String id = null;
        String name = null;
        final String[] jobResult = getCAJobFromRep(repsess, targetName, targetType, this.getMetricName());
        if (jobResult == null) {
            return null;
        }
        name = jobResult[0];
        // altObsJobName is recorded as soon as a job is found, even if it is deleted below.
        this.altObsJobName = name;
        id = jobResult[1];
        final String owner = jobResult[2];
        String absoluteAltObserverHost = null;
        String absoluteObserverHost = null;
        if (id != null) {
            // Reloads the observer and alternate hosts and homes from the CA job's variables. When
            // the alternate host matches the main one, it is blanked to "".
            final Map caParamVals = JobUtil.getCAVariableValues(repsess, id,
                    new String[] { "obsHost", "altObsHost", "obsOH", "altObsOH", "absoluteObserverHost",
                            "absoluteAltObserverHost" });
            if (caParamVals != null) {
                this.observerHost = (String) caParamVals.get("obsHost");
                this.observerHome = (String) caParamVals.get("obsOH");
                this.obsAltHost = (String) caParamVals.get("altObsHost");
                absoluteAltObserverHost = (String) caParamVals.get("absoluteAltObserverHost");
                absoluteObserverHost = (String) caParamVals.get("absoluteObserverHost");
                if (this.obsAltHost != null
                        && !StandbyUtil.isSameHost(this.observerHost, this.obsAltHost)) {
                    this.obsAltHome = (String) caParamVals.get("altObsOH");
                } else {
                    this.obsAltHome = (this.obsAltHost = "");
                }
            }
        }
        if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("Absolute Observer HostName: " + absoluteObserverHost);
            StandbyUtil.logger.debug("Absolute Alternate Observer HostName: " + absoluteAltObserverHost);
        }
        // curObserver is reset here to the broker's observer name.
        this.curObserver = this.configInfo.getAfoObserver();
        // When asked to verify, a CA job whose hosts no longer match the broker's current
        // observer, or any job when no observer exists, is deleted. This is skipped when either
        // absolute host name still matches.
        if (verifyCAJob
                && ((!StandbyUtil.checkEmpty(this.curObserver)
                        && !StandbyUtil.checkEmpty(this.observerHost)
                        && !StandbyUtil.isSameHost(this.curObserver, this.observerHost)
                        && (this.obsAltHost.equals("")
                                || !StandbyUtil.isSameHost(this.curObserver, this.obsAltHost)))
                        || StandbyUtil.checkEmpty(this.curObserver))) {
            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger.debug("EditAfoBean: isSameHost returns false");
            }
            if (!StandbyUtil.checkEmpty(absoluteObserverHost)
                    && (StandbyUtil.isSameHost(this.curObserver, absoluteObserverHost)
                            || (!StandbyUtil.checkEmpty(absoluteAltObserverHost) && StandbyUtil
                                    .isSameHost(this.curObserver, absoluteAltObserverHost)))) {
                if (StandbyUtil.logger.isDebugEnabled()) {
                    StandbyUtil.logger.debug("EditAfoBean: ObserverCA will not be deleted.");
                }
            } else {
                if (StandbyUtil.logger.isDebugEnabled()) {
                    StandbyUtil.logger.debug("verifyCA(): ObserverCA will be deleted.");
                }
                this.deleteObserverCA(repsess);
                this.observerHost = this.curObserver;
                this.obsAltHome = null;
                this.obsAltHost = null;
                this.observerHome = null;
                name = null;
            }
        }
        return name;
    }

    /**
     * Reads the identifier for the primary and, when its DBInfo can be resolved, for the failover
     * target.
     */
    private void initObsConnectIdentifier() throws VxxStandbyException {
        this.prmyDGAddress = this.configImpl.getMemberProperty("ObserverConnectIdentifier",
                this.configInfo.getPrimary(), this.configImpl.getConnection());
        if (this.afoTargetInfo == null) {
            this.afoTargetInfo = this.configInfo.getDB(this.configInfo.getAfoTarget());
        }
        if (this.afoTargetInfo != null) {
            this.stbyDGAddress = this.configImpl.getMemberProperty("ObserverConnectIdentifier",
                    this.afoTargetInfo, this.configImpl.getConnection());
        }
    }

    /**
     * Writes both identifiers, and afoTargetInfo falls back to the broker's current target.
     */
    public void updateObsConnectIdentifier() throws VxxStandbyException {
        this.configImpl.setMemberProperty(this.configInfo.getPrimary(), "ObserverConnectIdentifier",
                this.getPrmyDGAddress());
        if (this.afoTargetInfo == null) {
            this.afoTargetInfo = this.configInfo.getDB(this.configInfo.getAfoTarget());
        }
        this.configImpl.setMemberProperty(this.afoTargetInfo, "ObserverConnectIdentifier",
                this.getStbyDGAddress());
    }

    public void setPrmyDGAddress(final String prmyDGAddress) throws VxxStandbyException {
        this.prmyDGAddress = prmyDGAddress;
    }

    public String getPrmyDGAddress() throws VxxStandbyException {
        return this.prmyDGAddress;
    }

    public void setStbyDGAddress(final String stbyDGAddress) throws VxxStandbyException {
        this.stbyDGAddress = stbyDGAddress;
    }

    public String getStbyDGAddress() throws VxxStandbyException {
        return this.stbyDGAddress;
    }

    @Override
    public boolean getIsAfoAnd110() {
        return this.getIsAfo() && this.configBean.getIs110();
    }

    /**
     * The standby no-restart state recorded by checkFlashback selects the message.
     */
    @Override
    public String getStbyFlashOffInfo() {
        if (this.stbyFlash != null && this.stbyFlash.noRestart) {
            return StandbyUtil.getMessage("AFO_FLASHBACK_DB_INFO_NO_RESTART", this.getDBArg(),
                    this.m_DGBundle);
        }
        return StandbyUtil.getMessage("AFO_FLASHBACK_DB_INFO", this.getDBArg(), this.m_DGBundle);
    }

    /**
     * Continue and yes on the flashback and warning pages go back to editConfirmUpgrade, which
     * skips the flashback check when pageName is one of those pages.
     */
    @Override
    public String getCancelEventValue() {
        return "doLoad";
    }

    @Override
    public String getContinueEventValue() {
        return "editConfirmUpgrade";
    }

    @Override
    public String getNoEventValue() {
        return "afoWarningNo";
    }

    @Override
    public String getYesEventValue() {
        return "editConfirmUpgrade";
    }

    public void setThresholdAdvisorStatistics(final ThresholdAdvisorStatistics thresholdAdvisorStatistics) {
        this.thresholdAdvisorStatistics = thresholdAdvisorStatistics;
    }

    public ThresholdAdvisorStatistics getThresholdAdvisorStatistics() {
        return this.thresholdAdvisorStatistics;
    }

    /**
     * Returns false after recording an error at the first invalid row. Example: ORA-00600 becomes
     * 00600, parses to 600 and passes; ora-70000 becomes 70000 and fails.
     */
    private boolean checkOraErrCondsTable(final PageInfo pageInfo) throws VxxStandbyException {
        if (this.tempOraErrorCondsTable != null && this.tempOraErrorCondsTable.getRowCount() > 0) {
            for (int i = 0; i < this.tempOraErrorCondsTable.getRowCount(); ++i) {
                String newCond = (String) this.tempOraErrorCondsTable.getAllConds().elementAt(i);
                int index = -1;
                // "ORA-" is checked before "ORA" so that both "ORA-1578" and "ORA1578" become
                // "1578". A null row value would throw here before the null check below.
                if (newCond.toUpperCase().startsWith("ORA-")) {
                    index = 4;
                } else if (newCond.toUpperCase().startsWith("ORA")) {
                    index = 3;
                }
                if (index != -1) {
                    if (StandbyUtil.logger.isDebugEnabled()) {
                        StandbyUtil.logger.debug("EditAfoBean:checkOraErrCondsTable(): Stripping ORA from "
                                + newCond);
                    }
                    newCond = newCond.substring(index);
                }
                try {
                    // Accepts only error numbers from 0 to 65535 inclusive. Any non-numeric
                    // remainder, such as "ORA-ABC", fails the same way.
                    if (newCond == null || Integer.parseInt(newCond) < 0
                            || Integer.parseInt(newCond) > 65535) {
                        this.processError(pageInfo,
                                this.m_DGBundle.getString("AFO_CONFIG_ORA_CONDITION_ERR"));
                        return false;
                    }
                } catch (NumberFormatException e) {
                    this.processError(pageInfo,
                            this.m_DGBundle.getString("AFO_CONFIG_ORA_CONDITION_ERR"));
                    return false;
                }
            }
        }
        return true;
    }
}
