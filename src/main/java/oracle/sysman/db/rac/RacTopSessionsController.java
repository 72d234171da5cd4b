/*
 * Controls the cluster active-sessions page, building on the single-instance top sessions
 * controller. Its TopSessionDS bean, always named "topSessionsBean", decides through its version
 * flag which JSP and which navigator links are used. setRequestAttributes publishes the refresh
 * choice, the consumer links, the refresh URL and the cancel URL. onDoLoad refreshes the bean's
 * data, and onReload and onSaveCustomize both go through it. Row actions join the selected row's
 * target name, "_[INST]" and the instance name, resolve that as an oracle_database instance
 * target, and send the user to single-instance session pages.
 */
package oracle.sysman.db.rac;

import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.inst.TopSessionsController;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.rac.perform.TopSessionDS;

import org.apache.log4j.Category;

/**
 *  This class is a controller for the "RAC/Active Sessions" page.
 *  It controls retrieving and filling a bean containing information
 *  about the current RAC instances active sessions. 
 *  <p>
 *  It will know EM only as HTTP requests and jsp pages
 *  (The PageController will get the HTTP request and invoke the various
 *  "onXXXX" methods to handle the specific user action)
 */

public class RacTopSessionsController extends TopSessionsController
{   

    /**
     * Returns the default location of the jsp corresponding to the
     * page controlled by this controller.
     * @param hpii - page specific information for the request
     * @return  Default JSP for this servlet
     */
    public String getDefaultPage(PageInfo hpii)
    {
        // Beans reporting version 10i or higher get the 10i variant of the sessions JSP.
        if(getRacTopSessionsBean(hpii).isVersion10iOrHigher())
        {
            return "/database/instance/session/topSessions10i";
        }
        return "/database/instance/session/topSessions";
    }
    
    public Class getBeanClass(PageInfo pageinfo)
    {
        return TopSessionDS.class;
    }    
    
    /**
     * getCacheName prefixes this name with "RAC", giving "RACtopSessionsBean".
     */
    public String getDefaultBeanName(PageInfo pageinfo)
    {
        return "topSessionsBean";
    }
    
    protected TopSessionDS getRacTopSessionsBean(PageInfo a_pageInfo)
    {
    	// Every bean access in this controller goes through this cast of the inherited bean.
    	return (TopSessionDS)super.getBean(a_pageInfo);
    }

    protected void setRequestAttributes(PageInfo a_pageInfo)
    {
    	super.setRequestAttributes(a_pageInfo);
    	HttpServletRequest request = a_pageInfo.getServletRequest();
    	HttpSession session = request.getSession(true);
    	try{
    		request.setAttribute("dataSourceBean",getRacTopSessionsBean(a_pageInfo));
    		String choice = request.getParameter("refreshChoice");
    		String contextPath = request.getContextPath();
    		String target = request.getParameter("target");
    		String type = request.getParameter("type");
    		// "-1" means manual refresh. With no parameter, the choice is taken from the bean's
    		// manual flag ("-1" or "15"). With a parameter, the flag is set from it.
    		if (choice == null)
    			request.setAttribute("refreshChoice",(getRacTopSessionsBean(a_pageInfo).getManualRefresh())?"-1":"15");
    		else
    		{
    			request.setAttribute("refreshChoice",choice);
    			getRacTopSessionsBean(a_pageInfo).setManualRefresh(choice.equals("-1"));
    		}
    		TopSessionDS sessBean = getRacTopSessionsBean(a_pageInfo);
    		sessBean.setPageInfo(a_pageInfo);
    		// Only 10i-or-higher beans get consumer links. Indexes 0 to 3 select the services,
    		// modules, module actions and clients URLs, matching the attribute names. The raw
    		// choice, possibly null, is passed on.
    		if(sessBean != null && sessBean.isVersion10iOrHigher())
    		{    			
    			request.setAttribute("overviewDest",
    					RacLinkingUtil.getTopConsumersOverviewURL(contextPath,"doLoad",target,type,choice));
    			request.setAttribute("topServicesDest",
    					RacLinkingUtil.getTopConsumerURL(0,contextPath,"doLoad",target,type,choice));
    			request.setAttribute("topSMDest",
    					RacLinkingUtil.getTopConsumerURL(1,contextPath,"doLoad",target,type,choice));
    			request.setAttribute("topSMADest",
    					RacLinkingUtil.getTopConsumerURL(2,contextPath,"doLoad",target,type,choice));
    			request.setAttribute("topClientsDest",
    					RacLinkingUtil.getTopConsumerURL(3,contextPath,"doLoad",target,type,choice));
    			request.setAttribute("topSessionsDest",
    					RacLinkingUtil.getTopSessionsURL(contextPath, "doLoad",target,type));
    		}    		
    	} catch(Exception e){
    		// Any failure leaves the consumer links unset; the message is logged with the
    		// exception.
    		s_log.info("Can't set request attributes", e);
    	}    	
        // Set after the try block, so these attributes are present even when building the consumer
        // links failed.
        request.setAttribute("cancelCustomizeDest",
                getCancelCustomizeDest(a_pageInfo));
        request.setAttribute("refreshDest",
                getRefreshDest(a_pageInfo));    
        request.setAttribute("showSql", "false");
        request.setAttribute("backToRac", "true");
        // The cancel URL kept in the session is the same reload URL published as refreshDest.
        session.setAttribute("cancelURL",getRefreshDest(a_pageInfo));
    }

