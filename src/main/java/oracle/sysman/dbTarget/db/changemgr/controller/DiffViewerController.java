package oracle.sysman.dbTarget.db.changemgr.controller;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.AddOneComment;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.DiffViewer;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;

import org.apache.log4j.Category;

/**
 * Title:        DiffViewer
 * Log4j based logging is supported for this class.  The categories are
 * oracle.sysman.dbTarget.db.changemgr.controller (for Debug)
 */

public class DiffViewerController extends CMBaseController

{
  /*---------------------------------------------------------------------------
   * Abstract Method Implementations
   *---------------------------------------------------------------------------
   */

  /**
   * Returns the Change Manager compartment key, which is what is used to determine
   * if compare job details should be cached and reused.
   * @see oracle.sysman.dbTarget.db.changemgr.controller.CMBaseController
   */
  protected String getCMCompartmentKey(PageInfo pageInfo)
  {
    // The key joins seven request parameters with ":". A missing parameter still fills its slot,
    // so the count of fields stays fixed. Two requests share a cached bean only when all seven
    // values match.
    HttpServletRequest request = pageInfo.getServletRequest();
    return CMUIUtils.getParameterValue(request,"guid")   +
           ":" + CMUIUtils.getParameterValue(request,"version")      +
           ":" + CMUIUtils.getParameterValue(request,"objectName")   +
           ":" + CMUIUtils.getParameterValue(request,"objectType")   +
           ":" + CMUIUtils.getParameterValue(request,"objectSchema") +
           ":" + CMUIUtils.getParameterValue(request,"diffMode")     +
           ":" + CMUIUtils.getParameterValue(request,"previousVersion");
  }


