/*
 * Drives the create-change-plan page. onEvent drops the cached CP bean on "launchCreate", then
 * gets or builds it through getBean, checks the create privilege and copies request parameters
 * onto the bean. On "createOK" it validates the bean, creates the plan and forwards to the new
 * plan's object list. The bean is cached under "cpBean", so later requests in the same flow reuse
 * it, with request and context refreshed each time. getNavigatorPath builds the breadcrumb trail
 * that ends with the create page title.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.cp;

import java.io.IOException;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.controller.CMBaseController;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCommandHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.cp.CP;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;

import org.apache.log4j.Category;

public class CPController extends CMBaseController
{

  @Override
  protected String getDefaultCMBeanName()
  {
    return "cpBean";
  }

  @Override
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/changemgr/cp/cpCreate";
  }

  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();    
    // A missing entry, or one that is not a CP, leads to a new bean being built; a cached CP is
    // reused as is.
    Object cpBean = getCachedObject(pageInfo, this.getDefaultCMBeanName());

    if(cpBean == null || !(cpBean instanceof CP))
    {     
      try
      {        
        // If construction throws, the error is logged and cpBean keeps its earlier value, so
        // callers must still check instanceof CP.
        cpBean = new CP(pageInfo);
      }
      catch(Throwable e)
      {
        s_log.error(e, e);
      }
      
      // Only a non-null bean is cached, so a failed construction is retried on the next request.
      if(cpBean != null)
        setCachedObject(pageInfo, getDefaultCMBeanName(), cpBean);
    }
    else
    {
      ((CP)cpBean).updateRequestAndContext(pageInfo);
    }

    return cpBean;
  }

  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);    
    HttpServletRequest request = pageInfo.getServletRequest();    
    String cancelURL = CMUIUtils.getParameterValue(pageInfo, "cancelURL");
    // The cancel URL is exposed to the page only when the request carries one.
    if (cancelURL != null)
      request.setAttribute("cancelURL", cancelURL);
  }

  @Override
  @Deprecated
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    
    // Clearing the cache here makes getBean build a fresh CP, so a new create does not show values
    // left from an earlier attempt.
    if("launchCreate".equals(event))
      removeCachedObject(pageInfo, getDefaultCMBeanName());
        
    Object bean = getBean(pageInfo);
    
    if(!(bean instanceof CP))
    {
      return null;
    }

    // The privilege check runs before request values are copied, so an unprivileged request leaves
    // the bean unchanged; canCreate has already queued the error message.
    if(!canCreate(pageInfo))
      return null;
    
    /**
     * Look for url parameters and set bean properties
     */
    handleBeanProperties(pageInfo);

    // Every other event only updates bean properties and returns null.
    if("createOK".equals(event))
    {
      return handleCreateOK(pageInfo);
    }

    return null;
  }

  /**
   * Check user privs for create change plan
   *  - Create Globally
   * @param pageInfo
   * @return
   */
  protected static boolean canCreate(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    // The bundle is loaded in the request locale so the error text matches the user's language.
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());

    /**
     * canCreate-   - Create Globally
     */
    if(!CMCommandHandler.canCreateChangePlan(request, context))
    {
      CMUIUtils.setupMessaging(request, rb, "error", "ERR_INSUFFICIENT_PRIVS", "ERR_CANNOT_CREATE_CHANGE_PLAN_MAIN");
      return false;
    }
    return true;
  }

  /**
   * Looks for request parameters and sets values
   * @param pageInfo
   */
  private void handleBeanProperties(PageInfo pageInfo)
  {
    Object bean = getBean(pageInfo);
    if(!(bean instanceof CP))
    {
      return;
    }

    CP stepBean  = (CP) bean;
    // The table starts with capacity 1 and load factor 1.0 and receives any per-property errors
    // reported by BeanUtil.
    Hashtable errors = new Hashtable(1, (float)1.0);
    BeanUtil.setPropertiesFromRequest(stepBean, pageInfo.getServletRequest(), errors);
  }

  private String handleCreateOK(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    
    Object bean = getBean(pageInfo);
    
    if(!(bean instanceof CP)){
      return null;
    }

    CP cpBean = (CP) bean;

    if(cpBean != null)
    {
      Connection repConn = null;      
      String guid = null;
      
      try
      {
        // validate fields and DB uniqueness
        boolean isValidated = cpBean.validated(request, pageInfo.getServletContext());
        // When validation fails, no plan is created and no forward is set.
        if(isValidated)
        {
          // The returned guid identifies the new plan; a null guid means no forward is set.
          guid = cpBean.createChangePlan();                    
          
          String target = CMUIUtils.getParameterValue(request, "target");
          String targetType = CMUIUtils.getParameterValue(request, "type");
          
          if(guid != null)
          {
            // last part redirect to cmObjectList
            String cancelURL = CMLinkUtils.getSpecListURL(context,
                                                          target,
                                                          targetType,
                                                          request.getParameter("cmCtxType"),
                                                          SpecType.CHANGE_PLANS,
                                                          "refreshSpec");

            // The cancel URL leads back to the change plan spec list with "refreshSpec", so
            // returning reloads that list; appendParams then copies the request's target and type
            // onto the object list URL.
            String url = ParamUtil.appendParams(CMLinkUtils.getCMObjectListURL(context,
                                                          guid,
                                                          null,
                                                          SpecType.CHANGE_PLANS,
                                                          null,
                                                          cancelURL, 
                                                          cpBean.getNewName(),
                                                          null,
                                                          target,
                                                          targetType),
                                                          "target,type", request);

            // The forward is stored on pageInfo while the method itself still returns null.
            setPageForward(pageInfo, new PageForward(url, true));          
          }
        }
      }
      catch(Throwable t)
      {
        // Any failure during validation or creation is logged, and the user stays without a
        // forward.
        s_log.error(t, t);
      }
      finally
      {
        JDBCUtil.close(repConn);
      }
    }
    
    return null;
  }
  
  
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();
    // The trail is built in order: tabs, then the spec list link, then a final entry that has only
    // a name and a localized text.
    DBObjectLinkFactory.addTabsInfo(pageInfo, links);
    CMLinkUtils.addSpecListLink(pageInfo, links);
      
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
                                                  pageInfo.getServletRequest().getLocale());
         
    Link l = new Link();
    l.setName("CREATE_CHANGE_PLAN");
    l.setText(CMUIUtils.getDisplayString(rb, "CREATE_CHANGE_PLAN"));
    links.add(l);

    // The Vector is copied into an array of exactly its size.
    Link[] path  = new Link[links.size()];
    links.copyInto(path);

    return path;
  }
  
  /**
   * Returns no forward, so this controller never sends the user to a login page itself.
   */
  protected PageForward redirectIfNotLoggedIn(PageInfo pageInfo)
    throws ServletException, IOException
  {
    return null;
  }
  /**
   * A shared logger records exceptions caught while building the bean or creating the plan.
   */
  private static Category s_log = Category.getInstance(CPController.class);
}
