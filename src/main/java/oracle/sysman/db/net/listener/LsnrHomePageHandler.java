/*
 * Serves the listener home page and its databases, performance and detail pages. handleEvent
 * redirects any request whose URL contains lsnr/home to the target's generic home page, and
 * ignores changeRange. A viewDetail event saves the target and a cancel URL in the session, then
 * redirects to the listener detail page. Any other request gets its request attributes set before
 * the inherited home-page handling runs. setRequestAttributes stores policy data in the session
 * and moves pending SIHA results from the session onto the request.
 */
package oracle.sysman.db.net.listener;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.UINode;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomePageHandler;
import oracle.sysman.emSDK.tgt.home.HomePageModel;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.net.util.NetUtil;

import org.apache.log4j.Category;

public class LsnrHomePageHandler extends HomePageHandler {
	/**
	 * These page names are compared against the file name in getHelpTopic, and LISTENER_HOME_PAGE
	 * also builds the cancel URL in handleEvent.
	 */
	public static final String LISTENER_HOME_PAGE = "net/lsnr/home";
	public static final String LISTENER_SERVICED_DBS_PAGE = "net/lsnr/databasesSubTab";
	public static final String LISTENER_PERFORMANCE_PAGE = "net/lsnr/performanceSubTab";
	public static final String LISTENER_VIEW_DETAIL_PAGE  = "net/lsnr/listener";
	public static final String LISTENER_TARGET_TYPE  = "oracle_listener";
	private static final Category s_log = Category.getInstance("eml.net");
	/**
	 * Returns the help topic string for this page.
	 * 
	 * @param pageInfo
	 *            the page information
	 * @return the help topic string
	 */
	protected  String getHelpTopic(PageInfo pageInfo){
		// Stays null when the file name is null or matches none of the three names below; for
		// example, net/lsnr/listener gets no topic, while the performance page gets an empty
		// string.
		String helpTopic = null;

		HttpServletRequest request = pageInfo.getServletRequest();
		// Called only to create a session when none exists.
		request.getSession(true);
		
		String pageName = pageInfo.getFileName();
			
		if (pageName != null)
		{
			if ((pageName.equals(LISTENER_HOME_PAGE)))
				helpTopic = "net_cs_list_home";
			else if (pageName.equals(LISTENER_SERVICED_DBS_PAGE))
				helpTopic = "net_cs_list_databasesSubtTab";
			else if (pageName.equals(LISTENER_PERFORMANCE_PAGE))
				helpTopic = "";
		}
		return  helpTopic;
	}

	@Override
	public HomePageModel getHomePageModel(PageInfo pageInfo) {
		if (s_log.isDebugEnabled())
			s_log.debug("in constructor LsnrHomePageHandler");
		// A new model is built on every call, bound to this request's page info.
		return new LsnrHomePageModel(pageInfo);
	}
	