  /**
   * @see oracle.sysman.dbTarget.db.changemgr.controller.CMBaseController
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Links are collected in order and that order is the breadcrumb order, so each append step
    // must stay in its place.
    Vector links = new Vector();

    // Get common cm root links
    CMLinkUtils.addCMRootLinks(pageInfo,links);

    // If the launch context was synch wizard, then just get out here
    // so that it does not show comparisons as parent
    if ("synchContinue".equals(CMUIUtils.getParameterValue(pageInfo,"launchCtx")))
    {
      // Create the links return array
      Link[] retLinks = new Link[links.size()];
      // The synch-wizard context returns only the root links. The spec list, spec definition and
      // diff-title links are all left out.
      links.copyInto(retLinks);
      return (retLinks);
    }

    // This is used only to decide whether the spec definition link is skipped for change plans.
    SpecType specType = SpecType.forRequestParam(CMUIUtils.getParameterValue(pageInfo,"specType"));

    // Show Comparisons for comp/synch/audit or Change Plans for plans
    CMLinkUtils.addSpecListLink(pageInfo,links);

    // Show the spec name for comp/synch, skip for plans
    if (!SpecType.CHANGE_PLANS.equals(specType))
      CMLinkUtils.addSpecDefLink(pageInfo,links);

    HttpServletRequest request = pageInfo.getServletRequest();

    // If we launched from "View Changes Since", nav path should be
    // CM > Comparison Result Name > View Changes Since <schema> <BL name> > View Diff
    if ("history".equals(CMUIUtils.getParameterValue(request,"launchCtx")))
    {
      // get the diff bean (if any) to get the object name we're doing history on
      DiffViewer diffBean = (DiffViewer) getBean(pageInfo);

      // Display: View Changes Since <schema name> <BL name>
      String label = "CHANGES_SINCE";
      // Without a diff bean, the label stays as the raw key "CHANGES_SINCE" instead of a formatted
      // message.
      if (diffBean != null)
      {
        final ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),request.getLocale());

        // In format <name> (<version>)
        String blNameWithVersion = CMUIUtils.getNameWithVersion(CMUIUtils.getParameterValue(request,"name"),
            String.valueOf(CMUIUtils.getParameterValue(request,"version")));

        // The one argument fills the message's {0} slot with text such as "<name> (<version>)".
        Object[] args = new Object[] { blNameWithVersion };
        label = MessageFormat.format(CMUIUtils.getDisplayString(rb,label),args);
      }

      Link curLink = new Link();
      curLink.setName("CHANGES_SINCE");
      curLink.setText(label);
      curLink.setDestination(CMObjectListController.getCMObjectListCancelURL(pageInfo));
      links.addElement(curLink);
    }
    // If we launched from "Object History", then nav path should be
    // CM > Comparison Result Name > Baseline Snapshot Index and View Diff
    else if ("blObjHistory".equals(CMUIUtils.getParameterValue(request,"launchCtx")))
    {
      // Show Baseline Snapshot index
      CMLinkUtils.addCMObjectListLink(pageInfo,links);

      // get the diff bean (if any) to get the object name we're doing history on
      DiffViewer diffBean = (DiffViewer) getBean(pageInfo);

      // Without a diff bean, the label stays as the raw key "VERSION_HISTORY".
      String label = "VERSION_HISTORY";
      if (diffBean != null)
      {
        final ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),request.getLocale());
        CMUIUtils.getParameterValue(request,"name");         // BL name
        String.valueOf(CMUIUtils.getParameterValue(request,"version")); // BL version

        // Here the message argument is the object name from the bean, not the baseline name.
        Object[] args = new Object[] { diffBean.getObjectName() };
        label = MessageFormat.format(CMUIUtils.getDisplayString(rb,label),args);
      }

      Link curLink = new Link();
      curLink.setName("VERSION_HISTORY");
      curLink.setText(label);
      curLink.setDestination(CMObjectListController.getCMObjectListCancelURL(pageInfo));
      links.addElement(curLink);
    }
    else
      CMLinkUtils.addCMObjectListLink(pageInfo,links);

    // The diff-title link is added last and has no destination, so it shows the current page.
    DiffViewer diffViewer= (DiffViewer) getBean(pageInfo);
    if (diffViewer != null)
    {
      Link curLink = new Link();
      curLink.setName("VIEW_DIFF_FMT");
      curLink.setText(diffViewer.getTitleString());

      links.add(curLink);
    }

    // Create the links return array
    Link[] retLinks = new Link[links.size()];
    links.copyInto(retLinks);
    return (retLinks);
  }

  /**
   * @see oracle.sysman.dbTarget.db.changemgr.controller.CMBaseController
   */
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return("/database/changemgr/diffViewer");
  }

  /**
   * @see oracle.sysman.dbTarget.db.changemgr.controller.CMBaseController
   */
  protected Object getBean(PageInfo pageInfo)
  {
    // Uses the cached bean when one exists.
    return (getBean(pageInfo,false));
  }

  /**
   * Returns the cached diff viewer bean, or creates and caches a new one.
   */
  protected Object getBean(PageInfo pageInfo, boolean forceNew)
  {
    // Returns the cached DiffViewer and rebinds it to the current request. If nothing usable is
    // cached, or forceNew is true, it builds a new bean from request parameters and caches it. It
    // returns null if building the bean fails.
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext servletCtx = pageInfo.getServletContext();

    Object diffViewerBean = null;


    // Skip the cache when a new bean is required, so that the bean is
    // always created below.
  if (!forceNew)
    diffViewerBean = getCachedObject(pageInfo,getDefaultCMBeanName());

    // A cached entry that is not a DiffViewer is treated the same as a cache miss.
    if (!(diffViewerBean instanceof DiffViewer))
    {
      try
      {
        // On-demand mode compares two versions, so it needs both "previousVersion" and "version".
        // The other mode needs a spec type and "version" only.
        if ("onDemand".equals(CMUIUtils.getParameterValue(request,"diffMode")))
        {
          diffViewerBean = new DiffViewer(request,servletCtx,
                                     CMUIUtils.getParameterValue(request,"guid"),
                           Integer.parseInt(CMUIUtils.getParameterValue(request,"previousVersion")),
                           Integer.parseInt(CMUIUtils.getParameterValue(request,"version")),
                                          CMUIUtils.getParameterValue(request,"name"),
                                     CMUIUtils.getParameterValue(request,"objectName"),
                           Integer.parseInt(CMUIUtils.getParameterValue(request,"objectType")),
                                     CMUIUtils.getParameterValue(request,"objectSchema"));
        }
        else
        {
          // With no spec type on the request, the bean is built as a comparison.
          SpecType specType = CMUIUtils.getSpecType(request);
          if (specType == null)
            specType = SpecType.COMPARISONS;

          diffViewerBean = new DiffViewer(request,servletCtx,
                                          specType,
                                          CMUIUtils.getParameterValue(request,"guid"),
                            Integer.parseInt(CMUIUtils.getParameterValue(request,"version")),
                                          CMUIUtils.getParameterValue(request,"objectName"),
                            Integer.parseInt(CMUIUtils.getParameterValue(request,"objectType")),
                                          CMUIUtils.getParameterValue(request,"objectSchema"));
        }

      }
      catch (Throwable t)
      {
        // Any failure is swallowed, including a missing or non-numeric number parameter that makes
        // parseInt throw. The method then returns null and nothing is cached, so callers must
        // handle null.
        if (s_log.isDebugEnabled())
          t.printStackTrace();
      }

      if (diffViewerBean != null)
        setCachedObject(pageInfo,getDefaultCMBeanName(),diffViewerBean);
    }
    else
    {
      ((DiffViewer) diffViewerBean).updateRequestContext(request,servletCtx);

      // The cached bean keeps the request and context from the earlier request. Both it and its
      // comment bean are rebound here before use.
      if (((DiffViewer) diffViewerBean).getAddOneComment() != null) {
         ((DiffViewer) diffViewerBean).getAddOneComment().setRequestContext(request,servletCtx);
      }
    }

    return (diffViewerBean);
  }

  /**
   * Runs the matching handler first, then sets the "no differences" message, then always rebuilds
   * the HGrid proxy, whatever the event was.
   */
  protected String onEvent(String eventName, PageInfo pageInfo) throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("DiffViewerController.onEvent()="+eventName);

    // Hide or show the disclosable panes
    if ("show".equals(eventName) || "hide".equals(eventName))
      handleHideShow(eventName,pageInfo);
    
    // Process a table goto event
    else if ("goto".equals(eventName))
      handleGoto(pageInfo);
    
    // Process sort event
    else if ("sort".equals(eventName)) 
       handleSort(pageInfo);
    
     // Filter the lines of the left and right ddl
    else if ("filterLines".equals(eventName)) 
      handleFilterLines(pageInfo);
    
    else if ("initComment".equals(eventName)) 
      handleInitComment(pageInfo);
    
    else if ("addOneComment".equals(eventName)) 
      handleAddOneComment(pageInfo);
    
    
    // Now, set the info message
    DiffViewer diffBean = (DiffViewer) getBean(pageInfo);
    // The info message is based on the bean state after the handler has run.
    if (diffBean != null && (diffBean.differencesExist() == false))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      final ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),request.getLocale());
      CMUIUtils.setupMessaging(request,rb,"info",null,"NO_DIFF");

    }
    
 
    // Init the proxy object
    return handleHgridEvent(pageInfo);
  }


