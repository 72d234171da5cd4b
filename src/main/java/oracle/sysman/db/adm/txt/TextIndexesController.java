/*
 * Runs the text-index console pages. handleEvent reads the request's event parameter and calls a
 * handler, which fills request attributes and returns the next page path; that path is stored as
 * the page's file name. Almost every handler starts from populateHealthData, which keeps one
 * TextIndexHealthList in the controller cache under HEALTH_BEAN_NAME. That list carries the
 * selected index, its partition and non-partition operation state, its error and log data sources,
 * and the current index action from one request to the next. Sync, optimize, rebuild and
 * resume-failed follow a fixed order: start the action, validate and save the entry form, pick a
 * schedule, confirm, then submit the job and write a log record. Error purge and log deletion
 * follow the same pick, confirm and execute order, and sorting and paging look up the table named
 * by the source parameter.
 */
package oracle.sysman.db.adm.txt;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SchedulesMsg;
import oracle.sysman.db.rsc.txt.TextMsg;
import oracle.sysman.db.util.pdb.PdbJobUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg;
import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.Schedule;
import oracle.sysman.emo.adm.instance.scheduler.ScheduleAttributes;
import oracle.sysman.emo.adm.instance.scheduler.sch.ScheduleBean;
import oracle.sysman.emo.txt.PartitionIndexHealthDetails;
import oracle.sysman.emo.txt.TextIIndexSizeDataSource;
import oracle.sysman.emo.txt.TextIndexErrorViewDataSource;
import oracle.sysman.emo.txt.TextIndexHealthDetails;
import oracle.sysman.emo.txt.TextIndexHealthList;
import oracle.sysman.emo.txt.TextIndexLogViewDataSource;
import oracle.sysman.emo.txt.TextIndexOpNonPartitionBean;
import oracle.sysman.emo.txt.TextIndexOpPartitionBean;
import oracle.sysman.emo.txt.TextIndexOperationViewCommonBean;
import oracle.sysman.emo.txt.TextIndexOptimizeViewDataSource;
import oracle.sysman.emo.txt.TextIndexPartitionList;
import oracle.sysman.emo.txt.TextIndexProcessingBean;
import oracle.sysman.emo.txt.TextIndexRebuildViewDataSource;
import oracle.sysman.emo.txt.TextIndexSyncViewDataSource;
import oracle.sysman.emo.txt.TextIndexTokenTypeDataSource;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Cache and page-forward helpers such as getCachedObject, setCachedObject, removeCachedObject and
 * handleCacheMgrTimeout are inherited, and they keep the health list and schedule between
 * requests.
 */
public class TextIndexesController extends DBController
{

  /*
   * Actions
   */

  protected final static String SYNC_ACTION         = "Synchronize";
  /**
   * Values of the actions request parameter, matched in onGo. RESUME_FAILED_ACTION and
   * REBUILD_ACTION both go to onResumeFailedAction, which receives FAILEDOP or REBUILD as the
   * operation code.
   */
  protected final static String OPTIMIZE_ACTION = "Optimize";
  protected final static String RESUME_FAILED_ACTION = "Resume_Failed_Operation";
  protected final static String REBUILD_ACTION = "Rebuild";
  protected final static String ERROR_VIEW_ACTION = "Show_Errors";
  protected final static String SHOW_LOG_ACTION = "Show_Logs";   

  /*
   *Pages
   */
  protected final static String TEXT_PART_INDEX_SYNC_PAGE    = "/database/txt/txtPartIndexSyncPage";
  /**
   * Page paths returned by the handlers. handleEvent stores the chosen one with setFileName, and
   * getHelpTopic compares the same paths, written as literals, to choose a help topic.
   */
  protected final static String TEXT_INDEX_VIEW_PART_PAGE   = "/database/txt/textIndexViewPart";
  protected final static String TEXT_INDEX_VIEW_PROCS_PAGE  = "/database/txt/textStatisticsProcessing";
  protected final static String TEXT_HEALTH_PAGE            = "/database/txt/textHealthPage";
  protected final static String TEXT_INDEX_VIEW_GEN_PAGE     = "/database/txt/textIndexViewPage";
  protected final static String TEXT_INDEX_VIEW_STAT_PAGE     = "/database/txt/textIndexViewPage_Stats";
  protected final static String TEXT_INDEX_ERROR_VIEW_PAGE    = "/database/txt/textIndexViewErrors";
  protected final static String TEXT_INDEX_PURGE_CONFIRM_PAGE = "/database/txt/errorPurgeConfirm";
  protected final static String TEXT_INDEX_OPERATION_CONFIRM_PAGE = "/database/txt/textIndexOperationConfirmPage";
  protected final static String TEXT_INDEX_JOB_SCHED_PAGE     = "/database/txt/textIndexJobSchedule";
  protected final static String TEXT_INDEX_SHOW_SQL_PAGE = "/database/txt/textIndexShowSQL";
  protected final static String TEXT_INDEX_JOB_SUCCESS_PAGE = "/database/txt/textIndexJobSuccess"; 
  protected final static String TEXT_INDEX_LOG_SHOW_PAGE = "/database/txt/textIndexShowLogs";
  protected final static String TEXT_INDEX_LOG_DETAILS_PAGE = "/database/txt/textIndexLogDetails";
  protected final static String TEXT_INDEX_OPTIMIZE_MAIN_PAGE = "/database/txt/textIndexOptimizeMainPage";
  protected final static String TEXT_INDEX_OPTIMIZE_PAGE = "/database/txt/textIndexOptimizePage";
  public final static String TEXT_INDEX_RESUME_FAILED_PAGE = "/database/txt/textIndexResumeFailed";
  public final static String TOKEN_TYPE_PAGE = "/database/txt/textIndexTokenTypePage";

  private final static String PARTITION_LIST_PAGE = "/database/txt/partitions";

  /*
   * Tables
   */
  public final static String HEALTHTABLE = "HEALTHTABLE";
  /**
   * Table names. They prefix request parameters such as HEALTHTABLE:selected, and they are also
   * the values of the source parameter that handleSort, sortIt, getUIXDataSource and handleGoto
   * branch on.
   */
  public final static String PARTTABLE = "PARTTABLE";
  public final static String ERRTABLE = "ERRTABLE";
  public final static String LOGTABLE = "LOGTABLE";

  /*
   * DB params
   */

  public final static String DB_PARAMS = "target,type,cmeTarget,cmeType";

  /*
   * Beans & their names
   */

  public final static String HEALTH_BEAN_NAME = "HEALTH_BEAN";

  //Columns in healthDS
  public static final int INDEX_NAME_COL_POS = 0;

  /**
   * Request attribute under which populatePartitionList publishes the selected index's partition
   * list.
   */
  public final static String PART_BEAN       = "PART_BEAN";

  /**
   * Request attribute for the index-size data source set by populateIndexSize; INDEXSIZE_TABLE is
   * the matching table source name used for sorting and paging.
   */
  public final static String INDEXSIZE_DS  = "INDEXSIZE_DS";
  public final static String INDEXSIZE_TABLE = "INDEXSIZE_TABLE";

  /**
   * Request attribute under which populateErrorData publishes the selected index's error data
   * source.
   */
  public final static String ERROR_DS = "ERROR_DS";
  
  /**
   * Request attribute for the partition sync data source. SYNC_TABLE also prefixes the per-row
   * parameters SYNC_TABLE:pDegree:n and SYNC_TABLE:mSize:n that savePartSyncData reads.
   */
  public final static String SYNC_DS = "SYNC_DS";
  public final static String SYNC_TABLE = "SYNC_TABLE";

  /**
   * Request attribute for the partition optimize data source. OPTIMIZE_TABLE prefixes the per-row
   * degree and time-out parameters read in savePartOptimizeData.
   */
  public final static String OPTIMIZE_DS = "OPTIMIZE_DS";
  public final static String OPTIMIZE_TABLE = "OPTIMIZE_TABLE";
  /**
   * Request attribute set by populateOptimizePageAttributes. getHelpTopic reads it back on the
   * same request to choose the help topic for the shared optimize page.
   */
  public final static String OPTIMIZE_TYPE = "OPTIMIZE_TYPE";

  public final static String REBUILD_DS = "REBUILD_DS";
  public final static String REBUILD_TABLE = "REBUILD_TABLE";
  /**
   * Request attribute holding FAILEDOP or REBUILD. getHelpTopic reads it to choose between the
   * rebuild and resume-failed help topics, and onResumeFailedAction sets it under the same literal
   * name.
   */
  public final static String REBUILD_OPERATION = "REBUILD_OPERATION";

  /**
   * Event names. toEditPage sends EDIT_TEXT_GEN_EVENT or PARTITION_LIST_EVENT to the edit page,
   * depending on whether the index is partitioned.
   */
  private final static String EDIT_EVENT              = "onEdit";
  private final static String EDIT_TEXT_GEN_EVENT     = "editTextGen";
  private final static String PARTITION_LIST_EVENT    = "partitions"; 

  /**
   * The default help topic is the page's file name itself.
   */
  protected String getDefaultHelpTopic(PageInfo pageInfo)
  {
    return pageInfo.getFileName();
  }

  /**
   * Overrides the DBController gethelpTopic Method.
   */
 protected String getHelpTopic(PageInfo pageInfo) {

    // Maps the current page path to a help topic id by exact string match. A null path gives the
    // general text-index topic, and a path not listed gives null.
    String helpTopic = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    // Creates a session if none exists; the returned session is not used here.
    request.getSession(true);
    String pageName = pageInfo.getFileName();
    System.out.println(" in get HELP TOPIC:"+pageName);
    if(pageName == null)
    {
      helpTopic = "oemtextmanager_cs_text_index";
    }
    else if(pageName.equals("/database/txt/txtPartIndexSyncPage"))
    {
      helpTopic = "oemtextmanager_cs_sync_text_index";
    }
    else if(pageName.equals("/database/txt/textStatisticsProcessing"))
    {
      helpTopic = "oemtextmanager_cs_text_index";
    }
    else if(pageName.equals("/database/txt/textHealthPage"))
    {
      helpTopic = "oemtextmanager_cs_text_index";
    }
    else if(pageName.equals("/database/txt/textIndexViewPart"))
    {
      helpTopic = "oemtextmanager_cs_text_index_view_general";
    }
    
    else if(pageName.equals("/database/txt/textIndexViewPage"))
    {
      helpTopic = "oemtextmanager_cs_text_index_view_general";
    }
    else if(pageName.equals("/database/txt/textIndexViewPage_Stats"))
    {
      helpTopic = "oemtextmanager_cs_text_index_view_size_stat";
    }
    else if(pageName.equals("/database/txt/textIndexViewErrors"))
    {
      helpTopic = "oemtextmanager_cs_text_index_err";
    }
    else if(pageName.equals("/database/txt/errorPurgeConfirm"))
    {
      helpTopic = "oemtextmanager_cs_text_index_err";
    }
    else if(pageName.equals("/database/txt/textIndexOperationConfirmPage"))
    {
      helpTopic = "oemtextmanager_cs_text_index";
    }
    else if(pageName.equals("/database/txt/textIndexShowSQL"))
    {
      helpTopic = "oemtextmanager_cs_text_index";
    }
    else if(pageName.equals("/database/txt/textIndexOperationConfirmPage"))
    {
      helpTopic = "oemtextmanager_cs_text_index";
    }
    else if(pageName.equals("/database/txt/textIndexJobSuccess"))
    {
      helpTopic = "oemtextmanager_cs_text_index";
    }
    else if(pageName.equals("/database/txt/textIndexShowLogs"))
    {
      helpTopic = "oemtextmanager_cs_text_index_log";
    }
    else if(pageName.equals("/database/txt/textIndexLogDetails"))
    {
      helpTopic = "oemtextmanager_cs_text_index_log";
    }
    else if(pageName.equals("/database/txt/textIndexOptimizeMainPage"))
    {
      helpTopic = "oemtextmanager_cs_opt_text_index";
    }
    else if(pageName.equals("/database/txt/textIndexOptimizePage"))
    {
      // All optimization types share one page path, so the topic comes from the OPTIMIZE_TYPE
      // attribute set earlier in this request. A missing type gives the general optimize topic,
      // and a type not listed leaves the topic null.
      String optimizeType = (String)request.getAttribute(OPTIMIZE_TYPE);
      if(optimizeType == null)
	helpTopic = "oemtextmanager_cs_opt_text_index";
      else if(optimizeType.equals("Fast"))
	helpTopic = "oemtextmanager_cs_opt_text_index_fast";
      else if(optimizeType.equals("Full"))
        helpTopic = "oemtextmanager_cs_opt_text_index_full";
      else if(optimizeType.equals("Rebuild"))
        helpTopic = "oemtextmanager_cs_opt_text_index_rebuild";
      else if(optimizeType.equals("Token"))
        helpTopic = "oemtextmanager_cs_opt_text_index_token";
      else if(optimizeType.equals("Token Type"))
        helpTopic = "oemtextmanager_cs_opt_text_index_token_type";
      System.out.println("HELP TOPIC:"+helpTopic);
    }
    else if(pageName.equals("/database/txt/textIndexResumeFailed"))
    {
      // Rebuild and resume-failed share one page. A missing operation or REBUILD gives the rebuild
      // topic; any other value gives the resume-failed topic.
      String rebuilOp = (String)request.getAttribute(REBUILD_OPERATION);
      if(rebuilOp == null)
	helpTopic = "oemtextmanager_cs_rebuild_text_index";
      else if(rebuilOp.equals("REBUILD"))
	helpTopic = "oemtextmanager_cs_rebuild_text_index";
      else
       helpTopic = "oemtextmanager_cs_resume_failed_operation_page";
    }
    else if(pageName.equals("/database/txt/textIndexTokenTypePage"))
    {
      helpTopic = "oemtextmanager_cs_opt_text_index_token_type"; 
    }
    else if(pageName.equals("/database/txt/partitions"))
    {
      helpTopic = "oemtextmanager_cs_text_index";
    }
    return helpTopic;
  }  

