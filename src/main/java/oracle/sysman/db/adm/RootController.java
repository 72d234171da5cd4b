package oracle.sysman.db.adm;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.ErrorBean;

/**
 * Root of the database page controllers.
 * <p>
 * It follows the action controller pattern of the host's page handler: the subclasses dispatch the
 * request's "event" to their handlers and name the page to render, and this class gives them the
 * services they share: a per-session cache split into compartments (one per controller class and
 * target), messages handed from one page to the next (errors and information kept under a shared
 * key), the page forward of the current request, the connection to the target database of the
 * request, and the common table events (sort and goto).
 */
public abstract class RootController extends PageHandler
{
    private static Log4jLogger s_log = Log4jLogger.getInstance(RootController.class);

    /**
     * Lifetime of a cache compartment in milliseconds. It can be set with the system property
     * rtctrlcacheexptime and is fifteen minutes by default.
     */
    public static final int CACHE_EXPIRATION_TIME = Integer.valueOf(
            System.getProperty("rtctrlcacheexptime", String.valueOf(15 * 60 * 1000))).intValue();

    /** Request attribute that holds the page forward chosen while the request is handled. */
    static final String PAGE_FORWARD_ATTR = "fwdRqd";

    /** Request attribute that holds the error bean shown by the page. */
    public static final String ERROR_BEAN_ATTR = "errorBean";

    /** Request parameter that names a shared message key. */
    public static final String SHARED_KEY_PARAM = ParameterNames.SHARED_KEY;

    /** Key of the messages that are not given a key of their own. */
    static final String DEFAULT_ERROR_KEY = "dbError";

    /** Separator of the parts of a compartment key. */
    private static final String KEY_SEPARATOR = "@@";

    /** Compartment owners of the messages handed from page to page. */
    private static final String ERROR_COMPARTMENT = RootController.class.getName() + ".errors";
    private static final String INFO_COMPARTMENT = RootController.class.getName() + ".info";

    /**
     * Returns the bean that backs the current page.
     *
     * @param pageInfo the page information of the request
     * @return the bean, or null when the page has none
     */
    protected abstract Object getBean(PageInfo pageInfo);

    // ---------------------------------------------------------------- events

    /**
     * Hands the event on to the page segments of the page once the subclass has chosen the page
     * to render. A page forward set while the request was handled wins over the page file.
     */
    protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
    {
        PageForward fwd = super.handleEvent(pageInfo);
        if (fwd != null)
            return fwd;
        return getPageForward(pageInfo);
    }

    /**
     * Sorts the table named by the request parameter "source" on the column given by "value", in
     * the direction given by "state" ("ascending" or anything else for descending).
     */
    protected void onSort(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");
        String value = request.getParameter("value");
        if (source == null || source.length() == 0 || value == null || value.length() == 0)
            return;

        try {
            Object sourceObject = getSourceObject(pageInfo, source);
            if (sourceObject instanceof TwoDDataSource) {
                TwoDDataSource ds = (TwoDDataSource) sourceObject;
                String state = request.getParameter("state");
                ds.sort(Integer.parseInt(value), !"ascending".equals(state));
                // A sorted table is shown from its first row.
                if (ds instanceof TableUIDataSource
                        && ((TableUIDataSource) ds).getIndexOfFirstVisibleRow() != -1)
                    ((TableUIDataSource) ds).setIndexOfFirstVisibleRow(0);
            }
        } catch (Exception e) {
            throw new ServletException(e.toString());
        }
    }

    /**
     * Moves the table named by the request parameter "source" to the row given by "value" (which
     * counts from 1).
     */
    protected void onGoto(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");
        String value = request.getParameter("value");
        if (source == null || source.length() == 0)
            return;

        try {
            Object sourceObject = getSourceObject(pageInfo, source);
            if (sourceObject instanceof TableUIDataSource && value != null && value.length() > 0)
                ((TableUIDataSource) sourceObject).setIndexOfFirstVisibleRow(
                        Integer.parseInt(value) - 1);
        } catch (Exception e) {
            throw new ServletException(e.toString());
        }
    }

    /**
     * Returns the object that backs the table named source: the property of that name of the
     * page's bean.
     */
    protected Object getSourceObject(PageInfo pageInfo, String source)
            throws IntrospectionException, InvocationTargetException, IllegalAccessException
    {
        Object bean = getBean(pageInfo);
        if (bean == null || source == null)
            return null;
        return BeanUtil.readBeanProperty(bean, source);
    }

