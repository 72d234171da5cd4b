package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.osm.OsmLinkFactory;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.InstancePropertiesBean;

/**
 * This controller class encapsulates the business logic for the instance
 * properties page. This page does not require a login.
 */
public class InstancePropertiesController extends BaseController
{
  /**
   * Constructor
   */
  public InstancePropertiesController()
  {
    super();
  }
  /**
   * Overridden to return the default page associated with this
   * controller.
   *
   * @param pageInfo Information about the request for this controller
   */
  @Override
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/instance/sitemap/instanceProps";
  }

  /**
   * Returns the Bean class for this Controller
   * @param pageInfo The PageInfo instance associated with this controller
   * @return The Bean class associated with this controller
   */
  @Override
  protected Class getBeanClass(PageInfo pageInfo)
  {
    return InstancePropertiesBean.class;
  }
  /**
   * Returns the name of the default bean
   *
   * @param pageInfo A PageInfo instance for this request
   * @return The name of the default bean associated with this controller
   */
  @Override
  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    return "defaultBean";
  }
  
  /**
   * Always false since this page does not need authentication.
   *
   * @return True if authentication is required, false otherwise.
   */
  @Override
  public boolean isLoginRequired(PageInfo pageInfo)
  {
    return false;
  }
  
  
  /**
   * Overridden to set the request and session attributes that are used
   * by this page.
   *
   * @param pageInfo Information about the request for this controller
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    // add some extra parameters to be available to the jsp developer
    HttpServletRequest request = pageInfo.getServletRequest();
    // Creating the session up front means the bean cache lookups later in this request have a
    // session to read from and write to.
    request.getSession(true);
    
    // Get the DBMsg bundle and add it as an attribute
    request.setAttribute("DBMsgBundle", new BundleDataObject(
                                        NLSUtil.getBundle(DBMsg.class.getName(),
                                                          request)));
    String targetName, targetType;
    targetName = request.getParameter("target");
    targetType = request.getParameter("type");
    if (targetName == null || targetType == null)
    {
      targetName = "";
      targetType = "";
    }
	// The bean is taken from the cache when present; otherwise getBean builds it. Its listener,
	// host, Oracle home and OSM values drive every link set below.
	InstancePropertiesBean s = getInstanceBean(pageInfo);
    
    // Get Listener bean attributes
    HashMap listenerProps = new HashMap();
    String listenerType = "oracle_listener";
    
    String listenerDest = null; 
    // The listener link is built only when the bean knows a listener name. Otherwise the JSP gets
    // the localized UNAVAILABLE text in place of a URL, with listenerTgtFound false so it can
    // render plain text.
    if(s.getListenerName() != null)
    {
      listenerProps.put("target",s.getListenerName());
      listenerProps.put("type",listenerType);
      listenerDest = IntegrationManager.getTargetHomepageURL(pageInfo.getServletContext(),request, listenerType, 
                                                                    listenerProps);
      // This is always set together with listenerDest, so the JSP can test the flag before
      // treating listenerDest as a URL.
      request.setAttribute("listenerTgtFound", Boolean.valueOf(true));
      request.setAttribute("listenerDest", listenerDest);
    }
    else
    {
      ResourceBundle rb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
      request.setAttribute("listenerDest", rb.getString("UNAVAILABLE"));
      request.setAttribute("listenerTgtFound", Boolean.valueOf(false));
    }
    
    // Get Host bean attributes
    
    HashMap props = new HashMap();
    // The ORACLE_HOME page is addressed by the host target plus the Oracle home path passed as
    // "location".
    props.put( "target", s.getHostDetailsLinkLabel());      
    props.put( "type", "host");    
    props.put( "location", s.getOracleHome() );      
    request.setAttribute("oracleHomeDest", IntegrationManager.getPageURL( 
                         pageInfo.getServletContext(), request, 
                         "ORACLE_HOME", props ));
    
    // The availability overview is a UIX page reached through the context path. It opens in the
    // "byDay" view and fires "doLoad" on arrival.
    String nameTmp = request.getContextPath() + "/console/monitoring/availOverview";
    // A fresh map is used so the ORACLE_HOME keys ("location" in particular) do not leak into the
    // availability URL.
    props = new HashMap(); 
    HashMap eventName = new HashMap();
    props.put("type",s.getTargetType());
    props.put("target",s.getTargetName());
    props.put("pageType","byDay");
    eventName.put("event", "doLoad");
    request.setAttribute("availDest", URLUtil.getUixURL(request, 
        pageInfo.getServletResponse(), pageInfo.getServletContext(), nameTmp, props, eventName));
    // The host homepage link reuses the same host label as the Oracle home link, so both point at
    // the same host target.
    HashMap hostProps = new HashMap(); 
    hostProps.put("target",s.getHostDetailsLinkLabel());
    hostProps.put("type","host");
    request.setAttribute("hostDest", IntegrationManager.getTargetHomepageURL(pageInfo.getServletContext(),request,"host", hostProps));

    // Add the OSM Usage link for the webui:
    if (s != null)
    {
    // The OSM usage attribute is set only when the bean asks for it; otherwise the JSP finds no
    // osmUsageLink attribute.
    if (s.getShowOsmUsage())
    {
    String osmUsageLink = OsmLinkFactory.getOsmSitemapLink(request, s.getFullOsmTargetName());
    request.setAttribute("osmUsageLink", osmUsageLink);
    }
    }
  }
  
  /**
   * Retrieves page header information from the bean
   *
   * @param pageInfo Information about the request
   * @return The page information object contain the page header information
   *         to display
   */
  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    InstancePropertiesBean s = getInstanceBean(pageInfo);
    return s.getViewAllPropertiesHeader();
  }
  
  /**
   * Returns the cached InstanceProperties bean, or instantiates a new one
   * if the cached one does not exist.
   *
   * @param pageInfo A PageInfo instance for this request
   */
  protected InstancePropertiesBean getInstanceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    
    //first check if the instance bean is in the cache
    
    InstancePropertiesBean object = (InstancePropertiesBean) this.getCachedObject(pageInfo,
                   getDefaultBeanName(pageInfo));
    // A cache miss falls through to getBean, which can end up in getNewBean below.
    if (object == null) // not in the cache; instantiate one
    { 
      object = (InstancePropertiesBean)getBean(pageInfo);
    } 
    return object;
  }
  
  /**
   * This is the method that is called by the container when an event has been
   * detected.  It is implemented by the subclass and should be used to handle
   * various events supported by the controller.
   *
   * @param event An event that has been detected and is to be handled
   * @param pageInfo A PageInfo instance for this request
   */
  @Override
    protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
    {
      String nextPage;
      HttpServletRequest request = pageInfo.getServletRequest();
      // Every event, including none, leads back to the same properties page.
      if (event != null && !event.equals(""))
      {
           nextPage = getDefaultPage(pageInfo);
       }
       else
       {
          nextPage = getDefaultPage(pageInfo);
       }
      return nextPage;
    }

  /**
   * Creates and initializes a new instance of this controller class's bean.
   * @param pageInfo An instance of this controller class's PageInfo object
   * @param event The event to process
   * @return The initialized bean
   */
   @Override
  protected Object getNewBean(PageInfo pageInfo, String event)
  {
    EMConnection conn = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    InstancePropertiesBean object = null;
    try 
    {
      // A failure to obtain the connection service or a connection is only logged. conn then stays
      // null and is still handed to the initializer below.
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                           ConnectionService.class.getName());
      if (connSrv != null)
      {
        conn = (EMConnection)connSrv.getConnection(request);
      }
    }
    catch (Exception e) 
    {
      s_log.error(e,e);
    } 
    if (object == null) {
      try 
      {
        // A bean is created for every event, including none, so object is not null
        // when it reaches setBeanProperties.
        object = (InstancePropertiesBean)getBeanClass(pageInfo).newInstance();
        setBeanProperties(pageInfo, object);
        // The bean is filled from the database through conn, which may be null if the connection
        // step above failed.
        DBInstanceInitializer.initializeInstanceProperties(object, conn);
      }
      catch (Exception e) 
      {
        s_log.error(e,e);
      } 
      if (object!= null)
      {
        // Only a bean that was actually created is cached, so a failed load is retried on the next
        // request rather than served from the cache.
        setCachedObject(pageInfo, getDefaultBeanName(pageInfo),  object);
      }
    }
    else 
    {
      try 
      {
        setCredentials(pageInfo, object );
      }
      catch (Exception ignore) {}
    } 
    return object;
  }
  
   @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();
    ResourceBundle.getBundle(DBMsg.class.getName(),
                             request.getLocale());
    
    // Target breadcrumb links at level 1, followed by the page header as the final, unlinked
    // crumb.
    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);
    
    //now add the other links in turn
    
    DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, 
                                           this.getPageHeader(pageInfo));
    
    // Vector.copyInto fills the array in order; the array is sized exactly to the vector.
    Link path[] = new Link[links.size()];
    links.copyInto(path);
    
    
    return path;
  }
  
  private String getTargetInfoForLink(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetInfo = "";
    String target  = request.getParameter("target");
    String type = request.getParameter("type");  
    // Both parameters must be present; otherwise an empty string is returned so callers can append
    // it unconditionally.
    if (target != null && type != null)
    {
      // The fragment starts with "&", so it is meant to follow an existing query string. For
      // example, target "db1" and type "oracle_database" give "&target=db1&type=oracle_database".
      targetInfo = "&target=" + target + "&type=" + type;
    }
    return targetInfo;
  }
  
  // Logger
  private static Log4jLogger s_log = Log4jLogger.getInstance("emo.smap");
}
