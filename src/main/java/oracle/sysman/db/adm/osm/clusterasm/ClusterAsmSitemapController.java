/*
 * Serves the cluster ASM sitemap page: it finds or builds a ClusterAsmInstance bean, caches it,
 * and fills the request and session with the links and flags the page needs. getBean is where
 * beans are created: a cached bean is reused with fresh credentials, and a new one is built and
 * initialised with a repository connection only when the event parameter is doLoad.
 * setRequestAttributes reads that bean to build the change-state, return and configuration URLs
 * and to decide whether OFS is shown.
 */
package oracle.sysman.db.adm.osm.clusterasm;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.osm.OsmSitemapController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmInstance;
import oracle.sysman.emo.adm.osm.ofs.util;

import org.apache.log4j.Category;

/** 
 *  OSM sitemap.
 */
public class ClusterAsmSitemapController extends OsmSitemapController
{
  /** Name of the cluster ASM  bean*/
  public static String CLUSTERASM_INSTANCE_BEAN  = "ClusterAsmInstance";

  
  /**
   * Log4j category named osm.ClusterAsmSitemap; getBean logs connection failures to it at error
   * level, and other failures only when debug is enabled.
   */
  private static Category s_log = Category.getInstance("osm.ClusterAsmSitemap");

  public ClusterAsmSitemapController()
  {
  }

  /**
   * Ignores the page and always answers ClusterAsmInstance; getBean creates beans from this class
   * with newInstance, so the class must keep an accessible no-argument constructor.
   */
  @Override
  public Class getBeanClass(PageInfo pPageInfo)
  {
    return oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmInstance.class;
  }

