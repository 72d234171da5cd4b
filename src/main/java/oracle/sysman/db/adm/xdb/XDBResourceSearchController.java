/*
 * Drives a console page that searches and browses resources, shown either as a paged table or as a
 * hierarchical grid. handleEvent turns the request's "event" parameter into a handler. Search and
 * refresh handlers load the active view's bean. Create, view, edit and delete handlers redirect to
 * the resource page, carrying the selected row's names and a URL back here. All handlers share one
 * XDBResourceSelectObject cached under "mainSearchBean", which holds the view mode and both data
 * beans. After the handler runs, handleEvent applies any hierarchical-grid event, then records the
 * chosen page and publishes the request attributes that page reads.
 */
package oracle.sysman.db.adm.xdb;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.xdb.XDBRequestParams;
import oracle.sysman.emo.xdb.res.XDBResHGridAttributes;
import oracle.sysman.emo.xdb.res.XDBResHGridBean;
import oracle.sysman.emo.xdb.res.XDBResourceSearchUIXBean;
import oracle.sysman.emo.xdb.res.XDBResourceSelectObject;

/**
 * Keeps no instance fields. All state shared between requests goes through the PageInfo cache (the
 * select object and the page name), so any handler can be reached by a fresh request or a
 * redirect.
 */
public class XDBResourceSearchController extends XDBRootController
{

  /**
   * Returns the key unchanged, adding no page- or request-specific qualifier to it.
   */
  public String getCachedKey(PageInfo pageInfo, String key)
  {
    return key;
  }