  /**
   * Builds the breadcrumb in order. DBObjectLinkFactory adds the database target links first, then
   * addTargetLinks appends the Text Indexes link and a trailing empty link, and the Vector is
   * copied into an array in that order.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo) {

    Vector linkVec = new Vector();
    DBObjectLinkFactory.addTargetLinks(pageInfo, linkVec, 5);
    addTargetLinks(pageInfo, linkVec);
    Link[] links = new Link[linkVec.size()];
    linkVec.copyInto(links);
    return links;
  }

  /**
   * Appends the text-index navigation entries to vect. Every link uses pageInfo.getPath() as its
   * name.
   */
  public static void addTargetLinks(PageInfo pageInfo, Vector vect) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();

   
    // Navigation link for "Text Indexes" Page
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());

    String fileName = pageInfo.getFileName();

    request.getSession();
    HashMap map = new HashMap();
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    String ctxType = request.getParameter("ctxType");
    // ctxType defaults to Databases when the request has none, so the target destination and the
    // Text Indexes URL always carry a value.
    if(ctxType == null)
    {
      ctxType = "Databases";
    }
    map.put("ctxType", ctxType);

    /* Target Identification Link -- "CurrentTarget_text"
     */
    Link tmpLink = new Link();
    tmpLink.setName(myLink.getName());
    String dest =
      TargetUtil.getTargetDest(context, request, null, targetName,
                               targetType, map, null);
    String target =
      TargetUtil.getTypeName(context, request, targetName, targetType) +
      ": " + targetName;
    tmpLink.setText(target);
    tmpLink.setDestination(dest);

    // The Text Indexes link points back to the console page with event=load, so following it runs
    // onLoad and rebuilds the cached beans.
    String url = getTargetURL(pageInfo, "/console/database/txt/textIndexes",
                              targetName, targetType, ctxType, "load", false);


    // The link text comes from the DBMsg bundle in the client's locale.
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale(request));
    Link alink = new Link();
    alink.setName(myLink.getName());
    alink.setText(rb.getString("TEXT_INDEXES"));
    alink.setDestination(url);
 
    // don't want context tree connector icon for the Text Diagnostics page

    if (fileName != null && !fileName.equals(TEXT_HEALTH_PAGE))
    {
      // The Text Indexes link is left out on the health page itself, and also when no file name is
      // set.
      vect.addElement(alink);
    }
   
    // An empty-text link is always appended last, after the Text Indexes link when that link is
    // present.
    Link dummylink = new Link();
    dummylink.setName(myLink.getName());
    dummylink.setText("");
    vect.addElement(dummylink);

  }

  /**
   * Builds a URL to page under the servlet context path with target, type and ctxType, adding
   * cmeTarget, cmeType and event only when they are present. Example: target null, type T and
   * event load give target='', type=T, ctxType as given, and event=load.
   */
  public static String getTargetURL(PageInfo pageInfo,
                                    String page,
                                    String target,
                                    String type,
                                    String ctxType,
                                    String event,
                                    boolean uixURL) {


    String url = EMServletUtil.getContextPath(pageInfo.getServletContext()) + page;
    HttpServletRequest request = pageInfo.getServletRequest();
    String cmeTarget = request.getParameter("cmeTarget");
    String cmeType = request.getParameter("cmeType");
    Hashtable props = new Hashtable();
    // Null values become empty strings because Hashtable.put throws NullPointerException for a
    // null value.
    if (target == null) 
      target = "";
    if (type == null) 
      type = "";

    if (ctxType == null)
      ctxType = "";

    props.put("target", target);
    props.put("type", type);
    props.put("ctxType", ctxType);
    // cmeTarget and cmeType are copied from the current request only when present, again because
    // the Hashtable cannot hold null.
    if (cmeTarget != null)
      props.put("cmeTarget", cmeTarget);
    if (cmeType != null)
      props.put("cmeType", cmeType);
    if (event != null)
      props.put("event", event);

    // uixURL selects the UIX-aware URL builder, which also takes the request, response and
    // context; otherwise a plain URL is built from the same properties.
    if (uixURL)
      return URLUtil.getUixURL(pageInfo.getServletRequest(), pageInfo.getServletResponse(),
                               pageInfo.getServletContext(), url, props, null);
    else
      return URLUtil.getURL(url, props);
  }

  /**
   * Central dispatcher. The cache timeout is checked first. The edit event, the edit branch and
   * the two download branches return a PageForward directly. Every other branch sets forwardPage,
   * which is stored with setFileName, and null is returned.
   */
  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    String newPage = null;
    String event = Em2goUtil.getParameterFromRequest(request, "event");

    // A missing event is treated as empty. It matches no branch and leaves the file name null.
    if (event == null)
    {
      event = "";
    }
    // When the cached state has timed out, the method returns early. A forward without a path is
    // replaced by a redirect to the session-timeout page; any other forward is returned as it is.
    if (handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
    {
      PageForward pageFwd = getPageForward(pageInfo);
      if (pageFwd != null && pageFwd.getPath() == null)
      {
        return new PageForward(request.getContextPath() +
                                           "/console/database/sessionTimeout",
                                           true);
      }
      return pageFwd;
    }                
    // determine the next page based on the action
    String forwardPage = null;
    // The general-edit event is handled before all others and returns the edit forward directly.
    if (event.equals(EDIT_TEXT_GEN_EVENT))
    {
      return getEditPage(pageInfo);
    }
    if (event.equals("load"))
    {
      forwardPage = onLoad(pageInfo);
    }
    else if (event.equals("go"))
    {
      forwardPage = onGo(pageInfo);
    }
    else if (event.equals("sort"))
    {
      forwardPage = handleSort(pageInfo);
    }
    else if (event.equals("onView"))
    {
      forwardPage = onView(pageInfo);
    }
    else if (event.equals("jobCancel"))
    {
      forwardPage = onCancelEvent(pageInfo);
    }
    else if(event.equals("syncCancel"))
    {
      forwardPage = onCancelEvent(pageInfo);
    }
    else if(event.equals("failedOpCancel"))
    {
      forwardPage = onCancelEvent(pageInfo);
    }
    else if(event.equals("onOptimizeCancel"))
    {
       System.out.println("OPTIMIZE CANCEL");
       forwardPage = onOptimizeCancel(pageInfo);
    }
    else if(event.equals("initializeTokentypeSelection"))
    {
       forwardPage = handleTokenTypeLovInitialize(pageInfo);
    }
    else if (event.equals("goto"))
    {
      forwardPage = handleGoto(pageInfo);
    }
    else if(event.equals("onStatusLoad"))
    {
      forwardPage = onStatusLoad(pageInfo);
    }
    else if(event.equals("onStatInitiateConfirmed"))
    {
      forwardPage = onStatusInitiateConfirmed(pageInfo);
    }
    else if(event.equals("onStatInitiate"))
    {
      forwardPage = setStatusInitiateConfirmPageAttributes(pageInfo);
    }
    else if(event.equals("syncIndex"))
    {
      forwardPage = onIndexSync(pageInfo);
    }
    else if(event.equals("showSyncSQL"))
    {
      forwardPage = onShowSyncSQL(pageInfo);
    }
    else if(event.equals("failedOpShowSQL"))
    {
      forwardPage = onShowFailedOpSQL(pageInfo);
    }
    else if(event.equals("fastOptimizeShowSql"))
    {
      forwardPage = onShowFastOptimizeSQL(pageInfo);
    }
    else if(event.equals("showFailedOpSQLReturn"))
    {
      forwardPage = onShowFailedOpSQLReturn(pageInfo);
    }
    else if(event.equals("showSyncSQLReturn"))
    {
      forwardPage = onShowSyncSQLReturn(pageInfo);
    }
    else if(event.equals("tokenTypeSelected"))
    {
      forwardPage = onShowFastOptimizeTokenTypeLovReturn(pageInfo);
    }
    else if(event.equals("showFastOptimizeSQLReturn"))
    {
      forwardPage = onShowFastOptimizeSQLReturn(pageInfo);
    }
    else if(event.equals("optimizeNext"))
    {
      System.out.println(" OPTIMIZE NEXT ACTION started.");
      forwardPage = onOptimizeNextAction(pageInfo);
       System.out.println(" OPTIMIZE NEXT ACTION completed.");
    }
    else if(event.equals("resumeFailedNotConfirmed"))
    {
      forwardPage = onResumeFailedNotConfirmed(pageInfo);
    }
    else if(event.equals("optimizeFastSubmit"))
    {
      forwardPage = doOptimize(pageInfo);
    }
    else if(event.equals("onFastOptimizeNotConfirmed"))
    {
       forwardPage = onFastOptimizeNotConfirmed(pageInfo);
    }
    else if(event.equals("onIndexLogDetailView"))
    {
      forwardPage = onIndexLogDetailView(pageInfo);
    }
    else if(event.equals("doResumeFailed"))
    {
      forwardPage = onResumeFailedSubmit(pageInfo); 
    }
    else if(event.equals("resumeFailedConfirmed"))
    {
      forwardPage = onResumeFailedConfirmed(pageInfo);
    }
    else if(event.equals("onFastOptimizeConfirmed"))
    {
      forwardPage = onFastOptimizeConfirmed(pageInfo);
    }
    else if(event.equals("onBack"))
    {
      forwardPage = onBack(pageInfo);
    }
    else if(event.equals(EDIT_EVENT))
    {
      // Edit uses the index already selected in the cached health list and passes Yes or No for
      // its partitioned flag. toEditPage turns that flag into the partition-list event or the
      // general-edit event.
      TextIndexHealthList healthDS = populateHealthData(pageInfo);
      String type = healthDS.getTargetType();
      String target = healthDS.getTargetDB();
      String owner = healthDS.getSelectedIndexOwner();
      String indexNameOrig = healthDS.getSelectedIndexName();
      String isPartnd  = null;

      TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
      if (healthObj.isPartitioned())
      {
	  isPartnd = "Yes";
      }
      else
      {
	  isPartnd = "No";
      }
      return  toEditPage(pageInfo, type, target, owner, indexNameOrig, isPartnd);
    }
    else if(event.equals("download"))
    {
      // Sends a plain-text attachment named after the selected index, made of its object, size and
      // statistics text in that order, and then returns the superclass handler's result. Any
      // failure is logged and null is returned.
      TextIndexHealthList healthDS = populateHealthData(pageInfo);
      String fname = healthDS.getSelectedIndexName()+"_Ctx_report.txt";
      StringBuffer content = new StringBuffer();
      content.append(healthDS.getSelectedIndexObjectsData());
      content.append(healthDS.getSelectedIndexSizeData());
      content.append(healthDS.getSelectedIndexStatisticsData());
      HttpServletResponse response = pageInfo.getServletResponse();
      response.setContentType("text/plain; charset=UTF-8");
      response.setHeader("Content-Disposition", "attachment; filename="+fname);
      try
      {
        // The writer encodes in UTF-8 to match the charset declared in the content type.
        OutputStreamWriter osw = new OutputStreamWriter(response.getOutputStream(), "UTF-8");
        PrintWriter out = new PrintWriter(osw);
        out.write(content.toString());
        out.flush();
        // Closing the PrintWriter also closes the wrapped OutputStreamWriter and the response
        // output stream.
        out.close();
        return super.handleEvent(pageInfo);
      }
      catch(Exception ex)
      {
        logException(ex);
        return null;
      }
    }
    else if (event.equals("downloadCreateScript"))
    {
      // Uses the same attachment pattern as download, but the content is the creation script that
      // TextIndexProcessingBean generates from the health list.
      TextIndexHealthList healthDS = populateHealthData(pageInfo);
      String fname = healthDS.getSelectedIndexName()+"_Create_Script.txt";
      StringBuffer content = new StringBuffer();

      HttpServletResponse response = pageInfo.getServletResponse();
      response.setContentType("text/plain; charset=UTF-8");
      response.setHeader("Content-Disposition", "attachment; filename="+fname);
      try
      {
	  TextIndexProcessingBean workBean = new TextIndexProcessingBean(healthDS);
	  String script = workBean.populateTextIndexCreationScript();

	  content.append(script);
	  OutputStreamWriter osw = new OutputStreamWriter(response.getOutputStream(), "UTF-8");
	  PrintWriter out = new PrintWriter(osw);
	  out.write(content.toString());
	  out.flush();
	  out.close();
	  return super.handleEvent(pageInfo);
      }
      catch(Exception ex)
      {
        logException(ex);
        return null;
      }
    }
    else if(event.equals("processingDone"))
    {
      forwardPage = onProcessingDone(pageInfo);
    }
    else if(event.equals("onGeneral"))
    {
      forwardPage = onGeneralView(pageInfo);
    }
    else if(event.equals("onPartitionErrorView"))
    {
      forwardPage = onPartitionedIndexErrorView(pageInfo);
    }
    else if(event.equals("onErrorView"))
    {
      forwardPage =onIndexErrorView(pageInfo);
    }
    else if(event.equals("onDeleteSelectedLog"))
    {
      forwardPage = onDeleteSelectedIndexLog(pageInfo);
    }
    else if(event.equals("onDeleteConfirmed"))
    {
      forwardPage = onDeleteLogConfirmed(pageInfo);
    }
    else if(event.equals("onDeleteNotConfirmed"))
    {
      forwardPage =onDeleteLogNotConfirmed(pageInfo);
    }
    else if(event.equals("onLogViewReturn"))
    {
      forwardPage =onDeleteLogNotConfirmed(pageInfo);
    }
    else if(event.equals("onPurgeSelectedErrors"))
    {
      forwardPage = onPurgeSelectedIndexErrors(pageInfo);
    }
    else if(event.equals("onPurgeConfirmed"))
    {
      forwardPage = onPurgeErrorsConfirmed(pageInfo);
    }
    else if(event.equals("onPurgeNotConfirmed"))
    {
      forwardPage = onPurgeErrorsNotConfirmed(pageInfo);
    }
    else if(event.equals("onSyncConfirmed"))
    {
      forwardPage = onSyncConfirmed(pageInfo);
    }
    else if(event.equals("onSyncNotConfirmed"))
    {
      forwardPage = onSyncNotConfirmed(pageInfo);
    }
    else if(event.equals("onPurgeAllErrors"))
    {
      forwardPage = onPurgeAllIndexErrors(pageInfo);
    }
    else if(event.equals("onPurgeRange"))
    {
      forwardPage = onPurgeIndexErrorsInDateRange(pageInfo);
    }
    else if(event.equals("changeRepeatType") ||
      event.equals("changeMonthInYear") ||
      event.equals("removeDateInYear"))
    {
      // Schedule-form changes that only redraw the form pass nonfinal, which always returns to the
      // schedule page. jobSubmit passes final, which moves on to confirmation when there are no
      // errors.
      forwardPage = onScheduleSubmit("nonfinal", pageInfo);
    }
    else if(event.equals("jobSubmit"))
    {
      forwardPage = onScheduleSubmit("final", pageInfo);
    }
    
    // The chosen page goes back through the page info rather than as a PageForward, so a null
    // forwardPage leaves no page set.
    pageInfo.setFileName(forwardPage);
    return null;
  }

  /**
   * Publishes the selected index's size data source from the health list under INDEXSIZE_DS and
   * returns it for sorting and paging.
   */
  private TextIIndexSizeDataSource populateIndexSize(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIIndexSizeDataSource internalIndexDS = healthDS.getIndexSizeList();

    request.setAttribute(INDEXSIZE_DS,internalIndexDS);
    return internalIndexDS;
  }

  /**
   * If loading the health list recorded an exception, it is only logged and no size data is
   * published. In every case the statistics page is returned.
   */
  private String onProcessingDone(PageInfo pageInfo) throws ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    if (healthDS.getException() != null)
    {
       logException(healthDS.getException());
    }
    else
    {
      TextIIndexSizeDataSource source = populateIndexSize(pageInfo);
    }
    return TEXT_INDEX_VIEW_STAT_PAGE;
  }

  /**
   * Returns to the log list. populateHealthData is called for its side effect of putting the
   * cached health list on the request.
   */
  private String onDeleteLogNotConfirmed(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    return TEXT_INDEX_LOG_SHOW_PAGE;
  }

  /**
   * Republishes the cached error data source with its index attributes and returns to the error
   * view.
   */
  private String onPurgeErrorsNotConfirmed(PageInfo pageInfo)
  {
      TextIndexErrorViewDataSource errSource = populateErrorData(pageInfo);
      return TEXT_INDEX_ERROR_VIEW_PAGE;
  }


  /**
   * Builds a new log data source for the selected index, fills it through the repository
   * connection and stores it on the health list as the selected log details, which the later log
   * events read. A failure is logged, recorded on the health list and shown as a DB_ERROR message.
   */
  private String onIndexShowLogs(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);

    TextIndexLogViewDataSource logDS = new TextIndexLogViewDataSource(healthDS.getLocale (), healthDS.getEMConnection(),
                                             healthDS.getSelectedIndexName(), healthDS.getSelectedIndexOwner(), healthDS.getTargetDB (), 
						healthDS.getTargetType());
    try
    {
      Connection conn = TextUtil.getRepositoryConnection(pageInfo);

      logDS.populateIndexLogs(conn);
    }
    catch(Exception ex)
    {
	  logException(ex);
	  healthDS.setException(ex);
	  Hashtable errors = new Hashtable();
          ResourceBundle dbrb =NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          errors.put("titleText", dbrb.getString("DB_ERROR"));
          errors.put("mainText", ex.getLocalizedMessage());
          request.setAttribute("errors",  errors);
    }
  
    // Stored even after a failure, so later events on the log table still find a data source.
    healthDS.setSelectedIndexLogDetails(logDS);

    return TEXT_INDEX_LOG_SHOW_PAGE;
  }

  /**
   * Handles the Go button of the actions list. The checked HEALTHTABLE row becomes the selected
   * index, then the actions value chooses the flow. An action matching none of the constants
   * returns null.
   */
  private String onGo(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    int selIdx = getSelectedIndex(pageInfo);
    // -999 from getSelectedIndex means no row parameter was sent, so the selection already on the
    // cached list is kept.
    if(selIdx != -999)
    {
      healthDS.setSelectedIndex(selIdx);
    }
    // actions must be present; a null value would throw on the first equals call.
    String action = request.getParameter("actions");

    if(action.equals(SYNC_ACTION))
    {
      return onSyncAction(pageInfo);
    }
    if(action.equals(OPTIMIZE_ACTION))
    {
      return onOptimizeAction(pageInfo);
    }
    if(action.equals(RESUME_FAILED_ACTION))
    {
      return onResumeFailedAction(pageInfo, "FAILEDOP");
    }
    if(action.equals(REBUILD_ACTION))
    {
      return onResumeFailedAction(pageInfo, "REBUILD");
    }
    // index_name and index_owner are set as attributes because onIndexErrorView falls back to them
    // when no index_pos parameter is sent.
    if(action.equals(ERROR_VIEW_ACTION))
    {
      request.setAttribute("index_name", healthDS.getSelectedIndexName());
      request.setAttribute("index_owner", healthDS.getSelectedIndexOwner());
      return onIndexErrorView(pageInfo);
    }
    if(action.equals(SHOW_LOG_ACTION))
    {
      return onIndexShowLogs(pageInfo);
    }
    return null;
  }

  /**
   * Sets OPTIMIZE_TYPE, OPTIMIZE_DS, optimizeTitle and optimizeIntro for the optimize page. The
   * type is read from the optimize data source for a partitioned index and from the non-partition
   * bean otherwise, so the matching one must already be on the health list. For partitioned
   * indexes, OPTIMIZE_ADDITIONAL_INTRO is appended to the intro.
   */
  private void populateOptimizePageAttributes(HttpServletRequest request, TextIndexHealthList healthDS)
  {
    String optimizeType = null;
    String introMsg = "";
    String additionalIntroMsg = "";
    ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);

    TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
    if(healthObj.isPartitioned())
    {
      TextIndexOptimizeViewDataSource optimizeDS = healthDS.getSelectedIndexOptimizeViewDS();
      request.setAttribute(OPTIMIZE_DS,optimizeDS);
      optimizeType = optimizeDS.getOptimizationType();
      additionalIntroMsg = rbt.getString("OPTIMIZE_ADDITIONAL_INTRO");
    }
    else
    {
       TextIndexOpNonPartitionBean nonPartBean = healthDS.getSelectedIndexNonPartitionBean();
       optimizeType = nonPartBean.getOptimizationType();
    }

     System.out.println("Setting OPTIMIZE_TYPE in request with value:"+optimizeType);
    request.setAttribute(OPTIMIZE_TYPE, optimizeType);

    // Example: type Full, owner O1 and index I1 give the title OPTIMIZE_FULL, a space, then
    // OPTIMIZE_INDEX formatted with {0}=O1 and {1}=I1; the intro is FULL_INFO. A type matching
    // none of the five branches sets no title.
    if(optimizeType.equals("Fast"))
    {
      MessageFormat msgFmt = new MessageFormat(rbt.getString("OPTIMIZE_INDEX"));
      Object[] args =
      {
        healthDS.getSelectedIndexOwner(),
        healthDS.getSelectedIndexName()
      };
      String msg = msgFmt.format(args);

      msg = rbt.getString("OPTIMIZE_FAST")+" "+msg;
      request.setAttribute("optimizeTitle", msg);
      introMsg = rbt.getString("FAST_INFO");
    }
    else if(optimizeType.equals("Full"))
    {
      MessageFormat msgFmt = new MessageFormat(rbt.getString("OPTIMIZE_INDEX"));
      Object[] args =
      {
        healthDS.getSelectedIndexOwner(),
        healthDS.getSelectedIndexName()
      };
      String msg = msgFmt.format(args);

      msg = rbt.getString("OPTIMIZE_FULL")+" "+msg;
      request.setAttribute("optimizeTitle", msg);
      introMsg = rbt.getString("FULL_INFO");
    }
    else if(optimizeType.equals("Rebuild"))
    {
      MessageFormat msgFmt = new MessageFormat(rbt.getString("OPTIMIZE_INDEX"));
      Object[] args =
      {
        healthDS.getSelectedIndexOwner(),
        healthDS.getSelectedIndexName()
      };
      String msg = msgFmt.format(args);

      msg = rbt.getString("OPTIMIZE_REBUILD")+" "+msg;
      request.setAttribute("optimizeTitle", msg);
      introMsg = rbt.getString("REBUILD_INFO");
    }
    else if(optimizeType.equals("Token"))
    {
      MessageFormat msgFmt = new MessageFormat(rbt.getString("OPTIMIZE_INDEX"));
      Object[] args =
      {
        healthDS.getSelectedIndexOwner(),
        healthDS.getSelectedIndexName()
      };
      String msg = msgFmt.format(args);

      msg = rbt.getString("OPTIMIZE_TOKEN")+" "+msg;
      request.setAttribute("optimizeTitle", msg);
      introMsg = rbt.getString("TOKEN_INFO");
    }
    else if(optimizeType.equals("Token Type"))
    {
      MessageFormat msgFmt = new MessageFormat(rbt.getString("OPTIMIZE_INDEX"));
      Object[] args =
      {
        healthDS.getSelectedIndexOwner(),
        healthDS.getSelectedIndexName()
      };
      String msg = msgFmt.format(args);

      msg = rbt.getString("OPTIMIZE_TOKEN_TYPE")+" "+msg;
      request.setAttribute("optimizeTitle", msg);
      introMsg = rbt.getString("TOKEN_TYPE_INFO");
    }
    // Without a matching type, introMsg stays empty, so the intro is only the partition suffix or
    // the empty string.
    request.setAttribute("optimizeIntro", introMsg+additionalIntroMsg); 
  }

  /**
   * Validates and saves the optimize form, then shows the SQL that would run, with
   * showFastOptimizeSQLReturn as the event for going back. Invalid input redisplays the optimize
   * page; for partitioned indexes the partition table is re-rendered first.
   */
  private String onShowFastOptimizeSQL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);

    TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
    if(healthObj.isPartitioned())
    {
      // For a partitioned index, the SQL comes from the optimize data source for owner.name, for
      // example O1.I1, and covers the partitions just saved.
      boolean saved = savePartOptimizeData(request, healthDS);
      TextIndexOptimizeViewDataSource optimizeDS = healthDS.getSelectedIndexOptimizeViewDS();
      if(!saved)
      {
	// renderTableData and renderSelected rebuild the table and its checked rows from the data just
	// saved, so the redisplayed form keeps what was entered.
	optimizeDS.renderTableData();
	optimizeDS.renderSelected();
        populateOptimizePageAttributes(request, healthDS);
	return TEXT_INDEX_OPTIMIZE_PAGE;
      }
      Vector syncSQL = new Vector();
      syncSQL.add(optimizeDS.formulateOptimizeSQL(healthDS.getSelectedIndexOwner()+"."+
	healthDS.getSelectedIndexName()));
      request.setAttribute("theSQL", syncSQL);
      String title = "Show SQL: Text Index "+optimizeDS.getOptimizationType()+
	"Optimization";
      request.setAttribute("title", title);
      request.setAttribute("returnEvent", "showFastOptimizeSQLReturn");
      return TEXT_INDEX_SHOW_SQL_PAGE;
    }

    // For a non-partitioned index, the non-partition bean builds the SQL from owner.name and its
    // own optimization type.
    TextIndexOpNonPartitionBean nonPartBean = healthDS.getSelectedIndexNonPartitionBean();
    // its empty.
    Hashtable errors = new Hashtable();
    boolean saved = saveNonPartOpData(request,healthDS, "optimize");

    if(!saved)
    {
      populateOptimizePageAttributes(request, healthDS);
      return TEXT_INDEX_OPTIMIZE_PAGE;
    }
    Vector syncSQL = new Vector();
    syncSQL.add(nonPartBean.formulateOpSQL(
		 healthDS.getSelectedIndexOwner()+"."+healthDS.getSelectedIndexName(), 
                                  nonPartBean.getOptimizationType()
                                          )
	       );
    request.setAttribute("theSQL", syncSQL);
    String title = "Show SQL: Text Index Fast Optimization";
    request.setAttribute("title", title);
    request.setAttribute("returnEvent", "showFastOptimizeSQLReturn");

    return TEXT_INDEX_SHOW_SQL_PAGE;
  }

  /**
   * Works like the optimize Show SQL flow, for resume-failed and rebuild. The entries are saved
   * and validated, then SQL is shown with a title taken from the stored operation: FAILEDOP means
   * resume failed, and any other value means rebuild.
   */
  private String onShowFailedOpSQL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
    if(healthObj.isPartitioned())
    {
      boolean saved = savePartRebuildData(request, healthDS);
      TextIndexRebuildViewDataSource rebuildDS = healthDS.getSelectedIndexRebuildViewDS();

      if(!saved)
      {
	rebuildDS.renderTableData();
	rebuildDS.renderSelected();
	request.setAttribute(REBUILD_DS, rebuildDS);
	return TEXT_INDEX_RESUME_FAILED_PAGE;
      }
      Vector rebuildSQL = new Vector();
      rebuildSQL.add(rebuildDS.formulateSQL(healthDS.getSelectedIndexOwner()+"."+
                healthDS.getSelectedIndexName()));
      request.setAttribute("theSQL", rebuildSQL);
      String title = null;
      if(rebuildDS.getRebuildOperation().equals("FAILEDOP"))
        title = "Show SQL: Text Index Resume Failed Operation";
      else
        title = "Show SQL: Text Index Rebuild";
      request.setAttribute("title", title);
      request.setAttribute("returnEvent", "showFailedOpSQLReturn");
      return TEXT_INDEX_SHOW_SQL_PAGE;
    }
    else
    {
      // The operation passed to saveNonPartOpData is the bean's own rebuild operation, so the
      // memory size is saved for both FAILEDOP and REBUILD.
      boolean saved = saveNonPartOpData(request,healthDS, healthDS.getSelectedIndexNonPartitionBean().getRebuildOperation());
      if(!saved)
      {
	return TEXT_INDEX_RESUME_FAILED_PAGE;
      }
      Vector syncSQL = new Vector();
      syncSQL.add(healthDS.getSelectedIndexNonPartitionBean().formulateOpSQL(
                 healthDS.getSelectedIndexOwner()+"."+healthDS.getSelectedIndexName(),
                                  healthDS.getSelectedIndexNonPartitionBean().getRebuildOperation()
                                          )
               );
      request.setAttribute("theSQL", syncSQL);
      String title = null;
      if((healthDS.getSelectedIndexNonPartitionBean())
          .getRebuildOperation().equals("FAILEDOP"))
        title = "Show SQL: Text Index Resume Failed Operation";
      else
        title = "Show SQL: Text Index Rebuild";
      request.setAttribute("title", title);
      request.setAttribute("returnEvent", "showFailedOpSQLReturn");
      return TEXT_INDEX_SHOW_SQL_PAGE;
    }

  }

  /**
   * Sync version of Show SQL. Partitioned indexes use the sync data source; non-partitioned ones
   * pass SYNC to the bean's SQL builder. Invalid input redisplays the sync page.
   */
  private String onShowSyncSQL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
    if(healthObj.isPartitioned())
    {
      boolean saved = savePartSyncData(request, healthDS);
      TextIndexSyncViewDataSource syncDS = healthDS.getSelectedIndexSyncViewDS();
      if(!saved)
      {
	syncDS.renderTableData();
	syncDS.renderSelected();
	request.setAttribute(SYNC_DS, syncDS);
	return TEXT_PART_INDEX_SYNC_PAGE;
      }
      Vector syncSQL = new Vector();
      syncSQL.add(syncDS.formulateSyncSQL(healthDS.getSelectedIndexOwner()+"."+
        healthDS.getSelectedIndexName()));
      request.setAttribute("theSQL", syncSQL);
      String title = "Show SQL: Text Index Synchronization";
      request.setAttribute("title", title);
      request.setAttribute("returnEvent", "showSyncSQLReturn");
      return TEXT_INDEX_SHOW_SQL_PAGE;
    }
    else
    {
      boolean saved = saveNonPartOpData(request,healthDS, "sync");
      if(!saved)
      {
	return TEXT_PART_INDEX_SYNC_PAGE;
      }
      Vector syncSQL = new Vector();
      syncSQL.add(healthDS.getSelectedIndexNonPartitionBean().formulateOpSQL(
                 healthDS.getSelectedIndexOwner()+"."+healthDS.getSelectedIndexName(),
                                  "SYNC"
                                          )
               );
      request.setAttribute("theSQL", syncSQL);
      String title = "Show SQL: Text Index Synchronization";
      request.setAttribute("title", title);
      request.setAttribute("returnEvent", "showSyncSQLReturn");
      return TEXT_INDEX_SHOW_SQL_PAGE;
    }
  }


  /**
   * Copies the single-row form fields of a non-partitioned operation into the selected
   * non-partition bean and echoes them as request attributes for redisplay. operation is sync,
   * optimize, FAILEDOP or REBUILD. Returns false when the common checks or the checks here add any
   * error.
   */
  private boolean saveNonPartOpData(HttpServletRequest request,TextIndexHealthList healthDS, String operation)
  {
    boolean saved = true;
    TextIndexOpNonPartitionBean nonPartBean = healthDS.getSelectedIndexNonPartitionBean();
    Hashtable errors = new Hashtable();
    // commonEntryValidation writes into the same errors table, so the size check after the field
    // checks decides the result for both.
    saved = commonEntryValidation(request, false, errors, healthDS, operation);

    String memorySize = request.getParameter("memSz");
    String parallelDegree = request.getParameter("pDegree");
    String  optimizeTimeOut = request.getParameter("timeOut");
    String parallelOrOnline = request.getParameter("parallelOrOnline");

    request.setAttribute("memSz", memorySize);
    request.setAttribute("pDegree", parallelDegree);
    request.setAttribute("timeOut", optimizeTimeOut);
    request.setAttribute("parallelOrOnline", parallelOrOnline);
    // The parallel-or-online choice is stored as sent, without any check.
    nonPartBean.setResumeFailedMode(parallelOrOnline);


    Long pDegree = validateParallelDegree(parallelDegree,
                                        "pDegree",
                                        errors
                                      );
     // A non-numeric degree returns null with an error, which clears the bean's degree and shows
     // the message beside the field. A value below 1 is returned together with an error, so it is
     // stored while the save still fails. Example: 'abc' clears the degree; '0' stores 0.
     if(pDegree != null)
     {
       nonPartBean.setParallelDegree(pDegree);
     }
     else
     { 
       if(parallelDegree != null && parallelDegree.trim().length() > 0)
       {
	 request.setAttribute("pDegreeErrType", "error");
	 request.setAttribute("pDegreeErrMsg", errors.get("pDegree"));
       }
       nonPartBean.setParallelDegree(null);
     }

    // The memory size is stored as entered, and only for sync, FAILEDOP and REBUILD. Optimize uses
    // a time-out instead.
    if(operation.equals("sync") ||
       operation.equals("FAILEDOP") ||
       operation.equals("REBUILD"))
    {
      nonPartBean.setMemorySize(memorySize);
    }
    if(operation.equals("optimize"))
    {
       // A blank time-out clears it on the bean. Non-numeric text records an error and leaves the
       // bean's earlier value unchanged.
       if(optimizeTimeOut != null && 
	 optimizeTimeOut.trim().length() > 0
	 )	 
       {
	 Integer opTimeOut = validateOptimizeTimeOut(optimizeTimeOut, "timeOut", errors);
         if(opTimeOut != null)
           nonPartBean.setOptimizeTimeOut(opTimeOut);
       }
       else
          nonPartBean.setOptimizeTimeOut(null);
    }
    if(errors.size() > 0)
    {
      putErrorsOnRequest(request, errors);
      saved = false;
    }
    // The index name and owner go on the request for the pages that show them.
    request.setAttribute("index_name", healthDS.getSelectedIndexName());
    request.setAttribute("index_owner", healthDS.getSelectedIndexOwner());

    return saved;
  }

  /**
   * Returns null for blank input. A parse failure records Invalid Parallel Degree under the fixed
   * key pDegree and returns null. A value below 1 records an error under errorKey but is still
   * returned. Example: '4' returns 4, '-2' returns -2 plus an error, and ' ' returns null with no
   * error.
   */
  private Long validateParallelDegree(String parallelDegree,
                                    String errorKey,
                                    Hashtable errors
                                   )
  {
     Long resultDegree = null;
     if(parallelDegree != null &&
         parallelDegree.trim().length() != 0
       )
       {
         try
         {
           Long degree = new Long(parallelDegree);
	   if(degree < 1)
	     errors.put(errorKey, "Parallel Degree value can not be less than 1.");
           resultDegree = degree;
         }
         catch(Exception ex)
         {
           errors.put("pDegree", "Invalid Parallel Degree");
         }
       }
     return resultDegree;
  }

  /**
   * Same rules for the optimize time-out, parsed as an Integer. Parse failures always use the key
   * timeOut, while the below-1 error uses errorKey, and the out-of-range value is still returned.
   */
  private Integer validateOptimizeTimeOut(String timeOut,
                                     String errorKey,
                                     Hashtable errors
                                    )
  {
     Integer resultTimeOut = null;

     if(timeOut != null &&
         timeOut.trim().length() != 0
       )
       {
         try
         {
           Integer time = new Integer(timeOut);
	   if(time.intValue() < 1)
	     errors.put(errorKey, "Optimization Time Out  value can not be less than 1.");
	   resultTimeOut = time;
         }
         catch(Exception ex)
         {
           errors.put("timeOut", "Invalid Optimization Time Out.");
         }
       }
     return resultTimeOut;
  }

 
 /**
  * Same shape for memory size, except that zero is rejected as well as negatives and both errors
  * use errorKey. A value that fails the range check is still returned.
  */
 private Long validateMemorySize(String memorySize,
                                     String errorKey,
                                     Hashtable errors
                                    )
  {
     Long resultSize = null;

     if(memorySize != null &&
         memorySize.trim().length() != 0
       )
       {
         try
         {
           Long size = new Long(memorySize);
	   if(size <= 0)
	     errors.put(errorKey, "Memory Size can not be less than or equal to Zero.");
	   resultSize = size;
         }
         catch(Exception ex)
         {
           errors.put(errorKey, "Invalid Memory Size");
         }
       }
     return resultSize;
  }


  /**
   * Reads the checked OPTIMIZE_TABLE rows, builds one TextIndexOpPartitionBean per selected
   * partition with its degree and time-out, and saves them on the optimize data source. Returns
   * false when no row is checked or any field fails.
   */
  private boolean savePartOptimizeData(HttpServletRequest request,
                                    TextIndexHealthList healthDS)
  {
    boolean saved = true;
    TextIndexOptimizeViewDataSource optimizeDS =
      healthDS.getSelectedIndexOptimizeViewDS();
    String optimizeType = optimizeDS.getOptimizationType();

    ServletRequestDataSet dset =
      new ServletRequestDataSet(request, OPTIMIZE_TABLE);
    int[] selPartitionRelIdx =
      MultipleSelectionBean.getSelectedIndices(dset);

    Hashtable errors = new Hashtable();

    // The common fields are validated first, so their errors are in the table that is checked
    // after the loop.
    saved = commonEntryValidation(request, true, errors, healthDS, "optimize");

    // With no row checked, the errors table, including any common-field errors, goes straight to
    // the request, and nothing is saved to the data source.
    if (selPartitionRelIdx == null ||
        selPartitionRelIdx.length == 0)
    {

      String msg = "You need to select atleast one Parition Name.";
      ResourceBundle sdkrb =
        NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
      ResourceBundle mtrb =
        NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
      errors.put("titleText", sdkrb.getString("ERROR"));
      errors.put("mainText", mtrb.getString("EXAMINE_AND_CORRECT"));
      errors.put("Partition Name", msg);
      request.setAttribute("errors", errors);
      saved = false;   //Error handling..
      return saved;
    }
    int[] selPartitionAbsIdx = new int[selPartitionRelIdx.length];
    HashMap optimizePartitions = new HashMap();
    for (int relativeIndex = 0;
         relativeIndex < selPartitionRelIdx.length; relativeIndex++)
    {
      // The row read is the relative selection plus the page's start index minus one. Example:
      // selection 2 on a page with start index 11 reads row 12.
      int index =
        selPartitionRelIdx[relativeIndex] + optimizeDS.getStartIndex() - 1;
      selPartitionAbsIdx[relativeIndex] = index;
      // The per-row parameters OPTIMIZE_TABLE:pDegree:n and OPTIMIZE_TABLE:timeOut:n use n, the
      // relative selection, not the computed row.
      String partitionName =
        (String)optimizeDS.getDataAt(index, 0);
      // get the parallel degree as well 
      String parallelDegree =
         request.getParameter("OPTIMIZE_TABLE:pDegree:" + Integer.toString(selPartitionRelIdx[relativeIndex]));
      // get the optimize time out
      String  optimizeTimeOut =
         request.getParameter("OPTIMIZE_TABLE:timeOut:" +Integer.toString(selPartitionRelIdx[relativeIndex]));

      TextIndexOpPartitionBean opBean = new TextIndexOpPartitionBean();
      opBean.setPartitionName(partitionName);

     // Range errors are keyed by partition name. Parse failures use the fixed keys pDegree and
     // timeOut, so several unparseable rows leave only one entry each.
     Long pDegree = validateParallelDegree(parallelDegree, 
                                                partitionName, 
                                                errors
                                               );
     if(pDegree != null)
       opBean.setParallelDegree(pDegree);

     if(optimizeTimeOut != null && optimizeTimeOut.trim().length() > 0)
     {
	 Integer opTimeOut = validateOptimizeTimeOut(optimizeTimeOut,
                                                 partitionName,
                                                     errors
                                                    );
       if(opTimeOut != null)
         opBean.setOptimizeTimeOut(opTimeOut);
     }
     // Keyed by partition name, so a name that appears twice in the selection keeps only its last
     // bean.
     optimizePartitions.put(partitionName, opBean);
    }
    if(errors.size() > 0)
    {
      putErrorsOnRequest(request, errors);
      saved = false;
    }
    // Entered data is saved even when validation failed, so the redisplayed table keeps what the
    // user typed.
    optimizeDS.saveEnteredData(selPartitionAbsIdx, optimizePartitions);
    request.setAttribute("index_name", healthDS.getSelectedIndexName());
    request.setAttribute("index_owner", healthDS.getSelectedIndexOwner());
    return saved;
  }

  /**
   * Rebuild version of the partition save. Each row supplies a degree, a memory size and an online
   * flag from REBUILD_TABLE:pDegree:n, :mSize:n and :online:n. The common fields are validated for
   * the data source's own operation.
   */
  private boolean savePartRebuildData(HttpServletRequest request,
                                    TextIndexHealthList healthDS)
  {
    boolean saved = true;
    TextIndexRebuildViewDataSource rebuildDS =
      healthDS.getSelectedIndexRebuildViewDS();

    ServletRequestDataSet dset =
      new ServletRequestDataSet(request, REBUILD_TABLE);
    int[] selPartitionRelIdx =
      MultipleSelectionBean.getSelectedIndices(dset);

    Hashtable errors = new Hashtable();

    saved = commonEntryValidation(request, true, errors, healthDS, rebuildDS.getRebuildOperation());

    if (selPartitionRelIdx == null ||
        selPartitionRelIdx.length == 0)
    {

      String msg = "You need to select atleast one Parition Name.";
      ResourceBundle sdkrb =
        NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
      ResourceBundle mtrb =
        NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
      errors.put("titleText", sdkrb.getString("ERROR"));
      errors.put("mainText", mtrb.getString("EXAMINE_AND_CORRECT"));
      errors.put("Partition Name", msg);
      request.setAttribute("errors", errors);
      saved = false;   //Error handling..
      return saved;
    }
    int[] selPartitionAbsIdx = new int[selPartitionRelIdx.length];
    HashMap rebuildPartitions = new HashMap();
    for (int relativeIndex = 0;
         relativeIndex < selPartitionRelIdx.length; relativeIndex++)
    {
      int index =
        selPartitionRelIdx[relativeIndex] + rebuildDS.getStartIndex() - 1;
      selPartitionAbsIdx[relativeIndex] = index;
      String partitionName =
        (String)rebuildDS.getDataAt(index, 0);

      // get the parallel degree as well
      String parallelDegree =
        request.getParameter("REBUILD_TABLE:pDegree:"+
                                  Integer.toString(selPartitionRelIdx[relativeIndex]));

      String memorySize =
      request.getParameter("REBUILD_TABLE:mSize:"+
                                   Integer.toString(selPartitionRelIdx[relativeIndex]));
      String onlineSelected =
                          request.getParameter("REBUILD_TABLE:online:"+
        Integer.toString(selPartitionRelIdx[relativeIndex]));

      TextIndexOpPartitionBean rebuildBean = new TextIndexOpPartitionBean();
      rebuildBean.setPartitionName(partitionName);
      rebuildBean.setOnlineSelected(onlineSelected);

     Long pDegree = validateParallelDegree(parallelDegree,
                                                partitionName,
                                                errors
                                               );

     if(pDegree != null)
       rebuildBean.setParallelDegree(pDegree);

     // Memory and the online flag are stored as sent; only the degree is validated.
     rebuildBean.setMemory(memorySize);
     rebuildPartitions.put(partitionName, rebuildBean);
    }

    if(errors.size() > 0)
    {
      putErrorsOnRequest(request, errors);
      saved = false;
    }
    rebuildDS.saveEnteredData(selPartitionAbsIdx, rebuildPartitions);
    request.setAttribute("index_name", healthDS.getSelectedIndexName());
    request.setAttribute("index_owner", healthDS.getSelectedIndexOwner());

    return saved;
  }



  /**
   * Sync version of the partition save, with a per-row degree and memory size. The same
   * no-selection and save-despite-errors rules apply.
   */
  private boolean savePartSyncData(HttpServletRequest request,
                                    TextIndexHealthList healthDS)
  {
    boolean saved = true;
    TextIndexSyncViewDataSource syncDS =
      healthDS.getSelectedIndexSyncViewDS();

    ServletRequestDataSet dset =
      new ServletRequestDataSet(request, SYNC_TABLE);
    int[] selPartitionRelIdx =
      MultipleSelectionBean.getSelectedIndices(dset);

    Hashtable errors = new Hashtable();
 
    saved = commonEntryValidation(request, true, errors, healthDS, "sync");

    if (selPartitionRelIdx == null ||
        selPartitionRelIdx.length == 0)
    {

      String msg = "You need to select atleast one Parition Name.";
      ResourceBundle sdkrb =
        NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
      ResourceBundle mtrb =
        NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
      errors.put("titleText", sdkrb.getString("ERROR"));
      errors.put("mainText", mtrb.getString("EXAMINE_AND_CORRECT"));
      errors.put("Partition Name", msg);
      request.setAttribute("errors", errors);
      saved = false;   //Error handling..
      return saved;
    }
    int[] selPartitionAbsIdx = new int[selPartitionRelIdx.length];
    HashMap syncPartitions = new HashMap();
    for (int relativeIndex = 0;
         relativeIndex < selPartitionRelIdx.length; relativeIndex++)
    {
      int index =
        selPartitionRelIdx[relativeIndex] + syncDS.getStartIndex() - 1;
      selPartitionAbsIdx[relativeIndex] = index;
      String partitionName =
        (String)syncDS.getDataAt(index, 0);
      // get the parallel degree as well
      String parallelDegree =
          request.getParameter("SYNC_TABLE:pDegree:"+
                                    Integer.toString(selPartitionRelIdx[relativeIndex]));

      String memorySize =
	  request.getParameter("SYNC_TABLE:mSize:"+
				     Integer.toString(selPartitionRelIdx[relativeIndex]));

      TextIndexOpPartitionBean syncBean = new TextIndexOpPartitionBean();
      syncBean.setPartitionName(partitionName);

     Long pDegree = validateParallelDegree(parallelDegree, 
                                                partitionName, 
                                                errors
                                               );
     if(pDegree != null)
       syncBean.setParallelDegree(pDegree);

     syncBean.setMemory(memorySize);
     syncPartitions.put(partitionName, syncBean);
    }
    if(errors.size() > 0)
    {
      putErrorsOnRequest(request, errors);
      saved = false;
    }
    syncDS.saveEnteredData(selPartitionAbsIdx, syncPartitions);
    request.setAttribute("index_name", healthDS.getSelectedIndexName());
    request.setAttribute("index_owner", healthDS.getSelectedIndexOwner());

    return saved;
  }

  /**
   * Copies the saved common fields back into the attribute names the entry pages read, so a
   * declined confirmation or a return from Show SQL redisplays them. Null optional values are
   * skipped, and the two log flags are always set.
   */
  private void populateCommonIndexOperationAttributesInRequest(HttpServletRequest request,
                                               TextIndexOperationViewCommonBean opAttributes)
  {
     if(opAttributes.getTimeOut() != null)
     {
       request.setAttribute("timeout", ""+opAttributes.getTimeOut().intValue());
     }
     if(opAttributes.getSyncLock() != null)
     {
       request.setAttribute("synchLock", ""+opAttributes.getSyncLock().intValue());
     }
     request.setAttribute("enableLog", new Boolean(opAttributes.isLogEnabled()));
     request.setAttribute("overWriteLog", new Boolean(opAttributes.getOverWriteLog()));
     if(opAttributes.getLogFileName() != null)
     {
       request.setAttribute("logFileName", opAttributes.getLogFileName());
     }
     if(opAttributes.getToken() != null)
       request.setAttribute("token", opAttributes.getToken());
     if(opAttributes.getTokenType() != null)
       request.setAttribute("tokenType", opAttributes.getTokenType());
  }

  /**
   * Validates the fields shared by every operation into a new TextIndexOperationViewCommonBean,
   * echoing each field back as a request attribute. The bean is registered on the health list and
   * then attached to the data source or bean for the operation. Returns true only when the errors
   * table is empty.
   */
  private boolean commonEntryValidation(HttpServletRequest request,
                                     boolean isPartition,
                                     Hashtable errors, 
                                     TextIndexHealthList healthDS, 
                                     String operation)
  {
     ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);
     TextIndexOperationViewCommonBean syncAttributes = new TextIndexOperationViewCommonBean();
     // A new bean is built on each call, so a field missing from this request does not carry over
     // an earlier value.
     healthDS.setCommonEntryAttributes(syncAttributes);

      // Sync only. The time-out must parse as an integer of at least 1. A zero, a negative value
      // or unparseable text records TIME_OUT_INVALID and marks the field as in error; a valid
      // value is stored.
      if(operation.equals("sync"))
      {
	String timeout = request.getParameter("timeout");
        request.setAttribute("timeout", timeout);
	if(timeout != null && timeout.trim().length() > 0)
	{
	  try
	  {
	    Integer timeOutDub = new Integer(timeout);
	    if(timeOutDub.intValue() < 1)
	    { 
	      String msg = rbt.getString("TIME_OUT_INVALID");
	      errors.put("timeout", msg);
	      request.setAttribute("timeouterr", msg);
	      request.setAttribute("timeouterrtype", "error");
	    }
	    else
	      syncAttributes.setTimeOut(timeOutDub);
	  }
	  catch(Exception ex)
	  {
	    errors.put("timeout", "Invalid Time Out.");
	    String msg = rbt.getString("TIME_OUT_INVALID");
	    errors.put("timeout", msg);
	    request.setAttribute("timeouterr", msg);
	    request.setAttribute("timeouterrtype", "error");
	  }
	}
	String syncLock = request.getParameter("synchLock");
	request.setAttribute("synchLock", syncLock);
	// The sync lock is stored only when it parses as an integer. Other values are dropped without
	// an error.
	if(syncLock != null)
	{
	  try
	  {
	    syncAttributes.setSyncLock(new Integer(syncLock));
	  }
	  catch(Exception ex)
	  {
	    //ignore.
	  }
	}
      }
      // Optimize only. The type is read from the data source or the bean, so the optimize flow
      // must have been started before this validation runs.
      if(operation.equals("optimize"))
      {
	  String optimizeType = null;
	  if(isPartition)
	  {
	    TextIndexOptimizeViewDataSource optimizeDS = healthDS.getSelectedIndexOptimizeViewDS();
	    optimizeType = optimizeDS.getOptimizationType();
	  }
	  else
	  {
	     TextIndexOpNonPartitionBean nonPartBean = healthDS.getSelectedIndexNonPartitionBean();
	     optimizeType = nonPartBean.getOptimizationType();
	  }
	    boolean tokenTypeMandatory = false;
	    // Token optimization requires a non-blank token; a blank one records TOKEN_NOT_EMPTY.
	    if(optimizeType.equals("Token"))
	    {
	      String token = request.getParameter("token");
	      request.setAttribute("token", token);
	      if(token == null || token.trim().length() == 0)
              {
                String errmsg = rbt.getString("TOKEN_NOT_EMPTY");
                errors.put("token", errmsg);
                request.setAttribute("tokenerrtype", "error");
                request.setAttribute("tokenerr", errmsg);
              }
	      else
		syncAttributes.setToken(token);
	    }
	    // Token and Token Type both read a token type. A blank parameter falls back to the request
	    // attribute, which onShowFastOptimizeTokenTypeLovReturn sets from the chosen list row
	    // before saving. The token type is required only for Token Type.
	    if(optimizeType.equals("Token") ||
		optimizeType.equals("Token Type")
              )
	    {
	      String tokenType = request.getParameter("tokenType");
              if(tokenType == null || tokenType.trim().length() == 0)
              {
                tokenType = (String)request.getAttribute("tokenType");
              }
              request.setAttribute("tokenType", tokenType);
	      if(optimizeType.equals("Token Type"))	  
		tokenTypeMandatory = true;

	      if(tokenType == null || tokenType.trim().length() == 0)
		{
		  if(tokenTypeMandatory)
		  {
		      String errmsg = rbt.getString("TOKEN_TYPE_NOT_EMPTY");
		      errors.put("tokenType", errmsg);
		      request.setAttribute("tokentypeerrtype", "error");
		      request.setAttribute("tokentypeerr", errmsg);
		  }
		}
	      else
		syncAttributes.setTokenType(tokenType);
	    }
      }

      // Logging defaults to false when the parameter is absent. Only the exact value true turns it
      // on, and then a non-blank log file name is required.
      String enableLogging = "false";
      if(request.getParameter("enableLog") != null)
	enableLogging = request.getParameter("enableLog");
      request.setAttribute("enableLog", new Boolean(enableLogging));
      if(enableLogging != null && enableLogging.equals("true"))
      {
	syncAttributes.setLogEnabled(true);
	String logFileName = request.getParameter("logFileName");

	request.setAttribute("logFileName", logFileName);
	if(logFileName == null || logFileName.trim().length() <= 0)
	{
          String errmsg = rbt.getString("LOG_FILE_NAME_NOT_EMPTY");
          errors.put("logFileName", errmsg);
          request.setAttribute("logfilerrtype", "error");
          request.setAttribute("logfileerr", errmsg);
        }
	else
	{
	  syncAttributes.setLogFileName(logFileName);
        }
      }
      String overWriteLog = request.getParameter("overWriteLog");

      request.setAttribute("overWriteLog", overWriteLog);
      // Any non-blank overWriteLog value turns overwriting on; nothing here turns it off.
      if(overWriteLog != null &&
         overWriteLog.trim().length() != 0)
      {
	syncAttributes.setOverWriteLog(true);
      }
    // The bean is attached where that operation's SQL builder reads it: the sync, optimize or
    // rebuild data source for a partitioned index, or the non-partition bean otherwise.
    if(isPartition)
    {
      if(operation.equals("sync"))
      {
	TextIndexSyncViewDataSource syncDS = healthDS.getSelectedIndexSyncViewDS();
	syncDS.setSyncAttributes(syncAttributes);
      }
      else if(operation.equals("optimize"))
      {
        TextIndexOptimizeViewDataSource optimizeDS = healthDS.getSelectedIndexOptimizeViewDS();
        optimizeDS.setOpAttributes(syncAttributes);
      }
      else
      if(operation.equals("REBUILD") ||
	operation.equals("FAILEDOP"))
      {
        TextIndexRebuildViewDataSource rebuildDS = healthDS.getSelectedIndexRebuildViewDS();
        rebuildDS.setRebuildAttributes(syncAttributes);
      }
    }
    else
    {
      TextIndexOpNonPartitionBean nonPartBean = healthDS.getSelectedIndexNonPartitionBean();
      nonPartBean.setOpAttributes(syncAttributes);
    }

    return errors.size() == 0;
  }

  /**
   * Submit from the optimize page. The form is saved and validated as for Show SQL, the
   * optimization type becomes the current index action, and the schedule page is shown. Invalid
   * input redisplays the optimize page.
   */
  private String doOptimize(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    if(healthDS.getSelectedIndexDetails().isPartitioned())
    {
      boolean saved = savePartOptimizeData(request, healthDS);
      TextIndexOptimizeViewDataSource optimizeDS = healthDS.getSelectedIndexOptimizeViewDS();

      if(!saved)
      {
	optimizeDS.renderTableData();
	optimizeDS.renderSelected();
	populateOptimizePageAttributes(request, healthDS);
	return TEXT_INDEX_OPTIMIZE_PAGE;
      }
      String optimizationType = optimizeDS.getOptimizationType();
      // The current index action is read later by onScheduleSubmit and setSchedulePageAttributes
      // to choose prompts and titles.
      healthDS.setCurrentIndexAction(optimizationType);
      return showJobSchedulePage(pageInfo , new Hashtable());
    }
    else
    {
      TextIndexOpNonPartitionBean nonPartBean = healthDS.getSelectedIndexNonPartitionBean();
      String optimizationType = nonPartBean.getOptimizationType();
      Hashtable errors = new Hashtable();
      boolean saved = saveNonPartOpData(request,healthDS, "optimize");
      if(!saved)
      {
	populateOptimizePageAttributes(request, healthDS);
	return TEXT_INDEX_OPTIMIZE_PAGE;
      }
      healthDS.setCurrentIndexAction(optimizationType);
      return showJobSchedulePage(pageInfo , new Hashtable());
    }
   
  }

  /**
   * Sets the confirmation text and events for an optimization. Yes leads to
   * onFastOptimizeConfirmed for every type, not only Fast. Example: type Full and index I1 give
   * the title Text Index FullOptimization: exactly as concatenated.
   */
  private void setConfirmationPageAttributesForOptimizeOperation(HttpServletRequest request,
                                                                String indexName,
                                                                String optimizeType
                                                               )
  {
     String titleTxt = "Text Index "+optimizeType+"Optimization:";
     request.setAttribute("titleTxt", titleTxt);
     String promptStr = "Are you sure you want to "+optimizeType+" Optimize  the Text Index:" +
                        indexName+"?";
     request.setAttribute("promptStr", promptStr);
     String noEvent  = "onFastOptimizeNotConfirmed";
     String yesEvent = "onFastOptimizeConfirmed";
     request.setAttribute("yesEvent", yesEvent);
     request.setAttribute("noEvent", noEvent);
  }

  /**
   * FAILEDOP gives a resume-failed prompt and any other operation a rebuild prompt. The title is
   * the resume-failed one in both cases.
   */
  private void setConfirmationPageAttributesForResumeFailedOperation(HttpServletRequest request,
                                                                String indexName,
                                                                String operation
                                                               )
  {
     String titleTxt = "Text Index Resume Failed Operation:";
     request.setAttribute("titleTxt", titleTxt);
     if(operation.equals("FAILEDOP"))
       operation = "Resume Failed Operation on";
     else
       operation = "Rebuild ";
     String promptStr = "Are you sure you want to "+operation+" the Text Index:" +
                        indexName+"?";
     request.setAttribute("promptStr", promptStr);
     String noEvent  = "resumeFailedNotConfirmed";
     String yesEvent = "resumeFailedConfirmed";
     request.setAttribute("yesEvent", yesEvent);
     request.setAttribute("noEvent", noEvent);
  }

  /**
   * Sync confirmation. Yes leads to onSyncConfirmed and No to onSyncNotConfirmed, which redisplays
   * the sync form.
   */
  private void setConfirmationPageAttributesForSyncOperation(HttpServletRequest request,
                                                                String indexName
                                                               )
  {
    String titleTxt = "Text Index Synchronization:";
    request.setAttribute("titleTxt", titleTxt);
    String promptStr = "Are you sure you want to Synchronize the Text Index:" +
                        indexName+"?";
    request.setAttribute("promptStr", promptStr);
    String noEvent  = "onSyncNotConfirmed";
    String yesEvent = "onSyncConfirmed";
    request.setAttribute("yesEvent", yesEvent);
    request.setAttribute("noEvent", noEvent);
  }

  /**
   * Submit from the resume-failed page. The data is saved and validated, the stored rebuild
   * operation becomes the current index action, and the schedule page is shown. Invalid input
   * returns to the resume-failed page.
   */
  private String onResumeFailedSubmit(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    if(healthDS.getSelectedIndexDetails().isPartitioned())
    {
      boolean saved = savePartRebuildData(request, healthDS);
      TextIndexRebuildViewDataSource rebuildDS = healthDS.getSelectedIndexRebuildViewDS();
      if(!saved)
      {
        rebuildDS.renderTableData();
	rebuildDS.renderSelected();
	request.setAttribute(REBUILD_DS, rebuildDS);
	return TEXT_INDEX_RESUME_FAILED_PAGE;
      }

      healthDS.setCurrentIndexAction(rebuildDS.getRebuildOperation());
      return showJobSchedulePage(pageInfo, new Hashtable());
    }
    else
    {
       TextIndexOpNonPartitionBean nonPartBean = healthDS.getSelectedIndexNonPartitionBean();
       boolean saved = saveNonPartOpData(request,healthDS, nonPartBean.getRebuildOperation());
       if(!saved)
       {
	return TEXT_INDEX_RESUME_FAILED_PAGE;
       }
       healthDS.setCurrentIndexAction(nonPartBean.getRebuildOperation());
       return showJobSchedulePage(pageInfo, new Hashtable());
    }
  }

  /**
   * Applies the schedule form to a Schedule. On a final submit with no errors, the confirmation
   * page is prepared for the current index action; otherwise the schedule page is shown again with
   * any errors.
   */
  private String onScheduleSubmit(String eventType, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TextIndexHealthList healthDS = populateHealthData(pageInfo);

    Hashtable errors = new Hashtable();

    // The cached schedule is dropped first, so getScheduleBean creates a new one and only this
    // request's form values apply.
    removeScheduleBean(pageInfo);
    Object schedBean = getScheduleBean(pageInfo);
    // A null bean means createScheduleBean failed. Its error is already on the request, so the
    // schedule page is shown.
    if (schedBean == null)
      return showJobSchedulePage(pageInfo, errors);
    BeanUtils.setPropertiesFromRequest(schedBean, request, errors);

    ScheduleBean sbean = (ScheduleBean)schedBean;
    sbean.bindData(pageInfo);

    // An action matching none of the groups still reaches the confirmation page, with no title or
    // prompt set.
    if (errors.size() == 0 && !eventType.equals("nonfinal"))
    { // no error, go to confirm page
     String indexOp = healthDS.getCurrentIndexAction();
     if(indexOp.equals("SYNC"))
     {
     	setConfirmationPageAttributesForSyncOperation(request,
                                                healthDS.getSelectedIndexName());
     }
     else if(indexOp.equals("Fast") ||
	     indexOp.equals("Full") ||
             indexOp.equals("Rebuild") ||
	     indexOp.equals("Token") ||
	     indexOp.equals("Token Type")
       )

     {
       setConfirmationPageAttributesForOptimizeOperation(request, 
                                                         healthDS.getSelectedIndexName(),
                                                         indexOp 
                                                        );
     }
     else if(indexOp.equals("FAILEDOP") ||
               indexOp.equals("REBUILD"))
     {
       setConfirmationPageAttributesForResumeFailedOperation(request,
                                            healthDS.getSelectedIndexName(),
                                             indexOp);
     }

      return TEXT_INDEX_OPERATION_CONFIRM_PAGE;
    }
    else
      return showJobSchedulePage(pageInfo, errors);
  }

  /**
   * Returns the oname parameter, or an empty string when it is missing; getSchemaName below does
   * the same for sname.
   */
  private String getObjectName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String oname = request.getParameter("oname");
    if (oname == null) oname = "";
    return oname;
  }
  private String getSchemaName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String sname = request.getParameter("sname");
    if (sname == null) sname = "";
    return sname;
  }
  /**
   * Creates a Schedule admin object on the health list's connection in the client's locale,
   * initialises it and limits it to one run. An AdminObjectException is put on the request as an
   * errors table, and the returned bean is null when creation itself failed.
   */
  private Object createScheduleBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Schedule bean = null;
    try
    {
      AdminObjectContext ctx = new AdminObjectContext();
      bean = (Schedule)AdminObjectFactory.getObjectForCreate(Schedule.class.getName());
      TextIndexHealthList healthDS = populateHealthData(pageInfo);
      bean.setEMConnection(healthDS.getEMConnection());
      bean.setLocale(NLSUtil.getClientLocale(request));
      bean.initializeAll();
      ScheduleAttributes current = (ScheduleAttributes)bean.getCurrentAttributes();
      // The repeat type is fixed to oneTimeOnly, which getJobSchedule turns into a null
      // repeat_interval.
      current.getScheduleBean().setRepeatTypeSB("oneTimeOnly");
      current.getScheduleBean().setShowOneTimeOnlyRepeatTypeSB(true); // will disable Repeat Type choice
    }
    catch (AdminObjectException e)
    {
      ResourceBundle bundle = NLSUtil.getBundle(SchedulesMsg.class.getName(),
                                                request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", bundle.getString("ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors",  errors);
      e.printStackTrace();
    }
    return bean;
  }

  /**
   * Returns the form model inside the cached Schedule, or null when no Schedule could be created.
   */
  private Object getScheduleBean(PageInfo pageInfo)
  {
    Schedule schedule = getScheduleBeanFromCache(pageInfo);
    if (schedule == null)
      return null;
    return schedule.getScheduleBean();
  }

  /**
   * Creates the Schedule on first use and caches it under TEXT_INDEX_SCHED_BEAN. A failed creation
   * is not cached, so the next call tries again.
   */
  private Schedule getScheduleBeanFromCache(PageInfo pageInfo)
  {
    ServletContext servletContext = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    String name = "TEXT_INDEX_SCHED_BEAN";
    Schedule schedule = (Schedule)getCachedObject(pageInfo, name);
    if (schedule == null)
    {
      schedule = (Schedule)createScheduleBean(pageInfo);
      if (schedule != null)
        setCachedObject(pageInfo, name, schedule);
    }
    return schedule;
  }
 
 /**
  * Puts any errors, the schedule bean and the title on the request and returns the schedule page.
  * An empty errors table adds no messages.
  */
 private String showJobSchedulePage(PageInfo pageInfo, Hashtable errors)
 {
   HttpServletRequest request = pageInfo.getServletRequest();

   if (errors.size() > 0) 
     putErrorsOnRequest(request, errors);
 
   request.setAttribute("scheduleBean", getScheduleBean(pageInfo));

   setSchedulePageAttributes(pageInfo);
 
   return TEXT_INDEX_JOB_SCHED_PAGE;
 }

  /**
   * For SYNC, FAILEDOP and REBUILD, the title is a localized prefix plus owner.name, for example
   * SYNC_TITLE then O1.I1. The five optimization types use getOptimizeTitle. REBUILD and the
   * optimization type Rebuild stay distinct because String.equals is case-sensitive.
   */
  private void setSchedulePageAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    String indexOp = healthDS.getCurrentIndexAction ();

    String indexName = healthDS.getSelectedIndexName();
    String indexOwner = healthDS.getSelectedIndexOwner();

    String title = null;
    ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);
    if(indexOp.equals("SYNC"))
    {
      title = rbt.getString("SYNC_TITLE")+indexOwner+"."+indexName;
    }
    else if(indexOp.equals("Fast") ||
	     indexOp.equals("Full") ||
             indexOp.equals("Rebuild") ||
	     indexOp.equals("Token") ||
	     indexOp.equals("Token Type")
       )

    {
      title = getOptimizeTitle(request, healthDS);
    }
    else if(indexOp.equals("FAILEDOP"))
    {
      title = rbt.getString("RESUME_FAILED_TITLE")+indexOwner+"."+indexName;
    }

    else if(indexOp.equals("REBUILD"))
    {
      title = rbt.getString("REBUILD_TITLE")+indexOwner+"."+indexName;
    }


    if(title != null)
    {
      request.setAttribute("scheduleTitle", title);
    }
  }

  /**
   * Builds the same title text as populateOptimizePageAttributes but returns it instead of storing
   * it. An unmatched type gives the plain word Optimize.
   */
  private String getOptimizeTitle(HttpServletRequest request, TextIndexHealthList healthDS)
  {
     String optimizeType  = null;
    ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);

    TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
    if(healthObj.isPartitioned())
    {
       TextIndexOptimizeViewDataSource optimizeDS = healthDS.getSelectedIndexOptimizeViewDS();
       optimizeType = optimizeDS.getOptimizationType();
    }
    else
    {
       TextIndexOpNonPartitionBean nonPartBean = healthDS.getSelectedIndexNonPartitionBean();
       optimizeType = nonPartBean.getOptimizationType();
    }
    if(optimizeType.equals("Fast"))
    {
      MessageFormat msgFmt = new MessageFormat(rbt.getString("OPTIMIZE_INDEX"));
      Object[] args =
      {
        healthDS.getSelectedIndexOwner(),
        healthDS.getSelectedIndexName()
      };
      String msg = msgFmt.format(args);

      msg = rbt.getString("OPTIMIZE_FAST")+" "+msg;
      return msg;
    }
    else if(optimizeType.equals("Full"))
    {
      MessageFormat msgFmt = new MessageFormat(rbt.getString("OPTIMIZE_INDEX"));
      Object[] args =
      {
        healthDS.getSelectedIndexOwner(),
        healthDS.getSelectedIndexName()
      };
      String msg = msgFmt.format(args);

      msg = rbt.getString("OPTIMIZE_FULL")+" "+msg;
      return msg;
    }
    else if(optimizeType.equals("Rebuild"))
    {
      MessageFormat msgFmt = new MessageFormat(rbt.getString("OPTIMIZE_INDEX"));
      Object[] args =
      {
        healthDS.getSelectedIndexOwner(),
        healthDS.getSelectedIndexName()
      };
      String msg = msgFmt.format(args);

      msg = rbt.getString("OPTIMIZE_REBUILD")+" "+msg;
      return msg;
    }
    else if(optimizeType.equals("Token"))
    {
      MessageFormat msgFmt = new MessageFormat(rbt.getString("OPTIMIZE_INDEX"));
      Object[] args =
      {
        healthDS.getSelectedIndexOwner(),
        healthDS.getSelectedIndexName()
      };
      String msg = msgFmt.format(args);

      msg = rbt.getString("OPTIMIZE_TOKEN")+" "+msg;
      return msg;
    }
    else if(optimizeType.equals("Token Type"))
    {
      MessageFormat msgFmt = new MessageFormat(rbt.getString("OPTIMIZE_INDEX"));
      Object[] args =
      {
        healthDS.getSelectedIndexOwner(),
        healthDS.getSelectedIndexName()
      };
      String msg = msgFmt.format(args);

      msg = rbt.getString("OPTIMIZE_TOKEN_TYPE")+" "+msg;
      return msg;
    }
    return "Optimize";
  }
  /**
   * Sets the current action to SYNC before validation, then saves the sync entries and shows the
   * schedule page, or redisplays the sync page when there are errors.
   */
  private String onIndexSync(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    healthDS.setCurrentIndexAction("SYNC");

    if(healthDS.getSelectedIndexDetails().isPartitioned())
    {
      boolean saved = savePartSyncData(request, healthDS);
      TextIndexSyncViewDataSource syncDS = healthDS.getSelectedIndexSyncViewDS();
      if(!saved)
      {
	syncDS.renderTableData();
	syncDS.renderSelected();
	request.setAttribute(SYNC_DS, syncDS);
	return TEXT_PART_INDEX_SYNC_PAGE;
      }
      return showJobSchedulePage(pageInfo, new Hashtable()); 
    }
    else
    {
       boolean saved = saveNonPartOpData(request,healthDS, "sync");
       if(!saved)
       {
	return TEXT_PART_INDEX_SYNC_PAGE;
       }
       return showJobSchedulePage(pageInfo, new Hashtable()); 
    }
  }

  /**
   * Returning from Show SQL reuses the not-confirmed handlers, which redisplay the entry page from
   * the saved values.
   */
  private String onShowFailedOpSQLReturn(PageInfo pageInfo)
  {
    return onResumeFailedNotConfirmed(pageInfo);
  }

  private String onShowSyncSQLReturn(PageInfo pageInfo)
  {
    return onSyncNotConfirmed(pageInfo);
  }
  private String onShowFastOptimizeSQLReturn(PageInfo pageInfo)
  {
    return onFastOptimizeNotConfirmed(pageInfo);
  }
  /**
   * Handles a choice from the token-type list. The chosen row is mapped to a token type and put on
   * the request before the save, so commonEntryValidation uses it when the form's own field is
   * blank. The page is redisplayed whatever the validation result.
   */
  private String onShowFastOptimizeTokenTypeLovReturn(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest(); 
    String selectedIdx = request.getParameter("selectedIdx");
    
    String tokenType = null;

    if(selectedIdx != null && selectedIdx.trim().length() > 0)
    {
       // A selectedIdx of -1 leaves tokenType null. Non-numeric text throws NumberFormatException
       // out of this handler.
       int selIdx = new Integer(selectedIdx).intValue();	
       if(selIdx != -1)
       {
	 tokenType = TextIndexTokenTypeDataSource.getTokenTypeByIdx(selIdx);
       }
    }
    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
    request.setAttribute("tokenType", tokenType);
    if(healthObj.isPartitioned())
    {
      savePartOptimizeData(request, healthDS);
      TextIndexOptimizeViewDataSource optimizeDS = healthDS.getSelectedIndexOptimizeViewDS();
      optimizeDS.renderTableData();
      optimizeDS.renderSelected();
      populateOptimizePageAttributes(request, healthDS);
    }
    else
    {
      TextIndexOpNonPartitionBean nonPartBean = healthDS.getSelectedIndexNonPartitionBean();
      Hashtable errors = new Hashtable();
      saveNonPartOpData(request,healthDS, "optimize");
      populateOptimizePageAttributes(request, healthDS);
    }
    // Set again after the save, because the save echoes the form's own value under tokenType.
    // tokenType2 carries the same value.
    request.setAttribute("tokenType", tokenType);
    request.setAttribute("tokenType2", tokenType);
    System.out.println("token type:"+tokenType);
    return TEXT_INDEX_OPTIMIZE_PAGE;
  }

  /**
   * Starts the resume-failed or rebuild flow. _11gOrHigher is passed to the new data source or
   * bean; if the check throws, it is logged and false is used. A partitioned index gets a rebuild
   * data source filled from its details; a non-partitioned one gets a bean with no memory size or
   * degree.
   */
  private String onResumeFailedAction(PageInfo pageInfo, String operation)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
    boolean _11gOrHigher = false;
    try
    {
      _11gOrHigher = healthDS.getIfVersion11OrHigher();
    }
    catch(Exception ex)
    {
      logException(ex);
    }

    boolean isPartition = healthObj.isPartitioned();
    // Set under the same name as REBUILD_OPERATION, so getHelpTopic can choose the topic on this
    // request.
    request.setAttribute("REBUILD_OPERATION", operation);
    if(isPartition)
    {
      TextIndexRebuildViewDataSource rebuildDS = new TextIndexRebuildViewDataSource(healthDS.getLocale (), healthDS.getEMConnection(),
                                             healthDS.getSelectedIndexName()
					   , _11gOrHigher
					     );
      rebuildDS.setRebuildOperation(operation);
      rebuildDS.populateTableData(healthObj);
      healthDS.setSelectedIndexRebuildViewDS(rebuildDS);
      populateRebuildPartitions(pageInfo);

      return TEXT_INDEX_RESUME_FAILED_PAGE;
    }
    else
    {
      TextIndexOpNonPartitionBean nonPartBean = new TextIndexOpNonPartitionBean(null, null, _11gOrHigher);
      nonPartBean.setRebuildOperation(operation);
      healthDS.setSelectedIndexNonPartitionBean(nonPartBean);
      return TEXT_INDEX_RESUME_FAILED_PAGE;
    }
  }
  /**
   * Shows the first optimize page, where the type is chosen, titled with OPTIMIZE_INDEX formatted
   * with owner and name. onOptimizeAction also comes here.
   */
  private String onOptimizeCancel(PageInfo pageInfo)
  {   
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);

    MessageFormat msgFmt = new MessageFormat(rbt.getString("OPTIMIZE_INDEX"));
    Object[] args =
    {
      healthDS.getSelectedIndexOwner(),
      healthDS.getSelectedIndexName()
    };
    String errmsg = msgFmt.format(args);
    request.setAttribute("optimizeTitle", errmsg);

    return TEXT_INDEX_OPTIMIZE_MAIN_PAGE; 
  }
  private String onOptimizeAction(PageInfo pageInfo)
  {
     return onOptimizeCancel(pageInfo);  
  }

  /**
   * After a type is chosen, builds new optimize state for that type. Without an optimizeType
   * parameter it returns null, so no page is set.
   */
  private String onOptimizeNextAction(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest(); 

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
    boolean _11gOrHigher = false;
     try
    {
      _11gOrHigher = healthDS.getIfVersion11OrHigher();
    }
    catch(Exception ex)
    {
      logException(ex);
    }

    String optimizeType = request.getParameter("optimizeType");

    boolean isPartition = healthObj.isPartitioned();
    if(optimizeType != null)
    {
      if(isPartition)
      {
	return handlePartitionOptimize(pageInfo, healthDS, 
                                        _11gOrHigher, optimizeType
                                        );
      }
      else
      {
	return handleNonPartitionOptimize(pageInfo, healthDS,
                                          _11gOrHigher, optimizeType
                                       );
      }
    }  
   return null;
  }
  /**
   * Creates and fills a new optimize data source for the type and stores it on the health list
   * before populateOptimizePartitions reads it for the page attributes.
   */
  private String handlePartitionOptimize(PageInfo pageInfo,
                                         TextIndexHealthList healthDS,
                                         boolean _11gOrHigher, 
                                         String optimizeType
                                        )
  {
      TextIndexOptimizeViewDataSource optimizeDS = new TextIndexOptimizeViewDataSource(healthDS.getLocale (), healthDS.getEMConnection(),
							healthDS.getSelectedIndexName() ,_11gOrHigher,optimizeType);
      TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
      optimizeDS.populateTableData(healthObj);
      healthDS.setSelectedIndexOptimizeViewDS(optimizeDS);
      populateOptimizePartitions(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();

      return TEXT_INDEX_OPTIMIZE_PAGE;
  }

  /**
   * Non-partitioned version. A new bean carrying the type replaces any earlier one, and then the
   * page attributes are set from it.
   */
  private String handleNonPartitionOptimize(PageInfo pageInfo,
                                      TextIndexHealthList healthDS, 
                                         boolean _11gOrHigher,   
                                      String optimizeType)
  { 
    HttpServletRequest request = pageInfo.getServletRequest();
    TextIndexOpNonPartitionBean nonPartBean = new TextIndexOpNonPartitionBean(null, null, _11gOrHigher);
    nonPartBean.setOptimizationType(optimizeType);
    healthDS.setSelectedIndexNonPartitionBean(nonPartBean);
    populateOptimizePageAttributes(request, healthDS);
    return TEXT_INDEX_OPTIMIZE_PAGE;
  }

  /**
   * Prepares the token-type list page with a freshly rendered data source in the health list's
   * locale.
   */
  private String handleTokenTypeLovInitialize(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest(); 

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexTokenTypeDataSource tokenTypeDS = new TextIndexTokenTypeDataSource(healthDS.getLocale ());

    tokenTypeDS.renderTableData();
    request.setAttribute("TOKEN_TYPE_DS", tokenTypeDS);

    return TOKEN_TYPE_PAGE;
  }
  /**
   * Starts the sync flow. A partitioned index gets a new sync data source filled from its details.
   * A non-partitioned index gets a bean prefilled with the index's current sync memory size and
   * parallel degree, and these are echoed for the form.
   */
  private String onSyncAction(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest(); 

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
    boolean _11gOrHigher = false;
    try
    {
      _11gOrHigher = healthDS.getIfVersion11OrHigher();
    }
    catch(Exception ex)
    {
      logException(ex);
    }



    if(healthObj.isPartitioned())
    {
      TextIndexSyncViewDataSource syncDS = new TextIndexSyncViewDataSource(healthDS.getLocale (),
					   healthDS.getEMConnection(),
                                           healthDS.getSelectedIndexName() ,
                                            _11gOrHigher);
      syncDS.populateTableData(healthObj);
      healthDS.setSelectedIndexSyncViewDS(syncDS);
      populateSyncPartitions(pageInfo);
    
      return TEXT_PART_INDEX_SYNC_PAGE;
    }
    else
    {  
        TextIndexHealthDetails healthDetailsObj = healthDS.getSelectedIndexDetails();
	TextIndexOpNonPartitionBean nonPartBean = new TextIndexOpNonPartitionBean(healthDetailsObj.getSyncMemorySize(),
                                                 healthDetailsObj.getSyncParallelDegree(), _11gOrHigher
                                                );
        healthDS.setSelectedIndexNonPartitionBean(nonPartBean);
        populateNonPartitionBeanInRequest(request, nonPartBean);
      return TEXT_PART_INDEX_SYNC_PAGE;
    }
  }

  
  /**
   * Publishes the bean's fields under the names the entry forms read. Under the servlet API,
   * setting a null value removes the attribute.
   */
  private void populateNonPartitionBeanInRequest(HttpServletRequest request, 
                                                 TextIndexOpNonPartitionBean nonPartBean)
  {
     request.setAttribute("memSz", nonPartBean.getMemorySize());
     request.setAttribute("pDegree", nonPartBean.getParallelDegree());
     request.setAttribute("timeOut", nonPartBean.getOptimizeTimeOut());
     request.setAttribute("OPTIMIZE_TYPE", nonPartBean.getOptimizationType());
     request.setAttribute("parallelOrOnline", nonPartBean.getResumeFailedMode());
  }

  /**
   * Republishes the stored sync data source under SYNC_DS and returns it for sorting and paging.
   */
  private TextIndexSyncViewDataSource populateSyncPartitions(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TextIndexHealthList healthDS = populateHealthData(pageInfo);

    TextIndexSyncViewDataSource syncDS = healthDS.getSelectedIndexSyncViewDS();

    request.setAttribute(SYNC_DS, syncDS);
    return syncDS;
  }

  /**
   * Unlike the sync and rebuild helpers, this sets attributes through
   * populateOptimizePageAttributes, which also publishes OPTIMIZE_DS for a partitioned index.
   */
  private TextIndexOptimizeViewDataSource populateOptimizePartitions(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TextIndexHealthList healthDS = populateHealthData(pageInfo);
  
    TextIndexOptimizeViewDataSource optimizeDS = healthDS.getSelectedIndexOptimizeViewDS();

    populateOptimizePageAttributes(request, healthDS);
    return optimizeDS;
  }

  /**
   * Republishes the stored rebuild data source under REBUILD_DS and returns it.
   */
  private TextIndexRebuildViewDataSource populateRebuildPartitions(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TextIndexHealthList healthDS = populateHealthData(pageInfo);

    TextIndexRebuildViewDataSource rebuildDS = healthDS.getSelectedIndexRebuildViewDS();
    request.setAttribute(REBUILD_DS, rebuildDS);
    return rebuildDS;
  }

  /**
   * Loads the error list for a whole index. Load failures are logged, recorded on the health list
   * and shown as DB_ERROR, and the data source is still stored and published.
   */
  private String onIndexErrorView(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int index = -1;
    String indexName = null;
    String indexOwner = null;
    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    String selIdx = request.getParameter("index_pos");
    if (selIdx != null)
    {
      try
      {
        int relativeIndex = (new Integer(selIdx.trim())).intValue();
        index = relativeIndex + healthDS.getStartIndex() - 1;
        indexName = (String)healthDS.getDataAt(index, 0);
	indexOwner = (String)healthDS.getDataAt(index, 2);
      }
      catch (Exception ex)
      {
        index = -1;
      }
    }
    // Without a usable index_pos row, where column 0 holds the name and column 2 the owner, the
    // index comes from the index_name and index_owner attributes set by the caller.
    if (indexName == null)
    {
      indexName = (String)request.getAttribute("index_name");
      indexOwner = (String)request.getAttribute("index_owner");
    }
   
    TextIndexErrorViewDataSource errDS = new TextIndexErrorViewDataSource(healthDS.getLocale (), healthDS.getEMConnection(),
								 indexName,null);
    errDS.setIndexOwner(indexOwner);
    try
    {
       errDS.populateIndexErrors(false);
    }
    catch(Exception ex)
    {
       logException(ex);
       healthDS.setException(ex);
       Hashtable errors = new Hashtable();
       ResourceBundle dbrb = 
	       NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
       errors.put("titleText", dbrb.getString("DB_ERROR"));
       errors.put("mainText", ex.getLocalizedMessage());
       request.setAttribute("errors",  errors);
    }

    healthDS.setSelectedIndexErrorDetails(errDS);
   populateErrorData(pageInfo);
    return TEXT_INDEX_ERROR_VIEW_PAGE;
  }
  /**
   * Partition version of the error view. The partition comes from the partition_name parameter or,
   * failing that, the attribute, and it is recorded as the selected partition.
   */
  private String onPartitionedIndexErrorView(PageInfo pageInfo)
  { 
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);

    String indexName = healthDS.getSelectedIndexName();
    String indexOwner = healthDS.getSelectedIndexOwner();

    if(indexName == null)
    {
       indexName = (String)request.getAttribute("index_name");
       indexOwner = (String)request.getAttribute("index_owner");
    }

    String partitionName = request.getParameter("partition_name");

    if(partitionName == null)
      partitionName = (String)request.getAttribute("partition_name");
    healthDS.setSelectedIndexPartitionName(partitionName);

    // The partition details map is keyed owner_name_partition, for example O1_I1_P1. The mapped
    // entry gives the base partition name passed to the error data source.
    String hashMapKey=indexOwner+"_"+indexName+"_"+partitionName; 
    String basePartName = ((PartitionIndexHealthDetails)
                  (healthDS.getSelectedIndexDetails().getPartitionDetails()).get(hashMapKey)).getPartitionName();
   
    TextIndexErrorViewDataSource errDS = new TextIndexErrorViewDataSource(healthDS.getLocale (), healthDS.getEMConnection(),
								 indexName,basePartName);
    errDS.setIndexOwner(indexOwner);

    try
    {
       errDS.populateIndexErrors(true);
    }
    catch(Exception ex)
    {
       logException(ex);
       healthDS.setException(ex);
       Hashtable errors = new Hashtable();
       ResourceBundle dbrb = 
	       NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
       errors.put("titleText", dbrb.getString("DB_ERROR"));
       errors.put("mainText", ex.getLocalizedMessage());
       request.setAttribute("errors",  errors);
    }

    healthDS.setSelectedIndexErrorDetails(errDS);
    populateErrorData(pageInfo);
    return TEXT_INDEX_ERROR_VIEW_PAGE;
  }

  /**
   * Republishes the selected error data source with its index, owner and partition names. The
   * purge and paging handlers rely on these attributes to redisplay the error view.
   */
  private TextIndexErrorViewDataSource populateErrorData(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);

    TextIndexErrorViewDataSource errDS = healthDS.getSelectedIndexErrorDetails();

    request.setAttribute("index_name", errDS.getIndexName());
    request.setAttribute("index_owner", errDS.getIndexOwner());
    request.setAttribute("partition_name", errDS.getPartitionName());
    request.setAttribute(ERROR_DS, errDS);

    return  errDS;
  }

  /**
   * Binds the date-range form onto the error data source and checks that both ends are present and
   * that the end is not before the start. On success it sets purge mode range and shows the purge
   * confirmation; any error redisplays the error view.
   */
  private String onPurgeIndexErrorsInDateRange(PageInfo pageInfo)
  { 
    HttpServletRequest request = pageInfo.getServletRequest();
    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexErrorViewDataSource errDS = healthDS.getSelectedIndexErrorDetails();

    Hashtable errors = new Hashtable();
    BeanUtil.setPropertiesFromRequest(errDS, request, errors);
 
    Calendar startDateCal = errDS.getStartDateCal();
    Calendar endDateCal = errDS.getEndDateCal();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    ResourceBundle srb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
   
    // Messages are keyed by the localized field label, so a later check on the same field replaces
    // an earlier message.
    if(startDateCal == null)
      errors.put(srb.getString("START_DATE"), "can not be empty.");
    if(endDateCal == null)
      errors.put(srb.getString("END_DATE"), "can not be empty.");

    if (errDS.getStartDate() == null || errDS.getStartDate().trim().length() == 0)
    {
       errors.put(srb.getString("START_DATE"), "Invalid Date");
    }
    if (errDS.getStartHour() == null || errDS.getStartHour().trim().length() == 0)
     {
       errors.put(srb.getString("START_HOUR"), "Invalid Hour.");
    }
    if (errDS.getStartTime() == null)
    {
	errors.put(srb.getString("START_TIME"), "Please select AM_LABEL or PM_LABEL");
    }
    if (errDS.getEndDate() == null || errDS.getEndDate().trim().length() == 0)
     {
       errors.put(srb.getString("END_DATE"), "Invalid Date");
    }
    if (errDS.getEndHour() == null || errDS.getEndHour().trim().length() == 0)
    {
       errors.put(srb.getString("END_HOUR"), "Invalid Hour.");
    }
    if (errDS.getEndTime() == null)
    {
	errors.put(srb.getString("END_TIME"), "Please select AM_LABEL or PM_LABEL");
    }

    // The order check runs only when both calendars exist.
    if (endDateCal != null && startDateCal != null && endDateCal.before(startDateCal))
    {
      errors.put(srb.getString("END_DATE"), rb.getString("END_DATE_BEFORE_BEGIN"));
    }
    if(errors != null && !errors.isEmpty())
    {
      putErrorsOnRequest(request, errors);

      request.setAttribute("index_name", errDS.getIndexName());
      request.setAttribute("index_owner", errDS.getIndexOwner());
      request.setAttribute("partition_name", errDS.getPartitionName());

      populateErrorData(pageInfo);
      return TEXT_INDEX_ERROR_VIEW_PAGE;
    }
    // onPurgeErrorsConfirmed reads the purge mode to choose which purge to run.
    errDS.setPurgeMode("range");
    request.setAttribute("index_name", errDS.getIndexName());
    request.setAttribute("index_owner", errDS.getIndexOwner());
    request.setAttribute("partition_name", errDS.getPartitionName());
    
    ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);
    MessageFormat msgFmt = new MessageFormat(rbt.getString("ERROR_PURGE_PROMPT"));
    Object[] args =
    {
      errDS.getIndexOwner(),
      errDS.getIndexName()
    };
    String errmsg = msgFmt.format(args);
    request.setAttribute("purgePrompt", errmsg);
    msgFmt = new MessageFormat(rbt.getString("ERROR_TITLE"));
    args = new Object[]{errDS.getIndexOwner(), errDS.getIndexName()};
    errmsg = msgFmt.format(args);
    request.setAttribute("titleMsg", errmsg);
    populateConfirmationTitle(request);
    return TEXT_INDEX_PURGE_CONFIRM_PAGE;
  }

  /**
   * Sets the success page's message for the operation and a link to the job view page for jobName.
   * An unmatched operation leaves the confirmation null.
   */
  private void setupJobPageParameters(HttpServletRequest request, String jobName , 
                                      TextIndexHealthList healthDS, String operation)
  {
    String messageStr = null;
    ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);

    if(operation.equals("SYNC"))
    {
      messageStr = rbt.getString("SYNC_JOB_SUBMIT_INFO");
    }
    else if(operation.equals("FAILEDOP"))
    {
      messageStr = rbt.getString("FAILEOP_JOB_SUBMIT_INFO");
    }
    else if(operation.equals("REBUILD"))
    {
      messageStr = rbt.getString("REBUILD_JOB_SUBMIT_INFO");
    }
    else if(operation.equals("Fast"))
    {
      messageStr = rbt.getString("FAST_OPTIMIZE_JOB_SUBMIT_INFO");
    } 
    else if(operation.equals("Full"))
    {
      messageStr = rbt.getString("FULL_OPTIMIZE_JOB_SUBMIT_INFO");
    }
    else if(operation.equals("Rebuild"))
    {
      messageStr = rbt.getString("REBUILD_OPTIMIZE_JOB_SUBMIT_INFO");
    }
    else if(operation.equals("Token"))
    {
      messageStr = rbt.getString("TOKEN_OPTIMIZE_JOB_SUBMIT_INFO");
    }
    else if(operation.equals("Token Type"))
    {
      messageStr = rbt.getString("TOKEN_TYPE_OPTIMIZE_JOB_SUBMIT_INFO");
    }
  
    request.setAttribute("confirmation", messageStr);
    request.setAttribute("jobName", jobName);

        String destPage = "database/instance/schr/job";
        String dest = ServletUtil.getServletContextPath(request, destPage);
        Hashtable pageParam = new Hashtable();
        pageParam.put("event", "view");
        pageParam.put("oname", jobName);
        // Target and type come from the health list, falling back to the request; each is added to
        // the link only when non-null.
        String target = healthDS.getTargetDB ();
        if(target == null)
          target = request.getParameter("target");
        String type = healthDS.getTargetType ();
        if(type == null)
          type = request.getParameter("type");
        if(target != null)
          pageParam.put("target", target);
        if(type != null)
          pageParam.put("type", type);
        dest = URLUtil.getURL(dest, pageParam, null);
        request.setAttribute("jobDest", dest);

  }

   /**
    * Sets links to the scheduled and running job lists, and counts of failed, scheduled and
    * running jobs from the health list. Counting failures propagate to the caller.
    */
   public static void populateAllJobURLInRequest(HttpServletRequest request,
                                                String target,
                                                String type,
                                                TextIndexHealthList healthBean
                                               ) throws Exception
   {
     populateJobURLInRequest(request, target, type, "scheduled", "schedJobDest");
     populateJobURLInRequest(request, target, type, "running", "runJobDest");
     int failedCount = healthBean.calculateNumberOfJobsInStatus("FAILED");
     int schedCount = healthBean.calculateNumberOfJobsInStatus("SCHEDULED");
     int runCount = healthBean.calculateNumberOfJobsInStatus("RUNNING");

     request.setAttribute("probJobCount", new Integer(failedCount));
     request.setAttribute("schedJobCount", new Integer(schedCount));
     request.setAttribute("runJobCount", new Integer(runCount));
   }

   /**
    * Builds a job-list URL for pageName and stores it under requestKey. target and type must be
    * non-null, because Hashtable rejects null values.
    */
   public static void populateJobURLInRequest(HttpServletRequest request,
                                                String target,
                                                String type,
						String pageName,
                                                String requestKey
                                               )
   {
     String destPage = "database/instance/schr/jobs";
     String dest = ServletUtil.getServletContextPath(request, destPage);
     Hashtable pageParam = new Hashtable();

     pageParam.put("pageName", pageName);
     pageParam.put("target", target);
     pageParam.put("type", type);

     dest = URLUtil.getURL(dest, pageParam, null);
     request.setAttribute(requestKey, dest);
   }



  /**
   * Submits the optimize job for any optimization type. After submission a log record is created
   * and the success page is prepared. A failure at any step shows DB_ERROR on the optimize page.
   */
  private String onFastOptimizeConfirmed(PageInfo pageInfo)
  { 
    HttpServletRequest request = pageInfo.getServletRequest();
    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
    String jobSuffix = "_OPTMZ";
    if(healthObj.isPartitioned())
    {
       TextIndexOptimizeViewDataSource optimizeDS = healthDS.getSelectedIndexOptimizeViewDS();  
       String jobAction = optimizeDS.formulateOptimizeSQL(healthDS.getSelectedIndexOwner()+"."+
        healthDS.getSelectedIndexName()
						 );
      
      try
      { 
	// The job suffix is the type plus _OPTMZ, except Token Type, which uses TOK_TYP_OPTMZ.
	// Example: Full gives Full_OPTMZ.
	if(optimizeDS.getOptimizationType().equals("Token Type"))
	  jobSuffix = "TOK_TYP"+jobSuffix;
	else
          jobSuffix = optimizeDS.getOptimizationType()+jobSuffix;

        String jobName = healthDS.submitJob(jobAction, jobSuffix, getJobSchedule(pageInfo)); 
	String operation = optimizeDS.getOptimizationType()+"Optimization";
        healthDS.createLogRecord(TextUtil.getRepositoryConnection(pageInfo), operation);
        setupJobPageParameters(request, jobName, healthDS, optimizeDS.getOptimizationType());

        return TEXT_INDEX_JOB_SUCCESS_PAGE;
      }
      catch(Exception ex)
      {
        logException(ex);
        Hashtable errors = new Hashtable();
        ResourceBundle dbrb =
          NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", dbrb.getString("DB_ERROR"));
        errors.put("mainText", ex.getLocalizedMessage());
        request.setAttribute("errors",  errors);
	populateOptimizePageAttributes(request, healthDS);

        return TEXT_INDEX_OPTIMIZE_PAGE;
      }
    }
   
    TextIndexOpNonPartitionBean nonPartBean = healthDS.getSelectedIndexNonPartitionBean();
    String jobAction = nonPartBean.formulateOpSQL(healthDS.getSelectedIndexOwner()+"."+
        healthDS.getSelectedIndexName(),
	nonPartBean.getOptimizationType()
						 );

    try
    { 
      if(nonPartBean.getOptimizationType().equals("Token Type"))
	jobSuffix = "TOK_TYP"+jobSuffix;
      else 
       jobSuffix = nonPartBean.getOptimizationType()+jobSuffix;
        System.out.println("job suffix:"+jobSuffix);
        String jobName = healthDS.submitJob(jobAction, jobSuffix, getJobSchedule(pageInfo)); 
        String operation = nonPartBean.getOptimizationType()+" Optimization";
        healthDS.createLogRecord(TextUtil.getRepositoryConnection(pageInfo), operation);
        setupJobPageParameters(request, jobName, healthDS, nonPartBean.getOptimizationType());
        return TEXT_INDEX_JOB_SUCCESS_PAGE;
    }
    catch(Exception ex)
    {
      logException(ex);
      Hashtable errors = new Hashtable();
      ResourceBundle dbrb =
        NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", dbrb.getString("DB_ERROR"));
      errors.put("mainText", ex.getLocalizedMessage());
      request.setAttribute("errors",  errors);
      populateOptimizePageAttributes(request, healthDS);
      return TEXT_INDEX_OPTIMIZE_PAGE;
    }
  }

  /**
   * Submits the rebuild or resume-failed job. REBUILD uses suffix REBUILD and log text Rebuild.
   * Any other operation is logged as Resume Failed Operation, with suffix RESM_FLD for partitioned
   * indexes and RESUME_FAILED otherwise. Failures return to the resume-failed page with DB_ERROR.
   */
  private String onResumeFailedConfirmed(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
    if(healthObj.isPartitioned())
    {
      TextIndexRebuildViewDataSource rebuildDS = healthDS.getSelectedIndexRebuildViewDS();

      String jobAction =  rebuildDS.formulateSQL(healthDS.getSelectedIndexOwner()+"."+
        healthDS.getSelectedIndexName());
      try
      {
	String jobSuffix = null;
        String operation = "";

	if(rebuildDS.getRebuildOperation().equals("REBUILD"))
        {
          operation = "Rebuild";
	  jobSuffix = "REBUILD";
        }
         else
        {
          operation = "Resume Failed Operation";
	  jobSuffix = "RESM_FLD";
        }

        String jobName = healthDS.submitJob(jobAction, jobSuffix, getJobSchedule(pageInfo));
        healthDS.createLogRecord(TextUtil.getRepositoryConnection(pageInfo), operation);
        setupJobPageParameters(request, jobName, healthDS, rebuildDS.getRebuildOperation());
        return TEXT_INDEX_JOB_SUCCESS_PAGE;
      }
      catch(Exception ex)
      {
        logException(ex);
        Hashtable errors = new Hashtable();
        ResourceBundle dbrb =
          NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", dbrb.getString("DB_ERROR"));
        errors.put("mainText", ex.getLocalizedMessage());
        request.setAttribute("errors",  errors);
        return TEXT_INDEX_RESUME_FAILED_PAGE;
      }
    }

    TextIndexOpNonPartitionBean nonPartBean = healthDS.getSelectedIndexNonPartitionBean();
    String jobAction = nonPartBean.formulateOpSQL(healthDS.getSelectedIndexOwner()+"."+
        healthDS.getSelectedIndexName(), nonPartBean.getRebuildOperation()
                                                 );
    try
    {
      String operation = "";
      String jobSuffix = null;
      if(nonPartBean.getRebuildOperation().equals("REBUILD"))
      {
        operation = "Rebuild";
	jobSuffix = "REBUILD";
      }
      else
      {
        operation = "Resume Failed Operation";
	jobSuffix = "RESUME_FAILED";
      }
        String jobName = healthDS.submitJob(jobAction, jobSuffix, getJobSchedule(pageInfo));
        healthDS.createLogRecord(TextUtil.getRepositoryConnection(pageInfo), operation);
        setupJobPageParameters(request, jobName, healthDS, nonPartBean.getRebuildOperation());
        return TEXT_INDEX_JOB_SUCCESS_PAGE;
    }
    catch(Exception ex)
    {
      logException(ex);
      Hashtable errors = new Hashtable();
      ResourceBundle dbrb =
        NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", dbrb.getString("DB_ERROR"));
      errors.put("mainText", ex.getLocalizedMessage());
      request.setAttribute("errors",  errors);
      return TEXT_INDEX_RESUME_FAILED_PAGE;
    }
  }


  /**
   * Submits the sync job with suffix SYNC and log text Synchronization for both kinds of index.
   * Failures return to the sync page with DB_ERROR.
   */
  private String onSyncConfirmed(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
    String operation = "Synchronization"; 
    String  jobSuffix = "SYNC";
    if(healthObj.isPartitioned())
    {
      TextIndexSyncViewDataSource syncDS = healthDS.getSelectedIndexSyncViewDS();      

      String jobAction = syncDS.formulateSyncSQL(healthDS.getSelectedIndexOwner()+"."+
        healthDS.getSelectedIndexName()
						 );
      try 
      {
	String jobName = healthDS.submitJob(jobAction, jobSuffix, getJobSchedule(pageInfo));       
	healthDS.createLogRecord(TextUtil.getRepositoryConnection(pageInfo), operation);
	setupJobPageParameters(request, jobName, healthDS, "SYNC");

	return TEXT_INDEX_JOB_SUCCESS_PAGE;
      }
      catch(Exception ex)
      {
        logException(ex);
	Hashtable errors = new Hashtable();
        ResourceBundle dbrb =
          NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
	errors.put("titleText", dbrb.getString("DB_ERROR"));
	errors.put("mainText", ex.getLocalizedMessage());
	request.setAttribute("errors",  errors);
	return TEXT_PART_INDEX_SYNC_PAGE;
      }
    }  
    
    
     TextIndexOpNonPartitionBean nonPartBean = healthDS.getSelectedIndexNonPartitionBean();
     String jobAction = nonPartBean.formulateOpSQL(healthDS.getSelectedIndexOwner()+"."+
        healthDS.getSelectedIndexName()
						 , "SYNC"
                                                 );

     try
     {
        String jobName = healthDS.submitJob(jobAction, jobSuffix, getJobSchedule(pageInfo)); 
        healthDS.createLogRecord(TextUtil.getRepositoryConnection(pageInfo), operation);
        setupJobPageParameters(request, jobName, healthDS, "SYNC");
        return TEXT_INDEX_JOB_SUCCESS_PAGE;
     }
     catch(Exception ex)
     {
        logException(ex);
	Hashtable errors = new Hashtable();
	ResourceBundle dbrb =
          NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
	errors.put("titleText", dbrb.getString("DB_ERROR"));
	errors.put("mainText", ex.getLocalizedMessage());
	request.setAttribute("errors",  errors);
	return TEXT_PART_INDEX_SYNC_PAGE;
     }
  } 

  /**
   * No on the optimize confirmation. The optimize page is redisplayed from the saved data,
   * re-rendering the partition table or republishing the bean, and the common fields are restored.
   */
  private String onFastOptimizeNotConfirmed(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest(); 

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
    if(healthObj.isPartitioned())
    {
      TextIndexOptimizeViewDataSource optimizeDS = healthDS.getSelectedIndexOptimizeViewDS();

      optimizeDS.renderTableData();
      optimizeDS.renderSelected();
      populateOptimizePageAttributes(request, healthDS);
      populateCommonIndexOperationAttributesInRequest(request, optimizeDS.getOpAttributes());
      return TEXT_INDEX_OPTIMIZE_PAGE;
    }
    TextIndexOpNonPartitionBean nonPartBean = healthDS.getSelectedIndexNonPartitionBean();  
    
    populateNonPartitionBeanInRequest(request, nonPartBean);
    populateCommonIndexOperationAttributesInRequest(request, nonPartBean.getOpAttributes());
    populateOptimizePageAttributes(request, healthDS);
    return TEXT_INDEX_OPTIMIZE_PAGE;
  }

  /**
   * No on the resume-failed confirmation. The rebuild table or bean is redisplayed along with its
   * common fields, and REBUILD_OPERATION is set for the help topic.
   */
  private String onResumeFailedNotConfirmed(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
    if(healthObj.isPartitioned())
    {
      TextIndexRebuildViewDataSource rebuildDS = healthDS.getSelectedIndexRebuildViewDS();
      rebuildDS.renderTableData();
      rebuildDS.renderSelected();
      request.setAttribute(REBUILD_DS, rebuildDS);
      request.setAttribute(REBUILD_OPERATION, rebuildDS.getRebuildOperation());
      populateCommonIndexOperationAttributesInRequest(request, rebuildDS.getRebuildAttributes());
      return TEXT_INDEX_RESUME_FAILED_PAGE;
    }

    request.setAttribute(REBUILD_OPERATION, healthDS.getSelectedIndexNonPartitionBean().getRebuildOperation ());
    TextIndexOpNonPartitionBean nonPartBean = healthDS.getSelectedIndexNonPartitionBean();

    populateNonPartitionBeanInRequest(request, nonPartBean);
    populateCommonIndexOperationAttributesInRequest(request, nonPartBean.getOpAttributes());
    return TEXT_INDEX_RESUME_FAILED_PAGE;
  }

  /**
   * No on the sync confirmation. The partition table or bean is redisplayed along with its common
   * fields.
   */
  private String onSyncNotConfirmed(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest(); 

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
    if(healthObj.isPartitioned())
    {
      TextIndexSyncViewDataSource syncDS = healthDS.getSelectedIndexSyncViewDS();

      syncDS.renderTableData();
      syncDS.renderSelected();
      request.setAttribute(SYNC_DS, syncDS);
      populateCommonIndexOperationAttributesInRequest(request, syncDS.getSyncAttributes());
      return TEXT_PART_INDEX_SYNC_PAGE;
    }
    TextIndexOpNonPartitionBean nonPartBean = healthDS.getSelectedIndexNonPartitionBean();

    populateNonPartitionBeanInRequest(request, nonPartBean);
    populateCommonIndexOperationAttributesInRequest(request, nonPartBean.getOpAttributes());
    return TEXT_PART_INDEX_SYNC_PAGE;
  }

  /**
   * Removes the selected log file, then deletes its log entry, and reports LOG_FILE_REMOVED. Any
   * failure is logged and shown. Either way, the log list is reloaded through onIndexShowLogs.
   */
  private String onDeleteLogConfirmed(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexLogViewDataSource logDS = healthDS.getSelectedIndexLogDetails();
    // The full path is built before the name check, but the check runs inside the try, so a
    // rejected name is reported like any other failure.
    String logFileWithFullPath = formFullPath(logDS.getSelectedLogFile(), logDS.getSelectedLogDir());

    try
    {     
      checkLogFileName(logDS.getSelectedLogFile());
      logDS.removeTextLogFile(TextUtil.getRepositoryConnection(pageInfo),
                              logFileWithFullPath, request
                             );

      // The file is removed before its entry is deleted, so the entry stays listed when the
      // removal fails.
      logDS.deleteSelectedLogFile(TextUtil.getRepositoryConnection(pageInfo));
      HashMap info = new HashMap();
      ResourceBundle dbrb =
            NLSUtil.getBundle(TextMsg.class.getName(), request);
      String msg = dbrb.getString("LOG_FILE_REMOVED");
      info.put("mainText", msg);
      request.setAttribute("info", info); 
    }
    catch(Exception ex)
    {
      logException(ex);
      healthDS.setException(ex);
      Hashtable errors = new Hashtable();
      ResourceBundle dbrb =
            NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", dbrb.getString("DB_ERROR"));
      errors.put("mainText", ex.getLocalizedMessage());
      request.setAttribute("errors",  errors);
    }
    return onIndexShowLogs(pageInfo);
  }

  /**
   * Runs the purge chosen earlier by purge mode: all, selected or range. Any other mode purges
   * nothing but still reports ERRORS_PURGED.
   */
  private String onPurgeErrorsConfirmed(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexErrorViewDataSource errDS = healthDS.getSelectedIndexErrorDetails();
    try
    {
      if(errDS.getPurgeMode().equals("all"))
      {
	errDS.purgeAllErrors();
      }
      else if(errDS.getPurgeMode().equals("selected"))
      {
	errDS.purgeSelectedErrors();
      }
      else if(errDS.getPurgeMode().equals("range"))
      {
	errDS.purgeErrorsInDateRange();
      }
      HashMap info = new HashMap();
      ResourceBundle dbrb =
            NLSUtil.getBundle(TextMsg.class.getName(), request);
      String msg = dbrb.getString("ERRORS_PURGED");
      info.put("mainText", msg);
      request.setAttribute("info", info); 
    }
    catch(Exception ex)
    {
      logException(ex);
      healthDS.setException(ex);
      Hashtable errors = new Hashtable();
      ResourceBundle dbrb =
            NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", dbrb.getString("DB_ERROR"));
      errors.put("mainText", ex.getLocalizedMessage());
      request.setAttribute("errors",  errors);
    }


    request.setAttribute("index_name", errDS.getIndexName());
    request.setAttribute("index_owner", errDS.getIndexOwner());
    // The error view is reloaded for the whole index, or for the partition when a partition name
    // is set, and that reload republishes the data source.
    if(errDS.getPartitionName()  == null)
      return onIndexErrorView(pageInfo);
    request.setAttribute("partition_name", errDS.getPartitionName());
    return onPartitionedIndexErrorView(pageInfo);
  }


  /**
   * Sets purge mode all and shows the purge confirmation, with the prompt and title formatted with
   * owner and name.
   */
  private String onPurgeAllIndexErrors(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexErrorViewDataSource errDS = healthDS.getSelectedIndexErrorDetails();
    errDS.setPurgeMode("all");

    request.setAttribute("index_name", errDS.getIndexName());
    request.setAttribute("index_owner", errDS.getIndexOwner());
    request.setAttribute("partition_name", errDS.getPartitionName());

    ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);
    MessageFormat msgFmt = new MessageFormat(rbt.getString("ERROR_PURGE_PROMPT"));
    Object[] args =
    {
      errDS.getIndexOwner(),
      errDS.getIndexName()
    };
    String errmsg = msgFmt.format(args);
    request.setAttribute("purgePrompt", errmsg);
    msgFmt = new MessageFormat(rbt.getString("ERROR_TITLE"));
    args = new Object[]{errDS.getIndexOwner(), errDS.getIndexName()};
    errmsg = msgFmt.format(args);
    request.setAttribute("titleMsg", errmsg);
    populateConfirmationTitle(request);
    return TEXT_INDEX_PURGE_CONFIRM_PAGE;
  }

  /**
   * Rejects a null name, any name containing / or \, and the names . and .., so the file stays
   * directly inside its directory. Example: ../x and a/b throw, while run.log passes.
   */
  private void checkLogFileName(String logFile) throws IOException
  {
    if (logFile == null || logFile.indexOf('/') >= 0 || logFile.indexOf('\\') >= 0 ||
        logFile.equals("..") || logFile.equals("."))
    {
      throw new IOException("Invalid log file name: " + logFile);
    }
  }

  /**
   * Joins directory and file, adding the platform separator unless the directory already ends with
   * one. Example with separator /: /logs plus a.log and /logs/ plus a.log both give /logs/a.log.
   */
  private String formFullPath(String logFile, String logDir)
  {
    if(logDir.endsWith(File.separator))
     return logDir+logFile;
    else
     return logDir+File.separator+logFile;
  }
  /**
   * Delete-log confirmation. The prompt shows the full path, Yes leads to onDeleteConfirmed, and
   * No returns to the log list.
   */
  private void setConfirmationPageAttributesForDeleteLogOperation(HttpServletRequest request,
                                                                  String logFile,
                                                                  String logDir
                                                               )
  {
    String titleTxt = "Delete Text Index Logs";
    request.setAttribute("titleTxt", titleTxt);
    String promptStr = "Are you sure you want to Delete the log file:" +
                        formFullPath(logFile, logDir)+"?";
    request.setAttribute("promptStr", promptStr);
    String noEvent  = "onDeleteNotConfirmed";
    String yesEvent = "onDeleteConfirmed";
    request.setAttribute("yesEvent", yesEvent);
    request.setAttribute("noEvent", noEvent);
  }

  /**
   * Shows the content of one log file. The row comes from selIdx when it is sent, otherwise from
   * the LOGTABLE selection. A missing or unparseable selection returns to the log list.
   */
  private String onIndexLogDetailView(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexLogViewDataSource logDS = healthDS.getSelectedIndexLogDetails();
    int index = -1;
    String selIdx = request.getParameter("selIdx");
    if(selIdx != null)
    {
       try
       {
        int relativeIndex = (new Integer(selIdx.trim())).intValue();
        index = relativeIndex + logDS.getStartIndex() - 1;
       }
       catch(Exception ex)
       {
         index = -1;
       }
    }
    else
    {
       index = getSelectedIndexOfLogTable(request, logDS);
    }
    if(index < 0)
    {
      return TEXT_INDEX_LOG_SHOW_PAGE;
    }
    // Column 0 is the file name and column 1 the directory. Both are stored on the data source for
    // the delete flow.
    String logFile = (String)logDS.getDataAt(index, 0);
    String logDir = (String)logDS.getDataAt(index, 1);

    logDS.setSelectedLogFile(logFile);
    logDS.setSelectedLogDir (logDir);

    String logFileWithFullPath = formFullPath(logDS.getSelectedLogFile(), logDS.getSelectedLogDir());


    ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);
    MessageFormat msgFmt = new MessageFormat(rbt.getString("LOG_DETAILS"));
    Object[] args = { logFileWithFullPath };
    String errmsg = msgFmt.format(args);
    request.setAttribute("logDetailTitle", errmsg);

    // The name is checked before the content is read. A rejected name or a read failure returns to
    // the log list with an error.
    try
    {
      checkLogFileName(logDS.getSelectedLogFile());
      String logContent = logDS.searchTextLogFile(TextUtil.getRepositoryConnection(pageInfo), 
                                           logFileWithFullPath, request);
      request.setAttribute("logFile", logFileWithFullPath);
      request.setAttribute("logContent", logContent);
      return TEXT_INDEX_LOG_DETAILS_PAGE;
    }
    catch(Exception ex)
    {
      logException(ex);
       Hashtable errors = new Hashtable();
      ResourceBundle dbrb =
            NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", "Error Retrieving Log Contents from selected Text Index Log File");
      errors.put("mainText", ex.getLocalizedMessage());
      request.setAttribute("errors",  errors);
      return TEXT_INDEX_LOG_SHOW_PAGE;
    }   
  }

  /**
   * Returns -1 when no row is selected; otherwise the relative selection plus the start index
   * minus one, for example 0 with start index 21 gives 20. Non-numeric input throws
   * NumberFormatException.
   */
  private int getSelectedIndexOfLogTable(HttpServletRequest request,
                                       TextIndexLogViewDataSource logDS)
  {
    String selParam = request.getParameter("LOGTABLE:selected");
    if (selParam == null)
      return -1;
    int relativeIndex = Integer.parseInt(selParam); 
    return relativeIndex + logDS.getStartIndex() - 1;
  }

  /**
   * Records the chosen log file and directory on the data source and shows the delete
   * confirmation. With no selection, it stays on the log list.
   */
  private String onDeleteSelectedIndexLog(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexLogViewDataSource logDS = healthDS.getSelectedIndexLogDetails();
    int index = getSelectedIndexOfLogTable(request, logDS);
    if (index < 0)
      return TEXT_INDEX_LOG_SHOW_PAGE;

    String logFile = (String)logDS.getDataAt(index, 0);
    String logDir = (String)logDS.getDataAt(index, 1);

    logDS.setSelectedLogFile(logFile);
    logDS.setSelectedLogDir (logDir);

    setConfirmationPageAttributesForDeleteLogOperation(request, logDS.getSelectedLogFile(),
                                               logDS.getSelectedLogDir());
    return TEXT_INDEX_OPERATION_CONFIRM_PAGE;
  }

  /**
   * Sets purge mode selected and turns the checked ERRTABLE rows into rows counted with the page
   * start index for the data source, then shows the purge confirmation.
   */
  private String onPurgeSelectedIndexErrors(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    TextIndexErrorViewDataSource errDS = healthDS.getSelectedIndexErrorDetails();
 
    errDS.setPurgeMode("selected");
    ServletRequestDataSet dset = new ServletRequestDataSet(request,
                                                           ERRTABLE);

    int[] selErrRelIdx = MultipleSelectionBean.getSelectedIndices(dset);
    if(selErrRelIdx == null || selErrRelIdx.length == 0)
    {
     
      request.setAttribute(ERROR_DS, errDS);
      request.setAttribute("titleTxt", errDS.getIndexOwner()+"."+errDS.getIndexName ());
      request.setAttribute("index_name", errDS.getIndexName());
      request.setAttribute("index_owner", errDS.getIndexOwner());
      Hashtable errors = new Hashtable();
      // putErrorsOnRequest stores this same Hashtable on the request, so the mainText put
      // afterwards replaces the generic text with NO_ERROR_SELECTED.
      putErrorsOnRequest(request, errors);
      ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);
      String msg = rbt.getString("NO_ERROR_SELECTED");
      errors.put("mainText",msg); 
      return  TEXT_INDEX_ERROR_VIEW_PAGE;
    }
    
    // Each row is the relative index plus the start index minus one. Example: checks 0 and 3 with
    // start index 11 give rows 10 and 13.
    int[] rowIds = new int[selErrRelIdx.length];
    for(int idx = 0; idx < selErrRelIdx.length; idx++)
    {
      int relativeIndex =  selErrRelIdx[idx];
      int index = relativeIndex +  errDS.getStartIndex() - 1;
      rowIds[idx] = index;
    }
    errDS.setRowsToBePurged(rowIds);
    request.setAttribute("index_name", errDS.getIndexName());
    request.setAttribute("index_owner", errDS.getIndexOwner());
    request.setAttribute("partition_name", errDS.getPartitionName());

    ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);
    MessageFormat msgFmt = new MessageFormat(rbt.getString("ERROR_PURGE_PROMPT"));
    Object[] args =
    {
      errDS.getIndexOwner(),
      errDS.getIndexName()
    };
    String errmsg = msgFmt.format(args);
    request.setAttribute("purgePrompt", errmsg);
    msgFmt = new MessageFormat(rbt.getString("ERROR_TITLE"));
    args = new Object[]{errDS.getIndexOwner(), errDS.getIndexName()};
    errmsg = msgFmt.format(args);
    request.setAttribute("titleMsg", errmsg);
    populateConfirmationTitle(request);
    return TEXT_INDEX_PURGE_CONFIRM_PAGE;
  }

  /**
   * Yes leads to onStatInitiateConfirmed and No back to onStatusLoad.
   */
  private String setStatusInitiateConfirmPageAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);
    request.setAttribute("yesEvent", "onStatInitiateConfirmed");
    request.setAttribute("noEvent", "onStatusLoad");
    request.setAttribute("promptStr", rbt.getString("CONFIRM_JOB_SUBMIT"));
    return TEXT_INDEX_OPERATION_CONFIRM_PAGE;
  }

  private void populateConfirmationTitle(HttpServletRequest request)
  {
    ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);
    request.setAttribute("confirmTitle", rbt.getString("CONFIRMATION"));
  }

  /**
   * Asks the processing bean to refresh statistics; when it returns no ids, the details of an
   * existing job are looked up instead. With ids, ids[0] is shown as the job name and ids[2]
   * identifies the results link. The size data is then published. Any failure shows DB_ERROR.
   */
  private String  onStatusInitiateConfirmed(PageInfo pageInfo) throws ServletException
  {
     HttpServletRequest request = pageInfo.getServletRequest();
    TextIndexHealthList healthDS = populateHealthData(pageInfo);
     TextIndexProcessingBean workBean = 
                          new TextIndexProcessingBean(healthDS);
 
    try
    {
      String[] ids = workBean.refresh(TextUtil.getRepositoryConnection(pageInfo));
      if(ids == null)
      {
	 ids = workBean.getJobDetails(TextUtil.getRepositoryConnection(pageInfo));
      }
    
      if(ids != null)
      {
	request.setAttribute("InitaiateRequired", "false");
	Hashtable errors = new Hashtable();
	ResourceBundle trb =NLSUtil.getBundle(TextMsg.class.getName(), request);
	Object[] args =
	{
	  ids[0]
	}; 
	MessageFormat msgFmt = new MessageFormat(trb.getString("STATS_JOB_PRESENCE_MSG"));
	String msg = msgFmt.format(args);
	request.setAttribute("jobMsg", msg);
	request.setAttribute("jobName", ids[0]);

	Hashtable pageParam = new Hashtable();
        pageParam.put("integratorsAppContext", "JobActivity");
	pageParam.put("execId", ids[2]);
	ServletContext servletContext = pageInfo.getServletContext();
        String dest = PdbJobUtil.getJobResultsUrl(servletContext, request, ids[2]);

        request.setAttribute("jobDest", dest);
      }
      populateIndexSize(pageInfo);
    }
    catch(Exception ex)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle dbrb =
            NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", dbrb.getString("DB_ERROR"));
      errors.put("mainText", ex.getLocalizedMessage());
      request.setAttribute("errors",  errors);
    }

    return TEXT_INDEX_VIEW_STAT_PAGE;
  }


  /**
   * Sets InitaiateRequired to true, and to false when a statistics job already exists, in which
   * case its message and results link are added.
   */
  private void setViewStatsPageAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TextIndexHealthList healthDS = populateHealthData(pageInfo);

    TextIndexProcessingBean workBean =
                          new TextIndexProcessingBean(healthDS);
    request.setAttribute("InitaiateRequired", "true");
    try
    {
      String[] ids = 
          workBean.getJobDetails(TextUtil.getRepositoryConnection(pageInfo));
      if(ids != null)
      { 
	request.setAttribute("InitaiateRequired", "false");
        Hashtable errors = new Hashtable();
        ResourceBundle trb =NLSUtil.getBundle(TextMsg.class.getName(), request);
        Object[] args =
        {
          ids[0]
        };
        MessageFormat msgFmt = new MessageFormat(trb.getString("STATS_JOB_PRESENCE_MSG"));
        String msg = msgFmt.format(args);
        request.setAttribute("jobMsg", msg);
        request.setAttribute("jobName", ids[0]);

        Hashtable pageParam = new Hashtable();
        pageParam.put("integratorsAppContext", "JobActivity");
	pageParam.put("execId", ids[2]);
	
	ServletContext servletContext = pageInfo.getServletContext();
	String dest = PdbJobUtil.getJobResultsUrl(servletContext, request, ids[2]);

        request.setAttribute("jobDest", dest);

      }    
    }
    catch(Exception ex)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle dbrb =
            NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", dbrb.getString("DB_ERROR"));
      errors.put("mainText", ex.getLocalizedMessage());
      request.setAttribute("errors",  errors);
    }
  }

  /**
   * Clears the statistics, reloads them from the repository, then sets the job attributes and the
   * size data.
   */
  private String onStatusLoad(PageInfo pageInfo) throws ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    healthDS.resetStatsData();

    TextIndexProcessingBean workBean = 
                          new TextIndexProcessingBean(healthDS);
    request.setAttribute("InitaiateRequired", "true");
    try
    {
      workBean.collectAllDataFromRepository(TextUtil.getRepositoryConnection(pageInfo));
      setViewStatsPageAttributes(pageInfo);
      populateIndexSize(pageInfo);
    }
    catch(Exception ex)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle dbrb =
            NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", dbrb.getString("DB_ERROR"));
      errors.put("mainText", ex.getLocalizedMessage());
      request.setAttribute("errors",  errors);
    }
    // Statistics are marked initialized even when loading failed.
    healthDS.setStatisticsInitialized(true);
    return TEXT_INDEX_VIEW_STAT_PAGE;
  }


  /**
   * Shows the general page. For a partitioned index, the selected partition comes from
   * partitionName or, failing that, from the PARTTABLE selection, and it is stored only when
   * found.
   */
  private String onGeneralView(PageInfo pageInfo)
  {
     HttpServletRequest request = pageInfo.getServletRequest(); 
    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    try
    {
      populatePartitionList(pageInfo);

     
      TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
      if(healthObj.isPartitioned())
      {
	 String selectedPartitionName = request.getParameter("partitionName");
	 if(selectedPartitionName == null)
	 {
            String partIdx = request.getParameter("PARTTABLE:selected");
	    if (partIdx != null)
	    {
	      try
	      {
		int relativeIndex = Integer.parseInt(partIdx);
                TextIndexPartitionList partDS = populatePartitionList(pageInfo);
		int index = relativeIndex + partDS.getStartIndex() - 1;
		selectedPartitionName = (String)partDS.getDataAt(index, 0);
              }
              catch(Exception ex)
	      {
		logException(ex);
	      }
	    }
         }
         if(selectedPartitionName != null)
	 {
	   healthDS.setSelectedIndexPartitionName(selectedPartitionName);
	 }
      }
    }
    catch(Exception ex)
    {
      logException(ex);
    }
    return TEXT_INDEX_VIEW_GEN_PAGE;
  }

  /**
   * Republishes the partition list, clears the selected index data and returns to the partition
   * view.
   */
  private String onBack(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    try
    {
      populatePartitionList(pageInfo);    
    }
    catch(Exception ex)
    {
      logException(ex);
    }
    healthDS.resetSelectedIndexData();
    return TEXT_INDEX_VIEW_PART_PAGE;
  }  

  /**
   * Selects an index from the health table and shows its partition view when it is partitioned,
   * otherwise its general page. The old selection is cleared first; index_pos gives the name from
   * column 0 and the owner from column 2.
   */
  private String onView(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthDS = populateHealthData(pageInfo);
    healthDS.resetSelectedIndexData();

    int index = -1;
    String selIdxName = null;
    String selIdxOwner = null;
    String selIdx = request.getParameter("index_pos");
    if (selIdx != null)
    {
      try
      {
        int relativeIndex = (new Integer(selIdx.trim())).intValue();
        index = relativeIndex + healthDS.getStartIndex() - 1;
        selIdxName  = (String)healthDS.getDataAt(index, 0);
        selIdxOwner = (String)healthDS.getDataAt(index, 2);
      }
      catch (Exception ex)
      {
	index = -1;
      }
    }
    healthDS.setSelectedIndexName(selIdxName);
    healthDS.setSelectedIndexOwner(selIdxOwner);

    // If index_pos was absent or bad, the null name and owner set above are replaced through
    // setSelectedIndex with the checked row, which is -999 when no row was sent.
    if(selIdxName == null)
    {
      int selIdx1 = getSelectedIndex(pageInfo);
      healthDS.setSelectedIndex(selIdx1); 
    }
    try
    {
      populatePartitionList(pageInfo); 
    }
    catch(Exception ex)
    {
      logException(ex);
    }

    
    TextIndexHealthDetails healthObj = healthDS.getSelectedIndexDetails();
    if(healthObj.isPartitioned())
    {
       return TEXT_INDEX_VIEW_PART_PAGE;
    }
    return TEXT_INDEX_VIEW_GEN_PAGE;
  }

  /**
   * Publishes the health list's partition list under PART_BEAN. A failure becomes a DB_ERROR
   * message and null is returned.
   */
  private TextIndexPartitionList populatePartitionList(PageInfo pageInfo)
  {
    TextIndexPartitionList partList = null; 
    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
       TextIndexHealthList healthDS = populateHealthData(pageInfo);
       partList = healthDS.getPartitionList();
       request.setAttribute(PART_BEAN, partList);
    }
    catch(Exception ex)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle dbrb =
            NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", dbrb.getString("DB_ERROR"));
      errors.put("mainText", ex.getLocalizedMessage());
      request.setAttribute("errors",  errors);
    }
    return partList; 
  }
  /**
   * Returns -999 when HEALTHTABLE:selected is absent; otherwise the relative selection plus the
   * start index minus one.
   */
  protected int getSelectedIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TextIndexHealthList healthDS = populateHealthData(pageInfo);

    String idxParam = request.getParameter("HEALTHTABLE:selected");
    if (idxParam == null)
    {
      return -999;
    }
    int relativeIndex =  Integer.parseInt(request.getParameter("HEALTHTABLE:selected"));
    return relativeIndex + healthDS.getStartIndex() - 1;
  }
  /**
   * Returns to the health page after refreshing the job links and counts. A failure is logged and
   * shown as DB_ERROR.
   */
  protected String onCancelEvent(PageInfo pageInfo) throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    TextIndexHealthList healthBean = populateHealthData(pageInfo);
    try
    {
      populateAllJobURLInRequest(request, healthBean.getTargetDB(), 
                               healthBean.getTargetType(),  healthBean);
    }
    catch(Exception ex)
    {
      logException(ex);
      Hashtable errors = new Hashtable();
      ResourceBundle dbrb =
              NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", dbrb.getString("DB_ERROR"));
      errors.put("mainText", ex.getLocalizedMessage());
      request.setAttribute("errors",  errors);
    }

    return TEXT_HEALTH_PAGE;
  }
   /* This common method used whenever a redirect to TEXT Indexes page is required.*/
  private String onLoad(PageInfo pageInfo) throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    // Dropping both cached beans makes populateHealthData build and populate a new health list,
    // and the schedule is rebuilt on its next use.
    resetBean(pageInfo);

    TextIndexHealthList healthBean = populateHealthData(pageInfo);
    healthBean.setRefreshDate(new Date());
    String type = request.getParameter("type");
    String target = request.getParameter("target");
    // Target name and type are read from the request on every load and replace the values on the
    // new list.
    healthBean.setTargetDB(target);
    healthBean.setTargetType(type);
    try
    {
      healthBean.setOracleHome(TextUtil.getRepositoryConnection(pageInfo));
      populateAllJobURLInRequest(request, healthBean.getTargetDB(), 
                               healthBean.getTargetType(),  healthBean);
    }
    catch(Exception ex)
    {
      logException(ex);
      Hashtable errors = new Hashtable();
      ResourceBundle dbrb =
              NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", dbrb.getString("DB_ERROR"));
      errors.put("mainText", ex.getLocalizedMessage());
      request.setAttribute("errors",  errors);
    }
    String url = TEXT_HEALTH_PAGE;
    setPageTitle("TEXT_INDEX_TITLE", request);
    return url; 
  }

  /**
   * Returns the health list cached under HEALTH_BEAN_NAME, creating and populating it on first
   * use. On success it is put on the request and cached.
   */
  private TextIndexHealthList populateHealthData(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TextIndexHealthList healthBean = (TextIndexHealthList)getCachedObject(pageInfo , HEALTH_BEAN_NAME);

    if (healthBean == null) 
    { 
      healthBean = new TextIndexHealthList(NLSUtil.getClientLocale(request));
      healthBean.setEMConnection(getEMConnection(pageInfo));
      try
      {
	healthBean.populate();
      }
      catch(Exception ex)
      {
        logException(ex);
        Hashtable errors = new Hashtable();
        ResourceBundle dbrb =
              NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", dbrb.getString("DB_ERROR"));
	ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);
        errors.put("mainText", rbt.getString("PRIV_NOT_EXIST"));
        request.setAttribute("errors",  errors);
        // After a populate failure the list is returned and put on the request but not cached, so
        // the next request tries to populate it again.
        request.setAttribute(HEALTH_BEAN_NAME, healthBean);
        return healthBean;
      }
    }

    request.setAttribute(HEALTH_BEAN_NAME, healthBean);
    setCachedObject(pageInfo , HEALTH_BEAN_NAME, healthBean);

    return healthBean;
  }

  /**
   * Sorts the table named by source. A TwoDDataSource goes through the superclass sort and leaves
   * no page set; anything else is looked up through getUIXDataSource and passed to sortIt. Any
   * exception is logged and rethrown as ServletException.
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String forwardPage = null;
    try {
      String source = request.getParameter("source");
      if(source != null && !source.equals(""))
      {
        Object sourceObject = getSourceObject(pageInfo, source);
         if(sourceObject instanceof TwoDDataSource)
            {
               super.onSort(pageInfo);
            }
      else
          { 
	      UIXDataSource tmpUIXds = (UIXDataSource)getUIXDataSource(pageInfo);
	      if (tmpUIXds != null)
	      {
		forwardPage = sortIt(pageInfo, tmpUIXds);
	      }
          }
       }
      return forwardPage;
    }
    catch (Exception e) {
      logException(e);
      throw new ServletException(e.toString());
    }
  }

  /**
   * Chooses the page for the source table, then sorts by the column index in value. It passes true
   * when the column has no status or a status other than ascending, and false when the column is
   * ascending.
   */
  public String sortIt(PageInfo pageInfo,
                      UIXDataSource ds)
  {
    String destPage=null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");  
   
    if(source.equals(HEALTHTABLE))
    {
      destPage =  TEXT_HEALTH_PAGE;
    }
    else if(source.equals(PARTTABLE))
    {
       destPage = TEXT_INDEX_VIEW_GEN_PAGE;
    }
    else if(source.equals(INDEXSIZE_TABLE))
    {
       setViewStatsPageAttributes(pageInfo);
       destPage = TEXT_INDEX_VIEW_STAT_PAGE;
    }
    else if(source.equals(ERRTABLE))
    {
      destPage = TEXT_INDEX_ERROR_VIEW_PAGE;
    }
    else if(source.equals(SYNC_TABLE))
    {
      destPage = TEXT_PART_INDEX_SYNC_PAGE;
    }
    else if(source.equals(REBUILD_TABLE))
    {
      destPage = TEXT_INDEX_RESUME_FAILED_PAGE;
    }
    if(source.equals(OPTIMIZE_TABLE))
    {
      destPage = TEXT_INDEX_OPTIMIZE_PAGE;
    }
    else if(source.equals(LOGTABLE))
    {
      destPage = TEXT_INDEX_LOG_SHOW_PAGE;
    }
    String value = request.getParameter("value");
    // Without a value, only the page is chosen and no sort is done.
    if(value != null && value.length() > 0)
    {
      int colIndex = Integer.parseInt(value);
      String state = ds.getColumnSortingStatusString(colIndex);
      ds.sort(colIndex, (state == null || !state.equals("ascending") ? true : false));
    }
    return destPage;
  }
  
  /**
   * Maps the source table name to its data source, republishing it on the request. An unknown
   * source gives null. source must not be null.
   */
  protected Object getUIXDataSource(PageInfo pageInfo)
  { 

    Object retObj = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if(source.equals(HEALTHTABLE))
    {
      retObj = populateHealthData(pageInfo);
    }
    else if(source.equals(PARTTABLE))
    {    
      try
      {
        retObj = populatePartitionList(pageInfo); 
      }
      catch(Exception ex)
      {
	logException(ex);
	Hashtable errors = new Hashtable();
        ResourceBundle dbrb =
              NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", dbrb.getString("DB_ERROR"));
        errors.put("mainText", ex.getLocalizedMessage());
        request.setAttribute("errors",  errors);
      }
    }
    else if(source.equals(INDEXSIZE_TABLE))
    {
      retObj = populateIndexSize(pageInfo);
    }
    else if(source.equals(ERRTABLE))
    {
      retObj = populateErrorData(pageInfo);
    }
    else if(source.equals(LOGTABLE))
    {
      retObj = populateHealthData(pageInfo).getSelectedIndexLogDetails();
    }
    else if(source.equals(LOGTABLE))
    {
      retObj = populateHealthData(pageInfo).getSelectedIndexLogDetails();
    }
    else if(source.equals(SYNC_TABLE))
    {
      retObj = populateSyncPartitions(pageInfo); 
    }
    else if(source.equals(OPTIMIZE_TABLE))
    {
      retObj = populateOptimizePartitions(pageInfo); 
    }
    else if(source.equals(REBUILD_TABLE))
    {
      retObj = populateRebuildPartitions(pageInfo);
    }
    else
    {
      retObj =  null;
    }
   return retObj;
  }

 
  /**
   * Drops the cached health list and schedule, so the next access rebuilds both.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo , HEALTH_BEAN_NAME);
    removeCachedObject(pageInfo, "TEXT_INDEX_SCHED_BEAN");
  }

  /**
   * Drops only the schedule, so onScheduleSubmit binds the form onto a fresh one.
   */
  private void removeScheduleBean(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, "TEXT_INDEX_SCHED_BEAN");
  } 
  
  /**
   * Lets the superclass choose the page first. For a known source table, its data is republished
   * and its page chosen; then the table's start index is set from value. An unknown source keeps
   * the superclass page.
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    String newPage = super.handleGoto(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if(source == null)
      return newPage;
  
    if(source.equals(HEALTHTABLE))
    {
       TextIndexHealthList healthDS1 = populateHealthData(pageInfo);
       newPage =  TEXT_HEALTH_PAGE;
    }
    else if(source.equals(PARTTABLE))
    {
      try
      {
         populatePartitionList(pageInfo); 
      }
      catch(Exception ex)
      {
	logException(ex);
	Hashtable errors = new Hashtable();
        ResourceBundle dbrb =
              NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", dbrb.getString("DB_ERROR"));
        errors.put("mainText", ex.getLocalizedMessage());
        request.setAttribute("errors",  errors);
      }
       newPage = TEXT_INDEX_VIEW_GEN_PAGE;
    }
    else if(source.equals(INDEXSIZE_TABLE))
    {
      newPage = onProcessingDone(pageInfo);
    }
    else if(source.equals(ERRTABLE))
    {
      populateErrorData(pageInfo);
      newPage = TEXT_INDEX_ERROR_VIEW_PAGE;
    }
    else if(source.equals(LOGTABLE))
    {
      TextIndexHealthList healthDS = populateHealthData(pageInfo);
      newPage = TEXT_INDEX_LOG_SHOW_PAGE;
    }
    else if(source.equals(SYNC_TABLE))
    {
      populateSyncPartitions(pageInfo);
      newPage = TEXT_PART_INDEX_SYNC_PAGE;
    }
    else if(source.equals(OPTIMIZE_TABLE))
    { 
      populateOptimizePartitions(pageInfo);
      newPage = TEXT_INDEX_OPTIMIZE_PAGE;
    } 
    else if(source.equals(REBUILD_TABLE))
    {
      populateRebuildPartitions(pageInfo);
      newPage = TEXT_INDEX_RESUME_FAILED_PAGE;
    }
    if(source != null && !source.equals(""))
    {
      try
      {
        UIXDataSource tmpUIXDS = (UIXDataSource)getUIXDataSource(pageInfo);
        String value = request.getParameter("value");
        if(value != null && value.length() > 0){
          int index = Integer.parseInt(value);
          tmpUIXDS.setStartIndex(index);
        }
      }
       catch (Exception e) {
         logException(e);
         throw new ServletException(e.toString());
      }
    }
    return newPage;
  }

  /**
   * Sets the generic title and main text on errors, replacing any titleText or mainText already
   * there, and marks every key as an error. The same table is published as errors and messages, so
   * later changes to it remain visible.
   */
  private void putErrorsOnRequest(HttpServletRequest request, Hashtable errors)
  {
    ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
    ResourceBundle mtrb =NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
    errors.put("titleText", sdkrb.getString("ERROR"));
    errors.put("mainText", mtrb.getString("EXAMINE_AND_CORRECT"));      
    Hashtable types = new Hashtable();
    Enumeration theEnum = errors.keys();
    while (theEnum.hasMoreElements())
    {
      String key = (String)theEnum.nextElement();
      types.put(key, "error");
    }
    request.setAttribute("messageType", "error");
    request.setAttribute("errors",  errors);
    request.setAttribute("messages",  errors);
    request.setAttribute("messageTypes",  types);
  }

  /**
   * Reads the single HEALTHTABLE selection and forwards to the edit page with the name from column
   * 0, the owner from column 2 and the partitioned flag from column 7. With no selection it
   * returns null.
   */
  public PageForward getEditPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet curTable = new ServletRequestDataSet(request, "HEALTHTABLE");
    int selRow = SingleSelectionBean.getSelectedIndex(curTable);
    if (selRow >= 0)
    {
      TextIndexHealthList healthData = populateHealthData(pageInfo);
      int actualSelRow = healthData.getStartIndex() - 1 + selRow;
      String indexNameOrig = (String)healthData.getDataAt(actualSelRow, 0);
      String indexType = (String)healthData.getDataAt(actualSelRow, 1);
      String owner = (String)healthData.getDataAt(actualSelRow, 2);
      String isPartnd = (String)healthData.getDataAt(actualSelRow, 7);


      String target = request.getParameter("target");
      String type = request.getParameter("type");
      return  toEditPage(pageInfo, type, target, owner, indexNameOrig, isPartnd);
    }
    return null;
  }


  /**
   * Builds a redirecting forward to the edit page. A partitioned flag equal to Yes, in any case,
   * asks for the partition list; anything else, including null, asks for general editing. The
   * other arguments must be non-null for the Hashtable.
   */
  public PageForward toEditPage(PageInfo pageInfo, String type, String target, String owner, String indexNameOrig, String isPartnd)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String baseURLTxt = request.getContextPath() + "/console/database/txt/editTextIndex";
    Hashtable hash = new Hashtable();
    hash.put("type", type);
    hash.put("target", target);
    hash.put("owner", owner);
    hash.put("indexNameOrig", indexNameOrig);
    hash.put("isPartnd", isPartnd);
    hash.put("pageName", TEXT_HEALTH_PAGE);
    if ( isPartnd != null && isPartnd.equalsIgnoreCase("Yes"))
	{
	    hash.put("event", PARTITION_LIST_EVENT);
	}
	else
	{
	    hash.put("event", EDIT_TEXT_GEN_EVENT);
	}
    String forwardURL = URLUtil.getURL(baseURLTxt, hash);
    return  new PageForward(forwardURL, true);
}

  /**
   * Puts the localized TextMsg text for msgId on the request under msgId itself.
   */
  public void setPageTitle(String msgId, HttpServletRequest request)
  {
    ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);
    request.setAttribute(msgId, rbt.getString(msgId));
  }
  /**
   * Renders the cached schedule as named-argument lines for the job submission: repeat_interval,
   * start_date and, when present, end_date, each ending with a comma and a newline. Example for an
   * immediate one-time run: repeat_interval => null, then start_date => followed by the immediate
   * start date.
   */
  private String getJobSchedule(PageInfo pageInfo)
  {
     Schedule schedule = getScheduleBeanFromCache(pageInfo);

     StringBuffer strbuf = new StringBuffer();

      ScheduleAttributes current = (ScheduleAttributes)schedule.getCurrentAttributes();
      // A repeating schedule adds its expression in quotes when it is non-empty. A failure while
      // reading the expression leaves the line out.
      if (!"oneTimeOnly".equals(current.getScheduleBean().getRepeatTypeSB())) {
          String rexpr = "";
          try
          {
          rexpr = current.getScheduleBean().getScheduleExpr();
          if (rexpr != null && !rexpr.equals(""))
          {
             strbuf.append("     repeat_interval => '" + rexpr + "',\n");
          }
         }
         catch (Exception e) {}
      }
      else
      {
        strbuf.append("     repeat_interval => null,\n");
      }

      // A later run uses the entered timestamp, when one is set; otherwise the immediate start
      // date is used.
      if ("later".equals(current.getScheduleBean().getScheduleTypeSB()))
      {
        String  startDate = current.getScheduleBean().getStartTIMESTAMPTZStr();
        if (startDate !=null && !startDate.equals(""))
        {
          strbuf.append("     start_date => " + startDate + ",\n");
        }
      }
      else
      {// immediately
        String  startDate = current.getScheduleBean().getImmediateStartDate();
        strbuf.append("     start_date => " + startDate + ",\n");
      }

      // end_date is added only for a custom repeat-until that has a non-empty end timestamp.
      if ("custom".equals(current.getScheduleBean().getRepeatUntilTypeSB()))
      {
        String  endDate = current.getScheduleBean().getEndTIMESTAMPTZStr();
        if (endDate !=null && !endDate.equals(""))
        {
          strbuf.append("     end_date => " + endDate + ",\n");
        }
      }
     return strbuf.toString(); 
  }
}
