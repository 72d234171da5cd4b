/*
 * Runs the resource-monitor pages: onEvent routes each event to a handler, and any branch that
 * leaves the destination null falls back to a default page. The default page depends on the
 * database version, with connections at 11.1.0 or higher getting the 11g page. A RsrcmonBean and
 * the RsrcmonMonitorBean it supplies are kept in the cached-object store, and resetBean clears
 * them so the next getRsrcmonBean call builds a fresh one through AdminObjectFactory. The edit and
 * activate events first run onSubmitForm, which binds request values into the beans and validates
 * them. setRequestAttributes then publishes the beans, message bundles, version flags, tables and
 * legend data for the view. Request parameters read as page names or events pass through
 * replaceString before use.
 */
package oracle.sysman.db.adm.inst.rsrcmgr;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.RsrcMonitorMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.instance.rsrcmon.RsrcmonBean;
import oracle.sysman.emo.adm.instance.rsrcmon.RsrcmonMonitorBean;
import oracle.sysman.emo.adm.olap.util;

/**
 * Page names returned from the handlers are compared with, or used as, the two default page paths
 * below, so those paths and the pageName request parameter must stay in step.
 */
public class RsrcmgrMonController extends DBController
{
    /**
     * Class name handed to AdminObjectFactory.getObjectForCreate in getRsrcmonBean to create the
     * main bean.
     */
    public static final String RSRCMON_CLASS    = RsrcmonBean.class.getName();

    private static final String GENERAL_TAB = "generalTab";

    /**
     * ONAME, OTYPE and EVENT are used as URL parameter keys when building plan-editor links in
     * getBean and onEdit. CANCEL_URL is the cache key under which getRsrcmonBean stores the posted
     * cancel URL.
     */
    public static String SNAME = "sname";
    public static String ONAME = "oname";
    public static String OTYPE = "otype";
    public static String EVENT = "event";
    public static String CANCEL_URL = "cancelURL";

    private static final String DB_VER_12_1_0_2 = "12.1.0.2";
    private static final String REQ_PARAM_IS_DB_VER_12_1_0_2 = "is12102";

    /*
    * Check for special characters in a string to prevent a JavaScript
    * code injection issue. Any such characters found will be replaced
    * with the corresponding HTML character entities
    */
    private String replaceString( String paramValue )
    {
        // Null and the empty string are returned unchanged, so callers can still test an absent
        // parameter against null. Any other value has each < and > replaced and is then passed
        // through URLUtil.encode. For example, "a<b" becomes "a&lt;b" before encoding.
        if ( (paramValue != null) && ("".equals(paramValue)== false) )
        {
            if (paramValue != null && paramValue.indexOf("<") >= 0)
                paramValue = util.stringSubstitute(paramValue, "<", "&lt;");

            if (paramValue != null && paramValue.indexOf(">") >= 0)
                paramValue = util.stringSubstitute(paramValue, ">", "&gt;");

            return URLUtil.encode(paramValue);
        }

        return paramValue;
    }

    /**
     * Destination for connections below 11.1.0, or when no connection is available.
     */
    protected String getDefaultPage()
    {
        return "/database/instance/rsrcmon/rsrcmonGeneral";
    }

    /**
     * Destination when the connection reports version 11.1.0 or higher. onEvent, onSubmitForm,
     * getBean, getRsrcmonMonitorBean and onGeneralEvent each repeat this version test on their
     * own.
     */
    protected String getDefaultPageFor11g()
    {
        return "/database/instance/rsrcmon/rsrcmonGeneralPage";
    }

    protected String getHelpTopic( PageInfo pageInfo )
    {
        return "oemdba_consens_resource_monitors_page";
    }

    /**
     * Most branches leave dest null and rely on the version fallback at the end. Only showPQ,
     * refreshPQ, activate and edit can set an explicit destination.
     */
    protected String onEvent( String event, PageInfo pageInfo ) throws ServletException,
                                                                       IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        // pageName is read only in the last branch: an event not matched above goes to
        // onGeneralEvent only when no pageName was posted. Otherwise it falls straight through to
        // the default page.
        String pageName = replaceString(request.getParameter("pageName"));
        String dest = null;
        String dest_dir = "/database/instance/rsrcmon/";
        RsrcmonBean rsrcmonBean = (RsrcmonBean)getRsrcmonBean(pageInfo);

