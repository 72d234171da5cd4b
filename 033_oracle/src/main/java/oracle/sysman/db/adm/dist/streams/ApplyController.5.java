package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.apply.ApplyErrorList;
import oracle.sysman.emo.dist.streams.apply.HandlerList;
import oracle.sysman.emo.dist.streams.apply.HandlerObject;
import oracle.sysman.emo.dist.streams.apply.StreamsApplyComponent;
import oracle.sysman.emo.dist.streams.apply.TableHandlerList;

/**
 * Controller for the Streams apply console pages.
 */
public class ApplyController extends ComponentController
{

  /**
   * Stores a cpy of the log4j logger. This is for this controller.
   */
  private static final Log4jLogger s_log = Log4jLogger.
    getInstance("eml.streams.apply");

  /**
   * Copies the edited handler fields from the posted form back into each row of the handler list,
   * keeping only rows the database version can take.
   */
  public void populateHandlerListFromRequest(HttpServletRequest request,
        EMConnection conn, HandlerList hList)
  {

    int rowCount = hList.getRowCount();
    HandlerObject hObj = null;

    Vector<HandlerObject> vList = new Vector<HandlerObject>();
    
    String opType;
    for(int i = 0 ; i < rowCount; i++)
    {
      // Column 4 of each handler-list row holds the HandlerObject. Its existing operation type
      // picks the version filter, while name, type and statement handler are overwritten from the
      // request.
      hObj = (HandlerObject)hList.getDataAt(i, 4);
      opType = hObj.getOperationType();
      
      // Form field names carry the row index as a suffix, so row i reads
      // "handlersList:handlerName:i". A missing field sets the value to null instead of keeping
      // the old one.
      String handlerName = request.getParameter("handlersList:handlerName:" + i);
      hObj.setHandlerName(handlerName);
      
      String handlerType = request.getParameter("handlersList:handlerType:" + i);
      hObj.setHandlerType(handlerType);
      
      String stmtDMLHandler = request.getParameter("handlersList:stmtDMLHandlerName:" + i);
      hObj.setStmtHandlerName(stmtDMLHandler);

      //add the object to a vector
      if (conn.isVersionEqualOrHigher("11.2.0"))//can always do any
        vList.addElement(hObj);
      else if (conn.isVersionEqualOrHigher("10.1.0"))//10g only INSERT, UPDATE, DELETE, LOB_UPDATE
      {
        // On 10.1 up to but not including 11.2, only INSERT, UPDATE, DELETE and LOB_UPDATE rows
        // are kept. The comparison ignores case, and a null operation type would throw here.
        if(opType.equalsIgnoreCase("INSERT") || 
           opType.equalsIgnoreCase("UPDATE") || 
           opType.equalsIgnoreCase("DELETE") || 
           opType.equalsIgnoreCase("LOB_UPDATE"))
           vList.addElement(hObj);
      }
      else //9i only INSERT, UPDATE, DELETE
      {
        // Below 10.1, LOB_UPDATE rows are dropped as well, so only INSERT, UPDATE and DELETE
        // survive.
        if(opType.equalsIgnoreCase("INSERT") || 
           opType.equalsIgnoreCase("UPDATE") || 
           opType.equalsIgnoreCase("DELETE"))
           vList.addElement(hObj);
      }
 
    }
 
    // The list is rebuilt from the filtered rows only. Rows whose operation the connected version
    // does not allow are removed from hList, and an empty list results when none qualify.
    hList.populate(vList);
 
  }

