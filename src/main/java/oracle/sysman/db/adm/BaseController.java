/*
 * Provides the abstract base for database page controllers. handleRequest wraps the request in a
 * PageInfo and hands it to the superclass. handleEvent stores target and type in the session,
 * opens or refreshes a central AWR connection when refreshChoice is CENTRAL_AWR, and sends the
 * event to a handler that names the next page. It then sets request attributes before rendering.
 * Each controller caches one page bean, which getNewBean builds from getBeanClass and every doLoad
 * drops, while an OraInstance is cached and rebuilt when the DBID or instance number changes.
 * Session keys such as HostLoginBean plus target plus type, pageForwardErrors and pageForwardInfo
 * carry state across requests.
 */
package oracle.sysman.db.adm;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.inst.SimpleProcessBean;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.cawr.dataservice.CAWRConnection;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.eml.target.MultiTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.license.Target;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.adm.ICDBContextCheck;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.model.OraInstance;
import oracle.sysman.emo.perf.bean.BaseWaitsAreaChart;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.HostLoginBean;
import oracle.sysman.emo.util.ValueResolver;

/**
 *  Superclass for all db controllers. Uses the principle of the Cabo Action Controller with an
 *  initial event of doLoad. The 'onEvent' method can be overridden to provide additional events.
 */

public abstract class BaseController extends RootController implements ICDBContextCheck
{
    private static Log4jLogger s_log = Log4jLogger.getInstance(BaseController.class);
    static final String EMCONNECTION_ATTR = EMConnection.class.getName();

    /**
     * Request attribute read by getDatabaseId; the string form of whatever object it holds is
     * parsed as a long.
     */
    public static final String DBID_ATTR = "dbid";
    /**
     * Request attribute read by getInstanceNumber; it is parsed as an int, and 0 is treated the
     * same as a missing value.
     */
    public static final String INSTANCENUMBER_ATTR = "instanceNumber";
    /**
     * Key that getInstance and putInstance pass, together with the OraInstance class name, to the
     * shared cache helpers.
     */
    static final String ORAINSTANCE_ATTR = OraInstance.class.getName();
    public static final String LOGIN_REFERER_ATTR = DBController.class.getName()
            + ".loginReferer";
    static final String DBCONTROLLER_ID = "BaseController";
    /**
     * Session attribute holding the central AWR EMConnection; handleEvent stores it and
     * getInstance reads it when refreshChoice is CENTRAL_AWR.
     */
    public static final String CAWR_CONN = "CAWR_CONN";

    /**
     * Pages returned while a SimpleProcessBean runs: startProcessing picks the plain or popup
     * progress page, and onProcessRefresh picks the redirect page when the poll came from the
     * progress page itself.
     */
    protected static String SIMPLE_PROCESS_JSP = "/database/instance/simpleProcessPage.jsp";
    protected static String SIMPLE_REDIRECT_JSP = "/database/instance/simpleProcessRedirect.jsp";
    protected static String POPUP_SIMPLE_PROCESS_JSP = "/database/instance/popupSimpleProcessPage.jsp";

    /**
     * Value behind getTabExist; setupMonitoringLinks reveals either the real-time or the
     * historical link set only when getTabExist answers true.
     */
    private static final boolean TAB_EXIST = true;

    /**
     * Sets the Security Token
     * @param pageInfo
     * @param bean
     */
    protected void setSecurityToken(PageInfo pageInfo, DBMonitoringObject bean) {
        // Copies the session's internal security ID onto the bean so a rendered form can carry it;
        // verifyMethodAndSecurityToken later validates the posted value against the same security
        // context.
        HttpServletRequest request = pageInfo.getServletRequest();
        // A single space is the placeholder kept when the session has no security context.
        String xsrfToken = " ";
        EMSecurityContext securityContext = (EMSecurityContext) EMServletUtil
                .getSecurityContext(request.getSession());
        if (securityContext != null) {
            xsrfToken = securityContext.getInternalID();
        }
        bean.setXsrfToken(xsrfToken);
    }

    /**
     * This function sets the security errors.
     * @param request
     */
    private void setSecurityErrors(HttpServletRequest request) {
        // Builds the same titleText/mainText table that pages read from the errors request
        // attribute, filled with the unauthorized-operation message.
        Hashtable errors = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText",rb.getString("SQL_ERROR"));
        errors.put("mainText",rb.getString("UNAUTHORIZED_OP_ERR"));
        request.setAttribute("errors",errors);
    }

    /**
     * This function verifies the POST method with XSRF token
     * @param pageInfo
     * @return boolean
     */
    protected boolean verifyMethodAndSecurityToken(PageInfo pageInfo) {
        boolean ret = true;
        HttpServletRequest request = pageInfo.getServletRequest();
        String postReq = "POST";
        // A request reporting no method is handled as GET, so it fails the POST check below.
        String methodName = "GET";
        if (request.getMethod() != null)
            methodName = request.getMethod().toUpperCase();
        // Any method other than POST is rejected with the security errors before the token is
        // looked at.
        if (!(postReq.equals(methodName))) {
            setSecurityErrors(request);
            return false;
        } else {
            EMSecurityContext securityContext = (EMSecurityContext) EMServletUtil
                    .getSecurityContext(request.getSession());
            // When the session holds no security context, a POST passes without any token check
            // and the method returns true.
            if (securityContext != null) {
                // The token is read from the form field whose name the security context supplies,
                // so forms must post it under that same parameter name.
                String timecoffID = request.getParameter(securityContext
                        .getXSRFFormParamName());
                boolean validatetimecoff = securityContext.validateInternalID(timecoffID);
                if (!validatetimecoff) {
                    ret = false;
                    setSecurityErrors(request);
                }
            }
        }
        return ret;
    }

    /**
     * Subclasses override this per request; returning false keeps both monitoring link sets hidden
     * in setupMonitoringLinks.
     */
    protected boolean getTabExist(HttpServletRequest request)
    { return TAB_EXIST; }

    /**
     * Get OraInstance for this web application. @param request @return OraInstance
     * object @throws Exception
     */
    public static OraInstance getInstance(HttpServletRequest request) throws Exception
    {
        // Delegates with a null PageInfo, so getInstanceNumber cannot fetch a repository
        // connection when it has to resolve the instance number from the target.
        return getInstance(null, request);
    }

    /**
     * Get OraInstance for this web application. @param request @return OraInstance
     * object @throws Exception
     */
    public static OraInstance getInstance(PageInfo pageInfo) throws Exception
    {
        // Uses the request wrapped by the PageInfo, so getInstanceNumber can use the repository
        // connection.
        HttpServletRequest request = pageInfo.getServletRequest();

        return getInstance(pageInfo, request);
    }

    /**
     * Return true if target type is one of the "Autonomous Database" types.
     * @param targetType Type of the target.
     * @return true if target type is one of the "Autonomous Database" types.
     */
    public static boolean isAutonomousCloudDB(final String targetType)
    {
      // Compares against three fixed type names using equals on the literals, so a null type
      // simply yields false.
      if( 
            "oracle_cloud_atpd".equals(targetType)
              ||
            "oracle_cloud_atp".equals(targetType)
              ||
            "oracle_cloud_adw".equals(targetType)
            )
      {
        return true;
      }
      
      return false;
    }

    /**
     * Get OraInstance for this web application. @param request @return OraInstance
     * object @throws Exception
     */
    public static OraInstance getInstance(PageInfo pageInfo, HttpServletRequest request)
            throws Exception
    {
    	OraInstance instance = null;
    	
        // Anything in the cache that is not an OraInstance, including null, leaves instance null,
        // which forces a new one below.
        Object instanceObj = getCachedObject(request.getSession().getServletContext(),
                request, OraInstance.class.getName(), ORAINSTANCE_ATTR);

        if (instanceObj instanceof OraInstance) {
            instance = (OraInstance) instanceObj;
        }

        // refreshChoice CENTRAL_AWR switches both the connection and the DBID source to the
        // central AWR repository; processingHint is the flag set by
        // doChangeRefreshChoiceProcessing.
        String choice = request.getParameter("refreshChoice");
        String hint = (String) request.getAttribute("processingHint");

        long dbid;
        
        EMConnection cxn = null;

        // Outside central AWR mode the DBID comes from the request attribute or the monitored
        // connection, and may then be replaced by the container DBID.
        if (!"CENTRAL_AWR".equals(choice)) {
            cxn = getEMConnection(request);

            dbid = getDatabaseId(request);
            
            String cmeTarget = request.getParameter("cmeTarget");
            String cmeType = request.getParameter("cmeType");
            String targetType = request.getParameter("type");
            
            // Operator precedence groups this as (cmeType is oracle_pdb and the target is not the
            // PDB root) or an autonomous type, so autonomous targets take the container DBID
            // whatever cmeType holds.
            if ( (null != cmeType) && (cmeType.equals("oracle_pdb")) && (!TargetUtils.isPDBRoot(cmeTarget, cmeType)) 
            		||
            	(isAutonomousCloudDB(targetType)) // autonomous targets also use the container DBID
            	)
            {
            	// New OraInstance object will use this for CONDBID...
            	dbid = TargetUtils.getConDBID(cxn);
            }
        }
        else {
            // Uses the session connection that handleEvent opened; it is null when that failed,
            // and a null connection prevents re-creation further down.
            cxn = (EMConnection) request.getSession().getAttribute(CAWR_CONN);
            dbid = getCentralAWRMappedDBID(request, pageInfo);
        }

        // Resolved in both modes because it is compared with the cached instance and passed to any
        // new OraInstance.
        int instanceNumber = getInstanceNumber(request, pageInfo);

        boolean reinstantiate = instance == null;
        // The reinstantiate hint forces one rebuild and is removed, so later getInstance calls in
        // the same request reuse the new object.
        if (!reinstantiate && ("reinstantiate".equals(hint))) {
            reinstantiate = true;
            request.removeAttribute("processingHint");
        }

        if (!reinstantiate) {
            // Precedence gives (not central AWR and DBID differs) or instance number differs.
            // Example: cached DBID 100 on instance 1 and requested DBID 200 on instance 1 rebuilds
            // normally, but in CENTRAL_AWR mode only refreshes the connection.
            reinstantiate = !"CENTRAL_AWR".equals(choice) && instance.getDbId() != dbid
                    || instance.getInstanceNumber() != instanceNumber;
            if (!reinstantiate) {
                // A reused instance is rebound to this request's connection, which may be the
                // central AWR connection.
                instance.refreshConnection(cxn);
            }
        }

        // Without a connection nothing is built, so the method can return the cached instance with
        // differing IDs, or null when nothing was cached.
        if (reinstantiate && cxn != null) {
            String cmeTarget = request.getParameter("cmeTarget");
            String cmeType = request.getParameter("cmeType");
            String targetType = request.getParameter("type");
            
            // In central AWR mode this replaces the mapped DBID with the container DBID read
            // through the central AWR connection; otherwise it recomputes the same value as above.
            if ((cmeType != null) && (cmeType.equals("oracle_pdb")) && 
            		(!TargetUtils.isPDBRoot(cmeTarget, cmeType))
            		||
            		(isAutonomousCloudDB(targetType))  // autonomous targets also use the container DBID
            		)
            {
            	// New OraInstance object will use this...
            	dbid = TargetUtils.getConDBID(cxn);
            }
            	
            instance = new OraInstance(cxn, dbid, instanceNumber);
            // Caching the new instance lets the next request with matching IDs reuse it.
            putInstance(request, instance);
        }


        return instance;
    }

