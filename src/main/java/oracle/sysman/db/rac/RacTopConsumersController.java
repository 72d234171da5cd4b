/*
 * Serves the RAC top consumers pages, where the integer page key m_pageKey (0 to 3) picks the bean
 * class, help topic, selected tab and aggregation admin key through the four switch lookups at the
 * end. onEvent is the entry point. It clears the bean's messages and installs a
 * ClientStateHGridDataProxy on both the bean and the request. It answers the HGrid expand and
 * collapse events directly and sends load and reload events to onDoLoad, which refreshes the bean.
 * setRequestAttributes exposes the bean, the message bundles and the tab and refresh URLs to the
 * page. The inherited flags isEnablePage and isDisablePage steer sorting, the page header and the
 * navigator path toward the SQL trace enable or disable views.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.adm.inst.ConsumerController;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.cnsmr.SQLTraceEnableDataSource;
import oracle.sysman.emo.perf.bean.cnsmr.TopConsumers;
import oracle.sysman.emo.rac.perform.cnsmr.RacTopConsumers;
import oracle.sysman.emo.rac.perform.cnsmr.RacTopServices;
import oracle.sysman.emo.rac.perform.cnsmr.SQLTraceDisableDataSource;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class RacTopConsumersController extends ConsumerController
{
    //	---------------
    //	-- constants --
    //	---------------
    // logging
    protected final static Category m_log = Category.getInstance("em.rac.perform.cnsmr");

    //--------------------------
    //   -- overridden methods --
    //   --------------------------

    /**
     * Returns logical name of the result page.
     */
    protected String getDefaultPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Every call sets the help topic as a side effect, including the call onEvent makes before
        // dispatching; an unknown page key sets an empty topic.
        Help.setHelpTopic(request, getHelpTopic(m_pageKey));

        // return the default top consumers page
        return ("/rac/perform/consumer/topConsumer");
    }

    protected Object getBean(PageInfo pageInfo)
    {
        // parsePageKey runs before each lookup made through this method; getRacTopConsumersBean
        // goes straight to the base lookup and does not call it.
        parsePageKey(pageInfo);
        return (getRacTopConsumersBean(pageInfo));
    }

    protected Class getBeanClass(PageInfo pageInfo)
    {
        try
        {
            if (m_log.isDebugEnabled())
                m_log.debug("RacTopConsumersController.getBeanClass: class name: " + lookupClassName(m_pageKey));
            return (Class.forName(lookupClassName(m_pageKey)));
        }

        catch (ClassNotFoundException e)
        {
            if (m_log.isEnabledFor(Priority.ERROR))
                m_log.error("RacTopConsumersController.getBeanClass: class name was not valid: " +
                            lookupClassName(m_pageKey));
            // A class name that does not resolve falls back to RacTopServices, the class that page
            // key 0 maps to.
            return (RacTopServices.class);
        }
    }

    public String getDefaultBeanName(PageInfo pageInfo)
    {
        return "RacTopConsumersBean";
    }

    protected RacTopConsumers getRacTopConsumersBean(PageInfo pageInfo)
    {
        return (RacTopConsumers)super.getBean(pageInfo);
    }

    protected TopConsumers getConsumerDS(PageInfo pageInfo)
    {
        // Hands the base ConsumerController the RAC bean as its consumer data source.
        return getRacTopConsumersBean(pageInfo);
    }

    protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
    {
        super.setBeanProperties(pageInfo, dbObject);
        // The base properties are set first; only then does the RAC bean get the page info it
        // needs to initialise its column header data.
        RacTopConsumers rtc = (RacTopConsumers)dbObject;
        rtc.setPageInfo(pageInfo);
        rtc.doInitColumnHeaderData();
    }

    protected void setRequestAttributes(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        super.setRequestAttributes(pageInfo);

        // Everything below sits in one try block: an exception is logged as an error, the
        // remaining attributes stay unset and the method returns normally.
        try
        {
            String contextPath = request.getContextPath();
            String target = request.getParameter("target");
            String type = request.getParameter("type");

            request.setAttribute("destURI", request.getRequestURI());
            request.setAttribute("DBMsgBundle", new BundleDataObject(
                NLSUtil.getBundle(DBMsg.class.getName(), request)));
            request.setAttribute("DBObjectMsgBundle", new BundleDataObject(
                NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
            request.setAttribute("TopConsumersMsgBundle", new BundleDataObject(
                NLSUtil.getBundle(TopConsumersMsg.class.getName(), request)));

            RacTopConsumers rtc = getRacTopConsumersBean(pageInfo);

            request.setAttribute("dataSourceBean", rtc);
            request.setAttribute("topConsDest", "racTopConsumers");
            rtc.setPageInfo(pageInfo);

            // -- refresh choice (falls back to the bean's choice when not in the request)
            String choice = request.getParameter("refreshChoice");

            // With no refreshChoice in the request the page shows the bean's stored choice;
            // otherwise the request value is shown and saved into the bean. The tab URLs below
            // still receive the raw request value, which may be null.
            if (choice == null)
                request.setAttribute("refreshChoice", rtc.getRefreshChoice());

            else
            {
                request.setAttribute("refreshChoice", choice);
                rtc.setRefreshChoice(choice);
            }

            // getRefreshDest builds a reload URL for the current page key.
            request.setAttribute("refreshDest", getRefreshDest(pageInfo));

            // -- tabs destinations --
            // top services
            request.setAttribute("topServicesDest", RacLinkingUtil.getTopConsumerURL(
                    0, contextPath, "doLoad", target, type, choice));

            // top sql_modules
            request.setAttribute("topSMDest", RacLinkingUtil.getTopConsumerURL(
                    1, contextPath, "doLoad", target, type, choice));

            // top actions
            request.setAttribute("topSMADest", RacLinkingUtil.getTopConsumerURL(
                    2, contextPath, "doLoad", target, type, choice));

            // top clients
            request.setAttribute("topClientsDest", RacLinkingUtil.getTopConsumerURL(
                    3, contextPath, "doLoad", target, type, choice));

            // -- composite tabs destinations --
            request.setAttribute("topSessionsDest", RacLinkingUtil.getTopSessionsURL(contextPath,
                                                                                     "doLoad", target, type));
            // Tab keys 0 to 3 passed above match the page keys of lookupClassName. The selected
            // tab set next comes from lookupTab, which shifts each key up by one (page key 2 gives
            // tab 3) and gives 0 for an unknown key.
            request.setAttribute("overviewDest", RacLinkingUtil.getTopConsumersOverviewURL(
                    contextPath, "doLoad", target, type, choice));

            // -- selected tab --
            request.setAttribute("selectedTab", new Integer(lookupTab(m_pageKey)));

            // -- timeUtil --
            TimeUtil.setCollectedFromTarget(request, new Date(), request.getContextPath() + "/console" +
                                            request.getPathInfo() + "?" + request.getQueryString());

            request.setAttribute("isRac", "true");
        }

        catch (Exception e)
        {
            if (m_log.isEnabledFor(Priority.ERROR))
                m_log.error("RacTopConsumersController.setRequestAttributes() failed.", e);
        }
    }

    /**
     * Handles various events. <BR>
     * </BR> The HGrid events "expand", "expandAll" and "collapseAll" use the
     * state, root (or _root) and node parameters to set up the HGrid proxy.
     * All other events get a fresh proxy before being handled.
     *
     * @param event The event for which this handler was designed.
     * @param pageInfo The PageInfo object for this call.
     *
     * @return Returns the logical name of the result page to display.
     *
     * @exception ServletException Thrown if things go wrong handling the servlet
     *                (base class, must be thrown). @exception IOException Thrown
     *                if things go wrong during I/O (base class, must be thrown).
     */
    protected String onEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        RacTopConsumers racTopBean = getRacTopConsumersBean(pageInfo);

        // a new browser request reset error and info messages
        racTopBean.setInfoMsg(new Hashtable());
        // Info and error messages are replaced with empty tables on each event, so messages from
        // an earlier request are not shown again.
        racTopBean.setErrorMsg(new Hashtable());

        // These HGrid parameters are used only by the expand, expandAll and collapseAll branches
        // below.
        String state = request.getParameter("state");
        String root = request.getParameter("root");
        String node = request.getParameter("node");

        // when node is clicked, _root is actually the param for root
        if(root == null)
        {
          root = request.getParameter("_root");
        }

        boolean doResetProxy = false;

        // doing nothing before the event handling method is called
        String newPage = getDefaultPage(pageInfo);

        // Each HGrid event builds its proxy from the request values, turns breadcrumbs off and
        // stores the proxy on the bean and the request. It then returns the default page without
        // refreshing the bean; expand opens the given node.
        if (event.equals("expand"))
        {
            ClientStateHGridDataProxy new_proxy =
                new ClientStateHGridDataProxy(state, root, node);
                new_proxy.setBreadCrumbsEnabled(false);
            racTopBean.setProxy(new_proxy);
            request.setAttribute("proxy", new_proxy);
            return (newPage);
        }

        if (event.equals("expandAll"))
        {
            // expandAll passes true and collapseAll passes false where expand passes a node.
            ClientStateHGridDataProxy new_proxy =
                new ClientStateHGridDataProxy(state, root, true);
                new_proxy.setBreadCrumbsEnabled(false);
            racTopBean.setProxy(new_proxy);
            request.setAttribute("proxy", new_proxy);
            return (newPage);
        }

        if (event.equals("collapseAll"))
        {
            ClientStateHGridDataProxy new_proxy =
                new ClientStateHGridDataProxy(state, root, false);
                new_proxy.setBreadCrumbsEnabled(false);
            racTopBean.setProxy(new_proxy);
            request.setAttribute("proxy", new_proxy);
            return (newPage);
        }

        // Every other event starts from a fresh, empty proxy, so any earlier expansion state is
        // dropped before the event is handled.
        ClientStateHGridDataProxy new_proxy = new ClientStateHGridDataProxy();
        new_proxy.setBreadCrumbsEnabled(false);
        racTopBean.setProxy(new_proxy);
        request.setAttribute("proxy", new_proxy);

        // doLoad, reload and an empty event name all end in onDoLoad; any other name goes to the
        // base consumer handler.
        if (event.equals("doLoad"))
        {
            return (onDoLoad(pageInfo));
        }
        else if (event.equals("reload"))
        {
            return (onReload(pageInfo));
        }
        else if (event.equals(""))
        {
            return (onReload(pageInfo));
        }
        else
        {
            // default to base controller for base events
            newPage = super.handleConsumerEvent(event, pageInfo);
        }

        return (newPage);
    }

    protected String onDoLoad(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        RacTopConsumers racTopBean = (RacTopConsumers)getBean(pageInfo);

        // Publishes whichever proxy the bean holds; when reached from onEvent this is the fresh
        // proxy just installed.
        request.setAttribute("proxy", racTopBean.getProxy());

        // On doLoad, we reset the Enable and Disable flags.
        isEnablePage = false;
        isDisablePage = false;

        try
        {
            ((RacTopConsumers)getBean(pageInfo)).refresh();
        }

        catch (Exception e)
        {
            // A failed refresh is logged twice, as a stack trace and as an error message, and the
            // default page is still returned.
            RacTargetUtil.logStackTrace(m_log, "RacTopConsumersController.onDoLoad: got exception.", e);

            if (m_log.isEnabledFor(Priority.ERROR))
                m_log.error("RacTopConsumersController.onDoLoad: got exception = " + e);
        }

        // get and return default page label
        return (getDefaultPage(pageInfo));
    }

    protected String onReload(PageInfo pageInfo)
    {
        // A reload is the same as a load: both flags are cleared and the bean is refreshed.
        return (onDoLoad(pageInfo));
    }

    /**
     * Returns enable SQL trace data source
     *
     * @return the SQLTraceEnableDataSource of the bean
     */
    protected SQLTraceEnableDataSource getSQLTraceEnableDataSource(PageInfo pageInfo)
    {
        // RacTopConsumers is used as a TopConsumers here, as getConsumerDS also shows.
        return((TopConsumers)getBean(pageInfo)).getSQLTraceEnableDataSource();
    }

    /**
     * Returns disable SQL trace data source
     *
     * @return the SQLTraceDisableDataSource of the bean
     */
    protected SQLTraceDisableDataSource getSQLTraceDisableDataSource(PageInfo pageInfo)
    {
        RacTopConsumers racTopBean = (RacTopConsumers)getBean(pageInfo);
        return racTopBean.getSQLTraceDisableDataSource();
    }

    protected String onChangeViewChoice(PageInfo pageInfo)
    {
        // Stores the current grid selection on the bean before the base handler acts on the new
        // view choice.
        updateSelection(pageInfo);
        return (super.onChangeViewChoice(pageInfo));
    }

    protected String onChangeRefreshChoice(PageInfo pageInfo)
    {
        // As with the view choice, the bean gets the current selection before the base handler
        // processes the new refresh choice.
        updateSelection(pageInfo);
        return (super.onChangeRefreshChoice(pageInfo));
    }

    protected String getRefreshChoice(PageInfo pageInfo)
    {
        return (((RacTopConsumers)getBean(pageInfo)).getRefreshChoice());
    }

    protected void setRefreshChoice(PageInfo pageInfo, String choice)
    {
        ((RacTopConsumers)getBean(pageInfo)).setRefreshChoice(choice);
    }

    /**
     * Handles when a SORT link was pressed.
     *
     * @param pageInfo The PageInfo object for this call.
     * @return the logical name of the result page
     * @exception javax.servlet.ServletException The servlet exception.
     * @exception java.io.IOException The IO exception.
     */
    protected String handleSort(PageInfo pageInfo)
        throws javax.servlet.ServletException, java.io.IOException
    {
        // onSubmitForm runs before any branch is chosen.
        onSubmitForm(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        // On the enable page the base sort result is returned, with the source attribute naming
        // the enable data source.
        if (isEnablePage)
        {
            isEnablePage = true;
            request.setAttribute("source", "SQLTraceEnableDataSource");
            return super.handleSort(pageInfo);
        }
        else if (isDisablePage)
        {
            // On the disable page the base sort runs but its page is ignored. The data source from
            // getSQLTraceDisableDataSource(false) and the current URI are published instead, and
            // the disable JSP is shown.
            super.handleSort(pageInfo);
            request.setAttribute("SQLTraceDataSourceBean", ((RacTopConsumers)getBean(pageInfo)).
                                 getSQLTraceDisableDataSource(false));
            request.setAttribute("topDest", request.getRequestURI());
            isDisablePage = true;

            return(SQL_TRACE_DISABLE_JSP);
        }
        else
        {
            String value = request.getParameter("value");
            String state = request.getParameter("state");

            RacTopConsumers racTopBean = (RacTopConsumers)getBean(pageInfo);

            request.setAttribute("proxy", racTopBean.getProxy());

            // value is passed as the sort key. A state of "descending" sorts descending and any
            // other state ascending, e.g. state=ascending gives setSortState(value, false).
            if (state.equals("descending"))
                racTopBean.setSortState(value, true);
            else
                racTopBean.setSortState(value, false);
        }

        // Only the plain branch reaches this reload, which refreshes the bean with the new sort
        // state.
        return (onReload(pageInfo));
    }

    protected int updateSelection(PageInfo pageInfo)
    {
        int selectedItemNum = 0;
        HttpServletRequest request = pageInfo.getServletRequest();

        String hgrid_length = null;
        // A missing or blank tophgrid:length leaves length at 0, and a non-numeric one is logged
        // and also leaves 0. Either way the loop is skipped and an empty selection is stored.
        int length = 0;

        try
        {
            // in case clicking refresh or change view selection before hgrid lengh is available ie inital render of the page
            if (((hgrid_length = request.getParameter("tophgrid:length")) != null) && (!hgrid_length.trim().equals("")))
                length = Integer.parseInt(hgrid_length);
        }

        catch (NumberFormatException e)
        {
            RacTargetUtil.logStackTrace(m_log, "RacTopConsumersController.updateSelection: exception: ", e);
        }

        String sSelectedIndex = null;
        String selUniqueID = null;
        Vector selUniqueIDs = new Vector();

        // Each position i yields a row index, which is then used to read that row's unique ID.
        // E.g. length 2 with tophgrid:selected:0=3 and tophgrid:selected:1=5 reads
        // tophgrid:uniqueID:3 and tophgrid:uniqueID:5.
        for (int i=0; i < length; i++)
        {
            sSelectedIndex = request.getParameter("tophgrid:selected:" + i);
            selUniqueID = request.getParameter("tophgrid:uniqueID:" + sSelectedIndex);

            // Rows without a unique ID are skipped and not counted.
            if (selUniqueID != null)
            {
                selUniqueIDs.add(selUniqueID);
                selectedItemNum++;
            }
        }

        ((RacTopConsumers)getBean(pageInfo)).setSelection(selUniqueIDs);

        // The bean's selection is replaced even when it is empty, and the returned count equals
        // the number of IDs stored.
        return(selectedItemNum);
    }

    protected String getRefreshDest(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String contextPath = request.getContextPath();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        String refreshChoice = request.getParameter("refreshChoice");

        // Uses the reload event rather than doLoad. The page key itself serves as the tab key, and
        // the request's refreshChoice, which may be null, is passed through.
        return(RacLinkingUtil.getTopConsumerURL(m_pageKey, contextPath, "reload", target, type,
                                                refreshChoice));
    }

    protected String getStatAggrAdminURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String contextPath = request.getContextPath();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        String refreshChoice = request.getParameter("refreshChoice");

        // lookupAggrAdminKey maps page keys 1, 2 and 3 to 8, 9 and 10; key 0 and unknown keys give
        // -1.
        return RacLinkingUtil.getAggregationAdminURL(lookupAggrAdminKey(m_pageKey), contextPath, "doLoad", target, type, refreshChoice);
    }

    protected String getPageHeader(PageInfo pageInfo)
    {
        RacTopConsumers rtc = (RacTopConsumers) getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        // The SQL trace views take their header from the top consumers bundle, with the enable
        // flag checked first; only the plain view uses the bean's header.
        if (isEnablePage)
            return(getTopConsBundle(pageInfo).getString("ENABLE_SQL_TRACE"));
        else if (isDisablePage)
            return(getTopConsBundle(pageInfo).getString("DISABLE_SQL_TRACE"));
        else
            return(rtc.getHeader());
    }

    /**
     * Returns an array of navigator formated path links for the calling page.
     * This method is overridden for returning the navigation path as being used
     * by the RAC deployment.
     *
     * @param pageInfo page info object
     *
     * @return an array of Link objects.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Vector links = new Vector();

        // Add the target data links if exist
        RacLinkFactory.addRACConsumerTargetLinks(pageInfo, links, 2);

        // Target links come first. At most one SQL trace link follows, with enable taking
        // precedence, and none is added when neither flag is set.
        if (isEnablePage)
            RacLinkFactory.addRacEnableSQLTraceLink(request, links);
        else if (isDisablePage)
            RacLinkFactory.addRacDisableSQLTraceLink(request, links);

        Link path[] = new Link[links.size()];
        links.copyInto(path);

        return(path);
    }

    /**
     * Adds nothing, so this controller contributes no top link of its own.
     */
    protected void addTopLink(PageInfo pageInfo, Vector links)
    {
    }

    protected String onCancelEnableSQLTrace(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        RacTopConsumers racTopBean = (RacTopConsumers)getBean(pageInfo);
        // Republishes the bean's proxy and clears the enable flag before the base cancel runs, so
        // the header and navigator path no longer take the enable branch.
        request.setAttribute("proxy", racTopBean.getProxy());
        isEnablePage = false;

        return(super.onCancelEnableSQLTrace(pageInfo));
    }

    private String lookupClassName(int pageKey)
    {
        // Maps the page key to a bean class name; an unknown key returns null.
        switch (pageKey)
        {
        case 0:  	
            return ("oracle.sysman.emo.rac.perform.cnsmr.RacTopServices");

        case 1:   	
            return ("oracle.sysman.emo.rac.perform.cnsmr.RacTopSM");

        case 2:	
            return ("oracle.sysman.emo.rac.perform.cnsmr.RacTopSMA");

        case 3:    	
            return ("oracle.sysman.emo.rac.perform.cnsmr.RacTopClients");

        default:	
            return (null);
        }
    }

    protected String getHelpTopic(int pageKey)
    {
        // Each page key has its own help topic; an unknown key gives an empty topic.
        switch (pageKey)
        {
        case 0:  	
            return ("oemdba_consens_top_consumers_top_services_page");

        case 1:   	
            return ("oemdba_consens_top_consumers_top_modules_page");

        case 2:	
            return ("oemdba_consens_top_consumers_top_actions_page");

        case 3:    	
            return ("oemdba_consens_top_consumers_top_clients_page");

        default:	
            return ("");
        }
    }

    private int lookupAggrAdminKey(int pageKey)
    {
        // Only page keys 1 to 3 have an aggregation admin key.
        switch (pageKey)
        {
        case 0:  	
            return (-1);

        case 1:   	
            return (8);

        case 2:	
            return (9);

        case 3:    	
            return (10);

        default:	
            return (-1);
        }
    }

    private int lookupTab(int pageKey)
    {
        switch (pageKey)
        {
        case 0:  	
            return (1);

        case 1:   	
            return (2);

        case 2:	
            return (3);

        case 3:    	
            return (4);

        default:	
            return (0);
        }
    }
}
