/*
 * Serves the page that shows one line of a synchronization script. getBean builds or reuses a
 * SynchScriptLine bean cached under the guid, version and scriptLineNumber request parameters.
 * getNavigatorPath uses that bean to build the breadcrumb trail. The cancel URL is passed to the
 * page only when isLocalURL accepts it.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.synch;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.dbTarget.db.changemgr.controller.CMBaseController;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.SynchScriptLine;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class SynchScriptLineController extends CMBaseController
{

  //--------------------------------------------------------------
  // CMBaseController methods.
  //--------------------------------------------------------------
  protected Object getBean(PageInfo pageInfo)
  {
    Object bean = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    String beanName = getDefaultCMBeanName();

    // On a cache miss or a wrong-typed entry, a new bean is built from the request parameters; on
    // a hit, the cached bean is re-bound to the current request and servlet context.
    bean = getCachedObject(pageInfo, beanName);
    if ((bean == null) || !(bean instanceof SynchScriptLine))
    {
      try
      {
        // A missing or non-numeric version or scriptLineNumber makes Integer.parseInt throw; the
        // Throwable is only logged at debug level, so bean stays null and nothing is cached.
        bean = new SynchScriptLine(request, context, CMUIUtils.getParameterValue(pageInfo, "guid"),
            Integer.parseInt(CMUIUtils.getParameterValue(pageInfo, "version")), Integer.parseInt(CMUIUtils.getParameterValue(pageInfo, "scriptLineNumber")));
      }
      catch (Throwable ex)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Can not instantiate SynchScriptLine bean:" + ex.getMessage());
        }
      }
      if (bean != null)
        setCachedObject(pageInfo, beanName, bean);
    }
    else
      ((SynchScriptLine) bean).setRequestContext(request, context);
    return bean;
  }
  
  protected String getDefaultCMBeanName()
  {
    return "synchScriptLineBean";
  }
  
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/changemgr/synch/synchScriptLine";
  }
  
  protected String onEvent(String eventName, PageInfo pageInfo) throws ServletException, IOException
  {
    return null;
  }
  
  protected String getCMCompartmentKey(PageInfo pageInfo)
  {
    // The key joins the three parameters with colons, e.g. guid "A1", version "3", line "12" gives
    // "A1:3:12". A null parameter value would appear as the text "null".
    return CMUIUtils.getParameterValue(pageInfo, "guid") + ":" + CMUIUtils.getParameterValue(pageInfo, "version") + ":"
        + CMUIUtils.getParameterValue(pageInfo, "scriptLineNumber");
  }
  
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Object bean = getBean(pageInfo);
    Vector links = new Vector();
    // Root links are added before the bean check, yet a missing bean still returns null rather
    // than this partial path.
    CMLinkUtils.addCMRootLinks(pageInfo, links);
    
    if (!(bean instanceof SynchScriptLine))
      return null;
    
    SynchScriptLine scriptLineBean = (SynchScriptLine) bean;
    
    // single line also can be viewed from compose execute page
    // Check cancelurl is of compose execute page.
    // for this condition don't add synch statement breadcrumb
    
    String cancelURL = CMUIUtils.getParameterValue(pageInfo, "cancelURL");
    // When the cancel URL points at either continue-execution or continue-regeneration page, only
    // the root links are returned, without spec or script crumbs.
    if (cancelURL != null
        && (cancelURL.indexOf("/database/changemgr/synch/synchContinueExecutionScript") != -1 || cancelURL.indexOf("/database/changemgr/synch/synchContinueRegenerationScript") != -1))
    {
      Link[] path = new Link[links.size()];
      links.copyInto(path);
      return path;
    }
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    if (CMUIUtils.getParameterValue(pageInfo, "specType") == null)
    {
      // Sets specType as a request attribute only when the request carries no such parameter.
      request.setAttribute("specType", SpecType.SYNCHRONIZATIONS.name());
    }
    
    CMLinkUtils.addSpecListLink(pageInfo, links, SpecType.SYNCHRONIZATIONS);
    
    CMLinkUtils.addSpecDefLink(pageInfo, links, scriptLineBean.getGuid(), scriptLineBean.getName(), scriptLineBean.getGuid(), SpecType.SYNCHRONIZATIONS);
    
    CMLinkUtils.addSynchScriptLink(pageInfo, links, scriptLineBean.getGuid(), scriptLineBean.getVersion(), scriptLineBean.getName());
    
    Link l = new Link();
    l.setName("SCRIPT_LINE_DETAILS");
    l.setText(scriptLineBean.getTitleString());
    links.add(l);
    
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }
  
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String cancelURL = CMUIUtils.getParameterValue(pageInfo, "cancelURL");
    if (isLocalURL(cancelURL))
      request.setAttribute("cancelURL", cancelURL);
  }

  private static boolean isLocalURL(String url)
  {
    if (url == null)
      return false;
    String u = url.trim();
    if (u.startsWith("//") || u.startsWith("\\") || u.startsWith("/\\"))
      return false;
    boolean inPath = false;
    for (int i = 0; i < u.length(); i++)
    {
      char c = u.charAt(i);
      if (c < ' ')
        return false;
      if (!inPath)
      {
        if (c == ':')
          return false;
        if (c == '/' || c == '?' || c == '#')
          inPath = true;
      }
    }
    return true;
  }
  
  private static Category s_log = Category.getInstance(SynchScriptLineController.class);
}
