package oracle.sysman.db.adm.inst;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitEventHistogram;

/** Controller for a Wait Event Histogram page
 */
public class WaitHistogramController extends BaseController
{

    // ------------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------------

    // Default constructor
    public WaitHistogramController()
    {
		super();
    }

    // ------------------------------------------------------------------------
    // Override BaseController Methods
    // ------------------------------------------------------------------------
    
    // Returns the page to display
    public String getDefaultPage(PageInfo pageInfo)
    {
        return "/database/instance/waitevent/waitHistogram";
    }

    // Identifies the bean class to use
    public Class getBeanClass(PageInfo pageInfo)
    {
        return WaitEventHistogram.class;
    }

    // identifies the name to use for the bean
    public String getDefaultBeanName(PageInfo pageInfo)
    {
    	String waitEvent = null;
    	try {
    		waitEvent = pageInfo.getServletRequest().getParameter("waitEvent");
    	} catch(Exception eex) {
            if (s_log.isEnabledFor(Log4jLevel.ERROR))
            	s_log.error("WaitHistogramController.getDefaultBeanName throws: ",eex);
    	}
        
    	// Waitevent as part of the bean name makes the bean name
    	// unique across page requests of different wait events of a target
    	// Otherwise, the common name would result in the same bean
    	// being used by different page requests on the same session & target   	
    	if (waitEvent == null) {
    		// With no waitEvent the name becomes "waitHistogramBean.", which is shared by every
    		// request that lacks the parameter.
    		waitEvent = "";
    	}
    	return "waitHistogramBean."+waitEvent;
    }

