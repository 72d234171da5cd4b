package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.model.OraInstance;
import oracle.sysman.emo.model.OraSQL;
import oracle.sysman.emo.perf.bean.sql.SqlEntity;
import oracle.sysman.emo.perf.bean.sql.SqlObject;
import oracle.sysman.emo.perf.bean.sql.SqlRecomHistTableUIDS;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;

/**
 * This is superclass for all SQL and Cursor controller class
 */
public abstract class SqlObjectController extends BaseController
{
    private static Log4jLogger s_log         = Log4jLogger.getInstance(SqlObjectController.class);
    // maximum count of digits after the decimal point
    private static final int  MAX_DIGIT_COUNT_AFTER_DP = 2;
    protected final String EXPLAIN_PLAN_TAB       = "1";
    protected final String STATISTICS_TAB       = "2";
    protected final String EXECUTION_HISTORY_TAB = "3";
    protected final String SQL_ASS_RECOMM_TAB = "4";

    /**
     * Returns JSP page (to forward/include) for the given pageInfo.
     *
     * @param pageInfo  pageInfo
     * @return the jsp page (to forward/include)
     */
    public String getDefaultPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pagenum = request.getParameter("pageNum");
        if (pagenum == null) {
            pagenum = "1";
        }

        String url  = null;
        if (pagenum.equals("1")) {
            url = getXPlanPage(pageInfo);
        }
        else
        {
            if (pagenum.equals("2")) {
                url = getStatisticsPage(pageInfo);
            }
            else
            {
                if (pagenum.equals("3")) {
                    url = getExecHistoryPage(pageInfo);
                }
                else
                {
                    if (pagenum.equals("4")) {
                        url = getAssessmentPage(pageInfo);
                    }
                }
            }
        }

