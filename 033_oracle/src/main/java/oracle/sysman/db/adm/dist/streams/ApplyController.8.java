package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.apply.GGXstreamApplyComponent;
import oracle.sysman.emo.dist.streams.apply.HandlerList;
import oracle.sysman.emo.dist.streams.apply.StreamsApplyComponent;

public class ApplyController extends ComponentController
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");

  private void onMainPage(PageInfo pageInfo) throws AdminObjectException, IOException {
    pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = getReqParameter(request, "event");
    String target = getReqParameter(request, "target");
    String type = getReqParameter(request, "type");

    request.getSession();
    NLSUtil.getBundle(StreamsMsg.class.getName(), request);
    ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);
    StreamsApplyComponent mainBean = (StreamsApplyComponent) getApplyMainBean(pageInfo);

    // Pick up setupLink for TTS
    String ttsDest = request.getContextPath() + "/console/database/dist/streams/tts?event=replicateTTS&previousPage=applyMain&target=" + target + "&type=" + type;
    setReqAttribute(request, "TTSLINK", ttsDest);


    getReqParameter(request, "action");
    String info  = getReqParameter(request, "info");
    String errorInfo  = getReqParameter(request, "errorInfo");
    String applyName = "";
    if (event != null)
    {
      applyName = getReqParameter(request, "applyName");
      if (applyName == null || applyName.equals(""))
      {
        applyName = getApplyName(pageInfo);
      }

      if (event.equals("startApply"))
      {
        /* Start apply */
        try
        {
          // Apply is started only when the current status is not ENABLED. Otherwise an information
          // message is shown instead of a restart.
          String status = mainBean.getCurrentStatus(getEMConnection(pageInfo), applyName);
          if (status.equalsIgnoreCase("ENABLED")==false)
          {
            mainBean.startApply(getEMConnection(pageInfo), applyName);
            Hashtable<String,String> exinfo = new Hashtable<String,String>();
            info = "startedApply";
            // The URL built here is discarded. The success message comes from info further down
            // this method.
            getMainPageURL(pageInfo, exinfo);
          }
          else
          {
            info = "alreadyRunning";
            Hashtable<String,String> msgs = new Hashtable<String,String>();
            String errInfo = rba.getString("ALREADY_RUNNING_ERROR");
            ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            msgs.put("titleText", dbrb.getString("INFORMATION"));
            msgs.put("mainText", errInfo);
            setReqAttribute(request, "info", msgs);
          }
        }
        catch (Exception exst)
        {
          // The exception text is stored in the session under ERRORINFO. The "conf" branch below
          // reads it back into the FAIL attribute.
          errorInfo = "conf";
          request.getSession().setAttribute("ERRORINFO", exst.toString());
        }
      }

      if (event.equals("applyMain"))
      {
      }
      else if (event.equals("startApply"))
      {
      }


    } // end if - event != null

    String msg = "";
    if (info != null && !info.equals(""))
    {
      // Unlike the event branch above, an empty applyName parameter is passed on as is.
      // getApplyName falls back to the main bean's component name only when the parameter is null
      // or empty.
      applyName = getReqParameter(request, "applyName");
      if (applyName == null)
      {
        applyName = getApplyName(pageInfo);
      }

      // Each known info code picks a message pattern that gets the apply name as {0}. An unknown
      // code leaves msg empty but still sets SUCC and display.
      if (info.equals("paramsUpdated"))
      {
        MessageFormat msgFmt = new MessageFormat(rba.getString("PARAMS_UPDATED"));
        Object[] args = new Object[] {applyName};
        msg = msgFmt.format(args);
      }
      if (info.equals("paramsDefault"))
      {
        MessageFormat msgFmt = new MessageFormat(rba.getString("PARAMS_DEFAULT"));
        Object[] args = new Object[] {applyName};
        msg = msgFmt.format(args);
      }
      if (info.equals("handlersUpdated"))
      {
        MessageFormat msgFmt = new MessageFormat(rba.getString("HANDLERS_UPDATED"));
        Object[] args = new Object[] {applyName};
        msg = msgFmt.format(args);
      }
      if (info.equals("startedApply"))
      {
        MessageFormat msgFmt = new MessageFormat(rba.getString("STARTED_APPLY"));
        Object[] args = new Object[] {applyName};
        msg = msgFmt.format(args);
      }
      if (info.equals("alreadyRunning"))
      {
        MessageFormat msgFmt = new MessageFormat(rba.getString("ALREADY_RUNNING_ERROR"));
        Object[] args = new Object[] {applyName};
        msg = msgFmt.format(args);
      }
      if (info.equals("stoppedApply"))
      {
        MessageFormat msgFmt = new MessageFormat(rba.getString("STOPPED_APPLY"));
        Object[] args = new Object[] {applyName};
        msg = msgFmt.format(args);
      }
      if (info.equals("deletedApply"))
      {
        MessageFormat msgFmt = new MessageFormat(rba.getString("DELETED_APPLY"));
        Object[] args = new Object[] {applyName};
        msg = msgFmt.format(args);
      }
      setReqAttribute(request, "SUCC", msg);
      // "alreadyRunning" uses the information display style. Every other info code uses the "true"
      // style.
      if (info.equalsIgnoreCase("alreadyRunning"))
      {
        setReqAttribute(request, "display", "information");
      }
      else
      {
        setReqAttribute(request, "display", "true");
      }
    }

    String errorMsg = "";
    // An error display set here overrides the display value set for info. It runs later, so it
    // wins when both are present.
    if (errorInfo != null && ! errorInfo.equals(""))
    {
      if (errorInfo.equals("conf"))
      {
        errorMsg = (String) request.getSession().getAttribute("ERRORINFO");
      }
      setReqAttribute(request, "FAIL", errorMsg);
      setReqAttribute(request, "display", "error");
    }


    setReqAttribute(request, "defaultBean", mainBean);

    Hashtable<String,String> hashc=new Hashtable<String,String>();
    // The keys and values are put straight into the table. If type or target is null, Hashtable
    // throws NullPointerException at this point.
    hashc.put("type", type);
    hashc.put("target", target);
    hashc.put("event",  "captureMain");
    String captureDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/capture", hashc);

    Hashtable<String,String> hashp=new Hashtable<String,String>();
    hashp.put("type", type);
    hashp.put("target", target);
    hashp.put("event",  "propagateMain");
    String propDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/propagate", hashp);


    // Pick up pageURL for Apply
    String applyDest = getMainPageURL(pageInfo, null);

    //Pick up pageURL for Msgs
    Hashtable<String,String> hashq=new Hashtable<String,String>();
    hashq.put("type", type);
    hashq.put("target", target);
    hashq.put("otype", "schema");
    hashq.put("objectType", "QUEUE");
    String msgDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/queue", hashq);

    // Pick up setupLink
    Hashtable<String,String> hashs=new Hashtable<String,String>();
    hashs.put("type", type);
    hashs.put("target", target);
    hashs.put("event",  "showOptions");
    hashs.put("previousPage",  "applyMain");
    String setupDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/setup", hashs);

    // Pick up link for Remove Streams
    Hashtable<String,String> hashr=new Hashtable<String,String>();
    hashr.put("type", type);
    hashr.put("target", target);
    hashr.put("event",  "removeStreams");
    hashr.put("backURL",  "applyMain");
    String remDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams", hashr);

    setReqAttribute(request, "CAPTUREDEST", captureDest);
    setReqAttribute(request, "PROPAGATEDEST", propDest);
    setReqAttribute(request, "APPLYDEST", applyDest);
    setReqAttribute(request, "MSGDEST", msgDest);
    setReqAttribute(request, "SETUPLINK", setupDest);
    setReqAttribute(request, "REMOVELINK", remDest);
    getTableDataSourceList(pageInfo);
    String pageTitle= getWindowTitleText(pageInfo) + rba.getString("STRM_MSG");
    setReqAttribute(request, "WINDOW_TITLE", pageTitle);
    return;
  }

  private boolean executeErrors(PageInfo pageInfo, StreamsApplyComponent adminObject, boolean all) throws Exception
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    if (s_log.isDebugEnabled())
    {
      s_log.debug("ApplyController : executeErrors -> IN");
    }
    ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);
    ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    boolean bExecuted = false;

    if (all==true)
    {
      // When "all" is set, the page selection is ignored and no refresh of the error list happens
      // here.
      return adminObject.executeAllErrors(getEMConnection(pageInfo));
    }

    ServletRequestDataSet dset = new ServletRequestDataSet(request, "errorList");
    int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
    for (int i=0; i<selectedIndices.length; i++)
    {
      // Rows selected on the page count from 0 within the page shown, while the error list is
      // paged and starts at a 1-based index. The row is therefore the page start minus one plus
      // the selected index. For example, page start 11 and selection 2 give row 12.
      int xcRow = adminObject.getErrorList(getEMConnection(pageInfo), getReqParameter(request, "target") , getReqParameter(request, "type")).getStartIndex() - 1 + selectedIndices[i];
      // Column 10 of the error list holds the error type. Finding an eager error stops the loop at
      // once, so rows before it may already have been executed while the rest are skipped.
      String errorType = (String) adminObject.getErrorList().getDataAt(xcRow, 10);
      if (errorType != null && errorType.trim().equalsIgnoreCase("EAGER ERROR"))
      {
        Hashtable<String,String> msgs = new Hashtable<String,String>();
        String errInfo = rba.getString("APPLY_EAGER_ERROR_MSG");
        msgs.put("titleText", dbrb.getString("INFORMATION"));
        msgs.put("mainText", errInfo);
        setReqAttribute(request, "info", msgs);
        // This returns before populateErrorList. The list is not refreshed, and the method reports
        // only what ran before the eager row.
        return bExecuted;
      }
      boolean execSucc = adminObject.executeErrors(getEMConnection(pageInfo), xcRow);
      // The result is true if at least one selected row executed. A failure on one row does not
      // clear an earlier success.
      bExecuted = bExecuted || execSucc;
    }
    adminObject.populateErrorList(pageInfo, getEMConnection(pageInfo));
    if (s_log.isDebugEnabled())
    {
      s_log.debug("ApplyController : executeErrors -> OUT");
    }
    return bExecuted;
  }

  private boolean deleteErrors(PageInfo pageInfo, StreamsApplyComponent adminObject, boolean all) throws Exception
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    if (s_log.isDebugEnabled())
    {
      s_log.debug("ApplyController : deleteErrors -> IN");
    }

    boolean bDeleted = false;

    if (all==true)
    {
      // When "all" is set, the page selection is ignored and no refresh of the error list happens
      // here.
      return adminObject.deleteAllErrors(getEMConnection(pageInfo));
    }

    ServletRequestDataSet dset = new ServletRequestDataSet(request, "errorList");
    int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
    for (int i=0; i<selectedIndices.length; i++)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("ApplyController : executeErrors -> no " + selectedIndices[i]);
      }
      // The row is computed the same way as in executeErrors: page start minus one plus the
      // 0-based selected index.
      int delRow = adminObject.getErrorList(getEMConnection(pageInfo), getReqParameter(request, "target") , getReqParameter(request, "type")).getStartIndex() - 1 + selectedIndices[i];
      boolean deletedSucc = adminObject.deleteErrors(getEMConnection(pageInfo), delRow);
      // The result is true if any selected row was deleted. It is false when nothing was selected.
      bDeleted = bDeleted || deletedSucc;
    }
    adminObject.populateErrorList(pageInfo, getEMConnection(pageInfo));
    if (s_log.isDebugEnabled())
    {
      s_log.debug("ApplyController : deleteErrors -> OUT");
    }
    return bDeleted;
  }


    private boolean editDmlErrorHandlers(PageInfo pageInfo, StreamsApplyComponent adminObject, StreamsApplyComponent mainBean) throws SQLException, Exception
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      HandlerList hList =  null;

      // When adminObject is null, handlers are read and written through mainBean instead. Both the
      // read and the write branches follow this same choice.
      if (adminObject == null)
      {
        hList = mainBean.getHandlerList(getEMConnection(pageInfo));
      }
      else
      {
        hList = adminObject.getHandlerList(getEMConnection(pageInfo));
      }

      String schemaName = getReqParameter(request, "schemaName");
      String tableName = getReqParameter(request, "tableName");
      String objectName = getReqParameter(request, "objectName");
      // A blank objectName is built from schemaName and tableName only when both are non-blank.
      // For example, "HR" and "EMP" give "HR.EMP".
      if ((objectName == null || objectName.trim().equalsIgnoreCase("")) && (schemaName != null && !schemaName.trim().equalsIgnoreCase("")) && (tableName != null && !tableName.trim().equalsIgnoreCase("")))
      {
        objectName = schemaName+"."+tableName;
      }
      ResourceBundle rbs = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
      ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
      if (objectName == null || objectName.trim().equalsIgnoreCase(""))
      {
        setErrorMessage(request, rba.getString("OBJECT_NAME_BLANK"), "error", rbs.getString("ERROR"), errors);
        setReqAttribute(request, "FAIL", rba.getString("OBJECT_NAME_BLANK"));
        setReqAttribute(request, "display", "error");
        return false;
      }
      if (objectName != null)
      {
        // Only the first two dot-separated tokens are used. "A.B.C" yields schema "A" and table
        // "B". With a single token, such as "EMP", the schema becomes "EMP" and the request's
        // tableName value is kept.
        StringTokenizer tokenizer = new StringTokenizer(objectName,".");
        if(tokenizer.hasMoreTokens())
        {
          schemaName = tokenizer.nextToken();
        }
        if(tokenizer.hasMoreTokens())
        {
          tableName = tokenizer.nextToken();
        }
      }
      boolean bChanged = false;

      int numrows = 5;
      // The number of handler rows depends on the database version: 5 from 11.2.0 on, 4 for 10.1.0
      // up to but not including 11.2.0, and 3 below 10.1.0. Row i of the form maps to row i of
      // hList. hList must therefore hold at least numrows rows.
      if(getEMConnection(request).isVersionEqualOrHigher("10.1.0") && !getEMConnection(request).isVersionEqualOrHigher("11.2.0"))
          numrows = 4;
      if(!getEMConnection(request).isVersionEqualOrHigher("10.1.0"))
          numrows = 3;
      for (int i=0; i<numrows; i++)
      {
        String opName = (String) hList.getDataAt(i, 0);
        String handlerName = getReqParamAfterYank(request, "handlersList:handlerName:" + i,true);
        // Each dot-separated part of the handler name is wrapped in double quotes unless it
        // already has them. A blank name becomes "".
        handlerName = formatHandler(handlerName);

        String handlerType = getReqParameter(request, "handlersList:handlerType:" + i);

        String assembleLobs = getReqParameter(request, "handlersList:assembleLobs:" + i);

        boolean bChangedH = false;
        if (adminObject == null)
        {
          bChangedH = mainBean.setDMLHandler(getEMConnection(pageInfo), schemaName, tableName, opName, handlerName, handlerType, assembleLobs);
        }
        else
        {
          bChangedH= adminObject.setDMLHandler(getEMConnection(pageInfo), schemaName, tableName, opName, handlerName, handlerType, assembleLobs);
        }

        String stmtDMLHandler = getReqParameter(request, "handlersList:stmtDMLHandlerName:" + i);

        // A statement DML handler is added only when that row's field is non-blank. Its result
        // does not count toward bChanged.
        if(stmtDMLHandler != null && (!stmtDMLHandler.trim().equalsIgnoreCase("")))
        {
            if (adminObject != null)
            {
                adminObject.addStatementDMLHandler(getEMConnection(pageInfo), schemaName, tableName, opName, stmtDMLHandler);
            }
            else if(mainBean != null)
            {
                mainBean.addStatementDMLHandler(getEMConnection(pageInfo), schemaName, tableName, opName, stmtDMLHandler);
            }
        }

        bChanged = bChanged || bChangedH;
      }
      // The handler list is repopulated only if at least one setDMLHandler call reported a change.
      if (bChanged == true)
      {
        if (adminObject == null)
        {
          mainBean.populateHandlerList(getEMConnection(pageInfo), schemaName, tableName);
        }
        else
        {
          adminObject.populateHandlerList(getEMConnection(pageInfo), schemaName, tableName);
        }
      }
      return bChanged;
    }

  /**
   * This quotes each identifier part. For example, sch.proc becomes "sch"."proc" and "Sch".proc
   * becomes "Sch"."proc". An empty part between two dots is dropped by StringTokenizer, so a..b
   * becomes "a"."b".
   */
  private String formatHandler(String s)
  {
    if (s == null || s.trim().equals(""))
    {
      return "";
    }
    String finalstr = "";

    if (s != null)
    {
      StringTokenizer stk=new StringTokenizer(s,".");
      int tkn=0;
      while(stk.hasMoreTokens())
      {
        String s1=stk.nextToken();
        // A part that is only a single double quote satisfies both checks and is kept as one
        // character.
        if (!(s1.startsWith("\"")))
        {
          s1 = "\"" + s1;
        }
        if (!(s1.endsWith("\"")))
        {
          s1 = s1 + "\"";
        }
        if(tkn==0)
        {
          finalstr += s1;
        }
        else
        {
          finalstr += ("." + s1);
        }
        tkn++;
      }
    }

    return finalstr;
  }

  /**
   * The request parameter is preferred. When it is null or empty, the name comes from the apply
   * main bean.
   */
  private String getApplyName(PageInfo pageInfo) throws AdminObjectException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String applyName = getReqParameter(request, "applyName");
    if (applyName == null || applyName.equals(""))
    {
      StreamsApplyComponent mainBean = (StreamsApplyComponent) getApplyMainBean(pageInfo);
      applyName = mainBean.getComponentName();
    }
    return applyName;
  }

  /**
   * The given message is stored under the key given by name, and the title under "titleText". The
   * same table is then set as the request attribute "errors".
   */
  public void setErrorMessage(HttpServletRequest request, String message, String type, String title, Hashtable<Object,Object> errors, String name)
  {
    errors.put("titleText", title);
    errors.put(name, message);
    setReqAttribute(request, "messageType", type);
    setReqAttribute(request, "errors", errors);
  }

  @Override
  protected String onRefreshStatistics(PageInfo pageInfo)
  {
    // 1. Set choices for refresh
    setupRefreshChoices(pageInfo);

    // 2. Refresh the statistics of the current page
    String currentPage = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("type");
    request.getParameter("target");
    Hashtable<String,String> htInst = null;
    try
    {
      htInst = getInstanceMap(pageInfo);
      String pageName = getReqParameter(request, "pageName");
      StreamsApplyComponent adminObject = (StreamsApplyComponent) getAdminObject(pageInfo);
      // Only page names that match one of the branches below trigger a refresh. Any other value is
      // returned as is with nothing refreshed.
      if (pageName !=null && !pageName.trim().equals(""))
      {
        currentPage = pageName;

        if (currentPage.equals("/database/dist/streams/apply/queueStats"))
        {
          adminObject.refreshStatsBean(getEMConnection(pageInfo));
        }
        else if (currentPage.equals("/database/dist/streams/apply/coordinator"))
        {
          // When an instance map is available, it is passed so that the statistics can be
          // refreshed per instance. A null map uses the overload without instances.
          if (htInst != null)
          {
            adminObject.refreshCoordStatsBean(getEMConnection(pageInfo), htInst);
          }
          else
          {
            adminObject.refreshCoordStatsBean(getEMConnection(pageInfo));
          }
        }
        else if (currentPage.equals("/database/dist/streams/apply/reader"))
        {
          if (htInst != null)
          {
            adminObject.refreshReaderStatsBean(getEMConnection(pageInfo), htInst);
          }
          else
          {
            adminObject.refreshReaderStatsBean(getEMConnection(pageInfo));
          }
        }
        else if (currentPage.equals("/database/dist/streams/apply/server"))
        {
          if (htInst != null)
          {
            adminObject.refreshServerStatsBean(getEMConnection(pageInfo), htInst);
          }
          else
          {
            adminObject.refreshServerStatsBean(getEMConnection(pageInfo));
          }
        }
        else if (currentPage.equals("/database/dist/streams/apply/outboundServerStats"))
        {
          // These two pages need the admin object to be a GGXstreamApplyComponent. A different
          // type throws ClassCastException, which is handled by the catch block below.
          GGXstreamApplyComponent ggAdminObject = (GGXstreamApplyComponent) getAdminObject(pageInfo);
          if (htInst != null)
          {
            ggAdminObject.refreshOutboundServerBean(getEMConnection(pageInfo),  htInst);
          }
          else
          {
            ggAdminObject.refreshOutboundServerBean(getEMConnection(pageInfo));
          }
        }
        else if (currentPage.equals("/database/dist/streams/apply/ggApplyRecieverStats"))
        {
          GGXstreamApplyComponent ggAdminObject = (GGXstreamApplyComponent) getAdminObject(pageInfo);
          ggAdminObject.refreshGGXStreamApplyReceiverStatsBean(getEMConnection(pageInfo));
        }
      } // pageName is valid
      if(s_log.isDebugEnabled())
      {
        s_log.debug(" #### ApplyController:onRefreshStatistics() : currentPage: "+ currentPage);
      }
    }

    catch(Exception ex)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exception in getUIXDataSource() -> ", ex);
      }
      // Any failure during the refresh stores its text in the session under ERRORINFO and
      // redirects to the error page. A failure in the redirect itself is only logged.
      String errorInfo = ex.toString();
      request.getSession().setAttribute("ERRORINFO", errorInfo);
      String errorPageURL = getErrorPageURL(request);
      try
      {
        pageInfo.getServletResponse().sendRedirect(pageInfo.getServletResponse().encodeRedirectURL(errorPageURL));
      }
      catch(Exception exio)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Exception in setRequestAttributes() -> ", exio);
        }
      }
    }
    // This is null when pageName is missing or blank, or when an exception is thrown before
    // pageName is read.
    return currentPage;
  } // onRefreshStatistics
}
