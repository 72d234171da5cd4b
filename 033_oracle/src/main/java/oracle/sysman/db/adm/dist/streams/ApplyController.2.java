package oracle.sysman.db.adm.dist.streams;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.apply.ApplyDetailsBean;
import oracle.sysman.emo.dist.streams.apply.ReaderStatsBean;
import oracle.sysman.emo.dist.streams.apply.SpillTxnList;
import oracle.sysman.emo.dist.streams.apply.StreamsApplyComponent;

/**
 * Controller for Streams apply pages: picks the bean each page renders, builds its breadcrumb
 * links and works out the page title from the page name and the event.
 */
public class ApplyController extends ComponentController
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");

  /* method handles the click on hyperlink of SCN of a spilled transaction.
     This then sets the navigation forward to logminer page. */
  private String onViewSpilledTxnDetails(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
      new Hashtable();
      int selectedRow  = getSelectedIndex(pageInfo, "spillTxnList");

      StreamsApplyComponent bean = (StreamsApplyComponent)getAdminObject(pageInfo);

      ReaderStatsBean    readerBean    = bean.getReaderStatsBean(getEMConnection(pageInfo));
      ApplyDetailsBean   applyDetailsBean  = bean.getApplyDetailsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));

      String target = applyDetailsBean.getSrcDBTargetName();
      String type   = applyDetailsBean.getSrcDBTargetType();

      // These stay "" when reader statistics or the spill list are missing, so the forward still
      // happens, just without the transaction id and SCN.
      String startSCN = "";
      String xid      = "";

      if(readerBean != null)
      {
        SpillTxnList spillTxnList = readerBean.getSpillTxnList();

        if(spillTxnList != null)
        {
          // Column 1 of the spill list holds the start SCN and column 0 the transaction id.
          startSCN = (String) spillTxnList.getDataAt(selectedRow, 1);
          xid      = (String) spillTxnList.getDataAt(selectedRow, 0);
        }
      }

      HashMap parameter = new HashMap();
      parameter.put("target",   target);
      parameter.put("type",     type);
      parameter.put("event",    "showStreamsTxnDetails");
      parameter.put("startSCN", startSCN);
      parameter.put("xid",      xid);

      // The context path is prepended because PageForward gets a full URL here, unlike the links
      // built elsewhere from "/console" paths.
      String url = URLUtil.getURL(request.getContextPath()+"/console/database/lm/logminer", parameter);
      setPageForward(pageInfo,new PageForward(url,true));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Adds breadcrumb links for the current apply page and then a plain link holding the page title.
   * On any exception it stores the message in the session under "ERRORINFO" and redirects to the
   * error page.
   */
  private void addApplyLink(PageInfo pageInfo,Vector links)
  {
    try
    {
      Link link = new Link();

      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = pageInfo.getFileName();

      if(pageName == null)
      {
        pageName  = getReqParameter(request,"pageName");

        if(pageName == null)
        {
          return;
        }
      }

      // The event falls back to the session attribute. If both are missing, event.equals below
      // throws, and the catch block redirects to the error page.
      String event = getReqParameter(request,"event");

      if(event == null)
      {
        event = (String)request.getSession().getAttribute("event");
      }

      ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);

      // A statistics refresh can post from a page other than the one rendered, so the request's
      // "pageName" takes precedence here.
      if(event.equals("refreshStatistics"))
      {
        pageName = getReqParameter(request,"pageName");
        if(pageName == null)
        {
          return;
        }
      }

      if(pageName.equals("/database/dist/streams/apply/modifyDmlErrorHandlers"))
      {
        String applyName  = getReqParameter(request,          "applyName");
        String target     = getReqParameter(request,          "target");
        String type       = getReqParameter(request,          "type");
        String mainEvent  = getReqParameter(request,          "mainEvent");

        Hashtable hash = new Hashtable();
        hash.put("type",   type);
        hash.put("target", target);

        if ((applyName != null) && (!applyName.equals("")))
        {
          hash.put("applyName",applyName);
        }

        // When the page was opened from a parameters edit flow, the link returns to that flow.
        // Otherwise it returns to the handler list, per apply or general depending on whether an
        // apply name is known.
        if(mainEvent != null && !mainEvent.trim().equals(""))
        {
          hash.put("event",      mainEvent);
          hash.put("mainEvent",  mainEvent);

          String editParamsURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);

          DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
            rba.getString("EDIT_PARAMS_TITLE"), editParamsURL, null,null,
            rba.getString("EDIT_PARAMS_TITLE"));
        }
        else
        {
          if ((applyName != null) && (!applyName.equals("")))
          {
            hash.put("event","applyHandlers");
          }
          else
          {
            hash.put("event","generalHandlers");
          }

          String dmlHandlersURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);

          DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
                rba.getString("APPLY_HANDLERS"), dmlHandlersURL, null,null,
                rba.getString("APPLY_HANDLERS"));
        }
      }

      if(pageName.equals("/database/dist/streams/apply/viewLCRs"))
      {
        String applyName  = getReqParameter(request,          "applyName");
        String target     = getReqParameter(request,          "target");
        String type       = getReqParameter(request,          "type");
        getReqParameter(request,          "pageName");

         //add details link
         Hashtable hash = new Hashtable();
         hash.put("type",     type);
         hash.put("target",   target);
         hash.put("event",    "applyDetails");
         hash.put("applyName",applyName);

         String errorPageURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);

         DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, rba.getString("VIEW_DETAILS"), errorPageURL, null, null, rba.getString("VIEW_DETAILS"));

      }

      if(pageName.equals("/database/dist/streams/apply/applyParams"))
      {
        String applyName  = getReqParameter(request,          "applyName");
        String target     = getReqParameter(request,          "target");
        String type       = getReqParameter(request,          "type");
        getReqParameter(request,          "pageName");

        //add link to the configuration page
        Hashtable hash = new Hashtable();
        hash.put("type",     type);
        hash.put("target",   target);
        hash.put("event", "viewConfig");
        hash.put("applyName",applyName);

        String errorPageURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);

        DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, rba.getString("VIEW_DETAILS"), errorPageURL, null, null, rba.getString("VIEW_DETAILS"));
      }

      if(pageName.equals("/database/dist/streams/apply/addDmlErrHandler"))
      {
        String applyName  = getReqParameter(request,          "applyName");
        String target     = getReqParameter(request,          "target");
        String type       = getReqParameter(request,          "type");

        Hashtable hash = new Hashtable();
        hash.put("type",   type);
        hash.put("target", target);

        String mainEvent  = getReqParameter(request,          "mainEvent");
        if(mainEvent != null && ! mainEvent.trim().equals(""))
        {
          hash.put("event", mainEvent);
          hash.put("mainEvent",  mainEvent);

          String editParamsURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);

          DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
            rba.getString("EDIT_PARAMS_TITLE"), editParamsURL, null, null,
            rba.getString("EDIT_PARAMS_TITLE"));
        }
        else
        {
          if ((applyName != null) && (!applyName.equals("")))
          {
            hash.put("event","applyHandlers");
          }
          else
          {
            hash.put("event","generalHandlers");
          }

          String dmlHandlersURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);

          DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
                rba.getString("APPLY_HANDLERS"), dmlHandlersURL, null, null,
                rba.getString("APPLY_HANDLERS"));
        }
      }

      if(pageName.equals("/database/dist/streams/apply/compareColValues"))
      {
        String applyName  = getReqParameter(request,          "applyName");
        String target     = getReqParameter(request,          "target");
        String type       = getReqParameter(request,          "type");
        getReqParameter(request,          "prevPage");

        //add details link
        Hashtable hash = new Hashtable();
        hash.put("type",     type);
        hash.put("target",   target);
        hash.put("event",    "applyDetails");
        hash.put("applyName",applyName);

        String errorPageURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);

        DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, rba.getString("VIEW_DETAILS"), errorPageURL, null, null, rba.getString("VIEW_DETAILS"));

        // Reuses the same parameters as the details link, changing only the event, so the LCR link
        // keeps the target, type and apply name.
        hash.remove("event");
        hash.put("event",    "viewLCRs");

        String lcrPageURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);

        DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, rba.getString("VIEW_LCRS"), lcrPageURL, null, null, rba.getString("VIEW_LCRS"));
      }

      // The components page and the apply main page get no title link; addStreamLink already gives
      // the apply main entry.
      if(pageName.equals("/database/dist/streams/streamsComponents") ||
         event.equals("applyMain"))
      {
        return;
      }

      // Set the title
      String title = getPageTitle(pageInfo);
      link.setText(title);
      links.addElement(link);
    }
    catch(Exception e)
    {

      if(s_log.isDebugEnabled())
      {
        s_log.debug("Exception in getUIXDataSource() -> ", e);
      }

      HttpServletRequest request = pageInfo.getServletRequest();

      String errorPageURL = getErrorPageURL(request);

      String errorInfo = "";
      errorInfo = e.toString();
      request.getSession().setAttribute("ERRORINFO",errorInfo);
      try
      {
        pageInfo.getServletResponse().
        sendRedirect(pageInfo.getServletResponse().encodeRedirectURL
                     (errorPageURL));
      }
      catch (Exception exio)
      {
        if(s_log.isDebugEnabled())
        {
          s_log.debug("Exception in setRequestAttributes() -> ", exio);
        }
      }
    }
  }

  /**
   * Builds the top "Streams" breadcrumb back to the apply main page. The apply name is carried
   * only when present, so the main page can keep the selected process.
   */
  @Override
  protected void addStreamLink(PageInfo pageInfo, Vector links)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target    = getReqParameter(request, "target");
    String type      = getReqParameter(request, "type");
    String applyName = getReqParameter(request,"applyName");
    pageInfo.getFileName();

    Hashtable hash = new Hashtable();
    hash.put("type",   type);
    hash.put("target", target);
    hash.put("event",  "applyMain");

    if(applyName != null)
    {
      hash.put("applyName", applyName);
    }

    String newURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);
    DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "Streams", newURL, null, null, getDefaultStreamsHeader(pageInfo));
  }

  private ReplicationComponent getApplyMainBean(PageInfo pageInfo) throws AdminObjectException
  {
    return getAdminObject(pageInfo);

  }

  public ReplicationComponent getAdminObject(PageInfo pageInfo) throws AdminObjectException
  {
    return getReplicationComponent(pageInfo);
  }

  /**
   * Returns the bean for the current request: the main apply bean for main-page data requests and
   * for requests where no apply name can be found, the server statistics bean for a "goto" on the
   * server page, and the admin object otherwise. On failure it records an error message and
   * returns null.
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();

    HttpServletRequest request = pageInfo.getServletRequest();
    String applyName = getReqParameter(request,"applyName");

    try
    {
      if(applyName == null || applyName.equals(""))
      {
        applyName = getApplyName(pageInfo);
      }

      String source  = getReqParameter(request,"source");
      String event   = getReqParameter(request,"event");
      String pName  = getReqParameter(request,"pageName");

      // Data source requests from the apply main page use the main bean, except the errors event,
      // which needs the per-apply object.
      if(source != null && source.equals("applyUIDataSource") && event != null && !event.equals("applyErrors"))
      {
        return getApplyMainBean(pageInfo);
      }

      //apply main page
      if((pageName != null && pageName.equals("/database/dist/streams/streamsComponents")) || applyName == null || applyName.equals(""))
      {
        return getApplyMainBean(pageInfo);
      }

      if(pName != null && pName.equals("/database/dist/streams/apply/server") && source != null && source.equalsIgnoreCase("dataSource"))
      {
        if(event != null && event.equalsIgnoreCase("goto"))
        {
          StreamsApplyComponent bean = (StreamsApplyComponent)getAdminObject(pageInfo);

          return bean.getServerStatsBean(getEMConnection(pageInfo));
        }
      }

      return getAdminObject(pageInfo);
    }
    catch(Exception e)
    {
      Hashtable errors  = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
      setErrorMessage(request, e.getMessage(), "error", rb.getString("ERROR"), errors);
    }

    return null;
  }

  /**
   * Resolves the page name from the page info, else from the "pageName" parameter, and returns ""
   * when neither exists. Returns null when no event is found in the request or the session.
   */
  private String  getPageTitle(PageInfo pageInfo) throws AdminObjectException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rba       = NLSUtil.getBundle(ApplyMsg.class.getName(),request);
    String pageName   = pageInfo.getFileName();

    if(pageName == null)
    {
      pageName = getReqParameter(request, "pageName");
      if(pageName == null)
      {
        return "";
      }
    }

    String applyName = getReqParameter(request,"applyName");
    // With no apply name in the request it is looked up from the page, except on the two DML error
    // handler pages, which are not tied to one apply process.
    if(applyName == null || applyName.equals(""))
    {
      if(pageName != null && !pageName.equals("/database/dist/streams/apply/addDmlErrHandler") && !pageName.equals("/database/dist/streams/apply/modifyDmlErrorHandlers"))
      {
        applyName = getApplyName(pageInfo);
      }
    }

    String event      = getReqParameter(request,"event");
    if(event == null)
    {
      event = (String)request.getSession().getAttribute("event");
    }

    if(event != null && pageName != null)
    {
      String eventId = "";

      if(event.equals("stopApply"))
      {
        eventId = "STOP";
      }
      else if(event.equals("dropApply"))
      {
        eventId = "DELETE";
      }
      else if(event.equals("deleteDDLHandler")
           || event.equals("deleteMsgHandler")
           || event.equals("deletePrecommitHandler")
           || event.equals("deleteDmlErrorHandler")
           || event.equals("deleteGeneralHandler"))
      {
        eventId = "DELETE";
      }
      else if(event.equals("applyError"))
      {
        eventId = "EXCEPTION";
      }
      else if(event.equals("applyDetails") ||
              event.equals("filterData") ||
              event.equals("viewType")   ||
              pageName != null && pageName.equalsIgnoreCase("/database/dist/streams/apply/viewApplyDetails"))
      {
        eventId = "VIEW_DETAILS";
      }
      else if(event.equals("applyServerDetails"))
      {
        eventId = "SERVER_STATS";
      }
      else if(event.equals("hide") || event.equals("show"))
      {
        String sourceID = getReqParameter(pageInfo.getServletRequest(), "source");
        if(sourceID != null && sourceID.trim().equalsIgnoreCase("applyErrorsID"))
        {
          eventId = "VIEW_DETAILS";
        }
        else if(pageName != null && pageName.equals("/database/dist/streams/apply/viewConfigurations"))
        {
          // On the configurations page eventId is null, so the title comes from the configuration
          // branch below and not from the bundle.
          eventId = null;
        }
        else
        {
          eventId = "EDIT_PARAMS_TITLE";
        }
      }
      else if(event.equals("applyParams") || event.equals("apply_params") || event.equals("revert") || event.equals("default_params"))
      {
        if(pageName != null && pageName.equals("/database/dist/streams/apply/viewConfigurations"))
        {
          eventId = null;
        }
        else
        {
          eventId = "EDIT_PARAMS_TITLE";
        }
      }
      else if(event.equals("applyHandlers") || event.equals("searchTables"))
      {
        eventId = "APPLY_HANDLERS";
      }
      else if(event.equals("generalHandlers"))
      {
        eventId = "GENERAL_HANDLER";
      }
      else if(event.equals("applyErrors") || event.equals("executeError") || event.equals("deleteError") ||
              event.equals("executeAllErrors") || event.equals("deleteAllErrors"))
      {
        eventId = "ERRORS_TITLE";
      }
      else if(event.equals("viewLCRs") || event.equals("viewErrorLCRsProgress"))
      {
        eventId = "VIEW_LCRS";
      }
      else if(event.equals("compareColValues"))
      {
        eventId = "COMPARE_VALUES";
      }
      else if(event.equals("modifyHandler") || event.equals("addHandler") || event.equals("editHandler"))
      {
        eventId = "MANAGE_DML_ERROR_HANDLER";
      }
      else if(event.equals("addGeneralHandler"))
      {
        eventId = "ADD_GENERAL_HANDLER";
      }
      else if((pageName != null && pageName.equals("/database/dist/streams/apply/addDmlErrHandler")) || event.equals("addDmlErrorHandler"))
      {
        eventId = "ADD_DML_ERROR_HANDLERS";
      }
      else if(pageName.equals("/database/dist/streams/apply/queueStats")   ||
              pageName.equals("/database/dist/streams/apply/coordinator")  ||
              pageName.equals("/database/dist/streams/apply/reader")       ||
              pageName.equals("/database/dist/streams/apply/server")       ||
              pageName.equals("/database/dist/streams/apply/outboundServerStats") ||
              pageName.equals("/database/dist/streams/apply/ggApplyRecieverStats"))
      {
        eventId = "VIEW_STATS";
      }
      else if(event.equals("applyStats") ||
              event.equals("coordStats") ||
              event.equals("readerStats") ||
              event.equals("serverStats"))
      {
        eventId = "VIEW_STATS";
      }
      else if(pageName.equals("/database/dist/streams/apply/compareColValues"))
      {
        eventId = "COMPARE_VALUES";
      }
      else if(event.equals("refreshStatistics"))
      {
        // "refreshStatistics" leaves eventId empty; the page-name branches above give statistics
        // pages their title first.
        getReqParameter(request,"pageName");
      }
      else if(event.equals("goto") || event.equals("sort"))
      {
        String page = getReqParameter(request,"pageName");
        if(page != null)
        {
          if(page.equals("/database/dist/streams/apply/addDmlErrHandler"))
          {
            eventId = "ADD_DML_ERROR_HANDLERS";
          }
          else if(page.equals("/database/dist/streams/apply/compareColValues"))
          {
            eventId = "COMPARE_VALUES";
          }
          else if(page.equals("/database/dist/streams/apply/viewLCRs"))
          {
            eventId = "VIEW_LCRS";
          }
          else if(page.equals("/database/dist/streams/apply/applyErrors"))
          {
            eventId = "ERRORS_TITLE";
          }
          else if(page.equals("/database/dist/streams/apply/applyParams"))
          {
            eventId = "EDIT_PARAMS_TITLE";
          }
          else if(page.equals("/database/dist/streams/apply/viewConfigurations"))
          {
            eventId = "EDIT_PARAMS_TITLE";
          }
          else if(page.equals("/database/dist/streams/apply/viewApplyDetails"))
          {
            eventId = "VIEW_DETAILS";
          }
        }
      }

      // Runs after the event chain, so on the stmtDMLHandler page it overrides any eventId set
      // above. A cached "isCreateMode" flag, when present, wins over the event name.
      if(pageName.equalsIgnoreCase("/database/dist/streams/apply/stmtDMLHandler"))
      {
        if("onCreateStmtDMLHandler".equals(event))
        {
          eventId = "CREATE_STMT_DML_HANDLER";
        }
        else if("onEditStmtDMLHandler".equals(event))
        {
          eventId = "EDIT_STMT_DML_HANDLER";
        }

        Boolean isCreateMode = (Boolean)getCachedObject(pageInfo, "isCreateMode");

        // the cached mode overrides the event when present
        if (isCreateMode!=null && isCreateMode.booleanValue())
        {
          eventId = "CREATE_STMT_DML_HANDLER";
        }
        else if (isCreateMode!=null && !isCreateMode.booleanValue())
        {
          eventId = "EDIT_STMT_DML_HANDLER";
        }
      }
      else if(pageName != null && pageName.equalsIgnoreCase("/database/dist/streams/apply/stmtDMLHandlersList"))
      {
        eventId = "STATEMENT_DML_HANDLERS";
      }

      String title = "";
      // An empty or null eventId falls through to the configuration title. Any other page gets an
      // empty title, which the steps below may still extend or replace.
      if(eventId != null && !eventId.equals(""))
      {
         title = rba.getString(eventId);
      }
      else if(event.equals("viewConfig") ||
              (pageName != null && pageName.equals("/database/dist/streams/apply/viewConfigurations")))
      {
        ResourceBundle rbs = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
        if(applyName != null && !applyName.trim().equalsIgnoreCase(""))
        {
          title = rbs.getString("CONFIG") + ": " + applyName;
        }
        else
        {
          title = rbs.getString("CONFIG");
        }
      }

      // Appends the apply name to the title for most pages. Handler and statement DML handler
      // pages skip this, and so does "applyError", whose title stays "EXCEPTION" alone.
      if(!event.equals("applyError")                    &&
         !event.equals("generalHandlers")               &&
         !event.equals("addGeneralHandler")             &&
         !event.equals("modifyHandler")                 &&
         !pageName.equalsIgnoreCase("/database/dist/streams/apply/stmtDMLHandler") &&
         !pageName.equalsIgnoreCase("/database/dist/streams/apply/stmtDMLHandlersList"))
      {
        // On 10.1.0 or later the name is appended on every remaining page. Older databases also
        // skip it on the two DML error handler pages.
        if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0"))
        {
          if(applyName != null && !applyName.trim().equalsIgnoreCase(""))
          {
            title += ": "+applyName;
          }
        }
        else if(pageName != null && !pageName.equals("/database/dist/streams/apply/addDmlErrHandler")
                && !pageName.equals("/database/dist/streams/apply/modifyDmlErrorHandlers")) //if addDmlErrHandler.jsp do not use apply name
        {
          if( applyName != null && !applyName.trim().equalsIgnoreCase(""))
          {
            title += ": "+applyName;
          }
        }
      }

      // This runs last, so for details, statistics and configuration pages it replaces any title
      // built above, including the appended apply name.
      if (eventId != null && eventId.equals("VIEW_DETAILS"))
      {
        title = getTitle (pageInfo, getReplicationComponent(pageInfo), "details");
      }
      else if (eventId != null && eventId.equals("VIEW_STATS"))
      {
        title = getTitle (pageInfo, getReplicationComponent(pageInfo), "statistics");
      }
      else if (event.equals("viewConfig") || (pageName != null && pageName.equals("/database/dist/streams/apply/viewConfigurations")))
      {
        title = getTitle (pageInfo, getReplicationComponent(pageInfo), "configurations");
      }
      return title;
    }
    return null;
  }

}