    /**
     * A reload is handled exactly like a fresh load, so data is always refreshed.
     */
    protected String onReload(PageInfo a_pageInfo)
    {
        return onDoLoad(a_pageInfo);
    }
    
    protected String onDoLoad(PageInfo a_pageInfo)
    {
    	a_pageInfo.getServletRequest();
    	try{
        	// Refresh errors are logged so the page still loads with the bean's existing data.
        	getRacTopSessionsBean(a_pageInfo).refresh(getRacTopSessionsBean(a_pageInfo).getConnection());
    	} catch(Exception e){
    		s_log.error("Can't refresh top sessions data", e);
    	}
    	// The superclass load runs whether or not the refresh succeeded.
    	return super.onDoLoad(a_pageInfo);
    }

    protected void updateSelectedIndex(PageInfo a_pageInfo)
    {
    	HttpServletRequest request=a_pageInfo.getServletRequest();
    	// When the parameter is absent, the selected index stays as it was. A non-numeric value
    	// makes parseInt throw NumberFormatException.
    	String sSelectedIndex = request.getParameter("twoDUIDataSource:selected");
		if( sSelectedIndex != null )
		{
			int selectedIndex = Integer.parseInt(sSelectedIndex);
        	getRacTopSessionsBean(a_pageInfo).setSelectedIndex(selectedIndex);
		}
    }    
    
    protected String getSelectedTargetName(PageInfo a_pageInfo)
    {
    	a_pageInfo.getServletRequest();
    	TopSessionDS topSessions = getRacTopSessionsBean(a_pageInfo);
    	// For example, target "db1" with selected instance "db11" gives "db1_[INST]db11", which is
    	// resolved with type oracle_database.
    	return RacTargetUtil.getRacInstTargetName(a_pageInfo,topSessions.getTargetName()+"_[INST]"+topSessions.getSelectedInstName(),"oracle_database");
    }
    
    protected String getSelectedTargetType(PageInfo a_pageInfo)
    {
	    return "oracle_database";
    }
    
    /**
     * Fills the kill-session confirmation page with the selected row's instance target, SID,
     * serial number, user and program, plus a URL to the single-instance killSession event.
     */
    protected void setKillSessAttributes(PageInfo a_pageInfo)
    {
    	HttpServletRequest request = a_pageInfo.getServletRequest();
    	TopSessionDS topSessions = getRacTopSessionsBean(a_pageInfo);
    	String target = RacTargetUtil.getRacInstTargetName(a_pageInfo,topSessions.getTargetName()+"_[INST]"+topSessions.getSelectedInstName(),"oracle_database");
	    String type = "oracle_database";
	    // Kill-session requests go to the single-instance controller under the request's
	    // context path.
	    request.setAttribute("killSessDest",
	            request.getContextPath() + "/console/database/instance/topSessions?event" + 
	            "=killSession&target" + 
	            "=" + URLUtil.encode(target) + "&type=" + type + 
	            "&SID="+topSessions.getSelectedSID() +
	            "&serialNum=" + topSessions.getSelectedSerialNumber());
	    // These overwrite any target and type attributes with the resolved instance values.
	    request.setAttribute("target",target);
	    request.setAttribute("type",type);
	    request.setAttribute("killSessionCancelURL",topSessions.getKillSessionCancelURL());
	    request.setAttribute("killSessSID",topSessions.getSelectedSID());
	    request.setAttribute("killSessSerialNum",topSessions.getSelectedSerialNumber());
	    request.setAttribute("killSessDBUser",topSessions.getSelectedDBUser());
	    request.setAttribute("killSessProgram",topSessions.getSelectedProgram());
	    request.setAttribute("confirmationIcon",getImagePath(a_pageInfo,"images/confirmation.gif"));
    	request.setAttribute("killSessMode",topSessions.getKillSessMode());
    }
    
