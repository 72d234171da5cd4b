/*
 * Runs the network login page. It builds or reuses a login bean kept in the session attribute
 * "netLoginBean" and picks host-credential login (NetAdminLogin) or directory login (LDAPLogin)
 * from the session attribute "DirectoryLogin". On apply it checks that the host user owns the
 * listener, calls the bean's login, and on success forwards to the stored referer URL and clears
 * the login session state. The other methods also work from that session bean: getNavigatorPath
 * delegates to it, resetCache drops it on cancel, and populatePageSegmentBeans hands its
 * credential segment to the page.
 */
package oracle.sysman.db.net;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.net.LDAPLogin;
import oracle.sysman.emo.net.LoginBean;
import oracle.sysman.emo.net.NetAdminLogin;
import oracle.sysman.emo.net.common.IOHandlerFactory;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;
import oracle.sysman.emo.net.manager.ListenerManager;
import oracle.sysman.emo.net.util.NetUtil;
import oracle.sysman.emo.net.util.ServiceNameFeatureInterface;

import org.apache.log4j.Category;

public class LoginController extends NetController
{
  /**
   * Log category "eml.net", the same category NetControllerResolver uses.
   */
  private static final Category s_log  = Category.getInstance("eml.net");

  /**
   * Session key; only the exact value "yes" selects directory login, and onApply removes it after
   * a successful login.
   */
  private static final String   DIRECTORY_LOGIN = "DirectoryLogin";
  /**
   * Compared both with the page file name and with the "pageName" request parameter.
   */
  private static final String   LOGIN_PAGE = "/net/login";

  /**
   * @see NetController#getHelpTopic(PageInfo)
   */
  protected String getHelpTopic(PageInfo pageInfo)
  {
    // Only the login page gets a help topic; every other page returns null.
    String helpTopic = null;
    HttpServletRequest request = pageInfo.getServletRequest();

    // Make sure a session is initialized.
    request.getSession(true);

    String pageName = pageInfo.getFileName();
    if(pageName!=null && pageName.equals(LOGIN_PAGE) )
    {
      helpTopic = "net_cs_login";     
    }

    return helpTopic;
  }

  /**
   * @see NetController#getBean(PageInfo)
   */
  protected Object getBean(PageInfo pageInfo)
  {
    // The "pageName" parameter may be absent; the null then reaches getBean, which treats it as a
    // page other than the login page.
    return getBean(pageInfo,pageInfo.getServletRequest().getParameter("pageName"));
  }

