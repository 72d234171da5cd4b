/*
 * Backs the reconfiguration activities page by dispatching on the "event" request parameter and
 * keeping one ReconfigActivitiesBean per session in the CacheManager under BEAN_KEY. doLoad builds
 * a fresh bean from the request and the repository and caches it. refresh and filterActivities
 * work on the cached bean, and getCachedBean rebuilds that bean from the current request if the
 * cache has lost it. stopDeleteJob sends the user to a confirmation page, and confirmationYes
 * stops and deletes the job named by the jobId parameter. Except for the confirmation forward,
 * each path ends in setRequestAttribute, which puts the data set, bean, help topic and refresh
 * timer on the request and selects the page file.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageData;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageUtils;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.rac.EventBasedActivityDS;
import oracle.sysman.emo.rac.ReconfigActivitiesBean;

public class ReconfigActivitiesController extends PageHandler
{
	/**
	 * Key to store Reconfiguration Activies collected in Session 
	 */
	private static final String BEAN_KEY = ReconfigActivitiesBean.class.getName(); 
	/**
	 * Used both as the URL suffix after the console servlet path and as the file name that
	 * setRequestAttribute sets on the PageInfo.
	 */
	public static final String RCONFIG_ACTIVITIES_PAGE = "rac/reconfigActivities";
	
	public static String getHomeURL(String target,String type,String pageToBack)
	{
		return getHomeURL(target, type, pageToBack, null);	
	}
	public static String getHomeURL(String target,String type)
	{
		return getHomeURL(target, type, null, null);	
	}
	
	/**
	 * Hashtable rejects null keys and values, so target and type must be non-null. The additional
	 * parameters go in last, so a key such as "event" in them replaces the doLoad value.
	 */
	public static String getHomeURL(String target,String type,String pageToBack , HashMap<String,String> additionalParams)
	{
		Hashtable<String, String> parms = new Hashtable<String,String>();
		parms.put("target", target);
		parms.put("type", type);
		parms.put("event", "doLoad");
		
		if(pageToBack != null) 
			parms.put("returnUrl", pageToBack);
		
		if(additionalParams != null)
			parms.putAll(additionalParams);
		
		return  URLUtil.getURL(RacConstants.CONSOLE_SERVELET_PATH + "/" + RCONFIG_ACTIVITIES_PAGE,parms);	
	}
	
	/**
	 * Only a stopDeleteJob request with a selected row returns a forward. All other events,
	 * including an absent or unknown event, reach setRequestAttribute and return null.
	 */
	@Override
	protected PageForward handleEvent(PageInfo pageInfo) 
	                  throws IOException, ServletException 
	{
		PageForward pgForward = null;
		HttpServletRequest req= pageInfo.getServletRequest();
		
		
		String event = req.getParameter("event");
		
		if ("doLoad".equals(event))
		{
			pgForward = handleLoadEvt(pageInfo);
		} 
		else if ("refresh".equals(event)) 
		{
			pgForward = handleRefreshEvent(pageInfo);
		} 
		else if ("filterActivities".equals(event))
		{
			pgForward = handleActivityFilterChangedEvent(pageInfo);
		} 
		else if ("stopDeleteJob".equals(event))
		{
			pgForward = handleStopNDeleteJobEvt(pageInfo);
		} 
		else if ("confirmationYes".equals(event))  
		{
			// The result is ignored, so after the delete the page is rendered again from the
			// cached bean.
			stopNDeleteJob(pageInfo);
		}
		
		if(null != pgForward) 
			return pgForward;
		
		setRequestAttribute(pageInfo);

		return pgForward;

	}
	
	private PageForward handleLoadEvt(PageInfo pgInfo)
	{
		PageForward pgForward = null;
		
		createNInitBean(pgInfo);

		return pgForward;
	}
	
	/**
	 * Request parameters are copied onto the bean before init, so target, type and filter values
	 * come from the URL. The new bean replaces any cached one, which means doLoad discards earlier
	 * filter choices.
	 */
	private ReconfigActivitiesBean createNInitBean(PageInfo pageInfo)
	{
		//Create ReconfigActivitiesBean and set it in session to collect
		//the selection choice of Activity filter. 
		ReconfigActivitiesBean bean = new ReconfigActivitiesBean();
		
		HttpServletRequest req= pageInfo.getServletRequest();
		HttpSession session =req.getSession();
		Hashtable<String, String> err = new Hashtable<String, String>();
		BeanUtil.setPropertiesFromRequest(bean, req, err);

		
		Connection conn = ClusterUtil.getRepConnection(pageInfo);
		
		//Initialize the bean from the repository
		bean.init(conn); 
		
		CacheManager cache = (CacheManager) ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
		cache.setCachedObject(session, BEAN_KEY,bean, Long.MAX_VALUE);
		
		return bean;
		
	}
	
	private PageForward handleStopNDeleteJobEvt(PageInfo pgInfo)
	{
		PageForward pageForward = null;
		String jobId = getSelectedJobId(pgInfo);
		
		// With no row selected, the page is simply re-rendered and no confirmation is shown.
		if(null == jobId) 
		{
			setRequestAttribute(pgInfo);
			return pageForward;
		}
		
		HttpServletRequest req = pgInfo.getServletRequest();
		
		ConfirmationPageData cpData = new ConfirmationPageData();
		ResourceBundle rbd = NLSUtil.getBundle(RacCommonMsg.class.getName(), req);
		cpData.setQuestionText(rbd.getString("RCONFIG_JOB_DEL_MESSAGE"));
		cpData.setPostQuestionText(rbd.getString("RCONFIG_JOB_DEL_DESC_MESSAGE"));
		
		ReconfigActivitiesBean bean = getCachedBean(pgInfo);
		Hashtable<String, String> parms = new Hashtable<String, String>();
		parms.put("target",bean.getTarget());
		parms.put("type", bean.getType());
		parms.put("jobId", jobId);
		
		// The jobId placed in this return URL is the value stopNDeleteJob later reads from the
		// request.
		String returnURL = URLUtil.getURL(RacConstants.CONSOLE_SERVELET_PATH + "/" + RCONFIG_ACTIVITIES_PAGE, parms);
		cpData.setReturnURL(returnURL);
		
		 cpData.setSelectedGlobalHeader("");   
		 cpData.setSelectedGlobalTabOrButton("");  
		 
		 // The confirmation data must be stored on the request before the forward is obtained from
		 // it.
		 cpData.storeData(req); 
		
		 pageForward = ConfirmationPageUtils.getPageForward(pgInfo.getServletRequest(), cpData);
		
		return pageForward;
		
	}
	
	
	private PageForward handleRefreshEvent(PageInfo pageInfo)
	{
		PageForward pgForward = null;
		
		Connection conn = ClusterUtil.getRepConnection(pageInfo);
		ReconfigActivitiesBean bean = getCachedBean(pageInfo);
		// Reloads repository data into the existing bean instead of creating a new one, unlike
		// doLoad.
		bean.init(conn);
		return pgForward;
	}
	
	private  PageForward handleActivityFilterChangedEvent(PageInfo pageInfo)
	{
		PageForward pgForward = null;
		
		HttpServletRequest req= pageInfo.getServletRequest();
		ReconfigActivitiesBean bean = getCachedBean(pageInfo);
		Hashtable<String, String> err = new Hashtable<String, String>();
		// Only bean properties change here. The filtered rows are built later, when
		// setRequestAttribute calls getActivitiesMap.
		BeanUtil.setPropertiesFromRequest(bean, req, err);
		return pgForward;
	}

	private PageForward stopNDeleteJob(PageInfo pageInfo)
	{
		PageForward pgForward = null;
		
		Connection conn = ClusterUtil.getRepConnection(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String jobId = request.getParameter("jobId");
		// Without a jobId, no job is touched.
		if(jobId == null) return pgForward;
		
		ReconfigActivitiesBean bean = getCachedBean(pageInfo);
		bean.stopNDeleteJob(conn, jobId);
		
		return pgForward;
				
	}
	
	protected ReconfigActivitiesBean getCachedBean(PageInfo pgIn)
	{
		CacheManager cache = (CacheManager) ServiceUtil.getService(pgIn.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
		HttpSession session = pgIn.getServletRequest().getSession();
		ReconfigActivitiesBean bean = (ReconfigActivitiesBean) cache.getCachedObject(session, BEAN_KEY);
		
		// Covers the case where a request other than doLoad arrives with no cached bean; a bean is
		// then built from this request's parameters.
		if(null == bean) 
			bean = createNInitBean(pgIn);
		
		return bean;
	}
	
	private void setRequestAttribute( PageInfo pageInfo) 
	{
		ReconfigActivitiesBean bean = getCachedBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		
		String target = bean.getTarget();
		String type = bean.getType();
		
		String helpId = null;
		
		// For any other type, helpId stays null and null is passed to Help.setHelpTopic.
		if("cluster".equals(type))
		{
			helpId = "rac_cs_reconfig_activity_cluster";
		}
		else if("rac_database".equals(type))
		{
			helpId = "rac_cs_reconfig_activity";
		}
		
		Help.setHelpTopic(request, helpId);
		
		EventBasedActivityDS ds =  new EventBasedActivityDS(target, type, bean.getActivitiesMap(request), request);
		
		String returnUrl = bean.getReturnUrl();
		ServletContext contxt = pageInfo.getServletContext();
		// A return URL that Utils rejects is replaced with the result of getValidAdfUrl before it
		// is encoded for the data set.
		if( !Utils.isValidUrl(contxt, returnUrl))
			returnUrl = Utils.getValidAdfUrl(contxt, returnUrl);
		
		ds.setReturnUrl(ClusterUtil.getEncodedString(returnUrl));
		
		String destUrl =  RacConstants.CONSOLE_SERVELET_PATH + bean.getRefreshDest();
		// The refresh destination is the servlet path with the bean's refresh destination
		// appended, used together with the bean's refresh time.
		TimeUtil.setRefreshTime(request, bean.getRefreshTime(), destUrl);

		request.setAttribute("DS_BEAN", ds);
		request.setAttribute("BEAN", bean);
		
		pageInfo.setFileName(RCONFIG_ACTIVITIES_PAGE);
		
	}

	private String getSelectedJobId(PageInfo pageInfo) 
	{
		String jobId = null;
		ServletRequestDataSet dataSet = new ServletRequestDataSet(pageInfo.getServletRequest(), "EvtActivities");
		// A negative index means no row is selected, so null is returned. For example, with index
		// 2 the jobId is taken from the third row of the "EvtActivities" table.
		int index = SelectionUtils.getSelectedIndex(dataSet);
		
		if(index >= 0) 
		{
			DataObject selectedRow = dataSet.getItem(index);
			jobId = (String) selectedRow.selectValue(null, "jobId");
		}
		
		return jobId;
	}
	
}
