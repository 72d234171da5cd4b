/*
 * Builds the data behind the listener target's home page and its sub-pages from the monitoring
 * repository. prepareDataByPage is the entry point, and the page index decides the work. Index 0
 * runs the home-page procedure, parses its metric cursor and fills the general metrics, the
 * ListenerHomePage bean and many link and status fields. Index 2 fills the registered-databases
 * table, and index 1 loads performance chart rows. The view then reads the results through the
 * getters and request attributes, so those getters only hold current values after
 * prepareDataByPage has run for the matching page. The static lookups getTargetProperty,
 * getIsListenerScan and getIsHostPartOfCluster each run one query on a connection the caller
 * passes in.
 */
package oracle.sysman.db.net.listener;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.rowset.CachedRowSet;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.jdbc.rowset.OracleCachedRowSet;
import oracle.sysman.db.net.NetController;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.chart.EmChartPreparedStatement;
import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.GeneralMetrics;
import oracle.sysman.emSDK.tgt.home.HomeAlertKeyInfo;
import oracle.sysman.emSDK.tgt.home.HomePageModel;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.tgt.home.RelatedLinks;
import oracle.sysman.emSDK.tgt.home.SubTabs;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.net.config.listener.ListenerHomePage;
import oracle.sysman.emo.net.config.listener.LsnrAlertsUIDataSource;
import oracle.sysman.emo.net.config.listener.RegisteredDBUI;
import oracle.sysman.emo.net.util.NetUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Model class that holds all the data for the Listener Home Page.
 * The data is fetched from the database and formatted before it is
 * displayed on the view or home page.
 *
 */

public class LsnrHomePageModel extends HomePageModel 
{

    // Error or Debug log
    private final static Category s_log = 
        Category.getInstance("eml.net");

    /** Number to indicate data was unavailable */
    private static int NUM_UNAVAILABLE  = -1;

    /** property for alerts */
  public static final String HOME_PAGE_RELATED_ALERTS_KEY ="netHomePageRelatedAlerts";

  /**
   * Request attribute key under which prepareDataByPage stores the alert map for the listener
   * itself; the related-alerts map for the host goes under the key above.
   */
  public static final String HOME_PAGE_ALERTS_KEY ="netHomePageMainTargetAlerts";

    // constructor
    public LsnrHomePageModel( PageInfo pageInfo )
    {
        // The base model keeps the PageInfo, and the target name, type and page path read later
        // come from it.
        super( pageInfo );
        // Kept in a field so that getSelectedRanges and getLastUpdateTime can resolve the client
        // locale and bundles when the view calls them, outside prepareDataByPage.
        request = pageInfo.getServletRequest();

        // Guarding each debug call this way avoids building the message string when debug logging
        // is off.
        if (s_log.isEnabledFor(Priority.DEBUG))
        {
            s_log.debug( "in constructor LsnrHomePageModel" );
        }
    }


    /** page property requesting the last known state */
    public static final String SHOW_LAST_PAGE_PROPERTY      = "showLast";

    /**
     * Compared with the "source" request parameter; a table sort event is only applied when it
     * names the registered-databases table.
     */
    public static final String REGISTEREDDB_SRCNAME         = "registeredDBUI";
    public static final String RELATED_ALERT_SRCNAME         = "relatedAlertsTable";
    public static final String ALERT_SRCNAME         = "alertsTable";

    /** error code returned when target does not exist */
    public static final int TARGET_DOES_NOT_EXIST_ERR_CODE = 20206;

    /** General Metric object */
    GeneralMetrics m_metrics;

    /** Should the page query the repository and show normally? */
    private boolean m_bShowNormal;

    /** member variable storing the link to the last known state page */
    private String m_lastKnownDest;

    /** member variable to store status information */
    private int m_bCurStatus;

    /** member variable to store the currently selected time Zone's id as in the DB */
    private String m_tz_region;
    
    /** member variable where the target display name is stored */
    private String m_targetDisplayName;

    /** member variable supplying the image URL indicating target status */
    private String m_currentStatusImage;

    /** member variable supplying the text for target status */
    private String m_currentStatusString;

    /** member variable supplying the text for the change state button */
    private String m_changeStateButtonLabel;

    /** member variable to know if "Change listener Status" button should be shown */
    private boolean m_bShowStateChange;

    /** member variable storing "Change listener Status" URL */
    protected String m_stateChangeDest;

    /** member variable storing "Edit listener" link */
    private String m_editDest;
    
   /** String that holds the URL for the choice link */
   private String m_choiceURL;

    /** range in hours for graph */
    private String m_range = "2";

    /** member variable for the list of listener databases */
    private List m_databases;

    /**
     * Created on first use by getLsnrAlertsUIDataSource with flag false.
     */
    private LsnrAlertsUIDataSource m_lsnrAlertsUIDataSource;

    /**
     * Created on first use by getLsnrRelatedAlertsUIDataSource with flag true.
     */
    private LsnrAlertsUIDataSource m_lsnrRelAlertsUIDataSource;
    
    /**
     * Servlet request given to the constructor; prepareDataByPage also reads its own request from
     * the PageInfo it receives.
     */
    private HttpServletRequest request;
    
    /**
     * True when the listener status is 5 (blackout), so the blackout link leads to stopping it.
     */
    private boolean m_isStopBlackout;
    
    /**
     * True whenever the listener is not in status 5, so the blackout link leads to creating one.
     */
    private boolean m_isCreateBlackout;
    
    /**
     * URL from the integration manager for either the stop-blackout or the create-blackout page,
     * chosen by status.
     */
    private String m_blackoutsLinkDest;

    /** Oracle Restart registration status and link, and whether this host is
     *  part of a cluster (used to decide whether to show Oracle Restart)
     */
    private String m_sihaRegistered  = null;
    /**
     * Registration link to the console has/siha page; only built when the registration status read
     * from ClusterUtil is exactly "NO".
     */
    private String m_sihaUrl = null;
    /**
     * Set from getIsHostPartOfCluster on the home page; getShowOracleRestart hides its section
     * when this is true.
     */
    boolean hostPartOfCluster =false;
    /**
     * Raw value from getIsListenerScan; getIsScanListener reduces it to "true" or "false".
     */
    private String m_isScanListener = null;
    /**
     * Set from NetUtil.getIsRacListenerTarget; when true the cluster name and cluster link are
     * looked up.
     */
    private boolean m_isRacListener;
    /**
     * Parent cluster of the listener's host, looked up only for a RAC listener.
     */
    private String m_clusterName = null;
    /**
     * Link to the cluster sitemap page, built only for a RAC listener, with a return URL back to
     * this listener's home page.
     */
    private String m_clusterUrl = null;
    
    /**
     * Taken from the "policyNode" session attribute during the home page load; the attribute is
     * removed after it is read.
     */
    private UINode m_policyHeaderBean = null;
 
    /**
     * Lazily creates the alerts data source for the listener's own alerts on the first call and
     * returns the same instance afterward.
     */
    public LsnrAlertsUIDataSource getLsnrAlertsUIDataSource()
    {
      // Constructor flag false selects the main-target alerts, as opposed to the related-alerts
      // instance below.
      if (m_lsnrAlertsUIDataSource == null )
        m_lsnrAlertsUIDataSource = new LsnrAlertsUIDataSource(false);

      // Later calls on the same model get this cached instance rather than a new one.
      return m_lsnrAlertsUIDataSource;
    }

    /**
     * Lazily creates the related-alerts data source, built with flag true, and reuses it on later
     * calls.
     */
    public LsnrAlertsUIDataSource getLsnrRelatedAlertsUIDataSource()
    {
      if (m_lsnrRelAlertsUIDataSource == null )
        m_lsnrRelAlertsUIDataSource = new LsnrAlertsUIDataSource(true);

      // Later calls on the same model get this cached instance.
      return m_lsnrRelAlertsUIDataSource;
    }
  /**
   * Drops the listener values that admin pages store in the session, so that a new home page load
   * does not reuse another listener's cached name, type, id or beans.
   */
  protected void resetCache(PageInfo pageInfo)
  {
    // prepareDataByPage calls this first, with the same PageInfo, before any data is fetched.
    HttpServletRequest request = pageInfo.getServletRequest();
    // getSession() with no argument creates a session when none exists, so the removals below
    // never meet a null session.
    HttpSession session = request.getSession();

    // drop the listener data cached in the session
    session.removeAttribute("lsnTName"); 
    session.removeAttribute("lsnTType"); 
    session.removeAttribute("id"); 
    session.removeAttribute("mainNetBean"); 
    session.removeAttribute("listenerTargetAdmin"); 
  }

