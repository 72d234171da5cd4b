/*
 * Serves as the shared base for the top-consumer drill-down controllers: it fills the request for
 * the page, reloads data, sorts, and builds the breadcrumb path. Subclasses supply the data bean
 * through getBean, the reload URL through the abstract getRefreshDest, and the subclass-specific
 * navigator entry through addTopLink. The TopConsumers bean returned by getBean carries state
 * across requests: the refresh choice, the row selection, the header and the collection time.
 * onEvent sends "reload" to onReload, which refreshes the bean and returns the default page. Every
 * other event goes to handleConsumerEvent in the parent, and the hooks here override parent steps
 * such as sorting.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.cnsmr.SQLTraceEnableDataSource;
import oracle.sysman.emo.perf.bean.cnsmr.TopConsumers;
import oracle.sysman.emo.rac.perform.cnsmr.SQLTraceDisableDataSource;

public abstract class TopConsumersController extends ConsumerController
{

    /**
     * Uses the same "em.db.perf.cnsmr" logger category as the overview controller, so both write
     * to one log.
     */
    protected static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.cnsmr");
    
    /**
     * The constant for TOP SERVICES src of drill down
     */
    public static final String TOP_SERVICES_SOURCE = "topServices";
    
    /**
     * The constant for TOP MODULES src of drill down
     */
    public static final String TOP_SM_SOURCE = "topSM";

    /**
     * The constant for TOP ACTIONS src of drill down
     */
    public static final String TOP_SMA_SOURCE = "topSMA";

    /**
     * The constant for TOP CLIENTS src of drill down
     */
    public static final String TOP_CLIENTS_SOURCE = "topClients";

    /**
     * {@inheritDoc}
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        // Parent attributes are set before any of the page-specific ones below.
        super.setRequestAttributes(pageInfo);
 
        HttpServletRequest req = pageInfo.getServletRequest();
        
        // NLSUTIL
        try
        {
            // Each bundle is wrapped in a BundleDataObject under its own attribute name, so the
            // page can look up localized strings from all three.
            req.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),req)));
            req.setAttribute("DBObjectMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),req)));
            req.setAttribute("TopConsumersMsgBundle", new BundleDataObject(NLSUtil.getBundle(TopConsumersMsg.class.getName(),req)));
            
            // The bean is published as "dataSourceBean"; every later step in this block reads the
            // same instance.
            TopConsumers dataSourceBean = (TopConsumers)getBean(pageInfo);
            req.setAttribute("dataSourceBean", dataSourceBean);
            
            // retrieve refresh frequency choice
            String refreshChoice = null;
            refreshChoice = req.getParameter("refreshChoice");
            
            // When the request has no refreshChoice, the bean's stored choice is shown. When it
            // has one, that value is shown and saved on the bean, so later requests without the
            // parameter keep it.
            if (refreshChoice == null)
            {
                req.setAttribute("refreshChoice", dataSourceBean.getRefreshChoice());
            }
            else
            {
                req.setAttribute("refreshChoice", refreshChoice);
                dataSourceBean.setRefreshChoice(refreshChoice);
            }
            
            // decide if refresh time should be shown or not
            String currentChoice = (String) req.getAttribute("refreshChoice");
            
            // Refresh metadata is shown only for the choices "RT_15" and "15"; any other value
            // sets the flag to false.
            if (currentChoice.equals("RT_15") ||
                currentChoice.equals("15"))
            {
                req.setAttribute("showRefreshMeta", Boolean.TRUE);
            }
            else
            {
                req.setAttribute("showRefreshMeta", Boolean.FALSE);
            }
            
            // The sibling page links below use the raw refreshChoice parameter, not the bean's
            // stored choice, so they carry null when the request had none.
            String contextPath = req.getContextPath();
            String target      = req.getParameter("target");
            String type        = req.getParameter("type");
            
            req.setAttribute("overviewDest", LinkingUtil.getTopConsumersOverviewURL(contextPath, "doLoad", target, type, refreshChoice));
            req.setAttribute("topServicesDest",LinkingUtil.getTopServicesURL(contextPath, "doLoad", target, type, refreshChoice));
            req.setAttribute("topSMDest",      LinkingUtil.getTopSMURL(contextPath, "doLoad", target, type, refreshChoice));
            req.setAttribute("topSMADest",     LinkingUtil.getTopSMAURL(contextPath, "doLoad", target, type, refreshChoice));
            req.setAttribute("topClientsDest", LinkingUtil.getTopClientsURL(contextPath, "doLoad", target, type, refreshChoice));
            req.setAttribute("topSessionsDest",LinkingUtil.getTopSessionsURL(contextPath, "doLoad", target, type, refreshChoice));
            // The subclass decides the reload URL; it is also passed to the collection-time
            // display below.
            String refreshDest = getRefreshDest(pageInfo);
            req.setAttribute("refreshDest", refreshDest);
            if (dataSourceBean != null)
            {
            	TimeUtil.setCollectedFromTarget(req, dataSourceBean.getDateCollected(), refreshDest);
            }
            
        	// RAC status is published twice, as the string "true"/"false" and as the inverse
        	// Boolean isNonRac, so the page can test either form.
        	if (RacTargetUtil.isRac(pageInfo))
        	{
        		req.setAttribute("isRac", "true");
        		req.setAttribute("isNonRac", Boolean.FALSE);
        	}
        	else
        	{
        		req.setAttribute("isRac", "false");
        		req.setAttribute("isNonRac", Boolean.TRUE);
        	}

            // Monitoring links are set last; an exception in any earlier step skips them.
            setupMonitoringLinks(pageInfo, dataSourceBean, null);
        }
        catch (Exception e)
        {
            // Any failure is logged at ERROR and swallowed. Attributes set before the failure stay
            // on the request; later ones are missing.
            if (m_log.isEnabledFor(Log4jLevel.ERROR))
                m_log.error("TopConsumersControlloer.setRequestAttributes() failed.", e);
        }
    }
    
    
    /**
     * {@inheritDoc}
     */    
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
    {
        // Only "reload" is handled here; every other event name is passed unchanged to the
        // parent's consumer event handling.
        if (event.equals("reload"))
            return onReload(pageInfo);
        else
            return super.handleConsumerEvent(event, pageInfo);
    }
    
    /**
     * {@inheritDoc}
     */
    protected TopConsumers getConsumerDS(PageInfo pageInfo)
    {
        // Returns the same bean as getBean, cast to TopConsumers for callers that need the typed
        // view.
        return (TopConsumers)getBean(pageInfo);
    }
    
    /**
     * {@inheritDoc}
     * @param pageInfo
     */
    protected SQLTraceEnableDataSource getSQLTraceEnableDataSource(PageInfo pageInfo)
    {
        // The trace-enable data source comes from the current bean, so it reflects the bean's
        // state at call time.
        return ((TopConsumers)getBean(pageInfo)).getSQLTraceEnableDataSource();
    }

    /**
     * {@inheritDoc}
     * @param pageInfo
     */
    protected SQLTraceDisableDataSource getSQLTraceDisableDataSource(PageInfo pageInfo)
    {
        // This controller supplies no trace-disable data source.
        return null;
    }


    /**
     * Get the RefreshDest url.
     * This enables all Top Consumers controllers to share the code
     * @param contextPath
     * @param target
     * @param type
     * @param refreshChoice
     * @return
     */
    protected abstract String getRefreshDest(String contextPath, String target, String type, String refreshChoice);
    
    
    /**
     * Get the RefreshDest url.
     * This enables all Top Consumers controllers to share the code
     * @param pageInfo
     * @return
     */
    protected String getRefreshDest(final PageInfo pageInfo)
    {
        // Reads target, type and refreshChoice straight from the request. Any that are absent
        // reach the subclass overload as null.
        HttpServletRequest req    = pageInfo.getServletRequest();
        String  contextPath = req.getContextPath();
        String  target      = req.getParameter("target");
        String  type        = req.getParameter("type");
        String  refreshChoice = req.getParameter("refreshChoice");
        
        return getRefreshDest(contextPath, target, type, refreshChoice);
    }

    
    /**
     * Update the Selection for the Active Datasource from the request
     *
     * @param pageInfo the page info
     * @return the number of selected items
     */
    protected int updateSelection(PageInfo pageInfo)
    {
        // Rebuilds the bean's selection from the posted table. There is one map per row, holding
        // "selected" as a Boolean. A row counts as selected when its "twoDUIDataSource:selected:i"
        // parameter is present, whatever its value. Example: with length 3 and only selected:0 and
        // selected:2 posted, the selection becomes [true, false, true] and the method returns 2. A
        // missing or non-numeric length makes parseInt throw NumberFormatException.
        int selectedItemNum = 0;
        HttpServletRequest req = pageInfo.getServletRequest();
        
        // NOTE: Use a generic selection model, there are no
        // SQLTraceDisable buttons on this page
        
        // init models
        String sValue = req.getParameter("twoDUIDataSource:length");
        int length = Integer.parseInt(sValue);
        ArrayList selection = new ArrayList();
        
        for (int i = 0; i < length; i++)
        {
            String sSelectedIndex = req.getParameter(
                    "twoDUIDataSource:selected:"+i);
            
            HashMap hm = new HashMap();
            if (sSelectedIndex != null) // selected
            {
                hm.put("selected",new Boolean(true));
                selectedItemNum++;
            }
            else
            {
                hm.put("selected",new Boolean(false));
            }
            selection.add(hm);
        }

        ((TopConsumers)getBean(pageInfo)).setSelection(selection);
        
        return selectedItemNum;
    }
    
    /**
     * {@inheritDoc}
     */    
    protected String onReload(PageInfo pageInfo)
    {
        pageInfo.getServletRequest();
        
        try
        {
            // A refresh failure is logged and swallowed; the default page is returned either way.
            TopConsumers dataSourceBean = (TopConsumers)getBean(pageInfo);
            dataSourceBean.refresh();
        }
        catch (Exception e)
        {
            if (m_log.isEnabledFor(Log4jLevel.ERROR))
                m_log.error("TopConsumersController.onReload() failed.", e);
        }
        
        return getDefaultPage(pageInfo);
    }


    /**
     *  {@inheritDoc}
     */
    protected void onSort(PageInfo pageInfo) throws ServletException, IOException
    {
        // if refresh choice is not manual, then reload
        
        HttpServletRequest req = pageInfo.getServletRequest();
        // Data is reloaded before sorting only when refreshChoice is present and is not "RT_MAN".
        // With no parameter or a manual choice, the existing data is sorted. The page name
        // returned by onReload is ignored.
        String refreshChoice = null;
        refreshChoice = req.getParameter("refreshChoice");
        if (refreshChoice != null && !refreshChoice.equals("RT_MAN")) {
            onReload(pageInfo);
        }

        // The parent sort runs after the optional reload, so it sorts the fresh rows.
        super.onSort(pageInfo);
    }

    /**
     * {@inheritDoc}
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        pageInfo.getServletRequest();
        // The path is built from the service target links (depth argument 2), then the subclass's
        // top link, and then, optionally, a text-only entry for the current page header.
        Vector links = new Vector();
        
        DBMonitoringLinkFactory.addServiceTargetLinks(pageInfo, links, 2);
        
        addTopLink(pageInfo, links);
        
        TopConsumers bean = (TopConsumers)getBean(pageInfo);
        String bHeader = bean.getHeader();
        String pHeader = getPageHeader(pageInfo);
        
        // The extra entry appears when getPageHeader differs from the bean header. For example,
        // during enableSQLTrace with rows selected, the header becomes the ENABLE_SQL_TRACE text,
        // so that text is added at the end of the path.
        if (!bHeader.equals(pHeader))
        {
            Link tmpLink =  new Link(); // fake link; no link is needed for this entry
            tmpLink.setName("");
            tmpLink.setDestination("");
            tmpLink.setText(pHeader);
            links.addElement(tmpLink);
        }
        
        // Copies the Vector into an array sized to its exact element count.
        Link [] path = new Link[links.size()];
        links.copyInto(path);
        
        return path;
    }
    
    
    /**
     * Add the TOP part of the navigator path
     * @param pageInfo
     * @param links
     */
    protected abstract void addTopLink(PageInfo pageInfo, Vector links);

    
    /**
     * {@inheritDoc}
     */
    protected String getPageHeader(PageInfo pageInfo)
    {
        // get the request
        HttpServletRequest req = pageInfo.getServletRequest();
        
        // get the event type
        ResourceBundle rb = null;
        // Two events change the header, and only when the bean has a non-empty selection:
        // enableSQLTrace gives the ENABLE_SQL_TRACE text and viewSQLTraceFile gives
        // VIEW_SQL_TRACE_FILE. With no event, any other event, or a null or empty selection, the
        // bean's own header is used.
        String event = req.getParameter("event");
        if (event != null)
        {
            if (event.equals("enableSQLTrace"))
            {
                TopConsumers dsBean = (TopConsumers)getBean(pageInfo);
                if (dsBean.getSelectedItems() != null && !dsBean.getSelectedItems().isEmpty())
                {
                    rb = NLSUtil.getBundle(TopConsumersMsg.class.getName(), req);
                    return rb.getString("ENABLE_SQL_TRACE");
                }
            }
            else if (event.equals("viewSQLTraceFile"))
            {
                TopConsumers dsBean = (TopConsumers)getBean(pageInfo);
                if (dsBean.getSelectedItems() != null && !dsBean.getSelectedItems().isEmpty())
                {
                    rb = NLSUtil.getBundle(TopConsumersMsg.class.getName(), req);
                    return rb.getString("VIEW_SQL_TRACE_FILE");
                }
            }
        }
        
        TopConsumers bean = (TopConsumers)getBean(pageInfo);
        return bean.getHeader();
    }
    
    /**
     * {@inheritDoc}
     */
    protected String getRefreshChoice(PageInfo pageInfo) {
        
        // Refresh choice is read from and written to the bean, so it persists wherever the bean
        // does.
        TopConsumers bean = (TopConsumers)getBean(pageInfo);
        return bean.getRefreshChoice();
    }
    
    /**
     * {@inheritDoc}
     */
    protected void setRefreshChoice(PageInfo pageInfo, String refreshChoice) {
        
        TopConsumers bean = (TopConsumers)getBean(pageInfo);
        bean.setRefreshChoice(refreshChoice);
    }

    
    /**
     * {@inheritDoc}
     */
    protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
    {
        // The parent sort is applied, but its return value is dropped; the destination is chosen
        // below.
        super.handleSort(pageInfo);
        
        HttpServletRequest req = pageInfo.getServletRequest();
        String source = req.getParameter("source");
        
        String destPage = null;
        
        // When the sorted table is the trace-enable list, the request gets that data source
        // (fetched with argument false) and the current request URI as topDest, and goes to the
        // SQL trace enable page. Otherwise it returns to this controller's default page.
        if (source.equals("SQLTraceEnableDataSource"))
        {
            req.setAttribute("SQLTraceDataSourceBean", 
                             ((TopConsumers)getBean(pageInfo)).getSQLTraceEnableDataSource(false));
            req.setAttribute("topDest", req.getRequestURI());
            destPage = "/database/instance/consumer/SQLTraceEnable";
        }
        else
            destPage = getDefaultPage(pageInfo);

        return(destPage);
        
    }
}
