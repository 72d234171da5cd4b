/*
 * Shared base for the workspace-manager controllers of the console servlet. It builds the URLs
 * that move between the workspace hgrid, the workspace page and the confirmation page, always
 * carrying target, type and otype over from the current request. It assembles breadcrumbs and page
 * headers, and publishes message tables as request attributes ("errors", "info", "msgTable",
 * "operation_successful") for the pages to render. Subclasses supply the default page and an
 * event-specific breadcrumb link. setUpdateMsgInfo and the savepoint confirm/commit pair read the
 * attributes and parameters set by the other methods, so the order in which attributes are set
 * within one request decides which message is shown.
 */
package oracle.sysman.db.adm.workspacemgr;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.workspacemgr.WorkspaceObjectMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.workspacemgr.AbstractUIXDataSource;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceObject;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceUtils;

public abstract class AbstractWorkspaceController
  extends DBController
{
  /**
   * Logger shared by every subclass under the "db.adm.workspacemgr" category; some methods here
   * print to System.out instead.
   */
  protected static final Log4jLogger logger = Log4jLogger.getInstance("db.adm.workspacemgr");
  /**
   * Page name returned by onActionSavepoint; that page renders the "msgTable", "deleteURL" and
   * "backURL" request attributes set just before returning it.
   */
  static final String DELETE_CONFIRM = "/database/confirmation";

  /**
   * The default page is always chosen by the subclass through getMyDefaultPage.
   */
  protected String getDefaultPage()
  {
    return getMyDefaultPage();
  }

  protected abstract String getMyDefaultPage();

  protected String handleShowSql(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // The parent picks the page. Only for the show-SQL page are the breadcrumbs rebuilt with a
    // trailing SHOWSQL link, and they are stored in the request attribute so later
    // getNavigatorPath(pageInfo) calls reuse them instead of rebuilding without that link.
    String pageName = super.handleShowSql(pageInfo);

    if (("/database/showSQL".equals(pageName)))
    {
      getNavigatorPath(pageInfo, "/database/showSQL");
    }

    return pageName;
  }

  /**
   * Builds the URL that performs a workspace delete: event doDelete plus the object name, with
   * backURL pointing to the workspace hgrid (cancel flag 1), so cancelling or finishing returns to
   * the grid.
   */
  protected String getDeleteURL(PageInfo pageInfo, String pageURL, String oname)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("oname", oname);
    props.put("otype", "WORKSPACE_OBJECT");

    props.put("event", "doDelete");
    props.put("backURL", getCancelURL(request, (short) 1));

    String theURL = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + pageURL, props, null, true);

    theURL = ParamUtil.appendParams(theURL, "target,type,otype", request);
    logger.debug("getDeleteURL:getDeleteURL -->RETURN theURL" + theURL);
    return theURL;
  }

  /**
   * Same shape as getDeleteURL, but the event is chosen by the caller and backURL comes from
   * getBackURL; onActionSavepoint uses it as the confirm target.
   */
  protected String getOnDoEventURL(PageInfo pageInfo, String pageURL, String oname, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("oname", oname);
    props.put("otype", "WORKSPACE_OBJECT");

    props.put("event", event);
    props.put("backURL", getBackURL(pageInfo));

    String theURL = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + pageURL, props, null, true);

    theURL = ParamUtil.appendParams(theURL, "target,type,otype", request);
    System.out.println("getDeleteURL:getRollbackURL -->RETURN theURL" + theURL);
    return theURL;
  }

  /**
   * Formats the workspace-bundle pattern messagesgID with one argument {0}: the display-prepared
   * name, or an empty string when oname is null. For example, a pattern "Delete {0}?" with oname
   * "SP1" yields "Delete SP1?".
   */
  protected String getWorkspaceActionConfMsg(PageInfo pageInfo, String oname, String messagesgID)
  {
    String deleteObjects = "";
    if (oname != null) {
      oname = BeanUtils.prepForDisplay(oname);
      deleteObjects = oname;
    }
    String msg = "";
    MessageFormat msgFmt = new MessageFormat(getStringFromWorkspaceMsg(messagesgID, pageInfo));

    Object[] args = { deleteObjects };
    msg = msgFmt.format(args);
    logger.debug("WorkspaceController:getDeleteMsg -->RETURN getDeleteMsg:" + msg);
    return msg;
  }

  /**
   * Reuses breadcrumbs already cached in the request attribute; they are built, without any
   * destination-page link, only when nothing is cached yet for this request.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Link[] breadcrumbs = (Link[])request.getAttribute("oracle_sysman_emSDK_eml_nav_PageBreadCrumbs");
    if (breadcrumbs == null) {
      breadcrumbs = getNavigatorPath(pageInfo, null);
    }
    return breadcrumbs;
  }

  /**
   * Links are added in a fixed order: target links, the workspace link, the subclass event link,
   * then the destination-page link. The array is stored in the request attribute, replacing any
   * earlier one.
   */
  private Link[] getNavigatorPath(PageInfo pageInfo, String destPage)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Link[] breadcrumbs = null;
    Vector links = new Vector();

    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);

    WorkspaceUtils.addWorkspaceLinkToNavigationPath(pageInfo, links);

    addEventSpecificLink(pageInfo, links);

    getPageBreadcrumbs(pageInfo, destPage, links);

    breadcrumbs = new Link[links.size()];
    links.copyInto(breadcrumbs);
    request.setAttribute("oracle_sysman_emSDK_eml_nav_PageBreadCrumbs", breadcrumbs);

    return breadcrumbs;
  }

  /**
   * Only the show-SQL destination adds a link; a null or any other page name adds nothing.
   */
  private void getPageBreadcrumbs(PageInfo pageInfo, String destPage, Vector pageLinks)
  {
    if (("/database/showSQL".equals(destPage)))
    {
      pageLinks.add(WorkspaceUtils.createLinkInNavigationPath(getResourceBundleString(DBObjectMsg.class.getName(), pageInfo.getServletRequest(), "SHOWSQL")));
    }

  }

  protected abstract void addEventSpecificLink(PageInfo pageInfo, Vector links);

  // cancelFlag: 1 = workspace hgrid, 2 = savepoints page, 3 = conflicts page
  protected String getCancelURL(HttpServletRequest request, short cancelFlag)
  {
    // A flag other than 1, 2 or 3 matches no case and returns the empty string.
    String pageUrl = "";
    switch (cancelFlag) {
    case 1:
      HashMap props = new HashMap();
      props.put("otype", "WORKSPACE_OBJECT");
      // Flag 1 returns to the hgrid without an oname, so the grid opens with no workspace
      // preselected.
      pageUrl = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "database/workspacemgr/workspaceHgrid", props, null, true);

      pageUrl = ParamUtil.appendParams(pageUrl, "target,type,otype", request);
      break;
    case 2:
      props = new HashMap();
      props.put("otype", "WORKSPACE_OBJECT");
      props.put("event", "WORKSPACE_SAVEPOINTS");
      // Flags 2 and 3 copy the current request's oname so the workspace page reopens on the same
      // workspace, with the event selecting the savepoints or conflicts view.
      props.put("oname", request.getParameter("oname"));
      pageUrl = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "database/workspacemgr/workspace", props, null, true);

      pageUrl = ParamUtil.appendParams(pageUrl, "target,type,otype", request);
      break;
    case 3:
      props = new HashMap();
      props.put("otype", "WORKSPACE_OBJECT");
      props.put("event", "WORKSPACE_SHOW_CONFLICT_ACTION");
      props.put("oname", request.getParameter("oname"));
      pageUrl = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "database/workspacemgr/workspace", props, null, true);

      pageUrl = ParamUtil.appendParams(pageUrl, "target,type,otype", request);
    }

    return pageUrl;
  }

  /**
   * Replaces any earlier "errors" attribute with a table holding the localized SQL_ERROR title and
   * the raw message; once it is set, setUpdateMsgInfo hands off to the parent.
   */
  protected void handleSQLErrorCondition(PageInfo pageInfo, String message)
  {
    
    System.out.print("*******ERROR handleSQLErrorCondition : pageInfo:" + pageInfo);
    System.out.print("*******ERROR handleSQLErrorCondition : message:" + message);

    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    errors.put("titleText", getString("SQL_ERROR", pageInfo));
    errors.put("mainText", message);
    request.setAttribute("errors", errors);
  }

  /**
   * Same as handleSQLErrorCondition but with a caller-supplied title.
   */
  protected void handleErrorCondition(PageInfo pageInfo, String title, String message)
  {
    
    System.out.print("*******ERROR handleErrorCondition : pageInfo:" + pageInfo);
    System.out.print("*******ERROR handleErrorCondition: title:" + title);
    System.out.print("*******ERROR handleErrorCondition : message:" + message);

    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    errors.put("titleText", title);
    errors.put("mainText", message);
    request.setAttribute("errors", errors);
  }

  /**
   * Adds the two localized texts to the caller's table and publishes it, so entries the caller
   * already put in the table are shown with them.
   */
  protected void handleValidationErrorCondition(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String mainText = getResourceBundleString(DBObjectMsg.class.getName(), request, "VALIDATION_ERROR");
    String titleText = getResourceBundleString(DBObjectMsg.class.getName(), request, "CORRECT_ERROR");
    errors.put("titleText", mainText);
    errors.put("mainText", titleText);
    request.setAttribute("errors", errors);
  }

  /**
   * Publishes an "info" table; its presence makes setUpdateMsgInfo defer to the parent instead of
   * building a success message.
   */
  protected void handleInfoMessageCondition(PageInfo pageInfo, String wkMessageID)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable info = new Hashtable();
    info.put("titleText", getString("INFORMATION", pageInfo));
    info.put("mainText", getStringFromWorkspaceMsg(wkMessageID, pageInfo));
    request.setAttribute("info", info);
  }

  /**
   * The bundle is looked up by class name for the request's locale; ResourceBundle.getString
   * throws MissingResourceException when the key is absent.
   */
  protected String getResourceBundleString(String msgClassName, HttpServletRequest request, String messageID)
  {
    ResourceBundle rbs = NLSUtil.getBundle(msgClassName, request);
    return rbs.getString(messageID);
  }

  protected String getStringFromWorkspaceMsg(String msgID, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String name = WorkspaceObjectMsg.class.getName();
    return getResourceBundleString(name, request, msgID);
  }

  protected String getPageHeader(PageInfo pageInfo)
  {
    return getStringFromWorkspaceMsg("WORKSPACES_HEADER", pageInfo);
  }

  /**
   * Picks the header pattern and formats it with {0}=otype and {1}=oname. The default is
   * EDIT_OBJ_HDR, or CREATE_OBJ_HDR for a creating bean. A "view" event or viewmode "true" forces
   * VIEW_OBJ_HDR. Otherwise recognized workspace events pick a key from the workspace bundle, e.g.
   * WORKSPACE_MERGE_ACTION gives MERGE_WORKSPACE_HDR.
   */
  public String getHeader(PageInfo pageInfo, String otype, String oname) {
    String msgID = "EDIT_OBJ_HDR";
    String wkmsgID = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    Object[] args = (Object[])null;

    args = new Object[2];
    args[0] = otype;
    args[1] = oname;
    BaseAdminObject bean = null;
    // Cached beans are tried in the order mainEmoBean, objectBean, defaultBean and the first
    // non-null one wins; if it is not a BaseAdminObject the create check is skipped.
    Object object = getCachedObject(pageInfo, "mainEmoBean");

    if (object == null)
      object = getCachedObject(pageInfo, "objectBean");

    if (object == null)
    {
      object = getCachedObject(pageInfo, "defaultBean");
    }

    if (null != object) {
      if ((object instanceof BaseAdminObject))
        bean = (BaseAdminObject)object;
    } else {
      bean = null;
    }
    if (null != bean) {
      if (bean.isCreating()) {
        msgID = "CREATE_OBJ_HDR";
      }
    }
    String event = WorkspaceUtils.formatStringValue(request.getParameter("event"));

    String mode = (String)request.getAttribute("viewmode");
    // The view checks come first, so a view request shows the view header even when the cached
    // bean is creating.
    if ((null != event) && (event.equals("view"))) {
      msgID = "VIEW_OBJ_HDR";
    }
    else if ((mode != null) && (mode.equals("true"))) {
      msgID = "VIEW_OBJ_HDR";
    }
    else if ("WORKSPACE_CREATE_SAVEPOINT_ACTION".equals(event)) {
      wkmsgID = "CREATE_SAVEPOINT_HDR";
    } else if ("WORKSPACE_COMPRESS_ACTION".equals(event)) {
      wkmsgID = "COMPRESS_WORKSPACE_HDR";
    } else if ("WORKSPACE_REFRESH_ACTION".equals(event)) {
      wkmsgID = "REFRESH_WORKSPACE_HDR";
    } else if ("WORKSPACE_ROLLBACK_ACTION".equals(event)) {
      wkmsgID = "ROLLBACK_WORKSPACE_HDR";
    } else if ("WORKSPACE_MERGE_ACTION".equals(event)) {
      wkmsgID = "MERGE_WORKSPACE_HDR";
    }
    else if ("WORKSPACE_SYSTEM_PARAMETERS".equals(event)) {
      wkmsgID = "WORKSPACE_SYSTEM_PARAMETERS";
    } else if ("WORKSPACE_SAVEPOINTS".equals(event)) {
      wkmsgID = "WORKSPACE_SAVEPOINT_HDR";
    }

    String header;
    header = "";
    MessageFormat msgFmt = null;
    // A workspace key takes precedence over msgID; msgID is always non-null at this point, so
    // msgID is resolved through the parent's getString.
    if (wkmsgID != null)
      msgFmt = new MessageFormat(getStringFromWorkspaceMsg(wkmsgID, pageInfo));
    else if (null != msgID)
    {
      msgFmt = new MessageFormat(getString(msgID, pageInfo));
    }

    if (null != msgFmt)
    {
      header = msgFmt.format(args);
    }
    logger.debug("##########getHeader: header" + header);
    return header;
  }

  /**
   * The caller's map is modified: oname is put into it before the hgrid URL is built.
   */
  protected String getHGridControllerURL(PageInfo pageInfo, String oname, Map props)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    logger.debug("getHGridControllerURL: oname:" + oname);
    props.put("oname", oname);
    String theURL = URLUtil.getURL(request.getContextPath() + 
      request.getServletPath() + 
      "/" + "database/workspacemgr/workspaceHgrid", 
      props, 
      null, 
      true);

    theURL = ParamUtil.appendParams(theURL, "target,type,otype", request);
    logger.debug("getHGridControllerURL: theURL:" + theURL);

    return theURL;
  }

  /**
   * Builds the workspace-page URL for the chosen action, with cancelURL returning to the current
   * page; WORKSPACE_SHOW_DIFF_ACTION also turns on wizard mode.
   */
  protected String getObjectControllerURLforSelWorkspace(PageInfo pageInfo, String event, String oname, boolean fromViewPage)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String otype = "WORKSPACE_OBJECT";
    HashMap props = new HashMap();
    logger.debug("getControllerURLforSelectedWorkspace: oname:" + oname);

    props.put("cancelURL", getCancelToURL(pageInfo, fromViewPage));
    props.put("oname", oname);
    props.put("otype", otype);
    props.put("event", event);
    if ("WORKSPACE_SHOW_DIFF_ACTION".equals(event)) {
      props.put("_em.wizardMode", "true");
    }
    String theURL = URLUtil.getURL(request.getContextPath() + 
      request.getServletPath() + 
      "/" + "database/workspacemgr/workspace", 
      props, 
      null, 
      true);

    theURL = ParamUtil.appendParams(theURL, "target,type,otype", request);
    logger.debug("getControllerURLforSelectedWorkspace: theURL:" + theURL);

    return theURL;
  }

  protected String getCancelToURL(PageInfo pageInfo, boolean fromViewPage)
  {
    // Cancel goes back to the current console path; with fromViewPage the query starts with
    // event=view, and appendParams adds the remaining request parameters after it.
    String baseURL = pageInfo.getServletRequest().getContextPath() + "/console/" + pageInfo.getPath();

    if (fromViewPage) {
      baseURL = baseURL + "?event=view";
    }
    // sname is forwarded only when the request has one; both branches otherwise carry the same
    // parameter list.
    String sname = pageInfo.getServletRequest().getParameter("sname");
    if (sname != null) {
      return ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType,sname,oname,otype,cancelURL", pageInfo.getServletRequest());
    }
    return ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType,oname,otype,cancelURL", pageInfo.getServletRequest());
  }

  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Logs the whole request before the parent dispatches the event.
    WorkspaceUtils.dumpRequest(request, logger);
    return super.handleEvent(pageInfo);
  }

  /**
   * Returns 1 only for the "view" event and -1 for anything else, including a missing event.
   */
  protected int getBeanDisplayMode(HttpServletRequest request)
  {
    int mode = -1;
    String event = request.getParameter("event");
    if ("view".equals(event))
      mode = 1;

    return mode;
  }

  /**
   * Decides the message shown after an update. Existing "errors", "error" or "info" attributes
   * take precedence and go to the parent. Otherwise the operation id comes from the perfOp
   * parameter, falling back to the perfOpmode attribute. A recognized id gives a success message,
   * and anything else goes to the parent.
   */
  protected void setUpdateMsgInfo(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object sqlerrors = request.getAttribute("errors");
    Object errors = request.getAttribute("error");
    Hashtable info = (Hashtable)request.getAttribute("info");
    System.out.println("*****************setUpdateMsgInfo");
    if ((sqlerrors != null) || (errors != null) || (info != null))
    {


      System.out.println("*****************setUpdateMsgInfo:SUPER ERROR CALLED:");
      super.setUpdateMsgInfo(pageInfo);
      return;
    }

    String strOperationId = request.getParameter("perfOp");
    int perfOperationId = -1;
    System.out.println("*****************setUpdateMsgInfo:strOperationId:" + strOperationId);
    if (strOperationId == null) {
      strOperationId = (String)request.getAttribute("perfOpmode");
    }

    if (strOperationId != null) {
      perfOperationId = WorkspaceUtils.getIntFrom(strOperationId);
    }

    String mesgID = getSuccessMessageByOperationId(perfOperationId);
    System.out.println("*****************setUpdateMsgInfo:perfOperationId:" + perfOperationId);
    System.out.println("*****************setUpdateMsgInfo:mesgID:" + mesgID);

    // Both checks matter: getSuccessMessageByOperationId returns null for unmapped ids, so an
    // unknown id also reaches the parent call at the end.
    if ((perfOperationId != -1) && (mesgID != null)) {
      MessageFormat msgFmt = null;
      String msg = null;
      String oname = getOname(pageInfo);
      String oType = getString("WORKSPACE_OBJECT", pageInfo);

      msgFmt = new MessageFormat(getStringFromWorkspaceMsg(mesgID, pageInfo));
      Object[] args = (Object[])null;

      // Operation 7 (create savepoint) has a third argument, the savepoint name; the others use
      // {0}=localized WORKSPACE_OBJECT and {1}=oname, e.g. operation 3 formats
      // SUCCESS_REFRESH_WORKSPACE.
      if (perfOperationId == 7) {
        String spName = request.getParameter("spName");
        args = new Object[] { oType, oname, spName };
      } else {
        args = new Object[] { oType, oname };
      }
      msg = msgFmt.format(args);

      // An empty formatted message sets no info, and the method still returns without calling the
      // parent.
      if ((msg != null) && (msg.length() > 0)) {
        info = new Hashtable();
        info.put("titleText", getString("UPDATE_MESSAGE", pageInfo));
        info.put("mainText", msg);
        request.setAttribute("info", info);
      }
      return;
    }

    System.out.println("*****************setUpdateMsgInfo:SUPER CALLED:" + strOperationId);
    super.setUpdateMsgInfo(pageInfo);
  }

  /**
   * Maps operation ids to workspace-bundle success keys; ids such as 1, 2 or 9 map to nothing and
   * return null.
   */
  private String getSuccessMessageByOperationId(int operationId)
  {
    String msg = null;

    if (operationId == -1) {
      return null;
    }
    if (operationId == 4)
      msg = "SUCCESS_COMPRESS_WORKSPACE";
    else if (operationId == 7)
      msg = "SUCCESS_CREATE_SAVEPOINT";
    else if (operationId == 3)
      msg = "SUCCESS_REFRESH_WORKSPACE";
    else if (operationId == 5)
      msg = "SUCCESS_ROLLBACK_WORKSPACE";
    else if (operationId == 6)
      msg = "SUCCESS_MERGE_WORKSPACE";
    else if (operationId == 10)
      msg = "SUCCESS_RESOLVE_CONFLICTS_WORKSPACE";
    else if (operationId == 8) {
      msg = "SUCCESS_SYSTEM_PARAMS";
    }
    return msg;
  }

  /**
   * The LIVE workspace rejects conflict view, merge and refresh; every other workspace name or
   * action is allowed.
   */
  protected boolean validObjectActionForLIVEWorkspace(String selWorkspace, String choice)
  {
    boolean result = true;

    if (("LIVE".equals(selWorkspace)) && (("WORKSPACE_SHOW_CONFLICT_ACTION".equals(choice)) || ("WORKSPACE_MERGE_ACTION".equals(choice)) || ("WORKSPACE_REFRESH_ACTION".equals(choice))))
    {
      result = false;
    }

    return result;
  }

  /**
   * Key 1 gives the LIVE-workspace message and any other key the savepoint message; the table is
   * both published as "info" and returned.
   */
  protected Hashtable setInvalidObjectActionMsg(PageInfo pageInfo, int key)
  {
    Hashtable info = new Hashtable();
    info.put("titleText", getString("INFORMATION", pageInfo));

    if (key == 1)
      info.put("mainText", getStringFromWorkspaceMsg("ERR_INVALID_OPERATION_FOR_LIVE", pageInfo));
    else {
      info.put("mainText", getStringFromWorkspaceMsg("ERR_INVALID_OPERATION_FOR_SAVEPOINT", pageInfo));
    }
    pageInfo.getServletRequest().setAttribute("info", info);
    return info;
  }

  /**
   * Converts the page-relative value of parameter tableName + ":selected" to a data-source index
   * by adding the start index minus one, e.g. selected 3 with start index 11 gives 13, and stores
   * it in the data source. Integer.MAX_VALUE stands for no selection. A non-numeric parameter
   * makes parseInt throw NumberFormatException.
   */
  protected int getSelectedIndexForTable(PageInfo pageInfo, String tableName, AbstractUIXDataSource dataSource)
  {
    int selectedindex = 2147483647;
    HttpServletRequest request = pageInfo.getServletRequest();
    String ind = request.getParameter(tableName + ":" + "selected");

    if (ind != null)
    {
      selectedindex = Integer.parseInt(ind);
      // For an empty data source the parsed value is returned unadjusted and not stored.
      if ((dataSource != null) && (dataSource.getMyLength() != 0) && (selectedindex != 2147483647)) {
        int startIndex = dataSource.getStartIndex();
        selectedindex = selectedindex + startIndex - 1;
        dataSource.setSelectedIndex(selectedindex);
      }
    }
    else {
      dataSource.setSelectedIndex(selectedindex);
    }
    return selectedindex;
  }

  /**
   * Multi-select variant: one flag per data-source row, 1 when "tableName:selected:i" is present
   * and -1 otherwise, handed to the data source together with its start index.
   */
  protected short[] getSelectedIndexForTable1(PageInfo pageInfo, String tableName, AbstractUIXDataSource dataSource)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int objectsListLength = dataSource.getMyLength();
    System.out.println(" lenth of the table " + tableName);
    String sRows = request.getParameter("privilegesListTable:length");
    System.out.println(" lenth of the table " + objectsListLength);
    System.out.println(" lenth of the srows " + sRows);
    short[] selectedIndex = new short[objectsListLength];

    parseAndSetSelectedIndex(request, selectedIndex, objectsListLength, tableName + ":selected:");
    int startIndex = dataSource.getStartIndex();
    dataSource.setSelectedIndex1(selectedIndex, startIndex);
    return selectedIndex;
  }

  protected int getbaseindex(PageInfo pageInfo, String tableName, AbstractUIXDataSource dataSource) {
    return dataSource.getStartIndex();
  }

  /**
   * Fills array[0..size-1] and returns how many rows were selected; the short counter limits size
   * to Short.MAX_VALUE rows.
   */
  private short parseAndSetSelectedIndex(HttpServletRequest request, short[] array, int size, String parseString)
  {
    short selectedCount = 0;
    for (short i = 0; i < size; i = (short)(i + 1)) {
      String parameterSelected = request.getParameter(parseString + i);
      if (parameterSelected == null)
        array[i] = -1;
      else {
        array[(i)] = 1;
        selectedCount = (short)(selectedCount + 1);
      }
    }
    return selectedCount;
  }

  /**
   * Returns the raw page-relative index without start-index adjustment, or -1 when the parameter
   * is absent.
   */
  protected int getSelectedIndexForTable(PageInfo pageInfo, String tableName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int index = -1;

    String selectedIndex = request.getParameter(tableName + ":" + "selected");
    if (selectedIndex != null) {
      index = Integer.parseInt(selectedIndex);
    }
    return index;
  }

  /**
   * First step of a savepoint action. It builds the confirmation text with the savepoint name and
   * publishes it as "msgTable" under the CONFIRMATION title. It sets "deleteURL" to fire nextEvent
   * on the workspace page and "backURL" for cancel, then returns DELETE_CONFIRM.
   */
  protected String onActionSavepoint(PageInfo pageInfo, String oname, String savepointName, String workspaceMsgId, String nextEvent)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String deleteMsg = getWorkspaceActionConfMsg(pageInfo, savepointName, workspaceMsgId);

    if (deleteMsg != null)
    {
      Hashtable hashtable = new Hashtable();

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      hashtable.put("titleText", rb.getString("CONFIRMATION"));
      hashtable.put("msgText", deleteMsg);

      request.setAttribute("msgTable", hashtable);

      String doNextEventURL = getOnDoEventURL(pageInfo, "database/workspacemgr/workspace", oname, nextEvent);

      request.setAttribute("deleteURL", doNextEventURL);

      String backURL = getBackURL(pageInfo);

      request.setAttribute("backURL", backURL);

      return DELETE_CONFIRM;
    }
    return null;
  }

  /**
   * Second step: commits the object and turns an AdminObjectException into an "errors" table. When
   * no errors remain, it formats the success key with the selected savepoint name into
   * "operation_successful", then returns the savepoints page.
   */
  protected String onDoActionSavepoint(PageInfo pageInfo, WorkspaceObject object, String workspaceSuccessMsgId)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = (Hashtable)null;
    String page = "/database/workspace/workspaceSavepoints";

    try
    {
      object.commit();
    } catch (AdminObjectInfoException e) {
      errors = catchAdminObjectInfoException(e, pageInfo);
    }
    catch (AdminObjectException e)
    {
      errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
    }

    // The name is read after the commit attempt whether or not it failed.
    String oname = object.getOperationsOptions().getSelSavepointUpto();
    if ((errors == null) || (errors.isEmpty()))
    {
      ResourceBundle wkMsgBundle = NLSUtil.getBundle(WorkspaceObjectMsg.class.getName(), request);
      MessageFormat msgFormat = new MessageFormat(wkMsgBundle.getString(workspaceSuccessMsgId));
      Object[] args = { oname };
      request.setAttribute("operation_successful", msgFormat.format(args));
    }
    System.out.println("*****************onDoDeleteSavepoint:page:" + page);

    // The bean is reset on success and on failure alike, so the next request starts from a fresh
    // bean.
    resetBean(pageInfo);

    return page;
  }

  /**
   * True only for a non-null data source with at least one row.
   */
  protected boolean isDataExitsInDS(AbstractUIXDataSource dataSource) {
    if ((dataSource != null) && (dataSource.getMyLength() > 0)) {
      return true;
    }
    return false;
  }
}
