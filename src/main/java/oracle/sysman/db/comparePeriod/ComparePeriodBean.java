/*
 * Backing bean for a page that compares database performance snapshot history over two periods: a
 * comparison period (the c-prefixed fields) and a base period (the b-prefixed fields). The
 * constructor either marks the bean as Central AWR mode or sends the request through the
 * package-deployment redirect. The post-construct initData then loads the offset choices, the
 * database id, the baselines and the instance lists, reading either the target's own connection or
 * the central repository according to m_centralAWR. Listeners change the base or comparison
 * selection or switch the data source. runReport turns the chosen times into snapshot ids with
 * getSnapshotIDByTime, validates both periods and hands the ids to the report page through the
 * InterPageMessageBean.
 */
package oracle.sysman.db.comparePeriod;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.util.PackageDeploymentUtil;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.dbTarget.db.cawr.bean.DbInfo;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds all page state between requests. m_centralAWR is the switch read by every loader and
 * lookup, and it decides which connection and which snapshot query set are used.
 */
public class ComparePeriodBean extends EMObject  {
	/**
	 * Maps a database id string to its instance choices. The first entry of each list is always
	 * INSTANCE_ALL, followed by the instance numbers in ascending order.
	 */
	private Map<String, List<SelectItem>> m_compDbInstMap = null;
	private List<SelectItem> m_compDbList = null;
	
	private Map<String, List<SelectItem>> m_baseDbInstMap = null;
	private List<SelectItem> m_baseDbList = null;
	
	private String m_currentDatabase;
	private List<SelectItem> m_baselineList = null;
	private List<SelectItem> m_offsetList = null;
	/**
	 * Page flags for hiding a chooser that offers a single choice. The two database flags change
	 * only in local mode.
	 */
	private boolean m_onlyOneCompDB = true;
	private boolean m_onlyOneBaseDB = true;
	private boolean m_bOnlyOneInst = true;
	/**
	 * Both instance flags count the leading "All" entry, so a size of INST_NUM_ONE or less means
	 * there is at most one real instance.
	 */
	private boolean m_cOnlyOneInst = true;
	/**
	 * Base-period mode: a baseline, an offset from the comparison period, or custom times. The
	 * setters clear the other two when one is set true. The default is the offset mode.
	 */
	private boolean m_bTypeBL = false;
	private boolean m_bTypeOS = true;
	private boolean m_bTypeCU = false;
	private boolean m_bBaselineAvail = true;
	private String m_bDatabase;
	private String m_bDatabaseCawr;
	private String m_bInstance;
	private String m_bBaseline;
	private String m_bOffset;
	private Date m_bBeginTime;
	private Date m_bEndTime;
	private List<SelectItem> m_bInstanceList = null;
	private String m_cDatabase;
	private String m_cInstance;
	private Date m_cBeginTime;
	private Date m_cEndTime;
	private List<SelectItem> m_cInstanceList = null;
	/**
	 * Selected data-source label. It is one of the two time-range strings placed in m_awrdsList by
	 * initData.
	 */
	private String m_awrds;
	private List<SelectItem> m_awrdsList;
	private boolean m_centralAWR;
	/**
	 * Connection for the page's own target, opened in initData. Local snapshot and baseline
	 * queries run on it.
	 */
	private EMConnection m_targetConn=null;
	private EMConnection m_cawConn=null;
	private String m_targetType;
    private String m_targetName;
	private String m_bTargetType;
	private String m_bTargetName;
	private ResourceBundle m_bundle;
	/**
	 * Filtered database list from the central repository. m_cawDbsCompleteList caches the
	 * unfiltered list so an empty search need not query again.
	 */
	private List<DbInfo> m_cawDbsList ;
	private List<DbInfo> m_cawDbsCompleteList;
    /**
     * Version and time zone of the comparison and base databases. They are read only by the
     * central snapshot lookup, which picks its query by version and converts times into the zone.
     */
    private String m_cDbVersion;
	private String m_bDbVersion;
	private TimeZone m_bTimeZone;
	private TimeZone m_cTimeZone;
	private static final Logger m_log = Logger.getLogger(ComparePeriodBean.class);
	private static final String INSTANCE_ALL = "All";
	private static final String OFFSET_PP = "Preceding Period";
	private static final String OFFSET_DAY = "One Day";
	private static final String OFFSET_WEEK = "One Week";
	/**
	 * Milliseconds per day, 86,400,000. The week constant is 604,800,000. Both products are
	 * computed in int before widening to long, and both stay below Integer.MAX_VALUE.
	 */
	private static final long OFFSET_DAY_LONG = 1000 * 60 * 60 * 24;
	private static final long OFFSET_WEEK_LONG = 1000 * 60 * 60 * 24 * 7;
	/**
	 * An instance list holds "All" plus one item per instance, so a list of 2 items means exactly
	 * one real instance.
	 */
	private static final int INST_NUM_ONE = 2;
	/**
	 * Threshold version for choosing the central snapshot queries. At or above it, each snapshot
	 * row carries its own snap_timezone. Below it, the zone comes from dbsnmp.caw_src_dbs.
	 */
	private static final String DB_VER_11_2_0_2 =  "11.2.0.2";
	
    // Constants declared for the SQLs used in the method populateBaseLines()
	private static final String SQL_BASELINES = "SELECT baseline_name FROM dba_hist_baseline where dbid =? order by baseline_name";
	// Constants declared for the SQLs used in the method setDbList()
	private static final String SQL_DATABASES = "SELECT DISTINCT dbid FROM dba_hist_snapshot order by 1";
	/**
	 * Run once per database id to build the instance list.
	 */
	private static final String SQL_INSTANCES = "SELECT unique instance_number FROM dba_hist_database_instance where dbid =? order by instance_number";
	// Constants declared for the SQLs used in the method getSnapshotIDByTime()
	private static final String SQL_SNAPSHOTS_DB_11202 =  "SELECT DISTINCT snap_id, end_interval_time, ts FROM (SELECT snap_id, end_interval_time,       from_tz (end_interval_time - snap_timezone, '00:00') ts       FROM dba_hist_snapshot WHERE dbid = ?) WHERE (ts + 15) > ? AND (ts - 15) < ?  order by 2";
	private static final String SQL_SNAPSHOTS_INST_11202 = "SELECT DISTINCT snap_id, end_interval_time, ts FROM (SELECT snap_id, end_interval_time,       from_tz (end_interval_time - snap_timezone, '00:00') ts       FROM dba_hist_snapshot WHERE dbid = ? and instance_number = ? )  WHERE (ts + 5) > ? AND (ts - 5) < ?  order by 2";
	/**
	 * For older versions the zone is joined in from dbsnmp.caw_src_dbs by target name and type.
	 * Those two binds come before the dbid, which is why getSnapshotIDByTime sets them first.
	 */
	private static final String SQL_SNAPSHOTS_DB_11202_BELOW = "with tz as ( SELECT db_timezone FROM dbsnmp.caw_src_dbs WHERE target_name=? and target_type=?) SELECT snap_id, end_interval_time, from_tz (end_interval_time, db_timezone) as ts  FROM dba_hist_snapshot, tz WHERE dbid = ? and from_tz (end_interval_time, db_timezone) -5 < ? and from_tz (end_interval_time, db_timezone) + 5 > ? order by 2";
	private static final String SQL_SNAPSHOTS_INST_11202_BELOW =  "with tz as ( SELECT db_timezone FROM dbsnmp.caw_src_dbs WHERE target_name=? and target_type=?) SELECT snap_id, end_interval_time, from_tz (end_interval_time, db_timezone) as ts  FROM dba_hist_snapshot, tz WHERE dbid = ?  AND instance_number = ? and from_tz (end_interval_time, db_timezone) -5 < ? and from_tz (end_interval_time, db_timezone) + 5 > ? order by 2";
	private static final String SQL_DB_VERSION_AND_TIMEZONE_CAWR = "Select db_version, db_timezone from dbsnmp.caw_src_dbs where target_name = ? and target_type = ? and em_id = ?";
	