  /**
   * Fetches the data for the requested page of the listener home page from
   * the repository and sets up the request attributes used by the view.
   */
    public void prepareDataByPage ( PageInfo pageInfo, OracleConnection jdbcConnection ,
        int pageIndex )
        throws Exception
    {
        // Logged on entry; a matching message is logged on exit when debug is on.
        if( s_log.isEnabledFor( Priority.DEBUG )) 
            s_log.debug( "In LsnrHomePageModel.prepareDataByPage" );

       // clear the listener data cached in the session
        resetCache( pageInfo );

        

        // A fresh GeneralMetrics per call, so rows added by an earlier request do not pile up in
        // this model.
        m_metrics = new GeneralMetrics( pageInfo );

        // Cleared on each call; filled with the name of every registered database that has a
        // non-blank name on page 2.
        m_databases = new ArrayList();

        // Get data from database
        String targetName   = getTargetName();
        // Name and type come from the base model and are the keys passed to every repository call
        // below.
        String targetType   = getTargetType();

        // last known state stuff
        Map props       = pageInfo.getProperties();
        // Read once here; it decides both the "last known state" suffix of the display name and
        // whether a down listener still gets the normal page.
        String showLastString = (String) props.get( SHOW_LAST_PAGE_PROPERTY );

        HttpServletRequest request = pageInfo.getServletRequest();
        // The request's pageNum parameter overrides the pageIndex argument; for example pageNum=2
        // runs the registered-databases branch whatever index the caller passed.
        String pageNumString = request.getParameter("pageNum");
        // The literal text "null" is skipped because getRefreshLink appends "pageNum=null" when
        // the current request had no pageNum. A non-numeric value makes parseInt throw
        // NumberFormatException, and that exception is not caught in this method.
        if (pageNumString != null && !"null".equalsIgnoreCase(pageNumString))
        {
          pageIndex = Integer.parseInt(pageNumString);
        }
        
        // Message bundles resolved for the client locale of this request.
        ResourceBundle netBundle   = NLSUtil.getBundle(NetMsg.class.getName(),request);
        ResourceBundle lsnrBundle   = NLSUtil.getBundle(ListenerMsg.class.getName(),request);
        ResourceBundle sdkBundle   = NLSUtil.getBundle(SDKUIMsg.class.getName(),request);

        // Localized "unavailable" text, shown for every metric that comes back null or blank.
        String STRING_UNAVAILABLE  = sdkBundle.getString("UNAVAILABLE");

        // Setup the bean to use.
        ListenerHomePage homePageObj = new ListenerHomePage();

        // Empty-string defaults make the later blank checks show "unavailable" for any value that
        // the procedure did not return.
        String lastLoadTime     = new String( "" );
        String currentStatus    = new String( "" );
        String statusStr        = new String( "" );

        String strSTART         = sdkBundle.getString("START");
        String strSTOP          = sdkBundle.getString("STOP");
        String strRESTART       = sdkBundle.getString("RESTART");

        String imageName        = new String( "" );
        // Starts at -1; after the call it holds whatever getDouble read, which JDBC gives as 0 for
        // an SQL NULL.
        double availInfo        = (double) NUM_UNAVAILABLE;

        String estConns         = new String( "" );
        String refConns         = new String( "" );
        String tnsPing          = new String( "" );
        // Starts at -1; once the procedure has run it holds the severity read at out parameter 10.
        int   tnsPingSev        = NUM_UNAVAILABLE;

        String tnsAddress  = new String( "" );
        // Starts as null, not empty, so the later alias == null fallback to the LsnrName target
        // property can tell that the cursor had no alias row.
        String alias       = null;
        String version     = new String( "" );
        String startDate   = new String( "" );
        String traceLevel  = new String( "" );
        String security    = new String( "" );
        String snmp        = new String( "" );

        String  hostName        = new String( "" );
        String  hostDispName        = new String( "" );
        String tdName = new String ("");
        String tz_region = new String ("");
        
        // Cursors are declared outside the try so that the finally block can close them on both
        // success and failure.
        ResultSet metricsCur    = null;
        ResultSet databasesCur  = null;
        Timestamp startTimestamp = null;
        String startTime = new String( "" );
        String strErrMsg = null;
        Exception exp    = null;
        // One callable statement serves both page 0 and page 2, since only one of the two
        // procedures runs per request.
        OracleCallableStatement cstmt =  null;


        // Assume we are going to show the normal page, not last known state.  If
        // something fails, the normal page is turned off.
        m_bShowNormal = true;
        
        // Holds the PL/SQL block chosen below; it is also logged at debug level before parameters
        // are bound.
        String sql = "";

        // Only pages 0 and 2 read from the repository here; page 1 skips straight to the chart
        // query further down.
        if ( pageIndex == 0 || pageIndex == 2 )
          {
            try 
              {
                // Running bind position for page 0; each set or register call below takes the next
                // position in order.
                int ndx = 1;
                if (pageIndex == 0)
                  {
                    // Twelve placeholders: two inputs (target name and type) followed by ten out
                    // parameters.
                    sql = "begin mgmt_dbnet.get_lsnr_home_page_data(?,?,?,?,?,?,?,?,?,?,?,?); end;";                  
                  }
                else if (pageIndex == 2)
                  {
                    // Three placeholders: target name and type in, a ref cursor of databases out.
                    sql = "begin mgmt_dbnet.get_databases_info(?,?,?); end; ";
                  }
                // The Oracle callable statement type gives access to getCursor for the ref cursor
                // out parameters.
                cstmt = (OracleCallableStatement)
                  jdbcConnection.prepareCall(sql); 

                if (s_log.isEnabledFor(Priority.DEBUG)) 
                  s_log.debug( "Query: " + sql);
                
                // No bound values from an earlier use of the statement carry over into this call.
                cstmt.clearParameters();
                // The registration order must match the procedure's parameter order exactly; the
                // reads after execute use the same positions.
                if (pageIndex == 0)
                  {

                    // Positions 1 and 2 are the inputs; positions 3 to 12 are out parameters,
                    // ending with the metric ref cursor at 12.
                    cstmt.setString(ndx++,targetName);
                    cstmt.setString(ndx++,targetType);
                    cstmt.registerOutParameter(ndx++,java.sql.Types.VARCHAR);
                    cstmt.registerOutParameter(ndx++,java.sql.Types.VARCHAR);
                    cstmt.registerOutParameter(ndx++,java.sql.Types.VARCHAR);
                    cstmt.registerOutParameter(ndx++,java.sql.Types.NUMERIC);
                    cstmt.registerOutParameter(ndx++,java.sql.Types.NUMERIC);
                    cstmt.registerOutParameter(ndx++,java.sql.Types.VARCHAR);
                    cstmt.registerOutParameter(ndx++,java.sql.Types.VARCHAR);
                    cstmt.registerOutParameter(ndx++,java.sql.Types.NUMERIC);
                    cstmt.registerOutParameter(ndx++,java.sql.Types.DATE);
                    cstmt.registerOutParameter(ndx++,OracleTypes.CURSOR);              
                    
                    // For a PL/SQL call execute reports no result set; the value is only logged,
                    // and the results are read through the out parameters.
                    boolean ignore = cstmt.execute();
                    
                    if (s_log.isEnabledFor(Priority.DEBUG))
                      {
                        s_log.debug("ignore: " + ignore);
                      }
                    // Reading starts at 3 because 1 and 2 were inputs; in order: display name,
                    // time zone region, last load time, status, availability, host, host display
                    // name, ping severity, start date, cursor.
                    int getndx = 3;
                                      
                    tdName         = cstmt.getString(getndx++);
                    tz_region         = cstmt.getString(getndx++);
                    lastLoadTime         = cstmt.getString(getndx++);
                    currentStatus        = cstmt.getString(getndx++);
                    // getDouble and getInt return 0 for an SQL NULL, so a missing availability or
                    // severity becomes 0 rather than the -1 default.
                    availInfo            = cstmt.getDouble(getndx++);
                    hostName             = cstmt.getString(getndx++);
                    hostDispName         = cstmt.getString(getndx++);
                    tnsPingSev           = cstmt.getInt(getndx++);
                    // The start timestamp is formatted in the client's locale only when the
                    // procedure returned one.
                    startTimestamp = cstmt.getTimestamp(getndx++);
                    if (startTimestamp != null)
                      startTime = NLSUtil.getFormattedDate(NLSUtil.getClientLocale( request ), startTimestamp );
                    // Each cursor row names a metric (column 1) and a metric column (column 2);
                    // the value sits in column 3 or 4 depending on the metric.
                    metricsCur = cstmt.getCursor(getndx++);
                    // A null cursor skips the loop, so every metric keeps its empty default.
                    while (metricsCur != null && metricsCur.next())
                      {                    
                        // Unknown metric names and metric columns are ignored; if a column
                        // repeats, the last row read wins.
                        String metric = metricsCur.getString(1);
                        String metricColumn = metricsCur.getString(2);
                        String stringVal = "";
                        
                        // General Status rows carry their value in column 4, unlike Load and
                        // Response rows, which use column 3.
                        if (metric.equals("General Status"))
                          {
                            // Read before the column name is checked, so an unrecognized column
                            // just discards the value.
                            stringVal = metricsCur.getString(4);
                            
                            // Only these seven General Status columns are kept; alias stays null
                            // when no alias row arrives.
                            if (metricColumn.equals("tnsAddress"))
                              tnsAddress =  stringVal;
                            else if (metricColumn.equals("alias"))
                              alias = stringVal;
                            else if (metricColumn.equals("version"))
                              version = stringVal;
                            else if (metricColumn.equals("startDate"))
                              startDate = stringVal;
                            else if (metricColumn.equals("traceLevel"))
                              traceLevel = stringVal;
                            else if (metricColumn.equals("security"))
                              security = stringVal;
                            else if (metricColumn.equals("snmp"))
                              snmp = stringVal;
                          }
                        else if (metric.equals("Load"))
                          {
                            // Load rows supply the established and refused connection counts from
                            // column 3.
                            stringVal = metricsCur.getString(3);
                            
                            // Any other Load column is ignored.
                            if (metricColumn.equals("estConns"))
                              estConns = stringVal;
                            else if (metricColumn.equals("refConns"))
                              refConns = stringVal;
                          }
                        else if (metric.equals("Response"))
                          {
                            // Response rows supply the TNS ping value from column 3; its severity
                            // came separately from out parameter 10.
                            stringVal = metricsCur.getString(3);
                            // Only the tnsPing column of the Response metric is kept.
                            if (metricColumn.equals("tnsPing"))
                              tnsPing = stringVal;
                            
                            
                          }
                      }
                  } // pageIndex == 0
                else if (pageIndex == 2)
                  {
                    // Fixed positions here, because this procedure has only three parameters.
                    cstmt.setString(1, targetName);
                    cstmt.setString(2, targetType);
                    // The only out parameter is the ref cursor of databases served by the
                    // listener.
                    cstmt.registerOutParameter(3,OracleTypes.CURSOR);
                    
                    // Logged only; the rows are read from the cursor out parameter.
                    boolean ignore = cstmt.execute();
                    
                    if (s_log.isEnabledFor(Priority.DEBUG))
                      {
                        s_log.debug("ignore: " + ignore);
                      }
                    
                    // Rows: name, type, display name, display type, severity, availability,
                    // status, warning count, critical count.
                    databasesCur = cstmt.getCursor(3);
                    // The table object belongs to the bean, which is published as "defaultBean"
                    // further down, so the rows added here reach the view through it.
                    RegisteredDBUI registeredDBUI = homePageObj.getRegisteredDBUI( );
                    /*
                     * Initialize the registeredDBUI object for the client
                     * locale before adding rows.
                     */
                    registeredDBUI.populate( NLSUtil.getClientLocale ( request ) );
                    // One table row per cursor row; a null cursor leaves the table empty.
                    while ( databasesCur != null && databasesCur.next())
                      {
                        // These defaults are replaced by the cursor reads below; getInt yields 0
                        // for NULL columns.
                        String targName = "";
                        String targetTypeStr = "";
                        String displayName = "";
                        String displayType = "";
                        int   targetSev = 15;
                        int   targetAvail = 0;
                        int   targetStatus = 2;
                        int   critDescription = 0;
                        int   warnDescription = 0;
                        
                        // Column 8 is read into the warning count and column 9 into the critical
                        // count; swapping these reads would swap the two alert columns.
                        targName        = databasesCur.getString(1);
                        targetTypeStr     = databasesCur.getString(2);
                        displayName          = databasesCur.getString(3);
                        displayType     = databasesCur.getString(4);
                        targetSev   = databasesCur.getInt(5);
                        targetAvail = databasesCur.getInt(6);
                        targetStatus = databasesCur.getInt(7);
                        warnDescription = databasesCur.getInt(8);
                        critDescription = databasesCur.getInt(9);
                        // Rows with a null or blank target name are dropped: neither recorded in
                        // m_databases nor shown.
                        if (targName != null && !targName.trim().equals("") )
                          {
                            // Remember the registered database
                            m_databases.add(targName);
                            
                            // Adds one row: display name, target home link, availability-by-day
                            // link, status icon, warning and critical counts as text, their alert
                            // links, then screen-reader labels; with 3 warnings the count column
                            // shows "3" and the warning label is the bundle text formatted with 3.
                            registeredDBUI.add ( displayName ,    /* display name */             
                                                 TargetUtil.getTargetDest(pageInfo.getServletContext(), request, null, targName,targetTypeStr, null), /* targetHome */
                                                 TargetUtil.getDestination( request, null, targName,
                                                                            targetTypeStr, null, 
                                                                            "monitoring/availOverview", "byDay" ),
                                                /* availability icon */
                                                 MetricUtil.getAvailClickableShortIconDest( request, targetStatus ),
                                                 warnDescription+"",                                      /* open warning alerts */
                                                 critDescription+"",                                      /* open critical alerts */
                                                 new String [] { /* Alert Icon URL for warning and critical */
                                   TargetUtil.getDestination( request, null, targName,
                                                              targetTypeStr, null, 
                                                              "monitoring/statusCurrent", null, "warning" ),
                                   TargetUtil.getDestination( request, null, targName,
                                                              targetTypeStr, null, 
                                                              "monitoring/statusCurrent", null, "critical" )
                                                 },

                                                 /* Screen reader Status and Alerts */
                                                 MetricUtil.getAvailabilityLabel( request, targetStatus ), /* target status */
                                                 new String[] { /* Screen reader Alerts labels for warning and critical */
                                                   MessageFormat.format(
                                                      sdkBundle.getString("WARNING_ALERTS_SHORT_DESC"),
                                                          new Integer ( warnDescription ) ),
                                                   MessageFormat.format(
                                                      sdkBundle.getString("CRITICAL_ALERTS_SHORT_DESC"),
                                                          new Integer ( critDescription ) )
                                                      } );
                          }
                      
                    }
                    // Table events come as request parameters: "source" names the table, "event"
                    // the action and "value" the column index, though the local names are shifted.
                    String eventStr = request.getParameter( "source" );
                    String actionStr = request.getParameter( "event" );
                    String valueStr = request.getParameter( "value" );

                   // Sort requests aimed at any other table leave this one in its fetched order.
                   if ( eventStr != null && eventStr.equals( REGISTEREDDB_SRCNAME ) )
                    {
                      if ( actionStr != null && actionStr.equals( "sort" ) )
                        {
                            // A missing or empty column index means no sort is done.
                            if ( ( valueStr != null ) && ( !valueStr.equals( "" ) ) )
                            {
                                // A non-numeric index throws NumberFormatException, which the
                                // catch below turns into a repository error message and turns off
                                // the normal page.
                                int index = Integer.parseInt( valueStr );
                                // The requested direction is read from the "state" parameter.
                                String actionTypeStr     = request.getParameter( "state" );
                                boolean descending    = false;

                                // Anything other than exactly "ascending", including a missing
                                // state, sorts descending; for example state=ascending sorts
                                // ascending and state=ASCENDING sorts descending.
                                if ( ( actionTypeStr == null ) ||
                                        ( actionTypeStr.equals( "ascending" ) == false ) )
                                {
                                    descending = true;
                                }

                                // The rows are sorted after all of them have been added, so the
                                // whole fetched list is ordered.
                                registeredDBUI.sort( index, descending );
                                
                                // After a sort the table goes back to its first row, unless the
                                // first visible row index is -1.
                                if ( registeredDBUI.getIndexOfFirstVisibleRow ( ) != -1 )
                                {
                                    registeredDBUI.setIndexOfFirstVisibleRow ( 0 );
                                }
                            }
                        }
                    }
                  }
                // The statement is closed on success here; the finally block also closes it
                // through JDBCUtil.
                cstmt.close();
              }
            catch ( Exception excp ) 
              {
                // Any failure in the fetch lands here, including SQL errors and parse errors of
                // request parameters.
                exp = excp;
                /* we try to workout the root cause here */
                if ( excp instanceof SQLException )
                  {
                    // The vendor error code separates a missing target from other repository
                    // errors.
                    int sqlErrCode = ((SQLException) excp).getErrorCode();

                    if (s_log.isEnabledFor(Priority.ERROR)) 
                      s_log.error( "SQL Error Code: " + sqlErrCode);

                    // Code 20206 from the procedure gives a message that carries only the target
                    // name.
                    if ( sqlErrCode == TARGET_DOES_NOT_EXIST_ERR_CODE )
                      {
                        /* means targets does not exist*/
                        strErrMsg = MessageFormat.format(
                                                         netBundle.getString( "ERR_TARGET_DOES_NOT_EXIST" ),
                                                         targetName );
                      }
                    else
                      {
                        /* some generic error */
                        if (s_log.isEnabledFor(Priority.ERROR)) 
                          s_log.error( excp.getMessage(), excp );
                        // Other SQL errors are logged with their stack trace and reported with the
                        // target name and the exception text.
                        strErrMsg = MessageFormat.format(
                                                         netBundle.getString( "ERR_GET_DATA_FROM_REPOS" ),
                                                         targetName, excp.toString() );
                      }
                  }
                else
                  {
                    if (s_log.isEnabledFor(Priority.ERROR)) 
                      s_log.error( excp.getMessage(), excp );
                    // Non-SQL exceptions get the same generic repository message as other SQL
                    // errors.
                    strErrMsg = MessageFormat.format(
                                                     netBundle.getString( "ERR_GET_DATA_FROM_REPOS" ),
                                                     targetName, excp.toString() );
                  }

                // deal with error
                if (strErrMsg != null )
                  {
                    // The error title and message go on the request for the view to render.
                    NetController.setErrorMessage( request,
                                                   lsnrBundle.getString( "ERROR_TITLE" ),
                                                   strErrMsg );
                  }

                // After any fetch failure the page shows no normal data, whatever the page index.
                m_bShowNormal = false;
              }
            finally
              {
                // Runs after both success and failure, so the cursors and statement are closed on
                // every path out of the try.
                JDBCUtil.close( metricsCur );
                JDBCUtil.close( databasesCur );
                JDBCUtil.close( cstmt );
              }
          } // pageIndex == 0 || pageIndex == 2

        // Dumps every fetched value in one place when debug is on, which helps when fields on the
        // page show as unavailable.
        if (s_log.isEnabledFor(Priority.DEBUG))
          {
            s_log.debug( "lastLoadTime: " + lastLoadTime );
            s_log.debug( "currentStatus: " + currentStatus );
            s_log.debug( "availInfo: " + availInfo );
            s_log.debug( "estConns: " + estConns);
            s_log.debug( "refConns: " + refConns);
            s_log.debug( "tnsPing: " + tnsPing);
            s_log.debug( "tnsPingSev: " + tnsPingSev);
            s_log.debug( "tnsAddress:" + tnsAddress);
            s_log.debug( "alias:" + alias);
            s_log.debug( "version:" + version);
            s_log.debug( "startDate:" + startDate);
            s_log.debug( "traceLevel:" + traceLevel);
            s_log.debug( "security:" + security);
            s_log.debug( "snmp:" + snmp);
            s_log.debug( "hostName:" + hostName);
            s_log.debug( "hostDispName:" + hostDispName);
            s_log.debug( "tdName:" + tdName);
            s_log.debug( "tz_region:" + tz_region);
          }

        // The base class's name is used because this class overrides getTargetDisplayName to
        // return the field being computed here.
        String displayName = super.getTargetDisplayName();

        // The "last known state" suffix is decided from the property as it was read at the start.
        // The last known state link later uses a copy of the map with that property set to "true".
        if ( ( showLastString != null ) && ( showLastString.equals( "true" ) ) )
        {
            // Showing the last known state of the target
            m_targetDisplayName = displayName + " (" +
                sdkBundle.getString("LAST_KNOWN_STATE") + ")";
        }
        else
        {
            // Without showLast=true the base display name is used unchanged.
            m_targetDisplayName = displayName;
        }


        // Normal View of the Page was requested
        if ( pageIndex == 0 ) 
          {
            // Prepend the target display name to the target name
            String targetDisplayName = targetName;
            if ( tdName != null && !tdName.trim().equals ("") ) 
              {
                targetDisplayName = tdName + ": " + targetName;
              }
            // A blank region leaves m_tz_region as it was, which is null on a model's first load;
            // getLastUpdateTime formats with it.
            if ( tz_region != null && !tz_region.trim().equals ("") ) 
              {
                m_tz_region = tz_region;
              }
            
            String userName = LoginUtil.getUserName( request ); 

            if ( lastLoadTime != null && lastLoadTime.trim ( ).length ( ) == 0 )
            {
            }

          // Get current status, unknown (6) unless it parses
          m_bCurStatus = 6;

            // The procedure returns the status as text; for example "1" gives 1 (up), while null
            // or non-numeric text falls to 6 (unknown).
            try 
              {
                m_bCurStatus = Integer.parseInt(currentStatus);
              }
            catch(Exception e)
              {
                // Covers both a null string and text that does not parse.
                m_bCurStatus = 6;
              }



            // Formats counts with the client's grouping; in an English locale "1234.0" becomes
            // "1,234".
            NumberFormat nf = NumberFormat.getNumberInstance(NLSUtil.getClientLocale( request ));

            /* Set the estConns metric */
            if ( estConns != null && !estConns.trim().equals( "" ) )
              {
                // Only the established-connections value is reformatted; a non-numeric value
                // throws NumberFormatException, which nothing in this method catches.
                estConns = nf.format(Double.parseDouble(estConns));
                // The value links to the Load/estConns metric detail page with a by-day view.
                homePageObj.setEstConns( estConns,
                                               ( TargetUtil.getMetricDetailDest( request, null, 
                                                                                 targetName, targetType, 
                                                                                 pageInfo.getProperties(),
                                                                                 "Load", "estConns",
                                                                                 "byDay" ) ) );
              }
            else
              { 
                // The value cannot be fetched, so just show "Unavailable" without a link
                homePageObj.setEstConns( STRING_UNAVAILABLE , null );
              }


            /* Set the refConns metric */
            if ( refConns != null && !refConns.trim().equals( "" ) )
              {
                // The refused-connections value is shown exactly as the cursor returned it,
                // without number formatting.
                homePageObj.setRefConns( refConns,
                                               TargetUtil.getMetricDetailDest( request, null, targetName, targetType, pageInfo.getProperties(),
                                                                               "Load", "refConns",
                                                                               "byDay" )  );
              }
            else
              {
                // Unavailable values get no link.
                homePageObj.setRefConns( STRING_UNAVAILABLE , null ); /* nolink */
              }


            /* Set TNS Ping */
            if ( tnsPing != null && !tnsPing.trim().equals( "" ) )
              {
                // The ping value gets both a detail link and a severity icon built from the
                // severity read at out parameter 10.
                homePageObj.setTnsPing( tnsPing,
                                              ( TargetUtil.getMetricDetailDest( request, null, targetName, targetType, pageInfo.getProperties(),
                                                                                "Response", "tnsPing",
                                                                                "byDay" ) ),
                                              ( MetricUtil.getSeverityIconDest( request, tnsPingSev ) )
                                              );
              }
            else
              {
                // With no ping value there is neither a link nor a severity icon.
                homePageObj.setTnsPing( STRING_UNAVAILABLE , null, null ); /* nolink and noIcon */
              }

            /* Set the General Metrics field */

            /* General status */
            /* alias metrics */
            if ( alias != null && !alias.trim().equals( "" ) )
              {
                // The alias row is always added, with the unavailable text when the cursor gave no
                // alias.
                m_metrics.addGeneralMetric(
                    lsnrBundle.getString ( "LSN_ALIAS" ),
                    alias,
                    null );
              }
            else
              {
                m_metrics.addGeneralMetric(
                    lsnrBundle.getString ( "LSN_ALIAS" ),
                    STRING_UNAVAILABLE,
                    null );
              }

            /* version metrics*/
            if ( version != null && !version.trim().equals( "" ) )
              {
                // The version row is always added, too.
                m_metrics.addGeneralMetric(
                    sdkBundle.getString("VERSION"),
                    version,
                    null );
              }
            else
              {
                m_metrics.addGeneralMetric(
                    sdkBundle.getString("VERSION"),
                    STRING_UNAVAILABLE,
                    null );
              }

           /* get oracle home */
           String oracleHome = getTargetProperty("OracleHome", jdbcConnection, targetName, targetType);
           // The Oracle home comes from the target properties, not from the metric cursor; null
           // gives the unavailable row.
           if (oracleHome != null )
           {
              // Identifies the oracle_home target for the integration manager's homepage URL.
              HashMap targetInfo = new HashMap();
              // Converts the home location to the name of the home's own target; when that name is
              // blank the home is shown as plain text.
              String ohTargetName= NetUtil.getOHTargetFromOHLoc(oracleHome);
              targetInfo.put("target", ohTargetName);
              targetInfo.put("type", "oracle_home");

              if ( ohTargetName != null && !ohTargetName.trim().equals( "" ) && ohTargetName.length() >= 1 )
               {
                m_metrics.addGeneralMetric(
                    netBundle.getString ( "ORACLE_HOME" ),
                    oracleHome,
                    IntegrationManager.getTargetHomepageURL(pageInfo.getServletContext(), request,"oracle_home", targetInfo) );
              }
             else
              {
                // A home with no resolvable target is shown without a link.
                m_metrics.addGeneralMetric(
                   netBundle.getString ( "ORACLE_HOME" ),
                   oracleHome,
                   null );
              }
           }
           else
           {
              m_metrics.addGeneralMetric(
                   netBundle.getString ( "ORACLE_HOME" ),
                   STRING_UNAVAILABLE,
                   null );
           }

            /* tnsAddress metrics*/
            if ( tnsAddress != null && !tnsAddress.trim().equals( "" ) )
              {
                // The TNS address is shown as plain text; it is also parsed for the protocol
                // further down.
                m_metrics.addGeneralMetric(
                    lsnrBundle.getString ( "LSN_TNS_ADDRESS" ),
                    tnsAddress,
                    null );
              }
            else
              {
                m_metrics.addGeneralMetric(
                    lsnrBundle.getString ( "LSN_TNS_ADDRESS" ),
                    STRING_UNAVAILABLE,
                    null );
              }

            /* link to the last known state page */
            Map lastKnownProps = new HashMap( props );
            // Copies the page properties so that the current page's own map keeps its showLast
            // value, and sets showLast=true in the copy for the link.
            lastKnownProps.put( SHOW_LAST_PAGE_PROPERTY, "true" );
            // The link reopens this same listener home page in last-known-state mode.
            m_lastKnownDest  = TargetUtil.getDestination( request, null, targetName, targetType, lastKnownProps,
                                                          "net/lsnr/home", null );

            // getTargetProperty already turns SQL errors into null, and this catch also turns any
            // other exception into null.
            String tnsAdminLocation = null;
            try 
              {
                tnsAdminLocation = getTargetProperty("ListenerOraDir", jdbcConnection, targetName, targetType);
              } 
            catch (Exception e)
              { 
                // value not found in the metadata
                tnsAdminLocation = null;
              }

            /* if it cant get the location , show it as unavailable */
            if (tnsAdminLocation == null) 
              { m_metrics.addGeneralMetric(
                                           lsnrBundle.getString ( "LSN_TNS_ADMIN_LOC" ),
                                           STRING_UNAVAILABLE,
                                           null );
              }
            else 
              {
                // The listener.ora directory is shown as plain text when known.
                m_metrics.addGeneralMetric( 
                                           lsnrBundle.getString ( "LSN_TNS_ADMIN_LOC" ),
                                           tnsAdminLocation, null ); 
              }
            /* Check the alias name still */
            if (alias == null) 
              {
                // When the cursor had no alias row, the listener name target property is used
                // instead.
                alias = getTargetProperty("LsnrName", jdbcConnection, targetName, targetType);
              }
            // Registration state from ClusterUtil; null or blank becomes "N/A".
            String isHasManagedStr = ClusterUtil.getIsHasManaged(jdbcConnection, targetName, targetType);
            if(isHasManagedStr == null || "".equals(isHasManagedStr.trim()))
            {
                isHasManagedStr = "N/A";
            }
            // Exposed through getSihaRegistered so the view can show the state.
            m_sihaRegistered = isHasManagedStr;
            // Only the exact value "NO" builds a registration link; "N/A" and any other value
            // leave m_sihaUrl null.
            if("NO".equals(m_sihaRegistered))
            {
                //Get listener endpoint
                String protPort = tnsAddress;
                // Stays empty when the address has no PROTOCOL part.
                String prot = "";
                if (protPort != null	 && ! "".equals(protPort.trim()))
                {
                    // For "(ADDRESS=(PROTOCOL=TCP)(HOST=h)(PORT=1521))" the first split, which
                    // ignores case and allows spaces before "=", leaves "TCP)(HOST...", and the
                    // second split cuts at the first ")" to give "TCP".
                    try{
                        prot = (protPort.split("[Pp][Rr][Oo][Tt][Oo][Cc][Oo][Ll]\\s*?=")[1]);
                        if(prot != null)
                        {
                            prot = prot.trim();
                        }
                        prot = prot.split("\\s*?\\)")[0];
                    }
                    catch (ArrayIndexOutOfBoundsException ae)
                    {
                        // With no PROTOCOL= in the address the split yields one element, index 1
                        // throws, and the protocol stays empty.
                        s_log.warn("SIHA:LsnrHomePageModel: Could not fetch Protocol information from tnsaddress");
                    }
                }
                // The endpoint joins protocol and port with a colon, for example "TCP:1521".
                String port = getTargetProperty("Port", jdbcConnection, targetName, targetType);
                protPort = prot+":"+port;
                
                // Parameters for the registerListener event of the has/siha page: host, listener
                // target, listener name, Oracle home and endpoint.
                HashMap params = new HashMap();
                params.put("target", hostDispName);
                params.put("type", "host");
                params.put("lsnrTargetName", targetName);
                params.put("lsnrName", alias);
                params.put("lsnrHome", oracleHome);
                params.put("endPoint", protPort);
                params.put("event", "registerListener");
                // The return URL brings the user back to this listener's home page; the target
                // name is URL-encoded so special characters survive.
                String returnUrl = request.getContextPath()+"/console/net/lsnr/home?type=oracle_listener&target="+URLUtil.encode(targetName);
                params.put("returnURL", returnUrl);
                // Built against the request's context path so the link works wherever the console
                // is deployed.
                m_sihaUrl = URLUtil.getURL(request.getContextPath()+"/console/has/siha",params);
            }
            
            // A host with no cluster membership row, or one whose query fails, counts as not in a
            // cluster.
            hostPartOfCluster = getIsHostPartOfCluster(jdbcConnection,hostName);
            
            // Stored raw; getIsScanListener treats any non-blank result as a scan listener.
            m_isScanListener=getIsListenerScan(jdbcConnection,targetName);
            
            // Decides whether the cluster name and cluster link are looked up below.
            m_isRacListener=NetUtil.getIsRacListenerTarget(pageInfo.getServletContext(), request, targetName); 
            
            // Only RAC listeners get a cluster name and a cluster sitemap link.
            if(getIsRacListener()){
                // The cluster is the parent of the listener's host target.
                m_clusterName = ClusterUtil.getParent(pageInfo, hostName, "host");
                
                // Opens page 1 of the cluster sitemap with a doLoad event and a return URL back to
                // this listener.
                HashMap params = new HashMap();
                params.put("target", m_clusterName);
                params.put("type", "cluster");
                params.put("pageNum", "1");
                params.put("event", "doLoad");

                String returnUrl = request.getContextPath()+"/console/net/lsnr/home?type=oracle_listener&target="+URLUtil.encode(targetName);
                params.put("returnURL", returnUrl);

                m_clusterUrl = URLUtil.getURL(request.getContextPath()+"/console/rac/cluster/racClusterSitemap",params);
            }
            
            if (s_log.isDebugEnabled())
            {
                s_log.debug(" m_isScanListener = "+m_isScanListener);
                s_log.debug(" m_isRacListener = "+m_isRacListener);
                s_log.debug(" m_clusterName = "+m_clusterName);
            }

           // Same session that resetCache cleared at the start of this call.
           HttpSession session = request.getSession();
            // The policy header node is consumed once: read, then removed so that a later page
            // load does not show it again.
            m_policyHeaderBean = (UINode)session.getAttribute("policyNode");
            session.removeAttribute("policyNode"); 
            
            // Status label and traffic-light icon both come from the parsed status, so status 6
            // shows the unknown label and icon.
            m_currentStatusString = MetricUtil.getAvailabilityLabel( request, m_bCurStatus );
            // The icon URL comes from MetricUtil, keyed by the same status code as the label.
            m_currentStatusImage = MetricUtil.getAvailTrafficIconDest( request, m_bCurStatus );

            NLSUtil.getBundle( DBMsg.class.getName(), request);

            // status 1 is up, 0 is down
            if (m_bCurStatus == 1)
              {
                // A running listener (status 1) gets a Stop label, a stopped one (status 0) gets
                // Start, and every other status gets a generic change-state label.
                m_changeStateButtonLabel = lsnrBundle.getString ( "STOP" );
               }
            else if (m_bCurStatus == 0)
              {
                m_changeStateButtonLabel = lsnrBundle.getString ( "START" );
              }
            else
              {
                m_changeStateButtonLabel = lsnrBundle.getString ( "CHANGE_STATE" );
              }

            // Every status branch below sets the same button ID, so it is never null at the
            // state-change check further down.
            String statusChangeBtnID = null;
            // Tells the state-change page the current state: started for 1, stopped for 0, unknown
            // otherwise.
            String currentStatusParam = "lsnTStatusUnKnown";

            if (m_bCurStatus == 1)
              {
                statusChangeBtnID = "CHANGE_STATE";
                currentStatusParam = "lsnTStatusStarted";

                // The start time is only shown for a running listener; the text from the cursor is
                // reparsed by getDateTimeDisplay and shown in the client locale's medium format.
                if ( startDate != null && !startDate.trim().equals( "" ) )
                    m_metrics.addGeneralMetric(
                        sdkBundle.getString("START_TIME"),
                        getDateTimeDisplay(startDate, NLSUtil.getClientLocale(request)),
                        null );
                else
                    m_metrics.addGeneralMetric(
                        sdkBundle.getString("START_TIME"),
                        STRING_UNAVAILABLE,
                        null );
              }
            else
              {
                // Every status other than 1 lands here, so no start time row is added.
                if (m_bCurStatus == 0)
                  {
                    statusChangeBtnID = "CHANGE_STATE";
                    currentStatusParam = "lsnTStatusStopped";
                  }
                else
                  {
                    statusChangeBtnID = "CHANGE_STATE";
                  }

                // A listener that is not up only keeps the normal page when showLast=true was
                // requested; for example status 0 with no showLast turns the normal page off.
                if ( ( showLastString == null ) || ( !showLastString.equals( "true" ) ) )
                  {
                    m_bShowNormal = false;
                  }
              }

            // Logs the chosen button ID when debug is on.
            if (s_log.isEnabledFor(Priority.DEBUG))
              {
                s_log.debug("statusChangeBtnID=" + statusChangeBtnID);
              }

            // Fall back to the LsnrName target property when no alias is known
            if ( ( alias == null ) || ( alias.trim().equals("") == true ) )
            {
                // Second fallback for the alias; here any exception leaves alias null, which
                // removes the state-change button and the edit link.
                try
                {
                    alias = getTargetProperty("LsnrName", jdbcConnection, targetName, targetType);
                }
                catch (Exception e)
                {
                    if (s_log.isEnabledFor(Priority.DEBUG))
                    {
                        s_log.debug( e.toString() );
                    }

                    alias = null;
                }
            }

            // The state-change button needs the host, listener.ora directory, type, a non-blank
            // alias, name and button ID; if any one is missing there is no button.
            if ( (hostName == null) || (tnsAdminLocation == null) || (targetType == null) || (alias == null) || (alias.trim().equals ("")) ||
                 (targetName == null) || (statusChangeBtnID == null))
            {
                // Not all attributes are available
                m_bShowStateChange   = false;
            }
            else
            {
                // Turned back off below when the Oracle home, host or listener.ora directory is
                // still missing after the property fallbacks.
                m_bShowStateChange   = true;

                String lsnrHost = hostName;
                String lsnrTnsAdminLocation = tnsAdminLocation;
                String lsnrOhome = oracleHome;

                if (s_log.isEnabledFor(Priority.DEBUG))
                {
                    s_log.debug("lsnrHost=" + lsnrHost );
                    s_log.debug("lsnrTnsAdminLocation=" + lsnrTnsAdminLocation );
                    s_log.debug("lsnrOhome=" + lsnrOhome );
                }

                // Each missing value is looked up once more among the target properties; a failure
                // leaves it null.
                if ( ( lsnrOhome == null ) || ( lsnrOhome.trim().equals( "" ) ) )
                {
                    try
                    {
                        // try to get it from target properties
                        lsnrOhome = getTargetProperty("OracleHome", jdbcConnection, targetName, targetType);
                    }
                    catch(Exception e) { lsnrOhome = null; }
                }
                // Falls back to the Machine target property for the host.
                if (lsnrHost == null)
                {
                    try
                    {
                        // try to get it from target properties
                        lsnrHost = getTargetProperty("Machine", jdbcConnection, targetName, targetType);
                    }
                    catch(Exception e) { lsnrHost = null; }
                }

                // Falls back to the ListenerOraDir target property.
                if (lsnrTnsAdminLocation == null)
                {
                    try
                    {
                        // try to get it from target properties
                        lsnrTnsAdminLocation = getTargetProperty("ListenerOraDir", jdbcConnection, targetName, targetType);
                    }
                    catch(Exception e) { lsnrTnsAdminLocation = null; }
                }

                // Logs the values after the fallbacks, to compare with the values logged before
                // them.
                if (s_log.isEnabledFor(Priority.DEBUG))
                {
                    s_log.debug("lsnrHost=" + lsnrHost );
                    s_log.debug("lsnrTnsAdminLocation=" + lsnrTnsAdminLocation );
                    s_log.debug("lsnrOhome=" + lsnrOhome );
                }

                // Unlike the edit link, the state-change link also requires a known Oracle home.
                if (lsnrHost == null || lsnrTnsAdminLocation == null
                     || lsnrOhome == null )
                {
                    // All attributes have not been set, skip assigning it
                    m_bShowStateChange   = false;
                }
                else
                {
                    m_bShowStateChange   = true;
                    // Parameters for the lsnTStateChange event of the listener admin servlet; the
                    // security value may be an empty string when the cursor had none.
                    HashMap reqParams = new HashMap();

                    reqParams.put("lsnTHost", lsnrHost);
                    reqParams.put("lsnTTNSAdmin", lsnrTnsAdminLocation);
                    reqParams.put("lsnTSecurity", security);
                    reqParams.put("lsnTType", targetType);
                    reqParams.put("lsnName", alias);
                    reqParams.put("lsnTOHome", lsnrOhome);
                    reqParams.put("lsnTName", targetName);
                    // Carries the started, stopped or unknown text chosen from the status above.
                    reqParams.put("lsnTStatus", currentStatusParam);
                    reqParams.put("event", "lsnTStateChange");

                    // Resolves the servlet path against the request's context path.
                    String resolvedUrl = ServletUtil.getServletContextPath ( request , "net/listener/listener" );

                    // Exposed through getStateChangeDest, and only meaningful when
                    // getShowStateChange is true.
                    m_stateChangeDest   = URLUtil.getURL( resolvedUrl, reqParams );
                }
            }

             // allowed admin Attributes
            if (   (hostName == null) || (tnsAdminLocation == null) || (targetType == null) || (alias == null) || (alias.trim().equals ("")) ||
                 (targetName == null))
            {
              /* not all attributes available, so no edit link */
            }
            else
            {
                // admin Page Attributes available
               HashMap reqParams = new HashMap();

               // The edit link uses the raw host and Oracle home, which may be null, and passes
               // the lsnTAdmin event.
               reqParams.put("lsnTHost", hostName);
               reqParams.put("lsnTTNSAdmin", tnsAdminLocation);
               reqParams.put("lsnTType", targetType);
               reqParams.put("lsnName", alias);
               reqParams.put("lsnTOHome", oracleHome);
               reqParams.put("lsnTName", targetName);
               reqParams.put("event", "lsnTAdmin");

               // Same listener admin servlet as the state-change link, opened with the admin event
               // instead.
               String resolvedUrl = ServletUtil.getServletContextPath ( request , "net/listener/listener" );
               // Exposed through getEditDest; it stays null when any required attribute is
               // missing.
               m_editDest      = URLUtil.getURL( resolvedUrl, reqParams );

           // Range Information
                HashMap rangeParams = new HashMap();
                // Change the range for page metrics
                rangeParams.put ("event", "changeRange");
                // The range chooser posts changeRange to page 1 of the performance sub-tab, which
                // prepareDataByPage reads back below.
                rangeParams.put ("type", targetType);
                rangeParams.put ("target", targetName);
                rangeParams.put ("pageNum","1");

                resolvedUrl=ServletUtil.getServletContextPath(request, "net/lsnr/performanceSubTab");
                // m_choiceURL is built only in this branch, so it stays null whenever the edit
                // link is not built.
                m_choiceURL = URLUtil.getURL(resolvedUrl, rangeParams);
               }
            // show the create/update message for the listener
            if(((request.getParameter("netCreateOK")!=null) || (request.getParameter("netUpdateOK")!=null)) && (request.getParameter("netOName")!=null))
              {
                // The object name comes from the request, while the request attributes set next
                // use the target being displayed.
                String l_lsnrTName = request.getParameter( "netOName" );
                // These request attributes carry the target name and type for the message set by
                // ListenerController.
                request.setAttribute( "lsnTName", targetName);
                request.setAttribute( "lsnTType", targetType);
                try
                {
               
                if( s_log.isDebugEnabled() )
                    s_log.debug( "@@@@@@@ Inside LsnrHomePageModel:: Calling ListenerController.setCreateMessage(listenerName,request) @@@@@@@@@@" );
                if( s_log.isDebugEnabled() )
                    s_log.debug( "@@@@@@@ Inside LsnrHomePageModel:: ParameterNames.LSN_TARGET_NAME " +targetName);
                if( s_log.isDebugEnabled() )
                    s_log.debug( "@@@@@@@ Inside LsnrHomePageModel:: ParameterNames.LSN_TARGET_TYPE " +targetType);
                if( s_log.isDebugEnabled() )
                    s_log.debug( "@@@@@@@ Inside LsnrHomePageModel:: getTargetName() " +getTargetName());
                if( s_log.isDebugEnabled() )
                    s_log.debug( "@@@@@@@ Inside LsnrHomePageModel:: getTargetType() " +getTargetType());
                // A failure while building the create or update message is shown as an error
                // message instead of breaking the page.
                ListenerController.setCreateMessage(l_lsnrTName, request);
            }
            catch( Exception ex )
            {
                NetController.setErrorMessage( request,
                                               lsnrBundle.getString( "ERROR_TITLE" ),
                                               ex.getMessage() );
            }
           }

                 // An action message needs both actionMsg and netOName in the request.
                 if ((request.getParameter("actionMsg")!= null) && (request.getParameter("netOName")!=null))
              {
                String l_lsnrTName = request.getParameter( "netOName" );
                request.setAttribute( "lsnTName", targetName);
                request.setAttribute( "lsnTType", targetType);
                // Also stored in the session, unlike the create or update message case above.
                session.setAttribute("LSN_TARGET_NAME1", targetName);
                session.setAttribute("LSN_TARGET_TYPE1", targetType);

                try
                {
                    if( s_log.isDebugEnabled() )
                        s_log.debug( "@@@@@@@ Inside LsnrHomePageModel:: Calling ListenerController.setActionMessage(listenerName,request) @@@@@@@@@@" );
                    if( s_log.isDebugEnabled() )
                        s_log.debug( "@@@@@@@ Inside LsnrHomePageModel:: ParameterNames.LSN_TARGET_NAME " +targetName);
                    if( s_log.isDebugEnabled() )
                        s_log.debug( "@@@@@@@ Inside LsnrHomePageModel:: ParameterNames.LSN_TARGET_TYPE " +targetType);
                    if( s_log.isDebugEnabled() )
                        s_log.debug( "@@@@@@@ Inside LsnrHomePageModel:: getTargetName() " +getTargetName());
                    if( s_log.isDebugEnabled() )
                        s_log.debug( "@@@@@@@ Inside LsnrHomePageModel:: getTargetType() " +getTargetType());
                    // Sets the action message for the named listener on this request.
                    ListenerController.setActionMessage(l_lsnrTName, request);
                }
                catch( Exception ex )
                {
                    // Failures are reported with the exception text under the listener error
                    // title.
                    NetController.setErrorMessage( request,
                                                   lsnrBundle.getString( "ERROR_TITLE" ),
                                                   ex.getMessage() );
                }
            }

             // Request an attribute - relatedALerts with a map of keyword-value pairs
          Map relatedAlerts = 
           LsnrHomeUtil.prepareRelatedAlertData( this, pageInfo,
                                                 jdbcConnection, 
                                                 getHostName(),
                                                 "host",
                                                 NLSUtil.getClientLocale( request ) );
          // The related-alerts map covers the listener's host and gets its section header added
          // here before being published.
          relatedAlerts.put ( "sectionHeaderText",
                              ( NLSUtil.getBundle( NetMsg.class.getName(), pageInfo.getServletRequest() ) ).getString( "RELATED_INCIDENTS_HEADER" ) );
          // Published under the related-alerts key for the view.
          request.setAttribute ( HOME_PAGE_RELATED_ALERTS_KEY, relatedAlerts );
          
            // Request an attribute - home alerts with a map of keyword-value pairs
          Map homeAlerts = 
           LsnrHomeUtil.prepareAlertData( this, pageInfo,
                                      jdbcConnection, 
                                      targetName,
                                      targetType,
                                      NLSUtil.getClientLocale( request ) );

          // The listener's own alerts map gets its own header text.
          homeAlerts.put ( "sectionHeaderText",
                           ( NLSUtil.getBundle( NetMsg.class.getName(), pageInfo.getServletRequest() ) ).getString( "INCIDENTS_HEADER" ) );
          // Published under the main alerts key for the view.
          request.setAttribute ( HOME_PAGE_ALERTS_KEY, homeAlerts );

          // switch blackout links based on listener's status.  If under
          // blackout (status 5), link to stopping it, otherwise to creating one.
          HashMap propertiesHashMap =  new HashMap ( ) ;
          // Both blackout branches get their URL generator from the same integration manager
          // instance.
          IntegrationManager im = IntegrationManager.getInstance(pageInfo.getServletContext());
          URLGenerator ug = null;
          // Status 5 means the listener is under blackout; for example a status of 5 produces a
          // stop link that searches active blackouts for this target, and any other status
          // produces a create link.
          if ( m_bCurStatus == 5 )
          {
            m_isStopBlackout = true;
            m_isCreateBlackout = false;
            propertiesHashMap.put("selTargetType", targetType);
            propertiesHashMap.put("searchCriteria", targetName);
            propertiesHashMap.put("selView", "active");
            propertiesHashMap.put("showIncludedTargets", "true");
            
            // The stop page is opened on a search for active blackouts of this target type and
            // name, with included targets shown.
            ug = im.getPageURLGenerator(pageInfo.getServletContext(),request,"STOP_BLACKOUT", propertiesHashMap);
            m_blackoutsLinkDest = ug.getURL(pageInfo.getServletContext(),request,propertiesHashMap);
          } 
          else
          {
            m_isStopBlackout = false;
            m_isCreateBlackout = true;
            propertiesHashMap.put("target", targetName);
            propertiesHashMap.put("type", targetType);
            // The create page is opened for this target name and type.
            ug = im.getPageURLGenerator(pageInfo.getServletContext(),request,"CREATE_BLACKOUT", propertiesHashMap);
            m_blackoutsLinkDest = ug.getURL(pageInfo.getServletContext(),request,propertiesHashMap);
           }
         if (s_log.isEnabledFor(Priority.DEBUG))
           {
            s_log.debug( "blackoutsLinkDest: " + m_blackoutsLinkDest + "m_isStopBlackout: " + m_isStopBlackout + ", m_isCreateBlackout: " + m_isCreateBlackout); 
           }
         } // pageIndex == 0 
        // set up some stuff for the ui.
      request.setAttribute( "ListenerBundle", new BundleDataObject( NLSUtil.getBundle ( ListenerMsg.class.getName(), pageInfo.getServletRequest() ) ) );
      // These attributes are set for every page index, including after a fetch failure, so the
      // view always has its bundles and bean.
      request.setAttribute( "ListenerMsg",    ListenerMsg.class.getName() );
      request.setAttribute( "oraclelogo",    request.getContextPath()+"/images/em2go/pdaOracle.gif" );
      request.setAttribute( "SDKUIMsgBundle", new BundleDataObject( NLSUtil.getBundle ( SDKUIMsg.class.getName(), pageInfo.getServletRequest() ) ) );
      request.setAttribute( "SDKUIMsg",    SDKUIMsg.class.getName() );
      request.setAttribute( "defaultMsgBundle", new BundleDataObject( NLSUtil.getBundle ( NetMsg.class.getName(), pageInfo.getServletRequest() ) ) );
      request.setAttribute( "defaultMsgBundleName", NetMsg.class.getName() );
      // The bean carries the connection and ping values set above and the registered-databases
      // table filled on page 2.
      request.setAttribute( "defaultBean", homePageObj );

      if( s_log.isDebugEnabled() ) {
        // Logged before and after so the effect of the page index on the help topic can be traced.
        s_log.debug( "Old Help.getHelpTopic(request)=" + Help.getHelpTopic( request ) );
      }
      // Page 1 keeps whatever help topic was already set.
      if (pageIndex==0)
      {
        // The home page and the databases sub-tab each get their own help topic.
        Help.setHelpTopic( request, "net_cs_list_home" );
      }
      else if (pageIndex==2)
      {
        // The databases sub-tab's help topic.
        Help.setHelpTopic( request, "net_cs_list_databasesSubTab" );
      }
      
      if( s_log.isDebugEnabled() ) {
        // Logs the topic now in force.
        s_log.debug( "Help.getHelpTopic(request)=" + Help.getHelpTopic( request ) );
      }

      // Page 1 is the performance sub-tab; it needs only the chart rows.
      if (pageIndex == 1)
         {
           /**
            * Retrieve the selected range from request, else keep the current one
            */
            String event = request.getParameter("event");
            // A changeRange event updates m_range before the chart query, so the new range applies
            // to this very request.
            if (event != null && event.equals("changeRange"))
            {
               // The chooser posts one of the values from getSelectedRanges: "2", "12" or "7*24".
               String value=request.getParameter("selectedRange");
               // Stored in the model, so later loads of the same model reuse it.
               setSelectedRange(value);
            }
            // Runs with the current range, which defaults to "2" on a model that has seen no
            // changeRange event.
            ResultSet chartRS =  getLsnrChartResultSet(targetName, m_range, jdbcConnection ); 
	        // Published as a request attribute for the chart component.
	        request.setAttribute( "CHART_RESULTSET", chartRS );
         }
         
        if( s_log.isDebugEnabled() ) 
            s_log.debug( "Out LsnrHomePageModel.prepareDataByPage" );
    }


