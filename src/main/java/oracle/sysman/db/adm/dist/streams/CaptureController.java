/*
 * Drives the capture pages of the replication console: onEvent and handleEvent turn the "event"
 * request parameter into a page path or a forward, and setRequestAttributes then fills request
 * attributes for whichever page is being rendered. Most work reads the request parameters target,
 * type, captureName and purpose. The capture component, the parameter-list bean and the table
 * data-source map are cached per logged-in database user through getCachedObject and
 * setCachedObject, so later requests reuse them. getReplicationComponent and
 * getComponentCommandHandler both pick their concrete class from the purpose parameter. Parameter
 * editing flows from the request into the cached CaptureParamsList and from there into the
 * handler's current config bean through onSubmitForm and updateCurrentConfigBean.
 */
package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.CaptureMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;
import oracle.sysman.emo.dist.common.ConfigurationParameter;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.TxnList;
import oracle.sysman.emo.dist.streams.capture.CaptureCommandHandler;
import oracle.sysman.emo.dist.streams.capture.CaptureComponentConfig;
import oracle.sysman.emo.dist.streams.capture.CaptureDetailsBean;
import oracle.sysman.emo.dist.streams.capture.CaptureParamsList;
import oracle.sysman.emo.dist.streams.capture.CaptureStatsBean;
import oracle.sysman.emo.dist.streams.capture.GGXstreamCaptureCommandHandler;
import oracle.sysman.emo.dist.streams.capture.GGXstreamCaptureComponent;
import oracle.sysman.emo.dist.streams.capture.StreamsCaptureComponent;
import oracle.sysman.emo.dist.streams.capture.XstreamCaptureCommandHandler;
import oracle.sysman.emo.dist.streams.capture.XstreamCaptureComponent;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorSQLUtil;

/**
 * Controller for the Streams capture component pages.
 */
public class CaptureController extends ComponentController
{
  /**
   * Every debug call in this class is guarded by isDebugEnabled, so the string concatenation in
   * the messages is skipped when debug logging is off.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.capture");

  public  static final String    PAGE_FORWARD_ATTR             = "fwdRqd";
  /**
   * The page paths below are what onEvent returns and what pageInfo.getFileName() is compared
   * against throughout; isCapturePage accepts only this set plus the show-SQL page, so a new page
   * must be listed there before the sort, show and hide events can return to it.
   */
  public  static final String    VIEW_DETAILS_PAGE             =
    "/database/dist/streams/capture/viewCaptureDetails";
  public  static final String    VIEW_STATS_PAGE               =
    "/database/dist/streams/capture/viewCaptureStats";
  public  static final String    EDIT_CAPTURE_PARAMS_PAGE      =
    "/database/dist/streams/capture/editCaptureParams";
  public  static final String    VIEW_CONFIG_PARAMS_PAGE       =
    "/database/dist/streams/capture/viewConfigurations";
  public  static final String    CAPTURE_MAIN_PAGE             =
    "/database/dist/streams/streamsComponents";
  public  static final String    UPDATE_FIRSTSCN_PAGE             =
    "/database/dist/streams/capture/resetFirstSCN";
  public  static final String    RESET_FIRSTSCN_WARNING_PAGE      =
    "/database/dist/streams/capture/resetFirstSCNWarning";
  public  static final String    WARNING_PAGE                  =
    "/database/dist/streams/capture/warningPage";
  public  static final String    INFO_PAGE                  =
    "/database/dist/streams/capture/infoPage";

  /**
   * Unlike the other page paths this one is not final, and isCapturePage and the error-page checks
   * read its current value on each call.
   */
  protected static String    CAPTURE_ERROR_PAGE                  =
    "/database/dist/streams/capture/captureError";
  /**
   * Same text as the "defaultBean" literal that onMainEvent, onViewDetails and onStatsPage use as
   * the name of the bean they store for the page.
   */
  public static final String     DEFAULT_BEAN                  = "defaultBean";
  /**
   * Event names arrive in the "event" request parameter; view details and view type both lead to
   * the details page and differ only in where onViewDetails takes the search type.
   */
  public  static final String    VIEW_DETAILS_EVENT            = "viewCaptureDetails";
  public static final String     VIEW_TYPE_EVENT               = "viewType";
  public  static final String    VIEW_STATS_EVENT              = "viewCaptureStats";
  public  static final String    REFRESH_STATS_EVENT              = "refreshStatistics";
  public  static final String    EDIT_PARAMS_EVENT             = "editCaptureParams";
  public  static final String    VIEW_CONFIG_EVENT             = "viewConfig";
  public  static final String    CAPTURE_MAIN_EVENT            = "captureMain";
  public static final String UPDATE_FIRSTSCN_EVENT                = "resetFirstSCN";
  public static final String RESET_FIRSTSCN_WARNING_EVENT                = "resetFirstSCNWarning";
  public  static final String    START_CAPTURE_EVENT           = "startCapture";
  protected static final String    CAPTURE_ERROR_EVENT           = "captureError";
  
  /**
   * Handled in handleEvent rather than onEvent, because switching instance needs a forward with a
   * rewritten URL instead of a page name.
   */
  protected static final String    SWITCH_RACINST_EVENT =  "switchRacInstance";

  public  static final String    STOP_CAPTURE_EVENT            = "stopCapture";
  public  static final String    DELETE_CAPTURE_EVENT          = "deleteCapture";

  /**
   * The confirm events only show WARNING_PAGE; setRequestAttributes builds that page's YES link
   * carrying the real stop or delete event and its NO link back to the capture pages.
   */
  public  static final String    START_CAPTURE_CONFIRM_EVENT   = "startCaptureConfirm";
  public  static final String    STOP_CAPTURE_CONFIRM_EVENT    = "stopCaptureConfirm";
  public  static final String    DELETE_CAPTURE_CONFIRM_EVENT  = "deleteCaptureConfirm";
  public static final String PAGE_TITLE = "pageTitle";
  /**
   * Submit event of the search box on the details page; onEvent passes the search type and text to
   * populateSearchData.
   */
  public static final String GO = "GO";

  /**
   * SHOW and HIDE set the showFirstSCN flag in onEditParamsEvent ("true" and "false"); any other
   * event keeps the value from the showFirstSCNValue parameter.
   */
  public static final String SHOW = "show";
  public static final String HIDE = "hide";

  /**
   * Used both as the request parameter name that carries the event and as a request attribute that
   * a handler overwrites to make the page render as another event.
   */
  public static final String EVENT = "event";
  public static final String INFO_EVENT = "infoEvent";

  // Table actions
  public static final String SORT_EVENT = "sort";

  // Capture search event
  public static final String SEARCH_TYPE = "searchType";

  /**
   * REVERT, APPLY and SHOW_COMMANDS are the config-page events that onSubmitForm acts on: revert
   * restores the original values, while apply and show-commands copy the edited list into the
   * current config bean.
   */
  public static final String REVERT = "revert";
  public static final String APPLY = "apply_configParams";
  public static final String SHOW_COMMANDS = "showCommands";
  public static final String QSTATEMENT = "qStatement";
  public static final String MSGSTATSTATEMENT = "msgStatement";
  public static final String MSGSTATSDATASOURCE = "messageStatsDataSource";
  /**
   * Value of the "source" parameter for the details table; goto paging from this source returns to
   * the details page in handleGoto and setRequestAttributes.
   */
  public static final String DATASOURCE = "dataSource";
  /**
   * Request attribute that onStatsPage fills with a URL re-issuing the view-statistics event for
   * the same capture.
   */
  public final static String REFRESHDEST     =  "refreshDestination";
  public final static String REFRESHSTATS = "refreshStatistics";
  /**
   * Table paging event; onMainEvent does not refresh data for it, and on the config pages it
   * toggles the component's goto flag in onSubmitForm.
   */
  public final static String gotoevt = "goto";
  public static final String REAL_TIME_60 = "RT_60";
  public static final String REAL_TIME_MANUAL = "RT_MAN";
  
  /**
   * For this event onSubmitForm changes nothing, and onEditParamsEvent does not call onSubmitForm
   * at all.
   */
  private static final String RESTORE_DEFAULTS_EVENT = "restore_default";
  
  /** The base URL for this controller. */
  private static final String     baseURL     = "/console/database/dist/streams/capture";
  /**
   * Base of the rule-set pages; onViewDetails builds the positive and negative rule links from it.
   */
  private static final String     baseURLRules     = "/console/database/dist/streams/rules";


  /**
   * Overrides the onEvent method of ComponentController. Maps the capture
   * events to the page to display; other events go to the parent class.
   */
    protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Pages are chosen by comparing the event with the constants in a fixed order; the first match
    // wins and any event not matched falls through to ComponentController.onEvent at the end.
    if (s_log.isDebugEnabled())
      s_log.debug("CaptureController : onEvent -> IN");

