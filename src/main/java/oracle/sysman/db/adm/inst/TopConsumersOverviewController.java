/*
 * Controls the top-consumers overview page, which works from an Overview bean instead of the
 * TopConsumers family. getBean is overridden to return getOverviewBean, a cast of the base bean.
 * setRequestAttributes publishes the help topic, bundles, monitoring links, refresh choice,
 * drill-down links and a reload URL. onEvent handles "reload", which refreshes the bean, and
 * "changeRefreshChoice", which stores the new choice and then reloads; it returns null for any
 * other event. The navigator path ends with the overview link.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.cnsmr.Overview;

public class TopConsumersOverviewController extends BaseController
{

    /**
     * Log4j Logger instance
     */
    protected static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.cnsmr");
    
    /**
     * {@inheritDoc}
     */  
    public String getDefaultPage(PageInfo pageInfo)
    {
        return "/database/instance/consumer/overview";
    }

    /**
     * {@inheritDoc}
     */
    public Class getBeanClass(PageInfo pageInfo)
    {
        return Overview.class;
    }

    /**
     * {@inheritDoc}
     */
    public String getDefaultBeanName(PageInfo pageInfo)
    {
        return "overviewBean";
    }
    
    /**
     * {@inheritDoc}
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest req = pageInfo.getServletRequest();
        
        //set help topic
        Help.setHelpTopic(req,"oemdba_consens_top_consumers_overview_page");
        
        try
        {
            // Only the DBMsg and TopConsumersMsg bundles are published for this page.
            req.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),req)));
            req.setAttribute("TopConsumersMsgBundle", new BundleDataObject(NLSUtil.getBundle(TopConsumersMsg.class.getName(),req)));

            Overview ovBean = getOverviewBean(pageInfo);

            // Monitoring links are set before the refresh handling, so a failure further down
            // leaves them in place.
            setupMonitoringLinks(pageInfo, ovBean, null);
            
            //refresh freq from the drop-down
            String refreshChoice = null;
            refreshChoice = req.getParameter("refreshChoice");

            // With no refreshChoice parameter, test automation forces "RT_MAN" on the request
            // without changing the bean; otherwise the bean's stored choice is shown. A choice
            // that is present is both shown and saved on the bean.
            if (refreshChoice == null)
            {
				// test automation always uses manual refresh
				if (isTestAutomationEnabled(pageInfo))
				{
					req.setAttribute("refreshChoice", "RT_MAN");

				}
				else
				{
					req.setAttribute("refreshChoice", ovBean.getRefreshChoice());
				}
            }
            else
            {
                req.setAttribute("refreshChoice", refreshChoice);
                ovBean.setRefreshChoice(refreshChoice);
            }

            String contextPath = req.getContextPath();
            String target      = req.getParameter("target");
            String type        = req.getParameter("type");
            
            // Drill-down links use the raw parameter, so they carry null when it was absent, even
            // if "RT_MAN" was forced above.
            req.setAttribute("overviewDest",      LinkingUtil.getTopConsumersOverviewURL(contextPath, "doLoad", target, type, refreshChoice));
            req.setAttribute("topServicesDest",   LinkingUtil.getTopServicesURL(contextPath, "doLoad", target, type, refreshChoice));
            req.setAttribute("topSMDest",         LinkingUtil.getTopSMURL(contextPath, "doLoad", target, type, refreshChoice));
            req.setAttribute("topSMADest",        LinkingUtil.getTopSMAURL(contextPath, "doLoad", target, type, refreshChoice));
            req.setAttribute("topClientsDest",    LinkingUtil.getTopClientsURL(contextPath, "doLoad", target, type, refreshChoice));
            req.setAttribute("topSessionsDest",   LinkingUtil.getTopSessionsURL(contextPath, "doLoad", target, type, refreshChoice));
            
            
            // The refresh link uses the "reload" event, which onEvent routes to onReload.
            String refreshDest = LinkingUtil.getTopConsumersOverviewURL(contextPath, "reload", target, type, refreshChoice);
            req.setAttribute("refreshDest", refreshDest);
            // The collection time comes from the bean, with refreshDest as the link that refreshes
            // it.
            if (ovBean != null)
            {
            	TimeUtil.setCollectedFromTarget(req, ovBean.getDateCollected(), refreshDest);
            }
            
        }
        catch (Exception e)
        {
            // Errors are logged at ERROR and swallowed; any attributes set before the failure
            // remain.
            if (m_log.isEnabledFor(Log4jLevel.ERROR))
                m_log.error("TopConsumersOverviewControlloer.setRequestAttributes() failed.", e);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    protected Object getBean(PageInfo pageInfo)
    {
        // Overridden so every bean lookup in this controller returns the Overview instance.
        return getOverviewBean(pageInfo);
    }

    /**
     * Gets the Overview bean
     *
     * @param pageInfo
     * @return
     */
    protected Overview getOverviewBean(PageInfo pageInfo)
    {
        // Throws ClassCastException if the stored bean is not an Overview.
        return (Overview)super.getBean(pageInfo);
    }
    
    /**
     * {@inheritDoc}
     */
    protected String onEvent(String event, PageInfo pageInfo)throws ServletException,IOException
    {
        // Only "reload" and "changeRefreshChoice" are handled; any other event returns null.
        if (event.equals("reload"))
            return onReload(pageInfo);
        
        if (event.equals("changeRefreshChoice"))
            return onChangeRefreshChoice(pageInfo);

        return null;
    }
    
    /**
     * refresh data
     * @return
     */
    protected String onReload(PageInfo pageInfo)
    {
        pageInfo.getServletRequest();
        
        try
        {
            // A refresh failure is logged and swallowed; the default page is returned either way.
            Overview ovBean = getOverviewBean(pageInfo);
            ovBean.refresh();
        }
        catch (Exception e)
        {
            if (m_log.isEnabledFor(Log4jLevel.ERROR))
                m_log.error("TopConsumersOverviewController.onReload() failed.", e);
        }
        
        return getDefaultPage(pageInfo);
    }
    
    /**
     *  {@inheritDoc}
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        pageInfo.getServletRequest();
        Vector links = new Vector();
        
        // Unlike the drill-down pages, the path has no header entry; it is the service target
        // links followed by the overview link.
        DBMonitoringLinkFactory.addServiceTargetLinks(pageInfo, links, 2);
        
        DBMonitoringLinkFactory.addTopConsumersOverviewLink(pageInfo, links);
                
        Link [] path = new Link[links.size()];
        links.copyInto(path);
        
        return path;
    }

    /**
     * Change the refresh choice
     *
     * @param pageInfo
     * @return
     */
    protected String onChangeRefreshChoice(PageInfo pageInfo)
    {
        HttpServletRequest req = pageInfo.getServletRequest();

        // retrieve refresh frequency choice
        String refreshChoice = null;
        // Uses the same rule as setRequestAttributes, minus the test-automation override: a
        // present choice is saved on the bean, and an absent one falls back to the bean's value.
        // The method then reloads, so the returned page is always the default page.
        refreshChoice = req.getParameter("refreshChoice");

        if (refreshChoice == null)
        {
            req.setAttribute("refreshChoice", getOverviewBean(pageInfo).getRefreshChoice());
        }
        else
        {
            req.setAttribute("refreshChoice", refreshChoice);
            getOverviewBean(pageInfo).setRefreshChoice(refreshChoice);
        }

        return onReload(pageInfo);
    }
    
    /**
     * {@inheritDoc}
     */
    protected String getPageHeader(PageInfo pageInfo)
    {
        // The header always comes from the bean; this page has no event-specific headers.
        return getOverviewBean(pageInfo).getHeader();
    }
    
    protected boolean willingToShowInstList()
    {
        return true;
    }

}