    /**
     * Returns the general metrics collected by prepareDataByPage.
     */
    protected GeneralMetrics getGeneralMetrics( PageInfo pageInfo )
    {
        // Returns the metrics built by the last prepareDataByPage call; that is null before the
        // first call, and holds only rows from page-0 loads.
        return m_metrics;
    }


    /**
     * Retrieve a target property from the repository.
     *
     * @param propertyName the name of the property to fetch
     * @param dbConnection the JDBC Connection object
     * @param targetName the target name of the service
     * @param targetType the target type of the service
     */
    public static String getTargetProperty( String propertyName,
                                            OracleConnection dbConnection,
                                            String targetName, String targetType )
    {
        // Stays null when no row matches, and also after a SQL error.
        String returnStrings = null;
        PreparedStatement statement = null;
        ResultSet result = null;

        try
        {
            // All three values are bind variables; the property is matched through the target's
            // GUID.
            String query = 
               "select p.property_value from mgmt_target_properties p, mgmt_targets t where t.target_name=? and t.target_type=? and "+
               "t.target_guid = p.target_guid and p.property_name=?";

            // Perform the query
            statement = dbConnection.prepareStatement(query);
            statement.setString(1, targetName);
            statement.setString(2, targetType);
            statement.setString(3, propertyName);
           
            // With several matching rows, the loop keeps the value of the last one read.
            result = statement.executeQuery();
            while( result.next() )
            {
                // Column 1 is the property value.
                returnStrings = result.getString( 1 );
            }
        }
        catch( SQLException e )
        {
            // SQL errors are logged and not rethrown, so callers see null.
            if (s_log.isEnabledFor(Priority.ERROR)) 
                s_log.error( e.getMessage(), e );
        }
        finally
        {
            // Cleanup the connection
            JDBCUtil.close( statement, result );
        }

        // The statement and result set have already been closed in the finally block.
        return returnStrings;
    }