	/**
	 * Local queries compare end_interval_time directly with the bound time, with no zone
	 * conversion. They return only two columns.
	 */
	private static final String SQL_SNAPSHOTS_DB = "SELECT DISTINCT snap_id, end_interval_time FROM dba_hist_snapshot WHERE dbid = ? and end_interval_time + 15 >= ? and end_interval_time -15 <= ? order by 2";
	private static final String SQL_SNAPSHOTS_INST = "SELECT DISTINCT snap_id, end_interval_time FROM dba_hist_snapshot WHERE dbid = ? and instance_number = ? and end_interval_time + 5 >= ? and end_interval_time -5 <= ? order by 2";
	// Constants declared for the SQLs used in the method runReport()
	
	private static final String SQL_SNAPSHOTS_BY_BL = "SELECT start_snap_id, end_snap_id FROM dba_hist_baseline where dbid=? and baseline_name = ?";
	
	/**
	 * Runs before initData. A request for the Central AWR view only sets the flag and returns. Any
	 * other request goes through PackageDeploymentUtil.handleDeploymentRedirect with a URL that
	 * returns to this page.
	 */
	public ComparePeriodBean() {

    FacesContext facesContext = FacesContext.getCurrentInstance();
    ExternalContext context = facesContext.getExternalContext();

	EMContext emContext = EMContext.getCurrentEMContext();
	ContextObject pageContext = emContext.getPageContext();
	Map<String, Object> params = pageContext.getParamMap();

	String dataChoice = (String)params.get("dataChoice");
	
      //If the view Id is db-homepage-comparePeriod-cawr i.e. request is made from Central AWR menu,
	  //we need to open Compare Period page with Central AWR option selected by default.
	  //Otherwise, we redirect through Package Deployment
	  if ("/db-homepage-comparePeriod-cawr".equalsIgnoreCase(facesContext.getViewRoot().getViewId()))
	  {
		// Set here so that the later @PostConstruct initData takes the central-repository path.
		m_centralAWR=true;
		return;
	  }
	  else
	  {
	    String targetName = pageContext.getName();
	    String targetType = pageContext.getType();
	    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), (HttpServletRequest)context.getRequest());  
        String featureName = rb.getString("COMPARE_PERIOD"); 
        // Rebuilds this page's URL with the target and all current page parameters, so the user
        // can return after deployment.
        String returnUrl = getReturnUrl(targetName, targetType);
        PackageDeploymentUtil.handleDeploymentRedirect( context, targetName, targetType, featureName,returnUrl);
	  }
   }
	
	/**
	 * Called after construction, and again by awrdsChanged whenever the data source changes. Any
	 * exception is logged and leaves the bean partly filled; fields set before the failure keep
	 * their new values.
	 */
	@PostConstruct
	public void initData() {
		
		// Get the useful objects from the context
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();

		// Find out the client's locale that will be used to get a resource bundle for the client
		Locale clientLocale = NLSUtil.getClientLocale(request);
		// Get resource bundle to be used to get the components' display labels
		m_bundle = ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg",clientLocale);
		
		// Set up the static data for the offset
		m_offsetList = new ArrayList<SelectItem>();
		// Each item's value is the fixed English constant that runReport compares against. Only
		// the label is localized.
		m_offsetList.add(new SelectItem(OFFSET_PP, m_bundle.getString("CP_PRECEDING")));
		m_offsetList.add(new SelectItem(OFFSET_DAY, m_bundle.getString("CP_DAY")));
		m_offsetList.add(new SelectItem(OFFSET_WEEK, m_bundle.getString("CP_WEEK")));
		// The preceding period is the default offset.
		m_bOffset = OFFSET_PP;
		
		// Get the target name from the request parameters
		EMContext emContext = EMContext.getCurrentEMContext();
		ContextObject pageContext = emContext.getPageContext();
		m_targetType = pageContext.getType();
		m_targetName= pageContext.getName();
		
		// Kept in a field because getSnapshotIDByTime and runReport use it later for local
		// queries.
		m_targetConn = LoginController.getEMConnection(request, m_targetName, m_targetType);
		
		EMConnection conn = m_targetConn;
		ResultSet rset = null;
		PreparedStatement stmt = null;
		ResultSet rset1 = null;
		PreparedStatement stmt1 = null;
        EMConnection cawConn = null;
		
		try{
			EMConnection repConn = (EMConnection) EMSecurityContext.getConnection();
			// Translates the page target into the name and type used by the central repository.
			// These are used for the time-range labels and for the dbid mapping.
			Map<String, String> tgtInfo = PerformanceUtils.getCawrTargetInfo(repConn, m_targetName, m_targetType);
			String cawrTargetName = tgtInfo.get("targetName");
			String cawrTargetType = tgtInfo.get("targetType");		

			// When Central AWR is not offered, the flag is forced off. This overrides a true value
			// set by the constructor.
			if (isShowCentralAwr())
			{			    
				m_awrdsList = new ArrayList<SelectItem>();
				Map<String,String> awrDataTimeRangeMap = PerformanceUtils.getHistoricalAWRDataDateRangeStr(request.getSession(),m_targetConn, clientLocale, cawrTargetName,cawrTargetType);
				String localDBAwrTimeRange = awrDataTimeRangeMap.get("LOCAL_DB");
				String centralDbAwrTimeRange = awrDataTimeRangeMap.get("CENTRAL_AWR_DB");
				// Value and label are the same time-range string. m_awrds is set below to
				// whichever string matches the current mode.
				m_awrdsList.add(new SelectItem(localDBAwrTimeRange));
				m_awrdsList.add(new SelectItem(centralDbAwrTimeRange));
				
				if (m_centralAWR)
				{
			     m_awrds=centralDbAwrTimeRange;
				}
				else
				{
			     m_awrds=localDBAwrTimeRange;
				}	
			}
			else
			{
			     m_centralAWR = false;
			}

			// Keeps -1 only if neither branch assigns it.
			long dbId = -1;

			if (m_centralAWR)
			{
				//IF OPTED FOR CENTRAL AWR REPORT
				cawConn = CAWRUtils.getCentralAWRConnection();
				conn = cawConn;
				// In central mode the database id comes from the session's mapping for the
				// repository target, not from the target connection.
				dbId = PerformanceUtils.getMappedDbId(request.getSession(true), cawrTargetName, cawrTargetType);
				// Loads both the comparison and the base version and time zone, because the base
				// side starts on the same database.
				loadDbVersionsAndTimeZoneFromCawr();	
			}
			else
			{
				//NOT SELECTED CENTRAL AWR REPORT
			dbId = m_targetConn.getDBID();
			}
			
			// The id as a string is the key into the instance maps and the starting value of both
			// database selections.
			m_currentDatabase = new Long(dbId).toString();
			m_bDatabase = m_currentDatabase;
			m_cDatabase = m_currentDatabase;
		
			// Part I: Get the baseline list and set the default value for the selected baseline
			m_bTargetName=m_targetName;
			m_bTargetType=m_targetType;
			// Also picks the default baseline and sets m_bBaselineAvail. An SQLException from it
			// skips everything below and goes to the catch.
			populateBaseLines(conn, dbId);

			// Part II: Set up the static data for databases, instances
			m_compDbList = new ArrayList<SelectItem>();
			m_compDbInstMap = new HashMap<String, List<SelectItem>>();
			//For the Central Repository in CAWR, instances of the selected target is fetched.
			if (m_centralAWR)
			{
				// Central mode loads instances for the current database only. m_compDbList stays
				// empty and m_baseDbList is not assigned.
				setInstancesList(conn,dbId, m_compDbInstMap);
			}
			else
			{
				//Only for Local AWR, the database list is fetched and the base database is also set accordingly.
				setDbList(m_targetConn, m_compDbList, m_compDbInstMap);
				// Base and comparison share the same list object.
				m_baseDbList = m_compDbList;
			}
			
			// The base map is the same map object as the comparison map. bDatabaseChanged relies
			// on this when it looks up m_compDbInstMap.
			m_baseDbInstMap = m_compDbInstMap;
		
			m_cInstanceList = m_compDbInstMap.get(m_currentDatabase);
			m_bInstanceList = m_baseDbInstMap.get(m_currentDatabase);
			m_bInstance = INSTANCE_ALL;
			m_cInstance = INSTANCE_ALL;
			
			// The lookup gives null when the current id has no entry, for example after
			// setInstancesList failed. An empty list keeps the size checks below working.
			if(m_bInstanceList == null)
			{
				m_bInstanceList = new ArrayList<SelectItem>();
			}

			if(m_cInstanceList == null)
			{
				m_cInstanceList = new ArrayList<SelectItem>();
			}
			
			m_bOnlyOneInst = m_bInstanceList.size() <= INST_NUM_ONE; // at most "All" and a single instance
			m_cOnlyOneInst = m_cInstanceList.size() <= INST_NUM_ONE; // at most "All" and a single instance
			if (!m_centralAWR)
			{
			// A single database, or none, hides the database choosers. Central mode leaves both
			// flags at their earlier values.
			m_onlyOneCompDB = m_compDbList.size() <= 1;
			m_onlyOneBaseDB = m_onlyOneCompDB;
			}
		} catch (Exception e) {
			m_log.severe("ERROR in ComparePeriodBean.initData(): ", e);
		} finally {
			JDBCUtil.close(stmt, rset);
			JDBCUtil.close(cawConn, stmt1, rset1);
		}
	}

	
	/**
	 * Populates the baseline-list for the baselines of the selected-database
	 */
	private void populateBaseLines(EMConnection dbConn, long dbId) throws SQLException{
        PreparedStatement stmt =null;
        ResultSet rset=null;

		// The list is rebuilt on every call. The first row, which is alphabetically first because
		// of the ORDER BY, becomes the selected baseline. With no rows, m_bBaseline keeps its
		// earlier value and m_bBaselineAvail becomes false.
		m_baselineList = new ArrayList<SelectItem>();
		String name;
		String query = SQL_BASELINES;
		try{
			stmt = dbConn.prepareStatement(query);
			stmt.setLong(1, dbId);
			rset = stmt.executeQuery();
			
			if(rset.next()) {
				name = rset.getString(1);
				m_baselineList.add(new SelectItem(name, name) );
				m_bBaseline = name;
			}

			while(rset.next()) {
				name = rset.getString(1);
				m_baselineList.add(new SelectItem(name, name) );
			}
	
              m_bBaselineAvail = m_baselineList.size() > 0;
		}
		catch (SQLException e){
			throw e;
		}
		finally{
			JDBCUtil.close(stmt, rset);
		}
		return;
	}
	
	
	public List<DbInfo> getAwrDbList()
	{
		return m_cawDbsList;
	}
	
	/****
	 * Computes the database list from CAWR Repository to be present in the Compare from Central AWR panel.
	 * The database list is computed using the database-specific patterns of database name from CAWR
	 * @param dbNamePattern
	 */
	public void loadCawDbList(String dbNamePattern)
	{
		// A non-empty pattern always queries. An empty or null pattern uses the cached complete
		// list when there is one. Otherwise it queries once with that pattern and caches the
		// result as the complete list. Example: "" first queries and caches; "" again reuses the
		// cache; "PR" queries again.
		boolean getFromDb = false;
		boolean completeDbList = false;
		if (dbNamePattern != null && !"".equalsIgnoreCase(dbNamePattern))
		{
			getFromDb = true;
		}
		else
		{
			if (m_cawDbsCompleteList != null)
			{
				m_cawDbsList = m_cawDbsCompleteList;
			}
			else
			{
			  getFromDb = true;
			  completeDbList = true;
			}
		}
		
		if (getFromDb)
		{
			try
			{
				// On failure m_cawDbsList keeps its earlier contents, and the cache stays unset.
				m_cawDbsList = CAWRUtils.getAllDbsInCentralAWR(dbNamePattern);
				if (completeDbList)
				{
					m_cawDbsCompleteList = m_cawDbsList; 
				}
			}
			catch (Exception e)
			{
				m_log.severe("Error occured while loading the database list from the Central AWR Repository ",e);
			}
		}
	}
	
	/*****
	 * Listener for User's selection of Database from the auto-complete search. 
	 * The database selected is the baseline from the source target. On row selection, fields such
	 * as Baseline, Instance list, Baseline period database info like version,timezone are populated.
	 * @param dbInfo
	 */
	public void onCawDbSelection(DbInfo dbInfo)
	{
		// Switches only the base side to the chosen repository database: its mapped id, instance
		// list, version, time zone and baselines. A null selection changes nothing.
		if (dbInfo != null)
		{
			long mappedDbId = dbInfo.getNewDBId();
			m_bDatabase = String.valueOf(mappedDbId);
		    EMConnection cawConn = null;
		    try
		    {
			  //Take CawrTarget from Repository
			  EMConnection repConn = (EMConnection) EMSecurityContext.getConnection();
			  Map<String, String> tgtInfo =  PerformanceUtils.getCawrTargetInfo(repConn, m_targetName, m_targetType); 
			  String cawrTargetName = tgtInfo.get("targetName");
			  String cawrTargetType = tgtInfo.get("targetType");

			  //Get the list of instances and the baselines for the selected Database from the CAWR Repository
			  List<String> instList = CAWRUtils.getInstances(dbInfo.getTargetName(),dbInfo.getTargetType());
			  m_bInstanceList = new ArrayList<SelectItem>();
			  // Rebuilt in the same shape as the local lists: "All" first, then the instances.
			  m_bInstanceList.add(new SelectItem(INSTANCE_ALL, m_bundle.getString("CP_ALL")));
			  for (String inst: instList)
			  {
				m_bInstanceList.add(new SelectItem(inst, inst));  
			  }
			  m_bInstance = INSTANCE_ALL;
			  m_bOnlyOneInst = m_bInstanceList.size()<= INST_NUM_ONE;
			  m_bTargetName = dbInfo.getTargetName();
			  m_bTargetType = dbInfo.getTargetType();
			  m_bDbVersion = dbInfo.getVersion();
			  // The repository zone string, such as "-5:30", becomes a custom ID, "GMT-0530",
			  // through formatTZ.
			  m_bTimeZone = TimeZone.getTimeZone(formatTZ(dbInfo.getTimeZone()));
			  cawConn = CAWRUtils.getCentralAWRConnection();
			  // Baselines are reloaded for the mapped id. This replaces the list that initData
			  // loaded for the current database.
			  populateBaseLines(cawConn, mappedDbId);	
		    }
		    catch (Exception e)
		    {
			     m_log.severe("Unable to get the instance list & baseline list " +
			    		"for the selected database from central AWR repository.", e);
			   // After a failure the base instance list is null. Fields assigned before the
			   // failure keep their new values.
			   m_bInstanceList = null;
		    }
		    finally
		    {
		    	JDBCUtil.close(cawConn);
		    }
		   
		}
	}
	
	/*****
	 * Computes the Instance list of the given database to be present in the Compare from Central AWR panel.
	 * @param conn
	 * @param dbId
	 * @param dbInstMap
	 */
	private void setInstancesList(EMConnection conn, long dbId, Map<String,List<SelectItem> > dbInstMap)
	{
		// Stores the "All"-led instance list under String.valueOf(dbId), so the key matches
		// m_currentDatabase. The map entry is written only after every row has been read. On error
		// the map is left unchanged.
		String query1;
		  ResultSet rset1 = null;
		  PreparedStatement stmt1 = null;
		  try{
				 List<SelectItem> instanceList = new ArrayList<SelectItem>();
				 instanceList.add(new SelectItem(INSTANCE_ALL, m_bundle.getString("CP_ALL")));
				 query1 = SQL_INSTANCES;
			   	 stmt1 =  conn.prepareStatement(query1);
				 stmt1.setLong(1, dbId);
				 rset1 = stmt1.executeQuery(); 
				 while(rset1.next()) {
					long instId = rset1.getLong(1);
					String instIdString = new Long(instId).toString();
					instanceList.add(new SelectItem(instIdString, instIdString));
				}
				dbInstMap.put(String.valueOf(dbId), instanceList);
			}catch (Exception e){
				m_log.severe("ERROR in ComparePeriodBean.setInstancesList(). ", e);
			}
		  finally
		  {
			  JDBCUtil.close(stmt1, rset1);
		  }
	}
	
	
	
	/***
	 * Returns DatabaseList and their corresponding InstanceList 
	 * @param conn
	 * @param dbList
	 * @param dbInstMap
	 */
	private void setDbList(EMConnection conn, List<SelectItem> dbList, Map<String,List<SelectItem> > dbInstMap) {
		
		// Runs one query for the distinct database ids, then one instance query per id. The inner
		// statement is closed at the end of each iteration so that at most one stays open.
		String query;
		ResultSet rset = null;
		PreparedStatement stmt =null;
		
		String query1;
		ResultSet rset1 = null;
		PreparedStatement stmt1 =null;
		
		try{
      	   query = SQL_DATABASES;
		   stmt = conn.prepareStatement(query);
		   
		   rset = stmt.executeQuery();
		   
		   String dbIdString = null;
		   while(rset.next()) 
		   {
				long dbId = rset.getLong(1);
				dbIdString = new Long(dbId).toString();
				// The id is both value and label. On an exception the ids added so far stay in
				// dbList, but the failing id gets no map entry.
				dbList.add(new SelectItem(dbIdString, dbIdString));
				
				List<SelectItem> instanceList = new ArrayList<SelectItem>();
				instanceList.add(new SelectItem(INSTANCE_ALL, m_bundle.getString("CP_ALL")));
				
				query1 = SQL_INSTANCES;
				stmt1 = conn.prepareStatement(query1);
				stmt1.setLong(1, dbId);
				rset1 = stmt1.executeQuery(); 
				while(rset1.next()) {
					long instId = rset1.getLong(1);
					String instIdString = new Long(instId).toString();
					instanceList.add(new SelectItem(instIdString, instIdString));
				}
				
				dbInstMap.put(dbIdString, instanceList);
				JDBCUtil.close(stmt1, rset1);
			}
			
		} catch (Exception e) {
			m_log.severe("ERROR in ComparePeriodBean.setDbList(). ", e);
		} finally {
			JDBCUtil.close(stmt, rset);
			// Closes the last inner statement again, in case the loop stopped before its own
			// close.
			JDBCUtil.close(stmt1, rset1);
		}
	}
	
	// Returns true if the DB version string is 11.2.0.2 or higher; returns null if dbVersion is null
	private Boolean isDBVersion11202OrHigher(String dbVersion)
	{
		 // Gives three results. null means the version is unknown, and getSnapshotIDByTime then
		 // returns its default id without querying.
		 if (dbVersion!= null)
		 return (VersionUtil.compareVersion(DB_VER_11_2_0_2, dbVersion)<1);
		 else
		 return null;
	}
	
	 // gets the timestamp from the selected date and its corresponding snap-ID
	 private String getSnapshotIDByTime(Date date, String dbId, String instNumber, boolean isCentralAWR, String targetName,String targetType,String dbVersion,TimeZone timeZone) {
		// A null time gives "0". Two null base times therefore give equal ids, and runReport
		// reports the same-snapshots base error.
		if (date == null) {
			return "0";
		}
		
		// Local variable that stores the selectedSSId
		int selectedSSId = 1;
		
		ResultSet rset = null;
		PreparedStatement stmt =null;
		EMConnection cawConn = null;
		try{
			// "All" selects the whole-database queries, and any other value must be an instance
			// number. An exception anywhere below is logged, and the current selectedSSId is
			// returned, usually 1.
			boolean allInstances = instNumber.equals(INSTANCE_ALL);
			long dateLong = date.getTime();
			String query = allInstances?SQL_SNAPSHOTS_DB:SQL_SNAPSHOTS_INST;
			
			EMConnection conn = m_targetConn;

			Boolean dbVersion11202OrHigher = null;
			// By default the bound time is the selected instant itself. Central mode replaces it
			// below.
			Timestamp ts = new Timestamp(dateLong);
			
			if (isCentralAWR )
			{
				dbVersion11202OrHigher = isDBVersion11202OrHigher(dbVersion);
				// if the database version is unknown then simply return the default snapshot id
				if (dbVersion11202OrHigher== null)
					return String.valueOf(selectedSSId);
				cawConn = CAWRUtils.getCentralAWRConnection();
				// This connection is opened only for this lookup and is closed in the finally
				// block.
				conn = cawConn;
				
				if (dbVersion11202OrHigher)
				{
				   query = allInstances?SQL_SNAPSHOTS_DB_11202:SQL_SNAPSHOTS_INST_11202; 
				}
				else
				{
					 query = allInstances?SQL_SNAPSHOTS_DB_11202_BELOW:SQL_SNAPSHOTS_INST_11202_BELOW; 
				}	
				// Reinterpret the selected wall-clock time in the database's time zone
				Calendar c1=Calendar.getInstance(Locale.getDefault());
				c1.setTime(date);
				Calendar c2=Calendar.getInstance(timeZone,Locale.getDefault());
				// Keeps the wall-clock fields and moves them into the database zone. Example:
				// 10:00:00 shown in the server's zone, with timeZone GMT+05:30, becomes 04:30:00
				// UTC, which is then compared with the UTC times in the query.
				c2.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH), c1.get(Calendar.HOUR_OF_DAY), c1.get(Calendar.MINUTE), c1.get(Calendar.SECOND));
				ts = new Timestamp(c2.getTimeInMillis());
			}
			stmt =  conn.prepareStatement(query);
			int i=1;
			// Unboxing is only reached in central mode, where a null version has already returned,
			// so the Boolean is non-null here. Older versions need name and type bound first for
			// the tz sub-query.
			if (isCentralAWR && !dbVersion11202OrHigher)
			{
				stmt.setString(i++, targetName);      // For target name in the tz sub-query
				stmt.setString(i++, targetType);	  // For target type in the tz sub-query
			}
			// dbId is parsed from its string form. A non-numeric id throws, and the method then
			// returns the default "1".
			stmt.setLong(i++, new Long(dbId));
			if(!allInstances) {
				stmt.setInt(i++, new Integer(instNumber));
			}
			
			// Binding and reading through a UTC calendar keeps both sides as UTC values, whatever
			// the server's default zone.
			Calendar iCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.getDefault());

			stmt.setTimestamp(i++, ts, iCal);
			// The same time fills both window bounds of the query.
			stmt.setTimestamp(i++, ts, iCal);
			
			rset = stmt.executeQuery();
			
    		long prevTimeDiff = 0;
    		long currTimeDiff = 0;
    		
            int prevSSId = 1;
            int currSSId = 1;
            boolean selected = false;
            
            int ssCount = 0; // stores the snapshot count to check if this is the first snap  
            // Rows come ordered by end time. currTimeDiff stays positive while a snapshot ends
            // before the requested time. The first snapshot at or after the time ends the loop.
            while (rset.next()) {
                ssCount++;
            	 
            	prevSSId = currSSId; 
            	currSSId = rset.getInt(1);
            
            	prevTimeDiff = currTimeDiff;
            	if (isCentralAWR)
            	{
            	// Central rows are compared by the converted third column. Local rows use
            	// end_interval_time.
            	currTimeDiff = ts.getTime() - rset.getTimestamp(3, iCal).getTime();      // All Data comes from snapshot metadata i.e. dba_hist_snapshot
            	} else
            	{
            	currTimeDiff = ts.getTime() - rset.getTimestamp(2, iCal).getTime();      // All Data comes from snapshot metadata i.e. dba_hist_snapshot
            	}
            	
            	if (currTimeDiff <=0) {
            	    // First snapshot at or after the requested time: pick whichever of it and
            		// the previous snapshot is closer. If this is the first snapshot we take it as is
            		selectedSSId = ((ssCount != 1) && (Math.abs(currTimeDiff) >= prevTimeDiff)) ? prevSSId : currSSId ;
            	    selected = true;
            	    break;
            	}                 
            }

            // If ALL the snapshots end_interval times are before "date" then the last snap-id is selected
            if (!selected) {
            	// With no rows at all, currSSId is still 1, so "1" is returned.
            	selectedSSId = currSSId;
            }
            
		}catch (Exception e){
		  m_log.severe("ERROR in ComparePeriodBean.getSnapshotIDByTime(): " + e.getMessage());
		}
		finally{
			JDBCUtil.close(cawConn, stmt, rset);
		}
		
		return new Integer(selectedSSId).toString();
	}

	private Date getDateByOffset(Date date, long offset) {
		// Moves the date back by offset milliseconds. A null date stays null.
		return (date == null) ? null : new Date(date.getTime()-offset);
	}

	/*****************
	 * Loads the Db version & timezone from CAWR for the selected Compare database.
	 * This method is invoked on page load.
	 */
    private void loadDbVersionsAndTimeZoneFromCawr(){
    		// Loads only while the comparison version or zone is missing. Once loaded, later
    		// initData calls reuse the values. The base side is set to the same values because it
    		// starts on the same database.
    		if (m_cDbVersion == null || m_cTimeZone == null){
    		try{
    			Map<String, String> timezoneNDbVer = CAWRUtils.getTimeZoneAndDbVersionInCawr(m_targetName, m_targetType);
    			String tzStr = timezoneNDbVer.get("timeZone");
	    		tzStr = formatTZ(tzStr);
	    		m_cTimeZone = TimeZone.getTimeZone(tzStr);
	    		
		    	m_cDbVersion = timezoneNDbVer.get("dbVersion");
		    	m_bTimeZone = m_cTimeZone;
		    	m_bDbVersion = m_cDbVersion;
    		}catch (Exception e){
    			m_log.severe("Unable to get Db version & timezone from CAWR for Compare db for Compare ADDM report.", e);
    		}
	       }
    }
    

	
	
	/**
	 * Makes a custom TimeZone ID. "+5:30" becomes "GMT+0530", and "8:00" becomes "GMT+0800"
	 * because a missing sign becomes "+". A null input gives "", which TimeZone.getTimeZone
	 * resolves to GMT. A non-null input must have a colon after the optional sign, or substring
	 * throws.
	 */
	private String formatTZ(String tzStr)
	{
		StringBuilder retval = new StringBuilder();
		if(tzStr != null) {
		   retval.append("GMT");
		   tzStr = tzStr.trim();
		   int startIdx = 0;
		   // if sign of time zone is present
		   if(tzStr.charAt(startIdx) == '-' || tzStr.charAt(startIdx) == '+') {
			   retval.append(tzStr.charAt(startIdx)); // append the sign
			   startIdx ++;
		   }
		   else { //No sign
			   retval.append("+");
		   }
		   /* Obtain the hour and minute parts and append them,
		   zero-padded, to the return string */
		   int idxColon = tzStr.indexOf(':', startIdx);
		   String hr = tzStr.substring(startIdx, idxColon);
		   if(hr.length() == 1) retval.append('0');
		   retval.append(hr);
		   String min = tzStr.substring(idxColon + 1, tzStr.length());
		   if(min.length() == 1) retval.append('0');
		   retval.append(min);	
		}
		return retval.toString();
	}
	

    /***
     * Method invoked on submit action on the compare-period-report page.
     */
	public void runReport(){
		// Local variables required to prepare map of request-parameters for the navigation to the logical-view-activity
		String bInstance = m_bInstance.equals(INSTANCE_ALL)?"all":m_bInstance;
		String cInstance = m_cInstance.equals(INSTANCE_ALL)?"all":m_cInstance;

		String bBeginSS = "0";
		String bEndSS = "0";
		// Comparison ids are looked up before validation, so the checks below can compare them.
		String cBeginSS = getSnapshotIDByTime(m_cBeginTime, m_cDatabase, m_cInstance,m_centralAWR,m_targetName,m_targetType,m_cDbVersion,m_cTimeZone);
		String cEndSS = getSnapshotIDByTime(m_cEndTime, m_cDatabase, m_cInstance,m_centralAWR,m_targetName,m_targetType,m_cDbVersion,m_cTimeZone);
		
		String errorMsg = "CP_ERROR_DB_INST";
		
		// Both periods must cover all instances, or both a single instance. A mix leaves the
		// CP_ERROR_DB_INST key set.
		if (bInstance.equals("all") && cInstance.equals("all")){
			// fine - both periods cover all instances
			errorMsg = null;
		}  
		else if (!bInstance.equals("all") && !cInstance.equals("all")){
			// fine - both periods cover a single instance
			errorMsg = null;
		}
		else {
			// sanity test
			errorMsg = "CP_ERROR_DB_INST";
		}
		
		// do the comparison period validation now
		// BEGIN must be less than END
		if (m_cBeginTime == null  || m_cEndTime == null){
			errorMsg = "CP_ERROR_INVALID_COMPARISON_PERIOD";
		}
		else if (m_cBeginTime.getTime() >= m_cEndTime.getTime()){
			errorMsg = "CP_ERROR_INVALID_COMPARISON_PERIOD";
		}
		else if (cBeginSS == null || cEndSS == null) {
			errorMsg = "CP_ERROR_INVALID_COMPARISON_PERIOD";
		}
		else if (cBeginSS.equals(cEndSS)) {
			// Equal ids mean an empty range, for example when both times pick the same nearest
			// snapshot.
			errorMsg = "CP_ERROR_SAME_SNAPSHOTS_COMPARISON_PERIOD";
		}

		if (errorMsg != null){
			handleInvalidCompare(errorMsg);
			return;
		}

		// Retrieve the SS ids of the baselines
		if (m_bTypeCU) {
			// Custom mode looks up the base times directly, with the base database's target,
			// version and zone.
			bBeginSS = getSnapshotIDByTime(m_bBeginTime, m_bDatabase, m_bInstance,m_centralAWR,m_bTargetName,m_bTargetType,m_bDbVersion,m_bTimeZone);
			bEndSS = getSnapshotIDByTime(m_bEndTime, m_bDatabase, m_bInstance,m_centralAWR,m_bTargetName,m_bTargetType,m_bDbVersion,m_bTimeZone);
		} 
		else if (m_bTypeOS) {
			Date newDate=null;
			if (OFFSET_PP.equals(m_bOffset)) {
				// for central AWR, or a base database other than the comparison one, the base end snapshot is looked up in the base database
				if(m_centralAWR || !m_bDatabase.equals(m_cDatabase)){
					bEndSS = getSnapshotIDByTime(m_cBeginTime, m_bDatabase, m_bInstance,m_centralAWR,m_bTargetName,m_bTargetType,m_bDbVersion,m_bTimeZone);
				}
				else {
					bEndSS = cBeginSS;
				}
				// Steps back by the comparison length. Example: comparison 10:00 to 12:00 gives a
				// base start at 08:00, so the base period runs from 08:00 to 10:00.
				newDate = getDateByOffset(m_cBeginTime, m_cEndTime.getTime()-m_cBeginTime.getTime());
				bBeginSS = getSnapshotIDByTime(newDate, m_bDatabase, m_bInstance,m_centralAWR,m_bTargetName,m_bTargetType,m_bDbVersion,m_bTimeZone);
			} 
			else if (OFFSET_DAY.equals(m_bOffset)) {
				// Both ends move back 24 hours. Example: Tuesday 10:00 to 12:00 becomes Monday
				// 10:00 to 12:00. The week option below moves both ends back seven days in the
				// same way.
				newDate = getDateByOffset(m_cBeginTime, OFFSET_DAY_LONG);
				bBeginSS = getSnapshotIDByTime(newDate, m_bDatabase, m_bInstance,m_centralAWR,m_bTargetName,m_bTargetType,m_bDbVersion,m_bTimeZone);
				newDate = getDateByOffset(m_cEndTime, OFFSET_DAY_LONG);
				bEndSS = getSnapshotIDByTime(newDate, m_bDatabase, m_bInstance,m_centralAWR,m_bTargetName,m_bTargetType,m_bDbVersion,m_bTimeZone);
			} 
			else if (OFFSET_WEEK.equals(m_bOffset)) {
				newDate = getDateByOffset(m_cBeginTime, OFFSET_WEEK_LONG);
				bBeginSS = getSnapshotIDByTime(newDate, m_bDatabase, m_bInstance,m_centralAWR,m_bTargetName,m_bTargetType,m_bDbVersion,m_bTimeZone);
				newDate = getDateByOffset(m_cEndTime, OFFSET_WEEK_LONG);
				bEndSS = getSnapshotIDByTime(newDate, m_bDatabase, m_bInstance,m_centralAWR,m_bTargetName,m_bTargetType,m_bDbVersion,m_bTimeZone);
			}
		}
		else if (m_bTypeBL) {
			  ResultSet rset = null;
			  PreparedStatement stmt =null;
			  EMConnection cawConn = null;
			  try {
			    
			  // Reads the start and end snapshot of the chosen baseline. With no matching row both
			  // ids stay "0", which gives the same-snapshots base error below.
			  String query = SQL_SNAPSHOTS_BY_BL;
			  EMConnection conn = m_targetConn;	
			  if (m_centralAWR)
				{
				cawConn = CAWRUtils.getCentralAWRConnection();
			    conn = cawConn;
			    }
				stmt =  conn.prepareStatement(query);
				stmt.setLong(1, new Long(m_bDatabase));
				stmt.setString(2, m_bBaseline);
				
				rset = stmt.executeQuery();
				
				if(rset.next()) {
					int bSSId = rset.getInt(1);
					bBeginSS = new Integer(bSSId).toString();
					int eSSId = rset.getInt(2);
					bEndSS = new Integer(eSSId).toString();
				}
			}catch (Exception e){
			  m_log.severe("ERROR in ComparePeriodBean.getSnapshotIDByTime(): " + e.getMessage());
			}
			finally{
				JDBCUtil.close(cawConn, stmt, rset);
			}
		}

		
		// errorMsg is null on entry here, because any earlier error returned already. If all three
		// mode flags are false, both ids stay "0" and fail this check.
		if (bBeginSS == null || bEndSS == null) {
			errorMsg = "CP_ERROR_INVALID_BASELINE_PERIOD";
		}
		else if (bBeginSS.equals(bEndSS)) {
			errorMsg = "CP_ERROR_SAME_SNAPSHOTS_BASE_PERIOD" ;
		}
	
		if (errorMsg != null){
			handleInvalidCompare(errorMsg);
			return;			
		}

		FacesContext fc = FacesContext.getCurrentInstance();
		InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
		Map ipmbMap = ipmb.getParams();

		// Parameters read by the report activity. The database ids and snapshot ids travel as
		// strings.
		ipmbMap.put("sdk_navi_param_activity_type", "OLD_PAGE");
		ipmbMap.put("sdk_navi_param_oldpage_path", "/em/console/database/instance/comparePeriodReport");
		ipmbMap.put("sdk_navi_param_page_encoding", "JSP");	
		ipmbMap.put("event", "doLoad");
		ipmbMap.put("type", m_targetType);
		ipmbMap.put("target", m_targetName);
		ipmbMap.put("bDBId", m_bDatabase);
		ipmbMap.put("bInstanceId", bInstance);
		ipmbMap.put("bBeginSS", bBeginSS);
		ipmbMap.put("bEndSS", bEndSS);

		ipmbMap.put("cDBId", m_cDatabase);
		ipmbMap.put("cInstanceId", cInstance);
		ipmbMap.put("cBeginSS", cBeginSS);
		ipmbMap.put("cEndSS", cEndSS);
		if (m_centralAWR)
		{
			// Central mode also sends both zone IDs, so the report can show times in each
			// database's zone.
			ipmbMap.put("isCentralAwr", "true");
			if(m_bTimeZone!=null)
			ipmbMap.put("bDbTimezone", m_bTimeZone.getID());
			if(m_cTimeZone!=null)
			ipmbMap.put("cDbTimezone", m_cTimeZone.getID());
		}


		NavigationHandler nh = fc.getApplication().getNavigationHandler();
		nh.handleNavigation(fc, null, "navigateToLogicalActivity");

		// Jumps to the render phase once navigation is set.
		fc.renderResponse();
	}
	
	
	/**
	 * Resolves errorMsg as a key in the page's message bundle for the view locale and adds it as a
	 * global error message (no client id).
	 */
	public void handleInvalidCompare(String errorMsg){
		FacesContext fc = FacesContext.getCurrentInstance();
		FacesMessage fm = new FacesMessage();
		Locale locale = fc.getViewRoot().getLocale();
		String errorMessage = null;
		ResourceBundle bundle = null;
		try {
			// maybe a MissingResourceException
			bundle = ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", locale);
		} catch(MissingResourceException e)
		{			
		}
		fm.setSeverity(FacesMessage.SEVERITY_ERROR);
		errorMessage = bundle.getString(errorMsg);
		fm.setDetail(errorMessage);		
		FacesContext.getCurrentInstance().addMessage(null, fm);
	}
	/**
	 * This is the value change listener for select menu of Databases
	 * 
	 * @param valueChangeEvent
	 */
	public void bDatabaseChanged(ValueChangeEvent valueChangeEvent) {

		// Reads m_compDbInstMap, which initData made the same object as the base map. The new id
		// must be a key, or size() throws. The selection falls back to all instances.
		String dbid = (String) valueChangeEvent.getNewValue();
		m_bInstanceList = m_compDbInstMap.get(dbid);
		m_bInstance = INSTANCE_ALL;
		m_bOnlyOneInst = m_bInstanceList.size()<= INST_NUM_ONE;
	}
	
	public void cDatabaseChanged(ValueChangeEvent valueChangeEvent) {

		String dbid = (String) valueChangeEvent.getNewValue();
		// Same as for the base side, for the comparison database.
		m_cInstanceList = m_compDbInstMap.get(dbid);
		m_cInstance = INSTANCE_ALL;
		m_cOnlyOneInst = m_cInstanceList.size()<= INST_NUM_ONE;
	}

	/*************
	 * Listener invoked on selection of 'Central AWR' checkBox . 
	 * The action toggles the value of the boolean field 'm_centralAWR'.
	 * Whenever user selects or unselects the 'Central AWR' checkBox, the bean data is initialized again.
	 * If the request comes from the db-homepage-comparePeriod-cawr
	 * page i.e. opened from Central AWR Menu, then on 'Central AWR' un-checking use should be redirected to the 
	 * db-homepage-comparePeriod f.e. NonCentral Awr Compare Period page.
	 *
	 **/
	public void awrdsChanged()
	{
		// Toggled first, so the check below sees the new state. Leaving Central AWR from the
		// central view redirects to the local page. Every other change rebuilds the whole bean
		// through initData.
		m_centralAWR = !m_centralAWR;
		
		FacesContext facesContext = FacesContext.getCurrentInstance();
		//If the request is made from db-homepage-comparePeriod-cawr page & user has un-selected central Awr
		if ("/db-homepage-comparePeriod-cawr".equalsIgnoreCase(facesContext.getViewRoot().getViewId())
				&& m_centralAWR == false)
		{
			try
			{
				EMContext emContext = EMContext.getCurrentEMContext();
				ContextObject pageContext = emContext.getPageContext();
				ExternalContext externalContext = facesContext.getExternalContext();
				
				String url = ControllerContext.getInstance().getGlobalViewActivityURL("db-homepage-comparePeriod");
				url = PerformanceUtils.appendParam(url, "target", pageContext.getName());
				url = PerformanceUtils.appendParam(url, "type", pageContext.getType());
				// The URL carries only target and type. Other page parameters are not passed on.
				externalContext.redirect(externalContext.encodeActionURL(EMEncodeUtil.encodeRedirectURL(url)));
			}
			catch (IOException e)
			{
				m_log.warning("Exception during redirect processing", e);
			}
		}
		else initData();
	}
	
	public void setBBeginTime(Date m_bBeginTime) {
		this.m_bBeginTime = m_bBeginTime;
	}

	public Date getBBeginTime() {
		return m_bBeginTime;
	}

	public void setBEndTime(Date m_bEndTime) {
		this.m_bEndTime = m_bEndTime;
	}

	public Date getBEndTime() {
		return m_bEndTime;
	}

	public void setCBeginTime(Date m_cBeginTime) {
		this.m_cBeginTime = m_cBeginTime;
	}

	public Date getCBeginTime() {
		return m_cBeginTime;
	}

	public void setCEndTime(Date m_cEndTime) {
		this.m_cEndTime = m_cEndTime;
	}

	public Date getCEndTime() {
		return m_cEndTime;
	}

	public void setCompDbList(List<SelectItem> m_databaseList) {
		this.m_compDbList = m_databaseList;
	}

	public List<SelectItem> getCompDbList() {
		return m_compDbList;
	}
	
	public void setBDatabase(String m_bDatabase) {
		this.m_bDatabase = m_bDatabase;
		// Baselines are listed only for the current database, so any other base database marks
		// them unavailable. If baseline mode was active, it falls back to the offset mode.
		m_bBaselineAvail = (m_currentDatabase.equals(m_bDatabase) && (m_baselineList.size() > 0));
		if(!m_bBaselineAvail && m_bTypeBL) {
			m_bTypeBL = false;
			m_bTypeOS = true;
		}
	}

	public String getBDatabase() {
		return m_bDatabase;
	}

	public void setBInstance(String m_bInstance) {
		this.m_bInstance = m_bInstance;
	}

	public String getBInstance() {
		return m_bInstance;
	}

	public void setBBaseline(String m_bBaseline) {
		this.m_bBaseline = m_bBaseline;
	}

	public String getBBaseline() {
		return m_bBaseline;
	}

	public void setBOffset(String m_bOffset) {
		this.m_bOffset = m_bOffset;
	}

	public String getBOffset() {
		return m_bOffset;
	}

	public void setBInstanceList(List<SelectItem> m_bInstanceList) {
		this.m_bInstanceList = m_bInstanceList;
	}

	public List<SelectItem> getBInstanceList() {
		return m_bInstanceList;
	}

	public void setCDatabase(String m_cDatabase) {
		this.m_cDatabase = m_cDatabase;
	}

	public String getCDatabase() {
		return m_cDatabase;
	}

	public void setCInstance(String m_cInstance) {
		this.m_cInstance = m_cInstance;
	}

	public String getCInstance() {
		return m_cInstance;
	}

	public void setCInstanceList(List<SelectItem> m_cInstanceList) {
		this.m_cInstanceList = m_cInstanceList;
	}

	public List<SelectItem> getCInstanceList() {
		return m_cInstanceList;
	}
	
	public void setOnlyOneCompDB(boolean m_onlyOneDB) {
		this.m_onlyOneCompDB = m_onlyOneDB;
	}

	public boolean isOnlyOneCompDB() {
		return m_onlyOneCompDB;
	}

	public void setBaselineList(List<SelectItem> m_baselineList) {
		this.m_baselineList = m_baselineList;
	}

	public List<SelectItem> getBaselineList() {
		return m_baselineList;
	}

	public void setOffsetList(List<SelectItem> m_offsetList) {
		this.m_offsetList = m_offsetList;
	}

	public List<SelectItem> getOffsetList() {
		return m_offsetList;
	}

	public void setBOnlyOneInst(boolean m_bOnlyOneInst) {
		this.m_bOnlyOneInst = m_bOnlyOneInst;
	}

	public boolean isBOnlyOneInst() {
		return m_bOnlyOneInst;
	}

	public void setCOnlyOneInst(boolean m_cOnlyOneInst) {
		this.m_cOnlyOneInst = m_cOnlyOneInst;
	}

	public boolean isCOnlyOneInst() {
		return m_cOnlyOneInst;
	}

	public void setBBaselineAvail(boolean m_bBaselineAvail) {
		this.m_bBaselineAvail = m_bBaselineAvail;
	}

	public boolean isBBaselineAvail() {
		return m_bBaselineAvail;
	}
	
	public void setBTypeBL(boolean m_bTypeBL) {
		this.m_bTypeBL = m_bTypeBL;
		
		// Setting true clears the other two modes. Setting false clears only this one, so all
		// three can end up false. setBTypeOS and setBTypeCU follow the same rule.
		if(m_bTypeBL) {
			m_bTypeOS = false;
			m_bTypeCU = false;
		}
	}
	
	public boolean isBTypeBL() {
		return m_bTypeBL;
	}

	public void setBTypeOS(boolean m_bTypeOS) {
		this.m_bTypeOS = m_bTypeOS;
		
		if(m_bTypeOS) {
			m_bTypeBL = false;
			m_bTypeCU = false;
		}			
	}

	public boolean isBTypeOS() {
		return m_bTypeOS;
	}

	public void setBTypeCU(boolean m_bTypeCU) {
		this.m_bTypeCU = m_bTypeCU;
		
		if(m_bTypeCU) {	
			m_bTypeBL = false;
			m_bTypeOS = false;
		}		
	}

	
	public boolean isBTypeCU() {
		return m_bTypeCU;
	}
	
	public boolean isShowCentralAwr()
	{
	    FacesContext context = FacesContext.getCurrentInstance();
	    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
	    String targetName = m_targetName;
	    String targetType = m_targetType;
	    EMConnection repConn = null;
	    try
	    {
	        // On failure repConn stays null and is still passed to getCawrTargetInfo below.
	        repConn = (EMConnection) EMSecurityContext.getConnection();
	    }
	    catch (SQLException e)
	    {
	        m_log.severe("isShowCentralAwr: Unable to get the repos connection", e);
	    }
		 // Uses the repository name and type of the page target. initData sets m_targetName and
		 // m_targetType before it calls this method.
		 Map<String, String> tgtInfo =  PerformanceUtils.getCawrTargetInfo(repConn, targetName, targetType); 
		 targetName = tgtInfo.get("targetName");
		 targetType = tgtInfo.get("targetType");
	  return (PerformanceUtils.showCentralAWR(request.getSession(true), targetName, targetType));
	}
	
	/*****
	 * Stores the user's selection of AWR Data Source.
	 * @param m_awrds
	 */
	public void setAwrds(String m_awrds)
	{
		this.m_awrds = m_awrds;
	}
	
	public String getAwrds()
	{
		return m_awrds;
	}

	public void setAwrdsList(List<SelectItem> m_awrdsList)
	{
		this.m_awrdsList = m_awrdsList;
	}

	public List<SelectItem> getAwrdsList()
	{
		return m_awrdsList;
	}
	
	public void setCentralAWR(boolean m_isCentralAWR)
	{
		this.m_centralAWR = m_isCentralAWR;
	}

	public boolean isCentralAWR()
	{
		return m_centralAWR;
	}


	public void setBaseDbInstMap(Map<String, List<SelectItem>> m_baseDbInstMap)
	{
		this.m_baseDbInstMap = m_baseDbInstMap;
	}


	public Map<String, List<SelectItem>> getBaseDbInstMap()
	{
		return m_baseDbInstMap;
	}
	
	public void setBaseDbList(List<SelectItem> m_baseDbList)
	{
		this.m_baseDbList = m_baseDbList;
	}


	public List<SelectItem> getBaseDbList()
	{
		return m_baseDbList;
	}

	public void setOnlyOneBaseDB(boolean m_onlyOneBaseDB)
	{
		this.m_onlyOneBaseDB = m_onlyOneBaseDB;
	}

	
	public boolean isOnlyOneBaseDB()
	{
		return m_onlyOneBaseDB;
	}

	private String getReturnUrl(String targetName, String targetType)
	{
		EMContext emContext = EMContext.getCurrentEMContext();
		ContextObject pageContext = emContext.getPageContext();
	    Map<String, Object> params = pageContext.getParamMap();
	    
		// Hashtable rejects null keys and values, which is why the copy loop skips them. A page
		// parameter named "target" or "type" replaces the value put here.
		Hashtable propMap = new Hashtable();	
		propMap.put("target", targetName);
		propMap.put("type", targetType);
		// We add all existing params to propMap
		Iterator i = params.keySet().iterator();
		while(i.hasNext()) {
			String key = (String) i.next();		
			if((key != null) && (params.get(key) != null)) {
				propMap.put(key, params.get(key));
			}
		}
		return URLUtil.getURL("/faces/db-homepage-comparePeriod", propMap);
	}


	public void setBDatabaseCawr(String m_bDatabaseCawr) {
		this.m_bDatabaseCawr = m_bDatabaseCawr;
	}


	public String getBDatabaseCawr() {
		return m_bDatabaseCawr;
	}
	public String getBTimeZoneStr()
	{
		// For zones built by formatTZ the ID comes back in normalized form, for example
		// "GMT+05:30".
		return m_bTimeZone==null?null:m_bTimeZone.getID();
	}
	
	public String getCTimeZoneStr()
	{
		return m_cTimeZone==null?null:m_cTimeZone.getID();
	}
}
