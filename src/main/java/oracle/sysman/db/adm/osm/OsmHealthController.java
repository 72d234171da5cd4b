/*
 * Drives the ASM health, performance and disk-group I/O cumulative pages. It keeps one OsmHealth
 * bean per session and rebuilds it when the target changes. It applies page-flow events to the
 * bean's refresh and view choices, then publishes the bean, navigation URLs, a grid proxy and the
 * page index as request attributes for rendering. The session cache keys "osmHealthBean",
 * "osmHistPerfBean" and "asmTargetName" form the shared state between methods. onEvent clears the
 * cached bean's data-initialized flag before calling getBean, so data is reloaded once per event
 * while the bean object itself is reused.
 */
package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.osm.OsmHealth;
import oracle.sysman.emo.adm.osm.OsmHistPerfBean;
import oracle.sysman.emo.adm.osm.OsmInstance;
import oracle.sysman.emo.adm.osm.OsmUtil;

import org.apache.log4j.Category;

/**
 * Specializes OsmController for these pages by overriding bean lookup, the version checks, page
 * header, navigator path and help topic, and by resetting a second cached bean alongside the
 * health bean.
 */
public class OsmHealthController extends OsmController
{

    /**
     * Request parameter and attribute naming which of the two pages is shown; its values are
     * S_PERF_PAGE_IDX and S_CUMULATIVE_PAGE_IDX.
     */
    public static final String S_PAGE_IDX_ATTR = "pageIndex";

    /**
     * In getPageName, any pageIndex value other than S_CUMULATIVE_PAGE_IDX also leads to the
     * performance page, so "1" is just the value the code writes for it.
     */
    public static final String S_PERF_PAGE_IDX = "1";

    /**
     * getPageName maps this value to /database/osm/diskGroupIOCumulative.
     */
    public static final String S_CUMULATIVE_PAGE_IDX = "2";

    public static final String HIST_PERF_BEAN_CLASS = OsmHistPerfBean.class.getName();

    private static Category s_log = Category.getInstance("db.adm.osm.OsmHealthController");

    /**
     * One key serves as the session cache key for the health bean (used by getBean, getHealthBean,
     * resetBean and resetInitStatus) and as a request attribute name set in setRequestAttributes.
     */
    protected String getDefaultBeanName()
    {
        return "osmHealthBean";
    }

    /**
     * @see oracle.sysman.db.adm.osm.OsmController#isVersionGte11g()
     */
    @Override
    protected boolean isVersionGte11g(PageInfo p_pageInfo)
    {
        // Goes through getBean, so asking for the version may build and initialize a bean; when no
        // bean can be produced the answer is false.
        OsmHealth bean = (OsmHealth) getBean(p_pageInfo);
        if (bean != null)
        {
            return bean.isVersionGte11g();
        }

        return false;
    }

    @Override
    protected boolean isVersionGte11gTB(PageInfo p_pageInfo)
    {
        // Same delegation as isVersionGte11g, with the same side effect of possibly building the
        // bean and the same false result when none exists.
        OsmHealth bean = (OsmHealth) getBean(p_pageInfo);
        if (bean != null)
        {
            return bean.isVersionGte11gTB();
        }

        return false;
    }