    /**
     * Retrieve from the repository whether the listener is a
     * RAC Scan listener.
     *
     * @param dbConnection the JDBC Connection object
     * @param targetName the target name of the service
     */
    public static String getIsListenerScan( OracleConnection dbConnection,
                                             String targetName)
    {
        // Null when the function returns no row or the query fails.
        String returnStrings = null;
        ResultSet result  = null;
        PreparedStatement statement = null;

        try
        {
            // Calls the repository function once through dual, so at most one row comes back.
            String query = "SELECT emd_rac.get_is_listener_scan(?) FROM dual";

            // Perform the query
            statement = dbConnection.prepareStatement(query);
            statement.setString(1,targetName);
            
            result = statement.executeQuery();
            // The raw text is returned; getIsScanListener maps any non-blank value to "true".
            while( result.next() )
            {
                // Column 1 holds the function's result for the listener target.
                returnStrings = result.getString( 1 );
            }
        }
        catch( SQLException e )
        {
            // Errors are logged and the method returns null.
            if (s_log.isEnabledFor(Priority.ERROR)) 
                s_log.error( e.getMessage(), e );
        }
        finally
        {
            // Cleanup the connection
            JDBCUtil.close( statement, result );
        }

        // Callers keep this raw string; only getIsScanListener interprets it.
        return returnStrings;
    }

