/*
 * Provides a base request handler for database console pages. handleEvent reads the "event"
 * parameter and lets a progress-page hook claim it first. Otherwise it routes the event to cancel,
 * goto, sort or apply, then to a cache-timeout check, and finally to the overridable onEvent.
 * Handlers pass results through request attributes: a PageForward stored under a fixed attribute
 * overrides page selection. The form bean lives both in the "defaultBean" request attribute and in
 * the RootController cache, keyed by getClassName(). Without a forward, the page name falls back
 * to getDefaultPage and must pass validateFileNameState before it is set on the PageInfo with the
 * cancel URL.
 */
package oracle.sysman.db.util;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.util.DBJobObject;

public abstract class DBBaseController extends PageHandler {
    /**
     * Shared by all instances; debug output is guarded by isDebugEnabled so message strings are
     * only built when debug logging is on.
     */
    private static final Log4jLogger m_logger = Log4jLogger.getInstance("em.jobs");
	/**
	 * Request attribute holding the PageForward set by setPageForward; handleEvent checks it after
	 * dispatch, so a stored forward takes precedence over any page name a handler returns.
	 */
	static final String PAGE_FORWARD_ATTR = "fwdRqd";

	/**
	 * These three attribute names are written together by setRequestType: the message type, its
	 * title/text table and an optional URL table.
	 */
	public static final String MSG_BOX_MSG_TYPE   = "messsageType";
	public static final String MSG_BOX_ERROR_TABLE = "msgBox";
	public static final String MSG_URLS_DEST_TABLE = "msgUrls";

	/**
	 * The returned name is the namespace for every cache key built by setCachedObject,
	 * getCachedObject and removeCachedObject; override it to make several controllers share
	 * entries.
	 */
	protected String getClassName()
	{
		return getClass().getName();
	}

	public PageForward handleRequest(String applicationName, Map applicationContext, Map requestContext, 
			ServletContext servCntx, HttpServletRequest req, HttpServletResponse resp)
			throws IOException, ServletException
	{
        PageInfo pageInfo = new PageInfo(
            applicationName,
            applicationContext,
            requestContext,
            servCntx,
            req,
            resp);
			
		return super.handleRequest(applicationName, applicationContext, requestContext, servCntx, req,
			resp);
	}

	protected PageForward prepareData(PageInfo pageInfo) throws IOException, ServletException
	{
		ServletContext servCntx = pageInfo.getServletContext();
		HttpServletRequest req = pageInfo.getServletRequest();
		HttpServletResponse resp = pageInfo.getServletResponse();
		HttpSession session = req.getSession();

		return super.prepareData(pageInfo);
	}

    /**
     * Builds a PageInfo from the rendering context's servlet request, using the context path as
     * application name, the parameter map as request context, no application context and no
     * response. Returns null for a null context or when any exception occurs, which is logged.
     */
    public static PageInfo getPageInfo(RenderingContext rc) {
        PageInfo pi;
        try {
            if (rc == null)
                return null;
    
            HttpServletRequest request = (HttpServletRequest) ServletRenderingContext.getServletRequest(rc);
            pi = new PageInfo(
                request.getContextPath(),
                null,
                request.getParameterMap(),
                request.getSession().getServletContext(),
                request,
                null);
		} catch (Exception e) {
            m_logger.error(e, e);
            pi = null;
        }
		return pi;
	}

    /**
     * Always prefixes "&", so url must already carry a query part: appendURLParam("page?a=1", "b",
     * "x") gives "page?a=1&b=" followed by URLUtil's encoding of "x". paramValue is cast to
     * String, so any other type throws ClassCastException.
     */
    public String appendURLParam(String url, String paramName, Object paramValue) {
        StringBuffer newURL = new StringBuffer(url);
        newURL = newURL.append("&").append(paramName).append("=").
            append(URLUtil.encode((String)paramValue));
        return newURL.toString();
    }