        // A request with no event discards the cached beans, so the page is rebuilt from a newly
        // created bean.
        if  ( null == event )
        {
            resetBean(pageInfo);
            dest = null;
        }
        else if ( event.equals("showPQ") )
        {
            // Reads the parallel-query data from the currently cached bean without resetting it,
            // unlike refreshPQ.
            request.setAttribute("activeParallelQuery", rsrcmonBean.getActiveParallelQuery(pageInfo));
            request.setAttribute("queuedParallelQuery", rsrcmonBean.getQueuedParallelQuery(pageInfo));
            dest = dest_dir + "parallelQueries";
        }
        else if ( event.equals("showElapsed") )
        {
            // rsrcmonBean was fetched before resetBean, so this local still refers to the
            // previously cached instance. The cache is only refilled on the next getRsrcmonBean
            // call.
            resetBean(pageInfo);
            RsrcmonMonitorBean monitorBean = rsrcmonBean.getRsrcmonMonitorBean();
        }
        else if ( event.equals("refreshPQ") )
        {
            // Same as showPQ, but the cache is cleared first. The two parallel-query lists still
            // come from the bean fetched at the top of the method.
            resetBean(pageInfo);
            RsrcmonMonitorBean monitorBean = rsrcmonBean.getRsrcmonMonitorBean();
            request.setAttribute("activeParallelQuery", rsrcmonBean.getActiveParallelQuery(pageInfo));
            request.setAttribute("queuedParallelQuery", rsrcmonBean.getQueuedParallelQuery(pageInfo));
            dest = dest_dir + "parallelQueries";
        }
        else if ( event.equals("activate") )
        {
            dest = handleActivate(pageInfo);
        }
        else if ( event.equals("edit") )
        {
            dest = handleEdit(pageInfo);
        }
        else if ( "drillAvgSessCG".equals(event) || "drillAvgWaitCG".equals(event) || "drillCG".equals(event) )
        {
            RsrcmonMonitorBean monitorBean = rsrcmonBean.getRsrcmonMonitorBean();
            monitorBean.setConGroup(request.getParameter("conGroup"));
            dest = null;
        }
        else if ( "selectPllSvr".equals(event) )
        {
            RsrcmonMonitorBean monitorBean = rsrcmonBean.getRsrcmonMonitorBean();
            String active = request.getParameter("active");
            if(active != null)
            {
                // Boolean.valueOf yields true only for "true" in any letter case, so any other
                // value clears the selection. An absent parameter leaves the selection as it was.
                monitorBean.setActiveParalellServerSelected(Boolean.valueOf(active));
            }
        }
        else if ( "selectPllStmt".equals(event) )
        {
            RsrcmonMonitorBean monitorBean = rsrcmonBean.getRsrcmonMonitorBean();
            String active = request.getParameter("active");
            if(active != null)
            {
                // Same parsing rule as selectPllSvr, applied to the statement selection.
                monitorBean.setActiveParalellStmtSelected(Boolean.valueOf(active));
            }
        }
        else if ( pageName == null )
        {
            resetBean(pageInfo);
            // onGeneralEvent returns null, so this branch always ends on the version's default
            // page, with the beans reset.
            dest = onGeneralEvent(event, pageInfo);
        }

        EMConnection con = getEMConnection(pageInfo);
        // With a null connection the version test fails, so the pre-11g page is chosen.
        if (null == dest)
        {
            if ((con != null) && (con.isVersionEqualOrHigher("11.1.0")))
            {
                dest = getDefaultPageFor11g();
            }
            else
            {
                dest = getDefaultPage();
            }
        }