    /**
     * Reports whether the host is a member of a cluster target, by reading its membership rows.
     */
    public static boolean getIsHostPartOfCluster(OracleConnection conn, String hostName)
    {
        String returnStrings = null;
        ResultSet result = null;
        PreparedStatement statement = null;
        try
        {
            // NVL turns a null cluster name into a marker value, so a membership row with no
            // cluster name counts as not clustered.
            String query = "select NVL(composite_target_name,'orcl_siha_na') from "+
                        "mgmt$rac_memberships where member_target_name=? "+
                        "and member_target_type='host' and composite_target_type='cluster'";

            statement = conn.prepareStatement(query);
            statement.setString(1, hostName);
            result = statement.executeQuery();
            // A host with no membership row is treated as not clustered.
            if (!result.next()) { return false; }

            // Only the first membership row is checked.
            returnStrings = result.getString(1);
            // For example a row naming a cluster gives true, and a row carrying the marker value,
            // in any letter case, gives false.
            return !"orcl_siha_na".equalsIgnoreCase(returnStrings);
        }
        catch (SQLException e)
        {
            if (s_log.isEnabledFor(Priority.ERROR)) 
                s_log.error( e.getMessage(), e );

            // A query failure also reports not clustered.
            return false;
        }
        finally
        {
            // Closed on every return path, including the early return when no row is found.
            JDBCUtil.close( statement, result );
        }
    }

    
    /**
 * Retrieve the host machine name for the selected listener
 * as a general metric, linked to the host.
 *
 * @param pageInfo the PageInfo object retrieved from session scope
 * @return A map containing host information 
 */
  protected Map getHostGeneralMetric( PageInfo pageInfo )
  {
    // Builds the host row of the general metrics, with a link when the host name is known.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle lsnrBundle    = NLSUtil.getBundle ( ListenerMsg.class.getName(),request );
    // Uses the base model's host name rather than the name fetched by prepareDataByPage.
    String hostName = getHostName( );

    // A non-blank host gets the base model's host link.
    if ( hostName != null && !hostName.trim().equals( "" ) )
      return GeneralMetrics.createMetric ( lsnrBundle.getString ( "LSN_HOST" ),
                                           hostName, getHostNameLink(), null, null );
    else
    {
      ResourceBundle sdkBundle    = NLSUtil.getBundle ( SDKUIMsg.class.getName(),request );
      String STRING_UNAVAILABLE   = sdkBundle.getString("UNAVAILABLE");
      // A blank or null host is shown as unavailable with no link.
      return  GeneralMetrics.createMetric (
                                           lsnrBundle.getString ( "LSN_HOST" ),
                                           STRING_UNAVAILABLE, null, null, null );
    }
  }


