/*
 * Serves the page that lists the items of a change plan. One CPItemList bean is kept in a page
 * cache under a fixed name: it is reused across requests with its request and context refreshed,
 * or it is built from the "guid" parameter. onEvent first runs permission checks in allowEvent and
 * then lets the superclass handle the event. It then dispatches to handlers for viewing, deleting,
 * showing or hiding pre/post scripts, creating items from a comparison and returning; these
 * handlers navigate through setPageForward. Filtering and deletion reload the item table, which
 * also shows any pending confirmation message.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.cp;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.controller.CMObjectListController;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCommandHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.cp.CPItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class CPItemListController extends CMObjectListController {
  /**
   * A cached CPItemList is updated with the current request and context so it does not keep
   * references from an earlier request. Otherwise a new bean is built from the "guid" parameter.
   * Creation errors are swallowed and only printed at debug level, leaving bean as getCachedObject
   * returned it, so callers check the type before use.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    final HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
    final ServletContext servletContext = pageInfo.getServletContext();
    Object bean = getCachedObject(pageInfo, getDefaultCMBeanName());
    if (bean != null && (bean instanceof CPItemList))
    {
      // bean exists. Just update it.
      ((CPItemList) bean).updateRequest(httpServletRequest);
      ((CPItemList) bean).updateContext(servletContext);
    }
    else
    {
      try
      {
        String planGuid = CMUIUtils.getParameterValue(pageInfo, "guid");
        bean = createBean(httpServletRequest, servletContext, planGuid);
      }
      catch (Throwable t)
      {
        if (s_log.isDebugEnabled())
          t.printStackTrace();
      }

      if (bean != null)
        setCachedObject(pageInfo, getDefaultCMBeanName(), bean);
    }
    return bean;
  }

  /**
   * Hook that builds the list bean from the request, the context and the plan GUID taken from
   * "guid".
   */
  protected Object createBean(HttpServletRequest httpServletRequest, ServletContext servletContext,
      String cpGuid) throws Exception
  {
    return new CPItemList(httpServletRequest, servletContext, cpGuid);
  }

  /**
   * Returns null when the cached bean is missing or is not a CPItemList.
   */
  protected ListComm getVersionBean(PageInfo pageInfo)
  {
    final Object obj = getBean(pageInfo);
    return ((obj instanceof CPItemList) ? ((CPItemList) obj).getListComm() : null);
  }

  protected String getDefaultCMBeanName()
  {
    return "cpItemListBean";
  }

  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/changemgr/cp/cpItemList";
  }

  /**
   * The view check applies to every event, while the edit check applies only to
   * launchCreateItemsFromComparison. The view check uses the ListComm GUID and the edit check uses
   * the bean's numeric id. On refusal an error message is queued on the request and false is
   * returned.
   */
  protected boolean allowEvent(String event, PageInfo pageInfo)
  {
    final HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
    final ServletContext servletContext = pageInfo.getServletContext();
    ResourceBundle bundle = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
        httpServletRequest.getLocale());
    final CPItemList cpItemListBean = (CPItemList) getBean(pageInfo);

    getVersionBean(pageInfo);

    if (!CMCommandHandler.canViewChangePlan(httpServletRequest, servletContext,
        getVersionBean(pageInfo).getGuid()))
    {
      CMUIUtils.setupMessaging(httpServletRequest, bundle, "error",
          "ERR_CANNOT_VIEW_CHANGE_PLAN", "ERR_CANNOT_VIEW_CHANGE_PLAN_MAIN");
      return false;
    }

    if ("launchCreateItemsFromComparison".equals(event)
        && !CMCommandHandler.canEditChangePlan(httpServletRequest, servletContext,
        cpItemListBean.getId()))
    {
      CMUIUtils.setupMessaging(httpServletRequest, bundle, "error", "ERR_INSUFFICIENT_PRIVS",
          "ERR_CANNOT_EDIT_CHANGE_PLAN_MAIN");
      return false;
    }

    return true;
  }

  /**
   * A refused event returns null before the superclass runs, so the page redraws with the queued
   * error. The superclass result is kept for events not named here. Each handler called below
   * returns null and does its navigation through setPageForward instead.
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("~~ CPItemListController.onEvent(): " + event);

    if (!allowEvent(event, pageInfo))
      return null;

    String newPage = super.onEvent(event, pageInfo);
    boolean refreshObjList = false;

    if ("launchCreateItemsFromComparison".equals(event))
    {
      newPage = handleLaunchCreateItemsFromComparison(pageInfo);
    }
    else if ("returnFromDiffViewer".equals(event))
    {
      // Coming back from the diff viewer deliberately skips the table reload.
      refreshObjList = false;
    }
    else if ("viewItem".equals(event))
    {
      newPage = handleViewItem(pageInfo);
    }
    else if ("filterResults".equals(event))
    {
      refreshObjList = true;
    }
    else if ("delete".equals(event))
    {
      newPage = handleDelete(pageInfo);
      // The table is reloaded after a delete so the removed item no longer appears.
      refreshObjList = true;
    }
    else if ("show".equals(event))
      newPage = handleShowHide(pageInfo, true);
    else if ("hide".equals(event))
      newPage = handleShowHide(pageInfo, false);
    else if ("return".equals(event))
      newPage = handleReturn(pageInfo);

    if (refreshObjList)
      refreshObjectList(pageInfo);

    return newPage;
  }

  /**
   * Reads a message key stored earlier. Only the comparison-success key shows a confirmation, and
   * its detail arguments are then removed from the cache so the message appears once. The info
   * entry is cleared in every case before the table reloads, and reload errors are swallowed.
   */
  protected void refreshObjectList(PageInfo pageInfo)
  {
    final HttpServletRequest httpServletRequest = pageInfo.getServletRequest();

    String messageKey = (String) getInfoFromCache(pageInfo);
    final ResourceBundle bundle = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
        httpServletRequest.getLocale());

    if ("CREATE_CHANGE_ITEMS_FROM_COMPARISON_SUCC".equals(messageKey))
    {
      String[] msgArg = (String[]) getFromCache(pageInfo,
          "oracle.sysman.dbTarget.db.changemgr.controller.CREATE_ITEMS_FROM_COMPARISON_SUCC");

      CMUIUtils.setupMessaging(httpServletRequest, bundle, "confirmation", messageKey,
          "CREATE_CHANGE_ITEMS_FROM_COMPARISON_SUCC_DETAIL", msgArg);
      if (msgArg != null)
        removeFromCache(pageInfo,
            "oracle.sysman.dbTarget.db.changemgr.controller.CREATE_ITEMS_FROM_COMPARISON_SUCC");
    }

    removeInfoFromCache(pageInfo);

    try
    {
      final CPItemList cpItemListBean = (CPItemList) getBean(pageInfo);
      if (cpItemListBean != null)
        cpItemListBean.refreshObjListTable();
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
        e.printStackTrace();
    }
  }

  /**
   * Builds a cancel URL back to this list, carrying the request's target and type parameters. It
   * then redirects to the create-from-comparison page with that cancel URL so the user can return
   * here. No redirect happens when no launch URL is built.
   */
  protected String handleLaunchCreateItemsFromComparison(PageInfo pageInfo)
  {
    if (pageInfo == null)
      return null;

    final Object obj = getBean(pageInfo);
    if (obj == null || !(obj instanceof CPItemList))
      return null;

    CPItemList cpItemListBean = (CPItemList) obj;
    String cancelTo =
        ParamUtil.appendParams(CMLinkUtils.getCMObjectListURL(pageInfo.getServletContext(),
            cpItemListBean.getGuid(), null, SpecType.CHANGE_PLANS,
            cpItemListBean.getContainer(), CMUIUtils.getParameterValue(pageInfo, "cancelURL"),
            cpItemListBean.getListComm().getName(), null), "target,type",
            pageInfo.getServletRequest());
    String launchTo =
        CMLinkUtils.getCPCreateItemsFromComparisonURL(pageInfo.getServletContext(),
            cpItemListBean.getGuid(), cpItemListBean.getContainer(), cancelTo,
            cpItemListBean.getListComm().getName(), CMUIUtils.getParameterValue(pageInfo,
                "target"), CMUIUtils.getParameterValue(pageInfo, "type"),
            "launchCreateItemsFromComparison");

    if (launchTo != null)
      setPageForward(pageInfo, new PageForward(launchTo, true));

    return null;
  }

  /**
   * The selected row of objListTable is stored in the bean, and getUnblockedIndex then supplies
   * the row used for the URL lookup in the OBJECT column. The URL receives specType, cmCtxType and
   * cancelURL from the request. Nothing happens when no row is selected or the OBJECT column is
   * absent, both giving -1.
   */
  protected String handleViewItem(PageInfo pageInfo)
  {
    if (pageInfo == null)
      return null;

    final Object obj = getBean(pageInfo);
    if (obj == null || !(obj instanceof CPItemList))
      return null;

    HttpServletRequest request = pageInfo.getServletRequest();

    CPItemList cpItemListBean = (CPItemList) obj;
    int idx = CMUIUtils.getSelectedIndex(request, "objListTable");
    int colIdx = cpItemListBean.getColumnIdx("OBJECT");
    TwoDDataSource tds = null;

    cpItemListBean.setSelectedIndex(idx);
    final SimpleTableUIDataSource uds = (SimpleTableUIDataSource) cpItemListBean.getObjListTable();
    tds = uds.getTwoDDataSource();
    String launchTo = null;
    if (idx >= 0 && colIdx >= 0)
    {
      String url = uds.getUrlAt(cpItemListBean.getUnblockedIndex(), colIdx);
      if (url != null)
        launchTo =
            ParamUtil.appendParams(url, "specType,cmCtxType,cancelURL", pageInfo);
    }

    if (launchTo != null)
      setPageForward(pageInfo, new PageForward(launchTo, true));

    return null;
  }

  /**
   * Reads the selected row's type label, numeric object type, schema and object name, checks the
   * right to remove the item, removes it through a repository connection and queues a confirmation
   * naming it.
   */
  private String handleDelete(PageInfo pageInfo)
  {
    final HttpServletRequest request = pageInfo.getServletRequest();
    final ServletContext context = pageInfo.getServletContext();

    String sname = null, oname = null, type = null;
    int typecode = -1;
    int idx = CMUIUtils.getSelectedIndex(request, "objListTable");
    CPItemList listBean = (CPItemList) getBean(pageInfo);
    TwoDDataSource tds = null;

    if (listBean != null)
    {
      listBean.setSelectedIndex(idx);
      tds = ((SimpleTableUIDataSource) listBean.getObjListTable()).getTwoDDataSource();
    }

    if (tds != null && idx >= 0)
    {
      // From here on the index from getUnblockedIndex addresses the data source, not the raw
      // selection.
      idx = listBean.getUnblockedIndex();
      try
      {
        // The fields are read in order, so a failure part way keeps the later ones unset. For
        // example, a non-numeric OBJECTTYPE leaves typecode at -1 and both names null. The error
        // is only logged.
        type = (String) tds.getDataAt(idx, listBean.getColumnIdx("TYPE"));
        typecode = Integer.parseInt((String) tds.getDataAt(idx, listBean.getColumnIdx("OBJECTTYPE")));
        sname = (String) tds.getDataAt(idx, listBean.getColumnIdx("SCHEMA"));
        oname = (String) tds.getDataAt(idx, listBean.getColumnIdx("OBJECT"));
      }
      catch (Exception e)
      {
        s_log.error(e);
      }
    }

    // No row selected (-1) means there is nothing to delete.
    if (idx < 0)
      return null;

    int id = listBean.getId();
    if (!CMCommandHandler.canRemoveChangeItem(request, context, id))
    {
      CMUIUtils.setupMessaging(request, ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
          request.getLocale()), "error", "ERR_INSUFFICIENT_PRIVS", "ERR_INSUFFICIENT_PRIVS_MAIN");
      // No permission to remove the change item
      return null;
    }

    final CMCommandHandler handler = CMCommandHandler.instance();
    Connection repConn = null;
    try
    {
      repConn = CMDBUtils.getRepConnection(request, context);
      handler.removeChangeItem(repConn, id, typecode, sname, oname);
      final ResourceBundle bundle = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
          request.getLocale());

      String[] args = new String[2];
      args[0] = CMUIUtils.getDisplayString(bundle, "CHANGE_ITEM_NFMT");

      // Example label: type "TABLE", schema "HR" and object "EMP" give "TABLE HR.EMP". With only
      // the object it is "TABLE EMP", and with neither name it is just "TABLE".
      String itemFullName = type;
      if (sname != null && oname != null)
        itemFullName = type + " " + sname + "." + oname;
      else if (oname != null)
        itemFullName = type + " " + oname;

      args[1] = itemFullName;

      // args[0] and args[1] fill the {0} and {1} placeholders of DELETE_SUCCESSFUL through
      // MessageFormat.format.
      CMUIUtils.setupMessaging(pageInfo.getServletRequest(), "confirmation", MessageFormat.format(
          CMUIUtils.getDisplayString(bundle, "DELETE_SUCCESSFUL"), args));
    }
    catch (SQLException e)
    {
      // Only SQLException is caught here; it is logged and replaced by a generic operation error
      // on the page.
      s_log.error(e, e);
      CMUIUtils.setupMessaging(pageInfo.getServletRequest(), ResourceBundle.getBundle(
          ChangeMgrCommonMsg.class.getName(), request.getLocale()), "error", "ERROR_OPERATION",
          "ERROR_OPERATION_MAIN");
      return null;
    }
    finally
    {
      // Runs on both the success and failure paths, so the repository connection is always
      // released.
      JDBCUtil.close(repConn);
    }

    return null;
  }

  /**
   * Only flips the bean's pre/post script flag; the null result redraws the same page with the new
   * setting.
   */
  protected String handleShowHide(PageInfo pageInfo, boolean show)
  {
    if (pageInfo == null)
      return null;

    final Object obj = getBean(pageInfo);
    if (obj == null || !(obj instanceof CPItemList))
      return null;

    CPItemList cpItemListBean = (CPItemList) obj;
    cpItemListBean.setShowPrePostScripts(show);

    return null;
  }

  /**
   * The form is submitted first, and then the pre/post script values are read from the request
   * into the bean. After that the user is redirected to cancelURL, but only when isLocalUrl
   * accepts it; otherwise the page stays.
   */
  protected String handleReturn(PageInfo pageInfo)
  {
    if (pageInfo == null)
      return null;

    final Object obj = getBean(pageInfo);
    if (obj == null || !(obj instanceof CPItemList))
      return null;

    CPItemList cpItemListBean = (CPItemList) obj;

    onSubmitForm(pageInfo);
    cpItemListBean.updatePrePostScripts(pageInfo.getServletRequest(), pageInfo.getServletContext());

    String cancelTo = CMUIUtils.getParameterValue(pageInfo, "cancelURL");
    if (cancelTo != null && isLocalUrl(cancelTo, pageInfo.getServletRequest()))
      setPageForward(pageInfo, new PageForward(cancelTo, true));

    return null;
  }

  /**
   * Accepts relative URLs and absolute http or https URLs whose host matches the request's server
   * name. Input with control characters or a leading backslash form is rejected.
   */
  private static boolean isLocalUrl(String url, HttpServletRequest request)
  {
    String u = url.trim();
    for (int i = 0; i < u.length(); i++)
    {
      if (u.charAt(i) < ' ')
        return false;
    }
    if (u.startsWith("\\") || u.startsWith("/\\"))
      return false;

    // end marks the first '/', '?' or '#', and only a colon before it counts as a scheme
    // separator. For example, "page?a=b:c" has '?' at 4 and ':' at 8, so it is relative and true.
    // "javascript:x" has no such character (end 12, colon 10), so it goes on to parsing.
    int end = u.length();
    for (int i = 0; i < u.length(); i++)
    {
      char c = u.charAt(i);
      if (c == '/' || c == '?' || c == '#')
      {
        end = i;
        break;
      }
    }
    int colon = u.indexOf(':');
    if (!u.startsWith("//") && (colon < 0 || colon > end))
      return true;

    try
    {
      URI uri = new URI(u);
      String scheme = uri.getScheme();
      if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
        return false;
      String host = uri.getHost();
      return host != null && host.equalsIgnoreCase(request.getServerName());
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }

  /**
   * Copies the cancelURL parameter into a request attribute for the page, and only when the
   * parameter is present.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    final HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
    final String cancelURL = CMUIUtils.getParameterValue(pageInfo, "cancelURL");
    if (cancelURL != null)
    {
      httpServletRequest.setAttribute("cancelURL", cancelURL);
    }
  }

  /**
   * Breadcrumb order is the root links, then the specification list, then the specification
   * definition.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    final HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
    httpServletRequest.getParameter("event");
    Vector links = new Vector();

    CMLinkUtils.addCMRootLinks(pageInfo, links);
    CMLinkUtils.addSpecListLink(pageInfo, links);
    CMLinkUtils.addSpecDefLink(pageInfo, links);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * log4j Category used for debug tracing and error logging throughout the handlers.
   */
  private static Category s_log = Category
      .getInstance(CPItemListController.class);
}