  /**
   * Returns a PageForward only for events that redirect: create, view, edit, delete and display
   * contents, plus the session-timeout case. Every other path records a page file name and returns
   * null, so that page is rendered for this request. For example, event "sort" runs handleSort and
   * handleHGridEvent, then shows the search page with setRequestAttributes applied.
   */
  protected PageForward handleEvent(PageInfo pageInfo) throws  IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String newPage = null;
    String event = Em2goUtil.getParameterFromRequest(request, "event");
    // When the repository check fails, no event is dispatched and the grid is left untouched. Only
    // the error banner is set, using the titleText and mainText keys the page reads, and the
    // default page is shown.
    if(!isXDBInstalled(pageInfo)) 
    {
        Hashtable errors = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.db.rsc.xdb.XDBErrMsg", request);
        errors.put("titleText",rb.getString("XDB_SETUP_ERROR"));
        errors.put("mainText",rb.getString("XDB_NOT_INSTALLED"));
        request.setAttribute("errors",errors);
    } else 
    {    

    logDebugMessage("XDBResourceSearchController.handleEvent() called for event:" + event);
    // An empty event is treated as a search, while a missing event dispatches nothing and falls
    // through to the default page.
    if(event != null && event.length() == 0)
      event = "search";
    if(event != null)
    {
      // Event names are matched ignoring case. "search" and "xdbResViewFlatList" both run a full
      // search. "noSearch" resets the select object and reloads without applying the form. Any
      // name not listed here is passed to the superclass onEvent.
      if(event.equalsIgnoreCase("search"))
        newPage = onXDBResourceSearchEvent(pageInfo, true);
      else
      if(event.equalsIgnoreCase("noSearch"))
        newPage = onXDBResourceSearchEvent(pageInfo, false);
      else
      if(event.equalsIgnoreCase("xdbResViewFlatList"))
        newPage = onXDBResourceSearchEvent(pageInfo, true);
      else
      if(event.equalsIgnoreCase("create"))
        return onCreate(pageInfo);
      else
      if(event.equalsIgnoreCase("view"))
        return onView(pageInfo);
      else
      if(event.equalsIgnoreCase("edit"))
        return onEdit(pageInfo);
      else
      if(event.equalsIgnoreCase("delete"))
        return onDeleteObject(pageInfo);
      else
      if(event.equalsIgnoreCase("redisplay"))
      {
        // The beans are reloaded before the banner is built so the redisplayed page shows current
        // data.
        onRefresh(pageInfo);
        newPage = onReDisplay(pageInfo);
      } else
      if(event.equalsIgnoreCase("doDelete"))
        newPage = onDoDeleteEvent(pageInfo);
      else
      if(event.equalsIgnoreCase("xdbResDisplayContents"))
        return onDisplayContents(pageInfo);
      else
      if(event.equalsIgnoreCase("xdbResViewHierarchy"))
        newPage = onViewHierarchyEvent(pageInfo);
      else
      if(event.equalsIgnoreCase("goto"))        
        newPage = handleGoto(pageInfo);
      else
      if(event.equalsIgnoreCase("sort"))        
        newPage = handleSort(pageInfo);
      else
        newPage = onEvent(event, pageInfo);
    }
    // Runs for every non-redirecting event, so an HGrid expand or focus is applied on top of
    // whatever the event above did.
    handleHGridEvent(pageInfo);  
    } // end of isXDBInstalled check
    // newPage is still null when the repository is not installed, when the event parameter is
    // missing, or when handleGoto, handleSort or onEvent chose no page.
    if(newPage == null) 
      newPage = getDefaultPage();
    // A page name that fails validation sends the user to the session-timeout page, carrying the
    // target and type parameters over.
    if(!validateFileNameState(newPage, pageInfo)) 
    {
        // The redirect target is "<context>/console/database/sessionTimeout", with target, type,
        // cmeTarget and cmeType copied from the current request.
        return new PageForward(ParamUtil.appendParams(request.getContextPath() + "/console/" + "database/sessionTimeout", "target,type,cmeTarget,cmeType", request), true);
    } else
    {
      // Cached so that getPageHeader can later find the page name without the request.
      setCachedObject(pageInfo, "pageName", newPage);
      pageInfo.setFileName(newPage);
      // Must follow setFileName, because setRequestAttributes reads pageInfo.getFileName() to
      // decide whether to publish the search beans and the row-limit banner.
      setRequestAttributes(pageInfo);
      // A null forward tells the caller to render the file name set above rather than redirect.
      return null;
    }
  }
  
  /**
   * Acts only when the select object is in hierarchy view; in table view it only logs. It reads
   * the grid's posted tree state and picks a data proxy for the event. It stores that proxy on the
   * grid bean and publishes it as the "proxy" request attribute, which the page renders.
   */
  protected void handleHGridEvent(PageInfo pageInfo) throws ServletException, IOException
  {
    String newPage = null;
    String source = null;
    String state = null;
    String root = null;
    String node = null;
    String uniqueID = null;
    String event = null;
    HttpServletRequest req =pageInfo.getServletRequest();
    // Fetching the select object here creates and caches it if none exists yet, so isHGridView is
    // never called on null.
    XDBResourceSelectObject selObj = getXDBResSelectObject(pageInfo);
    if(selObj.isHGridView()) {
        source = req.getParameter("source");        
        state = req.getParameter("state");        
        root = req.getParameter("root");
        node = req.getParameter("node");        
        event = req.getParameter("event");
        // The node parameter is a displayed slot, mapped to the node's unique id through
        // "resHGrid:displayedItem:<node>".
        uniqueID = req.getParameter(getDispItemParamName(node));
        // Falls back to "_root" when the grid posts the root under that name.
        if(root == null) {
            root = req.getParameter("_root");
        }
    
        logDebugMessage("############ handleHGridEvent method called for XDBResourceSearchController ....");
        logDebugMessage("source is:[" + source+", state is:[" + state+"], root is:[" + root+"], nodeParam is:[" + node +"], node is:[" + uniqueID +"], and event is:[ " + event+"]");
        HGridDataProxy proxy = null; 
        // The proxy is rebuilt from the client-held tree state on each request; a redisplay or
        // delete keeps the bean's proxy, and any other event gets an empty proxy.
        if("expand".equals(event))
        { 
          // Each grid event maps to a ClientStateHGridDataProxy built from the posted state and
          // root. "expand" also passes the displayed node, and "expandAll" and "collapseAll" pass
          // true and false respectively.
          proxy = new ClientStateHGridDataProxy(state, root, node); 
        } else 
        if("focus".equals(event)) {
          proxy = new ClientStateHGridDataProxy(state, root); 
        } else 
        if("expandAll".equals(event)) {
          proxy = new ClientStateHGridDataProxy(state, root, true);
        } else 
        if("collapseAll".equals(event)) {
          proxy = new ClientStateHGridDataProxy(state, root, false); 
        } else 
        if(("redisplay".equalsIgnoreCase(event) || "doDelete".equalsIgnoreCase(event)) && getXDBResHGridBean(pageInfo).getProxy() != null)
        {
          // Reusing the bean's proxy keeps the tree shape the user had, because onRefresh has just
          // reloaded the bean during a redisplay or delete.
          proxy = getXDBResHGridBean(pageInfo).getProxy();
        } else
        {
          proxy = new ClientStateHGridDataProxy(); 
        }
        XDBResHGridBean hGridBean  = getXDBResHGridBean(pageInfo);
        hGridBean.setProxy(proxy);
        Hashtable errors = new Hashtable();
        // Only an expand fetches children from the database; other events just reshape the client
        // state.
        if("expand".equals(event)) {
             // uniqueID is the value posted for the displayed slot named by the node parameter, so
             // the children loaded belong to that node. The request parameters and page properties
             // are passed through to the bean.
             hGridBean.updateTreeForFolder(getEMConnection(req), uniqueID, errors, getRequestParams(pageInfo), pageInfo.getProperties());
        }
        ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
        // Published as a request attribute, so the page reads the proxy set for this request
        // rather than any earlier one.
        req.setAttribute("proxy", proxy);    
    }//if ends here....
    logDebugMessage("##################### XDBResourceSearchController.handleHGridEvent completed..."); 
  }
  
  /**
   * Adds a single link, and only for the search page: its text comes from the XDBRESOURCES bundle
   * key and its destination is empty. Any other destination page adds nothing to vLinks.
   */
  protected void addPageBreadCrumbs(PageInfo pageInfo, String destPage, Vector vLinks)
  {
    Link link;
      
    HttpServletRequest request = pageInfo.getServletRequest();      
    ResourceBundle dbMsgBundle = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);
    if("/database/xdb/res/searchPage".equals(destPage)) 
    {
        link = new Link();
        String text = dbMsgBundle.getString("XDBRESOURCES");
        link.setName(text);
        link.setDestination("");
        link.setText(text);
        vLinks.add(link);
    }
  }

  /**
   * Needs no selected row. It redirects to "<context>/console/database/xdb/XDBResource" with event
   * "create" and otype "XDBRESOURCE", then appends target, type, cmeTarget and cmeType from the
   * request. The cancel URL returns here with event "redisplay" and lastEvent "create".
   */
  protected PageForward onCreate(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    HashMap<String, String> props = new HashMap<String, String>();
    props.put("cancelURL", getCreateCancelURL(pageInfo));
    props.put("event", "create");
    props.put("otype", "XDBRESOURCE");
    String url = req.getContextPath() + "/console" + "/database/xdb/XDBResource";
    url = URLUtil.getURL(url, props);
    String createURL = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", req);
    logDebugMessage("XDBResourceSearchController.onCreate will create pageforward with createURL as:" + createURL);
    return new PageForward(createURL, true);
  }

  /**
   * Uses the selected row's oname and sname, found through getSelectedIndex, so the request must
   * carry a table or grid selection.
   */
  protected PageForward onEdit(PageInfo pageInfo)
  {
    logDebugMessage("XDBResourceSearchController.onEdit() called..");
    return createPageForwardForEvent(pageInfo, "edit");
  }

  /**
   * Works like onEdit, but the resource page receives event "xdbResDisplayContents".
   */
  protected PageForward onDisplayContents(PageInfo pageInfo)
  {
    logDebugMessage("XDBResourceSearchController.onDisplayContents called.. ");
    return createPageForwardForEvent(pageInfo, "xdbResDisplayContents");
  }

  /**
   * The form is applied before the row is read, so the view mode used below is the one after
   * submission. Because the event here is "delete", onSubmitForm changes no view mode itself. The
   * redirect carries two URLs: backURL returns to a redisplay, and deleteURL posts the confirmed
   * delete back here.
   */
  protected PageForward onDeleteObject(PageInfo pageInfo)
  {
    logDebugMessage(" #### XDBResourceSearchController.onDeleteObject called... ");
    onSubmitForm(pageInfo);
    HttpServletRequest req = pageInfo.getServletRequest();
    String oType = "XDBRESOURCE";
    HashMap props = new HashMap();
    XDBResourceSelectObject selObj = getXDBResSelectObject(pageInfo);
    String oname = null;
    String sname = null;
    // For example, in table view with start index 11 and "resSearchTable:selected" 2, selIndex is
    // 12, and both names are read from row 12 of the table bean.
    int selIndex = getSelectedIndex(pageInfo);
    if(selObj.isHGridView()) {
        oname = selObj.getUIXHGridBean().getOName(selIndex);
        sname = selObj.getUIXHGridBean().getSName(selIndex);
    } else 
    {
        oname = selObj.getUIXTableBean().getOName(selIndex);
        sname = selObj.getUIXTableBean().getSName(selIndex);
    }
    props.put("oname", oname);
    props.put("sname", sname);
    props.put("event", "delete");
    props.put("otype", oType);
    props.put("backURL", getSearchRedisplayUrl(pageInfo));
    props.put("deleteURL", getDeleteURL(pageInfo));
    String url = req.getContextPath() + "/console" + "/database/xdb/XDBResource";
    url = URLUtil.getURL(url, props);
    String delURL = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", req);
    logDebugMessage("XDBResourceSearchController.onEdit will create pageforward for delete with url:" + delURL);
    return new PageForward(delURL, true);
  }

  protected PageForward onView(PageInfo pageInfo)
  {
    logDebugMessage("XDBResourceSearchController.onView() called...");
    return createPageForwardForEvent(pageInfo, "view");
  }

  /**
   * Ignores the event and always returns the cached select object, creating it if needed. Callers
   * such as onSubmitForm and onRefresh cast the result to XDBResourceSelectObject.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    String event = req.getParameter("event");
    logDebugMessage("####### XDBResourceSearchController.getBean() called for event:[" + event + "]...");
    Object bean = getXDBResSelectObject(pageInfo);
    logDebugMessage("####### XDBResourceSearchController.getBean() returns " + bean);
    return bean;
  }

  /**
   * The xdbResourceBundle attribute is set for every page. The beans and the row-limit banner are
   * set only when the page file is the search page (case ignored). dataBean is the table bean in
   * table view and the grid bean otherwise.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    logDebugMessage("################ XDBResourceSearchController.setRequestAttributes called..");
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = Em2goUtil.getParameterFromRequest(request, "event");
    request.setAttribute("xdbResourceBundle", new BundleDataObject(NLSUtil.getBundle("oracle.sysman.db.rsc.xdb.XDBResMsg", request)));
    String pageName = pageInfo.getFileName();
    if("/database/xdb/res/searchPage".equalsIgnoreCase(pageName))
    {
      logDebugMessage("Setting resource attributes for XDBRES_SEARCH_PAGE");
      XDBResourceSelectObject selObj = getXDBResSelectObject(pageInfo);
      request.setAttribute("mainSearchBean", selObj);
      boolean bExceedRowCount = false;
      if(selObj.isTableView()) 
      {
        XDBResourceSearchUIXBean tableBean = selObj.getUIXTableBean();
        request.setAttribute("dataBean", tableBean);
        bExceedRowCount = tableBean.isExceedRowCount();
      } else 
      {
        XDBResHGridBean hGridBean = selObj.getUIXHGridBean();
        request.setAttribute("dataBean", hGridBean);
        bExceedRowCount = hGridBean.isExceedRowCount();
      }
      if(bExceedRowCount)
      {
        ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);
        // Sorting a truncated result gets its own refine text; the row cap shown to the user is
        // fixed at 2000.
        MessageFormat msgFmt = new MessageFormat(rb.getString(event != null && event.equalsIgnoreCase("sort") ? "LRS_SORTING_REFINE" : "LRS_REFINE"));
        // The refine message takes a single placeholder, filled with the string "2000".
        Object args[] = {
          "2000"
        };
        Hashtable msgInfo = new Hashtable();
        msgInfo.put("titleText", rb.getString("INFORMATION"));
        msgInfo.put("mainText", msgFmt.format(args));
        // Runs after the event handler, so this "info" attribute replaces any success or
        // information banner onReDisplay set earlier in the same request.
        request.setAttribute("info", msgInfo);
      }
    }
    logDebugMessage("################## XDBResourceSearchController.setRequestAttributes end..");
  }

  /**
   * The superclass result is returned as the error table. After that, the view mode on the cached
   * select object is set from the event. "xdbResViewFlatList" gives 0 and "xdbResViewHierarchy"
   * gives 1. "search" gives 0 only when the name pattern is non-empty; with an empty pattern the
   * current mode is kept. The pageName value is only logged.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    if(pageName == null)
      pageName = pageInfo.getFileName();
    logDebugMessage("XDBResourceSearchController.submitForm called for page name: " + pageName + " with page info " + pageInfo);
    Hashtable errors = new Hashtable();
    // The new Hashtable above is replaced by the superclass result, which may be null.
    errors = super.onSubmitForm(pageInfo);
    String event = request.getParameter("event");
    // Trims before testing, unlike handleEvent, which tests only for length zero. An event of "  "
    // therefore counts as search here but is passed to onEvent by handleEvent.
    if(event != null && event.trim().length() == 0)
      event = "search";
    XDBResourceSelectObject selBean = (XDBResourceSelectObject)getBean(pageInfo);
    // view search mode: 0 = flat list, 1 = hierarchy
    if(event != null && event.equals("xdbResViewFlatList"))
      selBean.setViewSearchMode(0);
    else
    if(event != null && event.equals("xdbResViewHierarchy"))
      selBean.setViewSearchMode(1);
    else
    if(event != null && event.equals("search"))
      if(selBean.getResNamePattern() != null && selBean.getResNamePattern().length() > 0)
        selBean.setViewSearchMode(0);
    logDebugMessage("XDBResourceSearchController.onSubmitForm ended...");
    return errors;
  }

  /**
   * Used by handleEvent whenever no handler chose a page, including when the repository is not
   * installed.
   */
  protected String getDefaultPage()
  {
    logDebugMessage("########### getDefaultPage called for XDBResourceSearchController");
    return "/database/xdb/res/searchPage";
  }

  /**
   * Differs from getSearchRedisplayUrl in two ways: it adds lastEvent "create", and it ends with a
   * fixed "&objectType=XDBRESOURCE" instead of copying objectType and otype from the request.
   */
  protected String getCreateCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    Hashtable hash = new Hashtable();
    hash.put("event", "redisplay");
    hash.put("lastEvent", "create");
    String url = URLUtil.getURL(req.getContextPath() + "/console" + "/database/xdb/XDBResourceSearch", hash);
    url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,objectType,otype", req);
    // objectType is excluded from the copied parameters and then appended fixed to XDBRESOURCE, so
    // it never appears twice.
    url = (new StringBuilder(String.valueOf(url))).append("&objectType=").append("XDBRESOURCE").toString();
    logDebugMessage("getCreateCancelURL returned: " + url);
    return url;
  }

  /**
   * The result indexes the active view's bean (getOName, getSName, getSelectedResource), so each
   * caller must read names from the same view this method checked.
   */
  protected int getSelectedIndex(PageInfo pageInfo)
  {
    logDebugMessage(" ##### XDBResourceSearchController.getSelectedIndex() called... ");
    HttpServletRequest request = pageInfo.getServletRequest();
    XDBResourceSelectObject selObj = getXDBResSelectObject(pageInfo);
    int index = 0;
    if(selObj.isHGridView())
    {
      String selIndex = request.getParameter("resHGrid:selected");
      logDebugMessage("Selected index returned:[" + selIndex + "]...");
      if(selIndex == null)
        selIndex = "0";
      // Example: "resHGrid:selected" = 3 and "resHGrid:displayedItem:3" = 17 give index 17. With
      // no selection, slot 0 is looked up.
      String idParamName = "resHGrid:displayedItem:" + selIndex;
      String uniqueID = request.getParameter(idParamName);
      logDebugMessage("uniqueID returned:[" + uniqueID + "]....");
      // In hierarchy view the row index is not the selected position itself: "resHGrid:selected"
      // names a displayed slot (default slot 0), and the value of "resHGrid:displayedItem:<slot>"
      // is parsed as the index; a missing or non-numeric value throws NumberFormatException.
      index = Integer.parseInt(uniqueID);
    } else
    {
      String selectedIndex = request.getParameter("resSearchTable:selected");
      XDBResourceSearchUIXBean bean = selObj.getUIXTableBean();
      if(selectedIndex != null) 
      {
          // A non-numeric selection throws NumberFormatException, and the start index is not
          // checked against the table's size.
          int relativeIndex = Integer.parseInt(selectedIndex);
          // Table selection is relative to the current page and start index is 1-based, so start
          // 21 with row 3 selected gives (21 - 1) + 3 = 23; with no selection the index stays 0.
          index = (bean.getStartIndex() - 1) + relativeIndex;
      }
    }
    logDebugMessage(" #####  XDBResourceSearchController.getSelectedIndex() returned: " + index);
    return index;
  }

  /**
   * Builds the confirmation target used by onDeleteObject. It points at this controller's
   * "/database/xdb/XDBResourceSearch" with event "doDelete" and the selected row's sname and
   * oname. cancelURL and backURL are both the redisplay URL, and lastEvent is "hGridSearch" in
   * both views.
   */
  protected String getDeleteURL(PageInfo pageInfo)
  {
    String deleteURL = "";
    HttpServletRequest req = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    int selIndex = getSelectedIndex(pageInfo);
    XDBResourceSelectObject selObj = getXDBResSelectObject(pageInfo);
    String oname = null;
    String sname = null;
    if(selObj.isHGridView())
    {
      XDBResHGridBean bean = selObj.getUIXHGridBean();
      oname = bean.getOName(selIndex);
      sname = bean.getSName(selIndex);
    } else
    {
      XDBResourceSearchUIXBean bean = selObj.getUIXTableBean();
      oname = bean.getOName(selIndex);
      sname = bean.getSName(selIndex);
    }
    logDebugMessage("oname is:" + oname + ",sname is:" + sname + " for row index:" + selIndex);
    String baseURL = req.getContextPath() + "/console" + "/database/xdb/XDBResourceSearch";
    props.put("sname", sname);
    props.put("oname", oname);
    props.put("event", "doDelete");
    props.put("otype", "XDBRESOURCE");
    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    props.put("backURL", getSearchRedisplayUrl(pageInfo));
    // The delete confirmation posts back to this controller with event doDelete, which is handled
    // by onDoDeleteEvent.
    props.put("lastEvent", "hGridSearch");
    baseURL = URLUtil.getURL(baseURL, props);
    deleteURL = ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType,objectType,otype", req);
    logDebugMessage("XDBResourceSearchController.getDeleteURL returned: " + deleteURL);
    return deleteURL;
  }

  /**
   * onDoDelete in the superclass performs the deletion for otype "XDBRESOURCE", and any failure
   * shows up as the "errors" request attribute. The success text names the object type label and
   * the oname parameter. The sname parameter is not used in it.
   */
  protected String onDoDeleteEvent(PageInfo pageInfo) throws  ServletException, IOException
  {
    logDebugMessage(" ###### XDBResourceSearchController.onDoDeleteEvent() called....");
    String newPage = null;
    onDoDelete(pageInfo, "XDBRESOURCE");
    HttpServletRequest request = pageInfo.getServletRequest();
    // Success text is only set when onDoDelete left no errors on the request; the list is
    // refreshed either way.
    Hashtable errors = (Hashtable)request.getAttribute("errors");
    if(errors == null || errors.isEmpty())
    {
      ResourceBundle dbMsgBundle = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);
      String objectType = dbMsgBundle.getString("XDBRESOURCE");
      String oname = request.getParameter("oname");
      request.getParameter("sname");
      MessageFormat msgFormat = new MessageFormat(dbMsgBundle.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
      Object args[] = {
        objectType, oname
      };
      request.setAttribute("operation_successful", msgFormat.format(args));
    }
    // Refreshing before onReDisplay lets the redisplayed list drop the deleted resource. It also
    // lets onReDisplay find the "operation_successful" attribute set above, which takes precedence
    // over a request parameter of the same name.
    onRefresh(pageInfo);
    newPage = onReDisplay(pageInfo);
    logDebugMessage(" ###### XDBResourceSearchController.onDoDeleteEvent() returned page: " + newPage);
    return newPage;
  }

  /**
   * Reloads the active view from scratch. With search true, the form is applied through
   * onSubmitForm. With false, no form is applied, the error table stays empty, and the beans load
   * with default settings. Either way the search page is returned, and an error banner titled
   * ERRORS is added only when errors were reported.
   */
  protected String onXDBResourceSearchEvent(PageInfo pageInfo, boolean search)
  {
    logDebugMessage("XDBResourceSearchController.onXDBResourceSearchEvent called with search flag: " + search);
    // Clearing the cached select object first means each search starts from default view settings
    // before the form is reapplied.
    resetBean(pageInfo);
    Hashtable errors = new Hashtable();
    if(search)
      errors = onSubmitForm(pageInfo);
    XDBResourceSelectObject selBean = (XDBResourceSelectObject)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    NLSUtil.getBundle("oracle.sysman.db.rsc.xdb.XDBResMsg", request);
    ResourceBundle dbMsgBundle = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);
    // Built with the redisplay URL so the beans receive a way back to this page, together with the
    // request parameters.
    XDBRequestParams params = getRequestParams(pageInfo, getSearchRedisplayUrl(pageInfo));
    if(selBean.isHGridView()) 
    {
        XDBResHGridBean hGridBean = selBean.getUIXHGridBean();
        hGridBean.setBaseHGridAttribs(XDBResHGridAttributes.getRootInstance());
        // Mode 1 marks the hierarchy as holding search results, 0 as plain browsing; onRefresh
        // reads this back through isInSearch.
        int mode = 0;
        if(search)
            mode = 1;
        // The bean adds any load errors to the same table tested below, so a failed load shows as
        // an error banner on the search page.
        hGridBean.init(getEMConnection(pageInfo), errors, params, pageInfo.getProperties(), mode);
    } else 
    {
      XDBResourceSearchUIXBean tableBean = selBean.getUIXTableBean();
      tableBean.init(getEMConnection(pageInfo), errors, params);
    }
    String searchPage = "/database/xdb/res/searchPage";
    if(errors != null && !errors.isEmpty())
    {
      errors.put("titleText", dbMsgBundle.getString("ERRORS"));
      request.setAttribute("errors", errors);
      return searchPage;
    } else
    {
      return searchPage;
    }
  }

  /**
   * Applying the form with event "xdbResViewHierarchy" switches the select object to view mode 1.
   * The grid is then always initialised with mode 1 and the root attributes, without resetting the
   * select object first.
   */
  protected String onViewHierarchyEvent(PageInfo pageInfo)
  {
    String searchPage = "/database/xdb/res/searchPage";
    logDebugMessage(" ##### XDBResourceSearchController.onViewHierarchyEvent() called.....");
    HttpServletRequest req = pageInfo.getServletRequest();
    ResourceBundle dbMsgBundle = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", req);
    Hashtable errors = new Hashtable(); 
    // The table assigned on the previous line is discarded; errors is now the superclass result
    // and may be null, which both checks below allow.
    errors = onSubmitForm(pageInfo); 
    // The hierarchy is only loaded when the form gave no errors, otherwise the page shows the
    // errors with the previous data.
    if( errors == null || errors.isEmpty())
    {    
        XDBResHGridBean hGridBean = getXDBResHGridBean(pageInfo);
        hGridBean.setBaseHGridAttribs(XDBResHGridAttributes.getRootInstance());
        XDBRequestParams params = getRequestParams(pageInfo, getSearchRedisplayUrl(pageInfo));
        hGridBean.init(getEMConnection(pageInfo), errors, params, pageInfo.getProperties(), 1);
    }


    if(errors != null && !errors.isEmpty())
    {
      errors.put("titleText", dbMsgBundle.getString("ERRORS"));
      req.setAttribute("errors", errors);
    }
    logDebugMessage(" ##### XDBResourceSearchController.onViewHierarchyEvent() completed.....");
    return searchPage;
  }

  /**
   * Reloads whichever view is active, without resetting the select object, so the view mode and
   * other cached settings survive. Load errors go into a local table and are not published. A
   * select object in neither table nor hierarchy view is left as it is.
   */
  protected void onRefresh(PageInfo pageInfo)
  {
    Hashtable errors = new Hashtable();
    XDBResourceSelectObject selBean = (XDBResourceSelectObject)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    NLSUtil.getBundle("oracle.sysman.db.rsc.xdb.XDBResMsg", request);
    String cancelURL = getSearchRedisplayUrl(pageInfo);
    XDBRequestParams params = getRequestParams(pageInfo, cancelURL);
    if(selBean.isHGridView()) 
    {
      XDBResHGridBean bean = getXDBResHGridBean(pageInfo);
      int mode = 0;
      // Keeps the current search/browse mode so a redisplay does not drop the user's search.
      if(bean.isInSearch())
        mode = 1;
      bean.setBaseHGridAttribs(XDBResHGridAttributes.getRootInstance());
      bean.init(getEMConnection(pageInfo), errors, params, pageInfo.getProperties(), mode);
      // The proxy is republished so the grid keeps its expanded state after a refresh.
      if(bean.getProxy() != null)
        request.setAttribute("proxy", bean.getProxy());
    } else
    if(selBean.isTableView())
    {
      XDBResourceSearchUIXBean bean = selBean.getUIXTableBean();
      bean.init(getEMConnection(pageInfo), errors, params);
    }
  }

  /**
   * Sets at most one banner from earlier operations and always returns the search page. For
   * example, a redirect carrying "operation_failed=x" and no success or information value produces
   * an "errors" banner with mainText "x".
   */
  protected String onReDisplay(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String otype = request.getParameter("otype");
    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);
    String successMsg = (String)request.getAttribute("operation_successful");
    if(successMsg == null)
      successMsg = request.getParameter("operation_successful");
    String infoMsg = (String)request.getAttribute("operation_information");
    if(infoMsg == null)
      infoMsg = request.getParameter("operation_information");
    String errorMsg = (String)request.getAttribute("operation_failed");
    if(errorMsg == null)
      errorMsg = request.getParameter("operation_failed");
    // Only one banner is set per request, in the order success, information, failure, then create
    // result, then cached error; request attributes win over request parameters of the same name.
    if(successMsg != null)
    {
      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("UPDATE_MESSAGE"));
      info.put("mainText", successMsg);
      request.setAttribute("info", info);
    } else
    if(infoMsg != null)
    {
      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("INFORMATION"));
      info.put("mainText", infoMsg);
      request.setAttribute("info", info);
    } else
    if(errorMsg != null)
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("ERRORS"));
      errors.put("mainText", errorMsg);
      request.setAttribute("errors", errors);
    } else
    if(request.getParameter("createOK") != null)
    {
      String msg = null;
      String key = request.getParameter("sharedKey");
      // A sharedKey parameter names a specific cached entry; without it, the default cached info
      // entry is read.
      if(key != null)  msg = (String)getCachedInfo(pageInfo, key); else msg = (String)getCachedInfo(pageInfo);
      // Because && binds tighter than ||, this reads msg == null || (msg empty && createOK is
      // "true"): a null cached message always builds a default text, an empty one only when
      // createOK is "true".
      if(msg == null || msg.length() == 0 && request.getParameter("createOK").equals("true"))
      {
        StringBuffer fullObjName = new StringBuffer("");
        String sname = request.getParameter("sname");
        String oname = request.getParameter("oname");
        if(sname != null)
          fullObjName.append(sname).append(".");
        if(oname != null)
          fullObjName.append(oname);
        if(otype != null)
          otype = rb.getString(otype.toUpperCase());
        // The detailed message needs both a name and a resolved type; otherwise the generic
        // create-success text is used.
        if(fullObjName.length() > 0 && otype != null)
        {
          // Example: sname "A" and oname "B" give the name "A.B". With only oname "B", the name is
          // "B" with no dot.
          MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"));
          Object args[] = {
            otype, fullObjName
          };
          msg = msgFmt.format(args);
        } else
        {
          msg = rb.getString("SUCCESS_CREATE_OBJ");
        }
      }
      if(msg != null && msg.length() > 0)
      {
        Hashtable info = new Hashtable();
        info.put("titleText", rb.getString("UPDATE_MESSAGE"));
        info.put("mainText", msg);
        request.setAttribute("info", info);
      }
    } else
    {
      String msg = null;
      String key = request.getParameter("sharedKey");
      // Same lookup as the create branch, but against cached errors; an empty or missing message
      // leaves no banner.
      if(key != null)
        msg = (String)getCachedError(pageInfo, key);
      else
        msg = (String)getCachedError(pageInfo);
      if(msg != null && msg.length() > 0)
      {
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("ERRORS"));
        errors.put("mainText", msg);
        request.setAttribute("errors", errors);
      }
    }
    return "/database/xdb/res/searchPage";
  }

  /**
   * Clears the superclass state first, then drops the cached select object, so the next access
   * builds a new one with default view settings.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    logDebugMessage(" #### XDBResourceSearchController.resetBean() Called... ");
    super.resetBean(pageInfo);
    resetXDBResSelObject(pageInfo);
    logDebugMessage(" #### XDBResourceSearchController.resetBean() completed... ");
  }

  protected void resetXDBResSelObject(PageInfo pageInfo)
  {
    logDebugMessage(" #### XDBResourceSearchController.resetXDBResSelObject() called...");
    XDBResourceSelectObject obj = getXDBResSelectObject(pageInfo);
    // reset is called on the cached instance before its cache entry is removed, so any other code
    // still holding that instance sees it cleared. If nothing was cached, getXDBResSelectObject
    // has just created one, and that new instance is reset and removed.
    obj.reset();
    // Removing the cached entry makes the next getXDBResSelectObject create a fresh instance.
    removeCachedObject(pageInfo, "mainSearchBean");
    logDebugMessage(" #### XDBResourceSearchController.resetXDBResSelObject() completed...");
  }

  /**
   * Shared by onView, onEdit and onDisplayContents. It reads the selected row's oname and sname
   * from the active view's bean and redirects to the resource page with the given event and otype
   * "XDBRESOURCE". The cancel URL leads back to a redisplay here.
   */
  protected PageForward createPageForwardForEvent(PageInfo pageInfo, String event)
  {
    logDebugMessage("XDBResourceSearchController.createPageForwardForEvent called for event:" + event);
    HttpServletRequest req = pageInfo.getServletRequest();
    int selIndex = getSelectedIndex(pageInfo);
    XDBResourceSelectObject selObj = getXDBResSelectObject(pageInfo);
    String oname = null;
    String sname = null;
    if(selObj.isHGridView())
    {
      oname = selObj.getUIXHGridBean().getOName(selIndex);
      sname = selObj.getUIXHGridBean().getSName(selIndex);
    } else
    {
      oname = selObj.getUIXTableBean().getOName(selIndex);
      sname = selObj.getUIXTableBean().getSName(selIndex);
    }
    logDebugMessage("oname is:" + oname + ",sname is:" + sname + " for row index:" + selIndex);
    HashMap props = new HashMap();
    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    props.put("sname", sname);
    props.put("oname", oname);
    props.put("event", event);
    props.put("otype", "XDBRESOURCE");
    String url = req.getContextPath() + "/console" + "/database/xdb/XDBResource";
    url = URLUtil.getURL(url, props);
    String eventURL = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", req);
    logDebugMessage("XDBResourceSearchController.onEdit will create pageforward for event: " + event + "with url:" + eventURL);
    return new PageForward(eventURL, true);
  }

  /**
   * Used as the cancel and back address in every forward. Following it re-enters handleEvent with
   * "redisplay", which refreshes the beans and shows any banner passed back.
   */
  protected String getSearchRedisplayUrl(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    Hashtable hash = new Hashtable();
    hash.put("event", "redisplay");
    String url = URLUtil.getURL(req.getContextPath() + "/console" + "/database/xdb/XDBResourceSearch", hash);
    url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,objectType,otype", req);
    logDebugMessage("getSearchRedisplayUrl returned : " + url);
    return url;
  }

  /**
   * Only the search page has a help topic; every other page, or a null file name, gives null.
   */
  protected String getHelpTopic(PageInfo pageInfo)
  {
    String helpTopic = null;
    String pageName = pageInfo.getFileName();
    logDebugMessage("#### XDBResourceSearchController.getHelpTopic called for page:[" + pageName + "]...");
    if(pageName != null)
      if(pageName.equalsIgnoreCase("/database/xdb/res/searchPage"))
        helpTopic = "xmldb_cs_xml_database_resource_page";
    logDebugMessage("#### XDBResourceSearchController.getHelpTopic returned:[" + helpTopic + "]");
    return helpTopic;
  }

  /**
   * Returns the grid bean held by the select object whatever the current view mode, so callers
   * such as handleHGridEvent and onViewHierarchyEvent get the same instance across requests.
   */
  protected XDBResHGridBean getXDBResHGridBean(PageInfo pageInfo)
  {
    logDebugMessage("#### XDBResourceSearchController.getXDBResHGridBean called....");
    XDBResHGridBean hGridBean = null;
    XDBResourceSelectObject resSelectObj = getXDBResSelectObject(pageInfo);
    hGridBean = resSelectObj.getUIXHGridBean();
    logDebugMessage("#### XDBResourceSearchController.getXDBResHGridBean returned bean with hashCode :[" + hGridBean.hashCode() + "]....");
    return hGridBean;
  }

  /**
   * Always reads from the grid bean, but the index comes from getSelectedIndex. In table view that
   * index is worked out from the table's selection and start index.
   */
  protected String getSelectedResource(PageInfo pageInfo)
  {
    logDebugMessage(" ###### XDBResourceSearchController.getSelectedResource() called....");
    String selResource = null;
    int selIndex = getSelectedIndex(pageInfo);
    XDBResHGridBean bean = getXDBResHGridBean(pageInfo);
    selResource = bean.getSelectedResource(selIndex);
    logDebugMessage(" ###### XDBResourceSearchController.getSelectedResource() returned: [" + selResource + "].....");
    return selResource;
  }

  /**
   * Reads the page name cached by handleEvent rather than the PageInfo file name, so the header
   * matches the page chosen on the last request that set it.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    String header = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = (String)getCachedObject(pageInfo, "pageName");
    logDebugMessage("### XDBResourceSearchController.getPageHeader() called for pageName:[ " + pageName + "]...");
    ResourceBundle dbBundle = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);
    if("/database/xdb/res/searchPage".equals(pageName))
      header = dbBundle.getString("XDBRESOURCES");
    logDebugMessage("### XDBResourceSearchController.getPageHeader() returned header:[ " + header + "]..");
    return header;
  }

  protected XDBResourceSelectObject getXDBResSelectObject(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    logDebugMessage("#### XDBResourceSearchController.getXDBResSelectObject called...");
    // The select object lives in the cache under "mainSearchBean" and is created lazily, so
    // callers never get null.
    XDBResourceSelectObject resSelObject = (XDBResourceSelectObject)getCachedObject(pageInfo, "mainSearchBean");
    if(null == resSelObject)
    {
      resSelObject = new XDBResourceSelectObject();
      setCachedObject(pageInfo, "mainSearchBean",resSelObject);
      logDebugMessage("NEW INSTANCE OF XDBResourceSelectObject is created...");
    }
    logDebugMessage(" #### XDBResourceSearchController.getXDBResSelectObject returned bean with hash code:[" + resSelObject.hashCode() + "]...");
    return resSelObject;
  }

  /**
   * The superclass handles the goto first, and its page is kept unless the source is
   * "resSearchTable". For that table, the bean's start index is set directly from "value"; for
   * example, value "41" makes row 41 the first one shown.
   */
  protected String handleGoto(PageInfo pageInfo) throws  ServletException, IOException
  {
    logDebugMessage(" ##### XDBResourceSearchController.handleGoto called.. ");
    String retPage = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    retPage = super.handleGoto(pageInfo);
    String source = request.getParameter("source");
    String value = request.getParameter("value");
    logDebugMessage(" source is:" + source + " and value is:" + value);
    // source must be present; a missing parameter throws NullPointerException here.
    if(source.equalsIgnoreCase("resSearchTable"))
    {
      XDBResourceSelectObject selObj = getXDBResSelectObject(pageInfo);
      XDBResourceSearchUIXBean searchBean = selObj.getUIXTableBean();
      // A missing value restarts paging at the first row, which is index 1.
      if(value != null)
        searchBean.setStartIndex(Integer.parseInt(value));
      else
        searchBean.setStartIndex(1);
      // Published here because handleGoto chooses the page itself, although setRequestAttributes
      // later sets the same attributes again for the search page.
      request.setAttribute("mainSearchBean", selObj);
      request.setAttribute("dataBean", searchBean);
      retPage = "/database/xdb/res/searchPage";
    }
    logDebugMessage(" ##### XDBResourceSearchController.handleGoto completed.. ");
    return retPage;
  }

  /**
   * The superclass sort runs first. The page is only overridden for "resSearchTable", and a
   * missing source parameter throws NullPointerException, as in handleGoto. Example: column 2 is
   * currently unsorted, so state is null and sort(2, true) is called; once it reports "ascending",
   * the next click calls sort(2, false).
   */
  protected String handleSort(PageInfo pageInfo) throws  ServletException, IOException
  {
    logDebugMessage(" ##### XDBResourceSearchController.handleSort() method... ");
    String retPage = super.handleSort(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    String value = request.getParameter("value");
    logDebugMessage("source is:" + source + "and value is:" + value);
    if(source.equalsIgnoreCase("resSearchTable"))
    {
      XDBResourceSelectObject selObj = getXDBResSelectObject(pageInfo);
      XDBResourceSearchUIXBean searchBean = selObj.getUIXTableBean();
      if(value != null)
      {
        int colIndex = Integer.parseInt(value);
        String state = searchBean.getColumnSortingStatusString(colIndex);
        // Sorts descending only when the column is currently ascending; unsorted or descending
        // columns sort ascending.
        searchBean.sort(colIndex, state == null || !state.equals("ascending"));
      }
      retPage = "/database/xdb/res/searchPage";
      request.setAttribute("mainSearchBean", selObj);
      request.setAttribute("dataBean", searchBean);
    }
    logDebugMessage(" ##### XDBResourceSearchController.handleSort() method... ");
    return retPage;
  }

  /**
   * Builds the context from the sname and oname request parameters, which the delete and create
   * redirects carry. otype is always "XDBRESOURCE", whatever otype the request holds.
   */
  protected AdminObjectContext getContextForOperation(PageInfo pageInfo)
  {
    logDebugMessage(" ##### XDBResourceSearchController.getContextForOperation() method called... ");
    HttpServletRequest request = pageInfo.getServletRequest();
    AdminObjectContext context = new AdminObjectContext();
    String sname = request.getParameter("sname");
    String oname = request.getParameter("oname");
    context.setContextAttribute("otype", "XDBRESOURCE");
    // Empty names are left out of the context rather than stored as blank.
    if(sname != null && !sname.equals(""))
      context.setContextAttribute("sname", sname);
    if(oname != null && !oname.equals(""))
      context.setContextAttribute("oname", oname);
    logDebugMessage(" ##### XDBResourceSearchController.getContextForOperation() method completed... ");
    return context;
  }
  
  /**
   * Builds "resHGrid:displayedItem:<node>"; a null node yields the literal "null" suffix.
   */
  private String getDispItemParamName(String node) {   
      // Example: node "5" gives "resHGrid:displayedItem:5", the parameter holding that slot's
      // unique id.
      StringBuffer buf = new StringBuffer();
      buf.append("resHGrid");
      buf.append(":");
      buf.append("displayedItem");
      buf.append(":");
      buf.append(node);
      return buf.toString();
  }
  
}
