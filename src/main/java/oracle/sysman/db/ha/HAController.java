/*
 * Runs the high-availability console pages for a database target. It sends each request event to a
 * handler method, keeps an HABean and an HAConfigAdvisorBean in the session cache, and sets them
 * and their sub-beans as request attributes for the page templates. getBean creates the HABean on
 * first use. It moves a clustered instance target to its parent cluster database, and moves an
 * "oracle_dbsys" target to its associated component through a repository query. Timed status
 * refreshes go through handleUpdateStatus, which starts a RefreshBean and redirects back to the
 * console with event doLoad. onDoLoad then notices the finished refresh, restores the earlier
 * refresh choice and shows the refresh's errors through doneRefresh.
 */
package oracle.sysman.db.ha;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.ha.AVBean;
import oracle.sysman.emo.ha.CSBean;
import oracle.sysman.emo.ha.DGBean;
import oracle.sysman.emo.ha.HABean;
import oracle.sysman.emo.ha.HAConfigAdvisorBean;
import oracle.sysman.emo.ha.RefreshBean;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

public class HAController extends BaseController
{

    /**
     * Session cache key for the HABean, also returned by getDefaultBeanName, so the base
     * controller and this class share one cached instance.
     */
    public static final String HABEAN = "HABean";
    /**
     * Session cache key under which getHAConfigAdvisorBean stores the advisor bean for reuse
     * across requests.
     */
    private static final String HACONFIGADVISORBEAN = "HAConfigAdvisorBean";
    /**
     * Logger shared by all handlers; exceptions caught in this class are logged here rather than
     * rethrown, except in handleGoto and onSort.
     */
    public static final Category m_log = Category.getInstance("em.db.ha");

    // If there is no event in the HTTP request or
    // if the event name is not handled, this method will be called.
    // The method of the BaseController is overridden.
    protected String getDefaultPage(PageInfo pageInfo)
    {
        // Same path as getConfigAdvisorPage, so most handlers, including event-less loads, render
        // the configuration advisor page.
        return "/database/ha/haConfigAdvisor";
    }

    protected String getOptionsPage(PageInfo pageInfo)
    {
        return "/database/ha/haOptions";
    }

    protected String getConfigAdvisorPage(PageInfo pageInfo)
    {
        return "/database/ha/haConfigAdvisor";
    }

    public Class getBeanClass(PageInfo pageInfo)
    {
        return HABean.class;
    }

    protected String getRefreshPage(PageInfo pageInfo)
    {
        return "/database/dataguard/processing";
    }

    protected EMConnection getRepositoryConnection(PageInfo pageInfo)
    {
        // The connection service is looked up from the servlet context on every call, and the
        // connection it returns is tied to the current request.
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());

        // Note : This method does not throw SQLException, so not declared. Hence
        // put a try ... catch block here so that we can get a connection anyway.
        EMConnection conn = null;
        try
        {
            conn = (EMConnection) connSrv.getConnection(pageInfo.getServletRequest());

        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        // Null when getConnection threw, so callers such as initHABean and handleDBSystemTarget
        // can be handed a null connection.
        return conn;
    }

    protected String getDefaultBeanName(PageInfo pageInfo)
    {
        return HABEAN;
    }

    // Get Bean from the cache in the session. If there is no
    // cached HABean object, then create a new one, store it
    // in the session cache and return it.
    protected Object getBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Object bean = getCachedObject(pageInfo, HABEAN);
        // First request in this session: build, retarget and initialize a new HABean, then cache
        // it.
        if (bean == null)
        {
            HABean obj = new HABean(NLSUtil.getClientLocale(request), pageInfo);
            String target = request.getParameter("target");
            String type = request.getParameter("type");
            obj.setPageInfo(pageInfo);
            String rac_target;

            // A non-null result means the requested "oracle_database" target belongs to a cluster,
            // so the bean is pointed at the cluster database instead.
            if ((rac_target = isRacInstance(target, type, pageInfo)) != null)
            {
                target = rac_target;
                type = "rac_database";
            }
            obj.setTargetName(target);
            obj.setTargetType(type);
            if (type != null)
            {
                // For a database-system target, the bean's name and type are replaced by the
                // related component found in the repository; the local target and type variables
                // are left unchanged.
                if (type.equals("oracle_dbsys"))
                    handleDBSystemTarget(obj, target, type, pageInfo);
            }
            // initHABean also stores the bean in the session cache, so the next getBean call takes
            // the cached branch.
            initHABean(pageInfo, obj);
            bean = obj;
        }
        else
        {
            ((HABean) bean).setConnection(getRepositoryConnection(pageInfo));
            ((HABean) bean).setPageInfo(pageInfo);
            ((HABean) bean).setLocale(NLSUtil.getClientLocale(request));
            ((HABean) bean).initMessageBundle();
        }

