/*
 * Serves the page flow for copying SQL plan baselines to another database by supplying the
 * BaseCopyController hooks: bean class, cache name, page header, URLs and job message id. Each
 * request fetches the cached SpbCopyBean and initializes it only once. When the flow ends, it goes
 * back to the backURL parameter if the local-URL check accepts it, and otherwise to the SQL Plan
 * Management page.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.sqlplan.SpbCopyBean;

/**
 * This class provides the capability to copy SQL Plan Baseline to another database.  
 */
public class SpbCopyController extends BaseCopyController
{

  protected Class getBeanClass(PageInfo pageInfo)
  {
    return SpbCopyBean.class;
  }

  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    return "spbCopyBean";
  }
 
  protected Object getBean(PageInfo pageInfo)
  {
    return getSpbCopyBean(pageInfo);
  }

  protected String getPageHeader(PageInfo pageInfo) 
  {
     HttpServletRequest request = pageInfo.getServletRequest();

     ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
     return rb.getString("COPY_SPB");    
  }

  protected String getURL()
  {
    return "/console/database/instance/spbCopy";
  }

  protected String getDefaultPage(PageInfo pageInfo) 
  {
    return "/database/instance/sqlplan/spbCopy"; 
  }

  protected String onMoreEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");

    request.setAttribute("target", request.getParameter("target"));

    // A null or empty event falls back to copySpb, which returns the default copy page; every
    // other event returns null.
    if (event == null || event.equals(""))
    {
        event = "copySpb";
    }
    
    
    Hashtable htParams = new Hashtable();
      
    if (event.equals("copySpb"))
    {
        return getDefaultPage(pageInfo);
    }
       
    
   
    return null;
  }

  protected SpbCopyBean getSpbCopyBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    SpbCopyBean spbCopyBean = (SpbCopyBean)getCachedObject(pageInfo, "spbCopyBean");
    // Initialization happens only once per cached bean; after isInitialized turns true, later
    // requests skip resetting the locale and role.
    if (!spbCopyBean.isInitialized())
    {
      spbCopyBean.setLocale(NLSUtil.getClientLocale(request));

      String role = DBLoginUtil.getRole(pageInfo);

      // When the login gives no role, the target role is normal if isDB10orHigher is true and
      // sysdba otherwise.
      if (role == null)
      {
        if (spbCopyBean.isDB10orHigher())
          spbCopyBean.setTargetRole("normal");
        else
          spbCopyBean.setTargetRole("sysdba");
      }
      initializeBean(spbCopyBean,pageInfo);
    }
    
    return spbCopyBean;
  } 

  protected void redirectBack(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String backUrl = request.getParameter("backURL");

    // The backURL parameter is used only if it is non-null and isLocalURL accepts it; otherwise
    // the fallback URL is built from the context path and the target and type parameters.
    if (backUrl != null && isLocalURL(backUrl, request)) 
    {
       setPageForward(pageInfo, new PageForward(backUrl, true));
    }
    else
       redirectToSPBsPage(pageInfo);
  }

  private static boolean isLocalURL(String url, HttpServletRequest request)
  {
    // A control character below a space or any backslash makes the URL fail at once, before the
    // slash or URI checks.
    for (int i = 0; i < url.length(); i++)
    {
      char c = url.charAt(i);
      if (c < ' ' || c == '\\')
        return false;
    }
    // A path starting with one slash, such as /em/x, is accepted; one starting with //, such as
    // //host/x, is rejected because it names a host.
    if (url.startsWith("/"))
      return !url.startsWith("//");
    try
    {
      URI uri = new URI(url);
      if (uri.isAbsolute())
        return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
               && request.getServerName().equalsIgnoreCase(uri.getHost());
      // Without a scheme, the URI must have no authority to pass; a URISyntaxException from
      // parsing makes the result false.
      return uri.getRawAuthority() == null;
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }
  
  private void redirectToSPBsPage(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String url = LinkingUtil.getSqlPlanManagementURL(request.getContextPath(),
    request.getParameter("target"), request.getParameter("type"));
    setPageForward(pageInfo, new PageForward(url, true));
  }

  protected String getJobSuccessfulMessageId()
  {
    return "COPY_SPB_JOB_CREATED_MSG";
  }

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();
    // The SQL Plan Management link is added after the target links, so it closes the breadcrumb
    // path; the vector is copied into an array of exactly its size.
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
    HttpServletRequest request = pageInfo.getServletRequest();
   
    // Add link to the SQL Plan Management page
    Link tmpLink = new Link();
    tmpLink.setDestination(request.getContextPath() + "/console/database/instance/sqlPlanManagement");

    links.add(tmpLink);

    // Copy link vector to link array and return
    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }
}