  /**
   * Formats a date and time in the given locale's medium style for both parts.
   */
  public static String getDateTimeDisplay( Date timeDate, Locale locale )
  {   
      DateFormat df = DateFormat.getDateTimeInstance ( DateFormat.MEDIUM,
                                                       DateFormat.MEDIUM,
                                                        locale);
       // The time zone is that of the formatter, since none is set here.
       return df.format(timeDate);

  }


  
    /**
     * convert "DD-Mon-YYYY HH:MI:SS" to (locale) "Mmm DD, YYYY HH:MI:SS"
     */
  public static String getDateTimeDisplay( String timeDate, Locale locale )
  {
    // Parses day, abbreviated month name, year and 24-hour time, with English month names so that
    // parsing does not depend on the client locale.
    SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyy HH:mm:ss", java.util.Locale.ENGLISH);
    Date d;
    try
    {
      // Text that does not match the pattern throws ParseException, caught below.
      d = formatter.parse(timeDate);
    }
    catch(ParseException pe)
    {
      // A failed parse is logged and the unavailable text in the caller's locale is returned
      // instead of a date.
      s_log.error( pe.getMessage(), pe );
      ResourceBundle sdkBundle    = ResourceBundle.getBundle ( SDKUIMsg.class.getName(), locale );
      return sdkBundle.getString("UNAVAILABLE");
    }

    // A parsed date is shown in the client locale's medium date-time style.
    return getDateTimeDisplay(d, locale);
  }

  
  /**
   * Adds two links to the base class's related links: metric collection errors for this target,
   * and Net Services administration for its host.
   */
  @Override
  public RelatedLinks getRelatedLinks(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle sdkBundle    = NLSUtil.getBundle ( SDKUIMsg.class.getName(),request );
    ResourceBundle netBundle    = NLSUtil.getBundle ( NetMsg.class.getName(),request );

    // The base class's links come first; the two added here follow them.
    RelatedLinks links = super.getRelatedLinks( pageInfo );
    HashMap props = new HashMap();
    props.put("target", getTargetName());
    props.put("type", getTargetType());

    IntegrationManager im = IntegrationManager.getInstance(pageInfo.getServletContext());
    // The metric-errors page URL comes from the integration manager, keyed by target name and
    // type.
    URLGenerator urlG = im.getPageURLGenerator("METRIC_ERRORS");
    String metricCollectionErrorsUrl = urlG.getURL(pageInfo.getServletContext(),request,props);
    links.addRelatedLink(sdkBundle.getString("METRIC_COLLECTION_ERRORS"),
                         sdkBundle.getString("METRIC_COLLECTION_ERRORS"),
                         metricCollectionErrorsUrl);

    /* nsadmin related link */
        String netAdminDestPrefix;
    Hashtable pageProps = new Hashtable();
    pageProps.put("host", getHostName( ));
    pageProps.put("event", "admin");
    // The net administration page is opened with the admin event for this listener's host.
    netAdminDestPrefix = URLUtil.getURL
                        ( ServletUtil.getServletContextPath( request,"net/administration"),
                          pageProps);


    links.addRelatedLink(netBundle.getString ( "NET_SERVICE_ADMIN_HDR" ),
                         netBundle.getString ( "NET_SERVICE_ADMIN_HDR" ),
                         netAdminDestPrefix);

    // Returns the base links with the two added here.
    return links;
  }