	/**
	 * Handles request events.
	 *
	 * @param pageInfo Current page information.
	 * @return PageForward
	 * @exception IOException the exception
	 * @exception ServletException the exception
	 */
	protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException { 
		// Requests on the listener home URL are redirected to the target home page
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();
		StringBuffer homeUrl = request.getRequestURL();
		String oldHomeUrl = homeUrl.toString();
		// A request URL containing lsnr/home, such as
		// .../net/lsnr/home?target=L1&type=oracle_listener, is redirected before any event
		// handling. Both parameters must be present, because Hashtable rejects null values with
		// NullPointerException.
		if (oldHomeUrl.contains("lsnr/home")){
			String targetName = request.getParameter("target");
			String targetType = request.getParameter("type");
			Hashtable props = new Hashtable();
			props.put("target", targetName);
			props.put("type", targetType);
			String url;

			url = IntegrationManager.getTargetHomepageURL(context, request, targetType,props);
			return new PageForward(url, true);
		}
		String event = request.getParameter("event");
		
		if (s_log.isDebugEnabled())
			s_log.debug("LsnrHomePageHandler: handleEvent IN "+ " event is " + event);
		// changeRange returns null without setting attributes or calling the inherited handler.
		if ((event != null) && event.equals("changeRange"))
		{
			//no handling
			return null;
		} else if (event != null && event.equals("viewDetail")) {
			String targetName = request.getParameter("lsnTName");
			String targetType = request.getParameter("lsnTType");

			// Creating the session here means the argument-free getSession() calls that follow
			// always find one.
			request.getSession(true).setAttribute("listenerTargetAdmin", "yes");
			
			// If the lsnTName or lsnTType request parameter is missing, the matching
			// LSN_TARGET_NAME1 or LSN_TARGET_TYPE1 session value is used; if that is also absent,
			// the value stays null.
			if ( targetName == null)
			{
				if (request.getSession().getAttribute("LSN_TARGET_NAME1") != null)
				{
					targetName = (String)request.getSession().getAttribute("LSN_TARGET_NAME1");
				}
			}
			
			if (targetType == null)
			{
				if (request.getSession().getAttribute("LSN_TARGET_TYPE1") != null)
				{
					targetType = (String)request.getSession().getAttribute("LSN_TARGET_TYPE1");
				}
			}
			
			if (s_log.isDebugEnabled()) {
				s_log.debug("@@@@@@@ handleEvent LSN_TARGET_NAME1 : " + (String)request.getSession().getAttribute("LSN_TARGET_NAME1"));
				s_log.debug("@@@@@@@ handleEvent LSN_TARGET_TYPE1 : " + (String)request.getSession().getAttribute("LSN_TARGET_TYPE1"));
			}
			
			// Under the servlet API, setting a null value removes the attribute, so an unresolved
			// name clears any earlier lsnTName.
			request.getSession().setAttribute("lsnTName", targetName);
			request.getSession().setAttribute("lsnTType", targetType);
			Hashtable props = new Hashtable();
			// Each value is checked for null before being added, because Hashtable rejects null
			// values.
			if (targetName != null)
				props.put("target", targetName);
			if (targetType != null)
				props.put("type", targetType);
			
			// The cancel URL points back to the listener home page, carrying whichever of target
			// and type were resolved.
			request.getSession().setAttribute("viewDetailCancelURL", URLUtil.getURL(ServletUtil.getServletContextPath(pageInfo.getServletRequest(), LISTENER_HOME_PAGE), props));
			
			if (s_log.isDebugEnabled()) {
				s_log.debug("LsnrHomePageHandler: targetName " + targetName);
				s_log.debug("LsnrHomePageHandler: targetType " + targetType);
				s_log.debug("LsnrHomePageHandler: handleEvent OUT ");			
			}

			 // The detail page receives only event=viewDetail in its URL; the target details
			 // travel through the session attributes set above.
			 return  new PageForward(ServletUtil.getServletContextPath(pageInfo.getServletRequest(), "net/listener/listener")+"?"+"event"+"="+"viewDetail", true);
		}
	
		// Attributes are set before delegating, so they are already on the request the inherited
		// handler processes.
		setRequestAttributes(pageInfo);
		if (s_log.isDebugEnabled())
			s_log.debug("LsnrHomePageHandler: handleEvent OUT ");
		return super.handleEvent(pageInfo);
	}
	
	/* Set attributes based on requirement
	 * @see oracle.sysman.emSDK.tgt.home.HomePageHandler#setRequestAttributes()
	 */
	protected void setRequestAttributes(PageInfo pageInfo) {

		if (s_log.isDebugEnabled())
			s_log.debug("LsnrHomePageHandler: setRequestAttributes IN ");
		pageInfo.getServletContext();
		HttpServletRequest request = pageInfo.getServletRequest();
		integratePoliciesSection(request);
		HttpSession session1 = request.getSession(true);

		// Show SIHA operation results left in the session, then clear them
		Hashtable table4  = (Hashtable)session1.getAttribute("Siha_Results_For_LSNR_Home_Page");
		// Results are shown, always as an error-type message, only when the table is non-empty;
		// they are then removed so they appear once. An empty table is left in the session.
		if ((table4 != null) && (!table4.isEmpty())) {
			request.setAttribute("siha_msg", "true");
			request.setAttribute("sihaMessageType", "error");
			request.setAttribute("sihaMsgUrls", null);
			request.setAttribute("sihaMsgBox", table4);
			session1.removeAttribute("Siha_Results_For_LSNR_Home_Page");
		} 

		if (s_log.isDebugEnabled())
			s_log.debug("LsnrHomePageHandler: setRequestAttributes OUT ");
	}
	
	private void integratePoliciesSection(HttpServletRequest request){
		if (s_log.isDebugEnabled())
			s_log.debug("LsnrHomePageHandler: integratePoliciesSection IN ");
		String target = request.getParameter("target");
		String type = request.getParameter("type");
		String ctxType = request.getParameter("ctxType");
		if(s_log.isDebugEnabled()){
			s_log.debug("Target: "+target+", Type:"+type+",ctxType:"+ctxType);
		}
        // The policy node is stored in the session rather than the request, so it stays available
        // across requests until the next page view replaces it.
        UINode policyNode = NetUtil.getPolicyData(target, type, request);
		request.getSession().setAttribute("policyNode", policyNode);
		if (s_log.isDebugEnabled())
			s_log.debug("LsnrHomePageHandler: integratePoliciesSection OUT ");
   }

}
