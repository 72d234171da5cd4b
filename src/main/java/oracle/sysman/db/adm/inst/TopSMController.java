/*
 * Binds the shared top-consumers controller to the TopSM bean and the topSM page. It supplies the
 * bean class and name, the reload URL, the navigator top link, and the SQL trace and aggregation
 * admin URLs. All other behaviour, including event handling, sorting and selection, comes from
 * TopConsumersController.
 */
package oracle.sysman.db.adm.inst;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.perf.bean.cnsmr.TopSM;

public class TopSMController extends TopConsumersController
{
    
    /**
     * {@inheritDoc}
     */  
    public String getDefaultPage(PageInfo pageInfo)
    {
        return "/database/instance/consumer/topSM";
    }

    /**
     * {@inheritDoc}
     */
    public Class getBeanClass(PageInfo pageInfo)
    {
        return TopSM.class;
    }

    /**
     * {@inheritDoc}
     */
    public String getDefaultBeanName(PageInfo pageInfo)
    {
        return "topSMBean";
    }
    
    /**
     * {@inheritDoc}
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest req = pageInfo.getServletRequest();
        
        //set help topic
        String event = req.getParameter("event");
        // The help topic is set when there is no event or the event is anything but
        // enableSQLTrace.
        if (event == null || !event.equals("enableSQLTrace"))
            Help.setHelpTopic(req,"oemdba_consens_top_consumers_top_modules_page");
    }
    
    /**
     * {@inheritDoc}
     */
    protected String getRefreshDest(final String contextPath, final String target, 
                                    final String type, final String refreshChoice)
    {
        // Builds the reload URL with the "reload" event, which the base onEvent sends to onReload.
        return LinkingUtil.getTopSMURL(contextPath, "reload", target, type, refreshChoice);
    }

    
    /**
     * {@inheritDoc}
     */
    protected Object getBean(PageInfo pageInfo)
    {
        return getTopSMBean(pageInfo);
    }

    /**
     * Gets the TopSM bean
     *
     * @param pageInfo
     * @return
     */
    protected TopSM getTopSMBean(PageInfo pageInfo)
    {
        // Throws ClassCastException if the stored bean is not a TopSM.
        return (TopSM)super.getBean(pageInfo);
    }
    
    /**
     * {@inheritDoc}
     */
    protected void addTopLink(PageInfo pageInfo, Vector links)
    {
        // Adds this page's own entry after the service target links in the base navigator path.
        DBMonitoringLinkFactory.addTopSMLink(pageInfo, links);
    }
    
    /**
     * {@inheritDoc}
     * @param pageInfo
     * @return
     */
    protected String getSQLTraceAdminURL(PageInfo pageInfo)
    {
        // The trace admin URL carries the raw target, type and refreshChoice parameters (null when
        // absent) and tags TOP_SM_SOURCE as the source.
        HttpServletRequest req = pageInfo.getServletRequest();
        
        // The url request the actions for the module.
        String contextPath = req.getContextPath();
        String target      = req.getParameter("target");
        String type        = req.getParameter("type");
        String refreshChoice = req.getParameter("refreshChoice");
        String source = TOP_SM_SOURCE;
        
        return LinkingUtil.getSQLTraceAdminSMURL(contextPath, "doLoad", target, type, refreshChoice, source);
    }

    /**
     * {@inheritDoc}
     * @param pageInfo
     * @return
     */
    protected String getStatAggrAdminURL(PageInfo pageInfo)
    {
        // Built the same way as the trace admin URL, with TOP_SM_SOURCE as the source, but it
        // points to the aggregation admin page.
        HttpServletRequest req = pageInfo.getServletRequest();
        
        String contextPath = req.getContextPath();
        String target      = req.getParameter("target");
        String type        = req.getParameter("type");
        String refreshChoice = req.getParameter("refreshChoice");
        String source = TOP_SM_SOURCE;
                    
        return LinkingUtil.getAggregationAdminSMURL(contextPath, "doLoad", target, type, refreshChoice, source);
    }

    protected boolean willingToShowInstList()
    {
        return true;
    }
}