    /**
     * Returns, for each visible row of a multiple selection table, whether the row was selected.
     * The table posts its row count as "source:length" and the index of each selected row as
     * "source:selected...".
     *
     * @return a list of Boolean, one per visible row, or null when the table posted nothing
     */
    protected List getSelectedTableIndices(PageInfo pageInfo, String source)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String lengthParam = request.getParameter(source + ":length");
        if (lengthParam == null)
            return null;

        int length;
        try {
            length = Integer.parseInt(lengthParam.trim());
        } catch (NumberFormatException e) {
            return null;
        }

        List selected = new ArrayList(length);
        for (int i = 0; i < length; i++)
            selected.add(Boolean.FALSE);

        for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            StringTokenizer tokenizer = new StringTokenizer(name, ":");
            if (tokenizer.countTokens() < 2 || !source.equals(tokenizer.nextToken())
                    || !"selected".equals(tokenizer.nextToken()))
                continue;

            String[] values = request.getParameterValues(name);
            for (int v = 0; values != null && v < values.length; v++) {
                try {
                    int index = Integer.parseInt(values[v].trim());
                    if (index >= 0 && index < length)
                        selected.set(index, Boolean.TRUE);
                } catch (NumberFormatException e) {
                    // not a row index
                }
            }
        }
        return selected;
    }

    // ---------------------------------------------------------------- page forward

    /** Returns the page forward chosen while the current request was handled, if any. */
    protected PageForward getPageForward(PageInfo pageInfo)
    {
        return (PageForward) pageInfo.getServletRequest().getAttribute(PAGE_FORWARD_ATTR);
    }

    /** Records the page forward for the current request; it wins over the page file. */
    protected void setPageForward(PageInfo pageInfo, PageForward pageFwd)
    {
        pageInfo.getServletRequest().setAttribute(PAGE_FORWARD_ATTR, pageFwd);
    }

    // ---------------------------------------------------------------- connections

    /**
     * Returns the connection to the target database named by the request ("target" and "type"),
     * as opened by the target login and kept in the security context.
     *
     * @return the connection, or null when the target is not logged in
     */
    public static EMConnection getEMConnection(HttpServletRequest request)
    {
        if (request == null)
            return null;
        String[] target = getTarget(request);
        return getEMConnection(target[0], target[1]);
    }

    /** Returns the connection to the target database of the page's request. */
    protected EMConnection getEMConnection(PageInfo pageInfo)
    {
        return getEMConnection(pageInfo.getServletRequest());
    }

    private static EMConnection getEMConnection(String targetName, String targetType)
    {
        EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        if (secContext == null || targetName == null || targetType == null)
            return null;

        EMTargetConnection targetConn = secContext.getTargetConnection(targetName, targetType);
        if (targetConn == null)
            return null;

        Object conn = targetConn.getConnection();
        return (conn instanceof EMConnection) ? (EMConnection) conn : null;
    }

    /** Returns the login (meta connection) of the given target database, or null. */
    public static DBMetaConnection getMetaConnection(PageInfo pageInfo, String targetName,
            String targetType)
    {
        return getMetaConnection(pageInfo.getServletContext(), pageInfo.getServletRequest(),
                targetName, targetType);
    }

    /** Returns the login (meta connection) of the given target database, or null. */
    public static DBMetaConnection getMetaConnection(ServletContext context,
            HttpServletRequest request, String targetName, String targetType)
    {
        if (targetName == null || targetType == null)
            return null;
        EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        if (secContext == null)
            return null;
        EMTargetConnection conn = secContext.getTargetConnection(targetName, targetType);
        return (conn instanceof DBMetaConnection) ? (DBMetaConnection) conn : null;
    }

    /**
     * Tells whether the pages of this controller need a SYSDBA login to the target; subclasses
     * that administer the instance itself return true.
     */
    protected boolean useSYSDBACreds()
    {
        return false;
    }

    /** Returns the name of the user logged in to the target database of the request. */
    protected String getLoggedInUserName(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String[] target = getTarget(request);
        DBMetaConnection metaConn = getMetaConnection(pageInfo, target[0], target[1]);
        return (metaConn == null) ? null : metaConn.getUsername();
    }

    /**
     * Puts the "logged in as" label of the page ("loggedInAsLabel") in the request, with the user
     * name upper-cased. Nothing is set when no user is logged in.
     */
    protected void setLoggedInUserNameInRequest(PageInfo pageInfo)
    {
        String userName = getLoggedInUserName(pageInfo);
        if (userName == null || userName.length() == 0)
            return;

        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle bundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        String label = bundle.getString("LOGGED_IN_AS");
        request.setAttribute("loggedInAsLabel", MessageFormat.format(label,
                new Object[] { userName.toUpperCase(Locale.US) }));
    }

    // ---------------------------------------------------------------- cache

    /**
     * Returns the key of the cache compartment of a controller class for the target of the
     * request: the class name followed by the target name and type.
     */
    public static String getCompartmentKey(HttpServletRequest request, String className)
    {
        String[] target = getTarget(request);
        return buildCompartmentKey(className, target[0], target[1]);
    }

    /** Returns the key of the cache compartment of a controller class for the page's target. */
    public static String getCompartmentKey(PageInfo pageInfo, String className)
    {
        return getCompartmentKey(pageInfo.getServletRequest(), className);
    }

    /**
     * Returns the key of this controller's cache compartment. Subclasses may share the
     * compartment of another controller by returning its key.
     */
    protected String getCompartmentKey(PageInfo pageInfo)
    {
        return getCompartmentKey(pageInfo, getClass().getName());
    }

    /** Returns the compartment of the given key, creating it when it does not exist yet. */
    public static Compartment getCompartment(ServletContext context, HttpServletRequest request,
            String compartmentKey)
    {
        return getCompartment(context, request, compartmentKey, CACHE_EXPIRATION_TIME);
    }

    /**
     * Returns the compartment of the given key, creating it when it does not exist yet. A new
     * compartment is kept in the session cache of the host for cacheExpirationTime milliseconds
     * and its key is attached to the login of the request's target, so that logging out purges
     * it.
     */
    public static Compartment getCompartment(ServletContext context, HttpServletRequest request,
            String compartmentKey, int cacheExpirationTime)
    {
        HttpSession session = request.getSession(true);
        if (context == null)
            context = session.getServletContext();

        CacheManager cacheManager = getCacheManager(context);
        Compartment compartment = (Compartment) (cacheManager != null
                ? cacheManager.getCachedObject(session, compartmentKey)
                : session.getAttribute(compartmentKey));
        if (compartment == null) {
            synchronized (session) {
                compartment = (Compartment) (cacheManager != null
                        ? cacheManager.getCachedObject(session, compartmentKey)
                        : session.getAttribute(compartmentKey));
                if (compartment == null) {
                    compartment = new Compartment(compartmentKey);
                    if (cacheManager != null)
                        cacheManager.setCachedObject(session, compartmentKey, compartment,
                                cacheExpirationTime);
                    else
                        session.setAttribute(compartmentKey, compartment);

                    String[] target = getTarget(request);
                    DBMetaConnection cxn = getMetaConnection(context, request, target[0],
                            target[1]);
                    if (cxn != null)
                        cxn.addCacheKey(compartmentKey);
                }
            }
        }
        return compartment;
    }

    public static Object getCachedObject(ServletContext context, HttpServletRequest request,
            String className, String key)
    {
        return getCompartment(context, request, getCompartmentKey(request, className)).get(key);
    }

    public static Object getCachedObject(HttpServletRequest request, String className, String key)
    {
        return getCachedObject(request.getSession(true).getServletContext(), request, className,
                key);
    }

    public static Object getCachedObject(PageInfo pageInfo, String className, String key)
    {
        return getCachedObject(pageInfo.getServletContext(), pageInfo.getServletRequest(),
                className, key);
    }

    /**
     * Reads an object cached by a controller class for the target named in params (a map of
     * request parameters, as kept by a chart for its updates) rather than in the request.
     */
    public static Object getCachedObject(PageInfo pageInfo, Object params, String className,
            String key)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String compartmentKey = getCompartmentKey(request, params, className);
        return getCompartment(pageInfo.getServletContext(), request, compartmentKey).get(key);
    }

    public static void setCachedObject(ServletContext context, HttpServletRequest request,
            String className, String key, Object value)
    {
        Compartment compartment = getCompartment(context, request,
                getCompartmentKey(request, className));
        if (value == null)
            compartment.remove(key);
        else
            compartment.put(key, value);
    }

    public static void setCachedObject(PageInfo pageInfo, String className, String key,
            Object value)
    {
        setCachedObject(pageInfo.getServletContext(), pageInfo.getServletRequest(), className,
                key, value);
    }

    /**
     * Caches an object for a controller class and the target named in params (target, type)
     * rather than in the request, so that a page of another target can hand it on.
     */
    public static void setCachedObject(PageInfo pageInfo, Map params, String className,
            String key, Object value)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Compartment compartment = getCompartment(pageInfo.getServletContext(), request,
                getCompartmentKey(request, params, className));
        if (value == null)
            compartment.remove(key);
        else
            compartment.put(key, value);
    }

    public static void removeCachedObject(ServletContext context, HttpServletRequest request,
            String className, String key)
    {
        getCompartment(context, request, getCompartmentKey(request, className)).remove(key);
    }

    public static void removeCachedObject(PageInfo pageInfo, String className, String key)
    {
        removeCachedObject(pageInfo.getServletContext(), pageInfo.getServletRequest(), className,
                key);
    }

    /** Reads an object from this controller's compartment. */
    protected Object getCachedObject(PageInfo pageInfo, String key)
    {
        return getCachedObject(pageInfo, key, CACHE_EXPIRATION_TIME);
    }

    protected Object getCachedObject(PageInfo pageInfo, String key, int cacheExpirationTime)
    {
        return getCompartment(pageInfo.getServletContext(), pageInfo.getServletRequest(),
                getCompartmentKey(pageInfo), cacheExpirationTime).get(key);
    }

    /** Reads an object from the compartment of this controller class. */
    protected Object getCachedObject(HttpServletRequest request, String key)
    {
        return getCachedObject(request, getClass().getName(), key);
    }

    /** Caches an object in this controller's compartment; a null value removes the entry. */
    protected void setCachedObject(PageInfo pageInfo, String key, Object value)
    {
        setCachedObject(pageInfo, key, value, CACHE_EXPIRATION_TIME);
    }

    protected void setCachedObject(PageInfo pageInfo, String key, Object value,
            int cacheExpirationTime)
    {
        Compartment compartment = getCompartment(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), getCompartmentKey(pageInfo), cacheExpirationTime);
        if (value == null)
            compartment.remove(key);
        else
            compartment.put(key, value);
    }

    /** Removes an object from this controller's compartment. */
    protected void removeCachedObject(PageInfo pageInfo, String key)
    {
        removeCachedObject(pageInfo, key, CACHE_EXPIRATION_TIME);
    }

    protected void removeCachedObject(PageInfo pageInfo, String key, int cacheExpirationTime)
    {
        getCompartment(pageInfo.getServletContext(), pageInfo.getServletRequest(),
                getCompartmentKey(pageInfo), cacheExpirationTime).remove(key);
    }

    /**
     * Tells whether the cache has timed out: the session was idle longer than the lifetime of the
     * cache compartments. The user is then sent to the database objects search page (when the
     * request names an object) or to the home page of the target, with a message.
     *
     * @return true when the cache timed out and a page forward was set
     */
    protected boolean handleCacheMgrTimeout(PageInfo pageInfo, String objectType)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        if (session.isNew()
                || System.currentTimeMillis() - session.getLastAccessedTime() <= CACHE_EXPIRATION_TIME)
            return false;

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        java.util.HashMap props = new java.util.HashMap();
        String url;
        if (objectType == null || request.getParameter("oname") == null) {
            props.put("timeout_msg", rb.getString("OBJECT_TIMEOUT_MSG"));
            props.put("event", "doLoad");
            props.put("target", target);
            props.put("type", type);
            url = LinkingUtil.getHomepageURL(request, type, props);
        } else {
            props.put("operation_successful", rb.getString("OBJECT_TIMEOUT_MSG"));
            props.put("otype", objectType);
            props.put("oname", request.getParameter("oname"));
            if (request.getParameter("sname") != null)
                props.put("sname", request.getParameter("sname"));
            props.put("event", "redisplay");
            props.put("target", target);
            props.put("type", type);
            url = URLUtil.getURL(request.getContextPath()
                    + "/console/database/databaseObjectsSearch", props);
        }
        setPageForward(pageInfo, new PageForward(url, true));
        return true;
    }

    // ---------------------------------------------------------------- messages between pages

    /**
     * Returns the key under which this controller hands messages to the next page.
     */
    protected String getErrorKey(PageInfo pageInfo)
    {
        return DEFAULT_ERROR_KEY;
    }

    /** Keeps an error message for the next page under this controller's message key. */
    protected void setCachedError(PageInfo pageInfo, Object error)
    {
        setCachedError(pageInfo, getErrorKey(pageInfo), error);
    }

    /** Keeps an error message for the next page under the given key. */
    protected void setCachedError(PageInfo pageInfo, String key, Object error)
    {
        setCachedObject(pageInfo, ERROR_COMPARTMENT, key, error);
    }

    /** Returns and forgets the error message kept under this controller's message key. */
    protected Object getCachedError(PageInfo pageInfo)
    {
        return getCachedError(pageInfo, getErrorKey(pageInfo));
    }

    /** Returns and forgets the error message kept under the given key. */
    protected Object getCachedError(PageInfo pageInfo, String key)
    {
        Object error = getCachedObject(pageInfo, ERROR_COMPARTMENT, key);
        if (error != null)
            removeCachedObject(pageInfo, ERROR_COMPARTMENT, key);
        return error;
    }

    /** Tells whether an error message is kept under the given key. */
    protected boolean isCachedError(PageInfo pageInfo, String key)
    {
        return getCachedObject(pageInfo, ERROR_COMPARTMENT, key) != null;
    }

    /** Keeps an information message for the next page under this controller's message key. */
    protected void setCachedInfo(PageInfo pageInfo, Object info)
    {
        setCachedInfo(pageInfo, getErrorKey(pageInfo), info);
    }

    /** Keeps an information message for the next page under the given key. */
    protected void setCachedInfo(PageInfo pageInfo, String key, Object info)
    {
        setCachedObject(pageInfo, INFO_COMPARTMENT, key, info);
    }

    /** Returns and forgets the information message kept under this controller's key. */
    protected Object getCachedInfo(PageInfo pageInfo)
    {
        return getCachedInfo(pageInfo, getErrorKey(pageInfo));
    }

    /** Returns and forgets the information message kept under the given key. */
    protected Object getCachedInfo(PageInfo pageInfo, String key)
    {
        Object info = getCachedObject(pageInfo, INFO_COMPARTMENT, key);
        if (info != null)
            removeCachedObject(pageInfo, INFO_COMPARTMENT, key);
        return info;
    }

    /**
     * Appends the shared message key to a URL ("sharedKey" parameter), so that the page it leads
     * to finds the message kept under that key.
     */
    protected static String appendSharedKeyParamToURL(String url, String key)
    {
        if (url == null || key == null)
            return url;
        int hash = url.indexOf('#');
        String fragment = (hash >= 0) ? url.substring(hash) : "";
        String base = (hash >= 0) ? url.substring(0, hash) : url;
        String sep = (base.indexOf('?') < 0) ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
        return base + sep + SHARED_KEY_PARAM + "=" + URLUtil.encode(key) + fragment;
    }

    /** Appends a parameter, URL-encoded, to a URL. */
    public String appendURLParam(String url, String paramName, String paramValue)
    {
        if (url == null)
            url = "";
        String sep = (url.indexOf('?') < 0) ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
        return url + sep + paramName + "=" + URLUtil.encode(paramValue == null ? "" : paramValue);
    }

    /** Puts an error bean in the request, for the page to show. */
    public static void setErrorBean(HttpServletRequest request, ErrorBean errorBean)
    {
        request.setAttribute(ERROR_BEAN_ATTR, errorBean);
    }

    // ---------------------------------------------------------------- page helpers

    /** Tells whether the user works in accessibility mode (screen reader support). */
    public static boolean isAccessibilityOn(PageInfo pageInfo)
    {
        return EMServletUtil.isAccessibilityOn(pageInfo.getServletRequest());
    }

    /** Tells whether the charts of the page are drawn in SVG (not in accessibility mode). */
    public static boolean getUseSVG(PageInfo pageInfo)
    {
        return !isAccessibilityOn(pageInfo);
    }

    /** Same as getUseSVG. */
    public static boolean usingSVG(PageInfo pageInfo)
    {
        return getUseSVG(pageInfo);
    }

    /** Forbids the browser and proxies to keep the response (pages that refresh by themselves). */
    protected void setNoCachingOnResponse(PageInfo pageInfo)
    {
        HttpServletResponse response = pageInfo.getServletResponse();
        if (response == null)
            return;
        response.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
        response.setHeader("Pragma", "no-cache");
        response.setDateHeader("Expires", 0);
    }

    /**
     * Sends the given content as a downloaded HTML file named fileName and returns a page forward
     * that marks the request as handled. A failure to write the response is logged (the browser
     * then gets a partial file).
     */
    protected PageForward handleSaveToFileHelper(String fileName, String content, String path,
            Map properties, Map queryParams, ServletContext context, HttpServletRequest request,
            HttpServletResponse response)
    {
        response.setContentType("text/html; charset=UTF-8");
        response.setHeader("Content-Disposition", "attachment;filename=\""
                + fileName.replace("\"", "") + "\"");
        try {
            PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(),
                    "UTF-8"));
            try {
                out.write(content == null ? "" : content);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            logException(e);
        }

        PageForward fwd = new PageForward();
        fwd.setHandled(true);
        fwd.setRedirect(false);
        fwd.setPath(null);
        return fwd;
    }

    /**
     * Builds the page information of a chart's request: from the rendering context when there is
     * one, else from the request the chart keeps for its updates.
     *
     * @return the page information, or null when neither gives a request
     */
    public static PageInfo getPageInfo(RenderingContext ctx, EmChartBean chart)
    {
        try {
            if (ctx != null) {
                HttpServletRequest request = (HttpServletRequest) ServletRenderingContext
                        .getServletRequest(ctx);
                return new PageInfo(request.getContextPath(), null, request.getParameterMap(),
                        request.getSession().getServletContext(), request, null);
            }
            if (chart != null) {
                HttpServletRequest request = chart.getDynamicUpdateRequest();
                HttpSession session = chart.getDynamicUpdateSession();
                if (request == null || session == null)
                    return null;
                return new PageInfo(chart.getDynamicUpdateCtxPath(), null,
                        chart.getDynamicUpdateCtxQueryParams(), session.getServletContext(),
                        request, null);
            }
        } catch (Exception e) {
            if (s_log.isEnabledFor(Log4jLevel.DEBUG))
                s_log.debug(e, e);
        }
        return null;
    }

    /** Logs an exception with its stack trace. */
    protected static void logException(Throwable t)
    {
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        s_log.error(stack.toString());
    }

    // ---------------------------------------------------------------- internals

    private static CacheManager getCacheManager(ServletContext context)
    {
        Object service = ServiceUtil.getService(context, CacheManager.class.getName());
        return (service instanceof CacheManager) ? (CacheManager) service : null;
    }

    /**
     * Returns the target name and type of the request: the request parameters "target" and
     * "type", else the request attributes of those names.
     */
    private static String[] getTarget(HttpServletRequest request)
    {
        String target = request.getParameter("target");
        if (target == null && request.getAttribute("target") instanceof String)
            target = (String) request.getAttribute("target");
        String type = request.getParameter("type");
        if (type == null && request.getAttribute("type") instanceof String)
            type = (String) request.getAttribute("type");
        return new String[] { target, type };
    }

    /** Compartment key of a class for the target named in params, else in the request. */
    private static String getCompartmentKey(HttpServletRequest request, Object params,
            String className)
    {
        if (params instanceof Map) {
            Map map = (Map) params;
            String target = firstValue(map.get("target"));
            String type = firstValue(map.get("type"));
            if (target != null || type != null)
                return buildCompartmentKey(className, target, type);
        }
        return getCompartmentKey(request, className);
    }

    private static String firstValue(Object value)
    {
        if (value instanceof String[])
            return ((String[]) value).length > 0 ? ((String[]) value)[0] : null;
        return (value == null) ? null : value.toString();
    }

    private static String buildCompartmentKey(String className, String target, String type)
    {
        StringBuilder key = new StringBuilder(className == null ? "" : className);
        if (target != null)
            key.append(KEY_SEPARATOR).append(target);
        if (type != null)
            key.append(KEY_SEPARATOR).append(type);
        return key.toString();
    }
}
