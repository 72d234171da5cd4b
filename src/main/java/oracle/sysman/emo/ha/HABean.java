/*
 * Builds the data behind a high-availability console page for one database target and exposes it
 * to the page through getters. initialize resets the status counters and calls initializeData,
 * which fills in a missing target name or type from the request and resolves the target time zone.
 * It then creates four helper beans (AV, DG, BR, CS) that share this bean's connection, locale and
 * page info, and loads target properties, DG info, preferences, events, cluster and backup data,
 * and Streams status. Order matters: the helper beans must exist before any initialize* step uses
 * them, and DG info must load before initPrefs, which keys preferences on the DG primary database.
 * Errors and notices go into one hashtable, which initialize returns. Event severities and
 * helper-bean states are summed into counters that pick the header style.
 */
package oracle.sysman.emo.ha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sql.STRUCT;
import oracle.sysman.db.adm.PreferencesUtil;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.ha.CSList;
import oracle.sysman.db.ha.DGList;
import oracle.sysman.db.ha.HAEvents;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emo.dist.streams.StreamsStatusInfo;
import oracle.sysman.emo.dist.streams.StreamsStatusUtil;

public class HABean extends HABaseObject implements HAPageSql,
        HAPageConstants {

	/**
     * CONSTANT: eventID
     */
    public static final String EVENT_ID = "eventID";
	/**
	 * Rows built by addEvent. initializeEvents clears this list on each run. getEventTableInfo
	 * returns this same Vector, so callers see its current contents.
	 */
	private java.util.Vector m_eventTableInfo = new java.util.Vector();
	private HAEvents m_events;
	private DGList m_dgList;
	private CSList m_csList;
	private static final String TZ_GMT = "GMT";

	/**
	 * Event severity filter read by initializeEvents. A value other than showCritical, showWarning
	 * or showInfo keeps all three severity slots.
	 */
	private String m_eventView = "showAll";
	/**
	 * Event age filter read by initializeEvents. A value other than showDay, showWeek or showMonth
	 * asks for 10000 days.
	 */
	private String m_eventViewTime = "showAllTime";
	private DGBean m_dgBean;
	private BRBean m_brBean;
	private BRBean m_standbyBackup;
	private AVBean m_avBean;
	private CSBean m_csBean;
	private RefreshBean m_refreshBean;
	private HAConfigAdvisorBean m_maaBean;

	/**
	 * Also marks target properties as loaded: initializeProperties returns at once while this is
	 * non-null, and resetProperties clears it to force a reload. The version checks and the
	 * Streams query read it too.
	 */
	public String m_dbVersion = null;
	public String m_dgDatabase = null;
	public String m_host = null;
	public String m_clusterName = null ;
	public String m_hostClusterLabel = null;
	public String m_crsVersion = null;
	public String m_crsHome = null;

	public String m_targetTZ = null; // target time zone

	/**
	 * Counters reset in initialize, raised by addEvent and updateHeaderInfo, and read by the
	 * header background getters. Down outranks critical, and critical outranks warning.
	 */
	public int downct;
	public int criticalct;
	public int warningct = 0;
	/**
	 * Stays null until setErrorText or setInfoText runs. Both write the same titleText and
	 * mainText keys, so the last call replaces any earlier message.
	 */
	private java.util.Hashtable errorHash = null;
	private String m_cancelURL = null;

	protected ResourceBundle m_DGBundle;
	protected ResourceBundle m_DBBundle;
	protected ResourceBundle m_RACBundle;
	protected ResourceBundle m_SDKBundle;

	/**
	 * "1" makes getShowMaaRecommendationsOnly true. "3" makes getShowMaaForAllDatabases true, but
	 * only when the DG bean reports a DG configuration.
	 */
	private String m_maaConfigChoice = "1";
	private String m_prevRefreshChoice;

	public String m_statusRefresh = "10";
	/**
	 * "1" means the narrow two-column layout. initPrefs and toggleView set m_wideView to true for
	 * any other value.
	 */
	private String m_chartRefresh = "1";
	private String m_refreshChoice = "99999";
	private String m_csChartOption = "cpuload";
	private String m_pageRefresh;
	public boolean m_csShowLineChart = false;
	public boolean showMountedTip = false;
	public boolean addEvents = false;
	public boolean updateInProgress = false;
	public boolean m_ignoreAck = false; // ignore acknowledged events
	public boolean m_showHighlights = false; // show tree item highlights
	public boolean m_shortNames = true; // show short names
	/**
	 * Guards initPrefs so preferences load once. savePrefs clears it for this bean, and
	 * resetPrefsForDG clears it on the cached beans of the other DG members so they reload.
	 */
	public boolean m_prefsInitialized = false;
	public boolean m_showCharts = false;
	public boolean refreshCompleted = false; // whether or not the page has been refreshed
	public boolean m_setFocusServices = false;
	public boolean m_wideView = false;
	public boolean m_showExecSummary = true;
	private StreamsStatusInfo m_streamsStatus;

	public boolean m_enterPriseMode = false;
	public String agentVersion = null;
	public String agentReason = null;
	public boolean agentValid = false;

	public HABean(Locale locale, PageInfo pageInfo) {
		super(locale, pageInfo);
		// Enterprise mode is read once here, at construction, and is not refreshed by later
		// initialize calls.
		m_enterPriseMode = EMServletUtil.isEnterpriseMode();
	}

	/**
	 * Does nothing. Page data is loaded through initialize instead.
	 */
	public void init(EMConnection conn) throws java.sql.SQLException {
	}

	/**
	 * Resets the counters, the focus flag and the stored errors before each load, so a reused bean
	 * does not add to the previous request's totals. The connection is set before any data loads.
	 * Returns null when no step recorded an error or info message.
	 */
	public Hashtable initialize(EMConnection conn) throws Exception {
		warningct = 0;
		criticalct = 0;
		downct = 0;
		m_setFocusServices = false;
		errorHash = null;

		setConnection(conn);

		// Bundles are resolved for the locale of the current servlet request, so they are fetched
		// again on every initialize.
		m_DGBundle = NLSUtil.getBundle(DGMsg.class.getName(),getServletRequest());
		m_DBBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(),getServletRequest());
		m_RACBundle = NLSUtil.getBundle(RacCommonMsg.class.getName(),getServletRequest());
		m_SDKBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(),getServletRequest());

		initializeData();
		return errorHash;
	}

	public boolean getIsEnterpriseMode(){
		return m_enterPriseMode;
	}

	public String getCancelURL(){
		return m_cancelURL;
	}
	public void initializeData() {
		if( m_log.isDebugEnabled()) {
			m_log.debug("HABean.initializeData " + getTargetName() );
		}
		// Cleared first so that updateHeaderInfo skips its counting if any step below fails or the
		// target cannot be named.
		isInitialized = false;

		if( !validTargetNames() ) {
			return;
		}

		try {
			initTZ(); // should be first
			// Any exception stops the remaining steps and leaves isInitialized false. The error
			// text is stored through handleError and setErrorText.
			initBeans(); // next
			initializeProperties();
			initializeDGInfo();
			initPrefs();
			initializeAVInfo();
			initializeEvents();
			initializeBRInfo();
			initializeCSInfo();
			initAllTargetInfo();
			initializeStreamsStatus();
			isInitialized=true;
		} catch (Exception e) {
			m_log.error("HABean exception: " + e.getMessage());
			setErrorText(handleError(e.getMessage(),getTargetName(),getTargetType()) );
		}

		// These run even after a failed load, so the event, DG and CS list objects always exist
		// once a target name was found.
		updateEvents();
		updateDG();
		updateCS();
		updateHeaderInfo();

		if( m_log.isDebugEnabled()) {
			m_log.debug("HABean.initializeData done " + getTargetName() );
		}
	}

	/**
	 * Maps a raw failure message to page text. A null message gives INTERNAL_ERROR. A message
	 * containing both HAPAGE_DATABASE and ORA-01403 gives UNK_TARGET with the target name. "Target
	 * does not exist" gives BROKEN_TARGET plus the reason, but only when HAUtil returns a broken
	 * reason. Anything else comes back unchanged.
	 */
	public String handleError( String msg,String target, String type ) {
		if( msg==null ) {
			return m_haBundle.getString("INTERNAL_ERROR");
		}

		Object args[] = new Object[1];
		args[0] = target;
		if( msg.indexOf("HAPAGE_DATABASE") != -1  && msg.indexOf("ORA-01403") != -1) {
			return  MessageFormat.format(m_haBundle.getString("UNK_TARGET"),args);
		}

		if( msg.indexOf("Target does not exist" )!= -1 )  {
			// When no broken reason comes back, execution falls through and the original message
			// is returned.
			String reason = HAUtil.getIsTargetBroken((OracleConnection) getConnection(),target,type);

			if( reason != null  ) {
				return MessageFormat.format(m_haBundle.getString("BROKEN_TARGET"),args) + reason;
			}
		}
		return msg;
	}

	public void initTZ() {
		HttpServletRequest request = getServletRequest();
		// Only the request, name and type are passed, so this depends on validTargetNames having
		// already filled them in.
		m_targetTZ = TargetUtil.getTargetTZ(request,getTargetName(),getTargetType());
	}

	/**
	 * Returns the short daylight-time display name. TimeZone.getTimeZone maps an unknown ID to
	 * GMT.
	 */
	public String getTimeZone() {
		TimeZone zone = TimeZone.getTimeZone(m_targetTZ);
		return zone.getDisplayName(true,TimeZone.SHORT);
	}

	public void resetProperties() {
		m_dbVersion = null;
	}

	/**
	 * Loads version, host, and DG status from target properties. For rac_database the host is the
	 * cluster target resolved from ClusterName, and CRS values come from that cluster's
	 * properties. Any other type uses DBVersion and MachineName. If the version property is
	 * absent, m_dbVersion stays null and the next call queries again.
	 */
	public void initializeProperties() {
		if( m_dbVersion != null ) {
			return;
		}
		try {
			TargetProperties props = HAUtil.getTargetProperties((OracleConnection) getConnection(),
											getTargetName(),getTargetType() );
			if( m_targetType!=null && m_targetType.equals("rac_database") ) {
				m_dbVersion = props.getValue("Version");
				m_clusterName = props.getValue("ClusterName");
				m_host = ClusterUtil.getClusterTargetName((OracleConnection) getConnection(), m_clusterName);
				m_hostClusterLabel = "Cluster";
				m_dgDatabase = props.getValue("DataGuardStatus");

				// Has its own try, so a failure reading the cluster properties is reported against
				// the cluster. The database values already set above are kept.
				try {
					TargetProperties clusterProps = HAUtil.getTargetProperties((OracleConnection) getConnection(),
							m_host, "cluster");
					m_crsVersion = clusterProps.getValue("CRSVersion");
					m_crsHome = clusterProps.getValue("OracleHome");
				} catch (Exception e) {
					m_log.error("initializeProperties clusterProps exception: " + e.getMessage());
					setErrorText(handleError(e.getMessage(),m_host,"cluster") );
				}
			} else {
				m_dbVersion = props.getValue("DBVersion");
				m_host = props.getValue("MachineName");
				m_hostClusterLabel = "Host";
				m_dgDatabase = props.getValue("DataGuardStatus");
			}
		} catch (Exception e) {
			m_log.error("initializeProperties exception: " + e.getMessage());
			setErrorText(handleError(e.getMessage(),getTargetName(),getTargetType()) );
		}
	}

	public void updateEvents() {
		// Builds a fresh list object on each call from this bean's current state.
		m_events = new HAEvents(this,m_haBundle);
	}

	public void updateDG() {
		m_dgList = new DGList(this,m_haBundle);
		m_dgList.setPageInfo( m_pageInfo );
	}

	public void updateCS() {
		m_csList = new CSList(this,m_haBundle);
		m_csList.setPageInfo( m_pageInfo );
	}

	public boolean getShowStatusBar() {
		if( updateInProgress ) {
			return true;
		}
		return false;
	}

	public String getStatusImage() {
		return "/em/images/database/ha/ha_process.gif";
	}

	public String getStatusText() {
		if( updateInProgress  ) {
			// Requires a refresh bean to be set while an update is in progress. Otherwise the page
			// shows COMPLETED.
			return m_refreshBean.getCurrentStepText();
		}
		return m_haBundle.getString("COMPLETED");
	}

	public void setInfoText(String infoText) {
		// Created lazily, which is why initialize can return null when nothing was reported.
		if( errorHash == null )  {
			errorHash = new Hashtable();
		 }

		// A null message is replaced by the INTERNAL_ERROR text, so mainText is never null.
		if( infoText == null ) {
		   infoText = m_haBundle.getString("INTERNAL_ERROR");
		}

		errorHash.put("titleText",m_haBundle.getString("INFORMATION") );
		errorHash.put("mainText",infoText);
	}

	/**
	 * Same layout as setInfoText, but with the ERROR title. The most recent call to either method
	 * decides what the page shows.
	 */
	public void setErrorText(String errText) {
		 if( errorHash == null )  {
			errorHash = new Hashtable();
		 }

		 if( errText == null ) {
			 errText = m_haBundle.getString("INTERNAL_ERROR");
		 }

		 errorHash.put("titleText",m_haBundle.getString("ERROR") );
		 errorHash.put("mainText",errText);
	}

	public boolean getIsDB10gOrHigher() {
		// Each version check passes the raw m_dbVersion to HAUtil, so the result depends on
		// initializeProperties having run.
		return HAUtil.IsDB10gOrHigher(m_dbVersion);
	}

	public boolean getIsDB10gR2OrHigher() {
		return HAUtil.IsDB10gR2OrHigher(m_dbVersion);
	}

	public boolean getIsDB11gOrHigher() {
		return HAUtil.IsDB11gOrHigher(m_dbVersion);
	}

	public java.util.Vector getEventTableInfo() {
		return m_eventTableInfo;
	}

	public HAEvents getEventList() {
		return m_events;
	}

	public DGList getDgList() {
		return m_dgList;
	}

	public CSList getCsList() {
		return m_csList;
	}

	private void initializeAVInfo() throws java.sql.SQLException {
		m_avBean.initialize();
	}

	private void initializeCSInfo() throws java.sql.SQLException {
		m_csBean.initialize();
	}

	/**
	 * Returns the index of the first DG entry whose name and type both match this target. Returns
	 * 0 when there is no DG bean, the list is empty, or nothing matches, so 0 alone does not prove
	 * a match.
	 */
	public int getSelectedTarget() {
		if( m_dgBean==null ||
			m_dgBean.getDgAllList() == null ||
			m_dgBean.getDgAllList().size() ==0 ) {
			return 0;
		}

		Vector dgAll = m_dgBean.getDgAllList();
		for( int i=0;i<dgAll.size();i++) {
			DGTableItem nItem = (DGTableItem) dgAll.get(i);
			if( isVisible(nItem) ) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * For each DG member, the entry for this target reuses this bean's own AV, CS and BR helpers.
	 * Every other entry gets new BR and CS beans, and only indices 0 to 5 load BR region data. For
	 * example, in a list of eight, entries 6 and 7 get BR beans without data.
	 */
	private void initAllTargetInfo() {
		if( m_dgBean==null ||
			m_dgBean.getDgAllList() == null ||
			m_dgBean.getDgAllList().size() ==0 ) {
			return;
		}

		Vector dgAll = m_dgBean.getDgAllList();
		for( int i=0;i<dgAll.size();i++) {
			DGTableItem nItem = (DGTableItem) dgAll.get(i);
			if( !isVisible(nItem) ) {
				initTarget( nItem, i < 6 );
			} else {
				addTarget( nItem );
			}
		}
		// Runs after every member has its BR bean attached, and only when a non-empty DG list
		// exists.
		m_brBean.checkRecentStandbyBackup();
	}

	public void setStandbyBackup( BRBean bean ) {
		m_standbyBackup = bean;
	}

	public BRBean getBRSBean() {
		return m_standbyBackup;
	}

	public void addTarget(DGTableItem item ) {
		// Shares rather than copies, so the visible row and this bean point to the same helper
		// objects.
		item.avBean = m_avBean;
		item.csBean = m_csBean;
		item.brBean = m_brBean;
	}

	/**
	 * Builds a separate AV bean bound to the given connection and loads its region data. On any
	 * exception the error is only logged and item.avBean keeps its previous value.
	 */
	public void initAV(DGTableItem item, EMConnection m_conn ) {
		try {
			String name = item.getName();
			String type = item.getType();
			AVBean avBean = new AVBean(m_locale, m_pageInfo);
			avBean.setTargetName(name);
			avBean.setTargetType(type);
			avBean.setConnection(m_conn);
			avBean.setHABean(this);
			avBean.initRegionData();
			item.avBean = avBean;

			if( m_log.isDebugEnabled()) {
				m_log.debug("HABean.initTarget " + name + " " + avBean.getAvailPct() );
			}
		} catch (Exception e) {
			m_log.error("Exception: " + e.getMessage());
		}
	}

	/**
	 * Attaches a new BR bean to every item, and loads its region data only when doInit is true. A
	 * CS bean is loaded and attached only for rac_database items, so other items keep their
	 * existing csBean. Exceptions are logged and swallowed, and anything already attached stays on
	 * the item.
	 */
	public void initTarget(DGTableItem item, boolean doInit ) {
		try {
			String name = item.getName();
			String type = item.getType();

			if( m_log.isDebugEnabled()) {
				m_log.debug("HABean.initTarget " + name );
			}

			BRBean brBean = new BRBean(m_locale, m_pageInfo);
			brBean.setTargetName(name);
			brBean.setTargetType(type);
			brBean.setConnection(getConnection() );
			brBean.setHABean(this);
			if( doInit) {
				brBean.initRegionData();
			}
			item.brBean = brBean;

			if( m_log.isDebugEnabled()) {
				m_log.debug("HABean.initTarget " + name + " " + brBean.getNonReclLabel() );
			}

			CSBean csBean = new CSBean(m_locale, m_pageInfo);
			csBean.setTargetName(name);
			csBean.setTargetType(type);
			csBean.setConnection(getConnection() );
			csBean.setHABean(this);
			// type is compared directly, so a null item type throws here and lands in the catch
			// above.
			if( type.equals("rac_database") ) {
				csBean.initRegionData();
				item.csBean = csBean;
			}

			if( m_log.isDebugEnabled()) {
				m_log.debug("HABean.initTarget done" );
			}
		} catch (Exception e) {
			m_log.error("Exception: " + e.getMessage());
		}
	}

	/**
	 * True only for an exact match on both name and type with this bean's target. A null name or
	 * type gives false.
	 */
	public boolean isVisible(DGTableItem item ) {
		String name = item.getName();
		String type = item.getType();

		if( name == null || type == null  ) {
			return false;
		}
		if( name.equals(getTargetName() ) && type.equals(getTargetType() ) ) {
			return true;
		}
		return false;
	}

	public AVBean getAVBean() {
		return m_avBean;
	}

	public CSBean getCSBean() {
		return m_csBean;
	}

	public RefreshBean getRefreshBean() {
		return m_refreshBean;
	}
	public void setRefreshBean(RefreshBean bean) {
		m_refreshBean = bean;
	}

	public void initializeDGInfo() {
		// Requires initBeans to have run first. Otherwise m_dgBean is null.
		m_dgBean.initialize();
	}
	public DGBean getDGBean() {
		return m_dgBean;
	}

	/**
	 * Creates the four helpers bound to this bean's current target, connection, locale and page
	 * info, with this bean as their parent. Neither the refresh bean nor the config advisor bean
	 * is created here; they come in through setters.
	 */
	public void initBeans() {
		m_avBean = new AVBean(m_locale, m_pageInfo);
		m_avBean.setTargetName(getTargetName());
		m_avBean.setTargetType(getTargetType());
		m_avBean.setConnection(getConnection());
		m_avBean.setHABean(this);

		m_dgBean = new DGBean(m_locale, m_pageInfo);
		m_dgBean.setTargetName(getTargetName());
		m_dgBean.setTargetType(getTargetType());
		m_dgBean.setConnection(getConnection());
		m_dgBean.setHABean(this);

		m_brBean = new BRBean(m_locale, m_pageInfo);
		m_brBean.setTargetName(getTargetName());
		m_brBean.setTargetType(getTargetType());
		m_brBean.setConnection(getConnection());
		m_brBean.setHABean(this);

		m_csBean = new CSBean(m_locale, m_pageInfo);
		m_csBean.setTargetName(getTargetName());
		m_csBean.setTargetType(getTargetType());
		m_csBean.setConnection(getConnection());
		m_csBean.setHABean(this);
	}

	public void initializeBRInfo()
			throws java.sql.SQLException, Exception {
		m_brBean.initialize();
	}

	public BRBean getBRBean() {
		return m_brBean;
	}

	/**
	 * Falls back to the request parameters "target" and "type" when either field is missing, and
	 * overwrites both even if one was already set. Only a missing name fails: a null type still
	 * returns true.
	 */
	public boolean validTargetNames() {
		if( getTargetName()==null || getTargetType()==null ) {
			HttpServletRequest request = getServletRequest();
			String targetName = request.getParameter("target");
			String targetType = request.getParameter("type");

			setTargetName(targetName);
			setTargetType(targetType);

			if( targetName == null ) {
				return false;
			}
		}
		return true;
	}

	public void setPageInfo(PageInfo pageInfo) {
		m_pageInfo = pageInfo;
		// Keeps the refresh bean on the same page info as this bean.
		if( m_refreshBean != null ) {
			m_refreshBean.setPageInfo(pageInfo);
		}
	}

	public PageInfo getPageInfo() {
		return m_pageInfo;
	}

	public void setLocale(Locale locale) {
		m_locale = locale;
	}

	public Connection getConnection() {
		return m_connection;
	}

	public void setConnection(Connection conn) {
		m_connection = conn;
	}

	public void setTargetName(String name) {
		m_targetName = name;
	}

	public void setTargetType(String type) {
		m_targetType = type;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public String getTargetName() {
		return m_targetName;
	}

	/**
	 * Picks the formatter by size: 99.5 goes through m_numberFormat, while 100.0 and above go
	 * through m_numberFormat100.
	 */
	public String formatDouble(double d) {
	   String ret = null;
	   if (d >= 100.0D) {
		  ret = m_numberFormat100.format(d);
	   } else {
		  ret = m_numberFormat.format(d);
	   }
	   return ret;
	}

	/**
	 * Calls a PL/SQL procedure with target, type, three severity slots and a day count. It reads
	 * back only the event array in parameter 8. Each row must carry exactly eight attributes, or a
	 * generic exception is thrown after some rows may already have been added. A null connection
	 * raises an SQLException, which is logged and rethrown.
	 */
	public void initializeEvents() throws java.sql.SQLException, Exception{
		m_eventTableInfo.clear();
		String target = getTargetName();
		String type = getTargetType();
		OracleCallableStatement stmt = null;
		OracleResultSet result = null;
		OracleConnection conn = (OracleConnection) getConnection();

		try {
			if( conn==null ) {
				throw new SQLException();
			}

			String sql = "begin " +
				"hapage_database.get_ha_events_targets(?,?,?,?,?,?,?,?); end;";
			stmt = (OracleCallableStatement) conn.prepareCall(sql);

			// Maps the age filter to days: showDay gives 1, showWeek 7, showMonth 31, and anything
			// else 10000.
			int numdays = 10000;  // equal to show all
			if( m_eventViewTime.equals("showDay") )  {
				numdays = 1;
			} else if( m_eventViewTime.equals("showWeek") ) {
				numdays = 7;
			} else if( m_eventViewTime.equals("showMonth") ) {
				numdays = 31;
			}

			// Each slot carries its severity value, or 0 to exclude that severity. For example,
			// showWarning sends 0, 20, 0.
			int show_critical = 25;
			int show_warning = 20;
			int show_info = 18;
			if( m_eventView.equals("showCritical") ) {
				show_warning = 0;
				show_info = 0;
			} else if( m_eventView.equals("showWarning") ) {
				show_critical = 0;
				show_info = 0;
			} else if( m_eventView.equals("showInfo") ) {
				show_warning = 0;
				show_critical = 0;
			}

			stmt.setString(1, target);
			stmt.setString(2,type );
			stmt.setInt(3,show_critical );
			stmt.setInt(4,show_warning );
			stmt.setInt(5,show_info );
			stmt.setInt(6,numdays);
			// Both outputs are Oracle collection types named in the schema. Parameter 7 is
			// registered, but this method does not read it.
			stmt.registerOutParameter(7,java.sql.Types.ARRAY,"MGMT_USER_GUID_ARRAY");
			stmt.registerOutParameter(8,java.sql.Types.ARRAY,"MGMT_HAPAGE_EVENT_LIST");
			stmt.execute();

			// MGMT_EVENT
			if( stmt.getARRAY(8) == null ) {
				// A null array returns with the list left empty. No exception is raised, so the
				// caller sees no events.
				m_log.error("null events");
				return;
			}

			// An empty array only logs at debug level; the loop below then adds nothing.
			Object[] event_array = (Object[])stmt.getARRAY(8).getArray();
			if( event_array==null||  event_array.length==0 ) {
				if( m_log.isDebugEnabled())
					m_log.debug("No events");
			}

			for( int i=0; i < event_array.length;i++)
			{
				// Attribute order: name, type, severity, message, timestamp, message ID, message
				// parameters, acknowledged flag.
				Object [] attr = ((STRUCT)event_array[i]).getAttributes();
				if( attr==null || attr.length != 8 ) {
					m_log.error("error processing row " + i);
					throw new Exception(m_haBundle.getString("INTERNAL_ERROR") + " Invalid Events" );
				}

				String target_name = (String) attr[0];
				String target_type = (String) attr[1];
				java.math.BigDecimal bdSev = (java.math.BigDecimal) attr[2];
				int severity = bdSev.intValue();
				String message = (String) attr[3];
				String metric = "Test" + i;
				// The column label is built from the row index, e.g. row 3 gives "Col3".
				String col = "Col" + i;
				java.sql.Timestamp timestamp = (java.sql.Timestamp) attr[4];
				String msg_id = (String) attr[5];
				String msg_params = (String) attr[6];

				// A null flag counts as not acknowledged.
				int alertAcked = 0; // not acknowldged
				java.math.BigDecimal bdAck = (java.math.BigDecimal) attr[7];
				if( bdAck != null ) {
					alertAcked = bdAck.intValue();
				}

				// An event is skipped only when the ignore option is on and the flag is exactly 1.
				// Skipped events are not counted in the severity counters.
				if( m_ignoreAck && alertAcked == 1 ) {
					if( m_log.isDebugEnabled()) {
						m_log.debug("skipping acked event " + message + " sev " + severity );
					}
				} else {
					addEvent(target_name,"",target_type,col,severity,message,timestamp,msg_id,msg_params );
					if( m_log.isDebugEnabled()) {
						m_log.debug("adding event " + message + " sev " + severity );
					}
				}
			}
		} catch (SQLException e) {
			m_log.error("SQLException: " + e.getMessage());
			throw e;
		} finally {
			JDBCUtil.close(stmt, result);
		}
	}

	public String getTimestamp() {
		// Formats the current time in the target's time zone, using the client's locale from the
		// request.
		HttpServletRequest request = getServletRequest();
		return NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(request),
			new Date(), m_targetTZ);
	}
	public String getOverallAvailDesc() {
		Object args[] = new Object[1];
		args[0] = getTargetName();
		return MessageFormat.format(m_haBundle.getString("OVERALL_AVAIL_DESC"),args);
	}

	public String getConfigAdvisorDesc() {
		return m_haBundle.getString("CONFIG_ADVISOR_DESC");
	}

	public void resetRefreshBean() {
		m_refreshBean = null;
	}

	public String getPrevRefreshChoice() {
		return m_prevRefreshChoice;
	}

	public void setPrevRefreshChoice(String prevRefreshChoice) {
		m_prevRefreshChoice = prevRefreshChoice;
	}

	public String getRefreshChoice() {
		return m_refreshChoice;
	}

	public void setRefreshChoice(String refreshChoice) {
		m_refreshChoice = refreshChoice;
	}

	public boolean getShowMaaForAllDatabases() {
		// Needs all three conditions: a DG bean, a DG configuration, and option "3".
		if( m_dgBean != null && m_dgBean.getIsDataGuard() && m_maaConfigChoice.equals("3")) {
			return true;
		}
		return false;
	}

	public boolean getShowMaaRecommendationsOnly() {
		if( m_maaConfigChoice.equals("1")) {
			return true;
		}
		return false;
	}

	public String getMaaNoData() {
		// Picks between two texts depending on whether the config advisor reports compliance. With
		// no advisor bean it shows NO_DATA.
		if( getIsMaaCompliant() ) {
			return m_haBundle.getString("NO_RECOMMENDATIONS");
		}
		return m_haBundle.getString("NO_DATA");
	}

	public String getMaaConfigStatus() {
		return m_maaConfigChoice;
	}

	public void setMaaConfigStatus(String maaChoice) {
		m_maaConfigChoice = maaChoice;
	}

	public String getPageRefresh() {
		return m_pageRefresh;
	}

	public void setPageRefresh(String pageRefresh) {
		m_pageRefresh = pageRefresh;
	}

	public String getHomePageDest() {
		// Link back to the console page for the current target.
		return HAUtil.buildGenericURL("/console/database/haConsole",getTargetName(),getTargetType() );
	}

	public String getDateFormattedString(java.sql.Timestamp time,String tz) {
		// Shifts the timestamp from GMT into the server's default zone before formatting it in the
		// zone given by tz.
		return NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(getServletRequest()),
				HAUtil.getConvertedTimestamp(time,TZ_GMT,TimeZone.getDefault().getID() ),tz);
	}

	/**
	 * Counts severity 25 as critical and 20 as warning. Any other value is added without being
	 * counted. The message is localized from its ID and parameters, with NA used when the raw
	 * message is null. Links are set only when page info exists. Callers pass an empty string for
	 * name, which is stored as the metric.
	 */
	private void addEvent(String target,String name,String type,String col, int severity,
			String message,java.sql.Timestamp timestamp,String messageId,String messageParams) {
		if(severity == 25)
			criticalct++;

		if(severity == 20)
			warningct++;

		EventTableItem i = new EventTableItem();
		i.setSeverity(severity);
		i.setMessage(TargetMetricUtil.getLocalizedSeverityMessage(getServletContext(), m_locale,type,HAUtil.filterNull(message,m_haBundle.getString("NA") ),
				messageId,messageParams) );

		// With no timestamp the row shows NA and getTimestamp later returns null.
		if( timestamp!=null ) {
			i.setTimestamp(timestamp);
			i.setTime(m_df.format(timestamp));
		} else {
			i.setTime(m_haBundle.getString("NA"));
		}

		i.setMetric(name);
		i.setTarget(target);
		i.setType(type);
		i.setColumn(col);

		if( m_pageInfo!=null ) {
			i.setMetricUrl( HAUtil.buildAllMetricsURL(m_pageInfo,target,type, severity) );
			i.setTargetUrl( RacLinkingUtil.getHomepageURL( getServletRequest() ,target,type) );
		}
		m_eventTableInfo.add(i);
	}

	public String getEventView() {
		return  m_eventView;
	}

	public String getEventViewTime() {
		return  m_eventViewTime;
	}

	/**
	 * Builds a redirect URL for the EVENT_DETAILS page. Any exception is swallowed and the method
	 * returns an empty string.
	 */
	public String buildURL(String target_name, String target_type, String event_id) {
		HashMap map = new HashMap();
		String link = "";
		try {
			map.put("pageType", "EVENT_DETAILS");
			map.put(EVENT_ID, event_id);
			map.put("target", target_name);
			map.put("type", target_type);
			String path= "/redirect";
			link = URLUtil.getURL(path, map);
		} catch (Exception e) {};
		return link;
	}

	public void setEventView(String val) {
		m_eventView = val;
	}

	public void setEventViewTime(String val) {
		m_eventViewTime = val;
	}

	/**
	 * Inner class, so each row is tied to the HABean that created it. It holds the values for one
	 * rendered event row.
	 */
	public class EventTableItem {
		/**
		 * Holds the raw numeric severity from the event procedure, e.g. 25 or 20.
		 */
		private int m_severity;// severity image
		private String m_metric;
		private String m_target;
		private String m_type;
		private String m_column;
		private String m_message;
		private String m_time;
		private String m_url;
		private String m_targetUrl;
		private java.sql.Timestamp m_timestamp = null;

		public void setSeverity(int val) {
			m_severity = val;
		}

		public int getSeverity() {
			return m_severity;
		}

		public void setMetric(String val) {
			m_metric = val;
		}

		public String getMetric() {
			return m_metric;
		}

		public void setTarget(String val) {
			m_target = val;
		}

		public void setType(String val) {
			m_type = val;
		}

		public String getType() {
			return m_type;
		}

		public String getTarget() {
			return m_target;
		}

		public void setColumn(String val) {
			m_column = val;
		}

		public String getColumn() {
			return m_column;
		}

		public void setMessage(String val) {
			m_message = val;
		}

		public String getMessage() {
			return m_message;
		}

		public void setTime(String val) {
			m_time = val;
		}

		public String getTime() {
			return m_time;
		}

		public void setTimestamp(java.sql.Timestamp val) {
			m_timestamp = val;
		}

		/**
		 * Returns the stored Timestamp as a Date, or null when the event had none.
		 */
		public Date getTimestamp() {
			return m_timestamp;
		}

		public void setMetricUrl(String url) {
			m_url = url;
		}

		public String getMetricUrl() {
			return m_url;
		}
		public void setTargetUrl(String url) {
			m_targetUrl = url;
		}

		public String getTargetUrl() {
			return m_targetUrl;
		}
	}

	/**
	 * With highlights off this always gives the normal style. Otherwise the first non-zero counter
	 * wins: with downct 0, criticalct 2 and warningct 5, the result is the critical style.
	 */
	public String getTargetHeaderBackground() {
		if( !m_showHighlights ) {
			return "OraEmDashboardGroupHeaderNormal";
		}
		if( downct != 0 ){
			return "OraEmDashboardGroupHeaderDown";
		}
		if( criticalct != 0 ) {
			return "OraEmDashboardGroupHeaderCritical";
		}
		if( warningct  != 0 ) {
			return "OraEmDashboardGroupHeaderWarning";
		}
		return "OraEmDashboardGroupHeaderNormal";
	}

	/**
	 * Same order of checks as getTargetHeaderBackground, giving the matching Line style names.
	 */
	public String getTargetHeaderBackgroundLine() {
		if( !m_showHighlights ) {
			return "OraEmDashboardGroupHeaderNormalLine";
		}
		if( downct != 0 ){
			return "OraEmDashboardGroupHeaderDownLine";
		}
		if( criticalct != 0 ) {
			return "OraEmDashboardGroupHeaderCriticalLine";
		}
		if( warningct  != 0 ) {
			return "OraEmDashboardGroupHeaderWarningLine";
		}
		return "OraEmDashboardGroupHeaderNormalLine";
	}

	 public void updateHeaderInfo() {
		 // Adds helper-bean states on top of the event counts. Counters are reset only in
		 // initialize, so calling this again without initialize counts these states again.
		 if( !isInitialized ) return; // check for broken target
		 // dg and availability
		 if( m_dgBean.isWarningStatus() ) warningct++;
		 // Each DG status flag adds one to its counter, no matter how many members it covers.
		 if( m_dgBean.isErrorStatus() ) criticalct++;
		 // An availability status of 0 counts as down.
		 if( m_avBean.getAvailStatus() == 0) downct ++;

		 // backup and recovery
		 if( m_brBean.getSeverity() == 20 ) {
			 // Backup severity uses the same values as events: 20 counts as a warning and 25 as
			 // critical.
			 warningct++;
		 }
		 if( m_brBean.getSeverity() == 25 ) {
			 criticalct++;
		 }
		 // cluster services
		 if( m_csBean.getShowWarningCount() ) warningct++;
		 // Each CS flag adds at most one to its counter.
		 if( m_csBean.getShowCriticalCount() ) criticalct++;

	 } 

	public String getHighAvailabilityHeader() {
		String msg = m_haBundle.getString("HA_CONSOLE");
		// With a DG configuration the header names the primary database rather than this target.
		if( m_dgBean!=null && m_dgBean.getIsDataGuard()  ) {
		   Object args[]  = new Object[1];
		   args[0] = m_dgBean.getPrimaryDatabase();
		   msg =  MessageFormat.format(m_haBundle.getString("HA_CONSOLE_DG"),args);
		}
		return msg;
	}

	public String getMaaRefreshTip() {
		return m_haBundle.getString("INDICATES") +
					 	 m_haBundle.getString("MOUNTED_STBY");
	}

	public void setShowMountedTip(boolean showTip) {
		showMountedTip = showTip;
	}

	public boolean getShowMountedTip() {
		return showMountedTip;
	}

	public HAConfigAdvisorBean getHAConfigAdvisorBean() {
		return m_maaBean;
	}

	public void setHAConfigAdvisorBean(HAConfigAdvisorBean bean) {
		m_maaBean = bean;
	}

	public String getMaaLevel() {
		if( m_maaBean != null ) {
			return m_maaBean.getLevel();
		}
		return "";
	}

	public String getMaaRecommendation() {
		if( m_maaBean != null ) {
			return m_maaBean.getRecommendation();
		}
		return "";
	}

	public String getMaaSummary() {
		if( m_maaBean != null ) {
			return m_maaBean.getSummary();
		}
		return "";
	}

	public boolean getIsMaaCompliant()  {
		if( m_maaBean != null ) {
			return m_maaBean.getIsMaaCompliant();
		}
		return false;
	}

	public String getConfigAdvisorHeader() {
		String msg;
		// Without a DG configuration the target name is appended in parentheses to the description
		// text.
		if( m_dgBean!=null && m_dgBean.getIsDataGuard()  ) {
		   Object args[]  = new Object[1];
		   args[0] = m_dgBean.getPrimaryDatabase();
		   msg =  MessageFormat.format(m_haBundle.getString("CONFIG_ADVISOR_DESC_DG"),args);
		} else {
		  msg =  m_haBundle.getString("CONFIG_ADVISOR_DESC") + " (" + getTargetName() + ")";
		}
		return msg;
	}

	public String getOptionsHeader() {
		String msg = m_haBundle.getString("OPT_HEADER");
		if( m_dgBean!=null && m_dgBean.getIsDataGuard()  ) {
		   Object args[]  = new Object[1];
		   args[0] = m_dgBean.getPrimaryDatabase();
		   msg =  MessageFormat.format(m_haBundle.getString("OPT_HEADER_DG"),args);
		}
		return msg;
	}

	 public String getTargetHeader() {
		 // Only "oracle_database" gets the database label. Any other type, not just rac_database,
		 // gets the cluster database label.
		 if( getTargetType().equals("oracle_database") ) {
			 return m_DBBundle.getString("DATABASE")+ " : " + getTargetName();
		 } else {
			 return m_RACBundle.getString("RAC_DATABASE")+ " : " + getTargetName();
		 }
	 }

	 public String getTargetHeaderDest() {
		 return RacLinkingUtil.getHomepageURL( getServletRequest() ,getTargetName(), getTargetType());
	 }

	 public String getAvailTabDest() {
		 return HAUtil.buildAvailTabURL(getTargetName(),getTargetType() );
	 }

	 public String getOptionsDest() {
		 return  HAUtil.buildOptionsURL(getTargetName(),getTargetType() );
	 }

	 public String getConfigAdvisorDest() {
		 String[] params = {"event"};
		 String[] values = {"configAdvisor"};
		 return  HAUtil.buildGenericURL("/console/database/haConsole", getTargetName(),getTargetType(),
				 params,values,false );
	 }

	 protected void storePreferences(Properties properties) {
	        // A null properties object leaves every setting as it was. Otherwise each missing key
	        // falls back to the default given here.
	        if (properties != null) {
	            setEventView(properties.getProperty("EVENTVIEW", "showAll"));
	            setEventViewTime(properties.getProperty("EVENTVIEWTIME", "showAllTime"));
	            setIgnoreAck(properties.getProperty("IGNORE_ACK", "0"));
	            setShowHighlights(properties.getProperty("SHOWHIGHLIGHTS", "0"));
	            setShortNames(properties.getProperty("SHORTNAMES", "1"));
	            setChartRefreshOption(properties.getProperty("REFRESHCHARTS", "1"));
	            // Once preferences load, the chart option defaults to avg_response_time, replacing
	            // the field's initial cpuload.
	            setCsChartOption(properties.getProperty("CSCHART", "avg_response_time"));
	            setCsChartType(properties.getProperty("CSTYPE", "0"));
	        }
	    }

	 /**
	  * When DG members exist, preferences are read under the primary database's name and type, so
	  * all members share one set. m_wideView is then derived from the chart refresh option ("1"
	  * means narrow).
	  */
	 public void initPrefs() throws java.sql.SQLException {
		if( m_prefsInitialized ) {
			return;
		}
		String name = getTargetName();
		String type = getTargetType();
		if( m_dgBean != null && m_dgBean.getDgAllList()!=null && m_dgBean.getDgAllList().size() > 0 ) {
			type = m_dgBean.getPrimaryTargetType();
			name = m_dgBean.getPrimaryDatabase();
		}
	    Properties properties = PreferencesUtil.getPagePreferences((EMConnection)getConnection(),
	    		name, type, "HACONSOLE");
	    storePreferences(properties);
		m_wideView = ! m_chartRefresh.equals("1");
		m_prefsInitialized = true;
	 }

	 /**
	  * Uses the same DG-primary key as initPrefs, so a value written here is what initPrefs reads
	  * back.
	  */
	 public void setPreference( String preferenceName, String preferenceValue ) {
		String name = getTargetName();
		String type = getTargetType();
		if( m_dgBean != null && m_dgBean.getDgAllList()!=null && m_dgBean.getDgAllList().size() > 0 ) {
			type = m_dgBean.getPrimaryTargetType();
			name = m_dgBean.getPrimaryDatabase();
		}
		PreferencesUtil.updatePreference((EMConnection)getConnection(), name,type, "HACONSOLE",preferenceName,preferenceValue);
	 }

	 /**
	  * Writes eight settings, each through its own setPreference call. It then clears the loaded
	  * flag here and on the other cached DG beans, so every page reloads them. The returned table
	  * is always empty.
	  */
	 public Hashtable savePrefs()  {
	        Hashtable errors = new Hashtable();
	        setPreference("EVENTVIEW",  getEventView() );
	        setPreference("EVENTVIEWTIME", getEventViewTime() );
	        setPreference("IGNORE_ACK", getIgnoreAckStr() );
	        setPreference("SHORTNAMES", getShortNamesStr() );
	        setPreference("SHOWHIGHLIGHTS", getShowHighlightsStr() );
	        setPreference("REFRESHCHARTS", getChartRefreshOption() );
	        setPreference("CSCHART", getCsChartOption() );
	        setPreference("CSTYPE", getCsChartTypeStr() );
	        m_prefsInitialized = false; // reset
	        resetPrefsForDG();
	        return errors;
	 }

	 /**
	  * Looks up each DG member's cached HABean in the page cache and marks its preferences for
	  * reload. Members with no cached bean are skipped.
	  */
	 public void resetPrefsForDG() {
		if( m_dgBean==null || m_dgBean.getDgAllList() == null || m_dgBean.getDgAllList().size() ==0 ) {
			return ;
		}
		Vector dgAll = m_dgBean.getDgAllList();
		for( int i=0;i<dgAll.size();i++) {
			DGTableItem nItem = (DGTableItem) dgAll.get(i);
			Object obj = HAUtil.getCachedTableData(m_pageInfo,nItem.getName(),nItem.getType(),"HABean");
			if( obj != null ) {
				HABean bean = (HABean) obj;
				if( m_log.isDebugEnabled()) {
					m_log.debug("HABean.resetPrefsForDG " + nItem.getName() );
				}
				bean.m_prefsInitialized = false;
			}
		}
	 }

	 public boolean getShowCharts(){ return m_showCharts; }
	 public String getShowChartsStr() {
		 if (m_showCharts) {
			 return "1";
		 }
		 return "0";
	 }

	 public void setShowCharts(boolean val) { m_showCharts = val; }
	 /**
	  * Only "1" turns charts on. val must not be null, since equals is called on it.
	  */
	 public void setShowCharts(String val) {
		 if (val.equals("1")) {
			 m_showCharts = true;
		 } else {
			 m_showCharts = false;
		 }
	 }

	 public boolean getShortNames(){ return m_shortNames; }
	 public String getShortNamesStr() {
		 if (m_shortNames) {
			 return "1";
		 }
		 return "0";
	 }

	 public void setShortNames(boolean val) { m_shortNames = val; }
	 public void setShortNames(String val) {
		 if (val.equals("1")) {
			 m_shortNames = true;
		 } else {
			 m_shortNames = false;
		 }
	 }
	 /**
	  * Return the short db name
	  * @param msg
	  * @return  the short db name
	  */
	 public String getShortName(String msg) {
		 // Returns the input unchanged when short names are off. Otherwise it cuts at the first
		 // dot (not when the dot is at index 0) and caps the result at 15 characters plus "...".
		 // For example, "orders_standby_east.dom" becomes "orders_standby_...".
		 if( ! m_shortNames )  return msg;

		 int len = msg.indexOf('.');
		 if( len > 0 ) {
			 msg = msg.substring(0,len);
		 }

		 if( msg.length() > 15 ) {
			 return msg.substring(0,15) + "...";
		 }
		 return msg;
	 }
	 public boolean getShowHighlights(){ return m_showHighlights; }
	 public String getShowHighlightsStr() {
		 if (m_showHighlights) {
			 return "1";
		 }
		 return "0";
	 }

	 public void setShowHighlights(boolean val) { m_showHighlights = val; }
	 /**
	  * Only "1" turns highlights on. A non-null value is required.
	  */
	 public void setShowHighlights(String val) {
		 if (val.equals("1")) {
			 m_showHighlights = true;
		 } else {
			 m_showHighlights = false;
		 }
	 }

	 public String getIgnoreAckStr() {
		 if( m_ignoreAck )  {
			 return "1";
		 }
		 return "0";
	 }

	 public boolean getShowIgnoreAck(){ return m_ignoreAck; }
	 public boolean getIgnoreAck(){ return m_ignoreAck; }

	public void setIgnoreAck(boolean val) { // set ignore acknowledged enents
		m_ignoreAck = val;
	}

	public void setShowIgnoreAck(boolean val) { // set ignore acknowledged enents
		// Sets the same flag as setIgnoreAck, so both property names stay in step.
		m_ignoreAck = val;
	}

	/**
	 * Only "1" turns the filter on. It takes effect at the next initializeEvents.
	 */
	public void setIgnoreAck(String val) { // ignore acknowledged
		if( val.equals("1")) {
			m_ignoreAck = true;
		} else {
			m_ignoreAck = false;
		}
	}

	public void setStatusRefreshOption(String val) { m_statusRefresh = val; }
	public String getStatusRefreshOption() { return m_statusRefresh; }
	public String getChartRefreshOption() { return m_chartRefresh; }
	public void setChartRefreshOption(String val) { m_chartRefresh = val; }

	public String getCsChartOption() { return m_csChartOption; }
	public void setCsChartOption(String val) { m_csChartOption = val; }

	/**
	 * A line chart is stored as "none" and the cumulative chart as "cumulative".
	 * setCsChartType(String) reverses this mapping, and a null value there selects the cumulative
	 * chart.
	 */
	public String getCsChartTypeStr() {
		if( m_csShowLineChart ) {
			return "none";
		 }
		 return "cumulative";
	}

	public void setCsChartType(String val) {
		 if( val!=null && val.equals("none") ) {
			 m_csShowLineChart = true;
		 } else {
			 m_csShowLineChart = false;
		 }
	}

	public void setCsChartType(boolean val) {
		m_csShowLineChart = val;
	}

	public boolean getCsChartType() {
		return m_csShowLineChart;
	}

	public String getHost() { return m_host; }
	public String getCrsVersion() { return m_crsVersion; }
	public String getCrsHome() { return m_crsHome; }

	public void setExecSummary(boolean val) { m_showExecSummary = val; }
	public boolean getExecSummary() { return m_showExecSummary; }


	public String getHostUrl() {
		// Cluster targets link to the cluster home page and all others to the host home page,
		// using the name saved by initializeProperties.
		String type = "host";
		if( getIsRacTarget() ) {
			type = "cluster";
		}
		return RacLinkingUtil.getHomepageURL( getServletRequest() ,m_host,type);
	}

	public String getHostClusterLabel() { return m_hostClusterLabel; }

	 public String getTypeFromList(String name) {
		 // With no DG list this returns the current target's type.
		 if( m_dgBean==null || m_dgBean.getDgList()==null || m_dgBean.getDgList().size() ==0 ) {
			 return getTargetType();
		 }
		 return m_dgBean.getTypeFromList(name);
	 }

	 /**
	  * With no DG list this returns the target name.
	  */
	 public String getNameFromSwitcherList(String name) {
		 // The check uses getDgList, not the getDgAllList used elsewhere in this class.
		 if( m_dgBean==null || m_dgBean.getDgList()==null || m_dgBean.getDgList().size() ==0 ) {
			 return getTargetName();
		 }
		 return m_dgBean.getNameFromSwitcherList(name);
	 }

	 /**
	  * Returns RAC when the target is a cluster database on 10g or later, BOTH if it also has a DG
	  * configuration, and DG_NO_RAC in every other case, even with no DG.
	  */
	 public String getShowRacDG() {
		boolean dg = false;
		boolean rac = getIsRacTarget() && getIsDB10gOrHigher();
		if( m_dgBean!=null && m_dgBean.getIsDataGuard()  ) {
			dg = true;
		}
		if( rac ) {
			if( dg ) {
				return "BOTH";
			}
			return "RAC";
		}
		return "DG_NO_RAC";
	}

	 public boolean getShowThirdCol() {
		 return m_wideView;
	 }
	 /**
	  * Wide view splits the columns 27/43/30, and narrow view 30/70/1. Each split totals 100
	  * percent.
	  */
	 public String getFirstColWidth() {
		 if( getShowThirdCol() ) {
			 return "27%";
		 }
		 return "30%";
	 }
	 public String getSecondColWidth() {
		 if( getShowThirdCol() ) {
			 return "43%";
		 }
		 return "70%";
	 }

	 public String getThirdColWidth() {
		 if( getShowThirdCol() ) {
			 return "30%";
		 }
		 return "1%";
	 }

	 public String getChartWidth() {
		 return "310";
	 }
	 public String getToggleViewText() {
		if( getShowThirdCol() ) {
			return m_haBundle.getString("BASIC_VIEW");
		}
		return m_haBundle.getString("ADV_VIEW");
		 
	 }
	 public String getToggleViewDest() {
		 String [] params = {"event"};
		 String [] values = {"toggleView"};

		 return  HAUtil.buildGenericURL("/console/database/haConsole", getTargetName(),getTargetType(),params,values,false );
	 }

	 /**
	  * Switches the chart option between "1" (narrow) and "2" (wide), saves it under the shared DG
	  * key, and marks the other cached DG beans for reload. The wide flag is then recomputed from
	  * the new option.
	  */
	 public void toggleView() {
		 if( getShowThirdCol() ) {
			 m_chartRefresh = "1";
		 } else {
			 m_chartRefresh = "2";
		 }
		 setPreference("REFRESHCHARTS", getChartRefreshOption() );
		 resetPrefsForDG();
		 m_wideView = ! m_chartRefresh.equals("1");
	 }

	 public boolean getFocusServices() {
		 if( m_setFocusServices ) {
			 return true;
		 }
		 return false;
	 }

	public String getClusterStatusURL(){
		return HAUtil.buildClusterStatusURL(m_host);
	}

	/**
	 * Loads the Streams summary for this database using the version read earlier. An SQLException
	 * is logged only at debug level, and m_streamsStatus keeps its previous value, which is null
	 * on the first load.
	 */
	private void initializeStreamsStatus(){
		PreparedStatement stmt = null;
		ResultSet resultSet    = null;
		try{
			long tmpTime = System.currentTimeMillis();

			StreamsStatusUtil util = StreamsStatusUtil.getInstance();
			m_streamsStatus = util.getOverallStatus((EMConnection)getConnection(),
					getTargetName(), getTargetType(), m_dbVersion);

			if( m_log.isDebugEnabled() ){
				m_log.debug( "InitializeStreamsStatus : proc count " + m_streamsStatus.getComponentCount() +
						" completed in " + (System.currentTimeMillis() - tmpTime) + " ms");
			}
		}
		catch(java.sql.SQLException e){
			if( m_log.isDebugEnabled() ){
				m_log.debug( "initializeStreamsStatus: failed to initialize: " + e.getMessage());
			}
		}
		finally{
			JDBCUtil.close( stmt, resultSet );
		}
	}

	/**
	 * Returns true when there are valid STREAMS processes monitored
	 */
	public boolean getShowStreamsStatus(){
		// False when Streams status never loaded or it lists no components.
		if( m_streamsStatus == null || m_streamsStatus.getComponentCount() == 0){
			return false;
		}
		return true;
	}

	/**
	 * Returns true when there are Streams paths and this database has the designated role
	 */
	public boolean getShowStreamsPathStatus(){
		// Requires loaded status, at least one path, and the DESIGNATED role.
		if( m_streamsStatus == null || m_streamsStatus.getPathCount() == 0 ||
				! m_streamsStatus.getStreamsRole().equals( "DESIGNATED" ) ){
			return false;
		}
		return true;
	}
	public StreamsStatusInfo getStreamsStatusObj(){
		return m_streamsStatus;
	}
	public boolean getShowStreamsMonitor(){
		if( m_streamsStatus == null )
			return false;

		return m_streamsStatus.getStreamsRole().equals( "DESIGNATED" );
	}
	public String getStreamsMonitor(){
		if( m_streamsStatus != null ){
			// Returns "DESIGNATED" only for that role, and an empty string for any other role or
			// when no status has loaded.
			if( m_streamsStatus.getStreamsRole().equals( "DESIGNATED" )){
				return m_streamsStatus.getStreamsRole();
			}
			else{
				return "";
			}
		}
		else{
			return "";
		}
	}

	public String getStreamsStatusSevImage(){
		// With no status, severity stays 0 and the default pending image is used. Critical
		// components give 25 and warnings give 20. With neither, the checkmark image is returned
		// directly.
		int severity = 0;
		StreamsStatusInfo status = getStreamsStatusObj();
		if( status == null ){
			severity = 0;
		}
		else if( status.getCritCompCount() > 0 ){
			severity = 25;
		}
		else if( status.getWarnCompCount() > 0 ){
			severity = 20;
		}
		else{
			return "images/checkmark.png";
		}
		return getSeverityImage(severity);
	}
	public String getStreamsShortDesc(Locale locale, int count, int crit ){
		int severity = 0;

		// crit 1 maps to 25 and crit 2 to 20. Any other crit, or a count of zero or less, maps to
		// 15. The label comes from MetricUtil in the given locale.
		if( count > 0 ){
			if( crit == 1 )
				severity = 25;
			else if(crit == 2 )
				severity = 20;
			else
				severity = 15;
		}
		else{
			severity = 15;
		}
		return MetricUtil.getSeverityLabel(locale, severity);
	}
	public ResourceBundle getStreamsMsgBundle(){
		return ResourceBundle.getBundle(StreamsMsg.class.getName(), getLocale());
	}
	public String getStreamsStatusShortDesc(){
		// Critical components take precedence over warnings. The healthy text is used only when
		// both counts are zero.
		ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), getLocale());
		StreamsStatusInfo status = getStreamsStatusObj();
		if( status == null ){
			// FIXME: use resource bundle
			return "No Streams defined on this database";
		}
		if( status.getCritCompCount() > 0 )
			return rb.getString("CRITICAL_STREAMS_COMPS");
		if( status.getWarnCompCount() > 0 )
			return rb.getString("WARNING_STREAMS_COMPS");
		return rb.getString("HEALTHY_STREAMS_COMPS");
	}

	/**
	 * Returns the appropriate image for this severity
	 */
	public static String getSeverityImage(int severity){
		// Maps severities 15, 20 and 25 to their own images. Any other value, including 0, gets
		// the pending image.
		String severityImage = "";

		switch (severity){
		case 15:
			severityImage = "database/images/t.gif";
			break;

		case 20:
			severityImage = "images/warning.gif";
			break;

		case 25:
			severityImage = "images/criticalind_status.gif";
			break;

		default:
			severityImage = "images/pending_16.png";
			break;
		}
		return severityImage;
	}
}