    protected void setRequestAttributes(PageInfo pageInfo)
    {
    	super.setRequestAttributes(pageInfo);
    	HttpServletRequest httpRequest = pageInfo.getServletRequest();
    	// The bean is read outside the try, so a null bean throws here before any attribute is
    	// set.
    	WaitEventHistogram whBean = (WaitEventHistogram) getBean(pageInfo);
    	
    	String target = whBean.getTargetName();
    	String targetType = whBean.getTargetType();
    	String waitEvent = whBean.getWaitEvent();
    	String refreshChoice = null;

    	try {
    		// set the message bundle
    		httpRequest.setAttribute("DBMsgBundle",
    										new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), httpRequest)));
    		
    		// refreshChoice stays null if an exception occurs first, and refreshDest then ends
    		// with "refreshChoice=null".
    		refreshChoice = _setRefreshChoice(pageInfo, whBean);
    		
    		// Finally, set the attribute again in case it has changed
            httpRequest.setAttribute("waitHistogramBean", whBean);
    		
    	} catch(Exception eex) {
            if (s_log.isEnabledFor(Log4jLevel.ERROR))
            	s_log.error("WaitHistogramController.setRequestAttributes throws: ",eex);
    	}

    	// destination URL for updating the refresh combobox 
    	String onChangeRefreshChoiceDest  = httpRequest.getContextPath() + "/console/database/instance/waitHistogram"
    												+ getTargetInfoLink(target, targetType, waitEvent, "changeRefreshChoice");
		// added to tie the wait event in with the refresh page URL.
    	String refreshDest = httpRequest.getContextPath() + "/console/database/instance/waitHistogram"
										+ getTargetInfoLink(target, targetType, waitEvent, "doLoad")
										+ "&refreshChoice="+refreshChoice;
    	
    	httpRequest.setAttribute("onChangeRefreshChoiceDest", onChangeRefreshChoiceDest);
    	httpRequest.setAttribute("refreshDest", refreshDest);
    	
        Help.setHelpTopic(httpRequest, "oemdba_consens_wait_histogram_page");
    	
    }

    /** 
     * Dispatches the event to the appropriate method based on the event name.
     * Overrides the base class in order to handle additional events.
     *  @param event the name of the event to process
     *  @param pageInfo PageInfo object
     */
    protected String onEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException
    {
    	@SuppressWarnings("unused")
    	HttpServletRequest request = pageInfo.getServletRequest();
    	        
    	// reload() - the user has selected the refresh button
        if (event.equals("reload"))
            return onReload(pageInfo);
        
        else if (event.equals("changeRefreshChoice"))
            return onChangeRefreshChoice(pageInfo);

        return null;
    }

    /**
     * User has selected the refresh button. Reloads the page.
     * @param pageInfo -  PageInfo object
     */
    private String onReload(PageInfo pageInfo)
    {
    	return onDoLoad(pageInfo);
    }
    
    /**
     * Intercepts the user's action of the new refresh choice and reloads
     * the page.
     * Basically routes to onDoLoad with the additional side effect of setting the 
     * refresh choice.
     * @param pageInfo
     * @return redirects to the page again (onDoLoad)
     */
    private String onChangeRefreshChoice(PageInfo pageInfo)
    {
    	@SuppressWarnings("unused")
    	HttpServletRequest request = pageInfo.getServletRequest();
    	
    	WaitEventHistogram whBean = (WaitEventHistogram)getBean(pageInfo);
	    _setRefreshChoice(pageInfo, whBean);
	    
    	return onDoLoad(pageInfo);
    }
    
    /**
     * Determines the refresh choice from the request or the bean and
     * stores it in the request.
     * @param pageInfo PageInfo object
     * @param whBean the wait event histogram bean
     * @return the refresh choice
     */
    private String _setRefreshChoice(PageInfo pageInfo, WaitEventHistogram whBean) {

    	HttpServletRequest httpRequest = pageInfo.getServletRequest();
    	
    	String choice = httpRequest.getParameter("refreshChoice");
    	
    	if(choice ==null)
    	{
    		// With no refreshChoice parameter, the bean's manual flag or test automation selects
    		// RT_MAN; otherwise RT_15 is used. The bean is not updated on this branch.
    		if(whBean.getManualRefresh() || isTestAutomationEnabled(pageInfo))
    			choice = "RT_MAN";
    		else
    			choice = "RT_15";
    			
    		httpRequest.setAttribute("refreshChoice", choice);
    		
    	}
    	else
    	{
	    	// Set the refresh choice into request, which may be used by JSP
	    	httpRequest.setAttribute("refreshChoice", choice);  	
	    	
	    	// An explicit choice is stored in the bean, so later requests without the parameter
	    	// keep manual refresh.
	    	whBean.setManualRefresh(choice.equals("RT_MAN"));
    	}
    	
    	return choice;
	}
    
    /** This method offers extra parameter setting beyond setBeanProperties, 
     *  which is taken care of by the base class. 
     *  @param pageInfo PageInfo object
     *  @param dbObject DbMonitoringObject
     */
    protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
    {        
    	super.setBeanProperties(pageInfo,dbObject);
    	
    	HttpServletRequest request = pageInfo.getServletRequest();
    	try {
    	 WaitEventHistogram whBean = (WaitEventHistogram)dbObject;
    	
    	 String waitEvent  = request.getParameter("waitEvent");
    	 // This may set null when the parameter is absent, replacing any earlier value.
    	 whBean.setWaitEvent(waitEvent);
    	 
    	} catch(Exception eex) {
            if (s_log.isEnabledFor(Log4jLevel.ERROR))
            	s_log.error("WaitHistogramController.setBeanProperties throws: ",eex);
    	}
    	
    }    
        
    /**
     * The second parameter holds the target type despite its name, and is appended as the type
     * value.
     */
    private String getTargetInfoLink(String target, String targetName/*targetType*/, String waitEvent, String eventName) {
    	StringBuffer result = new StringBuffer("?event=");
    	result.append(eventName);
    	result.append("&target=");
    	result.append(target);
    	result.append("&type=");
    	result.append(targetName);
    	result.append("&waitEvent=");
    	result.append(waitEvent);
    	return result.toString();
    }

    protected String getPageHeader(PageInfo pageInfo)
    {
        WaitEventHistogram whBean = (WaitEventHistogram)getBean(pageInfo);
        
        return whBean.getHeader();
    }
    
    // Log4j Logger
    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.waits");

}