    /**
     * 
     * @see oracle.sysman.db.adm.osm.OsmController#getBean(oracle.sysman.emSDK.svlt.PageInfo)
     */
    @Override
    protected Object getBean(PageInfo p_pageInfo)
    {
        // Returns the cached bean, or builds a new one: properties, cluster flag, init on the ASM
        // connection, rolling-migration status, then target name. Once newInstance succeeds, the
        // object stays non-null even if a later step throws. A half-built bean is therefore
        // logged, cached and returned. Only a failure of newInstance itself yields null with
        // nothing cached.
        HttpServletRequest request = p_pageInfo.getServletRequest();
        /* make sure a session exists */
        request.getSession(true);

        /* get a cached bean by default name */
        OsmHealth object = (OsmHealth) getCachedObject(p_pageInfo, getDefaultBeanName());

        if (object != null)
        {
            // A cached bean belongs to one target; when the expected target (the cached ASM target
            // name, or else the request "target") differs, the cached bean and its historical bean
            // are dropped and a fresh one is built. Without a cached ASM target name this throws if
            // the request has no "target" parameter.
            String asmTarget = (String) getCachedObject(p_pageInfo, "", "asmTargetName");
            String expectedTarget = (asmTarget != null) ? asmTarget : request.getParameter("target");
            if (!expectedTarget.equals(object.getTargetName()))
            {
                resetBean(p_pageInfo);
                object = null;
            }
        }
        if (object == null)
        {
            try
            {
                // Reflective creation; any exception from here to the end of the try block is
                // caught and logged below rather than propagated.
                object = (OsmHealth) OsmHealth.class.newInstance();

                /* set the object's properties first */
                setBeanProperties(p_pageInfo, object);

                // The cluster flag is true only when the request "type" is exactly "osm_cluster";
                // a missing type gives false.
                object.setCluster("osm_cluster".equals(request.getParameter("type")));

                // init runs before the rolling-migration check; each call to getOSMConnection is
                // made separately.
                object.init(getOSMConnection(p_pageInfo));

                // Check for the rolling migration status
                object.resetRollingMigrationStatus(p_pageInfo, getOSMConnection(p_pageInfo));

                // Repeats the target choice setBeanProperties made, after init, so the stored name
                // is the cached ASM target if present, else the "target" page property; the next
                // request compares against this value.
                String asmTarget = (String) getCachedObject(p_pageInfo, "", "asmTargetName");
                if (asmTarget != null)
                {
                    object.setTargetName(asmTarget);
                }
                else
                {
                    object.setTargetName((String) p_pageInfo.getProperties().get("target"));
                }

            }
            catch (Exception e)
            {
                s_log.error("Error getting OsmHealth bean", e);
            }

            /* cache it if everything's ok */
            if (object != null)
            {
                // The bean is cached even when a step after construction failed, so later requests
                // reuse it without rebuilding.
                setCachedObject(p_pageInfo, getDefaultBeanName(), object);
            }
        }
        else
        {
            try
            {
                // For a reused bean, locale, timestamp, page properties and SVG flag are refreshed
                // on every call. init reruns only when the data-initialized flag is false, which
                // resetInitStatus clears at the start of each onEvent.
                setBeanProperties(p_pageInfo, object);
                object.setCluster("osm_cluster".equals(request.getParameter("type")));
                if (!object.isDataInitialized())
                {
                    object.init(getOSMConnection(p_pageInfo));
                }
            }
            catch (Exception e)
            {
                s_log.error("Error setting OsmHealth properties", e);
            }
        }

        return object;
    }

    /**
     * Gets the OsmHealth bean for this controller.
     * 
     * @param p_pageInfo oc4j service encapsulation of a page
     * @return OsmHealth
     */
    protected OsmHealth getHealthBean(PageInfo p_pageInfo)
    {
        // Reads the session cache directly and falls back to getBean only on a miss. A cached bean
        // is therefore returned without the target-mismatch check or the property refresh that
        // getBean performs.
        OsmHealth object = null;
        HttpServletRequest request = p_pageInfo.getServletRequest();
        /* retrieve the session */
        HttpSession session = request.getSession(true);

        /* retrieve a cache manager */
        CacheManager cacheMgr =
            (CacheManager) ServiceUtil.getService(p_pageInfo.getServletContext(),
                                                  "oracle.sysman.emSDK.svc." + "cache.CacheManager");
        /* get a cached bean by default name */
        object = (OsmHealth) cacheMgr.getCachedObject(session, getDefaultBeanName());

        if (object == null)
        {
            object = (OsmHealth) getBean(p_pageInfo);
        }

        return object;
    }

    // --------------------------PageFlow code for handling live
    // data------------------------------------//