  /**
   * Updates the handlers for a table. After updating, the PageForward is set
   * to the apply screen.
   * @param pageInfo contains the session and request data.
   * @return the page to return to, or null when forwarded.
   */
  private String onUpdateHandlers(PageInfo pageInfo)
  {
    String pageName = "/database/dist/streams/apply/modifyDmlErrorHandlers";

    HttpServletRequest request = pageInfo.getServletRequest();

    String target = getReqParameter(request, "target");
    String type = getReqParameter(request, "type");
    Hashtable<String,String> hash = new Hashtable<String,String>();
    String applyName=null;

    // Determine if the handlers were edited successfully or not.
    boolean updated = true;

    try
    {
      //only get the apply name if we are 10g
      if (this.getEMConnection(request).isVersionEqualOrHigher("10.1.0"))
        applyName = this.getReqParameter(request,"applyName");

      // Get the apply admin object.
      StreamsApplyComponent adminObject = null;
      // The same object is passed twice to editDmlErrorHandlers below, as both arguments.
      adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);

      //add or delete the selected handlers
      updated = editDmlErrorHandlers(pageInfo, adminObject, adminObject);

      // Build the forward parameters.
      hash.put("type", type);
      hash.put("target", target);
      // From 10.1 on, a non-empty apply name sends the user back to that apply's parameters page.
      // Without one, the general handlers page is shown instead. Older versions always return to
      // the apply handlers page.
      if (this.getEMConnection(request).isVersionEqualOrHigher("10.1.0"))
      {
        if( (applyName != null) && (!applyName.equals("")))
        {
          hash.put("applyName", applyName);              
          hash.put("event", "applyParams");
        }
        else
          hash.put("event", "generalHandlers");
      }
      else
        hash.put("event", "applyHandlers");
      
      if (updated)
      {
        // The "info" flag is only added on success. The target page turns it into the success
        // message, so a false result forwards silently.
        hash.put("info", "handlersUpdated");
      }
      // Build the destination on success.

      String applyMainUrl = request.getContextPath()
        + URLUtil.getURL(
            "/console/database/dist/streams/apply",
            hash);
      // When forwarding, the method returns null. Only the failure path returns a page name, which
      // makes the caller render the modify page with the error.
      setPageForward(pageInfo, new PageForward(applyMainUrl, true));
      return null;
    }
    catch (Exception exhnd)
    {
      setReqAttribute(request, "FAIL", exhnd.toString());
      setReqAttribute(request, "display", "error");
      // The error text is also cached, so it can still be shown after this request's attributes
      // are gone.
      setCachedObject(pageInfo, "dmlModifyfailed", exhnd.toString());
      return pageName;
    }
  }

  /**
   * Sets up the apply error page and executes or deletes error transactions
   * as requested.
   * @param pageInfo contains the session and request data.
   * @throws AdminObjectException 
   */
  public void onApplyErrorsPage(PageInfo pageInfo) 
    throws AdminObjectException {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Get the apply admin object.
    StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(
      pageInfo);

    // Get some other data.
    String applyName = getReqParameter(request, "applyName");
    String event = getReqParameter(request, "event");

    ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);
    ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
    //get applyName if not got it from the request
    if(applyName == null || applyName.equals(""))
      applyName = getApplyName(pageInfo);
    // Get the apply's error list.
    ApplyErrorList errorList = null;

    try {
      // Paging, sorting and execute/delete events reuse the error list already held by the cached
      // admin object. Any other event, or a missing admin object, forces a fresh fetch.
      if (event != null &&
          (event.equals("sort") ||
           event.equals("goto") ||
           event.equals("executeError") ||
           event.equals("executeAllErrors") ||
           event.equals("deleteError") ||
           event.equals("deleteAllErrors")) &&
        adminObject != null) {
        // Just reuse the current list for paging and sorting.
        errorList = adminObject.getErrorList();
      }
      else {
        // Drop the cached admin object, then fetch a fresh error list.
        removeCachedObject(pageInfo,"ApplyAdminObject_"+
                                    getCurrentLoggedInDBUserName(pageInfo) +
                                    "_"+applyName);
        // The cache entry is keyed as "ApplyAdminObject_<user>_<applyName>". Removing it first
        // makes getAdminObject build a new object rather than return the stale one.
        adminObject = (StreamsApplyComponent)getAdminObject(
          pageInfo);
        errorList = adminObject.getErrorList(getEMConnection(pageInfo),
                                             getReqParameter(request, "target"),
                                             getReqParameter(request, "type")
                                             );
      }

      errorList.setLocale(NLSUtil.getClientLocale(request));

      // Perform any executeErrors or deleteErrors.
      boolean succ = false;
      // Execute and delete are skipped entirely when the list is empty, so an empty error list
      // never reaches executeErrors or deleteErrors.
      if (event != null && errorList.getSize() > 0) {
        String msg = "";

        if (event.equals("executeError")) {
          ServletRequestDataSet dset = new ServletRequestDataSet(request,
            "errorList");
          int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
          if (selectedIndices.length > 0) {
            // The false argument appears to limit the action to the selected rows. The "All"
            // events pass true further down.
            succ = executeErrors(pageInfo, adminObject, false);

            if (succ) {
              // Only a successful single execute sets a message. A false result leaves msg empty,
              // so no success banner is shown.
              msg = rba.getString("EXECUTED_SUCC");
            }
          }
          else {
            // No error transactions were selected, so show an information
            // message instead.
            Hashtable<String, String> msgs = new Hashtable<String, String>();
            String errInfo = rba.getString("NO_TXN_SELECTED");
            msgs.put("titleText", dbrb.getString("INFORMATION"));
            msgs.put("mainText", errInfo);
            setReqAttribute(request, "info", msgs);
          }
        }
        else if (event.equals("executeAllErrors")) {
          succ = executeErrors(pageInfo, adminObject, true);
          // Unlike the single execute, the "all" success message is set even when succ is false.
          msg = rba.getString("ALL_EXECUTED_SUCC");
        }
        else if (event.equals("deleteError")) {
          ServletRequestDataSet dset = new ServletRequestDataSet(request,
            "errorList");
          int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
          if (selectedIndices.length > 0) {
            succ = deleteErrors(pageInfo, adminObject, false);
            // The delete message is likewise set regardless of the value of succ.
            msg = rba.getString("DELETED_SUCC");
          }
          else {
            // No error transactions were selected, so show an information
            // message instead.
            Hashtable<String, String> msgs = new Hashtable<String, String>();
            String errInfo = rba.getString("NO_TXN_SELECTED");
            msgs.put("titleText", dbrb.getString("INFORMATION"));
            msgs.put("mainText", errInfo);
            setReqAttribute(request, "info", msgs);
          }
        }
        else if (event.equals("deleteAllErrors")) {
          succ = deleteErrors(pageInfo, adminObject, true);
          msg = rba.getString("ALL_DELETED_SUCC");
        }

        // An empty msg means there is nothing to report, which covers the no-selection case that
        // has already set an "info" attribute.
        if (!msg.equals("")) {
          setReqAttribute(request, "SUCC", msg);
          setReqAttribute(request, "display", "info");
        }

        // Refresh the error list unless only paging or sorting.
        if(!event.equals("sort") && !event.equals("goto"))
          adminObject.populateErrorList(pageInfo,getEMConnection(pageInfo));
      }

    }
    catch (Exception exhnd) {
      // Failures do not stop the page from rendering. The error is shown, and whatever error list
      // was fetched before the exception is still published below.
      setReqAttribute(request, "FAIL", exhnd.toString());
      setReqAttribute(request, "display", "error");
    }
    // Get any stored data/beans in the request table bean values.
    Hashtable<String,Object> htDataSource = getTableDataSourceList(pageInfo);

    // Publish the error list and its summary values.
    if (errorList != null) {
      // The list goes both into the table data source and into a request attribute, because the
      // page reads it from both places.
      htDataSource.put("errorList", errorList);
      if (s_log.isDebugEnabled())
        s_log.debug("ApplyController.setRequestAttributes() " +
                    "-> put to htDataSource key: errorList \tvalue:" +
                    errorList);
      setReqAttribute(request, "errorList", errorList);
      setReqAttribute(request, "lastSCN", errorList.getLastSCN());
      setReqAttribute(request, "lastSCNApplyTime", errorList.getLastSCNApplyTime());
      setReqAttribute(request, "lastSCNCreateTime", errorList.getLastSCNCreateTime());
      setReqAttribute(request, "transactionErrors",
                      new Integer(errorList.getSize()).toString());
    }
    // Set the page title.
    setReqAttribute(request, "TITLE", getPageTitle(pageInfo));
    String pageTitle = getWindowTitleText(pageInfo) + 
      getPageTitle(pageInfo);
    setReqAttribute(request, "WINDOW_TITLE", pageTitle);
    
    setReqAttribute(request, "applyName", applyName);
  }

  /**
   * Sets up the apply handlers page or the general handlers page.
   * @param pageInfo contains the session and request data.
   * @throws IOException 
   * @throws SQLException 
   * @throws Exception 
   */
  private void onGeneralHandlersPage(PageInfo pageInfo) throws IOException, SQLException, Exception {
    // The file name decides the branch together with the event. Both the applyParams and
    // viewConfigurations pages take the apply-handler branch whatever event is sent.
    String pageName = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = getReqParameter(request, "event");
    String target = getReqParameter(request, "target");
    String type = getReqParameter(request, "type");
    // These two calls discard their results. The session and the StreamsMsg bundle are fetched
    // only for their side effects, if any.
    request.getSession();
    NLSUtil.getBundle(StreamsMsg.class.getName(), request);
    ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);

    // Get the apply or apply schema objects.
    if ((event != null && event.equals("applyHandlers")) ||
        (pageName != null &&
         (pageName.equals("/database/dist/streams/apply/applyParams") ||
          pageName.equals("/database/dist/streams/apply/viewConfigurations")))) {
      // Get the apply admin object.
      StreamsApplyComponent adminObject = (StreamsApplyComponent)
        getAdminObject(pageInfo);
      String applyName = getReqParameter(request, "applyName");
      // The table list is cleared before it is repopulated further down, so rows from an earlier
      // apply are not carried over.
      adminObject.clearTableList();
      if(applyName == null || applyName.equals(""))
        applyName = getApplyName(pageInfo);

      String action = getReqParameter(request, "action");
      String info = getReqParameter(request, "info");
      // Process the apply step here.
      if (action != null && action.equals("OK")) {
        // Empty form values are passed through formatHandler before the update. The third argument
        // of getReqParamAfterYank is true for all three handlers.
        String ddlHandler = formatHandler(getReqParamAfterYank(request,
          "ddlHandler", true));
        String msgHandler = formatHandler(getReqParamAfterYank(request,
          "msgHandler", true));
        String precommitHandler = formatHandler(getReqParamAfterYank(
          request, "precommitHandler", true));

        if (s_log.isDebugEnabled())
          s_log.debug("ApplyController.setRequestAttributes()->calling updateApplyHandlers()");
        try {
          // updates the ddl, message, and precommit handler for the apply
          boolean updated = adminObject.updateApplyHandlers(
              getEMConnection(pageInfo), ddlHandler, msgHandler,
              precommitHandler);

          if (updated) {
            // A successful update overrides any "info" value from the request, so the update
            // message takes priority.
            info = "handlersUpdated";
          }
        }
        catch (Exception exhnd) {
          setReqAttribute(request, "FAIL",
                          exhnd.toString());
          setReqAttribute(request, "display", "error");
        }
      }

      // Build the info message.
      if (info != null) {
        if (info.equals("handlersUpdated")) {
          MessageFormat msgFmt = new MessageFormat(rba.getString("HANDLERS_UPDATED"));
          Object[] args = {applyName};
          setReqAttribute(request, "SUCC", msgFmt.format(args));
          setReqAttribute(request, "display", "info");
        }
        else if (!info.equals("")) {
          MessageFormat msgFmt = new MessageFormat(rba.getString("SUCCESSFULLY_DELETED_HANDLER"));
          // Any other non-empty info value is upper-cased and used as a bundle key. For example,
          // "ddlhandler" looks up "DDLHANDLER". A key with no matching entry makes getString
          // throw.
          String handlerType = rba.getString(info.toUpperCase());
          Object[] args = {handlerType, applyName};
          setReqAttribute(request, "SUCC", msgFmt.format(args));
          setReqAttribute(request, "display", "info");
        }
      }

      // Get the DDL, MSG, and PRECOMMIT handlers.
      Hashtable htHandlers = adminObject.getApplyHandlers(getEMConnection(pageInfo));
      String ddlHandler = (String)htHandlers.get("ddlHandler");
      // "n/a" is shown for empty handlers only on the read-only viewConfigurations page. Edit
      // pages leave the field unset so the input stays blank.
      boolean setNa = true;
      if (pageName != null &&
          !pageName.equals("/database/dist/streams/apply/viewConfigurations")) {
        setNa = false;
      }

      if (ddlHandler == null || ddlHandler.equals("")) {
        setReqAttribute(request, "removeDDLHandlerImage",
                        "/em/images/deleteicon_disabled.gif");
        if (setNa) {
          setReqAttribute(request, "ddlHandler", "n/a");
        }
        // "deleteable" is overwritten by each of the three handler checks in turn, so only the
        // precommit handler's state reaches the page.
        setReqAttribute(request, "deleteable", new Boolean(false));
      }
      else {
        setReqAttribute(request, "removeDDLHandlerImage",
                        "/em/images/deleteicon_enabled.gif");
        setReqAttribute(request, "removeDDLHandlerClicked",
                        "submitForm(form0,true,{event:'deleteDDLHandler'})");
        setReqAttribute(request, "ddlHandler", ddlHandler);
        setReqAttribute(request, "deleteable", new Boolean(true));
      }

      String msgHandler = (String)htHandlers.get("msgHandler");
      if (msgHandler == null || msgHandler.equals("")) {
        setReqAttribute(request, "removeMsgHandlerImage",
                        "/em/images/deleteicon_disabled.gif");
        if (setNa) {
          setReqAttribute(request, "msgHandler", "n/a");
        }
        setReqAttribute(request, "deleteable", new Boolean(false));
      }
      else {
        setReqAttribute(request, "removeMsgHandlerImage",
                        "/em/images/deleteicon_enabled.gif");
        setReqAttribute(request, "removeMsgHandlerClicked",
                        "submitForm(form0,true,{event:'deleteMsgHandler'})");
        setReqAttribute(request, "msgHandler", msgHandler);
        setReqAttribute(request, "deleteable", new Boolean(true));
      }

      String precommitHandler = (String)htHandlers.get("precommitHandler");
      if (precommitHandler == null || precommitHandler.equals("")) {
        setReqAttribute(request, "removePrecommitHandlerImage",
                        "/em/images/deleteicon_disabled.gif");
        if (setNa) {
          setReqAttribute(request, "precommitHandler", "n/a");
        }
        setReqAttribute(request, "deleteable", new Boolean(false));
      }
      else {
        setReqAttribute(request, "removePrecommitHandlerImage",
                        "/em/images/deleteicon_enabled.gif");
        setReqAttribute(request, "removePrecommitHandlerClicked",
                        "submitForm(form0,true,{event:'deletePrecommitHandler'})");
        setReqAttribute(request, "precommitHandler", precommitHandler);
        setReqAttribute(request, "deleteable", new Boolean(true));
      }

      // Build the destination on OK.
      Hashtable<String,String> hash = new Hashtable<String, String>();
      hash.put("type", type);
      hash.put("target", target);
      hash.put("event", "applyParams");
      hash.put("applyName", applyName);
      // OK returns to this apply's parameters page, while Cancel goes to the apply main page
      // through a relative URL. The target and type values are concatenated into that URL without
      // encoding.
      String okDest = URLUtil.getURL("/console/database/dist/streams/apply", hash);

      // Set the destinations on OK and CANCEL.
      setReqAttribute(request, "OKDest", okDest);
      setReqAttribute(request, "CANCELDest",
                      "apply?event=applyMain&target=" + target + "&type=" +
                      type);

      // Set the page title.
      setReqAttribute(request, "TITLE", getPageTitle(pageInfo));
      String pageTitle = getWindowTitleText(pageInfo) + 
        getPageTitle(pageInfo);
      setReqAttribute(request, "WINDOW_TITLE", pageTitle);
      setReqAttribute(request, "loggedUser",
                      getCurrentLoggedInDBUserName(pageInfo));
      setReqAttribute(request, "generalDest", okDest);
      TableHandlerList tableHandlerList = null;
      tableHandlerList = adminObject.getTableHandlerList();
      tableHandlerList.setLocale(NLSUtil.getClientLocale(request));
      // The list object is fetched before it is populated. Both the locale and the data end up on
      // the same instance that is published to the request.
      adminObject.populateTableHandlerList(getEMConnection(pageInfo));
      setReqAttribute(request, "tableHandlerList", tableHandlerList);
      setReqAttribute(request, "showHandler", new Boolean(true));
      setReqAttribute(request, "createStmtHandlerRendered", new Boolean(false));
      // The edit page and the general page share one template. These action names, and showHandler
      // and createStmtHandlerRendered, pick the DML error-handler or general-handler behaviour.
      setReqAttribute(request, "addDmlErrorHandler", "addDmlErrorHandler");
      setReqAttribute(request, "deleteHandler", "deleteDmlErrorHandler");
      setReqAttribute(request, "showCancel", new Boolean(true));
    }
    else if (event != null && event.equals("generalHandlers")) {
      // Get the apply schema admin object.
      StreamsApplyComponent mainBean = (StreamsApplyComponent) getApplyMainBean(pageInfo);            
      TableHandlerList tableHandlerList = null;
      tableHandlerList = mainBean.getTableHandlerList();
      tableHandlerList.setLocale(NLSUtil.getClientLocale(request));
      mainBean.populateTableHandlerList(getEMConnection(pageInfo));
      setReqAttribute(request, "tableHandlerList", tableHandlerList);
      setReqAttribute(request, "showHandler", new Boolean(false));
      setReqAttribute(request, "createStmtHandlerRendered", new Boolean(true));
      setReqAttribute(request, "TITLE", rba.getString("GENERAL_HANDLER"));
      String pageTitle = getWindowTitleText(pageInfo) + 
        rba.getString("GENERAL_HANDLER");
      setReqAttribute(request, "WINDOW_TITLE", pageTitle);
      // Build the destination on OK.
      Hashtable<String,String> hash = new Hashtable<String, String>();
      hash.put("type", type);
      hash.put("target", target);
      hash.put("event", "applyMain");
      String okDest = URLUtil.getURL("/console/database/dist/streams/apply",
                                     hash);

      // Set the destination on OK.
      setReqAttribute(request, "OKDest", okDest);
      setReqAttribute(request, "showCancel", new Boolean(false));
      setReqAttribute(request, "addDmlErrorHandler", "addGeneralHandler");
      setReqAttribute(request, "deleteHandler", "deleteGeneralHandler");
      String info = getReqParameter(request, "info");
      // Both "general_handler" and "handlersUpdated" show the same fixed message. Other info
      // values are ignored on this page.
      if (info != null && (info.equals("general_handler") ||
          info.equals("handlersUpdated"))) {
        String msg = rba.getString("HANDLERS_UPDATED_92");
        setReqAttribute(request, "SUCC", msg);
        setReqAttribute(request, "display", "info");
      }
    }
  }

}