/**
 * For change plans the bean is always rebuilt, so the comment table reflects fresh data. Other
 * spec types reuse the cached bean.
 */
private void handleInitComment(PageInfo pageInfo){
    DiffViewer diffViewerBean = null;
    SpecType specType =  SpecType.forRequestParam(CMUIUtils.getParameterValue(pageInfo,"specType"));
    if (SpecType.CHANGE_PLANS.equals(specType)){
        diffViewerBean = (DiffViewer) getBean(pageInfo,true);
    }else{
        diffViewerBean = (DiffViewer) getBean(pageInfo);
    }
    if (diffViewerBean == null)
      return;

    AddOneComment addOneCommentBean = diffViewerBean.getAddOneComment();
    if (addOneCommentBean != null){
         // A refresh failure is only logged, and the page still renders.
         try {
            addOneCommentBean.refreshCommentTable() ;
         }  catch (Exception t ){
            if (s_log.isDebugEnabled()) 
                  s_log.debug("Can not refresh comment table:"+t.getMessage());
         }
    }


}

private void handleAddOneComment(PageInfo pageInfo){

    DiffViewer diffViewerBean = null;
    diffViewerBean = (DiffViewer) getBean(pageInfo);
    if (diffViewerBean == null)
      return;

    AddOneComment addOneCommentBean = diffViewerBean.getAddOneComment();

    if (addOneCommentBean != null){
          try {
             // Copies the submitted form fields onto the comment bean before the comment is added.
             BeanUtil.setPropertiesFromRequest(addOneCommentBean, pageInfo.getServletRequest(), new Hashtable(1,1));
             // The flag is saved only when the add reports success. It marks the object list as
             // updated.
             if (addOneCommentBean.addOneComment(pageInfo.getServletRequest())){
                 saveIntoCache(pageInfo, "cmObjListUpdated", Boolean.TRUE);
             }
          }  catch (Exception t ){
             s_log.error("Can not add one comment:"+t.getMessage(), t);
             CMUIUtils.setupMessaging(pageInfo.getServletRequest(), ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),pageInfo.getServletRequest().getLocale()), "error", "ERROR_OPERATION", "ERROR_OPERATION_MAIN");
          }
    }
}