        // A cached bean gets a fresh connection, page info, client locale and message bundle on
        // every call because these belong to the current request. Target and type from the request
        // are not reapplied to a cached bean.
        return bean;
    }

    /**
     * Resolves an "oracle_dbsys" target to the target that it has a relies_on_key_component
     * association with, and writes that name and type into the bean.
     */
    public void handleDBSystemTarget(HABean bean, String target, String type, PageInfo pageInfo)
    {
        // With no target name there is nothing to look up, and the bean keeps whatever target it
        // already has.
        if (target == null)
            return;
        // Inner query finds the system's guid by name; the middle query follows the association
        // from that guid to its destination; the outer query returns that destination's name and
        // type.
        String sql = "select target_name,target_type from mgmt_targets where target_guid=( select DEST_ME_GUID from  gc_assoc_instances  gc  where   gc.assoc_type='relies_on_key_component' and source_me_guid=  (select target_guid from mgmt_targets where target_name=? and target_type='oracle_dbsys')) ";

        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        EMConnection conn = getRepositoryConnection(pageInfo);
        try
        {
            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            stmt.setString(1, target);
            result = (OracleResultSet) stmt.executeQuery();
            // Only the first row is read; when no row comes back the bean keeps the system's own
            // name and type.
            if (result.next())
            {
                String ptarget = result.getString(1);
                String ptype = result.getString(2);
                bean.setTargetName(ptarget);
                bean.setTargetType(ptype);

            }
        }
        catch (Exception ex)
        {
            // Any failure, including a null connection from getRepositoryConnection, is only
            // logged, and the bean keeps the system target.
            m_log.error("HAUtil.handleDBSystemTarget(): Exception " + ex);
        }
        finally
        {
            // Only the statement and result set are closed here; the connection from the
            // connection service is left open.
            JDBCUtil.close(stmt, result);
        }

    }

    /**
     * Initializes the bean against the repository once, publishes any initialization messages, and
     * caches both the HABean and its AVBean.
     */
    public void initHABean(PageInfo pageInfo, HABean bean)
    {
        Hashtable errors = null;
        try
        {
            // isInitialized guards against repeated repository loads; resetBean clears it to force
            // a reload on the next onDoLoad.
            if (!bean.isInitialized)
            {
                errors = bean.initialize(getRepositoryConnection(pageInfo));
            }
        }
        catch (Exception e)
        {
            // On an exception errors stays null, so checkForErrors sets no message attributes and
            // the failure is only logged.
            m_log.error("getBean.initialize() Exception: " + e);
        }
        checkForErrors(errors, pageInfo);
        // The bean is cached even when initialization failed, so the next request reuses it
        // instead of building a new one.
        setCachedObject(pageInfo, HABEAN, bean);
        // Caching the AVBean separately lets getAVBean find it without going back through getBean.
        setCachedObject(pageInfo, "AVBean", bean.getAVBean());

    }

    public boolean isLoginRequired(PageInfo pageInfo)
    {
        return false;
    }

    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        // Exposes the page-message bundle under "HABundle" for the templates.
        request.setAttribute("HABundle", new BundleDataObject(NLSUtil.getBundle(HAPageMsg.class.getName(), request)));

        String target = request.getParameter("target");
        String type = request.getParameter("type");
        if (target == null || type == null)
        {
            target = "";
            type = "";
        }

        // May create and initialize the bean on the first request of a session.
        HABean bean = (HABean) getBean(pageInfo);
        if (bean == null)
            return;

        request.setAttribute("HABean", bean);

        HAConfigAdvisorBean configBean = getHAConfigAdvisorBean(pageInfo);
        // Without an advisor bean, the AV, DG and refresh attributes are not set for this request.
        if (configBean == null)
            return;

        request.setAttribute("HAConfigAdvisorBean", configBean);

        // Both calls are made for their side effect of setting request attributes; their return
        // values are ignored.
        getAVBean(pageInfo);
        getDGBean(pageInfo);
        setRefreshAttributes(pageInfo);

    }

    /**
     * Copies the HABean's refresh settings, key lists and optional streams status into request
     * attributes for the page.
     */
    private void setRefreshAttributes(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HABean bean = (HABean) getBean(pageInfo);
        if (bean == null)
            return;
        String refreshChoice = bean.getRefreshChoice();
        // refreshChoice and pageRefresh are written by switchRefresh and updateStatus, and
        // restored by onDoLoad when a refresh completes.
        request.setAttribute("refreshChoice", refreshChoice);

        String pageRefresh = bean.getPageRefresh();
        request.setAttribute("pageRefresh", pageRefresh);
        CSBean csBean = bean.getCSBean();
        // Key names are exposed only together with a non-null key list.
        if (csBean != null && csBean.getKeyList() != null)
        {
            request.setAttribute("keys", csBean.getKeyList());
            request.setAttribute("keysNames", csBean.getKeyNames());
        }

        // The streams status, its message bundle and a general database bundle are added only when
        // the bean says streams status should be shown.
        if (bean.getShowStreamsStatus())
        {
            request.setAttribute("streamsStatusShortDesc", bean.getStreamsStatusShortDesc());
            request.setAttribute("streamsStatus", bean.getStreamsStatusObj());
            request.setAttribute("streamsMsgBundle", new BundleDataObject(bean.getStreamsMsgBundle()));
            request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
            request.setAttribute("defaultBean", bean);
        }

    }

    /**
     * Resolves the AVBean from the session cache, which initHABean fills, falling back to the
     * HABean's own AVBean, and sets it as the "AVBean" request attribute.
     */
    public Object getAVBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Object bean = getCachedObject(pageInfo, "AVBean");
        AVBean avBean = (AVBean) bean;
        if (avBean == null)
        {
            Object haBean = getBean(pageInfo);
            if (haBean != null)
            {
                avBean = ((HABean) haBean).getAVBean();
            }
        }

        request.setAttribute("AVBean", avBean);

        // Returns the raw cache lookup, which is null when the fallback path supplied the bean;
        // setRequestAttributes does not use the result.
        return bean;
    }

    /**
     * Resolves the DGBean from the session cache or else from the HABean, and sets it and its data
     * guard list as request attributes.
     */
    public Object getDGBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Object bean = getCachedObject(pageInfo, "DGBean");
        DGBean dgBean = (DGBean) bean;
        HABean haBean = null;
        if (dgBean == null)
        {
            haBean = (HABean) getBean(pageInfo);
            if (haBean != null)
            {
                dgBean = haBean.getDGBean();
            }

        }

        request.setAttribute("DGBean", dgBean);

        // "DGList" is set only when a DGBean was found; "DGBean" itself may be set to null.
        if (dgBean != null)
        {
            request.setAttribute("DGList", dgBean.getDgList());
        }

        return bean;
    }

    /**
     * Binds request parameters onto matching HABean properties, collecting conversion problems in
     * the returned table.
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        HABean bean = (HABean) getBean(pageInfo);
        if (bean == null)
        {
            return null;
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();

        // If request contains any bean property and corresponding values,
        // then method setPropertiesFromRequest will set the property.
        BeanUtils.setPropertiesFromRequest(bean, request, errors);

        // On validation problems the table also gets titleText and mainText from the DBMsg bundle
        // and is set as "errors". An empty table, not null, is returned when there are none; null
        // comes only from a missing bean.
        if (errors != null && !errors.isEmpty())
        {
            ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("CORRECT_ERROR"));
            request.setAttribute("errors", errors);
        }

        return errors;
    }

    // onEvent method is the event handling method of the base controller class.
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        if (m_log.isDebugEnabled())
        {
            if (!event.equals("refresh"))
                m_log.debug("HAController: event=" + event);
        }
        // Events are matched by exact name; "configAdvisorDone" and any unrecognized event both
        // end in onDoLoad.
        try
        {
            // Handle toggle of event view between failovers and switchovers
            if (event.equals("updateEvents"))
            {
                return updateEvents(pageInfo);
            }
            else
            if (event.equals("showEvents"))
            {
                return showEvents(pageInfo);
            }
            else
            if (event.equals("toggleView"))
            {
                return toggleView(pageInfo);
            }
            else
            if (event.equals("options"))
            {
                return showOptions(pageInfo);
            }
            else
            if (event.equals("updateStatus") || event.equals("updateConfigStatus"))
            {
                // Both status events share one handler; the event name is passed so that
                // "updateConfigStatus" can force refresh option "20".
                return updateStatus(pageInfo, event);
            }
            else
            if (event.equals("switchRefresh"))
            {
                return switchRefresh(pageInfo, event);
            }
            else
            if (event.equals("doneRefresh"))
            {
                return doneRefresh(pageInfo, event);
            }
            else
            if (event.equals("switchTo"))
            {
                return doSwitchTo(pageInfo, event);
            }
            else
            if (event.equals("configAdvisor"))
            {
                return showConfigAdvisor(pageInfo);
            }
            else
            if (event.equals("configAdvisorDone"))
            {
                return onDoLoad(pageInfo);
            }
            else
            {
                return onDoLoad(pageInfo);
            }
        }
        catch (Exception e)
        {
            // Every handler exception ends here; only the exact message "Session Timeout" produces
            // the timeout error page, and any other exception makes onEvent return null.
            m_log.error("HAController.onEvent Exception: " + e);

            if (e.getMessage() != null && e.getMessage().equals("Session Timeout"))
                return handleSessionTimeout(pageInfo);
        }

        return null;
    }

    /**
     * Redirects to the console for another target, taken from the switcher selection "newTarget"
     * or else from the current "target" parameter.
     */
    public String doSwitchTo(PageInfo pageInfo, String event)
    {
        HABean bean = (HABean) getBean(pageInfo);
        if (bean == null)
        {
            return null;
        }

        HashMap propMap = new HashMap();
        HttpServletRequest request = pageInfo.getServletRequest();
        String target = request.getParameter("newTarget");
        if (target == null)
            target = request.getParameter("target");
        else
            target = bean.getNameFromSwitcherList(target);

        propMap.put("target", target);
        // The type comes from the bean's target list, and from the request's "type" parameter when
        // the list has no entry.
        String type = bean.getTypeFromList(target);
        if (type == null)
            type = request.getParameter("type");

        propMap.put("type", type);
        propMap.put("event", "doLoad");

        // A fresh doLoad request makes the new target load through the normal path rather than
        // inside this request.
        String newUrl = URLUtil.getURL(request.getContextPath() + "/console/database/haConsole", propMap);
        setPageForward(pageInfo, new PageForward(newUrl, true));

        // Null because the page forward set just above decides where the response goes.
        return null;
    }

    /**
     * Starts a background status refresh unless one is already running, and otherwise redisplays
     * the page.
     */
    public String updateStatus(PageInfo pageInfo, String event)
    {
        HABean bean = (HABean) getBean(pageInfo);

        String prevRefreshChoice = bean.getRefreshChoice();
        // Any status option other than "0" sets the page's auto refresh to "10" while the refresh
        // runs.
        if (!bean.getStatusRefreshOption().equals("0"))
        {
            bean.setPageRefresh("10");
        }
        try
        {
            // Start the thread if it's not already running ...
            if (!bean.getShowStatusBar())
            {
                // The current choice is saved so onDoLoad can restore it once the refresh
                // completes.
                bean.setPrevRefreshChoice(prevRefreshChoice);
                String refreshOption = bean.getStatusRefreshOption();
                // The config-status event always uses option "20", whatever option is stored in
                // the bean.
                if (event.equals("updateConfigStatus"))
                    refreshOption = "20";
                return handleUpdateStatus(pageInfo, refreshOption);
            }
            else
            {
                if (m_log.isDebugEnabled())
                    m_log.debug("updateStatus: Skipping thread refresh -- already in progress.");
            }
        }
        catch (Exception e)
        {
            m_log.error("updateStatus: Exception: " + e);
        }

        // Reached when a refresh is already showing its status bar or when starting it failed.
        return onDoLoad(pageInfo);
    }

    public String showOptions(PageInfo pageInfo)
    {
        return getOptionsPage(pageInfo);
    }

    public String showConfigAdvisor(PageInfo pageInfo)
    {
        HAConfigAdvisorBean configBean = getHAConfigAdvisorBean(pageInfo);
        if (configBean == null)
        {
            m_log.error("showConfigAdvisor: Null configbean");
            return onDoLoad(pageInfo);
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        // A non-empty "showAllTxn" value is copied into the HABean's MAA config status before the
        // advisor is shown.
        String refreshChoice = request.getParameter("showAllTxn");
        if (refreshChoice != null && !refreshChoice.equals("") && configBean.m_haBean != null)
        {
            configBean.m_haBean.setMaaConfigStatus(refreshChoice);
        }

        // The advisor is initialized once per cached advisor bean; later visits reuse its data.
        if (!configBean.isInitialized())
        {
            configBean.setPageInfo(pageInfo);
            configBean.initAdvisor();
        }

        return getConfigAdvisorPage(pageInfo);
    }

    /**
     * Returns the session's advisor bean, creating it on first use for the same resolved target as
     * the HABean and linking the two beans to each other.
     */
    protected HAConfigAdvisorBean getHAConfigAdvisorBean(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        // search in client session
        HAConfigAdvisorBean bean = (HAConfigAdvisorBean) getCachedObject(pageInfo, HACONFIGADVISORBEAN);
        if (bean == null)
        {

            String target = request.getParameter("target");
            String type = request.getParameter("type");
            String rac_target;

            // Uses the same cluster-instance remapping as getBean, so both beans describe the same
            // database.
            if ((rac_target = isRacInstance(target, type, pageInfo)) != null)
            {
                target = rac_target;
                type = "rac_database";
            }
            HABean haBean = (HABean) getBean(pageInfo);
            if (type != null)
            {
                // For a database-system target the names resolved into the HABean by
                // handleDBSystemTarget are used instead of the request's.
                if (type.equals("oracle_dbsys"))
                {
                    target = haBean.getTargetName();
                    type = haBean.getTargetType();
                }

            }

            bean = new HAConfigAdvisorBean(NLSUtil.getClientLocale(request), target, type, haBean);
            // Back-reference so the HABean can reach the advisor it belongs to.
            haBean.setHAConfigAdvisorBean(bean);

        }

        // Stored on every call, including when the bean came from the cache.
        setCachedObject(pageInfo, HACONFIGADVISORBEAN, bean);

        return bean;
    }

    /**
     * Applies the refresh choice picked on the page and, for the timed choices, starts a
     * background refresh.
     */
    public String switchRefresh(PageInfo pageInfo, String event)
    {
        HABean bean = (HABean) getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String refreshChoice = request.getParameter("refreshChoice");
        // Read before being overwritten so the old choice can be restored after a timed refresh
        // completes.
        String prevRefreshChoice = bean.getRefreshChoice();
        bean.setRefreshChoice(refreshChoice);
        // Both values take the raw request value, which may be null when the parameter is missing.
        bean.setPageRefresh(refreshChoice);
        // Need to refresh only if we've chosen timed refresh
        if (refreshChoice != null && (refreshChoice.equals("20") || refreshChoice.equals("10")))
            try
            {
                // If the status bar already shows a running refresh, a second one is not started.
                if (!bean.getShowStatusBar())
                {
                    bean.setPrevRefreshChoice(prevRefreshChoice);
                    return handleUpdateStatus(pageInfo, refreshChoice);
                }
            }
            catch (Exception e)
            {
                m_log.error("onDoLoad: Exception: " + e);
            }

        return onDoLoad(pageInfo);
    }

    /**
     * The event argument carries the refresh option, for example "20" from updateConfigStatus or
     * the choice from switchRefresh, and is handed to the RefreshBean.
     */
    protected String handleUpdateStatus(PageInfo pageInfo, String event) throws ServletException, IOException, VxxStandbyException, SQLException
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        HABean bean = (HABean) getBean(pageInfo);
        // Bean properties are reset and reloaded before a new refresh starts.
        bean.resetProperties();
        bean.initializeProperties();

        // Any earlier RefreshBean gets this request's page info before it may be replaced below.
        RefreshBean refreshBean = bean.getRefreshBean();
        if (refreshBean != null)
            refreshBean.setPageInfo(pageInfo);
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        String rac_target;

        if ((rac_target = isRacInstance(target, type, pageInfo)) != null)
        {
            target = rac_target;
            type = "rac_database";
        }

        // With status option "0" no RefreshBean is started, and only the redirect below happens.
        if (!bean.getStatusRefreshOption().equals("0"))
        {
            ResourceBundle rb = NLSUtil.getBundle(DGMsg.class.getName(), request);

            refreshBean = new RefreshBean(rb, pageInfo, bean, event, target, type);
            // Kept on the HABean so doneRefresh can later read and clear the refresh's errors and
            // blocked-agent flag.
            bean.setRefreshBean(refreshBean);
            refreshBean.startProcessing();
            // Exposed as "processBean" for a processing page during this request.
            request.setAttribute("processBean", refreshBean);
        }

        // Redirects to the console with doLoad so later loads go through onDoLoad, which notices
        // when the refresh has completed.
        HashMap propMap = new HashMap();
        propMap.put("target", target);
        propMap.put("type", type);
        propMap.put("event", "doLoad");
        String newUrl = URLUtil.getURL(request.getContextPath() + "/console/database/haConsole", propMap);
        setPageForward(pageInfo, new PageForward(newUrl, true));

        return null;
    }
    
    /**
     * Returns the parent cluster database name for an "oracle_database" target that RacTargetUtil
     * reports as clustered; returns null for a null type, any other type, or an empty lookup
     * result.
     */
    public String isRacInstance(String target, String type, PageInfo pageInfo)
    {
        if (type != null)
        {

            if (type.equals("oracle_database"))
            {
                // handle RAC instances by redirecting to parent database
                // NOTE: cannot simply get rid of singleton target/type properties
                // since this page can get called with "rac_database" as singleton target

                String rac_target = RacTargetUtil.isRacInstanceOrHost(pageInfo, target, type);

                if (!rac_target.equals(""))
                {
                    if (m_log.isDebugEnabled())
                        m_log.debug("HAController: redirecting from rac_instance " + target + " to rac database " + rac_target);

                    return rac_target;
                }
            }

        }   
        return null;  
    }

    /**
     * Flips the bean's view and then redirects through doSwitchTo, which reloads the current or
     * newly selected target.
     */
    public String toggleView(PageInfo pageInfo)
    {
        HABean bean = (HABean) getBean(pageInfo);
        if (bean != null)
        {
            bean.toggleView();
        }

        return doSwitchTo(pageInfo, "doLoad");
    }

    /**
     * Publishes the outcome of a finished background refresh and then shows the query page.
     */
    public String doneRefresh(PageInfo pageInfo, String event)
    {
        HABean bean = (HABean) getBean(pageInfo);
        RefreshBean refreshBean = bean.getRefreshBean();
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = null;

        if (refreshBean != null)
        {
            // Errors are cleared after being read so they are shown only once.
            errors = refreshBean.getErrors();
            refreshBean.clearErrors();
            // When an agent was blocked, an info message is added whose text is a bundle label
            // linked to the bad-agents admin page.
            if (refreshBean.m_anyAgentBlocked)
            {
                Hashtable msgUrls = new Hashtable();
                String url = "/em/console/admin/rep/emdBadAgents";
                String link = bean.m_haBundle.getString("BLOCKED_AGENTS");
                msgUrls.put(link, url);
                request.setAttribute("msgUrls", msgUrls);
                Hashtable infoHash = new Hashtable();
                infoHash.put(link, "");
                request.setAttribute("messageType", "info");
                request.setAttribute("info", infoHash);
            }
        }
        // Both branches return the same page; with errors present, messageType becomes "error",
        // although the blocked-agent "info" and "msgUrls" attributes stay set.
        if (errors != null && !errors.isEmpty())
        {
            request.setAttribute("messageType", "error");
            request.setAttribute("errors", errors);
            return showQueryPage(pageInfo, event);
        }
        else
        {
            return showQueryPage(pageInfo, event);
        }
    }

    /**
     * Saves the event-view settings and display preferences from the form, then reloads the page
     * with a full bean reinitialization.
     */
    protected String updateEvents(PageInfo pageInfo)
    {
        // Calls the base implementation, not this class's onSubmitForm override.
        super.onSubmitForm(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String showEvents = request.getParameter("eventView");
        String showTime = request.getParameter("eventViewTime");
        HABean bean = (HABean) getBean(pageInfo);
        // Only applied when the form posted an event view.
        if (showEvents != null && bean != null)
        {
            bean.setEventView(showEvents);
            bean.setEventViewTime(showTime);
            try
            {

                bean.initializeEvents();
                bean.updateEvents();

                String ack = request.getParameter("showIgnoreAck");

                // These are checkbox-style parameters: when a parameter is absent its flag is
                // cleared, and when it is present the flag is left as it is.
                if (ack == null)
                    bean.setIgnoreAck(false);
                String showHighlights = request.getParameter("showHighlights");
                if (showHighlights == null)
                    bean.setShowHighlights(false);

                String shortNames = request.getParameter("shortNames");
                if (shortNames == null)
                    bean.setShortNames(false);
                String showLineChart = request.getParameter("csChartType");
                if (showLineChart == null)
                    bean.setCsChartType(false);

                // Stores the updated settings as preferences.
                bean.savePrefs();
            }
            catch (Exception e)
            {
                m_log.error("updateEvents: Exception: " + e);
            }
        }
        // Clearing isInitialized makes onDoLoad's initHABean reload the data with the new
        // settings.
        resetBean(pageInfo);
        return onDoLoad(pageInfo);

    }

    /**
     * Marks which event severities to add and reinitializes the bean immediately, ignoring
     * isInitialized.
     */
    protected String showEvents(PageInfo pageInfo)
    {
        HABean bean = (HABean) getBean(pageInfo);
        bean.addEvents = true;
        HttpServletRequest request = pageInfo.getServletRequest();
        // Only whether each count parameter is present matters; any value sets the matching
        // counter to 1.
        String ct = request.getParameter("downct");
        if (ct != null)
            bean.downct = 1;
        ct = request.getParameter("criticalct");
        if (ct != null)
            bean.criticalct = 1;
        ct = request.getParameter("warningct");
        if (ct != null)
            bean.warningct = 1;
        try
        {
            bean.initialize(getRepositoryConnection(pageInfo));
        }
        catch (Exception e)
        {
            m_log.error("getBean.initialize() Exception: " + e);
        }
        return getDefaultPage(pageInfo);
    }

    /**
     * Builds the session-timeout error message from the DBObjectMsg bundle and shows it on the
     * default page.
     */
    protected String handleSessionTimeout(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle bundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        Hashtable errors = new Hashtable();
        errors.put("titleText", bundle.getString("SESSION_TIMEOUT_TITLE"));
        errors.put("mainText", bundle.getString("OBJECT_TIMEOUT_MSG"));
        request.setAttribute("messageType", "error");
        request.setAttribute("errors", errors);
        return getDefaultPage(pageInfo);
    }

    /**
     * Clears only the initialized flag; the bean stays cached, so the next initHABean reloads it
     * in place.
     */
    protected void resetBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Object bean = getCachedObject(pageInfo, HABEAN);
        if (bean != null)
        {
            ((HABean) bean).isInitialized = false;
        }
    }

    protected String onDoLoad(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Restore the current refresh choice to what it was before processing started
        HABean bean = (HABean) getBean(pageInfo);

        // Does nothing more than re-cache when the bean is already initialized, because errors
        // stay null in that case.
        initHABean(pageInfo, bean);

        // A completed refresh is handled once: the earlier choice is restored, the flag is
        // cleared, and doneRefresh shows the results. While the status bar is still shown this
        // step is skipped.
        if (!bean.getShowStatusBar())
            if (bean.refreshCompleted)
            {
                bean.setRefreshChoice(bean.getPrevRefreshChoice());
                bean.setPageRefresh(bean.getPrevRefreshChoice());
                bean.refreshCompleted = false;
                return doneRefresh(pageInfo, "doLoad");
            }

        // Used to make an HTML link on the HA page to set the focus to the Services Table,
        // on a doLoad only.
        if (request.getParameter("setFocus") != null && "SVCS".equals(request.getParameter("setFocus")))
            bean.m_setFocusServices = true;

        // re-run /continue running the current page.
        return showQueryPage(pageInfo, "doLoad");
    }

    /**
     * Stores the return URL in the session before the default page is shown.
     */
    protected String showQueryPage(PageInfo pageInfo, String event)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();

        // An explicit "cancelURL" parameter takes precedence over the computed one; an empty
        // result is not stored.
        String cancelURL = request.getParameter("cancelURL");
        if (cancelURL == null)
            cancelURL = getCancelURL(pageInfo);
        if (cancelURL != null && !cancelURL.equals(""))
            session.setAttribute("cancelURL", cancelURL);

        return getDefaultPage(pageInfo);
    }

    // checkForErrors() checks that the Hashtable of errors is not empty. The errors
    // are then stored in the HTTP request to be used later.
    protected boolean checkForErrors(Hashtable errors, PageInfo pageInfo)
    {
        if (errors != null && !errors.isEmpty())
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            // A table without titleText produces no message attributes and returns false.
            String text = (String) errors.get("titleText");
            if (text == null)
                return false;

            ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.ha.HAPageMsg.class.getName(), request);
            // A title equal to the bundle's INFORMATION text, ignoring case, marks the table as an
            // info message; any other title marks it as an error.
            if (text.equalsIgnoreCase(rb.getString("INFORMATION")))
            {
                request.setAttribute("messageType", "info");
                request.setAttribute("info", errors);
            }
            else
            {
                request.setAttribute("messageType", "error");
                request.setAttribute("errors", errors);
            }

            return true;
        }
        else
        {
            return false;
        }
    }
    /**
     * Picks the help topic from the page file name before the base controller prepares the data.
     */
    protected PageForward prepareData(PageInfo pageInfo) throws IOException, ServletException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String fileName = pageInfo.getFileName();
        if (fileName.equals("/database/ha/haConsole"))
            Help.setHelpTopic(request, "oemdba_consens_database_high_availability_page");
        if (fileName.equals("/database/ha/haOptions"))
            Help.setHelpTopic(request, "oemdba_consens_database_high_availability_console_options_page");
        if (fileName.equals("/database/ha/haConfigAdvisor"))
            Help.setHelpTopic(request, "oemdba_consens_database_high_availability_configuration_advisor_page");
        return super.prepareData(pageInfo);
    }

    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        return super.getNavigatorPath(pageInfo);
    }

    protected String getSitemapPageNum()
    {
        // Sitemap page number sent as "pageNum" in the single-instance cancel URL.
        return "3";
    }

    protected String getCancelURL(PageInfo pageInfo)
    {
        HABean bean = (HABean) getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String target = request.getParameter("target");
        String type = request.getParameter("type");

        // A cancel URL held by the bean takes precedence over the type-based homepage URLs.
        if (bean.getCancelURL() != null && !bean.getCancelURL().equals(""))
            return bean.getCancelURL();

        String cancelURL = "";
        // Single-instance databases return to their homepage with doLoad, target, type and pageNum
        // properties.
        if (type != null && type.equals("oracle_database"))
        {
            HashMap props = new HashMap();
            props.put("event", "doLoad");
            props.put("target", target);
            props.put("type", type);
            props.put("pageNum", getSitemapPageNum());
            cancelURL = LinkingUtil.getHomepageURL(request, URLUtil.encode(type), props);
        }
        else
        if (type != null && type.equals("rac_database"))
        {
            HashMap props = new HashMap();
            props.put("event", "doLoad");
            props.put("target", target);
            props.put("type", type);
            props.put("pageNum", getSitemapPageNum());
            // Cluster databases use the cluster homepage link built from target and type.
            cancelURL = RacLinkingUtil.getHomepageURL(request, target, type);
        }
        // For any other type the result is "", which showQueryPage does not store.
        return cancelURL;
    }

    protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // The form is bound and the base onGoto runs before the paging request is applied to the
        // table source.
        onSubmitForm(pageInfo);
        onGoto(pageInfo);
        Object bean = getBean(pageInfo);

        if (bean == null)
        {
            return null;
        }

        String source = request.getParameter("source");

        try
        {
            Object UIObject = getSourceObject(pageInfo, source);
            if (UIObject != null && ( UIObject instanceof TableUIDataSource ))
            {
                String value = request.getParameter("value");

                if (value != null && !value.equals(""))
                {
                    // The posted value is a 1-based row number: "11" sets the first visible row
                    // index to 10. A non-numeric value throws NumberFormatException, which is
                    // wrapped in a ServletException below.
                    int rowIndex = Integer.parseInt(value) - 1;
                    ((TableUIDataSource) UIObject).setIndexOfFirstVisibleRow(rowIndex);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new ServletException(e.toString());
        }

        return getDefaultPage(pageInfo);
    }

    // This method is used to get the data object for specified
    // source name which can be used for rendering a UI component or
    // used for sorting event.
    protected Object getSourceObject(PageInfo pageInfo, String source)
            throws IntrospectionException, InvocationTargetException, IllegalAccessException

    {
        // See if there are any sub beans
        Object obj = null;
        // Only "eventList", "csList", "haConfigAdvisorBean" and "dgList" resolve to an object; any
        // other name returns null.
        if (source.equals("eventList"))
        {
            HABean bean = (HABean) getBean(pageInfo);
            return bean.getEventList();
        }
        if (source.equals("csList"))
        {
            HABean bean = (HABean) getBean(pageInfo);
            return bean.getCsList();
        }
        if (source.equals("haConfigAdvisorBean"))
        {
            return getHAConfigAdvisorBean(pageInfo);
        }
        if (source.equals("dgList"))
        {
            HABean bean = (HABean) getBean(pageInfo);
            return bean.getDgList();
        }

        if (obj == null)
        {

            return null;

        }
        return BeanUtils.readBeanProperty(obj, source);
    }

    protected void onSort(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        try
        {
            String source = request.getParameter("source");
            // debug
            System.out.println("Source of sort event = " + source);

            if (source != null && !source.equals(""))
            {
                Object sourceObject = getSourceObject(pageInfo, source);
                // Two-dimensional sources are sorted by the base controller; UIXDataSource sources
                // are sorted here.
                if (sourceObject instanceof TwoDDataSource)
                {
                    super.onSort(pageInfo);
                }
                // UIXDataSource elements are sorted here directly
                else if (sourceObject instanceof UIXDataSource)
                {

                    UIXDataSource uiDS = (UIXDataSource) sourceObject;

                    if (uiDS != null)
                    {
                        String value = request.getParameter("value");

                        if (value != null && value.length() > 0)
                        {
                            // The value is a column index; the advisor bean may map it to a
                            // different column through getUpdatedColIndex before sorting.
                            int colIndex = Integer.parseInt(value);
                            if (uiDS instanceof HAConfigAdvisorBean)
                                colIndex = ((HAConfigAdvisorBean) uiDS).getUpdatedColIndex(colIndex);
                            String state = uiDS.getColumnSortingStatusString(colIndex);
                            // The flag passed to sort is false only when the column's status
                            // string is exactly "ascending"; null or any other status passes true.
                            uiDS.sort(colIndex, state == null || !state.equals("ascending"));
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            logException(e);
            throw new ServletException(e.toString());
        }
    }

    protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
    {
        onSubmitForm(pageInfo);
        onSort(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName=request.getParameter("pageName");
        // A "pageName" naming the advisor selects getConfigAdvisorPage; both getters currently
        // return the same path.
        if (pageName != null && pageName.equals("/database/ha/haConfigAdvisor"))
            return getConfigAdvisorPage(pageInfo);
        else
            return getDefaultPage(pageInfo);
   
    }

}