  /**
   * Rebuilds the current page's URL and appends the current pageNum, so a refresh stays on the
   * same sub-page.
   */
  public String getRefreshLink()
  {
    String refreshDestPrefix;
    // When the request has no pageNum this is null and "pageNum=null" is appended, which
    // prepareDataByPage ignores.
    String pageNum = getPageInfo().getServletRequest().getParameter("pageNum");
    refreshDestPrefix = HomeUtil.getURL(getPageInfo(), getPageInfo().getPath(), getPageInfo().getProperties());
    return refreshDestPrefix+"&pageNum="+pageNum;
  }

    /**
     * Get the SubTabs model for the subtabs.
     */
    protected SubTabs getSubTabs( PageInfo pageInfo )
    {
      // Uses the default sub-tab model built from the PageInfo.
      return new SubTabs( pageInfo );
    }

    // key for overflow link
    public ArrayList getKeyColumns( PageInfo pageInfo, String [] keyPart  )
    {
      // Returns one key column, labelled with the serviced-databases text, whose value is the
      // first element of keyPart.
      ArrayList keys = new ArrayList();
      String str = NLSUtil.getBundle( ListenerMsg.class.getName(), pageInfo.getServletRequest() ).getString( "LSN_SERVICED_DBS" );
      HomeAlertKeyInfo keyInfo = new HomeAlertKeyInfo( str , keyPart[ 0 ], null );
      keys.add( keyInfo );

      return keys;
    }
    
	/**
	 * True only when the last home page load found every value the state-change link needs.
	 */
	public boolean getShowStateChange()
	{
		return m_bShowStateChange;
	}

	/**
	 * Null unless a state-change link was built on the last home page load.
	 */
	public String getStateChangeDest()
	{
		return m_stateChangeDest;
	}
    
    
    /**
     * Reduces the raw scan lookup to text: null or blank gives "false", and any other value gives
     * "true".
     */
    public String getIsScanListener()
    {
        if( s_log.isDebugEnabled() )
             s_log.debug( "@@@@@ getIsScanListener :: " + m_isScanListener );
        
        if( m_isScanListener == null )
            return "false";
        else if( (m_isScanListener.trim()).equals("") )
            return "false";
        else
            return "true";            
        
    }
    
    /**
     * Value from the last home page load; false before any load.
     */
    public boolean getIsRacListener()
    {
        if( s_log.isDebugEnabled() )
             s_log.debug( "@@@@@  getIsRacListener :: " + m_isRacListener );
        
        return m_isRacListener;
    }    
    
	/**
	 * Null when the last load lacked a host, listener.ora directory, type, alias or name.
	 */
	public String getEditDest()
	{
		return m_editDest;
	}

	/**
	 * Null under the same conditions as the edit link.
	 */
	public String getChoiceURL()
	{
		return m_choiceURL;
	}

  /**
   * Builds the three chart range choices; each value is what setSelectedRange stores and what the
   * chart procedure receives.
   */
  public ListDataObjectList getSelectedRanges()
  {
   ListDataObjectList dataObjList = new ListDataObjectList();
   // The values are passed on as strings, "7*24" included, and they line up one for one with the
   // labels below.
   String[] values = { "2", "12", "7*24" };
   // Resolved from the request the constructor stored, since the view calls this outside
   // prepareDataByPage.
   ResourceBundle lsnrBundle = NLSUtil.getBundle(ListenerMsg.class.getName(), this.request);
   String[] texts = { lsnrBundle.getString("2HRS"),lsnrBundle.getString("12HRS"),lsnrBundle.getString("7DAYS") };
   for (int i = 0; i < values.length; i++)
     {
      DictionaryData data = new DictionaryData();
      data.put("valueKey", values[i]);
      data.put("textKey",texts[i]);
      dataObjList.addItem(data);
     }
   return dataObjList;
  }

  /**
   * The current chart range; "2" until a changeRange event sets another value.
   */
  public String getSelectedRange()
  {
    if( s_log.isDebugEnabled() )
             s_log.debug( "@@@@@@ getSelectedRange :: " + m_range );

    return m_range;
  }


 /**
  * Stores the value as given, without checking it against the three choices.
  */
 public void setSelectedRange(String rangeValue)
  {
    m_range = rangeValue;
    if( s_log.isDebugEnabled() )
             s_log.debug( "@@@@@@@ setRange :: " + m_range );
  }

    
	/**
	 * False after a fetch failure, and false when the listener is not up and showLast was not
	 * requested.
	 */
	public boolean getShowNormal()
	{
		return m_bShowNormal;
	}

	/**
	 * True only for status 1; unknown and blackout statuses count as not up.
	 */
	public boolean getListenerUp()
	{
		if (m_bCurStatus == 1)
		  return true;
                else
		  return false;
	}