    /**
     * Put OraInstance for this web application. @param request @param instance
     * OraInstance object to cache
     */
    public static void putInstance(HttpServletRequest request, OraInstance instance)
    {
        // A null instance removes the cache entry instead of storing null, so the next getInstance
        // builds a fresh object.
        ServletContext context = request.getSession().getServletContext();
        if (instance == null) {
            removeCachedObject(context, request, OraInstance.class.getName(),
                    ORAINSTANCE_ATTR);
        } else {
            setCachedObject(context, request, OraInstance.class.getName(), ORAINSTANCE_ATTR,
                    instance);
        }
    }

    /**
     * Put OraInstance for this web application. @param pageInfo @param instance
     * OraInstance object to cache
     */
    public static void putInstance(PageInfo pageInfo, OraInstance instance)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Delegates to the request overload, which works out the servlet context from the session.
        putInstance(request, instance);
    }

    /**
     * Get database ID from request attribute. DBID is retrieved from request attribute
     * and default value is given by EMConnection.getDBID() if no DBID is found.
     * @param pageInfo PageInfo that encapsulates the http request and http response
     * @return database ID
     */
    protected static long getDatabaseId(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        return getDatabaseId(request);
    }

    /**
     * Get database ID from request attribute. DBID is retrieved from request attribute
     * and default value is given by EMConnection.getDBID() if no DBID is found.
     * @param request http request
     * @return database ID
     */
    protected static long getDatabaseId(HttpServletRequest request)
    {
        long dbid = -1; // default when no DBID can be determined
        EMConnection emConnection = null;
        try {
            // The attribute's toString is parsed and a bad value is ignored. Example: "1234" gives
            // 1234, while "abc" keeps -1 and falls through to the connection.
            Object dbidAttr = request.getAttribute(DBID_ATTR);
            if (dbidAttr != null) {
                try {
                    dbid = Long.parseLong(dbidAttr.toString());
                } catch (Exception e) {
                }
            }
            // An attribute that itself holds -1 also falls through to the connection's DBID.
            if (dbid == -1) {
                emConnection = getEMConnection(request);
                if (emConnection == null) {
                    if (s_log.isEnabledFor(Log4jLevel.DEBUG))
                        s_log.debug("EMConnection is null hence the DBID is left as -1.");
                } else
                    dbid = emConnection.getDBID();
            }
        } catch (Exception x) {
            // Any failure, such as getEMConnection throwing, is logged and -1 is returned.
            if (s_log.isEnabledFor(Log4jLevel.ERROR)) {
                s_log.error(x, x);
            }
        }
        return dbid;
    }

    /**
     * Get instance number from request attribute. instanceNumber is retrieved from
     * request attribute and default value is 0 when no instanceNumber is given.
     * @param request http request
     * @return instance number
     */
    protected static int getInstanceNumber(HttpServletRequest request)
    {
        return getInstanceNumber(request, (PageInfo) null);
    }

    /**
     * Get instance number from request attribute. instanceNumber is retrieved from
     * request attribute and default value is 0 when no instanceNumber is given.
     * @param request http request
     * @param pageinfo page info object
     * @return instance number
     */
    protected static int getInstanceNumber(HttpServletRequest request, PageInfo pageInfo)
    {
        int instanceNumber = 0; // default when no instance number is given
        try {
            // A missing attribute makes toString throw; the inner catch absorbs it, so the number
            // stays 0 and the repository lookup runs.
            Object instanceNumberAttr = request
                    .getAttribute(INSTANCENUMBER_ATTR);
            try {
                instanceNumber = Integer.parseInt(instanceNumberAttr.toString());
            } catch (Exception e) {
            }
            // Zero means absent, unparsable or given as 0; the instance number is then resolved
            // from the target and type request parameters through DBInstanceInitializer.
            if (instanceNumber == 0) {
                String targetName = request.getParameter("target");
                String targetType = request.getParameter("type");
                EMConnection repConn = null;

                // A repository connection is fetched only when PageInfo is given; otherwise
                // DBInstanceInitializer receives null for it.
                if (pageInfo != null) {
                    ConnectionService connSrv = (ConnectionService) ServiceUtil
                            .getService(pageInfo.getServletContext(),
                                    ConnectionService.class.getName());
                    if (connSrv != null)
                        repConn = (EMConnection) connSrv.getConnection(request);
                }
                instanceNumber = DBInstanceInitializer.getInstanceNumber(
                        getEMConnection(request), targetName, targetType, repConn);
            }
        } catch (Exception x) {
            // Failures in either step are logged and the method returns 0.
            if (s_log.isEnabledFor(Log4jLevel.ERROR)) {
                s_log.error(x, x);
            }
        }
        return instanceNumber;
    }

    /**
     * Get instance number from request attribute. instanceNumber is retrieved from
     * request attribute and default value is 0 when no instanceNumber is given.
     * @param pageInfo PageInfo that encapsulates the http request and http response
     * @return instance number
     */
    protected static int getInstanceNumber(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        return getInstanceNumber(request);
    }

    /**
     * Retrieves database version from property values and cache the value in session
     * @param pageInfo encapsulates the http request and response information
     * @return Database version.
     */
    protected String getDbVersionFromRepository(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        // Versions are cached per session under dbversion plus target name plus type; a null name
        // or type becomes the text null inside the key.
        HttpSession sess = request.getSession(true);
        String version = (String) sess.getAttribute("dbversion" + targetName
                + targetType);

        // An empty cached value counts as a miss, so the repository is queried again.
        if ((version == null) || version.equals("")) {
            ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
                    pageInfo.getServletContext(), ConnectionService.class.getName());
            EMConnection repConn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                if (connSrv != null) {
                    repConn = (EMConnection) connSrv.getConnection(request);
                    MetricResult result = null;
                    int i = 1;
                    // Joins target properties to targets and reads the Version property of the
                    // named target; only the first row is used.
                    stmt = repConn
                            .prepareStatement(
                                    "select a.property_value from mgmt_target_properties a, mgmt_targets b "
                                            + "where a.target_guid = b.target_guid "
                                            + "and a.property_name = 'Version' and b.target_name = ? and b.target_type = ?");
                    stmt.setString(i++, targetName);
                    stmt.setString(i++, targetType);
                    rs = stmt.executeQuery();

                    if (rs.next()) {
                        version = rs.getString(1);
                    }
                }
            } catch (Exception e) {
                if (s_log.isEnabledFor(Log4jLevel.ERROR)) {
                    s_log.error(e, e);
                }
            } finally {
                // Connection, statement and result set are closed whether the query succeeded or
                // not.
                JDBCUtil.close(repConn, stmt, rs);
            }
            // The result is stored even when null, and the check above treats that as a miss on
            // the next call.
            sess
                    .setAttribute("dbversion"
                            + targetName
                            + targetType,
                            version);
        }

        return version;
    }

    /**
     * Method onEvent. The default implementation returns null. Subclasses should
     * override this if they add new events @param event @param pageInfo @return new
     * page to display @throws ServletException @throws IOException
     */
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException,
            IOException
    {
        // Events that handleEvent does not recognize land here; a null page fails
        // validateFileNameState, so handleEvent forwards to the session timeout page.
        return null;
    }

    /**
     * Keeps the URL of the page shown, with its query, in this controller's cache, so that the
     * page can be returned to. Subclasses leave out the requests that must not be replayed.
     */
    protected void saveCurrentURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StringBuffer url = request.getRequestURL();
        if (url == null)
            return;
        if (request.getQueryString() != null)
            url.append('?').append(request.getQueryString());
        // Stored under currentURL. Example: a request to /em/console/x with query a=1 is saved as
        // its full URL followed by ?a=1.
        setCachedObject(pageInfo, "currentURL", url.toString());
    }

    protected Object getBean(PageInfo pageInfo)
    {
        // Overridable entry point; the base goes through the private cache logic in _getBean.
        return _getBean(pageInfo);
    }

    /**
     * Returns the cached default bean, creating and caching a new one if none is
     * cached yet. For a cached DBMonitoringObject the credentials are refreshed.
     * @param pageInfo encapsulates the http request and response information
     * @return the default bean
     */
    private Object _getBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Creates the session if none exists yet, before the cache lookup.
        request.getSession(true);
        // The cache key comes from getDefaultBeanName, so a subclass that renames it gets its own
        // slot.
        Object object = getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        if (object == null) {
            String event = request.getParameter("event");
            // A null new bean is not cached, so the next call tries to build one again.
            object = getNewBean(pageInfo, event);
            if (object != null) {
                setCachedObject(pageInfo, getDefaultBeanName(pageInfo), object);
            }
        } else if (object instanceof DBMonitoringObject) {
            // A cached bean still holds the context, request and response of the request that
            // created it, so they are replaced with the current ones.
            setCredentials(pageInfo, (DBMonitoringObject) object);
        }

        return object;
    }

    protected Object getNewBean(PageInfo pageInfo, String event)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        DBMonitoringObject dbObject = null;
        try {
            // getBeanClass must name a DBMonitoringObject subtype that can be created with no
            // arguments; otherwise the exception is caught below.
            dbObject = (DBMonitoringObject) getBeanClass(pageInfo).newInstance();
            setSecurityToken(pageInfo, dbObject);
            // The security token and page properties are set before initialize receives a
            // connection.
            setBeanProperties(pageInfo, dbObject);

            // Login-protected pages initialize with the monitored database connection; others get
            // a repository connection from ConnectionService.
            if (isLoginRequired(pageInfo)) {
                dbObject.initialize(getEMConnection(pageInfo));
            } else {
                ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
                        pageInfo.getServletContext(),
                        ConnectionService.class.getName());
                EMConnection conn = (EMConnection) connSrv
                        .getConnection(request);

                dbObject.initialize(conn);
            }

            HttpSession session = request.getSession(true);
            // cancelURL is copied into the session each time a bean is built, replacing any
            // earlier value, even with null.
            session.setAttribute("cancelURL", request.getParameter("cancelURL"));
        } catch (Exception e) {
            // On failure an ErrorBean is published and the bean is still returned; it is null if
            // instantiation failed, otherwise partly set up and cached by _getBean.
            ErrorBean err = new ErrorBean(request.getLocale(), e);
            setErrorBean(request, err);
            if (s_log.isEnabledFor(Log4jLevel.DEBUG)) {
                s_log.debug(e, e);
            }
        }
        return dbObject;
    }

    public static String cleanORAErrors(String errorString, Locale locale)
    {
        // Thin wrapper over SqlUtil.cleanORAErrors with an explicit locale; the overload below
        // supplies the request's locale.
        return SqlUtil.cleanORAErrors(errorString, locale);
    }

    public static String cleanORAErrors(String errorString, HttpServletRequest request)
    {
        return (cleanORAErrors(errorString, request.getLocale()));
    }

    /**
     * Hook for subclasses to add their own properties; the base applies only the shared static
     * ones.
     */
    protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
    {
        setStaticBeanProperties(pageInfo, dbObject);
    }

    protected static void setStaticBeanProperties(PageInfo pageInfo,
            DBMonitoringObject dbObject)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        dbObject.setLocale(NLSUtil.getClientLocale(request));
        // Target and type come from the session, which handleEvent fills only when both are known,
        // while the CME target name and type come straight from request parameters.
        dbObject.setTargetName((String) session.getAttribute("target"));
        dbObject.setTargetType((String) session.getAttribute("type"));
        
        dbObject.setCmeTargetName(request.getParameter("cmeTarget"));
        dbObject.setCmeTargetType(request.getParameter("cmeType"));
        
        // Marks when the bean was created, at millisecond precision.
        dbObject.setTimestamp(new java.sql.Timestamp(new java.util.Date().getTime()));
        dbObject.setPageProperties(pageInfo.getProperties());
        dbObject.setContextPath(request.getContextPath());

        setStaticCredentials(pageInfo, dbObject);

        // Historical beans also receive the cached or rebuilt OraInstance; if the lookup fails,
        // the error is logged and the instance stays unset.
        if (dbObject instanceof DBHistoricalObject) {
            try {
                ((DBHistoricalObject) dbObject).setInstance(getInstance(pageInfo,
                        request));
            } catch (Exception x) {
                if (s_log.isEnabledFor(Log4jLevel.ERROR)) {
                    s_log.error(x, x);
                }
            }
        }
    }

    protected static void setStaticCredentials(PageInfo pageInfo,
            DBMonitoringObject dbObject)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();
        HttpServletResponse response = pageInfo.getServletResponse();

        // Credentials are packed as context, request and response, always in that order.
        Object[] creds = new Object[] { context, request, response };

        dbObject.setCredentials(creds);
    }

    /**
     * Called on every reuse of a cached bean; subclasses can extend it, and the base just rebinds
     * the static credentials.
     */
    protected void setCredentials(PageInfo pageInfo, DBMonitoringObject dbObject)
    {
        setStaticCredentials(pageInfo, dbObject);
    }

    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        // With no bean it returns null, which callers such as onLaunchExecuteSQL treat as having
        // no errors.
        Object bean = getBean(pageInfo);
        if (bean == null)
            return null;

        HttpServletRequest request = pageInfo.getServletRequest();

        Hashtable errors = new Hashtable();
        // Copies request parameters onto bean properties; problems reported by BeanUtils go into
        // the table, and an empty table means none.
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
        if (errors != null && !errors.isEmpty()) {
            return errors;
        }

        return errors;
    }

    /**
     * Generic request attribute set up for all the pages.
     * @param pageInfo Encapsulates the http request and response information
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        setLoggedInUserNameInRequest(pageInfo);

        // Messages that onProcessRefresh left in the session before a redirect are moved into the
        // request and cleared, so they appear on the next rendered page only.
        if ((session.getAttribute("pageForwardErrors") != null)
                || (session.getAttribute("pageForwardInfo") != null)) {
            request.setAttribute("errors", session.getAttribute("pageForwardErrors"));
            request.setAttribute("info", session.getAttribute("pageForwardInfo"));
            session.setAttribute("pageForwardErrors", null);
            session.setAttribute("pageForwardInfo", null);
        }

        // With no bean nothing else is set; handleEvent has normally rejected that case already
        // through validateFileNameState.
        Object bean = getBean(pageInfo);
        if (bean == null)
            return;

        request.setAttribute(getDefaultBeanName(pageInfo), bean);

        // Reads the thread-local flag, so it reflects whatever setCDB stored earlier on this
        // thread.
        request.setAttribute("isCDB", new Boolean(isCDB()));

        request.setAttribute(
                "DBMsgBundle",
                new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));

        // The reload URL is rebuilt as context path, then /console, then path info, then ? and the
        // query string.
        TimeUtil.setRefreshTime(request, new Date(), request.getContextPath()
                + "/console" + request.getPathInfo() + "?" + request.getQueryString());

        if (EMServletUtil.isEm2goApp(request))
            request.setAttribute("oraclelogo", request.getContextPath()
                    + "/images/em2go/pdaOracle.gif");

        // Only subclasses that return true from willingToShowInstList get RAC instance lists;
        // request attributes take precedence over parameters for target and type.
        if (willingToShowInstList()) {
            String target = (String) request.getAttribute("target");
            if (target == null)
                target = request.getParameter("target");
            String type = (String) request.getAttribute("type");
            if (type == null)
                type = request.getParameter("type");
            request.setAttribute("isRacInstance", new Boolean(false));

            // Only oracle_database targets are checked; for a RAC member, the parent cluster is
            // found and its rac_database members are exposed as racInstances.
            if (type != null && type.equals("oracle_database")) {
                boolean isRAC = RacDatabaseUtil.isRac(pageInfo, target, type, false);

                if (isRAC) {
                    request.setAttribute("isRacInstance", new Boolean(true));
                    String racTarget = ClusterUtil.getParent(pageInfo, target, type);
                    Vector instances = ClusterUtil.getMembers(pageInfo, racTarget,
                            "rac_database");
                    request.setAttribute("racInstances", instances);
                    request.setAttribute("target", target);
                }
            }

        }

    }

    /**
     * Sets up required attributes for refresh choices
     * @param pageInfo
     */
    protected void setupRefreshChoices(PageInfo pageInfo)
    {
        HttpServletRequest req = pageInfo.getServletRequest();

        // A missing choice defaults to 30; -1 marks manual refresh and every other value is turned
        // into 30. Example: -1 gives manualSelected true; 15 gives refreshChoice 30 and false.
        String choice = req.getParameter("refreshChoice");
        if (choice == null) {
            req.setAttribute("refreshChoice", "30");
            req.setAttribute("manualSelected", new Boolean(false));
        } else {
            req.setAttribute("refreshChoice", choice.equals("-1") ? "-1" : "30");
            req.setAttribute("manualSelected",
                    choice.equals("-1") ? new Boolean(true) : new Boolean(false));
        }
    }

    /**
     * Sets the title text of the historical option and whether the central AWR
     * option is shown. If no central AWR data range is found for the target, the
     * central AWR option is hidden and the title is taken from originalMsgID.
     * @param pageInfo @param originalMsgID the msg id that is typically used for the
     * title of the option
     */
    protected void setHistoricalOptionsAttributes(PageInfo pageInfo,
            String originalMsgID)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        boolean optionsSet = false;
        try {
            // Target name and type for central AWR lookups come from getCawrTargetInfo rather than
            // directly from the request.
            Map<String, String> targetInfoMap = PerformanceUtils
                    .getCawrTargetInfo(pageInfo);
            String targetName = targetInfoMap.get("targetName");
            String targetType = targetInfoMap.get("targetType");

            // The central AWR option needs session permission for this target and a dated
            // CENTRAL_AWR_DB text; LOCAL_DB then labels the historical option.
            if (PerformanceUtils.showCentralAWR(request.getSession(), targetName,
                    targetType)) {
                Map<String, String> map = PerformanceUtils
                        .getHistoricalAWRDataDateRangeStr(pageInfo.getServletRequest()
                                .getSession(), getEMConnection(request), NLSUtil
                                .getClientLocale(request), targetName, targetType);

                // Only offer the central AWR option when the returned text
                // contains a date range (marked by a parenthesis).
                if (map.get("CENTRAL_AWR_DB").indexOf("(") >= 0) {
                    request.setAttribute("showCentralAWROption", Boolean.TRUE);
                    request.setAttribute("historicalOptionText", map.get("LOCAL_DB"));
                    request.setAttribute("centralAWROptionText",
                            map.get("CENTRAL_AWR_DB"));
                    optionsSet = true;
                }
            }
        } catch (Exception e) {
            // A missing map entry throws a NullPointerException here, and like any other failure
            // it is logged as a warning and falls through to the plain option.
            s_log.warn(e, e);
        }

        // Fall back to the plain historical option title and hide the
        // central AWR option.
        if (!optionsSet) {
            request.setAttribute("showCentralAWROption", Boolean.FALSE);
            ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
            request.setAttribute("historicalOptionText", rb.getString(originalMsgID));
        }
    }

    /**
     * Handles a change of the refresh choice. When central AWR is available for the
     * target, the cached instance is marked for re-instantiation and the bean is
     * reset. @param pageInfo @param alwaysResetBean
     */
    protected void doChangeRefreshChoiceProcessing(PageInfo pageInfo,
            boolean alwaysResetBean)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        try {
            Map<String, String> targetInfoMap = PerformanceUtils
                    .getCawrTargetInfo(pageInfo);
            String targetName = targetInfoMap.get("targetName");
            String targetType = targetInfoMap.get("targetType");

            // When central AWR applies, the hint makes the next getInstance in this request
            // rebuild the OraInstance.
            if (PerformanceUtils.showCentralAWR(request.getSession(), targetName,
                    targetType)) {

                // force the cached OraInstance to be re-created
                request.setAttribute("processingHint", "reinstantiate");

                // Resets here only when the unconditional reset below will not run, so the bean is
                // cleared at most once.
                if (!alwaysResetBean) {
                    resetBean(pageInfo);
                }
            }
        } catch (Exception e) {
            // A failure leaves the hint unset; the unconditional reset below still runs when
            // requested.
            s_log.warn(e, e);
        }

        if (alwaysResetBean)
            resetBean(pageInfo);
    }

    /**
     * Returns the DBID that the target is mapped to in the central AWR repository.
     * @param request @param pageInfo @return the mapped DBID
     */
    protected static long getCentralAWRMappedDBID(HttpServletRequest request,
            PageInfo pageInfo)
    {
        // The mapping is looked up in the session by the central AWR target name and type that
        // getCawrTargetInfo returns.
        Map<String, String> targetInfo = PerformanceUtils.getCawrTargetInfo(pageInfo);
        long dbid = PerformanceUtils.getMappedDbId(request.getSession(true),
                targetInfo.get("targetName"), targetInfo.get("targetType"));
        if (s_log.isDebugEnabled())
            s_log.debug("Central AWR mapped DBID for target/type: "
                    + dbid
                    + "/"
                    + targetInfo.get("targetName")
                    + "/"
                    + targetInfo.get("targetType"));
        return dbid;
    }

    /**
     * Route a user to one of a controller's pages @param pageInfo encapsulates the
     * http request and response information @return Next default page based on
     * pageInfo
     */
    protected abstract String getDefaultPage(PageInfo pageInfo);

    /**
     * Retrieve handle to DBMonitoringObject @param pageInfo encapsulates the http
     * request and response information @return DBMonitoringObject
     */
    protected abstract Class getBeanClass(PageInfo pageInfo);

    /**
     * Serves as the key both in the controller cache and for the request attribute that pages read
     * the bean from.
     */
    protected String getDefaultBeanName(PageInfo pageInfo)
    {
        return "defaultBean";
    }

    /**
     * OnLoad event handler @param pageInfo @return the next default page
     */
    protected String onDoLoad(PageInfo pageInfo)
    {
        // doLoad only names the page; handleEvent has already dropped the cached bean, so getBean
        // builds a fresh one.
        return getDefaultPage(pageInfo);
    }

    /**
     * When true, beans initialize with the monitored database connection and handleRequest queries
     * the instance; subclasses return false to use the repository connection.
     */
    public boolean isLoginRequired(PageInfo pageInfo)
    {
        return true;
    }

    /**
     * Storing null under the bean name makes the next getBean build a new bean.
     */
    protected void resetBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        request.getSession(true);

        setCachedObject(pageInfo, getDefaultBeanName(pageInfo), null);
    }

    public Link[] getHostLoginBreadcrumbs(PageInfo pageInfo)
    {
        // Target crumbs come from DBMonitoringLinkFactory at level 1, and the list ends with a
        // host credentials crumb that has text but no destination.
        Vector links = new Vector();
        HttpServletRequest request = pageInfo.getServletRequest();

        // breadcrumb for target name
        DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);

        // breadcrumb for Host Credentials
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        Link tmpLink = new Link();
        tmpLink.setText(rb.getString("HOST_CREDENTIALS"));
        links.addElement(tmpLink);

        // The Vector is copied into a Link array of exactly its size.
        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }

    protected boolean needsHostLogin(HttpServletRequest request, String target,
            String target_type)
    {
        // A live monitored database connection means no host credentials are needed.
        EMConnection emConnection = LoginController.getEMConnection(request);
        HttpSession sess = request.getSession(true);
        // The HostLoginBean is keyed in the session by target and type joined together, the same
        // key that SGALogin and onHostLogin use.
        HostLoginBean hostLoginBean = (HostLoginBean) sess.getAttribute("HostLoginBean"
                + target + target_type);

        // check to see if we been called by the repDown link
        String requestURI = request.getRequestURI();
        if (requestURI.indexOf("repDown") != -1) {
            return false;
        }

        // Without a connection the stored SGA user decides: a missing bean or an empty user
        // returns true, and any non-empty user returns false.
        if (emConnection == null) {
            if (hostLoginBean == null) {
                return true; // we need to ask for credentials
            } else {
                String userName = hostLoginBean.getSgaUser();
                if ((userName == null) || userName.equals("")) {
                    return true; // a new pair of host credentials is needed
                }

                if (s_log.isDebugEnabled()) {
                    s_log.debug("SGALogin: user already logged in" + userName);
                }
                return false; // credentials were already entered
            }
        } else {
            return false; // a connection exists, no need for host login
        }
    }

    /**
     * Returns null to let the request continue, or the host login JSP with its message box, bean
     * and links set; a non-null error forces the page even when credentials are present.
     */
    protected String SGALogin(PageInfo pageInfo, String error)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession sess = request.getSession(true);

        String target = (String) request.getAttribute("target");
        if (target == null)
            target = request.getParameter("target");
        String target_type = (String) request.getAttribute("type");
        if (target_type == null)
            target_type = request.getParameter("type");

        boolean isError = error != null; // error message passed?

        HostLoginBean hostLoginBean = (HostLoginBean) sess.getAttribute("HostLoginBean"
                + target + target_type);
        // The bean is created and stored on first use, so onHostLogin finds it when the form is
        // posted.
        if (hostLoginBean == null) {
            hostLoginBean = new HostLoginBean();
            hostLoginBean.init();
            sess.setAttribute("HostLoginBean" + target + target_type, hostLoginBean);
        }

        // The down flag is read under isTargetDown plus the target and target_type request
        // parameters; only the string true lets host login continue.
        if (!("true"
                .equals(sess.getAttribute("isTargetDown"
                        + request.getParameter("target")
                        + request.getParameter("target_type"))))) {
            // the target is not marked as down, no host login needed
            return null;
        }

        // if there is no need for host login and we're not
        // reporting an error just quickly return
        if (!isError && !needsHostLogin(request, target, target_type)) {
            return null;
        }

        // The referer is recorded only on a first prompt, so a retry after an error still returns
        // to the page that triggered the login.
        if (!isError) {
            String refererUrl = request.getRequestURI();
            String queryString = request.getQueryString();
            if( queryString != null )
            {
                refererUrl = refererUrl + "?" + queryString;
            }

            hostLoginBean.setRefererURL(refererUrl);
        }

        String newURL = "/database/instance/hostLogin.jsp";
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        Hashtable info = new Hashtable();
        Hashtable errors = new Hashtable();
        info.put(rb.getString("INFORMATION"), rb.getString("HOST_LOGIN_INFO"));

        request.setAttribute("versionsvg", request.getContextPath()
                + "/database/svgversion.svg");
        request.setAttribute("hostLoginBean", hostLoginBean);
        request.setAttribute("DBMsgBundle", new BundleDataObject(rb));
        // Both cancel and continue point to the target's home page, with target and type
        // URL-encoded.
        request.setAttribute("cancelDestination", LinkingUtil.getHomepageURL(request,
                1, URLUtil.encode(target), URLUtil.encode(target_type)));
        request.setAttribute("destinationURL", LinkingUtil.getHomepageURL(request,
                1, URLUtil.encode(target), URLUtil.encode(target_type)));
        // An error shows the validation title and text plus the error under the host credentials
        // label; otherwise the HOST_LOGIN_INFO message is shown under the INFORMATION label.
        if (isError) {
            errors.put("titleText", rb.getString("ERROR_VALIDATION_TITLE"));
            errors.put("mainText", rb.getString("ERROR_VALIDATION_TEXT"));
            errors.put(rb.getString("HOST_CREDENTIALS"), error);
            request.setAttribute("messageType", "error");
            request.setAttribute("msgBox", errors);
        } else {
            request.setAttribute("messageType", "info");
            request.setAttribute("msgBox", info);
        }

        return newURL;
    }

    /**
     * Returns the full path to the image. @param pageInfo encapsulates the http
     * request and response information @param image (ex: "images/flag.gif",
     * "flag.gif") @return (ex: "/em/svh/images/flag.gif", "/svh/flag.gif")
     */
    protected String getImagePath(PageInfo pageInfo, String image)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Joins with a single slash. Example: context /em and image images/flag.gif give
        // /em/images/flag.gif.
        return request.getContextPath() + '/' + image;
    }

    public PageForward handleRequest(String path, Map properties,
            Map queryParams, ServletContext context, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {

        // The PageInfo is built for this class's own use; the superclass receives the original
        // arguments.
        PageInfo pageInfo = new PageInfo(path, properties, queryParams, context,
                request, response);

        if (isLoginRequired(pageInfo)) {
            boolean mounted = false;
            try {
                ValueResolver resolver = ValueResolver
                        .getValueResolver(getEMConnection(pageInfo));
                mounted = resolver.isInstanceMounted();
            } catch (Exception e) {
            }

        }

        return super.handleRequest(path, properties, queryParams, context, request,
                response);
    }

    protected PageForward handleEvent(PageInfo pageInfo) throws ServletException,
            IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        // Target and type are taken from parameters, then attributes, then page properties, and
        // stored in the session only as a pair; setStaticBeanProperties reads them from there.
        String target = request.getParameter("target");
        if (target == null)
            target = (String) request.getAttribute("target");
        if (target == null)
            target = (String) pageInfo.getProperties().get("target");
        String type = request.getParameter("type");
        if (type == null)
            type = (String) request.getAttribute("type");
        if (type == null)
            type = (String) pageInfo.getProperties().get("type");
        if (target != null && type != null) {
            session.setAttribute("target", target);
            session.setAttribute("type", type);
        }

        // Em2goUtil reads the event; a missing event becomes the empty string and so falls through
        // to onEvent.
        String event = Em2goUtil.getParameterFromRequest(request, "event");
        if (event == null)
            event = "";

        EMConnection cawrConn = null;

        try {
            // in central AWR mode use the central AWR repository connection
            String choice = request.getParameter("refreshChoice");
            // An existing session connection is refreshed; otherwise a new one is opened and
            // stored. Failures are only logged, which leaves getInstance with whatever the session
            // holds.
            if ("CENTRAL_AWR".equals(choice)) {
                cawrConn = (EMConnection) session.getAttribute(CAWR_CONN);

                // Make connection...
                try {
                    if (cawrConn == null) {
                        cawrConn = CAWRUtils.getCentralAWRConnection();
                        session.setAttribute(CAWR_CONN, cawrConn);
                    } else
                        ((CAWRConnection) cawrConn).refresh(true);
                } catch (Exception e) {
                    s_log.error(
                            "BaseController:Error occurred while getting the central AWR warehouse connection",
                            e);
                }

            }

            if (s_log.isDebugEnabled()) {
                s_log.debug("## " + getClass().getName() + ": event=\"" + event + "\"");
            }

            String newPage = null;
            if (event.equals("doLoad")) {
                // drop the cached bean so that a new one gets created
                resetBean(pageInfo);
            }

            // doLoad, goto, sort, cancelHostLogin, hostLogin, switchRacInstance and
            // launchExecuteSQL are handled here; any other event goes to onEvent.
            if (event.equals("doLoad"))
                newPage = onDoLoad(pageInfo);
            else if (event.equals("goto"))
                newPage = handleGoto(pageInfo);
            else if (event.equals("sort"))
                newPage = handleSort(pageInfo);
            else if (event.equals("cancelHostLogin")) {
                newPage = "/database/home";
            } else if (event.equals("hostLogin")) {
                // hostLogin skips page forwards and request attribute setup: a null page returns
                // null, otherwise the browser is sent to the recorded referer.
                newPage = onHostLogin(pageInfo);
                // on host login, forward directly to the returned page
                if (newPage == null) {
                    return null;
                }
                return new PageForward(newPage, true);
            } else if (event.equals("switchRacInstance")) {
                // The chosen instance replaces the target; an empty choice leaves newPage null,
                // which ends at the session timeout page.
                target = request.getParameter("instance");

                if ((target != null) && !target.equals("")) {
                    // A down instance goes to its home page with doLoad on page 1; an instance
                    // that is up reloads the current URL with target replaced and event set to
                    // doLoad.
                    boolean instanceStatus = isRacInstanceDown(target, pageInfo);
                    if (instanceStatus == true) {
                        HashMap propMap = new HashMap();
                        propMap.put("target", target);
                        propMap.put("type", type);
                        propMap.put("event", "doLoad");
                        propMap.put("pageNum", "1");
                        String newUrl = LinkingUtil.getHomepageURL(request, URLUtil
                                .encode(type), propMap);
                        return new PageForward(newUrl, true);
                    } else {
                        String forwardURL = request.getRequestURI() + "?"
                                + request.getQueryString();
                        HashMap props = new HashMap();
                        props.put("target", target);
                        props.put("event", "doLoad");
                        forwardURL = RacTargetUtil.replaceUrl(forwardURL, props);
                        return new PageForward(forwardURL, true);
                    }
                }
            } else if (event.equals("launchExecuteSQL"))
                newPage = onLaunchExecuteSQL(pageInfo);
            else {
                newPage = onEvent(event, pageInfo);
            }

            if (s_log.isDebugEnabled())
                s_log.debug("## 1. newPage = " + newPage);

            // A forward set by a handler, such as onLaunchExecuteSQL or onProcessRefresh, takes
            // precedence over newPage; a forward without a path is treated as a lost session.
            PageForward pageFwd = getPageForward(pageInfo);
            if (pageFwd != null) {
                if (pageFwd.getPath() == null) {
                    return new PageForward(request.getContextPath()
                            + "/console/database/sessionTimeout", true);
                } else {
                    return pageFwd;
                }
            }

            if (s_log.isDebugEnabled()) {
                s_log.debug("## 2. newPage = " + newPage);
            }

            // A null page or a missing bean ends at the session timeout page instead of rendering.
            if (!validateFileNameState(newPage, pageInfo))
                return new PageForward(request.getContextPath()
                        + "/console/database/sessionTimeout", true);

            /* remember the resolved page name for later processing */
            request.setAttribute("newPage", newPage);

            pageInfo.setFileName(newPage);
            // Attributes are filled after the page name is known and before the superclass renders
            // the page.
            setRequestAttributes(pageInfo);

            return super.handleEvent(pageInfo);
        } finally {
            // close the CentralAWR connection that we opened
            if (cawrConn != null) {
                try {
                    cawrConn.close();
                    cawrConn = null;
                } catch (Exception xIgnore) {
                }
            }
        }
    }

    protected String onLaunchExecuteSQL(PageInfo pageInfo) throws ServletException,
            IOException
    {
        // Submitted values are applied to the bean first, so getSqlListForSqlPlus sees the current
        // selection.
        Hashtable errors = onSubmitForm(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        if (errors != null && !errors.isEmpty()) {
            // the form submission reported errors, show them
            request.setAttribute("errors", errors);
        } else {
            Object bean = getBean(pageInfo);
            Vector sqlList = null;
            if (bean instanceof DBMonitoringObject) {
                String url = null;
                DBMonitoringObject object = (DBMonitoringObject) bean;
                try {
                    // A SQL failure returns to the page named by the pageName parameter, with the
                    // database error text cleaned for display.
                    sqlList = object.getSqlListForSqlPlus();
                } catch (SQLException e) {
                    if (errors == null) {
                        errors = new Hashtable();
                    }

                    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),
                            request);
                    errors.put("titleText", rb.getString("SQL_ERROR"));
                    errors.put("mainText", cleanORAErrors(e.getMessage(), request));
                    request.setAttribute("errors", errors);
                    s_log.error("An SQL exception has occurred: ", e);

                    return request.getParameter("pageName");
                }

                // Nothing selected keeps the user on pageName and shows NO_CHANGES_MSG as
                // information rather than as an error.
                if (sqlList == null || sqlList.isEmpty()
                        || ((sqlList.size() == 1) && sqlList.elementAt(0).equals(""))) {
                    // if all the rows have no checkbox selected the SqlList contains one
                    // empty string as element
                    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),
                            request);
                    if (errors == null) {
                        errors = new Hashtable();
                    }

                    errors.put("titleText", rb.getString("INFORMATION"));
                    errors.put("mainText", rb.getString("NO_CHANGES_MSG"));
                    request.setAttribute("info", errors);

                    return request.getParameter("pageName");
                }

                // When a URL comes back, it is set as the page forward and null is returned;
                // handleEvent then follows the forward.
                url = MultiTargetUtil.getExecuteSQLURL(pageInfo, request
                        .getParameter("target"),
                        request.getParameter("type"), "Databases", sqlList, null,
                        getEMConnection(pageInfo));

                if (url != null) {
                    setPageForward(pageInfo, new PageForward(url, true));
                    return (null);
                }

            }
        }

        if (errors != null && !errors.isEmpty()) {
            request.setAttribute("errors", errors);

        }
        // Otherwise the user goes back to pageName, or to the default page when that parameter is
        // missing or empty.
        String pg = request.getParameter("pageName");

        if (pg == null || "".equals(pg))
            pg = getDefaultPage(pageInfo);

        return pg;
    }

    /**
     * Given a new page name and a pagInfo, validate it is valid to continue. If the
     * fileName is null or getBean has returned a null object, continuing would
     * cause problems.
     * @param fileName
     * @param pageInfo
     * @return true if fileName for a page forward is valid, false otherwise
     */
    protected boolean validateFileNameState(String fileName, PageInfo pageInfo)
    {
        // getBean may build and cache a bean as a side effect of this check.
        return (fileName != null && getBean(pageInfo) != null);
    }

    /**
     * Method handleGoto @param pageInfo @return String @throws ServletException @throws
     * IOException
     */
    protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
    {
        // submit the form and determine the new page
        onSubmitForm(pageInfo);
        // The form errors returned by onSubmitForm are ignored, and the result is always the
        // default page.
        onGoto(pageInfo);
        return getDefaultPage(pageInfo);
    }

    /**
     * Method handleSort @param pageInfo @return String @throws ServletException @throws
     * IOException
     */
    protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
    {
        // submit the form and determine the new page
        onSubmitForm(pageInfo);
        // Same flow as handleGoto, but calls onSort; form errors are likewise ignored.
        onSort(pageInfo);
        return getDefaultPage(pageInfo);
    }

    protected String onHostLogin(PageInfo pageInfo) throws ServletException,
            IOException
    {
        // get host credentials
        HttpServletRequest request = pageInfo.getServletRequest();

        HttpSession sess = request.getSession(true);
        String target = (String) request.getAttribute("target");
        if (target == null)
            target = request.getParameter("target");
        String target_type = (String) request.getAttribute("type");
        if (target_type == null)
            target_type = request.getParameter("type");

        HostLoginBean hostLoginBean = (HostLoginBean) sess.getAttribute("HostLoginBean"
                + target + target_type);

        if (hostLoginBean == null) {
            // Session with credentials expired ...
            // redirecting to Homepage.
            return "/database/home";
        }

        // get SVG version
        String svgVersion = request.getParameter("svgVersion");
        // svgVersion goes into the session only when the form sent it.
        if (svgVersion != null) {
            sess.setAttribute("svgVersion", svgVersion);
        }

        String sgaUser = request.getParameter("sgaUser");
        String sgaPasswd = request.getParameter("sgaPasswd");

        // The credentials are stored on the bean without being verified here; needsHostLogin then
        // sees a non-empty user and stops prompting.
        hostLoginBean.setSgaUser(sgaUser);
        hostLoginBean.setSgaPasswd(sgaPasswd);

        // after hostLogin, continue on to the requested (referer) page
        String refererURL = hostLoginBean.getRefererURL();

        if (s_log.isDebugEnabled()) {
            s_log.debug("SGALogin: login succeeded, going back to: " + refererURL);
        }

        // Returns the URL that SGALogin recorded; if none was recorded, the result is null and
        // handleEvent returns null.
        return refererURL;

    }

    protected void setupMonitoringLinks(PageInfo pageInfo,
            DBMonitoringObject object, TimeInterval ti)
    {
        // Links are built from the bean's target fields; for a RAC database they are switched to
        // its first member instance.
        String targetName = object.getTargetName();
        String targetType = object.getTargetType();
        String cmeName = object.getCmeTargetName();
        String cmeType = object.getCmeTargetType();
        HttpServletRequest request = pageInfo.getServletRequest();
        EMConnection connection = getEMConnection(pageInfo);

        String requestURI = request.getRequestURI();
        String queryString = request.getQueryString();

        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        request.setAttribute("monitoringLinks", rb.getString("ADDITIONAL_MON_LINKS"));
        String racTarget = null;

        // For rac_database targets, racTarget keeps the cluster name so appendRacRedirectURL can
        // add it to instance links; with no members the cluster target is kept.
        if (targetType != null && targetType.equals("rac_database")) {
            racTarget = targetName;

            Vector instances = ClusterUtil.getMembers(pageInfo, targetName, "rac_database");
            // if there are instances for the db then link to first instance; else
            // leave as it is
            if (instances != null && instances.size() > 0) {
                targetName = (String) instances.elementAt(0);
                targetType = "oracle_database";
            }

            ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(),
                    request);
            request.setAttribute("monitoringLinks", racrb
                    .getString("ADDITIONAL_INSTANCE_MONITORING_LINKS"));
        }

        request.getSession(true);

        if (connection != null) {
            // All version flags come from one check below 10. Example: a 9.2 database gives
            // version9iOrLower true, version_le9 TRUE and version_gte10 FALSE.
            boolean version10gOrHigher = connection.isVersionEqualOrHigher("10");
            connection.isVersionEqualOrHigher("9");
            request.setAttribute("version9iOrLower", version10gOrHigher ? "false"
                    : "true");
            request.setAttribute("version_le9", version10gOrHigher ? Boolean.FALSE
                    : Boolean.TRUE);
            request.setAttribute("version_gte10", version10gOrHigher ? Boolean.TRUE
                    : Boolean.FALSE);

            boolean isInst = targetType == null ? false : targetType
                    .equals("oracle_database");
            // nonCDBInst is true only for oracle_database targets while the CDB flag is off.
            request.setAttribute("nonCDBInst", ((isCDB() || !isInst) ? "false" : "true"));

        } else {

            // Without a connection the page is treated as pre-10, and the pre-12c and 9-to-11
            // flags are set false.
            request.setAttribute("version9iOrLower", "true");
            request.setAttribute("version_le9", Boolean.TRUE);
            request.setAttribute("version_gte10", Boolean.FALSE);
            request.setAttribute("versionlt12cInst", Boolean.FALSE);
            request.setAttribute("version_9to11", Boolean.FALSE);
        }

        // HIST_CUST, CENTRAL_AWR and 1 select the historical link set; any other value, including
        // null, selects real-time.
        boolean isHistorical = "HIST_CUST".equals(request.getParameter("refreshChoice"))
                || "CENTRAL_AWR".equals(request.getParameter("refreshChoice"))
                || "1".equals(request.getParameter("refreshChoice"));

        // Both sets start hidden, so a false getTabExist leaves them hidden.
        request.setAttribute("showRealTimeLinks", Boolean.FALSE);
        request.setAttribute("showHistoricalLinks", Boolean.FALSE);

        if (getTabExist(request)) {
            if (isHistorical)
                request.setAttribute("showHistoricalLinks", Boolean.TRUE);
            else
                request.setAttribute("showRealTimeLinks", Boolean.TRUE);
        }

        if (!isHistorical) {
            // Top activity links are hidden only on the wait details page, and only when the query
            // is absent or mentions Overview.
            request
                    .setAttribute(
                            "showTopActivityLinks",
                            (requestURI.indexOf("/database/instance/waitDetails") != -1)
                                    && ((queryString == null) || queryString
                                            .indexOf("Overview") != -1) ? Boolean.FALSE
                                    : Boolean.TRUE);

            request.setAttribute("showTopSessionsLink",
                    requestURI.indexOf("/database/instance/topSessions") == -1
                            && requestURI.indexOf("/rac/racSitemap") == -1 ? Boolean.TRUE
                            : Boolean.FALSE);

            // RT_MAN keeps manual refresh in the top sessions link; other choices use the default
            // URL.
            if (!"RT_MAN".equals(request.getParameter("refreshChoice")))
                request.setAttribute("topSessionsDest", LinkingUtil.getTopSessionsURL(request.getContextPath(),
                        targetName, targetType));

            else
                request.setAttribute("topSessionsDest", LinkingUtil.getTopSessionsURL(
                        request.getContextPath(), "doLoad", targetName, targetType, "RT_MAN"));

            request.setAttribute("showTopSqlLink",
                    requestURI.indexOf("/database/instance/topSqls") != -1 ? Boolean.FALSE
                            : Boolean.TRUE);
            // In a RAC environment, take users to Top SQL pages
            // of the corresponding underlying instance.
            request.setAttribute("topSqlDest", appendRacRedirectURL(LinkingUtil
                    .getTopSqlURL(request.getContextPath(), targetName, targetType, "doLoad"), racTarget));

            boolean isInst = targetType == null ? false : targetType
                    .equals("oracle_database");
            // SQL response time is offered only for oracle_database targets that are neither PDB
            // nor CDB.
            request.setAttribute("showSqlResponseTime", (isPDB() || isCDB() || !isInst) ? false
                    : true);

            request.setAttribute("sqlResponseTimeLink", request.getContextPath()
                    + "/console/database/instance/sitemap?event=sqlResponseTime"
                    + "&target=" + URLUtil.encode(targetName) + "&type=" + targetType);

            // The top consumers link is hidden on any of these pages, and also for PDBs and
            // autonomous targets.
            boolean onTopConsumersPages = 
              requestURI.indexOf("/database/instance/topConsumersOverview") != -1
              || requestURI.indexOf("/rac/racSitemap") != -1
              || requestURI.indexOf("/database/instance/topServices") != -1
              || requestURI.indexOf("/database/instance/topSM") != -1
              || requestURI.indexOf("/database/instance/topSMA") != -1
              || requestURI.indexOf("/database/instance/topClients") != -1
              || requestURI.indexOf("/database/instance/topSessions") != -1;

            request.setAttribute("showTopConsumersLink",
                    ( (onTopConsumersPages) || isPDB() || isAutonomousCloudDB(targetType) ) ? Boolean.FALSE
                            : Boolean.TRUE);

            // The top consumers link opens with RT_15 unless the user chose RT_MAN.
            if (!"RT_MAN".equals(request.getParameter("refreshChoice")))
                request.setAttribute("topConsumersDest",
                        LinkingUtil.getTopConsumersOverviewURL(request.getContextPath(), "doLoad", targetName,
                                targetType, "RT_15"));
            else
                request.setAttribute("topConsumersDest",
                        LinkingUtil.getTopConsumersOverviewURL(request.getContextPath(), "doLoad", targetName,
                                targetType, "RT_MAN"));

            // The lock link is hidden on lock pages, on the RAC sitemap and for autonomous
            // targets.
            request
                    .setAttribute(
                            "showInstanceLockLink",
                            (!requestURI.contains("/database/instance/lock") && !requestURI
                                    .contains("/rac/racSitemap")) && !isAutonomousCloudDB(targetType) ? Boolean.TRUE
                                    : Boolean.FALSE);

            request.setAttribute("databaseLocksDestination", LinkingUtil
                    .getBlockingLocksURL(request.getContextPath(), targetName, targetType, cmeName, cmeType));

            // The RT_MAN choice is carried into the instance activity link by appending
            // refreshChoice before the RAC redirect is added.
            request.setAttribute("showInstanceActivityLink",
                    (requestURI.indexOf("/database/instance/instanceActivity") == -1) && !isAutonomousCloudDB(targetType) ? Boolean.TRUE
                            : Boolean.FALSE);

            if (!"RT_MAN".equals(request.getParameter("refreshChoice")))
                request.setAttribute("instActDest", appendRacRedirectURL(LinkingUtil
                        .getInstanceActivityDefaultURL(request.getContextPath(), targetName, targetType,
                                cmeName, cmeType), racTarget));
            else
                request.setAttribute("instActDest", appendRacRedirectURL(LinkingUtil
                        .getInstanceActivityDefaultURL(request.getContextPath(), targetName, targetType,
                                cmeName, cmeType)
                        + "&refreshChoice=RT_MAN", racTarget));

            request
                    .setAttribute("showBlockingSessionsLink",
                            requestURI.indexOf("/database/instance/blockingSessions") != -1 ? Boolean.FALSE
                                    : Boolean.TRUE);
            // In a RAC environment, take users to blocking session pages
            // of the corresponding underlying instance.
            request.setAttribute("blockingSessionsURL", appendRacRedirectURL(LinkingUtil
                    .getBlockingSessionsURL(request.getContextPath(), targetName, targetType), racTarget));

            // The database version only hides duplicate SQL for versions starting with 8; the data
            // source is always SQL.
            String dbversion = connection != null ? connection.getDBVersion() : null;
            String datasrc = "SQL";
            // In a RAC environment, take users to Current Activity pages
            // of the corresponding underlying instance.
            request.setAttribute("topActivityURL", appendRacRedirectURL(LinkingUtil
                    .getWaitDetailsURL(request.getContextPath(), targetName, targetType, "Overview")
                    + "&datasource=" + datasrc, racTarget));

            request.setAttribute("showDuplicateSQLLink",
                    ((requestURI.indexOf("/database/instance/duplicateSql") == -1))
                            && !((dbversion != null) && dbversion.startsWith("8")) ? Boolean.TRUE
                            : Boolean.FALSE);

            // In a RAC environment, take users to duplicate sql pages
            // of the corresponding underlying instance.
            request.setAttribute("duplicateSqlURL", appendRacRedirectURL(LinkingUtil
                    .getDuplicateSqlURL(request.getContextPath(), targetName, targetType, cmeName, cmeType),
                    racTarget));

            request
                    .setAttribute("showSearchSessionsLink",
                            (requestURI.indexOf("/database/instance/searchSessions") != -1) ? Boolean.FALSE
                                    : Boolean.TRUE);
            // In a RAC environment, take users to search session pages
            // of the corresponding underlying instance.

            request.setAttribute("searchSessionsURL", appendRacRedirectURL(LinkingUtil
                    .getSearchSessionsURL(request.getContextPath(), targetName, targetType), racTarget));

            // showSearchSQLsLink is set only when a connection exists; otherwise pages get no
            // attribute at all.
            if (connection != null) {
                // SQL Composer Link in location jsp
                request.setAttribute("showSearchSQLsLink", connection
                        .isVersionEqualOrHigher("10.2.0.0.0") ? Boolean.TRUE
                        : Boolean.FALSE);
            }
            request.setAttribute("searchSQLsURL", appendRacRedirectURL(LinkingUtil
                    .getSearchSQLsURL(request.getContextPath(), targetName, targetType), racTarget));

        } else { // Historical or Central AWR mode
            // Historical mode hides the memory mode link and builds period links, appending time
            // parameters when an interval is given.
            request.setAttribute("showMemModeLink", Boolean.FALSE);

            String sqlURL = LinkingUtil.getTopSqlHistoricalURL(request.getContextPath(), targetName,
                    targetType, cmeName, cmeType);
            String instanceActivityDest = LinkingUtil.getInstanceActivityHistoricalURL(
                    request.getContextPath(), targetName, targetType);

            // append the time interval if passed in
            if (ti != null) {
                // The SQL link takes its parameters from the inner Interval, while the activity
                // link takes them from the TimeInterval itself.
                sqlURL += ti.getInterval().getParametersForLink();
                instanceActivityDest += ti.getParametersForLink();
            }

            request.setAttribute("topSqlHistoricalDest", sqlURL);

            // Version 10 or later labels the link PERIOD_SQL; earlier versions or no connection
            // use VIEW_TOP_SQL.
            String topSqlText = rb.getString("VIEW_TOP_SQL");
            if (connection != null && connection.isVersionEqualOrHigher("10"))
                topSqlText = rb.getString("PERIOD_SQL");
            else
                topSqlText = rb.getString("VIEW_TOP_SQL");

            request.setAttribute("showTopSqlsLink",
                    requestURI.indexOf("/database/instance/topSqls") == -1 ? Boolean.TRUE
                            : Boolean.FALSE);
            request.setAttribute("topSqlHistoricalText", topSqlText);

            request.setAttribute("showInstanceActivityLink",
                    requestURI.indexOf("/database/instance/instanceActivity") == -1 ? Boolean.TRUE
                            : Boolean.FALSE);
            request.setAttribute("instActHistoricalDest", instanceActivityDest);

            boolean isInst = targetType == null ? false : targetType
                    .equals("oracle_database");
            request.setAttribute("showSqlResponseTime", (isPDB() || isCDB() || !isInst) ? false
                    : true);

            // Unlike the real-time branch, this link passes through LinkingUtil.addCme with the
            // CME target name and type.
            request.setAttribute("sqlResponseTimeLink", request.getContextPath()
                    + "/console/database/instance/sitemap?" + "event=sqlResponseTime"
                    + LinkingUtil.addCme("&target=" + URLUtil.encode(targetName)
                            + "&type=" + targetType, cmeName, cmeType));
        }

        /* ------- Baseline / Normalized Metrics (historical) link ------- */
        Link link = null;

        // The baseline normalized metrics link is built only for connections below version 11;
        // otherwise its flag is FALSE.
        if (connection != null) {
            if (!connection.isVersionEqualOrHigher("11"))
                link = LinkingUtil
                        .getBaselineNormalizedMetricsLink(pageInfo, object, ti);
        }

        if (link != null) {
            link.setLocale(request.getLocale());

            request.setAttribute("normalizedMetricsLinkShow", new Boolean(link
                    .isRendered()));
            request.setAttribute("normalizedMetricsLinkDest", appendRacRedirectURL(link
                    .getDestination(), racTarget));
            request.setAttribute("normalizedMetricsLinkText", link.getText());
        } else
            request.setAttribute("normalizedMetricsLinkShow", Boolean.FALSE);

        request.setAttribute("snapshotsLink", appendRacRedirectURL(LinkingUtil
                .getSwrfSnapshotsURL(request.getContextPath(), targetName, targetType), racTarget));

        // These version-gated flags are set only when a connection exists; without one the
        // attributes are absent rather than false.
        if (connection != null)
            request
                    .setAttribute("showAwrBaselinesLink", connection
                            .isVersionEqualOrHigher("11.1.0") ? Boolean.TRUE
                            : Boolean.FALSE);

        request.setAttribute("awrBaselinesURL", appendRacRedirectURL(LinkingUtil
                .getAwrBaselinesURL(request.getContextPath(), "doLoad", targetName, targetType), racTarget));

        if (connection != null)
            request
                    .setAttribute("showSqlReplaysLink", connection
                            .isVersionEqualOrHigher("11.1.0") ? Boolean.TRUE
                            : Boolean.FALSE);

        // option 24: SQL performance analyzer
        if (connection != null
                && connection.isOptionSupported((short) 24))
            request.setAttribute("sqlReplaysLink", appendRacRedirectURL(LinkingUtil
                    .getSpiaURL(request.getContextPath(), targetName, targetType), racTarget));

        request.setAttribute("sqlPlnMgmtLink", appendRacRedirectURL(LinkingUtil
                .getSqlPlanManagementURL(request.getContextPath(), targetName, targetType), racTarget));

        request.setAttribute("iocalib", appendRacRedirectURL(LinkingUtil
                .getIOCalibrationURL(request.getContextPath(), targetName, targetType), racTarget));

        request.setAttribute("perfStat", appendRacRedirectURL(LinkingUtil
                .getPerfStatURL(request.getContextPath(), targetName, targetType), racTarget));

        if (connection != null)
            request.setAttribute("showSqlMonitorLink", (connection
                    .isVersionEqualOrHigher("11.1.0") && !connection
                    .isVersionEqualOrHigher("11.2.0"))
                    || (connection.isVersionEqualOrHigher("11.2.0") && (requestURI
                            .indexOf("/rac/racSitemap") == -1)) ? Boolean.TRUE
                    : Boolean.FALSE);
        request.setAttribute("sqlMonitorLink", appendRacRedirectURL(LinkingUtil
                .getSqlMonitorURL(request.getContextPath(), targetName, targetType), racTarget));
    }

    /**
     * Generates the controller destination for a snapshot lov. @param pageInfo
     */
    protected void setSnapshotLOVDests(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Both destinations are javascript: URLs calling launchLov with the select snapshots path
        // and the fixed arguments 700 and 500; they differ only in the event.
        String beginUrl = "javascript:launchLov('" + request.getContextPath()
                + request.getServletPath() + "/database/instance/selectsnapshots";
        String endUrl = "',700,500)";

        request.setAttribute("controllerDestination",
                "/console/database/instance/selectsnapshots");
        request.setAttribute("startSnapshotTimeDest", beginUrl
                + "?event=selectStartSnapshot" + endUrl);
        request.setAttribute("endSnapshotTimeDest", beginUrl + "?event=selectEndSnapshot"
                + endUrl);
    }

    public String onProcessRefresh(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        String processId = request.getParameter("processId");
        SimpleProcessBean processBean = null;
        String pageName = null;

        // The process table is per controller cache; an unknown or missing id leaves processBean
        // null, and the method returns null without setting a forward.
        Hashtable processTable = getProcessTable(pageInfo);

        if (processId != null) {
            processBean = (SimpleProcessBean) processTable.get(processId);
        }

        // process is still going
        // note this page doesn't using page forwarding at the moment
        if ((processBean != null) && (processBean.processingDone() == false)
                && (processBean.processingCancelled() == false)
                && (processBean.encounterErrors() == false)) {

            // While the process is still running, the progress page is shown again with the bean.
            request.setAttribute("processBean", processBean);
            return SIMPLE_PROCESS_JSP;
        }
        // process is still going (using page forwarding)
        else if (((pageName = request.getParameter("pageName")) != null)
                && pageName.equals(SIMPLE_PROCESS_JSP)
                && (processBean != null) && (processBean.processingDone() == false)
                && (processBean.processingCancelled() == false)
                && (processBean.encounterErrors() == false)) {
            // When the poll came from the progress page itself, the redirect page is returned
            // instead.
            request.setAttribute("processBean", processBean);
            return SIMPLE_REDIRECT_JSP;
        }
        // process done or encounters errors
        else if ((processBean != null)
                && ((processBean.processingDone() == true) || (processBean
                        .encounterErrors() == true))) {

            // A finished or failed entry is removed, so its id cannot be polled again; messages go
            // into the session so they survive the redirect and setRequestAttributes can move them
            // back.
            processTable.remove(processId);

            String error = processBean.getError();
            // An error forwards to the bean's error URL; otherwise the forward goes to the success
            // URL, with a confirmation only when a success message exists.
            if (error != null) {
                ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", error);

                // Hack, error bundle for page forwarding
                session.setAttribute("pageForwardErrors", errors);
                setPageForward(pageInfo, new PageForward(processBean.getErrorURL(),
                        true));
            } else {
                ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
                Hashtable info = new Hashtable();
                if (processBean.getSuccessMsg() != null) {
                    info.put("titleText", rb.getString("CONFIRMATION"));
                    info.put("mainText", processBean.getSuccessMsg());
                    // Hack, info bundle for page forwarding
                    session.setAttribute("pageForwardInfo", info);
                }
                setPageForward(pageInfo, new PageForward(processBean.getSuccessURL(),
                        true));
            }
        }
        // if processing cancelled, redirect back to original page.
        if ((processBean != null) && (processBean.processingCancelled() == true)) {
            // A cancelled process is removed and forwarded to its cancel URL; any error message is
            // still saved in the session for the next page.
            processTable.remove(processId);
            String error = processBean.getError();
            if (error != null) {
                ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", error);

                // Hack, error bundle for page forwarding
                session.setAttribute("pageForwardErrors", errors);
                setPageForward(pageInfo, new PageForward(processBean.getErrorURL(),
                        true));
            }
            setPageForward(pageInfo, new PageForward(processBean.getCancelURL(), true));
        }

        return null;
    }

    protected Hashtable getProcessTable(PageInfo pageInfo)
    {
        // Created lazily and cached, so all processes of this controller share one table keyed by
        // process id.
        Hashtable processTable = (Hashtable) getCachedObject(pageInfo, "processTable");
        if (processTable == null) {
            processTable = new Hashtable();
            setCachedObject(pageInfo, "processTable", processTable);
        }

        return processTable;
    }

    protected String startProcessing(PageInfo pageInfo, SimpleProcessBean processBean)
    {
        return startProcessing(pageInfo, processBean, false);
    }

    protected String startProcessing(PageInfo pageInfo,
            SimpleProcessBean processBean, boolean isPopup)
    {
        // The process is started, then registered under its id, then exposed as request attributes
        // for the progress page.
        processBean.startProcessing();

        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable processTable = getProcessTable(pageInfo);

        processTable.put(processBean.getProcessId(), processBean);
        request.setAttribute("processId", processBean.getProcessId());
        request.setAttribute("processBean", processBean);

        // Popup callers get the popup variant of the progress page.
        if (isPopup == true)
            return POPUP_SIMPLE_PROCESS_JSP;

        return SIMPLE_PROCESS_JSP;
    }

    /**
     * Given a pageInfo, get the interval, if one exists, from the request @param
     * pageInfo @return Interval with timestamps set when set in request, or null if not
     * set in request params
     */
    protected Interval getIntervalFromRequest(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String startTime = request.getParameter("startLong");
        String endTime = request.getParameter("endLong");
        // Both bounds must be present and non-empty; they are parsed as doubles and truncated to
        // milliseconds, and non-numeric text throws NumberFormatException. Example: 1.5E12 gives
        // 1500000000000.
        if (startTime == null || startTime.equals("") || endTime == null
                || endTime.equals("")) {
            return null;
        }
        return new Interval(
                new java.sql.Timestamp(Double.valueOf(startTime).longValue()),
                new java.sql.Timestamp(Double.valueOf(endTime).longValue()));
    }

    /**
     * Sets the slider time onto a detail bean timeinterval and pushes it onto the
     * master chart. The detail bean time interval and the slider are synchronized.
     * @param masterChart The master BaseWaitsAreaChart that will query against detail
     *            pages.
     * @param detailBean The detail bean that needs to present 24 hrs worth of data
     *            based on either the sliders, or if the master chart data spans less
     *            than 24 hours, the latest 24 hours of the master chart.
     */
    protected void _setDetailIntervalFromSlider(BaseWaitsAreaChart masterChart,
            DBHistoricalObject detailBean)
    {
        Object sliderRight = masterChart.getSliderRight();
        boolean lessThan24Hours = false;
        // Nothing changes unless the right slider holds a Long.
        if (sliderRight instanceof Long) {
            long endTime = ((Long) sliderRight).longValue();

            // A slider span of less than 24 hours is widened to 24 hours,
            // with the end time capped at the current time.
            Object sliderLeft = masterChart.getSliderLeft();
            if (sliderLeft instanceof Long) {
                long startTime = ((Long) sliderLeft).longValue();
                // Example: left 0 and right 3600000 span one hour, so the end moves to 86400000,
                // or to now if that is earlier.
                if (endTime - startTime < 24 * 60 * 60 * 1000) {
                    endTime = Math.min(startTime + 24 * 60 * 60 * 1000, detailBean
                            .now().getTime());
                }
            }

            // The start is always 24 hours before the end, so the detail window spans exactly one
            // day.
            long startTime = endTime - 24 * 60 * 60 * 1000;
            detailBean.setTimeInterval(new TimeInterval(detailBean.getLocale(),
                    new java.sql.Timestamp(startTime),
                    new java.sql.Timestamp(endTime)));

            // If the chart data spans less than 24 hours, set the time interval
            // to the latest 24 hours and do not attach the start slider.
            if (masterChart.getPointCount(0) >= 2
                    && masterChart.getEndTime() - masterChart.getBeginTime() < 24 * 60
                            * 60 * 1000) {
                // When the chart has at least two points but covers less than a day, the window is
                // anchored to the chart's end instead.
                lessThan24Hours = true;
                detailBean.setTimeInterval(new TimeInterval(detailBean.getLocale(),
                        new java.sql.Timestamp(masterChart.getEndTime() - 24 * 60 * 60
                                * 1000), new java.sql.Timestamp(masterChart
                                .getEndTime())));
            }

            // The start slider is attached only when a left slider exists and the chart covers a
            // day or more; the end slider always gets the computed end, even for short charts.
            if (!lessThan24Hours && sliderLeft != null)
                masterChart.setSliderStartTime(new Long(startTime));
            else
                masterChart.setSliderStartTime(null);
            masterChart.setSliderEndTime(new Long(endTime));

        }
    }

    protected boolean willingToShowInstList()
    {

        // Subclasses return true to have setRequestAttributes resolve and expose RAC instance
        // lists.
        return false;
    }

    /*
     * function: appendRacRedirectURL description: Appends redirectTarget
     * Parameter to the input url parameter: the url to which redirectTarget should be
     * appended. racTarget Returns the url with redirectTarget appended to it.
     */
    protected String appendRacRedirectURL(String url, String racTarget)
    {
        // A null or empty racTarget leaves the URL unchanged; otherwise ParamUtil adds
        // redirectTarget.
        if (racTarget != null && !racTarget.equals("")) {
            HashMap map = new HashMap();
            map.put("redirectTarget", racTarget);
            url = ParamUtil.appendParams(url, map);
        }
        return url;
    }

    public static boolean isTestAutomationEnabled(PageInfo pageInfo)
    {
        ServletContext context = pageInfo.getServletContext();
        String paramValueStr = context
                .getInitParameter("oracle.adf.view.rich.automation.ENABLED");
        // A missing parameter, or any text other than true (ignoring case), yields false.
        return Boolean.parseBoolean(paramValueStr);
    }

    protected Boolean getIsPackAvailable(PageInfo pageInfo, String packName)
    {
        Boolean packAvailable = Boolean.FALSE;
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        List<Target> targetInput = new ArrayList();
        Target target = new Target(targetName, targetType);
        targetInput.add(target);
        List<Target> licensedTarget = new ArrayList();
        List<Target> nonLicensedTarget = new ArrayList();
        // LicenseUtil fills licensedTarget; the pack counts as available only when the first
        // licensed entry equals the requested target.
        nonLicensedTarget = LicenseUtil.getLicenseInfoForTargets(request, targetInput,
                packName, licensedTarget, nonLicensedTarget);
        if (!licensedTarget.isEmpty()) {
            Target licensed = licensedTarget.get(0);
            if (licensed != null) {
                if (licensed.equals(target)) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }
        return false;
    }
    
	public static void logErrorMessage(Exception e) 
	{
		// Static helper that logs the exception as both message and throwable through this class's
		// logger.
		s_log.error(e, e);
	}
	
	/**
	 * Returns true if the repository reports the given RAC instance as down.
	 */
    public static boolean isRacInstanceDown(String targetName, PageInfo pageInfo) 
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetType = request.getParameter("type");
        request.getSession(true);
        // Defaults to 1, so non-RAC targets, missing instance names, empty results and query
        // failures all report the instance as up.
        int currentStatus = 1;

		HttpSession session = request.getSession(true);
		ServletContext svltContext = session.getServletContext();
		if (RacTargetUtil.isRac(svltContext, request,
		        targetName, targetType, false)) 
		{
			String instName = RacTargetUtil.getRacInstName(svltContext, request,
			        targetName, targetType, false);
			if (instName != null) 
			{
                ConnectionService connSrv = (ConnectionService) ServiceUtil
                        .getService(pageInfo.getServletContext(),
                                ConnectionService.class.getName());
                EMConnection repConn = null;
                PreparedStatement stmt = null;
                ResultSet rs = null;

                try 
                {
                    if (connSrv != null) 
                    {
                        repConn = (EMConnection) connSrv.getConnection(request);
                        MetricResult result = null;
                        int i = 1;
                        // Binds the target name and type passed in and reads their current
                        // availability status; only the first row is used.
                        stmt = repConn.prepareStatement(RacInstanceAvailabilitySql);
                        stmt.setString(i++, targetName);
                        stmt.setString(i++, targetType);
                        rs = stmt.executeQuery();

                        if (rs.next()) 
                        {
                            currentStatus = rs.getInt(1);
                        }
                    }
                } 
                catch (Exception e) 
                {
                    if (s_log.isEnabledFor(Log4jLevel.ERROR)) {
                        s_log.error(e, e);
                    }
                } 
                finally 
                {
                    JDBCUtil.close(repConn, stmt, rs);
                }
            }
        }
        
        // Only status 0 counts as down.
        if (currentStatus == 0)
            return true;
        else
            return false;
    }
    // One instance serves every request for its path, so the flags are kept per request thread.
    private final ThreadLocal<Boolean> m_isCDB = ThreadLocal.withInitial(() -> Boolean.FALSE);
    private final ThreadLocal<Boolean> m_isPDB = ThreadLocal.withInitial(() -> Boolean.FALSE);

    /**
     * The two placeholders are target name, then target type, bound in that order by
     * isRacInstanceDown.
     */
    private static final String RacInstanceAvailabilitySql = 
        "SELECT current_status " +
        "FROM mgmt_current_availability a, mgmt_targets t " +
        "WHERE t.target_name=? and t.target_type=? and a.target_guid=t.target_guid";
    
    
    @Override
    public boolean isCDB()
    {
        // Returns the flag for the calling thread, which is false until setCDB runs on that
        // thread.
        return m_isCDB.get();
    }
    
    
    @Override
    public void setCDB(boolean isCDB)
    {
        // The value stays on the thread until it is set again, so later requests served by the
        // same thread see it unless they reset it.
        this.m_isCDB.set(isCDB);
    }
    
    
    @Override
    public boolean isPDB()
    {
        // setupMonitoringLinks uses this to hide the SQL response time and top consumers links.
        return m_isPDB.get();
    }
    
    
    @Override
    public void setPDB(boolean isPDB)
    {
        // Same per-thread lifetime as setCDB.
        this.m_isPDB.set(isPDB);
    }
}