    // getSession() creates a session if the request has none.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    // A missing event yields no page here; the framework decides what to show.
    if (event == null)
    {
      return null;
    }
    else
        if (event.equals(VIEW_DETAILS_EVENT)||event.equals(VIEW_TYPE_EVENT))
        {
           // Only the page is chosen here; its attributes are set later, when setRequestAttributes
           // calls onViewDetails for the same event.
           return VIEW_DETAILS_PAGE;
        }
        else if (event.equals(CAPTURE_ERROR_EVENT))
        {
          return CAPTURE_ERROR_PAGE;
        }
        else if (event.equals(GO))
        {
          // Search request: searchType and searchString select what populateSearchData loads into
          // the cached component, and the details page is returned even when the search fails.
          String searchType = getReqParameter(request, SEARCH_TYPE);
          String searchStr = getReqParameter(request, "searchString");
          String captureName = getReqParameter(request, "captureName");
          AdminObjectContext ctx = new AdminObjectContext();
          ctx.setContextAttribute("captureName", captureName);
          ctx.setContextAttribute(SEARCH_TYPE, searchType);
          if(searchStr != null)
            ctx.setContextAttribute("searchString", searchStr.toUpperCase());
          ctx.setContextAttribute("POPULATE", "TRUE");
          // getBean can return null when loading the component fails, hence the null check; the
          // search string is passed as typed, not upper-cased.
          StreamsCaptureComponent adminObject = (StreamsCaptureComponent) this.getBean(pageInfo);
          try
          {
            if (adminObject != null)
              adminObject.populateSearchData(getEMConnection(pageInfo), (EMConnection)getReposConnection(request),
                                             searchType, searchStr);
          }
          catch (Exception ex)
          {
            // A failed search is reported through the "errors" request attribute under the ERROR
            // title instead of stopping the page.
            Hashtable<String, String> errors = new Hashtable<String, String>();
            ResourceBundle rb = NLSUtil.getBundle(CaptureMsg.class.getName(), request);
            setErrorMessage(request, ex.getMessage(), "error", rb.getString("ERROR"), errors);
          }
          return VIEW_DETAILS_PAGE;
        }
        else if (event.equals(SORT_EVENT))
        {
          // The pageName parameter names the page whose table was sorted; an empty value or a page
          // outside this controller is left to the parent class.
          String pagName = getReqParameter(request, "pageName");
          if (pagName == null || pagName.equals("") || !isCapturePage(pageInfo, pagName))
          {
            return super.onEvent(event, pageInfo);
          }
          else
          {
            // Sorting on the statistics page re-reads the statistics with refresh on before the
            // page redisplays; any failure there is only logged at debug level and the page name
            // is still returned.
            if ( pagName.equals(VIEW_STATS_PAGE))
            {
              try
              {
                this.onStatsPage(pageInfo, true);
              }
              catch (Exception ae)
              {
                s_log.debug("Exception", ae);
              }
            }
            return pagName;
          }
        }
    else
        if ( event.equals(VIEW_STATS_EVENT))
        {
          return VIEW_STATS_PAGE;
        }
        else if ( event.equals(EDIT_PARAMS_EVENT))
        {
          if (s_log.isDebugEnabled())
            s_log.debug("CaptureController : onEvent -> "+EDIT_PARAMS_EVENT+" event");
          return EDIT_CAPTURE_PARAMS_PAGE;
        }
        else if (event.equals(VIEW_CONFIG_EVENT))
        {
          if (s_log.isDebugEnabled())
            s_log.debug("CaptureController : onEvent -> "+event);

          // Configuration viewing is delegated to ComponentController.onConfig, which returns the
          // page to show.
          return super.onConfig(pageInfo);
        }
        else if (event.equals(REVERT))
        {
          // The revert itself runs while the edit page renders: onEditParamsEvent calls
          // onSubmitForm, whose REVERT branch calls revertToOriginal.
          return EDIT_CAPTURE_PARAMS_PAGE;
        }
        else if (event.equals(SHOW))
        {
          // SHOW returns to the page named by pageName when it belongs to this controller;
          // anything else, including no pageName, returns to the edit-parameters page.
          String pageName = getReqParameter(request, "pageName");
          if (pageName != null && isCapturePage(pageInfo, pageName))
          {
            return pageName;
          }
          else
          {
            return EDIT_CAPTURE_PARAMS_PAGE;
          }
        }
        else if (event.equals(HIDE))
        {
          // Same rule as SHOW: a known capture page is redisplayed, otherwise the edit-parameters
          // page.
          String pageName = getReqParameter(request, "pageName");
          if (pageName != null && isCapturePage(pageInfo, pageName))
          {
            return pageName;
          }
          else
          {
            return EDIT_CAPTURE_PARAMS_PAGE;
          }
        }
        else if (event.equals(CAPTURE_MAIN_EVENT))
        {
          // captureMain with mainEvent=viewCaptureDetails refreshes the main bean through
          // onMainEvent, then overwrites the "event" attribute so the details page renders as a
          // details request; without that mainEvent the main page is shown.
          String mainEvent = getReqParameter(request,"mainEvent");
          if (mainEvent!=null && mainEvent.equals("viewCaptureDetails"))
          {
            try
            {
              onMainEvent(pageInfo);
            }
            catch (Exception e)
            {
            }
            setReqAttribute(request, EVENT, VIEW_DETAILS_EVENT);
            return VIEW_DETAILS_PAGE;
          }
          else
          return CAPTURE_MAIN_PAGE;
        }
        else if (event.equals(STOP_CAPTURE_CONFIRM_EVENT))
        {
          // Stop and delete share one warning page; setRequestAttributes tells them apart by event
          // to set the message, title and YES/NO links.
          return WARNING_PAGE;
        }
        else if (event.equals(DELETE_CAPTURE_CONFIRM_EVENT))
        {
          return WARNING_PAGE;
        }else if (event.equals(INFO_EVENT))
        {
          if (s_log.isDebugEnabled())
            s_log.debug("CaptureController : onEvent ->  event : "+ event);
          // The info page text depends on the infoCode parameter, which setRequestAttributes
          // reads.
          return INFO_PAGE;
        }
        else if(event.equals("viewTxnDetails"))
        {
          // Returns null after setting a forward to the transaction details page, or the
          // statistics page when building that forward fails.
          return this.onViewTxnDetails(pageInfo);
        }
        else if(event.equals(gotoevt))
        {
            // Paging is handled by handleGoto, which may redirect to the details page.
            return this.handleGoto(pageInfo);
        }
    return super.onEvent(event, pageInfo);
  }

  /*
   * Method onViewTxnDetails.
   * This method is responsible for forwarding to
   * the Transaction details page for the corresponding Logminer Database.
   */
  private String onViewTxnDetails(PageInfo pageInfo)
  {
    // get the request
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {

      Hashtable<String, String> errors = new Hashtable<String, String>();
      String target = request.getParameter("target");
      String type = request.getParameter("type");
      // Index of the selected row in the "activeTxnList" table, used below to read cells from the
      // stats bean's TxnList.
      int selectedRow = getSelectedIndex(pageInfo,"activeTxnList");

      String captureName = request.getParameter("captureName");

      // get the CaptureComponent Admin Object and get the Capture stats
      // and details bean instances.
      StreamsCaptureComponent captureAdminObject = (StreamsCaptureComponent)this.getAdminObject(pageInfo,captureName);
      CaptureStatsBean statsBean = captureAdminObject.getCaptureStatsBean(getEMConnection(pageInfo),(EMConnection)getReposConnection(request));
      CaptureDetailsBean detailsBean = captureAdminObject.getCaptureDetailsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));

      // The three values default to empty strings so the forward URL is still built when no stats
      // bean or transaction list is available.
      String startSCN="";
      String endSCN="";
      String xid="";

      // Get the start SCN and end SCN as well as XID for the row
      if(statsBean != null)
      {
        TxnList activeTxnList = statsBean.getActiveTxnList();
        if (activeTxnList != null)
        {
          // Cells are read by column position: column 4 gives the start SCN, column 5 the end SCN
          // and column 0 the transaction id.
          startSCN = (String)activeTxnList.getDataAt(selectedRow,4);
          endSCN = (String)activeTxnList.getDataAt(selectedRow,5);
          xid = (String)activeTxnList.getDataAt(selectedRow,0);
        }
      }

      // Get the EM Target Name and EM Target type corresponding to
      // the src-Database key.
      String srcTargetName = target;
      String srcTargetType = type;
      if(detailsBean != null)
      {
        PerfAdvisorSQLUtil sqlUtil = PerfAdvisorSQLUtil.getInstance();
        String srcdb = detailsBean.getSrcDb();

        if(srcdb != null)
        {
          EMConnection reposConn = (EMConnection)getReposConnection(request);
          // The returned array holds the target name at index 0 and the target type at index 1.
          String[] targetAndTypeData = PerfAdvisorSQLUtil.getEMTargetNameAndType(srcdb,reposConn);
          if(targetAndTypeData[0] != null && !targetAndTypeData[0].equals(""))
            srcTargetName = targetAndTypeData[0];
          if(targetAndTypeData[1] != null && !targetAndTypeData[1].equals(""))
            srcTargetType = targetAndTypeData[1];
        }
      }
         HashMap<String, String> parameter = new HashMap<String, String>();
         parameter.put("target", srcTargetName);
         parameter.put("type", srcTargetType);
         parameter.put("event", "showStreamsTxnDetails");
         parameter.put("startSCN", startSCN);
         parameter.put("endSCN", endSCN);
         parameter.put("xid", xid);
         // The log mining page receives the source target, its type, event=showStreamsTxnDetails
         // and the SCN range and transaction id read above.
         String url = URLUtil.getURL(
                              request.getContextPath() + "/console/" +
                              "database/lm/logminer", parameter);

         // The true flag is passed to PageForward with the URL; returning null at the end of this
         // method leaves the forward to decide what is displayed.
         setPageForward(pageInfo,new PageForward(url,true));

    }
    catch(Exception ex)
    {
       // The failure text is stored under the ERROR key, and the statistics page is rebuilt with
       // refresh off so the user returns to the data already loaded.
       ex.printStackTrace();
       Hashtable<String, String> errors = new Hashtable<String, String>();
       ResourceBundle rb = NLSUtil.getBundle(CaptureMsg.class.getName(), request);
       setErrorMessage(request, ex.toString(), "error", rb.getString("ERROR"), errors,(rb.getString("ERROR")));
       try
       {
         this.onStatsPage(pageInfo, false);
       }
       catch (Exception ae)
       {
         s_log.debug("Exception", ae);
       }
       return VIEW_STATS_PAGE;
    }

    return null;
  }

  /**
   * Intercepts the switch-instance event before normal dispatch: with a non-empty "instance"
   * parameter the current request URL, including its query string, is passed to
   * RacTargetUtil.replaceUrl with target set to that instance and the event set to
   * viewCaptureStats, and a forward to the result reloads the statistics page for that instance.
   * Without an instance, or for any other event, the parent class handles the request.
   */
  protected PageForward handleEvent(PageInfo pageInfo)
  throws ServletException,IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = getReqParameter(request, "event");
        if(event != null && event.equals(SWITCH_RACINST_EVENT))
        {
          String target = getReqParameter(request, "instance");
          if (target != null && !target.equals(""))
          {
            // set the target name into the forward URL also
            // so that the request props will have valid parameter.
            String forwardURL =
              request.getRequestURI()+"?"+request.getQueryString();
              HashMap<String, String> props = new HashMap<String, String>();
              props.put("target",target);
              props.put(EVENT, "viewCaptureStats");
              forwardURL = RacTargetUtil.replaceUrl(forwardURL,props);
                    return new PageForward(forwardURL,true);
          }
          else
                    {
                      return super.handleEvent(pageInfo);
                    }
        }
        else
                {
                  return super.handleEvent(pageInfo);
                }
  }

  /**
   * Returns true if the given page name is one of the pages of this controller.
   */
  private boolean isCapturePage(PageInfo pageInfo, String pageName)
  {
    // getSHOWSQLPage is called on each check, so a subclass override of it changes the accepted
    // set; null entries are skipped and the match is exact and case-sensitive.
    String[] pages = { VIEW_DETAILS_PAGE, VIEW_STATS_PAGE, EDIT_CAPTURE_PARAMS_PAGE,
                       VIEW_CONFIG_PARAMS_PAGE, CAPTURE_MAIN_PAGE, UPDATE_FIRSTSCN_PAGE,
                       RESET_FIRSTSCN_WARNING_PAGE, WARNING_PAGE, INFO_PAGE,
                       CAPTURE_ERROR_PAGE, getSHOWSQLPage(pageInfo) };
    for (int i = 0; i < pages.length; i++)
    {
      if (pages[i] != null && pages[i].equals(pageName))
        return true;
    }
    return false;
  }

  private String getRacInstanceName(PageInfo pageInfo)
  throws AdminObjectException
  {
    return null;
  }

  /**
   * Sets the page title depending upon which capture on which database is rendered
   */
  private String getPageTitle(String event, HttpServletRequest request, String captureName)
  throws AdminObjectException
  {
    // Builds "<label>: <captureName>", taking the label from the CaptureMsg bundle for the client
    // locale: START, STOP or EFCP for the start-confirm, stop-confirm and error events; any other
    // event, delete-confirm included, gets DELETE. For example, stop-confirm on capture CAP1 gives
    // the STOP text followed by ": CAP1". The event must not be null.
    ResourceBundle rb = ResourceBundle.getBundle(CaptureMsg.class.getName(), NLSUtil.getClientLocale(request));

    if(event.equals(START_CAPTURE_CONFIRM_EVENT))
      return rb.getString("START")+": "+captureName;
    else if(event.equals(STOP_CAPTURE_CONFIRM_EVENT))
      return  rb.getString("STOP")+": "+captureName;
    else if(event.equals(CAPTURE_ERROR_EVENT))
      return  rb.getString("EFCP")+": "+captureName;
    else
      return  rb.getString("DELETE")+": "+captureName;
  }

   /**
   The Init Action for editCaptureParams calls.
   */
  private void onEditParamsEvent(PageInfo pageInfo)
    throws AdminObjectException,NumberFormatException, IOException
  {
    // Prepares the edit and view configuration pages: titles, the first-SCN toggle, the
    // database-version flags and, on the edit page, the submitted form and the current config
    // bean.
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = getReqParameter(request, "event");
    String pageName = pageInfo.getFileName();
    String captureName = getReqParameter(request, "captureName");
    // The per-user, per-capture cached list bean is put on the request as "paramsList" for the
    // table.
    CaptureParamsList paramsList = getCaptureParamsListBean(pageInfo);

    ResourceBundle rb = NLSUtil.getBundle(CaptureMsg.class.getName(), request);
    // Without a CaptureMsg bundle nothing is set for the page.
    if (rb == null)
    {
      return;
    }

    setReqAttribute(request, "paramsList", paramsList);

    // The default title is the "configurations" title; the edit and revert events, and rendering
    // the edit page itself, switch it to the list bean's own title.
    String title = getTitle(pageInfo,getReplicationComponent(pageInfo),"configurations");
    String windowTitle = getWindowTitleText(pageInfo)+title;

    if (event != null && (event.trim().equalsIgnoreCase("editCaptureParams")||event.trim().equalsIgnoreCase("revert")))
    {
      title = getCaptureParamsListBean(pageInfo).getTitle();
      windowTitle = getWindowTitleText(pageInfo)+title;
    }
    if (pageName.equals(EDIT_CAPTURE_PARAMS_PAGE))
    {
      title = getCaptureParamsListBean(pageInfo).getTitle();
      windowTitle = getWindowTitleText(pageInfo)+title;
    }

    setReqAttribute(request, "WINDOW_TITLE", windowTitle);
    setReqAttribute(request, "captureName", captureName);
    setReqAttribute(request, PAGE_TITLE, title);

    //showFirstSCN is a request parameter for JSP to take care of showing
    //First SCN param in the table.
    String showSCN = "";
    if (event != null && event.equals(HIDE)) showSCN = "false";
    else if (event != null && event.equals(SHOW)) showSCN = "true";
    else
    showSCN = getReqParameter(request, "showFirstSCNValue");

    if(getEMConnection(pageInfo).isVersionEqualOrHigher("11.2.0"))
    {
      setReqAttribute(request, "DBVERSION", "112");
    }
    else if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0"))
    {
      setReqAttribute(request, "DBVERSION", "102g");
    }
    else if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0"))
    {
      setReqAttribute(request, "DBVERSION", "10g");
      setReqAttribute(request, "START_FIRST_SCN", rb.getString("START_FIRST_SCN"));
    }
    else
    {
      setReqAttribute(request, "DBVERSION", "9i");
      setReqAttribute(request, "START_FIRST_SCN", rb.getString("START_SCN"));
    }

    if (showSCN != null && !showSCN.equals(""))
    {
      // new Boolean(String) is true only for "true" ignoring case, so any other non-empty value
      // shows the column hidden while that value is still echoed back in showFirstSCNValue.
      setReqAttribute(request, "showFirstSCN", new Boolean(showSCN));
      setReqAttribute(request, "showFirstSCNValue", showSCN);
    }
    else
    {
      setReqAttribute(request, "showFirstSCN", new Boolean(false));
      setReqAttribute(request, "showFirstSCNValue", "false");
    }
    // On the edit page the form is processed through onSubmitForm, except for no event,
    // finishShowSql (returning from the show-SQL page), restore_default and apply.
    if (pageName != null && pageName.equals(EDIT_CAPTURE_PARAMS_PAGE))
    {
      Hashtable<String,String> errors = new Hashtable<String, String>();
      if(event!=null && !event.equals("finishShowSql") && !event.equals(RESTORE_DEFAULTS_EVENT) && !event.equals(APPLY))
      {
        errors = this.onSubmitForm(pageInfo);
      }
      ResourceBundle rbd = NLSUtil.getBundle(CaptureMsg.class.getName(), request);

      if(errors!=null && errors.size() >0)
      {

        errors.put("titleText",rbd.getString(" ERROR_UPDATING_PARAMS"));
        setReqAttribute(request,"errors",errors);
      }
      try
      {
        // The current config bean is reloaded from the database after processing the form; an
        // SQLException adds its message under "error" in the same errors map.
        StreamsCaptureComponent scc = (StreamsCaptureComponent)getReplicationComponent(pageInfo);
        CaptureCommandHandler handler = (CaptureCommandHandler)getComponentCommandHandler(pageInfo);
        CaptureComponentConfig currConfigBean = handler.getCurrentCaptureConfigBean(getEMConnection(pageInfo), scc);
        setReqAttribute(request, "configBean", currConfigBean);
      }
      catch (SQLException ex)
      {
        errors.put("error",ex.getMessage());
        setReqAttribute(request,"errors",errors);
      }
    }

    // The edit button is hidden when the component's purpose, trimmed and compared ignoring case,
    // matches any of the three purpose strings below; other or missing purposes keep it visible.
    boolean bEditButtonVisible = true;
    ReplicationComponent repComp = getReplicationComponent(pageInfo);
    if (repComp != null)
    {
      String purpose = repComp.getPurpose();
      if (purpose != null)
      {
        if (purpose.trim().equalsIgnoreCase("Goldengate") ||
            purpose.trim().equalsIgnoreCase("GoldenGate Capture") ||
            purpose.trim().equalsIgnoreCase("Goldengate Xout"))
        bEditButtonVisible = false;
      }
    }

    setReqAttribute(request,"editButtonVisible", new Boolean(bEditButtonVisible));
  }

  /**
   * Method to set main bean for the Main Capture page.
   * Also sets the destination URLs for navigating to the
   * other Streams pages as request attributes.
   * @param pageInfo
   * @throws AdminObjectException
   * @throws IOException
   * @throws SQLException
   * @throws Exception
   */
  public void onMainEvent(PageInfo pageInfo)
  throws AdminObjectException,IOException, SQLException,Exception
  {
    // Fills the capture main page: navigation links to the sibling replication pages, a success or
    // failure banner from the request, the main component bean and the window title.
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle rb = NLSUtil.getBundle(CaptureMsg.class.getName(), request);
    String event = getReqParameter(request, "event");
    String target = getReqParameter(request, "target");
    String type = getReqParameter(request, "type");

    // link for captureMain  page
    Hashtable<String,String> hashc = new Hashtable<String,String>();
    hashc.put("type", type);
    hashc.put("target", target);
    hashc.put("event", CAPTURE_MAIN_EVENT);
    String captureDest = request.getContextPath() + URLUtil.getURL(baseURL, hashc);

    // link for propagateMain  page
    Hashtable<String,String> hashp = new Hashtable<String,String>();
    hashp.put("type", type);
    hashp.put("target", target);
    hashp.put("event", "propagateMain");
    String propDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/propagate", hashp);

    // link for applyMain  page
    Hashtable<String,String> hasha= new Hashtable<String,String>();
    hasha.put("type", type);
    hasha.put("target", target);
    hasha.put("event", "applyMain");
    String applyDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply", hasha);

    // link to go to Queues page
    Hashtable<String,String> hashq = new Hashtable<String,String>();
    hashq.put("type", type);
    hashq.put("target", target);
    hashq.put("otype", "schema");
    hashq.put("objectType", "QUEUE");
    String msgDest  = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/queue", hashq);

    // link for Setup streams page
    Hashtable<String,String> hashs = new Hashtable<String,String>();
    hashs.put("type", type);
    hashs.put("target", target);
    hashs.put("event", "showOptions");
    // previousPage and backURL give the setup, TTS and remove pages a way back to the capture main
    // page.
    hashs.put("previousPage", "captureMain");
    String setupDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/setup", hashs);


    // link for Remove streams page
    Hashtable<String,String> hashr = new Hashtable<String,String>();
    hashr.put("type", type);
    hashr.put("target", target);
    hashr.put("event", "removeStreams");
    hashr.put("backURL", CAPTURE_MAIN_EVENT);
    String remDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams", hashr);

        //Add link for TTS
    Hashtable<String,String> hasht = new Hashtable<String,String>();
    hasht.put("type", type);
    hasht.put("target", target);
    hasht.put("event", "replicateTTS");
    hasht.put("previousPage", "captureMain");
    String ttsDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/tts", hasht);
    setReqAttribute(request,"TTSLINK",ttsDest);


    setReqAttribute(request,"CAPTUREDEST", captureDest);
    setReqAttribute(request,"PROPAGATEDEST", propDest);
    setReqAttribute(request,"APPLYDEST", applyDest);
    setReqAttribute(request,"MSGDEST", msgDest);
    setReqAttribute(request,"SETUPLINK", setupDest);
    setReqAttribute(request,"REMOVELINK", remDest);

    // Add link for Setup>Administration
    setReqAttribute(request, "AdministrationURL",
                    super.getAdministrationURL(pageInfo)+"&backURL="+CAPTURE_MAIN_EVENT);
    setReqAttribute(request, "PREVLINKID", "capture");

    // infoMsg names a CaptureMsg key, upper-cased before lookup, whose pattern gets the capture
    // name as its first argument; for example infoMsg=already_running looks up ALREADY_RUNNING and
    // sets display "information", while any other key sets "info".
    String info = getReqParameter(request,"infoMsg");
    String errorInfo = getReqParameter(request,"errorInfo");
    String msg = "";
    if (info != null && !info.equals(""))
    {
        String captureName = getReqParameter(request,"captureName");
        MessageFormat msgFmt = new MessageFormat(rb.getString(info.toUpperCase()));
        Object[] args = { captureName };
        msg = msgFmt.format(args);
        setReqAttribute(request, "SUCC", msg);

        if(info.equalsIgnoreCase("ALREADY_RUNNING"))
          setReqAttribute(request, "display", "information");
        else
          setReqAttribute(request, "display", "info");
    }
    String errorMsg = "";
    // errorInfo=conf shows the text that getUIXDataSource stored in the session attribute
    // ERRORINFO; any other non-empty value sets an empty FAIL message but still switches the
    // display to error.
    if(errorInfo != null && !errorInfo.equals(""))
    {
      if(errorInfo.equals("conf"))
        errorMsg =  (String) request.getSession().getAttribute("ERRORINFO");
      setReqAttribute(request, "FAIL", errorMsg);
      setReqAttribute(request, "display", "error");
    }

      // getBean may return null or another type, so the cast happens only after the instanceof
      // check and mainBean can stay null.
      Object beanObj = getBean(pageInfo);
      StreamsCaptureComponent mainBean = null;
      if (beanObj instanceof StreamsCaptureComponent)
      {
        mainBean = (StreamsCaptureComponent) beanObj;
      }
      // Data is re-queried for every event except sort and goto, so sorting and paging the
      // component table reuse the rows already loaded.
      if (event != null && !event.equals(SORT_EVENT)
                       && !event.equals(gotoevt)
                       && mainBean != null)
      {
        mainBean.refreshData(getEMConnection(request));
      }

      // Only the 10g/9i split is made here; when called from setRequestAttributes this DBVERSION
      // is later overwritten by the finer four-way check there.
      if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0"))
      {
        setReqAttribute(request, "DBVERSION", "10g");
      }
      else
      {
        setReqAttribute(request, "DBVERSION", "9i");
      }

      setReqAttribute(request,"defaultBean", mainBean);
      String pageTitle = getWindowTitleText(pageInfo)+rb.getString("STRM_MSG");
      setReqAttribute(request, "WINDOW_TITLE", pageTitle);
  }

  /**
   * Sets the request attributes for the capture details page.
   */
  private void onViewDetails(PageInfo pageInfo)
  throws
    AdminObjectException,Exception
  {
    // Fills the capture details page: search settings, the details bean, links to rules, first
    // SCN, performance analysis and the source database, version flags, queue and database-link
    // status.
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = getReqParameter(request, "event");
    String target = getReqParameter(request, "target");
    String type = getReqParameter(request, "type");
    String captureName = getReqParameter(request, "captureName");

    // getAdminObject ignores the name and returns the component cached for the captureName request
    // parameter.
    StreamsCaptureComponent captureAdminObject = (StreamsCaptureComponent)this.getAdminObject(pageInfo,captureName);

    CaptureDetailsBean captureBean = captureAdminObject.getCaptureDetailsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));
    captureBean.setLocale(NLSUtil.getClientLocale(request));

    // The search type defaults to RULE_TYPE; view-type and GO events take it from the request, and
    // GO also echoes the search string.
    String searchType = "RULE_TYPE";
    String searchStr = null;
    if (captureBean!=null && event !=null && event.equals(VIEW_DETAILS_EVENT))
    {
      AdminObjectContext ctx = new AdminObjectContext();
      ctx.setContextAttribute("captureName", captureName);
    }
    else if (event !=null && event.equals(VIEW_TYPE_EVENT))
    {
      searchType = getReqParameter(request, SEARCH_TYPE);
    }
    else if (event !=null && event.equals(GO))
    {
      searchType = getReqParameter(request, SEARCH_TYPE);
      searchStr = getReqParameter(request, "searchString");
      setReqAttribute(request, "searchStr", searchStr);
    }

    // Whenever a search type is set, the search string is read again from the request and stored,
    // so searchStr reflects the request even for events other than GO.
    if (captureBean != null && searchType !=null)
    {
      captureBean.setSearchType(searchType);
      setReqAttribute(request, SEARCH_TYPE, searchType);
      searchStr = getReqParameter(request, "searchString");
      setReqAttribute(request, "searchStr", searchStr);
    }

    Hashtable<String,String> hash = new Hashtable<String,String>();
    hash.put("type", type);
    hash.put("target", target);
    hash.put("captureName", captureName);
    String gobindingurl = URLUtil.getURL(baseURL, hash);

    // Adding links for Rule set page
    Hashtable<String,String> hash1 = new Hashtable<String,String>();
    hash1.clear();
    hash1.put("type",type);
    hash1.put("target",target);
    hash1.put("stream_type","capture");
    hash1.put("ctxType","databases");
    hash1.put("previousPage",CAPTURE_MAIN_EVENT);
    hash1.put("stream_name",captureName);
    hash1.put(EVENT,"viewRuleSet");

    // Positive and negative rule links share every parameter and differ only in the rule_type
    // value appended at the end, encoded as UTF-8.
    StringBuffer posURLBuff = new StringBuffer(URLUtil.getURL(baseURLRules,hash1));
    posURLBuff.append("&").append("rule_type").append("=").append(URLUtil.encode("positive","UTF-8"));
    String posURL = posURLBuff.toString();

    Hashtable<String,String> hash2 = new Hashtable<String,String>();
    hash2.clear();
    hash2.put("type",type);
    hash2.put("target",target);
    hash2.put("stream_type","capture");
    hash2.put("ctxType","databases");
    hash2.put("previousPage",CAPTURE_MAIN_EVENT);
    hash2.put("stream_name",captureName);
    hash2.put(EVENT,"viewRuleSet");

    StringBuffer negURLBuff = new StringBuffer(URLUtil.getURL(baseURLRules,hash2));
    negURLBuff.append("&").append("rule_type").append("=").append(URLUtil.encode("negative","UTF-8"));
    String negURL = negURLBuff.toString();

    // The first-SCN link reopens this controller with event=show and source=firstscnHS, which
    // onEvent turns into a return to a capture page or the edit page.
    Hashtable<String,String> hash3 = new Hashtable<String,String>();
    hash3.put("type", type);
    hash3.put("target", target);
    hash3.put("captureName", captureName);
    hash3.put(EVENT, SHOW);
    hash3.put("source", "firstscnHS");
    String firstSCNURL = URLUtil.getURL(baseURL, hash3);

    if (captureBean!=null)
    {
      setReqAttribute(request,"defaultBean",captureBean);
        String title = getTitle(pageInfo,getReplicationComponent(pageInfo),"details");
        String pageTitle = getWindowTitleText(pageInfo)+title;
        setReqAttribute(request, "title", title);
        setReqAttribute(request, "WINDOW_TITLE", pageTitle);
    }
    
    setReqAttribute(request, "goBinding", gobindingurl);
    // links to the positive and negative rules
    setReqAttribute(request, "POSLINK", posURL);
    setReqAttribute(request, "NEGLINK", negURL);
    setReqAttribute(request, "firstSCNURL", firstSCNURL);

    if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0"))
    {
        setReqAttribute(request, "GT102", new Boolean(true));
    }
    if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0"))
    {
        setReqAttribute(request, "DBVERSION", "10g");
    }
    else
    {
        setReqAttribute(request, "DBVERSION", "9i");
    }

    ResourceBundle rb = NLSUtil.getBundle(CaptureMsg.class.getName(), request);
    setReqAttribute(request, "Mode", rb.getString("DEFAULT"));
    setReqAttribute(request, "ShowCCA", new Boolean(false));
    setReqAttribute(request, "ShowDBLink", new Boolean(false));

    // From 11.1 on, a non-empty apply name switches the mode label to the CCA text and shows the
    // CCA section, and a non-empty apply database link shows the link section.
    if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.1.0"))
    {
      String applyName = captureBean.getApplyName();
      if (applyName != null && !applyName.equals(""))
      {
        // Capture Client Adaptor is being used
        setReqAttribute(request, "ShowCCA", new Boolean(true));
        setReqAttribute(request, "Mode", rb.getString("CCA"));
      }

      String applyDBLink = captureBean.getApplyDBLink();
      if (applyDBLink != null && !applyDBLink.equals(""))
      {
        // DB Links are being used
        setReqAttribute(request, "ShowDBLink", new Boolean(true));
      }
    }
    boolean is11202;
    if(getEMConnection(pageInfo).isVersionEqualOrHigher("11.2.0.2"))
    {
      is11202 = true;
      setReqAttribute(request,"isDB11202",new Boolean(is11202));
      setReqAttribute(request, "purpose", captureAdminObject.getPurpose());
    }
    else
    {is11202 = false;
      setReqAttribute(request,"isDB11202",new Boolean(is11202));}

    String purpose = captureAdminObject.getPurpose();
    // Enable/disable controls are hidden only for the one purpose string checked, compared after
    // trimming and ignoring case.
    if (purpose != null && purpose.trim().equalsIgnoreCase("GoldenGate Capture"))
    {
      setReqAttribute(request,"EnableDisableRendered", new Boolean("false"));
    }
    else
    {
      setReqAttribute(request,"EnableDisableRendered", new Boolean("true"));
    }

    // The performance-analysis URL and the source Streams home URL are set only when CompPageUtil
    // returns one, so the page can test for the attribute.
    String perfAdvPage = CompPageUtil.getCapturePage(pageInfo,"perfadvanalysis",
                                                     captureName, target, type,captureBean.getSrcDb());
    if (perfAdvPage != null)
    {
      setReqAttribute(request,"perfAdvUrl",perfAdvPage);
    }
        /**
         * Get the URL to the Streams page of the source database.
         */
        String srcHome = CompPageUtil.getStreamsCompPage(pageInfo,
                            captureBean.getSrcDb());
        if(srcHome != null)
        {
          setReqAttribute(request,"srcStreamsHome", srcHome);
        }
        //populate target database status
    String[] targetStatus = CompPageUtil.getTargetDBStatus(pageInfo,
                                         target,type);
        setReqAttribute(request,"targetStatus", targetStatus[0]);
        setReqAttribute(request,"targetStatusIcon", targetStatus[1]);

        // Built by plain concatenation, without encoding, as the return URL handed to the
        // database-link page.
        String cancelUrl = "/em"+baseURL+"?"+EVENT+
                      "="+VIEW_DETAILS_EVENT+"&"+"captureName"+"="+captureName+
                      "&"+"target"+"="+target+"&"+"type"+"="+
                      type;

    // Queue status values are collected into the map and then published with the "src" prefix by
    // setQueueStatus.
    HashMap<String, String> hmapsrc = new HashMap<String, String>();
    CompPageUtil.getQueueStatus(getEMConnection(pageInfo),
                   captureBean.getQueueSchema(),
                   captureBean.getQueueName(), null,hmapsrc);
        setQueueStatus(request,hmapsrc,"src");

    // The link status is always set, but the link URL only when the capture has a non-empty apply
    // database link.
    String dblinkStatus = CompPageUtil.getDBLinkStatus(getEMConnection(pageInfo),captureBean.getApplyDBLink());
    setReqAttribute(request,"applydblinkStatus",dblinkStatus);
    //set link for apply db link
    StringBuffer dbLinkURL = null;
    String dbl = captureBean.getApplyDBLink();
    if(dbl != null && !dbl.equals(""))
    {
      dbLinkURL = CompPageUtil.getDBLinkUrl(target,type,
                getCurrentLoggedInDBUserName(pageInfo),captureBean.getApplyDBLink(),
                cancelUrl);
    }
    if(dbLinkURL != null)
    setReqAttribute(request,"applydbLinkURL",dbLinkURL);

  }

  /**
   * Sets the request attributes for the capture statistics page,
   * refreshing the statistics first when refreshStats is true.
   */
  private void onStatsPage(PageInfo pageInfo, boolean refreshStats)
  throws AdminObjectException,IOException, SQLException,Exception
  {
    // Fills the statistics page; refreshStats=true re-queries the statistics before reading the
    // bean, while false reuses what the component already holds.
    HttpServletRequest request = pageInfo.getServletRequest();

    String captureName = getReqParameter(request, "captureName");

    // The refresh-interval choices are set up on every call, including the non-refreshing calls
    // from sort and error paths.
    setupRefreshChoices(pageInfo);
    StreamsCaptureComponent captureAdminObject = (StreamsCaptureComponent)this.getAdminObject(pageInfo,captureName);

    String target = getReqParameter(request, "target");
    String type = getReqParameter(request, "type");

    // for RAC the instance map is passed to the statistics bean
    Hashtable<String, String> htInst = getInstanceMap(pageInfo);

    CaptureStatsBean statsBean = null;
    if (htInst!=null)
    {
      if (refreshStats)
      {
        captureAdminObject.refreshStatsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request),htInst);
      }
      statsBean = captureAdminObject.getCaptureStatsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request),htInst);
    }
    else
    {
      if (refreshStats)
      {
        captureAdminObject.refreshStatsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));
      }
      statsBean = captureAdminObject.getCaptureStatsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));
    }

    statsBean.setLocale(NLSUtil. getClientLocale(request));
        // Chart data sources are created only when missing on the bean, so they are built once and
        // reused on later renders of the same bean.
        if(statsBean.getQueChartDataSource() == null || statsBean.getMsgChartDataSource() == null)
    {
      String targetGuid = getTargetGuid(pageInfo);
      if(statsBean.getQueChartDataSource() == null)
      {
          // the chart metric GUIDs depend on the target type
      String spillMsgGuid = (type.equals("oracle_database") ?
                                                    "65030863541B3897298B97898BEBB233" : "822616C87D1F2979AD5A2E857B4A1CB9");
      String numMsgGuid = (type.equals("oracle_database") ?
                                          "827A9A03ABC1A74BFD59BF0DBC3D921B" : "75E58B3524772781FC93DA1EF31E7FD7");
          statsBean.setQueChartDataSource(getChartDataSource(spillMsgGuid,numMsgGuid,targetGuid,captureName));
      }
      if(statsBean.getMsgChartDataSource() == null)
          {
      String msgEnqGuid = (type.equals("oracle_database") ?
                                                 "D7FAC5BE18ACEE5F4A64B158133B8387" : "77E388C0E93BFF550B804C51BA2628C0");
      String msgCapGuid = (type.equals("oracle_database") ?
                                                 "56FE7D6B45DD689415CABB5450632A14" : "DB3EBB352FC02CEB8DDD9CBAD35ED446");
      statsBean.setMsgChartDataSource(getChartDataSource(msgEnqGuid,msgCapGuid,targetGuid,captureName));
    }
    }
    // The bean is published as "defaultBean", and the refresh URL re-issues the view-statistics
    // event for the bean's own capture name.
    setReqAttribute(request, "defaultBean", statsBean);
    setReqAttribute(request, "captureName", captureName);

    //refresh Destination URL
    Hashtable<String,String> hashr = new Hashtable<String,String>();
    hashr.put("type", type);
    hashr.put("target", target);
    hashr.put(EVENT, VIEW_STATS_EVENT);
    hashr.put("captureName", statsBean.getCaptureName());

    String refreshURL = request.getContextPath() + URLUtil.getURL(baseURL, hashr);
    setReqAttribute(request, REFRESHDEST, refreshURL);

    String title = getTitle(pageInfo,getReplicationComponent(pageInfo),"statistics");
    String pageTitle = getWindowTitleText(pageInfo)+title;
    setReqAttribute(request, "title", title);
    setReqAttribute(request, "WINDOW_TITLE", pageTitle);

    ResourceBundle rb = NLSUtil.getBundle(CaptureMsg.class.getName(), request);
    // The mode and CCA flags start at their defaults and change only for 11.1 and later when the
    // stats bean has a non-empty apply name, which also shows the apply section.
    setReqAttribute(request, "Mode", rb.getString("DEFAULT"));
    setReqAttribute(request, "ShowCCA", new Boolean(false));
    setReqAttribute(request, "ShowApply", "FALSE");

    if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.1.0"))
    {
      String applyName = statsBean.getApplyName();
      if (applyName != null && !applyName.equals(""))
      {
        // Capture Client Adaptor is being used
        setReqAttribute(request, "Mode", rb.getString("CCA"));
        setReqAttribute(request, "ShowCCA", new Boolean(true));
        setReqAttribute(request, "ShowApply", "TRUE");
      }
    }

    setReqAttribute(request, "targetDB", target);
    //allow users to see Active Transaction Table
    setReqAttribute(request,"allowTxnDetails",new Boolean(true));

    // The active-transaction list is registered in the per-user table map so that getUIXDataSource
    // can serve it when the table requests source=activeTxnList.
    Hashtable<String,Object> htDataSource = getTableDataSourceList(pageInfo);

    if(statsBean.getActiveTxnList() != null)
    {
      htDataSource.put("activeTxnList",statsBean.getActiveTxnList());
    }


    boolean is11202;
    if(getEMConnection(pageInfo).isVersionEqualOrHigher("11.2.0.2"))
    {
      is11202 = true;
      setReqAttribute(request,"isDB11202",new Boolean(is11202));
    }
    else
    {
      is11202 = false;
      setReqAttribute(request,"isDB11202",new Boolean(is11202));
    }
  }

  /**
   * Sets the common capture tab attributes, then the selected tab: 1 for the view-configuration
   * page, 3 for statistics and 0 for every other page.
   */
  private void setTabAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();
    CompPageUtil.setCaptureHomePageTabAttributes(pageInfo);

    if (pageName !=null && pageName.equals(VIEW_CONFIG_PARAMS_PAGE))
    {
      setReqAttribute(request, "tabIndex", new Integer(1));
    }
    else
    if (pageName !=null && pageName.equals(VIEW_STATS_PAGE))
    {
      setReqAttribute(request, "tabIndex", new Integer(3));
    }
    else
    {
      // all other pages, including the details page
      setReqAttribute(request, "tabIndex", new Integer(0));
    }
  }

  public Boolean isRuleEditable(PageInfo pageInfo)
  {
    ReplicationComponent repComp = getReplicationComponent(pageInfo);
    String capPurpose = repComp.getPurpose();
    Boolean ruleEditable = new Boolean(true);
    if (repComp != null && capPurpose != null)
    {
      if (capPurpose.trim().equalsIgnoreCase("Xstream Out"))
        ruleEditable = new Boolean(true);

      if (capPurpose.trim().equalsIgnoreCase("GoldenGate Capture"))
        ruleEditable = new Boolean(false);

      if (getEMConnection(pageInfo).isVersionEqualOrHigher("12.1.0"))
        ruleEditable = new Boolean(true);
    }

    return ruleEditable;
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Parent attributes are set first so that the capture-specific values below override any with
    // the same name.
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = getReqParameter(request, "event");
    String pageName = pageInfo.getFileName();

    ResourceBundle rb = NLSUtil.getBundle(CaptureMsg.class.getName(), request);

    if (s_log.isDebugEnabled())
      s_log.debug("\n\nCaptureController : setRequestAttributes : pageName : "+pageName +" , event : "+event);

    try
    {
      ReplicationComponent repComp = getReplicationComponent(pageInfo);
      String capPurpose = repComp.getPurpose();

      setTabAttributes(pageInfo);

      if (pageName != null && pageName.equals("/database/showSQL"))
      {
          request.setAttribute("backURL",getBackURL(pageInfo));
      }

      // With an event on any page other than the main page, the event selects which page builder
      // runs; with no event, or on the main page, the main-page branch runs instead.
      if (event!= null && !pageName.equals(CAPTURE_MAIN_PAGE))
      {
        // Stop confirmation: YES re-issues the request as stopCapture, passing mainEvent through;
        // NO returns to the capture main page, or to the details page when mainEvent is
        // viewCaptureDetails, because the event entry is then overwritten with that value.
        if (event.equals(STOP_CAPTURE_CONFIRM_EVENT))
        {
          String target = getReqParameter(request,"target");
          String type = getReqParameter(request,"type");
          String captureName = getReqParameter(request, "captureName");
          String mainEvent = getReqParameter(request, "mainEvent");

          Hashtable<String,String> hashy = new Hashtable<String,String>();
          hashy.put("type", type);
          hashy.put("target", target);
          hashy.put("event", STOP_CAPTURE_EVENT);
          if(mainEvent != null)
            hashy.put("mainEvent", mainEvent);
          hashy.put("captureName", captureName);
          String yesDest = request.getContextPath() + URLUtil.getURL(baseURL, hashy);

          Hashtable<String,String> hashn = new Hashtable<String,String>();
          hashn.put("type", type);
          hashn.put("target", target);
          hashn.put("event", CAPTURE_MAIN_EVENT);
          hashn.put("captureName", captureName);

          if(mainEvent != null && mainEvent.equals(VIEW_DETAILS_EVENT))
                  {
                            hashn.put("mainEvent", mainEvent);
                            hashn.put(EVENT, mainEvent);
                  }

          String noDest = request.getContextPath() + URLUtil.getURL(baseURL, hashn);

          setReqAttribute(request, "YES", yesDest);
          setReqAttribute(request, "NO", noDest);
          setReqAttribute(request,"MSGTYPE","confirmation");

          // The warning pattern receives the capture name as its first argument.
          MessageFormat msgFmt = new MessageFormat(rb.getString("STOP_CAPTURE_WARN"));
          Object[] args = { captureName };
          String msg = msgFmt.format(args);
          setReqAttribute(request,"ERRORMSG",msg);
          setReqAttribute(request, "TITLE", getPageTitle(STOP_CAPTURE_CONFIRM_EVENT, request, captureName));
        }
        else if (event.equals(DELETE_CAPTURE_CONFIRM_EVENT))
        {
          String target = getReqParameter(request,"target");
          String type = getReqParameter(request,"type");
          String captureName = getReqParameter(request, "captureName");

          Hashtable<String,String> hashy = new Hashtable<String,String>();
          hashy.put("type", type);
          hashy.put("target", target);
          hashy.put("event", DELETE_CAPTURE_EVENT);
          hashy.put("captureName", captureName);
          String yesDest = request.getContextPath() + URLUtil.getURL(baseURL, hashy);

          Hashtable<String,String> hashn = new Hashtable<String,String>();
          hashn.put("type", type);
          hashn.put("target", target);
          hashn.put("event", CAPTURE_MAIN_EVENT);
          String noDest = request.getContextPath() + URLUtil.getURL(baseURL, hashn);

          setReqAttribute(request, "YES", yesDest);
          setReqAttribute(request, "NO", noDest);
          setReqAttribute(request,"MSGTYPE", "confirmation");

          MessageFormat msgFmt = new MessageFormat(rb.getString("DELETE_CAPTURE_WARN"));
          Object[] args = { captureName };
          String msg = msgFmt.format(args);
          setReqAttribute(request,"ERRORMSG",msg);
          setReqAttribute(request, "TITLE", getPageTitle(DELETE_CAPTURE_CONFIRM_EVENT, request, captureName));
        }
        else if (event.equals(VIEW_DETAILS_EVENT) || event.equals(GO)
                        || event.equals(VIEW_TYPE_EVENT)
                        || event.equals("refreshComponentStatistics")
                        || (pageName != null && pageName.equals(VIEW_DETAILS_PAGE)))
        {
          // Rendering the details page records pageFlag=viewCaptureDetails in the session, which
          // getHomeURL later reads to send the user back to details instead of the main page.
          if(pageName != null && pageName.equals(VIEW_DETAILS_PAGE))
          {
            HttpSession session = request.getSession();
            session.setAttribute("pageFlag",VIEW_DETAILS_EVENT);
          }
          onViewDetails(pageInfo);
        }
        else if (event.equals(gotoevt))
        {
          String source = getReqParameter(request, "source");
          if (source != null)
          {
            if (source.equals(DATASOURCE))
            {
              onViewDetails(pageInfo);

            }
            else if(source.equals("captureUIDataSource"))
            {
              this.onMainEvent(pageInfo);
            }
          }
        }
        else if (event.equals(VIEW_STATS_EVENT)||event.equals(REFRESHSTATS))
        {
          this.onStatsPage(pageInfo,true);
        }
      }
      else
      {
        // The session page flag is cleared so that later confirmations return to the main page.
        HttpSession session = request.getSession();
        session.setAttribute("pageFlag","");
        this.onMainEvent(pageInfo);
        setComponentRequestAttribute(pageInfo);
      }
      // After the event branches, sorting on the statistics page rebuilds it without refreshing,
      // and goto on the details or main page rebuilds that page's bean.
      if (event != null && event.equals(SORT_EVENT) && pageName != null && pageName.equals(VIEW_STATS_PAGE))
      {
        setupRefreshChoices(pageInfo);
        this.onStatsPage(pageInfo,false);
      }
      else
      if (event != null && event.equals(gotoevt))
      {
        if(pageName.equals(VIEW_DETAILS_PAGE))
        {
          String captureName = getReqParameter(request,"captureName");
          StreamsCaptureComponent adminObject = (StreamsCaptureComponent) this.getBean(pageInfo);
          CaptureDetailsBean captureBean = adminObject.getCaptureDetailsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));
          captureBean.setLocale(NLSUtil.getClientLocale(request));
          setReqAttribute(request, "defaultBean", captureBean);
        }
        if(pageName.equals(CAPTURE_MAIN_PAGE))
        {
          this.onMainEvent(pageInfo);
          setComponentRequestAttribute(pageInfo);
        }
      }

      // The error page shows the last error of the capture: the handler returns its time at index
      // 0 and its details at index 1, and OK returns to the capture main page.
      if (pageName.equals(CAPTURE_ERROR_PAGE))
      {
        try
        {
          StreamsCaptureComponent mainBean = (StreamsCaptureComponent)this.getBean(pageInfo);
          String target = getReqParameter(request,"target");
          String type = getReqParameter(request,"type");
          String captureName = getReqParameter(request, "captureName");

          Hashtable<String,String> hash = new Hashtable<String,String>();
          hash.put("type", type);
          hash.put("target", target);
          hash.put(EVENT, CAPTURE_MAIN_EVENT);
          String okDest = request.getContextPath() + URLUtil.getURL(baseURL, hash);
          String title = getPageTitle(CAPTURE_ERROR_EVENT, request, captureName);
          String errorDetails[] = ((CaptureCommandHandler)getComponentCommandHandler(pageInfo)).getErrorDetails(getEMConnection(pageInfo),captureName);
          String errorTime = errorDetails[0];
          String errorDet = errorDetails[1];
          setReqAttribute(request, "title", title);
          setReqAttribute(request, "okDest", okDest);
          setReqAttribute(request, "errorTime", errorTime);
          setReqAttribute(request, "errorDetails", errorDet);
          setReqAttribute(request, "pageTitle", getWindowTitleText(pageInfo)+title);
        }
        catch (AdminObjectException ex)
        {
          Hashtable<String,String> errors = new Hashtable<String,String>();
          setErrorMessage(request, ex.getMessage(), "error", rb.getString("ERROR"), errors);
        }
      }
      else if (event != null && event.equals(INFO_EVENT))
      {
        String target = getReqParameter(request,"target");
        String type = getReqParameter(request, "type");
        String captureName = getReqParameter(request, "captureName");
        String infoMsg = "";
        String okDest = "";
        String title = "";
        String infoCode = getReqParameter(request, "infoCode");
        Hashtable<String,String> hash = new Hashtable<String,String>();
        hash.put("type", type);
        hash.put("target", target);
        hash.put(EVENT, CAPTURE_MAIN_EVENT);

        okDest = request.getContextPath() + URLUtil.getURL(baseURL, hash);

        if(infoCode != null && infoCode.equals("statsInfo"))
        {
          StreamsCaptureComponent adminBean = (StreamsCaptureComponent)getAdminObject(pageInfo, captureName);
          CaptureStatsBean statsBean = adminBean.getCaptureStatsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));
          statsBean.setLocale(NLSUtil.getClientLocale(request));
          title = this.getTitle(pageInfo,getReplicationComponent(pageInfo),"statistics");
          String msgID = "STATS_INFO";
          infoMsg = rb.getString(msgID);
        }

        else if(infoCode != null && infoCode.equals("alreadyStarted"))
        {
          String msgID = "ALREADY_RUNNING";
          infoMsg = rb.getString(msgID);
          title = this.getPageTitle(START_CAPTURE_CONFIRM_EVENT, request, captureName);
        }

        else if(infoCode != null && infoCode.equals("alreadyStopped"))
        {
          String msgID = "ALREADY_NOT_RUNNING";
          infoMsg = rb.getString(msgID);
          title = this.getPageTitle(STOP_CAPTURE_CONFIRM_EVENT, request, captureName);
        }

        setReqAttribute(request, "TITLE", title);
        setReqAttribute(request, "OK", okDest);
        setReqAttribute(request, "INFOMSG", infoMsg);
      }

      // Both configuration pages load the current config bean from the handler before
      // onEditParamsEvent runs.
      if (pageName.equals(EDIT_CAPTURE_PARAMS_PAGE) || pageName.equals(VIEW_CONFIG_PARAMS_PAGE))
      {
          try
          {
              EMConnection emconn = getEMConnection(pageInfo);
              StreamsCaptureComponent scc = (StreamsCaptureComponent)repComp;
              CaptureCommandHandler handler = (CaptureCommandHandler)getComponentCommandHandler(pageInfo);
              CaptureComponentConfig currConfigBean = handler.getCurrentCaptureConfigBean(emconn, scc);

              CaptureParamsList params = getCaptureParamsListBean(pageInfo);
              Collection<ConfigurationParameter> captureParamsList = currConfigBean.getParamsList();
              // The list is repopulated from the current config, and the restore selections are
              // cleared, only on the first block and not for goto, sort or finishShowSql; for
              // example startIndex 1 gives index 0 and repopulates, while startIndex 11 gives 10
              // and keeps the edited values.
              int index = params.getStartIndex() - 1;
            if (!event.equals(gotoevt) && !event.equals(SORT_EVENT) && !event.equals("finishShowSql") && index <= 0)
            {
              params.populate(captureParamsList);
                  Hashtable cleared = new Hashtable();
                  CaptureComponentConfig.setSelectedForRestore(cleared);
            }
            setReqAttribute(request, "paramsList", params);
                setReqAttribute(request, "configBean", currConfigBean);
            String title = getTitle(pageInfo,getReplicationComponent(pageInfo),"configurations");
            if(pageName.equals(VIEW_CONFIG_PARAMS_PAGE))
            {
                    NLSUtil.getBundle(StreamsMsg.class.getName(), request);
                    setReqAttribute(request,"pageTitle",title);
                    setReqAttribute(request, "WINDOW_TITLE",
                                    getWindowTitleText(pageInfo)+title);
            }
            else
            {
                setReqAttribute(request,"pageTitle",title);
                setReqAttribute(request, "WINDOW_TITLE",
                                getWindowTitleText(pageInfo)+title);
            }

              // Additional init actions needed for editCaptureParams page and cancel events
              this.onEditParamsEvent(pageInfo);
          }
          catch (SQLException ex)
          {
              if (s_log.isDebugEnabled())
                  s_log.debug("CaptureController -> setRequestAttributes : EXCEPTION  ", ex);
              Hashtable<String,String> errors = new Hashtable<String,String>();
              setErrorMessage(request, ex.toString(), "error", rb.getString("ERROR"), errors,(rb.getString("ERROR")));
          }
      }

      // The full version chain below overwrites any DBVERSION set by the page builders above, so
      // the attribute always reflects the four-way check.
      if (getEMConnection(pageInfo).isVersionEqualOrHigher("12.1.0"))
         setReqAttribute(request, "isDB121", new Boolean("true"));
      else
         setReqAttribute(request, "isDB121", new Boolean("false"));

      if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2.0"))
      {
        setReqAttribute(request, "DBVERSION", "112");
      }
      else if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0"))
      {
        setReqAttribute(request, "DBVERSION", "102g");
      }
      else if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0"))
      {
        setReqAttribute(request, "DBVERSION", "10g");
      }
      else
      {
        setReqAttribute(request, "DBVERSION", "9i");
      }

      if (pageName != null && pageName.equals("/database/showSQL"))
        request.setAttribute("backURL",getBackURL(pageInfo));
    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("CaptureController -> setRequestAttributes : EXCEPTION  ", ex);
      Hashtable<String,String> errors = new Hashtable<String,String>();
      setErrorMessage(request, ex.toString(), "error", rb.getString("ERROR"), errors,(rb.getString("ERROR")));
    }
  }

  /**
   * Also listed in isCapturePage, so the show and sort events can return to it.
   */
  protected String getSHOWSQLPage(PageInfo pageInfo)
  {
    return "/database/showSQL";
  }

  protected String getViewConfigPage(PageInfo pageInfo)
  {
    return VIEW_CONFIG_PARAMS_PAGE;
  }

  protected String getEditConfigPage(PageInfo pageInfo)
  {
    return EDIT_CAPTURE_PARAMS_PAGE;
  }

  /**
   * The capture main page is this controller's default.
   */
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return CAPTURE_MAIN_PAGE;
  }

  /*
   * Returns the navigation path links: the parent links, the Streams link
   * and the capture link. No path is shown on the warning page.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Breadcrumbs are the parent's links, then Streams, then the capture entry; the warning page
    // gets no path at all.
    Vector<Link> links = super.getNavigatorPaths(pageInfo);
    if (s_log.isDebugEnabled())
      s_log.debug("CaptureController : getNavigatorPath : IN");

    String pageName = pageInfo.getFileName();
    if (pageName.equals(WARNING_PAGE))
      return null;
    if (s_log.isDebugEnabled())
      s_log.debug("CaptureController : getNavigatorPath : pageName : "+pageName);
    addStreamLink(pageInfo,links);
    addCaptureLink(pageInfo, links);
    Link [] path = new Link[links.size()];
    links.copyInto(path);
    if (s_log.isDebugEnabled())
      s_log.debug("CaptureController : getNavigatorPath : OUT "+path);
    return path;
  }

  // Adds the Streams link, pointing to the capture main page of the current target.
  protected void addStreamLink(PageInfo pageInfo,Vector links)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();

    String target = getReqParameter(request, "target");
    String type = getReqParameter(request, "type");

    // Target and type are URL-encoded here, and the URL has no context-path prefix, unlike most
    // URLs in this class.
    String newURL = baseURL +
                             "?event="+CAPTURE_MAIN_EVENT+"&target="+URLUtil.encode(target)+"&type="+URLUtil.encode(type);

    DBObjectLinkFactory.addLink(pageInfo.getServletRequest(),
                                links,
                                "Streams",
                                newURL,
                                null,
                                null,
                                getDefaultStreamsHeader(pageInfo));

  }

  /**
   * The capture link's text depends on the event and its destination stays empty; the view and
   * edit configuration pages add their own link first, so the capture entry comes after it.
   */
  private void addCaptureLink(PageInfo pageInfo, Vector links)
  {
    // Add link for Capture component; its destination is empty.
    // Add links for specific to pages like viewDetails or EditParams or ViewConfigparams.
    Link link = new Link();
    link.setName("Capture");
    link.setDestination("");
    String pageName = pageInfo.getFileName();
  HttpServletRequest request = pageInfo.getServletRequest();
    String title = "";
    ResourceBundle rb;
    String event = getReqParameter(request, "event");

    try
    {
      // Returning here also skips the final add, whose event comparison needs a non-null event.
      if (event == null)
      {
        // no link  creation if the event is null;
        return;
      }
      else
      if (event.equals(VIEW_DETAILS_EVENT) || event.equals(GO) || event.equals(VIEW_TYPE_EVENT))
      {

        String captureName = getReqParameter(request, "captureName");
        StreamsCaptureComponent adminObject = (StreamsCaptureComponent) this.getAdminObject(pageInfo,captureName);
        CaptureDetailsBean captureBean = adminObject.getCaptureDetailsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));
        captureBean.setLocale(NLSUtil.getClientLocale(request));
        title =  this.getTitle(pageInfo,getReplicationComponent(pageInfo),"details");
        link.setText(title);
      }
      else
      if (event.equals(gotoevt))
      {
        String source = getReqParameter(request, "source");
        if (source != null && source.equals(DATASOURCE))
        {
          String captureName = getReqParameter(request, "captureName");
          StreamsCaptureComponent adminObject = (StreamsCaptureComponent) this.getAdminObject(pageInfo,captureName);
          CaptureDetailsBean captureBean = adminObject.getCaptureDetailsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));
          captureBean.setLocale(NLSUtil.getClientLocale(request));
          title = this.getTitle(pageInfo,getReplicationComponent(pageInfo),"details");
          link.setText(title);
        }
      }
      else
      if (event.equals(VIEW_STATS_EVENT) || event.equals(REFRESHSTATS))
      {
        String captureName = getReqParameter(request, "captureName");
        StreamsCaptureComponent adminObject = (StreamsCaptureComponent) this.getAdminObject(pageInfo,captureName);
        CaptureStatsBean statsBean = adminObject.getCaptureStatsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));
        statsBean.setLocale(NLSUtil.getClientLocale(request));
        title = this.getTitle(pageInfo,getReplicationComponent(pageInfo),"statistics");
        link.setText(title);
      }
      else
      if (event.equals(CAPTURE_ERROR_EVENT))
      {
         String captureName = getReqParameter(request, "captureName");
         link.setText(this.getPageTitle(event, request, captureName));
      }
      else
      if (event.equals(START_CAPTURE_CONFIRM_EVENT)
      ||event.equals(STOP_CAPTURE_CONFIRM_EVENT)
      ||event.equals(DELETE_CAPTURE_CONFIRM_EVENT))
      {
        String captureName = getReqParameter(request, "captureName");
        link.setText(this.getPageTitle(event, request, captureName));
      }

      else if (event.equals(INFO_EVENT))
      {         
        StreamsCaptureComponent adminObject = (StreamsCaptureComponent) this.getBean(pageInfo);
        String infoCode = getReqParameter(request,"infoCode");
        String captureName = getReqParameter(request, "captureName");

        if(infoCode != null && infoCode.equals("statsInfo"))
        {
           CaptureStatsBean statsBean = adminObject.getCaptureStatsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));
           statsBean.setLocale(NLSUtil.getClientLocale(request));
           title = this.getTitle(pageInfo,getReplicationComponent(pageInfo),"statistics");
           link.setText(title);
         }

         else if(infoCode != null && infoCode.equals("alreadyStarted"))
           link.setText(this.getPageTitle(START_CAPTURE_CONFIRM_EVENT, request, captureName));

         else if(infoCode != null && infoCode.equals("alreadyStopped"))
           link.setText(this.getPageTitle(STOP_CAPTURE_CONFIRM_EVENT, request, captureName));
      }

      // On the view-configuration page an extra link labelled VIEW_DETAILS re-issues viewConfig
      // for the same capture; only non-null parameters are put into the URL.
      if (pageName.equals(VIEW_CONFIG_PARAMS_PAGE))
      {
        String captureName = getReqParameter(request, "captureName");
        String target = getReqParameter(request, "target");
        String type = getReqParameter(request, "type");
        String pgName = getReqParameter(request,"pageName");
        rb = NLSUtil.getBundle(CaptureMsg.class.getName(), request);
        Hashtable<String,String> hash = new Hashtable<String,String>();
        if (type!=null)
          hash.put("type", type);
        if (target!=null)
          hash.put("target", target);
        if (captureName!=null)
          hash.put("captureName", captureName);

        hash.put(EVENT, VIEW_CONFIG_EVENT);
        String errorPageURL = URLUtil.getURL(baseURL, hash);

        DBObjectLinkFactory.addLink(pageInfo.getServletRequest(),
                                  links,
                                  rb.getString("VIEW_DETAILS"),
                                  errorPageURL,
                                  null,
                                  null,
                  rb.getString("VIEW_DETAILS"));
      }

      // On the edit page the extra link carries the EDIT_CAPTURE_PARAMS label but also points at
      // the viewConfig event.
      if (pageName.equals(EDIT_CAPTURE_PARAMS_PAGE))
      {
        String target = getReqParameter(request, "target");
        String type = getReqParameter(request, "type");
        String pgName = getReqParameter(request,"pageName");
        String captureName = getReqParameter(request, "captureName");
        rb = NLSUtil.getBundle(CaptureMsg.class.getName(), request);

        Hashtable<String,String> hash = new Hashtable<String,String>();
        if (type!=null)
          hash.put("type", type);
        if (target!=null)
          hash.put("target", target);
        hash.put(EVENT, VIEW_CONFIG_EVENT);
        if (captureName!=null)
          hash.put("captureName", captureName);
        String errorPageURL = URLUtil.getURL(baseURL, hash);

        DBObjectLinkFactory.addLink(pageInfo.getServletRequest(),
                                  links,
                                  rb.getString("EDIT_CAPTURE_PARAMS"),
                                  errorPageURL,
                                  null,
                                  null,
                                  rb.getString("EDIT_CAPTURE_PARAMS"));
      }
    }
    catch(Exception ex)
    {
      Hashtable<String,String> errors = new Hashtable<String,String>();
      rb = NLSUtil.getBundle(CaptureMsg.class.getName(), request);
      setErrorMessage(request, ex.getMessage(), "error", rb.getString("ERROR"), errors,(rb.getString("ERROR")));
    }
    // add component link only if the event in not captureMain
    if (!event.equals(CAPTURE_MAIN_EVENT))
      links.addElement(link);
  }

  /**
   * Returns the cached component for a named capture on a non-main page, except for delete and
   * error events; otherwise it prepares the main bean with locale, target and RAC instance data. A
   * pageName parameter takes the place of the rendered file name, and a missing event counts as
   * captureMain.
   */
  public Object getBean(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    StreamsCaptureComponent adminObject = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String pgNm = getReqParameter(request, "pageName");
    String event = getReqParameter(request,"event");

    try
    {
      String captureName = getReqParameter(request, "captureName");
      // without an event, treat the request as the capture main event
      if (event == null) event = CAPTURE_MAIN_EVENT;
      if ( pgNm != null && !pgNm.equals(""))
      {
        pageName = pgNm;
      }
      if (!pageName.equals(CAPTURE_MAIN_PAGE) && captureName != null && !event.equals("deleteCapture") && !event.equals(CAPTURE_ERROR_EVENT))
      {
        adminObject = (StreamsCaptureComponent) this.getAdminObject(pageInfo, captureName);
        return adminObject;
      }

      // The main bean uses the same cache key as getReplicationComponent; a newly created bean is
      // cached before initializeAll runs.
      StreamsCaptureComponent mainBean = (StreamsCaptureComponent) this.getAdminObject(pageInfo, captureName);
      if (mainBean == null)
      {
        mainBean = new StreamsCaptureComponent();
        setCachedObject(pageInfo, "StreamsCaptureComponent_"+getCurrentLoggedInDBUserName(pageInfo)+"_"+captureName,mainBean);
        mainBean.initializeAll();
      }

      mainBean.setLocale(NLSUtil.getClientLocale(request));

      String type = getReqParameter(request, "type");
      String target = getReqParameter(request, "target");
      mainBean.setEMTargetName(target);
      mainBean.setEMTargetType(type);
      //added for RAC scenarios;
      boolean isRac = (type!=null&&type.equals("rac_database") || RacDatabaseUtil.isRac(pageInfo, target, type,false))?true:false;
      mainBean.setIsRacDB(isRac);
      if (isRac)
      {
    //If the current target_name is a rac database, then add the current
    //instance names into a hashtable and pass it to the CaptureComponent
        if (type!=null && type.equals("rac_database"))
        {
          mainBean.setHtInstances(RacDatabaseUtil.getInstNamesMap(pageInfo, target, type));
        }
        else
        {
          Hashtable<String, String> htInst = new Hashtable<String, String>();
          try
          {
            String racName = RacDatabaseUtil.getRacInstName(pageInfo.getServletContext(),
                                                                                    request, target, type);
            htInst.put(racName, target);
          }
          catch (Exception ex)
          {
            return null;
          }
          mainBean.setHtInstances(htInst);
        }
      }

      return mainBean;
    }
    catch (AdminObjectException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug(ex);
      Hashtable<String,String> errors = new Hashtable<String,String>();
      ResourceBundle rb = NLSUtil.getBundle(CaptureMsg.class.getName(), request);
      setErrorMessage(request, ex.getMessage(), "error", rb.getString("ERROR"), errors,(rb.getString("ERROR")));
      return adminObject;
    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug(ex);
      Hashtable<String,String> errors = new Hashtable<String,String>();
      ResourceBundle rb = NLSUtil.getBundle(CaptureMsg.class.getName(), request);
      setErrorMessage(request, ex.getMessage(), "error", rb.getString("ERROR"), errors,(rb.getString("ERROR")));
      return adminObject;
    }
  }

  /**
   * Stores the message under the given name together with titleText in the map and publishes the
   * map as the "errors" attribute, replacing any earlier one.
   */
  public void setErrorMessage(HttpServletRequest request, String message,
                              String type, String title, Hashtable<String,String> errors,String name)
  {
    errors.put("titleText", title);
    errors.put(name, message);
    setReqAttribute(request, "messageType", type);
    setReqAttribute(request, "errors", errors);
  }

  /**
   * The captureName argument is not used; the component comes from the captureName request
   * parameter through getReplicationComponent.
   */
  public ReplicationComponent getAdminObject(PageInfo pageInfo, String captureName)
  throws AdminObjectException
  {
     return this.getReplicationComponent(pageInfo);
  }

  /**
   * Statistics are refreshed only when a non-blank pageName parameter is sent, and that page name
   * is returned; without it nothing is refreshed and null is returned.
   */
  protected String onRefreshStatistics(PageInfo pageInfo)
  {
      setupRefreshChoices(pageInfo);
      String currentPage = null;
      HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
          String pageName = getReqParameter(request, "pageName");
          String captureName = getReqParameter(request, "captureName");
      StreamsCaptureComponent adminObject = (StreamsCaptureComponent)this.getAdminObject(pageInfo,captureName);

      if (pageName != null && !(pageName.trim().equals(""))) {
          currentPage = pageName;
          adminObject.refreshStatsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));
      }
          if (s_log.isDebugEnabled()) {
              s_log.debug(" #### ApplyController:onRefreshStatistics() : currentPage: "+currentPage);
          }
    }
    catch (Exception ex)
    {
      Hashtable<String,String> errors = new Hashtable<String,String>();
      ResourceBundle rb = NLSUtil.getBundle(CaptureMsg.class.getName(), request);
      setErrorMessage(request, ex.toString(), "error", rb.getString("ERROR"), errors,(rb.getString("ERROR")));
      if (s_log.isDebugEnabled())
        s_log.debug("Exception in onRefreshStatistics() -> ", ex);
    }
    return currentPage;
  }

  /* Returns the topic corresponding to the different pages in the
   * Capture Component Home Page
   */
  public String getHelpTopic(PageInfo pageInfo)
  {
    // Help topic by page; the warning page topic depends on whether the stop or delete
    // confirmation is shown, and unknown pages or events return null.
    String pageName = pageInfo.getFileName();
    String topic = null;
    if (pageName == null)
    {
      return null;
    }
    else if (pageName.equals(VIEW_DETAILS_PAGE))
    {
      topic="strms_cs_capture_details";
    }
    else if (pageName.equals(EDIT_CAPTURE_PARAMS_PAGE)
             || pageName.equals(VIEW_CONFIG_PARAMS_PAGE))
    {
      topic= "strms_cs_capture_edit";
    }
    else if (pageName.equals(VIEW_STATS_PAGE))
    {
      topic= "strms_cs_capture_statistics";
    }
    else if (pageName.equals(WARNING_PAGE))
    {
      HttpServletRequest req = pageInfo.getServletRequest();
      String event = req.getParameter("event");
      if (event != null && event.equals(STOP_CAPTURE_CONFIRM_EVENT))
      {
        topic= "strms_cs_capture_stop_confirm";
      }
      else if (event != null && event.equals(DELETE_CAPTURE_CONFIRM_EVENT))
      {
        topic= "strms_cs_capture_delete_confirm";
      }
      else
      {
        return null;
      }
    }
    else if(pageName.equals(CAPTURE_ERROR_PAGE))
    {
      topic= "strms_cs_capture_errors";
    }
    else if(pageName.equals(CAPTURE_MAIN_PAGE))
    {
      topic= "strms_cs_capture_page";
    }
    else
    {
      topic= null;
    }
    return topic;
  }

  /**
   * One bean per logged-in user and capture name, created with the database connection on first
   * use; the locale is reset on each call so a change of client locale is picked up. Any failure
   * is logged at debug level and null is returned.
   */
  public CaptureParamsList getCaptureParamsListBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String captureName = getReqParameter(request, "captureName");
    CaptureParamsList mainBean = null;
    try
    {
      mainBean = (CaptureParamsList)getCachedObject(pageInfo,
                                                    "CaptureParamsList_"+getCurrentLoggedInDBUserName(pageInfo)+"_"+captureName);
      if (mainBean == null)
      {
        mainBean = new CaptureParamsList(getEMConnection(pageInfo), captureName ,NLSUtil.getClientLocale(request));
        setCachedObject(pageInfo, "CaptureParamsList_"+getCurrentLoggedInDBUserName(pageInfo)+"_"+ captureName,mainBean);
      }
      mainBean.setLocale(NLSUtil.getClientLocale(request));
    }
    catch (Exception ex)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Exception creating CaptureParamsList :: getCaptureParamsListBean method " +ex.toString());
    }
    return mainBean;
  }

  public Object getUIXDataSource(PageInfo pageInfo)
  {
    try
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = getReqParameter(request, "pageName");
      // The configuration pages serve the cached parameter list and tell the page, through request
      // attributes, that it is a multiple-selection source named paramsList.
      if(pageName!=null && (pageName.equals(EDIT_CAPTURE_PARAMS_PAGE)
         || pageName.equals(VIEW_CONFIG_PARAMS_PAGE)))
      {
        setReqAttribute(request, "mulitipleselectionUIDS", "true");
        setReqAttribute(request, "uixDSName", "paramsList");
        return getCaptureParamsListBean(pageInfo);
      }
      else if(pageName!=null && pageName.equals(VIEW_STATS_PAGE))
      {
        Hashtable<String,Object> htDataSource = this.getTableDataSourceList(pageInfo);
        String tablename = pageInfo.getServletRequest().getParameter("source");
        Object ds = htDataSource.get(tablename);
        if (s_log.isDebugEnabled())
        {
          if (ds!=null)
          {
            s_log.debug("CaptureController.getUIXDataSource() -> getting from htDataSource key: "+tablename+" \tvalue:"+ds);
            s_log.debug("CaptureController.getUIXDataSource() -> classname of datasource  "+ds.getClass().getName());
          }
        }

        // Missing transaction or split/merge tables are loaded from the stats bean on demand and
        // stored in the shared map, and the bean's list is returned even when it is null.
        if(ds==null && tablename != null && tablename.equals("activeTxnList"))
        {
          setReqAttribute(request,"uixDSName","activeTxnList");
          String captureName = getReqParameter(request, "captureName");
          StreamsCaptureComponent captureAdminObject = (StreamsCaptureComponent)this.getAdminObject(pageInfo,captureName);
          CaptureStatsBean statsBean =captureAdminObject.getCaptureStatsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));

          if(statsBean.getActiveTxnList() != null)
          {
            htDataSource.put("activeTxnList",statsBean.getActiveTxnList());
          }
            return statsBean.getActiveTxnList();
        }

        if(ds==null && tablename != null && tablename.equals("splitMergeList"))
        {
          setReqAttribute(request,"uixDSName","splitMergeList");
          String captureName = getReqParameter(request, "captureName");
          StreamsCaptureComponent captureAdminObject = (StreamsCaptureComponent)this.getAdminObject(pageInfo,captureName);
          CaptureStatsBean statsBean =captureAdminObject.getCaptureStatsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));

          if(statsBean.getSplitMergeList() != null)
          {
            htDataSource.put("splitMergeList",statsBean.getSplitMergeList());
          }
            return statsBean.getSplitMergeList();
        }

        return ds;
      }
      else
      {
        // Other pages look up the table by the source parameter in the same per-user map.
        Hashtable<String,Object> htDataSource = this.getTableDataSourceList(pageInfo);
        String tablename = pageInfo.getServletRequest().getParameter("source");
        return htDataSource.get(tablename);
      }
    }
    catch (Exception ex)
    {
      // The failure text is kept in the session as ERRORINFO, which onMainEvent shows when called
      // with errorInfo=conf.
      if (s_log.isDebugEnabled()) s_log.debug("Exception in getUIXDataSource() -> ", ex);
        HttpServletRequest request = pageInfo.getServletRequest();
        String errorInfo="";
        errorInfo = ex.toString();
        request.getSession().setAttribute("ERRORINFO",errorInfo);
    }
    return null;
  }

  /**
   * Keyed only by the logged-in user, not by capture, so tables of different captures viewed by
   * the same user share one map and newer entries replace older ones.
   */
  private Hashtable<String,Object> getTableDataSourceList(PageInfo pageInfo)
  throws AdminObjectException
  {
    Hashtable<String,Object> htDataSource = (Hashtable)getCachedObject(pageInfo,"DataSourceList"+"_"+getCurrentLoggedInDBUserName(pageInfo));
    if (htDataSource == null)
    {
      htDataSource = new Hashtable<String,Object>();
      setCachedObject(pageInfo, "DataSourceList"+"_"+getCurrentLoggedInDBUserName(pageInfo), htDataSource);
    }
    return htDataSource;
  }

  /**
   * Copies every row of the parameter list into the current config bean: for each row, the
   * parameter whose trimmed name equals the row name gets the row value when its own non-null
   * value differs after trimming. For example row (P1, 4) against a config value of 1 sets it to
   * 4. Non-blank startSCN, firstSCN and chkptRetn request values are applied last; an SQLException
   * is reported into the given errors map.
   */
  public void updateCurrentConfigBean(Hashtable errors,PageInfo pageInfo, CaptureParamsList paramList)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    try{
   int numRows = 10;
      int startIndex = paramList.getStartIndex() -1;
      int rowCount = paramList.getRowCount();
      StreamsCaptureComponent   scomp = (StreamsCaptureComponent) getReplicationComponent(pageInfo);
      CaptureCommandHandler handler = (CaptureCommandHandler)getComponentCommandHandler(pageInfo);
      CaptureComponentConfig ccc = handler.getCurrentCaptureConfigBean(getEMConnection(pageInfo),scomp);

     for (int i=0; i<rowCount; i++)
     {
      String paramName =  (String) paramList.getDataAt(i, 0);
      String paramValue = (String) paramList.getDataAt(i, 1);
      Iterator configParams = ccc.getParamsList().iterator();
         while (configParams.hasNext())
         {
          ConfigurationParameter param = (ConfigurationParameter)configParams.next();
      if(param!=null){
            String  pName = param.getName();
        String  pValue =  param.getValue();
        if(pName!=null && pName.trim().equals(paramName)){
        if(pValue!=null && !pValue.trim().equals(paramValue))
        {
             param.setValue(paramValue);
             }
           }
      }
      }

     }
     String startSCN = getReqParameter(request, "startSCN");
         String firstSCN = getReqParameter(request,"firstSCN");
         String chkptRetn = getReqParameter(request,"chkptRetn");

         ConfigurationParameter startSCNObj = ccc.getStartSCN();
         ConfigurationParameter firstSCNObj = ccc.getFirstSCN();
         ConfigurationParameter chkptRetnObj = ccc.getChkptRetn();
         if(startSCN!=null&&!startSCN.trim().equalsIgnoreCase("")){
           startSCNObj.setValue(startSCN);
         }

         if(firstSCN!=null && !firstSCN.trim().equalsIgnoreCase("")){
           firstSCNObj.setValue(firstSCN);
         }
         if(chkptRetn!=null && chkptRetnObj!=null && !chkptRetn.trim().equalsIgnoreCase("")){
           chkptRetnObj.setValue(chkptRetn);
         }


   }
   catch(SQLException ex)
   {
     ResourceBundle rb = NLSUtil.getBundle(CaptureMsg.class.getName(), request);
     setErrorMessage(request, ex.getMessage(), " ", rb.getString("ERROR"), errors);
   }
  }


  public Hashtable<String,String> onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    getReplicationComponent(pageInfo);
    // The pageName parameter names the submitting page; without it the rendered file name is used.
    String pageName = getReqParameter(request,"pageName");
    getReqParameter(request, "captureName");
    if(pageName == null)
      pageName = pageInfo.getFileName();

    String event = getReqParameter(request,"event");

    Hashtable<String,String> errors = new Hashtable<String,String>();
    NLSUtil.getBundle(StreamsMsg.class.getName(), request);// To setup the default locale.
    ResourceBundle rbd = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);// To setup the default locale.
    // Added for Config params
    ResourceBundle rbc = NLSUtil.getBundle(CaptureMsg.class.getName(), request);


    if (pageName.equals(EDIT_CAPTURE_PARAMS_PAGE) || pageName.equals(VIEW_CONFIG_PARAMS_PAGE))
    {
      StreamsCaptureComponent scc = (StreamsCaptureComponent)getReplicationComponent(pageInfo);
      CaptureParamsList paramList = getCaptureParamsListBean(pageInfo);

      String lengthStr = "paramsList.length";
      String lengthValue = getReqParameter(request, lengthStr);
      // Number of visible rows in the submitted table, 10 unless the paramsList.length parameter
      // says otherwise.
      int numRows = 10;
      if (lengthValue != null)
        numRows = Integer.parseInt( lengthValue );

      int startIndex = paramList.getStartIndex() - 1;
      int rowCount = paramList.getRowCount();

      try
      {
        // Form values are read only while the component's goto flag is 0; the goto branch at the
        // end switches it between 0 and 1.
        if (scc.getGotoFlag() == 0)
        {
          Hashtable<String,String> info = new Hashtable<String,String>();
          info.put("titleText", rbd.getString("INFORMATION"));
          for (int i = 0; i < numRows; i++)
          {
            // Field index i maps to absolute row i + startIndex; for example with startIndex 11
            // the list offset is 10, so paramValueIndex:3 updates row 13.
            int rowIndex = i + startIndex;
            String paramName = (String) paramList.getDataAt(rowIndex, 0);
            String paramValue = getReqParameter(request, "paramsList:paramValueIndex:" + i);
            if (rowIndex < rowCount && paramValue != null && !paramValue.equals(""))
            {
              paramList.setData(rowIndex, 1, paramValue);
            }
      else if(paramValue!= null && paramValue.trim().equalsIgnoreCase("") )
            {
               boolean flag = blankValueCheck( paramName, scc , errors);
               if(flag)
               {
                info.put(paramName,rbc.getString("BLANK_VALUE"));
                setReqAttribute(request,"info",info);
               }
            }
          }


      // Set the values in Component.

      // Add the new changes done for startsSCN,firstSCN and chkptRetn in
      // Configure Parameters page.
      String startSCN = getReqParameter(request, "startSCN");
          String firstSCN = getReqParameter(request,"firstSCN");
          String chkptRetn = getReqParameter(request,"chkptRetn");

          // When all three SCN and retention fields are submitted, a single info entry reports any
          // of them left blank.
          if(startSCN!= null && firstSCN!=null && chkptRetn!=null){
        if(startSCN.trim().equalsIgnoreCase("") ||
           firstSCN.trim().equalsIgnoreCase("")||
           chkptRetn.trim().equalsIgnoreCase("")){
             String paramName= "SCN or Checkpoint Retention Time";
             info.put(paramName,rbc.getString("BLANK_VALUE"));
             setReqAttribute(request,"info",info);
        }
      }

      CaptureCommandHandler handler = (CaptureCommandHandler)getComponentCommandHandler(pageInfo);
          CaptureComponentConfig ccc = handler.getCurrentCaptureConfigBean(getEMConnection(pageInfo),scc);
          // Non-blank SCN and retention values go straight into the current config bean.
          if(startSCN!= null && !startSCN.trim().equalsIgnoreCase("")){
              ConfigurationParameter s = ccc.getStartSCN();
              s.setValue(startSCN);
          }

          if(firstSCN!=null && !firstSCN.trim().equalsIgnoreCase("")){
              ConfigurationParameter f = ccc.getFirstSCN();
              f.setValue(firstSCN);
          }

          if(chkptRetn!=null && !chkptRetn.trim().equalsIgnoreCase("")){
              ConfigurationParameter chkpt = ccc.getChkptRetn();
              chkpt.setValue(chkptRetn);
          }


        // Set selectedForRestore
        String tname = "paramsList";
        // Selected indices are relative to the shown block; the block's absolute keys, from
        // startIndex to min(startIndex + blockSize, rowCount) - 1, are removed first and then only
        // the checked rows are added back with their current name and value. For example
        // startIndex 10, block size 10 and 15 rows clear keys 10 to 14, and checking row 2 stores
        // key 12.
        ServletRequestDataSet dset = new ServletRequestDataSet(request,tname);
        int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset );
        int blockSize = paramList.fetchBlockSize();
        int endVal = Math.min(blockSize + startIndex, rowCount);
        Hashtable selectedForRestore=CaptureComponentConfig.getSelectedForRestore();
        for (int i = startIndex; i < endVal; i++)
        {
          selectedForRestore.remove(new Integer(i)); // Remove selections of all
        }
        // the current page.
        paramList.setSelected(selectedIndices);
        if (selectedIndices.length > 0)
        {
          //  Set selectedForRestore with only the
          // currently selected indices. selectedForRestore is a class level
          // object in CaptureComponentConfig
          for (int i =0; i < selectedIndices.length; i++)
          {
            String paramName = (String) paramList.getDataAt(selectedIndices[i]+startIndex,0);
            String paramValue = (String) paramList.getDataAt(selectedIndices[i]+startIndex,1);
            if (selectedForRestore != null && !selectedForRestore.
      containsKey(new Integer(selectedIndices[i]+startIndex)))
       {
         ConfigurationParameter obj = new ConfigurationParameter();
         obj.setName(paramName);
         obj.setValue(paramValue);
         selectedForRestore.put(new Integer(selectedIndices[i]+startIndex), obj);
       }
          }
          CaptureComponentConfig.setSelectedForRestore(selectedForRestore);
        }
      }
    }
    catch(Exception ex)
    {
      ResourceBundle rb = NLSUtil.getBundle(CaptureMsg.class.getName(), request);
      setErrorMessage(request, ex.getMessage(), "error", rb.getString("ERROR"), errors);
    }

      // Goto on the edit page flips the goto flag, and paging or sorting returns an empty error
      // map so the page shows no errors.
      if(event.equals(gotoevt))
    {
      if(pageName.equals(EDIT_CAPTURE_PARAMS_PAGE))
        {
          if (scc.getGotoFlag() == 1)
          scc.setGotoFlag(0);
          else if (scc.getGotoFlag() == 0)
          scc.setGotoFlag(1);
            }
      return new Hashtable<String,String>();
    }
      else if(event.equals(SORT_EVENT))
        // if sort go back and populate the text boxes with original values
        return new Hashtable<String,String>();

      else if(event != null && (event.equals(APPLY) ))
      {
        updateCurrentConfigBean(errors,pageInfo,paramList);
      }
      else if(event != null && event.equals(RESTORE_DEFAULTS_EVENT))
      {
        // nothing to update when restoring defaults
      }
      else if(event != null && event.equals(REVERT))
      {
        StreamsCaptureComponent strComponent = (StreamsCaptureComponent)getReplicationComponent(pageInfo);
    strComponent.revertToOriginal(errors,paramList);

      }else if(event != null && event.equals(SHOW_COMMANDS)){
        updateCurrentConfigBean(errors,pageInfo,paramList);
      }
      return errors;
    }
    // Pages other than the configuration pages are handled by the parent class.
    return super.onSubmitForm(pageInfo);
  }


  /**
   * Returns false only when the original config has a parameter with this trimmed name and a blank
   * value, so blanking a value that was already blank is not reported.
   */
  public boolean  blankValueCheck(String paramName,StreamsCaptureComponent scc,Hashtable errors)
  {
   boolean flag = true;

   CaptureComponentConfig org = scc.getOriginalConfigBean();

   Iterator configParams = org.getParamsList().iterator();
   while (configParams.hasNext())
         {
          ConfigurationParameter param = (ConfigurationParameter)configParams.next();
          if(param!=null){
            String  pName = param.getName();
             String  pValue =  param.getValue();
             if(pName!=null && pName.trim().equals(paramName)){
             if(pValue!=null && pValue.trim().equalsIgnoreCase("")){
               flag = false;
             }
           }
      }

     }
   return flag;
  }

  /**
   * Tells the parent class not to show the instance list on these pages.
   */
  protected boolean willingToShowInstList()
  {
    return false;
  }


  /**
   * Keeps the parent's page for goto, except that paging the details table returns to the details
   * page.
   */
  protected String handleGoto(PageInfo pageInfo)
                             throws ServletException, IOException
  {
        String newPage = super.handleGoto(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = getReqParameter(request,"source");
        if (source != null && source.equals(DATASOURCE))
        {
           newPage = VIEW_DETAILS_PAGE;
        }
        return newPage;
  }

  /**
   * Also stored as the component type when getReplicationComponent creates a component.
   */
  public String getComponentType(PageInfo pageInfo)
  {
    return "capture";
  }

  public String getComponentName(HttpServletRequest request)
  {
        return request.getParameter("captureName");
  }

  /**
   * Picks the handler singleton from the purpose parameter, trimmed and compared ignoring case:
   * the two special purpose strings get their own handlers, and any other or blank purpose gets
   * CaptureCommandHandler.
   */
  public ComponentCommandHandler getComponentCommandHandler(PageInfo pageInfo)
  {
        HttpServletRequest request = pageInfo.getServletRequest();
        String purpose =  getReqParameter(request,"purpose");
        ComponentCommandHandler handler = null;
        if (purpose != null && !(purpose.trim().equalsIgnoreCase("")))
        {
          if(purpose.trim().equalsIgnoreCase("Xstream Out"))
            handler = XstreamCaptureCommandHandler.getInstance();
          else if(purpose.trim().equalsIgnoreCase("GoldenGate Capture"))
        handler = GGXstreamCaptureCommandHandler.getInstance();
          else
        handler = CaptureCommandHandler.getInstance();
        }
        else
        {
          handler =  CaptureCommandHandler.getInstance();
    }
    return handler;

  }

  public ReplicationComponent getReplicationComponent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
        String captureName = getReqParameter(request, "captureName");
        String purpose = getReqParameter(request, "purpose");

        // The cache key holds only user and capture name, not purpose, so the class chosen when
        // the component is first created stays in use for later requests with another purpose.
        StreamsCaptureComponent repComp =
          (StreamsCaptureComponent)this.getCachedObject(pageInfo, "StreamsCaptureComponent_"+getCurrentLoggedInDBUserName(pageInfo)+"_"+captureName);


    try
    {
    if (repComp == null)
          {
            // The component class follows the same purpose mapping as getComponentCommandHandler;
            // a blank or missing purpose is stored as "Streams".
            if (purpose != null && !(purpose.trim().equalsIgnoreCase("")))
            {
              if(purpose.trim().equalsIgnoreCase("Xstream Out"))
            repComp  = new XstreamCaptureComponent();
      else if(purpose.trim().equalsIgnoreCase("GoldenGate Capture"))
            repComp = new GGXstreamCaptureComponent();
    else
            repComp = new StreamsCaptureComponent();
            }
      else
    repComp = new StreamsCaptureComponent();
            repComp.setComponentName(captureName);
            repComp.setComponentType(getComponentType(pageInfo));
            if(purpose != null && !(purpose.trim().equalsIgnoreCase("")))
              repComp.setPurpose(purpose);
            else
              repComp.setPurpose("Streams");
      repComp.initializeAll();
      repComp.setLocale(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      String type = getReqParameter(request, "type");
      String target = getReqParameter(request, "target");
      repComp.setEMTargetName(target);
      repComp.setEMTargetType(type);
            // The capture type is the first element of the array returned for this capture.
            String[] capTypeInfo = PerfAdvisorSQLUtil.getInstance().getCaptureType(getEMConnection(pageInfo),captureName);
            String capType = capTypeInfo[0];
      String capPurpose = capTypeInfo[1];
            repComp.setCaptureType(capType);
      // The component is cached only after every step above succeeds; after a failure the caller
      // still receives the uncached object and the next request rebuilds it.
      setCachedObject(pageInfo, "StreamsCaptureComponent_"+getCurrentLoggedInDBUserName(pageInfo)+"_"+captureName,repComp);
    }
  }
  catch (Exception ex) {
    Hashtable<String,String> errors = new Hashtable<String,String>();
    ResourceBundle rb = NLSUtil.getBundle(CaptureMsg.class.getName(), pageInfo.getServletRequest());
    setErrorMessage(pageInfo.getServletRequest(), ex.toString(), "error", rb.getString("ERROR"), errors,(rb.getString("ERROR")));
    if (s_log.isDebugEnabled()) s_log.debug("Exception in CaptureController::getReplicationComponent() -> ", ex);
  }
    return repComp;
  }


  public boolean canPerformAction(PageInfo pageInfo, String action)
  {
        return true;
  }

  /**
   * Method to indicate whether the current page contains the
   * component performance chart to be rendered.
   * Applicable for the Streams Component Home Page.
   */
  public boolean containsCompPerfChart(PageInfo pageInfo)
  {
    // Only the details page carries the performance chart.
    String pageName = pageInfo.getFileName();
        if (VIEW_DETAILS_PAGE.equals(pageName))
          return true;
        return false;
  }

  /**
   * Refreshes the component home page, which for capture is
   * the Capture Details Page.
   */
  protected String onRefreshComponentHome(PageInfo pageInfo)
  {
    // Setting the event attribute makes setRequestAttributes build the page as a details request.
    HttpServletRequest request = pageInfo.getServletRequest();
    setReqAttribute(request, EVENT, VIEW_DETAILS_EVENT);
    return VIEW_DETAILS_PAGE;
  }

  /**
   * This returns the URL for the Streams Home Page.
   * @param request
   *            The Http Servlet Request.
   */
  public String getHomeURL(HttpServletRequest request, String captureName,
      String msgType, String msg)
  {
    String returnURL = null;

    String target = getReqParameter(request, "target");
    String type = getReqParameter(request, "type");
    String mainEvent = getReqParameter(request, "mainEvent");
    if(mainEvent == null || !mainEvent.equals(VIEW_DETAILS_EVENT))
      mainEvent = CAPTURE_MAIN_EVENT;

    Hashtable<String,String> hashr = new Hashtable<String,String>();
    hashr.put("type", type);
    hashr.put("target", target);
    hashr.put("captureName",captureName);
    // status is the message tobe displayed
    if(msgType!=null && msg!=null){
      hashr.put(msgType,msg);
     }

    // There are 2 confirmation pages, one originating from the main capture
    // page and the other from the capture details page. The pageName
    // request param and the session page flag tell them apart.
    String pageName =  getReqParameter(request,"pageName");
    HttpSession session = request.getSession();
    String pageFlag = (String)session.getAttribute("pageFlag");
    if (pageName != null && pageName.trim().equalsIgnoreCase(VIEW_DETAILS_PAGE))
    {
      hashr.put(EVENT,VIEW_DETAILS_EVENT);
      hashr.put("mainEvent",VIEW_DETAILS_EVENT);
    }
    else
    if (pageFlag != null && pageFlag.trim().equalsIgnoreCase(VIEW_DETAILS_EVENT))
    {
      hashr.put(EVENT,VIEW_DETAILS_EVENT);
      hashr.put("mainEvent",VIEW_DETAILS_EVENT);

      if(msgType != null && msgType.equalsIgnoreCase("infoMsg"))
      //reset the pageflag to "". This is to indicate that the info message already dealt with.
        session.setAttribute("pageFlag","");
    }
    else
    {
      hashr.put(EVENT,CAPTURE_MAIN_EVENT);
    }
    String displayLevel = getReqParameter(request,"displayLevel");
    if (displayLevel!=null)
    {
      hashr.put("displayLevel",displayLevel);
    }
    else
    {
      hashr.put("displayLevel","componentLevel");
    }
    returnURL =  request.getContextPath() + URLUtil.getURL(baseURL, hashr);
    return returnURL;
  }

  /**
   * Capture name comes from the request or, when missing, from the cached component; only the stop
   * and drop actions set an event, and mainEvent is passed through.
   */
  protected String getActionURL(PageInfo pageInfo, String action)
  {
        HttpServletRequest request = pageInfo.getServletRequest();

        String target = getReqParameter(request,"target");
        String type = getReqParameter(request, "type");
        String compName = getReqParameter(request, "captureName");
        if(compName == null || compName.equals(""))
          compName = getReplicationComponent(pageInfo).getComponentName();

        String mainEvent = getReqParameter(request, "mainEvent");

        Hashtable<String,String> hashy = new Hashtable<String,String>();
        hashy.put("type", type);
        hashy.put("target", target);
        
        if (action != null && action.trim().equalsIgnoreCase("stop"))
          hashy.put("event", "stop");
        else if(action != null && action.trim().equalsIgnoreCase("drop"))
          hashy.put("event", "drop");
        
        if(mainEvent != null)
          hashy.put("mainEvent", mainEvent);
        if(compName != null)
          hashy.put("captureName", compName);

        return request.getContextPath() + URLUtil.getURL(baseURL, hashy);
  }

  /**
   * Builds the return URL for the show-SQL page: the current path with event=finishShowSql and
   * prevPage set to the pageName parameter, plus type, target, purpose, capture name and display
   * level. finishShowSql makes the config pages skip form processing and list repopulation, and
   * the purpose keeps the same handler when a new component must be created.
   */
  protected String getBackURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ReplicationComponent repComp = getReplicationComponent(pageInfo);
        String captureName = getReqParameter(request,"captureName");
        if(captureName == null || captureName.trim().equals(""))
          captureName = repComp.getComponentName();
    String target = getReqParameter(request,"target");
    String type = getReqParameter(request,"type");
        String purpose = getReqParameter(request,"purpose");
        if(purpose == null || purpose.trim().equals(""))
          purpose = repComp.getPurpose();

    HashMap<String, String> hashr = new HashMap<String, String>();
    hashr.put("type", type);
    hashr.put("target", target);
    hashr.put("purpose",purpose);
    hashr.put("captureName", captureName);
    String displayLevel = getReqParameter(request,"displayLevel");
    if(displayLevel != null)
      hashr.put("displayLevel",displayLevel);
    else
      hashr.put("displayLevel","componentLevel" );     
    // This local baseURL shadows the class field and is built from the current path rather than
    // the capture base.
    String baseURL = pageInfo.getServletRequest().getContextPath()+"/console/" +
                       pageInfo.getPath()+ "?event=" + "finishShowSql" + "&prevPage="+
                       pageInfo.getServletRequest().getParameter("pageName");

    return ParamUtil.appendParams(baseURL,hashr);
  }
}