	/**
	 * Stores val in the RootController cache under (getClassName(), id); getCachedObject and
	 * removeCachedObject use the same key.
	 */
	protected void setCachedObject(PageInfo pageInfo, String id, Object val)
	{
		// The cache key includes getClassName(), so subclasses that override it get separate
		// entries. The base returns the runtime class's name, so every non-overriding subclass
		// also gets its own entry per id.
		RootController.setCachedObject(pageInfo, getClassName(), id, val);
	}

	/**
	 * An entry written with a className other than getClassName() cannot be read by
	 * getCachedObject here, and only removeCachedObjectWithClassName with the same name clears it.
	 */
	protected void setCachedObjectWithClassName(PageInfo pageInfo, String className, String id, Object val)
	  /** 
	   * Overloaded function to use class name specifed as an argument,
	   * rather than using the caller to the function as the classname for caching 
	   * the object. This method is therefore helpful when objects are shared across 
	   * subclasses of DBBaseController.
	   */
	{
	  RootController.setCachedObject(pageInfo, className, id, val);
	}

	protected void removeCachedObject(PageInfo pageInfo, String id)
	{
		RootController.removeCachedObject(pageInfo, getClassName(), id);
	}

	protected void removeCachedObjectWithClassName(PageInfo pageInfo, String className, String id)
	  /** 
	   * Overloaded function to use class name specified as an argument,
	   * rather than using the caller to the function as the classname for caching 
	   * the object
	   */
	{
	  RootController.removeCachedObject(pageInfo, className, id);
	}

	protected Object getCachedObject(PageInfo pageInfo, String id)
	{
		return RootController.getCachedObject(pageInfo, getClassName(), id);
	}

	protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
	{
        return null;
	}


	/**
	 * Reads the bean only from the cache, not from the request attribute, so it persists across
	 * requests for as long as the cache entry does.
	 */
	protected Object getBean(PageInfo pageInfo)
	{
		return getCachedObject(pageInfo, "defaultBean");
	}

