package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerDetails;
import oracle.sysman.emo.rac.perform.cnsmr.SQLTraceDisableDataSource;

/**
 * Controller class for all Consumer's detail pages.
 */
public abstract class ConsumerDetailsController extends ConsumerController {
	
    
    // Set all the request attributes required for Consumer Details page.
    protected void setRequestAttributes(PageInfo pageInfo) {

        super.setRequestAttributes(pageInfo);
        
        HttpServletRequest request = pageInfo.getServletRequest(); 
        ConsumerDetails consumerDetails = (ConsumerDetails)getBean(pageInfo);
        try {
            
            request.setAttribute("DBMsgBundle",
                    new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),
                            request)));

            request.setAttribute("DBObjectMsgBundle",
                    new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),
                            request)));

            request.setAttribute("TopConsumersMsgBundle",
                    new BundleDataObject(NLSUtil.getBundle(TopConsumersMsg.class.getName(),
                            request)));
            
            request.setAttribute("consumerDetailsDest", request.getRequestURI());
            
            // If refreshChoice is passed as the parameter, get the parameter and set the same for this page
            String refreshChoice = request.getParameter("refreshChoice");
            
            // A refreshChoice request parameter overrides the bean and is stored back into it, so
            // later requests without the parameter keep the last choice.
            if( refreshChoice == null ) {
                request.setAttribute("refreshChoice", consumerDetails.getRefreshChoice());
            }
            else {
                request.setAttribute("refreshChoice", refreshChoice);
                consumerDetails.setRefreshChoice(refreshChoice);
            }
            
            // If refresh choice is passed as one of parameters, get the pageNum and set the same for this page
            String pageNum = request.getParameter("pageNum");
            
            // pageNum is exposed only when refreshChoice came in the request; otherwise the
            // attribute is left unset even if pageNum was passed.
            if(refreshChoice != null){
                request.setAttribute("pageNum", pageNum);
            }
            
            if(RacTargetUtil.isRac(pageInfo))
            {
            	// isRac is a string while isNonRac is a Boolean; pages reading either attribute
            	// depend on these exact types.
            	request.setAttribute("isRac", "true");
                request.setAttribute("isNonRac", Boolean.FALSE);
            }
            else {
                request.setAttribute("isRac", "false");
                request.setAttribute("isNonRac", Boolean.TRUE);
            }
        }
        catch ( Exception e ) 
        {
            // Any failure above is logged and swallowed, so the page still renders with whatever
            // attributes were set before the failure.
            if ( m_log.isEnabledFor(Log4jLevel.ERROR) )
                m_log.error("ConsumerStatisticsController.setRequestAttributes() failed.",e);
        }
    }
    
    
    // Handle reload and refresh choice events; others go to the consumer event handler.
    protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException {
        
        // Event names are compared exactly; anything other than reload or changeRefreshChoice
        // falls through to the shared consumer handler.
        if(event.equals("reload"))
            return onReload(pageInfo);
        else if(event.equals("changeRefreshChoice"))
            return onChangeRefreshChoice(pageInfo);
        else
            return super.handleConsumerEvent(event, pageInfo);
    }
    
    /**
     * This method handles the "Reload" button on " Consumer Details" page
     * by loading the page again.
     */
    protected String onReload(PageInfo pageInfo) {
        
        // Reload reruns the normal load path, so it rebuilds the same state a first visit would.
        return onDoLoad(pageInfo);
    }
    
    
    // Nav bar is set.
    public Link[] getNavigatorPath(PageInfo pageInfo) {
        
        Vector links = new Vector();
        
        // Service target links come first, then the subclass's top link, then this page's own
        // entry, giving the breadcrumb order.
        DBMonitoringLinkFactory.addServiceTargetLinks( pageInfo, links,
                2 );
        
        addTopLink(pageInfo, links);
        
        // The last breadcrumb has an empty destination because it is the current page; its text is
        // the bean's header.
        Link tmpLink = new Link();
        tmpLink.setName("Consumer Details");
        tmpLink.setDestination("");
        String consumerTypeName = ((ConsumerDetails)getBean(pageInfo)).getHeader();
        tmpLink.setText(consumerTypeName);
        
        links.addElement(tmpLink);
        
        // Convert the vector of links to an array.
        Link path[] = new Link[links.size()];
        links.copyInto(path);
        return (path);
    }
    
    /**
     * Subclasses add the link for their own top consumers list between the target links and the
     * details entry.
     */
    protected abstract void addTopLink(PageInfo pageInfo, Vector links);
    
    
    // Get refresh choice from the bean.
    protected String getRefreshChoice(PageInfo pageInfo) {
        
        return ((ConsumerDetails)getBean(pageInfo)).getRefreshChoice();
    }
    
    
    // Set refresh choice in the bean.
    protected void setRefreshChoice(PageInfo pageInfo, String refreshChoice) {
        
        ((ConsumerDetails)getBean(pageInfo)).setRefreshChoice(refreshChoice);
    }
    
    
    // Get page header from the bean.
    protected String getPageHeader(PageInfo pageInfo) {
        
        return ((ConsumerDetails)getBean(pageInfo)).getHeader();
    }
    
    
    // Details pages provide no SQL trace disable data source.
    protected SQLTraceDisableDataSource getSQLTraceDisableDataSource (PageInfo pageInfo) {
        
        // Returning null means details pages offer no data source for disabling SQL trace.
        return null;
    }
    
    protected static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.cnsmr");
}