  /**
   * Returns the bean cached under the default name when present. Otherwise getBean runs twice: the
   * first result is cached under the local key ClusterOsmInstanceBean, which shadows the static
   * field, and the second is returned. On a doLoad request the first call has already cached the
   * new bean under the default name, so the second call returns that same bean; on other requests
   * both calls give null.
   */
  @Override
  protected oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmInstance getInstanceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Creates the HTTP session if none exists; the returned session itself is not used.
    request.getSession(true);
    oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmInstance object = (oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmInstance)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
    if(object == null)
      {
        String CLUSTERASM_INSTANCE_BEAN  = "ClusterOsmInstanceBean";
        setCachedObject(pageInfo, CLUSTERASM_INSTANCE_BEAN, (oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmInstance)getBean(pageInfo));
        return  (oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmInstance)getBean(pageInfo);
      }
    else
      return object;
  }
  
  @Override
  protected void setHelpTopic(PageInfo pageInfo)
  {
    Help.setHelpTopic(pageInfo.getServletRequest(),"rac_cs_asm_home_page");
  }

  /**
   * Checks in a fixed order: a cached bean gets its credentials refreshed and is returned; with
   * none cached, a new bean is built only when event equals doLoad, and any other event, or none,
   * gives null. Because any Throwable is caught, a bean whose init throws is still returned,
   * though never cached.
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    boolean bNeedsInit = false;
    oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmInstance object = null;
    try
    {
      String event = request.getParameter("event");
      // If we already have a cached bean get it
      object= (oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmInstance)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
      if(object != null) setCredentials(pageInfo, object);
      else
      if(event != null && event.equals("doLoad"))
      {
        // Get a new instance of the bean
        object = (oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmInstance)getBeanClass(pageInfo).newInstance();
        setBeanProperties(pageInfo, object);
        bNeedsInit = true;
      }
      if(bNeedsInit)
      {
        ConnectionService service = null;
        EMConnection conn = null;
        try
        {
          service = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
          // If the service lookup or connection fails, no bean is returned.
          conn = (EMConnection)service.getConnection(request);
        }
        catch(Exception e)
        {
          s_log.error("Unable to get Repository Connection" + e.getMessage(), e);
          return null;
        }
        // setCachedObject below is reached only when init returns normally, so a failing init
        // leaves nothing in the cache.
        object.init(conn, pageInfo);
        // The bean is cached only once init has completed.
        setCachedObject(pageInfo, getDefaultBeanName(pageInfo), object);
      }
    }
    catch(Throwable e)
    {
      // Nothing is rethrown; the caller gets whatever object held when the error occurred.
      if(s_log.isDebugEnabled())
        s_log.error("Error getting bean", e);
    }
    return object;
  }


  @Override
  public String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/osm/clusterAsmSitemap";
  }


  /**
   * This method prepare request attribute before forwarding the request to jsp.
   * @param pageInfo
   */ 
    @Override
    protected void setRequestAttributes(PageInfo pageInfo) 
    {
      // Superclass attributes come first. Each getBean call below reuses the cached bean once one
      // exists.
      super.setRequestAttributes(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("clusterOsmSitemapBean", getBean(pageInfo));
      Map parameters = pageInfo.getProperties();
      Hashtable params = new Hashtable();
      params.put("event", "doLoad");
      String sitemapPath = OsmUtil.getURL(
          request.getContextPath()+ "/faces/db-clusterasm-home",
          pageInfo.getProperties(), params);
      request.setAttribute("sitemapDest", sitemapPath);
      // Adds showLast to the same table, so showLastDest carries event=doLoad and showLast=true,
      // while sitemapDest has only the event.
      params.put("showLast", "true");
      request.setAttribute("showLastDest", OsmUtil.getURL(
          request.getContextPath() + "/faces/db-clusterasm-home",
          pageInfo.getProperties(), params));

      
      // Either value may be null. The Hashtable puts below then throw NullPointerException,
      // because Hashtable rejects null values; the HashMap used for the change-state URL accepts
      // null.
      String targetName = (String)parameters.get("target");
      String targetType = (String)parameters.get("type");


      // get ClusterAsmInstance object
      ClusterAsmInstance s = (ClusterAsmInstance)getBean(pageInfo);
      
      //change state Url
      HashMap<String,String> changeStateParams = new HashMap<String,String>();
      changeStateParams.put("target", targetName);
      changeStateParams.put("type", targetType);
      changeStateParams.put("event", "changeState");
      // The bean values are added only when a bean was obtained.
      if(s != null)
      {
        changeStateParams.put("osmVersion", s.getInstanceVersion());
        changeStateParams.put("currentStatus", Short.toString(s.m_currentStatus));
      }
      String changeStateUrl = URLUtil.getURL(request.getContextPath()+
          "/console/database/osm/clusterasm/clusterAsmChangeState", changeStateParams);
      request.setAttribute("changeStateUrl", changeStateUrl);

      //return URL to the cluster ASM home page, also used as cancel URL
      Hashtable returnParams = new Hashtable();
      returnParams.put("event", "doLoad");
      returnParams.put("target", targetName);
      returnParams.put("type", targetType);
      String returnURL = URLUtil.getURL(request.getContextPath()+
          "/faces/db-clusterasm-home", returnParams );
      HttpSession session = request.getSession(true);
      // Kept in the session, not the request, so the return link outlives this request.
      session.setAttribute("cancelURL", returnURL);

      //now get link for config UI
      Map configProps = pageInfo.getProperties();
      // Written into the map from getProperties. getModifyURL then adds mode=edit and event=doLoad
      // to the same map before it builds the config link.
      configProps.put("target", targetName);
      configProps.put("type", targetType);
      configProps.put("returnUrl", returnURL);
      configProps.put("cancelURL",returnURL);
      ClusterAsmConfigHandler configHandler = new ClusterAsmConfigHandler();
      String modifyUrl = configHandler.getModifyURL(pageInfo.getServletContext(), request, configProps);
      request.setAttribute("monConfigLink", modifyUrl);
      ClusterAsmChangeStateController.setupRequestToViewChangeStateResults(pageInfo, 
                                                                   targetName, targetType);
      //get security manager
      EMSecurityContext sm =  EMSecurityContext.getSecurityContext();
      // with target name and type, get DBMetaConnection object
      DBMetaConnection loginBean = (DBMetaConnection)sm.getTargetConnection(targetName, targetType);

      
      // based on osm version then setOfs
      boolean bShowOfs = (s!=null? s.getShowOfs()&& s.isVersionSupportOfs():false);

      //OFS is only shown when connected as SYSASM
      if(bShowOfs && loginBean != null)
      {
        // With no target connection the bean-derived value stands. Otherwise the role must pass
        // util.isValidString and equal SYSASM ignoring case, so sysasm also qualifies.
        String role = loginBean.getRole();
        bShowOfs = util.isValidString(role) && role.compareToIgnoreCase("SYSASM")==0;
      }

      request.setAttribute("showOfs", new Boolean(bShowOfs));
      
    }

  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    ClusterAsmInstance s = getInstanceBean(pageInfo);
    return s != null ? s.getHeader() : null;
  }

  @Override
  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    // The cache key used by getBean: the static field value ClusterAsmInstance, not the local
    // ClusterOsmInstanceBean in getInstanceBean.
    return CLUSTERASM_INSTANCE_BEAN ;
  }
}