    protected String onEvent(String p_event, PageInfo p_pageInfo) throws ServletException, IOException
    {
        // Errors gathered here are published under "errors" only when the table is non-empty.
        Hashtable errors = new Hashtable();

        HttpServletRequest request = p_pageInfo.getServletRequest();
        OsmHealth bean = null;
        String targetPage;

        // This should be done everytime controller gets called
        resetInitStatus(p_pageInfo);
        // to-do: should check if bean is valid
        bean = (OsmHealth) getBean(p_pageInfo);
        // The page defaults to the one derived from the request parameters; only goCumulative
        // changes it below.
        targetPage = getPageName(p_pageInfo);
        // Every event starts with "last24Hr". The refresh-family events overwrite it from the
        // request, while goCumulative and unrecognized events keep this default.
        bean.setRefreshChoice("last24Hr");

        if (p_event.equals("refresh"))
        {
            // Normally returns the same cached object fetched above; it differs only if getBean
            // rebuilt the bean.
            bean = (OsmHealth) getBean(p_pageInfo);
            bean.setRefreshChoice(request.getParameter("refreshChoice"));
            bean.setViewChoice(request.getParameter("viewChoice"));
            bean.setViewbyChoice(request.getParameter("viewbyChoice"));
        }
        else if (p_event.equals("refreshviewChoice"))
        {
            bean = (OsmHealth) getBean(p_pageInfo);
            bean.setRefreshChoice(request.getParameter("refreshChoice"));
            bean.setViewChoice(request.getParameter("viewChoice"));
            bean.setViewbyChoice(request.getParameter("viewbyChoice"));
            if (bean.isHistChartOption())
            {
                // With the historical chart option, dropping the historical bean makes the next
                // getOsmHistPerfBean call (from setRequestAttributes on the performance page)
                // build one for the new view.
                resetHistBean(p_pageInfo);
            }
        }
        else if (p_event.equals("refreshviewByChoice"))
        {
            bean = (OsmHealth) getBean(p_pageInfo);

            // A different view-by value drops both cached beans via resetBean, and a fresh health
            // bean is built before the new choices are copied onto it. An unchanged view-by keeps
            // the existing bean.
            if (!(bean.getViewbyChoice()).equals(request.getParameter("viewbyChoice")))
            {
                resetBean(p_pageInfo);
                bean = (OsmHealth) getBean(p_pageInfo);
            }
            bean.setRefreshChoice(request.getParameter("refreshChoice"));
            bean.setViewChoice(request.getParameter("viewChoice"));
            bean.setViewbyChoice(request.getParameter("viewbyChoice"));
        }
        else if (p_event.equals("refreshChoice"))
        {
            handleRefreshChoice(p_pageInfo);
        }
        else if (p_event.equals("goCumulative"))
        {
            // Only the target page changes; the refresh choice stays at the "last24Hr" default set
            // above.
            targetPage = "/database/osm/diskGroupIOCumulative";
        }

        if ((errors != null) && (!errors.isEmpty()))
        {
            p_pageInfo.getServletRequest().setAttribute("errors", errors);
        }

        // the request tells whether the target is a cluster
        bean.setCluster("osm_cluster".equals(request.getParameter("type")));

        // Live chart data is loaded only for real-time refresh; historical data comes from
        // OsmHistPerfBean during setRequestAttributes instead.
        if (bean.isRealTimeRefreshSelected())
        {
            bean.loadChartData(getOSMConnection(p_pageInfo));
        }

        // A grid proxy is built for every event, so the "proxy" attribute is always present after
        // onEvent.
        handleGridEvent(request);

        return targetPage;
    }

    /**
     * @param p_pageInfo
     */
    private void handleRefreshChoice(PageInfo p_pageInfo)
    {
        HttpServletRequest request = p_pageInfo.getServletRequest();
        // Only the refresh choice is copied; view and view-by choices are left as they were on the
        // bean.
        OsmHealth bean = (OsmHealth) getBean(p_pageInfo);
        bean.setRefreshChoice(request.getParameter("refreshChoice"));
        // For the historical option, the historical bean is rebuilt during the event itself, so
        // its repository initialization runs here and not at render time.
        if (bean.isHistChartOption())
        {
            /*
             * Drop the cached historical bean and start fresh.
             */
            resetHistBean(p_pageInfo);
            // Create a new object
            getOsmHistPerfBean(p_pageInfo);
        }
    }