        return dest;
    }

    /**
     * Binding into both beans happens only when the posted pageName equals the current default
     * page. Any other page goes through the base class binding instead.
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        RsrcmonBean bean = (RsrcmonBean)getRsrcmonBean(pageInfo);
        RsrcmonMonitorBean monitorBean = bean.getRsrcmonMonitorBean();
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = replaceString(request.getParameter("event"));
        String pageName = replaceString(request.getParameter("pageName"));
        Hashtable errors = new Hashtable();

        String defaultPage = null;
        EMConnection con = getEMConnection(pageInfo);
        if ((con != null) && (con.isVersionEqualOrHigher("11.1.0")))
        {
            defaultPage = getDefaultPageFor11g();
        }
        else
        {
            defaultPage = getDefaultPage();
        }

        if ( (pageName != null) && (pageName.equals(defaultPage)) )
        {
            BeanUtils.setPropertiesFromRequest(bean, request, errors);
            BeanUtils.setPropertiesFromRequest(monitorBean, request, errors);
        }
        else
        {
            errors = super.onSubmitForm(pageInfo);
        }

        // Binding or conversion errors are returned at once, before any edit or bean validation
        // runs.
        if ( null != errors && !errors.isEmpty() )
        {
            return errors;
        }

        if ( event.equals("edit") )
        {
            // The edit-specific checks add to the same table that validateBean then fills further.
            bean.validateEdit(errors);
        }

        // Both paths return the same table. Callers such as handleEdit and handleActivate decide
        // success by whether it is empty.
        if ( !validateBean(bean, pageInfo, errors) )
        {
            return errors;
        }

        return errors;
    }

    /**
     * The instanceof test is false only for a null bean, which then counts as valid.
     */
    private boolean validateBean(Validation bean, PageInfo pageInfo, Hashtable errors)
    {
        boolean result = true;
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = replaceString(request.getParameter("event"));

        if ( bean instanceof Validation ) {
            bean.validate(errors);

            // The generic title and main text are added only when validate left entries behind,
            // and they are what the view shows as the error header.
            if ( (null != errors) && (!errors.isEmpty()) == true )
            {
                errors.put("titleText", getString("VALIDATION_ERROR", pageInfo));
                errors.put("mainText", getString("CORRECT_ERROR", pageInfo));
                result = false;
            }
        }

        return result;
    }

    /**
     * With no pageName the main bean is returned. When pageName matches the default page, the
     * monitor bean is returned instead. Either way, the tail of the method may also publish the
     * plan-edit script.
     */
    protected Object getBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = replaceString(request.getParameter("pageName"));
        Object bean = null;

        if (null == pageName)
        {
            bean = getRsrcmonBean(pageInfo);
        }
        else
        {
            String event = replaceString(request.getParameter("event"));

            String defaultPage = null;
            EMConnection con = getEMConnection(pageInfo);
            if ((con != null) && (con.isVersionEqualOrHigher("11.1.0")))
            {
                defaultPage = getDefaultPageFor11g();
            }
            else
            {
                defaultPage = getDefaultPage();
            }

            if ( (pageName != null) && (pageName.equals(defaultPage)) )
            {
                // Getting the monitor bean here also restores the cached plan statistics into it,
                // because pageName matched the default page.
                bean = getRsrcmonMonitorBean(pageInfo);
            }
            else
            {
                bean = getRsrcmonBean(pageInfo);
            }
        }

        String editAllocURL = null;
        // Called on every request, whatever pageName is. On other pages this call removes the
        // saved plan statistics from the session.
        RsrcmonMonitorBean monbean = getRsrcmonMonitorBean(pageInfo);
        String activePlan = monbean.getActivePlan();
        // The edit-plan script is published only while the monitor bean reports an active plan,
        // and that plan is also recorded as the selected plan.
        if( null != activePlan) {
            editAllocURL = resolveURLPrefix(pageInfo, "/database/instance/rsrcpln");
            java.util.HashMap props = new java.util.HashMap();
            props.put(OTYPE, "RESOURCE_PLAN");
            props.put(ONAME, activePlan);
            props.put(EVENT, "edit");
            // These flags and originParam are sent to the plan page so it can tell this caller
            // apart.
            props.put("noframe", "true");
            props.put("_em.noNav", "true");
            props.put("originParam", "fromRsrcMonitors");
            editAllocURL = URLUtil.getURL(editAllocURL, props);
            // Copies target, type, cmeTarget and cmeType from the current request. onEdit passes
            // on only target and type.
            editAllocURL = ParamUtil.appendParams(editAllocURL, "target,type,cmeTarget,cmeType", request);
            monbean.setSelectedPlan(activePlan);
            // Stored as a complete window.open call so the view can use it directly as a script.
            request.setAttribute("editAllocURL", "window.open('" + editAllocURL + "','Plan','scrollable=yes,resizable=yes,height=600,width=750',true);");
        }

        return bean;
    }

  //
  // Get the RsrcmonBean.  If we haven't created one yet, then create one.
  //
    protected Object getRsrcmonBean(PageInfo pageInfo)
    {
        // getSession(true) makes sure a session exists before the cached-object store is used.
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);

        // A cached bean is reused as is. The factory, connection, locale and initialize steps run
        // only on a cache miss.
        RsrcmonBean rsrcmonBean = (RsrcmonBean)getCachedObject(pageInfo,"rsrcmonBean");
        if (null == rsrcmonBean)
        {
            AdminObject object = null;
            try
            {
                object = AdminObjectFactory.getObjectForCreate(RSRCMON_CLASS);
                // Only a DBObject is given a connection and locale and initialized. Any other
                // object type is cached without those steps.
                if (object instanceof DBObject)
                {
                    DBObject dbObject = (DBObject)object;
                    dbObject.setEMConnection(getEMConnection(pageInfo));
                    dbObject.setLocale(NLSUtil.getClientLocale(request));
                    dbObject.initialize();
                }
            }
            catch(AdminObjectException e)
            {
                throw new RuntimeException(e);
            }
            // If the factory throws, the error is passed to the caller and no bean is cached.
            // Callers that dereference the result assume creation succeeded.
            rsrcmonBean = (RsrcmonBean)object;
            // The cancel URL is captured only when a new bean is built, so it comes from the
            // request that created the bean.
            setCachedObject(pageInfo,CANCEL_URL,replaceString(request.getParameter("cancelURL")));
            if ( null != NLSUtil.getClientLocale(request) && null != rsrcmonBean )
                rsrcmonBean.setLocale(NLSUtil.getClientLocale(request));
        }

        // Runs on cache hits too, so the same bean is stored again each call. A null result from
        // the factory would be stored as null.
        setCachedObject(pageInfo,"rsrcmonBean", rsrcmonBean);
        return rsrcmonBean;
    }

    private RsrcmonMonitorBean getRsrcmonMonitorBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        // The monitor bean is cached separately, and on a miss it is taken from the main bean.
        // After resetBean both entries are rebuilt together.
        RsrcmonMonitorBean bean = (RsrcmonMonitorBean)getCachedObject(pageInfo,"rsrcmonMonitorBean");
        if (null == bean)
        {
            RsrcmonBean rsrcmonBean = (RsrcmonBean)getRsrcmonBean(pageInfo);
            if( null != rsrcmonBean)
                bean = rsrcmonBean.getRsrcmonMonitorBean();
        }
        setCachedObject(pageInfo, "rsrcmonMonitorBean", bean);

        String pageName = replaceString(request.getParameter("pageName"));
        String defaultPage = null;
        EMConnection con = getEMConnection(pageInfo);
        if ((con != null) && (con.isVersionEqualOrHigher("11.1.0")))
        {
            defaultPage = getDefaultPageFor11g();
        }
        else
        {
            defaultPage = getDefaultPage();
        }

        // On the default page, statistics and the reset time cached earlier are handed back to the
        // bean. On any other page they are removed from the session.
        if ( (pageName != null) && (pageName.equals(defaultPage)) )
        {
            if( null != bean)
            {
               Vector planStatistics = (Vector)getCachedObject(pageInfo, "rsrcPlanStatistics");
               if ( null != planStatistics)
               {
                   Timestamp resetTime = (Timestamp)getCachedObject(pageInfo,"rsrcPlanResetTime");
                   bean.setPreviousPlanStatistics(planStatistics, resetTime);
               }
            }
        }
        else
        {
               session.removeAttribute("rsrcPlanStatistics");
               session.removeAttribute("rsrcPlanResetTime");
        }

        return bean;
    }

    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        // Record the time of this refresh.
        Date date = new java.util.Date();
        // The refresh time is stamped on every render, with the current server time.
        TimeUtil.setRefreshTime(request,date, "");

        RsrcmonBean rsrcmonBean = (RsrcmonBean)getRsrcmonBean(pageInfo);
        request.setAttribute("rsrcmonBean", rsrcmonBean);
        request.setAttribute("mainEmoBean", rsrcmonBean);
        // Each getRsrcmonMonitorBean call here and below also repeats the plan-statistics restore,
        // because pageName is unchanged.
        request.setAttribute("rsrcmonMonitorBean", getRsrcmonMonitorBean(pageInfo));

        request.setAttribute("rsrcMonitorBundle", new oracle.cabo.ui.data.BundleDataObject(NLSUtil.getBundle(RsrcMonitorMsg.class.getName(), request)));
        request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
        request.setAttribute("uixDBObjectBundle", new oracle.cabo.ui.data.BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));

        EMConnection conn=getEMConnection(pageInfo);
        if (conn != null && conn.isVersionEqualOrHigher("11.1.0"))
        {
            RsrcmonMonitorBean bean = getRsrcmonMonitorBean(pageInfo);
            if ((conn != null) && (conn.isVersionEqualOrHigher("11.2.0.2")))
            {
                request.setAttribute("directivesTable", bean.getDirectivesTable(pageInfo));
                request.setAttribute("pqTable", bean.getPQTable(pageInfo));
                request.setAttribute("is11202", "true");
                // is11202 and isNot11202 are always set to opposite strings, so the view can test
                // either one.
                request.setAttribute("isNot11202", "false");
                // For 11.2.0.2 onwards, separate legend data is set for average sessions,
                // average waits and active sessions.

                // Legend data for average sessions
                request.setAttribute("avgSessLegendData", bean.getAvgSessionLegendData(pageInfo));

                // Legend data for average waits
                request.setAttribute("avgWaitLegendData", bean.getAvgWaitLegendData(pageInfo));

                // Legend data for active sessions
                request.setAttribute("sessLegendData", bean.getSessionLegendData(pageInfo));
            }
            else
            {
                request.setAttribute("legendData", bean.getLegendData(pageInfo));
                request.setAttribute("is11202", "false");
                request.setAttribute("isNot11202", "true");
            }

            request.setAttribute("queuedSessionsTable", bean.getQueuedSessionsTable(pageInfo));
            request.setAttribute("idleSessionsTable", bean.getIdleSessionsTable(pageInfo));
            request.setAttribute("parallelQueuedSessionsTable", bean.getParallelQueuedSessionsTable(pageInfo));
            request.setAttribute("tempSessionsTable", bean.getTempSessionsTable(pageInfo));
            request.setAttribute("thresholdsTable", bean.getThresholdsTable(pageInfo));
        }
        else
        {
            request.setAttribute("is11202", "false");
            request.setAttribute("isNot11202", "true");
        }

        // Set independently of the 11g tiers. A null connection gives "false".
        if((conn != null) && (conn.isVersionEqualOrHigher(DB_VER_12_1_0_2)))
        {
            request.setAttribute(REQ_PARAM_IS_DB_VER_12_1_0_2, "true");
        }
        else
        {
            request.setAttribute(REQ_PARAM_IS_DB_VER_12_1_0_2, "false");
        }

        // Finally, setup the auto refresh information.
        String refreshChoice = request.getParameter("refreshChoice");
        // Only an absent value, "100000000" or "60" is accepted. Anything else gets an error table
        // from the bundle and forces refresh off ("100000000"), without calling
        // setRefreshAttributes.
        if ( (refreshChoice == null) || ("100000000".equals(refreshChoice)) ||
             ("60".equals(refreshChoice)) )
        {
            setRefreshAttributes(pageInfo);
        }
        else
        {
            Hashtable errors = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(RsrcMonitorMsg.class.getName(), request);
            errors.put("titleText", rb.getString("SCRIPT_INJECT_HEADER"));
            errors.put("mainText", rb.getString("SCRIPT_INJECT_MSG"));
            request.setAttribute("errors", errors);
            refreshChoice = "100000000";
            request.setAttribute("refreshChoice",refreshChoice);
        }
    }

    /**
     * "100000000" is the off value, and autoSelected is true only for "60". When test automation
     * is enabled, the requested value is ignored and refresh stays off.
     */
    private void setRefreshAttributes(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = replaceString(request.getParameter("event"));
        HttpSession session = request.getSession(true);

        final String REFRESH_OFF = "100000000";
        boolean autoSelected = false;
        String refreshChoice=REFRESH_OFF;
        String r = null;

        // The value goes through replaceString before the comparison with "60". Both accepted
        // values are digits and contain no < or >.
        r = replaceString(request.getParameter("refreshChoice"));

        boolean autoAllowed = true;

        // Auto refresh is disabled in automation mode.
        if ( (null != r) && !BaseController.isTestAutomationEnabled(pageInfo) )
        {
            refreshChoice = r;

            if ("60".equals(refreshChoice))
            {
                autoSelected = true;
            }
        }

        request.setAttribute("refreshChoice",refreshChoice);
        request.setAttribute("autoSelected",new Boolean(autoSelected));
    }

    /**
     * After the base apply, errors whose title equals the SQL_ERROR text have their main text
     * cached as sqlError. The page reloads under the posted pageName. With no errors, sqlError is
     * cleared, and pageName is returned only if info messages exist; otherwise dest stays null.
     */
    protected String handleApply(PageInfo pageInfo) throws ServletException,
                                                           IOException
    {
        super.handleApply(pageInfo);
        String dest = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        Hashtable errors = (Hashtable)request.getAttribute("errors");
        if ( (null != errors) && (!errors.isEmpty()) )
        {
            String title = (String)errors.get("titleText");
            String sqlError = getString("SQL_ERROR", pageInfo);
            if (title.equals(sqlError))
                setCachedObject(pageInfo,"sqlError",errors.get("mainText"));

            dest = replaceString(request.getParameter("pageName"));
        }
        else
        {
            setCachedObject(pageInfo,"sqlError",null);
            Hashtable info = (Hashtable)request.getAttribute("info");
            if ( (null != info) && (!info.isEmpty()) )
            {
               dest = replaceString(request.getParameter("pageName"));
            }
    }
        return dest;
    }

      //
  // Handle breadcrumbs for this page.
  //
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // The result is unused here, but the call makes sure the bean is created and cached before the
    // breadcrumb links are built.
    RsrcmonBean rsrcmonBean = (RsrcmonBean)getRsrcmonBean(pageInfo);

    Vector links = new Vector();
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
    DBObjectLinkFactory.addRsrcmonLink(pageInfo, links, getString("RESOURCE_MONITORS",pageInfo));
    // Links are copied in the order added: the target links first, then the resource monitors
    // link.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(RsrcMonitorMsg.class.getName(), request);
    // ResourceBundle.getString throws MissingResourceException if the key is absent for the client
    // locale.
    return rb.getString("RSRC_MONITORS");
  }

  /**
   * Clears the base state and the four entries this controller caches. The next getRsrcmonBean and
   * getRsrcmonMonitorBean calls then rebuild the beans, and the plan statistics start empty.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    super.resetBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    setCachedObject(pageInfo,"rsrcmonBean", null);
    setCachedObject(pageInfo,"rsrcmonMonitorBean", null);
    setCachedObject(pageInfo, "rsrcPlanStatistics", null);
    setCachedObject(pageInfo,"rsrcPlanResetTime", null);
  }

  private String getRsrcmonString(String MsgID, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String name =  RsrcMonitorMsg.class.getName();
    ResourceBundle rb = NLSUtil.getBundle(name, request);
    // Same lookup as getPageHeader, parameterised by message key.
    return rb.getString(MsgID);
  }

  /**
   * There are three outcomes. With form errors it stays on pageName and shows them. With
   * originParam "fromRsrcMonitorsGroupEdit" it stays and shows an information message. Otherwise
   * onEdit forwards to the plan editor.
   */
  private String handleEdit(PageInfo pageInfo) throws ServletException, IOException
  {
    String dest = null;
    Hashtable errors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    dest = replaceString(request.getParameter("pageName"));
    String originParam = replaceString(request.getParameter("originParam"));

    if (errors != null && !errors.isEmpty()) {
      request.setAttribute("errors", errors);
    }
    else if(null != originParam && originParam.equals("fromRsrcMonitorsGroupEdit")){
       Hashtable info = new Hashtable();
       String infoTitle = getString("INFORMATION", pageInfo);
       String infoMsg = getRsrcmonString("OTHER_GROUPS_EDIT_MSG", pageInfo);
       info.put("titleText", infoTitle);
       info.put("mainText", infoMsg);
       request.setAttribute("info", info);

    }
    else {
      // onEdit returns null when there is no monitor bean or no active plan, and onEvent then
      // falls back to the default page.
      dest = onEdit(pageInfo);
    }

    return dest;
  }

  /**
   * Builds the same plan-editor URL as getBean, minus the frame and navigation flags, and sets it
   * as a page forward. It also records the active plan as the selected plan.
   */
  private String onEdit(PageInfo pageInfo)
  {
    String url = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    RsrcmonMonitorBean bean = getRsrcmonMonitorBean(pageInfo);
    if (null == bean)
    {
        return url;
    }
    String activePlan = bean.getActivePlan();
    if(null == activePlan)
    {
        return url;
    }

    url = resolveURLPrefix(pageInfo, "/database/instance/rsrcpln");
    java.util.HashMap props = new java.util.HashMap();
    props.put(OTYPE, "RESOURCE_PLAN");
    props.put(ONAME, activePlan);
    props.put(EVENT, "edit");
    props.put("originParam", "fromRsrcMonitors");
    url = URLUtil.getURL(url, props);
    url = ParamUtil.appendParams(url, "target,type", request);
    setPageForward(pageInfo,new PageForward(url,true));
    bean.setSelectedPlan(activePlan);
    return url;
  }


  /**
   * The destination is pageName in every path. What changes is whether errors or an update message
   * are attached.
   */
  private String handleActivate(PageInfo pageInfo) throws ServletException, IOException
  {
    String dest = null;
    Hashtable errors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    dest = replaceString(request.getParameter("pageName"));

    if (errors != null && !errors.isEmpty()) {
      request.setAttribute("errors", errors);
    }
    else {
        dest = onActivate(pageInfo);
        // onActivate may have merged an activation failure into the request's errors, so the table
        // is reread here.
        errors = (Hashtable)request.getAttribute("errors");
    }

    if ( (null != errors) && (!errors.isEmpty()) ) {
        String title = (String)errors.get("titleText");
        String sqlError = getString("SQL_ERROR", pageInfo);
        // The main text is cached as sqlError only for SQL errors from activation. Binding or
        // validation errors are only shown.
        if (title.equals(sqlError))
            setCachedObject(pageInfo,"sqlError",errors.get("mainText"));

        dest = replaceString(request.getParameter("pageName"));
    }
    else {
        setCachedObject(pageInfo,"sqlError",null);
        String msg = "PLAN_DEACTIVATED_MSG";
        // onActivate has reset the cache, so this bean is newly built after activation. If it
        // reports an active plan, the message is PLAN_ACTIVATED_MSG; otherwise it is
        // PLAN_DEACTIVATED_MSG.
        RsrcmonBean bean = (RsrcmonBean)getRsrcmonBean(pageInfo);
        if( null != bean && bean.getHasActivePlan())
            msg = "PLAN_ACTIVATED_MSG";

        Hashtable info = new Hashtable();
        info.put("titleText", getString("UPDATE_MESSAGE", pageInfo));
        info.put("mainText", getRsrcmonString(msg, pageInfo));
        request.setAttribute("info", info);

        dest = replaceString(request.getParameter("pageName"));
    }

    return dest;
  }

  /**
   * A non-empty string from activatePlan is treated as failure. It is added under the SQL_ERROR
   * title to any errors already on the request.
   */
  private String onActivate(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = (Hashtable)request.getAttribute("errors");
    RsrcmonMonitorBean bean = getRsrcmonMonitorBean(pageInfo);
    String errorMsg = bean.activatePlan(getEMConnection(pageInfo));

    if ( (null != errorMsg) && (0 != errorMsg.length()) )
    {
        if ( null == errors )
            errors = new Hashtable();

        errors.put("titleText", getString("SQL_ERROR", pageInfo));
        errors.put("mainText", errorMsg);
    }

    if ( (null != errors) && (!errors.isEmpty()) )
        request.setAttribute("errors", errors);

    // The reset runs whether or not activation failed, so the next access builds a new bean
    // instead of reusing the cached one.
    resetBean(pageInfo);
    return replaceString(request.getParameter("pageName"));
  }

  //
  // Handle events happening on the general page.
  //
  private String onGeneralEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession(true);
      String dest = null;
      String dest_dir = "/database/instance/rsrcmon/";
      String defaultPage = null;

       EMConnection con = getEMConnection(pageInfo);
       if ((con != null) && (con.isVersionEqualOrHigher("11.1.0")))
       {
           defaultPage = getDefaultPageFor11g();
       }
       else
       {
           defaultPage = getDefaultPage();
       }
      // Always null here, so the caller's fallback decides the page.
      return dest;
   }
}
