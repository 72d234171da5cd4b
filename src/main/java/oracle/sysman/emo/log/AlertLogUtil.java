package oracle.sysman.emo.log;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.config.AccessibilityMode;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class AlertLogUtil
{
  public static AlertLogContent getAlertLogContentBean(PageInfo pi)
  {
    return getAlertLogContentBean(pi, true);
  }

  private static String getAlertLogContentBeanName(PageInfo pi)
  {
    HttpServletRequest req = pi.getServletRequest();

    // The cache key carries the target and type request parameters, so each target keeps its own
    // bean in one session; for target "orcl" and type "oracle_database" the key is
    // "alertLogContent_orcl_oracle_database". Blank or missing parameters add no suffix.
    String name = "alertLogContent";
    String target = req.getParameter("target");

    if ((target != null) && (target.trim().length() > 0))
    {
      name = name + "_" + target;
    }

    String type = req.getParameter("type");

    if ((type != null) && (type.trim().length() > 0))
    {
      name = name + "_" +  type;
    }
    
    return name;
  }
  
  /**
   * With useCached false the cache is not read, and a new bean replaces whatever entry the cache
   * held for this target and type.
   */
  public static AlertLogContent getAlertLogContentBean(PageInfo pi, boolean useCached)
  {
    HttpServletRequest req = pi.getServletRequest();
    ServletContext context = pi.getServletContext();
    HttpSession session = req.getSession();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName());
    AlertLogContent alertLogContent = null;
    
    // check to see if cached object exists
    if (useCached)
      alertLogContent = (AlertLogContent) cacheMgr.getCachedObject(session, getAlertLogContentBeanName(pi));
        
    if (alertLogContent == null)
    {
      // this creates a new instance of AlertLogContent
      alertLogContent = createAlertLogContentBean(pi);

      // A freshly created bean always gets a new table; a bean taken from the cache keeps the
      // table it already has.
      AlertLogContentTable table = new AlertLogContentTable(pi);
      
      // Set the table member variable
      alertLogContent.setAlertLogContentTable(table);
    }
    
    // The locale is set on every call, cached or not, so the content follows the client locale of
    // the current request.
    if (alertLogContent != null)
    {
      alertLogContent.setLocale(NLSUtil.getClientLocale(req));
    }
    
    return alertLogContent;
  }

  public static void removeAlertLogContentBean(PageInfo pi)
  {
    // Remove the cache bean of AlertLogContentBean
    ServletContext context = pi.getServletContext();
    HttpServletRequest req = pi.getServletRequest();
    // obtain the CacheManager service
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName());
    HttpSession session = req.getSession();
    cacheMgr.removeCachedObject(session,getAlertLogContentBeanName(pi));  
  }

  public static AlertLogContent createAlertLogContentBean(PageInfo pi)
  {
    // Save the bean in the session object with a timeout value
    // The timeout value is how long it takes for the cached object to be automatically
    // removed if it is not being used (called onto).
    ServletContext context = pi.getServletContext();
    HttpServletRequest req = pi.getServletRequest();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName());

    AlertLogContent alertLogContent = new AlertLogContent();

    // remove any cache entry that may still be there
    removeAlertLogContentBean(pi);
    
    // now create a new cache entry
    HttpSession session = req.getSession();
    // The entry expires after 20 * 60 * 1000 = 1,200,000 ms (20 minutes) without use, so a session
    // that stops paging through the log has to rebuild its content bean.
    cacheMgr.setCachedObject(session, getAlertLogContentBeanName(pi), alertLogContent, 20 * 60 * 1000L);

    return alertLogContent;
  }  
  
  /**
   * Returns the URL for the target reference
   *
   * @param pi        the pageInfo context for this portlet
   * @param fileName  the name of the page
   * @param targetName the target of interest
   * @param targetType the target type of interest
   * @param ctxType    the context type (e.g. All Targets, Systems ...)
   * @param event      this is the action event for the page request
   * @param uixURL     if set, then getUIXURL is called to transform the url for UIX support
   */
  public static String getTargetURL(PageInfo pi, String fileName, String targetName, 
          String targetType, String ctxType, String event, boolean uixURL)
  {
    String tmpStr = EMServletUtil.getConsoleServletPath(pi.getServletContext()) + "/" + fileName;
    Hashtable params = new Hashtable();

    // null values are passed as empty strings
    if (targetName == null)
    {
      targetName = "";
    }

    if (targetType == null)
    {
      targetType = "";
    }

    if (ctxType == null)
    {
      ctxType = "";
    }
    
    params.put("target", targetName);
    params.put("type", targetType);
    params.put("ctxType", ctxType);

    // The event parameter is added only when given, while missing target, type and context values
    // are still sent as empty parameters.
    if (event != null)
    {
      params.put("event", event);
    }

    // With uixURL the request, response and context are passed so the URL is built for UIX
    // rendering instead of as a plain path with parameters.
    if (uixURL)
      return URLUtil.getUixURL(pi.getServletRequest(), pi.getServletResponse(), pi.getServletContext(), tmpStr, params, null);
    
    return URLUtil.getURL(tmpStr, params);
  }

  public static boolean isAccessibilityOn(PageInfo pi)
  {  
    HttpServletRequest req = pi.getServletRequest();
    // The servlet is read from a request attribute to supply the ServletConfig that the rendering
    // context needs.
    Servlet svlt = (Servlet) req.getAttribute("oracle.sysman.emSDK.svlt.EMServlet");
    ServletRenderingContext ctx =  new ServletRenderingContext(req, pi.getServletResponse(), svlt.getServletConfig());
    // get the Configuration used by Cabo
    Configuration cfg = ctx.getConfiguration();
    // Accessibility counts as on unless the Cabo configuration is in inaccessible mode.
    return !AccessibilityMode.isInaccessibleMode(cfg);  
  }

  public static String  getConsoleHomeURL(PageInfo pi)
  {
    String fileName = "home";

    String tmpStr = EMServletUtil.getConsoleServletPath(pi.getServletContext()) + "/" + fileName;
    
    return URLUtil.getURL(tmpStr,null);
  }
  
  public static String getReturnURL(PageInfo pi)
  {
    HttpServletRequest req = pi.getServletRequest();
    String targetName = req.getParameter("target"); 
    String targetType =  req.getParameter("type"); 
    String ctxType = req.getParameter("ctxType"); 

    String fname;
    
    // The type parameter has to be present here; only the target and type parameters are passed on
    // to the ASM pages, while the console pages also get ctxType.
    if (targetType.equals("composite"))
    {
      fname = "target/groups/view/admin";
      return getTargetURL(pi, fname, targetName, targetType, ctxType, "Refresh", false);
    }
    
    if (targetType.equals("oracle_database"))
    {
      fname = "database/instance/sitemap";
      return getTargetURL(pi, fname, targetName, targetType, ctxType, "doLoad", false);
    }

    if (targetType.equals("osm_instance"))
    {
      // return to the ASM home page
      Hashtable params = new Hashtable();

      params.put("target", targetName);
      params.put("type", targetType);

      return URLUtil.getURL("/em/faces/db-asm-home",params);
    }
    
    if (targetType.equals("osm_cluster"))
    {
      // return to the ASM home page
      Hashtable params = new Hashtable();

      params.put("target", targetName);
      params.put("type", targetType);
      return URLUtil.getURL("/em/faces/db-asm-home",params);
    }

    // - if it doesn't match any of these, then just return home page.
    return getConsoleHomeURL(pi);

  }
  
  /**
   * Adds tab to table portlet with information for the target
   *
   * @param pi     the pageInfo context for this portlet
   * @param vect    this is the current vector of links for the table tabs
   */

  public static void addTargetLinks(PageInfo pi, Vector vect)
  {
    HttpServletRequest req = pi.getServletRequest();
    ServletContext context = pi.getServletContext();

    Link myLink = new Link();
    myLink.setName(pi.getPath());
    
    // Add the navigation tabs
    DBObjectLinkFactory.addTabsInfo(context, req, myLink, vect);

    String progressFname = "database/instance/alertlog/alertLogContentProcessing";
    String showMoreFname = "database/instance/alertlog/alertLogContentShowMore";

    String fileName = pi.getFileName();
    
    // the target information is not applicable for the processing page
    if (!progressFname.equals(fileName))
    {    
      req.getSession();
      CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, 
              CacheManager.class.getName());
      HashMap typeMap = new HashMap();
      HashMap propertyMap = null;

      String targetName = req.getParameter("target");
      String targetType = req.getParameter("type");
      String ctxType = req.getParameter("ctxType");
      
      // Without a context type the target link is built for the Databases context.
      if(ctxType == null)
        ctxType = "Databases";
      
      typeMap.put("ctxType", ctxType);

      // Target Links
      Link tlink = new Link();
      tlink.setName(myLink.getName());
      
      String dest = TargetUtil.getTargetDest(context, req, null, targetName, targetType, typeMap, propertyMap);
      String name = TargetUtil.getTypeName(context, req, targetName, targetType) 
                  + ":" + " " + targetName;
      tlink.setText(name);
      tlink.setDestination(dest);

      vect.addElement(tlink);

      // return to the original page
      if (showMoreFname.equals(fileName))
      {
        String destName = getTargetURL(pi, "database/instance/alertLogContent", targetName, targetType, ctxType, null, false);

        // return to the Alert Log Content page
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), 
             NLSUtil.getClientLocale(req));
        Link alink = new Link();
        alink.setName(myLink.getName());
        alink.setText(rb.getString("ALERT_LOG_CONTENT"));
        
        alink.setDestination(destName);

        vect.addElement(alink);
      }

      // Page Links - blank out next menu for the navigation bar
      Link dummylink = new Link();
      dummylink.setName(myLink.getName());
      dummylink.setText("");
      
      vect.addElement(dummylink);
      
    }    
  }  
}