    /**
     * Returns the cached historical bean, or builds, initializes and caches one. On a SQL failure
     * an error table is put on the request, null is returned and nothing is cached; on an
     * AdminObjectException an error table is put on the request and the bean, possibly not
     * initialized, is still cached and returned.
     */
    public OsmHistPerfBean getOsmHistPerfBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        OsmHistPerfBean perfBean = null;
        // A cached historical bean skips construction entirely and is just stored again below.
        perfBean = (OsmHistPerfBean) getCachedObject(pageInfo, "osmHistPerfBean");
        Hashtable errors;
        try
        {
            if (perfBean == null)
            {
                try
                {
                    // Built from getHealthBean's cached health bean, then bound to the repository
                    // connection before initialize. Any SQLException from these steps takes the
                    // branch below.
                    perfBean = new OsmHistPerfBean(getHealthBean(pageInfo));
                    perfBean.setEMConnection(getRepositoryEMConnection(pageInfo));
                    perfBean.initialize();
                }
                catch (SQLException e)
                {
                    s_log.error("getOsmHistPerfBean", e);
                    errors = new Hashtable();
                    errors.put("titleText", "SQL_ERROR");
                    // The message is the key text followed directly by the exception message, with
                    // no separator.
                    errors.put("mainText", "FAILED_TO_INITIALIZE" + e.getMessage());
                    request.setAttribute("errors", errors);
                    // Returning here leaves nothing cached, so the next call attempts construction
                    // again.
                    return null;
                }
            }
            if (perfBean != null)
            {
                // Re-storing a bean already in the cache puts the same object back under the same
                // key.
                setCachedObject(pageInfo, "osmHistPerfBean", perfBean);
            }
        }
        catch (AdminObjectException e)
        {
            // Any AdminObjectException in the try lands here; perfBean keeps whatever value it
            // had, and that value is returned and may already be cached.
            errors = new Hashtable();
            errors.put("titleText", "SQL_ERROR");
            String errorString = "FAILED_TO_INITIALIZE" + e.getMessage();
            errors.put("mainText", errorString);
            request.setAttribute("errors", errors);
        }
        return perfBean;
    }

    /**
     * Gets the repository Connection from the Connection Service
     * 
     * @return EMConnection to the repository
     */
    protected EMConnection getRepositoryEMConnection(PageInfo pageInfo) throws SQLException
    {
        EMConnection emConn;
        HttpServletRequest request;

        request = pageInfo.getServletRequest();
        // The connection service is looked up from the servlet context by class name, and the
        // connection is obtained for the current request.
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
                                                                               ConnectionService.class.getName());
        emConn = (EMConnection) connSrv.getConnection(request);
        return emConn;
    }

    /**
     * Update the HierarchicalGrid data proxy in the user session. The arguments for the new and updated data proxy are
     * obtained from the request parameters.
     * 
     * @param request used to obtain the user's data proxy and the expand/collaspe parameters
     */
    private void handleGridEvent(HttpServletRequest request)
    {
        // Maps the grid "event" parameter to a ClientStateHGridDataProxy constructor. "expand"
        // uses the node, "focus" only state and root, and "expandAll"/"collapseAll" a true/false
        // flag. Any other or missing event gets a default proxy with no client state.
        String event = request.getParameter("event");
        String state = request.getParameter("state");
        String root = request.getParameter("root");
        String node = request.getParameter("node");
        // A missing "root" parameter falls back to "_root".
        if (root == null)
        {
            root = request.getParameter("_root");
        }
        HGridDataProxy proxy;
        if ("expand".equals(event))
        {
            proxy = new ClientStateHGridDataProxy(state, root, node);
        }
        else if ("focus".equals(event))
        {
            proxy = new ClientStateHGridDataProxy(state, root);
        }
        else if ("expandAll".equals(event))
        {
            proxy = new ClientStateHGridDataProxy(state, root, true);
        }
        else if ("collapseAll".equals(event))
        {
            proxy = new ClientStateHGridDataProxy(state, root, false);
        }
        else
        {
            proxy = new ClientStateHGridDataProxy();
        }
        ((ClientStateHGridDataProxy) proxy).setBreadCrumbsEnabled(false);

        // Breadcrumbs are turned off on every proxy before it is published, whichever constructor
        // was used.
        request.setAttribute("proxy", proxy);
    }

    /**
     * Returns the header for the Health/Performance page.
     * 
     * @param p_pageInfo the page info
     * @return the page header
     */
    @Override
    protected String getPageHeader(PageInfo p_pageInfo)
    {
        // The health bean is fetched even for the cumulative page, so a lookup or build happens
        // before the header is chosen.
        OsmHealth health = getHealthBean(p_pageInfo);

        ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), p_pageInfo.getServletRequest());

        // The choice uses the PageInfo file name, not getPageName, so the header follows the file
        // actually served rather than the request parameters.
        if ("/database/osm/diskGroupIOCumulative".equals(p_pageInfo.getFileName()))
        {
            return osmrb.getString("DG_IO_CUMULATIVE_SUMMARY");
        }
        else
        {
            return health.getHeader();
        }
    }

    @Override
    protected String getAccessingAsmResourceWrningMsg(PageInfo pageInfo)
    {
        // no warning needed for performance, cumulative and dg io pages
        return null;
    }

    /**
     * @see oracle.sysman.db.adm.RootController#setRequestAttributes(oracle.sysman.emSDK.svlt.PageInfo)
     */
    @Override
    protected void setRequestAttributes(PageInfo p_pageInfo)
    {
        // The parent's attributes are set first; everything below adds to or overrides them for
        // these pages.
        super.setRequestAttributes(p_pageInfo);
        HttpServletRequest request = p_pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        OsmHealth bean = getHealthBean(p_pageInfo);
        // Target and type come from page properties, while the event comes from the raw request
        // parameters.
        String target = (String) p_pageInfo.getProperties().get("target");
        String type = (String) p_pageInfo.getProperties().get("type");
        String pageName = getPageName(p_pageInfo);
        String event = request.getParameter("event");
        // GET RESOURCE BUNDLES DEPENDING ON LOCALE
        ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), p_pageInfo.getServletRequest());

        if (pageName != null && pageName.equals("/database/osm/diskGroupIOCumulative"))
        {
            request.setAttribute("ioCumulativePageHeader", osmrb.getString("DG_IO_CUMULATIVE_SUMMARY"));
        }

        // The historical bean is attached only on the performance page with the historical chart
        // option. After a SQL failure it is null and the "errors" attribute is set instead.
        if (pageName != null && "/database/osm/osmPerformance".equals(pageName))
        {
            if (bean.isHistChartOption())
            {
                request.setAttribute("histPerfBean", getOsmHistPerfBean(p_pageInfo));
            }
        }

        // After a refresh-style event, the script puts focus back on the form control the user
        // just changed.
        if (event != null)
        {
            if (event.equals("refreshviewChoice"))
            {
                request.setAttribute("focusJavaScript", "document.forms[0].viewChoice.focus()");
            }
            else if (event.equals("refreshChoice"))
            {
                request.setAttribute("focusJavaScript", "document.forms[0].refreshChoice.focus()");
            }
        }

        // The same bean is exposed under two attribute names for pages that use either one.
        request.setAttribute(getDefaultBeanName(), bean);
        request.setAttribute("healthBean", bean);

        // invent a new BundleDataObject for a resource bundle
        request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));

        request.setAttribute("pageRefreshRate", bean.getPageRefreshRate());

        // Osm sitemap link
        Hashtable params = new Hashtable();

        params.put("event", "doLoad");
        params.put("fromAsm", "true");

        String path;

        // "osm_instance" links to the ASM home. Any other type, including a missing one, links to
        // the cluster ASM home.
        if ("osm_instance".equals(type))
        {
            path = "/faces/db-asm-home";
        }
        else
        {
            path = "/faces/db-clusterasm-home";
        }

        String sitemapPath = OsmUtil.getURL(request.getContextPath() + path, p_pageInfo.getProperties(), params);

        request.setAttribute("sitemapDest", sitemapPath);
        // OSM Config Link
        request.setAttribute("configDest", OsmUtil.getURL(request.getContextPath() + "/console" + "/database/osm/"
            + "osmConfig", p_pageInfo.getProperties(),
                                                          null));

        // OSM Users Admin Link
        request.setAttribute("usersDest", OsmUtil.getURL(request.getContextPath() + "/console" + "/database/osm/"
            + "UsersAdmin", p_pageInfo.getProperties(),
                                                         null));

        // OSM DG Admin Link
        request.setAttribute("adminDest",
                             OsmUtil.getURL(request.getContextPath() + "/console" + "/database/osm/" + "osmAdmin",
                                            p_pageInfo.getProperties(),
                                            null));

        // OSM DG IO Cumulative Link
        request.setAttribute("ioCumulativeDest", getIoCumulativeDest(request, target, type));

        // OSM OFS Admin Link
        request.setAttribute("ofsDest", OsmUtil.getURL(request.getContextPath() + "/console" + "/database/osm/"
            + "osmOfs", p_pageInfo.getProperties(),
                                                       null));
        // The per-instance health links are built only for a cluster target, which costs a
        // repository query.
        if ("osm_cluster".equals(type))
        {
            request.setAttribute("instancesHealth", getInstancesHealth(p_pageInfo));
        }

        // get current page index and reset it on pageInfo for next event
        params = new Hashtable(2);
        // The default URL carries "2" when the event is goCumulative or the page is cumulative,
        // and "1" otherwise. getPageName never returns null, so pageName.equals is reached safely.
        if ((event != null && event.equals("goCumulative")) || (pageName.equals("/database/osm/diskGroupIOCumulative")))
        {
            params.put(S_PAGE_IDX_ATTR, S_CUMULATIVE_PAGE_IDX);
        }
        else
        {
            params.put(S_PAGE_IDX_ATTR, S_PERF_PAGE_IDX);
        }

        String defaultHealthURL =
            OsmUtil.getURL(request.getContextPath() + "/console" + "/database/osm/" + "osmHealth",
                           p_pageInfo.getProperties(),
                           params);

        request.setAttribute("defaultURL", defaultHealthURL);

        /* retrieve a cache manager */
        CacheManager cacheMgr =
            (CacheManager) ServiceUtil.getService(p_pageInfo.getServletContext(),
                                                  "oracle.sysman.emSDK.svc.cache.CacheManager");

        OsmInstance object = null;
        /* get a cached osm Sitemap bean */
        object = (OsmInstance) cacheMgr.getCachedObject(session, "osmSitemapBean");

        String sinceTime = null;
        // showSinceTime is "true" only when that bean exists and its since time is non-null and
        // non-empty.
        if ((object != null) && ((sinceTime = object.getSinceTime()) != null) && (sinceTime.length() != 0))
        {
            request.setAttribute("showSinceTime", "true");
            request.setAttribute("sinceTime", sinceTime);
        }
        else
        {
            request.setAttribute("showSinceTime", "false");
        }

        request.setAttribute("criticalImage", request.getContextPath() + "/images/bar_down_frame.gif");

        request.setAttribute("warningImage", request.getContextPath() + "/images/bar_unknown_frame.gif");

        // Unlike the URL parameter above, this index ignores the event. For example, goCumulative
        // with no pageName or pageIndex parameter gives defaultURL pageIndex "2" but a pageIndex
        // attribute of "1".
        if (pageName.equals("/database/osm/diskGroupIOCumulative"))
        {
            request.setAttribute("pageIndex", S_CUMULATIVE_PAGE_IDX);
        }
        else
        {
            request.setAttribute("pageIndex", S_PERF_PAGE_IDX);
        }

        try
        {
            // The database chart shows only when the repository metadata check and the 11g check
            // both pass. On SQLException the attribute is left unset and only logged.
            request.setAttribute("showDatabaseChart", bean.isMetadataGte30(getRepositoryEMConnection(p_pageInfo))
                && bean.isVersionGte11g());
        }
        catch (SQLException e)
        {
            s_log.error("Error setting show database chart flag", e);
        }
    }

    /**
     * Set properties for an OSM object.
     * 
     * @param p_pageInfo contains information about the page
     * @param p_dbObject database object class
     */
    protected void setBeanProperties(PageInfo p_pageInfo, OsmHealth p_dbObject)
    {
        // Fills request-derived settings on the bean; getBean calls this both for a new bean and
        // for each reuse of a cached one.
        HttpServletRequest request = p_pageInfo.getServletRequest();
        request.getSession(true);
        String pageName = getPageName(p_pageInfo);

        p_dbObject.setLocale(NLSUtil.getClientLocale(request));
        // A cached ASM target overrides the request target and forces the type to "osm_instance",
        // whatever the page properties say.
        String asmTarget = (String) getCachedObject(p_pageInfo, "", "asmTargetName");
        if (asmTarget != null)
        {
            p_dbObject.setTargetName(asmTarget);
            p_dbObject.setTargetType("osm_instance");
        }
        else
        {
            p_dbObject.setTargetName((String) p_pageInfo.getProperties().get("target"));
            p_dbObject.setTargetType((String) p_pageInfo.getProperties().get("type"));
        }

        // The timestamp is taken fresh on each call, so a reused bean carries the time of the
        // latest request.
        p_dbObject.setTimestamp(new Timestamp((new Date()).getTime()));
        p_dbObject.setPageProperties(p_pageInfo.getProperties());
        p_dbObject.setContextPath(request.getContextPath());
        // use svg except on the I/O cumulative summary page
        if (pageName != null && pageName.equals("/database/osm/diskGroupIOCumulative"))
        {
            p_dbObject.setUseSVG(false);
        }
        else
        {
            p_dbObject.setUseSVG(RootController.getUseSVG(p_pageInfo));
        }
    }

    /**
     * Return the path of Links for the current navigator working context.
     * 
     * @return An array of the current Link objects.
     * @param p_pageInfo The PageInfo object.
     */
    @Override
    public Link[] getNavigatorPath(PageInfo p_pageInfo)
    {

        // Starts from the target links. On the cumulative page, the last link is redirected to the
        // performance URL and a plain, unlinked entry for the cumulative summary is appended after
        // it.
        HttpServletRequest request = p_pageInfo.getServletRequest();

        Vector links = new Vector();

        // target node
        OsmLinkFactory.addTargetLinks(p_pageInfo, links, true);

        // link for cumulative page
        String pageName = getPageName(p_pageInfo);

        if (pageName != null && pageName.equals("/database/osm/diskGroupIOCumulative"))
        {

            ResourceBundle msgs = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

            // For performance page, show the performance page link
            Link myLink = (Link) links.lastElement();
            String perfPageURL =
                OsmUtil.getURL(request.getContextPath() + "/console" + "/database/osm/"
                    + "osmHealth",
                               p_pageInfo.getProperties(), null);
            myLink.setDestination(perfPageURL);

            DBObjectLinkFactory.addPlainLink(links, msgs.getString("DG_IO_CUMULATIVE_SUMMARY"));
        }
        Link[] path = new Link[links.size()];
        links.copyInto(path);

        return path;
    }

    /*
     * Returns the help topic for the current page.
     */
    @Override
    protected String getHelpTopic(PageInfo pageInfo)
    {
        // Maps known page names to help topics, with osmHealth, osmPerformance and
        // diskGroupIOCumulative sharing one topic; an unknown page name leaves the topic null.
        String helpTopic = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = getPageName(pageInfo);

        if (pageName == null)
        {
            pageName = pageInfo.getFileName();
        }
        if (pageName == null)
        {
            return null;
        }

        if (pageName.equals("/database/osm/osmAdmin"))
        {
            helpTopic = "oemdba_consens_automated_storage_management_disk_groups_page";
        }
        else if (pageName.equals("/database/osm/osmConfig"))
        {
            helpTopic = "oemdba_consens_automated_storage_management_configuration_page";
        }
        else if (pageName.equals("/database/osm/osmSitemap"))
        {
            helpTopic = "oemdba_consens_automated_storage_management_homepage";
        }
        else if (pageName.equals("/database/osm/osmHealth"))
        {
            helpTopic = "oemdba_consens_automated_storage_management_performance_page";
        }
        else if (pageName.equals("/database/osm/osmPerformance")
            || pageName.equals("/database/osm/diskGroupIOCumulative"))
        {
            helpTopic = "oemdba_consens_automated_storage_management_performance_page";
        }
        else if (pageName.equals("/database/osm/osmLogin"))
        {
            helpTopic = "oemdba_consens_automated_storage_management_login_page";
        }
        else if (pageName.equals("/database/osm/diskGroups"))
        {
            helpTopic = "oemdba_consens_automated_storage_management_disk_groups_page";
        }

        // A cluster type replaces every page topic with the cluster ASM performance topic.
        if ("osm_cluster".equals(request.getParameter("type")))
        {
            helpTopic = "rac_cs_cluster_asm_performance_page";
        }

        return helpTopic;
    }

    /**
     * Builds the cumulative-page link on the health URL with event goCumulative and pageIndex "2".
     * Null target or type is left out, since a Hashtable rejects null values.
     */
    public String getIoCumulativeDest(HttpServletRequest request, String target, String type)
    {
        // OSM IO cumulative page link

        Hashtable params = new Hashtable(5);
        params.put("event", "goCumulative");
        if (target != null)
        {
            params.put("target", target);
        }
        if (type != null)
        {
            params.put("type", type);
            params.put("type", type);
        }
        params.put("pageIndex", S_CUMULATIVE_PAGE_IDX);

        return URLUtil.getURL(request.getContextPath() + "/console" + "/" + "database/osm/" + "osmHealth", params);

    }

    /**
     * The result is true unless the request "type" is "oracle_database". The role lookup and the
     * getBean call still run, so a bean may be built or rebuilt as a side effect.
     */
    protected boolean getShowDiskRelatedInfo(PageInfo p_pageInfo)
    {
        HttpServletRequest request = p_pageInfo.getServletRequest();

        // check 1 whether we are logging in from a database target conext
        // check 1 is true if the asm was discovered from within the database
        // context.
        boolean fromDB = false;
        boolean loggedAsSysdba = false;
        boolean is11g = false;
        String targetType = request.getParameter("type");

        if (targetType != null && targetType.equals("oracle_database"))
        {
            fromDB = true;
        }

        // check 2 whether we logged in as sysdba
        request.getSession(true);

        String targetName = request.getParameter("target");
        String sRole = null;

        EMSecurityContext sm = EMSecurityContext.getSecurityContext();
        // The stored target connection is looked up by the request's target name and type; when
        // none exists the role stays null.
        DBMetaConnection login = (DBMetaConnection) sm.getTargetConnection(targetName, targetType);
        if (login != null)
        {
            sRole = login.getRole();
        }

        if (sRole != null && sRole.equalsIgnoreCase("sysdba"))
        { // to-do:
          // check
          // for
          // sys
          // user?
            loggedAsSysdba = true;
        }

        // check 3 --> the 11g features that we use in asm plugin bean
        OsmHealth bean = (OsmHealth) getBean(p_pageInfo);

        if (bean != null && bean.isVersionGte11g())
        {
            is11g = true;
        }

        return (!fromDB);

    }

    private HashMap<String, String> getInstancesHealth(PageInfo p_pageInfo)
    {
        // Maps each member instance name to its health-page URL with type "osm_instance"; a
        // cluster with no members found yields an empty map.
        HashMap<String, String> ret = new HashMap<String, String>();

        HttpServletRequest request = p_pageInfo.getServletRequest();

        String clusterName = (String) p_pageInfo.getProperties().get("target");

        ArrayList<String> members = fetchMemberInstanceNames(p_pageInfo, clusterName);

        for (String member : members)
        {
            Hashtable<String, String> params = new Hashtable<String, String>();
            params.put("target", member);
            params.put("type", "osm_instance");

            String healthUrl = URLUtil.getURL(request.getContextPath() + "/console" + "/database/osm/" + "osmHealth",
                                              params);
            ret.put(member, healthUrl);
        }

        return ret;
    }

    /**
     * Resolves the page with this priority: the "pageName" parameter, then "pageIndex" ("2" gives
     * cumulative, any other value gives performance), then performance. For example, pageIndex "3"
     * gives /database/osm/osmPerformance, and the method never returns null.
     */
    private String getPageName(PageInfo p_pageInfo)
    {
        HttpServletRequest request = p_pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        if (pageName == null)
        {
            String pageIdx = request.getParameter(S_PAGE_IDX_ATTR);
            if (pageIdx != null)
            {
                if (pageIdx.equals(S_CUMULATIVE_PAGE_IDX))
                {
                    pageName = "/database/osm/diskGroupIOCumulative";
                }
                else
                /* default to osm performance page */
                {
                    pageName = "/database/osm/osmPerformance";
                }
            }
        }
        if (pageName == null)
        {
            pageName = "/database/osm/osmPerformance";
        }
        return pageName;
    }

    /**
     * Besides the parent's reset, both the historical bean and the health bean are removed, so the
     * next getBean builds from scratch.
     */
    protected void resetBean(PageInfo p_pageInfo)
    {
        super.resetBean(p_pageInfo);
        removeCachedObject(p_pageInfo, "osmHistPerfBean");
        removeCachedObject(p_pageInfo, getDefaultBeanName());
    }

    /**
     * Removes only the historical bean, keeping the health bean and its choices.
     */
    protected void resetHistBean(PageInfo p_pageInfo)
    {
        removeCachedObject(p_pageInfo, "osmHistPerfBean");
    }

    private ArrayList<String> fetchMemberInstanceNames(PageInfo p_pageInfo, String clusterName)
    {
        // Returns entity names of entities linked to the named cluster by a 'cluster_contains'
        // association with promote status 3. Only the first column is read. A SQLException ends
        // reading, and the names gathered so far are returned.
        ArrayList<String> out = new ArrayList<String>();
        HttpServletRequest request = p_pageInfo.getServletRequest();

        EMConnection p_repConnection = null;
        OraclePreparedStatement p_stmt = null;
        ResultSet p_rs = null;

        ConnectionService service =
            (ConnectionService) ServiceUtil.getService(p_pageInfo.getServletContext(), ConnectionService.class.getName());

        try
        {
            // Without a connection service or a connection, no query runs and the list stays
            // empty.
            if (service != null)
            {
                p_repConnection = (EMConnection) service.getConnection(request);
            }

            if (p_repConnection != null)
            {
                p_stmt =
                    (OraclePreparedStatement) p_repConnection.prepareStatement("SELECT t.entity_name, t.emd_url,t.host_name "
                        + "FROM gc_manageable_entities t, gc_assoc_instances a "
                        + "WHERE a.source_me_guid = (SELECT entity_guid FROM "
                        + "gc_manageable_entities WHERE entity_name= ? ) "
                        + "AND assoc_type = 'cluster_contains' "
                        + "AND a.dest_me_guid = t.entity_guid "
                        + "AND t.promote_status = 3");
                // The cluster name is bound as the sole parameter of the inner sub-select on
                // entity_name.
                p_stmt.setString(1, clusterName);

                p_rs = p_stmt.executeQuery();

                while (p_rs.next())
                {
                    out.add(p_rs.getString(1));
                }

            }

        }
        catch (SQLException e)
        {

        }
        finally
        {
            // The result set is closed before its statement; a failure while closing is caught so
            // the collected names are still returned.
            try
            {
                if (p_rs != null)
                {
                    p_rs.close();
                }

                if (p_stmt != null)
                {
                    p_stmt.close();
                }

            }
            catch (SQLException e)
            {

            }
        }

        return out;
    }

    private void resetInitStatus(PageInfo pageInfo)
    {
        // Only a bean already in the cache is marked uninitialized; with no cached bean, getBean
        // builds and initializes a new one anyway.
        OsmHealth object = (OsmHealth) getCachedObject(pageInfo, getDefaultBeanName());
        if(object != null)
        {
            object.setDataInitialized(false);
        }
    }

}