  /**
   * @see NetController#getBean(PageInfo,String)
   */
  protected Object getBean(PageInfo pageInfo,String pageName)
  {
    // A bean already in the session is reused and only rebound. A new bean is built only when none
    // exists and a WebConfigContext is in the session; otherwise the result is null.
    if(s_log.isDebugEnabled())
      s_log.debug(" LoginController getBean called");
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession ndSession = request.getSession(true);
    String defUrl = getServletContextPath(request, getDefaultControllerPath());
    Object obj = ndSession.getAttribute("netLoginBean");

    // The cast throws ClassCastException if the attribute holds something other than a LoginBean.
    LoginBean logBean = (LoginBean) obj;
    WebConfigContext context = (WebConfigContext) ndSession.getAttribute(CONTEXT_ATTR);
    // DirectoryLogin identifies the login type: host based or service name based
    String isDirectoryLogin=(String)ndSession.getAttribute(DIRECTORY_LOGIN); 
    if( logBean != null)
    {
      if(s_log.isDebugEnabled())
      {
        s_log.debug(" LoginController logBean "+ndSession+" cache Manager"+ (CacheManager) oracle.sysman.emSDK.svc.ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager"));
      }

      // The stored bean outlives the request, so the current session and cache manager are set on
      // it each time.
      logBean.setSession(ndSession);
      logBean.setCacheManager((CacheManager) oracle.sysman.emSDK.svc.ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager"));

    }
    // A missing attribute defaults to "no", which gives the host-credential NetAdminLogin.
    if(isDirectoryLogin==null)
      isDirectoryLogin="no";  


    if( logBean == null  && context!=null)
    {
      if(isDirectoryLogin.equals("yes"))
      {
          if(s_log.isDebugEnabled())
     {
       s_log.debug(" LoginController logBean "+ndSession);
     }

        // This LDAPLogin only steers the instanceof test below, where it is replaced by the bean
        // from NetUtil.getLDAPLogin.
        logBean=new LDAPLogin(); 
        logBean.setSession(ndSession);
        logBean.setCacheManager((CacheManager) oracle.sysman.emSDK.svc.ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager"));
      }

      else
      {
        logBean = new NetAdminLogin();
      }
      // Stored here; the LDAP branch below replaces logBean and stores the replacement in the
      // session again.
      ndSession.setAttribute("netLoginBean", logBean);
      logBean.setLocale(NLSUtil.getClientLocale(request));
      logBean.setDefaultControllerURL(defUrl);
      logBean.setURLPrefix(request.getContextPath() + request.getServletPath() + "/");
      // The password is cleared unless the request names the login page itself; a null pageName
      // counts as another page.
      if(pageName==null || !pageName.equals(LOGIN_PAGE))
      {
        logBean.setPassword("");
      }

      if(logBean instanceof NetAdminLogin)
      {
        // The context type is a localized label from the NetMsg bundle in the client's locale, and
        // the context value is the host name from the WebConfigContext.
        ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));
        logBean.setContextType(rb.getString("HOST_CONTEXT"));
        logBean.setContextValue(context.getHost().getHostName());
      }
      else if(logBean instanceof LDAPLogin)
      {
        // For directory login, the context value is the directory server reported by the
        // service-name feature.
        ServiceNameFeatureInterface serviceNameFeatureObj=context.getServiceNameFeatureInterface();
        // Replaces the bean built above, so the session attribute, locale, URLs, session and
        // cache manager are set on the new object again.
        logBean=NetUtil.getLDAPLogin(NLSUtil.getClientLocale(request));
        ndSession.setAttribute("netLoginBean", logBean);
        logBean.setLocale(NLSUtil.getClientLocale(request));
        logBean.setDefaultControllerURL(defUrl);
        logBean.setURLPrefix(request.getContextPath() + request.getServletPath() + "/");
        if(pageName==null || !pageName.equals(LOGIN_PAGE))
        {
          logBean.setPassword("");
        }
      
           logBean.setContextValue(serviceNameFeatureObj.getDirectoryServer());
      if(s_log.isDebugEnabled())
        s_log.debug(" LoginController logBean.setSession "+ndSession);
        logBean.setSession(ndSession);
        logBean.setCacheManager((CacheManager) oracle.sysman.emSDK.svc.ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager"));
      }


    }
    return logBean;
  }

  /**
   * @see PageController#onApply(PageInfo)
   */
  protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
  {
    // Order: read the context, build an I/O handler for its host, get or create the bean, check
    // the listener owner, then log in. An owner mismatch returns before login is tried.
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();

    // Make sure a session is initialized.
    HttpSession ndSession = request.getSession(true);

    WebConfigContext context = (WebConfigContext)ndSession.getAttribute(CONTEXT_ATTR); 

    WebIOHandler ioHandler = IOHandlerFactory.getWebIOHandler(context.getHost(),pageInfo.getServletContext(),request);
    
    // This may create and store a new bean when none is in the session yet.
    Object obj = getBean(pageInfo);
    LoginBean logBean = (LoginBean) obj;

    if(s_log.isDebugEnabled())
      s_log.debug("Checing login");
    if (logBean != null)
    {
      // hostCreds stays null for directory login, or when the credential lookup throws; the owner
      // check below is then skipped.
      EMCredentialReference hostCreds = null;
      try
      {
        if (logBean instanceof NetAdminLogin)
        {
          hostCreds = ((NetAdminLogin)logBean).getCredSegmentBean().getCredentialReference();
        }
      }
      catch (EMCredentialException e)
      {
        s_log.error("EMCredentialException occured while getting hostCreds : " + e.getMessage());
      }

      /* Verify that the host login user is the listener owner,
       * for DB plugin versions 12.1.0.8 and higher.
       */
      ListenerManager lsnrManager= new ListenerManager(hostCreds, ioHandler, context.getHost().getHostName(), context.getOracleHome(),context.getTNSAdmin());
      // The version lookup runs only when an I/O handler exists. A null version leaves the flag
      // false, so the check is skipped.
      if(null!=hostCreds)
      {        
        String version =null;
        boolean isVersion12108rHigher=false;
        if(null!=ioHandler && null!=context)
          version = NetUtil.getDBPluginVersion(pageInfo, (context.getHost()).getHostName(), "host");
        if(null!=version)
          isVersion12108rHigher=NetUtil.isVersion12108rHigher(version);
        // On a mismatch, the errors table gets "titleText" and "mainText" from NetMsg, and the
        // bean stays in the session.
        if(isVersion12108rHigher  && (!(lsnrManager.verifyHostLoginUsernLsnrctlOwner())) )
        {
          ResourceBundle rb = NLSUtil.getBundle(NetMsg.class.getName(), pageInfo.getServletRequest());
          errors.put("titleText", rb.getString("ERROR_TITLE"));
          errors.put("mainText", rb.getString("HOST_LSNROWNER_DIFFERENT"));
          return errors;
        }
      }
      
      // The same errors table is passed to login and returned. On failure the bean remains in the
      // session for the next attempt.
      if (logBean.login(context, errors, ioHandler))
      {
        // Erase the loginAgain attribute
        String hostName = context.getHost().getHostName();
        String oHome = context.getOracleHome();
        // The key is LOGIN_AGAIN, "_", the host name, "_", the Oracle home, so only this host and
        // home pair's flag is cleared.
        ndSession.removeAttribute(LOGIN_AGAIN + "_" + hostName + "_" + oHome);

        // A missing referer sends the user to "/".
        String refererUrl = getRefererUrl(pageInfo);
        if (refererUrl == null)
          refererUrl = "/";

        setPageForward(pageInfo, new PageForward(refererUrl, true));
        if(s_log.isDebugEnabled())
        {
          s_log.debug("Login successfull removing from session : "+ndSession.getAttribute("netLoginBean"));
        }
        // Removing both attributes makes the next login build a fresh bean, and it defaults to
        // host-credential login.
        ndSession.removeAttribute("netLoginBean");
        ndSession.removeAttribute(DIRECTORY_LOGIN);

      }
    }

    return errors;
  }

  /**
   * Reads LOGIN_REFERER_ATTR from the session, creating a session if none exists; the result may
   * be null.
   */
  protected String getRefererUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Make sure a session is initialized.
    HttpSession ndSession = request.getSession(true);

    return (String) (ndSession.getAttribute(LOGIN_REFERER_ATTR));
  }

  /**
   * @see NetController#getNavigatorPath(PageInfo)
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession ndSession = request.getSession(true);
    // Without a login bean in the session there is no navigator path, and null is returned.
    LoginBean loginBean = (LoginBean) ndSession.getAttribute("netLoginBean");
    if (loginBean != null)
    {
      return loginBean.getNavigatorPath(pageInfo);
    }

    return null;
  }

  /**
   * @see NetController#getDefaultPage()
   */
  protected String getDefaultPage()
  {
    // This page path has a leading slash; the controller path below does not.
    return "/net/login";
  }

  /**
   * @see NetController#getDefaultControllerPath()
   */
  public String getDefaultControllerPath()
  {
    // getBean passes this path to getServletContextPath to get the default controller URL it sets
    // on a new bean.
    return "net/login";
  }
  /**
   * @see NetController#resetCache(PageInfo)
   */
  protected void resetCache(PageInfo pageInfo)
  {
    // The parent reset runs first; this controller then removes the login bean only for a cancel
    // on the login page.
    super.resetCache(pageInfo);
    if(s_log.isDebugEnabled())
    {
      s_log.debug("In LoginController: resetCache");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession ndSession = request.getSession();
    String pageName = request.getParameter("pageName");
    // A null pageName counts as the login page. A missing event parameter is not treated as a
    // cancel.
    if(pageName==null || pageName.equals(LOGIN_PAGE))
    {
      String event=request.getParameter("event");
      // Calling equals on the literal keeps a missing "event" parameter from throwing.
      if("cancel".equals(event))
      {
        if(s_log.isDebugEnabled())
        {
          s_log.debug("Removing from session:netLoginBean");
        }
        ndSession.removeAttribute("netLoginBean");
      }
    }
  }

  /**
   * Gives the first page segment the credential segment bean of a NetAdminLogin in the session. It
   * does nothing for directory login, when there is no bean, or when the page has no segments.
   */
  protected  void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
  {
    try
    {
      PageSegmentContext[] pscs = getPageSegmentContexts(request);
      if(pscs == null)
        return;

      HttpSession ndSession = request.getSession(true);
      Object obj = ndSession.getAttribute("netLoginBean");
      LoginBean logBean = (LoginBean) obj;
      // instanceof is false for a null bean or an LDAPLogin, so neither reaches the cast.
      if(logBean instanceof NetAdminLogin)
      {
        NetAdminLogin netCredsBean = (NetAdminLogin) obj;

        if(pscs != null && pscs.length > 0 && netCredsBean != null && netCredsBean.getCredSegmentBean() != null)
        {
          pscs[0].setPageSegmentBean(netCredsBean.getCredSegmentBean());
        }
      }
    }catch(Exception e)
    {
      // Any exception is logged and not rethrown, so the page is still handled, just without the
      // segment bean.
      s_log.error("Exception in populatePageSegmentBeans is "+e.toString()); 
    }
  }
}