    /**
     * The target comes from the "target" and "type" parameters and the database credentials from
     * DBLoginUtil. The role defaults to "sysdba" when none is stored. repConn is null if
     * getRepositoryConnection hit an SQLException.
     */
    protected void initializeBean(DBJobObject bean, PageInfo pageInfo)
    {
        EMConnection repConn = getRepositoryConnection(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();

        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
		
		String dbUserName = DBLoginUtil.getUsername(pageInfo);
		String dbPassword = DBLoginUtil.getPassword(pageInfo);
        String role = DBLoginUtil.getRole(pageInfo);
        if (role == null)
            role = "sysdba";

        bean.initialize(null, repConn, targetName, targetType);
        bean.setTargetUserName(dbUserName);
        bean.setTargetPassword(dbPassword);
        bean.setTargetRole(role);
        bean.setEMUserName(LoginUtil.getUserName(request));
        bean.setOMSPerlPath(pageInfo);
    }

	protected void setBean(PageInfo pageInfo, Object bean)
	{
		// Set the bean as an HttpServletRequest attribute so it can be used directly
		// by JSPs.
		HttpServletRequest request = pageInfo.getServletRequest();
		request.setAttribute("defaultBean", bean);

		// The cached copy is what getBean reads on later requests; the request attribute lasts
		// only for this request.
		setCachedObject(pageInfo, "defaultBean", bean);
	}

	protected void resetBean(PageInfo pageInfo)
	{
		// Remove the bean from the request attributes and the cache.
		HttpServletRequest request = pageInfo.getServletRequest();
		request.removeAttribute("defaultBean");

		removeCachedObject(pageInfo, "defaultBean");
	}

    /**
     * Returns null unless overridden, so when no handler returns a page and getNewPage is not
     * overridden, validateFileNameState fails and handleEvent redirects to sessionTimeout.
     */
    protected String getDefaultPage()
    {
        return null;
    }


	/**
	 * Returns the property named by source, read from the cached bean through BeanUtil, or null
	 * when no bean is cached.
	 */
	protected Object getSourceObject(PageInfo pageInfo, String source) 
		throws IntrospectionException, InvocationTargetException, IllegalAccessException
	{
		Object bean = getBean(pageInfo);
		if (bean == null)
			return null;

		return BeanUtil.readBeanProperty(bean, source);
	}

	
	protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
	{
		return null;
    }
    protected void onGoto(PageInfo pageInfo) throws ServletException, IOException {}
    
	/**
	 * Forwards to the cancelURL parameter only when isLocalURL accepts it; otherwise the forward
	 * path is "". That path is non-null, so handleEvent returns this forward rather than the
	 * sessionTimeout one.
	 */
	protected String onCancel(PageInfo pageInfo)
	{
        HttpServletRequest request= pageInfo.getServletRequest();
        String cancelurl = "" ;
        if( request.getParameter( "cancelURL" ) != null
            && isLocalURL( request, request.getParameter( "cancelURL" ) ) )
        {
            cancelurl= request.getParameter( "cancelURL" );
        }
        setPageForward(pageInfo, new PageForward(cancelurl, true));
        return null;
	}

    private static boolean isLocalURL(HttpServletRequest request, String url)
    {
        try
        {
            URI uri = new URI(url);
            if (uri.getScheme() == null)
                return uri.getRawAuthority() == null && !url.startsWith("//");
            String scheme = uri.getScheme();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && uri.getHost() != null
                && uri.getHost().equalsIgnoreCase(request.getServerName());
        }
        catch (URISyntaxException e)
        {
            return false;
        }
    }

	/**
	 * The ConnectionService is looked up from the servlet context and asked for a connection tied
	 * to this request; on SQLException the method returns null.
	 */
	protected EMConnection getRepositoryConnection(PageInfo pageInfo)
	{
        // Get an EMConnection to the repository
        ConnectionService connSrv = (ConnectionService) ServiceUtil
            .getService(pageInfo.getServletContext(),
                        ConnectionService.class.getName());
		EMConnection conn = null;
		try
		{
			conn = (EMConnection) connSrv.getConnection(pageInfo.getServletRequest());
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return conn;
	}

	/**
	 * Copies request parameters into the cached bean and returns any conversion errors before
	 * validation runs. Beans implementing Validation then add their own errors, and a non-empty
	 * table gets title and main text keys for the message box. The result is null when no bean is
	 * cached and an empty table on success.
	 */
	protected Hashtable onSubmitForm(PageInfo pageInfo)
	{
		Object bean = getBean(pageInfo);
		if (bean == null)
			return null;
		
		HttpServletRequest request = pageInfo.getServletRequest();

		Hashtable errors = new Hashtable();
		
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
        if (errors != null && !errors.isEmpty())
            return errors;

        if (bean instanceof Validation)
        {
            ((Validation) bean).validate(errors);
            if (errors != null && !errors.isEmpty())
            {
                errors.put("titleText", "Validation Error");
                errors.put("mainText",
                    "Examine and correct the following error(s), then retry the operation:");
            }
        }
		return errors;
	}


    protected void setRequestAttributes(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // handleEvent calls this only after the page name has passed validateFileNameState.
        request.setAttribute("cancelURL", getCancelURL(pageInfo));
    }
    
    /**
     * Returns the forward stored earlier in this request by setPageForward, or null if none was
     * set.
     */
    protected PageForward getPageForward(PageInfo pageInfo)
    {
        HttpServletRequest request= pageInfo.getServletRequest();
        return (PageForward) request.getAttribute(PAGE_FORWARD_ATTR);
    }
    protected void setPageForward(PageInfo pageInfo, PageForward pageFwd)
    {
        HttpServletRequest request= pageInfo.getServletRequest();
        request.setAttribute( PAGE_FORWARD_ATTR, pageFwd);
    }

	/**
	 * Used by handleEvent when the dispatched handler returned null.
	 */
	protected String getNewPage(PageInfo pageInfo) {
        return getDefaultPage();
	}

	protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
	{
        return null;
	}

	protected String onApply(PageInfo pageInfo) throws ServletException, IOException
	{
        return null;
	}
    
    /**
     * Called before event is defaulted, so event may be null here. A non-null result is returned
     * directly from handleEvent, skipping dispatch, the forward check and validation.
     */
    protected PageForward getPageForwardForProgressPage(PageInfo pageInfo, String event)
    {
        return null;
    }

	protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
	{
        if (m_logger.isDebugEnabled())
            m_logger.debug("## ENTERING HANDLEVENT...");

		HttpServletRequest request = pageInfo.getServletRequest();

		String event = request.getParameter("event");
        
        // A progress page may take over the event before it is dispatched
        PageForward pageForward;
        pageForward = getPageForwardForProgressPage(pageInfo, event);
        if (pageForward != null)
            return pageForward;
     
        
		// Defaulting to "" keeps the equals calls below from throwing and hands onEvent an empty
		// event name.
		if (event == null)
			event = "";

        if (m_logger.isDebugEnabled())
            m_logger.debug("## " + getClass().getName() + ": event=\"" + event + "\"");
        
		String newPage = null;
		// The cache-timeout check runs only for events other than cancel, goto, sort and apply;
		// when it fires, onEvent is skipped.
		if (event.equals("cancel"))
        {
            newPage = onCancel(pageInfo);
        }
        else
		if (event.equals("goto"))
        {
            newPage= handleGoto(pageInfo);
	    }
        else
        if (event.equals("sort"))
        {
            newPage= handleSort(pageInfo);
        }
        else
        if (event.equals("apply"))
        {
            newPage= onApply(pageInfo);
        }
		else
		if(handleCacheMgrTimeout(pageInfo, request.getParameter("otype"))){
			// The forward is set in handleCacheMgrTimeout, so no file name is needed here.
			newPage = null;	
		}
		else 
			newPage = onEvent(event, pageInfo);

        if (m_logger.isDebugEnabled())
            m_logger.debug("## 1. newPage = " + newPage);

		// A forward set by any handler wins over newPage. A forward whose path is null is replaced
		// by a redirect to sessionTimeout under the context path.
		PageForward pageFwd = getPageForward(pageInfo);
		if (pageFwd != null) {
			if (pageFwd.getPath() == null) {
				return new PageForward(request.getContextPath() + "/console/database/sessionTimeout",true);
			}
			else {
			return pageFwd;
			}
		}
        
		if (newPage == null)
        {
			newPage= getNewPage(pageInfo);
        }

        // A null page name or a missing cached bean redirects to sessionTimeout; with context path
        // "/em" the result is "/em/console/database/sessionTimeout" with the target and type
        // parameters appended by ParamUtil.
        if (!validateFileNameState(newPage, pageInfo))
        {
			return new PageForward(ParamUtil.appendParams(request.getContextPath() + "/console/database/sessionTimeout","target,type",request),true);
        }
		
        if (m_logger.isDebugEnabled())
            m_logger.debug("## 2. newPage = " + newPage);
		pageInfo.setFileName(newPage);

        setRequestAttributes(pageInfo);

        // We're done
        return null;
	}

    /**
     * Subclasses override this to allow pages that need no cached bean.
     */
    protected boolean validateFileNameState(String fileName, PageInfo pageInfo)
    {
        return fileName != null &&
            getBean(pageInfo) != null;
    }


	/**
	 * Uses the database home page for "oracle_database" through LinkingUtil and for "rac_database"
	 * through RacLinkingUtil; any other or missing type gives "".
	 */
	protected String getCancelURL(PageInfo pageInfo) {
       HttpServletRequest request = pageInfo.getServletRequest();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        String cancelURL = "";	
	
		if(type != null && type.equals("oracle_database"))
		{
			cancelURL = LinkingUtil.getHomepageURL(request, 4,
                                                          target, type);
		} 
		else if(type != null && type.equals("rac_database"))
		{
			cancelURL = RacLinkingUtil.getHomepageURL(request, target, type);
		}

        return cancelURL;
	}

		/** 
	   * Common method to be called from the handlers' handleEvent
	   * to check if the CacheMgr objects have timed out; if so,
	   * forwards to the objects search page or the database home page.
	   */
 
	protected boolean handleCacheMgrTimeout(PageInfo pageInfo,String objectType){
		
		HttpServletRequest req = pageInfo.getServletRequest();
		HttpSession session = req.getSession();
		  
		req.getParameter("pageName");
    	String classname = this.getClass().getName();

		if (m_logger.isDebugEnabled()) {
	       m_logger.debug(classname + ": session last accessed time " +
	                new Date(req.getSession().getLastAccessedTime()).toString());
			m_logger.debug(classname + ": current time in milliseconds is " + System.currentTimeMillis());
			m_logger.debug(classname + ": cachemgr timeout time " + RootController.CACHE_EXPIRATION_TIME);
			m_logger.debug(classname + ": current time in string format " + new Date().toString());
		}

		// Check if the cachemgr objects have expired
		if (System.currentTimeMillis() - session.getLastAccessedTime() > RootController.CACHE_EXPIRATION_TIME)
		{		
			if (m_logger.isDebugEnabled())
			 	m_logger.debug("Objects in the cachemgr have expired after cachemgrtimeout.");
			
			String forwardUrl = "";
			// Without both otype and oname, the forward goes to the database home page with event
			// doLoad, and target and type are URL-encoded first. Otherwise it goes to the objects
			// search page with the object identity, optional sname and event redisplay, and the
			// timeout text is placed under "operation_successful".
			if(req.getParameter("otype")==null || req.getParameter("oname")==null){						
				HashMap hmForwardUrl = new HashMap();
			    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
				hmForwardUrl.put("timeout_msg", rb.getString("OBJECT_TIMEOUT_MSG"));
				hmForwardUrl.put("event","doLoad");
				hmForwardUrl.put("ctxType","Databases");				
				hmForwardUrl.put("target", URLUtil.encode(req.getParameter("target")));				
				String type = URLUtil.encode(req.getParameter("type"));
				hmForwardUrl.put("type",type);				
				forwardUrl=LinkingUtil.getHomepageURL(req,type,hmForwardUrl);
			}else{
				HashMap hmForwardUrl = new HashMap();	
				ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
				hmForwardUrl.put("operation_successful",rb.getString("OBJECT_TIMEOUT_MSG"));
				hmForwardUrl.put("oname",req.getParameter("oname"));
				hmForwardUrl.put("otype",req.getParameter("otype"));
				if(req.getParameter("sname")!=null)
					hmForwardUrl.put("sname",req.getParameter("sname"));				
				hmForwardUrl.put("event","redisplay");
				forwardUrl = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()+"/console/database/databaseObjectsSearch",hmForwardUrl);
			}
			if(m_logger.isDebugEnabled())
			m_logger.debug("forwardURL is " +forwardUrl);
			// The stored forward is what handleEvent returns; returning true makes handleEvent
			// skip onEvent.
			PageForward pageFwd = new PageForward(ParamUtil.appendParams(forwardUrl,"target,type",req), true);
			setPageForward(pageInfo, pageFwd);			
			return true;
		}		

		// Not expired, so handleEvent goes on to onEvent.
		return false;
	}
    
    /**
     * Shows an info message box with the given title and text and no URL table; setRequestWarnings
     * does the same with type "warnings".
     */
    protected void setRequestInfo(PageInfo pageInfo, String title, String msg) {
      Hashtable info = new Hashtable();
      info.put("titleText",title);
      info.put("mainText",msg);

      setRequestType(pageInfo, "info", info, null); 
    }

    protected void setRequestWarnings(PageInfo pageInfo, String title, String msg) {
      Hashtable warnings = new Hashtable();
      warnings.put("titleText",title);
      warnings.put("mainText",msg);
      
      setRequestType(pageInfo, "warnings", warnings, null); 
    }

    /**
     * All three attributes are always written; under the Servlet API, a null msgUrls removes any
     * earlier URL table.
     */
    protected void setRequestType(PageInfo pageInfo, String type, Hashtable msgType,Hashtable msgUrls) {
      HttpServletRequest request = pageInfo.getServletRequest();
      
      request.setAttribute(MSG_BOX_MSG_TYPE, type);
      request.setAttribute(MSG_BOX_ERROR_TABLE, msgType);
      request.setAttribute(MSG_URLS_DEST_TABLE, msgUrls);
    }
}