        return url;
    }

    /**
     * Returns Execution Plan Statistics page.
     *
     * @param pageInfo  pageInfo
     * @return the jsp page (to forward/include)
     */
    public String getXPlanPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "oemdba_consens_sql_details_execution_plan_page");

        return "/database/instance/sql/sqlExplainPlan";
    }

    /**
     * Returns SQL Statistics page
     *
     * @param pageInfo  pageInfo
     * @return the jsp page (to forward/include)
     */
    public String getStatisticsPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "oemdba_consens_sql_details_current_statistics_page");

        return "/database/instance/sql/sqlStatistics";
    }

    /**
     * Returns SQL Assessment page
     *
     * @param pageInfo  pageInfo
     * @return the jsp page (to forward/include)
     */
    public String getAssessmentPage(PageInfo pageInfo)
    {
        EMConnection conn = getDBConnection(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        // the help topic depends on whether feature 0 is enabled on the connection
        if (conn.isFeatureEnabled(0))
            Help.setHelpTopic(request, "oemdba_consens_sql_details_tuning_information_page");
        else
            Help.setHelpTopic(request, "oemdba_consens_sql_details_assessment_page");

        return "/database/instance/sql/sqlAssessment";
    }

    /**
     * Returns Execution History page
     *
     * @param pageInfo the pageInfo object.
     * @return the jsp page (to forward/include)
     */
    public String getExecHistoryPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "oemdba_consens_sql_details_execution_history_page");

        return "/database/instance/sql/sqlExecHistory";
    }

    /**
     * Returns SqlObject class for the given pageInfo.
     *
     * @param pageInfo  pageInfo
     * @return the bean's class
     */
    public Class getBeanClass(PageInfo pageInfo)
    {
        // The page argument is ignored; subclasses supply the class through the method without
        // arguments.
        return getBeanClass();
    }

    /**
     * Returns SqlObject class for the given pageInfo.
     *
     * @return SqlObject Class
     */
    abstract public Class getBeanClass();


    /**
     * Returns the bean name for the given pageInfo.
     *
     * @param pageInfo  pageInfo
     * @return the bean's name
     */
    protected String getDefaultBeanName(PageInfo pageInfo)
    {
        return getDefaultBeanName();
    }

    /**
     * Returns the bean name for the given pageInfo.
     *
     * @return bean name
     */
    protected String getDefaultBeanName()
    {
        return "sqlObjectBean";
    }

    /**
     * Returns a connection to the database from which the page request has been made
     * An overridable method to be able to return different JDBC connection
     *
     * @param pageInfo the object representing the JSP page.
     * @return a JDBC connection to the database from which the page request has been made
     */
    protected EMConnection getDBConnection(PageInfo pageInfo)
    {
        return getEMConnection(pageInfo);
    }

    /**
     * Returns the base bean key for the given pageInfo.
     *
     * @param pageInfo the object representing the JSP page.
     * @return the bean's key
     */
    abstract protected String getDefaultBeanKey(PageInfo pageInfo);

    /**
     * Returns the bean's key for the given pageInfo. The bean key is appended by sql_id,
     * planHashValue (if not null), or (sqlHash, sqlAddr and childNum) if sql_id is null.
     *
     * @param pageInfo  the object representing the JSP page.
     * @return the bean's key
     */
    protected String getBeanKey(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String beanKey = getDefaultBeanKey(pageInfo);

        // Request attributes are checked before parameters so that values copied into the request
        // by setRequestAttributes win over the original query string.
        String sqlId = (String)request.getAttribute("sql_id");
        if (sqlId == null) {
            sqlId = request.getParameter("sql_id");
        }


        //If sql_id is not null, then use it for key
        if ( (sqlId != null) && (sqlId.length() > 0) )
        {
            beanKey = beanKey + "_" + sqlId;
            String planHashValue = (String)request.getAttribute("planHashValue");
            if(planHashValue == null) {
                planHashValue = request.getParameter("planHashValue");
            }

            if (planHashValue != null) {
                beanKey = beanKey + "_" + planHashValue;
            }
        }
        else
        {
            //else, use sqlHash, sqlAddr, childNum for key
            String sqlHash =  (String)request.getAttribute("sqlHash");
            if (sqlHash == null) {
                sqlHash = request.getParameter("sqlHash");
            }

            String addr = (String)request.getAttribute("sqlAddr");
            if (addr == null) {
                addr = request.getParameter("sqlAddr");
            }

            String childNumber = (String)request.getAttribute("childNum");
            if (childNumber == null) {
                childNumber = request.getParameter("childNum");
            }

            if (sqlHash != null) {
                beanKey = beanKey + "_" + sqlHash;
            }

            if (addr != null) {
                beanKey = beanKey + "_" + addr;
            }

            if (childNumber != null) {
                beanKey = beanKey + "_" + childNumber;
            }
        }

        return beanKey;
    }

    /**
     * Return the Page Title, it is SQL
     */
    protected String getPageHeader(PageInfo pageInfo)
    {
        SqlObject s = getSqlObjectBean(pageInfo);
        return s.getHeader();
    }

    /**
     * Sets common parameters as attributes into the HTTPRequest object.
     * This Method is to be overridden by sub classes which need to set thier own
     * parameters.
     *
     * @param pageInfo the JSP page being viewed
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        request.setAttribute("uixDBObjectBundle",
                             new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                            request)));

        request.setAttribute("destURI", request.getRequestURI());
        // Set DBMsg rb
        request.setAttribute("DBMsgBundle",
                             new BundleDataObject(NLSUtil.getBundle(oracle.sysman.db.rsc.inst.DBMsg.class.getName(), request)));

        SqlObject bean  = this.getSqlObjectBean(pageInfo);

        // Set SQLEntity object
        if (bean != null)
        {
            // SQL entity object
            SqlEntity sql = bean.getSqlEntityObject();
            request.setAttribute("sqlBean", sql);

            // The URL values are copied back into the request so that getBeanKey finds the same
            // key on this request and links built from the request carry the same identity.
            String sqlId = bean.getSqlIdForURL();
            String planHashValue = bean.getPlanHashValueForURL();
            if (sqlId != null)
            {
                request.setAttribute("sql_id", sqlId);

                if (planHashValue != null)
                {
                    request.setAttribute("planHashValue", planHashValue);
                }
            }
            else
			{
                request.setAttribute("sqlHash", bean.getHashValueForURL());
                request.setAttribute("sqlAddr", bean.getSqlAddressForURL());
                request.setAttribute("childNum", bean.getChildNumberForURL());
			}
        }

        setSnapshotLOVDests(pageInfo);


        TimeInterval timeInterval = null;
        //Check errors
        Hashtable errors = (Hashtable) getCachedObject(pageInfo,
                                                       SqltuneController.class.getName(),
                                                       "sqlTuningTask_error");
        if ((errors != null) && (errors.size() > 0))
        {
            request.setAttribute("errors", errors);

            removeCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_error");
        }

        //Check info
        Hashtable infoSqlTuning = (Hashtable) getCachedObject(pageInfo,
                                                              SqltuneController.class.getName(),
                                                              "sqlTuningTask_info");
        if ((infoSqlTuning != null) && (infoSqlTuning.size() > 0))
        {
            request.setAttribute("info", infoSqlTuning);

            removeCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_info");
        }


    }


    /**
     * Returns DBObject's bean as SqlObject type.
     *
     * @param pageInfo  pageInfo
     * @return the bean
     */
    protected SqlObject getSqlObjectBean(PageInfo pageInfo)
    {
        return (SqlObject)getBean(pageInfo);
    }

    /**
     * Handles events and forwards to onDoXXX() methods.
     *
     * @param event  event name
     * @param pageInfo  pageInfo
     * @return the url of the next jsp page
     * @throws ServletException
     * @throws IOException
     */
    protected String onEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String state = request.getParameter("state");
        String root  = request.getParameter("root");
        String node  = request.getParameter("node");
        if (root == null)
            root = request.getParameter("_root");

        HGridDataProxy proxy = null;


        //Event: setChartType
        if ("setChartType".equals(event)) {
            //Get type of chart
            setStatisticsChartType(pageInfo);
            //Get list of snapshot by type
            setSnapshotLOVDests(pageInfo);
            //Set charts for statistic
            setupCharts(pageInfo);
            return getExecHistoryPage(pageInfo);
        } else if ("refreshChart".equals(event)) {
            //Refresh time interval
            refreshTimeInterval(pageInfo);
            //Get type of chart
            setStatisticsChartType(pageInfo);
            //Set charts for statistic
            setupCharts(pageInfo);
            return getExecHistoryPage(pageInfo);
          }
          else if (DO_DROP_SQL_PROFILE_EVENT.equals(event) || DO_ENABLE_SQL_PROFILE_EVENT.equals(event) ||
                   DO_DISABLE_SQL_PROFILE_EVENT.equals(event))
          {
            return onDoActionOnSqlProfile(pageInfo, event);
          }
          else if (DROP_SQL_PROFILE_EVENT.equals(event) || ENABLE_SQL_PROFILE_EVENT.equals(event) ||
                   DISABLE_SQL_PROFILE_EVENT.equals(event))
          {
            return onActionOnSqlProfile(pageInfo, event);
          }

        // Any event not matched above, including unknown ones, ends on the explain plan page with
        // an empty grid proxy.
        if ("expand".equals(event))
            proxy = new ClientStateHGridDataProxy(state, root, node);
        else if ("focus".equals(event))
            proxy = new ClientStateHGridDataProxy(state, root);
        else if ("expandAll".equals(event))
            proxy = new ClientStateHGridDataProxy(state, root, true);
        else if ("collapseAll".equals(event))
            proxy = new ClientStateHGridDataProxy(state, root, false);
        else
            proxy = new ClientStateHGridDataProxy();

        ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);

        request.setAttribute("proxy", proxy);

        return getXPlanPage(pageInfo);
    }

    /**
     * Handles the doLoad event for one of the four pages according to the pageNum.
     *
     * @param pageInfo  pageInfo
     * @return the url of the next jsp page
     */
    protected String onDoLoad(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // get pageNum (pageNum values can be "1", "2", or "3", "4")
        String pagenum = request.getParameter("pageNum");
        if (pagenum == null)
            pagenum = "1";

        EMConnection conn = getDBConnection(pageInfo);

        if (pagenum.equals("1"))
        {
            try
            {
                SqlObject bean = getSqlObjectBean(pageInfo);

                // init SQL Execution Plan for HGridContainer
                bean.init(conn, 3);
            }
            catch (Exception e)
            {
                if (s_log.isEnabledFor(Log4jLevel.ERROR))
                  s_log.error(e, e);
            }

            // set empty proxy object for the page
            ClientStateHGridDataProxy proxy = new ClientStateHGridDataProxy();
            proxy.setBreadCrumbsEnabled(false);
            request.setAttribute("proxy", proxy);

            return getXPlanPage(pageInfo);
        }
        else
        {
            if (pagenum.equals("2"))
            {
                // init the bean for Statistics page
                try
                {
                    SqlObject bean = getSqlObjectBean(pageInfo);

                    // Force the statistics part of the bean to be initialized again
                    bean.resetInitialized(4);

                    bean.init(conn, 69);
                }
                catch (Exception e)
                {
                    if (s_log.isEnabledFor(Log4jLevel.ERROR))
                        s_log.error(e, e);
                }
                return getStatisticsPage(pageInfo);
            }
            else
            {
                //the charts set up are for the Execution History Jsp
                if (pagenum.equals("3")) {
                    // set up the list of options for Snapshot drop down in column
                    setSnapshotLOVDests(pageInfo);
                    //set up the chart
                    setupCharts(pageInfo);
                    return getExecHistoryPage(pageInfo);
                }
                else
                {
                    if (pagenum.equals("4"))
                    {
                        // init SQL Tuning Information
                        initTuningTab(pageInfo);
                        return getAssessmentPage(pageInfo);
                    }
                }
            }
        }

        return getXPlanPage(pageInfo);
    }

    protected Object getBean(PageInfo pageInfo)
    {
        //Get Session
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        // The cache key is built by getBeanKey from request attributes before parameters, so a key
        // computed after setRequestAttributes has copied the bean's URL values back into the
        // request matches the key used to store it.
        SqlObject object = (SqlObject)getCachedObject(pageInfo, getBeanKey(pageInfo));

        // Bean is cached under a name that consists of <beanId>_<sql_id>[_<planHashValue>] (if sql_id is not null)
        // or <beanId>_<sqlHash>_<addr>_<childNum> (if sql_id is null).
        if (object == null)
        {
            try
            {
                object = (SqlObject)getBeanClass().newInstance();
                setBeanProperties(pageInfo, object);

            }
            catch (Exception e)
            {
                if (s_log.isEnabledFor(Log4jLevel.ERROR))
                  s_log.error(e, e);
            }

            if (object != null)
                setCachedObject(pageInfo, getBeanKey(pageInfo), object);

            // This lookup reads back the object just stored; its result is not used further in
            // this method.
            SqlObject cachedObject = (SqlObject)getCachedObject(pageInfo, getBeanKey(pageInfo));
        }
        else        {
            // Update the cached DB monitoring object has latest username/password
            setCredentials(pageInfo, object);
		}

        // The SQL key names a one-time entry in the session cache; it is removed after use so a
        // later request with the same key finds nothing and leaves the breadcrumbs unchanged.
        String sqlKey = request.getParameter(SqlUtil.SQL_KEY);
        if(sqlKey != null && !sqlKey.equals("")){
            ServletContext context = pageInfo.getServletContext();
            CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
            HashMap keys = (HashMap)cacheMgr.getCachedObject(session, sqlKey);
            if(keys != null){
                // The SQL text is dropped from the map before it becomes the bean's breadcrumbs,
                // so the breadcrumbs carry only the identifying keys.
                keys.remove(SqlUtil.SQL_TEXT);
                // If the bean could not be created above, object is still null here and this call
                // fails when a matching SQL key is present.
                object.setBreadCrumbs(keys);
                //Remove the SQL key related info from cached Manager
                cacheMgr.removeCachedObject(session, sqlKey);
            }
        }

        return object;
    }

    /**
     * Sets properties on the DBMonitoringObject bean.
     * This Method is meant to be overridden by sub classes which need to set thier own
     * parameters of a database object.
     *
     * @param pageInfo the JSP page being viewed
     * @param dbObject Generic database object which needs to be initialized with data
     */
    protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
    {
        SqlObject bean     = (SqlObject)dbObject;
        HttpServletRequest request = pageInfo.getServletRequest();

        // Get sql hash value, sql address and child number from request parameters
        String sqlHash  = request.getParameter("sqlHash");
        String sqlAddr  = request.getParameter("sqlAddr");
        String childNumStr = request.getParameter("childNum");
        String sqlId    = request.getParameter("sql_id");
        String planHash = request.getParameter("planHashValue");
        String parsingSchema = request.getParameter("dbUser");

        // -1 marks a child number or plan hash value that was absent or could not be parsed.
        int childNum = -1;
        long planHashValue = -1;

        // Parse child number and plan hash value, keeping -1 if they are invalid
        try
        {
            if (childNumStr != null)
                childNum = Integer.parseInt(childNumStr);
            if (planHash != null)
                planHashValue = Long.parseLong(planHash);
        }
        catch (Exception ne) { }

        // Use SqlEntity class to store properties of a cursor
        SqlEntity sql = new SqlEntity(sqlId, planHashValue, childNum, sqlHash, sqlAddr);
        sql.setParsingSchema(parsingSchema);

        bean.setSqlEntityObject(sql);
        // The raw request strings are kept unchanged for building URLs, separately from the parsed
        // values held in the SqlEntity.
        bean.setSqlIdForURL(sqlId);
        bean.setPlanHashValueForURL(planHash);
        bean.setChildNumberForURL(childNumStr);
        bean.setHashValueForURL(sqlHash);
        bean.setSqlAddressForURL(sqlAddr);

        // The current URL includes the query string so that the page can be requested again with
        // the same parameters.
        String currentUrl = request.getRequestURI();
        String queryString = request.getQueryString();
        if(queryString != null)
          currentUrl += "?" + queryString;
        bean.setCurrentUrl(currentUrl);

        // The superclass is called last, after the SQL-specific properties are in place.
        super.setBeanProperties(pageInfo, dbObject);
    }

    /**
     * Transforms an IntervalDataSeries object to a SimpleChartDataSource which will
     * be used by the Graph Tag to draw the graph.
     *
     * @param s1 IntervalDataSeries value
     * @param name String type
     */
    public SimpleChartDataSource getChartDataSource(IntervalDataSeries s1, String name)
    {
        Vector data = new Vector();

        SimpleChartDataSource ds = null;

        if (s1 != null)
        {
            Timestamp y[] = s1.getTimestamps();
            double z[] = s1.getValues();

            // The loop stops at the shorter of the two arrays, so unmatched timestamps or values
            // are left out.
            for (int i = 0; i < y.length && i < z.length; i++)
            {
                Object[] row = new Object[]
                {
                    name, y[i], new Double(z[i])
                };

                data.add(row);
            }
        }

        try
        {
            // call a version of the SimpleChartDataSource constructor that
            // accepts a list of value groups. Each value group is a list of
            // N objects where the first N-1 are the X values and the last
            // is the Y value.
            ds = new SimpleChartDataSource(data);
        }
        catch (Exception e)
        {
            ds = null;
        }

        return ds;
    }


    /**
     * Transforms an IntervalDataSeries objects to a SimpleChartDataSource which will
     * be used by the Graph Tag to draw the graphs.
     *
     * @param s1 IntervalDataSeries value
     * @param name1 String type
     * @param s2 IntervalDataSeries value
     * @param name2 String type
     */
    public SimpleChartDataSource getChartDataSource(IntervalDataSeries s1, String name1,
                                                    IntervalDataSeries s2, String name2)
    {
        Vector data = new Vector();

        SimpleChartDataSource ds = null;

        if ( (s1 != null) && (s2 != null))
        {
            Timestamp y[] = s1.getTimestamps();
            double z1[] = s1.getValues();
            double z2[] = s2.getValues();

            // Both series share the timestamps of the first; rows for the two series are
            // interleaved so each timestamp gets one row per series.
            for (int i = 0; i < y.length && i < z1.length && i < z2.length; i++)
            {

                Object[] row1 = new Object[]
                {
                    name1, y[i], new Double(z1[i])
                };

                data.add(row1);

                Object[] row2 = new Object[]
                {
                    name2, y[i], new Double(z2[i])
                };

                data.add(row2);

            }
        }

        try
        {
            // call a version of the SimpleChartDataSource constructor that
            // accepts a list of value groups. Each value group is a list of
            // N objects where the first N-1 are the X values and the last
            // is the Y value.
            ds = new SimpleChartDataSource(data);
        }
        catch (Exception e)
        {
            ds = null;
        }

        return ds;
    }

    /**
     * Returns a instance of TimeInterval class for use with the Time interval drop down
     * component used for instance page and real time monitoring pages
     *
     * @param pageInfo  the object representing the JSP page.
     */
    protected TimeInterval getDefaultHistoricalTimeInterval(PageInfo pageInfo)
    {
         HttpServletRequest request = pageInfo.getServletRequest();
         Locale locale = request.getLocale();
         // The default interval is built for the request's locale.
         return new TimeInterval(locale, 1);
    }

    /**
     * Stores the chart type chosen by the user (request parameter
     * chartTypeChoice) in the bean.
     *
     * @param pageInfo
     */
    protected void setStatisticsChartType(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String choice = request.getParameter("chartTypeChoice");
        SqlObject bean = getSqlObjectBean(pageInfo);
        bean.setStatisticsChartType(choice);
    }

    /**
     * Creates two IntervalDataSeries instances and a simpleChartDataSource instances
     * and stores them to requet
     *
     * @param pageInfo
     */
    protected void setupCharts(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        EMConnection conn = getDBConnection(pageInfo);

        SqlObject bean = getSqlObjectBean(pageInfo);

        //Default setup
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
        request.setAttribute("DBMsgBundle", rb);

        Interval interval = getHistoricalInterval(pageInfo);
        IntervalDataSeries[] s = null;
        // Holders for data series for total CPU time and
        // total elapsed time
        IntervalDataSeries s1   = null;
        IntervalDataSeries s2   = null;
        // Holders for data series for CPU time per execution
        // and elapsed time per execution
        IntervalDataSeries s1per   = null;
        IntervalDataSeries s2per   = null;

        // Holders for data series for Buffer Gets and Disk Reads
        // for total, and buffer gets and disk reads per execution
        IntervalDataSeries pper   = null;
        IntervalDataSeries dper   = null;
        IntervalDataSeries p   = null;
        IntervalDataSeries d   = null;

        IntervalDataSeries execSeries = null;
        SqlEntity sql = null;
        boolean isPre9i = true;
        Hashtable errors = new Hashtable();


        try
        {
            // The bean is initialized first so that the SqlEntity read next is populated.
            bean.init(conn, 1);
            sql = bean.getSqlEntityObject();

            //Get OraInstance
            long dbId = conn.getDBID();

            String cmeTarget = request.getParameter("cmeTarget");
            String cmeType = request.getParameter("cmeType");
            if(cmeType != null && cmeType.equals("oracle_pdb") && !TargetUtils.isPDBRoot(cmeTarget, cmeType))
              dbId = TargetUtils.getConDBID(conn);

            OraInstance instance = new OraInstance(conn, dbId, conn.getInstanceNumber());

            OraSQL oraSQL       = new OraSQL(instance, sql.getHashValue(), sql.getSqlText(),
                                             sql.getSignature(), ("" + sql.getPlanHashValue()), sql.getAddress());
            s               = oraSQL.getSqlStatisticsSeries(interval);
            execSeries    = oraSQL.getExecutionsSeries(interval);
            // Versions below 9 use disk reads and buffer gets in place of CPU and elapsed time;
            // the same test is repeated in setupCPUElapsedChart to pick matching labels.
            isPre9i =  !(conn.isVersionEqualOrHigher("9"));

            //Decide what data-series should be fetched on which chart
            if(bean.getStatisticsChartType().equals("totalStatisticsCharts"))
            {
                 if(isPre9i) { //For database version below 9.0
                    d       = oraSQL.getTotalDiskReadsSeries(interval);
                    p     = oraSQL.getTotalBufferGetsSeries(interval);
                 }
                 else { // For 9.0 and further versions
                    s1    = oraSQL.getTotalCPUTimeSeries(interval);
                    s2   = oraSQL.getTotalElapsedTimeSeries(interval);
                 }
            }
            else {
                if(isPre9i) { //For database version below 9.0
                      dper = oraSQL.getDiskReadsPerExecSeries(interval);
                      pper = oraSQL.getBufferGetsPerExecSeries(interval);
                }
                else { // For 9.0 and further versions
                      s1per = oraSQL.getCPUTimePerExecSeries(interval);
                      s2per = oraSQL.getElapsedTimePerExecSeries(interval);

                }
            }

        }
        catch (Exception e)
        {
            //Get message from error table and display it
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", e.toString());
            request.setAttribute("errors", errors);
        }

        // isPre9i starts as true, so if the version check above was never reached the pre-9 series
        // and labels are used.
        if(bean.getStatisticsChartType().equals("totalStatisticsCharts"))
        {
            if(isPre9i) //For database version below 9.0
                setupCPUElapsedChart(pageInfo, d, p, interval, true);
            else  //For 9.0 and further versions
                setupCPUElapsedChart(pageInfo, s1, s2, interval, true);

        }
        else
        {
            if(isPre9i) //For database version below 9.0
                setupCPUElapsedChart(pageInfo, dper, pper, interval, false);
            else  //For 9.0 and further versions
                setupCPUElapsedChart(pageInfo, s1per, s2per, interval, false);
        }


        setupExecutionChart(pageInfo, execSeries, interval);

    }

    /**
     * Returns the interval of the bean's time interval, setting up the
     * default time interval first if the bean has none.
     *
     * @param pageInfo  the object representing the JSP page.
     * @return Interval object representing start/tend times
     */
    protected Interval getHistoricalInterval(PageInfo pageInfo)
    {
        SqlObject bean = getSqlObjectBean(pageInfo);
        TimeInterval timeInterval = bean.getTimeInterval();

        if (timeInterval == null) {
            // A bean without an interval gets the default one stored on it, so later calls return
            // the same interval.
            timeInterval = refreshTimeInterval(pageInfo);
        }

        return timeInterval.getInterval();
    }

    /**
     * Sets the default historical time interval on the bean.
     *
     * @param pageInfo  the object representing the JSP page.
     * @return the new TimeInterval
     */
    protected TimeInterval refreshTimeInterval(PageInfo pageInfo)
    {
        SqlObject bean = getSqlObjectBean(pageInfo);
        TimeInterval timeInterval = getDefaultHistoricalTimeInterval(pageInfo);
        bean.setTimeInterval(timeInterval);
        return timeInterval;
    }

    /**
     * Get the number format
     * @param digitCountBeforeDP  digit count before the decimal point
     * @param digitCountAfterDP   digit count after the decimal point
     * @return java.text.NumberFormat object representing the number format
     */
    private NumberFormat getNumberFormat(int digitCountBeforeDP, int digitCountAfterDP){
        // The pattern pads with zeros: 3 digits before and 2 after gives "000.00", so 5.1 formats
        // as "005.10". With zero digits after the point no decimal separator is added.
        StringBuffer expression = new StringBuffer();
        for(int i=0; i < digitCountBeforeDP; i++){
            expression.append("0");
        }
        if(digitCountAfterDP > 0){
            expression.append(".");
            for(int i=0; i < digitCountAfterDP; i++){
                expression.append("0");
            }
        }
        return new DecimalFormat(expression.toString());
    }
    /**
     * Check if any decimal number exists in the given array of values
     * @param values double array
     * @return true if any value has a positive fractional part
     */
    private boolean hasDecimalNumber(double[] values){
        for(int i=0; i< values.length; i++){
            // Only a positive remainder counts, so negative values with fractions such as -1.5 are
            // not detected.
            if(values[i] % 1 > 0){
                return true;
            }
        }
        return false;
    }

    /**
     * Get the max digit count of the max element in values array
     * @param values double array
     * @return max digit count of the max element in values array
     */
    private int getMaxDigitCount(double[] values){

        // The maximum starts at 0, so an empty array or one with only negative values gives 0,
        // which has a digit count of 1.
        double max = getMaxValue(values);
        Double tmp = new Double(max);

        // The fraction is dropped before counting, so 99.9 counts as 2 digits.
        return getDigitCount(tmp.intValue());
    }

    private double getMaxValue(double[] values) {
        double max=0;
        for(int i=0; i < values.length; i++){
            if(values[i] > max){
                max  = values[i];
            }
        }
        return max;
    }


    /**
     * Get the digit count of a number
     * @param number integer
     * @return digit count of the given integer
     */
    private int getDigitCount(int number){
        return Integer.toString(number).length();
    }

    /**
     * Prepare data for Chart objects by interpreting IntervalDataSeries objects
     * and update the following request attributes:
     * executionsChartDS
     * numberFormat
     * hasDecimalNumber
     * maxDigitCount
     * DBMsgBundle
     */
    private void setupExecutionChart(PageInfo pageInfo, IntervalDataSeries execSeries, Interval interval)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
        request.setAttribute("DBMsgBundle", rb);

        if (execSeries != null){
            int maxDigitCount = getMaxDigitCount(execSeries.getValues());
            // maxDigitCount, hasDecimalNumber and numberFormat are shared request attributes also
            // written by setupCPUElapsedChart; they are only widened, never narrowed, so the
            // format fits the largest of the charts set up on this request.
            Integer currMaxDigitCount = (Integer)request.getAttribute("maxDigitCount");
            Boolean hasDecimalNumber = (Boolean)request.getAttribute("hasDecimalNumber");
            boolean execHasDecimal = hasDecimalNumber(execSeries.getValues());

            if(currMaxDigitCount == null || currMaxDigitCount.intValue() < maxDigitCount
               || (execHasDecimal && (hasDecimalNumber == null || !hasDecimalNumber.booleanValue()))) {
                if(currMaxDigitCount != null && currMaxDigitCount.intValue() > maxDigitCount)
                    maxDigitCount = currMaxDigitCount.intValue();
                request.setAttribute("maxDigitCount", new Integer(maxDigitCount));
                // A decimal flag set by an earlier chart is kept, so once any chart has fractions
                // the shared format keeps two decimal places.
                if(execHasDecimal || (hasDecimalNumber != null && hasDecimalNumber.booleanValue())){
                    request.setAttribute("hasDecimalNumber", new Boolean(true));
                    request.setAttribute("numberFormat", getNumberFormat(maxDigitCount, MAX_DIGIT_COUNT_AFTER_DP));
                } else {
                    request.setAttribute("hasDecimalNumber", new Boolean(false));
                    request.setAttribute("numberFormat", getNumberFormat(maxDigitCount, 0));
                }

            }
        }

        String execName = rb.getString("EXECUTIONS");

        SimpleChartDataSource execChartDS = getChartDataSource(execSeries, execName);
        request.setAttribute("executionsChartDS", execChartDS);
    }

    /**
     * Handles sorting in table.
     *
     * @param pageInfo  the object representing the JSP page.
     * @return the url of the next jsp page
     */
    protected String handleSort(PageInfo pageInfo)
        throws ServletException, IOException
    {
        onSort(pageInfo);
        return getDefaultPage(pageInfo);
    }

    /**
     * Handles Sorting event
     *
     * @param pageInfo  the object representing the JSP page.
     */
    protected void onSort(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pagenum = request.getParameter("pageNum");

        EMConnection conn = getDBConnection(pageInfo);
        boolean tuningEnabled = conn.isFeatureEnabled(0);

        // Sorting on the tuning tab is handled here only when feature 0 is enabled; every other
        // sort goes to the superclass.
        if (tuningEnabled && "4".equals(pagenum))
        {
            // Make sure the tab is inited
            initTuningTab(pageInfo);

            String source = request.getParameter("source");
            if (source != null && !source.equals(""))
            {
                String value = request.getParameter("value");
                if (value != null && !value.equals(""))
                {
                    // A non-numeric value makes parseInt throw NumberFormatException.
                    int columnIndex = Integer.parseInt(value);
                    String state = request.getParameter("state");

                    SqlObject bean = getSqlObjectBean(pageInfo);
                    SqlRecomHistTableUIDS ds = bean.getSqlRecomHistTableUIDS();

                    // Any state other than "ascending", including a missing one, sorts descending.
                    ds.sort(columnIndex, (state == null || !state.equals("ascending")));
                }
            }
        }
        else
            super.onSort(pageInfo);
    }

    /**
     * Prepare data for Chart objects by interpreting IntervalDataSeries objects
     * and update the following request attributes:
     * timeStatisticsChartDS
     * numberFormat
     * hasDecimalNumber
     * maxDigitCount
     * DBMsgBundle
     */
    private void setupCPUElapsedChart(PageInfo pageInfo, IntervalDataSeries s1, IntervalDataSeries s2,
                                      Interval interval, boolean btotalStatChart)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
        request.setAttribute("DBMsgBundle", rb);

        EMConnection conn = getDBConnection(pageInfo);
        String name1, name2;
        boolean isPre9i = true;

        try {
            isPre9i =  !(conn.isVersionEqualOrHigher("9"));
        } catch(Exception e) {}

        if(btotalStatChart)
        {
              if(isPre9i) //For database version below 9.0
              {
                name1 = rb.getString("TSQL_DISK_READS");
                name2 = rb.getString("TSQL_BUFFER_GETS");
              }
              else //For 9.0 and further versions
              {
                name1 = rb.getString("TOTAL_CPU_TIME");
                name2 = rb.getString("TOTAL_ELAPSED_TIME");
              }
        }
        else
        {
              if(isPre9i) //For database version below 9.0
              {
                name1 = rb.getString("TSQL_EXEC_READS");
                name2 = rb.getString("TSQL_EXEC_GETS");
              }
              else //For 9.0 and further versions
              {
                name1 = rb.getString("CPU_TIME_PER_EXEC");
                name2 = rb.getString("ELAPSED_TIME_PER_EXEC");
              }
        }

        /********Title text awareness*********/
        if(isPre9i) {
            ResourceBundle sqlRb = ResourceBundle.getBundle(SQLMsg.class.getName(), request.getLocale());
            request.setAttribute("chartHeaderTitle", sqlRb.getString("DISK_READ_BUF_GETS"));
        } else {
            request.setAttribute("chartHeaderTitle", rb.getString("CPU_ELAPSED_TIME"));
        }

        // The digit count and format are updated only when both series exist, but the data source
        // below is still built so the page always gets the attribute.
        if (s1 != null && s2 != null)
        {
            int c1 = getMaxDigitCount(s1.getValues());
            int c2 = getMaxDigitCount(s2.getValues());
            // The format must fit the larger of the two series, for example 3 digits for 120.5 and
            // 5 digits for 40000 give 5.
            int maxDigitCount = c1>c2?c1:c2;

            Integer currMaxDigitCount = (Integer)request.getAttribute("maxDigitCount");
            if(currMaxDigitCount == null || currMaxDigitCount.intValue() < maxDigitCount ) {
                request.setAttribute("maxDigitCount", new Integer(maxDigitCount));
                Boolean hasDecimalNumber = (Boolean)request.getAttribute("hasDecimalNumber");
                if(hasDecimalNumber(s1.getValues()) || hasDecimalNumber(s2.getValues()) || (hasDecimalNumber != null && hasDecimalNumber.booleanValue())){
                    request.setAttribute("hasDecimalNumber", new Boolean(true));
                    request.setAttribute("numberFormat", getNumberFormat(maxDigitCount, MAX_DIGIT_COUNT_AFTER_DP));
                } else {
                    request.setAttribute("hasDecimalNumber", new Boolean(false));
                    request.setAttribute("numberFormat", getNumberFormat(maxDigitCount, 0));
                }
            }
        }

        SimpleChartDataSource timeChartDS = getChartDataSource(s1, name1, s2, name2);
        request.setAttribute("timeStatisticsChartDS", timeChartDS);

    }

    private void initTuningTab(PageInfo pageInfo)
    {
        EMConnection conn = getDBConnection(pageInfo);
        try
        {
            SqlObject bean = getSqlObjectBean(pageInfo);

            // The init flag is a sum of bits: 1 plus 32 gives 33 when feature 0 is enabled,
            // otherwise 1 plus 14 gives 15.
            int initFlag = 1;
            // the additional init bits depend on whether feature 0 is enabled
            if (conn.isFeatureEnabled(0))
            {
                initFlag += 32;
            }
            else
            {
                initFlag += 14;
            }
            bean.init(conn, initFlag);
        }
        catch (Exception e)
        {
            if (s_log.isEnabledFor(Log4jLevel.ERROR))
                s_log.error(e, e);
        }
    }

    private static final String DROP_SQL_PROFILE_EVENT   = "dropSqlProfile";
    private static final String DO_DROP_SQL_PROFILE_EVENT   = "doDropSqlProfile";
    private static final String DISABLE_SQL_PROFILE_EVENT       = "disableSqlProfile";
    private static final String DO_DISABLE_SQL_PROFILE_EVENT    = "doDisableSqlProfile";
    private static final String ENABLE_SQL_PROFILE_EVENT        = "enableSqlProfile";
    private static final String DO_ENABLE_SQL_PROFILE_EVENT     = "doEnableSqlProfile";

    protected String onActionOnSqlProfile(PageInfo pageInfo, String event) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        ResourceBundle objectRb = (ResourceBundle)NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle msgRb = (ResourceBundle)NLSUtil.getBundle(DBMsg.class.getName(), request);

        // Both confirmation URLs point back to this controller's path and keep the identifying
        // parameters so the same bean key is rebuilt.
        String url = pageInfo.getServletRequest().getContextPath() + "/console/" + pageInfo.getPath();
        String msg = "";
        String name = "";
        String newEvent = "";

        SqlObject bean = null;
        bean = getSqlObjectBean(pageInfo);
        if (bean != null)
          name = bean.getSqlProfile();

        // An event other than the three handled here leaves the message and the new event empty.
        if (DROP_SQL_PROFILE_EVENT.equals(event))
        {
          newEvent = DO_DROP_SQL_PROFILE_EVENT;
          MessageFormat msgFmt = new MessageFormat(msgRb.getString("SURE_DROP_SQL_PROFILE"));
          Object args[] = new Object[] { name };
          msg = msgFmt.format(args);
        }
        else if (ENABLE_SQL_PROFILE_EVENT.equals(event))
        {
          newEvent = DO_ENABLE_SQL_PROFILE_EVENT;
          MessageFormat msgFmt = new MessageFormat(msgRb.getString("SURE_ENABLE_SQL_PROFILE"));
          Object args[] = new Object[] { name };
          msg = msgFmt.format(args);
        }
        else if (DISABLE_SQL_PROFILE_EVENT.equals(event))
        {
          newEvent = DO_DISABLE_SQL_PROFILE_EVENT;
          MessageFormat msgFmt = new MessageFormat(msgRb.getString("SURE_DISABLE_SQL_PROFILE"));
          Object args[] = new Object[] { name };
          msg = msgFmt.format(args);
        }

        HashMap props = new HashMap();
        props.put("event", newEvent);
        String baseURL = URLUtil.getURL(url, props);
        String newURL = ParamUtil.appendParams(baseURL,
             "target,type,cmeTarget,cmeType,sqlHash,sqlAddr,childNum,sql_id,planHashValue", request);

        props = new HashMap();
        // Cancelling the confirmation returns to the statistics page.
        props.put("event", "doLoad");
        props.put("pageNum", "2");
        String backBaseURL = URLUtil.getURL(url, props);
        String backURL = ParamUtil.appendParams(backBaseURL,
             "target,type,cmeTarget,cmeType,sqlHash,sqlAddr,childNum,sql_id,planHashValue", request);

        Hashtable hashtable = new Hashtable();
        hashtable.put("titleText", objectRb.getString("CONFIRMATION"));
        hashtable.put("msgText", msg);
        request.setAttribute("msgTable", hashtable);
        request.setAttribute("deleteURL", newURL);
        request.setAttribute("backURL", backURL);

        return "/database/confirmation";
    }

    protected String onDoActionOnSqlProfile(PageInfo pageInfo, String event)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();
        Hashtable info   = new Hashtable();
        ResourceBundle rb  = (ResourceBundle)NLSUtil.getBundle(DBMsg.class.getName(), request);

        SqlObject bean = null;
        bean = getSqlObjectBean(pageInfo);
        String error = null, succMsg = "";

        if (DO_ENABLE_SQL_PROFILE_EVENT.equals(event))
        {
            // bean is used before the null checks below, so a null bean fails here.
            error  = bean.enableSqlProfile(getEMConnection(pageInfo));
            succMsg = rb.getString("SUCCESS_SQL_PROFILE_ENABLE");

            if (bean != null)
              bean.resetInitialized(64);
        }
        else if (DO_DISABLE_SQL_PROFILE_EVENT.equals(event))
        {
            error  = bean.disableSqlProfile(getEMConnection(pageInfo));
            succMsg = rb.getString("SUCCESS_SQL_PROFILE_DISABLE");

            if (bean != null)
              bean.resetInitialized(64);
        }
        else if (DO_DROP_SQL_PROFILE_EVENT.equals(event))
        {
            error  = bean.dropSqlProfile(getEMConnection(pageInfo));
            succMsg = rb.getString("SUCCESS_SQL_PROFILE_DROP");

            if (bean != null)
            {
              bean.resetInitialized(64);
              // Dropping a profile also clears the statistics flag, so the following init reloads
              // statistics as well as profile data.
              bean.resetInitialized(4);
            }
        }

        if (bean != null)
        {
            EMConnection conn = getDBConnection(pageInfo);
            try
            {
                // init for statistics and sql profile
                bean.init(conn, 68);
            }
            catch (Exception e)
            {
                if (s_log.isEnabledFor(Log4jLevel.ERROR))
                  s_log.error(e, e);
            }
        }

        // Both outcomes return the statistics page; only the message on the request differs.
        if (error != null)
        {
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", error);
            request.setAttribute("errors", errors);
            return getStatisticsPage(pageInfo);
        }
        else
        {
            info.put("titleText", rb.getString("CONFIRMATION"));
            info.put("mainText", succMsg);
            request.setAttribute("info", info);
            return getStatisticsPage(pageInfo);
        }
    }

    /**
     * The inheriting classes have to implement this method to append the link
     * string for Target Information in the table
     */
    abstract protected String getTargetInfoForLink(PageInfo pageInfo);
}