/**
 * The diff navigation bar is handled first, then the table goto is handled as usual.
 */
protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
{
      HttpServletRequest request = pageInfo.getServletRequest();
      String eventSource = CMUIUtils.getParameterValue(request,"source");

      // Check for "diff nav' event
      if ("diffNavBar".equals(eventSource))
        handleDiffNav(pageInfo);

      // Now, handle the comparison table like normal
      return(super.handleGoto(pageInfo));
}

    protected String handleSort(PageInfo pageInfo) throws ServletException, IOException {
    	HttpServletRequest request = pageInfo.getServletRequest();
    	request.getParameter("source");
    	return super.handleSort(pageInfo);
    }

    /**
     * Function to filter the left and right ddl in the diff viewer 
     *     
     * @param pageInfo
     */
    private void handleFilterLines(PageInfo pageInfo) {
       // Submit the form 
       onSubmitForm(pageInfo);

       // The form is submitted before the refresh, so the refresh sees the new filter values.
       DiffViewer diffBean = (DiffViewer) getBean(pageInfo);
       if (diffBean != null) {

          // Refresh the Diff proxy after the Filter has been applied
           diffBean.refreshSqlDiffNode();
       }
    }
    
  /**
   * Attempts to navigate the DB object diff panel.
   */
  private void handleDiffNav(PageInfo pageInfo)
  {
    DiffViewer diffBean = null;
    Object tmpCtx = getBean(pageInfo);

    // A null or non-DiffViewer bean leaves the page unchanged.
    if (tmpCtx != null && tmpCtx instanceof DiffViewer)
      diffBean = (DiffViewer) tmpCtx;
    else
      return;

    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the node relative navigation (-1=prev, 1=next)
    int nNavValue = -1;
    try
    {
       // Expected values are -1 for previous and 1 for next. A missing or non-numeric value ends
       // navigation without moving.
       nNavValue = Integer.parseInt(request.getParameter("value"));
    }
    catch (NumberFormatException nfe)
    {
      if (s_log.isDebugEnabled())
        s_log.debug(nfe.getMessage());

      return;
    }

    // Now, navigate to the new node
   diffBean.navigateSqlDiffNode(nNavValue);
  }

  private void handleHideShow(String event, PageInfo pageInfo)
  {
    DiffViewer diffViewerBean = null;
    // Get the handle on the bean
    diffViewerBean = (DiffViewer) getBean(pageInfo);
    if (diffViewerBean == null)
      return;
    
     

    // Get the flag to change of hiding or showing
    HttpServletRequest request = pageInfo.getServletRequest();
    String id = CMUIUtils.getParameterValue(request,"source");


  // Any event other than "show" hides the pane.
  boolean disclose = "show".equals(event) ? true : false;

    // Update the appropriate action
    if ("leftDDL".equals(id))
      diffViewerBean.discloseLeftDDL(disclose);
    else if ("rightDDL".equals(id))
      diffViewerBean.discloseRightDDL(disclose);
    else if ("srcDiff".equals(id))
    diffViewerBean.discloseSrcDiff(disclose);
    else if ("viewComment".equals(id))
      diffViewerBean.discloseComment(disclose);
    else if ("diffClassesFound".equals(id))
      diffViewerBean.discloseDiffClasses(disclose);
  }


  /**
   * Builds the HGrid proxy from the client state on every request. It caches the proxy and exposes
   * it as the "diffViewerProxy" request attribute.
   */
  private String handleHgridEvent(PageInfo pageInfo)
  {	  
    // Get the request
    final HttpServletRequest request = pageInfo.getServletRequest();
      
    DiffViewer diffViewerBean = (DiffViewer) getBean(pageInfo);
  
    // Get the params
    final String event = request.getParameter("event");
    // "state", "root" and "node" come straight from the request and may be null.
    final String state = request.getParameter("state");
    String root  = request.getParameter("root");
    final String node  = request.getParameter("node");

    // Check to see if _root == root. _root means it is an implicit "Focus" event
    // issued by the client-side code
    if (root == null)
      root = request.getParameter("_root");

    // Determine what type of proxy to use
    HGridDataProxy dataProxy = null;
    // Events that are not recognized get an empty proxy, so the tree state from the client is
    // dropped.
    if ("expand".equals(event))
      dataProxy = new ClientStateHGridDataProxy(state,root,node);
    else if ("focus".equals(event))
      dataProxy = new ClientStateHGridDataProxy(state,root);
    else if ("expandAll".equals(event))
      dataProxy = new ClientStateHGridDataProxy(state,root,true);
    else if ("collapseAll".equals(event))
      dataProxy = new ClientStateHGridDataProxy(state,root,false);
    else 
      dataProxy = new ClientStateHGridDataProxy();
    
    // Use a default, if the object wasn't cached off
    if (dataProxy == null)
      dataProxy = new ClientStateHGridDataProxy();
    
    ((ClientStateHGridDataProxy) dataProxy).setBreadCrumbsEnabled(false);
    
    // Cache the data proxy and expose it to the page
    setCachedObject(pageInfo, "diffViewerProxy", dataProxy);
    request.setAttribute("diffViewerProxy",dataProxy);
    
    // This must stay the same as getDefaultPage.
    return("/database/changemgr/diffViewer");
  }
  
  /**
   * @see oracle.sysman.dbTarget.db.changemgr.controller.CMBaseController
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // The base attributes are set first, then the cancel URL and comment bean are added.
    super.setRequestAttributes(pageInfo);

    // Get the page parameters
    HttpServletRequest request = pageInfo.getServletRequest();
    // A "cancelURL" on the request takes precedence over the object list default.
    String cancelURL = CMUIUtils.getParameterValue(pageInfo,"cancelURL");

    // Use a predefined URL if not specified on the request line
    if (cancelURL == null)
      cancelURL = CMObjectListController.getCMObjectListCancelURL(pageInfo);

    // Put the cancel URL in the request scope
    request.setAttribute("cancelURL",cancelURL);

    // The comment bean is exposed only when both the diff bean and its comment bean exist.
    DiffViewer diffViewerBean = (DiffViewer) getBean(pageInfo);
    if (diffViewerBean != null) {
       AddOneComment addOneCommentBean = diffViewerBean.getAddOneComment();
       if (addOneCommentBean != null) {
            request.setAttribute(AddOneComment.s_beanKey, addOneCommentBean);
       }
    }


  }
  
  /**
   * This name is the cache key used by getBean to store and find the DiffViewer.
   */
  protected String getDefaultCMBeanName()
  {
    return("diffViewerBean");
  }

  /**
   * Log4j Category for debugging messages
   */
  private static Category s_log = Category.getInstance(DiffViewerController.class);

}