    /**
     * Label for the status parsed on the last home page load.
     */
    public String getStatusString()
    {
      return m_currentStatusString;
    }

    /**
     * Icon URL for the same status.
     */
    public String getStatusImage()
    {
      return m_currentStatusImage;
    }

    /**
     * Stop, Start or a generic change-state label, chosen by status.
     */
    public String getChangeStateButtonLabel()
    {
      return m_changeStateButtonLabel;
    }

    /**
     * Link to this page in last-known-state mode; null until a home page load builds it.
     */
    public String getLastKnownDest()
    {
      return m_lastKnownDest;
    }

    /**
     * Returns the name with the last-known-state suffix when showLast was requested; it is null
     * before prepareDataByPage has run.
     */
    @Override
    public String getTargetDisplayName()
    {
      return m_targetDisplayName;
    }

    /**
     * @return The time zone region of the target
     */
    public String getTimezoneRegion() {
        // Region read from the procedure; it is null until a load returns a non-blank one.
        return m_tz_region;
    } 


    /**
     * @return The Last Updated Time stamp 
     */
    public String getLastUpdateTime() {
        // Formats the current time, not a repository time, so the value shows when the page was
        // rendered.
        Date now = new Date();
        Locale locale = NLSUtil.getClientLocale(request);
        // Uses the client locale and the target's time zone region from the last load.
        return NLSUtil.getFormattedDateWithTZ(locale, now, m_tz_region, 0);
    } 
    
    /**
     * Stop-blackout or create-blackout URL, chosen by the listener status.
     */
    public String getBlackoutsLinkDest()
    {
       return m_blackoutsLinkDest;
    }

    /**
     * True when the listener was under blackout (status 5).
     */
    public boolean getStopBlackout()
    {
      return m_isStopBlackout;
    }
    
    /**
     * True for every status other than 5.
     */
    public boolean getCreateBlackout()
    {
      return m_isCreateBlackout;
    }
    
    /**
     * The SIHA section is shown only for hosts outside a cluster and only when the normal page is
     * shown.
     */
    public boolean getShowOracleRestart()
    {
        return !hostPartOfCluster && getShowNormal();
    }

    /**
     * The RAC section needs both a RAC listener and the normal page.
     */
    public boolean getShowRACListener()
    {
        return getIsRacListener() && getShowNormal();
    }
    
    /**
     * "NO", "N/A" or whatever non-blank value ClusterUtil returned.
     */
    public String getSihaRegistered()
    {
        return m_sihaRegistered;
    }

    /**
     * Null unless the listener is a RAC listener.
     */
    public String getClusterName()
    {
        return m_clusterName;
    }
    /**
     * The policy header node consumed from the session on the last home page load.
     */
    public UINode getPolicyHeaderBean()
    {
      return m_policyHeaderBean;
    }
    
    /**
     * Null unless the registration status was exactly "NO".
     */
    public String getSihaUrl()
    {
        return m_sihaUrl;
    }

    /**
     * Null unless the listener is a RAC listener.
     */
    public String getClusterUrl()
    {
        return m_clusterUrl;
    }

  private  EmChartPreparedStatement getEmChartPreparedStatement (String targetName, String range)
  {

    String stmt =null;
    // escape quotes in the target name used inside the SQL literals
    targetName = targetName == null ? null : targetName.replace("'", "''");
    // one statement per range [ 2 hrs , 12 hrs and 7 days ]
    if ( range.equals("2") )
      {
              stmt = " SELECT NVL(estConns.VALUE,0)  "
              + ", NVL(refConns.VALUE,0) "
              + ",  estConns.COLLECTION_TIMESTAMP " 
              + " FROM       MGMT_METRICS_RAW estConns,MGMT_METRICS_RAW refConns "
              + "  WHERE estConns.METRIC_GUID in (select METRIC_GUID from mgmt_metrics where metric_name = 'Load' " 
              + " and METRIC_COLUMN = 'estConns')"
              + " AND  estConns.TARGET_GUID in (select TARGET_GUID from mgmt_targets "
              + "where target_name = '"+targetName+ "' AND target_type = 'oracle_listener') "
              + " AND refConns.METRIC_GUID in (select METRIC_GUID from mgmt_metrics "
              + "where metric_name = 'Load'  AND METRIC_COLUMN = 'refConns')"
              + " AND  refConns.TARGET_GUID in (select TARGET_GUID from mgmt_targets where target_name = '"+targetName+ "' "
              + "AND target_type = 'oracle_listener') "
              + " AND estConns.COLLECTION_TIMESTAMP = refConns.COLLECTION_TIMESTAMP "
              + " AND  estConns.COLLECTION_TIMESTAMP  >= (select max(COLLECTION_TIMESTAMP) - "+range 
              + "/24 from MGMT_METRICS_RAW) "
              + " ORDER BY 3 ";
     }

     if ( range.equals("12") )
      {
              stmt = " SELECT AVG(NVL(estConns.VALUE,0)) "
                  +  ", AVG(NVL(refConns.VALUE,0)) "
                  +  ", TO_DATE( TO_CHAR(estConns.COLLECTION_TIMESTAMP, 'MM/DD/YYYY HH24'),'MM/DD/YYYY HH24') "
                  + " FROM       MGMT_METRICS_RAW estConns,MGMT_METRICS_RAW refConns "
                  + " WHERE estConns.METRIC_GUID in (select METRIC_GUID FROM MGMT_METRICS WHERE metric_name = 'Load' "
                  + " AND METRIC_COLUMN = 'estConns')"
                  + " AND  estConns.TARGET_GUID in (select TARGET_GUID from mgmt_targets where target_name = '"+targetName+ "' "
                  + "AND target_type = 'oracle_listener') "
                  + " AND refConns.METRIC_GUID in (select METRIC_GUID from mgmt_metrics where metric_name = 'Load' "
                  + " AND METRIC_COLUMN = 'refConns')"
                  + " AND  refConns.TARGET_GUID in (select TARGET_GUID from mgmt_targets WHERE target_name = '"+targetName+ "' "
                  + "AND target_type = 'oracle_listener') "
                  + " AND estConns.COLLECTION_TIMESTAMP = refConns.COLLECTION_TIMESTAMP "
                  + " AND  estConns.COLLECTION_TIMESTAMP  >= (select max(COLLECTION_TIMESTAMP) -  "+range 
                  + "/24 from MGMT_METRICS_RAW) "
                  + " GROUP BY TO_CHAR(estConns.COLLECTION_TIMESTAMP, 'MM/DD/YYYY HH24') "
                  + " ORDER BY 3 ";
      }

     if ( range.equals ("7*24") )
      {
              stmt = " SELECT AVG(NVL(estConns.VALUE,0)) "
                  +  ", AVG(NVL(refConns.VALUE,0)) "
                  +  ", TO_DATE( TO_CHAR(estConns.COLLECTION_TIMESTAMP, 'MM/DD/YYYY'), 'MM/DD/YYYY') "
                  +  " FROM       MGMT_METRICS_RAW estConns,MGMT_METRICS_RAW refConns "
                  +  " WHERE estConns.METRIC_GUID in (select METRIC_GUID FROM MGMT_METRICS WHERE metric_name = 'Load' "
                  +  " AND METRIC_COLUMN = 'estConns')"
                  +  " AND  estConns.TARGET_GUID in (select TARGET_GUID from mgmt_targets where target_name = '"+targetName+ "' "
                  +  "AND target_type = 'oracle_listener') "
                  +  " AND refConns.METRIC_GUID in (select METRIC_GUID from mgmt_metrics where metric_name = 'Load' "
                  +  " AND METRIC_COLUMN = 'refConns')"
                  +  " AND  refConns.TARGET_GUID in (select TARGET_GUID from mgmt_targets WHERE target_name = '"+targetName+ "' "
                  +  "AND target_type = 'oracle_listener') "
                  +  " AND estConns.COLLECTION_TIMESTAMP = refConns.COLLECTION_TIMESTAMP "
                  +  " AND  estConns.COLLECTION_TIMESTAMP  >= (select max(COLLECTION_TIMESTAMP) -  "+ range 
                  +  "/24 from MGMT_METRICS_RAW) "
                  +  " GROUP BY TO_CHAR(estConns.COLLECTION_TIMESTAMP, 'MM/DD/YYYY') "
                  +  " ORDER BY 3 ";
      }

      if (s_log.isEnabledFor(Priority.DEBUG))
        {
          s_log.debug("@@@@ SQL STMT: " + stmt );
        }
    return new EmChartPreparedStatement(stmt);
  }

    /**
     * Runs the chart procedure for the listener and range, and copies the ref cursor's rows into a
     * cached row set so they can still be read after the cursor and statement are closed.
     */
    private  ResultSet getLsnrChartResultSet(String targetName, String range, OracleConnection conn)
    {
        // Three placeholders: target name, range string and the output ref cursor.
        String query = "".concat( "begin " ).concat( "MGMT_DBNET.getLsnrPerfChartData(?,?,?); " )
                  .concat( "end; " );
        CachedRowSet crs = null;
        ResultSet queryResult = null;
        OracleCallableStatement stmt = null;
        
        try
        {
            stmt = (OracleCallableStatement)  conn.prepareCall(query); 
            // Created before execution, so a failure after this point returns an empty row set
            // rather than null.
            crs = new OracleCachedRowSet();
            
            stmt.clearParameters();
            stmt.setString(1,targetName);
            stmt.setString(2,range);
            // The ref cursor comes back as out parameter 3.
            stmt.registerOutParameter(3, OracleTypes.CURSOR); 

            stmt.execute();
            queryResult = stmt.getCursor(3);
            // populate reads every row from the cursor into memory.
            crs.populate( queryResult );
        }
        catch(Exception ew)
        {
            // Failures are only logged as warnings; the caller still gets the row set, which is
            // null if preparing the call failed and otherwise possibly empty.
            if (ew != null)
            {
                if (s_log.isDebugEnabled())
                    s_log.debug("LISTENER HOME PAGE MODEL getLsnrChartResultSet:: "+ew.getClass().getName()+" Error Message --> "+ew.getMessage());
                
                s_log.warn("LISTENER HOME PAGE MODEL Error getting PERF Chart data:: <"+ew.getClass().getName()+"> Error Message --> "+ew.getMessage());
            }
        }
        finally 
        {
            // Each close is wrapped on its own, so a failure closing the cursor does not stop the
            // statement from being closed.
            try { JDBCUtil.close(queryResult); } catch(Exception e) {} 
            try { JDBCUtil.close(stmt); } catch(Exception e) {}
        }
        
        // Row sets are detached from the connection, so the view can read these rows after this
        // method returns.
        return crs;
    }


}
