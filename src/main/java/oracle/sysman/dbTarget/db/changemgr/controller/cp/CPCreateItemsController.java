package oracle.sysman.dbTarget.db.changemgr.controller.cp;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.controller.CMBaseController;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCommandHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.cp.CP;
import oracle.sysman.dbTarget.db.changemgr.emo.cp.SelectComparisonVersionUI;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;

import org.apache.log4j.Category;

/**
 * Controller for creating change plan items from a comparison
 */
public class CPCreateItemsController extends CMBaseController
{
  /**
   * Cache keys for the comparison version selected on the
   * "Select Comparison Version" page
   */
  public static final String s_cachedSelectedComparisonVersionKey = "selectedComparisonVersionFullName";
  public static final String s_cachedSelectedListOfValuesKey = "selectedValue";
  public static final String s_cachedSelectedComparisonVersionOwnerKey = "selectedComparisonVersionOwner";  

  /**
   * Cache key for the arguments of the success message shown once
   * the items have been created from the comparison
   */
  public static final String  CM_CACHED_CREATE_ITEMS_FROM_COMPARISON_SUCC_ARGS_KEY = "oracle.sysman.dbTarget.db.changemgr.controller.CREATE_ITEMS_FROM_COMPARISON_SUCC";
    
  @Override
  protected String getDefaultCMBeanName()
  {
    return "cpBean";
  }

  @Override
  protected String getDefaultPage(PageInfo pageInfo)
  {    
    return "/database/changemgr/cp/cpCreateItemsFromComparison";
  }

  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();    
    Object cpBean = getCachedObject(pageInfo, this.getDefaultCMBeanName());

    // The bean is cached only when a guid is present. Without one, each call builds a new CP whose
    // values are lost after the request.
    String guid = CMUIUtils.getParameterValue(pageInfo, "guid");
    if(cpBean == null || !(cpBean instanceof CP))
    {     
      try
      {        
        cpBean = new CP(pageInfo, guid, CMUIUtils.getParameterValue(pageInfo, "name"));
      }
      catch(Throwable e)
      {
        s_log.error(e, e);
      }
      
      if(cpBean != null && guid != null)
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
    if (cancelURL != null)
      request.setAttribute("cancelURL", cancelURL);

    // Set comparison version lov-related attributes if any
    SelectComparisonVersionUI lovBean = getExistingComparisonVersionBean(pageInfo);
    if (lovBean != null)
    {
      request.setAttribute("selectComparisonVersionBean", lovBean);
    }
  }

  @Override
  @Deprecated
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();        
    ServletContext context = pageInfo.getServletContext();      
    
    if("launchCreate".equals(event))
      removeCachedObject(pageInfo, getDefaultCMBeanName());    
    
    String pageName = request.getParameter("pageName"); // current/source page
    String newPage = null;
   
    // LOV events are handled first and return their own page, without the privilege check or bean
    // update below.
    if ("lovFilter".equals(event))
      newPage = this.handleSelectComparisonVersionLovFilter(pageInfo);
    else if ("lovSelect".equals(event))    
      newPage = this.handleSelectComparisonVersionLovSelect(pageInfo);
    else if ("lovUpdate".equals(event))    
      newPage = this.handleSelectComparisonVersionLovUpdate(pageInfo);
     
    if (newPage != null)    
      return newPage;      
    
    // now we assume that we are on create items page
    
    Object bean = getBean(pageInfo);    
    if(!(bean instanceof CP))
      return null;
    
    CP  cpBean = (CP) bean;
    
    // check user's privilege
    int cpId = cpBean.getId();

    if(cpId != -1 && !canEdit(pageInfo, cpId))
      return null; 

    // look for url parameters and set bean properties
    this.handleBeanProperties(pageInfo);
   
    if ("createItemsFromComparisonOK".equals(event))
    {      
      newPage  = this.handleCreateItemsFromComparisonOK(pageInfo);
    }
    else if("refresh".equals(event) && "/database/changemgr/cp/cpCreateItemsFromComparisonProcessing".equals(pageName))
    {
      newPage = this.handleRefreshCreateItemsFromComparisonProcessing(pageInfo);
    }
   