    /**
     * The selected index is updated first so that the SID and serial number read below belong to
     * the clicked row. The user is then redirected to page 1 of the instance session details, with
     * source topSessions.
     */
    protected String onViewDetail(PageInfo a_pageInfo)
    {
        updateSelectedIndex(a_pageInfo);
        TopSessionDS topSessions = getRacTopSessionsBean(a_pageInfo);
    	String url = "";
    	HttpServletRequest request = a_pageInfo.getServletRequest();
        String contextPath = request.getContextPath();
        String controllerPath = "/console/database/instance/sessionDetails";
        String event = "doLoad";
        String target = RacTargetUtil.getRacInstTargetName(a_pageInfo,topSessions.getTargetName()+"_[INST]"+topSessions.getSelectedInstName(),"oracle_database");
	    String type = "oracle_database";
        String sid = topSessions.getSelectedSID();        
        String serialNum = topSessions.getSelectedSerialNumber();        
        String source = "topSessions";
        String pageNum = "1";
        url = LinkingUtil.getSessionDetailsURL(contextPath, controllerPath,event,target,type,sid,serialNum,source,pageNum);
        setPageForward(a_pageInfo,new PageForward(url,true));
        return null;
    }

    protected String onCustomize(PageInfo a_pageInfo)
    {
        return getCustomizePage();
    }
    
    /**
     * Changing the statistic category keeps the user on the customize page.
     */
    protected String onChangeStatCategory(PageInfo a_pageInfo)
    {
        HttpServletRequest request = a_pageInfo.getServletRequest();
        String category = request.getParameter("categoryChoice");
        getRacTopSessionsBean(a_pageInfo).setSelectedStatCategory(category);
	    return getCustomizePage();
    }

    /**
     * topNChoice must be present, because equals is called on it. rows is parsed only for "topN"
     * and must then be numeric. Data is reloaded with the new settings.
     */
    protected String onSaveCustomize(PageInfo a_pageInfo)
    {
	    HttpServletRequest request = a_pageInfo.getServletRequest();
	    String stat = request.getParameter("statChoice");
	    String topNChoice = request.getParameter("topNChoice");
	    String rows = request.getParameter("rows");
	    TopSessionDS topSessions = getRacTopSessionsBean(a_pageInfo);
	    topSessions.setSelectedSortStat(stat);
	    topSessions.setTopNChoice(topNChoice);
	    if(topNChoice.equals("topN"))
	    {
		    topSessions.setRows(Integer.parseInt(rows));
	    }
	    return onDoLoad(a_pageInfo);
    }
        
    /**
     * Cancelling just returns the default JSP; no bean settings change.
     */
    protected String onCancelCustomize(PageInfo a_pageInfo)
    {
    	return getDefaultPage(a_pageInfo);
    }

    /**
     * The version flag picks which link set is added, with 2 passed to both builders. The Vector
     * is then copied into an array of the same size.
     */
    public Link[] getNavigatorPath(PageInfo a_pageInfo)
    {
        java.util.Vector vLinkPath = new java.util.Vector();
        if(getRacTopSessionsBean(a_pageInfo).isVersion10iOrHigher())
        {
        	RacLinkFactory.addRACSessionAsConsumerTargetLinks(a_pageInfo, vLinkPath, 2);
        }
        else
        {
        	RacLinkFactory.addRACSessionTargetLinks(a_pageInfo, vLinkPath, 2);
        }
        Link path[] = new Link[vLinkPath.size()];
        vLinkPath.copyInto(path);
        return path;
    }
    
    protected String getCacheName(PageInfo a_pageInfo)
	{
		return "RAC" + getDefaultBeanName(a_pageInfo);
	}
	
    /**
     * target and type are added only when the bean has them, since Hashtable refuses null values;
     * event is always cancelCustomize.
     */
    private String getCancelCustomizeDest(PageInfo a_pageInfo)
    {
        HttpServletRequest request = a_pageInfo.getServletRequest();
        TopSessionDS obj = getRacTopSessionsBean(a_pageInfo);
        Hashtable params = new Hashtable();
        if(obj != null && obj.getTargetName() != null)
            params.put("target",obj.getTargetName());
        if(obj != null && obj.getTargetType() != null)
            params.put("type",obj.getTargetType());
        params.put("event",
            "cancelCustomize");
        return URLUtil.getURL(request.getContextPath() + "/console/rac/racTopSessions",
                              params);
    }
    
    /**
     * Same target and type rule as the cancel URL, with event reload, and refreshChoice is passed
     * through only when the request has one.
     */
    private String getRefreshDest(PageInfo a_pageInfo)
    {
        HttpServletRequest request = a_pageInfo.getServletRequest();
        TopSessionDS obj = getRacTopSessionsBean(a_pageInfo);
        Hashtable params = new Hashtable();
        if(obj != null && obj.getTargetName() != null)
            params.put("target",obj.getTargetName());
        if(obj != null && obj.getTargetType() != null)
            params.put("type",obj.getTargetType());
        params.put("event",
            "reload");
        String choice = request.getParameter("refreshChoice");
        if(choice != null)
            params.put("refreshChoice",choice);
        return URLUtil.getURL(request.getContextPath() + "/console/rac/racTopSessions",
                              params);
    }

    private static Category s_log = Category.getInstance( "db.rac" );   
}