    return newPage;
  }

  /**
   * Check user privs for edit
   *  - Edit Globally
   *  - Edit this change plan (owner)
   *  - Edit own change plan
   * @param pageInfo
   * @return
   */
  protected static boolean canEdit(PageInfo pageInfo, int cpId)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());

    /**
     * canEdit-     - Edit Globally
     *              - Edit this change plan (owner)
     *              - Edit own change plan
     */
    if(!CMCommandHandler.canEditChangePlan(request, context, cpId))
    {
      // The privilege error reuses the create change plan message keys.
      CMUIUtils.setupMessaging(request, rb, "error", "ERR_INSUFFICIENT_PRIVS", "ERR_CANNOT_CREATE_CHANGE_PLAN_MAIN");
      return false;
    }
    return true;
  }
  
  /**
   * Looks for specific request parameters and sets values using
   * BeanUtil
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
    Hashtable errors = new Hashtable(1, (float)1.0);
    BeanUtil.setPropertiesFromRequest(stepBean, pageInfo.getServletRequest(), errors);
  }
 
  /*
   * Handle "OK" event from "Create from Comparison" page
   */
  private String handleCreateItemsFromComparisonOK(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    
    Object bean = getBean(pageInfo);
    
    if(!(bean instanceof CP))
      return null;

    CP cpBean = (CP) bean;

    if(cpBean != null)
    {      
      boolean isValidated = cpBean.createFromComparisonValidated(request, context);

      if (!isValidated)     
        return null;
      
      // If the previous create has not finished, a second start is refused with an "in progress"
      // message.
      if (!cpBean.isCreateItemsFromComparisonDone())
      {
        ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());    
        CMUIUtils.setupMessaging(request, rb, "error", "ERROR_OPERATION_IN_PROGRESS_TITLE",
                                                                 "ERROR_CREATE_IN_PROGRESS_MSG");      
        return null;
      }
      
      Connection repConn = null; 
      
      try
      {      
        // The private repository connection is handed to the bean and is not closed here, because
        // the background work started next still uses it.
        repConn = CMDBUtils.getPrivateRepConnection(context);
        cpBean.setRepConnection(repConn);
        cpBean.startCreatingItemsFromComparison();
           
        // Shows the processing page, which then sends "refresh" events until the work is done.
        return "/database/changemgr/cp/cpCreateItemsFromComparisonProcessing";
      }
      catch(Throwable t)
      {
        s_log.error(t, t);
      }
    }
    
    return null;
  }
  
  private String handleRefreshCreateItemsFromComparisonProcessing(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // This cast fails with a ClassCastException if something other than a CP is cached under
    // "cpBean".
    CP bean = (CP) getBean(pageInfo);
    if (bean == null)
      return null;
    
    if (!bean.isCreateItemsFromComparisonDone())
    {
      // Returning null while the work is still running keeps the processing page, so it refreshes
      // again.
      return null;
    }
    else
    {
      ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());
      String resultMsgId = bean.getResultMsgId();
      String[] resultMsgArgs = bean.getResultMsgArgs();
      
      if ("CREATE_CHANGE_ITEMS_FROM_COMPARISON_SUCC".equals(resultMsgId))
      {
        // save compare success info in cache
        saveInfoIntoCache(pageInfo, resultMsgId);
        saveIntoCache(pageInfo, CM_CACHED_CREATE_ITEMS_FROM_COMPARISON_SUCC_ARGS_KEY, resultMsgArgs);

        // redirect back to cancel URL
        String cancelURL = CMUIUtils.getParameterValue(pageInfo, "cancelURL");

        // The redirect is made only when cancelURL passes isLocalURL. Otherwise the user stays on
        // the processing page.
        if (cancelURL != null && isLocalURL(request, cancelURL))
          setPageForward(pageInfo, new PageForward(cancelURL, true));
        
        return null;
      }
      else
      {
        CMUIUtils.setupMessaging(request, rb, "error", "CREATE_CHANGE_ITEMS_FROM_COMPARISON_ERROR",
                                                   resultMsgId, resultMsgArgs);
        return "/database/changemgr/cp/cpCreateItemsFromComparison";
      }     
    }
  }
  
  /**
   * Returns true if the given URL refers to this server, either as a
   * relative URL or as an http(s) URL naming the host of the request.
   */
  private static boolean isLocalURL(HttpServletRequest request, String url)
  {
    try
    {
      URI uri = new URI(url.trim());
      String scheme = uri.getScheme();
      // Only http, https or no scheme are accepted. For example, "javascript:x" is rejected here.
      if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
        return false;
      // With no authority the URL counts as local only if it also has no scheme. "/em/console"
      // passes, and "http:/x" does not.
      if (uri.getRawAuthority() == null)
        return scheme == null && !url.trim().startsWith("//");
      String host = uri.getHost();
      // A URL with an authority is local only if its host equals the request's server name,
      // ignoring case. Port and scheme are not compared.
      return host != null && host.equalsIgnoreCase(request.getServerName());
    }
    catch (URISyntaxException e)
    {
      // Unparseable URLs are treated as not local.
      return false;
    }
  }

  // Select Comparison Version LOV related handling

  /**
   * Handles event "lovFilter" to refresh search table
   * @param pageInfo
   * @return the page to go to 
   */
  public String handleSelectComparisonVersionLovFilter(PageInfo pageInfo)
  {
    SelectComparisonVersionUI lovBean = null;

    HttpServletRequest request  = pageInfo.getServletRequest();
    String searchValue = CMUIUtils.getParameterValue(pageInfo, "searchText");
    String pageName = CMUIUtils.getParameterValue(pageInfo, "pageName");

    // A missing pageName means the LOV is being opened, so it starts with a new bean. Otherwise
    // the search is run again on the cached bean.
    if (pageName == null)
    {
      lovBean = getNewSelectComparisonVersionBean(pageInfo);
    }   
    else
    {
      lovBean = getExistingComparisonVersionBean(pageInfo);

      if (lovBean != null)
      {
        // A null search text becomes an empty string, and other text is trimmed before the search.
        lovBean.setSearchFieldValue(searchValue == null? "" : searchValue.trim());
        lovBean.doSearch();
      }
    }

    // This may be null when nothing is cached yet and a pageName is present.
    request.setAttribute("selectComparisonVersionBean", lovBean);

    return "/database/changemgr/selectComparisonVersion";
  }
    
  /**
   * Creates a new comparison version lov bean and stores it in page scope.
   * @param pageInfo
   * @return the bean
   */
  public SelectComparisonVersionUI getNewSelectComparisonVersionBean(PageInfo pageInfo)
  {
    SelectComparisonVersionUI lovBean = new SelectComparisonVersionUI(pageInfo.getServletRequest(),
                                                                      pageInfo.getServletContext());
    // The LOV bean is cached within this controller's compartment, which is keyed by guid (see
    // getCMCompartmentKey).
    setCachedObject(pageInfo, "selectComparisonVersionBean", lovBean);
    
    return lovBean;
  }
  
  /**
   * Returns the comparison version lov bean stored in page scope.
   * @param pageInfo
   * @return the bean
   */
  public SelectComparisonVersionUI getExistingComparisonVersionBean(PageInfo pageInfo)
  {
    SelectComparisonVersionUI lovBean = (SelectComparisonVersionUI) getCachedObject(pageInfo, "selectComparisonVersionBean");
    
    if (lovBean != null)
      lovBean.updateRequestNContext(pageInfo.getServletRequest(), pageInfo.getServletContext());        
    
    return lovBean;
  }
  
  @Override
  protected String getCMCompartmentKey(PageInfo pageInfo)
  {
    // key for create items from comparison page is guid
    // key for comparison version lov page also guid since the lov page
    // need to know the guid of the current item
    return CMUIUtils.getParameterValue(pageInfo, "guid");
  }
  
  /**
   * Handles the Select button event for comparison version selection
   * @param pageInfo
   * @return the page to go to
   */
  protected String handleSelectComparisonVersionLovSelect(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String comparisonName = CMUIUtils.getFromValueAtSelectedIndex(request, "selectComparisonVersionTable", "comparisonName"); 
    String comparisonOwner = CMUIUtils.getFromValueAtSelectedIndex(request, "selectComparisonVersionTable", "comparisonOwner"); 
    String version = CMUIUtils.getFromValueAtSelectedIndex(request, "selectComparisonVersionTable", "selectedVersion"); 
    CP bean = (CP) getBean(pageInfo);
    
    if (bean != null)
    {
      // Only the selection is cached here. It is copied into the CP bean by a later "lovUpdate"
      // event.
      String fullName = CMUIUtils.getNameWithVersion(comparisonName, version);
      
      // store the selected comparison version's full name into cache storage
      saveIntoCache(pageInfo, s_cachedSelectedComparisonVersionKey, fullName);
      saveIntoCache(pageInfo, s_cachedSelectedComparisonVersionOwnerKey, comparisonOwner);
    }

    // This calls the no-argument getDefaultPage from the base class, not the PageInfo overload
    // above.
    return getDefaultPage();    
  }

  /**
   * Handle update event following a select of an item from the comparison version lov page
   * @param pageInfo
   * @return
   */
  protected String handleSelectComparisonVersionLovUpdate(PageInfo pageInfo)
  {
    Object bean = getBean(pageInfo);
    if (!(bean instanceof CP))
      return null;
    
    CP cpBean = (CP) bean;
        
    // retrieve the cached full name of previously selected comparison
    String fullName = (String) getFromCache(pageInfo, s_cachedSelectedComparisonVersionKey);
    String comparisonOwner = (String) getFromCache(pageInfo, s_cachedSelectedComparisonVersionOwnerKey);
    
    // must do onSubmitForm to store form values to bean
    this.onSubmitForm(pageInfo);

    // set values
    cpBean.setComparisonVersion(fullName);
    cpBean.setComparisonOwner(comparisonOwner);    
    
    // navigate back to create items from comparison page
    return "/database/changemgr/cp/cpCreateItemsFromComparison";
  }  
  
  @Override
  protected String handleGoto(PageInfo pageInfo)
         throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String source = CMUIUtils.getParameterValue(request, "source");
    @SuppressWarnings("unused")
    String id = CMUIUtils.getParameterValue(request, "pageName");
    @SuppressWarnings("unused")
    String value = CMUIUtils.getParameterValue(request, "value");

    // comparison version lov page paging
    if ("selectComparisonVersionTable".equals(source))
    {
      SelectComparisonVersionUI lovBean = getExistingComparisonVersionBean(pageInfo);  
      
      if (lovBean != null)
      {
        lovBean.handleSelectComparisonVersionTableNavigate(pageInfo);        
        pageInfo.getServletRequest().setAttribute("selectComparisonVersionBean", lovBean);
      }        
    }
    
    return super.handleGoto(pageInfo);
  }
  
  
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {    
    // No breadcrumb is shown on the LOV page itself.
    if ("/database/changemgr/selectComparisonVersion".equals(pageInfo.getFileName()))
      return null;

    // No navigation shown if not under a spec type page
    if (CMUIUtils.getSpecType(pageInfo) == null)
    {
      return null;
    }
    
    Vector links = new Vector();
    CMLinkUtils.addCMRootLinks(pageInfo, links);    
    CMLinkUtils.addSpecListLink(pageInfo, links);
    // add the link for the object list
    CMLinkUtils.addCMObjectListLink(pageInfo, links);
            
    CP cpBean = (CP) getBean(pageInfo);
    
    if(cpBean != null)
    {
      ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
                                                   pageInfo.getServletRequest().getLocale());
           
      // last link is the create from comparison page title
      Link l = new Link();
      l.setName("CREATE_FROM_COMPARISON_TITLE");
      l.setText(CMUIUtils.getDisplayString(rb, "CREATE_FROM_COMPARISON_TITLE"));
      links.add(l);
    }
    
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    
    return path;
  }

  protected PageForward redirectIfNotLoggedIn(PageInfo pageInfo)
                                       throws ServletException, IOException
  {
    return null;
  }
  
  private static Category s_log = Category.getInstance(CPCreateItemsController.class);
}
